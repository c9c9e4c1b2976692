/*
 * Shows two visitor lists as pages of a NoScrollViewPager, with two header labels acting as tabs.
 * Page 0 goes with the tv_seen_me label and page 1 with tv_i_seen. Tapping a label styles it and
 * moves the pager, and a page change (for example one set in code) restyles the labels through the
 * page listener. Only one label is bold, larger and black at a time.
 */
package com.pelvonor.chat.modules.me;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.NoScrollViewPager;
import com.pelvonor.chat.modules.me.fragment.ViewViewListFragment;
import com.pelvonor.chat.modules.me.fragment.ViewedViewListFragment;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class VisitorActivity extends BaseActivity implements View.OnClickListener {
    private NoScrollViewPager mViewPager;

    //看过自己的人、自己看过的人
    private TextView tv_seen_me, tv_i_seen;
    /**
     * dpToPx converts 14 and 12 dp to pixels once. The setTextSize calls below use COMPLEX_UNIT_PX
     * so they are not scaled a second time.
     */
    private int mSelectTextSize = OtherUtils.dpToPx(14);
    private int mNormalTextSize = OtherUtils.dpToPx(12);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);

        initTitle();
        findView();
        initViewPager();
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.guest));
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtn).setVisibility(View.GONE);
        findViewById(R.id.bottom_line).setVisibility(View.GONE);
    }

    private void findView(){
        findViewById(R.id.ll_seen_me).setOnClickListener(this);
        tv_seen_me = findViewById(R.id.tv_seen_me);
        findViewById(R.id.ll_i_seen).setOnClickListener(this);
        tv_i_seen = findViewById(R.id.tv_i_seen);
        mViewPager = findViewById(R.id.vp_seen);
    }

    private void initViewPager() {

        mViewPager.addOnPageChangeListener(new MyPageChangeListener());

        // List order decides page order: index 0 is the page paired with tv_seen_me and index 1
        // the one paired with tv_i_seen.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new ViewedViewListFragment());
        fragmentList.add(new ViewViewListFragment());

        mViewPager.setAdapter(new MyFragmentPageAdapter(getSupportFragmentManager(), fragmentList));
        mViewPager.setCurrentItem(0);

        // The listener does not fire for the starting page, so the initial label style is applied
        // directly.
        setSeenMe();
    }

    private class MyFragmentPageAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragmentList;

        private MyFragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // With an empty or null list, getCount reports 0, so the pager never asks for a page.
            return (fragmentList != null && fragmentList.size() != 0) ? fragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            return (fragmentList != null && fragmentList.size() != 0) ? fragmentList.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page whenever the adapter data
            // changes.
            return POSITION_NONE;
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Every position other than 0 is treated as the second tab.
            if (position == 0){
                setSeenMe();
            }else {
                setISeen();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private void setSeenMe() {
        tv_seen_me.setTextColor(getResources().getColor(R.color.black));
        tv_seen_me.setTypeface(Typeface.DEFAULT_BOLD);
        tv_seen_me.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSelectTextSize);

        tv_i_seen.setTextColor(getResources().getColor(R.color.black40));
        tv_i_seen.setTypeface(Typeface.DEFAULT);
        tv_i_seen.setTextSize(TypedValue.COMPLEX_UNIT_PX,mNormalTextSize);
    }

    private void setISeen() {
        tv_i_seen.setTextColor(getResources().getColor(R.color.black));
        tv_i_seen.setTypeface(Typeface.DEFAULT_BOLD);
        tv_i_seen.setTextSize(TypedValue.COMPLEX_UNIT_PX,mSelectTextSize);

        tv_seen_me.setTextColor(getResources().getColor(R.color.black40));
        tv_seen_me.setTypeface(Typeface.DEFAULT);
        tv_seen_me.setTextSize(TypedValue.COMPLEX_UNIT_PX,mNormalTextSize);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.ll_seen_me:
                setSeenMe();
                // Setting the page also fires onPageSelected when the page actually changes, which
                // applies the same style again. Tapping the current tab only restyles here.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.ll_i_seen:
                setISeen();
                mViewPager.setCurrentItem(1);
                break;
        }
    }
}
