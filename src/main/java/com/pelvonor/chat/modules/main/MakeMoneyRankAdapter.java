/*
 * Binds a ranked list of users into RecyclerView rows, each showing a rank badge, avatar, level
 * icon, nickname and amount. setData swaps the backing list. onBindViewHolder reads the row at the
 * bound position from that list, so the list and getItemCount must agree. setData does not notify
 * the adapter, so a refresh call is needed after it before new rows appear.
 */
package com.pelvonor.chat.modules.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.User_make_money_list;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;

public class MakeMoneyRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<User> data = new ArrayList<>();

    public MakeMoneyRankAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts from an empty list, so a null argument leaves zero rows. Otherwise the list from
     * getLast_days_money() becomes the backing data; getItemCount treats a null result as empty.
     */
    public void setData(User_make_money_list list) {
        data = new ArrayList<User>();
        if (list != null) {
            data = list.getLast_days_money();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        RecyclerView.ViewHolder holder = null;
        holder = new MakeMoneyRankAdapter.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.make_money_rank_item, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int po) {
        // Rows 0, 1 and 2 get a rank drawable and blank text. Later rows clear the background and
        // show the 1-based rank, so position 3 shows "4". Both properties are set in every branch
        // because recycled holders keep the values of the row they last showed.
        switch (po){
            case 0:
                ((MakeMoneyRankAdapter.ViewHolder) viewHolder).tv_rank.setBackgroundResource(R.drawable.diamondranking_first);
                ((MakeMoneyRankAdapter.ViewHolder) viewHolder).tv_rank.setText("");
                break;
            case 1:
                ((MakeMoneyRankAdapter.ViewHolder) viewHolder).tv_rank.setBackgroundResource(R.drawable.diamondranking_second);
                ((MakeMoneyRankAdapter.ViewHolder) viewHolder).tv_rank.setText("");
                break;
            case 2:
                ((MakeMoneyRankAdapter.ViewHolder) viewHolder).tv_rank.setBackgroundResource(R.drawable.diamondranking_third);
                ((MakeMoneyRankAdapter.ViewHolder) viewHolder).tv_rank.setText("");
                break;
            default:
                ((MakeMoneyRankAdapter.ViewHolder) viewHolder).tv_rank.setBackgroundDrawable(null);
                ((MakeMoneyRankAdapter.ViewHolder) viewHolder).tv_rank.setText(String.valueOf(po + 1));
                break;
        }

        OtherUtils.displayImage(activity, data.get(po).getAvatar(), ((MakeMoneyRankAdapter.ViewHolder) viewHolder).avatar);

        int levelPosition;
        int level = data.get(po).getLive_level();
        // Clamps the level to the last index of imageLiveLevelRes. With a 10-entry array, level 12
        // maps to index 9 and level 4 stays 4.
        if (level >= ImageRes.imageLiveLevelRes.length - 1) {
            levelPosition = ImageRes.imageLiveLevelRes.length - 1;
        } else {
            levelPosition = level;
        }
        ((MakeMoneyRankAdapter.ViewHolder) viewHolder).iv_level.setImageResource(ImageRes.imageLiveLevelRes[levelPosition]);

        ((MakeMoneyRankAdapter.ViewHolder) viewHolder).nickname.setText(data.get(po).getNickname());

        // The amount follows U+FFE5, the fullwidth yen/yuan sign, and is formatted by
        // OtherUtils.format3Num.
        long money = data.get(po).getRmb();
        ((MakeMoneyRankAdapter.ViewHolder) viewHolder).money.setText("\uffe5" + OtherUtils.format3Num(money));

    }


    /**
     * Uses the user's uid as the row id instead of the position.
     */
    @Override
    public long getItemId(int position) {
        return data.get(position).getUid();
    }

    @Override
    public int getItemCount() {
        // Guards against setData having installed a null list; that case reports zero rows.
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }

    /**
     * Caches the row's child views once per inflated item, so binding does not repeat findViewById
     * lookups.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_rank;
        ImageView avatar;
        TextView nickname;
        ImageView iv_level;
        TextView money;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_rank = (TextView) itemView.findViewById(R.id.tv_rank);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            money = (TextView) itemView.findViewById(R.id.money);
            iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
        }
    }
}
