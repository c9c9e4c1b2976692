/*
 * Shows one page of a gift grid used to choose a performance gift. Each adapter keeps the whole
 * gift list but displays only a window of it starting at mStartIndex. When a dialog is attached,
 * the window holds at most GIFT_PER_PAGE tiles. The dialog's getDefaultSelected index decides
 * which tile shows the selection marker and a pink price. Tiles are square, sized to a quarter of
 * the screen width minus 24dp.
 */
package com.pelvonor.chat.modules.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.modules.room.widgets.SettingPerformanceDialog;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingPerformanceAdapter extends RecyclerView.Adapter<SettingPerformanceAdapter.ViewHolder> {
    /**
     * Tiles per page. With 20 gifts and a page starting at 16, the last page holds min(4, 8) = 4
     * tiles.
     */
    public static final int GIFT_PER_PAGE = 8;

    private List<GiftList.GiftItem> mDatas = new ArrayList<>();
    private Context mContext;
    private SettingPerformanceDialog mPerformance;
    /**
     * Absolute index in mDatas of this page's first tile.
     */
    private int mStartIndex;

    public SettingPerformanceAdapter(SettingPerformanceDialog dialog, Context context, List<GiftList.GiftItem> datas, int startIndex) {
        mContext = context;
        mPerformance = dialog;
        mStartIndex = startIndex;
        // Copies the element references into the adapter's own list, so later adds or removals on
        // the caller's list do not change this adapter.
        mDatas.addAll(datas);
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_setting_performance, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        int size = mDatas.size();
        // Adapter positions are relative to the page. With mStartIndex 8, position 3 shows gift
        // 11.
        int dataIndex = mStartIndex + position;

        // A position that falls past the end of the list leaves the holder's views exactly as they
        // were last bound.
        if (dataIndex < size) {
            holder.mImage.setImageURI(OtherUtils.getFileUrl(mDatas.get(dataIndex).getFilename()));
            holder.mName.setText(mDatas.get(dataIndex).getName());
            holder.mPrice.setText(String.format(mContext.getResources().getString(R.string.setting_performance_price), OtherUtils.format3Num(String.valueOf(mDatas.get(dataIndex).getPrice())))) ;
            // Without a dialog, the selection marker and price colour are not touched.
            if (null != mPerformance) {
                // The selected index is absolute, so only the page that contains it marks a tile.
                // For example, a selection of 11 on the page starting at 8 gives 11 - 8 = 3, which
                // is below 8, so position 3 is marked.
                if ((mPerformance.getDefaultSelected() == dataIndex) && mPerformance.getDefaultSelected() - mStartIndex < GIFT_PER_PAGE ) {
                    holder.mSelected.setVisibility(View.VISIBLE);
                    holder.mPrice.setTextColor(mContext.getResources().getColor(R.color.pink_1));
                } else {
                    holder.mSelected.setVisibility(View.GONE);
                    holder.mPrice.setTextColor(mContext.getResources().getColor(R.color.black30));
                }
            }

        }

    }

    @Override
    public int getItemCount() {
        // Number of gifts from mStartIndex to the end of the list. With a dialog it is capped at
        // one page; without one, every remaining gift is shown.
        int left = mDatas.size() - mStartIndex;
        return mPerformance != null ? Math.min(left, GIFT_PER_PAGE ) : left;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mImage;
        private TextView mName;
        private TextView mPrice;
        private View mSelected;
        private int avatarSize;

        public ViewHolder(View itemView) {
            super(itemView);
            // For example, a 1080px-wide display at density 3 gives (1080 - 72) / 4 = 252px per
            // side.
            avatarSize = (ScreenUtil.getDisplayWidth() - OtherUtils.dpToPx(24)) / 4;
            mImage = itemView.findViewById(R.id.item_imge);
            mName = itemView.findViewById(R.id.item_name);
            mPrice = itemView.findViewById(R.id.item_price);
            mSelected = itemView.findViewById(R.id.item_selected);
            // The cast assumes the RecyclerView uses a GridLayoutManager, whose layout params the
            // inflate call attached to the item view.
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
            lp.width = avatarSize;
            lp.height = avatarSize;
        }
    }
}
