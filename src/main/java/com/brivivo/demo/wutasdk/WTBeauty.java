/*
 * Drives a camera beauty pipeline for a host activity. initData binds the activity, finds and
 * sizes its texture view, starts the engine through WTBeautyApiManager, loads default and saved
 * face values, and installs a camera listener. When the camera opens, that listener starts the
 * rendered preview, and each finished frame nudges the file encoder if one exists. Two outputs can
 * be registered as encode surfaces: an ImageReader whose frames are converted to I420 on its own
 * handler thread, and a WTMediaRecorder writing to a file. initData must come before onResume,
 * onPause and onDestroy, which rely on the stored activity.
 */
package com.brivivo.demo.wutasdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvalia.wtbeautylibrary.WTBeautyApiManager;
import com.torvalia.wtbeautylibrary.callback.BeautyCallback;
import com.torvalia.wtbeautylibrary.camera.WTCameraController;
import com.torvalia.wtbeautylibrary.camera.WTCameraListener;
import com.torvalia.wtbeautylibrary.media.record.WTMediaRecorder;
import com.torvalia.wtbeautylibrary.media.record.WTMediaRecorderListener;
import com.brivivo.wutasdk.FaceType;
import com.brivivo.wutasdk.RenderCallback;
import com.brivivo.wutasdk.util.Size;
import com.brivivo.wutasdk.view.WTTextureView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.fragment.BeautyDialogFragment;
import com.pelvonor.chat.modules.chatroom.module.VideoEffectHelper;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.me.BeautyCaptureVideoActivity;
import com.pelvonor.chat.modules.me.WTBeautyActivity;
import com.pelvonor.chat.modules.speeddating.activity.SpeedDatingActivity;
import com.pelvonor.chat.refactor.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WTBeauty implements BeautyCallback {
    public static final String TAG = "WTBeauty";
    /**
     * Default face values read from the engine, handed to the beauty panel as its starting state.
     */
    private final Map<FaceType, Integer> mFaceValues = new HashMap<>();
    /**
     * Host activity, null until initData is called; its concrete type decides which view, which
     * panel and which render frame rate are used.
     */
    private Activity activity;
    private WTTextureView mWTTextureView;

    /**
     * Looper thread for ImageReader callbacks, created by startRecordOne and stopped by
     * stopRecordOne, so frame conversion stays off the UI thread.
     */
    private Handler mHandler;
    private HandlerThread mThread;
    private WTMediaRecorder mMediaRecord;

    /**
     * Encode surfaces registered with the engine: One belongs to the ImageReader and Two to the
     * file recorder. Each is unregistered and nulled by its own stop method.
     */
    private Surface mRecordOneSurface;
    private Surface mRecordTwoSurface;

    //###----视频录制回调
    private WTMediaRecorderListener mListener = new WTMediaRecorderListener() {
        @Override
        public void onRecordStarted(WTMediaRecorder mediaRecorder) {
            Log.e("startRecordFile", "onRecordStarted");
        }

        @Override
        public void onRecordFailed(WTMediaRecorder mediaRecorder, int error, String msg) {
            Log.e("startRecordFile", "onRecordFailed:"+msg);
        }

        @Override
        public void onRecordFinished(WTMediaRecorder mediaRecorder, File file, long times, long time) {
            Log.e("startRecordFile", "onRecordFinished times:"+time);
        }
    };

    private WTCameraListener mCameraListener = new WTCameraListener() {
        @Override
        public void onCameraOpened(Camera camera, int cameraId) {
            // Only the capture-video host is resized again on open, from the 4:3 set in initData
            // to 16:9. runOnUiThread is used because layout params may only change on the UI
            // thread.
            if (activity instanceof BeautyCaptureVideoActivity) {
                if (mWTTextureView != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            splitDisplayView(mWTTextureView, 16, 9);
                        }
                    });
                }
            }
            // The render callback fires after each frame is drawn and passes the current time in
            // milliseconds to the encoder; when no recorder exists it does nothing.
            WTBeautyApiManager.startPreview(camera, cameraId, new RenderCallback() {
                @Override
                public void onSurfaceRenderFinished() {
                    if(mMediaRecord != null) {
                        mMediaRecord.notifyVideoEncoder(System.currentTimeMillis());
                    }
                }
            });
        }

        @Override
        public void onCameraOpenFailed(boolean isFacingFront) {

        }

        @Override
        public void onCameraClosed(boolean isFacingFront) {

        }
    };

    private BeautyDialogFragment mBeautyDialogFragment;

    public void initData(Activity activity) {
        this.activity = activity;

        // Each known host supplies its own panel and view id. Any other activity leaves both null,
        // so panel setup is skipped and onResume does not update a display view.
        if (activity instanceof BeautyCaptureVideoActivity) {
            mBeautyDialogFragment = ( BeautyDialogFragment ) (( BeautyCaptureVideoActivity ) activity).getBeautyDialogFragment();
            mWTTextureView = activity.getWindow().findViewById(R.id.wt_texture_view);
            mWTTextureView.setVisibility(View.VISIBLE);
            // Example: a screen 1080 pixels wide with 4 and 3 gives a view 1440 pixels high.
            splitDisplayView(mWTTextureView, 4, 3);
        } else if (activity instanceof WTBeautyActivity) {
            mBeautyDialogFragment = ( BeautyDialogFragment ) (( WTBeautyActivity ) activity).getBeautyDialogFragment();
            mWTTextureView = activity.getWindow().findViewById(R.id.wtTextureView);
        }

        WTBeautyApiManager.setDebug(true);
        WTBeautyApiManager.start(activity);

        // Face values are reset before the defaults are read, so both maps start from engine
        // defaults and not from values left by an earlier session.
        WTBeautyApiManager.resetFaceValues();
        WTBeautyApiManager.getFaceArgDefaultValues(mFaceValues);

        if (mBeautyDialogFragment != null) {
            // The panel's own map is filled with defaults, then its locally saved values are
            // applied to the engine on top, so saved settings override defaults.
            WTBeautyApiManager.getFaceArgDefaultValues(mBeautyDialogFragment.getFaceValues());
            mBeautyDialogFragment.setFaceValues(mFaceValues);
            Map<FaceType, Integer> values = mBeautyDialogFragment.getFaceValuesFromLocal();
            if(values != null) {
                for (Map.Entry<FaceType, Integer> entry : values.entrySet()) {
                    WTBeautyApiManager.setFaceArg(entry.getKey(), entry.getValue());
                }
            }
        }

        WTBeautyApiManager.setBackgroundColor(0.5f, 0f, 0, 1f);

        WTCameraController.getInstance().setCameraListener(mCameraListener);
    }

    public void onResume() {
        if (mWTTextureView != null) {
            WTBeautyApiManager.updateDisplayView(mWTTextureView);
        }
        WTBeautyApiManager.resume(activity);
        // Both beauty screens render at 20 fps; every other host renders at 25.
        WTBeautyApiManager.setRenderFPS(
                (activity instanceof BeautyCaptureVideoActivity ||
                        activity instanceof WTBeautyActivity) ? 20 : 25
        );
        // Reopens the camera that onPause closed, which gives the listener's onCameraOpened the
        // chance to start the preview again.
        WTBeautyApiManager.resumeCamera();
    }

    public void onPause() {
        // The camera is closed, not just paused, so onResume has to reopen it.
        WTBeautyApiManager.pause();
        WTBeautyApiManager.closeCamera();
    }

    /**
     * Unregisters any encode surface still attached; the reader and recorder themselves are
     * released only by the stop methods.
     */
    public void onDestroy() {
        if(mRecordOneSurface != null) {
            WTBeautyApiManager.unregisterEncodeSurface(mRecordOneSurface);
        }
        if(mMediaRecord != null) {
            WTBeautyApiManager.unregisterEncodeSurface(mRecordTwoSurface);
        }
    }

    public void switchCamera() {
        WTCameraController.getInstance().switchCamera();
    }

    /**
     * 重新计算界面显示大小
     */
    protected void splitDisplayView(View textureView, int x, int y) {
        // Uses the same height rule as BaseActivity, width times x divided by y. It adds
        // ConstraintLayout params and falls back to RelativeLayout params instead of ViewGroup
        // params.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenH = dm.widthPixels * x / y;

        ViewParent viewParent = textureView.getParent();

        if (viewParent instanceof  FrameLayout){
            textureView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenH));
        } else if (viewParent instanceof  LinearLayout){
            textureView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenH));
        } else if (viewParent instanceof ConstraintLayout){
            textureView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, screenH));
        } else {
            textureView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenH));
        }
    }

    /**
     * These flags gate the UI-thread log in display, and stopRecordOne resets them to these
     * starting values.
     */
    private boolean onComplete = false;
    private int success = -1;
    public void startRecordOne(){
        try {
            // The timestamp in the thread name keeps names distinct across repeated starts.
            mThread = new HandlerThread("WTVideoRecorder_" + System.currentTimeMillis());
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
            // Width and height are passed swapped from the preview size, so a 1280x720 preview
            // gives a 720x1280 reader. With maxImages set to 1, display must close each image
            // before the next one can be acquired.
            mRecorderOne = ImageReader.newInstance(WTCameraController.getInstance().getmPreviewCameraSize().height, WTCameraController.getInstance().getmPreviewCameraSize().width, PixelFormat.RGBA_8888, 1);// 参数一直写1(参看api)
            mRecordOneSurface = mRecorderOne.getSurface();
            mRecorderOne.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader imageReader) {
                    display(imageReader);
                }
            }, mHandler);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The surface is registered with the same swapped dimensions the reader was created with.
        WTBeautyApiManager.registerEncodeSurface(mRecordOneSurface, WTCameraController.getInstance().getmPreviewCameraSize().height, WTCameraController.getInstance().getmPreviewCameraSize().width);
    }

    public void stopRecordOne(){
        try {
            if(mRecorderOne != null){
                // The surface is unregistered before the reader is closed, so the engine stops
                // drawing into it first.
                WTBeautyApiManager.unregisterEncodeSurface(mRecordOneSurface);
                mRecorderOne.close();
                onComplete = false;
                success = -1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mRecordOneSurface = null;
        if (mThread != null) {
            // quitSafely lets callbacks that are already due finish before the looper ends.
            mThread.quitSafely();
            mThread = null;
        }
    }

    public void startRecordFile(String fileName){
        // A new recorder is made on every call. Once its surface is registered, each rendered
        // frame also triggers notifyVideoEncoder through the render callback.
        mMediaRecord = new WTMediaRecorder();
        mRecordTwoSurface = mMediaRecord.start(new File(fileName), new Size( WTCameraController.getInstance().getmPreviewCameraSize().height, WTCameraController.getInstance().getmPreviewCameraSize().width), 0, mListener);
        WTBeautyApiManager.registerEncodeSurface(mRecordTwoSurface, WTCameraController.getInstance().getmPreviewCameraSize().height, WTCameraController.getInstance().getmPreviewCameraSize().width);
    }

    public void stopRecordFile(){
        try {
            if(mMediaRecord != null){
                // The surface is unregistered before stop, so no frame is drawn into the encoder
                // surface while it shuts down.
                WTBeautyApiManager.unregisterEncodeSurface(mRecordTwoSurface);
                mMediaRecord.stop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mRecordTwoSurface = null;
    }

    private ImageReader mRecorderOne;

    private void display(final ImageReader reader) {
        try {
            // acquireNextImage returns null when no new frame is queued, which the check below
            // handles.
            Image image = reader.acquireNextImage();

            if (image == null) {
                return;
            }
            final Image.Plane[] planes = image.getPlanes();
            int w = image.getWidth(), h = image.getHeight();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();

            // I420 holds a full-size Y plane plus quarter-size U and V planes, so 720x1280 needs
            // 921600 + 2 × 230400 = 1382400 bytes.
            byte[] i420 = new byte[w*h*3/2];
            // Only plane 0 is read, since RGBA_8888 packs all channels into one plane. rowStride
            // is passed because rows may be padded beyond the visible width.
            WTBeautyApiManager.colorToI420(planes[0].getBuffer(), 3, i420, rowStride, image.getWidth(), image.getHeight());

            // Logs only for the MainActivity and SpeedDatingActivity hosts, and only while success
            // is nonzero and onComplete is false.
            if((activity instanceof MainActivity || activity instanceof SpeedDatingActivity) && success != 0 && !onComplete){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.e("display", "enableExternalCapture success:"+success);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }

            if (image != null){
                // Closing the image frees the single slot the reader allows.
                image.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /** This object is the beauty callback the panels drive. */
    public BeautyCallback getBeautyCallback() {
        return this;
    }

    //------------------------------ BeautyCallback Start ------------------------------//
    @Override
    public void onBeautyChanged(int value, FaceType faceType) {
        // Each slider change goes straight to the engine, one face type at a time.
        WTBeautyApiManager.setFaceArg(faceType, value);
    }

    @Override
    public void onStyleChanged(Map<FaceType, Integer> values) {
        // Applies every entry in the preset map; a null map throws NullPointerException.
        for (Map.Entry<FaceType, Integer> entry : values.entrySet()) {
            WTBeautyApiManager.setFaceArg(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void onStickerChanged(String sticker) {
        // Stickers are handled by VideoEffectHelper, not by the beauty engine.
        VideoEffectHelper.getInstance().setSticker(sticker);
    }

    @Override
    public void onStickerChanged(int tabPos, String sticker) {
        VideoEffectHelper.getInstance().setSticker(tabPos, sticker);
    }

    @Override
    public void onFilterChanged(int filterAlpha, int filterComplexion) {
        // Zero turns the filter off. Any other value picks a LUT file with the number padded to
        // two digits, so 5 maps to lut_05.png and 12 to lut_12.png, and the alpha is set only when
        // a filter is on.
        if(filterComplexion == 0) {
            WTBeautyApiManager.setImageStyleEnable(false);
        } else {
            WTBeautyApiManager.setImageStyle((filterComplexion < 10) ?
                    "assets://filter_res/imagestyle/lut_0" + filterComplexion + ".png" :
                    "assets://filter_res/imagestyle/lut_" + filterComplexion + ".png");
            WTBeautyApiManager.setImageStyleEnable(true);
            WTBeautyApiManager.setImageStyleAlpha(filterAlpha);
        }
    }
    //------------------------------ BeautyCallback End ------------------------------//
}
