/*
 * Shows a list of tasks and runs the one the user taps. Each row shows a picture, an intro and a
 * prize intro, and the intro texts are rendered as HTML. A tap on a finished task (is_finish "1")
 * sends a claim request. When the server returns a red packet, a dialog shows it, and the
 * registered listener is then told to refresh. A tap on an unfinished task opens the screen named
 * by its action string. Tasks are appended with addAll and emptied with clear.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RedPacketMsgData;
import com.pelvonor.chat.model.Task;
import com.pelvonor.chat.modules.drift_bottle.BottleActivity;
import com.pelvonor.chat.modules.me.DiamondRankActivity;
import com.pelvonor.chat.modules.popWindows.redpacket.RedPacketDialog;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ItemHolder> {

    /**
     * Backing list of rows, kept only in the order addAll appends to it.
     */
    private List<Task> data = new ArrayList<>();
    private Activity activity;
    /**
     * May be null, in which case a successful claim refreshes nothing.
     */
    private OnUpdateListener onUpdateListener;

    public TaskAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    public void addAll(List<Task> tasks) {
        int start = data.size();
        // List.addAll returns false for an empty batch, so no notify is sent then; with 3 rows,
        // adding 2 notifies an insert at 3 of 2 items.
        if (data.addAll(tasks)) {
            notifyItemRangeInserted(start, tasks.size());
        }
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public Task getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Task task = getItem(position);
        String text = task.getText();
        // Both the button and the whole row get the same handler, and the text branch below
        // decides which of them can actually take taps.
        holder.tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_finish is compared as the string "1", so any other value, null included,
                // counts as unfinished and starts the task instead.
                if (TextUtils.equals("1", task.getIs_finish())) {
                    getEncourage(task.getId());
                } else {
                    doTask(task);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("1", task.getIs_finish())) {
                    getEncourage(task.getId());
                } else {
                    doTask(task);
                }
            }
        });

        holder.sdv_pic.setImageURI(OtherUtils.getFileUrl(task.getPic()));
        holder.tv_intro.setText(Html.fromHtml(task.getIntro()));
        holder.tv_prize_intro.setText(Html.fromHtml(task.getPrize_intro()));

        // A task with no button text is tapped as a whole row with an arrow shown; one with text
        // is tapped on a styled button instead.
        if (TextUtils.isEmpty(text)) {
            holder.itemView.setClickable(true);
            holder.tv_text.setVisibility(View.GONE);
            holder.iv_task_arrow_right.setVisibility(View.VISIBLE);
        } else {
            // setOnClickListener above makes the row clickable, so this call must come after it to
            // stop whole-row taps while the button is showing.
            holder.itemView.setClickable(false);
            holder.tv_text.setText(text);
            // Style "0" gives pink text on a pink outline, and every other style gives white text
            // on a gradient.
            holder.tv_text.setTextColor(activity.getResources().getColor(TextUtils.equals("0", task.getStyle()) ? R.color.pink_1 : R.color.white));
            holder.tv_text.setBackgroundResource(TextUtils.equals("0", task.getStyle()) ? R.drawable.shape_corners_stroke_pink_1 : R.drawable.shape_gradient_primary_secondary_corners_100);
            holder.tv_text.setVisibility(View.VISIBLE);
            holder.iv_task_arrow_right.setVisibility(View.GONE);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView sdv_pic;
        private TextView tv_intro;
        private TextView tv_prize_intro;
        private TextView tv_text;
        private ImageView iv_task_arrow_right;

        ItemHolder(View itemView) {
            super(itemView);
            sdv_pic = itemView.findViewById(R.id.sdv_pic);
            tv_intro = itemView.findViewById(R.id.tv_intro);
            tv_prize_intro = itemView.findViewById(R.id.tv_prize_intro);
            tv_text = itemView.findViewById(R.id.tv_text);
            iv_task_arrow_right = itemView.findViewById(R.id.iv_task_arrow_right);
        }
    }

    /**
     * Sends the claim for the task with this id and handles the reply on the response callback.
     */
    private void getEncourage(String id) {
        String url = ApiUtils.getApiTaskLogCreate("&task_id=" + id);

        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                // The reply is used only when showErrorCode returns false; otherwise that call is
                // left to report the error.
                if (!MySingleton.showErrorCode(activity, response)) {
                    RedPacketMsgData redPacketMsgData = JSONUtil.fromJSON(response.optString("red_packet"), RedPacketMsgData.class);
                    if (redPacketMsgData != null) {
                        // The dialog is shown on whatever activity is on top, which must be an
                        // AppCompatActivity for its support FragmentManager; otherwise the packet
                        // is skipped silently.
                        Activity topActivity = MyApplication.getInstance().getTopActivityStance();
                        if (topActivity instanceof AppCompatActivity) {
                            RedPacketDialog redPacketDialog = new RedPacketDialog();
                            redPacketDialog.setDataSet(redPacketMsgData);
                            redPacketDialog.show(((AppCompatActivity) topActivity).getSupportFragmentManager(), "RedPacketDialog");
                        }
                    }

                    // Runs whether or not a red packet came back, but is skipped if parsing threw
                    // above.
                    if (onUpdateListener != null) {
                        onUpdateListener.onUpdate();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> MySingleton.showVolleyError(activity, error));
        // 5 second timeout with zero retries, so a claim is sent only once even when it times out.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1.0F));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * An action matching no case does nothing, and the live and video cases act only when the host
     * activity is a BaseActivity.
     */
    private void doTask(Task task) {
        switch (task.getAction()) {
            case "invite":
                H5.INSTANCE.inviteFriend();
                break;
            case "link":
                H5.INSTANCE.url(task.getLink());
                break;
            case "bottle":
                BottleActivity.toBottle(activity);
                break;
            case "live":
                if (activity instanceof BaseActivity) {
                    // The live room starts only if the permission callback reports true.
                    RoomController.checkPushPermissions(activity, b -> {
                        if (b) RoomController.getInstance().startLiveRoom(activity);
                        return null;
                    });
                }
                break;
            case "rank_diamond":
                activity.startActivity(new Intent(activity, DiamondRankActivity.class));
                break;
            case "video":
                if (activity instanceof BaseActivity) {
                    AVChatNewActivity.Companion.start(activity);
                }
                break;
        }
    }

    /**
     * Implemented by the host to reload tasks after a successful claim.
     */
    public interface OnUpdateListener {
        void onUpdate();
    }
}
