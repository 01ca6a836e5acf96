/*
 * A dial pad that builds a number in an EditText, filters the device contacts by what is typed,
 * and places a call through a calling-card access number. Each key press inserts at the caret,
 * which changes the text and restarts loader 1, so the contact list below follows the typed
 * digits. The call button and a detected shake both run makeCallKeypad. That method logs the call,
 * reads the stored access number and country settings, rewrites the number with numberParser, and
 * dials the access number, then a pause, then the rewritten digits. Setup is split over the
 * lifecycle: views in onCreateView, sensor and loader in onActivityCreated, shake listening
 * between onResume and onPause, and release in onDestroyView.
 */
package com.elmeza.dialonce;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class KeypadFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<Cursor> {
	View rootView;

	/* Shake detector */
	private ShakeDetector mShakeDetector;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	Vibrator vibrator;

	/**
	 * Holds "tel:" plus the access number; makeCallKeypad appends the pause and the tone digits to
	 * it.
	 */
	String PhoneNumber;
	String number;

	/**
	 * Number of trailing digits numberParser keeps; set from the destination settings in
	 * makeCallKeypad just before numberParser runs.
	 */
	int count;
	/**
	 * Prefix numberParser puts before the kept digits, also set from the destination settings just
	 * before use.
	 */
	String code = "";
	String exitcode = "";
	String FinalPhoneNumber;
	String name;
	SimpleCursorAdapter keyadapter;
	String[] keyvalues = new String[2];
	String[] sourceCountry = new String[6];
	String[] destCountry = new String[6];
	Context context = getActivity();
	Cursor frequentCursor;
	PhoneStateListener phoneListener;

	/**
	 * Digits sent after the pause: exitcode followed by the output of numberParser.
	 */
	String dtmf;

	String displayName;
	String filter = "";

	/**
	 * Column order matters: the item click handler reads the display name at index 2 and the
	 * number at index 3 of this projection.
	 */
	static final String[] CONTACTS_SUMMARY_PROJECTION = new String[] {
			Contacts._ID, Contacts.HAS_PHONE_NUMBER, Contacts.DISPLAY_NAME,
			Phone.NUMBER };

	/**
	 * Row written to the call log by makeCallKeypad: shown name, number, date and time, in that
	 * order.
	 */
	String[] values = new String[4];

	ListView SearchList;

	DatabaseManager dbm;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		vibrator = (Vibrator) getActivity().getSystemService(
				Context.VIBRATOR_SERVICE);

		mSensorManager = (SensorManager) getActivity().getSystemService(
				Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// A shake takes the same path as the call button, after a 300 ms vibration when the device
		// has a vibrator.
		mShakeDetector = new ShakeDetector();
		mShakeDetector
				.setOnShakeListener(new ShakeDetector.OnShakeListener() {

					@Override
					public void onShake(int count) {
						if (vibrator.hasVibrator())
							vibrator.vibrate(300);
						makeCallKeypad();

					}
				});
		// Starts loader 1 with the current filter; the text watcher restarts the same id on every
		// change.
		getLoaderManager().initLoader(1, null, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		phoneListener = new PhoneStateListener();
		TelephonyManager telephonyManager = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		// Registered here and unregistered in onDestroyView, so each view instance pairs one
		// listen call with one LISTEN_NONE.
		telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);
	
		getActivity().getActionBar().setTitle("Dial Once");
		rootView = inflater.inflate(R.layout.keypadlayout, container, false);
		SearchList = (ListView) rootView.findViewById(R.id.keylist);
		dbm = new DatabaseManager(getActivity());
		frequentCursor = dbm.getFrequentDetails();

		// Created with no cursor; onLoadFinished swaps in the contacts cursor once loader 1
		// delivers it.
		keyadapter = new SimpleCursorAdapter(getActivity(),
				R.layout.keypadcontacts_list_item, null, new String[] {
						Contacts.DISPLAY_NAME,
						Phone.NUMBER }, new int[] {
						R.id.calllogname, R.id.calllogphonenumber }, 0);
		SearchList.setAdapter(keyadapter);
		final Button one = (Button) rootView.findViewById(R.id.numberone);
		final Button two = (Button) rootView.findViewById(R.id.numbertwo);
		final Button three = (Button) rootView.findViewById(R.id.numberthree);
		final Button four = (Button) rootView.findViewById(R.id.numberfour);
		final Button five = (Button) rootView.findViewById(R.id.numberfive);
		final Button six = (Button) rootView.findViewById(R.id.numbersix);
		final Button seven = (Button) rootView.findViewById(R.id.numberseven);
		final Button eight = (Button) rootView.findViewById(R.id.numbereight);
		final Button nine = (Button) rootView.findViewById(R.id.numbernine);
		final Button hash = (Button) rootView.findViewById(R.id.hashbutton);
		final Button star = (Button) rootView.findViewById(R.id.starbutton);
		final Button call = (Button) rootView.findViewById(R.id.callbutton);
		final Button zero = (Button) rootView.findViewById(R.id.numberzero);
		final ImageButton backspace = (ImageButton) rootView
				.findViewById(R.id.backspace);
		final EditText editText = (EditText) rootView
				.findViewById(R.id.email_address);

		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every change restarts the loader, including the setText done by the keypad
				// buttons, so each key press issues a new contacts query.
				if (editText != null) {
					filter = editText.getText().toString();
					getLoaderManager().restartLoader(1, null, KeypadFragment.this);

				}
			}
		});

		SearchList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Cursor c = ((SimpleCursorAdapter) SearchList.getAdapter())
						.getCursor();
				c.moveToPosition(position);
				// Indexes 2 and 3 follow CONTACTS_SUMMARY_PROJECTION, giving the display name and
				// the phone number.
				name = c.getString(2);
				number = c.getString(3);
				Intent i = new Intent(getActivity(), ContactDetail.class);
				i.putExtra("name", name);
				i.putExtra("number", number);
				startActivity(i);
			}

		});
		one.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				String dialled_nos = editText.getText().toString();
				String number = "1";

				int start = editText.getSelectionStart();

				// The limit is on the caret index, not on the text length. With the caret at 16 or
				// beyond the press is ignored, but an insertion earlier in a longer text still
				// happens. Example: "555" with the caret at 1 becomes "5155", and the caret moves
				// to 2, just after the new digit.
				if (start < 16) {
					dialled_nos = (new StringBuilder(dialled_nos)).insert(
							start, number).toString();
					editText.setText(dialled_nos);
					// setText moves the caret, so it is placed again just after the inserted
					// character.
					editText.setSelection(start + 1);
				}
			}
		});
		two.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				String dialled_nos = editText.getText().toString();
				String number = "2";
				int start = editText.getSelectionStart();
				if (start < 16) {
					dialled_nos = (new StringBuilder(dialled_nos)).insert(
							start, number).toString();
					editText.setText(dialled_nos);
					editText.setSelection(start + 1);
				}

			}
		});
		three.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				String dialled_nos = editText.getText().toString();
				String number = "3";

				int start = editText.getSelectionStart();

				if (start < 16) {
					dialled_nos = (new StringBuilder(dialled_nos)).insert(
							start, number).toString();
					editText.setText(dialled_nos);
					editText.setSelection(start + 1);
				}

			}
		});
		four.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				String dialled_nos = editText.getText().toString();
				String number = "4";
				int start = editText.getSelectionStart();
				if (start < 16) {
					dialled_nos = (new StringBuilder(dialled_nos)).insert(
							start, number).toString();
					editText.setText(dialled_nos);
					editText.setSelection(start + 1);
				}

			}
		});
		five.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				String dialled_nos = editText.getText().toString();
				String number = "5";
				int start = editText.getSelectionStart();
				if (start < 16) {
					dialled_nos = (new StringBuilder(dialled_nos)).insert(
							start, number).toString();
					editText.setText(dialled_nos);
					editText.setSelection(start + 1);
				}

			}
		});
		six.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				String dialled_nos = editText.getText().toString();
				String number = "6";
				int start = editText.getSelectionStart();

				if (start < 16) {

					dialled_nos = (new StringBuilder(dialled_nos)).insert(
							start, number).toString();
					editText.setText(dialled_nos);
					editText.setSelection(start + 1);
				}
			}
		});
		seven.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				String dialled_nos = editText.getText().toString();
				String number = "7";
				int start = editText.getSelectionStart();
				if (start < 16) {

					dialled_nos = (new StringBuilder(dialled_nos)).insert(
							start, number).toString();
					editText.setText(dialled_nos);
					editText.setSelection(start + 1);
				}
			}
		});
		eight.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				String dialled_nos = editText.getText().toString();
				String number = "8";
				int start = editText.getSelectionStart();

				if (start < 16) {

					dialled_nos = (new StringBuilder(dialled_nos)).insert(
							start, number).toString();
					editText.setText(dialled_nos);
					editText.setSelection(start + 1);
				}
			}
		});
		nine.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				String dialled_nos = editText.getText().toString();
				String number = "9";
				int start = editText.getSelectionStart();
				if (start < 16) {
					dialled_nos = (new StringBuilder(dialled_nos)).insert(
							start, number).toString();
					editText.setText(dialled_nos);
					editText.setSelection(start + 1);
				}
			}
		});
		hash.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				String dialled_nos = editText.getText().toString();
				// The # and * keys use the same caret insertion, so these symbols can enter the
				// text; numberParser later removes them with its non-digit strip.
				String number = "#";
				int start = editText.getSelectionStart();
				if (start < 16) {

					dialled_nos = (new StringBuilder(dialled_nos)).insert(
							start, number).toString();
					editText.setText(dialled_nos);
					editText.setSelection(start + 1);
				}
			}
		});
		star.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				String dialled_nos = editText.getText().toString();
				String number = "*";
				int start = editText.getSelectionStart();
				if (start < 16) {

					dialled_nos = (new StringBuilder(dialled_nos)).insert(
							start, number).toString();

					editText.setText(dialled_nos);
					editText.setSelection(start + 1);
				}
			}
		});
		call.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				makeCallKeypad();
			}
		});
		zero.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				String dialled_nos = editText.getText().toString();
				String number = "0";
				int start = editText.getSelectionStart();
				if (start < 16) {
					dialled_nos = (new StringBuilder(dialled_nos)).insert(
							start, number).toString();
					editText.setText(dialled_nos);
					editText.setSelection(start + 1);
				}
			}
		});
		backspace.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				String dialled_nos = editText.getText().toString();
				// Deletes the character just before the caret. Example: "1234" with the caret at 2
				// removes index 1, giving "134" with the caret at 1. With the caret at 0 the index
				// is -1 and nothing changes.
				int remove_index_position = editText.getSelectionStart() - 1;
				StringBuilder dialled_nos_builder = new StringBuilder(
						dialled_nos);
				// Remove the selected character only if the textfield has any
				// text
				if (remove_index_position >= 0) {
					dialled_nos_builder.deleteCharAt(remove_index_position);
					editText.setText(dialled_nos_builder.toString());
					editText.setSelection(remove_index_position);
				}
			}

		});

		backspace.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View view) {
				editText.setText("");
				// Returning true marks the long press as consumed, so the click handler does not
				// also delete a character.
				return true;
			}
		});

		return rootView;
	}

	/**
	 * Strips every non-digit, keeps only the last count digits and puts code in front. Example:
	 * "+91 98765-43210" with count 10 and code "91" gives digits "919876543210", keeps
	 * "9876543210" and returns "919876543210". If count exceeds the number of digits, Math.max
	 * keeps them all; with count 0 only code is returned.
	 */
	public String numberParser(String number) {

		String digits = number.replaceAll("\\D", "");
		String newnumber = digits.substring(Math.max(0,
				digits.length() - count));

		return code + newnumber;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Uri baseUri;
		// The filter URI narrows the phone rows by the typed text; the plain content URI is used
		// only when filter is null.
		if (filter != null) {

			baseUri = Uri.withAppendedPath(Phone.CONTENT_FILTER_URI, Uri
					.encode(filter));
		} else {

			baseUri = Phone.CONTENT_URI;
		}

		// Keeps only rows whose display name is present and non-empty and whose contact has a
		// phone number.
		String select = "((" + Contacts.DISPLAY_NAME + " NOTNULL) AND ("
				+ Contacts.HAS_PHONE_NUMBER + "=1) AND ("
				+ Contacts.DISPLAY_NAME + " != '' ))";
		// Only loader 1 queries the contacts
		if (id != 1) {
			// The URI and selection above are built before this check, but any id other than 1
			// gets no loader.
			return null;
		}
		return new CursorLoader(getActivity(), baseUri,
				CONTACTS_SUMMARY_PROJECTION, select, null, Contacts.DISPLAY_NAME
						+ " COLLATE LOCALIZED ASC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// Only loader 1 feeds the contact search adapter.
		switch (loader.getId()) {
		case 1:
			// swapCursor does not close the previous cursor; the loader owns and closes the
			// cursors it delivers.
			keyadapter.swapCursor(data);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
		// The loader is about to close its cursor, so the adapter must stop referencing it first.
		keyadapter.swapCursor(null);

	}

	Time now;
	String month, Day, year;

	/**
	 * An empty field only shows a toast. A missing key or a missing country setting shows a toast
	 * and opens keySettings instead of dialing.
	 */
	public void makeCallKeypad() {

		DatabaseManager dbm = new DatabaseManager(getActivity());
		TextView editText = (TextView) getView().findViewById(
				R.id.email_address);
		String number = editText.getText().toString();
		if (!number.equals("")) {

			if (dbm.isKeyPresent()) {

				now = new Time();
				now.setToNow();
				// Time.month counts from 0, so 1 is added. Months 0 to 8 give a single digit and
				// get a leading zero: month 2 becomes "03", while month 10 becomes "11".
				if (now.month < 9) {
					month = "0" + (now.month + 1);
				} else {

					month = "" + (now.month + 1);
				}
				// Day 7 becomes "07"; days 10 to 31 are used as they are.
				if (now.monthDay <= 9) {

					Day = "0" + now.monthDay;
				} else {

					Day = "" + now.monthDay;
				}

				String currentDate = month + "-" + Day + "-" + now.year;
				// %k gives a 24-hour hour padded with a space instead of a zero, so nine o'clock
				// formats like " 9:05:03".
				String currentTime = now.format("%k:%M:%S");

				// When no display name is returned, the typed number is logged as the shown name.
				displayName = dbm.getDisplayName(getActivity(), number);
				if (displayName != null) {
					values[0] = displayName;
				} else {
					values[0] = number;
				}

				values[1] = number;
				values[2] = currentDate;
				values[3] = currentTime;

				// The call is logged here, before the country settings are checked, so a call that
				// ends in the settings screen still leaves a log entry.
				dbm.addToCallLog(values);
				keyvalues = dbm.getKeyDetails();
				PhoneNumber = "tel:" + keyvalues[0];
				exitcode = "";
				sourceCountry = dbm.getSourceCountry();
				destCountry = dbm.getDestinationCountry();

				if (destCountry != null && sourceCountry != null) {
					exitcode = sourceCountry[3];
					// Integer.parseInt throws NumberFormatException if the stored value is not a
					// plain integer.
					count = Integer.parseInt(destCountry[4]);
					code = destCountry[2];

					String finalnumber = numberParser(number);

					dtmf = exitcode + finalnumber;
					// The comma makes the dialer pause after the access number connects, then send
					// the rest as tones. Example: access "8080808080", exitcode "00" and parsed
					// "919876543210" give "tel:8080808080,00919876543210".
					FinalPhoneNumber = PhoneNumber + "," + dtmf;

					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse(FinalPhoneNumber));
					// ACTION_CALL dials without asking the user and needs the CALL_PHONE
					// permission.
					startActivity(callIntent);

				} else {

					Toast.makeText(getActivity(), " Please add settings first",
							Toast.LENGTH_LONG).show();
					Intent callIntent = new Intent(getActivity(),
							keySettings.class);
					startActivity(callIntent);
				}
			} else {

				Toast.makeText(getActivity(), " Please add settings first",
						Toast.LENGTH_LONG).show();
				Intent callIntent = new Intent(getActivity(), keySettings.class);
				startActivity(callIntent);
			}

		} else {

			Toast.makeText(getActivity(), "Enter a Number", Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public void onResume() {
		// mSensorManager and mShakeDetector are set in onActivityCreated, which runs before
		// onResume.
		super.onResume();

		// Listen for shakes while the fragment is visible
		mSensorManager.registerListener(mShakeDetector, mAccelerometer,
				SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	public void onPause() {

		// Stop listening for shakes
		mSensorManager.unregisterListener(mShakeDetector);

		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Releases what onCreateView took; both are taken again when the view is recreated
		((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE))
				.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		if (frequentCursor != null)
			frequentCursor.close();
		super.onDestroyView();
	}

}
