/*
 * Shows a dating-income ranking fetched as JSON from a URL passed in the launching Intent, with a
 * page title also taken from the Intent. One RankModel response feeds both the RecyclerView
 * adapter and the bottom "my rank" bar. The last entry of its list is treated as the viewer's own
 * row: the adapter draws the first three entries in one header card, draws the entries after them
 * as rows, and leaves an empty slot for the last one. Each prize button, in the bar, the header or
 * a row, sends the model's click_link with a rank appended. On success it may show a red-packet
 * dialog and then reloads the whole ranking.
 */
package com.pelvonor.chat.modules.rank;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.base.RootActivity;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RedPacketMsgData;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.popWindows.redpacket.RedPacketDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 约会收益榜单 (url，title 由 Intent 传入)
 */
public class RankDatingIncomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request URL read from the "url" extra. Every load and every pull-to-refresh fetches this
     * same address.
     */
    private String url;
    private String title;

    /**
     * Latest model that parsed successfully. It stays null until the first response arrives, so
     * the bar's getPrize expects a load to have finished before it runs.
     */
    private RankModel rankModel;
    private RankListAdapter rankListAdapter;
    private LayoutInflater inflater;

    private SwipeRefreshLayout refreshLayout;
    private TextView tv_self_rank;
    private View ll_self;
    private TextView tv_self_rank_label;
    private TextView tv_self_text;
    private TextView tv_self_receive;
    /**
     * The viewer's own entry, always the last element of the model's list. It is set in
     * setSelfData and read when the bottom bar's button is clicked.
     */
    private RankModel.ListBean user;
    private TextView tv_intro_name;
    /**
     * Bold font loaded once in initView and applied to the rank number of each list row as its
     * holder is built.
     */
    private Typeface typeface;

    /**
     * The title and URL extras are checked before any view is set up. If either is null or empty,
     * a toast is shown and the activity finishes. The return after finish() matters: without it,
     * initView and getDataFromServer would still run, and the request would be built with no URL.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rank_dating_income);
        if (MyApplication.getInstance().isXiaoXinDong()) {
            setStatusBarIconAndTextStyle(RootActivity.StatusBarIconAndTextStyle.LIGHT);
        }
        hideStatusBar();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(title)) {
            ToastUtils.getInstance().showToast(getString(R.string.title_is_empty));
            finish();
            return;
        }

        if (TextUtils.isEmpty(url)) {
            ToastUtils.getInstance().showToast(getString(R.string.url_is_empty));
            finish();
            return;
        }

        // initView has to run first, because getDataFromServer's callbacks use refreshLayout and
        // rankListAdapter, and both are assigned only there.
        initView();
        getDataFromServer();
    }

    private void initView() {

        // The inflater and typeface are kept in fields so the adapter and view holders can use
        // them later without looking them up again.
        inflater = LayoutInflater.from(this);
        typeface = FontsUtil.INSTANCE.getDINEXPBold();

        findViewById(R.id.backBtn).setOnClickListener(this);
        TextView titleView = findViewById(R.id.title);
        titleView.setText(title);

        tv_intro_name = findViewById(R.id.intro);
        tv_intro_name.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(0xFFFD4C5C, 0xFFFFA940, 0xFF00FFFF, 0xFF0000FF);
        // Pulling down reloads the same URL through getDataFromServer. The response callbacks end
        // the spinner on success and on failure alike.
        refreshLayout.setOnRefreshListener(this::getDataFromServer);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter starts with an empty RankModel, so before the first response it reports one
        // item, a header card showing placeholder avatars.
        recyclerView.setAdapter(rankListAdapter = new RankListAdapter());

        ll_self = findViewById(R.id.ll_self);
        tv_self_rank_label = findViewById(R.id.tv_self_rank_label);
        tv_self_rank = findViewById(R.id.tv_self_rank);
        tv_self_text = findViewById(R.id.tv_self_text);
        tv_self_receive = findViewById(R.id.tv_self_receive);
        tv_self_receive.setOnClickListener(this);
    }

    /**
     * Issues a GET for the ranking JSON. When MySingleton.showErrorCode returns false, the
     * response is parsed into a RankModel. The refresh spinner is turned off whatever the outcome.
     * The error listener only stops the spinner and shows nothing, while the prize requests below
     * report their errors through showVolleyError.
     */
    private void getDataFromServer() {
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null,
                (JSONObject response) -> {
                    if (!MySingleton.showErrorCode(this, response)) {
                        // A parsed model replaces the previous one, and the adapter and bottom
                        // bar are both refreshed from it. A failed parse keeps what is shown.
                        RankModel parsed = JSONUtil.fromJSON(response, RankModel.class);
                        if (parsed != null) {
                            rankModel = parsed;
                            setSelfData(rankModel);
                            rankListAdapter.setData(rankModel);
                            rankListAdapter.notifyDataSetChanged();
                        }
                    }
                    refreshLayout.setRefreshing(false);
                }, error -> {
            refreshLayout.setRefreshing(false);
        });

        // Volley retry policy: a 5000 ms first timeout and up to 3 retries. With a backoff
        // multiplier of 1.0, each retry adds its own timeout to itself, giving 5000, 10000, 20000
        // and 40000 ms in turn.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Fills the intro link and the bottom "my rank" bar from the model. A null model or an empty
     * list hides the bar and clears the button's tag.
     */
    private void setSelfData(RankModel rankModel) {
        if (rankModel == null || TextUtils.isEmpty(rankModel.getIntro_name())) {
            tv_intro_name.setText("");
            // An empty tag here makes the intro case in onClick skip the rule dialog, so a missing
            // intro cannot open an empty dialog.
            tv_intro_name.setTag("");
            tv_intro_name.setVisibility(View.GONE);
        } else {
            tv_intro_name.setText(rankModel.getIntro_name());
            tv_intro_name.setVisibility(View.VISIBLE);
            // The intro body is carried in the view's tag, so onClick can pass it to
            // RankRuleDialog without keeping a copy of the model.
            tv_intro_name.setTag(rankModel.getIntro());
        }
        if (rankModel == null || rankModel.getList().isEmpty()) {
            tv_self_receive.setTag("");
            ll_self.setVisibility(View.GONE);
        } else {
            List<RankModel.ListBean> list = rankModel.getList();
            // The server's last list element is taken as the viewer's own entry. For a list of 11
            // entries, index 10 fills this bar, and the adapter leaves position 10 as an empty
            // slot.
            user = list.get(list.size() - 1);

            tv_self_rank_label.setText(R.string.my_rank);
            tv_self_rank.setText(user.getRank());
            tv_self_text.setText(user.getText());

            if (!TextUtils.isEmpty(user.getButton_text())) {
                tv_self_receive.setText(user.getButton_text());
                tv_self_receive.setVisibility(View.VISIBLE);
            } else {
                tv_self_receive.setVisibility(View.GONE);
            }
            // Enabled only when button_click is exactly "1". TextUtils.equals returns false for a
            // null, so a missing flag leaves the button disabled.
            tv_self_receive.setEnabled(TextUtils.equals("1", user.getButton_click()));
            ll_self.setVisibility(View.VISIBLE);
            // The tag holds the rank string, but the click handler reads the rank from the user
            // field rather than from this tag.
            tv_self_receive.setTag(user.getRank());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;

            case R.id.intro:
                // The tag is always a String here, either "" or the intro text set in setSelfData.
                String intro = (String) tv_intro_name.getTag();
                if (!TextUtils.isEmpty(intro)) {
                    RankRuleDialog rankRuleDialog = new RankRuleDialog(this, intro);
                    rankRuleDialog.show();
                }
                break;

            case R.id.tv_self_receive:
                // The user field is set only once setSelfData has filled the bar. The bar is shown
                // only then, so this click normally follows a successful load.
                getPrize(user.getRank());
                break;
        }
    }

    /**
     * Claims the prize for the given rank through the model's click_link, and does nothing if the
     * link is empty. For rank "5" the fragment passed to ApiUtils.getApiMiddle is "&rank=5". The
     * URL it returns is requested with the same retry policy as the list load.
     */
    private void getPrize(String rank) {
        // This reads from rankModel, so it needs a completed load. The view holders instead read
        // click_link from a copy they stored when they were bound.
        String click_link = rankModel.getClick_link();
        if (TextUtils.isEmpty(click_link)) {
            return;
        }
        String rankStr = "&rank=" + rank;
        click_link = ApiUtils.getApiMiddle(click_link, rankStr);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(click_link, null, (JSONObject response) -> {
            try {
                if (!MySingleton.showErrorCode(this, response)) {
                    // JSONObject.optString returns "" when "red_packet" is absent. The dialog is
                    // shown only when JSONUtil produces a non-null object from that string.
                    RedPacketMsgData redPacketData = JSONUtil.fromJSON(response.optString("red_packet"), RedPacketMsgData.class);
                    if (redPacketData != null) {
                        RedPacketDialog redPacketDialog = new RedPacketDialog();
                        redPacketDialog.setDataSet(redPacketData);
                        redPacketDialog.show(getSupportFragmentManager(), "RedPacketDialog");
                    }
                    // The ranking is reloaded after every successful claim, whether or not a red
                    // packet came back, so button text and enabled state follow the server's new
                    // values.
                    getDataFromServer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(this, error);
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * The ordinal of each constant is used as the RecyclerView view-type int, so
     * onCreateViewHolder compares against the same ordinals that getItemViewType returns.
     */
    private enum ViewType {
        TYPE_HEAD_ITEM,
        TYPE_EMPTY_ITEM,
        TYPE_LIST_ITEM
    }

    /**
     * Maps list positions to three kinds of cell. Position 0 is the header holding the top three,
     * positions 1 and 2 and the last position are empty cells, and every other position is a row
     * whose list index equals its position.
     */
    private class RankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The initial empty RankModel has an empty, non-null list, so getItemCount works before
         * any data arrives.
         */
        private RankModel data = new RankModel();

        /**
         * Only the reference is replaced. The caller must call notifyDataSetChanged afterwards, as
         * getDataFromServer does.
         */
        public void setData(RankModel data) {
            this.data = data;
        }

        // 头部展示前三名，位置 1、2 和最后一项（自己的排名）用空视图占位
        @Override
        public int getItemViewType(int position) {
            // The one-item check comes first, so a single item is the header even though it is
            // also the last position. Example with 6 entries: 0 is the header, 1 and 2 are empty,
            // 3 and 4 are rows showing list[3] and list[4], and 5 is empty because the bottom bar
            // shows it. With 2 entries, position 1 is the last one and so is empty.
            if (getItemCount() == 1) {
                return ViewType.TYPE_HEAD_ITEM.ordinal();
            } else if (position == getItemCount() - 1) {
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

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The header and row layouts are inflated with the activity's inflater, and
            // attachToRoot is false because RecyclerView adds the views itself.
            if (viewType == ViewType.TYPE_HEAD_ITEM.ordinal()) {
                return new HeadItemViewHolder(inflater.inflate(R.layout.ranking_list_head, parent, false));

            } else if (viewType == ViewType.TYPE_EMPTY_ITEM.ordinal()) {
                // An empty cell is a bare View with no content. It fills a list position that is
                // already drawn elsewhere: the header for positions 1 and 2, the bottom bar for
                // the last one.
                return new EmptyItemViewHolder(new View(parent.getContext()));

            } else {
                return new ListItemViewHolder(inflater.inflate(R.layout.item_ranking_list, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Empty holders are not bound. The header always receives the whole model, and a row
            // receives the model plus its adapter position, which it uses directly as the list
            // index.
            if (holder instanceof HeadItemViewHolder) {
                ((HeadItemViewHolder) holder).setData(data);

            } else if (holder instanceof ListItemViewHolder) {
                ((ListItemViewHolder) holder).setData(data, position);
            }
        }

        @Override
        public int getItemCount() {
            // An empty list still yields one item, so the header, with its placeholders, stays
            // visible when there are no entries.
            return data.getList().size() == 0 ? 1 : data.getList().size();
        }
    }

    /**
     * Holder for the placeholder cells. It holds no views and is never bound.
     */
    private class EmptyItemViewHolder extends RecyclerView.ViewHolder {
        EmptyItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One ranked row, from list index 3 up to the second-to-last entry. It shows the avatar,
     * nickname, optional VIP and level badges, the text line and an optional prize button, and it
     * opens the user's homepage or claims a prize on click.
     */
    public class ListItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_rank;
        private ImageView mIv_lever;
        private SimpleDraweeView mIv_icon;
        private TextView mTv_nickname;
        private ConstraintLayout mll;
        private TextView mTv_text;
        private ImageView iv_vip_grade;
        private TextView btn_receive_vip;
        /**
         * Copy of the model's click_link taken in setData. This holder's getPrize reads the copy
         * instead of the activity's rankModel.
         */
        private String click_link;

        /**
         * Java runs field initialisers before the constructor body, so the noDoubleClickListener
         * field declared below is already assigned when it is attached here.
         */
        public ListItemViewHolder(View itemView) {
            super(itemView);
            mTv_rank = itemView.findViewById(R.id.tv_item_rankinglist_rank);
            mTv_rank.setTypeface(typeface);
            mTv_nickname = itemView.findViewById(R.id.tv_item_rankinglist_nickname);
            mIv_icon = itemView.findViewById(R.id.iv_item_rankinglist_icon);
            mIv_lever = itemView.findViewById(R.id.iv_item_rankinglist_lever);
            mll = itemView.findViewById(R.id.ll_item_rankinglist);
            mTv_text = itemView.findViewById(R.id.tv_text);
            iv_vip_grade = itemView.findViewById(R.id.iv_rank_vip_grade);
            btn_receive_vip = itemView.findViewById(R.id.btn_receive_vip);

            mll.setOnClickListener(noDoubleClickListener);
            btn_receive_vip.setOnClickListener(noDoubleClickListener);
        }

        /**
         * One listener serves both the row and its button and switches on view id. Its constructor
         * argument is 2000, where the header's listener passes 1000.
         */
        NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener(2000) {
            @Override
            public void onNoDoubleClick(View view) {
                switch (view.getId()) {
                    case R.id.ll_item_rankinglist: {
                        // The row click reads the ListBean stored in the button's tag, which
                        // setData sets on every bind even when the button is hidden. This lets the
                        // row open the right profile after the holder is recycled.
                        RankModel.ListBean user = (RankModel.ListBean) btn_receive_vip.getTag();
                        Intent intent = new Intent(OtherUtils.scanForActivity(RankDatingIncomeActivity.this), HomepageActivity.class);
                        // The uid string is converted with Integer.valueOf and sent as an Integer
                        // extra under "uid" to HomepageActivity.
                        intent.putExtra("uid", Integer.valueOf(user.getUid()));
                        startActivity(intent);
                        break;
                    }
                    case R.id.btn_receive_vip: {
                        RankModel.ListBean user = (RankModel.ListBean) btn_receive_vip.getTag();
                        getPrize(user.getRank());
                        break;
                    }
                }
            }
        };

        /**
         * Binds one list entry and refreshes the holder's click_link copy. Because it is called on
         * every bind, a recycled holder does not keep the previous row's tag or link.
         */
        private void setData(RankModel rankModel, int position) {
            click_link = rankModel.getClick_link();

            RankModel.ListBean user = rankModel.getList().get(position);

            mTv_rank.setText(user.getRank());
            mIv_icon.setImageURI(OtherUtils.getFileUrl(user.getAvatar()));
            mTv_nickname.setText(user.getNickname());
            // A vip_level of "0" hides the badge. Any other value, null included, is looked up
            // through ImageRes.getVipLevel.
            if (!TextUtils.equals("0", user.getVip_level())) {
                iv_vip_grade.setImageResource(ImageRes.getVipLevel(user.getVip_level()));
                iv_vip_grade.setVisibility(View.VISIBLE);
            } else {
                iv_vip_grade.setVisibility(View.GONE);
            }

            // Both levels are parsed even though at most one is shown, so each entry needs numeric
            // strings in both fields.
            int live_level = Integer.valueOf(user.getLive_level());
            int wealth_level = Integer.valueOf(user.getWealth_level());
            // The model's show_level decides which badge appears: "wealth_level" uses the wealth
            // images, "live_level" uses the live-level images, and anything else hides the badge.
            boolean isWealth = TextUtils.equals("wealth_level", rankModel.getShow_level());
            boolean isLive = TextUtils.equals("live_level", rankModel.getShow_level());
            if (isWealth) {
                // Math.min clamps the index to the array's last slot. With 40 images, a level of
                // 55 shows index 39, and a level of 12 shows index 12.
                OtherUtils.displayDrawable(RankDatingIncomeActivity.this, mIv_lever,
                        ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)]);
                mIv_lever.setVisibility(View.VISIBLE);
            } else if (isLive) {
                OtherUtils.displayDrawable(RankDatingIncomeActivity.this, mIv_lever,
                        ImageRes.imageLiveLevelRes[Math.min(live_level, ImageRes.imageLiveLevelRes.length - 1)]);
                mIv_lever.setVisibility(View.VISIBLE);
            } else {
                mIv_lever.setVisibility(View.GONE);
            }

            mTv_text.setText(user.getText());
            if (!TextUtils.isEmpty(user.getButton_text())) {
                btn_receive_vip.setText(user.getButton_text());
                btn_receive_vip.setVisibility(View.VISIBLE);
            } else {
                btn_receive_vip.setVisibility(View.GONE);
            }
            // Enabled only for a button_click of "1", the same rule as the bottom bar.
            btn_receive_vip.setEnabled(TextUtils.equals("1", user.getButton_click()));
            // The whole entry goes into the tag, so the click listener can read both uid and rank
            // from the currently bound data.
            btn_receive_vip.setTag(user);
            btn_receive_vip.setClickable(true);
        }

        /**
         * Same claim flow as the activity's getPrize, but it uses the link copied at bind time.
         * With an empty link it returns without making a request.
         */
        private void getPrize(String rank) {
            if (TextUtils.isEmpty(click_link)) {
                return;
            }

            String rankStr = "&rank=" + rank;
            String apiMiddle = ApiUtils.getApiMiddle(click_link, rankStr);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(apiMiddle, null,
                    (JSONObject response) -> {
                        try {
                            if (!MySingleton.showErrorCode(RankDatingIncomeActivity.this, response)) {
                                RedPacketMsgData redPacketData = JSONUtil.fromJSON(response.optString("red_packet"), RedPacketMsgData.class);
                                if (redPacketData != null) {
                                    RedPacketDialog redPacketDialog = new RedPacketDialog();
                                    redPacketDialog.setDataSet(redPacketData);
                                    redPacketDialog.show(getSupportFragmentManager(), "RedPacketDialog");
                                }
                                // A successful claim reloads the ranking, which rebinds this and
                                // every other holder with fresh button states.
                                getDataFromServer();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, error -> {
                MySingleton.showVolleyError(RankDatingIncomeActivity.this, error);
            });
            // Same retry schedule as the other requests: a 5000 ms first timeout and 3 retries
            // with the timeout doubling.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }

    /**
     * Header card for the top three entries. Each slot has an avatar, an animated overlay, a
     * nickname, badges, a text line and a prize button. A slot with no entry gets a placeholder
     * image and hides everything else.
     */
    private class HeadItemViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView civ_avatar_top1;
        private SimpleDraweeView civ_avatar_top_anima1;
        private TextView tv_nickname_top1;
        private ImageView iv_level_top1;
        private ImageView iv_rank_top1_vip_grade;
        private TextView tv_text_top1;
        private TextView btn_receive_vip1;

        private SimpleDraweeView civ_avatar_top2;
        private SimpleDraweeView civ_avatar_top_anima2;
        private TextView tv_nickname_top2;
        private ImageView iv_level_top2;
        private ImageView iv_rank_top2_vip_grade;
        private TextView tv_text_top2;
        private TextView btn_receive_vip2;

        private SimpleDraweeView civ_avatar_top3;
        private SimpleDraweeView civ_avatar_top_anima3;
        private TextView tv_nickname_top3;
        private ImageView iv_level_top3;
        private ImageView iv_rank_top3_vip_grade;
        private TextView tv_text_top3;
        private TextView btn_receive_vip3;

        /**
         * Entries currently shown in the three slots, or null for an empty slot. The avatar click
         * handler checks these before opening a profile.
         */
        private RankModel.ListBean user1;
        private RankModel.ListBean user2;
        private RankModel.ListBean user3;

        /**
         * click_link copied from the model on each bind and used by this holder's getPrize.
         */
        private String click_link;

        HeadItemViewHolder(View itemView) {
            super(itemView);
            civ_avatar_top1 = itemView.findViewById(R.id.civ_avatar_top1);
            civ_avatar_top_anima1 = itemView.findViewById(R.id.civ_avatar_top_anima1);
            tv_nickname_top1 = itemView.findViewById(R.id.tv_nickname_top1);
            iv_level_top1 = itemView.findViewById(R.id.iv_level_top1);
            iv_rank_top1_vip_grade = itemView.findViewById(R.id.iv_rank_top1_vip_grade);
            tv_text_top1 = itemView.findViewById(R.id.tv_text_top1);
            btn_receive_vip1 = itemView.findViewById(R.id.btn_receive_vip1);

            // The listener field below is already assigned here, because field initialisers run
            // before the constructor body.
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
            iv_rank_top3_vip_grade = itemView.findViewById(R.id.iv_rank_top3_vip_grade);
            civ_avatar_top_anima3 = itemView.findViewById(R.id.civ_avatar_top_anima3);
            tv_nickname_top3 = itemView.findViewById(R.id.tv_nickname_top3);
            iv_level_top3 = itemView.findViewById(R.id.iv_level_top3);
            tv_text_top3 = itemView.findViewById(R.id.tv_text_top3);
            btn_receive_vip3 = itemView.findViewById(R.id.btn_receive_vip3);

            civ_avatar_top3.setOnClickListener(noDoubleClickListener);
            btn_receive_vip3.setOnClickListener(noDoubleClickListener);
        }

        /**
         * Binds the top three from a copy of the list with the viewer's own last entry removed.
         * With 3 entries the copy holds 2, so slots 1 and 2 are filled and slot 3 shows a
         * placeholder. An empty list leaves all three as placeholders.
         */
        private void setData(RankModel rankModel) {
            click_link = rankModel.getClick_link();

            // Copying matters: removing the last element from the model's own list would remove it
            // for setSelfData and for the adapter's count as well.
            List<RankModel.ListBean> data = new ArrayList<>(rankModel.getList());
            if (data.size() > 0) {
                data.remove(data.size() - 1);
            }

            // The assignment sits after the size check, so when the check fails, user1 is not
            // updated. The else branch therefore sets it to null explicitly.
            if (data.size() > 0 && (user1 = data.get(0)) != null) {
                civ_avatar_top1.setImageURI(OtherUtils.getFileUrl(user1.getAvatar()));
                setAvatorAnimation(civ_avatar_top_anima1);
                tv_nickname_top1.setText(user1.getNickname());
                if (!TextUtils.equals("0", user1.getVip_level())) {
                    iv_rank_top1_vip_grade.setImageResource(ImageRes.getVipLevel(user1.getVip_level()));
                    iv_rank_top1_vip_grade.setVisibility(View.VISIBLE);
                } else {
                    iv_rank_top1_vip_grade.setVisibility(View.GONE);
                }

                // The level badge is made visible before show_level is checked. When neither level
                // kind matches, no new drawable is set.
                iv_level_top1.setVisibility(View.VISIBLE);
                int live_level = Integer.valueOf(user1.getLive_level());
                int wealth_level = Integer.valueOf(user1.getWealth_level());
                boolean isWealth1 = TextUtils.equals("wealth_level", rankModel.getShow_level());
                boolean isLive1 = TextUtils.equals("live_level", rankModel.getShow_level());
                if (isWealth1) {
                    OtherUtils.displayDrawable(RankDatingIncomeActivity.this, iv_level_top1,
                            ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)]);
                } else if (isLive1) {
                    OtherUtils.displayDrawable(RankDatingIncomeActivity.this, iv_level_top1,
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
                // Enabled only when button_click is "1", matching the list rows and the bottom
                // bar.
                btn_receive_vip1.setEnabled(TextUtils.equals("1", user1.getButton_click()));
            } else {
                // Clearing the field means a tap on the placeholder avatar does nothing, instead
                // of opening a profile from an earlier bind.
                user1 = null;
                // The first slot's placeholder is the "_b" drawable, and slots 2 and 3 use the
                // "_s" drawable. The overlay animation still runs on an empty slot.
                civ_avatar_top1.setActualImageResource(R.drawable.rankings_noman_b);
                tv_nickname_top1.setText("");
                tv_text_top1.setVisibility(View.GONE);
                iv_level_top1.setVisibility(View.GONE);
                btn_receive_vip1.setVisibility(View.GONE);
                iv_rank_top1_vip_grade.setVisibility(View.GONE);
                setAvatorAnimation(civ_avatar_top_anima1);
            }

            // When the copy has fewer than two entries, the short-circuit leaves user2 unchanged,
            // so the else branch resets it.
            if (data.size() > 1 && (user2 = data.get(1)) != null) {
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
                int live_level1 = Integer.valueOf(user2.getLive_level());
                int wealth_level1 = Integer.valueOf(user2.getWealth_level());
                boolean isWealth2 = TextUtils.equals("wealth_level", rankModel.getShow_level());
                boolean isLive2 = TextUtils.equals("live_level", rankModel.getShow_level());
                if (isWealth2) {
                    OtherUtils.displayDrawable(RankDatingIncomeActivity.this, iv_level_top2,
                            ImageRes.imageWealthRes[Math.min(wealth_level1, ImageRes.imageWealthRes.length - 1)]);
                } else if (isLive2) {
                    OtherUtils.displayDrawable(RankDatingIncomeActivity.this, iv_level_top2,
                            ImageRes.imageLiveLevelRes[Math.min(live_level1, ImageRes.imageLiveLevelRes.length - 1)]);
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

            // The third slot needs at least three entries left after the viewer's own entry is
            // removed, which means four or more in the server's list.
            if (data.size() > 2 && (user3 = data.get(2)) != null) {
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
                boolean isWealth3 = TextUtils.equals("wealth_level", rankModel.getShow_level());
                boolean isLive3 = TextUtils.equals("live_level", rankModel.getShow_level());
                if (isWealth3) {
                    OtherUtils.displayDrawable(RankDatingIncomeActivity.this, iv_level_top3,
                            ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)]);
                } else if (isLive3) {
                    OtherUtils.displayDrawable(RankDatingIncomeActivity.this, iv_level_top3,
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
         * Puts the looping rank animation on an overlay view. It does so only when no controller
         * is attached yet, so later binds leave a running animation as it is.
         */
        private void setAvatorAnimation(SimpleDraweeView simpleDraweeView) {
            if (simpleDraweeView.getController() == null) {
                // The URI uses Fresco's local resource scheme with the drawable's numeric id as
                // its path, which is how Fresco loads an app resource by id.
                Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).
                        path(String.valueOf(R.drawable.rank_animation)).
                        build();
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .setOldController(simpleDraweeView.getController())
                        .build();
                simpleDraweeView.setController(controller);
            }
        }

        /**
         * Handles the three avatars and three buttons by view id. Its constructor argument is
         * 1000, where the list rows pass 2000.
         */
        NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View view) {
                switch (view.getId()) {
                    case R.id.civ_avatar_top1: {
                        if (user1 != null) {
                            Intent intent = new Intent(RankDatingIncomeActivity.this, HomepageActivity.class);
                            intent.putExtra("uid", Integer.valueOf(user1.getUid()));
                            startActivity(intent);
                        }
                        break;
                    }
                    case R.id.btn_receive_vip1: {
                        // Header buttons send fixed ranks "1", "2" and "3" according to slot
                        // position. They do not read the rank field of the entry shown in that
                        // slot.
                        getPrize("1");
                        break;
                    }
                    case R.id.civ_avatar_top2: {
                        if (user2 != null) {
                            Intent intent = new Intent(RankDatingIncomeActivity.this, HomepageActivity.class);
                            intent.putExtra("uid", Integer.valueOf(user2.getUid()));
                            startActivity(intent);
                        }
                        break;
                    }
                    case R.id.btn_receive_vip2: {
                        getPrize("2");
                        break;
                    }
                    case R.id.civ_avatar_top3: {
                        if (user3 != null) {
                            Intent intent = new Intent(RankDatingIncomeActivity.this, HomepageActivity.class);
                            intent.putExtra("uid", Integer.valueOf(user3.getUid()));
                            startActivity(intent);
                        }
                        break;
                    }
                    case R.id.btn_receive_vip3: {
                        getPrize("3");
                        break;
                    }
                }
            }
        };

        /**
         * Same claim flow as the other two getPrize methods, but it reads the link stored when the
         * header was last bound.
         */
        public void getPrize(String rank) {
            if (TextUtils.isEmpty(click_link)) {
                return;
            }

            String rankStr = "&rank=" + rank;
            String apiMiddle = ApiUtils.getApiMiddle(click_link, rankStr);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(apiMiddle, null,
                    (JSONObject response) -> {
                        try {
                            if (!MySingleton.showErrorCode(RankDatingIncomeActivity.this, response)) {
                                RedPacketMsgData redPacketData = JSONUtil.fromJSON(response.optString("red_packet"), RedPacketMsgData.class);
                                if (redPacketData != null) {
                                    RedPacketDialog redPacketDialog = new RedPacketDialog();
                                    redPacketDialog.setDataSet(redPacketData);
                                    redPacketDialog.show(getSupportFragmentManager(), "RedPacketDialog");
                                }
                                // Reloading after a claim refreshes the header, rows and bottom
                                // bar together from the new response.
                                getDataFromServer();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, error -> {
                MySingleton.showVolleyError(RankDatingIncomeActivity.this, error);
            });
            // The claim request uses the same retry policy as the list load.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }

    /**
     * Serializable model that JSONUtil.fromJSON fills from the ranking response. This activity
     * reads intro_name, intro, click_link, show_level and list.
     */
    public static class RankModel implements Serializable {
        private String type;
        private String name;
        private String intro_name;
        private String intro;
        private String click_link;
        private String inner_link;
        private String show_level;
        private ListBean user;
        /**
         * Starts as an empty list, so getList is non-null on a new instance such as the adapter's
         * initial model.
         */
        private List<ListBean> list = new ArrayList<>();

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

        /**
         * Replaces the list reference as given. The adapter, setSelfData and the header all call
         * getList().size() or isEmpty() without a null check.
         */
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
         * One ranking entry, with every field kept as a String. Levels are parsed to int when
         * shown, a button_click of "1" enables the prize button, and a vip_level of "0" hides the
         * VIP badge.
         */
        public static class ListBean implements Serializable {
            private String uid;
            private String avatar;
            private String nickname;
            private String live_level;
            private String wealth_level;
            private String vip_level;
            /**
             * Shown as the rank label and sent as the rank value when the entry's prize is
             * claimed.
             */
            private String rank;
            private String text;
            private String button_text;
            /**
             * Compared with "1" to decide whether the prize button is enabled. Any other value,
             * null included, leaves it disabled.
             */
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
}
