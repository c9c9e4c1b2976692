/*
 * Plays a fireworks sound effect. initSoundPool builds a new SoundPool and starts loading the
 * sound, and the load-complete listener then calls playSound with the loaded sample. playSound
 * scales the playback volume to the current music stream level. Both methods use the context
 * stored in mContext, so init must run first.
 */
package com.pelvonor.chat.modules.chatroom.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.pelvonor.chat.R;

/**
 * 烟花音效播放器
 */

public class FireWorkSoundPlayer {
    private SoundPool sp;
    private Context mContext;

    public void initSoundPool(Context context) {
        if (context != null) {
            mContext = context;
            // Releasing the old pool before replacing it frees its loaded samples when init is
            // called again.
            if (sp != null) {
                sp.release();
            }
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            // The listener is attached before load so that the completion of this load is reported
            // to it.
            sp.setOnLoadCompleteListener(onLoadCompleteListener);
            sp.load(context, R.raw.fireworks_38, 1);
            sp.autoPause();
        }
    }

    SoundPool.OnLoadCompleteListener onLoadCompleteListener = new SoundPool.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            //音效播放放在加载完成的回调里
            playSound(mContext, sampleId, 2);
        }
    };

    /**
     * The number argument is the SoundPool loop count, so the listener's 2 plays the sample three
     * times.
     */
    public void playSound(Context context, int sound, int number) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float audioCurrentVolumn = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // For example, a current level of 10 with a maximum of 15 gives 0.67 for both the left and
        // right channels.
        float volumnRatio = audioCurrentVolumn / audioMaxVolumn;
        sp.play(sound, volumnRatio, volumnRatio, 1, number, 1f);
    }
}
