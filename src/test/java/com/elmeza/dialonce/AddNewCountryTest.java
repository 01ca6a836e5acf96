/*
 * Drives the AddNewCountry screen through its four text fields, the role radio group and the Add
 * button. It then checks the toast, the next started activity, the field errors and the rows that
 * DatabaseManager reads back. The add helper resets every field and the radio group before each
 * press, because one activity instance serves every call within a test.
 */
package com.elmeza.dialonce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddNewCountryTest {

	private final AddNewCountry screen = Robolectric.buildActivity(AddNewCountry.class).setup().get();
	private final DatabaseManager dbm = new DatabaseManager(screen);
	private final int[] fields = { R.id.add_country_name_edit, R.id.add_country_code_edit,
			R.id.add_exit_code_edit, R.id.add_country_no_of_digits_edit };

	private EditText field(int index) {
		return (EditText) screen.findViewById(fields[index]);
	}

	/** Fills the four fields, checks the radio button at role (-1 for none) and presses Add. */
	private void add(String name, String code, String exitCode, String digits, int role) {
		String[] values = { name, code, exitCode, digits };
		for (int i = 0; i < 4; i++) {
			field(i).setText(values[i]);
			// Clears any error left by the previous case, so a stale error cannot pass or break
			// the later checks.
			field(i).setError(null);
		}
		RadioGroup roles = (RadioGroup) screen.findViewById(R.id.add_as_radio);
		roles.clearCheck();
		if (role >= 0) {
			// The radio child index picks the role: 0 stores the country as source and 1 as
			// destination, as the first test shows.
			roles.check(roles.getChildAt(role).getId());
		}
		screen.findViewById(R.id.add_country_button).performClick();
	}

	@Test
	public void validFieldsStoreTheCountryInItsRole() {
		add("Narnia", "999", "00", "8", 1);
		assertEquals("Country Has been added", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), Screens.nextStarted(screen));
		assertEquals("Narnia", dbm.getDestinationCountry()[1]);
		assertEquals("999", dbm.getDestinationCountry()[2]);

		add("Oz", "998", "011", "7", 0);
		assertEquals("Oz", dbm.getSourceCountry()[1]);
		assertEquals("011", dbm.getSourceCountry()[3]);

		add("Lilliput", "997", "00", "6", -1);
		// The 26 countries of a new database plus the three added give 29. Adding with no role
		// leaves Oz and Narnia where they were.
		assertEquals(29, dbm.getCountryDetails().getCount());
		assertEquals("Oz", dbm.getSourceCountry()[1]);
		assertEquals("Narnia", dbm.getDestinationCountry()[1]);
	}

	@Test
	public void eachInvalidFieldGetsItsOwnError() {
		// Each row holds the name, code, exit code and digits, then the index of the one field
		// expected to carry an error, then that error's text. The texts must match the screen's
		// messages exactly, spelling and spacing included.
		String[][] cases = {
				{ "Thirteen char", "1", "1", "1", "0", "Country Name should not be more than 12 charecters " },
				{ "", "1", "1", "1", "0", "Country Name Cannot be empty" },
				{ "X", "", "1", "1", "1", "Country code Cannot be empty" },
				{ "X", "+1", "1", "1", "1", "Only Number allowed . Remove + sign at the start if you have added" },
				{ "X", "1", "", "1", "2", "Country  exit code Cannot be empty" },
				{ "X", "1", "0a", "1", "2", "should contain only digits" },
				{ "X", "1", "1", "", "3", "Number of digits Cannot be empty" },
				{ "X", "1", "1", "1a", "3", "should have only digits" } };
		for (String[] c : cases) {
			add(c[0], c[1], c[2], c[3], -1);
			int flagged = Integer.parseInt(c[4]);
			for (int i = 0; i < 4; i++) {
				// Fields that are not flagged must carry no error. getError is turned into a
				// String so that it compares with the expected text.
				assertEquals(i == flagged ? c[5] : null,
						field(i).getError() == null ? null : field(i).getError().toString());
			}
		}
		// Still only the 26 built-in countries, so no invalid case stored a row, and no screen was
		// opened.
		assertEquals(26, dbm.getCountryDetails().getCount());
		assertNull(Screens.nextStarted(screen));
	}
}
