/*
 * Shows a bottom sheet with the user's coin balance, a pager of recharge pages and a rotating
 * ticker of recent payments. When the view is created, initView wires the tabs and the pager, then
 * initData requests user info. On success the response fills the balance and starts a main-looper
 * Handler, which shows the next entry of last_pay_list every 3 seconds. onDestroyView removes the
 * pending ticker message and cancels requests tagged with this fragment. activity comes from the
 * two-argument constructor or else from onAttach, and show() needs it set already.
 */
package com.pelvonor.chat.modules.room.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.customview.AutoVerticalScrollTextView;
import com.pelvonor.chat.customview.NoScrollViewPager;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.me.fragment.RechargeCoinsFragment;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargeDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {
    /**
     * Passed to the coins page in initPager; stays empty when the no-argument constructor is used.
     */
    private String created_in = "";
    private int pagerPosition = 1;
    /**
     * Host activity, used for show(), the loading popup, the screen height and the
     * customer-service page.
     */
    private AppCompatActivity activity;
    private TextView tvCoin;

    private TextView rechargeTabView;
    private TextView rechargeOtherTabView;
    private NoScrollViewPager viewPagerVipRecharge;
    private View indicatorView;
    private LinearLayout llGetCoin;
    private TextView tvGetCoin;
    private User mUser;
    private AutoVerticalScrollTextView tv_noti;
    /**
     * Ticker counter; the entry shown is last_pay_list[number % size].
     */
    private long number = 0;
    private static final int MESSAGE_WHAT_SHOW_RECHARGE_INFO = 199;

    public void setPagerPosition(int pagerPosition) {
        this.pagerPosition = pagerPosition;
    }

    /**
     * Fragments are recreated through this constructor; created_in then stays empty, and onAttach
     * supplies activity.
     */
    public RechargeDialogFragment() {

    }

    /**
     * activity is set only when context is an AppCompatActivity; otherwise it stays null until
     * onAttach.
     */
    public RechargeDialogFragment(Context context, String created_in) {
        this.created_in = created_in;
        if (context instanceof AppCompatActivity) {
            this.activity = (AppCompatActivity) context;
        }
    }

    /**
     * Precondition: activity must already be set, because its support FragmentManager hosts the
     * dialog.
     */
    public void show() {
        super.show(activity.getSupportFragmentManager(), "RechargeDialogFragment");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps an activity given to the constructor and fills it only when it is still missing.
        if (activity == null && context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recharge_dialog_fragment, container, false);
        initView(view);
        return view;
    }

    /**
     * Binds the views, then builds the pager, then adds the page listener, and only then starts
     * loading data.
     */
    private void initView(View view) {
        view.findViewById(R.id.topBarRightBtnTxt).setOnClickListener(this);
        viewPagerVipRecharge = view.findViewById(R.id.viewpager_charge_and_openVip);
        view.findViewById(R.id.tvDetail).setOnClickListener(v -> H5.INSTANCE.goldDetails());

        rechargeTabView = view.findViewById(R.id.rechargeTab);
        llGetCoin = view.findViewById(R.id.llGetCoin);
        rechargeOtherTabView = view.findViewById(R.id.rechargeOtherTab);
        tvGetCoin = view.findViewById(R.id.tvGetCoin);
        tv_noti = (AutoVerticalScrollTextView) view.findViewById(R.id.msg_top_notify_title);
        tvCoin = view.findViewById(R.id.tvCoin);
        tvCoin.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
        // The width is known only after layout, so reading it is posted; until then tabSize is 0
        // and the indicator does not move.
        rechargeTabView.post(() -> tabSize = rechargeTabView.getMeasuredWidth());
        // Each tab click selects page 0, 1 or 2; ViewPager clamps the index to the adapter count,
        // which initPager sets to one page.
        rechargeTabView.setOnClickListener(v -> viewPagerVipRecharge.setCurrentItem(0, true));
        rechargeOtherTabView.setOnClickListener(v -> viewPagerVipRecharge.setCurrentItem(1, true));
        llGetCoin.setOnClickListener(v -> viewPagerVipRecharge.setCurrentItem(2, true));
        // dpToPx returns pixels, so the size is applied with COMPLEX_UNIT_PX.
        rechargeTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, OtherUtils.dpToPx(18));
        rechargeTabView.getPaint().setFakeBoldText(true);
        indicatorView = view.findViewById(R.id.indicator);
        // The indicator background is a dark fill with a large corner radius, which rounds it into
        // a pill.
        GradientDrawable indicatorDrawable = new GradientDrawable();
        indicatorDrawable.setColor(Color.parseColor("#333333"));
        indicatorDrawable.setCornerRadius(100);
        indicatorView.setBackground(indicatorDrawable);

        initPager();
        viewPagerVipRecharge.addOnPageChangeListener(new MyPageChangeListener());
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowAttributes();
    }

    @Override
    public void onDestroyView() {
        // Stops the self-rescheduling ticker before the views it updates are released.
        handler.removeMessages(MESSAGE_WHAT_SHOW_RECHARGE_INFO);
        MySingleton.getInstance().cancelPendingRequests(this);
        super.onDestroyView();
    }

    /**
     * Full-width window pinned to the bottom, 120dp shorter than the screen; for example, if 120dp
     * is 360px, a 2400px screen gives a 2040px window.
     */
    private void setWindowAttributes() {
        Window window = getDialog().getWindow();
        window.setDimAmount(0.4f);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        params.height = OtherUtils.getScreenHeight(activity)  - OtherUtils.dpToPx(120);
        window.setAttributes(params);

        window.setGravity(Gravity.BOTTOM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setWindowAnimations(R.style.JifenTaskDialog);
    }

    /**
     * One page, built from created_in and true; the selection is posted so that it runs after the
     * pager is laid out.
     */
    private void initPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(RechargeCoinsFragment.newInstance(created_in, true));
        viewPagerVipRecharge.setAdapter(new MyFragmentPageAdapter(getChildFragmentManager(), fragmentList));
        viewPagerVipRecharge.post(() -> viewPagerVipRecharge.setCurrentItem(0));
    }


    /**
     * Shows the loading popup and requests the last_pay_list and coins fields; a JsonObjectRequest
     * with a null body is sent as GET.
     */
    public void initData() {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(activity);
        String url = ApiUtils.getApiUserInfo("last_pay_list|coins");
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                PopLoading.INSTANCE.hide();
                mUser = JSON.parseObject(response.toString(), User.class);
                // Balances above 100,000,000, such as 123,456,789, drop to 26dip so the longer
                // grouped number fits.
                if (mUser.getCoins() > 100000000) {
                    tvCoin.setTextSize(TypedValue.COMPLEX_UNIT_DIP,26);
                } else {
                    tvCoin.setTextSize(TypedValue.COMPLEX_UNIT_DIP,30);
                }
                tvCoin.setText(OtherUtils.format3Num(mUser.getCoins()));
                // Starts the ticker at once; a repeated success cannot stack loops, because the
                // handler removes queued messages before it reschedules.
                handler.sendEmptyMessage(MESSAGE_WHAT_SHOW_RECHARGE_INFO);

            } catch (Exception e) {
                // Parse or view errors are only logged, and the popup is already hidden by then.
                e.printStackTrace();
            }
        }, error -> {
            // A failure only hides the popup; the balance and ticker keep their layout defaults.
            PopLoading.INSTANCE.hide();
        });

        // 5000ms timeout and 3 retries; a backoff multiplier of 1.0 keeps every retry at 5000ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // The tag lets onDestroyView cancel this request.
        request.setTag(this);
        MySingleton.getInstance().getRequestQueue().add(request);
    }


    /**
     * Bound to the main looper, so handleMessage can update views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT_SHOW_RECHARGE_INFO: {
                    try {
                        // Drops any queued duplicate so that only one 3-second loop stays
                        // scheduled.
                        handler.removeMessages(MESSAGE_WHAT_SHOW_RECHARGE_INFO);
                        tv_noti.next();
                        // With no payments the ticker still advances, but no text is set.
                        if (mUser.getLast_pay_list() == null || mUser.getLast_pay_list().size() == 0) {
                        } else {
                            // Each entry is shown as HTML with a bullet prefix; for example,
                            // number 5 with 3 entries shows index 2.
                            tv_noti.setText(Html.fromHtml("•" + mUser.getLast_pay_list().get((int) (number % mUser.getLast_pay_list().size()))));
                        }
                        // Incremented even when the list is empty.
                        number++;
                        // Reschedules itself every 3 seconds until onDestroyView removes the
                        // pending message.
                        handler.sendEmptyMessageDelayed(MESSAGE_WHAT_SHOW_RECHARGE_INFO, 3000);
                    } catch (Exception e) {
                        // An exception before the reschedule ends the ticker loop.
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // In initView only topBarRightBtnTxt gets this listener, and its click opens the customer
        // page for activity.
        switch (v.getId()) {
            case R.id.backBtn: //返回
                dismiss();
                break;
            case R.id.topBarRightBtnTxt: //客服
                H5.INSTANCE.customer(activity);
                break;

        }
    }

    /**
     * Measured width of the first tab, used as the indicator's step per page.
     */
    private int tabSize = 0;

    /**
     * Moves the indicator with the pager scroll and bolds the label of the selected page.
     */
    class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Position plus scroll fraction positionOffset times the tab width, e.g. position=0,
            // positionOffset=0.5, tabSize=200 gives 100px.
            indicatorView.setTranslationX(position * tabSize + (tabSize * positionOffset));
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                rechargeTabView.setTypeface(Typeface.DEFAULT_BOLD);
                rechargeOtherTabView.setTypeface(Typeface.DEFAULT);
                tvGetCoin.setTypeface(Typeface.DEFAULT);
            } else if (position == 1) {
                rechargeOtherTabView.setTypeface(Typeface.DEFAULT_BOLD);
                rechargeTabView.setTypeface(Typeface.DEFAULT);
                tvGetCoin.setTypeface(Typeface.DEFAULT);
            } else {
                rechargeOtherTabView.setTypeface(Typeface.DEFAULT);
                rechargeTabView.setTypeface(Typeface.DEFAULT);
                tvGetCoin.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Serves the fragments from the list; a null or empty list yields no pages.
     */
    private class MyFragmentPageAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragmentList;

        MyFragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // Guards against a null or empty list by returning null instead of indexing.
            if (fragmentList == null || fragmentList.size() == 0) {
                return null;
            }
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            if (fragmentList == null || fragmentList.size() == 0) {
                return 0;
            }
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes ViewPager treat each page as removed on notifyDataSetChanged and
            // recreate it.
            return POSITION_NONE;
        }
    }
}
