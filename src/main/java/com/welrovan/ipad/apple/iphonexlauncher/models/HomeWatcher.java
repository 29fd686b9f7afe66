/*
 * Tells its listener when the Home key is pressed ("homekey") or held ("recentapps"), from the
 * system's close-system-dialogs broadcast.
 */
package com.welrovan.ipad.apple.iphonexlauncher.models;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeWatcher {
    private Context context;
    private OnHomePressedListener listener;
    /**
     * One receiver instance is made per watcher, so stopWatch unregisters exactly what startWatch
     * registered.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // With the literal first, a missing reason matches neither branch and the broadcast is
            // ignored.
            if ("homekey".equals(reason)) {
                // The listener must be set before startWatch; a broadcast arriving with a null
                // listener would throw here.
                listener.onHomePressed();
            } else if ("recentapps".equals(reason)) {
                listener.onHomeLongPressed();
            }
        }
    };

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * this must follow startWatch.
     */
    public void stopWatch() {
        context.unregisterReceiver(receiver);
    }
}
