/*
 * Shows the coin recharge screen. It reads launch extras, builds a one-page pager holding a
 * RechargeCoinsFragment, and fetches the user's coin balance and recent payment list over Volley.
 * When that response arrives, the balance is sized and formatted, and a main-thread Handler starts
 * a loop that moves the scrolling notice to the next recent-payment line every three seconds. A
 * page-change listener slides the white indicator and restyles the tab text. onDestroy clears the
 * handler loop and cancels the requests tagged with this activity.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.AutoVerticalScrollTextView;
import com.pelvonor.chat.customview.NoScrollViewPager;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.me.fragment.RechargeCoinsFragment;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One message code both schedules and clears the rotating notice loop.
     */
    private static final int MESSAGE_WHAT_SHOW_RECHARGE_INFO = 199;
    private User mUser;
    private LinearLayout llGetCoin;
    private AutoVerticalScrollTextView tv_noti;
    private TextView tvCoin;
    private NoScrollViewPager viewPagerVipRecharge;
    /**
     * Order-source tag taken from the "from" extra and passed to the fragment; it stays "" when
     * the extra is absent.
     */
    private String created_in = ""; //支付订单来源
    private TextView rechargeTabView;
    private View indicatorView;
    /**
     * Width of one tab in pixels, used as the indicator's step per page.
     */
    private int tabSize = OtherUtils.dpToPx(122);
    private int pagerPosition;

    private boolean isVisibleGoldCoinDetail = false;

    /**
     * getStringExtra returns null when the extra is missing, so this can become null even though
     * it starts as "".
     */
    private String vip_level = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intentExtra = getIntent();
        if (intentExtra != null) {
            // The null check keeps created_in at "" instead of overwriting it with null.
            if (intentExtra.getStringExtra("from") != null) {
                created_in = intentExtra.getStringExtra("from");
            }
            pagerPosition = intentExtra.getIntExtra("pagerPosition", 0);
            if (intentExtra.hasExtra("isVisibleGoldCoinDetail")) {
                isVisibleGoldCoinDetail = intentExtra.getBooleanExtra("isVisibleGoldCoinDetail", false);
            }

            vip_level = intentExtra.getStringExtra("vip_level");
        }

        setContentView(R.layout.activity_recharge);
        hideStatusBar();

        View topLine = findViewById(R.id.topLine);
        // The cast assumes topLine sits in a ConstraintLayout; any other parent throws
        // ClassCastException here.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();
        layoutParams.height = ScreenUtil.getStatusBarHeight(this);
        topLine.setLayoutParams(layoutParams);

        viewPagerVipRecharge = findViewById(R.id.viewpager_charge_and_openVip);

        rechargeTabView = findViewById(R.id.rechargeTab);
        // Tapping the tab smooth-scrolls back to page 0.
        rechargeTabView.setOnClickListener((v) -> viewPagerVipRecharge.setCurrentItem(0, true));
        // The text size is given in pixels converted from dp; onPageSelected later replaces it
        // with 16dp or 14dp.
        rechargeTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, OtherUtils.dpToPx(18));
        rechargeTabView.getPaint().setFakeBoldText(true);

        indicatorView = findViewById(R.id.indicator);
        tv_noti = findViewById(R.id.msg_top_notify_title);
        tvCoin = findViewById(R.id.tvCoin);
        Typeface centuryGothicBold = FontsUtil.INSTANCE.getCenturyGothicBold();
        tvCoin.setTypeface(centuryGothicBold);
        findViewById(R.id.tvDetail).setOnClickListener((v) -> H5.INSTANCE.goldDetails());

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        // GradientDrawable caps the radius at half the view's shorter side, so 100 px gives fully
        // rounded ends on a small indicator.
        gradientDrawable.setCornerRadius(100);
        indicatorView.setBackground(gradientDrawable);

        // initView calls initData, so the network request starts here; the page listener is
        // attached only after the adapter exists.
        initPager();
        initView();
        viewPagerVipRecharge.addOnPageChangeListener(new MyPageChangeListener());
    }

    private void initPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        // fast_recharge_dialog is read straight from the intent, defaulting to false; the second
        // argument is always false.
        fragmentList.add(RechargeCoinsFragment.newInstance(created_in, false, getIntent().getBooleanExtra("fast_recharge_dialog", false), isVisibleGoldCoinDetail));
        MyFragmentPageAdapter adapter = new MyFragmentPageAdapter(getSupportFragmentManager(), fragmentList);
        viewPagerVipRecharge.setAdapter(adapter);
        // The selection is posted so it runs after onCreate returns. Only 1 asks for page 1,
        // without animation; 0 and every other value select page 0.
        viewPagerVipRecharge.post(() -> {
            if (pagerPosition == 0) {
                viewPagerVipRecharge.setCurrentItem(0);
            } else if (pagerPosition == 1){
                viewPagerVipRecharge.setCurrentItem(1, false);
            } else {
                viewPagerVipRecharge.setCurrentItem(0);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the loading popup so it is not left showing if the screen pauses before the
        // request answers.
        PopLoading.INSTANCE.hide();
    }

    @Override
    protected void onDestroy() {
        // stop the rotating notice loop so it does not outlive the screen
        handler.removeCallbacksAndMessages(null);
        // Cancels requests queued with this activity as tag (see initData) so their callbacks no
        // longer run against a destroyed screen.
        MySingleton.getInstance().cancelPendingRequests(this);
        super.onDestroy();
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Tick counter that persists across messages; the shown entry is number % list size, e.g.
        // 3 entries and number 4 gives entry 1.
        private long number = 0;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_WHAT_SHOW_RECHARGE_INFO) {
                try {
                    // Clearing any queued tick before rescheduling keeps at most one tick pending,
                    // even if the message was sent twice.
                    handler.removeMessages(MESSAGE_WHAT_SHOW_RECHARGE_INFO);
                    tv_noti.next();
                    if (mUser.getLast_pay_list() != null && mUser.getLast_pay_list().size() != 0) {
                        String format = mUser.getLast_pay_list().get((int) (number % mUser.getLast_pay_list().size()));
                        // Each entry is parsed as HTML and prefixed with a bullet.
                        tv_noti.setText(Html.fromHtml("•" + format));
                    }
                    number = number + 1;
                    // The reschedule sits inside the try, so an exception earlier in the tick
                    // stops the loop for good.
                    handler.sendEmptyMessageDelayed(MESSAGE_WHAT_SHOW_RECHARGE_INFO, 3 * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void initView() {
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtnTxt).setOnClickListener(this);
        initData();
    }

    public void initData() {
        // The popup is hidden in both response callbacks and in onPause.
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        // Asks the user-info endpoint for the pipe-separated fields last_pay_list and coins.
        String url = ApiUtils.getApiUserInfo("last_pay_list|coins");
        JsonObjectRequest jsonElementRequest = new JsonObjectRequest(url, null,
                jsonObject -> {
                    try {
                        PopLoading.INSTANCE.hide();
                        mUser = JSON.parseObject(jsonObject.toString(), User.class);
                        long coin = mUser.getCoins();
                        // Balances above 100000000 get 26dp instead of 30dp, e.g. 123456789 uses
                        // 26dp and exactly 100000000 uses 30dp.
                        if (coin > 100000000) {
                            tvCoin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                        } else {
                            tvCoin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                        }
                        tvCoin.setText(OtherUtils.format3Num(coin));

                        // The loop starts only after mUser is set, because every tick reads
                        // mUser's payment list.
                        handler.sendEmptyMessage(MESSAGE_WHAT_SHOW_RECHARGE_INFO);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, volleyError -> {
            // On failure only the popup is hidden; the balance stays unset and the notice loop
            // never starts.
            PopLoading.INSTANCE.hide();
        });
        // Volley adds timeout × multiplier on each retry, so the attempts wait 5, 10, 20 and 40
        // seconds across up to 3 retries.
        jsonElementRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // This tag is what onDestroy uses to cancel the request.
        jsonElementRequest.setTag(this);
        MySingleton.getInstance().getRequestQueue().add(jsonElementRequest);
    }

    /**
     * Pager adapter over a fixed, caller-supplied fragment list.
     */
    private class MyFragmentPageAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragmentList;

        MyFragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // A null or empty list yields null rather than indexing into it.
            return fragmentList == null || fragmentList.size() == 0 ? null : fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList == null || fragmentList.size() == 0 ? 0 : fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back finishes the screen; the top-right text opens the customer-service page.
        if (id == R.id.backBtn) {
            finish();
        } else if (id == R.id.topBarRightBtnTxt) {
            H5.INSTANCE.customer(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without an Intent produces no toast at all.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        String resultMsg = bundle != null ? bundle.getString("resultCode") : null;
        // Only a "resultCode" extra equal to "success", ignoring case, shows the success toast; a
        // missing bundle or any other value shows the unpaid toast.
        if (!TextUtils.isEmpty(resultMsg) && resultMsg.equalsIgnoreCase("success")) {
            ToastUtils.getInstance().showToast(this, getString(R.string.pay_success), Toast.LENGTH_LONG);
        } else {
            ToastUtils.getInstance().showToast(this, getString(R.string.unpay), Toast.LENGTH_LONG);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Both sizes are converted to pixels once, when the listener is created.
         */
        private int mSelectTextSize = OtherUtils.dpToPx(16);
        private int mNormalTextSize = OtherUtils.dpToPx(14);

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The indicator follows the drag, e.g. position 0 with offset 0.5 moves it half a tab,
            // 61dp.
            indicatorView.setTranslationX(position * tabSize + tabSize * positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // Page 0 makes the tab bold at 16dp; any other page sets it to normal weight at 14dp.
            if (position == 0) {
                rechargeTabView.setTypeface(Typeface.DEFAULT_BOLD);
                rechargeTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectTextSize);
            } else {
                rechargeTabView.setTypeface(Typeface.DEFAULT);
                rechargeTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
