package com.pelvonor.chat.modules.speeddating.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pelvonor.chat.R;

/**
 * Lazily created singleton holding one guide dialog; the dialog is built once and reused until
 * close() clears both it and the instance, or its window goes with its activity.
 */
public class GuideDatingView {

    private static GuideDatingView _instance;
    private Dialog win;

    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // The first BACK press is consumed so the guide cannot be dismissed with the back key;
            // repeated key events from holding it fall through unhandled.
            if (keyCode == KeyEvent.KEYCODE_BACK) {//按返回键
                int repeatCount = event.getRepeatCount();
                if (repeatCount == 0) {
                    return true;
                }
            }
            return false;
        }
    };

    public static GuideDatingView getInstance(){
        if(_instance == null){
            _instance = new GuideDatingView();
        }
        return _instance;
    }

    public void show(final Context context){
        // The dialog is built only once and binds the context passed on that first call, so later
        // calls with another context still show the first one while its window lasts.
        if (win == null) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.customview_guide_dating_view, null);
            win = new Dialog(context, R.style.Dialog_Fullscreen);
            win.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            win.requestWindowFeature(Window.FEATURE_NO_TITLE);
            win.setContentView(layout);
            win.setOnKeyListener(keylistener);
            win.setCancelable(false);
            win.getWindow().setWindowAnimations(R.style.AppBaseTheme);
            // The activity's windows go when it is destroyed; the singleton then lets go of the
            // dialog, so a later show() builds it again on the activity it is given.
            layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    win = null;
                }
            });

            layout.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes with the context captured when the dialog was first built, not the
                    // one passed to a later show().
                    close(context);
                }
            });
        }

        // Showing needs an Activity that is neither finishing nor destroyed; any other context
        // builds the dialog but never shows it.
        if (context != null && context instanceof Activity) {
            if (!win.isShowing()) {
                boolean pass = true;
                // isDestroyed() exists only from API 17, so older devices rely on the
                // isFinishing() check alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    pass = !((Activity) context).isDestroyed();
                }
                if (!((Activity) context).isFinishing() && pass) {
                    win.show();
                }
            }
        }
    }

    public void close(Context context){
        // If the activity is already finishing, nothing is dismissed; the singleton keeps its
        // dialog until the activity's windows go.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            if(win != null){
                if (win.getContext() != null) {
                    win.dismiss();
                    win = null;
                }
            }
            // Clearing the instance makes the next getInstance() build a fresh dialog.
            _instance = null;
        }
    }
}
