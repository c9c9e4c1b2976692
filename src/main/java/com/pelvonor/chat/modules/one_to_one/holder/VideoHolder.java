/*
 * Caches the views of one video-list row in public fields, looked up once when the holder is
 * built, so an adapter can bind data without searching the view tree again.
 */
package com.pelvonor.chat.modules.one_to_one.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.SquareImageView;

public class VideoHolder extends RecyclerView.ViewHolder {
    public ImageView iv_vip_grade_recomen;
    /**
     * The two line views are kept as plain Views, so any view type in the layout will work.
     */
    public View leftLine;
    public View rightLine;
    public SquareImageView mIv_item_onttoone_rv_avetor3;
    public ImageView mIv_item_onttoone_rv_lever3;
    public ImageView mIv_item_one_to_one_rv_auth;
    public TextView mTv_item_onetoone_rv_nick3;
    public TextView mTv_item_onetoone_rv_fee;
    public TextView mTv_item_onetoone_rv_city;
    public TextView tv_item_onetoone_sign;
    public TextView tv_item_onetoone_call;

    public VideoHolder(View view) {
        super(view);
        leftLine = view.findViewById(R.id.leftLine);
        rightLine = view.findViewById(R.id.rightLine);
        // The layout view for this id must be a SquareImageView, or the cast throws
        // ClassCastException.
        mIv_item_onttoone_rv_avetor3 = (SquareImageView) view.findViewById(R.id.iv_item_onttoone_rv_avetor3);
        mIv_item_onttoone_rv_lever3 = (ImageView) view.findViewById(R.id.iv_item_onttoone_rv_lever3);
        mIv_item_one_to_one_rv_auth = (ImageView) view.findViewById(R.id.iv_item_one_to_one_rv_auth);
        mTv_item_onetoone_rv_nick3 = (TextView) view.findViewById(R.id.tv_item_onetoone_rv_nick3);
        mTv_item_onetoone_rv_fee = (TextView) view.findViewById(R.id.tv_item_onetoone_rv_fee);
        mTv_item_onetoone_rv_city = (TextView) view.findViewById(R.id.tv_item_onetoone_rv_city);
        tv_item_onetoone_sign = (TextView) view.findViewById(R.id.tv_item_onetoone_sign);
        tv_item_onetoone_call = (TextView) view.findViewById(R.id.tv_item_onetoone_call);
        // Any id absent from the inflated layout leaves its field null, so binding code would fail
        // on first use.
        iv_vip_grade_recomen= (ImageView)view.findViewById(R.id.iv_vip_grade_recomen);
    }

}
