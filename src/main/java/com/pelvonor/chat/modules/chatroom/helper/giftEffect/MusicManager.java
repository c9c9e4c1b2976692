/*
 * Plays gift-effect sounds through one lazily built MySoundPool with 13 streams. A start call
 * plays at once if its key already has a sample id. Otherwise it stores the loop count and hands
 * the key to MusicLoader, and the load-complete listener maps the sample id back to its key and
 * starts it. start keeps the latest stream id for each sample, StopMusic pauses that stream, and
 * closeMusic toggles a mute flag that applies to new and current streams. stopAll releases the
 * pool and resets all state except the mute flag.
 */
package com.pelvonor.chat.modules.chatroom.helper.giftEffect;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

//礼物特效 音频管理类
public class MusicManager {
    private static MusicManager instance;
    /**
     * The pool's stream limit, and also the highest sample id that closeMusic visits.
     */
    private int musci_len = 13;
    /**
     * When true, new streams play at volume 0.
     */
    private boolean is_close = false;
    /**
     * Sample id to the stream id of its latest play; SoundPool.play returns 0 on failure, which
     * the > 0 checks treat as no stream.
     */
    private HashMap<Integer, Integer> musicStreamIdArr = new HashMap<>();
    /**
     * Key to loop count, passed to play: -1 loops forever, 0 plays once.
     */
    private HashMap<String, Integer> musicLoop = new HashMap<>();
    /**
     * Sample ids whose last stream was paused by stop and not replaced since.
     */
    private HashSet<Integer> pausedMusic = new HashSet<>();
    private MySoundPool soundPool;
    private MusicLoader musicLoader = null;

    public static MusicManager getInstance() {
        if (instance == null) {
            synchronized (MusicManager.class) {
                if (instance == null) {
                    instance = new MusicManager();
                }
            }
        }
        return instance;
    }

    private MusicManager() {
        musicLoader = new MusicLoader();
    }

    private MySoundPool getSoundPool() {
        if (soundPool != null) return soundPool;
        soundPool = new MySoundPool(musci_len, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (MusicManager.this.soundPool == null) return;
                // An empty key finds no entry in musicLoop, so an unmatched sample plays once.
                String c_sound_id = "";

                // Reverse lookup by linear scan, because mCachedMusicId is keyed by URL.
                for (Map.Entry<String, Integer> entry : MusicManager.this.soundPool.mCachedMusicId.entrySet()) {
                    if (entry.getValue() == sampleId) {
                        c_sound_id = entry.getKey();
                        break;
                    }
                }

                if (musicLoop.containsKey(c_sound_id)) start(sampleId, musicLoop.get(c_sound_id));
                else start(sampleId, 0);
            }
        });
        return soundPool;
    }

    public void StartMusic(String url, int loop) {
        // A key is present from the moment load is called, not from when loading finishes, so a
        // second call during loading goes straight to start.
        if (getSoundPool().mCachedMusicId.containsKey(url)) {
            int music_id = getSoundPool().mCachedMusicId.get(url);
            start(music_id, loop);
        } else {
            musicLoop.put(url, loop);
            musicLoader.LoadSound(url, getSoundPool(), false);
        }
    }

    public void startLocalMusic(String path, int loop) {
        if (getSoundPool().mCachedMusicId.containsKey(path)) {
            int music_id = getSoundPool().mCachedMusicId.get(path);
            start(music_id, loop);
        } else {
            musicLoop.put(path, loop);
            musicLoader.LoadSound(path, getSoundPool(), true);
        }
    }

    public void startLocalMusic(Context context, String url, int resid, int loop) {
        if (getSoundPool().mCachedMusicId.containsKey(url)) {
            int music_id = getSoundPool().mCachedMusicId.get(url);
            start(music_id, loop);
        } else {
            musicLoop.put(url, loop);
            musicLoader.LoadSound(context, url, getSoundPool(), resid);
        }
    }

    /**
     * Example: after stop(3), start(3, -1) removes the pause mark and resumes the same stream.
     * start(3, 0) also clears the mark but plays a new stream and leaves the paused one paused.
     * Priority is 100 - music_id, so sample 1 gets 99 and sample 5 gets 95, and earlier-loaded
     * samples win when streams run out.
     */
    private void start(int music_id, int loop) {
        if (musicStreamIdArr.get(music_id) != null && musicStreamIdArr.get(music_id) > 0) {
            if (pausedMusic.remove(music_id) && loop == -1) getSoundPool().resume(musicStreamIdArr.get(music_id));
            else {
                int stream_id = getSoundPool().play(music_id, musicIsClose() ? 0 : 1, musicIsClose() ? 0 : 1, 100 - music_id, loop, 1);
                musicStreamIdArr.put(music_id, stream_id);
            }
        } else {
            if (loop == -1) {
                musicStreamIdArr.put(music_id, getSoundPool().play(music_id, musicIsClose() ? 0 : 1, musicIsClose() ? 0 : 1, 100 - music_id, -1, 1));
            } else {
                int stream_id = getSoundPool().play(music_id, musicIsClose() ? 0 : 1, musicIsClose() ? 0 : 1, 100 - music_id, loop, 1);
                musicStreamIdArr.put(music_id, stream_id);
            }
        }
    }

    public void StopMusic(String url) {
        if (getSoundPool().mCachedMusicId.containsKey(url)) {
            int music_id = getSoundPool().mCachedMusicId.get(url);
            stop(music_id);
        }
    }
    /**
     * Pauses rather than stops, so a later looping start can resume the stream.
     */
    public void stop(int music_id) {
        if (musicStreamIdArr.get(music_id) != null && musicStreamIdArr.get(music_id) > 0) {
            getSoundPool().pause(musicStreamIdArr.get(music_id));
            pausedMusic.add(music_id);
        }
    }

    public void stopAll() {
        if (soundPool != null) {
            // The key map is replaced before release so no stale ids survive into the next pool.
            soundPool.mCachedMusicId = new HashMap<String, Integer>();
            soundPool.release();
        }
        // The next getSoundPool call builds a new pool; is_close is kept.
        soundPool = null;
        musicStreamIdArr = new HashMap<>();
        musicLoop = new HashMap<>();
        pausedMusic = new HashSet<>();
    }

    public void closeMusic() {
        // Flips the flag, then applies it to the tracked streams.
        is_close = !musicIsClose();
        if (musicStreamIdArr != null && musicStreamIdArr.size() > 0) {
            // Only sample ids 1 to musci_len are visited, so a stream for sample 14 or above keeps
            // its volume.
            for (int i = 1; i <= musci_len; i++) {
                if (musicStreamIdArr.get(i) != null) {
                    if (is_close)
                        getSoundPool().setVolume(musicStreamIdArr.get(i), 0, 0);
                    else
                        getSoundPool().setVolume(musicStreamIdArr.get(i), 1, 1);
                }
            }
        }
    }

    public boolean musicIsClose() {
        return is_close;
    }
}
