/*
 * Splits a motion list into pages of eight, each a GridView with its own MotionAdapter, shows them
 * in a ViewPager, and keeps a row of indicator dots in step with the current page. A tap toggles
 * the shared selection held statically in MotionAdapter, redraws the affected grids, then sends
 * the motion to the room API through Volley, unless the previous motion is still within its
 * cooldown. The cooldown's start time and length are stored on the MotionDialogFragment reached
 * through the MotionPickerView, so they persist across the MotionView instances that each show()
 * creates. pagerIndex is static too, so a new instance reopens on the last page viewed.
 */
package com.pelvonor.chat.modules.session.motion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.MotionList;
import com.pelvonor.chat.modules.chatroom.fragment.MotionDialogFragment;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MotionView {
    private static final String TAG = "MotionView";
    public static final int GIFT_PER_PAGE = 8;
    private ViewPager emotPager;
    private List<MotionList.MotionItem> motionItemList;

    private ArrayList<GridView> gridViews = new ArrayList<>();
    private int pageCount;
    private MotionViewPaperAdapter pagerAdapter = new MotionViewPaperAdapter();
    /**
     * Static, so the last viewed page carries over to the next MotionView instance.
     */
    private static int pagerIndex = 0;
    private Context context;
    private LinearLayout pageNumberLayout;
    private MotionPickerView motionPickerView;

    public MotionView(Context context, ViewPager mCurPage, LinearLayout layout_scr_bottom, MotionPickerView motionPickerView) {
        this.context = context.getApplicationContext();
        this.pageNumberLayout = layout_scr_bottom;
        this.emotPager = mCurPage;
        this.motionPickerView = motionPickerView;
        // setOnPageChangeListener keeps a single listener, so this replaces the one set by any
        // earlier instance on the same pager.
        this.emotPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setCurGiftPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        this.emotPager.setAdapter(pagerAdapter);
        this.emotPager.setOffscreenPageLimit(1);
    }

    public void showMotionGridView(List<MotionList.MotionItem> giftList) {

        // With an empty list no grids are made, and the pager adapter still reports one page whose
        // instantiateItem adds nothing.
        if (giftList == null || giftList.size() == 0) {
            return;
        }
        this.motionItemList = giftList;

        // Example: 19 motions give ceil(19 / 8.0) = 3 pages, with adapters starting at 0, 8 and
        // 16.
        pageCount = (int) Math.ceil(giftList.size() / (float) GIFT_PER_PAGE);

        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) LayoutInflater.from(context).inflate(
                    R.layout.room_gift_grid_view, null);
            gridViews.add(gridView);
            gridView.setOnItemClickListener(motionListener);
            MotionAdapter giftAdapter = new MotionAdapter(context, motionItemList, i * GIFT_PER_PAGE);
            gridView.setAdapter(giftAdapter);
        }
        // Together with POSITION_NONE, this makes the pager drop and rebuild every page.
        pagerAdapter.notifyDataSetChanged();
        resetGiftPager();

    }


    private void resetGiftPager() {
        // Clamps a page carried over from an earlier, longer list: a stored index of 4 with 3
        // pages becomes 2.
        if (pagerIndex >= pageCount)
            pagerIndex = pageCount - 1;
        setCurGiftPage(pagerIndex);
        emotPager.setCurrentItem(pagerIndex, false);
    }

    private void setCurGiftPage(int index) {
        pagerIndex = index;
        setCurPage(index, pageCount);
    }


    /**
     * Reuses existing indicator children, hides any beyond maxPages, and adds 12x6 dp selector
     * dots when there are too few; only the dot at curIndex is marked selected. Example: 5
     * children and 3 pages show dots 0 to 2 and set 3 and 4 to GONE.
     */
    private void setCurPage(int curIndex, int maxPages) {
        int size = pageNumberLayout.getChildCount();
        for (int i = 0, len = Math.max(size, maxPages); i < len; i++) {
            ImageView iv;
            if (maxPages <= size) {
                if (i < maxPages) {
                    iv = (ImageView) pageNumberLayout.getChildAt(i);
                } else {
                    pageNumberLayout.getChildAt(i).setVisibility(View.GONE);
                    continue;
                }
            } else {
                if (i < size) {
                    iv = (ImageView) pageNumberLayout.getChildAt(i);
                } else {
                    iv = new ImageView(context);
                    Drawable drawable = context.getResources().getDrawable(
                            R.drawable.view_pager_indicator_selector);
                    iv.setImageDrawable(drawable);
                    pageNumberLayout
                            .addView(iv, OtherUtils.dpToPx(12), OtherUtils.dpToPx(6));
                }
            }
            iv.setId(i);
            iv.setSelected(i == curIndex);
            iv.setVisibility(View.VISIBLE);
        }

    }

    public AdapterView.OnItemClickListener motionListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int postion, long id) {
            // The absolute index comes from the pager's current page: position 3 on page 2 gives 3
            // + 2 * 8 = 19.
            int _index = postion + emotPager.getCurrentItem() * GIFT_PER_PAGE;
            if (_index < motionItemList.size()) {
                MotionAdapter adapter = (MotionAdapter) parent.getAdapter();
                int selected = _index;
                // Tapping the selected item again clears both the selection and the previous
                // selection.
                if (MotionAdapter.getSelected() == selected) {
                    MotionAdapter.setSelected(-1);
                    MotionAdapter.setPre_selected(-1);
                } else {
                    MotionAdapter.setPre_selected(MotionAdapter.getSelected());
                    MotionAdapter.setSelected(selected);
                    // The previous selection lay on another page, whose grid must be redrawn too.
                    if (MotionAdapter.getPre_selected() != -1 && MotionAdapter.getPre_selected() / GIFT_PER_PAGE != MotionAdapter.getSelected() / GIFT_PER_PAGE
                            && MotionAdapter.getPre_selected() / GIFT_PER_PAGE < gridViews.size()) {
                        int prePage = MotionAdapter.getPre_selected() / GIFT_PER_PAGE;
                        MotionAdapter adapterGrid = (MotionAdapter) gridViews.get(prePage).getAdapter();
                        adapterGrid.notifyDataSetChanged();
                    }
                }
                // The tapped page's grid is redrawn in both branches.
                adapter.notifyDataSetChanged();
                // The request is sent whether the tap selected or deselected the item.
                clickMotionItem(motionItemList.get(_index));
            }
        }
    };

    private void clickMotionItem(final MotionList.MotionItem motionItem) {
        // Refuse a new motion until the previous one has finished playing, plus a short margin
        if ((System.currentTimeMillis() - getMotionTime()) < getLength() + 500) {
            ToastUtils.getInstance().showToast(MyApplication.applicationContext, context.getString(R.string.pls_do_it_later));
            return;
        }
        // The stored length and time drive the next tap's check: with a length of 3000, another
        // tap is refused until 3500 ms after this one.
        setLength(Long.valueOf(motionItem.getLength()));
        setMotionTime(System.currentTimeMillis());
        // The picker dialog is closed before the request is queued.
        hideMotionView();
        String url = ApiUtils.getApiRoomMotion("&id=" + getRoomId() + "&motion_id=" + motionItem.getId());
        JsonObjectRequest request = new JsonObjectRequest(url,
                null, new Response.Listener<
                JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The response is logged only when showErrorCode returns false.
                    if (!MySingleton.showErrorCode(context, response)) {
                        Log.w(TAG, "onResponse: " + response.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(context, error);
            }
        });

        // Volley retry policy: 5000 ms timeout, up to 3 retries, backoff multiplier 1.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private Long getRoomId() {
        return Long.valueOf(RoomController.getInstance().getRoomManager().getRoomId());
    }

    private void hideMotionView() {
        if (getMotionDialogFragment() != null && getMotionDialogFragment().isAdded()) {
            getMotionDialogFragment().dismiss();
        }
    }

    /**
     * Without a fragment the time reads as 0, so the cooldown check passes.
     */
    private long getMotionTime() {
        if (getMotionDialogFragment() != null) {
            return getMotionDialogFragment().motionTime;
        } else {
            return 0;
        }
    }

    private long getLength() {
        if (getMotionDialogFragment() != null) {
            return getMotionDialogFragment().length;
        } else {
            return 0;
        }
    }

    private void setMotionTime(long motionTime) {
        if (getMotionDialogFragment() != null) {
            getMotionDialogFragment().motionTime = motionTime;
        }
    }

    private void setLength(long length) {
        if (getMotionDialogFragment() != null) {
            getMotionDialogFragment().length = length;
        }
    }

    /**
     * The fragment is looked up through the picker on each call rather than cached.
     */
    private MotionDialogFragment getMotionDialogFragment() {
        MotionDialogFragment fragment = null;
        if (motionPickerView != null) {
            fragment = motionPickerView.getMotionDialogFragment();
        }
        return fragment;
    }

    private class MotionViewPaperAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reports at least one page, even before any list is shown.
            return pageCount == 0 ? 1 : pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so notifyDataSetChanged destroys and recreates all of
            // them.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView gridView = null;
            pageNumberLayout.setVisibility(View.VISIBLE);
            // Returns null when no grid exists for the position, as with an empty list.
            if (gridViews.size() > position) {
                gridView = gridViews.get(position);
                container.addView(gridViews.get(position));
            }
            return gridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the grid added in instantiateItem; the grid itself stays in gridViews for
            // reuse.
            container.removeView((View) object);
        }
    }
}
