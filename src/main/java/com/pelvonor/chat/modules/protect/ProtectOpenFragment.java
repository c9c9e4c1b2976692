/*
 * Lets the user pick a target user, a level of 1 to 3 and a term of 1, 3, 6 or 12 months, shows
 * the coin cost, and submits the purchase. Each resume calls initData, which fetches the price
 * table and the target's current level. Its reply preselects that level, or level 1, with one
 * month. chooseType and chooseMonth store the selection, restyle the option views and call
 * getCount, which multiplies the chosen level's price by the months. The open button refetches
 * when the table is missing, warns when no target is set, and otherwise calls openProtect. A
 * friend picked in ProtectChooseFriendActivity comes back through onActivityResult.
 */
package com.pelvonor.chat.modules.protect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.model.Ward_level_data;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.common.view.CircleImageView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 开通守护
 */

public class ProtectOpenFragment extends BaseFragment implements View.OnClickListener {

    private Context mContext;
    private Activity mActivity;

    /**
     * Kept across onCreateView calls so that initView and its lookups run only once per instance.
     */
    private View rootView;

    /**
     * "0" means no target is chosen; the open button refuses "0", null or an empty id.
     */
    private String user_id = "0",user_name, user_avatar;
    private CircleImageView civ_avatar;
    private TextView tv_user_name, tv_need_gold_coins;
    private View ll_protect_silver,ll_protect_gold,ll_protect_king;
    private View ll_month_1,ll_month_3,ll_month_6,ll_month_12;

    /**
     * The current selection, sent to the create endpoint as level and number; it starts at level 1
     * and one month.
     */
    private int protectType = 1,protectMonth = 1;
    /**
     * Price table from the server; null until a reply is parsed, and it gates both getCount and
     * the open button.
     */
    private ArrayList<Ward_level_data> ward_level_data;


