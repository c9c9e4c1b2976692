/*
 * Builds a centered, full-width alert with a title, a message, an optional "do not remind again"
 * check box and two buttons. The private constructor inflates the layout, styles the window and
 * looks up the views. Builder creates the dialog up front, so each setter writes straight into
 * those views, and build() returns that same instance. A click on either button passes the check
 * box's effective state to the caller's OnClickListener and then dismisses the dialog.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;

public class PKAlertDialog extends AppCompatDialog {
    private TextView titleView;
    private TextView messageView;
    private CheckBox noNotPromptCheckBox;
    private TextView positiveButton;
    private TextView negativeButton;

    private PKAlertDialog(Context context) {
        // Theme 0 makes AppCompatDialog fall back to the dialog theme of the given context.
        super(context, 0);
        setContentView(R.layout.dialog_pk_alert);
        // The window is styled after setContentView. The view lookups must come after
        // setContentView, because before it findViewById has no layout to search.
        setWindowAttributes();

        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        noNotPromptCheckBox = findViewById(R.id.doNotPromptCheckBox);
        positiveButton = findViewById(R.id.positiveButton);
        negativeButton = findViewById(R.id.negativeButton);
    }

    /**
     * Makes the window background transparent so only the inflated layout shows, and insets it by
     * 30dp of decor padding on every side. On API 21+ the system bars become transparent and the
     * layout extends behind them. On API 19–20 only the status bar is made translucent.
     */
    private void setWindowAttributes() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int padding = ScreenUtil.dip2px(30);
        window.getDecorView().setPadding(padding, padding, padding, padding);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // MATCH_PARENT width together with the 30dp padding on each side makes the content the
        // screen width minus 60dp.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.JifenTaskDialog);
    }

    /**
     * Each Builder owns exactly one dialog, created in its constructor. Calling build() twice
     * returns the same instance, not a new dialog.
     */
    public static class Builder {
        private PKAlertDialog dialog;

        public Builder(Context context) {
            dialog = new PKAlertDialog(context);
        }

        public PKAlertDialog.Builder setTitle(String title) {
            dialog.titleView.setText(title);
            return this;
        }

        /**
         * Resolves the string resource through the dialog's context and delegates to the String
         * overload, as the other int overloads do.
         */
        public PKAlertDialog.Builder setTitle(int titleId) {
            return setTitle(dialog.getContext().getResources().getString(titleId));
        }

        public PKAlertDialog.Builder setMessage(String message) {
            dialog.messageView.setText(message);
            return this;
        }

        public PKAlertDialog.Builder setMessage(int messageId) {
            return setMessage(dialog.getContext().getResources().getString(messageId));
        }

        /**
         * GONE removes the box from the layout, and a hidden box makes the buttons report false
         * even if it is checked.
         */
        public PKAlertDialog.Builder isShowDoNotRemindAgainCheckBox(boolean isShow) {
            dialog.noNotPromptCheckBox.setVisibility(isShow ? View.VISIBLE : View.GONE);
            return this;
        }

        public PKAlertDialog.Builder setPositiveButtonText(String text, OnClickListener listener) {
            dialog.positiveButton.setText(text);
            // The listener is optional. The dialog is dismissed after it runs, whether or not one
            // was given. The flag passed is true only when the box is both checked and visible.
            dialog.positiveButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog.noNotPromptCheckBox.isChecked()
                            && dialog.noNotPromptCheckBox.getVisibility() == View.VISIBLE);
                }
                dialog.dismiss();
            });
            return this;
        }

        public PKAlertDialog.Builder setPositiveButtonText(int textId, OnClickListener listener) {
            return setPositiveButtonText(dialog.getContext().getResources().getString(textId), listener);
        }

        public PKAlertDialog.Builder setNegativeButtonText(String text, OnClickListener listener) {
            dialog.negativeButton.setText(text);
            // Uses the same rule as the positive button, so both buttons report the check box
            // state the same way.
            dialog.negativeButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog.noNotPromptCheckBox.isChecked()
                            && dialog.noNotPromptCheckBox.getVisibility() == View.VISIBLE);
                }
                dialog.dismiss();
            });
            return this;
        }

        public PKAlertDialog.Builder setNegativeButtonText(int textId, OnClickListener listener) {
            return setNegativeButtonText(dialog.getContext().getResources().getString(textId), listener);
        }

        /**
         * Returns the dialog the setters have been configuring. Showing it is left to the caller.
         */
        public PKAlertDialog build() {
            return dialog;
        }
    }

    /**
     * Receives true only when the check box was visible and checked at the moment of the click.
     */
    public interface OnClickListener {
        void onClick(boolean isDoNotRemindAgain);
    }
}
