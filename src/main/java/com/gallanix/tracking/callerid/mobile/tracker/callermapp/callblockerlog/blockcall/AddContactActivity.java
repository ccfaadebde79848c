/*
 * Collects a phone number and name to block, either typed in or filled from the device contact
 * picker, and stores the number when Add is tapped. onClick starts the picker with request code
 * 1523, and onActivityResult reads that contact's number, name and photo into the fields. Add
 * checks the length and appends the number to the '='-terminated "AllNumbers" string in the
 * "StoreData" preferences, then closes the screen. A BlockDbOpener is opened in onCreate and its
 * helper is closed in onDestroy; this class writes nothing through it.
 */
package com.gallanix.tracking.callerid.mobile.tracker.callermapp.callblockerlog.blockcall;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.quasavel.db.block.BlockDbOpener;

import com.google.android.material.snackbar.Snackbar;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.R;

public class AddContactActivity extends Activity implements View.OnClickListener {

    public EditText numberEditText;
    public EditText nameEditText;
    public Button addButton;
    public BlockDbOpener blockDbOpener;
    public ImageView pickContactsButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list_layout);

        // Opened for the activity's lifetime; onDestroy closes its helper.
        blockDbOpener = new BlockDbOpener(this);
        blockDbOpener.open();
        numberEditText = findViewById(R.id.editNumber);
        nameEditText = findViewById(R.id.editName);
        addButton = findViewById(R.id.button_add);
        pickContactsButton = findViewById(R.id.imageview_pickContacts);
        addButton.setOnClickListener(this);
        pickContactsButton.setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the contact-pick request started in onClick is handled; other request codes are
        // ignored, and resultCode is not read.
        switch (requestCode) {
            case 1523:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                    }
                }


                if (data != null) {
                    Uri uri = data.getData();

                    if (uri != null) {
                        Cursor c = null;
                        try {
                            // Asks the picked URI for only the number, display name and photo
                            // columns.
                            c = getContentResolver().query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.PHOTO_URI},
                                    null, null, null);

                            // Only the first row is used; a null or empty cursor leaves the fields
                            // as they were.
                            if (c != null && c.moveToFirst()) {
                                String number = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                String name = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                                String imageURI = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));


                                // A contact without a photo leaves whatever image the view already
                                // showed.
                                if (imageURI != null) {
                                    ((ImageView) findViewById(R.id.imageViewOfContactPerson)).setImageURI(Uri.parse(imageURI));
                                }


                                Log.d("AddContactActivity", "onActivityResult: " + number);
                                // Only spaces are stripped: "555 123 4567" becomes "5551234567",
                                // but dashes or brackets stay and count toward the length check on
                                // Add.
                                numberEditText.setText(number.replaceAll(" ", ""));
                                nameEditText.setText(name);
                                Log.d("AddContactActivity", "onActivityResult: " + name);
                            }
                        } finally {
                            // The finally block closes the cursor even if a column lookup or
                            // setText throws.
                            if (c != null) {
                                c.close();
                            }
                        }

                    }

                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.imageview_pickContacts:

                Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Setting the phone content type makes the picker return a phone-number row, which
                // is what the column query in onActivityResult expects.
                contactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

                startActivityForResult(contactIntent, 1523);

                break;
            case R.id.button_add:

                // Needs at least 7 characters: "12345" shows the snackbar and keeps the screen
                // open.
                if (numberEditText.getText().toString() != null && numberEditText.getText().toString().length() >= 7) {


                    SharedPreferences preferences = getSharedPreferences("StoreData", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // The default "=" stands for an empty store and is what the next test compares
                    // against.
                    String allNumbers = preferences.getString("AllNumbers", "=");
                    Log.d("AddContactActivity", "onClick: " + "1111" + allNumbers);
                    // numbers are stored as one string, each followed by '='
                    if (preferences.getString("AllNumbers", "=").equals("=")) {
                        Log.d("AddContactActivity", "onClick: " + "qqqq" + numberEditText.getText().toString());
                        editor.putString("AllNumbers", numberEditText.getText().toString() + "=");
                        editor.apply();
                    } else {

                        // Uses commit, which writes synchronously, while the first-number branch
                        // uses apply; finish runs after either one.
                        editor.putString("AllNumbers", preferences.getString("AllNumbers", "=") + numberEditText.getText().toString() + "=");
                        editor.commit();

                    }
                    finish();

                } else {
                    // setDuration replaces the short length given to make, so the message stays up
                    // for the long duration.
                    Snackbar.make(addButton, "please enter correct contact number", Snackbar.LENGTH_SHORT).setDuration(Snackbar.LENGTH_LONG).show();

                }

                break;


        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        blockDbOpener.helper.close();

    }

}
