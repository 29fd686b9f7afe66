/*
 * A launchable app as the pages, the panel and the search list show it.
 */
package com.welrovan.ipad.apple.iphonexlauncher;

import android.graphics.drawable.Drawable;

public class App {
    private String name;
    private String packageName;
    private Drawable icon;

    public App(String name, String packageName, Drawable icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }
}
