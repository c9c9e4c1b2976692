/*
 * Shows a VIP purchase page. Each resume loads the user's levels, tier prices, payment methods and
 * current VIP state from one user-info request, parses them into `user`, and paints the page.
 * Tapping a tier card calls onSelectVipType, which stores the tier in type_id and repaints the
 * highlight, rules text, stealth toggle, gift button and pay button for that tier. The pay button
 * goes through the agreement check and then doPay, which takes the price from type_id and the
 * method from TypeAdapter's selected index, then hands both to the matching payment helper. Gift
 * claims, phone-credit claims and stealth changes are separate requests; the first two reload the
 * page when they succeed.
 */
package com.pelvonor.chat.modules.me.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.refactor.constants.Constants;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.customview.webview.MyWebView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.model.RedPacketMsgData;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Vip_level_data;
import com.pelvonor.chat.modules.me.widget.EditPhoneNumberDialog;
import com.pelvonor.chat.modules.redpacket.RedPacketDialog;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.thridparty.pay.AibeiPayHelper;
import com.pelvonor.chat.thridparty.pay.AliPayHelper;
import com.pelvonor.chat.thridparty.pay.PullMiPayHelper;
import com.pelvonor.chat.thridparty.pay.QWalletPayHelper;
import com.pelvonor.chat.thridparty.pay.QfWxPayHelper;
import com.pelvonor.chat.thridparty.pay.ShengWxPayHelper;
import com.pelvonor.chat.thridparty.pay.TongLePayHelper;
import com.pelvonor.chat.thridparty.pay.WeChatPayHelper;
import com.pelvonor.chat.thridparty.pay.Xqt2PayHelper;
import com.pelvonor.chat.thridparty.pay.XzPayHelper;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles clicks for the agreement link, the pay button, the four tier cards and the gift button.
 * The stealth toggle, the phone-credit button and grid items use their own listeners.
 */
