/*
 * Helpers of the home screen: permissions, the installed apps, the dock, page transitions and
 * launching an app.
 */
package com.welrovan.ipad.apple.iphonexlauncher.ultils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welrovan.ipad.apple.iphonexlauncher.App;
import com.welrovan.ipad.apple.iphonexlauncher.DefaultApp;
import com.welrovan.ipad.apple.iphonexlauncher.R;

import java.util.ArrayList;

public class Ultils {

    /**
     * Counts the permissions not yet granted, so 0 means all are granted.
     */
    public static int checkPermission(String[] permissions, Context context) {
        int denied = 0;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied++;
            }
        }
        return denied;
    }

    /**
     * The four dock buttons in order: phone, browser, messages, music.
     */
    public static ArrayList<DefaultApp> getArrSnack(Context context) {
        ArrayList<DefaultApp> arr = new ArrayList<>();
        arr.add(new DefaultApp(R.drawable.ic_phone));
        arr.add(new DefaultApp(R.drawable.ic_browser));
        arr.add(new DefaultApp(R.drawable.ic_message));
        arr.add(new DefaultApp(R.drawable.ic_music));
        return arr;
    }

    /**
     * Every activity that the package manager lists as launchable.
     */
    public static ArrayList<App> getAppInfor(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<App> arr = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            arr.add(new App(info.loadLabel(pm).toString(), info.activityInfo.packageName, info.loadIcon(pm)));
        }
        return arr;
    }

    /**
     * The page transition saved as anim: 0 none, 1 fade, 2 zoom, 3 rotate.
     */
    public static ViewPager.PageTransformer getAnimation(int anim) {
        switch (anim) {
            case 1:
                return new ViewPager.PageTransformer() {
                    @Override
                    public void transformPage(View page, float position) {
                        page.setAlpha(1 - Math.min(1, Math.abs(position)));
                    }
                };
            case 2:
                return new ViewPager.PageTransformer() {
                    @Override
                    public void transformPage(View page, float position) {
                        float scale = 1 - Math.min(1, Math.abs(position)) / 4;
                        page.setScaleX(scale);
                        page.setScaleY(scale);
                    }
                };
            case 3:
                return new ViewPager.PageTransformer() {
                    @Override
                    public void transformPage(View page, float position) {
                        page.setRotation(position * 15);
                    }
                };
            default:
                return null;
        }
    }

    /**
     * Launches the app's package; nothing happens when it has no launchable activity.
     */
    public static void goToAction(Context context, App app) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
