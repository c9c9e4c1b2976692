/*
 * Drives the screen for a two-host PK match in a live room. It sizes both live windows, plays the
 * VS intro, and counts down the match and punishment phases. It animates the two vote totals and
 * the vote bar, shows results, bonuses and top-supporter avatars, and batches viewers' flower and
 * egg taps into assist requests. Outside callers push state in through public methods, and most of
 * those act only once onActivityCreated is true, handing view work to contentView.post so it runs
 * on the main thread. showStartPKAnimation clears the phase, so a COMPETING_TIME startCountDown
 * must follow within its 600 ms delay for the assist buttons and fireworks to appear. pkEnd
 * returns everything to idle for the next match.
 */
package com.pelvonor.chat.modules.chatroom.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.plattysoft.leonids.ParticleSystem;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.PKInfo;
import com.pelvonor.chat.model.RedPacketMsgData;
import com.pelvonor.chat.modules.chatroom.model.PKAssistData;
import com.pelvonor.chat.modules.chatroom.widget.ChoosePunishmentDialog;
import com.pelvonor.chat.modules.chatroom.widget.DragonBall2;
import com.pelvonor.chat.modules.chatroom.widget.DragonBallHelpDialog;
import com.pelvonor.chat.modules.chatroom.widget.DuelVoteView;
import com.pelvonor.chat.modules.chatroom.widget.LiveWindowView;
import com.pelvonor.chat.modules.chatroom.widget.MVPListDialog;
import com.pelvonor.chat.modules.chatroom.widget.PKAssistLayout;
import com.pelvonor.chat.modules.chatroom.widget.PKAssistView;
import com.pelvonor.chat.modules.chatroom.widget.PKLevelView;
import com.pelvonor.chat.modules.chatroom.widget.PKRecommendsDialog;
import com.pelvonor.chat.modules.popWindows.redpacket.RedPacketDialog;
import com.pelvonor.chat.modules.room.FragmentOnActivityCreated;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.fragments.BaseRoomFragment;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.model.SkillList;
import com.pelvonor.chat.modules.room.widgets.AnchorPerformanceDialog;
import com.pelvonor.chat.modules.room.widgets.MyPerformanceDialog;
import com.pelvonor.chat.modules.room.widgets.SettingPerformanceDialog;
import com.pelvonor.chat.refactor.base.PageMappingManager;
import com.pelvonor.chat.refactor.net.uploadlog.LiveRoomStatusLogHelper;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.refactor.util.Log;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.PressEffectUtil;
import com.pelvonor.chat.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * State is per match: initData and resetViewStatus put counters, flags and views back to their
 * idle values, and isDestroyed stops timed work once the view is gone.
 */
public class PKRoomFragment extends BaseRoomFragment {

    //================== mvp列表 ==================
    public static class MVPUser {
        public String avatar;

        public MVPUser(String avatar) {
            this.avatar = avatar;
        }
    }

    private ChoosePunishmentDialog choosePunishmentDialog;
    /**
     * Backing lists of the two strip adapters, read by RecyclerView during layout, so they are
     * changed on the main thread, mostly inside contentView.post.
     */
    private List<MVPUser> mvpListDatas = new ArrayList<>();
    private List<MVPUser> otherMVPListDatas = new ArrayList<>();

    /**
     * Formats remaining milliseconds as minutes:seconds; the GMT+0 zone set in onCreateView makes
     * new Date(ms) read as elapsed time, e.g. 90000 ms prints 01:30. Only the minutes within an
     * hour are printed, so 3600000 ms prints 00:00.
     */
    private SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
    /**
     * Milliseconds left in the running countdown; lowered by 1000 on the Timer thread each tick
     * and read again inside the UI updates that tick posts.
     */
    private long countDownTime;
    /**
     * Non-null while a countdown is scheduled; startCountDown cancels the old task before making a
     * new one, and the VS intro shows timeView at its end only when this is set.
     */
    TimerTask currentTask;

    /**
     * Server message from a too_much reply; once a message and its flag are set, taps on that
     * button show the message as a toast instead of counting. The names ending in 2 belong to the
     * egg button, the others to the flower button; resetViewStatus clears both flags.
     */
    private String comeOnToMaxMsg = "";
    private String comeOnToMaxMsg2 = "";
    private boolean isComeOnToMaxCount = false;
    private boolean isComeOnToMaxCount2 = false;
    /**
     * Taps on the flower (comeOnCount) and egg (comeOnCount2) buttons since the last batch; the
     * handler sends and zeroes them every 500 ms.
     */
    private int comeOnCount;
    private int comeOnCount2;

