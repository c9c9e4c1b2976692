/*
 * Shows a centred dialog with the current room's notice title and content. The constructor styles
 * the window, sets the layout and starts a request for the notice fields of the room id that
 * RoomManager holds. The response fills each text view only when its value is non-empty, so the
 * layout's own text stays otherwise.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

//公告弹窗
public class VoiceRoomNoticeDialog extends AppCompatDialog {

    private TextView titleView;
    private TextView contentView;

    public VoiceRoomNoticeDialog(Context context) {
        super(context, 0);
        //透明背景
        setWindowAttributes();
        setContentView(R.layout.dialog_voice_room_notice);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        setCancelable(true);
        findViewById(R.id.okButton).setOnClickListener(view -> {
            dismiss();
        });
        // The request is sent at construction, so the text can arrive after the dialog is already
        // showing.
        initData();
    }

    private void initData() {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        // With no room manager no request is sent and the layout text stays.
        if (roomManager == null) return;
        // The requested fields and the uid go into one query string; the uid is the room id.
        String url = ApiUtils.getApiUserInfo("room_notice|room_notice_content&uid=" + roomManager.getRoomId());
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                // Nothing is filled when showErrorCode reports an error code; parse errors are
                // printed and ignored.
                if (!MySingleton.showErrorCode(getContext(), response)) {
                    User user = JSON.parseObject(response.toString(), User.class);
                    String room_notice = user.getRoom_notice();
                    if (room_notice != null && !room_notice.isEmpty()) {
                        titleView.setText(room_notice);
                    }
                    String room_notice_content = user.getRoom_notice_content();
                    if (room_notice_content != null && !room_notice_content.isEmpty()) {
                        contentView.setText(room_notice_content);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(getContext(), error);
        });
        // 5000 ms timeout, 3 retries, and a backoff multiplier of 1.0, so the timeout does not
        // grow between tries.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(objectRequest);

    }

    private void setWindowAttributes() {
        Window window = getWindow();
        // A transparent window background lets the layout's own shape show.
        window.setBackgroundDrawable(new ColorDrawable(0));
        int paddingX = OtherUtils.dpToPx(40);
        // With MATCH_PARENT width, the 40 dp side padding makes the visible dialog the screen
        // width minus 80 dp.
        window.getDecorView().setPadding(paddingX, 0, paddingX, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.UniversalDialogAnimationStyle);
        // Dims the activity behind the dialog to 40%.
        window.setDimAmount(0.4f);
    }

}
