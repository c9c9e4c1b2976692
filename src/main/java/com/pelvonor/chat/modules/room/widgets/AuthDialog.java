/*
 * Full-screen, non-cancelable real-name verification dialog that collects an 18-character ID
 * number and a name, plus an 11-digit phone number and 6-digit SMS code when show(true) is used.
 * commit checks those lengths in order, submits them, and on success may update the stored gender,
 * refreshes user info and dismisses. getCode requests an SMS and, once the server accepts, starts
 * a 60-second countdown driven by a Handler that re-posts message 200 every second. The static
 * isShow flag lets only one instance be visible at a time across the app; it is set in show and
 * cleared on detach. Analytics actions are recorded only when the top activity is the dating or
 * the live room screen.
 */
package com.pelvonor.chat.modules.room.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.refactor.manager.PreferenceManager2;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.BuriedPointHelper;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.SimpleTextChangedListener;
import com.pelvonor.chat.utils.ToastUtils;

public class AuthDialog extends AppCompatDialog {
    private Context context;
    private EditText nameEdit;
    private EditText cardNumberEdit;
    private EditText phoneNUmberEdit;
    private EditText codeEdit;
    private View phoneNumberTitleView;
    private View codeTitleView;
    private TextView getCodeButton;
    private InputMethodManager imm;
    /**
     * Set by show(boolean); decides both whether the phone rows are visible and whether commit
     * validates and sends phone and code.
     */
    private boolean isShowPhoneCode = true;
    private View line3;
    private View line4;

    /**
     * Static, so shared by every AuthDialog: while true, any show call returns without doing
     * anything; onDetachedFromWindow resets it.
     */
    public static boolean isShow = false;

    /**
     * Seconds left before another code can be requested; 0 means idle, which the phone watcher
     * needs before it enables the button.
     */
    private int countDown = 0;
    /**
     * Handler(Callback) binds to the looper of the constructing thread. Each message 200 lowers
     * countDown by one: after getCode sets 60, the first tick shows "59s", and the 60th tick
     * reaches 0, restores the label and enables the button only if the trimmed phone has 11
     * characters; any other value re-posts 200 after 1000 ms.
     */
    private Handler countDownHandler = new Handler(msg -> {

        countDown--;
        if (countDown == 0) {
            getCodeButton.setText(R.string.get_code);
            getCodeButton.setEnabled(phoneNUmberEdit.getText().toString().trim().length() == 11);
        } else {
            getCodeButton.setText(countDown + "s");
            msg.getTarget().sendEmptyMessageDelayed(200, 1000);
        }

        return true;
    });

    public AuthDialog(Context context) {
        super(context, 0);
        this.context = context;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        setContentView(R.layout.dialog_auth);
        setWindowAttributes();
        // Back and outside taps cannot close it; it closes only through the cancel button or a
        // successful submit.
        setCancelable(false);
        initView();
        // Removing pending messages 200 stops the countdown from touching views after dismissal;
        // when shown over AVChatNewActivity with no chat or speed dating active, that screen is
        // closed as well.
        setOnDismissListener(dialog -> {
            countDownHandler.removeMessages(200);
            if (this.context !=null){
                if (this.context instanceof AVChatNewActivity
                        && !AVChatManager.INSTANCE.isChatting()
                        &&!AVChatManager.INSTANCE.isSpeedDating()){
                    ((AVChatNewActivity)this.context).actionCloseClick();
                }
            }
        });
        // Both are called, but each records only when the top activity is of its own type, so the
        // context decides which one logs.
        addDatingAction("dating:real_pop","速配-开始速配-弹出实名认证","browse");
        addLiveAction("live:real_pop","直播-开始直播-弹出实名认证","browse");
    }
    private void addDatingAction(String code,
                                 String desc,
                                 String operation){
        if (MyApplication.getInstance().getTopActivityStance() != null){
            if (MyApplication.getInstance().getTopActivityStance() instanceof AVChatNewActivity)
                UploadActionUtils.INSTANCE.addAction(code,desc,operation);
        }
    }
    private void addLiveAction(String code,
                               String desc,
                               String operation){
        if (MyApplication.getInstance().getTopActivityStance() != null){
            if (MyApplication.getInstance().getTopActivityStance() instanceof BaseRoomActivity)
                UploadActionUtils.INSTANCE.addAction(code,desc,operation);
        }
    }


