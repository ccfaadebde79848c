/*
 * Shows a caller-details screen for a dialled number: the number arrives as the "number" extra
 * (Outgoing puts it there), is shown with its contact name, and is split by length into an area
 * code and a four-character prefix for TrueCallDatabase.queryNumber. The first result row gives an
 * operator name (column 3), which picks a logo and fills the provider text, and a location (column
 * 4). A call-state listener, registered in onCreate and removed in onDestroy, waits for the phone
 * to go idle, then starts EndCallActivity with the same number and closes this screen. Cursor and
 * database are closed before onCreate returns, so nothing from the lookup stays open while the
 * screen is shown.
 */
package com.gallanix.tracking.callerid.mobile.tracker.callermapp.mobilelocator.itsl;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.endcall.EndCallActivity;
import app.quasavel.dialog.TrueCallDatabase;

import com.gallanix.tracking.callerid.mobile.tracker.callermapp.R;

public class OutgoingScreenAct extends AppCompatActivity {

    /**
     * A new helper is built in every onCreate and released through its helper field at the end of
     * that method; outside onCreate it refers to a closed database.
     */
    public TrueCallDatabase database;
    /**
     * Bound only after the number check in onCreate; if the screen finishes early for a missing
     * number they stay null.
     */
    public TextView mobileNumberView, provider, location,contactName;

    /**
     * Static, so every instance of this screen shares it and each onCreate overwrites it. It is
     * closed before onCreate returns, so it holds no readable rows afterwards.
     */
    public static Cursor lookupCursor;
    public ImageView providerImage;

    public Button closeButton;
    public String areaCode;

