/*
 * Robolectric tests of the home screen as a user sees it: the pager's pages, the dock and the
 * wallpaper at start, tapping and long-pressing icons, dragging in edit mode, a package being
 * removed, and the Home key. Each test starts from LauncherHost.startHome with its phone apps,
 * finds a page's grid through LauncherHost.page and reads cells by adapter position, so a cell
 * must be laid out when it is read. Changes that arrive by broadcast, such as edit mode, a removal
 * or the Home key, only show after idle lets the main looper run.
 */
package com.welrovan.ipad.apple.iphonexlauncher;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.ipad.apple.iphonexlauncher.activities.MainActivity;
import com.welrovan.ipad.apple.iphonexlauncher.activities.SettingActivity;
import com.welrovan.ipad.apple.iphonexlauncher.ultils.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.idle;
import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.nextStarted;
import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.page;
import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.pressBack;
import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.startHome;
import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so these
     * helpers only read visible cells.
     */
    static View cell(RecyclerView page, int position, int id) {
        return page.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static String name(RecyclerView page, int position) {
        return ((TextView) cell(page, position, R.id.tv_name)).getText().toString();
    }

    @Test
    public void startsWithPagesDockAndWallpaper() throws Exception {
        MainActivity activity = startHome();
        // The launcher is expected to request storage write permission on start.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // LauncherHost.PHONE lists 20 apps; the 21st is this launcher's own Launcher Settings
        // entry, found below at page 2 position 4.
        assertEquals(21, MainActivity.arr.size());
        // 21 apps: 15 on page 1, the other 6 on one 4 x 4 page, after the search page.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(15, page(activity, 1).getAdapter().getItemCount());
        assertEquals(6, page(activity, 2).getAdapter().getItemCount());
        assertEquals(R.drawable.ic_music, shadowOf(((ImageView) activity.findViewById(R.id.bt_4)).getDrawable())
                .getCreatedFromResId());
        // assertSame needs the very bitmap object held by WallpaperShadow.wallpaper, not an equal
        // copy.
        assertSame(WallpaperShadow.wallpaper,
                ((BitmapDrawable) activity.findViewById(R.id.bg).getBackground()).getBitmap());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_blur)).getDrawable());
    }

    @Test
    public void tapLaunchesTheAppAndTheSettingsEntryOpensSettings() throws Exception {
        MainActivity activity = startHome();
        RecyclerView first = page(activity, 1);
        // The expected order follows package names, com.android.calculator, calendar, camera, so
        // Camera sits at position 2.
        assertEquals("Camera", name(first, 2));
        cell(first, 2, R.id.iv_app).performClick();
        assertEquals("com.android.camera", nextStarted().getComponent().getPackageName());

        RecyclerView second = page(activity, 2);
        assertEquals("Launcher Settings", name(second, 4));
        cell(second, 4, R.id.iv_app).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void editModeShowsBadgesOnEveryPageAndEndsOnUninstallOrBack() throws Exception {
        MainActivity activity = startHome();
        RecyclerView first = page(activity, 1);
        // A long press turns edit mode on, and idle lets the change reach both pages before the
        // badges are read.
        cell(first, 0, R.id.iv_app).performLongClick();
        idle();
        assertTrue(SharedPreferencesManager.getShake(activity));
        assertEquals(View.VISIBLE, cell(first, 0, R.id.iv_un).getVisibility());
        assertEquals(View.VISIBLE, cell(page(activity, 2), 0, R.id.iv_un).getVisibility());

        // In edit mode a tap asks to uninstall the app, a delete intent with a package: URI,
        // instead of launching it.
        cell(first, 2, R.id.iv_app).performClick();
        Intent uninstall = nextStarted();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.android.camera"), uninstall.getData());
        // After the uninstall request, edit mode is expected to end by itself.
        idle();
        assertFalse(SharedPreferencesManager.getShake(activity));
        assertEquals(View.GONE, cell(first, 0, R.id.iv_un).getVisibility());

        cell(first, 0, R.id.iv_app).performLongClick();
        idle();
        // Back is the second way out of edit mode; page 2 is checked so the badges go away on
        // every page.
        pressBack(activity);
        assertFalse(SharedPreferencesManager.getShake(activity));
        assertEquals(View.GONE, cell(page(activity, 2), 0, R.id.iv_un).getVisibility());
    }

    /** Presses the first icon and drags it one and a half cells to the right, past the second. */
    static void dragFirstIcon(RecyclerView first) {
        View item = first.findViewHolderForAdapterPosition(0).itemView;
        // The press lands at the icon's horizontal centre and a third of its height, and ten moves
        // of 0.15 widths each reach 1.5 widths, past the second cell's centre one width away.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 3f;
        first.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        for (int i = 1; i <= 10; i++) {
            first.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + i * item.getWidth() * 0.15f, y));
        }
        first.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + item.getWidth() * 1.5f, y));
        idle();
    }

    @Test
    public void dragInEditModeReordersIcons() throws Exception {
        MainActivity activity = startHome();
        RecyclerView first = page(activity, 1);
        // Out of edit mode, after it has been on, the gesture moves nothing.
        cell(first, 0, R.id.iv_app).performLongClick();
        idle();
        pressBack(activity);
        dragFirstIcon(first);
        assertEquals("Calculator", name(first, 0));

        // Back in edit mode, the same gesture swaps the first two icons.
        cell(first, 0, R.id.iv_app).performLongClick();
        idle();
        dragFirstIcon(first);
        assertEquals("Calendar", name(first, 0));
        assertEquals("Calculator", name(first, 1));
        // A tap on the moved icon acts on the app that it now shows.
        cell(first, 1, R.id.iv_app).performClick();
        // Still in edit mode, so the tap sends a delete intent whose URI names the app now at
        // position 1.
        assertEquals(Uri.parse("package:com.android.calculator"), nextStarted().getData());
    }

    @Test
    public void removedPackageLeavesItsPageAndTheAppList() throws Exception {
        MainActivity activity = startHome();
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.android.camera"));
        // A copy of the removal carries EXTRA_REPLACING, as during an update, and must leave the
        // first page at 15; removed itself stays without the extra.
        activity.sendBroadcast(new Intent(removed).putExtra(Intent.EXTRA_REPLACING, true));
        idle();
        assertEquals(15, page(activity, 1).getAdapter().getItemCount());
        activity.sendBroadcast(removed);
        idle();
        // The plain removal drops Camera: 15 becomes 14, Chrome moves up from position 3 to 2, and
        // the shared app list falls from 21 to 20.
        assertEquals(14, page(activity, 1).getAdapter().getItemCount());
        assertEquals("Chrome", name(page(activity, 1), 2));
        assertEquals(20, MainActivity.arr.size());
        for (App app : MainActivity.arr) {
            assertFalse(app.getPackageName().equals("com.android.camera"));
        }
    }

    @Test
    public void homeKeyReturnsToFirstPageAndClosesThePanel() throws Exception {
        MainActivity activity = startHome();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // A 400-pixel downward drag across the activity opens the search panel, bg_search.
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 500));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bg_search).getVisibility());

        // The broadcast and reason that HomeWatcher turns into onHomePressed, sent as the system
        // does on a Home press.
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.bg_search).getVisibility());
    }
}
