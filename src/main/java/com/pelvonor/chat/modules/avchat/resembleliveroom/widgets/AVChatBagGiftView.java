/*
 * Builds the backpack tab of a live-room gift picker. It fetches the user's bag items with Volley,
 * keeps only gift and pack entries, and shows them as GridView pages inside a ViewPager with a row
 * of page dots. showGifts starts the fetch once and later only re-syncs the pager, while
 * refreshData forces a new fetch. The selection lives in BagGiftAdapter's static selected and
 * pre-selected indexes, which the click listener, getSelectedGift and refreshBagItem all read.
 * Changes are pushed to the AVChatGiftPickerView as the send title, the number choices and the
 * chosen item.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.BagItemList;
import com.pelvonor.chat.modules.session.gift.bag.BagGiftAdapter;
import com.pelvonor.chat.modules.session.gift.bag.BagGiftSelectedListener;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class AVChatBagGiftView implements BagGiftSelectedListener {

    private Context context;


    // 礼物布局
    private LinearLayout pageNumberLayout;

    private ViewPager emotPager;

    private AVChatGiftPickerView giftPickerView;

    private List<BagItemList.BagItem> bagItemList = new ArrayList<>();





    private int pageCount; // 总页数
    /**
     * Static, so the last shown page is shared by every instance; resetGiftPager clamps it to the
     * current pageCount before use.
     */
    private static  int pagerIndex = 0; // 当前页数

    private GiftViewPaperAdapter pagerAdapter = new GiftViewPaperAdapter(); // viewpager  adapter

    /**
     * One page holds Integer.MAX_VALUE items, so any list fits on a single page and every index
     * divided by this value is 0. For example, 5 items give ceil(5 / 2147483647f) = 1 page.
     */
    public static final int GIFT_PER_PAGE = Integer.MAX_VALUE; // 每一页 礼物数量

    /**
     * Set true only after a response is parsed, so after a network error or a parse exception the
     * next showGifts call fetches again.
     */
    private boolean isDataInitialized = false; // 初始化标志，是否初始化过


    /**
     * One GridView per pager page, indexed by pager position; GiftViewPaperAdapter hands these
     * views to the ViewPager.
     */
    private ArrayList<GridView> gridViews = new ArrayList<>();


    /** 显示礼物列表.*/


    public void showGifts() {
        if(!isDataInitialized){ // 初始化标志留作，是否重新加载数据
            initData();
        }else {
            // Data is already loaded, so this only re-clamps pagerIndex and moves the pager and
            // dots, with no network call.
            resetGiftPager();
        }
    }


    /**
     * 加载数据
     */
    private void initData() {
        // refreshData clears the flag first, because this guard makes a second call a no-op.
        if(isDataInitialized)return;
        // With pageCount at 0, GiftViewPaperAdapter still reports one page while the request is in
        // flight.
        pageCount = 0;
        pagerAdapter.notifyDataSetChanged();

            String url= ApiUtils.getApiUserInfo(BagItemList.REQUEST_CODE);
            // A null request body makes this JsonObjectRequest a GET, and Volley delivers both
            // callbacks on the main thread, so they can touch views directly.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, jsonObject -> {
                try {
                    BagItemList bagItemListBean = JSON.parseObject(jsonObject.toString(), BagItemList.class);
                    List<BagItemList.BagItem> bag_item_list = bagItemListBean.getBag_item_list();
                    if(bag_item_list == null){
                        setEmpty();
                        return;
                    }
                    if(bagItemList !=null){
                        bagItemList.clear();
                        // Only "gift" and "pack" types are kept, compared case-insensitively. The
                        // indexes of this filtered list are the ones the adapters and the static
                        // selection use.
                        for (BagItemList.BagItem item: bag_item_list) {
                            if("gift".equalsIgnoreCase(item.getType()) || "pack".equalsIgnoreCase(item.getType())){
                                bagItemList.add(item);
                            }
                        }
                    }

                    if(bagItemList !=null && bagItemList.size()>0){
                        showGiftGridView();
                    }else {
                        setEmpty();
                    }
                    isDataInitialized = true;

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }, error -> {
                error.printStackTrace();
                setEmpty();
            });
            // The timeout is 5000 ms with up to 3 retries; a backoff multiplier of 1.0 keeps every
            // retry at the same 5000 ms.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                    1000 * 5,
                    3,
                    1.0f));
            MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }


    /**
     * 设置空view.
     */
    private void setEmpty(){
        // The empty state is one page holding a single-cell grid with the empty layout. No click
        // listener is set, so nothing here can be selected.
        pageCount = 1;
        gridViews.clear();
                GridView gridView = (GridView) LayoutInflater.from(context)
                        .inflate(R.layout.room_gift_grid_view, null);
                gridViews.add(gridView);

                gridView.setNumColumns(1);
              gridView.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return 1;
                    }

                    @Override
                    public Object getItem(int position) {
                        return null;
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if(convertView==null){
                            convertView = LayoutInflater.from(context).inflate(R.layout.room_bag_gift_empty,null);
                        }
                        return convertView;
                    }
                });


            pagerAdapter.notifyDataSetChanged();
            resetGiftPager();
            // The dots and the number selector are hidden because there is nothing to pick or
            // send.
            pageNumberLayout.setVisibility(View.INVISIBLE);

        giftPickerView.setGiftNumVisibility(View.INVISIBLE);
    }


    /** 点击选择礼物监听.*/
    private AdapterView.OnItemClickListener giftListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // This maps the grid position to a list index. With a single page the current item is
            // 0, so pos is unchanged.
            pos = pos + emotPager.getCurrentItem() * Integer.MAX_VALUE;
            if (pos < bagItemList.size()) {
                // Entries without item details ignore taps.
                if(bagItemList.get(pos).getItem() == null){
                    return;
                }
                GridView gridView = (GridView) parent;
                BagGiftAdapter adapter = (BagGiftAdapter) gridView.getAdapter();
                // Tapping the item that is already selected changes nothing.
                if (BagGiftAdapter.getSelected() != pos) {
                    // 发送按钮
                    if("gift".equalsIgnoreCase(bagItemList.get(pos).getType())){
                        if(giftPickerView !=null){
                            giftPickerView.setSendTitle(context.getString(R.string.text_send));
                        }
                    }else if("pack".equalsIgnoreCase(bagItemList.get(pos).getType())){
                        if(giftPickerView !=null){
                            giftPickerView.setSendTitle(context.getString(R.string.open2));
                        }
                    }else {
                        if(giftPickerView !=null){
                            giftPickerView.setSendTitle(context.getString(R.string.text_send));
                        }
                    }


                    // 礼物数量
                    final List<Integer> sendNum = bagItemList.get(pos).getItem().getSend_number();


                    // The old index is saved before it is overwritten, so the adapter of the other
                    // page can drop its highlight.
                    BagGiftAdapter.setPre_selected(BagGiftAdapter.getSelected());
                    BagGiftAdapter.setSelected(pos);
                    // Pages are compared by dividing by the page size. With one page both
                    // quotients are 0, so only the tapped grid's adapter is refreshed, at the
                    // notify call below.
                    if (BagGiftAdapter.getPre_selected() != -1 &&
                            BagGiftAdapter.getPre_selected() / Integer.MAX_VALUE != BagGiftAdapter.getSelected() / Integer.MAX_VALUE) {
                        int page = BagGiftAdapter.getPre_selected() / Integer.MAX_VALUE;
                        BagGiftAdapter preAdapter = (BagGiftAdapter) gridViews.get(page).getAdapter();
                        preAdapter.notifyDataSetChanged();// 相邻两页的GridView相同位置选中效果添加

                    }
                     // The picker's quantity options are rebuilt from this item's send_number
                     // list.
                     giftPickerView.setGiftViewReset(sendNum);

                    adapter.notifyDataSetChanged();

                }
            }

        }
    };



    private void showGiftGridView() {
        giftPickerView.setGiftNumVisibility(View.VISIBLE);

            pageCount = (int) Math.ceil(bagItemList.size()/(float)GIFT_PER_PAGE);
            gridViews.clear();

            for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
                GridView gridView = (GridView) LayoutInflater.from(context)
                        .inflate(R.layout.room_gift_grid_view, null);
                gridViews.add(gridView);
                gridView.setOnItemClickListener(giftListener);
                // Each adapter gets the whole list plus the start offset pageIndex *
                // GIFT_PER_PAGE, which is 0 for the single page.
                BagGiftAdapter adapter = new BagGiftAdapter(context, bagItemList, pageIndex * GIFT_PER_PAGE);
               adapter.setBagGiftSelectedListener(this);

                gridView.setAdapter(adapter);

            }
            pagerAdapter.notifyDataSetChanged();
            resetGiftPager();
            // The static selection survives a reload. If its index is still in range, the title
            // and quantities are restored for that item; otherwise the default send title is
            // shown.
            BagItemList.BagItem bagItem = getSelectedGift();// 当前选中的礼物

            if(bagItem !=null){
                if("gift".equalsIgnoreCase(bagItem.getType())){
                    if(giftPickerView !=null){
                        giftPickerView.setSendTitle(context.getString(R.string.text_send));
                    }
                }else if("pack".equalsIgnoreCase(bagItem.getType())){
                    if(giftPickerView !=null){
                        giftPickerView.setSendTitle(context.getString(R.string.open2));
                    }
                }else {
                    if(giftPickerView !=null){
                        giftPickerView.setSendTitle(context.getString(R.string.text_send));
                    }
                }

                if(giftPickerView !=null){
                    giftPickerView.setGiftViewReset(bagItem.getItem().getSend_number());
                }

            }else {
                if(giftPickerView !=null){
                    giftPickerView.setSendTitle(context.getString(R.string.text_send));
                }
            }



    }

    // 刷新背包界面
    public void refreshData() {
        isDataInitialized = false;
        initData();
    }

    public String getSelectedGiftId() {
        int selected = BagGiftAdapter.getSelected();
        // This catches both "nothing selected" (-1) and an index left stale after the list shrank.
        // Either case returns "-1".
        if (selected >= 0 && selected < bagItemList.size()) {
            return bagItemList.get(selected).getId();
        }
        return "-1";
    }


    public BagItemList.BagItem getSelectedGift() {
        int selected = BagGiftAdapter.getSelected();
        if (selected >= 0 && selected < bagItemList.size()) {
            return bagItemList.get(selected);
        }
        return null;
    }

    // 设置当前页码
    private void setCurPage(int curPage, int pageCount) {
        // The existing dot views are reused. For example, with 3 old dots and pageCount 1, dot 0
        // is shown and selected when curPage is 0, and dots 1 and 2 are set to GONE.
        int lastPageCount = pageNumberLayout.getChildCount();
        int pos = Math.max(lastPageCount, pageCount);
        for (int i = 0; i < pos; i++) {
            ImageView iv;
            if (pageCount <= lastPageCount) {
                if (i < pageCount) {
                    iv = (ImageView) pageNumberLayout.getChildAt(i);
                } else {
                    pageNumberLayout.getChildAt(i).setVisibility(View.GONE);
                    continue;
                }
            } else {
                if (i < lastPageCount) {
                    iv = (ImageView) pageNumberLayout.getChildAt(i);
                } else {
                    // A new dot is 12×6 dp and uses a selector drawable, so its selected state
                    // marks the current page.
                    iv = new ImageView(context);
                    iv.setImageDrawable(context.getResources().getDrawable(R.drawable.view_pager_indicator_selector));
                    pageNumberLayout.addView(iv, OtherUtils.dpToPx(12), OtherUtils.dpToPx(6));
                }
            }
            iv.setId(i);
            iv.setSelected(i == curPage);
            iv.setVisibility(View.VISIBLE);
        }
    }


    /** 设置当前礼物页.*/
    private void resetGiftPager() {
        // For example, a saved pagerIndex of 2 with pageCount 1 becomes 0. Callers set pageCount
        // to at least 1 before calling, so the result is never -1 here.
        pagerIndex = pagerIndex >= pageCount ? (pageCount - 1) : pagerIndex;
        setCurGiftPage(pagerIndex);
        emotPager.setCurrentItem(pagerIndex, false);
    }



    private void setCurGiftPage(final int curGiftPage) {
        pagerIndex = curGiftPage;
        setCurPage(curGiftPage, pageCount);
    }



    public AVChatBagGiftView(Context context, ViewPager mCurPage, LinearLayout pageNumberLayout, AVChatGiftPickerView giftPickerView) {
        // Inflation and string lookups in this class use the application context rather than the
        // context passed in.
        this.context = context.getApplicationContext();
        this.pageNumberLayout = pageNumberLayout;
        this.emotPager = mCurPage;
        this.giftPickerView = giftPickerView;

        mCurPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates pagerIndex and the dots, so resetGiftPager later returns to the
                // page last viewed.
                setCurGiftPage(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mCurPage.setAdapter(pagerAdapter);
        mCurPage.setOffscreenPageLimit(1);


    }

    @Override
    public void onBagGiftSelected(int position, BagItemList.BagItem item) {
        // The item is forwarded only when its page matches the visible page. With one page both
        // sides are 0.
        if (position / Integer.MAX_VALUE == emotPager.getCurrentItem()) {

           giftPickerView.setBagGiftItem(item);

        }
    }



    /**背包礼物数量递减.*/
    public void refreshBagItem(String type_id, long count) {
        boolean isRefresh = true;
        for (int i = 0; i < bagItemList.size(); i++) {
            // This acts on the first id match only, compared case-insensitively; if nothing
            // matches, nothing changes.
            if (bagItemList.get(i).getId().equalsIgnoreCase(type_id)) {

                // The count is stored as a string and parsed here. A non-numeric value throws
                // NumberFormatException out of this method.
                Long number = Long.valueOf(bagItemList.get(i).getNumber());
                long remaining = number - count;
                // For example, number "3" with count 1 leaves "2" and a redraw. With count 3 or
                // more the item is used up, so the flag is cleared and the picker is asked to show
                // the bag again.
                if (remaining <= 0) {
                    isRefresh = false;
                    isDataInitialized = false;
                    giftPickerView.showBagGiftView();// 切换到背包tab下的礼物,刷新数据，引导到未选中状态
                } else {
                    bagItemList.get(i).setNumber(remaining + "");
                }
                if(isRefresh){
                    if(bagItemList.size()>0){
                        // For any selection below Integer.MAX_VALUE, including -1, this quotient
                        // is 0, so page 0's adapter redraws the new count.
                        int selectPage = BagGiftAdapter.getSelected() / Integer.MAX_VALUE;
                        if (selectPage != -1) {
                            BagGiftAdapter preAdapter = (BagGiftAdapter) gridViews.get(selectPage).getAdapter();
                            preAdapter.notifyDataSetChanged();
                        }
                    }else{
                        setEmpty();
                    }
                }
                break;
            }
        }

    }



    // PageAdapter 适配器
    private class GiftViewPaperAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reports one page while nothing is loaded, so the pager is not left with zero pages.
            return pageCount == 0 ? 1 : pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object gridView = null;
            // If no grid exists yet for this position, null is returned and nothing is added to
            // the container.
            if (gridViews.size() > position) {
                gridView = gridViews.get(position);

                container.addView(gridViews.get(position));

            }
            return gridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every notifyDataSetChanged therefore destroys and re-creates all pages, which picks
            // up the rebuilt gridViews list.
            return POSITION_NONE;//禁止viewpager的缓存
        }
    }

}
