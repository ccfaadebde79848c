/*
 * Test helpers that drive a Robolectric device. registerContacts installs the in-memory contacts
 * provider. The addData family then inserts rows through the application's ContentResolver, so
 * registerContacts has to run first. idle runs the main looper's queued work, and the dialog, text
 * and screenshot helpers read or press what is on screen. The dialog helpers act on ShadowDialog's
 * latest dialog, so they always reach whichever dialog was shown last.
 */
package com.gallanix.tracking.callerid.mobile.tracker.callermapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import devicecontacts.DeviceContactsProvider;

/** What the tests and the start need of the device: its contacts, its main looper, its screen. */
public class Device {

    /**
     * Call before any addData and before app code reads contacts, since until then no provider is
     * registered for ContactsContract.AUTHORITY.
     */
    public static void registerContacts() {
        Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY);
    }

    /** Adds one data row of a contact, as the contacts app would. */
    public static Uri addData(long contactId, String name, String mimetype, String data1, int data2) {
        // Passes a null photo, so the row's photo_uri is stored as SQL null.
        return addData(contactId, name, mimetype, data1, data2, null);
    }

    public static Uri addData(long contactId, String name, String mimetype, String data1, int data2, String photoUri) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.PHOTO_URI, photoUri);
        values.put(ContactsContract.Data.CONTACT_ID, contactId);
        values.put(ContactsContract.Data.DISPLAY_NAME, name);
        values.put(ContactsContract.Data.MIMETYPE, mimetype);
        values.put(ContactsContract.Data.DATA1, data1);
        // DATA2 carries the kind of entry, such as Phone.TYPE_MOBILE or Email.TYPE_HOME.
        values.put(ContactsContract.Data.DATA2, data2);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    public static Uri addPhone(long contactId, String name, String number) {
        // Each call adds one row, so two calls with the same contactId give one contact with two
        // numbers.
        return addData(contactId, name, Phone.CONTENT_ITEM_TYPE, number, Phone.TYPE_MOBILE);
    }

    public static void addEmail(long contactId, String name, String email) {
        addData(contactId, name, Email.CONTENT_ITEM_TYPE, email, Email.TYPE_HOME);
    }

    public static void idle() {
        // Runs every task already queued on the main looper, so work posted by a click or a
        // lifecycle step has happened before the test checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog shown last, framework or AppCompat. */
    public static String dialogMessage() {
        // getLatestDialog gives null when no dialog has been shown, and the cast then fails with a
        // NullPointerException.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of the dialog shown last: android.R.id.button1 is positive, button2 negative. */
    public static void pressDialogButton(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        // Idles so the dismissal and any work the button's listener posted are complete on return.
        idle();
    }

    /** Every text shown in the view tree, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // EditTexts and Buttons are TextViews too, so their texts count. A hidden ViewGroup is
        // still descended into, because only the TextView check tests visibility.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first, parent before children, so the list follows child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Draws the activity's window into target/screens/name.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Forces a 480x800 pixel size whatever the device configuration; measure and layout must
        // come before draw, or the views have no size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory of the test run.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
