/*
 * Seeds three calls through DatabaseManager, opens the call log page of MainActivity and checks
 * row order, date headers, tapping and deleting. It is a single test, so the list's state carries
 * from one step to the next.
 */
package com.elmeza.dialonce;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallLogFragmentTest {

	@Test
	public void listsCallsNewestFirstUnderDateHeadersOpensAndDeletesThem() {
		DatabaseManager dbm = new DatabaseManager(RuntimeEnvironment.getApplication());
		dbm.addToCallLog(new String[] { "Alice", "111", "01-01-2026", "10:00:00" });
		dbm.addToCallLog(new String[] { "Bob", "222", "01-01-2026", "11:00:00" });
		// Carol's date string is the latest of the three, so her row comes first.
		dbm.addToCallLog(new String[] { "Carol", "333", "01-02-2026", " 9:00:00" });
		MainActivity activity = Screens.startMain();
		ListView list = ((CallLogFragment) Screens.page(activity, 1)).getListView();

		String[] names = { "Carol", "Bob", "Alice" };
		// A header shows on the first row and wherever the date changes. Alice shares Bob's date,
		// so her header is gone.
		int[] headers = { View.VISIBLE, View.VISIBLE, View.GONE };
		for (int i = 0; i < 3; i++) {
			View row = Screens.row(list, i);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.calllogname)).getText().toString());
			assertEquals(headers[i], row.findViewById(R.id.sec_header).getVisibility());
		}
		assertEquals("01-01-2026", ((TextView) Screens.row(list, 1).findViewById(R.id.sec_header)).getText().toString());

		Screens.tapOpensContact(activity, list, 1, "Bob", "222");

		// No confirmation is clicked here. The row and its database entry go at once, which moves
		// Alice up to position 1.
		Screens.delete(list, 1);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Alice", ((TextView) Screens.row(list, 1).findViewById(R.id.calllogname)).getText().toString());
		assertEquals(2, dbm.getCallLogDetails().getCount());
	}
}
