/*
 * A single shared dialog that asks the user to confirm sending one gift to another user and then
 * posts the gift to the server. Callers set the gift, target uid, type and title with the chained
 * setters, then call show(context). show inflates the layout, or reuses the existing dialog when
 * the context is not a live Activity, fills in the gift image, name and hint, and starts loading
 * an announcement text. The confirm button calls sendGift, which on success closes the dialog and
 * calls the registered OnSendSuccessListener. All settings live in the one instance, so values
 * from an earlier use stay until they are set again.
 */
package com.pelvonor.chat.modules.homepage.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Contact_gift;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.Log;

import org.json.JSONObject;

/**
 * 发送礼物弹窗
 */
public class SendGiftDialog {
    private String TAG = SendGiftDialog.class.getSimpleName();

    private OnSendSuccessListener onSendSuccessListener;
    private Dialog mDialog;// 礼物弹窗
    /**
     * The one shared instance, created on first getInstance; the gift, target, type, title and
     * listener set here carry over between shows.
     */
    private static SendGiftDialog _instance;

    private Contact_gift contact_gift; // 礼物对象
    private int to_uid; // 发送目标
    /**
     * Sent to the server as created_from when the gift is created.
     */
    private String type = ""; // 标识礼物类型
    /**
     * Added to the end of the success hint shown under the gift name.
     */
    private String title = ""; // 文案

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static SendGiftDialog getInstance() {
        if (_instance == null) {
            _instance = new SendGiftDialog();
        }
        return _instance;
    }

    /**
     * Each setter returns the shared instance so calls can be chained before show.
     */
    public SendGiftDialog setType(String type) {
        this.type = type;
        return _instance;
    }

    public SendGiftDialog setTitle(String title) {
        this.title = title;
        return _instance;
    }

    public SendGiftDialog setTo_uid(int to_uid) {
        this.to_uid = to_uid;
        return _instance;
    }

    public SendGiftDialog setContact(Contact_gift contact_gift) {
        this.contact_gift = contact_gift;
        return _instance;
    }

    public void show(final Context context) {
        try {
            // An earlier dialog is dismissed and dropped when the new context is an Activity that
            // is not finishing, so a fresh one is built for it; otherwise the old dialog is reused
            // as it is.
            if (mDialog != null) {
                if (context == null) {
                    return;
                }
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    if (mDialog != null && mDialog.getContext() != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }
            }

            if (mDialog == null) {
                // Inflated with no parent because the Dialog supplies the container in
                // setContentView.
                ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.send_gift_layout, null);
                mDialog = new Dialog(context, R.style.Dialog_Fullscreen);
                mDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(context.getResources().getColor(android.R.color.transparent))
                );
                // The no-title feature has to be requested before setContentView adds content to
                // the window.
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.setContentView(contentView);

                mDialog.getWindow().setWindowAnimations(R.style.AppBaseTheme);
                mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                // Back and outside taps do not close the dialog, so only the two buttons end it.
                mDialog.setCancelable(false);

                //取消按钮
                mDialog.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog != null && mDialog.isShowing() && !((Activity) context).isFinishing()) {
                            mDialog.dismiss();
                            // Clearing the field makes the next show build a new dialog.
                            mDialog = null;
                        }
                    }
                });

                //确定按钮
                mDialog.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog stays open while the request runs and is closed only after
                        // the server accepts the gift.
                        sendGift(context);
                    }
                });
            }

            // The gift fields are refilled on every show, including when an old dialog is reused;
            // contact_gift must be set first, otherwise the exception is caught and the dialog is
            // not shown.
            OtherUtils.displayImage(context, contact_gift.getFilename(), (ImageView) mDialog.findViewById(R.id.iv_gift));
            // The name is wrapped in Chinese quotation marks, so a gift named 玫瑰 shows as “玫瑰”.
            String giftName = "“" + contact_gift.getName() + "”";
            ((TextView) mDialog.findViewById(R.id.tv_gift_name)).setText(giftName);

            String giftSussessHint = "即可查看Ta的" + title;
            ((TextView) mDialog.findViewById(R.id.tv_gift_sussess_hint)).setText(giftSussessHint);

            // The announcement request and show happen only for a live Activity and only when the
            // dialog is not already on screen.
            if (context instanceof Activity && !((Activity) context).isFinishing() && !mDialog.isShowing()) {
                // The request is asynchronous, so tv_ann gets its text after the dialog is already
                // visible.
                requireData((TextView) mDialog.findViewById(R.id.tv_ann));
                mDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendGift(final Context context) {
        PopLoading.getInstance().setText("加载中").show(context);
        // The gift id is held as a string and must parse as an integer; otherwise Integer.valueOf
        // throws here and no request is sent.
        int gift_id = Integer.valueOf(contact_gift.getId());
        int to_uid = SendGiftDialog.this.to_uid;
        String created_from = type;

        // Always sends a single gift (number=1) with room 0, an UNKNOWN source and created_in_id
        // 0, tagged with the type set on this instance.
        String url = ApiUtils.getApiGiftLogCreate("&gift_id=" + gift_id +
                "&to_uid=" + to_uid +
                "&roomid=0" +
                "&number=1" +
                "&created_in=" + CreateInType.UNKNOWN.getValue() +
                "&created_in_id=0" +
                "&created_from=" + created_from);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    PopLoading.getInstance().hide(context);
                    // The success branch runs only when showErrorCode returns false; a true result
                    // leaves the dialog open.
                    if (!MySingleton.showErrorCode(context, response)) {
                        if (mDialog != null && mDialog.isShowing() && !((Activity) context).isFinishing()) {
                            mDialog.dismiss();
                            mDialog = null;
                        }

                        if (onSendSuccessListener != null) {
                            onSendSuccessListener.onSendSuccess();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the error is shown and the dialog stays open, so the user can
                // press confirm again.
                MySingleton.showVolleyError(context, volleyError);
            }
        });

        // A 5-second timeout and 0 retries mean the create request is sent only once, even if it
        // times out.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Loads the view_contact announcement, parses the response into a User with fastjson and puts
     * the content into the given TextView; on any failure the TextView keeps its current text.
     */
    private void requireData(final TextView tv_ann) {
        final String url = ApiUtils.getApiUserInfo("ann&code=view_contact");
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    User user = JSON.parseObject(response.toString(), User.class);
                    String content = user.getAnn().getContent();

                    tv_ann.setText(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                Log.e(TAG, "---------requireData-----volleyError:" + volleyError);
            }
        });
        // Up to 3 retries with a backoff multiplier of 1.0, so each attempt keeps the same
        // 5-second timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * 发送成功回调
     */
    public interface OnSendSuccessListener {
        void onSendSuccess();
    }

    /**
     * Returns this so it can be chained with the other setters.
     */
    public SendGiftDialog setOnSendSuccessListener(OnSendSuccessListener onSendSuccessListener) {
        this.onSendSuccessListener = onSendSuccessListener;
        return this;
    }

}
