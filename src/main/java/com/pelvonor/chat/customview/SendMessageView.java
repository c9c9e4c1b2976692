/*
 * Shows a dialog for typing a message and sends it to a group of recipients through a server
 * request. show builds the dialog once, reuses it on later calls and wires the input, cancel and
 * send controls; showDialog then displays it, so show must be called first. On send, sendGroup
 * puts the token, the recipient ids and the URL-encoded text into the request URL. When the server
 * replies, the text it returns is delivered as a custom IM message to each user in the list whose
 * uid appears in the returned to_uid array.
 */
package com.pelvonor.chat.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.LKCallBack;
import com.pelvonor.chat.common.im.other.LKMessageSend;
import com.pelvonor.chat.common.im.LkMessageUtil;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageView {

    /**
     * Created only on the first show call and reused after that, so later calls only look up the
     * views and attach listeners again.
     */
    private Dialog mDialog;
    private Context context;
    private EditText et_message;
    private TextView textView_send;

    public SendMessageView(Context context) {
        this.context = context;
    }

    /**
     * Returns the dialog without showing it; uids goes into the request unchanged as to_uid, and
     * list holds the users who may receive the local IM message.
     */
    public Dialog show(final String uids, final List<User> list) {
        if (mDialog == null) {
            ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.send_message_dialog_layout, null);
            mDialog = new Dialog(context, R.style.Dialog_Fullscreen);
            // The window background is transparent, so only the inflated layout's own background
            // is visible.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(view);
            mDialog.getWindow().setWindowAnimations(R.style.AppBaseTheme);
            mDialog.getWindow().getAttributes();
            mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Back and outside taps do not close the dialog; only the cancel button or a non-empty
            // send dismisses it.
            mDialog.setCancelable(false);
        }
        et_message = (EditText) mDialog.findViewById(R.id.et_message);
        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString() != null && editable.toString().length() > 0) {
                    textView_send.setEnabled(true);
                } else {
                    textView_send.setEnabled(false);
                }
            }
        });
        mDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // Assigned after the watcher is registered; the watcher reads this field only when the
        // text changes later, and by then it is set.
        textView_send = (TextView) mDialog.findViewById(R.id.yes);
        textView_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_message.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.getInstance().showToast(context, "消息内容不能为空");
                } else {
                    sendGroup(uids, et_message.getText().toString(), list);
                    // Dismisses as soon as the request is handed off; the success toast appears
                    // later from the callback.
                    mDialog.dismiss();
                }
            }
        });
        return mDialog;
    }

    public void showDialog() {
        mDialog.show();
    }

    /**
     * Uri.encode keeps the text inside the content parameter: for example, "hi & bye" becomes
     * "hi%20%26%20bye", so the '&' does not start a new query parameter.
     */
    private void sendGroup(String uids, String myContent, final List<User> list) {
        String request = String.format("https://chat.app.example/coin/group?p=android&v=%d&c=%s&token=%s&to_uid=%s&content=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME,
                PreferenceManager.getInstance().getUserToken(), uids, Uri.encode(myContent));
        LkMessageUtil.sendLKMessage(context, request, new LKCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // The response's to_uid is a JSON array string parsed into strings, so a user
                    // whose uid is 42 matches the entry "42" through String.valueOf.
                    List<String> to_uids = com.alibaba.fastjson.JSON.parseArray(object.getString("to_uid"), String.class);
                    // A null or empty array means no IM message is sent and no success toast is
                    // shown.
                    if (to_uids != null && to_uids.size() > 0) {
                        String content = object.getString("content");
                        for (User user : list) {
                            if (to_uids.contains(String.valueOf(user.getUid()))) {
                                // Sends the content returned by the server, not the locally typed
                                // text.
                                LKMessageSend.getInstance().sendCustomTextMessage(context, content, user.getUid(), user.getNickname(), user.getAvatar());
                            }
                        }
                        ToastUtils.getInstance().showToast(context, "消息发送成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

}
