/*
 * Lists the vehicles the user owns and lets them set one as the default or preview it. addAll
 * appends only items not already in the list and reports just the new range. Toggling the default
 * is delegated to the owning fragment, which receives the item id and the new flag. Preview works
 * only when the adapter's context is the car activity, which plays the item's animation.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.RoomDriveCar;
import com.pelvonor.chat.modules.me.fragment.MyCarFragment;
import com.pelvonor.chat.modules.me.store.CarActivity;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw adapter with a single row type; the holder is cast to the concrete type when binding.
 */
public class MyCarAdapter extends RecyclerView.Adapter {
    private List<RoomDriveCar> mData = new ArrayList<>();
    private Context context;
    private MyCarFragment mMyCarFragment;

    public MyCarAdapter(Context context,MyCarFragment mMyCarFragment) {
        this.context = context;
        this.mMyCarFragment=mMyCarFragment;
    }

    public void clear() {
        if (mData != null)
            mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Skips any item the list already contains, as decided by contains and so by the item's
     * equals. Items added earlier in the same call are checked too, which removes duplicates
     * within the incoming list. For example, with 4 items held and 3 incoming, one of them already
     * present, an insert of 2 rows from position 4 is reported. When nothing is added, nothing is
     * reported.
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
        return new MyCarViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_car, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyCarViewHolder myCarViewHolder = (MyCarViewHolder) holder;
        // Final so the click listeners below act on the item this row was bound to.
        final RoomDriveCar dataBean = mData.get(position);
        myCarViewHolder.mDriveImage.setImageURI(OtherUtils.getFileUrl(dataBean.getImage()));
        myCarViewHolder.mDriveName.setText(dataBean.getName());
        myCarViewHolder.mDrivePrice.setText(dataBean.getEnd_at());
        // 1已使用 0未使用
        if(dataBean.getIs_default().equals("1")){
            myCarViewHolder.mDriveUse.setText(context.getResources().getString(R.string.seat_drive_used));
        }else{
            myCarViewHolder.mDriveUse.setText(context.getResources().getString(R.string.seat_drive_use));
        }
        myCarViewHolder.mDriveUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap flips the flag: an item not in use asks the fragment to set "1", one in
                // use asks for "0". With no fragment the tap does nothing.
                if(mMyCarFragment!=null&&!dataBean.getIs_default().equals("1")){
                    mMyCarFragment.setDefaultSeat(dataBean.getId(),"1");
                }else if(mMyCarFragment!=null){
                    mMyCarFragment.setDefaultSeat(dataBean.getId(),"0");
                }
            }
        });
        myCarViewHolder.mDrivePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview needs the context to be the car activity; opened from anywhere else, the
                // tap is ignored.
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
     * Returns the adapter's live list, so outside changes bypass the change notifications.
     */
    public List<RoomDriveCar> getmData() {
        return mData;
    }

    /**
     * Inner holder that looks each row's views up once.
     */
    class MyCarViewHolder extends RecyclerView.ViewHolder {
        private View leftLine;
        private View rightLine;
        private SimpleDraweeView mDriveImage;
        private TextView mDriveName;
        private TextView mDrivePrice;
        private TextView mDriveUse;
        private TextView mDrivePreview;

        public MyCarViewHolder(View itemView) {
            super(itemView);
            leftLine=itemView.findViewById(R.id.leftLine);
            rightLine=itemView.findViewById(R.id.rightLine);
            mDriveImage = (SimpleDraweeView) itemView.findViewById(R.id.seat_drive_image);
            mDriveName = (TextView) itemView.findViewById(R.id.seat_drive_name);
            mDrivePrice = (TextView) itemView.findViewById(R.id.seat_drive_price);
            mDriveUse = (TextView) itemView.findViewById(R.id.seat_drive_use);
            mDrivePreview = (TextView) itemView.findViewById(R.id.seat_drive_preview);
        }
    }
}
