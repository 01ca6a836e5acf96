/*
 * Shows static help text by rendering two HTML strings with Html.fromHtml into the two TextViews
 * of the help layout. The text explains the calling-card flow and the order in which the settings
 * page should be filled in.
 */
package com.elmeza.dialonce;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class Help extends Activity {
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout must be set before findViewById, otherwise both lookups return null and the
		// setText calls below fail.
		setContentView(R.layout.help_layout);
		getActionBar().setTitle("Help");

		TextView tvhelp1 = (TextView) findViewById(R.id.helpText1);
		TextView tvhelp2 = (TextView) findViewById(R.id.helpText2);

		// Only simple markup is used: br for line breaks and b for bold headings. The closing
		// sentence refers to content that follows this TextView in the layout.
		String summary1 = "<html>This app makes International calling easy <br><br>"
				+ "If you are using any calling cards to make international calls by dialing a local acceess number and again manually dialing the number after call connection, This app is for you.<br> "
				+ "From Now,you dont need to dial twice just <b>Dial Once</b>. <br>1) Just Open Dial Once app<br>2) Select the contact you want to call<br>3) Press call button or Shake your phone <br><br>"
				+ "Your Calling cards may have their own apps but majority of them need internet connection but this app does not require any internet connection or any account sign in  and it works with any calling card."
				+ "<br><br><b>"
				+ "Instructions :"
				+ "</b><br>"
				+ "1) For the first time Go to the settings page in menu<br>"
				+ "2) Enter the Local access number of the calling card<br>"
				+ "3) Select the Country you are calling from<br>"
				+ "4) Select the Destination country you are calling to<br><br>"
				+ "Note : If you call to multiple countries you can change the calling to country by clicking on the text at the top right corner of your screen<br><br>"
				+ "<br>If you call  from USA to INDIA  by calling a access number  8080808080 your settings page should look as below </html>";

		// The second block is kept separate so it can fill its own TextView below whatever the
		// layout places after the first one.
		String summary2 = "<html>"
				+ "<b>Points to be noted:</b><br>"
				+ "1) If you have any problems connecting the call please check all the fields in settings page<br>"
				+ "2) The calling to/calling from fields should be correct<br>"
				+ "3) If you select calling from as USA and calling to INDIA every call you dial from the app will be treated as USA to INDIA call<br>"
				+ "4) If you move to another country change the calling from field in settings page<br>"
				+ "5) If you want to call other country just tap on the top right side corner of the screen to change <br>"
				+ "<br><br><br>If you have any doubts you can contact me at support@app.example</html>";

		
		// Passing the Spanned result of Html.fromHtml, not the raw string, is what makes the tags
		// show as formatting instead of literal text.
		tvhelp1.setText(Html.fromHtml(summary1));
		tvhelp2.setText(Html.fromHtml(summary2));
		 
	}

}
