/*
 * Shows a two-page wallet: one page lists "coins" log entries and the other lists "money" log
 * entries, each with a balance header, an all/out/in filter and paged loading. A header ViewPager
 * and a list ViewPager are linked by BaseLinkPageChangeListener, so dragging either one scrolls
 * the other, moves the tab indicator and blends the wave background. Each list keeps its own data
 * list, flow filter and 1-based page index. The filter checkboxes, the load-more callbacks and the
 * Volley response handlers all read and write this state, and each WalletAdapter renders straight
 * from it. The AppBarLayout collapse fraction drives the title, tab, icon and status-bar colors.
 */
package com.pelvonor.chat.modules.me;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.customview.WaveView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Coin_log_list;
import com.pelvonor.chat.model.Coin_log_list.CoinLogBean;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 钱包
 */
public class WalletActivity extends BaseActivity {
    /**
     * Intent extra for the starting page. A value of 1 opens the second page once layout is done,
     * and any other value leaves page 0.
     */
    public static final String CURRENT_ITEM = "CURRENT_ITEM";
    /**
     * Request code for WithdrawalActivity. A RESULT_OK for it reloads page 1 of the score list in
     * onActivityResult.
     */
    private static final int REQUEST_EXCHARGE_ACTIVITY_WITHDRAW = 1;
    private WaveView waveView;
    private ViewPager topViewPager;
    private ImageView backButton;
    private TextView jinbiTabView, jifenTabView, scoreStatisticsView;
    private LoadMoreRecyclerView jinbiRecyclerView, jifenRecyclerView;
    private RecyclerView.RecycledViewPool recycledViewPool;
    private TextView residualGoldView;
    private CheckBox jinbiAllCheckBox, jinbiZhichuCheckBox, jinbiShouruCheckBox;
    private TextView scoreView;
    private CheckBox scoreAllCheckBox, scoreZhichuCheckBox, scoreShouruCheckBox;
    private View indicatorView;
    private Typeface typeface;
    private WalletAdapter jinbiListAdapter;
    /**
     * Backing list that jinbiListAdapter reads directly. It is cleared on a filter change and on
     * every page-1 response, and each later page is appended to it.
     */
    private List<CoinLogBean> jinbiListDatas = new ArrayList<>();
    /**
     * Sent as the flow query parameter. The checkbox listener sets it to "all", "out" or "in".
     */
    private String jinbiFlow = "all";
    /**
     * 1-based page number. Load-more increments it before the request, and a failed response
     * decrements it so the next attempt asks for the same page.
     */
    private int jinbiPageIndex = 1;
    private WalletAdapter scoreAdapter;
    private List<CoinLogBean> scoreListDatas = new ArrayList<>();
    private String scoreFlow = "all";
    private int scorePageIndex = 1;
    /**
     * Pixel distance the tab indicator moves per page. Its translationX is tabSize times (page +
     * drag fraction).
     */
    private int tabSize = OtherUtils.dpToPx(122);//dp122 标签指示器移动距离
    /**
     * Last page recorded by onPageSelected. Both link listeners share it, and onCreate presets it
     * when opening on page 1.
     */
    private int pageScrolledPosition = 0;//页面选中位置

    /**
     * The ordinals are returned by getItemViewType. JIN_BI_ITEM or JI_FEN_ITEM also decides which
     * data list and which model fields an adapter uses.
     */
    private enum ViewType {
        JIN_BI_ITEM, JI_FEN_ITEM, LOAD_MORE
    }