    /**
     * Kept as a field so that onDestroy can pass this same instance to listen with LISTEN_NONE;
     * unregistering works per listener object.
     */
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Idle after an outgoing call means the call has ended. The summary screen gets the
            // number this screen was started with (the callback reports a number only while
            // ringing), and this screen closes.
            if ((TelephonyManager.CALL_STATE_IDLE == state)) {
                Log.d("TAG", "onCallStateChanged: ");

                // Started from the activity's own context, so unlike the start from the Outgoing
                // receiver no FLAG_ACTIVITY_NEW_TASK is added.
                Intent intent = new Intent(OutgoingScreenAct.this, EndCallActivity.class);
                intent.putExtra("number",getIntent().getStringExtra("number"));
                startActivity(intent);
                // Finishing leads to onDestroy, which unregisters this listener.
                finish();

            }
            else if (TelephonyManager.CALL_STATE_RINGING == state) {
                // Device is Ringing, <number> here contains the incoming caller Id
                Log.d("ringing", "onCallStateChanged: ");
            }
            else if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                // Device call state is OFFHOOK, for Answered and Outgoing calls
            }
            else {
                // States other than idle, ringing and off-hook are only logged.
                try {
                    Log.d("activity dialer", "Unknown phone state=" + state);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Asks the contacts provider's PhoneLookup filter URI, which does the number matching itself,
     * so no selection is passed. Uri.encode escapes characters such as '+' so the whole number
     * fits in one path segment. Only the first match's display name is returned; no match, a null
     * cursor or any exception gives "UnKnown".
     */
    public String lookupContactName(String contactNumber, Context context) {
        String contactName = "UnKnown";
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(contactNumber));
            String[] projection = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME };
            ContentResolver cr = context.getContentResolver();
            Cursor cursor = cr.query(uri, projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    contactName = cursor.getString(0);
                }
                // Closed whether or not a row was found.
                cursor.close();
            }
        } catch (Exception e) {
            // lookup failures fall back to "UnKnown"
        }
        return contactName;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must hold every view id looked up below.
        setContentView(R.layout.toast_custom_layout);

        String number = getIntent().getStringExtra("number");

        // finish() only schedules the close, so onCreate returns at once: with no number there is
        // nothing to show and no call to follow.
        if(number==null) {
            finish();
            return;
        }
        else if(number.isEmpty()) {
            finish();
            return;
        }


        // Looked up only once a non-empty number is known to exist.
        mobileNumberView = findViewById(R.id.tv_mobile_no);
        provider = findViewById(R.id.privider);
        location = findViewById(R.id.location);
        providerImage = findViewById(R.id.privider_image);
        closeButton = findViewById(R.id.btn_close);
        contactName = findViewById(R.id.tv_contact);

        // Closing the screen by hand also ends call tracking, since onDestroy unregisters the
        // listener.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The full number as dialled is displayed; the split below changes only the local copy
        // used for the query.
        mobileNumberView.setText(number);

        // Each call runs a separate contacts query. When no contact matches, the fallback
        // "UnKnown" is not equal to "", so it is what the view shows.
        if (!lookupContactName(String.valueOf(number), this.getApplicationContext()).equals("")){
            contactName.setText(lookupContactName(String.valueOf(number), this.getApplicationContext()));
        }

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Registering the listener is what triggers the switch to EndCallActivity when the
            // call ends. onDestroy unregisters it.
            telephonyManager.listen(phoneStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
            telephonyManager
                    .getSimOperator();
        }
        else {
            // Without a TelephonyManager the end of the call can't be followed. Unlike the number
            // checks above there is no return here, so the lookup below still runs before the
            // screen closes.
            finish();
        }


        // split the dialled number into area code and number prefix
        if (number != null) {
            // This is the same split as in Outgoing, by the whole number's length. For
            // "+919876543210" it gives areaCode "91" and number "9876"; other lengths stay whole.
            switch (number.length()) {
                // For a 10-character number the area code is fixed: "9876543210" gives areaCode
                // "91" and number "9876".
                case 10:
                    areaCode = "91";
                    number = number.substring(0, 4);
                    break;
                // 12 characters with no '+': "919876543210" gives areaCode "91" and number "9876".
                case 12:
                    areaCode = number.substring(0, 2);
                    number = number.substring(2, 6);
                    break;
                // Index 0 is skipped because the number is expected to start with '+'.
                case 13:
                    areaCode = number.substring(1, 3);
                    number = number.substring(3, 7);
                    break;
                // 14 characters give a three-character code: "+9771234567890" gives areaCode "977"
                // and number "1234". For any other length areaCode keeps its field value, null on
                // a new screen, and the whole number is queried.
                case 14:
                    areaCode = number.substring(1, 4);
                    number = number.substring(4, 8);
                    break;
            }
        }


        // The same create, open, query sequence as in Outgoing.
        database = new TrueCallDatabase(this);
        database.createDatabase();
        database.openDatabase();


        // The result replaces the static lookupCursor; it is closed, with the database, once read
        // at the end of onCreate.
        lookupCursor = database.queryNumber(number, areaCode);

        // With no matching row the logo and the provider and location texts keep whatever the
        // layout sets, and the cursor is still closed below.
        if (lookupCursor.getCount() > 0) {

            // Only the first row is read, even if the query returns several.
            lookupCursor.moveToFirst();

            // Column 3 is compared case-insensitively against each name in turn, and the first
            // match chooses the drawable. Several names share one drawable, for example both
            // Reliance entries, or "MTN" and "MTN Irancell".
            if (lookupCursor.getString(3).equalsIgnoreCase("idea")) {
                providerImage.setImageResource(R.drawable.idea);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("airtel")) {
                providerImage.setImageResource(R.drawable.airtel);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("vodafone")) {
                providerImage.setImageResource(R.drawable.vodafone);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("aircel")) {
                providerImage.setImageResource(R.drawable.aircel);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("RELIANCE CDMA")) {
                providerImage.setImageResource(R.drawable.relliance);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("CELLONE GSM")) {
                providerImage.setImageResource(R.drawable.cellone);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("LOOP MOBILE")) {
                providerImage.setImageResource(R.drawable.loop);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("TATA INDICOM")) {
                providerImage.setImageResource(R.drawable.tataindicom);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("DATACOM")) {
                providerImage.setImageResource(R.drawable.datacom);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("ETISALAT")) {
                providerImage.setImageResource(R.drawable.etisalat);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("DOLPHIN")) {
                providerImage.setImageResource(R.drawable.dolphin);
            }

            else if (lookupCursor.getString(3).equalsIgnoreCase("RELIANCE GSM")) {
                providerImage.setImageResource(R.drawable.relliance);
            }

            else if (lookupCursor.getString(3).equalsIgnoreCase("UNINOR")) {
                providerImage.setImageResource(R.drawable.uninor);
            }

            else if (lookupCursor.getString(3).equalsIgnoreCase("S TEL")) {
                providerImage.setImageResource(R.drawable.stel);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("MTS CDMA")) {
                providerImage.setImageResource(R.drawable.mts);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("TATA DOCOMO")) {
                providerImage.setImageResource(R.drawable.docomo);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("CELLONE GSM")) {
                providerImage.setImageResource(R.drawable.cellone);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("PING CDMA")) {
                providerImage.setImageResource(R.drawable.ping);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("SPICE")) {
                providerImage.setImageResource(R.drawable.spice);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("T24 (BIG BAZAAR)")) {
                providerImage.setImageResource(R.drawable.t24);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("VIRGIN MOBILE GSM")) {
                providerImage.setImageResource(R.drawable.virgin);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("WIND")) {
                providerImage.setImageResource(R.drawable.wind);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("Vodafone")) {
                providerImage.setImageResource(R.drawable.vodafone);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("H3G")) {
                providerImage.setImageResource(R.drawable.h3g);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("Mobilink")) {
                providerImage.setImageResource(R.drawable.mobilink);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("Zong")) {
                providerImage.setImageResource(R.drawable.zong);
            }

            else if (lookupCursor.getString(3).equalsIgnoreCase("SCOM")) {
                providerImage.setImageResource(R.drawable.scom);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("Isle of Man")) {
                providerImage.setImageResource(R.drawable.ilse);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("Comcel")) {
                providerImage.setImageResource(R.drawable.comcel);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("DiGi")) {
                providerImage.setImageResource(R.drawable.digi);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("RighTel")) {
                providerImage.setImageResource(R.drawable.rightel);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("MTN Irancell")) {
                providerImage.setImageResource(R.drawable.irn);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("AT&T")) {
                providerImage.setImageResource(R.drawable.att);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("Verizon")) {
                providerImage.setImageResource(R.drawable.verizon);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("Verizon")) {
                providerImage.setImageResource(R.drawable.verizon);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("T-Mobile")) {
                providerImage.setImageResource(R.drawable.tmobile);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("E-Plus")) {
                providerImage.setImageResource(R.drawable.eplus);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("STC")) {
                providerImage.setImageResource(R.drawable.stc);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("Mobily")) {
                providerImage.setImageResource(R.drawable.mobily);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("Zain")) {
                providerImage.setImageResource(R.drawable.zain);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("Visafone")) {
                providerImage.setImageResource(R.drawable.visafone);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("China Unicom")) {
                providerImage.setImageResource(R.drawable.chinaunicom);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("Telkom Mobile")) {
                providerImage.setImageResource(R.drawable.telcom);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("Natel D")) {
                providerImage.setImageResource(R.drawable.telcom);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("Matrix")) {
                providerImage.setImageResource(R.drawable.matrix);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("MTN")) {
                providerImage.setImageResource(R.drawable.irn);
            }
            else if (lookupCursor.getString(3).equalsIgnoreCase("Net One")) {
                providerImage.setImageResource(R.drawable.netone);
            }



            else {
                // Any operator name not in the list gets the generic "not available" image.
                providerImage.setImageResource(R.drawable.notavailable);
            }
            // Column 4 is shown as the location and column 3 as the provider, as stored in the
            // database, so the text's case may differ from the literal it matched.
            location.setText(lookupCursor.getString(4));
            provider.setText(lookupCursor.getString(3));


            SharedPreferences prefs = getSharedPreferences("call_setings", Context.MODE_PRIVATE);

            boolean incoming = prefs.getBoolean("in_call_value", true);

            Log.d("value", incoming + "");
        }
        // Both are released whether or not a row was found, so the screen holds no database handle
        // while it stays up waiting for the call to end.
        lookupCursor.close();
        database.helper.close();
    }

    /**
     * Stops call-state callbacks for this screen however it was closed: by the close button, by
     * the idle state, or by finishing early in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fetched again rather than kept from onCreate; the null check mirrors the one there.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }
}
