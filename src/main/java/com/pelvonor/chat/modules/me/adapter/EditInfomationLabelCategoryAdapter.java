/*
 * Lists tag categories, one row per category, each with a title and a non-scrolling grid of that
 * category's tags. Each row's grid gets its own EditInfomationLabelAdapter when the holder is
 * created. On bind, the grid is given that category's tag list plus the selection list passed to
 * setData, so a recycled row switches to its new category.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.NoScrollGridView;
import com.pelvonor.chat.model.Tag;
import com.pelvonor.chat.model.Tag_system_data;

import java.util.ArrayList;
import java.util.List;

public class EditInfomationLabelCategoryAdapter extends RecyclerView.Adapter<EditInfomationLabelCategoryAdapter.ViewHolder> {

    private List<Tag_system_data.TagSystemDataBean> allTagList = new ArrayList<>();
    private ArrayList<Tag> mSelectedDataList = new ArrayList<>();
    private final Context mContext;

    public EditInfomationLabelCategoryAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.me_edit_information_label_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tag_category.setText(allTagList.get(position).getCategory());
        // The cast relies on the adapter installed in the ViewHolder constructor.
        EditInfomationLabelAdapter adapter = (EditInfomationLabelAdapter) holder.tag_list.getAdapter();
        adapter.setData(allTagList.get(position).getList(), mSelectedDataList);
    }

    @Override
    public int getItemCount() {
        return allTagList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Both lists are stored by reference, and the same selection list is handed to every row's
     * grid.
     */
    public void setData(List<Tag_system_data.TagSystemDataBean> allData, ArrayList<Tag> userSeleted) {
        this.mSelectedDataList = userSeleted;
        this.allTagList = allData;
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tag_category;
        NoScrollGridView tag_list;

        public ViewHolder(View itemView) {
            super(itemView);
            tag_category = (TextView) itemView.findViewById(R.id.tag_category);
            tag_list = (NoScrollGridView) itemView.findViewById(R.id.tag_list);
            // The label adapter is built with mContext, so mContext must be the
            // EditInformationLabelActivity that the label adapter casts it to.
            tag_list.setAdapter(new EditInfomationLabelAdapter(mContext));
        }
    }
}
