/*
 * Shows the user's wealth level and live level as two linked pages: a header pager with avatar,
 * level, progress bar and amount left to the next level, and a list pager below it with one row
 * per level. onCreate builds the views, then sends two Volley requests; each response fills one
 * page's header and list. Two BaseLinkPageChangeListener instances mirror scrolling between the
 * header and list pagers. They share pageScrolledPosition to drive the wave background, tab styles
 * and sliding indicator. An AppBarLayout offset listener fades the toolbar, tabs and status bar
 * icons as the header collapses.
 */
package com.pelvonor.chat.modules.me.level;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.WaveView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.LevelModel;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.speeddating.widgets.RoundAngleFrameLayout;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.List;

public class LevelActivity extends BaseActivity {
    private SimpleDraweeView sdv_avatar_wealth, sdv_avatar_live;
    private TextView tv_level_wealth, tv_level_live;
    private TextView tv_distance_upgrade_wealth, tv_distance_upgrade_live;
    /**
     * Both tabs are assigned in initView and later restyled by the page listener and the app bar
     * offset listener.
     */
    private TextView rightTabView, leftTabView;
    private LayoutInflater inflater;
    private List<LevelModel> wealthLevelDatas = new ArrayList<>();
    private List<LevelModel> liveLevelDatas = new ArrayList<>();
    /**
     * Rounded pill under the tabs, moved horizontally by translationX in multiples of tabSize.
     */
    private View indicatorView;
    /**
     * Width of one tab in pixels; the indicator offset for page p at scroll fraction f is tabSize
     * * (p + f).
     */
    private int tabSize = OtherUtils.dpToPx(122);
    private WaveView waveView;
    private ViewPager topViewPager;
    /**
     * Last selected page, shared by both pager listeners; onPageSelected compares against it to
     * decide when to snap the wave background to its final gradient.
     */
    private int pageScrolledPosition = 0;
    private Typeface typeface;
    private IndicatorSeekBar level_seekbar_wealth, level_seekbar_live;
    private LevelAdapter wealthLevelAdapter, liveLevelAdapter;
    private ImageView backButton;
    /**
     * Shared by the wealth and live RecyclerViews; their distinct view types keep the two holder
     * kinds apart in the pool.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * Ordinals serve as RecyclerView view types: WEALTH_ITEM is 0 and LIVE_ITEM is 1.
     */
    private enum ViewType {
        WEALTH_ITEM, LIVE_ITEM
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, which uses inflater and typeface. initView must run
        // before initCoordinatorLayout, whose listener touches the tabs, indicator and back
        // button. The server callbacks write into views created by initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        hideStatusBar();
        setWindowAttributes();
        initData();
        initView();
        initCoordinatorLayout();
        getWealthLevelFromServer();
        getLiveLevelFromServer();
        // Posted so it runs after the first layout. A gender value of 1 keeps page 0; any other
        // value becomes sex 1 and opens page 1, e.g. 2 -> 1.
        findViewById(R.id.coordinatorLayout).post(() -> {
            int sex = PreferenceManager.getInstance().getUserGender();
            sex = sex == 1 ? 0 : 1;
            if (sex == 1) {
                // Preset before setCurrentItem so the resulting onPageSelected(1) sees a match and
                // applies page 1's full gradient at once.
                pageScrolledPosition = 1;
                topViewPager.setCurrentItem(1, false);
                // A jump without animation does not report a fractional offset to onPageScrolled,
                // so the indicator is moved by hand.
                indicatorView.setTranslationX(tabSize);
            }
        });
    }

