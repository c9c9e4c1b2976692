/*
 * A bottom-anchored rating dialog for a video chat: it shows the other user's avatar, nickname and
 * ID, highlights the current rating, and loads a rules text that can be swapped in for the main
 * panel. Tapping one of three faces sends the rating (1, 3 or 5) to the coin-grade endpoint. On
 * success it highlights the new choice, reports it through OnEvaluateCallBack and closes. The
 * dialog is built once in the constructor, and show() must be used to fill it, because it sets the
 * activity that later calls read.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.widgets;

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

import androidx.annotation.NonNull;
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

public class AVChatEvaluateDialog extends AppCompatDialog {

    private OnEvaluateCallBack onEvaluateCallBack;
    /**
     * The rating currently shown as selected, 1, 3 or 5 when one is selected. evaluate() compares
     * against it so that tapping the choice already selected sends nothing.
     */
    private int star;

    private View mainLayout;
    private View ruleLayout;
    private TextView tv_rule_content;
    private SimpleDraweeView avatarView;
    private TextView nicknameView;
    private TextView idView;
    private ImageView evaluate_1;
    private ImageView evaluate_2;
    private ImageView evaluate_3;
    private TextView tv_evaluate_1;
    private TextView tv_evaluate_2;
    private TextView tv_evaluate_3;

    private Activity activity;

    /**
     * Set while a rating request is in flight so that further taps are ignored. Both the success
     * path and the error path clear it.
     */
    private boolean isEvaluating = false;
    private String uid;
    private String coin_chat_id;

    public AVChatEvaluateDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_avchat_evaluate);
        setWindowAttributes();
        initView();
    }

    /**
     * Makes the window full width and only as tall as its content, pins it to the bottom with a
     * transparent background and no dimming, and sets its enter and exit animation.
     */
    private void setWindowAttributes() {
        Window dialogWindow = getWindow();
        dialogWindow.setDimAmount(0);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.JifenTaskDialog);
    }

    private void initView() {
        mainLayout = findViewById(R.id.mainLayout);
        ruleLayout = findViewById(R.id.ruleLayout);
        tv_rule_content = findViewById(R.id.tv_rule_content);

        // The rule and main panels are toggled by visibility, so only one of them is shown at a
        // time.
        findViewById(R.id.tv_rule).setOnClickListener((v) -> {
            mainLayout.setVisibility(View.GONE);
            ruleLayout.setVisibility(View.VISIBLE);
        });
        findViewById(R.id.iv_close).setOnClickListener((v) -> {
            dismiss();
        });
        findViewById(R.id.iv_rule_back).setOnClickListener((v) -> {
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

        // The three faces map to ratings 1, 3 and 5. check() uses the same values to highlight the
        // matching face.
        evaluate_1.setOnClickListener((v) -> {
            evaluate(1);
        });

        evaluate_2.setOnClickListener((v) -> {
            evaluate(3);
        });

        evaluate_3.setOnClickListener((v) -> {
            evaluate(5);
        });
    }

    /**
     * The activity is assigned before check() runs, because check() reads colours through
     * activity. The rules text is fetched again on each show.
     */
    public void show(Activity activity,
                     String uid,
                     String avatarUrl,
                     String nickname,
                     String coin_chat_id,
                     int star) {

        super.show();
        this.activity = activity;
        this.uid = uid;
        avatarView.setImageURI((OtherUtils.getFileUrl(avatarUrl)));
        nicknameView.setText(nickname);
        idView.setText("聊客ID:" + uid);
        this.coin_chat_id = coin_chat_id;
        check(star);
        this.getChatRuleText();
    }

    /**
     * Resets all three faces to their plain images and text colour, then highlights only the one
     * that matches star. Any value other than 1, 3 or 5 leaves none highlighted, while still being
     * stored as the current rating.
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
            case 1:
                evaluate_1.setImageResource(R.drawable.hate_pj);
                tv_evaluate_1.setTextColor(Color.parseColor("#F57F17"));
                break;
            case 3:
                evaluate_2.setImageResource(R.drawable.soso_pj);
                tv_evaluate_2.setTextColor(Color.parseColor("#F57F17"));
                break;
            case 5:
                evaluate_3.setImageResource(R.drawable.like_pj);
                tv_evaluate_3.setTextColor(Color.parseColor("#F57F17"));
                break;
            default:
        }
    }

    /**
     * Fetches the rules text and puts it in the rule panel. When showErrorCode returns true the
     * text is left unchanged. Errors thrown while handling the response are only printed.
     */
    private void getChatRuleText() {
        String url = ApiUtils.getApiUserInfo("chat_rule_text");
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (!MySingleton.showErrorCode(activity, response)) {
                    String chatRuleText = response.optString("chat_rule_text");
                    if (tv_rule_content != null) {
                        tv_rule_content.setText(chatRuleText);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(activity, error);
        });
        // A 5 second timeout with 3 retries and a backoff multiplier of 1, so every attempt waits
        // the same 5 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Does nothing if star equals the current rating or a request is already running. For example,
     * with a current rating of 3, a tap on the middle face sends nothing.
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
        // The query holds the target uid, the new star and the chat id taken from show(). For
        // example, star 5 produces "&to_uid=…&star=5&coin_chat_id=…".
        String params = "&to_uid=" + uid +
                "&star=" + star +
                "&coin_chat_id=" + coin_chat_id;
        String api = ApiUtils.getApiCoinGrade(params);
        JsonObjectRequest request = new JsonObjectRequest(api, null, response -> {
            try {
                PopLoading.getInstance().hide(activity);
                // The new rating is highlighted, reported and the dialog dismissed only when the
                // response carries no error code. Otherwise the current rating stays, so the same
                // choice can be tried again.
                if (!MySingleton.showErrorCode(activity, response)) {
                    ToastUtils.getInstance().showToast("评价完成");
                    check(star);
                    if (onEvaluateCallBack != null) {
                        onEvaluateCallBack.onEvaluateResult(star);
                    }
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even when the handling throws, so the dialog never stays locked against
                // further taps.
                isEvaluating = false;
            }
        }, error -> {
            // On a network failure the lock and the loading popup are both cleared, and the
            // current rating is left as it was.
            isEvaluating = false;
            PopLoading.getInstance().hide(activity);
            MySingleton.showVolleyError(activity, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    public void setOnEvaluateCallBack(OnEvaluateCallBack onEvaluateCallBack) {
        this.onEvaluateCallBack = onEvaluateCallBack;
    }

    public interface OnEvaluateCallBack {
        void onEvaluateResult(int star);
    }
}
