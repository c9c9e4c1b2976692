/*
 * Hosts a full-screen video view inside a dialog, together with a cover image, a loading
 * indicator, a stop cover, a media controller and a play-config panel. A video view is either
 * built here by createView, which also sets player options and starts playback, or handed in
 * through addView, which reuses a caller's view and controller without starting it. Playback calls
 * switch the overlays: starting shows the loading indicator, the first rendered frame hides the
 * cover and stop images, and stopping shows them again. Enter and exit transitions come from a
 * VideoTransferState chosen from the TransferConfig, so apply must run before show or dismiss.
 * Their completion callback either reveals the video area or clears the layout and reports the
 * reset to the listener.
 */
package com.pelvonor.chat.modules.video;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.view.image.TransferImage;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.io.File;

public class VideoLayout extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    private Context context;

    private TransferConfig transConfig;
    private TransferImage transImage;
    private View video_root;

    private View loadingView;
    private View stopPlayImage;
    private FrameLayout mFullScreenGroup;
    private MediaController mCurMediaController;
    private PLVideoTextureView mCurVideoView;
    private GestureDetector mGestureDetector;
    private MediaController mMediaController;
    private PlayConfigView mPlayConfigView;
    private VideoPlayer videoPlayer;

    private String coverUri;
    private ImageView coverImage;

    private String videoUri;
    private OnLayoutResetListener layoutResetListener;

    /**
     * Type 1 reveals the video area and detaches the transfer image, and type 2 clears the layout
     * through resetTransfer. For any bundleType other than 100 these happen only at stage 201;
     * with bundleType 100 the stage is not checked.
     */
    private TransferImage.OnTransferListener transListener = new TransferImage.OnTransferListener() {
        @Override
        public void onTransferComplete(int type, int bundleType, int stage) {
            if (bundleType != 100) {
                switch (type) {
                    case 1:
                        if (stage == 201) {
                            video_root.setVisibility(VISIBLE);
                            removeFromParent(transImage);
                        }
                        break;
                    case 2:
                        if (stage == 201) {
                            resetTransfer();
                        }
                        break;
                    default:
                        break;
                }
            } else {
                switch (type) {
                    case 1:
                        video_root.setVisibility(VISIBLE);
                        removeFromParent(transImage);
                        break;
                    case 2:
                        resetTransfer();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * The layout is inflated here, so every view field is set before any setter runs. The context
     * must be an Activity, because initView casts it for the gesture listener.
     */
    public VideoLayout(Context context) {
        super(context);

        this.context = context;
        create();
    }

    public void setVideoPlayer(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public void create() {

        LayoutInflater.from(context).inflate(R.layout.layout_video, this);

        initView();
    }

    private void initView() {

        FrameLayout root = findViewById(R.id.root);
        // The root is sized to the screen's width and height as read from OtherUtils when the
        // layout is built.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                OtherUtils.getScreenWidth(context), OtherUtils.getScreenHeight(context));
        root.setLayoutParams(layoutParams);

        video_root = findViewById(R.id.video_root);

        mFullScreenGroup = findViewById(R.id.full_screen_group);
        mMediaController = findViewById(R.id.media_controller);
        mPlayConfigView = findViewById(R.id.play_config_view);
        stopPlayImage = findViewById(R.id.cover_stop_play);
        loadingView = findViewById(R.id.loading_view);

        findViewById(R.id.tv_back).setOnClickListener(this);

        findViewById(R.id.tv_more).setOnClickListener(this);

        coverImage = findViewById(R.id.cover_image);
        coverImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                startCurVideoView();
            }
        });

        // Controller touches feed the gesture detector, and config-panel touches are consumed in
        // onTouch.
        mMediaController.setOnTouchListener(this);
        mPlayConfigView.setOnTouchListener(this);

        // Throws ClassCastException if the layout was created with a context that is not an
        // Activity.
        mGestureDetector = new GestureDetector(new GestureControllerListener((Activity) context));
    }

    /**
     * Reuses a caller-owned video view and controller; a null view leaves the layout unchanged.
     * Unlike createView, this applies no AVOptions, sets no path and starts nothing, so the view
     * keeps the state the caller gave it.
     */
    public void addView(PLVideoTextureView videoTextureView, MediaController mediaController) {

        if(videoTextureView != null) {
            // Clearing first keeps at most one video view in the group. The passed view must not
            // still be attached to another parent, or ViewGroup.addView throws.
            mFullScreenGroup.removeAllViews();
            mCurVideoView = videoTextureView;
            mFullScreenGroup.addView(mCurVideoView);
            mCurMediaController = mediaController;
            mPlayConfigView.setVideoView(mCurVideoView);
            // Showing the controller closes the config panel.
            mCurMediaController.setOnShownListener(new MediaController.OnShownListener() {
                @Override
                public void onShown() {
                    if (mPlayConfigView.getVisibility() == View.VISIBLE) {
                        mPlayConfigView.setVisibility(View.GONE);
                    }
                }
            });
            // A view that is already playing shows neither the stop cover nor the loading
            // indicator, since no new render-start event will arrive to hide them.
            if (isCurVideoPlaying()){
                loadingView.setVisibility(GONE);
                stopPlayImage.setVisibility(GONE);
            }else {
                loadingView.setVisibility(View.VISIBLE);
                stopPlayImage.setVisibility(GONE);
            }
        }
    }

    /**
     * Builds a fresh view bound to the layout's own controller, configures it and starts playback
     * at once. videoUri must already be set, because startCurVideoView resolves it.
     */
    public void createView() {

        mFullScreenGroup.removeAllViews();
        mCurVideoView = new PLVideoTextureView(context);
        mFullScreenGroup.addView(mCurVideoView);
        mCurMediaController = mMediaController;

        mPlayConfigView.setVideoView(mCurVideoView);

        setAVOptions();

        startCurVideoView();
    }

    /**
     * Needs mCurVideoView and mCurMediaController assigned first. The player drives loadingView as
     * its buffering indicator and loops the clip.
     */
    private void setAVOptions() {
        mCurVideoView.setAVOptions(createAVOptions());
        mCurVideoView.setBufferingIndicator(loadingView);
        mCurVideoView.setMediaController(mCurMediaController);
        mCurVideoView.setDisplayAspectRatio(2);
        mCurVideoView.setLooping(true);
        mCurVideoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                // The first rendered frame is the point where the cover and stop images are
                // dropped and the controller is hidden.
                if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
                    coverImage.setVisibility(GONE);
                    stopPlayImage.setVisibility(GONE);
                    mCurMediaController.hide();
                }
            }
        });

        // Same panel-closing rule as in addView, applied to the layout's own controller.
        mCurMediaController.setOnShownListener(new MediaController.OnShownListener() {
            @Override
            public void onShown() {
                if (mPlayConfigView.getVisibility() == View.VISIBLE) {
                    mPlayConfigView.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public void setCoverUri(String coverUri) {

        this.coverUri = coverUri;

        // The cover loads right away, so it is visible before playback starts.
        OtherUtils.displayImage(context, coverUri, coverImage);
    }

    public void apply(TransferConfig config) {
        this.transConfig = config;
    }

    public void setOnLayoutResetListener(OnLayoutResetListener listener) {
        this.layoutResetListener = listener;
    }

    /**
     * The listener must be set before an exit transfer completes, since it is called without a
     * null check.
     */
    private void resetTransfer() {
        removeAllViews();
        layoutResetListener.onReset();
    }

    private void removeFromParent(View view) {
        ViewGroup vg = (ViewGroup) view.getParent();
        if (vg != null) {
            vg.removeView(view);
        }
    }

    public TransferConfig getTransConfig() {
        return transConfig;
    }

    public TransferImage.OnTransferListener getTransListener() {
        return transListener;
    }

    /**
     * The returned TransferImage is kept so that dismiss can read its state.
     */
    public void show() {
        int nowThumbnailIndex = transConfig.getNowThumbnailIndex();
        VideoTransferState transferState = getTransferState(nowThumbnailIndex);
        transImage = transferState.createTransferIn(nowThumbnailIndex);

    }

    /**
     * A non-empty thumbnail list gives the remote state. Otherwise the source URL at position
     * decides: the local state if the image loader already has it, else the empty state. In that
     * case position must be a valid index into the source list.
     */
    VideoTransferState getTransferState(int position) {

        VideoTransferState transferState;

        if (!transConfig.isThumbnailEmpty()) {
            transferState = new VideoRemoteThumState(this);

        } else {
            String url = transConfig.getSourceImageList().get(position);
            if (transConfig.getImageLoader().isLoaded(url)) {
                transferState = new VideoLocalThumState(this);
            } else {
                transferState = new VideoEmptyThumState(this);
            }
        }

        return transferState;
    }

    public void dismiss(int pos) {
        // Skipped when transImage exists and reports state 2. Otherwise the video area is hidden
        // and an exit transfer starts for pos, and its completion later reaches transListener.
        if (transImage == null || transImage.getState() != 2) {
            video_root.setVisibility(INVISIBLE);
            transImage = getTransferState(pos).transferOut(pos);
        }
    }

    private String getFullUri(String uri) {

        String url = uri;
        String local_path =
                AppHelper.getLBVideoCachePathDir() + File.separator + url;
        if (new File(local_path).exists()) {
            url = "file://" + local_path;
        } else {
            url = ApiUtils.getFileDomain() + url;
        }
        return url;
    }

    /**
     * Needs mCurVideoView from createView or addView, and shows the loading indicator while the
     * new path prepares.
     */
    public void startCurVideoView(){
        mCurVideoView.setVideoPath(getFullUri(videoUri));
        mCurVideoView.start();
        loadingView.setVisibility(View.VISIBLE);
        stopPlayImage.setVisibility(GONE);
    }

    /**
     * Unlike startCurVideoView, it does not set the path again.
     */
    public void restartCurVideoView(){
        mCurVideoView.start();
        stopPlayImage.setVisibility(GONE);
    }

    public boolean isCurVideoPlaying(){
        return mCurVideoView!=null&&mCurVideoView.isPlaying();
    }

    public void pauseCurVideoView(){
        mCurVideoView.pause();
        loadingView.setVisibility(GONE);
    }

    /**
     * Restores rotation and mirroring, and sets the same display aspect ratio value that
     * setAVOptions uses, so the next playback starts from those settings.
     */
    private void resetConfig(){
        mCurVideoView.setRotation(0);
        mCurVideoView.setMirror(false);
        mCurVideoView.setDisplayAspectRatio(2);
    }

    /**
     * VideoPlayer.onDismiss calls this for views built by createView. It shows the cover and stop
     * images again, as before playback.
     */
    public void stopCurVideoView(){
        resetConfig();
        mCurVideoView.stopPlayback();
        loadingView.setVisibility(GONE);
        coverImage.setVisibility(View.VISIBLE);
        stopPlayImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                if (videoPlayer != null){
                    videoPlayer.dismiss();
                }
                break;
            case R.id.tv_more:
                // The controller is hidden before the panel opens, matching the rule that the two
                // are not shown together.
                mCurMediaController.hide();
                mPlayConfigView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()){
            case R.id.media_controller:{
                mGestureDetector.onTouchEvent(motionEvent);
                break;
            }

            case R.id.play_config_view: {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds new options on each call, so no caller shares an instance.
     */
    public static AVOptions createAVOptions() {
        AVOptions options = new AVOptions();

        // the unit of timeout is ms
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);

        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0);
        options.setInteger(AVOptions.KEY_MEDIACODEC, 0);

        options.setInteger("prefer-format", 2);

        boolean disableLog = true;
        // disableLog is fixed to true, so the log level set here is always 5.
        options.setInteger(AVOptions.KEY_LOG_LEVEL, disableLog ? 5 : 0);

        return options;
    }

    /**
     * VideoPlayer implements this and closes its dialog when the layout resets.
     */
    interface OnLayoutResetListener{
        void onReset();
    }
}
