/*
 * Builds a tab strip of CheckBox views over a ViewPager of IndexDynamicChildFragment pages, and a
 * button that opens DynamicAddActivity. newInstance packs the menu children and a top-area height
 * into the arguments. onCreateView inflates the view once, and initView sets up a pager adapter
 * backed by fragmentList. The first onResume calls load, which reads the tabs, or makes a single
 * default tab, and passes them to setTabs. setTabs creates one CheckBox and one page per child,
 * and changeTab selects the picked one. A tab's tag is its index in fragmentList, so the tab order
 * and the page order must stay the same.
 */
package com.pelvonor.chat.modules.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.databinding.FragmentIndexDynamicBinding;
import com.pelvonor.chat.model.SystemSkinModel;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.refactor.base.PageMappingManager;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 动态
 */
public class IndexDynamicFragment extends BaseFragment implements ShowAndDynamicListener {

    /**
     * Kept for the fragment's whole life, because onCreateView inflates only the first time and
     * then returns the same root view.
     */
    private FragmentIndexDynamicBinding binding;
    private Context context;

    /**
     * Backing list for the adapter; entry i is the page for the tab whose tag is i.
     */
    private ArrayList<Fragment> fragmentList;
    private FragmentPagerAdapter adapter;
    private LinearLayout.LayoutParams tabLayoutParams;

    /**
     * The cast relies on setTabs storing an Integer index as every tab's tag.
     */
    private View.OnClickListener tabClickListener = v -> changeTab((int) v.getTag());

    private int leftRightPadding = ScreenUtil.dip2px(10);
    private int topBottomPadding = ScreenUtil.dip2px(4);
    int margin = ScreenUtil.dip2px(10);
    /**
     * Guard so the binding is inflated and initView runs only once per fragment instance.
     */
    private boolean onCreateView = false;

    /**
     * If the menu has no children, no arguments are set, so topLayout gets height 0 and load falls
     * back to its default tab.
     */
    public static Fragment newInstance(SystemSkinModel.Menu menu) {
        IndexDynamicFragment indexDynamicFragment = new IndexDynamicFragment();
        if (!menu.getChildren().isEmpty()) {
            Bundle bundle = new Bundle();
            // The children are copied into an ArrayList, which implements Serializable, so the
            // list can be stored in the Bundle.
            bundle.putSerializable("tabs", new ArrayList<>(menu.getChildren()));
            // Status bar height plus 60dp, applied to topLayout in initView.
            bundle.putInt("topHeight", ScreenUtil.statusBarHeight + OtherUtils.dpToPx(60));
            indexDynamicFragment.setArguments(bundle);
        }
        return indexDynamicFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getContext();
        if (!onCreateView) {
            onCreateView = true;
            binding = FragmentIndexDynamicBinding.inflate(getLayoutInflater(), container, false);
            initView();
        }
        return binding.getRoot();
    }

    private void initView() {
        // 顶部区域高度（含状态栏）
        ViewGroup.LayoutParams lp = binding.topLayout.getLayoutParams();
        // Falls back to 0 when the fragment was created without arguments.
        lp.height = getArguments() != null ? getArguments().getInt("topHeight", 0) : 0;
        binding.topLayout.setLayoutParams(lp);

        // One LayoutParams instance is shared by every tab; weight 1 splits the spare width
        // evenly, and the right margin spaces the tabs apart.
        tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tabLayoutParams.weight = 1;
        tabLayoutParams.rightMargin = margin;

        fragmentList = new ArrayList<>();
        // Keeps up to three pages on each side of the current one alive instead of destroying
        // them.
        binding.viewPager.setOffscreenPageLimit(3);
        // With this behavior only the visible page reaches the resumed state, so child pages can
        // tell when they are on screen.
        adapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        binding.viewPager.setAdapter(adapter);

        // 动态添加动态
        binding.vDynamic.setOnClickListener(v -> {
            // The click is logged before the add screen is launched.
            UploadActionUtils.INSTANCE.addAction("dynamic:add", "动态-添加", "click");
            startActivity(new Intent(context, DynamicAddActivity.class));
        });
    }

    protected void setPageMapping() {
        PageMappingManager.INSTANCE.setPageMapping(getClass().getSimpleName());
    }

