/*
 * Builds a voice-room seat entirely in code as a vertical column: a 56dp square frame of stacked
 * layers on top, then two single-line labels under it. A FrameLayout draws its children in the
 * order they are added, so each layer in build() covers the ones before it: empty backdrop, plus
 * icon, speaking ring, avatar, guard frame, motion view, cap, cap number, closed-mic, video and
 * game-state marks. The view sets only the starting visibility of each part; the owner switches
 * them through the getters. On attach, an empty tip label gets the digits of the view's id name.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One mic seat of the voice room (seat1..seat8 of VoiceRoomSeatView): a round seat with the
 * sitter's avatar, speaking ring, guard frame, closed-mic and video marks, cap and game state,
 * and the sitter's name below, or the seat number while the seat is empty. VoiceRoomSeatView
 * fills and shows the parts through the getters.
 */
public class SeatView extends LinearLayout {

    /**
     * Side of the square seat frame in dp; the labels are SEAT_DP + 8 wide, so a name may run 4dp
     * past each side of the seat.
     */
    private static final int SEAT_DP = 56;

    /**
     * Holds every layer of the seat; later children draw over earlier ones.
     */
    private FrameLayout seatMicLayout;
    private ImageView defaultBackground;
    private ImageView addImageView;
    private SimpleDraweeView seatAvatar;
    private ImageView seatStateAnimImg;
    private ImageView seatShouHu;
    private ImageView seatImgMicCLose;
    private ImageView seatImgVideoIcon;
    private ImageView seatUserGameState;
    private ImageView seatCap;
    private FrameLayout seatCapNumLayout;
    private TextView seatCapNum;
    private VoiceRoomMotionView seatVoiceMotion;
    private TextView seatNameText;
    private TextView seatTipText;

    public SeatView(Context context) {
        this(context, null);
    }

