/*
 * Shows a paged list of nearby people, or a list sorted by another type, and lets the user pick
 * several of them to send a text, private photo or video in one go. The list type and page go into
 * a user-info request, whose reply fills the adapter, stores the user's location setting and keeps
 * the filter config that NearConfig offers. For the distance type, a location fix is requested
 * first, and both its success and failure callbacks go through a Handler into the same load.
 * Group-chat mode is a two-state flag driven by taps on a label view that the host passes in; the
 * adapter reports the selection count back through setChatNum. The photo and video picks come back
 * via onActivityResult and are posted to a send endpoint with the selected uids joined by commas.
 */
package com.pelvonor.chat.modules.social.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.customview.SendMessageView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.NearConfig;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.User_setting;
import com.pelvonor.chat.modules.me.PhotoListActivity;
import com.pelvonor.chat.modules.me.SettingActivity;
import com.pelvonor.chat.modules.me.VideoListActivity;
import com.pelvonor.chat.modules.social.adapter.NearbyAdapter;
import com.pelvonor.chat.thridparty.BaiduLoc.LocHelper;
import com.pelvonor.chat.utils.ToastUtils;
import com.tencent.qcloud.timchat.model.PrivatePhotoAction;
import com.tencent.qcloud.timchat.model.PrivateVideoAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the pull-to-refresh and load-more listener for its LRecyclerView, and as the adapter's
 * callback for the selection count, so the list widget and the adapter both call back into the
 * shared page and selection state here.
 */
public class NearbyFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener, NearbyAdapter.GroupChatNumCallBack {

    private View mInflate;
    /**
     * Wraps the NearbyAdapter so that the loading footer can be added; it is created once in
     * initLayoutManager.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Footer loading view, shown only while a page after the first is being fetched and hidden
     * again when any response or error arrives.
     */
    private LinearLayout recyclerview_footer_anim;
    /**
     * Created lazily by getAdapter, so code that needs the adapter to exist should go through
     * getAdapter rather than this field.
     */
    private NearbyAdapter adapter;
    /**
     * One-based page number sent to the server; it is reset to 1 on refresh and filter changes,
     * raised before a load-more, and lowered again when that load fails or comes back empty.
     */
    private int page = 1;
    /**
     * Set only by onLoadMore and cleared after each response, so the success handler can tell an
     * appended page from a full reload.
     */
    private boolean isPullUpRefresh;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the fragment, so
     * location callbacks are handed back to that thread before the list is touched.
     */
    private MyHandler handler = new MyHandler();
    /**
     * List type sent as the type parameter; the value "distance" also turns on the location
     * checks. It can be replaced from the arguments or by reloadData.
     */
    private String type = "distance";
    /**
     * Label view supplied by the host in onGroupChatClicked; it stays null until that first call.
     */
    private TextView tv_group_chat;

    /**
     * 0 means not in group-chat mode and 1 means the user is choosing people; no other values are
     * assigned.
     */
    private int groupChatStatus = 0;
    /**
     * Latest selection count from the adapter; it decides whether a second tap on the label
     * cancels the mode or opens the send menu.
     */
    private int selectedNum = 0;
    /**
     * Filter configuration from the last response that carried near_config; it is handed to the
     * adapter and exposed through getNearConfig.
     */
    private NearConfig nearConfig;
    /**
     * Extra query pairs built by reloadData(NearConfig); the next initData appends them once and
     * then sets this back to null.
     */
    private String mParams;

