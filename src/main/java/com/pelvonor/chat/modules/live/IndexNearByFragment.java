/*
 * Shows a paged list of nearby users in three tabs (hot, distance, new), with a filter dialog and
 * a mode for sending one message to many selected users. initView wires the views and calls
 * lazyLoad, which on the first visible load either asks for the location (distance tab) or calls
 * initData directly. initData builds a query from the page, the tab and any one-shot filter
 * string, sends a Volley request, and the response callback fills the adapter, applies the display
 * config and near_config, and rolls the page back when a later page fails or comes back empty. For
 * the distance tab, doRequestLoc starts the location helper, whose callback posts a message to
 * MyHandler, which then calls initData. In group mode, groupChatStatus and selectedNum decide what
 * the group button does, the adapter reports the selection count through setChatNum, and
 * showPopMenu sends to the selected users.
 */
package com.pelvonor.chat.modules.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.customview.SendMessageView;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.db.models.LKChatMessage;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.DisplayConfig;
import com.pelvonor.chat.model.NearConfig;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.User_setting;
import com.pelvonor.chat.modules.me.PhotoListActivity;
import com.pelvonor.chat.modules.me.VideoListActivity;
import com.pelvonor.chat.modules.social.adapter.IndexNearbyAdapter;
import com.pelvonor.chat.modules.social.popwindow.NearbyFilterDialog;
import com.pelvonor.chat.thridparty.BaiduLoc.LocHelper;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click, refresh, load-more, filter-result and selection-count listener, so all of
 * these callbacks land on the methods below.
 */
