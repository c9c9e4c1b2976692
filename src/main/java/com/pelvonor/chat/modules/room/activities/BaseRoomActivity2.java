/*
 * Hosts a full-screen room screen that opens with a zoom from the tapped view and lets the user
 * swipe vertically between neighbouring rooms. toBaseRoomActivity packs the room id, covers,
 * caller task id and the tapped view's screen bounds into an Intent, and parseIntent (run from
 * onCreate and onNewIntent) resets the room list, plays the zoom-in, then calls getVideoStream or
 * re-enables gestures. The gesture layout's callback has three phases: on start it fetches or
 * shows the previous and next covers through getSlideRoom, while dragging it moves the content and
 * both covers, and on release sliding settles the swipe. roomSlideBeans, roomSlideIndex, the two
 * request flags and isAnimationEnd are shared by the network callbacks and the animation end
 * listeners, so the room switch happens in whichever of the two finishes last.
 */
package com.pelvonor.chat.modules.room.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseRoomActivityGestureLayout;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RoomSlideBean;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BaseRoomActivity2 extends AppCompatActivity {

    /**
     * Cover image shown over the content while a room is being opened; parseIntent hides it when
     * the requested room equals the current roomId.
     */
    private SimpleDraweeView coverView;
    private View contentLayout;
    /**
     * At rest the previous cover sits one screenHeight above the screen and the next cover one
     * screenHeight below, so a drag slides them in from the matching edge.
     */
    private SimpleDraweeView prevCoverView;
    private SimpleDraweeView nextCoverView;
    private BaseRoomActivityGestureLayout gestureLayout;

    private ActivityManager am;
    /**
     * Task the activity was launched from; it stays 0 when launched from its own task, and then
     * back uses the default behaviour.
     */
    private int fromTaskId;

    /**
     * Measured height of coverView, set after the first layout in initView; it is 0 until then, so
     * cover offsets and the slide threshold are 0 before that.
     */
    private int screenHeight;


    public static void toBaseRoomActivity(Activity fromActivity, String roomId, String roomCover, String enterCover, View tView) {
        Intent intent = new Intent(fromActivity, BaseRoomActivity2.class)
                .putExtra("roomId", roomId)
                .putExtra("roomCover", roomCover)
                .putExtra("enterCover", enterCover)
                .putExtra("fromTaskId", fromActivity.getTaskId());
        // When a view is given, its top-left screen position and size are recorded so parseIntent
        // can start the content scaled over it; without them the extras read back as 0 and no zoom
        // is played.
        if (tView != null) {
            int[] location = new int[2];
            tView.getLocationOnScreen(location);
            intent.putExtra("tX", location[0])
                    .putExtra("tY", location[1])
                    .putExtra("tW", tView.getWidth())
                    .putExtra("tH", tView.getHeight());
        }
        fromActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_room2);
        setWindowAttributes();
        // Must be set before parseIntent, which calls updateRecents through am; initView must also
        // come first because parseIntent uses gestureLayout and coverView.
        am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        initView();
        parseIntent(getIntent());
    }

    private void initView() {
        coverView = findViewById(R.id.cover);
        coverView.setOnClickListener(v -> {
            Log.d("BaseRoomActivity","onClick");
        });
        prevCoverView = findViewById(R.id.prevCover);
        nextCoverView = findViewById(R.id.nextCover);
        // Posting defers the read until after layout, so the height is no longer 0; with a height
        // of 1920 the previous cover goes to -1920 and the next to 1920.
        coverView.post(() -> {
            screenHeight = coverView.getMeasuredHeight();
            prevCoverView.setTranslationY(-screenHeight);
            nextCoverView.setTranslationY(screenHeight);
        });

        contentLayout = findViewById(R.id.contentLayout);
        gestureLayout = findViewById(R.id.gestureLayout);
        // state 0 is release, 1 is start and 2 is a drag with dY as the finger's vertical offset.
        gestureLayout.setOnGestureSlidingListener((dY, state) -> {
            switch (state) {
                case 0:
                    // gesture released: settle on the current, previous or next room
                    sliding();
                    break;
                case 1:
                    // gesture started: prepare the covers of the neighbouring rooms
                    isAnimationEnd = -1;
                    // Index 0 means no previous room is known yet, so one is requested.
                    if (roomSlideIndex == 0) {
                        requestingPrevRoomSlideBean = true;
                        getSlideRoom(roomSlideBean -> {
                            if (roomSlideBean != null) {
                                roomSlideBeans.add(0, roomSlideBean);
                                // Inserting at the front moves the current room from index 0 to 1,
                                // so the index is raised to keep pointing at it.
                                roomSlideIndex++;
                                prevCoverView.setImageURI(OtherUtils.getFileUrl(roomSlideBeans.get(roomSlideIndex - 1).getRoom_enter_cover()));
                                // isAnimationEnd 0 means the user settled on the previous cover
                                // before this response arrived, and sliding skipped the switch
                                // because the flag was set, so it is done here: list [A] becomes
                                // [B, A], the index goes 1 then back to 0, and roomId becomes B.
                                if (isAnimationEnd == 0) {
                                    roomSlideIndex--;
                                    roomId = roomSlideBean.getId();
                                    getVideoStream();
                                }
                            }
                            requestingPrevRoomSlideBean = false;
                        });
                    } else {
                        prevCoverView.setImageURI(OtherUtils.getFileUrl(roomSlideBeans.get(roomSlideIndex - 1).getRoom_enter_cover()));
                    }
                    // At the last item a next room is requested; appending does not shift existing
                    // indices, so the index needs no correction.
                    if (roomSlideIndex == roomSlideBeans.size() - 1) {
                        requestingNextRoomSlideBean = true;
                        getSlideRoom(roomSlideBean -> {
                            if (roomSlideBean != null) {
                                roomSlideBeans.add(roomSlideBean);
                                nextCoverView.setImageURI(OtherUtils.getFileUrl(roomSlideBeans.get(roomSlideIndex + 1).getRoom_enter_cover()));
                                if (isAnimationEnd == 1) {
                                    roomSlideIndex++;
                                    roomId = roomSlideBean.getId();
                                    getVideoStream();
                                }
                            }
                            requestingNextRoomSlideBean = false;
                        });
                    } else {
                        nextCoverView.setImageURI(OtherUtils.getFileUrl(roomSlideBeans.get(roomSlideIndex + 1).getRoom_enter_cover()));
                    }
                    break;
                case 2:
                    // The covers follow the finger: with screenHeight 1920 and dY 300 the content
                    // sits at 300, the previous cover at -1620 and the next cover at 2220.
                    contentLayout.setTranslationY(dY);
                    prevCoverView.setTranslationY(-screenHeight + dY);
                    nextCoverView.setTranslationY(screenHeight + dY);
                    break;
            }
        });
    }

    /**
     * Gestures stay disabled until the settle animation ends, so a new drag cannot start
     * mid-animation.
     */
    private void sliding() {
        gestureLayout.setEnabled(false);
        float translationY = contentLayout.getTranslationY();
        // A swipe only commits once the drag reaches a full screenHeight: with 1920, a dY of 1000
        // bounces back and a dY of 1920 or more moves to a neighbour.
        if (Math.abs(translationY) >= screenHeight) {
            // Positive translation means a downward drag, which reveals the previous cover.
            if (translationY > 0) {
                contentLayout.animate().translationY(screenHeight).setDuration(200).start();
                prevCoverView.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        contentLayout.setTranslationY(0);
                        nextCoverView.setTranslationY(screenHeight);
                        gestureLayout.setEnabled(true);
                        // The switch happens here only when a previous room is known and no
                        // request is pending; if one is pending, the getSlideRoom callback
                        // finishes it, and if none exists the cover is sent back off-screen.
                        if (!requestingPrevRoomSlideBean && roomSlideIndex > 0) {
                            roomSlideIndex--;
                            RoomSlideBean bean = roomSlideBeans.get(roomSlideIndex);
                            roomId = bean.getId();
                            getVideoStream();
                        } else if (!requestingPrevRoomSlideBean) {
                            prevCoverView.setTranslationY(-screenHeight);
                        }
                        // Set after the checks so a response that is still pending sees that the
                        // user already settled on the previous room.
                        isAnimationEnd = 0;
                    }
                }).start();
            } else {
                contentLayout.animate().translationY(-screenHeight).setDuration(200).start();
                nextCoverView.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        contentLayout.setTranslationY(0);
                        prevCoverView.setTranslationY(-screenHeight);
                        gestureLayout.setEnabled(true);
                        // Same rules as the previous branch, applied to the next room at index +
                        // 1.
                        if (!requestingNextRoomSlideBean && roomSlideIndex < roomSlideBeans.size() - 1) {
                            roomSlideIndex++;
                            RoomSlideBean bean = roomSlideBeans.get(roomSlideIndex);
                            roomId = bean.getId();
                            getVideoStream();
                        } else if (!requestingNextRoomSlideBean) {
                            nextCoverView.setTranslationY(screenHeight);
                        }
                        // Tells a pending next-room response that the user already settled on the
                        // next cover.
                        isAnimationEnd = 1;
                    }
                }).start();
            }
        } else {
            // Bounce back to rest; only the next cover's end listener re-enables gestures.
            contentLayout.animate().translationY(0).setDuration(200).start();
            // A ViewPropertyAnimator keeps its listener across animations, so clearing it stops
            // the earlier end listener from switching rooms again.
            prevCoverView.animate().translationY(-screenHeight).setDuration(200).setListener(null).start();
            nextCoverView.animate().translationY(screenHeight).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    gestureLayout.setEnabled(true);
                }
            }).start();
        }
    }

    /**
     * Stops any running view animations and puts the content and both covers back at their rest
     * offsets.
     */
    private void resetCovers() {
        contentLayout.animate().cancel();
        prevCoverView.animate().cancel();
        nextCoverView.animate().cancel();
        contentLayout.setTranslationY(0);
        prevCoverView.setTranslationY(-screenHeight);
        nextCoverView.setTranslationY(screenHeight);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Clears the task id that parseIntent recorded in MyApplication.
        MyApplication.getInstance().setPermanentTaskId(0);
        if (fromTaskId > 0) {
            // When opened from another task, that task is brought to the front instead of this
            // activity finishing, with no transition.
            am.moveTaskToFront(fromTaskId, ActivityManager.MOVE_TASK_WITH_HOME);
            overridePendingTransition(0, 0);
        } else {
            super.onBackPressed();
        }
        // Passing true makes the caller's task visible in recents again and hides this activity's
        // task.
        updateRecents(true);
    }

    private String roomId;
    private void parseIntent(Intent intent) {
        MyApplication.getInstance().setPermanentTaskId(getTaskId());
        // Defaults to the current task id, so a missing extra or a launch from the same task
        // leaves fromTaskId unchanged.
        int fromTaskId = intent.getIntExtra("fromTaskId", getTaskId());
        if (fromTaskId != getTaskId()) {
            this.fromTaskId = fromTaskId;
        }
        updateRecents(false);
        overridePendingTransition(0, 0);

        final String roomId = intent.getStringExtra("roomId");
        // Without a room id there is nothing to show, so it leaves as the back button would.
        if (roomId == null) {
            onBackPressed();
            return;
        }
        // 关闭手势滑动
        gestureLayout.setEnabled(false);

        String roomCover = intent.getStringExtra("roomCover");
        coverView.setImageURI(OtherUtils.getFileUrl(roomCover));
        coverView.setVisibility(View.VISIBLE);

        // Each intent restarts browsing with only the opened room in the list, at index 0.
        roomSlideBeans.clear();
        roomSlideBeans.add(new RoomSlideBean(roomId, roomCover, "ok"));
        roomSlideIndex = 0;

        int tX = intent.getIntExtra("tX", 0);
        int tY = intent.getIntExtra("tY", 0);
        int tW = intent.getIntExtra("tW", 0);
        int tH = intent.getIntExtra("tH", 0);
        // Without the tapped view's bounds there is nothing to zoom from. The layout appears at
        // full size, and the room is loaded at once.
        if (tW == 0 || tH == 0) {
            // Opening the room already loaded only re-enables gestures and drops the cover; a
            // different room is stored and getVideoStream is called.
            if (!roomId.equals(this.roomId)) {
                this.roomId = roomId;
                getVideoStream();
            } else {
                gestureLayout.setEnabled(true);
                coverView.setVisibility(View.GONE);
            }
            return;
        }
        int sW = getResources().getDisplayMetrics().widthPixels;
        int sH = getResources().getDisplayMetrics().heightPixels;
        // The content starts at the tapped view's size and centre, since scaling pivots on the
        // view centre: on a 1080x1920 screen a 500x400 view at (40, 600) gives scale 0.463 by
        // 0.208 and translation (-250, -160), putting the centre at (290, 800).
        final float scaleX = (float) tW / sW;
        final float scaleY = (float) tH / sH;
        final float translateX = tX - (sW - tW) / 2f;
        final float translateY = tY - (sH - tH) / 2f;
        contentLayout.setScaleX(scaleX);
        contentLayout.setScaleY(scaleY);
        contentLayout.setTranslationX(translateX);
        contentLayout.setTranslationY(translateY);

        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        va.setDuration(200);
        va.setInterpolator(new DecelerateInterpolator());
        // Interpolates linearly from the start values to identity; at v 0.5 scaleX is 0.463 +
        // 0.537 * 0.5 = 0.731 and translationX is -125.
        va.addUpdateListener(animation -> {
            float v = (float) animation.getAnimatedValue();
            contentLayout.setScaleX(scaleX + (1f - scaleX) * v);
            contentLayout.setScaleY(scaleY + (1f - scaleY) * v);
            contentLayout.setTranslationX(translateX - translateX * v);
            contentLayout.setTranslationY(translateY - translateY * v);
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Snaps to exact identity so no fractional offset remains after the last frame.
                contentLayout.setTranslationX(0);
                contentLayout.setTranslationY(0);
                contentLayout.setScaleX(1);
                contentLayout.setScaleY(1);
                // Compares the captured room id with the field, with the same outcome as the
                // branch used when there is no zoom.
                if (!roomId.equals(BaseRoomActivity2.this.roomId)) {
                    BaseRoomActivity2.this.roomId = roomId;
                    BaseRoomActivity2.this.getVideoStream();
                } else {
                    gestureLayout.setEnabled(true);
                    coverView.setVisibility(View.GONE);
                }
            }
        });
        va.start();
    }

    private void getVideoStream() {
    }

    private List<RoomSlideBean> roomSlideBeans = new ArrayList<>();
    private int roomSlideIndex = 0;
    private boolean requestingPrevRoomSlideBean;
    private boolean requestingNextRoomSlideBean;
    // -1 while a gesture is in progress, 0 after settling on the previous room, 1 after settling on the next room
    private int isAnimationEnd;
    private interface GetSlideRoomResponseListener{
        void onResponse(RoomSlideBean roomSlideBean);
    }
    /**
     * Requests a neighbouring room of the current roomId from the getApiRoomNext endpoint; both
     * the previous and next lookups use this call. Every failure path passes null to the listener,
     * so callers always clear their request flag; a null listener sends no request.
     */
    private void getSlideRoom(GetSlideRoomResponseListener listener) {
        if (listener == null)
            return;
        String url = ApiUtils.getApiRoomNext("&id=" + roomId);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            // When showErrorCode returns true the response counts as failed and the listener gets
            // null instead of a parsed bean.
            if (!MySingleton.showErrorCode(BaseRoomActivity2.this, response)) {
                RoomSlideBean roomSlideBean = JSONUtil.fromJSON(response, RoomSlideBean.class);
                listener.onResponse(roomSlideBean);
            } else {
                listener.onResponse(null);
            }
        }, error -> {
            MySingleton.showVolleyError(BaseRoomActivity2.this, error);
            listener.onResponse(null);
        });
        // Each attempt times out after 5 seconds, with up to 3 retries and a backoff multiplier of
        // 1.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * On API 21 and above, goes through this app's tasks: false hides the caller's task from
     * recents and shows this one, and true does the reverse.
     */
    private void updateRecents(boolean isBackPressed) {
        if (Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            for (ActivityManager.AppTask task : tasks) {
                int id = task.getTaskInfo().id;
                if (id == fromTaskId) task.setExcludeFromRecents(!isBackPressed);
                else if (id == getTaskId()) task.setExcludeFromRecents(isBackPressed);
            }
        }
    }

    /**
     * On API 21 and above the layout draws under a transparent status bar; on API 19 and 20 the
     * translucent-status flag is used instead, and below 19 nothing changes.
     */
    private void setWindowAttributes() {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                // The second call replaces the first flags, so it repeats both layout flags and
                // adds the light status bar, which gives dark status icons.
                if (Build.VERSION.SDK_INT >= 23)
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }
}
