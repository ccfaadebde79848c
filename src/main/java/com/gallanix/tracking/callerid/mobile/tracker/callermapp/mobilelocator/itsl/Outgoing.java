package com.gallanix.tracking.callerid.mobile.tracker.callermapp.mobilelocator.itsl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import app.quasavel.dialog.TrueCallDatabase;

/**
 * Receives the dialled number from the outgoing-call broadcast and looks up its operator data in
 * the local database.
 */
public class Outgoing extends BroadcastReceiver {
    public TrueCallDatabase database;
    public String areaCode;
    @Override
    public void onReceive(Context context, Intent intent) {

        // This extra holds the number as dialled, so it may include a leading plus and country
        // code.
        String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        String dialledNumber = number;

        SharedPreferences prefs = context.getSharedPreferences("call_setings", Context.MODE_PRIVATE);
        // This value is read but has no effect on anything below.
        boolean isMyServiceEnabled = prefs.getBoolean("out_call_value", true);

        // split the dialled number into area code and number prefix
        try {
            if (number != null) {
                // The whole number's length decides the split: "+919876543210" (13) gives areaCode
                // "91" and number "9876", "9876543210" (10) gives "91" and "9876". Other lengths
                // are used as they are.
                switch (number.length()) {
                    case 10:
                        areaCode = "91";
                        number = number.substring(0, 4);
                        break;
                    case 12:
                        areaCode = number.substring(0, 2);
                        number = number.substring(2, 6);
                        break;
                    case 13:
                        areaCode = number.substring(1, 3);
                        number = number.substring(3, 7);
                        break;
                    case 14:
                        areaCode = number.substring(1, 4);
                        number = number.substring(4, 8);
                        break;
                }
            }
        } catch (Exception e) {
            // numbers too short to split are used as they are
        }


        // This logs and queries whatever number holds after the split.
        Log.d("Number", number);
        // A new database helper is created and opened on every broadcast, and closed after the query.
        database = new TrueCallDatabase(context);
        database.createDatabase();
        database.openDatabase();
        database.queryNumber(number, areaCode).close();
        database.helper.close();

        // The caller-details screen gets the number as dialled and splits it itself.
        Intent screen = new Intent(context, OutgoingScreenAct.class).putExtra("number", dialledNumber);
        context.startActivity(screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
