/*
 * Builds a dialog with a title, one edit field and an OK view, from either the default layout or a
 * caller's layout that must use the same view ids. Showing it requests the soft keyboard for the
 * field 100 ms later, unless the hosting activity is finishing. Dismissing it cancels that pending
 * request and hides the keyboard first. The close icon dismisses on click, and the root view
 * dismisses only while touch-outside is enabled. Callers attach the OK action through
 * setOnClickListener.
 */
package com.pelvonor.chat.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;

public class CustomEditDialog extends Dialog {

    protected Context mContext;
    protected TextView tv_title;
    protected EditText et_content;
    protected TextView tv_ok;

    /**
     * Shared by both public constructors. requestWindowFeature must run before any setContentView,
     * so the public constructors set content only after this call returns.
     */
    private CustomEditDialog(Context context, boolean hasLayoutResID) {
        super(context, R.style.input_dialog);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AppBaseTheme);
            window.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent)));
            // Clearing these flags lets the dialog window take focus and talk to the input method,
            // so the edit field can receive typed text.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // The keyboard starts hidden, and the layout resizes above it once it opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public CustomEditDialog(Context context) {
        this(context, false);
        setContentView(R.layout.dialog_common_edit);
        initView();
    }

    /**
     * The layout must contain textView_title, editText_content, tv_ok, imageView_close and
     * root_view. The close and root listeners are set without null checks, so a layout missing
     * those two ids throws here.
     */
    public CustomEditDialog(Context context, int layoutId) {
        this(context, true);
        setContentView(layoutId);
        initView();
    }

    private void initView() {
        tv_title = findViewById(R.id.textView_title);
        et_content = findViewById(R.id.editText_content);
        tv_ok = findViewById(R.id.tv_ok);

        et_content.setText("");
        findViewById(R.id.imageView_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Clicks on the root view act as taps outside the content, and they close the dialog only
        // while isTouchOutside is true.
        findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTouchOutside()) {
                    dismiss();
                }
            }
        });
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setEditHint(String hint) {
        et_content.setHint(hint);
    }

    public void setEditText(String text) {
        et_content.setText(text);
        // Places the cursor after the new text, e.g. "abc" leaves the selection at 3.
        et_content.setSelection(et_content.getText().toString().length());
    }

    public void setEditTextMaxLength(int length) {
        // Replaces any existing input filters with this single length limit.
        et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // tv_ok is null when the layout has no tv_ok view, and then the listener is silently not
        // attached.
        if (tv_ok != null) {
            tv_ok.setOnClickListener(listener);
        }
    }

    @Override
    public void show() {
        super.show();
        // The keyboard request is posted only when the activity resolved from mContext is not
        // finishing. The Handler is created lazily because dismiss sets it to null.
        if (!OtherUtils.scanForActivity(mContext).isFinishing()) {
            if (showDialogHandler == null) {
                showDialogHandler = new Handler();
            }
            showDialogHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    OtherUtils.showSoftInputFromWindow(et_content);
                }
            }, 100);
        }
    }

    @Override
    public void dismiss() {
        if (showDialogHandler != null) {
            // Dropping the pending post stops the keyboard request from firing after dismissal.
            // Nulling the field makes the next show create a fresh Handler.
            showDialogHandler.removeCallbacksAndMessages(null);
        }
        showDialogHandler = null;
        if (!OtherUtils.scanForActivity(mContext).isFinishing()) {
            OtherUtils.hideSoftInputFromWindow(et_content);
        }
        super.dismiss();
    }

    private Handler showDialogHandler;
    /**
     * Defaults to true, so a root-view click dismisses unless the caller turns this off.
     */
    private boolean isTouchOutside = true;

    public boolean isTouchOutside() {
        return isTouchOutside;
    }

    public void setTouchOutside(boolean touchOutside) {
        isTouchOutside = touchOutside;
    }
}
