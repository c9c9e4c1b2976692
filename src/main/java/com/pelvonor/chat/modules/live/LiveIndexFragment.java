/*
 * Hosts two child fragments, a live list and a ranking, in one container and switches between them
 * with a two-button RadioGroup. initView reuses children the child FragmentManager already holds
 * under the tags live_list and live_rank, or else creates new ones, then shows the live list.
 * Switching only hides and shows the children, so each keeps its state while hidden.
 */
package com.pelvonor.chat.modules.live;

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

public class LiveIndexFragment extends BaseLazyFragment implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private FragmentManager fm;
    private LiveFragment liveFragment;
    private RankFragment rankFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(R.layout.live_index_fragment, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // Looking up by tag first avoids adding a second copy of a child the child manager
        // restored after recreation.
        fm = getChildFragmentManager();
        liveFragment = (LiveFragment) fm.findFragmentByTag("live_list");
        if (liveFragment == null) {
            liveFragment = new LiveFragment();
        }
        rankFragment = (RankFragment) fm.findFragmentByTag("live_rank");
        if (rankFragment == null) {
            rankFragment = new RankFragment();
        }
        radioGroup = (RadioGroup) rootView.findViewById(R.id.rg_homepage);
        radioGroup.setOnCheckedChangeListener(this);
        // check fires onCheckedChanged only when the selection changes; the explicit setMenu(0)
        // covers an already checked rb_online, and a repeated call only shows the already added
        // child.
        radioGroup.check(R.id.rb_online);
        setMenu(0);
    }

    /**
     * Empty: this fragment loads no data itself.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_online:
                setMenu(0);
                break;
            case R.id.rb_ranking:
                setMenu(1);
                break;

        }
    }

    /**
     * Marks only the chosen button as selected, then swaps the visible child.
     */
    private void setMenu(int position) {
        rootView.findViewById(R.id.rb_online).setSelected(position == 0);
        rootView.findViewById(R.id.rb_ranking).setSelected(position == 1);
        changPage(position);
    }

    private void changPage(int position) {
        // Runs pending commits first, so the tag lookups below see a child added by an earlier
        // transaction that has not run yet; without this, quick switching could add the same
        // fragment twice.
        fm.executePendingTransactions();
        switch (position) {
            case 0:
                FragmentTransaction transaction1 = fm.beginTransaction();
                transaction1.hide(rankFragment);
                // The first switch to a tab adds its fragment to fl_homepage under its tag; later
                // switches only show it. commitAllowingStateLoss lets the swap run after state is
                // saved, but that change may then not be restored.
                if (fm.findFragmentByTag("live_list") != null) {
                    transaction1.show(liveFragment).commitAllowingStateLoss();
                } else {
                    transaction1.add(R.id.fl_homepage, liveFragment, "live_list").show(liveFragment).commitAllowingStateLoss();
                }
                break;
            case 1:
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.hide(liveFragment);
                if (fm.findFragmentByTag("live_rank") != null) {
                    transaction.show(rankFragment).commitAllowingStateLoss();
                } else {
                    transaction.add(R.id.fl_homepage, rankFragment, "live_rank").show(rankFragment).commitAllowingStateLoss();
                }
                break;
        }

    }


}
