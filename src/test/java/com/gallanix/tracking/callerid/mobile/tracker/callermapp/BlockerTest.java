/*
 * Robolectric tests of the call-blocker screens: the settings screen and the preferences it
 * writes, the block form and its dialogs, the blocked-number list with long-press delete and
 * reload on resume, and the add-number screen with its length check. The helpers read state back
 * from the same stores the screens write: the "myPrefs" preferences, the BlacklistDao table and
 * the "StoreData" preferences. Navigation that waits for an interstitial is checked only after
 * Device.idle(), which lets the ad callbacks run before the next screen starts.
 */
package com.gallanix.tracking.callerid.mobile.tracker.callermapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.ads.AudienceNetworkAds;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.callblockerlog.BlockActivity;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.callblockerlog.blockcall.AddContactActivity;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.callblockerlog.blockcall.BlockCallActivity;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.callblockerlog.numblock.NumBlockActivity;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.share.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.quasavel.db.BlacklistDao;
import app.quasavel.db.BlacklistEntry;

/** Call-blocker settings, blocking a number, the blocked list, adding a number, ads. */
@RunWith(RobolectricTestRunner.class)
public class BlockerTest {
    /**
     * Robolectric builds a new application for each test, so preferences and the blacklist table
     * start empty in every test.
     */
    Application app = RuntimeEnvironment.getApplication();

