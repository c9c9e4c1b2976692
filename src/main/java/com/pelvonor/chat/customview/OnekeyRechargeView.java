/*
 * Shows a full-screen quick recharge dialog, held in one shared instance, where the user picks one
 * of two price cards and a payment channel and then starts a payment. Callers chain getInstance,
 * the optional setters and show; show builds or reuses the dialog, binds its views and calls
 * initData. initData fetches the pay config and pay type list and hands the parsed result to
 * setData, which fills the cards and the channel list. Clicks all route through onClick; the
 * confirm button goes through checkAgreement and then doPay_type, which closes the dialog and
 * hands off to the helper for the chosen channel.
 */
package com.pelvonor.chat.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.refactor.constants.Constants;
import com.pelvonor.chat.customview.webview.MyWebView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.model.PayConfig;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.thridparty.pay.AibeiPayHelper;
import com.pelvonor.chat.thridparty.pay.AliPayHelper;
import com.pelvonor.chat.thridparty.pay.QWalletPayHelper;
import com.pelvonor.chat.thridparty.pay.WeChatPayHelper;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelvonor.chat.modules.im.Interface.OnItemTouchListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import com.pelvonor.chat.refactor.pub.PopLoading;

public class OnekeyRechargeView implements View.OnClickListener {

    /**
     * The single shared instance; every public setter returns it so calls can be chained.
     */
    private static OnekeyRechargeView _instance;
    /**
     * The context the current dialog was built with; show compares against it to decide whether
     * the old dialog must be torn down. It is cast to Activity in several places, so it must be an
     * Activity.
     */
    private Context context;
    /**
     * Null whenever no dialog is built or the last one was dismissed; show rebuilds it on the next
     * call.
     */
    private Dialog mDialog;
    /**
     * The RMB amount of the selected price card, set from the first or second pay config item and
     * passed to the payment helper.
     */
    private int money;
    private String title;
    private PayConfig payConfig;
    private RecyclerView mRechargeRecyclerview;
    private TypeAdapter typeAdapter;
    private View leftEncourageLayout;
    private View rightEncourageLayout;
    private TextView tv_left_coin_encourage;
    private TextView tv_right_coin_encourage;
    private CheckBox cb_agreement;
    /**
     * Source tag sent with the config request and forwarded to RechargeActivity; reset to empty on
     * every dismissal.
     */
    private String created_in = "";
    /**
     * Starts as an empty User so doPay_type never sees null before the first response arrives; it
     * is replaced by each parsed response.
     */
    private User user = new User();

    private View.OnClickListener onYesClickListener;
    private View.OnClickListener onDismissClickListener;

    private View btn_money_left,btn_money_right;
    private TextView textView_rmb_left,textView_coins_left,textView_rmb_right,textView_coins_right;
    private TextView tv_coins_left_unit,tv_coins_right_unit;

    /**
     * Clears title and both listeners on every call, so any configuration from an earlier caller
     * is dropped and must be set again after getInstance and before show.
     */
    public static OnekeyRechargeView getInstance() {
        if (_instance == null) {
            _instance = new OnekeyRechargeView();
        }
        _instance.title = "";
        _instance.onYesClickListener = null;
        _instance.onDismissClickListener = null;
        return _instance;

    }

    public OnekeyRechargeView setTitle(String title) {
        this.title = title;
        return _instance;
    }

    /**
     * Passing a null created_in keeps the previous tag, but a dismissal in between will already
     * have reset it to empty.
     */
    public void show(Context context, String created_in) {
        if (context == null) {
            return;
        }
        // A different context means the old dialog belongs to another window. dismiss() also wipes
        // title, so the pending title is saved and restored around it.
        if (this.context != context) {
            String pendingTitle = title;
            dismiss();
            title = pendingTitle;
            this.context = context;
        }

        // The dialog is built once per context and reused while it is still open. The view lookups
        // and listener bindings below still run on every show.
        if (mDialog == null) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.onekey_recharge_layout, null);
            mDialog = new Dialog(context, R.style.Dialog_Fullscreen);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(layout);
            mDialog.getWindow().setWindowAnimations(R.style.AppBaseTheme);
            mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Applied after the possible dismiss above, because that dismiss would otherwise erase the
        // new tag.
        if (created_in != null) {
            this.created_in = created_in;
        }

