/*
 * Process-wide singleton that shows a full-screen, non-cancelable dialog with one piece of a
 * user's contact info; tapping the content copies it to the clipboard. Callers set the title and
 * content with the chained setters, then call show with a Context. show discards a dialog left
 * from an earlier call when the context is an Activity that is not finishing, and otherwise reuses
 * it. It then builds the dialog if needed, fills the title and content from the shared fields, and
 * shows it only for a non-finishing Activity. The OK button dismisses the dialog and clears the
 * reference, so the next show builds a new one.
 */
package com.pelvonor.chat.modules.homepage.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.Objects;

public class ShowContactInfo {

    private String title = "";
    private String content = "";
    /**
     * Created lazily on the first getInstance call and shared by every caller.
     */
    private static ShowContactInfo _instance;
    /**
     * Dialog from the last show call; null before the first show and after OK is pressed.
     */
    private Dialog mDialog;

    public static ShowContactInfo getInstance() {
        if (_instance == null) {
            _instance = new ShowContactInfo();
        }
        return _instance;
    }

    /**
     * 标题
     *
     * @return 链式
     */
    public ShowContactInfo setTitle(String title) {
        this.title = title;
        // Returns the singleton, so calls chain as
        // getInstance().setTitle(a).setContent(b).show(context).
        return _instance;
    }

    /**
     * 内容
     *
     * @return 链式
     */
    public ShowContactInfo setContent(String content) {
        this.content = content;
        return _instance;
    }

    /**
     * 显示提示
     */
    public void show(Context context) {
        try {
            if (null != mDialog) {
                // When an old dialog exists, a null context returns early instead of reaching the
                // inflater.
                if (context == null) return;
                if (context instanceof Activity) {
                    // An old dialog is torn down so the new one is bound to the current Activity;
                    // for a non-Activity context the old dialog is kept and refilled.
                    if (!((Activity) context).isFinishing() && null != mDialog) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }
            }

            if (mDialog == null) {
                final ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.show_contact_info_layout, null);
                mDialog = new Dialog(context, R.style.Dialog_Fullscreen);
                Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.setContentView(view);

                mDialog.getWindow().setWindowAnimations(R.style.AppBaseTheme);
                mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // Back presses and outside taps do not close it; only the OK button does.
                mDialog.setCancelable(false);

                mDialog.findViewById(R.id.btn_ok).setOnClickListener(v -> {
                    if (null != mDialog && mDialog.isShowing() && !((Activity) context).isFinishing()) {
                        mDialog.dismiss();
                        // Clearing the reference makes the next show inflate a fresh dialog.
                        mDialog = null;
                    }
                });
            }

            // For a title "QQ" the heading reads "Ta的QQ，点击复制".
            final String contactType = "Ta的" + title + "，点击复制";
            ((TextView) mDialog.findViewById(R.id.tv_title)).setText(contactType);
            final TextView etContent = mDialog.findViewById(R.id.et_content);
            // The listener is replaced on every show, so it copies whatever content the latest
            // call set; empty content copies nothing and shows no toast.
            etContent.setOnClickListener(view -> {
                if (!TextUtils.isEmpty(content)) {
                    OtherUtils.copyToClipboard(context, content);
                    ToastUtils.getInstance().showToast(content + "\n已复制到剪贴板");
                }
            });
            etContent.setText(content);
            if (context instanceof Activity) {
                // Nothing is shown for a non-Activity context, a finishing Activity, or a dialog
                // already visible, so repeated calls only refresh the text.
                if (!((Activity) context).isFinishing() && !mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        } catch (Exception e) {
            // Any exception, including the NullPointerException from requireNonNull when the
            // dialog has no window, is printed and swallowed.
            e.printStackTrace();
        }
    }
}
