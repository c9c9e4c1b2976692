/*
 * Shows the preset backgrounds for the host ChatBackgroundActivity in a three-column
 * pull-to-refresh grid, fetched page by page. In initView the host's getType decides which list
 * endpoint mRequireUrl names, and initData routes to the matching loader. Both loaders share page,
 * isPullUpRefresh and isFirstLoad with the refresh and load-more callbacks. The first load runs
 * lazily once the fragment is visible and prepared. A refresh restarts at page 1 and replaces the
 * items; load-more increments page and appends, rolling page back when a page comes back empty or
 * fails.
 */
package com.tencent.qcloud.timchat.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.http.FastJsonRequest;
import com.pelvonor.chat.http.HttpListenerWithHeaders;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.ChatBackgroundList;
import com.pelvonor.chat.model.RoomBackgroundList;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.tencent.qcloud.timchat.adapters.ChatBackgroundAdapter;

import java.util.Map;

public class ChatBackgroundFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {

    private static final String SELECT_CHAT_TYPE_PRIVAT_REQUIRE_URL = "default_chat_background_list";
    private static final String SELECT_CHAT_TYPE_SPEEK_REQUIRE_URL = "default_room_background_list";
    /**
     * Page number sent to the server, starting at 1. It is raised before a load-more request and
     * lowered again if that request fails or returns nothing.
     */
    private int page = 1;
    private ChatBackgroundAdapter adapter;
    private boolean isPrepared = false;
    /**
     * Cleared after the first response or error so lazyLoad fetches only once; later loads come
     * from refresh or load-more.
     */
    private boolean isFirstLoad = true;
    /**
     * Set only while a load-more request is pending. It makes the response notify just the
     * appended range instead of the whole list.
     */
    private boolean isPullUpRefresh = false;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LinearLayout mLl_recyclerview_anim;
    private View mInflate;
    private String mRequireUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = createView(R.layout.recyclerview_fragment, inflater, container, savedInstanceState);
        // Reports the fragment as visible to the user at once, because lazyLoad needs a visible
        // state before it loads.
        setUserVisibleHint(true);
        return rootView;
    }

    @Override
    protected void initView() {
        super.initView();
        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);
        adapter = new ChatBackgroundAdapter(getActivity());
        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        // Change animations are turned off so items rebound after notifyItemRangeChanged do not
        // cross-fade.
        mItemAnimator.setSupportsChangeAnimations(false);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        initLayoutManager();
        mLRecyclerView.setHasFixedSize(true);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        // From here on lazyLoad may fetch; before this the views it uses do not exist.
        isPrepared = true;
        setEmpty("没有推荐封面", "暂无数据请稍后再试", null, null);
        // The host must be a ChatBackgroundActivity whose getType returns one of its two keys,
        // because mRequireUrl must be set before initData compares it.
        if (((ChatBackgroundActivity)getActivity()).getType().equals(ChatBackgroundActivity.SELECT_CHAT_TYPE_PRIVATE_URL)) {
            mRequireUrl = SELECT_CHAT_TYPE_PRIVAT_REQUIRE_URL;
        } else if (((ChatBackgroundActivity)getActivity()).getType().equals(ChatBackgroundActivity.SELECT_CHAT_TYPE_SPEEK_URL)) {
            mRequireUrl = SELECT_CHAT_TYPE_SPEEK_REQUIRE_URL;
        }
    }

    private boolean initLayoutManager() {
        // Guarded on the adapter, so the grid, margins and loading footer are set up only once
        // even if this is called again.
        if (mLRecyclerView.getAdapter() == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            mLRecyclerView.setLayoutManager(gridLayoutManager);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLRecyclerView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.setMargins(OtherUtils.dpToPx(2), OtherUtils.dpToPx(2), OtherUtils.dpToPx(2), 0);
            mLRecyclerView.setLayoutParams(layoutParams);
            mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
            // Inflated against the content view only to get its layout params; it is attached to
            // the list as a footer, not to that parent.
            mInflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer_loading, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
            mLl_recyclerview_anim = (LinearLayout) mInflate.findViewById(R.id.ll_loading_view);
            mLRecyclerViewAdapter.addFooterView(mInflate);
        }
        return true;
    }

    private void initData() {
        if (mRequireUrl.equals(SELECT_CHAT_TYPE_PRIVAT_REQUIRE_URL)) {
            initDataPrivateChat();
        } else if (mRequireUrl.equals(SELECT_CHAT_TYPE_SPEEK_REQUIRE_URL)) {
            initDataSpeekChat();
        }
    }

    @Override
    protected void lazyLoad() {
        // Fetches only when the fragment is visible, after initView has run, and before any first
        // response or error has arrived.
        if (!isVisible || !isPrepared || !isFirstLoad) {
            return;
        }
        initData();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1, which the response handler treats as replace rather than
        // append.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The flag and page are set before initData so the request asks for the next page and the
        // response appends it.
        isPullUpRefresh = true;
        page++;
        initData();
    }

    private void initDataPrivateChat() {
        // The full-screen loading view appears only while the list is empty; for later pages the
        // footer spinner is shown instead.
        if (adapter.getItemCount() == 0)
            showLoadingView();
        if (page != 1) {
            mLl_recyclerview_anim.setVisibility(View.VISIBLE);
        }
        String url = ApiUtils.getApiUserInfo(mRequireUrl + "&page=" + page);
        final FastJsonRequest<ChatBackgroundList> request = new FastJsonRequest<>(url, ChatBackgroundList.class,
                new HttpListenerWithHeaders<ChatBackgroundList>() {
                    @Override
                    public void onResponse(ChatBackgroundList response, Map<String, String> responseHeaders) {
                        try {
                            // Page 1 replaces the current items; later pages add to them.
                            if (page == 1)
                                adapter.clear();
                            if (response != null)
                                adapter.addAll(response.getDefault_chat_background_list());
                            showHasNetWorkView(adapter.getItemCount() > 0);

                            if (isPullUpRefresh) {
                                int size = response == null ? 0 : response.getDefault_chat_background_list().size();
                                // Notifies only the newly added rows, offset by one. For example,
                                // with 30 items after a 10-item page the range starts at 21 and
                                // spans 10.
                                mLRecyclerViewAdapter.notifyItemRangeChanged(adapter.getItemCount() - size + 1, size);
                                // An empty or missing page undoes the increment, so the next
                                // load-more asks for the same page again; for example, an empty
                                // page 4 goes back to 3.
                                if (response == null || size == 0)
                                    page--;
                            } else {
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                            }
                            mLRecyclerView.refreshComplete();
                            mLl_recyclerview_anim.setVisibility(View.GONE);
                            // Both flags are reset on every handled response.
                            isFirstLoad = false;
                            isPullUpRefresh = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isFirstLoad = false;
                isPullUpRefresh = false;
                mLRecyclerView.refreshComplete();
                mLl_recyclerview_anim.setVisibility(View.GONE);
                // A failed later page undoes the load-more increment; page 1 is never lowered.
                if (page != 1)
                    page--;
                // The retry click calls initData with the page value left after the rollback. The
                // first argument tells the view whether items are already shown.
                showNoNetWorkView(adapter.getItemCount() > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Same flow as initDataPrivateChat, but it parses RoomBackgroundList and reads that model's
     * room background list.
     */
    private void initDataSpeekChat() {
        if (adapter.getItemCount() == 0)
            showLoadingView();
        if (page != 1) {
            mLl_recyclerview_anim.setVisibility(View.VISIBLE);
        }
        String url = ApiUtils.getApiUserInfo(mRequireUrl + "&page=" + page);
        final FastJsonRequest<RoomBackgroundList> request = new FastJsonRequest<>(url, RoomBackgroundList.class,
                new HttpListenerWithHeaders<RoomBackgroundList>() {
                    @Override
                    public void onResponse(RoomBackgroundList response, Map<String, String> responseHeaders) {
                        try {
                            if (page == 1)
                                adapter.clear();
                            if (response != null)
                                adapter.addAll(response.getDefault_room_background_list());
                            showHasNetWorkView(adapter.getItemCount() > 0);

                            if (isPullUpRefresh) {
                                int size = response == null ? 0 : response.getDefault_room_background_list().size();
                                // Same range as in the private loader: the start is the item count
                                // minus the page size plus one.
                                mLRecyclerViewAdapter.notifyItemRangeChanged(adapter.getItemCount() - size + 1, size);
                                if (response == null || size == 0)
                                    page--;
                            } else {
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                            }
                            mLRecyclerView.refreshComplete();
                            mLl_recyclerview_anim.setVisibility(View.GONE);
                            isFirstLoad = false;
                            isPullUpRefresh = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isFirstLoad = false;
                isPullUpRefresh = false;
                mLRecyclerView.refreshComplete();
                mLl_recyclerview_anim.setVisibility(View.GONE);
                // As in the private loader, only pages after the first are rolled back on failure.
                if (page != 1)
                    page--;
                showNoNetWorkView(adapter.getItemCount() > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }
}
