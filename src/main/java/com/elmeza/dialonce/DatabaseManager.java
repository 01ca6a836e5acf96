/*
 * Keeps the app's SQLite store: a call log, a single key row holding a phone number and PIN, and a
 * country table seeded with dialing codes. Two of the country rows are tagged source and
 * destination through the TO_USE column. The helper creates the schema and seed rows on first
 * open, and drops and rebuilds everything when DB_VERSION rises. The add and update methods share
 * the create_result and result fields, reset create_result first, and commit their write only when
 * it does not return -1. Read methods return a cursor left on its first row, or an array, and give
 * null when nothing matches or an error is swallowed.
 */
package com.elmeza.dialonce;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;

public class DatabaseManager extends SQLiteOpenHelper
{

	public static final String DB_NAME = "EasyCall_Log.db";

	// table KEY

	public static final String KEY_CREATE = " CREATE TABLE " + DatabaseManager.KEY_TABLE_NAME
			+ " (_ID integer primary key not null, " + " KEY_PHONE_NUMBER TEXT, KEY_PIN TEXT)";

	/**
	 * Compile-time constant, so KEY_CREATE above can refer to it before this declaration and still
	 * gets the text KEY.
	 */
	public static final String KEY_TABLE_NAME = "KEY";

	/**
	 * addKey always writes _ID 1, and updateKey and isKeyPresent look only at that id, so the
	 * table holds at most one key row.
	 */
	public static final String KEY_ID = "_ID";

	public static final String KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER";

	public static final String KEY_PIN = "KEY_PIN";

	// table CALL_LOG

	public static final String CALL_LOG_CREATE = " CREATE TABLE " + DatabaseManager.CALL_LOG_TABLE_NAME + "( " + " _ID integer primary key autoincrement not null, " + " DISPLAY_NAME TEXT, PHONE_NUMBER TEXT NOT NULL, DATE TEXT,"
			+ "NO_OF_DIGITS TEXT ," + "TIME TEXT" + ")";

	/**
	 * PHONE_NUMBER is declared NOT NULL in CALL_LOG_CREATE, so SQLite refuses a log entry without
	 * a number.
	 */
	public static final String CALL_LOG_TABLE_NAME = "CALL_LOG";

	public static final String _ID = "_ID";

	public static final String DISPLAY_NAME = "DISPLAY_NAME";

	public static final String PHONE_NUMBER = "PHONE_NUMBER";

	public static final String DATE = "DATE";

	public static final String TIME = "TIME";

	// table countries

	public static final String COUNTRY_CREATE = " CREATE TABLE " + DatabaseManager.COUNTRIES_TABLE_NAME + " (" + DatabaseManager.COUNTRY_ID + " integer primary key autoincrement not null," + DatabaseManager.COUNTRY_NAME + " TEXT, " + " " + DatabaseManager.COUNTRY_CODE + " TEXT,"
			+ DatabaseManager.COUNTRY_EXIT_CODE + " TEXT," + " " + DatabaseManager.NO_OF_DIGITS + " TEXT , " + DatabaseManager.TO_USE + " TEXT" + ")";

	public static final String COUNTRIES_TABLE_NAME = "COUNTRIES";

	public static final String COUNTRY_ID = "_ID";

	public static final String COUNTRY_NAME = "COUNTRY_NAME";

	public static final String COUNTRY_CODE = "COUNTRY_CODE";

	public static final String COUNTRY_EXIT_CODE = "COUNTRY_EXIT_CODE";

	/**
	 * Used as a column name by both CALL_LOG_CREATE and COUNTRY_CREATE; addToCallLog never fills
	 * it.
	 */
	public static final String NO_OF_DIGITS = "NO_OF_DIGITS";

	/**
	 * Holds 'false', 'source' or 'destination' as text; because both roles live in this one
	 * column, a row carries at most one of them.
	 */
	public static final String TO_USE = "TO_USE";

