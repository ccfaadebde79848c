/*
 * Shows an after-call screen for one phone number. The screen gives the caller's contact name, the
 * carrier and region looked up in a local number database, and shortcuts to call, text, block,
 * search or open a map. onCreate reads the "number" extra and cuts it to a country code and a
 * four-digit prefix. It then queries TrueCallDatabase once and keeps the resulting cursor in a
 * field. The track listener reads that cursor to pick map coordinates, and onDestroy closes the
 * cursor and the database helper. Column 3 of the cursor is treated as the carrier name and column
 * 4 as the region name.
 */
package app.endcall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.quasavel.dialog.TrueCallDatabase;

import app.util.CallUtils;

import com.gallanix.tracking.callerid.mobile.tracker.callermapp.R;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.callblockerlog.blockcall.BlockCallActivity;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.mobilelocator.MobileNumberLocatorActivity;

import java.util.Locale;

/**
 * Activity state shared between onCreate, the click listeners and onDestroy. Most fields hold
 * views found in onCreate. locationCursor and carrierDatabase must stay open for the whole life of
 * the activity, because the track listener reads the cursor long after onCreate returns.
 */
public class EndCallActivity extends Activity {
    public TextView locationView;
    public TextView providerView;
    public TextView mobileNumberView;
    public TextView contactNameView;
    /**
     * Result of carrierDatabase.queryNumber, kept open after onCreate so the track listener can
     * test its row count and region column. It is closed in onDestroy.
     */
    public Cursor locationCursor;
    public Button closeButton;
    /**
     * One fade from full to 40% opacity, created in onCreate and started on whichever of the five
     * action layouts is tapped.
     */
    public AlphaAnimation clickAnimation;
    public LinearLayout searchLayout;
    public LinearLayout callLayout;
    public LinearLayout messageLayout;
    public LinearLayout blockLayout;
    public LinearLayout trackLayout;
    /**
     * Set only by the length switch in onCreate. For number lengths other than 10, 12, 13 or 14,
     * it stays null when passed to queryNumber.
     */
    public String countryCode;

    /**
     * Coordinates written by the track listener just before they are formatted into a geo: URI.
     * Their starting values equal those of the first region branch.
     */
    public double latitude;
    public double longitude;
    public ImageView providerImage;
    /**
     * Opened in onCreate and closed through its helper field in onDestroy. Its cursor is the only
     * source of carrier and region text on this screen.
     */
    public TrueCallDatabase carrierDatabase;

    public EndCallActivity() {
        // Initial coordinates, replaced when the track button resolves a region.
        this.latitude = 16.5;
        this.longitude = 80.64;
    }

