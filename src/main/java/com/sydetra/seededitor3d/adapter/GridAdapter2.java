/*
 * Binds a list of Temp entries to grid cells, setting each cell's title and loading the image at
 * the entry's link through Glide, with the launcher background as both placeholder and error
 * image. Every position uses the single item view type, so every list entry is cast to Temp. A tap
 * anywhere on a cell goes to the AdapterView.OnItemClickListener with a null parent view, the
 * clicked position and the holder's item id.
 */
package com.sydetra.seededitor3d.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sydetra.seededitor3d.Pojo.Temp;
import com.sydetra.seededitor3d.R;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean loading;
    private int lastVisibleItem, visibleThreshold = 1, totalItemCount;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    private final int NATIVE_AD_VIEW_TYPE = 2;

    private final int NATIVE_CONTENT_AD_VIEW_TYPE = 3;
    private final int NATIVE_AD_FB= 4;

    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;
    private List<Object> stringList = new ArrayList<>();

    /**
     * Keeps the caller's list object itself, so later changes to it appear once the adapter is
     * notified.
     */
    public GridAdapter2(Context context, List<Object> strings) {
        this.context = context;
        stringList = strings;
    }

    /**
     * Must be set before the first tap, because the holder calls the listener without a null
     * check.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns VIEW_ITEM for every position, so onCreateViewHolder always takes its first
        // branch.
        return  VIEW_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_ITEM:
                    View uiView = LayoutInflater.from(context).inflate(R.layout.adapter_item_grid, parent, false);
                    return new ItemViewHolder(uiView);

                default:
                    View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_grid, parent, false);
                    return new ItemViewHolder(view);

            }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // Always true given getItemViewType; a list entry that is not a Temp throws
            // ClassCastException here, which is caught and printed, leaving a recycled cell with
            // its previous contents.
            if (getItemViewType(position) == VIEW_ITEM) {
                ItemViewHolder mViewHolder = (ItemViewHolder) holder;
                Temp temp = (Temp) stringList.get(position);

                mViewHolder.title.setText(temp.getTitle());
                // Glide loads asynchronously, and targeting the same ImageView replaces any
                // earlier request still pending for a recycled cell.
                Glide.with(context).load(temp.getLink()).apply(
                        new RequestOptions()
                                .placeholder(R.drawable.ic_launcher_background)
                                .error(R.drawable.ic_launcher_background)
                ).into(mViewHolder.imageView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return stringList.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        AppCompatImageView imageView;

        public ItemViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.title);
            imageView = view.findViewById(R.id.imageView);
            // The listener is attached once per created holder and then reused across rebinds.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time, so it reflects moves since binding;
            // getItemId stays NO_ID unless stable ids are enabled on this adapter.
            onItemClickListener.onItemClick(null, view, getAdapterPosition(), getItemId());
        }
    }



}
