/*
 * Shows a RecyclerView list of users in a ward relationship, one row per user: avatar, nickname,
 * gender and age, vip, live and wealth level badges, and either a remaining-days line with a ward
 * badge or the user's sign. Rows come only from addAll, which appends, and clear, which empties;
 * onBindViewHolder resets each recycled row before filling it. Tapping a row opens
 * HomepageActivity for that user's uid.
 */
package com.pelvonor.chat.modules.protect;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class ProtectForMeAdapter extends RecyclerView.Adapter<ProtectForMeAdapter.ViewHolder> {

    /**
     * Backing rows in display order; the adapter owns this list, so addAll copies callers'
     * elements in rather than keeping their list.
     */
    private List<User> mData = new ArrayList<>();
    private Context mContext;

    public ProtectForMeAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends after the current rows and notifies only the new range. For example, with 10 rows
     * and 5 new users it notifies an insert of 5 starting at position 10. An empty list makes
     * addAll return false, so nothing is notified.
     */
    public void addAll(List<User> list) {
        int insertStart = mData.size();
        if (mData.addAll(list)) {
            notifyItemRangeInserted(insertStart, list.size());
        }
    }

    /**
     * Empties the rows and asks for a full redraw; the fragment calls this before showing a fresh
     * first page.
     */
    public void clear() {
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_protect_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final User user = mData.get(position);

        // Every field below is set on each bind because holders are recycled and would otherwise
        // keep the previous user's badges.
        holder.sdv_avatar.setImageURI(OtherUtils.getFileUrl(user.getAvatar()));
        // The badge is hidden unless vip data carries a level other than "0".
        holder.iv_vip.setVisibility(View.GONE);
        if (user.getVip_data() != null && user.getVip_data().getLevel() != null) {
            if ("0".equals(user.getVip_data().getLevel())) {
                holder.iv_vip.setVisibility(View.GONE);
            } else {
                int vipLevel = ImageRes.getVipLevel(user.getVip_data().getLevel());
                holder.iv_vip.setImageResource(vipLevel);
                holder.iv_vip.setVisibility(View.VISIBLE);
            }
        }
        holder.tv_nickname.setText(user.getNickname());
        holder.genderAgeView.setGenderAge(String.valueOf(user.getGender()),
                String.valueOf(user.getAge()), 1);

        // Clamps the level to the last drawable so an out-of-range level cannot overrun the array.
        // With 30 drawables, a level of 99 shows index 29.
        int live_level = Math.min(user.getLive_level(), ImageRes.imageLiveLevelRes.length - 1);
        holder.iv_live_level.setImageResource(ImageRes.imageLiveLevelRes[live_level]);

        // Same clamp as the live level, applied to the wealth badge table.
        int wealth_level = Math.min(user.getWealth_level(), ImageRes.imageWealthRes.length - 1);
        holder.iv_wealth_level.setImageResource(ImageRes.imageWealthRes[wealth_level]);

        // The sign is the default second line and is replaced below when ward data exists; a null
        // sign becomes empty text.
        holder.tv_day.setText(user.getSign() != null ? user.getSign() : "");
        // Ward icon and label are cleared first so a recycled row never shows the last user's ward
        // badge.
        holder.iv_protect_icon.setVisibility(View.GONE);
        holder.tv_protect_label.setText("");
        Ward_data ward_data = user.getWard_data();
        if (ward_data != null) {
            // Shows the remaining days with only the number highlighted; an end_day of "5" renders
            // a grey prefix, a pink 5 and a grey suffix.
            holder.tv_day.setText(Html.fromHtml(setHtmlText("剩余", ward_data.getEnd_day(), "天")));
            String level = ward_data.getLevel();
            if (level != null) {
                // As with the vip badge, icon and label stay cleared unless a non-zero ward
                // level is present.
                if ("0".equals(level)) {
                    holder.iv_protect_icon.setVisibility(View.GONE);
                } else {
                    holder.iv_protect_icon.setImageResource(ImageRes.getWardLevel(level));
                    holder.tv_protect_label.setText(ImageRes.getWardName(String.valueOf(level), holder.tv_protect_label.getContext()));
                    holder.tv_protect_label.setTextColor(holder.tv_protect_label.getResources().getColor(ImageRes.getWardTextColor(level)));
                    holder.iv_protect_icon.setVisibility(View.VISIBLE);
                }
            }
        }

        // The listener captures this row's user, so a tap opens the homepage of the user bound at
        // that moment.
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
     * Wraps prefix and suffix in grey font tags and the middle text in pink for Html.fromHtml; the
     * text is concatenated unescaped.
     */
    private String setHtmlText(String prefix, String text, String suffix) {
        return "<font color='#999999'>" + prefix +
                "</font><font color='#ff4d80'>" + text +
                "</font><font color='#999999'>" + suffix +
                "</font>";
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, although mData is created non-null and never reassigned.
        return null == mData ? 0 : mData.size();
    }

    /**
     * Caches the row's child views once, so binding does not repeat the findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView sdv_avatar;
        private ImageView iv_live_level, iv_wealth_level, iv_protect_icon, iv_vip;
        private TextView tv_nickname, tv_day, tv_protect_label;
        private GenderAgeView genderAgeView;

        public ViewHolder(View itemView) {
            super(itemView);
            sdv_avatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            genderAgeView = (GenderAgeView) itemView.findViewById(R.id.genderAgeView);
            iv_live_level = (ImageView) itemView.findViewById(R.id.iv_live_level);
            iv_wealth_level = (ImageView) itemView.findViewById(R.id.iv_wealth_level);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            iv_protect_icon = (ImageView) itemView.findViewById(R.id.iv_protect_icon);
            tv_protect_label = (TextView) itemView.findViewById(R.id.tv_protect_label);
            iv_vip = (ImageView) itemView.findViewById(R.id.iv_vip);
        }
    }
}
