/*
 * Runs its own start() test through JUnitCore from main, so the app's first screen can be printed
 * under Robolectric outside a test report. start() opens MainActivity through Screens and prints
 * the action bar title and the menu titles. It then walks the keypad page's view tree with print.
 */
package com.elmeza.dialonce;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/**
 * The start: runs the app under Robolectric, its host here, and prints what its screen shows.
 * mvn -q test-compile exec:java -Dexec.mainClass=com.elmeza.dialonce.Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	public static void main(String[] args) {
		// Robolectric needs its runner to set up the Android classes, so main goes through
		// JUnitCore and the RunWith annotation instead of calling start() directly.
		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// The exit status is 1 if start() failed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		MainActivity activity = Screens.startMain();
		System.out.println("Action bar: " + activity.getActionBar().getTitle());
		RoboMenu menu = new RoboMenu(activity);
		// RoboMenu takes the place of the menu the framework would build, and onCreateOptionsMenu
		// fills it.
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("  item: " + menu.getItem(i).getTitle());
		}
		print(Screens.page(activity, 0).getView(), "");
	}

	static void print(View view, String indent) {
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// Views without an id report -1 (View.NO_ID), which the > 0 check skips before the
		// resource name is looked up.
		String id = view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup) {
			// Each level of children is printed two spaces deeper.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
