/*
 * Loads the award task list and two caption strings from the user-info API, shows them in a
 * RecyclerView and two text views, and drives a claim button whose state comes from the same
 * response. Tapping the button requests the VIP prize. A "to_vip" error opens a confirm dialog
 * that leads to the VIP store page. On success it shows a red-packet dialog when one is returned
 * and marks the button as claimed. isPreared keeps initData from running until initView has built
 * the views and adapter, and the adapter's update callback reloads everything through initData.
 */
package com.pelvonor.chat.modules.room.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RedPacketMsgData;
import com.pelvonor.chat.model.Task;
import com.pelvonor.chat.modules.me.adapter.TaskAdapter;
import com.pelvonor.chat.modules.redpacket.RedPacketDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;

import java.util.List;

import org.json.JSONObject;

public class AwardTaskFragment extends BaseLazyFragment implements View.OnClickListener{

    private TextView tv_task_string1, tv_task_string2;
    /**
     * Captured in onAttach and used to build the TaskAdapter in initView, so attachment must come
     * before view setup.
     */
    private Activity activity;
    private TaskAdapter adapter;
    private TextView tv_receive;
    /**
     * When true, initData shows the loading popup once and then clears the flag, so later reloads
     * run without the popup.
     */
    private boolean isFirstLoad;
    /**
     * Set only at the end of initView; until then initData returns at once, because it touches the
     * text views and the adapter.
     */
    private boolean isPreared = false;//是否准备就绪

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  createView(R.layout.fragment_task, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        rootView.findViewById(R.id.vip_layout).setVisibility(View.GONE);
        tv_receive = rootView.findViewById(R.id.tv_receive);
        tv_receive.setOnClickListener(this);
        // Stays hidden until the first successful response decides between the claim and claimed
        // states.
        tv_receive.setVisibility(View.GONE);
        tv_task_string1 = rootView.findViewById(R.id.tv_task_string1);
        tv_task_string2 = rootView.findViewById(R.id.tv_task_string2);
        RecyclerView rv_task_list = rootView.findViewById(R.id.rv_task_list);
        rv_task_list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TaskAdapter(activity);
        // Any update reported by a task row reloads the whole list and the button state.
        adapter.setOnUpdateListener(new TaskAdapter.OnUpdateListener() {
            @Override
            public void onUpdate() {
                initData();
            }
        });
        rv_task_list.setAdapter(adapter);
        // Set before lazyLoad so the first load gets past the guard in initData.
        isPreared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        initData();
    }

    public void initData() {
        if (!isPreared) {
            return ;
        }
        if (isFirstLoad) {
            PopLoading.getInstance().setText("加载中").show(getActivity());
            isFirstLoad = false;
        }
        // One request asks for four fields joined by '|' and filtered by task_type=award; each is
        // read back as a top-level key of the response.
        String url = ApiUtils.getApiUserInfo("task_list|task_string1|task_string2|task_vip_can_get&task_type=award");
        JsonObjectRequest request = new JsonObjectRequest(url, null, (JSONObject response) -> {
            try {
                // Hidden before the error check so the popup also closes when the server returns
                // an error code.
                PopLoading.getInstance().hide(getActivity());
                // Views are updated only when showErrorCode returns false.
                if (!MySingleton.showErrorCode(getActivity(), response)) {
                    if (tv_receive != null) {
                        // Only the exact string "1" enables claiming; any other value, including a
                        // missing key (optString gives ""), shows the disabled, half-transparent
                        // claimed state.
                        if (TextUtils.equals("1", response.optString("task_vip_can_get"))) {
                            tv_receive.setText("领取");
                            tv_receive.setEnabled(true);
                            tv_receive.setAlpha(1.0f);
                        } else {
                            tv_receive.setText("已领取");
                            tv_receive.setEnabled(false);
                            tv_receive.setAlpha(.5f);
                        }
                        tv_receive.setVisibility(View.VISIBLE);
                    }

                    tv_task_string1.setText(response.optString("task_string1"));
                    tv_task_string2.setText(response.optString("task_string2"));
                    // response.get throws if task_list is missing; the catch below then leaves the
                    // captions already set but the old list unchanged.
                    List<Task> taskList = JSON.parseArray(response.get("task_list").toString(), Task.class);
                    //列表
                    adapter.clear();
                    adapter.addAll(taskList);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, (VolleyError error) -> {
            PopLoading.getInstance().hide(getActivity());
        });
        // 5-second initial timeout and 3 retries; with multiplier 1.0, Volley's policy adds the
        // current timeout to itself on each retry, giving attempts of 5, 10, 20 and 40 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_receive) {
            getVipGift();
        }
    }

    private void getVipGift() {
        String api = ApiUtils.getApiUserGetVipPrize();
        JsonObjectRequest request = new JsonObjectRequest(api, null, (JSONObject response) -> {
            try {
                // Checked before the generic error handler. It needs a status other than "ok" and
                // err_code equal to "to_vip" in any letter case, so this error gets its own
                // upgrade dialog.
                if (response.has("status") && !response.getString("status").equals("ok")
                        && response.has("err_code") && response.getString("err_code").equalsIgnoreCase("to_vip")) {
                    // A missing err_msg leaves the dialog text empty.
                    String err_msg = response.has("err_msg") ? response.getString("err_msg") : "";
                    PopConfirmView.getInstance().setText(err_msg).setYesText("去开通VIP").setYesClickListener(view -> H5.INSTANCE.store("vip")).show(getActivity());
                } else if (!MySingleton.showErrorCode(getActivity(), response)) {
                    // When red_packet is missing or fails to parse, no dialog is shown, but the
                    // button is still marked as claimed below.
                    RedPacketMsgData redPacketMsgData = JSONUtil.fromJSON(response.optString("red_packet"), RedPacketMsgData.class);
                    if (redPacketMsgData != null) {
                        RedPacketDialog dialog = new RedPacketDialog();
                        dialog.setDataSet(redPacketMsgData);
                        dialog.show(requireActivity().getSupportFragmentManager(), "RedPacketDialog");
                    }
                    if (tv_receive != null) {
                        tv_receive.setText("已领取");
                        tv_receive.setEnabled(false);
                        tv_receive.setAlpha(.5f);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, (VolleyError error) -> {
            // Unlike initData, network failures here are reported to the user through
            // showVolleyError.
            MySingleton.showVolleyError(getContext(), error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }
}
