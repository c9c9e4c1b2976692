/*
 * Shows a full-screen share sheet for a room, and on a button tap fetches share data and passes it
 * to ShareHelper. One shared instance holds the current activity, the room id and the dialog.
 * showShareRoomDialog stores the activity and room id and rebuilds the dialog, and onClick routes
 * each tap. share dismisses the dialog before its request is sent, so the hand-off later works
 * from the stored activity and room id alone. close drops both the dialog and the shared instance,
 * so the next getInstance call builds a new one.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.ShareInfo;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.chat.thridparty.ShareHelper;
import com.pelvonor.chat.utils.ApiUtils;

import org.json.JSONObject;

public class VoiceRoomShareDialog implements View.OnClickListener {

    /**
     * Created lazily by getInstance without locking, and set back to null by close.
     */
    private static VoiceRoomShareDialog mInstance;
    private BaseRoomActivity mContext;
    private long mRoomid;

    private Dialog mDialog;

    public static VoiceRoomShareDialog getInstance() {
        if (mInstance == null) {
            mInstance = new VoiceRoomShareDialog();
        }
        return mInstance;
    }


    /**
     * Acts only when given an Activity that is not finishing; otherwise the dialog and the shared
     * instance are left as they are. Exceptions from dismiss are printed and ignored.
     */
    public void close(Context context) {
        try {
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
                mInstance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showShareRoomDialog(BaseRoomActivity context, long roomid) {
        // Returns early only when the activity is null and the id is not positive at the same
        // time.
        if (context == null && roomid <= 0) {
            return;
        }
        mContext = context;
        mRoomid = roomid;
        // A dialog left from an earlier call, showing or closed with the back key, is dropped and
        // rebuilt on the new activity, so it never shows on a destroyed one.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.Dialog_Fullscreen);
            // A transparent window background means only the layout's own drawing shows over the
            // room.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            mDialog.getWindow().setWindowAnimations(R.style.AppBaseTheme);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.dialog_voice_room_share);
            // The four share buttons and the outer layout all route to onClick, which tells them
            // apart by view id.
            mDialog.findViewById(R.id.room_speek_dialog_share_qq).setOnClickListener(this);
            mDialog.findViewById(R.id.room_speek_dialog_share_wechat).setOnClickListener(this);
            mDialog.findViewById(R.id.room_speek_dialog_share_friend).setOnClickListener(this);
            mDialog.findViewById(R.id.room_speek_dialog_share_qq_space).setOnClickListener(this);
            mDialog.findViewById(R.id.room_speek_dialog_share_layout).setOnClickListener(this);
        }
        // Shows the dialog only while the activity is alive; a finishing activity leaves it built
        // but hidden.
        if (mDialog != null && !mDialog.isShowing() && !context.isFinishing()) {
            mDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the outer layout closes the sheet, and any other registered id is treated as a
        // share target.
        if (v.getId() == R.id.room_speek_dialog_share_layout) {
            close(mContext);
        } else {
            share(v.getId());
        }
    }

    /**
     * The sheet is dismissed before the request is sent. mContext must still be usable when the
     * reply arrives, because it supplies resources and the QQ helper.
     */
    private void share(final int id) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        final String appName = mContext.getResources().getString(R.string.app_name);
        // The room id is sent as the uid parameter of the share_info request. The whole reply, not
        // a "data" field, is parsed into ShareInfo.
        String url = ApiUtils.getApiUserInfo("share_info&uid=" + mRoomid);
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            ShareInfo mShareInfo = JSON.parseObject(jsonObject.toString(), ShareInfo.class);
                            if (mShareInfo != null) {
                                if (mShareInfo.getShare_info() != null) {
                                    mShareInfo.getShare_info();
                                    // The two WeChat calls differ only in the third argument, 0
                                    // for the wechat button and 1 for the friend button. The QQ
                                    // pair differs the same way between the QQ and QQ space
                                    // buttons. An id outside these four does nothing.
                                    switch (id) {
                                        case R.id.room_speek_dialog_share_wechat:
                                            ShareHelper.shareToWechat(mContext, mRoomid, 0, mShareInfo);
                                            break;
                                        case R.id.room_speek_dialog_share_friend:
                                            ShareHelper.shareToWechat(mContext, mRoomid, 1, mShareInfo);
                                            break;
                                        case R.id.room_speek_dialog_share_qq:
                                            ShareHelper.shareToQQ(mContext.getQqLoginHelper(), mRoomid, 0, appName, mShareInfo);
                                            break;
                                        case R.id.room_speek_dialog_share_qq_space:
                                            ShareHelper.shareToQQ(mContext.getQqLoginHelper(), mRoomid, 1, appName, mShareInfo);
                                            break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // A failed request ends silently because the sheet is already gone, and nothing is
            // retried beyond the policy below.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        // Timeouts grow to 5, 10, 20 and 40 s across the first attempt and the three retries.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);

    }

}
