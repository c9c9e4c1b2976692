/*
 * Shows gifts in a ViewPager of grids with page indicators, and keeps the gift picker's send or
 * buy title, intro text and bag send numbers in step with the selected gift. showGiftGridView
 * builds the grids, each backed by a GiftAdapter over the whole list, and the inner pager adapter
 * hands those grids to the ViewPager. The selected index is not held here: it is read and written
 * through static GiftAdapter accessors, with a separate slot for the "audio" and "store" types, so
 * a type outside those two never has a selection. Taps arrive through giftListener, and the
 * adapters report back through the two onGiftSelected callbacks.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.modules.session.gift.GiftAdapter;
import com.pelvonor.chat.modules.session.gift.GiftSelectedListener;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class AVChatGiftView implements GiftSelectedListener {

    /**
     * Replaced as a whole by showGiftGridView, which keeps the caller's list rather than a copy;
     * every tap and selection index points into it.
     */
    public List<GiftList.GiftItem> giftItemList = new ArrayList<GiftList.GiftItem>();
    private ViewPager emotPager;
    private LinearLayout pageNumberLayout;
    private AVChatGiftPickerView giftPickerView;
    private Context context;
    private GiftViewPaperAdapter pagerAdapter = new GiftViewPaperAdapter();
    /**
     * One grid per page, indexed by page number; the pager adapter reuses these views each time a
     * page is instantiated.
     */
    ArrayList<GridView> gridViews = new ArrayList<GridView>();
    /**
     * Stays 0 until showGiftGridView runs; the pager adapter still reports one page in that case.
     */
    private int pageCount;
    /**
     * "audio" or "store" picks which static selection slot in GiftAdapter this view reads and
     * writes.
     */
    private String type;
    /**
     * Integer.MAX_VALUE puts every gift on page 0: any index from 0 up divided by it gives 0, and
     * -1 divided by it also gives 0, since integer division truncates toward zero.
     */
    public static final int GIFT_PER_PAGE = Integer.MAX_VALUE;
    public AdapterView.OnItemClickListener giftListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The pager only ever has one page, so getCurrentItem() is 0 and, for example, grid
            // position 3 gives list index 3.
            int index = position + emotPager.getCurrentItem() * GIFT_PER_PAGE;
            if (index < giftItemList.size()) {
                List<Integer> sendNumbers = new ArrayList<Integer>();
                GiftAdapter giftAdapter = (GiftAdapter) parent.getAdapter();
                //当前选中礼物的位置
                int selected = -1;
                // A type other than "audio" or "store" leaves selected at -1, so the tap is never
                // treated as a repeat.
                switch (type) {
                    case "audio":
                        selected = GiftAdapter.getAudio_selected();
                        break;
                    case "store":
                        selected = GiftAdapter.getSelected();
                        break;
                }

                // Tapping the gift that is already selected returns at once, so the titles, bag
                // numbers and grid are not refreshed again.
                if (selected == index) {
                    return;
                }

                // Pack "1" turns the button title into buy; "0" and every other value, null
                // included, keep the send title. The intro text is shown in all three cases.
                if ("0".equalsIgnoreCase(giftItemList.get(index).getPack())) {
                    if (giftPickerView != null) {
                        giftPickerView.setSendTitle(context.getString(R.string.text_send));
                        giftPickerView.setGiftIntro(giftItemList.get(index).getIntro());
                    }
                } else if ("1".equalsIgnoreCase(giftItemList.get(index).getPack())) {
                    if (giftPickerView != null) {
                        giftPickerView.setSendTitle(context.getString(R.string.app_buy));
                        giftPickerView.setGiftIntro(giftItemList.get(index).getIntro());
                    }
                } else {
                    if (giftPickerView != null) {
                        giftPickerView.setSendTitle(context.getString(R.string.text_send));
                        giftPickerView.setGiftIntro(giftItemList.get(index).getIntro());
                    }
                }
                // The tapped gift's send numbers are kept for the bag reset that follows once the
                // selection is stored.
                sendNumbers = giftItemList.get(index).getSend_number();
                switch (type) {
                    case "audio":
                        //选择礼物后通知audio
                        GiftAdapter.setAudio_pre_selected(GiftAdapter.getAudio_selected());
                        // The old selection is saved as the previous one before the new index is
                        // written, so the grid that showed the old highlight can still be found.
                        GiftAdapter.setAudio_selected(index);
                        // The grid of the previous selection is refreshed only when it lay on
                        // another page; list indices are below GIFT_PER_PAGE, so both quotients
                        // are 0 and only the tapped grid is refreshed further down.
                        if (GiftAdapter.getAudio_pre_selected() != -1 && GiftAdapter.getAudio_pre_selected() / GIFT_PER_PAGE != GiftAdapter.getAudio_selected() / GIFT_PER_PAGE) {
                            int k = GiftAdapter.getAudio_pre_selected();
                            GridView gridView = gridViews.get(k);
                            ((GiftAdapter) gridView.getAdapter()).notifyDataSetChanged();
                        }
                        break;
                    case "store":
                        GiftAdapter.setPre_selected(GiftAdapter.getSelected());
                        GiftAdapter.setSelected(index);
                        if (GiftAdapter.getPre_selected() != -1 && GiftAdapter.getPre_selected() / GIFT_PER_PAGE != GiftAdapter.getSelected() / GIFT_PER_PAGE) {
                            // Here k is the page number of the previous selection, used as an
                            // index into gridViews.
                            int k = GiftAdapter.getPre_selected() / GIFT_PER_PAGE;
                            GridView gridView = gridViews.get(k);
                            ((GiftAdapter) gridView.getAdapter()).notifyDataSetChanged();
                        }
                        break;
                }
                // 调用背包礼物方法 更新礼物数量
                giftPickerView.setBagGiftViewReset(sendNumbers);
                // Refreshing the tapped grid's adapter makes it redraw with the selection just
                // stored.
                giftAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Keeps the application context, so strings and inflated grids are not tied to an activity.
     * The page listener keeps the indicators and the intro text in step with swipes, and the
     * adapter is attached before any grid exists, so the pager starts with one page that has no
     * view.
     */
    public AVChatGiftView(Context context, ViewPager viewPager, LinearLayout pageNumberLayout, AVChatGiftPickerView giftPickerView, String type) {
        this.context = context.getApplicationContext();
        this.pageNumberLayout = pageNumberLayout;
        this.emotPager = viewPager;
        this.giftPickerView = giftPickerView;
        this.type = type;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                setCurGiftPage(position);
            }
        });
        this.emotPager.setAdapter(this.pagerAdapter);
        this.emotPager.setOffscreenPageLimit(1);
    }

    /**
     * Returns the id of the gift at the stored selection for this type, or "-1" when nothing is
     * selected, the index falls outside the current list, or the type is neither "audio" nor
     * "store".
     */
    public String getSelectedGiftId() {
        //当前选中礼物的位置
        int selected = -1;
        switch (type) {
            case "audio":
                selected = GiftAdapter.getAudio_selected();
                break;
            case "store":
                selected = GiftAdapter.getSelected();
                break;
        }
        if ((selected >= 0) && (selected < this.giftItemList.size()))
            return this.giftItemList.get(selected).getId();
        return "-1";
    }

    /**
     * Same lookup as getSelectedGiftId, but yields the gift itself, or null in those cases.
     */
    public GiftList.GiftItem getSelectedGift() {
        //当前选中礼物的位置
        int selected = -1;
        switch (type) {
            case "audio":
                selected = GiftAdapter.getAudio_selected();
                break;
            case "store":
                selected = GiftAdapter.getSelected();
                break;
        }
        if ((selected >= 0) && (selected < this.giftItemList.size()))
            return this.giftItemList.get(selected);
        return null;
    }

    //设置当前页码主体
    private void setCurPage(int selectedPage, int count) {
        // Reuses the indicator views already in pageNumberLayout and creates new ones only when
        // there are more pages than children; surplus children are hidden, not removed. With 3
        // children and count 1, child 0 is shown and selected while children 1 and 2 become GONE;
        // with no children and count 1, one new indicator is added.
        int childCount = this.pageNumberLayout.getChildCount();
        int total = Math.max(childCount, count);
        for (int k = 0; k < total; k++) {
            ImageView imageView;
            if (count <= childCount) {
                if (k >= count) {
                    this.pageNumberLayout.getChildAt(k).setVisibility(View.GONE);
                    continue;
                }
                imageView = (ImageView) this.pageNumberLayout.getChildAt(k);
            } else if (k < childCount) {
                imageView = (ImageView) this.pageNumberLayout.getChildAt(k);
            } else {
                imageView = new ImageView(this.context);
                imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.view_pager_indicator_selector));
                // New indicators are 10 dp wide and 4 dp high; their look comes from a selector
                // drawable, so the setSelected call below switches it.
                this.pageNumberLayout.addView(imageView, OtherUtils.dpToPx(10), OtherUtils.dpToPx(4));
            }
            // Each indicator's view id becomes its page number, and only the one at selectedPage
            // is marked selected.
            imageView.setId(k);
            imageView.setSelected(k == selectedPage);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the grid pages for a new list, moves the pager to the page of the stored selection
     * and updates the picker for the selected gift. A null or empty list returns at once, leaving
     * the old list, grids and selection in place.
     */
    public void showGiftGridView(List<GiftList.GiftItem> giftItemList) {
        if (giftItemList == null || giftItemList.size() == 0) {
            return;
        }
        this.giftItemList = giftItemList;
        //显示礼物网格
        this.pageCount = ((int) Math.ceil(giftItemList.size() / 2147483647.0F));
        // Each grid gets the full list plus its start offset, i * GIFT_PER_PAGE. Grids built
        // for an earlier list are dropped from gridViews first.
        this.gridViews.clear();
        // The float division by Integer.MAX_VALUE makes pageCount 1 for every non-empty list: 40
        // gifts give ceil(40 / 2147483647.0) = 1, so this loop builds a single grid.
        for (int i = 0; i < this.pageCount; i++) {
            // Inflated without a parent; the pager adapter attaches it when its page is
            // instantiated.
            GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.room_gift_grid_view, null);
            gridView.setOnItemClickListener(this.giftListener);
            GiftAdapter gridViewAdpter = new GiftAdapter(this.context, giftItemList, i * GIFT_PER_PAGE, type);
            // Each adapter reports selections back to this object through the onGiftSelected
            // callbacks.
            gridViewAdpter.setGiftSelectedListener(this);
            gridView.setAdapter(gridViewAdpter);
            this.gridViews.add(gridView);
        }


        //网格数据改变后
        this.pagerAdapter.notifyDataSetChanged();
        //网格数据改变后的操作 更新页码 显示选中礼物所在页
        resetGiftPager();
        //判断选中礼物是否存在 如果不存在 则将礼物默认表情选中第一个元素 并通知刷新
        //礼物选择index
        int selected = -1;
        // The stored selection is read after resetGiftPager has already moved the pager; a stored
        // -1 still maps to page 0, so the page is the same.
        switch (type) {
            case "audio":
                selected = GiftAdapter.getAudio_selected();
                break;
            case "store":
                selected = GiftAdapter.getSelected();
                break;
        }
        //礼物不存在时 选中第一项
        if (selected == -1) {
            // With no selection yet, the first gift becomes selected and grid 0 is refreshed to
            // show it; gridViews is not empty here because the list has at least one gift.
            switch (type) {
                case "audio":
                    GiftAdapter.setAudio_selected(0);
                    break;
                case "store":
                    GiftAdapter.setSelected(0);
                    break;
            }

            if (this.gridViews.size() > 0) {
                GridView gridView = this.gridViews.get(0);
                ((GiftAdapter) gridView.getAdapter()).notifyDataSetChanged();
            }
        }

        // The selected gift sets the button title, buy for pack "1" and send for anything else,
        // and its send numbers then reset the bag view.
        GiftList.GiftItem selectedGift = getSelectedGift();
        if (selectedGift != null) {
            if ("0".equalsIgnoreCase(selectedGift.getPack())) {
                if (giftPickerView != null) {
                    giftPickerView.setSendTitle(this.context.getString(R.string.text_send));
                }
            } else if ("1".equalsIgnoreCase(selectedGift.getPack())) {
                if (this.giftPickerView != null) {
                    this.giftPickerView.setSendTitle(this.context.getString(R.string.app_buy));
                }
            } else {
                if (this.giftPickerView != null) {
                    this.giftPickerView.setSendTitle(this.context.getString(R.string.text_send));
                }
            }

            this.giftPickerView.setBagGiftViewReset(selectedGift.getSend_number());
        } else {
            // Reached, for example, when the stored index is 5 but only 3 gifts remain: the index
            // is set to 1, the title to send, and the bag view is left as it was.
            switch (type) {
                case "audio":
                    GiftAdapter.setAudio_selected(1);
                    break;
                case "store":
                    GiftAdapter.setSelected(1);
                    break;
            }

            if (this.giftPickerView != null) {
                this.giftPickerView.setSendTitle(this.context.getString(R.string.text_send));
            }
        }
    }


    /**
     * Moves the pager, without animation, to the page of the stored selection and updates the
     * indicators; the page is 0 for every stored index, -1 included, and stays 0 for types other
     * than "audio" and "store".
     */
    private void resetGiftPager() {
        int page=0;
        switch (type) {
            case "audio":
                page = GiftAdapter.getAudio_selected() / GIFT_PER_PAGE;
                break;
            case "store":
                page = GiftAdapter.getSelected() / GIFT_PER_PAGE;
                break;
        }
        setCurGiftPage(page);
        this.emotPager.setCurrentItem(page, false);
    }

    /**
     * Every page change, from a swipe or from resetGiftPager, clears the intro text, so an intro
     * only appears after a gift is picked on the visible page.
     */
    private void setCurGiftPage(final int page) {
        setCurPage(page, this.pageCount);
        this.giftPickerView.setGiftIntro("");
    }

    @Override
    public void onGiftSelected(int pos, String gift_intro) {
        // A grid adapter's callback is applied only when the gift's page is the page on screen, so
        // a grid off screen cannot change the picker.
        int page = pos / GIFT_PER_PAGE;
        int currentPage = emotPager.getCurrentItem();
        if (page == currentPage) {
            giftPickerView.setGiftIntro(gift_intro);
        }
    }

    @Override
    public void onGiftSelected(int pos, GiftList.GiftItem giftItem) {
        // Same page check, but the whole gift item goes to the picker.
        int page = pos / GIFT_PER_PAGE;
        int currentPage = emotPager.getCurrentItem();
        if (page == currentPage) {
            giftPickerView.setGiftItem(giftItem);
        }
    }

    /**
     * Serves the grids already built in gridViews as pager pages; it never creates views itself.
     */
    private class GiftViewPaperAdapter extends PagerAdapter {
        private GiftViewPaperAdapter() {
        }

        /**
         * Only detaches the view; the grid stays in gridViews and is added again when its page
         * comes back.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * At least one page is reported, so the pager has a page even before showGiftGridView sets
         * pageCount.
         */
        public int getCount() {
            if (pageCount == 0)
                return 1;
            return pageCount;
        }

        /**
         * POSITION_NONE makes the pager drop and re-instantiate every page on
         * notifyDataSetChanged, so new grids replace the old ones.
         */
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Returns null when no grid exists for the position, as before the first list arrives. A
         * View can have only one parent, so a grid still attached elsewhere is detached first;
         * removeAllViews clears every child of that old parent, not just the grid.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            if (gridViews.size() > position) {
                ViewGroup parent = (ViewGroup) ((View) gridViews.get(position)).getParent();
                if (parent != null)
                    parent.removeAllViews();
                container.addView((View) gridViews.get(position));
                return (View) gridViews.get(position);
            }
            return null;
        }


        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
