/*
 * Stand-in for an outside SDK that can't be had here: init does nothing.
 */
package com.zer.android;

import android.app.Activity;

public class ZAndroidSDK {
    public static void init(Activity activity) {
    }
}
