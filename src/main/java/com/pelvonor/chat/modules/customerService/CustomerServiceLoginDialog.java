/*
 * Shows a centered dialog that collects an account and password, posts them to the staff login
 * endpoint, and on a reply with a non-empty staff_id stores that id in PreferenceManager and
 * dismisses itself. The constructor inflates the layout, styles the window and then wires the
 * login button. login() disables that button while the request is in flight. The success and error
 * callbacks both hide the loading popup and enable the button again.
 */
package com.pelvonor.chat.modules.customerService;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.android.volley.DefaultRetryPolicy;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class CustomerServiceLoginDialog extends AppCompatDialog {

    private EditText et_phoneNum;
    private EditText et_code;
    private TextView tips;
    private OnLoginListener onLoginListener;
    private View login;

    public CustomerServiceLoginDialog(Context context) {
        super(context, 0);
        setContentView(R.layout.dialog_customer_service_login);
        setWindowAttributes();
        initView();
    }

    /**
     * With a transparent background, 30 dp of decor padding on each side and MATCH_PARENT width,
     * the dialog spans the screen width minus 60 dp. Content behind it is dimmed to 40%.
     */
    private void setWindowAttributes() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        int dp30 = OtherUtils.dpToPx(30);
        window.getDecorView().setPadding(dp30, 0, dp30, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.beautyDialogAnim);
        window.setDimAmount(0.4f);
    }

    private void initView() {
        et_phoneNum = findViewById(R.id.et_phoneNum);
        et_code = findViewById(R.id.et_code);
        tips = findViewById(R.id.tips);
        login = findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * Both fields are trimmed before the empty checks, so input made only of spaces is rejected
     * with a toast and no request is sent.
     */
    private void login() {
        String account = et_phoneNum.getText().toString().trim();
        String pw = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.getInstance().showToast("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(pw)) {
            ToastUtils.getInstance().showToast("请输入密码");
            return;
        }
        // The button stays disabled until one of the callbacks below runs, so a second tap cannot
        // post a duplicate login while one is outstanding.
        login.setEnabled(false);
        PopLoading.getInstance().setText("正在登录").show(getContext());
        String uri = ApiUtils.getApiStaffLogin();
        Map<String, String> params = new HashMap<>();
        params.put("name", account);
        params.put("pw", pw);
        NormalPostRequest request = new NormalPostRequest(uri,
                response -> {
                    PopLoading.getInstance().hide(getContext());
                    try {
                        // A false result from showErrorCode takes the success path. A true result
                        // shows the reply's error text in the tips view instead.
                        if (!MySingleton.showErrorCode(getContext(), response)) {
                            String staff_id = response.optString("staff_id");
                            // A success reply with an empty or absent staff_id shows no toast and
                            // leaves the dialog open. The finally block still re-enables the
                            // button.
                            if (!TextUtils.isEmpty(staff_id)) {
                                ToastUtils.getInstance().showToast("登录成功");
                                PreferenceManager.getInstance().setStaffId(staff_id);
                                dismiss();
                            }
                        } else {
                            String error = response.optString("error");
                            tips.setText(error);
                            tips.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Exceptions thrown while handling the reply are swallowed here, and the
                        // finally block still runs.
                        e.printStackTrace();
                    } finally {
                        login.setEnabled(true);
                    }
                }, error -> {
            PopLoading.getInstance().hide(getContext());
            MySingleton.showVolleyError(getContext(), error);
            login.setEnabled(true);
        }, params);
        // 5000 ms timeout with zero retries, so each tap posts the login at most once.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    public void setOnLoginListener(OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
    }

    public interface OnLoginListener {
        void onLoginSuccess(String staff_id);
    }
}
