/*
 * Robolectric tests for the launcher's search page, settings screen and wallpaper picker. Each
 * test starts the home screen first, so changes can be checked on the live MainActivity and its
 * ViewPager. The choose helper clicks a settings row and picks an item from the dialog it opens.
 * WallpaperShadow holds the wallpaper bitmap that was set, so the picker's choice can be compared
 * by pixels and by identity.
 */
package com.welrovan.ipad.apple.iphonexlauncher;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.welrovan.ipad.apple.iphonexlauncher.activities.MainActivity;
import com.welrovan.ipad.apple.iphonexlauncher.activities.SettingActivity;
import com.welrovan.ipad.apple.iphonexlauncher.activities.WalActivity;
import com.welrovan.ipad.apple.iphonexlauncher.ultils.SharedPreferencesManager;
import com.welrovan.ipad.apple.iphonexlauncher.ultils.Ultils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.idle;
import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.install;
import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.nextStarted;
import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.page;
import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Clicks a settings row, picks the item at that index in the most recent alert dialog, then
     * idles.
     */
    static void choose(View row, int item) {
        row.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    @Test
    public void searchPageLaunchesAResultAndReturnsToFirstPage() throws Exception {
        MainActivity activity = startHome();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(0);
        idle();
        // FragmentPagerAdapter tags the fragment at position 0 this way, and that fragment is the
        // search page.
        View search = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        ((EditText) search.findViewById(R.id.et_keyword)).setText(" MAPS");
        idle();
        // Typing must send a broadcast with action isSearch, and it must be the first broadcast of
        // the test.
        assertEquals("isSearch", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
                .get(0).getAction());
        RecyclerView results = search.findViewById(R.id.rv_search);
        // The leading space and the upper case must still match exactly one app, which the tap
        // must then launch.
        assertEquals(1, results.getAdapter().getItemCount());
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("com.google.maps", nextStarted().getComponent().getPackageName());
        idle();
        // After the launch, the pager must leave the search page for item 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void settingsOpenWallpapersAndApplyTransitionAndGridSize() throws Exception {
        for (int i = 0; i < 14; i++) {
            install("App " + i, "com.example.app" + i);
        }
        MainActivity home = startHome();
        ViewPager pager = home.findViewById(R.id.viewpager);
        // 35 apps: 15 on page 1 and 20 on two 4 x 4 pages.
        assertEquals(4, pager.getAdapter().getCount());
        // setup() takes SettingActivity through its lifecycle to resumed and visible, so its rows
        // can be clicked.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_wallpaper).performClick();
        assertEquals(WalActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Item 2 of the transition dialog must be stored as 2 and applied to the home pager.
        choose(settings.findViewById(R.id.tv_transition), 2);
        assertEquals(2, SharedPreferencesManager.getAnim(home));
        // ViewPager keeps its transformer in a private field, so the test reads it by reflection
        // and compares only its class with what Ultils.getAnimation(2) returns.
        Field transformer = ViewPager.class.getDeclaredField("mPageTransformer");
        transformer.setAccessible(true);
        assertEquals(Ultils.getAnimation(2).getClass(), transformer.get(pager).getClass());

        // Item 3 of the grid size dialog must give 5 rows and 5 columns.
        choose(settings.findViewById(R.id.tv_grid_size), 3);
        assertEquals(5, SharedPreferencesManager.getHang(home));
        assertEquals(5, SharedPreferencesManager.getCot(home));
        // The other 20 apps now fit on one 5 x 5 page.
        assertEquals(3, pager.getAdapter().getCount());
        // The first app page's grid must now use 5 columns.
        assertEquals(5, ((GridLayoutManager) page(home, 1).getLayoutManager()).getSpanCount());
        // The rebuilt pager shows the search page and page 1, so only page 1's grid still listens.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.getIntentFilter().hasAction("remove_app")).count());
    }

    @Test
    public void wallpaperPickerSetsTheWallpaperOnTheHomeScreen() throws Exception {
        MainActivity home = startHome();
        WalActivity picker = Robolectric.buildActivity(WalActivity.class).setup().get();
        idle();
        RecyclerView grid = picker.findViewById(R.id.rv_wal);
        // Ten wallpapers must show in three columns; Ads.loadBanner here always calls onError, and
        // the picker must then hide its ad area.
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, picker.findViewById(R.id.layout_ads).getVisibility());

        // Tapping the third wallpaper must set the wallpaper_3_2 drawable, checked pixel by pixel
        // against the bitmap WallpaperShadow kept.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertTrue(BitmapFactory.decodeResource(picker.getResources(), R.drawable.wallpaper_3_2)
                .sameAs(WallpaperShadow.wallpaper));
        // The home background must wrap that same bitmap object, not a copy.
        assertSame(WallpaperShadow.wallpaper, ((BitmapDrawable) home.findViewById(R.id.bg).getBackground()).getBitmap());
        // After setting the wallpaper, the picker opens SettingActivity.
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The system sends a close-system-dialogs broadcast with reason homekey when the home key
        // is pressed, and the picker must finish on it.
        picker.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertTrue(picker.isFinishing());
    }
}
