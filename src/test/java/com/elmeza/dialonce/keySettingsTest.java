/*
 * Drives keySettings through its number field, its two country spinners and the update button. It
 * then reads back what DatabaseManager stored, along with the toast, the dialog and the next
 * started activity. The update helper sets the spinner positions without animation and idles the
 * looper before pressing update.
 */
package com.elmeza.dialonce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class keySettingsTest {

	/**
	 * Spinner positions used by the tests; 26 is the row that opens AddNewCountry.
	 */
	static final int INDIA = 1, UK = 25, ADD_COUNTRY = 26;

	private keySettings settings = Robolectric.buildActivity(keySettings.class).setup().get();
	private DatabaseManager dbm = new DatabaseManager(settings);

	private void update(String number, int from, int to) {
		((EditText) settings.findViewById(R.id.edit_phone_number)).setText(number);
		spinner(R.id.settings_source_spinner).setSelection(from, false);
		spinner(R.id.settings_destination_spinner).setSelection(to, false);
		// Lets any selection callbacks queued on the main looper run before update is pressed.
		Screens.idle();
		settings.findViewById(R.id.update_button).performClick();
	}

	private Spinner spinner(int id) {
		return (Spinner) settings.findViewById(id);
	}

	@Test
	public void updateSavesTheKeyAndCountriesAndReopeningShowsThem() {
		update("5550100", INDIA, UK);
		assertEquals("deatils Have been updated", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), Screens.nextStarted(settings));
		assertEquals("India", dbm.getSourceCountry()[1]);
		assertEquals("UK", dbm.getDestinationCountry()[1]);

		// A second update overwrites instead of adding: there is still one key, now 5550199, and
		// the countries are swapped.
		update("5550199", UK, INDIA);
		assertEquals("5550199", dbm.getKeyDetails()[0]);
		assertEquals("UK", dbm.getSourceCountry()[1]);

		// A new instance shows the stored values, so keySettings loads them when it starts.
		settings = Robolectric.buildActivity(keySettings.class).setup().get();
		assertEquals("5550199", ((EditText) settings.findViewById(R.id.edit_phone_number)).getText().toString());
		assertEquals(UK, spinner(R.id.settings_source_spinner).getSelectedItemPosition());
		assertEquals(INDIA, spinner(R.id.settings_destination_spinner).getSelectedItemPosition());
	}

	@Test
	public void aNumberWithOtherCharactersOrTheSameCountryTwiceSavesNothing() {
		// The dash makes the number invalid, so an error is set on the field.
		update("555-0100", INDIA, UK);
		assertNotNull(((EditText) settings.findViewById(R.id.edit_phone_number)).getError());

		// The same country on both sides brings up a Please Change dialog.
		update("5550100", INDIA, INDIA);
		assertEquals("Please Change", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Neither attempt stored the key or a country, and no screen was opened.
		assertNull(dbm.getKeyDetails());
		assertNull(dbm.getSourceCountry());
		assertNull(Screens.nextStarted(settings));
	}

	@Test
	public void addCountryRowAndNeedHelpOpenTheirScreens() {
		// Choosing the add-country row on its own opens AddNewCountry, without update being
		// pressed.
		spinner(R.id.settings_destination_spinner).setSelection(ADD_COUNTRY, false);
		Screens.idle();
		assertEquals(AddNewCountry.class.getName(), Screens.nextStarted(settings));
		settings.findViewById(R.id.need_help).performClick();
		assertEquals(Help.class.getName(), Screens.nextStarted(settings));
	}
}
