/*
 * Lists coin log entries in a RecyclerView, one row per entry with its date and signed amount. A
 * divider shows only under the final row. Rows are appended through addAll, which notifies just
 * the inserted range, while clear empties the list and refreshes everything. The DIN bold typeface
 * is loaded once in the constructor and applied to the amount view in each new holder. The type
 * value is stored and exposed through a getter and setter.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.Coin_log_list;
import com.pelvonor.chat.utils.FontsUtil;

import java.util.ArrayList;
import java.util.List;

public class DayAdapter extends RecyclerView.Adapter<DayAdapter.ViewHolder> {

    private View mInflate;
    private Context context;
    private List<Coin_log_list.CoinLogBean> mDatas = new ArrayList<>();

    private int type = 1;
    private Typeface typeface;
    public DayAdapter(Context context,int type) {
        this.context = context;
        this.type = type;
        typeface = FontsUtil.INSTANCE.getDINEXPBold();

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void addAll(List<Coin_log_list.CoinLogBean> dayEntityList) {
        int size = mDatas.size();
        // List.addAll returns false for an empty list, so no notification is sent then. The size
        // taken beforehand is the insert start: with 5 rows and 3 new entries, rows 5 to 7 are
        // announced.
        if (mDatas.addAll(dayEntityList)) {
            notifyItemRangeInserted(size, dayEntityList.size());
        }
    }

    public void clear() {
        if (mDatas!=null)
        mDatas.clear();
        // notifyDataSetChanged runs even when mDatas is null, so the list refreshes in every case.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        mInflate = View.inflate(context, R.layout.item_integral, null);
        return new ViewHolder(mInflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.time.setText(mDatas.get(position).getDate());

        // Only amounts above zero get an explicit plus sign: 20 shows as "+20", -5 as "-5" and 0
        // as "0".
        if (mDatas.get(position).getMoney() > 0) {
            holder.count.setText("+" + mDatas.get(position).getMoney());
        } else {
            holder.count.setText("" + mDatas.get(position).getMoney());
        }

        // Visibility is set in both branches because recycled holders may carry the state of a
        // different position.
        if (position == getItemCount() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView time;
        TextView count;
        View bottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time_count_tv);
            count = itemView.findViewById(R.id.integral_tv);
            // ViewHolder is an inner class, so it reads the typeface the adapter loaded in its
            // constructor.
            count.setTypeface(typeface);
            bottomLine = itemView.findViewById(R.id.bottomLine);
        }
    }
}
