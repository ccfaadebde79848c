/*
 * Looks up a phone number in a bundled database, shows a provider logo and a location label, and
 * can open a map at coordinates picked from that label. onCreate opens TrueCallDatabase, queries
 * it with the number and country code stored in static fields of MobileNumberLocatorActivity, and
 * keeps the result Cursor in a field. A chain of branches on the country code then fills the logo
 * from column 3 and the label from a fixed name or column 4. The map button re-reads column 4 of
 * the same cursor, launches the maps app and finishes, and onDestroy closes the cursor and helper.
 */
package com.gallanix.tracking.callerid.mobile.tracker.callermapp.mobilelocator.itsl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdManager;
import app.quasavel.dialog.TrueCallDatabase;
import app.util.CallUtils;

import com.gallanix.tracking.callerid.mobile.tracker.callermapp.R;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.mobilelocator.MobileNumberLocatorActivity;

/**
 * Screen for one looked-up number; it takes no intent extras and depends on
 * MobileNumberLocatorActivity.mobileNumber and selectedCountryCode being set before it starts,
 * since onCreate reads both and calls equalsIgnoreCase directly on selectedCountryCode.
 */
public class DetailsActitity extends Activity {

	//	NetWork
	public ImageView providerImage;

	//	cursor

	public Cursor cursor;
	/**
	 * Opened in onCreate and released in onDestroy through its helper field, so it stays open for
	 * the whole life of the activity, alongside the cursor it produced.
	 */
	public TrueCallDatabase database;
	/**
	 * Starting coordinates only; every path through the click handler assigns both values before
	 * the URI is built, either from the region table or from the 21.0, 78.0 fallback.
	 */
	public double latitude = 16.5, longitude = 80.64;
	/**
	 * Holds either a fixed country label or text from column 4; for code 91 it is set only when a
	 * row exists and mobileNumber is non-null.
	 */
	public TextView locationText;
	/**
	 * Its listener reads the cursor field, so a click only makes sense once onCreate has stored
	 * the query result there.
	 */
	public Button showMapButton;

