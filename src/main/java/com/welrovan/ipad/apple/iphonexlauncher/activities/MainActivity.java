/*
 * Runs a launcher home screen: a ViewPager whose page 0 is a SearchFragment and whose later pages
 * are MainFragments counted from the installed apps, plus a dock of four buttons and a pull-down
 * search panel, bgSearch. onCreate fills the static app list arr and the dock list, then initViews
 * wires the views, a home-key watcher and two broadcast receivers, which onDestroy unregisters.
 * dispatchTouchEvent sees each gesture before the child views do: it fades bgSearch in on a
 * downward pull, fades it out on an upward swipe, and picks four random suggestions on touch-down
 * while bgSearch is transparent. Text in etSearch filters arr, and the flags isRv and isVuot carry
 * panel state between these handlers.
 */
package com.welrovan.ipad.apple.iphonexlauncher.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.ipad.apple.iphonexlauncher.App;
import com.welrovan.ipad.apple.iphonexlauncher.DefaultApp;
import com.welrovan.ipad.apple.iphonexlauncher.R;
import com.welrovan.ipad.apple.iphonexlauncher.adapters.SearchAdapter;
import com.welrovan.ipad.apple.iphonexlauncher.fragments.MainFragment;
import com.welrovan.ipad.apple.iphonexlauncher.fragments.SearchFragment;
import com.welrovan.ipad.apple.iphonexlauncher.models.HomeWatcher;
import com.welrovan.ipad.apple.iphonexlauncher.models.MyReceiver;
import com.welrovan.ipad.apple.iphonexlauncher.models.OnHomePressedListener;
import com.welrovan.ipad.apple.iphonexlauncher.ultils.Ads;
import com.welrovan.ipad.apple.iphonexlauncher.ultils.SharedPreferencesManager;
import com.welrovan.ipad.apple.iphonexlauncher.ultils.Ultils;
import com.zer.android.ZAndroidSDK;

