/*
 * Collects a country dialing code and a mobile number, then opens DetailsActitity behind an
 * interstitial ad when the number has an accepted length. The spinner lists countryNames, and its
 * listener maps the selected label to a bare code in the static selectedCountryCode and echoes the
 * country in sel_country_text_id. The find button reads the typed number, keeps at most its first
 * four characters in the static mobileNumber and starts the details screen, or shows an error
 * dialog for any other length. A TrueCallDatabase is created and opened in onCreate, and its
 * helper is closed in onDestroy.
 */
package com.gallanix.tracking.callerid.mobile.tracker.callermapp.mobilelocator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.gallanix.tracking.callerid.mobile.tracker.callermapp.R;
import app.ads.AdManager;
import app.quasavel.dialog.CancelAlertListener;
import app.quasavel.dialog.CancelDialogListener;
import app.quasavel.dialog.CancelOnClickListener;
import app.quasavel.dialog.TrueCallDatabase;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.mobilelocator.itsl.DetailsActitity;

public class MobileNumberLocatorActivity extends Activity {

	public Button findButton;
	public EditText mobileNumberInput;
	/**
	 * Static, so the code outlives this activity instance and keeps the last selection across
	 * instances. It stays null until a spinner selection matches one of the labels.
	 */
	public static String selectedCountryCode;
	public Spinner countrySpinner;
	/**
	 * Also static. After a valid find it holds four characters, and the Intent started below
	 * carries no extras, so this field and selectedCountryCode are where the chosen values are
	 * left.
	 */
	public static String mobileNumber;
	public TextView selectedCountryText;
	public TrueCallDatabase locator;
	/**
	 * Each label is "+", the dialing code, then the country in parentheses. The spinner listener
	 * matches these strings exactly, so changing a label here needs the same change in its branch.
	 */
	public String[] countryNames = { "+91(India)", "+98(Iran)", "+39(Italy)",
			"+92(Pakisthan)", "+44(UK)", "+57(Columbia)", "+60(Malaysia)",
			"+64(New Zealand)", "+1 (USA)", "+49(Germany)", "+81(Japan)",
			"+966(Saudi Arabia)", "+61(Australia)", "+234(NiGeria)",
			"+86(China)", "+27(South Africa)", "+94(Sri Lanka)",
			"+41(Switzerland)", "+66(Thailand)", "+852(Hong Kong)",
			"+62(Indonesia)", "+48(Poland)", "+34(Spain)", "+256(Uganda)",
			"+249(Sudan)", "+263(Zimbabwe)", "+54(Argentina)" };

	
	@Override
	public void onBackPressed(){
        AdManager.loadInterstitialAd(this);
	}
	@Override
	public void onDestroy() {
		// Relies on onCreate having assigned locator, since the helper is reached through it.
		locator.helper.close();
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_number_locator);
		
	       AdManager.loadNativeAd(this);
	       AdManager.loadBannerAd(this);
		
