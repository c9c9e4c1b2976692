/*
 * Shows a centered, dimmed confirmation dialog with an optional title, message, membership note
 * with its open button, a "don't prompt again" check box and two buttons. The constructor sizes
 * the window, inflates prompt_pay_layout and wires the buttons so that each click dismisses the
 * dialog before calling the registered listener. Setters work before or after show(), and the
 * check box state is read at click time and handed to OnSelectedListener. Builder applies each
 * setting straight to one dialog it created up front, and build() returns that dialog without
 * showing it.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;

/**
 * Listeners live in fields and are read only when a click happens, so registering them after the
 * dialog is shown still takes effect.
 */
public class PromptPayView extends AppCompatDialog {
    /**
     * Kept so the int overloads can resolve string resources.
     */
    private Context context;
    private TextView titleView, messageView, vipMessageView, positiveButton, negativeButton, openVipView;
    private CheckBox noLongerCheckBox;
    private PromptPayView.OnSelectedListener onSelectedListener;
    private PromptPayView.OnOpenVipListener onOpenVipListener;

    public PromptPayView(@NonNull Context context) {
        super(context, 0);
        this.context = context;
        // The window is configured before the layout is inflated; getWindow() is already available
        // because the Dialog constructor creates the window.
        setWindowAttributes();
        setContentView(R.layout.prompt_pay_layout);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        noLongerCheckBox = findViewById(R.id.noLonger);
        vipMessageView = findViewById(R.id.vipMessage);
        openVipView = findViewById(R.id.openVip);
        // Hides the dialog, then notifies onOpenVipListener if one is set; with none set, the
        // click only closes the dialog.
        openVipView.setOnClickListener(v -> {
            dismiss();
            if (onOpenVipListener != null) {
                onOpenVipListener.onSelected();
            }
        });
        // One handler serves both buttons and tells them apart by view id. The dialog is dismissed
        // even when no onSelectedListener is set, and the callback receives the check box state at
        // the moment of the click.
        View.OnClickListener onClickListener = v -> {
            dismiss();
            if (onSelectedListener != null) {
                switch (v.getId()) {
                    case R.id.positiveButton:
                        onSelectedListener.onSelected(PromptPayView.OnSelectedListener.SELECT_ID_POSITIVE, noLongerCheckBox.isChecked());
                        break;
                    case R.id.negativeButton:
                        onSelectedListener.onSelected(PromptPayView.OnSelectedListener.SELECT_ID_NEGATIVE, noLongerCheckBox.isChecked());
                        break;
                }
            }
        };
        positiveButton = findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(onClickListener);
        negativeButton = findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(onClickListener);
    }

    /**
     * The older call form: the message, a listener for the positive button (the dialog closes
     * first), the "don't ask again" box, and showDialog().
     */
    public void setText(CharSequence text) {
        setMessage(text);
    }

    /**
     * Replaces the shared handler on the positive button only. After this call a positive click
     * closes the dialog and calls yesClickListener instead of onSelectedListener, and the negative
     * button keeps its handler. The listener must be non-null because it is called without a
     * check.
     */
    public void setYesClickListener(View.OnClickListener yesClickListener) {
        positiveButton.setOnClickListener(v -> {
            dismiss();
            yesClickListener.onClick(v);
        });
    }

    /**
     * Returns the check box state whether or not the box is visible.
     */
    public boolean getSelect() {
        return noLongerCheckBox.isChecked();
    }

    public void showDialog() {
        show();
    }

    /**
     * The transparent background lets the layout draw its own shape. A MATCH_PARENT width with the
     * decor view's dpToPx(40) padding on each side leaves a margin at both edges, and the 0.4 dim
     * darkens the screen behind the dialog.
     */
    private void setWindowAttributes() {
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int padding = OtherUtils.dpToPx(40);
        dialogWindow.getDecorView().setPadding(padding, 0, padding, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.UniversalDialogAnimationStyle);
        dialogWindow.setDimAmount(0.4f);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(context.getString(titleId));
    }

