/*
 * Shows the signed-in user's fan clubs as a paged list fetched over Volley, and lets the user wear
 * or remove a club badge, renew a membership, open an owner's homepage or enter the owner's live
 * room. getDataFromServer is the single loader: swipe-to-refresh, load-more, and the success paths
 * of the pick and renew requests all reset or advance the shared page counter and then call it.
 * Each response either replaces or extends fansList, which FansListAdapter reads directly. Every
 * row's views carry their view holder as a tag, so one shared click listener can find the row's
 * bean.
 */
package com.pelvonor.chat.modules.me.fansclub;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.widgets.AlertDialog;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen that owns the fan-club list state and handles top-bar clicks; row clicks go through the
 * onClickListener field.
 */
public class FansClubActivity extends BaseActivity implements View.OnClickListener {
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private View emptyDataLayout;
    private FansListAdapter fansListAdapter;
    /**
     * Page number sent as "&page=". Page 1 replaces the list and later pages append to it;
     * load-more raises the value and failed or empty later pages lower it again.
     */
    private int page = 1;
    private FansList.ClubHelp club_help;
    /**
     * Backing list read directly by the adapter for both binding and item count, so it is changed
     * only just before notifyDataSetChanged.
     */
    private List<FansList.FansListBean> fansList = new ArrayList<>();
    /**
     * Becomes true once page 1 returns at least one item, and is reset to false before reloads
     * that follow a pick or renewal. Page rollback and stopping of the spinner on failure happen
     * only while it is true.
     */
    private boolean hasFansClubData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_club);
        initView();
        getDataFromServer();
    }

    private void initView() {
        TextView title = findViewById(R.id.title);
        title.setText(com.pelvonor.chat.R.string.fans_group);
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
        ImageView topBarRightBtnImg = (ImageView) findViewById(R.id.topBarRightBtnImg);
        topBarRightBtnImg.setOnClickListener(this);
        topBarRightBtnImg.setImageResource(R.drawable.fst_gzsm_hui);
        topBarRightBtnImg.setPadding(0, 0, OtherUtils.dpToPx(12), 0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topBarRightBtnImg.getLayoutParams();
        params.width = OtherUtils.dpToPx(32);
        params.height = OtherUtils.dpToPx(20);
        topBarRightBtnImg.setLayoutParams(params);
        topBarRightBtnImg.setScaleType(ImageView.ScaleType.FIT_XY);
        topBarRightBtnImg.setVisibility(View.VISIBLE);
        findViewById(R.id.topBarRightBtnTxt).setVisibility(View.GONE);

        emptyDataLayout = findViewById(R.id.emptyDataLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Four ARGB colours that the refresh spinner cycles through.
        refreshLayout.setColorSchemeColors(0xFFFD4C5C, 0xFFFFA940, 0xFF00FFFF, 0xFF0000FF);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 and clearing the footer status makes the next response take
                // the replace path.
                page = 1;
                recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
                getDataFromServer();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setOnLoaMoreListener(new LoadMoreRecyclerView.OnLoaMoreListener() {
            @Override
            public void onLoadMore() {
                // Page advances only when more than one item is held; with zero or one item the
                // same page number is requested again.
                if (fansList.size() > 1) {
                    page++;
                }
                getDataFromServer();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fansListAdapter = new FansListAdapter();
        recyclerView.setAdapter(fansListAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.topBarRightBtnImg:
                help();
                break;
        }
    }

    /**
     * Does nothing until a list response has set club_help. The HTML content is flattened to plain
     * text with toString(), using the mode-taking fromHtml overload on API 24 and above.
     */
    private void help() {
        if (club_help == null) {
            return;
        }
        String message;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            message = Html.fromHtml(club_help.content, Html.FROM_HTML_MODE_COMPACT).toString();
        } else {
            message = Html.fromHtml(club_help.content).toString();
        }
        AlertDialog.Builder(this)
                .setTitle(club_help.title)
                .setMessageGravity(Gravity.START)
                .setMessage(message)
                .setButtonText(R.string.i_know)
                .build()
                .show();
    }

    /**
     * Requests the current page and routes the response into either the replace (page 1) or append
     * branch. UI visibility, footer status and the page counter are all adjusted inside the
     * callbacks.
     */
    private void getDataFromServer() {
        String apiGetRoomList = ApiUtils.getApiFansClubCardList("&page=" + page);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(apiGetRoomList, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A false result from showErrorCode is treated as a usable response;
                        // otherwise the else branch below handles the reported error.
                        if (!MySingleton.showErrorCode(FansClubActivity.this, response)) {
                            FansList fansListRoot = JSONUtil.fromJSON(response, FansList.class);
                            club_help = fansListRoot.club_help;
                            // On page 1 the list is replaced, and on later pages the items are
                            // appended. A data list that is missing or empty shows the empty
                            // layout and hides the refresh layout.
                            if (page == 1) {
                                if (fansListRoot.data == null || fansListRoot.data.isEmpty()) {
                                    hasFansClubData = false;
                                    emptyDataLayout.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE);
                                } else {
                                    hasFansClubData = true;
                                    emptyDataLayout.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.VISIBLE);

                                    if (page == 1) {
                                        fansList.clear();
                                    }
                                    fansList.addAll(fansListRoot.data);
                                    // A page with fewer than 20 items is taken as the last one.
                                    // For example, 13 items sets no-more-data, while exactly 20
                                    // leaves load-more enabled.
                                    if (fansListRoot.data.size() < 20) {
                                        recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                                    } else {
                                        recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL);
                                    }
                                    fansListAdapter.notifyDataSetChanged();
                                }
                                // Stops both the pull spinner and the load-more footer whether
                                // page 1 was empty or not.
                                refreshLayout.setRefreshing(false);
                                recyclerView.loadingComplete();
                            } else {
                                if (fansListRoot.data != null && !fansListRoot.data.isEmpty()) {
                                    fansList.addAll(fansListRoot.data);
                                    if (fansListRoot.data.size() < 20) {
                                        recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                                    } else {
                                        recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL);
                                    }
                                    fansListAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty later page undoes the increment. For example,
                                    // loading page 3 with no items sets page back to 2 and marks
                                    // the list finished.
                                    page--;
                                    recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                                }
                                refreshLayout.setRefreshing(false);
                                recyclerView.loadingComplete();
                            }
                        } else {
                            // A reported error rolls the page back only when rows are already
                            // shown. For example, a failed load of page 4 returns page to 3, so
                            // the next scroll asks for 4 again.
                            if (hasFansClubData) {
                                if (page > 1) {
                                    page--;
                                }
                                refreshLayout.setRefreshing(false);
                                recyclerView.loadingComplete();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(FansClubActivity.this, error);
                if (hasFansClubData) {
                    if (page > 1) {
                        page--;
                    }
                    refreshLayout.setRefreshing(false);
                    recyclerView.loadingComplete();
                }
            }
        });
        // Volley timeout of 5000 ms with up to 3 retries and backoff multiplier 1.0. Each retry
        // adds the current timeout times the multiplier, so the attempts wait 5, 10, 20 and 40
        // seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3,
                1.0F));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Sends the wear/remove request for the row's club owner. On success it stores any returned
     * club_pick object and reloads the whole list from page 1 so the badge flags are refreshed.
     */
    private void pickFansGroup(final FansList.FansListBean model) {
        String apiGetRoomList = ApiUtils.getApiFansClubPick("&to_uid=" + model.to_uid);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(apiGetRoomList, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!MySingleton.showErrorCode(FansClubActivity.this, response)) {
                            // The club_pick object is saved in preferences as its JSON text only
                            // when the key is present.
                            if (response.has("club_pick")) {
                                JSONObject jsonObject = response.optJSONObject("club_pick");
                                PreferenceManager.getInstance().setFansClubPick(jsonObject.toString());
                            }
                            // Cleared before the reload so it is set again from the fresh page-1
                            // result.
                            hasFansClubData = false;
                            page = 1;
                            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
                            getDataFromServer();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(FansClubActivity.this, error);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3,
                1.0F));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Shows a confirmation popup with the row's renewal title and text. The join request is sent
     * only when the user confirms, and success reloads the list the same way a pick does.
     */
    private void fansGroupRenewals(final FansList.FansListBean model) {
        PopConfirmView.getInstance()
                .setTitle(model.renew_title)
                .setText(model.renew_content)
                .setYesClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String apiGetRoomList = ApiUtils.getApiFansClubJoin("&to_uid=" + model.to_uid);
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(apiGetRoomList, null,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        // This showErrorCode overload also receives the fans-group
                                        // entry type and a flag; a false result counts as success
                                        // here too.
                                        if (!MySingleton.showErrorCode(FansClubActivity.this, response, CreateInType.FANS_GROUP_ME.getValue(), true)) {
                                            ToastUtils.getInstance().showToast(getString(R.string.renewal_success));
                                            if (response.has("club_pick")) {
                                                JSONObject jsonObject = response.optJSONObject("club_pick");
                                                PreferenceManager.getInstance().setFansClubPick(jsonObject.toString());
                                            }
                                            hasFansClubData = false;
                                            page = 1;
                                            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
                                            getDataFromServer();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                MySingleton.showVolleyError(FansClubActivity.this, error);
                            }
                        });
                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                                3,
                                1.0F));
                        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
                    }
                })
                .show(FansClubActivity.this);
    }

    /**
     * Response model filled by JSONUtil.fromJSON. data starts as an empty list, and club_help
     * holds the help dialog's title and HTML content.
     */
    class FansList {
        ClubHelp club_help;
        ArrayList<FansListBean> data = new ArrayList<>();

        /**
         * One club row with every value kept as a string. pick and show_end are compared with "1",
         * and in_room is a room id unless it is null, empty or "0".
         */
        class FansListBean {
            String to_uid;
            String field_avatar;
            String nickname;
            String club_level;
            String club_name;
            String exp;
            String end_time;
            String show_end;
            String pick;
            String in_room;
            String in_room_text;

            String renew_title;
            String renew_content;
        }

        class ClubHelp {
            String title;
            String content;
        }
    }

    /**
     * Binds fansList rows into item_fans_club_layout; the item count always equals
     * fansList.size().
     */
    class FansListAdapter extends RecyclerView.Adapter<FansListViewHolder> {

        @Override
        public FansListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FansListViewHolder(LayoutInflater.from(FansClubActivity.this)
                    .inflate(R.layout.item_fans_club_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(FansListViewHolder holder, int position) {
            FansList.FansListBean model = fansList.get(position);
            // Stores the current bean on the holder so the shared click listener acts on the row
            // as it is now bound.
            holder.data = model;
            ImageLoader.INSTANCE.displayImage(holder.sdv_avatar.getContext(), model.field_avatar, holder.sdv_avatar);
            // club_level must be a decimal integer string, because it is parsed here to pick the
            // level image.
            holder.fansGroupLevelView.setImageResource(ImageRes.getFransGroupLevel(Integer.valueOf(model.club_level)));
            holder.fansGroupNameView.setText(model.club_name);
            holder.fansClubOwner.setText(model.nickname);
            holder.exp.setText(getString(R.string.fans_exp) + model.exp);
            holder.expire.setText("(" + model.end_time + ")");

            // A non-null, non-empty in_room other than "0" means the owner is live; the same test
            // picks the room branch in the click listener.
            if (!"0".equals(model.in_room) && model.in_room != null && !model.in_room.isEmpty()) {
                holder.inLive.setText(model.in_room_text);
                holder.inLive.setVisibility(View.VISIBLE);
            } else {
                holder.inLive.setVisibility(View.GONE);
            }

            if (TextUtils.equals("1", model.show_end)) {
                holder.fansClubExpire.setVisibility(View.VISIBLE);
                holder.fansClubExpire.setImageResource(R.drawable.icon_fensituan_guoqi);
            } else {
                holder.fansClubExpire.setVisibility(View.GONE);
                // Clearing the bitmap as well as hiding the view keeps a recycled row from showing
                // an earlier row's expiry icon.
                holder.fansClubExpire.setImageBitmap(null);
            }

            // A pick value of "1" shows the wearing badge and switches the button to its remove
            // label in bold; any other value shows the plain wear label.
            if (TextUtils.equals("1", model.pick)) {
                holder.fansClubPick.setVisibility(View.VISIBLE);
                holder.fansClubPick.setImageResource(R.drawable.icon_peidaizhong);
                holder.btnFansClubPick.setText(R.string.remove_from_wearing);
                holder.btnFansClubPick.getPaint().setFakeBoldText(true); //移除佩戴
            } else {
                holder.fansClubPick.setVisibility(View.GONE);
                holder.fansClubPick.setImageBitmap(null);
                holder.btnFansClubPick.setText(R.string.wearing);
                holder.btnFansClubPick.getPaint().setFakeBoldText(false); // 佩戴
            }
        }

        @Override
        public int getItemCount() {
            return fansList.size();
        }
    }

    /**
     * Caches the row's child views and the bean last bound to it.
     */
    class FansListViewHolder extends RecyclerView.ViewHolder {
        private FansList.FansListBean data;
        private ImageView sdv_avatar;
        private ImageView fansGroupLevelView;
        private TextView fansGroupNameView;
        private ImageView fansClubPick;
        private ImageView fansClubExpire;
        private TextView fansClubOwner;
        private TextView inLive;
        private TextView exp;
        private TextView expire;
        private TextView btnFansClubPick;
        private TextView btnFansClubRenewals;

        FansListViewHolder(View itemView) {
            super(itemView);
            // The root view, avatar and both buttons share one listener and are tagged with this
            // holder, so the listener reads data from whichever view was tapped.
            itemView.setOnClickListener(onClickListener);
            itemView.setTag(FansListViewHolder.this);
            sdv_avatar = itemView.findViewById(R.id.sdv_avatar);
            sdv_avatar.setOnClickListener(onClickListener);
            sdv_avatar.setTag(FansListViewHolder.this);
            fansGroupLevelView = itemView.findViewById(R.id.fansGroupLevel);
            fansGroupNameView = itemView.findViewById(R.id.fansGroupName);
            fansClubPick = itemView.findViewById(R.id.fansClubPick);
            fansClubExpire = itemView.findViewById(R.id.fansClubExpire);
            fansClubOwner = itemView.findViewById(R.id.fansClubOwner);
            inLive = itemView.findViewById(R.id.inLive);
            exp = itemView.findViewById(R.id.exp);
            expire = itemView.findViewById(R.id.expire);
            btnFansClubPick = itemView.findViewById(R.id.btnFansClubPick);
            btnFansClubPick.setOnClickListener(onClickListener);
            btnFansClubPick.setTag(FansListViewHolder.this);
            btnFansClubRenewals = itemView.findViewById(R.id.btnFansClubRenewals);
            btnFansClubRenewals.setOnClickListener(onClickListener);
            btnFansClubRenewals.setTag(FansListViewHolder.this);
        }
    }

    /**
     * Dispatches on the tapped view's id. The two buttons call the pick and renew flows, the
     * avatar opens the homepage, and any other id (the row itself) enters the live room or falls
     * back to the homepage.
     */
    private View.OnClickListener onClickListener = v -> {
        FansList.FansListBean data = ((FansListViewHolder) v.getTag()).data;
        switch (v.getId()) {
            case R.id.btnFansClubPick:
                FansClubActivity.this.pickFansGroup(data);
                break;
            case R.id.btnFansClubRenewals:
                FansClubActivity.this.fansGroupRenewals(data);
                break;
            case R.id.sdv_avatar:
                // to_uid must parse as an int for the homepage extra; the activity is started with
                // request code 1.
                startActivityForResult(new Intent(this, HomepageActivity.class)
                        .putExtra("uid", Integer.parseInt(data.to_uid))
                        .putExtra("avatar", data.field_avatar)
                        .putExtra("nickname", data.nickname), 1);
                break;
            default:
                // Enters the live room only under the same in_room test used when binding;
                // otherwise it opens the owner's homepage like an avatar tap.
                if (data.in_room != null && !data.in_room.isEmpty() && !"0".equals(data.in_room)) {
                    RoomController.getInstance().startLiveRoom(FansClubActivity.this, data.in_room);
                } else {
                    startActivityForResult(new Intent(this, HomepageActivity.class)
                            .putExtra("uid", Integer.parseInt(data.to_uid))
                            .putExtra("avatar", data.field_avatar)
                            .putExtra("nickname", data.nickname), 1);
                }
                break;
        }
    };
}
