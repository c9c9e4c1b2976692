/*
 * Shows a full-screen-width popup card for one user in an audio/video chat room, loads that user's
 * profile from the server, fills the card and routes button taps to homepage, report, fan-group,
 * gift and favourite actions. show() inflates and binds the layout on its first call, resets the
 * loading state, shows the window and then calls initData(), whose Volley request hands a
 * Room_User_Info to setData(). setData() keeps the response in user_info, which voice-sign
 * playback and the remarks dialog read later, so those paths rely on a fetch having succeeded. The
 * ids passed to show() live in fields read by the one click listener built in the constructor, and
 * dismissing the window stops and releases any voice-sign playback.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.BorderGradientView;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.http.FastJsonRequest;
import com.pelvonor.chat.http.HttpListenerWithHeaders;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.FansClubPick;
import com.pelvonor.chat.model.Room_User_Info;
import com.pelvonor.chat.model.VoiceSign;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.homepage.widget.SetRemarksDialog;
import com.pelvonor.chat.modules.report.ReportActivity;
import com.pelvonor.chat.modules.room.widgets.FansGroupDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * One PopupWindow is built lazily and reused across show() calls, so the view fields below stay
 * null until the first show().
 */
public class AVChatUserInfoPopwindow {
    /**
     * Used to inflate the layout, read strings and assets, start activities, and check
     * isFinishing() before showing or dismissing.
     */
    private Activity activity;
    /**
     * Default anchor for showAtLocation when show() gets no abovePopwindowView; with
     * Gravity.CENTER and zero offsets the anchor only supplies the window token.
     */
    private View view;
    /**
     * Null until the first show(); being non-null means every view field has been bound.
     */
    private PopupWindow popupWindow;
    private ImageView iv_head_bg;

    private SimpleDraweeView civ_avatar;
    private ImageView iv_level, iv_wealth_level;
    private View fans_club_layout;
    private ImageView fans_club_level;
    private TextView fans_club_name;
    private ImageView iv_vip_level;
    private TextView tv_nickname, tv_nickname2, tv_remarks, tv_location, tv_sign, tv_uid;
    private BorderGradientView mBorderGradientView;
    private GenderAgeView genderAgeView;

    private View operatePkHostLayout;
    private View relative_bottom;
    private TextView tv_go2_room;
    private View linear_bottom;
    private View btn_fav;
    private View btn_join_fans_group;
    private TextView btn_gag;
    private TextView btn_kick;
    private TextView btn_faction;
    private TextView btn_admin;
    private TextView btn_invite_mic;
    private View line_after_fav;
    private View line_after_fans_group;
    private View line_before_gag;
    private View line_before_faction;
    //语音签名
    private MediaPlayer mediaPlayer;
    private View voiceSignLayout;
    private SimpleDraweeView voiceSignPlayAnimationView;
    private TextView voiceSignDurationView;
    /**
     * True from the tap that starts loading until stopMediaPlayer runs, so the next tap on the
     * voice-sign layout stops playback instead of starting it again.
     */
    private boolean playing;
    /**
     * A res-scheme URI built from a drawable resource id, so Fresco can play the drawable as an
     * animation while the clip is preparing.
     */
    private Uri loadingAnimationUri = new Uri.Builder()
            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
            .path(String.valueOf(R.drawable.loading_white_8s)).build();
    /**
     * Swapped in once the player reports it is prepared and audio starts.
     */
    private Uri playAnimationUri = new Uri.Builder()
            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
            .path(String.valueOf(R.drawable.playing_voice_sign_anim)).build();
    //粉丝团
    private View fansGroupLayout;
    private TextView fansGroupNameView;

    //加载动画
    private View loading_layout;
    private ImageView loading_img;
    /**
     * Its tag keeps the layout's original loading text, so show() can restore it after a failed
     * fetch replaced it with the failure message.
     */
    private TextView loading_text;
    private TextView tv_shield_video;
    private TextView tv_shield_audio;
    private TextView tv_shield_video_and_audio;

    /**
     * Only the shared click listener is built here; no views exist until show() inflates them.
     */
    public AVChatUserInfoPopwindow(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        initListener();
    }

