/*
 * Checks Const's two save paths against Robolectric's simulated external storage. saveToGallery
 * writes a PNG named after its argument into the folder com.sydetra.seededitor3d and broadcasts a
 * media-scanner request for that file. It returns false when a plain file already holds the
 * folder's name. saveToMineCraft writes custom.png into the game folder even when options.txt is
 * missing, but it returns true only when that file exists, after rewriting the skin-type lines.
 */
package com.sydetra.seededitor3d.Pojo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.sydetra.seededitor3d.utils.SkinRenderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConstTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();

    @Test
    public void saveToGalleryWritesThePngAndAsksForAScan() {
        // paint(64, 4) is SkinRenderTest's 64x64 classic skin; the width check below confirms the
        // saved file decodes back to 64 pixels.
        assertTrue(Const.saveToGallery(context, SkinRenderTest.paint(64, 4), "skin"));
        File png = new File(storage, "com.sydetra.seededitor3d/skin.png");
        assertEquals(64, BitmapFactory.decodeFile(png.getPath()).getWidth());
        // get(0) takes the scan request to be the first broadcast the application sent in this
        // test.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(png), scan.getData());
    }

    @Test
    public void saveToGalleryFailsWhereItsFolderCannotBe() throws Exception {
        // A regular file with the folder's name means the directory cannot be made, so the save
        // must report false.
        new File(storage, "com.sydetra.seededitor3d").createNewFile();
        assertFalse(Const.saveToGallery(context, SkinRenderTest.paint(64, 4), "skin"));
    }

    @Test
    public void saveToMineCraftNamesTheSlimSkinAndNeedsOptions() throws Exception {
        File game = new File(storage, "games/com.mojang/minecraftpe");
        game.mkdirs();
        // paint(64, 3) is a slim skin; without options.txt the call returns false, although
        // custom.png has already been written.
        assertFalse(Const.saveToMineCraft(context, SkinRenderTest.paint(64, 3)));
        assertTrue(new File(game, "custom.png").exists());

        File options = new File(game, "options.txt");
        // Both keys start empty or set to Steve; after the save each reads Standard_CustomSlim,
        // and the line order is kept.
        Files.write(options.toPath(), Arrays.asList("game_lastcustomskinnew:", "game_skintypefull:Standard_Steve"));
        assertTrue(Const.saveToMineCraft(context, SkinRenderTest.paint(64, 3)));
        List<String> lines = Files.readAllLines(options.toPath());
        assertEquals(Arrays.asList("game_lastcustomskinnew:Standard_CustomSlim",
                "game_skintypefull:Standard_CustomSlim"), lines);
    }
}
