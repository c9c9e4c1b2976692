/*
 * Fills a MySoundPool with sounds keyed by their URL or path. Local paths load directly. A remote
 * URL loads from MusicCache when a copy less than a day old exists. Otherwise it is downloaded on
 * a worker thread, moved into the audio cache under the name MusicCache looks up, and loaded on
 * the handler's thread. Each load records its key in the pool, and the pool's load-complete
 * listener then handles playback.
 */
package com.pelvonor.chat.modules.chatroom.helper.giftEffect;

import android.content.Context;
import android.os.Handler;

import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.refactor.constants.FileDirs;
import com.pelvonor.chat.refactor.util.DownloadManager;
import com.pelvonor.chat.utils.OtherUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public class MusicLoader {
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this loader, so
     * delayed loads run on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * At most five downloads run at once; extra ones wait in the executor's queue.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(5);

    public void LoadSound(String url, final MySoundPool soundPool, boolean is_local) {
        if (is_local) {
            // A local path serves as its own key in mCachedMusicId.
            soundPool.load(url, 1, url);
            return;
        }
        String file_path = MusicCache.getSound(url);
        if (file_path != null) {
            // Loaded from the cached file but keyed by the original URL, so later lookups by URL
            // match.
            soundPool.load(file_path, 1, url);
        } else {
            queueSound(url, soundPool);
        }
    }

    public void LoadSound(Context context, String url, final MySoundPool soundPool, int resid) {
        // The URL here is only the lookup key; the audio comes from the raw resource.
        soundPool.load(context, url, resid, 1);
    }

    /**
     * Each call queues its own download, so repeated calls for one URL before any load finishes
     * download it more than once.
     */
    private void queueSound(String url, MySoundPool soundPool) {
        SoundToLoad soundToLoad = new SoundToLoad(url, soundPool);
        executorService.submit(new SoundLoader(soundToLoad));
    }

    private class SoundToLoad {
        public String url;
        public MySoundPool soundPool;

        public SoundToLoad(String u, MySoundPool sp) {
            url = u;
            soundPool = sp;
        }
    }

    class SoundLoader implements Runnable {
        SoundToLoad soundToload;

        SoundLoader(SoundToLoad soundToLoad) {
            this.soundToload = soundToLoad;
        }

        @Override
        public void run() {
            try {
                DownloadManager.INSTANCE.download(soundToload.url, FileDirs.INSTANCE.getCacheDir(), new Function4<DownloadManager.DownloadStatus, Integer, Integer, File, Unit>() {
                    @Override
                    public Unit invoke(DownloadManager.DownloadStatus status, Integer loaded, Integer total, File file) {
                        // Only SUCCESS is handled; any other status ends without a load.
                        if (status == DownloadManager.DownloadStatus.SUCCESS) {
                            final File src = file;
                            // The target name matches the one MusicCache derives for this URL, so
                            // the next LoadSound for the URL finds the file in the cache.
                            final File des = new File(AppHelper.getLBAudioCachePathDir(), OtherUtils.md5_code(soundToload.url));
                            src.renameTo(des);
                            // The load is posted to the handler's thread 200 ms later, keyed by
                            // the URL rather than the file path.
                            mHandler.postDelayed(() -> {
                                if (soundToload != null && soundToload.soundPool != null) {
                                    soundToload.soundPool.load(des.getAbsolutePath(), 1, soundToload.url);
                                }
                            }, 200);
                        }
                        return null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
