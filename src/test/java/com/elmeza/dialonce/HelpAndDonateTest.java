/*
 * Opens Help and DonateActivity, each on its own, and checks how their text views begin.
 */
package com.elmeza.dialonce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpAndDonateTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void helpShowsBothTextsWithoutTags() {
		Help help = Robolectric.buildActivity(Help.class).setup().get();
		String first = text(help, R.id.helpText1);
		String second = text(help, R.id.helpText2);
		assertTrue(first.startsWith("This app makes International calling easy"));
		assertTrue(second.startsWith("Points to be noted:"));
		// Neither text may contain a '<', so no tag characters reach the screen.
		assertFalse((first + second).contains("<"));
	}

	@Test
	public void donateShowsItsTextAndLoadsBothAds() {
		DonateActivity donate = Robolectric.buildActivity(DonateActivity.class).setup().get();
		assertTrue(text(donate, R.id.text_donate).startsWith("If this app was usefull to you"));
		// Each ad view's text must read "Ad", which is how the test sees that both ads were
		// loaded.
		assertEquals("Ad", text(donate, R.id.adView2));
		assertEquals("Ad", text(donate, R.id.adView3));
	}
}
