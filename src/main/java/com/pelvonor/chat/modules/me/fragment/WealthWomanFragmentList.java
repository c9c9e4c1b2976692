/*
 * Shows the user's points balance, exchange-rate line, VIP status, a rotating announcement banner
 * and a task list, all filled from one user-info request made each time the fragment resumes.
 * onResume resets the banner timer, calls initData and, on API 19 and up, lays a gradient view
 * under the translucent status bar, which onStop removes. The response fills the shared user,
 * strings and adapter fields, and the handler then cycles through the titles every 3 seconds until
 * onPause or the close button stops it. Clicks open other activities or a web page, or claim a VIP
 * gift whose prizes appear in a dialog.
 */
package com.pelvonor.chat.modules.me.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.AutoVerticalScrollTextView;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.customview.webview.MyWebView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Announcement;
import com.pelvonor.chat.model.TaskList;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.modules.live.RankActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.me.ExchargeActivity;
import com.pelvonor.chat.modules.me.MoneyDetailActivity;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.modules.me.adapter.VipGiftAdaptor;
import com.pelvonor.chat.modules.me.adapter.WealthWomenAdapter;
import com.pelvonor.chat.modules.me.js.InviteJS;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered in initView as the click listener for its buttons and banner, so onClick dispatches
 * on the view id.
 */
public class WealthWomanFragmentList extends BaseLazyFragment implements View.OnClickListener {
    private RecyclerView mLRecyclerView;
    private WealthWomenAdapter mTaskListAdapter;
    private View statusBarView;
    private ViewGroup decorViewGroup;
    /**
     * Built on the first successful gift claim and reused after that, so later claims only call
     * show and the list keeps the first prize list it was given.
     */
    private Dialog popupWindow;
    private VipGiftAdaptor vipGiftAdaptor;
    /**
     * Set in onAttach by a cast, so this fragment can only be hosted by MainActivity; any other
     * host throws ClassCastException.
     */
    private MainActivity activity;
    //是否第一次加载 true第一次
    public boolean isFirstLoad = true;
    private RelativeLayout rl_tip;
    private AutoVerticalScrollTextView msg_top_notify_title;
    private Announcement announcement;
    private TextView tv_rmb_rate_remind;//兑换计算公式
    private TextView tv_coin_residue_women;//显示积分
    private User user = new User();
    private RelativeLayout rl_women_openVip;
    private TextView tv_open_vip_woman;//开通VIP按钮
    private TextView tv_getGift_vip_woman;//点击按钮  赠送消息弹框
    /**
     * Running index into strings, taken modulo strings.size() so it wraps: with 3 titles, number 4
     * shows strings.get(1).
     */
    private int number = 0;
    /**
     * Banner titles, at most three, cleared and rebuilt on every info response.
     */
    private List<String> strings = new ArrayList<>();
    private long newTime;
    /**
     * Time the banner was last started or checked; 0 means not yet since the last onResume.
     */
    private long oldTime = 0;
    /**
     * Message 199 drives the banner: handling it first removes any queued 199s so only one loop
     * runs, scrolls the view, sets the next title and posts 199 again 3000 ms later. strings must
     * be non-empty when it runs, since its size is the divisor.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 199) {
                handler.removeMessages(199);
                msg_top_notify_title.next();
                msg_top_notify_title.setText(strings.get(number % strings.size()));
                number++;
                handler.sendEmptyMessageDelayed(199, 3000);
            }
        }
    };

    /**
     * Left empty because data loads from onResume, so it refreshes each time the fragment comes
     * back to the foreground.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(R.layout.fragment_wealth_woman_list, inflater, container, savedInstanceState);
    }

    /**
     * Caches the views that setMoneyData and the response handler write to; initAdapter must run
     * here so mTaskListAdapter exists before any initData response arrives.
     */
    @Override
    protected void initView() {
        super.initView();
        rootView.findViewById(R.id.backBtn).setOnClickListener(this);
        rootView.findViewById(R.id.btn_close).setOnClickListener(this);
        rootView.findViewById(R.id.tv_right_rank_women).setOnClickListener(this);
        rootView.findViewById(R.id.tv_withdraw_women).setOnClickListener(this);
        rootView.findViewById(R.id.tv_make_coins).setOnClickListener(this);
        rl_tip = (RelativeLayout) rootView.findViewById(R.id.rl_tip);
        msg_top_notify_title = (AutoVerticalScrollTextView) rootView.findViewById(R.id.msg_top_notify_title);
        tv_rmb_rate_remind = (TextView) rootView.findViewById(R.id.tv_rmb_rate_remind);
        tv_coin_residue_women = (TextView) rootView.findViewById(R.id.tv_coin_residue_women);
        tv_open_vip_woman = (TextView) rootView.findViewById(R.id.tv_open_vip_woman);
        tv_getGift_vip_woman = (TextView) rootView.findViewById(R.id.tv_getGift_vip_woman);
        rl_women_openVip = (RelativeLayout) rootView.findViewById(R.id.rl_open_vip_woman);
        tv_open_vip_woman.setOnClickListener(this);
        tv_getGift_vip_woman.setOnClickListener(this);
        rl_tip.setOnClickListener(this);
        mLRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_me_task);

