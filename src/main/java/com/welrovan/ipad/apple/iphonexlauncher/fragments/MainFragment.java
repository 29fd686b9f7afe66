/*
 * Shows one page of the home-screen grid. It copies a slice of the shared MainActivity.arr list,
 * chosen by the page number in its arguments, into its own list and hands that list to a
 * PageAdapter. Taps either launch the app or open settings. Uninstall requests open the system
 * uninstall screen and leave edit mode. A receiver registered in initViews handles edit-mode,
 * resize and removal broadcasts by updating the preference, the layout or both lists, and then
 * rebinding.
 */
package com.welrovan.ipad.apple.iphonexlauncher.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.ipad.apple.iphonexlauncher.App;
import com.welrovan.ipad.apple.iphonexlauncher.Manifest;
import com.welrovan.ipad.apple.iphonexlauncher.R;
import com.welrovan.ipad.apple.iphonexlauncher.activities.MainActivity;
import com.welrovan.ipad.apple.iphonexlauncher.activities.SettingActivity;
import com.welrovan.ipad.apple.iphonexlauncher.adapters.PageAdapter;
import com.welrovan.ipad.apple.iphonexlauncher.models.SimpleItemTouchHelperCallback;
import com.welrovan.ipad.apple.iphonexlauncher.ultils.SharedPreferencesManager;
import com.welrovan.ipad.apple.iphonexlauncher.ultils.Ultils;

import java.util.ArrayList;

public class MainFragment extends Fragment implements PageAdapter.OnStartDragListener, View.OnClickListener {

    public  static final String TAG ="MainFragment";
    private RecyclerView rvApp;
    private PageAdapter adapter;
    private BroadcastReceiver receiver;
    private IntentFilter filter;
    private Context context;
    private int position;

    private ItemTouchHelper itemTouchHelper;

    /**
     * The page number goes into the arguments bundle, which the framework keeps when it recreates
     * the fragment, so onViewCreated can always read it back.
     */
    public static MainFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter holds this same list object. Removals done in the receiver therefore show up in
     * the adapter after notifyDataSetChanged.
     */
    private ArrayList<App> arr = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.page_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        // getArguments is non-null only when the fragment was built through newInstance.
        position = getArguments().getInt("position");
        // Clearing first means a recreated view rebuilds the slice instead of appending a second
        // copy of it.
        arr.clear();
        if (position == 1) {
            // Page 1 always takes entries 0 to 14, so MainActivity.arr must hold at least 15
            // entries or get throws IndexOutOfBoundsException.
            for (int i = 0; i < 15; i++) {
                arr.add(MainActivity.arr.get(i));
            }
        } else if (position <= MainActivity.extraPageCount){
            // Each later page takes rows times columns entries, starting after the first 15. For
            // example, with 4 rows and 4 columns, page 2 covers indexes 15 to 30 and page 3 covers
            // 31 to 46. Pages numbered up to MainActivity.extraPageCount take a full slice, so the
            // list must be long enough to fill it.
            for (int i = SharedPreferencesManager.getHang(context) * SharedPreferencesManager.getCot(context) * (position - 2) + 15; i < SharedPreferencesManager.getHang(context) * SharedPreferencesManager.getCot(context) * (position - 2) + 15 + SharedPreferencesManager.getHang(context) * SharedPreferencesManager.getCot(context); i++) {
                arr.add(MainActivity.arr.get(i));
            }
        } else {
            // Higher page numbers take everything from the same start index to the end. If the
            // start index is already past the end, the loop adds nothing and the page is empty.
            for (int i = SharedPreferencesManager.getHang(context) * SharedPreferencesManager.getCot(context) * (position - 2) + 15; i < MainActivity.arr.size(); i++) {
                arr.add(MainActivity.arr.get(i));
            }
        }
        initViews(view);
    }

    private void initViews(View view) {
        rvApp = view.findViewById(R.id.rv_app);
        rvApp.setHasFixedSize(true);
        adapter = new PageAdapter(context, arr, new PageAdapter.OnActionClick() {
            @Override
            public void onClicked(App app) {
                // The settings entry is recognised only by its display name, in Vietnamese or
                // English. Any other label falls through to Ultils.goToAction.
                if (app.getName().equals("Cài đặt Launcher") || app.getName().equals("Launcher Settings")){
                    startActivity(new Intent(context, SettingActivity.class));
                } else {
                    Ultils.goToAction(context, app);
                }
            }

            @Override
            public void onUninstall(App app) {
                // A "package:" URI with ACTION_DELETE asks the system to uninstall that package.
                // Neither list changes here; entries are removed only when a "remove_app"
                // broadcast arrives.
                Intent uninstallIntent =
                        new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.getPackageName()));
                startActivity(uninstallIntent);
                // Edit mode ends as soon as the uninstall screen is requested, and
                // notifyDataSetChanged rebinds the cells so they stop shaking.
                SharedPreferencesManager.setShake(context, false);
                adapter.notifyDataSetChanged();
            }
        }, MainFragment.this);
        // The column count comes from the saved preference, so it matches the slice size used in
        // onViewCreated.
        GridLayoutManager layoutManager = new GridLayoutManager(context, SharedPreferencesManager.getCot(context));
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvApp.setLayoutManager(layoutManager);
        rvApp.setAdapter(adapter);

        //drag item
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rvApp);

        // receiver
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter admits only the four actions below, so the action is never null here.
                switch (intent.getAction()) {
                    case "stop_shake":
                        SharedPreferencesManager.setShake(context, false);
                        adapter.notifyDataSetChanged();
                        break;
                    // A new layout manager is built with the column count reread from the
                    // preference. The slice already copied into arr stays the same.
                    case "change_size_2":
                        GridLayoutManager layoutManager = new GridLayoutManager(context, SharedPreferencesManager.getCot(context));
                        adapter.notifyDataSetChanged();
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        rvApp.setLayoutManager(layoutManager);
                        break;
                    case "remove_app":
                        // A broadcast without the "what_package" extra is ignored.
                        String pacName = intent.getStringExtra("what_package");
                        if (pacName == null) {
                            break;
                        }
                        // The backward search removes only the last matching entry on this page,
                        // then the adapter rebinds.
                        for (int i = arr.size() - 1; i >= 0; i--) {
                            if (arr.get(i).getPackageName().equals(pacName)) {
                                Log.e(TAG, "" + i);
                                arr.remove(i);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The first match is also removed from the shared list, so pages built
                        // later from it leave the app out.
                        for (int i = 0; i < MainActivity.arr.size(); i++) {
                            if (MainActivity.arr.get(i).getPackageName().equals(pacName)) {
                                MainActivity.arr.remove(i);
                                break;
                            }
                        }
                        break;
                    // The sender has already set the preference, so rebinding is enough to make
                    // every cell pick up edit mode.
                    case "start_shake":
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        };
        filter = new IntentFilter();
        filter.addAction("stop_shake");
        filter.addAction("remove_app");
        filter.addAction("change_size_2");
        filter.addAction("start_shake");

        // Only senders holding the C2D_MESSAGE permission can deliver broadcasts to this receiver.
        // A new receiver is registered each time initViews runs, and onDestroyView unregisters it.
        getContext().registerReceiver(receiver, filter, Manifest.permission.C2D_MESSAGE, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(receiver);
    }

    /**
     * itemTouchHelper is assigned in initViews, so this must not be called before the view has
     * been created.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {

    }
}
