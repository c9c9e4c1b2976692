/*
 * Shows the signed-in user's coin balance, VIP level, task list and up to three rotating
 * announcement titles, and lets the user reach the recharge, rank, game, coin-detail and notice
 * screens or claim a VIP gift. On each onResume, initData sends one combined request and its reply
 * fills the adapter, the coin views and the strings list that the handler cycles through every
 * three seconds. onResume also lays a gradient view over the status bar, and onStop removes it
 * again. Claiming a gift leads either to a confirm prompt that opens the VIP recharge page or to a
 * lazily built dialog that lists the prizes.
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
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Announcement;
import com.pelvonor.chat.model.TaskList;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.modules.game.GameActivity;
import com.pelvonor.chat.modules.live.RankActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.me.CoinsDetailActivity;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.modules.me.adapter.VipGiftAdaptor;
import com.pelvonor.chat.modules.me.adapter.WealthWomenAdapter;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WealthManFragment extends BaseLazyFragment implements View.OnClickListener {
    private MainActivity activity;

    /**
     * Lets the loading popup appear only on the first initData call of this instance; later
     * reloads refresh silently.
     */
    public boolean isFirstLoad = true;
    private User user = new User();


    private WealthWomenAdapter mTaskListAdapter;
    private VipGiftAdaptor vipGiftAdaptor;

    private TextView tv_coin_residue;//金币数
    private TextView tv_upgrade_vip;
    private RecyclerView mLRecyclerView;
    private View statusBarView;
    private ViewGroup decorViewGroup;
    private Dialog popupWindow;


    private AutoVerticalScrollTextView msg_top_notify_title;
    private RelativeLayout rl_tip;
    private Announcement announcement;

    /**
     * Never reset, so after a reload the rotation carries on from the next index instead of
     * starting over at the first title.
     */
    private int number = 0;// 当前轮播公告的序号
    private List<String> strings = new ArrayList<>();
    /**
     * Start time of the last rotation kick-off; onResume sets it to 0 so the next response starts
     * rotating at once.
     */
    private long oldTime = 0;
    private long newTime;

    /**
     * Message 199 drives the announcement rotation: each message scrolls to strings[number % size]
     * and schedules the next one 3000 ms later. With three titles, number 0,1,2,3 shows indices
     * 0,1,2,0. Removing pending 199 messages first keeps a single loop running even when
     * sendEmptyMessage is called while one is queued.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 199) {
                handler.removeMessages(199);
                msg_top_notify_title.next();
                msg_top_notify_title.setText(strings.get((number) % strings.size()));
                number++;
                handler.sendEmptyMessageDelayed(199, 3000);
            }
        }
    };

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host must be a MainActivity, or the cast throws ClassCastException; every later call
        // that needs a context uses this field.
        activity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(R.layout.fragment_wealth_man, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // The backBtn id opens the coin detail screen in onClick, not a back navigation.
        rootView.findViewById(R.id.backBtn).setOnClickListener(this);
        rootView.findViewById(R.id.btn_close).setOnClickListener(this);

        TextView tv_right_rank = rootView.findViewById(R.id.tv_right_rank);
        tv_coin_residue = rootView.findViewById(R.id.tv_coin_residue);
        TextView tv_charge_immediately = rootView.findViewById(R.id.tv_charge_immediately);
        TextView tv_enter_game = rootView.findViewById(R.id.tv_enter_game);
        tv_upgrade_vip = rootView.findViewById(R.id.tv_upgrade_vip);
        TextView tv_get_vip_gift = rootView.findViewById(R.id.tv_get_vip_gift);

        rl_tip = rootView.findViewById(R.id.rl_tip);
        msg_top_notify_title = (AutoVerticalScrollTextView) rootView.findViewById(R.id.msg_top_notify_title);
        mLRecyclerView = rootView.findViewById(R.id.rv_me_task_man);

        initAdapter();
        tv_right_rank.setOnClickListener(this);
        tv_charge_immediately.setOnClickListener(this);
        tv_enter_game.setOnClickListener(this);
        tv_upgrade_vip.setOnClickListener(this);
        tv_get_vip_gift.setOnClickListener(this);
        rl_tip.setOnClickListener(this);
    }

    private void initAdapter() {
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mTaskListAdapter = new WealthWomenAdapter(activity);
        mLRecyclerView.setAdapter(mTaskListAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // onPause removed the rotation message, so clearing oldTime makes the next response
        // restart rotation straight away instead of waiting for the 3000 ms check.
        oldTime = 0;
        initData();

        // FLAG_TRANSLUCENT_STATUS exists from API 19; onStop checks the same version so that the
        // add and the remove stay paired.
        if (Integer.parseInt(Build.VERSION.SDK) >= 19) {
            setStateBarGradientColor();
        }
    }

    /**
     * Makes the status bar translucent so the decor view draws under it, then puts a gradient view
     * the height of the status bar at the top. The view is created once and reused; it is removed
     * before being added again because adding a view that already has a parent throws
     * IllegalStateException.
     */
    public void setStateBarGradientColor() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        decorViewGroup = (ViewGroup) window.getDecorView();
        if (statusBarView != null) {
            decorViewGroup.removeView(statusBarView);
        } else {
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
     * Reads the framework dimen status_bar_height; if the resource is not found it returns 0 and
     * the gradient view gets no height.
     */
    private static int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = 0;
        Resources res = activity.getResources();
        resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Integer.parseInt(Build.VERSION.SDK) >= 19) {
            decorViewGroup.removeView(statusBarView);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the rotation while hidden; onResume restarts it through initData.
        handler.removeMessages(199);
    }


    /**
     * 从网络加载数据
     */
    public void initData() {
        if (isFirstLoad) {
            PopLoading.getInstance().setText("加载中").show(activity);
            isFirstLoad = false;
        }
        // Each name picks one section of the reply, read below under the keys task_list, coins,
        // vip_data and anns.
        String infos = "task_list|coins|vip_data|anns";
        String url = String.format("https://api.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + infos,
                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());

        // With a null body Volley sends a GET, and it delivers both callbacks on the main thread,
        // so views are updated directly here.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PopLoading.getInstance().hide(activity);
                TaskList taskList = new TaskList();
                announcement = new Announcement();
                try {
                    // Each response.get throws JSONException when its key is missing, which skips
                    // the rest of the try block. If anns is absent, for example, strings is not
                    // cleared and the tip keeps its earlier visibility.
                    taskList.setTask_list(JSON.parseArray(response.get("task_list").toString(), TaskList.TaskListBean.class));
                    user.setCoins(Long.valueOf(response.get("coins").toString()));
                    user.setVip_data(JSON.parseObject(response.get("vip_data").toString(), Vip_data.class));
                    // Runs only after coins and vip_data have both parsed, so the labels never
                    // show a half-updated user.
                    setCoinsData();
                    announcement.setAnns(JSON.parseArray(response.get("anns").toString(), Announcement.AnnsBean.class));
                    strings.clear();
                    // The tip shows only when there is at least one announcement and the app-wide
                    // flag is still set; the close button in onClick clears that flag for the
                    // whole app.
                    if (announcement != null && announcement.getAnns() != null && announcement.getAnns().size() > 0) {
                        if (MyApplication.getInstance().isShowSystemNotice) {
                            rl_tip.setVisibility(View.VISIBLE);
                            // Takes at most three titles: with 2 announcements the bound is 2,
                            // with 5 it is 3.
                            for (int i = 0; i < (announcement.getAnns().size() < 4 ? announcement.getAnns().size() : 3); i++) {
                                strings.add(announcement.getAnns().get(i).getTitle());
                            }

                            // The first response after onResume starts rotation. If initData runs
                            // again before the next onResume, rotation is kicked only when more
                            // than 3000 ms have passed since the last kick; otherwise the queued
                            // message keeps the loop going. For example, with a gap of 1200 ms no
                            // message is sent.
                            if (oldTime == 0) {
                                oldTime = System.currentTimeMillis();
                                handler.sendEmptyMessage(199);
                            } else {
                                newTime = System.currentTimeMillis();
                                if ((newTime - oldTime) > 3000) {
                                    handler.sendEmptyMessage(199);
                                }
                                oldTime = newTime;
                            }
                        } else {
                            rl_tip.setVisibility(View.GONE);
                        }
                    } else {
                        rl_tip.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a parse failure, so a bad reply leaves the task list empty
                // instead of stale.
                mTaskListAdapter.clear();
                if (taskList != null && taskList.getTask_list() != null && (taskList.getTask_list().size() != 0)) {
                    mTaskListAdapter.addAll(taskList.getTask_list());
                }
                mTaskListAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the loading popup is hidden; every view keeps the data from the
                // last good reply.
                PopLoading.getInstance().hide(activity);
            }
        });
        // 5 second initial timeout, up to three retries after the first attempt, with Volley
        // growing the timeout on each retry by the default backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the notice list; the notices are not passed along.
            case R.id.rl_tip:
                startActivity(new Intent(getContext(), SystemNoticeActivity.class));

                break;
            case R.id.btn_close:
                // Clearing the application flag keeps the tip hidden on later loads of any screen
                // that checks it, not only this fragment.
                MyApplication.getInstance().isShowSystemNotice = false;
                handler.removeMessages(199);
                rl_tip.setVisibility(View.GONE);
                break;
            case R.id.backBtn:
                startActivity(new Intent(activity, CoinsDetailActivity.class));
                break;
            case R.id.tv_right_rank:
                startActivity(new Intent(activity, RankActivity.class));
                break;
            case R.id.tv_charge_immediately:
                Intent intent1 = new Intent(getContext(), RechargeActivity.class);
                // pagerPosition 0 is sent for the top-up button and 1 for the VIP button and the
                // VIP prompt, so RechargeActivity gets one of two values from this fragment.
                intent1.putExtra("pagerPosition", 0);
                startActivity(intent1);
                break;
            case R.id.tv_enter_game:
                startActivity(new Intent(activity, GameActivity.class));
                break;
            case R.id.tv_upgrade_vip:
                Intent intent2 = new Intent(getContext(), RechargeActivity.class);
                intent2.putExtra("pagerPosition", 1);
                startActivity(intent2);

                break;
            case R.id.tv_get_vip_gift:
                getVipGift();
                break;
        }
    }


    /**
     * format3Num formats the coin count. VIP level "0" gets the open label and "1" to "3" the
     * upgrade label; a null level or any other value leaves the label as it was.
     */
    private void setCoinsData() {
        tv_coin_residue.setText(OtherUtils.format3Num(user.getCoins()));
        if (user.getVip_data() != null) {
            if (user.getVip_data().getLevel() != null) {
                switch (user.getVip_data().getLevel()) {
                    case "0":
                        tv_upgrade_vip.setText("开通VIP");
                        break;
                    case "1":
                    case "2":
                    case "3":
                        tv_upgrade_vip.setText("升级VIP");
                        break;
                }
            }
        }
    }

    /**
     * Asks the server for the VIP prize and picks one of three outcomes: a prompt to become VIP,
     * the server's own error handling, or the prize dialog.
     */
    private void getVipGift() {
        String url = String.format("https://api.example/user/get-vip-prize?p=android&v=%d&c=%s&token=%s",
                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME,
                PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Taken only when status is present and not "ok" and err_code equals "to_vip",
                    // ignoring case; each getString is guarded by has, so a missing key does not
                    // throw.
                    if (response.has("status") && !response.getString("status").toString().equals("ok")
                            && response.has("err_code") && response.getString("err_code").toString().equalsIgnoreCase("to_vip")) {
                        String content = "";
                        if (response.has("err_msg")) {
                            content = response.getString("err_msg");
                        }
                        // Uses err_msg as the prompt text, or an empty string when it is absent;
                        // confirming opens the VIP recharge page, the same as the upgrade button.
                        PopConfirmView.getInstance().setText(content).setYesClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(activity, RechargeActivity.class);
                                intent.putExtra("pagerPosition", 1);
                                startActivity(intent);
                            }
                        }).show(activity);
                    } else if (!MySingleton.showErrorCode(activity, response)) {
                        User_Vip_Gift user_vip_gift = JSON.parseObject(response.toString(), User_Vip_Gift.class);
                        if ("ok".equalsIgnoreCase(user_vip_gift.getStatus())) {
                            showPopupWindow(user_vip_gift.getPrize());
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or timeout failures after all retries only show a toast with the
                // award-failed string.
                ToastUtils.getInstance().showToast(activity, activity.getString(R.string.task_accept_award_faild), Toast.LENGTH_SHORT).show();
            }
        });

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MySingleton.getInstance().getRequestQueue()
                .add(jsonObjectRequest);
    }

    /**
     * Builds the dialog the first time it is needed and reuses it afterwards. The prize list is
     * filled only while building, so later calls show the first list and do not read awardInfos.
     */
    private void showPopupWindow(List<User_Vip_Gift.PrizeBean> awardInfos) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.diaolog_get_vip_gift, null);
            // Both the button and the close icon show the same success toast and dismiss; the
            // dialog is not cancelable, so these two views are the only way to close it.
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
            // The black50 colour resource becomes the window background and dims the screen behind
            // the full-screen dialog.
            popupWindow.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.color.black50));
            popupWindow.setCancelable(false);

            RecyclerView recyclerView = view.findViewById(R.id.recyclerView_vip_gift);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            vipGiftAdaptor = new VipGiftAdaptor(activity);
            recyclerView.setAdapter(vipGiftAdaptor);

            vipGiftAdaptor.clear();
            // A null or empty prize list leaves the adapter empty, but the dialog is still shown.
            if (awardInfos != null && (awardInfos.size() != 0)) {
                vipGiftAdaptor.addAll(awardInfos);
            }
            vipGiftAdaptor.notifyDataSetChanged();
        }
        popupWindow.show();
    }
}
