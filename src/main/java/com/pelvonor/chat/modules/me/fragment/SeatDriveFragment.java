/*
 * Shows the entries of the limo list endpoint as a two-column list with pull-to-refresh and
 * load-more, fetched page by page. initView sets up the list and its footer spinner, then calls
 * initData. onRefresh resets mPage to 1 and onLoadMore advances it, each before calling initData.
 * Page 1 replaces the adapter's contents while later pages append to them, and a failed or empty
 * later page steps mPage back. A local "buyCar" broadcast reloads the list from page 1.
 */
package com.pelvonor.chat.modules.me.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.SeatDrive;
import com.pelvonor.chat.modules.me.adapter.SeatDriveAdapter;
import com.pelvonor.chat.utils.ApiUtils;

import org.json.JSONObject;

public class SeatDriveFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {

    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Item counts come from this inner adapter, so the footer held by mLRecyclerViewAdapter is
     * never counted.
     */
    private SeatDriveAdapter mSeatDriveAdapter;
    private LinearLayout ll_loading_view;
    private View mFooterView;

    /**
     * Page to request next, starting at 1; it never goes below 1 because rollbacks skip page 1.
     */
    private int mPage = 1;
    /**
     * Set in onCreateView and read in onDestroyView.
     */
    BroadcastReceiver buyCarReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered as the same instance in onDestroyView, which ties the
        // listener to the view's lifetime.
        buyCarReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onRefresh();
            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(buyCarReceiver, new IntentFilter("buyCar"));
        return createView(R.layout.fragment_seat_drive, inflater, container, savedInstanceState);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(buyCarReceiver);
    }
    @Override
    protected void initView() {
        super.initView();

        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        mSeatDriveAdapter = new SeatDriveAdapter(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mSeatDriveAdapter);
        // Two columns per row.
        mLRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        ((SimpleItemAnimator)mLRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mLRecyclerView.setHasFixedSize(true);

        // The footer comes after all items in the wrapper adapter; its spinner shows only while
        // later pages load.
        mFooterView = View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading, null);
        ll_loading_view = (LinearLayout) mFooterView.findViewById(R.id.ll_loading_view);
        mLRecyclerViewAdapter.addFooterView(mFooterView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_loading_view.setLayoutParams(layoutParams);
        mLRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
            }

            @Override
            public void onScrollStateChanged(int state) {
                // Fresco's image pipeline is paused while the list is dragged or settling and
                // resumed at idle, so image requests wait until scrolling ends.
                switch (state) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Fresco.getImagePipeline().resume();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Fresco.getImagePipeline().pause();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Fresco.getImagePipeline().pause();
                        break;
                }
            }

        });

        // This is the start-up load, since lazyLoad does nothing.
        initData();
    }



    private void initData() {
        // The full-screen loader shows only when the list is empty; a later page shows the footer
        // spinner instead.
        if (mSeatDriveAdapter.getItemCount() == 0) {
            showLoadingView();
        }
        if (mPage != 1) {
            ll_loading_view.setVisibility(View.VISIBLE);
        }
        // For example, when mPage is 2, "&page=2" is passed to ApiUtils.getApiLimoList.
        String limo_drive_url = ApiUtils.getApiLimoList("&page=" + mPage);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(limo_drive_url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    hideLoadingView();
                    // When showErrorCode returns true, the body is skipped and a later page is
                    // rolled back.
                    if (!MySingleton.showErrorCode(getActivity(), response)) {
                        SeatDrive seatDrive = JSON.parseObject(response.toString(), SeatDrive.class);
                        // Page 1 clears the adapter first, so a refresh replaces rows instead of
                        // duplicating them.
                        if (mPage < 2) {
                            mSeatDriveAdapter.clear();
                        }
                        if (seatDrive != null && seatDrive.getData() != null && seatDrive.getData().size() != 0) {
                            mSeatDriveAdapter.addAll(seatDrive.getData());
                        } else {
                            // Rolls back an empty later page: at page 4 with no data, mPage
                            // returns to 3 and the next load-more asks for page 4 again.
                            if (mPage != 1) {
                                mPage--;
                            }
                        }
                    } else {
                        if (mPage != 1) {
                            mPage--;
                        }
                    }


                    // The success path also gets a retry listener: clicking it re-runs initData
                    // for the current page.
                    showNewNoNetWorkView(mSeatDriveAdapter.getItemCount() <= 0 ? false : true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData();
                        }
                    });
                    // Ends the refresh indicator and hides the footer whatever the outcome above.
                    mLRecyclerView.refreshComplete();
                    ll_loading_view.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Mirrors the end of the success path but rolls back first, so the retry click
                // refetches the last good page. For example, failing on page 2 leaves mPage at 1,
                // and retry reloads and replaces page 1.
                mLRecyclerView.refreshComplete();
                ll_loading_view.setVisibility(View.GONE);
                if (mPage != 1) {
                    mPage--;
                }
                showNewNoNetWorkView(mSeatDriveAdapter.getItemCount() <= 0 ? false : true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }
        });
        // 5000 ms first timeout, 3 retries and a backoff multiplier of 1.0, so each retry doubles
        // the wait: 5000, 10000, 20000, then 40000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onRefresh() {
        // Back to page 1 so the response clears the adapter before filling it.
        mPage = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; initData's handlers undo it if that page fails or is empty.
        mPage++;
        initData();


    }
}
