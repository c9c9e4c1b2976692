/*
 * Shows a full-screen dialog on a transparent background with a ward icon, a title and a content
 * line; its confirm button dismisses it. show builds the dialog on first use, fills the three
 * views on every call and displays the dialog only for an Activity that is not finishing.
 */
package com.pelvonor.chat.modules.protect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.R;

public class ProtectOpenSuccessPopView {

    private Dialog win;
    private ImageView iv_icon;
    private TextView tv_title, tv_content;

    public void show(Context context, int guardianIcon, String titleText, String contentText) {
        // When a dialog already exists and the context is a live Activity, it is dismissed and
        // dropped so a new one is built on the given context.
        if (win != null && (context instanceof Activity) && !((Activity) context).isFinishing()) {
            if (win != null && win.getContext() != null) {
                win.dismiss();
                win = null;
            }
        }

        if (win == null) {
            final ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.protect_open_success_pop_view, null);
            win = new Dialog(context, R.style.Dialog_Fullscreen);
            win.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            win.requestWindowFeature(Window.FEATURE_NO_TITLE);
            win.setContentView(view);
            win.getWindow().setWindowAnimations(R.style.AppBaseTheme);

            iv_icon = (ImageView) win.findViewById(R.id.iv_icon);
            tv_title = (TextView) win.findViewById(R.id.tv_title);
            tv_content = (TextView) win.findViewById(R.id.tv_content);

            win.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    win.dismiss();
                }
            });
        }

        // The texts and icon are set on every call, so a reused dialog always shows the latest
        // arguments.
        iv_icon.setImageResource(guardianIcon);
        tv_title.setText(titleText);
        tv_content.setText(contentText);

        // A non-Activity context never shows the dialog, and a dialog already on screen is not
        // shown twice.
        if ((context instanceof Activity) && !((Activity) context).isFinishing() && !win.isShowing()) {
            win.show();
        }
    }
}
