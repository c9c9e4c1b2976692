/*
 * Builds and shows a full-screen, non-cancelable dialog that asks for a digits-only password and
 * passes the trimmed entry to a callback. All the work happens in the constructor: it inflates the
 * layout, looks up the title, input, confirm and close views, wires their listeners, then shows
 * the dialog. closeDialog dismisses the dialog and drops the reference. Confirming with empty
 * input does nothing. The close button dismisses the dialog and, when needFinish is set, also
 * finishes the host activity.
 */
package com.pelvonor.chat.modules.social.weight;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.method.DigitsKeyListener;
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

/**
 * 输入密码的Dialog
 */

public class EnterPasswordDialog {
    /**
     * Created in the constructor and set to null by closeDialog, so once closed this instance
     * holds no dialog.
     */
    private Dialog mDialog;
    private TextView mTitle;
    private ImageView mClose;
    private TextView mComfirm;
    private EditText mEditText;

    /**
     * content becomes the title text. iEnterPasswordCallBack may be null, in which case a
     * confirmed password is dropped after the dialog closes.
     */
    public EnterPasswordDialog(final Activity activity, String content, final boolean needFinish, final IEnterPasswordCallBack iEnterPasswordCallBack) {
        // With no activity nothing is built, and every view field stays null.
        if (activity == null) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mDialog == null) {
            mDialog = new Dialog(activity, R.style.Dialog_Fullscreen);
            ViewGroup rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_enter_password, null);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
            mDialog.getWindow().setWindowAnimations(R.style.AppBaseTheme);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(rootView);
            // The back key cannot dismiss it; only the close button or a non-empty confirm ends
            // it.
            mDialog.setCancelable(false);
            // Clearing these window flags lets the EditText take focus and raise the soft keyboard
            // inside the dialog window.
            mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // The window resizes when the keyboard appears instead of staying under it.
            mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            mTitle = (TextView) mDialog.findViewById(R.id.textView_title);
            mEditText = (EditText) mDialog.findViewById(R.id.editText_content);
            mComfirm = (TextView) mDialog.findViewById(R.id.button_ok);
            mClose = (ImageView) mDialog.findViewById(R.id.imageView_close);
        }

        // Typing is limited to the characters 0 to 9, so the callback only ever receives digits.
        mEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        mTitle.setText(content);
        mEditText.setHint(activity.getString(R.string.room_speek_dialog_out_hint));

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                if (needFinish) {
                    activity.finish();
                }
            }
        });
        mComfirm.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                // Shadows the title parameter and holds the trimmed input; empty input leaves the
                // dialog open and skips the callback.
                String content = mEditText.getText().toString().trim();
                if (content.isEmpty()) {
                    return;
                }
                // Dismisses first, so the callback runs with the dialog already gone and mDialog
                // null.
                closeDialog();
                if (iEnterPasswordCallBack != null) {
                    iEnterPasswordCallBack.onPassword(content);
                }
            }
        });
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Acts only on a showing dialog; a second call sees null and does nothing.
     */
    private void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * onPassword receives non-empty, trimmed, digits-only text.
     */
    public interface IEnterPasswordCallBack {
        void onPassword(String password);
    }
}
