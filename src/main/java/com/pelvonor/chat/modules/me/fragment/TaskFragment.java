/*
 * Shows a task list with two header texts and a claim button for a VIP reward, all filled by one
 * user-info request. initView wires the views and then sets isPreared, so initData does nothing
 * before the views exist; after that, lazyLoad and the adapter's update callback both call it, and
 * each call reloads everything. Tapping the claim button runs getVipGift, which either offers to
 * open the VIP store or shows a red packet dialog and marks the button as claimed.
 */
package com.pelvonor.chat.modules.me.fragment;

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

import org.json.JSONException;
import org.json.JSONObject;

public class TaskFragment extends BaseLazyFragment implements View.OnClickListener {
    /**
     * Saved on attach so the adapter can be built with it in initView.
     */
    private Activity activity;
    /**
     * isPreared turns true at the end of initView and guards initData. The loading popup is shown
     * only while isFirstLoad is true, which starts out false.
     */
    private boolean isPreared = false, isFirstLoad;
    private TextView tv_task_string1, tv_task_string2;
    private TaskAdapter adapter;
    private TextView tv_receive;

    public TaskFragment() {
    }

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
        return createView(R.layout.fragment_task, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();

        // The claim button stays hidden until the first response decides its text and state, so it
        // cannot be tapped before then.
        rootView.findViewById(R.id.vip_layout).setVisibility(View.GONE);
        tv_receive =  rootView.findViewById(R.id.tv_receive);
        tv_receive.setOnClickListener(this);
        tv_receive.setVisibility(View.GONE);

        tv_task_string1 = rootView.findViewById(R.id.tv_task_string1);
        tv_task_string2 = rootView.findViewById(R.id.tv_task_string2);

        RecyclerView rv_task_list = (RecyclerView) rootView.findViewById(R.id.rv_task_list);
        rv_task_list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TaskAdapter(activity);
        // The adapter's update callback reloads the whole list and the claim button.
        adapter.setOnUpdateListener(new TaskAdapter.OnUpdateListener() {
            @Override
            public void onUpdate() {
                initData();
            }
        });
        rv_task_list.setAdapter(adapter);

        isPreared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Reloads on every call; there is no first-load check here.
        initData();
    }

    public void initData() {
        if (!isPreared)
            return;
        if (isFirstLoad) {
            PopLoading.getInstance().setText("加载中").show(getActivity());
            isFirstLoad = false;
        }

        // Requests the task list, both header texts and the claim flag in one call.
        String url = ApiUtils.getApiUserInfo("task_list|task_string1|task_string2|task_vip_can_get");

        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                PopLoading.getInstance().hide(getActivity());
                // When showErrorCode reports the response as an error, the texts, button and list
                // keep their previous state.
                if (MySingleton.showErrorCode(getActivity(), response)) {
                    return;
                }

                if (tv_receive != null) {

                    // Only "1" enables the claim button; any other value, including a missing one,
                    // shows it as already claimed.
                    if (TextUtils.equals("1", response.optString("task_vip_can_get"))) {
                        tv_receive.setText("领取");
                        tv_receive.setEnabled(true);
                        tv_receive.setAlpha(1f);
                    } else {
                        tv_receive.setText("已领取");
                        tv_receive.setEnabled(false);
                        tv_receive.setAlpha(0.5f);
                    }
                    tv_receive.setVisibility(View.VISIBLE);
                }

                tv_task_string1.setText(response.optString("task_string1"));
                tv_task_string2.setText(response.optString("task_string2"));

                // A missing task_list throws here and is caught; the header texts and button are
                // already updated, but the list keeps its old rows.
                List<Task> list = JSON.parseArray(response.get("task_list").toString(), Task.class);
                // Each load replaces the full list.
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            // A network error only hides the popup; the previous content stays on screen.
            PopLoading.getInstance().hide(getActivity());
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_receive){
            getVipGift();
        }
    }

    private void getVipGift() {
        String url = ApiUtils.getApiUserGetVipPrize();
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                // The upgrade prompt is used only when status is present and not "ok" and err_code
                // equals "to_vip", ignoring case.
                if (response.has("status") && !response.getString("status").equals("ok")
                        && response.has("err_code") && response.getString("err_code").equalsIgnoreCase("to_vip")) {
                    // Falls back to an empty message when err_msg is absent.
                    String err_msg = response.has("err_msg") ? response.getString("err_msg") : "";
                    PopConfirmView.getInstance().setText(err_msg).setYesText("去开通VIP").setYesClickListener(pop -> {
                        // The confirm button opens the VIP store page; this branch leaves the
                        // claim button enabled.
                        H5.INSTANCE.store("vip");
                    }).show(getActivity());
                } else if (!MySingleton.showErrorCode(getActivity(), response)) {
                    // When red_packet parses to null, no dialog is shown, but the button is still
                    // marked as claimed below.
                    RedPacketMsgData data = JSONUtil.fromJSON(response.optString("red_packet"), RedPacketMsgData.class);
                    if (data != null){
                        RedPacketDialog dialog = new RedPacketDialog();
                        dialog.setDataSet(data);
                        dialog.show(requireActivity().getSupportFragmentManager(),"RedPacketDialog");
                    }

                    // Disables the button so the reward cannot be requested twice from this
                    // screen.
                    if (tv_receive != null) {
                        tv_receive.setText("已领取");
                        tv_receive.setEnabled(false);
                        tv_receive.setAlpha(0.5f);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            // Network failures go to showVolleyError, and the button stays enabled for another
            // try.
            MySingleton.showVolleyError(getContext(), error);
        });
        // 5000 ms initial timeout and up to 3 retries; with a multiplier of 1.0 Volley doubles the
        // timeout on each retry.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }
}
