/*
 * Lists vehicles for sale in the store, showing price, duration, an active badge and a buy or
 * renew button. Items reach it through addAll, which skips ones already present and reports only
 * the new rows. The constructor loads a font asset once, and every holder applies it to the coin
 * and day fields. Buy opens a purchase dialog for the item, and preview asks the car activity to
 * play the item's animation.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.RoomDriveCar;
import com.pelvonor.chat.modules.me.store.CarActivity;
import com.pelvonor.chat.modules.me.widget.SeatDriveDialog;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with a single row type; rows are bound through the concrete holder after a cast.
 */
public class SeatDriveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RoomDriveCar> mData = new ArrayList<>();
    private Context context;
    private Typeface typeface;

    public SeatDriveAdapter(Context context) {
        this.context = context;
        // Loaded once and shared by all rows, so the asset is not read again per row; a missing
        // asset fails at construction.
        typeface = Typeface.createFromAsset(context.getAssets(), "DINCondensedBold.woff.ttf");
    }

    public void clear() {
        if (mData != null)
            mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends only items that contains does not find, comparing by the item's equals. Duplicates
     * inside the incoming list are dropped as well. For example, 6 held and 4 incoming with 2
     * already present reports 2 rows inserted at position 6.
     */
    public void addAll(List<RoomDriveCar> data) {
        int position = mData.size();
        for (RoomDriveCar seatDriveBean : data) {
            if (!mData.contains(seatDriveBean))
                mData.add(seatDriveBean);
        }
        if (position != mData.size())
            notifyItemRangeInserted(position, Math.abs(mData.size() - position));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_index_seat_drive, null);
        return new SeatDriveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SeatDriveViewHolder seatDriveViewHolder = (SeatDriveViewHolder) holder;
        // Final so the listeners capture the item bound to this row.
        final RoomDriveCar dataBean = mData.get(position);
        seatDriveViewHolder.mDriveImage.setImageURI(OtherUtils.getFileUrl(dataBean.getImage()));
        seatDriveViewHolder.mDriveName.setText(dataBean.getName());
        seatDriveViewHolder.mDriveCoins.setText(dataBean.getCoins());
        seatDriveViewHolder.mDriveDays.setText(dataBean.getDays());
        // The string comparison tolerates a null active value, which hides the badge.
        seatDriveViewHolder.mDriveActive.setVisibility("1".equals(dataBean.getActive()) ? View.VISIBLE : View.GONE);
        // A positive rest value means the user already has this item, so the button reads renew;
        // zero or less reads buy.
        seatDriveViewHolder.mDriveBuy.setText(context.getResources().getString(dataBean.getRest() > 0 ? R.string.seat_drive_renew : R.string.seat_drive_buy));
        seatDriveViewHolder.mDriveBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, and it receives the bound item.
                new SeatDriveDialog(context, dataBean).show();
            }
        });

        seatDriveViewHolder.mDrivePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview only works when this adapter was created with the car activity as its
                // context.
                if(context!=null&&context instanceof CarActivity){
                    ((CarActivity)context).setAnimation(dataBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Exposes the backing list itself rather than a copy.
     */
    public List<RoomDriveCar> getmData() {
        return mData;
    }

    /**
     * Non-static so the constructor can read the adapter's shared typeface.
     */
    private class SeatDriveViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mDriveImage;
        private TextView mDriveName;
        private TextView mDriveCoins;
        private TextView mDriveDays;
        private TextView mDriveBuy;
        private TextView mDrivePreview;
        private TextView mDriveActive;

        public SeatDriveViewHolder(View itemView) {
            super(itemView);
            mDriveImage = (SimpleDraweeView) itemView.findViewById(R.id.seat_drive_image);
            mDriveName = (TextView) itemView.findViewById(R.id.seat_drive_name);
            mDriveCoins = (TextView) itemView.findViewById(R.id.seat_drive_coins);
            // The coin and day figures use the loaded font, while the other text keeps the
            // layout's font.
            mDriveCoins.setTypeface(typeface);
            mDriveDays = (TextView) itemView.findViewById(R.id.seat_drive_days);
            mDriveDays.setTypeface(typeface);
            mDriveBuy = (TextView) itemView.findViewById(R.id.seat_drive_buy);
            mDrivePreview = (TextView) itemView.findViewById(R.id.seat_drive_preview);
            mDriveActive = (TextView) itemView.findViewById(R.id.seat_drive_active);
        }
    }
}
