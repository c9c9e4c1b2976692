package com.pelvonor.chat.modules.one_to_one.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.common.view.CircleImageView;

/**
 * Holds the views of one new-user list row, looked up once per holder so binding avoids repeated
 * findViewById.
 */
public class NewUserHolder extends RecyclerView.ViewHolder {
    public ImageView iv_vip_grade_newUser;
    public ImageView iv_item_onetoone_new_avator;
    public RelativeLayout relative_avator;
    public ImageView iv_item_onetoone_new_level;
    public TextView tv_item_onetoone_new_nickname;
    public ImageView iv_item_onetoone_new_auth;
    public TextView tv_item_onetoone_new_time;
    public ImageView iv_item_onetoone_new_chat;
    public Button btn_item_onetoone_new_call;
    public View ll_item_onetoone_new_money;
    public TextView tv_item_onetoone_new_money;

    public NewUserHolder(View itemView) {
        super(itemView);
        relative_avator = (RelativeLayout) itemView.findViewById(R.id.relative_avatar);
        // The layout view must be a CircleImageView, though the field only needs ImageView.
        iv_item_onetoone_new_avator = (CircleImageView) itemView.findViewById(R.id.iv_item_onetoone_new_avator);
        iv_item_onetoone_new_level = (ImageView) itemView.findViewById(R.id.iv_item_onetoone_new_level);
        tv_item_onetoone_new_nickname = (TextView) itemView.findViewById(R.id.tv_item_onetoone_new_nickname);
        iv_item_onetoone_new_auth = (ImageView) itemView.findViewById(R.id.iv_item_onetoone_new_auth);
        tv_item_onetoone_new_time = (TextView) itemView.findViewById(R.id.tv_item_onetoone_new_time);
        iv_item_onetoone_new_chat = (ImageView) itemView.findViewById(R.id.iv_item_onetoone_new_chat);
        btn_item_onetoone_new_call = (Button) itemView.findViewById(R.id.btn_item_onetoone_new_call);
        // Kept as a plain View since only its visibility is changed.
        ll_item_onetoone_new_money = itemView.findViewById(R.id.ll_item_onetoone_new_money);
        tv_item_onetoone_new_money = (TextView) itemView.findViewById(R.id.tv_item_onetoone_new_money);
        iv_vip_grade_newUser= (ImageView)itemView.findViewById(R.id.iv_vip_grade_newUser);
    }
}
