package com.pelvonor.chat.modules.room.fragments;

import com.pelvonor.chat.customview.BaseFragment;

/**
 * Description; 基础房Fragment
 */
public class BaseRoomFragment extends BaseFragment {

    /**
     * Room fragments inflate their own views in onCreateView; there is no page layout to wrap.
     */
    public int getLayoutId() {
        return 0;
    }
}
