/*
 * Builds a paged, pull-to-refresh list of the room's online users and handles taps on its rows.
 * The layout is inflated without a parent and handed out through getRootView for a container to
 * attach; this view itself draws nothing. Refresh resets page to 1, and the response then clears
 * the adapter; load-more increments page and appends. A row tap either runs the seat operation for
 * that user or, when VoiceRoomOnlineDialog has a listener, invites the user to the dialog's seat
 * and closes the dialog.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.http.FastJsonRequest;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.chatroom.adapter.VoiceRoomOnlineNumberAdapter;
import com.pelvonor.chat.modules.chatroom.module.ChatRoomMemberList;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;

//在线用户列表view
public class VoiceRoomOnlineNumberView extends View {
    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView mRecyclerView;
    private VoiceRoomOnlineNumberAdapter mVoiceRoomOnlineAdapter;
    /**
     * One-based page number shared by refresh, load-more and the response handler.
     */
    private int page = 1;

    public VoiceRoomOnlineNumberView(Context context) {
        super(context);
        initView(context);
    }

    public VoiceRoomOnlineNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoiceRoomOnlineNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        // Keeps an already inflated layout if initView runs again.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.room_online_recycler_view, null);
        }
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the room id once, at construction, while each list request reads it
        // again from the dialog.
        mVoiceRoomOnlineAdapter = new VoiceRoomOnlineNumberAdapter(context, VoiceRoomOnlineDialog.getInstance().getmRoomId(), v -> {
            try {
                ChatRoomMemberList.ChatRoomMember info = (ChatRoomMemberList.ChatRoomMember) v.getTag();
                VoiceRoomSeatView seatView = RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView();
                // Whether the dialog has a listener selects between the seat operation and the
                // invite flow.
                if (VoiceRoomOnlineDialog.getInstance().getListener() == null) {//上下麦流程
                    seatView.doOperaUser(info.getId());

                } else {//邀请上麦流程
                    // 不能邀请自己或房主上麦
                    if ((int) info.getId() == PreferenceManager.getInstance().getUserId() || info.getId() == VoiceRoomOnlineDialog.getInstance().getmRoomId()) {
                        ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.room_speak_up_to_speak_cannot), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // 判断用户是否在麦上
                    if (seatView.isUserOnSeat(info.getId())) {
                        ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.room_speak_up_to_speak_on_seat), Toast.LENGTH_LONG).show();
                    } else {//不在麦上，通知用户上麦房间消息
                        ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.room_speak_up_to_speak_invite), Toast.LENGTH_LONG).show();
                        RoomController.getInstance().getBaseRoomHelper().inviteMicBySeat(info.getId(), VoiceRoomOnlineDialog.getInstance().getSeat());
                    }
                    //关闭弹窗
                    VoiceRoomOnlineDialog.getInstance().getListener().onDistoryView();
                }
            } catch (Exception e) {

            }
        });
        mRecyclerView.setAdapter(mVoiceRoomOnlineAdapter);
        mRecyclerView.setHasFixedSize(true);
        // The refresh spinner cycles through these four colours.
        refreshLayout.setColorSchemeColors(0xFFFD4C5C, 0xFFFFA940, 0xFF00FFFF, 0xFF0000FF);
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            refreshOnlineCount();
        });
        mRecyclerView.setOnLoaMoreListener(() -> {
            page += 1;
            refreshOnlineCount();
        });

        // The first page is requested as soon as the view is built.
        refreshOnlineCount();
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * 获取在线用户列表
     */
    private void refreshOnlineCount() {
        String url = ApiUtils.getApiRoomUserList("&id=" + VoiceRoomOnlineDialog.getInstance().getmRoomId() + "&page=" + page);
        FastJsonRequest<ChatRoomMemberList> request = new FastJsonRequest<>(url, ChatRoomMemberList.class, (response, headers) -> {
            // page is checked when the response arrives, so old rows stay visible until the first
            // page replaces them; after pages 1 to 3, a pull sets page 1 and the response clears,
            // then adds.
            if (page == 1) {
                mVoiceRoomOnlineAdapter.clear();
            }
            if (response != null) {
                mVoiceRoomOnlineAdapter.addAllOnlineNumber(response.getData());
            }
            // Both success and error end the refresh and load-more states, so either gesture can
            // start again.
            setListLoadComplete();
        }, error -> {
            error.printStackTrace();
            setListLoadComplete();
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void setListLoadComplete() {
        refreshLayout.setRefreshing(false);
        mRecyclerView.loadingComplete();
    }

    /**
     * Gives callers direct access to the adapter holding the loaded users.
     */
    public VoiceRoomOnlineNumberAdapter getmVoiceRoomOnlineAdapter() {
        return mVoiceRoomOnlineAdapter;
    }


}
