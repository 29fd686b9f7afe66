/*
 * Holds the permission string that MainFragment requires of senders to its broadcast receiver.
 */
package com.welrovan.ipad.apple.iphonexlauncher;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.welrovan.ipad.apple.iphonexlauncher.permission.C2D_MESSAGE";
    }
}
