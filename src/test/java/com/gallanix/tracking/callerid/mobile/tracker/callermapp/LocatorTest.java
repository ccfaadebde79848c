/*
 * Robolectric tests of the number locator. Each test picks a country in its spinner, types a
 * number and presses Find, then builds DetailsActitity from the Intent that was started. They
 * check its location text, its provider logo resource and the map Intent it opens. Every test
 * starts from the fresh activity made by openLocator, and find and details share that one locator,
 * so a test can run several lookups in a row. Bad input is checked through the latest AlertDialog
 * and its positive button.
 */
package com.gallanix.tracking.callerid.mobile.tracker.callermapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gallanix.tracking.callerid.mobile.tracker.callermapp.mobilelocator.MobileNumberLocatorActivity;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.mobilelocator.itsl.DetailsActitity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The number locator and the details it opens, on the bundled truecall data. */
@RunWith(RobolectricTestRunner.class)
public class LocatorTest {
    /**
     * Rebuilt before each test by openLocator, and used by every lookup in that test.
     */
    MobileNumberLocatorActivity locator;

    @Before
    public void openLocator() {
        // setup runs create, start and resume, and idle then runs what those steps posted.
        locator = Robolectric.buildActivity(MobileNumberLocatorActivity.class).setup().get();
        Device.idle();
    }

    /** Picks the country, types the number and presses Find; returns the screen that opened, if any. */
    Intent find(String country, String number) {
        Spinner spinner = locator.findViewById(R.id.country_code);
        // The label must equal an entry of countryNames exactly, e.g. "+91(India)".
        spinner.setSelection(Arrays.asList(locator.countryNames).indexOf(country));
        // Idles so work posted by the selection has run before the number is typed.
        Device.idle();
        ((EditText) locator.findViewById(R.id.mobile_number)).setText(number);
        locator.findViewById(R.id.find).performClick();
        Device.idle();
        // getNextStartedActivity returns null when nothing was started, and it removes the Intent
        // it returns, so each lookup sees only its own.
        return shadowOf(locator).getNextStartedActivity();
    }

    DetailsActitity details(String country, String number) {
        Intent intent = find(country, number);
        // A null Intent from find fails here with a NullPointerException rather than an assertion
        // message.
        assertEquals(DetailsActitity.class.getName(), intent.getComponent().getClassName());
        // Built from the started Intent itself, so whatever extras the locator put in it reach the
        // details screen.
        DetailsActitity details = Robolectric.buildActivity(DetailsActitity.class, intent).setup().get();
        Device.idle();
        return details;
    }

    static int logo(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tenDigitNumberShowsCarrierAndRegionOfItsFirstFour() {
        // Per the test name, the first four digits, 9830, choose the row: Kolkata Telecom Region,
        // the vodafone logo and 22.5667,88.3667.
        DetailsActitity details = details("+91(India)", "9830123456");
        assertEquals("Kolkata Telecom Region", ((TextView) details.findViewById(R.id.location)).getText().toString());
        assertEquals(R.drawable.vodafone, logo(details.findViewById(R.id.network_provider)));

        details.findViewById(R.id.show_map).performClick();
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("http://maps.google.com/maps?q=loc:22.5667,88.3667 (Location)", map.getData().toString());
        // Opening the map also finishes the details screen.
        assertTrue(details.isFinishing());
    }

    @Test
    public void fourDigitPrefixOfAnotherCountryUsesThatCountrysRow() {
        DetailsActitity details = details("+39(Italy)", "3201");
        // The locator's label follows the spinner choice, here "You have selected: Italy".
        assertEquals("You have selected: Italy", ((TextView) locator.findViewById(R.id.sel_country_text_id)).getText().toString());
        assertEquals("Italy", ((TextView) details.findViewById(R.id.location)).getText().toString());
        assertEquals(R.drawable.wind, logo(details.findViewById(R.id.network_provider)));

        details.findViewById(R.id.show_map).performClick();
        assertEquals("http://maps.google.com/maps?q=loc:41.9,12.4833 (Location)",
                shadowOf(details).getNextStartedActivity().getData().toString());
    }

    @Test
    public void ugandaIsCode256AndMapPinsKeepTheirHemispheresAndTheirOwnRegion() {
        DetailsActitity uganda = details("+256(Uganda)", "7712");
        assertEquals("Kampala", ((TextView) uganda.findViewById(R.id.location)).getText().toString());
        assertEquals(R.drawable.mts, logo(uganda.findViewById(R.id.network_provider)));

        // Each row gives country, number and the expected lat,lng; the negative Argentine values
        // check that south and west signs survive into the map URI.
        String[][] pins = {{"+54(Argentina)", "1123", "-34.6033,-58.3817"}, {"+91(India)", "9814", "30.79,76.78"}};
        for (String[] pin : pins) {
            DetailsActitity details = details(pin[0], pin[1]);
            details.findViewById(R.id.show_map).performClick();
            assertEquals("http://maps.google.com/maps?q=loc:" + pin[2] + " (Location)",
                    shadowOf(details).getNextStartedActivity().getData().toString());
        }
    }

    @Test
    public void indianPrefixNotInTheDataShowsDialogWhoseOkClosesTheScreen() {
        DetailsActitity details = details("+91(India)", "1234");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The exact text matters: this screen's message differs in case from the locator's own
        // ("valid mobile Number").
        assertEquals("Please enter a Valid mobile number", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertFalse(dialog.isShowing());
        // The positive button both closes the dialog and finishes the details screen.
        assertTrue(details.isFinishing());
    }

    @Test
    public void otherLengthsShowTheValidNumberDialogAndOpenNothing() {
        // Lengths 0, 5 and 11, none of which is 4 or 10, so the locator rejects them before
        // starting any screen.
        for (String number : new String[]{"", "12345", "12345678901"}) {
            // The number is the assertion message, so a failure names the input that caused it.
            assertNull(number, find("+91(India)", number));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Please enter a valid mobile Number", shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Device.idle();
            assertFalse(number, dialog.isShowing());
        }
    }
}
