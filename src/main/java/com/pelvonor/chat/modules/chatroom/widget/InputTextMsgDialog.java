package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.im.ui.VoiceSendingView;
import com.pelvonor.chat.modules.live.RoomActivity;
import com.pelvonor.chat.utils.ApiUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text input of the older room screens: a box with a send button, a hold-to-talk button whose
 * recognised speech the room screen hands back through doSendVoiceText, the recording overlay,
 * and the fly-screen switch that sends the text as a bullet instead. Text goes to the room of the
 * RoomActivity that shows the dialog.
 */
public class InputTextMsgDialog extends Dialog {

    private final Context context;
    private final EditText editText;
    private final TextView voiceBtn;
    private final TextView flyBtn;
    private final VoiceSendingView voiceSendingView;
    /** 0 room bullet, 1 broadcast bullet; -1 while the fly screen is off. */
    private int flyType = -1;
    private boolean flyOn;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        voiceSendingView = new VoiceSendingView(context, null);
        voiceSendingView.setVisibility(View.GONE);
        root.addView(voiceSendingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        flyBtn = new TextView(context);
        flyBtn.setVisibility(View.GONE);
        flyBtn.setOnClickListener(v -> {
            flyOn = !flyOn;
            flyBtn.setSelected(flyOn);
        });
        row.addView(flyBtn);
        editText = new EditText(context);
        row.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        voiceBtn = new TextView(context);
        voiceBtn.setText(R.string.chat_press_talk);
        row.addView(voiceBtn);
        TextView sendBtn = new TextView(context);
        sendBtn.setText(R.string.send);
        sendBtn.setOnClickListener(v -> {
            String text = editText.getText().toString().trim();
            if (!text.isEmpty()) {
                send(text);
                editText.setText("");
            }
        });
        row.addView(sendBtn);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public VoiceSendingView getVoiceSendingView() {
        return voiceSendingView;
    }

    public TextView getVoiceBtn() {
        return voiceBtn;
    }

    /** Sends the text recognised from the held voice button. */
    public void doSendVoiceText(String text) {
        if (!TextUtils.isEmpty(text) && !text.trim().isEmpty()) {
            send(text.trim());
        }
    }

    /** Offers the fly-screen switch for the given kind: 0 in this room, 1 to every room. */
    public void showFlyScreenButton(int type) {
        flyType = type;
        flyBtn.setText(type == 0 ? "飞屏" : "全服飞屏");
        flyBtn.setVisibility(View.VISIBLE);
    }

    private void send(String content) {
        if (!(context instanceof RoomActivity)) return;
        long roomId = ((RoomActivity) context).getRoomID();
        try {
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = flyOn && flyType >= 0
                ? ApiUtils.getApiRoomSendBullet("&id=" + roomId + "&type=" + (flyType == 0 ? "room" : "broadcast") + "&content=" + content)
                : ApiUtils.getApiRoomSend("&id=" + roomId + "&content=" + content);
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                jsonObject -> MySingleton.showErrorCode(context, jsonObject),
                error -> MySingleton.showVolleyError(context, error));
        // No retries, so a message is sent at most once.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1));
        MySingleton.getInstance().addToRequestQueue(request);
    }
}
