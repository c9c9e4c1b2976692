/*
 * Hosts a two-page swipeable live section with a recommended list and a newest list, plus a tab
 * bar that stays in step with the pager. Tapping a tab switches to that page, reloads it from page
 * one and scrolls it to the top. The history and ranking buttons open their own screens, and every
 * button press also records a tracking point through BuriedPointHelper. On each resume, the
 * visible page's last load time is compared with the current time, and the page is refetched if
 * the data is more than a minute old. The root view is cached, so view setup runs only once for
 * each fragment instance.
 */
package com.pelvonor.chat.modules.live;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.modules.fav.pl.IScrollTopable;
import com.pelvonor.chat.modules.live.RankActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.utils.BuriedPointHelper;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener, IScrollTopable {
    private static final int PAGE_RECOMMENT = 0;
    private static final int PAGE_TheNew = 1;

    private View rootView;
    private ViewPager viewPager = null;
    private List<Fragment> fragmentArrayList;
    private FragmentPageAdapter adapter;

    private RecommentFragment mRecommentFragment;
    private TheNewFragment mTheNewFragment;
    private long mResumeTime;
    private long mLastTime;
    private long mDiffTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).showStatusBar();
        // The layout, listeners and pager are built only on the first call; later calls reuse the
        // cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.live_fragment, null);
            initView();
            initPager();
        }
        // The cached view can still be attached to its previous container, so it is detached
        // first; adding a view that already has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initPager() {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager_hall);
        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new RecommentFragment());
        fragmentArrayList.add(new TheNewFragment());
        // The adapter field is not set here. OutOfConnection reads it back from the pager during
        // onResume, and onClick and currentPageScroll use that stored reference.
        viewPager.setAdapter(new FragmentPageAdapter(getChildFragmentManager(), fragmentArrayList));
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // ViewPager raises any limit below 1 to its default of 1, so the neighbouring page is
        // still kept alive.
        viewPager.setOffscreenPageLimit(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab styling matched to the page after a swipe as well as after a tap.
        setMenu(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.historyNav:
                startActivity(new Intent(getActivity(), HistoryActivity.class));
                BuriedPointHelper.doBuriedPoint("33");
                break;
            case R.id.iv_ranking:
                startActivity(new Intent(getContext(), RankActivity.class));
                BuriedPointHelper.doBuriedPoint("30");
                break;
            case R.id.recommentNav:
                setMenu(0);
                viewPager.setCurrentItem(0);
                // getItem returns the list entry, and instantiateItem keeps that entry pointing at
                // the attached fragment, so the calls below reach the page that is on screen.
                mRecommentFragment = (RecommentFragment) adapter.getItem(viewPager.getCurrentItem());
                // Paging is reset to the first page before initData so the reload starts from the
                // beginning.
                mRecommentFragment.setPage(1);
                mRecommentFragment.initData();
                mRecommentFragment.scrollTop();
                BuriedPointHelper.doBuriedPoint("31");
                break;

            case R.id.theNewNav:
                setMenu(1);
                viewPager.setCurrentItem(1);
                mTheNewFragment = (TheNewFragment) adapter.getItem(viewPager.getCurrentItem());
                mTheNewFragment.setPage(1);
                mTheNewFragment.initData();
                mTheNewFragment.scrollTop();
                BuriedPointHelper.doBuriedPoint("32");
                break;
        }
    }

    private void initView() {
        rootView.findViewById(R.id.recommentNav).setOnClickListener(this);
        rootView.findViewById(R.id.theNewNav).setOnClickListener(this);
        rootView.findViewById(R.id.historyNav).setOnClickListener(this);
        rootView.findViewById(R.id.iv_ranking).setOnClickListener(this);
        setMenu(0);
    }

    /**
     * Position 0 gives the recommended label the bold, black3 selected style, and position 1 does
     * the same for the newest label. Any other value shows both labels as unselected.
     */
    private void setMenu(int position) {
        TextView tv_recomment = (TextView) rootView.findViewById(R.id.tv_recomment);
        tv_recomment.getPaint().setFakeBoldText(position == 0);
        tv_recomment.setTextColor(position == 0 ? getResources().getColor(R.color.black3):getResources().getColor(R.color.black9));

        TextView tv_thenew = (TextView) rootView.findViewById(R.id.tv_thenew);
        tv_thenew.getPaint().setFakeBoldText(position == 1);
        tv_thenew.setTextColor(position == 1 ? getResources().getColor(R.color.black3):getResources().getColor(R.color.black9));
    }

    @Override
    public void needScrollTop() {
        // Runs when the host asks this section to scroll to the top, and passes the request to
        // whichever page is visible.
        currentPageScroll(viewPager.getCurrentItem());
    }

    @Override
    public void onResume() {
        super.onResume();
        OutOfConnection();
    }

    private void currentPageScroll(int currentPage) {
        switch (currentPage) {
            case 0:
                if (viewPager.getCurrentItem() == 0) {
                    ((RecommentFragment) adapter.getItem(0)).scrollTop();
                }
                break;
            case 1:
                if (viewPager.getCurrentItem() == 1) {
                    ((TheNewFragment) adapter.getItem(1)).scrollTop();
                }
                break;
        }
    }

    // Reloads the current page if its data is older than one minute
    private void OutOfConnection() {
        // Captured before the page's own timestamp is read, so getDiffTime measures the gap up to
        // this resume.
        mResumeTime = System.currentTimeMillis();
        int currentItem = viewPager.getCurrentItem();
        // The adapter is fetched again from the pager on each resume; this is where the field used
        // by the click handlers gets assigned.
        adapter = (FragmentPageAdapter) viewPager.getAdapter();
        Fragment fragment = adapter.getItem(currentItem);
        if (fragment != null) {
            switch (currentItem) {
                case PAGE_RECOMMENT:
                    mRecommentFragment = (RecommentFragment) fragment;
                    mLastTime = mRecommentFragment.getLastTime();
                    getDiffTime();
                    // Example: last load at 100000 ms and resume at 170000 ms gives a difference
                    // of 70000, which is over 60000, so the page reloads. A last time of 0 means
                    // no load time has been recorded yet, so nothing is reloaded.
                    if(mLastTime != 0 && mDiffTime > 60 * 1000) {
                        mRecommentFragment.setPage(1);
                        mRecommentFragment.initData();
                    }
                    break;
                case PAGE_TheNew:
                    mTheNewFragment = (TheNewFragment) fragment;
                    mLastTime = mTheNewFragment.getLastTime();
                    getDiffTime();
                    if(mLastTime != 0 && mDiffTime > 60 * 1000) {
                        mTheNewFragment.setPage(1);
                        mTheNewFragment.initData();
                    }
                    break;
            }
        }
    }

    private void getDiffTime() {
        // Depends on both mResumeTime and mLastTime being set beforehand for the current page.
        mDiffTime = mResumeTime - mLastTime;
    }

    private class FragmentPageAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragmentList;

        public FragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null while the list is missing or empty; otherwise an out-of-range position
            // throws.
            return fragmentList == null || fragmentList.size() == 0 ? null : fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the fragment manager may hand back a restored page, so the list
            // keeps the instance that is actually attached.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Mirrors getItem, so an empty or missing list shows no pages.
            return fragmentList == null || fragmentList.size() == 0 ? 0 : fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page instead of
            // keeping existing ones.
            return POSITION_NONE;
        }
    }
}
