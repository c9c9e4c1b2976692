/*
 * A relative-layout video tile that inflates view_live and exposes its texture view, container and
 * overlay views, and forwards taps on its close button to CloseVideoListener. It records which
 * user and stream occupy it; an empty stream id marks it free, and setFree hides it and clears
 * that state. When it is not the big view it can be dragged within the screen, clamped below the
 * status bar, and a short press fires its click listener. setBigView switches it between filling
 * its parent and a small window pinned bottom-right.
 */
package com.torvalia.wtbeautylibrary.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvalia.wtbeautylibrary.R;
import com.pelvonor.chat.utils.OtherUtils;
import com.brivivo.wutasdk.view.WTTextureView;

public class ViewLive extends RelativeLayout {

    private WTTextureView mTextureView;

    private FrameLayout mContainer;

    private TextView mTvTag;

    private View mIvCloseVideo;

    /**
     * A null or empty stream id is what makes isFree report the tile as unused.
     */
    private String mStreamID = null;
    private String mUid;

    private ImageView porn;

    private TextView tv_porn;

    private ImageView mask;
    private ImageView ivCameraState;

    private TextView tvCameraState;

    private boolean mIsPublishView = false;
    private boolean mIsPlayView = false;
    /**
     * With canTouch false every touch is ignored; with canMove false only dragging is blocked, and
     * a release can still count as a tap.
     */
    private boolean canTouch = true;
    private boolean canMove = true;
    /**
     * Touch-down point inside the view; subtracting it from the raw screen point keeps the same
     * spot of the view under the finger while dragging.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * ACTION_DOWN time in ms, compared on ACTION_UP to tell a tap from a hold.
     */
    private long startTime;
    private boolean isClick;
    private boolean isBigView;
    /**
     * Captured once in a constructor and used as the drag bounds in onTouchEvent.
     */
    private int statusBarHeight = 0;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private CloseVideoListener closeVideoListener;
    public boolean camera_across_close=false;//他人是否摄像头关闭画面
    public boolean camera_me_close=false;//自己是否摄像头关闭
    public boolean camera_shielding=false;//本人是否马赛克屏蔽
    public void setOnCloseVideoListener(CloseVideoListener closeVideoListener) {
        this.closeVideoListener = closeVideoListener;
    }

    public interface CloseVideoListener {
        void onCloseVideo();
    }

    /**
     * Tiles built in code start as big views, so they ignore drags until setBigView(false).
     */
    public ViewLive(Context context) {
        super(context);
        statusBarHeight = OtherUtils.getStatusBarHeight(context);
        screenWidth = OtherUtils.getScreenWidth(context);
        screenHeight = OtherUtils.getScreenHeight(context);
        initViews(context, true);
    }