    /**
     * Stores the list type in the arguments bundle, so that onCreate can read it back when the
     * fragment is created or recreated.
     */
    public static NearbyFragment newInstance(String type) {

        Bundle args = new Bundle();
        args.putString("type", type);
        NearbyFragment fragment = new NearbyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the default type with the argument. A bundle without the key would give null here,
     * and the later type.equals calls would then fail.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createView(R.layout.fragment_nearby, inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Left empty; the first load is started from initView instead.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Sets up the list, then picks the first load path: distance lists go through the location
     * request, and every other type loads straight away.
     */
    @Override
    protected void initView() {
        super.initView();
        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);
        // Change animations are turned off so that notifyItemRangeChanged and selection refreshes
        // redraw rows in place without a cross-fade.
        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        mItemAnimator.setSupportsChangeAnimations(false);

        initLayoutManager();
        mLRecyclerView.setHasFixedSize(true);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);

        // If the stored setting says location is hidden, this sets a prompt that opens the
        // settings screen with request code 107. doRequestLoc then still runs and replaces the
        // prompt with its own.
        if (type.equals("distance") && PreferenceManager.getInstance().getSettingShowLocation() == false) {
            setEmpty("您在设置中关闭了定位功能", "需要打开定位功能才能查看附近的人", "打开定位 >", new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    getActivity().startActivityForResult(new Intent(getContext(), SettingActivity.class), 107);
                }
            });
        }
        if (type.equals("distance")) {
            doRequestLoc();
        } else {
            setEmpty("没有人呢", "大家都休息啦，过会再来吧", "刷新一下", new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    initData();
                }
            });
            initData();
        }
    }

    /**
     * Sets a permission prompt whose button calls this method again, then asks the host activity
     * to check the location permissions with code 3. When they are granted it starts locating;
     * otherwise it shows the empty/no-data state.
     */
    private void doRequestLoc() {
        setEmpty("您在设置中关闭了定位功能", "需要打开定位权限才能查看附近的人", "允许权限再刷新看看", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doRequestLoc();
            }
        });
        // The cast requires the host activity to be a BaseActivity.
        if (((BaseActivity) getActivity()).permissionCheck(MyApplication.locHelper.permissionMustNeedManifest, 3)) {
            MyApplication.locHelper.start();
            // Success and failure both send message 0, so the list loads whether or not a fix was
            // obtained; only the location data the request relies on may differ.
            MyApplication.locHelper.setLocCallBack(new LocHelper.LocCallBack() {
                @Override
                public void locComplete() {
                    handler.sendEmptyMessage(0);
                }

                @Override
                public void locFailed() {
                    handler.sendEmptyMessage(0);
                }
            });
        } else {
            showHasNetWorkView(false);
        }
    }

    /**
     * Receives message 0 from the location callback, swaps the prompt for the generic empty state
     * with a refresh button, and starts the load.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setEmpty("没有人呢", "大家都休息啦，过会再来吧", "刷新一下", new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    initData();
                }
            });
            initData();
        }
    }

    /**
     * Runs only while the list has no adapter yet, so calling it again never stacks a second
     * wrapper or footer.
     */
    private void initLayoutManager() {
        if (mLRecyclerView != null && mLRecyclerView.getAdapter() == null) {

            mLRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(getAdapter());
            mLRecyclerView.setAdapter(mLRecyclerViewAdapter);

            // The footer is inflated against the activity content view for its layout params but
            // is not attached to it (attachToRoot is false); the wrapping adapter holds it.
            mInflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer_loading, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
            recyclerview_footer_anim = (LinearLayout) mInflate.findViewById(R.id.ll_loading_view);
            mLRecyclerViewAdapter.addFooterView(mInflate);

        }
    }

    /**
     * Builds the adapter on first use and registers this fragment for selection-count callbacks;
     * after that the same instance is returned.
     */
    private NearbyAdapter getAdapter() {
        if (adapter == null) {
            adapter = new NearbyAdapter(getContext());
            adapter.setGroupChatNumCallBack(this);
        }

        return adapter;
    }

    /**
     * Switches the list type and reloads from page 1. Existing rows are cleared only when the
     * response arrives.
     */
    public void reloadData(String type) {
        this.type = type;
        page = 1;
        initData();
    }

    /**
     * Builds one "&name=value" pair per select entry, using each entry's index string to pick its
     * chosen option. For example, an entry named "age" with index "2", whose third option has the
     * value "20-30", adds "&age=20-30". A non-numeric index throws NumberFormatException here.
     */
    public void reloadData(NearConfig nearConfig) {
        String params = "";
        for (NearConfig.SelcetEntry selcetEntry : nearConfig.getSelect()) {
            params += "&" + selcetEntry.getName() + "=" + selcetEntry.getData().get(Integer.parseInt(selcetEntry.getIndex())).getValue();
        }
        mParams = params;
        page = 1;
        initData();
    }


    /**
     * Sends one request for the current page and type and applies the result to the adapter, the
     * empty views and the paging state. Responses arrive on the request queue's delivery thread
     * and rely on the fragment's views still existing.
     */
    private void initData() {
        // The full-screen loading view appears only when there is nothing on screen yet; later
        // pages use the footer instead.
        if (getAdapter().getItemCount() == 0) {
            showLoadingView();
        }
        if (page != 1) {
            recyclerview_footer_anim.setVisibility(View.VISIBLE);
        }
        // For example, page 2 of the distance list gives
        // "user_setting|near_config|near&page=2&type=distance", and any pending filter pairs are
        // appended after that.
        String infos = "user_setting|near_config|near&page=" + page + "&type=" + type;
        if (mParams != null) {
            infos += mParams;
            mParams = null;
        }
        // A missing token is sent as an empty string. The infos part is joined into the format
        // string itself, so a '%' in filter values would be read as a format specifier.
        String url = String.format("https://api.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + infos,
                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken() == null ? "" : PreferenceManager.getInstance().getUserToken());
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // showErrorCode returning true means the reply was an error it has
                            // already handled; that branch only stops the loading animation.
                            if (!MySingleton.showErrorCode(getActivity(), jsonObject)) {

                                User user = JSON.parseObject(jsonObject.toString(), User.class);
                                try {
                                    // near_config is optional in the reply, so an earlier config
                                    // is kept when it is absent.
                                    if (jsonObject.get("near_config")!=null) {
                                        nearConfig = JSON.parseObject(jsonObject.getJSONObject("near_config").toString(), NearConfig.class);
                                        getAdapter().setNearConfig(nearConfig);
                                    }
                                    // The server's show_location value overwrites the local
                                    // preference on each load; any value above 0 counts as shown.
                                    User_setting user_setting = user.getUser_setting();
                                    PreferenceManager.getInstance().setSettingShowLocation(user_setting.getShow_location() > 0);

                                    // With location hidden on a distance list, this shows the
                                    // settings prompt and returns before the list is cleared or
                                    // changed. isPullUpRefresh and page are therefore left as they
                                    // were.
                                    if (type.equals("distance") && PreferenceManager.getInstance().getSettingShowLocation() == false) {
                                        setEmpty("您在设置中关闭了定位功能", "需要打开定位功能才能查看附近的人", "打开定位 >", new View.OnClickListener() {

                                            @Override
                                            public void onClick(View view) {
                                                getActivity().startActivityForResult(new Intent(getContext(), SettingActivity.class), 107);
                                            }
                                        });
                                        showHasNetWorkView(getAdapter().getItemCount() > 0);
                                        mLRecyclerView.refreshComplete();
                                        recyclerview_footer_anim.setVisibility(View.GONE);

                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Clearing happens only after a first-page reply arrives, so the
                                // old rows stay visible while a refresh is in flight.
                                if (page == 1) {
                                    getAdapter().clear();
                                }
                                if (user != null && user.getNear() != null && user.getNear().size() != 0) {
                                    getAdapter().setType(type);
                                    getAdapter().addAll(user.getNear());
                                    getAdapter().notifyDataSetChanged();
                                }
                                if (isPullUpRefresh) {
                                    if (user != null && user.getNear() != null) {
                                        // Notifies the range of rows just appended. After that, an
                                        // empty page lowers the page number, so the next load-more
                                        // asks for the same page again.
                                        getAdapter().notifyItemRangeChanged(getAdapter().getItemCount() - user.getNear().size() + 1, user.getNear().size());
                                        if (user.getNear() == null || user.getNear().size() == 0) {
                                            page--;
                                        }
                                    }
                                } else {
                                    // A full reload also leaves group-chat mode, because the rows
                                    // the selection referred to may have changed.
                                    getAdapter().notifyDataSetChanged();
                                    resetGroupChatNum();
                                }
                                isPullUpRefresh = false;

                            } else {
                                mDrawable.stop();
                                mRl_loading.setVisibility(View.GONE);
                            }
                            // Runs after both success and a handled error code: it picks the empty
                            // or content view from the final row count and closes the refresh
                            // header and footer.
                            showHasNetWorkView(getAdapter().getItemCount() > 0);
                            mLRecyclerView.refreshComplete();
                            recyclerview_footer_anim.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure this clears the load-more flag and steps back the page raised by
                // onLoadMore. Page 1 is never lowered, so a failed refresh retries page 1.
                isPullUpRefresh = false;
                mLRecyclerView.refreshComplete();
                recyclerview_footer_anim.setVisibility(View.GONE);
                if (page != 1)
                    page--;
                // The retry listener repeats initData with the current page, which was already
                // corrected just above.
                showNoNetWorkView(getAdapter().getItemCount() > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }
        });
        // Each attempt times out after 5000 ms, with up to 3 retries and Volley's default backoff
        // multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    /**
     * The page is raised before the request, so a failure or an empty result has to lower it
     * again; initData's handlers do that.
     */
    @Override
    public void onLoadMore() {
        isPullUpRefresh = true;
        page++;
        initData();
    }

    /**
     * Called by the adapter whenever the selection changes. It expects onGroupChatClicked to have
     * set the label view already, because the view is used here without a null check.
     */
    @Override
    public void setChatNum(int num) {
        selectedNum = num;
        if (num == 0)
            tv_group_chat.setText(getContext().getString(R.string.cancel));
        else
            tv_group_chat.setText(getContext().getString(R.string.ok) + "(" + num + ")");
    }

    /**
     * Returns the config from the last response that carried one, or null before that.
     */
    public NearConfig getNearConfig() {
        return nearConfig;
    }

    /**
     * Two-step toggle: the first tap turns on the app-wide group-chat flag, clears selections and
     * relabels the button. A later tap either cancels (nothing chosen) or opens the send menu.
     */
    public void onGroupChatClicked(TextView tv_group_chat) {
        this.tv_group_chat = tv_group_chat;

        if (groupChatStatus == 0) { //未开始群聊
            MyApplication.getInstance().setInGroupChatMode(true);
            groupChatStatus = 1;
            resetSelect();
            tv_group_chat.setTextColor(getResources().getColor(R.color.global_color));
            tv_group_chat.setText(getString(R.string.cancel));
        } else if (groupChatStatus == 1) {// 群聊
            if (selectedNum == 0) {
                cancelGroupChat();
            } else {
                // The label stays unclickable while the menu is up; it becomes clickable again
                // when the menu is dismissed or the message dialog is shown, which blocks a second
                // menu on a double tap.
                tv_group_chat.setClickable(false);
                showPopMenu();

            }
        }
    }

    /**
     * Does nothing before the adapter exists; otherwise it clears the selection and redraws every
     * row so checkmarks disappear.
     */
    private void resetSelect() {
        if (adapter != null) {
            adapter.clearSelect();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Leaves group-chat mode: the flag, status, label and count are reset first, then the
     * adapter's selection is cleared.
     */
    public void cancelGroupChat() {
        resetGroupChatNum();
        resetSelect();
    }

    /**
     * Three actions share one menu. Text goes through an in-place dialog, while the photo and
     * video choices open pickers whose results return as request codes 111 and 112.
     */
    private void showPopMenu() {
        PopMenuView.getInstance().addMenu(("发送文字消息"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SendMessageView sendMessageView = new SendMessageView(getContext());
                        Dialog dialog = sendMessageView.show(getUidsStr(), getUids());
                        // Closing the text dialog, whether it sent or not, always ends group-chat
                        // mode.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cancelGroupChat();
                            }
                        });
                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                tv_group_chat.setClickable(true);
                            }
                        });
                        sendMessageView.showDialog();
                    }
                })
                .addMenu("发送私照", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens in select mode for the current user's own items, and is
                        // started from the fragment so that the result reaches onActivityResult
                        // here.
                        Intent intent = new Intent(getContext(), PhotoListActivity.class);
                        intent.putExtra("type", "select");
                        intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                        startActivityForResult(intent, 111);
                    }
                }).addMenu("发送视频", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), VideoListActivity.class);
                        intent.putExtra("type", "select");
                        intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                        startActivityForResult(intent, 112);
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        tv_group_chat.setClickable(true);
                    }
                })
                .show(getContext());
    }

    /**
     * 取用户
     */
    private List<User> selectedItems() {
        // Returns the adapter's own selection list, not a copy, and needs the adapter to have been
        // created already.
        return adapter.selectedItems;
    }

    /**
     * Copies the selection into a new list, so later changes to the adapter's selection do not
     * change the list being iterated.
     */
    private List<User> getUids() {
        List<User> list = new ArrayList<>();
        list.addAll(selectedItems());
        return list;
    }

    /**
     * Joins the selected uids with commas and no trailing comma: uids 5, 8 and 13 give "5,8,13",
     * one uid gives "5", and no selection gives an empty string.
     */
    private String getUidsStr() {
        List<User> items = getUids();

        StringBuilder uids = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            long uid = items.get(i).getUid();
            uids.append(uid + (i + 1 == items.size() ? "" : ","));
        }
        return uids.toString();
    }


    /**
     * Safe to call before a label view has been supplied; only the label update is skipped in that
     * case.
     */
    private void resetGroupChatNum() {
        MyApplication.getInstance().setInGroupChatMode(false);
        groupChatStatus = 0;
        if(tv_group_chat!=null) {
            tv_group_chat.setTextColor(getContext().getResources().getColor(R.color.black8));
            tv_group_chat.setText(getContext().getString(R.string.group_chat));
        }
        selectedNum = 0;

    }


    /**
     * Handles three request codes: 107 from the settings screen, 111 from the photo picker and 112
     * from the video picker. Results with other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 107:
                if (resultCode == Activity.RESULT_OK) {
                    // If location is still hidden, the prompt is set again, this time launched
                    // from the fragment. Otherwise the location request and load run again.
                    if (type.equals("distance") && PreferenceManager.getInstance().getSettingShowLocation() == false) {
                        setEmpty("您在设置中关闭了定位功能", "需要打开定位功能才能查看附近的人", "打开定位 >", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivityForResult(new Intent(getContext(), SettingActivity.class), 107);
                            }
                        });
                        break;
                    } else {
                        doRequestLoc();
                    }
                }
                break;
            case 111: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Only the first picked id is sent; any others in the array are ignored.
                    int[] ids = data.getIntArrayExtra("ids");
                    if (ids != null && ids.length > 0) {
                        final int photo_id = ids[0];
                        JSONObject photo_json = new JSONObject();
                        try {
                            photo_json.put("type", "private_photo");
                            photo_json.put("photo_id", ids[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The content JSON and the comma-joined uids are formatted straight into
                        // the query string of the send request.
                        String url = String.format("https://api.example/coin/text?p=android&v=%d&c=%s&token=%s&to_uid=%s&content=%s",
                                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), getUidsStr(), photo_json);
                        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject jsonObject) {
                                        try {
                                            if (MySingleton.showErrorCode(getContext(), jsonObject))
                                                return;
                                            // The server returns the uids that were actually
                                            // charged and sent to. Only those selected users get
                                            // the local photo message, and then the toast and the
                                            // cancel follow.
                                            if ("ok".equals(jsonObject.getString("status"))) {
                                                List<String> to_uids = JSON.parseArray(jsonObject.getString("to_uid"), String.class);
                                                if (to_uids == null || to_uids.size() <= 0) {
                                                    return;
                                                }
                                                // getUids reads the selection again at response
                                                // time. Users deselected while the request was in
                                                // flight are therefore skipped even if the server
                                                // listed them.
                                                for (User user : getUids()) {
                                                    if (to_uids.contains(String.valueOf(user.getUid()))) {
                                                        PrivatePhotoAction.sendPhoto(getActivity(), user, photo_id);
                                                    }
                                                }
                                                // The toast and the cancel run only after a
                                                // non-empty to_uid list; an empty list returns early
                                                // and leaves group-chat mode on.
                                                ToastUtils.getInstance().showToast(getContext(), "消息发送成功");
                                                cancelGroupChat();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // Send failures are only logged: group-chat mode and the selection
                                // stay as they were, so the user can try again.
                                volleyError.printStackTrace();
                            }
                        });
                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000,
                                3,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
                    }
                }
                break;
            }
            // Same flow as the photo case, except that the first picked id must be positive or
            // nothing is sent.
            case 112: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    final int[] ids = data.getIntArrayExtra("ids");
                    if (ids != null && ids.length > 0) {
                        // Returns from the whole method. This makes no difference here, because no
                        // later work follows the switch.
                        if (ids[0] <= 0) {
                            return;
                        }
                        JSONObject video_json = new JSONObject();
                        try {
                            video_json.put("type", "private_video");
                            video_json.put("video_id", ids[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String url = String.format("https://api.example/coin/text?p=android&v=%d&c=%s&token=%s&to_uid=%s&content=%s",
                                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), getUidsStr(), video_json);
                        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject jsonObject) {
                                        try {
                                            if (MySingleton.showErrorCode(getContext(), jsonObject))
                                                return;
                                            if ("ok".equals(jsonObject.getString("status"))) {
                                                List<String> to_uids = JSON.parseArray(jsonObject.getString("to_uid"), String.class);
                                                if (to_uids == null || to_uids.size() <= 0) {
                                                    return;
                                                }
                                                for (User user : getUids()) {
                                                    if (to_uids.contains(String.valueOf(user.getUid()))) {
                                                        // ids is final so that this listener can read the
                                                        // video id after the method has returned.
                                                        PrivateVideoAction.sendVideo(getActivity(), user, ids[0]);
                                                    }
                                                }
                                                ToastUtils.getInstance().showToast(getContext(), "消息发送成功");
                                                cancelGroupChat();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                volleyError.printStackTrace();
                            }
                        });
                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000,
                                3,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
                    }
                }
            }
            break;
        }
    }
}
