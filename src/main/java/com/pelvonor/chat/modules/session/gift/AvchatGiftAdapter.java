/*
 * Fills one page of the gift grid with up to GIFT_PER_PAGE gifts, taken from a list shared by all
 * pages and starting at startIndex. The selection is kept in static fields as a global index into
 * that list. Each page's adapter can therefore tell whether one of its own cells is the chosen
 * gift, and AvchatGiftView's click handler updates the selection and refreshes the pages.
 */
package com.pelvonor.chat.modules.session.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.List;

public class AvchatGiftAdapter extends BaseAdapter{
	/**
	 * Global indexes into the gift list, where -1 means none. Because they are static, every
	 * adapter instance shares them, so one selection spans all pages and lasts until it is reset.
	 */
	private static int selected = -1;
	private static int pre_selected = -1;
	private Context context;
	public List<GiftList.GiftItem> giftItemList;
	/**
	 * Global index of this page's first gift; AvchatGiftView passes page number times
	 * GIFT_PER_PAGE.
	 */
	private int startIndex;

	public static void setSelected(int se){
		selected = se;
	}

	public static int getSelected(){
		return selected;
	}

	public static void setPre_selected(int se){
		pre_selected = se;
	}

	public static int getPre_selected(){
		return pre_selected;
	}

	public AvchatGiftAdapter(final Context mContext,List<GiftList.GiftItem> giftItemList,int start) {
		this.context = mContext;
		this.startIndex = start;
		this.giftItemList=giftItemList;
	}

	public int getCount() {
		// Counts the gifts left from startIndex, capped at one page. With 23 gifts and startIndex
		// 20 this gives min(3, 10) = 3.
		return Math.min(giftItemList.size() - startIndex, AvchatGiftView.GIFT_PER_PAGE);
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		// Returns the global index, not the position on the page.
		return startIndex + position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.avchat_gift_item, null);
			viewHolder = new ViewHolder();
			viewHolder.rl_root = convertView.findViewById(R.id.rl_root);
			viewHolder.iv_gift_icon = (ImageView) convertView.findViewById(R.id.iv_gift_icon);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		int count=giftItemList.size();
		// The position is relative to the page; adding startIndex gives the global index used for
		// both the lookup and the selection test. For example, position 4 on the page starting at
		// 10 is gift 14.
		int index = startIndex + position;
		if (index<count) {
			GiftList.GiftItem item = giftItemList.get(index);
			OtherUtils.displayImage(context,giftItemList.get(index).getFilename(), viewHolder.iv_gift_icon);
			if (selected == index) {
				viewHolder.rl_root.setBackgroundResource(R.drawable.avchat_gift_chosen_pink_part_shape);
				viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.global_color));
				viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.global_color_60));
			} else {
				viewHolder.rl_root.setBackgroundResource(R.color.transparent);
				viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.black3));
				viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.black9_60));
			}
			viewHolder.tv_name.setText(item.getName());
			// The price text is the numeric price followed by the coin string resource.
			viewHolder.tv_price.setText(item.getPrice() + context.getResources().getString(R.string.text_coin));
		}
		return convertView;
	}

	class ViewHolder {
		View rl_root;
		ImageView iv_gift_icon;
		TextView tv_name;
		TextView tv_price;
	}
}
