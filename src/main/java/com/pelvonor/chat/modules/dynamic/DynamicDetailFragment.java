/*
 * Loads one post and its comments page by page into a pull-to-refresh list with a loading footer.
 * Pull-down refresh resets page to 1; load-more raises it. Each response either replaces the list
 * or appends to it, and a failed or empty load-more moves page back so the same page is asked for
 * again. The host activity calls initData after posting a comment, and the static needRresh flag
 * forces one reload on the next resume.
 */
package com.pelvonor.chat.modules.dynamic;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Dynamic;
import com.pelvonor.chat.modules.dynamic.adapter.DynamicListCommentAdapter;
import com.pelvonor.chat.utils.OtherUtils;

import org.json.JSONObject;

public class DynamicDetailFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Static, so any code can set it; onResume clears it and reloads once while the view exists.
     */
    public static boolean needRresh = false;
    private LinearLayoutManager linearLayoutManager;
    private View mInflate;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * 1-based page of comments requested by the next initData call.
     */
    private int page = 1;
    private boolean isFirstLoad = true;
    private boolean isPrepared;
    /**
     * True only while a load-more request is in flight; it decides between appending and
     * replacing.
     */
    private boolean isPullUpRefresh;
    private DynamicListCommentAdapter adapter;
    // load state: 2 after a response, 1 or 3 after an error
    private int loadState = 0;
    private LinearLayout mLl_recyclerview_anim;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is created once and kept when the view is rebuilt, so loaded data survives
        // view recreation.
        if (adapter == null)
            adapter = new DynamicListCommentAdapter(getActivity());
        return createView(R.layout.recyclerview_fragment, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);
        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        // Turning off change animations keeps the range-change notifications below from
        // cross-fading the rows.
        mItemAnimator.setSupportsChangeAnimations(false);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        initLayoutManager();
        mLRecyclerView.setHasFixedSize(true);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        mLRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // touching empty space closes the soft keyboard
                View view = mLRecyclerView.findChildViewUnder(event.getX(), event.getY());
                if (view == null)
                    OtherUtils.hideSoftInputFromWindow(((DynamicDetailActivity) getContext()).getComment_input());
                // Returning false leaves the touch to the list, so scrolling still works after the
                // keyboard is closed.
                return false;
            }
        });
        isPrepared = true;
        lazyLoad();
    }

    private boolean initLayoutManager() {
        // Guarded by the adapter check, so the layout manager and loading footer are set up only
        // once even if initView runs again; it always returns true.
        if (mLRecyclerView.getAdapter() == null) {
            linearLayoutManager = new LinearLayoutManager(getActivity());
            mLRecyclerView.setLayoutManager(linearLayoutManager);
            mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
            mInflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer_loading,
                    (ViewGroup) getActivity().findViewById(android.R.id.content), false);
            mLl_recyclerview_anim = (LinearLayout) mInflate.findViewById(R.id.ll_loading_view);

            mLRecyclerViewAdapter.addFooterView(mInflate);
        }
        return true;
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        isPullUpRefresh = true;
        page++;
        initData();
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the view is ready and only before the first successful load.
        if (!isPrepared || !isFirstLoad) {
            return;
        }
        initData();
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void initData() {
        // The full loading view is used only when the list is empty; later pages show just the
        // footer spinner.
        if (adapter.getItemCount() == 0)
            showLoadingView();

        if (page != 1) {
            mLl_recyclerview_anim.setVisibility(View.VISIBLE);
        }

        String url = String.format("https://service.example/dynamic/view?p=android&v=%d&c=%s&token=%s&id=%d&page=" + page,
                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken() == null ? "" : PreferenceManager.getInstance().getUserToken(), getActivity().getIntent().getIntExtra("id", 0));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (!MySingleton.showErrorCode(getActivity(), jsonObject)) {
                        Dynamic dynamic = JSON.parseObject(jsonObject.toString(), Dynamic.class);
                        // Pages 0 and 1 replace the list; later pages append to it.
                        if (page < 2)
                            adapter.clear();

                        if (dynamic != null) {
                            // The post header data is set on the first load and on every refresh,
                            // but not on load-more, which only adds comments.
                            if (isFirstLoad || !isPullUpRefresh) {
                                adapter.setDynamicData(dynamic);
                                isFirstLoad = false;
                            }

                            if (dynamic.getComment_list().size() != 0)
                                adapter.addAll(dynamic.getComment_list());
                        }
                        showHasNetWorkView(dynamic != null ? true : false);
                        if (isPullUpRefresh) {
                            if (dynamic != null && dynamic.getComment_list() != null)
                                mLRecyclerViewAdapter.notifyItemRangeChanged(adapter.getItemCount() - dynamic.getComment_list().size() + 1, dynamic.getComment_list().size());
                            // An empty or missing page means no more comments, so page is moved
                            // back and the next load-more asks for the same page again.
                            if (dynamic == null || dynamic.getComment_list() == null || dynamic.getComment_list().size() == 0)
                                page--;
                        } else {
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        mLRecyclerView.refreshComplete();
                        mLl_recyclerview_anim.setVisibility(View.GONE);
                        isPullUpRefresh = false;
                    } else {
                        mDrawable.stop();
                        mRl_loading.setVisibility(View.GONE);
                        mLRecyclerView.refreshComplete();
                        mLl_recyclerview_anim.setVisibility(View.GONE);
                        // On a server error, a load-more's page increment is rolled back the same
                        // way.
                        if (isPullUpRefresh)
                            page--;
                        isPullUpRefresh = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set after every response, failed or not, so later network errors are recorded as
                // 1 rather than 3.
                loadState = 2;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error before any response gives 3; an error after a response, or after
                // such an error, gives 1.
                if (loadState == 2 || loadState == 1)
                    loadState = 1;
                else
                    loadState = 3;

                if (isFirstLoad) {
                    isFirstLoad = false;
                }
                isPullUpRefresh = false;
                mLRecyclerView.refreshComplete();
                mLl_recyclerview_anim.setVisibility(View.GONE);
                // Any failed page above 1 is rolled back. Example: page 3 fails and becomes 2, so
                // the retry click below asks for page 2 again.
                if (page != 1)
                    page--;
                // The flag tells the no-network view whether comments are already shown; the retry
                // click reruns initData with the current page.
                showNoNetWorkView(adapter.getItemCount() > 0 ? true : false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
                    }
                });
            }
        });

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // rootView non-null means the view exists; the flag is cleared before loading so one
        // request answers one refresh signal.
        if (needRresh && rootView != null) {
            needRresh = false;
            initData();
        }
    }

}
