/*
 * Hosts a three-page ViewPager (award tasks, room tasks, salary calculator) under a row of tabs, a
 * sliding white indicator and a background gradient that changes with the selected page. The
 * window is laid out to draw under a transparent status bar, and a top spacer is sized to the
 * status bar height to compensate. onCreate must set window attributes and load the typeface
 * before initView, because initView applies that typeface to the salary views. setSalaries later
 * fills and toggles those views. The optional "index" intent extra picks the starting tab after
 * the first layout pass.
 */
package com.pelvonor.chat.modules.room.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.base.RootActivity;
import com.pelvonor.chat.utils.OtherUtils;

public class RoomTaskActivity extends BaseActivity {

    /**
     * Loaded from assets in onCreate and applied to the two salary text views in initView.
     */
    private Typeface typeface;

    private TextView todaySalaryView;
    private TextView tomorrowSalaryView;
    private View todaySalaryHintView;
    private TextView disableHintView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Slide-in enter animation; onBackPressed plays the matching slide-out.
        overridePendingTransition(R.anim.slide_in_from_bottom_fast, 0);
        // Assigned before super.onCreate so that any read of it during the base setup sees false.
        custom_status_bar = false;
        super.onCreate(savedInstanceState);
        if (mainView != null) {
            mainView.setFitsSystemWindows(false);
        }
        setWindowAttributes();
        setContentView(R.layout.activity_room_task);

        // Must run before initView, which sets this typeface on the salary views.
        typeface = Typeface.createFromAsset(getAssets(), "DINCondensedBold.woff.ttf");