	/**
	 * Builds the screen in a single pass: ad load, view lookup, database query, then one branch on
	 * the country code that fills the logo and label. Nothing is recomputed later; the map button
	 * reuses the cursor and its current row. A country code matching no branch leaves both views
	 * at their layout defaults.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_actitity);

		// Ad loading starts before the lookup and does not depend on its result; AdManager
		// receives this activity as its context.
		AdManager.loadNativeAd(DetailsActitity.this);


		// The button is looked up first because its listener is attached immediately below, before
		// the other views are found.
		showMapButton = findViewById(R.id.show_map);

		// The lambda is registered before cursor is assigned further down in onCreate; this works
		// because a click cannot be delivered until onCreate returns, by which time the field
		// holds the query result.
		showMapButton.setOnClickListener(view -> {

			// With at least one row, coordinates come from comparing column 4 of the cursor's
			// current row against known region names; with no rows the fixed 21.0, 78.0 pair below
			// is used. The current row is whatever onCreate moved the cursor to.
			if (cursor.getCount() > 0) {

				// Each test hands the cursor, column index 4 and a literal to
				// CallUtils.columnMatches; several literals contain doubled or trailing spaces, so
				// editing them changes the text they are compared with.
				if (CallUtils.columnMatches(cursor, 4, "Andhra Pradesh Telecom Region")) {

					latitude = 16.5;
					longitude = 80.64;

				} else if (CallUtils.columnMatches(cursor, 4, "WestBengal Telecom Region")) {

					latitude = 22.5667;
					longitude = 88.3667;

				} else if (CallUtils.columnMatches(cursor, 4, "Uttar Pradesh(W) & Uttarakhand Telecom Region")) {

					latitude = 26.85;
					longitude = 80.91;

				} else if (CallUtils.columnMatches(cursor, 4, "Uttar Pradesh(E) Telecom Region")) {

					latitude = 26.85;
					longitude = 80.91;

				} else if (CallUtils.columnMatches(cursor, 4, "TamilNadu Telecom Region")) {

					latitude = 13.09;
					longitude = 80.27;

				} else if (CallUtils.columnMatches(cursor, 4, "Rajasthan Telecom Region")) {

					latitude = 26.5727;
					longitude = 73.839;

				} else if (CallUtils.columnMatches(cursor, 4, "Punjab Telecom Region")) {

					latitude = 30.79;
					longitude = 76.78;

				} else if (CallUtils.columnMatches(cursor, 4, "Orissa Telecom Region")) {

					latitude = 20.15;
					longitude = 85.50;

				} else if (CallUtils.columnMatches(cursor, 4, "NorthEastIndia Telecom Region")) {

					latitude = 26.0;
					longitude = 92.7;

				} else if (CallUtils.columnMatches(cursor, 4, "Mumbai  Telecom Region")) {

					latitude = 18.975;
					longitude = 72.8258;

				} else if (CallUtils.columnMatches(cursor, 4, "Maharashtra Telecom Region")) {

					latitude = 18.975;
					longitude = 72.8258;

				} else if (CallUtils.columnMatches(cursor, 4, "Madhya Pradesh & Chhattisgarh Telecom  Region")) {

					latitude = 23.25;
					longitude = 77.417;

				} else if (CallUtils.columnMatches(cursor, 4, "Kolkata Telecom Region")) {

					latitude = 22.5667;
					longitude = 88.3667;

				} else if (CallUtils.columnMatches(cursor, 4, "Kerala Telecom Region")) {

					latitude = 8.5074;
					longitude = 76.9730;

				} else if (CallUtils.columnMatches(cursor, 4, "Karnataka Telecom Region")) {

					latitude = 12.9702;
					longitude = 77.5603;

				} else if (CallUtils.columnMatches(cursor, 4, "Jammu&Kashmir Telecom Region")) {

					latitude = 33.45;
					longitude = 76.24;

				} else if (CallUtils.columnMatches(cursor, 4, "Himachal Pradesh Telecom Region")) {

					latitude = 31.1033;
					longitude = 77.1722;

				} else if (CallUtils.columnMatches(cursor, 4, "Haryana Telecom Region")) {

					latitude = 30.73;
					longitude = 76.78;

				} else if (CallUtils.columnMatches(cursor, 4, "Gujarat Telecom Region")) {

					latitude = 23.2167;
					longitude = 72.6833;

				} else if (CallUtils.columnMatches(cursor, 4, "Delhi Telecom Region")) {

					latitude = 28.6139;
					longitude = 77.2090;

				} else if (CallUtils.columnMatches(cursor, 4, "Chennai Telecom Region")) {

					latitude = 13.0827;
					longitude = 80.2707;

				} else if (CallUtils.columnMatches(cursor, 4, "Bihar & Jharkhand Telecom Region")) {

					latitude = 25.37;
					longitude = 85.13;

				} else if (CallUtils.columnMatches(cursor, 4, "Assam Telecom Region")) {

					latitude = 26.14;
					longitude = 91.77;

				}

				// This chain covers the same Indian regions plus country and city names and ends
				// in an unconditional else, so after it both fields hold a table value or the
				// fallback. Example: column 4 reading Delhi Telecom Region gives 28.6139, 77.2090.
				if (CallUtils.columnMatches(cursor, 4, "Andhra Pradesh Telecom Region")) {

					latitude = 16.5;
					longitude = 80.64;

				} else if (CallUtils.columnMatches(cursor, 4, "WestBengal Telecom Region")) {

					latitude = 22.5667;
					longitude = 88.3667;

				} else if (CallUtils.columnMatches(cursor, 4, "Uttar Pradesh(W) & Uttarakhand Telecom Region")) {

					latitude = 26.85;
					longitude = 80.91;

				} else if (CallUtils.columnMatches(cursor, 4, "Uttar Pradesh(E) Telecom Region")) {

					latitude = 26.85;
					longitude = 80.91;

				} else if (CallUtils.columnMatches(cursor, 4, "TamilNadu Telecom Region")) {

					latitude = 13.09;
					longitude = 80.27;

				} else if (CallUtils.columnMatches(cursor, 4, "Rajasthan Telecom Region")) {

					latitude = 26.5727;
					longitude = 73.839;

				} else if (CallUtils.columnMatches(cursor, 4, "Punjab Telecom Region")) {

					latitude = 30.79;
					longitude = 76.78;

				} else if (CallUtils.columnMatches(cursor, 4, "Orissa Telecom Region")) {

					latitude = 20.15;
					longitude = 85.50;

				} else if (CallUtils.columnMatches(cursor, 4, "NorthEastIndia Telecom Region")) {

					latitude = 26.0;
					longitude = 92.7;

				} else if (CallUtils.columnMatches(cursor, 4, "Mumbai  Telecom Region")) {

					latitude = 18.975;
					longitude = 72.8258;

				} else if (CallUtils.columnMatches(cursor, 4, "Maharashtra Telecom Region")) {

					latitude = 18.975;
					longitude = 72.8258;

				} else if (CallUtils.columnMatches(cursor, 4, "Madhya Pradesh & Chhattisgarh Telecom  Region")) {

					latitude = 23.25;
					longitude = 77.417;

				} else if (CallUtils.columnMatches(cursor, 4, "Kolkata Telecom Region")) {

					latitude = 22.5667;
					longitude = 88.3667;

				} else if (CallUtils.columnMatches(cursor, 4, "Kerala Telecom Region")) {

					latitude = 8.5074;
					longitude = 76.9730;

				} else if (CallUtils.columnMatches(cursor, 4, "Karnataka Telecom Region")) {

					latitude = 12.9702;
					longitude = 77.5603;

				} else if (CallUtils.columnMatches(cursor, 4, "Jammu&Kashmir Telecom Region")) {

					latitude = 33.45;
					longitude = 76.24;

				} else if (CallUtils.columnMatches(cursor, 4, "Himachal Pradesh Telecom Region")) {

					latitude = 31.1033;
					longitude = 77.1722;

				} else if (CallUtils.columnMatches(cursor, 4, "Haryana Telecom Region")) {

					latitude = 30.73;
					longitude = 76.78;

				} else if (CallUtils.columnMatches(cursor, 4, "Gujarat Telecom Region")) {

					latitude = 23.2167;
					longitude = 72.6833;

				} else if (CallUtils.columnMatches(cursor, 4, "Delhi Telecom Region")) {

					latitude = 28.6139;
					longitude = 77.2090;

				} else if (CallUtils.columnMatches(cursor, 4, "Chennai Telecom Region")) {

					latitude = 13.0827;
					longitude = 80.2707;

				} else if (CallUtils.columnMatches(cursor, 4, "Bihar & Jharkhand Telecom Region")) {

					latitude = 25.37;
					longitude = 85.13;

				} else if (CallUtils.columnMatches(cursor, 4, "Assam Telecom Region")) {

					latitude = 26.14;
					longitude = 91.77;

				} else if (CallUtils.columnMatches(cursor, 4, "Italy")) {

					latitude = 41.9;
					longitude = 12.4833;

				} else if (CallUtils.columnMatches(cursor, 4, "Pakistan")) {

					latitude = 33.6667;
					longitude = 73.1667;

				} else if (CallUtils.columnMatches(cursor, 4, "New Zealand")) {

					latitude = -42.0;
					longitude = 174.0;

				} else if (CallUtils.columnMatches(cursor, 4, "United Kingdom")) {

					latitude = 51.5;
					longitude = -0.1167;

				} else if (CallUtils.columnMatches(cursor, 4, "Colombia")) {

					latitude = 4.5833;
					longitude = -74.0667;

				} else if (CallUtils.columnMatches(cursor, 4, "Malaysia")) {

					latitude = 3.1333;
					longitude = 101.7;

				} else if (CallUtils.columnMatches(cursor, 4, "Iran")) {

					latitude = 32.0;
					longitude = 53.0;

				} else if (CallUtils.columnMatches(cursor, 4, "Boston ")) {

					latitude = 42.3601;
					longitude = -71.0589;

				} else if (CallUtils.columnMatches(cursor, 4, "US Region")) {

					latitude = 42.3601;
					longitude = -71.0589;

				} else if (CallUtils.columnMatches(cursor, 4, "Cambridge")) {

					latitude = 42.3601;
					longitude = -71.0589;

				} else if (CallUtils.columnMatches(cursor, 4, "Germany")) {

					latitude = 52.5167;
					longitude = 13.3833;

				} else if (CallUtils.columnMatches(cursor, 4, "Takano")) {

					latitude = 35.6833;
					longitude = 139.7667;

				} else if (CallUtils.columnMatches(cursor, 4, "Niijima island")) {

					latitude = 35.6833;
					longitude = 139.7667;

				} else if (CallUtils.columnMatches(cursor, 4, "Kashihara")) {

					latitude = 35.6833;
					longitude = 139.7667;

				} else if (CallUtils.columnMatches(cursor, 4, "Saudi ")) {

					latitude = 24.0;
					longitude = 45.0;

				} else if (CallUtils.columnMatches(cursor, 4, "Nigeria")) {

					latitude = 8.0;
					longitude = 10.0;

				} else if (CallUtils.columnMatches(cursor, 4, "China")) {

					latitude = 35.0;
					longitude = 103;

				} else if (CallUtils.columnMatches(cursor, 4, "South Africa")) {

					latitude = -30.0;
					longitude = 25.0;

				} else if (CallUtils.columnMatches(cursor, 4, "Sri Lanka")) {

					latitude = 7.0;
					longitude = 81.0;

				} else if (CallUtils.columnMatches(cursor, 4, "Switzerland")) {

					latitude = 46.8333;
					longitude = 8.3333;

				} else if (CallUtils.columnMatches(cursor, 4, "Thailand")) {

					latitude = 13.75;
					longitude = 100.4833;

				} else if (CallUtils.columnMatches(cursor, 4, "Hong Kong")) {

					latitude = 22.2783;
					longitude = 114.1747;

				} else if (CallUtils.columnMatches(cursor, 4, "Indonesia")) {

					latitude = -6.175;
					longitude = 106.8283;

				} else if (CallUtils.columnMatches(cursor, 4, "Poland")) {

					latitude = 52.2167;
					longitude = 21.0333;

				} else if (CallUtils.columnMatches(cursor, 4, "Madrid,Spain")) {

					latitude = 40.4;
					longitude = -3.7167;

				} else if (CallUtils.columnMatches(cursor, 4, "Kampala")) {

					latitude = 0.3136;
					longitude = 32.5811;

				} else if (CallUtils.columnMatches(cursor, 4, "Sudan")) {

					latitude = 15.0;
					longitude = 32.0;

				} else if (CallUtils.columnMatches(cursor, 4, "Zimbabwe")) {

					latitude = -17.8333;
					longitude = 31.05;

				} else if (CallUtils.columnMatches(cursor, 4, " Buenos Aires")) {

					latitude = -34.6033;
					longitude = -58.3817;

				} else {

					latitude = 21.0;
					longitude = 78.0;

				}

			} else {

				latitude = 21.0;
				longitude = 78.0;
			}


			// Everything that builds and launches the intent sits inside the try, so a launch
			// failure cannot crash the click.
			try {

				if (cursor.getCount() > 0) {

					// Coordinates are concatenated with Java's default double formatting, which
					// drops trailing zeros: the Delhi pair gives q=loc:28.6139,77.209 (Location)
					// and the fallback gives q=loc:21.0,78.0 (Location). The space and
					// parenthesised label go to Uri.parse unencoded.
					String uri = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + " (Location)";

					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));

					// Naming the package and activity makes the intent explicit, so it goes only
					// to that component; if it is not installed, startActivity throws
					// ActivityNotFoundException and the catch below absorbs it.
					intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

					startActivity(intent);
					// finish runs only after startActivity returns normally, so leaving the map
					// skips this screen; when startActivity throws, finish is not reached and the
					// screen stays open.
					finish();

				} else {

					String uri = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + " (Location)";

					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));

					intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

					startActivity(intent);
					finish();
				}

			} catch (Exception e) {
				// Any failure in building or launching the intent is only printed to the log; the
				// user gets no message and the activity stays open.
				e.printStackTrace();
			}
		});

		// Both views are looked up before the country branch below writes to them; doing the
		// lookup after the branch would leave these fields null when they are used.
		providerImage = findViewById(R.id.network_provider);

		locationText = findViewById(R.id.location);

		// Built on the application context rather than the activity; createDatabase and then
		// openDatabase run before the query, and the helper behind this object is closed in
		// onDestroy.
		database = new TrueCallDatabase(getApplicationContext());
		database.createDatabase();
		database.openDatabase();

		// The query uses the number and country code that MobileNumberLocatorActivity last stored
		// in its static fields. Throughout this class column 3 of a result row is read as the
		// provider name and column 4 as the location text.
		cursor = database.queryNumber(MobileNumberLocatorActivity.mobileNumber, MobileNumberLocatorActivity.selectedCountryCode);

		// Logs with the number itself as tag and the country code as message.
		Log.d(MobileNumberLocatorActivity.mobileNumber, MobileNumberLocatorActivity.selectedCountryCode);

		// Logs the row count, the value that every branch below tests before it reads any column.
		Log.d("Main Size", cursor.getCount() + "");

		//If the Phone Number is an Indian Number

		if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("91")) {

			// For code 91 an empty result is treated as an invalid number: a dialog appears and
			// the activity closes only when OK is tapped, so the logo and label keep their layout
			// defaults until then.
			if (cursor.getCount() <= 0) {

				AlertDialog.Builder builder = new AlertDialog.Builder(DetailsActitity.this);

				builder.setTitle("Location");
				builder.setMessage("Please enter a Valid mobile number");

				// The positive button goes through closeDialogAndFinish, which cancels the dialog
				// and then finishes the activity.
				builder.setPositiveButton("OK", (dialog, which) -> closeDialogAndFinish(dialog));

				AlertDialog d = builder.create();

				d.show();

			} else if (MobileNumberLocatorActivity.mobileNumber == null) {

				// Reached with rows present but a null number; the cursor is not moved and
				// locationText is not set on this path.
				providerImage.setImageResource(R.drawable.idea);

			} else {

				// A fresh cursor sits before its first row, so moveToFirst must run before
				// getString; the click handler later reads column 4 of this same row.
				cursor.moveToFirst();

				// Column 3 is compared case-insensitively with one getString call per test, and
				// the first equal name picks the drawable; several names share one drawable. A
				// null in column 3 would throw here, since equalsIgnoreCase is called on the value
				// itself.
				if (cursor.getString(3).equalsIgnoreCase("idea")) {

					providerImage.setImageResource(R.drawable.idea);

				} else if (cursor.getString(3).equalsIgnoreCase("airtel")) {

					providerImage.setImageResource(R.drawable.airtel);

				} else if (cursor.getString(3).equalsIgnoreCase("vodafone")) {

					providerImage.setImageResource(R.drawable.vodafone);

				} else if (cursor.getString(3).equalsIgnoreCase("aircel")) {

					providerImage.setImageResource(R.drawable.aircel);

				} else if (cursor.getString(3).equalsIgnoreCase("RELIANCE CDMA")) {

					providerImage.setImageResource(R.drawable.relliance);

				} else if (cursor.getString(3).equalsIgnoreCase("CELLONE GSM")) {

					providerImage.setImageResource(R.drawable.cellone);

				} else if (cursor.getString(3).equalsIgnoreCase("LOOP MOBILE")) {

					providerImage.setImageResource(R.drawable.loop);

				} else if (cursor.getString(3).equalsIgnoreCase("TATA INDICOM")) {

					providerImage.setImageResource(R.drawable.tataindicom);

				} else if (cursor.getString(3).equalsIgnoreCase("DATACOM")) {

					providerImage.setImageResource(R.drawable.datacom);

				} else if (cursor.getString(3).equalsIgnoreCase("ETISALAT")) {

					providerImage.setImageResource(R.drawable.etisalat);

				} else if (cursor.getString(3).equalsIgnoreCase("DOLPHIN")) {

					providerImage.setImageResource(R.drawable.dolphin);

				} else if (cursor.getString(3).equalsIgnoreCase("RELIANCE GSM")) {

					providerImage.setImageResource(R.drawable.relliance);

				} else if (cursor.getString(3).equalsIgnoreCase("UNINOR")) {

					providerImage.setImageResource(R.drawable.uninor);

				} else if (cursor.getString(3).equalsIgnoreCase("S TEL")) {

					providerImage.setImageResource(R.drawable.stel);

				} else if (cursor.getString(3).equalsIgnoreCase("MTS CDMA")) {

					providerImage.setImageResource(R.drawable.mts);

				} else if (cursor.getString(3).equalsIgnoreCase("TATA DOCOMO")) {

					providerImage.setImageResource(R.drawable.docomo);

				} else if (cursor.getString(3).equalsIgnoreCase("CELLONE GSM")) {

					providerImage.setImageResource(R.drawable.cellone);

				} else if (cursor.getString(3).equalsIgnoreCase("PING CDMA")) {

					providerImage.setImageResource(R.drawable.ping);

				} else if (cursor.getString(3).equalsIgnoreCase("SPICE")) {

					providerImage.setImageResource(R.drawable.spice);

				} else if (cursor.getString(3).equalsIgnoreCase("T24 (BIG BAZAAR)")) {

					providerImage.setImageResource(R.drawable.t24);

				} else if (cursor.getString(3).equalsIgnoreCase("VIRGIN MOBILE GSM")) {

					providerImage.setImageResource(R.drawable.virgin);

				} else if (cursor.getString(3).equalsIgnoreCase("WIND")) {

					providerImage.setImageResource(R.drawable.wind);

				} else if (cursor.getString(3).equalsIgnoreCase("H3G")) {

					providerImage.setImageResource(R.drawable.h3g);

				} else if (cursor.getString(3).equalsIgnoreCase("Mobilink")) {

					providerImage.setImageResource(R.drawable.mobilink);

				} else if (cursor.getString(3).equalsIgnoreCase("Zong")) {

					providerImage.setImageResource(R.drawable.zong);

				} else if (cursor.getString(3).equalsIgnoreCase("SCOM")) {

					providerImage.setImageResource(R.drawable.scom);

				} else if (cursor.getString(3).equalsIgnoreCase("Isle of Man")) {

					providerImage.setImageResource(R.drawable.ilse);

				} else if (cursor.getString(3).equalsIgnoreCase("Comcel")) {

					providerImage.setImageResource(R.drawable.comcel);

				} else if (cursor.getString(3).equalsIgnoreCase("DiGi")) {

					providerImage.setImageResource(R.drawable.digi);

				} else if (cursor.getString(3).equalsIgnoreCase("RighTel")) {

					providerImage.setImageResource(R.drawable.rightel);

				} else if (cursor.getString(3).equalsIgnoreCase("MTN Irancell")) {

					providerImage.setImageResource(R.drawable.irn);

				} else if (cursor.getString(3).equalsIgnoreCase("AT&T")) {

					providerImage.setImageResource(R.drawable.att);

				} else if (cursor.getString(3).equalsIgnoreCase("Verizon")) {

					providerImage.setImageResource(R.drawable.verizon);

				} else if (cursor.getString(3).equalsIgnoreCase("Verizon")) {

					providerImage.setImageResource(R.drawable.verizon);

				} else if (cursor.getString(3).equalsIgnoreCase("T-Mobile")) {

					providerImage.setImageResource(R.drawable.tmobile);

				} else if (cursor.getString(3).equalsIgnoreCase("E-Plus")) {

					providerImage.setImageResource(R.drawable.eplus);

				} else if (cursor.getString(3).equalsIgnoreCase("STC")) {

					providerImage.setImageResource(R.drawable.stc);

				} else if (cursor.getString(3).equalsIgnoreCase("Mobily")) {

					providerImage.setImageResource(R.drawable.mobily);

				} else if (cursor.getString(3).equalsIgnoreCase("Zain")) {

					providerImage.setImageResource(R.drawable.zain);

				} else if (cursor.getString(3).equalsIgnoreCase("Visafone")) {

					providerImage.setImageResource(R.drawable.visafone);

				} else if (cursor.getString(3).equalsIgnoreCase("China Unicom")) {

					providerImage.setImageResource(R.drawable.chinaunicom);

				} else if (cursor.getString(3).equalsIgnoreCase("Telkom Mobile")) {

					providerImage.setImageResource(R.drawable.telcom);

				} else if (cursor.getString(3).equalsIgnoreCase("Natel D")) {

					providerImage.setImageResource(R.drawable.telcom);

				} else if (cursor.getString(3).equalsIgnoreCase("Matrix")) {

					providerImage.setImageResource(R.drawable.matrix);

				} else if (cursor.getString(3).equalsIgnoreCase("MTN")) {

					providerImage.setImageResource(R.drawable.irn);

				} else if (cursor.getString(3).equalsIgnoreCase("Net One")) {

					providerImage.setImageResource(R.drawable.netone);

				} else {

					// Any name not listed gets the notavailable drawable, so this path always sets
					// the image.
					providerImage.setImageResource(R.drawable.notavailable);

				}

				// For code 91 the label comes only from column 4, unlike most later branches,
				// which first write a fixed country name.
				locationText.setText(cursor.getString(4));

			}


		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("92")) {  // PAKISTAN

			// For code 92 the label stays the fixed country name; column 4 is not read in this
			// branch, so the label is the same with or without a row.
			locationText.setText("Pakistan");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("Mobilink")) {

					providerImage.setImageResource(R.drawable.mobilink);

				} else if (cursor.getString(3).equalsIgnoreCase("Zong")) {

					providerImage.setImageResource(R.drawable.zong);

				} else if (cursor.getString(3).equalsIgnoreCase("SCOM")) {

					providerImage.setImageResource(R.drawable.scom);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("64")) {     //NEW ZEALAND

			// This branch and the next four have no else inside the row check: a row whose
			// provider matches none of the listed names leaves the image at its layout default,
			// while an empty result sets notavailable.
			locationText.setText("New Zealand");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {

					providerImage.setImageResource(R.drawable.vodafone);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("60")) {    //MALAYSIA

			locationText.setText("Malaysia");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("DiGi")) {

					providerImage.setImageResource(R.drawable.digi);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}


		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("57")) {    //COLUMBIA

			locationText.setText("Columbia");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("Comcel")) {

					providerImage.setImageResource(R.drawable.comcel);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("44")) {    //UK

			locationText.setText("United Kingdom");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("Isle of Man")) {

					providerImage.setImageResource(R.drawable.ilse);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("39")) {

			locationText.setText("Italy");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("WIND")) {

					providerImage.setImageResource(R.drawable.wind);

				} else if (cursor.getString(3).equalsIgnoreCase("TIM")) {

					// A match on this name sets the notavailable drawable, the same image shown
					// when no row exists.
					providerImage.setImageResource(R.drawable.notavailable);

				} else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {

					providerImage.setImageResource(R.drawable.vodafone);

				} else if (cursor.getString(3).equalsIgnoreCase("H3G")) {

					providerImage.setImageResource(R.drawable.h3g);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}


		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("98")) {   //IRAN

			// From here each branch writes a fixed label first and then replaces it with column 4
			// when a row exists, so the fixed text is only visible for numbers with no row.
			locationText.setText("Iran");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("MTN Irancell")) {

					providerImage.setImageResource(R.drawable.irn);

				} else if (cursor.getString(3).equalsIgnoreCase("RighTel")) {

					providerImage.setImageResource(R.drawable.rightel);

				} else if (cursor.getString(3).equalsIgnoreCase("SCOM")) {

					providerImage.setImageResource(R.drawable.scom);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			// The cursor is still on the first row from the moveToFirst above, so getString(4)
			// reads the row the provider came from; the count check keeps an empty result away
			// from getString.
			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("1")) {  //USA

			locationText.setText("USA");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				// Only two provider names are recognised for code 1; any other name, or an empty
				// result, shows notavailable.
				if (cursor.getString(3).equalsIgnoreCase("AT&T")) {

					providerImage.setImageResource(R.drawable.att);

				} else if (cursor.getString(3).equalsIgnoreCase("Verizon")) {

					providerImage.setImageResource(R.drawable.verizon);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("49")) {     //Germany

			locationText.setText("Germany");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("T-Mobile")) {

					providerImage.setImageResource(R.drawable.tmobile);

				} else if (cursor.getString(3).equalsIgnoreCase("E-Plus")) {

					providerImage.setImageResource(R.drawable.eplus);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("81")) {       //Japan

			locationText.setText("Japan");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("T-Mobile")) {

					providerImage.setImageResource(R.drawable.tmobile);

				} else if (cursor.getString(3).equalsIgnoreCase("E-Plus")) {

					providerImage.setImageResource(R.drawable.eplus);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("81")) {  //Japan

			locationText.setText("Japan");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("T-Mobile")) {

					providerImage.setImageResource(R.drawable.tmobile);

				} else if (cursor.getString(3).equalsIgnoreCase("E-Plus")) {

					providerImage.setImageResource(R.drawable.eplus);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("966")) {   //Saudi Arabia

			// The fixed label keeps its trailing space as written and is replaced by column 4
			// whenever a row exists.
			locationText.setText("Saudi ");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("STC")) {

					providerImage.setImageResource(R.drawable.stc);

				} else if (cursor.getString(3).equalsIgnoreCase("Mobily")) {

					providerImage.setImageResource(R.drawable.mobily);

				} else if (cursor.getString(3).equalsIgnoreCase("Zain")) {

					providerImage.setImageResource(R.drawable.zain);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("61")) {    //Australia

			locationText.setText("Australia");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("STC")) {

					providerImage.setImageResource(R.drawable.stc);

				} else if (cursor.getString(3).equalsIgnoreCase("Mobily")) {

					providerImage.setImageResource(R.drawable.mobily);

				} else if (cursor.getString(3).equalsIgnoreCase("Zain")) {

					providerImage.setImageResource(R.drawable.zain);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("234")) {  //Nigeria

			locationText.setText("Nigeria");

			// Logs the row count under a country tag before any column is read.
			Log.d("Nigeria SIZE", cursor.getCount() + "");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				// Logs the raw provider name from column 3, which the literals below must equal,
				// ignoring case, to select a logo.
				Log.d("details", cursor.getString(3));

				if (cursor.getString(3).equalsIgnoreCase("Airtel")) {

					providerImage.setImageResource(R.drawable.airtel);

				} else if (cursor.getString(3).equalsIgnoreCase("Visafone")) {

					providerImage.setImageResource(R.drawable.visafone);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("86")) {  //China

			locationText.setText("China");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("China Unicom")) {

					providerImage.setImageResource(R.drawable.chinaunicom);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("27")) {   //South Africa

			locationText.setText("South Africa");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("Telkom Mobile")) {

					providerImage.setImageResource(R.drawable.telcom);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("94")) {   //Sri Lanka

			locationText.setText("Sri Lanka");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("Airtel")) {

					providerImage.setImageResource(R.drawable.airtel);

				} else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {

					providerImage.setImageResource(R.drawable.vodafone);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("41")) {   //Switzerland

			locationText.setText("Switzerland");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("Natel D")) {

					providerImage.setImageResource(R.drawable.notavailable);

				} else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {

					providerImage.setImageResource(R.drawable.vodafone);

				} else if (cursor.getString(3).equalsIgnoreCase("Zain")) {

					providerImage.setImageResource(R.drawable.zain);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("66")) {    //Thailand

			locationText.setText("Thailand");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("Natel D")) {

					providerImage.setImageResource(R.drawable.notavailable);

				} else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {

					providerImage.setImageResource(R.drawable.vodafone);

				} else if (cursor.getString(3).equalsIgnoreCase("Zain")) {

					providerImage.setImageResource(R.drawable.zain);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("852")) {  //Hong Kong

			locationText.setText("Hong Kong");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("Natel D")) {

					providerImage.setImageResource(R.drawable.notavailable);

				} else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {

					providerImage.setImageResource(R.drawable.vodafone);

				} else if (cursor.getString(3).equalsIgnoreCase("Zain")) {

					providerImage.setImageResource(R.drawable.zain);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("852")) {   // Not Working

			locationText.setText("Hong Kong");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("Natel D")) {

					providerImage.setImageResource(R.drawable.notavailable);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("62")) {   // Indonesia

			locationText.setText("Indonesia");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				// This literal ends with a space, so equalsIgnoreCase compares it with a different
				// string than the entry without the space in the code 91 chain.
				if (cursor.getString(3).equalsIgnoreCase("Matrix ")) {

					providerImage.setImageResource(R.drawable.matrix);

				} else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {

					providerImage.setImageResource(R.drawable.vodafone);

				} else if (cursor.getString(3).equalsIgnoreCase("Zain")) {

					providerImage.setImageResource(R.drawable.zain);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("48")) {  //Poland

			locationText.setText("Poland");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("Matrix ")) {

					providerImage.setImageResource(R.drawable.matrix);

				} else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {

					providerImage.setImageResource(R.drawable.vodafone);

				} else if (cursor.getString(3).equalsIgnoreCase("Zain")) {

					providerImage.setImageResource(R.drawable.zain);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}


		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("34")) {   //Spain

			locationText.setText("Spain");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("Matrix ")) {

					providerImage.setImageResource(R.drawable.matrix);

				} else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {

					providerImage.setImageResource(R.drawable.vodafone);

				} else if (cursor.getString(3).equalsIgnoreCase("Zain")) {

					providerImage.setImageResource(R.drawable.zain);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}


		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("256")) {   //Uganda

			// The fixed label combines city and country; a row's column 4 text replaces it.
			locationText.setText("Kampala,Uganda");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("MTN")) {

					providerImage.setImageResource(R.drawable.mts);

				} else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {

					providerImage.setImageResource(R.drawable.vodafone);

				} else if (cursor.getString(3).equalsIgnoreCase("Zain")) {

					providerImage.setImageResource(R.drawable.zain);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}


		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("249")) {  //Sudan

			locationText.setText("Sudan");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("MTN")) {

					providerImage.setImageResource(R.drawable.mts);

				} else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {

					providerImage.setImageResource(R.drawable.vodafone);

				} else if (cursor.getString(3).equalsIgnoreCase("Zain")) {

					providerImage.setImageResource(R.drawable.zain);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}


		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("263")) {   //Zimbabwe

			locationText.setText("Zimbabwe");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("Net One")) {

					providerImage.setImageResource(R.drawable.netone);

				} else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {

					providerImage.setImageResource(R.drawable.vodafone);

				} else if (cursor.getString(3).equalsIgnoreCase("Zain")) {

					providerImage.setImageResource(R.drawable.zain);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}

		} else if (MobileNumberLocatorActivity.selectedCountryCode.equalsIgnoreCase("54")) {  //Argentina

			// The fixed label begins with a space as written and is only shown when no row exists.
			locationText.setText(" Buenos Aires,Argentina");

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				if (cursor.getString(3).equalsIgnoreCase("Net One")) {

					providerImage.setImageResource(R.drawable.netone);

				} else if (cursor.getString(3).equalsIgnoreCase("Vodafone")) {

					providerImage.setImageResource(R.drawable.vodafone);

				} else if (cursor.getString(3).equalsIgnoreCase("Zain")) {

					providerImage.setImageResource(R.drawable.zain);

				} else {

					providerImage.setImageResource(R.drawable.notavailable);

				}

			} else {

				providerImage.setImageResource(R.drawable.notavailable);

			}

			if (cursor.getCount() > 0) {

				locationText.setText(cursor.getString(4));

			}

		}

	}

	/**
	 * Exit used by the invalid-number dialog: cancel closes the dialog first, then finish ends the
	 * activity, which leads to onDestroy releasing the cursor and database.
	 */
	public void closeDialogAndFinish(DialogInterface dialog){

		dialog.cancel();

		finish();

	}

	/**
	 * Delegates to the default back handling, which finishes the activity and so reaches
	 * onDestroy.
	 */
	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}

	/**
	 * Releases what onCreate opened: the query cursor first, then the database helper, and only
	 * then the framework teardown in super.onDestroy. Both fields are assigned in onCreate without
	 * conditions, so they are set once onCreate has passed the query.
	 */
	@Override
	public void onDestroy() {

		cursor.close();
		database.helper.close();
		super.onDestroy();

	}

}
