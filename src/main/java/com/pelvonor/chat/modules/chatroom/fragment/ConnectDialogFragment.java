package com.pelvonor.chat.modules.chatroom.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.pelvonor.chat.modules.room.widgets.CurrentConnectMicListDialog;

/**
 * The anchor's list of users on the mic, on the older push screen, as a fragment the screen
 * toggles and refreshes when the mic list changes. The list itself is CurrentConnectMicListDialog.
 */
public class ConnectDialogFragment extends DialogFragment {

    private Activity activity;
    private CurrentConnectMicListDialog micListDialog;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        micListDialog = new CurrentConnectMicListDialog(activity != null ? activity : getActivity());
        return micListDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // show(Activity) also fetches the current list.
        micListDialog.show(activity != null ? activity : getActivity());
    }

    public void updateMicList() {
        if (micListDialog != null) {
            micListDialog.updateMicList();
        }
    }
}
