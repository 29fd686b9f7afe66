/*
 * Stand-in for the ad service, which can't be had here: it serves no ad, so every request ends
 * in the listener's onError.
 */
package com.welrovan.ipad.apple.iphonexlauncher.ultils;

import android.app.Activity;
import android.widget.RelativeLayout;

public class Ads {

    public interface OnAdsListener {
        void onError();

        void onAdLoaded();

        void onAdOpened();
    }

    public static void f(Activity activity) {
    }

    public static void loadBanner(Activity activity, RelativeLayout layout, OnAdsListener listener) {
        listener.onError();
    }
}
