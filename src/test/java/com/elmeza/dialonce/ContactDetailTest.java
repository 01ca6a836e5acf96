/*
 * Opens ContactDetail with a name and a formatted number as intent extras. It checks the shown
 * texts, the call that is placed, the dialog shown when no settings are saved, the up arrow and
 * the shake sensor. The tests that expect a call save settings before opening the screen.
 */
package com.elmeza.dialonce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailTest {

	private ContactDetail open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetail.class)
				.putExtra("name", "Alice").putExtra("number", "+44 (20) 7123-4567");
		return Robolectric.buildActivity(ContactDetail.class, intent).setup().get();
	}

	@Test
	public void showsTheContactAndCallsThroughTheAccessNumber() {
		Screens.saveSettings(RuntimeEnvironment.getApplication());
		ContactDetail detail = open();
		assertEquals("Alice", ((TextView) detail.findViewById(R.id.displayname)).getText().toString());
		assertEquals("+44 (20) 7123-4567", ((TextView) detail.findViewById(R.id.phonenumber)).getText().toString());

		detail.findViewById(R.id.phonecall).performClick();
		// The expected URI is the saved access number, a comma pause, USA exit code 011 and UK
		// code 44, followed by 2071234567. That is what remains of +44 (20) 7123-4567 once the
		// punctuation and the leading 44 are gone.
		assertEquals(Intent.ACTION_CALL + " " + Screens.SAVED_CALL + "2071234567", Screens.nextStarted(detail));
		// Column 1 of the call log cursor holds the name.
		assertEquals("Alice", new DatabaseManager(detail).getCallLogDetails().getString(1));
	}

	@Test
	public void withoutSettingsAsksForThemAndOkOpensSettings() {
		ContactDetail detail = open();
		detail.findViewById(R.id.phonecall).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Update Settings", shadowOf(dialog).getTitle());
		assertNull(Screens.nextStarted(detail));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// AlertDialog delivers button clicks as a message on the main looper, so the looper is
		// idled before the started activity is read.
		Screens.idle();
		assertEquals(keySettings.class.getName(), Screens.nextStarted(detail));
	}

	@Test
	public void upArrowReturnsToMainActivity() {
		ContactDetail detail = open();
		// android.R.id.home is the item id that the up arrow sends.
		detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertEquals(MainActivity.class.getName(), Screens.nextStarted(detail));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void aShakeCallsAndAGentleMoveDoesNot() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		// The accelerometer is added before open(), so that it exists when the screen registers
		// its listener.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowSensors.addSensor(accelerometer);
		Screens.saveSettings(RuntimeEnvironment.getApplication());
		ContactDetail detail = open();

		// The magnitude is sqrt(9+16+96.04) ≈ 11.0 m/s², about 1.12 g. That is below the 2.7 g
		// threshold in ShakeDetector, so no call is made.
		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
				new float[] { 3f, 4f, 9.8f }).build());
		assertNull(Screens.nextStarted(detail));

		// The magnitude is sqrt(400+400+96.04) ≈ 29.9 m/s², about 3.05 g. That is above 2.7 g, so
		// it counts as one shake and places the same call as the button.
		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
				new float[] { 20f, 20f, 9.8f }).build());
		assertEquals(Intent.ACTION_CALL + " " + Screens.SAVED_CALL + "2071234567", Screens.nextStarted(detail));
		// Only the shake's call was logged; the gentle move added no row.
		assertEquals(1, new DatabaseManager(detail).getCallLogDetails().getCount());
	}
}
