/*
 * Shows the saved favourites from DbHelper in a three-column grid, with null slots mixed in for
 * ads, and opens DetailActivity when an item is tapped. onCreateView inflates the layout and
 * passes it to init. init builds the adapter over the shared list, registers the click handler,
 * fills list from the database and then refreshes the adapter. The click handler reads list at the
 * tapped position, so it depends on init having put rows there.
 */
package com.sydetra.seededitor3d.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydetra.seededitor3d.Pojo.ClickListner;
import com.sydetra.seededitor3d.Pojo.Temp;
import com.sydetra.seededitor3d.R;
import com.sydetra.seededitor3d.activity.DetailActivity;
import com.sydetra.seededitor3d.adapter.GridAdapter;
import com.sydetra.seededitor3d.helper.DbHelper;

import java.util.ArrayList;

public class FragmentFav extends Fragment{
    RecyclerView recycler;
    GridAdapter gridAdapter;
    ArrayList<Object> list = new ArrayList<>();
    TextView no_data;
    ArrayList<Temp> tempArrayList = new ArrayList<>();
    DbHelper db;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fav, container, false);
        init(view);
        return view;
    }


    /**
     * Runs each time the view is created. The adapter is built over list before list is filled, so
     * the final notifyDataSetChanged is what makes the rows appear.
     */
    void  init(View view)
    {
        db = new DbHelper(getActivity());
        no_data  = view.findViewById(R.id.no_data);
        recycler = view.findViewById(R.id.recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        gridAdapter = new GridAdapter(getActivity(), list);
        recycler.setAdapter(gridAdapter);

        gridAdapter.setClickListener(new ClickListner() {
            @Override
            public void clickItem(int position, long id, View view, Bitmap bitmap) {
                // The cast holds because only rows from DbHelper.getItemList() stand at item
                // positions of list.
                Temp from_position = (Temp) list.get(position);
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("object",from_position);
                // The tapped cell's bitmap is sent along with the row, so the detail screen gets
                // the image as it was shown.
                intent.putExtra("bitmap",bitmap);
                startActivity(intent);
            }
        });

        tempArrayList.clear();
        tempArrayList =  db.getItemList();
        // With no saved rows, the grid is hidden and the empty-state text is shown instead.
        if(tempArrayList.size()==0)
        {
            recycler.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);

        }
        else {
            list.clear();
            for (Temp temp : tempArrayList) {
                // GridAdapter shows an ad at every tenth position and never reads the list there.
                if (list.size() % 10 == 9) {
                    list.add(null);
                }
                list.add(temp);
            }
            no_data.setVisibility(View.GONE);
        }
        gridAdapter.notifyDataSetChanged();

    }
}
