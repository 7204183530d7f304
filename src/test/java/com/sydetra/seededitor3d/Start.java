/*
 * Launches MainActivity under Robolectric and drains the main looper so the grid is laid out. It
 * then prints each laid-out cell's title, or "(ad)" for a cell with no title view, and renders the
 * window's decor view into target/screen.png.
 */
package com.sydetra.seededitor3d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sydetra.seededitor3d.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command. Robolectric, the app's host, launches the launcher activity; this
 * prints the titles of the grid and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Idling runs work posted to the main thread during setup, so the grid's children exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = activity.findViewById(R.id.recycler);
        // getChildCount counts only laid-out cells, so only the cells that fit on screen are
        // printed.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.title);
            System.out.println(title != null ? title.getText() : "(ad)");
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view must already have a size, because createBitmap throws for a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create
        // directories.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
