package com.gallanix.tracking.callerid.mobile.tracker.callermapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would: every MAIN/LAUNCHER screen of the manifest opens in turn on a
 * device with a few contacts. Each screen's texts are printed and its picture is written to
 * target/screens/. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Contacts are registered before the loop, so every screen opens against the same five
        // data rows.
        Device.registerContacts();
        Device.addPhone(1, "Asha Rao", "+919848012345");
        Device.addEmail(1, "Asha Rao", "asha@example.com");
        Device.addPhone(2, "Ben Carter", "+16172345678");
        Device.addEmail(3, "Chen Li", "chen@example.com");

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only this package's MAIN/LAUNCHER activities are visited, in the order the package
        // manager returns them.
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            Intent intent = new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            // setup() runs create, start and resume before the screen's texts and picture are
            // taken.
            Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent)
                    .setup().get();
            Device.idle();
            // Keeps the simple class name, e.g. "a.b.MainActivity" gives "MainActivity". A name
            // without a dot is kept whole, since lastIndexOf returns -1 and -1 + 1 is 0.
            String name = info.activityInfo.name.substring(info.activityInfo.name.lastIndexOf('.') + 1);
            System.out.println("== " + info.loadLabel(activity.getPackageManager()) + " (" + name + ") -> "
                    + Device.screenshot(activity, name));
            System.out.println(Device.texts(activity.getWindow().getDecorView()));
        }
    }
}
