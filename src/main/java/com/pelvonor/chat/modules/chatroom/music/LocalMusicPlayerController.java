/*
 * Holds the shared state of a local music player: the play list, the last played track, the loop
 * mode and the volume. The play list and last track are saved as serialized objects in the app's
 * files directory, while loop mode and volume go to SharedPreferences, and all of them are
 * reloaded once when the singleton is built. The controller plays no audio itself: a
 * PlayListDialog reports user actions through events in showPlayList, onPlayCompletion chooses the
 * next track by loop mode, and each decision is passed on to the single registered Listener.
 */
package com.pelvonor.chat.modules.chatroom.music;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvonor.chat.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LocalMusicPlayerController {

    /**
     * Built eagerly when the class loads, so MyApplication.getInstance() must already return the
     * application before the first getInstance call.
     */
    private static final LocalMusicPlayerController INSTANCE = new LocalMusicPlayerController();
    /**
     * The list is filled in place with clear/addAll and never replaced, and its order decides the
     * next track in sequential play.
     */
    private List<LocalMusicScanner.Music> playList;
    /**
     * The current or most recent track, or null; it is compared by Music.equals, which matches on
     * path only.
     */
    private LocalMusicScanner.Music lastPlayMusic;
    private File playListFile;
    private File lastPlayMusicFile;
    private LoopType loopType;
    private int volume;
    /**
     * Stays null until a dialog event or a track change sets it.
     */
    private PlayStatus playStatus;
    /**
     * The dialog is cached per Context and rebuilt when showPlayList receives a different Context.
     */
    private Context context;
    private PlayListDialog playListDialog;
    private SharedPreferences configPreferences;
    /**
     * A no-op default so every notify call can skip null checks.
     */
    private Listener listener = new Listener() {
        @Override
        public void onPlayStatusChanged(PlayStatus playStatus, LocalMusicScanner.Music music, int volume) {
        }

        @Override
        public void onVolumeChanged(int volume) {
        }
    };

    /**
     * Each failure while reading saved state is swallowed, and the field falls back to an empty
     * list, the default value or null.
     */
    private LocalMusicPlayerController() {
        playListFile = new File(MyApplication.getInstance().getFilesDir(), "playList");
        if (playListFile.exists()) {
            try {
                ObjectInputStream ois = new ObjectInputStream(new FileInputStream(playListFile));
                playList = (List<LocalMusicScanner.Music>) ois.readObject();
            } catch (Exception e) {
                playList = new ArrayList<>();
            }
        } else {
            playList = new ArrayList<>();
        }

        configPreferences = MyApplication.getInstance().getSharedPreferences("music_player_config", Context.MODE_PRIVATE);

        // Stored as an ordinal; an out-of-range value such as 7 is reset to 0, which is
        // SINGLE_LOOP.
        int loopTypeInt = configPreferences.getInt("loopType", 0);
        if (loopTypeInt < 0 || loopTypeInt >= LoopType.values().length) {
            loopTypeInt = 0;
        }
        loopType = LoopType.values()[loopTypeInt];

        volume = configPreferences.getInt("volume", 50);
        if (volume < 0 || volume > 100) {
            volume = 50;
        }

        lastPlayMusicFile = new File(MyApplication.getInstance().getFilesDir(), "last");
        if (lastPlayMusicFile.exists()) {
            try {
                ObjectInputStream ois = new ObjectInputStream(new FileInputStream(lastPlayMusicFile));
                lastPlayMusic = (LocalMusicScanner.Music) ois.readObject();
                // A saved track that is no longer in the saved play list is dropped, so it is
                // never restored on its own.
                if (!playList.contains(lastPlayMusic)) {
                    lastPlayMusic = null;
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static LocalMusicPlayerController getInstance() {
        return INSTANCE;
    }

    /**
     * Records the track, notifies the listener and the open dialog, then persists the track, so a
     * restart resumes from it.
     */
    private void playNewMusic(LocalMusicScanner.Music music) {
        lastPlayMusic = music;
        playStatus = PlayStatus.PLAYING;
        listener.onPlayStatusChanged(playStatus, music, volume);
        if (playListDialog != null) {
            playListDialog.setCurrentPlayingMusic(music);
        }
        try {
            if (lastPlayMusicFile.exists()) {
                lastPlayMusicFile.delete();
            }
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(lastPlayMusicFile));
            oos.writeObject(lastPlayMusic);
            oos.flush();
            oos.close();
        } catch (Exception ignored) {
        }
    }

    private LocalMusicScanner.Music getNextMusic() {
        LocalMusicScanner.Music nextMusic;
        switch (loopType) {
            case SEQUENTIAL_PLAY:
                // indexOf gives -1 when lastPlayMusic is absent or null, so this starts from index
                // 0. Past the end it wraps to 0. onPlayCompletion never calls here with an empty list.
                int nextIndex = playList.indexOf(lastPlayMusic) + 1;
                if (nextIndex >= playList.size()) {
                    nextIndex = 0;
                }
                nextMusic = playList.get(nextIndex);
                break;
            // With only one song the loop stops after its first pick and returns that same song.
            case RANDOM_PLAY:
                Random random = new Random();
                // pick a song other than the last one, when there is another one
                do {
                    nextIndex = random.nextInt(playList.size());
                    nextMusic = playList.get(nextIndex);
                } while (playList.size() > 1 && lastPlayMusic.equals(nextMusic));
                break;
            // Replays lastPlayMusic, which can be null when nothing has played yet.
            case SINGLE_LOOP:
            default:
                nextMusic = lastPlayMusic;
                break;
        }
        return nextMusic;
    }

    /**
     * Rewrites the whole list on every change, and write errors are ignored.
     */
    private void savePlayList() {
        try {
            if (playListFile.exists()) {
                playListFile.delete();
            }
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(playListFile));
            oos.writeObject(playList);
            oos.flush();
            oos.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Event action codes are 1 for play status, 2 for loop type, 8 for the play list and 4 for
     * volume; other codes are ignored.
     */
    public void showPlayList(Context context) {
        if (this.context != context || playListDialog == null) {
            this.context = context;
            playListDialog = new PlayListDialog(context);
            playListDialog.setOnEventListener(event -> {
                switch (event.action) {
                    case 1:
                        // play status changed
                        playStatus = event.playStatus;
                        // lastPlayMusic is set before the branch, so a pause also reports the
                        // track the dialog sent.
                        lastPlayMusic = event.music;
                        if (event.playStatus == PlayStatus.PLAYING) {
                            playNewMusic(event.music);
                        } else {
                            listener.onPlayStatusChanged(playStatus, lastPlayMusic, volume);
                        }
                        break;
                    case 2:
                        // loop type changed
                        loopType = event.loopType;
                        configPreferences.edit().putInt("loopType", loopType.ordinal()).apply();
                        break;
                    case 8:
                        // play list changed
                        playList.clear();
                        playList.addAll(event.playList);
                        savePlayList();
                        break;
                    case 4:
                        // volume changed
                        volume = event.volume;
                        configPreferences.edit().putInt("volume", volume).apply();
                        listener.onVolumeChanged(volume);
                        break;
                }
            });
        }
        // Passes the current state each time, so a reused dialog shows changes made since it was
        // last opened.
        playListDialog.show(playList, lastPlayMusic, playStatus, loopType, volume);
    }

    /**
     * A null argument is replaced with a no-op listener to keep the no-null rule on the field.
     */
    public void setListener(Listener listener) {
        if (listener == null) {
            listener = new Listener() {
                @Override
                public void onPlayStatusChanged(PlayStatus playStatus, LocalMusicScanner.Music music, int volume) {
                }

                @Override
                public void onVolumeChanged(int volume) {
                }
            };
        }
        this.listener = listener;
    }

    /**
     * Outside single loop, an empty list has no next track, so playback is reported as paused;
     * single loop replays lastPlayMusic even with an empty list.
     */
    public void onPlayCompletion() {
        if (loopType != LoopType.SINGLE_LOOP && playList.isEmpty()) {
            playStatus = PlayStatus.PAUSE;
            listener.onPlayStatusChanged(playStatus, lastPlayMusic, volume);
            return;
        }
        playNewMusic(getNextMusic());
    }

    public interface Listener {
        void onPlayStatusChanged(PlayStatus playStatus, LocalMusicScanner.Music music, int volume);

        void onVolumeChanged(int volume);
    }

    public enum PlayStatus {
        PLAYING,
        PAUSE;
    }

    /**
     * Ordinals are what gets persisted, so reordering these constants changes the meaning of saved
     * settings.
     */
    public enum LoopType {
        SINGLE_LOOP,
        SEQUENTIAL_PLAY,
        RANDOM_PLAY
    }
}