    /**
     * Callbacks for the actions the host handles itself: favouriting the user and opening a gift
     * panel.
     */
    public interface OnMenuClickListener {
        void onClickFav();

        void onShowGiftView(String user_id, String user_nickname, String avatar);
    }

    /**
     * When null, the favourite and gift taps still close the card but trigger nothing else.
     */
    private OnMenuClickListener onMenuClickListener;

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    /**
     * Stores the target user and room first, so the click listener and initData() see the new
     * user, then prepares and shows the card and starts a fresh profile request on every call.
     */
    @SuppressLint("ResourceType")
    @SuppressWarnings("deprecation")
    public void show(String user_id, String user_nickname, String avatar, String room_id, View abovePopwindowView) {
        this.user_id = user_id;
        this.user_nickname = user_nickname;
        this.avatar = avatar;
        this.room_id = room_id;
        // Inflation and view binding happen once; later calls reuse the same views, so anything
        // that varies per user must be reset below or in setData().
        if (popupWindow == null) {
            View popView = LayoutInflater.from(activity).inflate(R.layout.avchat_room_user_info_popwindow_layout, null);
            loading_layout = popView.findViewById(R.id.room_user_loading_layout);
            loading_img = popView.findViewById(R.id.room_user_loading_img);
            loading_text = popView.findViewById(R.id.room_user_loading_text);
            // Saves the initial loading text before any failure overwrites it.
            loading_text.setTag(loading_text.getText());

            iv_head_bg = popView.findViewById(R.id.iv_head_bg);

            civ_avatar = popView.findViewById(R.id.civ_avatar);
            iv_level = popView.findViewById(R.id.iv_level);
            iv_wealth_level = popView.findViewById(R.id.iv_wealth_level);
            fans_club_layout = popView.findViewById(R.id.fans_club_layout);
            fans_club_level = popView.findViewById(R.id.fans_club_level);
            fans_club_name = popView.findViewById(R.id.fans_club_name);
            tv_nickname = popView.findViewById(R.id.tv_nickname);
            tv_nickname2 = popView.findViewById(R.id.tv_nickname2);
            iv_vip_level = popView.findViewById(R.id.iv_vip_level);
            genderAgeView = popView.findViewById(R.id.genderAgeView);
            tv_remarks =popView.findViewById(R.id.tv_remarks);
            tv_location = popView.findViewById(R.id.tv_location);
            tv_sign = popView.findViewById(R.id.tv_sign);
            tv_sign.setMovementMethod(ScrollingMovementMethod.getInstance());
            tv_uid = popView.findViewById(R.id.tv_uid);
            tv_uid.setTypeface(Typeface.createFromAsset(activity.getAssets(), "DINCondensedBold.woff.ttf"));

            btn_fav = popView.findViewById(R.id.btn_fav);
            btn_join_fans_group = popView.findViewById(R.id.btn_join_fans_group);

            TextView btn_at = popView.findViewById(R.id.btn_at);
            TextView btn_gifts = popView.findViewById(R.id.btn_gifts);
            btn_kick = popView.findViewById(R.id.btn_kick);
            btn_gag = popView.findViewById(R.id.btn_gag);
            btn_faction = popView.findViewById(R.id.btn_faction);
            btn_admin = popView.findViewById(R.id.btn_admin);
            btn_invite_mic = popView.findViewById(R.id.btn_invite_mic);

            line_after_fav = popView.findViewById(R.id.line_after_fav);
            line_after_fans_group = popView.findViewById(R.id.line_after_fans_group);
            line_before_gag = popView.findViewById(R.id.line_before_gag);
            line_before_faction = popView.findViewById(R.id.line_before_faction);

            relative_bottom = popView.findViewById(R.id.relative_bottom);
            operatePkHostLayout = popView.findViewById(R.id.operatePkHostLayout);
            linear_bottom = popView.findViewById(R.id.linear_bottom);
            tv_go2_room = popView.findViewById(R.id.tv_go2_room);

            mBorderGradientView = popView.findViewById(R.id.borderGradientView);

            // Width is the screen width and height wraps the content; a non-null background
            // drawable together with focusable lets back presses and outside touches dismiss the
            // window.
            popupWindow = new PopupWindow(popView, OtherUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.beautyDialogAnim);

            civ_avatar.setOnClickListener(noDoubleClickListener);
            popView.findViewById(R.id.btn_homepage).setOnClickListener(noDoubleClickListener);
            btn_fav.setOnClickListener(noDoubleClickListener);
            btn_join_fans_group.setOnClickListener(noDoubleClickListener);
            btn_at.setOnClickListener(noDoubleClickListener);
            btn_gifts.setOnClickListener(noDoubleClickListener);
            btn_kick.setOnClickListener(noDoubleClickListener);
            btn_gag.setOnClickListener(noDoubleClickListener);
            btn_faction.setOnClickListener(noDoubleClickListener);
            btn_admin.setOnClickListener(noDoubleClickListener);
            btn_invite_mic.setOnClickListener(noDoubleClickListener);
            tv_go2_room.setOnClickListener(noDoubleClickListener);
            popView.findViewById(R.id.btn_report).setOnClickListener(noDoubleClickListener);

            voiceSignLayout = popView.findViewById(R.id.voiceSignLayout);
            voiceSignLayout.setOnClickListener(noDoubleClickListener);
            voiceSignPlayAnimationView = popView.findViewById(R.id.voiceSignPlayAnimation);
            voiceSignDurationView = popView.findViewById(R.id.voiceSignDuration);
            voiceSignDurationView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "DINCondensedBold.woff.ttf"));

