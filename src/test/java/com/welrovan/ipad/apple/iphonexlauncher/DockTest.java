/*
 * Robolectric tests of the four dock buttons, which should open the dialer, a browser, the default
 * messaging app and a music app. Each test registers apps through LauncherHost.install, starts the
 * home screen and clicks the buttons, reading each started intent with nextStarted, which takes
 * them off the queue in click order. The tests cover apps that answer category intents, apps
 * without category filters that the dock is still expected to open, and no fitting app, where each
 * button shows a toast instead.
 */
package com.welrovan.ipad.apple.iphonexlauncher;

import android.content.Intent;

import com.welrovan.ipad.apple.iphonexlauncher.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.install;
import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.nextStarted;
import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DockTest {

    /** Starts the home screen; from then on, as on a phone, an intent that no app answers fails. */
    static MainActivity startHomeStrict() throws Exception {
        MainActivity activity = startHome();
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // registered activity resolves the intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        return activity;
    }

    /**
     * Only for buttons whose intent names a component; an implicit intent such as the dial one has
     * no component, and getComponent returns null.
     */
    static String clickDock(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return nextStarted().getComponent().getPackageName();
    }

    @Test
    public void dockOpensDialerAndTheAppsOfEachCategory() throws Exception {
        install("Web", "org.web", Intent.CATEGORY_APP_BROWSER);
        install("Tunes", "org.tunes", Intent.CATEGORY_APP_MUSIC);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging");
        MainActivity activity = startHome();
        // Clicked before strict checks are on, because no installed activity answers ACTION_DIAL
        // and under the check this start would throw.
        activity.findViewById(R.id.bt_1).performClick();
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.bt_2).performClick();
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_APP_BROWSER));
        assertEquals("com.android.messaging", clickDock(activity, R.id.bt_3));
        activity.findViewById(R.id.bt_4).performClick();
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_APP_MUSIC));
    }

    @Test
    public void withoutCategoryAppsTheDockFindsAppsByPackageAndName() throws Exception {
        install("Web Viewer", "com.example.browser");
        install("Nhạc Việt", "vn.player");
        MainActivity activity = startHomeStrict();
        assertEquals("com.example.browser", clickDock(activity, R.id.bt_2));
        assertEquals("vn.player", clickDock(activity, R.id.bt_4));
    }

    @Test
    public void withoutAnAppForAButtonTheDockSaysSo() throws Exception {
        // startHome registers the usual phone apps, yet with no category filters and no default
        // SMS package none of them is expected to answer a button.
        MainActivity activity = startHomeStrict();
        activity.findViewById(R.id.bt_1).performClick();
        assertEquals("Chưa có ứng dụng gọi điện", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.bt_3).performClick();
        assertEquals("Chưa có ứng dụng nhắn tin", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.bt_2).performClick();
        assertEquals("Chưa có ứng dụng trình duyệt", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.bt_4).performClick();
        assertEquals("Chưa có ứng dụng nghe nhạc", ShadowToast.getTextOfLatestToast());
    }
}
