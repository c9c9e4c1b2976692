/*
 * Shows nearby users under a row of server-configured tabs and loads each tab's list page by page
 * from the server. On the first lazy load the tabs come from the "tabs" argument and the picked
 * tab runs onTabChanged, which sets currentType, currentMass and currentStyle and calls
 * refreshData. refreshData either replays the tab's cached list or asks getDataFromServer for page
 * 1. Responses merge into cacheDatas under the tab's type and are copied into datas, which is the
 * list that both the grid adapter (style "2") and the list adapter (style "1") render. A
 * mass-message mode (massViewState 1) turns row taps into picking up to 20 users for a text, photo
 * or video mass send, and the "distance" tab also handles the location permission banner and
 * location start.
 */
package com.pelvonor.chat.modules.index;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.other.LKMessageSend;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.BackTopView;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.customview.GiftEffectView;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.databinding.ItemIndexNearByBinding;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.refactor.im.Message;
import com.pelvonor.chat.model.MenuConfigModel;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.VoiceSign;
import com.pelvonor.chat.modules.avchat.manager.AVChatController;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.index.adapter.NearByTabAdapter;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.massmessaging.MassMessagingDialogFragment;
import com.pelvonor.chat.modules.me.PhotoListActivity;
import com.pelvonor.chat.modules.me.VideoListActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.thridparty.BaiduLoc.LocHelper;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.utils.guide.GuideUtils;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.IGuide;
import com.qw.curtain.lib.ViewGetter;
import com.qw.curtain.lib.shape.CircleShape;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Lazily loaded fragment; it handles clicks on the location-permission button and the three
 * mass-send buttons itself through onClick.
 */
public class IndexNearByFragment2 extends BaseFragment implements View.OnClickListener {

    /**
     * Passed with the location permission request and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE_LOCATE_DISTANCE = 101;
    /**
     * Matched in onActivityResult to open the photo mass-send dialog; the grid's onClickListener2
     * also passes this value when it starts HomepageActivity through the activity.
     */
    private static final int REQUEST_CODE_PHOTO_LIST = 1;
    /**
     * Matched in onActivityResult to open the video mass-send dialog.
     */
    private static final int REQUEST_CODE_VIDEO_LIST = 2;

    private LayoutInflater inflater;
    private Typeface typeface;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private NearByTabAdapter tabLayoutAdapter;
    private GiftEffectView accostGiftEffectView;
    private BackTopView backTopView;

    private TextView massView;
    /**
     * Tab configs copied from the "tabs" argument; the list's order is the order the tabs appear
     * in.
     */
    private List<MenuConfigModel.Children> tabs = new ArrayList<>();
    /**
     * The list both adapters render; it is cleared and refilled from the cacheDatas entry of
     * currentType, so it only ever shows one tab's users.
     */
    private List<NearListModel.NearBean> datas = new ArrayList<>();
    /**
     * Users loaded so far for each tab, keyed by the tab name that is also sent as the server
     * "type"; pages accumulate here and page 1 replaces the contents.
     */
    private Map<String, List<NearListModel.NearBean>> cacheDatas = new HashMap<>();
    /**
     * Next page to request for each type: load-more raises it, refresh and back-to-top set it to
     * 1, and a failed request lowers it again by one.
     */
    private Map<String, Integer> cachePages = new HashMap<>();
    /**
     * Key into both caches and the "type" query value; getDataFromServer compares against it to
     * tell whether a response still belongs to the visible tab.
     */
    private String currentType;
    /**
     * "1" shows the mass-send button for this tab; any other value hides it.
     */
    private String currentMass;
    /**
     * "1" selects the single-column list and "2" the two-column grid in setStyle.
     */
    private String currentStyle;

    /**
     * Side of the square grid cover in pixels, (screen width - 28dp) / 2; for example a 1080px
     * screen at density 3 gives (1080 - 84) / 2 = 498px.
     */
    private int avatarSize;
    /**
     * Permission banner, made visible when the distance tab lacks location permission; the list
     * adapter also reads its visibility to push the first row down.
     */
    private Group groupLocationPermissions;

    private MediaPlayer mediaPlayer;
    /**
     * Id of the voice sign currently prepared or playing; an empty string means nothing is
     * playing.
     */
    private String playingId = "";
    /**
     * Kept across onCreateView calls so the layout is inflated and wired only once and later calls
     * return the same view.
     */
    private View contentView;

