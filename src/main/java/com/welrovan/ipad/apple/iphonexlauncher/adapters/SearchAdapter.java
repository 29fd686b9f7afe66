/*
 * Lists found apps, icon and name, and reports a tap on one.
 */
package com.welrovan.ipad.apple.iphonexlauncher.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.ipad.apple.iphonexlauncher.App;
import com.welrovan.ipad.apple.iphonexlauncher.R;

import java.util.ArrayList;

/**
 * Binds apps from a list that it holds by reference and only reads; the owner edits that list and
 * calls notifyDataSetChanged, as SearchFragment does.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.RecyclerViewHolder> {

    private ArrayList<App> data;
    private OnActionClick onActionClick;

    public SearchAdapter(ArrayList<App> data, OnActionClick onActionClick) {
        this.data = data;
        this.onActionClick = onActionClick;
    }

    /**
     * Receives the app of a tapped row; the adapter itself launches nothing.
     */
    public interface OnActionClick {
        void onClicked(App app);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the parent for their layout params but not attached, since the
        // RecyclerView attaches them itself.
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The app is captured per bind, so a row reports the app it shows now; binding the row
        // again for another position replaces the listener.
        final App app = data.get(position);
        holder.tvName.setText(app.getName());
        holder.ivIcon.setImageDrawable(app.getIcon());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onActionClick.onClicked(app);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the name and icon views once when the row is created, so binding only sets their
     * content.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivIcon;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