    /**
     * Returns the display name of the first contact matching the number. It returns "UnKnown" when
     * the provider gives no cursor, when the cursor has no rows, or when the query throws. Without
     * contacts permission, the provider's SecurityException is absorbed here and the caller still
     * gets "UnKnown".
     */
    public String lookupContactName(String number, Context context) {
        String name = "UnKnown";
        try {
            // Uri.encode turns the number into a single path segment. For example, "+919876543210"
            // becomes "%2B919876543210", so the plus sign survives in the filter URI. Only the
            // display_name column is requested, so getString(0) below reads it.
            Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)), new String[]{"display_name"}, null, null, null);
            if (!(cursor == null)) {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
                // The cursor is closed only on the non-null path. An exception thrown before this
                // point skips the close and falls to the empty catch.
                cursor.close();
            }
        } catch (Exception ignored) {

        }
        return name;
    }

    /**
     * Builds the whole screen. It reads the number from the launching intent, wires the five
     * action layouts and the close button, fills the contact name, derives a country code and
     * prefix from the number's length, then queries the carrier database and shows the first row's
     * carrier and region. The database steps at the end must complete before any tap on the track
     * layout, which reads locationCursor.
     */
    @SuppressLint({"WrongViewCast", "NewApi"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_call);

        clickAnimation = new AlphaAnimation(1F, 0.4F);
        // This local copy is cut down to a four-digit prefix further on. The listeners therefore
        // re-read the extra from getIntent() to get the full number, and being reassigned this
        // local could not be captured by them anyway.
        String number = getIntent().getStringExtra("number");

        ImageView callImageView = findViewById(R.id.btn_call);
        ImageView messageImageView = findViewById(R.id.btn_msg);
        ImageView blockImageView = findViewById(R.id.btn_block_num);
        ImageView trackImageview = findViewById(R.id.btn_track);
        ImageView searchImageview = findViewById(R.id.btn_search);
        contactNameView = findViewById(R.id.tv_contact);
        callLayout = findViewById(R.id.lay_call);
        messageLayout = findViewById(R.id.lay_msg);
        blockLayout = findViewById(R.id.lay_block);
        trackLayout = findViewById(R.id.lay_track);
        searchLayout = findViewById(R.id.lay_search);
        Button btn_refresh_endcall = findViewById(R.id.btn_refresh_endcall);
        CheckBox cb_start_muted_endcall = findViewById(R.id.cb_start_muted_endcall);
        TextView tv_video_status_endcall = findViewById(R.id.tv_video_status_endcall);
        closeButton = findViewById(R.id.btn_close);
        // Closing only finishes this activity. The database and its cursor are released in
        // onDestroy.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Places the call directly instead of opening the dialer. Intent.ACTION_CALL needs the
        // CALL_PHONE permission at run time, and startActivity throws if it has not been granted,
        // which is why the lint warning is suppressed here.
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("MissingPermission")
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                Intent intent = new Intent(Intent.ACTION_CALL);
                // The "tel:" scheme comes from CallUtils.buildUri and is followed by the full
                // number from the intent extra, not the trimmed local prefix.
                Uri number = Uri.parse(CallUtils.buildUri("tel:").append(getIntent().getStringExtra("number")).toString());
                intent.setData(number);
                startActivity(intent);
            }
        });

        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                // ACTION_VIEW with an "sms:" URI asks the system for a messaging app addressed to
                // the full number from the intent.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri number = Uri.parse(CallUtils.buildUri("sms:").append(getIntent().getStringExtra("number")).toString());
                intent.setData(number);
                startActivity(intent);
            }
        });

        blockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                // Opens the block screen with no extras, so that screen receives nothing about the
                // current number.
                Intent blocklog = new Intent(getApplicationContext(), BlockCallActivity.class);
                startActivity(blocklog);
            }

        });

        // Turns the region in column 4 of the looked-up row into map coordinates and hands them to
        // a map app through a geo: URI. It then finishes this activity. When the lookup returned
        // no rows, it goes straight to the fallback point 21, 78.
        trackLayout.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               view.startAnimation(clickAnimation);
                                               // Only checks the row count; the row position was
                                               // set by moveToFirst in onCreate. Each matchRegion
                                               // call passes the cursor, column index 4 and a
                                               // label, and the first label that returns true in a
                                               // chain decides that chain's coordinates.
                                               if (locationCursor.getCount() > 0) {
                                                   if (CallUtils.matchRegion(locationCursor, 4, "Andhra Pradesh Telecom Region")) {
                                                       latitude = 16.5;
                                                       longitude = 80.64;

                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "WestBengal Telecom Region")) {
                                                       latitude = 22.5667;
                                                       longitude = 88.3667;

                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Uttar Pradesh(W) & Uttarakhand Telecom Region")) {
                                                       latitude = 26.85;
                                                       longitude = 80.91;

                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Uttar Pradesh(E) Telecom Region")) {
                                                       latitude = 26.85;
                                                       longitude = 80.91;

                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "TamilNadu Telecom Region")) {
                                                       latitude = 13.09;
                                                       longitude = 80.27;

                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Rajasthan Telecom Region")) {
                                                       latitude = 26.5727;
                                                       longitude = 73.8390;

                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Punjab Telecom Region")) {
                                                       latitude = 30.79;
                                                       longitude = 76.78;

                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Orissa Telecom Region")) {
                                                       latitude = 20.15;
                                                       longitude = 85.5;

                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "NorthEastIndia Telecom Region")) {
                                                       latitude = 26.0;
                                                       longitude = 92.7;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Mumbai  Telecom Region")) {
                                                       latitude = 18.9750;
                                                       longitude = 72.8258;

                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Maharashtra Telecom Region")) {
                                                       latitude = 18.9750;
                                                       longitude = 72.8258;

                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Madhya Pradesh & Chhattisgarh Telecom  Region")) {
                                                       latitude = 23.25;
                                                       longitude = 77.417;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Kolkata Telecom Region")) {
                                                       latitude = 22.5667;
                                                       longitude = 88.3667;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Kerala Telecom Region")) {
                                                       latitude = 8.5074;
                                                       longitude = 76.9730;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Karnataka Telecom Region")) {
                                                       latitude = 12.9702;
                                                       longitude = 77.5603;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Jammu&Kashmir Telecom Region")) {
                                                       latitude = 33.45;
                                                       longitude = 76.24;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Himachal Pradesh Telecom Region")) {
                                                       latitude = 31.1033;
                                                       longitude = 77.1722;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Haryana Telecom Region")) {
                                                       latitude = 30.73;
                                                       longitude = 76.78;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Gujarat Telecom Region")) {
                                                       latitude = 23.2167;
                                                       longitude = 72.6833;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Delhi Telecom Region")) {
                                                       latitude = 28.6139;
                                                       longitude = 77.209;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Chennai Telecom Region")) {
                                                       latitude = 13.0827;
                                                       longitude = 80.2707;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Bihar & Jharkhand Telecom Region")) {
                                                       latitude = 25.37;
                                                       longitude = 85.13;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Assam Telecom Region")) {
                                                       latitude = 26.14;
                                                       longitude = 91.77;
                                                   }
                                                   // This chain runs after the one above with the same
                                                   // labels plus country and city labels. Every path
                                                   // through it, including the final else, assigns both
                                                   // coordinates, so its outcome is what the geo: URI
                                                   // receives. For example, a row whose region matches
                                                   // "Kerala Telecom Region" gives 8.5074, 76.9730
                                                   // here.
                                                   if (CallUtils.matchRegion(locationCursor, 4, "Andhra Pradesh Telecom Region")) {
                                                       latitude = 16.5;
                                                       longitude = 80.64;

                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "WestBengal Telecom Region")) {
                                                       latitude = 22.5667;
                                                       longitude = 88.3667;

                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Uttar Pradesh(W) & Uttarakhand Telecom Region")) {
                                                       latitude = 26.85;
                                                       longitude = 80.91;

                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Uttar Pradesh(E) Telecom Region")) {
                                                       latitude = 26.85;
                                                       longitude = 80.91;

                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "TamilNadu Telecom Region")) {
                                                       latitude = 13.09;
                                                       longitude = 80.27;

                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Rajasthan Telecom Region")) {
                                                       latitude = 26.5727;
                                                       longitude = 73.8390;

                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Punjab Telecom Region")) {
                                                       latitude = 30.79;
                                                       longitude = 76.78;

                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Orissa Telecom Region")) {
                                                       latitude = 20.15;
                                                       longitude = 85.5;

                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "NorthEastIndia Telecom Region")) {
                                                       latitude = 26.0;
                                                       longitude = 92.7;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Mumbai  Telecom Region")) {
                                                       latitude = 18.9750;
                                                       longitude = 72.8258;

                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Maharashtra Telecom Region")) {
                                                       latitude = 18.9750;
                                                       longitude = 72.8258;

                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Madhya Pradesh & Chhattisgarh Telecom  Region")) {
                                                       latitude = 23.25;
                                                       longitude = 77.417;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Kolkata Telecom Region")) {
                                                       latitude = 22.5667;
                                                       longitude = 88.3667;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Kerala Telecom Region")) {
                                                       latitude = 8.5074;
                                                       longitude = 76.9730;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Karnataka Telecom Region")) {
                                                       latitude = 12.9702;
                                                       longitude = 77.5603;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Jammu&Kashmir Telecom Region")) {
                                                       latitude = 33.45;
                                                       longitude = 76.24;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Himachal Pradesh Telecom Region")) {
                                                       latitude = 31.1033;
                                                       longitude = 77.1722;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Haryana Telecom Region")) {
                                                       latitude = 30.73;
                                                       longitude = 76.78;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Gujarat Telecom Region")) {
                                                       latitude = 23.216700;
                                                       longitude = 72.683300;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Delhi Telecom Region")) {
                                                       latitude = 28.6139;
                                                       longitude = 77.209;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Chennai Telecom Region")) {
                                                       latitude = 13.0827;
                                                       longitude = 80.2707;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Bihar & Jharkhand Telecom Region")) {
                                                       latitude = 25.37;
                                                       longitude = 85.13;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Assam Telecom Region")) {
                                                       latitude = 26.14;
                                                       longitude = 91.77;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Italy")) {
                                                       latitude = 41.9000;
                                                       longitude = 12.4833;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Pakistan")) {
                                                       latitude = 33.6667;
                                                       longitude = 73.166700;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "New Zealand")) {
                                                       latitude = -42.0;
                                                       longitude = 174.0;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "United Kingdom")) {
                                                       latitude = 51.5;
                                                       longitude = -0.1167;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Colombia")) {
                                                       latitude = 4.5833;
                                                       longitude = -74.0667;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Malaysia")) {
                                                       latitude = 3.1333;
                                                       longitude = 101.7;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Iran")) {
                                                       latitude = 32.0;
                                                       longitude = 53.0;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Boston ")) {
                                                       latitude = 42.3601;
                                                       longitude = -71.0589;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "US Region")) {
                                                       latitude = 42.3601;
                                                       longitude = -71.0589;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Cambridge")) {
                                                       latitude = 42.3601;
                                                       longitude = -71.0589;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Germany")) {
                                                       latitude = 52.5167;
                                                       longitude = 13.3833;
                                                   } else if (CallUtils.matchRegion(locationCursor, 4, "Takano")) {
                                                       latitude = 35.6833;
                                                       longitude = 139.7667;
                                                   }else if (CallUtils.matchRegion(locationCursor, 4, "Niijima island")) {
                                                       latitude = 35.6833;
                                                       longitude = 139.7667;
                                                   }else if (CallUtils.matchRegion(locationCursor, 4, "Kashihara")) {
                                                       latitude = 35.6833;
                                                       longitude = 139.7667;
                                                   }else if (CallUtils.matchRegion(locationCursor, 4, "Saudi ")) {
                                                       latitude = 24.0;
                                                       longitude = 45.0;
                                                   }else if (CallUtils.matchRegion(locationCursor, 4, "Nigeria")) {
                                                       latitude = 8.0;
                                                       longitude = 10.0;
                                                   }else if (CallUtils.matchRegion(locationCursor, 4, "China")) {
                                                       latitude = 35;
                                                       longitude = 103;
                                                   }else if (CallUtils.matchRegion(locationCursor, 4, "South Africa")) {
                                                       latitude = -30;
                                                       longitude = 25;
                                                   }else if (CallUtils.matchRegion(locationCursor, 4, "Sri Lanka")) {
                                                       latitude = 7;
                                                       longitude = 81;
                                                   }else if (CallUtils.matchRegion(locationCursor, 4, "Switzerland")) {
                                                       latitude = 46.8333;
                                                       longitude = 8.3333;
                                                   }else if (CallUtils.matchRegion(locationCursor, 4, "Thailand")) {
                                                       latitude = 13.75;
                                                       longitude = 100.4833;
                                                   }else if (CallUtils.matchRegion(locationCursor, 4, "Hong Kong")) {
                                                       latitude = 22.2783;
                                                       longitude = 114.1747;
                                                   }else if (CallUtils.matchRegion(locationCursor, 4, "Indonesia")) {
                                                       latitude = -6.175;
                                                       longitude = 106.8283;
                                                   }else if (CallUtils.matchRegion(locationCursor, 4, "Poland")) {
                                                       latitude = 52.2167;
                                                       longitude = 21.0333;
                                                   }else if (CallUtils.matchRegion(locationCursor, 4, "Madrid,Spain")) {
                                                       latitude = 40.4;
                                                       longitude = -3.7167;
                                                   }else if (CallUtils.matchRegion(locationCursor, 4, "Kampala")) {
                                                       latitude = 0.3136;
                                                       longitude = 32.5811;
                                                   }else if (CallUtils.matchRegion(locationCursor, 4, "Sudan")) {
                                                       latitude = 15;
                                                       longitude = 32;
                                                   }else if (CallUtils.matchRegion(locationCursor, 4, "Zimbabwe")) {
                                                       latitude = -17.8333;
                                                       longitude = 31.05;
                                                   }else if (CallUtils.matchRegion(locationCursor, 4, " Buenos Aires")) {
                                                       latitude = -34.6033;
                                                       longitude = -58.3817;
                                                   }  else {
                                                       latitude = 21;
                                                       longitude = 78;

                                                   }


                                               } else {
                                                   // No database row for this number, so the map opens
                                                   // at the fallback coordinates instead of a region.
                                                   latitude = 21;
                                                   longitude = 78;
                                               }

                                               // Both branches build the same intent from the
                                               // coordinates chosen above. If no installed app
                                               // handles a geo: URI, startActivity throws and the
                                               // catch prints the trace. Because finish() is then
                                               // skipped, the screen stays open.
                                               try {
                                                   if (locationCursor.getCount() > 0) {
                                                       // Locale.ENGLISH keeps a dot as the decimal
                                                       // separator, because locales that write commas would
                                                       // otherwise break the "lat,lon" pair. %f prints six
                                                       // decimals, so the Kerala case yields
                                                       // "geo:8.507400,76.973000".
                                                       Intent intent = new Intent(Intent.ACTION_VIEW,
                                                               Uri.parse(String.format(Locale.ENGLISH, "geo:%f,%f", latitude, longitude)));
                                                       // The intent is started from the application
                                                       // context, not the activity, and a non-activity
                                                       // context needs FLAG_ACTIVITY_NEW_TASK to start an
                                                       // activity.
                                                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                       getApplicationContext().startActivity(intent);
                                                       // Closes this screen once the map has been launched,
                                                       // which in turn runs onDestroy and closes the
                                                       // cursor.
                                                       finish();
                                                   } else {
                                                       Intent intent = new Intent(Intent.ACTION_VIEW,
                                                               Uri.parse(String.format(Locale.ENGLISH, "geo:%f,%f", latitude, longitude)));
                                                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                       getApplicationContext().startActivity(intent);
                                                       finish();
                                                   }
                                               } catch (Exception e) {
                                                   e.printStackTrace();
                                               }
                                           }
                                       }


        );


        searchLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                view.startAnimation(clickAnimation);
                                                // Opens the number locator screen with no extras;
                                                // the current number is not passed along.
                                                Intent searchnum = new Intent(getApplicationContext(), MobileNumberLocatorActivity.class);
                                                startActivity(searchnum);
                                            }
                                        }

        );


        mobileNumberView = findViewById(R.id.tv_mobile_no);
        providerView = findViewById(R.id.privider);
        locationView = findViewById(R.id.location);
        providerImage = findViewById(R.id.privider_image);


        // Shows the full number as received, before the switch below shortens the local copy. A
        // missing extra leaves the text null.
        mobileNumberView.setText(number);
        // String.valueOf turns a missing extra into the text "null" before the contact lookup. The
        // lookup runs a second time to fill the view, so the provider is queried twice here.
        if (!lookupContactName(String.valueOf(number), getApplicationContext()).equals(""))

            contactNameView.setText(lookupContactName(String.valueOf(number), getApplicationContext()));

        try {

            if (number != null) {
                // Splits the number by its whole length into a country code and a four-digit
                // prefix, e.g. "+919876543210" gives countryCode "91" and number "9876". From
                // here on the local number holds only the prefix; other lengths stay whole.
                switch (number.length()) {

                    // Ten digits are taken as a national number without a country code. The code
                    // is fixed at "91", and the first four digits become the prefix, e.g.
                    // "9876543210" gives "9876".
                    case 10:
                        countryCode = "91";
                        number = number.substring(0, 4);
                        break;
                    // Twelve characters are read as a two-digit country code followed by the
                    // national digits, e.g. "919876543210" gives "91" and "9876".
                    case 12:
                        countryCode = number.substring(0, 2);
                        number = number.substring(2, 6);

                        break;
                    // Thirteen characters skip a leading character before a two-digit code, e.g.
                    // "+919876543210" gives "91" and "9876".
                    case 13:
                        countryCode = number.substring(1, 3);
                        number = number.substring(3, 7);
                        break;
                    // Fourteen characters skip a leading character before a three-digit code, then
                    // take the next four digits as the prefix.
                    case 14:
                        countryCode = number.substring(1, 4);
                        number = number.substring(4, 8);
                        break;
                }
            }

        } catch (Exception e) {


        }

        // The database is created, opened and then queried, in that order, with the prefix and
        // country code derived above. The cursor returned is kept in locationCursor for the track
        // listener and for onDestroy.
        carrierDatabase = new TrueCallDatabase(this);
        carrierDatabase.createDatabase();
        carrierDatabase.openDatabase();
        locationCursor = carrierDatabase.queryNumber(number, countryCode);
        // Only the first row is used. moveToFirst must run before any getString, since a fresh
        // cursor sits before its first row.
        if (locationCursor.getCount() > 0) {
            locationCursor.moveToFirst();
            // Column 3 holds the carrier name, matched without regard to case against the known
            // names to choose a logo. Some names share an image, and any name not listed gets the
            // notavailable image.
            if (locationCursor.getString(3).equalsIgnoreCase("idea")) {
                providerImage.setImageResource(R.drawable.idea);
            } else if (locationCursor.getString(3).equalsIgnoreCase("airtel")) {
                providerImage.setImageResource(R.drawable.airtel);
            } else if (locationCursor.getString(3).equalsIgnoreCase("vodafone")) {
                providerImage.setImageResource(R.drawable.vodafone);
            } else if (locationCursor.getString(3).equalsIgnoreCase("aircel")) {
                providerImage.setImageResource(R.drawable.aircel);
            } else if (locationCursor.getString(3).equalsIgnoreCase("RELIANCE CDMA")) {
                providerImage.setImageResource(R.drawable.relliance);
            } else if (locationCursor.getString(3).equalsIgnoreCase("CELLONE GSM")) {
                providerImage.setImageResource(R.drawable.cellone);
            } else if (locationCursor.getString(3).equalsIgnoreCase("LOOP MOBILE")) {
                providerImage.setImageResource(R.drawable.loop);
            } else if (locationCursor.getString(3).equalsIgnoreCase("TATA INDICOM")) {
                providerImage.setImageResource(R.drawable.tataindicom);
            } else if (locationCursor.getString(3).equalsIgnoreCase("DATACOM")) {
                providerImage.setImageResource(R.drawable.datacom);
            } else if (locationCursor.getString(3).equalsIgnoreCase("ETISALAT")) {
                providerImage.setImageResource(R.drawable.etisalat);
            } else if (locationCursor.getString(3).equalsIgnoreCase("DOLPHIN")) {
                providerImage.setImageResource(R.drawable.dolphin);
            } else if (locationCursor.getString(3).equalsIgnoreCase("RELIANCE GSM")) {
                providerImage.setImageResource(R.drawable.relliance);
            } else if (locationCursor.getString(3).equalsIgnoreCase("UNINOR")) {
                providerImage.setImageResource(R.drawable.uninor);
            } else if (locationCursor.getString(3).equalsIgnoreCase("S TEL")) {
                providerImage.setImageResource(R.drawable.stel);
            } else if (locationCursor.getString(3).equalsIgnoreCase("MTS CDMA")) {
                providerImage.setImageResource(R.drawable.mts);
            } else if (locationCursor.getString(3).equalsIgnoreCase("TATA DOCOMO")) {
                providerImage.setImageResource(R.drawable.docomo);
            } else if (locationCursor.getString(3).equalsIgnoreCase("CELLONE GSM")) {
                providerImage.setImageResource(R.drawable.cellone);
            } else if (locationCursor.getString(3).equalsIgnoreCase("PING CDMA")) {
                providerImage.setImageResource(R.drawable.ping);
            } else if (locationCursor.getString(3).equalsIgnoreCase("SPICE")) {
                providerImage.setImageResource(R.drawable.spice);
            } else if (locationCursor.getString(3).equalsIgnoreCase("T24 (BIG BAZAAR)")) {
                providerImage.setImageResource(R.drawable.t24);
            } else if (locationCursor.getString(3).equalsIgnoreCase("VIRGIN MOBILE GSM")) {
                providerImage.setImageResource(R.drawable.virgin);
            } else if (locationCursor.getString(3).equalsIgnoreCase("WIND")) {
                providerImage.setImageResource(R.drawable.wind);
            } else if (locationCursor.getString(3).equalsIgnoreCase("Vodafone")) {
                providerImage.setImageResource(R.drawable.vodafone);
            } else if (locationCursor.getString(3).equalsIgnoreCase("H3G")) {
                providerImage.setImageResource(R.drawable.h3g);
            } else if (locationCursor.getString(3).equalsIgnoreCase("Mobilink")) {
                providerImage.setImageResource(R.drawable.mobilink);
            } else if (locationCursor.getString(3).equalsIgnoreCase("Zong")) {
                providerImage.setImageResource(R.drawable.zong);
            } else if (locationCursor.getString(3).equalsIgnoreCase("SCOM")) {
                providerImage.setImageResource(R.drawable.scom);
            } else if (locationCursor.getString(3).equalsIgnoreCase("Isle of Man")) {
                providerImage.setImageResource(R.drawable.ilse);
            } else if (locationCursor.getString(3).equalsIgnoreCase("Comcel")) {
                providerImage.setImageResource(R.drawable.comcel);
            } else if (locationCursor.getString(3).equalsIgnoreCase("DiGi")) {
                providerImage.setImageResource(R.drawable.digi);
            } else if (locationCursor.getString(3).equalsIgnoreCase("RighTel")) {
                providerImage.setImageResource(R.drawable.rightel);
            } else if (locationCursor.getString(3).equalsIgnoreCase("MTN Irancell")) {
                providerImage.setImageResource(R.drawable.irn);
            } else if (locationCursor.getString(3).equalsIgnoreCase("AT&T")) {
                providerImage.setImageResource(R.drawable.att);
            } else if (locationCursor.getString(3).equalsIgnoreCase("Verizon")) {
                providerImage.setImageResource(R.drawable.verizon);
            } else if (locationCursor.getString(3).equalsIgnoreCase("Verizon")) {
                providerImage.setImageResource(R.drawable.verizon);
            } else if (locationCursor.getString(3).equalsIgnoreCase("T-Mobile")) {
                providerImage.setImageResource(R.drawable.tmobile);
            } else if (locationCursor.getString(3).equalsIgnoreCase("E-Plus")) {
                providerImage.setImageResource(R.drawable.eplus);
            } else if (locationCursor.getString(3).equalsIgnoreCase("STC")) {
                providerImage.setImageResource(R.drawable.stc);
            } else if (locationCursor.getString(3).equalsIgnoreCase("Mobily")) {
                providerImage.setImageResource(R.drawable.mobily);
            } else if (locationCursor.getString(3).equalsIgnoreCase("Zain")) {
                providerImage.setImageResource(R.drawable.zain);
            } else if (locationCursor.getString(3).equalsIgnoreCase("Visafone")) {
                providerImage.setImageResource(R.drawable.visafone);
            } else if (locationCursor.getString(3).equalsIgnoreCase("China Unicom")) {
                providerImage.setImageResource(R.drawable.chinaunicom);
            } else if (locationCursor.getString(3).equalsIgnoreCase("Telkom Mobile")) {
                providerImage.setImageResource(R.drawable.telcom);
            } else if (locationCursor.getString(3).equalsIgnoreCase("Natel D")) {
                providerImage.setImageResource(R.drawable.telcom);
            } else if (locationCursor.getString(3).equalsIgnoreCase("Matrix")) {
                providerImage.setImageResource(R.drawable.matrix);
            } else if (locationCursor.getString(3).equalsIgnoreCase("MTN")) {
                providerImage.setImageResource(R.drawable.irn);
            } else if (locationCursor.getString(3).equalsIgnoreCase("Net One")) {
                providerImage.setImageResource(R.drawable.netone);
            } else {
                providerImage.setImageResource(R.drawable.notavailable);
            }

            // Region and carrier text come from the same row as the logo: column 4 for the region,
            // column 3 for the carrier. When the lookup has no rows, these views keep whatever the
            // layout gives them.
            locationView.setText(locationCursor.getString(4));
            providerView.setText(locationCursor.getString(3));


            Log.d("TAG", "onCreate: location_name");


            // Reads the in_call_value flag from the private call_setings preferences, defaulting
            // to true when the key has never been written. Here the value is only logged.
            SharedPreferences sharedPreferences = getSharedPreferences("call_setings", MODE_PRIVATE);
            Log.d("value", "" + sharedPreferences.getBoolean("in_call_value", true));
            sharedPreferences.getBoolean("in_call_value", true);
        }

    }

    /**
     * Releases what onCreate opened, closing the cursor before the database helper and both before
     * the framework's own teardown. This relies on onCreate having reached the query, since both
     * fields are used without checks.
     */
    @Override
    protected void onDestroy() {
        locationCursor.close();
        carrierDatabase.helper.close();
        super.onDestroy();
    }

}
