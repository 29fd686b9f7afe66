/*
 * A dock button: the drawable resource of its icon.
 */
package com.welrovan.ipad.apple.iphonexlauncher;

public class DefaultApp {
    private int icon;

    public DefaultApp(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }
}
