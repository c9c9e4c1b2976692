package com.pelvonor.chat.modules.room.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelvonor.chat.databinding.FragmentLiveRoomBinding;
import com.pelvonor.chat.modules.room.FragmentOnActivityCreated;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.presenters.LiveRoomPresenter;
import com.pelvonor.chat.refactor.base.PageMappingManager;

/**
 * The live (video) room layer that BaseRoomActivity shows over the video views. It inflates
 * fragment_live_room and hands its root to the live presenter's WidgetsHelper, which looks up and
 * drives every widget. Callers wait for getOnActivityCreated(), or register a
 * FragmentOnActivityCreated, before they touch the presenter's widgets.
 */
public class LiveRoomFragment extends BaseRoomFragment {

    private BaseRoomHelper baseRoomHelper;
    private FragmentLiveRoomBinding binding;
    private FragmentOnActivityCreated fragmentOnActivityCreated;
    /**
     * True once the views are handed to the presenter; stays true for the room's lifetime.
     */
    private boolean onActivityCreated = false;

    /**
     * Registers this fragment with the room helper, which makes the live presenter for it.
     */
    public void setBaseRoomHelper(BaseRoomHelper roomHelper) {
        this.baseRoomHelper = roomHelper;
        roomHelper.setLiveRoomFragment(this);
    }

    public boolean getOnActivityCreated() {
        return onActivityCreated;
    }

    public void setFragmentOnActivityCreated(FragmentOnActivityCreated fragmentOnActivityCreated) {
        this.fragmentOnActivityCreated = fragmentOnActivityCreated;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLiveRoomBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LiveRoomPresenter presenter = baseRoomHelper == null ? null : baseRoomHelper.getLiveRoomPresenter();
        if (presenter == null) {
            return;
        }
        if (presenter.getActivity() == null) {
            presenter.setActivity(getActivity());
        }
        presenter.getWidgetsHelper().setRootView(binding.getRoot());
        presenter.init();
        onActivityCreated = true;
        if (fragmentOnActivityCreated != null) {
            fragmentOnActivityCreated.onActivityCreated();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageMappingManager.INSTANCE.setPageMapping(getClass().getSimpleName());
    }
}
