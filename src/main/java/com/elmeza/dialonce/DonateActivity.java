/*
 * Shows a donation screen: sets the title, renders an HTML message into text_donate, and loads a
 * separate ad request into each of the two banner views.
 */
package com.elmeza.dialonce;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class DonateActivity extends Activity
{

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.donate_layout);
		getActionBar().setTitle("Donate");
		
		TextView donatetext=(TextView)findViewById(R.id.text_donate);
		
		 String summary = "<html>If this app was usefull to you,support us by clicking on the the ads below and wait until the webpage loads up. <br><br>we hope you will do this frequently :) and donot forget to rate this app on Playstore. </html>";
		    
		// Html.fromHtml turns the br tags in summary into line breaks.
		donatetext.setText(Html.fromHtml(summary));
		
		 // Both requests list the emulator as a test device, so ads shown there are test ads.
		 AdRequest request2 = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID").build();
		 
	     AdRequest request3 = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID").build();
		 	    	    
			 
		 AdView adView2=(AdView)findViewById(R.id.adView2);
		 
		 AdView adView3=(AdView)findViewById(R.id.adView3);
		 
		 adView2.loadAd(request2);
		 adView3.loadAd(request3);
	}

}
