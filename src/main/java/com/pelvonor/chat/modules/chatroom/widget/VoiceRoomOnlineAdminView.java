/*
 * Builds a pull-to-refresh list of a room's admins, fetches it from the server and turns a tap on
 * a row into either a user-operation call or a mic invite. The single-argument constructor
 * inflates the layout, wires the adapter into an LRecyclerView and starts the first request.
 * Refresh and load-more both rerun that request, and both its success and error paths end in
 * setListLoadComplete, which hides the loading animation and closes the refresh state. The room
 * id, target seat and mode are read from the VoiceRoomOnlineDialog singleton.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.FastJsonRequest;
import com.pelvonor.chat.http.HttpListenerWithHeaders;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RoomAdmin;
import com.pelvonor.chat.modules.chatroom.adapter.VoiceRoomOnlineAdminAdapter;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.Map;

public class VoiceRoomOnlineAdminView extends View {
    private static final String TAG = "VoiceRoomOnlineAdminView";
    private View rootView;
    private View viewLoading;
    private LRecyclerView mRecyclerView;
    private VoiceRoomOnlineAdminAdapter mVoiceRoomOnlineAdapter;
    private AnimationDrawable mDrawable;

    public VoiceRoomOnlineAdminView(Context context) {
        super(context);
        initView(context);
    }

    public VoiceRoomOnlineAdminView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceRoomOnlineAdminView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(final Context context) {
        // The layout is inflated with no parent, so its tree lives apart from this View and is
        // handed out through getRootView.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.room_online_recycler_view, null);
        }
        viewLoading = rootView.findViewById(R.id.vs_history_loading);
        mRecyclerView = rootView.findViewById(R.id.activity_voice_room_online_ry);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mVoiceRoomOnlineAdapter = new VoiceRoomOnlineAdminAdapter(context);
        mDrawable = (AnimationDrawable) rootView.findViewById(R.id.iv_loading).getBackground();

        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mVoiceRoomOnlineAdapter);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Turns off the cross-fade the item animator uses for changed rows.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.setAdapter(lRecyclerViewAdapter);
        mRecyclerView.setHasFixedSize(true);

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    VoiceRoomSeatView voiceRoomSeatView = RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getVoiceRoomSeatView();
                    // With no listener on the dialog a tap opens the user-operation flow for that
                    // uid; with one set, the tap is a mic invite for the dialog's chosen seat.
                    if (VoiceRoomOnlineDialog.getInstance().getListener() == null) {
                        voiceRoomSeatView.doOperaUser(mVoiceRoomOnlineAdapter.getItem(position).getUid());
                    } else {
                        // The current user and a uid equal to the room id get a refusal toast;
                        // anyone else gets a toast saying they are already seated or that the
                        // invite was sent, and the dialog's listener is told to close the view.
                        if (mVoiceRoomOnlineAdapter.getItem(position).getUid() != PreferenceManager.getInstance().getUserId()
                                && mVoiceRoomOnlineAdapter.getItem(position).getUid() != VoiceRoomOnlineDialog.getInstance().getmRoomId()) {
                            if (voiceRoomSeatView.isUserOnSeat(mVoiceRoomOnlineAdapter.getItem(position).getUid())) {
                                ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.room_speek_up_to_speek_onseat), Toast.LENGTH_LONG).show();
                            } else {
                                ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.room_speek_up_to_speek_invite), Toast.LENGTH_LONG).show();
                                RoomController.getInstance().getBaseRoomHelper().inviteMicBySeat(mVoiceRoomOnlineAdapter.getItem(position).getUid(), VoiceRoomOnlineDialog.getInstance().getSeat());
                            }
                            VoiceRoomOnlineDialog.getInstance().getListener().onDistoryView();
                        } else {
                            ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.room_speek_up_to_speek_cannot), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // Refresh and load-more both refetch the full list; since addAllOnlineAdmin clears first,
        // rows are not duplicated.
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                initOnlineAdminData();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initOnlineAdminData();
            }
        });

        initOnlineAdminData();
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    public void initOnlineAdminData() {
        // The loading animation appears only while the list is empty, so refreshing existing rows
        // shows just the pull-down indicator.
        if (mVoiceRoomOnlineAdapter.getItemCount() == 0) {
            loadingView(true);
        }
        String url = ApiUtils.getApiUserInfo("room_admin&id=" + VoiceRoomOnlineDialog.getInstance().getmRoomId());
        FastJsonRequest<RoomAdmin> request = new FastJsonRequest<>(url, RoomAdmin.class, new HttpListenerWithHeaders<RoomAdmin>() {
            @Override
            public void onResponse(RoomAdmin roomAdmin, Map<String, String> headers) {
                // A null body keeps the current rows; either way the loading state is closed.
                if (roomAdmin != null) {
                    mVoiceRoomOnlineAdapter.addAllOnlineAdmin(roomAdmin.getRoom_admin());
                }
                setListLoadComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                setListLoadComplete();
            }
        });
        // 5000 ms timeout, up to 3 retries and a backoff multiplier of 1.0, so each retry waits
        // the same 5000 ms: at most 4 attempts, about 20 seconds before the error path runs.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, (float) 1.0));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void loadingView(boolean show) {
        viewLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        // The null check covers a loading image that has no background drawable.
        if (mDrawable != null) {
            if (show) {
                mDrawable.start();
            } else {
                mDrawable.stop();
            }
        }
    }

    /**
     * Runs after both success and error, so neither the spinner nor the pull-to-refresh state
     * stays open once a request ends.
     */
    private void setListLoadComplete() {
        loadingView(false);
        mRecyclerView.refreshComplete();
    }

    public VoiceRoomOnlineAdminAdapter getmVoiceRoomOnlineAdapter() {
        return mVoiceRoomOnlineAdapter;
    }
}
