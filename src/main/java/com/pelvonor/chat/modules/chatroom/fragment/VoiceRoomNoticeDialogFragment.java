/*
 * Edits a room's notice title and notice content in a dialog. Each resume fetches both values for
 * the current room, fills the two fields and records the values as baselines. On save, each field
 * whose trimmed text differs from its baseline is posted in its own request, and the dialog closes
 * without waiting for replies. Cancel and taps on the root layout just close the dialog, hiding
 * the keyboard first. Every request needs the room manager from RoomController and does nothing
 * when it is absent.
 */
package com.pelvonor.chat.modules.chatroom.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 语音房间公告
 */
public class VoiceRoomNoticeDialogFragment extends DialogFragment implements View.OnClickListener, View.OnTouchListener {
    private Dialog dialog;
    private Window window;

    private EditText tv_notice_title;
    private EditText tv_notice_content;
    /**
     * Field names used both as the selector in the fetch URL and as the key value in save
     * requests.
     */
    private static final String EDIT_NOTICE = "room_notice";
    private static final String EDIT_NOTICE_CONTENT = "room_notice_content";
    private static final String EDIT_KEY = "key";
    private static final String EDIT_VALUE = "value";

    private View saveButton, cancelButton;

    /**
     * Baselines for change detection. They stay empty unless the server returns a non-empty value,
     * so when nothing is stored, saving an empty field sends no request.
     */
    private String mNoticeTitle = "";
    private String mNoticeContent = "";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Dialog_Not_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.room_dialog_fragment_notice);
        dialog.setCanceledOnTouchOutside(true);
        window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.CustomEditDialogAnim);
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            dialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        dialog.findViewById(R.id.rl_root).setOnClickListener(this);
        tv_notice_title = dialog.findViewById(R.id.tv_notice_title);
        tv_notice_content = dialog.findViewById(R.id.tv_notice_content);
        saveButton = dialog.findViewById(R.id.save);
        cancelButton = dialog.findViewById(R.id.cancel);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the dialog refetches and overwrites a field
        // whenever the server holds a non-empty value for it.
        initData();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save: {
                // Blocks only an empty title with non-empty content; both fields empty, or a title
                // with empty content, passes.
                if (tv_notice_title.getText().toString().trim().isEmpty() && !tv_notice_content.getText().toString().trim().isEmpty()) {
                    ToastUtils.getInstance().showToast(getString(R.string.toast_input_topic_pls));
                    return;
                }

                // Two independent posts, at most one per field; the dialog is dismissed right away
                // rather than after their responses.
                submitNotice();
                submitNoticeContent();
                doDismiss();
                break;
            }
            case R.id.cancel:
            case R.id.rl_root:
                doDismiss();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so a view with this listener keeps its own touch handling.
        return false;
    }

    /**
     * Synthesizes a tap at (x, y): a down event, then an up event timestamped 1000 ms later. Both
     * are sent straight to the view's onTouchEvent and recycled afterwards.
     */
    private void setSimulateClick(View view, float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        final MotionEvent downEvent = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_DOWN, x, y, 0);
        downTime += 1000;
        final MotionEvent upEvent = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_UP, x, y, 0);
        view.onTouchEvent(downEvent);
        view.onTouchEvent(upEvent);
        downEvent.recycle();
        upEvent.recycle();
    }

    private void doDismiss() {
        // Acts only while the activity is alive; the keyboard is hidden through the title field
        // before the dialog closes.
        if (getActivity() != null && !getActivity().isFinishing()) {
            OtherUtils.hideSoftInputFromWindow(tv_notice_title);
            dismiss();
        }
    }

    private void initData() {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager == null) return;
        // Requests both fields in one call, joined by "|", with the room id passed as uid, e.g.
        // room_notice|room_notice_content&uid=<room id>.
        String url = ApiUtils.getApiUserInfo(EDIT_NOTICE + "|" + EDIT_NOTICE_CONTENT + "&uid=" + roomManager.getRoomId());
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The user model is parsed only when showErrorCode returns false for this
                    // response.
                    if (!MySingleton.showErrorCode(getActivity(), response)) {
                        User user = JSON.parseObject(response.toString(), User.class);

                        String notice = user.getRoom_notice();
                        // A null or empty value leaves both the field and its baseline unchanged.
                        if (notice != null && !notice.isEmpty()) {
                            mNoticeTitle = notice;
                            if(tv_notice_title != null) {
                                tv_notice_title.setText(notice);
                                // Puts the cursor after the loaded title.
                                tv_notice_title.setSelection(tv_notice_title.getText().length());
                            }
                        }

                        String content = user.getRoom_notice_content();
                        if (content != null && !content.isEmpty()){
                            mNoticeContent = content;
                            if (tv_notice_content != null) {
                                tv_notice_content.setText(mNoticeContent);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MySingleton.showVolleyError(getActivity(), volleyError);
            }
        });
        // The timeout starts at 5000 ms and doubles on each of up to 3 retries, since Volley adds
        // timeout × 1.0 per retry.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }


    private void submitNotice() {
        // 设置公告标题
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager == null) return;
        String value = tv_notice_title.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();
        // A value equal to the loaded title sends no request; clearing a loaded title sends an
        // empty value.
        if (!value.equals(mNoticeTitle)) {
            params.put(EDIT_KEY, EDIT_NOTICE);
            params.put(EDIT_VALUE, value);
            submit(roomManager.getRoomId(), params);
        }
    }

    private void submitNoticeContent() {
        // 设置公告内容
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager == null) return;
        String value = tv_notice_content.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();
        if (!value.equals(mNoticeContent)) {
            params.put(EDIT_KEY, EDIT_NOTICE_CONTENT);
            params.put(EDIT_VALUE, value);
            submit(roomManager.getRoomId(), params);
        }
    }

    private void submit(String roomId, HashMap<String, String> params) {
        // The room id goes in the URL; the key and value travel as the request params.
        String url = ApiUtils.getApiUserSet("&id=" + roomId);
        NormalPostRequest normalPostRequest = new NormalPostRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The reply is used only to surface error codes. Baselines are not updated,
                    // and the next resume reloads them from the server.
                    MySingleton.showErrorCode(getActivity(), response);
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
        normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1));
        MySingleton.getInstance().getRequestQueue().add(normalPostRequest);
    }
}
