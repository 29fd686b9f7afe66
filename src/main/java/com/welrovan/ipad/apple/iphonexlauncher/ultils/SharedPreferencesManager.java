/*
 * The launcher's saved settings: page transition, grid rows ("hang") and columns ("cot"), and
 * whether edit mode ("shake") is on.
 */
package com.welrovan.ipad.apple.iphonexlauncher.ultils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every accessor opens the same private "launcher" file, so any context sees one shared set of
 * values.
 */
public class SharedPreferencesManager {
    private static final String NAME = "launcher";
    private static final String ANIM = "anim";
    private static final String HANG = "hang";
    private static final String COT = "cot";
    private static final String SHAKE = "shake";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getAnim(Context context) {
        // Defaults to 0, the no-transition case of Ultils.getAnimation.
        return get(context).getInt(ANIM, 0);
    }

    /**
     * apply updates the in-memory value at once and writes to disk later, so a read right after
     * sees the new value.
     */
    public static void setAnim(Context context, int anim) {
        get(context).edit().putInt(ANIM, anim).apply();
    }

    public static int getHang(Context context) {
        // With both defaults at 4 the grid is 4 x 4 until a size is saved.
        return get(context).getInt(HANG, 4);
    }

    public static int getCot(Context context) {
        return get(context).getInt(COT, 4);
    }

    /**
     * Both numbers go in one edit, so rows and columns are saved together.
     */
    public static void setSize(Context context, int hang, int cot) {
        get(context).edit().putInt(HANG, hang).putInt(COT, cot).apply();
    }

    public static boolean getShake(Context context) {
        return get(context).getBoolean(SHAKE, false);
    }

    public static void setShake(Context context, boolean shake) {
        get(context).edit().putBoolean(SHAKE, shake).apply();
    }
}
