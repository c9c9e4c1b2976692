/*
 * Binds one page of room activity entries into grid cells, each showing the entry's icon (loaded
 * with Fresco from the asset host) and its title. Each adapter covers the slice of the shared list
 * that begins at startIndex, capped at GiftActionView.GIFT_PER_PAGE cells. Tapping a cell opens
 * the diamond ranking screen when the entry's custom action is "rank/diamond". When the entry has
 * no custom part, tapping opens its URL in the room activity dialog.
 */
package com.pelvonor.chat.modules.session.gift.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.StringUtil;
import com.pelvonor.chat.customview.webview.RoomActivityDialog;
import com.pelvonor.chat.model.GiftActionList;
import com.pelvonor.chat.modules.me.DiamondRankActivity;
import com.pelvonor.chat.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftActionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Absolute index in bagItemList of this page's first cell, e.g. 6 for the second page.
     */
    private int startIndex;
    /**
     * Static, so one value is shared by every instance of this adapter.
     */
    private static int selected = -1;
    public List<GiftActionList.RoomActivityBean> bagItemList = new ArrayList<>();

    private final String created_in;

    public GiftActionAdapter(Context mContext, List<GiftActionList.RoomActivityBean> bagItemList, int startIndex, String created_in) {
        context = mContext;
        this.startIndex = startIndex;
        this.bagItemList = bagItemList;
        this.created_in = created_in;
    }

    public static void setSelected(int position) {
        selected = position;
    }

    public static int getSelected() {
        return selected;
    }

    class ViewHolder {
        View root_view;
        SimpleDraweeView imageView_action;
        TextView textView_action;
    }

    @Override
    public int getCount() {
        // Cells on this page are the items left after startIndex, at most one page; with 13 items
        // and startIndex 12 this gives min(1, 6) = 1.
        return Math.min(bagItemList.size() - startIndex, GiftActionView.GIFT_PER_PAGE);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the absolute list index rather than the position within the page.
        return startIndex + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.room_gift_action_item, parent, false);
            holder = new ViewHolder();
            holder.root_view = convertView.findViewById(R.id.root);
            holder.imageView_action = (SimpleDraweeView) convertView.findViewById(R.id.gift_action_item_img);
            // The placeholder shows until the remote icon has loaded.
            holder.imageView_action.getHierarchy().setPlaceholderImage(R.drawable.liwuquesheng);
            holder.textView_action = (TextView) convertView.findViewById(R.id.gift_action_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int size = bagItemList.size();
        // Converts the page-local position into an index in the full list.
        int indexInPage = position + startIndex;
        if (indexInPage < size) {
            GiftActionList.RoomActivityBean item = bagItemList.get(indexInPage);
            if (item != null) {
                String URL = item.getIcon();

                // The icon path is appended directly to the asset host, and passing the view's
                // current controller lets Fresco reuse it when the cell is recycled.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(ApiUtils.getAssetHost() + URL))
                        .setAutoPlayAnimations(true)
                        .setOldController(holder.imageView_action.getController())
                        .build();
                holder.imageView_action.setController(controller);
                holder.textView_action.setText(item.getTitle());

                // The listener is set again on every bind because a recycled cell would otherwise
                // keep the handler of the item it showed before.
                holder.root_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A non-null custom part takes precedence, so the URL is then ignored, and
                        // any action other than "rank/diamond" (compared ignoring case) does
                        // nothing.
                        if(item.getCustom() != null){
                            if(item.getCustom().getAction()!=null && !item.getCustom().getAction().isEmpty() && "rank/diamond".equalsIgnoreCase(item.getCustom().getAction())){
                                context.startActivity(new Intent(context, DiamondRankActivity.class));
                            }
                        }else{
                            String url = item.getUrl();
                            // A missing or empty URL leaves the tap without effect.
                            if(url!=null && !StringUtil.isEmpty(url)){
                                RoomActivityDialog
                                        .getInstance()
                                        .setUrl(url)
                                        .show(context);
                            }
                        }

                    }
                });
            }
        }
        return convertView;
    }

}
