/*
 * Bottom-anchored dialog fragment that lists one user's performance skills and lets the viewer
 * invite a performance or send a skill gift. onCreateDialog fills the list from the "list"
 * argument right away, then getData asks the server for the same user's skill list and replaces
 * the contents, or shows the empty layout when nothing comes back. mUid, read from the "uid"
 * argument, gates all three requests: at 0 each returns before building a URL. sendGift is public
 * and is not called inside this class; the adapter is handed this fragment when it is created.
 */
package com.pelvonor.chat.modules.room.widgets;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.GiftChatEntity;
import com.pelvonor.chat.modules.room.adapter.AnchorPerformanceAdapter;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.model.SkillList;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.List;

import org.json.JSONObject;

public class AnchorPerformanceDialog extends AppCompatDialogFragment {
    private Dialog dialog;
    private RecyclerView mRecyclerView;//列表
    private ConstraintLayout mNodataLayout;
    private AnchorPerformanceAdapter mAdapter;
    /**
     * Target user id from the "uid" argument; 0 is the "no user" value that makes getData,
     * sendGift and invitePerformance return early.
     */
    private long mUid;
    private String mName;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Theme 0 uses the context's default dialog theme; the window settings below then turn it
        // into a full-width sheet.
        dialog = new Dialog(getActivity(), 0);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_anchor_performance);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background and zero decor padding let the layout's own
            // background reach the screen edges, with width MATCH_PARENT and gravity BOTTOM.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.giftDialogAnim);
        }
        mRecyclerView = (RecyclerView) dialog.findViewById(R.id.dialog_recyclerview);
        mNodataLayout = (ConstraintLayout) dialog.findViewById(R.id.no_data_layout);
        // The adapter receives this fragment as well as the activity, so it holds a reference back
        // to this dialog.
        mAdapter = new AnchorPerformanceAdapter(this, getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        if(getArguments() != null) {
            // Items passed in are shown before any network result; a missing or empty list leaves
            // the adapter empty until getData answers.
            List list = getArguments().getParcelableArrayList("list");
            if (list != null && list.size() != 0) {
                mAdapter.addAll(list);
            }
            mUid = getArguments().getLong("uid", 0L);
            mName = getArguments().getString("name");
        }
        // setting_performance_name is used as a format string with mName as its only argument;
        // without a name the layout's default title stays.
        if (!TextUtils.isEmpty(mName)) {
            TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
            title.setText(String.format(getActivity().getResources().getString(R.string.setting_performance_name), mName));
        }

        dialog.findViewById(R.id.invite_perfermance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitePerformance();
            }
        });
        // Must run after the arguments are read, because getData depends on mUid being set.
        getData();
        return dialog;
    }

    private void getData(){
        if (mUid == 0L)
            return;
        String url = ApiUtils.getApiUserInfo("skill_list&uid=" + mUid);
        final JsonObjectRequest jsonRequest = new JsonObjectRequest(url,
                null, response -> {
                    try {
                        // When showErrorCode returns true the response counts as an error and
                        // nothing on screen changes.
                        if (MySingleton.showErrorCode(getActivity(), response))
                            return;
                        SkillList skillList = JSON.parseObject(response.toString(), SkillList.class);
                        // A non-empty list clears the adapter and replaces the preloaded items; a
                        // missing or empty list only shows the no-data layout and keeps whatever
                        // the arguments added.
                        if (skillList != null && skillList.getSkill_list() != null && skillList.getSkill_list().size() != 0) {
                            mNodataLayout.setVisibility(View.GONE);
                            mAdapter.clear();
                            mAdapter.addAll(skillList.getSkill_list());
                        }else {
                            mNodataLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {

        });
        // 5000 ms timeout, up to 3 retries, backoff multiplier 1.0, so every attempt waits the
        // same 5000 ms.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }


    /**
     * Sends one gift (number=1) tied to skillId to mUid in the current room. On success it plays
     * the gift effect locally and dismisses; an empty giftId or skillId, or a uid of 0, sends
     * nothing.
     */
    public void sendGift(String giftId,String skillId) {
        if (TextUtils.isEmpty(giftId) || TextUtils.isEmpty(skillId) || mUid == 0L) {
            return;
        }
        // The same room id is sent twice, as roomid and as created_in_id.
        long roomId = getRoomId();
        String url = ApiUtils.getApiGiftLogCreate("&gift_id=" + giftId + "&created_from=skill&skill_id=" + skillId + "&to_uid=" + mUid + "&roomid=" + roomId + "&number=1&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + roomId);
        final JsonObjectRequest jsonRequest = new JsonObjectRequest(url,
                null, response -> {
                    try {
                        if (MySingleton.showErrorCode(getActivity(), response,CreateInType.ROOM_GAME_GIVE_GIFT.getValue(),true))
                            return;
                        JSONObject gift_log = response.getJSONObject("gift_log");
                        // The room id defaults to the local one and is replaced by the gift log's
                        // "roomid" when present; org.json getJSONObject/get throw when a key is
                        // absent, which lands in the catch below, so no effect plays and the
                        // dialog stays open.
                        String roomID=String.valueOf(getRoomId());
                        if (gift_log != null && gift_log.get("roomid") != null) {
                            roomID=gift_log.getString("roomid");
                        }
                        GiftChatEntity giftChatEntity = new GiftChatEntity(CommonChatEntity.UIType.VIDEO,roomID, response.toString());
                        if (giftChatEntity.getGiftModel() != null && giftChatEntity.getGiftModel() != null){
                            // The local effect is reached through RoomController's chain of
                            // helpers, so it needs a live room presenter at the moment the
                            // response arrives.
                            RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getRoomMessageList().showLocalGiftEffect(giftChatEntity);
                        }
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> MySingleton.showVolleyError(getContext(), error));
        // Zero retries, so a timed-out gift request is not sent a second time.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    /** 邀请表演
     */
    private void invitePerformance(){
        // Does nothing without a target user; on success only a toast is shown, and network errors
        // are ignored.
        if (mUid == 0L)
            return;

        // The invite identifies its target with the "id" parameter, which carries mUid.
        String url = ApiUtils.getApiRoomSendSkillInvite("&id=" + mUid);
        final JsonObjectRequest jsonRequest = new JsonObjectRequest(url,
                null, response -> {
                    if (MySingleton.showErrorCode(getActivity(), response))
                        return;
                    ToastUtils.getInstance().showToast(getActivity(), MyApplication.getInstance().getString(R.string.performance_invite), Toast.LENGTH_SHORT).show();
                }, error -> {

        });
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }



    private long getRoomId() {
        // Read from the room manager on every call rather than cached, so the request URL and the
        // response handler each use the room current at that moment.
        return Long.valueOf(RoomController.getInstance().getRoomManager().getRoomId());
    }
}
