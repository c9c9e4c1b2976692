/*
 * Thin static wrappers that send photo picking, cropping and camera capture through the shared
 * AndroidImagePicker instance; picking results come back through the listener the caller passes
 * in.
 */
package com.pelvonor.chat;

import android.app.Activity;

import com.renredex.imagepicker.AndroidImagePicker;

public class PickPhotosHelper {

    public static void pickPhotos(Activity activity, int imageLimit, AndroidImagePicker.OnImagePickCompleteListener listener) {
        // The limit is set on the shared picker instance just before pickMulti, because every
        // picker call goes through that same instance.
        AndroidImagePicker.getInstance().setSelectLimit(imageLimit);
        AndroidImagePicker.getInstance().pickMulti(activity, true, false, listener);
    }

    public static void pickSinglePhoto(Activity activity, AndroidImagePicker.OnImagePickCompleteListener listener) {
        AndroidImagePicker.getInstance().pickSingle(activity, true, listener);
    }

    public static void pickAndCrop(Activity activity, int max_size, AndroidImagePicker.OnImageCropCompleteListener listener) {
        AndroidImagePicker.getInstance().pickAndCrop(activity, true, max_size, listener);
    }

    public static void launchCamera(Activity activity, int requestCode) {
        try {
            AndroidImagePicker.getInstance().takePicture(activity, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
