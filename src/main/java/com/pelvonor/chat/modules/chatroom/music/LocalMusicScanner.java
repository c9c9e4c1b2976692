/*
 * Finds MP3 files known to Android's MediaStore. It queries the internal and the external audio
 * volumes on one background thread and keeps only rows with at least the given duration and size.
 * It then removes tracks that share a path, sorts the rest by title and delivers the list to the
 * caller on the main thread. Music is Serializable so that the player controller can save it to
 * files.
 */
package com.pelvonor.chat.modules.chatroom.music;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalMusicScanner {

    /**
     * Every column read back by name in innerQuery must be listed here.
     */
    private static final String[] QUERY_FIELDS = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION};
    /**
     * The two placeholders are bound in this order: duration first, then size.
     */
    private static final String SELECTIONS = MediaStore.Audio.Media.DURATION + " >= ?" +
            " AND " +
            MediaStore.Audio.Media.SIZE + " >= ?";

    private static final Handler MAIN_LOOPER_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * A single thread runs one scan at a time; any further requests wait in its queue.
     */
    private static final ExecutorService THREAD_POOL = Executors.newSingleThreadExecutor();

    /**
     * A null listener returns at once without scanning.
     */
    public static void getMusicList(Context context, long minSize, long minDuration, OnResponseListener listener) {
        if (listener == null) {
            return;
        }
        THREAD_POOL.execute(() -> {
            List<Music> allMusicList = new ArrayList<>();
            allMusicList.addAll(innerQuery(context, MediaStore.Audio.Media.INTERNAL_CONTENT_URI, minSize, minDuration));
            allMusicList.addAll(innerQuery(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, minSize, minDuration));

            // contains relies on Music.equals, so two rows with the same path count as one; the
            // internal volume is queried first, so its row is the one kept.
            List<Music> filterMusicList = new ArrayList<>();
            for (Music music : allMusicList) {
                if (!filterMusicList.contains(music)) {
                    filterMusicList.add(music);
                }
            }

            // String.compareTo is case-sensitive, so "Zebra" sorts before "apple"; titles are
            // non-null because the Music constructor fills in missing ones.
            Collections.sort(filterMusicList, (m1, m2) -> m1.title.compareTo(m2.title));
            MAIN_LOOPER_HANDLER.post(() -> listener.onResponse(filterMusicList));
        });
    }

    private static List<Music> innerQuery(Context context, Uri uri, long minSize, long minDuration) {
        List<Music> ret = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(uri, QUERY_FIELDS,
                SELECTIONS, new String[]{String.valueOf(minDuration), String.valueOf(minSize)}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                // These four suffixes cover every upper and lower case mix of ".mp3", and rows
                // with a null path are skipped.
                if (path != null && (path.endsWith(".mp3") || path.endsWith(".MP3") || path.endsWith(".Mp3") || path.endsWith(".mP3"))) {
                    ret.add(new Music(id, title, artist, path, size, duration));
                }
            }
            cursor.close();
        }
        return ret;
    }

    public interface OnResponseListener {
        void onResponse(List<Music> musicList);
    }

    public static class Music implements Serializable {
        public int id;
        public String title;
        public String artist;
        public String path;
        public long size;
        public long duration;

        /**
         * Only innerQuery calls this, after the ".mp3" check, so cutting the last 4 characters
         * removes the extension: "/music/song.mp3" gives the title "song".
         */
        private Music(int id, String title, String artist, String path, long size, long duration) {
            this.id = id;
            this.title = title;
            this.artist = artist;
            this.path = path;
            this.size = size;
            this.duration = duration;
            if (artist == null) {
                this.artist = "unknown";
            }
            if (title == null || "".equals(title)) {
                this.title = this.path.substring(this.path.lastIndexOf("/") + 1, this.path.length() - 4);
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            Music music = (Music) obj;
            // Tracks are equal when their paths match; id, title and the other fields are ignored.
            return path != null ? path.equals(music.path) : music.path == null;

        }
    }
}
