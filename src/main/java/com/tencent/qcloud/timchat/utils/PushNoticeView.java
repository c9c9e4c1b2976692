/*
 * Shows an in-app banner for incoming pushes (nickname, avatar and content) as a view added
 * directly through WindowManager at the top of a given context. A process-wide singleton keeps one
 * PushNoticeDialog per context, held through a weak reference; asking for a different context
 * removes the old window and builds a new one. Inside the dialog, hide() only sets the view to
 * GONE and leaves it attached, while dismiss() removes it from the window manager. show()
 * re-attaches it if needed and schedules an automatic hide after 5 seconds. A shared touch
 * listener handles three cases: a quick tap runs the click listener, an upward swipe past a
 * threshold hides the banner, and any other release hides it after 2 seconds.
 */
package com.tencent.qcloud.timchat.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;

import java.lang.ref.WeakReference;

public class PushNoticeView {
    /**
     * Starts empty, so the first show() takes the first branch.
     */
    private WeakReference<Context> contextWeakReference = new WeakReference<>(null);
    private PushNoticeDialog pushNoticeDialog = null;

    private static class SingletonHolder {
        /**
         * Holder idiom: the instance is created on the first getInstance() call, guarded by class
         * initialisation.
         */
        private static final PushNoticeView INSTANCE = new PushNoticeView();
    }

    public static final PushNoticeView getInstance() {

        return SingletonHolder.INSTANCE;
    }

    public void show(Context context, String nickname, String avatar, CharSequence content, View.OnClickListener listener) {
        // There are three cases: no live context (first use, or the old one was collected), the
        // same context again (reuse), or a different context (replace).
        if (contextWeakReference.get() == null) {
            contextWeakReference = new WeakReference<>(context);

            if (pushNoticeDialog == null) {
                pushNoticeDialog = new PushNoticeDialog(contextWeakReference.get());
            } else {
                // If a dialog survives from a collected context, its window is removed and the
                // same dialog object is reused.
                pushNoticeDialog.dismiss();
            }
        } else if (contextWeakReference.get() == context) {
            if (pushNoticeDialog == null) {
                pushNoticeDialog = new PushNoticeDialog(contextWeakReference.get());
            }
        } else {
            contextWeakReference = new WeakReference<>(context);
            if (pushNoticeDialog != null) {
                pushNoticeDialog.dismiss();
            }
            pushNoticeDialog = new PushNoticeDialog(contextWeakReference.get());
        }

        // setData runs before show so the banner appears with the new content.
        pushNoticeDialog.setData(nickname, avatar, content, listener);
        pushNoticeDialog.show();
    }

    public void close(Activity activity) {
        if (pushNoticeDialog != null) {
            // Removes the banner window entirely, unlike the timed hide, which only makes it GONE.
            pushNoticeDialog.dismiss();
        }
    }

    class PushNoticeDialog {

        private final Context context;
        private WindowManager mWindowManager;
        private WindowManager.LayoutParams wmParams;
        /**
         * Tracks whether rootView is attached to the window manager, not whether it is visible.
         */
        private boolean mHasShown;
        private View rootView;
        private TextView tv_nickname;
        private TextView tv_content;
        private TextView tvReply;
        private ImageView ivCancel;
        private SimpleDraweeView sdvAvatar;

        private Handler handler;
        private View.OnClickListener listener;

        PushNoticeDialog(Context context) {
            this.context = context;
            init();
        }

        private void init() {
            // Must run first, because it inflates rootView, which the lookups below depend on.
            createFloatWindow(context);

            tv_nickname = rootView.findViewById(R.id.tv_nickname);
            tv_content = rootView.findViewById(R.id.tv_content);
            sdvAvatar = rootView.findViewById(R.id.avatar);
            tvReply = rootView.findViewById(R.id.tvReply);
            ivCancel = rootView.findViewById(R.id.ivCancel);
            // Tied to the main looper so the delayed hide runnables change views on the UI thread.
            handler = new Handler(Looper.getMainLooper());
        }

