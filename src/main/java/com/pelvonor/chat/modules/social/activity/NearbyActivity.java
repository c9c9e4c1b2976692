/*
 * Hosts a tabbed pager of nearby lists built from the DisplayConfig passed in the launching
 * intent's extras under "displayConfig". Each menu entry becomes one tab title and one
 * NearbyFragment. The field nearbyFragment follows the current page, and the header's filter icon,
 * its group-chat text, the filter dialog's results and activity results all go to that fragment.
 * On each page change, the header controls are shown or hidden from that entry's flags, and the
 * fragment reloads for the entry's name. onCreate wires the header and pager before intent() fills
 * the adapter, because intent() uses the adapter, the tab indicator and the header.
 */
package com.pelvonor.chat.modules.social.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.HeadLayout;
import com.pelvonor.chat.customview.NoScrollViewPager;
import com.pelvonor.chat.model.DisplayConfig;
import com.pelvonor.chat.model.NearConfig;
import com.pelvonor.chat.modules.search.SearchActivity2;
import com.pelvonor.chat.modules.social.fragment.NearbyFragment;
import com.pelvonor.chat.modules.social.popwindow.NearbyFilterDialog;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class NearbyActivity extends BaseActivity implements NearbyFilterDialog.NearbyFilterListener, View.OnClickListener, ViewPager.OnPageChangeListener {
    private TabPageIndicator tab_indicator;
    private NoScrollViewPager mViewPager;
    private HeadLayout headLayout;
    /**
     * This placeholder is replaced in intent() by the first page's fragment. Without a menu, it is
     * never handed to the adapter, so the isAdded() checks keep the header actions inert.
     */
    private NearbyFragment nearbyFragment = new NearbyFragment();
    private NearbyFilterDialog nearbyFilterDialog;
    private NearbyFragmentStatePagerAdapter adapter;
    private ArrayList<String> pageTitle = new ArrayList<>();
    private TextView mRightTxtView;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Lines up index by index with pageTitle and fragmentList. It stays null when the extras carry
     * no usable menu, and in that case the pager has no pages to select.
     */
    private List<DisplayConfig.NearBean.MenuBean> menu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);
        if (nearbyFilterDialog == null) {
            nearbyFilterDialog = new NearbyFilterDialog();
        }
        headLayout = (HeadLayout) findViewById(R.id.head);
        // Both header controls start hidden; setMass and setFilter reveal them per menu entry.
        headLayout.setRightImgVisibility(View.GONE);
        headLayout.setRightTxtVisibility(View.GONE);
        headLayout.setBackClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headLayout.setRightImgClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only once the current page is attached and has a NearConfig.
                // The dialog reports back through updateData.
                if (NearbyActivity.this.nearbyFragment != null && NearbyActivity.this.nearbyFragment.isAdded() && NearbyActivity.this.nearbyFragment.getNearConfig() != null) {
                    nearbyFilterDialog.show(NearbyActivity.this, NearbyActivity.this, NearbyActivity.this.nearbyFragment.getNearConfig());
                }

            }
        });
        mRightTxtView = headLayout.getRightTxtView();
        headLayout.getRightTxtView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the clicked TextView itself, so the fragment can restyle the group-chat
                // label it toggles.
                if (NearbyActivity.this.nearbyFragment != null && NearbyActivity.this.nearbyFragment.isAdded()) {
                    NearbyActivity.this.nearbyFragment.onGroupChatClicked((TextView) v);
                }
            }
        });
        findViewById(R.id.rl_search).setOnClickListener(this);
        initViewPager();
        intent();
        // Runs after intent() has filled the adapter, so the tab strip reflects page 0.
        tab_indicator.setCurrentItem(0);
    }

    private void initViewPager() {
        tab_indicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        mViewPager = (NoScrollViewPager) findViewById(R.id.vp_nearby);
        mViewPager.addOnPageChangeListener(this);
        adapter = new NearbyFragmentStatePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        tab_indicator.setViewPager(mViewPager);
    }

    /**
     * Appends titles and fragments in menu order, takes the header flags from the first entry,
     * then hands the same list object to the adapter. For example, a menu of three entries gives
     * three tabs, with page 0 current.
     */
    private void intent() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            DisplayConfig displayConfig = (DisplayConfig) extras.getSerializable("displayConfig");
            if (displayConfig != null && displayConfig.getNear() != null && displayConfig.getNear().getMenu() != null && displayConfig.getNear().getMenu().size() > 0) {
                menu = displayConfig.getNear().getMenu();
                for (DisplayConfig.NearBean.MenuBean menu : menu) {
                    pageTitle.add(menu.getLabel());
                    fragmentList.add(NearbyFragment.newInstance(menu.getName()));
                }
                // Expects non-null mass and filter strings. Only "1" shows the matching control.
                setMass(menu.get(0).getMass());
                setFilter(menu.get(0).getFilter());
                nearbyFragment = (NearbyFragment) fragmentList.get(0);
                // The adapter keeps this very list, so instantiateItem's write-backs also update
                // fragmentList here.
                adapter.addAll(fragmentList);
                adapter.notifyDataSetChanged();
                tab_indicator.notifyDataSetChanged();
            }
        }
    }


    /**
     * Pages are read from the list handed in by addAll, and titles come from the outer pageTitle.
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
            // Returns null for an empty list, but getCount is then 0, so the pager never asks.
            return fragmentList != null && fragmentList.size() != 0 ? fragmentList.get(position) : null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // After a restore the pager hands back its own fragment, so the list and the current
            // page follow that instance.
            if (fragmentList != null && position < fragmentList.size() && fragmentList.get(position) != item) {
                // nearbyFragment is redirected only when it pointed at the stale instance at this
                // position. This keeps the header actions aimed at the attached fragment.
                if (nearbyFragment == fragmentList.get(position)) {
                    nearbyFragment = (NearbyFragment) item;
                }
                fragmentList.set(position, (Fragment) item);
            }
            return item;
        }

        @Override
        public int getCount() {
            return fragmentList == null || fragmentList.size() == 0 ? 0 : fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged,
            // so the pages filled in by intent() replace whatever was there.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitle.get(position);
        }
    }

    @Override
    public void updateData(NearConfig nearConfig) {
        if (nearbyFragment != null && nearbyFragment.isAdded()) {
            nearbyFragment.reloadData(nearConfig);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                startActivity(new Intent(NearbyActivity.this, SearchActivity2.class));
                break;
        }
    }

    public void setMass(String mass) {
        // For example, "0" or any value other than "1" hides the group-chat text.
        headLayout.setRightTxtVisibility(mass.equals("1") ? View.VISIBLE : View.GONE);
    }

    public void setFilter(String filter) {
        headLayout.setRightImgVisibility(filter.equals("1") ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the current page's fragment receives results.
        if (nearbyFragment != null) {
            nearbyFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (mRightTxtView != null) {
            mRightTxtView.setTextColor(getResources().getColor(R.color.black8));
            mRightTxtView.setText(getString(R.string.group_chat));
        }
        setMass(menu.get(position).getMass());
        setFilter(menu.get(position).getFilter());
        // getItem returns the list entry, which instantiateItem keeps in step with the live
        // fragment.
        nearbyFragment = (NearbyFragment) ((NearbyFragmentStatePagerAdapter) mViewPager.getAdapter()).getItem(position);
        nearbyFragment.cancelGroupChat();
        nearbyFragment.reloadData(menu.get(position).getName());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
