/*
 * Shows one category's tags as checkable chips in a grid and mirrors each tap into the
 * selected-tags adapter of the hosting EditInformationLabelActivity. setData supplies the
 * category's tags and the current selection list. getView checks a chip when a selected tag has
 * the same name, and a chip tap calls the selected adapter's addTag, which adds or removes that
 * tag. When a chip is deleted from the selected list, the registered delete listener redraws this
 * grid so its check marks follow.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.model.Tag;
import com.pelvonor.chat.modules.me.EditInformationLabelActivity;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;

public class EditInfomationLabelAdapter extends BaseAdapter {

    private final Context mContext;
    private ArrayList<Tag> mAllTagList = new ArrayList<>();
    private ArrayList<Tag> mUserSeleted = new ArrayList<>();
    private final EditInfomationLabelSelectedAdapter selectedAdapter;

    /**
     * The context must be an EditInformationLabelActivity whose selected-tag view already holds an
     * EditInfomationLabelSelectedAdapter, or the casts here fail. Each instance registers one more
     * delete listener on that shared adapter.
     */
    public EditInfomationLabelAdapter(Context context) {
        this.mContext = context;

        EditInformationLabelActivity activity = (EditInformationLabelActivity) context;
        selectedAdapter = (EditInfomationLabelSelectedAdapter) activity.getSelectedTagView().getAdapter();
        selectedAdapter.addDelListener(new EditInfomationLabelSelectedAdapter.DelListener() {
            @Override
            public void delTag() {
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getCount() {
        return mAllTagList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAllTagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Tag ids are stored as strings, so a non-numeric id makes Long.parseLong throw.
        return Long.parseLong(mAllTagList.get(position).getId());
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.me_edit_information_label_item, null);
            view.setTag(new ViewHolder(view));
        }
        final ViewHolder viewHolder = (ViewHolder) view.getTag();


        viewHolder.label.setText(mAllTagList.get(position).getName());
        viewHolder.label.setBackgroundResource(ImageRes.getTagEditBgColor(mAllTagList.get(position).getCategory()));
        // Recycled chips keep the checked state of the tag they showed before, so the state is
        // cleared here and recomputed from the selection list below.
        viewHolder.label.setChecked(false);

        viewHolder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox has already toggled itself when onClick runs, so isChecked true means
                // the user is trying to add a tag. With 9 or more selected, that attempt is undone
                // and a toast shows the count. Unchecking stays allowed at the limit.
                if (selectedAdapter.getCount() >= 9) {
                    if (viewHolder.label.isChecked()) {
                        viewHolder.label.setChecked(false);
                        ToastUtils.getInstance().showToast(mContext, mContext.getString(R.string.me_edit_label_select1, selectedAdapter.getCount()));
                        return;
                    }
                }
                // addTag returns true when the tag was added and false when an entry with the same
                // name was removed, so the chip ends up matching the selection.
                viewHolder.label.setChecked(selectedAdapter.addTag(mAllTagList.get(position)));
            }
        });

        boolean isIn = false;
        // Selection is matched by name, not id, so two tags with the same name show the same
        // checked state.
        for (Tag tag : mUserSeleted) {
            if (tag.getName().equals(mAllTagList.get(position).getName())) {
                isIn = true;
                break;
            }
        }
        viewHolder.label.setChecked(isIn);
        return view;
    }

    /**
     * Keeps both lists by reference rather than copying them.
     */
    public void setData(ArrayList<Tag> allData, ArrayList<Tag> userSeleted) {
        this.mAllTagList = allData;
        this.mUserSeleted = userSeleted;
        notifyDataSetChanged();
    }

    static class ViewHolder {

        final CheckBox label;

        public ViewHolder(View view) {
            this.label = (CheckBox) view.findViewById(R.id.label);
        }
    }
}
