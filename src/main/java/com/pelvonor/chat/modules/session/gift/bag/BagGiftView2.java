/*
 * Loads the user's bag from the server, keeps only "gift" and "pack" entries, and pages them eight
 * at a time into a ViewPager. Each page is a four-column RecyclerView whose BagGiftAdapter2 reads
 * the same list at its own offset. The selection lives in BagGiftAdapter2's static fields as an
 * absolute list index. Taps, binds and sends update that index and drive the GiftPickerView's
 * button title, send-number choices and current item. Page indicator dots in pageNumberLayout
 * follow pagerIndex. Data is fetched once, until refreshData or a fully used item clears
 * isDataInitialized. showGifts before the first successful load starts a fetch, and later calls
 * only restore the page.
 */
package com.pelvonor.chat.modules.session.gift.bag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.BagItemList;
import com.pelvonor.chat.modules.session.gift.GiftPickerView;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 背包礼物布局
 */
public class BagGiftView2 implements BagGiftSelectedListener {
    /**
     * Page size used both here and by the adapter's item count; selection arithmetic divides
     * absolute indexes by it to find a page.
     */
    public final static int GIFT_PER_PAGE = 8;
    private Context context;
    private List<BagItemList.BagItem> bagItemList = new ArrayList<>();
    /**
     * Static, so the last viewed page survives a new instance and is restored by resetGiftPager.
     */
    private static int pagerIndex;
    /**
     * Zero only while a fetch is pending; the pager adapter still reports one page then.
     */
    private int pageCount;
    private GiftViewPaperAdapter pagerAdapter = new GiftViewPaperAdapter();
    private LinearLayout pageNumberLayout;
    private ViewPager emotPager;
    private GiftPickerView giftPickerView;
    private boolean isDataInitialized = false;
    /**
     * One grid per page, indexed by page number; the pager hands these out directly in
     * instantiateItem.
     */
    private ArrayList<RecyclerView> recyclerViews = new ArrayList<RecyclerView>();

