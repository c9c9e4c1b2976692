package com.pelvonor.chat.modules.me.task;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;


import java.util.List;

/**
 * A picker sheet at the bottom of the screen: a title, a wheel over the items and a confirm
 * button that hands the item under the wheel to the listener. The wheel starts at selectIndex
 * (the first item when it is out of range). The listener closes the dialog itself.
 */
public class BottomDialog extends Dialog {

    public interface IOnDialogClickListener {
        void onSaveListener(String item);
    }

    private final List<String> items;
    private final int selectIndex;
    private final String title;
    private IOnDialogClickListener listener;

    public BottomDialog(Context context, int themeResId, List<String> items, String current, int selectIndex, String title) {
        super(context, themeResId);
        this.items = items;
        this.selectIndex = selectIndex;
        this.title = title;
    }

    public void setOnDialogClickListener(IOnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(Color.GRAY);
        cancel.setOnClickListener(v -> dismiss());
        TextView titleView = new TextView(context);
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        TextView confirm = new TextView(context);
        confirm.setText(android.R.string.ok);
        confirm.setTextColor(0xFFFF4D81);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm);
        root.addView(bar);

        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (items != null && !items.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(items.size() - 1);
            picker.setDisplayedValues(items.toArray(new String[0]));
            picker.setValue(selectIndex >= 0 && selectIndex < items.size() ? selectIndex : 0);
        }
        root.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        confirm.setOnClickListener(v -> {
            if (listener != null && items != null && !items.isEmpty()) {
                listener.onSaveListener(items.get(picker.getValue()));
            } else {
                dismiss();
            }
        });
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
