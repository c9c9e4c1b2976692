package com.pelvonor.chat.modules.me.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;

/**
 * 填写充值话费的手机号
 *
 * Asks for the phone number the VIP phone-bill reward (or a recharge push) goes to. show(text)
 * shows the server's explanation above the field. A valid 11-digit number is saved as the user
 * setting phone_bill (user/set); once the server accepts it, the listener hears the number and the
 * dialog closes.
 */
public class EditPhoneNumberDialog extends AppCompatDialog {

    public interface OnEditPhoneNumberListener {
        void onEditPhoneNumber(String phone);
    }

    private OnEditPhoneNumberListener listener;
    private final TextView textView;
    private final EditText phoneEdit;
    private boolean requesting;

    public EditPhoneNumberDialog(Context context) {
        super(context);
        int padding = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, dp(8));

        TextView title = new TextView(context);
        title.setText("填写手机号");
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        textView.setPadding(0, dp(12), 0, dp(12));
        root.addView(textView);

        phoneEdit = new EditText(context);
        phoneEdit.setHint("请输入手机号");
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setSingleLine(true);
        root.addView(phoneEdit);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button("取消", Color.DKGRAY);
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = button("确定", Color.rgb(0xFF, 0x82, 0x00));
        confirm.setOnClickListener(v -> submit());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
    }

    private TextView button(String text, int color) {
        TextView b = new TextView(getContext());
        b.setText(text);
        b.setTextColor(color);
        b.setGravity(Gravity.CENTER);
        b.setPadding(0, dp(12), 0, dp(12));
        return b;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getContext().getResources().getDisplayMetrics());
    }

    public void setOnEditPhoneNumberListener(OnEditPhoneNumberListener listener) {
        this.listener = listener;
    }

    public void show(String text) {
        textView.setText(text == null ? "" : text);
        textView.setVisibility(TextUtils.isEmpty(text) ? android.view.View.GONE : android.view.View.VISIBLE);
        show();
    }

    private void submit() {
        final String phone = phoneEdit.getText().toString().trim();
        if (!phone.matches("1\\d{10}")) {
            ToastUtils.getInstance().showToast(getContext(), "请输入正确的手机号");
            return;
        }
        if (requesting) return;
        requesting = true;
        String url = ApiUtils.getApiUserSet("&key=phone_bill&value=" + phone);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            requesting = false;
            if (!MySingleton.showErrorCode(getContext(), response)) {
                if (listener != null) listener.onEditPhoneNumber(phone);
                dismiss();
            }
        }, error -> {
            requesting = false;
            MySingleton.showVolleyError(getContext(), error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }
}
