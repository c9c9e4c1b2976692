/*
 * Shows a horizontal tab strip above a paged, pull-to-refresh list of user cards, switching
 * between followed users and a history of visited live rooms. Tab clicks and innerLazyLoad go
 * through onTabChanged, which resets the shared lists and pageIndex and starts a Volley request;
 * refresh and loadMore reuse the same request methods. Each response handler merges the parsed
 * FavListBean entries into datas or recommends, skipping uids already present, then notifies
 * Adapter and sets the load-more footer status. When the followed list is short, a recommendations
 * request is chained after it and its rows appear below a separate header. The follow button calls
 * fav, which updates the in-memory rows without reloading.
 */
package com.pelvonor.chat.modules.index;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.BackTopView;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.databinding.ItemIndexNearByBinding;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.model.MenuConfigModel;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class IndexFavFragment2 extends BaseFragment {
    /**
     * Threshold on the followed list: at or below it recommendations are fetched, and loadMore
     * pages the followed list only when it holds at least this many rows, so with exactly 6 rows
     * both happen.
     */
    private static final int SHOW_RECOMMEND_MIN_COUNT = 6;
    /**
     * Inflated once and kept, so the view tree and the lists survive later calls to onCreateView.
     */
    private View contentView;
    /**
     * Fresco URI for a local drawable resource, used as the animated badge on cards of users who
     * are in a room.
     */
    private Uri livingAnimationUri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.drawable.tc_zhib0_ing)).build();
    private RecyclerView tabLayout;
    private TabLayoutAdapter tabLayoutAdapter;
    /**
     * Tab definitions built in initData; a tab's name is compared against currentType, and its
     * pick flag marks the default tab.
     */
    private List<MenuConfigModel.Children> tabs = new ArrayList<>();
    /**
     * Rows of the active tab (followed users or live history); entries stay unique by uid through
     * FavListBean.equals.
     */
    private List<FavListModel.FavListBean> datas = new ArrayList<>();
    /**
     * Recommended users shown after datas in the fav tab; only getRecommendsServer fills it.
     */
    private List<FavListModel.FavListBean> recommends = new ArrayList<>();
    /**
     * Total followed count from page 1 of the fav response, raised locally by fav so the header
     * stays current without a reload.
     */
    private int favCount;
    /**
     * Either "fav" or "liveHistory"; it is null until onTabChanged runs, and while null, refresh
     * and loadMore send nothing.
     */
    private String currentType;
    private Adapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    /**
     * One-based page number shared by fav, recommendation and history paging; it is advanced
     * before a request and stepped back on failure, so the next attempt asks for the same page
     * again.
     */
    private int pageIndex;
    private View favAnim;
    private BackTopView backTopView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The null check makes initView and initData run only on the first call; later calls
        // return the cached view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_index_fav2, container, false);
            initView();
            initData();
        }
        return contentView;
    }

    /**
     * Guards onResume so the automatic refresh happens only on the first resume.
     */
    private boolean onResumeFirst = true;

    @Override
    public void onResume() {
        super.onResume();
        // Whether this first refresh sends anything depends on currentType already being set by
        // innerLazyLoad.
        if (onResumeFirst) {
            onResumeFirst = false;
            refresh();
        }
    }

    /**
     * Builds the tab list: the "fav" tab is always present and marked as default; the
     * "liveHistory" tab and the tab bar itself appear only when the channel check value is 0, so
     * otherwise the single-tab strip is hidden.
     */
    private void initData() {
        tabs.clear();
        MenuConfigModel.Children fav = new MenuConfigModel.Children();
        fav.setPick("1");
        fav.setLabel("关注");
        fav.setName("fav");
        tabs.add(fav);
        if (PreferenceManager.getInstance().getChannelCheck() == 0) {
            MenuConfigModel.Children liveHistory = new MenuConfigModel.Children();
            liveHistory.setPick("0");
            liveHistory.setLabel("看过的直播间");
            liveHistory.setName("liveHistory");
            tabs.add(liveHistory);

            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Wires views and listeners; it must run before initData, which changes tabLayout's
     * visibility.
     */
    private void initView() {
        tabLayout = contentView.findViewById(R.id.tabLayout);
        {// 顶部留出状态栏高度
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
            // Keeps the tab strip below the status bar plus a fixed 60dp band.
            layoutParams.topMargin = ScreenUtil.getStatusBarHeight(getContext()) + OtherUtils.dpToPx(60);
            tabLayout.setLayoutParams(layoutParams);
            // Spaces tabs 5dp on each side and widens the outer edges to 12dp; with a single tab,
            // both its left and right get 12dp.
            tabLayout.addItemDecoration(new RecyclerView.ItemDecoration() {
                int padding = ScreenUtil.dip2px(5);
                int firstLastPadding = ScreenUtil.dip2px(12);

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.set(padding, 0, padding, 0);
                    int pos = parent.getChildAdapterPosition(view);
                    if (pos == 0) {
                        outRect.left = firstLastPadding;
                    }
                    if (pos == Objects.requireNonNull(parent.getAdapter()).getItemCount() - 1) {
                        outRect.right = firstLastPadding;
                    }

                }
            });
        }

        tabLayout.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabLayout.setAdapter(tabLayoutAdapter = new TabLayoutAdapter());

        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(0xFFFD4C5C, 0xFFFFA940, 0xFF00FFFF, Color.BLUE);
        // Pull-to-refresh restarts the current tab at page 1.
        refreshLayout.setOnRefreshListener(IndexFavFragment2.this::refresh);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new Adapter());
        // Reaching the list end advances paging through loadMore.
        recyclerView.setOnLoaMoreListener(IndexFavFragment2.this::loadMore);
        backTopView = contentView.findViewById(R.id.backTopView);
        backTopView.setRecyclerView(recyclerView);
        // Back-to-top also reloads page 1 and shows the spinner while doing it.
        backTopView.setOnBackTopListener(() -> {
            refreshLayout.setRefreshing(true);
            refresh();
        });
        favAnim = contentView.findViewById(R.id.favAnim);
        recyclerView.setHintTextColor(getResources().getColor(R.color.compatibility_xxd_text_color_66_909));
    }

    /**
     * Resets to page 1 and re-requests the current tab; page-1 responses clear the old rows, so
     * the list is replaced rather than appended.
     */
    private void refresh() {
        pageIndex = 1;
        if (TextUtils.equals(currentType, "fav")) {
            getDataFromServer();
        } else if (TextUtils.equals(currentType, "liveHistory")) {
            getLiveListHistoryServer();
        }
    }

    /**
     * Chooses what the next page means for the current tab. In the fav tab, with at least
     * SHOW_RECOMMEND_MIN_COUNT followed rows, the next followed page is fetched; otherwise, when
     * the channel check is 0, a recommendations page is fetched instead.
     */
    private void loadMore() {
        if (TextUtils.equals(currentType, "fav")) {
            if (datas.size() >= SHOW_RECOMMEND_MIN_COUNT) {
                pageIndex += 1;
                getDataFromServer();
            } else if (PreferenceManager.getInstance().getChannelCheck() == 0) {
                // The first recommendation request keeps the current page and only later ones
                // advance it. Example: 3 followed rows and pageIndex 1 ask for recommendation page
                // 1; once recommends holds rows, the next call moves to page 2.
                if (!recommends.isEmpty()) {
                    pageIndex += 1;
                }
                getRecommendsServer();
            }
        } else if (TextUtils.equals(currentType, "liveHistory")) {
            pageIndex += 1;
            getLiveListHistoryServer();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void innerLazyLoad() {
        // Picks the last tab whose pick is "1" as the default, which with the tabs from initData
        // is index 0, "fav"; it then refreshes the strip and loads that tab, relying on tabs being
        // non-empty.
        int defPos = 0;
        for (int i = 0; i < tabs.size(); i++) {
            if (TextUtils.equals(tabs.get(i).getPick(), "1")) {
                defPos = i;
            }
        }
        tabLayoutAdapter.notifyDataSetChanged();
        onTabChanged(tabs.get(defPos).getName());
    }

    /**
     * Switches the active tab: for a known name it clears both lists, resets the footer and
     * paging, shows the spinner and requests page 1; the two branches differ only in the request
     * sent.
     */
    private void onTabChanged(String currentType) {
        backTopView.reset();
        this.currentType = currentType;
        if (TextUtils.equals(currentType, "fav")) {
            datas.clear();
            recommends.clear();
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            refreshLayout.setRefreshing(true);
            getDataFromServer();
        } else if (TextUtils.equals(this.currentType, "liveHistory")) {
            datas.clear();
            recommends.clear();
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            refreshLayout.setRefreshing(true);
            getLiveListHistoryServer();
        }
    }

    /**
     * Fetches one page of live-room history; the action string carries the page number as a query
     * parameter.
     */
    private void getLiveListHistoryServer() {
        String url = ApiUtils.getApiUserInfo("live_list_history&page=" + pageIndex);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (!MySingleton.showErrorCode(getContext(), response)) {
                    // The history array is read from the live_list_history field; a null result is
                    // treated below as the end of the list.
                    List<FavListModel.FavListBean> data = JSON.parseArray(response.optString("live_list_history"), FavListModel.FavListBean.class);
                    // Page 1 replaces the list, so a refresh drops rows the server no longer
                    // returns.
                    if (pageIndex == 1) {
                        datas.clear();
                        recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
                        adapter.notifyDataSetChanged();
                    }
                    LoadMoreRecyclerView.Status status;
                    if (data != null) {
                        for (FavListModel.FavListBean favListBean : data) {
                            // contains relies on FavListBean.equals, so a uid already shown from
                            // an earlier page is skipped.
                            if (!datas.contains(favListBean)) {
                                datas.add(favListBean);
                            }
                        }
                        // A page of fewer than 10 items is taken as the last; exactly 10 keeps
                        // load-more enabled, so a final full page leads to one more request.
                        if (data.size() < 10) {
                            status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                        } else {
                            status = LoadMoreRecyclerView.Status.STATUS_NORMAL;
                        }
                    } else {
                        status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                    }
                    adapter.notifyDataSetChanged();
                    recyclerView.setStatus(status);
                } else {
                    // When the server reports an error, the page advanced by loadMore is given
                    // back; page 1 is never decremented.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                // Both indicators stop after a success and after a reported error, so the list can
                // load again.
                refreshLayout.setRefreshing(false);
                recyclerView.loadingComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            if (pageIndex > 1) {
                pageIndex--;
            }
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        });
        // Volley adds the current timeout times the 1.0 multiplier on each retry, so the four
        // attempts wait 5, 10, 20 and 40 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }


    private void getDataFromServer() {
        // One call returns both the follow count and a page of followed users.
        String url = ApiUtils.getApiUserInfo("fav_count|fav_list&page=" + pageIndex);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(getContext(), response)) {
                FavListModel favListModel = JSONUtil.fromJSON(response, FavListModel.class);
                // Page 1 takes the total from the response and clears both lists, since which
                // recommendations show depends on how many followed rows there are.
                if (pageIndex == 1) {
                    favCount = favListModel.fav_count;
                    datas.clear();
                    recommends.clear();
                    recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
                    adapter.notifyDataSetChanged();
                }
                LoadMoreRecyclerView.Status status;
                if (favListModel.fav_list != null) {
                    for (FavListModel.FavListBean favListBean : favListModel.fav_list) {
                        if (!datas.contains(favListBean)) {
                            datas.add(favListBean);
                        }
                    }
                    // Same rule as history: fewer than 10 items means the last page.
                    if (favListModel.fav_list.size() < 10) {
                        status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                    } else {
                        status = LoadMoreRecyclerView.Status.STATUS_NORMAL;
                    }
                } else {
                    status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                }
                // 关注列表数据不超过SHOW_RECOMMEND_MIN_COUNT，请求推荐列表
                if (datas.size() <= SHOW_RECOMMEND_MIN_COUNT) {
                    // When recommendations are chained, the footer status computed above is not
                    // applied here; getRecommendsServer sets it from its own response.
                    if (PreferenceManager.getInstance().getChannelCheck() == 0) {
                        adapter.notifyDataSetChanged();
                        // 延迟500毫秒请求推荐列表
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getRecommendsServer();
                            }
                        }, 500);
                    } else {
                        adapter.notifyDataSetChanged();
                        recyclerView.setStatus(status);
                    }
                } else {
                    adapter.notifyDataSetChanged();
                    recyclerView.setStatus(status);
                }
            } else {
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        }, error -> {
            if (pageIndex > 1) {
                pageIndex--;
            }
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Fetches one page of recommended users with the shared pageIndex, so its page number depends
     * on where followed-list paging left it.
     */
    private void getRecommendsServer() {
        String url = ApiUtils.getApiUserInfo("fav_recommend_list&page=" + pageIndex);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(getContext(), response)) {
                FavListModel favListModel = JSONUtil.fromJSON(response, FavListModel.class);
                // Page 1 restarts recommendations; later pages append.
                if (pageIndex == 1) {
                    recommends.clear();
                }
                // Any non-empty page keeps load-more on whatever its size; only an empty or
                // missing list ends it.
                LoadMoreRecyclerView.Status status = LoadMoreRecyclerView.Status.STATUS_NORMAL;
                if (favListModel.fav_recommend_list != null && favListModel.fav_recommend_list.size() != 0) {
                    // Into an empty list the page is added whole without the uid check; after
                    // that, each entry is checked with contains.
                    if (recommends.isEmpty()) {
                        recommends.addAll(favListModel.fav_recommend_list);
                    } else {
                        for (FavListModel.FavListBean bean : favListModel.fav_recommend_list) {
                            if (!recommends.contains(bean)) {
                                recommends.add(bean);
                            }
                        }
                    }
                    // After page 1, loadMore runs at once. Example: with 2 followed rows it moves
                    // pageIndex to 2 and requests recommendation page 2, whose response does not
                    // chain again; with exactly 6 followed rows it asks for the next followed page
                    // instead.
                    if (pageIndex == 1) {
                        // 第一页推荐数据加载后继续加载下一页
                        loadMore();
                    }
                } else {
                    status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                }
                refreshLayout.setRefreshing(false);
                recyclerView.loadingComplete();
                adapter.notifyDataSetChanged();
                recyclerView.setStatus(status);
            } else {
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.setRefreshing(false);
                recyclerView.loadingComplete();
            }
        }, error -> {
            if (pageIndex > 1) {
                pageIndex--;
            }
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Follows the given user, then updates local rows instead of reloading. In the fav tab the
     * matching recommendation moves to the top of datas marked as followed and the count grows by
     * one; in the other tab the matching row is only marked. Only the first match changes, and an
     * unknown uid leaves the lists as they are.
     */
    private void fav(String uid) {
        String url = ApiUtils.getApiUserFavCreate("&fuid=" + uid);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(getActivity(), response)) {
                ToastUtils.getInstance().showToast(getString(R.string.fav_success));
                if (TextUtils.equals(currentType, "fav")) {
                    for (int i = 0; i < recommends.size(); i++) {
                        FavListModel.FavListBean bean = recommends.get(i);
                        if (TextUtils.equals(uid, bean.uid)) {
                            recommends.remove(i);
                            bean.is_fav = "1";
                            favCount++;
                            // Inserting at 0 shifts every later row, so the whole adapter is
                            // notified.
                            datas.add(0, bean);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else {
                    for (int i = 0; i < datas.size(); i++) {
                        FavListModel.FavListBean bean = datas.get(i);
                        if (TextUtils.equals(uid, bean.uid)) {
                            bean.is_fav = "1";
                            datas.set(i, bean);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }, error -> MySingleton.showVolleyError(getActivity(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * A CheckBox serves as a tab so its checked state can show selection; removing the button
     * drawable leaves only text and background.
     */
    private static class TabViewHolder extends RecyclerView.ViewHolder {
        private CheckBox contentView;

        TabViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = (CheckBox) itemView;
            contentView.setButtonDrawable(null);
        }
    }

    private class TabLayoutAdapter extends RecyclerView.Adapter<TabViewHolder> {
        private int leftRightPadding = ScreenUtil.dip2px(10);
        private int topBottomPadding = ScreenUtil.dip2px(4);

        @NonNull
        @Override
        public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CheckBox checkBox = new CheckBox(getContext());
            // Bottom padding is a quarter larger than top: if 4dp converts to 12px, the bottom
            // gets 15px, truncated to whole pixels.
            checkBox.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, (int) (topBottomPadding / 4f * 5));
            // Zeroing the minimum size lets the CheckBox shrink to its text and padding.
            checkBox.setMinHeight(0);
            checkBox.setMinWidth(0);
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            checkBox.setFocusable(true);
            checkBox.setClickable(true);
            // The position comes from the tag set in onBindViewHolder. A click on the current tab
            // reloads nothing, but the strip is always rebound so every tab's style, including a
            // CheckBox the click itself toggled, matches currentType again.
            checkBox.setOnClickListener(view -> {
                int pos = (int) view.getTag();
                String name = tabs.get(pos).getName();
                if (!name.equals(currentType)) {
                    onTabChanged(name);
                }
                notifyDataSetChanged();
            });


            return new TabViewHolder(checkBox);
        }

        @Override
        public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
            MenuConfigModel.Children data = tabs.get(position);
            holder.contentView.setText(data.getLabel());
            holder.contentView.setTag(position);
            if (data.getName().equals(currentType)) {
                holder.contentView.setBackgroundResource(R.drawable.shape_corners_solid_f2f4f7);
                holder.contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_3));
                holder.contentView.setChecked(true);
                holder.contentView.getPaint().setFakeBoldText(true);
            } else {
                holder.contentView.setBackgroundResource(R.color.transparent);
                holder.contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_9));
                holder.contentView.setChecked(false);
                holder.contentView.getPaint().setFakeBoldText(false);

            }
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }
    }

    /**
     * Ordinals serve as the view-type ids in both getItemViewType and onCreateViewHolder.
     */
    private enum ViewType {
        FAV_HEADER,
        FAV_LIST,
        RECOMMENDS_HEADER,
        RECOMMENDS_LIST,
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater = LayoutInflater.from(getContext());

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both list types inflate the same card layout, and RECOMMENDS_LIST reaches the final
            // return; only the two headers have their own layouts.
            if (viewType == ViewType.FAV_HEADER.ordinal()) {
                return new FavCountViewHolder(inflater.inflate(R.layout.index_fav_count_list_item, parent, false));
            } else if (viewType == ViewType.FAV_LIST.ordinal()) {
                return new ViewHolder(ItemIndexNearByBinding.inflate(inflater, parent, false));
            } else if (viewType == ViewType.RECOMMENDS_HEADER.ordinal()) {
                return new FavRecommendsHeaderViewHolder(inflater.inflate(R.layout.index_fav_recommends_header_list_item, parent, false));
            }
            return new ViewHolder(ItemIndexNearByBinding.inflate(inflater, parent, false));
        }

        /**
         * In the fav tab, row 0 is the count header, followed by the followed rows, then a
         * recommendations header and the recommendations. Example: 3 followed and 2 recommended
         * give header 0, followed 1–3, recommendations header 4, recommendations 5–6. In the other
         * tab there is no count header, so rows start at 0.
         */
        @Override
        public int getItemViewType(int position) {
            if (TextUtils.equals(currentType, "fav")) {
                if (position == 0) {
                    return ViewType.FAV_HEADER.ordinal();
                } else if (position < datas.size() + 1) {
                    return ViewType.FAV_LIST.ordinal();
                } else if (position == datas.size() + 1) {
                    return ViewType.RECOMMENDS_HEADER.ordinal();

                } else {
                    return ViewType.RECOMMENDS_LIST.ordinal();
                }
            } else {
                if (position < datas.size()) {
                    return ViewType.FAV_LIST.ordinal();
                } else if (position == datas.size()) {
                    return ViewType.RECOMMENDS_HEADER.ordinal();
                } else {
                    return ViewType.RECOMMENDS_LIST.ordinal();
                }
            }
        }


        /**
         * Maps a position to its bean by removing the header rows before it: in the fav tab one
         * before followed rows and two before recommendations. Example: with 3 followed rows,
         * position 5 gives recommends index 5 − 3 − 2 = 0. In the other tab only the
         * recommendations header is removed. Header rows return null.
         */
        private Object getItemData(int position) {
            if (TextUtils.equals(currentType, "fav")) {
                int viewType = getItemViewType(position);
                if (viewType == ViewType.FAV_LIST.ordinal()) {
                    return datas.get(position - 1);
                } else if (viewType == ViewType.RECOMMENDS_LIST.ordinal()) {
                    return recommends.get(position - datas.size() - 1 - 1);
                }
            } else {
                int viewType = getItemViewType(position);
                if (viewType == ViewType.FAV_LIST.ordinal()) {
                    return datas.get(position);
                } else if (viewType == ViewType.RECOMMENDS_LIST.ordinal()) {
                    return recommends.get(position - datas.size() - 1);
                }
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FavCountViewHolder) {
                ((FavCountViewHolder) holder).favCountView.setText(getString(R.string.fav_count, favCount));
                // An empty followed list swaps the title and count for the no-follows view.
                if (datas.isEmpty()) {
                    ((FavCountViewHolder) holder).favTitleVIew.setVisibility(View.GONE);
                    ((FavCountViewHolder) holder).favCountView.setVisibility(View.GONE);
                    ((FavCountViewHolder) holder).noFavView.setVisibility(View.VISIBLE);
                } else {
                    ((FavCountViewHolder) holder).favTitleVIew.setVisibility(View.VISIBLE);
                    ((FavCountViewHolder) holder).favCountView.setVisibility(View.VISIBLE);
                    ((FavCountViewHolder) holder).noFavView.setVisibility(View.GONE);
                }
            } else if (holder instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.model = (FavListModel.FavListBean) getItemData(position);
                ImageLoader.displayImage(viewHolder.binding.avatar, OtherUtils.getFileUrl(viewHolder.model.avatar), viewHolder.binding.avatar);
                viewHolder.binding.nickname.setText(viewHolder.model.nickname);
                viewHolder.binding.genderAgeView.setGenderAge(String.valueOf(viewHolder.model.gender), String.valueOf(viewHolder.model.age));
                if (TextUtils.isEmpty(viewHolder.model.city)) {
                    viewHolder.binding.city.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.city.setVisibility(View.VISIBLE);
                }
                viewHolder.binding.city.setText(viewHolder.model.city);
                if (TextUtils.isEmpty(viewHolder.model.job)) {
                    viewHolder.binding.job.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.job.setVisibility(View.VISIBLE);
                }
                viewHolder.binding.job.setText(viewHolder.model.job);
                if (TextUtils.isEmpty(viewHolder.model.constellation)) {
                    viewHolder.binding.constellation.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.constellation.setVisibility(View.VISIBLE);
                }
                viewHolder.binding.constellation.setText(viewHolder.model.constellation);

                if (TextUtils.isEmpty(viewHolder.model.distance_text)) {
                    viewHolder.binding.location.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.location.setVisibility(View.VISIBLE);
                }
                viewHolder.binding.location.setText(viewHolder.model.distance_text);
                if (TextUtils.equals("1", viewHolder.model.is_online)) {
                    viewHolder.binding.dot.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.binding.dot.setVisibility(View.GONE);
                }

                // A non-empty room id other than "0" means the user is in a room: the tag gets the
                // live style and an animated icon, and one of two labels is chosen by is_in_live.
                if (!TextUtils.isEmpty(viewHolder.model.in_room) && !TextUtils.equals(viewHolder.model.in_room, "0")) {
                    viewHolder.binding.onlineLayout.setBackgroundResource(R.drawable.shape_index_near_by_tag_bg_living);
                    viewHolder.binding.online.setTextColor(ResourcesCompat.getColor(getResources(), R.color.index_near_by_fragment_item_tag_text_color_living, null));
                    viewHolder.binding.online.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_home_tc_zbz_jr, 0);
                    viewHolder.binding.sdvOnlineIcon.setVisibility(View.VISIBLE);
                    // Passing the old controller lets Fresco reuse it for the recycled view.
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(livingAnimationUri)
                            .setAutoPlayAnimations(true)
                            .setOldController(viewHolder.binding.sdvOnlineIcon.getController())
                            .build();
                    viewHolder.binding.sdvOnlineIcon.setController(controller);
                    viewHolder.binding.online.setText(TextUtils.equals("1", viewHolder.model.is_in_live) ? "直播中" : "跟TA去玩");
                } else {
                    // Outside a room the tag shows the last-online text, colored as online when
                    // is_online is "1"; the animated icon is hidden and its controller cleared so
                    // the previous card's animation is dropped.
                    if (TextUtils.equals("1", viewHolder.model.is_online)) {
                        viewHolder.binding.onlineLayout.setBackgroundResource(R.drawable.shape_index_near_by_tag_bg_online);
                        viewHolder.binding.online.setTextColor(ResourcesCompat.getColor(getResources(), R.color.index_near_by_fragment_item_tag_text_color_online, null));
                    } else {
                        viewHolder.binding.onlineLayout.setBackgroundResource(R.drawable.shape_index_near_by_tag_bg);
                        viewHolder.binding.online.setTextColor(ResourcesCompat.getColor(getResources(), R.color.index_near_by_fragment_item_tag_text_color, null));
                    }
                    viewHolder.binding.online.setText(viewHolder.model.last_online_at_text);
                    viewHolder.binding.online.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    viewHolder.binding.sdvOnlineIcon.setVisibility(View.GONE);
                    viewHolder.binding.sdvOnlineIcon.setController(null);
                }

                // The icon mirrors the click action in ViewHolder: "0" shows the follow icon, any
                // other value the chat icon.
                viewHolder.binding.fav.setVisibility(View.VISIBLE);
                if (TextUtils.equals(viewHolder.model.is_fav, "0")) {
                    viewHolder.binding.fav.setImageResource(R.drawable.icon_fan_recommend);
                } else {
                    viewHolder.binding.fav.setImageResource(R.drawable.icon_home_tc_siliao);
                }
                // Up to three photo previews; each is hidden first and shown only when the list
                // has that many entries, so a shorter list clears slots left over from a recycled
                // card.
                if (viewHolder.model.dynamic_photo_list != null) {
                    viewHolder.binding.dynamicPic1.setVisibility(View.GONE);
                    if (viewHolder.model.dynamic_photo_list.size() > 0) {
                        viewHolder.binding.dynamicPic1.setVisibility(View.VISIBLE);
                        viewHolder.binding.dynamicPic1.setImageURI(OtherUtils.getFileUrl(viewHolder.model.dynamic_photo_list.get(0).filename));

                    }

                    viewHolder.binding.dynamicPic2.setVisibility(View.GONE);
                    if (viewHolder.model.dynamic_photo_list.size() > 1) {
                        viewHolder.binding.dynamicPic2.setVisibility(View.VISIBLE);
                        viewHolder.binding.dynamicPic2.setImageURI(OtherUtils.getFileUrl(viewHolder.model.dynamic_photo_list.get(1).filename));

                    }

                    viewHolder.binding.dynamicPic3.setVisibility(View.GONE);
                    if (viewHolder.model.dynamic_photo_list.size() > 2) {
                        viewHolder.binding.dynamicPic3.setVisibility(View.VISIBLE);
                        viewHolder.binding.dynamicPic3.setImageURI(OtherUtils.getFileUrl(viewHolder.model.dynamic_photo_list.get(2).filename));

                    }
                }
            }

        }

        @Override
        public int getItemCount() {
            // Recommendations add their own header row only when there is at least one, and the
            // fav tab always adds the count header. Example: 3 followed and 2 recommended give 3 +
            // 1 + 2 + 1 = 7 rows in fav; with no recommendations, 3 + 1 = 4.
            if (TextUtils.equals(currentType, "fav")) {
                return (recommends.isEmpty() ? datas.size() : (datas.size() + 1 + recommends.size())) + 1;
            } else {
                return recommends.isEmpty() ? datas.size() : (datas.size() + recommends.size() + 1);
            }
        }
    }

    /**
     * Card holder shared by followed, history and recommended rows; model holds the bean last
     * bound and is read at click time.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public FavListModel.FavListBean model;
        public ItemIndexNearByBinding binding;

        ViewHolder(ItemIndexNearByBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The holder is stored as the tag of each clickable view, so one listener can find the
            // row's current bean from whichever view was tapped.
            itemView.setTag(this);
            View.OnClickListener listener = v -> {
                // Rapid repeat taps are dropped, so a follow request or room start is not sent
                // twice.
                if (OtherUtils.isFastDoubleClick()) {
                    return;
                }
                ViewHolder viewHolder = (ViewHolder) v.getTag();
                FavListModel.FavListBean model = viewHolder.model;
                // The follow area follows users whose is_fav is "0" and opens a chat otherwise,
                // matching the icon chosen in onBindViewHolder.
                if (v.getId() == binding.llFav.getId()) {
                    if (TextUtils.equals(model.is_fav, "0")) {
                        fav(model.uid);
                    } else {
                        ChatActivity.toChat(getActivity(), model.uid, model.nickname, model.avatar);
                    }
                } else if (v.getId() == binding.onlineLayout.getId()) {
                    // Taps on the status tag do nothing unless the user is in a room.
                    if (TextUtils.isEmpty(model.in_room) || TextUtils.equals(model.in_room, "0")) {
                        return;
                    }
                    // For live rooms the covers are handed to RoomController before startVoiceRoom
                    // is called.
                    if (TextUtils.equals("1", model.is_in_live)) {
                        RoomController.getInstance().setRoom_cover(model.room_cover);
                        RoomController.getInstance().setRoom_enter_cover(model.room_enter_cover);
                    }

                    RoomController.getInstance().startVoiceRoom(getContext(), model.in_room);
                } else {
                    // Any other tap, including on the card body, opens the user's homepage by uid.
                    startActivity(new Intent(getActivity(), HomepageActivity.class).putExtra("uid", model.uid));
                }
            };
            itemView.setOnClickListener(listener);
            binding.onlineLayout.setTag(this);
            binding.onlineLayout.setOnClickListener(listener);
            binding.llFav.setTag(this);
            binding.llFav.setOnClickListener(listener);
        }
    }

    /**
     * Response model filled by the JSON parsers from the fav and recommendation responses; fields
     * are matched to keys by name, so a field renamed here no longer receives its value.
     */
    public static class FavListModel {
        public int fav_count;
        public List<FavListBean> fav_list;
        public List<FavListBean> fav_recommend_list;

        public static class FavListBean {
            public String uid;
            public String avatar;
            /**
             * "0" means not yet followed; fav sets it to "1" locally.
             */
            public String is_fav;
            public String nickname;
            public int gender;
            public int age;
            public String is_online;
            public String is_in_dating;
            public String is_in_live;
            public String sign;
            /**
             * Room id; empty or "0" means the user is not in a room.
             */
            public String in_room;
            public String in_room_text;
            public String city;
            public String job;
            public String distance_text;
            public String constellation;
            public String room_cover;
            public String room_enter_cover;
            public String last_online_at_text;
            public int wealth_level;
            public String live_level;
            /**
             * Only the first three entries are shown as previews.
             */
            public ArrayList<DynamicPhotoList> dynamic_photo_list;

            public static class DynamicPhotoList {
                public String filename;
            }

            /**
             * Two beans are equal when their uid strings match and other fields are ignored; the
             * contains checks in the merge loops rely on this, so a refreshed copy of an already
             * listed user is not added again.
             */
            @Override
            public boolean equals(@Nullable Object obj) {
                if (obj instanceof FavListBean) {
                    return uid.equals(((FavListBean) obj).uid);
                }
                return false;
            }
        }
    }

    /**
     * Count header; its views are looked up once here and reused on every bind.
     */
    private static class FavCountViewHolder extends RecyclerView.ViewHolder {
        private TextView favCountView;
        private View favTitleVIew;
        private View noFavView;

        FavCountViewHolder(@NonNull View itemView) {
            super(itemView);
            noFavView = itemView.findViewById(R.id.noFav);
            favTitleVIew = itemView.findViewById(R.id.title);
            favCountView = itemView.findViewById(R.id.favCount);
        }
    }

    /**
     * Recommendations header with a static layout and nothing to bind.
     */
    private static class FavRecommendsHeaderViewHolder extends RecyclerView.ViewHolder {

        FavRecommendsHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
