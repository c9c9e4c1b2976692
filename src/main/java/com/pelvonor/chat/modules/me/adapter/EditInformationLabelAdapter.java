/*
 * Shows a user's profile labels as a list of text chips, each tinted by the category it belongs
 * to. The category names come from a string-array resource and are read once in the constructor.
 * Binding matches each label's category against those names to pick one of four backgrounds.
 * Tapping any chip sends the whole label list to the label editing screen, started through the
 * host so the host receives the result.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.Tag;
import com.pelvonor.chat.modules.me.EditInformationHost;
import com.pelvonor.chat.modules.me.EditInformationLabelActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter over a caller-supplied label list; it keeps that list as given and never changes it
 * itself.
 */
public class EditInformationLabelAdapter extends RecyclerView.Adapter<EditInformationLabelAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<Tag> labelList;
    private List<String> titleList = new ArrayList<>();
    private EditInformationHost mLabelActivity;
    /**
     * Four chip backgrounds, used in the same order as the first four category names in the title
     * array.
     */
    private final int[] mTextBackageSelected = new int[]{
            R.drawable.me_edit_information_label_orange_selected,
            R.drawable.me_edit_information_label_green_selected,
            R.drawable.me_edit_information_label_blue_selected,
            R.drawable.me_edit_information_label_red_selected};

    /**
     * The title array must hold at least four entries, because binding reads indexes 0 to 3
     * without checking the size.
     */
    public EditInformationLabelAdapter(Context mContext,
                                       ArrayList<Tag> data,
                                       EditInformationHost mLabelActivity) {
        // Only the application context is kept, and it is used just to build the Intent; the
        // launch goes through the host.
        this.mContext = mContext.getApplicationContext();
        this.mLabelActivity = mLabelActivity;
        this.labelList = data;
        titleList = Arrays.asList(mContext.getResources().getStringArray(R.array.me_edit_lable_title));
    }

    @Override
    public EditInformationLabelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.me_edit_information_label_adapter, null, false);
        EditInformationLabelAdapter.ViewHolder vh = new ViewHolder(v);
        // The listener does not depend on the row, so it is set once per holder and every chip
        // opens the same editor with the full list.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditInformationLabelActivity.class);
                intent.putExtra("label", labelList);
                // Request code 10 is what the host sees when the editor returns its result.
                mLabelActivity.startActivityForResult(intent, 10);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(labelList.get(position).getName());
        if (titleList.get(0).equals(labelList.get(position).getCategory())) {
            holder.textView.setBackgroundResource(mTextBackageSelected[0]);
        } else if (titleList.get(1).equals(labelList.get(position).getCategory())) {
            holder.textView.setBackgroundResource(mTextBackageSelected[1]);
        } else if (titleList.get(2).equals(labelList.get(position).getCategory())) {
            holder.textView.setBackgroundResource(mTextBackageSelected[2]);
        } else if (titleList.get(3).equals(labelList.get(position).getCategory())) {
            holder.textView.setBackgroundResource(mTextBackageSelected[3]);
        } else {
            holder.textView.setBackgroundResource(mTextBackageSelected[2]);
        }
    }

    @Override
    public int getItemCount() {
        return labelList.size();
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is simply its position, so ids move whenever labels are inserted or
        // removed.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            textView = (TextView) itemView.findViewById(R.id.me_edit_item_label_text);
        }
    }
}
