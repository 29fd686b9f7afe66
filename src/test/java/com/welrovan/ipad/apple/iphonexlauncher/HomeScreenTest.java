package com.welrovan.ipad.apple.iphonexlauncher;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.welrovan.ipad.apple.iphonexlauncher.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.page;
import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void startsWithPagesDockAndWallpaper() throws Exception {
        MainActivity activity = startHome();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(21, MainActivity.arr.size());
        // 21 apps: 15 on page 1, the other 6 on one 4 x 4 page, after the search page.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(15, page(activity, 1).getAdapter().getItemCount());
        assertEquals(6, page(activity, 2).getAdapter().getItemCount());
        assertEquals(R.drawable.ic_music, shadowOf(((ImageView) activity.findViewById(R.id.bt_4)).getDrawable())
                .getCreatedFromResId());
        assertSame(WallpaperShadow.wallpaper,
                ((BitmapDrawable) activity.findViewById(R.id.bg).getBackground()).getBitmap());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_blur)).getDrawable());
    }
}