    public static ProtectOpenFragment newInstance(String user_id,String user_name,String user_avatar) {
        ProtectOpenFragment fragment = new ProtectOpenFragment();
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        args.putString("user_name", user_name);
        args.putString("user_avatar", user_avatar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // A missing id becomes "0", so the fragment starts with no target.
            user_id = mBundle.getString("user_id") != null ? mBundle.getString("user_id") : "0";
            user_name = mBundle.getString("user_name");
            user_avatar = mBundle.getString("user_avatar");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            // Inflated without a parent, so no layout params are taken from the container.
            rootView = inflater.inflate(R.layout.fragment_protect, null);
            initView();
        }
        // A view can have only one parent, so a cached root is detached from its old container
        // before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null){
            parent.removeView(rootView);
        }
        return rootView;
    }


    private void initView() {
        civ_avatar = (CircleImageView) rootView.findViewById(R.id.civ_avatar);
        // Without a URL, the avatar view keeps what the layout gives it.
        if(user_avatar != null && !user_avatar.isEmpty()){
            OtherUtils.displayImage(mActivity, user_avatar, civ_avatar, R.drawable.touxiang_nv);
        }

        tv_user_name = (TextView) rootView.findViewById(R.id.tv_user_name);
        if(user_name != null && !user_name.isEmpty()){
            tv_user_name.setText(user_name);
        }

        rootView.findViewById(R.id.tv_choose_friend).setOnClickListener(this);

        ll_protect_silver = rootView.findViewById(R.id.ll_protect_silver);
        ll_protect_silver.setOnClickListener(this);
        ll_protect_gold = rootView.findViewById(R.id.ll_protect_gold);
        ll_protect_gold.setOnClickListener(this);
        ll_protect_king = rootView.findViewById(R.id.ll_protect_king);
        ll_protect_king.setOnClickListener(this);

        ll_month_1 = rootView.findViewById(R.id.ll_month_1);
        ll_month_1.setOnClickListener(this);
        ll_month_3 = rootView.findViewById(R.id.ll_month_3);
        ll_month_3.setOnClickListener(this);
        ll_month_6 = rootView.findViewById(R.id.ll_month_6);
        ll_month_6.setOnClickListener(this);
        ll_month_12 = rootView.findViewById(R.id.ll_month_12);
        ll_month_12.setOnClickListener(this);

        tv_need_gold_coins = (TextView) rootView.findViewById(R.id.tv_need_gold_coins);

        rootView.findViewById(R.id.tv_open_protect).setOnClickListener(this);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches, so any earlier level or month choice is replaced by the reply's
        // preselection.
        initData();
    }

    private void initData() {

        // The popup is hidden in both callbacks, and in the reply before any parsing.
        PopLoading.getInstance().show(mActivity);


        String infos = "ward_level_data|ward_data&uid="+user_id;
        String url = String.format("https://api.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + infos,
                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME,
                PreferenceManager.getInstance().getUserToken());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            PopLoading.getInstance().hide(mActivity);
                            // When showErrorCode returns true, the reply is not parsed and the
                            // selection is left as it was.
                            if (!MySingleton.showErrorCode(mActivity, response)) {
                                User user = JSON.parseObject(response.toString(), User.class);

                                // Stored before chooseType so that getCount, reached through it,
                                // already has the table.
                                ward_level_data = user.getWard_level_data();
                                Ward_data ward_data = user.getWard_data();
                                // A missing record or level "0" selects level 1. Otherwise the
                                // level is parsed, so "2" calls chooseType(2). Non-numeric text
                                // throws, is caught below, and skips chooseMonth.
                                if(ward_data != null && !ward_data.getLevel().equalsIgnoreCase("0")){ //等级
                                    chooseType(Integer.valueOf(ward_data.getLevel()));
                                    chooseMonth(1);
                                }else{
                                    chooseType(1);
                                    chooseMonth(1);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        PopLoading.getInstance().hide(mActivity);
                    }
                });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_choose_friend:
                intent = new Intent();
                intent.setClass(mActivity, ProtectChooseFriendActivity.class);
                // Request code 121 is the one onActivityResult matches.
                startActivityForResult(intent, 121);
                break;
            case R.id.ll_protect_silver:
                chooseType(1);
                break;
            case R.id.ll_protect_gold:
                chooseType(2);
                break;
            case R.id.ll_protect_king:
                chooseType(3);
                break;
            case R.id.ll_month_1:
                chooseMonth(1);
                break;
            case R.id.ll_month_3:
                chooseMonth(3);
                break;
            case R.id.ll_month_6:
                chooseMonth(6);
                break;
            case R.id.ll_month_12:
                chooseMonth(12);
                break;
            case R.id.tv_open_protect:  //点击开通按钮
                // The table is checked first, so a tap before prices are loaded only refetches
                // them, even if a target is set.
                if(ward_level_data == null || ward_level_data.isEmpty()){
                    initData();
                }else if(user_id == null || user_id.isEmpty() || user_id.equalsIgnoreCase("0")){
                    ToastUtils.getInstance().showToast(mActivity,"还没有选择要守护的好友");
                }else{
                    openProtect();
                }

                break;


        }

    }

    //发起开通守护
    private void openProtect() {
        PopLoading.getInstance().show(mActivity);
        // Sends the chosen user id, level and month count as to_uid, level and number.
        String url = String.format("https://api.example/ward/create?p=android&v=%d&c=%s&token=%s&to_uid=%s&level=%d&number=%d",
                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME,
                PreferenceManager.getInstance().getUserToken(),user_id,protectType,protectMonth);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            PopLoading.getInstance().hide(mActivity);
                            if (!MySingleton.showErrorCode(mActivity, response)) {

                                // With no table loaded, a successful create shows nothing.
                                if(ward_level_data == null || ward_level_data.isEmpty()){
                                    return ;
                                }
                                // The reply's "level" is cast to String; any other JSON type
                                // throws and is caught below. A popup is shown for each table
                                // entry whose level equals it.
                                for (Ward_level_data bean:ward_level_data) {
                                    if(response.has("level")){
                                        String level = (String) response.get("level");
                                        if(level != null && bean.getLevel().equals(level)){
                                            int protect_level = ImageRes.getWardLevel(bean.getLevel());
                                            String protect_level_text = "您已成功开通"+bean.getName();
                                            String userName = "守护："+user_name;
                                            new ProtectOpenSuccessPopView().show(mActivity,protect_level,protect_level_text,userName);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        PopLoading.getInstance().hide(mActivity);
                    }
                });
        // With zero retries, a create request that times out is not sent again.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    //选择守护等级
    private void chooseType(int type) {
        // Any value other than 1 to 3, such as a server level "4", highlights none of the three
        // views. getCount then finds no matching entry, and the price text keeps its old value.
        protectType = type;
        ll_protect_silver.setBackgroundResource(type == 1 ? R.drawable.confirm_box_global_color : R.drawable.shape_radius_8_stroke_ccc);
        ll_protect_gold.setBackgroundResource(type == 2 ? R.drawable.confirm_box_global_color : R.drawable.shape_radius_8_stroke_ccc);
        ll_protect_king.setBackgroundResource(type == 3 ? R.drawable.confirm_box_global_color : R.drawable.shape_radius_8_stroke_ccc);
        getCount();
    }

    //选择月份
    private void chooseMonth(int count){
        // Values other than 1, 3, 6 or 12 highlight no month view, but they are still stored and
        // multiplied by getCount.
        protectMonth = count;
        ll_month_1.setBackgroundResource(count == 1 ? R.drawable.confirm_box_global_color :R.drawable.shape_radius_4_stroke_ccc);
        ll_month_3.setBackgroundResource(count == 3 ? R.drawable.confirm_box_global_color :R.drawable.shape_radius_4_stroke_ccc);
        ll_month_6.setBackgroundResource(count == 6 ? R.drawable.confirm_box_global_color :R.drawable.shape_radius_4_stroke_ccc);
        ll_month_12.setBackgroundResource(count == 12 ? R.drawable.confirm_box_global_color :R.drawable.shape_radius_4_stroke_ccc);
        getCount();
    }

    //计算需要的金币
    private void getCount(){
        // With no price table there is nothing to count; the table comes with the next initData
        // reply (on resume or the open button), whose chooseType brings control back here.
        if(ward_level_data == null || ward_level_data.isEmpty()){
            return ;
        }

        // The price text is set for each entry whose level string equals the chosen type. For
        // example, a coin_price of "500" for level 2 with 3 months shows 1500, formatted by
        // format3Num.
        for (Ward_level_data bean:ward_level_data) {
            if(bean.getLevel().equals(String.valueOf(protectType))){
                long coin_price = Long.valueOf( bean.getCoin_price());
                // Both factors are long, so a large price times 12 months is computed in 64 bits.
                long count = coin_price*protectMonth;
                tv_need_gold_coins.setText(OtherUtils.format3Num(count));
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK replaces the target; a cancelled pick leaves the current one in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 121:
                    // If the extra is missing, user_id becomes null, which the open button treats
                    // as no target.
                    user_id = data.getStringExtra("user_id");
                    user_name = data.getStringExtra("user_name");
                    user_avatar = data.getStringExtra("user_avatar");

                    OtherUtils.displayImage(mActivity, user_avatar, civ_avatar, R.drawable.touxiang_nv);
                    tv_user_name.setText(user_name);

                    break;
            }
        }
    }
}
