/*
 * Shows a two-page ranking screen: page 0 holds a RankRichFragment and page 1 a
 * RankAnchorFragment, switched by swiping or by two radio buttons. A row of three tabs picks the
 * time range (wind clouds, day, month); a click stores the range in mType, which is exposed
 * through getmType, and asks the current page's fragment to reload. Every page change resets the
 * range to wind clouds, re-highlights the first tab and hides the rule link. setTv_rule, called
 * from outside this class, shows or hides the rule link and stores the text the rule dialog
 * displays.
 */
package com.pelvonor.chat.modules.live;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.modules.live.widget.RankRuleDialog;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for every tappable view on this screen and follows page changes of the ranking
 * ViewPager.
 */
public class RankActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Time-range keys held in mType; wind clouds is the default and the value every page change
     * returns to.
     */
    public static final String TIMETYPE_WIND_CLOUDS = "wind_clouds";
    public static final String TIMETYPE_DAY = "day";
    public static final String TIMETYPE_MONTH = "month";

    private TextView mTv_day, mTv_mouth, mTv_rule, mTv_wind_clouds;
    private ViewPager mVpRankingList;
    private List<Fragment> mFragments = new ArrayList<>();
    private RelativeLayout wind_clouds_layout, topBarRightBtn;
    /**
     * mRuleContent stays null until setTv_rule runs, and the rule dialog shows whatever value it
     * holds.
     */
    private String mType = TIMETYPE_WIND_CLOUDS, mRuleContent;
    private RadioButton rich_rank_btn, anchor_rank_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        hideStatusBar();
        View topview = findViewById(R.id.floatTop);
        topview.setBackgroundColor(getResources().getColor(R.color.gift_layout_bg));
        // From API 19 on, the top bar is made 44dp plus the status bar height, so its content sits
        // below the status bar; the cast needs the bar's parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT >= 19) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topview.getLayoutParams();
            layoutParams.height = OtherUtils.dpToPx(44) + ScreenUtil.getStatusBarHeight(this);
            topview.setLayoutParams(layoutParams);
        }
        findViewById(R.id.backBtn).setOnClickListener(this);
        topBarRightBtn = (RelativeLayout) findViewById(R.id.topBarRightBtn);
        topBarRightBtn.setOnClickListener(this);

        mVpRankingList = (ViewPager) findViewById(R.id.vp_ranking_list);
        mTv_day = (TextView) findViewById(R.id.tv_ranking_list_day);
        mTv_wind_clouds = (TextView) findViewById(R.id.tv_ranking_list_wind_clouds);
        mTv_mouth = (TextView) findViewById(R.id.tv_ranking_list_mouth);
        mTv_rule = (TextView) findViewById(R.id.tv_ranking_list_rule);
        wind_clouds_layout = (RelativeLayout) findViewById(R.id.rl_ranking_list_wind_clouds);
        anchor_rank_btn = (RadioButton) findViewById(R.id.anchor_rank_btn);
        rich_rank_btn = (RadioButton) findViewById(R.id.rich_rank_btn);

        findViewById(R.id.rl_ranking_list_day).setOnClickListener(this);
        findViewById(R.id.rl_ranking_list_mouth).setOnClickListener(this);
        wind_clouds_layout.setOnClickListener(this);
        anchor_rank_btn.setOnClickListener(this);
        rich_rank_btn.setOnClickListener(this);
        mTv_rule.setOnClickListener(this);
        // The order added here fixes the page indexes: 0 is the rich list and 1 the anchor list,
        // and the casts in onClick rely on this.
        mFragments.add(new RankRichFragment());
        mFragments.add(new RankAnchorFragment());

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);
        // ViewPager raises any limit below one to one, so with only two pages the page next to the
        // current one stays created.
        mVpRankingList.setOffscreenPageLimit(0);
        mVpRankingList.setAdapter(adapter);
        mVpRankingList.setOnPageChangeListener(this);
        mVpRankingList.setCurrentItem(0);//默认是第一个;
        // Clears the application-wide group chat flag whenever this screen is created.
        MyApplication.getInstance().setInGroupChatMode(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ranking_list_wind_clouds:
                mTv_rule.setVisibility(View.GONE);
                setMenuColor(0);
                setType(TIMETYPE_WIND_CLOUDS);
                // The cast is only correct while rich_rank_btn being checked matches page 0 being
                // current; onPageSelected checks the matching button on each page change to keep
                // the two in step.
                if (rich_rank_btn.isChecked())
                    ((RankRichFragment) mFragments.get(mVpRankingList.getCurrentItem())).initWindCloudData(true);
                else
                    ((RankAnchorFragment) mFragments.get(mVpRankingList.getCurrentItem())).initWindCloudData(true);
                break;
            case R.id.rl_ranking_list_day:
                mTv_rule.setVisibility(View.GONE);
                setMenuColor(1);
                setType(TIMETYPE_DAY);
                // Day and month both call initData; the fragment tells them apart only through the
                // type set just above.
                if (rich_rank_btn.isChecked())
                    ((RankRichFragment) mFragments.get(mVpRankingList.getCurrentItem())).initData();
                else
                    ((RankAnchorFragment) mFragments.get(mVpRankingList.getCurrentItem())).initData();
                break;
            case R.id.rl_ranking_list_mouth:
                mTv_rule.setVisibility(View.GONE);
                setMenuColor(2);
                setType(TIMETYPE_MONTH);
                if (rich_rank_btn.isChecked())
                    ((RankRichFragment) mFragments.get(mVpRankingList.getCurrentItem())).initData();
                else
                    ((RankAnchorFragment) mFragments.get(mVpRankingList.getCurrentItem())).initData();
                break;
            // Opens the dialog with the text from the last setTv_rule call.
            case R.id.tv_ranking_list_rule:
                new RankRuleDialog(this, mRuleContent).show();
                break;
            // The radio buttons only switch pages; setCurrentItem fires onPageSelected only when
            // the page actually changes, and that resets the tabs and the rule link.
            case R.id.anchor_rank_btn:
                setType(TIMETYPE_WIND_CLOUDS);
                mVpRankingList.setCurrentItem(1);
                break;
            case R.id.rich_rank_btn:
                setType(TIMETYPE_WIND_CLOUDS);
                mVpRankingList.setCurrentItem(0);
                break;
            // This button is visible only on page 0, as set by setNavMenu.
            case R.id.topBarRightBtn:
                startActivity(new Intent(RankActivity.this, RankMonthActivity.class));
                break;
            case R.id.backBtn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Serves the activity's fragment list to the pager; an empty list yields a count of zero.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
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
            // The adapter holds the same list object as mFragments, so after this replacement the
            // activity's casts in onClick reach the fragment that is actually attached.
            fragments.set(position, fragment);
            return fragment;
        }
    }

    /**
     * Page 0 labels the first tab with the wind-cloud string and shows the top-right button; any
     * other page uses the star string and hides the button.
     */
    private void setNavMenu(int position) {
        mTv_wind_clouds.setText(position == 0 ? getResources().getString(R.string.room_rank_wind_cloud) : getResources().getString(R.string.room_rank_star));
        topBarRightBtn.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 0, 1 and 2 map to the wind clouds, day and month tabs; the chosen tab gets the highlight
     * colour and the other two get white50, e.g. 2 highlights month only.
     */
    private void setMenuColor(int position) {
        mTv_wind_clouds.setTextColor(getResources().getColor(position == 0 ? R.color.room_mic_txt_color : R.color.white50));
        mTv_day.setTextColor(getResources().getColor(position == 1 ? R.color.room_mic_txt_color : R.color.white50));
        mTv_mouth.setTextColor(getResources().getColor(position == 2 ? R.color.room_mic_txt_color : R.color.white50));
    }

    private void setType(String timeType) {
        this.mType = timeType;
    }

    public String getmType() {
        return mType;
    }

    /**
     * viewVisibility takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setTv_rule(int viewVisibility, String content) {
        mTv_rule.setVisibility(viewVisibility);
        mRuleContent = content;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mTv_rule.setVisibility(View.GONE);
        setType(TIMETYPE_WIND_CLOUDS);
        if (position == 0) {
            setNavMenu(0);
            setMenuColor(0);
            rich_rank_btn.setChecked(true);
        } else if (position == 1) {
            setNavMenu(1);
            setMenuColor(0);
            anchor_rank_btn.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
