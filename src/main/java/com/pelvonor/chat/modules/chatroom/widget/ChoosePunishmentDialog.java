/*
 * Shows a dialog that lists punishment options for a live PK session and sends the one the user
 * picks to the server. show(countDown, datas, isAnchor) fills the shared datas list and clears
 * selectedItem. For an anchor it also starts a one-second Timer that counts down and sends an
 * empty punishment once the count passes zero. show(countDown, isAnchor) does the same with an
 * empty list and then loads the options through getDataFromServer. Tapping a row stores its text
 * in selectedItem, and the adapter then checks and bolds the matching row. OK sends selectedItem
 * through updatePunish for an anchor or doSend otherwise, and each request dismisses the dialog
 * only when MySingleton.showErrorCode returns false.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.ApiUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class ChoosePunishmentDialog extends AppCompatDialog {
    private Activity activity;
    private View closeButton, okButton;
    private ImageView titleView;
    private TextView hintView, countDownView;
    private RecyclerView recyclerView;
    private boolean isAnchor;
    /**
     * Text of the checked option, or null when nothing is picked. OK does nothing while it is
     * null, and show and getDataFromServer reset it.
     */
    private String selectedItem;
    /**
     * Daemon timer for the anchor countdown. It is replaced on every anchor show and set to null
     * once it stops.
     */
    private Timer timer;
    /**
     * Seconds left on the anchor countdown. The timer thread decrements it and the UI thread reads
     * it through countDownView.post.
     */
    private int countDown = 0;
    /**
     * Option texts backing the adapter. They are cleared and refilled in place, so the adapter
     * always reads this same list.
     */
    private List<String> datas = new ArrayList<>();
    private PopConfirmView mClosePopConfirmView;

    /**
     * Shared by every row checkbox. The tag is the row text set in onBindViewHolder, so selection
     * is by text, and two equal options would both show as checked.
     */
    private View.OnClickListener onClickListener = (view) -> {
        selectedItem = (String) view.getTag();
        recyclerView.getAdapter().notifyDataSetChanged();
    };

    public ChoosePunishmentDialog(Activity activity) {
        super(activity, 0);
        this.activity = activity;
        setWindowAttributes();
        setContentView(R.layout.dialog_choose_punishment);
        // Back presses and outside touches do not close the dialog. It closes through the close
        // confirmation, a successful request or the countdown.
        setCancelable(false);
        initView();
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        // No dimming and a transparent window background, so only the inflated layout is visible,
        // inset 30dp from the screen edges by the decor padding.
        window.setDimAmount(0.0f);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int padding = ScreenUtil.dip2px(30);
        window.getDecorView().setPadding(padding, padding, padding, padding);
        // On Lollipop and later the content lays out behind transparent system bars. On KitKat
        // only the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width minus the decor padding, with height taken from the content.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.JifenTaskDialog);
    }

    /**
     * Sends content as the URL-encoded content parameter. An empty string is what the close
     * confirmation and the expired countdown send. If encoding throws, the raw text is used.
     */
    private void updatePunish(String content) {
        try {
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = ApiUtils.getApiLivePKPunish("&content=" + content);
        // A null request body makes Volley issue a GET.
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                (jsonObject) -> {
                    // The dialog stays open on an error code so the user can try again.
                    if (!MySingleton.showErrorCode(getContext(), jsonObject)) {
                        dismiss();
                    }
                },
                (error) -> {
                    MySingleton.showVolleyError(getContext(), error);
                });
        // 5000 ms timeout, 3 retries and a backoff multiplier of 1, so up to four attempts of 5 s
        // each, with no growth between them.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1
        ));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void initView() {
        titleView = findViewById(R.id.title);
        hintView = findViewById(R.id.hint);
        closeButton = findViewById(R.id.closeButton);
        // Closing always asks for confirmation first, and confirming sends an empty punishment.
        closeButton.setOnClickListener((v) -> showClosePopConfirmView());
        countDownView = findViewById(R.id.countDown);
        okButton = findViewById(R.id.okButton);
        // Pressing OK with nothing selected is ignored.
        okButton.setOnClickListener((v) -> {
            if (selectedItem != null) {
                if (isAnchor) {
                    updatePunish(selectedItem);
                } else {
                    doSend(selectedItem);
                }
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new Adapter());
    }

    /**
     * The popup reference is kept so that dismiss can close it if the dialog goes away first.
     */
    private void showClosePopConfirmView() {
        mClosePopConfirmView = PopConfirmView.getInstance();
        mClosePopConfirmView
                .setTitle(activity.getString(R.string.hint))
                .setText(activity.getString(R.string.give_up_punished))
                .setYesClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updatePunish("");
                    }
                })
                .show(activity);
    }

    /**
     * Non-anchor path: posts the chosen text as a message to the room id currently held by
     * RoomController.
     */
    private void doSend(String content) {
        try {
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = ApiUtils.getApiRoomSend("&id=" + RoomController.getInstance().getRoomManager().getRoomId() + "&content=" + content);
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                (jsonObject) -> {
                    if (!MySingleton.showErrorCode(getContext(), jsonObject)) {
                        dismiss();
                    }
                },
                (error) -> {
                    MySingleton.showVolleyError(getContext(), error);
                });
        // Zero retries, so the message is sent at most once, with a 5000 ms timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                1
        ));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    private class Adapter extends RecyclerView.Adapter<ViewHolder> {
        private LayoutInflater inflater;

        public Adapter() {
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.choose_punishment_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The checked and bold state comes from selectedItem on every bind rather than from
            // the checkbox itself. This keeps recycled rows from holding stale checks after the
            // full rebind that follows a click.
            String data = datas.get(position);
            holder.contentView.setText(data);
            if (data.equals(selectedItem)) {
                holder.contentView.getPaint().setFakeBoldText(true);
                holder.contentView.setChecked(true);
            } else {
                holder.contentView.getPaint().setFakeBoldText(false);
                holder.contentView.setChecked(false);
            }
            // onClickListener reads this tag to learn which option was tapped.
            holder.contentView.setTag(data);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = (CheckBox) itemView.findViewById(R.id.content);
            contentView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Clears the options and the selection first, so options from an earlier show are not visible
     * while the request runs.
     */
    private void getDataFromServer() {
        selectedItem = null;
        datas.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        String url = ApiUtils.getApiLivePKPunishOptions();
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                (jsonObject) -> {
                    if (!MySingleton.showErrorCode(getContext(), jsonObject)) {
                        // The list is cleared again on response because show may have refilled it
                        // while the request was in flight.
                        datas.clear();
                        // A missing options array leaves the list empty. Each entry is read with
                        // optString, with an empty string as the fallback.
                        JSONArray options = jsonObject.optJSONArray("options");
                        if (options != null) {
                            for (int i = 0; i < options.length(); ++i) {
                                datas.add(options.optString(i, ""));
                            }
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                },
                (error) -> {
                    MySingleton.showVolleyError(getContext(), error);
                });
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1
        ));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sets the mode, replaces the options and clears the selection. When the dialog is already
     * visible it only refreshes the content and does not call super.show again.
     */
    public void show(int countDown, List<String> datas, boolean isAnchor) {
        this.isAnchor = isAnchor;
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        selectedItem = null;
        recyclerView.getAdapter().notifyDataSetChanged();
        if (!isShowing()) {
            super.show();
        }
        if (isAnchor) {
            titleView.setImageResource(R.drawable.choose_punishment_title);
            hintView.setText(R.string.choose_punishment_title_hint1);
            // Cancels any earlier countdown so that repeated shows never run two timers.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            this.countDown = countDown;
            countDownView.setText("" + countDown);
            // First tick after 1000 ms, then one every 1000 ms. For example, with countDown 10 the
            // ticks display 9 down to 0, and the eleventh tick takes it to -1, stops the timer and
            // sends an empty punishment about 11 s after show.
            timer = new Timer(true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // If the dialog was dismissed, the timer stops without sending anything.
                    if (!isShowing()) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = null;
                        return;
                    }
                    ChoosePunishmentDialog.this.countDown--;
                    if (ChoosePunishmentDialog.this.countDown < 0) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = null;
                        updatePunish("");
                        return;
                    }
                    // TimerTask runs off the UI thread, so the text update is posted to the view.
                    countDownView.post(() -> {
                        countDownView.setText("" + ChoosePunishmentDialog.this.countDown);
                    });
                }
            }, 1000, 1000);

        } else {
            // Non-anchor mode has no countdown and leaves its label blank.
            titleView.setImageResource(R.drawable.choose_punishment_title_user);
            hintView.setText(R.string.choose_punishment_title_hint2);
            countDownView.setText("");
        }
    }

    /**
     * Opens with an empty list first, then fills it from the server.
     */
    public void show(int countDown, boolean isAnchor) {
        show(countDown, null, isAnchor);
        getDataFromServer();
    }

    /**
     * Also closes a still-open close confirmation so it does not outlive the dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mClosePopConfirmView != null) {
            mClosePopConfirmView.close(activity);
            mClosePopConfirmView = null;
        }
    }
}
