/*
 * Lets a new user pick a gender, submits it to the server, then opens either the
 * profile-completion page or the main page. The boy and girl layouts share one click listener that
 * stores the choice in the gender field (1 or 2) and restyles both options. The OK button disables
 * all three controls, sends the value in a Volley request, and re-enables them on any failure. On
 * success the reply's avatar and nickname, plus the gender, go into PreferenceManager, the skin is
 * refetched from the server, and only after it arrives does isPerfectInformation pick the next
 * screen.
 */
package com.pelvonor.chat.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.im.IMManager;
import com.pelvonor.chat.modules.index.SystemSkinHelper;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.BuriedPointHelper;
import com.pelvonor.chat.utils.OtherUtils;

public class GenderSelectActivity extends BaseActivity {

    private View btnOk;
    private View btnBoy;
    private View btnGirl;
    /**
     * Chosen gender: 0 until a layout is tapped, 1 after the boy layout, 2 after the girl layout;
     * clickOk sends it unchanged and stores it on success.
     */
    private int gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gender);
        hideStatusBar();
        ((TextView) findViewById(R.id.title)).setText(R.string.select_gender);

        // The back and right top-bar buttons are hidden and onBackPressed is empty, so the page
        // can only be left by a successful submit.
        findViewById(R.id.backBtn).setVisibility(View.GONE);
        findViewById(R.id.topBarRightBtn).setVisibility(View.GONE);
        ConstraintLayout layout = findViewById(R.id.topLayout);
        ConstraintLayout.LayoutParams topParams = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
        // With the status bar hidden, the top bar is pinned to the parent's top (0 is the parent
        // id) and pushed down by the status-bar height, so it does not sit under the system area.
        topParams.topToTop = 0;
        topParams.topMargin = OtherUtils.getStatusBarHeight(this);
        layout.setLayoutParams(topParams);
        initView();
        OtherUtils.onEvent("性别选择界面", "gender_select_page");
    }

    private void initView() {
        ImageView boyPhoto = findViewById(R.id.boyPhoto);
        TextView boyHint = findViewById(R.id.boyHint);
        ImageView boyCheckButton = findViewById(R.id.boyCheckButton);
        ImageView girlPhoto = findViewById(R.id.girlPhoto);
        TextView girlHint = findViewById(R.id.girlHint);
        ImageView girlCheckButton = findViewById(R.id.girlCheckButton);
        btnOk = findViewById(R.id.ok);
        // One listener serves all three views and branches on the clicked id. The two choice
        // branches mirror each other: the chosen side gets its highlighted photo, darker hint
        // colour and check mark, while the other side is reset.
        View.OnClickListener onClickListener = v -> {
            switch (v.getId()) {
                case R.id.boyLayout:
                    OtherUtils.onEvent("性别选择界面点击男", "gender_select_page_click_boy");
                    gender = 1;
                    boyPhoto.setImageResource(R.drawable.boy_photo_sele);
                    boyHint.setTextColor(ContextCompat.getColor(this, R.color.gray_3));
                    boyCheckButton.setImageResource(R.drawable.pic_pass);
                    girlPhoto.setImageResource(R.drawable.girl_photo);
                    girlHint.setTextColor(ContextCompat.getColor(this, R.color.gray_9));
                    girlCheckButton.setImageBitmap(null);
                    // Choosing either side enables OK; tapping the same side again only repeats
                    // the same styling.
                    btnOk.setEnabled(true);
                    break;
                case R.id.girlLayout:
                    OtherUtils.onEvent("性别选择界面点击女", "gender_select_page_click_girl");
                    gender = 2;
                    boyPhoto.setImageResource(R.drawable.boy_photo);
                    boyHint.setTextColor(ContextCompat.getColor(this, R.color.gray_9));
                    boyCheckButton.setImageBitmap(null);
                    girlPhoto.setImageResource(R.drawable.girl_photo_sele);
                    girlHint.setTextColor(ContextCompat.getColor(this, R.color.gray_3));
                    girlCheckButton.setImageResource(R.drawable.pic_pass);
                    btnOk.setEnabled(true);
                    break;
                case R.id.ok:
                    // All three controls are disabled before the request, so repeated taps cannot
                    // send a second request or change the gender mid-flight; clickOk's failure
                    // paths re-enable them.
                    btnOk.setEnabled(false);
                    btnBoy.setEnabled(false);
                    btnGirl.setEnabled(false);
                    OtherUtils.onEvent("性别选择界面点击确定", "gender_select_page_click_ok");
                    if (gender == 1) {
                        OtherUtils.onEvent("性别选择界面选择男", "gender_select_page_select_boy");
                    } else {
                        OtherUtils.onEvent("性别选择界面选择女", "gender_select_page_select_girl");
                    }
                    clickOk();
                    break;
            }
        };
        btnOk.setOnClickListener(onClickListener);
        // btnBoy and btnGirl are assigned after the listener is built. This works because the
        // lambda reads the fields only on click, and by then both are set.
        btnBoy = findViewById(R.id.boyLayout);
        btnBoy.setOnClickListener(onClickListener);
        btnGirl = findViewById(R.id.girlLayout);
        btnGirl.setOnClickListener(onClickListener);
    }


    /**
     * Shows a loading popup and sends the chosen gender; Volley delivers the JSON reply or the
     * error to the callbacks below on the main thread.
     */
    private void clickOk() {
        PopLoading.INSTANCE.setText(getString(R.string.pls_wait)).show(GenderSelectActivity.this);

        if (gender == 2) {
            BuriedPointHelper.doBuriedPoint("120");
        }

        // For gender 2 the extra query text is "&gender=2", which ApiUtils uses to build the
        // request URL.
        String url = ApiUtils.getApiUserSetGender("&gender=" + gender);
        // With a null request body, this JsonObjectRequest constructor makes a GET request.
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            PopLoading.INSTANCE.hide();
            // When showErrorCode reports a server error, nothing is stored and the controls are
            // re-enabled so the user can retry.
            if (MySingleton.showErrorCode(GenderSelectActivity.this, response)) {
                btnOk.setEnabled(true);
                btnBoy.setEnabled(true);
                btnGirl.setEnabled(true);
                return;
            }
            // Avatar and nickname are overwritten only when the reply carries a non-empty avatar;
            // otherwise the stored profile is kept and the IM profile is not refreshed.
            if (!response.optString("avatar").isEmpty()) {
                PreferenceManager.getInstance().setUserAvatar(response.optString("avatar"));
                PreferenceManager.getInstance().setUserNickName(response.optString("nickname"));
                IMManager.INSTANCE.updateUserInfo();
            }
            PreferenceManager.getInstance().setUserGender(gender);

            if (gender == 1) {
                OtherUtils.onEvent("登录成功新用户男", "login_success_new_user_boy");
            } else if (gender == 2) {
                OtherUtils.onEvent("登录成功新用户女", "login_success_new_user_girl");
            }

            // The cached skin is cleared before refetching, so the next-page choice reads the
            // server's new copy rather than an old one. Navigation waits for the fetch callback,
            // whose null return only satisfies the Kotlin function type.
            SystemSkinHelper.INSTANCE.clearSystemSkin();
            SystemSkinHelper.INSTANCE.getSystemSkinByServer(skinModel -> {
                if (isPerfectInformation()) {
                    toPerfectInformation();
                } else {
                    toMainActivity();
                }
                return null;
            });
        }, error -> {
            btnOk.setEnabled(true);
            btnBoy.setEnabled(true);
            btnGirl.setEnabled(true);
            PopLoading.INSTANCE.hide();
            MySingleton.showVolleyError(GenderSelectActivity.this, error);
        });
        // A 5000 ms timeout with 0 retries and a backoff multiplier of 1.0 means a slow server
        // gives one error after about 5 seconds, not a resend that could repeat the update.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * 判断是否完善资料
     */
    private boolean isPerfectInformation() {
        // Returns true when no skin is loaded, when it has no completion-info section, or when
        // that section's main.is_show is 1. Only an explicit other value sends the user straight
        // to the main page.
        return SystemSkinHelper.INSTANCE.getSystemSkin() == null
                || SystemSkinHelper.INSTANCE.getSystemSkin().getPages().getWhetherToCompleteTheInformation() == null
                || SystemSkinHelper.INSTANCE.getSystemSkin().getPages().getWhetherToCompleteTheInformation().getMain().is_show() == 1;
    }

    /**
     * 前往完善资料页面
     */
    private void toPerfectInformation() {
        PerfectInformationActivity.Companion.to(this);
        // This page is finished so that pressing back on the next screen does not return to gender
        // selection.
        supportFinishAfterTransition();
    }

    /**
     * 前往主页面
     */
    private void toMainActivity() {
        Intent intent = new Intent(GenderSelectActivity.this, MainActivity.class);
        intent.putExtra("from", "login");
        intent.putExtra("isNewUser", true);
        // The flag is forwarded only when login_dialog is present and true; a missing extra reads
        // as false.
        if (getIntent().hasExtra("login_dialog") && getIntent().getBooleanExtra("login_dialog", false)) {
            intent.putExtra("startSpeedDatingActivity", true);
        }
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task, clearing the
        // activities above it and handing it this intent instead of creating a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // RESULT_OK tells a caller that started this page for a result that the gender was saved.
        setResult(Activity.RESULT_OK);
        supportFinishAfterTransition();
    }

    /**
     * The empty override swallows back presses, so the gender step cannot be skipped.
     */
    @Override
    public void onBackPressed() {
    }
}
