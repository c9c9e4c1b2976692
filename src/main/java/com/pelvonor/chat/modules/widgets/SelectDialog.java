/*
 * A centered confirmation dialog with an optional title, picture, message and do-not-prompt
 * checkbox, and two buttons that report the choice to an OnSelectedListener. Instances come only
 * from SelectDialog.Builder(context), because the constructor is private. The builder creates the
 * dialog at once and each of its setters changes that live dialog, so build() just returns it.
 * Either button passes its id constant and the checkbox state to the listener, if one is set, and
 * then dismisses the dialog.
 */
package com.pelvonor.chat.modules.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;

public class SelectDialog extends AppCompatDialog {
    private TextView titleView;
    private TextView messageView;
    private CheckBox noLongerCheckBox;

    private TextView positiveButton;
    private TextView negativeButton;
    private OnSelectedListener onSelectedListener;
    private ConstraintLayout rootLayout;
    private SimpleDraweeView picView;
    /**
     * Kept to resolve string resource ids in the setters that take an int.
     */
    private Context context;

    private SelectDialog(Context context) {
        super(context, 0);
        this.context = context;
        // Window attributes are applied before the content is set. With width MATCH_PARENT, the 40
        // dp side padding on the decor view keeps the dialog inset from both screen edges.
        setWindowAttributes();
        setContentView(R.layout.dialog_select);

        titleView = findViewById(R.id.title);
        picView = findViewById(R.id.sdv_pic);
        messageView = findViewById(R.id.message);
        noLongerCheckBox = findViewById(R.id.noLonger);
        rootLayout = findViewById(R.id.root_layout);

        // Both buttons share this handler. The listener gets the button's id constant and the
        // checkbox state at the moment of the tap, even when the checkbox is hidden. The dialog is
        // dismissed whether or not a listener is set.
        View.OnClickListener buttonClickListener = v -> {
            if (onSelectedListener != null) {
                switch (v.getId()) {
                    case R.id.positiveButton: {
                        onSelectedListener.onSelected(OnSelectedListener.SELECT_ID_POSITIVE, noLongerCheckBox.isChecked());
                        break;
                    }
                    case R.id.negativeButton: {
                        onSelectedListener.onSelected(OnSelectedListener.SELECT_ID_NEGATIVE, noLongerCheckBox.isChecked());
                        break;
                    }
                }
            }
            dismiss();
        };

        positiveButton = findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(buttonClickListener);

        negativeButton = findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(buttonClickListener);
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        int padding = OtherUtils.dpToPx(40);
        window.getDecorView().setPadding(padding, 0, padding, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.UniversalDialogAnimationStyle);
        window.setDimAmount(0.4f);
    }


    @Override
    public void setTitle(int resId) {
        // Resolves the resource and goes through the CharSequence overload, so the empty-title
        // hiding rule applies here too.
        setTitle(context.getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // An empty title hides the view, so no blank gap is left. For example, setTitle("") makes
        // it GONE, and setTitle("Hi") makes it VISIBLE again.
        titleView.setVisibility(title.length() != 0 ? View.VISIBLE : View.GONE);
    }

    public void setTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    /**
     * Requires the root layout's background to be a GradientDrawable, such as a shape drawable.
     * Only its fill colour changes, so its corners and stroke are kept.
     */
    public void setBackground(@ColorInt int color) {
        ((GradientDrawable) rootLayout.getBackground()).setColor(color);
    }

    public void setImageURI(String uri) {
        picView.setImageURI(uri);
        // A null or empty uri hides the picture. Any other value shows it while the image loads.
        picView.setVisibility(!TextUtils.isEmpty(uri) ? View.VISIBLE : View.GONE);
    }


    public void setMessage(int resId) {
        setMessage(context.getString(resId));
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        // As with the title, an empty message hides the view and a non-empty one shows it.
        messageView.setVisibility(message.length() != 0 ? View.VISIBLE : View.GONE);
    }

    public void setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
    }

