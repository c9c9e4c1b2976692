/*
 * Shows a centered dialog for closing the room with four controls: close room, close camera,
 * cancel, and a close icon. The Dialog is built on the first show and reused. Every control
 * dismisses it first; close room then calls onStopRoom and close camera calls changeToVoice on the
 * RoomController's room helper. Showing and dismissing happen only while the context is an
 * Activity that is not finishing.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.OtherUtils;

public class RoomCloseDialog implements View.OnClickListener {

    /**
     * Null until the first show call builds it.
     */
    protected Dialog win;
    private Context mContext;

    public RoomCloseDialog(Context context) {
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_close_room:
                dismiss();
                RoomController.getInstance().getBaseRoomHelper().onStopRoom();
                break;
            case R.id.bt_close_camera:
                dismiss();
                RoomController.getInstance().getBaseRoomHelper().changeToVoice();
                break;
            case R.id.bt_close_cancel:
                dismiss();
                break;
            case R.id.imageView_close:
                dismiss();
                break;
        }
    }

    public void show() {
        if (win == null) {
            ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.dialog_room_close, null);
            win = new Dialog(mContext, R.style.dialog);
            win.requestWindowFeature(Window.FEATURE_NO_TITLE);
            win.setContentView(view);
            win.getWindow().setWindowAnimations(R.style.CustomEditDialogAnim);
            win.setCanceledOnTouchOutside(false);
            win.getWindow().setGravity(Gravity.CENTER);
            // Fixed at 260 dp wide with content height; touches outside do not cancel it.
            win.getWindow().setLayout(OtherUtils.dpToPx(260), WindowManager.LayoutParams.WRAP_CONTENT);
            win.findViewById(R.id.bt_close_room).setOnClickListener(this);
            win.findViewById(R.id.bt_close_camera).setOnClickListener(this);
            win.findViewById(R.id.bt_close_cancel).setOnClickListener(this);
            win.findViewById(R.id.imageView_close).setOnClickListener(this);
        }

        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            win.show();
        }
    }

    private void dismiss() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            win.dismiss();
        }
    }
}
