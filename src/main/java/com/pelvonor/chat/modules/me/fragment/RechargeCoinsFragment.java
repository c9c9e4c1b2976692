/*
 * Shows a coin top-up screen with three tabs: paying for the current user, paying for another
 * chosen user, and a coin task list. Each onResume calls initData, which fetches the user's pay
 * amounts, pay types, saved recipient and tab-3 settings in one request, then setData builds the
 * amount grid and pay-type row from the result. Tapping an amount or the pay button goes through
 * checkAgreement to doPay, which picks a pay helper by the selected pay type's code. The recipient
 * is chosen from a paged favourites list or by searching an ID, and the server stores the choice
 * before otherUser changes. The fields rechargeToMe, clickState and otherUser are shared by the
 * tab handlers, the list callbacks and doPay, and they decide which views are shown and which
 * target uid is sent.
 */
package com.pelvonor.chat.modules.me.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.http.ErrorCode;
import com.selrolix.requester.Requester;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.refactor.constants.Constants;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.customview.PayTypeAdapter;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.http.TorvaliaApiService;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.model.PayConfig;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.task.Task;
import com.pelvonor.chat.modules.task.TaskChildFragment;
import com.pelvonor.chat.refactor.base.PageMappingManager;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.model.CashBackModel;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.module.recharge.CashBackDialog;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.troll.BaseResponse;
import com.pelvonor.chat.refactor.troll.RetrofitManager;
import com.pelvonor.chat.refactor.util.NetSubscriber;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.thridparty.pay.AliPayHelper;
import com.pelvonor.chat.thridparty.pay.BasePay;
import com.pelvonor.chat.thridparty.pay.HeLiPayHelper;
import com.pelvonor.chat.thridparty.pay.QWalletPayHelper;
import com.pelvonor.chat.thridparty.pay.WeChatPayHelper;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RechargeCoinsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Values for clickState. RECHARGE_CHANGE is set by the "change another" button. getFavListData
     * drops its response while the state is RECHARGE_ME.
     */
    private static final int RECHARGE_ME = 1;
    private static final int RECHARGE_TA = 2;
    private static final int RECHARGE_CHANGE = 3;
    private User user;
    /**
     * Recipient of a top-up for someone else. It starts from pay_to_user_info in initData and is
     * replaced only after setPayToUid succeeds; null makes the second tab open the selection list.
     */
    private FavListModel.FavListBean otherUser;
    private Activity mActivity;
    /**
     * Root view, inflated once and reused if onCreateView runs again, so initView also runs only
     * once per fragment instance.
     */
    private View view;
    private ScrollRecycleView payTypeRecycleView;
    private EditText etSearch;
    private TextView tvBtnSearch;
    private ImageView ivSearchDelete;
    private ScrollGrideView gridView_recharge;
    private PayAdapter payAdapter;
    private PayTypeAdapter payTypeAdapter;
    private CheckBox cb_agreement;
    private ScrollView svContent;
    private TextView tv_recharge_me, tv_recharge_ta;
    private View indicator;
    private View to_user_layout;
    private SimpleDraweeView sdv_avatar;
    private TextView tv_nickname, tv_sign;
    private GenderAgeView genderAgeView;
    private View measurementHeight;
    /**
     * Arguments value that is appended to the info URL and used in onCreate to pick payCreateFrom;
     * it becomes null if the arguments hold no such key.
     */
    private String created_in = "";
    private LoadMoreRecyclerView recyclerView;
    private FavListAdapter adapter;
    /**
     * One-based page of fav_list. Refresh and opening the list reset it to 1, load-more adds one,
     * and a failed load takes it back by one.
     */
    private int pageIndex;
    /**
     * Rows for FavListAdapter; FavListBean.equals compares uid, so contains() skips a user already
     * loaded from an earlier page.
     */
    private List<FavListModel.FavListBean> datas = new ArrayList<>();
    private Group emptyGroup, searchGroup;
    private SwipeRefreshLayout refreshLayout;
    /**
     * True while paying for oneself. doPay sends a target uid only when this is false and
     * otherUser is set.
     */
    private boolean rechargeToMe = true;
    /**
     * Shared by each list row and its select button; onBindViewHolder stores the bound FavListBean
     * as the view's tag, which is read back here.
     */
    private View.OnClickListener onClickListener = v -> {
        FavListModel.FavListBean item = (FavListModel.FavListBean) v.getTag();
        setPayToUid(item);
    };

    /**
     * True when shown inside a dialog, which sets the status-bar mask height to 0.
     */
    private boolean isDialog;
    private View tab3;

    /**
     * Parsed from gain_coin_info; setData shows the third tab only when is_show is 1 and uses name
     * as its label.
     */
    private GainCoinInfoModel gainCoinInfo;

    public static class GainCoinInfoModel {
        //1-展示,0-不展示
        public int is_show;
        public String name;

        public String icon;
    }



    public static class FavListModel {

        public List<FavListBean> fav_list;

        /**
         * One user in the favourites list, also used for the search result and the saved pay-to
         * user.
         */
        public static class FavListBean {
            public String uid;
            public String nickname;
            public String avatar;
            public String sign;
            public int age;
            public int gender;

            public String live_level;
            public int wealth_level;

            /**
             * Equality by uid alone, so two beans from different pages or requests for the same
             * user count as duplicates in datas.
             */
            @Override
            public boolean equals(Object obj) {
                if (obj instanceof FavListBean) return uid.equals(((FavListBean) obj).uid);
                else
                    return false;
            }
        }
    }


    /**
     * Packs created_in and isDialog into the arguments Bundle so onCreate can read them back after
     * the fragment is recreated.
     */
    public static RechargeCoinsFragment newInstance(String created_in, boolean isDialog) {
        RechargeCoinsFragment fragment = new RechargeCoinsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("created_in", created_in);
        bundle.putBoolean("isDialog", isDialog);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds the flag that opens the task details and the fast-recharge flag; onCreate reads the
     * fast flag only when created_in matches none of the other sources.
     */
    public static RechargeCoinsFragment newInstance(String created_in, boolean isDialog, boolean isFastRechargeDialog, boolean isVisibleGoldCoinDetail) {
        RechargeCoinsFragment fragment = new RechargeCoinsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("created_in", created_in);
        bundle.putBoolean("isDialog", isDialog);
        bundle.putBoolean("isVisibleGoldCoinDetail", isVisibleGoldCoinDetail);
        bundle.putBoolean("fast_recharge_dialog", isFastRechargeDialog);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Source tag copied into BasePay.createdFrom; it stays empty when created_in matches no known
     * source.
     */
    private String payCreateFrom = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            created_in = bundle.getString("created_in");
            isDialog = bundle.getBoolean("isDialog");
            isVisibleGoldCoinDetail = bundle.getBoolean("isVisibleGoldCoinDetail");

            if (created_in != null) {
                if (created_in.equals(CreateInType.DATING.getValue())) {
                    if (AVChatManager.INSTANCE.isVideoChat()) {
                        payCreateFrom = "pay_page_video_chat_gift";
                        UploadActionUtils.INSTANCE.addAction("video:" + payCreateFrom, "视频通话--礼物面板--充值--充值金币界面", "click");
                    } else {
                        payCreateFrom = "pay_page_voice_chat_gift";
                        UploadActionUtils.INSTANCE.addAction("voice:" + payCreateFrom, "语音通话--礼物面板--充值--充值金币界面", "click");
                    }
                } else if (created_in.equals(CreateInType.CHAT_ACTIVITY.getValue()) || created_in.equals(CreateInType.GIFT_CHAT.getValue())) {
                    payCreateFrom = "pay_page_chat_gift";
                    UploadActionUtils.INSTANCE.addAction("chat:" + payCreateFrom, "私聊界面--礼物面板--充值--充值金币界面", "click");
                } else if (created_in.equals(CreateInType.MAIN.getValue())) {
                    payCreateFrom = "pay_page_mine";
                    UploadActionUtils.INSTANCE.addAction("mine:" + payCreateFrom, "个人中心--充值按钮--充值金币界面", "click");
                } else if (getArguments().getBoolean("fast_recharge_dialog", false)) {
                    payCreateFrom = "pay_page_fast_more";
                    UploadActionUtils.INSTANCE.addAction("pay:" + payCreateFrom, "快捷充值弹窗—更多充值金额--充值金币界面", "click");
                }
                BasePay.createdFrom = payCreateFrom;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and wires the views only the first time; later calls return the same view with
        // its listeners and adapters intact.
        if (view == null) {
            view = inflater.inflate(R.layout.recharge_fragment_recharge_coins, null);
            initView();
        }
        return view;
    }

    @Override
    public void onResume() {
        // Data is fetched on every resume, so coins and pay options are reloaded after returning
        // from a pay app or another screen.
        super.onResume();
        PageMappingManager.INSTANCE.setStringPageKey("pay");
        initData();
    }

    private boolean isVisibleGoldCoinDetail = false;

    private FragmentContainerView fragment_container;

    private int tabSize = 0;

    private void initView() {
        View maskView = view.findViewById(R.id.maskView);
        ConstraintLayout.LayoutParams maskLayoutParams = (ConstraintLayout.LayoutParams) maskView.getLayoutParams();
        // The mask reserves status-bar space only in full-screen use; as a dialog it collapses to
        // 0.
        maskLayoutParams.height = isDialog ? 0 : OtherUtils.getStatusBarHeight(getContext());
        maskView.setLayoutParams(maskLayoutParams);

        measurementHeight = view.findViewById(R.id.measurementHeight);
        svContent = (ScrollView) view.findViewById(R.id.svContent);
        gridView_recharge = (ScrollGrideView) view.findViewById(R.id.gridView_recharge);
        // Choosing an amount both marks it and starts payment at once through checkAgreement, so a
        // single tap can open the pay flow.
        gridView_recharge.setOnItemClickListener((parent, view, position, id) -> {
            ((PayAdapter) parent.getAdapter()).setSelected(position);
            ((PayAdapter) parent.getAdapter()).notifyDataSetChanged();
            checkAgreement();
        });

        payTypeRecycleView = view.findViewById(R.id.rvPayType);
        cb_agreement = (CheckBox) view.findViewById(R.id.cb_agreement);
        TextView checkboxGreement = view.findViewById(R.id.checkboxGreement);
        checkboxGreement.setOnClickListener(this);
        view.findViewById(R.id.btn_pay).setOnClickListener(this);
        tv_recharge_me = (TextView) view.findViewById(R.id.tv_recharge_me);
        tv_recharge_me.getPaint().setFakeBoldText(true);
        tv_recharge_me.setOnClickListener(this);
        tv_recharge_ta = (TextView) view.findViewById(R.id.tv_recharge_ta);
        tv_recharge_ta.setOnClickListener(this);
        to_user_layout = view.findViewById(R.id.to_user_layout);
        sdv_avatar = (SimpleDraweeView) view.findViewById(R.id.sdv_avatar);
        tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        genderAgeView = (GenderAgeView) this.view.findViewById(R.id.genderAgeView);
        tv_sign = (TextView) view.findViewById(R.id.tv_sign);

        view.findViewById(R.id.changeAnother).setOnClickListener(this);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        ConstraintLayout.LayoutParams refreshLayoutParams = (ConstraintLayout.LayoutParams) refreshLayout.getLayoutParams();
        // The list fills the screen below a 110dp header and the status bar. For example, a 2400px
        // screen at density 3 with a 90px status bar gives 2400 - 330 - 90 = 1980px.
        refreshLayoutParams.height = OtherUtils.getScreenHeight(getContext()) - OtherUtils.dpToPx(110) - OtherUtils.getStatusBarHeight(getContext());
        refreshLayout.setLayoutParams(refreshLayoutParams);

        refreshLayout.setColorSchemeColors(0xfffd4c5c, 0xffffa940, 0xff00ffff, 0xff0000ff);
        // Pull-to-refresh restarts from page 1, and getFavListData then clears datas before adding
        // the new rows.
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            getFavListData();
        });
        emptyGroup = (Group) view.findViewById(R.id.groupEmpty);
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FavListAdapter();
        recyclerView.setAdapter(adapter);
        // Asks for the next page. If the request fails, the callback steps pageIndex back so the
        // same page is asked for again.
        recyclerView.setOnLoaMoreListener(() -> {
            pageIndex++;
            getFavListData();
        });

        bottom_layout = view.findViewById(R.id.bottom_layout);

        tab3 = view.findViewById(R.id.tab3);
        tab3.setOnClickListener(this);
        tv_tab3 = view.findViewById(R.id.tv_tab3);
        fragment_container = view.findViewById(R.id.fragment_container);

        indicator = view.findViewById(R.id.indicator);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#333333"));
        gradientDrawable.setCornerRadius(100);
        indicator.setBackground(gradientDrawable);

        // The task container gets the same height as the favourites list, so either one fills the
        // area below the tabs.
        ConstraintLayout.LayoutParams fragmentContainerLayoutParams = (ConstraintLayout.LayoutParams) fragment_container.getLayoutParams();
        fragmentContainerLayoutParams.height = OtherUtils.getScreenHeight(getContext()) - OtherUtils.dpToPx(110) - OtherUtils.getStatusBarHeight(getContext());
        fragment_container.setLayoutParams(fragmentContainerLayoutParams);

        ivSearchDelete = view.findViewById(R.id.ivClean);
        tvBtnSearch = view.findViewById(R.id.tvBtnSearch);
        etSearch = view.findViewById(R.id.etSearch);
        searchGroup = view.findViewById(R.id.groupSearch);
        // Ignores repeat taps within 800 ms and empty input. The loading popup shown here is
        // hidden by each getUserInfoById callback.
        tvBtnSearch.setOnClickListener(new NoDoubleClickListener(800) {
            @Override
            public void onNoDoubleClick(View v) {
                if (etSearch.getText().toString().length() > 0) {
                    PopLoading.INSTANCE.show(mActivity);
                    getUserInfoById(etSearch.getText().toString());
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence search, int start, int before, int count) {
                if (search != null && search.length() > 0) {
                    ivSearchDelete.setVisibility(View.VISIBLE);
                    tvBtnSearch.setEnabled(true);
                } else {
                    ivSearchDelete.setVisibility(View.GONE);
                    tvBtnSearch.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        ivSearchDelete.setOnClickListener(new NoDoubleClickListener(800) {
            @Override
            public void onNoDoubleClick(View v) {
                etSearch.setText("");
            }
        });
    }

    /**
     * Sends three independent requests: the main user info that drives setData, a device-info post
     * whose responses are ignored, and a cash-back check that may open CashBackDialog.
     */
    private void initData() {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(mActivity);
        String url;
        JsonObjectRequest request;

        Log.e("zlj", "recharge fragment initData");
        // Requested fields are joined with '|', and created_in is passed on so the server knows
        // where the page was opened from.
        url = ApiUtils.getApiUserInfo("last_pay_list|coins|pay_type_list|pay_config|pay_to_user_info|gain_coin_info&created_in_action=page&created_in=" + created_in);
        request = new JsonObjectRequest(url, null, response -> {
            try {
                PopLoading.INSTANCE.hide();
                // The whole response maps onto User, while the recipient and tab-3 data are nested
                // objects parsed on their own. If any parse throws, setData is skipped and the
                // screen keeps its old state.
                user = JSON.parseObject(response.toString(), User.class);
                otherUser = JSON.parseObject(response.optString("pay_to_user_info"), FavListModel.FavListBean.class);
                gainCoinInfo = JSONUtil.fromJSON(response.optString("gain_coin_info"), GainCoinInfoModel.class);
                setData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            PopLoading.INSTANCE.hide();
            MySingleton.showVolleyError(mActivity, error);
        });

        // Volley policy: 5 s initial timeout, up to 3 retries, backoff multiplier 1.0, so at most
        // four attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
        // The form body is a single fixed pair; the device data goes in the x-device-info header
        // built in getHeaders.
        Map<String, String> params = new HashMap<>();
        params.put("1", "1");
        NormalPostRequest normalPostRequest = new NormalPostRequest(ApiUtils.getApiUserSetDeviceInfo(), response -> {

        }, error -> {

        }, params) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                JSONObject json1 = new JSONObject();
                try {
                    // 设备id
                    json1.put("device_id", MyApplication.getOAID());
                    // android id
                    json1.put("android_id", MyApplication.getOAID());
                    json1.put("oaid", MyApplication.OAID);

                    // 设备名称
                    String device_name = Build.BRAND + " " + Build.MODEL;
                    json1.put("device_name", device_name);
                    // imei
                    json1.put("imei", MyApplication.getOAID());
                } catch (Exception ignore) {
                }
                headers.put("x-device-info", json1.toString());
                return headers;
            }
        };

        normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(normalPostRequest);

        // Asks the pop/mai-coin endpoint for a coupon and shows CashBackDialog only when the
        // request had no error and isShow equals 1. A null anywhere in the data chain is caught,
        // and no dialog is shown.
        Requester.INSTANCE.post("pop/mai-coin", "pop/mai-coin").start(CashBackModel.class, data -> {
            if (data.getRequestErrorCode() == ErrorCode.NO_ERROR) {
                try {
                    if (data.getParsedData().getData().getCoupon().isShow() == 1) {
                        CashBackDialog cashBackDialog = new CashBackDialog(data.getParsedData().getData().getCoupon());
                        cashBackDialog.show(getChildFragmentManager(), "CashBackDialog");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        });

    }

    /**
     * Looks up one user by the typed ID with the same fields the favourites list shows. On success
     * with data it calls setPayToUid, so a searched user becomes the recipient only after the
     * server accepts it.
     */
    private void getUserInfoById(String uid) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("infos", "uid|nickname|avatar|sign|age|gender|live_level|wealth_level");
        paramsMap.put("uid", uid);
        RetrofitManager.Companion.performRequest(RetrofitManager.Companion.getService(TorvaliaApiService.class).getFavInfo(paramsMap), new NetSubscriber<BaseResponse<FavListModel.FavListBean>>() {
            @Override
            public void onNextEvent(@NonNull BaseResponse<FavListModel.FavListBean> data) {
                PopLoading.INSTANCE.hide();
                if (data.getData() != null) {
                    setPayToUid(data.getData());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // On failure a toast is shown before the loading popup is hidden and the base
                // handler runs.
                ToastUtils.getInstance().showToast("此ID不存在");
                PopLoading.INSTANCE.hide();
                super.onError(e);
            }

            @Override
            public void onCompleteEvent() {
                PopLoading.INSTANCE.hide();
            }
        }, true, RechargeCoinsFragment.this, Lifecycle.Event.ON_DESTROY);
    }

    /**
     * Runs after layout, when measured heights are known. It caps the amount list at
     * measurementHeight minus 58dp so the bottom bar stays visible. For example, 1500px at density
     * 3 gives a cap of 1500 - 174 = 1326px. It only shrinks the view and never restores a larger
     * height.
     */
    private void reSizeBottomLayout() {
        svContent.post(() -> {
            int maxHeight = measurementHeight.getMeasuredHeight() - OtherUtils.dpToPx(58);
            if (svContent.getMeasuredHeight() > maxHeight) {
                svContent.getLayoutParams().height = maxHeight;
                svContent.requestLayout();
            }

        });
    }

    /**
     * Needs user and gainCoinInfo set by initData. The agreement box starts ticked only when
     * pay_config.agree is the string "1". A new PayAdapter starts with no amount selected, and the
     * pay-type adapter is created only for a non-empty list.
     */
    private void setData() {

        if (user.getPay_config() != null) {
            String agreeStr = user.getPay_config().getAgree();
            cb_agreement.setChecked(TextUtils.equals("1", agreeStr));
            payAdapter = new PayAdapter(mActivity, user.getPay_config());
            gridView_recharge.setAdapter(payAdapter);
            payAdapter.notifyDataSetChanged();

            reSizeBottomLayout();
        }
        if (user.getPay_type_list() != null && user.getPay_type_list().size() > 0) {
            payTypeAdapter = new PayTypeAdapter(user.getPay_type_list(), 0);
            payTypeRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            payTypeRecycleView.setAdapter(payTypeAdapter);
            payTypeAdapter.notifyDataSetChanged();
        }
        setPayToUser();
        if (gainCoinInfo.is_show == 1) {
            tab3.setVisibility(View.VISIBLE);
            tv_tab3.setText(gainCoinInfo.name);
        } else {
            tab3.setVisibility(View.GONE);
        }
        // The measured width of the first tab becomes the indicator step: the second tab is at
        // tabSize and the third at twice tabSize, which assumes equal tab widths.
        tv_recharge_me.post(() -> {
            tabSize = tv_recharge_me.getMeasuredWidth();
        });

    }

    /**
     * In "other" mode with no recipient, only the empty hint is shown; otherwise the recipient
     * card shows avatar, name, sign and the gender/age badge.
     */
    private void setPayToUser() {
        if (rechargeToMe) {  // 我
            to_user_layout.setVisibility(View.GONE);
        } else {                // 他
            if (otherUser == null) {
                to_user_layout.setVisibility(View.GONE);
                emptyGroup.setVisibility(View.VISIBLE);
            } else {
                emptyGroup.setVisibility(View.INVISIBLE);
                to_user_layout.setVisibility(View.VISIBLE);
                sdv_avatar.setImageURI(OtherUtils.getFileUrl(otherUser.avatar));
                tv_nickname.setText(otherUser.nickname);
                tv_sign.setText(otherUser.sign);
                genderAgeView.setGenderAge(String.valueOf(otherUser.gender), String.valueOf(otherUser.age), 1);
            }
        }
    }

    private int clickState = RECHARGE_ME;
    private TextView tv_tab3;

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tab3: {
                tv_recharge_me.setTextColor(getResources().getColor(R.color.black6));
                tv_recharge_me.getPaint().setFakeBoldText(false);
                tv_recharge_ta.setTextColor(getResources().getColor(R.color.black6));
                tv_recharge_ta.getPaint().setFakeBoldText(false);
                tv_tab3.setTextColor(getResources().getColor(R.color.gray_3));
                tv_tab3.getPaint().setFakeBoldText(true);
                indicator.animate().translationX(tabSize * 2).start();
                showFragment();
                break;

            }
            case R.id.tv_recharge_me: {
                clickState = RECHARGE_ME;
                rechargeToMe = true;
                tv_recharge_me.setTextColor(getResources().getColor(R.color.gray_3));
                tv_recharge_me.getPaint().setFakeBoldText(true);
                tv_recharge_ta.setTextColor(getResources().getColor(R.color.black6));
                tv_recharge_ta.getPaint().setFakeBoldText(false);
                tv_tab3.setTextColor(getResources().getColor(R.color.black6));
                tv_tab3.getPaint().setFakeBoldText(false);
                indicator.animate().translationX(0).start();
                hideFragment();
                hideFavList();
                to_user_layout.setVisibility(View.GONE);
                reSizeBottomLayout();
                break;

            }
            // With no recipient yet, the list opens and page 1 loads; with one, the pay controls
            // return with the recipient card.
            case R.id.tv_recharge_ta:
                clickState = RECHARGE_TA;
                rechargeToMe = false;
                tv_recharge_me.setTextColor(getResources().getColor(R.color.black6));
                tv_recharge_me.getPaint().setFakeBoldText(false);
                tv_recharge_ta.setTextColor(getResources().getColor(R.color.gray_3));
                tv_recharge_ta.getPaint().setFakeBoldText(true);
                tv_tab3.setTextColor(getResources().getColor(R.color.black6));
                tv_tab3.getPaint().setFakeBoldText(false);
                indicator.animate().translationX(tabSize).start();
                hideFragment();
                if (otherUser == null) {    // 弹出选择列表
                    showFavList();
                    pageIndex = 1;
                    getFavListData();
                } else {
                    hideFavList();
                    setPayToUser();
                    reSizeBottomLayout();
                }
                break;
            case R.id.btn_pay: {
                checkAgreement();
                break;
            }
            case R.id.checkboxGreement: {
                openAgreement();
                break;
            }
            // Hides the current recipient card and reopens the list from page 1, while otherUser
            // stays set until a new choice is saved.
            case R.id.changeAnother:
                clickState = RECHARGE_CHANGE;
                to_user_layout.setVisibility(View.GONE);
                showFavList();
                pageIndex = 1;
                getFavListData();
                break;
        }
    }

    /**
     * In list mode the pay controls are hidden, so amounts can't be tapped. The empty hint stays
     * visible until getFavListData sets it from the row count.
     */
    private void showFavList() {
        emptyGroup.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        searchGroup.setVisibility(View.VISIBLE);

        bottom_layout.setVisibility(View.GONE);
        payTypeRecycleView.setVisibility(View.GONE);
        gridView_recharge.setVisibility(View.GONE);
    }

    private void hideFavList() {
        emptyGroup.setVisibility(View.INVISIBLE);
        refreshLayout.setVisibility(View.GONE);
        searchGroup.setVisibility(View.GONE);

        bottom_layout.setVisibility(View.VISIBLE);
        payTypeRecycleView.setVisibility(View.VISIBLE);
        gridView_recharge.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both the list and the pay controls and reloads the task list each time the third tab
     * is opened.
     */
    private void showFragment() {
        emptyGroup.setVisibility(View.INVISIBLE);
        refreshLayout.setVisibility(View.GONE);
        searchGroup.setVisibility(View.GONE);

        bottom_layout.setVisibility(View.GONE);
        payTypeRecycleView.setVisibility(View.GONE);
        gridView_recharge.setVisibility(View.GONE);
        fragment_container.setVisibility(View.VISIBLE);
        initFragment();
        getCoinTaskListData();
    }

    private void hideFragment() {
        fragment_container.setVisibility(View.GONE);
    }

    private TaskChildFragment fragment;

    /**
     * Creates the task child fragment once and reuses it later. Its update callback refetches
     * tasks, so finishing a task refreshes the list.
     */
    private void initFragment() {
        if (fragment == null) {
            fragment = new TaskChildFragment();
            fragment.setYellowTheme(true);
            fragment.setOnUpdateListener(() -> {
                getCoinTaskListData();
            });
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    /**
     * Fetches coin_task_list and passes it to the child fragment when the response carries no
     * error code. Network errors are ignored.
     */
    private void getCoinTaskListData() {
        String url = ApiUtils.getApiUserInfo("coin_task_list|coins");
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (!MySingleton.showErrorCode(getActivity(), response)) {
                    String coins = response.optString("coins");
                    List<Task.ItemBean> tasks = JSON.parseArray(response.optString("coin_task_list"), Task.ItemBean.class);

                    if (fragment != null) {
                        fragment.update(null, (ArrayList<Task.ItemBean>) tasks);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }


    /**
     * Loads one page of favourites into datas. A page with fewer than 10 rows ends paging: for
     * example, 10 rows keep load-more on, and 7 rows set STATUS_NO_MORE_DATA. Both success and
     * error paths stop the refresh spinner and the load-more footer.
     */
    private void getFavListData() {
        String url = ApiUtils.getApiUserInfo("fav_list&page=" + pageIndex);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {

            // A late response is dropped if the user has switched back to paying for themselves,
            // so the list does not reappear over the pay controls.
            if (clickState == RECHARGE_ME) {
                return;
            }

            if (!MySingleton.showErrorCode(getContext(), response)) {
                FavListModel favListModel = JSONUtil.fromJSON(response, FavListModel.class);
                // Page 1 replaces the list; later pages append only users not already present.
                if (pageIndex == 1) datas.clear();
                LoadMoreRecyclerView.Status status;
                if (favListModel.fav_list != null) {
                    for (FavListModel.FavListBean item : favListModel.fav_list) {
                        if (!datas.contains(item)) datas.add(item);
                    }
                    status = favListModel.fav_list.size() < 10 ? LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA : LoadMoreRecyclerView.Status.STATUS_NORMAL;
                } else {
                    status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                }

                recyclerView.setStatus(status);
                adapter.notifyDataSetChanged();
                // With no rows the list area is hidden and the empty hint shows, but the search
                // box stays so an ID can still be entered.
                if (datas.size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    searchGroup.setVisibility(View.VISIBLE);
                    emptyGroup.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    searchGroup.setVisibility(View.VISIBLE);
                    emptyGroup.setVisibility(View.INVISIBLE);
                }
            } else {
                // Steps back after a server error so the next load-more asks for the same page
                // again; for example, a failed page 3 leaves pageIndex at 2.
                if (pageIndex > 1) pageIndex--;
            }
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        }, error -> {
            if (pageIndex > 1) pageIndex--;
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Saves the chosen recipient on the server first. Only when the response has no error code
     * does otherUser change and the pay controls return; on failure the list stays open.
     */
    private void setPayToUid(FavListModel.FavListBean item) {
        String url = ApiUtils.getApiUserSetPayToUid("&uid=" + item.uid);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(getContext(), response)) {
                otherUser = item;
                hideFavList();
                setPayToUser();
            }
        }, error -> MySingleton.showVolleyError(getContext(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }


    /**
     * Grid adapter for pay_config amounts; selected is -1 until an amount is tapped.
     */
    class PayAdapter extends BaseAdapter {

        private Context context;
        private PayConfig payConfig;
        private int selected = -1;
        private int maxWidth;

        PayAdapter(Context context, PayConfig payConfig) {
            this.context = context;
            this.payConfig = payConfig;
            int screenWidth = ScreenUtil.INSTANCE.getScreenWidth();

            // Cell width cap: screen minus 48dp, split into three, minus 16dp. For example, a
            // 1080px screen at density 3 gives (1080 - 144) / 3 - 48 = 264px.
            maxWidth = (screenWidth - OtherUtils.dpToPx(48)) / 3 - OtherUtils.dpToPx(16);

        }

        @Override
        public int getCount() {
            // Returns 0 when the config or its list is missing, so the grid renders empty instead
            // of failing.
            return payConfig == null ? 0 : payConfig.getList() == null ? 0 : payConfig.getList().size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_recharge_grid_item, null);
                holder = new ViewHolder();
                holder.textView_rmb = (TextView) convertView.findViewById(R.id.textView_rmb);
                holder.textView_rmb.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
                holder.rmbHintView = (TextView) convertView.findViewById(R.id.rmbHint);
                holder.textView_coin = (TextView) convertView.findViewById(R.id.textView_coin);
                holder.textView_coin.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
                holder.giveCoinHint = (TextView) convertView.findViewById(R.id.giveCoinHint);
                holder.giveCoinHint.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
                holder.coinHintView = (TextView) convertView.findViewById(R.id.coinHint);
                holder.textView_coin_encourage = (TextView) convertView.findViewById(R.id.textView_coin_encourage);
                holder.textView_coin_encourage.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
                holder.linear_root = convertView.findViewById(R.id.linear_root);
                holder.encourageLayout = convertView.findViewById(R.id.encourageLayout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                PayConfig.PayItem item = payConfig.getList().get(position);
                holder.textView_rmb.setText(String.valueOf(item.getRmb()));
                holder.textView_coin.setText(OtherUtils.format3Num(item.getCoin()));
                if (!TextUtils.isEmpty(item.getIntro())) {
                    holder.giveCoinHint.setVisibility(View.VISIBLE);
                    holder.giveCoinHint.setText(item.getIntro());
                } else {
                    holder.giveCoinHint.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(item.getLabel())) {
                    holder.encourageLayout.setVisibility(View.VISIBLE);
                    holder.textView_coin_encourage.setText(item.getLabel());
                } else {
                    holder.encourageLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * No bounds check here; doPay rejects an index outside the amount list.
         */
        public void setSelected(int position) {
            selected = position;
        }

        public int getSelected() {
            return selected;
        }

        class ViewHolder {
            TextView textView_rmb, textView_coin, textView_coin_encourage, giveCoinHint, rmbHintView, coinHintView;
            View linear_root;
            View encourageLayout;

        }
    }

    private View bottom_layout;

    private void openAgreement() {
        H5.INSTANCE.agreementPay();
    }

    /**
     * A ticked box goes straight to doPay. Otherwise a confirm popup offers to reopen the
     * agreement or to accept it; accepting ticks the box and calls this method again, which then
     * pays.
     */
    private void checkAgreement() {
        if (cb_agreement.isChecked()) {
            doPay();
        } else {
            PopConfirmView.getInstance()
                    .setLayoutId(R.layout.customview_popconfirmview_pay_agreement)
                    .setText(getString(R.string.one_key_recharge_agreement))
                    .setNoText(getString(R.string.read_again))
                    .setYesText(getString(R.string.read_and_agree))
                    .setOnNoClickListener(v -> {
                        openAgreement();
                    })
                    .setYesClickListener(v -> {
                        cb_agreement.setChecked(true);
                        checkAgreement();
                    })
                    .show(mActivity);
        }
    }

    /**
     * Returns without paying when the data, the selected amount or the pay types are missing. The
     * selected index is saved as a preference before checking pay types. The price comes from the
     * selected amount and the method from the pay-type adapter's selection. Codes are matched
     * case-insensitively, and an unknown code does nothing.
     */
    private void doPay() {
        if (user == null || user.getPay_config() == null || user.getPay_config().getList() == null || payAdapter.getSelected() < 0 || user.getPay_config().getList().size() <= payAdapter.getSelected())
            return;
        PreferenceManager.getInstance().setRechargePreSelected(payAdapter.getSelected());
        int rmb = user.getPay_config().getList().get(payAdapter.getSelected()).getRmb();
        if (user.getPay_type_list() == null || user.getPay_type_list().size() == 0)
            return;
        try {
            // Stays null when paying for oneself or when no recipient has been chosen.
            String target_uid = null;
            if (!rechargeToMe && otherUser != null) {
                target_uid = otherUser.uid;
            }
            PayTypeListBean payTypeListBean = user.getPay_type_list().get(payTypeAdapter.getSelect());

            if (payTypeListBean.getCode().equalsIgnoreCase("alipay")) {
                new AliPayHelper().startPay(mActivity, rmb, user.getPay_config().getId(), 1, payTypeListBean, target_uid);
            } else if (payTypeListBean.getCode().equalsIgnoreCase("qpay")) {
                new QWalletPayHelper().startPay(mActivity, rmb, user.getPay_config().getId(), 1, payTypeListBean, target_uid);
            } else if (payTypeListBean.getCode().equalsIgnoreCase("wx")) {
                // A true result means WeChat can't be used and a toast was already shown, so the
                // payment is abandoned.
                if (isWXAppInstalled()) {
                    return;
                }
                new WeChatPayHelper().startPay(mActivity, rmb, user.getPay_config().getId(), 1, payTypeListBean, target_uid);
            } else if (payTypeListBean.getCode().equalsIgnoreCase("heli_ali")) {
                new HeLiPayHelper().startPay(mActivity, rmb, user.getPay_config().getId(), 1, payTypeListBean, target_uid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns true when WeChat is missing or too old to pay; a toast has then been shown.
    private boolean isWXAppInstalled() {
        // The WeChat API is created with the app ID from Constants and then checked for install
        // status and supported API level.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, Constants._WE_CHAT_APP_ID_, true);
        if (!msgApi.isWXAppInstalled()) {
            ToastUtils.getInstance().showToast(mActivity, getString(R.string.pls_install_wechat_first), Toast.LENGTH_SHORT).show();
            return true;
        }
        if (msgApi.getWXAppSupportAPI() < 570425345) {
            ToastUtils.getInstance().showToast(mActivity, getString(R.string.pls_update_wechat_first), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Binds datas into recipient rows. Both the row and its select button carry the bean as a tag
     * for onClickListener.
     */
    private class FavListAdapter extends RecyclerView.Adapter<FavListViewHolder> {

        private LayoutInflater inflater;

        FavListAdapter() {
            inflater = LayoutInflater.from(getContext());
        }

        @NonNull
        @Override
        public FavListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FavListViewHolder(inflater.inflate(R.layout.recharge_to_another_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FavListViewHolder holder, int position) {
            FavListModel.FavListBean favListBean = datas.get(position);
            holder.avatarView.setImageURI(OtherUtils.getFileUrl(favListBean.avatar));
            holder.nicknameView.setText(favListBean.nickname);
            holder.signView.setText(favListBean.sign);
            holder.genderAgeView.setGenderAge(String.valueOf(favListBean.gender), String.valueOf(favListBean.age), 1);
            holder.itemView.setTag(favListBean);
            holder.selectView.setTag(favListBean);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    /**
     * Wires both the whole row and its select button to the same listener once per holder, not on
     * each bind.
     */
    private class FavListViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView avatarView;
        private GenderAgeView genderAgeView;
        private TextView nicknameView, signView, selectView;

        FavListViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(onClickListener);
            avatarView = itemView.findViewById(R.id.avatar);
            nicknameView = itemView.findViewById(R.id.nickname);
            genderAgeView = itemView.findViewById(R.id.genderAgeView);
            signView = itemView.findViewById(R.id.sign);
            selectView = itemView.findViewById(R.id.select);
            selectView.setOnClickListener(onClickListener);
        }
    }


}