            fansGroupNameView = popView.findViewById(R.id.fansGroupName);
            fansGroupLayout = popView.findViewById(R.id.fansGroupLayout);
            fansGroupLayout.setOnClickListener(noDoubleClickListener);

            tv_shield_video = popView.findViewById(R.id.tv_shield_video);
            tv_shield_video.setOnClickListener(noDoubleClickListener);

            tv_shield_audio = popView.findViewById(R.id.tv_shield_audio);
            tv_shield_audio.setOnClickListener(noDoubleClickListener);

            tv_shield_video_and_audio = popView.findViewById(R.id.tv_shield_video_and_audio);
            tv_shield_video_and_audio.setOnClickListener(noDoubleClickListener);
        }
        // Clears the previous user's head background and wealth border before the new data
        // arrives.
        iv_head_bg.setImageResource(R.color.transparent);
        mBorderGradientView.setVisibility(View.GONE);
        loading_layout.setVisibility(View.VISIBLE);
        loading_text.setText((CharSequence) loading_text.getTag());
        // The drawable is set again because a failed load stops its animation; start() then runs
        // the new one.
        loading_img.setImageResource(R.drawable.loading_img_anim);
        ((AnimationDrawable) loading_img.getDrawable()).start();
        // The report entry is hidden on the viewer's own card; the stored user id is turned into a
        // string to compare with user_id.
        popupWindow.getContentView().findViewById(R.id.btn_report).setVisibility(TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId())) ? View.GONE : View.VISIBLE);
        // Skips attaching a window to an activity that is already finishing.
        if (!activity.isFinishing()) {
            popupWindow.showAtLocation(abovePopwindowView == null ? view : abovePopwindowView, Gravity.CENTER, 0, 0);
        }
        tv_go2_room.setVisibility(View.GONE);
        // Set on every show so that closing the card in any way stops voice-sign playback.
        popupWindow.setOnDismissListener(() -> stopMediaPlayer());
        // Runs after the window is shown, so the loading layout is visible while the request is in
        // flight.
        initData();
    }

    /**
     * Does nothing before the first show(), when the card is already hidden, or once the activity
     * is finishing.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing() && !activity.isFinishing())
            popupWindow.dismiss();
    }

    /**
     * One instance serves every clickable view in the card and dispatches on the view id.
     */
    private NoDoubleClickListener noDoubleClickListener = null;

    private void initListener() {
        noDoubleClickListener = new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_fav:
                        // Favouriting yourself only shows a toast; the return skips dismiss(), so
                        // the card stays open.
                        if (TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.do_fav_tips));
                            return;
                        }
                        if (onMenuClickListener != null) {
                            onMenuClickListener.onClickFav();
                        }
                        dismiss();
                        break;
                    case R.id.btn_close:
                    case R.id.root:
                        dismiss();
                        break;
                    case R.id.civ_avatar:
                    case R.id.btn_homepage:
                        // The card is closed first, then the homepage opens with the user id and a
                        // "dating" source tag.
                        dismiss();
                        Intent intent = new Intent(activity, HomepageActivity.class);
                        intent.putExtra("uid", user_id);
                        intent.putExtra("created_in", "dating");
                        activity.startActivity(intent);
                        break;
                    case R.id.btn_join_fans_group:
                    case R.id.fansGroupLayout:
                        // Opens the fan-group dialog for this user with the DATING source value,
                        // then closes the card.
                        new FansGroupDialog(activity).show(user_id, activity, CreateInType.DATING.getValue());
                        dismiss();
                        break;
                    case R.id.btn_report:
                        // user_id is passed twice, as both ids the report screen takes.
                        ReportActivity.startActivity(activity, "user", user_id, user_id);
                        dismiss();
                        break;
                    case R.id.btn_gifts:
                        // Sending a gift to yourself is refused with a toast and the card stays
                        // open.
                        if (TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.send_gift_to_own_tips));
                            return;
                        }
                        // user_nickname and avatar may already hold the server's values, since
                        // setData() overwrites the ones passed to show().
                        showGiftView(user_id, user_nickname, avatar);
                        dismiss();
                        break;
                    case R.id.voiceSignLayout:
                        // Toggles playback without closing the card.
                        playOrStopVoiceSign();
                        break;
                }
            }
        };
    }

    /**
     * Depends on user_info from a finished fetch; the voice-sign layout is only made visible when
     * that data has a voice sign with status 2. Starts a loading animation, creates a player, sets
     * its source, registers listeners and prepares asynchronously; the prepared, completion and
     * error listeners then move the UI on or reset it through stopMediaPlayer().
     */
    private void playOrStopVoiceSign() {
        if (playing) {
            stopMediaPlayer();
        } else {
            // Set before preparing, so a second tap during loading stops this player instead of
            // creating a second one.
            playing = true;
            // Passing the old controller lets Fresco reuse it rather than build the view's
            // controller from scratch.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(loadingAnimationUri)
                    .setAutoPlayAnimations(true)
                    .setOldController(voiceSignPlayAnimationView.getController())
                    .build();
            voiceSignPlayAnimationView.setController(controller);
            boolean error = false;
            VoiceSign voiceSign = user_info.getVoice_sign();
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(this.activity,
                        Uri.parse(voiceSign.path.startsWith("file://") ? voiceSign.path : (ApiUtils.getFileDomain() + voiceSign.path)), null);
            } catch (Exception e) {
                e.printStackTrace();
                error = true;
            }
            // On a bad source the player is released and the play icon restored before the toast,
            // and the method returns before any listener is registered.
            if (error) {
                stopMediaPlayer();
                ToastUtils.getInstance().showToast(voiceSignDurationView.getContext(), "网络错误，播放失败");
                return;
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener for it.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                stopMediaPlayer();
                ToastUtils.getInstance().showToast(voiceSignPlayAnimationView.getContext(), "网络错误，播放失败");
                return true;
            });
            // The playing animation replaces the loading one only when audio is ready, and start()
            // is legal only after preparation.
            mediaPlayer.setOnPreparedListener(mp -> {
                AbstractDraweeController c = Fresco.newDraweeControllerBuilder()
                        .setUri(playAnimationUri)
                        .setAutoPlayAnimations(true)
                        .setOldController(voiceSignPlayAnimationView.getController())
                        .build();
                voiceSignPlayAnimationView.setController(c);
                mediaPlayer.start();
            });
            // Natural end of the clip resets everything to the idle play icon.
            mediaPlayer.setOnCompletionListener(mp -> {
                stopMediaPlayer();
            });
            try {
                // prepareAsync returns at once; playback continues in the prepared listener, and a
                // synchronous failure here is reported like a network error.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                stopMediaPlayer();
                ToastUtils.getInstance().showToast(voiceSignPlayAnimationView.getContext(), "网络错误，播放失败");
            }
        }
    }

    /**
     * Works when no player exists: it still clears the flag and restores the static play icon,
     * which is why it doubles as the dismiss handler.
     */
    private void stopMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                // stop() throws IllegalStateException when the player never reached a prepared or
                // started state, for example while still preparing; catching it lets release()
                // still run.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            // Nulled so the next tap creates a fresh player rather than touching a released one.
            mediaPlayer = null;
        }
        playing = false;
        // Clearing the controller drops the running animation before the static icon is set.
        voiceSignPlayAnimationView.setController(null);
        voiceSignPlayAnimationView.setImageResource(R.drawable.icon_yyqm_play);
    }

    /**
     * Resets host-only areas, applies own-card visibility, then requests the profile; also called
     * again after a remark is saved to refresh the card.
     */
    private void initData() {
        operatePkHostLayout.setVisibility(View.GONE);
        relative_bottom.setVisibility(View.GONE);
        // On the viewer's own card the bottom action bar is removed and the remarks entry is made
        // INVISIBLE, which keeps its space in the layout, instead of GONE.
        linear_bottom.setVisibility(TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId())) ? View.GONE : View.VISIBLE);
        tv_remarks.setVisibility(TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId())) ?  View.INVISIBLE : View.VISIBLE);

        // The pipe-separated list names the profile fields to return, and user_id fills uid,
        // to_uid and created_in_id alike.
        String uri = ApiUtils.getApiUserInfo("in_room|avatar|state|vip_data|nickname|remark_name|gender|age|wealth_level|live_level|province|city|distance_text|sign|can_kick|is_admin|room_in_talk|is_fav|can_shut_up|shut_up_state|voice_sign|has_club|club_name|club_pick|club_is_join" +
                "&uid=" + user_id +
                "&to_uid=" + user_id +
                "&created_in=" + CreateInType.DATING.getValue() +
                "&created_in_id=" + user_id);
        FastJsonRequest<Room_User_Info> jsonRequest = new FastJsonRequest<>(uri, Room_User_Info.class, new HttpListenerWithHeaders<Room_User_Info>() {
            @Override
            public void onResponse(Room_User_Info response, Map<String, String> headers) {
                setData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stops the loading animation and shows the failure text while leaving the loading
                // layout visible; show() restores the original text next time.
                MySingleton.showVolleyError(activity, error);
                ((AnimationDrawable) loading_img.getDrawable()).stop();
                loading_text.setText(activity.getResources().getString(R.string.text_loading_fail));
            }
        });
        // Starts with a 5000 ms timeout and allows 3 retries; with a backoff multiplier of 1.0
        // Volley doubles the timeout on each retry, giving 5, 10, 20 and 40 seconds.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Null until the first successful response and replaced by each later one; show() does not
     * reset it, so until the new response arrives it still holds the previously shown user's data.
     */
    private Room_User_Info user_info;
    /**
     * user_id and room_id come only from show(); user_nickname and avatar start from show() and
     * may be replaced by setData().
     */
    private String user_id;
    private String user_nickname;
    private String avatar;
    private String room_id;

    /**
     * Fills every widget from the response inside one try block; if any step throws, the exception
     * is logged and the widgets after it keep whatever they showed before.
     */
    private void setData(Room_User_Info user_info) {
        try {
            ((AnimationDrawable) loading_img.getDrawable()).stop();
            loading_layout.setVisibility(View.GONE);
            this.user_info = user_info;

            // A state of -1 shows a fixed image from the asset host instead of the user's avatar.
            if (user_info.getState() == -1) {
                civ_avatar.setImageURI(ApiUtils.getAssetHost() + "/img/title_mark.png");
            } else {
                civ_avatar.setImageURI(OtherUtils.getFileUrl(this.user_info.getAvatar()));
            }

            // Taken from the response even when state is -1, so the gift callback receives the
            // server's avatar.
            avatar = this.user_info.getAvatar();

            int liveLevel = this.user_info.getLive_level();
            int wealthLevel = this.user_info.getWealth_level();
            iv_head_bg.setImageResource(ImageRes.getUserCardHeadBg(wealthLevel));

            // Keeps a 560:320 aspect ratio from the current width, e.g. a width of 1080 gives 1080
            // × 320 / 560 = 617 after truncation.
            int H = (int) (iv_head_bg.getWidth() * (320f / 560));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_head_bg.getLayoutParams();
            layoutParams.height = H;
            iv_head_bg.setLayoutParams(layoutParams);

            mBorderGradientView.setColorList(ImageRes.getUserCardBorderGradientViewColorList(wealthLevel));
            // The gradient border appears only from wealth level 60 upward.
            mBorderGradientView.setVisibility(wealthLevel >= 60 ? View.VISIBLE : View.GONE);
            // Levels beyond the image table reuse its last entry, e.g. with 50 images a level of
            // 75 maps to index 49.
            iv_level.setImageResource(ImageRes.imageLiveLevelRes[Math.min(liveLevel, ImageRes.imageLiveLevelRes.length - 1)]);
            iv_wealth_level.setImageResource(ImageRes.imageWealthRes[Math.min(wealthLevel, ImageRes.imageWealthRes.length - 1)]);

            // club_pick is a JSON string; empty hides the badge, a pick of "0" hides it, and
            // otherwise club_level is parsed with Integer.valueOf, where a non-numeric value
            // throws into the outer catch.
            String clubPick = this.user_info.getClub_pick();
            if (TextUtils.isEmpty(clubPick)) {
                fans_club_level.setVisibility(View.GONE);
                fans_club_name.setVisibility(View.GONE);
            } else {
                FansClubPick fansClubPick = JSON.parseObject(clubPick, FansClubPick.class);
                if (TextUtils.equals("0", fansClubPick.getPick())) {
                    fans_club_level.setVisibility(View.GONE);
                    fans_club_name.setVisibility(View.GONE);
                } else {
                    fans_club_level.setVisibility(View.VISIBLE);
                    fans_club_name.setVisibility(View.VISIBLE);
                    fans_club_level.setImageResource(ImageRes.getFransGroupLevel(Integer.valueOf(fansClubPick.getClub_level())));
                    fans_club_name.setText(fansClubPick.getClub_name());
                }
            }

            // A non-blank remark becomes the main name and the real nickname moves to the second
            // line; both branches attach a new remarks listener.
            if (this.user_info.getRemark_name() == null || this.user_info.getRemark_name().trim().isEmpty()) {
                tv_nickname.setText(this.user_info.getNickname());
                tv_nickname2.setVisibility(View.GONE);
                tv_nickname2.setText("");
                tv_remarks.setOnClickListener(onRemarksClicked());
            } else {
                tv_nickname.setText(this.user_info.getRemark_name());
                tv_nickname2.setVisibility(View.VISIBLE);
                tv_nickname2.setText("昵称：" + this.user_info.getNickname());
                tv_remarks.setOnClickListener(onRemarksClicked());
            }

            // The nickname field is only replaced when the server returns one.
            if (this.user_info.getNickname() != null)
                user_nickname = this.user_info.getNickname();
            // When vip_data or its level is missing the icon is left as it was, which on a reused
            // card may be the previous user's state; a level of "0" hides it.
            if (this.user_info.getVip_data() != null && this.user_info.getVip_data().getLevel() != null) {
                if (!"0".equalsIgnoreCase(this.user_info.getVip_data().getLevel())) {
                    iv_vip_level.setImageResource(ImageRes.getVipLevel(this.user_info.getVip_data().getLevel()));
                    iv_vip_level.setVisibility(View.VISIBLE);
                } else {
                    iv_vip_level.setVisibility(View.GONE);
                }
            }

            // A negative age hides the gender/age view entirely.
            if (this.user_info.getAge() < 0) {
                genderAgeView.setVisibility(View.GONE);
            } else {
                genderAgeView.setVisibility(View.VISIBLE);
                genderAgeView.setGenderAge(String.valueOf(this.user_info.getGender()), String.valueOf(this.user_info.getAge()), 1);
            }
            // Builds province + city, then appends the distance, e.g. province "A", city "B" and
            // distance "3km" give "AB  •  离我3km"; with only a distance the result is "离我3km".
            if (TextUtils.isEmpty(this.user_info.getProvince())
                    && TextUtils.isEmpty(this.user_info.getCity())
                    && TextUtils.isEmpty(this.user_info.getDistance_text())) {
                tv_location.setVisibility(View.GONE);
            } else {
                tv_location.setVisibility(View.VISIBLE);
                String location = "";
                if (!TextUtils.isEmpty(this.user_info.getProvince())) {
                    location += this.user_info.getProvince();
                }
                if (!TextUtils.isEmpty(this.user_info.getCity())) {
                    location += this.user_info.getCity();
                }
                if (TextUtils.isEmpty(location)) {
                    if (!TextUtils.isEmpty(this.user_info.getDistance_text())) {
                        location += "离我" + this.user_info.getDistance_text();
                    }
                } else {
                    if (!TextUtils.isEmpty(this.user_info.getDistance_text())) {
                        location += "  •  " + "离我" + this.user_info.getDistance_text();
                    }
                }
                tv_location.setText(location);
            }

            // An empty signature removes the view so it takes no space.
            if (user_info.getSign().isEmpty()) {
                tv_sign.setVisibility(View.GONE);
            } else {
                tv_sign.setText(user_info.getSign());
                tv_sign.setVisibility(View.VISIBLE);
            }

            // Not favourited shows only the favourite button; favourited hides it and shows the
            // join button unless club_is_join is "1", and the divider after the fan-group button
            // is visible in both favourited cases.
            if (user_info.isIs_fav()) {
                btn_fav.setVisibility(View.GONE);
                line_after_fav.setVisibility(View.GONE);
                if (TextUtils.equals("1", this.user_info.getClub_is_join())) {
                    btn_join_fans_group.setVisibility(View.GONE);
                    line_after_fans_group.setVisibility(View.VISIBLE);
                } else {
                    btn_join_fans_group.setVisibility(View.VISIBLE);
                    line_after_fans_group.setVisibility(View.VISIBLE);
                }
            } else {
                btn_fav.setVisibility(View.VISIBLE);
                line_after_fav.setVisibility(View.VISIBLE);
                btn_join_fans_group.setVisibility(View.GONE);
                line_after_fans_group.setVisibility(View.GONE);
            }

            if (user_info.isCan_kick()) {
                btn_kick.setVisibility(View.VISIBLE);
            } else {
                btn_kick.setVisibility(View.GONE);
            }

            // Shows the id passed to show(), not one from the response.
            tv_uid.setText("ID:" + user_id);

            // Invite-to-mic appears only when room_id equals the current user's id; its label
            // depends on whether room_in_talk is 1.
            btn_invite_mic.setVisibility(TextUtils.equals(room_id, String.valueOf(PreferenceManager.getInstance().getUserId())) ? View.VISIBLE : View.GONE);
            if (this.user_info.getRoom_in_talk() == 1) {
                btn_invite_mic.setText(activity.getString(R.string.room_mic_down));
            } else {
                btn_invite_mic.setText(activity.getString(R.string.room_mic_invite_mic));
            }
            // The gag button's label reflects the current mute state and is only shown when the
            // server allows muting.
            if (user_info.isCan_shut_up()) {
                btn_gag.setVisibility(View.VISIBLE);
                line_before_gag.setVisibility(View.VISIBLE);
                setGagOperaInfo(isMuted());
            } else {
                btn_gag.setVisibility(View.GONE);
                line_before_gag.setVisibility(View.GONE);
            }

            setSendFactionInviteOperaInfo();
            //语音签名
            if (this.user_info.getVoice_sign() != null && this.user_info.getVoice_sign().status == 2) {
                // Duration is in milliseconds and is shown as whole seconds, e.g. 15800 gives
                // "15s"; the controller is cleared so a stale animation from an earlier playback
                // does not remain.
                voiceSignDurationView.setText(String.format("%1$ss", String.valueOf(this.user_info.getVoice_sign().duration / 1000)));
                voiceSignPlayAnimationView.setController(null);
                voiceSignPlayAnimationView.setImageResource(R.drawable.icon_yyqm_play);
                voiceSignLayout.setVisibility(View.VISIBLE);
            } else {
                voiceSignLayout.setVisibility(View.GONE);
            }
            // has_club must be exactly 1 for the club name row to appear.
            if (this.user_info.getHas_club() == 1) {
                fansGroupNameView.setText(this.user_info.getClub_name());
                fansGroupLayout.setVisibility(View.VISIBLE);
            } else {
                fansGroupLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the faction button to GONE; also called after a faction invite succeeds.
     */
    private void setSendFactionInviteOperaInfo() {
        btn_faction.setVisibility(View.GONE);
    }

    private void setGagOperaInfo(boolean isMuted) {
        // Label offers to lift the mute when muted and to set it otherwise.
        btn_gag.setText(activity.getResources().getString(isMuted ? R.string.gag_cancel : R.string.gag_set));
    }

    /**
     * Any non-zero shut_up_state counts as muted.
     */
    private boolean isMuted() {//被禁言
        return user_info.getShut_up_state() != 0;
    }

    private void setMuted(boolean muted) {
        // Stores muted as 1 and unmuted as 0, the encoding isMuted() reads back.
        user_info.setShut_up_state(muted ? 1 : 0);
    }

    /**
     * Sends a faction invite to user_id; when MySingleton.showErrorCode returns false it shows a
     * toast, records can_send_invite as "2" and refreshes the faction button.
     */
    private void doSendFactionInvite() {
        String url = ApiUtils.getApiSquadSendInvite("&to_uid=" + user_id);

        JsonObjectRequest request = new JsonObjectRequest(
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (!MySingleton.showErrorCode(activity, response)) {
                                ToastUtils.getInstance().showToast("已发出帮派邀请");
                                user_info.setCan_send_invite("2");
                                setSendFactionInviteOperaInfo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        MySingleton.showVolleyError(activity, volleyError);
                    }
                });

        // Same timeout and retry policy as the profile request.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Returns a new listener on each call, so every setData() attaches a fresh one to the remarks
     * view.
     */
    private NoDoubleClickListener onRemarksClicked() {
        return new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                showRemarks();
            }
        };
    }

    private void showRemarks() {
        // A non-blank remark switches the dialog to modify mode, with its title changed and the
        // current remark filled in.
        boolean isModify = user_info.getRemark_name() != null && !user_info.getRemark_name().trim().isEmpty();
        SetRemarksDialog dialog = new SetRemarksDialog(activity, user_id, R.layout.dialog_live_remark_name_edit);
        dialog.setTitle(activity.getResources().getString(isModify ? R.string.remarks_modify : R.string.remarks_add));
        if (isModify) {
            dialog.setEditText(user_info.getRemark_name());
        }
        dialog.setOnRemarksSuccessListener(new SetRemarksDialog.RemarksSuccessListener() {
            @Override
            public void remarksResult(String remarks) {
                // Reloads the profile so the card shows the saved remark as the main name.
                initData();
            }
        });
        dialog.show();
    }

    /**
     * Takes a View visibility constant and requires show() to have run, since btn_fav is bound
     * there.
     */
    public void setFav(int v) {
        btn_fav.setVisibility(v);
    }

    /**
     * Same rules as setFav, for the join-fan-group button.
     */
    public void setJoinFansGroup(int v) {
        btn_join_fans_group.setVisibility(v);
    }

    /**
     * Forwards to the host; does nothing when no listener is set.
     */
    private void showGiftView(String user_id, String user_nickname, String avatar) {
        if (onMenuClickListener != null) {
            onMenuClickListener.onShowGiftView(user_id, user_nickname, avatar);
        }
    }
}
