/*
 * Thin static wrappers that configure the shared AndroidImagePicker singleton and start its
 * multi-pick, single-pick, pick-and-crop or camera flow from an activity. Results go to the
 * caller's listener, or for the camera back to the activity under the given request code.
 */
package com.pelvonor.chat.utils;

import android.app.Activity;

import com.renredex.imagepicker.AndroidImagePicker;

/**
 * 选择照片
 */

public class PickPhotosHelper {

    /**
     * 多张照片
     * @param activity
     * @param number
     * @param onImagePickCompleteListener
     */
    public static void pickPhotos(Activity activity, int number, AndroidImagePicker.OnImagePickCompleteListener onImagePickCompleteListener) {
        // The limit is stored on the shared singleton, so it has to be set before the multi-pick
        // starts.
        AndroidImagePicker.getInstance().setSelectLimit(number);
        AndroidImagePicker.getInstance().pickMulti(activity, true, false, onImagePickCompleteListener);
    }

    /**
     * 单张照片
     * @param activity
     * @param onImagePickCompleteListener
     */
    public static void pickSinglePhoto(Activity activity, AndroidImagePicker.OnImagePickCompleteListener onImagePickCompleteListener) {
        AndroidImagePicker.getInstance().pickSingle(activity, true, onImagePickCompleteListener);
    }

    /**
     * 单张照片裁剪
     * @param activity
     * @param max_size
     * @param onImageCropCompleteListener
     */
    public static void pickAndCrop(Activity activity, int max_size, AndroidImagePicker.OnImageCropCompleteListener onImageCropCompleteListener) {
        AndroidImagePicker.getInstance().pickAndCrop(activity, true, max_size, onImageCropCompleteListener);
    }

    /**
     * 启动系统camera app获取图片
     *
     * @param activity    宿主activity
     * @param requestCode 请求图片的resultCode
     */
    public static void launchCamera(Activity activity, int requestCode) {
        // Any exception from starting the camera is printed and swallowed, so the caller is not
        // told that the launch failed.
        try {
            AndroidImagePicker.getInstance().takePicture(activity, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