public class OpenVipFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private ImageView iv_level_icon;
    private TextView tv_vip_name, tv_vip_end_at;
    private ToggleButton toggle_stealth;
    private View userInfoLayout;
    private TextView toggle_stealth_label, tv_get_vip_gift;
    /**
     * Set from the fragment arguments in onCreate and appended as-is to the user-info URL as the
     * created_in query value.
     */
    private String created_in = "";
    /**
     * When true, the scroll view's top margin leaves out the status-bar height. Page mode adds it.
     */
    private boolean isDialog;
    /**
     * Built only when the server returns a non-empty payment-method list. doPay reads its selected
     * index to pick the payment method.
     */
    private TypeAdapter typeAdapter;
    private ScrollGrideView grideViewVip;
    private CheckBox cb_agreement;
    private TextView tv_sure_openVip;
    private Activity mActivity;
    /**
     * The last parsed user-info response. It stays null until the first load succeeds, and
     * updateViewTypeDetailInfo and doPay return early while it is null.
     */
    private User user;
    /**
     * Tier requested by the caller. setData applies it once after loading and then clears it, so
     * later reloads keep the tier the user picked.
     */
    private String vip_level;
    private TextView vip_detail;
    private TextView phone_bill_vip_tips;

    /**
     * Currently selected tier: "1", "2", "3" or "99". The initial "0" matches no tier, so doPay
     * leaves the price at 0 and returns. getVipGift sends this value as the level parameter.
     */
    private String type_id = "0";
    /**
     * Starts true and is only ever assigned true in this class, so every resume triggers initData.
     */
    private boolean needRefresh = true;
    private View vip_level_99, vip_level_1, vip_level_2, vip_level_3;
    private TextView tv_level_name_99, tv_level_name_1, tv_level_name_2, tv_level_name_3;
    private TextView tv_level_price_text_99, tv_level_price_text_1, tv_level_price_text_2, tv_level_price_text_3;

    private TextView btn_get_phone_bill;


    /**
     * Delegates with an empty tier, so setData preselects only the tier that matches the user's
     * current VIP level.
     */
    public static OpenVipFragment newInstance(String created_in, boolean isDialog) {
        return newInstance(created_in, isDialog, "");
    }

    /**
     * Packs the arguments into a Bundle so onCreate can read them back, including after the system
     * recreates the fragment.
     */
    public static OpenVipFragment newInstance(String created_in, boolean isDialog, String vip_level) {
        OpenVipFragment openVipFragment = new OpenVipFragment();
        Bundle bundle = new Bundle();
        bundle.putString("created_in", created_in);
        bundle.putBoolean("isDialog", isDialog);
        bundle.putString("vip_level", vip_level);
        openVipFragment.setArguments(bundle);
        return openVipFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the loading popup, dialogs, resources and payment helpers used after
        // attachment.
        mActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            created_in = bundle.getString("created_in");
            isDialog = bundle.getBoolean("isDialog");
            vip_level = bundle.getString("vip_level");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and wires the layout only once. Later calls return the cached view, so the
        // fields set in initView stay bound to the views on screen.
        if (view == null) {
            view = inflater.inflate(R.layout.recharge_fragment_open_vip, null);
            initView();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs initData on every resume, so coming back to the page (for example after a payment
        // started in doPay) reloads VIP state.
        if (needRefresh) {
            initData();
        }
    }

    /**
     * Binds all views and click handlers. It must run before setData or any selection method,
     * because those write to these fields without null checks.
     */
    private void initView() {
        ScrollView scrollView = view.findViewById(R.id.scView);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
        // Top margin is a 48dp header plus the status bar when the page is not a dialog on KitKat
        // or later. For example, if dpToPx(48) is 144 px and the status bar is 72 px, page mode
        // gives 216 px and dialog mode 144 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            layoutParams.topMargin = OtherUtils.dpToPx(48) + (isDialog ? 0 : OtherUtils.getStatusBarHeight(getContext()));
        else
            layoutParams.topMargin = OtherUtils.dpToPx(48);
        scrollView.setLayoutParams(layoutParams);
        userInfoLayout = view.findViewById(R.id.userInfoLayout);
        // Hidden until setData finds a current VIP level of 1, 2, 3 or 99.
        userInfoLayout.setVisibility(View.GONE);
        TextView tv_nickname = view.findViewById(R.id.tv_nickname);
        iv_level_icon = view.findViewById(R.id.iv_level_icon);
        tv_vip_name = view.findViewById(R.id.tv_vip_name);
        tv_vip_end_at = view.findViewById(R.id.tv_vip_end_at);
        SimpleDraweeView sdv_avatar = view.findViewById(R.id.sdv_avatar);

        toggle_stealth_label = view.findViewById(R.id.toggle_stealth_label);
        toggle_stealth = view.findViewById(R.id.toggle_stealth);
        // By the time the click listener runs, the toggle has already flipped, so isChecked is the
        // new state the user asked for. setStealth reverts it if the server rejects the change.
        toggle_stealth.setOnClickListener(v -> setStealth(toggle_stealth.isChecked()));


        btn_get_phone_bill = view.findViewById(R.id.btn_get_phone_bill);
        btn_get_phone_bill.setOnClickListener(v -> getPhoneBill());

        tv_sure_openVip = view.findViewById(R.id.tv_sure_openVip);
        tv_get_vip_gift = view.findViewById(R.id.tv_get_vip_gift);
        tv_get_vip_gift.setOnClickListener(this);
        // Nickname and avatar come from locally stored preferences, not from the user-info
        // response.
        tv_nickname.setText(PreferenceManager.getInstance().getUserNickName());
        sdv_avatar.setImageURI(OtherUtils.getFileUrl(PreferenceManager.getInstance().getUserAvatar()));
        cb_agreement = view.findViewById(R.id.cb_agreement);

        TextView tv_agreement = view.findViewById(R.id.tv_agreement);
        // Underlines the agreement text to mark it as a link. setFlags replaces the paint's whole
        // flag set with this one flag.
        tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_agreement.setOnClickListener(this);
        view.findViewById(R.id.tv_sure_openVip).setOnClickListener(this);
        grideViewVip = view.findViewById(R.id.gridView_open_vip_type);
        // Keeps the payment grid from taking focus inside the scroll view.
        grideViewVip.setFocusable(false);

        vip_level_99 = view.findViewById(R.id.vip_level_99);
        vip_level_1 = view.findViewById(R.id.vip_level_1);
        vip_level_2 = view.findViewById(R.id.vip_level_2);
        vip_level_3 = view.findViewById(R.id.vip_level_3);
        vip_level_99.setOnClickListener(this);
        vip_level_1.setOnClickListener(this);
        vip_level_2.setOnClickListener(this);
        vip_level_3.setOnClickListener(this);

        tv_level_name_99 = view.findViewById(R.id.tv_level_name_99);
        tv_level_name_1 = view.findViewById(R.id.tv_level_name_1);
        tv_level_name_2 = view.findViewById(R.id.tv_level_name_2);
        tv_level_name_3 = view.findViewById(R.id.tv_level_name_3);

        tv_level_price_text_99 = view.findViewById(R.id.tv_level_price_text_99);
        tv_level_price_text_1 = view.findViewById(R.id.tv_level_price_text_1);
        tv_level_price_text_2 = view.findViewById(R.id.tv_level_price_text_2);
        tv_level_price_text_3 = view.findViewById(R.id.tv_level_price_text_3);

        vip_detail = view.findViewById(R.id.vip_detail);
        phone_bill_vip_tips = view.findViewById(R.id.phone_bill_vip_tips);
    }

    private void initData() {
        // Shows a loading popup that both the success and the error callbacks hide.
        PopLoading.getInstance().setText("加载中").show(mActivity);
        // Asks for all the fields this page needs in one request. The field list and the
        // created_in value are concatenated straight into the query string.
        String url = ApiUtils.getApiUserInfo("wealth_level|live_level|coins|pay_type_list|vip_data|vip_level_data|pay_config|is_stealth|vip_level_data&created_in_action=page&created_in=" + created_in);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url,
                null, response -> {
            try {
                PopLoading.getInstance().hide(mActivity);
                // fastjson replaces the whole user object on every load, so any earlier selection
                // state held only in `user` is gone.
                user = JSON.parseObject(response.toString(), User.class);
                // Parse or painting exceptions are printed and swallowed. The loading popup is
                // already hidden by then, and the page keeps whatever it showed before.
                setData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> PopLoading.getInstance().hide(mActivity));

        // Volley's policy: 5000 ms initial timeout, up to 3 retries, and each retry adds the
        // current timeout times 1.0. That makes the attempts time out after 5, 10, 20 and 40
        // seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);

        // The request body carries only a fixed 1=1 pair. The device details travel in the
        // x-device-info header built below. Both callbacks are empty, so the result never affects
        // the page.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("1", "1");
        NormalPostRequest request2 = new NormalPostRequest(ApiUtils.getApiUserSetDeviceInfo(),
                jsonObject -> {

                }, volleyError -> {
        }, stringStringHashMap) {
            @Override
            public Map<String, String> getHeaders() {
                // Builds a single header holding a JSON object. device_id and imei both come from
                // getOAID(), oaid from the static OAID field, android_id from Settings.Secure, and
                // device_name is brand plus model. If a put throws, the exception is ignored and
                // whatever keys were added so far are sent.
                HashMap<String, String> header = new HashMap<>();
                JSONObject deviceObject = new JSONObject();
                try {
                    deviceObject.put("device_id", MyApplication.getOAID());
                    deviceObject.put("android_id", Settings.Secure.getString(MyApplication.contentResolver, Settings.Secure.ANDROID_ID));
                    deviceObject.put("oaid", MyApplication.OAID);
                    deviceObject.put("device_name", Build.BRAND + " " + Build.MODEL);
                    deviceObject.put("imei", MyApplication.getOAID());
                } catch (Exception ignored) {
                }
                header.put("x-device-info", deviceObject.toString());
                return header;
            }
        };
        request2.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().addToRequestQueue(request2);
    }

    /**
     * Paints the page from `user` in a fixed order: agreement checkbox, payment grid, tier labels,
     * then current VIP state. The caller's requested tier is applied last, so it overrides the
     * tier chosen from the current level.
     */
    private void setData() {
        if (user.getPay_config() != null) {
            String agree = user.getPay_config().getAgree();
            // Any value other than "1", including a missing one, unchecks the box, so
            // checkAgreement will prompt before paying.
            cb_agreement.setChecked(TextUtils.equals("1", agree)); //我已阅读并同意协议
        }
        if (user.getPay_type_list() != null && user.getPay_type_list().size() > 0) {
            // A new adapter starts with index 0 selected, so every reload resets the payment
            // method to the first entry.
            typeAdapter = new TypeAdapter(mActivity, user.getPay_type_list());
            grideViewVip.setAdapter(typeAdapter);
            grideViewVip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The selection lives only in the adapter. The redraw moves the check mark,
                    // and doPay later reads getType as an index into the same list.
                    typeAdapter.setType(position);
                    typeAdapter.notifyDataSetChanged();
                }
            });
            typeAdapter.notifyDataSetChanged();
        }

        if (user.getVip_level_data() != null) {
            Vip_level_data.VipData vip99 = user.getVip_level_data().getVip99();
            tv_level_name_99.setText(vip99.getName());
            // Shows each tier's price formatted by format3Num inside "(…元/月)", meaning yuan per
            // month.
            tv_level_price_text_99.setText("(" + OtherUtils.format3Num(vip99.getPrice()) + "元/月)");

            Vip_level_data.VipData vip1 = user.getVip_level_data().getVip1();
            tv_level_name_1.setText(vip1.getName());
            tv_level_price_text_1.setText("(" + OtherUtils.format3Num(vip1.getPrice()) + "元/月)");

            Vip_level_data.VipData vip2 = user.getVip_level_data().getVip2();
            tv_level_name_2.setText(vip2.getName());
            tv_level_price_text_2.setText("(" + OtherUtils.format3Num(vip2.getPrice()) + "元/月)");

            Vip_level_data.VipData vip3 = user.getVip_level_data().getVip3();
            tv_level_name_3.setText(vip3.getName());
            tv_level_price_text_3.setText("(" + OtherUtils.format3Num(vip3.getPrice()) + "元/月)");
        }

        if (user.getVip_data() != null) {
            Vip_data vipData = user.getVip_data();

            // Copies the fresh VIP data into the shared UserHelper user, if one exists, so other
            // screens see the same level.
            if (UserHelper.getInstance().getUser() != null) {
                UserHelper.getInstance().getUser().setVip_data(vipData);
            }

            if (vipData.getLevel() != null) {
                Vip_level_data.VipData vip = null;
                // Levels 1, 2, 3 and 99 show the user panel and select that tier. Any other level
                // hides the panel and selects tier 99, but still reads tier 1's end date. For
                // example, level "0" gives a hidden panel, the 99 card highlighted, and
                // tv_vip_end_at taken from vip1.
                switch (vipData.getLevel()) {
                    case "1":
                        vip = user.getVip_level_data().getVip1();
                        userInfoLayout.setVisibility(View.VISIBLE);
                        onSelectVipType("1");
                        break;
                    case "2":
                        vip = user.getVip_level_data().getVip2();
                        userInfoLayout.setVisibility(View.VISIBLE);
                        onSelectVipType("2");
                        break;
                    case "3":
                        vip = user.getVip_level_data().getVip3();
                        userInfoLayout.setVisibility(View.VISIBLE);
                        onSelectVipType("3");
                        break;
                    case "99":
                        vip = user.getVip_level_data().getVip99();
                        userInfoLayout.setVisibility(View.VISIBLE);
                        onSelectVipType("99");
                        break;
                    default:
                        vip = user.getVip_level_data().getVip1();
                        userInfoLayout.setVisibility(View.GONE);
                        onSelectVipType("99");
                        break;
                }
                // The icon is chosen from the raw level string, independently of the switch above.
                iv_level_icon.setImageResource(ImageRes.getVipLevel(vipData.getLevel()));
                String name = vipData.getName();
                if (!TextUtils.isEmpty(name)) {
                    tv_vip_name.setText(name);
                }
                // The end-date text comes from the tier entry in vip_level_data, not from vipData.
                // Empty text leaves the previous label unchanged.
                String end_at_text = vip.getEnd_at_text();
                if (!TextUtils.isEmpty(end_at_text)) {
                    tv_vip_end_at.setText(end_at_text);
                }
            }
        }

        // Applied after the current-level selection so a caller-requested tier wins. It is cleared
        // here because initData runs on every resume and would otherwise force it again.
        if (!TextUtils.isEmpty(vip_level)) {
            onSelectVipType(vip_level);
            vip_level = "";
        }
    }

    @Override
    public void onClick(View v) {
        // Each tier card maps to its tier string. onSelectVipType then repaints the page and
        // records the choice.
        switch (v.getId()) {
            case R.id.tv_agreement:
                openAgreement();
                break;
            case R.id.tv_sure_openVip:
                checkAgreement();
                break;
            case R.id.vip_level_99:
                onSelectVipType("99");

                break;
            case R.id.vip_level_1:
                onSelectVipType("1");

                break;
            case R.id.vip_level_2:
                onSelectVipType("2");

                break;
            case R.id.vip_level_3:
                onSelectVipType("3");
                break;
            case R.id.tv_get_vip_gift:
                getVipGift();
                break;
        }
    }

    /**
     * Opens the phone-number dialog prefilled with tier 99's phone_text. Once a number is
     * submitted, the page reloads to pick up the new can_charge state; the entered number itself
     * is not used here.
     */
    private void getPhoneBill() {
        EditPhoneNumberDialog dialog = new EditPhoneNumberDialog(getContext());
        dialog.setOnEditPhoneNumberListener(phone -> initData());
        dialog.show(user.getVip_level_data().getVip99().getPhone_text());
    }

    /**
     * Claims the gift for the tier in type_id. When showErrorCode returns false, the response is
     * treated as success: a red-packet dialog opens if red_packet parses to data, the gift button
     * is disabled and reads "已领取" (claimed), and the page reloads.
     */
    private void getVipGift() {
        String param = "&level=" + type_id;
        String url = ApiUtils.getApiUserGetVipPrize() + param;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                if (!MySingleton.showErrorCode(getActivity(), response)) {
                    RedPacketMsgData redPacketMsgData = JSONUtil.fromJSON(response.optString("red_packet"), RedPacketMsgData.class);
                    if (redPacketMsgData != null) {
                        RedPacketDialog redPacketDialog = new RedPacketDialog();
                        redPacketDialog.setDataSet(redPacketMsgData);
                        redPacketDialog.show(requireActivity().getSupportFragmentManager(), "RedPacketDialog");
                    }
                    if (tv_get_vip_gift != null) {
                        tv_get_vip_gift.setEnabled(false);
                        tv_get_vip_gift.setText("已领取");
                    }
                    initData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> MySingleton.showVolleyError(getContext(), error));
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    //查看《充值协议》
    private void openAgreement() {
        // Opens the payment agreement URL in the in-app web view, titled with the pay agreement
        // string.
        MyWebView.getInstance()
                .setTitle(mActivity.getString(R.string.pay_agreement_line))
                .setUrl(ApiUtils.getApiUserAgreementPay())
                .show(mActivity);
    }


    /**
     * Pays directly if the box is checked. Otherwise it shows a confirm popup: "No" reopens the
     * agreement, "Yes" checks the box and calls this method again. That second call takes the
     * doPay branch, so the recursion is one level deep.
     */
    private void checkAgreement() {
        if (cb_agreement.isChecked()) {
            doPay();
        } else {
            PopConfirmView.getInstance()
                    .setLayoutId(R.layout.customview_popconfirmview_pay_agreement)
                    .setText("请确认已阅读并同意\n《用户充值协议》")
                    .setNoText("重新阅读")
                    .setYesText("已阅读并同意")
                    .setOnNoClickListener(v -> openAgreement())
                    .setYesClickListener(v -> {
                        cb_agreement.setChecked(true);
                        checkAgreement();
                    }).show(mActivity);
        }
    }

    /**
     * Lists the payment methods and tracks which index is selected. That index is the only
     * selection state doPay relies on.
     */
    class TypeAdapter extends BaseAdapter {
        private List<PayTypeListBean> typeList;
        private Context context;
        /**
         * Index of the selected method. It starts at 0, so the first method is preselected.
         */
        private int type = 0;

        TypeAdapter(Context context, List<PayTypeListBean> list) {
            super();
            typeList = list;
            this.context = context;
        }

        @Override
        public int getCount() {

            return typeList.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are read by index from user's pay type list in doPay, not through this method.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (typeList.get(position) == null) {
                return null;
            }
            final ViewHolder viewHolder;
            // Standard holder pattern: a row's child views are looked up once on inflation and
            // cached in its tag for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.recharge_type_item, null);
                viewHolder = new ViewHolder();
                viewHolder.radioButton = convertView.findViewById(R.id.btn_type);
                viewHolder.imageView_type = convertView.findViewById(R.id.imageView_type);
                viewHolder.textView_type = convertView.findViewById(R.id.textView_type);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Codes are compared case-insensitively, and several codes share the same label and
            // icon; for example, xqt_wx_wap, aibei and wx all show the WeChat entry. A code not
            // listed here leaves the row's label and icon as they already are.
            if (typeList.get(position).getCode().equalsIgnoreCase("xqt_wx_wap")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_wx));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_weixin));
            } else if (typeList.get(position).getCode().equalsIgnoreCase("qf_wx_qr")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_wx_scan));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_weixin));
            } else if (typeList.get(position).getCode().equalsIgnoreCase("sheng_wx_wap")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_wx));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_weixin));
            } else if (typeList.get(position).getCode().equalsIgnoreCase("xqt_ali_app")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_zfb));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_zhifubao));
            } else if (typeList.get(position).getCode().equalsIgnoreCase("alipay")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_zfb));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_zhifubao));
            } else if (typeList.get(position).getCode().equalsIgnoreCase("qpay")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_qq));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_qq));
            } else if (typeList.get(position).getCode().equalsIgnoreCase("aibei")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_wx));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_weixin));
            } else if (typeList.get(position).getCode().equalsIgnoreCase("aibei_wx")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_wx));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_weixin));
            } else if (typeList.get(position).getCode().equalsIgnoreCase("aibei_ali")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_zfb));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_zhifubao));
            } else if (typeList.get(position).getCode().equalsIgnoreCase("aibei_tenpay")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_cft));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_caifutong));
            } else if (typeList.get(position).getCode().equalsIgnoreCase("aibei_bank")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_bank_union));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_yinlian));
            } else if (typeList.get(position).getCode().equalsIgnoreCase("aibei_jd")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_jd));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_jingdong));
            } else if (typeList.get(position).getCode().equalsIgnoreCase("aibei_qpay")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_qq));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_qq));
            } else if (typeList.get(position).getCode().equalsIgnoreCase("pullmi_wx")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_wx));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_weixin));
            } else if (typeList.get(position).getCode().equalsIgnoreCase("pullmi_ali")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_zfb));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_zhifubao));
            } else if (typeList.get(position).getCode().equalsIgnoreCase("tongle_wx")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_wx));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_weixin));
            } else if (typeList.get(position).getCode().equalsIgnoreCase("xqt2_wx_wap")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_wx));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_weixin));
            } else if (typeList.get(position).getCode().equalsIgnoreCase("wx")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_wx));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_weixin));
            } else if (typeList.get(position).getCode().equalsIgnoreCase("xz_wx")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_wx));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_weixin));
            }

            // The check icon marks the row whose position equals the selected index. Every other
            // row shows the default icon.
            viewHolder.radioButton.setImageDrawable(type == position ? context.getResources().getDrawable(R.drawable.icon_qunfa_gouxuan) : context.getResources().getDrawable(R.drawable.cz_zf_default));
            return convertView;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        class ViewHolder {
            ImageView radioButton;
            ImageView imageView_type;
            TextView textView_type;
        }
    }

    /**
     * Repaints first, then stores the tier. If user is still null, the repaint is skipped but
     * type_id is updated anyway, so doPay and getVipGift still see the choice.
     */
    private void onSelectVipType(String type_id) {
        updateViewTypeDetailInfo(type_id);
        this.type_id = type_id;
    }

    private void updateViewTypeDetailInfo(String id) {
        // Before the first load finishes there is no tier data to draw from, so the repaint is
        // skipped.
        if (user == null) {
            return;
        }
        // Hidden by default. Only the tier 99 branch can show it again, through
        // setBtnGetPhoneBill.
        btn_get_phone_bill.setVisibility(View.GONE);

        Vip_level_data.VipData vip = null;
        // Each case gives one card its own background and fixed text color and turns the other
        // three gray. An unmatched id such as "0" changes no card and leaves vip null, so the tail
        // below is skipped too.
        switch (id) {
            case "99":
                vip_level_99.setBackgroundResource(R.drawable.shape_vip_btn_bg_99);
                vip_level_1.setBackgroundResource(R.drawable.shape_vip_btn_bg_normal);
                vip_level_2.setBackgroundResource(R.drawable.shape_vip_btn_bg_normal);
                vip_level_3.setBackgroundResource(R.drawable.shape_vip_btn_bg_normal);

                tv_level_name_99.setTextColor(Color.parseColor("#FF0072"));
                tv_level_name_1.setTextColor(mActivity.getResources().getColor(R.color.gray_3));
                tv_level_name_2.setTextColor(mActivity.getResources().getColor(R.color.gray_3));
                tv_level_name_3.setTextColor(mActivity.getResources().getColor(R.color.gray_3));

                vip = user.getVip_level_data().getVip99();
                // Only tier 99 shows the intro tips and the phone-credit button. The other tiers
                // hide the tips.
                phone_bill_vip_tips.setText(vip.getIntro_text());
                phone_bill_vip_tips.setVisibility(View.VISIBLE);
                setBtnGetPhoneBill(vip);
                break;
            case "1":
                vip_level_99.setBackgroundResource(R.drawable.shape_vip_btn_bg_normal);
                vip_level_1.setBackgroundResource(R.drawable.shape_vip_btn_bg_1);
                vip_level_2.setBackgroundResource(R.drawable.shape_vip_btn_bg_normal);
                vip_level_3.setBackgroundResource(R.drawable.shape_vip_btn_bg_normal);

                tv_level_name_99.setTextColor(mActivity.getResources().getColor(R.color.gray_3));
                tv_level_name_1.setTextColor(Color.parseColor("#FF4FB9"));
                tv_level_name_2.setTextColor(mActivity.getResources().getColor(R.color.gray_3));
                tv_level_name_3.setTextColor(mActivity.getResources().getColor(R.color.gray_3));

                vip = user.getVip_level_data().getVip1();
                phone_bill_vip_tips.setVisibility(View.GONE);
                break;
            case "2":
                vip_level_99.setBackgroundResource(R.drawable.shape_vip_btn_bg_normal);
                vip_level_1.setBackgroundResource(R.drawable.shape_vip_btn_bg_normal);
                vip_level_2.setBackgroundResource(R.drawable.shape_vip_btn_bg_2);
                vip_level_3.setBackgroundResource(R.drawable.shape_vip_btn_bg_normal);

                tv_level_name_99.setTextColor(mActivity.getResources().getColor(R.color.gray_3));
                tv_level_name_1.setTextColor(mActivity.getResources().getColor(R.color.gray_3));
                tv_level_name_2.setTextColor(Color.parseColor("#26B4F1"));
                tv_level_name_3.setTextColor(mActivity.getResources().getColor(R.color.gray_3));

                vip = user.getVip_level_data().getVip2();
                phone_bill_vip_tips.setVisibility(View.GONE);
                break;
            case "3":
                vip_level_99.setBackgroundResource(R.drawable.shape_vip_btn_bg_normal);
                vip_level_1.setBackgroundResource(R.drawable.shape_vip_btn_bg_normal);
                vip_level_2.setBackgroundResource(R.drawable.shape_vip_btn_bg_normal);
                vip_level_3.setBackgroundResource(R.drawable.shape_vip_btn_bg_3);

                tv_level_name_99.setTextColor(mActivity.getResources().getColor(R.color.gray_3));
                tv_level_name_1.setTextColor(mActivity.getResources().getColor(R.color.gray_3));
                tv_level_name_2.setTextColor(mActivity.getResources().getColor(R.color.gray_3));
                tv_level_name_3.setTextColor(Color.parseColor("#7D28EF"));

                vip = user.getVip_level_data().getVip3();
                phone_bill_vip_tips.setVisibility(View.GONE);
                break;
        }

        // Shows the tier's rule text as compact HTML; empty rule text leaves the previous text.
        // Then it updates the stealth toggle and the gift and pay buttons for this tier.
        if (user.getVip_level_data() != null && vip != null) {
            if (!TextUtils.isEmpty(vip.getVip_rule_text())) {
                vip_detail.setText(HtmlCompat.fromHtml(vip.getVip_rule_text(), HtmlCompat.FROM_HTML_MODE_COMPACT));
            }
            setStealthView(vip);
            setPay(vip);
        }
    }

    /**
     * is_renew "0" hides the button. Otherwise it is shown: can_charge "1" makes it a clickable
     * "领取话费" (claim phone credit) button, and any other value shows "已领取" (claimed) on a dimmed
     * background with clicks disabled.
     */
    private void setBtnGetPhoneBill(Vip_level_data.VipData vipData) {
        if (vipData != null) {
            if (TextUtils.equals("0", vipData.getIs_renew())) {
                btn_get_phone_bill.setVisibility(View.GONE);
            } else {
                btn_get_phone_bill.setVisibility(View.VISIBLE);
                if (TextUtils.equals("1", vipData.getCan_charge())) {
                    btn_get_phone_bill.setText("领取话费");
                    btn_get_phone_bill.setBackgroundResource(R.drawable.shape_gradient_primary_secondary_corners_100);
                    btn_get_phone_bill.setClickable(true);
                } else {
                    btn_get_phone_bill.setText("已领取");
                    btn_get_phone_bill.setBackgroundResource(R.drawable.shape_gradient_primary_secondary_corners_100_alpha_70);
                    btn_get_phone_bill.setClickable(false);
                }
            }
        }
    }

    /**
     * The toggle appears only when the viewed tier equals the user's current level and that tier's
     * is_stealth is not "-1". Its checked state is user.is_stealth == "1". For example, a user at
     * level "2" viewing tier "3" gets it hidden. If the current VIP data is null, visibility is
     * left unchanged.
     */
    private void setStealthView(Vip_level_data.VipData vipData) {
        if (vipData != null) {
            Vip_data currentVipData = user.getVip_data();
            if (currentVipData != null) {
                if (TextUtils.equals(vipData.getLevel(), currentVipData.getLevel())) {
                    if (TextUtils.equals("-1", vipData.getIs_stealth())) {
                        toggle_stealth_label.setVisibility(View.GONE);
                        toggle_stealth.setVisibility(View.GONE);
                    } else {
                        toggle_stealth_label.setVisibility(View.VISIBLE);
                        toggle_stealth.setVisibility(View.VISIBLE);
                        toggle_stealth.setChecked(TextUtils.equals("1", user.getIs_stealth()));
                    }
                } else {
                    toggle_stealth_label.setVisibility(View.GONE);
                    toggle_stealth.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * is_renew "0" is purchase mode: gift button hidden, pay button reads "立即支付" (pay now) in
     * white. Otherwise it is renewal mode: gift enabled unless can_get is "0", shown only when the
     * channel check value is 0, and the pay button reads "立即续费" (renew now) in gold on a different
     * background.
     */
    private void setPay(Vip_level_data.VipData vipData) {
        if (vipData != null) {
            if (TextUtils.equals("0", vipData.getIs_renew())) {
                tv_get_vip_gift.setVisibility(View.GONE);
                tv_sure_openVip.setText("立即支付");
                tv_sure_openVip.setBackgroundResource(R.drawable.selector_get_vip_gift);
                tv_sure_openVip.setTextColor(Color.WHITE);
            } else {
                if (TextUtils.equals("0", vipData.getCan_get())) {
                    tv_get_vip_gift.setEnabled(false);
                    tv_get_vip_gift.setText("已领取");
                } else {
                    tv_get_vip_gift.setEnabled(true);
                    tv_get_vip_gift.setText("领取礼包");
                }
                if (PreferenceManager.getInstance().getChannelCheck() == 0) {
                    tv_get_vip_gift.setVisibility(View.VISIBLE);
                } else {
                    tv_get_vip_gift.setVisibility(View.GONE);
                }
                tv_sure_openVip.setText("立即续费");
                tv_sure_openVip.setBackgroundResource(R.drawable.shape_open_vip);
                tv_sure_openVip.setTextColor(Color.parseColor("#C18B48"));
            }
        }
    }

    /**
     * Needs a loaded user with pay_config. The price is the selected tier's price parsed as a
     * whole number, and id is the first entry of pay_config's vip list. It returns without paying
     * when there are no payment methods or the price stays 0, for example while type_id is still
     * "0".
     */
    private void doPay() {
        if (user == null) {
            return;
        }
        if (user.getPay_config() == null) {
            return;
        }
        int vip_money = 0;

        switch (type_id) {
            case "1":
                vip_money = Integer.parseInt(user.getVip_level_data().getVip1().getPrice());
                break;
            case "2":
                vip_money = Integer.parseInt(user.getVip_level_data().getVip2().getPrice());
                break;
            case "3":
                vip_money = Integer.parseInt(user.getVip_level_data().getVip3().getPrice());
                break;
            case "99":
                vip_money = Integer.parseInt(user.getVip_level_data().getVip99().getPrice());
                break;
        }
        // The first element of the vip list is cast to String and parsed as an int.
        int id = Integer.parseInt((String) user.getPay_config().getVip().get(0));

        if (user.getPay_type_list() == null || user.getPay_type_list().size() == 0 || vip_money == 0) {
            return;
        }

        // Keeps the reload-on-resume behavior armed for when the user returns from payment.
        needRefresh = true;
        try {
            // The adapter's selected index picks the method from the same list the grid shows.
            PayTypeListBean payTypeList = user.getPay_type_list().get(typeAdapter.getType());
            // Each branch passes price, tier, vip id, pay_config id and the method bean to its
            // helper. The codes aibei_wx, pullmi_wx, xqt2_wx_wap, wx and xz_wx first call
            // isWXAppInstalled and go ahead only when it returns false.
            if (payTypeList.getCode().equalsIgnoreCase("qf_wx_qr")) {
                new QfWxPayHelper().startVipPay(mActivity, vip_money, type_id, id, user.getPay_config().getId(), payTypeList);
            } else if (payTypeList.getCode().equalsIgnoreCase("sheng_wx_wap")) {
                new ShengWxPayHelper().startVipPay(mActivity, vip_money, type_id, id, user.getPay_config().getId(), payTypeList);
            } else if (payTypeList.getCode().equalsIgnoreCase("alipay")) {
                new AliPayHelper().startVipPay(mActivity, vip_money, type_id, id, user.getPay_config().getId(), payTypeList);
            } else if (payTypeList.getCode().equalsIgnoreCase("qpay")) {
                new QWalletPayHelper().startVipPay(mActivity, vip_money, type_id, id, user.getPay_config().getId(), payTypeList);
            } else if (payTypeList.getCode().equalsIgnoreCase("aibei")) {
                new AibeiPayHelper().startVipPay(mActivity, vip_money, type_id, id, user.getPay_config().getId(), payTypeList);
            } else if (payTypeList.getCode().equalsIgnoreCase("aibei_wx")) {
                if (!isWXAppInstalled()) {
                    new AibeiPayHelper().startVipPay(mActivity, vip_money, type_id, id, user.getPay_config().getId(), payTypeList);
                }
            } else if (payTypeList.getCode().equalsIgnoreCase("aibei_ali")) {
                new AibeiPayHelper().startVipPay(mActivity, vip_money, type_id, id, user.getPay_config().getId(), payTypeList);
            } else if (payTypeList.getCode().equalsIgnoreCase("aibei_tenpay")) {
                new AibeiPayHelper().startVipPay(mActivity, vip_money, type_id, id, user.getPay_config().getId(), payTypeList);
            } else if (payTypeList.getCode().equalsIgnoreCase("aibei_bank")) {
                new AibeiPayHelper().startVipPay(mActivity, vip_money, type_id, id, user.getPay_config().getId(), payTypeList);
            } else if (payTypeList.getCode().equalsIgnoreCase("aibei_jd")) {
                new AibeiPayHelper().startVipPay(mActivity, vip_money, type_id, id, user.getPay_config().getId(), payTypeList);
            } else if (payTypeList.getCode().equalsIgnoreCase("aibei_qpay")) {
                new AibeiPayHelper().startVipPay(mActivity, vip_money, type_id, id, user.getPay_config().getId(), payTypeList);
            } else if (payTypeList.getCode().equalsIgnoreCase("pullmi_wx")) {
                if (!isWXAppInstalled()) {
                    new PullMiPayHelper().startVipPay(mActivity, vip_money, type_id, id, user.getPay_config().getId(), payTypeList);
                }
            } else if (payTypeList.getCode().equalsIgnoreCase("pullmi_ali")) {
                new PullMiPayHelper().startVipPay(mActivity, vip_money, type_id, id, user.getPay_config().getId(), payTypeList);
            } else if (payTypeList.getCode().equalsIgnoreCase("tongle_wx")) {
                new TongLePayHelper().startVipPay(mActivity, vip_money, type_id, id, user.getPay_config().getId(), payTypeList);
            } else if (payTypeList.getCode().equalsIgnoreCase("xqt2_wx_wap")) {
                if (!isWXAppInstalled()) {
                    new Xqt2PayHelper().startVipPay(mActivity, vip_money, type_id, id, user.getPay_config().getId(), payTypeList);
                }
            } else if (payTypeList.getCode().equalsIgnoreCase("wx")) {
                if (!isWXAppInstalled()) {
                    new WeChatPayHelper().startVipPay(mActivity, vip_money, type_id, id, user.getPay_config().getId(), payTypeList);
                }
            } else if (payTypeList.getCode().equalsIgnoreCase("xz_wx")) {
                if (!isWXAppInstalled()) {
                    // This branch calls startPay with the pay_config id and a fixed 1, and does
                    // not pass the tier or the vip id.
                    new XzPayHelper().startPay(mActivity, vip_money, user.getPay_config().getId(), 1, payTypeList);
                }
            }
        } catch (Exception e) {
            // Any exception from the lookup or a helper is printed and swallowed, and no payment
            // starts.
            e.printStackTrace();
        }
    }

    /**
     * Returns true when WeChat cannot be used, either not installed or too old, after showing a
     * toast ("请先安装微信" asks the user to install it, "请先更新微信" to update it). It returns false only
     * when payment can go ahead, so callers proceed on false.
     */
    private boolean isWXAppInstalled() {
        // Creates the WeChat SDK handle with the app id constant and signature checking turned on.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, Constants._WE_CHAT_APP_ID_, true);
        if (!api.isWXAppInstalled()) {
            ToastUtils.getInstance().showToast(mActivity, "请先安装微信", Toast.LENGTH_SHORT).show();
            return true;
        }

        // minimum WeChat API level that supports payment
        if (api.getWXAppSupportAPI() < 570425345) {
            ToastUtils.getInstance().showToast(mActivity, "请先更新微信", Toast.LENGTH_SHORT).show();
            return true;
        }

        return false;
    }

    /**
     * Sends the new stealth value as 1 or 0. On a server error the toggle reverts to the old
     * state. On success it refreshes the shared user, stores the returned value, syncs the visible
     * toggle to it, and pushes the same value into the current room state.
     */
    private void setStealth(boolean stealth) {
        String url = ApiUtils.getApiUserSettingCreate("&key=stealth&value=" + (stealth ? "1" : "0"));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                if (MySingleton.showErrorCode(mActivity, response)) {
                    if (toggle_stealth != null && toggle_stealth.getVisibility() == View.VISIBLE) {
                        toggle_stealth.setChecked(!stealth);
                    }
                } else {
                    UserHelper.getInstance().refreshUserInfo();
                    final String value = response.optString("value");
                    user.setIs_stealth(value);
                    if (toggle_stealth != null && toggle_stealth.getVisibility() == View.VISIBLE) {
                        toggle_stealth.setChecked(TextUtils.equals("1", user.getIs_stealth()));
                    }
                    try {
                        // When there is no active room or room user, this lookup throws, and the
                        // exception is ignored.
                        RoomController.getInstance().getRoomManager().getRoomStateInfo().getUser().setIs_stealth(value);
                    } catch (Exception ignored) {

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> MySingleton.showVolleyError(mActivity, error));
        // Zero retries: one attempt with a 5000 ms timeout, so a toggle change is not sent twice.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }
}
