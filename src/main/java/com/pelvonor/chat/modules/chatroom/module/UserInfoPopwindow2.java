/*
 * Shows a bottom popup profile card for a user in a live or voice room, with the moderation and
 * social actions the current viewer may take on that user. One instance is reused: show() inflates
 * the layout only on its first call, then on every call stores the target ids, hides every action
 * button and starts initData(), which asks the server for the user's profile and permission flags.
 * setData() fills the card from the response and decides each button's visibility and enabled
 * state from those flags, the viewer's role in RoomController and the optional seat data. All
 * clicks go through one NoDoubleClickListener built in the constructor; it dispatches by view id
 * to click handlers that send Volley requests or hand off to RoomController, BaseRoomHelper,
 * RoomManager or the caller's listeners. user_info stays null from each show() until the profile
 * response arrives.
 */
package com.pelvonor.chat.modules.chatroom.module;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.customview.PopLockAccountView;
import com.pelvonor.chat.customview.PopStopLiveView;
import com.pelvonor.chat.http.FastJsonRequest;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.FansClubPick;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.Room_User_Info;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.chatroom.fragment.PKRoomFragment;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.homepage.widget.SetRemarksDialog;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.widgets.FansGroupDialog;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.List;

/**
 * Holds the views of one inflated card and the state of the user currently shown; per-user fields
 * are overwritten on every show() call, while the popup and its views live as long as this object.
 */
public class UserInfoPopwindow2 {
    /**
     * Used to inflate the layout, resolve strings and colours, start activities and check
     * isFinishing() before showing or dismissing.
     */
    private final Activity activity;
    /**
     * Fallback anchor for showAtLocation when show() is given a null view.
     */
    private final View view;
    private PopupWindow popupWindow;
    /**
     * Must exist before the first show(), because show() attaches this same instance to every
     * clickable view; the constructor creates it.
     */
    private NoDoubleClickListener noDoubleClickListener;
    private String user_id;
    private String room_id;
    /**
     * Profile returned by the server for the current target; null until setData() runs, and reset
     * to null at the start of each show() so handlers never see the previous user's data.
     */
    private Room_User_Info user_info;
    private String user_nickname, avatar;
    private OnMenuClickListener onMenuClickListener;
    private OnOperateListener onOperateListener;

    private View loading_layout;
    private ImageView loading_img;
    private ImageView iv_level;
    private ImageView iv_wealth_level;
    private ImageView fans_club_level;
    private TextView fans_club_name;
    private TextView tv_nickname, tv_nickname2;
    private ImageView iv_vip_level;
    private GenderAgeView genderAgeView;
    private TextView tv_location;
    private View locationLine;
    private TextView tv_sign;
    private TextView tv_uid;
    private View btn_report;
    private TextView tv_remarks;
    private TextView goToRoom;

    private SimpleDraweeView civ_avatar;

    private View btn_ward, btn_fans, btn_jinmai, btn_fengmai, btn_xiamai, btn_mute_video, btn_mute_audio,btn_shield_audio,btn_shield_video,btn_shield_video_and_audio, btn_admin, btn_kick, btn_gag, btn_fenghao, btn_tingbo, btn_fav, btn_at, btn_private_chat, btn_gifts;

    private TextView tv_fengmai, tv_xiamai, tv_mute_video, tv_mute_audio, tv_gag, tv_admin, tv_fans, tv_fans_name, tv_jinmai, tv_shield_video,tv_shield_audio,tv_shield_video_and_audio;

    /**
     * Seat of the target on the mic list, or null when the short show() overload is used; with
     * null, the video button stays disabled and btn_jinmai and btn_fengmai send nothing.
     */
    private TalkUserList.SeatData seatData;

