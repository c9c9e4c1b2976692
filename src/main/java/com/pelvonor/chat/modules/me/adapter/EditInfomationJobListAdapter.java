package com.pelvonor.chat.modules.me.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvonor.chat.model.Job;

import java.util.ArrayList;
import java.util.List;

/**
 * The job grid of EditInformationJobActivity: one cell per job of user/info job_list, showing its
 * name; the screen hands the tapped job's name back to the profile editor.
 */
public class EditInfomationJobListAdapter extends BaseAdapter {

    private final Context context;
    private final List<Job> data = new ArrayList<>();

    public EditInfomationJobListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Job> list) {
        data.clear();
        if (list != null) data.addAll(list);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Job getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            cell.setPadding(padding, padding, padding, padding);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        cell.setText(data.get(position).getName());
        return cell;
    }
}
