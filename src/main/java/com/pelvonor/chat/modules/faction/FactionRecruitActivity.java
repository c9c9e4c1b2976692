/*
 * Shows a squad's pending join requests and lets the user accept or reject each one and edit the
 * squad's description text. onCreate builds the views, then starts two Volley requests at once:
 * one loads the description (and closes the screen if the server returns no squad detail), the
 * other loads a page of requests into the shared datas list that the adapter reads directly.
 * Accept and reject remove the tapped entry from datas on success. Only a successful accept sets
 * dataChanged, and back navigation then sends ACTION_DATA_CHANGED as a local broadcast.
 * Pull-to-refresh resets pageIndex to 1, and a page-1 response replaces the list instead of
 * appending to it.
 */
package com.pelvonor.chat.modules.faction;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.SquadDetailModel;
import com.pelvonor.chat.model.SquadJoinListModel;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.widgets.InputDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FactionRecruitActivity extends BaseActivity {
    // 本地广播，通知数据发生变化
    public static final String ACTION_DATA_CHANGED = "factionRecruitDataChanged";
    /**
     * Sent to the server as pageSize and also used to detect the last page: any response with
     * fewer than 50 entries marks the list as having no more data.
     */
    private static final int PAGE_SIZE = 50;

    private TextView factionDescView;
    private LoadMoreRecyclerView applyListView;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Backing list for ApplyListAdapter; it is changed by the list load, by agreeApply and by
     * refuseApply, and each change is followed by notifyDataSetChanged.
     */
    private List<SquadJoinListModel.SquadJoinRequestBean> datas = new ArrayList<>();

    /**
     * One-based page number sent with the list request; page 1 means the response replaces datas
     * rather than extending it.
     */
    private int pageIndex = 1; // 页码

    /**
     * Set only by a successful accept and read in onBackPressed; a rejection alone never sets it.
     */
    private boolean dataChanged;

    /**
     * This override and the status bar overrides below are left empty so the base class does no
     * status bar work here; initView instead sizes topLine to the status bar height.
     */
    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class
        // initializes.
        custom_status_bar = false;
        super.onCreate(savedInstanceState);
        if (mainView != null) {
            mainView.setFitsSystemWindows(false);
        }
        setWindowAttributes();
        setContentView(R.layout.activity_faction_recruit);
        initView();

        // Calling setRefreshing(true) from code does not invoke the refresh listener, so the list
        // request is started explicitly. Only getDataFromServer's callbacks clear the spinner; the
        // detail request does not affect it.
        refreshLayout.setRefreshing(true);
        getFactionDetailFromServer();
        getDataFromServer();
    }

    @Override
    public void onBackPressed() {
        // Sent only on this path; the finish() call in getFactionDetailFromServer closes the
        // screen without broadcasting.
        if (dataChanged) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_DATA_CHANGED));
        }
        super.onBackPressed();
    }

    private void initView() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View topLine = findViewById(com.pelvonor.chat.refactor.R.id.topLine);
            ViewGroup.LayoutParams layoutParams = topLine.getLayoutParams();
            layoutParams.height = OtherUtils.getStatusBarHeight(this);
        }

        findViewById(R.id.backButton).setOnClickListener(view -> onBackPressed());

        factionDescView = findViewById(R.id.factionDesc);

        findViewById(R.id.editFactionDescButton).setOnClickListener(v -> {
            InputDialog.Builder(FactionRecruitActivity.this)
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                    .setInputHint(R.string.input_faction_desc_hint)
                    .setMaxLength(40)
                    .setMinLines(4)
                    .setText(factionDescView.getText())
                    .setMaxLines(4)
                    .setTitle(R.string.faction_desc)
                    .setPositiveButtonText(R.string.commit)
                    .setOnSelectedListener((which, text) -> {
                        // Any choice other than 1 discards the input, and empty text is ignored,
                        // so the description cannot be cleared through this dialog.
                        if (which != 1) return;
                        if (text.isEmpty()) return;
                        changeDesc(text);
                    })
                    .build()
                    .show();

        });

        refreshLayout= findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(0xFFFD4C5C, 0xFFFFA940, 0xFF00FFFF, 0xFF0000FF);
        // Resetting the load-more status to NONE clears an earlier no-more-data state, and
        // pageIndex 1 makes the response replace the old rows.
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            applyListView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            getDataFromServer();
        });

        applyListView = findViewById(R.id.applyList);
        applyListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ApplyListAdapter();
        applyListView.setAdapter(adapter);
        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the header is fully expanded and negative as it
                // collapses. For example, an offset of -120 with a scroll range of 240 gives -0.5,
                // which disables pull-to-refresh so a downward swipe expands the header instead.
                float percent = (float) verticalOffset / appBarLayout.getTotalScrollRange();
                // 头部完全展开时才允许下拉刷新
                if (percent >= 0.0f) {
                    if (!refreshLayout.isEnabled()) {
                        refreshLayout.setEnabled(true);
                    }
                } else {
                    if (refreshLayout.isEnabled()) {
                        refreshLayout.setEnabled(false);
                    }
                }
            }
        });
    }

    private ApplyListAdapter adapter;

    /**
     * Shows a blocking loading popup. On success the entry is removed and dataChanged is set; on a
     * server error code or a network error the entry stays in the list. The popup is hidden on
     * every path.
     */
    private void agreeApply(SquadJoinListModel.SquadJoinRequestBean item) {
        PopLoading.getInstance().setText(getString(R.string.pop_loading)).show(this);
        String url = ApiUtils.getApiSquadAcceptReq("&event_id=" + item.event_id);
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    if (!MySingleton.showErrorCode(FactionRecruitActivity.this, response)) {
                        datas.remove(item);
                        adapter.notifyDataSetChanged();
                        dataChanged = true;
                    }

                    PopLoading.getInstance().hide(FactionRecruitActivity.this);
                }, error -> {
            MySingleton.showVolleyError(FactionRecruitActivity.this, error);

            PopLoading.getInstance().hide(FactionRecruitActivity.this);
        });

        // Volley grows the timeout by timeout times the multiplier on each retry. With 1.0 the
        // timeout doubles, so up to four attempts wait 5, 10, 20 and 40 seconds. The other
        // requests in this class use the same policy.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Mirrors agreeApply, but it leaves dataChanged untouched, so rejections alone trigger no
     * broadcast on back.
     */
    private void refuseApply(SquadJoinListModel.SquadJoinRequestBean item) {
        PopLoading.getInstance().setText(getString(R.string.pop_loading)).show(this);
        String url = ApiUtils.getApiSquadRejectReq("&event_id=" + item.event_id);
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    if (!MySingleton.showErrorCode(FactionRecruitActivity.this, response)) {
                        datas.remove(item);
                        adapter.notifyDataSetChanged();
                    }

                    PopLoading.getInstance().hide(FactionRecruitActivity.this);
                }, error -> {
            MySingleton.showVolleyError(FactionRecruitActivity.this, error);

            PopLoading.getInstance().hide(FactionRecruitActivity.this);
        });

        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    // 设置宣言
    private void changeDesc(String desc) {
        // Updates the text optimistically: the new description is shown at once, and the previous
        // text is kept so it can be restored if the server reports an error code or the request
        // fails.
        PopLoading.getInstance().setText("正在设置").show(FactionRecruitActivity.this);

        String textBeforeChange = factionDescView.getText().toString();
        factionDescView.setText(desc);
        // Uri.encode percent-encodes spaces, ampersands and the newlines allowed by the multi-line
        // input, so they cannot break the query string.
        String url = ApiUtils.getApiSquadUpdateDesc("&desc=" + Uri.encode(desc));
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    if (!MySingleton.showErrorCode(FactionRecruitActivity.this, response)) {
                        ToastUtils.getInstance().showToast(FactionRecruitActivity.this, "设置成功");
                    } else {
                        factionDescView.setText(textBeforeChange);
                    }

                    PopLoading.getInstance().hide(FactionRecruitActivity.this);
                }, error -> {
            MySingleton.showVolleyError(FactionRecruitActivity.this, error);

            PopLoading.getInstance().hide(FactionRecruitActivity.this);
            factionDescView.setText(textBeforeChange);
        });

        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    // 获取家族宣言
    private void getFactionDetailFromServer() {
        // The returned JSON is mapped to SquadDetailModel. A null squad_detail closes the screen,
        // since there is no squad whose requests could be managed.
        String url = ApiUtils.getApiUserInfo("squad_detail");
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    if (!MySingleton.showErrorCode(FactionRecruitActivity.this, response)) {
                        SquadDetailModel squadDetailModel = JSONUtil.fromJSON(response, SquadDetailModel.class);
                        if (squadDetailModel.squad_detail == null) {
                            finish();
                        } else {
                            factionDescView.setText(squadDetailModel.squad_detail.desc);
                        }
                    }
                }, error -> MySingleton.showVolleyError(FactionRecruitActivity.this, error));

        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    // 准备数据
    private void getDataFromServer() {

        // For example, page 2 produces the parameter string squad_join_request&page=2&pageSize=50.
        String url = ApiUtils.getApiUserInfo("squad_join_request&page=" + (pageIndex) + "&pageSize=" + PAGE_SIZE);
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    if (!MySingleton.showErrorCode(FactionRecruitActivity.this, response)) {
                        SquadJoinListModel squadJoinListModel = JSONUtil.fromJSON(response, SquadJoinListModel.class);
                        // Clearing happens only after a successful response, so the old rows stay
                        // visible during a refresh and remain if it fails.
                        if(pageIndex == 1) {
                            datas.clear();
                        }
                        // A full page of 50 keeps STATUS_NORMAL because more entries may exist.
                        // Thirty entries, or a null or empty list, set STATUS_NO_MORE_DATA.
                        LoadMoreRecyclerView.Status status = LoadMoreRecyclerView.Status.STATUS_NORMAL;

                        if(squadJoinListModel.squad_join_request != null && squadJoinListModel.squad_join_request.size() > 0) {
                            datas.addAll(squadJoinListModel.squad_join_request);
                            if(squadJoinListModel.squad_join_request.size() < PAGE_SIZE) {
                                status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                            }
                        }else {
                            status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                        }
                        applyListView.setStatus(status);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Steps back so that a retry asks for the same page again; page 1 never
                        // drops below 1.
                        if (pageIndex > 1) {
                            --pageIndex;
                        }
                    }
                    // Both outcomes stop the pull spinner and the load-more indicator, so neither
                    // stays stuck after an error.
                    refreshLayout.setRefreshing(false);
                    applyListView.loadingComplete();
                }, error -> {
            MySingleton.showVolleyError(FactionRecruitActivity.this, error);
            if (pageIndex > 1) {
                --pageIndex;
            }
            refreshLayout.setRefreshing(false);
            applyListView.loadingComplete();
        });

        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);

    }

    /**
     * onBindViewHolder tags the two buttons and the row with the bound entry, so one shared
     * listener serves every row. The view id picks the action, and a tap anywhere else on the row
     * opens that user's homepage with the uid extra.
     */
    private View.OnClickListener applyListItemClickListener = view -> {
        SquadJoinListModel.SquadJoinRequestBean item = (SquadJoinListModel.SquadJoinRequestBean) view.getTag();
        switch (view.getId()) {
            case R.id.refuseButton:// 拒绝申请
                refuseApply(item);
                break;
            case R.id.agreeButton: // 同意申请
                agreeApply(item);
                break;
            default:
                startActivity(new Intent(this, HomepageActivity.class).putExtra("uid", Integer.valueOf(item.uid)));
        }
    };

    @Override
    public void showStatusBar() {

    }

    @Override
    public void hideStatusBar() {

    }

    @Override
    public void setStatusBarStyle(int style, boolean darkMode, boolean netColor) {

    }

    @Override
    public void setStatusBarColor(int color) {

    }

    /**
     * Reads datas directly instead of keeping its own copy, so every change to datas must be
     * followed by a notify call before the next layout pass.
     */
    private class ApplyListAdapter extends RecyclerView.Adapter<ApplyListViewHolder> {
        private LayoutInflater inflater;

        public ApplyListAdapter() {
            inflater = LayoutInflater.from(FactionRecruitActivity.this);
        }

        @Override
        public ApplyListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ApplyListViewHolder(inflater.inflate(R.layout.faction_apply_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ApplyListViewHolder holder, int position) {
            SquadJoinListModel.SquadJoinRequestBean item = datas.get(position);
            holder.avatarView.setImageURI(OtherUtils.getFileUrl(item.avatar));
            holder.nicknameView.setText(item.nickname);
            // Clamps the level to the last available icon; for example, level 12 with 10 icons
            // uses index 9.
            int index = Math.min(item.wealth_level, ImageRes.imageWealthRes.length - 1);
            holder.levelView.setImageResource(ImageRes.imageWealthRes[index]);

            holder.agreeButton.setTag(item);
            holder.refuseButton.setTag(item);
            holder.itemView.setTag(item);
            // The last row shows line2 instead of line. Because every change calls
            // notifyDataSetChanged, removing the last entry rebinds the new last row and moves the
            // divider correctly.
            if (position == getItemCount() - 1) {
                holder.line.setVisibility(View.INVISIBLE);
                holder.line2.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    /**
     * Click listeners are attached once, when the holder is created; the shared listener finds the
     * current entry through the tags refreshed on each bind.
     */
    private class ApplyListViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nicknameView;
        ImageView levelView;
        View agreeButton;
        View refuseButton;
        View line;
        View line2;

        ApplyListViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nicknameView = itemView.findViewById(R.id.nickname);
            levelView = itemView.findViewById(R.id.level);
            agreeButton = itemView.findViewById(R.id.agreeButton);
            agreeButton.setOnClickListener(applyListItemClickListener);

            refuseButton = itemView.findViewById(R.id.refuseButton);
            refuseButton.setOnClickListener(applyListItemClickListener);

            line = itemView.findViewById(R.id.line);
            line2 = itemView.findViewById(R.id.line2);
            itemView.setOnClickListener(applyListItemClickListener);
        }
    }
}
