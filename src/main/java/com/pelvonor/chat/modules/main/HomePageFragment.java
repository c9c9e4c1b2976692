/*
 * Hosts three child pages (online one-to-one, ranking, dynamic feed) in the fl_homepage container
 * and switches between them from a radio group. initView finds or creates the three fragments
 * once, wires the radio buttons and top-bar icons, and shows page 0. Each radio change goes
 * through onCheckedChanged to setMenu, which updates the top-bar icons and button selection and
 * then calls changPage. changPage hides the other two fragments and shows the chosen one, adding
 * it under its tag the first time. Fragments are only hidden, never removed, so each keeps its
 * state between switches.
 */
package com.pelvonor.chat.modules.main;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.modules.dynamic.DynamicFragment;
import com.pelvonor.chat.modules.live.RankFragment;
import com.pelvonor.chat.modules.one_to_one.OneToOneFragment;
import com.pelvonor.chat.modules.search.SearchActivity;

public class HomePageFragment extends BaseLazyFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;
    /**
     * Child fragment manager set in initView; changPage uses it, so setMenu must not run before
     * initView.
     */
    private FragmentManager fm;
    private DynamicFragment dynamicFragment;
    private RankFragment rankFragment;
    private OneToOneFragment oneToOneFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(R.layout.fragment_home_page, inflater, container, savedInstanceState);
    }

    protected void initView() {
        super.initView();
        // The three pages are taken from the manager when already there, else created, and reused by
        // every changPage call; their tags ("online", "rank", "dynamic") mark whether each is already
        // in the manager.
        fm = getChildFragmentManager();
        dynamicFragment = (DynamicFragment) fm.findFragmentByTag("dynamic");
        if (dynamicFragment == null) {
            dynamicFragment = new DynamicFragment();
        }
        rankFragment = (RankFragment) fm.findFragmentByTag("rank");
        if (rankFragment == null) {
            rankFragment = new RankFragment();
        }
        oneToOneFragment = (OneToOneFragment) fm.findFragmentByTag("online");
        if (oneToOneFragment == null) {
            oneToOneFragment = new OneToOneFragment();
        }

        radioGroup = (RadioGroup) rootView.findViewById(R.id.rg_homepage);
        radioGroup.setOnCheckedChangeListener(this);
        // Checking rb_online can fire onCheckedChanged and so setMenu(0), but RadioGroup sends no
        // event when that button is already checked, so setMenu(0) is also called directly below.
        radioGroup.check(R.id.rb_online);

        rootView.findViewById(R.id.iv_search).setOnClickListener(this);
        rootView.findViewById(R.id.dynamicAdd).setOnClickListener(this);

        setMenu(0);
    }

    @Override
    public void onClick(View v) {
        // Only the two top-bar icons register this listener; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_search://点击搜索按钮
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.dynamicAdd:
                startActivity(new Intent(getContext(), DynamicAddActivity.class));
                break;
        }
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each radio id to the page index setMenu expects; an unknown id changes nothing.
        switch (checkedId) {
            case R.id.rb_online:
                setMenu(0);
                break;
            case R.id.rb_ranking:
                setMenu(1);
                break;
            case R.id.rb_dynamic:
                setMenu(2);
                break;
        }
    }

    /**
     * 页面切换
     *
     * @param position  0 ---- 在线
     *                  1 ---- 排行
     *                  2 ---- 动态
     */
    private void setMenu(int position) {
        // On the dynamic page (2) the search icon gives way to the add-post icon; pages 0 and 1
        // show search and hide add.
        rootView.findViewById(R.id.iv_search).setVisibility(position == 2 ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.dynamicAdd).setVisibility(position == 2 ? View.VISIBLE : View.GONE);

        // Selected state follows the position, so button styles match the page even when setMenu
        // is called directly rather than from a check change.
        rootView.findViewById(R.id.rb_online).setSelected(position == 0);
        rootView.findViewById(R.id.rb_ranking).setSelected(position == 1);
        rootView.findViewById(R.id.rb_dynamic).setSelected(position == 2);
        changPage(position);
    }

    private void changPage(int i) {
        // Commits run asynchronously; flushing pending ones first lets findFragmentByTag see a
        // fragment added by an earlier switch, so a quick second switch does not add the same
        // fragment twice, which FragmentManager rejects.
        fm.executePendingTransactions();
        switch (i) {
            case 0:
                // Each case hides the other two pages and shows its own, adding it to fl_homepage
                // only when its tag is not found yet; e.g. the first tap on ranking adds "rank",
                // and later taps only show it.
                FragmentTransaction transaction1 = fm.beginTransaction();
                transaction1.hide(dynamicFragment);
                transaction1.hide(rankFragment);
                if (fm.findFragmentByTag("online") != null) {
                    // commitAllowingStateLoss does not throw once the host state is saved; such a
                    // switch may be lost on restore.
                    transaction1.show(oneToOneFragment).commitAllowingStateLoss();
                } else {
                    transaction1.add(R.id.fl_homepage, oneToOneFragment, "online").show(oneToOneFragment).commitAllowingStateLoss();
                }

                break;
            case 1:
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.hide(dynamicFragment);
                transaction.hide(oneToOneFragment);
                if (fm.findFragmentByTag("rank") != null) {
                    transaction.show(rankFragment).commitAllowingStateLoss();
                } else {
                    transaction.add(R.id.fl_homepage, rankFragment, "rank").show(rankFragment).commitAllowingStateLoss();
                }
                break;
            case 2:
                FragmentTransaction transaction2 = fm.beginTransaction();
                transaction2.hide(rankFragment);
                transaction2.hide(oneToOneFragment);
                if (fm.findFragmentByTag("dynamic") != null) {
                    transaction2.show(dynamicFragment).commitAllowingStateLoss();
                } else {
                    transaction2.add(R.id.fl_homepage, dynamicFragment, "dynamic").show(dynamicFragment).commitAllowingStateLoss();
                }
                break;
        }
    }
}
