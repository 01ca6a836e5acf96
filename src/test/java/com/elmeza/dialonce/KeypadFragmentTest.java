/*
 * Works the keypad page of MainActivity. Before each test it starts the app, finds the keypad view
 * and its text field, and adds two contacts to the contacts provider that Screens.startMain
 * registers. The tests then press key views, type text, and read the field, the filtered list,
 * toasts, the started intent and the call log.
 */
package com.elmeza.dialonce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeypadFragmentTest {

	private MainActivity activity;
	private View keypad;
	private EditText field;

	@Before
	public void startApp() {
		activity = Screens.startMain();
		keypad = Screens.page(activity, 0).getView();
		field = (EditText) keypad.findViewById(R.id.email_address);
		// Contacts go in after startMain, because the provider only exists once startMain has
		// registered it.
		addContact("Alice Smith", "02071234567");
		addContact("Bob Jones", "5559876543");
	}

	private void addContact(String name, String number) {
		ContentValues values = new ContentValues();
		values.put(Contacts.DISPLAY_NAME, name);
		values.put(Phone.NUMBER, number);
		activity.getContentResolver().insert(Phone.CONTENT_URI, values);
	}

	private void press(int... keys) {
		for (int key : keys) {
			keypad.findViewById(key).performClick();
		}
	}

	@Test
	public void keysInsertAtTheCaretUpTo16AndBackspaceDeletesOrClears() {
		press(R.id.numberone, R.id.numbertwo, R.id.numberthree);
		// Moves the caret to just after '1', so the next keys go into the middle of the text.
		field.setSelection(1);
		press(R.id.numbernine, R.id.starbutton);
		// 9 and * went in at the caret, in order: '1' + '9*' + '23'.
		assertEquals("19*23", field.getText().toString());
		// The caret sits after the inserted keys, at index 3.
		assertEquals(3, field.getSelectionStart());
		press(R.id.backspace);
		// Backspace removed the character before the caret, the '*', and the caret moved back to
		// 2.
		assertEquals("1923", field.getText().toString());
		assertEquals(2, field.getSelectionStart());
		field.setSelection(4);
		// Four digits plus 14 hashes make 16 characters.
		for (int i = 0; i < 14; i++) {
			press(R.id.hashbutton);
		}
		assertEquals("1923############", field.getText().toString());
		// A long press on backspace empties the whole field.
		keypad.findViewById(R.id.backspace).performLongClick();
		assertEquals("", field.getText().toString());
	}

	@Test
	public void typedTextFiltersContactsAndATapOpensTheContact() throws InterruptedException {
		field.setText("ali");
		ListView list = (ListView) keypad.findViewById(R.id.keylist);
		// The filtered list arrives asynchronously. The loop runs up to 500 times, idling the main
		// looper and sleeping 10 ms each time, about 5 seconds at most, until one row is left.
		for (int i = 0; i < 500 && list.getAdapter().getCount() != 1; i++) {
			Screens.idle();
			Thread.sleep(10);
		}
		assertEquals(1, list.getAdapter().getCount());
		// 'ali' matches 'Alice Smith' by name regardless of case, and does not match Bob.
		assertEquals("Alice Smith", ((TextView) Screens.row(list, 0).findViewById(R.id.calllogname)).getText().toString());
		Screens.tapOpensContact(activity, list, 0, "Alice Smith", "02071234567");
	}

	@Test
	public void callLogsTheCallAndDialsTheAccessNumberThenTheDigits() {
		Screens.saveSettings(activity);
		// The expected digits drop the leading 0 of 02071234567.
		field.setText("02071234567");
		press(R.id.callbutton);
		assertEquals(Intent.ACTION_CALL + " " + Screens.SAVED_CALL + "2071234567", Screens.nextStarted(activity));
		field.setText("+1 555 000 1234");
		press(R.id.callbutton);
		// The number +1 555 000 1234 is dialled as 5550001234, with the plus, the leading 1 and
		// the spaces gone.
		assertEquals(Intent.ACTION_CALL + " " + Screens.SAVED_CALL + "5550001234", Screens.nextStarted(activity));
		Cursor calls = new DatabaseManager(activity).getCallLogDetails();
		// The newest call is read first, and it is logged under the typed text because no contact
		// matches it. The earlier call is logged under the contact name Alice Smith.
		assertEquals("+1 555 000 1234", calls.getString(1));
		calls.moveToNext();
		assertEquals("Alice Smith", calls.getString(1));
	}

	@Test
	public void callWithoutSettingsOpensThemAndWithNothingTypedAsksForANumber() {
		press(R.id.callbutton);
		// An empty field gives a toast and starts nothing.
		assertEquals("Enter a Number", ShadowToast.getTextOfLatestToast());
		assertNull(Screens.nextStarted(activity));
		field.setText("123");
		press(R.id.callbutton);
		// With a number typed but no saved settings, a toast is shown and keySettings opens.
		assertEquals(" Please add settings first", ShadowToast.getTextOfLatestToast());
		assertEquals(keySettings.class.getName(), Screens.nextStarted(activity));
	}
}