    /**
     * Message code of the repeating assist batch; matchResultHandler also sends and removes its
     * delayed result message under this same code.
     */
    private static final int COME_ON_HANDLER_WHAT = 200;
    private static final long COME_ON_HANDLER_DELAY_MILLIS = 500;
    /**
     * Runs on the looper of the thread that constructs the fragment. Each tick sends at most one
     * request per button with the taps gathered since the previous tick, then re-posts itself, so
     * it loops every 500 ms until a removeMessages call stops it. Example: seven flower taps and
     * no egg taps within one tick give a single flower request with count=7 and no egg request.
     */
    private Handler comeOnHandler = new Handler(msg -> {
        if (msg.what == COME_ON_HANDLER_WHAT) {
            if (comeOnCount > 0) {
                // Both ids come from the room manager; type is flower here and egg in the second
                // block, and count is the batched tap total.
                String params = "&uid=" + RoomController.getInstance().getRoomManager().getRoomId() + "&front_uid=" + RoomController.getInstance().getRoomManager().getPkHostUid() + "&type=flower&count=" + comeOnCount;
                // Zeroed before the request leaves, so taps made while it is in flight go into the
                // next batch instead of being sent twice.
                comeOnCount = 0;
                String url = ApiUtils.getApiLivePKAssist(params);
                JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
                    if ("too_much".equals(response.optString("err_code"))) {//开启了一定次数后就不允许加油了
                        comeOnToMaxMsg = response.optString("err_msg");
                        isComeOnToMaxCount = true;
                    }
                    MySingleton.showErrorCode(getContext(), response);
                }, error -> {

                });
                // 5 s timeout and zero retries, so a failed batch is not resent and its taps are
                // not added back to the counter.
                request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
                MySingleton.getInstance().addToRequestQueue(request);
            }
            if (comeOnCount2 > 0) {
                String params = "&uid=" + RoomController.getInstance().getRoomManager().getRoomId() + "&front_uid=" + RoomController.getInstance().getRoomManager().getPkHostUid() + "&type=egg&count=" + comeOnCount2;
                comeOnCount2 = 0;
                String url = ApiUtils.getApiLivePKAssist(params);
                JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
                    if ("too_much".equals(response.optString("err_code"))) {//开启了一定次数后就不允许加油了
                        comeOnToMaxMsg2 = response.optString("err_msg");
                        isComeOnToMaxCount2 = true;
                    }
                    MySingleton.showErrorCode(getContext(), response);
                }, error -> {

                });
                request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
                MySingleton.getInstance().addToRequestQueue(request);
            }
            // Re-arms through the message's own target Handler; without this the batches would
            // stop after one tick.
            msg.getTarget().sendEmptyMessageDelayed(COME_ON_HANDLER_WHAT, COME_ON_HANDLER_DELAY_MILLIS);
        }

        return true;
    });
    TextView timeView;

    private DragonBall2 dragonBall;//PK神龙

    private View contentView;

    //================== 赛况 ==================
    private boolean isDestroyed;
    View myUserInfoLayout;
    View otherUserInfoLayout;
    private SimpleDraweeView myUserAvatarView;
    private TextView myUserNicknameView;
    private SimpleDraweeView otherUserAvatarView;
    private TextView otherUserNicknameView;
    private DuelVoteView duelVoteView;
    private TextView woFangVoteView;
    private TextView duiFangVoteView;
    private ImageView woFangMatchResultView;
    private ImageView duiFangMatchResultView;
    private TextView punishTextView;
    private Typeface typeFace;
    private SimpleDraweeView fireworksView;
    private String woFangUid;
    private String woFangNickname;
    private String duiFangUid;
    private String duiFangNickname;
    /**
     * Last vote totals shown on screen; setVoteNumber animates only the rise above these, and
     * resetViewStatus sets them back to 0.
     */
    private long woFangVoteTemp;
    private long duiFangVoteTemp;
    /**
     * Current count-up animators for the two totals; each new rise cancels the previous one so
     * only one animator writes to each TextView.
     */
    private ValueAnimator animator;
    private ValueAnimator animator2;

    private View spaceMyWindow;
    private View spaceOtherWindow;
    /**
     * Phase of the latest countdown, or null after resetViewStatus; the VS intro reads it 600 ms
     * after the reset to decide whether assist buttons and fireworks show.
     */
    private CountDownType countDownType;

    View vsSmallView;
    private TextView liansheng_blue, liansheng_red;
    private View hudong_blue, hudong_red;
    ImageView ivAnim;
    private TextView tv_my_bonus;
    private SimpleDraweeView sdv_my_dragon;
    private TextView tv_other_bonus;
    private SimpleDraweeView sdv_other_dragon;
    private SimpleDraweeView sdv_pk_dragon;
    private ImageView icon_pk_time;
    private PKRecommendsDialog recommendsDialog;

    /**
     * Registers this fragment with the helper; the helper itself is not kept here.
     */
    public void setBaseRoomHelper(BaseRoomHelper roomHelper) {
        roomHelper.setPkRoomFragment(this);
    }

    /**
     * The dialog is built on first use and the same instance is shown for every later avatar tap.
     */
    private void showMVPListDialog() {
        if (mvpListDialog == null) {
            mvpListDialog = new MVPListDialog(getContext());
        }
        mvpListDialog.show();
    }

    //PK 须知弹窗
    final void showRecommendsDialog(boolean openCardAfterClose) {
        // Skipped after the view is destroyed. The dialog is created once and reused,
        // openCardAfterClose is passed straight to its show, and any exception from creating or
        // showing it is swallowed.
        if (isDestroyed) {
            return;
        }
        try {
            if (recommendsDialog == null) {
                recommendsDialog = new PKRecommendsDialog(getContext());
            }
            recommendsDialog.show(openCardAfterClose);
        } catch (Exception e) {

        }

    }

    /**
     * Called once onActivityCreated has bound every view; the boolean below guards each setter
     * that needs those views.
     */
    private FragmentOnActivityCreated fragmentOnActivityCreated;
    private boolean onActivityCreated = false;

    /**
     * Lets callers check whether the views are bound before pushing state.
     */
    public boolean getOnActivityCreated() {
        return onActivityCreated;
    }

    public void setFragmentOnActivityCreated(FragmentOnActivityCreated fragmentOnActivityCreated) {
        this.fragmentOnActivityCreated = fragmentOnActivityCreated;
    }

    private ImageView countDownFiveToOne;
    /**
     * Stops a second five-to-one sequence from starting while one is set; only
     * showStartPKAnimation clears it, so the sequence runs at most once per match start.
     */
    private boolean isCountDownFIveToOneAnimRunning = false;
    private MVPListDialog mvpListDialog;
    /**
     * Set by hideOtherLiveLoadingCover when the opponent video is ready before its cover was ever
     * shown; the next showStartPKAnimation then skips the cover and clears the flag.
     */
    private boolean loadedPkVideo = false;

    private PKAssistLayout flowerPKAssistLayout;
    private ImageView iv_flower;

    private PKAssistLayout eggPKAssistLayout;
    private ImageView iv_egg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentView = inflater.inflate(R.layout.fragment_pk_room, container, false);
        dragonBall = contentView.findViewById(R.id.pkDragonBall);
        dragonBall.setOnClickListener(v -> {
            DragonBallHelpDialog dialog = new DragonBallHelpDialog(getContext());
            dialog.show();
        });
        // Daemon Timer, so its thread does not keep the process alive; each countdown schedules a
        // fresh task on it.
        timer = new Timer(true);
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        return contentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.INSTANCE.d("PKRoomFragment","onHiddenChanged"+hidden);
        if (!hidden && isContinue) {
            initData();
            resetViewStatus();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        PageMappingManager.INSTANCE.setStringPageKey("live/room");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        isDestroyed = true;
        comeOnHandler.removeMessages(COME_ON_HANDLER_WHAT);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isDestroyed = false;
        typeFace = FontsUtil.INSTANCE.getDINEXPBold();
        initView();
        onActivityCreated = true;
        initData();
        resetViewStatus();
        if (fragmentOnActivityCreated != null) {
            fragmentOnActivityCreated.onActivityCreated();
        }
    }

    /**
     * Empties both MVP lists and shows 0 : 0; initView must already have run so setVoteNumber
     * finds its views rather than storing the values aside.
     */
    private void initData() {
        mvpListDatas.clear();
        otherMVPListDatas.clear();
        tempWoFangVote = 0;
        tempDuiFangVote = 0;
        // 设置赛况里的投票数值
        setVoteNumber(0, 0);
    }

    /**
     * Binds every view from contentView and sets fixed sizes, fonts, list decorations and click
     * handlers; contentView must already be inflated, which onCreateView does.
     */
    private void initView() {
        spaceMyWindow = contentView.findViewById(R.id.spaceMyLiveWindow);
        spaceOtherWindow = contentView.findViewById(R.id.spaceOtherWindow);
        LiveWindowView myLiveWindow = ((LiveWindowView) contentView.findViewById(R.id.myLiveWindow));
        LiveWindowView otherLiveWindow = contentView.findViewById(R.id.otherLiveWindow);
        otherLiveLoadingCover = ((SimpleDraweeView) contentView.findViewById(R.id.otherLiveLoadingCover));
        otherLiveRunAwayCover = ((ImageView) contentView.findViewById(R.id.otherLiveRunAwayCover));
        otherLiveMaskCover = ((ImageView) contentView.findViewById(R.id.otherLiveMaskCover));

        //两个直播窗口的高度按半个屏幕宽度的比例计算
        int otherLiveWindowHeight = (int) (OtherUtils.getScreenWidth(requireContext()) / 2 * 1.7222222f);
        myLiveWindow.getLayoutParams().height = otherLiveWindowHeight;
        otherLiveWindow.getLayoutParams().height = otherLiveWindowHeight;

        otherLiveWindow.setEnableClick(true);

        myUserInfoLayout = contentView.findViewById(R.id.myUserInfoLayout);
        otherUserInfoLayout = contentView.findViewById(R.id.otherUserInfoLayout);

        mvpListView = contentView.findViewById(R.id.myMVPListView);
        // Adds a 2 dp gap on the right of every avatar item.
        mvpListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int padding = OtherUtils.dpToPx(2);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = padding;
            }
        });
        // reverseLayout true fills my strip from its right end, while the opponent's strip below
        // starts from the left.
        mvpListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        mvpListView.setAdapter(new MVPListAdapter());

        otherMVPListView = contentView.findViewById(R.id.otherMVPListView);
        otherMVPListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int padding = OtherUtils.dpToPx(2);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = padding;
            }
        });
        otherMVPListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        otherMVPListView.setAdapter(new OtherMVPListAdapter());

        iv_time_bg = contentView.findViewById(R.id.iv_time_bg);
        icon_pk_time = contentView.findViewById(R.id.icon_pk_time);
        timeView = contentView.findViewById(R.id.timeView);
        timeView.setTypeface(typeFace);
        hudong_blue = contentView.findViewById(R.id.hudong_blue);
        hudong_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickWoFangPerformance();
            }
        });
        hudong_red = contentView.findViewById(R.id.hudong_red);
        hudong_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDuiFangPerformance();
            }
        });
        ivAnim = contentView.findViewById(R.id.ivAnim);
        liansheng_blue = contentView.findViewById(R.id.liansheng_blue);
        liansheng_blue.setTypeface(typeFace);
        liansheng_red = contentView.findViewById(R.id.liansheng_red);
        liansheng_red.setTypeface(typeFace);

        duelVoteView = contentView.findViewById(R.id.fightAgainstProgressBar);
        myUserNicknameView = contentView.findViewById(R.id.myUserNickname);
        myUserAvatarView = contentView.findViewById(R.id.myUserAvatar);
        otherUserNicknameView = contentView.findViewById(R.id.otherUserNickname);
        otherUserAvatarView = contentView.findViewById(R.id.otherUserAvatar);

        woFangVoteView = contentView.findViewById(R.id.woFangVote);
        woFangVoteView.setTypeface(typeFace);
        duiFangVoteView = contentView.findViewById(R.id.duiFangVote);
        duiFangVoteView.setTypeface(typeFace);
        vsSmallView = contentView.findViewById(R.id.vsSmall);

        woFangMatchResultView = contentView.findViewById(R.id.woFangMatchResult);
        duiFangMatchResultView = contentView.findViewById(R.id.duiFangMatchResult);
        punishTextView = contentView.findViewById(R.id.punishTextView);
        punishTextView.setOnClickListener(v -> {
            showRecommendsDialog(false);
        });

        sdv_pk_dragon = contentView.findViewById(R.id.sdv_pk_dragon);
        sdv_pk_dragon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pkDragon();
            }
        });
        // 烟花特效
        fireworksView = contentView.findViewById(R.id.fireworks);

        // A res: URI whose path is the drawable id lets Fresco load the bundled animation, and
        // setAutoPlayAnimations starts it as soon as it loads.
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.pk_fireworks))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(fireworksView.getController())
                .build();
        fireworksView.setController(controller);

        // Keeps the fireworks on the bar's moving point: cx minus half of 44 dp centres a 44 dp
        // wide view on cx.
        duelVoteView.setOnUpdateLister(cx -> fireworksView.setTranslationX(cx - ScreenUtil.dip2px(44.0f) / 2.0f));

        // Status bar height is added to the 97 dp top margin on API 19-20, and on API 21 and later
        // only for notch screens. Example: API 21+ without a notch gives 97 dp, with a notch
        // status bar + 97 dp; below API 19 it is always 97 dp.
        int marginTop = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            marginTop = ScreenUtil.getStatusBarHeight(getContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !OtherUtils.hasNotchScreen(getActivity())) {
                marginTop = 0;
            }
            ((ConstraintLayout.LayoutParams) myLiveWindow.getLayoutParams()).topMargin = marginTop + ScreenUtil.dip2px(97.0f);
            ((ConstraintLayout.LayoutParams) otherLiveWindow.getLayoutParams()).topMargin = marginTop + ScreenUtil.dip2px(97.0f);
        } else {
            ((ConstraintLayout.LayoutParams) myLiveWindow.getLayoutParams()).topMargin = ScreenUtil.dip2px(97.0f);
            ((ConstraintLayout.LayoutParams) otherLiveWindow.getLayoutParams()).topMargin = ScreenUtil.dip2px(97.0f);
        }

        myPKLevelView = contentView.findViewById(R.id.myPKLevelView);
        otherPKLevelView = contentView.findViewById(R.id.otherPKLevelView);
        iv_pk_star = contentView.findViewById(R.id.iv_pk_star);
        sdv_my_dragon = contentView.findViewById(R.id.sdv_my_dragon);
        tv_my_bonus = contentView.findViewById(R.id.tv_my_bonus);
        tv_my_bonus.setTypeface(typeFace);
        sdv_other_dragon = contentView.findViewById(R.id.sdv_other_dragon);
        tv_other_bonus = contentView.findViewById(R.id.tv_other_bonus);
        tv_other_bonus.setTypeface(typeFace);

        countDownFiveToOne = contentView.findViewById(R.id.countDownFiveToOne);

        flowerPKAssistLayout = contentView.findViewById(R.id.flowerPKAssistLayout);
        FrameLayout flowerParticleParentView = contentView.findViewById(R.id.flowerParticleParentView);
        View flowerEmitter = contentView.findViewById(R.id.flowerEmitter);
        iv_flower = contentView.findViewById(R.id.iv_flower);
        iv_flower.setImageResource(R.drawable.send_hua);
        // A tap counts toward the next batch and fires one particle, unless the server has
        // answered too_much with a non-empty message; then only that message is shown and nothing
        // is counted.
        iv_flower.setOnClickListener(v -> {
            if (isComeOnToMaxCount && !TextUtils.isEmpty(comeOnToMaxMsg)) {
                ToastUtils.getInstance().showToast(getContext(), comeOnToMaxMsg);
            } else {
                ++comeOnCount;
                launchAnimator(flowerParticleParentView, flowerEmitter, getResources().getDrawable(R.drawable.hua));
            }
        });

        eggPKAssistLayout = contentView.findViewById(R.id.eggPKAssistLayout);
        FrameLayout eggParticleParentView = contentView.findViewById(R.id.eggParticleParentView);
        View eggEmitter = contentView.findViewById(R.id.eggEmitter);
        iv_egg = contentView.findViewById(R.id.iv_egg);
        iv_egg.setImageResource(R.drawable.send_dan);
        // Same rule as the flower button, using the egg counter, flag and message.
        iv_egg.setOnClickListener(v -> {
            if (isComeOnToMaxCount2 && !TextUtils.isEmpty(comeOnToMaxMsg2)) {
                ToastUtils.getInstance().showToast(getContext(), comeOnToMaxMsg2);
            } else {
                ++comeOnCount2;
                launchAnimator(eggParticleParentView, eggEmitter, getResources().getDrawable(R.drawable.dan));
            }
        });

        PressEffectUtil.INSTANCE.addPressEffect(iv_flower, iv_egg);
    }

    /**
     * Emits one particle of the drawable from the emitter view into parentView. The system allows
     * up to 100 particles living 1000 ms each, at a fixed 1.2 scale, aimed between 265 and 275
     * degrees with a small pull at 90 degrees, spinning 90 to 180 degrees per second and fading
     * over its last 200 ms. A new system is built for each tap.
     */
    private void launchAnimator(ViewGroup parentView, View emitter, Drawable drawable) {
        ParticleSystem ps = new ParticleSystem(parentView, 100, drawable, 1000);
        ps.setScaleRange(1.2f, 1.2f);
        ps.setSpeedModuleAndAngleRange(0.1f, 0.1f, 265, 275);
        ps.setAcceleration(0.0001f, 90);
        ps.setRotationSpeedRange(90, 180);
        ps.setFadeOut(200, new AccelerateInterpolator());
        ps.oneShot(emitter, 1, new DecelerateInterpolator());
    }

    // 点击我方的才艺展示
    public void clickWoFangPerformance() {
        // Taps inside the fast-double-click window are ignored. The anchor goes through
        // anchorPerformance to manage their own skills; anyone else gets the host's performance
        // dialog. Long.valueOf needs woFangUid to hold a number, which showStartPKAnimation sets.
        if (OtherUtils.isFastDoubleClick()) {
            return;
        }

        if (getActivity() instanceof BaseActivity) {
            if (RoomController.getInstance().isAnchor()) {
                anchorPerformance();
            } else {
                AnchorPerformanceDialog dialog = new AnchorPerformanceDialog();
                Bundle args = new Bundle();
                args.putLong("uid", Long.valueOf(woFangUid));
                args.putString("name", woFangNickname);
                dialog.setArguments(args);
                dialog.show(((BaseActivity) getActivity()).getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * Loads the room's skill list: no parsed model or an empty list opens the setup dialog,
     * otherwise the own-skills dialog. It goes on only when showErrorCode returns false, and
     * exceptions while parsing or showing are printed and dropped. The 5 s timeout with up to 3
     * retries keeps the same timeout on each try because the backoff multiplier is 1.0.
     */
    private void anchorPerformance() {
        String url = ApiUtils.getApiUserInfo("skill_list&uid=" + RoomController.getInstance().getRoomManager().getRoomId());
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (!MySingleton.showErrorCode(getActivity(), response)) {
                    SkillList model = JSON.parseObject(response.toString(), SkillList.class);

                    if (model == null || model.getSkill_list().isEmpty()) {
                        SettingPerformanceDialog dialog = new SettingPerformanceDialog();

                        dialog.show(((BaseActivity) getActivity()).getSupportFragmentManager(), "");
                    } else {
                        MyPerformanceDialog dialog = new MyPerformanceDialog();

                        dialog.show(((BaseActivity) getActivity()).getSupportFragmentManager(), "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {

        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    // 点击对方的才艺展示
    public void clickDuiFangPerformance() {
        if (OtherUtils.isFastDoubleClick()) {
            return;
        }

        if (getActivity() instanceof BaseActivity) {
            AnchorPerformanceDialog dialog = new AnchorPerformanceDialog();

            Bundle args = new Bundle();

            args.putLong("uid", Long.valueOf(duiFangUid));
            args.putString("name", duiFangNickname);

            dialog.setArguments(args);
            dialog.show(((BaseActivity) getActivity()).getSupportFragmentManager(), "");
        }
    }

    /**
     * The null checks let this run before initView has bound the buttons.
     */
    private void setComeOnButtonVisibility(int visibility) {
        if (iv_flower != null) {
            iv_flower.setVisibility(visibility);
        }
        if (iv_egg != null) {
            iv_egg.setVisibility(visibility);
        }
    }

    /**
     * Requests this room's bonus and, when the red_packet field parses to a non-null object, shows
     * it in a RedPacketDialog. The button is enabled only from showMatchResultAnimation until the
     * next resetViewStatus.
     */
    private void pkDragon() {
        String url = ApiUtils.getApiLivePkGetBonus("&roomid=" + RoomController.getInstance().getRoomManager().getRoomId());
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (!MySingleton.showErrorCode(getActivity(), response)) {
                    RedPacketMsgData redPacketMsgData = JSONUtil.fromJSON(response.optString("red_packet"), RedPacketMsgData.class);
                    if (redPacketMsgData != null) {
                        RedPacketDialog redPacketDialog = new RedPacketDialog();
                        redPacketDialog.setDataSet(redPacketMsgData);
                        redPacketDialog.show(requireActivity().getSupportFragmentManager(), "RedPacketDialog");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(getActivity(), error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    // 重置PK界面状态
    private void resetViewStatus() {
        woFangVoteTemp = 0;
        duiFangVoteTemp = 0;

        comeOnHandler.removeMessages(COME_ON_HANDLER_WHAT);
        comeOnCount = 0;
        comeOnCount2 = 0;
        isComeOnToMaxCount = false;
        isComeOnToMaxCount2 = false;

        countDownType = null;

        // Drops a pending delayed victory image, which matchResultHandler queued under the same
        // message code.
        matchResultHandler.removeMessages(COME_ON_HANDLER_WHAT);

        if (onActivityCreated) {
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    LiveRoomStatusLogHelper.INSTANCE.writerLog("重置pk房 resetViewStatus", 2);
                    // Pushes each info card past its screen edge so the VS intro can slide it back
                    // to 0; e.g. a 1080 px display plus 23 dp (69 px at density 3) gives 1149 px.
                    int translateX = ScreenUtil.getDisplayWidth() + ScreenUtil.dip2px(23);
                    myUserInfoLayout.setTranslationX(-translateX);
                    otherUserInfoLayout.setTranslationX(translateX);
                    mvpListView.setAlpha(0);
                    otherMVPListView.setAlpha(0);
                    timeView.setVisibility(View.GONE);

                    woFangVoteView.setText("0");
                    duiFangVoteView.setText("0");

                    woFangMatchResultView.setImageBitmap(null);
                    duiFangMatchResultView.setImageBitmap(null);

                    duelVoteView.setVoteRate(0.5f);

                    punishTextView.setText(R.string.pk_recommends);

                    setComeOnButtonVisibility(View.GONE);
                    fireworksView.setVisibility(View.GONE);
                    otherLiveMaskCover.setVisibility(View.GONE);

                    // The bonus dragon stays disabled and hidden until the result phase enables
                    // it.
                    sdv_pk_dragon.setEnabled(false);
                    sdv_pk_dragon.setVisibility(View.GONE);
                    sdv_my_dragon.setVisibility(View.GONE);
                    tv_my_bonus.setVisibility(View.GONE);
                    sdv_other_dragon.setVisibility(View.GONE);
                    tv_other_bonus.setVisibility(View.GONE);

                }
            });
        }
    }

    private long tempWoFangVote;
    private long tempDuiFangVote;

    /**
     * With the views bound, a rise animates up from the old total, while a drop or no change is
     * written straight away; the vote bar gets both totals every call. Before the views exist the
     * numbers go to tempWoFangVote and tempDuiFangVote instead.
     */
    public void setVoteNumber(long woFangVote, long duiFangVote) {
        if (woFangVoteView != null && duiFangVoteView != null && duelVoteView != null) {
            if (woFangVote > woFangVoteTemp) {
                setWoFangVoteNumberAnimator(woFangVote, woFangVote - woFangVoteTemp);
            } else {
                woFangVoteView.setText(String.valueOf(woFangVote));
            }
            woFangVoteTemp = woFangVote;

            if (duiFangVote > duiFangVoteTemp) {
                setDuiFangVoteNumberAnimator(duiFangVote, duiFangVote - duiFangVoteTemp);
            } else {
                duiFangVoteView.setText(String.valueOf(duiFangVote));
            }
            duiFangVoteTemp = duiFangVote;

            duelVoteView.setVoteNumber(woFangVote, duiFangVote);
        } else {
            tempWoFangVote = woFangVote;
            tempDuiFangVote = duiFangVote;
        }
    }

    /**
     * Counts the text up to finalValue over 800 ms by animating the step from 1 to addValue.
     * ValueAnimator.ofInt takes ints, so a jump above Integer.MAX_VALUE is capped and the count
     * starts from finalValue minus that cap plus 1, still ending on finalValue.
     */
    private void setWoFangVoteNumberAnimator(long finalValue, long addValue) {
        int addValueInt;
        if (addValue > Integer.MAX_VALUE) {
            addValueInt = Integer.MAX_VALUE;
        } else {
            addValueInt = (int) addValue;
        }
        // Cancelling keeps the old count-up from writing over the new one; the new one starts just
        // above the previous target, so the text does not jump back.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(1, addValueInt);
        animator.setDuration(800);
        animator.setInterpolator(new DecelerateInterpolator());
        final int addValueIntFinal = addValueInt;
        animator.addUpdateListener(animation -> {
            // Example: finalValue 150 and a step of 50 show 150 - 50 + 1 = 101 on the first frame
            // and 150 on the last.
            long currentValue = finalValue - addValueIntFinal + (int) animation.getAnimatedValue();
            woFangVoteView.setText(String.valueOf(currentValue));
        });
        animator.start();
    }

    /**
     * Same count-up as setWoFangVoteNumberAnimator, for the opponent's total with its own
     * animator.
     */
    private void setDuiFangVoteNumberAnimator(long finalValue, long addValue) {
        int addValueInt;
        if (addValue > Integer.MAX_VALUE) {
            addValueInt = Integer.MAX_VALUE;
        } else {
            addValueInt = (int) addValue;
        }
        if (animator2 != null) {
            animator2.cancel();
        }
        animator2 = ValueAnimator.ofInt(1, addValueInt);
        animator2.setDuration(800);
        animator2.setInterpolator(new DecelerateInterpolator());
        final int addValueIntFinal = addValueInt;
        animator2.addUpdateListener(animation -> {
            long currentValue = finalValue - addValueIntFinal + (int) animation.getAnimatedValue();
            duiFangVoteView.setText(String.valueOf(currentValue));
        });
        animator2.start();
    }

    private void startFireworksAnimation() {
        fireworksView.animate().alpha(1.0f).setStartDelay(0L).setDuration(720L).setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fireworksView.animate().alpha(0.0f).setStartDelay(480L).setDuration(720L).setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (fireworksView.getVisibility() == View.VISIBLE) {
                            startFireworksAnimation();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * True from the start of the VS intro until its slide-out ends.
     */
    boolean startVSAnimationIsPlaying;

    /**
     * 开始PK时的动画
     */
    public void showStartPKAnimation(final PKInfo pkInfo, final boolean showCountDownTimer) {
        // Stores both hosts' ids and names for the performance dialogs, then, once views are
        // bound, resets the screen and runs the intro. showCountDownTimer only decides whether the
        // anchor gets the recommends dialog at the end.
        final int pk_type = pkInfo.getPk_type();

        // getInfo1 is treated as this side and getInfo2 as the opponent everywhere on this screen.
        final PKInfo.InfoBean.UserBean woFangUser = pkInfo.getInfo1().getUser();
        final PKInfo.InfoBean.UserBean duiFangUser = pkInfo.getInfo2().getUser();

        woFangUid = woFangUser.getId();
        woFangNickname = woFangUser.getNickname();
        final String woFangAvatarUrl = woFangUser.getAvatar();
        final String woFangSeries = woFangUser.getPk_combo_text();

        duiFangUid = duiFangUser.getId();
        duiFangNickname = duiFangUser.getNickname();
        final String duiFangAvatarUrl = duiFangUser.getAvatar();
        final String duiFangSeries = duiFangUser.getPk_combo_text();

        final String duiFangLiveRoomCoverUrl = duiFangUser.getRoom_cover();

        // Without bound views nothing is shown, though the ids and names above are already stored.
        if (onActivityCreated) {

            resetViewStatus();

            // Shows the opponent's room cover over their window while the video loads, unless
            // hideOtherLiveLoadingCover has already seen the video ready.
            if (!loadedPkVideo) {
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        otherLiveLoadingCover.setVisibility(View.VISIBLE);
                        otherLiveLoadingCover.animate().setDuration(500).alpha(1.0f).start();
                        otherLiveLoadingCover.setImageURI(OtherUtils.getFileUrl(duiFangLiveRoomCoverUrl));
                    }
                });
            }

            // Each match start consumes the early-ready video flag and re-arms the five-to-one
            // countdown.
            loadedPkVideo = false;
            isCountDownFIveToOneAnimRunning = false;
            // 播放VS的动画
            startVSAnimationIsPlaying = true;
            // The 600 ms delay runs after the posted reset has moved the cards off screen;
            // startCountDown must set the phase within this window, because countDownType is null
            // after the reset.
            contentView.postDelayed(() -> {
                if (mvpListView.getAdapter() != null) {
                    mvpListDatas.clear();
                    mvpListView.getAdapter().notifyDataSetChanged();
                }
                if (otherMVPListView.getAdapter() != null) {
                    otherMVPListDatas.clear();
                    otherMVPListView.getAdapter().notifyDataSetChanged();
                }

                myUserNicknameView.setText(woFangNickname);
                myUserAvatarView.setImageURI(OtherUtils.getFileUrl(woFangAvatarUrl));
                otherUserNicknameView.setText(duiFangNickname);
                otherUserAvatarView.setImageURI(OtherUtils.getFileUrl(duiFangAvatarUrl));

                // In the match phase viewers get the assist buttons and the 500 ms batch loop,
                // while the anchor does not; the clock icon follows pk_type 1, 2, 3 or any other
                // value. Any other phase, including none yet, shows the punishment icon.
                if (countDownType == CountDownType.COMPETING_TIME) {
                    if (!RoomController.getInstance().isAnchor()) {//不是主播就显示加油按钮
                        comeOnHandler.sendEmptyMessageDelayed(COME_ON_HANDLER_WHAT, COME_ON_HANDLER_DELAY_MILLIS);
                        setComeOnButtonVisibility(View.VISIBLE);
                    } else {
                        setComeOnButtonVisibility(View.GONE);
                    }
                    // Fireworks follow the vote bar's point only during the match phase.
                    fireworksView.setVisibility(View.VISIBLE);

                    int pkTimeIconId;
                    switch (pk_type) {
                        case 1:
                            pkTimeIconId = R.drawable.icon_pk_time_hypk;
                            break;
                        case 2:
                            pkTimeIconId = R.drawable.icon_pk_time_pwpk;
                            break;
                        case 3:
                            pkTimeIconId = R.drawable.icon_pk_time_hdpk;
                            break;
                        default:
                            pkTimeIconId = R.drawable.icon_pk_time_pk;
                            break;
                    }
                    icon_pk_time.setImageResource(pkTimeIconId);
                } else {
                    setComeOnButtonVisibility(View.GONE);

                    fireworksView.setVisibility(View.GONE);
                    icon_pk_time.setImageResource(R.drawable.icon_pk_time_chengfa);
                }


                // Only pk_type 3 shows the two performance buttons.
                if (pk_type == 3) {
                    hudong_blue.setVisibility(View.VISIBLE);
                    hudong_red.setVisibility(View.VISIBLE);
                } else {
                    hudong_blue.setVisibility(View.GONE);
                    hudong_red.setVisibility(View.GONE);
                }

                setPkComboText(woFangSeries, duiFangSeries);
                //播放VS动画
                vsSmallView.setVisibility(View.GONE);
                // Cards slide from their off-screen offset to 0 in 400 ms; when the opponent card
                // lands, the VS mark shows and the animated WebP plays once.
                myUserInfoLayout.animate().setDuration(400).translationX(0).setListener(null).start();
                otherUserInfoLayout.animate().setDuration(400).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        vsSmallView.setVisibility(View.VISIBLE);
                        ivAnim.setVisibility(View.VISIBLE);
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            ImageLoader.INSTANCE.loadAnimatedWebp(getActivity(), R.drawable.icon_pk_animation, (glideDrawable) -> {
                                // the loader hands null when the animation can't be decoded (the check 3 s later expects none)
                                if (glideDrawable == null) return null;
                                ivAnim.setImageDrawable(glideDrawable);
                                glideDrawable.setLoopCount(1);
                                glideDrawable.start();
                                return null;
                            });
                            // 3 s after the cards land, the WebP is stopped and hidden and the
                            // cards slide out by their own width in 200 ms.
                            ivAnim.postDelayed(() -> {
                                WebpDrawable existingDrawable = (WebpDrawable) ivAnim.getDrawable();
                                if (existingDrawable != null) {
                                    existingDrawable.stop();
                                    existingDrawable.clearAnimationCallbacks();
                                }

                                ivAnim.setVisibility(View.GONE);
                                myUserInfoLayout.animate().setDuration(200).translationX(-myUserInfoLayout.getWidth()).setListener(null).start();
                                otherUserInfoLayout.animate().setDuration(200).translationX(otherUserInfoLayout.getWidth()).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // At the very end the anchor gets the recommends dialog
                                        // unless a countdown was requested, the MVP strips fade
                                        // in, and timeView is shown if a countdown is still
                                        // scheduled.
                                        if (RoomController.getInstance().isAnchor() && !showCountDownTimer) {
                                            showRecommendsDialog(true);
                                        }
                                        mvpListView.animate().alpha(1.f).setDuration(200).setListener(null).start();
                                        otherMVPListView.animate().alpha(1.f).setDuration(200).setListener(null).start();
                                        startVSAnimationIsPlaying = false;

                                        if (currentTask != null) {
                                            timeView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }).start();
                            }, 3000);

                        }

                    }
                }).translationX(0).start();
            }, 600);
        }
    }

    private Timer timer;

    /**
     * Replaces any running countdown: sets the phase, shows the hint with the full time at once,
     * then ticks every second on the Timer thread. Example: second = 10 shows 00:10, then 00:09
     * one second later; on the tick that reaches 0 the task cancels itself and the listener runs
     * on the main thread just before the 00:00 text is posted.
     */
    public void startCountDown(final CountDownType type, long second, final OnCountDownEndListener listener) {
        if (isDestroyed) {
            return;
        }
        final long millisInFuture = second * 1000;
        countDownType = type;

        int hintStringId = 0;
        switch (type) {
            case COMPETING_TIME:
                hintStringId = R.string.pk_time_hint_;
                break;
            case PUNISH_TIME:
                hintStringId = R.string.punish_time_hint_;
                break;
        }

        // Cancelling first keeps two tasks from lowering the same countDownTime.
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }

        final int finalHintStringId = hintStringId;
        countDownTime = millisInFuture;

        // A match countdown that starts between 1 s and 5 s begins the large five-to-one digits at
        // once; longer ones begin them from the tick that reaches 5000 ms.
        if (countDownTime <= 5000 && countDownTime >= 1000 && countDownType == CountDownType.COMPETING_TIME && !isCountDownFIveToOneAnimRunning) {
            isCountDownFIveToOneAnimRunning = true;
            startCountDownFiveToOneAnim(countDownTime);
        }

        // A negative time is shown as 0.
        timeView.setText(getString(finalHintStringId, format.format(new Date(countDownTime < 0 ? 0 : countDownTime))));
        timeView.setVisibility(View.VISIBLE);

        currentTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so view work is posted to timeView; once isDestroyed
                // is set the task cancels itself on the next tick.
                if (!isDestroyed) {
                    // Each tick takes exactly 1000 ms off, so a whole-second start stays on whole
                    // seconds and the digit sequence can match 5000, 4000 and so on exactly.
                    countDownTime -= 1000;
                    if (countDownTime <= 0) {
                        cancel();
                        currentTask = null;
                        timeView.post(() -> {
                            if (listener != null) {
                                listener.onCountDownEnd();
                            }
                        });
                    }
                    timeView.post(() -> {
                        if (!isDestroyed) {
                            timeView.setText(getString(finalHintStringId, format.format(new Date(countDownTime >= 0 ? countDownTime : 0))));
                        }
                    });

                    if (countDownTime <= 5000 && countDownTime >= 1000 && countDownType == CountDownType.COMPETING_TIME && !isCountDownFIveToOneAnimRunning) {
                        isCountDownFIveToOneAnimRunning = true;
                        startCountDownFiveToOneAnim(countDownTime);
                    }
                } else {
                    cancel();
                    currentTask = null;
                }
            }
        };

        timer.schedule(currentTask, 1000, 1000);
    }

    /**
     * Shows the digit for countDownTime with a 100 ms fade in, 800 ms hold and 100 ms fade out
     * while it shrinks from 1.3 to 0.7 and settles at 0.8, then calls itself with 1000 ms less.
     * Each digit lasts about 1 s, in step with the clock. Example: starting at 3000 shows 3, 2, 1,
     * then the call with 0 hides the view.
     */
    private void startCountDownFiveToOneAnim(final long countDownTime) {
        try {
            if (countDownFiveToOne == null) return;
            countDownFiveToOne.post(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed) {
                        return;
                    }
                    if (countDownTime <= 5000 && countDownTime >= 1000) {
                        if (countDownTime == 5000) {
                            countDownFiveToOne.setImageResource(R.drawable.pk_5);
                            playCountDownSound();
                        } else if (countDownTime == 4000) {
                            countDownFiveToOne.setImageResource(R.drawable.pk_4);
                        } else if (countDownTime == 3000) {
                            countDownFiveToOne.setImageResource(R.drawable.pk_3);
                        } else if (countDownTime == 2000) {
                            countDownFiveToOne.setImageResource(R.drawable.pk_2);
                        } else if (countDownTime == 1000) {
                            countDownFiveToOne.setImageResource(R.drawable.pk_1);
                        }

                        countDownFiveToOne.setVisibility(View.VISIBLE);

                        ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(countDownFiveToOne, "alpha", 0, 1.0f).setDuration(100);
                        ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(countDownFiveToOne, "alpha", 1.0f, 1.0f).setDuration(800);
                        ObjectAnimator alphaAnimator3 = ObjectAnimator.ofFloat(countDownFiveToOne, "alpha", 1.0f, 0).setDuration(100);

                        ObjectAnimator scaleAnimator1 = ObjectAnimator.ofFloat(countDownFiveToOne, "scaleX", 1.3f, 0.7f).setDuration(300);
                        ObjectAnimator scaleAnimator2 = ObjectAnimator.ofFloat(countDownFiveToOne, "scaleY", 1.3f, 0.7f).setDuration(300);
                        ObjectAnimator scaleAnimator3 = ObjectAnimator.ofFloat(countDownFiveToOne, "scaleX", 0.7f, 0.8f).setDuration(100);
                        ObjectAnimator scaleAnimator4 = ObjectAnimator.ofFloat(countDownFiveToOne, "scaleY", 0.7f, 0.8f).setDuration(100);

                        alphaAnimator3.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Chained from the last fade so the next digit starts only after
                                // this one has faded out.
                                startCountDownFiveToOneAnim(countDownTime - 1000);
                            }
                        });

                        AnimatorSet set = new AnimatorSet();
                        // Fade in and the 1.3 to 0.7 shrink start together; the 0.8 settle follows
                        // the shrink, and the hold and then the fade-out follow the fade in.
                        set.play(alphaAnimator1).with(scaleAnimator1).with(scaleAnimator2);
                        set.play(scaleAnimator3).after(scaleAnimator1);
                        set.play(scaleAnimator4).after(scaleAnimator2);
                        set.play(alphaAnimator2).after(alphaAnimator1);
                        set.play(alphaAnimator3).after(alphaAnimator2);
                        set.start();
                    } else {
                        countDownFiveToOne.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Main-thread entry with no end listener; it does nothing until the views are bound.
     */
    public void startCountDown(final CountDownType type, long second) {
        if (onActivityCreated) {
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    startCountDown(type, second, null);
                }
            });
        }
    }

    /**
     * Replaces both strips on the main thread. Each list is padded with empty-avatar rows up to
     * three so the three rank badges always show; e.g. one supporter gives one avatar and two
     * badge-only rows, while three or more are kept as given. The padding is added to the caller's
     * own lists, so they must be mutable and hold the extra rows afterwards.
     */
    public void setMvpListDatas(final List<MVPUser> mvpListDatas, final List<MVPUser> otherMvpListDatas) {
        if (isDestroyed) {
            return;
        }
        if (onActivityCreated) {
            contentView.post(() -> {
                PKRoomFragment.this.mvpListDatas.clear();
                if (mvpListDatas.size() == 0) {
                    mvpListDatas.add(new MVPUser(""));
                    mvpListDatas.add(new MVPUser(""));
                    mvpListDatas.add(new MVPUser(""));
                } else if (mvpListDatas.size() == 1) {
                    mvpListDatas.add(new MVPUser(""));
                    mvpListDatas.add(new MVPUser(""));
                } else if (mvpListDatas.size() == 2) {
                    mvpListDatas.add(new MVPUser(""));
                }
                PKRoomFragment.this.mvpListDatas.addAll(mvpListDatas);
                Objects.requireNonNull(mvpListView.getAdapter()).notifyDataSetChanged();

                PKRoomFragment.this.otherMVPListDatas.clear();
                if (otherMvpListDatas.size() == 0) {
                    otherMvpListDatas.add(new MVPUser(""));
                    otherMvpListDatas.add(new MVPUser(""));
                    otherMvpListDatas.add(new MVPUser(""));
                } else if (otherMvpListDatas.size() == 1) {
                    otherMvpListDatas.add(new MVPUser(""));
                    otherMvpListDatas.add(new MVPUser(""));
                } else if (otherMvpListDatas.size() == 2) {
                    otherMvpListDatas.add(new MVPUser(""));
                }
                PKRoomFragment.this.otherMVPListDatas.addAll(otherMvpListDatas);
                Objects.requireNonNull(otherMVPListView.getAdapter()).notifyDataSetChanged();
            });
        }
    }

    /**
     * An empty or null text hides that side's streak label; otherwise the label shows the text.
     */
    public void setPkComboText(final String woFangPkComboText, final String duiFangPkComboText) {
        if (onActivityCreated) {
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(woFangPkComboText)) {
                        liansheng_blue.setVisibility(View.GONE);
                    } else {
                        liansheng_blue.setVisibility(View.VISIBLE);
                        liansheng_blue.setText(woFangPkComboText);
                    }
                    if (TextUtils.isEmpty(duiFangPkComboText)) {
                        liansheng_red.setVisibility(View.GONE);
                    } else {
                        liansheng_red.setVisibility(View.VISIBLE);
                        liansheng_red.setText(duiFangPkComboText);
                    }

                }
            });
        }
    }

    /**
     * Handles the delayed result message by arg1 alone: 0 puts the victory image on my side, 1 on
     * the opponent's, and the message code is not checked.
     */
    private Handler matchResultHandler = new Handler(msg -> {
        switch (msg.arg1) {
            case 0:
                woFangMatchResultView.setImageResource(R.drawable.pk_vic);
                break;
            case 1:
                duiFangMatchResultView.setImageResource(R.drawable.pk_vic);
                break;
        }
        return true;
    });

    // 显示切磋结果
    public void showMatchResultAnimation(final MatchResult matchResult, final boolean showPunishImmediately) {
        // Posts the three-argument version with no listener, once views are bound.
        if (onActivityCreated) {
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    showMatchResultAnimation(matchResult, showPunishImmediately, null);
                }
            });
        }
    }

    /**
     * Stops the assist loop and drops untaken taps at once, then on the main thread enables the
     * dragon bonus button, hides the assist buttons and fireworks and marks each side. The
     * listener is called only for DRAW, 4 s later.
     */
    public void showMatchResultAnimation(final MatchResult matchResult, final boolean showPunishImmediately, final OnAnimationEndListener listener) {

        comeOnHandler.removeMessages(COME_ON_HANDLER_WHAT);
        comeOnCount = 0;
        comeOnCount2 = 0;

        if (onActivityCreated) {
            contentView.post(() -> {
                sdv_pk_dragon.setEnabled(true);//赛况结果出来后，pk神龙可以点击
                setComeOnButtonVisibility(View.GONE);
                fireworksView.setVisibility(View.GONE);
                switch (matchResult) {
                    case VICTORY:
                        icon_pk_time.setImageResource(R.drawable.icon_pk_time_chengfa);
                        duiFangMatchResultView.setImageResource(R.drawable.pk_fail);
                        // With showPunishImmediately only the images change; otherwise the victory
                        // image is set again 4 s later through matchResultHandler, and the
                        // punishment hint clears the assist state.
                        if (showPunishImmediately) {
                            woFangMatchResultView.setImageResource(R.drawable.pk_vic);
                        } else {
                            woFangMatchResultView.setImageResource(R.drawable.pk_vic);
                            matchResultHandler.removeMessages(COME_ON_HANDLER_WHAT);
                            // arg1 0 tells matchResultHandler to mark my side; a pending mark is
                            // removed first so only one is queued.
                            matchResultHandler.sendMessageDelayed(matchResultHandler.obtainMessage(COME_ON_HANDLER_WHAT, 0, 0), 4000);
                            showPunishHint(matchResult);
                            playVictorySound();
                        }
                        break;
                    case FAILURE:
                        icon_pk_time.setImageResource(R.drawable.icon_pk_time_chengfa);
                        woFangMatchResultView.setImageResource(R.drawable.pk_fail);
                        if (showPunishImmediately) {
                            duiFangMatchResultView.setImageResource(R.drawable.pk_vic);
                        } else {
                            duiFangMatchResultView.setImageResource(R.drawable.pk_vic);
                            matchResultHandler.removeMessages(COME_ON_HANDLER_WHAT);
                            matchResultHandler.sendMessageDelayed(matchResultHandler.obtainMessage(COME_ON_HANDLER_WHAT, 1, 0), 4000);
                            showPunishHint(matchResult);
                            playDefeatSound();
                        }
                        break;
                    // A draw leaves the clock icon as it was and marks both sides the same.
                    case DRAW:
                        woFangMatchResultView.setImageResource(R.drawable.pk_pj);
                        duiFangMatchResultView.setImageResource(R.drawable.pk_pj);
                        duiFangMatchResultView.postDelayed(() -> {
                            if (listener != null) {
                                listener.onAnimationEnd();
                            }
                        }, 4000);
                        break;
                }
            });
        }
    }

    /**
     * Clears the assist buttons, batch loop, taps and fireworks on the main thread; which side won
     * is not used.
     */
    private void showPunishHint(final MatchResult matchResult) {
        if (isDestroyed) {
            return;
        }
        if (onActivityCreated) {
            contentView.post(() -> {
                setComeOnButtonVisibility(View.GONE);
                comeOnHandler.removeMessages(COME_ON_HANDLER_WHAT);
                comeOnCount = 0;
                comeOnCount2 = 0;
                fireworksView.setVisibility(View.GONE);
            });
        }
    }

    // 切磋惩罚的提示
    public void updatePunishContent(final String punishContent) {
        // Same clean-up as showPunishHint, plus writing the punishment into the label through the
        // punish_ format string.
        if (isDestroyed) {
            return;
        }
        if (onActivityCreated) {
            contentView.post(() -> {
                setComeOnButtonVisibility(View.GONE);
                comeOnHandler.removeMessages(COME_ON_HANDLER_WHAT);
                comeOnCount = 0;
                comeOnCount2 = 0;
                punishTextView.setText(getString(R.string.punish_, punishContent));
                fireworksView.setVisibility(View.GONE);
            });
        }
    }

    /**
     * Set by pkEnd and not cleared in this class, so every later un-hide re-runs initData and
     * resetViewStatus.
     */
    private boolean isContinue = false;
    /**
     * Empties both MVP strips and resets the views on the main thread when they are bound;
     * isContinue is set even when they are not.
     */
    public void pkEnd() {
        if (!isDestroyed && onActivityCreated) {
            contentView.post(() -> {
                mvpListDatas.clear();

                otherMVPListDatas.clear();

                if (mvpListView != null && mvpListView.getAdapter() != null) {
                    mvpListView.getAdapter().notifyDataSetChanged();
                }

                if (otherMVPListView != null && otherMVPListView.getAdapter() != null) {
                    otherMVPListView.getAdapter().notifyDataSetChanged();
                }

                resetViewStatus();
            });
        }
        isContinue = true;
    }

    private void playVictorySound() {
    }

    private void playDefeatSound() {
    }

    private void playCountDownSound() {
    }

    public enum MatchResult {
        VICTORY, FAILURE, DRAW
    }

    public enum CountDownType {
        COMPETING_TIME, PUNISH_TIME
    }

    public interface OnCountDownEndListener {
        void onCountDownEnd();
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public DragonBall2 getDragonBall() {
        return dragonBall;
    }

    private PKLevelView myPKLevelView, otherPKLevelView;
    private static final int PUNISH_COUNTDOWN_TIME = 30;

    /**
     * Forwards the three level values to my side's level view on the main thread; the opponent's
     * setter below works the same way.
     */
    public void setMyPKLevel(final String pk_id, final String pk_name4, final String pk_star) {
        if (isDestroyed) {
            return;
        }
        if (onActivityCreated) {
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    myPKLevelView.setData(pk_id, pk_name4, pk_star);
                }
            });
        }
    }

    public void setOtherPKLevel(final String pk_id, final String pk_name4, final String pk_star) {
        if (isDestroyed) {
            return;
        }
        if (onActivityCreated) {
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    otherPKLevelView.setData(pk_id, pk_name4, pk_star);
                }
            });
        }
    }

    private ImageView iv_pk_star;
    private ImageView iv_time_bg;

    /**
     * visibility is a View visibility constant applied to the star as given.
     */
    public void showPKStar(final int visibility) {
        if (isDestroyed) {
            return;
        }
        if (onActivityCreated) {
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    iv_pk_star.setVisibility(visibility);
                }
            });
        }
    }

    /**
     * Unlike the posted setters this changes the view directly, so it must be called on the main
     * thread.
     */
    public void switchShieldPKHostVideo(boolean isShow) {
        if (isDestroyed || otherLiveMaskCover == null) {
            return;
        }
        otherLiveMaskCover.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty bonus_text shows only the centre dragon, and only when bonus_pic is set. With text,
     * result "1" shows picture and text on my side, "-1" on the opponent's, and any other result
     * leaves all bonus views hidden.
     */
    public void setBonus(final String bonus_pic, final String bonus_text, final String result) {
        if (onActivityCreated) {
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(bonus_text)) {
                        if (TextUtils.isEmpty(bonus_pic)) {
                            sdv_pk_dragon.setVisibility(View.GONE);
                        } else {
                            // setOldController lets Fresco reuse the view's previous controller
                            // when the new image is swapped in.
                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(OtherUtils.getFileUrl(bonus_pic)).setAutoPlayAnimations(true).setOldController(sdv_pk_dragon.getController()).build();
                            sdv_pk_dragon.setController(controller);
                            sdv_pk_dragon.setVisibility(View.VISIBLE);
                        }
                        sdv_my_dragon.setVisibility(View.GONE);
                        tv_my_bonus.setVisibility(View.GONE);
                        sdv_other_dragon.setVisibility(View.GONE);
                        tv_other_bonus.setVisibility(View.GONE);
                    } else {
                        sdv_pk_dragon.setVisibility(View.GONE);
                        sdv_my_dragon.setVisibility(View.GONE);
                        tv_my_bonus.setVisibility(View.GONE);
                        sdv_other_dragon.setVisibility(View.GONE);
                        tv_other_bonus.setVisibility(View.GONE);
                        switch (result) {
                            case "1":
                                sdv_my_dragon.setVisibility(View.VISIBLE);
                                AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder().setUri(OtherUtils.getFileUrl(bonus_pic)).setAutoPlayAnimations(true).setOldController(sdv_my_dragon.getController()).build();
                                sdv_my_dragon.setController(controller1);
                                tv_my_bonus.setVisibility(View.VISIBLE);
                                tv_my_bonus.setText(bonus_text);
                                break;
                            case "-1":
                                sdv_other_dragon.setVisibility(View.VISIBLE);
                                AbstractDraweeController controller2 = Fresco.newDraweeControllerBuilder().setUri(OtherUtils.getFileUrl(bonus_pic)).setAutoPlayAnimations(true).setOldController(sdv_other_dragon.getController()).build();
                                sdv_other_dragon.setController(controller2);
                                tv_other_bonus.setVisibility(View.VISIBLE);
                                tv_other_bonus.setText(bonus_text);
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Adds one assist bubble to the flower or egg column according to the message type; other
     * types are dropped. It builds views directly, so it must run on the main thread.
     */
    public void setPKAssistMessage(PKAssistData pkAssistData) {
        if (isDestroyed || !onActivityCreated) {
            return;
        }

        String type = pkAssistData.getType();
        if (TextUtils.equals(type, "flower")) {
            PKAssistView pkAssistView = new PKAssistView(requireContext());
            pkAssistView.setPKAssistData(pkAssistData);
            flowerPKAssistLayout.addPKAssistView(pkAssistView);
        } else if (TextUtils.equals(type, "egg")) {
            PKAssistView pkAssistView = new PKAssistView(requireContext());
            pkAssistView.setPKAssistData(pkAssistData);
            eggPKAssistLayout.addPKAssistView(pkAssistView);
        }
    }


    private SimpleDraweeView otherLiveLoadingCover;
    private ImageView otherLiveMaskCover;
    private ImageView otherLiveRunAwayCover;

    /**
     * If the cover is showing it fades out over 500 ms and is then hidden; if not, the video
     * arrived first, so loadedPkVideo tells the next match start to skip the cover.
     */
    public void hideOtherLiveLoadingCover() {
        if (otherLiveLoadingCover != null) {
            if (otherLiveLoadingCover.getVisibility() != View.VISIBLE) {
                loadedPkVideo = true;
            } else {
                LiveRoomStatusLogHelper.INSTANCE.writerLog("隐藏pk封面", 1);
                // withEndAction hides the cover only after the fade has finished.
                otherLiveLoadingCover.animate().setDuration(500).alpha(0.0f).withEndAction(() -> otherLiveLoadingCover.setVisibility(View.GONE)).start();
            }
        }
    }

    /**
     * Shows or hides the cover over the opponent window; does nothing before initView has bound
     * it.
     */
    public void showRunAwayCover(boolean isShow) {
        if (otherLiveRunAwayCover == null) {
            return;
        }
        otherLiveRunAwayCover.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    RecyclerView mvpListView;
    RecyclerView otherMVPListView;

    /**
     * true collapses both spacer views to 0 height; false sets them to 10000 dp.
     */
    public void setMarginShow(boolean isShow) {
        if (spaceMyWindow != null && spaceOtherWindow != null) {
            if (isShow) {
                spaceMyWindow.getLayoutParams().height = 0;
                spaceOtherWindow.getLayoutParams().height = 0;
            } else {
                spaceMyWindow.getLayoutParams().height = OtherUtils.dpToPx(10000);
                spaceOtherWindow.getLayoutParams().height = OtherUtils.dpToPx(10000);
            }
        }
    }

    // 我方MVP列表的adapter
    private class MVPListAdapter extends RecyclerView.Adapter<MVPListViewHolder> {
        private LayoutInflater inflater;

        private MVPListAdapter() {
            // The inflater is taken once from the fragment's context; the adapters are built in
            // initView, after the fragment is attached.
            inflater = LayoutInflater.from(getContext());
        }

        @NonNull
        @Override
        public MVPListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MVPListViewHolder(inflater.inflate(R.layout.pk_ing_mvp_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MVPListViewHolder holder, int position) {
            if (getItemCount() > position) {
                MVPUser mvpUser = mvpListDatas.get(position);
                if (position == 0) {
                    holder.mIvRank.setImageResource(R.drawable.zhibojian_fans_first_pk);
                } else if (position == 1) {
                    holder.mIvRank.setImageResource(R.drawable.zhibojian_fans_second_pk);
                } else if (position == 2) {
                    holder.mIvRank.setImageResource(R.drawable.zhibojian_fans_third_pk);
                } else {
                    holder.mIvRank.setImageDrawable(null);
                }
                // Placeholder rows from setMvpListDatas have an empty avatar, so only their rank
                // badge shows.
                if (TextUtils.isEmpty(mvpUser.avatar)) {
                    holder.avatarView.setImageDrawable(null);
                    holder.avatarView.setVisibility(View.GONE);
                } else {
                    holder.avatarView.setImageURI(OtherUtils.getFileUrl(mvpUser.avatar));
                    holder.avatarView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mvpListDatas.size();
        }
    }

    /**
     * Same binding as MVPListAdapter, reading otherMVPListDatas.
     */
    private class OtherMVPListAdapter extends RecyclerView.Adapter<MVPListViewHolder> {
        private LayoutInflater inflater;

        private OtherMVPListAdapter() {
            inflater = LayoutInflater.from(getContext());
        }

        @NonNull
        @Override
        public MVPListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MVPListViewHolder(inflater.inflate(R.layout.pk_ing_mvp_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MVPListViewHolder holder, int position) {
            if (getItemCount() > position) {
                MVPUser mvpUser = otherMVPListDatas.get(position);
                if (position == 0) {
                    holder.mIvRank.setImageResource(R.drawable.zhibojian_fans_first_pk);
                } else if (position == 1) {
                    holder.mIvRank.setImageResource(R.drawable.zhibojian_fans_second_pk);
                } else if (position == 2) {
                    holder.mIvRank.setImageResource(R.drawable.zhibojian_fans_third_pk);
                } else {
                    holder.mIvRank.setImageDrawable(null);
                }
                if (TextUtils.isEmpty(mvpUser.avatar)) {
                    holder.avatarView.setImageDrawable(null);
                    holder.avatarView.setVisibility(View.GONE);
                } else {
                    holder.avatarView.setImageURI(OtherUtils.getFileUrl(mvpUser.avatar));
                    holder.avatarView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return otherMVPListDatas.size();
        }
    }

    /**
     * An avatar tap on either strip opens the shared MVP list dialog.
     */
    private class MVPListViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatarView;
        private ImageView mIvRank;

        private MVPListViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            mIvRank = itemView.findViewById(R.id.iv_rank);
            avatarView.setOnClickListener(v -> showMVPListDialog());
        }
    }
}
