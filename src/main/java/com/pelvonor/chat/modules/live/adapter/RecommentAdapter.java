/*
 * Shows users with room cover, nickname, sign, level and VIP badges, and enters a user's voice
 * room on tap. The owner replaces or extends the rows through clear and addAll. Each bind copies
 * one User into the cached views, fades the cover in, toggles divider lines by position parity and
 * reports taps on the first six positions to BuriedPointHelper.
 */
package com.pelvonor.chat.modules.live.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.BuriedPointHelper;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommentAdapter extends RecyclerView.Adapter<RecommentAdapter.ViewHolder> {

    /**
     * Rows in display order; adapter position n is index n here.
     */
    private List<User> mDatas = new ArrayList<>();
    private Context context;

    public RecommentAdapter(Context context) {
        this.context = context;
    }

    public void clear(){
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<User> data){
        // The insert starts at the old size: 8 rows plus 2 new users announces positions 8 and 9.
        // An empty list announces nothing.
        int lastIntex = mDatas.size();
        if (mDatas.addAll(data)) {
            notifyItemRangeInserted(lastIntex, data.size());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout_ attributes on the layout's root are not
        // resolved against the RecyclerView.
        return new ViewHolder(View.inflate(context, R.layout.item_live_view, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final User user = mDatas.get(position);
        holder.tv_item_live_nick.setText(user.getNickname());
        holder.tv_item_live_sign.setText(user.getSign());
        // The room cover, not the avatar, fills iv_item_live_avatar. live_level must be a valid
        // index into imageLiveLevelRes, and the badge shows only when the preference is "1".
        OtherUtils.displayImage(context, user.getRoom_cover(), holder.iv_item_live_avatar, R.drawable.image_default);
        OtherUtils.displayDrawable(context, holder.iv_item_live_level, ImageRes.imageLiveLevelRes[user.getLive_level()]);
        holder.iv_item_live_level.setVisibility(PreferenceManager.getInstance().getShowLiveGirlLevel().equals("1") ? View.VISIBLE : View.GONE);
        // A null VIP record, a null level or level "0" hides the badge; other levels go through
        // ImageRes.getVipLevel.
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
        holder.itemView.setOnClickListener(new NoDoubleClickListener(2000) {
            @Override
            public void onNoDoubleClick(View view) {
                RoomController.getInstance().setRoom_cover(user.getRoom_cover());
                RoomController.getInstance().setRoom_enter_cover(user.getRoom_enter_cover());
                RoomController.getInstance().startVoiceRoom(OtherUtils.scanForActivity(context), String.valueOf(user.getUid()));
                // position is the value captured at bind time. For 0 to 5 the event id is position
                // + 35, added as an int before the string join, so position 0 sends "35" and
                // position 5 sends "40".
                if (position < 6)
                    BuriedPointHelper.doBuriedPoint(position + 35 + "");
            }
        });

        // Runs on every bind, so a row scrolled back into view fades in again from transparent
        // over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(holder.iv_item_live_avatar, "alpha", 0f, 1f);
        animator.setDuration(500);
        animator.start();

        // Either line may be absent from the layout. Even positions hide the left line and show
        // the right one, and odd positions do the reverse: position 2 shows only the right line,
        // position 3 only the left.
        if (holder.leftLine != null && holder.rightLine != null) {
            holder.leftLine.setVisibility(position % 2 == 0 ? View.GONE : View.VISIBLE);
            holder.rightLine.setVisibility(position % 2 != 0 ? View.GONE : View.VISIBLE);
        }

        Glide.with(context).load(R.drawable.online).into(holder.iv_item_live_online2);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up the row's views once. leftLine and rightLine stay null when the layout lacks those
     * ids, which is why binding checks them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_item_live_nick;
        private TextView tv_item_live_sign;
        private ImageView iv_item_live_avatar;
        private ImageView iv_item_live_level;
        private ImageView iv_vip_level;
        private ImageView iv_item_live_online2;

        private View leftLine, rightLine;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_item_live_nick = (TextView) itemView.findViewById(R.id.tv_item_live_nick);
            tv_item_live_sign = (TextView) itemView.findViewById(R.id.tv_item_live_sign);
            iv_item_live_avatar = (ImageView) itemView.findViewById(R.id.iv_item_live_avatar);
            iv_item_live_level = (ImageView) itemView.findViewById(R.id.iv_item_live_level);
            iv_item_live_online2 = (ImageView) itemView.findViewById(R.id.iv_item_live_online2);
            iv_vip_level = (ImageView) itemView.findViewById(R.id.iv_vip_level);
            leftLine = itemView.findViewById(R.id.leftLine);
            rightLine = itemView.findViewById(R.id.rightLine);
        }
    }


}
