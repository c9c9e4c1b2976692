/*
 * Shows a ranked list of users, each with an avatar, nickname, rank marker and two figure fields.
 * Callers fill it with addAll, which appends pages, and empty it with clear. Binding derives the
 * rank from the row position, fades the avatar in, and opens that user's homepage on tap.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that owns its user list; callers change it only through addAll and clear.
 */
public class IncomeRankAdapter extends RecyclerView.Adapter<IncomeRankAdapter.ViewHolder> {
    private Context context;

    private List<User> data = new ArrayList<>();

    public IncomeRankAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends after the current end and reports only the new range. For example, 5 existing users
     * plus 3 more gives an insert of 3 rows from position 5. An empty list makes addAll return
     * false, so nothing is reported.
     */
    public void addAll(List<User> more) {
        int itemCount = data.size();
        if (this.data.addAll(more)) {
            notifyItemRangeInserted(itemCount, more.size());
        }
    }

    /**
     * A full refresh is reported even when the list was already empty.
     */
    public void clear() {
        if (data != null) {
            data.clear();
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.item_excharge_rank, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        User user = data.get(position);

        holder.iv_avatar.setImageURI(OtherUtils.getFileUrl(user.getAvatar()));
        holder.tv_nickname.setText(user.getNickname());

        // The top three rows show an image badge and hide the number. Recycled holders may come
        // from either branch, so every branch sets the visibility of both views.
        if (position == 0) {
            holder.tv_rank_num.setVisibility(View.GONE);
            holder.iv_rank_num.setBackgroundResource(R.drawable.zbtixian_rank_namber_1);
            holder.iv_rank_num.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            holder.tv_rank_num.setVisibility(View.GONE);
            holder.iv_rank_num.setBackgroundResource(R.drawable.zbtixian_rank_namber_2);
            holder.iv_rank_num.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            holder.tv_rank_num.setVisibility(View.GONE);
            holder.iv_rank_num.setBackgroundResource(R.drawable.zbtixian_rank_namber_3);
            holder.iv_rank_num.setVisibility(View.VISIBLE);
        } else {
            holder.iv_rank_num.setVisibility(View.GONE);
            holder.tv_rank_num.setText(position + 1 + "");
            holder.tv_rank_num.setVisibility(View.VISIBLE);
        }

        holder.tv_income.setText("1000");
        holder.tv_bonuses.setText("1000");

        // The 500 ms fade from invisible to opaque runs on every bind, including when a row is
        // rebound while scrolling.
        ObjectAnimator.ofFloat(holder.iv_avatar, "alpha", new float[]{0.0f, 1.0f}).setDuration(500).start();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomepageActivity.class);
                // The uid is read from the list when the tap happens, using the position this row
                // was bound at.
                intent.putExtra("uid", data.get(position).getUid());
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Inner holder that caches the row's views so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_rank_num;
        private TextView tv_rank_num, tv_nickname, tv_income, tv_bonuses;
        private SimpleDraweeView iv_avatar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
           iv_rank_num = itemView.findViewById(R.id.iv_rank_num);
           tv_rank_num = itemView.findViewById(R.id.tv_rank_num);
           iv_avatar = itemView.findViewById(R.id.iv_avatar);
           tv_nickname = itemView.findViewById(R.id.tv_nickname);
           tv_income = itemView.findViewById(R.id.tv_income);
           tv_bonuses = itemView.findViewById(R.id.tv_bonuses);
        }
    }
}