        initView();
    }
    /**
     * Needs initView to have run, since it writes to the views found there. disable == 1 hides
     * today's value and its hint with INVISIBLE, keeping their space, and shows the disable hint.
     * Any other value shows them and removes the hint with GONE.
     */
    void setSalaries(String today, String tomorrow,int disable) {
        todaySalaryView.setText(today);
        tomorrowSalaryView.setText(tomorrow);
        if (disable == 1) {
            todaySalaryView.setVisibility(View.INVISIBLE);
            todaySalaryHintView.setVisibility(View.INVISIBLE);
            disableHintView.setVisibility(View.VISIBLE);
        }else{
           todaySalaryView.setVisibility(View.VISIBLE);
            todaySalaryHintView.setVisibility(View.VISIBLE);
            disableHintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the exit slide replaces the default finishing
        // animation.
        overridePendingTransition(0, R.anim.slide_out_to_bottom_fast);
    }

    private void initView() {
        // The spacer takes the status bar height so content starts below the transparent status
        // bar set up in setWindowAttributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = findViewById(com.pelvonor.chat.refactor.R.id.topLine).getLayoutParams();
            layoutParams.height = OtherUtils.getStatusBarHeight(this);
        }
        findViewById(R.id.backButton).setOnClickListener(v -> onBackPressed());
        View bgView = findViewById(R.id.bgView);
        // Same colors as page 0 in onPageSelected, so the first screen matches the selected-page
        // look; change both together.
        bgView.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-104260, -6183682}));
        View indicatorView = findViewById(R.id.indicator);
        GradientDrawable indicatorDrawable = new GradientDrawable();
        indicatorDrawable.setColor(Color.WHITE);
        // A radius of 100 px is larger than a small view's half-height, so the indicator ends are
        // fully rounded.
        indicatorDrawable.setCornerRadius(100);
        indicatorView.setBackground(indicatorDrawable);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // A limit of 2 keeps both neighbours of any page alive, so none of the three fragments is
        // torn down while swiping.
        viewPager.setOffscreenPageLimit(2);
        TextView awardTab = (TextView) findViewById(R.id.awardTab);
        // Initial styling marks the award tab as selected, matching what onPageSelected applies
        // for page 0.
        awardTab.setTypeface(Typeface.DEFAULT_BOLD);
        awardTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        awardTab.setOnClickListener(v -> viewPager.setCurrentItem(0, true));
        TextView taskTab = (TextView) findViewById(R.id.taskTab);
        taskTab.setTypeface(Typeface.DEFAULT);
        taskTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        taskTab.setOnClickListener(v -> viewPager.setCurrentItem(1, true));
        TextView salaryTab = (TextView) findViewById(R.id.salaryTab);
        salaryTab.setOnClickListener(v -> viewPager.setCurrentItem(2, true));
        salaryTab.setTypeface(Typeface.DEFAULT);
        salaryTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Pixel width of one tab step; the indicator moves by this amount per page.
            private final int tabSize = OtherUtils.dpToPx(96);

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only fractional offsets move the indicator. For example, with tabSize 288 px,
                // position 1 and offset 0.5 give 288 + 144 = 432 px, halfway between the second
                // and third tabs.
                if (positionOffset > 0 && positionOffset < 1) {
                    indicatorView.setTranslationX(position * tabSize + tabSize * positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Each page has its own two-color left-to-right gradient; page 0 repeats the one
                // set in initView.
                if (position == 0) {
                    bgView.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-104260, -6183682}));
                } else if (position == 1) {
                    bgView.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-177060, -22208}));
                } else if (position == 2) {
                    bgView.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-9604097, -13446145}));
                }
                // The selected tab becomes bold at 16sp and the other two return to default at
                // 14sp.
                if (position == 0) {
                    awardTab.setTypeface(Typeface.DEFAULT_BOLD);
                    awardTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    taskTab.setTypeface(Typeface.DEFAULT);
                    taskTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    salaryTab.setTypeface(Typeface.DEFAULT);
                    salaryTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else if (position == 1) {
                    awardTab.setTypeface(Typeface.DEFAULT);
                    awardTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    taskTab.setTypeface(Typeface.DEFAULT_BOLD);
                    taskTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    salaryTab.setTypeface(Typeface.DEFAULT);
                    salaryTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else if (position == 2){
                    awardTab.setTypeface(Typeface.DEFAULT);
                    awardTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    taskTab.setTypeface(Typeface.DEFAULT);
                    taskTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    salaryTab.setTypeface(Typeface.DEFAULT_BOLD);
                    salaryTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // One instance of each fragment is created with the adapter and returned every time.
        // Position 0 gives the award fragment, 1 the room task fragment, and any other position
        // the salary calculator; getCount fixes the page count at 3.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            private AwardTaskFragment awardTaskFragment = new AwardTaskFragment();
            private SalaryCalculatorFragment salaryCalculatorFragment = new SalaryCalculatorFragment();
            private RoomTaskFragment roomTaskFragment = new RoomTaskFragment();
            @Override
            public Fragment getItem(int position) {
                if (position == 0){
                    return awardTaskFragment;
                } else if (position == 1) {
                    return roomTaskFragment;
                }
                return salaryCalculatorFragment;
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        // Posted so it runs after the pager is laid out. The extra defaults to 0. Values 1 and 2
        // click the matching tab, which scrolls smoothly to that page, and values outside 0 to 2
        // match no case, so the pager stays on page 0.
        viewPager.post(() -> {
            int index = getIntent().getIntExtra("index", 0);
            switch (index) {
                case 0:
                    awardTab.performLongClick();
                    break;
                case 1:
                    taskTab.performClick();
                    break;
                case 2:
                    salaryTab.performClick();
                    break;
            }
        });

        // Looked up after the typeface is loaded so the digits render in that font; setSalaries
        // relies on these four fields.
        todaySalaryView = (TextView) findViewById(R.id.todaySalary);
        todaySalaryView.setTypeface(typeface);
        tomorrowSalaryView = (TextView) findViewById(R.id.tomorrowSalary);
        tomorrowSalaryView.setTypeface(typeface);
        disableHintView = (TextView) findViewById(R.id.disableHint);
        todaySalaryHintView = findViewById(R.id.todaySalaryHint);
    }

    /**
     * Left empty so base-class calls that show or hide the status bar do nothing here; the window
     * look comes from setWindowAttributes.
     */
    @Override
    public void hideStatusBar() {
    }

    @Override
    public void showStatusBar() {
    }

    @Override
    public void setStatusBarStyle(final int statustype, final boolean transparent, final boolean fillnotch) {
    }

    @Override
    protected void setWindowAttributes() {
        // On Lollipop and above, the content is drawn full-screen behind a transparent status bar
        // with light icons and a white navigation bar. On KitKat only the translucent status flag
        // is used. Older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().setNavigationBarColor(Color.WHITE);
                setStatusBarIconAndTextStyle(RootActivity.StatusBarIconAndTextStyle.LIGHT);
            }else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

    }

    /**
     * Empty so the base class does not restyle the status bar after setWindowAttributes.
     */
    @Override
    protected void initStatusBar() {
    }

    @Override
    public void setStatusBarColor(int color) {
    }
}
