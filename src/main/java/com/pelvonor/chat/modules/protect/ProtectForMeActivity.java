/*
 * Shows two tabs over a NoScrollViewPager, each page a ProtectForMeFragment built with a different
 * list key. The header and the pager are kept in step both ways: tapping a header highlights it
 * and switches pages, and onPageSelected re-highlights whichever page becomes current. onCreate
 * must call findView before initViewPager, because the pager and header fields are only set by
 * findView.
 */
package com.pelvonor.chat.modules.protect;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ProtectForMeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_i_protect;
    private View iv_line_i_protect;
    private TextView tv_protect_me;
    private View iv_line_protect_me;
    private NoScrollViewPager mViewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protect_for_me);
        // findView must run before initViewPager, because initViewPager uses mViewPager and the
        // header fields.
        initTitle();
        findView();
        initViewPager();
    }

    /**
     * Back is handled by onClick through this activity; the right-hand button and bottom line are
     * hidden.
     */
    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("守护");
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtn).setVisibility(View.GONE);
        findViewById(R.id.bottom_line).setVisibility(View.GONE);
    }

    private void findView() {
        findViewById(R.id.ll_i_protect).setOnClickListener(this);
        tv_i_protect = (TextView) findViewById(R.id.tv_i_protect);
        iv_line_i_protect = findViewById(R.id.iv_line_i_protect);
        findViewById(R.id.ll_protect_me).setOnClickListener(this);
        tv_protect_me = (TextView) findViewById(R.id.tv_protect_me);
        iv_line_protect_me = findViewById(R.id.iv_line_protect_me);
        mViewPager = (NoScrollViewPager) findViewById(R.id.vp_protect);
    }

    private void initViewPager() {
        // The listener is attached before the adapter so that later page changes update the
        // header.
        mViewPager.addOnPageChangeListener(new MyPageChangeListener());

        List<Fragment> fragmentList = new ArrayList<>();
        // Page order matters: index 0 ("to_ward_list") belongs to the ll_i_protect header and
        // index 1 ("ward_list") to ll_protect_me. Both onClick and onPageSelected rely on this
        // mapping.
        fragmentList.add(ProtectForMeFragment.newInstance("to_ward_list"));
        fragmentList.add(ProtectForMeFragment.newInstance("ward_list"));
        mViewPager.setAdapter(new MyFragmentPageAdapter(getSupportFragmentManager(), fragmentList));
        // Selecting page 0 on a pager already at 0 does not fire onPageSelected, so the first
        // header is highlighted explicitly on the next line.
        mViewPager.setCurrentItem(0);
        setIProtect();
    }

    /**
     * The selected tab gets global_color and a visible underline. The other tab gets black9 and an
     * INVISIBLE underline, which keeps its layout space so the headers don't shift.
     */
    private void setIProtect() {
        tv_i_protect.setTextColor(getResources().getColor(R.color.global_color));
        iv_line_i_protect.setVisibility(View.VISIBLE);
        tv_protect_me.setTextColor(getResources().getColor(R.color.black9));
        iv_line_protect_me.setVisibility(View.INVISIBLE);
    }

    private void setProtectMe() {
        tv_i_protect.setTextColor(getResources().getColor(R.color.black9));
        iv_line_i_protect.setVisibility(View.INVISIBLE);
        tv_protect_me.setTextColor(getResources().getColor(R.color.global_color));
        iv_line_protect_me.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;

            case R.id.ll_i_protect:
                // onPageSelected calls setIProtect again when the page actually changes; the
                // repeat has no further effect.
                setIProtect();
                mViewPager.setCurrentItem(0);
                break;
            case R.id.ll_protect_me:
                setProtectMe();
                mViewPager.setCurrentItem(1);
                break;
        }

    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Any position other than 0 is treated as the second tab.
            if (position == 0) {
                setIProtect();
            } else {
                setProtectMe();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class MyFragmentPageAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragmentList;

        /**
         * Stores the caller's list reference as is; the pages come from it directly.
         */
        private MyFragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null when the list is empty; getCount then reports 0, so no position is
            // requested.
            return fragmentList == null || fragmentList.size() == 0 ? null : fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList == null || fragmentList.size() == 0 ? 0 : fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged,
            // so all fragments are rebuilt.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
