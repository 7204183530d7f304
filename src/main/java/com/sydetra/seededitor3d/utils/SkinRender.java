package com.sydetra.seededitor3d.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Flat front views of a skin, cut from the front faces of the standard skin layout: 64x64, or the
 * older 64x32 that has no left arm and leg of its own and repeats the right ones. Classic (Steve)
 * arms are 4 pixels wide, slim (Alex) arms 3. Every skin pixel becomes a square of scale x scale
 * pixels, copied without smoothing so the edges stay sharp.
 */
public class SkinRender {
    private static final int SCALE_SMALL = 4;
    private static final int SCALE = 6;
    private static final int SCALE_LARGE = 8;
    private static final Paint SHARP = new Paint();

    static {
        SHARP.setFilterBitmap(false);
        SHARP.setAntiAlias(false);
    }

    /** The whole character: head with hat, body, arms and legs. */
    public static Bitmap renderBody(Bitmap skin) {
        return renderFront(skin, SCALE);
    }

    public static Bitmap renderBodyLarge(Bitmap skin) {
        return renderFront(skin, SCALE_LARGE);
    }

    /** The head with the hat layer over it. */
    public static Bitmap renderHeadSmall(Bitmap skin) {
        Bitmap head = Bitmap.createBitmap(8 * SCALE_SMALL, 8 * SCALE_SMALL, Bitmap.Config.ARGB_8888);
        drawHead(new Canvas(head), skin, 0, SCALE_SMALL);
        return head;
    }

    /** Body, slim arms and legs, without the head. */
    public static Bitmap getBodyOfAlexSkin(Bitmap skin) {
        Bitmap body = Bitmap.createBitmap(14 * SCALE_SMALL, 24 * SCALE_SMALL, Bitmap.Config.ARGB_8888);
        drawBody(new Canvas(body), skin, 3, 0, SCALE_SMALL);
        return body;
    }

    /** The head centred on top of the body. */
    public static Bitmap putBodyAndHeadAlexTogetherSmall(Bitmap head, Bitmap body) {
        int width = Math.max(head.getWidth(), body.getWidth());
        Bitmap output = Bitmap.createBitmap(width, head.getHeight() + body.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(head, (width - head.getWidth()) / 2, 0, SHARP);
        canvas.drawBitmap(body, (width - body.getWidth()) / 2, head.getHeight(), SHARP);
        return output;
    }

    /**
     * True for the classic 4-pixel arms. A slim skin leaves the last two columns of the right arm's
     * back face (x 54 and 55, y 20 to 31) transparent; an old 64x32 skin is always classic.
     */
    public static boolean isSteveSkin(Bitmap skin) {
        if (com.sydetra.seededitor3d.mcsrenderer.SkinRender.isOldSkin(skin)) {
            return true;
        }
        for (int y = 20; y < 32; y++) {
            for (int x = 54; x < 56; x++) {
                if (Color.alpha(skin.getPixel(x, y)) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Bitmap renderFront(Bitmap skin, int scale) {
        int arm = isSteveSkin(skin) ? 4 : 3;
        Bitmap output = Bitmap.createBitmap((8 + 2 * arm) * scale, 32 * scale, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        drawHead(canvas, skin, arm, scale);
        drawBody(canvas, skin, arm, 8, scale);
        return output;
    }

    /** Head and hat, 8x8 skin pixels, with their left edge at x and their top at 0. */
    private static void drawHead(Canvas canvas, Bitmap skin, int x, int scale) {
        copy(canvas, skin, 8, 8, 8, 8, x, 0, scale);
        copy(canvas, skin, 40, 8, 8, 8, x, 0, scale);
    }

    /**
     * Right arm, body and left arm side by side from x 0, the legs under the body; arm is the arm
     * width and top the body's top, in skin pixels.
     */
    private static void drawBody(Canvas canvas, Bitmap skin, int arm, int top, int scale) {
        boolean old = com.sydetra.seededitor3d.mcsrenderer.SkinRender.isOldSkin(skin);
        copy(canvas, skin, 44, 20, arm, 12, 0, top, scale);
        copy(canvas, skin, 20, 20, 8, 12, arm, top, scale);
        copy(canvas, skin, old ? 44 : 36, old ? 20 : 52, arm, 12, arm + 8, top, scale);
        copy(canvas, skin, 4, 20, 4, 12, arm, top + 12, scale);
        copy(canvas, skin, old ? 4 : 20, old ? 20 : 52, 4, 12, arm + 4, top + 12, scale);
    }

    private static void copy(Canvas canvas, Bitmap skin, int sx, int sy, int w, int h, int dx, int dy, int scale) {
        canvas.drawBitmap(skin, new Rect(sx, sy, sx + w, sy + h),
                new Rect(dx * scale, dy * scale, (dx + w) * scale, (dy + h) * scale), SHARP);
    }
}
