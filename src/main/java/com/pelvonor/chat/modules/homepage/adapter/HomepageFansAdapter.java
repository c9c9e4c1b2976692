/*
 * Feeds a RecyclerView with User records, one row per user built from the homepage_fav_item
 * layout. Callers append pages with addAll and reset with clear. onBindViewHolder fills each row's
 * name, sign, VIP badge, avatar, gender badge, level icon and age, and a tap opens a
 * HomepageAcitivity for that user's uid. The list is the only shared state, and every read goes
 * through it by position.
 */
package com.pelvonor.chat.modules.homepage.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.common.view.CircleImageView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.homepage.HomepageAcitivity;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class HomepageFansAdapter extends RecyclerView.Adapter<HomepageFansAdapter.ViewHoder> {
    /**
     * Backing list; it starts empty, so getItemCount is 0 until addAll is called.
     */
    private List<User> mDatas = new ArrayList<>();
    /**
     * Holds only the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    private View mView;
    /**
     * Used for inflation and as the launcher in the click handler, which casts it to
     * HomepageAcitivity, so it must be one.
     */
    private Context context;

    public HomepageFansAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends at the end and reports only the inserted range: with 10 rows and 5 new users,
     * positions 10 to 14 are announced. An empty list makes ArrayList.addAll return false, so no
     * notification is sent.
     */
    public void addAll(List<User> datas) {
        int lastIndex = this.mDatas.size();
        if (this.mDatas.addAll(datas)) {
            notifyItemRangeInserted(lastIndex, datas.size());
        }
    }

    /**
     * Reports a full data change, since the removed range is not announced item by item.
     */
    public void clear() {
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    public User getItem(int position) {
        return mDatas.get(position);
    }


    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        mView = View.inflate(context, R.layout.homepage_fav_item, null);
        return new ViewHoder(mView);
    }

    @Override
    public void onBindViewHolder(HomepageFansAdapter.ViewHoder holder, int position) {
        final User list1to1Bean = mDatas.get(position);
        holder.tv_name.setText(list1to1Bean.getNickname());
        holder.tv_sign.setText(list1to1Bean.getSign());
        // The VIP badge shows only when a level exists and is not "0". Both else branches hide it,
        // so a recycled row never keeps an earlier user's badge.
        if (list1to1Bean.getVip_data() != null && list1to1Bean.getVip_data().getLevel() != null) {
            if (!"0".equalsIgnoreCase(list1to1Bean.getVip_data().getLevel())) {
                holder.iv_vip_level.setImageResource(ImageRes.getVipLevel(list1to1Bean.getVip_data().getLevel()));
                holder.iv_vip_level.setVisibility(View.VISIBLE);
            } else {
                holder.iv_vip_level.setVisibility(View.GONE);
            }
        } else {
            holder.iv_vip_level.setVisibility(View.GONE);
        }
        OtherUtils.displayImageThumbnail(list1to1Bean.getAvatar(), holder.civ_head);
        // Gender 2 picks the live-level icon and the girl badge; any other value picks the
        // wealth-level icon and the boy badge. The level indexes the image array directly, so it
        // must be inside that array's bounds.
        if (getItem(position).getGender() == 2) {
            ImageLoader.getInstance().displayImage("", holder.mIv_item_onttoone_rv_lever3, MySingleton.getOptions(false, ImageRes.imageLiveLevelRes[getItem(position).getLive_level()], 0));
            holder.dynamic_gender_box.setBackgroundResource(R.drawable.dynamic_gender_box_girl_bg);
            holder.dynamic_gender.setImageResource(R.drawable.dynamic_wumon);
        } else {
            ImageLoader.getInstance().displayImage("", holder.mIv_item_onttoone_rv_lever3, MySingleton.getOptions(false, ImageRes.imageWealthRes[getItem(position).getWealth_level()], 0));
            holder.dynamic_gender_box.setBackgroundResource(R.drawable.dynamic_gender_box_boy_bg);
            holder.dynamic_gender.setImageResource(R.drawable.dynamic_man);
        }
        holder.dynamic_age.setText(String.valueOf(getItem(position).getAge()));
        // Fades the avatar in over 500 ms on every bind, including rebinds of recycled rows.
        ObjectAnimator.ofFloat(holder.civ_head, "alpha", 0f, 1f).setDuration(500).start();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the page for the tapped user with request code 1, so the result returns
                // to the context activity.
                Intent intent = new Intent(context, HomepageAcitivity.class);
                intent.putExtra("uid", mDatas.get(position).getUid());
                ((HomepageAcitivity) context).startActivityForResult(intent, 1);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks each child view up once in the constructor, so binding does no further findViewById
     * calls.
     */
    public class ViewHoder extends RecyclerView.ViewHolder {
        private CircleImageView civ_head;
        private TextView tv_name;
        private ImageView iv_vip_level;
        private TextView tv_sign;

        private LinearLayout dynamic_gender_box;
        private TextView dynamic_age;
        private ImageView dynamic_gender;  //用户性别图标
        private ImageView mIv_item_onttoone_rv_lever3;  //等级图标

        public ViewHoder(View itemView) {
            super(itemView);
            civ_head = (CircleImageView) itemView.findViewById(R.id.civ_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_vip_level = (ImageView) itemView.findViewById(R.id.iv_vip_level);
            tv_sign = (TextView) itemView.findViewById(R.id.tv_sign);

            dynamic_gender_box = (LinearLayout) itemView.findViewById(R.id.dynamic_gender_box);
            dynamic_age = (TextView) itemView.findViewById(R.id.dynamic_age);
            dynamic_gender = (ImageView) itemView.findViewById(R.id.dynamic_gender);
            mIv_item_onttoone_rv_lever3 = (ImageView) itemView.findViewById(R.id.iv_item_onttoone_rv_lever3);
        }
    }
}
