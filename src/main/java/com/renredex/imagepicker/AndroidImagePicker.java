package com.renredex.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.pelvonor.chat.model.Photo;
import com.renredex.imagepicker.bean.ImageItem;
import com.renredex.imagepicker.ui.activity.ImagesGridActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The gallery picker: opens the grid of local pictures (or videos), keeps what the user selects
 * and hands the result to the caller's listener. It can take a photo with the camera, and in crop
 * mode it hands back the chosen picture cut to size instead.
 */
public class AndroidImagePicker {

    /** Selection modes. */
    public static final int SELECT_MODE_SINGLE = 0;
    public static final int SELECT_MODE_MULTI = 1;

    /** Told which pictures were chosen (and which of the user's own uploaded photos, if any). */
    public interface OnImagePickCompleteListener {
        void onImagePickComplete(List<ImageItem> items, List<Photo> remotePhotos);
    }

    /** Told the cropped picture and its width-to-height ratio. */
    public interface OnImageCropCompleteListener {
        void onImageCropComplete(Bitmap bmp, float ratio);
    }

    private static AndroidImagePicker instance;

    /** Side (px) the cropped picture is scaled to; 0 keeps the picture's own size. */
    public int cropSize;
    /** True while the current pick ends in a crop. */
    public boolean cropMode;

    private int selectLimit = 9;
    private int selectMode = SELECT_MODE_MULTI;
    private boolean shouldShowCamera = true;
    private boolean shouldShowPrivatePhoto;
    private boolean freeCrop;
    /** Longest video (seconds) offered when picking videos; 0 for no limit. */
    private long maxVideoDuration;
    private String currentPhotoPath;

    private final List<ImageItem> selectedImages = new ArrayList<>();
    private OnImagePickCompleteListener pickListener;
    private OnImageCropCompleteListener cropListener;
    private final List<OnImageCropCompleteListener> cropObservers = new ArrayList<>();

    public static synchronized AndroidImagePicker getInstance() {
        if (instance == null) {
            instance = new AndroidImagePicker();
        }
        return instance;
    }

