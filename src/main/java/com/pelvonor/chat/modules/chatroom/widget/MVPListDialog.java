/*
 * Dialog that shows two ranked fan lists from one server response and switches between them with
 * two tab checkboxes. show() empties the list, selects the "my" tab and starts a request. Each
 * response is parsed into mvpList, and the list for the current tab is copied into datas, which
 * backs the adapter. Switching tabs copies from the cached mvpList without a new request. A
 * pull-to-refresh sends the request again. The tab flag, the cached response and the datas list
 * are shared state that the response handler, the tab handler and the adapter all read.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class MVPListDialog extends AppCompatDialog {

    private CheckBox myMVPListTabButton;
    private CheckBox otherMVPListTabButton;
    private RecyclerView recyclerView;
    /**
     * The adapter's backing list. It is refilled from mvpList's mine or her list, depending on the
     * tab, and the item decoration reads its size to find the last row.
     */
    private List<MVPList.UserBean> datas = new ArrayList<>();
    private View noMVPDataHintView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The last parsed response, null until the first successful request. Tab switches read from
     * it.
     */
    private MVPList mvpList;
    /**
     * True while the "my" tab is selected. It decides which of the two response lists a response
     * or a tab switch copies into datas.
     */
    private boolean isShowingMyMVPList;
    /**
     * Loaded in the constructor after initView, before any row exists.
     */
    private Typeface typeFace;

    public MVPListDialog(Context context) {
        super(context, 0);
        setWindowAttributes();
        setContentView(R.layout.dialog_mvp_list);
        initView();
        typeFace = FontsUtil.INSTANCE.getDINEXPBold();
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Padding the decor view by 30dp on every side, combined with a MATCH_PARENT width, leaves
        // a 30dp margin between the dialog and the screen edges.
        int padding = ScreenUtil.dip2px(30);
        window.getDecorView().setPadding(padding, padding, padding, padding);
        // On API 21 and above the window draws transparent system bars and lays out behind them;
        // on API 19 and 20 only a translucent status bar is requested.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.JifenTaskDialog);
    }

    private void initView() {
        findViewById(R.id.closeButton).setOnClickListener(v -> dismiss());
        myMVPListTabButton = findViewById(R.id.myMVPList);
        myMVPListTabButton.setOnClickListener(v -> onClick(v));
        otherMVPListTabButton = findViewById(R.id.otherMVPList);
        otherMVPListTabButton.setOnClickListener(v -> onClick(v));
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(() -> getDataFromServer());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Each row gets 6dp above and below, so neighbouring rows are 12dp apart. Doubling the
            // outer edges of the first and last rows makes the list's ends 12dp as well, so every
            // gap is equal.
            private int padding = OtherUtils.dpToPx(6);
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                outRect.top = padding;
                outRect.bottom = padding;
                if (position == 0)
                    outRect.top = padding * 2;
                if (position == datas.size() - 1)
                    outRect.bottom = padding * 2;
            }
        });
        recyclerView.setAdapter(new Adapter());
        noMVPDataHintView = findViewById(R.id.noDataHint);
    }

    private void getDataFromServer() {
        String apiUrl = ApiUtils.getApiLivePKFansRank();
        JsonObjectRequest request = new JsonObjectRequest(apiUrl, null,
                response -> {
                    // The list is filled only when showErrorCode returns false. A missing list for
                    // the current tab leaves datas empty, and the no-data hint is shown.
                    if (!MySingleton.showErrorCode(getContext(), response)) {
                        mvpList = JSONUtil.fromJSON(response, MVPList.class);
                        datas.clear();
                        if (isShowingMyMVPList && mvpList.mine != null) {
                            datas.addAll(mvpList.mine);
                        } else if (!isShowingMyMVPList && mvpList.her != null) {
                            datas.addAll(mvpList.her);
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                        noMVPDataHintView.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
                        recyclerView.smoothScrollToPosition(0);
                    }
                    // The refresh spinner is stopped after either outcome, including the error
                    // path below.
                    refreshLayout.setRefreshing(false);
                },
                error -> {
                    MySingleton.showVolleyError(getContext(), error);
                    refreshLayout.setRefreshing(false);
                });
        // Uses a 5000 ms initial timeout and allows up to 3 retries after the first attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.myMVPList: {
                // The list is refilled only when switching away from the other tab and a response
                // is cached. Before the first response arrives, only the flag and the tab look
                // change, and the coming response then fills the matching list.
                if (!isShowingMyMVPList && mvpList != null) {
                    isShowingMyMVPList = true;
                    datas.clear();
                    if (mvpList.mine != null) {
                        datas.addAll(mvpList.mine);
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                    noMVPDataHintView.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
                    recyclerView.smoothScrollToPosition(0);
                }
                // The flag is set even when nothing was refilled, so a later response follows the
                // selected tab.
                isShowingMyMVPList = true;
                myMVPListTabButton.setChecked(true);
                myMVPListTabButton.getPaint().setFakeBoldText(true);
                otherMVPListTabButton.setChecked(false);
                otherMVPListTabButton.getPaint().setFakeBoldText(false);
                isShowingMyMVPList = true;
            }
            break;
            case R.id.otherMVPList: {
                // Mirrors the "my" tab case: the list is refilled only when switching from "my"
                // and a response is cached.
                if (isShowingMyMVPList && mvpList != null) {
                    isShowingMyMVPList = false;
                    datas.clear();
                    if (mvpList.her != null) {
                        datas.addAll(mvpList.her);
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                    noMVPDataHintView.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
                    recyclerView.smoothScrollToPosition(0);
                }
                isShowingMyMVPList = false;
                otherMVPListTabButton.setChecked(true);
                otherMVPListTabButton.getPaint().setFakeBoldText(true);
                myMVPListTabButton.setChecked(false);
                myMVPListTabButton.getPaint().setFakeBoldText(false);
            }
            break;
        }
    }

    @Override
    public void show() {
        // Clears the list, shows the hint and starts the spinner, then selects the "my" tab. If an
        // earlier showing left the other tab selected and a response is still cached, the tab
        // switch briefly refills the list with the cached "my" list. The new request then replaces
        // it.
        super.show();
        datas.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        noMVPDataHintView.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
        refreshLayout.setRefreshing(true);
        onClick(myMVPListTabButton);
        getDataFromServer();
    }

    private class Adapter extends RecyclerView.Adapter<ViewHolder> {

        private LayoutInflater inflater = LayoutInflater.from(getContext());

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.mvp_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The top row shows the MVP tag instead of a number; other rows show position + 1, so
            // position 1 displays "2".
            if (position == 0) {
                holder.mvpTagView.setVisibility(View.VISIBLE);
                holder.rankingView.setVisibility(View.GONE);
            } else {
                holder.rankingView.setText(String.valueOf(position + 1));
                holder.rankingView.setVisibility(View.VISIBLE);
                holder.mvpTagView.setVisibility(View.GONE);
            }
            MVPList.UserBean data = datas.get(position);
            holder.avatarView.setImageURI(OtherUtils.getFileUrl(data.avatar));
            holder.nicknameView.setText(data.nickname);
            // The score is shown exactly as the server sent it.
            holder.moneyView.setText(data.score);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private View mvpTagView;
        private TextView rankingView;
        private SimpleDraweeView avatarView;
        private TextView nicknameView;
        private TextView moneyView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mvpTagView = itemView.findViewById(R.id.mvpTag);
            rankingView = itemView.findViewById(R.id.ranking);
            avatarView = itemView.findViewById(R.id.avatar);
            nicknameView = itemView.findViewById(R.id.nickname);
            moneyView = itemView.findViewById(R.id.money);
            // datas stays empty until show(), so no holder is created before the constructor has
            // set typeFace.
            moneyView.setTypeface(typeFace);
        }
    }

    /**
     * Model filled by JSONUtil.fromJSON from the response. Either list may be absent, which the
     * dialog checks for. The dialog reads the fields directly, which Java allows because the class
     * is nested.
     */
    public static class MVPList {
        private String status;
        private List<UserBean> mine;
        private List<UserBean> her;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<UserBean> getMine() {
            return mine;
        }

        public void setMine(List<UserBean> mine) {
            this.mine = mine;
        }

        public List<UserBean> getHer() {
            return her;
        }

        public void setHer(List<UserBean> her) {
            this.her = her;
        }

        /**
         * One ranked user. The score is kept as a string and displayed unchanged.
         */
        public static class UserBean {
            private String id;
            private String nickname;
            private String avatar;
            private String score;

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

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
