/*
 * Bottom-anchored dialog offering four share targets for a speed-dating profile. A tap on any
 * target fetches share data for the uid given to setUid. It then hands the parsed ShareInfoBean to
 * ShareHelper with a target-specific mode and dismisses itself. The dialog must be created with a
 * SpeedDatingActivity, whose QQ helper the two QQ targets use.
 */
package com.pelvonor.chat.modules.speeddating.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.ShareInfo;
import com.pelvonor.chat.modules.speeddating.activity.SpeedDatingActivity;
import com.pelvonor.chat.thridparty.ShareHelper;
import com.pelvonor.chat.utils.ApiUtils;

public class SpeedDatingShareDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * Cast from the constructor's context, so any other context type fails with
     * ClassCastException.
     */
    private SpeedDatingActivity mContext;
    /**
     * Stays 0 until setUid is called, so it has to be set before a target is tapped.
     */
    private long uid;

    public SpeedDatingShareDialog(Context context) {
        super(context, 0);
        mContext = (SpeedDatingActivity) context;
        setContentView(R.layout.dialog_speed_dating_share);
        setWindowAttributes();
        initView();
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The transparent background and zero decor padding let the layout span edge to edge.
        // MATCH_PARENT width and bottom gravity then pin it to the screen bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.JifenTaskDialog);
    }

    private void initView() {
        findViewById(R.id.room_speek_dialog_share_qq).setOnClickListener(this);
        findViewById(R.id.room_speek_dialog_share_wechat).setOnClickListener(this);
        findViewById(R.id.room_speek_dialog_share_friend).setOnClickListener(this);
        findViewById(R.id.room_speek_dialog_share_qq_space).setOnClickListener(this);
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        share(v.getId());
    }

    /**
     * Each click sends a new request. The tapped view id is captured so the response knows which
     * target to use.
     */
    private void share(final int share_id) {
        String app_name = mContext.getResources().getString(R.string.app_name);
        String url = ApiUtils.getApiUserInfo("dating_share_info&uid=" + uid);
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        ShareInfo shareinfo = JSON.parseObject(response.toString(), ShareInfo.class);
                        // The dialog is dismissed only when both the parsed response and its
                        // dating_share_info bean are present; otherwise it stays open with no
                        // message.
                        if (shareinfo != null) {
                            ShareInfo.ShareInfoBean share = shareinfo.getDating_share_info();
                            if (share != null) {
                                // Each pair of buttons shares one helper and differs only in the
                                // mode argument, 0 or 1.
                                switch (share_id) {
                                    case R.id.room_speek_dialog_share_wechat://微信
                                        ShareHelper.shareToWechat(mContext, PreferenceManager.getInstance().getUserId(),
                                                0, share);
                                        break;
                                    case R.id.room_speek_dialog_share_friend://朋友圈
                                        ShareHelper.shareToWechat(mContext, PreferenceManager.getInstance().getUserId(),
                                                1, share);
                                        break;
                                    case R.id.room_speek_dialog_share_qq://QQ
                                        ShareHelper.shareToQQ(mContext.getQqLoginHelper(), PreferenceManager.getInstance().getUserId(),
                                                0, app_name, share);
                                        break;
                                    case R.id.room_speek_dialog_share_qq_space://QQ空间
                                        ShareHelper.shareToQQ(mContext.getQqLoginHelper(), PreferenceManager.getInstance().getUserId(),
                                                1, app_name, share);
                                        break;
                                }
                                dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                },
                error -> {
                });
        // Network errors are ignored and leave the dialog open. Volley's DefaultRetryPolicy here
        // starts with a 5 s timeout and retries up to 3 times. With multiplier 1.0 each retry
        // doubles the timeout, giving attempts of 5, 10, 20 and 40 s.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().addToRequestQueue(request);
    }
}
