/*
 * Fetches the room activity list from the server, splits it into pages of six entries and shows
 * those pages in the given ViewPager. Each page is a GridView backed by a GiftActionAdapter over
 * the same shared list. showGifts triggers the fetch until one succeeds, and after that it only
 * restores the remembered page. A missing, empty or failed response replaces the pages with a
 * single placeholder grid saying there are no activities. The pager adapter reads pageCount and
 * gridViews, which the fetch callback rewrites before calling notifyDataSetChanged.
 */
package com.pelvonor.chat.modules.session.gift.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.GiftActionList;
import com.pelvonor.chat.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftActionView {

    private Context context;
    private ViewPager emotPager;

    public List<GiftActionList.RoomActivityBean> actionItemList = new ArrayList<>();

    private int pageCount;
    /**
     * Static, so the last selected page carries over into new instances of this view.
     */
    private static int pagerIndex;
    private GiftViewPaperAdapter pagerAdapter = new GiftViewPaperAdapter();
    /**
     * Becomes true only after a response parses with a non-null list, so after a failure the next
     * showGifts fetches again.
     */
    private boolean isDataInitialized = false;
    /**
     * Pages built by showGiftGridView or setEmpty, indexed by pager position.
     */
    ArrayList<GridView> gridViews = new ArrayList<>();

    private final String created_in;

    public GiftActionView(Context context, ViewPager mCurPage, String created_in) {
        this.context = context;
        this.emotPager = mCurPage;
        this.created_in = created_in;
        // Records each page the user lands on so that resetGiftPager can return to it.
        emotPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                GiftActionView.pagerIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        emotPager.setAdapter(pagerAdapter);
        emotPager.setOffscreenPageLimit(1);
    }

    public void showGifts() {
        if (!isDataInitialized) {
            initData();
        } else {
            resetGiftPager();
        }
    }

    private void showGiftGridView() {
        // Ceiling of the item count over six, matching GIFT_PER_PAGE: 13 items give 3 pages
        // starting at indexes 0, 6 and 12.
        pageCount = (int) Math.ceil(actionItemList.size() / 6F);
        gridViews.clear();
        for (int i = 0; i < pageCount; i++) {
            GridView view = (GridView) LayoutInflater.from(context).inflate(R.layout.room_gift_action_view, null);
            gridViews.add(view);
            // Every adapter shares actionItemList itself and differs only in its start offset.
            view.setAdapter(new GiftActionAdapter(context, actionItemList, i * GiftActionView.GIFT_PER_PAGE, created_in));
        }
        pagerAdapter.notifyDataSetChanged();
        resetGiftPager();
    }

    private void resetGiftPager() {
        // Clamps the remembered page to the last existing one, e.g. index 4 with 3 pages becomes
        // 2, so a shorter list still lands on a valid page.
        int tempPagerIndex = pagerIndex >= pageCount ? pageCount - 1 : pagerIndex;
        pagerIndex = tempPagerIndex;
        // Passing false jumps to the page without the scroll animation.
        emotPager.setCurrentItem(tempPagerIndex, false);
    }

    private void initData() {
        if (isDataInitialized) {
            return;
        }
        pageCount = 0;
        String strUrl = ApiUtils.getApiUserInfo("room_activity");

        JsonObjectRequest json_request = new JsonObjectRequest(strUrl, null, response -> {
            try {
                // Parses the body with fastjson into GiftActionList and takes its room_activity
                // list.
                GiftActionList data = JSON.parseObject(response.toString(), GiftActionList.class);
                List<GiftActionList.RoomActivityBean> gifts = data.getRoom_activity();
                if (gifts == null) {
                    setEmpty();
                    return;
                }
                // The list is refilled in place rather than replaced, because the adapters hold a
                // reference to this same list object.
                if (actionItemList != null) {
                    actionItemList.clear();
                    actionItemList.addAll(gifts);
                }
                if (gifts.size() > 0) {
                    showGiftGridView();
                } else {
                    setEmpty();
                }
                isDataInitialized = true;
            } catch (Exception e) {
                // A parse failure is only logged; the pager keeps what it showed and the flag
                // stays false.
                e.printStackTrace();
            }
        }, error -> {
            error.printStackTrace();
            setEmpty();
        });

        // Uses a 5000 ms initial timeout, at most 3 retries and a backoff multiplier of 1.0, so
        // each retry doubles the timeout: 5000, 10000, 20000, 40000 ms.
        json_request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(json_request);
    }

    private void setEmpty() {
        // Builds one page holding a single-column grid with one cell that shows the no-activities
        // message.
        pageCount = 1;
        gridViews.clear();
        GridView view = (GridView) LayoutInflater.from(context).inflate(R.layout.room_gift_grid_view, null);
        gridViews.add(view);
        view.setNumColumns(1);
        view.setAdapter(new BaseAdapter() {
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
                TextView textView = convertView.findViewById(R.id.text);
                textView.setText(R.string.text_no_activities);
                return convertView;
            }
        });

        pagerAdapter.notifyDataSetChanged();
        resetGiftPager();
    }

    public static final int GIFT_PER_PAGE = 6;

    private class GiftViewPaperAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reports one page even before any grid exists, so the pager always has a page.
            return pageCount == 0 ? 1 : pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // Positions with no built grid yet, such as the single page counted while pageCount is
            // 0, return null.
            if (gridViews.size() > position) {
                GridView gridView = gridViews.get(position);
                view = gridView;
                container.addView(gridViews.get(position));
            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and re-instantiate every page on
            // notifyDataSetChanged, so the rebuilt gridViews replace the old ones.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
