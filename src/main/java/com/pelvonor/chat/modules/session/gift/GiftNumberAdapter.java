/*
 * Lists the choices for how many copies of a gift to send, each shown as a RadioButton. The chosen
 * row is kept in the static GiftPickerView.selectednumber, not in this adapter. A click stores the
 * row position there and redraws every row, so exactly one row appears checked. getGiftNumber
 * turns that stored position back into a quantity, with fallbacks for an empty list or a position
 * past the end.
 */
package com.pelvonor.chat.modules.session.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;

import java.util.List;

public class GiftNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Integer> mNumberList;
    private Context mContext;

    public GiftNumberAdapter(Context context,List<Integer> numberList) {
        this.mNumberList = numberList;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.room_gift_number_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // 100000 and 1000000 are shown with dedicated string resources instead of their plain
        // digits; all other counts are printed as numbers.
        if (mNumberList.get(position) == 100000){
            ((ViewHolder) holder).git_number_text.setText(mContext.getResources().getString(R.string.room_gift_number_10w));
        }else if (mNumberList.get(position) == 1000000){
            ((ViewHolder) holder).git_number_text.setText(mContext.getResources().getString(R.string.room_gift_number_100w));
        } else {
            ((ViewHolder) holder).git_number_text.setText(String.valueOf(mNumberList.get(position)));
        }

        if (position == GiftPickerView.selectednumber) {
            ((ViewHolder) holder).git_number_text.setChecked(true);
        } else {
            ((ViewHolder) holder).git_number_text.setChecked(false);
        }

        // When the stored position is past the end of the list, for example after a shorter list
        // was loaded, the first row is drawn checked.
        if(position == 0 && GiftPickerView.selectednumber >= mNumberList.size()){
            ((ViewHolder) holder).git_number_text.setChecked(true);
        }

        ((ViewHolder) holder).git_number_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the shared static position, so any other reader of
                // GiftPickerView.selectednumber sees the new choice right away.
                GiftPickerView.selectednumber = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNumberList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        //实现自己的item view 文件中的控件
        private RadioButton git_number_text;

        public ViewHolder(View inflate) {
            super(inflate);
            //复制xml的文件中的控件来
            git_number_text = (RadioButton) inflate.findViewById(R.id.git_number_text);
        }

    }


    /**
     * Replaces the contents of the list passed to the constructor in place, so the caller's list
     * changes too; there is no notifyDataSetChanged here, so the rows redraw only when the caller
     * triggers it.
     */
    public void setData(List<Integer> numberList) {
        if (numberList != null && mNumberList != null) {
            mNumberList.clear();
            mNumberList.addAll(numberList);
        }
    }

    /**
     * An empty list gives 0, and a stored position past the end gives 1; otherwise the count at
     * the stored position is returned.
     */
    public int getGiftNumber() {
        if( mNumberList.size() == 0){
            return 0;
        }
        return (GiftPickerView.selectednumber >= mNumberList.size()) ? 1 : mNumberList.get(GiftPickerView.selectednumber);
    }
}
