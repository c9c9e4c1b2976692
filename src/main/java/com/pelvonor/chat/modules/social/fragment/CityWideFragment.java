/*
 * Hosts a tabbed pager of nearby-user pages, one `NearbyFragment` per menu entry in the parent
 * `MainHomePageFragment`'s display config. It wires the parent's filter and group chat views to
 * whichever page is current, tracked in `nearbyFragment`. `initData`, run each time the tab
 * becomes visible, rebuilds titles and pages from the menu. `onPageSelected` moves
 * `nearbyFragment` to the new page, applies that menu entry's mass and filter flags, and reloads
 * the page. Filter dialog results arrive in `updateData`, and activity results are passed on to
 * the current page.
 */
package com.pelvonor.chat.modules.social.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.HeadLayout;
import com.pelvonor.chat.customview.NoScrollViewPager;
import com.pelvonor.chat.model.DisplayConfig;
import com.pelvonor.chat.model.NearConfig;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.search.SearchActivity2;
import com.pelvonor.chat.modules.social.popwindow.NearbyFilterDialog;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class CityWideFragment extends BaseFragment implements ViewPager.OnPageChangeListener, NearbyFilterDialog.NearbyFilterListener {
    private TabPageIndicator tab_indicator;
    private NoScrollViewPager mViewPager;
    private NearbyFragmentStatePagerAdapter adapter;
    private HeadLayout headLayout;
    private ArrayList<String> pageTitle = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Points at the page shown now. It starts as an unattached instance, so every use checks
     * `isAdded()`, and it is replaced in `initData` and `onPageSelected`.
     */
    private NearbyFragment nearbyFragment = new NearbyFragment();
    private View rootView;
    private MainHomePageFragment mainHomePageFragment;
    private List<DisplayConfig.NearBean.MenuBean> menu;
    private String type = "distance";
    private NearbyFilterDialog nearbyFilterDialog;
    private Context mContext;
    private TextView tv_search;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity) getActivity()).showStatusBar();
        // The root view is built once and reused when the fragment's view is recreated. The themed
        // inflater applies the nearby indicator style to the tab strip.
        if (rootView == null) {
            Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.StyledIndicatorsNearBy);
            LayoutInflater themedInflater = inflater.cloneInContext(contextThemeWrapper);
            rootView = themedInflater.inflate(R.layout.fragment_fav_list, null);
            initView();
            initViewPager();
        }
        // A reused root view may still be attached to the previous container. It is detached first
        // because Android rejects adding a view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            initData();
        }
    }

    private void initView() {
        // Relies on this fragment being a child of `MainHomePageFragment`, whose filter and group
        // chat views belong to the parent layout.
        mainHomePageFragment = (MainHomePageFragment) getParentFragment();
        if (mainHomePageFragment.getFilterView() != null) {
            if (nearbyFilterDialog == null) {
                nearbyFilterDialog = new NearbyFilterDialog();
            }
            mainHomePageFragment.getFilterView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens only once the current page has loaded its `NearConfig`.
                    // Until then the tap does nothing.
                    if (nearbyFragment != null && nearbyFragment.isAdded()) {
                        if (nearbyFragment.getNearConfig() != null) {
                            nearbyFilterDialog.show(mContext, CityWideFragment.this, nearbyFragment.getNearConfig());
                        }
                    }
                }
            });
        }
        if (mainHomePageFragment.getGroupChatView() != null) {
            mainHomePageFragment.getGroupChatView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nearbyFragment != null && nearbyFragment.isAdded()) {
                        nearbyFragment.onGroupChatClicked((TextView) v);
                    }
                }
            });
        }
        rootView.findViewById(R.id.rl_outside_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchActivity2.class));
            }
        });
    }

    private void initViewPager() {
        tab_indicator = (TabPageIndicator) rootView.findViewById(R.id.submenuarrow);
        mViewPager = (NoScrollViewPager) rootView.findViewById(R.id.vl_big_view);
        mViewPager.addOnPageChangeListener(this);
        adapter = new NearbyFragmentStatePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        tab_indicator.setViewPager(mViewPager);
    }

    public void initData() {
        // Each rebuild resets the group chat label, since any pending selection on the old pages
        // is dropped.
        if (mainHomePageFragment.getGroupChatView() != null) {
            mainHomePageFragment.getGroupChatView().setTextColor(getResources().getColor(R.color.black8));
            mainHomePageFragment.getGroupChatView().setText(getString(R.string.iknow));
        }
        DisplayConfig displayConfig = mainHomePageFragment.getDisplayConfig();
        // With no near menu, the pager keeps whatever pages it already had, and the parent's
        // buttons keep their visibility.
        if (displayConfig == null || displayConfig.getNear() == null || displayConfig.getNear().getMenu() == null || displayConfig.getNear().getMenu().size() <= 0) {
            return;
        }
        menu = displayConfig.getNear().getMenu();
        pageTitle.clear();
        fragmentList.clear();
        // Titles and pages are added in the same loop, so index i in `pageTitle` always labels
        // index i in `fragmentList`.
        for (DisplayConfig.NearBean.MenuBean menuBean : menu) {
            pageTitle.add(menuBean.getLabel());
            fragmentList.add(nearbyFragment.newInstance(menuBean.getName()));
        }
        // The pager adapter keeps this same list reference rather than a copy, and
        // `getItemPosition` returning `POSITION_NONE` makes the pager discard and recreate its
        // pages on this notify.
        adapter.addAll(fragmentList);
        adapter.notifyDataSetChanged();
        tab_indicator.notifyDataSetChanged();
        setMass(menu.get(mViewPager.getCurrentItem()).getMass());
        setFilter(menu.get(mViewPager.getCurrentItem()).getFilter());
        nearbyFragment = (NearbyFragment) fragmentList.get(mViewPager.getCurrentItem());
    }

    /**
     * Only "1" shows the group chat button. Any other value hides it.
     */
    public void setMass(String mass) {
        if (mainHomePageFragment.getGroupChatView() != null) {
            mainHomePageFragment.getGroupChatView().setVisibility(mass.equals("1") ? View.VISIBLE : View.GONE);
        }
    }

    public void setFilter(String filter) {
        if (mainHomePageFragment.getFilterView() != null)
            mainHomePageFragment.getFilterView().setVisibility(filter.equals("1") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (mainHomePageFragment.getGroupChatView() != null) {
            mainHomePageFragment.getGroupChatView().setTextColor(getResources().getColor(R.color.black8));
            mainHomePageFragment.getGroupChatView().setText(getString(R.string.iknow));
        }

        // `menu` is set only by a successful `initData`, and its order matches the pager's pages.
        setMass(menu.get(position).getMass());
        setFilter(menu.get(position).getFilter());
        nearbyFragment = (NearbyFragment) ((NearbyFragmentStatePagerAdapter) mViewPager.getAdapter()).getItem(position);
        // Any group selection left on the page is cancelled before it reloads with its menu name
        // as the list type.
        nearbyFragment.cancelGroupChat();
        String type = menu.get(position).getName();
        nearbyFragment.reloadData(type);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Called by the filter dialog with the chosen settings, and applied only to the page currently
     * shown.
     */
    @Override
    public void updateData(NearConfig nearConfig) {
        if (nearbyFragment != null && nearbyFragment.isAdded()) {
            nearbyFragment.reloadData(nearConfig);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (nearbyFragment != null) {
            nearbyFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Pages come from an external list handed over by `addAll`. With no list or an empty list, it
     * reports zero pages and `getItem` returns null.
     */
    class NearbyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragmentList;

        private NearbyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addAll(List<Fragment> fragmentList) {
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList == null || fragmentList.size() == 0 ? null : fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList == null || fragmentList.size() == 0 ? 0 : fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Always reports every page as removed, so each `notifyDataSetChanged` rebuilds all
            // pages from the current list.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitle.get(position);
        }
    }
}
