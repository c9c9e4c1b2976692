/*
 * Shows a panel that lists the current user's fan-club cards page by page, and lets the user join,
 * renew or pick a club through Volley GET requests. show() resets paging and calls
 * getDataFromServer. Its response either reveals the join layout (empty first page) or fills
 * fansList, which FansListAdapter renders. Swipe-to-refresh and load-more feed back into the same
 * loader, and the isLoading flag keeps only one list request in flight. Join, renew and pick each
 * store any returned club_pick JSON in PreferenceManager and notify
 * OnFansClubGetPickChangeListener; renew and pick then reload from page 1, while join hides the
 * panel.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InputTextMsgDialogOfFansGroup implements View.OnClickListener {

    /**
     * Used for string and resource lookups, for the confirm popups and for error display, so it
     * must stay valid while requests are in flight.
     */
    private Activity activity;
    /**
     * Compared with "voice" to pick the voice-room hint color, row layout and expired-badge icon;
     * any other value gets the default look.
     */
    private final String roomType;

    private final View rootView;
    private final View joinLayout;
    private final TextView joinButton;

    /**
     * Optional; every call site checks it for null before firing it.
     */
    private OnFansClubGetPickChangeListener onFansClubGetPickChangeListener;

    public void setOnFansClubGetPickChangeListener(OnFansClubGetPickChangeListener onFansClubGetPickChangeListener) {
        this.onFansClubGetPickChangeListener = onFansClubGetPickChangeListener;
    }

    private final SwipeRefreshLayout refreshLayout;
    private final LoadMoreRecyclerView fansListView;
    private FansListAdapter fansListAdapter;
    /**
     * Owner uid of the club to join. It is compared with the logged-in user id and sent as to_uid,
     * so setUid must run before the join button is tapped.
     */
    private String uid;
    /**
     * Filled only from an empty first-page response, and used as the join popup's title and body;
     * until then they stay null.
     */
    private String renew_title;
    private String renew_content;
    /**
     * 1-based page sent as "&page=". Reset to 1 by show, refresh, renew and pick, and raised by
     * load-more; a failed load rolls it back.
     */
    private int pageIndex = 1;
    /**
     * Backing list for the adapter; cleared only when page 1 succeeds with data, and otherwise
     * appended to.
     */
    private List<FansList.FansListBean> fansList = new ArrayList<>();
    /**
     * True once a non-empty list has been shown. Failure handling uses it to decide whether to
     * roll back the page and stop the refresh spinner.
     */
    private boolean hasFansClubData = false;
    /**
     * Extra origin value appended as "&created_in=" to join and renew requests when it is
     * non-empty; show() with no argument sets it to "".
     */
    private String created_in = "";

    public InputTextMsgDialogOfFansGroup(View rootView, Activity activity, String roomType) {
        this.activity = activity;
        this.roomType = roomType;
        this.rootView = rootView;
        joinLayout = rootView.findViewById(R.id.joinLayout);
        joinButton = rootView.findViewById(R.id.joinButton);
        joinButton.setOnClickListener(this);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Colors cycled by the refresh spinner.
        refreshLayout.setColorSchemeColors(0xfffd4c5c, 0xffffa940, 0xff00ffff, 0xff0000ff);
        // This listener reads fansListView, which is assigned a few lines below; that works
        // because onRefresh can only fire after the constructor has returned.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                fansListView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
                getDataFromServer();
            }
        });
        fansListView = rootView.findViewById(R.id.recyclerView);
        // Voice rooms use a different hint text color on the list.
        if ("voice".equals(roomType)) {
            fansListView.setHintTextColor(0xcd000000);
        }
        fansListView.setOnLoaMoreListener(new LoadMoreRecyclerView.OnLoaMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips load-more while a request is in flight. Otherwise the page counter could
                // advance twice before the first page arrives.
                if (!isLoading) {
                    // The page only advances when more than one item is already loaded; with 0 or
                    // 1 items the current page is requested again.
                    if (fansList.size() > 1) {
                        pageIndex++;
                    }
                    getDataFromServer();
                }
            }
        });

        fansListView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false));

        fansListAdapter = new FansListAdapter();
        fansListView.setAdapter(fansListAdapter);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Guards getDataFromServer. It is set before the request is queued and cleared at the end of
     * both the success and error callbacks.
     */
    private boolean isLoading = false;

    /**
     * Fetches one page of fan-club cards for pageIndex and updates either the join layout or the
     * list. Callers set pageIndex (and usually the list status) before calling. A call while
     * another load is running is dropped, not queued.
     */
    private void getDataFromServer() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        String url = ApiUtils.getApiFansClubCardList("&page=" + pageIndex);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!MySingleton.showErrorCode(activity, response)) {
                    FansList fansListResponse = JSONUtil.fromJSON(response, FansList.class);
                    // An empty first page means the user has no clubs: the list is swapped for the
                    // join layout, and the join text and popup texts are taken from the same
                    // response. An empty later page falls to the else branch instead.
                    if (fansListResponse.data.isEmpty() && pageIndex == 1) {
                        hasFansClubData = false;
                        joinLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        fansListView.loadingComplete();

                        String join_text = fansListResponse.join_text;
                        if (!TextUtils.isEmpty(join_text)) {
                            joinButton.setText(join_text);
                        }
                        renew_title = fansListResponse.renew_title;
                        renew_content = fansListResponse.renew_content;
                    } else {
                        hasFansClubData = true;

                        joinLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        // Only page 1 replaces the list; later pages append. A refresh therefore
                        // discards rows loaded earlier.
                        if (pageIndex == 1) {
                            fansList.clear();
                        }
                        fansList.addAll(fansListResponse.data);

                        // 20 is the assumed page size. Example: 20 rows keeps STATUS_NORMAL so
                        // load-more can ask for page 2. If page 2 then returns 0 rows, the else
                        // branch adds nothing and sets STATUS_NO_MORE_DATA.
                        if (fansListResponse.data.size() < 20) {
                            fansListView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                        } else {
                            fansListView.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL);
                        }
                        fansListAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        fansListView.loadingComplete();
                    }
                } else {
                    // An error reported in the response body undoes the page advance only when a
                    // list is already shown. For example, a failed page 3 returns pageIndex to 2,
                    // so the next load-more requests page 3 again.
                    if (hasFansClubData) {
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        refreshLayout.setRefreshing(false);
                        fansListView.loadingComplete();
                    }
                }

                // Cleared on every path through this callback, so a failed or empty load never
                // blocks later ones.
                isLoading = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(activity, error);
                // Same rollback as a body-level error. Without loaded data, pageIndex stays put
                // and the spinner is not stopped here.
                if (hasFansClubData) {
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    refreshLayout.setRefreshing(false);
                    fansListView.loadingComplete();
                }

                isLoading = false;
            }
        });
        // Volley policy: 5000 ms initial timeout, up to 3 retries, and a backoff multiplier of 1,
        // so the timeout does not grow between attempts.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    // Styles the part of the text between the first "(" and the last ")" (inclusive)
    private CharSequence createJoinButtonText(String text) {
        CharSequence charSequence = text;

        int start = text.indexOf("(");
        int end = text.lastIndexOf(")");
        if (start != -1 && end != -1) {
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(Color.WHITE) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Display density, so the sizes below are in dp. Example: at density 2 the
                    // text is 28 px, and baselineShift = (28 - 32) / 2 = -2 px.
                    float fontScale = activity.getResources().getDisplayMetrics().density;
                    ds.setTextSize(14 * fontScale);
                    ds.baselineShift = (int) ((ds.getTextSize() - 16 * fontScale) / 2);
                    ds.setFakeBoldText(true);
                }
            }, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            charSequence = spannableString;
        }

        return charSequence;
    }

    /**
     * Tracks only the calls to show() and hide(); it does not read the root view's actual
     * visibility.
     */
    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void show() {
        show("");
    }

    /**
     * Each call clears hasFansClubData and restarts from page 1. A call made while a load is still
     * running is dropped by the isLoading guard, so the panel then shows that earlier load's
     * result.
     */
    public void show(String created_in) {
        this.created_in = created_in;

        isShow = true;
        rootView.setVisibility(View.VISIBLE);
        hasFansClubData = false;
        pageIndex = 1;
        fansListView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
        getDataFromServer();
    }

    /**
     * Only hides the root view; requests already queued still deliver their callbacks and update
     * the views.
     */
    public void hide() {
        isShow = false;
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.joinButton:
                joinFansGroup();
                break;
        }
    }

    /**
     * Asks for confirmation and then joins the club of uid. Joining your own club is refused
     * before any popup or request. The popup texts are the renew_title and renew_content saved
     * from the last empty-list response.
     */
    private void joinFansGroup() {
        // getUserId is turned into a string so it can be compared with the uid string; a null uid
        // never matches.
        if (TextUtils.equals(String.valueOf(PreferenceManager.getInstance().getUserId()), uid)) {
            ToastUtils.getInstance().showToast(activity.getString(R.string.cant_join_yourself));
            return;
        }

        PopConfirmView.getInstance().setTitle(renew_title)
                .setText(renew_content)
                .setYesClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String param = "&to_uid=" + uid;
                        if (!TextUtils.isEmpty(created_in)) {
                            param = param + "&created_in=" + created_in;
                        }
                        String url = ApiUtils.getApiFansClubJoin(param);
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // This overload also receives the fans-group-room value and true.
                                // The join counts as successful only when the call returns false.
                                if (!MySingleton.showErrorCode(activity, response, CreateInType.FANS_GROUP_ROOM.getValue(), true)) {
                                    ToastUtils.getInstance().showToast(activity.getString(R.string.join_fans_group_success));
                                    // club_pick is optional in the response. When present, it is
                                    // stored in preferences before the listener fires, so the
                                    // listener runs after the new value is saved.
                                    if (response.has("club_pick")) {
                                        JSONObject jsonObject = response.optJSONObject("club_pick");
                                        PreferenceManager.getInstance().setFansClubPick(jsonObject.toString());
                                        if (onFansClubGetPickChangeListener != null) {
                                            onFansClubGetPickChangeListener.onFansClubGetPickChange();
                                        }
                                    }
                                    // The panel is hidden before the room-state update. The toast
                                    // and hide still happen if the code below throws.
                                    hide();
                                    try {
                                        // Marks the room state as joined. The next line reads the
                                        // flag back, so the join animation view becomes GONE; any
                                        // exception in this call chain is only printed.
                                        RoomController.getInstance().getRoomManager().getRoomStateInfo().setFans_club_isJoin(1);
                                        RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().setFansGroupJoinAnimationViewVisibility(RoomController.getInstance().getRoomManager().getRoomStateInfo().getFans_club_isJoin() == 1 ? View.GONE : View.VISIBLE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                MySingleton.showVolleyError(activity, error);
                            }
                        });
                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
                        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
                    }
                })
                .show(activity);
    }

    /**
     * Renews an expired membership of the card's club after confirmation, then reloads the list
     * from page 1 to refresh the expiry flag.
     */
    private void renewFansGroup(final FansList.FansListBean model) {
        PopConfirmView.getInstance().setTitle(model.renew_title)
                .setText(model.renew_content)
                .setYesClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String param = "&to_uid=" + model.to_uid;
                        if (!TextUtils.isEmpty(created_in)) {
                            param = param + "&created_in=" + created_in;
                        }
                        String url = ApiUtils.getApiFansClubJoin(param);
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                if (!MySingleton.showErrorCode(activity, response)) {
                                    ToastUtils.getInstance().showToast(activity.getString(R.string.renewal_success));
                                    if (response.has("club_pick")) {
                                        JSONObject jsonObject = response.optJSONObject("club_pick");
                                        PreferenceManager.getInstance().setFansClubPick(jsonObject.toString());
                                        if (onFansClubGetPickChangeListener != null) {
                                            onFansClubGetPickChangeListener.onFansClubGetPickChange();
                                        }
                                    }
                                    // Reloads from page 1 so the card's expiry flag and buttons
                                    // reflect the renewal. hasFansClubData is left true here, so a
                                    // failed reload still stops the spinner.
                                    pageIndex = 1;
                                    fansListView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
                                    getDataFromServer();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                MySingleton.showVolleyError(activity, error);
                            }
                        });
                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
                        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
                    }
                })
                .show(activity);
    }

    /**
     * Sends a pick request for the card's club without any confirmation popup. Whether this sets
     * or clears the pick is decided by the server; the button shows the cancel text when pick is
     * "1".
     */
    private void pickFansGroup(final FansList.FansListBean model) {
        String param = "&to_uid=" + model.to_uid;
        String url = ApiUtils.getApiFansClubPick(param);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!MySingleton.showErrorCode(activity, response)) {
                    if (response.has("club_pick")) {
                        JSONObject jsonObject = response.optJSONObject("club_pick");
                        PreferenceManager.getInstance().setFansClubPick(jsonObject.toString());
                        if (onFansClubGetPickChangeListener != null) {
                            onFansClubGetPickChangeListener.onFansClubGetPickChange();
                        }
                    }
                    // Reset before reloading, so if the reload fails, the failure paths neither
                    // roll back pageIndex nor stop the refresh spinner.
                    hasFansClubData = false;
                    pageIndex = 1;
                    fansListView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
                    getDataFromServer();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(activity, error);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Parsed from the list response by JSONUtil.fromJSON, so field names must match the JSON keys.
     * data must be non-null, because getDataFromServer calls isEmpty and size on it.
     */
    class FansList {

        String join_text;
        String renew_title;
        String renew_content;
        List<FansListBean> data;

        /**
         * One card. club_level must hold an integer string, because binding parses it. show_end
         * and pick are flags compared with "1"; any other value, including null, counts as false.
         */
        class FansListBean {

            String nickname;
            String club_level;
            String club_name;
            String show_end;
            String pick;
            String to_uid;
            String renew_title;
            String renew_content;
        }
    }

    /**
     * Caches the row's child views once per inflated row, so binding does not repeat findViewById.
     */
    class FansListViewHolder extends RecyclerView.ViewHolder {

        private final ImageView rankImgView;
        private final TextView rankTextView;
        private final ImageView fansGroupLevelView;
        private final TextView fansGroupNameView;
        private final TextView fansClubOwner;
        private final ImageView fansClubPick;
        private final ImageView fansClubExpire;
        private final TextView btnFansClubPick;

        FansListViewHolder(View itemView) {
            super(itemView);
            rankImgView = itemView.findViewById(R.id.rankImg);
            rankTextView = itemView.findViewById(R.id.rankText);
            fansGroupLevelView = itemView.findViewById(R.id.fansGroupLevel);
            fansGroupNameView = itemView.findViewById(R.id.fansGroupName);
            fansClubOwner = itemView.findViewById(R.id.fansClubOwner);
            fansClubPick = itemView.findViewById(R.id.fansClubPick);
            fansClubExpire = itemView.findViewById(R.id.fansClubExpire);
            btnFansClubPick = itemView.findViewById(R.id.btnFansClubPick);
        }
    }

    class FansListAdapter extends RecyclerView.Adapter<FansListViewHolder> {

        @Override
        public FansListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Voice rooms inflate a separate row layout, but both layouts must contain every id
            // the holder looks up.
            if ("voice".equals(roomType)) {
                return new FansListViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_input_text_msg_dialog_fans_group_layout_voice, parent, false));
            }
            return new FansListViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_input_text_msg_dialog_fans_group_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(FansListViewHolder holder, int position) {
            final FansList.FansListBean model = fansList.get(position);
            // The first three rows get medal images with the rank text blanked; later rows clear
            // the image and show the 1-based rank, so row index 3 reads "4". Both branches reset
            // what the other set, because holders are recycled.
            switch (position) {
                case 0:
                    holder.rankImgView.setImageResource(R.drawable.icon_fst_qmd_1st);
                    holder.rankTextView.setText("");
                    break;
                case 1:
                    holder.rankImgView.setImageResource(R.drawable.icon_fst_qmd_2st);
                    holder.rankTextView.setText("");
                    break;
                case 2:
                    holder.rankImgView.setImageResource(R.drawable.icon_fst_qmd_3rd);
                    holder.rankTextView.setText("");
                    break;
                default:
                    holder.rankImgView.setImageBitmap(null);
                    holder.rankTextView.setText(String.valueOf(position + 1));
                    break;
            }
            // Integer.parseInt throws NumberFormatException if club_level is null or not an
            // integer string, which stops the bind.
            holder.fansGroupLevelView.setImageResource(ImageRes.getFransGroupLevel(Integer.parseInt(model.club_level)));
            holder.fansGroupNameView.setText(model.club_name);
            holder.fansClubOwner.setText(model.nickname);
            // An expired card ("1") shows the expiry badge and a renew button. In voice rooms only
            // the badge icon differs; the button styling is the same in both branches.
            if (TextUtils.equals("1", model.show_end)) {
                holder.fansClubExpire.setVisibility(View.VISIBLE);
                if ("voice".equals(roomType)) {
                    holder.fansClubExpire.setImageResource(R.drawable.icon_fensituan_guoqi_yuliao);
                    holder.btnFansClubPick.setBackgroundResource(R.drawable.shape_room_fans_club_renew_btn_bg);
                    holder.btnFansClubPick.setText(activity.getString(R.string.vip_renewal));
                    holder.btnFansClubPick.setTextColor(activity.getResources().getColor(R.color.white));

                } else {
                    holder.fansClubExpire.setImageResource(R.drawable.icon_fensituan_guoqi);
                    holder.btnFansClubPick.setBackgroundResource(R.drawable.shape_room_fans_club_renew_btn_bg);
                    holder.btnFansClubPick.setText(activity.getString(R.string.vip_renewal));
                    holder.btnFansClubPick.setTextColor(activity.getResources().getColor(R.color.white));
                }
            } else {
                holder.fansClubExpire.setVisibility(View.GONE);
                holder.fansClubExpire.setImageBitmap(null);

                // For a live card, pick "1" shows the picked badge and a cancel-styled button;
                // otherwise the badge is hidden and cleared and the default pick button is shown.
                if (TextUtils.equals("1", model.pick)) {
                    holder.fansClubPick.setVisibility(View.VISIBLE);
                    holder.fansClubPick.setImageResource(R.drawable.icon_peidaizhong);
                    holder.btnFansClubPick.setBackgroundResource(R.drawable.shape_gradient_primary_secondary_corners_100_solid_white);
                    holder.btnFansClubPick.setText(activity.getString(R.string.cancel));
                    holder.btnFansClubPick.setTextColor(activity.getResources().getColor(R.color.pink_1));
                } else {
                    holder.fansClubPick.setVisibility(View.GONE);
                    holder.fansClubPick.setImageBitmap(null);
                    holder.btnFansClubPick.setBackgroundResource(R.drawable.shape_gradient_primary_secondary_corners_100);
                    holder.btnFansClubPick.setText(activity.getString(R.string.wearing));
                    holder.btnFansClubPick.setTextColor(activity.getResources().getColor(R.color.white));
                }
            }
            // A fresh listener is set on every bind so it captures this row's model. The choice
            // between renew and pick is checked again at click time from the model's show_end.
            holder.btnFansClubPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals("1", model.show_end)) {
                        renewFansGroup(model);
                    } else {
                        pickFansGroup(model);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads fansList directly, so every change to that list must be followed by
            // notifyDataSetChanged, as getDataFromServer does after appending.
            return fansList.size();
        }
    }

    /**
     * Called after a join, renew or pick response with a club_pick object has been written to
     * PreferenceManager; it carries no arguments.
     */
    public interface OnFansClubGetPickChangeListener {
        void onFansClubGetPickChange();
    }
}