	public static final String PRAGMA = " PRAGMA foreign_keys = ON ; ";

	/**
	 * Instance state shared by the write methods rather than a local. The add and update methods
	 * reset it to false on entry and return it; the delete methods set it but return nothing.
	 */
	boolean create_result = false;

	/**
	 * Row id from insert or row count from update, compared against -1 by the add and update
	 * methods.
	 */
	long result;

	/**
	 * Raising this makes onUpgrade drop and recreate all three tables, losing logged calls, the
	 * key and the country choices.
	 */
	public static final int DB_VERSION = 2;

	public DatabaseManager(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Runs when the database file is first created. A statement that throws is swallowed, leaving
	 * the tables and seed rows after it missing without any signal.
	 */
	public void onCreate(SQLiteDatabase db)
	{
		try
		{
			db.execSQL(PRAGMA);

			db.execSQL(CALL_LOG_CREATE);

			db.execSQL(KEY_CREATE);

			db.execSQL(COUNTRY_CREATE);

			// insert default countries

			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('1','011','USA','10','false')");
			// With the USA row above, the 26 seed rows get _ID 1 to 26 in this order (USA 1, India
			// 2), which is the order getCountryDetails returns. All start with TO_USE 'false', so
			// no source or destination exists until one is set. USA and Canada share country code
			// 1.
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('91','00','India','10','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('93','00','Afganisthan','9','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('61','0011','Australia','9','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('237','00','Cameroon','8','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('1','011','Canada','10','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('86','00','China','11','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('53','119','Cuba','8','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('251','00','Ethiopia','9','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('49','00','Germany','11','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('233','00','Ghana','9','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('98','00','Iran','10','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('964','00','Iraq','10','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('972','00','Israel','9','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('52','00','Mexicco','11','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('977','00','Nepal','10','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('64','00','Newzealand','10','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('234','009','Nigeria','10','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('254','000','Kenya','9','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('92','00','Pakisthan','10','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('966','00','Saudi','9','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('34','00','Spain','9','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('94','00','Sri Lanka','9','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('27','00','South Africa','9','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('971','00','UAE','9','false')");
			db.execSQL("INSERT INTO COUNTRIES (COUNTRY_CODE,COUNTRY_EXIT_CODE,COUNTRY_NAME,NO_OF_DIGITS,TO_USE)VALUES('44','00','UK','10','false')");
		}
		catch (SQLException e)
		{
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Ignores both version numbers: any upgrade drops all three tables and reruns onCreate, so a
	 * version change returns the store to its seeded state.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		try
		{
			db.execSQL("DROP TABLE IF EXISTS CALL_LOG");

			db.execSQL("DROP TABLE IF EXISTS KEY");

			db.execSQL("DROP TABLE IF EXISTS COUNTRIES");

			onCreate(db);

		}
		catch (SQLException e)
		{
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Expects display name, number, date and time at indices 0 to 3. Fewer than four entries
	 * throw, and a null number makes insert return -1; both give false. The transaction is then
	 * rolled back in finally because it was never marked successful.
	 */
	public boolean addToCallLog(String[] data)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		create_result = false;

		try
		{
			ContentValues userContent = new ContentValues();

			db.beginTransaction();

			userContent.put(DISPLAY_NAME, data[0]);

			userContent.put(PHONE_NUMBER, data[1]);

			userContent.put(DATE, data[2]);

			userContent.put(TIME, data[3]);

			result = db.insert(CALL_LOG_TABLE_NAME, null, userContent);

			if (result != -1)
			{
				db.setTransactionSuccessful();
				create_result = true;

			}
		}
		catch (SQLException e)
		{
		}
		catch (Exception e)
		{
		}
		finally
		{
			// endTransaction without setTransactionSuccessful rolls back. The inTransaction check
			// skips ending when beginTransaction itself threw.
			if (db.inTransaction())
				db.endTransaction();
		}

		return create_result;
	}

	/**
	 * Always inserts _ID 1, so once a key exists a second call breaks the primary key: insert
	 * returns -1 and the method gives false. Expects the number at index 0 and the PIN at index 1.
	 */
	public boolean addKey(String[] data)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		create_result = false;

		try
		{
			ContentValues userContent = new ContentValues();

			db.beginTransaction();

			userContent.put(KEY_ID, 1);

			userContent.put(KEY_PHONE_NUMBER, data[0]);

			userContent.put(KEY_PIN, data[1]);

			result = db.insert(KEY_TABLE_NAME, null, userContent);

			if (result != -1)
			{
				db.setTransactionSuccessful();
				create_result = true;
			}
		}
		catch (SQLException e)
		{
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (db.inTransaction())
				db.endTransaction();
		}

		return create_result;
	}

	/**
	 * Expects name, country code, exit code, digit count and TO_USE value in that order. _ID comes
	 * from autoincrement, so new rows follow the seeds. A name already present is accepted, and
	 * setSourceCountry would then tag every row with that name.
	 */
	public boolean addCountryDetails(String[] data)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		create_result = false;

		try
		{
			ContentValues userContent = new ContentValues();

			db.beginTransaction();

			userContent.put(COUNTRY_NAME, data[0]);

			userContent.put(COUNTRY_CODE, data[1]);

			userContent.put(COUNTRY_EXIT_CODE, data[2]);

			userContent.put(NO_OF_DIGITS, data[3]);

			userContent.put(TO_USE, data[4]);

			result = db.insert(COUNTRIES_TABLE_NAME, null, userContent);

			if (result != -1)
			{
				db.setTransactionSuccessful();
				create_result = true;
			}
		}
		catch (SQLException e)
		{
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (db.inTransaction())
				db.endTransaction();
		}

		return create_result;
	}

	/**
	 * update returns the number of rows changed, never -1, so this reports true even when no key
	 * row exists yet and zero rows change. isKeyPresent tells whether row 1 is there.
	 */
	public boolean updateKey(String[] data)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		create_result = false;

		try
		{
			// SQLite column names are case-insensitive, so _id matches the _ID column.
			String strFilter = "_id=1";
			ContentValues userContent = new ContentValues();

			db.beginTransaction();

			userContent.put(KEY_PHONE_NUMBER, data[0]);

			userContent.put(KEY_PIN, data[1]);

			result = db.update(KEY_TABLE_NAME, userContent, strFilter, null);

			if (result != -1)
			{
				db.setTransactionSuccessful();
				create_result = true;

			}
		}
		catch (SQLException e)
		{
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (db.inTransaction())
				db.endTransaction();
		}

		return create_result;
	}

	/**
	 * Returns one row per distinct number, with COUNT as how often it was logged, most frequent
	 * first. For example, three entries for one number and one for another give counts 3 then 1.
	 * _ID and DISPLAY_NAME come from one of the group's rows, chosen by SQLite. The caller must
	 * close the returned cursor; an empty log or an error yields null.
	 */
	public Cursor getFrequentDetails()
	{
		SQLiteDatabase db = this.getReadableDatabase();

		try
		{
			// Aliasing _ID as _id gives the lowercase column name that Android's CursorAdapter
			// requires.
			String query = "SELECT _ID _id,DISPLAY_NAME,PHONE_NUMBER,COUNT(*) COUNT FROM CALL_LOG GROUP BY PHONE_NUMBER ORDER BY COUNT DESC";
			Cursor cursor = db.rawQuery(query, null);
			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				return cursor;
			}
			cursor.close();
		}
		catch (SQLException e)
		{
		}
		catch (Exception e)
		{
		}
		return null;
	}

	/**
	 * Returns all countries in _ID order, seeds first. The alias plus * makes _ID appear twice, so
	 * index 1 is _ID and the name sits at index 2, one position later than in getSourceCountry's
	 * layout.
	 */
	public Cursor getCountryDetails()
	{
		SQLiteDatabase db = this.getReadableDatabase();

		try
		{		
			String query = "SELECT _ID _id,* FROM COUNTRIES ORDER by _ID";
			
			Cursor cursor = db.rawQuery(query, null);
			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				return cursor;
			}
			cursor.close();
		}
		catch (SQLException e)
		{
		}
		catch (Exception e)
		{
		}
		return null;
	}
	/**
	 * Copies the six columns of the 'source' row in table order: _ID, name, code, exit code, digit
	 * count, TO_USE. After setSourceCountry("India") on the seeded table it gives {"2", "India",
	 * "91", "00", "10", "source"}. With several tagged rows only the first read is used; none
	 * tagged, or an error, gives null.
	 */
	public String[] getSourceCountry()
	{
		SQLiteDatabase db = this.getReadableDatabase();
	
		String[] CountryDetails=new String[6];
		try
		{
			String query = "SELECT * FROM COUNTRIES where TO_USE='source'";
			Cursor c = db.rawQuery(query, null);			
			
			if (c != null && c.getCount() > 0)
			{
				c.moveToFirst();	
				CountryDetails[0] = c.getString(0);

				CountryDetails[1] = c.getString(1);

				CountryDetails[2] = c.getString(2);
				
				CountryDetails[3] = c.getString(3);
				
				CountryDetails[4] = c.getString(4);
				
				CountryDetails[5] = c.getString(5);
				
				c.close();
				return CountryDetails;
			}
			c.close();

		}
		catch (SQLException e)
		{
		}
		catch (Exception e)
		{
		}
		return null;
	}
	
	/**
	 * Same layout and null rules as getSourceCountry, for the row tagged 'destination'.
	 */
	public String[] getDestinationCountry()
	{
		SQLiteDatabase db = this.getReadableDatabase();
	
		String[] CountryDetails=new String[6];
		try
		{
			String query = "SELECT * FROM COUNTRIES where TO_USE='destination'";
			Cursor c = db.rawQuery(query, null);			
			
			if (c != null && c.getCount() > 0)
			{
				c.moveToFirst();	
				CountryDetails[0] = c.getString(0);

				CountryDetails[1] = c.getString(1);

				CountryDetails[2] = c.getString(2);
				
				CountryDetails[3] = c.getString(3);
				
				CountryDetails[4] = c.getString(4);
				
				CountryDetails[5] = c.getString(5);
				
				c.close();
				return CountryDetails;
			}
			c.close();

		}
		catch (SQLException e)
		{
		}
		catch (Exception e)
		{
		}
		return null;
	}
	/**
	 * Clears the old source tag, then tags rows whose name equals name exactly; the two statements
	 * run outside a transaction. A name matching no row leaves no source at all and still returns
	 * true. Choosing the current destination country replaces its 'destination' tag.
	 */
	public boolean setSourceCountry(String name)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		try
		{				
			db.execSQL("UPDATE "+COUNTRIES_TABLE_NAME+ " SET "+TO_USE+" ='false' WHERE "+TO_USE+"='source'");
			
			db.execSQL("UPDATE "+COUNTRIES_TABLE_NAME+ " SET "+TO_USE+" ='source' WHERE "+COUNTRY_NAME+"=?", new Object[] { name });			
					
			return true;
		}
		catch (SQLException e)
		{
		}
		catch (Exception e)
		{
		}
		return false;
	}
	
	/**
	 * Mirror of setSourceCountry for the 'destination' tag, with the same no-match and
	 * shared-column effects.
	 */
	public boolean setDestinationCountry(String name)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		try
		{				
			db.execSQL("UPDATE "+COUNTRIES_TABLE_NAME+ " SET "+TO_USE+" ='false' WHERE "+TO_USE+"='destination'");
			
			db.execSQL("UPDATE "+COUNTRIES_TABLE_NAME+ " SET "+TO_USE+" ='destination' WHERE "+COUNTRY_NAME+"=?", new Object[] { name });	
					
			return true;
		}
		catch (SQLException e)
		{
		}
		catch (Exception e)
		{
		}
		return false;
	}

	
/**
 * Returns every log entry newest first by autoincrement _ID. The caller closes the cursor, and
 * null means an empty log or an error.
 */
public Cursor getCallLogDetails()
	{
		SQLiteDatabase db = this.getReadableDatabase();

		try
		{
			String query = "SELECT _ID _id,DISPLAY_NAME,PHONE_NUMBER,DATE,TIME FROM CALL_LOG ORDER BY _ID DESC";
			Cursor cursor = db.rawQuery(query, null);
			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				return cursor;
			}
			cursor.close();
		}
		catch (SQLException e)
		{
		}
		catch (Exception e)
		{
		}
		return null;
	}

/**
 * Returns the number at index 0 and the PIN at index 1 from the key row, or null when none exists.
 */
public String[] getKeyDetails()
	{

		SQLiteDatabase db = this.getReadableDatabase();

		String[] keyvalues = new String[2];

		try
		{
			String query = "SELECT KEY_PHONE_NUMBER,KEY_PIN FROM KEY LIMIT 1";

			Cursor c = db.rawQuery(query, null);

			if (c != null && c.getCount() > 0)
			{
				c.moveToFirst();

				keyvalues[0] = c.getString(0);

				keyvalues[1] = c.getString(1);

				c.close();
				return keyvalues;
			}
			c.close();

		}
		catch (SQLException e)
		{
		}
		catch (Exception e)
		{
		}
		return null;
	}

/**
 * True only when row _ID 1 exists, the row addKey writes.
 */
public boolean isKeyPresent()
	{
		SQLiteDatabase db = this.getReadableDatabase();

		try
		{
			String query = "SELECT * FROM KEY where _ID=1";

			Cursor c = db.rawQuery(query, null);

			if (c != null && c.getCount() > 0)
			{
				c.close();
				return true;
			}
			c.close();

		}
		catch (SQLException e)
		{
		}
		catch (Exception e)
		{
		}

		return false;
	}

/**
 * Looks the number up in the device contacts through PhoneLookup rather than in this database.
 * Returns the first match's display name, or null when no contact matches or the query returns no
 * cursor.
 */
public String getDisplayName(Context context, String number)
	{
		String name = null;
		String[] projection = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID };

		// Encoding keeps characters such as + or # in the number from being read as URI syntax.
		Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		Cursor cursor = context.getContentResolver().query(contactUri, projection, null, null, null);

		if (cursor != null && cursor.moveToFirst())
		{
			name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
		}
		if (cursor != null)
			cursor.close();

		return name;
	}

	/**
	 * Removes the log entry with this _ID; since id is an int, the concatenated where clause holds
	 * only digits. No match deletes nothing, and no outcome is returned.
	 */
	public void deleteCallLog(int id)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		try
		{
			db.beginTransaction();

			String where = _ID + " =" + id;

			db.delete(CALL_LOG_TABLE_NAME, where, null);

			db.setTransactionSuccessful();

			create_result = true;

		}
		catch (SQLException e)
		{
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (db.inTransaction())
				db.endTransaction();
		}

		return;

	}

	/**
	 * Deletes every log entry with this display name rather than this number, so entries stored
	 * with a NULL name never match. A null argument becomes the text "null" through
	 * String.valueOf.
	 */
	public void deletefromFrequent(String name)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		try
		{
			db.beginTransaction();

			String where = DISPLAY_NAME + " =?";

			String[] whereArgs = new String[] { String.valueOf(name) };

			db.delete(CALL_LOG_TABLE_NAME, where, whereArgs);

			db.setTransactionSuccessful();

			create_result = true;

		}
		catch (SQLException e)
		{
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (db.inTransaction())
				db.endTransaction();
		}

		return;

	}
}
