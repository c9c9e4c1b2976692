/*
 * Builds and shows a popup menu of room controls above an anchor view, arranging whichever buttons
 * apply to the current user in a grid and routing their clicks to the room's helper, manager and
 * stored preferences. showPopUp inflates the layout and wires the buttons once, then on every call
 * rebuilds the button list in initData, measures the content and places the window. The grid
 * adapter takes each button view out of its current parent and adds it to a cell, so mData decides
 * both which buttons appear and in what order. For the anchor, a network request fills in the
 * state of one more toggle, which a later click flips with a second request.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.widgets.RoomAdminListDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;

public class VoiceRoomBottomPopupWindow implements IRoomBottomPopupWindow, View.OnClickListener {

    /**
     * Created on the first showPopUp and reused afterwards, so initView and its listener wiring
     * run only once.
     */
    private PopupWindow mPopupWindow;
    private Activity activity;
    private OnShareClickListener mOnShareClickListener;

    private ToggleButton modeView;
    private ToggleButton capFigureChangeView;
    private TextView cameraView, beautyView, shareView, adminView;
    private ToggleButton loudspeakerView, micView;
    private TextView audioAGCView;

    private RecyclerView recyclerView;

    /**
     * Ordered button views for the grid; position i in the adapter is mData.get(i), so the order
     * of adds in initData is the order on screen.
     */
    private ArrayList<View> mData = new ArrayList<>();

    /**
     * The listener is replaced on every call, so a share click reaches the listener from the most
     * recent showing.
     */
    public void showPopUp(Activity activity, View anchor, OnShareClickListener onShareClickListener) {
        this.activity = activity;
        this.mOnShareClickListener = onShareClickListener;
        if (mPopupWindow == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_window_voice_room_bottom2, null, false);
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.UniversalDialogAnimationStyle);
            initView(contentView);
        }
        // Runs on every showing, so visibility and checked states follow the room's current state
        // rather than the state at first inflation.
        initData();
        View contentView = mPopupWindow.getContentView();
        // Measuring with UNSPECIFIED gives the natural content size, which is needed before
        // showing because the window is WRAP_CONTENT and its position depends on that size.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = contentView.getMeasuredHeight();
        int measuredWidth = contentView.getMeasuredWidth();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // x centers the popup over the anchor, and y puts its bottom 4dp above the anchor's top:
        // for an anchor at x=300 with width 100 and content width 400, x = 300 - 200 + 50 = 150.
        if (!activity.isFinishing())
            mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - measuredWidth / 2 + anchor.getWidth() / 2, location[1] - measuredHeight - OtherUtils.dpToPx(4));
    }

    /**
     * Takes the button views from the inflated layout and registers this object as the click
     * listener for all of them, then sets up the grid that will host the buttons.
     */
    private void initView(View view) {
        cameraView = view.findViewById(R.id.camera);
        beautyView = view.findViewById(R.id.beauty);
        shareView = view.findViewById(R.id.share);
        loudspeakerView = view.findViewById(R.id.loudspeaker);
        micView = view.findViewById(R.id.mic);
        adminView = view.findViewById(R.id.admin);
        modeView = view.findViewById(R.id.mode);
        capFigureChangeView = view.findViewById(R.id.capFigureChange);
        audioAGCView = view.findViewById(R.id.audioAGC);

        cameraView.setOnClickListener(this);
        beautyView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        loudspeakerView.setOnClickListener(this);
        micView.setOnClickListener(this);
        adminView.setOnClickListener(this);
        modeView.setOnClickListener(this);
        capFigureChangeView.setOnClickListener(this);
        audioAGCView.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.recycler_view);
        // Every cell gets 5dp on each side, so two neighbouring buttons end up 10dp apart.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int padding = ScreenUtil.dip2px(5);
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(padding, padding, padding, padding);
            }
        });
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each cell starts as an empty ConstraintLayout; its content is added only at bind
                // time from mData.
                return new RecyclerView.ViewHolder(new ConstraintLayout(parent.getContext())){};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ConstraintLayout frameLayout = (ConstraintLayout) holder.itemView;

                // Move the inflated button out of its current parent into this grid cell
                View view = mData.get(position);
                ((ConstraintLayout) view.getParent()).removeView(view);
                frameLayout.addView(view);

            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
    }

    /**
     * Decides which buttons the current user sees: camera and beauty only while video is playing,
     * share, loudspeaker and mic whenever a room helper exists, and admin, mode and the cap-figure
     * toggle only for the anchor.
     */
    private void initData() {
        // Clearing and notifying first tells the adapter the list is empty before the new set of
        // buttons is collected.
        mData.clear();
        int spanCount = 4;
        if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            boolean isPusher = baseRoomHelper.isVideoPlaying();
            cameraView.setVisibility(isPusher ? View.VISIBLE : View.GONE);
            beautyView.setVisibility(isPusher ? View.VISIBLE : View.GONE);
            if (isPusher) {
                mData.add(cameraView);
                mData.add(beautyView);
            }
            mData.add(shareView);
            // The toggles are synced to the helper's real speaker and mic state, so onClick can
            // compare the toggled value against it.
            loudspeakerView.setChecked(baseRoomHelper.isbSpeakerOn());
            mData.add(loudspeakerView);
            micView.setChecked(baseRoomHelper.isMicOn());
            mData.add(micView);
        }
        boolean isAnchor = RoomController.getInstance().isAnchor();
        adminView.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
        modeView.setChecked(PreferenceManager.getInstance().getAudioMode() == 1);
        modeView.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
        // Hidden on every showing; it becomes visible only once getCapFigureState's response
        // arrives.
        capFigureChangeView.setVisibility(View.GONE);
        if (isAnchor) {
            mData.add(adminView);
            mData.add(modeView);
            mData.add(capFigureChangeView);
            getCapFigureState();
        }
        // The column count is capped by the number of buttons so a short row is not padded with
        // empty columns: with three items the grid has 3 columns, with seven it has 4. mData
        // always holds at least three entries here only when a room helper exists; an empty list
        // still gets one column, since GridLayoutManager rejects a span count of 0.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, Math.max(1, Math.min(mData.size(), spanCount))));
        if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // A ToggleButton has already flipped its checked state when onClick runs, so the toggle
        // branches read isChecked as the value the user asked for.
        switch (view.getId()) {
            case R.id.camera:
                RoomManager roomManager = RoomController.getInstance().getRoomManager();
                if (roomManager != null) {
                    roomManager.switchCamera();
                }
                break;
            // The popup is closed after asking for the beauty panel; the camera switch above
            // leaves it open.
            case R.id.beauty:
                BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
                if (baseRoomHelper != null) {
                    baseRoomHelper.getBaseRoomPresenter().getWidgetsHelper().showBeautyPanel();
                }
                mPopupWindow.dismiss();
                break;
            case R.id.share:
                if (mOnShareClickListener != null) {
                    mOnShareClickListener.onShareClick();
                }
                mPopupWindow.dismiss();
                break;
            case R.id.loudspeaker:
                BaseRoomHelper baseRoomHelper2 = RoomController.getInstance().getBaseRoomHelper();
                if (baseRoomHelper2 != null) {
                    // The speaker is toggled only when the requested state differs from the
                    // helper's current one, so a click that matches the real state does nothing.
                    if (loudspeakerView.isChecked() != baseRoomHelper2.isbSpeakerOn()) {
                        baseRoomHelper2.toggleSpeaker(loudspeakerView.isChecked());
                    }
                }
                break;
            case R.id.mic:
                BaseRoomHelper baseRoomHelper3 = RoomController.getInstance().getBaseRoomHelper();
                if (baseRoomHelper3 != null) {
                    // When the user is on the mic but muted, a fixed toast is shown and the method
                    // returns before any mic change or dismiss.
                    if (baseRoomHelper3.isOnMic() && baseRoomHelper3.isMuteMic()) {
                        ToastUtils.getInstance().showToast("您已被禁麦，开麦请联系主播/管理");
                        return;
                    }
                    if (micView.isChecked() != baseRoomHelper3.isMicOn()) {
                        baseRoomHelper3.toggleMic(micView.isChecked());
                    }
                    // The user's choice is recorded on the helper even when toggleMic was skipped
                    // because the state already matched.
                    baseRoomHelper3.setUserMicToggle(micView.isChecked());
                }
                break;
            case R.id.admin:
                RoomAdminListDialog roomAdminListDialog = new RoomAdminListDialog(activity);
                // The list is shown only when a room manager exists, as in the other branches.
                RoomManager adminRoomManager = RoomController.getInstance().getRoomManager();
                if (adminRoomManager != null) {
                    roomAdminListDialog.show(activity, adminRoomManager.getRoomId());
                }
                break;
            // The volume dialog opens only in audio mode 1 with a room manager; the popup is
            // dismissed in every case.
            case R.id.audioAGC:
                if (PreferenceManager.getInstance().getAudioMode() == 1) {
                    RoomManager manager = RoomController.getInstance().getRoomManager();
                    if (manager != null) {
                        final AudioAGCVolumeBarDialog barDialog = new AudioAGCVolumeBarDialog();
                        barDialog.setVolume(manager.trtcGetAudioAGCLevel());
                        // Each level change looks up the room manager again instead of capturing
                        // manager, and passes the level with AGC enabled.
                        barDialog.setVolumeChangeListener(level -> {
                            final RoomManager roomManager1 = RoomController.getInstance().getRoomManager();
                            if (roomManager1 != null)
                                roomManager1.trtcEnableAGC(true, level);

                        });
                        // The dialog needs a support FragmentManager, so it is shown only from an
                        // AppCompatActivity.
                        if (activity instanceof AppCompatActivity) {
                            barDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "AudioAGCVolumeBarDialog");
                        }

                    }
                }
                mPopupWindow.dismiss();
                break;
            case R.id.mode:
                boolean isVoiceMode = PreferenceManager.getInstance().getAudioMode() == 1;

                if (modeView.isChecked() != isVoiceMode) {
                    RoomManager manager2 = RoomController.getInstance().getRoomManager();
                    if (manager2 != null) {
                        // Checked maps to audio mode 1 and unchecked to mode 2; AGC and ANS are
                        // then switched on or off together with the checked state.
                        PreferenceManager.getInstance().setAudioMode(!modeView.isChecked() ? 2 : 1);
                        manager2.trtcEnableAGC(modeView.isChecked());
                        manager2.trtcEnableANS(modeView.isChecked());
                    }
                }
                mPopupWindow.dismiss();
                break;
            case R.id.capFigureChange:
                setCapFigureChange();
                break;
        }
    }

    /**
     * Fetches the cap-figure state for the anchor and, on success, shows the toggle with that
     * state, storing it as a Boolean tag that setCapFigureChange reads.
     */
    private void getCapFigureState() {
        String url = ApiUtils.getApiUserInfo("cap_figure_state");
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, null, response -> {
            try {
                if (capFigureChangeView != null) {
                    // Only the string "1" counts as open; a missing field makes optString return
                    // an empty string, which leaves the toggle off.
                    boolean open = TextUtils.equals("1", response.optString("cap_figure_state"));
                    capFigureChangeView.setChecked(open);
                    capFigureChangeView.setVisibility(View.VISIBLE);
                    capFigureChangeView.setTag(open);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, VolleyError::printStackTrace);
        // Volley retry policy with a 5000 ms starting timeout and up to three retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, (float) 1.0));
        MySingleton.getInstance().addToRequestQueue(stringRequest);
    }

    private void setCapFigureChange() {
        // Asks the server for the opposite of the stored state: tag true sends "0", tag false
        // sends "1". The cast needs the tag to hold a Boolean, which only the response handlers
        // set.
        String url = ApiUtils.getApiUserInfo("cap_figure_change&state=" + (((boolean) capFigureChangeView.getTag()) ? "0" : "1"));
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, null, response -> {
            try {
                if (capFigureChangeView != null) {
                    // The toggle and tag follow the server's reply rather than the local click, so
                    // a failed request leaves the tag unchanged.
                    boolean open = TextUtils.equals("1", response.optString("cap_figure_change"));
                    capFigureChangeView.setChecked(open);
                    capFigureChangeView.setTag(open);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, VolleyError::printStackTrace);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, (float) 1.0));
        MySingleton.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * activity is set in the same call that creates mPopupWindow, so it is non-null whenever this
     * check reaches it.
     */
    @Override
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing() && !activity.isFinishing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Lets the caller handle the share action; the popup dismisses itself after calling it.
     */
    public interface OnShareClickListener {
        void onShareClick();
    }

}