    public void setMessageColor(@ColorInt int color) {
        messageView.setTextColor(color);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * Uses the default do-not-prompt text. Each overload ends in the String version, which sets
     * visibility, checked state and text together.
     */
    public void setNoLongerCheckBoxStatus(boolean visible, boolean isChecked) {
        setNoLongerCheckBoxStatus(visible, isChecked, R.string.do_not_prompt);
    }

    public void setNoLongerCheckBoxStatus(boolean visible, boolean isChecked, int textResourceId) {
        setNoLongerCheckBoxStatus(visible, isChecked, context.getString(textResourceId));
    }

    public void setNoLongerCheckBoxStatus(boolean visible, boolean isChecked, String text) {
        noLongerCheckBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        noLongerCheckBox.setChecked(isChecked);
        noLongerCheckBox.setText(text);
    }

    public void setPositiveButtonText(int resId) {
        setPositiveButtonText(context.getString(resId));
    }

    public void setPositiveButtonText(CharSequence text) {
        positiveButton.setText(text);
    }

    public void setPositiveButtonBackground(Drawable background) {
        positiveButton.setBackground(background);
    }

    public void setNegativeButtonText(int resId) {
        setNegativeButtonText(context.getString(resId));
    }

    public void setNegativeButtonTextColor(@ColorInt int textColor) {
        negativeButton.setTextColor(textColor);
    }

    public void setNegativeButtonBackground(Drawable background) {
        negativeButton.setBackground(background);
    }

    public void setNegativeButtonText(CharSequence text) {
        negativeButton.setText(text);
    }

    /**
     * A static factory named like the nested class. Callers write SelectDialog.Builder(context)
     * because the Builder constructor is private.
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    /**
     * The which argument is SELECT_ID_POSITIVE (1) for the positive button and SELECT_ID_NEGATIVE
     * (0) for the negative one. isChecked is the checkbox state when the button was tapped.
     */
    public interface OnSelectedListener {
        int SELECT_ID_NEGATIVE = 0;
        int SELECT_ID_POSITIVE = 1;

        void onSelected(int which, boolean isChecked);
    }

    public static class Builder {
        /**
         * Created in the builder's constructor. Every setter applies its change to this dialog at
         * once rather than storing it for later.
         */
        private SelectDialog dialog;

        private Builder(Context context) {
            dialog = new SelectDialog(context);
        }

        /**
         * Passes straight to Dialog.setCancelable, which controls whether back and outside taps
         * can close the dialog without calling the listener.
         */
        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setBackground(@ColorInt int color) {
            dialog.setBackground(color);
            return this;
        }

        public Builder setTitleColor(@ColorInt int color) {
            dialog.setTitleColor(color);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setImageURI(String uri) {
            dialog.setImageURI(uri);
            return this;
        }

        public Builder setTitle(int resId) {
            dialog.setTitle(resId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setMessage(int resId) {
            dialog.setMessage(resId);
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            dialog.setMessageGravity(gravity);
            return this;
        }

        public Builder setMessageColor(@ColorInt int color) {
            dialog.setMessageColor(color);
            return this;
        }

        public Builder setOnSelectedListener(OnSelectedListener onSelectedListener) {
            dialog.setOnSelectedListener(onSelectedListener);
            return this;
        }

        public Builder setNoLongerCheckBoxStatus(boolean visible, boolean isChecked) {
            dialog.setNoLongerCheckBoxStatus(visible, isChecked);
            return this;
        }

        public Builder setNoLongerCheckBoxStatus(boolean visible, boolean isChecked, int textResourceId) {
            dialog.setNoLongerCheckBoxStatus(visible, isChecked, textResourceId);
            return this;
        }

        public Builder setNoLongerCheckBoxStatus(boolean visible, boolean isChecked, String text) {
            dialog.setNoLongerCheckBoxStatus(visible, isChecked, text);
            return this;
        }

        public Builder setPositiveButtonText(int resId) {
            dialog.setPositiveButtonText(resId);
            return this;
        }

        public Builder setPositiveButtonText(CharSequence text) {
            dialog.setPositiveButtonText(text);
            return this;
        }

        public Builder setPositiveButtonBackground(Drawable background) {
            dialog.setPositiveButtonBackground(background);
            return this;
        }


        public Builder setNegativeButtonText(int resId) {
            dialog.setNegativeButtonText(resId);
            return this;
        }

        public Builder setNegativeButtonText(CharSequence text) {
            dialog.setNegativeButtonText(text);
            return this;
        }

        public Builder setNegativeButtonTextColor(@ColorInt int textColor) {
            dialog.setNegativeButtonTextColor(textColor);
            return this;
        }

        public Builder setNegativeButtonBackground(Drawable background) {
            dialog.setNegativeButtonBackground(background);
            return this;
        }

        /**
         * Returns the same dialog every time and does not show it, so the caller must call show().
         * Setters called after build() still change that dialog.
         */
        public SelectDialog build() {
            return dialog;
        }
    }

}
