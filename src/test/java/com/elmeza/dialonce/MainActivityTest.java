/*
 * Checks MainActivity's pages and its options menu. The menu is built into a RoboMenu, and its
 * items are passed straight to onOptionsItemSelected.
 */
package com.elmeza.dialonce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsWithThreePages() {
		MainActivity activity = Screens.startMain();
		assertEquals("Dial Once", activity.getActionBar().getTitle());
		assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
		// Screens.page swipes to each position first, so each fragment exists in the fragment
		// manager before it is looked up by tag.
		assertTrue(Screens.page(activity, 0) instanceof KeypadFragment);
		assertTrue(Screens.page(activity, 1) instanceof CallLogFragment);
		assertTrue(Screens.page(activity, 2) instanceof FrequentFragment);
	}

	@Test
	public void menuShowsTheCallingToCountryAndOpensSettingsAndDonate() {
		// The saved settings make UK the destination, so the first item shows UK instead of
		// Calling To.
		Screens.saveSettings(RuntimeEnvironment.getApplication());
		MainActivity activity = Screens.startMain();
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals("UK", menu.getItem(0).getTitle());
		activity.onOptionsItemSelected(menu.getItem(0));
		assertEquals(keySettings.class.getName(), Screens.nextStarted(activity));
		assertEquals("Settings", menu.getItem(1).getTitle());
		// Settings opens the same screen as the country item.
		activity.onOptionsItemSelected(menu.getItem(1));
		assertEquals(keySettings.class.getName(), Screens.nextStarted(activity));
		assertEquals("Donate", menu.getItem(2).getTitle());
		activity.onOptionsItemSelected(menu.getItem(2));
		assertEquals(DonateActivity.class.getName(), Screens.nextStarted(activity));
	}
}
