/*
 * RecyclerView adapter for a list of prizes. Each row shows the prize picture and a label made of
 * the name, "x" and the number. The list is held as given and must not be null.
 */
package com.pelvonor.chat.modules.chatroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.PrizeBean;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.List;

public class RoomSignInAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PrizeBean> mDatas;

    public RoomSignInAdapter(Context context, List<PrizeBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_room_sign_in, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.mImage.setImageURI(OtherUtils.getFileUrl(mDatas.get(position).getPic()));
        // The parts are joined with no spaces. Example: name "Coin" and number 5 give "Coinx5".
        holder.mCoin.setText(mDatas.get(position).getName() + "x" + mDatas.get(position).getNumber());
    }

    @Override
    public int getItemCount() {
        // A null list would throw here; the constructor does not replace it.
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mImage;
        private TextView mCoin;

        public ViewHolder(View itemView) {
            super(itemView);
            mImage = (SimpleDraweeView) itemView.findViewById(R.id.item_sign_in_image);
            mCoin = (TextView) itemView.findViewById(R.id.item_sign_in_tv);
        }
    }

}
