/*
 * Shows gifts in a ViewPager whose pages are 5-column GridViews of ten gifts each. The first
 * showGifts call fetches the gift list over Volley and keeps a full copy. resetData then filters
 * that copy by price band into giftItemList and rebuilds the pages. Item clicks toggle the
 * selection held in AvchatGiftAdapter's static fields and refresh the affected pages. Page changes
 * are reported through OnPageListener, which must be set before data arrives.
 */
package com.pelvonor.chat.modules.session.gift;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.GiftList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AvchatGiftView {
	public static final int GIFT_PER_PAGE= 10;

	/**
	 * The gifts currently shown, after any price filter. Page starts and selection indexes refer
	 * to this list.
	 */
	public List<GiftList.GiftItem> giftItemList = new ArrayList<GiftList.GiftItem>();

	/**
	 * An unfiltered copy kept apart from giftItemList, because resetData clears giftItemList
	 * before refilling it from here.
	 */
	private List<GiftList.GiftItem> allGiftItemList = new ArrayList<GiftList.GiftItem>();

	private List<GridView> gridViews = new ArrayList<GridView>();
	private GiftViewPaperAdapter pagerAdapter = new GiftViewPaperAdapter();

	private Context context;
	private ViewPager emotPager;
	private OnPageListener onPageListener;
	private int pagerIndex;
	private int pageCount;
	
	public AvchatGiftView(Context context,ViewPager mCurPage){
		// Keeps the application context, which the GridViews and adapters built later also use.
		this.context = context.getApplicationContext();
		this.emotPager = mCurPage;
		this.emotPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				setCurGiftPage(position);
			}
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			public void onPageScrollStateChanged(int state) {}
		});
		this.emotPager.setAdapter(pagerAdapter);
		this.emotPager.setOffscreenPageLimit(1);
	}
	
	public void showGifts(){
		// The first call fetches the list; later calls only rebuild the pages from giftItemList.
		if(!isDataInitialized){
			initData();
		}else{
			showGiftGridView();
		}
	}
	
	public int getSelectedGiftId(){
		int gift_selected_id=AvchatGiftAdapter.getSelected();
		int giftid = -1;
		if(gift_selected_id >= 0 && gift_selected_id< giftItemList.size()){
			// Gift ids are stored as strings and parsed here. The method returns -1 when nothing
			// is selected or the index is past the end of the list.
			giftid = Integer.parseInt(giftItemList.get(gift_selected_id).getId());
		}
		return giftid;
	}
	
	public GiftList.GiftItem getSelectedGift(){
		int gift_selected_id=AvchatGiftAdapter.getSelected();
		GiftList.GiftItem giftItem = null;
		if(gift_selected_id >= 0 && gift_selected_id< giftItemList.size()){
			giftItem = giftItemList.get(gift_selected_id);
		}
		return giftItem;
	}
	
	/**
	 * Set to true only inside the success callback. A request error, or an exception thrown before
	 * this flag is set, leaves it false, so the next showGifts fetches again.
	 */
	private boolean isDataInitialized = false;
	
	private void showGiftGridView(){
		gridViews=new ArrayList<>();
		// Ten gifts per page, rounded up. For example, 23 gifts give ceil(2.3) = 3 pages, starting
		// at indexes 0, 10 and 20.
		pageCount = (int) Math.ceil(giftItemList.size() / 10F);
		// With no gifts the pager still reports one page, which instantiateItem leaves empty. The
		// listener is not told, and the pager is not reset to page 0.
		if (pageCount == 0) {
			pagerAdapter.notifyDataSetChanged();
			return;
		}
		for(int i=0;i<pageCount;i++){
			GridView gridView=new GridView(context);
			gridView.setOnItemClickListener(giftListener);
			gridView.setAdapter(new AvchatGiftAdapter(context,giftItemList,i*GIFT_PER_PAGE));
			gridView.setNumColumns(5);
			gridView.setHorizontalSpacing(0);
	        gridView.setVerticalSpacing(0);
			gridView.setGravity(Gravity.CENTER);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	        gridView.setVerticalScrollBarEnabled(false);
	        gridViews.add(gridView);
		}
		// Because getItemPosition returns POSITION_NONE, this makes the pager drop its old pages
		// and take the new GridViews.
		pagerAdapter.notifyDataSetChanged();
		 resetGiftPager();
	}
	
	private void resetGiftPager() {
        // The listener is told about page 0 before the pager jumps there without animation.
        setCurGiftPage(0);
        emotPager.setCurrentItem(0, false);
    }
	
	private void setCurGiftPage(int position){
		// setOnPageListener must have been called before any page change or data load, since the
		// listener is used without a null check.
		onPageListener.onPageListener(position, pageCount);
	}
	
	public AdapterView.OnItemClickListener giftListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int itemPosition, long id) {
			int position = emotPager.getCurrentItem();
			// Converts the grid position into a global index; item 3 on page 1 is 3 + 1 * 10 = 13.
			int index = itemPosition + position * GIFT_PER_PAGE;
			int count=giftItemList.size();
			if (index<count) {
				AvchatGiftAdapter adapter = (AvchatGiftAdapter)parent.getAdapter();
				// Tapping the gift that is already selected clears the selection.
				if(AvchatGiftAdapter.getSelected()==index){
					adapter.setSelected(-1);
					adapter.setPre_selected(-1);
				} else {
					adapter.setPre_selected(adapter.getSelected());
					adapter.setSelected(index);
					// When the previous selection was on another page, that page's adapter is
					// refreshed too, so its highlight is cleared; refreshing only the current page
					// would leave it drawn.
					if (adapter.getPre_selected() != -1 && adapter.getPre_selected() / GIFT_PER_PAGE != adapter.getSelected() / GIFT_PER_PAGE) {
						int pre_page = adapter.getPre_selected() / GIFT_PER_PAGE;
						if (gridViews.size() > pre_page)
							((AvchatGiftAdapter)(gridViews.get(pre_page).getAdapter())).notifyDataSetChanged();
					}
				}

				adapter.notifyDataSetChanged();
			}
		}
	};
	
	public void setOnPageListener(OnPageListener listener){
		this.onPageListener=listener;
	}

	public interface OnPageListener{
		void onPageListener(int index,int count);
	}
	
	private class GiftViewPaperAdapter extends PagerAdapter{

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			// Never returns 0, so the pager keeps one page even while the list is empty.
			return pageCount == 0 ? 1 : pageCount;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			GridView view = null;
			if(gridViews.size() > position){
				view = gridViews.get(position);
				container.addView(view);
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object){
			container.removeView((View)object);
		}

		@Override
		public int getItemPosition(Object object){
			return PagerAdapter.POSITION_NONE;
		}
	}

	public void resetData(int type) {
		giftItemList.clear();
		// The selection is cleared first because its indexes would point at different gifts in the
		// new list.
		AvchatGiftAdapter.setSelected(-1);
		AvchatGiftAdapter.setPre_selected(-1);
		// Type 0 shows every gift. Type 1 keeps prices below 10000, type 2 keeps 10000 to 100000
		// inclusive, and type 3 keeps prices above 100000; any other type leaves the list empty.
		// For example, a price of exactly 10000 falls in type 2.
		if (type == 0) {
			giftItemList.addAll(allGiftItemList);
			showGifts();
		} else {
			List<GiftList.GiftItem> newGiftItemList = new ArrayList<GiftList.GiftItem>();
			for (GiftList.GiftItem giftItem : allGiftItemList) {
				if (type == 1 && giftItem.getPrice() < 10000) {
					newGiftItemList.add(giftItem);
				} else if (type == 2 && giftItem.getPrice() >= 10000 && giftItem.getPrice() <= 100000) {
					newGiftItemList.add(giftItem);
				} else if (type == 3 && giftItem.getPrice() > 100000) {
					newGiftItemList.add(giftItem);
				}
			}
			giftItemList.addAll(newGiftItemList);
			newGiftItemList.clear();
			showGifts();
		}
	}

	/**
	 * 礼物信息请求
	 **/
	private void initData() {
		if (!isDataInitialized) {
			pageCount = 0;
			String url = "https://chat.api.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + GiftList.REQUEST_CODE + "&type=1";
			url = String.format(url, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							try {
								GiftList giftList = JSON.parseObject(jsonObject.toString(), GiftList.class);
								// giftItemList becomes the parsed list itself, while
								// allGiftItemList gets a separate copy of its items, so filtering
								// can clear one list without losing the other.
								giftItemList = giftList.getGift_list();
								allGiftItemList.clear();
								allGiftItemList.addAll(giftList.getGift_list());
								isDataInitialized = true;
								showGiftGridView();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {

				}
			});
			jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
			MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
		}
	}
}
