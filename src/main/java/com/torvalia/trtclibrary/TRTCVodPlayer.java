/*
 * Keeps one on-demand video player per uid in a process-wide singleton, with each player stored as
 * a PlayerItem holding the player, URL and video view. startPlay tears down any player and view
 * already under the uid, adds a fresh video view to the given layout, then configures and starts a
 * TXVodPlayer and stores the new item. stopPlay tears that item down again. Only the first I-frame
 * event reaches the caller's TRTCListener.
 */
package com.torvalia.trtclibrary;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.torvalia.trtclibrary.trtc.PlayerItem;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;

public class TRTCVodPlayer {

    private static final String TAG = TRTCVodPlayer.class.getSimpleName();

    /**
     * Items carry vodPlayer and, only when a layout was given, videoView. Both are checked for
     * null before use.
     */
    private final HashMap<String, PlayerItem> mapPlayerItems = new HashMap<>();

    private TRTCVodPlayer() {
    }

    public static TRTCVodPlayer getInstance() {
        return TRTCVodPlayer.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final TRTCVodPlayer INSTANCE = new TRTCVodPlayer();
    }

    public void startPlay(final Context context, final FrameLayout frameLayout, final String uid, final String url, final boolean isMute, final TRTCListener trtcListener) {
        Log.i(TAG, "startPlay uid: " + uid + " url: " + url + " mute: " + isMute + " frameLayout: " + frameLayout);

        // The view is torn down whatever the stop result, but the entry is removed only when
        // stopPlay returns 0. An entry that is kept gets replaced by the put below.
        if (mapPlayerItems.containsKey(uid)) {
            PlayerItem playerItem = mapPlayerItems.get(uid);
            if (playerItem != null && playerItem.vodPlayer != null) {
                int stopPlayResult = playerItem.vodPlayer.stopPlay(true);
                // videoView is set only when playback started with a layout, so this cleanup
                // runs only in that case.
                if (playerItem.videoView != null) {
                    playerItem.videoView.removeVideoView();
                    playerItem.videoView.removeFocusIndicatorView();
                    playerItem.videoView.onDestroy();
                }
                Log.v(TAG, "startTRTCVodPlayer containsKey stopPlayResult: " + stopPlayResult + " playerItem.userId: " + playerItem.userId + " playerItem.playUrl: " + playerItem.playUrl);
                if (stopPlayResult == 0) {
                    mapPlayerItems.remove(uid);
                }
            }
        }

        TXCloudVideoView txCloudVideoView = null;
        // With a null frameLayout no view is created, so hardware decoding is not enabled and the
        // stored videoView stays null.
        if (frameLayout != null) {
            if (frameLayout.getChildCount() >= 1) {
                frameLayout.removeAllViews();
            }

            txCloudVideoView = new TXCloudVideoView(context);
            txCloudVideoView.setVisibility(View.VISIBLE);
            frameLayout.addView(txCloudVideoView);
        }

        // trtcListener is called without a null check, so callers must pass one.
        ITXVodPlayListener playListener = new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
                Log.d(TAG, "onPlayEvent: event: " + event + " bundle: " + param.toString());
                // The first I-frame event is forwarded as the first video frame, with zeros passed
                // for the other three arguments.
                if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                    trtcListener.onFirstVideoFrame(uid, 0, 0, 0);
                }
            }

            // Network status reports are dropped here.
            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle param) {

            }
        };

        TXVodPlayConfig vodPlayConfig = new TXVodPlayConfig();
        TXVodPlayer vodPlayer = new TXVodPlayer(context);
        vodPlayer.setConfig(vodPlayConfig);
        vodPlayer.setVodListener(playListener);

        //通过API设置是否需要静音
        vodPlayer.setMute(isMute);

        vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        //设置播放view
        if (txCloudVideoView != null) {
            vodPlayer.enableHardwareDecode(true);
            vodPlayer.setPlayerView(txCloudVideoView);
        }
        // No play type is chosen here; the URL goes to the player as is.
        vodPlayer.startPlay(url);

        PlayerItem playerItem = new PlayerItem();
        playerItem.userId = uid;
        playerItem.playUrl = url;
        playerItem.vodPlayer = vodPlayer;
        // Stored so that stopPlay, or a later startPlay with the same uid, can remove and destroy
        // this view.
        playerItem.videoView = txCloudVideoView;

        // An old entry comes back only when the earlier stop did not return 0. Its player is
        // stopped a second time, and its view, already destroyed above, is left alone.
        PlayerItem oldPlayerItem = mapPlayerItems.put(uid, playerItem);
        if (oldPlayerItem != null) {
            if (oldPlayerItem.vodPlayer != null) {
                int stopPlayResult = oldPlayerItem.vodPlayer.stopPlay(true);
                Log.v(TAG, "startTRTCVodPlayer: stopPlay old vodPlayer: " + oldPlayerItem.vodPlayer + " stopPlayResult: " + stopPlayResult);
            }
        }
    }

    /**
     * Unknown uids are ignored. As in startPlay, the view is destroyed regardless of the stop
     * result, yet the entry stays in the map when that result is nonzero.
     */
    public void stopPlay(String uid) {
        PlayerItem playerItem = mapPlayerItems.get(uid);
        if (playerItem != null && playerItem.vodPlayer != null) {
            int stopPlayResult = playerItem.vodPlayer.stopPlay(true);
            if (playerItem.videoView != null) {
                playerItem.videoView.removeVideoView();
                playerItem.videoView.removeFocusIndicatorView();
                playerItem.videoView.onDestroy();
            }
            Log.v(TAG, "stopTRTCVodPlayer stopPlayResult: " + stopPlayResult + " playerItem.userId: " + playerItem.userId + " playerItem.playUrl: " + playerItem.playUrl);
            if (stopPlayResult == 0) {
                mapPlayerItems.remove(uid);
            }
        }
    }

}
