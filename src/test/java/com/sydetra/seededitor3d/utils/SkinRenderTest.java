/*
 * Paints synthetic skins in which each part of the standard layout gets its own opaque colour. It
 * checks SkinRender's front view, its slim-arm detection and the old-skin conversion by sampling
 * single pixels, so a sampled colour names the part that landed there. ConstTest reuses paint() as
 * a ready-made skin.
 */
package com.sydetra.seededitor3d.utils;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Previews and the skin type, on skins painted one colour per part. */
@RunWith(RobolectricTestRunner.class)
public class SkinRenderTest {
    private static final int HEAD = 0xFFFF0000, HAT = 0xFFFFFF00, BODY = 0xFF00FF00, RIGHT_ARM = 0xFF0000FF,
            LEFT_ARM = 0xFF00FFFF, RIGHT_LEG = 0xFFFF00FF, LEFT_LEG = 0xFF808080;

    private static void fill(Bitmap skin, int x, int y, int w, int h, int color) {
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                skin.setPixel(i, j, color);
            }
        }
    }

    /** A skin whose hat covers the left half of the head; armWidth 3 leaves the slim gap. */
    public static Bitmap paint(int height, int armWidth) {
        Bitmap skin = Bitmap.createBitmap(64, height, Bitmap.Config.ARGB_8888);
        fill(skin, 8, 8, 8, 8, HEAD);
        fill(skin, 40, 8, 4, 8, HAT);
        fill(skin, 20, 20, 8, 12, BODY);
        // Fills from x 40 for 8 plus two arm widths across y 16 to 31; with armWidth 4 this
        // reaches x 55, covering the columns 54 and 55 that isSteveSkin reads, while with 3 it
        // stops at x 53 and leaves them transparent.
        fill(skin, 40, 16, 8 + 2 * armWidth, 16, RIGHT_ARM);
        fill(skin, 0, 16, 16, 16, RIGHT_LEG);
        // A 32-pixel skin has no rows 48 to 63, so the left limbs are painted only on the 64-pixel
        // layout.
        if (height == 64) {
            fill(skin, 32, 48, 16, 16, LEFT_ARM);
            fill(skin, 16, 48, 16, 16, LEFT_LEG);
        }
        return skin;
    }

    /** The colour of the preview at skin pixel (x, y) of the front view. */
    private static int at(Bitmap preview, int x, int y) {
        // Samples the centre of a skin pixel at the large scale of 8; for example, skin pixel (5,
        // 3) reads preview pixel (44, 28).
        return preview.getPixel(x * 8 + 4, y * 8 + 4);
    }

    @Test
    public void bodyPreviewPutsEveryPartWhereTheFrontViewHasIt() {
        Bitmap preview = SkinRender.renderBodyLarge(paint(64, 4));
        assertEquals(16 * 8, preview.getWidth());
        assertEquals(32 * 8, preview.getHeight());
        // The head starts after the 4-pixel arm, and the hat covers the head's left half, so
        // preview columns 4 to 7 show HAT and 8 to 11 show HEAD.
        assertEquals(HAT, at(preview, 5, 3));
        assertEquals(HEAD, at(preview, 10, 3));
        assertEquals(RIGHT_ARM, at(preview, 1, 10));
        assertEquals(BODY, at(preview, 8, 12));
        assertEquals(LEFT_ARM, at(preview, 14, 10));
        assertEquals(RIGHT_LEG, at(preview, 5, 25));
        assertEquals(LEFT_LEG, at(preview, 10, 25));
        // Skin pixel (1, 3) lies beside the head, above the right arm, where nothing is drawn.
        assertEquals(0, at(preview, 1, 3));
    }

    @Test
    public void slimArmsAreThreePixelsWide() {
        Bitmap preview = SkinRender.renderBodyLarge(paint(64, 3));
        // Slim width is (8 + 2 * 3) * 8 = 112; the body starts at x 3 and the left arm at 3 + 8 =
        // 11.
        assertEquals(14 * 8, preview.getWidth());
        assertEquals(RIGHT_ARM, at(preview, 2, 10));
        assertEquals(BODY, at(preview, 3, 10));
        assertEquals(LEFT_ARM, at(preview, 11, 10));
    }

    @Test
    public void oldSkinRepeatsTheRightLimbs() {
        Bitmap preview = SkinRender.renderBodyLarge(paint(32, 4));
        // With height 32, the left arm and leg are copied from the right limbs' regions.
        assertEquals(RIGHT_ARM, at(preview, 14, 10));
        assertEquals(RIGHT_LEG, at(preview, 5, 25));
        assertEquals(RIGHT_LEG, at(preview, 10, 25));
    }

    @Test
    public void steveSkinHasFourPixelArms() {
        assertTrue(SkinRender.isSteveSkin(paint(64, 4)));
        assertFalse(SkinRender.isSteveSkin(paint(64, 3)));
        // paint(32, 3) still counts as classic, because the old-layout check runs before the
        // column check.
        assertTrue(SkinRender.isSteveSkin(paint(32, 3)));
    }

    @Test
    public void oldSkinConvertsToTheCurrentLayout() {
        Bitmap converted = com.sydetra.seededitor3d.mcsrenderer.SkinRender.convertSkin(paint(32, 4));
        assertEquals(64, converted.getHeight());
        // The converted skin is 64 high and keeps the head; the right leg and arm now also fill
        // the left limbs' regions at (20, 52) and (36, 52).
        assertEquals(HEAD, converted.getPixel(12, 12));
        assertEquals(RIGHT_LEG, converted.getPixel(20, 52));
        assertEquals(RIGHT_ARM, converted.getPixel(36, 52));
    }
}
