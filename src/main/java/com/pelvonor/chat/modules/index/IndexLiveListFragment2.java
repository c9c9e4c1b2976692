/*
 * Shows a home list of rooms: full-width section rows (banner, recommend, new, hot, hot_voice)
 * above a two-column grid of rooms, loaded page by page from the index_list API over Volley. Every
 * row comes from datas.index_list, whose last entry is the "item" section; each earlier entry is
 * one section row and the last entry's rooms become the grid cells, so the adapter, span lookup
 * and item decoration all map positions by subtracting size() - 1. A request goes out from
 * getDataFromServer, its JSON is parsed on one background thread in parseData, and the merged
 * result is applied and the adapter refreshed on the UI thread. pageIndex is shared between
 * load-more, pull-to-refresh and the response handlers, which roll it back on failure.
 */
package com.pelvonor.chat.modules.index;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Ad_list;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.search.SearchActivity;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class IndexLiveListFragment2 extends BaseFragment {

    /**
     * Single-thread executor used only by parseData for turning responses into IndexListModel
     * objects.
     */
    private ExecutorService parseDataThreadPool = Executors.newFixedThreadPool(1);
    private View contentView;
    /**
     * Merged list model; the last entry of index_list is the retained "item" section whose rooms
     * fill the grid, so index_list is not left empty after initData.
     */
    private IndexListModel datas;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    /**
     * 1-based page of grid rooms to request; raised by load-more, reset to 1 by refresh and lazy
     * load, and lowered again when a request for a later page fails.
     */
    private int pageIndex;
    /**
     * One listener shared by all rows: a view with id refresh reloads the "new" section, and any
     * other clicked view must carry a RoomInfoBean tag.
     */
    private View.OnClickListener onClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept across view re-creation, so setup runs only on the first call;
        // initData must come before initView because setting the adapter makes it read
        // datas.index_list.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_index_live_list2, container, false);
            initListener();
            initData();
            initView();
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pool is process-wide; the rows this list left in it hold this screen's views.
        if (recyclerView != null) {
            recyclerView.getRecycledViewPool().clear();
        }
    }

    @Override
    protected void innerLazyLoad() {
        // Starts a full reload: a page-1 response replaces both the sections and the grid in
        // parseData.
        refreshLayout.setRefreshing(true);
        pageIndex = 1;
        recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
        getDataFromServer(null);
    }

    private void initListener() {
        onClickListener = view -> {
            if (view.getId() == R.id.refresh) {
                refreshNew();
            } else {
                IndexListModel.RoomInfoBean room = (IndexListModel.RoomInfoBean) view.getTag();
                // Both covers are stored on the controller before startVoiceRoom, which receives
                // only the room id as a string.
                RoomController.getInstance().setRoom_cover(room.room_cover);
                RoomController.getInstance().setRoom_enter_cover(room.room_enter_cover);
                RoomController.getInstance().startVoiceRoom(OtherUtils.scanForActivity(getContext()), String.valueOf(room.id));
            }
        };
    }

    private void initData() {
        // Starts with just the empty item section so getItemCount, which reads the last entry,
        // works before the first response and yields 0 rows.
        datas = new IndexListModel();
        datas.index_list = new ArrayList<>();
        IndexListModel.TypeInfoBean item = new IndexListModel.TypeInfoBean();
        item.type = "item";
        item.label = "";
        item.content = new ArrayList<>();
        datas.index_list.add(item);//保留一个类型为item的bean
        pageIndex = 1;
    }

    private void initView() {
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        // Four ARGB colours cycled by the refresh spinner.
        refreshLayout.setColorSchemeColors(0xfffd4c5c, 0xffffa940, 0xff00ffff, 0xff0000ff);
        refreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh goes back to page 1, which rebuilds every section and the grid.
            pageIndex = 1;
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL);
            getDataFromServer(null);
        });

        AppBarLayout appBarLayout = contentView.findViewById(R.id.appBarLayout);
        // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0); once it
        // scrolls up the offset turns negative and the gesture goes to scrolling instead.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> refreshLayout.setEnabled(verticalOffset >= 0));

        View search = contentView.findViewById(R.id.search);
        // The search view is the shared element named HomeSearchTName for the transition into
        // SearchActivity.
        search.setOnClickListener(v -> getActivity().startActivity(new Intent(getActivity(), SearchActivity.class), ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), search, "HomeSearchTName").toBundle()));

        recyclerView = contentView.findViewById(R.id.recyclerView);
        // The list is handed to the preload helper before its adapter is set; the view holder
        // classes this adapter creates also come from that helper.
        IndexLiveListRecycledViewPoolPreloadHelper.getInstance().association(recyclerView);
        recyclerView.setAdapter(new Adapter());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Grid rooms take one of the two columns and every section row spans both, so the
                // grid always starts in the left column.
                return recyclerView.getAdapter().getItemViewType(position) == IndexLiveListRecycledViewPoolPreloadHelper.ViewType.TYPE_ITEM.ordinal() ? 1 : 2;
            }
        });
        // Rows are recycled into the view pool when the list is detached from the window.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int padding = ScreenUtil.dip2px(4.0f);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Turns the adapter position into an index within the grid; e.g. with two sections
                // (size 3) position 2 gives 0 and position 3 gives 1, while section rows give
                // negative values and get no offset.
                int RecyclerViewType = parent.getChildAdapterPosition(view) - datas.index_list.size() + 1;
                if (RecyclerViewType >= 0) {
                    outRect.set(padding, padding, padding, padding);
                    // Even grid indexes sit in the left column and odd ones in the right, so the
                    // outer edge gets 8 dp and the inner edge 4 dp, making the gap between two
                    // cells also 8 dp.
                    if (RecyclerViewType % 2 == 0) outRect.left = padding * 2;
                    else outRect.right = padding * 2;
                }
            }
        });

        recyclerView.setPreloadOffset(9);
        recyclerView.setOnLoaMoreListener(() -> {
            // The page is advanced only when the list holds sections besides the item entry, which
            // a page-1 load normally brings; otherwise page 1 is fetched again.
            if (datas.index_list.size() > 1) pageIndex++;
            getDataFromServer(null);
        });
    }

    private void getDataFromServer(String type) {
        // A type request asks for one section without a page, e.g. type "new" gives
        // index_list&type=new; otherwise page 3 gives index_list&page=3&type=item, so later pages
        // return grid rooms only while page 1 returns everything.
        String path = "index_list";
        if (type != null) path += "&type=" + type;
        else {
            path += "&page=" + pageIndex;
            if (pageIndex > 1) path += "&type=item";
        }
        String url = ApiUtils.getApiUserInfo(path);
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    // A response carrying an error code is handled like a network failure: the
                    // page step is undone and the spinners stop, with nothing merged.
                    if (!MySingleton.showErrorCode(getContext(), response)) {
                        parseData(type, response);
                    } else {
                        if (pageIndex > 1) pageIndex--;
                        refreshLayout.setRefreshing(false);
                        recyclerView.loadingComplete();
                    }
                },
                error -> {
                    // Undoing the increment makes the next load-more ask for the same page again;
                    // page 1 is never lowered.
                    if (pageIndex > 1) pageIndex--;
                    refreshLayout.setRefreshing(false);
                    recyclerView.loadingComplete();
                }
        );
        // 5000 ms initial timeout, up to three retries; Volley adds the multiplier times the
        // current timeout on each retry, so 1.0 doubles it.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void parseData(String type, JSONObject response) {
        // Parsing runs on a single background thread so responses are applied one at a time in
        // arrival order; the parsed result is applied to the list on the UI thread.
        parseDataThreadPool.execute(() -> {
            // Parsing happens off the UI thread, but datas and pageIndex are read and changed only
            // in the posted block, so pageIndex is its value when the result is applied, not when
            // the request was sent.
            IndexListModel cache = JSONUtil.fromJSON(response, IndexListModel.class);
            recyclerView.post(() -> {
            // Every response other than the one for the new section is a paged list response.
            if (!"new".equals(type)) {
                LoadMoreRecyclerView.Status status = LoadMoreRecyclerView.Status.STATUS_NORMAL;
                if (pageIndex == 1) {
                    // The item entry object is kept and re-added last, so the grid stays the final
                    // entry; its rooms are replaced only when the response has an item section,
                    // otherwise the old grid stays.
                    IndexListModel.TypeInfoBean item = datas.index_list.remove(datas.index_list.size() - 1);
                    datas.index_list.clear();
                    if (cache.index_list != null)
                        for (IndexListModel.TypeInfoBean typeInfoBean : cache.index_list) {
                            if ("item".equalsIgnoreCase(typeInfoBean.type)) {
                                item.content.clear();
                                try {
                                    // A response item entry with null content makes addAll throw;
                                    // that is swallowed, leaving the grid empty after the clear.
                                    item.content.addAll(typeInfoBean.content);
                                } catch (Exception e) {
                                }
                            } else {
                                datas.index_list.add(typeInfoBean);
                            }
                        }
                    datas.index_list.add(item);
                    // A first page with fewer than 10 rooms is taken as the whole grid, e.g. 7
                    // rooms stops further load-more.
                    if (item.content.size() < 10)
                        status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                } else if (cache.index_list != null && cache.index_list.size() != 0 && cache.index_list.get(0).content != null && cache.index_list.get(0).content.size() != 0) {
                    // Later pages use only the first entry of the response; each room is appended
                    // unless equals finds it already in the grid, so overlapping pages add no
                    // duplicates.
                    IndexListModel.TypeInfoBean item = cache.index_list.get(0);
                    IndexListModel.TypeInfoBean item1 = datas.index_list.get(datas.index_list.size() - 1);
                    for (IndexListModel.RoomInfoBean room : item.content) {
                        if (!item1.content.contains(room)) item1.content.add(room);
                    }
                } else {
                    // An empty or missing later page ends paging.
                    status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                }
                LoadMoreRecyclerView.Status finalStatus = status;
                // Posted separately, so the status is applied after this block and before the
                // adapter refresh posted below.
                recyclerView.post(() -> recyclerView.setStatus(finalStatus));
            } else if (cache.index_list != null && cache.index_list.size() != 0) {
                // A "new" response replaces the rooms and label of the existing new section,
                // leaving pageIndex and the paging status untouched.
                IndexListModel.TypeInfoBean item = cache.index_list.get(0);
                IndexListModel.TypeInfoBean item1 = null;
                for (IndexListModel.TypeInfoBean bean : datas.index_list) {
                    if ("new".equals(bean.type)) {
                        item1 = bean;
                        break;
                    }
                }
                if (item1 != null) {
                    item1.content.clear();
                    try {
                        item1.content.addAll(item.content);
                    } catch (Exception e) {
                    }
                    item1.label = item.label;
                } else {
                    // With no "new" section yet, the entry is inserted before the item entry, so
                    // it becomes a section row and the grid entry stays last.
                    datas.index_list.add(datas.index_list.size() - 1, item);
                }
            }
            // Spinners stop and the whole adapter is redrawn, since section rows and grid may both
            // have changed.
            recyclerView.post(() -> {
                refreshLayout.setRefreshing(false);
                recyclerView.loadingComplete();
                recyclerView.getAdapter().notifyDataSetChanged();
            });
            });
        });
    }

    private void refreshNew() {
        // Fetches only the new section; parseData merges it without touching paging.
        getDataFromServer("new");
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;

        public Adapter() {
            inflater = LayoutInflater.from(getContext());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View types are ordinals of the helper's ViewType enum; the four section kinds other
            // than banner share one layout, and any other type gets the default grid cell layout.
            if (viewType == IndexLiveListRecycledViewPoolPreloadHelper.ViewType.TYPE_BANNER.ordinal()) {
                return new IndexLiveListRecycledViewPoolPreloadHelper.BannerViewHolder(inflater.inflate(R.layout.index_live_list_item_type_banner, parent, false));
            } else if (viewType == IndexLiveListRecycledViewPoolPreloadHelper.ViewType.TYPE_RECOMMEND.ordinal()) {
                return new IndexLiveListRecycledViewPoolPreloadHelper.RecommendViewHolder(inflater.inflate(R.layout.index_live_list_item_type_recycler, parent, false));
            } else if (viewType == IndexLiveListRecycledViewPoolPreloadHelper.ViewType.TYPE_NEW.ordinal()) {
                return new IndexLiveListRecycledViewPoolPreloadHelper.NewViewHolder(inflater.inflate(R.layout.index_live_list_item_type_recycler, parent, false));
            } else if (viewType == IndexLiveListRecycledViewPoolPreloadHelper.ViewType.TYPE_HOT.ordinal()) {
                return new IndexLiveListRecycledViewPoolPreloadHelper.HotViewHolder(inflater.inflate(R.layout.index_live_list_item_type_recycler, parent, false));
            } else if (viewType == IndexLiveListRecycledViewPoolPreloadHelper.ViewType.TYPE_HOT_VOICE.ordinal()) {
                return new IndexLiveListRecycledViewPoolPreloadHelper.HotVoiceViewHolder(inflater.inflate(R.layout.index_live_list_item_type_recycler, parent, false));
            } else {
                return new IndexLiveListRecycledViewPoolPreloadHelper.ItemViewHolder(inflater.inflate(R.layout.index_live_list_item_type_default, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Binding dispatches on holder class rather than view type; section holders read the
            // entry at the same position.
            if (holder instanceof IndexLiveListRecycledViewPoolPreloadHelper.BannerViewHolder) {
                IndexLiveListRecycledViewPoolPreloadHelper.BannerViewHolder bannerViewHolder = (IndexLiveListRecycledViewPoolPreloadHelper.BannerViewHolder) holder;

                bannerViewHolder.bindViewHolder(datas.index_list.get(position).content, getContext());
            } else if (holder instanceof IndexLiveListRecycledViewPoolPreloadHelper.RecommendViewHolder) {
                IndexListModel.TypeInfoBean bean = datas.index_list.get(position);
                IndexLiveListRecycledViewPoolPreloadHelper.RecommendViewHolder recommendViewHolder = (IndexLiveListRecycledViewPoolPreloadHelper.RecommendViewHolder) holder;
                recommendViewHolder.titleView.setText(bean.label);
                recommendViewHolder.bindViewHolder(bean.content, getContext(), onClickListener);
            } else if (holder instanceof IndexLiveListRecycledViewPoolPreloadHelper.NewViewHolder) {
                IndexListModel.TypeInfoBean bean = datas.index_list.get(position);
                IndexLiveListRecycledViewPoolPreloadHelper.NewViewHolder newViewHolder = (IndexLiveListRecycledViewPoolPreloadHelper.NewViewHolder) holder;
                newViewHolder.titleView.setText(bean.label);
                newViewHolder.bindViewHolder(bean.content, getContext(), onClickListener);
            } else if (holder instanceof IndexLiveListRecycledViewPoolPreloadHelper.HotViewHolder) {
                IndexListModel.TypeInfoBean bean = datas.index_list.get(position);
                IndexLiveListRecycledViewPoolPreloadHelper.HotViewHolder hotViewHolder = (IndexLiveListRecycledViewPoolPreloadHelper.HotViewHolder) holder;
                hotViewHolder.titleView.setText(bean.label);
                hotViewHolder.bindViewHolder(bean.content, getContext(), onClickListener);
            } else if (holder instanceof IndexLiveListRecycledViewPoolPreloadHelper.HotVoiceViewHolder) {
                IndexListModel.TypeInfoBean bean = datas.index_list.get(position);
                IndexLiveListRecycledViewPoolPreloadHelper.HotVoiceViewHolder hotVoiceViewHolder = (IndexLiveListRecycledViewPoolPreloadHelper.HotVoiceViewHolder) holder;
                hotVoiceViewHolder.titleView.setText(bean.label);
                hotVoiceViewHolder.bindViewHolder(bean.content, getContext(), onClickListener);
            } else if (holder instanceof IndexLiveListRecycledViewPoolPreloadHelper.ItemViewHolder) {
                // Grid cells index the last entry's rooms by position minus the section count,
                // e.g. with size 3, position 4 binds room 2.
                IndexListModel.RoomInfoBean room = datas.index_list.get(datas.index_list.size()-1).content.get(position-datas.index_list.size()+1);
                IndexLiveListRecycledViewPoolPreloadHelper.ItemViewHolder itemViewHolder = (IndexLiveListRecycledViewPoolPreloadHelper.ItemViewHolder) holder;
                itemViewHolder.bindViewHolder(room, onClickListener);
            }
        }

        @Override
        public int getItemCount() {
            // Section rows (all entries but the last) plus one row per grid room; e.g. 2 sections
            // and 12 rooms give 14.
            return datas.index_list.size()-1 + datas.index_list.get(datas.index_list.size()-1).content.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only positions before the last entry are sections; a section whose type matches none
            // of these strings, and every grid position, maps to TYPE_ITEM.
            if (position < datas.index_list.size() - 1) {
                switch (datas.index_list.get(position).type) {
                    case "banner":
                        return IndexLiveListRecycledViewPoolPreloadHelper.ViewType.TYPE_BANNER.ordinal();
                    case "recommend":
                        return IndexLiveListRecycledViewPoolPreloadHelper.ViewType.TYPE_RECOMMEND.ordinal();
                    case "new":
                        return IndexLiveListRecycledViewPoolPreloadHelper.ViewType.TYPE_NEW.ordinal();
                    case "hot":
                        return IndexLiveListRecycledViewPoolPreloadHelper.ViewType.TYPE_HOT.ordinal();
                    case "hot_voice":
                        return IndexLiveListRecycledViewPoolPreloadHelper.ViewType.TYPE_HOT_VOICE.ordinal();
                }
            }
            return IndexLiveListRecycledViewPoolPreloadHelper.ViewType.TYPE_ITEM.ordinal();
        }
    }


    /************************************实体定义*********************************************/
    public static class IndexListModel {
        /**
         * Sections in server order; after merging, the item section is kept last.
         */
        public List<TypeInfoBean> index_list;

        public static class TypeInfoBean {
            /**
             * Chooses the row kind: banner, recommend, new, hot, hot_voice, or item for the grid.
             */
            public String type;
            public String label;
            /**
             * Rooms shown in the section, or the grid cells for the item entry; may be null from
             * JSON.
             */
            public List<RoomInfoBean> content;
        }

        public static class RoomInfoBean {
            public String id;
            public String code;
            public String uid;
            public String nickname;
            public String avatar;
            public String content;

            public String online_count;
            public int is_pk;
            public List<String> live_tags;
            public List<String> voice_tags;
            public String room_cover;
            public String room_enter_cover;
            public String room_notice;
            public Ad_list.AdListBean.CustomBean custom;

            @Override
            public boolean equals(@Nullable Object obj) {
                if (obj instanceof RoomInfoBean) {
                    // Rooms are matched by id when code is non-null and by uid otherwise; the
                    // contains call in parseData relies on this to skip rooms already in the grid.
                    if (code != null) return id.equals(((RoomInfoBean) obj).id);
                    else return uid.equals(((RoomInfoBean) obj).uid);
                }
                return false;
            }
        }
    }

}
