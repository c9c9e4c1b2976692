/*
 * Shows a bottom list of voice effects that the user can page through, send, buy or unlock with
 * VIP, with an optional microphone switch. show(...) stores the activity, mic settings and
 * listener, then requests the current page. Pull-to-refresh and load-more change page and call
 * getVoiceEffectList, which merges results into datas, the list ListAdapter reads. Row buttons
 * carry their ModelBean as a tag. The shared onClickListener turns taps into send (fetch, cache
 * and play the sound), create (buy, then reload page 1) or a recharge dialog. Results reach the
 * caller through OnPlayAudioEffectListener.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.room.widgets.RechargeDialogFragment;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.constants.FileDirs;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.DownloadManager;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioEffectDialog extends AppCompatDialog {
    /**
     * Set by show(...) and used for error messages, strings and the loading popup, so every
     * request callback relies on show(...) having run.
     */
    private Activity activity;
    /**
     * When false, the mic label, switch and tip are hidden when the dialog shows.
     */
    private boolean isShowMic;
    /**
     * Backing list for ListAdapter, in load order; it is cleared only when a page-1 response
     * arrives.
     */
    private List<Model.ModelBean> datas = new ArrayList<>();
    private OnPlayAudioEffectListener onPlayAudioEffectListener;
    private View micLabel, tipsView;
    private CheckBox micView;
    private CustomSwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    /**
     * 1-based page number sent to the server. It moves forward before a load-more request and
     * steps back if that request fails.
     */
    private int page = 1;
    /**
     * Current mic state, set by show(...) and by the switch, and reported through onChangeMic only
     * when it changes.
     */
    private boolean mic = false;

    public AudioEffectDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_audio_effect);
        setWindowAttributes();
        initView();
        // Reads isShowMic and mic from the fields, so they must hold the caller's values by the
        // time this callback runs. With the mic shown, the tip is visible only while the mic is
        // off.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (isShowMic) {
                    micView.setChecked(AudioEffectDialog.this.mic);
                    tipsView.setVisibility(AudioEffectDialog.this.mic ? View.GONE : View.VISIBLE);
                } else {
                    micLabel.setVisibility(View.GONE);
                    micView.setVisibility(View.GONE);
                    tipsView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setWindowAttributes() {
        Window window = this.getWindow();
        // No dimming behind the sheet, unlike a default dialog.
        window.setDimAmount(0f);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.JifenTaskDialog);
    }

    private void initView() {
        micLabel = findViewById(R.id.micLabel);
        micView = findViewById(R.id.mic);
        tipsView = findViewById(R.id.tips);
        micView.setChecked(false);
        micView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = micView.isChecked();
                // Comparing with the stored state makes the listener fire only on a real change.
                if (mic != checked) {
                    mic = checked;
                    tipsView.setVisibility(mic ? View.GONE : View.VISIBLE);
                    if (onPlayAudioEffectListener != null)
                        onPlayAudioEffectListener.onChangeMic(mic);
                }
            }
        });
        findViewById(R.id.close).setOnClickListener(view -> dismiss());

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(0xfffd4c5c, 0xffffa940, 0xff00ffff, 0xff0000ff);

        recyclerView = findViewById(R.id.recyclerView);
        // Pull to refresh goes back to page 1 and reloads it.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getVoiceEffectList();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new ListAdapter());
        // Load-more requests the next page; getVoiceEffectList steps page back if the request
        // fails.
        recyclerView.setOnLoaMoreListener(() -> {
            page++;
            getVoiceEffectList();
        });
    }

    /**
     * show() runs before the fields are set. The list request then fetches whatever page currently
     * holds, which is 1 on first use.
     */
    public void show(Activity activity, boolean isShowMic, boolean mic, OnPlayAudioEffectListener onPlayAudioEffectListener) {
        show();
        this.activity = activity;
        this.isShowMic = isShowMic;
        this.mic = mic;
        this.onPlayAudioEffectListener = onPlayAudioEffectListener;
        getVoiceEffectList();
    }

    private void getVoiceEffectList() {
        String url = ApiUtils.getApiVoiceEffectList("list&page=" + page);
        JsonObjectRequest request = new JsonObjectRequest(url, null, jsonObject -> {
            try {
                if (!MySingleton.showErrorCode(activity, jsonObject)) {
                    // Page 1 replaces the list; later pages append to it.
                    if (page == 1) {
                        datas.clear();
                    }
                    Model model = JSONUtil.fromJSON(jsonObject, Model.class);
                    boolean isSuccess = false;
                    // Beans already in datas are skipped; isSuccess records whether any new row
                    // was added.
                    for (Model.ModelBean bean : model.list) {
                        if (!datas.contains(bean)) {
                            isSuccess = true;
                            datas.add(bean);
                        }
                    }
                    // If nothing new was added, the list scrolls up by 72 dp.
                    if (!isSuccess) {
                        recyclerView.smoothScrollBy(0, -OtherUtils.dpToPx(72));
                    }
                    // Fewer than 10 items marks the last page: 0 or 7 items set
                    // STATUS_NO_MORE_DATA, while 10 or more keep load-more enabled.
                    if (model.list.size() == 0) {
                        recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                    } else if (model.list.size() < 10) {
                        recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                    } else {
                        recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL);
                    }
                } else {
                    // On an error code, a failed load-more rolls page back. If page 3 fails it
                    // returns to 2, so the next load-more asks for 3 again; page 1 is never
                    // lowered.
                    if (page > 1)
                        page--;
                }
                // These lines run for both success and error-code responses, ending the refresh
                // spinner and the load-more footer.
                if (recyclerView.getAdapter() != null)
                    recyclerView.getAdapter().notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                recyclerView.loadingComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(activity, error);
            if (page > 1)
                page--;
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        });
        // 5000 ms timeout, up to 3 retries, backoff multiplier 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    private void send(String id, String audioUrl) {
        // The loading popup appears before the server confirms the send. Each outcome below hides
        // it: error code, network error, exception, or success (hidden before any download
        // starts).
        PopLoading.INSTANCE.setText(activity.getString(R.string.pop_loading)).show(activity);
        String url = ApiUtils.getApiVoiceEffectSend("&id=" + id);
        JsonObjectRequest request = new JsonObjectRequest(url, null, jsonObject -> {
            try {
                if (!MySingleton.showErrorCode(activity, jsonObject)) {
                    PopLoading.INSTANCE.hide();
                    if (onPlayAudioEffectListener != null) {
                        // The cached copy is named by the MD5 of the audio URL inside the cache
                        // dir. Each URL is downloaded once, and later sends play straight from
                        // disk.
                        File file = new File(FileDirs.INSTANCE.getCacheDir(), OtherUtils.md5_code(audioUrl));
                        if (file.exists()) {
                            // id must be a whole-number string for Integer.valueOf.
                            onPlayAudioEffectListener.onPlayAudioEffect(Integer.valueOf(id), file.getAbsolutePath());
                        } else {
                            // Downloads into the cache dir, then renames the result to the MD5
                            // name so the next send finds it in the cache.
                            DownloadManager.INSTANCE.download(audioUrl, FileDirs.INSTANCE.getCacheDir(), (downloadStatus, total, completed, destFile) -> {
                                if (downloadStatus == DownloadManager.DownloadStatus.SUCCESS) {
                                    destFile.renameTo(file);
                                    PopLoading.INSTANCE.hide();
                                    onPlayAudioEffectListener.onPlayAudioEffect(Integer.valueOf(id), file.getAbsolutePath());
                                } else if (downloadStatus == DownloadManager.DownloadStatus.FAILED) {
                                    // Only SUCCESS and FAILED are acted on; any other status
                                    // passes through without effect.
                                    ToastUtils.getInstance().showToast(activity.getString(R.string.toast_load_music_failed));
                                }
                                return null;
                            });
                        }
                    }
                } else {
                    PopLoading.INSTANCE.hide();
                }
            } catch (Exception e) {
                e.printStackTrace();
                PopLoading.INSTANCE.hide();
            }
        }, error -> {
            MySingleton.showVolleyError(activity, error);
            PopLoading.INSTANCE.hide();
        });
        // No retries, so a slow send is not repeated.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Buys the effect with this id. On success, page 1 is reloaded so every row shows the state
     * the server now returns.
     */
    private void create(String id) {
        String url = ApiUtils.getApiVoiceEffectCreate("&id=" + id);
        JsonObjectRequest request = new JsonObjectRequest(url, null, jsonObject -> {
            try {
                if (!MySingleton.showErrorCode(activity, jsonObject)) {
                    page = 1;
                    getVoiceEffectList();
                    ToastUtils.getInstance().showToast(activity.getString(R.string.toast_buy_success));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(activity, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Shape of the list response read by JSONUtil.fromJSON: a list of effects, each with an id,
     * name, intro, audio url and state.
     */
    class Model {
        ArrayList<ModelBean> list = new ArrayList<>();

        class ModelBean {
            String id;
            String name;
            String intro;
            String url;
            /**
             * state picks the second button: "1" shows open-VIP, "2" shows buy, and any other
             * value hides it. A null state would throw in onBindViewHolder's string switch.
             */
            String state;
        }
    }

    class ListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private LayoutInflater inflater = LayoutInflater.from(getContext());

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_audio_effect_list, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            Model.ModelBean bean = datas.get(position);
            // The bean is tagged on the row and on both buttons, so the shared onClickListener can
            // find it from whichever view was tapped.
            holder.itemView.setTag(bean);
            holder.text1.setText(bean.name);
            holder.text2.setText(bean.intro);
            holder.btn1.setText(activity.getString(R.string.send));
            holder.btn1.setTag(bean);
            // Every case sets btn2's visibility because recycled holders keep the previous row's
            // settings. The width is set per label: 56 dp for open VIP and 48 dp for buy.
            switch (bean.state) {
                case "1":
                    holder.btn2.setText(activity.getString(R.string.open_vip));
                    ViewGroup.LayoutParams layoutParams = holder.btn2.getLayoutParams();
                    layoutParams.width = OtherUtils.dpToPx(56);
                    holder.btn2.setLayoutParams(layoutParams);
                    holder.btn2.setVisibility(View.VISIBLE);
                    holder.btn2.setTag(bean);
                    break;
                case "2":
                    holder.btn2.setText(activity.getString(R.string.app_buy));
                    ViewGroup.LayoutParams layoutParams1 = holder.btn2.getLayoutParams();
                    layoutParams1.width = OtherUtils.dpToPx(48);
                    holder.btn2.setLayoutParams(layoutParams1);
                    holder.btn2.setVisibility(View.VISIBLE);
                    holder.btn2.setTag(bean);
                    break;
                default:
                    holder.btn2.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView text1, text2;
        private final Button btn1, btn2;

        ItemViewHolder(View view) {
            super(view);
            // The row root and both buttons share one listener, which dispatches on view id.
            view.setOnClickListener(onClickListener);
            text1 = view.findViewById(R.id.text1);
            text2 = view.findViewById(R.id.text2);
            btn1 = view.findViewById(R.id.btn1);
            btn1.setOnClickListener(onClickListener);
            btn2 = view.findViewById(R.id.btn2);
            btn2.setOnClickListener(onClickListener);
        }
    }

    /**
     * btn1 always sends. btn2 opens the recharge dialog when state is "1", dismissing this dialog
     * first; for any other visible state it buys through create.
     */
    private View.OnClickListener onClickListener = view -> {
        Model.ModelBean tag = (Model.ModelBean) view.getTag();
        switch (view.getId()) {
            case R.id.btn1:
                send(tag.id, tag.url);
                break;
            case R.id.btn2:
                if (TextUtils.equals(tag.state, "1")) {
                    dismiss();
                    new RechargeDialogFragment(activity, CreateInType.ROOM.getValue()).show();
                } else {
                    create(tag.id);
                }
                break;
        }
    };

    /**
     * onChangeMic reports mic switch changes. onPlayAudioEffect gives the numeric effect id and a
     * local file path once the audio is ready.
     */
    public interface OnPlayAudioEffectListener {
        void onChangeMic(boolean mic);

        void onPlayAudioEffect(int id, String audioPath);
    }
}