    /**
     * Both outcomes refresh the list, so the distance tab loads whether or not a location fix was
     * obtained.
     */
    private LocHelper.LocCallBack locCallBack = new LocHelper.LocCallBack() {
        @Override
        public void locComplete() {
            refreshData();
        }

        @Override
        public void locFailed() {
            refreshData();
        }
    };
    /**
     * Local resource URI of the live animation drawable, played by Fresco with autoplay on rows
     * whose user is in a room.
     */
    private Uri livingAnimationUri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.drawable.tc_zhib0_ing)).build();
    /**
     * Makes innerLazyLoad read the tab arguments and pick a tab only on its first call.
     */
    private boolean isFirstTabChange = true;

    private View favAnim;//收藏动效View

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.inflater = inflater;
        // Loads the font from assets on every onCreateView call, even when the cached view is
        // returned.
        typeface = Typeface.createFromAsset(requireContext().getAssets(), "DINCondensedBold.woff.ttf");
        // Recomputed on each onCreateView call; onConfigurationChanged updates it again after a
        // rotation.
        avatarSize = (OtherUtils.getScreenWidth(requireContext()) - OtherUtils.dpToPx(28)) / 2;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_index_near_by2, container, false);
            initView();
        }
        return contentView;
    }

    /**
     * Shows a dimmed Curtain overlay with a circular cutout, padded by 8dp, around the fav button
     * of the first attached row and a hand hint below it. A tap on the hint's hot area or on the
     * top frame dismisses the overlay, and any Throwable is only printed.
     */
    public void guideFav() {
        try {
            // Needs at least one laid-out child, so calling this before the first page is bound
            // does nothing.
            if (recyclerView != null && recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().getChildCount() > 0) {
                View view = ViewGetter.getFromRecyclerView(recyclerView, 0);
                if (view != null) {
                    View favView = view.findViewById(R.id.fav);
                    // If the first row's layout has no fav view, the guide is skipped.
                    if (favView == null) {
                        return;
                    }
                    new Curtain(this)
                            .setCurtainColor(ContextCompat.getColor(getActivity(), R.color.black80))
                            .withShape(favView, new CircleShape())
                            .withPadding(favView, OtherUtils.dpToPx(8))
                            .setTopView(R.layout.layout_guide_hand)
                            .setCallBack(new Curtain.CallBack() {
                                @Override
                                public void onShow(@NotNull IGuide iGuide) {
                                    View ivHand = iGuide.findViewByIdInTopView(R.id.ivHand);
                                    View vHot = iGuide.findViewByIdInTopView(R.id.vHot);
                                    GuideUtils.INSTANCE.bottomCenter(favView, ivHand, OtherUtils.dpToPx(4));
                                    // The callback type expects a return value, so the lambda
                                    // returns null after dismissing.
                                    GuideUtils.INSTANCE.coverGuide(favView, vHot, () -> {
                                        iGuide.dismissGuide();
                                        return null;
                                    });
                                    iGuide.findViewByIdInTopView(R.id.flTop).setOnClickListener(v -> {
                                        iGuide.dismissGuide();
                                    });
                                }

                                @Override
                                public void onDismiss(@NotNull IGuide iGuide) {

                                }
                            })
                            .show();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Same guide as guideFav, but the cutout covers the whole first row and the hand sits 20dp
     * below its centre; unlike guideFav nothing here is wrapped in a try block.
     */
    public void guideDetail() {
        if (recyclerView != null && recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().getChildCount() > 0) {
            View view = ViewGetter.getFromRecyclerView(recyclerView, 0);
            if (view != null) {
                new Curtain(this)
                        .with(view)
                        .setCurtainColor(ContextCompat.getColor(getActivity(), R.color.black80))
                        .setTopView(R.layout.layout_guide_hand)
                        .setCallBack(new Curtain.CallBack() {
                            @Override
                            public void onShow(@NotNull IGuide iGuide) {
                                View ivHand = iGuide.findViewByIdInTopView(R.id.ivHand);
                                View vHot = iGuide.findViewByIdInTopView(R.id.vHot);
                                GuideUtils.INSTANCE.bottomCenter(view, ivHand, OtherUtils.dpToPx(20));
                                GuideUtils.INSTANCE.coverGuide(view, vHot, () -> {
                                    iGuide.dismissGuide();
                                    return null;
                                });
                                iGuide.findViewByIdInTopView(R.id.flTop).setOnClickListener(v -> {
                                    iGuide.dismissGuide();
                                });
                            }

                            @Override
                            public void onDismiss(@NotNull IGuide iGuide) {

                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Finds the views and attaches the listeners and decorations; it runs once because
     * onCreateView only calls it when the view is first inflated.
     */
    private void initView() {
        RecyclerView tabLayout = (RecyclerView) contentView.findViewById(R.id.tabLayout);
        // Puts 5dp on both sides of every tab and widens the outer edges to 12dp: with three tabs,
        // position 0 gets (12,0,5,0) and position 2 gets (5,0,12,0), while a single tab gets 12dp
        // on both sides.
        tabLayout.addItemDecoration(new RecyclerView.ItemDecoration() {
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
                // requireNonNull throws if no adapter is attached, so offsets are only computed
                // once the tab list has an adapter.
                if (position == Objects.requireNonNull(parent.getAdapter()).getItemCount() - 1) {
                    outRect.right = firstLastPadding;
                }
            }
        });
        //左右滚动
        tabLayout.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(-177060, -22208, -16711681, -16776961);
        // 下拉刷新监听
        refreshLayout.setOnRefreshListener(() -> {
            cachePages.put(currentType, 1);
            resetMassView();
            getDataFromServer(currentType);
        });
        recyclerView = (LoadMoreRecyclerView) contentView.findViewById(R.id.recyclerView);
        // 滚动监听加载更多
        recyclerView.setOnLoaMoreListener(() -> {
            Integer currentPage = cachePages.get(currentType);
            if (currentPage == null) {
                currentPage = 1;
            }
            List<NearListModel.NearBean> list = cacheDatas.get(currentType);
            if (list != null && !list.isEmpty()) {
                cachePages.put(currentType, currentPage + 1);
            }
            getDataFromServer(currentType);
        });

        massView = (TextView) contentView.findViewById(R.id.mass);
        massView.setOnClickListener(v -> {
            clickMassView();
        });
        backTopView = (BackTopView) contentView.findViewById(R.id.backTopView);
        backTopView.setRecyclerView(recyclerView);
        // Same restart as pull-to-refresh, but the spinner is switched on here because no swipe
        // gesture started it.
        backTopView.setOnBackTopListener(() -> {
            refreshLayout.setRefreshing(true);
            cachePages.put(currentType, 1);
            resetMassView();
            getDataFromServer(currentType);
        });
        // Mass-send panel; setChatNum shows it only while at least one user is selected.
        massLayout = contentView.findViewById(R.id.massLayout);
        contentView.findViewById(R.id.sendText).setOnClickListener(this);
        contentView.findViewById(R.id.sendPhoto).setOnClickListener(this);
        contentView.findViewById(R.id.sendVideo).setOnClickListener(this);
        contentView.findViewById(R.id.tv_btn_location_permissions).setOnClickListener(this);

        favAnim = contentView.findViewById(R.id.favAnim);

        groupLocationPermissions = (Group) contentView.findViewById(R.id.group_location_permissions);
        accostGiftEffectView = (GiftEffectView) contentView.findViewById(R.id.accostGiftEffectView);
    }

    /**
     * Recomputes the cover size for the new screen width and rebinds all rows, so grid cells
     * resize through the width check in onBindViewHolder.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getContext() != null) {
            avatarSize = (OtherUtils.getScreenWidth(getContext()) - OtherUtils.dpToPx(28)) / 2;
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Clears tabs and cacheDatas on every call, but reads the arguments and selects a tab only on
     * the first call.
     */
    @Override
    protected void innerLazyLoad() {
        tabs.clear();
        cacheDatas.clear();
        Bundle bundle = getArguments();
        if (isFirstTabChange) {
            isFirstTabChange = false;
            if (bundle != null) {
                List<MenuConfigModel.Children> tabsTemp = (List<MenuConfigModel.Children>) bundle.getSerializable("tabs");
                if (tabsTemp != null) {
                    tabs.addAll(tabsTemp);
                    // The last tab whose pick is "1" wins, and tab 0 is the default; for tabs [a,
                    // b(pick "1"), c(pick "1")] c is selected. At least one tab is needed, because
                    // get(pickIndex) throws on an empty list.
                    int pickIndex = 0;
                    for (int i = 0; i < tabs.size(); ++i) {
                        MenuConfigModel.Children data = tabs.get(i);
                        if (TextUtils.equals(data.getPick(), "1")) {// 设置默认选中
                            pickIndex = i;
                        }
                        // Seeds an empty list and page 1 for every tab, so the first refreshData
                        // for any tab finds nothing cached and fetches from the server.
                        cacheDatas.put(data.getName(), new ArrayList<>());
                        cachePages.put(data.getName(), 1);
                    }
                    MenuConfigModel.Children data = tabs.get(pickIndex);
                    tabLayoutAdapter.setCurrentType(data.getName());
                    tabLayoutAdapter.notifyDataSetChanged();
                    onTabChanged(data.getName(), data.getMass(), data.getStyle());
                }
            }
        }
    }

    /**
     * The request counts as granted unless some entry is PERMISSION_DENIED, so an empty
     * grantResults array counts as granted. On grant the banner hides, row 0 is rebound to drop
     * its extra top margin, and location starts, whose callback refreshes the list; on denial the
     * list loads without location.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE_LOCATE_DISTANCE) {
            boolean allPermission = true;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    allPermission = false;
                }
            }
            if (allPermission) {
                groupLocationPermissions.setVisibility(View.GONE);
                if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                    recyclerView.getAdapter().notifyItemChanged(0);
                }
                MyApplication.locHelper.start(locCallBack);
            } else {
                refreshData();
            }
        }
    }


    /**
     * For the distance tab refreshData runs here at once and again from locCallBack once location
     * finishes.
     */
    private void onTabChanged(String type, String mass, String style) {
        this.currentType = type;
        this.currentMass = mass;
        this.currentStyle = style;
        if (TextUtils.equals("distance", type)) {
            distanceType();
        }
        refreshData();
    }

    /**
     * From API 23 on, both coarse and fine location must already be granted to start location;
     * otherwise only the banner is shown. Below API 23 permissions are granted at install time, so
     * location starts directly.
     */
    private void distanceType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(MyApplication.applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && PermissionChecker.checkSelfPermission(MyApplication.applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                MyApplication.locHelper.start(locCallBack);
                groupLocationPermissions.setVisibility(View.GONE);
            } else {
                groupLocationPermissions.setVisibility(View.VISIBLE);
            }
        } else {
            MyApplication.locHelper.start(locCallBack);
            groupLocationPermissions.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the load-more state, the back-to-top view, the mass button and the mass mode. With
     * nothing cached it clears the list and fetches page 1; otherwise it shows the cached list.
     * The follow-up work is posted to the current thread's looper, so setStyle and the rebind run
     * after this call returns.
     */
    private void refreshData() {
        recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
        backTopView.reset();
        massView.setVisibility(TextUtils.equals("1", currentMass) ? View.VISIBLE : View.GONE);
        resetMassView();
        List<NearListModel.NearBean> list = cacheDatas.get(currentType);
        // A tab with no cached users starts over at page 1.
        if (list == null || list.size() == 0) {
            cachePages.put(currentType, 1);
            datas.clear();

            new Handler().post(() -> {
                setStyle(currentStyle);
                Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                refreshLayout.setRefreshing(true);
                recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
                getDataFromServer(currentType);
            });
        } else {
            datas.clear();
            new Handler().post(() -> {
                setStyle(currentStyle);

                datas.addAll(list);
                // Fewer than 10 cached users mark the end of the data; for example 7 gives
                // STATUS_NO_MORE_DATA and 25 gives STATUS_NORMAL, so load-more stays enabled.
                if (datas.size() == 0) {
                    recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                } else if (datas.size() < 10) {
                    recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                } else {
                    recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL);
                }
                Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                // Replaying a cached list starts again at the top.
                recyclerView.smoothScrollToPosition(0);
            });
        }
    }

    /**
     * Grid spacing: even positions (left column) get 12dp outside and 2dp inside, odd positions
     * the reverse, with 12dp on top. Across a row that is 12 + 2 + 2 + 12 = 28dp, the same 28dp
     * that avatarSize subtracts before halving, so two covers fill the width.
     */
    private final RecyclerView.ItemDecoration decor = new RecyclerView.ItemDecoration() {
        int padding_2 = ScreenUtil.dip2px(2);
        int padding_12 = ScreenUtil.dip2px(12);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            if (position % 2 == 0) {
                outRect.set(padding_12, padding_12, padding_2, 0);
            } else {
                outRect.set(padding_2, padding_12, padding_12, 0);
            }
        }
    };


    /**
     * "1" builds a vertical list with NearListAdapter3 and no grid spacing; "2" builds a
     * two-column grid with NearListAdapter2 and decor. Any other value leaves the current layout
     * and adapter as they are, and no adapter exists before the first valid style, which the
     * requireNonNull calls in refreshData depend on.
     */
    private void setStyle(String style) {
        if (TextUtils.equals("1", style)) {
            // Passing null drops the pooled holders, so views made by the other adapter type are
            // not reused by the new one.
            recyclerView.setRecycledViewPool(null);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.removeItemDecoration(decor);
            recyclerView.setAdapter(new NearListAdapter3());
        } else if (TextUtils.equals("2", style)) {
            recyclerView.setRecycledViewPool(null);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            // Removing before adding keeps decor from being applied twice when the grid is chosen
            // again.
            recyclerView.removeItemDecoration(decor);
            recyclerView.addItemDecoration(decor);
            recyclerView.setAdapter(new NearListAdapter2());
        }
    }

    /**
     * Requests one page of users for the given type, using the page stored in cachePages or 1 if
     * none is stored. The parameter shadows the field, so the response handler can compare the
     * requested type with this.currentType.
     */
    private void getDataFromServer(String currentType) {
        Integer currentPage = cachePages.get(currentType);
        int page = currentPage == null ? 1 : currentPage;
        String url = ApiUtils.getApiUserInfo("near&page=" + page + "&type=" + currentType);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            // The response is merged only when showErrorCode returns false; otherwise it is
            // handled like a failed request.
            if (!MySingleton.showErrorCode(getContext(), response)) {
                List<NearListModel.NearBean> list = cacheDatas.get(currentType);
                if (list == null) {
                    list = new ArrayList<>();
                    cacheDatas.put(currentType, list);
                }
                NearListModel model = JSONUtil.fromJSON(response, NearListModel.class);
                if (model.near != null) {
                    // Page 1 replaces the cached list, while later pages append to it.
                    if (page == 1) {
                        list.clear();
                    }
                    boolean hasNewData = false;
                    for (NearListModel.NearBean user : model.near) {
                        // The logged-in user is left out of their own nearby list.
                        if (TextUtils.equals(user.uid, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                            continue;
                        }
                        // contains uses NearBean.equals, which compares uid only, so a user
                        // repeated across pages is kept once.
                        if (!list.contains(user)) {
                            list.add(user);
                            hasNewData = true;
                        }
                    }
                    // When a page adds nobody, the list is scrolled up by 52dp.
                    if (!hasNewData) {
                        recyclerView.smoothScrollBy(0, -OtherUtils.dpToPx(52));
                    }
                }
                // An empty "near" array ends paging. A missing array falls through to the size
                // check on the cached list, where fewer than 10 users also ends paging.
                if (model.near != null && model.near.size() == 0) {
                    recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                } else {
                    if (list.size() < 10) {
                        recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                    } else {
                        recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL);
                    }
                }
                // A late response for a tab the user has already left only updates that tab's
                // cache, not the visible list.
                if (currentType.equals(this.currentType)) {
                    datas.clear();
                    datas.addAll(list);
                    Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                }
            } else {
                // Lowers the page again so the next load-more retries the failed page; for
                // example, after a failed request for page 3 the stored page goes back to 2, and
                // the next load-more asks for 3 again.
                if (page > 1) {
                    cachePages.put(currentType, page - 1);
                }
                recyclerView.smoothScrollBy(0, -OtherUtils.dpToPx(52));
            }
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        }, error -> {
            if (page > 1) {
                cachePages.put(currentType, page - 1);
            }
            recyclerView.smoothScrollBy(0, -OtherUtils.dpToPx(52));
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        });
        // 5000 ms timeout, up to 3 retries, and a backoff multiplier of 1, so every attempt gets
        // the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Toggles voice-sign playback for one user. Tapping the playing id stops it, and any other id
     * stops the current clip and prepares the new one. The view's tag tracks the state (1
     * preparing, 2 playing, null idle), and the adapter is rebound after each change.
     */
    private void playOrStopVoiceSign(String id, VoiceSign voiceSign, View view) {
        if (!"".equals(playingId)) {
            stopMediaPlayer();
            if (playingId.equals(id)) {
                playingId = "";
                view.setTag(null);
                Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                return;
            }
        }
        playingId = id;
        mediaPlayer = new MediaPlayer();
        boolean error = false;
        try {
            mediaPlayer.setDataSource(requireContext(), Uri.parse(((voiceSign.path.startsWith("file://")) ? voiceSign.path : (ApiUtils.getFileDomain() + voiceSign.path))), null);
        } catch (Exception e) {
            error = true;
        }
        if (error) {
            stopMediaPlayer();
            playingId = "";
            view.setTag(null);
            Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
            ToastUtils.getInstance().showToast(getContext(), "网络错误，播放失败");
            return;
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stopMediaPlayer();
            playingId = "";
            view.setTag(null);
            Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
            ToastUtils.getInstance().showToast(getContext(), "网络错误，播放失败");
            return true;
        });
        mediaPlayer.setOnPreparedListener(mp -> {
            mediaPlayer.start();
            view.setTag(2);
            Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            stopMediaPlayer();
            playingId = "";
            view.setTag(null);
            Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
        });
        try {
            // Preparation runs in the background; the prepared listener later starts playback and
            // sets the tag to 2.
            mediaPlayer.prepareAsync();
            view.setTag(1);
            Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
        } catch (Exception e) {
            stopMediaPlayer();
            playingId = "";
            view.setTag(null);
            Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
            ToastUtils.getInstance().showToast(getContext(), "网络错误，播放失败");
        }
    }

    /**
     * stop throws IllegalStateException when the player was never prepared; catching it lets
     * release still run. Setting the field to null makes further calls do nothing.
     */
    private void stopMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The location button works in any state; every other button needs at least one selected
        // user.
        if (v.getId() == R.id.tv_btn_location_permissions) {
            openLocationPermissions();
        } else {
            if (selectedItems.isEmpty()) {
                ToastUtils.getInstance().showToast("没有选择要群发的人");
                return;
            }

            switch (v.getId()) {
                case R.id.sendText:
                    // Text mass send: type 0 with the comma-separated uids and the selected users;
                    // massRefreshData runs after the dialog's callback.
                    MassMessagingDialogFragment fragment = new MassMessagingDialogFragment();
                    fragment.setType(0);
                    fragment.setUids(getSelectedUidString());
                    fragment.setList(selectedItems);
                    fragment.setCreateIn(MessageSendCreateIn.CITY_GROUP.getValue());
                    fragment.setCallBack(this::massRefreshData);
                    fragment.show(getParentFragmentManager(), "MassMessagingDialogFragment");
                    break;
                case R.id.sendPhoto:
                    // Photo and video sends first open a picker in "select" mode; the choice
                    // arrives in onActivityResult under the matching request code.
                    Intent intent = new Intent(getActivity(), PhotoListActivity.class);
                    intent.putExtra("type", "select");
                    intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                    startActivityForResult(intent, REQUEST_CODE_PHOTO_LIST);
                    break;
                case R.id.sendVideo:

                    Intent intent2 = new Intent(getActivity(), VideoListActivity.class);
                    intent2.putExtra("type", "select");
                    intent2.putExtra("uid", PreferenceManager.getInstance().getUserId());
                    startActivityForResult(intent2, REQUEST_CODE_VIDEO_LIST);
                    break;
            }
        }
    }

    /**
     * Asks for confirmation first, then requests both location permissions with the code that
     * onRequestPermissionsResult checks.
     */
    private void openLocationPermissions() {
        PopConfirmView.getInstance()
                .setTitle("权限不足")
                .setText("查看同城的人需要你的位置，请同意授权")
                .setYesText("授权")
                .setYesClickListener(v -> {
                    if (getActivity() != null) {
                        ActivityCompat
                                .requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE_LOCATE_DISTANCE);
                    }
                })
                .show(getActivity());
    }


    // 群发开始
    private View massLayout;
    /**
     * 0 is normal browsing and 1 is picking users for a mass send; the list adapter swaps the fav
     * icon for a checkbox in state 1.
     */
    private int massViewState = 0;
    /**
     * Users picked for the mass send, capped at 20 by the row click handler and emptied by
     * resetMassView.
     */
    private ArrayList<User> selectedItems = new ArrayList<>();

    /**
     * Entering mass mode hides the main screen's new-user task and shows the selection count;
     * leaving restores the plain label and hides the panel but keeps selectedItems. Every row is
     * then rebound to switch between fav icon and checkbox.
     */
    private void clickMassView() {
        if (massViewState == 0) {
            massViewState = 1;
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).hideNewUserTask();
            }
            setChatNum();
        } else if (massViewState == 1) {
            massViewState = 0;
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showNewUserTask();
            }
            massView.setTextColor(getResources().getColor(R.color.compatibility_xxd_text_color_black_70_white));
            massView.setText("群发");
            massLayout.setVisibility(View.GONE);
        }
        Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * While mass mode is on, the new-user task is hidden only while this fragment is visible and
     * shown again when it is hidden.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (massViewState == 1) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).hideNewUserTask();
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (massViewState == 1) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showNewUserTask();
            }
        }
    }

    /**
     * Leaves mass mode and empties the selection. It runs on every refresh, tab change,
     * back-to-top and mass send, and it may run before setStyle has set an adapter, hence the null
     * check.
     */
    private void resetMassView() {
        massViewState = 0;
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showNewUserTask();
        }
        selectedItems.clear();
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        massView.setTextColor(getResources().getColor(R.color.compatibility_xxd_text_color_black_70_white));
        massView.setText("群发");
        massLayout.setVisibility(View.GONE);
    }

    /**
     * Joins the selected uids with commas and no trailing comma; for example uids 5, 9 and 12 give
     * "5,9,12", and no selection gives "".
     */
    private String getSelectedUidString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < selectedItems.size(); ++i) {
            User chatUser = selectedItems.get(i);
            stringBuilder.append(chatUser.getUid()).append((i + 1) == selectedItems.size() ? "" : ",");
        }
        return stringBuilder.toString();
    }

    /**
     * Linear scan by uid, which stays small because the selection holds at most 20 users.
     */
    private boolean isSelected(int uid) {
        for (int i = 0; i < selectedItems.size(); ++i) {
            if (selectedItems.get(i).getUid() == uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first entry with this uid, then refreshes the count label and the panel.
     */
    private void removeSelected(int uid) {
        for (int i = 0; i < selectedItems.size(); ++i) {
            if (selectedItems.get(i).getUid() == uid) {
                selectedItems.remove(i);
                break;
            }
        }
        setChatNum();
    }

    /**
     * uid must be numeric, because parseInt throws NumberFormatException otherwise; only uid,
     * avatar and nickname are copied into the new User.
     */
    private void addSelected(NearListModel.NearBean model) {
        User content = new User();
        content.setUid(Integer.parseInt(model.uid));
        content.setAvatar(model.avatar);
        content.setNickname(model.nickname);
        selectedItems.add(content);
        setChatNum();
    }

    /**
     * For example 3 selected users give the label with "(3)" in pink and a visible panel, while 0
     * gives "(0)" in the normal color and hides the panel; the null checks allow calls before the
     * views are bound.
     */
    private void setChatNum() {
        int chatNumberCount = selectedItems.size();
        if (massView != null) {
            if (chatNumberCount > 0) {
                massView.setText("群发" + "(" + chatNumberCount + ")");
                massView.setTextColor(getResources().getColor(R.color.pink_1));
            } else {
                massView.setText("群发" + "(0)");
                massView.setTextColor(getResources().getColor(R.color.compatibility_xxd_text_color_black_70_white));
            }
        }
        if (massLayout != null) {
            massLayout.setVisibility(chatNumberCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Both pickers must return RESULT_OK, an "ids" int array and a "pic" string, or nothing
     * happens. Only the first id is sent, so the array needs at least one element; dialog type 1
     * is photo and type 2 is video.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_PHOTO_LIST:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        int[] photoIds = data.getIntArrayExtra("ids");
                        String thumbUri = data.getStringExtra("pic");
                        if (thumbUri == null || photoIds == null) {
                            return;
                        }
                        MassMessagingDialogFragment fragment = new MassMessagingDialogFragment();
                        fragment.setType(1);
                        fragment.setUids(getSelectedUidString());
                        fragment.setList(selectedItems);
                        fragment.setPic(thumbUri);
                        fragment.setPhoto_id(photoIds[0]);
                        fragment.setCallBack(this::massRefreshData);
                        fragment.show(getParentFragmentManager(), "MassMessagingDialogFragment");
                    }
                }
                break;
            case REQUEST_CODE_VIDEO_LIST:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        int[] videoIds = data.getIntArrayExtra("ids");
                        String thumbUri = data.getStringExtra("pic");

                        if (thumbUri == null || videoIds == null) {
                            return;
                        }
                        MassMessagingDialogFragment fragment = new MassMessagingDialogFragment();
                        fragment.setType(2);
                        fragment.setUids(getSelectedUidString());
                        fragment.setList(selectedItems);
                        fragment.setPic(thumbUri);
                        fragment.setVideo_id(videoIds[0]);
                        fragment.setCallBack(this::massRefreshData);
                        fragment.show(getParentFragmentManager(), "MassMessagingDialogFragment");
                    }
                }
                break;
        }
    }

    /**
     * Runs when a mass-send dialog calls back: it reloads the current tab from page 1 with the
     * spinner on and leaves mass mode.
     */
    private void massRefreshData() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        cachePages.put(currentType, 1);
        resetMassView();
        getDataFromServer(currentType);
    }

    // 群发结束

    private class NearListViewHolder2 extends RecyclerView.ViewHolder {
        /**
         * Grid cell views; data is set on each bind so the shared click listener can read the user
         * behind the tapped view.
         */
        private SimpleDraweeView coverView;
        private GenderAgeView genderAgeView;
        private ImageView levelView;
        private ImageView tipView;
        private TextView distanceView;
        private TextView timeView;
        private TextView nicknameView;
        private TextView signView;
        private ImageView btnView;
        private NearListModel.NearBean data;

        /**
         * The cell, cover and action button are all tagged with this holder, which
         * onClickListener2 reads back through getTag; the cover starts as an avatarSize square.
         */
        NearListViewHolder2(View itemView) {
            super(itemView);
            itemView.setOnClickListener(onClickListener2);
            itemView.setTag(this);
            coverView = (SimpleDraweeView) itemView.findViewById(R.id.cover);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
            layoutParams.width = avatarSize;
            layoutParams.height = avatarSize;
            coverView.setLayoutParams(layoutParams);
            coverView.setOnClickListener(onClickListener2);
            coverView.setTag(this);
            tipView = (ImageView) itemView.findViewById(R.id.tip);
            distanceView = (TextView) itemView.findViewById(R.id.distance);
            genderAgeView = (GenderAgeView) itemView.findViewById(R.id.genderAgeView);
            levelView = (ImageView) itemView.findViewById(R.id.level);
            timeView = (TextView) itemView.findViewById(R.id.time);
            nicknameView = (TextView) itemView.findViewById(R.id.nickname);
            signView = (TextView) itemView.findViewById(R.id.sign);
            btnView = (ImageView) itemView.findViewById(R.id.btn);
            btnView.setOnClickListener(onClickListener2);
            btnView.setTag(this);
        }
    }

    /**
     * For the action button it follows user_state_tip_button.action: "room" passes the covers to
     * RoomController and opens the voice room for the button's uid, and "chat_video" starts a
     * video call, ending speed dating first when SpeedDatingState is not 0. Other actions do
     * nothing. Taps on the cell or cover open the user's homepage with the uid parsed as an int,
     * and the activity receives the result.
     */
    private View.OnClickListener onClickListener2 = v -> {
        NearListViewHolder2 holder = (NearListViewHolder2) v.getTag();
        if (v.getId() == R.id.btn) {
            NearListModel.NearBean.UserStateTipButton button = holder.data.user_state_tip_button;
            switch (button.action) {
                case "room":
                    RoomController.getInstance().setRoom_cover(holder.data.room_cover);
                    RoomController.getInstance().setRoom_enter_cover(holder.data.room_enter_cover);
                    RoomController.getInstance().startVoiceRoom(getContext(), button.uid);
                    break;
                case "chat_video":
                    if (MyApplication.SpeedDatingState == 0) {
                        AVChatController.getInstance().startVideoChat(getActivity(), button.uid, CreateInType.AVCHAT.getValue(), null);
                    } else {
                        SpeedDatingConstants.endDating(getActivity(), () -> AVChatController.getInstance()
                                .startVideoChat(getActivity(), button.uid, CreateInType.AVCHAT.getValue(), null));
                    }
                    break;
            }
        } else {
            requireActivity().startActivityForResult(new Intent(getActivity(), HomepageActivity.class)
                    .putExtra("uid", Integer.parseInt(holder.data.uid))
                    .putExtra("avatar", holder.data.avatar)
                    .putExtra("nickname", holder.data.nickname), REQUEST_CODE_PHOTO_LIST);
        }
    };

    /**
     * Grid adapter for style "2", bound to datas.
     */
    private class NearListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NearListViewHolder2(inflater.inflate(R.layout.index_near_by_list_item2, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NearListViewHolder2) {
                NearListViewHolder2 holderReal = (NearListViewHolder2) holder;
                NearListModel.NearBean data = datas.get(position);
                holderReal.data = data;
                NearListModel.NearBean.UserStateTipButton button = data.user_state_tip_button;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holderReal.coverView.getLayoutParams();
                // Rows made before a size change are resized here; the width check skips the
                // layout call when nothing changed.
                if (layoutParams.width != avatarSize) {
                    layoutParams.width = avatarSize;
                    layoutParams.height = avatarSize;
                    holderReal.coverView.setLayoutParams(layoutParams);
                }
                // The grid cover shows room_cover, not the avatar.
                holderReal.coverView.setImageURI(OtherUtils.getFileUrl(data.room_cover));
                // An empty distance_text falls back to the city.
                holderReal.distanceView.setText((TextUtils.isEmpty(data.distance_text) ? data.city : data.distance_text));
                holderReal.genderAgeView.setGenderAge(String.valueOf(data.gender), String.valueOf(data.age), 1);
                // The level index is capped at the last icon; for example with 10 icons, level 15
                // uses index 9.
                holderReal.levelView.setImageResource(ImageRes.imageLiveLevelRes[Math.min(data.live_level, ImageRes.imageLiveLevelRes.length - 1)]);
                holderReal.timeView.setText(data.last_online_at_text);
                holderReal.nicknameView.setText(data.nickname);
                holderReal.signView.setText(data.sign);
                // States "1" to "5" pick the tip and button images; any other state leaves the
                // images a recycled holder already had.
                switch (button.state) {
                    case "1":
                        holderReal.tipView.setImageResource(R.drawable.zhibo_ing);
                        holderReal.btnView.setImageResource(R.drawable.jinru_zb);
                        break;
                    case "2":
                        holderReal.tipView.setImageResource(R.drawable.fangjian_ing);
                        holderReal.btnView.setImageResource(R.drawable.jinru_fj);
                        break;
                    case "3":
                        holderReal.tipView.setImageResource(R.drawable.dengnilailiao);
                        holderReal.btnView.setImageResource(R.drawable.heta_sl);
                        break;
                    case "4":
                        holderReal.tipView.setImageResource(R.drawable.zhengzaiganlai);
                        holderReal.btnView.setImageResource(R.drawable.heta_sl);
                        break;
                    case "5":
                        holderReal.tipView.setImageResource(R.drawable.dengdaijietong);
                        holderReal.btnView.setImageResource(R.drawable.shipin_hj);
                        break;
                }
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    /**
     * List row holder; one click handler is shared by the row, the online tag and the fav area,
     * and each view is tagged with this holder so the handler can read model.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public ItemIndexNearByBinding binding;
        public NearListModel.NearBean model;

        ViewHolder(@NonNull ItemIndexNearByBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            itemView.setTag(this);
            View.OnClickListener click = v -> {
                ViewHolder holder = (ViewHolder) v.getTag();
                NearListModel.NearBean model = holder.model;
                // In mass mode a tap toggles selection and sets the checkbox directly without a
                // rebind; the fast-double-click guard only applies outside mass mode.
                if (massViewState == 1) {
                    if (isSelected(Integer.parseInt(model.uid))) {
                        itemBinding.cbMassMessage.setChecked(false);
                        removeSelected(Integer.parseInt(model.uid));
                    } else {
                        // With 20 users already selected, the 21st tap only shows a toast.
                        if (selectedItems.size() >= 20) {
                            ToastUtils.getInstance().showToast(getActivity(), "一次最多可以选20个");
                        } else {
                            itemBinding.cbMassMessage.setChecked(true);
                            addSelected(model);
                        }
                    }
                } else {
                    if (OtherUtils.isFastDoubleClick()) {
                        return;
                    }
                    if (v.getId() == itemBinding.llFav.getId()) {
                        // "0" means this user has not been greeted yet: the fav icon hides,
                        // favAnim flies up from its spot, and a greeting is sent; otherwise the
                        // tap opens the chat.
                        if (TextUtils.equals(model.is_accost_city, "0")) {
                            itemBinding.fav.setVisibility(View.GONE);
                            // Resetting the translation first makes getLocationInWindow report
                            // favAnim's resting position; for example fav at window y 900 and
                            // favAnim at 300 give a translationY of 600, which puts the animation
                            // on top of the icon.
                            favAnim.setTranslationY(0);
                            int[] favPosition = new int[2];
                            itemBinding.fav.getLocationInWindow(favPosition);
                            favAnim.setX(favPosition[0]);
                            int[] favAnimPosition = new int[2];
                            favAnim.getLocationInWindow(favAnimPosition);

                            int offsetY = favPosition[1] - favAnimPosition[1];
                            favAnim.setTranslationY(offsetY);
                            favAnim.setVisibility(View.VISIBLE);
                            Animation favAnimAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fav_up);
                            favAnim.setAnimation(favAnimAnimation);
                            favAnim.getAnimation()
                                    .setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            favAnim.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                    });
                            favAnim.getAnimation().start();

                            // getAdapterPosition indexes datas, which cityHitOn reads and updates.
                            cityHitOn(model.accost_msg_content, getAdapterPosition());
                        } else {
                            ChatActivity.toChat(getActivity(), model.uid, model.nickname, model.avatar);
                        }
                    } else if (v.getId() == itemBinding.onlineLayout.getId()) {
                        // Only a non-empty in_room other than "0" opens a room; the live covers
                        // are passed on only when is_in_live is "1".
                        if (!TextUtils.isEmpty(model.in_room) && !TextUtils.equals(model.in_room, "0")) {
                            if (TextUtils.equals("1", model.is_in_live)) {
                                RoomController.getInstance().setRoom_cover(model.room_cover);
                                RoomController.getInstance().setRoom_enter_cover(model.room_enter_cover);
                            }
                            RoomController.getInstance().startVoiceRoom(getContext(), model.in_room);
                        }
                    } else {
                        // Here the uid is passed as the raw string, while the grid passes it as an
                        // int.
                        startActivity(new Intent(getActivity(), HomepageActivity.class)
                                .putExtra("uid", model.uid));
                    }
                }
            };
            itemBinding.getRoot().setOnClickListener(click);

            itemBinding.onlineLayout.setTag(this);
            itemBinding.onlineLayout.setOnClickListener(click);

            itemBinding.llFav.setTag(this);
            itemBinding.llFav.setOnClickListener(click);
        }
    }

    /**
     * List adapter for style "1", bound to datas; it also draws the mass-selection checkboxes.
     */
    private class NearListAdapter3 extends RecyclerView.Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemIndexNearByBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.binding.getRoot().getLayoutParams();
            // 显示定位权限提示时，给第一项增加顶部间距
            if (position == 0 && groupLocationPermissions.getVisibility() == View.VISIBLE) {
                layoutParams.topMargin = OtherUtils.dpToPx(35);
            } else {
                // Recycled holders can carry the 35dp margin from position 0, so every other
                // position sets it back to 0.
                layoutParams.topMargin = 0;
            }
            holder.binding.getRoot().setLayoutParams(layoutParams);
            NearListModel.NearBean model = datas.get(position);
            holder.model = model;
            ImageLoader.displayImage(holder.binding.avatar, OtherUtils.getFileUrl(model.avatar), holder.binding.avatar);
            holder.binding.nickname.setText(model.nickname);
            holder.binding.genderAgeView.setGenderAge(String.valueOf(model.gender), String.valueOf(model.age));
            // Each optional tag is hidden when its text is empty; the constellation is also hidden
            // for the value "秘密".
            if (TextUtils.isEmpty(model.city)) {
                holder.binding.city.setVisibility(View.GONE);
            } else {
                holder.binding.city.setVisibility(View.VISIBLE);
            }
            holder.binding.city.setText(model.city);
            if (TextUtils.isEmpty(model.job)) {
                holder.binding.job.setVisibility(View.GONE);
            } else {
                holder.binding.job.setVisibility(View.VISIBLE);
            }
            holder.binding.job.setText(model.job);
            if (TextUtils.isEmpty(model.constellation)) {
                holder.binding.constellation.setVisibility(View.GONE);
            } else if (TextUtils.equals("秘密", model.constellation)) {
                holder.binding.constellation.setVisibility(View.GONE);
            } else {
                holder.binding.constellation.setVisibility(View.VISIBLE);
            }
            holder.binding.constellation.setText(model.constellation);
            if (TextUtils.isEmpty(model.distance_text)) {
                holder.binding.location.setVisibility(View.GONE);
            } else {
                holder.binding.location.setVisibility(View.VISIBLE);
            }
            holder.binding.location.setText(model.distance_text);
            if (TextUtils.equals("1", model.is_online)) {
                holder.binding.dot.setVisibility(View.VISIBLE);
            } else {
                holder.binding.dot.setVisibility(View.GONE);
            }
            // Without last-online text the whole status tag is hidden, even when the user is in a
            // room.
            holder.binding.onlineLayout.setVisibility(TextUtils.isEmpty(model.last_online_at_text) ? View.GONE : View.VISIBLE);
            // Users in a room get the living style, an arrow icon and the animated badge;
            // setOldController lets Fresco reuse the holder's previous controller.
            if (!TextUtils.isEmpty(model.in_room) && !TextUtils.equals(model.in_room, "0")) {
                holder.binding.onlineLayout.setBackgroundResource(R.drawable.shape_index_near_by_tag_bg_living);
                holder.binding.online.setTextColor(
                        ResourcesCompat.getColor(getResources(), R.color.index_near_by_fragment_item_tag_text_color_living, null));
                holder.binding.online.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_home_tc_zbz_jr, 0);

                holder.binding.sdvOnlineIcon.setVisibility(View.VISIBLE);
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(livingAnimationUri)
                        .setAutoPlayAnimations(true)
                        .setOldController(holder.binding.sdvOnlineIcon.getController())
                        .build();
                holder.binding.sdvOnlineIcon.setController(controller);
                holder.binding.online.setText(TextUtils.equals("1", model.is_in_live) ? "直播中" : "跟TA去玩");
            } else {
                if (TextUtils.equals("1", model.is_online)) {
                    holder.binding.onlineLayout.setBackgroundResource(R.drawable.shape_index_near_by_tag_bg_online);
                    holder.binding.online.setTextColor(
                            ResourcesCompat.getColor(getResources(), R.color.index_near_by_fragment_item_tag_text_color_online, null));
                } else {
                    holder.binding.onlineLayout.setBackgroundResource(R.drawable.shape_index_near_by_tag_bg);
                    holder.binding.online.setTextColor(
                            ResourcesCompat.getColor(getResources(), R.color.index_near_by_fragment_item_tag_text_color, null));
                }
                holder.binding.online.setText(model.last_online_at_text);
                holder.binding.online.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

                holder.binding.sdvOnlineIcon.setVisibility(View.GONE);
                // Clearing the controller stops the badge animation on recycled rows.
                holder.binding.sdvOnlineIcon.setController(null);
            }

            holder.binding.fav.setVisibility(View.VISIBLE);
            if (TextUtils.equals(model.is_accost_city, "0")) {
                holder.binding.fav.setImageResource(R.drawable.icon_home_tc_gz_hui);
            } else {
                holder.binding.fav.setImageResource(R.drawable.icon_home_tc_siliao);
            }
            // Up to three dynamic photos are shown in order, and each slot is hidden first so
            // recycled rows do not keep old images; for example 2 photos show pic1 and pic2 and
            // hide pic3.
            holder.binding.dynamicPic1.setVisibility(View.GONE);
            if (model.dynamic_photo_list != null && model.dynamic_photo_list.size() > 0) {
                holder.binding.dynamicPic1.setVisibility(View.VISIBLE);
                holder.binding.dynamicPic1.setImageURI(
                        OtherUtils.getFileUrl(model.dynamic_photo_list.get(0).filename));
            }
            holder.binding.dynamicPic2.setVisibility(View.GONE);
            if (model.dynamic_photo_list != null && model.dynamic_photo_list.size() > 1) {
                holder.binding.dynamicPic2.setVisibility(View.VISIBLE);
                holder.binding.dynamicPic2.setImageURI(
                        OtherUtils.getFileUrl(model.dynamic_photo_list.get(1).filename));
            }
            holder.binding.dynamicPic3.setVisibility(View.GONE);
            if (model.dynamic_photo_list != null && model.dynamic_photo_list.size() > 2) {
                holder.binding.dynamicPic3.setVisibility(View.VISIBLE);
                holder.binding.dynamicPic3.setImageURI(
                        OtherUtils.getFileUrl(model.dynamic_photo_list.get(2).filename));
            }

            // The checkbox follows the selection on every bind, and mass mode overrides the fav
            // visibility set above.
            holder.binding.cbMassMessage.setChecked(isSelected(Integer.parseInt(model.uid)));
            if (massViewState == 0) {
                holder.binding.fav.setVisibility(View.VISIBLE);
                holder.binding.cbMassMessage.setVisibility(View.GONE);
            } else {
                holder.binding.fav.setVisibility(View.GONE);
                holder.binding.cbMassMessage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    /**
     * position表示在集合里面的位置
     */
    private void cityHitOn(String message, int position) {
        // Sends the greeting to the user at this datas index. Success stores "1" so the row shows
        // the chat icon; failure stores "0" so the fav icon, hidden on tap, returns after the
        // rebind.
        NearListModel.NearBean data = datas.get(position);
        LKMessageSend.getInstance().sendCityHitOnTextMessage(getActivity(), message, data.nickname, data.avatar, Integer.parseInt(data.uid), null, new LKMessageSend.SendMessageResult() {
            @Override
            public void onFailure(String error_msg) {
                data.is_accost_city = "0";
                datas.set(position, data);
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyItemChanged(position);
                }
            }

            @Override
            public void onSuccess(Message message, GiftList.GiftItem gift) {
                data.is_accost_city = "1";
                datas.set(position, data);
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyItemChanged(position);
                }
                if (gift != null) {
                    // Effect lengths of 100 or less are replaced; for example 80 becomes 3000,
                    // while 2500 is kept.
                    if (gift.getEffect_length() <= 100)
                        gift.setEffect_length(3000);//设置默认3s
                    accostGiftEffectView.setVisibility(View.VISIBLE);
                    accostGiftEffectView.setData(gift);
                    // When the gift effect starts, the device vibrates and the send animation runs
                    // on the effect view.
                    accostGiftEffectView.setPlayStarListener(() -> {
                        OtherUtils.vibrator(getContext());
                        OtherUtils.startAccostSendAnimation(accostGiftEffectView);
                        return null;
                    });
                    accostGiftEffectView.showGiftEffect();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Silences any gift effect that is still playing while the fragment is paused.
        accostGiftEffectView.mute();
    }

    /**
     * Parsed from the server response by JSONUtil.fromJSON; the field names match the response
     * keys, and "near" holds one page of users.
     */
    public static class NearListModel {
        public List<NearListModel.NearBean> near;

        public static class NearBean {
            public String uid;
            public String nickname;
            public String avatar;
            public int gender;
            public int age;
            public String city;
            public String last_online_at_text;
            public String distance_text;
            public String is_fav;
            public String is_in_dating;
            public int wealth_level;
            public int live_level;
            public String sign;
            public String job;
            public String constellation;
            public String room_cover;
            public UserStateTipButton user_state_tip_button;
            public String is_accost_city;
            public String accost_msg_content;
            public String is_in_live;
            public String in_room;
            public String in_room_text;

            public String room_enter_cover;

            /**
             * Equality by uid alone drives the de-duplication in getDataFromServer; uid must be
             * non-null on the receiver.
             */
            @Override
            public boolean equals(@Nullable Object obj) {
                if (obj instanceof NearBean) {
                    return uid.equals(((NearBean) obj).uid);
                }
                return false;
            }

            public String is_online;
            public VoiceSign voice_sign;

            public ArrayList<DynamicPhotoList> dynamic_photo_list;

            public static class DynamicPhotoList {
                public String filename;

                public DynamicPhotoList() {
                }
            }

            /**
             * The fields have no setters and are filled only by JSON parsing; the outer fragment
             * reads them directly, which Java allows for private members of nested classes.
             */
            public static class UserStateTipButton {
                /**
                 * action : room--打开直播和房间 chat_video--发起视频
                 */

                private String button_text;
                /**
                 * Target of the room or video action in onClickListener2.
                 */
                private String uid;
                /**
                 * "1" to "5" choose the tip and button images in NearListAdapter2.
                 */
                private String state;
                private String action;
                private String tip_text;
            }
        }
    }

}
