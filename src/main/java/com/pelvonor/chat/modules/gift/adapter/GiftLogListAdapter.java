/*
 * Feeds a RecyclerView with gift log entries. Each row shows the gift's name, price and time, a
 * person's name and avatar, and an optional VIP badge. Rows are appended page by page with addAll
 * and emptied with clear. The person shown depends on the "gender" extra, read once from the
 * hosting activity's intent: 2 shows the user_ fields, any other value shows the to_ fields.
 */
package com.pelvonor.chat.modules.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.model.GiftLogList;
import com.pelvonor.chat.modules.gift.GiftLogListActivity;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GiftLogListAdapter extends RecyclerView.Adapter<GiftLogListAdapter.ViewHolder> {
    private Context context;
    private int gender;
    private List<GiftLogList.GiftLogListBean> data = new ArrayList<>();

    /**
     * The context must be a GiftLogListActivity, since it is cast to read the intent; a missing
     * "gender" extra yields 0.
     */
    public GiftLogListAdapter(Context context) {
        this.context = context;
        gender = ((GiftLogListActivity) context).getIntent().getIntExtra("gender", 0);
    }

    public void addAll(List<GiftLogList.GiftLogListBean> list) {
        // The size is taken before adding, so the insert notice starts at the first new row: with
        // 10 rows and 5 new ones, positions 10 to 14 are announced. An empty list makes addAll
        // return false and sends no notice.
        int sizeBeforeAdd = data.size();
        if (data.addAll(list)) {
            notifyItemRangeInserted(sizeBeforeAdd, list.size());
        }
    }

    public void clear() {
        if (null != data) {
            data.clear();
        }
        // The whole list is redrawn after clearing, even when data was null.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_receive_gift, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        GiftLogList.GiftLogListBean bean = data.get(position);
        viewHolder.tv_gift_name.setText(bean.getName());
        viewHolder.tv_gift_price.setText("价格：" + bean.getPrice() + "金币");
        // created_at is read as seconds and multiplied by 1000 because Date takes milliseconds;
        // e.g. 1500 becomes 1,500,000 ms.
        viewHolder.tv_receive_date.setText(OtherUtils.dateToDateHour(new Date(Long.valueOf(bean.getCreated_at()) * 1000)));
        viewHolder.tv_giver_name.setText(gender == 2 ? bean.getUser_nickname() : bean.getTo_nickname());
        viewHolder.iv_gift_icon.setImageURI(OtherUtils.getFileUrl(bean.getFilename()));
        viewHolder.civ_giver_avatar.setImageURI(OtherUtils.getFileUrl(gender == 2 ? bean.getUser_avatar() : bean.getTo_user_avatar()));
        // When vip_data or its level is null, the badge is hidden, so a recycled holder does not
        // keep the previous row's badge.
        if(bean.getVip_data() != null && bean.getVip_data().getLevel() != null) {
            // Level "0" means no VIP, so the badge is hidden. Other levels pick their badge image
            // from ImageRes.
            if (!"0".equalsIgnoreCase(bean.getVip_data().getLevel())) {
                viewHolder.iv_vip_level.setImageResource(ImageRes.getVipLevel(bean.getVip_data().getLevel()));
                viewHolder.iv_vip_level.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_vip_level.setVisibility(View.GONE);
            }
        } else {
            viewHolder.iv_vip_level.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up each row's views once at creation, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iv_gift_icon;
        TextView tv_gift_name, tv_gift_price, tv_receive_date;
        SimpleDraweeView civ_giver_avatar;
        TextView tv_giver_name;
        ImageView iv_vip_level;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_gift_icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_gift_icon);
            tv_gift_name = itemView.findViewById(R.id.tv_gift_name);
            tv_gift_price = itemView.findViewById(R.id.tv_gift_price);
            tv_receive_date = itemView.findViewById(R.id.tv_receive_date);
            civ_giver_avatar = (SimpleDraweeView) itemView.findViewById(R.id.civ_giver_avatar);
            tv_giver_name = itemView.findViewById(R.id.tv_giver_name);
            iv_vip_level = (ImageView) itemView.findViewById(R.id.iv_vip_level);
        }
    }
}
