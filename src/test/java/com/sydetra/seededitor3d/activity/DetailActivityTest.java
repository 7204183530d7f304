/*
 * Reaches DetailActivity the way a user does: the launcher starts, the first grid cell's image is
 * clicked, and the Intent that click started, which carries the Temp in "object", builds the
 * detail screen. Tests then press its favourite, gallery, share, game and up controls. They check
 * the favourites database, files under Robolectric's external storage, toasts, the permission
 * request and the started intents. Effects that wait for the ad step finish only when the main
 * looper is idled, so most clicks go through click().
 */
package com.sydetra.seededitor3d.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.sydetra.seededitor3d.Pojo.Temp;
import com.sydetra.seededitor3d.R;
import com.sydetra.seededitor3d.helper.DbHelper;
import com.sydetra.seededitor3d.mcsrenderer.SkinGLSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private DetailActivity detail;
    private Temp temp;
    /**
     * Robolectric's simulated external storage root, under which the gallery and game folders are
     * made.
     */
    private File storage;

    /** The launcher starts, and the first skin's cell is tapped: DetailActivity opens on its Temp. */
    @Before
    public void openFromLauncher() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        RecyclerView grid = main.findViewById(R.id.recycler);
        // Cell 0 holds the first shipped skin, whose title the tests expect to be "Crimson".
        grid.getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        temp = (Temp) intent.getSerializableExtra("object");
        // setup() runs create, start and resume; reusing the launcher's intent hands
        // DetailActivity the same Temp.
        detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        idle();
        storage = Environment.getExternalStorageDirectory();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicking and then idling lets actions held back by the ad step complete before the test
     * checks them.
     */
    private void click(int id) {
        detail.findViewById(id).performClick();
        idle();
    }

    private void grant() {
        // With the permission granted beforehand, the detail screen acts at once instead of asking
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private int icon() {
        // Identifies the icon by the drawable resource it was created from, ic_favourite or
        // ic_unfavourite.
        return shadowOf(((ImageView) detail.findViewById(R.id.btn_favourite)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheSkinWithItsTitle() {
        assertEquals("Crimson", detail.getSupportActionBar().getTitle());
        assertEquals(R.drawable.ic_unfavourite, icon());
        assertNotNull(detail.findViewById(R.id.publisherAdView));
        // The 3D view's renderer gets the screen's density as its scale.
        SkinGLSurfaceView view = detail.findViewById(R.id.skinGlSurfaceView);
        // A delta of 0 demands the exact float density.
        assertEquals(detail.getResources().getDisplayMetrics().density, view.density, 0);
    }

    @Test
    public void favouriteToggleRunsAfterTheAdStep() {
        DbHelper db = new DbHelper(detail);
        // No idle after this click, so the checks below see the state while the ad step is still
        // pending.
        detail.findViewById(R.id.btn_favourite).performClick();
        // The loader shows while the interstitial loads; the action waits for its answer.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // checkItemDuplication is true both before the toggle runs and after the second toggle, so
        // true means the key is not stored.
        assertTrue(db.checkItemDuplication(temp.getKey()));
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The stored entry carries the Temp's title and fav set to 1.
        assertEquals(1, db.getItemList().size());
        assertEquals("Crimson", db.getItemList().get(0).getTitle());
        assertEquals(1, db.getItemList().get(0).getFav());
        assertEquals(R.drawable.ic_favourite, icon());

        // click() idles, so this second toggle completes at once and the icon returns to
        // unfavourite.
        click(R.id.btn_favourite);
        assertTrue(db.checkItemDuplication(temp.getKey()));
        assertEquals(R.drawable.ic_unfavourite, icon());
    }

    @Test
    public void saveToGalleryWritesTheJpeg() {
        grant();
        new File(storage, "DCIM/Camera").mkdirs();
        click(R.id.save_skin_to_gallery);
        // The gallery copy is a JPEG named after the title, keeping the skin's 64-pixel width.
        Bitmap saved = BitmapFactory.decodeFile(new File(storage, "DCIM/Camera/Crimson.jpg").getPath());
        assertEquals(64, saved.getWidth());
        assertEquals("Skin saved successfully", ShadowToast.getTextOfLatestToast());
    }

    /** The system's answer to the permission request that the detail screen made. */
    private void answer(int result) {
        // The permission request shows up as an activity started for result; returning the names
        // and results extras under these keys delivers the answer to the activity.
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, data);
        idle();
    }

    @Test
    public void permissionIsAskedForAndItsAnswerDecides() {
        new File(storage, "DCIM/Camera").mkdirs();
        File jpeg = new File(storage, "DCIM/Camera/Crimson.jpg");

        // Without grant(), the click must ask for WRITE_EXTERNAL_STORAGE instead of saving.
        click(R.id.save_skin_to_gallery);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(detail).getLastRequestedPermission().requestedPermissions));
        // A denial must neither write the JPEG nor show any toast.
        answer(PackageManager.PERMISSION_DENIED);
        assertFalse(jpeg.exists());
        assertNull(ShadowToast.getLatestToast());

        // A second click asks again, and granting this time writes the file.
        click(R.id.save_skin_to_gallery);
        answer(PackageManager.PERMISSION_GRANTED);
        assertTrue(jpeg.exists());
    }

    @Test
    public void shareSendsTheImageThroughAChooser() {
        grant();
        // The chooser wraps an ACTION_SEND of image/jpeg whose stream is a content URI, not a file
        // URI.
        click(R.id.share_skin_btn);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
    }

    @Test
    public void saveToGameWritesThePngAndTheSkinType() throws Exception {
        grant();
        File game = new File(storage, "games/com.mojang/minecraftpe");
        game.mkdirs();
        File options = new File(game, "options.txt");
        // Unrelated lines surround the two skin keys; the expected list shows they survive in
        // order, and only the two keys' values change, to Standard_Custom for this classic skin.
        Files.write(options.toPath(), Arrays.asList("gfx_viewdistance:96", "game_skintypefull:Standard_Steve",
                "audio_music:1", "game_lastcustomskinnew:", "ctrl_autojump:1"));
        click(R.id.save_skin_to_game);
        assertEquals(64, BitmapFactory.decodeFile(new File(game, "custom.png").getPath()).getHeight());
        List<String> lines = Files.readAllLines(options.toPath());
        assertEquals(Arrays.asList("gfx_viewdistance:96", "game_skintypefull:Standard_Custom", "audio_music:1",
                "game_lastcustomskinnew:Standard_Custom", "ctrl_autojump:1"), lines);
        // Only the PNG goes to the game folder; no JPEG copy is written there.
        assertFalse(new File(game, "custom.jpg").exists());
    }

    @Test
    public void upGoesBackAfterTheAdStep() {
        // Up waits for the ad step, so the activity starts finishing only after the main looper
        // runs.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertFalse(detail.isFinishing());
        idle();
        assertTrue(detail.isFinishing());
    }
}
