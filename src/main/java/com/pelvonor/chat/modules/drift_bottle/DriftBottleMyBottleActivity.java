/*
 * Shows the user's own drift bottles in a paged, pull-to-refresh list loaded from the bottle-list
 * API through the shared Volley queue. onCreate wires the views and starts the first load.
 * refreshOnlineCount fetches page mPage, and its callbacks fill the adapter and end in
 * setListLoadComplete, which hides the loaders and calls updateState. updateState switches between
 * the list and the empty view, and sets the top-right icon, from the adapter's item count. A long
 * press deletes one bottle through deleteBottle. deleteAllBottle clears every bottle, is public,
 * and is not called from within this class.
 */
package com.pelvonor.chat.modules.drift_bottle;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.http.FastJsonRequest;
import com.pelvonor.chat.http.HttpListenerWithHeaders;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.MyBottle;
import com.pelvonor.chat.modules.drift_bottle.adapter.DriftBottleMyAdapter;
import com.pelvonor.chat.modules.drift_bottle.widget.DriftBottleDeleteAllDialog;
import com.pelvonor.chat.modules.drift_bottle.widget.DriftBottleMyBottleDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.util.Map;

import org.json.JSONObject;

public class DriftBottleMyBottleActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = DriftBottleMyBottleActivity.class.getSimpleName();
    private DriftBottleMyAdapter mMyBottleAdapter;
    private LRecyclerView mMyBottleRecycleView;
    /**
     * One-based page index. Load-more increments it before the request, refresh resets it to 1,
     * and a failed request rolls it back.
     */
    private int mPage = 1;
    /**
     * Loading row inside the list footer, shown only while a page after the first is loading.
     */
    private LinearLayout mBootView;
    private View mInflate;
    private ImageView mCleanBottle;
    /**
     * Empty-state view, shown instead of the list whenever the adapter has no items.
     */
    private RelativeLayout mNoBottle;
    /**
     * Chooses day or night styling here and in the dialogs this activity opens.
     */
    private boolean isDayTime;
    /**
     * Frame animation of the full-screen loader, started and stopped by loadingView.
     */
    private AnimationDrawable mDrawable;
    private View viewLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_drift_bottle);
        hideStatusBar();
        String bg = null;
        if (getIntent() != null) {
            // The extra key is spelled "isDaytime". When the extra is absent, the current time
            // state from OtherUtils is used.
            isDayTime = getIntent().getBooleanExtra("isDaytime", OtherUtils.getTimeState());
            bg = getIntent().getStringExtra("bg");
        } else {
            isDayTime = OtherUtils.getTimeState();
        }

        View topLine = findViewById(R.id.top_line);
        // The status bar is hidden, so on KitKat and later the top_line spacer is given the status
        // bar's height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topLine.getLayoutParams();
            layoutParams.height = ScreenUtil.getStatusBarHeight(this);
            topLine.setLayoutParams(layoutParams);
        }

        // back button
        findViewById(R.id.back_btn).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.drift_bottle_mine));
        mCleanBottle = (ImageView) findViewById(R.id.top_right_img);

        mNoBottle = (RelativeLayout) findViewById(R.id.my_bottle_nodata);
        mMyBottleRecycleView = (LRecyclerView) findViewById(R.id.my_bottle_recycleview);
        viewLoading = findViewById(R.id.my_bottle_loading);
        // The cast requires iv_loading's background to be an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        mDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_loading)).getBackground();
        // Turning off change animations keeps rows from cross-fading when deleteBottle calls
        // notifyDataSetChanged.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) mMyBottleRecycleView.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);
        simpleItemAnimator.setChangeDuration(0);
        mMyBottleRecycleView.setHasFixedSize(true);
        mMyBottleRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mMyBottleAdapter = new DriftBottleMyAdapter(this);
        // The LRecyclerViewAdapter wrapper supplies the refresh header, load-more and footer
        // support around the bottle adapter.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mMyBottleAdapter);
        mMyBottleRecycleView.setAdapter(lRecyclerViewAdapter);
        // The content root is passed only so the footer gets layout params. With attachToRoot
        // false, it is added solely through addFooterView.
        mInflate = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_footer_loading, ((ViewGroup) findViewById(android.R.id.content)), false);
        mBootView = (LinearLayout) mInflate.findViewById(R.id.ll_loading_view);
        lRecyclerViewAdapter.addFooterView(mInflate);
        findViewById(R.id.rightBtn).setOnClickListener(this);
        // Listeners are attached before refreshOnlineCount starts the first load, which uses mPage
        // 1.
        setFresh();
        setItemClick(lRecyclerViewAdapter);
        setDeleteState();
        refreshOnlineCount();
        if (bg != null)
            OtherUtils.displayImage(DriftBottleMyBottleActivity.this, bg, ((ImageView) findViewById(R.id.my_bottle_bg)));
        // Night mode swaps in a white back icon and white title text, and uses the night
        // background for both the list and the empty view.
        if (!isDayTime) {
            ((ImageView) findViewById(R.id.top_left_img)).setImageDrawable(getResources().getDrawable(R.drawable.icon_back_bai));
            title.setTextColor(getResources().getColor(R.color.white));
            mMyBottleRecycleView.setBackgroundResource(R.drawable.drift_bottle_content_night_bg);
            mNoBottle.setBackgroundResource(R.drawable.drift_bottle_content_night_bg);
        }
    }

    private void setFresh() {
        mMyBottleRecycleView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response clear the adapter, so a refresh replaces
                // the list rather than appending to it.
                mPage = 1;
                refreshOnlineCount();
            }
        });
        mMyBottleRecycleView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: on page 1, load-more requests page 2. If that request fails, the error
                // handler sets mPage back to 1, and the next load-more asks for page 2 again.
                mPage++;
                refreshOnlineCount();
            }
        });
    }

    private void setItemClick(final LRecyclerViewAdapter adapter) {
        if (adapter == null)
            return;
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Skips the dialog when the adapter returns no item for the clicked position.
                if (mMyBottleAdapter.getItem(position) == null)
                    return;
                new DriftBottleMyBottleDialog(DriftBottleMyBottleActivity.this, mMyBottleAdapter.getItem(position).getContent(), isDayTime).show();
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                // The delete action uses the position captured at long-press time. Cancel only
                // closes the shared PopMenuView.
                PopMenuView.getInstance().addMenu(getString(R.string.drift_bottle_delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMyBottleAdapter.getItem(position) == null)
                            return;
                        deleteBottle(mMyBottleAdapter.getItem(position).getId(), position);
                    }
                }).addMenu(getString(R.string.drift_bottle_cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopMenuView.getInstance().close(DriftBottleMyBottleActivity.this);
                    }
                }).show(DriftBottleMyBottleActivity.this);
            }
        });
    }

    private void setDeleteState() {
        // Picks icon_lantong while the list has items and icon_shanchu when it is empty.
        mCleanBottle.setImageDrawable(mMyBottleAdapter.getItemCount() > 0 ? getResources().getDrawable(R.drawable.icon_lantong) : getResources().getDrawable(R.drawable.icon_shanchu));
    }

    private void refreshOnlineCount() {
        // The full-screen loader appears only while the list is empty. Later pages show the footer
        // row instead.
        if (mMyBottleAdapter.getItemCount() == 0)
            loadingView(true);
        if (mPage != 1)
            mBootView.setVisibility(View.VISIBLE);
        StringBuilder stringBuilder = new StringBuilder();
        // Only the "&page=N" query fragment is built here; ApiUtils adds it to the bottle-list
        // URL.
        stringBuilder.append("&page=" + mPage);
        String url = ApiUtils.getApiBottleList(stringBuilder.toString());
        FastJsonRequest<MyBottle> mRequest = new FastJsonRequest(url, MyBottle.class, new HttpListenerWithHeaders<MyBottle>() {
            @Override
            public void onResponse(MyBottle response, Map<String, String> headers) {
                // Page 1 clears old items first, so that page always ends up holding fresh data.
                if (mPage == 1)
                    mMyBottleAdapter.clear();
                // A null response leaves the current items in place but still ends the loading
                // state.
                if (response != null)
                    mMyBottleAdapter.addAllOnlineNumber(response.getData());
                setListLoadComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Undoes the load-more increment so the failed page can be requested again. Page 1
                // is never decremented.
                if (mPage != 1)
                    mPage--;
                setListLoadComplete();
                Log.e(TAG, "-------------refreshOnlineCount--------onErrorResponse------");
            }
        });
        // Requests time out after 5000 ms with up to 3 retries and a backoff multiplier of 1.0.
        mRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.rightBtn:
                // The delete-all dialog opens only when there is something to delete. There is no
                // default case, so clicks on other views do nothing.
                if (mMyBottleAdapter.getItemCount() > 0)
                    new DriftBottleDeleteAllDialog(DriftBottleMyBottleActivity.this).show();
        }
    }

    /**
     * A null request body makes Volley send this as a GET. The list is cleared locally only after
     * the server confirms.
     */
    public void deleteAllBottle() {
        String url = ApiUtils.getApiBottleClear();
        JsonObjectRequest mRequest = new JsonObjectRequest(
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // Only a "status" of exactly "ok" counts as success. Any other status
                            // shows no toast and changes nothing. A JSON exception shows the
                            // failure toast.
                            if (jsonObject.has("status") && jsonObject.getString("status").equals("ok")) {
                                ToastUtils.getInstance().showToast(DriftBottleMyBottleActivity.this, getResources().getString(R.string.drift_bottle_delete_success));
                                // The list is emptied without refetching, and updateState then
                                // shows the empty view and switches the icon.
                                mMyBottleAdapter.clear();
                                updateState();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.getInstance().showToast(DriftBottleMyBottleActivity.this, getResources().getString(R.string.drift_bottle_delete_fail));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        ToastUtils.getInstance().showToast(DriftBottleMyBottleActivity.this, getResources().getString(R.string.drift_bottle_delete_fail));
                    }
                });
        mRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(mRequest);
    }

    private void deleteBottle(int id, final int postion) {
        // The bottle id is passed as an "&id=" query fragment.
        String url = ApiUtils.getApiBottleDelete("&id=" + id);
        JsonObjectRequest mRequest = new JsonObjectRequest(
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.has("status") && jsonObject.getString("status").equals("ok")) {
                                ToastUtils.getInstance().showToast(DriftBottleMyBottleActivity.this, getResources().getString(R.string.drift_bottle_delete_success));
                                // Removes the row at the long-pressed position, then redraws the
                                // whole list rather than animating only that row.
                                mMyBottleAdapter.delete(postion);
                                mMyBottleAdapter.notifyDataSetChanged();
                                updateState();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.getInstance().showToast(DriftBottleMyBottleActivity.this, getResources().getString(R.string.drift_bottle_delete_fail));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        ToastUtils.getInstance().showToast(DriftBottleMyBottleActivity.this, getResources().getString(R.string.drift_bottle_delete_fail));
                    }
                });
        mRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(mRequest);
    }


    /**
     * Runs on both success and error, so the full-screen loader, the pull-to-refresh header and
     * the footer row all stop whatever the outcome.
     */
    private void setListLoadComplete() {
        loadingView(false);
        updateState();
        mMyBottleRecycleView.refreshComplete();
        if (mBootView.getVisibility() == View.VISIBLE)
            mBootView.setVisibility(View.GONE);
    }

    /**
     * Shared by loading and by both delete paths, so the icon and the empty view always follow the
     * current item count.
     */
    private void updateState() {
        setDeleteState();
        if (mMyBottleAdapter.getItemCount() == 0) {
            // The visibility checks call setVisibility only when the state actually changes.
            if (mNoBottle.getVisibility() != View.VISIBLE)
                mNoBottle.setVisibility(View.VISIBLE);
            if (mMyBottleRecycleView.getVisibility() != View.GONE)
                mMyBottleRecycleView.setVisibility(View.GONE);
        } else {
            if (mNoBottle.getVisibility() != View.GONE)
                mNoBottle.setVisibility(View.GONE);
            if (mMyBottleRecycleView.getVisibility() != View.VISIBLE)
                mMyBottleRecycleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When mDrawable is null, only the view's visibility changes and no animation runs.
     */
    private void loadingView(boolean show) {
        viewLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        if (mDrawable != null) {
            if (show) {
                mDrawable.start();
            } else {
                mDrawable.stop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar style is applied on every resume and takes isDayTime as an argument.
        setStatusBarStyle(R.color.white, true, isDayTime);
    }
}