    public ViewLive(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewLive(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        statusBarHeight = OtherUtils.getStatusBarHeight(context);
        screenWidth = OtherUtils.getScreenWidth(context);
        screenHeight = OtherUtils.getScreenHeight(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewLive, defStyleAttr, 0);
        // Tiles inflated from XML take isBigView from their attributes and default to the small,
        // draggable mode.
        boolean isSplit = a.getBoolean(R.styleable.ViewLive_isBigView, false);
        a.recycle();
        initViews(context, isSplit);
    }

    /**
     * Inflates view_live attached to this layout and binds the children. The getters and
     * setMaskVisible rely on these fields, and setMaskVisible uses them without null checks.
     */
    private void initViews(Context context, boolean isBigView) {
        this.isBigView = isBigView;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_live, this);
        mTextureView = (WTTextureView) view.findViewById(R.id.textureView);
        mContainer = (FrameLayout) view.findViewById(R.id.fl_container);
        porn = (ImageView) view.findViewById(R.id.porn);
        tv_porn = (TextView) view.findViewById(R.id.tv_porn);
        mask = (ImageView) view.findViewById(R.id.mask);
        mTvTag = (TextView) view.findViewById(R.id.tv_tag);
        mIvCloseVideo = view.findViewById(R.id.iv_close_video);
        mIvCloseVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A close tap before any listener is registered is dropped.
                if(closeVideoListener!=null){
                    closeVideoListener.onCloseVideo();
                }
            }
        });

        ivCameraState = (ImageView)view.findViewById(R.id.ivCameraState);
        tvCameraState = (TextView)view.findViewById(R.id.tvCameraState);
    }

    public void showCloseVideoIcon() {
        if (mIvCloseVideo != null) {
            mIvCloseVideo.setVisibility(View.VISIBLE);
        }
    }

    public void hideCloseVideoIcon() {
        if (mIvCloseVideo != null) {
            mIvCloseVideo.setVisibility(View.GONE);
        }
    }

    public void setTag(String tag) {
        if (mTvTag != null) {
            mTvTag.setText(tag);
        }
    }

    /**
     * Only the stream id decides this; uid and the publish and play flags are not consulted.
     */
    public boolean isFree() {
        return TextUtils.isEmpty(mStreamID);
    }

    public void setFree() {
        // INVISIBLE keeps the tile's layout space, unlike GONE. Clearing the stream id makes
        // isFree true again.
        this.setVisibility(View.INVISIBLE);
        mUid = null;
        mStreamID = null;
        mIsPublishView = false;
        mIsPlayView = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both early returns leave the event unconsumed, so the tile gives up the gesture and
        // neither moves nor clicks.
        if (!canTouch)
            return false;
        if (isBigView) return false;
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts as a non-click. The down position is taken in view
                // coordinates, while x and y above are screen coordinates.
                isClick = false;
                startTime = System.currentTimeMillis();
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canMove)
                    return false;
                float x_move, y_move;
                x_move = event.getX();
                y_move = event.getY();
                // Moves once either axis has passed 5 px.
                if (Math.abs(mTouchStartX - x_move) > 5 || Math.abs(mTouchStartY - y_move) > 5) {
                    // 屏幕坐标减去按下时的视图内坐标，即为视图左上角位置
                    float left = x - mTouchStartX;
                    // Left is clamped to 0..screenWidth-getWidth(). For example, with a 1080 px
                    // screen and a 270 px tile, left stays within 0..810.
                    if (left <= 0) {
                        left = 0;
                    }
                    if (left >= screenWidth - getWidth()) {
                        left = screenWidth - getWidth();
                    }

                    float top = y - mTouchStartY;
                    // Top is raised to the status bar height first and then capped at
                    // screenHeight-getHeight(). If the tile is taller than the space below the
                    // bar, the cap wins.
                    if (top <= statusBarHeight) {
                        top = statusBarHeight;
                    }
                    if (top >= screenHeight - getHeight()) {
                        top = screenHeight - getHeight();
                    }

                    // setX and setY work through translation, which setBigView(true) resets to 0.
                    setX(left);
                    setY(top);
                    // A drag step returns here and skips the click check below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only duration decides: a release within 100 ms of ACTION_DOWN is a tap, even if
                // the tile moved in between.
                if (System.currentTimeMillis() - startTime > 100) {
                    isClick = false;
                } else {
                    isClick = true;
                }
                break;
            default:
                break;
        }
        // A tap runs the click listener. Every other case returns true, including ACTION_DOWN, so
        // the rest of the gesture keeps arriving here.
        if (isClick) {
            this.callOnClick();
            return false;
        } else {
            return true;
        }
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    public FrameLayout getContainer() {
        return mContainer;
    }

    public ImageView getPorn() {
        return porn;
    }

    public TextView getTv_porn() {
        return tv_porn;
    }

    public ImageView getMask() {
        return ivCameraState;
    }

    //方法中的参数需和这些View的Visible相同
    public void setMaskVisible(int visible){
        mask.setVisibility(visible);
        ivCameraState.setVisibility(visible);
        tvCameraState.setVisibility(visible);
    }

    public TextView getTvCameraState() {
        return tvCameraState;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public void setStreamID(String streamID) {
        mStreamID = streamID;
    }

    public String getStreamID() {
        return mStreamID;
    }

    public boolean isPublishView() {
        return mIsPublishView;
    }

    public boolean isPlayView() {
        return mIsPlayView;
    }

    public void setPublishView(boolean publishView) {
        mIsPublishView = publishView;
    }

    public void setPlayView(boolean playView) {
        mIsPlayView = playView;
    }

    public boolean isCanTouch() {
        return canTouch;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public boolean isCanMove() {
        return canMove;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public boolean isBigView() {
        return isBigView;
    }

    public void setBigView(boolean bigView) {
        isBigView = bigView;
        // The translation left by dragging is cleared so the full-size layout is not offset. The
        // small window is brought to the front so it draws over its siblings.
        if (isBigView) {
            this.setTranslationX(0);
            this.setTranslationY(0);
            splitDisplayView(this);
        } else {
            winDisplayView(this, 16, 9);
            this.bringToFront();
        }

    }

    /**
     * 设置窗体显示比例：宽为屏幕宽度的 1/4，高为宽 * width / height
     */
    private void winDisplayView(View view, int width, int height) {
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        int vWidth = 0;
        int vHeight = 0;
        @SuppressWarnings("deprecation")
        DisplayMetrics metrics = new DisplayMetrics();
        // Without a window manager the current layout params stay as they were.
        if (wm == null) {
            return;
        }
        wm.getDefaultDisplay().getMetrics(metrics);
        vWidth = metrics.widthPixels / 4;

        // With a 1080 px wide display, vWidth = 270 and vHeight = 270 * 16 / 9 = 480, a portrait
        // window for the arguments used in setBigView.
        vHeight = vWidth * width / height;

        ViewParent temp = view.getParent();

        // Layout params must be of the parent's type, so each known parent class gets its own
        // params class, and any other parent gets plain ViewGroup params.
        if (temp instanceof FrameLayout) {
            view.setLayoutParams(new FrameLayout.LayoutParams(vWidth, vHeight));
        } else if (temp instanceof LinearLayout) {
            view.setLayoutParams(new LinearLayout.LayoutParams(vWidth, vHeight));
        } else if (temp instanceof RelativeLayout) {

            LayoutParams relativeLayoutParams=new LayoutParams(vWidth, vHeight);
            // In a RelativeLayout parent the window is pinned to the bottom-right corner, with 10
            // dp right and 127 dp bottom margins.
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativeLayoutParams.setMargins(0,0,OtherUtils.dpToPx(10),OtherUtils.dpToPx(127));
            view.setLayoutParams(relativeLayoutParams);

        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(vWidth, vHeight));
        }
    }

    /**
     * 设置分频显示
     */
    public void splitDisplayView(View view) {
        // Fills the parent in both dimensions, choosing the params class by parent type in the
        // same way as winDisplayView.
        ViewParent temp = view.getParent();
        if (temp instanceof FrameLayout) {
            view.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (temp instanceof LinearLayout) {
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (temp instanceof RelativeLayout) {
            view.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }


}
