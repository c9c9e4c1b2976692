package com.pelvonor.chat.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.ActivityList;

import java.lang.reflect.Field;

/**
 * Shows centered toasts built from a custom layout, with at most one live toast from this class:
 * each builder cancels the stored mToast before creating and storing a new one. Nothing is shown
 * while the app is in the background. On API 24 and 25, each new toast's internal handler is
 * replaced through reflection with a wrapper that swallows exceptions raised during message
 * dispatch.
 */
public class ToastUtils {
    public static final String TAG = "ToastUtils";

    /**
     * Created with the singleton, so it posts to the looper of the thread that first called
     * getInstance.
     */
    private Handler handler = new Handler();
    private Toast mToast;//当前显示的Toast

    private ToastUtils() {

    }

    private static ToastUtils instance;

    public static ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    /**
     * Toast弹出
     *
     * @param tips 提示文字
     */
    public void showToast(String tips) {
        // The context argument is never used further down, so passing null changes nothing.
        showToast(null, tips);
    }

    public void showToast(Context context, String tips) {
        if (ActivityList.INSTANCE.appIsBackground()) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 25) {
                //锤子手机
                if ("smartisan".equalsIgnoreCase(Build.MANUFACTURER)) {
                    try {
                        Toast toast =
                            showToast(MyApplication.applicationContext, tips, Toast.LENGTH_SHORT);
                        Object mWindowParams = Class.forName("android.widget.Toast").getMethod("getWindowParams")
                            .invoke(toast);
                        ((WindowManager.LayoutParams) mWindowParams).type =
                            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                        toast.show();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    showToast(tips, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                showToast(tips, Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the toast but does not show it; callers call show on the result. A duration of 0 maps
     * to LENGTH_SHORT and any other value to LENGTH_LONG, so 3500 gives a long toast.
     */
    public Toast showToast(String tips, int duration) {
        cancelToast();
        Toast toast = new Toast(MyApplication.applicationContext);
        hook(toast);
        View view = LayoutInflater.from(MyApplication.applicationContext).inflate(R.layout.transient_notification, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(tips);

        toast.setView(view);
        toast.setDuration(duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);

        mToast = toast;
        return toast;
    }

    /**
     * The context parameter is unused; the view is always inflated from the application context.
     */
    public Toast showToast(Context context, String tips, int duration) {
        cancelToast();
        Toast toast = new Toast(MyApplication.applicationContext);
        hook(toast);
        View view = LayoutInflater.from(MyApplication.applicationContext).inflate(R.layout.transient_notification, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(tips);

        toast.setView(view);
        toast.setDuration(duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);

        mToast = toast;
        return toast;
    }

    /**
     * 3秒后取消当前Toast
     */
    public void resumeCancelToast() {
        // Cancels whichever toast is current when the 3 seconds end, which may be newer than the
        // one shown when this was scheduled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                    mToast = null;
                }
            }
        }, 3000l);
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    private static Field sField_TN;
    private static Field sField_TN_Handler;

    static {
        // Covers API 24 and 25 only. On other versions, or if the reflection fails, both fields
        // stay null, and hook's catch absorbs the resulting exception.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                sField_TN = Toast.class.getDeclaredField("mTN");
                sField_TN.setAccessible(true);
                sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
                sField_TN_Handler.setAccessible(true);
            } catch (Exception e) {
            }
        }
    }

    private static void hook(Toast toast) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                Object tn = sField_TN.get(toast);
                Handler preHandler = (Handler) sField_TN_Handler.get(tn);
                sField_TN_Handler.set(tn, new SafelyHandlerWrapper(preHandler));
            } catch (Exception e) {
            }
        }
    }

    public static class SafelyHandlerWrapper extends Handler {

        private Handler impl;

        public SafelyHandlerWrapper(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                //忽略Toast内部抛出的异常
            }
        }

        @Override
        public void handleMessage(Message msg) {
            //需要委托给原Handler执行
            impl.handleMessage(msg);
        }
    }

}