        btn_money_left = mDialog.findViewById(R.id.btn_money_left);
        btn_money_right = mDialog.findViewById(R.id.btn_money_right);
        textView_rmb_left = (TextView)mDialog.findViewById(R.id.textView_rmb_left);
        textView_coins_left = (TextView)mDialog.findViewById(R.id.textView_coins_left);
        textView_rmb_right= (TextView)mDialog.findViewById(R.id.textView_rmb_right);
        textView_coins_right = (TextView)mDialog.findViewById(R.id.textView_coins_right);

        TextView tv_no_money = (TextView) mDialog.findViewById(R.id.tv_no_money);
        View rl_pay_agreement = mDialog.findViewById(R.id.rl_pay_agreement);
        cb_agreement = (CheckBox) mDialog.findViewById(R.id.cb_agreement);

        rl_pay_agreement.setOnClickListener(this);
        TextView tv_pay_agreement = (TextView) mDialog.findViewById(R.id.tv_pay_agreement);
        tv_pay_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_pay_agreement.setOnClickListener(this);

        btn_money_left.setOnClickListener(this);
        btn_money_right.setOnClickListener(this);

        mDialog.findViewById(R.id.layout).setOnClickListener(this);
        mDialog.findViewById(R.id.btn_more).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_one_key).setOnClickListener(this);
        mDialog.findViewById(R.id.textView_ok).setOnClickListener(this);

        mRechargeRecyclerview = mDialog.findViewById(R.id.RecyclerView_charge_type);
        // Change animations are turned off because the channel list is refreshed with
        // notifyDataSetChanged on every tap, which would otherwise cross-fade the rows.
        SimpleItemAnimator animator = (SimpleItemAnimator) mRechargeRecyclerview.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        animator.setChangeDuration(0);
        mRechargeRecyclerview.setHasFixedSize(true);
        mRechargeRecyclerview.setLayoutManager(new LinearLayoutManager(context));

        leftEncourageLayout = mDialog.findViewById(R.id.leftEncourageLayout);
        tv_left_coin_encourage = mDialog.findViewById(R.id.tv_left_coin_encourage);
        tv_coins_left_unit = mDialog.findViewById(R.id.tv_coins_left_unit);
        rightEncourageLayout = mDialog.findViewById(R.id.rightEncourageLayout);
        tv_right_coin_encourage = mDialog.findViewById(R.id.tv_right_coin_encourage);
        tv_coins_right_unit = mDialog.findViewById(R.id.tv_coins_right_unit);

        // An empty title leaves the layout's default text in place.
        if (!"".equals(title)) {
            tv_no_money.setText(title);
        }
        // Dismissals that do not go through dismiss(), such as the back key, still reset the
        // shared state here, so the next show starts clean.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDialog = null;
                title = "";
                OnekeyRechargeView.this.created_in = "";
            }
        });
        initData();
        showDialog();
    }

    /**
     * Fires two independent requests: the config fetch that drives the UI, and a device info post
     * whose result is ignored. Both use a 5000 ms timeout, 3 retries and a backoff multiplier of
     * 1.0.
     */
    private void initData() {
        PopLoading.getInstance().setText("加载中").show(context);

        // Both data keys are requested in one call, and created_in is appended to the query string
        // as is.
        String url = ApiUtils.getApiUserInfo("pay_type_list|pay_config" + "&created_in_action=box&created_in=" + created_in);
        // The loading popup is hidden on both success and error. A parse failure is only printed,
        // which leaves the cards and channel list unfilled.
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                PopLoading.getInstance().hide(context);
                user = JSON.parseObject(response.toString(), User.class);
                setData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> PopLoading.getInstance().hide(context));
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(objectRequest);

        // The request body carries one fixed form field; the payload travels in the x-device-info
        // header built below.
        HashMap<String, String> params = new HashMap<>();
        params.put("1", "1");
        NormalPostRequest apiUserSetDeviceInfo = new NormalPostRequest(ApiUtils.getApiUserSetDeviceInfo(), response -> {
        }, error -> {
        }, params) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                JSONObject deviceInfoJson = new JSONObject();
                // A failure while adding a field is swallowed, so the header is still sent with
                // whatever fields were added before the failure.
                try {
                    deviceInfoJson.put("device_id", MyApplication.getOAID());
                    deviceInfoJson.put("android_id", Settings.Secure.getString(MyApplication.contentResolver, Settings.Secure.ANDROID_ID));
                    deviceInfoJson.put("oaid", MyApplication.OAID);
                    deviceInfoJson.put("device_name",Build.BRAND +" "+ Build.MODEL);
                    deviceInfoJson.put("imei",MyApplication.getOAID());
                } catch (Exception e) {
                }
                headers.put("x-device-info", deviceInfoJson.toString());
                return headers;
            }
        };
        apiUserSetDeviceInfo.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(apiUserSetDeviceInfo);
    }

    /**
     * Fills the two price cards from the first two pay config items and builds the channel list.
     * Items beyond the second are not shown.
     */
    private void setData() {
        payConfig = user.getPay_config();
        if (user.getPay_config() != null && user.getPay_config().getList() != null) {
            String agree = user.getPay_config().getAgree();
            // The agreement box starts checked only when the server's agree value is exactly "1".
            cb_agreement.setChecked(TextUtils.equals("1", agree));
            List<PayConfig.PayItem> payList = user.getPay_config().getList();


            if (payList.size() > 0) {
                PayConfig.PayItem item = payList.get(0);
                money = item.getRmb();
                if(textView_rmb_left != null) textView_rmb_left.setText(String.valueOf(item.getRmb()));
                if(textView_coins_left != null) textView_coins_left.setText(OtherUtils.format3Num(String.valueOf(item.getCoin())));
                if(TextUtils.isEmpty(item.getIntro())){
                    leftEncourageLayout.setVisibility(View.GONE);
                }else {
                    leftEncourageLayout.setVisibility(View.VISIBLE);
                    tv_left_coin_encourage.setText(item.getIntro());
                }
                // The click goes through onClick, which sets money again and applies the selected
                // colors, so the left card is the default selection.
                btn_money_left.performClick();
            }
            if (payList.size() > 1) {
                PayConfig.PayItem item = payList.get(1);
                if(textView_rmb_right != null) textView_rmb_right.setText(String.valueOf(item.getRmb()));
                if(textView_coins_right != null) textView_coins_right.setText(OtherUtils.format3Num(String.valueOf(item.getCoin())));
                if(TextUtils.isEmpty(item.getIntro())){
                    rightEncourageLayout.setVisibility(View.GONE);
                }else {
                    rightEncourageLayout.setVisibility(View.VISIBLE);
                    tv_right_coin_encourage.setText(item.getIntro());
                }
                // A checked_id of 1 moves the selection to the right card. For example, with items
                // {rmb 6} and {rmb 30} and checked_id 1, money ends at 30; any other checked_id
                // leaves it at 6.
                if (payConfig.getChecked_id() == 1){
                    btn_money_right.performClick();
                }
            }
        }
        // When the list is missing or empty, no adapter is created, and doPay_type then refuses to
        // pay.
        if (user.getPay_type_list() != null && user.getPay_type_list().size() > 0) {
            typeAdapter = new TypeAdapter(context, user.getPay_type_list());
            mRechargeRecyclerview.setAdapter(typeAdapter);
            // A tap only moves the selected index and redraws every row; the payment reads the
            // index later, when the confirm button is pressed.
            mRechargeRecyclerview.addOnItemTouchListener(new OnItemTouchListener(mRechargeRecyclerview) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                    typeAdapter.setType(position);
                    typeAdapter.notifyDataSetChanged();
                }

                @Override
                public void onLongItemClick(RecyclerView.ViewHolder vh, int position) {
                }
            });
            typeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Skipped when the activity is finishing, because showing a dialog on a finishing activity
     * fails.
     */
    public void showDialog() {
        if (mDialog != null && context != null && !((Activity) context).isFinishing())
            mDialog.show();
    }

    /**
     * The fields are reset even when the window could not be dismissed, so a later show always
     * rebuilds the dialog.
     */
    private void dismiss() {
        if (mDialog != null && context != null && !((Activity) context).isFinishing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        title = "";
        created_in = "";
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The root layout acts as the backdrop, so a tap outside the content closes the dialog
            // and notifies the dismiss listener.
            case R.id.layout: {
                dismiss();
                if (onDismissClickListener != null) {
                    onDismissClickListener.onClick(v);
                }
                break;
            }
            case R.id.btn_more: {
                // The activity must be started before dismiss(), because dismiss clears
                // created_in, which is sent as the "from" extra.
                context.startActivity(new Intent(context, RechargeActivity.class).putExtra("from", created_in));
                dismiss();
                if (onDismissClickListener != null) {
                    onDismissClickListener.onClick(v);
                }
                break;
            }
            // Ignored when there are no config items. The selected card gets the gray_3 text color
            // and the other card black40.
            case R.id.btn_money_left: {
                if (payConfig != null && payConfig.getList() != null && payConfig.getList().size() != 0) {
                    money = payConfig.getList().get(0).getRmb();
                    btn_money_left.setSelected(true);
                    btn_money_right.setSelected(false);
                    textView_coins_left.setTextColor(context.getResources().getColor(R.color.gray_3));
                    tv_coins_left_unit.setTextColor(context.getResources().getColor(R.color.gray_3));
                    textView_coins_right.setTextColor(context.getResources().getColor(R.color.black40));
                    tv_coins_right_unit.setTextColor(context.getResources().getColor(R.color.black40));
                }
                break;
            }
            case R.id.btn_money_right: {
                // Needs at least two items; with only one, the right card cannot be selected.
                if (payConfig != null && payConfig.getList() != null && payConfig.getList().size() >= 2) {
                    money = payConfig.getList().get(1).getRmb();
                    btn_money_left.setSelected(false);
                    btn_money_right.setSelected(true);
                    textView_coins_right.setTextColor(context.getResources().getColor(R.color.gray_3));
                    tv_coins_right_unit.setTextColor(context.getResources().getColor(R.color.gray_3));
                    textView_coins_left.setTextColor(context.getResources().getColor(R.color.black40));
                    tv_coins_left_unit.setTextColor(context.getResources().getColor(R.color.black40));
                }
                break;
            }
            case R.id.rl_pay_agreement: {
                // Tapping anywhere in the agreement row toggles the checkbox.
                cb_agreement.performClick();
                break;
            }
            case R.id.tv_one_key: {
                // Calls H5 with "vip" and then closes the dialog.
                H5.INSTANCE.store("vip");
                dismiss();
                if (onDismissClickListener != null) {
                    onDismissClickListener.onClick(v);
                }
                break;
            }
            case R.id.tv_pay_agreement: {
                openAgreement();
                break;
            }
            case R.id.textView_ok: {
                checkAgreement(v);
                break;
            }
        }
    }

    private void openAgreement() {
        MyWebView.getInstance()
                .setTitle(context.getString(R.string.pay_agreement_line))
                .setUrl(ApiUtils.getApiUserAgreementPay())
                .show(context);
    }

    /**
     * With the box checked, payment starts directly. Otherwise a confirmation popup either reopens
     * the agreement or checks the box and runs this method again, which then takes the pay branch.
     */
    private void checkAgreement(View v) {
        if (cb_agreement.isChecked()) {
            doPay_type(money, v);
        } else {
            PopConfirmView.getInstance().setLayoutId(R.layout.customview_popconfirmview_pay_agreement)
                    .setText("请确认已阅读并同意\n《用户充值协议》")
                    .setNoText("重新阅读")
                    .setYesText("已阅读并同意")
                    .setOnNoClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAgreement();
                        }
                    }).setYesClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View yesView) {
                            cb_agreement.setChecked(true);
                            // Passes the original confirm button view rather than the popup's, so
                            // the yes listener receives the same view either way.
                            checkAgreement(v);
                        }
                    })
                    .show(context);
        }
    }

    /**
     * Closes the dialog and notifies the yes listener before choosing a channel. A channel that
     * returns early, or one that matches no branch, therefore leaves the dialog closed with no
     * payment started.
     */
    private void doPay_type(int money, View v) {
        if (user == null) {
            return;
        }
        if (user.getPay_type_list() != null && user.getPay_type_list().size() != 0) {
            try {
                dismiss();
                if (onYesClickListener != null) {
                    onYesClickListener.onClick(v);
                }

                // The adapter is non-null here because setData creates it under the same non-empty
                // list condition checked above.
                PayTypeListBean mPayItem = user.getPay_type_list().get(typeAdapter.getType());

                // Client names are compared ignoring case. Both weixin_h5 and ali_h5 go to
                // AibeiPayHelper, and every helper gets the selected money and the pay config id.
                if (mPayItem.getClient().equalsIgnoreCase("weixin_h5")) {
                    // A true result means a toast about WeChat has already been shown, so payment
                    // is abandoned.
                    if (isWXAppInstalled()) return;
                    new AibeiPayHelper().startPay((Activity) context, money, payConfig.getId(), 1, mPayItem);
                } else if (mPayItem.getClient().equalsIgnoreCase("qpay_h5")) {
                    new QWalletPayHelper().startPay((Activity) context, money, payConfig.getId(), 1, mPayItem);

                } else if (mPayItem.getClient().equalsIgnoreCase("weixin_app")) {//微信
                    if (isWXAppInstalled()) return;
                    new WeChatPayHelper().startPay((Activity) context, money, payConfig.getId(), 1, mPayItem);
                } else if (mPayItem.getClient().equalsIgnoreCase("alipay")) {//支付宝

                    new AliPayHelper().startPay((Activity) context, money, payConfig.getId(), 1, mPayItem);
                } else if (mPayItem.getClient().equalsIgnoreCase("ali_h5")) {//支付宝
                    new AibeiPayHelper().startPay((Activity) context, money, payConfig.getId(), 1, mPayItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 微信未安装或版本过低时提示并返回 true
    private boolean isWXAppInstalled() {
        // Returns true, after showing a toast, when WeChat is missing or reports a supported API
        // level below the fixed threshold; it returns false only when both checks pass.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, Constants._WE_CHAT_APP_ID_, true);
        if (!msgApi.isWXAppInstalled()) {
            ToastUtils.getInstance().showToast(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            int wxSdkVersion = msgApi.getWXAppSupportAPI();
            if (wxSdkVersion < 570425345) {
                ToastUtils.getInstance().showToast(context, "请先更新微信", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    // 立即支付点击监听
    public OnekeyRechargeView setYesClickListener(View.OnClickListener yesClickListener) {
        this.onYesClickListener = yesClickListener;
        return _instance;
    }

    //点击空白、更多和tv_one_key都会触发
    public OnekeyRechargeView setDismissClickListener(View.OnClickListener dismissClickListener) {
        this.onDismissClickListener = dismissClickListener;
        return _instance;
    }

    /**
     * Binds each channel row and tracks which row is selected by position, starting at 0, so the
     * first channel is chosen by default.
     */
    class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<PayTypeListBean> typeList;
        private int type = 0;
        private Context context;

        TypeAdapter(Context context, List<PayTypeListBean> typeList) {
            this.typeList = typeList;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_recharge_type_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Several client aliases share one label and icon per family: WeChat for weixin_h5,
            // weixin_app and weixin; Alipay for alipay, ali_h5 and ali_app; QQ for qpay_h5, qpay
            // and qpay_app.
            if (typeList.get(position).getClient().equalsIgnoreCase("weixin_h5")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_wx));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_weixin));
            } else if (typeList.get(position).getClient().equalsIgnoreCase("weixin_app")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_wx));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_weixin));
            } else if (typeList.get(position).getClient().equalsIgnoreCase("weixin")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_wx));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_weixin));
            } else if (typeList.get(position).getClient().equalsIgnoreCase("alipay")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_zfb));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_zhifubao));
            } else if (typeList.get(position).getClient().equalsIgnoreCase("ali_h5")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_zfb));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_zhifubao));
            } else if (typeList.get(position).getClient().equalsIgnoreCase("ali_app")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_zfb));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_zhifubao));
            } else if (typeList.get(position).getClient().equalsIgnoreCase("qpay_h5")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_qq));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_qq));
            } else if (typeList.get(position).getClient().equalsIgnoreCase("qpay")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_qq));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_qq));
            } else if (typeList.get(position).getClient().equalsIgnoreCase("qpay_app")) {
                viewHolder.textView_type.setText(context.getString(R.string.recharge_type_qq));
                viewHolder.imageView_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chongzhi_qq));
            }

            // Exactly one row, the one whose position equals type, shows the checked icon; all
            // other rows show the unchecked icon.
            viewHolder.radioButton.setImageDrawable(context.getResources().getDrawable(type == position ? R.drawable.icon_qunfa_gouxuan : R.drawable.cz_zf_hover));
        }

        @Override
        public int getItemCount() {
            return typeList.size();
        }

        public int getType() {
            return type;
        }

        /**
         * The caller must trigger a redraw afterwards; setting the index alone does not update the
         * icons.
         */
        public void setType(int type) {
            this.type = type;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds the channel icon, the label and the selection indicator for one row.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView imageView_type;
            private TextView textView_type;
            private ImageView radioButton;

            public ViewHolder(View itemView) {
                super(itemView);
                radioButton = (ImageView) itemView.findViewById(R.id.btn_type);
                imageView_type = (ImageView) itemView.findViewById(R.id.imageView_type);
                textView_type = (TextView) itemView.findViewById(R.id.textView_type);
            }
        }
    }

}
