/*
 * Shows a tabbed leaderboard screen. A horizontal strip of tabs picks a board by name; the board's
 * JSON is fetched with Volley, cached per tab name and drawn by a RecyclerView whose first row
 * holds the top three and whose later rows hold the rest. The last entry of each board's list is
 * read as the viewer's own row and shown in a separate footer, not in the list. For anchors, a
 * collapsible drawer loads a second board from the main board's inner_link and shows the viewer's
 * row from that board's user field. Prize buttons on the footer, drawer, podium and rows all send
 * a rank to the board's click_link; when a red packet comes back they show it and reload the
 * current board and the drawer.
 */
package com.pelvonor.chat.modules.rank;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.pelvonor.chat.modules.popWindows.redpacket.RedPacketDialog;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Serves as the click listener for the intro label, the footer prize button, the drawer handle and
 * the drawer prize button, and tells them apart by view id in onClick.
 */
public class RankChildrenFragment2 extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated once and then kept, so a later onCreateView call hands back the same view tree
     * without running initView again.
     */
    private View contentView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Name of the selected tab. A reply for any other name only fills the cache and does not touch
     * the screen.
     */
    private String name;
    private RecyclerView rankListRecyclerView;
    private RankListAdapter rankListAdapter;
    private TextView tv_intro_name;
    /**
     * Argument key for the room id. A non-empty value is added to every board request as a room_id
     * parameter.
     */
    public static final String ROOM_ID = "room_id";
    private View ll_self;
    /**
     * Footer views for the viewer's own row, filled by setSelfData from the last entry of the main
     * board's list.
     */
    private TextView tv_self_rank_label, tv_self_rank, tv_self_text, tv_self_receive;
    /**
     * The drawer views below are filled from a separate board loaded through the main board's
     * inner_link.
     */
    private ConstraintLayout drawerLayout;
    private ConstraintLayout drawerTopHandleLayout;
    private TextView drawerTopHandleTitle;
    private ImageView drawerTopHandleIcon;
    private SwipeRefreshLayout drawerRefreshLayout;
    private RecyclerView drawerRecyclerView;
    private RankListAdapter drawerRankListAdapter;
    private View drawerBottomInfoShadow;
    private ConstraintLayout drawerBottomInfoLayout;
    private TextView tv_rank;
    private SimpleDraweeView sdv_avatar;
    private TextView tv_nickname;
    private ImageView iv_rank_vip_grade;
    private ImageView iv_level;
    private TextView tv_text;
    private TextView btn_receive_vip;
    /**
     * Bold numeric font, loaded before inflation. List ranks use it, and so does the drawer rank
     * unless that rank reads as not on the list.
     */
    private Typeface typeface;
    /**
     * Boards keyed by tab name. initView seeds every tab with an empty model, so the first visit
     * to any tab triggers a fetch, while later visits reuse a cached board whose list is
     * non-empty.
     */
    private Map<String, RankModel> cacheData = new HashMap<>();
    private List<MenuConfigModel.Children> tabs = new ArrayList<>();
    /**
     * Board currently on screen. Its click_link feeds the footer prize request and its inner_link
     * feeds the drawer request.
     */
    private RankModel mData = new RankModel();
    /**
     * Last drawer board that parsed successfully. A failed parse leaves the previous one in place.
     */
    private RankModel mDrawerData = new RankModel();
    private TabLayoutAdapter tabLayoutAdapter;
    /**
     * Empty means no room_id parameter is sent.
     */
    private String mRoomId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only the first call builds the views, so the listeners and arguments are read once per
        // fragment instance.
        if (contentView == null) {
            typeface = FontsUtil.INSTANCE.getDINEXPBold();
            contentView = inflater.inflate(R.layout.fragment_rank_children2, container, false);
            initView();
        }
        return contentView;
    }

    private void initView() {
        RecyclerView tabLayoutRecyclerView = contentView.findViewById(R.id.tabLayout);
        // Spaces the tabs 5 dp on each side and widens the outer edge of the first and last tab to
        // 12 dp. With a single tab, both of its edges get 12 dp.
        tabLayoutRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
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
                if (position == Objects.requireNonNull(parent.getAdapter()).getItemCount() - 1) {
                    outRect.right = firstLastPadding;
                }
            }
        });
        tabLayoutRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        tabLayoutRecyclerView.setAdapter(tabLayoutAdapter = new TabLayoutAdapter());


        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(0xFFFD4C5C, 0xFFFFA940, 0xFF00FFFF, 0xFF0000FF);
        // Pull-to-refresh reloads only the main board. Passing false leaves the drawer as it is.
        refreshLayout.setOnRefreshListener(() -> getDataFromServer(name, false));

        rankListRecyclerView = contentView.findViewById(R.id.recyclerView);
        rankListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rankListRecyclerView.setAdapter(rankListAdapter = new RankListAdapter());

        tv_intro_name = contentView.findViewById(R.id.tv_intro_name);
        tv_intro_name.setOnClickListener(this);
        ll_self = contentView.findViewById(R.id.ll_self);
        tv_self_rank_label = contentView.findViewById(R.id.tv_self_rank_label);
        tv_self_rank = contentView.findViewById(R.id.tv_self_rank);
        tv_self_text = contentView.findViewById(R.id.tv_self_text);
        tv_self_receive = contentView.findViewById(R.id.tv_self_receive);
        tv_self_receive.setOnClickListener(this);

        drawerLayout = (ConstraintLayout) contentView.findViewById(R.id.drawerLayout);
        // The drawer shows only when RoomController reports the user as anchor. Its data is still
        // requested whenever a tab loads with drawer refresh enabled.
        drawerLayout.setVisibility(RoomController.getInstance().isAnchor() ? View.VISIBLE : View.GONE);
        drawerTopHandleLayout = (ConstraintLayout) contentView.findViewById(R.id.drawerTopHandleLayout);
        drawerTopHandleLayout.setOnClickListener(this);
        drawerTopHandleTitle = (TextView) contentView.findViewById(R.id.drawerTopHandleTitle);
        drawerTopHandleIcon = (ImageView) contentView.findViewById(R.id.drawerTopHandleIcon);

        drawerRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.drawerRefreshLayout);
        // The distance is in pixels, not dp.
        drawerRefreshLayout.setDistanceToTriggerSync(50);// 手动调整触发距离
        drawerRefreshLayout.setColorSchemeColors(0xFFFD4C5C, 0xFFFFA940, 0xFF00FFFF, 0xFF0000FF);
        drawerRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from the main board's inner_link, so the drawer can refresh only after
                // the main board has supplied one.
                getDrawerDataFromServer(mData.getInner_link());
            }
        });
        // View.setOnScrollChangeListener needs API 23. The listener only logs scroll offsets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawerRefreshLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Log.e("滑动条监听", " " + v.getScrollY() + " " + oldScrollY + " " + scrollY);
                }
            });

        }
        drawerRecyclerView = (RecyclerView) contentView.findViewById(R.id.drawerRecyclerView);
        drawerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        drawerRecyclerView.setAdapter(drawerRankListAdapter = new RankListAdapter());


        drawerBottomInfoShadow = contentView.findViewById(R.id.drawerBottomInfoShadow);
        drawerBottomInfoLayout = (ConstraintLayout) contentView.findViewById(R.id.drawerBottomInfoLayout);
        tv_rank = (TextView) contentView.findViewById(R.id.tv_rank);
        sdv_avatar = (SimpleDraweeView) contentView.findViewById(R.id.sdv_avatar);
        tv_nickname = (TextView) contentView.findViewById(R.id.tv_nickname);
        iv_rank_vip_grade = (ImageView) contentView.findViewById(R.id.iv_rank_vip_grade);
        iv_level = (ImageView) contentView.findViewById(R.id.iv_level);
        tv_text = (TextView) contentView.findViewById(R.id.tv_text);
        btn_receive_vip = (TextView) contentView.findViewById(R.id.btn_receive_vip);
        btn_receive_vip.setOnClickListener(this);

        // Cleared before rebuilding from the arguments, so the tab list and the cache keys match
        // the bundle passed in.
        tabs.clear();
        cacheData.clear();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The tab list arrives as a Serializable in the fragment arguments.
            List<MenuConfigModel.Children> children = (List<MenuConfigModel.Children>) bundle.getSerializable("tabs");
            String room_id = bundle.getString(ROOM_ID);
            if (!TextUtils.isEmpty(room_id)) {
                this.mRoomId = room_id;
            }
            if (children != null) {
                tabs.addAll(children);
                int current_position = 0;
                // The last tab whose pick is "1" becomes the initial tab, and with none marked the
                // first tab is used. For example, picks "0", "1", "1" select index 2.
                for (int i = 0; i < tabs.size(); i++) {
                    MenuConfigModel.Children item = tabs.get(i);
                    if (TextUtils.equals(item.getPick(), "1")) {
                        current_position = i;
                    }
                    // Duplicate tab names share one cache entry.
                    cacheData.put(item.getName(), new RankModel());
                }
                // A lone tab with an empty label counts as no tabs, and the strip is hidden.
                tabLayoutRecyclerView.setVisibility(tabs.size() == 1 && TextUtils.isEmpty(tabs.get(0).getLabel()) ? View.GONE : View.VISIBLE);
                tabLayoutAdapter.notifyDataSetChanged();
                // Selecting the initial tab starts the first load, because its cache entry was
                // just seeded empty.
                onTabChanged(tabs.get(current_position).getName());
            }

        }
    }

    /**
     * Makes name the selected tab. A cached board with entries is shown at once and scrolled to
     * the top without a request. Otherwise the list is cleared, the spinner is shown and the board
     * is fetched together with the drawer.
     */
    private void onTabChanged(@NonNull String name) {
        this.name = name;
        RankModel rankModel = cacheData.get(name);
        if (rankModel != null && rankModel.getList() != null && rankModel.getList().size() != 0) {
            mData = rankModel;
            setSelfData(mData);
            rankListAdapter.setData(mData);
            rankListAdapter.notifyDataSetChanged();
            rankListRecyclerView.scrollToPosition(0);
        } else {
            // With mData reset, a footer prize click during the fetch finds no click_link and
            // sends nothing.
            mData = new RankModel();
            rankListAdapter.setData(new RankModel());
            rankListAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(true);
            getDataFromServer(name, true);
        }
    }

    /**
     * Fetches the board for name and stores it in the cache. The name is captured when the request
     * is built and compared with the selected tab when the reply arrives, so a slow reply for a
     * tab the user has left only fills the cache. With isRefreshDrawerData set, a reply for the
     * current tab also starts a drawer fetch from the new board's inner_link.
     */
    private void getDataFromServer(final String name, boolean isRefreshDrawerData) {
        String str = name;
        // For example, mRoomId "42" passes "&room_id=42" as extra query text to
        // ApiUtils.getApiMiddle, and an empty room id passes "".
        String inner_link = ApiUtils.getApiMiddle(str, TextUtils.isEmpty(mRoomId) ? "" : "&room_id=" + mRoomId);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(inner_link, null,
                response -> {
                    // Drops the reply once the host activity is gone or finishing, so no views of
                    // a closed screen are touched. The spinner is also left as it is on this path.
                    if (getActivity() == null || getActivity().isFinishing())
                        return;
                    // A false result from showErrorCode is the path for a usable reply. Otherwise
                    // no board changes, but the spinner still stops.
                    if (!MySingleton.showErrorCode(getContext(), response)) {
                        RankModel rankModel = cacheData.get(name);
                        // If the reply cannot be parsed, the cached board, or a new empty one, is
                        // kept and shown in its place.
                        if (rankModel == null) {
                            rankModel = new RankModel();
                            cacheData.put(name, rankModel);
                        }
                        RankModel parsed = JSONUtil.fromJSON(response, RankModel.class);
                        if (parsed != null) {
                            rankModel = parsed;
                            cacheData.put(name, rankModel);
                        }
                        if (str.equals(this.name)) {
                            mData = rankModel;
                            setSelfData(mData);
                            rankListAdapter.setData(mData);
                            rankListAdapter.notifyDataSetChanged();
                            // The drawer reload starts only after the main board arrives, because
                            // it needs that board's inner_link.
                            if (isRefreshDrawerData) {
                                drawerRefreshLayout.setRefreshing(true);
                                getDrawerDataFromServer(mData.getInner_link());
                            }
                        }
                    }
                    refreshLayout.setRefreshing(false);
                },
                error -> refreshLayout.setRefreshing(false));

        // The timeout starts at 5000 ms. With a backoff multiplier of 1.0, Volley adds the current
        // timeout on each of up to 3 retries, giving 5, 10, 20 and 40 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Loads the drawer board from inner_link plus the room id. Only a parsed reply replaces
     * mDrawerData and rebinds the drawer header, the drawer list and the viewer's own drawer row.
     */
    private void getDrawerDataFromServer(final String inner_link) {
        String link = ApiUtils.getApiMiddle(inner_link, TextUtils.isEmpty(mRoomId) ? "" : "&room_id=" + mRoomId);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(link, null,
                response -> {
                    if (getActivity() == null || getActivity().isFinishing())
                        return;
                    if (!MySingleton.showErrorCode(getContext(), response)) {
                        RankModel rankModel = JSONUtil.fromJSON(response, RankModel.class);
                        if (rankModel != null) {
                            mDrawerData = rankModel;
                            setDrawerData(mDrawerData);
                            drawerRankListAdapter.setData(mDrawerData);
                            drawerRankListAdapter.notifyDataSetChanged();
                        }
                    }
                    // Stops the drawer spinner for error-code and unparsable replies as well.
                    drawerRefreshLayout.setRefreshing(false);
                },
                error -> drawerRefreshLayout.setRefreshing(false));

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Fills the intro label and the footer from a board. The intro label shows only with a
     * non-empty intro_name, and its tag carries the intro text for the rules dialog. The footer
     * uses the last list entry as the viewer's row, and the prize button's tag holds that rank.
     */
    private void setSelfData(RankModel rankModel) {
        if (rankModel != null && !TextUtils.isEmpty(rankModel.getIntro_name())) {
            tv_intro_name.setText(rankModel.getIntro_name());
            tv_intro_name.setVisibility(View.VISIBLE);
            tv_intro_name.setTag(rankModel.getIntro());
        } else {
            tv_intro_name.setText("");
            tv_intro_name.setTag("");
            tv_intro_name.setVisibility(View.GONE);
        }
        // An empty list hides the footer and clears the tag, so a later prize click does nothing.
        if (rankModel == null || rankModel.getList().isEmpty()) {
            tv_self_receive.setTag("");
            ll_self.setVisibility(View.GONE);
            return;
        }
        List<RankModel.ListBean> list = rankModel.getList();
        // For example, a list of six entries puts index 5 in the footer.
        RankModel.ListBean user = list.get(list.size() - 1);

        tv_self_rank_label.setText(R.string.text_my_rank);
        tv_self_rank.setText(user.getRank());
        tv_self_text.setText(user.getText());
        if (!TextUtils.isEmpty(user.getButton_text())) {
            tv_self_receive.setText(user.getButton_text());
            tv_self_receive.setVisibility(View.VISIBLE);
        } else {
            tv_self_receive.setVisibility(View.GONE);
        }

        // Only "1" enables the button. Null or any other value disables it, and it stays visible
        // as long as it has text.
        tv_self_receive.setEnabled(TextUtils.equals("1", user.getButton_click()) ? true : false);
        ll_self.setVisibility(View.VISIBLE);
        tv_self_receive.setTag(user.getRank());
    }

    /**
     * Shows the drawer title and the viewer's own row, taken from the board's user field rather
     * than from its list.
     */
    private void setDrawerData(RankModel rankModel) {
        drawerTopHandleTitle.setText(rankModel.getIntro_name());
        RankModel.ListBean user = rankModel.getUser();

        tv_rank.setText(user.getRank());
        // When the rank equals the localized not-on-list text, it is drawn small, pink and in the
        // default face. A real rank uses the large bold numeric face.
        if (TextUtils.equals(getString(R.string.not_at_list), user.getRank())) {
            tv_rank.setTextColor(getResources().getColor(R.color.pink_1));
            tv_rank.setTextSize(10);
            tv_rank.setTypeface(null);
        } else {
            tv_rank.setTextColor(getResources().getColor(R.color.black60));
            tv_rank.setTextSize(18);
            tv_rank.setTypeface(typeface);
        }
        sdv_avatar.setImageURI(OtherUtils.getFileUrl(user.getAvatar()));
        tv_nickname.setText(user.getNickname());

        // A vip_level of "0" hides the badge. Any other value, null included, is looked up through
        // ImageRes.getVipLevel.
        if (!TextUtils.equals("0", user.getVip_level())) {
            iv_rank_vip_grade.setImageResource(ImageRes.getVipLevel(user.getVip_level()));
            iv_rank_vip_grade.setVisibility(View.VISIBLE);
        } else {
            iv_rank_vip_grade.setVisibility(View.GONE);
        }

        int live_level = Integer.valueOf(user.getLive_level());
        int wealth_level = Integer.valueOf(user.getWealth_level());

        // show_level decides which level icon appears, and any other value hides the icon.
        boolean isWealthLevel = TextUtils.equals("wealth_level", rankModel.getShow_level());
        boolean isLiveLevel = TextUtils.equals("live_level", rankModel.getShow_level());

        if (isWealthLevel) {
            // Math.min caps the level at the last icon. With 40 icons, for example, a level of 50
            // uses index 39.
            OtherUtils.displayDrawable(getContext(), iv_level,
                    ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)]);
            iv_level.setVisibility(View.VISIBLE);
        } else if (isLiveLevel) {
            OtherUtils.displayDrawable(getContext(), iv_level,
                    ImageRes.imageLiveLevelRes[Math.min(live_level, ImageRes.imageLiveLevelRes.length - 1)]);
            iv_level.setVisibility(View.VISIBLE);
        } else {
            iv_level.setVisibility(View.GONE);
        }
        tv_text.setText(user.getText());

        if (!TextUtils.isEmpty(user.getButton_text())) {
            btn_receive_vip.setText(user.getButton_text());
            btn_receive_vip.setVisibility(View.VISIBLE);
        } else {
            btn_receive_vip.setVisibility(View.GONE);
        }

        btn_receive_vip.setEnabled(TextUtils.equals("1", user.getButton_click()) ? true : false);
        // The drawer prize click sends this rank.
        btn_receive_vip.setTag(user.getRank());
    }


    /**
     * Returns the main list to its top whenever BaseFragment reports the fragment visible, once
     * the views exist.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        //滑回顶部
        if (rankListRecyclerView != null) {
            rankListRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Dispatches the fragment-level clicks. The row and podium clicks go through their own
     * holders' listeners instead.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.drawerTopHandleLayout:
                if (drawerRefreshLayout != null) {
                    ViewGroup.LayoutParams lp = drawerRefreshLayout.getLayoutParams();
                    ConstraintLayout.LayoutParams flp = (ConstraintLayout.LayoutParams) drawerTopHandleIcon.getLayoutParams();
                    // A height of 0 means collapsed. Expanding sets the screen height minus the
                    // status bar minus 200 dp; for example, a 2340 px screen, an 80 px status bar
                    // and 600 px for 200 dp at density 3 give 1660 px. The arrow sits at the right
                    // (bias 1) when open and at the left (bias 0) when closed, and the shadow
                    // follows the same state.
                    if (lp.height == 0) {
                        lp.height = OtherUtils.getScreenHeight(getContext()) - OtherUtils.getStatusBarHeight(getContext()) - OtherUtils.dpToPx(200);
                        drawerTopHandleIcon.setImageResource(R.drawable.icon_paihang_jiantou_xiala);
                        flp.horizontalBias = 1f;
                        drawerBottomInfoShadow.setVisibility(View.VISIBLE);
                    } else {
                        lp.height = 0;
                        drawerTopHandleIcon.setImageResource(R.drawable.icon_paihang_jiantou_shangla);
                        flp.horizontalBias = 0f;
                        drawerBottomInfoShadow.setVisibility(View.GONE);
                    }
                    // Reassigning the params requests a new layout, so the height and bias changes
                    // take effect.
                    drawerRefreshLayout.setLayoutParams(lp);
                    drawerTopHandleIcon.setLayoutParams(flp);

                }
                break;
            case R.id.tv_intro_name:
                // The tag is the intro text stored by setSelfData. An empty tag means there are no
                // rules to show.
                String intro = (String) tv_intro_name.getTag();
                if (!TextUtils.isEmpty(intro)) {
                    new RankRuleDialog(getContext(), intro).show();
                }
                break;
            case R.id.tv_self_receive:
                // The tag holds the footer rank. An empty tag, set when the board has no entries,
                // sends nothing.
                String rank = (String) tv_self_receive.getTag();
                if (!TextUtils.isEmpty(rank)) {
                    getPrize(mData.getClick_link(), rank);
                }
                break;
            case R.id.btn_receive_vip:
                // Claims against the drawer board's click_link, not the main board's.
                String rankNum = (String) btn_receive_vip.getTag();
                if (!TextUtils.isEmpty(rankNum)) {
                    getPrize(mDrawerData.getClick_link(), rankNum);
                }
                break;
        }
    }

    /**
     * Sends a claim for rank to click_link. When the reply carries a red packet, it shows the
     * packet dialog and reloads the current tab and the drawer, both right away and again when the
     * packet is taken. Network errors are reported through showVolleyError.
     */
    private void getPrize(String click_link, String rank) { //领奖接口
        // Without a click_link no request is sent, which is the case before a board has loaded.
        if (TextUtils.isEmpty(click_link)) return;
        // For example, rank "5" appends "&rank=5" to the click_link through ApiUtils.getApiMiddle.
        String rankStr = "&rank=" + rank;
        String prizeUrl = ApiUtils.getApiMiddle(click_link, rankStr);

        JsonObjectRequest request = new JsonObjectRequest(prizeUrl, null, response -> {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    try {
                        if (!MySingleton.showErrorCode(getContext(), response)) {
                            // Only a reply with a parsable red_packet opens the dialog and
                            // reloads. Any other reply leaves the screen unchanged.
                            RedPacketMsgData redPacketMsgData = JSONUtil.fromJSON(response.optString("red_packet"), RedPacketMsgData.class);
                            if (redPacketMsgData != null) {
                                RedPacketDialog redPacketDialog = new RedPacketDialog();
                                redPacketDialog.setDataSet(redPacketMsgData);
                                redPacketDialog.show(requireActivity().getSupportFragmentManager(), "RedPacketDialog");

                                // Reloads again once the packet is taken, so the board and drawer
                                // show the claimed state. The call just below reloads right away
                                // as well.
                                redPacketDialog.setGainCallback(() -> {
                                    getDataFromServer(name, true);
                                    return null;
                                });

                                //领取完成之后刷新当前榜单数据 并允许刷新下滑榜单页面数据
                                getDataFromServer(name, true);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or showing the dialog is only printed, and
                        // the screen stays as it was.
                        e.printStackTrace();
                    }
                },
                error -> MySingleton.showVolleyError(getContext(), error));

        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Each tab is a CheckBox with its box drawable removed, so only the text and the selector
     * background show and the checked state marks the selected tab.
     */
    private class TabViewHolder extends RecyclerView.ViewHolder {
        private CheckBox contentView;

        TabViewHolder(View itemView) {
            super(itemView);
            contentView = (CheckBox) itemView;
            contentView.setButtonDrawable(null);
        }
    }

    /**
     * Tab strip adapter over tabs. Each tab's checked state is recomputed on every bind from
     * whether its name equals the selected name.
     */
    private class TabLayoutAdapter extends RecyclerView.Adapter<TabViewHolder> {
        private int leftRightPadding = ScreenUtil.dip2px(10);
        private int topBottomPadding = ScreenUtil.dip2px(4);

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new CheckBox(getContext());
            // The bottom padding is five quarters of the top padding. If dip2px(4) gives 12 px,
            // the bottom gets 15 px.
            textView.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, (int) (topBottomPadding / 4f * 5));
            textView.setMinHeight(0);
            textView.setMinWidth(0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setFocusable(true);
            textView.setClickable(true);
            // The tag holds the bound position. Every tab is rebound after any click because a
            // CheckBox toggles itself when tapped, and rebinding restores the checked state on the
            // selected tab only, even when that tab was the one tapped.
            textView.setOnClickListener(view -> {
                int position = (int) view.getTag();
                String name = tabs.get(position).getName();
                // Tapping the tab that is already selected does not reload it.
                if (!name.equals(RankChildrenFragment2.this.name)) {
                    onTabChanged(name);
                }
                notifyDataSetChanged();
            });
            return new TabViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(TabViewHolder holder, int position) {
            MenuConfigModel.Children children = tabs.get(position);
            holder.contentView.setText(children.getLabel());
            holder.contentView.setBackgroundResource(R.drawable.selector_rank_tab_bg);
            holder.contentView.setTextColor(getResources().getColorStateList(R.color.selector_rank_tab_txt_color));
            holder.contentView.setTag(position);
            if (children.getName().equals(name)) {
                holder.contentView.setChecked(true);
            } else {
                holder.contentView.setChecked(false);
            }
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }
    }

    /**
     * Shared by the main list and the drawer list. It renders one board as a podium row followed
     * by the remaining entries, with placeholder rows for positions whose entries appear
     * elsewhere.
     */
    private class RankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;
        private RankModel data;

        public RankListAdapter() {
            inflater = LayoutInflater.from(getContext());
            data = new RankModel();
        }

        /**
         * setData alone does not refresh rows. Every caller follows it with notifyDataSetChanged.
         */
        public void setData(RankModel data) {
            this.data = data;
        }

        /**
         * Maps positions over a list of N entries. Position 0 is the podium, positions 1 and 2 are
         * blank because their entries sit on the podium, and the last position is blank because
         * that entry is the viewer's row shown in the footer. For example, with N = 6: 0 is the
         * head, 1 and 2 are empty, 3 and 4 are rows for entries 3 and 4, and 5 is empty.
         */
        @Override
        public int getItemViewType(int position) {
            // A single item covers both an empty list, for which getItemCount returns 1, and a
            // one-entry list. Either way only the podium row is produced.
            if (getItemCount() == 1) {
                return ViewType.TYPE_HEAD_ITEM.ordinal();
            }
            // Needed for lists of four or more entries, where the switch would otherwise bind the
            // viewer's last entry as a list row. For example, with N = 4, position 3 is blank.
            if (position == getItemCount() - 1) {
                return ViewType.TYPE_EMPTY_ITEM.ordinal();
            }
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

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Blank positions get a bare View with nothing bound to it.
            if (i == ViewType.TYPE_HEAD_ITEM.ordinal()) // head
                return new HeadItemViewHolder(inflater.inflate(R.layout.ranking_list_head, viewGroup, false));
            else if (i == ViewType.TYPE_EMPTY_ITEM.ordinal()) // empty
                return new EmptyItemViewHolder(new View(viewGroup.getContext()));
            else
                return new ListItemViewHolder(inflater.inflate(R.layout.item_ranking_list, viewGroup, false));
        }

        /**
         * Placeholders need no binding. List rows receive the adapter position as the list index,
         * so position 3 shows list entry 3.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof HeadItemViewHolder) {
                ((HeadItemViewHolder) viewHolder).setData(data);
            } else if (viewHolder instanceof ListItemViewHolder) {
                ((ListItemViewHolder) viewHolder).setData(data, i);
            }
        }

        /**
         * Returns at least 1, so the podium row and its placeholders still show for an empty
         * board.
         */
        @Override
        public int getItemCount() {
            if (data.getList().size() == 0)
                return 1;
            return data.getList().size();
        }
    }

    /**
     * A board as parsed from the server JSON by JSONUtil.fromJSON. The footer reads the list's
     * last entry as the viewer's row, and the podium drops it before filling places. user carries
     * the viewer's row for the drawer, and show_level picks between "wealth_level" and
     * "live_level" icons.
     */
    public static class RankModel implements Serializable {
        private String type;
        private String name;
        /**
         * Starts as an empty list, so a freshly built model can be sized and rendered.
         */
        private List<ListBean> list = new ArrayList<>();
        private String intro_name;
        private String intro;
        /**
         * Base address of the prize request. The claimed rank is appended to it.
         */
        private String click_link;
        private String show_level;
        /**
         * Board address passed to getDrawerDataFromServer to load the drawer.
         */
        private String inner_link;
        private ListBean user;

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

        public String getInner_link() {
            return inner_link;
        }

        public void setInner_link(String inner_link) {
            this.inner_link = inner_link;
        }

        public ListBean getUser() {
            return user;
        }

        public void setUser(ListBean user) {
            this.user = user;
        }

        /**
         * One leaderboard row. Levels arrive as strings and are parsed with Integer.valueOf before
         * they index the icon arrays. A vip_level of "0" hides the badge, and a button_click of
         * "1" enables the prize button.
         */
        public static class ListBean implements Serializable {
            private String rank;
            private String avatar;
            private String nickname;
            private String wealth_level;
            private String live_level;
            private String vip_level;
            /**
             * Parsed to an int and passed as the "uid" extra when HomepageActivity is opened.
             */
            private String uid;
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
     * The ordinals serve as RecyclerView view type ids, compared with ordinal() on both the create
     * and the lookup side.
     */
    private enum ViewType {TYPE_HEAD_ITEM, TYPE_EMPTY_ITEM, TYPE_LIST_ITEM}

    /**
     * Binds one list entry from the fourth onward and handles clicks on the row and on its prize
     * button.
     */
    public class ListItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_rank;
        private SimpleDraweeView mIv_icon;
        private TextView mTv_nickname;
        private ImageView mIv_lever;
        private ConstraintLayout mll;
        private TextView mTv_text;
        private ImageView iv_vip_grade;
        private TextView btn_receive_vip;
        /**
         * Copied from the board on every bind, so getPrize claims against the board this row last
         * showed.
         */
        private String click_link;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            mTv_rank = (TextView) itemView.findViewById(R.id.tv_item_rankinglist_rank);
            mTv_rank.setTypeface(typeface);
            mTv_nickname = (TextView) itemView.findViewById(R.id.tv_item_rankinglist_nickname);
            mIv_icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_rankinglist_icon);
            mIv_lever = (ImageView) itemView.findViewById(R.id.iv_item_rankinglist_lever);
            mll = (ConstraintLayout) itemView.findViewById(R.id.ll_item_rankinglist);
            mTv_text = (TextView) itemView.findViewById(R.id.tv_text);
            iv_vip_grade = (ImageView) itemView.findViewById(R.id.iv_rank_vip_grade);
            btn_receive_vip = (TextView) itemView.findViewById(R.id.btn_receive_vip);

            // The row and the button share one listener, which tells them apart by view id.
            mll.setOnClickListener(noDoubleClickListener);
            btn_receive_vip.setOnClickListener(noDoubleClickListener);

        }

        /**
         * Fills the row from list entry i using the same vip, level, text and button rules as the
         * footer. It then stores the entry in the button's tag for both click paths.
         */
        private void setData(RankModel rankModel, int i) {
            click_link = rankModel.getClick_link();
            RankModel.ListBean listModel = rankModel.getList().get(i);
            mTv_rank.setText(listModel.getRank());
            mIv_icon.setImageURI(OtherUtils.getFileUrl(listModel.getAvatar()));
            mTv_nickname.setText(listModel.getNickname());

            if (!TextUtils.equals("0", listModel.getVip_level())) {
                iv_vip_grade.setImageResource(ImageRes.getVipLevel(listModel.getVip_level()));
                iv_vip_grade.setVisibility(View.VISIBLE);
            } else {
                iv_vip_grade.setVisibility(View.GONE);
            }

            int live_level = Integer.valueOf(listModel.getLive_level());
            int wealth_level = Integer.valueOf(listModel.getWealth_level());

            boolean isWealthLevel = TextUtils.equals("wealth_level", rankModel.getShow_level());
            boolean isLiveLevel = TextUtils.equals("live_level", rankModel.getShow_level());

            if (isWealthLevel) {
                OtherUtils.displayDrawable(getContext(), mIv_lever,
                        ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)]);
                mIv_lever.setVisibility(View.VISIBLE);
            } else if (isLiveLevel) {
                OtherUtils.displayDrawable(getContext(), mIv_lever,
                        ImageRes.imageLiveLevelRes[Math.min(live_level, ImageRes.imageLiveLevelRes.length - 1)]);
                mIv_lever.setVisibility(View.VISIBLE);
            } else {
                mIv_lever.setVisibility(View.GONE);
            }
            mTv_text.setText(listModel.getText());
            if (!TextUtils.isEmpty(listModel.getButton_text())) {
                btn_receive_vip.setText(listModel.getButton_text());
                btn_receive_vip.setVisibility(View.VISIBLE);
            } else {
                btn_receive_vip.setVisibility(View.GONE);
            }
            btn_receive_vip.setEnabled(TextUtils.equals("1", listModel.getButton_click()) ? true : false);
            // The row click reads the uid from this tag, and the button click reads the rank.
            btn_receive_vip.setTag(listModel);
            btn_receive_vip.setClickable(true);
        }

        /**
         * Same claim flow as the fragment's getPrize, but using this row's click_link and rank.
         * After a red packet it reloads the selected tab and the drawer.
         */
        private void getPrize(String rank) { //领奖接口
            if (TextUtils.isEmpty(click_link)) return;
            String rankStr = "&rank=" + rank;
            String prizeUrl = ApiUtils.getApiMiddle(click_link, rankStr);

            JsonObjectRequest request = new JsonObjectRequest(prizeUrl, null, response -> {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        try {
                            if (!MySingleton.showErrorCode(getContext(), response)) {
                                RedPacketMsgData redPacketMsgData = JSONUtil.fromJSON(response.optString("red_packet"), RedPacketMsgData.class);
                                if (redPacketMsgData != null) {
                                    RedPacketDialog redPacketDialog = new RedPacketDialog();
                                    redPacketDialog.setDataSet(redPacketMsgData);
                                    redPacketDialog.show(requireActivity().getSupportFragmentManager(), "RedPacketDialog");

                                    redPacketDialog.setGainCallback(() -> {
                                        getDataFromServer(name, true);
                                        return null;
                                    });

                                    //领取完成之后刷新当前榜单数据 并允许刷新下滑榜单页面数据
                                    getDataFromServer(name, true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    },
                    error -> MySingleton.showVolleyError(getContext(), error));

            request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
            MySingleton.getInstance().addToRequestQueue(request);
        }

        /**
         * Built with 2000 here and with 1000 in the podium holder.
         */
        NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener(2000) {
            @Override
            public void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_item_rankinglist:
                        // Opening the profile reads the entry from the prize button's tag, so it
                        // relies on setData having run for this holder.
                        RankModel.ListBean listModel = (RankModel.ListBean) btn_receive_vip.getTag();
                        Intent intent = new Intent(OtherUtils.scanForActivity(getContext()), HomepageActivity.class);
                        intent.putExtra("uid", Integer.valueOf(listModel.getUid()));
                        startActivity(intent);
                        break;
                    case R.id.btn_receive_vip:
                        RankModel.ListBean model = (RankModel.ListBean) btn_receive_vip.getTag();
                        getPrize(model.getRank());
                        break;
                }
            }
        };
    }

    /**
     * Podium row for the first three entries. Each place has an avatar, a looping frame animation,
     * a nickname, badges, text and a prize button, with placeholders for empty places.
     */
    private class HeadItemViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView civ_avatar_top1;
        private SimpleDraweeView civ_avatar_top_anima1;
        private TextView tv_nickname_top1;
        private ImageView iv_level_top1;
        private TextView tv_text_top1;
        private ImageView iv_rank_top1_vip_grade;
        private String click_link;
        /**
         * Entry for each place, or null when the board is too short. The avatar clicks check it
         * before opening a profile.
         */
        private RankModel.ListBean user1;
        private TextView btn_receive_vip1;

        private SimpleDraweeView civ_avatar_top2;
        private SimpleDraweeView civ_avatar_top_anima2;
        private TextView tv_nickname_top2;
        private ImageView iv_level_top2;
        private TextView tv_text_top2;
        private ImageView iv_rank_top2_vip_grade;
        private RankModel.ListBean user2;
        private TextView btn_receive_vip2;

        private SimpleDraweeView civ_avatar_top3;
        private SimpleDraweeView civ_avatar_top_anima3;
        private TextView tv_nickname_top3;
        private ImageView iv_level_top3;
        private TextView tv_text_top3;
        private ImageView iv_rank_top3_vip_grade;
        private RankModel.ListBean user3;
        private TextView btn_receive_vip3;

        HeadItemViewHolder(View itemView) {
            super(itemView);
            civ_avatar_top1 = (SimpleDraweeView) itemView.findViewById(R.id.civ_avatar_top1);
            civ_avatar_top_anima1 = (SimpleDraweeView) itemView.findViewById(R.id.civ_avatar_top_anima1);
            tv_nickname_top1 = (TextView) itemView.findViewById(R.id.tv_nickname_top1);
            iv_level_top1 = (ImageView) itemView.findViewById(R.id.iv_level_top1);
            iv_rank_top1_vip_grade = (ImageView) itemView.findViewById(R.id.iv_rank_top1_vip_grade);
            tv_text_top1 = (TextView) itemView.findViewById(R.id.tv_text_top1);
            btn_receive_vip1 = (TextView) itemView.findViewById(R.id.btn_receive_vip1);

            civ_avatar_top1.setOnClickListener(noDoubleClickListener);
            btn_receive_vip1.setOnClickListener(noDoubleClickListener);

            civ_avatar_top2 = (SimpleDraweeView) itemView.findViewById(R.id.civ_avatar_top2);
            civ_avatar_top_anima2 = (SimpleDraweeView) itemView.findViewById(R.id.civ_avatar_top_anima2);
            tv_nickname_top2 = (TextView) itemView.findViewById(R.id.tv_nickname_top2);
            iv_level_top2 = (ImageView) itemView.findViewById(R.id.iv_level_top2);
            iv_rank_top2_vip_grade = (ImageView) itemView.findViewById(R.id.iv_rank_top2_vip_grade);
            tv_text_top2 = (TextView) itemView.findViewById(R.id.tv_text_top2);
            btn_receive_vip2 = (TextView) itemView.findViewById(R.id.btn_receive_vip2);

            civ_avatar_top2.setOnClickListener(noDoubleClickListener);
            btn_receive_vip2.setOnClickListener(noDoubleClickListener);

            civ_avatar_top3 = (SimpleDraweeView) itemView.findViewById(R.id.civ_avatar_top3);
            civ_avatar_top_anima3 = (SimpleDraweeView) itemView.findViewById(R.id.civ_avatar_top_anima3);
            tv_nickname_top3 = (TextView) itemView.findViewById(R.id.tv_nickname_top3);
            iv_level_top3 = (ImageView) itemView.findViewById(R.id.iv_level_top3);
            iv_rank_top3_vip_grade = (ImageView) itemView.findViewById(R.id.iv_rank_top3_vip_grade);
            tv_text_top3 = (TextView) itemView.findViewById(R.id.tv_text_top3);
            btn_receive_vip3 = (TextView) itemView.findViewById(R.id.btn_receive_vip3);

            civ_avatar_top3.setOnClickListener(noDoubleClickListener);
            btn_receive_vip3.setOnClickListener(noDoubleClickListener);
        }

        private void setData(RankModel rankModel) {
            click_link = rankModel.getClick_link();
            // Copies the list so that removing the viewer's entry leaves the shared board intact.
            // For example, [A, B, C, D, self] fills places with A, B, C, while [A, self] fills
            // only place 1 and leaves places 2 and 3 as placeholders.
            List<RankModel.ListBean> rankList = new ArrayList<>(rankModel.getList());
            if (rankList.size() > 0) {
                rankList.remove(rankList.size() - 1);//查看自己的信息，需要删除
            }
            if (rankList.size() > 0) {
                user1 = rankList.get(0);
            } else {
                user1 = null;
            }
            if (user1 != null) {
                civ_avatar_top1.setImageURI(OtherUtils.getFileUrl(user1.getAvatar()));
                // The animation is attached whether or not the place is filled.
                setAvatorAnimation(civ_avatar_top_anima1);
                tv_nickname_top1.setText(user1.getNickname());

                if (!TextUtils.equals("0", user1.getVip_level())) {
                    iv_rank_top1_vip_grade.setImageResource(ImageRes.getVipLevel(user1.getVip_level()));
                    iv_rank_top1_vip_grade.setVisibility(View.VISIBLE);
                } else {
                    iv_rank_top1_vip_grade.setVisibility(View.GONE);
                }

                iv_level_top1.setVisibility(View.VISIBLE);

                int live_level = Integer.valueOf(user1.getLive_level());
                int wealth_level = Integer.valueOf(user1.getWealth_level());

                boolean isWealthLevel = TextUtils.equals("wealth_level", rankModel.getShow_level());
                boolean isLiveLevel = TextUtils.equals("live_level", rankModel.getShow_level());

                //富豪等级
                if (isWealthLevel) {
                    OtherUtils.displayDrawable(getContext(), iv_level_top1,
                            ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)]);
                } else if (isLiveLevel) { //主播等级
                    OtherUtils.displayDrawable(getContext(), iv_level_top1,
                            ImageRes.imageLiveLevelRes[Math.min(live_level, ImageRes.imageLiveLevelRes.length - 1)]);
                }

                tv_text_top1.setVisibility(View.VISIBLE);
                tv_text_top1.setText(user1.getText());
                if (!TextUtils.isEmpty(user1.getButton_text())) {
                    btn_receive_vip1.setVisibility(View.VISIBLE);
                    btn_receive_vip1.setText(user1.getButton_text());
                } else {
                    btn_receive_vip1.setVisibility(View.GONE);
                }
                btn_receive_vip1.setEnabled(TextUtils.equals("1", user1.getButton_click()) ? true : false);
            } else {
                // Place 1 uses the large empty-avatar image, and places 2 and 3 use the small one.
                civ_avatar_top1.setActualImageResource(R.drawable.rankings_noman_b);
                tv_nickname_top1.setText("");
                tv_text_top1.setVisibility(View.GONE);
                iv_level_top1.setVisibility(View.GONE);
                btn_receive_vip1.setVisibility(View.GONE);
                iv_rank_top1_vip_grade.setVisibility(View.GONE);
                setAvatorAnimation(civ_avatar_top_anima1);
            }

            if (rankList.size() > 1) {
                user2 = rankList.get(1);
            } else {
                user2 = null;
            }
            if (user2 != null) {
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

                boolean isWealthLevel = TextUtils.equals("wealth_level", rankModel.getShow_level());
                boolean isLiveLevel = TextUtils.equals("live_level", rankModel.getShow_level());

                //富豪等级
                if (isWealthLevel) {
                    OtherUtils.displayDrawable(getContext(), iv_level_top2,
                            ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)]);
                } else if (isLiveLevel) { //主播等级
                    OtherUtils.displayDrawable(getContext(), iv_level_top2,
                            ImageRes.imageLiveLevelRes[Math.min(live_level, ImageRes.imageLiveLevelRes.length - 1)]);
                }

                tv_text_top2.setVisibility(View.VISIBLE);
                tv_text_top2.setText(user2.getText());
                if (!TextUtils.isEmpty(user2.getButton_text())) {
                    btn_receive_vip2.setVisibility(View.VISIBLE);
                    btn_receive_vip2.setText(user2.getButton_text());
                } else {
                    btn_receive_vip2.setVisibility(View.GONE);
                }
                btn_receive_vip2.setEnabled(TextUtils.equals("1", user2.getButton_click()) ? true : false);
            } else {
                civ_avatar_top2.setActualImageResource(R.drawable.rankings_noman_s);
                tv_nickname_top2.setText("");
                tv_text_top2.setVisibility(View.GONE);
                iv_level_top2.setVisibility(View.GONE);
                btn_receive_vip2.setVisibility(View.GONE);
                iv_rank_top2_vip_grade.setVisibility(View.GONE);
                setAvatorAnimation(civ_avatar_top_anima2);
            }

            if (rankList.size() > 2) {
                user3 = rankList.get(2);
            } else {
                user3 = null;
            }
            if (user3 != null) {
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

                boolean isWealthLevel = TextUtils.equals("wealth_level", rankModel.getShow_level());
                boolean isLiveLevel = TextUtils.equals("live_level", rankModel.getShow_level());
                //富豪等级
                if (isWealthLevel) {
                    OtherUtils.displayDrawable(getContext(), iv_level_top3,
                            ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)]);
                } else if (isLiveLevel) { //主播等级
                    OtherUtils.displayDrawable(getContext(), iv_level_top3,
                            ImageRes.imageLiveLevelRes[Math.min(live_level, ImageRes.imageLiveLevelRes.length - 1)]);
                }


                tv_text_top3.setVisibility(View.VISIBLE);
                tv_text_top3.setText(user3.getText());
                if (!TextUtils.isEmpty(user3.getButton_text())) {
                    btn_receive_vip3.setVisibility(View.VISIBLE);
                    btn_receive_vip3.setText(user3.getButton_text());
                } else {
                    btn_receive_vip3.setVisibility(View.GONE);
                }
                btn_receive_vip3.setEnabled(TextUtils.equals("1", user3.getButton_click()) ? true : false);
            } else {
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
         * Attaches an auto-playing animated image from the local rank_animation resource,
         * addressed by a URI built from its resource id. It does this only when the view has no
         * controller yet, so rebinding keeps the running animation instead of restarting it.
         */
        private void setAvatorAnimation(SimpleDraweeView sdv) {
            if (sdv.getController() == null) {
                Uri uri = new Uri.Builder()
                        .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                        .path(String.valueOf(R.drawable.rank_animation))
                        .build();
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .setOldController(sdv.getController())
                        .build();
                sdv.setController(controller);
            }
        }

        /**
         * Claims for a podium place. The rank is fixed by the button pressed as "1", "2" or "3",
         * not taken from the entry's rank field.
         */
        public void getPrize(String rank) { //领奖接口
            if (TextUtils.isEmpty(click_link)) return;
            String rankStr = "&rank=" + rank;
            String prizeUrl = ApiUtils.getApiMiddle(click_link, rankStr);

            JsonObjectRequest request = new JsonObjectRequest(prizeUrl, null, response -> {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        try {
                            if (!MySingleton.showErrorCode(getContext(), response)) {
                                RedPacketMsgData redPacketMsgData = JSONUtil.fromJSON(response.optString("red_packet"), RedPacketMsgData.class);
                                if (redPacketMsgData != null) {
                                    RedPacketDialog redPacketDialog = new RedPacketDialog();
                                    redPacketDialog.setDataSet(redPacketMsgData);
                                    redPacketDialog.show(requireActivity().getSupportFragmentManager(), "RedPacketDialog");

                                    redPacketDialog.setGainCallback(() -> {
                                        getDataFromServer(name, true);
                                        return null;
                                    });
                                    //领取完成之后刷新当前榜单数据 并允许刷新下滑榜单页面数据
                                    getDataFromServer(name, true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    },
                    error -> MySingleton.showVolleyError(getContext(), error));

            request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
            MySingleton.getInstance().addToRequestQueue(request);
        }

        /**
         * Routes the podium clicks by view id: avatars open profiles, and prize buttons claim
         * their place.
         */
        NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.civ_avatar_top1:
                        // A missing place has no entry, so tapping its placeholder avatar does
                        // nothing.
                        if (user1 != null) {
                            Intent intent = new Intent(getContext(), HomepageActivity.class);
                            intent.putExtra("uid", Integer.valueOf(user1.getUid()));
                            startActivity(intent);
                        }
                        break;
                    case R.id.btn_receive_vip1:
                        getPrize("1");
                        break;
                    case R.id.civ_avatar_top2:
                        if (user2 != null) {
                            Intent intent2 = new Intent(getContext(), HomepageActivity.class);
                            intent2.putExtra("uid", Integer.valueOf(user2.getUid()));
                            startActivity(intent2);
                        }
                        break;
                    case R.id.btn_receive_vip2:
                        getPrize("2");
                        break;
                    case R.id.civ_avatar_top3:
                        if (user3 != null) {
                            Intent intent3 = new Intent(getContext(), HomepageActivity.class);
                            intent3.putExtra("uid", Integer.valueOf(user3.getUid()));
                            startActivity(intent3);
                        }
                        break;
                    case R.id.btn_receive_vip3:
                        getPrize("3");
                        break;

                }
            }
        };
    }

    /**
     * Holds the blank rows at podium and footer positions. Nothing is bound to them.
     */
    private class EmptyItemViewHolder extends RecyclerView.ViewHolder {
        EmptyItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
