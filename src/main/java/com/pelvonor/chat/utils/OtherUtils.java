/*
 * Static helpers for the older screens. Each call reads what it needs from the passed context or,
 * where none is passed, from MyApplication.applicationContext. Server paths become full URLs
 * through getFileUrl, which most image helpers apply before handing a request to the ImageLoader,
 * Glide or Fresco. The asynchronous ImageLoader and Glide loads take their context from
 * loadContext, so an activity that is finishing is swapped for the application context. The only
 * mutable state is lastClickTime, shared by every caller of isFastDoubleClick. Many helpers pass
 * straight through to OtherUtil, Apis or SoundsUtil.
 */
package com.pelvonor.chat.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.refactor.net.Apis;
import com.pelvonor.chat.refactor.util.ImageUtil;
import com.pelvonor.chat.refactor.util.OtherUtil;
import com.pelvonor.chat.refactor.util.SoundsUtil;
import com.pelvonor.common.image.ImageLoader;
import com.pelvonor.common.image.ImageLoaderUtil;
import com.pelvonor.common.image.LoadImgListener;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Static helpers the older screens share: screen metrics, asset URLs, image display, formatting,
 * clipboard, keyboard, hashing and device checks. Where the refactored code already holds a helper
 * (OtherUtil, Apis, ImageLoaderUtil) the work is handed to it.
 */
public class OtherUtils {

    private static final String TAG = "OtherUtils";

    /** Two clicks closer than this (ms) count as one in {@link #isFastDoubleClick()}. */
    private static final long DOUBLE_CLICK_INTERVAL = 500;
    /**
     * This is one value for the whole app, so a click on any screen within the interval of the
     * last accepted click counts as a double click. It starts at 0, so the first call returns
     * false.
     */
    private static long lastClickTime;

    // ---------------------------------------------------------------- screen and units

