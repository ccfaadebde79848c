/*
 * Lets the user add a phone number to the block list, either typed in or picked from the device
 * contacts. Picking opens the system contact picker with request code 1111. onActivityResult then
 * fills the name and number fields from the first phone row of the chosen contact. The block
 * button calls blockNumber, which stores the number through the static BlacklistDao created in
 * onCreate and shows the name and the chosen spinner type in textView1. It then opens a dialog
 * that either clears the fields for another entry or finishes the screen.
 */
package com.gallanix.tracking.callerid.mobile.tracker.callermapp.callblockerlog.numblock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.gallanix.tracking.callerid.mobile.tracker.callermapp.R;
import app.ads.AdManager;
import app.quasavel.db.BlacklistDao;
import app.quasavel.db.BlacklistEntry;

public class NumBlockActivity extends Activity {

	public static Button buttonRef;
	public static SharedPreferences prefsRef;

	public EditText contactName;
	public EditText contactNumber;
	public String blockType;
	/**
	 * Static and replaced by a new BlacklistDao on every onCreate, so it always refers to the DAO
	 * made by the most recently created instance.
	 */
	public static BlacklistDao blockListManager;
	public static Button buttonSource;
	public static SharedPreferences prefsSource;
	
	/**
	 * Kept as a field so onCreate can attach it to the from_contacts button; it only forwards the
	 * click to onPickContactClick.
	 */
	public View.OnClickListener pickContactListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            onPickContactClick(v);
        }
    };

	public void blockNumber() {
		// An entry is inserted only when both fields are non-blank after trimming. Otherwise
		// nothing is stored, textView1 is left unchanged and a toast asks for both.
		if (contactName.getText().toString().trim().length() > 0 && contactNumber.getText().toString().trim().length() > 0) {
			final BlacklistEntry entry = new BlacklistEntry();
			// The stored number is the contactNumber text as typed or picked, untrimmed; the name
			// is only shown in textView1.
			entry.phoneNumber = contactNumber.getText().toString();
			// The insert happens before the dialog is shown, so choosing Cancel in
			// showConfirmation closes the screen with the entry already stored.
			blockListManager.insert(entry);
			TextView textView= findViewById(R.id.textView1);
			// Example: name "Shop" with blockType "X" shows "Shop X is blocked".
			textView.setText(contactName.getText().toString()+" "+blockType + " is blocked");
			showConfirmation();
		} else {
			Toast.makeText(this, "Please enter the name and the number", Toast.LENGTH_SHORT).show();
		}
	}

	public void clearInputs() {

		contactName.setText("");
		contactNumber.setText("");

	}

	public void closeScreen() {

		finish();

	}
	
	/**
	 * Add More empties both fields through clearInputs so another number can be typed or picked,
	 * while Cancel calls closeScreen, which finishes the activity.
	 */
	public final void showConfirmation() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		
			alert.setMessage("Phone Number added to block list successfully !!");
            alert.setPositiveButton("Add More",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					clearInputs();

					
				}
			});

			 alert.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					closeScreen();
				}
			});

		alert.create().show();

	}

	public void onPickContactClick(View v) {

		// ACTION_PICK on Contacts.CONTENT_URI returns a contact URI whose last path segment is the
		// contact ID that onActivityResult uses in its query.
		Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(i, 1111);

	}

	
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {

			Log.d("msg",requestCode+" : "+resultCode);
			 // The 1111 here must match the request code used in onPickContactClick. A
			 // cancelled pick leaves both fields as they were.
			 if (requestCode == 1111 && resultCode == RESULT_OK) {
			        // picked contact returned successfully
			        try {
			            // Get Contact URI
			            Uri contactUri = data.getData();
			            Log.d("msg",contactUri.toString());
			            // Get contact _ID
			            String contactID = contactUri.getLastPathSegment();
			            // Query the phone numbers of the picked contact
			            Cursor cursor = getContentResolver().query(
			                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
			                    null,
			                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
			                            + "=?",
			                    new String[] { contactID }, null);
			 
			            // Only the first phone row is read, so a contact with several numbers
			            // yields just one. A contact with no phone rows sets both fields to empty
			            // strings.
			            int nameIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			            int phnIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1);
			 
			            String contactName = "";
			            String phones = "";
			 
			            if (cursor.moveToFirst()) {
			                contactName = cursor.getString(nameIdx);
			                try {
			                    phones = cursor.getString(phnIdx);
			                    // remove space
			                    phones = phones.replace(" ", "");
			                    phones = phones.replace("-", "");
			                } catch (Exception e) {
			                    Log.e("msg", "Failed to get data");
			                }
			            }
			        	
			            cursor.close();
			 
			            // The local contactName declared above shadows the EditText field, hence
			            // the explicit this.
			            this.contactName.setText(contactName);
			            contactNumber.setText(phones);
			 
			        } catch (Exception e) {
			            // A failure before the fields are set, such as a null result Intent, is
			            // logged and leaves both fields unchanged.
			            Log.e("msg", "Failed to get data");
			        }
			         }
    }
	
	@Override

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_numblock);
		
	       AdManager.loadNativeAd(this);

		EditText phoneNo = findViewById(R.id.phoneno);
		EditText phoneEditText = findViewById(R.id.phone_et);

		blockListManager = new BlacklistDao(this);

		contactName = findViewById(R.id.contact_name);
		contactNumber = findViewById(R.id.contact_number);
		Button pickContactButton = findViewById(R.id.from_contacts);
        pickContactButton.setOnClickListener(pickContactListener);

		Button blockButton = findViewById(R.id.button1);
		
		Spinner spinner1 = findViewById(R.id.spinner1);
		final String[] blockTypes = getResources().getStringArray(R.array.block);

		// Starts as the first array entry so blockNumber has a type even if the spinner never
		// reports a selection.
		blockType = blockTypes[0];

		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The spinner position indexes R.array.block directly, so the spinner's items must
				// follow the same order as that array.
				blockType = blockTypes[position];
				Log.i("", "view==" + view + " position" + position + " id" + id + " parent" + parent);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				blockType = blockTypes[0];
			}
		});

		blockButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Copies the static source button and preferences into buttonRef and prefsRef
				// before blockNumber runs.
				buttonRef = NumBlockActivity.buttonSource;
				NumBlockActivity.prefsRef = NumBlockActivity.prefsSource;
				blockNumber();
			}
		});

	}
}
