/*
 * Shows a paged list of squad invitations loaded from the server and lets the user accept or
 * reject each one. getDataFromServer fetches the page held in pageIndex into inviteList, which the
 * adapter draws; pull-to-refresh and load-more both change pageIndex before calling it. Each row's
 * buttons carry their invitation as the view tag, and one shared click listener passes it to
 * agreeInvite or refuseInvite. Accepting closes the screen with RESULT_OK, while rejecting reloads
 * the list from page one.
 */
package com.pelvonor.chat.modules.faction;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.SquadListModel;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//邀请通知
public class FactionInviteNoticeActivity extends BaseActivity {
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private FactionLisAdapter adapter;
    /**
     * One-based number of the page last requested; a failed load steps it back so the same page is
     * asked for again.
     */
    private int pageIndex = 1;
    /**
     * Rows backing the adapter; cleared only when page 1 arrives, so later pages append to it.
     */
    private List<SquadListModel.SquadInvitationBean> inviteList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already false while BaseActivity.onCreate runs.
        custom_status_bar = false;
        super.onCreate(savedInstanceState);
        if (mainView != null) {
            mainView.setFitsSystemWindows(false);
        }
        setWindowAttributes();
        setContentView(R.layout.activity_faction_invite_notice);
        initView();
        getDataFromServer();
    }

    private void initView() {
        // On KitKat and later the topLine view is given the status bar's height, since mainView no
        // longer fits system windows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View topLine = findViewById(com.pelvonor.chat.refactor.R.id.topLine);
            ViewGroup.LayoutParams layoutParams = topLine.getLayoutParams();
            layoutParams.height = OtherUtils.getStatusBarHeight(this);
        }
        findViewById(R.id.backButton).setOnClickListener(v -> onBackPressed());
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(0xFFFD4C5C, 0xFFFFA940, 0xFF00FFFF, 0xFF0000FF);
        // A refresh starts again at page 1 and clears any no-more-data state, so load-more can
        // work again once the list is rebuilt.
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            getDataFromServer();
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new FactionLisAdapter();
        recyclerView.setAdapter(adapter);
        // Load-more asks for the next page; if that request fails, the response handlers step
        // pageIndex back.
        recyclerView.setOnLoaMoreListener(() -> {
            pageIndex++;
            getDataFromServer();
        });
    }

    private void getDataFromServer() {
        // The page number goes into the query, e.g. pageIndex 2 passes
        // "squad_invitation&getall=1&page=2" to ApiUtils.getApiUserInfo.
        String url = ApiUtils.getApiUserInfo("squad_invitation&getall=1&page=" + pageIndex);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, (JSONObject response) -> {
            // When showErrorCode returns true nothing is added and the page counter is undone,
            // e.g. a failed page 3 sets pageIndex back to 2 so the next scroll requests 3 again.
            if (MySingleton.showErrorCode(FactionInviteNoticeActivity.this, response)) {
                if (pageIndex > 1) {
                    pageIndex --;
                }
            } else {
                SquadListModel squadListModel = JSONUtil.fromJSON(response, SquadListModel.class);
                // Page 1 replaces the list instead of appending, which is what makes refresh and
                // post-reject reloads start fresh.
                if (pageIndex == 1) inviteList.clear();
                LoadMoreRecyclerView.Status status = LoadMoreRecyclerView.Status.STATUS_NORMAL;
                if (!squadListModel.squad_invitation.isEmpty()) {
                    inviteList.addAll(squadListModel.squad_invitation);
                    // Only a first page with fewer than 20 rows ends paging; for example 12
                    // invitations on page 1 set STATUS_NO_MORE_DATA, while a short later page
                    // leaves load-more on until an empty page comes back.
                    if (pageIndex == 1 && inviteList.size() < 20)
                        status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                } else {
                    status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                }
                recyclerView.setStatus(status);
                adapter.notifyDataSetChanged();
            }
            // Runs for error-code responses too, so the spinner and load-more state are reset on
            // every server reply.
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        }, error -> {
            MySingleton.showVolleyError(FactionInviteNoticeActivity.this, error);
            if (pageIndex > 1) {
                pageIndex --;
            }
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        });
        // List reads use a 5000 ms timeout with up to 3 retries, and the 1.0 multiplier keeps the
        // timeout from growing.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void agreeInvite(SquadListModel.SquadInvitationBean bean) {
        // The loading popup stays up until either callback hides it.
        PopLoading.getInstance().setText(getString(R.string.pop_loading)).show(this);
        String url = ApiUtils.getApiSquadAcceptInvite(bean.event_id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, (JSONObject response) -> {
            if(!MySingleton.showErrorCode(FactionInviteNoticeActivity.this, response)) {
                // Acceptance closes the screen and reports RESULT_OK to the caller; on an error
                // code the screen stays and only the popup is hidden.
                setResult(RESULT_OK);
                finish();
            }
            PopLoading.getInstance().hide(this);
        }, error -> {
            MySingleton.showVolleyError(FactionInviteNoticeActivity.this, error);
            PopLoading.getInstance().hide(this);
        });
        // No retries, so Volley does not send a slow accept a second time.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void refuseInvite(SquadListModel.SquadInvitationBean bean) {
        PopLoading.getInstance().setText(getString(R.string.pop_loading)).show(this);
        String url = ApiUtils.getApiSquadRejectInvite(bean.event_id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, (JSONObject response) -> {
            if(!MySingleton.showErrorCode(FactionInviteNoticeActivity.this, response)) {
                // After a rejection the list is reloaded from page 1 with the spinner shown,
                // rather than the row being removed locally.
                pageIndex = 1;
                refreshLayout.setRefreshing(true);
                getDataFromServer();
            }
            PopLoading.getInstance().hide(this);
        }, error -> {
            MySingleton.showVolleyError(FactionInviteNoticeActivity.this, error);
            PopLoading.getInstance().hide(this);
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * One listener serves every row and reads the invitation from the tag set in onBindViewHolder,
     * so a recycled view acts on the item it currently shows.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.agreeButton:
                agreeInvite((SquadListModel.SquadInvitationBean) v.getTag());
                break;
            case R.id.refuseButton:
                refuseInvite((SquadListModel.SquadInvitationBean) v.getTag());
                break;
        }
    };

    /**
     * Draws inviteList directly; the activity calls notifyDataSetChanged after each successful
     * page.
     */
    private class FactionLisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;

        FactionLisAdapter() {
            inflater = LayoutInflater.from(FactionInviteNoticeActivity.this);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new InviteListViewHolder(inflater.inflate(R.layout.faction_invite_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            InviteListViewHolder viewHolder = (InviteListViewHolder) holder;
            SquadListModel.SquadInvitationBean item = inviteList.get(position);
            // The avatar value goes through OtherUtils.getFileUrl before loading.
            viewHolder.avatarView.setImageURI(OtherUtils.getFileUrl(item.avatar));
            viewHolder.textView.setText(item.message);
            // Both buttons carry the bound item, so the click listener needs no position lookup.
            viewHolder.agreeButton.setTag(item);
            viewHolder.refuseButton.setTag(item);
        }

        @Override
        public int getItemCount() {
            return inviteList.size();
        }
    }

    private class InviteListViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView textView;
        View agreeButton, refuseButton, line, line2;
        /**
         * Click listeners are attached once per holder, not on every bind; line is always shown
         * and line2 always hidden in this list.
         */
        InviteListViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            textView = itemView.findViewById(R.id.text);
            agreeButton = itemView.findViewById(R.id.agreeButton);
            agreeButton.setOnClickListener(onClickListener);
            refuseButton = itemView.findViewById(R.id.refuseButton);
            refuseButton.setOnClickListener(onClickListener);
            line = itemView.findViewById(R.id.line);
            line.setVisibility(View.VISIBLE);
            line2 = itemView.findViewById(R.id.line2);
            line2.setVisibility(View.GONE);
        }
    }

    /**
     * These status bar overrides have empty bodies, so they do nothing here; the topLine sizing in
     * initView handles the status bar gap instead.
     */
    @Override
    protected void initStatusBar() {

    }

    @Override
    public void showStatusBar() {

    }

    @Override
    public void hideStatusBar() {

    }

    @Override
    public void setStatusBarColor(int color) {

    }

    @Override
    public void setStatusBarStyle(int color, boolean isTranslucent, boolean isDark) {

    }
}
