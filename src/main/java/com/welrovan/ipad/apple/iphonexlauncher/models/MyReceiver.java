/*
 * Turns the system's package-removed broadcast into "remove_app" with the package in
 * "what_package", for the pages to drop that app.
 */
package com.welrovan.ipad.apple.iphonexlauncher.models;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // An app that is being updated is removed and added again: it stays on its page.
        if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            context.sendBroadcast(new Intent("remove_app")
                    .putExtra("what_package", intent.getData().getSchemeSpecificPart()));
        }
    }
}
