/*
 * Shows one task list in a RecyclerView with an optional header line, and keeps its data in the
 * fragment arguments under "item_top_text" and "item". onCreateView inflates the layout once, and
 * initView sets up the adapter and then fills it through setData. Later calls to update rewrite
 * the arguments and refresh the views directly. The theme and the update listener should be set
 * before the view is first created, because initView copies the theme into the adapter at that
 * point.
 */
package com.pelvonor.chat.modules.task;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseFragment;

import java.util.ArrayList;

public class TaskChildFragment extends BaseFragment {
    /**
     * Set true at the end of initView. Until then setData returns early, so arguments supplied
     * before the views exist are applied once they do.
     */
    private boolean isPrepared = false;
    private boolean isYellowTheme = false;
    private View rootView;
    private Activity activity;
    private View item_top;
    private TextView item_top_text;
    private TaskAdapter adapter;
    private OnUpdateListener onUpdateListener;

    public void setYellowTheme(boolean yellowTheme) {
        isYellowTheme = yellowTheme;
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so initView runs only on the first call. On later calls the
        // cached view is detached from its old parent, because a view can have only one parent
        // when it is returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_task_child, null);
            initView();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    protected void initView() {
        item_top = rootView.findViewById(R.id.item_top);
        item_top_text = (TextView) rootView.findViewById(R.id.item_top_text);

        RecyclerView rv_task_list = (RecyclerView) rootView.findViewById(R.id.rv_task_list);
        rv_task_list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TaskAdapter(activity);
        adapter.setYellowTheme(isYellowTheme);
        // The lambda reads onUpdateListener at call time, so a listener set after initView is
        // still reached.
        adapter.setOnUpdateListener(() -> {
            if (onUpdateListener != null) {
                onUpdateListener.onUpdate();
            }
        });
        rv_task_list.setAdapter(adapter);

        isPrepared = true;
        setData();
    }

    private void setData() {
        if (!isPrepared)
            return;
        Bundle arguments = getArguments();
        if (arguments != null) {
            String item_top_text = getArguments().getString("item_top_text");
            if (!TextUtils.isEmpty(item_top_text)) {
                item_top.setVisibility(View.VISIBLE);
                this.item_top_text.setText(item_top_text);
            } else {
                item_top.setVisibility(View.GONE);
            }
            ArrayList<Task.ItemBean> item = (ArrayList<Task.ItemBean>) getArguments().getSerializable("item");
            // clear followed by addAll replaces the adapter's contents instead of appending to
            // them.
            adapter.clear();
            adapter.addAll(item);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the values as arguments first, so a rebuilt view gets them back through setData, then
     * applies them to the current views. It uses item_top and adapter directly, so initView must
     * already have run.
     */
    public void update(String item_top_text, ArrayList<Task.ItemBean> item) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_top_text", item_top_text);
            bundle.putSerializable("item", item);
            setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(item_top_text)) {
            item_top.setVisibility(View.VISIBLE);
            this.item_top_text.setText(item_top_text);
        } else {
            item_top.setVisibility(View.GONE);
        }

        adapter.clear();
        adapter.addAll(item);
        adapter.notifyDataSetChanged();
    }

    public interface OnUpdateListener {
        void onUpdate();
    }
}