    /**
     * Only builds the click listener; no views exist until show() is first called.
     */
    public UserInfoPopwindow2(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        initListener();
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    /**
     * Shorter form with no seat data and no operate listener, so kicking falls back to doKickOut()
     * and the video button is never enabled.
     */
    public void show(String user_id, String user_nickname, String avatar, String room_id, View view) {
        show(user_id, user_nickname, avatar, room_id, view, null, null);
    }

    /**
     * Stores the target, builds the popup on first use, resets every action button to hidden,
     * shows the window and starts loading the profile; the final button set is only known after
     * setData() runs.
     */
    public void show(String user_id, String user_nickname, String avatar, String room_id, View view, TalkUserList.SeatData seatData, OnOperateListener listener) {
        this.user_id = user_id;
        this.user_nickname = user_nickname;
        this.avatar = avatar;
        this.room_id = room_id;
        this.seatData = seatData;
        this.onOperateListener = listener;
        // Cleared so handlers that read user_info act on no data, rather than on the previous
        // user's data, while the new request is pending.
        this.user_info = null;
        // Inflation and view lookup happen once; later calls reuse the same views and only change
        // their content and visibility.
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.room_user_info_popwindow_layout, null);

            // A tap on the root layout dismisses the card, through the same double-click guard as
            // the buttons.
            contentView.findViewById(R.id.root).setOnClickListener(noDoubleClickListener);

            loading_layout = contentView.findViewById(R.id.room_user_loading_layout);
            loading_img = (ImageView) contentView.findViewById(R.id.room_user_loading_img);

            iv_level = (ImageView) contentView.findViewById(R.id.iv_level);
            iv_wealth_level = (ImageView) contentView.findViewById(R.id.iv_wealth_level);
            fans_club_level = contentView.findViewById(R.id.fans_club_level);
            fans_club_name = contentView.findViewById(R.id.fans_club_name);

            tv_nickname = (TextView) contentView.findViewById(R.id.tv_nickname);
            tv_nickname2 = (TextView) contentView.findViewById(R.id.tv_nickname2);
            goToRoom = contentView.findViewById(R.id.goToRoom);
            iv_vip_level = (ImageView) contentView.findViewById(R.id.iv_vip_level);

            genderAgeView = (GenderAgeView) contentView.findViewById(R.id.genderAgeView);
            tv_location = contentView.findViewById(R.id.tv_location);
            locationLine = contentView.findViewById(R.id.locationLine);

            tv_sign = (TextView) contentView.findViewById(R.id.tv_sign);
            // Lets a long signature scroll inside the text view instead of growing the card.
            tv_sign.setMovementMethod(ScrollingMovementMethod.getInstance());

            tv_uid = (TextView) contentView.findViewById(R.id.tv_uid);
            tv_uid.setTypeface(FontsUtil.INSTANCE.getCenturyGothicRegular());
            tv_uid.setOnClickListener(noDoubleClickListener);

            btn_report = contentView.findViewById(R.id.btn_report);

            tv_remarks = contentView.findViewById(R.id.tv_remarks);

            civ_avatar = (SimpleDraweeView) contentView.findViewById(R.id.civ_avatar);

            btn_ward = contentView.findViewById(R.id.btn_ward);
            btn_fans = contentView.findViewById(R.id.btn_fans);
            tv_fans_name = contentView.findViewById(R.id.tv_fans_name);
            tv_fans = contentView.findViewById(R.id.tv_fans);

            btn_jinmai = contentView.findViewById(R.id.btn_jinmai);

            btn_fengmai = contentView.findViewById(R.id.btn_fengmai);
            tv_fengmai = (TextView) contentView.findViewById(R.id.tv_fengmai);

            btn_xiamai = contentView.findViewById(R.id.btn_xiamai);
            tv_xiamai = (TextView) contentView.findViewById(R.id.tv_xiamai);


            btn_mute_video = contentView.findViewById(R.id.btn_mute_video);
            btn_mute_audio = contentView.findViewById(R.id.btn_mute_audio);
            btn_shield_video = contentView.findViewById(R.id.btn_shield_video);
            btn_shield_audio = contentView.findViewById(R.id.btn_shield_audio);
            btn_shield_video_and_audio = contentView.findViewById(R.id.btn_shield_video_and_audio);

            btn_admin = contentView.findViewById(R.id.btn_admin);

            btn_kick = contentView.findViewById(R.id.btn_kick);

            btn_gag = contentView.findViewById(R.id.btn_gag);

            btn_fenghao = contentView.findViewById(R.id.btn_fenghao);

            btn_tingbo = contentView.findViewById(R.id.btn_tingbo);

            btn_fav = contentView.findViewById(R.id.btn_fav);

            btn_at = contentView.findViewById(R.id.btn_at);

            btn_private_chat = contentView.findViewById(R.id.btn_private_chat);

            btn_gifts = contentView.findViewById(R.id.btn_gifts);

            tv_jinmai = (TextView) contentView.findViewById(R.id.tv_jinmai);
            tv_mute_video = (TextView) contentView.findViewById(R.id.tv_mute_video);
            tv_mute_audio = (TextView) contentView.findViewById(R.id.tv_mute_audio);
            tv_gag = (TextView) contentView.findViewById(R.id.tv_gag);
            tv_admin = (TextView) contentView.findViewById(R.id.tv_admin);
            tv_shield_video = contentView.findViewById(R.id.tv_shield_video);
            tv_shield_audio = contentView.findViewById(R.id.tv_shield_audio);
            tv_shield_video_and_audio = contentView.findViewById(R.id.tv_shield_video_and_audio);

            btn_report.setOnClickListener(noDoubleClickListener);
            tv_remarks.setOnClickListener(noDoubleClickListener);
            goToRoom.setOnClickListener(noDoubleClickListener);
            civ_avatar.setOnClickListener(noDoubleClickListener);
            contentView.findViewById(R.id.img_copy).setOnClickListener(noDoubleClickListener);
            btn_ward.setOnClickListener(noDoubleClickListener);
            btn_fans.setOnClickListener(noDoubleClickListener);
            btn_jinmai.setOnClickListener(noDoubleClickListener);
            btn_fengmai.setOnClickListener(noDoubleClickListener);
            btn_xiamai.setOnClickListener(noDoubleClickListener);
            btn_mute_video.setOnClickListener(noDoubleClickListener);
            btn_mute_audio.setOnClickListener(noDoubleClickListener);
            btn_shield_video.setOnClickListener(noDoubleClickListener);
            btn_shield_audio.setOnClickListener(noDoubleClickListener);
            btn_shield_video_and_audio.setOnClickListener(noDoubleClickListener);
            btn_admin.setOnClickListener(noDoubleClickListener);
            btn_kick.setOnClickListener(noDoubleClickListener);
            btn_gag.setOnClickListener(noDoubleClickListener);
            btn_fenghao.setOnClickListener(noDoubleClickListener);
            btn_tingbo.setOnClickListener(noDoubleClickListener);
            btn_fav.setOnClickListener(noDoubleClickListener);
            btn_at.setOnClickListener(noDoubleClickListener);
            btn_private_chat.setOnClickListener(noDoubleClickListener);
            btn_gifts.setOnClickListener(noDoubleClickListener);


            // Full screen width and content height; a non-null background drawable lets a
            // PopupWindow be dismissed by touches outside it on older Android versions.
            popupWindow = new PopupWindow(contentView, OtherUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.UniversalDialogAnimationStyle);
        }


        // Every action button is hidden on each show so nothing from the previous user stays
        // visible; initData() and setData() turn on the ones that apply.
        btn_report.setVisibility(View.GONE);
        tv_remarks.setVisibility(View.GONE);
        // The ward and fans buttons appear only when the target owns the room (user id equals room
        // id) and is not the viewer; e.g. room "100", target "100", viewer 200 shows them, while
        // viewer 100 hides them.
        if (TextUtils.equals(this.user_id, this.room_id)&&!TextUtils.equals(this.user_id, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
            btn_ward.setVisibility(View.VISIBLE);
            btn_fans.setVisibility(View.VISIBLE);
        } else {
            btn_ward.setVisibility(View.GONE);
            btn_fans.setVisibility(View.GONE);
        }

        btn_jinmai.setVisibility(View.GONE);

        btn_fengmai.setVisibility(View.GONE);

        btn_xiamai.setVisibility(View.GONE);

        btn_mute_video.setVisibility(View.GONE);
        btn_mute_audio.setVisibility(View.GONE);
        btn_shield_video.setVisibility(View.GONE);
        btn_shield_audio.setVisibility(View.GONE);
        btn_shield_video_and_audio.setVisibility(View.GONE);
        btn_admin.setVisibility(View.GONE);

        btn_kick.setVisibility(View.GONE);

        btn_gag.setVisibility(View.GONE);

        btn_fenghao.setVisibility(View.GONE);

        btn_tingbo.setVisibility(View.GONE);

        btn_fav.setVisibility(View.GONE);

        btn_at.setVisibility(View.GONE);

        btn_private_chat.setVisibility(View.GONE);

        btn_gifts.setVisibility(View.GONE);

        // Showing a window on a finishing activity would fail, so the window is only shown while
        // the activity is alive; the per-call anchor wins over the constructor one.
        if (!activity.isFinishing())
            popupWindow.showAtLocation(view == null ? this.view : view, Gravity.BOTTOM, 0, 0);

        // Runs after the window is shown so the loading animation is visible inside the displayed
        // card.
        initData();

        // Waits 100 ms so the content view is attached before the soft keyboard is hidden from its
        // window.
        popupWindow.getContentView().postDelayed(() ->
                OtherUtils.hideSoftInputFromWindow(popupWindow.getContentView())
                , 100);
    }

