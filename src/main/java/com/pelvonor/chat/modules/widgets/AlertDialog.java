/*
 * A single-button message dialog that is created only through its Builder. The private constructor
 * inflates the layout and caches the title, message, button and checkbox views. Each Builder
 * method forwards to the matching setter on the one dialog the Builder holds. Pressing the button
 * dismisses the dialog and then passes the checkbox's checked state to OnSelectedListener. build
 * returns that same instance, so the setters can still be called on it afterwards.
 */
package com.pelvonor.chat.modules.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;

public class AlertDialog extends AppCompatDialog {
    private Context mContext;
    private TextView mTitleView;
    private TextView mMessageView;
    private TextView mOKButton;
    private OnSelectedListener onSelectedListener;
    private CheckBox mNoLongerCheckBox;

    public interface OnSelectedListener {
        void onSelected(boolean noLonger);
    }

    /**
     * The window is configured before setContentView, and the views are looked up only afterwards,
     * once they exist.
     */
    private AlertDialog(Context context) {
        super(context, 0);
        mContext = context;

        setWindowAttributes();
        setContentView(R.layout.dialog_alert);

        mTitleView = findViewById(R.id.title);
        mMessageView = findViewById(R.id.message);
        mOKButton = findViewById(R.id.ok);
        mNoLongerCheckBox = findViewById(R.id.noLonger);

        // Dismisses first, then reports. The checked state is read even when the checkbox is
        // hidden, so a hidden box reports whatever setNoLongerCheckBoxStatus last set.
        mOKButton.setOnClickListener(v -> {
            dismiss();
            if (null != onSelectedListener) {
                onSelectedListener.onSelected(mNoLongerCheckBox.isChecked());
            }
        });
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int paddingPix = OtherUtils.dpToPx(40);
        window.getDecorView().setPadding(paddingPix, 0, paddingPix, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.UniversalDialogAnimationStyle);
        window.setDimAmount(0.4f);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the resource through the stored context and passes it to the CharSequence
        // overload, so the visibility rule is kept in one place.
        setTitle(mContext.getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
        // An empty title sets the view to GONE, so the layout closes the gap. Any other text makes
        // it visible.
        mTitleView.setVisibility(title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setMessage(int messageId) {
        setMessage(mContext.getString(messageId));
    }

    public void setMessage(CharSequence message) {
        mMessageView.setText(message);
        // Follows the same rule as the title: an empty message hides the view.
        mMessageView.setVisibility(message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setMessageGravity(int gravity) {
        mMessageView.setGravity(gravity);
    }

    public void setButtonText(int resourceId) {
        setButtonText(mContext.getString(resourceId));
    }

    public void setButtonText(CharSequence text) {
        mOKButton.setText(text);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    public void setNoLongerCheckBoxStatus(boolean visible, boolean ischecked) {
        // Uses R.string.do_not_prompt as the default label. The String overload is the one that
        // sets visibility, checked state and text together.
        setNoLongerCheckBoxStatus(visible, ischecked, R.string.do_not_prompt);
    }

    public void setNoLongerCheckBoxStatus(boolean visible, boolean ischecked, int id) {
        setNoLongerCheckBoxStatus(visible, ischecked, mContext.getString(id));
    }

    public void setNoLongerCheckBoxStatus(boolean visible, boolean ischecked, String text) {
        mNoLongerCheckBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        mNoLongerCheckBox.setChecked(ischecked);
        mNoLongerCheckBox.setText(text);
    }

    /**
     * Static factory named after the nested class, so callers write AlertDialog.Builder(context).
     * Outside this class it is the only way to get a Builder, because the Builder's constructor is
     * private.
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        /**
         * The dialog is created as soon as the Builder is, and each setter changes it right away
         * instead of storing values.
         */
        private AlertDialog dialog;

        private Builder(Context context) {
            dialog = new AlertDialog(context);
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }


        public Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setTitle(int resourceId) {
            dialog.setTitle(resourceId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setMessage(int resourceId) {
            dialog.setMessage(resourceId);
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            dialog.setMessageGravity(gravity);
            return this;
        }

        public Builder setButtonText(CharSequence text) {
            dialog.setButtonText(text);
            return this;
        }

        public Builder setButtonText(int resourceId) {
            dialog.setButtonText(resourceId);
            return this;
        }

        public Builder setOnSelectedListener(OnSelectedListener listener) {
            dialog.setOnSelectedListener(listener);
            return this;
        }

        public Builder setNoLongerCheckBoxStatus(boolean visible, boolean ischecked) {
            dialog.setNoLongerCheckBoxStatus(visible, ischecked);
            return this;
        }

        public Builder setNoLongerCheckBoxStatus(boolean visible, boolean ischecked, int id) {
            dialog.setNoLongerCheckBoxStatus(visible, ischecked, id);
            return this;
        }

        public Builder setNoLongerCheckBoxStatus(boolean visible, boolean ischecked, String text) {
            dialog.setNoLongerCheckBoxStatus(visible, ischecked, text);
            return this;
        }

        public AlertDialog build() {
            // Returns the dialog as already configured. Calling build twice yields the same
            // object, and the caller must still show it.
            return dialog;
        }
    }
}
