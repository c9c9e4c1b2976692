/*
 * Shows a bottom-anchored dialog listing the user's performance skills, each row with its gift
 * image, name, price, count and a delete button. The list is filled at once from a "list"
 * parcelable argument, then replaced by the skill_list request's result when that succeeds. A
 * row's delete button calls back into the dialog, which asks the server to delete the skill and,
 * on success, has the adapter drop the row. Tapping the add button, or deleting the last row,
 * closes this dialog and opens a SettingPerformanceDialog.
 */
package com.pelvonor.chat.modules.room.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.room.model.SkillList;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyPerformanceDialog extends AppCompatDialogFragment implements View.OnClickListener {

    private Dialog dialog;
    private RecyclerView mRecyclerView;
    private MyPerformanceAdapter mAdapter;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), 0);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_my_performance);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background and zero decor padding let the layout's own background
            // reach the window edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);

            // Anchored to the bottom edge at full width, with the height taken from the content.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.giftDialogAnim);
        }

        dialog.findViewById(R.id.dialog_add).setOnClickListener(this);
        mRecyclerView = dialog.findViewById(R.id.dialog_recyclerview);
        mAdapter = new MyPerformanceAdapter(this, getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        // Argument data fills the list before the network reply arrives, and a successful reply
        // clears it.
        if (getArguments() != null) {
            ArrayList<SkillList.SkillListBean> skillList = getArguments().getParcelableArrayList("list");
            if (skillList != null) {
                mAdapter.addAll(skillList);
            }
        }

        getData();

        return dialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_add) {
            openSettingDialog();
        }
    }

    /**
     * Nothing happens unless the host is a BaseActivity, in which case this dialog stays open.
     */
    private void openSettingDialog() {
        if (getActivity() instanceof BaseActivity) {
            SettingPerformanceDialog dialog = new SettingPerformanceDialog();
            dialog.show(getActivity().getSupportFragmentManager(), "");
            dismiss();
        }
    }

    /**
     * The list is replaced only when showErrorCode reports no error for the reply. Network errors
     * are ignored, and parse exceptions are only printed. The retry policy gives each attempt a
     * 5000 ms timeout, with 3 retries and a backoff multiplier of 1.0, so the timeout never grows.
     */
    private void getData() {
        String url = ApiUtils.getApiUserInfo("skill_list");
        JsonObjectRequest request = new JsonObjectRequest(url, null, (Response.Listener<JSONObject>) response -> {
            try {
                if (!MySingleton.showErrorCode(getActivity(), response)) {
                    SkillList skillList = JSON.parseObject(response.toString(), SkillList.class);
                    if (skillList != null) {
                        mAdapter.clear();
                        mAdapter.addAll(skillList.getSkill_list());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, (Response.ErrorListener) error -> {
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * 删除技能，列表删空后打开设置对话框
     */
    public void deletePerformance(int positon, String id) {
        String url = ApiUtils.getApiUserDeleteSkill("&skill_id=" + id);
        JsonObjectRequest request = new JsonObjectRequest(url, null, (Response.Listener<JSONObject>) response -> {
            try {
                if (!MySingleton.showErrorCode(getActivity(), response)) {
                    // The row is removed only after the server accepts the delete, so a failed
                    // request leaves the list unchanged.
                    if (mAdapter != null) {
                        mAdapter.deleteItem(positon);
                        // Deleting the last skill takes the user straight to the settings dialog.
                        if (mAdapter.getItemCount() == 0) {
                            dismiss();
                            openSettingDialog();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, (Response.ErrorListener) error -> {
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }


    /**
     * Holds the rows in mDatas and keeps a reference to the dialog, so that a row's delete button
     * can start the server request.
     */
    public class MyPerformanceAdapter extends RecyclerView.Adapter<MyPerformanceAdapter.ViewHolder> {

        private List<SkillList.SkillListBean> mDatas = new ArrayList<>();
        private Context mContext;
        private MyPerformanceDialog mDialog;

        public MyPerformanceAdapter(MyPerformanceDialog dialog, Context context) {
            mContext = context;
            mDialog = dialog;
        }

        /**
         * Notification happens only when addAll reports a change, so an empty input notifies
         * nothing. For example, with 3 existing rows, adding 2 notifies positions 3 and 4.
         */
        public void addAll(List<SkillList.SkillListBean> datas) {
            int preSize = mDatas.size();
            if (mDatas.addAll(datas)) {
                int itemCount = datas.size();
                notifyItemRangeChanged(preSize, itemCount);
            }
        }

        public void clear() {
            mDatas.clear();
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyPerformanceAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_setting_my_performance, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.mPerformanceName.setText(mDatas.get(position).getContent());
            holder.mGiftName.setText(mDatas.get(position).getGift_name());
            holder.mGiftImage.setImageURI(OtherUtils.getFileUrl(mDatas.get(position).getGift_filename()));
            holder.mPrice.setText(String.format(mContext.getResources().getString(R.string.setting_performance_price), OtherUtils.format3Num(mDatas.get(position).getGift_price())));
            // The senior label is shown only when checked_at is exactly the string "0".
            holder.mSenior.setVisibility("0".equals(mDatas.get(position).getChecked_at()) ? View.VISIBLE : View.GONE);
            // The coloured span starts at index 2 and covers as many characters as the count text.
            // This relies on the count appearing at offset 2 of the formatted resource string. A
            // count of "12" colours characters 2 and 3.
            SpannableString span = new SpannableString(String.format(mContext.getResources().getString(R.string.setting_performance_count), mDatas.get(position).getCount()));
            span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pink_1)), 2, mDatas.get(position).getCount().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mGiftCount.setText(span);

            // The listener captures the bind-time position. This holds because deleteItem
            // refreshes the whole list, which rebinds every row with its current index.
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null) {
                        mDialog.deletePerformance(position, mDatas.get(position).getSkill_id());
                    }
                }
            });
        }

        /**
         * An out-of-range index removes nothing, but the full refresh still runs.
         */
        public void deleteItem(int positon) {
            if (mDatas.size() > positon) {
                mDatas.remove(positon);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mPerformanceName;
            private TextView mDelete;
            private TextView mGiftName;
            private SimpleDraweeView mGiftImage;
            private TextView mPrice;
            private TextView mSenior;
            private TextView mGiftCount;

            public ViewHolder(View itemView) {
                super(itemView);

                mPerformanceName = itemView.findViewById(R.id.item_name);
                mDelete = itemView.findViewById(R.id.item_delete);
                mGiftName = itemView.findViewById(R.id.item_gift_name);
                mGiftImage = itemView.findViewById(R.id.item_gift_image);
                mPrice = itemView.findViewById(R.id.item_gift_price);
                mSenior = itemView.findViewById(R.id.item_senior);
                mGiftCount = itemView.findViewById(R.id.gift_count);
            }
        }
    }


}
