/*
 * Loads the gift catalog over HTTP once and splits it into ViewPager pages of four-column
 * GridViews, with GIFT_PER_PAGE gifts each. It keeps the page indicator dots in step with the
 * pager and feeds the selected gift's intro and send quantities to a GiftPopWindow.
 * allGiftItemList keeps the full catalog, while giftItemList is the shown list, which resetData
 * can narrow by price. The selection is an index into giftItemList stored in ChatGiftAdapter's
 * static fields. A click turns the page-local position into that index, refreshes the pages
 * involved and resets the pop window's quantity choices. showGifts starts the load on the first
 * call and rebuilds the pages from the current list on later calls.
 */
package com.pelvonor.chat.modules.session.gift;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.modules.avchat.GiftPopWindow;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatGiftView implements GiftSelectedListener {
    private GiftPopWindow mGiftPopWindow;
    private Context context;
    private LinearLayout pageNumberLayout;
    /**
     * The list the pages show. Each page adapter holds this same instance, so in-place changes are
     * seen by every page.
     */
    private List<GiftList.GiftItem> giftItemList = new ArrayList<>();
    /**
     * The unfiltered catalog from the last successful load, which resetData filters from.
     */
    private List<GiftList.GiftItem> allGiftItemList = new ArrayList<>();
    private ViewPager emotPager;
    private List<GridView> gridViews = new ArrayList<>();
    public static final int GIFT_PER_PAGE = 8;
    private int pageCount;
    /**
     * Created at field initialisation so the constructor can attach it to the pager.
     */
    private GiftViewPaperAdapter pagerAdapter = new GiftViewPaperAdapter();
    private boolean isDataInitialized = false;
    private AdapterView.OnItemClickListener giftListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View convertView, int defalutPosition, long id) {
            // Converts the grid position to an absolute index: position 3 on page 2 gives 3 + 2 *
            // 8 = 19.
            int position = defalutPosition + emotPager.getCurrentItem() * GIFT_PER_PAGE;
            if (position < giftItemList.size()) {//防止点击到最后一页的空白处时崩溃
                List<Integer> selectNumberList = new ArrayList<>();
                ChatGiftAdapter adapter = (ChatGiftAdapter) parent.getAdapter();
                // Clicking the gift that is already selected changes nothing.
                if (ChatGiftAdapter.getSelected() != position) {
                    if (null != mGiftPopWindow) {
                        mGiftPopWindow.setGiftIntro(giftItemList.get(position).getIntro());
                        selectNumberList.clear();
                    }
                    selectNumberList = giftItemList.get(position).getSend_number();
                    ChatGiftAdapter.setPre_selected(ChatGiftAdapter.getSelected());
                    ChatGiftAdapter.setSelected(position);
                    //设置上一个选中的礼物背景在别的页时取消背景
                    if (ChatGiftAdapter.getPre_selected() != -1 && (ChatGiftAdapter.getPre_selected() / GIFT_PER_PAGE) != (ChatGiftAdapter.getSelected() / GIFT_PER_PAGE)) {
                        // The page that held the old highlight. The size check is there because a
                        // rebuilt, filtered list may have fewer pages.
                        int tmpPosition = ChatGiftAdapter.getPre_selected() / GIFT_PER_PAGE;
                        if (gridViews.size() > tmpPosition) {
                            ((ChatGiftAdapter) gridViews.get(tmpPosition).getAdapter()).notifyDataSetChanged();
                        }
                    }

                    mGiftPopWindow.setGiftViewReset(selectNumberList);
                    // Redraws the clicked page so the new cell is highlighted and an old highlight
                    // on the same page is cleared.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    public ChatGiftView(Context context, ViewPager emotPager, LinearLayout pageNumberLayout, GiftPopWindow popWindow) {
        this.context = context.getApplicationContext();
        this.pageNumberLayout = pageNumberLayout;
        this.emotPager = emotPager;
        this.mGiftPopWindow = popWindow;
        emotPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change moves the indicator dot and clears the intro.
                setCurGiftPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        emotPager.setAdapter(pagerAdapter);
        emotPager.setOffscreenPageLimit(1);
    }

    public void showGifts() {
        // Before the first successful load, the pages are built by the network callback rather
        // than here.
        if (!isDataInitialized) {
            initData();
        } else {
            showGiftGridView();
        }
    }

    public String getSelectedGiftId() {
        int selectedIndex = ChatGiftAdapter.getSelected();
        if (selectedIndex >= 0 && selectedIndex < giftItemList.size()) {
            return giftItemList.get(selectedIndex).getId();
        } else {
            // Returns "-1" when there is no selection or the stored index is outside the current
            // list.
            return "-1";
        }
    }

    private GiftList.GiftItem getSelectedGift() {
        int selectedIndex = ChatGiftAdapter.getSelected();
        if (selectedIndex >= 0 && selectedIndex < giftItemList.size()) {
            return giftItemList.get(selectedIndex);
        } else {
            return null;
        }
    }

    private void showGiftGridView() {
        // Builds a new list of GridViews each time. Together with POSITION_NONE in the pager
        // adapter, this makes every page get recreated.
        gridViews = new ArrayList<>();
        // Example: 19 gifts give ceil(19 / 8.0) = ceil(2.375) = 3 pages.
        pageCount = (int) Math.ceil(giftItemList.size() / (GIFT_PER_PAGE * 1.0f));
        // With no gifts, the pager still reports one empty page and setCurPage hides every dot.
        // The pop window is left as it was.
        if (pageCount == 0) {
            pagerAdapter.notifyDataSetChanged();
            setCurGiftPage(0);
            return;
        }

        for (int i = 0; i < pageCount; i++) {
            GridView gridView = new GridView(context);
            gridView.setOnItemClickListener(giftListener);
            ChatGiftAdapter adapter = new ChatGiftAdapter(context, giftItemList, i * GIFT_PER_PAGE);
            adapter.setGiftSelectedListener(this);
            gridView.setAdapter(adapter);
            gridView.setNumColumns(4);
            gridView.setHorizontalSpacing(0);
            gridView.setVerticalSpacing(0);
            gridView.setGravity(Gravity.CENTER);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setVerticalScrollBarEnabled(false);
            gridViews.add(gridView);
        }
        pagerAdapter.notifyDataSetChanged();
        resetGiftPager();
        // Selects the first gift on first display.
        if (ChatGiftAdapter.getSelected() == -1) {
            ChatGiftAdapter.setSelected(0);
            if (gridViews.size() > 0) {
                ((ChatGiftAdapter) gridViews.get(0).getAdapter()).notifyDataSetChanged();
            }
        }
        // getSelectedGift returns null when the stored index no longer fits the list, for example
        // index 20 after a filter leaves 5 gifts.
        GiftList.GiftItem selectedGift = getSelectedGift();
        if (selectedGift != null) {
            mGiftPopWindow.setGiftViewReset(selectedGift.getSend_number());
        } else {
            // When the stored index no longer fits the filtered list, the first gift is selected.
            ChatGiftAdapter.setSelected(0);
            ((ChatGiftAdapter) gridViews.get(0).getAdapter()).notifyDataSetChanged();
            // Moves the pager back to page 0 to match the new selection.
            resetGiftPager();
            mGiftPopWindow.setGiftViewReset(giftItemList.get(0).getSend_number());
        }
    }

    @Override
    public void onGiftSelected(int position, GiftList.GiftItem item) {

    }

    @Override
    public void onGiftSelected(int position, String intro) {
        // The selected cell's page is bound whenever the pager creates it, including offscreen
        // neighbours. The intro is only shown when that page is the visible one.
        if (position / GIFT_PER_PAGE == emotPager.getCurrentItem()) {
            mGiftPopWindow.setGiftIntro(intro);
        }
    }

    private void resetGiftPager() {
        // With no selection, -1 / 8 truncates to 0, so the pager goes to the first page.
        int position = ChatGiftAdapter.getSelected() / GIFT_PER_PAGE;
        setCurGiftPage(position);
        emotPager.setCurrentItem(position, false);
    }

    private class GiftViewPaperAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reports at least one page so the pager never has zero items. instantiateItem returns
            // null for a page that has no grid.
            return pageCount == 0 ? 1 : pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            pageNumberLayout.setVisibility(View.VISIBLE);

            if (gridViews.size() > position) {
                GridView gridView = gridViews.get(position);
                container.addView(gridView);
                return gridView;
            } else {
                return null;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager drop and re-create every page on notifyDataSetChanged, because
            // gridViews is replaced with new instances.
            return POSITION_NONE;
        }
    }

    private void setCurGiftPage(int position) {
        setCurPage(position, pageCount);
        mGiftPopWindow.setGiftIntro("");
    }

    /**
     * Reuses the existing indicator children, hides the extra ones and adds 10x4 dp dots when
     * there are too few. Example: with 5 children and 3 pages, dots 0-2 are shown and 3-4 are
     * hidden. With 2 children and 3 pages, one dot is added.
     */
    private void setCurPage(int position, int total) {
        int childCount = pageNumberLayout.getChildCount();
        int maxCount = Math.max(childCount, total);
        View view;
        for (int i = 0; i < maxCount; i++) {
            if (total <= childCount) {
                if (i >= total) {
                    view = pageNumberLayout.getChildAt(i);
                    view.setVisibility(View.GONE);
                    continue;
                } else {
                    view = pageNumberLayout.getChildAt(i);
                }
            } else {
                if (i < childCount) {
                    view = pageNumberLayout.getChildAt(i);
                } else {
                    view = new ImageView(context);
                    ((ImageView) view).setImageDrawable(context.getResources().getDrawable(R.drawable.view_pager_indicator_selector));
                    pageNumberLayout.addView(view, OtherUtils.dpToPx(10), OtherUtils.dpToPx(4));
                }
            }

            // Each dot gets its page index as its view id.
            view.setId(i);
            view.setSelected(i == position);
            view.setVisibility(View.VISIBLE);
        }
    }

    public void resetData(int category) {
        giftItemList.clear();
        // Category 0 shows every gift. Category 1 is price < 10000, category 2 is 10000 to 100000
        // inclusive, and category 3 is > 100000. Any other value gives an empty list.
        if (category == 0) {
            giftItemList.addAll(allGiftItemList);
            // If no load has succeeded yet, showGifts starts the request, and its callback then
            // replaces the shown list with the full catalog.
            showGifts();
        } else {
            List<GiftList.GiftItem> tmpList = new ArrayList<>();
            for (GiftList.GiftItem item : allGiftItemList) {
                if (category == 1 && item.getPrice() < 10000) {
                    tmpList.add(item);
                    continue;
                }
                if (category == 2 && item.getPrice() >= 10000 && item.getPrice() <= 100000) {
                    tmpList.add(item);
                    continue;
                }
                if (category == 3 && item.getPrice() > 100000) {
                    tmpList.add(item);
                    continue;
                }
            }
            giftItemList.addAll(tmpList);
            tmpList.clear();
            showGifts();
        }
    }

    private void initData() {
        if (isDataInitialized) {
            return;
        }
        // With pageCount at 0 while loading, the pager adapter reports a single page.
        pageCount = 0;
        String url;
        url = ApiUtils.getApiUserInfo(GiftList.REQUEST_CODE + "&type=" + 1);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, response -> {
            try {
                GiftList giftsMessage = JSON.parseObject(response.toString(), GiftList.class);
                // The shown list becomes the parsed list itself, while allGiftItemList gets a
                // copy. A later resetData can therefore clear and refill the shown list without
                // losing the catalog.
                giftItemList = giftsMessage.getGift_list();
                allGiftItemList.clear();
                allGiftItemList.addAll(giftsMessage.getGift_list());
                isDataInitialized = true;
                showGiftGridView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {

        });
        // A 5000 ms timeout with up to 3 retries and a backoff multiplier of 1, so the timeout
        // stays 5000 ms on each retry.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);

    }
}
