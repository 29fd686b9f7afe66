/*
 * The launcher's host here: starts MainActivity under Robolectric with launchable apps registered
 * in its package manager as a phone would have them, prints what the home screen shows and saves
 * a screenshot of it as target/home.png. Run: mvn -q test -Dtest=LauncherHost
 */
package com.welrovan.ipad.apple.iphonexlauncher;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welrovan.ipad.apple.iphonexlauncher.activities.MainActivity;
import com.welrovan.ipad.apple.iphonexlauncher.ultils.Ultils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherHost {

    static final String[] PHONE = {"Phone", "com.android.dialer", "Messages", "com.android.messaging",
            "Chrome", "com.android.chrome", "Camera", "com.android.camera", "Photos", "com.google.photos",
            "Clock", "com.android.deskclock", "Calendar", "com.android.calendar", "Maps", "com.google.maps",
            "Contacts", "com.android.contacts", "Calculator", "com.android.calculator", "Files", "com.android.files",
            "Gmail", "com.google.gmail", "YouTube", "com.google.youtube", "Weather", "com.example.weather",
            "Notes", "com.example.notes", "Play Store", "com.android.vending", "Café Finder", "com.example.cafe",
            "Zing MP3", "com.zing.mp3", "Bank", "com.example.bank", "Fitness", "com.example.fitness"};

    /** Registers a launchable activity of pkg labelled label, also in the given categories. */
    static void install(String label, String pkg, String... categories) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        for (String category : categories) {
            // A phone's app answers its category intents as a default activity too.
            filter.addCategory(category);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
        }
        pm.addIntentFilterForActivity(component, filter);
    }

    static void installPhone() {
        for (int i = 0; i < PHONE.length; i += 2) {
            install(PHONE[i], PHONE[i + 1]);
        }
    }

    /** Registers the phone's apps and wallpaper, then starts the home screen. */
    static MainActivity startHome() throws Exception {
        installPhone();
        Context context = RuntimeEnvironment.getApplication();
        WallpaperManager.getInstance(context).setBitmap(
                BitmapFactory.decodeResource(context.getResources(), R.drawable.wallpaper_6_2));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Lets the main looper run broadcasts, layouts and animations for half a second. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Presses Back on the home screen and lets its broadcast and fade run. */
    static void pressBack(MainActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /** The grid of pager page position, as FragmentPagerAdapter tags it. */
    static RecyclerView page(MainActivity activity, int position) {
        return (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = startHome();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        System.out.println("Pages: " + pager.getAdapter().getCount() + " (search page, first page, "
                + MainActivity.extraPageCount + " more)");
        StringBuilder names = new StringBuilder();
        RecyclerView rv = page(activity, 1);
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.append(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText()).append(", ");
        }
        System.out.println("First page (" + rv.getAdapter().getItemCount() + " apps): " + names);
        StringBuilder dock = new StringBuilder();
        for (DefaultApp app : Ultils.getArrSnack(activity)) {
            dock.append(activity.getResources().getResourceEntryName(app.getIcon())).append(", ");
        }
        System.out.println("Dock: " + dock);
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }
}
