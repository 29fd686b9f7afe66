/*
 * Shows a grid of ten bundled wallpapers in three columns. Tapping one decodes its second drawable
 * and sets it as the system wallpaper. It then broadcasts "change_wall" and opens SettingActivity.
 * A HomeWatcher started during setup closes the screen when the home button is pressed, and it
 * stops watching first.
 */
package com.welrovan.ipad.apple.iphonexlauncher.activities;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.welrovan.ipad.apple.iphonexlauncher.R;
import com.welrovan.ipad.apple.iphonexlauncher.adapters.WallAdapter;
import com.welrovan.ipad.apple.iphonexlauncher.models.HomeWatcher;
import com.welrovan.ipad.apple.iphonexlauncher.models.OnHomePressedListener;
import com.welrovan.ipad.apple.iphonexlauncher.ultils.Ads;

import java.io.IOException;
import java.util.ArrayList;

public class WalActivity extends Activity{

    private WallAdapter adapter;
    private RecyclerView rvWal;
    private RelativeLayout ads;
    private ArrayList<WallAdapter.WallPaper> arr = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        // initViews must run before the ad calls, because it assigns the ads field that is passed
        // in next and that the listener below changes.
        initViews();
        Ads.f(WalActivity.this);
        // The listener hides the ad container on error and shows it once an ad loads or opens, so
        // the layout reserves no space while nothing is showing.
        Ads.loadBanner(WalActivity.this, ads, new Ads.OnAdsListener() {
            @Override
            public void onError() {
                ads.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                ads.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                ads.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initViews() {
        rvWal = findViewById(R.id.rv_wal);
        ads = findViewById(R.id.layout_ads);
        // Declared final so the anonymous listener can call stopWatch on the same watcher it is
        // registered with.
        final HomeWatcher mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {

            @Override
            public void onHomePressed() {
                // Watching stops before finish so no further home-press callbacks reach an
                // activity that is closing.
                mHomeWatcher.stopWatch();
                finish();
            }

            @Override
            public void onHomeLongPressed() {

            }
        });
        mHomeWatcher.startWatch();
        // Each entry pairs two drawables with a flag. This file reads only the second drawable,
        // through getSource2, when a wallpaper is applied.
        arr.add(new WallAdapter.WallPaper(R.drawable.wallpaper_1, R.drawable.wallpaper_1_2, false));
        arr.add(new WallAdapter.WallPaper(R.drawable.wallpaper_2, R.drawable.wallpaper_2_2, false));
        arr.add(new WallAdapter.WallPaper(R.drawable.wallpaper_3, R.drawable.wallpaper_3_2, false));
        arr.add(new WallAdapter.WallPaper(R.drawable.wallpaper_4, R.drawable.wallpaper_4_2, false));
        arr.add(new WallAdapter.WallPaper(R.drawable.wallpaper_5, R.drawable.wallpaper_5_2, false));
        arr.add(new WallAdapter.WallPaper(R.drawable.wallpaper_6, R.drawable.wallpaper_6_2, false));
        arr.add(new WallAdapter.WallPaper(R.drawable.wallpaper_7, R.drawable.wallpaper_7_2, false));
        arr.add(new WallAdapter.WallPaper(R.drawable.wallpaper_8, R.drawable.wallpaper_8_2, false));
        arr.add(new WallAdapter.WallPaper(R.drawable.wallpaper_9, R.drawable.wallpaper_9_2, false));
        arr.add(new WallAdapter.WallPaper(R.drawable.wallpaper_10, R.drawable.wallpaper_10_2, false));

        adapter = new WallAdapter(arr, new WallAdapter.OnActionClick() {
            @Override
            public void onClicked(WallAdapter.WallPaper wallPaper) {
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    // The full drawable is decoded into a Bitmap on the calling thread. If
                    // setBitmap throws IOException, the catch below skips both the broadcast and
                    // the navigation to settings.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), wallPaper.getSource2());
                    myWallpaperManager.setBitmap (bitmap);
                    // The implicit "change_wall" broadcast tells other components that the
                    // wallpaper has changed. It is sent only after setBitmap returns normally.
                    sendBroadcast(new Intent("change_wall"));
                    startActivity(new Intent(WalActivity.this, SettingActivity.class));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // With three columns and vertical scrolling, the ten entries fill three full rows and a
        // fourth row holding one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvWal.setLayoutManager(layoutManager);
        rvWal.setAdapter(adapter);
    }
}