    /**
     * Starts the loading animation, shows the social buttons for other users, then requests the
     * profile; success goes to setData(), failure shows the error and stops the animation. It is
     * also called again after a remark name is saved, which refetches and redraws the whole card.
     */
    private void initData() {
        // The animation drawable is set fresh each time and then started; the cast needs the
        // resource to be an animation-list.
        loading_img.setImageResource(R.drawable.loading_img_anim);
        ((AnimationDrawable) loading_img.getDrawable()).start();
        loading_layout.setVisibility(View.VISIBLE);
        // btn_fav is not turned on here for other users; setData() shows it only when the profile
        // says the user is not yet followed.
        if (TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId()))) {//自己
            btn_report.setVisibility(View.GONE);
            tv_remarks.setVisibility(View.GONE);
            btn_fav.setVisibility(View.GONE);
            btn_at.setVisibility(View.GONE);
            btn_private_chat.setVisibility(View.GONE);
            btn_gifts.setVisibility(View.GONE);
        } else {
            btn_report.setVisibility(View.VISIBLE);
            tv_remarks.setVisibility(View.VISIBLE);
            btn_at.setVisibility(View.VISIBLE);
            btn_private_chat.setVisibility(View.VISIBLE);
            btn_gifts.setVisibility(View.VISIBLE);
        }

        // The pipe-separated field list decides which fields the response carries; both uid and
        // to_uid are the target, and created_in_id comes from RoomManager's current room rather
        // than the room_id passed to show().
        String url = ApiUtils.getApiUserInfo("in_room|avatar|state|vip_data|nickname|remark_name|gender|age|wealth_level|live_level|live_grade_score|chat_grade_score|province|city|distance_text|" +
                "sign|club_is_join_history|can_kick|is_admin|room_in_talk|is_police|is_fav|can_shut_up|shut_up_state|voice_sign|has_club|club_name|club_pick|user_show_check_in|can_lock|can_stop_voice|can_mute_seat|can_close_seat|can_invite_talk&uid=" + user_id + "&to_uid=" + user_id +
                "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + getRoomId());

        FastJsonRequest<Room_User_Info> request = new FastJsonRequest<Room_User_Info>(url, Room_User_Info.class,
                (response, headers) -> setData(response),
                error -> {
                    MySingleton.showVolleyError(activity, error);
                    ((AnimationDrawable) loading_img.getDrawable()).stop();
                    loading_layout.setVisibility(View.GONE);
                });
        // Volley's DefaultRetryPolicy with 5 s, 3 retries and multiplier 1 adds the current
        // timeout on each retry, so attempts time out after 5, 10, 20 and 40 s.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * btn_mute_audio is shown only when the target is not the viewer and its uid matches a seat in
     * the current mic list; e.g. target "42" with seats of uid 7 and 42 makes it visible, and an
     * empty or missing list leaves it hidden.
     */
    private void setMuteAudioVisibility() {
        btn_mute_audio.setVisibility(View.GONE);
        if (!TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
            TalkUserList userList = RoomController.getInstance().getBaseRoomHelper().getMicList();
            if (userList != null) {
                List<TalkUserList.SeatData> data = userList.getSeat_list_data();
                if (data != null) {
                    for (TalkUserList.SeatData seat : data) {
                        if (TextUtils.equals(user_id, String.valueOf(seat.getUid()))) {
                            btn_mute_audio.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Called with the parsed profile; fills every view and sets the visibility and enabled state
     * of each action button from the profile flags, the viewer's role and seatData.
     */
    private void setData(Room_User_Info info) {
        // Any exception stops the remaining steps and is only printed, so views after the failing
        // step keep the state that show() and initData() gave them.
        try {
            ((AnimationDrawable) loading_img.getDrawable()).stop();
            loading_layout.setVisibility(View.GONE);
            Room_User_Info userInfo = info;
            this.user_info = userInfo;
            // A new circular hierarchy with a 2 dp border is built for each load; the border is
            // red for the PK host and white for anyone else.
            RoundingParams mRoundingParams = new RoundingParams();
            mRoundingParams.setRoundAsCircle(true);
            mRoundingParams.setBorderWidth(ScreenUtil.INSTANCE.dp2px(2));//描边宽度
            if (TextUtils.equals(user_id, RoomController.getInstance().getRoomManager().getPkHostUid())) {
                mRoundingParams.setBorderColor(ContextCompat.getColor(activity, R.color.red_FF4D81));//描边颜色
            } else {
                mRoundingParams.setBorderColor(ContextCompat.getColor(activity, R.color.white));//描边颜色
            }
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources()).build();
            hierarchy.setRoundingParams(mRoundingParams);
            civ_avatar.setHierarchy(hierarchy);
            // A state of -1 replaces the user's avatar with a fixed image from the asset host.
            if (this.user_info.getState() == -1) {
                civ_avatar.setImageURI(ApiUtils.getAssetHost() + "/img/title_mark.png");
            } else {
                civ_avatar.setImageURI(OtherUtils.getFileUrl(this.user_info.getAvatar()));
            }
            // Jumping to another room is offered only for the PK host.
            if (TextUtils.equals(user_id, RoomController.getInstance().getRoomManager().getPkHostUid())) {
                goToRoom.setVisibility(View.VISIBLE);
            } else {
                goToRoom.setVisibility(View.GONE);
            }
            // The server avatar replaces the one passed to show(); private chat and gifts use this
            // value.
            avatar = user_info.getAvatar();
            int live_level = user_info.getLive_level(), wealth_level = user_info.getWealth_level();
            // Levels are clamped to the last table entry so a level beyond the table still maps to
            // an icon; e.g. a 40-entry table and level 55 give index 39.
            iv_level.setImageResource(ImageRes.imageLiveLevelRes[Math.min(live_level, ImageRes.imageLiveLevelRes.length - 1)]);
            iv_wealth_level.setImageResource(ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)]);
            // club_pick is a JSON string parsed with fastjson; the badge is hidden when the string
            // is empty or its pick is "0", otherwise club_level is parsed as an int to pick the
            // icon.
            String pick = user_info.getClub_pick();
            if (TextUtils.isEmpty(pick)) {
                fans_club_level.setVisibility(View.GONE);
                fans_club_name.setVisibility(View.GONE);
            } else {
                FansClubPick fansClubPick = JSON.parseObject(pick, FansClubPick.class);
                if (TextUtils.equals("0", fansClubPick.getPick())) {
                    fans_club_level.setVisibility(View.GONE);
                    fans_club_name.setVisibility(View.GONE);
                } else {
                    fans_club_level.setVisibility(View.VISIBLE);
                    fans_club_name.setVisibility(View.VISIBLE);
                    fans_club_level.setImageResource(ImageRes.getFransGroupLevel(Integer.parseInt(fansClubPick.getClub_level())));
                    fans_club_name.setText(fansClubPick.getClub_name());
                }
            }

            // A non-blank remark name becomes the main name and the real nickname moves to the
            // second line; e.g. remark "Bob" and nickname "Robert" show "Bob" over "(" + nickname
            // label + ":Robert)".
            if (user_info.getRemark_name() != null && !user_info.getRemark_name().trim().isEmpty()) {
                tv_nickname.setText(user_info.getRemark_name());
                tv_nickname2.setVisibility(View.VISIBLE);
                String nickname = "(" + activity.getString(R.string.nickname) + ":" + user_info.getNickname() + ")";
                tv_nickname2.setText(nickname);
            } else {
                tv_nickname.setText(user_info.getNickname());
                tv_nickname2.setVisibility(View.GONE);
                tv_nickname2.setText("");
            }

            // Kept for private chat and gifts; a null nickname keeps the value given to show().
            if (user_info.getNickname() != null) {
                this.user_nickname = user_info.getNickname();
            }

            //VIP图标
            if (user_info.getVip_data() != null && user_info.getVip_data().getLevel() != null) {
                // Level "0" hides the VIP icon; any other level string is mapped to an icon by
                // ImageRes.getVipLevel.
                if (!"0".equalsIgnoreCase(user_info.getVip_data().getLevel())) {
                    iv_vip_level.setImageResource(ImageRes.getVipLevel(user_info.getVip_data().getLevel()));
                    iv_vip_level.setVisibility(View.VISIBLE);
                } else {
                    iv_vip_level.setVisibility(View.GONE);
                }
            }


            // A negative age hides the gender and age badge entirely.
            if (user_info.getAge() < 0) {
                genderAgeView.setVisibility(View.GONE);
            } else {
                genderAgeView.setVisibility(View.VISIBLE);
                genderAgeView.setGenderAge(user_info.getGender() + "", user_info.getAge() + "", 1);
            }

            String uid = "ID:" + user_id;
            tv_uid.setText(uid);

            //地区
            if (TextUtils.isEmpty(user_info.getCity()) && TextUtils.isEmpty(user_info.getDistance_text())) {
                tv_location.setVisibility(View.GONE);
                locationLine.setVisibility(View.GONE);
            } else {
                tv_location.setVisibility(View.VISIBLE);
                locationLine.setVisibility(View.VISIBLE);
                String show_text = "";
                if (!TextUtils.isEmpty(user_info.getCity())) {
                    show_text = user_info.getCity();
                }
                if (TextUtils.isEmpty(show_text)) {
                    if (!TextUtils.isEmpty(user_info.getDistance_text())) {
                        show_text = user_info.getDistance_text();
                    }
                } else {
                    if (!TextUtils.isEmpty(user_info.getDistance_text())) {
                        show_text = show_text + "  •  " + user_info.getDistance_text();
                    }
                }
                tv_location.setText(show_text);
            }

            //签名
            if (user_info.getSign().isEmpty()) {
                tv_sign.setVisibility(View.GONE);
            } else {
                tv_sign.setText(user_info.getSign());
                tv_sign.setVisibility(View.VISIBLE);
            }

            // A history value of 0 shows the join-club prompt; any other value shows the club name
            // with the second label.
            if (user_info.getClub_is_join_history() == 0) {
                tv_fans_name.setText(activity.getString(R.string.join_fans_club));
                tv_fans.setText(activity.getString(R.string.fans_label));
            } else {
                tv_fans_name.setText(user_info.getClub_name());
                tv_fans.setText(activity.getString(R.string.fans_label_2));
            }


            // btn_xiamai is never offered for the viewer or the PK host; otherwise its label
            // follows room_in_talk (1 means off-mic text, else invite text), and it is shown to
            // the anchor, or in a voice room to viewers who can kick but not lock.
            if (TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId())) || TextUtils.equals(user_id, RoomController.getInstance().getRoomManager().getPkHostUid())) {
                btn_xiamai.setVisibility(View.GONE);
            } else {
                tv_xiamai.setText(user_info.getRoom_in_talk() == 1 ? activity.getString(R.string.off_mic) : activity.getString(R.string.voice_room_invite_mic));
                if (RoomController.getInstance().isAnchor() || (RoomController.getInstance().isVoice() && user_info.isCan_kick() && !user_info.isCan_lock())) {
                    btn_xiamai.setVisibility(View.VISIBLE);
                } else {
                    btn_xiamai.setVisibility(View.GONE);
                }
            }


            // Enabled state is set separately from visibility: a non-anchor without
            // can_invite_talk sees the button greyed (gray_b) and disabled, while gray_3 marks an
            // enabled button here and below.
            if (!RoomController.getInstance().isAnchor() && !user_info.isCan_invite_talk()) {
                btn_xiamai.setEnabled(false);
                tv_xiamai.setTextColor(ContextCompat.getColor(activity, R.color.gray_b));
            } else {
                btn_xiamai.setEnabled(true);
                tv_xiamai.setTextColor(ContextCompat.getColor(activity, R.color.gray_3));
            }

            // btn_jinmai follows the same viewer and PK host exclusion; its label comes from the
            // seat's mute flag (1 gives the allow text), and it is shown to the anchor or to
            // viewers who can kick but not lock.
            if (TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId())) || TextUtils.equals(user_id, RoomController.getInstance().getRoomManager().getPkHostUid())) {
                btn_jinmai.setVisibility(View.GONE);
            } else {
                boolean isMic = seatData != null && seatData.getMute() == 1;
                tv_jinmai.setText(isMic ? activity.getString(R.string.allow_microphone) : activity.getString(R.string.ban_microphone));
                if (RoomController.getInstance().isAnchor() || (user_info.isCan_kick() && !user_info.isCan_lock())) {
                    btn_jinmai.setVisibility(View.VISIBLE);
                } else {
                    btn_jinmai.setVisibility(View.GONE);
                }
            }

            // Whether btn_jinmai can be pressed depends only on can_mute_seat, independent of the
            // visibility chosen above.
            if (user_info.isCan_mute_seat()) {
                btn_jinmai.setEnabled(true);
                tv_jinmai.setTextColor(ContextCompat.getColor(activity, R.color.gray_3));
            } else {
                btn_jinmai.setEnabled(false);
                tv_jinmai.setTextColor(ContextCompat.getColor(activity, R.color.gray_b));
            }
            // btn_fengmai appears only in voice rooms for viewers with can_close_seat, and is
            // pressable only while the target is in talk.
            if (RoomController.getInstance().isVoice() && user_info.isCan_close_seat()) {
                btn_fengmai.setVisibility(View.VISIBLE);
                if (user_info.getRoom_in_talk() == 1) {
                    btn_fengmai.setEnabled(true);
                    tv_fengmai.setTextColor(ContextCompat.getColor(activity, R.color.gray_3));
                } else {
                    btn_fengmai.setEnabled(false);
                    tv_fengmai.setTextColor(ContextCompat.getColor(activity, R.color.gray_b));
                }
            } else {
                btn_fengmai.setVisibility(View.GONE);
            }

            setVoiceAndVideo();

            // Any positive is_admin value counts as admin for the label.
            boolean admin = user_info.getIs_admin() > 0;
            setAdminOperaInfo(admin);

            if (user_info.isCan_kick()) {
                btn_kick.setVisibility(View.VISIBLE);
            } else {
                btn_kick.setVisibility(View.GONE);
            }

            // The gag label is set only when the button is shown; isMuted() reads the server's
            // shut_up_state.
            if (user_info.isCan_shut_up()) {
                btn_gag.setVisibility(View.VISIBLE);
                boolean isShutup = isMuted();
                setGagOperaInfo(isShutup);
            } else {
                btn_gag.setVisibility(View.GONE);
            }

            if (user_info.isCan_lock()) {
                btn_fenghao.setVisibility(View.VISIBLE);
            } else {
                btn_fenghao.setVisibility(View.GONE);
            }

            if (user_info.isCan_stop_voice()) {
                btn_tingbo.setVisibility(View.VISIBLE);
            } else {
                btn_tingbo.setVisibility(View.GONE);
            }

            // For the viewer the fav button stays hidden from show(); for others it is shown only
            // when not yet followed.
            if (!TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                if (user_info.isIs_fav()) {
                    btn_fav.setVisibility(View.GONE);
                } else {
                    btn_fav.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses between two button sets: for the PK host, shield buttons driven by RoomManager's
     * shield flags; for anyone else, per-user mute buttons shown only for users on the mic list.
     */
    private void setVoiceAndVideo() {
        if (!TextUtils.isEmpty(user_id) && TextUtils.equals(user_id, RoomController.getInstance().getRoomManager().getPkHostUid())) {
            btn_shield_video.setVisibility(View.VISIBLE);
            btn_shield_audio.setVisibility(View.VISIBLE);
            btn_shield_video_and_audio.setVisibility(View.VISIBLE);

            btn_mute_video.setVisibility(View.GONE);
            btn_mute_audio.setVisibility(View.GONE);

            RoomManager roomManager = RoomController.getInstance().getRoomManager();
            boolean isShieldVideo = roomManager.isShieldPkHostVideo();
            boolean isShieldAudio = roomManager.isShieldPkHostAudio();
            tv_shield_video.setText(isShieldVideo ? activity.getString(R.string.open_video) : activity.getString(R.string.close_video));
            tv_shield_audio.setText(isShieldAudio ? activity.getString(R.string.turn_on_audio) : activity.getString(R.string.shield_audio));
            // The combined label offers reopening only when both video and audio are shielded; one
            // shielded alone still offers blocking both.
            tv_shield_video_and_audio.setText((isShieldVideo && isShieldAudio) ? activity.getString(R.string.open_audio_and_video) : activity.getString(R.string.block_audio_and_video));
            return;
        }

        btn_shield_video.setVisibility(View.GONE);
        btn_shield_audio.setVisibility(View.GONE);
        btn_shield_video_and_audio.setVisibility(View.GONE);

        setMuteAudioVisibility();

        // The video mute button follows the audio mute button, so both appear only for users found
        // on the mic list.
        if (btn_mute_audio.getVisibility() == View.VISIBLE) {
            btn_mute_video.setVisibility(View.VISIBLE);
        } else {
            btn_mute_video.setVisibility(View.GONE);
        }

        // The audio label reflects BaseRoomHelper's per-user volume state, not the server profile.
        boolean isCloseUserVolume = RoomController.getInstance().getBaseRoomHelper().isCloseUserVolume(String.valueOf(user_id));
        tv_mute_audio.setText(isCloseUserVolume ? activity.getString(R.string.turn_on_audio) : activity.getString(R.string.shield_audio));

        // Without seat data the label assumes video is playing; with it, the label says block only
        // when the current playing stream id equals the seat's stream id, e.g. "s1" vs "s1" gives
        // block, "s1" vs "s2" gives open.
        boolean isPlaying_video = true;
        if (seatData != null) {
            if (!TextUtils.equals(getCurrentPlayingVideoStreamID(), seatData.getStream_id())) {
                isPlaying_video = false;
            } else {
                isPlaying_video = true;
            }
        }
        tv_mute_video.setText(isPlaying_video ? activity.getString(R.string.block_video) : activity.getString(R.string.open_video));

        // The video button is pressable only when the seat reports video == 1; no seat data always
        // disables it.
        if (seatData != null) {
            if (seatData.getVideo() == 1) {
                btn_mute_video.setEnabled(true);
                tv_mute_video.setTextColor(ContextCompat.getColor(activity, R.color.gray_3));
            } else {
                btn_mute_video.setEnabled(false);
                tv_mute_video.setTextColor(ContextCompat.getColor(activity, R.color.gray_b));
            }
        } else {
            btn_mute_video.setEnabled(false);
            tv_mute_video.setTextColor(ContextCompat.getColor(activity, R.color.gray_b));
        }
    }

    /**
     * Only the anchor sees the admin button, and only for users who are not the viewer, not the PK
     * host and whose is_police is below 1; the label offers cancelling when the user is already
     * admin.
     */
    private void setAdminOperaInfo(boolean admin) {
        btn_admin.setVisibility(View.GONE);
        if (!TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId())) && !TextUtils.equals(user_id, RoomController.getInstance().getRoomManager().getPkHostUid()) && user_info.getIs_police() < 1) {
            if (RoomController.getInstance().isAnchor()) {
                btn_admin.setVisibility(View.VISIBLE);
                tv_admin.setText(activity.getResources().getString(admin ? R.string.manager_cancel : R.string.manager_set));
            }
        }
    }

    private void setGagOperaInfo(boolean isShutup) {
        tv_gag.setText(activity.getResources().getString(isShutup ? R.string.gag_cancel : R.string.gag_set));
    }

    /**
     * Any nonzero shut_up_state counts as muted.
     */
    private boolean isMuted() {
        return user_info.getShut_up_state() != 0;
    }

    /**
     * Updates only the local copy after a successful request so the next gag confirmation and
     * label match the new state.
     */
    private void setMuted(boolean isMute) {
        user_info.setShut_up_state(isMute ? 1 : 0);
    }

    /**
     * Takes the user's current admin state; the same endpoint is called for both directions, and
     * on "ok" the local flag and label are flipped and the card closes when admin was removed.
     * Network errors produce no feedback.
     */
    private void doSetAdmin(boolean is_admin) {
        String url = ApiUtils.getApiRoomSetAdmin("&uid=" + user_id + "&id=" + room_id);
        // With a null body, Volley's JsonObjectRequest sends a GET.
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                boolean status = response.getString("status").equalsIgnoreCase("ok");
                if (status) {
                    ToastUtils.getInstance().showToast(activity, is_admin ? activity.getString(R.string.unset_admin_success) : activity.getString(R.string.set_admin_success), Toast.LENGTH_SHORT).show();
                    if (is_admin) {
                        dismiss();
                    }
                    user_info.setIs_admin(is_admin ? 0 : 1);
                    setAdminOperaInfo(!is_admin);
                } else {
                    String err_code = response.getString("err_code");
                    String err_msg = response.getString("err_msg");
                    // A uid_or_token_err response shows no toast here; any other error code shows
                    // err_msg.
                    if (!err_code.equalsIgnoreCase("uid_or_token_err")) {
                        ToastUtils.getInstance().showToast(activity, err_msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Used only when no OnOperateListener is set; on success it toasts and closes the card.
     */
    private void doKickOut() {
        String url = ApiUtils.getApiRoomKick("&uid=" + user_id + "&id=" + room_id);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                String status = response.getString("status");
                if (status.equalsIgnoreCase("ok")) {
                    ToastUtils.getInstance().showToast(activity, "踢出成功！", Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    String err_code = response.getString("err_code");
                    String err_msg = response.getString("err_msg");
                    if (!err_code.equalsIgnoreCase("uid_or_token_err")) {
                        ToastUtils.getInstance().showToast(activity, err_msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Follows the target; when the target is the room owner it also marks the room as followed,
     * removes the pending follow-anchor prompt and updates the room user list. The card is usually
     * already dismissed by clickFav() when the response arrives.
     */
    private void doFav() {
        String url = ApiUtils.getApiUserFavCreate("&fuid=" + user_id + "&roomid=" + room_id + "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + room_id);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                String status = response.getString("status");
                if (status.equalsIgnoreCase("ok")) {
                    ToastUtils.getInstance().showToast(activity, activity.getResources().getString(R.string.do_fav_tips_ok), Toast.LENGTH_SHORT).show();
                    btn_fav.setSelected(true);
                    btn_fav.setVisibility(View.GONE);
                    if (TextUtils.equals(user_id, room_id)) {
                        getRoomStateInfo().setIs_fav(true);
                        RoomController.getInstance().getBaseRoomHelper().removeShowFavAnchorDialogMsg();
                        RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getRoomUserList().setFav();
                    }
                } else {
                    String err_code = response.getString("err_code");
                    String err_msg = response.getString("err_msg");
                    if (!err_code.equalsIgnoreCase("uid_or_token_err")) {
                        ToastUtils.getInstance().showToast(activity, err_msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Takes the desired state; the same endpoint is used for muting and unmuting, and on success
     * the local state and gag label are updated.
     */
    private void doMute(boolean is_must_mute) {
        String url = ApiUtils.getApiRoomShutUp("&uid=" + user_id + "&id=" + room_id);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                String status = response.getString("status");
                if (status.equalsIgnoreCase("ok")) {
                    ToastUtils.getInstance().showToast(activity, is_must_mute ? "禁言成功" : "已取消禁言");
                    setMuted(is_must_mute);
                    setGagOperaInfo(is_must_mute);
                } else {
                    String err_code = response.getString("err_code");
                    String err_msg = response.getString("err_msg");
                    if (!err_code.equalsIgnoreCase("uid_or_token_err")) {
                        ToastUtils.getInstance().showToast(activity, err_msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Needs the profile loaded; the dialog title and pre-filled text depend on whether a non-blank
     * remark name exists, and a successful save reloads the whole card through initData().
     */
    private void showRemarks() {
        if (user_info == null) {
            return;
        }
        boolean set = user_info.getRemark_name() != null && !user_info.getRemark_name().trim().isEmpty();
        SetRemarksDialog dialog = new SetRemarksDialog(activity, user_id, R.layout.dialog_live_remark_name_edit);
        dialog.setTitle(activity.getResources().getString(set ? R.string.remarks_modify : R.string.remarks_add));
        if (set) {
            dialog.setEditText(user_info.getRemark_name());
        }
        dialog.setOnRemarksSuccessListener(remark_name -> initData());
        dialog.show();
    }

    /**
     * Used by the profile, mic, seat and stop-voice URLs, while kick, admin, mute, fav and report
     * use the room_id passed to show().
     */
    private String getRoomId() {
        return RoomController.getInstance().getRoomManager().getRoomId();
    }

    private RoomStateInfo getRoomStateInfo() {
        return RoomController.getInstance().getRoomManager().getRoomStateInfo();
    }

    /**
     * Forwards to the host only when a menu listener is set; otherwise the click does nothing
     * beyond dismissing.
     */
    private void showGiftView(String user_id, String user_nickname, String profile_image) {
        if (onMenuClickListener != null) {
            onMenuClickListener.showGiftView(user_id, user_nickname, profile_image);
        }
    }

    private void showInputWindow(String atId, String atNickname, String profile_image) {
        if (onMenuClickListener != null) {
            onMenuClickListener.onShowInputWindow(atId, atNickname, profile_image);
        }
    }

    /**
     * user_id must be numeric; Long.parseLong throws NumberFormatException otherwise.
     */
    private void closeUserMic(String user_id) {
        RoomController.getInstance().getBaseRoomHelper().closeUserMic(Long.parseLong(user_id));
    }

    private void inviteMic(String user_id) {
        RoomController.getInstance().getBaseRoomHelper().inviteMic(Long.parseLong(user_id));
    }

    /**
     * Delegates to RoomManager; nothing happens when there is no RoomManager.
     */
    private void setHostVolume(boolean isShieldPKHostAudioChange, String streamID, boolean ifCloseUserVolume) {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            roomManager.switchShieldAudio(isShieldPKHostAudioChange, streamID, ifCloseUserVolume);
        }
    }

    /**
     * Returns "" without a RoomManager, which then matches no seat stream id unless that id is
     * also empty.
     */
    private String getCurrentPlayingVideoStreamID() {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            return roomManager.getCurrentPlayingVideoStreamID();
        }
        return "";
    }

    /**
     * Implemented by the hosting screen to open the gift panel or the chat input pre-filled with
     * an @ target.
     */
    public interface OnMenuClickListener {
        void showGiftView(String user_id, String user_nickname, String profile_image);

        void onShowInputWindow(String atId, String atNickname, String profile_image);
    }

    /**
     * Asks the server to open the mic on the given seat; with 0 retries a timed-out request is not
     * resent, and both outcomes are reported through MySingleton.
     */
    private void doRequestOpenMic(int seat) {
        String url = ApiUtils.getApiRoomOpenMic("&id=" + getRoomId() + "&seat=" + seat);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                MySingleton.showErrorCode(activity, response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(activity, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Mirror of doRequestOpenMic() for closing the mic on a seat.
     */
    private void doRequestCloseMic(int seat) {
        String url = ApiUtils.getApiRoomCloseMic("&id=" + getRoomId() + "&seat=" + seat);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                MySingleton.showErrorCode(activity, response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(activity, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Hides the window only while it is showing and the activity is alive; calling it when hidden
     * does nothing.
     */
    public void dismiss() {
        if (popupWindow != null) {
            if (popupWindow.isShowing() && !activity.isFinishing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Lets the caller take over kicking and the per-seat video toggle.
     */
    public interface OnOperateListener {
        void onDoRequestKickOutByList(long user_id);

        void onClickVideoIcon(int seat);
    }


    /**
     * One listener serves every view; the 1000 ms guard ignores a second tap within a second, and
     * the switch dispatches on the clicked view's id.
     */
    private void initListener() {
        noDoubleClickListener = new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.root:
                    case R.id.btn_close:
                        dismiss();
                        return;
                    case R.id.goToRoom:
                        clickGo2Room();
                        return;
                    case R.id.btn_private_chat:
                        clickPrivateChat();
                        return;
                    case R.id.btn_fav:
                        clickFav();
                        return;
                    case R.id.btn_at:
                        clickAt();
                        return;
                    case R.id.btn_gifts:
                        clickGift();
                        return;
                    case R.id.btn_gag:
                        clickGag();
                        return;
                    case R.id.btn_kick:
                        clickKick();
                        return;
                    case R.id.btn_admin:
                        clickAdmin();
                        return;
                    case R.id.btn_xiamai:
                        //邀请/下麦
                        if (user_info.getRoom_in_talk() == 1) {
                            clickXiaMai();
                        } else {
                            clickInviteMic();
                        }
                        return;
                    case R.id.btn_fenghao:
                        clickFengHao();
                        return;
                    case R.id.btn_tingbo:
                        clickTingBo();
                        return;
                    case R.id.btn_jinmai:
                        clickJinMai();
                        return;
                    case R.id.btn_fengmai:
                        clickFengMai();
                        return;
                    case R.id.btn_report:
                        // Opens the report page; report_type is "room" when the target owns the
                        // room and "user" otherwise, and sub_type_id depends on whether this is a
                        // voice room.
                        H5.INSTANCE.feedback("type=report&report_uid=" + user_id + "&report_type=" + (TextUtils.equals(room_id, user_id) ? "room" : "user") +
                                "&sub_type_id=" + (RoomController.getInstance().isVoice() ? "31" : "29") + "&created_in_from=room&created_in=live&created_in_id=" + room_id);
                        dismiss();
                        return;
                    case R.id.img_copy:
                    case R.id.tv_uid:
                        // Copies the raw user id, not the "ID:" text shown in the view.
                        OtherUtils.copyToClipboard(activity, user_id);
                        ToastUtils.getInstance().showToast(activity.getString(R.string.copy_success));
                        return;
                    case R.id.btn_ward:
                        dismiss();
                        H5.INSTANCE.storeDialog(room_id);
                        return;
                    case R.id.btn_fans:
                        dismiss();
                        new FansGroupDialog(RoomController.getInstance().getBaseRoomHelper().getActivity()).show(user_id, RoomController.getInstance().getBaseRoomHelper().getActivity());
                        return;
                    case R.id.btn_mute_video:
                        clickMuteVideo();
                        return;
                    case R.id.btn_mute_audio:
                        clickMuteAudio();
                        return;
                    case R.id.btn_shield_video:
                        operateShieldVideo();
                        return;
                    case R.id.btn_shield_audio:
                        operateShieldAudio();
                        return;
                    case R.id.btn_shield_video_and_audio:
                        operateShieldVideoAndAudio();
                        return;
                    case R.id.fansGroupLayout:
                        new FansGroupDialog(RoomController.getInstance().getBaseRoomHelper().getActivity()).show(user_id, RoomController.getInstance().getBaseRoomHelper().getActivity());
                        return;

                    case R.id.tv_remarks:
                        showRemarks();
                        return;
                    case R.id.civ_avatar:
                        clickAvatar();
                        return;
                }
            }
        };
    }

    /**
     * Opens the user's homepage; for the room owner it starts with request code 100 so the
     * activity receives a result, otherwise it starts without one.
     */
    private void clickAvatar() {
        dismiss();
        Intent intent = new Intent(activity, HomepageActivity.class);
        intent.putExtra("uid", user_id);
        intent.putExtra("created_in", "room");
        if (TextUtils.equals(room_id, user_id)) {
            activity.startActivityForResult(intent, 100);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Enters the target's room only when it is not the current room, using the same kind of room
     * (voice or live) as the current one; the card is dismissed either way.
     */
    private void clickGo2Room() {
        if (!TextUtils.equals(RoomController.getInstance().getRoomManager().getRoomId(), String.valueOf(user_id))) {
            if (RoomController.getInstance().isVoice()) {
                RoomController.getInstance().startVoiceRoom(activity, String.valueOf(user_id));
            } else {
                RoomController.getInstance().startLiveRoom(activity, String.valueOf(user_id));
            }
        }
        dismiss();
    }

    /**
     * Self-chat shows a tip and keeps the card open; otherwise the chat opens with the nickname
     * and avatar updated by setData().
     */
    private void clickPrivateChat() {
        if (TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.do_private_chat_tips));
        } else {
            ChatActivity.toChat(activity, user_id, user_nickname, avatar);
            dismiss();
        }
    }

    /**
     * The card closes right after the request is queued; the response then updates btn_fav and the
     * room state.
     */
    private void clickFav() {
        if (TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.do_fav_tips));
        } else {
            doFav();
            dismiss();
        }
    }

    /**
     * When the profile is not loaded the card just closes; when gender is 2 and in_room differs
     * from this room, a toast is shown and the card stays open because the return skips dismiss().
     */
    private void clickAt() {
        if (TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.do_at_tips));
        } else {
            if (user_info != null) {
                if (user_info.getGender() == 2 && !TextUtils.equals(room_id, user_info.getIn_room())) {
                    ToastUtils.getInstance().showToast(activity, activity.getString(R.string.toast_not_at_room));
                    return;
                }
                showInputWindow("" + user_id, user_info.getNickname(), user_info.getAvatar());
            }
            dismiss();
        }
    }

    /**
     * Uses the nickname and avatar, which setData() replaces with server values once loaded.
     */
    private void clickGift() {
        if (TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.send_gift_to_own_tips));
        } else {
            showGiftView(user_id, user_nickname, avatar);
            dismiss();
        }
    }

    /**
     * The prompt text comes from the state at tap time, and the state is read again when
     * confirmed, so doMute() always requests the opposite of the current state.
     */
    private void clickGag() {
        PopConfirmView.getInstance().setText(isMuted() ? activity.getString(R.string.pop_no_ban) : activity.getString(R.string.pop_is_ban)).setYesClickListener(view -> {
            doMute(!isMuted());
        }).show(activity);
    }

    /**
     * The caller's operate listener takes precedence; only without one does the card call the kick
     * endpoint itself.
     */
    private void clickKick() {
        if (TextUtils.equals(user_id, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.kick_tips));
        } else {
            PopConfirmView.getInstance().setText(activity.getString(R.string.pop_kick_out)).setYesClickListener(view -> {
                if (onOperateListener != null) {
                    onOperateListener.onDoRequestKickOutByList(Long.parseLong(user_id));
                } else {
                    doKickOut();
                }
            }).show(activity);
        }
    }

    /**
     * The confirm text and the argument to doSetAdmin() both come from the current is_admin value.
     */
    private void clickAdmin() {
        PopConfirmView.getInstance().setText(activity.getString(user_info.getIs_admin() > 0 ? R.string.whether_unset_admin : R.string.whether_set_admin))
                .setYesClickListener(view -> doSetAdmin(user_info.getIs_admin() > 0)).show(activity);
    }

    /**
     * Invites only users not already in talk; the card closes in either case.
     */
    private void clickInviteMic() {
        if (activity != null) {
            if (!activity.isFinishing() && user_info.getRoom_in_talk() != 1) {
                inviteMic(user_id);
            }
            dismiss();
        }
    }

    /**
     * Removes the user from the mic only when in talk; the card closes in either case.
     */
    private void clickXiaMai() {
        if (activity != null) {
            if (user_info.getRoom_in_talk() == 1) {
                closeUserMic(user_id);
            }
            dismiss();
        }
    }

    /**
     * A seat with mute == 1 is reopened, any other value closes it; the card closes even without
     * seat data.
     */
    private void clickJinMai() {
        if (seatData != null) {
            if (seatData.getMute() == 1) {
                doRequestOpenMic(seatData.getSeat());
            } else {
                doRequestCloseMic(seatData.getSeat());
            }
        }
        dismiss();
    }

    /**
     * Closes the seat without dismissing the card; without seat data the click does nothing.
     */
    private void clickFengMai() {
        if (seatData != null) {
            doRequestCloseSeat(seatData.getSeat());
        }
    }

    /**
     * Same request pattern as the mic requests: one attempt, result reported through MySingleton.
     */
    private void doRequestCloseSeat(int seat) {
        String url = ApiUtils.getApiRoomCloseSeat("&id=" + getRoomId() + "&seat=" + seat);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                MySingleton.showErrorCode(activity, response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(activity, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Only seats with video respond; the caller's listener handles the toggle, and the label is
     * then rebuilt from whatever stream is playing right after the callback returns.
     */
    private void clickMuteVideo() {
        if (seatData != null && seatData.getVideo() == 1) {//有视频
            if (onOperateListener != null) {
                onOperateListener.onClickVideoIcon(seatData.getSeat());
            }
            boolean isPlaying_video = false;
            if (TextUtils.equals(getCurrentPlayingVideoStreamID(), seatData.getStream_id())) {
                isPlaying_video = true;
            } else {
                isPlaying_video = false;
            }
            tv_mute_video.setText(isPlaying_video ? activity.getString(R.string.block_video) : activity.getString(R.string.open_video));
        }
    }

    /**
     * Flips the target's audio in both RoomManager and BaseRoomHelper using the helper's current
     * state, then rereads that state for the label; e.g. closed becomes open and the label shows
     * the shield text.
     */
    private void clickMuteAudio() {
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            if (baseRoomHelper.isCloseUserVolume(user_id)) {
                setHostVolume(false, user_id, false);
                baseRoomHelper.openOrCloseUserVolume(user_id, false);
            } else {
                setHostVolume(false, user_id, true);
                baseRoomHelper.openOrCloseUserVolume(user_id, true);
            }

            boolean isCloseUserVolume = RoomController.getInstance().getBaseRoomHelper().isCloseUserVolume(user_id);
            tv_mute_audio.setText(isCloseUserVolume ? activity.getString(R.string.turn_on_audio) : activity.getString(R.string.shield_audio));
        }
    }

    /**
     * The lock dialog gets the numeric user id; a non-numeric id throws NumberFormatException.
     */
    private void clickFengHao() {
        PopLockAccountView.getInstance().setUid(Long.parseLong(user_id)).show(activity);
    }

    /**
     * Voice rooms ask for confirmation before stopVoice(); live rooms open the stop-live view with
     * the user id parsed as an int room id.
     */
    private void clickTingBo() {
        if (RoomController.getInstance().isVoice()) {
            PopConfirmView.getInstance().setTitle(activity.getString(R.string.pop_voice_stop)).setText(activity.getString(R.string.pop_whether_voice_stop)).setYesClickListener(view -> stopVoice()).show(activity);
        } else {
            PopStopLiveView.getInstance().setRoomId(Integer.parseInt(user_id)).show(activity);
        }
    }

    /**
     * Sends the target and the current room id once, with no retries, and reports the result
     * through MySingleton.
     */
    private void stopVoice() {
        String url = ApiUtils.getApiRoomStopVoice("&uid=" + user_id + "&id=" + getRoomId());
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                MySingleton.showErrorCode(activity, response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(activity, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Toggles video and then audio, each flipping its own flag; e.g. video shielded and audio open
     * become video open and audio shielded.
     */
    private void operateShieldVideoAndAudio() {
        operateShieldVideo();
        operateShieldAudio();
    }

    /**
     * Flips RoomManager's video shield flag, refreshes all three labels from both flags and passes
     * the new video state to the PK fragment when one exists.
     */
    private void operateShieldVideo() {
        //屏蔽PK主的视频
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            roomManager.switchShieldPKHostVideo();

            boolean isShieldHostVideo = roomManager.isShieldPkHostVideo();
            boolean isShieldHostAudio = roomManager.isShieldPkHostAudio();

            tv_shield_video.setText(activity.getString(isShieldHostVideo ? R.string.open_video : R.string.block_video));
            tv_shield_audio.setText(activity.getString(isShieldHostAudio ? R.string.turn_on_audio : R.string.turn_off_audio));
            tv_shield_video_and_audio.setText(activity.getString((isShieldHostVideo && isShieldHostAudio ? R.string.open_audio_and_video : R.string.close_audio_and_video)));

            //屏蔽视频
            BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
            if (baseRoomHelper != null) {
                PKRoomFragment pkRoomFragment = baseRoomHelper.getPkRoomFragment();
                if (pkRoomFragment != null) {
                    pkRoomFragment.switchShieldPKHostVideo(isShieldHostVideo);
                }
            }


        }
    }

    /**
     * Flips only the audio shield flag and refreshes the three labels; unlike the video path, it
     * makes no PK fragment call here.
     */
    private void operateShieldAudio() {
        //屏蔽PK主的音频
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        if (roomManager != null) {
            roomManager.switchShieldPKHostAudio();

            boolean isShieldHostVideo = roomManager.isShieldPkHostVideo();
            boolean isShieldHostAudio = roomManager.isShieldPkHostAudio();

            tv_shield_video.setText(activity.getString(isShieldHostVideo ? R.string.open_video : R.string.block_video));
            tv_shield_audio.setText(activity.getString(isShieldHostAudio ? R.string.turn_on_audio : R.string.turn_off_audio));
            tv_shield_video_and_audio.setText(activity.getString((isShieldHostVideo && isShieldHostAudio ? R.string.open_audio_and_video : R.string.close_audio_and_video)));
        }
    }
}
