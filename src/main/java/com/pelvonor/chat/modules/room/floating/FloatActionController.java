/*
 * A single process-wide instance that starts and stops FloatService and passes show, hide and
 * image-URL calls to the last registered FloatCallBack. The image URL travels through the static
 * IMAGE_URL, which FloatLayout reads in its constructor. mExistFloatView reflects only the start
 * and stop calls made through this class.
 */
package com.pelvonor.chat.modules.room.floating;

import android.content.Context;
import android.content.Intent;

public class FloatActionController {
    public static String IMAGE_URL = "";
    private boolean mExistFloatView = false;
    private FloatCallBack mFloatCallBack;

    /**
     * The holder class creates the instance on the first getInstance call, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final FloatActionController sInstance = new FloatActionController();
    }

    private FloatActionController() {

    }

    public static FloatActionController getInstance() {
        return SingletonHolder.sInstance;
    }

    public void startFloatServer(Context context , String imageUrl) {
        mExistFloatView = true;
        // Stored before the service starts so that any FloatLayout built afterwards picks it up.
        IMAGE_URL = imageUrl;
        context.startService(new Intent(context, FloatService.class));
    }

    public void stopFloatServer(Context context) {
        context.stopService(new Intent(context, FloatService.class));
        mExistFloatView = false;
    }

    public boolean isExistFloatView() {
        return mExistFloatView;
    }

    public void registerFloatCallBack(FloatCallBack floatCallBack) {
        mFloatCallBack = floatCallBack;
    }

    /**
     * This and the other relay methods silently do nothing until registerFloatCallBack has been
     * called.
     */
    public void show() {
        if (null == mFloatCallBack) {
            return;
        }
        mFloatCallBack.show();
    }

    public void hide() {
        if (null == mFloatCallBack) {
            return;
        }
        mFloatCallBack.hide();
    }

    public void setImageUrl(String mImageUrl) {
        if (null == mFloatCallBack) {
            return;
        }
        mFloatCallBack.setImageUrl(mImageUrl);
    }
}
