/*
 * Shows a tabbed contact screen in which a ViewPager holds favourite, fans and friend fragments,
 * plus a fourth student fragment only when the channel check preference is 0. The nav buttons and
 * the pager stay in step through setMenu, which marks the chosen tab's underline and label colour
 * and shows the mass-send view only on tab 3. The starting tab comes from the "page" intent extra.
 * The activity's mass TextView is handed to the student fragment, and activity results are
 * forwarded to that fragment while its tab is showing.
 */
package com.pelvonor.chat.modules.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Owned by this layout but given to StudentFragment, which installs its click listener and
     * updates its text and colour.
     */
    private TextView massView;
    private ViewPager viewPager = null;
    private List<Fragment> fragments;

    /**
     * Starting tab index read from the "page" extra, 0 when absent.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_activity);
        // initView must run before initPager: initPager passes massView to
        // StudentFragment.setMassView, which calls a method on it, so a null massView would throw
        // there.
        initView();
        initPager();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        massView = findViewById(R.id.mass);
        findViewById(R.id.favNav).setOnClickListener(this);
        findViewById(R.id.fansNav).setOnClickListener(this);
        findViewById(R.id.friendNav).setOnClickListener(this);
        View studentNav = findViewById(R.id.studentNav);
        studentNav.setOnClickListener(this);
        // The same getChannelCheck() == 0 test is used in initPager, so the student nav button is
        // visible exactly when the pager has a fourth page.
        if (PreferenceManager.getInstance().getChannelCheck() == 0) {
            studentNav.setVisibility(View.VISIBLE);
        } else {
            studentNav.setVisibility(View.GONE);
        }
        page = getIntent().getIntExtra("page", 0);
        // Only touches views, so it can run before the pager exists.
        setMenu(page);
    }

    private void initPager() {
        fragments = new ArrayList<>();
        fragments.add(new FavFragment());
        fragments.add(new FansFragment());
        fragments.add(new FriendFragment());
        if (PreferenceManager.getInstance().getChannelCheck() == 0) {
            // When this branch is skipped the pager has three pages and index 3 does not exist.
            fragments.add(new StudentFragment().setMassView(massView));
        }
        viewPager = findViewById(R.id.viewPager_hall);
        viewPager.setAdapter(new FragmentPageAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(page);
        // ViewPager treats any limit below 1 as its default of 1, so neighbouring pages are still
        // kept alive.
        viewPager.setOffscreenPageLimit(0);
    }

    /**
     * Serves pages from the fixed list built in initPager; the list is not changed afterwards.
     */
    private class FragmentPageAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragmentList;

        public FragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList != null && fragmentList.size() != 0 ? fragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragmentList != null && fragmentList.size() != 0 ? fragmentList.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as moved on notifyDataSetChanged, so
            // it rebuilds them instead of keeping the old ones.
            return POSITION_NONE;
        }
    }

    /**
     * Highlights tab 0 to 3 and greys the rest; any other value leaves all four inactive and hides
     * massView.
     */
    private void setMenu(int page) {
        findViewById(R.id.favNavLine).setVisibility(page == 0 ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.fansNavLine).setVisibility(page == 1 ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.friendNavLine).setVisibility(page == 2 ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.studentNavLine).setVisibility(page == 3 ? View.VISIBLE : View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_favNav)).setTextColor(page == 0 ? getResources().getColor(R.color.global_color) : getResources().getColor(R.color.black9));
        ((TextView) findViewById(R.id.tv_fansNav)).setTextColor(page == 1 ? getResources().getColor(R.color.global_color) : getResources().getColor(R.color.black9));
        ((TextView) findViewById(R.id.tv_friendNav)).setTextColor(page == 2 ? getResources().getColor(R.color.global_color) : getResources().getColor(R.color.black9));
        ((TextView) findViewById(R.id.tv_studentNav)).setTextColor(page == 3 ? getResources().getColor(R.color.global_color) : getResources().getColor(R.color.black9));
        massView.setVisibility(page == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the nav in step when the user swipes instead of tapping.
        setMenu(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.favNav:
                // The nav is updated at once; onPageSelected then runs setMenu again only if the
                // page actually changes.
                setMenu(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.fansNav:
                setMenu(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.friendNav:
                setMenu(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.studentNav:
                setMenu(3);
                viewPager.setCurrentItem(3);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The current item can be 3 only when the student page was added, so fragments.get(3)
        // exists here. StudentFragment opens the homepage through
        // requireActivity().startActivityForResult, so that result arrives at this activity and
        // must be passed on by hand.
        if (viewPager.getCurrentItem() == 3) {
            Fragment studentFragment = fragments.get(3);
            if (studentFragment instanceof StudentFragment) {
                studentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }
}