    private void initView(){
        cardNumberEdit = findViewById(R.id.cardNumber);
        nameEdit = findViewById(R.id.name);

        phoneNUmberEdit = findViewById(R.id.phoneNumber);
        codeEdit = findViewById(R.id.code);

        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);

        phoneNumberTitleView = findViewById(R.id.phoneNUmberTitle);
        codeTitleView = findViewById(R.id.codeTitle);

        getCodeButton = findViewById(R.id.getCode);
        getCodeButton.setOnClickListener(v -> getCode());

        // Enables the button only at exactly 11 characters with no countdown running; this uses
        // the raw length, while the countdown's end check trims first.
        phoneNUmberEdit.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getCodeButton.setEnabled(s.length() == 11 && countDown == 0);
            }
        });

        findViewById(R.id.cancelButton).setOnClickListener(v -> {
            addDatingAction("dating:real_close","速配-开始速配-弹出实名关闭","click");
            addLiveAction("live:real_close","直播-开始直播-弹出实名关闭","click");
            dismiss();
        });

        findViewById(R.id.okButton).setOnClickListener(v -> commit());

        TextView userAgreement = findViewById(R.id.userAgreement);
        // A transparent highlight keeps a tapped link from flashing a background color.
        userAgreement.setHighlightColor( Color.TRANSPARENT );
        SpannableString spannableString;
        spannableString = new SpannableString(userAgreement.getResources().getString(R.string.auth_user_agreement));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                H5.INSTANCE.agreement();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setFakeBoldText(true);
                ds.setColor(0xFFFD4C5C);
                ds.setUnderlineText(true);
            }
        };
        // 12–20 and 21–29 are character offsets into auth_user_agreement; if that string's text
        // changes in any locale these must move, and setSpan throws IndexOutOfBoundsException when
        // an end passes the string length.
        spannableString.setSpan(clickableSpan, 12, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                H5.INSTANCE.agreementPrivacy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setFakeBoldText(true);
                ds.setColor(0xFFFD4C5C);
                ds.setUnderlineText(true);
            }
        };
        spannableString.setSpan(clickableSpan1, 21, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans get no clicks.
        userAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        userAgreement.setText(spannableString);
    }

    private void setWindowAttributes() {
        Window dialogWindow = getWindow();
        // 0.4 dim behind a full-screen window; SOFT_INPUT_ADJUST_RESIZE shrinks the layout when
        // the keyboard opens, keeping the fields reachable.
        dialogWindow.setDimAmount(0.4f);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialogWindow.setWindowAnimations(R.style.JifenTaskDialog);
    }

    private void commit(){
        // Checks run in a fixed order and the first failure toasts and returns: a 17-character ID
        // shows the ID message even if the name is also empty.
        if (cardNumberEdit.getText().toString().trim().length() != 18) {
            ToastUtils.getInstance().showToast(getContext(), getContext().getString(R.string.pls_input_right_id_num));
            return;
        }

        if (nameEdit.getText().toString().trim().length() == 0) {
            ToastUtils.getInstance().showToast(getContext(), getContext().getString(R.string.pls_input_name));
            return;
        }

        if (isShowPhoneCode) {
            if (phoneNUmberEdit.getText().toString().trim().length() != 11) {
                ToastUtils.getInstance().showToast(getContext(), getContext().getString(R.string.toast_input_right_num_pls));
                return;
            }
            if (codeEdit.getText().toString().trim().length() != 6) {
                ToastUtils.getInstance().showToast(getContext(), getContext().getString(R.string.toast_sms_code_error));
                return;
            }
        }

        // Phone and code are appended only in phone mode, matching the checks above.
        String other = "&card_id=" + cardNumberEdit.getText().toString().trim() + "&card_name=" + nameEdit.getText().toString().trim();
        if (isShowPhoneCode) {
            other += "&phone=" + phoneNUmberEdit.getText().toString().trim() + "&code=" + codeEdit.getText().toString().trim();
        }
        addDatingAction("dating:real_confirm","速配-开始速配-实名认证提交","click");
        addLiveAction("live:real_confirm","直播-开始直播-实名认证提交","click");

        String url = ApiUtils.getApiAuthPreCreate(other);
        final JsonObjectRequest jsonRequest = new JsonObjectRequest(url,
                null, response -> {
            if (MySingleton.showErrorCode(getContext(), response))
                return;

            // Gender is applied only when it is 1 or 2 and differs from the stored value; a change
            // also resets the first-pay-close flag and broadcasts a menu reload.
            if (response.has("gender")) {
                int gender = response.optInt("gender", 0);
                if ((gender == 1 || gender == 2) && gender != PreferenceManager.getInstance().getUserGender()) {
                    PreferenceManager.getInstance().setUserGender(gender);
                    PreferenceManager2.getInstance().setFirstPayClose(false);
                    UserHelper.sendReloadMenuConfigReceive();
                }
            }

            UserHelper.getInstance().refreshUserInfo();
            ToastUtils.getInstance().showToast(getContext(), getContext().getString(R.string.auth_success));
            addDatingAction("dating:real_success","速配-开始速配-实名认证成功","browse");
            addLiveAction("live:real_success","直播-开始直播-实名认证成功","browse");
            dismiss();
            // Point "180" is logged only on success, after dismiss; point "170" below is logged as
            // soon as the request is queued.
            BuriedPointHelper.doBuriedPoint("180");

        }, error -> MySingleton.showVolleyError(getContext(), error));
        // 5000 ms timeout with up to 3 retries at the same timeout.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonRequest);
        BuriedPointHelper.doBuriedPoint("170");
    }

    private void getCode() {
        // Time is in whole seconds; key is md5_code over a fixed prefix, the phone and that time,
        // and the server receives time and key together.
        String time = System.currentTimeMillis() / 1000 + "";
        String phone = phoneNUmberEdit.getText().toString().trim();
        String key = OtherUtils.md5_code("SMS_SALT_PLACEHOLDER" + phone + time);
        String url = ApiUtils.getApiUserSms("&type=auth&phone=" + phone + "&time=" + time + "&key=" + key);
        final JsonObjectRequest jsonRequest = new JsonObjectRequest(url,
                null, response -> {
            if (MySingleton.showErrorCode(getContext(), response))
                return;

            ToastUtils.getInstance().showToast(getContext().getString(R.string.verification_code_has_been_sent));
            // The countdown starts only after the server accepts; removing pending 200 first keeps
            // a single tick chain running, so double taps do not speed it up.
            countDown = 60;
            countDownHandler.removeMessages(200);
            countDownHandler.sendEmptyMessageDelayed(200, 1000);
            getCodeButton.setEnabled(false);
        }, error -> MySingleton.showVolleyError(getContext(), error));
        // No retries, so a slow response does not trigger a second SMS request.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    @Override
    public void onDetachedFromWindow() {
        isShow = false;
        super.onDetachedFromWindow();
    }

    /**
     * Ignored while any AuthDialog is shown. It toggles the phone rows before super.show, resets
     * the button label in phone mode, and 300 ms later focuses the name field and forces the soft
     * keyboard open, once the window has been shown.
     */
    public void show(boolean isShowPhoneCode) {
        if(!isShow) {
            isShow = true;
            this.isShowPhoneCode = isShowPhoneCode;
            if (!isShowPhoneCode) {
                phoneNumberTitleView.setVisibility(View.GONE);
                phoneNUmberEdit.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                line4.setVisibility(View.GONE);
                codeTitleView.setVisibility(View.GONE);
                codeEdit.setVisibility(View.GONE);
                getCodeButton.setVisibility(View.GONE);
            } else {
                phoneNumberTitleView.setVisibility(View.VISIBLE);
                phoneNUmberEdit.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
                line4.setVisibility(View.VISIBLE);
                codeTitleView.setVisibility(View.VISIBLE);
                codeEdit.setVisibility(View.VISIBLE);
                getCodeButton.setVisibility(View.VISIBLE);
                getCodeButton.setText(R.string.get_code);
            }

            super.show();
            cardNumberEdit.postDelayed(() -> {
                nameEdit.requestFocus();
                imm.showSoftInput(cardNumberEdit, InputMethodManager.SHOW_FORCED);
            }, 300);
        }
    }
}
