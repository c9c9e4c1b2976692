package com.pelvonor.chat;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.renredex.imagepicker.AndroidImagePicker;

import java.io.File;

/**
 * Where the app keeps its files (caches for images, audio, video, downloaded APKs, unpacked
 * effect resources, the databases) and a permission check. Each folder getter creates the folder
 * when it is missing and returns its path ending with a separator. It also opens the gallery
 * picker and the camera.
 */
public class AppHelper {

    private static final String ROOT_DIR = "lb";

    private AppHelper() {
    }

    /** The app's own folder on external storage (no permission needed), else its internal cache. */
    private static File baseDir() {
        Context context = MyApplication.applicationContext;
        File external = context.getExternalFilesDir(null);
        return external != null ? external : context.getCacheDir();
    }

    private static String dir(String... names) {
        File dir = new File(baseDir(), ROOT_DIR);
        for (String name : names) {
            dir = new File(dir, name);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** Root of every cache folder below (cleared as a whole from the settings). */
    public static String getLBRootCachePathDir() {
        return dir();
    }

    public static String getLBImgCachePathDir() {
        return dir("img");
    }

    public static String getLBAudioCachePathDir() {
        return dir("audio");
    }

    public static String getLBVideoCachePathDir() {
        return dir("video");
    }

    /** Downloaded app updates (APK files). */
    public static String getLBApkCachePathDir() {
        return dir("apk");
    }

    /** Unpacked gift and effect resources. */
    public static String getExternalResourceDir() {
        return dir("resource");
    }

    /** Downloaded resource archives before they are unpacked. */
    public static String getExternalZipResourceDir() {
        return dir("resource_zip");
    }

    /** Folder of the user's Realm database. */
    public static String getDatabaseCachePathDir() {
        return dir("db");
    }

    /** The signed-in user's own SQLite database file name. */
    public static String getDatabaseName() {
        return "chat_" + PreferenceManager.getInstance().getUserId() + ".db";
    }

    /** Full path of {@link #getDatabaseName()} where the system keeps databases. */
    public static String getDatabasePath() {
        return MyApplication.applicationContext.getDatabasePath(getDatabaseName()).getAbsolutePath();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the gallery for up to maxNum pictures (with a camera cell when showCamera, and a cell
     * for the user's own uploaded photos when showPrivatePhoto); the listener gets the choice.
     */
    public static void pickPhotos(Context context, int maxNum, boolean showCamera, boolean showPrivatePhoto,
                                  AndroidImagePicker.OnImagePickCompleteListener listener) {
        AndroidImagePicker.getInstance().pick(context, maxNum, showCamera, showPrivatePhoto, false, 0, listener);
    }

    /** As pickPhotos, for videos of any length. */
    public static void pickVideos(Context context, int maxNum, boolean showCamera, boolean showPrivatePhoto,
                                  AndroidImagePicker.OnImagePickCompleteListener listener) {
        pickVideos(context, maxNum, showCamera, showPrivatePhoto, 0, listener);
    }

    /** As pickPhotos, for videos no longer than maxDurationSeconds (0: any). */
    public static void pickVideos(Context context, int maxNum, boolean showCamera, boolean showPrivatePhoto,
                                  long maxDurationSeconds, AndroidImagePicker.OnImagePickCompleteListener listener) {
        AndroidImagePicker.getInstance().pick(context, maxNum, showCamera, showPrivatePhoto, true, maxDurationSeconds, listener);
    }

    /** Takes a photo; the caller's onActivityResult gets requestCode and reads the picker's current photo path. */
    public static void launchCamera(Activity activity, int requestCode) {
        try {
            AndroidImagePicker.getInstance().takePicture(activity, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
