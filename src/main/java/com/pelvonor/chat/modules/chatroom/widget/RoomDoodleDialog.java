/*
 * A full-screen, bottom-anchored dialog lets the user paint copies of a store gift's image and
 * then sends the painting as that gift. The fragment arguments supply the gift item, the room id
 * and the recipient id, and the gift image is loaded into both the drawing surface and a preview.
 * While the user draws, RoomDoodleView reports point counts. setNumber turns each count into a
 * count/max label and a coin cost, and it turns drawing off once the maximum is reached. Sending
 * dismisses the dialog and posts the stroke points as JSON to the gift-log endpoint. On success it
 * updates the user's coin balance and plays a local gift effect in the current room's message
 * list.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.GiftChatEntity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 房间Doodle画图
 */

public class RoomDoodleDialog extends DialogFragment implements View.OnClickListener {
    /**
     * The drawing surface; its point callbacks drive mNumber and the undo/clear button styling.
     */
    private RoomDoodleView mRoomDoodleView;
    private TextView mBackDraw;
    private TextView mDeleteDraw;
    private ImageView mGift;
    private TextView mGiftName;
    private TextView mTextNumber;
    private TextView mTextPrice;
    private TextView mTips;
    /**
     * mNumber is the point count last reported by the surface, mPrice is the coin cost per point,
     * and mMaxNumber is the point cap taken from the gift's getPaint.
     */
    private int mNumber;
    private int mPrice;
    private int mMaxNumber;
    private long mRoomid;//房间ID
    private long mToUid;//谁接收礼物人的ID
    private String mGiftId;// 商店礼物ID



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the fragment builds its dialog, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.dialog_click_1);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view into its dialog
        // itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_doodle, container, false);
        mRoomDoodleView = view.findViewById(R.id.room_doodle);
        mBackDraw = view.findViewById(R.id.dialog_back);
        mDeleteDraw = view.findViewById(R.id.dialog_delete);

        mGift = view.findViewById(R.id.dialog_gift);
        mGiftName = view.findViewById(R.id.dialog_gift_name);
        mTextNumber = view.findViewById(R.id.dialog_number);
        mTextPrice = view.findViewById(R.id.dialog_coin);
        mTips = view.findViewById(R.id.dialog_tips);

        view.findViewById(R.id.dialog_close).setOnClickListener(this);
        view.findViewById(R.id.dialog_gift_send).setOnClickListener(this);
        mBackDraw.setOnClickListener(this);
        mDeleteDraw.setOnClickListener(this);

        // Missing "roomid" or "to_uid" arguments default to 0, and sendStoreGift then refuses to
        // send.
        if (getArguments() != null) {
            Serializable mDoodlePaint = getArguments().getSerializable("mDoodlePaint");
            if (mDoodlePaint instanceof GiftList.GiftItem) {
                GiftList.GiftItem giftItem = (GiftList.GiftItem) mDoodlePaint;
                // The bitmap arrives asynchronously; until it is set on the surface,
                // RoomDoodleView rejects touches with a toast.
                OtherUtils.glideLoadImage(giftItem.getFilename(), getActivity(), new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        mRoomDoodleView.setBitmap(resource);
                        mGift.setImageBitmap(resource);
                    }
                });
                mGiftName.setText(giftItem.getName());
                mMaxNumber = giftItem.getPaint();
                mPrice = giftItem.getPrice();
                mGiftId = giftItem.getId();
                // This renders "0/max" and a cost of 0 before any drawing; if getPaint returns 0,
                // drawing is disabled from the start because 0 < 0 is false.
                setNumber(0);
            }

            mRoomid = getArguments().getLong("roomid", 0);
            mToUid = getArguments().getLong("to_uid", 0);
        }

        // The boolean callback switches the undo and clear buttons between their highlighted and
        // dim icons and text colours; the int callback updates the count and price.
        mRoomDoodleView.setOnDrawLinister(new RoomDoodleView.onDrawListener() {
            @Override
            public void onDraw(boolean hasDraw) {
                Drawable drawable;
                drawable = getResources().getDrawable(hasDraw ? R.drawable.icon_tuya_chehui_hover : R.drawable.icon_tuya_chehui);
                // setCompoundDrawables uses the drawable's current bounds, so the bounds must be
                // set first or the icon is laid out with an empty size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mBackDraw.setCompoundDrawables(null, drawable, null, null);
                mBackDraw.setTextColor(getResources().getColor(hasDraw ? R.color.white80 : R.color.white50));

                drawable = getResources().getDrawable(hasDraw ? R.drawable.icon_tuya_delete_hover : R.drawable.icon_tuya_delete);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mDeleteDraw.setCompoundDrawables(null, drawable, null, null);
                mDeleteDraw.setTextColor(getResources().getColor(hasDraw ? R.color.white80 : R.color.white50));
            }

            @Override
            public void onDraw(int number) {
                setNumber(number);
                // The hint disappears once the first count arrives and is never shown again.
                if (mTips.getVisibility() == View.VISIBLE) {
                    mTips.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    /**
     * For example, 25 points with price 10 and max 100 shows "25/100" and a cost of 250, and
     * drawing stays on; when the count reaches 100, setCanDraw(false) stops the current stroke
     * from growing.
     */
    private void setNumber(int number) {
        mNumber = number;
        mTextNumber.setText(getString(R.string.num) + ":" + number + "/" + mMaxNumber);
        mTextPrice.setText(getString(R.string.coin) + ":" + mNumber * mPrice);
        // 达到最大数量，就不能再画了
        mRoomDoodleView.setCanDraw(number < mMaxNumber);

    }


    @Override
    public void onStart() {
        // The translucent-status flag lets the window extend behind the status bar, which matches
        // the raw screen coordinates RoomDoodleView uses for touches.
        Window window = this.getDialog().getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            Rect r = new Rect();
            window.getDecorView().getWindowVisibleDisplayFrame(r);

            // MATCH_PARENT for both sides, so the dialog fills the screen and the doodle surface
            // uses full-screen coordinates.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.dimAmount = 0.3F;
            window.setAttributes(lp);
        }
        // super.onStart shows the dialog, so the window already has its size, gravity and dim when
        // it appears.
        super.onStart();
    }


    @Override
    public void onClick(View v) {
        // back undoes the last stroke and delete clears all strokes; both lead to listener
        // callbacks that refresh the counters.
        switch (v.getId()) {
            case R.id.dialog_back:
                mRoomDoodleView.back();
                break;
            case R.id.dialog_delete:
                mRoomDoodleView.reset();
                break;
            case R.id.dialog_gift_send://赠送商店礼物
                sendStoreGift();
                break;
            case R.id.dialog_close://关闭
                dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * 赠送商店礼物
     */
    private void sendStoreGift() {
        // If the room, the recipient, the gift id or the drawing is missing, or the fragment is
        // detached, the method returns without feedback.
        if (mRoomid == 0 || mToUid == 0 || mNumber == 0 || TextUtils.isEmpty(mGiftId) || getActivity() == null) {
            return;
        }

        // With fewer than 10 points, a toast appears and the dialog stays open so the user can
        // keep drawing.
        if (mNumber < 10) {
            ToastUtils.getInstance().showToast(getString(R.string.toast_at_least_10_gift));
            return;
        }

        // The Activity is captured before dismiss() so that the response callback still has one
        // for showErrorCode after the fragment is gone.
        final Activity activity = OtherUtils.scanForActivity(getActivity());

        dismiss();
        // For example, gift g1 to uid 5 in room 100 with 25 points gives
        // "&gift_id=g1&to_uid=5&roomid=100&number=25&created_in=…&created_in_id=100".
        String infoString = "&gift_id=" + mGiftId + "&to_uid=" + mToUid + "&roomid=" + mRoomid + "&number=" + mNumber +
                "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + mRoomid;

        String url;
        // While the room helper reports PK mode, the gift is tagged with created_in_event=pk.
        if (RoomController.getInstance().getBaseRoomHelper() != null && RoomController.getInstance().getBaseRoomHelper() != null
                && RoomController.getInstance().getBaseRoomHelper().isPKMode()) {
            infoString += "&created_in_event=pk";
        }
        url = ApiUtils.getApiGiftLogCreate(infoString);
        Map<String, String> params = new HashMap<>();
        // The strokes are sent in the body as a JSON array of arrays, one inner array of point
        // maps per stroke, in drawing order.
        params.put("doodle", new Gson().toJson(mRoomDoodleView.getListPoint()));

        NormalPostRequest normalPostRequest = new NormalPostRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The success path runs only when showErrorCode returns false; the source
                    // value passed to it depends on whether the room is a voice room or a video
                    // room.
                    if (!MySingleton.showErrorCode(activity, response, RoomController.getInstance().getRoomManager().isVoiceRoom() ? CreateInType.VOICE_ROOM_DOODLE_GIFT.getValue() : CreateInType.ROOM_DOODLE_GIFT.getValue(), true)) {
                        // org.json's getJSONObject throws when the key is absent; the catch below
                        // then ends handling without updating the balance or showing an effect.
                        JSONObject coinLogJson = response.getJSONObject("coin_log");
                        if (coinLogJson != null && coinLogJson.get("has_coins") != null) {
                            long hasCoins = coinLogJson.getLong("has_coins");
                            UserHelper.getInstance().getUser().setCoins(hasCoins);

                        }
                        JSONObject roomId = response.getJSONObject("gift_log");

                        // The room id for the chat entity starts as this dialog's room and is
                        // replaced by gift_log.roomid when the response carries one.
                        String roomData = String.valueOf(mRoomid);
                        if (roomId != null && roomId.get("roomid") != null) {
                            roomData = roomId.getString("roomid");
                        }
                        GiftChatEntity giftChatEntity = null;
                        // The entity is built from the entire response string, with the AUDIO UI
                        // type for voice rooms and VIDEO otherwise.
                        if (RoomController.getInstance().isVoice()) {
                            giftChatEntity = new GiftChatEntity(CommonChatEntity.UIType.AUDIO, roomData, response.toString());
                        } else {
                            giftChatEntity = new GiftChatEntity(CommonChatEntity.UIType.VIDEO, roomData, response.toString());
                        }
                        // The effect is shown only when the entity managed to build a gift model
                        // from the response.
                        if (giftChatEntity.getGiftModel() != null) {
                            if (giftChatEntity.getGiftModel() != null) {
                                showLocalGiftEffect(giftChatEntity);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, params);
        // The request uses a 5-second timeout with zero retries, so a timed-out gift request is
        // never resent.
        normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        MySingleton.getInstance().getRequestQueue().add(normalPostRequest);
    }

    /**
     * This routes the effect to the voice-room or live-room presenter's message list; any
     * exception along that chain is caught so the response handler does not crash.
     */
    private void showLocalGiftEffect(GiftChatEntity giftChatEntity) {
        try {
            if (RoomController.getInstance().getRoomManager().isVoiceRoom()) {
                RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getRoomMessageList().showLocalGiftEffect(giftChatEntity);
            } else {
                RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getRoomMessageList().showLocalGiftEffect(giftChatEntity);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

}
