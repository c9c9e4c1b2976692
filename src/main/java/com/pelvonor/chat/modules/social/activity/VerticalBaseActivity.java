/*
 * Base for vertical live-room screens on top of RoomActivity. It holds the VerticalRoomFragment
 * that owns the video player and pull view, and it sets up the room and message fragments once
 * entering the room succeeds. Both setup methods re-post themselves on the main looper until their
 * fragment is attached, because fragment transactions finish after the call. Most callbacks act
 * only when the running instance is a VerticalRoomActivity.
 */
package com.pelvonor.chat.modules.social.activity;

import android.os.Bundle;
import android.os.Handler;

import com.baidu.android.voicedemo.recognization.IStatus;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.avchat.widgets.LiveView;
import com.pelvonor.chat.modules.chatroom.fragment.RoomMessageFragment;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.live.RoomActivity;
import com.pelvonor.chat.modules.social.fragment.VerticalRoomFragment;

public class VerticalBaseActivity extends RoomActivity implements LiveView, IStatus {
    public final String TAG = VerticalBaseActivity.class.getSimpleName();
    protected VerticalRoomFragment verticalRoomFragment;
    /**
     * When true, the next successful quit with status 101 just clears this flag, instead of
     * switching rooms or finishing.
     */
    protected boolean changeRoom = false;
    /**
     * Starts true, and no code here changes it. isActivityPaused reports it.
     */
    protected boolean mIsActivityPaused = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public VerticalRoomFragment getVerticalRoomFragment() {
        return verticalRoomFragment;
    }

    public void setVerticalRoomFragment(VerticalRoomFragment verticalRoomFragment) {
        this.verticalRoomFragment = verticalRoomFragment;
    }

    /**
     * Returns null until the fragment is attached, so callers must check, as initRoomFragment
     * does.
     */
    public PLVideoTextureView getPLVideoPlayer() {
        if (verticalRoomFragment != null && verticalRoomFragment.isAdded()) {
            return verticalRoomFragment.getPLVideoPlayer();
        } else {
            return null;
        }
    }


    public boolean isActivityPaused() {
        return mIsActivityPaused;
    }

    @Override
    protected void initRoomFragment() {
        if (isFinishing()) {
            return;
        }
        if (roomFragment.isAdded() && roomFragment.getParentFragment() != null) {
            if (roomFragment.getParentFragment() != verticalRoomFragment) {
                ((VerticalRoomFragment) roomFragment.getParentFragment()).removeRoomFragment();
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initRoomFragment();
                    }
                }, 200);
            } else {
                verticalRoomFragment.initPullView();
                roomFragment.init();
                if (VerticalBaseActivity.this instanceof com.pelvonor.chat.modules.social.activity.VerticalRoomActivity) {
                    // Comparisons ignore case. room_type and room_server must be non-null. Only an
                    // RTMP room with type "live" starts playback.
                    if (room_state_info.getRoom_type().equalsIgnoreCase("live_end")) {
                        showFinish(null, false);
                    } else if (room_state_info.getRoom_server().equalsIgnoreCase("rtmp") && room_state_info.getRoom_type().equalsIgnoreCase("live")) {
                        // Set even when no player is attached yet, so isNeedPullStream still
                        // reports the need.
                        needPullStream = true;
                        if (this.getPLVideoPlayer() != null) {
                            this.getPLVideoPlayer().setVideoPath(room_state_info.getLive_play_url());
                            this.getPLVideoPlayer().start();
                        }
                    }
                }
            }
        } else {
            verticalRoomFragment.addRoomFragment();
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    initRoomFragment();
                }
            }, 200);
        }
    }


    public boolean isNeedPullStream() {
        return needPullStream;
    }

    @Override
    protected void initRoomMesageFragment() {
        if (roomMessageFragment == null) {
            roomMessageFragment = new RoomMessageFragment();
            Bundle args = new Bundle();
            args.putSerializable("ROOM_STATE", room_state_info);
            roomMessageFragment.setArguments(args);
        }
        // Ends the retry chain once the fragment reports itself added, or the activity is
        // finishing.
        if (roomMessageFragment.isAdded() || isFinishing())
            return;
        // Added hidden, with a back-stack entry. commitAllowingStateLoss lets the transaction go
        // through even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentPanel, roomMessageFragment, "room_message_fragment").addToBackStack("room_message_fragment").hide(roomMessageFragment).commitAllowingStateLoss();
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                initRoomMesageFragment();
            }
        }, 50);
    }

    @Override
    public void enterRoomComplete(int id_status, boolean succ) {
        if (!succ) {
            // finish() does not return from this method, so the steps below still run.
            finish();
        }
//        如果是VerticalRoomActivity调用，则会被调用，否则忽略
        if (VerticalBaseActivity.this instanceof VerticalRoomActivity) {
            if (verticalRoomFragment != null && verticalRoomFragment.isAdded()) {
                verticalRoomFragment.onLoginDone();
            }
            // Both setup chains need the room state, so they start only when it is known.
            if (room_state_info != null) {
                initRoomFragment();
                initRoomMesageFragment();
            }
        }

    }

    @Override
    public void quiteRoomComplete(int id_status, boolean succ, User liveinfo) {
        // Example: if getRoomID() is 42 and the intent's ROOM_USER_ID is 57, the screen switches
        // to room 57 using the intent's room state. If both are 42, it finishes. A missing extra
        // reads as 0.
        if (succ && id_status == 101) {
            if (VerticalBaseActivity.this instanceof com.pelvonor.chat.modules.social.activity.VerticalRoomActivity) {
                if (changeRoom) {
                    changeRoom = false;
                } else if (intent != null && intent.getLongExtra("ROOM_USER_ID", 0L) != getRoomID()) {
                    room_id = intent.getLongExtra("ROOM_USER_ID", 0L);
                    room_state_info = (RoomStateInfo) intent.getSerializableExtra("ROOM_STATE");
                    if (roomFragment != null) {
                        roomFragment.init();
                    }
                    if (roomMessageFragment != null) {
                        roomMessageFragment.setRoomStateInfo(room_state_info);
                    }
                    // Assumes verticalRoomFragment is set by this point.
                    verticalRoomFragment.startPullStream();
                } else {
                    finish();
                }
            }
        }
        if (VerticalBaseActivity.this instanceof com.pelvonor.chat.modules.social.activity.VerticalRoomActivity) {
            // Reset on every quit callback for VerticalRoomActivity, whether or not the quit
            // succeeded.
            state = RoomStateType.STATE_UNKNOWN;
        }
    }

    @Override
    public void delayEndLive(int delay) {
        if (VerticalBaseActivity.this instanceof com.pelvonor.chat.modules.social.activity.VerticalRoomActivity) {
            // Forwards the delay only to an attached room fragment.
            if (roomFragment != null && roomFragment.isAdded()) {
                roomFragment.delayEndLive(delay);
            }
        }
    }
}
