package com.pelvonor.chat.modules.room.fragments;

import com.pelvonor.chat.customview.BaseFragment;

/**
 * Description; 基础房Fragment
 */
public class BaseRoomFragment extends BaseFragment {
}
