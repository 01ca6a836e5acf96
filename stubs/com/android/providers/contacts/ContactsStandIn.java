package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the device's contacts provider (authority com.android.contacts), which Robolectric
 * lacks. It holds the contacts inserted into it (display name and number) and answers the two
 * queries the app makes: Phone.CONTENT_FILTER_URI (the text found in the name or the number, an
 * empty text giving all) and PhoneLookup.CONTENT_FILTER_URI (the same number). The start and the
 * tests register it with Robolectric.setupContentProvider.
 */
public class ContactsStandIn extends ContentProvider {

	private static final String[] ALL_COLUMNS = new String[] { Contacts._ID,
			Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER, Phone.NUMBER };

	private final List<String[]> contacts = new ArrayList<String[]>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		contacts.add(new String[] { values.getAsString(Contacts.DISPLAY_NAME),
				values.getAsString(Phone.NUMBER) });
		return Uri.withAppendedPath(uri, String.valueOf(contacts.size()));
	}

	/**
	 * In this stub, selection, selectionArgs and sortOrder are ignored, and rows always come
	 * sorted by display name regardless of case. The device contacts provider applies all three.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String[] columns = projection != null ? projection : ALL_COLUMNS;
		boolean lookup = uri.toString().startsWith(
				PhoneLookup.CONTENT_FILTER_URI.toString());
		List<String> segments = uri.getPathSegments();
		String text = lookup || segments.size() > 3 ? uri.getLastPathSegment() : "";
		List<String[]> found = new ArrayList<String[]>();
		for (String[] contact : contacts) {
			if (lookup ? PhoneNumberUtils.compare(contact[1], text)
					: contact[0].toLowerCase().contains(text.toLowerCase())
							|| contact[1].contains(text)) {
				found.add(contact);
			}
		}
		Collections.sort(found, new Comparator<String[]>() {
			@Override
			public int compare(String[] a, String[] b) {
				return a[0].compareToIgnoreCase(b[0]);
			}
		});
		MatrixCursor cursor = new MatrixCursor(columns);
		for (String[] contact : found) {
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				if (columns[i].equals(Contacts._ID)) {
					row[i] = contacts.indexOf(contact) + 1;
				} else if (columns[i].equals(Contacts.DISPLAY_NAME)) {
					row[i] = contact[0];
				} else if (columns[i].equals(Contacts.HAS_PHONE_NUMBER)) {
					row[i] = 1;
				} else if (columns[i].equals(Phone.NUMBER)) {
					row[i] = contact[1];
				}
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Here, update and delete change nothing and return 0, unlike the device provider, which
	 * changes the matching rows.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