public class IndexNearByFragment extends BaseLazyFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, NearbyFilterDialog.NearbyFilterListener, IndexNearbyAdapter.GroupChatNumCallBack {
    /**
     * One-based page number. onLoadMore raises it before the request, and an error or empty later
     * page lowers it again, so the next load-more asks for the same page.
     */
    private int page = 1;
    private IndexNearbyAdapter mIndexNearbyAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private View mFooterView;
    private LinearLayout ll_loading_view;
    /**
     * Lets lazyLoad run only once. It is cleared after the first response or error, so later loads
     * come only from refresh, tab changes, filters or load-more.
     */
    private boolean isFirstLoad = true;
    private RadioButton btn_distance, btn_hot, btn_new;
    private ImageView btn_filter;
    private TextView btn_group_chat;
    /**
     * setNearbyTab indexes this array (0 hot, 1 distance, 2 new). The chosen string is sent as the
     * type parameter and matched against menu names in setFilter.
     */
    private String[] nearbyTabs = {"hot", "distance", "new"};
    public String nearbyType = "hot";
    /**
     * The tab for which the layout manager was last set. Its empty starting value makes the first
     * initData install a layout manager.
     */
    private String lastNearbyType = "";
    private List<DisplayConfig.NearBean.MenuBean> menu;
    private NearbyFilterDialog nearbyFilterDialog;
    /**
     * Set at the end of initView so that lazyLoad never touches views that are not yet found.
     */
    private boolean isPrepared;
    /**
     * Filter query suffix built by reloadData. initData appends it once and then nulls it, so only
     * the next request carries it.
     */
    private String mParams;
    /**
     * Filled from the near_config field of each response. The filter button opens the dialog only
     * once this is non-null.
     */
    private NearConfig nearConfig;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(R.layout.fragment_index_nearby, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // On KitKat and later, the root's top margin is set to a fixed 40dp plus the status bar
        // height.
        View viewroot = rootView.findViewById(R.id.index_nearby_rootview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewroot.getLayoutParams();
            layoutParams.setMargins(0, com.pelvonor.chat.utils.OtherUtils.dpToPx(40) + ScreenUtil.getStatusBarHeight(getActivity()), 0, 0);
            viewroot.setLayoutParams(layoutParams);
        }
        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);
        btn_distance = (RadioButton) rootView.findViewById(R.id.index_nearby_distance);
        btn_hot = (RadioButton) rootView.findViewById(R.id.index_nearby_hot);
        btn_new = (RadioButton) rootView.findViewById(R.id.index_nearby_new);
        btn_group_chat = (TextView) rootView.findViewById(R.id.index_group_chat);
        btn_filter = (ImageView) rootView.findViewById(R.id.index_filter);
        btn_distance.setOnClickListener(this);
        btn_hot.setOnClickListener(this);
        btn_new.setOnClickListener(this);
        btn_filter.setOnClickListener(this);
        btn_group_chat.setOnClickListener(this);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        // The adapter receives this fragment as its selection-count callback, so every change to
        // the selection reaches setChatNum.
        mIndexNearbyAdapter = new IndexNearbyAdapter(getActivity(), this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mIndexNearbyAdapter);
        // Turning off change animations stops the item animator from cross-fading rows each time
        // notifyDataSetChanged runs.
        SimpleItemAnimator mSimpleItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        mSimpleItemAnimator.setSupportsChangeAnimations(false);
        mLRecyclerView.setHasFixedSize(true);
        // The footer holds the small loading indicator that initData shows only while a page after
        // the first is loading.
        mFooterView = View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading, null);
        ll_loading_view = (LinearLayout) mFooterView.findViewById(R.id.ll_loading_view);
        mLRecyclerViewAdapter.addFooterView(mFooterView);
        ll_loading_view.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        // One dialog instance is kept and reused for every filter tap.
        if (nearbyFilterDialog == null) {
            nearbyFilterDialog = new NearbyFilterDialog();
        }
        // isPrepared must be true before lazyLoad, or lazyLoad returns at once; it still waits
        // until the fragment is visible.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Saves the room enter cover to preferences. When the near menu is non-empty, it keeps the
     * menu for setFilter and relabels the buttons from entries 0, 1 and 2, in the order distance,
     * hot, new.
     */
    private void setDisplayConfig(User user) {
        if (user != null && user.getDisplay_config() != null) {
            DisplayConfig displayConfig = user.getDisplay_config();
            if (displayConfig != null && displayConfig.getRoom() != null) {
                if (displayConfig.getRoom().getEnter_cover() != null) {
                    PreferenceManager.getInstance().setRoomEnterCover(displayConfig.getRoom().getEnter_cover());
                }
            }
            if (displayConfig != null && displayConfig.getNear() != null) {
                if (displayConfig.getNear().getMenu() != null && displayConfig.getNear().getMenu().size() > 0) {
                    menu = displayConfig.getNear().getMenu();
                    btn_distance.setText(displayConfig.getNear().getMenu().get(0).getLabel());
                    btn_hot.setText(displayConfig.getNear().getMenu().get(1).getLabel());
                    btn_new.setText(displayConfig.getNear().getMenu().get(2).getLabel());
                }
            }
        }
    }

    // 群发消息取消
    public void cancelGroupChat() {
        // Leaves group mode in both the application flag and the button, then clears every
        // selection in the adapter.
        resetGroupChatNum();
        resetSelect();
    }

    /**
     * Resets the global group-chat flag, the status, the button label and color, and the selected
     * count. The button update is skipped if initView has not yet assigned it.
     */
    private void resetGroupChatNum() {
        MyApplication.getInstance().setInGroupChatMode(false);
        groupChatStatus = 0;
        if (btn_group_chat != null) {
            btn_group_chat.setTextColor(getContext().getResources().getColor(R.color.black8));
            btn_group_chat.setText(getContext().getString(R.string.group_chat));
        }
        selectedNum = 0;
    }

    private void resetSelect() {
        if (mIndexNearbyAdapter != null) {
            mIndexNearbyAdapter.clearSelect();
            mIndexNearbyAdapter.notifyDataSetChanged();
        }
    }

    private int groupChatStatus = 0; // 0 正常, 1 选择状态
    /**
     * Updated only through setChatNum. On the second tap, zero means cancel and any other value
     * opens the send menu.
     */
    private int selectedNum = 0;

    /**
     * Toggles between two states. From 0 it enters selection mode, clears old selections and
     * relabels the button as cancel. From 1 it cancels when nothing is selected, or else opens the
     * send menu.
     */
    public void onGroupChatClicked() {
        if (groupChatStatus == 0) {
            MyApplication.getInstance().setInGroupChatMode(true);
            groupChatStatus = 1;
            resetSelect();
            btn_group_chat.setTextColor(getResources().getColor(R.color.room_mic_txt_color));
            btn_group_chat.setText(getString(R.string.cancel));
        } else if (groupChatStatus == 1) {

            if (selectedNum == 0) {
                cancelGroupChat();
            } else {
                // Disabled so the menu cannot be opened twice. It is enabled again when the menu
                // is dismissed or when the text dialog is shown.
                btn_group_chat.setClickable(false);
                showPopMenu();
            }
        }
    }

    private void showPopMenu() {
        // Offers three sends. Text goes to the selected users as both a comma-joined uid string
        // and a User list. Photos and videos open selection screens.
        PopMenuView.getInstance()
                .addMenu("发送文字消息", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SendMessageView sendMessageView = new SendMessageView(getContext());
                        Dialog dialog = sendMessageView.show(getUidsStr(), getUids());
                        // Closing the text dialog, whether or not anything was sent, ends group
                        // mode and clears the selections.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cancelGroupChat();
                            }
                        });

                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                btn_group_chat.setClickable(true);
                            }
                        });
                        sendMessageView.showDialog();
                    }
                })
                .addMenu("发送私照", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 群发私照：打开私照列表进行选择
                        Intent intent = new Intent(getContext(), PhotoListActivity.class);
                        intent.putExtra("type", "select");
                        intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                        // Started through the host activity, so result code 111 (and 112 for
                        // video) is delivered to the activity's onActivityResult, not to this
                        // fragment.
                        getActivity().startActivityForResult(intent, 111);
                    }
                })
                .addMenu("发送视频", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 群发视频：打开视频列表进行选择
                        Intent intent = new Intent(getContext(), VideoListActivity.class);
                        intent.putExtra("type", "select");
                        intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                        getActivity().startActivityForResult(intent, 112);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        btn_group_chat.setClickable(true);
                    }
                })
                .show(getContext());
    }

    private List<User> selectedItems() {
        // Returns the adapter's own list, so changes to it change the adapter's selection.
        return mIndexNearbyAdapter.selectedItems;
    }

    public List<User> getUids() {
        // Copies the selection into a new list, so callers can change the result without touching
        // the adapter.
        List<User> uids = new ArrayList<>();
        uids.addAll(selectedItems());
        return uids;
    }

    /**
     * Joins the uids with commas and no trailing comma. For example, uids 12, 34 and 56 give
     * "12,34,56", and an empty selection gives "".
     */
    public String getUidsStr() {
        List<User> users = getUids();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < users.size(); i++) {
            long uid = users.get(i).getUid();
            builder.append(uid + (i + 1 == users.size() ? "" : ","));
        }
        return builder.toString();
    }

    public void reloadData(NearConfig nearConfig) {
        String param = "";
        // Each entry's index string is parsed and used as a position in its data list. Index "1"
        // with data[1] value "18-25" under the name age adds "&age=18-25". A non-numeric index
        // throws NumberFormatException.
        for (NearConfig.SelcetEntry selcetEntry : nearConfig.getSelect()) {
            NearConfig.SelcetEntry.EntryOBject data = selcetEntry.getData().get(Integer.parseInt(selcetEntry.getIndex()));
            param += "&" + selcetEntry.getName() + "=" + data.getValue();
        }
        mParams = param;
        // A filter change always restarts from page 1, so the response replaces the list instead
        // of adding to it.
        this.page = 1;
        initData();
    }

    @Override
    protected void lazyLoad() {
        // Runs only when the fragment is visible, initView has finished, and no first response has
        // arrived yet.
        if (!isVisible || !isPrepared || !isFirstLoad) {
            return;
        }

        // The distance tab needs a location fix first; the location callback then calls initData.
        if (nearbyType.equals("distance")) {
            doRequestLoc();
        } else {
            initData();
        }
    }

    public void initData() {
        // The full-screen loader is shown for page 1 or an empty list, except on the distance tab.
        if ((mIndexNearbyAdapter.getItemCount() == 0 || page == 1) && !nearbyType.equals("distance")) {
            showLoadingView();
        }

        // The layout manager and adapter are reset only when the tab changed since the last load.
        // The hot tab uses a two-column grid when the stored gender value is 1, and every other
        // case uses a single-column list.
        if (PreferenceManager.getInstance().getUserGender() == 1 && nearbyType.equals("hot") && !lastNearbyType.equals(nearbyType)) {
            mLRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
            mLRecyclerViewAdapter.addFooterView(mFooterView);
        } else if (!lastNearbyType.equals(nearbyType)) {
            mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
            mLRecyclerViewAdapter.addFooterView(mFooterView);
        }

        lastNearbyType = nearbyType;

        // Later pages show only the footer spinner, which every response path hides again.
        if (page != 1) {
            ll_loading_view.setVisibility(View.VISIBLE);
        }

        // A pipe-separated list of fields followed by query arguments. For example, page 2 of the
        // new tab gives "display_config|user_setting|near_config|near&page=2&type=new".
        String param = "display_config|user_setting|near_config|near&page=" + page + "&type=" + nearbyType;

        // 附近的人筛选条件
        if (mParams != null) {
            // Consumed here so that load-more and refresh requests after a filter do not append it
            // again.
            param += mParams;
            mParams = null;
        }

        final String url = ApiUtils.getApiUserInfo(param);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            hideLoadingView();
                            // When the server reports an error code, a later page is rolled back
                            // and the list is left as it was.
                            if (MySingleton.showErrorCode(getActivity(), response)) {
                                if (page != 1) {
                                    page--;
                                }
                            } else {
                                User user = JSON.parseObject(response.toString(), User.class);
                                try {
                                    if (isFirstLoad) {
                                        isFirstLoad = false;
                                    }
                                    setDisplayConfig(user);
                                    // Runs after setDisplayConfig so that the menu it reads is
                                    // already set from this response.
                                    setFilter();
                                    // 附近的人筛选条件
                                    if (response.get("near_config") != null) {
                                        nearConfig = JSON.parseObject(response.getJSONObject("near_config").toString(), NearConfig.class);
                                        mIndexNearbyAdapter.setNearConfig(nearConfig);
                                    }
                                    User_setting user_setting = user.getUser_setting();
                                    PreferenceManager.getInstance().setSettingShowLocation(user_setting.getShow_location() > 0);
                                    // On the distance tab with location sharing off, the list is
                                    // emptied, the no-location state is set, and the method
                                    // returns before the list fill and the no-network view.
                                    if (nearbyType.equals("distance") && !PreferenceManager.getInstance().getSettingShowLocation()) {
                                        mIndexNearbyAdapter.clear();
                                        mIndexNearbyAdapter.setNoData(false);
                                        mIndexNearbyAdapter.setNoLocationPermission(false);
                                        mIndexNearbyAdapter.setNoLocation(true);
                                        mLRecyclerView.refreshComplete();
                                        ll_loading_view.setVisibility(View.GONE);
                                        return;
                                    }
                                    mIndexNearbyAdapter.setNoData(false);
                                    mIndexNearbyAdapter.setNoLocation(false);
                                    mIndexNearbyAdapter.setNoLocationPermission(false);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Pages 0 and 1 clear the list before adding, so a refresh
                                // replaces the rows instead of adding to them.
                                if (page < 2) {
                                    mIndexNearbyAdapter.clear();
                                }

                                if (user != null && user.getNear() != null && user.getNear().size() != 0) {
                                    mIndexNearbyAdapter.setNoData(false);
                                    mIndexNearbyAdapter.setNoLocation(false);
                                    mIndexNearbyAdapter.setNoLocationPermission(false);
                                    mIndexNearbyAdapter.setType(nearbyType);
                                    mIndexNearbyAdapter.addAll(user.getNear());
                                    mIndexNearbyAdapter.notifyDataSetChanged();
                                } else {
                                    if (page < 2) {
                                        mIndexNearbyAdapter.setNoLocation(false);
                                        mIndexNearbyAdapter.setNoLocationPermission(false);
                                        mIndexNearbyAdapter.setNoData(false);
                                    }
                                }

                                // An empty later page is undone. For example, page 3 empty goes
                                // back to 2, so the next onLoadMore asks for page 3 again.
                                if ((user.getNear() == null || user.getNear().size() == 0) && page != 1) {
                                    page--;
                                }
                            }

                            // The flag tells the view whether rows exist. The retry click calls
                            // initData again with the current page.
                            showNewNoNetWorkView(mIndexNearbyAdapter.getItemCount() > 0, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    initData();
                                }
                            });
                            mLRecyclerView.refreshComplete();
                            ll_loading_view.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception in the response handling still clears the first-load
                            // flag, so lazyLoad will not request again.
                            if (isFirstLoad) {
                                isFirstLoad = false;
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On network failure, the spinners stop, a later page is rolled back, and a retry
                // view is shown. The retry calls initData with the same page.
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
                mLRecyclerView.refreshComplete();
                ll_loading_view.setVisibility(View.GONE);
                hideLoadingView();
                if (page != 1) {
                    page--;
                }
                showNewNoNetWorkView(mIndexNearbyAdapter.getItemCount() > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
                    }
                });
            }
        });
        // Timeout 5000 ms with 3 retries and backoff multiplier 1.0. Volley adds timeout ×
        // multiplier on each retry, so the attempts wait 5 s, 10 s, 20 s and 40 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always reloads from page 1, so the list is cleared when the response
        // arrives.
        this.page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. The response or error handler lowers it if the
        // page fails or is empty.
        this.page++;
        initData();
    }

    @Override
    public void updateData(NearConfig nearConfig) {
        // The filter dialog calls back here with the user's choices.
        reloadData(nearConfig);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.index_filter:    //筛选
                // Does nothing until a response has supplied near_config.
                if (nearbyFilterDialog != null && nearConfig != null) {
                    nearbyFilterDialog.show(getActivity(), this, nearConfig);
                }
                break;
            case R.id.index_group_chat:    //群聊
                // 如果有未读消息
                if (hasUnreadMessage()) {
                    ToastUtils.getInstance().showToast(getActivity(), getActivity().getResources().getString(R.string.group_chat_toast));
                    return;
                }
                // When the stored gender value is 1, the button only refreshes the list. Otherwise
                // it runs the group-mode toggle.
                if (PreferenceManager.getInstance().getUserGender() == 1) {
                    onRefresh();
                } else {
                    onGroupChatClicked();
                }

                break;
            case R.id.index_nearby_distance:    //附近人 距离
                setNearbyTab(1);
                break;
            case R.id.index_nearby_hot:    //附近人 热门
                setNearbyTab(0);
                break;
            case R.id.index_nearby_new:    //附近人 新人
                setNearbyTab(2);
                break;
        }
    }

    // 切换标签
    private void setNearbyTab(int index) {
        // Resets to page 1, switches the type, updates the buttons for the new tab and leaves
        // group mode before loading. The distance tab shows the loader and waits for a location.
        page = 1;
        nearbyType = nearbyTabs[index];
        setFilter();
        cancelGroupChat();
        if (nearbyType.equals("distance")) {
            showLoadingView();
            doRequestLoc();
        } else {
            initData();
        }
    }

    /**
     * 界面切换到不同功能时展示不同的功能按钮
     */
    private void setFilter() {
        if (menu != null) {
            // Only the first menu entry whose name matches the current tab is applied. filter "0"
            // hides the filter button, and mass "1" shows the group button.
            for (int i = 0; i < menu.size(); i++) {
                if (menu.get(i) != null) {
                    if (menu.get(i).getName().equals(nearbyType)) {
                        btn_filter.setVisibility(menu.get(i).getFilter().equals("0") ? View.GONE : View.VISIBLE);
                        btn_group_chat.setVisibility(menu.get(i).getMass().equals("1") ? View.VISIBLE : View.GONE);
                        // The group button's label and color are also reset here, matching the
                        // group-mode reset.
                        btn_group_chat.setTextColor(getResources().getColor(R.color.black8));
                        btn_group_chat.setText(getString(R.string.group_chat));
                        break;
                    }
                }
            }
        }
    }

    // -----------附近的位置模块 begin----------------------//

    private Handler mHandler = new MyHandler();

    /**
     * The only message code that MyHandler acts on.
     */
    private static final int MESSAGE_WHAT_LOCATION = 200;

    public void doRequestLoc() {
        if (getActivity() == null) return;
        // Casts the host to BaseActivity, so the host must be one. Request code 3 goes with the
        // permission check.
        if (((BaseActivity) getActivity()).permissionCheck(MyApplication.locHelper.permissionMustNeedManifest, 3)) {
            //有权限就开启定位
            MyApplication.locHelper.start();
            // Both success and failure post the same message, so the list loads either way, and
            // initData runs on the handler's thread instead of the location callback's thread.
            MyApplication.locHelper.setLocCallBack(new LocHelper.LocCallBack() {
                @Override
                public void locComplete() {
                    mHandler.sendEmptyMessage(MESSAGE_WHAT_LOCATION);
                }

                @Override
                public void locFailed() {
                    mHandler.sendEmptyMessage(MESSAGE_WHAT_LOCATION);
                }
            });
        } else {
            // Without the permission, no request is sent. The list is emptied and shows the
            // no-permission state.
            if (mIndexNearbyAdapter != null) {
                mIndexNearbyAdapter.clear();
                mIndexNearbyAdapter.setNoData(false);
                mIndexNearbyAdapter.setNoLocation(false);
                mIndexNearbyAdapter.setNoLocationPermission(true);
            }
            // The null check on mLRecyclerView stands in for whether initView has run, since the
            // footer view is found at the same time.
            if (mLRecyclerView != null) {
                ll_loading_view.setVisibility(View.GONE);
                mLRecyclerView.refreshComplete();
            }
        }
    }

    /**
     * 定位结束后重新加载数据
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Creating the handler with no Looper binds it to the thread that builds the fragment,
            // which is where initData runs.
            super.handleMessage(msg);
            switch (msg.what) {
                // MESSAGE_WHAT_LOCATION is the only message this handler posts.
                case MESSAGE_WHAT_LOCATION:
                    initData();
                    break;
            }
        }
    }

    // -----------附近的位置模块 end----------------------//


    @Override
    public void onFragmentRefresh() {
        // Reloads page 1, then scrolls to the top only when the wrapped adapter reports any items.
        onRefresh();
        if (mLRecyclerView != null && mLRecyclerView.getAdapter() != null && mLRecyclerView.getAdapter().getItemCount() > 0) {
            mLRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    // 群发数量回调
    public void setChatNum(int size) {
        // Stores the count used by onGroupChatClicked. A count of zero shows cancel, so the next
        // tap leaves group mode; otherwise the label reads like "OK(3)".
        selectedNum = size;
        if (size == 0) {
            btn_group_chat.setText(getContext().getString(R.string.cancel));
        } else {
            btn_group_chat.setText(getContext().getString(R.string.ok) + "(" + size + ")");
        }
    }


    // 是否有未读信息
    private boolean hasUnreadMessage() {
        // Any unread non-system message returns true, and onClick then blocks the group button
        // with a toast.
        List<LKChatMessage> listByUnreadNoSystem = ChatRepository.getInstance().getListByUnreadNoSystem();
        if (listByUnreadNoSystem != null && listByUnreadNoSystem.size() > 0) {
            return true;
        }
        return false;
    }

}
