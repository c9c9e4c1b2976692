/*
 * Lays a list of gifts out as pages of eight in a ViewPager with a row of page-indicator images,
 * and tracks the chosen gift through one of three static selections on GiftAdapter, picked by the
 * type string "limo", "audio" or "store". showGiftGridView builds one GridView per page, restores
 * or defaults the selection, jumps to its page and passes the gift's send title and send numbers
 * to the GiftPickerView. Taps arrive through giftListener, which turns a grid slot into a list
 * index, moves the stored selection and refreshes the page that lost the highlight. The inner
 * pager adapter serves the prebuilt grids and reports every page as changed, so each rebuild
 * replaces all pages.
 */
package com.pelvonor.chat.modules.session.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftView implements GiftSelectedListener {

    /**
     * Page size for every index-to-page conversion here: list index 19 falls on page 19 / 8 = 2,
     * at slot 3 of that page.
     */
    public static final int GIFT_PER_PAGE = 8;
    private Context context;
    /**
     * Replaced as a whole by showGiftGridView; static selection indexes are checked against its
     * size before it is read.
     */
    public List<GiftList.GiftItem> giftItemList = new ArrayList<>();
    private ViewPager emotPager = null;
    private LinearLayout pageNumberLayout = null;
    private GiftPickerView giftPickerView;
    private GiftViewPaperAdapter pagerAdapter = new GiftViewPaperAdapter();
    /**
     * Set by each non-empty showGiftGridView; zero before that, which the pager adapter reports as
     * one page.
     */
    private int pageCount;

    /**
     * One grid per page in page order, so the pager adapter and the click listener can index it by
     * page number.
     */
    ArrayList<GridView> gridViews = new ArrayList<>();
    /**
     * Chooses which static GiftAdapter selection is read and written; any other value leaves
     * lookups at -1 and the pager on page 0.
     */
    private String type;

    public GiftView(Context context, ViewPager emotPager, LinearLayout pageNumberLayout, GiftPickerView giftPickerView, String viewType) {
        // The application context is kept, so inflated grids and indicator images do not hold on
        // to the caller's context.
        this.context = context.getApplicationContext();
        this.pageNumberLayout = pageNumberLayout;
        this.emotPager = emotPager;
        this.giftPickerView = giftPickerView;
        this.type = viewType;
        // A swipe updates the indicators and clears the intro text; the scroll callbacks are left
        // empty.
        this.emotPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int page) {
                setCurGiftPage(page);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        this.emotPager.setAdapter(pagerAdapter);
        this.emotPager.setOffscreenPageLimit(1);

    }

    /**
     * Returns "-1" when nothing is selected or the stored index does not fit the current list, for
     * example index 12 kept after a list of 10 gifts is shown.
     */
    public String getSelectedGiftId() {
        int pos = -1;
        switch (type) {
            case "limo":
                pos = GiftAdapter.getLimo_selected();
                break;
            case "audio":
                pos = GiftAdapter.getAudio_selected();
                break;
            case "store":
                pos = GiftAdapter.getSelected();
                break;
        }
        return pos < 0 || pos >= giftItemList.size()? "-1" : giftItemList.get(pos).getId();
    }

    /**
     * Same lookup as getSelectedGiftId but returns the item itself, or null in the same cases.
     */
    public GiftList.GiftItem getSelectedGift() {
        int pos = -1;
        switch (type) {
            case "limo":
                pos = GiftAdapter.getLimo_selected();
                break;
            case "audio":
                pos = GiftAdapter.getAudio_selected();
                break;
            case "store":
                pos = GiftAdapter.getSelected();
                break;
        }
        return pos < 0 || pos >= giftItemList.size() ? null : giftItemList.get(pos);
    }

    /**
     * Reuses the existing indicator children and adds or hides only the difference: with 5
     * children and 3 pages, children 3 and 4 become GONE; with 2 children and 4 pages, two new
     * images are added at 10 by 4 dp.
     */
    private void setCurPage(int cur, int pageNumber) {
        int childCount = pageNumberLayout.getChildCount();
        int maxChildView = Math.max(childCount, pageNumber);
        for (int i = 0; i < maxChildView; i++) {
            ImageView pageView = null;
            if (pageNumber <= childCount) {
                if (i >= pageNumber) {
                    pageNumberLayout.getChildAt(i).setVisibility(View.GONE);
                    continue;
                } else {
                    pageView = (ImageView) pageNumberLayout.getChildAt(i);
                }
            } else {
                if (i < childCount) {
                    pageView = (ImageView) pageNumberLayout.getChildAt(i);
                } else {
                    pageView = new ImageView(context);
                    pageView.setImageDrawable(context.getResources().getDrawable(
                            R.drawable.view_pager_indicator_selector));
                    pageNumberLayout.addView(pageView, OtherUtils.dpToPx(10), OtherUtils.dpToPx(4));
                }
            }
            // Each indicator's id is set to its page index.
            pageView.setId(i);
            pageView.setSelected(i == cur);
            pageView.setVisibility(View.VISIBLE);
        }
    }

    public void showGiftGridView(List<GiftList.GiftItem> giftItems) {
        // A null or empty list returns at once, leaving the previous grids, page count and
        // selection in place.
        if (giftItems == null || giftItems.size() == 0) {
            return;
        }
        giftItemList = giftItems;
        // Rounds up so a partial last page gets a grid: 17 gifts give ceil(2.125) = 3 pages, the
        // last holding one gift.
        pageCount = (int) Math.ceil(giftItems.size() * 1.0f / GIFT_PER_PAGE);
        int pos = 0;
        gridViews.clear();
        for (pos = 0; pos < pageCount; pos++) {
            GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.room_gift_grid_view, null);
            gridView.setOnItemClickListener(giftListener);
            // Each adapter gets the whole list and the index of its page's first gift.
            GiftAdapter giftAdapter = new GiftAdapter(context, giftItems, pos * GIFT_PER_PAGE, type);
            giftAdapter.setGiftSelectedListener(this);
            gridView.setAdapter(giftAdapter);
            gridViews.add(gridView);
        }
        // The pager is notified before resetGiftPager so the jump to the selected page sees the
        // new page count.
        pagerAdapter.notifyDataSetChanged();
        resetGiftPager();
        int selectedGiftIndex = -1;
        switch (type) {
            case "limo":
                selectedGiftIndex = GiftAdapter.getLimo_selected();
                break;
            case "audio":
                selectedGiftIndex = GiftAdapter.getAudio_selected();
                break;
            case "store":
                selectedGiftIndex = GiftAdapter.getSelected();
                break;
        }
        // Only -1 counts as no selection; the first gift is then selected and page 0's grid
        // redrawn to show it.
        if (selectedGiftIndex == -1) {
            switch (type) {
                case "limo":
                    GiftAdapter.setLimo_selected(0);
                    break;
                case "audio":
                    GiftAdapter.setAudio_selected(0);
                    break;
                case "store":
                    GiftAdapter.setSelected(0);
                    break;
            }
            if (gridViews.size() > 0) {
                GiftAdapter adapter = (GiftAdapter) gridViews.get(0).getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
        // Null here means the stored index is out of range for this list, so the else branch falls
        // back to the first gift and page 0.
        GiftList.GiftItem giftItem = getSelectedGift();
        if (giftItem != null) {
            // A pack value of "1" gets its own send title; "0" and every other value get the same
            // other title.
            if ("0".equalsIgnoreCase(giftItem.getPack())) {
                if (giftPickerView != null) {
                    giftPickerView.setSendTitle("赠送");
                }
            } else if ("1".equalsIgnoreCase(giftItem.getPack())) {
                if (giftPickerView != null) {
                    giftPickerView.setSendTitle("购买");
                }
            } else {
                if (giftPickerView != null) {
                    giftPickerView.setSendTitle("赠送");
                }
            }
            List<Integer> sendNumber = giftItem.getSend_number();
            giftPickerView.setGiftReset(sendNumber);

        } else {
            switch (type) {
                case "limo":
                    GiftAdapter.setLimo_selected(0);
                    break;
                case "audio":
                    GiftAdapter.setAudio_selected(0);
                    break;
                case "store":
                    GiftAdapter.setSelected(0);
                    break;
            }
            GiftAdapter adapter = (GiftAdapter) gridViews.get(0).getAdapter();
            adapter.notifyDataSetChanged();
            resetGiftPager();

            if (giftPickerView != null) {
                giftPickerView.setSendTitle("赠送");
            }
        }
    }

    /**
     * Maps the stored selection to its page, for example index 9 to page 1, and jumps there
     * without animation.
     */
    private void resetGiftPager() {
        Integer pos = 0;
        switch (type) {
            case "limo":
                pos = GiftAdapter.getLimo_selected() / GIFT_PER_PAGE;
                break;
            case "audio":
                pos = GiftAdapter.getAudio_selected() / GIFT_PER_PAGE;
                break;
            case "store":
                pos = GiftAdapter.getSelected() / GIFT_PER_PAGE;
                break;
        }
        // The indicators are updated directly rather than left to the page-change listener.
        setCurGiftPage(pos);
        emotPager.setCurrentItem(pos, false);
    }


    /**
     * The intro is cleared on every page change; a tap, or onGiftSelected for a gift on the
     * visible page, sets it again.
     */
    private void setCurGiftPage(int page) {

        setCurPage(page, pageCount);
        giftPickerView.setGiftIntro("");
    }

    public AdapterView.OnItemClickListener giftListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position within the page -> index in the full gift list
            position += emotPager.getCurrentItem() * GIFT_PER_PAGE;
            // The slot becomes a list index from the visible page, for example slot 3 on page 2
            // becomes 19; indexes at or past the list size are ignored.
            if (position < giftItemList.size()) {
                GiftAdapter giftAdapter = (GiftAdapter) parent.getAdapter();
                int selected = -1;
                switch (type) {
                    case "limo":
                        selected = GiftAdapter.getLimo_selected();
                        break;
                    case "audio":
                        selected = GiftAdapter.getAudio_selected();
                        break;
                    case "store":
                        selected = GiftAdapter.getSelected();
                        break;
                }
                // Tapping the gift that is already selected does nothing, so its intro and send
                // numbers are not reset.
                if (selected == position) {
                    return;
                }
                if ("0".equalsIgnoreCase(giftItemList.get(position).getPack())) {
                    if (giftPickerView != null) {
                        giftPickerView.setSendTitle("赠送");
                        giftPickerView.setGiftIntro(giftItemList.get(position).getIntro());
                    }
                } else if ("1".equalsIgnoreCase(giftItemList.get(position).getPack())) {
                    if (giftPickerView != null) {
                        giftPickerView.setSendTitle("购买");
                        giftPickerView.setGiftIntro(giftItemList.get(position).getIntro());
                    }
                } else {
                    if (giftPickerView != null) {

                        giftPickerView.setSendTitle("赠送");
                        giftPickerView.setGiftIntro(giftItemList.get(position).getIntro());
                    }
                }
                List<Integer> send_number = giftItemList.get(position).getSend_number();

                // The old index is kept as the previous selection before the new one is stored;
                // when the two lie on different pages, the old page's grid is redrawn to drop its
                // highlight, for example moving from 3 to 12 redraws page 0, while the tapped page
                // is redrawn below.
                switch (type) {
                    case "limo":
                        GiftAdapter.setLimo_pre_selected(GiftAdapter.getLimo_selected());
                        GiftAdapter.setLimo_selected(position);
                        if (GiftAdapter.getLimo_pre_selected() != -1 && GiftAdapter.getLimo_pre_selected() / GIFT_PER_PAGE != GiftAdapter.getLimo_selected() / GIFT_PER_PAGE) {
                            Integer page = GiftAdapter.getLimo_pre_selected() / GIFT_PER_PAGE;
                            GiftAdapter adapter = (GiftAdapter) gridViews.get(page).getAdapter();
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case "audio":
                        GiftAdapter.setAudio_pre_selected(GiftAdapter.getAudio_selected());
                        GiftAdapter.setAudio_selected(position);
                        if (GiftAdapter.getAudio_pre_selected() != -1 && GiftAdapter.getAudio_pre_selected() / GIFT_PER_PAGE != GiftAdapter.getAudio_selected() / GIFT_PER_PAGE) {
                            Integer page = GiftAdapter.getAudio_pre_selected() / GIFT_PER_PAGE;
                            GiftAdapter adapter = (GiftAdapter) gridViews.get(page).getAdapter();
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case "store":
                        GiftAdapter.setPre_selected(GiftAdapter.getSelected());
                        GiftAdapter.setSelected(position);
                        if (GiftAdapter.getPre_selected() != -1 && GiftAdapter.getPre_selected() / GIFT_PER_PAGE != GiftAdapter.getSelected() / GIFT_PER_PAGE) {
                            Integer page = GiftAdapter.getPre_selected() / GIFT_PER_PAGE;
                            GiftAdapter adapter = (GiftAdapter) gridViews.get(page).getAdapter();
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }

                // The picker's send-number choices are replaced with the tapped gift's list.
                giftPickerView.setGiftReset(send_number);
                giftAdapter.notifyDataSetChanged();
            }

        }
    };

    @Override
    public void onGiftSelected(int position, String intro) {
        // Only a gift on the visible page may set the intro: position 10 applies while page 1 is
        // shown, not page 0.
        if (position / GIFT_PER_PAGE == emotPager.getCurrentItem()) {
            giftPickerView.setGiftIntro(intro);
        }
    }

    @Override
    public void onGiftSelected(int position, GiftList.GiftItem giftItem) {
        // Same page check as the intro callback, here passing the whole gift item to the picker.
        if (position / GIFT_PER_PAGE == emotPager.getCurrentItem()) {
            giftPickerView.setGiftItem(giftItem);
        }
    }

    /**
     * Serves the prebuilt grids as pages; the grids are owned by GiftView and only attached and
     * detached here.
     */
    private class GiftViewPaperAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page is reported before any list is shown; instantiateItem has no grid for it
            // and returns null.
            return pageCount == 0 ? 1 : pageCount;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @SuppressWarnings("deprecation")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            pageNumberLayout.setVisibility(View.VISIBLE);
            if (gridViews.size() > position) {

                // A grid can still sit in an earlier container because pages are rebuilt on each
                // change, and Android rejects adding a view that already has a parent, so the old
                // parent is emptied first.
                ViewParent parent = gridViews.get(position).getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeAllViews();
                }
                GridView giftView = gridViews.get(position);
                container.addView(gridViews.get(position));
                return giftView;
            }
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and re-create every page on
            // notifyDataSetChanged, so newly built grids replace the old ones.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page's key object is the grid view itself, so the identity check suffices.
            return view == object;
        }
    }
}
