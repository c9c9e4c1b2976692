/*
 * Shows live lists as pager tabs, one LiveListFragment per entry of a comma-separated tab config
 * kept in preferences. When that config is empty, initHeadData fetches it from the server, stores
 * it and calls initViewPager again to build the tabs. The radio buttons and the pager follow each
 * other through onClick and onPageSelected. On the first page the tab bar hides itself: MyHandler
 * receives a delayed TABLE_HIDE message, and child scroll callbacks and pager scroll-state changes
 * restart that timer. Swiping between pages is locked for as long as the bar is hidden.
 */
package com.pelvonor.chat.modules.live;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.customview.NoScrollViewPager;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Description:首页直播列表fragment
 */

public class IndexLiveListFragment extends BaseLazyFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private NoScrollViewPager mViewpager;
    private RadioGroup index_live_group;
    private RadioButton index_live_hot, index_live_new, index_live_boy, index_live_recommend;
    /**
     * What the handler message means, and how long the first page waits before its tab bar hides.
     */
    private static final int TABLE_HIDE = 1;                // 标题栏消失
    private static final int TABLE_HIDE_TIME = 3000;        // 标题栏消失延时

    private ArrayList<Fragment> fragments;
    private MyHandler handler = new MyHandler();
    /**
     * Set by the config request's error listener; onResume reads and clears it.
     */
    private boolean mRetryHeadData;

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onFragmentRefresh() {
        Fragment fragment;
        // Returns early when the views are not built yet or the current index has no fragment.
        // Only LiveListFragment children get the refresh passed on.
        if (fragments == null || mViewpager == null ||
                fragments.size() <= mViewpager.getCurrentItem() ||
                fragments.get(mViewpager.getCurrentItem()) == null) {
            return;
        }
        fragment = fragments.get(mViewpager.getCurrentItem());
        if (fragment instanceof LiveListFragment) {
            ((LiveListFragment) fragment).onFragmentRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(R.layout.fragment_index_live_list, inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRetryHeadData) {
            // The flag is cleared before the request goes out, so a new failure sets it again and
            // each resume makes at most one new attempt.
            mRetryHeadData = false;
            initHeadData();  // 重新请求
        }
    }

    @Override
    protected void initView() {
        mViewpager = rootView.findViewById(R.id.index_live_viewpager);
        index_live_group = rootView.findViewById(R.id.index_live_group);
        index_live_hot = rootView.findViewById(R.id.index_live_hot);
        index_live_new = rootView.findViewById(R.id.index_live_new);
        index_live_boy = rootView.findViewById(R.id.index_live_boy);
        index_live_recommend = rootView.findViewById(R.id.index_live_recommend);

        index_live_hot.setOnClickListener(this);
        index_live_new.setOnClickListener(this);
        index_live_boy.setOnClickListener(this);
        index_live_recommend.setOnClickListener(this);

        // The top margin is 48dp plus the status bar height, so the tab group sits below both; the
        // bottom margin is 49dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) index_live_group.getLayoutParams();
            layoutParams.setMargins(0, OtherUtils.dpToPx(48) + ScreenUtil.getStatusBarHeight(getActivity()), 0, OtherUtils.dpToPx(49));
            index_live_group.setLayoutParams(layoutParams);
        }
        // The list must exist before initViewPager fills it, and the adapter reads this same list.
        fragments = new ArrayList<>();
        initViewPager();
    }

    public interface IOnSlideViewPagerListener {
        void onSlideViewPager(int index);
    }

    /**
     * May be null; slide events from the pager are passed on only when it is set.
     */
    private IOnSlideViewPagerListener mSlideListener;

    public void setOnSlideViewPagerListener(IOnSlideViewPagerListener slideListener) {
        mSlideListener = slideListener;
    }

    private void initViewPager() {
        String liveListConfig = PreferenceManager.getInstance().getLiveListConfig();
        // Each comma-separated entry becomes one page. For example "a,b,c" gives three fragments
        // and shows the first three tab buttons. Entries past the fourth still get a page but no
        // button.
        if (!liveListConfig.isEmpty()) {
            String[] strings = liveListConfig.split(",");
            for (int i = 0; i < strings.length; i++) {
                LiveListFragment liveListFragment = new LiveListFragment();
                liveListFragment.setIOnScrollListener(new LiveListFragment.IOnScrollListener() {
                    @Override
                    public void setScroll(int visibility) {
                        // The pending hide is cancelled first. On page 0 the child's visibility
                        // drives the bar: GONE locks swiping, and VISIBLE schedules a hide 3000 ms
                        // later. Other pages always keep the bar shown and swiping allowed.
                        handler.removeMessages(TABLE_HIDE);
                        if (mViewpager.getCurrentItem() == 0) {
                            index_live_group.setVisibility(visibility);
                            mViewpager.setNoScroll(visibility == View.GONE ? true : false);
                            if (visibility == View.VISIBLE) {
                                handler.sendEmptyMessageDelayed(TABLE_HIDE, TABLE_HIDE_TIME);
                            }
                        } else {
                            index_live_group.setVisibility(View.VISIBLE);
                            mViewpager.setNoScroll(false);
                        }
                    }
                });
                Bundle args = new Bundle();
                args.putString("type", strings[i]);
                // Only the first page gets isHotType.
                if (i == 0) {
                    args.putBoolean("isHotType", true);
                }
                liveListFragment.setArguments(args);
                fragments.add(liveListFragment);
                setTitle(i);
            }
            mViewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
            mViewpager.setOnPageChangeListener(this);
            mViewpager.setCurrentItem(0);
            // Swiping starts locked on page 0 and is unlocked by the scroll callback or by
            // MyHandler.
            mViewpager.setNoScroll(true);
            mViewpager.setOnSlidePagerListener(new NoScrollViewPager.IOnSlidePagerListener() {
                @Override
                public void onSlide(int index) {
                    if (mSlideListener != null) {
                        mSlideListener.onSlideViewPager(index);
                    }
                }
            });
        } else {
            initHeadData();
        }
    }

    /**
     * Shows the button for a page index that has a page; indexes above 3 have no button.
     */
    private void setTitle(int index) {
        switch (index) {
            case 0:
                index_live_hot.setVisibility(View.VISIBLE);
                break;
            case 1:
                index_live_new.setVisibility(View.VISIBLE);
                break;
            case 2:
                index_live_boy.setVisibility(View.VISIBLE);
                break;
            case 3:
                index_live_recommend.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Checks the button that matches the selected page; onClick maps the buttons back to the same
     * indexes 0 to 3.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                index_live_hot.setChecked(true);
                break;
            case 1:
                index_live_new.setChecked(true);
                break;
            case 2:
                index_live_boy.setChecked(true);
                break;
            case 3:
                index_live_recommend.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any change in scroll state restarts the hide countdown, but only while page 0 is
        // current.
        handler.removeMessages(TABLE_HIDE);
        if (mViewpager.getCurrentItem() == 0) {
            handler.sendEmptyMessageDelayed(TABLE_HIDE, TABLE_HIDE_TIME);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.index_live_boy:
                mViewpager.setCurrentItem(2);
                break;
            case R.id.index_live_hot:
                mViewpager.setCurrentItem(0);
                break;
            case R.id.index_live_new:
                mViewpager.setCurrentItem(1);
                break;
            case R.id.index_live_recommend:
                mViewpager.setCurrentItem(3);
                break;
        }
    }

    /**
     * Reads the fragments field live, so getCount and getItem reflect that list.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Requests "live_list_config" and parses the reply into User. Only a non-empty config is
     * stored and used to rebuild the pager. A parse exception is printed and swallowed, so the
     * page stays without tabs until a later request succeeds.
     */
    public void initHeadData() {
        String params = "live_list_config";
        String url = ApiUtils.getApiUserInfo(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    User user = JSON.parseObject(response.toString(), User.class);
                    if (user.getLive_list_config() != null && !user.getLive_list_config().isEmpty()) {
                        PreferenceManager.getInstance().setLiveListConfig(user.getLive_list_config());
                        initViewPager();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A network failure is retried on the next resume, on top of the 3 retries of
                // the policy below.
                mRetryHeadData = true;
            }
        });
        // 5000 ms timeout and 3 retries; the 1.0 backoff multiplier keeps each retry at 5000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that constructs the fragment.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TABLE_HIDE:
                    // Page 0 hides the bar and locks swiping; any other page shows the bar and
                    // unlocks swiping.
                    if (mViewpager.getCurrentItem() == 0) {
                        index_live_group.setVisibility(View.GONE);
                        mViewpager.setNoScroll(true);
                    } else {
                        index_live_group.setVisibility(View.VISIBLE);
                        mViewpager.setNoScroll(false);
                    }
                    break;
            }
        }
    }
}
