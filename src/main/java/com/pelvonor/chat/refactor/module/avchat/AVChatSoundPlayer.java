/*
 * Plays call sounds from one shared instance obtained through instance(). play first calls stop,
 * so a new sound always ends the old one. The ring-back tone repeats through a Runnable posted on
 * the main thread. That Runnable re-posts itself only while a ToneGenerator is held, and stop
 * removes it along with releasing every player.
 */
package com.pelvonor.chat.refactor.module.avchat;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.RefactorLibrary;

/**
 * The sounds of a call: RING for an incoming call (the phone's ringtone), CONNECTING while the
 * caller waits (the ring-back tone, repeated), DATING_CALL_IN once when a speed-dating call comes
 * in. One sound plays at a time; play replaces the one playing and stop ends it.
 */
public final class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        RING, CONNECTING, DATING_CALL_IN
    }

    /**
     * Every 4000 ms the Runnable starts a 1500 ms tone, giving 1.5 s of tone followed by 2.5 s of
     * silence.
     */
    private static final long RING_BACK_PERIOD_MS = 4000;
    private static final int RING_BACK_MS = 1500;

    private static AVChatSoundPlayer instance;

    /**
     * Uses the main looper, so the ring-back Runnable runs on the main thread whichever thread
     * calls play.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Ringtone ringtone;
    private ToneGenerator toneGenerator;
    private MediaPlayer mediaPlayer;

    public static synchronized AVChatSoundPlayer instance() {
        if (instance == null) {
            instance = new AVChatSoundPlayer();
        }
        return instance;
    }

    public synchronized void play(RingerTypeEnum type) {
        // Releases whatever is playing and removes any pending ring-back before a new player is
        // made.
        stop();
        Context context = RefactorLibrary.INSTANCE.getApplication();
        switch (type) {
            case RING:
                ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                // getRingtone can return null, for instance when no default ringtone is set; in
                // that case nothing plays.
                if (ringtone != null) {
                    ringtone.play();
                }
                break;
            case CONNECTING:
                // The tone is played on the voice-call stream at half of ToneGenerator's maximum
                // volume.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME / 2);
                handler.post(ringBack);
                break;
            case DATING_CALL_IN:
                // create returns null if the sound cannot be prepared, and that case is skipped.
                mediaPlayer = MediaPlayer.create(context, R.raw.dating_call_in);
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
                break;
        }
    }

    private final Runnable ringBack = new Runnable() {
        @Override
        public void run() {
            // This locks the same monitor as play and stop. A run that races with stop therefore
            // sees toneGenerator as null and stops re-posting itself.
            synchronized (AVChatSoundPlayer.this) {
                if (toneGenerator != null) {
                    toneGenerator.startTone(ToneGenerator.TONE_SUP_RINGTONE, RING_BACK_MS);
                    handler.postDelayed(this, RING_BACK_PERIOD_MS);
                }
            }
        }
    };

    public synchronized void stop() {
        // Removing the callback first ends the loop; the release below also nulls the field that
        // the loop checks.
        handler.removeCallbacks(ringBack);
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
