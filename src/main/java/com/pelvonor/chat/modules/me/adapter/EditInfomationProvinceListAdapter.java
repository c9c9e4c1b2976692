package com.pelvonor.chat.modules.me.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.model.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * The 省份 list of EditInformationProvinceActivity: one row per entry, showing its name; the screen
 * handles the taps (OnItemTouchListener) and reads the tapped entry with getItem.
 */
public class EditInfomationProvinceListAdapter extends RecyclerView.Adapter<EditInfomationProvinceListAdapter.ViewHolder> {

    private final Context context;
    private final List<Province> data = new ArrayList<>();

    public EditInfomationProvinceListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Province> list) {
        data.clear();
        if (list != null) data.addAll(list);
    }

    public Province getItem(int position) {
        return data.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(Color.BLACK);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
