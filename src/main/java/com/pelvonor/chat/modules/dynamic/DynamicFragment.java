/*
 * Shows a tabbed pager of DynamicChildFragment pages whose tabs come from the "dynamic" entries of
 * a menu config fetched through SystemSkinHelper. onCreateView inflates the layout once and caches
 * it, then wires the pager adapter to the tab layout while mIndexList is still empty, so the
 * adapter starts with zero pages. On a resume that finds the list empty, loadMenuConfig runs and
 * setData fills the list, refreshes tabs and adapter, selects the picked page and sizes the
 * sliding indicator. The per-page indicator step tx is shared between setPagerIndicator and the
 * page-scroll listener.
 */
package com.pelvonor.chat.modules.dynamic;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonSyntaxException;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.XiaMiTabLayout;
import com.pelvonor.chat.model.MenuConfigModel;
import com.pelvonor.chat.modules.index.SystemSkinHelper;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 动态
 */
public class DynamicFragment extends BaseFragment {

    private XiaMiTabLayout tabLayout;
    private ViewPager viewPager;
    private View pagerIndicator;
    /**
     * Pixels the indicator moves per page. It stays zero until setPagerIndicator runs, so
     * scrolling before the config loads leaves the indicator at its start.
     */
    private float tx;

    /**
     * Fragments are reused by page position across getItem calls, and the list only grows after
     * initChildFragments.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Tab entries that drive getCount, the page titles and the "type" argument of each page.
     */
    private ArrayList<MenuConfigModel.Children> mIndexList = new ArrayList<>();

    private View contentView; // 缓存fragment view
    /**
     * Cleared only by a resume that finds the list non-empty, so every resume while the list is
     * still empty, such as after onError or a parse failure, calls loadMenuConfig again.
     */
    private boolean onResumeFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Returning the cached view keeps the tabs, pager and loaded list when the view is
        // requested again. Without it initChildFragments would run again and reset the child list.
        if (null != contentView) {
            return contentView;
        }
        contentView = inflater.inflate(R.layout.fragment_dynamic, container, false);
        initChildFragments();
        initView();
        return contentView;
    }

    /**
     * The list starts with three child fragments. getItem indexes this list by page position,
     * and adds more when a menu config has more than three "dynamic" children.
     */
    private void initChildFragments() {
        fragments.clear();
        fragments.add(new DynamicChildFragment());
        fragments.add(new DynamicChildFragment());
        fragments.add(new DynamicChildFragment());
    }

    private void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View topLine = contentView.findViewById(com.pelvonor.chat.refactor.R.id.topLine);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();
            // Moves the top line below the status bar. The cast needs the line's parent to be a
            // ConstraintLayout.
            params.topMargin = ScreenUtil.getStatusBarHeight(getContext());
            topLine.setLayoutParams(params);
        }

        pagerIndicator = contentView.findViewById(R.id.viewPagerIndicator);
        viewPager = contentView.findViewById(R.id.viewPager);
        tabLayout = contentView.findViewById(R.id.tabLayout);
        // The adapter is set before setupWithViewPager so the tab layout can read page titles from
        // it.
        setViewPager();
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setViewPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: with tx 120, position 1 and offset 0.5, the indicator moves to 120 + 60
                // = 180 pixels.
                pagerIndicator.setTranslationX(tx * position + (tx * positionOffset));
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The entry is read before the list grows, and getCount keeps position below
                // mIndexList.size().
                MenuConfigModel.Children index = mIndexList.get(position);
                // Example: with five children, a request for position 4 grows the list from three
                // fragments to five.
                while (fragments.size() <= position) {
                    fragments.add(new DynamicChildFragment());
                }
                Fragment fragment = fragments.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("type", index.getName());
                // The new bundle replaces any earlier arguments, so each page's "type" is the name
                // of the child at its position.
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return mIndexList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mIndexList.get(position).getLabel();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the pager drop and request every page again on
                // notifyDataSetChanged, so a new config rebuilds all pages.
                return PagerAdapter.POSITION_NONE;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (onResumeFirst) {
            if (mIndexList.isEmpty()) {
                loadMenuConfig();
            } else {
                onResumeFirst = false;
            }
        }
    }

    // 加载 menu config
    private void loadMenuConfig() {
        SystemSkinHelper.getInstance().getSystemSkin(new SystemSkinHelper.ISystemSkinCallBack() {
            @Override
            public void onSystemSkin(String systemSkin) {
                try {
                    // Only JsonSyntaxException is caught here; any other exception thrown while
                    // parsing or laying out the tabs propagates.
                    setData(systemSkin);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void setData(String jsonStr) {
        // Clearing first makes a repeated call replace the tabs rather than append to them.
        mIndexList.clear();
        MenuConfigModel model = JSONUtil.fromJSON(jsonStr, MenuConfigModel.class);
        List<MenuConfigModel.Index> indexList = model.getIndex();
        if (indexList != null) {
            for (MenuConfigModel.Index index : indexList) {
                if ("dynamic".equals(index.getType())) {
                    // Children of every "dynamic" entry are joined in config order.
                    mIndexList.addAll(index.getChildren());
                }
            }
        }

        // With no dynamic children, a single picked tab named "all" is used so the pager never has
        // zero pages after loading.
        if (mIndexList.isEmpty()) {
            MenuConfigModel.Children children = new MenuConfigModel.Children();
            children.setLabel("动态");
            children.setName("all");
            children.setPick("1");
            mIndexList.add(children);
        }

        tabLayout.notifyDataSetChanged();

        // 默认选中
        int pickPosition = 0;
        // The first entry whose pick is "1" wins, and 0 is kept when none matches. Example: picks
        // "0", "1", "1" select position 1.
        for (int i = 0; i < mIndexList.size(); i++) {
            MenuConfigModel.Children children = mIndexList.get(i);
            if (TextUtils.equals(children.getPick(), "1")) {
                pickPosition = i;
                break;
            }
        }

        // The adapter is notified before setCurrentItem so the pager already knows the new page
        // count when the selection is applied.
        Objects.requireNonNull(viewPager.getAdapter()).notifyDataSetChanged();

        viewPager.setCurrentItem(pickPosition);

        setPagerIndicator();
    }

    private void setPagerIndicator() {
        // The indicator is hidden when there are no tabs.
        pagerIndicator.setAlpha(mIndexList.size() == 0 ? 0 : 1f);
        int textWidth = (int) tabLayout.getTextViewWidth();
        // Centers the indicator under the first tab. Example: if 5dp is 15 pixels, a 120 pixel
        // text width gives a left margin of 60 − 15 = 45.
        int marginLeft = (textWidth / 2 - OtherUtils.dpToPx(5));
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) pagerIndicator.getLayoutParams();
        layoutParams.leftMargin = marginLeft;
        pagerIndicator.setLayoutParams(layoutParams);
        // Each page step equals the tab text width, which the scroll listener multiplies by the
        // page position.
        this.tx = textWidth;

    }

}
