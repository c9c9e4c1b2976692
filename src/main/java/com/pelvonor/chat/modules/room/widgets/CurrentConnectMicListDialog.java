/*
 * Shows a bottom-anchored dialog that lists users waiting to join the mic, and lets the host
 * accept or refuse each one. show(Activity) records the activity and labels the mic toggle from
 * the room's talk state, then requests the list for the current room. Each handled response stores
 * the parsed TalkUserList in the room's base helper through setMicList. updateMicList then copies
 * that list's want_talk_user entries into the adapter's backing list. Each row carries its
 * TalkUser as a view tag, and one shared click listener uses the clicked view's id to accept,
 * refuse or open that user's homepage.
 */
package com.pelvonor.chat.modules.room.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class CurrentConnectMicListDialog extends AppCompatDialog {
    private LoadMoreRecyclerView adminRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created during field initialisation, which runs after super(context), so the adapter's
     * getContext() call already has a context to inflate rows with.
     */
    private ConnectMicListAdapter connectMicListAdapter = new ConnectMicListAdapter();
    /**
     * Backing list read by the adapter. updateMicList clears and refills this same instance, so
     * the adapter never needs a new reference.
     */
    private List<TalkUserList.TalkUser> want_talk_list = new ArrayList<TalkUserList.TalkUser>();
    /**
     * Stays null until show(Activity) runs. Until then the mic toggle does nothing, and request
     * errors are reported with a null activity.
     */
    private Activity activity;
    private TextView tv_switch_mic;
    private Typeface typeface;

    public CurrentConnectMicListDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        typeface = FontsUtil.INSTANCE.getDINEXPBold();
        // The content view must be set before initView, because every findViewById call there
        // searches this layout.
        setContentView(R.layout.dialog_current_connect_mic_list);
        setWindowAttributes();
        initView();
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        window.setDimAmount(0);//设置此对话框后面的遮罩完全透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.JifenTaskDialog);//设置对话框弹出和弹入动画
    }

    private void initView() {
        tv_switch_mic = (TextView) findViewById(R.id.tv_switch_mic);
        // Flips both the presenter's mic state and the cached room talk state, then relabels the
        // button with the opposite action. For example, state 1 means talking is open: a tap
        // closes the mic, stores 0 and shows the "open" label.
        tv_switch_mic.setOnClickListener(v -> {
            if (activity != null && getRoomStateInfo() != null) {
                if (getRoomStateInfo().getRoom_talk_state() == 1) {
                    setMicState(false);
                    // Writing the new state back keeps the next tap and the next show() in step
                    // with the presenter.
                    getRoomStateInfo().setRoom_talk_state(0);
                    tv_switch_mic.setText(activity.getString(R.string.room_mic_order_open));
                } else {
                    setMicState(true);
                    getRoomStateInfo().setRoom_talk_state(1);
                    tv_switch_mic.setText(activity.getString(R.string.room_mic_order_close));
                }
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(0xFFFD4C5C, 0xFFFFA940, 0xFF00FFFF, 0xFF0000FF);
        adminRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerView);
        // Pull-to-refresh only redraws the list cached in the room helper and stops the spinner.
        // It sends no network request.
        refreshLayout.setOnRefreshListener(() -> updateMicList());
        adminRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adminRecyclerView.setAdapter(connectMicListAdapter);
    }

    /**
     * Each call stores the given activity and starts a new fetch, so reopening the dialog always
     * reloads the list from the server.
     */
    public void show(Activity activity) {
        super.show();
        this.activity = activity;
        // The label names the action a tap will take, so an open room (state 1) shows the "close"
        // text.
        if (activity != null && getRoomStateInfo() != null) {
            if (getRoomStateInfo().getRoom_talk_state() == 1) {//开麦中
                tv_switch_mic.setText(activity.getString(R.string.room_mic_order_close));
            } else {
                tv_switch_mic.setText(activity.getString(R.string.room_mic_order_open));
            }
        }

        getMicList(RoomController.getInstance().getRoomManager().getRoomId());
    }

    /**
     * Rebuilds the rows from the helper's cached list. The status is set to no-more-data because
     * the list arrives whole and no further pages are ever requested. The spinner and load-more
     * indicator are stopped even when no list is cached, so a refresh never stays stuck spinning.
     */
    public void updateMicList() {
        if (getMicList() != null) {
            adminRecyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
            want_talk_list.clear();
            want_talk_list.addAll(getMicList().getWant_talk_user());
            connectMicListAdapter.notifyDataSetChanged();
        }
        refreshLayout.setRefreshing(false);
        adminRecyclerView.loadingComplete();
    }

    private void getMicList(String room_id) {
        // The room id is appended as an extra query parameter that starts with "&".
        String url = ApiUtils.getApiRoomTalkUserList("&id=" + room_id);
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                jsonObject -> {
                    try {
                        // The body is handled only when showErrorCode returns false. The error
                        // case is left to MySingleton.
                        if (!MySingleton.showErrorCode(activity, jsonObject)) {
                            if (jsonObject.get("data") != null) {
                                String data = jsonObject.getString("data");
                                // Here only the "data" member is parsed. The accept and refuse
                                // handlers instead parse the whole response object as a
                                // TalkUserList.
                                TalkUserList talkUserList = JSON.parseObject(data, TalkUserList.class);
                                if (talkUserList != null) {
                                    setMicList(talkUserList);
                                    updateMicList();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                volleyError -> MySingleton.showVolleyError(activity, volleyError));
        // Volley's DefaultRetryPolicy adds the current timeout times the multiplier on each retry.
        // With 5000 ms, 3 retries and a multiplier of 1.0, the attempts wait 5, 10, 20 and 40
        // seconds.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(5 * 1000,
                3, 1.0f);
        request.setRetryPolicy(retryPolicy);
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Sends the accept with created_from=agree, using the user's id field rather than uid. The
     * returned list replaces the cached one, and the dialog closes once no waiting users remain.
     */
    private void agreeUserMic(long id) {
        String url = ApiUtils.getApiRoomStartTalk("&id=" + RoomController.getInstance().getRoomManager().getRoomId() + "&uid=" + id + "&created_from=agree");
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                jsonObject -> {
                    try {
                        if (!MySingleton.showErrorCode(activity, jsonObject)) {
                            TalkUserList talkUserList = JSON.parseObject(jsonObject.toString(), TalkUserList.class);
                            if (talkUserList != null) {
                                setMicList(talkUserList);
                                updateMicList();
                                if (connectMicListAdapter.getItemCount() == 0) {
                                    dismiss();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                volleyError -> MySingleton.showVolleyError(activity, volleyError));
        // With zero retries, a timed-out accept is reported through showVolleyError and is not
        // sent again.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(5 * 1000,
                0, 1.0f);
        request.setRetryPolicy(retryPolicy);
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Refuses a waiting user by id and follows the same pattern as agreeUserMic. It replaces the
     * cached list, rebuilds the rows and dismisses the dialog when the list becomes empty.
     */
    public void closeUserMic(long uid) {
        String url = ApiUtils.getApiRoomRefuseTalk("&id=" + RoomController.getInstance().getRoomManager().getRoomId() + "&uid=" + uid);
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                jsonObject -> {
                    try {
                        if (!MySingleton.showErrorCode(activity, jsonObject)) {
                            TalkUserList talkUserList = JSON.parseObject(jsonObject.toString(), TalkUserList.class);
                            if (talkUserList != null) {
                                setMicList(talkUserList);
                                updateMicList();
                                if (connectMicListAdapter.getItemCount() == 0) {
                                    dismiss();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                volleyError -> MySingleton.showVolleyError(activity, volleyError));
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(5 * 1000,
                0, 1.0f);
        request.setRetryPolicy(retryPolicy);
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * The room state comes from the RoomController singleton, so other room code shares it and may
     * see the talk state change.
     */
    private RoomStateInfo getRoomStateInfo() {
        return RoomController.getInstance().getRoomManager().getRoomStateInfo();
    }

    /**
     * The list is stored in the shared base room helper rather than in this dialog, so it outlives
     * the dialog and updateMicList reads it back from there.
     */
    private void setMicList(TalkUserList talkUserList) {
        RoomController.getInstance().getBaseRoomHelper().setMicList(talkUserList);
    }

    private TalkUserList getMicList() {
        return RoomController.getInstance().getBaseRoomHelper().getMicList();
    }

    private void setMicState(boolean state) {
        RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().setMicState(state);
    }

    class ConnectMicListAdapter extends RecyclerView.Adapter<ConnectMicListViewHolder> {
        private LayoutInflater inflater;

        ConnectMicListAdapter() {
            inflater = LayoutInflater.from(CurrentConnectMicListDialog.this.getContext());
        }

        @Override
        public ConnectMicListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ConnectMicListViewHolder(inflater.inflate(R.layout.item_connect_mic_list, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ConnectMicListViewHolder viewHolder, int position) {
            TalkUserList.TalkUser talkUser = want_talk_list.get(position);
            viewHolder.avatarView.setImageURI(OtherUtils.getFileUrl(talkUser.getAvatar()));
            viewHolder.nicknameView.setText(talkUser.getNickname());
            // A VIP level of "0" clears the badge. Without this, a recycled row would keep the
            // previous user's badge.
            if (!TextUtils.equals("0", talkUser.getVip_data().getLevel())) {
                viewHolder.vipLevelView.setImageResource(ImageRes.getVipLevel(talkUser.getVip_data().getLevel()));
            } else {
                viewHolder.vipLevelView.setImageBitmap(null);
            }
            viewHolder.genderAgeView.setGenderAge(String.valueOf(talkUser.getGender()), talkUser.getAge(), 1);
            // Levels beyond the table use the last image. For example, with 10 images, a level of
            // 14 picks index min(14, 9) = 9.
            viewHolder.liveLevel.setImageResource(ImageRes.imageLiveLevelRes[
                    Math.min(talkUser.getLive_level(), ImageRes.imageLiveLevelRes.length - 1)]);
            viewHolder.wealthLevelView.setImageResource(ImageRes.imageWealthRes[
                    Math.min(talkUser.getWealth_level(), ImageRes.imageWealthRes.length - 1)]);
            viewHolder.fansGroupNameView.setText(talkUser.getClub_name());
            // An empty club level hides both the club name and its badge. Otherwise the level
            // string is parsed to an int to pick the badge.
            if (!TextUtils.isEmpty(talkUser.getClub_level())) {
                viewHolder.fansGroupLevelView.setImageResource(ImageRes.getFransGroupLevel(Integer.valueOf(talkUser.getClub_level())));
                viewHolder.fansGroupLevelView.setVisibility(View.VISIBLE);
                viewHolder.fansGroupNameView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.fansGroupLevelView.setVisibility(View.GONE);
                viewHolder.fansGroupNameView.setVisibility(View.GONE);
            }
            viewHolder.signView.setText(talkUser.getSign());

            // Tags are set again on every bind because holders are recycled. The shared listener
            // reads the user from the tag instead of looking up a position.
            viewHolder.itemView.setTag(talkUser);
            viewHolder.tv_accept.setTag(talkUser);
            viewHolder.tv_refuse.setTag(talkUser);
        }

        @Override
        public int getItemCount() {
            return want_talk_list.size();
        }
    }

    /**
     * Listeners are attached once, when a holder is created. The row, accept and refuse views all
     * share the one click listener.
     */
    class ConnectMicListViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nicknameView;
        ImageView vipLevelView;
        GenderAgeView genderAgeView;
        ImageView liveLevel;
        ImageView wealthLevelView;
        TextView signView;
        ImageView fansGroupLevelView;
        TextView fansGroupNameView;
        View tv_accept, tv_refuse;

        ConnectMicListViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nicknameView = itemView.findViewById(R.id.nickname);
            vipLevelView = itemView.findViewById(R.id.vipLevel);
            genderAgeView = itemView.findViewById(R.id.genderAgeView);
            liveLevel = itemView.findViewById(R.id.liveLevel);
            wealthLevelView = itemView.findViewById(R.id.wealthLevel);
            signView = itemView.findViewById(R.id.tv_sign);
            fansGroupLevelView = itemView.findViewById(R.id.fansGroupLevel);
            fansGroupNameView = itemView.findViewById(R.id.fansGroupName);
            tv_accept = itemView.findViewById(R.id.tv_accept);
            tv_accept.setOnClickListener(onItemClickListener);
            tv_refuse = itemView.findViewById(R.id.tv_refuse);
            tv_refuse.setOnClickListener(onItemClickListener);
            itemView.setOnClickListener(onItemClickListener);
        }
    }

    /**
     * Branches on the clicked view's id. Refuse and accept send the user's id to the server. Any
     * other id means the row itself was tapped, which opens HomepageActivity with the user's uid
     * as a String "uid" extra.
     */
    private View.OnClickListener onItemClickListener = v -> {
        int id = v.getId();
        if (id == R.id.tv_refuse) {
            closeUserMic(((TalkUserList.TalkUser) v.getTag()).getId());
        } else if (id == R.id.tv_accept) {
            agreeUserMic(((TalkUserList.TalkUser) v.getTag()).getId());
        } else {
            String uid = String.valueOf(((TalkUserList.TalkUser) v.getTag()).getUid());
            getContext().startActivity(new Intent(getContext(), HomepageActivity.class).putExtra("uid", uid));
        }
    };
}
