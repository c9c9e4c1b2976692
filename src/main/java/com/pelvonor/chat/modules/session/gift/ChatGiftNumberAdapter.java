/*
 * Adapts a list of gift quantities into a row of radio buttons and tracks which one is selected.
 * Binding writes labels and checked states, a tap moves the selection and redraws every row, and
 * getGiftNumber() reads back the chosen quantity.
 */
package com.pelvonor.chat.modules.session.gift;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.FontsUtil;

import java.util.List;

public class ChatGiftNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Integer> mNumberList;
    private Context mContext;
    /**
     * Index into mNumberList, not a quantity. It starts at 0 and is not reset when setData()
     * changes the list.
     */
    private int selectNumber = 0;
    private Typeface typeface;

    public ChatGiftNumberAdapter(Context context, List<Integer> data) {
        this.mNumberList = data;
        this.mContext = context;
        typeface = FontsUtil.INSTANCE.getDINEXPBold();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The digit font is applied once per created holder instead of on every bind.
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.avchat_gift_number_item, null));
        viewHolder.git_number_text.getPaint().setTypeface(typeface);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The quantities 100000 and 1000000 show short string resources. Every other value is
        // shown as its plain decimal number.
        if (mNumberList.get(position) == 100000) {
            ((ViewHolder) holder).git_number_text.setText(mContext.getResources().getString(R.string.room_gift_number_10w));
        } else if (mNumberList.get(position) == 1000000) {
            ((ViewHolder) holder).git_number_text.setText(mContext.getResources().getString(R.string.room_gift_number_100w));
        } else {
            ((ViewHolder) holder).git_number_text.setText(String.valueOf(mNumberList.get(position)));
        }


        if (position == selectNumber) {
            ((ViewHolder) holder).git_number_text.setChecked(true);
        } else {
            ((ViewHolder) holder).git_number_text.setChecked(false);
        }
        // If the stored index is past the end of the list, for example 5 after the list shrank to
        // 3 items, row 0 is shown as checked.
        if(position==0&&selectNumber>=mNumberList.size()){
            ((ViewHolder) holder).git_number_text.setChecked(true);
        }

        ((ViewHolder) holder).git_number_text.setOnClickListener(view -> {
            selectNumber = position;
            // Redrawing every row is needed so the previously checked row is unchecked.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mNumberList.size();
    }

    /**
     * Contents are copied into the existing list, so a caller's list passed to the constructor is
     * changed. A null argument, or a null list held here, leaves everything as it was.
     */
    public void setData(List<Integer> data) {
        if (data != null && mNumberList != null) {
            mNumberList.clear();
            mNumberList.addAll(data);
        }
    }

    /**
     * An empty list gives 0. An out-of-range index gives 1, not the value of the row shown
     * checked. Otherwise the value at the selected index is returned.
     */
    public int getGiftNumber() {
        if (mNumberList.size() == 0){
            return 0;
        }
        if (selectNumber >= mNumberList.size()) {
            return 1;
        }
        return mNumberList.get(selectNumber);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RadioButton git_number_text;

        public ViewHolder(View inflate) {
            super(inflate);
            git_number_text = inflate.findViewById(R.id.git_number_text);
        }
    }
}
