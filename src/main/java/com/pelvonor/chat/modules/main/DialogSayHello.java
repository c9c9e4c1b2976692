/*
 * Shows a "say hello" dialog with up to six suggested users and lets the user greet all of them at
 * once. The constructor only starts a network request for a user list and a greeting text. When
 * the response arrives and the list is non-empty, the response callback fills `hello_list` and
 * `hello_text` and calls `initView`, which builds, fills and shows the dialog. Clicks then go
 * through `onClick`. A slot opens that user's homepage, the button sends the greeting to every
 * listed user as a one-to-one IM message, and the close icon dismisses. Because the dialog only
 * exists after the response, every click path and `dismiss` can rely on `win` being set.
 */
package com.pelvonor.chat.modules.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.pelvonor.chat.MessageEvent;
import com.tencent.qcloud.timchat.model.CustomTextMessage;

import java.util.List;

import org.json.JSONObject;

public class DialogSayHello implements View.OnClickListener {
    protected Context mContext;
    protected Dialog win;
    /**
     * The six slot views map by fixed order to `hello_list` indexes 0 to 5, both when filled in
     * `initView` and when clicked in `onClick`.
     */
    private View say_hello_item1;
    private View say_hello_item2;
    private View say_hello_item3;
    private View say_hello_item4;
    private View say_hello_item5;
    private View say_hello_item6;
    /**
     * Set only by the response callback. Entries past index 5 get no slot, but `doSayHello` still
     * greets them, because it iterates the whole list.
     */
    private List<User> hello_list;
    private String hello_text;


    /**
     * Returns before any UI exists. The dialog appears later, and not at all if the request fails,
     * parsing throws, or the list is empty.
     */
    public DialogSayHello(Context context) {
        mContext = context;
        initData();
    }

    /**
     * Called only from the response listener, after `hello_list` has been checked as non-empty.
     */
    private void initView() {
        ViewGroup content = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.dialog_say_hello, null);

        win = new Dialog(mContext, R.style.dialog);

        win.requestWindowFeature(Window.FEATURE_NO_TITLE);
        win.setContentView(content);
        //  设置窗口动画
        win.getWindow().setWindowAnimations(R.style.CustomEditDialogAnim);

        // Outside taps do nothing, so the dialog closes only through the close icon, a slot click,
        // or the greeting button.
        win.setCanceledOnTouchOutside(false);

        win.getWindow().setGravity(Gravity.CENTER);
        // Fixed width of 320dp converted to pixels; the height wraps the content.
        win.getWindow().setLayout(OtherUtils.dpToPx(320), ViewGroup.LayoutParams.WRAP_CONTENT);

        say_hello_item1 = win.findViewById(R.id.say_hello_item1);
        say_hello_item2 = win.findViewById(R.id.say_hello_item2);
        say_hello_item3 = win.findViewById(R.id.say_hello_item3);
        say_hello_item4 = win.findViewById(R.id.say_hello_item4);
        say_hello_item5 = win.findViewById(R.id.say_hello_item5);
        say_hello_item6 = win.findViewById(R.id.say_hello_item6);
        say_hello_item1.setOnClickListener(this);
        say_hello_item2.setOnClickListener(this);
        say_hello_item3.setOnClickListener(this);
        say_hello_item4.setOnClickListener(this);
        say_hello_item5.setOnClickListener(this);
        say_hello_item6.setOnClickListener(this);

        win.findViewById(R.id.button).setOnClickListener(this);
        win.findViewById(R.id.imageView_close).setOnClickListener(this);

