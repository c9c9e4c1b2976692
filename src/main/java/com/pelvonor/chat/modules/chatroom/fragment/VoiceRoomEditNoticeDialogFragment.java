/*
 * Lets a user edit a voice room's notice title and body in a full-screen dialog and sends only the
 * fields that changed to the server. A caller passes the current values through setData, onResume
 * copies them into the two text fields once, and the complete button compares each trimmed field
 * with its stored value. Each changed field becomes its own key/value POST for the current room,
 * queued on the shared Volley queue, and the dialog closes without waiting for either reply.
 */
package com.pelvonor.chat.modules.chatroom.fragment;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.util.string.StringTextWatcher;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;

import java.util.HashMap;

import org.json.JSONObject;

public class VoiceRoomEditNoticeDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String EDIT_KEY = "key";
    private static final String EDIT_VALUE = "value";
    private static final String EDIT_NOTICE = "room_notice";
    private static final String EDIT_NOTICE_CONTENT = "room_notice_content";
    /**
     * Passed to the title field's watcher as its length setting, while the counter label shows a
     * fixed denominator of 12.
     */
    private static final int TITLE_LENGTH = 24;

    private EditText et_notice;
    private EditText et_notice_content;
    private TextView tv_title_text_count;

    private String notice;
    private String noticeContent;
    /**
     * True once onResume has filled the fields from notice and noticeContent, so later resumes
     * keep the user's edits; setData clears it.
     */
    private boolean dataShown;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Not_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.room_dialog_fragment_edit_notice);

        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            // Assigning flags replaces whatever window flags the dialog style set, rather than
            // adding to them.
            lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.connectDialogAnim);
        }

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.tv_complete).setOnClickListener(this);
        et_notice = (EditText) dialog.findViewById(R.id.et_notice);
        tv_title_text_count = (TextView) dialog.findViewById(R.id.tv_title_text_count);
        et_notice_content = (EditText) dialog.findViewById(R.id.et_notice_content);
        // Fields are created fresh with each dialog, so the stored values must be copied in again
        // on the next resume.
        dataShown = false;
        initView();

        return dialog;
    }

    private void initView() {
        et_notice.addTextChangedListener(new StringTextWatcher(TITLE_LENGTH, et_notice) {
            @Override
            public void afterTextChanged(Editable s) {
                // The base watcher's handling runs first, so the counter reads the field's text
                // after that handling.
                super.afterTextChanged(s);
                tv_title_text_count.setText(et_notice.getText().toString().length() + "/12");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dataShown) {
            return;
        }
        // Marks the data as shown only when the views exist, so a resume before the dialog is
        // built will try again later.
        dataShown = et_notice != null;
        if (et_notice != null && notice != null && !notice.isEmpty()) {
            et_notice.setText(notice);
            // Puts the cursor after the last character; for notice "Hi" the selection is index 2.
            et_notice.setSelection(notice.length());
        }
        if (et_notice_content != null && noticeContent != null && !noticeContent.isEmpty()) {
            et_notice_content.setText(noticeContent);
        }
    }

    public void setData(String notice, String noticeContent) {
        this.notice = notice;
        this.noticeContent = noticeContent;
        // Forces the next onResume to overwrite the fields with these values.
        dataShown = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                doDismiss();
                break;
            case R.id.tv_complete:
                // Both submits queue their requests before dismissal, and each returns without a
                // request when its field is unchanged or no room manager exists.
                submitNotice();
                submitNoticeContent();
                doDismiss();
                break;
        }
    }

    private void doDismiss() {
        // Skips dismiss while the activity is missing or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            dismiss();
        }
    }

    private void submitNotice() {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            String notice = et_notice.getText().toString().trim();
            HashMap<String, String> params = new HashMap<>();
            // Stored value "Hi" with typed text " Hi " trims to "Hi" and sends nothing; a null
            // stored value never equals, so even empty text is sent.
            if (!notice.equals(this.notice)) {
                params.put(EDIT_KEY, EDIT_NOTICE);
                params.put(EDIT_VALUE, notice);
                submit(roomManager.getRoomId(), params);
            }
        }
    }

    private void submitNoticeContent() {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            // Trimmed and compared with the stored value the same way as the title.
            String noticeContent = et_notice_content.getText().toString().trim();
            HashMap<String, String> params = new HashMap<>();
            if (!noticeContent.equals(this.noticeContent)) {
                params.put(EDIT_KEY, EDIT_NOTICE_CONTENT);
                params.put(EDIT_VALUE, noticeContent);
                submit(roomManager.getRoomId(), params);
            }
        }
    }

    private void submit(String roomId, HashMap<String, String> params) {
        // The room id is appended after the formatted version, channel and token parameters, and
        // params go in the POST body.
        String param = "&id=" + roomId;
        String url = String.format("https://api.example/user/set?p=android&v=%d&c=%s&token=%s" + param,
                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        NormalPostRequest normalPostRequest = new NormalPostRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Server replies go to the shared error-code display, and any exception it
                    // throws is only printed.
                    MySingleton.showErrorCode(getActivity(), jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MySingleton.showVolleyError(getActivity(), volleyError);
            }
        }, params);

        // Each attempt waits 5000 ms, up to 3 retries, and a backoff multiplier of 1.0 keeps that
        // timeout constant.
        normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(normalPostRequest);
    }
}
