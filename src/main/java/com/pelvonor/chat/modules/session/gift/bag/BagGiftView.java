/*
 * Shows the user's bag items of type "gift" or "pack" as a paged grid in a ViewPager, with a row
 * of indicator dots below it. The first showGifts call sends a Volley request, filters the
 * response into bagItemList, builds one GridView per eight items and tells the pager adapter to
 * rebuild; later calls only realign the pager and dots. The selection is an absolute index into
 * bagItemList, kept through BagGiftAdapter's static getSelected/setSelected accessors, and the
 * picker's button title follows the selected item's type. refreshBagItem subtracts a sent quantity
 * and then either redraws the grids or clears the loaded flag so the next load refetches.
 */
package com.pelvonor.chat.modules.session.gift.bag;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.BagItemList;
import com.pelvonor.chat.modules.session.gift.GiftPickerView;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BagGiftView {
    /**
     * After a load, this holds only "gift" and "pack" items, and every selection index and page
     * calculation refers to positions in this list.
     */
    public List<BagItemList.BagItem> bagItemList = new ArrayList<>();
    private Context context;
    private ViewPager emotPager;
    /**
     * Pages come from gridViews, and getItemPosition returns POSITION_NONE, so each
     * notifyDataSetChanged drops and re-instantiates all pages.
     */
    private GiftViewPaperAdapter pagerAdapter = new GiftViewPaperAdapter();
    private LinearLayout pageNumberLayout;
    private GiftPickerView giftPickerView;
    private int pageCount;
    private boolean isDataInitialized = false;
    /**
     * Because it is static, the remembered page is shared by every BagGiftView and outlives one
     * instance; resetGiftPager clamps it to the current page count.
     */
    private static int pagerIndex = 0;//礼物翻页
    /**
     * An absolute index i sits on page i / 8 at slot i % 8.
     */
    public static final int GIFT_PER_PAGE = 8;
    /**
     * One GridView per pager page, with the list index equal to the pager position;
     * showGiftGridView or setEmpty replaces the whole list.
     */
    ArrayList<GridView> gridViews = new ArrayList<>();

    public BagGiftView(Context context, ViewPager mCurPage, LinearLayout pageNumberLayout, GiftPickerView giftPickerView) {
        // The application context is stored instead of the passed one, and it is used for all
        // inflation and drawable lookups.
        this.context = context.getApplicationContext();
        this.pageNumberLayout = pageNumberLayout;
        this.emotPager = mCurPage;
        this.giftPickerView = giftPickerView;

        emotPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps pagerIndex and the indicator dots in step when the user swipes.
                setCurGiftPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        emotPager.setAdapter(pagerAdapter);
        emotPager.setOffscreenPageLimit(1);
    }

    /**
     * Only the first call, or a call after refreshBagItem or a failed load left the flag false,
     * goes to the network; otherwise only the pager position is reapplied.
     */
    public void showGifts() {
        if (!isDataInitialized) {
            initData();
        } else {
            resetGiftPager();
        }
    }

    public String getSelectedGiftId() {
        int selected = BagGiftAdapter.getSelected();
        String giftid = "-1";
        // The check also covers a stale index left after the list shrank, in which case "-1" is
        // returned.
        if (selected >= 0 && selected < bagItemList.size()) {
            giftid = bagItemList.get(selected).getId();
        }
        return giftid;
    }

    public BagItemList.BagItem getSelectedGift() {
        BagItemList.BagItem bagItem = null;
        int selected = BagGiftAdapter.getSelected();
        if (selected >= 0 && selected < bagItemList.size()) {
            bagItem = bagItemList.get(selected);
        }
        return bagItem;
    }

    /**
     * 设置页面导航选项状态
     *
     * @param page      当前选中第几页
     * @param pageCount 总页数
     */
    private void setCurPage(int page, int pageCount) {

        int hasCount = pageNumberLayout.getChildCount();
        // Existing dots are reused, missing ones are added and surplus ones are hidden, so the row
        // grows but never loses children. Example: with 5 dots and pageCount 3, dots 3 and 4 go
        // GONE; with pageCount 7, dots 0–4 are reused and 2 are added.
        int forMax = Math.max(hasCount, pageCount);

        for (int i = 0; i < forMax; i++) {
            ImageView imgCur;
            if (pageCount <= hasCount) {
                if (i >= pageCount) {
                    pageNumberLayout.getChildAt(i).setVisibility(View.GONE);
                    continue;
                } else {
                    imgCur = ((ImageView) pageNumberLayout.getChildAt(i));
                }
            } else {
                if (i < hasCount) {
                    imgCur = ((ImageView) pageNumberLayout.getChildAt(i));
                } else {
                    imgCur = new ImageView(context);
                    imgCur.setImageDrawable(context.getResources().getDrawable(R.drawable.view_pager_indicator_selector));
                    // Each new dot is 12 dp wide and 6 dp tall and uses the selector drawable, so
                    // setSelected switches its look.
                    pageNumberLayout.addView(imgCur, OtherUtils.dpToPx(12), OtherUtils.dpToPx(6));
                }
            }
            imgCur.setId(i);
            // Exactly one dot, the one at the current page, is marked selected.
            imgCur.setSelected(i == page);
            imgCur.setVisibility(View.VISIBLE);
        }
    }

    public AdapterView.OnItemClickListener giftListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {

            // convert the position within the page to an index in the whole list
            int position = emotPager.getCurrentItem();
            // Example: tapping slot 2 on page 1 gives 2 + 1 * 8 = 10.
            itemPosition = itemPosition + (position) * GIFT_PER_PAGE;
            int count = bagItemList.size();

            // Taps on the blank cells after the last item on the final page give an index of count
            // or more and are ignored.
            if (itemPosition < count) {
                BagGiftAdapter adapter = (BagGiftAdapter) parent.getAdapter();
                // Tapping the already selected item deselects it and clears both stored indexes.
                if (BagGiftAdapter.getSelected() == itemPosition) {
                    BagGiftAdapter.setSelected(-1);
                    BagGiftAdapter.setPre_selected(-1);
                    if (giftPickerView != null)
                        giftPickerView.setSendTitle("发送");
                } else {
                    // A "pack" item makes the button read "打开"; every other type reads "发送".
                    if ("gift".equalsIgnoreCase(bagItemList.get(itemPosition).getType())) {
                        if (giftPickerView != null)
                            giftPickerView.setSendTitle("发送");
                    } else if ("pack".equalsIgnoreCase(bagItemList.get(itemPosition).getType())) {
                        if (giftPickerView != null)
                            giftPickerView.setSendTitle("打开");
                    } else {
                        if (giftPickerView != null)
                            giftPickerView.setSendTitle("发送");
                    }
                    // The old selection is saved before the new one is stored so that its page can
                    // be redrawn.
                    BagGiftAdapter.setPre_selected(BagGiftAdapter.getSelected());
                    BagGiftAdapter.setSelected(itemPosition);
                    // The clicked grid is redrawn below, but an old selection on another page
                    // lives in a different GridView, so that grid is refreshed as well to clear
                    // its highlight. Example: old 3 is on page 0 and new 10 is on page 1, so
                    // gridViews.get(0) is notified.
                    if (BagGiftAdapter.getPre_selected() != -1 && BagGiftAdapter.getPre_selected() / GIFT_PER_PAGE != BagGiftAdapter.getSelected() / GIFT_PER_PAGE) {
                        int pre_page = BagGiftAdapter.getPre_selected() / GIFT_PER_PAGE;
                        ((BagGiftAdapter) gridViews.get(pre_page).getAdapter()).notifyDataSetChanged();
                    }
                }
                giftPickerView.setGiftViewReset();
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void showGiftGridView() {
        // Float division keeps the remainder. Example: 17 items give ceil(2.125) = 3 pages.
        pageCount = (int) Math.ceil(bagItemList.size() / ((float) GIFT_PER_PAGE));
        gridViews.clear();
        for (int i = 0; i < pageCount; i++) {
            GridView gridView;
            gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.room_gift_grid_view, null);
            gridViews.add(gridView);
            gridView.setOnItemClickListener(giftListener);
            // Each adapter gets the whole list plus its page's start offset, i * 8.
            gridView.setAdapter(new BagGiftAdapter(context, bagItemList, i * GIFT_PER_PAGE));
        }

        // This must run after gridViews is refilled so that the re-instantiated pages find their
        // grids.
        pagerAdapter.notifyDataSetChanged();
        resetGiftPager();

        // The title is recomputed so that a selection surviving a rebuild keeps matching button
        // text.
        BagItemList.BagItem bagItem = getSelectedGift();
        if (bagItem != null) {
            if ("gift".equalsIgnoreCase(bagItem.getType())) {
                if (giftPickerView != null)
                    giftPickerView.setSendTitle("发送");
            } else if ("pack".equalsIgnoreCase(bagItem.getType())) {
                if (giftPickerView != null)
                    giftPickerView.setSendTitle("打开");
            } else {
                if (giftPickerView != null)
                    giftPickerView.setSendTitle("发送");
            }
        } else {
            if (giftPickerView != null)
                giftPickerView.setSendTitle("发送");
        }

    }

    private void resetGiftPager() {
        // This clamps the shared index to the last page. Example: a stored page 4 with pageCount 2
        // becomes 1.
        pagerIndex = (pagerIndex >= pageCount) ? pageCount - 1 : pagerIndex;
        setCurGiftPage(pagerIndex);
        // The jump happens without a scroll animation.
        emotPager.setCurrentItem(pagerIndex, false);
    }

    private void setCurGiftPage(int position) {
        pagerIndex = position;
        setCurPage(position, pageCount);
    }

    /**
     * This only clears the selection indexes and the title; the grids are not redrawn here.
     */
    public void setReset() {
        BagGiftAdapter.setSelected(-1);
        BagGiftAdapter.setPre_selected(-1);
        if (giftPickerView != null)
            giftPickerView.setSendTitle("发送");
    }

    private void initData() {

        if (!isDataInitialized) {
            // Zero pages makes the pager adapter report a single page while the request is in
            // flight.
            pageCount = 0;
            String url = "https://api.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + BagItemList.REQUEST_CODE;
            // The placeholders are filled in order with the version code, the channel name and the
            // user token.
            url = String.format(url, Integer.valueOf(MyApplication.VERSION_CODE), MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    url,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                BagItemList itemList = JSON.parseObject(jsonObject.toString(), BagItemList.class);
                                List<BagItemList.BagItem> bag_item_list = itemList.getBag_item_list();
                                if (bag_item_list == null) {
                                    setEmpty();
                                } else {
                                    if (bagItemList != null) {
                                        bagItemList.clear();
                                        for (BagItemList.BagItem bagItem : bag_item_list) {
                                            // Other item types are dropped, so indexes in
                                            // bagItemList can differ from those in the server's
                                            // list.
                                            if ("gift".equalsIgnoreCase(bagItem.getType()) || "pack".equalsIgnoreCase(bagItem.getType()))
                                                bagItemList.add(bagItem);
                                        }
                                    }
                                    if (bagItemList != null && bagItemList.size() > 0) {
                                        showGiftGridView();
                                    } else {
                                        setEmpty();
                                    }
                                    // The flag is set only when a non-null list was parsed; after
                                    // a network error or a parse exception it stays false, so the
                                    // next showGifts retries.
                                    isDataInitialized = true;
                                }
                            } catch (Exception e) {
                                // A parse failure is only logged, and the pager keeps whatever it
                                // showed before.
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            volleyError.printStackTrace();
                            setEmpty();
                        }
                    }
            );
            // Uses a 5000 ms timeout and up to 3 retries with a backoff multiplier of 1.0, so
            // every attempt gets the same timeout.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    3,
                    1.0f));
            MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        }
    }

    private void setEmpty() {
        // Builds one placeholder page: a single-column grid whose only cell is the empty-bag
        // layout.
        pageCount = 1;
        GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.room_gift_grid_view, null);
        gridViews.clear();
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
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.room_bag_gift_empty, null);
                }
                return convertView;
            }
        });
        pagerAdapter.notifyDataSetChanged();
        resetGiftPager();
        // The dot row is hidden because a single placeholder page needs no navigation.
        pageNumberLayout.setVisibility(View.INVISIBLE);
    }

    //刷新背包物品数量
    public void refreshBagItem(String type_id, long number) {
        for (int i = 0; i < bagItemList.size(); i++) {
            // The id is matched case-insensitively, and only the first match is updated because of
            // the break below.
            if (bagItemList.get(i).getId().equalsIgnoreCase(type_id)) {
                Long hasNumber = Long.valueOf(bagItemList.get(i).getNumber());
                // The stored count is a string parsed to a number. Example: "5" minus 2 gives 3,
                // which is written back as "3".
                long resultNumber = hasNumber - number;
                if (resultNumber <= 0) {
                    // When the item is used up, the flag is cleared and the picker is asked to
                    // show the bag view again, so the list can be refetched instead of showing a
                    // zero count.
                    isDataInitialized = false;
                    giftPickerView.showBagGiftView();
                } else {
                    bagItemList.get(i).setNumber("" + resultNumber);
                    if (bagItemList.size() > 0) {
                        // The grids are rebuilt so that the changed count appears.
                        showGiftGridView();
                    } else {
                        setEmpty();
                    }
                }
                break;
            }
        }
    }

    private class GiftViewPaperAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Before the first load pageCount is 0, and the pager is given one page instead of
            // none.
            return (pageCount == 0) ? 1 : pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView layout = null;
            // Creating any page makes the dot row visible again.
            pageNumberLayout.setVisibility(View.VISIBLE);
            // If no grid exists yet for this position, null is returned and nothing is added to
            // the container.
            if (gridViews.size() > position) {
                layout = gridViews.get(position);
                container.addView(gridViews.get(position));
            }
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // always rebuild pages when the data set changes
        @Override
        public int getItemPosition(Object object) {
            // Because grids are replaced wholesale, every page is treated as gone and rebuilt on
            // each notify.
            return POSITION_NONE;
        }
    }
}
