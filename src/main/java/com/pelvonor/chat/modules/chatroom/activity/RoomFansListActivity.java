/*
 * Three-tab fan ranking screen for the user whose uid comes in the launching intent. onCreate
 * inflates the layout and wires the header back button. It then builds the tab views and a
 * ViewPager with three RoomFansListFragment pages, for "day", "week" and "month". Tab taps and
 * page swipes both go through setMenu, which highlights the active tab. A tap also jumps the pager
 * and asks that page's fragment to reload via initData. The fragment list is shared by reference
 * with the pager adapter, so changing it changes what the pager shows.
 */
package com.pelvonor.chat.modules.chatroom.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.HeadLayout;
import com.pelvonor.chat.modules.chatroom.fragment.RoomFansListFragment;

import java.util.ArrayList;
import java.util.List;

public class RoomFansListActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private long uid;
    private List<Fragment> mFragments = new ArrayList<>();
    private ViewPager mVpRankingList;
    private TextView mTv_day;
    private TextView mTv_week;
    private TextView mTv_month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_fanslist);
        // A missing "uid" extra falls back to 0, and that 0 is passed to every fragment.
        uid = getIntent().getLongExtra("uid", 0);
        HeadLayout headlayout = (HeadLayout) findViewById(R.id.head);
        headlayout.setBackClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initView must run first so mVpRankingList exists when initViewPager sets its adapter.
        initView();
        initViewPager();
    }

    private void initView() {
        mVpRankingList = (ViewPager) findViewById(R.id.vp_ranking_list);
        mTv_day = (TextView) findViewById(R.id.tv_ranking_list_day);
        mTv_week = (TextView) findViewById(R.id.tv_ranking_list_week);
        mTv_month = (TextView) findViewById(R.id.tv_ranking_list_mouth);
        findViewById(R.id.rl_ranking_list_day).setOnClickListener(this);
        findViewById(R.id.rl_ranking_list_week).setOnClickListener(this);
        findViewById(R.id.rl_ranking_list_mouth).setOnClickListener(this);
    }

    private void initViewPager() {
        // Clearing first keeps the list at exactly three pages if this runs again. Index 0 is day,
        // 1 is week and 2 is month, matching setMenu's positions.
        mFragments.clear();
        mFragments.add(RoomFansListFragment.newInstance(uid, "day"));
        mFragments.add(RoomFansListFragment.newInstance(uid, "week"));
        mFragments.add(RoomFansListFragment.newInstance(uid, "month"));
        RoomFansListActivity.MyPagerAdapter adapter = new RoomFansListActivity.MyPagerAdapter(getSupportFragmentManager(), mFragments);
        // Keeps one page on each side of the current page alive. Moving from day to week leaves
        // both day and month attached.
        mVpRankingList.setOffscreenPageLimit(1);
        mVpRankingList.setAdapter(adapter);
        // Swipes reach onPageSelected, which keeps the tab highlight in step with the page.
        mVpRankingList.setOnPageChangeListener(this);
    }

    private void setMenu(int position) {
        // Exactly one tab is highlighted: its text gets the global color and its indicator is
        // shown. The others are greyed and their indicators set invisible, which keeps their
        // layout space. A position outside 0–2 highlights none.
        mTv_day.setTextColor(getResources().getColor(position == 0 ? R.color.global_color : R.color.black9));
        mTv_week.setTextColor(getResources().getColor(position == 1 ? R.color.global_color : R.color.black9));
        mTv_month.setTextColor(getResources().getColor(position == 2 ? R.color.global_color : R.color.black9));
        findViewById(R.id.iv_ranking_list_day).setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.iv_ranking_list_week).setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.iv_ranking_list_mouth).setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_ranking_list_day:
                // Highlights the tab first, then moves the pager, then reloads that page.
                // getCurrentItem reads back the index just set, here 0.
                setMenu(0);
                mVpRankingList.setCurrentItem(0);
                ((RoomFansListFragment)mFragments.get(mVpRankingList.getCurrentItem())).initData();
                break;
            case R.id.rl_ranking_list_week:
                // Same order as the day tab, for page 1.
                setMenu(1);
                mVpRankingList.setCurrentItem(1);
                ((RoomFansListFragment)mFragments.get(mVpRankingList.getCurrentItem())).initData();
                break;
            case R.id.rl_ranking_list_mouth:
                // Same order as the day tab, for page 2.
                setMenu(2);
                mVpRankingList.setCurrentItem(2);
                ((RoomFansListFragment)mFragments.get(mVpRankingList.getCurrentItem())).initData();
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
        // Tab taps also end up here when the page changes, so setMenu may run twice for one tap;
        // it gives the same result both times.
        setMenu(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * State pager adapter backed by the activity's shared fragment list. Pages come straight from
     * the list by index.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {


        private List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // A null or empty list gives null. Otherwise the position must be within the list, or
            // get throws.
            return fragments == null || fragments.size() == 0 ? null : fragments.get(position);

        }

        @Override
        public int getCount() {
            // A null or empty list reports 0 pages, so the pager shows nothing.
            return fragments == null || fragments.size() == 0 ? 0 : fragments.size();
        }


    }
}
