package com.elmeza.dialonce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.android.providers.contacts.ContactsStandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helper: starts the app as its users do and reads what it opened. */
final class Screens {

	static final String SAVED_CALL = "tel:5550100,01144";

	static MainActivity startMain() {
		Robolectric.setupContentProvider(ContactsStandIn.class, "com.android.contacts");
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Swipes to a page, so that it is the one visible to the user, and returns its fragment. */
	static Fragment page(MainActivity activity, int position) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
		return activity.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.pager + ":" + position);
	}

	/** Access number 5550100, calling from USA (exit code 011) to UK (code 44, 10 digits). */
	static void saveSettings(Context context) {
		DatabaseManager dbm = new DatabaseManager(context);
		dbm.addKey(new String[] { "5550100", "" });
		dbm.setSourceCountry("USA");
		dbm.setDestinationCountry("UK");
	}

	static String nextStarted(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent() != null
				? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Long-presses a row of a page's list and picks Delete from its context menu. */
	static void delete(ListView list, int position) {
		list.showContextMenuForChild(row(list, position));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
	}

	/** Taps a row of a list and checks that it opened ContactDetail with that name and number. */
	static void tapOpensContact(Activity activity, ListView list, int position, String name,
			String number) {
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContactDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(name, detail.getStringExtra("name"));
		assertEquals(number, detail.getStringExtra("number"));
	}

	static View row(ListView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		return list.getChildAt(position);
	}
}
