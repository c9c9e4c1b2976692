/*
 * Lists tasks in a RecyclerView, each row with two buttons, an image for the default theme and a
 * text button for the yellow theme, of which only one is shown. A tap is routed by the task's
 * is_finish value: a finished task claims its reward through a Volley request, and an unfinished
 * one runs doTask, which maps the task's action to a screen, web page or live room. A successful
 * claim may show a red packet dialog on the top activity and then calls the update listener so the
 * owner can reload the list.
 */
package com.pelvonor.chat.modules.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RedPacketMsgData;
import com.pelvonor.chat.modules.drift_bottle.BottleActivity;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.me.BindPhoneActivity;
import com.pelvonor.chat.modules.me.DiamondRankActivity;
import com.pelvonor.chat.modules.me.PhotoListActivity;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.modules.me.VideoAuthActivity;
import com.pelvonor.chat.modules.me.VideoListActivity;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.modules.popWindows.redpacket.RedPacketDialog;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ItemHolder> {
    /**
     * Context for every task action, for starting screens and for showing Volley errors.
     */
    private Activity activity;
    //是否为黄色主题
    private boolean isYellowTheme = false;
    private List<Task.ItemBean> data = new ArrayList<>();
    private OnUpdateListener onUpdateListener;

    public TaskAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only stores the flag; rows already bound keep their theme until rebound, so set it before
     * data arrives or refresh afterwards.
     */
    public void setYellowTheme(boolean yellowTheme) {
        isYellowTheme = yellowTheme;
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    /**
     * Notifies only the appended range, e.g. 3 existing plus 2 new gives
     * notifyItemRangeInserted(3, 2); an empty list makes addAll return false, so nothing is
     * notified.
     */
    public void addAll(List<Task.ItemBean> data) {
        int size = this.data.size();
        if (this.data.addAll(data)) notifyItemRangeInserted(size, data.size());
    }

    /**
     * Every position is gone, so a full refresh is used instead of a range notice.
     */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public Task.ItemBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public TaskAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task2, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskAdapter.ItemHolder holder, int position) {
        Task.ItemBean item = data.get(position);
        final Task.ItemBean finalItem = item;
        // The intro, prize and text fields are rendered as HTML; an empty text hides its row
        // rather than leaving a blank line.
        holder.tv_intro.setText(Html.fromHtml(item.getIntro()));
        holder.tv_prize_intro.setText(Html.fromHtml(item.getPrize_intro()));
        if (TextUtils.isEmpty(item.getText())) {
            holder.tv_text.setVisibility(View.GONE);
        } else {
            holder.tv_text.setText(Html.fromHtml(item.getText()));
            holder.tv_text.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the hidden button's space, so the row layout is the
        // same in both themes.
        if (isYellowTheme) {
            holder.doTask.setVisibility(View.INVISIBLE);
            holder.yellowDoTask.setVisibility(View.VISIBLE);
        } else {
            holder.doTask.setVisibility(View.VISIBLE);
            holder.yellowDoTask.setVisibility(View.INVISIBLE);
        }

        // 复用的条目可能带着"已领取"的半透明状态
        holder.yellowDoTask.setAlpha(1f);
        // 两种主题的按钮都按按钮类型设置
        switch (item.getButton_type()) {
            // Each type sets the default image and the yellow button's text, background and color;
            // types 4 and 5 use the coins background, only 5 has white text, and values outside 1
            // to 6 leave both buttons as they were last bound.
            case "1":
                holder.doTask.setImageResource(R.drawable.quzhibo);
                holder.yellowDoTask.setText(R.string.go_live);
                holder.yellowDoTask.setBackgroundResource(R.drawable.selector_recharge_other_btn_bg);
                holder.yellowDoTask.setTextColor(Color.parseColor("#FF8200"));
                break;
            case "2":
                holder.doTask.setImageResource(R.drawable.btn_go_speed_dating);
                holder.yellowDoTask.setBackgroundResource(R.drawable.selector_recharge_other_btn_bg);
                holder.yellowDoTask.setText(R.string.go_speed_date);
                holder.yellowDoTask.setTextColor(Color.parseColor("#FF8200"));
                break;
            case "3":
                holder.doTask.setImageResource(R.drawable.quwancheng);
                holder.yellowDoTask.setBackgroundResource(R.drawable.selector_recharge_other_btn_bg);
                holder.yellowDoTask.setText(R.string.go_finish);
                holder.yellowDoTask.setTextColor(Color.parseColor("#FF8200"));
                break;
            case "4":
                holder.doTask.setImageResource(R.drawable.lingqu);
                holder.yellowDoTask.setText(R.string.go_get);
                holder.yellowDoTask.setBackgroundResource(R.drawable.selector_recharge_coins_btn_bg);
                holder.yellowDoTask.setTextColor(Color.parseColor("#FF8200"));
                break;
            case "5"://待领取
                holder.doTask.setImageResource(R.drawable.lingjinbi);
                holder.yellowDoTask.setBackgroundResource(R.drawable.selector_recharge_coins_btn_bg);
                holder.yellowDoTask.setTextColor(Color.WHITE);
                holder.yellowDoTask.setText(R.string.get_coin);
                break;
            case "6"://已领取
                holder.doTask.setImageResource(R.drawable.yilingqu);
                holder.yellowDoTask.setBackgroundResource(R.drawable.selector_recharge_other_btn_bg);
                holder.yellowDoTask.setText(R.string.has_got_it);
                holder.yellowDoTask.setTextColor(Color.parseColor("#FF8200"));
                holder.yellowDoTask.setAlpha(0.4f);
                break;
        }

        // The action comes from is_finish, not the button type: "1" claims the reward by task id,
        // "0" runs the task's action, and any other value ignores the tap. Both listeners behave
        // alike so either theme works.
        holder.doTask.setOnClickListener(v -> {
            //领取任务奖励
            if (TextUtils.equals("1", finalItem.getIs_finish())) {
                getEncourage(finalItem.getId());
            } else if (TextUtils.equals("0", finalItem.getIs_finish())) {
                doTask(finalItem);
            }
        });
        holder.yellowDoTask.setOnClickListener(v -> {
            //领取任务奖励
            if (TextUtils.equals("1", finalItem.getIs_finish())) {
                getEncourage(finalItem.getId());
            } else if (TextUtils.equals("0", finalItem.getIs_finish())) {
                doTask(finalItem);
            }
        });
    }

    //领取任务奖励
    private void getEncourage(String id) {
        // The task id is passed as a query fragment with a leading &, e.g. id 12 gives
        // &task_id=12.
        String param = "&task_id=" + id;
        String url = ApiUtils.getApiTaskLogCreate(param);
        // A null body makes Volley send this as a GET request.
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        // Continues only when showErrorCode returns false for this response.
                        if (!MySingleton.showErrorCode(activity, response)) {
                            // The red_packet field is parsed into packet data; when it yields
                            // null, no dialog is shown.
                            RedPacketMsgData packetMsgData = JSONUtil.fromJSON(response.optString("red_packet"),
                                    RedPacketMsgData.class);
                            if (packetMsgData != null) {
                                // The dialog goes to whichever activity is on top when the
                                // response arrives, and is skipped unless that is an
                                // AppCompatActivity, which it needs for its support
                                // FragmentManager.
                                Activity appActivity = MyApplication.getInstance().getTopActivityStance();
                                if (appActivity instanceof AppCompatActivity) {
                                    RedPacketDialog redPacketDialog = new RedPacketDialog();
                                    redPacketDialog.setDataSet(packetMsgData);
                                    redPacketDialog.show(((AppCompatActivity) appActivity).getSupportFragmentManager(), "RedPacketDialog");
                                }
                            }
                            // Called after each successful claim with or without a red packet, but
                            // skipped if anything above throws, since the catch only logs.
                            if (onUpdateListener != null) onUpdateListener.onUpdate();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
            MySingleton.showVolleyError(activity, error);
        });
        // 5000 ms timeout, zero retries and a multiplier of 1, so each claim is sent exactly once.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Several aliases share one target, e.g. vip, vip_1 to vip_3 and vip_99 all open the vip store
     * page; an action with no case does nothing.
     */
    private void doTask(Task.ItemBean itemBean) {
        switch (itemBean.getAction()) {
            case "edit_info"://编辑资料
                // 我的资料
                activity.startActivity(new Intent(activity, EditProfileActivity.class));
                break;
            case "video_list":
                // 我的-录制视频
                activity.startActivity(new Intent(activity, VideoListActivity.class)
                        .putExtra("uid", PreferenceManager.getInstance().getUserId()));
                break;
            case "bottle":
                // 漂流瓶
                BottleActivity.toBottle(activity);
                break;
            case "msg_list":
                // 我的-消息
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("tab", "msg_list");
                activity.startActivity(intent);
                break;
            case "rank_diamond":
                // 我的-排行榜
                activity.startActivity(new Intent(activity, DiamondRankActivity.class));
                break;
            case "invite":
                // 我的-邀请好友
                H5.INSTANCE.inviteFriend();
                break;
            case "to_live":
                // 开播
                RoomController.getInstance().startLiveRoom(activity);
                break;
            case "to_pay":
                //我的-充值
                activity.startActivity(new Intent(activity, RechargeActivity.class));
                break;
            case "vip":
            case "vip_99":
            case "vip_1":
            case "vip_2":
            case "vip_3":
                // 我的-开通会员
                H5.INSTANCE.store("vip");
                break;
            case "ward":
            case "ward_1":
            case "ward_2":
            case "ward_3":
                // 商城
                H5.INSTANCE.store();
                break;
            case "photo_list":
                // 我的-照片上传
                activity.startActivity(new Intent(activity, PhotoListActivity.class)
                        .putExtra("uid", PreferenceManager.getInstance().getUserId()));
                break;
            case "my_index":
                // 我的个人主页
                Intent intent1 = new Intent(activity, HomepageActivity.class);
                intent1.putExtra("uid", PreferenceManager.getInstance().getUserId());
                activity.startActivity(intent1);
                break;
            case "link":
                H5.INSTANCE.url(itemBean.getLink());
                break;
            case "live":
                // Starts a live room only from a BaseActivity and only after the push permission
                // check reports true; the lambda returns null because the callback type needs a
                // return value.
                if (activity instanceof BaseActivity) {
                    //判断是否开播前是否需要跳转修复权限页
                    RoomController.checkPushPermissions(activity, aBoolean -> {
                        if (aBoolean)
                            RoomController.getInstance().startLiveRoom(activity);
                        return null;
                    });
                }
                break;
            case "video":
                // From an activity that is not a BaseActivity the tap does nothing.
                if (activity instanceof BaseActivity) {
                    AVChatNewActivity.Companion.start(activity);
                }
                break;
            case "public_dynamic":
                activity.startActivity(new Intent(activity, DynamicAddActivity.class));
                break;
            case "index_live":
                Intent intent3 = new Intent(activity, MainActivity.class);
                intent3.putExtra("tab", "index_live");
                activity.startActivity(intent3);
                break;
            case "index_dynamic":
                Intent intent2 = new Intent(activity, MainActivity.class);
                intent2.putExtra("tab", "index_dynamic");
                activity.startActivity(intent2);
                break;
            case "live/room":
                if (activity instanceof BaseActivity) {
                    //判断是否开播前是否需要跳转修复权限页
                    RoomController.checkPushPermissions(activity, aBoolean -> {
                        if (aBoolean) {
                            // Like live, but opens the room whose id comes from the task's
                            // action_param.
                            RoomController.getInstance().startLiveRoom(activity, itemBean.getAction_param().getId());
                        }
                        return null;
                    });
                }
                break;
            case "create_dynamic"://发布动态
                activity.startActivity(new Intent(activity, DynamicAddActivity.class));
                break;
            case "bind_phone":
                activity.startActivity(new Intent(activity, BindPhoneActivity.class));
                break;
            case "video_verification":
                // Video verification is refused with a toast while a room is floating or still
                // exists.
                if (RoomController.getInstance().isNeedFloat() || RoomController.getInstance().isExistRoom()){
                    ToastUtils.getInstance().showToast(activity.getString(R.string.out_room_ann));
                }else {
                    activity.startActivity(new Intent(activity, VideoAuthActivity.class));
                }
                break;
            case "inviter":
                H5.INSTANCE.inviteFriend();
                break;
            default:
        }
    }

    /**
     * doTask is the default theme's image button and yellowDoTask the text button used by the
     * yellow theme.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        private TextView tv_intro, tv_prize_intro, tv_text;
        private ImageView doTask;
        private TextView yellowDoTask;

        ItemHolder(View itemView) {
            super(itemView);
            tv_intro = (TextView) itemView.findViewById(R.id.tv_intro);
            tv_prize_intro = (TextView) itemView.findViewById(R.id.tv_prize_intro);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            doTask = (ImageView) itemView.findViewById(R.id.doTask);
            yellowDoTask = (TextView) itemView.findViewById(R.id.tvDoTask);
        }

    }

    /**
     * Implemented by the adapter's owner; called after a successful reward claim.
     */
    public interface OnUpdateListener {
        void onUpdate();
    }
}
