/*
 * Lets the user buy or renew a ward tier for a chosen person. It loads tier data and a discount
 * label from the user-info API, then shows the tiers in a three-column grid and the durations (1,
 * 3, 6 or 12 months) in a four-column grid. The two adapters share the fragment's selection fields
 * (index, level, coin_price, discount, wardTime), and each click in either grid recomputes the
 * price through setCoin. The target person comes from the arguments or, through request code 101,
 * from ProtectChooseFriendActivity. openWard posts the purchase and, on success, reloads the data
 * so the bought tier stays selected.
 */
package com.pelvonor.chat.modules.protect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.customview.textview.DINTextView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.WardLevelData;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BuyWardFragment extends BaseFragment {

    /**
     * Captured in onAttach and used as the Context for views, resources, the loading pop and
     * toasts, so it must be set before onCreateView runs.
     */
    private Activity activity;
    private View rootView;

    private SimpleDraweeView sdv_avatar;
    private TextView tv_nickname;
    private TextView tv_ward_discount_label;

    private TextView tv_coin_before_discount;
    private TextView tv_coin;

    private WardLevelAdapter wardLevelAdapter;

    /**
     * Target of the ward; openWard sends nothing while user_id or user_name is empty.
     */
    private String user_id = "";
    private String user_name = "";
    private String user_avatar = "";
    /**
     * Selection state shared by both adapters and openWard, copied from the selected
     * WardLevelData; coin_price and discount stay numeric strings and are parsed on every price
     * update.
     */
    private String level = "";
    private String coin_price = "0";
    private String discount = "0";
    /**
     * Selected duration in months; it starts at 1 and is otherwise one of the values in
     * WardTimeAdapter's list.
     */
    private int wardTime = 1;
    /**
     * Optional source tag, appended to the create request only when non-empty.
     */
    private String created_in = "";
    /**
     * 1-based tier asked for by the caller; setData uses it once and then clears it, so later
     * reloads fall back to lastLevel.
     */
    private String ward_level = "";
    /**
     * 0-based index of the tier when openWard was sent, so the reload after a purchase selects
     * that tier again.
     */
    private String lastLevel = "";
    /**
     * 0-based position in the tier list of the current selection.
     */
    private int index;

    /**
     * Same as the five-argument form with an empty ward_level, so setData picks its default tier.
     */
    public static BuyWardFragment getInstance(String user_id, String user_name, String user_avatar, String created_in) {
        return getInstance(user_id, user_name, user_avatar, created_in, "");
    }

    /**
     * Values go into the argument Bundle and survive fragment re-creation; initUser reads them
     * back under the same keys.
     */
    public static BuyWardFragment getInstance(String user_id, String user_name, String user_avatar, String created_in, String ward_level) {
        BuyWardFragment pagerFragment = new BuyWardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", user_id);
        bundle.putString("user_name", user_name);
        bundle.putString("user_avatar", user_avatar);
        bundle.putString("created_in", created_in);
        bundle.putString("ward_level", ward_level);
        pagerFragment.setArguments(bundle);
        return pagerFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and loaded only once per fragment instance; later calls reuse it, so
        // initData does not fire again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_buy_ward, container, false);
            initView();
            initUser();
            initData();
        }

        // A reused view can still be attached to its previous container, and adding a view that
        // already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        sdv_avatar = rootView.findViewById(R.id.sdv_avatar);
        tv_nickname = rootView.findViewById(R.id.tv_nickname);
        rootView.findViewById(R.id.btn_choose_friend).setOnClickListener(noDoubleClickListener);
        rootView.findViewById(R.id.btn_open_ward).setOnClickListener(noDoubleClickListener);
        tv_ward_discount_label = rootView.findViewById(R.id.tv_ward_discount_label);
        RecyclerView recyclerView_ward_level = rootView.findViewById(R.id.recyclerView_ward_level);
        RecyclerView recyclerView_ward_time = rootView.findViewById(R.id.recyclerView_ward_time);
        tv_coin_before_discount = rootView.findViewById(R.id.tv_coin_before_discount);
        // The strike-through marks this field as the price before the discount.
        tv_coin_before_discount.setPaintFlags(tv_coin_before_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_coin = rootView.findViewById(R.id.tv_coin);
        // The font is loaded from assets each time initView runs.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "DINCondensedBold.woff.ttf");
        tv_coin.setTypeface(typeface);

        // Tiers fill a three-column grid and durations a four-column grid; the duration adapter
        // needs no data from the server.
        recyclerView_ward_level.setLayoutManager(new GridLayoutManager(activity, 3));
        wardLevelAdapter = new WardLevelAdapter();
        recyclerView_ward_level.setAdapter(wardLevelAdapter);
        recyclerView_ward_time.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView_ward_time.setAdapter(new WardTimeAdapter());
    }

    /**
     * Runs after initView, so setUser can write straight into the avatar and name views.
     */
    private void initUser() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            setUser(arguments.getString("user_id", ""), arguments.getString("user_name", ""), arguments.getString("user_avatar", ""));
            created_in = arguments.getString("created_in", "");
            ward_level = arguments.getString("ward_level", "");
        }

    }

    private void setUser(String user_id, String user_name, String user_avatar) {
        if (!TextUtils.isEmpty(user_name)) {
            this.user_id = user_id;
        }
        // Empty values leave the current name and avatar as they are, so a partial result does not
        // blank the header.
        if (!TextUtils.isEmpty(user_name)) {
            this.user_name = user_name;
            if (tv_nickname != null)
                tv_nickname.setText(user_name);
        }
        if (!TextUtils.isEmpty(user_avatar)) {
            this.user_avatar = user_avatar;
            if (sdv_avatar != null)
                sdv_avatar.setImageURI(OtherUtils.getFileUrl(user_avatar));
        }
    }

    /**
     * A single user-info call asks for both fields; the loading pop is hidden on both the success
     * and the error path, and the request retries up to 3 times with a 5 s timeout.
     */
    private void initData() {
        PopLoading.getInstance().setText("加载中").show(activity);
        String api_user_info = ApiUtils.getApiUserInfo("ward_discount_label|ward_level_data");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(api_user_info, null,
                response -> {
                    try {
                        PopLoading.getInstance().hide(activity);
                        // Data is applied only when showErrorCode returns false; any exception in
                        // parsing or in setData is caught and printed, and the earlier display
                        // stays.
                        if (!MySingleton.showErrorCode(activity, response)) {
                            String ward_discount_label = response.optString("ward_discount_label");
                            List<WardLevelData> wardLevelDataList = JSON.parseArray(response.getString("ward_level_data"), WardLevelData.class);
                            setData(ward_discount_label, wardLevelDataList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                },
                error -> {
                    PopLoading.getInstance().hide(activity);
                });
        // 设置超时时间和重试次数
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                1000 * 5, // 超时时间（毫秒）
                3, // 最大重试次数
                1.0f)); // 退避乘数
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void setData(String ward_discount_label, List<WardLevelData> wardLevelDataList) {
        if (tv_ward_discount_label != null) {
            if (!TextUtils.isEmpty(ward_discount_label)) {
                tv_ward_discount_label.setText(ward_discount_label);
            }
            // The label is hidden whenever it is empty, so an earlier label does not linger after
            // a reload.
            tv_ward_discount_label.setVisibility(TextUtils.isEmpty(ward_discount_label) ? View.GONE : View.VISIBLE);
        }

        // Picks the tier that starts selected: ward_level (1-based) comes first, then lastLevel
        // (already 0-based), and otherwise position 1. For example, ward_level "3" gives index 2,
        // and lastLevel "2" also gives index 2.
        index = 1;
        if (!TextUtils.isEmpty(ward_level)) { // 如果另外一个页面跳过来开通，那么就是值的对应的等级
            index = Integer.valueOf(ward_level) - 1;
            ward_level = "";
        } else if (!TextUtils.isEmpty(lastLevel)) { // 如果是当前页面续费了，这时候就获取续费的等级
            index = Integer.valueOf(lastLevel);
        }

        // An index outside the list throws IndexOutOfBoundsException here, which ends setData and
        // is printed by initData's catch.
        WardLevelData wardLevelData = wardLevelDataList.get(index);
        level = wardLevelData.getLevel();
        coin_price = wardLevelData.getCoin_price();
        // A missing discount counts as zero, and setCoin then hides the struck-through price.
        if (TextUtils.isEmpty(wardLevelData.getDiscount())) {
            discount = "0";
        } else {
            discount = wardLevelData.getDiscount();
        }
        // The discount is subtracted once, not once per month. For example, coin_price "100",
        // wardTime 3 and discount "50" show 300 struck through and 250 as the final price.
        setCoin(Long.valueOf(coin_price) * wardTime, Long.valueOf(discount));
        // addAll replaces the list instead of appending, so repeated reloads do not duplicate
        // tiers.
        wardLevelAdapter.addAll(wardLevelDataList);
        wardLevelAdapter.notifyDataSetChanged();
    }

    /**
     * coin is the full price and coin - discountCoin the payable one; with discountCoin 0 the
     * full-price line is hidden because both would match.
     */
    private void setCoin(long coin, long discountCoin) {
        if (tv_coin_before_discount != null) {
            tv_coin_before_discount.setText(OtherUtils.format3Num(coin));
            tv_coin_before_discount.setVisibility(discountCoin == 0 ? View.GONE : View.VISIBLE);
        }
        if (tv_coin != null)
            tv_coin.setText(OtherUtils.format3Num(coin - discountCoin));
    }

    /**
     * Tier grid; the highlighted card is the one whose level equals the fragment's level field.
     */
    class WardLevelAdapter extends RecyclerView.Adapter<WardLevelViewHolder> {

        private List<WardLevelData> wardLevelDataList = new ArrayList<>();

        public void addAll(List<WardLevelData> wardLevelDataList) {
            this.wardLevelDataList.clear();
            this.wardLevelDataList.addAll(wardLevelDataList);
        }

        @NonNull
        @Override
        public WardLevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WardLevelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ward_level, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull WardLevelViewHolder holder, int position) {
            WardLevelData wardLevelData = wardLevelDataList.get(position);
            holder.sdv_percent.setImageURI(OtherUtils.getFileUrl(wardLevelData.getPercent()));
            holder.sdv_percent.setVisibility(TextUtils.isEmpty(wardLevelData.getPercent()) ? View.GONE : View.VISIBLE);
            holder.iv_icon.setImageResource(ImageRes.getWardLevel(wardLevelData.getLevel()));
            holder.tv_name.setText(wardLevelData.getName());
            holder.tv_name.setTextColor(activity.getResources().getColor(ImageRes.getWardTextColor(wardLevelData.getLevel())));
            holder.root.setBackgroundResource(TextUtils.equals(level, wardLevelData.getLevel()) ? R.drawable.shouhu_shijian_selected : R.drawable.shape_corners_4_stroke_b06);
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click copies this tier into the shared selection, recomputes the price
                    // with the current wardTime, and rebinds every card so only the new tier is
                    // highlighted.
                    index = position;
                    level = wardLevelData.getLevel();
                    coin_price = wardLevelData.getCoin_price();
                    if (TextUtils.isEmpty(wardLevelData.getDiscount())) {
                        discount = "0";
                    } else {
                        discount = wardLevelData.getDiscount();
                    }
                    setCoin(Long.valueOf(coin_price) * wardTime, Long.valueOf(discount));
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return wardLevelDataList == null ? 0 : wardLevelDataList.size();
        }
    }

    class WardLevelViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private SimpleDraweeView sdv_percent;
        private ImageView iv_icon;
        private TextView tv_name;

        public WardLevelViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            sdv_percent = itemView.findViewById(R.id.sdv_percent);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Fixed duration choices in months; the fragment's wardTime decides which one is highlighted.
     */
    class WardTimeAdapter extends RecyclerView.Adapter<WardTimeViewHolder> {

        private List<Integer> timeList = new ArrayList<>();

        WardTimeAdapter() {
            timeList.clear();
            timeList.add(1);
            timeList.add(3);
            timeList.add(6);
            timeList.add(12);
        }

        @NonNull
        @Override
        public WardTimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WardTimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ward_time, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull WardTimeViewHolder holder, int position) {
            int time = timeList.get(position);
            holder.tv_time.setText(time + "个月");
            holder.tv_time.setTextColor(activity.getResources().getColor(wardTime == time ? R.color.pink_1 : R.color.black40));
            holder.root.setBackgroundResource(wardTime == time ? R.drawable.shouhu_shijian_selected : R.drawable.shape_corners_4_stroke_b06);
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps the selected tier's per-month price and only changes the multiplier.
                    // For example, coin_price "100" with discount "0" becomes 600 at 6 months.
                    wardTime = time;
                    setCoin(Long.valueOf(coin_price) * wardTime, Long.valueOf(discount));
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return timeList == null ? 0 : timeList.size();
        }
    }

    class WardTimeViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private DINTextView tv_time;

        public WardTimeViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * A field initializer runs when the fragment is constructed, so the listener already exists
     * when initView attaches it to both buttons; other ids do nothing.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener(1000) {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_choose_friend:
                    chooseFriend();
                    break;
                case R.id.btn_open_ward:
                    openWard();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Request code 101 is the value onActivityResult checks before reading the picked user.
     */
    private void chooseFriend() {
        Intent intent = new Intent(activity, ProtectChooseFriendActivity.class);
        startActivityForResult(intent, 101);
    }

    private void openWard() {
        if (!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(user_name)) {
            PopLoading.getInstance().setText(getString(R.string.pop_loading)).show(activity);
            // Stored before sending, so the initData reload after a success keeps the same tier
            // selected.
            lastLevel = String.valueOf(index);
            // The query is built as fragments. For example, user_id 42, level "2" and wardTime 6
            // give "&to_uid=42&level=2&number=6", with "&created_in=..." added only when set;
            // ApiUtils.getApiWardCreate turns this into the request URL.
            String to_uid = "&to_uid=" + user_id;
            String level = "&level=" + this.level;
            String number = "&number=" + wardTime;
            String api_post_ward_create; // 开通/续费
            api_post_ward_create = to_uid + level + number;

            String created_from = "";
            if (!TextUtils.isEmpty(created_in)) {
                created_from = "&created_in=" + created_in;
            }
            api_post_ward_create += created_from;

            api_post_ward_create = ApiUtils.getApiWardCreate(api_post_ward_create);

            JsonObjectRequest objectRequest = new JsonObjectRequest(api_post_ward_create, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                PopLoading.getInstance().hide(activity);
                                // On success, tier data is reloaded and ProtectOpenSuccessPopView
                                // shows the icon and name of the level just bought.
                                if (!MySingleton.showErrorCode(activity, response, CreateInType.WARD.getValue())) {
                                    initData();
                                    // BuyWardFragment.this.level is needed because the local
                                    // string level, the "&level=" fragment, hides the field inside
                                    // this method.
                                    int wardLevel = ImageRes.getWardLevel(String.valueOf(BuyWardFragment.this.level));
                                    String title = "您已成功开通" + ImageRes.getWardName(String.valueOf(BuyWardFragment.this.level), activity);
                                    String message = "守护：" + user_name;
                                    new ProtectOpenSuccessPopView().show(activity, wardLevel, title, message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            PopLoading.getInstance().hide(activity);
                            MySingleton.showVolleyError(activity, error);
                        }
                    });
            // Zero retries mean Volley does not resend a create request that timed out.
            objectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    1000 * 5, // 超时时间（毫秒）
                    0, // 最大重试次数
                    1.0f)); // 退避乘数

            MySingleton.getInstance().addToRequestQueue(objectRequest);
        } else {
            ToastUtils.getInstance().showToast("请先选择您要守护的Ta");
        }
    }

    /**
     * resultCode is not checked; data is null when the picker closes without setResult, so only a
     * real choice reaches setUser.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && data != null) {
            setUser(data.getStringExtra("user_id"), data.getStringExtra("user_name"), data.getStringExtra("user_avatar"));
        }
    }
}
