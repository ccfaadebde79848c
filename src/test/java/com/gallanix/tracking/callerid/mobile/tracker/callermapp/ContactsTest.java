/*
 * Robolectric tests of the contacts list, the speed-dial picker and grid, and the contact pickers
 * on the block and add-number screens. Before each test, Device fills the contacts provider with
 * three contacts: one with a phone and an email, one with a phone only, and one with an email
 * only. AsyncTask work runs inline so loads started in onCreate finish inside setup(), and @After
 * restores the default executor. Saved speed-dial rows are read back through a freshly opened
 * ContactStore. Two provider subclasses wrap query to change data mid-load or to record every
 * cursor handed out.
 */
package com.gallanix.tracking.callerid.mobile.tracker.callermapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.gallanix.tracking.callerid.mobile.tracker.callermapp.callblockerlog.blockcall.AddContactActivity;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.callblockerlog.numblock.NumBlockActivity;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.contactloader.MainActivity;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.speeddail.SelectContactsActivity;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.speeddail.SpeedDailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import contacts.ContactStore;
import devicecontacts.DeviceContactsProvider;

/** The contacts list, the speed dial and its picker, and the contact pickers of blocking and adding a number, on the contacts stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    Application app;
    /**
     * The data-row URI that addPhone returns for contact 2's phone, used later as the phone
     * picker's result.
     */
    Uri benPhone;

    @Before
    public void contacts() {
        app = RuntimeEnvironment.getApplication();
        Device.registerContacts();
        Device.addPhone(1, "Asha Rao", "+919848012345");
        Device.addEmail(1, "Asha Rao", "asha@example.com");
        // The spaces and dash let the tests check how each screen strips formatting from a number.
        benPhone = Device.addPhone(2, "Ben Carter", "617 234-5678");
        Device.addEmail(3, "Chen Li", "chen@example.com");
        // With the executor replaced, doInBackground and onPostExecute run on the calling thread
        // before setup() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void resetExecutor() {
        ShadowPausedAsyncTask.reset();
    }

    ContactStore store() {
        // Each call opens a new helper and assigns database itself, as ContactStore requires
        // before any query.
        ContactStore store = new ContactStore(app);
        store.database = store.helper.getWritableDatabase();
        return store;
    }

    List<String> storedNames() {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = store().getContacts()) {
            while (cursor.moveToNext()) {
                // Column 1 is the name; rows come back in saving order.
                names.add(cursor.getString(1));
            }
        }
        return names;
    }

    static String startedClass(Activity activity) {
        // Each call consumes one started intent, so two calls in a row see two different starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void contactsListShowsEveryContactWithFirstPhoneAndEmail() {
        // A second phone for contact 1 adds no row: the list has one row per contact showing its
        // first phone and first email, with a blank where either is missing.
        Device.addPhone(1, "Asha Rao", "+44 20 7946 0000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.lvContacts);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("[Asha Rao, +919848012345, asha@example.com]", Device.texts(list.getChildAt(0)).toString());
        assertEquals("[Ben Carter, 617 234-5678, ]", Device.texts(list.getChildAt(1)).toString());
        assertEquals("[Chen Li, , chen@example.com]", Device.texts(list.getChildAt(2)).toString());
    }

    /** Saves contact 9 right after answering the contacts query, before the phones are read. */
    public static class ContactSavedDuringLoad extends DeviceContactsProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor answer = super.query(uri, projection, selection, selectionArgs, sortOrder);
            // The data rows are added after the contacts cursor is built, so the phone and email
            // queries see a contact that cursor lacks.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                Device.addPhone(9, "Late Comer", "555 0199");
                Device.addEmail(9, "Late Comer", "late@example.com");
            }
            return answer;
        }
    }

    @Test
    public void contactsListDropsDataRowsOfContactsItsQueryDidNotReturn() {
        // Registering under the contacts authority replaces the provider that @Before set up.
        Robolectric.setupContentProvider(ContactSavedDuringLoad.class, ContactsContract.AUTHORITY);
        ListView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.lvContacts);
        // The test expects no rows at all once a contact appears between the contacts query and
        // the data-row queries.
        assertEquals(0, list.getAdapter().getCount());
    }

    /** Keeps every cursor it answers with, to see that the app closes them. */
    public static class CursorsKept extends DeviceContactsProvider {
        /**
         * Static so the test can read the cursors after the provider answers; the test clears it
         * before use.
         */
        static final List<Cursor> answered = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor answer = super.query(uri, projection, selection, selectionArgs, sortOrder);
            answered.add(answer);
            return answer;
        }
    }

    @Test
    public void pickerClosesTheContactsCursorsItOpens() {
        Robolectric.setupContentProvider(CursorsKept.class, ContactsContract.AUTHORITY);
        CursorsKept.answered.clear();
        Device.addPhone(1, "Asha Rao", "+919848012345");
        SelectContactsActivity picker = openPicker();
        shadowOf((ListView) picker.findViewById(R.id.listView)).performItemClick(0);
        picker.findViewById(R.id.btn_done).performClick();
        // Loading, checking and saving together open exactly three cursors, and every one of them
        // must be closed by the end.
        assertEquals(3, CursorsKept.answered.size());
        for (Cursor cursor : CursorsKept.answered) {
            assertTrue(cursor.isClosed());
        }
    }

    SelectContactsActivity openPicker() {
        // Idling runs work the picker posts after loading, before the test touches the list.
        SelectContactsActivity picker = Robolectric.buildActivity(SelectContactsActivity.class).setup().get();
        Device.idle();
        return picker;
    }

    /** Saves Ben's phone again, with a photo. */
    void addBensPhoto() throws IOException {
        // A 7x5 image, so the saved photo can be told apart from the default avatar by its width.
        File file = new File(app.getCacheDir(), "ben.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Device.addData(2, "Ben Carter", Phone.CONTENT_ITEM_TYPE, "617 234-5678", Phone.TYPE_MOBILE, Uri.fromFile(file).toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickerListsContactsFiltersByPrefixAndSavesTheCheckedOnesWithTheirPhotos() throws IOException {
        // Contact 4 gets two phones, so the picker shows one row for each.
        addBensPhoto();
        Device.addData(4, "Dina Shah", Phone.CONTENT_ITEM_TYPE, "555 01-00", Phone.TYPE_WORK, null);
        Device.addData(4, "Dina Shah", Phone.CONTENT_ITEM_TYPE, "98480 12-345", Phone.TYPE_MOBILE, null);
        SelectContactsActivity picker = openPicker();
        ListView list = picker.findViewById(R.id.listView);
        assertEquals(5, list.getAdapter().getCount());
        // Each row is the name, a tab-dash-tab separator, the number with spaces and dashes
        // removed, and a newline; for example "98480 12-345" becomes "9848012345".
        assertEquals("Asha Rao\t - \t+919848012345\n", list.getAdapter().getItem(0));
        assertEquals("Ben Carter\t - \t6172345678\n", list.getAdapter().getItem(1));
        assertEquals("Dina Shah\t - \t5550100\n", list.getAdapter().getItem(3));
        assertEquals("Dina Shah\t - \t9848012345\n", list.getAdapter().getItem(4));

        shadowOf(list).performItemClick(0);
        ((EditText) picker.findViewById(R.id.search_edt)).setText("BEN");
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(list.isItemChecked(0));
        shadowOf(list).performItemClick(0);
        ((EditText) picker.findViewById(R.id.search_edt)).setText("");
        Device.idle();
        // Clearing the filter keeps the checks made under both views, at positions 0 and 1.
        assertTrue(list.isItemChecked(0) && list.isItemChecked(1));

        picker.findViewById(R.id.btn_done).performClick();
        assertEquals(SpeedDailActivity.class.getName(), startedClass(picker));
        // Done saves the checked contacts in list order and opens the speed dial.
        assertEquals(List.of("Asha Rao", "Ben Carter"), storedNames());
        List<Integer> photoWidths = new ArrayList<>();
        try (Cursor saved = store().getContacts()) {
            while (saved.moveToNext()) {
                photoWidths.add(BitmapFactory.decodeByteArray(saved.getBlob(3), 0, saved.getBlob(3).length).getWidth());
            }
        }
        // Contact 2's saved photo decodes at a different width from contact 1's, so each contact
        // keeps its own image.
        assertNotEquals("Ben's photo, not Asha's avatar", photoWidths.get(0), photoWidths.get(1));
    }

    @Test
    public void doneWithNothingCheckedAsksAndNotNowOpensSpeedDial() {
        SelectContactsActivity picker = openPicker();
        ListView list = picker.findViewById(R.id.listView);
        shadowOf(list).performItemClick(2);
        assertFalse(list.isItemChecked(2));
        // A second click on the same row unchecks it again.
        shadowOf(list).performItemClick(2);
        picker.findViewById(R.id.btn_done).performClick();
        assertEquals(app.getString(R.string.contact_notselected), Device.dialogMessage());
        // With nothing checked, the negative button still opens the speed dial and saves nothing.
        Device.pressDialogButton(android.R.id.button2);
        assertEquals(SpeedDailActivity.class.getName(), startedClass(picker));
        assertTrue(storedNames().isEmpty());
    }

    @Test
    public void checkingPastTenContactsShowsTheLimitDialog() {
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Nine rows are saved first, so exactly one more check stays within the limit of ten.
        for (int i = 0; i < 9; i++) {
            store().saveContact("Saved " + i, "100" + i, photo);
        }
        SelectContactsActivity picker = openPicker();
        ListView list = picker.findViewById(R.id.listView);
        shadowOf(list).performItemClick(0);
        // Checking within the limit shows a progress dialog, while the limit dialog comes only on
        // the next check.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        shadowOf(list).performItemClick(1);
        assertEquals(app.getString(R.string.contacts_selected), Device.dialogMessage());
        assertFalse(list.isItemChecked(1));
        Device.pressDialogButton(android.R.id.button1);
        assertEquals(SpeedDailActivity.class.getName(), startedClass(picker));
        // The positive button saves the one allowed contact, bringing the total to ten.
        assertEquals(10, storedNames().size());
    }

    SpeedDailActivity openSpeedDial(String... names) {
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < names.length; i++) {
            // Numbers end in "\n"; for i = 0 the stored number is "+91984800\n", and the call URI
            // later comes out as "tel:+91984800" without the newline.
            store().saveContact(names[i], "+9198480" + i + "\n", photo);
        }
        SpeedDailActivity speedDial = Robolectric.buildActivity(SpeedDailActivity.class).setup().get();
        Device.idle();
        // Clears the starts made during setup, so startedClass sees only what the test itself
        // triggers.
        shadowOf(speedDial).clearNextStartedActivities();
        return speedDial;
    }

    @Test
    public void speedDialGridShowsSavedContactsAndRemovesTheLongPressedOne() {
        SpeedDailActivity speedDial = openSpeedDial("Asha Rao", "Ben Carter");
        GridView grid = speedDial.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // The empty-state text is hidden whenever at least one contact is saved.
        assertEquals(View.GONE, speedDial.findViewById(R.id.tv_textview).getVisibility());
        assertEquals("[Ben Carter]", Device.texts(grid.getChildAt(1)).toString());

        grid.getChildAt(1).performLongClick();
        // A long press opens an item list; item 0 leads to the "Are you sure..?" confirmation.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("Are you sure..?", Device.dialogMessage());
        Device.pressDialogButton(android.R.id.button2);
        // The negative button keeps both contacts.
        assertEquals(2, grid.getAdapter().getCount());

        grid.getChildAt(1).performLongClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Device.pressDialogButton(android.R.id.button1);
        // The positive button removes the row from the table and from the grid.
        assertEquals(List.of("Asha Rao"), storedNames());
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void speedDialAddOpensThePickerUntilTenAreSaved() {
        SpeedDailActivity empty = openSpeedDial();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_textview).getVisibility());
        empty.findViewById(R.id.btn_action).performClick();
        // With no contacts saved, the empty text shows and the add button opens the picker.
        assertEquals(SelectContactsActivity.class.getName(), startedClass(empty));

        SpeedDailActivity full = openSpeedDial("1", "2", "3", "4", "5", "6", "7", "8", "9", "10");
        full.findViewById(R.id.btn_action).performClick();
        assertEquals("You have added maximum contacts", Device.dialogMessage());
        // With ten saved, the add button shows a dialog and starts nothing.
        assertNull(shadowOf(full).getNextStartedActivity());
    }

    @Test
    public void speedDialCellCallsOnceAllowedAndMessagesThroughWhatsApp() {
        SpeedDailActivity speedDial = openSpeedDial("Asha Rao");
        // The screen asks for CALL_PHONE on opening with request code 112, and a denial shows the
        // permission_msg toast.
        assertEquals(112, shadowOf(speedDial).getLastRequestedPermission().requestCode);
        speedDial.onRequestPermissionsResult(112, new String[]{Manifest.permission.CALL_PHONE}, new int[]{-1});
        assertEquals(app.getString(R.string.permission_msg), ShadowToast.getTextOfLatestToast());

        ((GridView) speedDial.findViewById(R.id.gridview)).getChildAt(0).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.call).performClick();
        // While the permission is missing, the call option starts nothing.
        assertNull(shadowOf(speedDial).getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        options.findViewById(R.id.call).performClick();
        Intent call = shadowOf(speedDial).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // After the grant, the call uses ACTION_CALL with the stored number minus its trailing
        // newline.
        assertEquals("tel:+91984800", call.getData().toString());

        options.findViewById(R.id.whatsmessage).performClick();
        // While the messaging package is not installed, the option shows a toast instead of
        // starting anything.
        assertEquals(app.getString(R.string.whatsapp), ShadowToast.getTextOfLatestToast());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        options.findViewById(R.id.whatsmessage).performClick();
        Intent message = shadowOf(speedDial).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, message.getAction());
        assertEquals("smsto:+91984800", message.getData().toString());
        // Once the package is installed, the option sends ACTION_SENDTO on an "smsto:" URI aimed
        // at that package.
        assertEquals("com.whatsapp", message.getPackage());
    }

    @Test
    public void pickersFillTheirFieldsFromThePickedContactAndIgnoreACancel() {
        NumBlockActivity block = Robolectric.buildActivity(NumBlockActivity.class).setup().get();
        block.findViewById(R.id.from_contacts).performClick();
        Intent pick = shadowOf(block).getNextStartedActivity();
        // The block screen picks a whole contact with ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(block).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancelled pick leaves the fields empty.
        assertEquals("", ((EditText) block.findViewById(R.id.contact_number)).getText().toString());
        shadowOf(block).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 2)));
        assertEquals("Ben Carter", ((EditText) block.findViewById(R.id.contact_name)).getText().toString());
        // Given contact 2's URI, the block screen fills in the name and a digits-only number: "617
        // 234-5678" becomes "6172345678".
        assertEquals("6172345678", ((EditText) block.findViewById(R.id.contact_number)).getText().toString());

        AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        add.findViewById(R.id.imageview_pickContacts).performClick();
        pick = shadowOf(add).getNextStartedActivity();
        // The add-number screen picks a phone data row by Phone.CONTENT_TYPE instead of a whole
        // contact.
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, pick.getType());
        shadowOf(add).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("", ((EditText) add.findViewById(R.id.editName)).getText().toString());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(benPhone));
        assertEquals("Ben Carter", ((EditText) add.findViewById(R.id.editName)).getText().toString());
        // Here only spaces are removed, so "617 234-5678" becomes "617234-5678" with its dash
        // kept.
        assertEquals("617234-5678", ((EditText) add.findViewById(R.id.editNumber)).getText().toString());
    }
}
