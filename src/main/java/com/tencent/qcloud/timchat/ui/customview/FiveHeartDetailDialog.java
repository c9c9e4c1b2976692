/*
 * Fetches the "five_heart" field from the user info API each time the dialog is shown and renders
 * it as HTML in a scrollable text view, with an OK button that dismisses the dialog. The
 * constructor sets up the window and views once. show() then starts a new request on every call,
 * so reopening the dialog refreshes the text. The response only touches the view if the dialog is
 * still showing when it arrives.
 */
package com.tencent.qcloud.timchat.ui.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.text.HtmlCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.utils.ApiUtils;

import org.json.JSONObject;

public class FiveHeartDetailDialog extends AppCompatDialog{

    /**
     * Used for error-code handling on the response and for hiding the loading indicator on a
     * network error.
     */
    private final Activity activity;
    private TextView contentView;

    public FiveHeartDetailDialog(Activity context) {
        super(context, 0);
        activity =context;
        init();
    }

    private void init() {
        setWindowAttributes();
        setContentView(R.layout.dialog_five_heart_detail);
        // This lookup has to come after setContentView, because before that the dialog has no view
        // hierarchy to search.
        contentView = findViewById(R.id.tv_content);
        // Lets text taller than the view scroll inside the TextView itself.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With WRAP_CONTENT for both sizes, the dialog takes its size from the layout, centred on
        // screen, with the content behind dimmed by 40%.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.UniversalDialogAnimationStyle);
        window.setDimAmount(0.4f);
    }

    @Override
    public void show() {
        super.show();
        // The data is fetched after super.show(), so a response can find isShowing() true.
        initData();
    }

    private void initData() {
        String apiUserInfo = ApiUtils.getApiUserInfo("five_heart");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(apiUserInfo, null, (JSONObject jsonObject) -> {
            try {
                // The payload is only used when showErrorCode returns false.
                if (!MySingleton.showErrorCode(activity, jsonObject)) {

                    // optString returns an empty string when the key is missing, so the text is
                    // set to nothing instead of throwing.
                    String  five_heart = jsonObject.optString("five_heart");
                    // The user may close the dialog before the response arrives; in that case the
                    // result is dropped.
                    if (isShowing()) {
                        if (contentView != null) {
                            contentView.setText(HtmlCompat.fromHtml(five_heart, HtmlCompat.FROM_HTML_MODE_COMPACT));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> PopLoading.getInstance().hide(activity));

        // Volley grows the timeout by timeout times the multiplier on each retry, so with 1.0 it
        // doubles: 5 s, then 10 s, 20 s and 40 s across at most four attempts.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }
}
