/*
 * Checks DatabaseManager on its own: the seeded country table, the rebuild of a file left at
 * schema version 1, and what addKey returns when it is called a second time.
 */
package com.elmeza.dialonce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aNewDatabaseHoldsThe26CountriesWithNoneInUse() {
		DatabaseManager dbm = new DatabaseManager(context);
		assertEquals(26, dbm.getCountryDetails().getCount());
		assertNull(dbm.getSourceCountry());
		assertNull(dbm.getDestinationCountry());
	}

	@Test
	public void aVersion1DatabaseIsRebuiltAndKeepsWhatIsWrittenAfter() {
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
				context.getDatabasePath(DatabaseManager.DB_NAME), null);
		// A bare COUNTRIES table marks the file as version 1. After opening it, the 26 seeded
		// countries must be present.
		old.execSQL("CREATE TABLE COUNTRIES (_ID integer primary key, COUNTRY_NAME TEXT)");
		old.setVersion(1);
		old.close();

		DatabaseManager dbm = new DatabaseManager(context);
		assertEquals(26, dbm.getCountryDetails().getCount());
		dbm.addToCallLog(new String[] { "Alice", "111", "01-01-2026", "10:00:00" });
		dbm.close();

		dbm = new DatabaseManager(context);
		assertEquals(1, dbm.getCallLogDetails().getCount());
		// Reopening keeps the call log row and reports version 2, so the rebuild ran once and did
		// not wipe data written after it.
		assertEquals(2, dbm.getReadableDatabase().getVersion());
	}

	@Test
	public void aFailedAddAfterASuccessfulOneReportsFailure() {
		DatabaseManager dbm = new DatabaseManager(context);
		assertTrue(dbm.addKey(new String[] { "5550100", "" }));
		// The second key is expected not to be added, and addKey must report false for that call
		// even though the call before it succeeded.
		assertFalse(dbm.addKey(new String[] { "5550111", "" }));
	}
}
