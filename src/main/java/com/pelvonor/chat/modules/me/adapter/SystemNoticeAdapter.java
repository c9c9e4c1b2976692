/*
 * Lists system announcements, showing for each row a red unread dot, a title and a date formatted
 * from a seconds timestamp. Tapping a row acts on the notice's type. For "custom" notices, the
 * JSON in the content field is parsed into an action key, a title and params, and the action key
 * is matched case-insensitively to open a screen, a web page, a voice room or a helper call. For
 * "link" notices, a web view opens with the title and uses type_id as the URL. Data comes in
 * through addAll and is emptied by clear.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.CheckUpdateVersionHelper;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.customview.webview.LKJSObject;
import com.pelvonor.chat.customview.webview.MyWebView;
import com.pelvonor.chat.model.Announcement;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.me.AuthNameActivity;
import com.pelvonor.chat.modules.me.DiamondRankActivity;
import com.pelvonor.chat.modules.me.EditInformationActivity;
import com.pelvonor.chat.modules.me.PhotoListActivity;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.modules.me.TaskActivity;
import com.pelvonor.chat.modules.me.VideoListActivity;
import com.pelvonor.chat.modules.me.WithdrawalActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.OtherUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SystemNoticeAdapter extends RecyclerView.Adapter<SystemNoticeAdapter.SystemNoticeHolder> {

    /**
     * Created here and never reassigned, so the null check in clear never fails.
     */
    private List<Announcement.AnnsBean> mData = new ArrayList<>();
    private Context mContext;

    public SystemNoticeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Appends after the existing notices and announces only the new range. An empty list makes
     * addAll return false, so nothing is notified.
     */
    public void addAll(List<Announcement.AnnsBean> annsBeans) {
        int startIndex = mData.size();
        if (mData.addAll(annsBeans))
            notifyItemRangeInserted(startIndex, annsBeans.size());
    }

    public void clear() {
        if (mData != null)
            mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public SystemNoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout parameters but not attached; RecyclerView
        // attaches the row itself.
        return new SystemNoticeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_system_notice,parent,false));
    }

    @Override
    public void onBindViewHolder(SystemNoticeHolder holder, final int position) {

        // When an item is null, nothing is rebound, so the holder keeps what it last showed; the
        // click listener below is still replaced.
        if (mData.get(position) != null) {
            // When is_new is null, the dot's visibility is left as the recycled holder last had
            // it; only "1" shows it, and any other value hides it.
            if (mData.get(position).getIs_new() != null ) {
                if (TextUtils.equals("1",mData.get(position).getIs_new())) {
                    holder.sdv_red_point.setVisibility(View.VISIBLE);
                }else {
                    holder.sdv_red_point.setVisibility(View.GONE);
                }
            }
            if (mData.get(position).getTitle() != null) {
                holder.tv_item_title.setText(mData.get(position).getTitle());
            }
            if (mData.get(position).getCreated_at() != null) {
                // created_at holds seconds since the epoch and Date needs milliseconds, hence the
                // ×1000. For example, "1700000000" becomes 1700000000000 ms, formatted in the
                // device's default time zone. A non-numeric value makes Long.valueOf throw
                // NumberFormatException.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                long time = Long.valueOf(mData.get(position).getCreated_at());
                holder.tv_item_time.setText(sdf.format(new Date(time*1000)));
            }
        }

        // A new listener is created on each bind. Its three fields keep what the last click
        // parsed, so on a repeat click a key missing from the content keeps its earlier value.
        holder.rl_item_system_notice.setOnClickListener(new View.OnClickListener() {
            String action_key;
            String title;
            JSONObject params;
            @Override
            public void onClick(View v) {

                // The item is read again at click time using the position captured at bind time.
                String type = mData.get(position).getType();
                if ("custom".equals(type)) {
                    if (mData.get(position).getContent() != null) {

                        // content holds a JSON string with optional action, title and params keys.
                        // params is read back as a string and parsed again. For example,
                        // {"action":"user/homepage","params":{"id":42}} gives params.id 42.
                        com.alibaba.fastjson.JSONObject content = JSON.parseObject(mData.get(position).getContent());
                        if (content.get("action") != null) {
                            action_key = content.getString("action");
                        }

                        if (content.get("title") != null) {
                            title = content.getString("title");
                        }

                        if (content.get("params") != null) {
                            params = JSON.parseObject(content.getString("params"));
                        }

                        // A notice with no action key does nothing when tapped.
                        if (action_key == null) return;

                        // Keys are compared case-insensitively, one by one; a key matching none of
                        // the branches does nothing.
                        if (action_key.equalsIgnoreCase("live/room")) {
                            //跳转指定语音房

                            if (params == null || params.get("id")==null) return;
                            // scanForActivity obtains an Activity from the context for the room
                            // call. The id is read as a long and passed on as its decimal string.
                            RoomController.getInstance().startVoiceRoom(OtherUtils.scanForActivity(mContext),String.valueOf(params.getLong("id")));
                        } else if (action_key.equalsIgnoreCase("url")) {
                            //跳转url

                            if (params == null || params.get("link")==null) return;
                            // The title from content may be null when the content has no title
                            // key. The page gets an LKJSObject bound to the host activity.
                            MyWebView.getInstance().setTitle(title).setUrl(params.getString("link"))
                                    .setJSObj(new LKJSObject(OtherUtils.scanForActivity(mContext)))
                                    .show(mContext);
                        } else if (action_key.equalsIgnoreCase("pay")) {
                            //跳转充值页
                            mContext.startActivity(new Intent(mContext, RechargeActivity.class).putExtra("from", CreateInType.CHAT_ACTIVITY.getValue()));
                        } else if (action_key.equalsIgnoreCase("update")) {
                            //检测更新
                            PopLoading.getInstance().setText(mContext.getString(R.string.check_tips)).show(mContext);
                            // Casts the context, so this action needs the adapter to be built with
                            // an Activity. The loading popup is shown before the check starts.
                            CheckUpdateVersionHelper.checkUpdateManual((Activity) mContext);
                        } else if (action_key.equalsIgnoreCase("kf")) {
                            //客服聊天
                            if (params == null || params.get("id")==null) return;
                            // The id is passed as a string to OtherUtils.openQQ.
                            OtherUtils.openQQ(mContext, params.getString("id"));
                        } else if (action_key.equalsIgnoreCase("user/homepage")) {
                            //跳转个人主页
                            if (params == null || params.get("id")==null) return;
                            Intent intent = new Intent(mContext, HomepageActivity.class);
                            // getIntValue converts the id to an int, matching the int uid extra
                            // that the homepage screen is given.
                            intent.putExtra("uid",params.getIntValue("id"));
                            mContext.startActivity(intent);

                        } else if (action_key.equalsIgnoreCase("withdraw")) {
                            //跳转提现页
                            mContext.startActivity(new Intent(mContext, WithdrawalActivity.class));
                        } else if (action_key.equalsIgnoreCase("user/profile/edit")) {
                            //跳转编辑资料
                            mContext.startActivity(new Intent(mContext, EditInformationActivity.class));
                        } else if (action_key.equalsIgnoreCase("user/auth/card")) {
                            //跳转实名认证
                            mContext.startActivity(new Intent(mContext, AuthNameActivity.class));
                        } else if (action_key.equalsIgnoreCase("photo/create")) {
                            //跳转照片墙

                            Intent intent = new Intent(mContext, PhotoListActivity.class);
                            // The photo wall opens for the logged-in user's id from
                            // PreferenceManager, not for an id taken from params.
                            intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                            mContext.startActivity(intent);
                        } else if (action_key.equalsIgnoreCase("video/create")) {
                            //跳转视频墙
                            Intent intent = new Intent(mContext, VideoListActivity.class);
                            intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                            mContext.startActivity(intent);
                        } else if (action_key.equalsIgnoreCase("dynamic/create")) {
                            //发布动态
                            mContext.startActivity(new Intent(mContext, DynamicAddActivity.class));
                        } else if (action_key.equalsIgnoreCase("rank/diamond")) {
                            //钻石排行榜
                            mContext.startActivity(new Intent(mContext, DiamondRankActivity.class));
                        } else if (action_key.equalsIgnoreCase("pay/vip")) {
                            //开通会员
                            H5.INSTANCE.store("vip");
                        } else if (action_key.equalsIgnoreCase("user/task")) {
                            //任务
                            mContext.startActivity(new Intent(mContext,TaskActivity.class));
                        }else if (action_key.equalsIgnoreCase("user/invite")) {
                            //邀请好友
                            H5.INSTANCE.inviteFriend();
                        } else if (action_key.equalsIgnoreCase("room/start-live")) {
                            //开启语音厅
                            RoomController.getInstance().startLiveRoom(mContext);
                        }
                    }
                } else if ("link".equals(type)) {

                    // A link notice opens only when its title is non-empty and type_id is present;
                    // type_id is used as the page URL.
                    if (mData.get(position)!= null) {
                        if (mData.get(position).getTitle() != null && !"".equals(mData.get(position).getTitle())) {
                            if (mData.get(position).getType_id() != null) {
                                String mTitle = mData.get(position).getTitle();
                                MyWebView.getInstance().setTitle(mTitle).setUrl(mData.get(position).getType_id()).show(mContext);

                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts null entries too; those rows are created but left unbound, as noted above.
        return mData.size();
    }

    /**
     * Holds the row's click target, unread dot, title and time views, each found once per inflated
     * row.
     */
    class SystemNoticeHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_item_system_notice;
        private SimpleDraweeView sdv_red_point;
        private TextView tv_item_title;
        private TextView tv_item_time;

        SystemNoticeHolder(View itemView) {
            super(itemView);
            sdv_red_point = itemView.findViewById(R.id.sdv_red_point);
            rl_item_system_notice = (RelativeLayout) itemView.findViewById(R.id.rl_item_system_notice);
            tv_item_title = (TextView) itemView.findViewById(R.id.tv_item_title);
            tv_item_time = (TextView) itemView.findViewById(R.id.tv_item_time);
        }
    }
}
