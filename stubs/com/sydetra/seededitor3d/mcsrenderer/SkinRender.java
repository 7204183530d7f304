/*
 * Part of the stand-in for the 3D skin renderer, which is not rebuilt here; these two members do
 * the real work of turning an old skin into the current layout.
 */
package com.sydetra.seededitor3d.mcsrenderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class SkinRender {
    /** An old skin is 64x32: it has no left arm and leg of its own. */
    public static boolean isOldSkin(Bitmap skin) {
        return skin.getHeight() == skin.getWidth() / 2;
    }

    /**
     * The 64x64 layout: the old skin on top, and the right arm's and right leg's faces copied to
     * the left arm (32,48) and left leg (16,48).
     */
    public static Bitmap convertSkin(Bitmap skin) {
        Bitmap output = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(skin, 0, 0, null);
        canvas.drawBitmap(skin, new Rect(0, 16, 16, 32), new Rect(16, 48, 32, 64), null);
        canvas.drawBitmap(skin, new Rect(40, 16, 56, 32), new Rect(32, 48, 48, 64), null);
        return output;
    }
}
