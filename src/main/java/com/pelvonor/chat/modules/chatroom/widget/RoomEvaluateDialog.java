/*
 * Shows a bottom-anchored, undimmed dialog in which the user rates another user by tapping one of
 * three faces, which map to star values 1, 3 and 5. show() must be called with the hosting
 * Activity before any tap, because check() reads colors through that activity and both requests
 * report errors through it. Opening the dialog also fetches the rule text for a second panel, and
 * the rule and back buttons swap that panel with the main one. Tapping a face sends the grade
 * request. On success the faces are redrawn, the registered callback gets the star value and the
 * dialog closes.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

public class RoomEvaluateDialog extends AppCompatDialog {

    private Activity activity;
    private String uid;
    private View mainLayout, ruleLayout;
    private SimpleDraweeView avatarView;
    private TextView nicknameView, idView;
    private ImageView evaluate_1, evaluate_2, evaluate_3;
    private TextView tv_evaluate_1, tv_evaluate_2, tv_evaluate_3;
    private TextView tv_rule_content;
    /**
     * Star value currently highlighted. evaluate() compares a tap against it so that tapping the
     * already-selected face sends nothing.
     */
    private int star;
    /**
     * Blocks a second grade request while one is pending. It is cleared in the success handler's
     * finally block and in the error handler.
     */
    private boolean isEvaluating = false;

    public RoomEvaluateDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The content view has to be set before initView(), because every findViewById there
        // searches this layout.
        setContentView(R.layout.dialog_room_evaluate);
        setWindowAttributes();
        initView();
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        // A zero dim amount and a transparent background leave only the layout's own drawing
        // visible. Full width, wrapped height and bottom gravity then make the dialog sit like a
        // bottom sheet.
        window.setDimAmount(0f);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.JifenTaskDialog);
    }

    private void initView() {
        mainLayout = findViewById(R.id.mainLayout);
        ruleLayout = findViewById(R.id.ruleLayout);
        tv_rule_content = findViewById(R.id.tv_rule_content);
        findViewById(R.id.tv_rule).setOnClickListener(view -> {
            mainLayout.setVisibility(View.GONE);
            ruleLayout.setVisibility(View.VISIBLE);
        });
        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        findViewById(R.id.iv_rule_back).setOnClickListener(view -> {
            mainLayout.setVisibility(View.VISIBLE);
            ruleLayout.setVisibility(View.GONE);
        });

        avatarView = findViewById(R.id.avatar);
        nicknameView = findViewById(R.id.nickname);
        idView = findViewById(R.id.id);
        evaluate_1 = findViewById(R.id.evaluate_1);
        evaluate_2 = findViewById(R.id.evaluate_2);
        evaluate_3 = findViewById(R.id.evaluate_3);
        tv_evaluate_1 = findViewById(R.id.tv_evaluate_1);
        tv_evaluate_2 = findViewById(R.id.tv_evaluate_2);
        tv_evaluate_3 = findViewById(R.id.tv_evaluate_3);
        // The faces send 1, 3 and 5 rather than 1, 2 and 3, which matches the cases in check() and
        // the value put in the request.
        evaluate_1.setOnClickListener(view -> evaluate(1));
        evaluate_2.setOnClickListener(view -> evaluate(3));
        evaluate_3.setOnClickListener(view -> evaluate(5));
    }

    /**
     * Stores the activity and the target uid that evaluate() later uses, fills the header,
     * highlights the given star and loads the rule text. The activity must be assigned before
     * check() runs, since check() reads colors through it. A star other than 1, 3 or 5 leaves all
     * three faces unselected.
     */
    public void show(Activity activity, String uid, String avatar, String nickname, int star) {
        super.show();
        this.activity = activity;
        this.uid = uid;
        avatarView.setImageURI(OtherUtils.getFileUrl(avatar));
        nicknameView.setText(nickname);
        idView.setText("聊客ID:" + uid);
        check(star);
        getRuleText();
    }

    /**
     * Resets all three faces to their unselected drawable and color, then highlights at most one
     * of them. For example, star 3 gives only the middle face its filled drawable and orange
     * label.
     */
    private void check(int star) {
        this.star = star;
        evaluate_1.setImageResource(R.drawable.hate_pj_w);
        evaluate_2.setImageResource(R.drawable.soso_pj_w);
        evaluate_3.setImageResource(R.drawable.like_pj_w);
        tv_evaluate_1.setTextColor(activity.getResources().getColor(R.color.whiteA));
        tv_evaluate_2.setTextColor(activity.getResources().getColor(R.color.whiteA));
        tv_evaluate_3.setTextColor(activity.getResources().getColor(R.color.whiteA));
        switch (star) {
            case 5:
                evaluate_3.setImageResource(R.drawable.like_pj);
                tv_evaluate_3.setTextColor(Color.parseColor("#F57F17"));
                break;
            case 3:
                evaluate_2.setImageResource(R.drawable.soso_pj);
                tv_evaluate_2.setTextColor(Color.parseColor("#F57F17"));
                break;
            case 1:
                evaluate_1.setImageResource(R.drawable.hate_pj);
                tv_evaluate_1.setTextColor(Color.parseColor("#F57F17"));
                break;
        }

    }

    /**
     * Fetches only the rule text. If the response carries an error code, showErrorCode reports it
     * and the rule panel keeps its previous text.
     */
    private void getRuleText() {
        String url = ApiUtils.getApiUserInfo("live_rule_text");
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (!MySingleton.showErrorCode(activity, response)) {
                    String liveRuleText = response.optString("live_rule_text");
                    if (tv_rule_content != null)
                        tv_rule_content.setText(liveRuleText);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> MySingleton.showVolleyError(activity, error));
        // Sets a 5 s initial timeout with up to 3 retries. With a backoff multiplier of 1, Volley
        // doubles the timeout on each retry: 5 s, 10 s, 20 s, then 40 s.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Returns without a request when the tapped value is already selected or when another grade
     * request is still in flight.
     */
    private void evaluate(int star) {
        if (this.star == star) {
            return;
        }
        if (isEvaluating) {
            return;
        }
        isEvaluating = true;
        PopLoading.getInstance().setText("正在评价").show(activity);
        // The uid is the one stored by show(). For uid "42" and star 5 the appended string is
        // "&to_uid=42&star=5".
        String params = "&to_uid=" + uid + "&star=" + star;
        String url = ApiUtils.getApiRoomGrade(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                // The loading popup is hidden before the error-code check, so it closes on every
                // successful HTTP response, including one that carries an error code.
                PopLoading.getInstance().hide(activity);
                if (!MySingleton.showErrorCode(activity, response)) {
                    ToastUtils.getInstance().showToast("评价完成");
                    // check() runs before dismiss() so that this.star holds the new value. The
                    // callback then receives the same star that was sent.
                    check(star);
                    if (onEvaluateCallBack != null) {
                        onEvaluateCallBack.onEvaluateResult(star);
                    }
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even if a step above throws, so a failed handler cannot leave the dialog
                // refusing all later taps.
                isEvaluating = false;
            }
        }, error -> {
            isEvaluating = false;
            PopLoading.getInstance().hide(activity);
            MySingleton.showVolleyError(activity, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Optional listener. When it is null, a successful grade only updates this dialog.
     */
    private OnEvaluateCallBack onEvaluateCallBack;

    public void setOnEvaluateCallBack(OnEvaluateCallBack onEvaluateCallBack) {
        this.onEvaluateCallBack = onEvaluateCallBack;
    }

    public interface OnEvaluateCallBack {
        void onEvaluateResult(int result);
    }
}
