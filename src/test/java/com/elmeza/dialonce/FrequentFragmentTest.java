/*
 * Seeds three call log rows, two of them for Bob's number, then opens the frequent page. It checks
 * ranking by call count, tapping a row, and deleting behind a confirmation dialog.
 */
package com.elmeza.dialonce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FrequentFragmentTest {

	@Test
	public void listsNumbersMostCalledFirstOpensAndDeletesAfterConfirmation() {
		DatabaseManager dbm = new DatabaseManager(RuntimeEnvironment.getApplication());
		dbm.addToCallLog(new String[] { "Alice", "111", "01-01-2026", "10:00:00" });
		dbm.addToCallLog(new String[] { "Bob", "222", "01-01-2026", "11:00:00" });
		dbm.addToCallLog(new String[] { "Bob", "222", "01-02-2026", "12:00:00" });
		MainActivity activity = Screens.startMain();
		ListView list = ((FrequentFragment) Screens.page(activity, 2)).getListView();

		// Three calls collapse into two rows, one per number. Bob, with 2 calls, ranks above
		// Alice, with 1.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Bob", ((TextView) Screens.row(list, 0).findViewById(R.id.calllogname)).getText().toString());
		assertEquals("Alice", ((TextView) Screens.row(list, 1).findViewById(R.id.calllogname)).getText().toString());

		Screens.tapOpensContact(activity, list, 1, "Alice", "111");

		Screens.delete(list, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are You Sure?", shadowOf(confirm).getTitle());
		// Cancelling keeps all three call log rows.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog's button click arrives through the main looper, so the looper is idled before
		// the database is read.
		Screens.idle();
		assertEquals(3, dbm.getCallLogDetails().getCount());

		Screens.delete(list, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals(1, list.getAdapter().getCount());
		// Confirming removes both of Bob's call log rows, not just one, which leaves only Alice's
		// single row.
		assertEquals(1, dbm.getCallLogDetails().getCount());
		assertEquals("Alice", dbm.getCallLogDetails().getString(1));
	}
}
