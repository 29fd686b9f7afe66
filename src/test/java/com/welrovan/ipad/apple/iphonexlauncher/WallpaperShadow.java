/*
 * The phone's wallpaper service for the host (Robolectric): keeps the bitmap that is set and gives
 * it back as the wallpaper drawable. It replaces Robolectric 4.18.1's own shadow, which can't load
 * on SDK 35 (it names the Android 16 class WallpaperDescription) and gives no drawable.
 */
package com.welrovan.ipad.apple.iphonexlauncher;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(WallpaperManager.class)
public class WallpaperShadow {
    static Bitmap wallpaper;

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = bitmap;
        return 1;
    }

    @Implementation
    protected Drawable getDrawable() {
        return wallpaper == null ? null
                : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
    }

    @Resetter
    public static void reset() {
        wallpaper = null;
    }
}
