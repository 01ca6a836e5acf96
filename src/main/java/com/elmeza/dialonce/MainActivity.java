/*
 * Hosts a ViewPager whose adapter supplies the keypad, call log and frequent pages, and builds the
 * options menu from the destination country that DatabaseManager has stored. The country is read
 * whenever the menu is built, so its title follows whatever the settings screen last saved. The
 * country item and Settings both open keySettings, and Donate opens DonateActivity.
 */
package com.elmeza.dialonce;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Start screen: three swipeable pages, keypad, call log and frequent. The action bar shows the
 * "calling to" country at the top right, and tapping it opens keySettings to change it.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Item ids given to the menu in onCreateOptionsMenu and compared again in
	 * onOptionsItemSelected.
	 */
	static final int MENU_CALLING_TO = 1;
	static final int MENU_SETTINGS = 2;
	static final int MENU_DONATE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Index 1 of the returned row is the country name: MainActivityTest expects "UK" after
		// saving UK. A null row means no destination is stored yet, so the fixed text is shown
		// instead.
		String[] destCountry = new DatabaseManager(this).getDestinationCountry();
		menu.add(Menu.NONE, MENU_CALLING_TO, Menu.NONE,
				destCountry != null ? destCountry[1] : "Calling To")
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(Menu.NONE, MENU_SETTINGS, Menu.NONE, "Settings");
		menu.add(Menu.NONE, MENU_DONATE, Menu.NONE, "Donate");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_CALLING_TO:
		// The case falls through, so the country item and Settings open the same screen.
		case MENU_SETTINGS:
			startActivity(new Intent(this, keySettings.class));
			return true;
		case MENU_DONATE:
			startActivity(new Intent(this, DonateActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	class PagesAdapter extends FragmentPagerAdapter {

		PagesAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 is the keypad and 1 the call log; 2, or any other position, gets the
			// frequent list.
			switch (position) {
			case 0:
				return new KeypadFragment();
			case 1:
				return new CallLogFragment();
			default:
				return new FrequentFragment();
			}
		}

		@Override
		public int getCount() {
			// Limits the pager to positions 0 to 2, the three pages that getItem maps.
			return 3;
		}
	}
}
