/*
 * Shows a paged list of voice rooms grouped into tabs, where each tab's name is also the `type`
 * sent to the room-list request. On first activity creation, `load` builds the tabs. `setTabs`
 * then picks the starting tab and hands it to `onTabChanged`, which either reuses that tab's
 * cached rooms or installs a layout and calls `getDataFromServer`. Responses are merged into
 * `cacheDatas` under their tab name and copied into `datas` only if that tab is still
 * `currentType`. Both room adapters read `datas`, and `cachePages` tracks the page per tab across
 * refresh, load-more and failure rollback. Tapping a row enters the room through `RoomController`;
 * in the list layout, tapping the avatar opens the owner's homepage.
 */
package com.pelvonor.chat.modules.index;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.MenuConfigModel;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.main.MiniGameListDialogFragment;
import com.pelvonor.chat.modules.main.QuickGameDialogFragment;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.TagUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VoiceChatFragment extends BaseFragment {
    public static final String TAG = "VoiceChatFragment";
    private View contentView;

    private RecyclerView tabLayout;
    private TabLayoutAdapter tabLayoutAdapter;
    private SmartRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;

    private List<MenuConfigModel.Children> tabs = new ArrayList<>();
    /**
     * Rooms already fetched for each tab, keyed by tab name. `onTabChanged` shows a non-empty
     * entry directly instead of requesting it again, and responses for a tab the user has left
     * still land here.
     */
    private Map<String, List<VoiceRoomListModel.VoiceRoomListBean>> cacheDatas = new HashMap<>();

    /**
     * Page number to request next for each tab name. It is reset to 1 on refresh or on entering an
     * empty tab, raised by load-more, and lowered again when a request fails.
     */
    private Map<String, Integer> cachePages = new HashMap<>();

    /**
     * Backing list for whichever room adapter is installed. It is always replaced wholesale from
     * one tab's cache entry, never merged across tabs.
     */
    private List<VoiceRoomListModel.VoiceRoomListBean> datas = new ArrayList<>();
    /**
     * Name of the tab on screen. It serves as the cache key, the server `type` parameter, and the
     * check that stops stale responses from replacing the visible rows.
     */
    private String currentType = "热门";
    private Typeface typeface;
    /**
     * A `res`-scheme URI pointing at a drawable resource, so Fresco can load and animate it in
     * every grid cell.
     */
    private Uri animationUri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.zb_1_1s_webp_maker)).build();
    /**
     * Keeps `load` to a single run per fragment instance, even when the activity-created callback
     * fires again for a reused view.
     */
    private boolean onActivityCreated = false;
    private TextView belowText;
    private String currentBelowType;
    private String currentGameType;
    private String currentStyle;
    /**
     * Last first-visible adapter position seen while scrolling; `showBackTopView` compares it
     * against 15.
     */
    private int firstVisibleItemPosition = 0;
    /**
     * Pixel edge of the square grid cover: half of the screen width after 36dp of margins. For
     * example, if `dpToPx(36)` gives 108 on a 1080-pixel-wide screen, the edge is (1080 − 108) / 2
     * = 486.
     */
    private int avatarSize;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept and returned again when the view is recreated, so `initView`
        // and its listeners, adapter and decorations are set up only once.
        if (contentView == null) {
            typeface = FontsUtil.INSTANCE.getCenturyGothicRegular();
            contentView = inflater.inflate(R.layout.fragment_voice_chat, container, false);
            avatarSize = (OtherUtils.getScreenWidth(requireContext()) - OtherUtils.dpToPx(36)) / 2;
            initView();
        }
        return contentView;
    }


    private void initView() {
        tabLayout = contentView.findViewById(R.id.tabLayout);
        // Puts 5dp on both sides of each tab and widens the outer edge of the first and last tab
        // to 12dp, so the strip lines up with the screen margins.
        tabLayout.addItemDecoration(new RecyclerView.ItemDecoration() {
            int padding = ScreenUtil.dip2px(5);
            int firstLastPadding = ScreenUtil.dip2px(12);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(padding, 0, padding, 0);
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = firstLastPadding;
                }
                //noinspection ConstantConditions
                if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = firstLastPadding;
                }
            }
        });
        tabLayout.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        tabLayout.setAdapter(tabLayoutAdapter = new TabLayoutAdapter());

        belowText = contentView.findViewById(R.id.belowText);
        // A `show_game` bar opens the mini-game list. A `quick_game` bar opens a quick game only
        // when the current tab supplied a game type; any other value does nothing.
        belowText.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(currentBelowType)) {
                if (TextUtils.equals("show_game", currentBelowType)) {
                    MiniGameListDialogFragment.Companion.newInstance()
                            .show(getParentFragmentManager(), "MiniGameListDialogFragment");
                } else if (TextUtils.equals("quick_game", currentBelowType) && !TextUtils.isEmpty(currentGameType)) {
                    QuickGameDialogFragment.Companion.newInstance(currentGameType)
                            .show(getParentFragmentManager(), "QuickGameDialogFragment");
                }
            }

        });

        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        initRefresh();
        recyclerView = contentView.findViewById(R.id.recyclerView);
        // Load-more moves to the next page only when the current tab already has cached rows;
        // otherwise it re-requests the stored page, or page 1 if none is stored. For example, a
        // tab holding 20 rows at page 2 stores 3 and requests page 3.
        recyclerView.setOnLoaMoreListener(() -> {
            Integer page = cachePages.get(currentType);
            if (page == null) {
                page = 1;
            }

            List<VoiceRoomListModel.VoiceRoomListBean> cacheData = cacheDatas.get(currentType);
            if (cacheDatas.get(currentType) != null && !cacheData.isEmpty()) {
                page++;
                cachePages.put(currentType, page);
            }
            getDataFromServer(currentType);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reads the first visible position from the layout manager that `setStyle`
                // installed; any other manager counts as position 0.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    firstVisibleItemPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                } else {
                    firstVisibleItemPosition = 0;
                }
                // Only a resumed fragment changes the host's navigation item, so a fragment that
                // is scrolled while not resumed leaves it alone.
                if (isResumed()) showBackTopView();
            }
        });

    }

    private void initRefresh() {
        // Pull-to-refresh resets the page to 1, which makes the response clear the tab's cache
        // before adding rows.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            cachePages.put(currentType, 1);
            getDataFromServer(currentType);
        });
    }

    private void refreshFinish() {
        refreshLayout.finishRefresh();
    }

    private void showRefresh() {
        // Starts the refresh animation programmatically, which SmartRefreshLayout follows by
        // calling the listener set in `initRefresh`.
        refreshLayout.autoRefresh();
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getContext() != null) {
            // Recomputes the cover edge for the new screen width. The rebind below lets each grid
            // holder compare its width with it and resize.
            avatarSize = (OtherUtils.getScreenWidth(getContext()) - OtherUtils.dpToPx(36)) / 2;
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs `load` only once, so tabs and caches are not rebuilt each time this callback
        // repeats.
        if (!onActivityCreated) {
            onActivityCreated = true;
            load();
        }
    }

    private void load() {
        tabs.clear();
        // Only tabs and rooms are cleared here; page numbers are overwritten per tab in `setTabs`.
        cacheDatas.clear();

        Bundle arguments = getArguments();
        // With no arguments, or when opened with `VoiceChatActivityInto` set, a single built-in
        // tab is used. Otherwise the tabs come from the serializable `tabs` argument, and if that
        // is absent nothing is loaded.
        if (arguments == null || getArguments().getBoolean("VoiceChatActivityInto", false)) {
            loadHot();
        } else {
            List<MenuConfigModel.Children> tabs = (List<MenuConfigModel.Children>) arguments.getSerializable("tabs");
            if (tabs != null) {
                setTabs(tabs);
            }
        }
    }


    /**
     * Builds the single recommended tab: pick "1" makes it the starting tab, and style "2" selects
     * the two-column grid. Its localized name becomes the request type.
     */
    private void loadHot() {
        ArrayList<MenuConfigModel.Children> tabs = new ArrayList<>();
        MenuConfigModel.Children hotTabs = new MenuConfigModel.Children();
        hotTabs.setPick("1");
        hotTabs.setName(getString(R.string.recommends));
        hotTabs.setStyle("2");
        tabs.add(hotTabs);
        setTabs(tabs);
    }

    /**
     * Expects at least one tab, since the selection below always reads an index. The strip is
     * shown only for two or more tabs. The last tab with pick "1" becomes the start, falling back
     * to index 0. Each tab name gets an empty cache and page 1, so tabs sharing a name also share
     * one entry.
     */
    private void setTabs(List<MenuConfigModel.Children> tabs) {
        this.tabs.addAll(tabs);
        tabLayout.setVisibility(this.tabs.size() >= 2 ? View.VISIBLE : View.GONE);
        int index = 0;
        for (int i = 0; i < this.tabs.size(); i++) {
            MenuConfigModel.Children tab = this.tabs.get(i);
            if (TextUtils.equals(tab.getPick(), "1")) {
                index = i;
            }
            cacheDatas.put(tab.getName(), new ArrayList<>());
            cachePages.put(tab.getName(), 1);
        }
        tabLayoutAdapter.notifyDataSetChanged();
        // 加载数据 如果已经拉取过不再请求
        onTabChanged(this.tabs.get(index));

    }

    private void onTabChanged(MenuConfigModel.Children tab) {
        // A non-empty below type shows the bar. If the new tab has no below text, the previous
        // text stays in place.
        currentBelowType = tab.getBelow_type();
        currentGameType = tab.getGame_type();
        if (!TextUtils.isEmpty(currentBelowType)) {
            belowText.setVisibility(View.VISIBLE);
            String text = tab.getBelow_text();
            if (!TextUtils.isEmpty(text)) {
                belowText.setText(text);
            }
        } else {
            belowText.setVisibility(View.GONE);
        }
        currentType = tab.getName();
        currentStyle = tab.getStyle();
        // A tab without a style falls back to "1", the single-column list.
        if (TextUtils.isEmpty(currentStyle)) {
            currentStyle = "1";
        }
        // 获取缓存是否存在
        List<VoiceRoomListModel.VoiceRoomListBean> cacheData = cacheDatas.get(currentType);

        // No cached rooms: the rows are cleared at once, then the posted task installs the layout,
        // shows the loading popup and requests the stored page, which was just set to 1.
        if (cacheData == null || cacheData.size() == 0) {
            cachePages.put(currentType, 1);
            // 清空数据并刷新recycleView
            datas.clear();
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            // The layout swap and the request are posted to the current thread's looper, so they
            // run after this call and the clearing notify above have finished.
            new Handler().post(() -> {
                setStyle(currentStyle);
                recyclerView.getAdapter().notifyDataSetChanged();

                PopLoading.INSTANCE.setText(getResources().getString(R.string.data_loading)).isColours(true).show(getContext());
                recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);

                getDataFromServer(currentType);
            });
        } else {
            // 清空数据并刷新
            datas.clear();
            recyclerView.getAdapter().notifyDataSetChanged();
            new Handler().post(() -> {
                setStyle(currentStyle);
                // 设置缓存数据
                datas.addAll(cacheData);
                // Fewer than 10 cached rows disables load-more. For example, 7 cached rows gives
                // NO_MORE_DATA, while 10 or more gives NORMAL.
                if (datas.size() == 0) {
                    recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                } else if (datas.size() < 10) {
                    recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                } else {
                    recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                // Each tab switch with cached data starts from the top of the list.
                recyclerView.smoothScrollToPosition(0);

            });

        }
    }


    /**
     * Grid spacing for two columns: even positions get 16dp on the left and odd positions 16dp on
     * the right, leaving a 4dp gap between columns. Position 3, for example, gets 2dp left, 16dp
     * right and 2dp above and below.
     */
    private final RecyclerView.ItemDecoration decor = new RecyclerView.ItemDecoration() {
        final int padding_2 = ScreenUtil.dip2px(2);
        final int padding_16 = ScreenUtil.dip2px(16);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            if (childAdapterPosition % 2 == 0) {
                outRect.set(padding_16, padding_2, padding_2, padding_2);
            } else {
                outRect.set(padding_2, padding_2, padding_16, padding_2);
            }
        }
    };


    /**
     * Style "1" installs a vertical list with no spacing decoration; style "2" installs a
     * two-column grid with `decor`. Any other value leaves the current layout and adapter in
     * place. The view pool is reset and a new adapter is created each time, so holders from the
     * other layout are not reused. The decoration is removed before being added so it is never
     * applied twice.
     */
    private void setStyle(String style) {
        if (TextUtils.equals("1", style)) {
            recyclerView.setRecycledViewPool(null);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.removeItemDecoration(decor);
            recyclerView.setAdapter(new VoiceRoomListAdapter());
        } else if (TextUtils.equals("2", style)) {
            recyclerView.setRecycledViewPool(null);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.removeItemDecoration(decor);
            recyclerView.addItemDecoration(decor);
            recyclerView.setAdapter(new VoiceRoomListAdapter2());
        }
    }

    private void getDataFromServer(String type) {
        // Reads the page now and keeps it in `finalPage`, because `cachePages` can change again
        // before the response arrives.
        Integer page = cachePages.get(type);
        if (page == null) {
            page = 1;
        }
        // The tab name and page are appended unencoded to the `voice_room_list` query passed to
        // `ApiUtils`.
        String url = ApiUtils.getApiUserInfo("voice_room_list&type=" + type + "&page=" + page);
        Integer finalPage = page;
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                PopLoading.INSTANCE.hide(getContext());
                // Rows are processed only when `showErrorCode` reports no error for the response;
                // otherwise the branch at the end rolls back the page.
                if (!MySingleton.showErrorCode(getContext(), jsonObject)) {
                    // The cache is looked up by the requested type, not `currentType`, so a
                    // response for a tab the user has left still fills that tab's entry.
                    List<VoiceRoomListModel.VoiceRoomListBean> cacheData = cacheDatas.get(type);
                    if (cacheData == null) {
                        cacheData = new ArrayList<>();
                        cacheDatas.put(type, cacheData);
                    }

                    VoiceRoomListModel voiceRoomListModel = JSONUtil.fromJSON(jsonObject, VoiceRoomListModel.class);
                    if (voiceRoomListModel.voice_room_list != null) {
                        // Page 1 replaces the tab's rows. Later pages append only rooms whose uid
                        // is not already cached, since equality compares uid.
                        if (finalPage == 1) {
                            cacheData.clear();
                        }
                        boolean scrollTo = false;
                        for (VoiceRoomListModel.VoiceRoomListBean voiceRoomListBean : voiceRoomListModel.voice_room_list) {
                            if (!cacheData.contains(voiceRoomListBean)) {
                                cacheData.add(voiceRoomListBean);
                                scrollTo = true;
                            }
                        }
                        // When a page adds no new room, the list is scrolled back up by 52dp.
                        if (!scrollTo) {
                            recyclerView.smoothScrollBy(0, -OtherUtils.dpToPx(52));
                        }
                    }


                    // An empty page stops load-more. So does a tab with fewer than 10 rows in
                    // total. For example, page 2 returning 3 new rooms on top of 20 cached gives
                    // 23 rows and stays NORMAL.
                    if (voiceRoomListModel.voice_room_list != null && voiceRoomListModel.voice_room_list.size() == 0) {
                        recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                    } else if (cacheData.size() < 10) {
                        recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                    } else {
                        recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL);
                    }
                    // 避免界面切换的时候请求更新了不正确的数据
                    if (type.equals(currentType)) {
                        // 清空数据并刷新recycleView
                        datas.clear();
                        datas.addAll(cacheData);
                        // Reports the ids of every cached room in this tab to the action log, not
                        // just those on the new page.
                        UploadActionUtils.INSTANCE.addAction(getVoiceIdList(cacheData), "voice:list#", "语音房-列表", "browse");
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    // Undoes the load-more increment, so the next load-more asks for the same page
                    // again. For example, a failed page 3 stores 2, and the next load-more raises
                    // it back to 3.
                    if (finalPage > 1) {
                        cachePages.put(type, finalPage - 1);
                    }
                    recyclerView.smoothScrollBy(0, -OtherUtils.dpToPx(52));
                }
                // Both outcomes end the pull-to-refresh animation and the load-more footer, so
                // neither stays stuck spinning.
                refreshFinish();
                recyclerView.loadingComplete();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error gets the same page rollback and 52dp scroll-back as an error
                // code, so load-more can retry.
                PopLoading.INSTANCE.hide(getContext());
                if (finalPage > 1) {
                    cachePages.put(type, finalPage - 1);
                }
                recyclerView.smoothScrollBy(0, -OtherUtils.dpToPx(52));
                refreshFinish();
                recyclerView.loadingComplete();
            }
        });
        // 5-second timeout with up to 3 retries; the 1.0 multiplier keeps each retry's timeout at
        // 5 seconds.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(objectRequest);
    }

    /**
     * Collects room ids as strings in list order; a null id becomes the text "null" via
     * `String.valueOf`.
     */
    private List<String> getVoiceIdList(List<VoiceRoomListModel.VoiceRoomListBean> data) {
        List<String> voiceIdList = new ArrayList<>();
        for (VoiceRoomListModel.VoiceRoomListBean voiceRoomListBean : data) {
            voiceIdList.add(String.valueOf(voiceRoomListBean.id));
        }
        return voiceIdList;
    }

    /**
     * Draws each tab as a CheckBox with no button, checked and fake-bold when its name equals
     * `currentType`. Clicks go through the position stored in the view tag.
     */
    private class TabLayoutAdapter extends RecyclerView.Adapter<TabViewHolder> {
        private int leftRightPadding = ScreenUtil.dip2px(10);
        private int topBottomPadding = ScreenUtil.dip2px(4);

        @NonNull
        @Override
        public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new CheckBox(getContext());
            // The bottom padding is the top padding times 5/4, so 12 pixels on top gives 15 below.
            textView.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, (int) (((float) topBottomPadding / 4f) * 5f));
            textView.setMinHeight(0);
            textView.setMinWidth(0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            textView.setFocusable(true);
            textView.setClickable(true);
            textView.setOnClickListener(v -> {
                //切换导航栏
                int position = (int) v.getTag();
                MenuConfigModel.Children tab = tabs.get(position);
                // Tapping another tab switches to it. Tapping the current tab reloads page 1 with
                // the refresh animation and scrolls to the top.
                if (!tab.getName().equals(currentType)) {
                    onTabChanged(tab);
                } else {
                    if (refreshLayout != null) {
                        showRefresh();
                    }
                    cachePages.put(currentType, 1);
                    getDataFromServer(currentType);
                    recyclerView.smoothScrollToPosition(0);
                }
                // Rebinds every tab so only the new current tab stays checked and bold.
                notifyDataSetChanged();
            });
            return new TabViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
            MenuConfigModel.Children tab = tabs.get(position);

            // The label is what the user sees and what picks the tag colours; the name is still
            // used for matching and requests.
            holder.contentView.setText(tab.getLabel());
            holder.contentView.setBackground(TagUtils.getTagBackgroundDrawable(tab.getLabel()));
            holder.contentView.setTextColor(TagUtils.getTagColors(tab.getLabel()));
            holder.contentView.setTag(position);
            if (tab.getName().equals(currentType)) {
                holder.contentView.setChecked(true);
                holder.contentView.getPaint().setFakeBoldText(true);
            } else {
                holder.contentView.setChecked(false);
                holder.contentView.getPaint().setFakeBoldText(false);
            }
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }
    }


    private class TabViewHolder extends RecyclerView.ViewHolder {
        private CheckBox contentView;

        TabViewHolder(View itemView) {
            super(itemView);
            contentView = ((CheckBox) itemView);
            // Removes the check mark, so the CheckBox shows only its text and background.
            contentView.setButtonDrawable(null);
        }
    }

    /**
     * Single-column adapter used for style "1"; every row is bound from `datas` at the same
     * position.
     */
    private class VoiceRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater = LayoutInflater.from(getContext());

        @Override
        public int getItemViewType(int position) {
            return position == datas.size() ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VoiceRoomListViewHolder(inflater.inflate(R.layout.voice_chat_voice_room_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof VoiceRoomListViewHolder) {
                VoiceRoomListViewHolder voiceRoomListViewHolder = (VoiceRoomListViewHolder) holder;
                VoiceRoomListModel.VoiceRoomListBean voiceRoomListBean = datas.get(position);
                voiceRoomListViewHolder.avatarView.setImageURI(OtherUtils.getFileUrl(voiceRoomListBean.avatar));
                voiceRoomListViewHolder.roomTitleView.setText(voiceRoomListBean.room_title);
                voiceRoomListViewHolder.onlineCountView.setText(String.valueOf(voiceRoomListBean.online_count));
                voiceRoomListViewHolder.signView.setText(voiceRoomListBean.sign);

                // Only the first tag is shown, coloured by its text; rooms without tags hide the
                // chip.
                if (voiceRoomListBean.tag != null && voiceRoomListBean.tag.size() != 0) {
                    String text = voiceRoomListBean.tag.get(0);
                    voiceRoomListViewHolder.tagView.setText(text);
                    voiceRoomListViewHolder.tagView.setBackground(TagUtils.getTagBackgroundDrawable(text));
                    voiceRoomListViewHolder.tagView.setTextColor(TagUtils.getTagColors(text));
                    voiceRoomListViewHolder.tagView.setVisibility(View.VISIBLE);
                } else {
                    voiceRoomListViewHolder.tagView.setVisibility(View.GONE);
                }

                // A `room_lock` of "1" shows the lock icon; any other value, including null, hides
                // it.
                voiceRoomListViewHolder.lockView.setVisibility("1".equals(voiceRoomListBean.room_lock) ? View.VISIBLE : View.GONE);

                // Both the row and the avatar carry the room, so the shared click listener can
                // read it from whichever view was tapped.
                holder.itemView.setTag(voiceRoomListBean);
                voiceRoomListViewHolder.avatarView.setTag(voiceRoomListBean);

            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    private class VoiceRoomListViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatarView;
        private TextView roomTitleView;
        private TextView onlineCountView;
        private CheckBox tagView;
        private TextView signView;
        private View lockView;

        VoiceRoomListViewHolder(View itemView) {
            super(itemView);
            this.avatarView = itemView.findViewById(R.id.avatar);
            // The avatar and the whole row share one listener, which tells them apart by view id.
            this.avatarView.setOnClickListener(onClickListener);
            this.roomTitleView = itemView.findViewById(R.id.roomTitle);
            this.onlineCountView = itemView.findViewById(R.id.onlineCount);
            this.onlineCountView.setTypeface(typeface, Typeface.BOLD);
            this.tagView = itemView.findViewById(R.id.tag);
            this.signView = itemView.findViewById(R.id.sign);
            this.lockView=itemView.findViewById(R.id.lock);
            itemView.setOnClickListener(onClickListener);
        }
    }

    /**
     * An avatar tap opens the owner's homepage; this needs a numeric uid, since `Integer.valueOf`
     * throws `NumberFormatException` otherwise. A row tap logs an action, with the key depending
     * on whether `VoiceChatActivityInto` was set, then passes both covers to `RoomController`
     * before entering the room with its lock flag.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VoiceRoomListModel.VoiceRoomListBean voiceRoomListBean = (VoiceRoomListModel.VoiceRoomListBean) v.getTag();
            if (v.getId() == R.id.avatar) {
                Intent intent = new Intent(getContext(), HomepageActivity.class)
                        .putExtra("uid", Integer.valueOf(voiceRoomListBean.uid))
                        .putExtra("avatar", voiceRoomListBean.avatar);
                // Started through the activity with request code 1, so the result is delivered to
                // the host activity rather than this fragment.
                getActivity().startActivityForResult(intent, 1);
            } else {
                if (getArguments() != null && getArguments().getBoolean("VoiceChatActivityInto", false)) {
                    UploadActionUtils.INSTANCE.addAction("voice:voice_click#" + voiceRoomListBean.uid, "语音房-列表-进入", "browse");
                } else {
                    UploadActionUtils.INSTANCE.addAction("voice:room_join#" + voiceRoomListBean.uid, "直播-语玩列表", "browse");
                }
                RoomController.getInstance().setRoom_cover(voiceRoomListBean.room_cover);
                RoomController.getInstance().setRoom_enter_cover(voiceRoomListBean.room_enter_cover);
                RoomController.getInstance().startVoiceRoom(getContext(), voiceRoomListBean.uid, "1".equals(voiceRoomListBean.room_lock));
            }
        }
    };

    /**
     * Shape of the room-list response that `JSONUtil` parses into; only `voice_room_list` is read
     * from the top level.
     */
    public static class VoiceRoomListModel {
        public List<VoiceRoomListBean> voice_room_list;

        public static class VoiceRoomListBean {
            public String uid;
            public String avatar;
            public String nickname;
            public int age;
            public int gender;
            public String in_room;
            public int live_level;
            public String in_room_text;
            public String sign;
            public String last_online_at_text;
            public String distance_text;
            public int online_count;
            public String room_title;
            public String seat_count;
            public String id;
            public String roomid;
            public String room_cover;
            public String room_enter_cover;
            public List<String> tag;
            public String room_lock;
            public String city;

            @Override
            public boolean equals(@Nullable Object obj) {
                if (obj instanceof VoiceRoomListBean) {
                    return this.uid.equals(((VoiceRoomListBean) obj).uid);
                }
                return false;
            }
        }
    }

    /**
     * Lets the host scroll this list to the top and start a pull-to-refresh, which reloads the
     * current tab from page 1.
     */
    public void backTopRefreshData() {
        recyclerView.smoothScrollToPosition(0);
        showRefresh();
    }

    private void showBackTopView() {
        // Past the 16th row the host's navigation item is set INVISIBLE, keeping its space;
        // otherwise it is made VISIBLE.
        if (firstVisibleItemPosition > 15) {
            setNavLiveVisibility(View.INVISIBLE);
        } else {
            setNavLiveVisibility(View.VISIBLE);
        }
    }

    private void setNavLiveVisibility(int nav_voice_visibility) {
        FragmentActivity activity = getActivity();
        // Has an effect only when the host is `MainActivity`; under any other activity the call
        // does nothing.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setNavLiveVisibility(nav_voice_visibility);
        }
    }

    /**
     * Two-column grid adapter used for style "2". It shows the room cover, not the owner's avatar.
     */
    private class VoiceRoomListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater = LayoutInflater.from(getContext());

        @Override
        public int getItemViewType(int position) {
            return position == datas.size() ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VoiceRoomListViewHolder2(inflater.inflate(R.layout.voice_chat_voice_room_list_item2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof VoiceRoomListViewHolder2) {
                VoiceRoomListViewHolder2 voiceRoomListViewHolder2 = (VoiceRoomListViewHolder2) holder;
                VoiceRoomListModel.VoiceRoomListBean voiceRoomListBean = datas.get(position);
                holder.itemView.setTag(voiceRoomListBean);

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) voiceRoomListViewHolder2.avatarView.getLayoutParams();
                // Layout params are rewritten only when the cached width differs from the current
                // `avatarSize`, which happens after a configuration change.
                if (layoutParams.width != avatarSize) {
                    layoutParams.width = layoutParams.height = avatarSize;
                    voiceRoomListViewHolder2.avatarView.setLayoutParams(layoutParams);
                }
                voiceRoomListViewHolder2.avatarView.setImageURI(OtherUtils.getFileUrl(voiceRoomListBean.room_cover));
                voiceRoomListViewHolder2.onlineCountView.setText(String.valueOf(voiceRoomListBean.online_count));

                // The first tag, if any, becomes the status text; unlike the list layout, no tag
                // colours are applied.
                if (voiceRoomListBean.tag != null && voiceRoomListBean.tag.size() != 0) {
                    String text = voiceRoomListBean.tag.get(0);
                    voiceRoomListViewHolder2.statusView.setText(text);
                    voiceRoomListViewHolder2.statusView.setVisibility(View.VISIBLE);
                } else {
                    voiceRoomListViewHolder2.statusView.setVisibility(View.GONE);
                }

                voiceRoomListViewHolder2.nicknameView.setText(voiceRoomListBean.nickname);
                voiceRoomListViewHolder2.lockView.setVisibility(TextUtils.equals("1", voiceRoomListBean.room_lock) ? View.VISIBLE : View.GONE);

                voiceRoomListViewHolder2.signView.setText(voiceRoomListBean.sign);


            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    private class VoiceRoomListViewHolder2 extends RecyclerView.ViewHolder {
        private final SimpleDraweeView avatarView;
        private final TextView nicknameView;

        private final ImageView lockView;
        private final TextView signView;
        private final TextView onlineCountView;
        private final TextView statusView;

        /**
         * Sizes the cover to `avatarSize` at creation and attaches an auto-playing animation to
         * every cell.
         */
        VoiceRoomListViewHolder2(View itemView) {
            super(itemView);
            // `onClickListener2` reads the room from the tag that `onBindViewHolder` sets on
            // `itemView`.
            itemView.setOnClickListener(onClickListener2);
            this.avatarView = itemView.findViewById(R.id.avatar);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.avatarView.getLayoutParams();
            layoutParams.width = layoutParams.height = avatarSize;
            this.avatarView.setLayoutParams(layoutParams);

            this.lockView = itemView.findViewById(R.id.lock);
            this.statusView = itemView.findViewById(R.id.status);

            this.nicknameView = itemView.findViewById(R.id.nickname);
            this.signView = itemView.findViewById(R.id.sign);

            this.onlineCountView = itemView.findViewById(R.id.onlineCount);
            this.onlineCountView.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());

            SimpleDraweeView animationView = itemView.findViewById(R.id.animationView);
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(animationUri)
                    .setAutoPlayAnimations(true)
                    .setOldController(animationView.getController())
                    .build();
            animationView.setController(draweeController);
        }
    }

    /**
     * Grid tap handler: it enters the room directly with the same covers and lock flag as the
     * list, but logs no action and has no avatar branch.
     */
    private View.OnClickListener onClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VoiceRoomListModel.VoiceRoomListBean voiceRoomListBean = (VoiceRoomListModel.VoiceRoomListBean) v.getTag();
            RoomController.getInstance().setRoom_cover(voiceRoomListBean.room_cover);
            RoomController.getInstance().setRoom_enter_cover(voiceRoomListBean.room_enter_cover);
            RoomController.getInstance().startVoiceRoom(getContext(), voiceRoomListBean.uid, "1".equals(voiceRoomListBean.room_lock));
        }
    };

}
