/*
 * Shows users as rows with avatar, live-level badge, VIP badge, nickname and a live or resting
 * status, and opens a user's voice room when a row is tapped. The owner fills the list through
 * clear and addAll, which keep the RecyclerView notified. onCreateViewHolder inflates
 * item_live_history, and the ViewHolder caches its views once, so onBindViewHolder only copies one
 * User's fields into them. Because holders are recycled, the VIP check sets visibility in every
 * branch so a previous user's badge is never left behind.
 */
package com.pelvonor.chat.modules.live.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveHistoryAdapter extends RecyclerView.Adapter<LiveHistoryAdapter.ViewHolder> {

    /**
     * Backing rows in display order; adapter position n is index n here.
     */
    private List<User> mDatas = new ArrayList<>();
    private Context context;

    public LiveHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Drops all rows; a full data-set change is signalled because every position becomes invalid.
     */
    public void clear(){
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<User> data){
        // The old size is where the insert starts: with 10 rows and 5 new users, positions 10
        // through 14 are announced. An empty list makes addAll return false, so no notification is
        // sent.
        int lastIntex = mDatas.size();
        if (mDatas.addAll(data)) {
            notifyItemRangeInserted(lastIntex, data.size());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the row's layout params from
        // the RecyclerView while leaving attachment to it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final User user = mDatas.get(position);
        OtherUtils.displayImage(context, user.getAvatar(), holder.iv_item_live_history_icon, R.drawable.image_default);
        // live_level is used directly as an array index, so it must lie within imageLiveLevelRes.
        // The badge is then shown only when the stored preference equals "1".
        OtherUtils.displayDrawable(context,holder.iv_item_live_history_lever, ImageRes.imageLiveLevelRes[user.getLive_level()]);
        holder.iv_item_live_history_lever.setVisibility(PreferenceManager.getInstance().getShowLiveGirlLevel().equals("1") ? View.VISIBLE : View.GONE);
        // A missing VIP record, a null level or level "0" hides the badge; any other level string
        // is mapped to an image by ImageRes.getVipLevel. Both hide branches are needed because a
        // recycled holder may still show a previous user's badge.
        if (user.getVip_data() != null && user.getVip_data().getLevel() != null) {
            String level = user.getVip_data().getLevel();
            if (!"0".equalsIgnoreCase(level)) {
                holder.iv_vip_level.setImageResource(ImageRes.getVipLevel(user.getVip_data().getLevel()));
                holder.iv_vip_level.setVisibility(View.VISIBLE);
            } else {
                holder.iv_vip_level.setVisibility(View.GONE);
            }
        } else {
            holder.iv_vip_level.setVisibility(View.GONE);
        }

        holder.Tv_item_live_history_nick.setText(user.getNickname());

        // A start time of zero selects the offline background shape, label and drawable, and a
        // positive one selects the live set. A negative value matches neither branch and leaves
        // what the recycled holder last showed.
        if(user.getLive_start_at() == 0){
            holder.tv_item_live_history_online.setText("休息中...");
            holder.ll_item_live_history_bacground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.live_history_offline_background_shape));
            OtherUtils.displayDrawable(context, holder.iv_item_live_history_online, R.drawable.channel_xiuxizhong);
        }else if(user.getLive_start_at() > 0){
            holder.tv_item_live_history_online.setText("直播中...");
            holder.ll_item_live_history_bacground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.live_history_online_background_shape));
            OtherUtils.displayDrawable(context, holder.iv_item_live_history_online, R.drawable.channel_zhibozhong);
        }

        // The listener is replaced on each bind so the captured user is the row's current one.
        // Both covers are stored on the shared RoomController before startVoiceRoom is called with
        // the uid as a string.
        holder.itemView.setOnClickListener(new NoDoubleClickListener(2000) {
            @Override
            public void onNoDoubleClick(View view) {
                RoomController.getInstance().setRoom_cover(user.getRoom_cover());
                RoomController.getInstance().setRoom_enter_cover(user.getRoom_enter_cover());
                RoomController.getInstance().startVoiceRoom(context, String.valueOf(user.getUid()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding makes no findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView iv_item_live_history_icon;
        private ImageView iv_item_live_history_lever;
        private ImageView iv_item_live_history_online;
        private TextView Tv_item_live_history_nick;
        private TextView tv_item_live_history_online;
        private LinearLayout ll_item_live_history_bacground;
        private ImageView iv_vip_level;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_item_live_history_icon = (CircleImageView) itemView.findViewById(R.id.iv_item_live_history_icon);
            iv_item_live_history_lever = (ImageView) itemView.findViewById(R.id.iv_item_live_history_lever);
            iv_item_live_history_online = (ImageView) itemView.findViewById(R.id.iv_item_live_history_online);
            Tv_item_live_history_nick = (TextView) itemView.findViewById(R.id.Tv_item_live_history_nick);
            tv_item_live_history_online = (TextView) itemView.findViewById(R.id.tv_item_live_history_online);
            ll_item_live_history_bacground = (LinearLayout) itemView.findViewById(R.id.ll_item_live_history_bacground);
            iv_vip_level = (ImageView) itemView.findViewById(R.id.iv_vip_level);
        }

    }


}
