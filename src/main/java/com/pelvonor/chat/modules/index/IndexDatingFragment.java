/*
 * Shows a two-column grid of dating users loaded page by page from the server, and starts a video
 * chat when a card is tapped. A pull-to-refresh, a back-to-top tap, the lazy first load and each
 * time the fragment becomes visible reload page 1, while load-more moves to the next page.
 * getDataFromServer lets only one request run at a time through isLoading and loadingPage,
 * replaces the list for page 1, appends later pages without duplicates, and steps pageIndex back
 * when a load fails. avatarSize is derived from the screen width and used both when view holders
 * are created and when they are bound, so cards resize after a configuration change.
 */
package com.pelvonor.chat.modules.index;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.BackTopView;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.avchat.manager.AVChatController;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexDatingFragment extends BaseFragment {

    private View contentView;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;

    /**
     * Half of the screen width left after 28dp of gaps; on a 1080px screen at density 3 that is
     * (1080 - 84) / 2 = 498px. The 28dp matches the item offsets: 12 + 2 + 2 + 12.
     */
    private int avatarSize;

    private DatingListAdapter adapter;

    /**
     * Page to request next, counted from 1.
     */
    private int pageIndex = 1;
    private List<DatingListModel.DatingListBean> datas = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and set up only once and then returned again, so the loaded list
        // survives the view being recreated.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_index_dating, container, false);
            avatarSize = (OtherUtils.getScreenWidth(getContext()) - OtherUtils.dpToPx(28)) / 2;
            initView();
        }
        return contentView;
    }

    private void initView() {
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(0xfffd4c5c, 0xffffa940, 0xff00ffff, 0xff0000ff);

        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getDataFromServer();
        });

        recyclerView = contentView.findViewById(R.id.recyclerView);
        if (MyApplication.getInstance().isXiaoXinDong()) {
            recyclerView.setHintTextColor(0xcdffffff);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        recyclerView.addItemDecoration(decor);
        adapter = new DatingListAdapter();
        recyclerView.setAdapter(adapter);
        // The page is increased before the request; the load rolls it back if it fails.
        recyclerView.setOnLoaMoreListener(() -> {
            pageIndex++;
            getDataFromServer();
        });

        BackTopView backTopView = contentView.findViewById(R.id.backTopView);
        backTopView.setRecyclerView(recyclerView);
        // Shows the spinner itself because this reload does not start from a pull gesture.
        backTopView.setOnBackTopListener(() -> {
            refreshLayout.setRefreshing(true);
            pageIndex = 1;
            getDataFromServer();
        });

    }

    /**
     * The left column (even positions) gets 12dp on its outer left side and 2dp toward the middle,
     * and the right column gets the mirror image; each card has 12dp on top and nothing below. A
     * NO_POSITION of -1 gives -1 % 2 == -1, so such a view is spaced as a right-column card.
     */
    private RecyclerView.ItemDecoration decor = new RecyclerView.ItemDecoration() {
        int padding_2 = ScreenUtil.dip2px(2);
        int padding_12 = ScreenUtil.dip2px(12);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int i = parent.getChildAdapterPosition(view);
            if (i % 2 == 0) {
                outRect.set(padding_12, padding_12, padding_2, 0);
            } else {
                outRect.set(padding_2, padding_12, padding_12, 0);
            }
        }
    };

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getContext() != null) {
            // After rotation the width changes, so the size is computed again and every item is
            // rebound, which lets onBindViewHolder resize the avatars.
            avatarSize = (OtherUtils.getScreenWidth(getContext()) - OtherUtils.dpToPx(28)) / 2;
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void innerLazyLoad() {
        pageIndex = 1;
        getDataFromServer();
    }

    @Override
    protected void onVisible() {
        // Each time the fragment becomes visible, the spinner is shown and the list is reloaded
        // from page 1.
        refreshLayout.setRefreshing(true);
        pageIndex = 1;
        getDataFromServer();
    }


    /**
     * True while a list request is running; loadingPage keeps the page that request asked for.
     */
    private boolean isLoading = false;
    private int loadingPage = 1;

    private void getDataFromServer() {
        // A refresh or load-more that arrives while a request is running is dropped, not queued,
        // and pageIndex is put back to the page of the running request.
        if (isLoading) {
            // 防重复请求
            pageIndex = loadingPage;
            // Stops the spinner that the dropped refresh had started.
            refreshLayout.setRefreshing(false);
            return;
        }
        isLoading = true;
        // Saved so a request that is dropped later can reset pageIndex to this page.
        loadingPage = pageIndex;
        String url = ApiUtils.getApiUserInfo("dating_list&page=" + pageIndex);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (!MySingleton.showErrorCode(getContext(), response)) {
                    DatingListModel model = JSONUtil.fromJSON(response, DatingListModel.class);
                    // Because later requests are dropped while this one runs, pageIndex still
                    // equals the requested page here; page 1 replaces the list.
                    if (pageIndex == 1) {
                        datas.clear();
                    }
                    LoadMoreRecyclerView.Status status;
                    if (model.dating_list != null) {
                        for (DatingListModel.DatingListBean bean : model.dating_list) {
                            // contains uses the uid-based equals, so a user who also appeared on
                            // an earlier page is not added again.
                            if (!datas.contains(bean)) {
                                datas.add(bean);
                            }
                        }
                        // A page with fewer than 10 entries ends paging; for example 7 entries
                        // gives NO_MORE_DATA. A full page of 10 keeps load-more on, and a later
                        // empty page turns it off.
                        status = model.dating_list.size() < 10
                                ? LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
                                : LoadMoreRecyclerView.Status.STATUS_NORMAL;
                    } else {
                        status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                    }
                    recyclerView.setStatus(status);
                    adapter.notifyDataSetChanged();

                } else {
                    // An error code rolls the page back so the next load-more asks for the same
                    // page again; page 1 never drops below 1.
                    if (pageIndex > 1) {
                        pageIndex -= 1;
                    }
                }
                refreshLayout.setRefreshing(false);
                recyclerView.loadingComplete();
            } catch (Exception e) {
                e.printStackTrace();
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }
                refreshLayout.setRefreshing(false);
                recyclerView.loadingComplete();
            } finally {
                // Clears the flag on every path through the success handler, including when
                // parsing throws.
                isLoading = false;
            }
        }, error -> {
            // Network failures use the same rollback as an error code, then clear the loading
            // state.
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
            isLoading = false;
        });
        // Each attempt has a 5-second timeout and up to 3 retries, and the multiplier of 1.0 keeps
        // the timeout the same for each retry.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0F));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    static class DatingListModel {

        List<DatingListBean> dating_list;

        static class DatingListBean {

            int age;
            public String avatar;
            public String city;
            int gender;
            String nickname;
            String room_cover;
            public String sign;
            String uid;

            /**
             * Two entries count as equal when their uid strings match, which is what the duplicate
             * check in getDataFromServer relies on.
             */
            @Override
            public boolean equals(Object obj) {
                if (obj instanceof DatingListBean) {
                    return this.uid.equals(((DatingListBean) obj).uid);
                }
                return false;
            }
        }
    }


    private class DatingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;

        public DatingListAdapter() {
            this.inflater = LayoutInflater.from(getContext());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DatingListViewHolder(inflater.inflate(R.layout.index_dating_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DatingListViewHolder) {
                DatingListViewHolder dlHolder = (DatingListViewHolder) holder;
                DatingListModel.DatingListBean data = (DatingListModel.DatingListBean) getItemData(position);
                dlHolder.data = data;

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) dlHolder.avatarView.getLayoutParams();
                // Layout params are changed only when avatarSize has changed since the holder was
                // created, such as after rotation.
                if (params.width != avatarSize) {
                    params.width = params.height = avatarSize;
                    dlHolder.avatarView.setLayoutParams(params);
                }

                // The size is set before this check, so an empty cell keeps the same size as the
                // others.
                if (data == null) {
                    return;
                }

                // The card image is the room cover, not the avatar field.
                dlHolder.avatarView.setImageURI(OtherUtils.getFileUrl(data.room_cover));
                dlHolder.genderAgeView.setGenderAge(String.valueOf(data.gender), String.valueOf(data.age));
                dlHolder.nicknameView.setText(data.nickname);
                dlHolder.signView.setText(data.sign);
                dlHolder.city.setText(data.city);


            }
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

        private Object getItemData(int i) {
            return datas.get(i);
        }
    }

    /**
     * Gets the bound holder from the view tag and starts a video chat with that user's uid, marked
     * with CreateInType.MAIN.
     */
    private View.OnClickListener onClickListener = v -> {
        DatingListViewHolder holder = (DatingListViewHolder) v.getTag();
        AVChatController.getInstance().startVideoChat(getActivity(), holder.data.uid, CreateInType.MAIN.getValue(), null);
    };

    public class DatingListViewHolder extends RecyclerView.ViewHolder {

        private DatingListModel.DatingListBean data;
        private SimpleDraweeView avatarView;
        private TextView nicknameView;
        private TextView signView;
        private GenderAgeView genderAgeView;
        private TextView city;

        /**
         * Both the whole card and the avatar carry the click listener and this holder as their
         * tag, so a tap on either one finds the holder's current data.
         */
        DatingListViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(onClickListener);
            itemView.setTag(this);

            avatarView = itemView.findViewById(R.id.avatar);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) avatarView.getLayoutParams();
            params.width = params.height = avatarSize;
            avatarView.setLayoutParams(params);
            avatarView.setOnClickListener(onClickListener);
            avatarView.setTag(this);

            nicknameView = itemView.findViewById(R.id.nickname);
            signView = itemView.findViewById(R.id.sign);

            genderAgeView = itemView.findViewById(R.id.genderAgeView);
            city = itemView.findViewById(R.id.city);
        }
    }

}
