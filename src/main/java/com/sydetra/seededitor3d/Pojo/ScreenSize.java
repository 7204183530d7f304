/*
 * Reads the display's height and width in pixels from the context's resource display metrics, with
 * each call a fresh, stateless lookup.
 */
package com.sydetra.seededitor3d.Pojo;

import android.content.Context;

/**
 * The size of the display in pixels.
 */
public class ScreenSize {
    public static int getHeightPX(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWidthPX(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
