/*
 * Hosts a two-page home screen: a pager that cannot be swiped holds an IndexFragment2 and a
 * CityWideFragment, and two title text views switch between them while flipping their text colors
 * and the visibility of the search and filter areas. The root view is inflated once, then reused
 * on later onCreateView calls after being detached from any old parent. The search and ranking
 * controls open their activities and record a tracking event. Permission and activity results go
 * to whichever page is current, and the adapter writes restored page instances back into the
 * shared list so these forwards reach the live page.
 */
package com.pelvonor.chat.modules.social.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.NoScrollViewPager;
import com.pelvonor.chat.model.DisplayConfig;
import com.pelvonor.chat.modules.live.RankActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.search.SearchActivity2;
import com.pelvonor.chat.utils.BuriedPointHelper;

import java.util.ArrayList;
import java.util.List;

public class MainHomePageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private View rootView;
    /**
     * Index 0 holds IndexFragment2 and index 1 holds CityWideFragment. The adapter, refreshTop and
     * both result forwards read this list by pager position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private RelativeLayout rl_title;
    private Context mContext;
    private View rl_ranking, ll_right, iv_filter;
    private TextView tv_title1, tv_title2, tv_group_chat;
    private NoScrollViewPager mViewPager;
    private MainHomePageFragmentStatePagerAdapter adapter;
    private View ll_search;
    private DisplayConfig displayConfig;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so onClick can start activities; it is set on attach, before onCreateView runs.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ((MainActivity) getActivity()).showStatusBar();
        // Only the first call inflates and builds the pages, so a recreated view reuses the same
        // views. Running initViewPager again would append a second pair of pages to fragmentList.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_room_awarded_today, null);
            initView();
            initViewPager();
        }
        // The cached view may still sit in the previous container, and Android throws if a view
        // that already has a parent is added to another one.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        rl_title = rootView.findViewById(R.id.rl_rightAvatar_VipLevel);
        rl_ranking = rootView.findViewById(R.id.rl_live1);//排行图标
        rl_ranking.setOnClickListener(this);
        tv_title1 = rootView.findViewById(R.id.tv_speed_dating_label);//恋爱
        tv_title1.setOnClickListener(this);
        tv_title2 = rootView.findViewById(R.id.tv_start_live);//风尚
        tv_title2.setOnClickListener(this);
        // The second title starts hidden, but its case in onClick still switches to page 1 if the
        // view becomes visible.
        tv_title2.setVisibility(View.GONE);
        ll_right = rootView.findViewById(R.id.ll_personal_profile);//用户列表过滤排序
        iv_filter = rootView.findViewById(R.id.iv_dampView_bg);//用户列表过滤排序
        tv_group_chat = rootView.findViewById(R.id.tv_gift_pop_current_page);//建群
        tv_group_chat.setOnClickListener(this);
        ll_search = rootView.findViewById(R.id.ll_profile_female);//搜索用户
        ll_search.setOnClickListener(this);
        mViewPager = rootView.findViewById(R.id.namerl);
        // With swiping off, pages change only through the setCurrentItem calls in onClick.
        mViewPager.setNoScroll(true);
    }
    private void initViewPager() {

        IndexFragment2 indexFragment2 = new IndexFragment2();
        // The title bar reaches the first page before the pager attaches it; instantiateItem
        // repeats this for instances the manager restores.
        indexFragment2.setTitleView(rl_title);

        fragmentList.add(indexFragment2);
        fragmentList.add(new CityWideFragment());
        mViewPager.addOnPageChangeListener(this);
        // The child manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        adapter = new MainHomePageFragmentStatePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
    }

    public TextView getGroupChatView() {
        return tv_group_chat;
    }

    public View getFilterView() {
        return iv_filter;
    }

    public DisplayConfig getDisplayConfig() {
        return displayConfig;
    }

    public void setDisplayConfig(DisplayConfig displayConfig) {
        this.displayConfig = displayConfig;
    }

    /**
     * Delegates only when page 0 is an IndexFragment2 and does nothing otherwise.
     */
    public void refreshTop() {
        Fragment fragment = fragmentList.get(0);
        if (fragment instanceof IndexFragment2) {
            IndexFragment2 indexFragment2 = (IndexFragment2) fragmentList.get(0);
            indexFragment2.refreshTop();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_speed_dating_label://恋爱
                // Passing false jumps without a scroll animation. Page 0 shows search and hides
                // the filter area with INVISIBLE, which keeps its space so the title row does not
                // shift.
                mViewPager.setCurrentItem(0, false);
                ll_right.setVisibility(View.INVISIBLE);
                ll_search.setVisibility(View.VISIBLE);
                tv_title1.setTextColor(getResources().getColor(R.color.black3));
                tv_title2.setTextColor(getResources().getColor(R.color.black9));
                break;
            case R.id.ll_profile_female://搜索用户

                // Starts search from the stored context, then records the tracking event.
                mContext.startActivity(new Intent(mContext, SearchActivity2.class));
                BuriedPointHelper.doBuriedPoint("29");
                break;
            case R.id.tv_start_live://风尚
                // Mirrors the page 0 case: the filter area shows, search hides, and the two title
                // colors swap.
                mViewPager.setCurrentItem(1, false);
                ll_right.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.INVISIBLE);
                tv_title1.setTextColor(getResources().getColor(R.color.black9));
                tv_title2.setTextColor(getResources().getColor(R.color.black3));
                break;
            case R.id.rl_live1://排行
                mContext.startActivity(new Intent(mContext, RankActivity.class));
                BuriedPointHelper.doBuriedPoint("28");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The empty check keeps get from failing before initViewPager has filled the list. Only
        // the current page gets the result: with item 1 showing, CityWideFragment receives it and
        // IndexFragment2 does not.
        if (!fragmentList.isEmpty()) {
            Fragment fragment = fragmentList.get(mViewPager.getCurrentItem());
            if (fragment instanceof CityWideFragment) {
                CityWideFragment cityWideFragment = (CityWideFragment) fragment;
                cityWideFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else if (fragment instanceof IndexFragment2) {
                IndexFragment2 indexFragment2 = (IndexFragment2) fragment;
                indexFragment2.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!fragmentList.isEmpty()) {
            // Same routing as the permission case, by the pager's current item.
            Fragment fragment = fragmentList.get(mViewPager.getCurrentItem());
            if (fragment instanceof CityWideFragment) {
                CityWideFragment cityWideFragment = (CityWideFragment) fragment;
                cityWideFragment.onActivityResult(requestCode, resultCode, data);
            } else if (fragment instanceof IndexFragment2) {
                IndexFragment2 indexFragment2 = (IndexFragment2) fragment;
                indexFragment2.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    class MainHomePageFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        private MainHomePageFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null only for an empty list, and getCount then reports 0, so the pager does
            // not ask for an item.
            return fragmentList != null && fragmentList.size() != 0 ? fragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragmentList != null && fragmentList.size() != 0 ? fragmentList.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE treats every page as changed, so a data-set change destroys and
            // recreates all pages.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // After recreation the manager may hand back a restored page, so the list keeps the shown instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            // A restored IndexFragment2 is a different object from the one set up in
            // initViewPager, so the title bar is handed to it again here.
            if (fragment instanceof IndexFragment2) {
                ((IndexFragment2) fragment).setTitleView(rl_title);
            }
            return fragment;
        }


    }

}
