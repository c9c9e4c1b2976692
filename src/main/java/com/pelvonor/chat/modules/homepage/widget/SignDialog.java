/*
 * Shows a full-screen, title-less sign-in success dialog whose confirm image dismisses it. A
 * private constructor leaves getInstance as the only way to reach the single instance. Each call
 * replaces any dialog still held with a new one bound to the given context.
 */
package com.pelvonor.chat.modules.homepage.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.pelvonor.chat.R;

public class SignDialog {
    private static SignDialog mInstance;

    /**
     * Null whenever no dialog is held, since both the replace step and the confirm button clear it
     * after dismissing.
     */
    private Dialog mDialog;
    private ImageView mConfirm;

    public static SignDialog getInstance() {
        if (mInstance == null) {
            mInstance = new SignDialog();
        }
        return mInstance;
    }

    private SignDialog() {

    }


    public void showSignSuccessDialog(Context context) {

        // A null context leaves any current dialog as it is.
        if (null == context)
            return;

        // Dropping the old dialog makes the build block below always run.
        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
        }

        if (null == mDialog) {
            mDialog = new Dialog(context, R.style.Dialog_Fullscreen);
            mDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            mDialog.getWindow().setWindowAnimations(R.style.AppBaseTheme);
            // Feature requests have to come before setContentView, or Android throws.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.dialog_sign_task_sign_success);
        }

        mConfirm = (ImageView) mDialog.findViewById(R.id.dialog_sign_task_scuess_btn);

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a showing dialog is dismissed, and the reference is then cleared.
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });


        if (null != mDialog && !mDialog.isShowing()) {
            mDialog.show();
        }
    }
}
