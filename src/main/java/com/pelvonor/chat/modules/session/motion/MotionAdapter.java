/*
 * Supplies one page of motion cover icons to a grid, showing at most eight entries of a shared
 * list starting at a fixed offset. The selected and previously selected positions are static, so
 * every page's adapter and MotionView's click handler read and write the same pair of values. Both
 * hold absolute indices into the full list, with -1 meaning none.
 */
package com.pelvonor.chat.modules.session.motion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.MotionList;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.List;

public class MotionAdapter extends BaseAdapter {
    /**
     * Absolute list index of the current selection, or -1; static, so it stays shared across page
     * adapters and survives new adapter instances.
     */
    private static int selected = -1;
    /**
     * Selection that was current before the last change, which MotionView uses to find the other
     * page whose grid must be redrawn.
     */
    private static int pre_selected = -1;
    private final Context context;
    private int GIFT_PER_PAGE = 8;
    private final List<MotionList.MotionItem> motionItemList;
    /**
     * Absolute list index of this page's first item; MotionView passes a multiple of the page
     * size.
     */
    private final int startIndex;

    public MotionAdapter(Context context, List<MotionList.MotionItem> motionItemList, int startIndex) {
        this.context = context;
        this.startIndex = startIndex;
        this.motionItemList = motionItemList;
    }

    public static void setSelected(int se) {
        selected = se;
    }

    public static int getSelected(){
      return selected;
    }
    public static int getPre_selected(){
      return pre_selected;
    }

    public static void setPre_selected(int pre_selected) {
        MotionAdapter.pre_selected = pre_selected;
    }

    @Override
    public int getCount() {
        // Later pages hold fewer items: with 19 motions, the page at offset 16 returns min(3, 8) =
        // 3, while the pages at 0 and 8 return 8.
        return Math.min(motionItemList.size() - startIndex, GIFT_PER_PAGE);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The ID is the absolute list index, not the position within this page.
        return startIndex + position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled rows keep their holder in the view tag, so the child lookups run only when a
        // row is first inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.room_motion_item, null);
            holder = new ViewHolder();
            holder.root_view = view.findViewById(R.id.root);
            holder.iv_motion_icon = view.findViewById(R.id.iv_motion_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        int size = motionItemList.size();
        int index = startIndex + position;
        // Only an index inside the list loads a cover; otherwise, or for a null item, the view is
        // returned as it is.
        if (index < size) {
            MotionList.MotionItem motionItem = motionItemList.get(index);
            if (motionItem != null) {
                OtherUtils.displayImage(context, motionItem.getCover(), holder.iv_motion_icon);
            }
        }
        return view;
    }

    class ViewHolder {
        View root_view;
        ImageView iv_motion_icon;
    }
}
