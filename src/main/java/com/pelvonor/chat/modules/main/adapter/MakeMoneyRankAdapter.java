/*
 * Feeds a list view with an earnings ranking. Each row shows the rank, avatar, wealth level icon,
 * nickname and amount for one `User`. `setData` swaps in the list returned by `getLast_days_money`
 * without notifying the view, so rows change only after the caller calls `notifyDataSetChanged`.
 * Rows are recycled through a `ViewHolder` stored in each row view's tag.
 */
package com.pelvonor.chat.modules.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.User_make_money_list;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;

public class MakeMoneyRankAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<User> data = new ArrayList<>();

    public MakeMoneyRankAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null model leaves an empty list. A null list coming from the model is also accepted,
     * because `getCount` treats it as zero rows.
     */
    public void setData(User_make_money_list user_make_money_list) {
        data = new ArrayList<>();
        if(user_make_money_list!=null){
            data = user_make_money_list.getLast_days_money();
        }
    }

    @Override
    public int getCount() {
        if (data != null && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }

    @Override
    public User getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the user's uid, not the position.
        return data.get(position).getUid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder's constructor stores itself in the tag, so a recycled `convertView` always
        // carries the holder created with it.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.make_money_rank_item, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Recycled rows may still show an old medal or number, so every branch sets both the
        // background and the text. For example, position 3 clears the background and shows "4",
        // while positions 0 to 2 show a medal with empty text.
        switch (position) {
            case 0:
                viewHolder.tv_rank.setBackgroundResource(R.drawable.diamondranking_first);
                viewHolder.tv_rank.setText("");
                break;
            case 1:
                viewHolder.tv_rank.setBackgroundResource(R.drawable.diamondranking_second);
                viewHolder.tv_rank.setText("");
                break;
            case 2:
                viewHolder.tv_rank.setBackgroundResource(R.drawable.diamondranking_third);
                viewHolder.tv_rank.setText("");
                break;
            default:
                viewHolder.tv_rank.setBackgroundDrawable(null);
                viewHolder.tv_rank.setText(String.valueOf(position + 1));
                break;
        }

        OtherUtils.displayImage(activity, getItem(position).getAvatar(), viewHolder.avatar);
        // The wealth level is used directly as an index into `imageWealthRes`, so it must lie
        // within that array's bounds.
        viewHolder.level.setImageResource(ImageRes.imageWealthRes[getItem(position).getWealth_level()]);
        viewHolder.nickname.setText(getItem(position).getNickname());
        // The amount is shown behind a yen sign, exactly as `getRmb` returns it.
        viewHolder.money.setText("￥"+getItem(position).getRmb());
        return convertView;
    }

    private class ViewHolder {
        ImageView avatar;
        ImageView level;
        TextView nickname;
        TextView money;
        TextView tv_rank;

        public ViewHolder(View convertView) {
            tv_rank = (TextView) convertView.findViewById(R.id.tv_rank);
            avatar = (ImageView) convertView.findViewById(R.id.avatar);
            level = (ImageView) convertView.findViewById(R.id.level);
            nickname = (TextView) convertView.findViewById(R.id.nickname);
            money = (TextView) convertView.findViewById(R.id.money);
            // Tags the row view here, which is what lets `getView` reuse the holder.
            convertView.setTag(this);
        }
    }
}
