/*
 * Keeps one live-stream player per caller-supplied id in a process-wide singleton, with each id
 * mapped to a PlayerItem that holds the player, id and URL. startPlay stops any player already
 * under the id, puts a fresh video view into the given layout, builds and configures a
 * TXLivePlayer, picks a play type from the URL and stores the new item. The other id-based methods
 * look the id up in the same map and do nothing when it is absent. stopPlay and stopAll drop an
 * entry only when the player's stop call returns 0.
 */
package com.torvalia.trtclibrary;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.torvalia.trtclibrary.trtc.PlayerItem;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TRTCLivePlayer {

    private static final String TAG = TRTCLivePlayer.class.getSimpleName();

    /**
     * Every entry is put here by startPlay with livePlayer set, so later methods use livePlayer
     * without a null check. A repeated id replaces the earlier entry.
     */
    private final HashMap<String, PlayerItem> mapPlayerItems = new HashMap<>();

    private TRTCLivePlayer() {
    }

    public static TRTCLivePlayer getInstance() {
        return TRTCLivePlayer.SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded only on the first getInstance call, and the JVM runs its static
     * initializer once, so the single instance is created lazily.
     */
    private static class SingletonHolder {
        private static final TRTCLivePlayer INSTANCE = new TRTCLivePlayer();
    }

    public void startPlay(final Context context, final FrameLayout frameLayout, final String id, final String url, final boolean isMute, final TRTCLivePlayerListener trtcLivePlayerListener) {
        Log.i(TAG, "startPlay id: " + id + " url: " + url + " mute: " + isMute + " frameLayout: " + frameLayout);

        // A player already under this id is stopped first. Its entry is removed only when stopPlay
        // returns 0; otherwise it stays for the put below to replace.
        if (mapPlayerItems.containsKey(id)) {
            PlayerItem playerItem = mapPlayerItems.get(id);
            if (playerItem != null) {
                int stopPlayResult = playerItem.livePlayer.stopPlay(false);
                Log.v(TAG, "startTXLivePlayer containsKey stopPlayResult: " + stopPlayResult + " playerItem.userId: " + playerItem.userId + " playerItem.playUrl: " + playerItem.playUrl);
                if (stopPlayResult == 0) {
                    mapPlayerItems.remove(id);
                }
            }
        }

        TXCloudVideoView txCloudVideoView = null;
        // With a null frameLayout no view is created, so hardware decoding and the player view are
        // skipped further down.
        if (frameLayout != null) {
            if (frameLayout.getChildCount() >= 1) {
                frameLayout.removeAllViews();
            }

            txCloudVideoView = new TXCloudVideoView(context);
            txCloudVideoView.setVisibility(View.VISIBLE);
            frameLayout.addView(txCloudVideoView);
        }

        // Every event is logged, then forwarded only when a listener was given.
        ITXLivePlayListener playListener = new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                Log.d(TAG, "onPlayEvent: event: " + event + " bundle: " + param.toString());
                if (trtcLivePlayerListener != null) {
                    trtcLivePlayerListener.onPlayEvent(event, param);
                }
            }
            @Override
            public void onNetStatus(Bundle status) {
                if (trtcLivePlayerListener != null) {
                    trtcLivePlayerListener.onNetStatus(status);
                }
            }
        };

        // Auto-adjustment is on, but both bounds are 1.0, which leaves it only that one value.
        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMaxAutoAdjustCacheTime(1.0f);
        mPlayConfig.setMinAutoAdjustCacheTime(1.0f);

        TXLivePlayer livePlayer = new TXLivePlayer(context);
        livePlayer.setConfig(mPlayConfig);
        livePlayer.setPlayListener(playListener);

        //通过API设置是否需要静音
        livePlayer.setMute(isMute);

        //设置播放view
        if (txCloudVideoView != null) {
            livePlayer.enableHardwareDecode(true);
            livePlayer.setPlayerView(txCloudVideoView);
        }
        int playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        if (url.startsWith("rtmp://")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else
        if ((url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv")) {
            playType= TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        } else
        if ((url.startsWith("http://") || url.startsWith("https://")) && url.contains(".mp4")) {
            playType= TXLivePlayer.PLAY_TYPE_VOD_MP4;
        }
        livePlayer.startPlay(url, playType);

        PlayerItem playerItem = new PlayerItem();
        playerItem.userId = id;
        playerItem.playUrl = url;
        playerItem.livePlayer = livePlayer;

        // put returns an old entry only when the stop above did not return 0. That player is then
        // stopped again, this time with true, and it is no longer in the map.
        PlayerItem oldPlayerItem = mapPlayerItems.put(id, playerItem);
        if (oldPlayerItem != null) {
            if (oldPlayerItem.livePlayer != null) {
                int stopPlayResult = oldPlayerItem.livePlayer.stopPlay(true);
                Log.v(TAG, "startTXLivePlayer: stopPlay old livePlayer: " + oldPlayerItem.livePlayer + " stopPlayResult: " + stopPlayResult);
            }
        }
    }

    /**
     * Unknown ids are ignored. On a nonzero stop result the entry is kept, so the id still
     * resolves for isPlaying or a later stopPlay.
     */
    public void stopPlay(String id) {
        PlayerItem playerItem = mapPlayerItems.get(id);
        if (playerItem != null) {
            int stopPlayResult = playerItem.livePlayer.stopPlay(false);
            Log.v(TAG, "stopTXLivePlayer stopPlayResult: " + stopPlayResult + " playerItem.userId: " + playerItem.userId + " playerItem.playUrl: " + playerItem.playUrl);
            if (stopPlayResult == 0) {
                mapPlayerItems.remove(id);
            }
        }
    }


    /**
     * False for an id that was never started or whose entry was removed.
     */
    public boolean isPlaying(String id) {
        PlayerItem playerItem = mapPlayerItems.get(id);
        if (playerItem != null) {
            return playerItem.livePlayer.isPlaying();
        }

        return false;
    }

    public void pause(String id) {
        PlayerItem playerItem = mapPlayerItems.get(id);
        if (playerItem != null) {
            playerItem.livePlayer.pause();
        }
    }

    public void resume(String id) {
        PlayerItem playerItem = mapPlayerItems.get(id);
        if (playerItem != null) {
            playerItem.livePlayer.resume();
        }
    }

    public void seek(String id, int position) {
        PlayerItem playerItem = mapPlayerItems.get(id);
        if (playerItem != null) {
            playerItem.livePlayer.seek(position);
        }
    }

    public void mute(String id, boolean isMute) {
        PlayerItem playerItem = mapPlayerItems.get(id);
        if (playerItem != null) {
            playerItem.livePlayer.setMute(isMute);
        }
    }

    /**
     * Removal goes through the iterator, so the map can shrink during the loop without a
     * ConcurrentModificationException. Entries whose stop result is nonzero remain.
     */
    public void stopAll() {
        Iterator<Map.Entry<String, PlayerItem>> iterator = mapPlayerItems.entrySet().iterator();
        while (iterator.hasNext()) {
            PlayerItem playerItem = iterator.next().getValue();
            if (playerItem != null) {
                int stopPlayResult = playerItem.livePlayer.stopPlay(false);
                Log.v(TAG, "stopTXLivePlayer stopPlayResult: " + stopPlayResult + " playerItem.userId: " + playerItem.userId + " playerItem.playUrl: " + playerItem.playUrl);
                if (stopPlayResult == 0) {
                    iterator.remove();
                }
            }
        }
    }

}