    /**
     * Limits load to the first resume, so the tabs are not rebuilt on every return to this screen.
     */
    private boolean onResumeFirst = true;

    public void onResume() {
        super.onResume();
        if (onResumeFirst) {
            onResumeFirst = false;
            load();
        }
    }

    private void load() {
        // Clears old tabs and pages first, so a rebuild cannot leave duplicates next to each
        // other.
        binding.tabLayout.removeAllViews();
        fragmentList.clear();

        Bundle bundle = getArguments();
        List<SystemSkinModel.Menu.Children> list = null;
        if (bundle != null) {
            list = (List<SystemSkinModel.Menu.Children>) bundle.getSerializable("tabs");
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // When there are no children, one tab labelled with R.string.all is made, so the pager
        // always has at least one page.
        if (list.isEmpty()) {
            SystemSkinModel.Style s = new SystemSkinModel.Style(getString(R.string.all), "", "", "", "", "", "", null);
            SystemSkinModel.Menu.Children c = new SystemSkinModel.Menu.Children("1", "all", s, Collections.emptyList());
            list.add(c);
        }
        setTabs(list);
    }

    private void setTabs(List<SystemSkinModel.Menu.Children> list) {
        int pick_position = 0;
        for (int i = 0; i < list.size(); i++) {
            SystemSkinModel.Menu.Children item = list.get(i);

            // tab
            CheckBox checkBox = new CheckBox(getContext());
            // The bottom padding is a quarter larger than the top; for example, a top padding of
            // 12px gives a bottom padding of 15px.
            checkBox.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, (int) (topBottomPadding / 4.0f * 5.0f));
            checkBox.setMinHeight(0);
            checkBox.setMinWidth(0);
            // Removes the check mark, so the tab shows only its text and the background set by
            // changeTab.
            checkBox.setButtonDrawable(null);
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            checkBox.setFocusable(true);
            checkBox.setClickable(true);
            // The index stored here is read back by tabClickListener to select this tab and its
            // page.
            checkBox.setTag(i);
            checkBox.setText(item.getStyle().getLabel());
            checkBox.setOnClickListener(tabClickListener);
            binding.tabLayout.addView(checkBox, tabLayoutParams);

            // fragment
            IndexDynamicChildFragment fragment = new IndexDynamicChildFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", item.getName());
            fragment.setArguments(bundle);
            fragmentList.add(fragment);

            // The last child with pick "1" wins; if none has it, the first tab is selected.
            if (TextUtils.equals(item.getPick(), "1")) pick_position = i;
        }
        // A single tab is hidden, because there is nothing to switch between.
        binding.tabLayout.setVisibility(list.size() < 2 ? View.GONE :View.VISIBLE);
        // Notifying before changeTab lets the pager know the new page count before it is asked to
        // move to a position.
        adapter.notifyDataSetChanged();
        changeTab(pick_position);
    }

    /**
     * Styles the tab at position as selected and the others as plain, then shows that page. The
     * cast assumes every child of tabLayout is a CheckBox.
     */
    private void changeTab(int position) {
        int childCount = binding.tabLayout.getChildCount();
        for (int i = 0, j = 0; i < childCount; i++) {
            CheckBox checkBox = (CheckBox) binding.tabLayout.getChildAt(i);
            if (position == j) {
                checkBox.setBackgroundResource(R.drawable.shape_corners_solid_f2f4f7);
                checkBox.setTextColor(ContextCompat.getColor(context, R.color.gray_3));
                checkBox.setTypeface(checkBox.getTypeface(), Typeface.BOLD);
                checkBox.setChecked(true);
            } else {
                checkBox.setBackgroundResource(R.color.transparent);
                checkBox.setTextColor(ContextCompat.getColor(context, R.color.gray_9));
                checkBox.setTypeface(checkBox.getTypeface(), Typeface.NORMAL);
                checkBox.setChecked(false);
            }
            j++;
        }
        // false jumps straight to the page without a smooth scroll.
        binding.viewPager.setCurrentItem(position, false);
    }

    /**
     * state is passed straight to setVisibility, so callers give View.VISIBLE, View.INVISIBLE or
     * View.GONE.
     */
    @Override // ShowAndDynamicListener
    public void onShowAddDynamic(int state) {
        binding.vDynamic.setVisibility(state);
    }

}
