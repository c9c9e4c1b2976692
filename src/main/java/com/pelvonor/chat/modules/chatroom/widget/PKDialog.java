/*
 * Runs a bottom-anchored PK dialog with five pages: home, rules, paged history with a statistics
 * header, friend invitations, and a matching screen. Only one page is visible at a time.
 * show(Status) resets the advanced-PK unlock card, picks the page that fits the given status, and
 * requests the unlock progress and the season rank card. Each server call is a Volley
 * JsonObjectRequest on the shared MySingleton queue. Its callback updates shared fields (status,
 * historyDatas, friendListDatas, pkHistory, pageIndex, isLoading, hasMore) and reports status
 * changes through OnResultListener. invitationPk sends only while status is STATUS_NORMAL, and
 * cancelMatching brings status back to normal. setRootView and setEndView must be called before a
 * random, skill or advanced match succeeds, because the fly animation uses both.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.AnnularStatisticsLayout;
import com.pelvonor.chat.customview.AutoScaleTextView;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.customview.MoveToPositionAnimationView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RedPacketMsgData;
import com.pelvonor.chat.modules.popWindows.redpacket.RedPacketDialog;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PKDialog extends AppCompatDialog {
    /**
     * Rows asked for per history page. A page that returns fewer rows than this ends paging by
     * setting hasMore to false.
     */
    private static final int pageSize = 50;

    /**
     * Copy of the last value passed to setCancelable. The back buttons in onClick read it, so
     * while the dialog is non-cancelable (after a match-success show) they do nothing.
     */
    private boolean isCancelable;
    /**
     * True from the moment a history page request is built until its response or error arrives.
     * The scroll listener checks it so that only one page load runs at a time.
     */
    private boolean isLoading;
    /**
     * Recomputed from each history response: true when that page came back full, which lets the
     * scroll listener ask for the next page.
     */
    private boolean hasMore;

    /**
     * Current matching mode, set by show and by server responses. STATUS_NORMAL means nothing is
     * pending, and it is the only state in which invitationPk sends a request or the start and
     * skill buttons apply instead of cancel.
     */
    private Status status;

    /**
     * Target whose on-screen position ends the fly animation in moveToPKPosition; the host
     * supplies it through setEndView.
     */
    private View endView;
    /**
     * Container that the fly animation view is added to; the host supplies it through setRootView.
     */
    private ViewGroup rootView;

    private OnResultListener onResultListener;

    /**
     * History rows gathered across pages. Page 1 clears it before appending. The adapter shows row
     * i at list position i + 1, behind the statistics header.
     */
    private List<PKHistory.HistoryBean> historyDatas = new ArrayList<>();
    /**
     * Latest parsed history response. The statistics header reads its totals, and the adapter
     * reports no items while it is still null.
     */
    private PKHistory pkHistory;
    /**
     * 1-based page of the last history request. Reset to 1 on every full reload and raised by the
     * scroll listener.
     */
    private int pageIndex;
    /**
     * Rule text cached after the first successful fetch. The help button fetches only while this
     * is null.
     */
    private String helpContent;
    /**
     * Friend rows; each successful fetch replaces the whole list.
     */
    private List<FriendList.DataBean> friendListDatas = new ArrayList<>();
    /**
     * Whether the matching page was opened from the advanced button. It chooses the apply
     * parameter and the styling that resetRandomMatchingUI restores after a failure.
     */
    private boolean isAdvancedPK;

    /**
     * Bold numeric font, shared by the unlock progress text and the numeric rank on the season
     * card.
     */
    private final Typeface typeface;
    /**
     * Base top margin in pixels (3dp) for the opponent nickname. The match-success show doubles
     * it, and the reset restores it.
     */
    private int randomMatchingOtherNickNameViewMargin;

    /**
     * The five pages below, plus friendListLayout, are switched only through showLayout.
     */
    private View homeLayout;
    private View helpLayout;
    private View historyLayout;
    private View matchingLayout;

    /**
     * Kept as a field because getPKData shows or hides it when its response arrives.
     */
    private final View skillPKButton;
    private View advancedPKButton;
    private ImageView advancedPKImgView;
    private TextView advancedPKTitleView;
    private View advancedPKHintView;
    private ImageView advancedPKButtonTaskImgView;
    private ProgressBar unLockProgressBar;
    private AutoScaleTextView unLockProgressHintView;
    private TextView helpContentView;
    private SwipeRefreshLayout historyRefreshLayout;
    private RecyclerView historyRecyclerView;
    private View friendListLayout;
    private CheckBox noInvitationCheckBox;
    private SwipeRefreshLayout friendListRefreshLayout;
    private RecyclerView friendListView;
    private View noFriendHitView1;
    private View noFriendHitView2;
    private TextView matchingTitleView;
    private SimpleDraweeView matchingMyPicView;
    private TextView matchingMyNicknameView;
    private SimpleDraweeView matchingOtherPicView;
    private TextView matchingOtherNicknameView;
    private ImageView progressView1;
    private ImageView progressView2;
    private TextView startMatchingButton;
    private TextView matchingSuccessHintView;
    private TextView historyTitle;
    private TextView tv_pk_season_name;
    private TextView tv_rank;
    private SimpleDraweeView sdv_avatar;
    private TextView tv_nickname;
    private ImageView iv_vip;
    private ImageView iv_level;
    private TextView tv_text;
    private TextView btn_receive_vip;

    /**
     * Shared by every friend row's invite button. onBindViewHolder stores the row's DataBean as
     * the button's tag before it can be clicked, and invitationPk ignores the tap unless status is
     * normal.
     */
    private View.OnClickListener invitationButtonOnClicklistener = view -> {
        FriendList.DataBean dataBean = (FriendList.DataBean) view.getTag();
        invitationPk(dataBean.id, Status.STATUS_FRIEND_MATCHING);
    };

    public PKDialog(Context context) {
        // Theme id 0 lets the dialog use the context's default dialog theme.
        super(context, 0);
        // The content view is set first so that every findViewById call below resolves against
        // dialog_pk.
        setContentView(R.layout.dialog_pk);
        setWindowAttributes();

        typeface = FontsUtil.INSTANCE.getDINEXPBold();

        // 3dp converted to pixels once. On a density-3 screen this is 9px, and a matched opponent
        // gets 18px.
        randomMatchingOtherNickNameViewMargin = ScreenUtil.dip2px(3);

        homeLayout = findViewById(R.id.homeLayout);
        helpLayout = findViewById(R.id.helpLayout);
        historyLayout = findViewById(R.id.historyLayout);
        matchingLayout = findViewById(R.id.matchingLayout);

        View helpButton = findViewById(R.id.helpButton);
        View historyButton = findViewById(R.id.historyButton);
        View myHistory = findViewById(R.id.myHistory);
        View friendPKButton = findViewById(R.id.friendPKButton);
        skillPKButton = findViewById(R.id.skillPKButton);
        View qualifyingPKButton = findViewById(R.id.qualifyingPKButton);
        View sjPKButton = findViewById(R.id.sjPKButton);
        View helpLayoutBack = findViewById(R.id.helpLayoutBack);
        View historyLayoutBack = findViewById(R.id.historyLayoutBack);
        View friendListLayoutBack = findViewById(R.id.friendListLayoutBack);
        View matchingLayoutBack = findViewById(R.id.matchingLayoutBack);

        // Every button sends its click to the single onClick switch, which is keyed by view id.
        helpButton.setOnClickListener(this::onClick);
        historyButton.setOnClickListener(this::onClick);
        myHistory.setOnClickListener(this::onClick);
        friendPKButton.setOnClickListener(this::onClick);
        skillPKButton.setOnClickListener(this::onClick);
        qualifyingPKButton.setOnClickListener(this::onClick);
        sjPKButton.setOnClickListener(this::onClick);
        helpLayoutBack.setOnClickListener(this::onClick);
        historyLayoutBack.setOnClickListener(this::onClick);
        matchingLayoutBack.setOnClickListener(this::onClick);
        friendListLayoutBack.setOnClickListener(this::onClick);

        advancedPKButton = findViewById(R.id.advancedPKButton);
        advancedPKButton.setOnClickListener(this::onClick);
        advancedPKImgView = findViewById(R.id.advancedPKImg);
        advancedPKTitleView = findViewById(R.id.advancedPkTitle);
        advancedPKHintView = findViewById(R.id.advancedPkHint);
        advancedPKButtonTaskImgView = findViewById(R.id.advancedPKButtonTaskImg);
        unLockProgressBar = findViewById(R.id.unLockProgressBar);
        unLockProgressHintView = findViewById(R.id.unLockProgressHintView);
        // Lets the auto-scaling progress text shrink down to 6sp so long "current/total" strings
        // still fit.
        unLockProgressHintView.setMinTextSize(OtherUtils.sp2px(6));
        unLockProgressHintView.setTypeface(typeface);
        helpContentView = findViewById(R.id.helpContent);

        historyRefreshLayout = findViewById(R.id.historyRefreshLayout);
        // Pull-to-refresh restarts paging at page 1, so the response clears the old rows instead
        // of appending to them.
        historyRefreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getHistoryListFromServer(1);
        });
        historyRecyclerView = findViewById(R.id.recyclerView);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        historyRecyclerView.setAdapter(new HistoryAdapter());
        // Infinite scroll for history, which also swaps the page title once the statistics header
        // scrolls away.
        historyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int firstVisibleItem = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                }
                // Loads the next page only when scrolling down (dy > 0) and the first visible
                // position is within 10 of the loaded row count. Example: 50 rows loaded and first
                // visible position 40, so 40 is not below 40 and page 2 is requested.
                if (!(dy <= 0 || firstVisibleItem < historyDatas.size() - 10)) {
                    // isLoading stops repeat requests during a load, and hasMore stops paging
                    // after a short page.
                    if (!isLoading && hasMore) {
                        pageIndex++;
                        getHistoryListFromServer(pageIndex);
                    }
                }

                // Position 0 is the statistics header. Once any later position is first visible,
                // the title changes to the record title.
                if (firstVisibleItem >= 1) {
                    historyTitle.setText(R.string.history_record);
                } else {
                    historyTitle.setText(R.string.pk_history);
                }
            }
        });
        friendListLayout = findViewById(R.id.friendListLayout);
        noInvitationCheckBox = findViewById(R.id.noInvitation);
        noInvitationCheckBox.setOnClickListener(this::onClick);
        friendListRefreshLayout = findViewById(R.id.friendListRefreshLayout);
        // The friend list has no paging, so a refresh refetches the whole list.
        friendListRefreshLayout.setOnRefreshListener(() -> getFriendListFromServer());

        friendListView = findViewById(R.id.friendListView);
        friendListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        friendListView.setAdapter(new FriendListAdapter());
        noFriendHitView1 = findViewById(R.id.noFriendHint1);
        noFriendHitView2 = findViewById(R.id.noFriendHint2);

        matchingTitleView = findViewById(R.id.matchingTitle);
        matchingMyPicView = findViewById(R.id.myPic);
        matchingMyNicknameView = findViewById(R.id.myNickname);
        matchingOtherPicView = findViewById(R.id.otherPic);
        matchingOtherNicknameView = findViewById(R.id.otherNickName);
        progressView1 = findViewById(R.id.progress1);
        progressView2 = findViewById(R.id.progress2);
        startMatchingButton = findViewById(R.id.startMatchingButton);
        startMatchingButton.setOnClickListener(this::onClick);
        matchingSuccessHintView = findViewById(R.id.matchingSuccessHint);
        historyTitle = findViewById(R.id.historyTitle);

        tv_pk_season_name = findViewById(R.id.tv_pk_season_name);
        tv_rank = findViewById(R.id.tv_rank);
        sdv_avatar = findViewById(R.id.sdv_avatar);
        tv_nickname = findViewById(R.id.tv_nickname);
        iv_vip = findViewById(R.id.iv_vip);
        iv_level = findViewById(R.id.iv_level);
        tv_text = findViewById(R.id.tv_text);
        btn_receive_vip = findViewById(R.id.btn_receive_vip);
        btn_receive_vip.setOnClickListener(this::onClick);
    }

    /**
     * Records the flag before passing it on, so onClick can read it later.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        isCancelable = cancelable;

        super.setCancelable(cancelable);
    }

    /**
     * Shows the dialog for a given mode. Each call makes the dialog cancelable, puts the advanced
     * button back in its locked look with "-/-" progress until getAdvancedPKStatus answers,
     * reveals the page matching the status, and sends the unlock-progress and rank-card requests
     * again.
     */
    public void show(Status status) {
        this.status = status;

        setCancelable(true);

        // The advanced button stays disabled until the server reports current >= total.
        advancedPKButton.setEnabled(false);
        advancedPKImgView.setImageResource(R.drawable.lp_wppk_unlocked);
        advancedPKTitleView.setTextColor(0xFF666666);
        advancedPKHintView.setVisibility(View.GONE);
        advancedPKButtonTaskImgView.setImageResource(R.drawable.pk_task_unlocked);
        unLockProgressBar.setVisibility(View.VISIBLE);
        unLockProgressBar.setProgress(0);
        unLockProgressHintView.setVisibility(View.VISIBLE);
        unLockProgressHintView.setText("-/-");

        super.show();

        // STATUS_NORMAL and any unlisted value fall through to the home page.
        switch (status) {
            case STATUS_FRIEND_MATCHING:
                showLayout(friendListLayout);
                //刷新好友列表
                friendListRefreshLayout.setRefreshing(true);
                getFriendListFromServer();
                break;
            case STATUS_RANDOM_MATCHING:
            // Random and skill matching share the non-advanced matching page. randomMatching here
            // only starts the waiting animation and sends no request. Because status is already a
            // matching state, a later tap on the start button goes to cancelMatching.
            case STATUS_SKILL_MATCHING:
                //重置UI
                resetRandomMatchingUI(false);
                //显示随机匹配布局
                showLayout(matchingLayout);

                //随机匹配
                randomMatching();
                break;
            // Same as above with the advanced title and button background.
            case STATUS_ADVANCED_MATCHING:
                resetRandomMatchingUI(true);

                showLayout(matchingLayout);

                randomMatching();
                break;
            // A pending history invite reloads page 1, so the sent flags show whether the invite
            // is still open.
            case STATUS_HISTORY_MATCHING:
                showLayout(historyLayout);

                historyRefreshLayout.setRefreshing(true);
                pageIndex = 1;
                getHistoryListFromServer(1);
                break;
            default:
                showLayout(homeLayout);
                break;
        }

        //获取进阶PK状态
        getAdvancedPKStatus();

        // Fills the season card; this request runs on every show, whatever the status.
        getPKData();
    }

    /**
     * Shows the match-success screen and returns without showing anything when the opponent data
     * is null. show(status) runs first and may already have revealed the matching page. The dialog
     * is then made non-cancelable, so the back buttons do nothing and it cannot be cancelled by
     * the usual dialog means, and the opponent slot is filled in.
     */
    public void show(Status status, FriendList.DataBean matchingSuccessDatas) {
        if (matchingSuccessDatas == null) return;

        show(status);
        setCancelable(false);
        ((ConstraintLayout.LayoutParams) matchingOtherNicknameView.getLayoutParams()).topMargin = randomMatchingOtherNickNameViewMargin * 2;
        matchingOtherNicknameView.setTextSize(12);
        matchingOtherNicknameView.setText(matchingSuccessDatas.nickname);
        matchingOtherPicView.setImageURI(OtherUtils.getFileUrl(matchingSuccessDatas.avatar));
        matchingOtherPicView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The matching page is visible here only when show(status) chose it (random, skill or
        // advanced), so visibility tells a random match apart from a friend or history invite. In
        // the other case the page is filled with the user's own data and shown here.
        if (matchingLayout.getVisibility() == View.VISIBLE) {
            matchingSuccessHintView.setText(R.string.matching_success_from_random);
        } else {
            matchingTitleView.setText(R.string.friend_pk);
            matchingSuccessHintView.setText(R.string.matching_success_from_friend);
            matchingSuccessHintView.setVisibility(View.VISIBLE);
            startMatchingButton.setVisibility(View.GONE);
            matchingMyNicknameView.setText(PreferenceManager.getInstance().getUserNickName());
            matchingMyPicView.setImageURI(OtherUtils.getFileUrl(PreferenceManager.getInstance().getUserAvatar()));
            showLayout(matchingLayout);
        }
    }

    /**
     * Makes the dialog span the full width at content height, anchored to the bottom with a
     * transparent background and the given enter/exit animation style.
     */
    private void setWindowAttributes() {
        Window window = getWindow();
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        //去掉系统默认Padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.JifenTaskDialog);
    }

    /**
     * Single click dispatcher for the dialog's buttons, keyed by view id.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.helpButton:
                // Rules are fetched only once. The page is shown at once, and the text fills in
                // when the response arrives.
                if (helpContent == null) {
                    getHelpContentFromServer();
                }

                showLayout(helpLayout);
                break;
            case R.id.historyButton:
            case R.id.myHistory:
                // History loads only when no rows are cached; otherwise the cached rows are shown
                // as they are.
                if (historyDatas.size()  == 0) {
                    historyRefreshLayout.setRefreshing(true);
                    pageIndex = 1;
                    getHistoryListFromServer(1);
                }
                showLayout(historyLayout);
                break;
            case R.id.friendPKButton:
                friendListRefreshLayout.setRefreshing(true);
                getFriendListFromServer();
                // -1 sends no status parameter, so the request only reads the current invitation
                // switch and syncs the checkbox.
                updateMyPKStatus(-1);
                showLayout(friendListLayout);
                break;
            // Starts the waiting animation, then either applies to the skill pool (status normal)
            // or cancels the pending match. If the apply request fails, invitationPk resets the
            // matching UI.
            case R.id.skillPKButton:
                isAdvancedPK = false;
                randomMatching();

                if (status == Status.STATUS_NORMAL) {
                    invitationPk(null, Status.STATUS_SKILL_MATCHING);
                } else {
                    cancelMatching();
                }
                break;
            case R.id.qualifyingPKButton:
                isAdvancedPK = false;
                randomMatching();

                if (status == Status.STATUS_NORMAL) {
                    invitationPk(null, Status.STATUS_RANDOM_MATCHING);
                } else {
                    cancelMatching();
                }
                break;
            // Only opens the non-advanced matching page; the request is sent later from the start
            // button.
            case R.id.sjPKButton:
                isAdvancedPK = false;
                //重置UI
                resetRandomMatchingUI(false);
                //显示随机匹配布局
                showLayout(matchingLayout);
                break;
            case R.id.advancedPKButton:
                // Advanced mode is remembered so that the start button applies with the advanced
                // flag.
                isAdvancedPK = true;
                //重置UI
                resetRandomMatchingUI(true);
                //显示随机匹配布局
                showLayout(matchingLayout);
                break;
            // The start button toggles: it applies when nothing is pending and cancels otherwise.
            // The waiting animation starts before the request and is reset by invitationPk if the
            // request fails.
            case R.id.startMatchingButton:
                randomMatching();
                if (status == Status.STATUS_NORMAL) {
                    invitationPk(null, isAdvancedPK ? Status.STATUS_ADVANCED_MATCHING : Status.STATUS_RANDOM_MATCHING);
                } else {
                    cancelMatching();
                }
                break;
            case R.id.helpLayoutBack:
            case R.id.friendListLayoutBack:
            case R.id.matchingLayoutBack:
            case R.id.historyLayoutBack:
                // Back buttons do nothing while the dialog is non-cancelable. With a match pending
                // they close the dialog instead of returning home, and status stays unchanged.
                if (isCancelable) {
                    if (status == Status.STATUS_NORMAL) {
                        showLayout(homeLayout);
                    } else {
                        dismiss();
                    }
                }
                break;
            case R.id.noInvitation:
                // Checked sends status 0 and unchecked sends 1. The response's switch value then
                // sets the box, checked when switch is 0.
                if (noInvitationCheckBox.isChecked()) {
                    updateMyPKStatus(0);
                } else {
                    updateMyPKStatus(1);
                }
                break;
            case R.id.btn_receive_vip:
                // The tag is the RankPkInfo stored by setRankPkInfoData, and a prize is claimed
                // only when it carries a rank.
                RankPkInfo info = (RankPkInfo) btn_receive_vip.getTag();
                if (!TextUtils.isEmpty(info.getRank())) {
                    getPrize(info.getClick_link(), info.getRank());
                }
                break;

        }
    }

    /**
     * Claims a season reward. It does nothing when the link is empty. On success it shows a
     * red-packet dialog on the top activity when that activity is an AppCompatActivity, then marks
     * the button as claimed.
     */
    private void getPrize(String link, final String rank) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // Adds the rank to the link's query. A rank of "3" appends "&rank=3".
        link = ApiUtils.getApiMiddle(link, "&rank=" + rank);
        JsonObjectRequest request = new JsonObjectRequest(link, null,
                response -> {
                    try {
                        // A true result from showErrorCode is treated as an error response, so the
                        // success branch runs only on false. This pattern is used in every
                        // callback here.
                        if (!(MySingleton.showErrorCode(this.getContext(), response))) {
                            RedPacketMsgData redPacketMsgData  = JSONUtil.fromJSON(response.optString("red_packet"),RedPacketMsgData.class);
                             if(redPacketMsgData!=null){
                                 Activity topActivityStance = MyApplication.getInstance().getTopActivityStance();
                                 if (topActivityStance instanceof AppCompatActivity){
                                     RedPacketDialog RedPacketDialog = new RedPacketDialog();
                                     RedPacketDialog.setDataSet(redPacketMsgData);
                                     RedPacketDialog.show(((AppCompatActivity) topActivityStance).getSupportFragmentManager(),"RedPacketDialog");
                                 }
                            }
                            // The button is disabled and relabelled even when the response has no
                            // red packet to show.
                            if (btn_receive_vip != null) {
                                btn_receive_vip.setEnabled(false);
                                btn_receive_vip.setText(R.string.has_got_it);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> MySingleton.showVolleyError(this.getContext(), error));
        // 5s first timeout and up to 3 retries. A backoff multiplier of 1 doubles the timeout on
        // each retry: 5s, 10s, 20s, 40s.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Hides all five pages, then shows the given one. The argument should be one of the five; any
     * other view leaves every page hidden.
     */
    private void showLayout(View view) {
        homeLayout.setVisibility(View.GONE);
        helpLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        friendListLayout.setVisibility(View.GONE);
        matchingLayout.setVisibility(View.GONE);

        view.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches progress toward unlocking advanced PK. Missing fields default to total 1 and current
     * 0, which reads as locked at 0%.
     */
    private void getAdvancedPKStatus() {
        String link = ApiUtils.getApiUserCanJoinKingPK();
        JsonObjectRequest request = new JsonObjectRequest(link, null
                , response -> {
            if (!(MySingleton.showErrorCode(this.getContext(), response))) {
                int total = response.optInt("total", 1);
                int current = response.optInt("current", 0);
                // Once current reaches total, the locked look set in show is replaced with the
                // enabled look, and the progress bar and text are hidden.
                if (current >= total) {
                    advancedPKButton.setEnabled(true);
                    advancedPKImgView.setImageResource(R.drawable.lp_wppk_nor);
                    advancedPKTitleView.setTextColor(0xFFD36C0F);
                    advancedPKHintView.setVisibility(View.VISIBLE);
                    advancedPKButtonTaskImgView.setImageResource(R.drawable.pk_task_icon);
                    unLockProgressBar.setVisibility(View.GONE);
                    unLockProgressHintView.setVisibility(View.GONE);
                } else {
                    unLockProgressHintView.setText(String.format("%1$s/%2$s", OtherUtils.format3Num(current), OtherUtils.format3Num(total)));
                    // Integer percent, truncated: current 2 and total 3 give 66. A total of 0 with
                    // a non-negative current takes the unlocked branch above, so this division
                    // runs only when current < total.
                    unLockProgressBar.setProgress((int) ((double) current / (double) total * 100));
                }
            }
        },
                error -> MySingleton.showVolleyError(this.getContext(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Requests three user fields in one call, with their names joined by "|". is_pk_star equal to
     * 1 shows the skill button. rank_pk_info is a nested JSON string parsed into RankPkInfo for
     * the season card.
     */
    private void getPKData() {
        String link = ApiUtils.getApiUserInfo("pk_season_name|rank_pk_info|is_pk_star");
        JsonObjectRequest request = new JsonObjectRequest(link, null
                , response -> {
            try {
                if ((MySingleton.showErrorCode(this.getContext(), response))) {
                    return;
                }
                skillPKButton.setVisibility(response.optInt("is_pk_star") == 1?View.VISIBLE:View.GONE);
                String pk_season_name =response.optString("pk_season_name");
                tv_pk_season_name.setText(pk_season_name);
                String rank_pk_info = response.optString("rank_pk_info");
                // Any parse or binding failure falls into the catch below, which only prints the
                // stack trace, so the card keeps its previous content.
                RankPkInfo info = JSON.parseObject(rank_pk_info, RankPkInfo.class);
                setRankPkInfoData(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        },
                error -> MySingleton.showVolleyError(this.getContext(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Binds the season card. When the rank text equals the not_at_list string it is drawn small,
     * pink and in the default font; otherwise it is drawn as an 18sp number in the bold numeric
     * font.
     */
    private void setRankPkInfoData(RankPkInfo info) {
        tv_rank.setText(info.getRank());
        if (TextUtils.equals(getContext().getString(R.string.not_at_list), info.getRank())) {
            tv_rank.setTextColor(getContext().getResources().getColor(R.color.pink_1));
            tv_rank.setTextSize(10);
            tv_rank.setTypeface(null);
        } else {
            tv_rank.setTextColor(getContext().getResources().getColor(R.color.black60));
            tv_rank.setTextSize(18);
            tv_rank.setTypeface(typeface);
        }
        sdv_avatar.setImageURI(OtherUtils.getFileUrl(info.getAvatar()));
        tv_nickname.setText(info.getNickname());
        // A VIP level of "0" hides the badge; any other value picks its image from ImageRes.
        if (!TextUtils.equals("0", info.getVip_level())) {
            iv_vip.setImageResource(ImageRes.getVipLevel(info.getVip_level()));
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        // The live level is parsed from text and used directly as an array index, capped at the
        // last entry. A non-numeric value throws, and getPKData's catch absorbs it.
        int live_level = Integer.valueOf(info.getLive_level());
        OtherUtils.displayDrawable(getContext(), iv_level, ImageRes.imageLiveLevelRes[Math.min(live_level, ImageRes.imageLiveLevelRes.length - 1)]);
        tv_text.setText(info.getText());
        // The claim button is shown only when the server gives it a label.
        if (!TextUtils.isEmpty(info.getButton_text())) {
            btn_receive_vip.setText(info.getButton_text());
            btn_receive_vip.setVisibility(View.VISIBLE);
        } else {
            btn_receive_vip.setVisibility(View.GONE);
        }
        // Clickable only when button_click is "1". The tag carries the whole info to the
        // btn_receive_vip click handler.
        btn_receive_vip.setEnabled(TextUtils.equals("1", info.getButton_click()));
        btn_receive_vip.setTag(info);
    }

    /**
     * Asks the server to cancel the pending match. Only on success does status return to normal,
     * the listener gets timeout 0 and the home page is shown. On failure status stays as it was.
     */
    private void cancelMatching() {
        String link  = ApiUtils.getApiLivePKCancel();
        JsonObjectRequest request = new JsonObjectRequest(link, null
                , response -> {
            if (!(MySingleton.showErrorCode(this.getContext(), response))) {
                status = Status.STATUS_NORMAL;
                if (onResultListener != null) {
                    onResultListener.onResult(status, 0);
                }

                showLayout(homeLayout);
            }
        },
                error -> MySingleton.showVolleyError(this.getContext(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Fetches the PK rules and caches them in helpContent for later help taps.
     */
    private void getHelpContentFromServer() {
        String link = ApiUtils.getApiLivePKRule();
        JsonObjectRequest request = new JsonObjectRequest(link, null
                , response -> {
            if (!(MySingleton.showErrorCode(this.getContext(), response))) {
                // Without a rule key, helpContent stays null, so the next help tap fetches again.
                if (response.has("rule")) {
                    helpContent = response.optString("rule");
                    helpContentView.setText(helpContent);
                }
            }
        }, error -> MySingleton.showVolleyError(this.getContext(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Reads or sets the invitation switch. A status of 0 or 1 becomes "&status=0" or "&status=1";
     * a negative value sends no parameter and only reads.
     */
    private void updateMyPKStatus(int status) {
        String param = status >= 0 ? "&status=" +status : "";
        String link = ApiUtils.getApiLivePKStatus(param);
        JsonObjectRequest request = new JsonObjectRequest(link, null
                , response -> {
            if (!(MySingleton.showErrorCode(this.getContext(), response))) {
                if (MySingleton.showErrorCode(this.getContext(), response)) return;
                if (response.has("switch")) {
                    // Defaults to 1 (box unchecked) when the value is not an int.
                    int switchIndex = response.optInt("switch", 1);
                    noInvitationCheckBox.setChecked(switchIndex == 0);
                }
            }
        }, error -> MySingleton.showVolleyError(this.getContext(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Loads one history page. isLoading stays true until a response or error. The page URL adds
     * "&pageSize=50&page=N". A successful page 1 replaces the rows, and later pages append to
     * them. Both paths clear the refresh spinner and isLoading.
     */
    private void getHistoryListFromServer(int page) {
        isLoading = true;
        String link = ApiUtils.getApiLivePKHistory("&pageSize=" + pageSize + "&page=" + page);
        JsonObjectRequest request = new JsonObjectRequest(link, null
                , response -> {
            if (!(MySingleton.showErrorCode(this.getContext(), response))) {
                if (!(MySingleton.showErrorCode(this.getContext(), response))) {
                    pkHistory = JSONUtil.fromJSON(response, PKHistory.class);
                    // Page 1 means a full reload, so the old rows are cleared before this page is
                    // appended.
                    if (page == 1) {
                        historyDatas.clear();
                    }
                    historyDatas.addAll(pkHistory.history);
                    historyRecyclerView.getAdapter().notifyDataSetChanged();
                }
                // A full page of 50 keeps paging on; 49 rows or fewer stop it.
                hasMore = pkHistory.history.size() >= pageSize;
            }

            historyRefreshLayout.setRefreshing(false);
            isLoading = false;

            // Checks whether any loaded row still has sent == 1, meaning an invite from this list
            // is still open.
            boolean sent = false;
            for (PKHistory.HistoryBean historyBean:historyDatas) {
                if (historyBean.sent == 1) {
                    sent = true;
                    break;
                }
            }

            // A pending history invite with no open row is taken as finished. Status goes back to
            // normal and the listener gets timeout 0.
            if (!sent && status == Status.STATUS_HISTORY_MATCHING) {
                status = Status.STATUS_NORMAL;

                if (onResultListener != null) {
                    onResultListener.onResult(status, 0);
                }
            }
        },
                error -> {
                    historyRefreshLayout.setRefreshing(false);
                    MySingleton.showVolleyError(this.getContext(), error);
                    isLoading = false;
                });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Refetches the whole friend list, then shows or hides the empty hints and clears the spinner.
     * It ends a pending friend invite the same way the history load does.
     */
    private void getFriendListFromServer() {
        String link = ApiUtils.getApiLivePKUserList();
        JsonObjectRequest request = new JsonObjectRequest(link, null
                , response -> {
            Log.d("PKDialog", "response:" + response);
            if (!(MySingleton.showErrorCode(this.getContext(), response))) {
                FriendList friendList = JSONUtil.fromJSON(response, FriendList.class);
                friendListDatas.clear();
                // The whole list is replaced rather than merged, so rows the server no longer
                // returns disappear.
                friendListDatas.addAll(friendList.data);
                friendListView.getAdapter().notifyDataSetChanged();
            }

            // The empty hints follow the list size even after an error response, so a failed first
            // load shows them.
            if (friendListDatas.size() == 0) {
                noFriendHitView1.setVisibility(View.VISIBLE);
                noFriendHitView2.setVisibility(View.VISIBLE);
            } else {
                noFriendHitView1.setVisibility(View.GONE);
                noFriendHitView2.setVisibility(View.GONE);
            }

            friendListRefreshLayout.setRefreshing(false);

            boolean sent = false;
            for (FriendList.DataBean dataBean:friendListDatas) {
                if (dataBean.sent == 1) {
                    sent = true;
                    break;
                }
            }

            // A pending friend invite with no row still marked sent means the invite is over.
            // Status goes back to normal and the listener gets timeout 0.
            if (!sent && status == Status.STATUS_FRIEND_MATCHING) {
                status = Status.STATUS_NORMAL;

                if (onResultListener != null) {
                    onResultListener.onResult(status, 0);
                }
            }
        },
                error -> {
                    MySingleton.showVolleyError(this.getContext(), error);
                    friendListRefreshLayout.setRefreshing(false);
                });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Applies for a PK and does nothing unless status is normal. Friend and history invites add
     * "&uid=<id>", skill adds "&pool=skill", advanced adds "&king=1", and random adds nothing. An
     * error code, a thrown exception or a network error each reset the matching UI for the current
     * mode.
     */
    private void invitationPk(String uid, Status matchingStatus) {
        if (status != Status.STATUS_NORMAL) {
            return;
        }

        String params = "";
        switch (matchingStatus) {
            case STATUS_FRIEND_MATCHING:
            case STATUS_HISTORY_MATCHING:
                params = "&uid=" + uid;
                break;
            case STATUS_SKILL_MATCHING:
                params = "&pool=skill";
                break;
            case STATUS_ADVANCED_MATCHING:
                params = "&king=1";
                break;
        }

        String link = ApiUtils.getApiLivePkApply(params);

        JsonObjectRequest request = new JsonObjectRequest(link, null
                , response -> {
            try {
                if (!(MySingleton.showErrorCode(this.getContext(), response))) {
                    int timeOut = 0;
                    // Friend and history invites reload their list so the invited row shows as
                    // sent. The status set right after the reload call is in place before that
                    // response arrives, so the reload's sent check sees the pending mode.
                    switch (matchingStatus) {
                        case STATUS_HISTORY_MATCHING:
                            timeOut = response.optInt("timeout", 0);
                            pageIndex = 1;
                            historyRefreshLayout.setRefreshing(true);
                            getHistoryListFromServer(pageIndex);
                            status = Status.STATUS_HISTORY_MATCHING;
                            ToastUtils.getInstance().showToast(MyApplication.getInstance().getResources().getString(R.string.pk_applying));
                            break;
                        case STATUS_FRIEND_MATCHING:
                            timeOut = response.optInt("timeout", 0);
                            friendListRefreshLayout.setRefreshing(true);
                            getFriendListFromServer();
                            status = Status.STATUS_FRIEND_MATCHING;
                            ToastUtils.getInstance().showToast(MyApplication.getInstance().getResources().getString(R.string.pk_applying));
                            break;
                        // Random, skill and advanced applies close the dialog and play the fly
                        // animation from screen bottom to endView.
                        case STATUS_RANDOM_MATCHING:
                            status = Status.STATUS_RANDOM_MATCHING;
                            dismiss();
                            moveToPKPosition();
                            break;
                        case STATUS_SKILL_MATCHING:
                            status = Status.STATUS_SKILL_MATCHING;
                            dismiss();
                            moveToPKPosition();
                            break;
                        case STATUS_ADVANCED_MATCHING:
                            status = Status.STATUS_ADVANCED_MATCHING;
                            dismiss();
                            moveToPKPosition();
                            break;
                    }
                    if (onResultListener != null) {
                        // The timeout passed on is the response's "timeout" field. It defaults to
                        // 0 for random, skill and advanced, and for friend and history to the same
                        // field already read above.
                        onResultListener.onResult(status, response.optInt("timeout", timeOut));
                    }
                } else {
                    resetRandomMatchingUI(isAdvancedPK);
                }
            } catch (Exception e) {
                resetRandomMatchingUI(isAdvancedPK);
            }
        }, error -> {
            resetRandomMatchingUI(isAdvancedPK);
            MySingleton.showVolleyError(this.getContext(), error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Switches the start button to its pause look and starts both frame animations. It sends no
     * request. Both progress images must hold AnimationDrawables, or the casts throw.
     */
    private void randomMatching() {
        startMatchingButton.setBackgroundResource(R.drawable.pk_dialog_friend_listt_invited_button_selector);
        startMatchingButton.setTextColor(startMatchingButton.getResources().getColor(R.color.global_color));
        startMatchingButton.setText(R.string.pause_matching);

        ((AnimationDrawable) progressView1.getDrawable()).start();
        progressView1.setVisibility(View.VISIBLE);
        ((AnimationDrawable) progressView2.getDrawable()).start();
        progressView2.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the matching page back in its waiting state: title and button background chosen by the
     * flag, the user's own name and avatar, the placeholder opponent at base margin and 10sp, and
     * both frame animations stopped and hidden.
     */
    private void resetRandomMatchingUI(boolean isAdvancedPK) {
        matchingTitleView.setText(isAdvancedPK ? R.string.advanced_pk : R.string.qualifying_pk);
        matchingMyNicknameView.setText(PreferenceManager.getInstance().getUserNickName());
        matchingMyPicView.setImageURI(OtherUtils.getFileUrl(PreferenceManager.getInstance().getUserAvatar()));
        startMatchingButton.setBackgroundResource(isAdvancedPK ? R.drawable.advanced_pk_matching_button_bg : R.drawable.random_matching_button_selector);
        startMatchingButton.setTextColor(Color.parseColor("#FFFFFF"));
        startMatchingButton.setText(R.string.start_matching);
        matchingSuccessHintView.setVisibility(View.GONE);
        ((ConstraintLayout.LayoutParams) matchingOtherNicknameView.getLayoutParams()).topMargin = randomMatchingOtherNickNameViewMargin;
        matchingOtherNicknameView.setTextSize(10);
        matchingOtherNicknameView.setText(R.string.random_matching);
        matchingOtherPicView.setImageResource(R.drawable.sjpk_tx);
        matchingOtherPicView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ((AnimationDrawable) progressView1.getDrawable()).stop();
        progressView1.setVisibility(View.INVISIBLE);
        ((AnimationDrawable) progressView2.getDrawable()).stop();
        progressView2.setVisibility(View.INVISIBLE);
    }

    /**
     * Required before a random, skill or advanced apply succeeds, because moveToPKPosition reads
     * it.
     */
    public void setEndView(View endView) {
        this.endView = endView;
    }

    /**
     * Required before a random, skill or advanced apply succeeds, because the animation view is
     * added to it.
     */
    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    /**
     * Adds a fly view that starts one third of the display width from the left at the display's
     * bottom edge and ends at endView's position in its window. On a 1080x1920 display the start
     * is (360, 1920).
     */
    private void moveToPKPosition() {
        MoveToPositionAnimationView moveToPositionAnimationView = new MoveToPositionAnimationView(getContext());
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        int startX = display.getWidth() / 3;
        int startY = display.getHeight();
        moveToPositionAnimationView.setStartPosition(new Point(startX, startY));
        rootView.addView(moveToPositionAnimationView);

        int[] location = new int[2];
        endView.getLocationInWindow(location);
        Point endPoint = new Point(location[0], location[1]);
        moveToPositionAnimationView.setEndPosition(endPoint);

        moveToPositionAnimationView.startBeizerAnimation();
    }

    /**
     * Lets the host reload the list that belongs to a pending friend or history invite. Every
     * other status does nothing.
     */
    public void refresh() {
        switch (status) {
            case STATUS_FRIEND_MATCHING:
                friendListRefreshLayout.setRefreshing(true);
                getFriendListFromServer();
                break;
            case STATUS_HISTORY_MATCHING:
                historyRefreshLayout.setRefreshing(true);
                pageIndex = 1;
                getHistoryListFromServer(1);
                break;
        }
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    /**
     * Matching modes. STATUS_NORMAL means nothing is pending; the others name the pending kind of
     * match.
     */
    public enum Status {
        STATUS_NORMAL,
        STATUS_RANDOM_MATCHING,
        STATUS_ADVANCED_MATCHING,
        STATUS_FRIEND_MATCHING,
        STATUS_HISTORY_MATCHING,
        STATUS_SKILL_MATCHING
    }

    /**
     * Receives every status change made by a response, with the server timeout for an apply and 0
     * for cancels and auto-resets.
     */
    public interface OnResultListener {
        void onResult(Status status, int timeout);
    }

    /**
     * Position 0 is the statistics header (view type 1). Positions 1..n show historyDatas[position
     * - 1] (view type 0).
     */
    private class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;
        /**
         * Win rate with exactly two decimals, such as 66.67.
         */
        private DecimalFormat format = new DecimalFormat("0.00");

        public HistoryAdapter() {
            inflater = LayoutInflater.from(getContext());
        }

        /**
         * Shared by every history row. The avatar opens the user popup, and the again button
         * re-invites that row's user as a history invite.
         */
        private View.OnClickListener onClickListener = view -> {
            PKHistory.HistoryBean historyBean = (PKHistory.HistoryBean) view.getTag();
            int viewId = view.getId();
            if (viewId == R.id.userPic) {
                RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().showUserInfoPopWindow(historyBean.id, historyBean.nickname, historyBean.avatar, view);
            } else if (viewId == R.id.againButton) {
                invitationPk(historyBean.id, Status.STATUS_HISTORY_MATCHING);
            }
        };

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == 1) {
                viewHolder = new StatisticalViewHolder(inflater.inflate(R.layout.pk_recyclerview_item_statistical, parent, false));
            } else {
                viewHolder = new HistoryViewHolder(inflater.inflate(R.layout.pk_recyclerview_item, parent, false));
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) viewHolder;
                historyViewHolder.userPicView.setOnClickListener(onClickListener);
                historyViewHolder.againButton.setOnClickListener(onClickListener);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof StatisticalViewHolder) {
                List<AnnularStatisticsLayout.Item> pkCountItems = new ArrayList<>();
                List<AnnularStatisticsLayout.Item> winningItems = new ArrayList<>();
                List<AnnularStatisticsLayout.Item> profitItems = new ArrayList<>();
                // With no matches, all three rings are one grey segment, the texts are grey, and
                // the win rate reads "-％".
                if (pkHistory.count_total == 0) {
                    pkCountItems.add(new AnnularStatisticsLayout.Item(0x0D000000, 1));
                    ((StatisticalViewHolder) viewHolder).pkCountView.setTextColor(0x66000000);

                    winningItems.add(new AnnularStatisticsLayout.Item(0x0D000000, 1));
                    ((StatisticalViewHolder) viewHolder).winningView.setTextColor(0x66000000);
                    ((StatisticalViewHolder) viewHolder).winningView.setText("-％");

                    profitItems.add(new AnnularStatisticsLayout.Item(0x0D000000, 1));
                    ((StatisticalViewHolder) viewHolder).profitView.setTextColor(0x66000000);
                } else {
                    pkCountItems.add(new AnnularStatisticsLayout.Item(0x4D1F6AFF, 1));
                    ((StatisticalViewHolder) viewHolder).pkCountView.setTextColor(0xFF1F6AFF);

                    // Win rate in percent. 2 wins out of 3 gives 66.666…, drawn as ring segments
                    // 66 and 33 (the casts truncate) and labelled "66.67%".
                    float winRate = (float) pkHistory.count_win / (float) pkHistory.count_total * 100;
                    winningItems.add(new AnnularStatisticsLayout.Item(0xCC50E3C2, (int) winRate));
                    winningItems.add(new AnnularStatisticsLayout.Item(0x0D000000, (int) (100 - winRate)));
                    ((StatisticalViewHolder) viewHolder).winningView.setTextColor(0xFF00C99C);
                    ((StatisticalViewHolder) viewHolder).winningView.setText(String.format("%s%%", format.format(winRate)));

                    profitItems.add(new AnnularStatisticsLayout.Item(0x4DFF4D80, 1));
                    ((StatisticalViewHolder) viewHolder).profitView.setTextColor(0xFFFF4D80);
                }

                ((StatisticalViewHolder) viewHolder).pkCountStatisticsLayout.setItems(pkCountItems);
                ((StatisticalViewHolder) viewHolder).pkCountView.setText(String.valueOf(pkHistory.count_total));
                ((StatisticalViewHolder) viewHolder).winningStatisticsLayout.setItems(winningItems);
                ((StatisticalViewHolder) viewHolder).profitStatisticsLayout.setItems(profitItems);
                // The raw money string, before formatting, picks the size: more than 6 characters
                // gives 12sp, otherwise 16sp.
                if(pkHistory.money.length()>6){
                    ((StatisticalViewHolder) viewHolder).profitView.setTextSize(12);
                }else{
                    ((StatisticalViewHolder) viewHolder).profitView.setTextSize(16);
                }
                ((StatisticalViewHolder) viewHolder).profitView.setText(OtherUtils.format3Num(pkHistory.money));
                ((StatisticalViewHolder) viewHolder).noHistoryHintView.setVisibility(historyDatas.size() == 0 ? View.VISIBLE : View.GONE);
            } else if(viewHolder instanceof HistoryViewHolder) {
                PKHistory.HistoryBean historyBean = historyDatas.get(position - 1);
                ((HistoryViewHolder) viewHolder).nicknameView.setText(historyBean.nickname);
                ((HistoryViewHolder) viewHolder).userPicView.setImageURI(OtherUtils.getFileUrl(historyBean.avatar));
                // Outcome icon: -1 and 1 each have their own drawable, and every other value uses
                // the third.
                switch (historyBean.status) {
                    case -1:
                        ((HistoryViewHolder) viewHolder).statusView.setImageResource(R.drawable.pkzj_sb);
                        break;
                    default:
                        ((HistoryViewHolder) viewHolder).statusView.setImageResource(R.drawable.pkzj_pj);
                        break;
                    case 1:
                        ((HistoryViewHolder) viewHolder).statusView.setImageResource(R.drawable.pkzj_sl);
                        break;
                }

                ((HistoryViewHolder) viewHolder).userPicView.setTag(historyBean);
                ((HistoryViewHolder) viewHolder).againButton.setTag(historyBean);

                ((HistoryViewHolder) viewHolder).againButton.setVisibility(historyBean.can_send == 1 ? View.VISIBLE : View.GONE);
                if (historyBean.sent == 0) {
                    ((HistoryViewHolder) viewHolder).againButton.setText(R.string.again);
                    ((HistoryViewHolder) viewHolder).againButton.setEnabled(true);
                } else {
                    ((HistoryViewHolder) viewHolder).againButton.setText(R.string.invited);
                    ((HistoryViewHolder) viewHolder).againButton.setEnabled(false);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Zero until the first history response arrives, so the header never binds with
            // pkHistory still null. After that it is rows + 1 for the header.
            return pkHistory == null ? 0 : historyDatas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the first position is the header; type 1 here matches the check in
            // onCreateViewHolder.
            return position == 0 ? 1 : 0;
        }
    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder {
        ImageView statusView;
        SimpleDraweeView userPicView;
        TextView nicknameView;
        TextView againButton;

        HistoryViewHolder(@NonNull View itemView) {
            super(itemView);

            statusView = itemView.findViewById(R.id.status);
            userPicView = itemView.findViewById(R.id.userPic);
            nicknameView = itemView.findViewById(R.id.nickname);
            againButton = itemView.findViewById(R.id.againButton);
        }
    }

    /**
     * Holds the three ring charts and their labels for the statistics header.
     */
    private class StatisticalViewHolder extends RecyclerView.ViewHolder {
        AnnularStatisticsLayout pkCountStatisticsLayout;
        TextView pkCountView;
        AnnularStatisticsLayout winningStatisticsLayout;
        TextView winningView;
        AnnularStatisticsLayout profitStatisticsLayout;
        TextView profitView;
        View noHistoryHintView;

        StatisticalViewHolder(@NonNull View itemView) {
            super(itemView);

            pkCountStatisticsLayout = itemView.findViewById(R.id.pkCountStatistics);
            winningStatisticsLayout = itemView.findViewById(R.id.winningStatistics);
            profitStatisticsLayout = itemView.findViewById(R.id.profitStatistics);

            // Spaces three 68dp rings evenly across the screen with equal gaps. At 1080px wide and
            // density 3 each ring is 204px, so (1080 - 612) / 4 = 117px per gap.
            int margin = (ScreenUtil.screenWidth - ScreenUtil.dip2px(68) * 3) / 4;
            ((ConstraintLayout.LayoutParams) pkCountStatisticsLayout.getLayoutParams()).leftMargin = margin;
            ((ConstraintLayout.LayoutParams) winningStatisticsLayout.getLayoutParams()).leftMargin = margin;
            ((ConstraintLayout.LayoutParams) profitStatisticsLayout.getLayoutParams()).leftMargin = margin;

            // 6dp stroke for all three rings.
            float strokeWidth = ScreenUtil.dip2px(6);
            pkCountStatisticsLayout.setStrokeWidth(strokeWidth);
            winningStatisticsLayout.setStrokeWidth(strokeWidth);
            profitStatisticsLayout.setStrokeWidth(strokeWidth);

            pkCountView = itemView.findViewById(R.id.pkCount);
            winningView = itemView.findViewById(R.id.winning);
            profitView = itemView.findViewById(R.id.profit);

            noHistoryHintView = itemView.findViewById(R.id.noHistoryHintView);
        }
    }

    /**
     * One row per friend in friendListDatas, in list order.
     */
    private class FriendListAdapter extends RecyclerView.Adapter<FriendListViewHolder> {
        private LayoutInflater inflater;
        private Drawable genderGrilDrawable;
        private Drawable genderBoyDrawable;

        public FriendListAdapter() {
            inflater = LayoutInflater.from(getContext());
            genderGrilDrawable = ContextCompat.getDrawable(getContext(), R.drawable.dynamic_wumon);
            // Each drawable is given bounds equal to its minimum size.
            genderGrilDrawable.setBounds(0, 0, genderGrilDrawable.getMinimumWidth(), genderGrilDrawable.getMinimumHeight());
            genderBoyDrawable = ContextCompat.getDrawable(getContext(), R.drawable.dynamic_man);
            genderBoyDrawable.setBounds(0, 0, genderBoyDrawable.getMinimumWidth(), genderBoyDrawable.getMinimumHeight());
        }

        private View.OnClickListener onClickListener = view -> {
            FriendList.DataBean dataBean = (FriendList.DataBean) view.getTag();
            RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().showUserInfoPopWindow(dataBean.id, dataBean.nickname, dataBean.avatar, view);
        };

        @NonNull
        @Override
        public FriendListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FriendListViewHolder friendListViewHolder = new FriendListViewHolder(inflater.inflate(R.layout.pk_dialog_friend_list_item, parent, false));
            // The avatar listener is set once per holder, and the bound row is read back from the
            // tag at click time.
            friendListViewHolder.headPicView.setOnClickListener(onClickListener);
            return friendListViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull FriendListViewHolder viewHolder, int position) {
            FriendList.DataBean item = friendListDatas.get(position);

            viewHolder.invitationButton.setTag(item);
            viewHolder.headPicView.setImageURI(OtherUtils.getFileUrl(item.avatar));
            viewHolder.nicknameView.setText(item.nickname);
            viewHolder.signView.setText(item.sign);
            viewHolder.genderAgeView.setGenderAge(String.valueOf(item.gender), String.valueOf(item.age), 1);
            // Level images are indexed by live_level - 1 and clamped to the array. Level 1 maps to
            // index 0, level 0 or below also to 0, and anything past the end to the last image.
            viewHolder.levelView.setImageResource(ImageRes.imageLiveLevelRes[Math.max(0, Math.min(item.live_level - 1, ImageRes.imageLiveLevelRes.length - 1))]);
            // sent 0 shows the active invite button; any other value shows the invited look. The
            // button stays clickable either way.
            if (item.sent == 0) {
                viewHolder.invitationButton.setBackgroundResource(R.drawable.random_matching_button_selector);
                viewHolder.invitationButton.setTextColor(Color.WHITE);
                viewHolder.invitationButton.setText(R.string.invitation_pk);
            } else {
                viewHolder.invitationButton.setBackgroundResource(R.drawable.pk_dialog_friend_listt_invited_button_selector);
                viewHolder.invitationButton.setTextColor(0xFFFD4C5C);
                viewHolder.invitationButton.setText(R.string.invited);
            }

            // Tag read by the avatar click listener to open the user popup.
            viewHolder.headPicView.setTag(item);
        }

        @Override
        public int getItemCount() {
            return friendListDatas.size();
        }
    }

    private class FriendListViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView headPicView;
        TextView nicknameView;
        GenderAgeView genderAgeView;
        ImageView levelView;
        TextView signView;
        TextView invitationButton;

        FriendListViewHolder(@NonNull View itemView) {
            super(itemView);
            headPicView = itemView.findViewById(R.id.headPic);
            nicknameView = itemView.findViewById(R.id.nickname);
            genderAgeView = itemView.findViewById(R.id.genderAgeView);
            levelView = itemView.findViewById(R.id.level);
            signView = itemView.findViewById(R.id.sign);
            invitationButton = itemView.findViewById(R.id.invitationButton);
            // Invite clicks go to the dialog-wide listener, which reads the row from the tag set
            // in onBindViewHolder.
            invitationButton.setOnClickListener(invitationButtonOnClicklistener);
        }
    }

    /**
     * JSON model of the friend-list response. The outer class reads data directly to fill
     * friendListDatas.
     */
    public static class FriendList {
        private String status;
        private List<DataBean> data;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One friend row. sent marks an open invite, and live_level is 1-based as the adapter uses
         * it.
         */
        public static class DataBean {
            private String id;
            private String nickname;
            private String avatar;
            private int sent;
            private String sign;
            private int live_level;
            private String age;
            private int gender;

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getSent() {
                return sent;
            }

            public void setSent(int sent) {
                this.sent = sent;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public int getLive_level() {
                return live_level;
            }

            public void setLive_level(int live_level) {
                this.live_level = live_level;
            }
        }
    }

    /**
     * JSON model of one history page: overall counts for the header, a money total kept as text,
     * and this page's rows.
     */
    public static class PKHistory {
        private int count_total;
        private int count_win;
        private String money;
        private String status;
        private List<HistoryBean> history;

        public int getCount_total() {
            return count_total;
        }

        public void setCount_total(int count_total) {
            this.count_total = count_total;
        }

        public int getCount_win() {
            return count_win;
        }

        public void setCount_win(int count_win) {
            this.count_win = count_win;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<HistoryBean> getHistory() {
            return history;
        }

        public void setHistory(List<HistoryBean> history) {
            this.history = history;
        }

        /**
         * One past match. status picks the outcome icon (-1, 1 or other), can_send shows the again
         * button, and sent marks an open re-invite.
         */
        public static class HistoryBean {
            String id;
            String nickname;
            String avatar;
            int status;
            int can_send;
            int sent;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getCan_send() {
                return can_send;
            }

            public void setCan_send(int can_send) {
                this.can_send = can_send;
            }

            public int getSent() {
                return sent;
            }

            public void setSent(int sent) {
                this.sent = sent;
            }
        }
    }


    /**
     * Season rank card data, parsed with fastjson from the rank_pk_info string. Every field is
     * text, including the levels and the "1" flag in button_click.
     */
    public static class RankPkInfo implements Serializable {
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
        private String click_link;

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

        public String getClick_link() {
            return click_link;
        }

        public void setClick_link(String click_link) {
            this.click_link = click_link;
        }
    }
}
