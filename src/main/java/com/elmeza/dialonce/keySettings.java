/*
 * Lets the user set their phone number and the countries they call from and to, then saves them
 * through DatabaseManager. onCreate loads the stored key and countries. It fills two spinners from
 * one merged cursor of countries plus an Add Country row, and preselects the stored countries. The
 * spinner listeners keep the chosen names in fields, and the update button checks them, saves them
 * and opens MainActivity.
 */
package com.elmeza.dialonce;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.Toast;

public class keySettings extends Activity implements AdapterView.OnItemClickListener{
	Context context;
	EditText phnNo;
	/**
	 * These hold the country name from cursor column 2. The spinner listeners overwrite the "0"
	 * defaults.
	 */
	String sourcename = "0";
	String destinationname = "0";
	/**
	 * Spinner indices found by matching stored country names; each stays 0, the first row, when no
	 * name matches.
	 */
	int destposition;
	int sourceposition;
	boolean iskey;
	/**
	 * These initial arrays are replaced by whatever the DatabaseManager getters return in
	 * onCreate. Index 0 of keydetails is shown as the phone number, and index 1 of each country
	 * array is the name matched against the list.
	 */
	String[] keydetails = new String[4];
	/**
	 * Filled on update: index 0 holds the typed number and index 1 an empty string.
	 */
	String[] newdetails = new String[2];
	String[] sourcedetails = new String[6];
	String[] destdetails = new String[6]; 
	Cursor countryCursor;
	
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);
		getActionBar().setTitle("Settings");
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	
		phnNo = (EditText)findViewById(R.id.edit_phone_number);
		Button update = (Button)findViewById(R.id.update_button);
		Button needhelp = (Button)findViewById(R.id.need_help);
		
		 SpannableString content = new SpannableString("Need help ?");
		    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		        needhelp.setText(content);
		needhelp.setTextColor(Color.parseColor("#33b5e5"));
		
		needhelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent ih = new Intent(getApplicationContext(),Help.class);
				startActivity(ih);
			}
		});
       
		Spinner source_spinner = (Spinner)findViewById(R.id.settings_source_spinner);
		Spinner destination_spinner = (Spinner)findViewById(R.id.settings_destination_spinner);
		final DatabaseManager dbm = new DatabaseManager(this);
		
		
		Cursor countryDetails = dbm.getCountryDetails();
		keydetails = dbm.getKeyDetails();
		sourcedetails = dbm.getSourceCountry();
		destdetails =dbm.getDestinationCountry();
		
		// extra row at the end of the list that opens the add-country screen
		MatrixCursor extras = new MatrixCursor(new String[] {BaseColumns._ID,"_ID","COUNTRY_NAME"});
		// Column 2 of this row holds the same label the listeners test for, so picking it opens
		// AddNewCountry instead of recording a country.
		extras.addRow(new String[] {"1000","1000","Add Country"});
	 
		Cursor[] cursors = {countryDetails,extras};
		countryCursor = new MergeCursor(cursors);
		
		// One adapter and cursor serve both spinners, so every read of countryCursor must move it
		// to the wanted row first.
		SimpleCursorAdapter countryAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, countryCursor, new String[] {"COUNTRY_NAME"},new int[] {android.R.id.text1}, 0);
		
		source_spinner.setAdapter(countryAdapter);
		destination_spinner.setAdapter(countryAdapter);
		
		// Prefill happens only when all three stored records came back non-null; otherwise the
		// number field stays empty and both spinners start at row 0.
		if(keydetails !=null && sourcedetails !=null && destdetails !=null){
			phnNo.setText(keydetails[0]);
				// Linear scan over every row, including the Add Country row; for example, if the
				// stored source is the third country, sourceposition becomes 2.
				for(int i=0;i<countryCursor.getCount();i++)
				{
					countryCursor.moveToPosition(i);
					String temp = countryCursor.getString(2);
					if(temp.contentEquals(sourcedetails[1]))
					{
						sourceposition=i;
						break;
					}
				}
				for(int i=0;i<countryCursor.getCount();i++)
				{
					countryCursor.moveToPosition(i);
					String temp = countryCursor.getString(2);
					if(temp.contentEquals(destdetails[1]))
					{
						destposition=i;
						break;
					}
					
				}
				
				// Setting the selection fires onItemSelected, which fills sourcename and
				// destinationname from the cursor.
				source_spinner.setSelection(sourceposition);
				destination_spinner.setSelection(destposition);
		
		}
		
		source_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				// The shared cursor may have been left on another row by the other spinner, so it
				// is moved to pos before reading.
				countryCursor.moveToPosition(pos);
				if(countryCursor.getString(2).equals("Add Country"))
				{
					// Choosing "Add Country" leaves sourcename at its previous value.
					Intent ia = new Intent(getApplicationContext(),AddNewCountry.class);
					startActivity(ia);
				}else{
					sourcename  =countryCursor.getString(2);
				}
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		destination_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				countryCursor.moveToPosition(pos);
				if(countryCursor.getString(2).equals("Add Country"))
				{
					
					Intent ia = new Intent(getApplicationContext(),AddNewCountry.class);
					startActivity(ia);
				}else{
					destinationname  =countryCursor.getString(2);
				}
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	
		
		update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The pattern \d+ needs at least one digit and nothing else, so an empty field or
				// "+44 20" fails while "4420" passes.
				if(!phnNo.getText().toString().matches("\\d+"))
				{
					phnNo.setError("Enter only numbers . Remove ( ,-, +, )charecters if entered ");
				}
				else if (sourcename.equals(destinationname)) 
				{
					// The click already runs on the UI thread; the isFinishing check keeps the
					// dialog from being shown on an activity that is closing.
					runOnUiThread(new Runnable() {
						public void run() {
							if(!isFinishing())
							{
								new AlertDialog.Builder(keySettings.this).setTitle("Please Change").setMessage("Calling From and Calling To cannot be Same").setCancelable(false)
						  		.setPositiveButton("ok", new DialogInterface.OnClickListener() {				
						  			@Override
						  			public void onClick(DialogInterface dialog, int which) {
						  			}
				  		}).create().show();
							}
						}
					});
				}
				else {
					// Countries are saved first. Then the key row is inserted when none exists, or
					// updated otherwise, so only one of addKey or updateKey runs per click.
					dbm.setSourceCountry(sourcename);
					dbm.setDestinationCountry(destinationname);
					newdetails[0] = phnNo.getText().toString();
					newdetails[1] ="";
					iskey = dbm.isKeyPresent();
					if(!iskey)
					{
						dbm.addKey(newdetails);
					}
					else{
						dbm.updateKey(newdetails);
					}
					Toast.makeText(getApplicationContext(), "deatils Have been updated", Toast.LENGTH_SHORT).show();
					Intent i = new Intent(getApplicationContext(), MainActivity.class);
					startActivity(i);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Closing the merged cursor also closes the country cursor within it
		countryCursor.close();
		super.onDestroy();
	}

	/**
	 * Empty handler required by AdapterView.OnItemClickListener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * The spinners never call this, since they use the anonymous listeners set in onCreate and the
	 * class does not implement OnItemSelectedListener.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

}
