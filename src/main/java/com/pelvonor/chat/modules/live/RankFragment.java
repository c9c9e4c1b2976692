/*
 * Shows a two-page ranking screen: page 0 is the "girl" board and page 1 is the "user" (wealth)
 * board, each with a day, week or month range. Tab and range clicks and page swipes all follow one
 * order. First they write the board and range into static fields that other classes read through
 * getUserType and getTimeType. Then they call initData on the current page fragment. The range
 * last chosen on each page is stored in girlMenuItem or userMenuItem, so swiping back restores it.
 */
package com.pelvonor.chat.modules.live;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.modules.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, MainActivity.BackKeyCallBack {

    //所有的fragment的集合
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Static, so the chosen board outlives this instance and can be read through getUserType
     * without a reference to the fragment; setNavMenu writes "girl" for page 0 and "user" for any
     * other page.
     */
    private static String dataType = "girl";  //默认查询女神总榜
    /**
     * Set only by setMenu, which maps range index 0, 1 and 2 to "day", "week" and "month".
     */
    private static String timeType = "day";

    private ViewPager mVpRankingList;
    private View rootView;
    private TextView mTv_day, mTv_week, mTv_mouth;
    /**
     * Last range index chosen on page 0 and on page 1; both start at 0, which is day.
     */
    private int girlMenuItem, userMenuItem;


    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so the pager and its two page
        // fragments are built once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_ranking_list, null);
            initView();
            initViewPager(0);
        }
        // A reused view may still be attached to its old container, and adding a view that already
        // has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        MyApplication.getInstance().setInGroupChatMode(false);

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setBackKeyCallBack(this);
        }

        return rootView;
    }

    //初始化view及其事件
    private void initView() {
        mVpRankingList = (ViewPager) rootView.findViewById(R.id.vp_ranking_list);
        mTv_day = (TextView) rootView.findViewById(R.id.tv_ranking_list_day);
        mTv_week = (TextView) rootView.findViewById(R.id.tv_ranking_list_week);
        mTv_mouth = (TextView) rootView.findViewById(R.id.tv_ranking_list_mouth);
        rootView.findViewById(R.id.rl_ranking_list_day).setOnClickListener(this);
        rootView.findViewById(R.id.rl_ranking_list_week).setOnClickListener(this);
        rootView.findViewById(R.id.rl_ranking_list_mouth).setOnClickListener(this);
        rootView.findViewById(R.id.girlNav).setOnClickListener(this);
        rootView.findViewById(R.id.wealthNav).setOnClickListener(this);
    }

    private void initViewPager(int positon) {
        // Clearing first keeps the list at exactly two pages, which the adapter shares and counts.
        mFragments.clear();
        mFragments.add(new RankinglistFragment());
        mFragments.add(new RankinglistFragment());
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), mFragments);
        // With two pages, a limit of 1 keeps the other page alive while either one is shown.
        mVpRankingList.setOffscreenPageLimit(1);
        mVpRankingList.setAdapter(adapter);
        mVpRankingList.setOnPageChangeListener(this);
        // The board follows the argument, but the range is always reset to day here.
        setNavMenu(positon);
        setMenu(0);
    }

    public static String getUserType() {
        return dataType;
    }

    private void setUserType(String type) {
        RankFragment.dataType = type;
    }

    public static String getTimeType() {
        return timeType;
    }

    private static void setTimeType(String timeType) {
        RankFragment.timeType = timeType;
    }


    @Override
    public void onClick(View v) {
        // Each branch sets the static board and range before initData is called on the page, then
        // records the range for that page.
        switch (v.getId()) {
            case R.id.girlNav:
                setNavMenu(0);
                // If this changes the page, the pager calls onPageSelected at once, which loads
                // with the saved range; the lines below then reset the range to day and load
                // again.
                mVpRankingList.setCurrentItem(0);
                setMenu(0);
                ((RankinglistFragment) mFragments.get(mVpRankingList.getCurrentItem())).initData();
                setMenuItem(mVpRankingList.getCurrentItem(), 0);
                setMenuColor(0);
                break;
            case R.id.wealthNav:
                setNavMenu(1);
                mVpRankingList.setCurrentItem(1);
                setMenu(0);
                ((RankinglistFragment) mFragments.get(mVpRankingList.getCurrentItem())).initData();
                setMenuItem(mVpRankingList.getCurrentItem(), 0);
                setMenuColor(0);
                break;

            // Range buttons keep the current page. For example, week on page 1 sets timeType to
            // "week", reloads page 1 and sets userMenuItem to 1.
            case R.id.rl_ranking_list_day:
                setMenu(0);
                ((RankinglistFragment) mFragments.get(mVpRankingList.getCurrentItem())).initData();
                setMenuItem(mVpRankingList.getCurrentItem(), 0);
                break;
            case R.id.rl_ranking_list_week:
                setMenu(1);
                ((RankinglistFragment) mFragments.get(mVpRankingList.getCurrentItem())).initData();
                setMenuItem(mVpRankingList.getCurrentItem(), 1);
                break;
            case R.id.rl_ranking_list_mouth:
                setMenu(2);
                ((RankinglistFragment) mFragments.get(mVpRankingList.getCurrentItem())).initData();
                setMenuItem(mVpRankingList.getCurrentItem(), 2);
                break;
            default:
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setNavMenu(position);
        // The range last chosen on this page is restored and the page is reloaded with it.
        setMenu(position == 0 ? girlMenuItem : userMenuItem);
        ((RankinglistFragment) mFragments.get(position)).initData();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onBackKey() {
    }

    @SuppressLint("NewApi")
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // The list is the same object as mFragments, so entries replaced in instantiateItem
            // are what this returns.
            return fragments == null || fragments.size() == 0 ? null : fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null || fragments.size() == 0 ? 0 : fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the pager may hand back a restored fragment; keep the list in step.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Writing into the shared list means the casts in onClick and onPageSelected reach the
            // fragment that is actually attached.
            fragments.set(position, fragment);
            return fragment;
        }
    }

    private void setMenuItem(int page, int menuItem) {
        // Any page index other than 0 is stored as the wealth page's choice.
        if (page == 0) {
            girlMenuItem = menuItem;
        } else {
            userMenuItem = menuItem;  //财富榜
        }
    }

    private void setNavMenu(int tag) {
        // A tag outside 0 and 1 still selects "user" but hides both underlines and grays both
        // labels.
        setUserType(tag == 0 ? "girl" : "user");
        rootView.findViewById(R.id.girlNavLine).setVisibility(tag == 0 ? View.VISIBLE : View.INVISIBLE);
        rootView.findViewById(R.id.wealthNavLine).setVisibility(tag == 1 ? View.VISIBLE : View.INVISIBLE);
        TextView girlNav = (TextView) rootView.findViewById(R.id.tv_girl);
        TextView wealthNav = (TextView) rootView.findViewById(R.id.tv_wealth);
        girlNav.setTextColor(tag == 0 ? getResources().getColor(R.color.global_color) : getResources().getColor(R.color.black9));
        wealthNav.setTextColor(tag == 1 ? getResources().getColor(R.color.global_color) : getResources().getColor(R.color.black9));
    }

    /**
     * A tag outside 0 to 2 leaves timeType unchanged, yet setMenuColor still runs and grays all
     * three labels.
     */
    private void setMenu(int tag) {
        switch (tag) {
            case 0:
                setTimeType("day");
                break;
            case 1:
                setTimeType("week");
                break;
            case 2:
                setTimeType("month");
                break;
            default:
                break;
        }
        setMenuColor(tag);
    }

    private void setMenuColor(int tag) {
        // Only the label whose index equals tag gets the theme color; the other two are gray.
        mTv_day.setTextColor(getResources().getColor(tag == 0 ? R.color.global_color : R.color.black9));
        mTv_week.setTextColor(getResources().getColor(tag == 1 ? R.color.global_color : R.color.black9));
        mTv_mouth.setTextColor(getResources().getColor(tag == 2 ? R.color.global_color : R.color.black9));
    }

}
