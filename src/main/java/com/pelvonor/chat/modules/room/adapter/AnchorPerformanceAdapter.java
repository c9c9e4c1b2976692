/*
 * Shows the anchor's performance skills as a RecyclerView list. Each row shows the skill text,
 * gift name, gift image, formatted gift price and count, and has a send button that passes the
 * row's gift id and skill id to the owning AnchorPerformanceDialog. Rows are appended with addAll,
 * emptied with clear, or removed one at a time with deleteItem.
 */
package com.pelvonor.chat.modules.room.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.room.model.SkillList;
import com.pelvonor.chat.modules.room.widgets.AnchorPerformanceDialog;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class AnchorPerformanceAdapter extends RecyclerView.Adapter<AnchorPerformanceAdapter.ViewHolder> {
    /**
     * Backing list for the rows, where an adapter position is used directly as an index into it.
     */
    private List<SkillList.SkillListBean> mDatas = new ArrayList<>();
    private Context mContext;
    private AnchorPerformanceDialog mDialog;

    public AnchorPerformanceAdapter(AnchorPerformanceDialog dialog, Context context) {
        mContext = context;
        mDialog = dialog;
    }

    /**
     * Notifies only the appended range, so 3 existing rows plus 2 new ones fires an insert at
     * position 3 with count 2. An empty list makes ArrayList.addAll return false, so no
     * notification is sent.
     */
    public void addAll(List<SkillList.SkillListBean> data) {
        int startPos = mDatas.size();
        if (mDatas.addAll(data)) {
            notifyItemRangeInserted(startPos, data.size());
        }
    }

    /**
     * A full refresh is used because every row is gone.
     */
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_setting_anchor_performance, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.mPerformanceName.setText(mDatas.get(position).getContent());
        holder.mGiftName.setText(mDatas.get(position).getGift_name());
        holder.mGiftImage.setImageURI(OtherUtils.getFileUrl(mDatas.get(position).getGift_filename()));
        // The raw price is shaped by format3Num first and then substituted into the
        // setting_performance_price format string.
        holder.mPrice.setText(String.format(mContext.getResources().getString(R.string.setting_performance_price), OtherUtils.format3Num(mDatas.get(position).getGift_price())));
        holder.mGiftCount.setText(mDatas.get(position).getCount());
        // The listener is set again on each bind so that a reused holder sends the ids of the row
        // it now shows, read at the position captured here.
        holder.mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is only a constructor argument and can be null, in which case a tap
                // does nothing.
                if (mDialog != null) {
                    mDialog.sendGift(mDatas.get(position).getGift_id(), mDatas.get(position).getSkill_id());
                }
            }
        });

    }

    /**
     * Removes the row only when the index is below the size. The full refresh runs either way.
     */
    public void deleteItem(int item) {
        if (mDatas.size() > item) {
            mDatas.remove(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Caches the row's views from item_setting_anchor_performance once, so binds do not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mPerformanceName;
        private TextView mSend;
        private TextView mGiftName;
        private SimpleDraweeView mGiftImage;
        private TextView mPrice;
        private TextView mGiftCount;

        public ViewHolder(View itemView) {
            super(itemView);
            mPerformanceName = itemView.findViewById(R.id.item_name);
            mSend = itemView.findViewById(R.id.item_send);
            mGiftName = itemView.findViewById(R.id.item_gift_name);
            mGiftImage = itemView.findViewById(R.id.item_gift_image);
            mPrice = itemView.findViewById(R.id.item_gift_price);
            mGiftCount = itemView.findViewById(R.id.gift_count);
        }
    }
}
