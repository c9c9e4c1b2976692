/*
 * Shows a refreshable list of users for the voice room that VoiceRoomOnlineDialog names, and acts
 * on taps in that list. Building the view with a context inflates room_online_recycler_view, wires
 * the adapter and the refresh and load-more hooks, and then fetches at once. Each fetch passes the
 * reply's "want talk" users to the adapter and then resets both loading indicators. When the
 * dialog has no listener, a tap opens the operation for that user on the seat view. Otherwise the
 * tap tries to invite the user to the dialog's seat and closes the dialog through that listener.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.chatroom.adapter.VoiceRoomOnlineOrderAdapter;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.List;

public class VoiceRoomOnlineOrderView extends View {

    /**
     * Holds the inflated layout, which getRootView returns, so callers place this tree rather than
     * the View object itself.
     */
    private View rootView;
    private VoiceRoomOnlineOrderAdapter mVoiceRoomOnlineAdapter;
    private LoadMoreRecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;

    public VoiceRoomOnlineOrderView(Context context) {
        super(context);
        initView(context);
    }

    public VoiceRoomOnlineOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceRoomOnlineOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initView(final Context context) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.room_online_recycler_view, null);
        }
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        mRecyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The handler reads the tapped user from the row's tag. Any exception inside it, including
        // one from the long presenter chain, is caught and dropped.
        mVoiceRoomOnlineAdapter = new VoiceRoomOnlineOrderAdapter(context, view -> {
            try {
                final TalkUserList.TalkUser talkUser = (TalkUserList.TalkUser) view.getTag();
                VoiceRoomSeatView voiceRoomSeatView = RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView();
                // With no listener on the dialog, the tap only opens the operation for that user
                // on the seat view, with the second argument true, and returns.
                if (VoiceRoomOnlineDialog.getInstance().getListener() == null) {
                    voiceRoomSeatView.doOperaUser(talkUser.getId(), true);
                    return;
                }
                // The current user and a user whose id equals the room id get only the "cannot"
                // toast, and the dialog stays open because onDistoryView is reached only in the
                // else branch.
                if ((int) talkUser.getId() == PreferenceManager.getInstance().getUserId() || talkUser.getId() == VoiceRoomOnlineDialog.getInstance().getmRoomId()) {
                    ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.room_speak_up_to_speak_cannot), Toast.LENGTH_LONG).show();
                } else {
                    // A user who is already on a seat gets a toast and no invite; in both branches
                    // the dialog is then closed through its listener.
                    if (voiceRoomSeatView.isUserOnSeat(talkUser.getId())) {
                        ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.room_speak_up_to_speak_on_seat), Toast.LENGTH_LONG).show();
                    } else {
                        ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.room_speak_up_to_speak_invite), Toast.LENGTH_LONG).show();
                        RoomController.getInstance().getBaseRoomHelper().inviteMicBySeat(talkUser.getId(), VoiceRoomOnlineDialog.getInstance().getSeat());
                    }
                    VoiceRoomOnlineDialog.getInstance().getListener().onDistoryView();
                }
            } catch (Exception e) {

            }

        });
        mRecyclerView.setAdapter(mVoiceRoomOnlineAdapter);
        mRecyclerView.setHasFixedSize(true);

        refreshLayout.setColorSchemeColors(Color.rgb(253, 76, 92), Color.rgb(255, 169, 64), Color.rgb(0, 255, 255), Color.rgb(0, 0, 255));
        // Pull-to-refresh and load-more both rerun the same request. It has no page parameter, so
        // each reply carries the room's whole list.
        refreshLayout.setOnRefreshListener(() -> initOnlineOrderData());

        mRecyclerView.setOnLoaMoreListener(() -> initOnlineOrderData());

        initOnlineOrderData();
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * Requests the room's talk-user list, parses "data" into TalkUserList with fastjson and hands
     * getWant_talk_user() to the adapter. The reply is dropped when MySingleton.showErrorCode
     * returns true or "data" is absent.
     */
    private void initOnlineOrderData() {
        String url = ApiUtils.getApiRoomTalkUserList("&id=" + VoiceRoomOnlineDialog.getInstance().getmRoomId());
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                jsonObject -> {
                    try {
                        if (!MySingleton.showErrorCode(getContext(), jsonObject)) {
                            if (jsonObject.get("data") != null) {
                                TalkUserList mTalkUserList = JSON.parseObject(jsonObject.getString("data"), TalkUserList.class);
                                if (mTalkUserList != null) {
                                    updateWantTalkUser(mTalkUserList.getWant_talk_user());
                                }
                            }
                        }
                        // Reached on success, on a parse exception and on a network error alike,
                        // so the spinner and the load-more state are cleared whatever the outcome.
                        setListLoadComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        setListLoadComplete();
                    }
                }, volleyError -> setListLoadComplete());
        // The timeout starts at 5 s with 3 retries and multiplier 1.0. Volley adds timeout ×
        // multiplier on each retry, so the attempts wait 5, 10, 20 and 40 s, up to four attempts
        // in all.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    private void setListLoadComplete() {
        refreshLayout.setRefreshing(false);
        mRecyclerView.loadingComplete();
    }

    public VoiceRoomOnlineOrderAdapter getmVoiceRoomOnlineAdapter() {
        return mVoiceRoomOnlineAdapter;
    }

    /**
     * Does nothing when called before initView has created the adapter.
     */
    public void updateWantTalkUser(List<TalkUserList.TalkUser> mInListRoomUserList) {
        if(mVoiceRoomOnlineAdapter != null){
            mVoiceRoomOnlineAdapter.addAllOnlineOrder(mInListRoomUserList);
        }
    }
}
