/*
 * Shows ranking boards as ViewPager pages with a tab strip and a sliding indicator, built from the
 * rank list of the menu configuration. onCreateView builds the view and the child fragments once.
 * onActivityCreated asks IndexHelper for the config when no ranks are loaded. setData then fills
 * mRankList, gives each page fragment its rank's children, refreshes the adapter and tabs, picks
 * the starting page and places the indicator. mRankList drives the page count and titles while
 * fragments supplies the pages, so fragments must be at least as long as mRankList.
 */
package com.pelvonor.chat.modules.rank;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.XiaMiTabLayout;
import com.pelvonor.chat.model.MenuConfigModel;
import com.pelvonor.chat.modules.index.IndexHelper;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RankFragment extends BaseFragment {
    /**
     * Reused across onCreateView calls, so a recreated view keeps the same pages and loaded data
     * instead of inflating again.
     */
    private View contentView;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private List<MenuConfigModel.Rank> mRankList = new ArrayList<>();
    private XiaMiTabLayout tabLayout;
    private View pagerIndicator;
    /**
     * Pixels the indicator moves per page, set to one tab's text width in setPagerIndicator; zero
     * until then.
     */
    private float tx;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_rank, container, false);
            initChildFragments();
            initView();
        }
        return contentView;
    }

    private void initChildFragments() {
        // Five pages are preallocated; setData indexes fragments by rank position and adds
        // further pages when a config has more than five ranks.
        for (int i = 0; i < 5; i++) {
            fragments.add(new RankChildrenFragment());
        }
    }

    private void initView() {
        if (Build.VERSION.SDK_INT >= 19) {
            View topLine = contentView.findViewById(R.id.topLine);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) topLine.getLayoutParams();
            linearParams.topMargin = ScreenUtil.getStatusBarHeight(getContext());
            topLine.setLayoutParams(linearParams);
        }

        viewPager = contentView.findViewById(R.id.viewPager);
        // Four pages on each side stay alive, so with up to five ranks no page fragment is
        // destroyed while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Relies on setData growing fragments to at least the rank count before it
                // notifies the adapter.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return mRankList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mRankList.get(position).getLabel();
            }
        });

        pagerIndicator = contentView.findViewById(R.id.viewPagerIndicator);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The offset follows the swipe: with tx 120 px, position 1 and offset 0.5, the
                // indicator sits at 180 px.
                pagerIndicator.setTranslationX(tx * position + tx * positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout = contentView.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only an empty list triggers loading, so a re-attached fragment that kept its ranks does
        // not reload. IndexHelper answers from its cache when it can.
        if (mRankList.isEmpty()) {
            IndexHelper.getInstance().getMenuConfig(getContext(), menuConfig -> setData(menuConfig));
        }
    }

    private void setData(String responseJson) {
        mRankList.clear();
        MenuConfigModel config = JSONUtil.fromJSON(responseJson, MenuConfigModel.class);
        List<MenuConfigModel.Rank> rank = config.getRank();
        if (rank != null) {
            mRankList.addAll(rank);
            for (int i = 0; i < mRankList.size(); i++) {
                // Each rank's children are copied into an ArrayList, which is Serializable, so
                // they can be passed under the "tabs" key.
                ArrayList<?> tabs = new ArrayList<>(mRankList.get(i).getChildren());
                Bundle bundle = new Bundle();
                bundle.putSerializable("tabs", tabs);
                if (i >= fragments.size()) {
                    fragments.add(new RankChildrenFragment());
                }
                // Existing page fragments are reused; only their arguments are replaced.
                fragments.get(i).setArguments(bundle);
            }
        }
        Objects.requireNonNull(viewPager.getAdapter()).notifyDataSetChanged();
        tabLayout.notifyDataSetChanged();
        // Starts on the first rank whose pick is "1", else on page 0. For example, picks "0", "1",
        // "1" give page 1.
        int firstPage = 0;
        for (int i = 0; i < mRankList.size(); i++) {
            if (TextUtils.equals(mRankList.get(i).getPick(), "1")) {
                firstPage = i;
                break;
            }
        }
        final int index = firstPage;
        // Posted so the page change runs after the pager and tabs have handled the new count.
        viewPager.post(() -> viewPager.setCurrentItem(index));
        setPagerIndicator();
    }

    private void setPagerIndicator() {
        // Checks fragments, which always holds at least five entries, so the indicator is shown
        // even when no ranks loaded.
        pagerIndicator.setAlpha(fragments.size() == 0 ? 0 : 1);
        int width = (int) tabLayout.getTextViewWidth();
        // The left margin puts the indicator at the first tab's middle minus 5 dp. A 200 px tab at
        // 3x density gives 100 - 15 = 85 px.
        int center = width / 2 - OtherUtils.dpToPx(5);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) pagerIndicator.getLayoutParams();
        lp.leftMargin = center;
        pagerIndicator.setLayoutParams(lp);
        tx = width;
    }
}