    /**
     * initData must run before initView, because initView uses the typeface and the shared pool.
     * Both fetches start after the views exist, because their callbacks write into
     * residualGoldView, scoreView and the recycler views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        hideStatusBar();
        setWindowAttributes();
        initData();
        initView();
        initCoordinatorLayout();
        getJinbiListFromServer();
        getScoreListFromServer();
        // Posted so the page switch runs after the pending layout pass. Presetting
        // pageScrolledPosition to 1 makes onPageSelected(1) take its matching branch, which snaps
        // the indicator and the wave background to page 1.
        findViewById(R.id.coordinatorLayout).post(() -> {
            int position = getIntent().getIntExtra(CURRENT_ITEM, 0);
            if (position == 1) {
                pageScrolledPosition = 1;
                topViewPager.setCurrentItem(1, true);
            }
        });
    }

    /**
     * The pool is shared by both recycler views, which inflate the same row layout. The typeface
     * is loaded once and reused by the balance views and by every row holder.
     */
    private void initData() {
        recycledViewPool = new RecyclerView.RecycledViewPool();
        typeface = Typeface.createFromAsset(getAssets(), "DINCondensedBold.woff.ttf");
    }

    private void initCoordinatorLayout() {
        // The activity draws under a transparent status bar (see setWindowAttributes), so several
        // views are offset by its height.
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        // This spacer takes the status bar height so the content below it starts under the bar
        // instead of behind it.
        View topLine = findViewById(com.pelvonor.chat.refactor.R.id.topLine);
        ConstraintLayout.LayoutParams topLinelp = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();
        topLinelp.height = ScreenUtil.getStatusBarHeight(this);
        topLine.setLayoutParams(topLinelp);

        // The collapsed app bar keeps 138dp below the status bar, which leaves the title row and
        // tabs visible.
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        //最小高度为dp138 + 状态栏高度
        collapsingToolbarLayout.setMinimumHeight(statusBarHeight + ScreenUtil.dip2px(138));

        //遮罩位置
        View maskView = findViewById(R.id.maskView);
        FrameLayout.LayoutParams maskViewLayoutParams = (FrameLayout.LayoutParams) maskView.getLayoutParams();
        // Places the mask 48dp below the status bar.
        maskViewLayoutParams.topMargin = statusBarHeight + ScreenUtil.dip2px(48);
        maskView.setLayoutParams(maskViewLayoutParams);

        //处理标题栏
        View actionBarLayout = findViewById(R.id.actionBarLayout);
        View actionBarLayoutLine = findViewById(R.id.actionBarLayoutLine);
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();

        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        // Example: with a totalScrollRange of 300 and verticalOffset -150, percent is 0.5, so the
        // title background is half-transparent white and the tabs are halfway between white and
        // 0xcc000000. The mask is shown only when fully collapsed (percent exactly 1); there is no
        // fade.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> {
            //appBarLayout完全展开verticalOffset为0
            //appBarLayout完全闭合verticalOffset为-totalScrollRange
            float percent = Math.abs((float) verticalOffset / appBarLayout1.getTotalScrollRange());

            //遮罩显示隐藏
            maskView.setAlpha(percent == 1 ? 1 : 0);

            //标题背景
            int backgroundColor = (int) argbEvaluator.evaluate(percent, 0x00ffffff, 0xffffffff);
            actionBarLayout.setBackgroundColor(backgroundColor);

            //分隔线
            int actionBarBorderColor = (int) argbEvaluator.evaluate(percent, 0x00000000, 0x0f000000);
            actionBarLayoutLine.setBackgroundColor(actionBarBorderColor);

            //图标颜色
            if (percent > 0.5f) {
                backButton.setImageResource(R.drawable.icon_back_hei);
                updateStatusBarIconStyle(true);
            } else {
                backButton.setImageResource(R.drawable.icon_back_bai);
                updateStatusBarIconStyle(false);
            }

            //标签颜色
            int beginColor = Color.WHITE;
            int endColor = 0xcc000000;
            int currentColor = (int) argbEvaluator.evaluate(percent, beginColor, endColor);
            jifenTabView.setTextColor(currentColor);
            jinbiTabView.setTextColor(currentColor);
            scoreStatisticsView.setTextColor(currentColor);
            //标签指示器颜色
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(currentColor);
            gradientDrawable.setCornerRadius(100);
            indicatorView.setBackground(gradientDrawable);
        });

    }

    private void initView() {
        //波浪view
        waveView = findViewById(R.id.waveView);
        // Same value as both wave colors held by BaseLinkPageChangeListener.
        waveView.setColor(0x66ffe4a8);
        // Solid black, the same background that onPageSelected sets for page 0.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.BLACK, Color.BLACK});
        waveView.setBackground(gradientDrawable);

        topViewPager = findViewById(R.id.topViewPager);
        ViewPager listViewPager = findViewById(R.id.listViewPager);
        indicatorView = findViewById(R.id.indicator);

        //导航栏布局
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Both header pages are inflated once. The adapter adds and removes these same instances
        // instead of creating new ones.
        final View walletJinbiTopLayout = inflater.inflate(R.layout.wallet_jinbi_top_layout, null, false);
        final View walletJifenTopLayout = inflater.inflate(R.layout.wallet_jifen_top_layout, null, false);
        // With only two pages, a limit of 3 keeps both pages attached, so destroyItem is not
        // reached in normal use.
        topViewPager.setOffscreenPageLimit(3);
        listViewPager.setOffscreenPageLimit(3);

        topViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Identity comparison works in isViewFromObject because the view itself is
                // returned as the page key.
                View view = position == 0 ? walletJinbiTopLayout : walletJifenTopLayout;
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Each pager gets a listener that has itself as self and the other pager as link. This one
        // and its mirror on listViewPager make a drag on either pager scroll the other.
        topViewPager.addOnPageChangeListener(new BaseLinkPageChangeListener(topViewPager, listViewPager));

        //左上角返回按钮
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(v -> finish());

        //金币 tab
        jinbiTabView = findViewById(R.id.jinbiTab);
        // Pixel size of 18dp. onPageSelected later switches between 16dp and 14dp.
        jinbiTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, OtherUtils.dpToPx(18));
        jinbiTabView.getPaint().setFakeBoldText(true);
        jinbiTabView.setOnClickListener(v -> topViewPager.setCurrentItem(0, true));

        //积分 tab
        jifenTabView = findViewById(R.id.jifenTab);
        jifenTabView.setOnClickListener(v -> topViewPager.setCurrentItem(1, true));

        //积分统计
        scoreStatisticsView = findViewById(R.id.scoreStatistics);
        scoreStatisticsView.setOnClickListener(v -> startActivity(new Intent(WalletActivity.this, IntegralCountActivity.class)));

        //金币 recyclerView
        jinbiRecyclerView = initRecyclerView();
        jinbiRecyclerView.setRecycledViewPool(recycledViewPool);
        jinbiListAdapter = new WalletAdapter(ViewType.JIN_BI_ITEM);
        jinbiRecyclerView.setAdapter(jinbiListAdapter);
        // The page is advanced only when the list already has rows. With an empty list (for
        // example just after a filter reset), the request asks for page 1 again.
        jinbiRecyclerView.setOnLoaMoreListener(() -> {
            if (!jinbiListDatas.isEmpty()) jinbiPageIndex++;
            getJinbiListFromServer();
        });

        //积分 recyclerView
        jifenRecyclerView = initRecyclerView();
        jifenRecyclerView.setRecycledViewPool(recycledViewPool);
        // Same rule as the jinbi list, applied to the score state.
        jifenRecyclerView.setOnLoaMoreListener(() -> {
            if (!scoreListDatas.isEmpty()) scorePageIndex++;
            getScoreListFromServer();
        });
        scoreAdapter = new WalletAdapter(ViewType.JI_FEN_ITEM);
        jifenRecyclerView.setAdapter(scoreAdapter);

        listViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The list pager hosts the two recycler views directly, which is why
                // initRecyclerView gives them MATCH_PARENT params.
                LoadMoreRecyclerView view = position == 0 ? jinbiRecyclerView : jifenRecyclerView;
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        listViewPager.addOnPageChangeListener(new BaseLinkPageChangeListener(listViewPager, topViewPager));

        //金币 top layout
        residualGoldView = walletJinbiTopLayout.findViewById(R.id.residualGold);
        residualGoldView.setTypeface(typeface);
        jinbiAllCheckBox = walletJinbiTopLayout.findViewById(R.id.allCheckBox);
        jinbiZhichuCheckBox = walletJinbiTopLayout.findViewById(R.id.zhichuCheckBox);
        jinbiShouruCheckBox = walletJinbiTopLayout.findViewById(R.id.shouruCheckBox);
        // A CheckBox toggles itself before this runs. Clicking the box that is already checked
        // unchecks it, which skips the reload, and the switch below re-checks it. Together the
        // three boxes act as a radio group.
        View.OnClickListener jinbiListener = (View v) -> {
            if (((CheckBox) v).isChecked()) {
                if (v.getId() == R.id.allCheckBox) {
                    jinbiFlow = "all";
                } else if (v.getId() == R.id.zhichuCheckBox) {
                    jinbiFlow = "out";
                } else {
                    jinbiFlow = "in";
                }
                // Old rows are cleared before the request, so they disappear at once. Page 1 and
                // STATUS_NORMAL re-enable load-more after a previous STATUS_NO_MORE_DATA.
                jinbiListDatas.clear();
                jinbiListAdapter.notifyDataSetChanged();
                jinbiPageIndex = 1;
                jinbiRecyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL);
                getJinbiListFromServer();
            }

            // Leaves exactly one box checked and bold, matching the clicked id.
            switch (v.getId()) {
                case R.id.allCheckBox:
                    jinbiAllCheckBox.setChecked(true);
                    jinbiZhichuCheckBox.setChecked(false);
                    jinbiShouruCheckBox.setChecked(false);
                    jinbiAllCheckBox.getPaint().setFakeBoldText(true);
                    jinbiShouruCheckBox.getPaint().setFakeBoldText(false);
                    jinbiZhichuCheckBox.getPaint().setFakeBoldText(false);
                    break;
                case R.id.shouruCheckBox:
                    jinbiAllCheckBox.setChecked(false);
                    jinbiZhichuCheckBox.setChecked(false);
                    jinbiShouruCheckBox.setChecked(true);
                    jinbiAllCheckBox.getPaint().setFakeBoldText(false);
                    jinbiShouruCheckBox.getPaint().setFakeBoldText(true);
                    jinbiZhichuCheckBox.getPaint().setFakeBoldText(false);
                    break;
                case R.id.zhichuCheckBox:
                    jinbiAllCheckBox.setChecked(false);
                    jinbiZhichuCheckBox.setChecked(true);
                    jinbiShouruCheckBox.setChecked(false);
                    jinbiAllCheckBox.getPaint().setFakeBoldText(false);
                    jinbiShouruCheckBox.getPaint().setFakeBoldText(false);
                    jinbiZhichuCheckBox.getPaint().setFakeBoldText(true);
                    break;
            }
        };
        jinbiAllCheckBox.setOnClickListener(jinbiListener);
        jinbiShouruCheckBox.setOnClickListener(jinbiListener);
        jinbiZhichuCheckBox.setOnClickListener(jinbiListener);

        //积分 top layout
        scoreView = walletJifenTopLayout.findViewById(R.id.score);
        scoreView.setTypeface(typeface);
        scoreAllCheckBox = walletJifenTopLayout.findViewById(R.id.allCheckBox);
        scoreZhichuCheckBox = walletJifenTopLayout.findViewById(R.id.zhichuCheckBox);
        scoreShouruCheckBox = walletJifenTopLayout.findViewById(R.id.shouruCheckBox);
        // Both header layouts reuse the same checkbox ids. The listener instance, not the id,
        // decides whether the jinbi state or the score state changes.
        View.OnClickListener scoreListener = (View v) -> {
            if (((CheckBox) v).isChecked()) {
                if (v.getId() == R.id.allCheckBox) {
                    scoreFlow = "all";
                } else if (v.getId() == R.id.zhichuCheckBox) {
                    scoreFlow = "out";
                } else {
                    scoreFlow = "in";
                }
                // Same reset as the jinbi filter: clear, notify, return to page 1, then fetch.
                scoreListDatas.clear();
                scoreAdapter.notifyDataSetChanged();
                scorePageIndex = 1;
                jifenRecyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL);
                getScoreListFromServer();
            }
            switch (v.getId()) {
                case R.id.allCheckBox:
                    scoreAllCheckBox.setChecked(true);
                    scoreZhichuCheckBox.setChecked(false);
                    scoreShouruCheckBox.setChecked(false);
                    scoreAllCheckBox.getPaint().setFakeBoldText(true);
                    scoreShouruCheckBox.getPaint().setFakeBoldText(false);
                    scoreZhichuCheckBox.getPaint().setFakeBoldText(false);
                    break;
                case R.id.shouruCheckBox:
                    scoreAllCheckBox.setChecked(false);
                    scoreZhichuCheckBox.setChecked(false);
                    scoreShouruCheckBox.setChecked(true);
                    scoreAllCheckBox.getPaint().setFakeBoldText(false);
                    scoreShouruCheckBox.getPaint().setFakeBoldText(true);
                    scoreZhichuCheckBox.getPaint().setFakeBoldText(false);
                    break;
                case R.id.zhichuCheckBox:
                    scoreAllCheckBox.setChecked(false);
                    scoreZhichuCheckBox.setChecked(true);
                    scoreShouruCheckBox.setChecked(false);
                    scoreAllCheckBox.getPaint().setFakeBoldText(false);
                    scoreShouruCheckBox.getPaint().setFakeBoldText(false);
                    scoreZhichuCheckBox.getPaint().setFakeBoldText(true);
                    break;
            }
        };
        scoreAllCheckBox.setOnClickListener(scoreListener);
        scoreZhichuCheckBox.setOnClickListener(scoreListener);
        scoreShouruCheckBox.setOnClickListener(scoreListener);

        //充值
        walletJinbiTopLayout.findViewById(R.id.rechargeButton).setOnClickListener(v -> startActivity(new Intent(WalletActivity.this, RechargeActivity.class).putExtra("from", CreateInType.MAIN.getValue()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
        // Withdrawal is started for a result so a RESULT_OK can refresh the score list. Recharge
        // is started without one, so the coin list is not refreshed on return.
        walletJifenTopLayout.findViewById(R.id.exchargeButton).setOnClickListener(v -> startActivityForResult(new Intent(WalletActivity.this, WithdrawalActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), REQUEST_EXCHARGE_ACTIVITY_WITHDRAW));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter is kept. The page-1 response clears the old rows, updates the balance and
        // restores STATUS_NORMAL.
        if (requestCode == REQUEST_EXCHARGE_ACTIVITY_WITHDRAW && resultCode == RESULT_OK) {
            scorePageIndex = 1;
            getScoreListFromServer();
        }
    }

    /**
     * Built in code instead of inflated, with a vertical linear layout and no overscroll glow.
     */
    private LoadMoreRecyclerView initRecyclerView() {
        LoadMoreRecyclerView view = new LoadMoreRecyclerView(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return view;
    }

    @Override
    protected void setWindowAttributes() {
        // From API 21 the content is laid out fullscreen behind a transparent, system-drawn status
        // bar. API 19–20 uses the translucent-status flag instead, and older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * 改变状态栏图标和文字颜色
     */
    private void updateStatusBarIconStyle(boolean isBright) {
        // This replaces the whole systemUiVisibility value, so LAYOUT_FULLSCREEN and LAYOUT_STABLE
        // are repeated to keep the layout set by setWindowAttributes. It runs on every app bar
        // offset change and has no effect below M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isBright) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * One instance per pager. It mirrors this pager's drag into the link pager, animates the
     * indicator and wave background, and aligns the link pager's current item once scrolling goes
     * idle. pos holds this pager's last selected page.
     */
    public class BaseLinkPageChangeListener implements ViewPager.OnPageChangeListener {
        private ViewPager linkViewPager;
        private ViewPager selfViewPager;
        private int pos;

        /**
         * Both wave colors hold the same value, so the wave tint stays constant during drags.
         */
        private int jinbiWaveColor = 0x66ffe4a8;
        private int jifenWaveColor = 0x66ffe4a8;

        private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        /**
         * Pixel sizes for the selected and unselected tab text.
         */
        private int mSelectTextSize = OtherUtils.dpToPx(16);//16dp
        private int mNormalTextSize = OtherUtils.dpToPx(14);//14dp

        public BaseLinkPageChangeListener(ViewPager selfViewPager, ViewPager linkViewPager) {
            this.linkViewPager = linkViewPager;
            this.selfViewPager = selfViewPager;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //view联动
            int xPos = ((selfViewPager.getWidth() + selfViewPager.getPageMargin()) * position + positionOffsetPixels) * (linkViewPager.getWidth() + linkViewPager.getPageMargin()) / (selfViewPager.getWidth() + selfViewPager.getPageMargin());
            if (linkViewPager.getScrollX() != xPos) {
                linkViewPager.scrollTo(xPos, 0);
            }

            //指示器位移及波浪动画
            if (positionOffset > 0 && positionOffset < 1) {
                indicatorView.setTranslationX(tabSize * position + tabSize * positionOffset);
                //波浪颜色过渡渐变
                waveView.setColor((int) argbEvaluator.evaluate(position, jinbiWaveColor, jifenWaveColor));
                //背景渐变
                int startOriginalColor = Color.BLACK;
                int endOriginalColor = 0xfffd4c5c;
                int topColor = (int) argbEvaluator.evaluate(positionOffset, startOriginalColor, 0xffffa940);
                int bottomColor = (int) argbEvaluator.evaluate(positionOffset, startOriginalColor, endOriginalColor);
                waveView.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{topColor, bottomColor}));
            }
        }

        /**
         * Records pos and styles the tabs. The statistics link is visible only on page 1.
         */
        @Override
        public void onPageSelected(int pos) {
            this.pos = pos;
            //改一下文字也改
            if (pageScrolledPosition == pos) {
                //初始化指示器
                indicatorView.setTranslationX(tabSize * pos);
                //初始化波浪背景
                if (pos == 0) {
                    waveView.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.BLACK, Color.BLACK}));
                } else {
                    waveView.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{0xffffa940, 0xfffd4c5c}));
                }
            } else {
                pageScrolledPosition = pos;
            }

            //选中的文本变大
            if (pos == 0) {
                jinbiTabView.setTypeface(Typeface.DEFAULT_BOLD);
                jinbiTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectTextSize);
                jifenTabView.setTypeface(Typeface.DEFAULT);
                jifenTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
                scoreStatisticsView.setVisibility(View.GONE);
            } else {
                jifenTabView.setTypeface(Typeface.DEFAULT_BOLD);
                jifenTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectTextSize);
                jinbiTabView.setTypeface(Typeface.DEFAULT);
                jinbiTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
                scoreStatisticsView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // scrollTo moves only the link pager's scroll offset. Setting its current item on idle
            // makes its selected page match this one.
            if (state == ViewPager.SCROLL_STATE_IDLE)
                linkViewPager.setCurrentItem(pos);
        }
    }

    /**
     * One adapter per list. It reads the activity's lists directly, so every change to a list must
     * be followed by notifyDataSetChanged.
     */
    private class WalletAdapter extends RecyclerView.Adapter<WalletViewHolder> {
        private ViewType viewType;
        private LayoutInflater inflater;
        private int spanColor;

        WalletAdapter(ViewType viewType) {
            this.inflater = LayoutInflater.from(WalletActivity.this);
            this.viewType = viewType;
            // The span color matches the amount color used for the same list type.
            this.spanColor = viewType == ViewType.JIN_BI_ITEM ? 0xffcba05d : 0xfffd4c5c;
        }

        @NonNull
        @Override
        public WalletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every view type, LOAD_MORE included, inflates the same row layout.
            return new WalletViewHolder(inflater.inflate(R.layout.wallet_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull WalletViewHolder holder, int position) {
            CoinLogBean model = viewType == ViewType.JIN_BI_ITEM ? jinbiListDatas.get(position) : scoreListDatas.get(position);
            // created_at is in seconds. The 1000L multiplier makes the millisecond product a long,
            // so it cannot overflow int.
            holder.timeView.setText(OtherUtils.dateToDateHour(new Date(model.getCreated_at() * 1000L)));
            // Coin rows show coins and has_coins; score rows show money and has_money.
            holder.numberView.setText(String.valueOf(viewType == ViewType.JIN_BI_ITEM ? model.getCoins() : model.getMoney()));
            holder.number2View.setText(String.valueOf(viewType == ViewType.JIN_BI_ITEM ? model.getHas_coins() : model.getHas_money()));
            switch (viewType) {
                case JI_FEN_ITEM:
                    holder.numberView.setTextColor(0xfffd4c5c);
                    break;
                case JIN_BI_ITEM:
                    holder.numberView.setTextColor(0xffcba05d);
                    break;
            }


            // When the text holds "[##]" and at least one custom entry exists, the first custom
            // title replaces the placeholder and that range becomes a link. Example: "Sent to
            // [##]" with title "abc" gives "Sent to abc", with a span from 8 to 11.
            if (model.getCustom_text() != null) {
                String message = model.getCustom_text().getText();
                if (message != null) {
                    if (message.contains("[##]") && model.getCustom_text().getCustom() != null
                            && model.getCustom_text().getCustom().size() != 0) {
                        int startIndex = message.indexOf("[##]");
                        String replaceText = model.getCustom_text().getCustom().get(0).getTitle();
                        // A null title becomes empty, which gives a zero-length span.
                        replaceText = replaceText == null ? "" : replaceText;
                        int endIndex = startIndex + replaceText.length();
                        // Quoting makes brackets, "#" and "$" literal. replaceAll replaces every
                        // occurrence, but the span covers only the range computed for the first
                        // one.
                        message = message.replaceAll(Pattern.quote("[##]"), Matcher.quoteReplacement(replaceText));
                        SpannableString spannableString = new SpannableString(message);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint paint) {
                                super.updateDrawState(paint);
                                paint.setColor(spanColor);
                                paint.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(@NonNull View widget) {
                                // Opens the homepage with "uid" parsed as an int from the first
                                // custom entry's params id.
                                startActivity(new Intent(WalletActivity.this, HomepageActivity.class).putExtra("uid", Integer.parseInt(model.getCustom_text().getCustom().get(0).getParams().getId())));
                            }
                        };
                        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.titleView.setText(spannableString);
                        // Without LinkMovementMethod, a ClickableSpan does not receive taps.
                        holder.titleView.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        // Every branch sets the title, so a recycled holder never keeps an earlier
                        // row's text.
                        holder.titleView.setText(message);
                    }
                } else {
                    holder.titleView.setText("");
                }
            } else {
                holder.titleView.setText("");
            }

            // Only the second-to-last row shows the bottom line.
            holder.bottomLineView.setVisibility(position == getItemCount() - 2 ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return viewType == ViewType.JIN_BI_ITEM ? jinbiListDatas.size() : scoreListDatas.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Ordinals key the holders in the shared RecycledViewPool. The last position reports
            // LOAD_MORE.
            return position == getItemCount() - 1 ? ViewType.LOAD_MORE.ordinal() : viewType.ordinal();
        }
    }

    private class WalletViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView timeView;
        private TextView numberView;
        private TextView number2View;
        private View bottomLineView;

        /**
         * The number typeface is applied once per holder, not on every bind.
         */
        public WalletViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(androidx.media.R.id.title);
            timeView = itemView.findViewById(R.id.time);
            numberView = itemView.findViewById(R.id.number);
            numberView.setTypeface(typeface);
            number2View = itemView.findViewById(R.id.number2);
            number2View.setTypeface(typeface);
            bottomLineView = itemView.findViewById(R.id.bottomLine);
        }
    }

    private void getJinbiListFromServer() {
        // The query carries type "coins", the current flow filter and the page index.
        String url = ApiUtils.getApiUserInfo("coins" + "|" + "coin_log_list" + "&type=" + "coins" + "&flow=" + jinbiFlow + "&page=" + jinbiPageIndex);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            // A true result from showErrorCode takes the failure branch below.
            if (!MySingleton.showErrorCode(this, response)) {
                Coin_log_list coinLogList = JSONUtil.fromJSON(response, Coin_log_list.class);
                // On page 1 the clear happens only when new data arrives, so a refresh keeps the
                // old rows on screen until then. The balance header is also updated only on page
                // 1.
                if (jinbiPageIndex == 1) {
                    jinbiListDatas.clear();
                    residualGoldView.setText(OtherUtils.format3Num(coinLogList.getCoins()));
                    jinbiRecyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL);
                }
                if (coinLogList.getCoin_log_list() != null) {
                    jinbiListDatas.addAll(coinLogList.getCoin_log_list());
                    // A page with fewer than 10 entries, or no list at all, marks the end and
                    // stops further load-more.
                    if (coinLogList.getCoin_log_list().size() < 10)
                        jinbiRecyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                } else {
                    jinbiRecyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                }
                jinbiListAdapter.notifyDataSetChanged();
            } else {
                // Rolls the page back so the next load-more asks for the same page.
                if (jinbiPageIndex > 1) --jinbiPageIndex;
            }
            // Called on success and on failure, ending the recycler's loading state either way.
            jinbiRecyclerView.loadingComplete();
        }, error -> {
            if (jinbiPageIndex > 1) --jinbiPageIndex;
            jinbiRecyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_LOAD_FAILED);
            jinbiRecyclerView.loadingComplete();
        });
        // 5000 ms timeout, 3 retries and a backoff multiplier of 1.0, so every attempt uses the
        // same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void getScoreListFromServer() {
        // Same flow as the coin fetch, with type "money", scoreFlow and scorePageIndex.
        String url = ApiUtils.getApiUserInfo("money" + "|" + "coin_log_list" + "&type=" + "money" + "&flow=" + scoreFlow + "&page=" + scorePageIndex);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(this, response)) {
                Coin_log_list coinLogList = JSONUtil.fromJSON(response, Coin_log_list.class);
                if (scorePageIndex == 1) {
                    scoreListDatas.clear();
                    // The balance uses defaultformatMoney, while the coin balance uses format3Num.
                    scoreView.setText(OtherUtils.defaultformatMoney(coinLogList.getMoney()));
                    jifenRecyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL);
                }
                if (coinLogList.getCoin_log_list() != null) {
                    scoreListDatas.addAll(coinLogList.getCoin_log_list());
                    if (coinLogList.getCoin_log_list().size() < 10)
                        jifenRecyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                } else {
                    jifenRecyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                }
                scoreAdapter.notifyDataSetChanged();
            } else {
                // An error code also sets STATUS_LOAD_FAILED here, in addition to rolling back the
                // page.
                if (scorePageIndex > 1) --scorePageIndex;
                jifenRecyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_LOAD_FAILED);
            }
            jifenRecyclerView.loadingComplete();
        }, error -> {
            if (scorePageIndex > 1) --scorePageIndex;
            jifenRecyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_LOAD_FAILED);
            jifenRecyclerView.loadingComplete();
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }
}