    /**
     * Hides the title row when the text is empty; the text must be non-null because its length is
     * read.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setMessage(int messageId) {
        setMessage(context.getString(messageId));
    }

    /**
     * Applies the same empty-hides rule as setTitle to the message view.
     */
    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
    }

    /**
     * Shows or hides the membership note and its open button together. An empty message hides
     * both, so the open listener can fire only after some text has been set.
     */
    public void setVipMessage(CharSequence message) {
        vipMessageView.setText(message);
        vipMessageView.setVisibility(message.length() == 0 ? View.GONE : View.VISIBLE);
        openVipView.setVisibility(message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setOnOpenVipListener(PromptPayView.OnOpenVipListener onOpenVipListener) {
        this.onOpenVipListener = onOpenVipListener;
    }

    public void setOnSelectedListener(PromptPayView.OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * Uses R.string.do_not_prompt as the label. All three overloads end in the String version,
     * which sets visibility, checked state and label together, so each call overwrites all three.
     */
    public void setNoLongerCheckBoxStatus(boolean isVisible, boolean isChecked) {
        setNoLongerCheckBoxStatus(isVisible, isChecked, R.string.do_not_prompt);
    }

    public void setNoLongerCheckBoxStatus(boolean isVisible, boolean isChecked, @StringRes int textId) {
        setNoLongerCheckBoxStatus(isVisible, isChecked, context.getString(textId));
    }

    public void setNoLongerCheckBoxStatus(boolean isVisible, boolean isChecked, String text) {
        noLongerCheckBox.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        noLongerCheckBox.setChecked(isChecked);
        noLongerCheckBox.setText(text);
    }

    public void setPositiveButtonText(int textId) {
        setPositiveButtonText(context.getString(textId));
    }

    public void setPositiveButtonText(CharSequence text) {
        positiveButton.setText(text);
    }

    public void setNegativeButtonText(int textId) {
        setNegativeButtonText(context.getString(textId));
    }

    public void setNegativeButtonText(CharSequence text) {
        negativeButton.setText(text);
    }

    /**
     * Static factory named like the nested class; it is the only way to get a Builder, because the
     * Builder constructor is private.
     */
    public static PromptPayView.Builder Builder(Context context) {
        return new PromptPayView.Builder(context);
    }

    public interface OnOpenVipListener {
        void onSelected();
    }

    /**
     * selectId is SELECT_ID_POSITIVE or SELECT_ID_NEGATIVE. isChecked is the check box state at
     * click time and is reported even when the box is hidden.
     */
    public interface OnSelectedListener {
        int SELECT_ID_NEGATIVE = 0;
        int SELECT_ID_POSITIVE = 1;

        void onSelected(int selectId, boolean isChecked);
    }

    /**
     * Setters return the builder for chaining and change the dialog immediately; callers still
     * call show() or showDialog() on the result.
     */
    public static class Builder {
        /**
         * Created in the constructor, so each builder wraps exactly one dialog.
         */
        private PromptPayView dialog;

        private Builder(@NonNull Context context) {
            dialog = new PromptPayView(context);
        }

        public PromptPayView.Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public PromptPayView.Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public PromptPayView.Builder setTitle(@StringRes int titleId) {
            dialog.setTitle(titleId);
            return this;
        }

        public PromptPayView.Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public PromptPayView.Builder setMessage(@StringRes int messageId) {
            dialog.setMessage(messageId);
            return this;
        }

        public PromptPayView.Builder setMessageGravity(int gravity) {
            dialog.setMessageGravity(gravity);
            return this;
        }

        public PromptPayView.Builder setVipMessage(CharSequence message) {
            dialog.setVipMessage(message);
            return this;
        }

        public PromptPayView.Builder setOnOpenVipListener(PromptPayView.OnOpenVipListener onOpenVipListener) {
            dialog.setOnOpenVipListener(onOpenVipListener);
            return this;
        }

        public PromptPayView.Builder setOnSelectedListener(PromptPayView.OnSelectedListener onSelectedListener) {
            dialog.setOnSelectedListener(onSelectedListener);
            return this;
        }

        public PromptPayView.Builder setNoLongerCheckBoxStatus(boolean isVisible, boolean isChecked) {
            dialog.setNoLongerCheckBoxStatus(isVisible, isChecked);
            return this;
        }

        public PromptPayView.Builder setNoLongerCheckBoxStatus(boolean isVisible, boolean isChecked, @StringRes int textId) {
            dialog.setNoLongerCheckBoxStatus(isVisible, isChecked, textId);
            return this;
        }

        public PromptPayView.Builder setNoLongerCheckBoxStatus(boolean isVisible, boolean isChecked, String text) {
            dialog.setNoLongerCheckBoxStatus(isVisible, isChecked, text);
            return this;
        }

        public PromptPayView.Builder setPositiveButtonText(@StringRes int textId) {
            dialog.setPositiveButtonText(textId);
            return this;
        }

        public PromptPayView.Builder setPositiveButtonText(CharSequence text) {
            dialog.setPositiveButtonText(text);
            return this;
        }

        public PromptPayView.Builder setNegativeButtonText(@StringRes int textId) {
            dialog.setNegativeButtonText(textId);
            return this;
        }

        public PromptPayView.Builder setNegativeButtonText(CharSequence text) {
            dialog.setNegativeButtonText(text);
            return this;
        }

        /**
         * Returns the same instance on every call, so calling build() twice yields one shared
         * dialog.
         */
        public PromptPayView build() {
            return dialog;
        }
    }
}
