package com.pelvonor.chat.modules.room.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelvonor.chat.databinding.FragmentVoiceRoomBinding;
import com.pelvonor.chat.modules.room.FragmentOnActivityCreated;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.presenters.VoiceRoomPresenter;
import com.pelvonor.chat.refactor.base.PageMappingManager;

/**
 * The voice (party) room layer with the mic seats that BaseRoomActivity shows. It inflates
 * fragment_voice_room and hands its root to the voice presenter's VoiceWidgetsHelper. Callers wait
 * for getOnActivityCreated(), or register a FragmentOnActivityCreated, before they touch the
 * presenter's widgets; the seat view is released when the views go.
 */
public class VoiceRoomFragment extends BaseRoomFragment {

    private BaseRoomHelper baseRoomHelper;
    private FragmentVoiceRoomBinding binding;
    private FragmentOnActivityCreated fragmentOnActivityCreated;
    private boolean onActivityCreated = false;

    /**
     * Registers this fragment with the room helper, which makes the voice presenter for it.
     */
    public void setBaseRoomHelper(BaseRoomHelper roomHelper) {
        this.baseRoomHelper = roomHelper;
        roomHelper.setVoiceRoomFragment(this);
    }

    public boolean getOnActivityCreated() {
        return onActivityCreated;
    }

    public void setFragmentOnActivityCreated(FragmentOnActivityCreated fragmentOnActivityCreated) {
        this.fragmentOnActivityCreated = fragmentOnActivityCreated;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVoiceRoomBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        VoiceRoomPresenter presenter = getPresenter();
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
    public void onDestroyView() {
        VoiceRoomPresenter presenter = getPresenter();
        if (presenter != null && onActivityCreated) {
            presenter.unInit();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageMappingManager.INSTANCE.setPageMapping(getClass().getSimpleName());
    }

    private VoiceRoomPresenter getPresenter() {
        return baseRoomHelper == null ? null : baseRoomHelper.getVoiceRoomPresenter();
    }
}