    SharedPreferences prefs() {
        return app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Numbers come back in the order getEntries returns them, and the list assertions below depend
     * on that being insertion order.
     */
    List<String> blacklist() {
        List<String> numbers = new ArrayList<>();
        for (BlacklistEntry entry : new BlacklistDao(app).getEntries()) {
            numbers.add(entry.phoneNumber);
        }
        return numbers;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void appStartsAsMyApplicationWithTheAdSdkAndHidesUnfilledSlots() {
        // Creating the application must set the static instance and initialise the ad SDK before
        // any screen opens.
        assertSame(app, MyApplication.instance);
        assertTrue(AudienceNetworkAds.isInitialized(app));
        BlockActivity list = Robolectric.buildActivity(BlockActivity.class).setup().get();
        ViewGroup banner = list.findViewById(R.id.banner_container);
        // loadAdView adds its AdView to the container synchronously, so the child is present
        // before any ad callback runs.
        assertEquals(1, banner.getChildCount());
        Device.idle();
        // Once the looper runs, the load ends in onError, and that listener hides the container.
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void settingsWritePrefsAndOpenBothScreensAfterTheInterstitial() {
        BlockCallActivity settings = Robolectric.buildActivity(BlockCallActivity.class).setup().get();
        CheckBox sound = settings.findViewById(R.id.checkBox);
        // Ticking the box writes sound true and mode "all"; unticking writes false and "cancel";
        // the blockAll option writes "all" again.
        sound.performClick();
        assertTrue(prefs().getBoolean("sound on off key", false));
        assertEquals("all", prefs().getString("mode", null));
        sound.performClick();
        assertFalse(prefs().getBoolean("sound on off key", true));
        assertEquals("cancel", prefs().getString("mode", null));
        settings.findViewById(R.id.blockAll).performClick();
        assertEquals("all", prefs().getString("mode", null));

        settings.findViewById(R.id.btn_num).performClick();
        // These buttons go through the interstitial, so no screen starts until the ad callback
        // runs on idle.
        assertNull(shadowOf(settings).getNextStartedActivity());
        Device.idle();
        assertEquals(NumBlockActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.btn_block).performClick();
        Device.idle();
        assertEquals(BlockActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Both buttons pass finish as false, so the settings screen stays open behind the screen
        // it started.
        assertFalse(settings.isFinishing());

        // Back goes through loadInterstitialAd, which finishes the activity only after the ad
        // callback.
        settings.onBackPressed();
        Device.idle();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsShowTheSavedSoundSetting() {
        prefs().edit().putBoolean("sound on off key", true).commit();
        BlockCallActivity settings = Robolectric.buildActivity(BlockCallActivity.class).setup().get();
        assertTrue(((CheckBox) settings.findViewById(R.id.checkBox)).isChecked());
        // Opening the screen restores only the checkbox; no mode is written until the user changes
        // something.
        assertEquals(null, prefs().getString("mode", null));
    }

    @Test
    public void blockStoresTheNumberThenAddMoreClearsAndCancelCloses() {
        NumBlockActivity block = Robolectric.buildActivity(NumBlockActivity.class).setup().get();
        ((Spinner) block.findViewById(R.id.spinner1)).setSelection(1);
        // Idling lets the spinner's selection listener run before the form is filled; the status
        // text below reflects that choice.
        Device.idle();
        type(block, R.id.contact_name, "Asha Rao");
        type(block, R.id.contact_number, "+919876543210");
        block.findViewById(R.id.button1).performClick();
        assertEquals(List.of("+919876543210"), blacklist());
        assertEquals("Asha Rao Messages is blocked", ((TextView) block.findViewById(R.id.textView1)).getText().toString());
        // The number is stored before the dialog appears, so the answer to the dialog cannot undo
        // the insert.
        assertEquals("Phone Number added to block list successfully !!", Device.dialogMessage());
        Device.pressDialogButton(android.R.id.button1);
        // The positive button clears both fields so that another number can be entered.
        assertEquals("", ((EditText) block.findViewById(R.id.contact_name)).getText().toString());
        assertEquals("", ((EditText) block.findViewById(R.id.contact_number)).getText().toString());

        ShadowDialog.reset();
        // A name of only spaces counts as empty: nothing is stored, no dialog opens, and only a
        // toast appears.
        type(block, R.id.contact_name, "  ");
        type(block, R.id.contact_number, "12345");
        block.findViewById(R.id.button1).performClick();
        assertEquals(1, blacklist().size());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Please enter the name and the number", ShadowToast.getTextOfLatestToast());

        // The number field still holds "12345" from the rejected attempt, so only the name needs
        // filling in.
        type(block, R.id.contact_name, "Ben Carter");
        block.findViewById(R.id.button1).performClick();
        // The negative button closes the screen, and the second number is already stored.
        Device.pressDialogButton(android.R.id.button2);
        assertEquals(List.of("+919876543210", "12345"), blacklist());
        assertTrue(block.isFinishing());
    }

    @Test
    public void blockedListDeletesTheLongPressedRowAndReloadsOnResume() {
        BlacklistDao dao = new BlacklistDao(app);
        for (String number : new String[]{"+911111111111", "+922222222222"}) {
            BlacklistEntry entry = new BlacklistEntry();
            entry.phoneNumber = number;
            dao.insert(entry);
        }
        ActivityController<BlockActivity> controller = Robolectric.buildActivity(BlockActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.listview);
        // Row 0 is the header; data rows start at index 1, with serial numbers counting from 1.
        assertEquals("[S.No, Phone Number]", Device.texts(list.getChildAt(0)).toString());
        assertEquals("[2, +922222222222]", Device.texts(list.getChildAt(2)).toString());

        ShadowDialog.reset();
        // A long press on the header row opens no dialog.
        list.getChildAt(0).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());

        list.getChildAt(1).performLongClick();
        // The negative button dismisses the dialog and keeps both rows.
        Device.pressDialogButton(android.R.id.button2);
        assertEquals(2, blacklist().size());

        list.getChildAt(1).performLongClick();
        assertEquals("Are you Really want to delete the selected record ?", Device.dialogMessage());
        Device.pressDialogButton(android.R.id.button1);
        assertEquals(List.of("+922222222222"), blacklist());
        // After the delete, the list is rebuilt, so the remaining number moves up to serial 1.
        assertEquals("[1, +922222222222]", Device.texts(list.getChildAt(1)).toString());

        BlacklistEntry entry = new BlacklistEntry();
        entry.phoneNumber = "+933333333333";
        dao.insert(entry);
        // The row was inserted behind the screen's back; onResume reloads from the DAO, so the new
        // row appears as serial 2.
        controller.pause().resume();
        Device.idle();
        assertEquals("[2, +933333333333]", Device.texts(list.getChildAt(2)).toString());
    }

    @Test
    public void addContactAppendsNumbersOfSevenOrMoreAndRejectsShorterOnes() {
        AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        type(add, R.id.editNumber, "123456");
        add.findViewById(R.id.button_add).performClick();
        // Six digits are rejected: the screen stays open and "AllNumbers" is never written, so the
        // default "=" comes back.
        assertFalse(add.isFinishing());
        assertEquals("=", app.getSharedPreferences("StoreData", Context.MODE_PRIVATE).getString("AllNumbers", "="));

        for (String number : new String[]{"1234567", "+919876543210"}) {
            add = Robolectric.buildActivity(AddContactActivity.class).setup().get();
            type(add, R.id.editNumber, number);
            add.findViewById(R.id.button_add).performClick();
            assertTrue(add.isFinishing());
        }
        // Each accepted number is appended followed by "=", in the order they were added, and each
        // successful add finishes its screen.
        assertEquals("1234567=+919876543210=", app.getSharedPreferences("StoreData", Context.MODE_PRIVATE).getString("AllNumbers", "="));
    }
}