        initAdapter();
    }

    private void initAdapter() {
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mTaskListAdapter = new WealthWomenAdapter(activity);
        mLRecyclerView.setAdapter(mTaskListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to 0 makes the next response start the banner at once instead of going through
        // the 3-second gap check.
        oldTime = 0;
        initData();
        // Build.VERSION.SDK is the API level as a string; 19 is the first level with
        // FLAG_TRANSLUCENT_STATUS.
        if (Integer.parseInt(Build.VERSION.SDK) >= 19)
            setStateBarGradientColor();
    }

    /**
     * Makes the status bar translucent and puts a gradient view of status-bar height at the top of
     * the decor view. The view is created once; on later calls it is removed before being added
     * again, so it is never added while it still has a parent, which would throw
     * IllegalStateException.
     */
    public void setStateBarGradientColor() {
        Window window = activity.getWindow();
        //透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //获取根布局
        decorViewGroup = (ViewGroup) window.getDecorView();
        if (statusBarView != null) {
            decorViewGroup.removeView(statusBarView);
        } else {
            //虚拟出一个view，设置背景图片
            statusBarView = new View(window.getContext());
            int statusBarHeight = getStatusBarHeight(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            params.gravity = Gravity.TOP;
            statusBarView.setLayoutParams(params);
            statusBarView.setBackgroundResource(R.drawable.shap_gradient_ramp_title);
        }
        decorViewGroup.addView(statusBarView);
    }

    /**
     * 获取状态栏高度
     */
    private static int getStatusBarHeight(Activity mActivity) {
        int statusBarHeight = 0;
        Resources res = mActivity.getResources();
        int resourceId = res.getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(199);
    }

    /**
     * Takes the gradient view off so the next onResume can add it again; relies on onResume having
     * set decorViewGroup first.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (Integer.parseInt(Build.VERSION.SDK) >= 19) {
            decorViewGroup.removeView(statusBarView);
        }
    }

    /**
     * 请求网络数据
     */
    public void initData() {
        if (isFirstLoad) {
            PopLoading.getInstance().setText("加载中").show(activity);
            isFirstLoad = false;
        }
        // Pipe-separated field names sent as infos; each one matches a key read in onResponse.
        String params = "rmb_rate|money|vip_data|task_list|anns";
        String url = String.format("https://api.chatapp.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Hidden before any parsing so the popup closes even if a later field fails.
                    PopLoading.getInstance().hide(activity);
                    user.setRmb_rate(Long.valueOf(jsonObject.get("rmb_rate").toString()));
                    user.setMoney(Long.valueOf(jsonObject.get("money").toString()));
                    user.setVip_data(JSON.parseObject(jsonObject.get("vip_data").toString(), Vip_data.class));
                    setMoneyData();
                    /**系统公告相关*/
                    announcement = new Announcement();
                    announcement.setAnns(JSON.parseArray(jsonObject.get("anns").toString(), Announcement.AnnsBean.class));
                    // Cleared before rebuilding so titles do not pile up across resumes.
                    strings.clear();
                    if (announcement == null || announcement.getAnns() == null || announcement.getAnns().size() <= 0) {
                        rl_tip.setVisibility(View.GONE);
                    } else {
                        /**判断是否显示公告*/
                        if (MyApplication.getInstance().isShowSystemNotice) {
                            rl_tip.setVisibility(View.VISIBLE);
                            // The bound caps the list at three: 5 announcements give 3 titles, 2
                            // give 2.
                            for (int i = 0; i < (announcement.getAnns().size() < 4 ? announcement.getAnns().size() : 3); i++) {
                                strings.add(announcement.getAnns().get(i).getTitle());
                            }
                            // The first response after onResume starts the loop at once; a later
                            // one restarts it only if more than 3000 ms have passed, so responses
                            // at t and t+1200 ms send only one message. A restart cannot fork the
                            // loop because handling 199 removes queued copies.
                            if (oldTime == 0) {
                                oldTime = System.currentTimeMillis();
                                handler.sendEmptyMessage(199);
                            } else {
                                newTime = System.currentTimeMillis();
                                if (newTime - oldTime > 3000) {
                                    handler.sendEmptyMessage(199);
                                }
                                oldTime = newTime;
                            }
                        } else {
                            rl_tip.setVisibility(View.GONE);
                        }
                    }
                    /**任务列表相关*/
                    TaskList taskList = new TaskList();
                    taskList.setTask_list(JSON.parseArray(jsonObject.get("task_list").toString(), TaskList.TaskListBean.class));
                    // Clear, add and notify together, so the list shows exactly the latest tasks,
                    // or nothing if the server sends none.
                    mTaskListAdapter.clear();
                    if (taskList != null && taskList.getTask_list() != null && taskList.getTask_list().size() != 0) {
                        mTaskListAdapter.addAll(taskList.getTask_list());
                    }
                    mTaskListAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                PopLoading.getInstance().hide(activity);
            }
        });
        //这里设置的是5秒超时，3次重连
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 显示赚取收益数据 rmb_rate,money
     */
    private void setMoneyData() {
        // For example, rmb_rate 100 shows "100积分=1元人民币，每天可提现一次".
        tv_rmb_rate_remind.setText(user.getRmb_rate() + "积分=1元人民币，每天可提现一次");
        tv_coin_residue_women.setText(OtherUtils.format3Num(user.getMoney()));
        /**设置开通VIP的状态*/
        if (user.getVip_data() != null && user.getVip_data().getLevel() != null) {
            switch (user.getVip_data().getLevel()) {
                case "0":
                    tv_open_vip_woman.setText("开通VIP");
                    break;
                case "1":
                case "2":
                case "3":
                    rl_women_openVip.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Most ids open another screen; btn_close instead clears the app-wide isShowSystemNotice flag,
     * so later responses keep the banner hidden until that flag is set true again, and it stops
     * the running loop.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_tip:
                //点击消息到详情
                startActivity(new Intent(getContext(), SystemNoticeActivity.class));
                break;
            case R.id.btn_close:
                MyApplication.getInstance().isShowSystemNotice = false;
                handler.removeMessages(199);
                rl_tip.setVisibility(View.GONE);
                break;
            case R.id.backBtn:
                startActivity(new Intent(activity, MoneyDetailActivity.class));
                break;
            case R.id.tv_right_rank_women:
                startActivity(new Intent(activity, RankActivity.class));
                break;
            case R.id.tv_make_coins:
                String url = String.format("https://api.chatapp.example/user/to-make-money?p=android&v=%d&c=%s&token=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
                // The token is passed in the page query, and InviteJS is attached as the page's
                // script object.
                MyWebView.getInstance().setTitle("赚取积分").setUrl(url).setJSObj(new InviteJS(activity)).show(activity);
                break;
            case R.id.tv_withdraw_women:
                startActivity(new Intent(activity, ExchargeActivity.class));
                break;
            case R.id.tv_open_vip_woman:
                Intent intent3 = new Intent(activity, RechargeActivity.class);
                // The same pagerPosition extra, 1, is sent by the gift request's to_vip prompt, so
                // both paths open the same recharge page.
                intent3.putExtra("pagerPosition", 1);
                startActivity(intent3);
                break;
            case R.id.tv_getGift_vip_woman:
                //领取VIP礼物
                getVipGift();
                break;
        }
    }

    /**
     * A network failure shows a toast. Otherwise a to_vip error shows a confirm prompt, and any
     * other body goes to MySingleton.showErrorCode first; only when that returns false is the body
     * parsed as User_Vip_Gift and, if its status is ok, shown in the prize dialog.
     */
    private void getVipGift() {
        String url = String.format("https://api.chatapp.example/user/get-vip-prize?p=android&v=%d&c=%s&token=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // status is compared with "ok" case-sensitively but err_code
                    // case-insensitively, so {"status":"err","err_code":"TO_VIP"} takes this
                    // branch; the later status check on the parsed object ignores case.
                    if (jsonObject.has("status") && !jsonObject.getString("status").toString().equals("ok") && jsonObject.has("err_code") && jsonObject.getString("err_code").toString().equalsIgnoreCase("to_vip")) {
                        String s = "";
                        if (jsonObject.has("err_msg")) {
                            s = jsonObject.getString("err_msg");
                        }
                        // Choosing yes opens RechargeActivity; err_msg, when present, is the
                        // prompt text.
                        PopConfirmView.getInstance().setText(s).setYesClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(activity, RechargeActivity.class);
                                intent.putExtra("pagerPosition", 1);
                                startActivity(intent);
                            }
                        }).show(activity);
                    } else {
                        if (!MySingleton.showErrorCode(activity, jsonObject)) {
                            // fastjson maps the whole response onto User_Vip_Gift, so its status
                            // and prize fields come from the same keys as the raw JSON.
                            User_Vip_Gift user_vip_gift = JSON.parseObject(jsonObject.toString(), User_Vip_Gift.class);
                            if ("ok".equalsIgnoreCase(user_vip_gift.getStatus())) {
                                showPopupWindow(user_vip_gift.getPrize());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Shown after Volley has used up all retries of the policy set below.
                ToastUtils.getInstance().showToast(activity, activity.getString(R.string.task_accept_award_faild), Toast.LENGTH_SHORT).show();
            }
        });
        //这里设置的是5秒超时，3次重连
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 弹出领取会员礼物框
     */
    private void showPopupWindow(List<User_Vip_Gift.PrizeBean> prize) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.diaolog_get_vip_gift, null);
            view.findViewById(R.id.button_get).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(activity, "领取成功", Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                }
            });
            view.findViewById(R.id.iv_top_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(activity, "领取成功", Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                }
            });
            popupWindow = new Dialog(activity, R.style.Dialog_Fullscreen);
            popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popupWindow.setContentView(view);
            popupWindow.getWindow().setWindowAnimations(R.style.AppBaseTheme);
            popupWindow.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.color.black50));
            // With cancelable false, only the two click handlers above can close the dialog.
            popupWindow.setCancelable(false);
            RecyclerView vipGiftRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_vip_gift);
            vipGiftRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            vipGiftAdaptor = new VipGiftAdaptor(activity);
            vipGiftRecyclerView.setAdapter(vipGiftAdaptor);
            vipGiftAdaptor.clear();
            // A null or empty prize list leaves the dialog list empty but still shows the dialog.
            if (prize != null && prize.size() != 0) {
                vipGiftAdaptor.addAll(prize);
            }
            vipGiftAdaptor.notifyDataSetChanged();

        }
        popupWindow.show();
    }
}