    /**
     * 设置窗口属性.让状态栏透明
     */
    @Override
    protected void setWindowAttributes() {
        // On API 21 and up, content is laid out under a fully transparent status bar. On API
        // 19-20, only the translucent status flag is available.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * setSystemUiVisibility replaces all flags, so both branches repeat LAYOUT_FULLSCREEN and
     * LAYOUT_STABLE from setWindowAttributes. Below API 23 the call does nothing.
     */
    private void updateStatusBarIconStyle(boolean darkStatusBarIcon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkStatusBarIcon)
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private void initData() {
        recycledViewPool = new RecyclerView.RecycledViewPool();
        // Typeface.createFromAsset throws if the asset cannot be loaded, so the font file must
        // ship in assets.
        typeface = Typeface.createFromAsset(getAssets(), "DINCondensedBold.woff.ttf");
        inflater = LayoutInflater.from(this);
    }

    /**
     * Configures the given RecyclerView in place and returns the same instance.
     */
    private RecyclerView initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(LevelActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return recyclerView;
    }

    private void initView() {
        int screenWidth;
        waveView = findViewById(R.id.waveView);
        // Starts with the same wave color and black gradient that onPageSelected uses for page 0.
        waveView.setColor(0x66FFE4A8);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.BLACK, Color.BLACK});
        waveView.setBackground(gd);

        RoundAngleFrameLayout roundAngleFrameLayout = findViewById(R.id.roundAngleFrameLayout);
        screenWidth = OtherUtils.getScreenWidth(this);
        // The arc frame is twice the screen width and shifted left by a quarter of its own width,
        // which centers it. For a 1080 px screen: width 2160, x = -540, corner radius 2160 / 2.5 =
        // 864.
        int arcWith = (int) (screenWidth * 2f);
        ViewGroup.LayoutParams layoutParams = roundAngleFrameLayout.getLayoutParams();
        layoutParams.width = arcWith;
        roundAngleFrameLayout.setX(-arcWith / 4f);
        roundAngleFrameLayout.setRoundLayoutRadius(0, 0, arcWith / 2.5f, arcWith / 2.5f);

        topViewPager = findViewById(R.id.topViewPager);
        ViewPager viewPager = findViewById(R.id.viewPager);
        indicatorView = findViewById(R.id.indicator);

        // 等级 top View
        View levelWealthTopLayout = inflater.inflate(R.layout.level_wealth_top_layout, null, false);
        View levelLiveTopLayout = inflater.inflate(R.layout.level_live_top_layout, null, false);

