/*
 * Shows each wallpaper's preview drawable and reports a tap on one.
 */
package com.welrovan.ipad.apple.iphonexlauncher.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrovan.ipad.apple.iphonexlauncher.R;

import java.util.ArrayList;

/**
 * Binds wallpapers from a list held by reference; a tap hands the whole WallPaper to the callback,
 * whose owner can read the drawable to set through getSource2.
 */
public class WallAdapter extends RecyclerView.Adapter<WallAdapter.RecyclerViewHolder> {

    private ArrayList<WallPaper> data;
    private OnActionClick onActionClick;

    public WallAdapter(ArrayList<WallPaper> data, OnActionClick onActionClick) {
        this.data = data;
        this.onActionClick = onActionClick;
    }

    public interface OnActionClick {
        void onClicked(WallPaper wallPaper);
    }

    /**
     * A wallpaper: its preview drawable, the drawable that is set, and whether it is chosen.
     */
    public static class WallPaper {
        private int source;
        private int source2;
        private boolean check;

        public WallPaper(int source, int source2, boolean check) {
            this.source = source;
            this.source2 = source2;
            this.check = check;
        }

        /**
         * The only accessor; the outer adapter reads source directly, which Java allows for a
         * nested class's private fields.
         */
        public int getSource2() {
            return source2;
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wall, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        final WallPaper wallPaper = data.get(position);
        // The grid shows the preview drawable, source; source2 is not shown here.
        holder.ivWall.setImageResource(wallPaper.source);
        // The listener goes on the image because the image is the whole row; binding again
        // replaces it with one for the new wallpaper.
        holder.ivWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onActionClick.onClicked(wallPaper);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView ivWall;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // The root view of item_wall must itself be an ImageView, or this cast throws
            // ClassCastException.
            ivWall = (ImageView) itemView;
        }
    }
}