    public BagGiftView2(Context context, ViewPager pager, LinearLayout pageNumber, GiftPickerView giftPickerView) {
        this.context = context.getApplicationContext();
        this.pageNumberLayout = pageNumber;
        this.emotPager = pager;
        this.giftPickerView = giftPickerView;
        emotPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setCurGiftPage(position);
            }
        });
        emotPager.setAdapter(pagerAdapter);
        emotPager.setOffscreenPageLimit(1);
    }

    public void showGifts() {
        // The first call fetches; later calls reuse the loaded pages and only move back to the
        // remembered page.
        if (!isDataInitialized) {
            initData();
        } else {
            resetGiftPager();
        }

    }

    public void refreshData() {
        // Clearing the flag first stops initData's guard from skipping the request.
        isDataInitialized = false;
        initData();
    }

    public String getSelectedGiftId() {
        int selected = BagGiftAdapter2.getSelected();
        // Returns "-1" when nothing is selected or the stored index falls beyond the current list,
        // for example after a reload returned fewer entries.
        if (selected >= 0 && selected < bagItemList.size()) {
            return bagItemList.get(selected).getId();
        }
        return "-1";
    }

    public BagItemList.BagItem getSelectedGift() {
        int selected = BagGiftAdapter2.getSelected();
        if (selected >= 0 && selected < bagItemList.size()) {
            return bagItemList.get(selected);
        }
        return null;
    }

    private void setCurPage(int current, int total) {
        int pageNum = pageNumberLayout.getChildCount();
        // Reuses existing indicator views, hides surplus ones and creates missing ones. With 2
        // existing and 3 pages, index 2 is created; with 4 existing and 2 pages, indexes 2 and 3
        // are set GONE.
        int max = Math.max(pageNum, total);
        for (int i = 0; i < max; i++) {
            ImageView imageView;
            if (total <= pageNum) {
                if (i >= total) {
                    pageNumberLayout.getChildAt(i).setVisibility(View.GONE);
                    continue;
                } else {
                    imageView = (ImageView) pageNumberLayout.getChildAt(i);
                }
            } else if (i >= pageNum) {
                imageView = new ImageView(context);
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.view_pager_indicator_selector));
                // New dots are 12 by 6 dp and use a selector drawable, so setSelected below
                // switches their look.
                pageNumberLayout.addView(imageView, OtherUtils.dpToPx(12), OtherUtils.dpToPx(6));
            } else {
                imageView = (ImageView) pageNumberLayout.getChildAt(i);
            }
            imageView.setId(i);

            imageView.setSelected(i == current);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    private class GiftViewPaperAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reporting at least one page keeps the pager valid while the list is loading, when
            // pageCount is 0.
            return pageCount == 0 ? 1 : pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Positions without a built grid return null instead of a view.
            if (recyclerViews.size() > position) {
                Object result = recyclerViews.get(position);
                container.addView(recyclerViews.get(position));
                return result;
            } else {
                return null;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Tells the pager that every page is stale, so it rebuilds all pages from the replaced
            // recyclerViews list after notifyDataSetChanged.
            return POSITION_NONE;

        }
    }

    private BagGiftAdapter2.OnItemClickListener onItemClickListener = new BagGiftAdapter2.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.Adapter adapter, int position) {
            // Converts to a list index from the pager's current page: position 3 on page 1 gives
            // 11.
            int new_d = position + emotPager.getCurrentItem() * GIFT_PER_PAGE;
            if (new_d < bagItemList.size()) {
                // Tapping the already selected entry does nothing.
                if (BagGiftAdapter2.getSelected() != new_d) {
                    if ("gift".equalsIgnoreCase(bagItemList.get(new_d).getType())) {
                        if (giftPickerView != null) {
                            // "pack" entries get an "open" button title, and "gift" or any other
                            // type gets "give".
                            giftPickerView.setSendTitle("赠送");
                        }
                    } else if ("pack".equalsIgnoreCase(bagItemList.get(new_d).getType())) {
                        if (giftPickerView != null) {
                            giftPickerView.setSendTitle("打开");
                        }
                    } else {
                        if (giftPickerView != null) {
                            giftPickerView.setSendTitle("赠送");
                        }
                    }
                    List<Integer> numbers = bagItemList.get(new_d).getItem().getSend_number();
                    // Records the old selection before overwriting it, so the page holding it can
                    // be found.
                    BagGiftAdapter2.setPre_selected(BagGiftAdapter2.getSelected());
                    BagGiftAdapter2.setSelected(new_d);
                    // Example: the old selection 3 is on page 0 and the new one 11 is on page 1,
                    // so page 0 must be redrawn to clear its highlight; on the same page the later
                    // notify covers both.
                    if (BagGiftAdapter2.getPre_selected() != -1 && BagGiftAdapter2.getPre_selected() / GIFT_PER_PAGE != BagGiftAdapter2.getSelected() / GIFT_PER_PAGE) {// 判断 两个 选中item 所在 page 是否 相同
                        int index = BagGiftAdapter2.getPre_selected() / GIFT_PER_PAGE;
                        recyclerViews.get(index).getAdapter().notifyDataSetChanged();
                    }
                    giftPickerView.setBagGiftReset(numbers);
                    // Rebinding the tapped page also triggers onBagGiftSelected for the new entry.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };


    private void showGiftGridView() {
        giftPickerView.setGiftNumVisibility(View.VISIBLE);
        // Rounds up: 17 entries give 3 pages, the last holding one.
        pageCount = (int) Math.ceil((float) bagItemList.size() / GIFT_PER_PAGE);
        recyclerViews.clear();
        for (int i = 0; i < pageCount; i++) {
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            // All pages share the same list object, so count changes made in refreshBagItem show
            // on rebind without copying.
            BagGiftAdapter2 myAdapter = new BagGiftAdapter2(context, bagItemList, i * GIFT_PER_PAGE);
            myAdapter.setBagGiftSelectedListener(this);
            myAdapter.setOnItemClickListener(onItemClickListener);
            recyclerView.setAdapter(myAdapter);
            recyclerViews.add(recyclerView);
        }
        // The pager is notified only after every grid exists, because instantiateItem reads
        // recyclerViews by position.
        pagerAdapter.notifyDataSetChanged();
        resetGiftPager();
        //根据 选定礼物的类型 初始化 礼物选择器
        BagItemList.BagItem selectdBagItem = getSelectedGift();
        if (selectdBagItem != null) {
            if ("gift".equalsIgnoreCase(selectdBagItem.getType())) {
                if (giftPickerView != null) {
                    giftPickerView.setSendTitle("赠送");
                }
            } else if ("pack".equalsIgnoreCase(selectdBagItem.getType())) {
                if (giftPickerView != null) {
                    giftPickerView.setSendTitle("打开");
                }
            } else {
                if (giftPickerView != null) {
                    giftPickerView.setSendTitle("赠送");
                }
            }
            if (giftPickerView != null) {
                giftPickerView.setBagGiftReset(selectdBagItem.getItem().getSend_number());
            }
        } else {
            if (giftPickerView != null) {
                giftPickerView.setSendTitle("赠送");
            }
        }
    }

    private void resetGiftPager() {
        // Clamps a remembered page that no longer exists: pagerIndex 2 with 2 pages becomes 1.
        if (pagerIndex >= pageCount) {
            pagerIndex = pageCount - 1;
        }
        // Indicators are updated directly, because setCurrentItem does not fire onPageSelected
        // when the page is unchanged.
        setCurGiftPage(pagerIndex);
        emotPager.setCurrentItem(pagerIndex, false);

    }

    private void setCurGiftPage(int index) {
        pagerIndex = index;
        setCurPage(pagerIndex, pageCount);
    }

    private void initData() {
        if (isDataInitialized) return;
        // Shrinks the pager to a single page while the request is pending.
        pageCount = 0;
        pagerAdapter.notifyDataSetChanged();
        String sendUrl = ApiUtils.getApiUserInfo(BagItemList.REQUEST_CODE);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(sendUrl, null, response -> {
            try {
                BagItemList bgiftList = JSON.parseObject(response.toString(), BagItemList.class);
                List<BagItemList.BagItem> list = bgiftList.getBag_item_list();
                // A response without a list shows the empty page and leaves isDataInitialized
                // false, so the next showGifts fetches again.
                if (list == null) {
                    setEmpty();
                    return;
                }
                if (bagItemList != null) {
                    bagItemList.clear();
                    for (BagItemList.BagItem gift : list) {
                        if ("gift".equalsIgnoreCase(gift.getType()) || "pack".equalsIgnoreCase(gift.getType())) {// 这里只负责展示 礼物 和 礼包
                            bagItemList.add(gift);
                        }
                    }
                }
                if (bagItemList != null && bagItemList.size() > 0) {
                    showGiftGridView();
                } else {
                    setEmpty();
                }
                // Set after the empty or filled view is built. A parse exception skips this line,
                // so the next showGifts fetches again.
                isDataInitialized = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            error.printStackTrace();
            setEmpty();
        });
        // 5000 ms timeout, three retries, backoff multiplier 1.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    private void setEmpty() {
        // The placeholder counts as one page, so pagerIndex is clamped to 0.
        pageCount = 1;
        recyclerViews.clear();
        RecyclerView recyclerView = new RecyclerView(context);
        // A single-column grid holding one empty-state layout.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.room_bag_gift_empty, null)) {
                    @Override
                    public String toString() {
                        return super.toString();
                    }
                };
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerViews.add(recyclerView);
        this.pagerAdapter.notifyDataSetChanged();
        resetGiftPager();
        // INVISIBLE rather than GONE, so the indicator row keeps its space.
        pageNumberLayout.setVisibility(View.INVISIBLE);
        giftPickerView.setGiftNumVisibility(View.INVISIBLE);
    }


    @Override
    public void onBagGiftSelected(int index, BagItemList.BagItem bagItem) {
        // Forwards the item only when the selected entry's page is the one on screen: index 11 is
        // page 1.
        if (index / GIFT_PER_PAGE == emotPager.getCurrentItem()) {
            giftPickerView.setBagGiftItem(bagItem);
        }
    }

    public void refreshBagItem(String id, long num) {
        for (int i = 0; i < bagItemList.size(); i++) {
            // Ids match ignoring case; only the first match is updated, because the loop breaks
            // after it.
            if (bagItemList.get(i).getId().equalsIgnoreCase(id)) {
                long remaining = Long.valueOf(bagItemList.get(i).getNumber());
                remaining -= num;
                // A fully used item is not removed from the list. Instead the flag is cleared and
                // the picker is asked to show the bag again, which makes the next showGifts fetch.
                if (remaining <= 0) {
                    isDataInitialized = false;

                    giftPickerView.showBagGiftView();
                    return;
                }
                bagItemList.get(i).setNumber("" + remaining);
                if (bagItemList.size() > 0) {
                    // Finds the selected entry's page and in-page position: selected 11 gives page
                    // 1 and position 3, and only that cell is rebound.
                    int n = BagGiftAdapter2.getSelected() / GIFT_PER_PAGE;
                    if (n != -1) {
                        BagGiftAdapter2 adapter = (BagGiftAdapter2) recyclerViews.get(n).getAdapter();
                        try {
                            adapter.notifyItemChanged(BagGiftAdapter2.getSelected() - n * GIFT_PER_PAGE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    setEmpty();
                }
                break;
            }

        }
    }
}
