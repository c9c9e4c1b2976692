package com.pelvonor.chat.modules.homepage.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.homepage.widget.SignDialog;

public class HomePageSignAdapter extends RecyclerView.Adapter<HomePageSignAdapter.ViewHolder> {
    private Context mContext;
    //任务
    private static final int SIGN_TASK = 0;
    private static final int SIGN_TASK_CHAT = 1;
    private static final int SIGN_TASK_SEND_GIFT_WIN = 2;
    private static final int SIGN_TASK_SEND_GIFT = 3;
    private static final int SIGN_TASK_Recharge = 4;

    private static final int SIGN_TASK_HEAD = 1;


    public static final int[] SIGN_TASK_IMAGE = new int[]{
            R.drawable.icon_task_tan_qd,
            R.drawable.icon_task_tan_chat,
            R.drawable.icon_task_tan_songli,
            R.drawable.icon_task_tan_liwu,
            R.drawable.icon_task_tan_sc
    };

    public HomePageSignAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SIGN_TASK_HEAD) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_sign_task_white_head_item, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_sign_task_white_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.dialogTaskImage.setImageResource(SIGN_TASK_IMAGE[position]);
        holder.dialogTaskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTask(position,v);
            }
        });
        if (position == SIGN_TASK_IMAGE.length - 1) {
            holder.lineView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return SIGN_TASK_IMAGE.length;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return SIGN_TASK_HEAD;
        return super.getItemViewType(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView dialogTaskImage;
        private TextView dialogTaskName;
        private TextView dialogTaskCoin;
        private TextView dialogTaskSubName;
        private TextView dialogTaskBtn;
        private View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            dialogTaskImage = itemView.findViewById(R.id.dialog_task_design);
            dialogTaskName = itemView.findViewById(R.id.dialog_task_name);
            dialogTaskCoin = itemView.findViewById(R.id.dialog_task_coin);
            dialogTaskSubName = itemView.findViewById(R.id.dialog_task_sub_name);
            dialogTaskBtn = itemView.findViewById(R.id.dialog_task_btn);
            lineView = itemView.findViewById(R.id.dialog_task_line);
        }
    }

    private void startTask(int position,View v) {
        switch (position) {
            case SIGN_TASK:
                if (mContext != null) {
                    SignDialog.getInstance().showSignSuccessDialog(mContext);
                }
                v.setBackgroundResource(R.drawable.icon_task_zi);
                break;
        }
    }
}
