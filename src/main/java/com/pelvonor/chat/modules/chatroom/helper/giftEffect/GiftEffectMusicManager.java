/*
 * Plays gift-effect audio through one shared, lazily built MyMediaPlayer and replays a track while
 * the loop count stored for its path is greater than the player's getTime() value. StartMusic and
 * startLocalMusic store that count in musicLoop before loading, so the stop listener can read it.
 * stopAll releases the player and drops the reference, and the next call builds and wires a fresh
 * one.
 */
package com.pelvonor.chat.modules.chatroom.helper.giftEffect;

import com.pelvonor.chat.modules.im.utils.MediaUtil;

import java.util.HashMap;

//礼物特效 音频管理类
public class GiftEffectMusicManager{
    private static GiftEffectMusicManager instance;
    /**
     * Built on first use by getMyMediaPlayer; set back to null by stopAll.
     */
    private MyMediaPlayer myMediaPlayer;
    /**
     * Loop count per URL or path; a repeat call overwrites the entry and nothing removes entries.
     */
    private HashMap<String, Integer> musicLoop = new HashMap<>();

    public static GiftEffectMusicManager getInstance() {
        if (instance == null) {
            synchronized (GiftEffectMusicManager.class) {
                if (instance == null) {
                    instance = new GiftEffectMusicManager();
                }
            }
        }
        return instance;
    }

    private GiftEffectMusicManager() {
    }

    private MyMediaPlayer getMyMediaPlayer() {
        // The listener is attached only when the player is created, so a reused player keeps the
        // same listener.
        if (myMediaPlayer != null) return myMediaPlayer;
        myMediaPlayer = new MyMediaPlayer();
        myMediaPlayer.setEventListener(new MediaUtil.EventListener() {
            @Override
            public void onStop() {
                try {
                    // A path with no entry unboxes null and throws; the catch swallows it, so that
                    // track just ends without a replay.
                    if ((int) musicLoop.get(myMediaPlayer.getPath()) > myMediaPlayer.getTime()) {
                        myMediaPlayer.playAgain();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return myMediaPlayer;
    }

    public void StartMusic(String url, int loop) {
        try {
            // Stored before load so the stop listener already sees this count when playback ends.
            musicLoop.put(url, loop);
            getMyMediaPlayer().load(url);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void stopMusic() {
        getMyMediaPlayer().stop();
    }

    public void startLocalMusic(String path, int loop) {
        musicLoop.put(path, loop);
        getMyMediaPlayer().load(path);
    }

    public void stopAll() {
        if (myMediaPlayer != null) {
            myMediaPlayer.stop();
            myMediaPlayer.getPlayer().release();
        }
        // Cleared even when no player existed, so the next call always builds and wires a new
        // player.
        myMediaPlayer = null;
    }

    public void stop() {
        if (myMediaPlayer != null) {
            myMediaPlayer.stop();
            stopMusic();
        }
    }
}
