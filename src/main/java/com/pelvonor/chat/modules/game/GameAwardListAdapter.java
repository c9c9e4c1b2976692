/*
 * Adapts the activity's award_list into rows, each built from one HashMap with "nick" and "money"
 * entries and ranked by its position. Rows reuse inflated views through a ViewHolder stored in the
 * view's tag. The first three ranks get their own colours and all later ranks share one colour.
 * getItem and getItemId return fixed values, so callers only use getCount and getView.
 */
package com.pelvonor.chat.modules.game;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.HashMap;

public class GameAwardListAdapter extends BaseAdapter {

    private GameActivity activity;

    public GameAwardListAdapter(GameActivity _activity){
        activity = _activity;
    }
    @Override
    public int getCount() {
        // Returns 0 both for a null list and for an empty one, so getView is never asked for a row
        // in either case.
        return activity.award_list!=null&&activity.award_list.size()>0?activity.award_list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflates and caches the three TextViews only for a new row. A recycled row takes its
            // holder back from the tag.
            convertView = LayoutInflater.from(activity).inflate(R.layout.game_award_list_item, null);
            viewHolder.id = (TextView) convertView.findViewById(R.id.id);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            viewHolder.money = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder  = (ViewHolder) convertView.getTag();
        }

        // Reads award_list by position at bind time, so a change to the list shows once the view
        // rebinds. A null entry leaves the recycled row's previous text and colours.
        final HashMap<String,String> data = activity.award_list.get(position);
        if(data!=null){
            final String nick = data.get("nick");
            final String money = data.get("money");
            // Rank is 1-based, so position 0 displays as 1.
            viewHolder.id.setText(String.valueOf(position+1));
            viewHolder.nickname.setText(nick);
            // money must be a decimal integer string, because Integer.parseInt throws on anything
            // else, including null.
            viewHolder.money.setText(OtherUtils.outputdollars(Integer.parseInt(money)));

            // Every branch sets all three colours, so a recycled row that once showed a top-three
            // rank does not keep that colour.
            switch (position){
                case 0:
                    viewHolder.id.setTextColor(Color.parseColor("#e05455"));
                    viewHolder.nickname.setTextColor(Color.parseColor("#e05455"));
                    viewHolder.money.setTextColor(Color.parseColor("#e05455"));
                    break;
                case 1:
                    viewHolder.id.setTextColor(Color.parseColor("#049dd9"));
                    viewHolder.nickname.setTextColor(Color.parseColor("#049dd9"));
                    viewHolder.money.setTextColor(Color.parseColor("#049dd9"));
                    break;
                case 2:
                    viewHolder.id.setTextColor(Color.parseColor("#daa420"));
                    viewHolder.nickname.setTextColor(Color.parseColor("#daa420"));
                    viewHolder.money.setTextColor(Color.parseColor("#daa420"));
                    break;
                default:
                    viewHolder.id.setTextColor(Color.parseColor("#c4ced0"));
                    viewHolder.nickname.setTextColor(Color.parseColor("#c4ced0"));
                    viewHolder.money.setTextColor(Color.parseColor("#c4ced0"));
                    break;

            }
        }

        return convertView;
    }



    /**
     * Holds the row's three TextViews so getView avoids repeated findViewById calls.
     */
    class ViewHolder {
        public TextView id;
        public TextView nickname;
        public TextView money;
    }

}
