/*
 * Lists recommendation strings as clickable text rows. A tap hands that row's string to the
 * PreformRecommendClick registered through the setter. onClick calls the listener without a null
 * check, so it must be registered before a row can be tapped. Data is appended with addAll or
 * emptied with clear.
 */
package com.pelvonor.chat.modules.room.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;

import java.util.ArrayList;
import java.util.List;

public class PreformRecommendAdapter extends RecyclerView.Adapter<PreformRecommendAdapter.ViewHolder> {
    private Context context;
    private List<String> mDatas = new ArrayList<>();
    private PreformRecommendClick mPreformRecommendClick;


    public void setmPreformRecommendClick(PreformRecommendClick mPreformRecommendClick) {
        this.mPreformRecommendClick = mPreformRecommendClick;
    }

    public PreformRecommendAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is inflated with the parent's context rather than the one passed to the
        // constructor.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Notifies only the appended range, starting at the old size. An empty input list triggers no
     * notification because ArrayList.addAll returns false.
     */
    public void addAll(List<String> data) {
        int startPos = mDatas.size();
        if (mDatas.addAll(data)) {
            notifyItemRangeInserted(startPos, data.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.mRecommend.setText(mDatas.get(position));
        // The click reads the string at the position bound here, so a reused holder reports its
        // current row.
        holder.mRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPreformRecommendClick.RecommendClick(mDatas.get(position));
            }
        });
    }

    /**
     * Callback that receives the tapped recommendation text.
     */
    public interface PreformRecommendClick {
        void RecommendClick(String content);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mRecommend;

        public ViewHolder(@NonNull View view) {
            super(view);
            // The row's text is shown in the view with id item_checkbox.
            mRecommend = view.findViewById(R.id.item_checkbox);
        }
    }
}
