/*
 * Bottom-aligned dialog where the user types a skill text, picks a gift from a paged grid and
 * submits both. onCreateDialog wires the views and starts two requests. The first returns the gift
 * list, which setData turns into ViewPager pages of eight. The second returns suggested texts for
 * the recommendation grid. Tapping a gift stores its overall index in mDefaultSelected and redraws
 * the affected pages. setfinish posts the text with that gift's id; on success it dismisses the
 * dialog and either calls the OnUpdateListener passed to show or opens MyPerformanceDialog and
 * refreshes the room user list. setCurPage keeps the page indicator row in step with the pager.
 */
package com.pelvonor.chat.modules.room.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.modules.im.Interface.OnItemTouchListener;
import com.pelvonor.chat.modules.room.adapter.PreformRecommendAdapter;
import com.pelvonor.chat.modules.room.adapter.SettingPerformanceAdapter;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SettingPerformanceDialog extends AppCompatDialogFragment implements View.OnClickListener, PreformRecommendAdapter.PreformRecommendClick {
    /**
     * Gifts per pager page; each page's adapter gets the page index times this as its starting
     * offset into mList.
     */
    public static final int GIFT_PER_PAGE = 8;
    private List<GiftList.GiftItem> mList;
    private Dialog dialog;
    private EditText mEditText;
    private GiftViewPaperAdapter mPagerAdapter;
    /**
     * Number of gift pages, computed in setData; it stays 0 until the gift list has arrived.
     */
    private int pageCount;
    private LinearLayout pageNumberLayout;
    private ViewPager mViewPager;
    /**
     * One RecyclerView per gift page, held in page order, so the list index is the page index; the
     * pager adapter and the click handler both look pages up here.
     */
    private ArrayList<RecyclerView> mViewList = new ArrayList<>();
    private RecyclerView recommend_recycleview;
    private PreformRecommendAdapter preformRecommendAdapter;
    private LinearLayout preform_recommend_layout;
    private ImageView perform_iv;
    private ConstraintLayout click_layout;
    private LinearLayout recycle_layout;

    /**
     * Exposes the selected gift's index into the whole list, not into a page.
     */
    public int getDefaultSelected() {
        return mDefaultSelected;
    }

    /**
     * Index into mList, starting at the first gift; setfinish sends the id of the gift at this
     * index.
     */
    private int mDefaultSelected = 0;//默认选中项
    /**
     * Page that held the previous selection, so its grid can be redrawn when the selection moves
     * to another page.
     */
    private int mLastSelectedPage = 0;//上一个选中项

    public interface OnUpdateListener{
         void onUpdate();
    }

    /**
     * Set only by show(manager, tag, listener); when it is null, setfinish falls back to opening
     * MyPerformanceDialog.
     */
    private OnUpdateListener onUpdateListener;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), 0);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_setting_performance);
        // A transparent background, no decor padding, bottom gravity and full width make the
        // dialog sit at the bottom edge across the screen.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.giftDialogAnim);
        }
        click_layout=dialog.findViewById(R.id.click_layout);
        recycle_layout=dialog.findViewById(R.id.recycle_layout);
        recommend_recycleview = dialog.findViewById(R.id.recommend_recycleview);
        preform_recommend_layout = dialog.findViewById(R.id.preform_recommend_layout);
        perform_iv = dialog.findViewById(R.id.perform_iv);
        pageNumberLayout = dialog.findViewById(R.id.layout_scr_bottom);
        mViewPager = dialog.findViewById(R.id.gift_viewpager);
        mEditText = dialog.findViewById(R.id.dialog_editext);
        // A tap on root dismisses the dialog; taps on the edit text and on click_layout only
        // collapse the recommendation list (see onClick).
        preform_recommend_layout.setOnClickListener(this);
        dialog.findViewById(R.id.root).setOnClickListener(this);
        click_layout.setOnClickListener(this);
        mEditText.setOnClickListener(this);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        dialog.findViewById(R.id.dialog_finish).setOnClickListener(this);
        // The adapter must exist before the gift response can reach setData, which calls
        // notifyDataSetChanged on it.
        mPagerAdapter = new GiftViewPaperAdapter();
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Keeps the indicator row in step with swipes.
                setCurPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(1);
        // The gift request is asynchronous, so the pages are built later, when its response
        // arrives.
        initGiftData();
        recommend_recycleview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        preformRecommendAdapter = new PreformRecommendAdapter(getActivity());
        preformRecommendAdapter.setmPreformRecommendClick(this);
        recommend_recycleview.setAdapter(preformRecommendAdapter);
        // initData fills preformRecommendAdapter, so it has to come after that adapter is created
        // just above.
        initData();
        return dialog;
    }


    public void show(FragmentManager manager, String tag, OnUpdateListener onUpdateListener) {
        // Stored before showing so that setfinish can reach it after a successful submit.
        this.onUpdateListener=onUpdateListener;
        super.show(manager, tag);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root:
                hideInputMethod();
                dismiss();
                break;
            case R.id.preform_recommend_layout:
                // Toggles the recommendation list; the arrow shows the down icon when the list is
                // hidden and the up icon when it is shown.
                if(recycle_layout.getVisibility()== View.VISIBLE){
                    recycle_layout.setVisibility(View.GONE);
                    perform_iv.setImageResource(R.drawable.icon_xialajiantou_xia_red);
                }else {
                    recycle_layout.setVisibility(View.VISIBLE);
                    perform_iv.setImageResource(R.drawable.icon_xialajiantou_shang_red);
                }
                break;
            case R.id.dialog_finish:
                setfinish();
                break;
            case R.id.dialog_editext:
                // Tapping the text field only collapses the list and never opens it.
                if(recycle_layout.getVisibility()== View.VISIBLE){
                    recycle_layout.setVisibility(View.GONE);
                    perform_iv.setImageResource(R.drawable.icon_xialajiantou_xia_red);
                }
                break;
            case R.id.click_layout:
                if(recycle_layout.getVisibility()== View.VISIBLE){
                    recycle_layout.setVisibility(View.GONE);
                    perform_iv.setImageResource(R.drawable.icon_xialajiantou_xia_red);
                }
                break;
        }
    }


    private void showInputMethod() {
        if (mEditText != null) {
            // Focus is requested first because showSoftInput acts on the view that should receive
            // input.
            mEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(mEditText, 0);
            }
        }
    }

    public void hideInputMethod() {
        if (mEditText != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Uses the edit text's window token to close the keyboard, then clears focus.
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
            mEditText.clearFocus();
        }
    }

    private void setfinish() {
        // Blank or whitespace-only text stops here with a toast; the trimmed text is what gets
        // sent.
        if (mEditText.getText().toString().trim().isEmpty()) {
            ToastUtils.getInstance().showToast(getActivity(), getResources().getString(R.string.setting_performance_edit));
            return;
        }
        // Requires the gift list to be loaded and the selection to be in range; otherwise nothing
        // is sent and no message is shown.
        if (mList != null && mDefaultSelected<mList.size()) {
            final Map<String, String> kwargs = new HashMap<>();
            kwargs.put("content", mEditText.getText().toString().trim());
            kwargs.put("gift_id", mList.get(mDefaultSelected).getId());
            String url = ApiUtils.getApiUserCreateSkill();
            NormalPostRequest normalPostRequest = new NormalPostRequest(url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        // The dialog goes on only when showErrorCode returns false for this
                        // response.
                        if (!MySingleton.showErrorCode(getActivity(), jsonObject)) {
                            String msg = jsonObject.optString("msg");
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.getInstance().showToast(getActivity(), msg);
                            }
                            dismiss();
                           // A caller that passed a listener refreshes itself; otherwise the
                           // performance list dialog is opened and the room user list reloads its
                           // performance data.
                           if(onUpdateListener!=null){
                               onUpdateListener.onUpdate();
                           }else {
                               MyPerformanceDialog mMyPerformanceDialog = new MyPerformanceDialog();
                               if (getActivity() != null) {
                                   mMyPerformanceDialog.show(getActivity().getSupportFragmentManager(), "");
                               }
                               RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getRoomUserList().initPerformance();
                           }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                }
            }, kwargs);
            // 5 s initial timeout with 3 retries; in Volley a backoff multiplier of 1 doubles the
            // timeout on each retry: 5, 10, 20, 40 s.
            normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
            MySingleton.getInstance().addToRequestQueue(normalPostRequest);
        }

    }


    private void initGiftData() {
        // The gift-list request code gets created_from=skill appended as an extra query parameter.
        String url = ApiUtils.getApiUserInfo(GiftList.REQUEST_CODE+"&created_from=skill");
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (!MySingleton.showErrorCode(getActivity(), jsonObject)) {
                        GiftList giftList = JSON.parseObject(jsonObject.toString(), GiftList.class);
                        if (giftList != null) {
                            // Replaces mList with the fetched gifts, and setData then builds the
                            // pages from it.
                            mList = giftList.getGift_list();
                            setData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }


    public void setData() {
        // A null or empty list leaves the pager on its single placeholder page, since getCount
        // returns 1 while pageCount is 0.
        if (mList == null || mList.size() == 0) {
            return;
        }
        // Rounds up so that a partial last page still gets a page: 17 gifts give ceil(2.125) = 3
        // pages with offsets 0, 8 and 16.
        pageCount = (int) Math.ceil(mList.size() / (float) GIFT_PER_PAGE);
        for (int i = 0; i < pageCount; i++) {
            // Copied into a final local so each page's click handler knows which page it belongs
            // to.
            final int finalI = i;
            RecyclerView mRecyclerView = (RecyclerView) LayoutInflater.from(getActivity()).inflate(R.layout.room_setting_performance_view, null, false);
            SettingPerformanceAdapter adapter = new SettingPerformanceAdapter(SettingPerformanceDialog.this, getActivity(), mList, i * GIFT_PER_PAGE);
            mRecyclerView.addOnItemTouchListener(new OnItemTouchListener(mRecyclerView) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                    // Converts the page-local position into a list index: page 1, position 3 gives
                    // 11, and 11 / 8 = 1, which is the clicked page again.
                    mDefaultSelected = finalI * GIFT_PER_PAGE + position;
                    int nowSelectedPage = mDefaultSelected / GIFT_PER_PAGE;
                    RecyclerView nowSelectedView = mViewList.get(nowSelectedPage);
                    RecyclerView.Adapter adapter1 = nowSelectedView.getAdapter();
                    if (adapter1 != null) {
                        adapter1.notifyDataSetChanged();
                    }

                    // When the selection moves to another page, the old page is redrawn as well so
                    // that its grid no longer shows the previous selection.
                    if (mLastSelectedPage != nowSelectedPage) {
                        RecyclerView lastSelectedView = mViewList.get(mLastSelectedPage);
                        RecyclerView.Adapter adapter = lastSelectedView.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mLastSelectedPage = nowSelectedPage;
                    }
                }

                @Override
                public void onLongItemClick(RecyclerView.ViewHolder viewHolder, int position) {

                }
            });
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            mRecyclerView.setAdapter(adapter);
            mViewList.add(mRecyclerView);
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page and replaces the
        // placeholder with the new grids.
        mPagerAdapter.notifyDataSetChanged();
        setCurPage(0);
    }

    private void setCurPage(int position) {
        // Reuses existing indicator views, hides surplus ones and creates missing ones: with 2
        // existing and 3 pages, indicators 0 and 1 are reused and 2 is added.
        int oldPageCount = pageNumberLayout.getChildCount();
        int loopCount = Math.max(oldPageCount, pageCount);
        for (int i = 0; i < loopCount; i++) {
            ImageView indicatorButton;
            // When there are fewer pages than indicators, the extra indicators are hidden rather
            // than removed, so they can be reused later.
            if (pageCount <= oldPageCount) {
                if (i >= pageCount) {
                    pageNumberLayout.getChildAt(i).setVisibility(View.GONE);
                    continue;
                } else {
                    indicatorButton = (ImageView) pageNumberLayout.getChildAt(i);
                }
            } else {
                if (i < oldPageCount) {
                    indicatorButton = (ImageView) pageNumberLayout.getChildAt(i);
                } else {
                    // A new indicator is 10 by 4 dp and uses a selector drawable, so setSelected
                    // below switches its look.
                    indicatorButton = new ImageView(getActivity());
                    indicatorButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.view_pager_indicator_selector));
                    pageNumberLayout.addView(indicatorButton, OtherUtils.dpToPx(10), OtherUtils.dpToPx(4));
                }
            }
            indicatorButton.setId(i);
            // Only the indicator at the current page index is marked selected; all others are
            // cleared.
            indicatorButton.setSelected(i == position);
            indicatorButton.setVisibility(View.VISIBLE);
        }
    }

    private class GiftViewPaperAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reports at least one page so the pager has something to show before the gifts load.
            return pageCount == 0 ? 1 : pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            pageNumberLayout.setVisibility(View.VISIBLE);
            // Returns null for a position without a built grid, which is the placeholder page
            // before data arrives.
            if (mViewList.size() > position) {
                // A view can have only one parent, so whatever container still holds this page is
                // emptied before it is added here.
                ViewGroup parent = (ViewGroup) mViewList.get(position).getParent();
                if (parent != null)
                    parent.removeAllViews();
                RecyclerView view = mViewList.get(position);
                container.addView(mViewList.get(position));
                return view;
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
            // POSITION_NONE makes the pager drop and re-instantiate every page on each
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

    }

    private void initData() {
        if (getActivity() == null) {
            return;
        }
        String checkTagDayUrl = ApiUtils.getApiUserInfo("default_skill_list");
        JsonObjectRequest jsonObjectRequestCheck = new JsonObjectRequest(checkTagDayUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expects a JSON array of strings under default_skill_list; if the key is
                    // missing, getString throws and the catch skips the update.
                    List<String> datalist = JSON.parseArray(response.getString("default_skill_list"), String.class);
                    if (datalist != null && !datalist.isEmpty()) {
                        preformRecommendAdapter.addAll(datalist);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        jsonObjectRequestCheck.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequestCheck);
    }

    @Override
    public void RecommendClick(String mRecommend) {
        // Choosing a suggestion replaces the typed text and collapses the list, with the arrow set
        // back to its down icon.
        mEditText.setText(mRecommend);
        recycle_layout.setVisibility(View.GONE);
        perform_iv.setImageResource(R.drawable.icon_xialajiantou_xia_red);
    }
}
