/*
 * Shows a single-button message dialog through a shared instance configured by chained setters.
 * Unlike PopConfirmView, getInstance keeps earlier settings. show builds the dialog only once and
 * reuses it, refreshing title, body and button text on each call. Tapping the button or the root
 * layout dismisses it, and close discards both the dialog and the instance.
 */
package com.pelvonor.chat.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;

public class PopInfoView {



    private String title;
    private String text;
    private String yesStr;
    private Dialog win;
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Returns the shared instance without clearing anything, so texts and listeners from a
     * previous show persist until close.
     */
    public static PopInfoView getInstance() {
        if (_instance == null) {
            _instance = new PopInfoView();
        }
        return _instance;
    }

    private static PopInfoView _instance;

    public PopInfoView setTitle(String title) {
        this.title = title;
        return _instance;
    }

    public PopInfoView setText(String text) {
        this.text = text;
        return _instance;
    }

    private SpannableString spannableString;
    /**
     * The SpannableString is stored and, when set, show displays it instead of the plain text field.
     */
    public PopInfoView setText(SpannableString strings) {
        this.spannableString = strings;
        return _instance;
    }

    public PopInfoView setYesText(String str) {
        this.yesStr = str;
        return _instance;
    }

    public PopInfoView setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show(Context context) {
        // Built on the first show only, with that context; later shows reuse this dialog even when
        // given another context.
        if (win == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.customview_popinfoview, null);
            layout.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    win.dismiss();
                }
            });
            // Taps on the root layout also dismiss the dialog.
            layout.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    win.dismiss();
                }
            });
            win = new Dialog(context, R.style.Dialog_Fullscreen);
            win.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            win.requestWindowFeature(Window.FEATURE_NO_TITLE);
            win.setContentView(layout);
            win.getWindow().setWindowAnimations(R.style.AppBaseTheme);

        }
        // A null listener leaves any earlier listener on the reused dialog in place.
        if (onDismissListener != null) {
            win.setOnDismissListener(onDismissListener);
        }

        // Defaults are written into the fields, so they stay set for later shows.
        if (title == null) {
            title = MyApplication.getInstance().getString(R.string.hint);
        }
        TextView titleView = (TextView) win.findViewById(R.id.title);
        titleView.setText(title);

        if (text == null) {
            text = "";
        }
        TextView textView = (TextView) win.findViewById(R.id.content);
        // A stored SpannableString takes precedence over the plain text until close clears it.
        if (spannableString != null) {
            textView.setText(spannableString);
        } else {
            textView.setText(text);
        }

        if (yesStr == null) {
            yesStr = MyApplication.getInstance().getString(R.string.ok);
        }
        TextView yesView = (TextView) win.findViewById(R.id.yes);
        yesView.setText(yesStr);

        // Only a non-finishing activity shows the dialog; one that is already visible is just
        // updated in place.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            if (!win.isShowing()) {
                win.show();
            }
        }
    }

    /**
     * Follows the same rule as PopConfirmView.close: only the owning activity can discard the
     * dialog and the instance.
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
                spannableString = null;
                onDismissListener = null;
                win = null;
                _instance = null;
            }
        }
    }

}
