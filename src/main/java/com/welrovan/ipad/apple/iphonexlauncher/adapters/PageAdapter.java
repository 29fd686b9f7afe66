/*
 * Binds a list of App entries to grid cells and switches every cell between a normal mode and an
 * edit mode stored in the shared "shake" preference. In edit mode, cells wiggle, show an uninstall
 * badge, report taps as uninstall requests, and start a drag on touch-down. Otherwise, taps are
 * reported as launches. A long press turns edit mode on, broadcasts "start_shake" and rebinds
 * every cell. onItemMove and onItemDismiss change the same list object the caller passed in, so
 * the caller's list reflects reordering and removal.
 */
package com.welrovan.ipad.apple.iphonexlauncher.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.ipad.apple.iphonexlauncher.App;
import com.welrovan.ipad.apple.iphonexlauncher.R;
import com.welrovan.ipad.apple.iphonexlauncher.models.ItemTouchHelperAdapter;
import com.welrovan.ipad.apple.iphonexlauncher.ultils.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.Collections;

public class PageAdapter extends RecyclerView.Adapter<PageAdapter.RecyclerViewHolder> implements ItemTouchHelperAdapter {

    /**
     * The constructor replaces this initial list with the caller's list. No copy is made.
     */
    private ArrayList<App> data = new ArrayList<>();
    private Context context;
    private OnActionClick onActionClick;
    private OnStartDragListener onStartDragListener;
    private View mview;

    public PageAdapter(Context context, ArrayList<App> data, OnActionClick onActionClick, OnStartDragListener onStartDragListener) {
        this.context = context;
        this.data = data;
        this.onActionClick = onActionClick;
        this.onStartDragListener = onStartDragListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps only the two entries, then reports a move rather than a full change, so the
        // RecyclerView animates the cells instead of rebinding them all.
        Collections.swap(data, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removing shifts every later entry down by one, and notifyItemRemoved tells the
        // RecyclerView about exactly that shift.
        data.remove(position);
        notifyItemRemoved(position);
    }

    public static boolean isShake = false;

    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public interface OnActionClick {
        void onClicked(App app);
        void onUninstall(App app);
    }

    private int convertDpToPixel(int dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        holder.tvName.setText(data.get(position).getName());
        // A Typeface is created from the asset file again on every bind.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/SanFranciscoDisplayRegular.otf");
        holder.tvName.setTypeface(font);
        holder.ivApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is read when the tap happens, not when the cell is bound, so a
                // tap follows the current mode even before this cell is rebound.
                if (!SharedPreferencesManager.getShake(context)){
                    onActionClick.onClicked(data.get(holder.getAdapterPosition()));
                } else {
                    onActionClick.onUninstall(data.get(holder.getAdapterPosition()));
                }
            }
        });
        // An App with an empty package name shows its icon in ivApp. Any other App shows it in
        // ivApp2 and also gets the bo_vien background on ivApp further down. A recycled cell may
        // have shown the other kind, so the view left unused is cleared.
        if (data.get(position).getPackageName().equals("")) {
            holder.ivApp.setImageDrawable(data.get(position).getIcon());
            holder.ivApp2.setImageDrawable(null);
        } else {
            holder.ivApp2.setImageDrawable(data.get(position).getIcon());
            holder.ivApp.setImageDrawable(null);
        }
        // drag
        if (SharedPreferencesManager.getShake(context)){
            // The touch listener is attached only while edit mode is on, and removed below when a
            // cell is rebound outside it. Returning false leaves the event unconsumed, so the
            // click and long-click listeners still fire.
            holder.ivApp.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (MotionEventCompat.getActionMasked(motionEvent) ==
                            MotionEvent.ACTION_DOWN) {
                        onStartDragListener.onStartDrag(holder);
                    }
                    return false;
                }
            });
        } else {
            holder.ivApp.setOnTouchListener(null);
        }

        // shake
        RotateAnimation shakeAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.shake);
        if (SharedPreferencesManager.getShake(context)) {
            holder.ivUn.setVisibility(View.VISIBLE);
            holder.bgItem.startAnimation(shakeAnim);
        } else {
            holder.bgItem.clearAnimation();
            holder.ivUn.setVisibility(View.GONE);
        }
        if (!data.get(position).getPackageName().equals("")){
            holder.ivApp.setBackgroundResource(R.drawable.bo_vien);
        } else {
            holder.ivApp.setBackground(null);
        }
        // The badge always reports an uninstall, whatever the mode. It can only be tapped while
        // edit mode has made it visible.
        holder.ivUn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onActionClick.onUninstall(data.get(holder.getAdapterPosition()));
            }
        });
        holder.ivApp.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // After broadcasting and saving the flag, notifyDataSetChanged rebinds every
                // visible cell. Each bind then reads the new preference and starts its animation,
                // badge and drag listener.
                context.sendBroadcast(new Intent("start_shake"));
                SharedPreferencesManager.setShake(context, true);
                mview = view;
                notifyDataSetChanged();
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the cell's views once when the holder is created, so binding does not repeat the
     * findViewById calls.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder{

        TextView tvName;
        ImageView ivApp, ivApp2, ivUn;
        RelativeLayout bgItem;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivApp = itemView.findViewById(R.id.iv_app);
            ivApp2 = itemView.findViewById(R.id.iv_app2);
            bgItem = itemView.findViewById(R.id.bg_item);
            ivUn = itemView.findViewById(R.id.iv_un);
        }
    }
}