    public SeatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Vertical orientation puts the frame above the labels; build() runs in every constructor, so
     * no getter returns null once the view exists.
     */
    public SeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        build(context);
    }

    /**
     * Converts through the display density and truncates, e.g. 1dp at density 2.625 is 2.625px,
     * cast to 2px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void build(Context context) {
        // The frame side in pixels, reused to size the avatar.
        int seat = dp(SEAT_DP);
        seatMicLayout = new FrameLayout(context);
        addView(seatMicLayout, new LayoutParams(seat, seat));

        // Empty-seat backdrop: a translucent white oval (alpha 0x33) filling the frame, visible
        // from the start.
        GradientDrawable empty = new GradientDrawable();
        empty.setShape(GradientDrawable.OVAL);
        empty.setColor(0x33FFFFFF);
        defaultBackground = new ImageView(context);
        defaultBackground.setImageDrawable(empty);
        seatMicLayout.addView(defaultBackground, full());

        // Plus icon, centred and unscaled, visible from the start; with the backdrop it forms the
        // empty-seat look.
        addImageView = new ImageView(context);
        addImageView.setImageResource(android.R.drawable.ic_input_add);
        addImageView.setScaleType(ImageView.ScaleType.CENTER);
        seatMicLayout.addView(addImageView, full());

        // Speaking ring: a 2dp gold stroke with no fill, hidden until the owner shows it.
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(dp(2), 0xFFFFD54F);
        seatStateAnimImg = new ImageView(context);
        seatStateAnimImg.setImageDrawable(ring);
        seatStateAnimImg.setVisibility(INVISIBLE);
        seatMicLayout.addView(seatStateAnimImg, full());

        seatAvatar = new SimpleDraweeView(context);
        RoundingParams rounding = RoundingParams.asCircle();
        rounding.setBorder(Color.TRANSPARENT, dp(1));
        seatAvatar.getHierarchy().setRoundingParams(rounding);
        seatAvatar.setVisibility(INVISIBLE);
        // The avatar is 8dp smaller and centred, leaving 4dp on each side so the 2dp ring at the
        // frame edge stays uncovered; at density 2 the frame is 112px and the avatar 96px.
        FrameLayout.LayoutParams avatar = new FrameLayout.LayoutParams(seat - dp(8), seat - dp(8), Gravity.CENTER);
        seatMicLayout.addView(seatAvatar, avatar);

        // Guard frame, full size over the avatar; it gets no image here.
        seatShouHu = new ImageView(context);
        seatShouHu.setVisibility(INVISIBLE);
        seatMicLayout.addView(seatShouHu, full());

        seatVoiceMotion = new VoiceRoomMotionView(context);
        seatVoiceMotion.setVisibility(INVISIBLE);
        seatMicLayout.addView(seatVoiceMotion, full());

        // Cap is visible from the start but has no drawable, so it shows nothing until one is set.
        seatCap = new ImageView(context);
        seatMicLayout.addView(seatCap, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        // Cap number badge: white 9sp text centred in a wrap-content frame at the top-end corner,
        // GONE until used.
        seatCapNumLayout = new FrameLayout(context);
        seatCapNumLayout.setVisibility(GONE);
        seatCapNum = new TextView(context);
        seatCapNum.setTextColor(Color.WHITE);
        seatCapNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        seatCapNumLayout.addView(seatCapNum, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        seatMicLayout.addView(seatCapNumLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        // Closed-mic mark sits bottom-end, the video mark bottom-start and the game state
        // top-start.
        seatImgMicCLose = new ImageView(context);
        seatImgMicCLose.setVisibility(INVISIBLE);
        seatMicLayout.addView(seatImgMicCLose, new FrameLayout.LayoutParams(dp(16), dp(16), Gravity.BOTTOM | Gravity.END));

        seatImgVideoIcon = new ImageView(context);
        seatImgVideoIcon.setVisibility(GONE);
        seatMicLayout.addView(seatImgVideoIcon, new FrameLayout.LayoutParams(dp(16), dp(16), Gravity.BOTTOM | Gravity.START));

        seatUserGameState = new ImageView(context);
        seatUserGameState.setVisibility(GONE);
        seatMicLayout.addView(seatUserGameState, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.START));

        // The name is INVISIBLE rather than GONE, so it still takes a line of height and the tip
        // label sits below that space.
        seatNameText = label(context);
        seatNameText.setVisibility(INVISIBLE);
        addView(seatNameText);
        seatTipText = label(context);
        addView(seatTipText);
    }

    /**
     * Each call makes a new params object, so no two children share one.
     */
    private static FrameLayout.LayoutParams full() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    private TextView label(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        text.setSingleLine(true);
        text.setGravity(Gravity.CENTER);
        // Set on the view itself, so the plain addView(view) calls in build() use this width.
        text.setLayoutParams(new LayoutParams(dp(SEAT_DP + 8), LayoutParams.WRAP_CONTENT));
        return text;
    }

    /**
     * An empty seat shows its number, taken from its id in the layout (seat1..seat8).
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach but only fills an empty tip, so a number the owner already set is
        // kept; a view with no id is skipped.
        if (getId() != View.NO_ID && seatTipText.getText().length() == 0) {
            try {
                String name = getResources().getResourceEntryName(getId());
                // Keeps only the digits of the id's entry name, e.g. "seat12" gives "12".
                seatTipText.setText(name.replaceAll("\\D", ""));
            } catch (Resources.NotFoundException ignored) {
                // an id made in code has no name
            }
        }
    }

    /**
     * The frame and the cap badge are handed out typed as View.
     */
    public View getSeatMicLayout() {
        return seatMicLayout;
    }

    public ImageView getDefaultBackground() {
        return defaultBackground;
    }

    public ImageView getAddImageView() {
        return addImageView;
    }

    public SimpleDraweeView getSeatAvatar() {
        return seatAvatar;
    }

    public ImageView getSeatStateAnimImg() {
        return seatStateAnimImg;
    }

    public ImageView getSeatShouHu() {
        return seatShouHu;
    }

    public ImageView getSeatImgMicCLose() {
        return seatImgMicCLose;
    }

    public ImageView getSeatImgVideoIcon() {
        return seatImgVideoIcon;
    }

    public ImageView getSeatUserGameState() {
        return seatUserGameState;
    }

    public ImageView getSeatCap() {
        return seatCap;
    }

    public View getSeatCapNumLayout() {
        return seatCapNumLayout;
    }

    public TextView getSeatCapNum() {
        return seatCapNum;
    }

    public VoiceRoomMotionView getSeatVoiceMotion() {
        return seatVoiceMotion;
    }

    public TextView getSeatNameText() {
        return seatNameText;
    }

    public TextView getSeatTipText() {
        return seatTipText;
    }
}
