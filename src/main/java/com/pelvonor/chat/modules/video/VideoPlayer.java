/*
 * Shows a video in a full-screen dialog with a transition from its cover image. playVideo builds a
 * one-image TransferConfig from the cover, then a new VideoPlayer passes setters through to
 * VideoLayout, apply fills in config defaults, and show opens the dialog. Dialog callbacks drive
 * the layout: onShow either attaches a view given through setView or creates a new one, and
 * onDismiss stops playback only for created views. The back key or back button calls dismiss,
 * which starts the exit transfer; the layout's reset then calls onReset, which closes the dialog.
 */
package com.pelvonor.chat.modules.video;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import androidx.appcompat.app.AlertDialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hitomi.tilibrary.loader.UniversalImageLoader;
import com.hitomi.tilibrary.style.index.CircleIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressBarIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayer
        implements DialogInterface.OnShowListener,
                DialogInterface.OnKeyListener,
                DialogInterface.OnDismissListener,
                VideoLayout.OnLayoutResetListener {

    private Context context;

    private VideoLayout videoLayout;

    private PLVideoTextureView videoView;
    private MediaController mediaController;

    private TransferConfig transConfig;

    private ImageView coverView;

    private AlertDialog videoDialog;

    /**
     * True only when setView ran after the last setVideoUri. It decides whether onShow reuses the
     * given view and whether onDismiss stops playback.
     */
    private boolean isAddView = false;

    /**
     * Guards show and dismiss against repeats, and locks the config once the dialog is up.
     */
    private boolean shown = false;

    private VideoPlayer(Context context) {

        this.context = context;
        createLayout();
        createDialog();
    }

    /**
     * The cover URL serves as both the single source image and the cover. Any negative thumbnail
     * index is raised to 0 by checkConfig.
     */
    public static void playVideo(Context context, ImageView coverView, String cover, String filename){
        List<String> sourceImageList = new ArrayList<>();
        sourceImageList.add(cover);

        TransferConfig config = TransferConfig.build()
                .setSourceImageList(sourceImageList)
                .setProgressIndicator(new ProgressPieIndicator())
                .setJustLoadHitImage(true)
                .create();

        VideoPlayer
                .getDefault(context)
                .setVideoUri(filename)
                .setCoverUri(cover)
                .setCoverView(coverView)
                .apply(config)
                .show();
    }

    /**
     * Returns a new instance on every call, so no state is shared between plays.
     */
    public static VideoPlayer getDefault(Context context) {
        return new VideoPlayer(context);
    }

    private void createLayout() {
        videoLayout = new VideoLayout(context);
        videoLayout.setVideoPlayer(this);
        videoLayout.setOnLayoutResetListener(this);
    }

    /**
     * The dialog wraps videoLayout, and this class handles its show, dismiss and key events.
     */
    private void createDialog() {
        videoDialog = new AlertDialog
                .Builder(context, getDialogStyle())
                .setView(videoLayout)
                .create();
        // MATCH_PARENT for both width and height makes the window fill the screen.
        videoDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoDialog.setOnShowListener(this);
        videoDialog.setOnDismissListener(this);
        videoDialog.setOnKeyListener(this);
    }

    private int getDialogStyle() {
        // API levels above 19 get the full-screen translucent theme; 19 and below get the one
        // without full screen.
        int dialogStyle = Build.VERSION.SDK_INT > 19 ?
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen :
                android.R.style.Theme_Translucent_NoTitleBar;

        return dialogStyle;
    }

    public void setView(PLVideoTextureView videoView, MediaController mediaController) {

        this.videoView = videoView;
        this.mediaController = mediaController;

        isAddView = true;
    }

    /**
     * Clears isAddView, so setView must come after this call for a passed-in view to be used.
     */
    public VideoPlayer setVideoUri(String videoUri) {
        videoLayout.setVideoUri(videoUri);

        isAddView = false;

        return this;
    }

    public VideoPlayer setCoverUri(String coverUri) {
        videoLayout.setCoverUri(coverUri);
        return this;
    }

    public VideoPlayer setCoverView(ImageView coverView) {
        this.coverView = coverView;
        return this;
    }

    private void fillOriginImages() {
        // A single-entry origin list, matching the one-entry source list built in playVideo.
        List<ImageView> originImageList = new ArrayList<>();
        originImageList.add(coverView);
        transConfig.setOriginImageList(originImageList);
    }

    /**
     * Throws on an empty source list, then fills in defaults. The index becomes at least 0, and a
     * limit of 0 or less becomes 1. A duration of 0 or less becomes 300, so -5 becomes 300.
     * Missing indicators become the bar progress and circle index ones, and a missing loader
     * becomes the universal loader on the application context.
     */
    private void checkConfig() {
        if (transConfig.isSourceEmpty()) {
            throw new IllegalArgumentException("the parameter sourceImageList can't be empty");
        }

        transConfig.setNowThumbnailIndex(transConfig.getNowThumbnailIndex() < 0 ?
                0 : transConfig.getNowThumbnailIndex());

        transConfig.setOffscreenPageLimit(transConfig.getOffscreenPageLimit() <= 0 ?
                1 : transConfig.getOffscreenPageLimit());

        transConfig.setDuration(transConfig.getDuration() <= 0 ?
                300 : transConfig.getDuration());

        transConfig.setProgressIndicator(transConfig.getProgressIndicator() == null ?
                new ProgressBarIndicator() : transConfig.getProgressIndicator());

        transConfig.setIndexIndicator(transConfig.getIndexIndicator() == null ?
                new CircleIndexIndicator() : transConfig.getIndexIndicator());

        transConfig.setImageLoader(transConfig.getImageLoader() == null ?
                UniversalImageLoader.with(context.getApplicationContext()) : transConfig.getImageLoader());

    }

    public VideoPlayer apply(TransferConfig config) {
        // Ignored once shown, so the config cannot change while the dialog is open.
        if (!shown) {
            this.transConfig = config;
            fillOriginImages();
            checkConfig();

            videoLayout.apply(config);
        }
        return this;
    }

    public void show() {
        if (!shown) {
            videoDialog.show();
            shown = true;
        }
    }

    /**
     * Only starts the exit transfer. The dialog itself closes later in onReset, when the layout's
     * reset runs.
     */
    public void dismiss() {
        if (shown) {
            videoLayout.dismiss(transConfig.getNowThumbnailIndex());
            shown = false;
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {

        // A passed-in view is attached as it is, while otherwise a new one is created and started.
        // Both paths then begin the enter transfer.
        if (isAddView){
            videoLayout.addView(videoView, mediaController);
            videoLayout.show();
        } else {
            videoLayout.createView();
            videoLayout.show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // A passed-in view is not stopped here.
        if (!isAddView) {
            videoLayout.stopCurVideoView();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back acts only on key up and when not canceled, so one press dismisses once. Every key
        // event returns true, so the dialog consumes all keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (!event.isCanceled()) {
                    dismiss();
                }
            }
            return true;
        }

        return true;
    }

    @Override
    public void onReset() {
        videoDialog.dismiss();
        shown = false;
    }
}
