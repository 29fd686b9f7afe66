/*
 * The launcher's settings: opens the wallpaper picker, and saves the page transition ("change_anim")
 * and the grid size ("change_size"), telling the home screen to apply them.
 */
package com.welrovan.ipad.apple.iphonexlauncher.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welrovan.ipad.apple.iphonexlauncher.R;
import com.welrovan.ipad.apple.iphonexlauncher.ultils.SharedPreferencesManager;

/**
 * Serves as the click listener of its own three rows and tells them apart by view id; each dialog
 * choice is saved first and only then broadcast, so a receiver that reads SharedPreferencesManager
 * on the broadcast sees the new value.
 */
public class SettingActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.tv_wallpaper).setOnClickListener(this);
        findViewById(R.id.tv_transition).setOnClickListener(this);
        findViewById(R.id.tv_grid_size).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wallpaper:
                // The wallpaper choice is handed to WalActivity; nothing is saved here.
                startActivity(new Intent(this, WalActivity.class));
                break;
            case R.id.tv_transition:
                // The tapped index is stored as is, and Ultils.getAnimation reads 0 as none, 1
                // fade, 2 zoom and 3 rotate, so the items of R.array.transitions must keep that
                // order; any other index gives no transformer.
                new AlertDialog.Builder(this).setTitle(R.string.transition)
                        .setItems(R.array.transitions, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SharedPreferencesManager.setAnim(SettingActivity.this, which);
                                sendBroadcast(new Intent("change_anim"));
                            }
                        }).show();
                break;
            case R.id.tv_grid_size:
                new AlertDialog.Builder(this).setTitle(R.string.grid_size)
                        .setItems(R.array.grid_sizes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Each item reads "rows x columns".
                                String[] size = getResources().getStringArray(R.array.grid_sizes)[which].split(" x ");
                                // For an item "5 x 4" the split gives "5" and "4", saved as 5 rows
                                // and 4 columns; an item without " x " or with a part that is not
                                // a number throws from the array indexing or from parseInt.
                                SharedPreferencesManager.setSize(SettingActivity.this,
                                        Integer.parseInt(size[0]), Integer.parseInt(size[1]));
                                sendBroadcast(new Intent("change_size"));
                            }
                        }).show();
                break;
        }
    }
}