        public void setData(String nickname, String avatar, CharSequence content, View.OnClickListener listener) {
            // Clears any offset left by a previous swipe.
            rootView.setScrollY(0);
            this.listener = listener;
            // The same listener instance serves both views, so they share its swipe and timing
            // state.
            rootView.setOnTouchListener(onTouchListener);
            tvReply.setOnTouchListener(onTouchListener);

            ivCancel.setOnClickListener((View v) -> {
                hide();
            });

            tv_nickname.setText("");
            if (!TextUtils.isEmpty(nickname)) {
                tv_nickname.setText(nickname);
            }

            tv_content.setText("");
            if (!TextUtils.isEmpty(content)) {
                tv_content.setText(content);
            }

            sdvAvatar.setImageURI(OtherUtils.getFileUrl(avatar));
        }

        private void createFloatWindow(final Context context) {
            // A full-width banner sized to its content. FLAG_NOT_FOCUSABLE keeps key input with
            // the window underneath, and FLAG_LAYOUT_NO_LIMITS allows the view to extend past the
            // screen bounds.
            wmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                    //以下代码的目的是使得下面的view可以受其他触摸事件
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            WindowManager windowManager = getWindowManager(context);
            rootView = LayoutInflater.from(context).inflate(R.layout.transient_notification2, null);

            wmParams.gravity = Gravity.START | Gravity.TOP;
            wmParams.dimAmount = 0f;
            wmParams.windowAnimations = R.style.CustomEditDialogAnim;
            // The view is attached at construction, so the first show() takes the already-shown
            // branch: it hides, then makes the view visible again.
            windowManager.addView(rootView, wmParams);
            mHasShown = true;
        }

        private WindowManager getWindowManager(Context context) {
            if (mWindowManager == null) {
                mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            return mWindowManager;
        }

        public synchronized void hide() {
            handler.removeCallbacksAndMessages(null);
            rootView.setVisibility(View.GONE);
        }

        public synchronized void show() {
            // After a dismiss, the view is re-added. When it is already attached, hide() cancels
            // any pending auto-hide first.
            if (!mHasShown) {
                try {
                    mWindowManager.addView(rootView, wmParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                hide();

            }
            mHasShown = true;

            // Each show restarts a fresh 5000 ms timer that hides the banner.
            rootView.setVisibility(View.VISIBLE);

            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, 5000);
        }

        public synchronized void dismiss() {
            if (mHasShown) {
                try {
                    handler.removeCallbacksAndMessages(null);
                    // Removal errors are printed and swallowed. mHasShown is still cleared, so the
                    // next show() re-adds the view.
                    mWindowManager.removeView(rootView);
                } catch (Exception e) {
                    //不添加（有时可能会发生：窗口已经删除的错误）
                    e.printStackTrace();
                }
            }
            mHasShown = false;
        }


        private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            // shouldClose is set by scrolling; downY and currentTimeMillis record the last
            // ACTION_DOWN.
            boolean shouldClose = false;
            float downY;
            private long currentTimeMillis;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The release is handled here before the gesture detector sees the event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (shouldClose) {
                        shouldClose = false;
                        hide();
                        rootView.setScrollY(0);
                    } else {
                        // A release within 100 ms of the down counts as a tap; for example, down
                        // at 1000 ms and up at 1080 ms gives 80 < 100, so the listener runs and
                        // the banner hides. A longer press without a swipe schedules a hide after
                        // 2000 ms.
                        if (System.currentTimeMillis() - currentTimeMillis < 100) {
                            if (listener != null) {
                                listener.onClick(v);
                            }
                            hide();
                        } else {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                  hide();
                                }
                            }, 2000);
                            rootView.setScrollY(0);
                        }
                    }

                }
                // A new detector is built for each event, so the state that must last across
                // events lives in the listener's own fields.
                GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        currentTimeMillis = System.currentTimeMillis();
                        downY = e.getY();
                        // Cancels the pending auto-hide so the banner stays up while it is
                        // touched.
                        handler.removeCallbacksAndMessages(null);
                        return true;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        float y = e2.getY();
                        // The distance is positive when the finger moves up; for example, down at
                        // y 120 and now at y 80 gives 40 px, which scrolls the content up by 40.
                        // It marks a close if this exceeds OtherUtils.dpToPx(10). Downward
                        // movement never scrolls.
                        int distance = (int) (downY - y);
                        shouldClose = distance > OtherUtils.dpToPx(10);
                        if (distance > 0) {
                            rootView.setScrollY(distance);
                        }
                        return false;
                    }
                });
                return gestureDetector.onTouchEvent(event);
            }
        };

    }
}
