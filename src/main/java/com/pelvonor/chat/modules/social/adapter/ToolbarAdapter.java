/*
 * Builds each tool cell in code as a vertical LinearLayout with an ImageView above a centred
 * TextView, then binds an IndexToolbar's drawable resource id and name into it. When the
 * RecyclerView's width is known, the cells split it equally.
 */
package com.pelvonor.chat.modules.social.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.modules.social.model.IndexToolbar;

import java.util.List;

/**
 * The home page's horizontal tool row: one icon with its name under it for each entry.
 */
public class ToolbarAdapter extends RecyclerView.Adapter<ToolbarAdapter.ViewHolder> {

    private final Context context;
    private final List<IndexToolbar> toolbars;

    public ToolbarAdapter(Context context, List<IndexToolbar> toolbars) {
        this.context = context;
        this.toolbars = toolbars;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        // Each cell gets an equal share of the parent's width; for example, 1080 px over 4 tools
        // gives 270 px. Before the parent is laid out its width is 0, so cells wrap their content
        // instead. Math.max keeps an empty list from dividing by zero.
        int width = parent.getWidth() > 0 ? parent.getWidth() / Math.max(1, toolbars.size()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        item.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        item.addView(icon);
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        item.addView(name);
        return new ViewHolder(item, icon, name);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IndexToolbar toolbar = toolbars.get(position);
        // getIcon is used as a drawable resource id, not as a URL or a file.
        holder.icon.setImageResource(toolbar.getIcon());
        holder.name.setText(toolbar.getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as no items, so the create and bind methods are never reached with
        // it.
        return toolbars == null ? 0 : toolbars.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        /**
         * The holder keeps both child views, so binding needs no view lookups.
         */
        ViewHolder(LinearLayout itemView, ImageView icon, TextView name) {
            super(itemView);
            this.icon = icon;
            this.name = name;
        }
    }
}
