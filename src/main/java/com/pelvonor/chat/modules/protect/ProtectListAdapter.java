/*
 * Shows a RecyclerView list of users, each row with avatar, nickname, gender and age badge, a
 * level icon, an optional VIP badge and optional guard info. Callers append pages of users with
 * addAll and empty the list with clear, and each notifies the view accordingly. onBindViewHolder
 * resets the VIP and guard views before filling them, because rows are recycled. Tapping a row
 * opens HomepageActivity for that row's uid.
 */
package com.pelvonor.chat.modules.protect;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ProtectListAdapter extends RecyclerView.Adapter<ProtectListAdapter.ProtectViewHolder> {
    private Context mContext;
    /**
     * Created empty here and only changed in place, never reassigned.
     */
    private List<User> mData = new ArrayList<>();

    public ProtectListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Announces only the new range, starting at the old size: with 10 rows and 5 added, it inserts
     * positions 10 to 14. An empty list makes addAll return false, so nothing is notified; a null
     * list throws.
     */
    public void addAll(List<User> users) {
        int myItemCount = mData.size();
        if (mData.addAll(users)) {
            notifyItemRangeInserted(myItemCount, users.size());
        }
    }

    public void clear() {
        if (mData != null) mData.clear();
        // Notifies a full refresh even when the list was already empty.
        notifyDataSetChanged();
    }

    @Override
    public ProtectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProtectViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_protect_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ProtectViewHolder holder, int position) {
        final User user = mData.get(position);
        OtherUtils.displayImage(mContext, user.getAvatar(), holder.civ_avatar);
        holder.tv_nickname.setText(user.getNickname());
        // Gender 2 indexes imageLiveLevelRes by live level; any other gender indexes
        // imageWealthRes by wealth level. A level outside the array's bounds throws
        // ArrayIndexOutOfBoundsException.
        if (user.getGender() == 2) {
            OtherUtils.displayDrawable(mContext, holder.iv_level, ImageRes.imageLiveLevelRes[user.getLive_level()]);
            holder.ll_gender_box.setBackgroundResource(R.drawable.dynamic_gender_box_girl_bg);
            holder.iv_gender.setImageResource(R.drawable.dynamic_wumon);
        } else {
            OtherUtils.displayDrawable(mContext, holder.iv_level, ImageRes.imageWealthRes[user.getWealth_level()]);
            holder.ll_gender_box.setBackgroundResource(R.drawable.dynamic_gender_box_boy_bg);
            holder.iv_gender.setImageResource(R.drawable.dynamic_man);
        }
        // Converted to a String because setText(int) would treat the age as a string resource id.
        holder.tv_age.setText(String.valueOf(user.getAge()));

        // The VIP badge is hidden first, so a recycled row without VIP data or level shows none.
        holder.iv_vip.setVisibility(View.GONE);
        if (user.getVip_data() != null) {
            if (user.getVip_data().getLevel() != null) {
                // A level of "0" means no badge. A null level keeps the badge hidden by the reset
                // above.
                if (!"0".equals(user.getVip_data().getLevel())) {
                    holder.iv_vip.setImageResource(ImageRes.getVipLevel(user.getVip_data().getLevel()));
                    holder.iv_vip.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_vip.setVisibility(View.GONE);
                }
            }
        }

        //守护
        final Ward_data ward_data = user.getWard_data();
        // Day text, icon and label are cleared first, so a reused row without guard data or
        // level keeps none of the previous user's.
        holder.tv_day.setText("");
        holder.iv_protect_icon.setVisibility(View.GONE);
        holder.tv_protect_label.setText("");
        if (ward_data != null) {
            // Shown whenever guard data exists, even if the level is null or "0". For an end_day
            // of "7" it renders 剩余 in grey, 7 in pink and 天 in grey.
            holder.tv_day.setText(Html.fromHtml(setHtmlText("剩余", ward_data.getEnd_day(), "天")));
            String level = ward_data.getLevel();
            if (level != null) {
                if (!"0".equals(level)) {
                    holder.iv_protect_icon.setImageResource(ImageRes.getWardLevel(level));
                    holder.tv_protect_label.setText(ward_data.getName());
                    // The label's text color is chosen per level by ImageRes.getWardTextColor.
                    holder.tv_protect_label.setTextColor(mContext.getResources().getColor(ImageRes.getWardTextColor(level)));
                    holder.iv_protect_icon.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_protect_icon.setVisibility(View.GONE);
                }
            }
        }

        // A new listener is set on every bind and captures this position's user, so a recycled row
        // opens the user it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HomepageActivity.class);
                intent.putExtra("uid", user.getUid());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Wraps three pieces in font tags, grey, pink and grey, for Html.fromHtml. The middle value is
     * inserted without escaping.
     */
    private String setHtmlText(String before, String mid, String behind) {
        return "<font color='#999999'>" + before + "</font><font color='#ff4d80'>" + mid + "</font><font color='#999999'>" + behind + "</font>";
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    /**
     * Inner (non-static) holder; it looks up each row view once when the holder is created.
     */
    class ProtectViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView civ_avatar;
        private TextView tv_nickname;
        private View ll_gender_box;
        private ImageView iv_gender;
        private TextView tv_age;
        private ImageView iv_level;
        private TextView tv_day;
        private ImageView iv_protect_icon;
        private TextView tv_protect_label;
        private ImageView iv_vip;

        public ProtectViewHolder(View itemView) {
            super(itemView);
            civ_avatar = (CircleImageView) itemView.findViewById(R.id.civ_avatar);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            ll_gender_box = itemView.findViewById(R.id.ll_gender_box);
            iv_gender = (ImageView) itemView.findViewById(R.id.iv_gender);
            tv_age = (TextView) itemView.findViewById(R.id.tv_age);
            iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            iv_protect_icon = (ImageView) itemView.findViewById(R.id.iv_protect_icon);
            tv_protect_label = (TextView) itemView.findViewById(R.id.tv_protect_label);
            iv_vip = (ImageView) itemView.findViewById(R.id.iv_vip);
        }
    }
}