    public static int dpToPx(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28 px, where plain truncation would give 27.
        return (int) (dp * resources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        // scaledDensity includes the user's font-size setting, so the same sp gives more pixels
        // when the system text is set larger.
        return (int) (sp * resources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    private static android.content.res.Resources resources() {
        // These conversions use the application's resources, so they work without an activity and
        // read the application's display metrics rather than a particular window's.
        return MyApplication.applicationContext.getResources();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of the whole display, system bars included. */
    public static int getRealHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getRealSize gives the full physical size in the current rotation, so in landscape y is
        // the short side.
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform dimension is looked up by name. Identifier 0 means it does not exist, and
        // 24 dp is used instead.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dpToPx(24);
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // This returns the height the system declares for the bar whether or not the bar is
        // showing; isShowNavBar checks whether it is shown. It returns 0 when the dimension is
        // undefined.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** True when the navigation bar takes room at the bottom of the activity's window. */
    public static boolean isShowNavBar(Activity activity) {
        if (activity == null) return false;
        View decorView = activity.getWindow().getDecorView();
        // On M and later, a stable bottom inset above 0 means a bar is there. getRootWindowInsets
        // is null before the decor view is attached, and then the code falls through to the size
        // comparison.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = decorView.getRootWindowInsets();
            if (insets != null) {
                return insets.getStableInsetBottom() > 0;
            }
        }
        // The fallback needs both conditions: the display is taller than the decor view, and the
        // system declares a bar height. A device without the dimension returns false even when the
        // heights differ.
        return getRealHeight(activity) - decorView.getHeight() > 0 && getNavigationBarHeight(activity) > 0;
    }

    /** A display taller than 1.97:1 counts as all-screen (no chin, no forehead). */
    public static boolean isAllScreenDevice(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        // Using the short and long sides makes the result the same in either rotation. 1080x2340
        // gives about 2.17 and counts; 1080x1920 gives about 1.78 and does not. A zero width
        // returns false before any division.
        float width = Math.min(point.x, point.y);
        float height = Math.max(point.x, point.y);
        return width > 0 && height / width >= 1.97f;
    }

    /** True when the window has a display cutout (notch) at its top. */
    public static boolean hasNotchScreen(Activity activity) {
        if (activity == null) return false;
        // Before P there is no cutout API here, so older devices return false. Insets are null
        // until the view is attached, which also gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }

    /** True when the activity shows in a split or multi-window ("magic window") mode. */
    public static boolean isInMagicWindow(Activity activity) {
        if (activity == null) return false;
        Configuration configuration = activity.getResources().getConfiguration();
        // Besides the platform's multi-window flag, the configuration's toString text is searched
        // for "magic-windows". That check relies on the string form, not on any field.
        return activity.isInMultiWindowMode() || configuration.toString().contains("magic-windows");
    }

    /** Light or dark status bar text on a transparent status bar. */
    public static void setStatusBarStyle(Window window, boolean translucent, boolean darkText) {
        if (window == null) return;
        View decorView = window.getDecorView();
        // The current flags are the starting point, so bits set elsewhere survive. Only the
        // light-status-bar bit changes, plus the layout bits when translucent is set.
        int flags = decorView.getSystemUiVisibility();
        if (translucent) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // The layout flags let content start at the very top of the screen, under the now
            // transparent status bar.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing the bit gives light status bar icons. It is cleared explicitly because the
            // flags were read back from the view and may still hold it.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static boolean isMIUI() {
        // Detection is based only on whether this system property is non-empty. A failed lookup
        // returns null and therefore false.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static String getSystemProperty(String key) {
        try {
            // SystemProperties is reached by reflection. Any failure, such as a missing class, a
            // missing method or refused access, returns null.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            return (String) clazz.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- keyboard and activities

    public static void showSoftInputFromWindow(View view) {
        OtherUtil.INSTANCE.showSoftInputFromWindow(view);
    }

    public static void hideSoftInputFromWindow(View view) {
        OtherUtil.INSTANCE.hideSoftInputFromWindow(view);
    }

    public static Activity scanForActivity(Context context) {
        return OtherUtil.INSTANCE.scanForActivity(context);
    }

    /**
     * True when the screen on top is the private chat with this user (ChatActivity opened with
     * extra "uid"), so a message from that user arrives already read.
     */
    public static boolean getTopActivityIsChating(Object uid) {
        // The top activity is whatever MyApplication tracks. The class is matched only by simple
        // name, so a class called ChatActivity in any package qualifies.
        Activity top = MyApplication.getInstance().getTopActivityStance();
        if (top == null || !"ChatActivity".equals(top.getClass().getSimpleName())) {
            return false;
        }
        Intent intent = top.getIntent();
        if (intent == null || intent.getExtras() == null) return false;
        Object chatting = intent.getExtras().get("uid");
        // Both sides go through String.valueOf, so an int extra 42 matches a uid passed as the
        // string "42".
        return chatting != null && String.valueOf(chatting).equals(String.valueOf(uid));
    }

    /** Opens the other user's homepage. */
    public static void lookUserInfo(Context context, Object uid) {
        if (context == null || uid == null) return;
        try {
            // uid may be a number or a numeric string. A value that does not parse as an int, such
            // as "12a" or a number above Integer.MAX_VALUE, is logged and nothing opens.
            HomepageActivity.toHomepage(context, Integer.parseInt(String.valueOf(uid)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the app's activity whose class has this simple name (looked up among the activities
     * the package declares), then finishes the current one when asked.
     */
    public static void gotoActivity(Activity activity, String activityName, boolean finish) {
        if (activity == null || TextUtils.isEmpty(activityName)) return;
        try {
            // GET_ACTIVITIES fills info.activities with every activity the manifest declares.
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activityInfo : info.activities) {
                    // Either the full class name or the part after a dot matches, so
                    // "MainActivity" matches "a.b.MainActivity". The first match in manifest order
                    // wins.
                    if (activityInfo.name.equals(activityName) || activityInfo.name.endsWith("." + activityName)) {
                        activity.startActivity(new Intent().setComponent(new ComponentName(activity, activityInfo.name)));
                        // finish runs only after a match. When nothing matches, the current screen
                        // stays and nothing is reported.
                        if (finish) activity.finish();
                        return;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** True while one of the app's processes is in the foreground. */
    public static boolean isAppOnForeground() {
        Context context = MyApplication.applicationContext;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list is treated as not in the foreground.
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process whose name equals the package counts, so a separate process such as
            // "pkg:push" in the foreground does not make this true.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /** Opens a chat with this QQ number in the QQ app. */
    public static void openQQ(Context context, Object qq) {
        if (context == null || qq == null || TextUtils.isEmpty(String.valueOf(qq))) return;
        try {
            // The value is appended to the QQ chat scheme as it is. When no app handles the URI,
            // the exception from startActivity is caught and logged.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK allows starting from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Hands a downloaded file (an APK) to the system installer or viewer. */
    public static void openFile(Context context, File file) {
        if (context == null || file == null || !file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        String type = file.getName().endsWith(".apk") ? "application/vnd.android.package-archive" : "*/*";
        intent.setDataAndType(uri, type);
        context.startActivity(intent);
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DOUBLE_CLICK_INTERVAL);
    }

    /** True when the previous accepted click was less than interval ms ago. */
    public static boolean isFastDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        // A rejected click does not move lastClickTime, so the window is measured from the last
        // accepted click. With a 500 ms interval, clicks at t, t+300 and t+600 return false, true,
        // false. elapsedRealtime keeps counting during sleep and is not affected by clock changes.
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    // ---------------------------------------------------------------- device and app

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // The network must be connected, not merely present. getActiveNetworkInfo is null when
        // there is no default network.
        return info != null && info.isConnected();
    }

    public static boolean existSD() {
        // MEDIA_MOUNTED means mounted with write access, so storage mounted read-only returns
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static int getVersionCode(Context context) {
        try {
            // Any failure to read the package gives 0 instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            // Any failure gives "" instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPsuedoUniqueID() {
        return OtherUtil.INSTANCE.getPsuedoUniqueID();
    }

    /**
     * The install channel: the content of an empty entry "META-INF/channel_NAME" in the APK
     * gives NAME, else the manifest meta-data "CHANNEL"; null when neither is there.
     */
    public static String readChannel(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        // The installed APK is opened as a zip and its entries are scanned in order. The first
        // entry name with the prefix decides, so "META-INF/channel_abc" gives "abc". A read
        // failure falls through to the manifest check.
        try (ZipFile zipFile = new ZipFile(appInfo.sourceDir)) {
            java.util.Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith("META-INF/channel_")) {
                    return name.substring("META-INF/channel_".length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The value is read with get and String.valueOf because a numeric meta-data value is
            // stored as a number, not a string.
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void vibrator(Context context) {
        OtherUtil.INSTANCE.vibrator();
    }

    /** Counts an analytics event: eventId is the key, label the readable name. */
    public static void onEvent(String label, String eventId) {
        try {
            // Throwable is caught so that any failure inside the analytics SDK, including errors,
            // never reaches the caller.
            TCAgent.onEvent(MyApplication.applicationContext, eventId, label);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void playReceiveAwardsSound() {
        SoundsUtil.INSTANCE.playSound("receive_awards.mp3", 1f, 0);
    }

    // ---------------------------------------------------------------- clipboard

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** The text now on the clipboard, or "" when there is none. */
    public static String getClipData(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The checks short-circuit, so getPrimaryClip is read only after hasPrimaryClip. A clip
        // with no items gives "".
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip() == null || cm.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns a URI or intent item into text, so a copied link still yields a
        // string.
        CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static void clearClipboard(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // This puts an empty plain-text clip rather than removing the clip, so a later
            // getClipData returns "".
            cm.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    // ---------------------------------------------------------------- URLs

    /**
     * Full URL of a file the server names by path: a path with a scheme or a local file stays as
     * it is, anything else is joined to the asset host.
     */
    public static String getFileUrl(String path) {
        if (TextUtils.isEmpty(path)) return "";
        // && binds tighter than ||. A path containing "://" is returned at once, but a path
        // starting with "/" is returned only when that file exists locally. "/img/a.png" that is
        // not on disk is joined to the host.
        if (path.contains("://") || path.startsWith("/") && new File(path).exists()) {
            return path;
        }
        // The host is read from Apis on each call, so a host change affects the next URL built.
        String host = Apis.INSTANCE.getAssetHost();
        if (host.endsWith("/") || path.startsWith("/")) {
            return host + path;
        }
        return host + "/" + path;
    }

    public static String getFileDomainUrl(String url) {
        // null becomes "" before OtherUtil sees it.
        return OtherUtil.INSTANCE.getFileDomainUrl(url == null ? "" : url);
    }

    /** Full URL of an image path (same rule as {@link #getFileUrl}). */
    public static String getFullImgFileNameUrl(String path) {
        return getFileUrl(path);
    }

    public static String getVideoUrl(String path) {
        // getVideoUrl, getIv, getAppResImg and getThumbFilename all return getFileUrl(path)
        // unchanged.
        return getFileUrl(path);
    }

    /** Image URL of a banner / ad entry. */
    public static String getIv(String content) {
        return getFileUrl(content);
    }

    /** An image the app keeps on the asset server, by its path there ("img/x.png"). */
    public static String getAppResImg(String path) {
        return getFileUrl(path);
    }

    public static String getThumbFilename(String path) {
        return getFileUrl(path);
    }

    /**
     * The part of a URL after its host, without the leading slash: "https://a.b/c/d.png?x" gives
     * "c/d.png?x". A string with no scheme is returned unchanged.
     */
    public static String getUrlAfterHostName(String url) {
        if (TextUtils.isEmpty(url)) return "";
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) return url;
        int pathStart = url.indexOf('/', schemeEnd + 3);
        return pathStart < 0 ? "" : url.substring(pathStart + 1);
    }

    // ---------------------------------------------------------------- images

    public static void displayImage(Context context, String url, ImageView imageView) {
        // These overloads fill in placeholder -1, cross-fade on and no listener, then call the
        // six-argument form.
        displayImage(context, url, imageView, -1, true, null);
    }

    public static void displayImage(Context context, String url, ImageView imageView, int placeHolder) {
        displayImage(context, url, imageView, placeHolder, true, null);
    }

    public static void displayImage(Context context, String url, ImageView imageView, LoadImgListener listener) {
        displayImage(context, url, imageView, -1, true, listener);
    }

    /** Loads the image decoded at the given size. */
    public static void displayImage(Context context, String url, ImageView imageView, ImageUtil.ImageSize size) {
        // Unlike the other overloads, this one sets no placeholder and leaves the animation
        // setting at the loader's default.
        load(context, new ImageLoader.Builder().url(getFileUrl(url)).imgView(imageView).imageSize(size).centerCrop(true));
    }

    public static void displayImage(Context context, String url, ImageView imageView, int placeHolder, boolean crossFade) {
        displayImage(context, url, imageView, placeHolder, crossFade, null);
    }

    public static void displayImage(Context context, String url, ImageView imageView, int placeHolder, LoadImgListener listener) {
        displayImage(context, url, imageView, placeHolder, true, listener);
    }

    /**
     * Shows the image in the view; with a listener the view is filled first and the listener is
     * told after. crossFade false shows it at once.
     */
    public static void displayImage(Context context, String url, ImageView imageView, int placeHolder, boolean crossFade, LoadImgListener listener) {
        String fullUrl = getFileUrl(url);
        ImageLoader.Builder builder = new ImageLoader.Builder().url(fullUrl).imgView(imageView)
                .placeHolder(placeHolder).centerCrop(true).notAnimation(!crossFade);
        if (listener != null) {
            // The started callback is called here, synchronously, before the request is queued.
            // The wrapper handed to the loader forwards only failure and completion.
            listener.onLoadingStarted(fullUrl, imageView);
            builder.loadImgListener(new LoadImgListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    listener.onLoadingFailed(imageUri, view);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // With a listener, the view is filled here from the delivered bitmap before
                    // the caller's listener runs. A null bitmap leaves the view unchanged but is
                    // still passed to the listener.
                    if (imageView != null && loadedImage != null) {
                        imageView.setImageBitmap(loadedImage);
                    }
                    listener.onLoadingComplete(imageUri, view, loadedImage);
                }
            });
        }
        load(context, builder);
    }

    public static void displayDrawable(Context context, ImageView imageView, int resId) {
        if (imageView == null) return;
        // loadContext keeps Glide from being handed a finishing or destroyed activity, which Glide
        // refuses to load for.
        Glide.with(loadContext(context)).load(resId).into(imageView);
    }

    public static void displayImageThumbnail(String url, ImageView imageView) {
        if (imageView == null) return;
        displayImageThumbnail(imageView.getContext(), url, imageView);
    }

    /** Shows a low-resolution version first while the full image loads. */
    public static void displayImageThumbnail(Context context, String url, ImageView imageView) {
        if (imageView == null) return;
        // thumbnail(0.25f) first shows the same image at a quarter of the target size, then the
        // full image replaces it.
        Glide.with(loadContext(context)).load(getFileUrl(url)).thumbnail(0.25f).centerCrop().into(imageView);
    }

    /** Loads without a view; the listener gets the bitmap (decoded at size when given). */
    public static void loadImage(Context context, String url, ImageUtil.ImageSize size, LoadImgListener listener) {
        String fullUrl = getFileUrl(url);
        // There is no view, so the started callback receives null as its view.
        if (listener != null) listener.onLoadingStarted(fullUrl, null);
        // There is no view and no placeholder, so the listener is the only way the bitmap comes
        // back.
        load(context, new ImageLoader.Builder().url(fullUrl).imageSize(size).loadImgListener(listener));
    }

    public static void loadImage2(Context context, String url, ImageView imageView, int placeHolder, LoadImgListener listener) {
        displayImage(context, url, imageView, placeHolder, true, listener);
    }

    /** Blocking load at the given size; the default resource's bitmap when the load fails. */
    public static Bitmap loadImageThumbSync(Context context, String url, ImageUtil.ImageSize size, int defaultRes) {
        // This call does not go through loadContext; the caller's context is used as given.
        ImageLoader imageLoader = new ImageLoader.Builder().url(getFileUrl(url)).imageSize(size).placeHolder(defaultRes).build();
        try {
            Bitmap bitmap = ImageLoaderUtil.getInstance().loadImageSync(context, imageLoader);
            if (bitmap != null) return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This fallback runs when loadImageSync returns null or throws. decodeResource itself
        // returns null when the resource is not a bitmap, so the result can still be null.
        return android.graphics.BitmapFactory.decodeResource(context.getResources(), defaultRes);
    }

    public static void glideLoadImage(String url, Context context, SimpleTarget<Bitmap> target) {
        // Glide decodes to a Bitmap and hands it to the caller's target, which decides what to do
        // with it.
        Glide.with(loadContext(context)).asBitmap().load(getFileUrl(url)).into(target);
    }

    public static void glideLoadImage(String url, ImageView imageView, Context context) {
        if (imageView == null) return;
        Glide.with(loadContext(context)).load(getFileUrl(url)).centerCrop().into(imageView);
    }

    /** Shows the image blurred (iterations passes of a box blur of the given radius). */
    public static void showUrlBlur(String url, int iterations, int blurRadius, SimpleDraweeView draweeView) {
        if (draweeView == null || TextUtils.isEmpty(url)) return;
        // The url is parsed as given, not passed through getFileUrl, so it must already be a full
        // URL.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, blurRadius))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setImageRequest(request)
                .build();
        draweeView.setController(controller);
    }

    private static void load(Context context, ImageLoader.Builder builder) {
        // Builds the request and gives it a context from loadContext before passing it to
        // ImageLoaderUtil.
        ImageLoaderUtil.getInstance().loadImage(loadContext(context), builder.build());
    }

    /** A destroyed activity can no longer load; the application context takes its place. */
    private static Context loadContext(Context context) {
        // A null context falls back to the application context.
        if (context == null) return MyApplication.applicationContext;
        // When scanForActivity finds no live activity that is finishing or destroyed, the context
        // passed in is used unchanged.
        Activity activity = scanForActivity(context);
        if (activity != null && (activity.isDestroyed() || activity.isFinishing())) {
            return MyApplication.applicationContext;
        }
        return context;
    }

    /**
     * Fits a width/height between the bounds, keeping the ratio where the bounds allow: returns
     * {width, height}.
     */
    public static int[] getWH(ImageUtil.ImageSize size, ImageUtil.ImageSize maxSize, ImageUtil.ImageSize minSize) {
        float width = size.width;
        float height = size.height;
        if (width <= 0 || height <= 0) {
            // A size without a positive width or height, such as a picture whose size is unknown,
            // falls back to the minimum box.
            return new int[]{minSize.width, minSize.height};
        }
        // The picture is only shrunk here; the smaller ratio makes both sides fit. 2000x1000
        // within 600x600 gives scale 0.3 and a result of 600x300.
        float scale = Math.min(maxSize.width / width, maxSize.height / height);
        if (scale < 1f) {
            width *= scale;
            height *= scale;
        }
        if (width < minSize.width || height < minSize.height) {
            // The larger ratio raises both sides to at least the minimum, then each side is capped
            // at the maximum, which can break the ratio. 600x50 with min 100x100 and max 600x600
            // gives up = 2, so 1200x100, capped to 600x100.
            float up = Math.max(minSize.width / width, minSize.height / height);
            width = Math.min(width * up, maxSize.width);
            height = Math.min(height * up, maxSize.height);
        }
        // The cast truncates, so 333.9 becomes 333.
        return new int[]{(int) width, (int) height};
    }

    /** Reads the picture's size from its header and hands it to the callback. */
    public static void getImageSize(Context context, String path, Function1<? super ImageUtil.ImageSize, Unit> callback) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            if (path != null && path.contains("://") && !path.startsWith("file://")) {
                try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
                    // With inJustDecodeBounds, only the header is read; outWidth and outHeight are
                    // filled and no bitmap is built.
                    android.graphics.BitmapFactory.decodeStream(in, null, options);
                }
            } else {
                android.graphics.BitmapFactory.decodeFile(path == null ? null : path.replace("file://", ""), options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // outWidth and outHeight are -1 when decoding failed, so they are clamped to 0. The
        // callback runs on the calling thread every time, even after an exception.
        callback.invoke(new ImageUtil.ImageSize(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)));
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) return null;
        // Width and height are applied as given, so the aspect ratio is not kept. filter true
        // smooths the scaled result.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Takes the video's first frame, saves it as a JPEG beside the app's cache and returns
     * "cover" (that file's path), "width", "height" and "duration" (ms).
     */
    public static HashMap<String, Object> getFrameAtTime(String videoPath) {
        HashMap<String, Object> result = new HashMap<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // CLOSEST_SYNC at time 0 takes the sync frame nearest the start of the video.
            Bitmap frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (frame != null) {
                // Each call writes a new file in the cache directory, named by the current time in
                // ms.
                File cover = new File(MyApplication.applicationContext.getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(cover)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                result.put("cover", cover.getAbsolutePath());
                result.put("width", frame.getWidth());
                result.put("height", frame.getHeight());
            }
            // duration is stored even when no frame was taken, and missing metadata gives 0. A
            // value that is not numeric throws into the catch, so the map keeps the cover fields
            // but has no duration.
            result.put("duration", duration == null ? 0L : Long.parseLong(duration));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // release runs whether or not the source could be opened. Its own exceptions are
                // ignored so the map is still returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /** Saves the picture into the gallery (Pictures) and reports it. */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) return false;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // insert returns null when the media store does not create the row. Then nothing is
            // written and false is returned.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (java.io.OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                // The toast shows the platform's OK string, not a custom message.
                Toast.makeText(context, android.R.string.ok, Toast.LENGTH_SHORT).show();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** A toast with an icon above its text. */
    public static void showToastwithPic(Context context, int iconRes, String text) {
        if (context == null) return;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = dpToPx(16);
        layout.setPadding(padding, padding, padding, padding);
        // The colour is black with alpha 0xCC, about 80% opaque.
        layout.setBackgroundColor(0xCC000000);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        layout.addView(icon);
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        textView.setPadding(0, dpToPx(8), 0, 0);
        layout.addView(textView);
        // The toast is built on the application context, while its views use the context passed
        // in.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /** The greeting gift flies up from the sender's side and fades. */
    public static void startAccostSendAnimation(View view) {
        if (view == null) return;
        // The view is made visible and never hidden again, so it ends the animation at alpha 0
        // while still VISIBLE and still taking layout space.
        view.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        // Scale overshoots to 1.2 and settles at 1 while the view rises from 120 dp below. The
        // four alpha keyframes are spread evenly over 1500 ms: fade in during the first 500 ms,
        // stay visible, then fade out during the last 500 ms.
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 0.3f, 1.2f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.3f, 1.2f, 1f),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, dpToPx(120), 0f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f, 1f, 0f));
        set.setDuration(1500);
        set.start();
    }

    /** The greeting gift drops in on the receiver's side and fades. */
    public static void startAccostReceiveAnimation(View view) {
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        // This mirrors the send animation: it starts at 1.5x and 120 dp above, then shrinks and
        // drops into place with the same fade.
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1.5f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.5f, 1f),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -dpToPx(120), 0f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f, 1f, 0f));
        set.setDuration(1500);
        set.start();
    }

    // ---------------------------------------------------------------- files and hashes

    public static String md5_code(String text) {
        // null is hashed as the empty string.
        return OtherUtil.INSTANCE.md5Code(text == null ? "" : text);
    }

    public static String md5_file(File file) {
        // Long.MAX_VALUE as the limit means the whole file is read.
        return md5OfFile(file, Long.MAX_VALUE);
    }

    /** MD5 of the file's first 100 KB, which is enough to name a large upload. */
    public static String md5_file_100KB(File file) {
        return md5OfFile(file, 100 * 1024);
    }

    private static String md5OfFile(File file, long limit) {
        if (file == null || !file.isFile()) return "";
        try (FileInputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            long left = limit;
            int len;
            // Each read asks for at most the bytes still allowed, so exactly min(limit, file size)
            // bytes are hashed. With 100 KB (102400 bytes) and a larger file, that is 12 full
            // buffers of 98304 bytes, then one read of 4096.
            while (left > 0 && (len = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                digest.update(buffer, 0, len);
                left -= len;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xFF turns the signed byte into 0 to 255, so %02x prints two hex digits;
                // byte -1 gives "ff".
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // A missing file, a folder and a read error all give "".
            return "";
        }
    }

    /** Deletes a folder and everything in it. */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) return false;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Subfolders are handled recursively, and each level deletes its own folder
                    // after emptying it. The return value reflects only the top folder's delete.
                    deleteDirectory(file.getAbsolutePath());
                } else {
                    file.delete();
                }
            }
        }
        return dir.delete();
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        // Only regular files are deleted; a folder path returns false.
        return file.isFile() && file.delete();
    }

    // ---------------------------------------------------------------- numbers and time

    public static String format2Num(int num) {
        return OtherUtil.INSTANCE.format2Num(num);
    }

    public static String format2Num(long num) {
        return OtherUtil.INSTANCE.format2Num(num);
    }

    /** Digits grouped by thousands: 1234567 gives "1,234,567". */
    public static String format3Num(Object num) {
        return OtherUtil.INSTANCE.format3Num(num);
    }

    /** Money with two decimals: "12.5" gives "12.50"; text that is no number stays as it is. */
    public static String defaultformatMoney(Object money) {
        if (money == null) return "0.00";
        try {
            // The value is trimmed, then parsed exactly by BigDecimal. DecimalFormat rounds
            // half-even, so "0.125" gives "0.12" and "0.135" gives "0.14".
            return new DecimalFormat("0.00").format(new BigDecimal(String.valueOf(money).trim()));
        } catch (NumberFormatException e) {
            // Text such as "abc" or "" makes BigDecimal throw, and the input is returned
            // unchanged.
            return String.valueOf(money);
        }
    }

    /** Large amounts shown short: 12345 gives "1.23万", 123456789 gives "1.23亿". */
    public static String outputdollars(long money) {
        // abs only chooses the unit; the sign is kept, so -25000 gives "-2.5万".
        long abs = Math.abs(money);
        // "0.##" drops trailing zeros and keeps at most two decimals: 150000 gives "15万" and
        // 125000 gives "12.5万".
        DecimalFormat format = new DecimalFormat("0.##");
        if (abs >= 100000000L) {
            return format.format(money / 100000000.0) + "亿";
        }
        if (abs >= 10000L) {
            return format.format(money / 10000.0) + "万";
        }
        return String.valueOf(money);
    }

    public static int sumArray(int[] array, int length) {
        int sum = 0;
        // The loop stops at whichever is shorter, length or the array, so a length past the end
        // does not throw. A negative length gives 0.
        for (int i = 0; i < length && i < array.length; i++) {
            sum += array[i];
        }
        return sum;
    }

    /** Seconds as "mm:ss". */
    public static String getTimeStr2(int seconds) {
        return OtherUtil.INSTANCE.getTimeStr2(seconds);
    }

    public static String getTimeStr2(long seconds) {
        // The long is cast to int before formatting.
        return OtherUtil.INSTANCE.getTimeStr2((int) seconds);
    }

    /** Seconds as "HH:mm:ss". */
    public static String getTimeStr(long seconds) {
        // Hours are not wrapped at 24: 90061 s splits into 25 h, 1 min and 1 s, and each part goes
        // through format2Num.
        return format2Num(seconds / 3600) + ":" + format2Num(seconds / 60 % 60) + ":" + format2Num(seconds % 60);
    }

    public static String dateToDateHour(Date date) {
        // This uses the device's default time zone and locale. A new formatter is built on each
        // call, so no instance is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /** Current time in seconds. */
    public static long getTimeStamp() {
        // Integer division drops the milliseconds, so 1999 ms counts as 1 s.
        return System.currentTimeMillis() / 1000;
    }

    /** True in the day (6:00 to 18:00), false at night. */
    public static boolean getTimeState() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // 6 is included and 18 excluded, so 17:59 is day and 18:00 is night, in the device's time
        // zone.
        return hour >= 6 && hour < 18;
    }

    /** Blocks sending text that is a JSON object (shows why). */
    public static boolean isSendJsonText(String text) {
        return OtherUtil.INSTANCE.isSendJsonText(text);
    }
}
