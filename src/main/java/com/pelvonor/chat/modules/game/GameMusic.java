/*
 * Wraps one SoundPool holding 13 sound resources. Callers pass music_id, which goes straight to
 * SoundPool.play as the sample id. Looped plays record their stream id in musicStreamIdArr, so
 * stop pauses that stream and a later start resumes it rather than starting a new one. One-shot
 * plays are not tracked. closeMusic toggles mute for the tracked streams, and new plays read the
 * same flag for their volume.
 */
package com.pelvonor.chat.modules.game;

import android.media.AudioManager;
import android.media.SoundPool;

import com.pelvonor.chat.R;

import java.util.HashMap;

/**
 *  游戏音乐操作类
 */
public class GameMusic {

    private HashMap<Integer, Integer> musicStreamIdArr = new HashMap<Integer, Integer>();
    private SoundPool soundPool;
    private GameActivity activity;
    //音效数量
    private int musci_len = 13;
    //音乐静音关闭
    private boolean is_close = false;

    /**
     * 初始化构造函数
     * @param activity
     */
    public GameMusic(GameActivity activity) {
        this.activity = activity;
        //加载全部音效
        soundPool = new SoundPool(musci_len, AudioManager.STREAM_MUSIC, 0);
        soundPool.load(activity, R.raw.sound1, 1);
        soundPool.load(activity, R.raw.sound2, 1);
        soundPool.load(activity, R.raw.sound3, 1);
        soundPool.load(activity, R.raw.sound4, 1);
        soundPool.load(activity, R.raw.sound5, 1);
        soundPool.load(activity, R.raw.sound6, 1);
        soundPool.load(activity, R.raw.sound7, 1);
        soundPool.load(activity, R.raw.sound8, 1);
        soundPool.load(activity, R.raw.sound9, 1);
        soundPool.load(activity, R.raw.sound10, 1);
        soundPool.load(activity, R.raw.sound11, 1);
        soundPool.load(activity, R.raw.sound12, 1);
        soundPool.load(activity, R.raw.streamsound5, 1);
        //进入页面开始播放背景音乐
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool sp, int sampleId, int status) {
                // Sample 9 starts looping as soon as it finishes loading; the status argument is
                // not checked.
                if (sampleId == 9) {
                    start(9, true);
                }
            }
        });
    }

    /**
     * 开始播放
     * @param music_id
     */
    public void start(int music_id) {
        this.start(music_id, false);
    }

    /**
     * 开始播放
     */
    public void start(int music_id, boolean is_loop) {
        // A stored stream id above 0 is resumed whatever is_loop says. play returns 0 when it
        // fails, so a failed looped play stores 0 and is tried again on the next start.
        if (musicStreamIdArr.get(music_id) != null && musicStreamIdArr.get(music_id) > 0) {
            soundPool.resume(musicStreamIdArr.get(music_id));
        } else {
            // Priority is 100 - music_id, so lower ids win when streams run out: id 2 plays at 98
            // and id 13 at 87.
            if (is_loop)
                musicStreamIdArr.put(music_id, soundPool.play(music_id, musicIsClose() ? 0 : 1, musicIsClose() ? 0 : 1, 100 - music_id, -1, 1f));
            else
                soundPool.play(music_id, musicIsClose() ? 0 : 1, musicIsClose() ? 0 : 1, 100 - music_id, 0, 1f);
        }
    }

    /**
     * 停止某个资源音乐
     * @param music_id
     */
    public void stop(int music_id) {
        if (musicStreamIdArr.get(music_id) != null && musicStreamIdArr.get(music_id) > 0) {
            soundPool.pause(musicStreamIdArr.get(music_id));
        }
    }

    /**
     * 停止所有音乐
     */
    public void stopAll() {
        soundPool.release();
    }

    /**
     * 音乐操作
     */
    public void closeMusic() {
        is_close = !musicIsClose();
        if (musicStreamIdArr != null && musicStreamIdArr.size() > 0)
            for (int i = 1; i <= musci_len; i++) {
                if (musicStreamIdArr.get(i) != null) {
                    if (is_close)
                        soundPool.setVolume(musicStreamIdArr.get(i), 0, 0);
                    else
                        soundPool.setVolume(musicStreamIdArr.get(i), 1, 1);
                }
            }
    }

    public boolean musicIsClose() {
        return is_close;
    }
}
