/*
 * Shows one contact's name and number and places a call through an access number, either from the
 * call button or a shake. makeCall stamps the time and reads the stored key and the source and
 * destination country records from DatabaseManager. It builds a tel URI of the access number
 * followed by a pause and the exit code plus the reformatted number, logs the call and starts
 * ACTION_CALL. When required settings are missing it shows a dialog leading to keySettings. The
 * shake listener is registered in onResume and removed in onPause.
 */
package com.elmeza.dialonce;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NavUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ContactDetail extends Activity {

	String name, number;
	TextView na, nu;
	String PhoneNumber, FinalPhoneNumber, dtmf;
	Vibrator vibrator;
	String Day;
	String month;

	/**
	 * Number of trailing digits kept by numberParser, taken from the destination country record;
	 * zero until a record parses.
	 */
	int count;

	DatabaseManager dbm = new DatabaseManager(this);
	String[] keyvalues = new String[2];
	String[] values = new String[4];
	String[] sourceCountry = new String[6];
	String[] destCountry = new String[6];
	/**
	 * Prefix added by numberParser, taken from the destination country record; empty until set.
	 */
	String code = "";

	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private ShakeDetector mShakeDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.contact_detail);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// ShakeListener initializer

		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mShakeDetector = new ShakeDetector();
		mShakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {

			@Override
			public void onShake(int count) {
				// A short vibration confirms the shake before dialing.
				if (vibrator.hasVibrator())
					vibrator.vibrate(300);
				makeCall();

			}
		});

		name = getIntent().getStringExtra("name");
		number = getIntent().getStringExtra("number");

		PhoneStateListener phoneListener = new PhoneStateListener();
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		na = (TextView) findViewById(R.id.displayname);
		nu = (TextView) findViewById(R.id.phonenumber);
		Button call = (Button) findViewById(R.id.phonecall);

		na.setText(name);
		nu.setText(number);

		call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				makeCall();

			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@SuppressWarnings("deprecation")
	public void makeCall() {

		Time now = new Time();
		now.setToNow();
		// Time months count from zero, so one is added; single-digit months and days get a leading
		// zero, so 5 becomes 05.
		int monthNumber = now.month + 1;
		if (monthNumber <= 9) {
			month = "0" + monthNumber;
		} else
			month = monthNumber + "";

		if (now.monthDay <= 9) {
			Day = "0" + now.monthDay;
		} else {
			Day = now.monthDay + "";
		}
		// %k gives the 24-hour hour padded with a space instead of a zero.
		String time = now.format("%k:%M:%S");

		String date = month + "-" + Day + "-" + now.year;

		values[0] = name;
		values[1] = number;

		values[2] = date;
		values[3] = time;

		if (dbm.isKeyPresent() == true) {

			keyvalues = dbm.getKeyDetails();

			// Index 0 of the key details is the number dialed first.
			PhoneNumber = "tel:" + keyvalues[0];
			String exitcode = "";

			sourceCountry = dbm.getSourceCountry();
			destCountry = dbm.getDestinationCountry();

			// Index 3 of the source country record supplies the exit code. With no record, the
			// dialog is queued on the UI thread and the method carries on with an empty exit code.
			if (sourceCountry != null) {
				exitcode = sourceCountry[3];
			} else {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (!isFinishing()) {
							AlertDialog alertDialog = new AlertDialog.Builder(
									ContactDetail.this)
									.setTitle("Update Settings")
									.setMessage(
											"You have not updated the settings for this app.Please Update the settings")
									.setCancelable(false)
									.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent settingsIntent = new Intent(
															getApplicationContext(),
															keySettings.class);
													startActivity(settingsIntent);

												}
											}).create();

							alertDialog.show();
						}

					}
				});

			}
			if (destCountry != null) {

				// If index 4 doesn't parse as an integer, the exception is swallowed and both
				// count and code keep their earlier values.
				try {
					count = Integer.parseInt(destCountry[4]);
					code = destCountry[2];
				}

				catch (Exception e) {

				}
			} else {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (!isFinishing()) {

							AlertDialog alertDialog = new AlertDialog.Builder(
									ContactDetail.this)
									.setTitle("Update Settings")
									.setMessage(
											"You have not updated the settings for this app.Please Update the settings")
									.setCancelable(false)
									.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent settingsIntent = new Intent(
															getApplicationContext(),
															keySettings.class);
													startActivity(settingsIntent);
												}
											}).create();

							alertDialog.show();
						}
					}
				});

			}

			String finalnumber = numberParser(number);

			// The tones sent after the pause are the source exit code followed by the destination
			// code and the trimmed number.
			dtmf = exitcode + finalnumber;

			// Dial the access number, pause, then send the rest as tones
			FinalPhoneNumber = PhoneNumber + "," + dtmf;
			// The call is logged with the date and time taken at the start of this method.
			dbm.addToCallLog(values);
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse(FinalPhoneNumber));
			startActivity(callIntent);

		} else {

			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					if (!isFinishing()) {
						AlertDialog alertDialog = new AlertDialog.Builder(
								ContactDetail.this)
								.setTitle("Update Settings")
								.setMessage(
										"You have not updated the settings for this app.Please Update the settings")
								.setCancelable(false)
								.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent settingsIntent = new Intent(
														getApplicationContext(),
														keySettings.class);
												startActivity(settingsIntent);

											}
										}).create();

						alertDialog.show();
					}
				}
			});

		}

	}

	public String numberParser(String number) {

		// All non-digits are stripped, then only the last count digits are kept; Math.max keeps
		// the whole string when count exceeds its length. For number +1 (555) 123-4567, count 10
		// and code 44, the digits are 15551234567, the kept part is 5551234567 and the result is
		// 445551234567. With count zero only the code is returned.
		String digits = number.replaceAll("\\D", "");
		String newnumber = digits.substring(Math.max(0,
				digits.length() - count));

		return code + newnumber;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The detector listens only while the activity is resumed; the matching unregister in
		// onPause stops shake calls while the screen is in the background.
		mSensorManager.registerListener(mShakeDetector, mAccelerometer,
				SensorManager.SENSOR_DELAY_UI);

	}

	@Override
	protected void onPause() {
		mSensorManager.unregisterListener(mShakeDetector);

		super.onPause();
	}

}
