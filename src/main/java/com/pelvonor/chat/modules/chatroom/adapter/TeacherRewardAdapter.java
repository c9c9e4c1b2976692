/*
 * RecyclerView adapter for reward entries from a caller-owned list. Each row shows the avatar,
 * nickname, date, prize text and button text. Tapping the avatar opens HomepageActivity for that
 * user. The button is active only when button_click is "1", and then it passes the row's winner id
 * to the callback set by setOnClickRewardListener. addAll and clear change the list and notify the
 * RecyclerView.
 */
package com.pelvonor.chat.modules.chatroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.TeacherRewardList;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.List;

public class TeacherRewardAdapter extends RecyclerView.Adapter {
    private static final String TAG = "TeacherRewardAdapter";
    private Context context;
    private List<TeacherRewardList.ListBean> list;
    private onClickReward mOnClickReward;

    public TeacherRewardAdapter(Context context, List<TeacherRewardList.ListBean> list) {
        this.list = list;
        this.context = context;
    }

    public void addAll(List<TeacherRewardList.ListBean> list) {
        int sizeOld = this.list.size();
        // Inserted rows start at the old size. Example: 10 rows plus 4 new ones gives
        // notifyItemRangeInserted(10, 4).
        if (this.list.addAll(list)) {
            notifyItemRangeInserted(sizeOld, list.size());
        }
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeacherRewardAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_teacher_reward, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final TeacherRewardList.ListBean listBean = list.get(position);
        viewHolder.mAvatar.setImageURI(OtherUtils.getFileUrl(listBean.getAvatar()));
        viewHolder.mRewardBtn.setText(listBean.getButton_text());
        viewHolder.mName.setText(listBean.getNickname());
        viewHolder.mTime.setText(listBean.getDate());
        viewHolder.mContent.setText(listBean.getPrize_text());
        // A new listener is created on every bind, so it always uses the bean of the row now
        // shown.
        viewHolder.mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty uid makes the tap do nothing.
                if (!TextUtils.isEmpty(listBean.getUid())) {
                    Intent intent = new Intent(context, HomepageActivity.class);
                    // The uid is sent as an int. A non-numeric uid makes parseInt throw
                    // NumberFormatException.
                    intent.putExtra("uid", Integer.parseInt(listBean.getUid()));
                    context.startActivity(intent);
                }
            }
        });
        // Only the exact string "1" activates the button. Any other value, or null, gives the
        // dimmed style.
        if (listBean.getButton_click() != null && "1".equals(listBean.getButton_click())) {
            final String winner_id = listBean.getWinner_id();
            // The dimmed branch clears the click listener, so a recycled holder does not
            // keep the previous row's active listener.
            viewHolder.mRewardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is looked up at click time, so one set after binding is still
                    // used.
                    if (mOnClickReward != null) {
                        mOnClickReward.onClickRewardListener(winner_id);
                    }
                }
            });
            viewHolder.mRewardBtn.setBackgroundResource(R.drawable.shape_gradient_primary_secondary_corners_100);
            viewHolder.mRewardBtn.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.mRewardBtn.setOnClickListener(null);
            viewHolder.mRewardBtn.setBackgroundResource(R.drawable.btn_white10_corners100_bg);
            viewHolder.mRewardBtn.setTextColor(context.getResources().getColor(R.color.white50));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnClickRewardListener(onClickReward onClickRewardListener) {
        mOnClickReward = onClickRewardListener;
    }

    public interface onClickReward {
        /**
         * Receives the winner_id of the row whose active button was tapped.
         */
        void onClickRewardListener(String winnerId);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mAvatar;
        private TextView mName;
        private TextView mContent;
        private TextView mTime;
        private TextView mRewardBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.teacher_reward_list_avatar);
            mName = itemView.findViewById(R.id.teacher_reward_list_name);
            mContent = itemView.findViewById(R.id.teacher_reward_list_content);
            mTime = itemView.findViewById(R.id.teacher_reward_list_time);
            mRewardBtn = itemView.findViewById(R.id.teacher_reward_list_btn);
        }
    }
}
