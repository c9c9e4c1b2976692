/*
 * Runs a diamond-spending prize wheel inside a full-screen, bottom-anchored dialog. Showing it
 * loads the wheel's tiers, balance, rules, win history and giftable item from the server, then
 * re-polls every 3 s through refreshDataHandler until dismissed. A spin is started by hand or
 * repeated each second by autoLotteryHandler. It asks the server for a result, updates the shared
 * diamond balance and rotates TurntableView to the returned slot, while a prize row floats up and
 * win history cycles through two award views. The selected tier, held in selectorPrizeType with
 * its cost in consumption, gates every spin. Call show(roomId, created_in) rather than show() when
 * the gift button is wanted, since it stays hidden while roomId is empty.
 */
package com.pelvonor.chat.modules.turntable;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.refactor.manager.PreferenceManager2;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.TurntableModel;
import com.pelvonor.chat.model.TurntableResultModel;
import com.pelvonor.chat.modules.avchat.resembleliveroom.module.AVChatMsgHelper;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.GiftChatEntity;
import com.pelvonor.chat.modules.room.Helper.VoiceWidgetsHelper;
import com.pelvonor.chat.modules.room.Helper.WidgetsHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.presenters.ARoomPresenter;
import com.pelvonor.chat.modules.widgets.SelectDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TurntableDialog extends AppCompatDialog {

    /**
     * Message codes for the three handlers; each handler only posts and removes its own code.
     */
    private static int AUTO_LOTTERY_WHAT = 1;
    private static int REFRESH_DATA_WHAT = 2;
    private static int PRIZE_WHAT = 3;

    private Activity activity;
    private TextView diamondNumberView;
    private ImageView turntableBgView;
    private TurntableView turntableView;
    private TextView helpContentView;
    private View turntableLayout;
    private TextView onceLotteryButton;
    private ImageView autoLotteryButton;
    private RadioButton primaryButton;
    private RadioButton advanceButton;
    private RadioButton topButton;
    /**
     * Deceleration factor 2 makes each spin slow sharply toward its final angle.
     */
    private Interpolator interpolator = new DecelerateInterpolator(2f);
    /**
     * Last balance reported by the server. It is set by the wheel data load, by each spin result
     * and by getDiamond, and it is compared with consumption before any spin.
     */
    private long diamond;
    /**
     * True while repeated spinning is on; toggled by the auto button's click listener and cleared
     * directly whenever a tier becomes checked.
     */
    private boolean autoLottery;
    private Typeface typeface;
    /**
     * Tier whose prizes the wheel shows and whose type is sent with each spin; while it is null,
     * startLottery does nothing.
     */
    private TurntableModel.PrizeType selectorPrizeType;
    /**
     * roomId is used as to_uid, roomid and created_in_id in sendGift; when it is null or empty the
     * gift button is hidden.
     */
    private String roomId, created_in;
    /**
     * Diamond cost of one spin in the selected tier, copied from its diamond_num.
     */
    private long consumption;

    /**
     * Filled from the first three entries of prize_type_list, in order; a slot stays unset while
     * the server sends fewer entries, and its radio button then stays hidden.
     */
    private TurntableModel.PrizeType primaryPrizeType;
    private TurntableModel.PrizeType advancePrizeType;
    private TurntableModel.PrizeType topPrizeType;
    /**
     * Id of the gift sent by the gift button and the diamond text shown in its confirm prompt,
     * both reloaded from the wa object on every data load.
     */
    private String gift_id, waDiamond;
    private View send_gift_layout;

    /**
     * Field initializers such as pressScaleListener and the three handlers have already run when
     * this body starts, so initView can attach them; window attributes are set before the content
     * view is inflated.
     */
    public TurntableDialog(Activity activity) {
        super(activity, 0);
        this.activity = activity;
        setWindowAttributes();
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_turntable);
        typeface = Typeface.createFromAsset(activity.getAssets(), "futura_condensed_extrabold.ttf");
        initView();
    }

    /**
     * Stores the room context used by sendGift and by the gift button's visibility, then shows the
     * dialog.
     */
    public void show(String roomId, String created_in) {
        this.roomId = roomId;
        this.created_in = created_in;

        show();
    }

    @Override
    public void show() {
        super.show();

        // is_refresh true: a rejected or failed first load dismisses the dialog, and a successful
        // one also rebuilds the tier buttons.
        getDataFromServer(true);

        // Posted so the background AnimationDrawable starts after the view is attached; the
        // image's drawable must be an AnimationDrawable or the cast throws.
        turntableView.post(() -> {
            AnimationDrawable animationDrawable = (AnimationDrawable) turntableBgView.getDrawable();
            animationDrawable.start();
        });
    }

    @Override
    public void dismiss() {
        // performClick runs the auto button's listener, which clears autoLottery, drops queued
        // auto ticks and restores the icon.
        if (autoLottery) {
            autoLotteryButton.performClick();
        }

        // Stops the poll and history loops. A request still in flight checks isShowing before it
        // reposts a poll, so none restarts after dismissal.
        refreshDataHandler.removeMessages(REFRESH_DATA_WHAT);
        prizeHandler.removeMessages(PRIZE_WHAT);
        // Emptied so the next show refills the history queue, which getDataFromServer only does
        // when the queue is empty.
        datas.clear();

        AnimationDrawable animationDrawable = (AnimationDrawable) turntableBgView.getDrawable();
        animationDrawable.stop();

        super.dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The window fills the screen, so a release above turntableLayout's top edge, as given by
        // getTop, is treated as a close.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getY() < turntableLayout.getTop()) {
            dismiss();
            return true;
        }

        return super.onTouchEvent(event);
    }

    private void initView() {
        View close_button = findViewById(R.id.closeButton);
        // pressScaleListener returns false, so the click listener still fires after the press
        // animation.
        close_button.setOnTouchListener(pressScaleListener);
        close_button.setOnClickListener(v -> dismiss());

        Typeface DINCondensedBold = Typeface.createFromAsset(getContext().getAssets(), "DINCondensedBold.woff.ttf");
        diamondNumberView = (TextView) findViewById(R.id.diamondNumber);
        diamondNumberView.setTypeface(DINCondensedBold);
        turntableBgView = (ImageView) findViewById(R.id.turntableBg);
        turntableView = (TurntableView) findViewById(R.id.turntable);
        helpContentView = (TextView) findViewById(R.id.helpContent);

        ImageView centerView = (ImageView) findViewById(R.id.centerView);
        centerView.setOnTouchListener(pressScaleListener);
        // The wheel's centre and the single-spin button both spin once through the same balance
        // check.
        centerView.setOnClickListener(v -> onceLottery());

        onceLotteryButton = (TextView) findViewById(R.id.onceLotteryButton);
        onceLotteryButton.setOnTouchListener(pressScaleListener);
        onceLotteryButton.setOnClickListener(v -> onceLottery());

        autoLotteryButton = (ImageView) findViewById(R.id.autoLotteryButton);
        autoLotteryButton.setOnTouchListener(pressScaleListener);
        // Pending auto ticks are dropped before the flag is acted on, so turning auto on never
        // runs two loops; the first tick is posted immediately rather than after a delay.
        autoLotteryButton.setOnClickListener(v -> {
            autoLottery = !autoLottery;
            autoLotteryHandler.removeMessages(AUTO_LOTTERY_WHAT);
            if (autoLottery) {
                autoLotteryButton.setImageResource(R.drawable.icon_zhuanpan_tingzhilianchou);
                autoLotteryHandler.sendEmptyMessage(AUTO_LOTTERY_WHAT);
            } else {
                autoLotteryButton.setImageResource(R.drawable.icon_zhuanpan_lianchou);
            }
        });

        View helpLayout = findViewById(R.id.helpLayout);
        turntableLayout = findViewById(R.id.turntableLayout);

        View helpButton = findViewById(R.id.helpButton);
        helpButton.setOnTouchListener(pressScaleListener);
        // The help and wheel panels swap visibility, so only one of them is shown at a time.
        helpButton.setOnClickListener(v -> {
            turntableLayout.setVisibility(View.GONE);
            helpLayout.setVisibility(View.VISIBLE);
        });

        View helpBackButton = findViewById(R.id.helpBackButton);
        helpBackButton.setOnClickListener(v -> {
            helpLayout.setVisibility(View.GONE);
            turntableLayout.setVisibility(View.VISIBLE);
        });

        send_gift_layout = findViewById(R.id.send_gift_layout);
        send_gift_layout.setOnTouchListener(pressScaleListener);
        send_gift_layout.setOnClickListener(v -> {
            // While the tip preference is set, the send goes through a confirm prompt that shows
            // waDiamond. which == 0 returns without sending, and a checked box turns the prompt
            // off for later sends.
            if (PreferenceManager2.getInstance().getTurntableSendGiftTips()) {
                SelectDialog.Builder builder = SelectDialog.Builder(activity)
                        .setTitle("送主播钻石挖掘机")
                        .setMessage("(获赠" + waDiamond + "钻石)")
                        .setNoLongerCheckBoxStatus(true, false)
                        .setPositiveButtonText("送出")
                        .setOnSelectedListener((which, isCheck) -> {
                            if (which == 0) return;
                            if (isCheck)
                                PreferenceManager2.getInstance().setTurntableSendGiftTips(false);

                            sendGift();
                        });
                builder.build().show();
            } else {
                sendGift();
            }
        });

        mPrizesView = (LinearLayout) findViewById(R.id.prizes);
        mTurntableAwardView1 = (TurntableAwardView) findViewById(R.id.turntableAwardView1);
        mTurntableAwardView2 = (TurntableAwardView) findViewById(R.id.turntableAwardView2);


        primaryButton = (RadioButton) findViewById(R.id.primary);
        // Each tier listener acts only when its button becomes checked. It stops auto mode,
        // cancels the running spin, resets rotation to 0 and loads the tier's prizes, cost and
        // cost label. It relies on the tier field being set, which getDataFromServer does before
        // checking the button.
        primaryButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                autoLottery = false;

                autoLotteryHandler.removeMessages(AUTO_LOTTERY_WHAT);
                autoLotteryButton.setImageResource(R.drawable.icon_zhuanpan_lianchou);

                turntableView.animate().cancel();
                turntableView.setRotation(0);

                selectorPrizeType = primaryPrizeType;

                consumption = selectorPrizeType.diamond_num;
                turntableView.setData(selectorPrizeType.prize_list);
                onceLotteryButton.setText(selectorPrizeType.diamond_num_text);
            }
        });

        advanceButton = (RadioButton) findViewById(R.id.advance);
        // Same steps as the first tier, for the second tier.
        advanceButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                autoLottery = false;

                autoLotteryHandler.removeMessages(AUTO_LOTTERY_WHAT);
                autoLotteryButton.setImageResource(R.drawable.icon_zhuanpan_lianchou);

                turntableView.animate().cancel();
                turntableView.setRotation(0);

                selectorPrizeType = advancePrizeType;

                consumption = selectorPrizeType.diamond_num;
                turntableView.setData(selectorPrizeType.prize_list);
                onceLotteryButton.setText(selectorPrizeType.diamond_num_text);
            }
        });

        topButton = (RadioButton) findViewById(R.id.top);
        // Same steps, for the third tier.
        topButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                autoLottery = false;

                autoLotteryHandler.removeMessages(AUTO_LOTTERY_WHAT);
                autoLotteryButton.setImageResource(R.drawable.icon_zhuanpan_lianchou);

                turntableView.animate().cancel();
                turntableView.setRotation(0);

                selectorPrizeType = topPrizeType;
                consumption = selectorPrizeType.diamond_num;
                turntableView.setData(selectorPrizeType.prize_list);
                onceLotteryButton.setText(selectorPrizeType.diamond_num_text);
            }
        });

        View historyButton = findViewById(R.id.historyButton);
        historyButton.setOnClickListener(v -> {
            // The history dialog needs a support FragmentManager, so with any other activity type
            // the button does nothing.
            if (activity instanceof AppCompatActivity) {
                LotteryPrizeHistoryDialog.newInstance().show(((AppCompatActivity) activity).getSupportFragmentManager(), "LotteryPrizeHistoryDialog");
            }
        });
    }

    /**
     * Sends one wa gift to roomId. On success it updates the user's coins, shows the gift effect
     * in the room, updates room wealth and rank, then reloads the diamond balance.
     */
    private void sendGift() {
        // When roomId equals the user's own id, the send is refused with a toast before any
        // request is made.
        if (TextUtils.equals(roomId, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
            ToastUtils.getInstance().showToast(activity, activity.getResources().getString(R.string.send_gift_to_own_tips));
            return;
        }//自己给自己送出礼物

        // Example: gift_id 5, roomId 42 and created_in live give
        // &gift_id=5&to_uid=42&roomid=42&number=1&created_in=live&created_in_id=42.
        String reqUrl = ApiUtils.getApiGiftLogCreate("&gift_id=" + gift_id + "&to_uid=" + roomId + "&roomid=" + roomId + "&number=1&created_in=" + created_in + "&created_in_id=" + roomId);
        JsonObjectRequest request = new JsonObjectRequest(reqUrl, null, response -> {
            try {
                // showErrorCode returns true when the response carried an error it has already
                // reported.
                if (MySingleton.showErrorCode(activity, response)) {
                    return;
                }
                // getJSONObject throws when coin_log is absent; the catch below then ends the
                // handler, so the effect and balance steps are skipped.
                JSONObject coinObject = response.getJSONObject("coin_log");
                if (coinObject != null && coinObject.get("has_coins") != null) {
                    long has_coins = coinObject.getLong("has_coins");
                    UserHelper.getInstance().getUser().setCoins(has_coins);
                }
                // The chat entity is built from the whole response, and its UI type follows
                // isVoice.
                GiftChatEntity obj = new GiftChatEntity(
                        isVoice() ? CommonChatEntity.UIType.AUDIO : CommonChatEntity.UIType.VIDEO,
                        String.valueOf(roomId), response.toString());
                if (null != obj.getGiftModel()) {
                    GiftModel giftModel = obj.getGiftModel();
                    if (null != giftModel) {
                        showLocalGiftEffect(obj);
                        // Room wealth is updated only when the gift's effect string is empty and
                        // its room_money is non-zero.
                        if (giftModel.getEffect() != null && (giftModel.getEffect().isEmpty())) {
                            if (0 != giftModel.getRoom_money()) {
                                // 房间财富有改变
                                updateRoomMoney(giftModel);
                            }
                        }
                        updateRoomRankAndIntegral(giftModel);
                    }
                }

                // The balance is reloaded from the server rather than adjusted locally.
                getDiamond();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(getContext(), error);
        });
        // A 5000 ms timeout with zero retries, so a timed-out send is not resent automatically.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Fetches only the diamond field of the user info and refreshes the balance text; errors are
     * ignored and the old value stays.
     */
    private void getDiamond() {
        String apiGetUserInfo = ApiUtils.getApiUserInfo("diamond");
        JsonObjectRequest getDiamond = new JsonObjectRequest(apiGetUserInfo, null, response -> {
            try {
                diamond = response.optLong("diamond");
                diamondNumberView.setText(String.format(" : %1$s", OtherUtils.format3Num(diamond)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {

        });
        // Up to 3 retries, unlike the gift send and the spin request.
        getDiamond.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(getDiamond);
    }

    /**
     * Copies the recipient's live level, next level and percent into the shared RoomStateInfo,
     * then pushes room money and level to whichever widget helper the current room uses.
     */
    private void updateRoomMoney(GiftModel giftModel) {
        ARoomPresenter mARoomManager;
        if (isVoice()) {
            mARoomManager = RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter();
        } else {
            mARoomManager = RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter();
        }

        getRoomStateInfo().setLive_level(giftModel.getTo_user_live_level());
        getRoomStateInfo().setLive_next_level(giftModel.getTo_user_live_next_level());
        getRoomStateInfo().setLive_level_percent(giftModel.getTo_user_live_level_percent());
        // A WidgetsHelper shows room money in its user list and a VoiceWidgetsHelper in its seat
        // view; the level update below runs for either.
        if (mARoomManager.getWidgetsHelper() instanceof WidgetsHelper) {
            ((WidgetsHelper) mARoomManager.getWidgetsHelper()).getRoomUserList().updateRoomMoney(giftModel.getRoom_money());
        } else if (mARoomManager.getWidgetsHelper() instanceof VoiceWidgetsHelper) {
            ((VoiceWidgetsHelper) mARoomManager.getWidgetsHelper()).getVoiceRoomSeatView().updateRoomMoney(giftModel.getRoom_money());
        }
        mARoomManager.getWidgetsHelper().updateLiveLevel(giftModel.getTo_user_live_level(), giftModel.getTo_user_live_next_level(), giftModel.getTo_user_live_level_percent());
    }

    private RoomStateInfo getRoomStateInfo() {
        return RoomController.getInstance().getRoomManager().getRoomStateInfo();
    }


    /**
     * Any exception from the AV chat panel is swallowed, so the room message list below still
     * shows the effect.
     */
    private void showLocalGiftEffect(GiftChatEntity obj) {
        try {
            AVChatMsgHelper.getInstance().getAVChatMsgListPanel().showLocalGiftEffect(obj);
        } catch (Exception e) {
        }

        ARoomPresenter mARoomManager;
        if (isVoice()) {
            mARoomManager = RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter();
        } else {
            mARoomManager = RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter();
        }
        mARoomManager.getWidgetsHelper().getRoomMessageList().showLocalGiftEffect(obj);
    }

    private void updateRoomRankAndIntegral(GiftModel giftModel) {
        ARoomPresenter mARoomManager;
        if (isVoice()) {
            mARoomManager = RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter();
        } else {
            mARoomManager = RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter();
        }

        // Rank and integral are updated only when the room uses voice widgets.
        if (mARoomManager.getWidgetsHelper() instanceof VoiceWidgetsHelper) {
            ((VoiceWidgetsHelper) mARoomManager.getWidgetsHelper()).getVoiceRoomSeatView().updateRankAndIntegral(giftModel);
        }
    }

    /**
     * False when there is no room manager; otherwise the room type is compared with "voice",
     * ignoring case.
     */
    private boolean isVoice() {
        RoomManager mRoomManager = RoomController.getInstance().getRoomManager();
        return mRoomManager != null ? ("voice".equalsIgnoreCase(mRoomManager.getRoomType())) : false;
    }

    /**
     * is_refresh true is the first load on show and false is the 3 s poll. Only the first load
     * rebuilds the tiers, and only it closes the dialog on failure.
     */
    private void getDataFromServer(boolean is_refresh) {
        String params = is_refresh ? "&is_refresh=1" : "&is_refresh=0";
        String reqUrl = ApiUtils.getApiGameWheel(params);
        JsonObjectRequest request = new JsonObjectRequest(reqUrl, null, response -> {
            if (!MySingleton.showErrorCode(getContext(), response)) {
                TurntableModel model = JSONUtil.fromJSON(response, TurntableModel.class);

                diamond = model.diamond;
                helpContentView.setText(model.rule);
                diamondNumberView.setText(String.format(" : %1$s", OtherUtils.format3Num(diamond)));

                if (is_refresh) {
                    List<TurntableModel.PrizeType> prizeTypes = model.prize_type_list;

                    // All buttons start hidden. With one tier none is shown; with two the first
                    // two appear with the two-tier drawable; with three all appear with the
                    // three-tier drawable.
                    primaryButton.setVisibility(View.GONE);
                    advanceButton.setVisibility(View.GONE);
                    topButton.setVisibility(View.GONE);

                    if (prizeTypes.size() >= 1) {
                        primaryPrizeType = prizeTypes.get(0);
                        // setChecked fires the tier listener only when the checked state changes,
                        // so the selection is also assigned here for a button that was already
                        // checked.
                        if (TextUtils.equals("1", primaryPrizeType.selected)) {
                            primaryButton.setChecked(true);
                            selectorPrizeType = primaryPrizeType;
                            consumption = selectorPrizeType.diamond_num;
                        }
                    }
                    if (prizeTypes.size() >= 2) {
                        primaryButton.setVisibility(View.VISIBLE);
                        advanceButton.setVisibility(View.VISIBLE);
                        advanceButton.setButtonDrawable(R.drawable.selector_turntable_radio_button_advance_2);
                        advancePrizeType = prizeTypes.get(1);
                        if (TextUtils.equals("1", advancePrizeType.selected)) {
                            advanceButton.setChecked(true);
                            selectorPrizeType = advancePrizeType;
                            consumption = selectorPrizeType.diamond_num;
                        }
                    }
                    if (prizeTypes.size() >= 3) {
                        primaryButton.setVisibility(View.VISIBLE);
                        advanceButton.setVisibility(View.VISIBLE);
                        advanceButton.setButtonDrawable(R.drawable.selector_turntable_radio_button_advance_3);
                        topButton.setVisibility(View.VISIBLE);
                        topPrizeType = prizeTypes.get(2);
                        if (TextUtils.equals("1", topPrizeType.selected)) {
                            topButton.setChecked(true);
                            selectorPrizeType = topPrizeType;
                            consumption = selectorPrizeType.diamond_num;
                        }
                    }

                    // Uses the tier marked selected above, or the one left from an earlier
                    // selection if none is marked.
                    turntableView.setData(selectorPrizeType.prize_list);
                }

                // History is queued only after the previous queue has drained, so repeated polls
                // do not add entries twice; each refill restarts the award animation chain.
                if (datas.isEmpty()) {
                    datas.addAll(model.history_list);
                    setAllPrizes();
                }

                // gift_id and waDiamond are refreshed on every poll, so the gift button always
                // sends the latest wa item.
                TurntableModel.WA wa = model.wa;
                gift_id = wa.id;
                waDiamond = wa.diamond;

                // Hidden while roomId is null or empty.
                send_gift_layout.setVisibility(TextUtils.isEmpty(roomId) ? View.GONE : View.VISIBLE);
            } else {
                // A rejected first load closes the dialog and starts no poll; a rejected poll
                // still reschedules below.
                if (is_refresh) {
                    dismiss();
                    return;
                }
            }

            // Removed first, so a poll triggered early by a spin does not leave two polls pending.
            refreshDataHandler.removeMessages(REFRESH_DATA_WHAT);
            if (isShowing()) {
                refreshDataHandler.sendEmptyMessageDelayed(REFRESH_DATA_WHAT, 3000);
            }
        }, error -> {
            MySingleton.showVolleyError(getContext(), error);
            if (is_refresh) {
                dismiss();
            } else {
                refreshDataHandler.removeMessages(REFRESH_DATA_WHAT);
                if (isShowing()) {
                    refreshDataHandler.sendEmptyMessageDelayed(REFRESH_DATA_WHAT, 3000);
                }
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Spins when the balance covers the tier cost, and equal values pass: diamond 100 with
     * consumption 100 spins, while 99 only shows a toast.
     */
    private void onceLottery() {
        if (diamond >= consumption) {
            startLottery(false);
        } else {
            ToastUtils.getInstance().showToast(getContext(), "钻石数量不足");
        }
    }

    /**
     * Each tick drops any other queued tick, spins, and schedules the next tick 1000 ms later.
     * When the balance falls below the cost, performClick turns auto mode off and a toast is
     * shown.
     */
    private Handler autoLotteryHandler = new Handler(message -> {
        message.getTarget().removeMessages(AUTO_LOTTERY_WHAT);
        if (autoLottery) {
            if (diamond >= consumption) {
                startLottery(true);
                message.getTarget().sendEmptyMessageDelayed(AUTO_LOTTERY_WHAT, 1000);
            } else {
                autoLotteryButton.performClick();
                ToastUtils.getInstance().showToast(getContext(), "钻石数量不足");
            }
        }
        return true;
    });

    /**
     * Requests one spin result for the selected tier, then updates the balance, shows the prize
     * and rotates the wheel; auto tells whether the request came from an auto tick.
     */
    private void startLottery(boolean auto) {
        if (selectorPrizeType == null) return;
        String reqUrl = ApiUtils.getApiGameWheelResult("&type=" + selectorPrizeType.type);
        JsonObjectRequest request = new JsonObjectRequest(reqUrl, null, response -> {
            if (!MySingleton.showErrorCode(getContext(), response)) {
                TurntableResultModel mResultModel = JSONUtil.fromJSON(response, TurntableResultModel.class);

                // The balance comes from the result, so the next auto tick checks the post-spin
                // value.
                diamond = mResultModel.diamond;
                diamondNumberView.setText(String.format(" : %1$s", OtherUtils.format3Num(diamond)));

                if (mResultModel.prize != null && !mResultModel.prize.isEmpty()) {
                    TurntableResultModel.Prize prize = mResultModel.prize.get(0);
                    if (prize != null) {
                        // A win triggers a poll after 1 ms instead of waiting out the 3 s
                        // interval, so history and balance refresh soon after.
                        refreshDataHandler.removeMessages(REFRESH_DATA_WHAT);
                        if (isShowing()) {
                            refreshDataHandler.sendEmptyMessageDelayed(REFRESH_DATA_WHAT, 1);
                        }

                        setPrizesAnim(prize);

                        // When vibration is enabled it replaces sound. Otherwise a configured gift
                        // sound is played from its URL, with the bundled raw sound as the
                        // fallback.
                        if (PreferenceManager.getInstance().useVibration()) {
                            OtherUtils.vibrator(getContext());
                        } else {
                            if (!TextUtils.isEmpty(PreferenceManager.getInstance().getGiftMusic())) {
                                MusicManager.getInstance().StartMusic(OtherUtils.getFileDomainUrl(PreferenceManager.getInstance().getGiftMusic()), 0);
                            } else {
                                MusicManager.getInstance().startLocalMusic(MyApplication.applicationContext, "turntable_draw", R.raw.turntable_draw, 0);
                            }
                        }
                    }
                }

                // Results from auto ticks that arrive after auto mode was turned off do not spin
                // the wheel; manual spins always do.
                if (!auto || autoLottery) {
                    turntableView.animate().cancel();
                    // Rotation is reset to 0, so the final angle depends only on the result index.
                    turntableView.setRotation(0);
                    // Four full turns plus 36° per step below 10: index 3 gives 1440 + 7 × 36 =
                    // 1692°, ending at 252°. In auto mode a new spin is requested every 1000 ms,
                    // so each result cancels and restarts the 5600 ms animation before it ends.
                    turntableView.animate().rotation(1440 + (10 - mResultModel.index) * 36).setDuration(5600).setInterpolator(interpolator).start();
                }
            }
        }, error -> {
            MySingleton.showVolleyError(getContext(), error);
        });
        // No retries, so a timed-out spin is not requested twice.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        // A transparent background and no decor padding let the layout fill the full-screen
        // window; the dim behind it is kept light at 0.2.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setDimAmount(0.2f);

        window.setWindowAnimations(R.style.BSheetDialog);
    }

    /**
     * Container for the floating rows, one per won prize.
     */
    private LinearLayout mPrizesView;

    /**
     * Inflates a 32 dp row with the prize name, picture and "x" count, adds it to mPrizesView and
     * starts its float.
     */
    private void setPrizesAnim(TurntableResultModel.Prize prize) {
        View prizeView = LayoutInflater.from(activity).inflate(R.layout.lottery_info_layout, null, false);
        TextView giftName = (TextView) prizeView.findViewById(R.id.gift_name);
        SimpleDraweeView giftPic = (SimpleDraweeView) prizeView.findViewById(R.id.gift_pic);
        TextView giftNumber = (TextView) prizeView.findViewById(R.id.gift_number);

        giftName.setText(prize.getName());
        giftPic.setImageURI(OtherUtils.getFileUrl(prize.getPic()));
        giftNumber.setText("x" + prize.getNumber());

        mPrizesView.addView(prizeView);
        prizeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, OtherUtils.dpToPx(32)));

        startPrizesAnim(prizeView);
    }

    private void startPrizesAnim(View view) {
        // Lifts the row by the container height minus one 32 dp row: a 200 dp container moves it
        // 168 dp over 3000 ms after a 1300 ms delay, then the row is removed.
        view.animate().translationY(-(mPrizesView.getHeight() - OtherUtils.dpToPx(32))).setStartDelay(1300).setDuration(3000).withEndAction(() -> {
            mPrizesView.removeView(view);
        }).start();
    }

    /**
     * Queue of win-history entries waiting to be shown: filled by getDataFromServer, drained by
     * setAllPrizes, cleared by dismiss.
     */
    private List<TurntableModel.HistoryListBean> datas = new ArrayList<>();
    /**
     * Each poll tick reloads data without rebuilding the tiers.
     */
    private Handler refreshDataHandler = new Handler((Handler.Callback) message -> {
        getDataFromServer(false);
        return true;
    });
    /**
     * Shows the next history entry if an award view is free.
     */
    private Handler prizeHandler = new Handler((Handler.Callback) message -> {
        setAllPrizes();
        return true;
    });
    private TurntableAwardView mTurntableAwardView1, mTurntableAwardView2;

    /**
     * Moves the next history entry into whichever award view is not visible, trying the first view
     * first, and takes nothing while both are busy. While entries remain it retries after 3000 ms,
     * and each finished animation calls it again, so at most two entries animate at once.
     */
    private void setAllPrizes() {
        if (datas.isEmpty()) return;

        if (mTurntableAwardView1.getVisibility() != View.VISIBLE) {
            TurntableModel.HistoryListBean remove = datas.remove(0);
            mTurntableAwardView1.setData(remove.avatar, remove.content);
            startAllPrizes(mTurntableAwardView1);
        } else if (mTurntableAwardView2.getVisibility() != View.VISIBLE) {
            TurntableModel.HistoryListBean remove = datas.remove(0);
            mTurntableAwardView2.setData(remove.avatar, remove.content);
            startAllPrizes(mTurntableAwardView2);
        }

        prizeHandler.removeMessages(PRIZE_WHAT);
        if (!datas.isEmpty()) {
            prizeHandler.sendEmptyMessageDelayed(PRIZE_WHAT, 3000);
        }
    }

    private void startAllPrizes(View all_prize_view) {
        // The view is made visible for the animation and hidden again at its end, which is how
        // setAllPrizes tells a free view from a busy one.
        all_prize_view.setVisibility(View.VISIBLE);
        Animation pre_translateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_turntable_prizes);
        pre_translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                all_prize_view.setVisibility(View.INVISIBLE);

                setAllPrizes();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        all_prize_view.startAnimation(pre_translateAnimation);
    }

    /**
     * Scales a pressed view to 112% in 100 ms and back on release or cancel; returning false
     * leaves the event to the view's own click handling.
     */
    private View.OnTouchListener pressScaleListener = (v, event) -> {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().scaleX(1.12f).scaleY(1.12f).setDuration(100).setInterpolator(new DecelerateInterpolator()).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).setInterpolator(new AccelerateInterpolator()).start();
                break;
        }
        return false;
    };
}