import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.wasabeef.blurry.Blurry;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "MainActivity";
    /**
     * onCreate fills this from Ultils.getAppInfor. Search, the suggestion slots and the dock
     * fallbacks all read it. Because it is static, it survives a recreated activity, which is why
     * onCreate clears it before refilling.
     */
    public static ArrayList<App> arr = new ArrayList<>();
    /**
     * On API 23 and later these are requested together when Ultils.checkPermission returns
     * nonzero.
     */
    private static final String[] PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Set by setIconViewpager to the number of MainFragment pages after page 1, and rewritten each
     * time the pager is rebuilt.
     */
    public static int extraPageCount = 0;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private ImageView bt1, bt2, bt3, bt4, iv1, iv2, iv3, iv4, blur, blur2, blur3;
    private TextView tv1, tv2, tv3, tv4, btCancel;
    private RelativeLayout bg,bgStatus, ads, bgSearch, bgSnack, splash;
    /**
     * True while etSearch shows a result list. The text watcher sets it, and the back, cancel and
     * result-click paths clear it. While it is true, ACTION_UP skips every panel gesture, so a
     * swipe over the results neither closes nor reopens the panel.
     */
    public static boolean isRv = false;
    private LinearLayout bgSuggest;
    private TextView bgSuggest2;
    private AlphaAnimation alphaAnimation;
    private EditText etSearch;
    /**
     * Touch-down position. Each later ACTION_MOVE and ACTION_UP measures its horizontal and
     * vertical travel from here.
     */
    private int xDown, yDown;
    /**
     * Dock entries from Ultils.getArrSnack. initViews reads indices 0 to 3, so this list needs at
     * least four items.
     */
    private ArrayList<DefaultApp> arrSnack = new ArrayList<>();
    private Dialog dialog;
    private boolean isSearch = false;
    private SearchAdapter adapterSearch;
    private RecyclerView rvResult;
    private IntentFilter filter;
    private BroadcastReceiver receiver;
    private ArrayList<App> arrSearch = new ArrayList<>();
    /**
     * Indices into arr of the apps shown in slots iv1 to iv4, in that order. The iv_1 to iv_4
     * click cases resolve their app through it, so it must hold four entries before those views
     * are clicked.
     */
    private ArrayList<Integer> arrPo = new ArrayList<>();
    private ArrayList<App> arrSuggest = new ArrayList<>();
    /**
     * isVuot turns true once an ACTION_MOVE pull reaches full length. At ACTION_UP it stops a long
     * downward pull from re-running the open-and-blur step.
     */
    private boolean isVuot = false, isBlur = false;
    private MyReceiver myReceiver;
    private HomeWatcher mHomeWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On Lollipop and later the status bar is made translucent so the wallpaper background
        // shows behind it; older versions have the flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // The permission request runs asynchronously, and onCreate goes on without waiting for
            // the answer.
            if(Ultils.checkPermission(PERMISSION,this) !=0){
                requestPermissions(PERMISSION,1);
            }
        }
        // Clearing first keeps a recreated activity from appending a second copy of every app to
        // the static list.
        arr.clear();
        arrSnack.addAll(Ultils.getArrSnack(this));
        arr.addAll(Ultils.getAppInfor(this));
        // This must come after arrSnack is filled, because initViews reads dock entries 0 to 3 to
        // set the button icons.
        initViews();
        ZAndroidSDK.init(this);
        Ads.f(this);
    }

    /**
     * Returns the content view's top minus the top of the visible display frame. For example, a
     * frame top of 48 px and a content top of 48 px give 0.
     */
    private int getTitleBarHeight() {
        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;
        int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
        return contentViewTop - statusBarHeight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = (int) event.getX();
                yDown = (int) event.getY();
                // A full-length pull counts for its own gesture only, however the panel was closed.
                isVuot = false;
                // Suggestions are only redrawn while the panel is fully transparent, so the four
                // icons don't change under the finger while the panel is open.
                if (bgSearch.getAlpha() == 0) {
                    // Pick four distinct random apps as suggestions
                    Random random = new Random();
                    arrPo.clear();
                    int r;
                    for (int i = 0; i < 4; i++) {
                        // Each suggestion index comes from nextInt(arr.size()), so any app in arr
                        // may be offered, and the list must hold at least four apps: with fewer
                        // the loop cannot find four distinct indices, and with none nextInt throws.
                        r = random.nextInt(arr.size());
                        while (arrPo.contains(r)) {
                            r = random.nextInt(arr.size());
                        }
                        arrPo.add(r);
                    }
                    // Slot n of arrPo drives ivn and tvn, and the same slot is read back in
                    // onClick.
                    iv1.setImageDrawable(arr.get(arrPo.get(0)).getIcon());
                    tv1.setText(arr.get(arrPo.get(0)).getName());
                    iv2.setImageDrawable(arr.get(arrPo.get(1)).getIcon());
                    tv2.setText(arr.get(arrPo.get(1)).getName());
                    iv3.setImageDrawable(arr.get(arrPo.get(2)).getIcon());
                    tv3.setText(arr.get(arrPo.get(2)).getName());
                    iv4.setImageDrawable(arr.get(arrPo.get(3)).getIcon());
                    tv4.setText(arr.get(arrPo.get(3)).getName());
                }

                if (!(event.getX() - xDown < 100 && (event.getX() - xDown > -100))) {
                    Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
                    Blurry.with(MainActivity.this).color(Color.argb(80, 0, 0, 0)).from(bit).into(blur2);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A pull on page 0, the search page, never moves the panel.
                if (viewPager.getCurrentItem() != 0) {
                    // Only a gesture that has drifted less than 100 px horizontally either way
                    // counts as a pull, so wider drags are left to the ViewPager's page swipe.
                    if (event.getX() - xDown < 100 && (event.getX() - xDown > -100)) {
                        if (bgSearch.getAlpha() == 1) {

                        } else {
                            // Alpha is reset to 0 on every move event, so a pull that shrinks back
                            // below 100 px leaves the panel transparent again.
                            bgSearch.setVisibility(View.VISIBLE);
                            bgSearch.setAlpha(0);
                            DecimalFormat decimalFormat = new DecimalFormat("#.##");
                            int scro = (int) (event.getY() - yDown);
                            if (scro > 0) {
                                // Alpha grows linearly over 330 px of downward travel and is
                                // capped at 1, where isVuot marks a full pull. For example, 165 px
                                // gives 0.5, and 400 px gives about 1.21, which is capped to 1.
                                float f = scro / 330f;
                                if (f >= 1) {
                                    f = 1;
                                    isVuot = true;
                                }
                                // Travel of 100 px or less keeps alpha at 0, so small vertical
                                // jitter during a tap shows nothing. The first visible step is
                                // about 0.31 (101 / 330).
                                if (scro > 100) {
                                    bgSearch.setAlpha(f);
                                }
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isRv) {

                } else {
                    if (viewPager.getCurrentItem() != 0) {
                        // An upward travel of more than 150 px fades the panel out with
                        // animation_alpha. Only when the fade ends is it set to alpha 0 and GONE.
                        // isVuot and isBlur are cleared at once.
                        if (event.getY() - yDown < -150) {
                            isVuot = false;
                            isBlur = false;
                            alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.animation_alpha);
                            bgSearch.startAnimation(alphaAnimation);
                            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    bgSearch.clearAnimation();
                                    bgSearch.setAlpha(0);
                                    bgSearch.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }
                        if (event.getX() - xDown < 100 && (event.getX() - xDown > -100)) {
                            // A downward pull of more than 150 px inside the 100 px horizontal
                            // band snaps the panel fully open and re-blurs blur2 with the
                            // dark-tinted bg drawable. This is skipped when the move phase already
                            // reached full length.
                            if (event.getY() - yDown > 150) {
                                if (!isVuot) {
                                    Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
                                    Blurry.with(MainActivity.this).color(Color.argb(80, 0, 0, 0)).from(bit).into(blur2);
                                    bgSearch.setVisibility(View.VISIBLE);
                                    bgSearch.setAlpha(1);
                                    isVuot = false;
                                }
                            }
                        }
                        // A partial pull, with alpha between 0 and 1, snaps back to transparent at
                        // release, so the panel never stays half-shown.
                        if (bgSearch.getAlpha() < 1) {
                            bgSearch.setAlpha(0);
                        }
                    }
                }
                break;
        }
        // Every event still goes through normal dispatch, so the ViewPager and child views get the
        // full gesture. This override only watches and adjusts the panel.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the activity starts with the panel hidden. Only its visibility is reset
        // here; its alpha keeps its last value.
        bgSearch.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The receivers registered in initViews go with this activity, so a recreated one does
        // not leave them behind.
        mHomeWatcher.stopWatch();
        unregisterReceiver(receiver);
        unregisterReceiver(myReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back fades the panel out and, when the fade ends, clears the search text and isRv. The
        // stop_shake broadcast goes out at once, not after the fade.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.animation_alpha);
                bgSearch.startAnimation(alphaAnimation);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bgSearch.clearAnimation();
                        bgSearch.setAlpha(0);
                        bgSearch.setVisibility(View.GONE);
                        isSearch = false;
                        etSearch.setText("");
                        isRv = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                sendBroadcast(new Intent("stop_shake"));
                break;

            case KeyEvent.KEYCODE_MENU:
                break;
        }

        // Returning true for every key, back included, keeps the default handling from running, so
        // back never finishes this activity.
        return true;
    }

    private void initViews() {

        viewPager = findViewById(R.id.viewpager);
        // setupViewPager builds a fresh adapter with all pages before the transformer is set.
        setupViewPager(viewPager);

        // The page transition comes from the stored animation preference; the change_anim
        // broadcast applies it again later.
        viewPager.setPageTransformer(true,
                Ultils.getAnimation(SharedPreferencesManager.getAnim(this)));

        bt1 = findViewById(R.id.bt_1);
        bt2 = findViewById(R.id.bt_2);
        bt3 = findViewById(R.id.bt_3);
        bt4 = findViewById(R.id.bt_4);

        tv1 = findViewById(R.id.tv_1);
        tv2 = findViewById(R.id.tv_2);
        tv3 = findViewById(R.id.tv_3);
        tv4 = findViewById(R.id.tv_4);

        iv1 = findViewById(R.id.iv_1);
        iv2 = findViewById(R.id.iv_2);
        iv3 = findViewById(R.id.iv_3);
        iv4 = findViewById(R.id.iv_4);

        bgStatus = findViewById(R.id.bg_status);

        btCancel = findViewById(R.id.bt_cancel);
        bg = findViewById(R.id.bg);
        // The background is the current system wallpaper drawable, and the change_wall broadcast
        // reloads it.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        bg.setBackground(wallpaperDrawable);

        blur = findViewById(R.id.iv_blur);
        blur2 = findViewById(R.id.blur);
        blur3 = findViewById(R.id.blur_3);
        bgSearch = findViewById(R.id.bg_search);
        bgSnack = findViewById(R.id.bg_snack);
        etSearch = findViewById(R.id.et_search);
        rvResult = findViewById(R.id.rv_result);
        bgSuggest = findViewById(R.id.bg_suggest);
        bgSuggest2 = findViewById(R.id.bg_suggest_2);

        mHomeWatcher = new HomeWatcher(this);
        // A home press jumps to page 1 and hides the panel at once, without the fade that back and
        // cancel use.
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                viewPager.setCurrentItem(1);
                bgSearch.setAlpha(0);
                bgSearch.setVisibility(View.GONE);
                isSearch = false;
            }

            @Override
            public void onHomeLongPressed() {

            }
        });
        mHomeWatcher.startWatch();

        // The panel starts hidden and at alpha 0, which dispatchTouchEvent treats as closed when
        // it refreshes suggestions.
        bgSearch.setAlpha(0);
        bgSearch.setVisibility(View.GONE);

        // blur gets the blur_2 drawable blurred with a light tint, and blur2 gets bg blurred with
        // a dark tint. The same dark blur is redrawn into blur2 when a pull opens the panel.
        Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.blur_2);
        Blurry.with(this).color(Color.argb(80, 255, 255, 255)).from(bit).into(blur);

        Bitmap bit2 = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
        Blurry.with(this).color(Color.argb(80, 0, 0, 0)).from(bit2).into(blur2);

        // Dock icons come from arrSnack in order. onClick gives bt_1 to bt_4 fixed actions
        // (dialer, browser, default SMS app, music) that don't depend on arrSnack.
        bt1.setImageResource(arrSnack.get(0).getIcon());
        bt2.setImageResource(arrSnack.get(1).getIcon());
        bt3.setImageResource(arrSnack.get(2).getIcon());
        bt4.setImageResource(arrSnack.get(3).getIcon());

        // This activity's onClick handles the dock, the four suggestion icons and cancel,
        // switching on the view id.
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        bt4.setOnClickListener(this);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        btCancel.setOnClickListener(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // There are three cases. Empty text and whitespace-only text, which trimSpace
                // turns into "", both show the suggestions. Anything else filters arr into a
                // result list.
                if (!s.toString().equals("")) {
                    if (trimSpace(s.toString()).equals("")) {
                        rvResult.setVisibility(View.GONE);
                        bgSuggest.setVisibility(View.VISIBLE);
                        bgSuggest2.setVisibility(View.VISIBLE);
                        isRv = false;
                    } else {
                        arrSearch.clear();
                        for (int i = 0; i < arr.size(); i++) {
                            // Both the app name and the query are whitespace-collapsed, trimmed,
                            // lowercased and stripped of accents before a substring test. For
                            // example, the query "  CAFE m" becomes "cafe m" and matches an app
                            // named "Café Music", which becomes "cafe music".
                            if (stripAccents(trimSpace(arr.get(i).getName()).toLowerCase()).contains(
                                    stripAccents(trimSpace(s.toString().toLowerCase())))) {
                                arrSearch.add(arr.get(i));
                            }
                        }
                        // A new adapter is built on each keystroke over the same arrSearch list,
                        // which is cleared and refilled above. A result click opens
                        // SettingActivity for the one name compared here, otherwise
                        // Ultils.goToAction, and then hides the panel and clears the text.
                        adapterSearch = new SearchAdapter(arrSearch, new SearchAdapter.OnActionClick() {
                            @Override
                            public void onClicked(App app) {
                                if (app.getName().equals("Cài đặt Launcher")) {
                                    startActivity(new Intent(MainActivity.this, SettingActivity.class));
                                } else {
                                    Ultils.goToAction(MainActivity.this, app);
                                }
                                isRv = false;
                                bgSearch.setVisibility(View.GONE);
                                etSearch.setText("");
                            }
                        });
                        LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        rvResult.setLayoutManager(layoutManager);
                        rvResult.setAdapter(adapterSearch);
                        rvResult.setVisibility(View.VISIBLE);
                        bgSuggest.setVisibility(View.GONE);
                        bgSuggest2.setVisibility(View.GONE);
                        // While results are listed, isRv makes ACTION_UP ignore panel gestures so
                        // scrolling the list doesn't close or reopen the panel.
                        isRv = true;
                    }
                } else {
                    isRv = false;
                    rvResult.setVisibility(View.GONE);
                    bgSuggest.setVisibility(View.VISIBLE);
                    bgSuggest2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Page 1, the first MainFragment, is the start page; page 0 holds the search fragment.
        viewPager.setCurrentItem(1);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "change_wall":
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MainActivity.this);
                        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
                        bg.setBackground(wallpaperDrawable);
                        break;
                    case "isSearch":
                        bgSearch.setVisibility(View.GONE);
                        break;
                    case "search_done":
                        viewPager.setCurrentItem(1);
                        break;
                    case "change_anim":
                        viewPager.setPageTransformer(true,
                                Ultils.getAnimation(SharedPreferencesManager.getAnim(MainActivity.this)));
                        break;
                    // change_size rebuilds the whole adapter through setupViewPager, which
                    // recounts pages from the current rows and columns. It then relays
                    // change_size_2 and notifies the new adapter.
                    case "change_size":
                        setupViewPager(viewPager);
                        sendBroadcast(new Intent("change_size_2"));
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        };
        // Each action handled in the switch above must also be added here, or the receiver never
        // sees it.
        filter = new IntentFilter();
        filter.addAction("change_wall");
        filter.addAction("isSearch");
        filter.addAction("search_done");
        filter.addAction("change_anim");
        filter.addAction("change_size");
        registerReceiver(receiver, filter);

        myReceiver = new MyReceiver();
        // Package-removed broadcasts carry a package: data URI, and a filter without the "package"
        // scheme would not match them.
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");
        registerReceiver(myReceiver, packageFilter);
    }

    /**
     * NFD splits an accented letter into its base letter and combining marks, and the regex then
     * drops the marks, so "é" becomes "e". A letter with no decomposition stays as it is.
     */
    public String stripAccents(String s) {
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = s.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
        return s;
    }

    /**
     * Each whitespace run becomes one space, and then the ends are trimmed. For example, "  a \t b
     * " becomes " a b " and then "a b".
     */
    public String trimSpace(String str) {
        str = str.replaceAll("\\s+", " ");
        str = str.replaceAll("(^\\s+|\\s+$)", "");
        return str;
    }

    /**
     * Counts pages from a fresh app list held in a local that shadows the static arr. The rows
     * times columns from preferences must be positive, or the division throws.
     */
    private void setIconViewpager() {
        ArrayList<App> arr = new ArrayList<>();
        arr.addAll(Ultils.getAppInfor(this));
        int viewG = SharedPreferencesManager.getHang(this) * SharedPreferencesManager.getCot(this);
        // Only apps beyond the first 15 need extra pages. For example, at 4 by 4 with 40 apps
        // there are 25 extra apps: 25 / 16 = 1 with remainder 9, so 2 extra pages. With 15 or
        // fewer apps countApp is zero or negative, the remainder is never above 0, and no extra
        // pages are added.
        int countApp = arr.size() - 15;
        int countPage = countApp / viewG;
        if (countApp % viewG > 0) {
            countPage += 1;
        }
        extraPageCount = countPage;
        // Page order is fixed: search at 0, MainFragment 1 at 1, then pages 2 and up. Each title
        // is the page index as text.
        adapter.addFragment(new SearchFragment(), "0");
        adapter.addFragment(MainFragment.newInstance(1), "1");
        for (int i = 0; i < countPage; i++) {
            adapter.addFragment(MainFragment.newInstance(i + 2), "" + (i + 2));
        }
    }

    /**
     * Each call replaces the adapter, and setIconViewpager fills it before setAdapter so the pager
     * reads the final count. setOnPageChangeListener replaces any earlier listener, so repeated
     * rebuilds leave only one.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        setIconViewpager();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page change hides the panel. Page 0 also hides the dock, and every other
                // page shows it again.
                bgSearch.clearAnimation();
                bgSearch.setVisibility(View.GONE);
                if (position == 0) {
                    bgSnack.setVisibility(View.GONE);
                    bgSearch.setVisibility(View.GONE);
                } else {
                    bgSnack.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Holds fragments and titles in insertion order, so a position is simply an index into both
     * lists. addFragment must be called before the adapter is handed to the pager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_1:
                try {
                    // ACTION_DIAL with no number opens the dialer empty. If no app handles it, a
                    // toast is shown.
                    startActivity(new Intent(Intent.ACTION_DIAL));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Chưa có ứng dụng gọi điện", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_2:
                try {
                    // The browser is opened first through the APP_BROWSER category. On any
                    // exception, arr is scanned for the first package whose lowercased name
                    // contains "browser" or equals "chrome", and a toast is shown only when none
                    // matches.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_APP_BROWSER);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    boolean isFound = false;
                    for (int i = 0; i < arr.size(); i++) {
                        if (arr.get(i).getPackageName().toLowerCase().contains("browser")
                                || arr.get(i).getPackageName().toLowerCase().equals("chrome")) {
                            isFound = true;
                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(
                                    arr.get(i).getPackageName());
                            startActivity(launchIntent);
                            break;
                        }
                    }
                    if (!isFound) {
                        Toast.makeText(this, "Chưa có ứng dụng trình duyệt", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.bt_3:
                // The default SMS package is looked up each time, so a change of default SMS app
                // is picked up on the next press. A device without one gets a message instead.
                String smsPackage = Telephony.Sms.getDefaultSmsPackage(this);
                Intent launchIntent = smsPackage == null ? null
                        : this.getPackageManager().getLaunchIntentForPackage(smsPackage);
                if (launchIntent == null) {
                    Toast.makeText(this, "Chưa có ứng dụng nhắn tin", Toast.LENGTH_SHORT).show();
                    break;
                }
                startActivity(launchIntent);
                break;
            case R.id.bt_4:
                try {
                    // Music is opened first through the APP_MUSIC category. On failure, each app
                    // in arr is tested in turn against four checks, and the first app that passes
                    // any one of them is launched.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_APP_MUSIC);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    boolean isFound = false;
                    for (int i = 0; i < arr.size(); i++) {
                        if (arr.get(i).getPackageName().toLowerCase().contains("music")) {
                            isFound = true;
                            Intent launchIntent2 = getPackageManager().getLaunchIntentForPackage(
                                    arr.get(i).getPackageName());
                            startActivity(launchIntent2);
                            break;
                        }
                        // These name-based checks also require a non-empty package name before
                        // launching.
                        if (arr.get(i).getName().toLowerCase().contains("nhạc") && !arr.get(i).getPackageName().equals("")) {
                            isFound = true;
                            Intent launchIntent2 = getPackageManager().getLaunchIntentForPackage(
                                    arr.get(i).getPackageName());
                            startActivity(launchIntent2);
                            break;
                        }
                        if (arr.get(i).getName().toLowerCase().contains("music") && !arr.get(i).getPackageName().equals("")) {
                            isFound = true;
                            Intent launchIntent2 = getPackageManager().getLaunchIntentForPackage(
                                    arr.get(i).getPackageName());
                            startActivity(launchIntent2);
                            break;
                        }
                        if (arr.get(i).getPackageName().toLowerCase().equals("zing mp3")) {
                            isFound = true;
                            Intent launchIntent2 = getPackageManager().getLaunchIntentForPackage(
                                    arr.get(i).getPackageName());
                            startActivity(launchIntent2);
                            break;
                        }
                    }
                    if (!isFound) {
                        Toast.makeText(this, "Chưa có ứng dụng nghe nhạc", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.bt_cancel:
                // Cancel runs the same fade-out and reset as back, but without the stop_shake
                // broadcast.
                alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.animation_alpha);
                bgSearch.startAnimation(alphaAnimation);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bgSearch.clearAnimation();
                        bgSearch.setAlpha(0);
                        bgSearch.setVisibility(View.GONE);
                        isSearch = false;
                        etSearch.setText("");
                        isRv = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
            case R.id.iv_1:
                // arrPo is only rewritten on touch-down while bgSearch has alpha 0, so with the
                // panel open this slot still points at the app whose icon was shown. Either of the
                // two names here opens SettingActivity instead of goToAction.
                if (arr.get(arrPo.get(0)).getName().equals("Cài đặt Launcher") || arr.get(arrPo.get(0)).getName().equals("Launcher Settings")) {
                    startActivity(new Intent(this, SettingActivity.class));
                } else {
                    Ultils.goToAction(this, arr.get(arrPo.get(0)));
                }
                break;
            case R.id.iv_2:
                if (arr.get(arrPo.get(1)).getName().equals("Cài đặt Launcher") || arr.get(arrPo.get(1)).getName().equals("Launcher Settings")) {
                    startActivity(new Intent(this, SettingActivity.class));
                } else {
                    Ultils.goToAction(this, arr.get(arrPo.get(1)));
                }
                break;
            case R.id.iv_3:
                if (arr.get(arrPo.get(2)).getName().equals("Cài đặt Launcher") || arr.get(arrPo.get(2)).getName().equals("Launcher Settings")) {
                    startActivity(new Intent(this, SettingActivity.class));
                } else {
                    Ultils.goToAction(this, arr.get(arrPo.get(2)));
                }
                break;
            case R.id.iv_4:
                if (arr.get(arrPo.get(3)).getName().equals("Cài đặt Launcher") || arr.get(arrPo.get(3)).getName().equals("Launcher Settings")) {
                    startActivity(new Intent(this, SettingActivity.class));
                } else {
                    Ultils.goToAction(this, arr.get(arrPo.get(3)));
                }
                break;
        }
    }
}
