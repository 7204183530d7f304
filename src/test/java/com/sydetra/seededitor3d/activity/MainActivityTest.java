/*
 * Exercises the catalogue grid and the favourites fragment from the launcher. The h1200dp
 * qualifier makes the screen tall enough for every expected cell to be laid out, because the
 * helpers read only the grid's child views. Each test starts MainActivity and idles the main
 * looper. Cells are read as titles, or as "ad" where no title view exists. A tap is checked
 * through the DetailActivity intent it starts.
 */
package com.sydetra.seededitor3d.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetra.seededitor3d.Pojo.Const;
import com.sydetra.seededitor3d.Pojo.Temp;
import com.sydetra.seededitor3d.R;
import com.sydetra.seededitor3d.helper.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The start (the catalogue) and the favourites, both from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void launch() {
        main = Robolectric.setupActivity(MainActivity.class);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles of the grid's cells, in order, with "ad" for an ad cell. */
    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.title);
            // An ad cell has no R.id.title view, so findViewById returns null there.
            titles.add(title == null ? "ad" : title.getText().toString());
        }
        return titles;
    }

    private Temp tap(RecyclerView grid, int position) {
        grid.getChildAt(position).findViewById(R.id.imageView).performClick();
        // The started intent is read back from the shadow, so DetailActivity itself is never
        // created.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        return (Temp) intent.getSerializableExtra("object");
    }

    /** Taps the toolbar's "Favourites" action and returns the favourites' view. */
    private View openFavourites() {
        ArrayList<View> actions = new ArrayList<>();
        // The action is found by its visible text, since MainActivity adds the menu item without
        // an id of its own.
        main.findViewById(R.id.toolbar).findViewsWithText(actions, "Favourites", View.FIND_VIEWS_WITH_TEXT);
        actions.get(0).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    @Test
    public void launcherShowsTheShippedSkinsAndOpensTheTappedOne() {
        RecyclerView grid = main.findViewById(R.id.recycler);
        // Four shipped skins mean no placeholder is inserted, since the first one would fall at
        // index 9.
        assertEquals(Arrays.asList("Crimson", "Forest", "Ocean", "Sunflower"), titles(grid));

        // The preview is the front view of the solid blue skin: body in its colour, air beside the head.
        Bitmap preview = ((BitmapDrawable) ((ImageView) grid.getChildAt(2).findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertEquals(0xFF1565C0, preview.getPixel(64, 112));
        assertEquals(0, preview.getPixel(2, 2));

        // Position 2 is Ocean; the Temp carries the key with its extension and the title without
        // it.
        Temp temp = tap(grid, 2);
        assertEquals("Ocean.png", temp.getKey());
        assertEquals("Ocean", temp.getTitle());
    }

    @Test
    public void favouritesShowNoDataWhenThereAreNone() {
        View favourites = openFavourites();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, favourites.findViewById(R.id.recycler).getVisibility());

        // Back pops the transaction put on the back stack, leaving the container empty.
        main.onBackPressed();
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void everyFavouriteIsShownBesideTheAdAndOpens() {
        DbHelper db = new DbHelper(main);
        List<String> expected = new ArrayList<>();
        // Eleven favourites, each reusing Forest.png's cached bitmap under its own key so every
        // cell has an image to show.
        for (int i = 1; i <= 11; i++) {
            Temp temp = new Temp();
            temp.setKey("skin" + i);
            temp.setTitle("Skin " + i);
            temp.setFav(1);
            Const.map.put(temp.getKey(), Const.map.get("Forest.png"));
            db.addItem(temp);
            expected.add(temp.getTitle());
        }
        // An ad takes index 9 after nine entries, so Skin 10 and Skin 11 shift to positions 10 and
        // 11.
        expected.add(9, "ad");

        View favourites = openFavourites();
        assertEquals(View.GONE, favourites.findViewById(R.id.no_data).getVisibility());
        RecyclerView grid = favourites.findViewById(R.id.recycler);
        assertEquals(expected, titles(grid));
        // Positions 10 and 11 must yield skin10 and skin11, showing that taps allow for the ad at
        // 9 rather than indexing the eleven stored items directly.
        assertEquals("skin10", tap(grid, 10).getKey());
        assertEquals("skin11", tap(grid, 11).getKey());
    }
}
