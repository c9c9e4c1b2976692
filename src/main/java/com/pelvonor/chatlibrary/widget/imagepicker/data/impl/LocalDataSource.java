/*
 * provideMediaItems is the only entry: it starts a new thread for each call and runs queryImages
 * or queryVideos on it, both reading the media store through the application context kept by the
 * constructor. The listener is called on that background thread, not the main thread, so any view
 * work it does has to be posted back. A SecurityException from the query is printed and the lists
 * built so far are returned, so a missing permission yields an empty result (a lone empty "all"
 * album, for pictures) instead of a crash.
 */
package com.pelvonor.chatlibrary.widget.imagepicker.data.impl;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.pelvonor.chatlibrary.widget.imagepicker.bean.ImageSet;
import com.pelvonor.chatlibrary.widget.imagepicker.data.OnImagesLoadedListener;
import com.renredex.imagepicker.AndroidImagePicker;
import com.renredex.imagepicker.bean.ImageItem;
import com.renredex.imagepicker.bean.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures or videos from the media store, newest first, off the main
 * thread. Pictures come as albums, the first holding every picture; videos longer than the
 * picker's limit are left out.
 */
public class LocalDataSource {

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;

    private final Context context;

    public LocalDataSource(Context context) {
        // Keeping the application context stops the background query from holding on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public void provideMediaItems(OnImagesLoadedListener listener, int type) {
        new Thread(() -> {
            if (type == TYPE_VIDEO) {
                listener.onVideoLoaded(queryVideos());
            } else {
                listener.onImagesLoaded(queryImages());
            }
        }, "LocalDataSource").start();
    }

    private List<ImageSet> queryImages() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
        ImageSet all = new ImageSet();
        all.name = "all";
        Map<String, ImageSet> folders = new LinkedHashMap<>();
        // Try-with-resources closes the cursor on every path; the query may return null, which the
        // loop condition handles.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file no longer exists on disk are skipped.
                if (path == null || !new File(path).exists()) continue;
                // DATE_ADDED is in seconds and is turned into milliseconds, e.g. 5 becomes 5000.
                ImageItem item = new ImageItem(path, cursor.getString(1), cursor.getLong(2) * 1000);
                all.imageItems.add(item);
                // Albums are keyed by parent directory; the LinkedHashMap keeps first-seen order,
                // and since rows come newest first, albums are ordered by their newest picture and
                // each cover (set once, below) is that album's newest picture.
                String folderPath = new File(path).getParent();
                ImageSet folder = folders.get(folderPath);
                if (folder == null) {
                    folder = new ImageSet();
                    folder.path = folderPath;
                    folder.name = new File(folderPath).getName();
                    folder.cover = item;
                    folders.put(folderPath, folder);
                }
                folder.imageItems.add(item);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        all.cover = all.imageItems.isEmpty() ? null : all.imageItems.get(0);
        List<ImageSet> sets = new ArrayList<>();
        // The "all" album is always at index 0, even when it is empty.
        sets.add(all);
        sets.addAll(folders.values());
        return sets;
    }

    private List<ImageItem> queryVideos() {
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DURATION};
        // The limit is read once per query, so changing it affects only the next load; e.g. 15 s
        // becomes 15000 ms.
        long maxMs = AndroidImagePicker.getInstance().getMaxVideoDuration() * 1000;
        List<ImageItem> videos = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                long duration = cursor.getLong(3);
                if (path == null || !new File(path).exists()) continue;
                // DURATION is in milliseconds; a limit of 0 or less keeps everything, otherwise
                // with 15000 a 15001 ms video is dropped and a 15000 ms one kept.
                if (maxMs > 0 && duration > maxMs) continue;
                videos.add(new VideoItem(path, cursor.getString(1), cursor.getLong(2) * 1000, duration));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return videos;
    }
}
