/*
 * Builds and shows, straight from the constructor, a full-screen dialog that takes a digits-only
 * entry and passes the trimmed, non-empty text to IEnterPasswordCallBack.onPassword. The back key,
 * the close icon and, when ifHidden is true, a tap on the root view all close the dialog. If
 * isClose is true, those same actions also close the room through the base helper and finish the
 * activity. closeDialog dismisses the dialog and drops its reference, so an instance is shown at
 * most once.
 */
package com.pelvonor.chat.modules.room.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.modules.room.manager.RoomController;

public class EnterPasswordDialog {

    private Dialog mDialog;
    private TextView mTitle;
    private EditText mEditText;
    private TextView mComfirm;
    private ImageView mClose;

    public EnterPasswordDialog(final Activity activity, final String content, final boolean isClose,
                               final IEnterPasswordCallBack iEnterPasswordCallBack) {
        // Passes ifHidden as false, so the dialog is not cancelable and tapping the background
        // does nothing.
        this(activity, content, isClose, false, iEnterPasswordCallBack);
    }

    public EnterPasswordDialog(final Activity activity, final String content, final boolean isClose,
                               final boolean ifHidden,
                               final IEnterPasswordCallBack iEnterPasswordCallBack) {
        // With a null activity nothing is built, mDialog stays null, and a later closeDialog does
        // nothing.
        if (activity == null) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mDialog == null) {
            mDialog = new Dialog(activity, R.style.Dialog_Fullscreen);
            ViewGroup dialogView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_enter_password, null);

            mDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));

            mDialog.getWindow().setWindowAnimations(R.style.AppBaseTheme);

            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(dialogView);

            // Cancelable only when ifHidden is true.
            mDialog.setCancelable(ifHidden);

            // The back key is consumed by returning true, so the dialog's own cancel does not run.
            // This handler dismisses it instead and applies the isClose exit.
            mDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeDialog();
                    if (isClose) {
                        RoomController.getInstance().getBaseRoomHelper().onClose();
                        activity.finish();
                    }
                    return true;
                }

                return false;
            });

            // Clearing these flags lets the EditText take focus and bring up the soft keyboard.
            // ADJUST_RESIZE then shrinks the window so the keyboard does not cover it.
            mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            mTitle = (TextView) mDialog.findViewById(R.id.textView_title);
            mEditText = (EditText) mDialog.findViewById(R.id.editText_content);
            mComfirm = (TextView) mDialog.findViewById(R.id.button_ok);
            mClose = (ImageView) mDialog.findViewById(R.id.imageView_close);
            if (ifHidden) {
                View rootView = mDialog.findViewById(R.id.root);
                rootView.setOnClickListener(v -> {
                    closeDialog();
                    if (isClose) {
                        RoomController.getInstance().getBaseRoomHelper().onClose();
                        activity.finish();
                    }
                });
            }
        }
        // Typing is limited to the characters 0 through 9.
        mEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        mTitle.setText(content);
        mEditText.setHint(activity.getString(R.string.room_speak_dialog_out_hint));

        mClose.setOnClickListener(v -> {
            closeDialog();
            if (isClose) {
                RoomController.getInstance().getBaseRoomHelper().onClose();
                activity.finish();
            }
        });

        // Input that is blank after trimming is ignored and leaves the dialog open. Otherwise the
        // dialog is dismissed before the callback receives the text.
        mComfirm.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                String msg = mEditText.getText().toString().trim();
                if (msg.isEmpty()) {
                    return;
                }

                closeDialog();
                if (iEnterPasswordCallBack != null) {
                    iEnterPasswordCallBack.onPassword(msg);
                }
            }
        });

        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Dismissing also nulls mDialog, so calling this again does nothing.
     */
    public void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public interface IEnterPasswordCallBack {
        void onPassword(String password);
    }
}
