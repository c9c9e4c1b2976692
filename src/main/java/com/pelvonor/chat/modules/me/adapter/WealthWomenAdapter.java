package com.pelvonor.chat.modules.me.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.model.TaskList;

import java.util.ArrayList;
import java.util.List;

/**
 * The task groups of the wealth pages (WealthManFragment, WealthWomanFragmentList): one row per
 * group of the server's "task_list", its code and how many of its tasks the user has finished
 * (user_finish 1), e.g. "daily  2/5".
 */
public class WealthWomenAdapter extends RecyclerView.Adapter<WealthWomenAdapter.ViewHolder> {

    private final Context context;
    private final List<TaskList.TaskListBean> data = new ArrayList<>();

    public WealthWomenAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        data.clear();
    }

    public void addAll(List<TaskList.TaskListBean> list) {
        data.addAll(list);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskList.TaskListBean group = data.get(position);
        int total = group.getChildren() == null ? 0 : group.getChildren().size();
        int finished = 0;
        for (int i = 0; i < total; i++) {
            if (group.getChildren().get(i).getUser_finish() == 1) {
                finished++;
            }
        }
        holder.text.setText(group.getCode() + "  " + finished + "/" + total);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
