/*
 * Shows a list of up_length tasks, each with a title, intro, money texts and up to two progress
 * bars, loaded from the user-info API. getDataFromServer refills the shared datas list for
 * TaskAdapter and stores rule text for the help dialog. When the response carries exactly two
 * cards and the host is a RoomTaskActivity, it also passes their contents and the stop flag up to
 * that activity. The view and adapter are built once in onCreateView and reused afterwards.
 * onActivityCreated and pull-to-refresh both trigger the same load.
 */
package com.pelvonor.chat.modules.room.activities;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.SalaryCalculatorModel;
import com.pelvonor.chat.modules.widgets.AlertDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SalaryCalculatorFragment extends Fragment {
    private SwipeRefreshLayout refreshLayout;
    /**
     * Backing list for TaskAdapter, replaced on each successful load. The item decoration also
     * reads its size to find the last row.
     */
    private List<SalaryCalculatorModel.UpLengthTaskListBean.ListBean> datas = new ArrayList<>();
    private TaskAdapter adapter;
    private TextView helpButton;

    /**
     * Null until a response carries rule_data, so the help button does nothing before then.
     */
    private SalaryCalculatorModel.UpLengthTaskListBean.RuleDataBean ruleData;

    private Typeface typeface;
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is cached and returned on later calls, so initView runs only once and
        // the loaded rows are kept.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_salary_calculator, container, false);

            // Loaded once and applied to each row's increase text in TaskViewHolder.
            typeface = Typeface.createFromAsset(getContext().getAssets(), "DINCondensedBold.woff.ttf");
            initView();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onCreateView has already set refreshLayout. The spinner is shown by hand because
        // setRefreshing does not call onRefresh.
        refreshLayout.setRefreshing(true);
        getDataFromServer();
    }

    private void initView() {
        helpButton = view.findViewById(R.id.helpButton);
        // setFlags replaces all of the paint's flags with just the underline flag.
        helpButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Hidden until a response with rule_data sets its text and shows it.
        helpButton.setVisibility(View.GONE);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(
                0xFFFD4C5C,
                0xFFFFA940,
                0xFF00FFFF,
                0xFF0000FF
        );
        // A pull gesture reruns the load; the callbacks below stop the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                getDataFromServer();
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int padding = OtherUtils.dpToPx(12);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 0;
                // Only the last row gets the 12 dp bottom gap; for example, with three rows only
                // position 2 does.
                if (parent.getChildAdapterPosition(view) == datas.size() - 1) {
                    outRect.bottom = padding;
                }
            }
        });

        adapter = new TaskAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void getDataFromServer() {
        // Asks only for the up_length_task_list and is_task_stop fields.
        String url = ApiUtils.getApiUserInfo("&infos=up_length_task_list|is_task_stop");
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // showErrorCode returns true after reporting a server error code, in which case
                // nothing is changed.
                if (!MySingleton.showErrorCode(getContext(), response)) {
                    SalaryCalculatorModel salaryCalculatorModel = JSONUtil.fromJSON(response, SalaryCalculatorModel.class);
                    // With no up_length_task_list, the previous rows, cards and rule text stay as
                    // they were.
                    if (salaryCalculatorModel.up_length_task_list != null) {
                        // Cards are passed up only when there are exactly two. The two contents
                        // and is_task_stop go to RoomTaskActivity.setSalaries; under any other
                        // host activity they are dropped. Concatenating with an empty string turns
                        // each content into a String.
                        if (salaryCalculatorModel.up_length_task_list.card != null && salaryCalculatorModel.up_length_task_list.card.size() == 2) {
                            FragmentActivity activity = getActivity();
                            if (activity instanceof RoomTaskActivity) {
                                ((RoomTaskActivity) activity).setSalaries(
                                        "" + salaryCalculatorModel.up_length_task_list.card.get(0).content,
                                        "" + salaryCalculatorModel.up_length_task_list.card.get(1).content,
                                        salaryCalculatorModel.is_task_stop);
                            }

                        }
                        // A response without rule_data keeps the previous rule and button text.
                        if (salaryCalculatorModel.up_length_task_list.rule_data != null) {
                            ruleData = salaryCalculatorModel.up_length_task_list.rule_data;
                            helpButton.setText(salaryCalculatorModel.up_length_task_list.rule_data.name);
                            helpButton.setVisibility(View.VISIBLE);
                        }

                        datas.clear();
                        // A null list makes addAll throw, and the exception is swallowed. The list
                        // then stays empty and the adapter still refreshes.
                        try {
                            datas.addAll(salaryCalculatorModel.up_length_task_list.list);
                        } catch (Exception ignored) {
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                // Runs after any parsed response, with or without an error code, so the spinner
                // stops once the server answers.
                refreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                MySingleton.showVolleyError(getContext(), e);
                refreshLayout.setRefreshing(false);
            }
        });

        // With a multiplier of 1.0, Volley doubles the timeout on each retry. That allows up to
        // four attempts, timing out at 5000, 10000, 20000 and 40000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private class TaskAdapter extends RecyclerView.Adapter<TaskViewHolder> {

        private LayoutInflater inflater;

        {
            // Runs when the adapter is built in initView, while the fragment has a context.
            inflater = LayoutInflater.from(getContext());
        }

        @NonNull
        @Override
        public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TaskViewHolder(inflater.inflate(R.layout.salary_calculator_task_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
            SalaryCalculatorModel.UpLengthTaskListBean.ListBean data = datas.get(position);

            holder.titleView.setText(data.title);
            holder.hintView.setText(data.intro);
            holder.tomorrowSalaryIncreaseView.setText(data.money_text);
            holder.tomorrowSalaryHintView.setText(data.money_intro);

            List<SalaryCalculatorModel.UpLengthTaskListBean.ListBean.ProgressBean> progress = data.progress;

            // All progress views are hidden first so a recycled holder does not keep bars from its
            // previous row.
            holder.progressBar.setVisibility(View.GONE);
            holder.progressHintView.setVisibility(View.GONE);
            holder.progressBar2.setVisibility(View.GONE);
            holder.progressHintView2.setVisibility(View.GONE);

            if (progress != null) {
                // Case 2 falls through into case 1. Two entries show both bars, one shows only the
                // first, and zero or more than two show none.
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
     * Inner class so its constructor can use the fragment's typeface; views are looked up once per
     * holder.
     */
    private class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView tomorrowSalaryIncreaseView;

        ProgressBar progressBar;
        TextView progressHintView;

        ProgressBar progressBar2;
        TextView progressHintView2;

        TextView titleView;
        TextView hintView;
        TextView tomorrowSalaryHintView;

        TaskViewHolder(@NonNull View itemView) {
            super(itemView);

            tomorrowSalaryIncreaseView = itemView.findViewById(R.id.tomorrowSalaryIncrease);
            tomorrowSalaryIncreaseView.setTypeface(typeface);

            progressBar = itemView.findViewById(R.id.progress);
            progressHintView = itemView.findViewById(R.id.progressHint);

            progressBar2 = itemView.findViewById(R.id.progress2);
            progressHintView2 = itemView.findViewById(R.id.progressHint2);

            titleView = itemView.findViewById(R.id.title);
            hintView = itemView.findViewById(R.id.hint);
            tomorrowSalaryHintView = itemView.findViewById(R.id.tomorrowSalaryHint);
        }
    }
}
