/*
 * Shows a full-screen dialog with a transparent background that lists today's awarded, recharged
 * and spent amounts. showRoomAwardedDialog builds or reuses the dialog, looks up its text views,
 * queues a Volley request for the today_stat data and shows the dialog. The response fills the
 * views later through setData. The close and detail buttons both dismiss the dialog and drop it,
 * and the detail button then calls goldDetails.
 */
package com.pelvonor.chat.modules.session.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Today_stat;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

public class RoomAwardedTodayDialog implements View.OnClickListener {

    private ImageView mClose;
    private TextView mAwardedToday;
    private TextView mRechargeToday;
    private TextView mExpendToday;
    private TextView mShowDetail;
    private Dialog mDialog;

    /**
     * Kept for the error-code check inside the network response handler.
     */
    private Context mContext;


    public void showRoomAwardedDialog(Context context) {
        if (context == null) {
            return;
        }
        mContext = context;
        // A dialog already on screen is closed and discarded, so the next block builds a new one.
        // A dialog that was built but is not showing is reused.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.Dialog_Fullscreen);
            mDialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            mDialog.getWindow().setWindowAnimations(R.style.AppBaseTheme);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.fragment_room_awarded_today);
        }
        // Views are looked up again on every call because the dialog may have just been rebuilt.
        mClose = mDialog.findViewById(R.id.dialog_awarded_close);
        mAwardedToday = mDialog.findViewById(R.id.tv_awarded_today);
        mRechargeToday = mDialog.findViewById(R.id.tv_recharge_today);
        mExpendToday = mDialog.findViewById(R.id.tv_expend_today);
        mShowDetail = mDialog.findViewById(R.id.tv_show_detail);
        // The request is queued before the dialog is shown, and its result arrives asynchronously.
        initData();
        mClose.setOnClickListener(this);
        mShowDetail.setOnClickListener(this);
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_awarded_close:
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    // Clearing the reference makes the next showRoomAwardedDialog build a fresh
                    // dialog.
                    mDialog = null;
                }
                break;
            case R.id.tv_show_detail:
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }
                H5.INSTANCE.goldDetails();
                break;
        }
    }

    private void initData() {
        String url = ApiUtils.getApiUserInfo("today_stat");
        // The body is parsed as a User and its today_stat applied only when showErrorCode returns
        // false. A parse or number error is caught and printed, and a network failure does
        // nothing, so the views keep their layout text.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, jsonObject -> {
            try {
                if (!MySingleton.showErrorCode(mContext, jsonObject)) {
                    User user = JSON.parseObject(jsonObject.toString(), User.class);
                    setData(user.getToday_stat());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, volleyError -> {
        });
        // 5000 ms timeout, 3 retries, and a backoff multiplier of 1, so the timeout does not grow
        // between attempts.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void setData(Today_stat today_stat) {
        // A null or empty field counts as "0". Any other non-numeric text makes Long.valueOf
        // throw, and initData's catch absorbs it, as it does a null today_stat.
        long win = Long.valueOf(null != today_stat.getWin() && !today_stat.getWin().isEmpty() ? today_stat.getWin() : "0");
        long pay = Long.valueOf(null != today_stat.getPay() && !today_stat.getPay().isEmpty() ? today_stat.getPay() : "0");
        long send = Long.valueOf(null != today_stat.getSend() && !today_stat.getSend().isEmpty() ? today_stat.getSend() : "0");
        // Zero shows as a plain "0". Other values get a sign before format3Num: plus for won and
        // recharged, minus for spent. For example, send "250" becomes "-" followed by
        // format3Num(250).
        mAwardedToday.setText(win == 0 ? "0" : "+" + OtherUtils.format3Num(win));
        mRechargeToday.setText(pay == 0 ? "0" : "+" + OtherUtils.format3Num(pay));
        mExpendToday.setText(send == 0 ? "0" : "-" + OtherUtils.format3Num(send));
    }
}