        // With two pages and a limit of 3, both pages stay attached. destroyItem is then not
        // reached in normal paging, and the reused views are never added while they still have a
        // parent.
        topViewPager.setOffscreenPageLimit(3);
        viewPager.setOffscreenPageLimit(3);
        topViewPager.setAdapter(new PagerAdapter() {
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view;
                if (position == 0)
                    view = levelWealthTopLayout;
                else
                    view = levelLiveTopLayout;

                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // The header pager drives the list pager; a second listener below does the reverse.
        topViewPager.addOnPageChangeListener(new BaseLinkPageChangeListener(topViewPager, viewPager));

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(view -> finish());

        leftTabView = findViewById(R.id.leftTab);
        // Initial size only; the first onPageSelected overwrites the size and typeface with
        // mSelectTextSize or mNormalTextSize.
        leftTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, OtherUtils.dpToPx(18));
        leftTabView.getPaint().setFakeBoldText(true);
        leftTabView.setOnClickListener(view -> topViewPager.setCurrentItem(0, true));

        rightTabView = findViewById(R.id.rightTab);
        rightTabView.setOnClickListener(view -> topViewPager.setCurrentItem(1, true));

        // The right tab label depends on the channel check flag: value 0 gives one label, anything
        // else gives the other.
        if (PreferenceManager.getInstance().getChannelCheck() == 0)
            rightTabView.setText("主播等级");
        else
            rightTabView.setText("魅力等级");

        // 等级 list View
        View wealthLevelListLayout = LayoutInflater.from(this).inflate(R.layout.layout_level_list_wealth_card, null, false);
        RecyclerView levelRecyclerView = wealthLevelListLayout.findViewById(R.id.recyclerView);
        levelRecyclerView = initRecyclerView(levelRecyclerView);
        levelRecyclerView.setRecycledViewPool(recycledViewPool);
        // Type 0 binds rows from wealthLevelDatas; any other type binds from liveLevelDatas.
        wealthLevelAdapter = new LevelAdapter(0);
        levelRecyclerView.setAdapter(wealthLevelAdapter);

        View liveLevelListLayout = LayoutInflater.from(this).inflate(R.layout.layout_level_list_live_card, null, false);
        RecyclerView liveLevelRecyclerView = liveLevelListLayout.findViewById(R.id.recyclerView);
        liveLevelRecyclerView = initRecyclerView(liveLevelRecyclerView);
        liveLevelRecyclerView.setRecycledViewPool(recycledViewPool);
        liveLevelAdapter = new LevelAdapter(1);
        liveLevelRecyclerView.setAdapter(liveLevelAdapter);

        viewPager.setAdapter(new PagerAdapter() {
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view;
                if (position == 0)
                    view = wealthLevelListLayout;
                else
                    view = liveLevelListLayout;

                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new BaseLinkPageChangeListener(viewPager, topViewPager));

        // top view
        sdv_avatar_wealth = levelWealthTopLayout.findViewById(R.id.sdv_avatar);
        ConstraintLayout.LayoutParams sdvAvatarWealthLayoutParams = (ConstraintLayout.LayoutParams) sdv_avatar_wealth.getLayoutParams();
        // Content is drawn under the status bar, so the avatar's top margin grows by its height.
        // The change is made before the first layout pass, so it takes effect without
        // setLayoutParams.
        sdvAvatarWealthLayoutParams.topMargin += OtherUtils.getStatusBarHeight(this);
        tv_level_wealth = levelWealthTopLayout.findViewById(R.id.tv_level);
        tv_level_wealth.setTypeface(typeface);
        level_seekbar_wealth = levelWealthTopLayout.findViewById(R.id.level_seekbar);
        tv_distance_upgrade_wealth = levelWealthTopLayout.findViewById(R.id.tv_distance_upgrade);
        tv_distance_upgrade_wealth.setTypeface(typeface);

        sdv_avatar_live = levelLiveTopLayout.findViewById(R.id.sdv_avatar);
        ConstraintLayout.LayoutParams sdvAvatarLiveLayoutParams = (ConstraintLayout.LayoutParams) sdv_avatar_live.getLayoutParams();
        sdvAvatarLiveLayoutParams.topMargin += OtherUtils.getStatusBarHeight(this);
        tv_level_live = levelLiveTopLayout.findViewById(R.id.tv_level);
        tv_level_live.setTypeface(typeface);
        level_seekbar_live = levelLiveTopLayout.findViewById(R.id.level_seekbar);
        tv_distance_upgrade_live = levelLiveTopLayout.findViewById(R.id.tv_distance_upgrade);
        tv_distance_upgrade_live.setTypeface(typeface);

        final int finalScreenWidth = screenWidth;
        // Runs after the header pager is laid out, so the drawables already have bounds to
        // measure.
        topViewPager.post(new Runnable() {
            @Override
            public void run() {
                ImageView iv_djtq_zb = levelLiveTopLayout.findViewById(R.id.iv_djtq_zb);
                ImageView iv_djtq_cf = levelWealthTopLayout.findViewById(R.id.iv_djtq_cf);
                ImageView iv_rhsj_zb = levelLiveTopLayout.findViewById(R.id.iv_rhsj_zb);
                ImageView iv_rhsj_cf = levelWealthTopLayout.findViewById(R.id.iv_rhsj_cf);

                int zbHeight;
                float cfHeight;
                // Channel check 0 selects one pair of images; anything else selects the other.
                // zbHeight is a base pager height in dp, and cfHeight is the design height of the
                // cf image on a 1080 px wide design.
                if (PreferenceManager.getInstance().getChannelCheck() == 0) {
                    iv_rhsj_zb.setImageResource(R.drawable.pic_rhsj_zb);
                    iv_rhsj_cf.setImageResource(R.drawable.pic_rhsj_cf);
                    zbHeight = 668;
                    cfHeight = 678f;
                } else {
                    iv_rhsj_zb.setImageResource(R.drawable.pic_rhsj_zbgx);
                    iv_rhsj_cf.setImageResource(R.drawable.pic_rhsj_cfgx);
                    zbHeight = 614;
                    cfHeight = 516f;
                }

                // 按屏幕宽度缩放后的图片高度
                int djtqDrawableHeight = (int) (finalScreenWidth * (380f / 720f));
                int rhsjDrawableHeight = (int) ((cfHeight / 1080f) * finalScreenWidth);

                // Heights the cf drawables occupy now. The pager height below swaps these for the
                // scaled heights.
                int djtqDrawableCFHeight = iv_djtq_cf.getDrawable().getBounds().height();
                int rhsjDrawableCFHeight = iv_rhsj_cf.getDrawable().getBounds().height();

                CollapsingToolbarLayout.LayoutParams param = (CollapsingToolbarLayout.LayoutParams) topViewPager.getLayoutParams();
                // Pager height = base dp height + change in the djtq image height + change in the
                // rhsj image height. This way the pager grows or shrinks exactly as the two scaled
                // images do.
                param.height = OtherUtils.dpToPx(zbHeight) + (djtqDrawableHeight - djtqDrawableCFHeight) + (rhsjDrawableHeight - rhsjDrawableCFHeight);
                topViewPager.setLayoutParams(param);

                ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) iv_djtq_cf.getLayoutParams();
                layoutParams4.height = djtqDrawableHeight;
                iv_djtq_cf.setLayoutParams(layoutParams4);

                ConstraintLayout.LayoutParams layoutParams5 = (ConstraintLayout.LayoutParams) iv_rhsj_cf.getLayoutParams();
                layoutParams5.height = rhsjDrawableHeight;
                iv_rhsj_cf.setLayoutParams(layoutParams5);

                // The live page images get the same heights as the wealth page, so both header
                // pages line up.
                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) iv_djtq_zb.getLayoutParams();
                layoutParams2.height = djtqDrawableHeight;
                iv_djtq_zb.setLayoutParams(layoutParams2);

                ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) iv_rhsj_zb.getLayoutParams();
                layoutParams3.height = rhsjDrawableHeight;
                iv_rhsj_zb.setLayoutParams(layoutParams3);
            }
        });
    }

    private void initCoordinatorLayout() {
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        View topLine = findViewById(com.pelvonor.chat.refactor.R.id.topLine);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();
        // Spacer matching the status bar, since the window draws under it.
        layoutParams.height = ScreenUtil.getStatusBarHeight(this);
        topLine.setLayoutParams(layoutParams);

        View collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        // The collapsed toolbar keeps status bar + 48 dp visible, which leaves room for the tab
        // bar.
        collapsingToolbarLayout.setMinimumHeight(statusBarHeight + ScreenUtil.dip2px(48));

        View maskView = findViewById(R.id.maskView);
        FrameLayout.LayoutParams maskViewLayoutParams = (FrameLayout.LayoutParams) maskView.getLayoutParams();
        maskViewLayoutParams.topMargin = statusBarHeight + ScreenUtil.dip2px(48);
        maskView.setLayoutParams(maskViewLayoutParams);

        View actionBarLayout = findViewById(R.id.actionBarLayout);
        View actionBarLayoutLine = findViewById(R.id.actionBarLayoutLine);
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, i) -> {
            // i is the app bar offset, 0 when expanded and -totalScrollRange when fully collapsed.
            // The fraction is divided by 0.32, so effects finish after 32% of the collapse.
            // Example: range 1000, i = -160 gives 0.16 / 0.32 = 0.5.
            float percentage = Math.abs(i / ((float) appBarLayout1.getTotalScrollRange()));
            percentage = percentage / 0.32f;
            if (percentage > 1) {
                percentage = 1;
            }
            // The mask does not fade; it only appears once the fraction reaches 1.
            maskView.setAlpha(percentage == 1 ? 1 : 0);
            // Fades from fully transparent white (alpha 0) to opaque white. The divider goes from
            // transparent to faint black.
            actionBarLayout.setBackgroundColor((int) argbEvaluator.evaluate(percentage, 0xffffff, 0xffffffff));
            actionBarLayoutLine.setBackgroundColor((int) argbEvaluator.evaluate(percentage, 0x00000000, 0x0f000000));

            // Past the halfway point the bar is mostly white, so the back icon and status bar
            // icons switch to the dark variants.
            if (percentage > 0.5f) {
                backButton.setImageResource(R.drawable.icon_back_hei);
                updateStatusBarIconStyle(true);
            } else {
                backButton.setImageResource(R.drawable.icon_back_bai);
                updateStatusBarIconStyle(false);
            }

            // Tab text and indicator go from white to 80% black as the bar turns white.
            int evaluate = (int) argbEvaluator.evaluate(percentage, 0xffffffff, 0xcc000000);
            rightTabView.setTextColor(evaluate);
            leftTabView.setTextColor(evaluate);

            GradientDrawable gd = new GradientDrawable();
            gd.setColor(evaluate);
            gd.setCornerRadius(100f);
            indicatorView.setBackground(gd);
        });
    }

    private void getWealthLevelFromServer() {
        // Requests only the wealth fields, separated by '|'.
        String url = ApiUtils.getApiUserInfo("avatar|exp|wealth_level|wealth_next_level|wealth_next_level_progress|wealth_next_level_need_coins|wealth_level_list");
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            // The body is parsed only when showErrorCode returns false. Network errors are
            // ignored, so the page keeps its empty state.
            if (!MySingleton.showErrorCode(LevelActivity.this, response)) {
                User user = JSON.parseObject(response.toString(), User.class);
                setWealthLevelData(user);
            }
        }, error -> {
        });
        // 5 s timeout, up to 3 retries, and a backoff multiplier of 1, so every attempt uses the
        // same 5 s timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void setWealthLevelData(User user) {
        sdv_avatar_wealth.setImageURI(OtherUtils.getFileUrl(user.getAvatar()));

        tv_level_wealth.setText("LV." + user.getWealth_level());
        tv_distance_upgrade_wealth.setText(String.valueOf(user.getWealth_next_level_need_coins()));

        level_seekbar_wealth.setProgress(user.getWealth_next_level_progress());
        // The seek bar's indicator bubble shows the exp string, not the numeric progress.
        TextView tv_progress = level_seekbar_wealth.getIndicator().getContentView().findViewById(R.id.tv_progress);
        tv_progress.setTextColor(getResources().getColor(R.color.level_wealth_text));
        tv_progress.setText(user.getExp());
        tv_progress.setTypeface(typeface);

        // 财富等级列表数据
        wealthLevelDatas.clear();
        List<LevelModel> wealthLevelList = user.getWealth_level_list();
        if (wealthLevelList != null) {
            wealthLevelDatas.addAll(wealthLevelList);
            wealthLevelAdapter.notifyDataSetChanged();
        }
    }

    private void getLiveLevelFromServer() {
        // Same request as the wealth one, but for the live fields.
        String url = ApiUtils.getApiUserInfo("avatar|income|live_level|live_next_level|live_next_level_progress|live_next_level_need_money|live_level_list");
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(LevelActivity.this, response)) {
                User user = JSON.parseObject(response.toString(), User.class);
                setLiveLevelData(user);
            }
        }, error -> {
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void setLiveLevelData(User user) {
        sdv_avatar_live.setImageURI(OtherUtils.getFileUrl(user.getAvatar()));

        tv_level_live.setText("LV." + user.getLive_level());
        tv_distance_upgrade_live.setText(String.valueOf(user.getLive_next_level_need_money()));

        level_seekbar_live.setProgress(user.getLive_next_level_progress());
        TextView tv_progress = level_seekbar_live.getIndicator().getContentView().findViewById(R.id.tv_progress);
        tv_progress.setTextColor(getResources().getColor(R.color.global_color));
        // The bubble shows the income string for the live page.
        tv_progress.setText(user.getIncome());
        tv_progress.setTypeface(typeface);

        // 主播等级列表数据
        liveLevelDatas.clear();
        List<LevelModel> liveLevelList = user.getLive_level_list();
        if (liveLevelList != null) {
            liveLevelDatas.addAll(liveLevelList);
            liveLevelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Installed twice, once per pager, each time with the other pager as link. Scrolling either
     * pager moves the other by pixels, then syncs its current item when scrolling stops.
     */
    public class BaseLinkPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Last selected page of this pager, applied to the linked pager once scrolling goes idle.
         */
        private int pos;
        /**
         * Both colors are equal, so the interpolated wave color is always 0x66FFE4A8.
         */
        private int leftWaveColor = 0x66FFE4A8, rightWaveColor = 0x66FFE4A8;
        private ViewPager selfViewPager;
        private ViewPager linkViewPager;
        private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        private int mSelectTextSize = OtherUtils.dpToPx(16), mNormalTextSize = OtherUtils.dpToPx(14);

        public BaseLinkPageChangeListener(ViewPager selfViewPager, ViewPager linkViewPager) {
            this.linkViewPager = linkViewPager;
            this.selfViewPager = selfViewPager;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Converts this pager's absolute scroll into the linked pager's page stride. Example:
            // self stride 1080, linked stride 720, position 0, offset 540 px gives 540 * 720 /
            // 1080 = 360.
            int otherScrollX = linkViewPager.getWidth() + linkViewPager.getPageMargin();
            int thisViewPagerScrollX = selfViewPager.getWidth() + selfViewPager.getPageMargin();
            int theScrollX = position * thisViewPagerScrollX;
            int distanceX = theScrollX + positionOffsetPixels;
            int toScrollX = distanceX * otherScrollX / thisViewPagerScrollX;
            // Skips the scroll when the linked pager is already at the target offset.
            if (linkViewPager.getScrollX() != toScrollX) {
                linkViewPager.scrollTo(toScrollX, 0);
            }

            // Only intermediate offsets are applied. At offset 0 the state is set by
            // onPageSelected or by hand in onCreate.
            if (positionOffset > 0 && positionOffset < 1) {
                // Example: position 0, offset 0.5 moves the indicator by half a tab, i.e. 61 dp.
                indicatorView.setTranslationX(tabSize * position + (tabSize * positionOffset));

                waveView.setColor((int) argbEvaluator.evaluate(position, leftWaveColor, rightWaveColor));
                // The background goes from black toward the orange-to-red gradient as the scroll
                // moves from page 0 to page 1.
                int colorStart = (int) argbEvaluator.evaluate(positionOffset, 0xFF000000, 0xFFFFA940);
                int colorEnd = (int) argbEvaluator.evaluate(positionOffset, 0xFF000000, 0xFFFD4C5C);
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{colorStart, colorEnd});
                waveView.setBackground(gd);
            }
        }

        @Override
        public void onPageSelected(int position) {
            pos = position;

            // pageScrolledPosition is shared by both listeners. The first listener to see a new
            // page only records it. The linked pager's listener then fires from setCurrentItem at
            // idle, finds a match and snaps the gradient to its end state, which onPageScrolled
            // never reaches.
            if (pageScrolledPosition == position) {
                if (position == 0) {
                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.BLACK, Color.BLACK});
                    waveView.setBackground(gd);
                } else {
                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{0xFFFFA940, 0xFFFD4C5C});
                    waveView.setBackground(gd);
                }
            } else {
                pageScrolledPosition = position;
            }

            // The selected tab gets the bold typeface and the larger size; the other tab gets the
            // regular typeface and smaller size.
            if (position == 0) {
                leftTabView.setTypeface(Typeface.DEFAULT_BOLD);
                leftTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectTextSize);
                rightTabView.setTypeface(Typeface.DEFAULT);
                rightTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
            } else {
                rightTabView.setTypeface(Typeface.DEFAULT_BOLD);
                rightTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectTextSize);
                leftTabView.setTypeface(Typeface.DEFAULT);
                leftTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 0 is the idle state. scrollTo moved the linked pager only by pixels, so its selected
            // item is set here.
            if (state == 0) {
                linkViewPager.setCurrentItem(pos);
            }
        }
    }

    public class LevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int type;

        public LevelAdapter(int type) {
            this.type = type;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view type comes from getItemViewType, so the holder class follows the adapter's
            // type.
            if (viewType == ViewType.WEALTH_ITEM.ordinal())
                return new WealthViewHolder(inflater.inflate(R.layout.item_level_wealth, parent, false));

            return new LiveViewHolder(inflater.inflate(R.layout.item_level_live, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof WealthViewHolder) {
                WealthViewHolder wealthViewHolder = (WealthViewHolder) holder;
                LevelModel wealthLevelModel = wealthLevelDatas.get(position);
                // The code field must parse as an integer, or Integer.valueOf throws. Levels past
                // the last image reuse the last one, e.g. level 50 with 40 images uses index 39.
                int level = Integer.valueOf(wealthLevelModel.getCode());
                wealthViewHolder.sdv_level.setImageResource(ImageRes.imageWealthRes[Math.min(level, ImageRes.imageWealthRes.length - 1)]);
                wealthViewHolder.tv_number.setText(wealthLevelModel.getNumber());
            } else if (holder instanceof LiveViewHolder) {
                LiveViewHolder liveViewHolder = (LiveViewHolder) holder;
                LevelModel liveLevelModel = liveLevelDatas.get(position);
                int level = Integer.valueOf(liveLevelModel.getCode());
                liveViewHolder.sdv_level.setImageResource(ImageRes.imageLiveLevelRes[Math.min(level, ImageRes.imageLiveLevelRes.length - 1)]);
                liveViewHolder.tv_rate.setText(liveLevelModel.getRate_text());
                liveViewHolder.tv_number.setText(liveLevelModel.getNumber());
            }
        }

        @Override
        public int getItemCount() {
            // Type 0 counts the wealth list; any other value counts the live list.
            if (type == 0)
                return wealthLevelDatas.size();

            return liveLevelDatas.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every row in one adapter has the same view type, chosen by type.
            if (type == 0)
                return ViewType.WEALTH_ITEM.ordinal();

            return ViewType.LIVE_ITEM.ordinal();
        }
    }

    /**
     * Holds one wealth row: level badge and amount text.
     */
    public class WealthViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView sdv_level;
        private final TextView tv_number;

        public WealthViewHolder(View itemView) {
            super(itemView);
            sdv_level = itemView.findViewById(R.id.sdv_level);
            tv_number = itemView.findViewById(R.id.tv_number);
        }
    }

    /**
     * Holds one live row: level badge, rate text and amount text.
     */
    public class LiveViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView sdv_level;
        private final TextView tv_rate;
        private final TextView tv_number;

        public LiveViewHolder(View itemView) {
            super(itemView);
            sdv_level = itemView.findViewById(R.id.sdv_level);
            tv_rate = itemView.findViewById(R.id.tv_rate);
            tv_number = itemView.findViewById(R.id.tv_number);
        }
    }
}
