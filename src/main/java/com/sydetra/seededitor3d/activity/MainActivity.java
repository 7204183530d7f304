/*
 * Builds the launcher grid from the PNG files in the assets folder "skins". Each file becomes a
 * Temp, and its decoded bitmap is cached in Const.map under the file name. Null slots are inserted
 * so that list indices stay in step with GridAdapter's ad cells. A tap sends the Temp at the
 * tapped position to DetailActivity in the extra "object". The toolbar's one action swaps
 * FragmentFav into the container and records the swap on the back stack.
 */
package com.sydetra.seededitor3d.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.sydetra.seededitor3d.Pojo.ClickListner;
import com.sydetra.seededitor3d.Pojo.Const;
import com.sydetra.seededitor3d.Pojo.Temp;
import com.sydetra.seededitor3d.R;
import com.sydetra.seededitor3d.adapter.GridAdapter;
import com.sydetra.seededitor3d.fragment.FragmentFav;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The launcher: the skins shipped in assets/skins as a three-column grid, and a toolbar action
 * that shows the favourites.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The adapter and the click listener both use this list; the listener indexes it by adapter
     * position, so the null placeholders must line up with the cells the adapter shows as ads.
     */
    ArrayList<Object> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        try {
            // If opening or listing any file throws, the catch below ends the loop, and the grid
            // shows only the skins added before the failure.
            for (String name : getAssets().list("skins")) {
                Temp temp = new Temp();
                temp.setKey(name);
                // The title drops ".png" ("Ocean.png" gives "Ocean"), while the key keeps the full
                // file name, so the key matches the Const.map entry stored just below.
                temp.setTitle(name.replace(".png", ""));
                temp.setLink("skins/" + name);
                InputStream is = getAssets().open(temp.getLink());
                Const.map.put(name, BitmapFactory.decodeStream(is));
                is.close();
                // GridAdapter shows an ad at every tenth position and never reads the list there.
                if (list.size() % 10 == 9) {
                    // Worked through: after nine skins the size is 9, so index 9 becomes the
                    // placeholder and the tenth skin lands at index 10; the next placeholder falls
                    // at index 19.
                    list.add(null);
                }
                list.add(temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        GridAdapter gridAdapter = new GridAdapter(this, list);
        gridAdapter.setClickListener(new ClickListner() {
            @Override
            public void clickItem(int position, long id, View view, Bitmap bitmap) {
                Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                // The position indexes the same list, placeholders included, so the skin shown at
                // position 10 is read from index 10 with no shift.
                intent.putExtra("object", (Temp) list.get(position));
                startActivity(intent);
            }
        });
        recycler.setAdapter(gridAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is always shown in the toolbar rather than the overflow; it is the only item
        // this menu adds, which is why onOptionsItemSelected does not check which item was chosen.
        menu.add(R.string.favourites).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // addToBackStack lets Back pop FragmentFav and show the grid again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new FragmentFav())
                .addToBackStack(null)
                .commit();
        return true;
    }
}
