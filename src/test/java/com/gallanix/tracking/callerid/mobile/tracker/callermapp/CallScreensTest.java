/*
 * Robolectric tests of the call screens. A new-outgoing-call broadcast starts OutgoingScreenAct in
 * a new task. That screen and EndCallActivity both show the number, the contact name, the operator
 * with its image, and the region. The outgoing screen follows the telephony call state: on IDLE it
 * starts the after-call screen with the same "number" extra and finishes. Each test registers one
 * contact whose phone is the dialled number, so the name lookup has a match.
 */
package com.gallanix.tracking.callerid.mobile.tracker.callermapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallanix.tracking.callerid.mobile.tracker.callermapp.callblockerlog.blockcall.BlockCallActivity;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.mobilelocator.MobileNumberLocatorActivity;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.mobilelocator.itsl.OutgoingScreenAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.endcall.EndCallActivity;

/** The outgoing-call screen from the broadcast, and the after-call screen. */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {
    static final String DIALLED = "+919848012345";
    Application app;

    @Before
    public void contacts() {
        app = RuntimeEnvironment.getApplication();
        Device.registerContacts();
        Device.addPhone(1, "Asha Rao", DIALLED);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Both screens are built from the same "number" extra, so one set of expected values checks
     * either of them.
     */
    static void assertCallerDetails(android.app.Activity screen) {
        assertEquals(DIALLED, text(screen, R.id.tv_mobile_no));
        assertEquals("Asha Rao", text(screen, R.id.tv_contact));
        assertEquals("idea", text(screen, R.id.privider));
        assertEquals("Andhra Pradesh Telecom Region", text(screen, R.id.location));
        // Drawables have no useful equality, so the image is identified by the resource id it was
        // created from.
        assertEquals(R.drawable.idea, shadowOf(((ImageView) screen.findViewById(R.id.privider_image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void outgoingCallOpensCallerDetailsThenTheAfterCallScreenWhenIdle() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The call starts off-hook; the later change to IDLE is the transition that makes the
        // screen open the after-call screen.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, DIALLED));
        Device.idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OutgoingScreenAct.class.getName(), started.getComponent().getClassName());
        // The start comes from a receiver context rather than an activity, which Android allows
        // only with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        OutgoingScreenAct screen = Robolectric.buildActivity(OutgoingScreenAct.class, started).setup().get();
        assertCallerDetails(screen);

        // Nothing starts while the call is off-hook.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // No idle is needed: the screen's state listener runs inside setCallState, starts
        // EndCallActivity and finishes.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        Intent after = shadowOf(screen).getNextStartedActivity();
        assertEquals(EndCallActivity.class.getName(), after.getComponent().getClassName());
        assertEquals(DIALLED, after.getStringExtra("number"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void afterCallScreenShowsTheCallerAndItsShortcutsWork() {
        EndCallActivity screen = Robolectric.buildActivity(EndCallActivity.class,
                new Intent(app, EndCallActivity.class).putExtra("number", DIALLED)).setup().get();
        assertCallerDetails(screen);

        // The call shortcut uses ACTION_CALL with "tel:" followed by the number exactly as
        // received.
        screen.findViewById(R.id.lay_call).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + DIALLED, call.getData().toString());

        // Messaging opens ACTION_VIEW on an "sms:" URI instead of sending a message directly.
        screen.findViewById(R.id.lay_msg).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:" + DIALLED, sms.getData().toString());

        screen.findViewById(R.id.lay_block).performClick();
        assertEquals(BlockCallActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.lay_search).performClick();
        assertEquals(MobileNumberLocatorActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.lay_track).performClick();
        // The map intent is read from the application's queue, and the screen finishes after
        // starting it.
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals("geo:16.500000,80.640000", map.getData().toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closeButtonsCloseBothScreensAndAClosedScreenNoLongerFollowsTheCall() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        Intent intent = new Intent().putExtra("number", DIALLED);
        ActivityController<OutgoingScreenAct> controller = Robolectric.buildActivity(OutgoingScreenAct.class, intent).setup();
        // The close button finishes the screen.
        controller.get().findViewById(R.id.btn_close).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // After destroy, the change to IDLE starts nothing, so the screen no longer reacts to the
        // call state.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        EndCallActivity after = Robolectric.buildActivity(EndCallActivity.class, intent).setup().get();
        after.findViewById(R.id.btn_close).performClick();
        assertTrue(after.isFinishing());
    }

    @Test
    public void numbersWithoutPlusAreSplitByTheirWholeLengthAndShortOrEmptyOnesDoNotCrash() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // An empty number finishes the screen at once, and a later IDLE starts nothing from it.
        OutgoingScreenAct empty = Robolectric.buildActivity(OutgoingScreenAct.class, new Intent().putExtra("number", "")).setup().get();
        assertTrue(empty.isFinishing());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertNull(shadowOf(empty).getNextStartedActivity());

        // Without a leading plus, the number is split by its whole length, so ten digits still
        // resolve to the same operator.
        Intent tenDigits = new Intent().putExtra("number", "9848012345");
        assertEquals("idea", text(Robolectric.buildActivity(OutgoingScreenAct.class, tenDigits).setup().get(), R.id.privider));
        assertEquals("idea", text(Robolectric.buildActivity(EndCallActivity.class, tenDigits).setup().get(), R.id.privider));

        // A three-digit number is shown unchanged and neither screen throws.
        Intent shortNumber = new Intent().putExtra("number", "121");
        assertEquals("121", text(Robolectric.buildActivity(OutgoingScreenAct.class, shortNumber).setup().get(), R.id.tv_mobile_no));
        assertEquals("121", text(Robolectric.buildActivity(EndCallActivity.class, shortNumber).setup().get(), R.id.tv_mobile_no));
    }

    @Test
    public void trackPinsSouthernAndWesternRegionsAndThePunjabRegion() {
        // Each pair is a dialled number and its expected map URI, formatted to six decimals with a
        // signed latitude.
        String[][] pins = {{"+642101123456", "geo:-42.000000,174.000000"}, {"+919814012345", "geo:30.790000,76.780000"}};
        for (String[] pin : pins) {
            EndCallActivity screen = Robolectric.buildActivity(EndCallActivity.class,
                    new Intent(app, EndCallActivity.class).putExtra("number", pin[0])).setup().get();
            screen.findViewById(R.id.lay_track).performClick();
            assertEquals(pin[1], shadowOf(app).getNextStartedActivity().getData().toString());
        }
    }
}
