/*
 * Shows a ranking screen with a horizontal row of tabs above a pull-to-refresh list, with one
 * leaderboard per tab. The tab definitions and an optional room id come from the fragment
 * arguments. Choosing a tab either shows that tab's RankModel from cacheData or fetches it with
 * Volley; the reply fills the cache and also becomes mData if its tab is still selected.
 * RankListAdapter reads mData on every bind: the first three entries go into a podium header,
 * later entries become rows, and the last entry fills the bar labelled with the viewer's own rank.
 * Prize buttons in the header, the rows and that bar all send a rank to the model's click_link and
 * open a red-packet dialog from the reply.
 */
package com.pelvonor.chat.modules.rank;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.MenuConfigModel;
import com.pelvonor.chat.model.RedPacketMsgData;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.redpacket.RedPacketDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements View.OnClickListener for the intro link and the own-rank prize button. The tab and
 * list adapters are inner classes that read the fragment's tabs, name and mData fields directly,
 * so those fields must be set before the adapters are notified.
 */
public class RankChildrenFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key for an optional room id. When it is present and non-empty, it is sent as a
     * room_id parameter with every ranking request.
     */
    public static final String ROOM_ID = "room_id";

    /**
     * Name of the selected tab. It keys cacheData, decides which tab is checked, names the
     * endpoint fetched on pull-to-refresh, and decides whether a reply may replace mData.
     */
    private String name;
    private RecyclerView rankListRecyclerView;
    private RankListAdapter rankListAdapter;
    private SwipeRefreshLayout refreshLayout;
    private View contentView;
    private TabLayoutAdapter tabLayoutAdapter;
    /**
     * Per-tab models keyed by tab name. initView seeds an empty RankModel for every tab, and a tab
     * whose cached list is still empty counts as not loaded, so selecting it fetches again.
     */
    private Map<String, RankModel> cacheData;//缓存数据
    /**
     * Tab definitions copied from the tabs argument. Their order is the order of the tab row and
     * matches the index stored in each tab view's tag.
     */
    private List<MenuConfigModel.Children> tabs;

    private TextView tv_intro_name;
    private View ll_self;
    private TextView tv_self_rank_label;
    private TextView tv_self_rank;
    private TextView tv_self_text;
    private TextView tv_self_receive;
    /**
     * The model that every adapter bind reads. It starts as an empty RankModel, so getItemCount
     * can call getList() before any data arrives.
     */
    private RankModel mData;
    /**
     * Loaded once in onCreateView and applied to the rank number of each list row.
     */
    private Typeface typeface;
    /**
     * Stays an empty string unless the argument is non-empty, and an empty value adds no room
     * parameter.
     */
    private String mRoomId;

    public RankChildrenFragment() {
        cacheData = new HashMap<>();
        tabs = new ArrayList<>();
        mData = new RankModel();
        mRoomId = "";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept and returned on later calls, so initView, the typeface load
        // and the first fetch run once per fragment instance.
        if (contentView == null) {
            // Objects.requireNonNull makes a missing context fail here with a
            // NullPointerException.
            typeface = Typeface.createFromAsset(Objects.requireNonNull(getContext()).getAssets(), "DINCondensedBold.woff.ttf");
            contentView = inflater.inflate(R.layout.fragment_rank_children, container, false);
            initView();

        }
        return contentView;
    }

    /**
     * Wires both lists, the refresh gesture and the click handlers, then reads the arguments and
     * selects the default tab. Tab setup comes last because onTabChanged needs refreshLayout and
     * rankListAdapter to exist already.
     */
    private void initView() {
        final RecyclerView tabLayout = contentView.findViewById(R.id.tabLayout);
        // Gives every tab 5dp on each side and widens the outer edge of the first and last tabs to
        // 12dp. A single tab gets 12dp on both sides because it is both first and last.
        tabLayout.addItemDecoration(new RecyclerView.ItemDecoration() {
            int padding = ScreenUtil.dip2px(5f);
            int firstLastPadding = ScreenUtil.dip2px(12f);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(padding, 0, padding, 0);
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = firstLastPadding;
                }
                if (position == Objects.requireNonNull(parent.getAdapter()).getItemCount() - 1) {
                    outRect.right = firstLastPadding;
                }
            }
        });
        tabLayout.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        tabLayout.setAdapter(tabLayoutAdapter = new TabLayoutAdapter());

        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(Color.parseColor("#FD4C5C"), Color.parseColor("#FFA940"), Color.CYAN, Color.BLUE);

        // Pull-to-refresh always reloads the currently selected tab and skips the cache check in
        // onTabChanged.
        refreshLayout.setOnRefreshListener(() -> getDataFromServer(name));
        rankListRecyclerView = contentView.findViewById(R.id.rankListRecyclerView);
        rankListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Kept in a field so that onTabChanged and the reply handler can notify it after swapping
        // mData.
        rankListRecyclerView.setAdapter(rankListAdapter = new RankListAdapter());


        tv_intro_name = contentView.findViewById(R.id.tv_intro_name);
        tv_intro_name.setOnClickListener(this);

        ll_self = contentView.findViewById(R.id.ll_self);
        tv_self_rank_label = contentView.findViewById(R.id.tv_self_rank_label);
        tv_self_rank = contentView.findViewById(R.id.tv_self_rank);
        tv_self_text = contentView.findViewById(R.id.tv_self_text);

        tv_self_receive = contentView.findViewById(R.id.tv_self_receive);
        // Both text views use this fragment as their listener, and onClick tells them apart by
        // view id.
        tv_self_receive.setOnClickListener(this);

        //初始化顶部tab
        tabs.clear();
        // Both collections are emptied before filling, so they hold only the entries from the
        // current arguments.
        cacheData.clear();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The tabs argument must hold a serialized List of MenuConfigModel.Children. Because
            // the cast is unchecked, another element type would only fail when an element is used.
            List<MenuConfigModel.Children> table = (List<MenuConfigModel.Children>) bundle.getSerializable("tabs");
            String roomIdStr = bundle.getString(ROOM_ID);
            if (!TextUtils.isEmpty(roomIdStr)) {
                mRoomId = roomIdStr;
            }
            // Default selection is the last tab whose pick is "1", since later matches overwrite
            // earlier ones; with no match the first tab is used. For pick values 0, 1, 1 the tab
            // at index 2 starts selected.
            int current = 0;
            if (table != null) {
                tabs.addAll(table);
                for (int i = 0; i < tabs.size(); i++) {
                    MenuConfigModel.Children children = tabs.get(i);
                    if (TextUtils.equals(children.getPick(), "1")) {
                        current = i;
                    }
                    // Seeds an empty model for each tab so every tab name has a cache entry. Tabs
                    // with duplicate names share one entry.
                    cacheData.put(children.getName(), new RankModel());
                }
                // The tab row is hidden only when there is exactly one tab and its label is empty.
                // One unlabelled tab gives GONE, while one labelled tab or two tabs stay VISIBLE.
                tabLayout.setVisibility(tabs.size() == 1 && TextUtils.isEmpty(tabs.get(0).getLabel()) ? View.GONE : View.VISIBLE);
                tabLayoutAdapter.notifyDataSetChanged();
                //设置默认展示数据
                onTabChanged(tabs.get(current).getName());
            }
        }
    }

    /**
     * Selects a tab by name. An unloaded tab (no cache entry or an empty list) clears the list to
     * an empty model, shows the spinner and fetches. A loaded tab is shown straight from the
     * cache, refreshes the intro and own-rank bar, and scrolls back to the top.
     */
    private void onTabChanged(String name) {
        this.name = name;
        RankModel rankModel = cacheData.get(name);
        if (rankModel == null || rankModel.getList() == null || rankModel.getList().size() == 0) {
            // Swapping in an empty model makes the adapter show only the placeholder header while
            // the request runs.
            mData = new RankModel();
            rankListAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(true);
            getDataFromServer(name);
        } else {
            mData = rankModel;
            setSelfData();
            rankListAdapter.notifyDataSetChanged();
            rankListRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Fetches one tab's ranking. fragmentName is passed to ApiUtils.getApiMiddle together with the
     * optional room parameter; for example, room id 88 gives the extra string "&room_id=88".
     */
    private void getDataFromServer(String fragmentName) {
        String params = TextUtils.isEmpty(mRoomId)? "" :("&room_id=" + mRoomId);
        String url = ApiUtils.getApiMiddle(fragmentName, params);
        // The callback captures fragmentName, so a late reply for a tab the user has left still
        // updates that tab's cache entry without touching the screen.
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            // Only replies for which showErrorCode returns false are parsed.
            if (!MySingleton.showErrorCode(getContext(), response)) {
                RankModel rankModel = cacheData.get(fragmentName);
                if (rankModel == null) {
                    rankModel = new RankModel();
                    cacheData.put(fragmentName, rankModel);
                }
                // When parsing returns null, the cache entry that is already stored for this tab
                // is kept.
                rankModel = JSONUtil.fromJSON(response, RankModel.class);
                if (rankModel != null) {
                    cacheData.put(fragmentName, rankModel);
                }

                // Checked against the selection at reply time, because the user may have switched
                // tabs while the request was in flight.
                if (fragmentName.equals(name)) {
                    // If parsing failed, the model already cached for this tab is shown instead.
                    mData = rankModel != null ? rankModel : cacheData.get(fragmentName);
                    setSelfData();
                    rankListAdapter.notifyDataSetChanged();
                }
            }
            // Runs after both the error-code path and the success path, so the spinner stops after
            // any reply.
            refreshLayout.setRefreshing(false);
        }, error -> refreshLayout.setRefreshing(false));
        // Volley's DefaultRetryPolicy allows three retries after the first try, and with
        // multiplier 1.0 each retry doubles the timeout: 5s, 10s, 20s, then 40s.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Refreshes the intro link and the own-rank bar from mData. The intro text goes into the
     * link's tag and the own rank goes into the receive button's tag. onClick reads those tags, so
     * an empty tag makes the click do nothing.
     */
    private void setSelfData() {
        if (mData == null || TextUtils.isEmpty(mData.getIntro_name())) {
            tv_intro_name.setText("");
            tv_intro_name.setTag("");
            tv_intro_name.setVisibility(View.GONE);
        } else {
            tv_intro_name.setText(mData.getIntro_name());
            tv_intro_name.setVisibility(View.VISIBLE);
            tv_intro_name.setTag(mData.getIntro());
        }

        // An empty list hides the own-rank bar and clears the button's tag, so onClick returns
        // early for it.
        if (mData == null || mData.getList().isEmpty()) {
            tv_self_receive.setTag("");
            ll_self.setVisibility(View.GONE);
        } else {
            List<RankModel.ListBean> listData = mData.getList();
            // The viewer's own rank is the last list entry, which the header skips. For a
            // four-entry list, entry 3 appears here and entries 0 to 2 appear in the header.
            RankModel.ListBean listBean = listData.get(listData.size() - 1);
            tv_self_rank_label.setText("我的排名：");
            tv_self_rank.setText(listBean.getRank());
            tv_self_text.setText(listBean.getText());
            if (!TextUtils.isEmpty(listBean.getButton_text())) {
                tv_self_receive.setText(listBean.getButton_text());
                tv_self_receive.setVisibility(View.VISIBLE);
            } else {
                tv_self_receive.setVisibility(View.GONE);

            }
            // The button can be visible yet disabled, because it is enabled only when button_click
            // is exactly "1".
            tv_self_receive.setEnabled(TextUtils.equals("1", listBean.getButton_click()));
            ll_self.setVisibility(View.VISIBLE);
            tv_self_receive.setTag(listBean.getRank());
        }
    }

    /**
     * Each time the fragment becomes visible the list returns to the top. The null check covers
     * calls made before onCreateView has built the views.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (rankListRecyclerView != null) {
            rankListRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_intro_name:
                // The tag was set by setSelfData to the model's intro text; an empty tag means
                // there are no rules to show.
                String introStr = (String) tv_intro_name.getTag();
                if (TextUtils.isEmpty(introStr)) {
                    return;
                }
                new RankRuleDialog(getContext(), introStr).show();
                break;
            case R.id.tv_self_receive:
                // The tag holds the own entry's rank string, so the prize request uses the rank
                // that the server reported for that entry.
                String rank = (String) tv_self_receive.getTag();
                if (TextUtils.isEmpty(rank)) {
                    return;
                }
                getPrize(rank);
                break;
        }
    }

    /**
     * Claims a prize for the given rank. The rank is appended as "&rank=" to the model's
     * click_link, so rank 2 sends "&rank=2". A reply with a parsable red_packet object opens
     * RedPacketDialog; a reply without one shows nothing.
     */
    private void getPrize(String rank) {
        String params = "&rank=" + rank;
        String url = ApiUtils.getApiMiddle(mData.getClick_link(), params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            // The try also covers requireActivity, which throws IllegalStateException if the
            // fragment is detached when the reply arrives. Such failures are only printed.
            try {
                if (!MySingleton.showErrorCode(getContext(), response)) {
                    RedPacketMsgData redPacketMsgData = JSONUtil.fromJSON(response.optString("red_packet"), RedPacketMsgData.class);
                    if (redPacketMsgData != null) {
                        RedPacketDialog redPacketDialog = new RedPacketDialog();
                        redPacketDialog.setDataSet(redPacketMsgData);
                        redPacketDialog.show(requireActivity().getSupportFragmentManager(), "RedPacketDialog");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> MySingleton.showVolleyError(getContext(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Ranking payload for one tab, filled by JSONUtil.fromJSON in getDataFromServer. show_level
     * chooses which level icon is shown, click_link is the prize endpoint, and intro_name and
     * intro drive the rules link. The list holds the podium entries first and the own-rank entry
     * last.
     */
    public static class RankModel implements Serializable {
        private String type;
        private String name;
        private String intro_name;
        private String intro;
        private String click_link;
        private String show_level;
        private List<ListBean> list;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntro_name() {
            return intro_name;
        }

        public void setIntro_name(String intro_name) {
            this.intro_name = intro_name;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getClick_link() {
            return click_link;
        }

        public void setClick_link(String click_link) {
            this.click_link = click_link;
        }

        public String getShow_level() {
            return show_level;
        }

        public void setShow_level(String show_level) {
            this.show_level = show_level;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Starts with an empty list, so fresh cache placeholders and the initial mData answer
         * getList() without a null.
         */
        public RankModel() {
            list = new ArrayList<>();
        }

        /**
         * One ranking entry, with every field held as a string. rank is shown as-is and sent to
         * the prize endpoint. The level fields are parsed with Integer.valueOf when displayed, so
         * they must be numeric. A vip_level of "0" hides the VIP badge, an empty button_text hides
         * the prize button, and a button_click of "1" enables it.
         */
        public static class ListBean implements Serializable {
            private String uid;
            private String rank;
            private String avatar;
            private String nickname;
            private String wealth_level;
            private String live_level;
            private String vip_level;
            private String text;
            private String button_text;
            private String button_click;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getWealth_level() {
                return wealth_level;
            }

            public void setWealth_level(String wealth_level) {
                this.wealth_level = wealth_level;
            }

            public String getLive_level() {
                return live_level;
            }

            public void setLive_level(String live_level) {
                this.live_level = live_level;
            }

            public String getVip_level() {
                return vip_level;
            }

            public void setVip_level(String vip_level) {
                this.vip_level = vip_level;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getButton_text() {
                return button_text;
            }

            public void setButton_text(String button_text) {
                this.button_text = button_text;
            }

            public String getButton_click() {
                return button_click;
            }

            public void setButton_click(String button_click) {
                this.button_click = button_click;
            }
        }
    }

    /**
     * Builds one CheckBox per tab and uses its checked state as the selected look. The checked
     * flag is recomputed from the selected name on every bind rather than kept from the user's
     * tap.
     */
    private class TabLayoutAdapter extends RecyclerView.Adapter<TabViewHolder> {
        private int leftRightPadding = ScreenUtil.dip2px(10);
        private int topBottomPadding = ScreenUtil.dip2px(4);

        @NonNull
        @Override
        public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CheckBox checkBox = new CheckBox(getContext());
            // Bottom padding is five quarters of the top padding, so a top of 8px gives a bottom
            // of 10px.
            checkBox.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, (int) (topBottomPadding / 4f * 5));
            checkBox.setMinHeight(0);
            checkBox.setMinWidth(0);
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            checkBox.setFocusable(true);
            checkBox.setClickable(true);
            // A tap toggles the CheckBox natively, which could uncheck the selected tab, so
            // notifyDataSetChanged rebinds every tab to match name again. Only a different tab
            // triggers onTabChanged, so re-tapping the current tab does not refetch.
            checkBox.setOnClickListener(view -> {
                // The position comes from the tag set in onBindViewHolder, so it is the index that
                // the view was last bound to.
                int position = (int) view.getTag();
                String name = tabs.get(position).getName();
                if (!name.equals(RankChildrenFragment.this.name)) {
                    onTabChanged(name);
                }
                notifyDataSetChanged();
            });
            return new TabViewHolder(checkBox);
        }

        @Override
        public void onBindViewHolder(@NonNull TabViewHolder viewHolder, int position) {
            MenuConfigModel.Children children = tabs.get(position);
            viewHolder.contentView.setText(children.getLabel());
            viewHolder.contentView.setBackgroundResource(R.drawable.selector_rank_tab_bg);
            viewHolder.contentView.setTextColor(getResources().getColorStateList(R.color.selector_rank_tab_txt_color));
            // Stores the position for the click listener created in onCreateViewHolder.
            viewHolder.contentView.setTag(position);
            if (children.getName().equals(name)) {
                viewHolder.contentView.setChecked(true);
            } else {
                viewHolder.contentView.setChecked(false);
            }
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }
    }

    /**
     * setButtonDrawable(null) removes the check-mark box, so the CheckBox shows only its text and
     * background.
     */
    private class TabViewHolder extends RecyclerView.ViewHolder {
        private CheckBox contentView;

        TabViewHolder(View itemView) {
            super(itemView);
            contentView = (CheckBox) itemView;
            contentView.setButtonDrawable(null);
        }
    }

    //主题内容适配器
    private class RankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The adapter lays the ranking out as one header holding the first three entries, with
         * empty spacer rows at the positions of those entries and of the own entry, and ordinary
         * rows for the rest. This keeps the adapter position equal to the list index for every
         * ordinary row. The inflater is taken from the context when initView creates the adapter.
         */
        LayoutInflater inflater = LayoutInflater.from(getContext());

        @Override
        public int getItemViewType(int position) {
            // With six entries (indices 0 to 5), position 0 is the header showing entries 0 to 2,
            // positions 1, 2 and 5 are spacers, and positions 3 and 4 are rows. With two entries,
            // position 1 is both a podium index and the last index, and either rule makes it a
            // spacer. An empty list still yields one item, the header.
            if (getItemCount() == 1) {
                return ViewType.TYPE_HEAD_ITEM.ordinal();
            } else {
                if (position == getItemCount() - 1) {
                    return ViewType.TYPE_EMPTY_ITEM.ordinal();
                } else {
                    switch (position) {
                        case 0:
                            return ViewType.TYPE_HEAD_ITEM.ordinal();
                        case 1:
                        case 2:
                            return ViewType.TYPE_EMPTY_ITEM.ordinal();
                        default:
                            return ViewType.TYPE_LIST_ITEM.ordinal();
                    }
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ViewType.TYPE_HEAD_ITEM.ordinal()) {
                return new HeadItemViewHolder(inflater.inflate(R.layout.ranking_list_head, parent, false));
            } else if (viewType == ViewType.TYPE_EMPTY_ITEM.ordinal()) {
                // A bare View with no content that only fills its position, so that list indices
                // stay aligned.
                return new EmptyItemViewHolder(new View(parent.getContext()));
            } else {
                return new ListItemViewHolder(inflater.inflate(R.layout.item_ranking_list, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeadItemViewHolder) {
                HeadItemViewHolder viewHolder = (HeadItemViewHolder) holder;
                // Works on a copy so that removing the last entry (the own entry) leaves mData
                // untouched. As a result, the header never shows the own entry, even when the list
                // has only one or two items.
                List<RankModel.ListBean> listData = new ArrayList<>(mData.getList());
                if (listData.size() > 0) {
                    listData.remove(listData.size() - 1);
                }
                viewHolder.setData(listData);
            } else if (holder instanceof ListItemViewHolder) {
                ListItemViewHolder viewHolder = (ListItemViewHolder) holder;
                // Passes the adapter position straight through as the list index, which the spacer
                // layout makes valid.
                viewHolder.setData(mData, position);
            }
        }

        @Override
        public int getItemCount() {
            // Never returns 0, so the header is always present, and with an empty list it shows
            // three placeholders.
            return mData.getList().size() == 0 ? 1 : mData.getList().size();
        }
    }

    //头部viewHolder
    private class HeadItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The podium header has three fixed slots, each with an avatar, an animated frame, a
         * nickname, level and VIP icons, a text line and a prize button. user1 to user3 remember
         * the bound entries so avatar clicks open the right homepage; a null user means the slot
         * shows a placeholder and ignores avatar clicks.
         */
        private SimpleDraweeView civ_avatar_top1;
        private SimpleDraweeView civ_avatar_top_anima1;
        private TextView tv_nickname_top1;
        private ImageView iv_level_top1;
        private ImageView iv_rank_top1_vip_grade;
        private TextView tv_text_top1;
        private TextView btn_receive_vip1;
        private RankModel.ListBean user1;

        private SimpleDraweeView civ_avatar_top2;
        private SimpleDraweeView civ_avatar_top_anima2;
        private TextView tv_nickname_top2;
        private ImageView iv_level_top2;
        private ImageView iv_rank_top2_vip_grade;
        private TextView tv_text_top2;
        private TextView btn_receive_vip2;
        private RankModel.ListBean user2;

        private SimpleDraweeView civ_avatar_top3;
        private SimpleDraweeView civ_avatar_top_anima3;
        private TextView tv_nickname_top3;
        private ImageView iv_level_top3;
        private ImageView iv_rank_top3_vip_grade;
        private TextView tv_text_top3;
        private TextView btn_receive_vip3;
        private RankModel.ListBean user3;

        HeadItemViewHolder(View itemView) {
            super(itemView);
            civ_avatar_top1 = itemView.findViewById(R.id.civ_avatar_top1);
            civ_avatar_top_anima1 = itemView.findViewById(R.id.civ_avatar_top_anima1);
            tv_nickname_top1 = itemView.findViewById(R.id.tv_nickname_top1);
            iv_level_top1 = itemView.findViewById(R.id.iv_level_top1);
            iv_rank_top1_vip_grade = itemView.findViewById(R.id.iv_rank_top1_vip_grade);
            tv_text_top1 = itemView.findViewById(R.id.tv_text_top1);
            btn_receive_vip1 = itemView.findViewById(R.id.btn_receive_vip1);
            civ_avatar_top1.setOnClickListener(noDoubleClickListener);
            btn_receive_vip1.setOnClickListener(noDoubleClickListener);

            civ_avatar_top2 = itemView.findViewById(R.id.civ_avatar_top2);
            civ_avatar_top_anima2 = itemView.findViewById(R.id.civ_avatar_top_anima2);
            tv_nickname_top2 = itemView.findViewById(R.id.tv_nickname_top2);
            iv_level_top2 = itemView.findViewById(R.id.iv_level_top2);
            iv_rank_top2_vip_grade = itemView.findViewById(R.id.iv_rank_top2_vip_grade);
            tv_text_top2 = itemView.findViewById(R.id.tv_text_top2);
            btn_receive_vip2 = itemView.findViewById(R.id.btn_receive_vip2);
            civ_avatar_top2.setOnClickListener(noDoubleClickListener);
            btn_receive_vip2.setOnClickListener(noDoubleClickListener);

            civ_avatar_top3 = itemView.findViewById(R.id.civ_avatar_top3);
            civ_avatar_top_anima3 = itemView.findViewById(R.id.civ_avatar_top_anima3);
            tv_nickname_top3 = itemView.findViewById(R.id.tv_nickname_top3);
            iv_level_top3 = itemView.findViewById(R.id.iv_level_top3);
            iv_rank_top3_vip_grade = itemView.findViewById(R.id.iv_rank_top3_vip_grade);
            tv_text_top3 = itemView.findViewById(R.id.tv_text_top3);
            btn_receive_vip3 = itemView.findViewById(R.id.btn_receive_vip3);
            civ_avatar_top3.setOnClickListener(noDoubleClickListener);
            btn_receive_vip3.setOnClickListener(noDoubleClickListener);
        }

        /**
         * Although it is declared after the constructor, this field initializer runs before the
         * constructor body, so the listeners set there are non-null.
         */
        NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View view) {
                switch (view.getId()) {
                    case R.id.civ_avatar_top1:
                        if (user1 == null) {
                            return;
                        }
                        Intent intent = new Intent(getContext(), HomepageActivity.class);
                        // The uid string is parsed with Integer.valueOf and passed as an Integer
                        // extra named uid; a non-numeric uid throws NumberFormatException.
                        intent.putExtra("uid", Integer.valueOf(user1.getUid()));
                        startActivity(intent);
                        break;
                    case R.id.civ_avatar_top2:
                        if (user2 == null) {
                            return;
                        }
                        intent = new Intent(getContext(), HomepageActivity.class);
                        intent.putExtra("uid", Integer.valueOf(user2.getUid()));
                        startActivity(intent);
                        break;
                    case R.id.civ_avatar_top3:
                        if (user3 == null) {
                            return;
                        }
                        intent = new Intent(getContext(), HomepageActivity.class);
                        intent.putExtra("uid", Integer.valueOf(user3.getUid()));
                        startActivity(intent);
                        break;
                    // The podium buttons send the fixed ranks 1, 2 and 3 by slot, not the entry's
                    // own rank field.
                    case R.id.btn_receive_vip1:
                        getPrize("1");
                        break;
                    case R.id.btn_receive_vip2:
                        getPrize("2");
                        break;
                    case R.id.btn_receive_vip3:
                        getPrize("3");
                        break;
                }
            }
        };

        /**
         * Binds up to three entries. A slot is filled only when the list is long enough and the
         * entry is non-null; otherwise it is reset to a placeholder, so a recycled header does not
         * keep old users.
         */
        private void setData(List<RankModel.ListBean> listData) {
            if (listData.size() > 0 && listData.get(0) != null) {
                user1 = listData.get(0);
                civ_avatar_top1.setImageURI(OtherUtils.getFileUrl(user1.getAvatar()));
                setAvatorAnimation(civ_avatar_top_anima1);
                tv_nickname_top1.setText(user1.getNickname());
                // Any vip_level other than the string "0", including null, shows a badge from
                // ImageRes.getVipLevel.
                if (!TextUtils.equals("0", user1.getVip_level())) {
                    iv_rank_top1_vip_grade.setImageResource(ImageRes.getVipLevel(user1.getVip_level()));
                    iv_rank_top1_vip_grade.setVisibility(View.VISIBLE);
                } else {
                    iv_rank_top1_vip_grade.setVisibility(View.GONE);
                }
                iv_level_top1.setVisibility(View.VISIBLE);

                // Both levels are parsed even though only one is shown, so both must be numeric.
                int live_level = Integer.valueOf(user1.getLive_level());
                int wealth_level = Integer.valueOf(user1.getWealth_level());
                boolean isWealthLevel = TextUtils.equals("wealth_level", mData.getShow_level());
                boolean isLiveLevel = TextUtils.equals("live_level", mData.getShow_level());

                if (isWealthLevel) {
                    // The index is clamped to the last icon, so a level beyond the array shows the
                    // highest icon; with 30 icons, level 45 would use index 29. Levels must not be
                    // negative.
                    OtherUtils.displayDrawable(getContext(), iv_level_top1, ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)]);
                } else if (isLiveLevel) {
                    OtherUtils.displayDrawable(getContext(), iv_level_top1, ImageRes.imageLiveLevelRes[Math.min(live_level, ImageRes.imageLiveLevelRes.length - 1)]);
                }
                tv_text_top1.setVisibility(View.VISIBLE);
                tv_text_top1.setText(user1.getText());
                if (!TextUtils.isEmpty(user1.getButton_text())) {
                    btn_receive_vip1.setVisibility(View.VISIBLE);
                    btn_receive_vip1.setText(user1.getButton_text());
                } else {
                    btn_receive_vip1.setVisibility(View.GONE);
                }
                btn_receive_vip1.setEnabled(TextUtils.equals("1", user1.getButton_click()));
            } else {
                user1 = null;
                // An empty first slot shows its own placeholder drawable, while slots two and
                // three share a different one.
                civ_avatar_top1.setActualImageResource(R.drawable.rankings_noman_b);
                tv_nickname_top1.setText("");
                tv_text_top1.setVisibility(View.GONE);
                iv_level_top1.setVisibility(View.GONE);
                btn_receive_vip1.setVisibility(View.GONE);
                iv_rank_top1_vip_grade.setVisibility(View.GONE);
                // The animated frame is attached even for empty slots.
                setAvatorAnimation(civ_avatar_top_anima1);
            }

            if (listData.size() > 1 && listData.get(1) != null) {
                user2 = listData.get(1);
                civ_avatar_top2.setImageURI(OtherUtils.getFileUrl(user2.getAvatar()));
                setAvatorAnimation(civ_avatar_top_anima2);
                tv_nickname_top2.setText(user2.getNickname());
                if (!TextUtils.equals("0", user2.getVip_level())) {
                    iv_rank_top2_vip_grade.setImageResource(ImageRes.getVipLevel(user2.getVip_level()));
                    iv_rank_top2_vip_grade.setVisibility(View.VISIBLE);
                } else {
                    iv_rank_top2_vip_grade.setVisibility(View.GONE);
                }
                iv_level_top2.setVisibility(View.VISIBLE);

                int live_level = Integer.valueOf(user2.getLive_level());
                int wealth_level = Integer.valueOf(user2.getWealth_level());
                boolean isWealthLevel = TextUtils.equals("wealth_level", mData.getShow_level());
                boolean isLiveLevel = TextUtils.equals("live_level", mData.getShow_level());

                if (isWealthLevel) {
                    OtherUtils.displayDrawable(getContext(), iv_level_top2, ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)]);
                } else if (isLiveLevel) {
                    OtherUtils.displayDrawable(getContext(), iv_level_top2, ImageRes.imageLiveLevelRes[Math.min(live_level, ImageRes.imageLiveLevelRes.length - 1)]);
                }
                tv_text_top2.setVisibility(View.VISIBLE);
                tv_text_top2.setText(user2.getText());
                if (!TextUtils.isEmpty(user2.getButton_text())) {
                    btn_receive_vip2.setVisibility(View.VISIBLE);
                    btn_receive_vip2.setText(user2.getButton_text());
                } else {
                    btn_receive_vip2.setVisibility(View.GONE);
                }
                btn_receive_vip2.setEnabled(TextUtils.equals("1", user2.getButton_click()));
            } else {
                user2 = null;
                civ_avatar_top2.setActualImageResource(R.drawable.rankings_noman_s);
                tv_nickname_top2.setText("");
                tv_text_top2.setVisibility(View.GONE);
                iv_level_top2.setVisibility(View.GONE);
                btn_receive_vip2.setVisibility(View.GONE);
                iv_rank_top2_vip_grade.setVisibility(View.GONE);
                setAvatorAnimation(civ_avatar_top_anima2);
            }

            if (listData.size() > 2 && listData.get(2) != null) {
                user3 = listData.get(2);
                civ_avatar_top3.setImageURI(OtherUtils.getFileUrl(user3.getAvatar()));
                setAvatorAnimation(civ_avatar_top_anima3);
                tv_nickname_top3.setText(user3.getNickname());
                if (!TextUtils.equals("0", user3.getVip_level())) {
                    iv_rank_top3_vip_grade.setImageResource(ImageRes.getVipLevel(user3.getVip_level()));
                    iv_rank_top3_vip_grade.setVisibility(View.VISIBLE);
                } else {
                    iv_rank_top3_vip_grade.setVisibility(View.GONE);
                }
                iv_level_top3.setVisibility(View.VISIBLE);

                int live_level = Integer.valueOf(user3.getLive_level());
                int wealth_level = Integer.valueOf(user3.getWealth_level());
                boolean isWealthLevel = TextUtils.equals("wealth_level", mData.getShow_level());
                boolean isLiveLevel = TextUtils.equals("live_level", mData.getShow_level());

                if (isWealthLevel) {
                    OtherUtils.displayDrawable(getContext(), iv_level_top3, ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)]);
                } else if (isLiveLevel) {
                    OtherUtils.displayDrawable(getContext(), iv_level_top3, ImageRes.imageLiveLevelRes[Math.min(live_level, ImageRes.imageLiveLevelRes.length - 1)]);
                }
                tv_text_top3.setVisibility(View.VISIBLE);
                tv_text_top3.setText(user3.getText());
                if (!TextUtils.isEmpty(user3.getButton_text())) {
                    btn_receive_vip3.setVisibility(View.VISIBLE);
                    btn_receive_vip3.setText(user3.getButton_text());
                } else {
                    btn_receive_vip3.setVisibility(View.GONE);
                }
                btn_receive_vip3.setEnabled(TextUtils.equals("1", user3.getButton_click()));
            } else {
                user3 = null;
                civ_avatar_top3.setActualImageResource(R.drawable.rankings_noman_s);
                tv_nickname_top3.setText("");
                tv_text_top3.setVisibility(View.GONE);
                iv_level_top3.setVisibility(View.GONE);
                btn_receive_vip3.setVisibility(View.GONE);
                iv_rank_top3_vip_grade.setVisibility(View.GONE);
                setAvatorAnimation(civ_avatar_top_anima3);
            }
        }

        /**
         * Attaches the auto-playing rank_animation drawable to a view only once. A view that
         * already has a controller is left alone, so rebinding does not restart the animation.
         */
        private void setAvatorAnimation(SimpleDraweeView view) {
            if (view.getController() == null) {
                // Fresco loads local resources through a res: URI whose path is the drawable's
                // numeric id.
                Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                        .path(String.valueOf(R.drawable.rank_animation))
                        .build();
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .setOldController(view.getController())
                        .build();
                view.setController(controller);
            }
        }

        /**
         * Uses the same request, retry and dialog flow as the fragment's getPrize, and is called
         * from the podium buttons.
         */
        public void getPrize(String rank) {
            String params = "&rank=" + rank;
            String url = ApiUtils.getApiMiddle(mData.getClick_link(), params);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
                try {
                    if (!MySingleton.showErrorCode(getContext(), response)) {
                        RedPacketMsgData redPacketMsgData = JSONUtil.fromJSON(response.optString("red_packet"), RedPacketMsgData.class);
                        if (redPacketMsgData != null) {
                            RedPacketDialog redPacketDialog = new RedPacketDialog();
                            redPacketDialog.setDataSet(redPacketMsgData);
                            redPacketDialog.show(requireActivity().getSupportFragmentManager(), "RedPacketDialog");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> MySingleton.showVolleyError(getContext(), error));
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }

    //正文viewHolder
    public class ListItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * An ordinary ranking row, used from list index 3 up to the entry before the own entry.
         */
        private TextView mTv_rank;
        private TextView mTv_nickname;
        private SimpleDraweeView mIv_icon;
        private ImageView mIv_lever;
        private ConstraintLayout mll;
        private TextView mTv_text;
        private ImageView iv_vip_grade;
        private TextView btn_receive_vip;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            mTv_rank = itemView.findViewById(R.id.tv_item_rankinglist_rank);
            // Uses the typeface loaded in onCreateView, which is set before the adapter creates
            // any holder.
            mTv_rank.setTypeface(typeface);
            mTv_nickname = itemView.findViewById(R.id.tv_item_rankinglist_nickname);
            mIv_icon = itemView.findViewById(R.id.iv_item_rankinglist_icon);
            mIv_lever = itemView.findViewById(R.id.iv_item_rankinglist_lever);
            mll = itemView.findViewById(R.id.ll_item_rankinglist);
            mTv_text = itemView.findViewById(R.id.tv_text);
            iv_vip_grade = itemView.findViewById(R.id.iv_rank_vip_grade);
            btn_receive_vip = itemView.findViewById(R.id.btn_receive_vip);
            // The row and its button share one listener, which dispatches on view id.
            mll.setOnClickListener(noDoubleClickListener);
            btn_receive_vip.setOnClickListener(noDoubleClickListener);
        }

        /**
         * Binds the entry at the given position from the model. Unlike the header, the row hides
         * the level icon when show_level is neither wealth_level nor live_level.
         */
        private void setData(RankModel model, int position) {
            RankModel.ListBean listBean = model.getList().get(position);
            mTv_rank.setText(listBean.getRank());
            mIv_icon.setImageURI(OtherUtils.getFileUrl(listBean.getAvatar()));
            mTv_nickname.setText(listBean.getNickname());
            if (!TextUtils.equals("0", listBean.getVip_level())) {
                iv_vip_grade.setImageResource(ImageRes.getVipLevel(listBean.getVip_level()));
                iv_vip_grade.setVisibility(View.VISIBLE);
            } else {
                iv_vip_grade.setVisibility(View.GONE);
            }

            int live_level = Integer.valueOf(listBean.getLive_level());
            int wealth_level = Integer.valueOf(listBean.getWealth_level());
            boolean isWealthLevel = TextUtils.equals("wealth_level", model.getShow_level());
            boolean isLiveLevel = TextUtils.equals("live_level", model.getShow_level());

            if (isWealthLevel) {
                OtherUtils.displayDrawable(getContext(), mIv_lever, ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)]);
                mIv_lever.setVisibility(View.VISIBLE);
            } else if (isLiveLevel) {
                OtherUtils.displayDrawable(getContext(), mIv_lever, ImageRes.imageLiveLevelRes[Math.min(live_level, ImageRes.imageLiveLevelRes.length - 1)]);
                mIv_lever.setVisibility(View.VISIBLE);
            } else {
                mIv_lever.setVisibility(View.GONE);
            }
            mTv_text.setText(listBean.getText());
            if (!TextUtils.isEmpty(listBean.getButton_text())) {
                btn_receive_vip.setText(listBean.getButton_text());
                btn_receive_vip.setVisibility(View.VISIBLE);
            } else {
                btn_receive_vip.setVisibility(View.GONE);

            }
            btn_receive_vip.setEnabled(TextUtils.equals("1", listBean.getButton_click()));
            // The tag is the only link from the listener back to the bound entry, so it is
            // replaced on every bind for recycled rows.
            btn_receive_vip.setTag(listBean);
            btn_receive_vip.setClickable(true);
        }

        /**
         * Initialized in the same order as the header's listener, but constructed with 2000
         * instead of 1000.
         */
        NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener(2000) {
            @Override
            public void onNoDoubleClick(View view) {
                switch (view.getId()) {
                    case R.id.ll_item_rankinglist:
                        // A row click reads the entry from the button's tag, which setData always
                        // sets, and opens that user's homepage.
                        RankModel.ListBean listBean = (RankModel.ListBean) btn_receive_vip.getTag();
                        // scanForActivity receives the fragment's context and its result is used
                        // as the intent's context.
                        Intent intent = new Intent(OtherUtils.scanForActivity(getContext()), HomepageActivity.class);
                        intent.putExtra("uid", Integer.valueOf(listBean.getUid()));
                        startActivity(intent);
                        break;
                    case R.id.btn_receive_vip:
                        listBean = (RankModel.ListBean) btn_receive_vip.getTag();
                        // Unlike the podium, the row button sends the entry's own rank string.
                        getPrize(listBean.getRank());
                        break;
                }
            }
        };

        /**
         * Repeats the fragment's getPrize flow, so a change to the prize request has to be made in
         * all three copies.
         */
        private void getPrize(String rank) {
            String params = "&rank=" + rank;
            String url = ApiUtils.getApiMiddle(mData.getClick_link(), params);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
                try {
                    if (!MySingleton.showErrorCode(getContext(), response)) {
                        RedPacketMsgData redPacketMsgData = JSONUtil.fromJSON(response.optString("red_packet"), RedPacketMsgData.class);
                        if (redPacketMsgData != null) {
                            RedPacketDialog redPacketDialog = new RedPacketDialog();
                            redPacketDialog.setDataSet(redPacketMsgData);
                            redPacketDialog.show(requireActivity().getSupportFragmentManager(), "RedPacketDialog");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> MySingleton.showVolleyError(getContext(), error));
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }

    //空白占位viewHolder
    private class EmptyItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the spacer views; nothing is bound to them.
         */
        EmptyItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The ordinals of these constants serve as view type numbers, and both getItemViewType and
     * onCreateViewHolder compare by ordinal(), so the two stay consistent.
     */
    private enum ViewType {
        TYPE_HEAD_ITEM, TYPE_EMPTY_ITEM, TYPE_LIST_ITEM
    }
}