        // Slot i takes list entry i. For example, with 3 users, slots 4 to 6 keep whatever the
        // layout defines, and a seventh user is not drawn.
        for (int i = 0; i < hello_list.size(); i++) {
            if (i == 0) {
                OtherUtils.displayImage(mContext, hello_list.get(i).getAvatar(), (ImageView) say_hello_item1.findViewById(R.id.civ_avatar));
                ((TextView) say_hello_item1.findViewById(R.id.tv_name)).setText(hello_list.get(i).getNickname());
            } else if (i == 1) {
                OtherUtils.displayImage(mContext, hello_list.get(i).getAvatar(), (ImageView) say_hello_item2.findViewById(R.id.civ_avatar));
                ((TextView) say_hello_item2.findViewById(R.id.tv_name)).setText(hello_list.get(i).getNickname());
            } else if (i == 2) {
                OtherUtils.displayImage(mContext, hello_list.get(i).getAvatar(), (ImageView) say_hello_item3.findViewById(R.id.civ_avatar));
                ((TextView) say_hello_item3.findViewById(R.id.tv_name)).setText(hello_list.get(i).getNickname());
            } else if (i == 3) {
                OtherUtils.displayImage(mContext, hello_list.get(i).getAvatar(), (ImageView) say_hello_item4.findViewById(R.id.civ_avatar));
                ((TextView) say_hello_item4.findViewById(R.id.tv_name)).setText(hello_list.get(i).getNickname());
            } else if (i == 4) {
                OtherUtils.displayImage(mContext, hello_list.get(i).getAvatar(), (ImageView) say_hello_item5.findViewById(R.id.civ_avatar));
                ((TextView) say_hello_item5.findViewById(R.id.tv_name)).setText(hello_list.get(i).getNickname());
            } else if (i == 5) {
                OtherUtils.displayImage(mContext, hello_list.get(i).getAvatar(), (ImageView) say_hello_item6.findViewById(R.id.civ_avatar));
                ((TextView) say_hello_item6.findViewById(R.id.tv_name)).setText(hello_list.get(i).getNickname());
            }
        }
        // Shows the dialog only while the context is a live Activity. Otherwise the dialog is
        // built but never shown.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            win.show();
        }
    }

    /**
     * `position` is the slot index. A tap on a slot with no user, such as slot 5 (index 4) when
     * the list has 3 users, is ignored, and the dialog stays open.
     */
    private void OnItemClicked(int position) {
        if (hello_list == null || hello_list.size() == 0) {
            return;
        }
        if (position >= hello_list.size()) {
            return;
        }

        Intent intent = new Intent(mContext, HomepageActivity.class);
        intent.putExtra("uid", Integer.valueOf(hello_list.get(position).getUid()));
        mContext.startActivity(intent);
        // Dismisses only after the homepage has been launched.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.say_hello_item1:
                OnItemClicked(0);
                break;
            case R.id.say_hello_item2:
                OnItemClicked(1);
                break;
            case R.id.say_hello_item3:
                OnItemClicked(2);
                break;
            case R.id.say_hello_item4:
                OnItemClicked(3);
                break;
            case R.id.say_hello_item5:
                OnItemClicked(4);
                break;
            case R.id.say_hello_item6:
                OnItemClicked(5);
                break;
            case R.id.imageView_close:
                dismiss();
                break;
            // As the last case, this needs no break.
            case R.id.button:
                doSayHello();
        }
    }


    private void initData() {
        // The version code, channel name and stored user token go into the query. The `infos`
        // parameter is completed on the next line.
        String url = String.format("https://api.server.example/user/info?p=android&v=%d&c=%s&token=%s&infos=", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        // Names the two fields that the listener then reads from the response.
        url = url + "hello_list|hello_text";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(url, null,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The `hello_list` field is read as a JSON string and parsed into `User`
                        // objects. A missing field or bad JSON throws, and the catch below prints
                        // it, so no dialog is shown.
                        hello_list = JSON.parseArray((response.getString("hello_list")), User.class);
                        // The greeting is kept as is; it is only checked for blankness later, in
                        // `doSayHello`.
                        hello_text = response.getString("hello_text");

                        if (hello_list == null || hello_list.size() == 0) {
                            return;
                        }
                        initView();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Sets an initial timeout of 5000 ms, up to 3 retries, and a backoff multiplier of 1.0.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsObjRequest);
    }

    /**
     * Needs both a non-empty list and a non-blank greeting. If either is missing, it returns
     * silently and leaves the dialog open.
     */
    private void doSayHello() {
        if (hello_list == null || hello_list.size() == 0) {
            return;
        }
        if (hello_text == null || hello_text.trim().isEmpty()) {
            return;
        }

        // Sends one message per user without waiting for earlier sends, so all sends are in flight
        // together.
        for (User user : hello_list) {
            Integer identify = user.getUid();
            // The greeting text fills both text arguments, with an empty JSON object, and carries
            // the recipient's own nickname and avatar.
            CustomTextMessage customTextMessage = new CustomTextMessage(hello_text, hello_text, new JSONObject()
                , user.getNickname(), user.getAvatar());
            final TIMMessage message = customTextMessage.getMessage();

            // The one-to-one conversation is addressed by the user's uid turned into a string.
            TIMConversation timConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "" + identify);
            timConversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    Log.e("sendMessage", " | " + code + " | " + desc + " | " + message);
                }

                @Override
                public void onSuccess(TIMMessage msg) {//发送消息成功
                    // On a confirmed send, listeners are notified with null instead of the sent
                    // message.
                    MessageEvent.getInstance().onNewMessage(null);
                    Log.e("sendMessage", " | " + msg);
                }
            });
            // Listeners get the message right after the send is started, before the outcome is
            // known, so it is posted even if `onError` later fires.
            MessageEvent.getInstance().onNewMessage(message);
        }

        // The toast and dismiss run right after all sends are started, whatever their results turn
        // out to be.
        ToastUtils.getInstance().showToast(mContext, "打招呼成功");
        dismiss();
    }


    /**
     * Reached only from click handlers that `initView` registered, so `win` is already built. It
     * dismisses only while the Activity is not finishing.
     */
    private void dismiss() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            win.dismiss();
        }
    }
}
