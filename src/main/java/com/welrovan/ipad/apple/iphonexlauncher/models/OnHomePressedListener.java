/*
 * Called back when Home is pressed or recent apps are requested.
 */
package com.welrovan.ipad.apple.iphonexlauncher.models;

public interface OnHomePressedListener {
    void onHomePressed();

    void onHomeLongPressed();
}
