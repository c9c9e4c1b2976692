/*
 * Holds the tags the user has selected and shows each as a chip with a delete icon. Chip grids add
 * or remove tags through addTag, and custom labels arrive through addNewEditLabel. Every change
 * reports the new count to the hosting EditInformationLabelActivity via setSelectCount and
 * refreshes the list. Deleting a chip here also calls each registered DelListener so the category
 * grids can redraw their check marks.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.model.Tag;
import com.pelvonor.chat.modules.me.EditInformationLabelActivity;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;

public class EditInfomationLabelSelectedAdapter extends BaseAdapter {

    private final Context mContext;
    private ArrayList<Tag> mSelectedDataList = new ArrayList<>();
    /**
     * Holds one entry per label grid adapter that registered, and null entries are skipped when
     * notifying.
     */
    private ArrayList<DelListener> delListeners = new ArrayList<>();

    public EditInfomationLabelSelectedAdapter(Context context) {
        this.mContext = context;
    }

    public void addDelListener(DelListener delListener) {
        delListeners.add(delListener);
    }

    @Override
    public int getCount() {
        return mSelectedDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSelectedDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.me_edit_information_label_selected, null);
            viewHolder = new ViewHolder();
            viewHolder.mSelectedText = (TextView) view.findViewById(R.id.me_edit_selected_tv);
            viewHolder.mSelectedCancel = (ImageView) view.findViewById(R.id.me_edit_selected_img);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (mSelectedDataList.get(position) != null) {
            viewHolder.mSelectedText.setText(mSelectedDataList.get(position).getName());
            viewHolder.mSelectedText.setBackgroundResource(ImageRes.getTagBgColor(mSelectedDataList.get(position).getCategory()));
        }
        // The listener is rebuilt on every bind, so it removes the entry at this row's current
        // position.
        viewHolder.mSelectedCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectedDataList.remove(position);
                EditInformationLabelActivity activity = (EditInformationLabelActivity) mContext;

                activity.setSelectCount(mSelectedDataList.size());
                notifyDataSetChanged();

                // Runs after the list and the count are updated, so each listener redraws against
                // the new selection.
                if (delListeners.size() > 0) {
                    for (DelListener delListener : delListeners) {
                        if (delListener != null) {
                            delListener.delTag();
                        }
                    }
                }
            }
        });


        return view;
    }

    /**
     * Toggles by name. A tag whose name is already selected is removed and false is returned;
     * otherwise the tag is appended and true is returned. For example, with [A, B] selected,
     * addTag(B) leaves [A] and returns false. No size limit is checked here; callers check the
     * 9-tag cap before adding.
     */
    public boolean addTag(Tag tag) {
        boolean isAdd = true;
        for (int i = 0; i < mSelectedDataList.size(); i++) {
            if (mSelectedDataList.get(i).getName().equals(tag.getName())) {
                mSelectedDataList.remove(i);
                isAdd = false;
                break;
            }
        }
        if (isAdd) {
            mSelectedDataList.add(tag);
        }
        EditInformationLabelActivity activity = (EditInformationLabelActivity) mContext;
        activity.setSelectCount(mSelectedDataList.size());

        notifyDataSetChanged();
        return isAdd;
    }

    /**
     * Adopts the passed list as its own storage. Later adds and removes therefore change the
     * caller's list too, and getData returns that same object.
     */
    public void setData(ArrayList<Tag> userSeleted) {
        this.mSelectedDataList = userSeleted;
        EditInformationLabelActivity activity = (EditInformationLabelActivity) mContext;
        activity.setSelectCount(userSeleted.size());
        notifyDataSetChanged();
    }

    public ArrayList<Tag> getData() {
        return mSelectedDataList;
    }

    public void addNewEditLabel(Activity activity, String result) {
        // The limit is checked before the toggle, so at 9 tags even a name that is already
        // selected is refused rather than removed.
        if (getCount() >= 9) {
            ToastUtils.getInstance().showToast(mContext, mContext.getString(R.string.me_edit_label_select1, getCount()));
            return;
        }
        if (activity instanceof EditInformationLabelActivity) {
            // Custom labels get a fixed category string, which picks their chip background through
            // ImageRes. Because addTag toggles by name, entering a name that is already selected
            // removes it instead of adding a duplicate.
            Tag tag = new Tag();
            tag.setCategory("自定义");
            tag.setName(result);

            addTag(tag);
            notifyDataSetChanged();

        }
    }

    public interface DelListener {
        void delTag();
    }

    class ViewHolder {
        TextView mSelectedText;
        ImageView mSelectedCancel;
    }

}
