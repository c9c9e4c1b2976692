/*
 * Plays a seat action animation (dice, rock-paper-scissors, number draw) in the single drawee view
 * of an inflated layout, then hides it. setMotion parses the incoming data into a RoomMotionEntity
 * and picks a path. With empty text, setImageURI plays the animated image for its length. With
 * motion id 2, 3 or 4, setImageURI2 plays it, then shows a result drawable for 2 seconds and
 * schedules a message refresh. Both paths share the isStart flag and the handler queue, and tell
 * the optional listener when playback ends or the image fails.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.CommonChatEntity.UIType;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomMotionEntity;
import com.pelvonor.chat.modules.room.Helper.MsgHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.OtherUtils;

//麦位动作动画（骰子、猜拳、摇号等）
public class VoiceRoomMotionView extends RelativeLayout {
    private final static String TAG = "VoiceRoomMotionView";
    private Context context;
    private SimpleDraweeView sdv_motion_webp;
    /**
     * Holds the end-of-animation and hide runnables; every new playback and reset clears it, so
     * only one playback's timers are ever pending.
     */
    private Handler handler = new Handler();
    /**
     * Holds only the delayed message refresh from setImageURI2, kept apart so clearing handler
     * does not drop it; reset(true) leaves it queued.
     */
    private Handler handlerMsg = new Handler();
    /**
     * Set on the first final-image callback so the end timer is posted once per playback; cleared
     * by setMotion, at the end of playback and on failure.
     */
    private boolean isStart = false;
    /**
     * Replaced on every setMotion call, with null when the short overload is used.
     */
    private OnAnimationFinishListener mListener;
    private Activity activity;

    public VoiceRoomMotionView(Context context) {
        super(context);
        init(context);
    }

    public VoiceRoomMotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceRoomMotionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.activity = OtherUtils.scanForActivity(context);
        // Passing this as parent attaches the layout's children to this view, which lets
        // setupMotionView find the drawee with findViewById.
        LayoutInflater.from(context).inflate(R.layout.voice_room_motion_view_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setupMotionView();
    }

    private void setupMotionView() {
        sdv_motion_webp = findViewById(R.id.sdv_motion_webp);
    }

    /**
     * Overload with no finish listener; it also clears any listener left from an earlier call.
     */
    public void setMotion(String type, String room_id, String data) {
        setMotion(type, room_id, data, null);
    }

    public void setMotion(String type, String room_id, String data, OnAnimationFinishListener listener) {
        mListener = listener;
        isStart = false;
        // The room mode picks the UI type that the entity parser is given.
        UIType uiType = RoomController.getInstance().isVoice() ? UIType.AUDIO : UIType.VIDEO;
        RoomMotionEntity motionEntity = new RoomMotionEntity(uiType, room_id, data);
        String str_motionId = motionEntity.getId();
        String str_motionPic = motionEntity.getPic();
        String str_pic = OtherUtils.getFileUrl(str_motionPic);
        String str_motionLength = motionEntity.getLength();
        String str_motionText = motionEntity.getText();
        // Empty text selects plain playback. Otherwise the motion id decides: 2, 3 and 4 all go to
        // setImageURI2, 5 goes to setImageURI3, and any other id starts nothing, so the listener
        // is never called.
        if (str_motionText.isEmpty()) {
            setImageURI(str_pic, str_motionLength);
        } else {
            if ("5".equalsIgnoreCase(str_motionId)) {
                setImageURI3(type, data); // 不支持的样式
            } else if ("4".equalsIgnoreCase(str_motionId)) {
                setImageURI2(type, room_id, data);
            } else if ("3".equalsIgnoreCase(str_motionId)) {
                setImageURI2(type, room_id, data);
            } else if ("2".equalsIgnoreCase(str_motionId)) {
                setImageURI2(type, room_id, data);
            }
        }

    }

    /**
     * str_length is in milliseconds and is parsed with Long.valueOf only inside the callback; for
     * "3000" the view hides and the listener fires 3 s after the final image is set.
     */
    public void setImageURI(String str_uri, final String str_length) {
        if (sdv_motion_webp != null) {
            // Cancels a pending end timer from an earlier playback, which would otherwise hide
            // this new one early.
            handler.removeCallbacksAndMessages(null);
            sdv_motion_webp.setImageDrawable(null);
            sdv_motion_webp.setBackground(null);
            sdv_motion_webp.getHierarchy().setBackgroundImage(context.getResources().getDrawable(R.color.transparent));
            sdv_motion_webp.getHierarchy().reset();
            sdv_motion_webp.setVisibility(View.VISIBLE);
            BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, final Animatable animatable) {
                    if (animatable != null) {
                        animatable.start();
                    }

                    // A repeated final-image callback restarts the animation but, through this
                    // guard, posts no second end timer.
                    if (isStart) {
                        return;
                    }
                    isStart = true;
                    handler.removeCallbacksAndMessages(null);
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            if (animatable != null && animatable.isRunning()) {
                                animatable.stop();
                            }
                            if (mListener != null) {
                                mListener.onFinish();
                            }

                            sdv_motion_webp.getHierarchy().setBackgroundImage(context.getResources().getDrawable(R.color.transparent));
                            sdv_motion_webp.getHierarchy().reset();
                            sdv_motion_webp.setVisibility(GONE);
                            isStart = false;
                        }
                    };
                    // The delay counts from when the image is set, not from when setImageURI was
                    // called.
                    handler.postDelayed(r, Long.valueOf(str_length));

                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    // On failure the view hides and the listener fires at once, so the caller is
                    // not left waiting for a timer that never starts.
                    isStart = false;
                    sdv_motion_webp.setVisibility(GONE);
                    if (mListener != null) {
                        mListener.onFinish();
                    }
                }
            };
            // Passing the current controller as the old one lets Fresco reuse it for the new URI.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener).setUri(Uri.parse(str_uri)).setOldController(sdv_motion_webp.getController()).build();
            sdv_motion_webp.setController(controller);
        }
    }

    /**
     * Re-parses the data itself. Total visible time is the length plus 2000 ms: with length
     * "1500", the animation runs 1.5 s, then the result drawable shows for 2 s, and the message
     * refresh fires at 1.5 s. The try covers only setup; the callbacks run later, outside it.
     */
    public void setImageURI2(final String type, final String room_id, final String data) {
        try {
            UIType uiType = RoomController.getInstance().isVoice() ? UIType.AUDIO : UIType.VIDEO;
            final RoomMotionEntity motionEntity = new RoomMotionEntity(uiType, room_id, data);
            // The entity is built before this check, so a parse exception is caught even when
            // there is no view.
            if (sdv_motion_webp == null) {
                return;
            }
            handler.removeCallbacksAndMessages(null);
            sdv_motion_webp.setImageDrawable(null);
            sdv_motion_webp.setBackground(null);
            sdv_motion_webp.setVisibility(View.VISIBLE);
            BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(final String id, final ImageInfo imageInfo, final Animatable animatable) {
                    if (animatable != null) {
                        animatable.start();
                    }
                    if (isStart) {
                        return;
                    }
                    isStart = true;
                    handler.removeCallbacksAndMessages(null);
                    // Posted with the same delay as the animation end, so the chat message
                    // refreshes when the result appears; the helper is looked up when the runnable
                    // runs.
                    handlerMsg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getMsgHelper() != null) {
                                getMsgHelper().refreshVoiceMessage(type, room_id, data);
                            }
                        }
                    }, Long.valueOf(motionEntity.getLength()));
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            //结束
                            if (animatable != null && animatable.isRunning()) {
                                animatable.stop();
                            }
                            // Stays transparent for an unknown id or an out-of-range result value.
                            int res = R.color.transparent;
                            // 骰子
                            if ("2".equalsIgnoreCase(motionEntity.getId())) {
                                // Only the first element of the result list is shown.
                                res = getDiceRes(motionEntity.getArrayList().get(0));
                                // 石头剪刀布
                            } else if ("3".equalsIgnoreCase(motionEntity.getId())) {
                                res = getFingerGuessingRes(motionEntity.getArrayList().get(0));
                                // 摇号
                            } else if ("4".equalsIgnoreCase(motionEntity.getId())) {
                                // The number draw also sets a background image behind the digit.
                                sdv_motion_webp.setBackground(context.getResources().getDrawable(R.drawable.ernie_empty));
                                res = getErnieRes(motionEntity.getArrayList().get(0));
                            }
                            sdv_motion_webp.setImageDrawable(context.getResources().getDrawable(res));
                            /** 间隔2s动画*/
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //结束
                                    sdv_motion_webp.setImageDrawable(null);
                                    sdv_motion_webp.setBackground(null);
                                    sdv_motion_webp.setVisibility(GONE);
                                    if (mListener != null) {
                                        mListener.onFinish();
                                    }
                                    // isStart is cleared only after the result is hidden, ending
                                    // this playback.
                                    isStart = false;
                                }
                            }, 2000);
                        }
                    };
                    handler.postDelayed(r, Long.valueOf(motionEntity.getLength()));

                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    sdv_motion_webp.setVisibility(GONE);
                    isStart = false;
                    if (mListener != null) {
                        mListener.onFinish();
                    }
                }
            };
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener).setUri(Uri.parse(OtherUtils.getFileUrl(motionEntity.getPic()))).setOldController(sdv_motion_webp.getController()).build();
            sdv_motion_webp.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With showMsg true, the pending message refresh still runs even though the animation is cut
     * short; with false it is dropped too. The listener is not called here.
     */
    public void reset(boolean showMsg) {
        handler.removeCallbacksAndMessages(null);
        if (!showMsg) {
            handlerMsg.removeCallbacksAndMessages(null);
        }
        if (sdv_motion_webp != null) {
            sdv_motion_webp.getHierarchy().setBackgroundImage(context.getResources().getDrawable(R.color.transparent));
            sdv_motion_webp.getHierarchy().reset();
            sdv_motion_webp.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the room controller has no base room helper.
     */
    private MsgHelper getMsgHelper() {
        if (RoomController.getInstance().getBaseRoomHelper() != null) {
            return RoomController.getInstance().getBaseRoomHelper().getMsgHelper();
        }
        return null;
    }


    /**
     * Maps 1 to 6 to the six dice face drawables; any other value gives transparent.
     */
    private int getDiceRes(int randomNum) {
        int _res = R.color.transparent;
        switch (randomNum) {
            case 1:
                _res = R.drawable.touzi_1;
                break;
            case 2:
                _res = R.drawable.touzi_2;
                break;
            case 3:
                _res = R.drawable.touzi_3;
                break;
            case 4:
                _res = R.drawable.touzi_4;
                break;
            case 5:
                _res = R.drawable.touzi_5;
                break;
            case 6:
                _res = R.drawable.touzi_6;
                break;
        }
        return _res;
    }

    /**
     * Maps 0 to 9 to the digit drawables, so 7 gives ernie_7; any other value gives transparent.
     */
    private int getErnieRes(int randomNum) {
        int _res = R.color.transparent;
        switch (randomNum) {
            case 0:
                _res = R.drawable.ernie_0;
                break;
            case 1:
                _res = R.drawable.ernie_1;
                break;
            case 2:
                _res = R.drawable.ernie_2;
                break;
            case 3:
                _res = R.drawable.ernie_3;
                break;
            case 4:
                _res = R.drawable.ernie_4;
                break;
            case 5:
                _res = R.drawable.ernie_5;
                break;
            case 6:
                _res = R.drawable.ernie_6;
                break;
            case 7:
                _res = R.drawable.ernie_7;
                break;
            case 8:
                _res = R.drawable.ernie_8;
                break;
            case 9:
                _res = R.drawable.ernie_9;
                break;
        }
        return _res;
    }

    /**
     * Maps 1, 2 and 3 to the three hand drawables; any other value gives transparent.
     */
    private int getFingerGuessingRes(int randomNum) {
        int _res = R.color.transparent;
        switch (randomNum) {
            case 1:
                _res = R.drawable.caiquan_jiandao;
                break;
            case 2:
                _res = R.drawable.caiquan_shitou;
                break;
            case 3:
                _res = R.drawable.caiquan_bu;
                break;
        }
        return _res;
    }

    public void setImageURI3(String type, String data) {
        //暂不支持此样式
    }

    /**
     * Called when a playback finishes or its image fails to load.
     */
    public interface OnAnimationFinishListener {
        void onFinish();
    }

}