		countrySpinner = findViewById(R.id.country_code);
		selectedCountryText = findViewById(R.id.sel_country_text_id);
		countrySpinner
				.setAdapter(new ArrayAdapter(getApplicationContext(),
						R.layout.spinner_layout, countryNames));
		countrySpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The selected label is compared with each entry in turn. For example,
						// "+966(Saudi Arabia)" sets the code "966" and shows "You have selected:
						// Saudi Arabia". A label matching no branch leaves both the code and the
						// text as they were.
						if (countrySpinner.getSelectedItem().toString().equals("+91(India)")) {
							selectedCountryCode = "91";
							selectedCountryText
									.setText("You have selected: India");
						} else if (countrySpinner.getSelectedItem().toString().equals("+98(Iran)")) {
							selectedCountryCode = "98";
							selectedCountryText
									.setText("You have selected: Iran");
						} else if (countrySpinner.getSelectedItem().toString().equals("+39(Italy)")) {
							selectedCountryCode = "39";
							selectedCountryText
									.setText("You have selected: Italy");
						} else if (countrySpinner.getSelectedItem().toString().equals("+92(Pakisthan)")) {
							selectedCountryCode = "92";
							selectedCountryText
									.setText("You have selected: Pakisthan");
						} else if (countrySpinner.getSelectedItem().toString().equals("+44(UK)")) {
							selectedCountryCode = "44";
							selectedCountryText
									.setText("You have selected: UK");
						} else if (countrySpinner.getSelectedItem().toString().equals("+57(Columbia)")) {
							selectedCountryCode = "57";
							selectedCountryText
									.setText("You have selected: Columbia");
						} else if (countrySpinner.getSelectedItem().toString().equals("+60(Malaysia)")) {
							selectedCountryCode = "60";
							selectedCountryText
									.setText("You have selected: Malaysia");
						} else if (countrySpinner.getSelectedItem().toString().equals(
								"+64(New Zealand)")) {
							selectedCountryCode = "64";
							selectedCountryText
									.setText("You have selected: New Zealand");
						} else if (countrySpinner.getSelectedItem().toString().equals("+1 (USA)")) {
							// This label has a space before the parenthesis, so the match string
							// must keep it.
							selectedCountryCode = "1";
							selectedCountryText
									.setText("You have selected: USA");
						} else if (countrySpinner.getSelectedItem().toString().equals("+49(Germany)")) {
							selectedCountryCode = "49";
							selectedCountryText
									.setText("You have selected: Germany");
						} else if (countrySpinner.getSelectedItem().toString().equals("+81(Japan)")) {
							selectedCountryCode = "81";
							selectedCountryText
									.setText("You have selected: Japan");
						} else if (countrySpinner.getSelectedItem().toString().equals(
								"+966(Saudi Arabia)")) {
							selectedCountryCode = "966";
							selectedCountryText
									.setText("You have selected: Saudi Arabia");
						} else if (countrySpinner.getSelectedItem().toString().equals(
								"+61(Australia)")) {
							selectedCountryCode = "61";
							selectedCountryText
									.setText("You have selected: Australia");
						} else if (countrySpinner.getSelectedItem().toString().equals(
								"+234(NiGeria)")) {
							// The label reads "NiGeria" while the text shows "Nigeria"; only the
							// exact label string matters for the match.
							selectedCountryCode = "234";
							selectedCountryText
									.setText("You have selected: Nigeria");
						} else if (countrySpinner.getSelectedItem().toString().equals(
								"+86(China)")) {
							selectedCountryCode = "86";
							selectedCountryText
									.setText("You have selected: China");
						} else if (countrySpinner.getSelectedItem().toString().equals(
								"+27(South Africa)")) {
							selectedCountryCode = "27";
							selectedCountryText
									.setText("You have selected: South Africa");
						} else if (countrySpinner.getSelectedItem().toString().equals(
								"+94(Sri Lanka)")) {
							selectedCountryCode = "94";
							selectedCountryText
									.setText("You have selected: Sri Lanka");
						} else if (countrySpinner.getSelectedItem().toString().equals(
								"+41(Switzerland)")) {
							selectedCountryCode = "41";
							selectedCountryText
									.setText("You have selected: Switzerland");
						} else if (countrySpinner.getSelectedItem().toString().equals(
								"+66(Thailand)")) {
							selectedCountryCode = "66";
							selectedCountryText
									.setText("You have selected: Thailand");
						} else if (countrySpinner.getSelectedItem().toString().equals(
								"+852(Hong Kong)")) {
							selectedCountryCode = "852";
							selectedCountryText
									.setText("You have selected: Hong Kong");
						} else if (countrySpinner.getSelectedItem().toString().equals(
								"+62(Indonesia)")) {
							selectedCountryCode = "62";
							selectedCountryText
									.setText("You have selected: Indonesia");
						}  else if (countrySpinner.getSelectedItem().toString().equals(
								"+48(Poland)")) {
							selectedCountryCode = "48";
							selectedCountryText
									.setText("You have selected: Poland");
						}else if (countrySpinner.getSelectedItem().toString().equals(
								"+34(Spain)")) {
							selectedCountryCode = "34";
							selectedCountryText
									.setText("You have selected: Spain");
						} else if (countrySpinner.getSelectedItem().toString().equals(
								"+256(Uganda)")) {
							selectedCountryCode = "256";
							selectedCountryText
									.setText("You have selected: Uganda");
						} else if (countrySpinner.getSelectedItem().toString().equals(
								"+249(Sudan)")) {
							selectedCountryCode = "249";
							selectedCountryText
									.setText("You have selected: Sudan");
						} else if (countrySpinner.getSelectedItem().toString().equals(
								"+263(Zimbabwe)")) {
							selectedCountryCode = "263";
							selectedCountryText
									.setText("You have selected: Zimbabwe");
						} else if (countrySpinner.getSelectedItem().toString().equals(
								"+54(Argentina)")) {
							selectedCountryCode = "54";
							selectedCountryText
									.setText("You have selected: Argentina");
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		findButton = findViewById(R.id.find);
		mobileNumberInput = findViewById(R.id.mobile_number);
		
		// The database is created and then opened once per onCreate, before the find button gets
		// its listener, and closed in onDestroy.
		locator = new TrueCallDatabase(getApplicationContext());
		locator.createDatabase();
		locator.openDatabase();
		findButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				// The checks below count characters of the raw text, not digits, so a space or a
				// plus sign counts toward the length.
				mobileNumber = mobileNumberInput.getText().toString();


				// Lengths 4 and 10 are accepted and return here; every other length falls into one
				// of the three dialogs below.
				if ( mobileNumber.length() == 4 || mobileNumber.length() == 10) {
					// only the first four digits are used for the lookup
					if (mobileNumber.length() == 10){
							// Example: "9876543210" becomes "9876", the same value a user typing
							// just "9876" produces.
							mobileNumber = mobileNumber.substring(0, 4);
							Log.d("mobile", mobileNumber);
						}	
					
					  intent = new Intent(MobileNumberLocatorActivity.this,
						DetailsActitity.class);
					  // The return keeps the dialog checks below from running once the details
					  // screen has been requested.
					  AdManager.loadInterstitialAndOpen(MobileNumberLocatorActivity.this, intent, false);
					return;
				}

				
				// Handles lengths 5 to 9, and the chain then catches 0 to 3 and 11 or more, so no
				// length ends without a dialog. All three dialogs show the same title and message
				// and differ only in the OK listener instance.
				if (mobileNumber.length()>4 && mobileNumber.length()<10) {

					AlertDialog.Builder alert = new AlertDialog.Builder(
							MobileNumberLocatorActivity.this);
					alert.setTitle("Confirm");
					alert.setMessage("Please enter a valid mobile Number");
					alert.setPositiveButton("OK", CancelDialogListener.INSTANCE);
					alert.create().show();
	
				}
				else
				if (mobileNumber.length() < 4) {
					// Reached for lengths 0 to 3, including an empty field.
					AlertDialog.Builder alert = new AlertDialog.Builder(
							MobileNumberLocatorActivity.this);
					alert.setTitle("Confirm");
					alert.setMessage("Please enter a valid mobile Number");

					alert.setPositiveButton("OK", CancelOnClickListener.INSTANCE);

					alert.create().show();
				} else
					if ( mobileNumber.length() > 10) {

					// Reached for lengths of 11 or more.
					AlertDialog.Builder alert = new AlertDialog.Builder(
							MobileNumberLocatorActivity.this);
					alert.setTitle("Confirm");
					alert.setMessage("Please enter a valid mobile Number");
	
					alert.setPositiveButton("OK", CancelAlertListener.INSTANCE);
	
					alert.create().show();
					}

			}
		});

	}
}
