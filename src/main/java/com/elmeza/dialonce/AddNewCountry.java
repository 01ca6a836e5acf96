/*
 * Lets the user enter a country's name, country code, exit code and local number length. Each
 * field is checked in turn, and once all pass they are saved through DatabaseManager as a
 * five-value record. The checked radio button decides whether the new country is also set as the
 * calling-from or calling-to country. After saving, a toast is shown and MainActivity is started.
 */
package com.elmeza.dialonce;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class AddNewCountry extends Activity {

	DatabaseManager dbm = new DatabaseManager(this);
	/**
	 * Reused record passed to addCountryDetails: name, country code, exit code, digit count, then
	 * either the add-as label lowercased or the literal false.
	 */
	final String[] adddetails = new String[5];
	boolean iskey;
	Context context;
	String addas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_country_layout);
		getActionBar().setTitle("Add Country");
		TextView helpcountry = (TextView) findViewById(R.id.help_country);
		TextView lengthcountry = (TextView) findViewById(R.id.length_country);
		// The movement method makes links in the HTML help string clickable; without it they
		// render as plain text.
		helpcountry.setMovementMethod(LinkMovementMethod.getInstance());
		helpcountry.setText(Html.fromHtml(getResources().getString(
				R.string.helplink)));
		lengthcountry
				.setText(" * The number of digits in the local phone number of country");

		Button add = (Button) findViewById(R.id.add_country_button);
		add.setBackgroundColor(Color.rgb(0, 165, 244));

		final EditText name = (EditText) findViewById(R.id.add_country_name_edit);
		final EditText code = (EditText) findViewById(R.id.add_country_code_edit);
		final EditText exit_code = (EditText) findViewById(R.id.add_exit_code_edit);
		final EditText no_of_digits = (EditText) findViewById(R.id.add_country_no_of_digits_edit);

		add.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("DefaultLocale")
			public void onClick(View v) {

				// Checks run in order and stop at the first failure, so only one field shows an
				// error per tap; for example, a blank name with a blank code flags only the name.
				// The digits-only pattern also rejects a leading plus sign.
				if (name.getText().toString().length() > 12) {
					name.setError("Country Name should not be more than 12 charecters ");
				} else if (name.getText().toString().length() == 0) {
					name.setError("Country Name Cannot be empty");
				} else if (code.getText().toString().length() == 0) {
					code.setError("Country code Cannot be empty");
				} else if (!code.getText().toString().matches("\\d+")) {
					code.setError("Only Number allowed . Remove + sign at the start if you have added");
				} else if (exit_code.getText().toString().length() == 0) {
					exit_code.setError("Country  exit code Cannot be empty");
				} else if (!exit_code.getText().toString().matches("\\d+")) {
					exit_code.setError("should contain only digits");
				} else if (no_of_digits.getText().toString().length() == 0) {
					no_of_digits.setError("Number of digits Cannot be empty");
				} else if (!no_of_digits.getText().toString().matches("\\d+")) {
					no_of_digits.setError("should have only digits");
				} else {

					adddetails[0] = name.getText().toString();
					adddetails[1] = code.getText().toString();
					adddetails[2] = exit_code.getText().toString();
					adddetails[3] = no_of_digits.getText().toString();

					RadioGroup rg = (RadioGroup) findViewById(R.id.add_as_radio);
					// With nothing checked, getCheckedRadioButtonId returns -1 and findViewById
					// gives null, which the next test handles.
					RadioButton rb = (RadioButton) findViewById(rg
							.getCheckedRadioButtonId());

					if (rb != null) {
						addas = rb.getText().toString();
					} else {
						addas = "fasle";
					}

					// The comparison ignores case, so it matches the radio labels as shown. Any
					// other text, including the placeholder set when nothing is checked, takes the
					// last branch and stores false without changing the source or destination
					// country.
					if (addas.equalsIgnoreCase("Calling From")) {

						adddetails[4] = addas.toLowerCase();
						dbm.addCountryDetails(adddetails);
						dbm.setSourceCountry(adddetails[0]);
					} else if (addas.equalsIgnoreCase("Calling To")) {

						adddetails[4] = addas.toLowerCase();
						dbm.addCountryDetails(adddetails);
						dbm.setDestinationCountry(adddetails[0]);
					} else {
						adddetails[4] = "false";
						dbm.addCountryDetails(adddetails);
					}

					Toast.makeText(getApplicationContext(),
							"Country Has been added", Toast.LENGTH_SHORT)
							.show();
					Intent i = new Intent(getApplicationContext(),
							MainActivity.class);
					startActivity(i);

				}

			}
		});

	}

}
