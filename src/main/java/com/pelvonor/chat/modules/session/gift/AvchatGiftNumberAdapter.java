/*
 * Shows a gift's allowed send quantities as radio buttons in a RecyclerView. The checked row index
 * is not held here: it is read through getmGitNumber and written through setmGitNumber on the
 * hosting context, when that context is a ChatActivity or an AVChatActivity. Binding reads the
 * index to check one button, and a click writes the new index and rebinds every row. getGiftNumber
 * turns the stored index into the quantity to send.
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
import com.pelvonor.chat.modules.avchat.activity.AVChatActivity;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;

import java.util.List;

public class AvchatGiftNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Integer> mNumberList;
    private Typeface typeface;
    private Context mContext;

    public AvchatGiftNumberAdapter(Context mContext,List<Integer> numberList) {
        mNumberList = numberList;
        this.mContext = mContext;
        // The font is loaded from assets once per adapter and applied to every holder that
        // onCreateViewHolder builds.
        typeface = Typeface.createFromAsset(mContext.getAssets(), "DINCondensedBold.woff.ttf");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout_* attributes are not applied.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.avchat_gift_number_item, null));
        holder.git_number_text.getPaint().setTypeface(typeface);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Two fixed quantities show string resources instead of digits, and every other value is
        // shown as its decimal text. The Integer is unboxed for the comparison.
        if (mNumberList.get(position) == 100000) {
            ((ViewHolder) holder).git_number_text.setText(mContext.getResources().getString(R.string.room_gift_number_10w));
        } else if (mNumberList.get(position) == 1000000) {
            ((ViewHolder) holder).git_number_text.setText(mContext.getResources().getString(R.string.room_gift_number_100w));
        } else {
            ((ViewHolder) holder).git_number_text.setText(String.valueOf(mNumberList.get(position)));
        }
        // Stays 0 when the context is neither activity, so the first row is checked.
        int gitNumber = 0;
        if (mContext instanceof ChatActivity){
            gitNumber = ((ChatActivity) mContext).getmGitNumber();
        }
        if (mContext instanceof AVChatActivity){
            gitNumber = ((AVChatActivity) mContext).getmGitNumber();
        }
        if (position == gitNumber) {
            ((ViewHolder) holder).git_number_text.setChecked(true);
        } else {
            ((ViewHolder) holder).git_number_text.setChecked(false);
        }
        // If the stored index is past the end of the list (for example index 5 with 4 rows), the
        // first row is drawn checked so one choice stays visible.
        if (position == 0 && gitNumber >= mNumberList.size()) {
            ((ViewHolder) holder).git_number_text.setChecked(true);
        }

        ((ViewHolder) holder).git_number_text.setOnClickListener(v -> {
            if (mContext instanceof ChatActivity){
            ((ChatActivity) mContext).setmGitNumber(position);
            }
            if (mContext instanceof AVChatActivity){
                ((AVChatActivity) mContext).setmGitNumber(position);
            }
            // A full rebind is needed so the previously checked button in another row is
            // unchecked.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mNumberList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RadioButton git_number_text;

        public ViewHolder(View view) {
            super(view);
            git_number_text = (RadioButton) view.findViewById(R.id.git_number_text);
        }
    }

    /**
     * Replaces the contents of the existing list in place and does nothing if either list is null.
     * It does not notify, so rows are not redrawn until the caller does.
     */
    public void setData(List<Integer> numberList) {
        if (numberList != null && mNumberList != null) {
            mNumberList.clear();
            mNumberList.addAll(numberList);
        }
    }

    /**
     * Returns 0 for an empty list and 1 when the index is out of range. Otherwise it returns the
     * value at the index: with [1, 10, 66] and index 2 it returns 66.
     */
    public int getGiftNumber() {
        int gitNumber = 0;
        if (mContext instanceof ChatActivity){
            gitNumber = ((ChatActivity) mContext).getmGitNumber();
        }
        if (mContext instanceof AVChatActivity){
            gitNumber = ((AVChatActivity) mContext).getmGitNumber();
        }
        if (mNumberList.size() == 0) {
            return 0;
        }
        int sendNumber = 0;
        if (gitNumber >= mNumberList.size()) {
            sendNumber = 1;
        } else {
            sendNumber = mNumberList.get(gitNumber);
        }

        return sendNumber;
    }
}
