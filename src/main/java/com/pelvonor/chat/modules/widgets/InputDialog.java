/*
 * Shows a centred dialog with a title, one text field and two buttons, and returns the typed text
 * to a listener. The Builder creates the dialog immediately and forwards each setting, so build
 * returns the instance it has already configured. A text watcher enforces an optional length cap
 * by truncating the field. Both buttons share one click handler, which dismisses the dialog and
 * then reports which button was pressed, along with the field's current text.
 */
package com.pelvonor.chat.modules.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.SimpleTextChangedListener;

public class InputDialog extends AppCompatDialog {
    /**
     * Wraps a single dialog built in its constructor, and every setter changes that dialog
     * directly.
     */
    public static class Builder {
        private InputDialog dialog;

        private Builder(Context context) {
            dialog = new InputDialog(context);
        }

        public Builder setCancelable(boolean flag) {
            dialog.setCancelable(flag);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setTitle(int title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setInputType(int type) {
            dialog.setInputType(type);
            return this;
        }

        public Builder setMaxLength(int length) {
            dialog.setMaxLength(length);
            return this;
        }

        public Builder setMinLines(int minLines) {
            dialog.setMinLines(minLines);
            return this;
        }

        public Builder setMaxLines(int maxLines) {
            dialog.setMaxLines(maxLines);
            return this;
        }

        public Builder setInputHint(CharSequence hint) {
            dialog.setInputHint(hint);
            return this;
        }

        public Builder setInputHint(int hint) {
            dialog.setInputHint(hint);
            return this;
        }

        public Builder setText(int key) {
            dialog.setText(key);
            return this;
        }

        public Builder setText(CharSequence key) {
            dialog.setText(key);
            return this;
        }

        public Builder setOnSelectedListener(OnSelectedListener onSelectedListener) {
            dialog.setOnSelectedListener(onSelectedListener);
            return this;
        }

        public Builder setPositiveButtonText(int text) {
            dialog.setPositiveButtonText(text);
            return this;
        }

        public Builder setPositiveButtonText(CharSequence text) {
            dialog.setPositiveButtonText(text);
            return this;
        }

        public Builder setNegativeButtonText(int text) {
            dialog.setNegativeButtonText(text);
            return this;
        }

        public Builder setNegativeButtonText(CharSequence text) {
            dialog.setNegativeButtonText(text);
            return this;
        }

        public InputDialog build() {
            return dialog;
        }
    }
    /**
     * Static factory named like the nested class, so callers write InputDialog.Builder(context).
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    /**
     * Callers receive SELECT_ID_POSITIVE or SELECT_ID_NEGATIVE together with the field text at the
     * moment of the click.
     */
    public interface OnSelectedListener {
        int SELECT_ID_NEGATIVE = 0;
        int SELECT_ID_POSITIVE = 1;
        void onSelected(int selectId, String key);
    }

    private Context context;
    private TextView titleView;
    private EditText contentEdit;
    private TextView negativeButton;
    private TextView positiveButton;

    /**
     * Zero or any negative value means no cap, because the watcher acts only when this value is
     * positive.
     */
    private int maxLength = 0;
    private OnSelectedListener onSelectedListener;

    private InputDialog(Context context) {
        super(context, 0);
        this.context = context;

        setWindowAttributes();

        setContentView(R.layout.dialog_input);

        titleView = findViewById(androidx.media.R.id.title);
        contentEdit = findViewById(R.id.contentEdit);
        contentEdit.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the text grows past the cap, it is cut to the first maxLength characters
                // and the cursor moves to the end. For a cap of 10 and a 15-character paste, the
                // field keeps characters 0 to 9 with the cursor at 10. The setText call fires this
                // watcher again, but the length then equals the cap, so it stops there.
                if (maxLength > 0 && s.length() > maxLength) {
                    contentEdit.setText(s.toString().substring(0, maxLength));
                    contentEdit.setSelection(maxLength);
                }
            }
        });
        // Dismisses first, then dispatches on the clicked view's id. With no listener set, a click
        // only closes the dialog.
        View.OnClickListener onClickListener = v -> {
            dismiss();
            if (onSelectedListener != null) {
                switch (v.getId()) {
                    case R.id.positiveButton:
                        onSelectedListener.onSelected(OnSelectedListener.SELECT_ID_POSITIVE, contentEdit.getText().toString());
                        break;
                    case R.id.negativeButton:
                        onSelectedListener.onSelected(OnSelectedListener.SELECT_ID_NEGATIVE, contentEdit.getText().toString());
                        break;
                }
            }
        };
        positiveButton = findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(onClickListener);
        negativeButton = findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(onClickListener);
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        // Asks for the soft keyboard to show when the dialog opens, and pans the window to keep
        // the field visible instead of resizing it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawable(new ColorDrawable(0));
        // 40dp of side padding on the decor view keeps the full-width dialog inset from the screen
        // edges.
        int padding = OtherUtils.dpToPx(40);
        window.getDecorView().setPadding(padding, 0, padding, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.UniversalDialogAnimationStyle);
        window.setDimAmount(0.4f);
    }

    @Override
    public void setTitle(int title) {
        // Resolves the resource to a string so that the CharSequence override handles visibility.
        setTitle(context.getString(title));
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // An empty title hides the title view, and a later call with any text shows it again.
        titleView.setVisibility(title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setInputType(int type) {
        contentEdit.setInputType(type);
    }

    public void setMaxLength(int length) {
        // The cap is only stored here, so existing text is not cut until the next edit triggers
        // the watcher.
        maxLength = length;
    }

    public void setMinLines(int minLines) {
        contentEdit.setMinLines(minLines);
    }

    public void setMaxLines(int maxLines) {
        contentEdit.setMaxLines(maxLines);
    }

    public void setInputHint(CharSequence hint) {
        contentEdit.setHint(hint);
    }

    public void setInputHint(int hint) {
        // The id goes straight to EditText.setHint(int), which resolves the string itself.
        contentEdit.setHint(hint);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void setText(int key) {
        setText(context.getString(key));
    }

    public void setText(CharSequence key) {
        contentEdit.setText(key);
        // Places the cursor after the preset text so typing appends to it. If a cap is set and the
        // text is longer, the watcher has already cut it, so the selection uses the current
        // length.
        contentEdit.setSelection(contentEdit.getText().length());
    }

    public void setPositiveButtonText(int text) {
        setPositiveButtonText(context.getString(text));
    }

    public void setPositiveButtonText(CharSequence text) {
        positiveButton.setText(text);
    }

    public void setNegativeButtonText(int text) {
        setNegativeButtonText(context.getString(text));
    }

    public void setNegativeButtonText(CharSequence text) {
        negativeButton.setText(text);
    }
}