    /** Has the media scanner add a new picture so it shows in the gallery. */
    public static void galleryAddPic(Context context, String path) {
        if (context == null || path == null) return;
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    // ---------------------------------------------------------------- picking

    public void pickMulti(Activity activity, boolean showCamera, boolean showPrivatePhoto, OnImagePickCompleteListener listener) {
        start(activity, SELECT_MODE_MULTI, showCamera, showPrivatePhoto, false, listener);
    }

    public void pickSingle(Activity activity, boolean showCamera, OnImagePickCompleteListener listener) {
        start(activity, SELECT_MODE_SINGLE, showCamera, false, false, listener);
    }

    /**
     * Up to limit pictures, or videos no longer than maxVideoSeconds (0: any); one tap picks when
     * the limit is 1.
     */
    public void pick(Context context, int limit, boolean showCamera, boolean showPrivatePhoto, boolean video,
                     long maxVideoSeconds, OnImagePickCompleteListener listener) {
        // A limit of one picks in single mode, which needs no limit; keeping the multi-select
        // limit leaves it for a later pickMulti.
        if (limit > 1) {
            selectLimit = limit;
        }
        maxVideoDuration = maxVideoSeconds;
        start(context, limit > 1 ? SELECT_MODE_MULTI : SELECT_MODE_SINGLE, showCamera, showPrivatePhoto, video, listener);
    }

    public void pickAndCrop(Activity activity, boolean showCamera, int cropSize, OnImageCropCompleteListener listener) {
        pickAndCrop(activity, showCamera, cropSize, listener, false);
    }

    /**
     * One picture, cut to a square of cropSize px; with freeCrop the picture keeps its own shape
     * and only its long side is scaled to cropSize.
     */
    public void pickAndCrop(Activity activity, boolean showCamera, int cropSize, OnImageCropCompleteListener listener, boolean freeCrop) {
        this.cropSize = cropSize;
        this.freeCrop = freeCrop;
        this.cropListener = listener;
        selectMode = SELECT_MODE_SINGLE;
        shouldShowCamera = showCamera;
        shouldShowPrivatePhoto = false;
        cropMode = true;
        pickListener = null;
        selectedImages.clear();
        activity.startActivity(new Intent(activity, ImagesGridActivity.class));
    }

    private void start(Context context, int mode, boolean showCamera, boolean showPrivatePhoto, boolean video, OnImagePickCompleteListener listener) {
        selectMode = mode;
        shouldShowCamera = showCamera;
        shouldShowPrivatePhoto = showPrivatePhoto;
        cropMode = false;
        pickListener = listener;
        selectedImages.clear();
        Intent intent = new Intent(context, ImagesGridActivity.class).putExtra(ImagesGridActivity.EXTRA_VIDEO, video);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- camera

    public void takePicture(Activity activity, int requestCode) throws IOException {
        activity.startActivityForResult(cameraIntent(activity), requestCode);
    }

    public void takePicture(Fragment fragment, int requestCode) throws IOException {
        fragment.startActivityForResult(cameraIntent(fragment.requireContext()), requestCode);
    }

    /** The picture file of the last camera shot. */
    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    private Intent cameraIntent(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getCacheDir();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File photo = File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
        currentPhotoPath = photo.getAbsolutePath();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photo);
        } else {
            uri = Uri.fromFile(photo);
        }
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    // ---------------------------------------------------------------- selection

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public boolean isShouldShowCamera() {
        return shouldShowCamera;
    }

    public boolean isShouldShowPrivatePhoto() {
        return shouldShowPrivatePhoto;
    }

    public long getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public void addSelectedImageItem(int position, ImageItem item) {
        if (item != null && !selectedImages.contains(item)) {
            selectedImages.add(item);
        }
    }

    public void deleteSelectedImageItem(int position, ImageItem item) {
        selectedImages.remove(item);
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    public boolean isSelect(int position, ImageItem item) {
        return selectedImages.contains(item);
    }

    public int getSelectImageCount() {
        return selectedImages.size();
    }

    /** Hands the selection to the pick listener (once) and clears it. */
    public void notifyOnImagePickComplete() {
        OnImagePickCompleteListener listener = pickListener;
        pickListener = null;
        List<ImageItem> items = new ArrayList<>(selectedImages);
        selectedImages.clear();
        if (listener != null) {
            listener.onImagePickComplete(items, new ArrayList<>());
        }
    }

    // ---------------------------------------------------------------- crop

    public void addOnImageCropCompleteListener(OnImageCropCompleteListener listener) {
        if (listener != null && !cropObservers.contains(listener)) {
            cropObservers.add(listener);
        }
    }

    public void removeOnImageCropCompleteListener(OnImageCropCompleteListener listener) {
        cropObservers.remove(listener);
        if (cropListener == listener) {
            cropListener = null;
        }
    }

    /**
     * Cuts the picture at path as the current pick asked (square or its own shape, scaled to
     * cropSize) and tells the crop listener, then everyone watching crops. False when the picture
     * cannot be read.
     */
    public boolean cropImage(String path) {
        Bitmap source = decode(path, cropSize > 0 ? cropSize * 2 : 2048);
        if (source == null) {
            return false;
        }
        Bitmap result;
        if (freeCrop) {
            result = scaleLongSide(source, cropSize);
        } else {
            int side = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            result = cropSize > 0 && side != cropSize ? Bitmap.createScaledBitmap(square, cropSize, cropSize, true) : square;
        }
        float ratio = result.getHeight() == 0 ? 1f : (float) result.getWidth() / result.getHeight();
        cropMode = false;
        OnImageCropCompleteListener listener = cropListener;
        cropListener = null;
        if (listener != null) {
            listener.onImageCropComplete(result, ratio);
        }
        for (OnImageCropCompleteListener observer : new ArrayList<>(cropObservers)) {
            observer.onImageCropComplete(result, ratio);
        }
        return true;
    }

    private static Bitmap scaleLongSide(Bitmap source, int size) {
        int longSide = Math.max(source.getWidth(), source.getHeight());
        if (size <= 0 || longSide <= size) {
            return source;
        }
        float scale = (float) size / longSide;
        return Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale), Math.round(source.getHeight() * scale), true);
    }

    /** Decodes the picture, sampled down so its long side stays near maxSide. */
    private static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
