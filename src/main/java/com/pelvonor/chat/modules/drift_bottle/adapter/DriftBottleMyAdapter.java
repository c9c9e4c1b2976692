/*
 * Keeps a list owned by the adapter that grows a page at a time, shrinks by position or clears. On
 * each change it tells RecyclerView which range changed. getItem is bounds-checked and returns
 * null outside the list. onBindViewHolder reads by position directly, relying on RecyclerView
 * asking only for positions below getItemCount.
 */
package com.pelvonor.chat.modules.drift_bottle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.databinding.ActivityMyDriftBottleAdapterBinding;
import com.pelvonor.chat.model.MyBottle;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own bottles on the older my-bottles screen (activity_my_drift_bottle_adapter rows:
 * text and time); pages are appended with addAllOnlineNumber.
 */
public class DriftBottleMyAdapter extends RecyclerView.Adapter<DriftBottleMyAdapter.ViewHolder> {

    /**
     * Context used to inflate every row, so rows are inflated from it rather than from the
     * parent's context.
     */
    private final Context context;
    private final List<MyBottle.DataBean> data = new ArrayList<>();

    public DriftBottleMyAdapter(Context context) {
        this.context = context;
    }

    /** Appends one page of bottles. */
    public void addAllOnlineNumber(List<MyBottle.DataBean> list) {
        // A null or empty page changes nothing and sends no notification.
        if (list == null || list.isEmpty()) return;
        // Example: with 10 rows and a page of 5, positions 10 to 14 are reported as inserted.
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clear() {
        data.clear();
        // A full refresh, since every former position is gone.
        notifyDataSetChanged();
    }

    public void delete(int position) {
        // Out-of-range positions are ignored instead of throwing.
        if (position < 0 || position >= data.size()) return;
        data.remove(position);
        notifyItemRemoved(position);
    }

    /** null outside the list (e.g. a footer row of the wrapping adapter). */
    public MyBottle.DataBean getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ActivityMyDriftBottleAdapterBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyBottle.DataBean bean = data.get(position);
        holder.binding.myBottleAdapterContent.setText(bean.getContent());
        holder.binding.myBottleAdapterTime.setText(bean.getCreated_at_text());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ActivityMyDriftBottleAdapterBinding binding;

        ViewHolder(ActivityMyDriftBottleAdapterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
