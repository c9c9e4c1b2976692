/*
 * Shows a list of tasks of type live, together with a point total and a rules link, and lets the
 * user send a task log request for each row. getDataFromServer fetches task_list, money,
 * exchange_label, rule_data and the stop flag, refills the shared datas list, and updates both the
 * header views and TaskAdapter. Pressing a row's receive button sends a task-log-create request
 * for that task. On success it removes the row locally, may open a RedPacketDialog, and then
 * reloads. The view, the click listener and the adapter are built once and kept in fields. datas
 * is the one list that the adapter, the item decoration and the click handler all index into.
 */
package com.pelvonor.chat.modules.room.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.JiFenTaskList;
import com.pelvonor.chat.model.JiFenTaskList.RuleDataBean;
import com.pelvonor.chat.model.JiFenTaskList.TaskListBean;
import com.pelvonor.chat.model.RedPacketMsgData;
import com.pelvonor.chat.modules.me.WithdrawalActivity;
import com.pelvonor.chat.modules.redpacket.RedPacketDialog;
import com.pelvonor.chat.modules.widgets.AlertDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RoomTaskFragment extends Fragment {
    private TextView jifenView;
    private TextView hintView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Backing list for TaskAdapter. It is cleared and refilled on each successful load, and
     * shrinks by one when a task request succeeds, so a position stored as a button tag refers to
     * it as of the last bind.
     */
    private List<JiFenTaskList.TaskListBean> datas = new ArrayList<>();
    private TaskAdapter adapter;
    private TextView helpButton;
    private TextView taskHintView;

    /**
     * Rule text from the last response that carried rule_data. It stays null until then, so the
     * help button does nothing before the first load.
     */
    private RuleDataBean ruleData;

    /**
     * Shared by every receive button. Each TaskViewHolder attaches it in its constructor, so it
     * must exist before the adapter creates its first holder.
     */
    private OnClickListener onClickListener;
    private Typeface typeface;
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is cached in the field and returned on later calls. The views, adapter
        // and loaded rows therefore survive when the fragment's view is requested again, and setup
        // runs only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_room_task, container, false);

            // Loaded from the app assets once and shared by the point total and each row's count
            // view.
            typeface = Typeface.createFromAsset(getContext().getAssets(), "DINCondensedBold.woff.ttf");
            // initData runs before initView, so onClickListener is set before the adapter, and
            // therefore before any view holder, exists.
            initData();
            initView();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onCreateView has already run, so refreshLayout is set. The spinner is shown by hand
        // because setRefreshing does not fire onRefresh, so the load is started directly.
        refreshLayout.setRefreshing(true);
        getDataFromServer();
    }

    private void initData() {
        onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the adapter position written in onBindViewHolder, read back as an int
                // index into datas.
                int position = (int) v.getTag();
                TaskListBean detail = datas.get(position);
                // The task id is appended to the query string; for example, id 7 adds &task_id=7.
                String url = ApiUtils.getApiTaskLogCreate("&task_id=" + detail.id);
                JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // showErrorCode returns true when it has reported a server error code.
                            // Only when it returns false is the request treated as succeeded.
                            if (!MySingleton.showErrorCode(getContext(), response)) {
                                // The row is dropped and the list redrawn at once, before the
                                // reload below replaces datas with the server's list.
                                datas.remove(detail);
                                adapter.notifyDataSetChanged();
                                // 红包
                                RedPacketMsgData dataSet = JSONUtil.fromJSON(response.optString("red_packet"), RedPacketMsgData.class);
                                // The red_packet field is parsed into RedPacketMsgData. When the
                                // parse yields null, no dialog is shown and the flow goes straight
                                // to the reload.
                                if (dataSet != null) {
                                    RedPacketDialog dialog = new RedPacketDialog();
                                    dialog.setDataSet(dataSet);
                                    // requireActivity throws if the fragment is no longer
                                    // attached. The surrounding catch prints that exception and
                                    // the reload is skipped.
                                    dialog.show(requireActivity().getSupportFragmentManager(), "RedPacketDialog");
                                }
                                // Reloads so the point total, the hint and the rows match the
                                // server after the change.
                                getDataFromServer();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // On a network or HTTP failure the list is left unchanged.
                        MySingleton.showVolleyError(getContext(), e);
                    }
                });

                // Volley's DefaultRetryPolicy adds the current timeout times the multiplier on
                // each retry. This allows up to four attempts, timing out at 5000, 10000, 20000
                // and 40000 ms.
                request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                MySingleton.getInstance().addToRequestQueue(request);
            }
        };
    }

    private void initView() {
        jifenView = view.findViewById(R.id.jifen);
        jifenView.setTypeface(typeface);
        hintView = view.findViewById(R.id.hint);

        view.findViewById(R.id.exchargeButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), WithdrawalActivity.class));
            }
        });

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(
                0xFFFD4C5C,
                0xFFFFA940,
                0xFF00FFFF,
                0xFF0000FF
        );
        // A pull gesture reruns the same load, and the load's callbacks stop the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                getDataFromServer();
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Converted to pixels once, when the decoration is created.
            int padding = OtherUtils.dpToPx(12);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 0;
                // Only the last row gets a bottom gap. With five tasks, position 4 gets 12 dp and
                // positions 0 to 3 get none. The size is read from datas at layout time, so it
                // follows list changes.
                if (parent.getChildAdapterPosition(view) == datas.size() - 1) {
                    outRect.bottom = padding;
                }
            }
        });

        adapter = new TaskAdapter();
        recyclerView.setAdapter(adapter);

        helpButton = view.findViewById(R.id.helpButton);
        // setFlags replaces all of the paint's flags with just the underline flag.
        helpButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ruleData is only set by getDataFromServer, so before a response with rule_data a
                // tap shows nothing.
                if (ruleData != null) {
                    AlertDialog.Builder(getContext())
                            .setTitle(ruleData.name)
                            .setMessage(ruleData.content)
                            .setMessageGravity(Gravity.START)
                            .setButtonText("我知道了")
                            .build().show();
                }
            }
        });

        taskHintView = view.findViewById(R.id.taskHint);
    }

    private void getDataFromServer() {
        // The infos are joined by | and name the fields to return. task_type=live selects the task
        // set. Each name matches a JiFenTaskList field read below.
        String url = ApiUtils.getApiUserInfo("task_list|money|exchange_label|rule_data|task_status|is_task_stop&task_type=live");
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!MySingleton.showErrorCode(getContext(), response)) {
                    // Parsed from the whole response object, so the requested fields map directly
                    // onto the model.
                    JiFenTaskList jiFenTaskList = JSONUtil.fromJSON(response, JiFenTaskList.class);

                    // A response without rule_data keeps the previous rule and the previous button
                    // text.
                    if (jiFenTaskList.rule_data != null) {
                        ruleData = jiFenTaskList.rule_data;
                        helpButton.setText(jiFenTaskList.rule_data.name);
                        helpButton.setVisibility(View.VISIBLE);
                    }

                    jifenView.setText(OtherUtils.format3Num(jiFenTaskList.money));
                    hintView.setText(jiFenTaskList.exchange_label);
                    // Cleared before the stop check, so when tasks are stopped the list shows no
                    // rows.
                    datas.clear();

                    // is_task_stop 0 fills the list and shows the completed hint only when no task
                    // came back. Any non-zero value shows the disabled hint instead and leaves the
                    // list empty.
                    if (jiFenTaskList.is_task_stop == 0) {
                        if (jiFenTaskList.task_list != null) {
                            datas.addAll(jiFenTaskList.task_list);
                        }
                        if (datas.isEmpty()) {
                            taskHintView.setText(R.string.completed);
                            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.wages_complete);
                            // setCompoundDrawables draws a drawable within its own bounds, so they
                            // are set to its minimum size first. Without this the bounds would be
                            // empty and the icon would not appear.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            taskHintView.setCompoundDrawables(null, drawable, null, null);
                            taskHintView.setVisibility(View.VISIBLE);
                        } else {
                            taskHintView.setVisibility(View.GONE);
                        }
                    } else {
                        taskHintView.setText(R.string.disabled);
                        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.wages_close);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        taskHintView.setCompoundDrawables(null, drawable, null, null);
                        taskHintView.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                MySingleton.showVolleyError(getContext(), e);
                refreshLayout.setRefreshing(false);
            }
        });

        // No retries: a single attempt with a 5000 ms timeout, after which the error listener
        // stops the spinner.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Inner class, so it reads the fragment's datas directly. Each change to datas is followed by
     * notifyDataSetChanged to keep the rows in step.
     */
    private class TaskAdapter extends RecyclerView.Adapter<TaskViewHolder> {

        private LayoutInflater inflater;

        {
            // Runs when the adapter is built in initView, while the fragment has a context.
            inflater = LayoutInflater.from(getContext());
        }

        @NonNull
        @Override
        public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TaskViewHolder(inflater.inflate(R.layout.jifen_task_list_liem, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
            TaskListBean data = datas.get(position);

            // Money gets a leading plus sign; for example, a money of 20 renders as +20.
            holder.jifenCountView.setText(String.format("+%1$s", data.money));
            holder.titleView.setText(data.title);
            holder.hintView.setText(data.intro);
            holder.receiveButton.setText(data.button_text);
            // Only the exact string 0 disables the button; any other value, null included, enables
            // it. Both branches set the state, so a recycled row never keeps an old one.
            if ("0".equals(data.button_click)) {
                holder.receiveButton.setEnabled(false);
            } else {
                holder.receiveButton.setEnabled(true);
            }
            // Stores the position that onClickListener reads back.
            holder.receiveButton.setTag(position);
            List<TaskListBean.ProgressBean> progress = data.progress;

            // All progress views are hidden first because holders are recycled, and a row with
            // fewer progress entries must not show a previous row's bars.
            holder.progressBar.setVisibility(View.GONE);
            holder.progressHintView.setVisibility(View.GONE);
            holder.progressBar2.setVisibility(View.GONE);
            holder.progressHintView2.setVisibility(View.GONE);

            if (progress != null) {
                // Case 2 falls through into case 1 with no break. Two entries show both bars, one
                // entry shows only the first, and zero or more than two entries show none.
                switch (progress.size()) {
                    case 2:
                        holder.progressBar2.setProgress(progress.get(1).percent);
                        holder.progressHintView2.setText(progress.get(1).percent_text);
                        holder.progressBar2.setVisibility(View.VISIBLE);
                        holder.progressHintView2.setVisibility(View.VISIBLE);
                    case 1:
                        holder.progressBar.setProgress(progress.get(0).percent);
                        holder.progressHintView.setText(progress.get(0).percent_text);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressHintView.setVisibility(View.VISIBLE);
                    default:
                }
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    /**
     * Inner class, so its constructor can apply the fragment's typeface and attach the shared
     * onClickListener. Views are looked up once per holder, not on each bind.
     */
    private class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView jifenCountView;
        TextView jifenHintView;
        TextView titleView;
        TextView hintView;
        TextView receiveButton;

        ProgressBar progressBar;
        TextView progressHintView;

        ProgressBar progressBar2;
        TextView progressHintView2;

        TaskViewHolder(@NonNull View itemView) {
            super(itemView);

            jifenCountView = itemView.findViewById(R.id.jifenCount);
            jifenCountView.setTypeface(typeface);
            jifenHintView = itemView.findViewById(R.id.jifenHint);
            titleView = itemView.findViewById(R.id.title);
            hintView = itemView.findViewById(R.id.hint);

            receiveButton = itemView.findViewById(R.id.receive);
            receiveButton.setOnClickListener(onClickListener);

            progressBar = itemView.findViewById(R.id.progress);
            progressHintView = itemView.findViewById(R.id.progressHint);

            progressBar2 = itemView.findViewById(R.id.progress2);
            progressHintView2 = itemView.findViewById(R.id.progressHint2);
        }
    }
}
