/*
 * Robolectric tests for the home screen's pull-down search panel, driven by touch events sent to
 * MainActivity. Each test starts a fresh home screen and opens the panel with a downward drag. It
 * then checks the suggestions, the ways of closing the panel, or the search results. Launches are
 * checked by the package of the next started intent, and packageOf maps a shown app name back to
 * its package through MainActivity.arr.
 */
package com.welrovan.ipad.apple.iphonexlauncher;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrovan.ipad.apple.iphonexlauncher.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.idle;
import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.nextStarted;
import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.pressBack;
import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.startHome;
import static com.welrovan.ipad.apple.iphonexlauncher.LauncherHost.touch;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {

    /**
     * Sends a down, a move and an up at x = 100, so one swipe runs from fromY to toY, then idles
     * before the caller checks state; 100 to 500 is the downward pull that opens the panel.
     */
    static void drag(MainActivity activity, int fromY, int toY) {
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, fromY));
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, toY));
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, toY));
        idle();
    }

    static View panel(MainActivity activity) {
        return activity.findViewById(R.id.bg_search);
    }

    /**
     * Returns the package of the first app in MainActivity.arr whose name matches exactly, or null
     * when none does.
     */
    static String packageOf(String name) {
        for (App app : MainActivity.arr) {
            if (app.getName().equals(name)) {
                return app.getPackageName();
            }
        }
        return null;
    }

    @Test
    public void pullDownShowsFourDistinctSuggestionsAndATapLaunchesOne() throws Exception {
        MainActivity activity = startHome();
        drag(activity, 100, 500);
        assertEquals(View.VISIBLE, panel(activity).getVisibility());
        assertEquals(1f, panel(activity).getAlpha(), 0);
        Set<String> names = new HashSet<>();
        for (int id : new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4}) {
            names.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        // The set drops repeated labels, so a size of 4 proves no suggestion is shown twice.
        assertEquals(4, names.size());
        String first = ((TextView) activity.findViewById(R.id.tv_1)).getText().toString();
        // Tapping the first icon must launch the app named by the first label.
        activity.findViewById(R.id.iv_1).performClick();
        assertEquals(packageOf(first), nextStarted().getComponent().getPackageName());
    }

    @Test
    public void cancelUpwardSwipeAndBackCloseThePanel() throws Exception {
        MainActivity activity = startHome();
        drag(activity, 100, 500);
        activity.findViewById(R.id.bt_cancel).performClick();
        idle();
        assertEquals(View.GONE, panel(activity).getVisibility());

        // Each close path first reopens the panel, so a GONE result comes from that path alone.
        drag(activity, 100, 500);
        drag(activity, 500, 100);
        assertEquals(View.GONE, panel(activity).getVisibility());

        drag(activity, 100, 500);
        pressBack(activity);
        assertEquals(View.GONE, panel(activity).getVisibility());
    }

    @Test
    public void searchIgnoresCaseAccentsAndSpacesAndATapLaunchesAndResets() throws Exception {
        MainActivity activity = startHome();
        drag(activity, 100, 500);
        EditText search = activity.findViewById(R.id.et_search);
        RecyclerView results = activity.findViewById(R.id.rv_result);
        // Upper case, runs of spaces and leading and trailing spaces must still match exactly one
        // app.
        search.setText("  CAFE   finder ");
        idle();
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());

        // There is no idle here, so blank input must hide the results and bring back the
        // suggestions at once.
        search.setText("   ");
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bg_suggest).getVisibility());

        search.setText("café");
        idle();
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("com.example.cafe", nextStarted().getComponent().getPackageName());
        // After the launch, the search box must be cleared and the panel closed.
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, panel(activity).getVisibility());
    }
}
