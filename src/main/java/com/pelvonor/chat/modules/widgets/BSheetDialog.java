/*
 * Builds a bottom sheet of tappable text rows, with an optional hint above them and a cancel
 * button below. The Builder creates the dialog at once and forwards each call to it, so build
 * returns that same instance, and rows appear in the order of the addItem calls. Each row carries
 * its caller-chosen id as a view tag. Tapping a row or the cancel button dismisses the dialog
 * first and then notifies the matching listener.
 */
package com.pelvonor.chat.modules.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;

public class BSheetDialog extends AppCompatDialog {
    /**
     * Holds one dialog created in the constructor, so calling build more than once returns the
     * same object.
     */
    public static class Builder {
        private BSheetDialog dialog;

        private Builder(Context context) {
            dialog = new BSheetDialog(context);
        }

        public Builder setCancelable(boolean flag) {
            dialog.setCancelable(flag);
            return this;
        }

        public Builder addItem(int itemId, int stringResourceId) {
            dialog.addItem(itemId, stringResourceId);
            return this;
        }

        public Builder addItem(int itemId, CharSequence text) {
            dialog.addItem(itemId, text);
            return this;
        }

        public Builder addItem(int itemId, int stringResourceId, int textColor) {
            dialog.addItem(itemId, stringResourceId, textColor);
            return this;
        }

        public Builder addItem(int itemId, CharSequence text, int textColor) {
            dialog.addItem(itemId, text, textColor);
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            dialog.setOnItemClickListener(onItemClickListener);
            return this;
        }

        public Builder setHint(int stringResourceId) {
            dialog.setHint(stringResourceId);
            return this;
        }

        public Builder setHint(CharSequence text) {
            dialog.setHint(text);
            return this;
        }

        public Builder setCancelButtonText(int stringResourceId) {
            dialog.setCancelButtonText(stringResourceId);
            return this;
        }

        public Builder setCancelButtonText(CharSequence text) {
            dialog.setCancelButtonText(text);
            return this;
        }

        public Builder setOnCancelButtonClickListener(View.OnClickListener listener) {
            dialog.setOnCancelButtonClickListener(listener);
            return this;
        }

        public BSheetDialog build() {
            return dialog;
        }
    }
    /**
     * Static factory with the same name as the nested class, so callers write
     * BSheetDialog.Builder(context) without new.
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }
    public interface OnItemClickListener {
        void onItemClick(int key);
    }

    private Context context;
    private TextView hintView;
    private LinearLayout itemLayout;
    private TextView cancelButton;
    private OnItemClickListener onItemClickListener;
    private View.OnClickListener cancelButtonClickListener;

    /**
     * One LayoutParams instance is passed to every row, giving each row full width and a height of
     * 44dp.
     */
    private LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtil.dip2px(44));

    /**
     * Shared by every divider line: full width and half a dp high.
     */
    private LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtil.dip2px(.5f));

    private BSheetDialog(Context context) {
        super(context, 0);
        this.context = context;

        // Window attributes are set before the content view, so the layout is placed in a
        // transparent, unpadded, full-width window anchored to the bottom.
        setWindowAttributes();

        setContentView(R.layout.dialog_bsheet);

        hintView = findViewById(R.id.hint);
        itemLayout = findViewById(R.id.itemLayout);

        cancelButton = findViewById(R.id.cancelButton);
        // Dismisses before calling the optional listener, so the sheet closes even when no
        // listener is set.
        cancelButton.setOnClickListener(v -> {
            dismiss();
            if (cancelButtonClickListener != null) {
                cancelButtonClickListener.onClick(v);
            }
        });
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        // A fully transparent background and zero decor padding let the layout's own background
        // reach the screen edges.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BSheetDialog);
        window.setDimAmount(0.4f);
    }

    public void addItem(int itemId, int stringResourceId) {
        addItem(itemId, context.getString(stringResourceId));
    }

    public void addItem(int itemId, CharSequence text) {
        // Rows added without a colour use one fixed opaque ARGB text colour.
        addItem(itemId, text, 0xFF333333);
    }

    public void addItem(int itemId, int stringResourceId, int textColor) {
        addItem(itemId, context.getString(stringResourceId), textColor);
    }

    public void addItem(int itemId, CharSequence text, int textColor) {
        // A divider goes in whenever something already sits above the new row: an earlier row, or,
        // for the first row, a visible hint. With a hint, adding two rows gives divider, row,
        // divider, row; without a hint, it gives row, divider, row. The hint's state is read at
        // this moment, so setHint must come before the first addItem for that first divider to
        // appear.
        if ((itemLayout.getChildCount() == 0 && hintView.getVisibility() == View.VISIBLE)
                || itemLayout.getChildCount() != 0) {
            View lineView = new View(context);
            lineView.setBackgroundResource(R.color.gray_line);
            itemLayout.addView(lineView, lineParams);
        }

        TextView itemView = new TextView(context);
        itemView.setGravity(Gravity.CENTER);
        itemView.setTextColor(textColor);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        itemView.setText(text);
        // The id is stored as an Integer tag and read back by onClickListener, so rows that share
        // an id each report that same id.
        itemView.setTag(itemId);
        itemView.setFocusable(true);
        itemView.setClickable(true);
        itemView.setOnClickListener(onClickListener);
        itemView.setBackgroundResource(R.drawable.bsheet_dialog_item_bg);

        itemLayout.addView(itemView, itemViewParams);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Field initialisers run before the constructor body, so this listener exists by the time any
     * row is added. The dialog closes before the item listener runs.
     */
    private View.OnClickListener onClickListener = v -> {
        dismiss();
        int tag = (int) v.getTag();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(tag);
        }
    };

    public void setHint(int stringResourceId) {
        setHint(context.getString(stringResourceId));
    }

    public void setHint(CharSequence text) {
        hintView.setText(text);
        // Empty text hides the hint entirely, and any other text shows it.
        hintView.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setCancelButtonText(int stringResourceId) {
        setCancelButtonText(context.getString(stringResourceId));
    }

    public void setCancelButtonText(CharSequence text) {
        cancelButton.setText(text);
    }

    public void setOnCancelButtonClickListener(View.OnClickListener listener) {
        this.cancelButtonClickListener = listener;
    }
}
