/*
 * Shows the user's current balance and a grid of point-to-coin exchange tiers loaded from the
 * server, and sends an exchange request for the chosen tier. initData fetches one response that is
 * parsed twice: once as User for the balance, and once as Money_exchange for the ratio and tier
 * list. The tiers are turned into display strings in mList for MyAdaptor. The adapter tracks the
 * selected index and writes that tier's raw points amount into the shared field money, which
 * exChargeCoins sends. After a successful exchange the result is set to OK and initData runs
 * again, as it also does on every onResume.
 */
package com.pelvonor.chat.modules.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Money_exchange;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ExchargeCoinsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Points amount of the selected tier, sent as the money parameter. It is written only by
     * MyAdaptor, either while drawing the selected cell or on a tap, so it stays 0 until tier data
     * has loaded and been drawn.
     */
    private long money=0;
    private MyAdaptor myAdaptor;
    /**
     * Last parsed exchange response. The adapter reads raw amounts from its list by grid position,
     * so that list must keep the same order as mList.
     */
    private Money_exchange money_exchange;
    /**
     * One display entry per tier, built in initData in the same order as money_exchange's list.
     */
    private ArrayList<PayDataList> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_excharge_coins_activity2);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes balance and tiers every time the screen
        // returns, for example after the auth screen opened from the error dialog.
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("积分兑换金币");
        findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.right_text).setVisibility(View.GONE);

        findViewById(R.id.btn_sure_charge).setOnClickListener(this);
         // The adapter starts with an empty mList and is filled by notifyDataSetChanged once the
         // first response arrives.
         myAdaptor = new ExchargeCoinsActivity.MyAdaptor(this);
        GridView gridView = findViewById(R.id.gridView_me_excharge_core);
        gridView.setAdapter(myAdaptor);
    }

    private void initData(){
        // The loading popup is hidden in both the success and error listeners, so it never
        // outlives the request.
        PopLoading.getInstance()
                .setText("加载中")
                .show(ExchargeCoinsActivity.this);
        // A single user-info request covering both the money and money_exchange_data fields feeds
        // both the balance view and the tier grid.
        String apiUrl = ApiUtils.getApiUserInfo("money|money_exchange_data");
        JsonObjectRequest request = new JsonObjectRequest(apiUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Hidden before any parsing, so an exception further down cannot leave
                            // the popup showing.
                            PopLoading.getInstance().hide(ExchargeCoinsActivity.this);
                            //用户资料
                            User user = JSON.parseObject(response.toString(), User.class);
                            ((TextView) findViewById(R.id.tv_coins)).setText(OtherUtils.defaultformatMoney(String.valueOf(user.getMoney())));

                            money_exchange=JSON.parseObject(response.toString(), Money_exchange.class);
                            //设置积分兑换数据
                            ((TextView) findViewById(R.id.tv_ratio)).setText(money_exchange.getMoney_exchange_data().getRatio());
                            // Cleared before refilling, so repeated onResume loads replace the
                            // tiers instead of appending duplicates.
                            mList.clear();
                            for (Money_exchange.MoneyExchangeDataBean.ListBean listBean : money_exchange.getMoney_exchange_data().getList()) {
                                // Long.valueOf throws on a non-numeric coin or money string. That
                                // jumps to the catch below with the list only partly filled and
                                // the adapter not notified.
                                mList.add(new PayDataList(OtherUtils.format3Num(Long.valueOf(listBean.getCoin()))+"金币",OtherUtils.format3Num(Long.valueOf(listBean.getMoney()))+"积分"));
                            }

                            // Redrawing also re-runs the selected cell's branch in getView, which
                            // sets money from the fresh data.
                            myAdaptor.notifyDataSetChanged();
                        } catch (Exception e) {
                            // A parse failure is only printed, and views keep whatever values they
                            // already had.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PopLoading.getInstance().hide(ExchargeCoinsActivity.this);
                MySingleton.showVolleyError(null, error);

            }
        });
        // 5000 ms timeout with up to 3 retries; a backoff multiplier of 1 keeps each retry's
        // timeout at 5000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_sure_charge:
                exChargeCoins();

                break;

        }
    }

    //兑换金币
    private void exChargeCoins(){
        // Sends the points amount of the selected tier; with no tier drawn yet this is 0.
        String apiUrl = ApiUtils.getApiPayExchange("&money=" + money);
        JsonObjectRequest request = new JsonObjectRequest(apiUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only an exact "ok" status counts as success; a missing or different status
                    // goes to the error branch.
                    if (response.has("status") && response.getString("status").equals("ok")) {

                        // Tells the calling screen that the balance changed.
                        setResult(Activity.RESULT_OK);

                        String msg = response.getString("msg");

                        // The success response is also parsed as User to update the balance view
                        // without waiting for the reload below.
                        User user = JSON.parseObject(response.toString(), User.class);
                        if (user != null) {
                            TextView textView_coins = findViewById(R.id.tv_coins);
                            if (textView_coins != null) {
                                String coins = OtherUtils.defaultformatMoney(String.valueOf(user.getMoney()));
                                textView_coins.setText(coins);
                            }
                        }

                        // The server message is toasted only when it has non-blank text.
                        if (msg != null && !msg.trim().isEmpty())
                            ToastUtils.getInstance().showToast(ExchargeCoinsActivity.this, msg, Toast.LENGTH_LONG).show();
                       //刷新数据
                        initData();
                    } else {
                        // Defaults to an empty string because a switch on a null String would
                        // throw a NullPointerException.
                        String err_code = "";
                        if (response.has("err_code"))
                            err_code = response.getString("err_code");
                        String err_msg = "";
                        if (response.has("err_msg"))
                            err_msg = response.getString("err_msg");


                        // Both no_auth and no_bank_id open a confirm dialog whose button leads to
                        // AuthNameActivity; every other code just toasts err_msg.
                        switch (err_code) {
                            case "no_auth":
                            case "no_bank_id":
                                PopConfirmView.getInstance()
                                        .setText(err_msg)
                                        .setYesClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(ExchargeCoinsActivity.this,AuthNameActivity.class));
                                            }
                                        })
                                        .setYesText("去设置")
                                        .show(ExchargeCoinsActivity.this);
                                break;
                            default:
                                if (err_msg != null)
                                    ToastUtils.getInstance().showToast(ExchargeCoinsActivity.this, err_msg, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                MySingleton.showVolleyError(null, error);
            }

        });
        // Zero retries, so Volley does not resend an exchange request after a timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Holds the two preformatted labels for one grid cell: the coin amount with its suffix and the
     * points amount with its suffix.
     */
    class PayDataList {
        public String coreMoney;
        public String jifen;

        public PayDataList(String coreMoney, String jifen) {
            this.coreMoney = coreMoney;
            this.jifen = jifen;
        }

        public String getCoreMoney() {
            return coreMoney;
        }

        public String getJifen() {
            return jifen;
        }

    }

    /**
     * Grid adapter over the outer mList that highlights one cell and keeps the outer money field
     * in step with that cell.
     */
    class MyAdaptor extends BaseAdapter {
        private Context context;
        /**
         * Starts at index 1, so the second tier is highlighted before any tap. If there are fewer
         * than two tiers, no cell matches and money keeps its previous value.
         */
        private int selected = 1;

        MyAdaptor(Context context) {
            super();
            this.context = context;
        }


        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public PayDataList getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
           ViewHolder  mViewHolder = null;

            // Standard holder reuse: views are looked up once per inflated cell and stored in its
            // tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_excharge_corn_grideview, null);
                mViewHolder = new ExchargeCoinsActivity.MyAdaptor.ViewHolder();
                mViewHolder.textView_rmb = convertView.findViewById(R.id.tv_rmb);
                mViewHolder.textView_coin = convertView.findViewById(R.id.tv_coin);
                mViewHolder.linear_root = convertView.findViewById(R.id.ll_root);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ExchargeCoinsActivity.MyAdaptor.ViewHolder) convertView.getTag();
            }

            try {
                mViewHolder.textView_rmb.setText(getItem(position).getCoreMoney());
                mViewHolder.textView_coin.setText(getItem(position).getJifen());
                // Drawing the selected cell also sets money, which is how the default selection
                // gets an amount without a tap. For example, if the tier at index 1 has money
                // "500", money becomes 500.
                if(position==selected){
                    mViewHolder.linear_root.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.me_excharge_corn_item_bg_pressed));
                    mViewHolder.textView_rmb.setTextColor(context.getResources().getColor(R.color.white));
                    mViewHolder.textView_coin.setTextColor(context.getResources().getColor(R.color.white80));
                    // Indexes money_exchange's list by the same position as mList; a null object
                    // or a non-numeric value is caught below.
                    money=Long.parseLong(money_exchange.getMoney_exchange_data().getList().get(position).getMoney());
                }else{
                    mViewHolder.linear_root.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.me_excharge_corn_item_bg_normal));
                    mViewHolder.textView_rmb.setTextColor(context.getResources().getColor(R.color.global_color));
                    mViewHolder.textView_coin.setTextColor(context.getResources().getColor(R.color.black9));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A fresh listener is attached on every bind, so it always captures this cell's
            // current position.
            mViewHolder.linear_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected=position;
                    // Before the first load money_exchange is null; the highlight still moves but
                    // money is left unchanged.
                    if(money_exchange!=null) {
                        money = Long.parseLong(money_exchange.getMoney_exchange_data().getList().get(position).getMoney());
                    }
                    // Redraws every cell so the old highlight reverts and the new one is painted.
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView textView_rmb;
            TextView textView_coin;
            LinearLayout linear_root;
        }
    }




}
