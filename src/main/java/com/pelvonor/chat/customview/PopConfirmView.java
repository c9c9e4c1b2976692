/*
 * Shows a centered confirmation dialog with yes and cancel buttons through a shared instance
 * configured by chained setters. getInstance resets the texts, listeners and flags each time,
 * though not the layout id, so a call chain starts from defaults and ends with show. show
 * dismisses any previous dialog, builds a new AlertDialog, loads the layout into its window and
 * wires the buttons in initView. close drops the dialog and the shared instance when called from
 * the activity that owns it.
 */
package com.pelvonor.chat.customview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;

public class PopConfirmView {

    private String title;
    private String text;
    private String yesStr;
    private String noStr;
    private AlertDialog win;
    private boolean bold = false;

    private View.OnClickListener onYesClickListener;
    private View.OnClickListener onNoClickListener;
    private DialogInterface.OnDismissListener onDismissListener;
    private boolean isCancelOut = true;
    private boolean defaultDismiss = true;

    /**
     * Not reset by getInstance, so a custom layout stays in use until close discards the instance;
     * the layout must contain yes, cancel and content views.
     */
    private int layoutId = R.layout.customview_popconfirmview;


    /**
     * Lazily creates the single instance, then clears per-dialog settings so options from an
     * earlier call chain do not carry over; the dialog from an earlier show is kept until the next
     * show replaces it.
     */
    public static PopConfirmView getInstance() {
        if (_instance == null) {
            _instance = new PopConfirmView();
        }

        _instance.title = null;
        _instance.text = null;
        _instance.yesStr = null;
        _instance.noStr = null;
        _instance.onYesClickListener = null;
        _instance.onNoClickListener = null;
        _instance.onDismissListener = null;
        _instance.defaultDismiss = true;
        _instance.isCancelOut = true;
        _instance.bold = false;
        return _instance;
    }

    private static PopConfirmView _instance;


    public PopConfirmView setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return _instance;
    }

    /**
     * The yes button then leaves the dialog open and only runs its listener, so closing is up to
     * the caller.
     */
    public PopConfirmView setNoAutoDismiss() {
        this.defaultDismiss = false;
        return _instance;
    }

    public PopConfirmView setTitle(String title) {
        this.title = title;
        return _instance;
    }

    public PopConfirmView setText(String text) {
        this.text = text;
        return _instance;
    }

    public PopConfirmView isCancelOut(boolean isCancelOut) {
        this.isCancelOut = isCancelOut;
        return _instance;
    }

    public PopConfirmView isBold(boolean bold) {
        this.bold = bold;
        return _instance;
    }

    public PopConfirmView setYesText(String str) {
        this.yesStr = str;
        return _instance;
    }

    public PopConfirmView setNoText(String str) {
        this.noStr = str;
        return _instance;
    }

    public PopConfirmView setYesClickListener(View.OnClickListener onClickListener) {
        this.onYesClickListener = onClickListener;
        return this;
    }

    public PopConfirmView setOnNoClickListener(View.OnClickListener onClickListener) {
        this.onNoClickListener = onClickListener;
        return this;
    }


    public PopConfirmView setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * Any earlier dialog is dismissed first if its activity is still running; errors in that step
     * are printed and do not stop the new dialog.
     */
    public void show(Context context) {
        if (context == null) return;
        try {
            if (win != null && win.getContext() != null) {
                Activity activity = OtherUtils.scanForActivity(win.getContext());
                if (null != activity) {
                    if (!activity.isFinishing()) {
                        win.dismiss();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {


            // A new dialog is built on each call, with the given context.
            win = new AlertDialog.Builder(context).create();
            Window w = win.getWindow();
            w.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            win.setCanceledOnTouchOutside(isCancelOut);
            // The dialog is shown only for an activity that is not finishing; any other context
            // gets a dialog that is configured but never shown.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                if (!win.isShowing()) {
                    win.show();
                }
            }
            // The content view is set after show, because AlertDialog installs its own content
            // when first shown and this call replaces it.
            w.setContentView(layoutId);
            w.setGravity(Gravity.CENTER);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            initView(w);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks the views up by id on the dialog; the yes, cancel and content views are required here,
     * while the close icon is optional.
     */
    private void initView(Window window) {
        if (window == null) return;
        if (onDismissListener != null) {
            win.setOnDismissListener(onDismissListener);
        }

        // Yes dismisses first unless setNoAutoDismiss was called, then runs the listener.
        final boolean dismissOnYes = defaultDismiss;
        win.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (dismissOnYes) {
                    win.dismiss();
                }
                if (onYesClickListener != null) {
                    onYesClickListener.onClick(v);
                }
            }

        });


        // Cancel always dismisses; a listener, if set, runs afterwards.
        if (onNoClickListener != null) {
            win.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    win.dismiss();
                    if (onNoClickListener != null) onNoClickListener.onClick(v);
                }
            });
        } else {
            win.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    win.dismiss();
                }
            });
        }

        // Missing texts fall back to an empty body and the app's confirm and cancel strings, and
        // these defaults are stored back into the fields.
        if (text == null) {
            text = "";
        }
        if (yesStr == null) {
            yesStr = MyApplication.getInstance().getString(R.string.confirm);
        }
        if (noStr == null) {
            noStr = MyApplication.getInstance().getString(R.string.cancel);
        }

        if (title == null) {
            win.findViewById(R.id.title).setVisibility(View.GONE);
        } else {
            TextView titleView = (TextView) win.findViewById(R.id.title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        if (win.findViewById(R.id.iv_close) != null) {
            win.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    win.dismiss();
                }
            });
        }

        TextView textView = (TextView) win.findViewById(R.id.content);
        textView.setText(text);
        textView.getPaint().setFakeBoldText(bold);

        TextView yesView = (TextView) win.findViewById(R.id.yes);
        yesView.setText(yesStr);
        TextView noView = (TextView) win.findViewById(R.id.cancel);
        noView.setText(noStr);
    }

    /**
     * Acts only when the context is the activity behind the current dialog; other callers leave it
     * open. Clearing _instance makes the next getInstance start a new object with the default
     * layout.
     */
    public void close(Context context) {
        if (context instanceof Activity) {
            if (win != null && context == OtherUtils.scanForActivity(win.getContext())) {
                if (!((Activity) context).isFinishing()) {
                    win.dismiss();
                }
                title = null;
                text = null;
                yesStr = null;
                onYesClickListener = null;
                onDismissListener = null;
                onNoClickListener = null;
                defaultDismiss = true;
                win = null;
                _instance = null;
            }
        }

    }
}
