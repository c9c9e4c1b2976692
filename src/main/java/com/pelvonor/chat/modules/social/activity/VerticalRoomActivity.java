/*
 * Shows a vertically swipeable run of live rooms: each swipe leaves the current room, enters the
 * room bound to the new page and starts its stream in that page's fragment. Room entries live in
 * roomDataList and page fragments live in fragmentList. Both stay in step, so the pager has one
 * page per room plus an empty page at each end. Landing on an end page asks the server for the
 * neighbouring room, inserts it at that end, rebuilds the pager and enters it through reFreshRoom.
 * The static start entry first ends any speed-dating session and refuses to open while the user is
 * live or on a mic.
 */
package com.pelvonor.chat.modules.social.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.VerticalViewPager;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.modules.chatroom.fragment.RoomFragment;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.EndLiveEntity;
import com.pelvonor.chat.modules.live.LinkMicManager;
import com.pelvonor.chat.modules.live.PullActivity;
import com.pelvonor.chat.modules.live.PushActivity;
import com.pelvonor.chat.modules.live.RoomActivity;
import com.pelvonor.chat.modules.social.fragment.VerticalRoomFragment;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingCallBack;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.thridparty.openqq.QQLoginHelper;
import com.pelvonor.chat.thridparty.ShareHelper;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.thridparty.wx.WXShareListener;
import com.pelvonor.common.image.LoadImgListener;
import com.pelvonor.chat.refactor.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerticalRoomActivity extends VerticalBaseActivity implements QQLoginHelper.QQShareListener, WXShareListener {

    public static String TAG = VerticalRoomActivity.class.getSimpleName();

    /**
     * Assigned to the inherited permission field in onCreate, ahead of super.onCreate.
     */
    private static final String[] permissionManifest = {
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.PROCESS_OUTGOING_CALLS
    };

    /**
     * Set by preMicReConnect and consumed in enterRoomComplete, where the up-mic request is sent
     * and the flag reset to false.
     */
    private boolean doMic = false;
    private boolean to_finish = true;
    /**
     * Rooms in swipe order; pager position p from 1 to size shows roomDataList.get(p - 1), while
     * positions 0 and size + 1 are the empty end pages.
     */
    private List<RoomData> roomDataList = new ArrayList<>();
    /**
     * Page fragments indexed by pager position; onCreate seeds two extra fragments and addRoomData
     * adds one alongside each room, so the size stays roomDataList.size() + 2, matching getCount.
     */
    private List<VerticalRoomFragment> fragmentList = new ArrayList<>();
    /**
     * Pager position of the last selected page; starts at 1 because onCreate opens the pager on
     * the launch room. While a neighbour is being fetched it holds the end position, 0 or size +
     * 1, that started the fetch.
     */
    private int pre_pos = 1;
    private VerticalViewPagerAdapter adapter;
    private VerticalViewPager viewPager;

    /**
     * Opens a room by user id. With no speed-dating session (state 0) it opens at once; otherwise
     * the session is ended first and the room opens only from the endDatingSuccess callback.
     */
    public static void start(final Context context, final long uid) {

        if (MyApplication.SpeedDatingState == 0) {
            localStart(context, uid);
        } else {
            SpeedDatingConstants.endDating(context, new SpeedDatingCallBack() {
                @Override
                public void endDatingSuccess() {
                    localStart(context, uid);
                }
            });
        }

    }

    /**
     * Checks the room activity already open before entering. A PushActivity that is live blocks
     * the switch with a toast; any other PushActivity is finished. A PullActivity or
     * VerticalRoomActivity in ROOM_TALK (on a mic) also blocks with a toast.
     */
    private static void localStart(final Context context, final long uid) {
        if (MyApplication.getInstance().getExistRoom()) {
            Activity activity = MyApplication.getInstance().getRoomActivityStance();
            if (activity != null) {
                if (activity instanceof PushActivity) {
                    if (((RoomActivity) activity).getRoomStateType() == RoomStateType.ROOM_LIVE) {
                        ToastUtils.getInstance().showToast(context, "您当前在直播中, 结束了再去跑骚吧！", Toast.LENGTH_LONG).show();

                        return;
                    } else {
                        activity.finish();
                    }
                }
                if ((activity instanceof PullActivity || activity instanceof VerticalRoomActivity) && ((RoomActivity) activity).getRoomStateType() == RoomStateType.ROOM_TALK) {//在麦上不可以跳转到跑骚
                    ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.room_warning_in_mic), Toast.LENGTH_LONG).show();

                    return;
                }
            }
        }

        startEnterRoom(context, uid, new RoomActivity.EnterRoomCallback() {
            @Override
            public void onEnterSuc(RoomStateInfo roomStateInfo) {

                // A null state from the server launches nothing. SINGLE_TOP makes a running
                // instance on top receive the intent in onNewIntent instead of stacking a second
                // copy.
                if (roomStateInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(context, VerticalRoomActivity.class);
                    intent.putExtra("ROOM_USER_ID", roomStateInfo.getId());
                    intent.putExtra("ROOM_STATE", roomStateInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onEnterError(JSONObject result) {
                // no room was opened, so there is nothing to undo here
            }
        });
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The permission list and both room extras are set before super.onCreate, so they are
        // already in place while the base class initialises.
        super.permissionManifest = permissionManifest;
        intent = getIntent();

        // The id defaults to 0 when the extra is missing; ROOM_STATE must be present, since
        // room_state_info is dereferenced a few lines below.
        room_id = getIntent().getLongExtra("ROOM_USER_ID", 0);
        room_state_info = (RoomStateInfo) getIntent().getSerializableExtra("ROOM_STATE");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_visitor);

        // These two fragments plus the one addRoomData adds give three pages for one room:
        // getCount is 1 + 2 = 3, positions 0 and 2 are end pages and position 1 shows the room.
        VerticalRoomFragment fragmentInit = new VerticalRoomFragment();
        VerticalRoomFragment fragmentEnd = new VerticalRoomFragment();
        fragmentList.add(fragmentInit);
        fragmentList.add(fragmentEnd);
        RoomData roomData = new RoomData("" + room_id, room_state_info.getRoom_enter_cover());
        addRoomData(roomData, true);

        linkMicManager=new LinkMicManager(VerticalRoomActivity.this,room_id);

        // Share results from QQ and WeChat come back to this activity and are reported to the
        // server through reportShareInfo.
        qqLoginHelper.setQqShareListener(this);
        ShareHelper.wxShareListener = this;

        viewPager = (VerticalViewPager) findViewById(R.id.webview);
        adapter = new VerticalViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Opens on position 1, the launch room, matching the initial pre_pos.
        viewPager.setCurrentItem(1);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Swipes are blocked while the current page is loading: returning true consumes the touch
        // so the pager never sees it.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (verticalRoomFragment.isLoading()) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        adapter.notifyDataSetChanged();

        // Created here only when none exists yet.
        if (roomFragment == null)
            roomFragment = new RoomFragment();
    }

    /**
     * Creates a fragment for the room and inserts both at the same index, at the end when isAdd is
     * true and at the front otherwise, keeping the two lists aligned. The id must parse as an int,
     * or Integer.valueOf throws NumberFormatException before either list changes.
     */
    public void addRoomData(RoomData data, boolean isAdd) {
        VerticalRoomFragment fragment = new VerticalRoomFragment();
        fragment.setRoomInfo(Integer.valueOf(data.getId()), data.getRoom_enter_cover());
        if (isAdd) {
            roomDataList.add(data);
            fragmentList.add(fragment);
        } else {
            roomDataList.add(0, data);
            fragmentList.add(0, fragment);
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Log.e(TAG, "onPageSelected :" + position);

            changeRoom = true;
            // Leaves the current room, stopping playback and exiting, whenever the selected
            // fragment is not roomFragment.
            if (roomFragment != adapter.getItem(position))
                onClose();
            // Re-selecting the page already bound to verticalRoomFragment skips loading and entry,
            // and pre_pos stays as it was.
            if (adapter.getItem(position) != verticalRoomFragment) {
                verticalRoomFragment = (VerticalRoomFragment) adapter.getItem(position);
                verticalRoomFragment.showLoading();
                // End pages start a fetch keyed on the room last shown. Example with one room and
                // pre_pos 1: swiping to 2 (size + 1) gives pre_pos <= position, so direct 0 asks
                // for the next room, which is appended; swiping to 0 gives pre_pos > position, so
                // direct 1 asks for the previous room, which is prepended.
                if (position == 0 || position == roomDataList.size() + 1) {
                    if (pre_pos > position) {
                        Log.e(TAG, "onPageSelected :pre_pos > position");

                        getNextRoom(Integer.valueOf(roomDataList.get(pre_pos - 1).getId()), 1);
                    } else {
                        Log.e(TAG, "onPageSelected : pre_pos <= position");
                        getNextRoom(Integer.valueOf(roomDataList.get(pre_pos - 1).getId()), 0);
                    }
                } else {
                    // Inner pages hold a known room: its cover is shown, it is entered, and only
                    // after the server confirms do room_id and room_state_info switch and the
                    // stream start in that page. A failed entry leaves again through onClose.
                    Log.e(TAG, "onPageSelected : startEnterRoom :" + Integer.valueOf(roomDataList.get(position - 1).getId()));

                    verticalRoomFragment.showLoadingCover(roomDataList.get(position - 1).getRoom_enter_cover());
                    startEnterRoom(VerticalRoomActivity.this, Integer.valueOf(roomDataList.get(position - 1).getId()), new RoomActivity.EnterRoomCallback() {
                        @Override
                        public void onEnterSuc(RoomStateInfo roomStateInfo) {
                            room_id = roomStateInfo.getId();
                            room_state_info = roomStateInfo;
                            verticalRoomFragment = (VerticalRoomFragment) adapter.getItem(position);
                            verticalRoomFragment.startPullStream();
                        }

                        @Override
                        public void onEnterError(JSONObject result) {
                            onClose();
                        }
                    });
                }
                // Set before any fetch reply can arrive, so the getNextRoom response handler sees
                // the end position here.
                pre_pos = position;

                Log.e(TAG, "onPageSelected : pre_pos:" + pre_pos);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Only records a true request; a false argument never clears a pending one. The result is
     * false in every case.
     */
    public boolean preMicReConnect(boolean doMic) {
        Log.e(TAG, "preMicReConnect");
        if (doMic) {
            this.doMic = doMic;
        }
        return false;
    }

    /**
     * Run from mHandler on MESSAGE_ID_REPULL_STREAM; it re-enters the current room through the
     * live helper.
     */
    private void doRepull() {
        mLiveHelper.startEnterRoom(false, "" + room_id);
    }

    @Override
    public void enterRoomComplete(int id_status, boolean succ) {
        Log.e(TAG, "enterRoomComplete id_status:" + id_status + " succ:" + succ);
        super.enterRoomComplete(id_status, succ);
        // A pending mic request is sent once the room is joined, then cleared so later joins do
        // not repeat it.
        if (doMic) {
            linkMicManager.doUpMic(PreferenceManager.getInstance().getUserId());
            doMic = false;
        }
        // Only rtmp rooms drive the player here: a live room sets needPullStream and plays its
        // live_play_url, and any other room type clears the path and stops playback.
        if (room_state_info.getRoom_server().equalsIgnoreCase("rtmp")) {
            if (room_state_info.getRoom_type().equalsIgnoreCase("live")) {
                needPullStream = true;
                if (getPLVideoPlayer() != null) {
                    getPLVideoPlayer().setVideoPath(room_state_info.getLive_play_url());
                    getPLVideoPlayer().start();
                }
            } else {
                if (getPLVideoPlayer() != null) {
                    getPLVideoPlayer().setVideoPath("");
                    getPLVideoPlayer().stopPlayback();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Compares against the stored intent. The same room id (0 when absent) is ignored; a
        // different id resets the state to STATE_UNKNOWN, keeps the new intent and leaves the
        // current room.
        if (this.intent.getLongExtra("ROOM_USER_ID", 0) != intent.getLongExtra("ROOM_USER_ID", 0)) {
            setRoomStateType(RoomStateType.STATE_UNKNOWN);
            this.intent = intent;
            onClose();
        }
    }

    /**
     * Restarts pulling for the current room: qq rooms re-enter through the live helper and other
     * servers rejoin the room group. It then cancels a delayed end-of-live and removes the finish
     * panel, each only on a fragment that is attached.
     */
    public void rePullStream() {
        Log.e(TAG, "rePullStream");

        showLoading();
        if (room_state_info.getRoom_server().equalsIgnoreCase("qq")) {
            mLiveHelper.startEnterRoom(false, "" + room_id);
        } else {
            mLiveHelper.joinRoomGroup("" + room_id);
        }

        if (getRoomFragment() != null && getRoomFragment().isAdded()) {
            getRoomFragment().clearDelayEndLive();
        }
        if (roomFragment != null && roomFragment.isAdded()) {
            roomFragment.removeFinish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // For non-qq rooms with an attached room fragment, clears the paused flag and restarts a
        // live stream that is not already playing.
        if (roomFragment != null && roomFragment.isAdded() && !room_state_info.getRoom_server().equalsIgnoreCase("qq")) {
            mIsActivityPaused = false;
            if (room_state_info.getRoom_type().equalsIgnoreCase("live") && getPLVideoPlayer() != null && !getPLVideoPlayer().isPlaying()) {
                getPLVideoPlayer().setVideoPath(room_state_info.getLive_play_url());
                getPLVideoPlayer().start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only non-qq rooms track the paused flag here, mirroring onResume.
        if (!room_state_info.getRoom_server().equalsIgnoreCase("qq")) {
            mIsActivityPaused = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Non-qq rooms stop the player after the base class has done its teardown.
        if (!room_state_info.getRoom_server().equalsIgnoreCase("qq")) {
            if (getPLVideoPlayer() != null) {
                getPLVideoPlayer().stopPlayback();
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back press order: with no room fragment the activity handles it normally; otherwise the
        // message fragment, then the room fragment, may consume it, and only if neither does is
        // the room left through onClose.
        if (roomFragment == null) {
            super.onBackPressed();
        } else {
            if ((roomMessageFragment == null || !roomMessageFragment.onBackPressed())) {
                if (roomFragment == null || !roomFragment.onBackPressed()) {
                    onClose();
                }
            }
        }
    }

    @Override
    public void onClose() {
        // Clears the path and stops playback first, then exits both through the base class and
        // through the live helper with true.
        getPLVideoPlayer().setVideoPath("");
        getPLVideoPlayer().stopPlayback();
        startExitRoom();
        mLiveHelper.startExitRoom(true);
    }

    @Override
    public void showFinish(ArrayList<EndLiveEntity.LiveItem> result, boolean showback) {
        // Exits through the helper with false, stops further pulling and replaces the loading
        // state with the room background. The finish panel appears only when room state is known
        // and the room fragment is attached.
        mLiveHelper.startExitRoom(false);
        needPullStream = false;
        if (verticalRoomFragment != null && verticalRoomFragment.isAdded())
            verticalRoomFragment.hideLoading();
        setRoomBackground();
        if (room_state_info != null && roomFragment != null && roomFragment.isAdded()) {
            roomFragment.showfinish(room_state_info, result, showback);
        }
    }

    @Override
    protected void setRoomBackground() {
        // Uses the room's background image as the loading cover when one is set, and the built-in
        // end background when it is missing, empty or fails to load. A load that completes with a
        // null bitmap leaves the cover unchanged; exceptions are printed, not rethrown.
        String uri = "";
        if (room_state_info != null && room_state_info.getRoom_background() != null && !room_state_info.getRoom_background().isEmpty()) {
            try {
                uri = OtherUtils.getFileUrl(room_state_info.getRoom_background());
                OtherUtils.loadImage(this, uri, null, new LoadImgListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {
                        verticalRoomFragment.showLoadingCover(getResources().getDrawable(R.drawable.zhibojian_end_bg));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        if (bitmap != null) {
                            verticalRoomFragment.showLoadingCover(new BitmapDrawable(bitmap));
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            verticalRoomFragment.showLoadingCover(getResources().getDrawable(R.drawable.zhibojian_end_bg));
        }
    }

    @Override
    public void shareQQSuccess(String type) {
        // QQ passes the share type directly.
        reportShareInfo(type);
    }

    @Override
    public void shareWXSuccess() {
        // WeChat passes no type, so the value held in ShareHelper.type is reported.
        reportShareInfo(ShareHelper.type);
    }

    /**
     * Tells the server the current room was shared, as a GET with no body carrying version,
     * channel, user token, room id and share type. The reply is only checked for an error code,
     * which MySingleton shows; network errors are shown the same way.
     */
    private void reportShareInfo(String type) {
        String url = String.format("https://api.example/room/shared?p=android&v=%d&c=%s&token=%s&id=%d&type=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), room_id, type);

        JsonObjectRequest jsonRequest = new JsonObjectRequest(url,
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (MySingleton.showErrorCode(VerticalRoomActivity.this, response)) {
                                return;
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MySingleton.showVolleyError(VerticalRoomActivity.this, error);
                    }
                });
        // Each attempt times out after 5000 ms; 3 retries with a backoff multiplier of 1.0 keep
        // that timeout fixed, so at most four attempts are made.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    @Override
    protected void closePullActivity() {
        // Closing the pull view also leaves the room.
        super.closePullActivity();
        onClose();
    }

    @Override
    public void onClickMic() {
        // After the base handling, asks for a mic in the current room for the logged-in user.
        super.onClickMic();
        linkMicManager.doRequestMic(room_id,PreferenceManager.getInstance().getUserId());
    }

    /**
     * Enters the room at pre_pos once getNextRoom has inserted it. Example: with two rooms,
     * landing on end page 3 and appending a third makes roomDataList.get(2) the new room, and page
     * 3, now an inner page, receives its stream. A failed entry leaves through onClose.
     */
    private void reFreshRoom() {
        startEnterRoom(this, Integer.valueOf(roomDataList.get(pre_pos - 1).getId()), new RoomActivity.EnterRoomCallback() {
            @Override
            public void onEnterSuc(RoomStateInfo roomStateInfo) {
                room_id = roomStateInfo.getId();
                room_state_info = roomStateInfo;
                verticalRoomFragment = (VerticalRoomFragment) adapter.getItem(pre_pos);
                verticalRoomFragment.startPullStream();
            }

            @Override
            public void onEnterError(JSONObject result) {
                onClose();
            }
        });
    }

    /**
     * Asks the server for the room next to pre_id, passing direct as prev (0 for next, 1 for
     * previous), and uses only the first entry of a non-empty list. That entry is bound to the
     * current page and inserted, then the pager is rebuilt and the room is entered.
     */
    private void getNextRoom(long pre_id, final int direct) {
        Log.e(TAG, "getNextRoom  room_id:" + pre_id + " direct:" + direct);
        String url = String.format("https://api.example/room/next?p=android&v=%d&c=%s&token=%s&id=%d&prev=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), pre_id, direct);

        JsonObjectRequest jsonRequest = new JsonObjectRequest(url,
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (MySingleton.showErrorCode(VerticalRoomActivity.this, response)) {
                                return;
                            }

                            // A status other than ok is ignored; parse failures land in the outer
                            // catch and are printed.
                            String status = response.getString("status");
                            if (status.equalsIgnoreCase("ok")) {
                                JSONArray jsonArray = response.getJSONArray("list");
                                try {
                                    // An empty list means no neighbour: a toast is shown and
                                    // nothing is added, so the pager stays on the end page.
                                    if (jsonArray.length() == 0)
                                        ToastUtils.getInstance().showToast(VerticalRoomActivity.this, "没有更多房间了，请到直播列表中观看", Toast.LENGTH_LONG).show();
                                    else {
                                        RoomData roomData = new RoomData(jsonArray.getJSONObject(0).getString("id"), jsonArray.getJSONObject(0).getString("room_enter_cover"));
                                        verticalRoomFragment.setRoomInfo(Integer.valueOf(roomData.getId()), roomData.getRoom_enter_cover());
                                        verticalRoomFragment.showLoading();
                                        verticalRoomFragment.showLoadingCover(roomData.getRoom_enter_cover());
                                        // direct 0 appends and direct 1 prepends, matching the
                                        // swipe direction chosen in onPageSelected.
                                        addRoomData(roomData, direct == 0);
                                        Log.e(TAG, "getNextRoom  result:" + roomData.getId());
                                        adapter.notifyDataSetChanged();
                                        // Prepending shifts every room one page down, so a fetch
                                        // from page 0 leaves the new room at page 1: pre_pos moves
                                        // there and the pager jumps without animation. Appending
                                        // needs no jump, because the old end page becomes the new
                                        // room's page.
                                        if (pre_pos == 0) {
                                            pre_pos += 1;
                                            viewPager.setCurrentItem(pre_pos, false);
                                        }
                                        Log.e(TAG, "getNextRoom  pre_pos:" + pre_pos);
                                        reFreshRoom();
                                    }
                                } catch (Exception e) {
                                    ToastUtils.getInstance().showToast(VerticalRoomActivity.this, "没有更多房间了，请到直播列表中观看", Toast.LENGTH_LONG);

                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MySingleton.showVolleyError(VerticalRoomActivity.this, error);
                    }
                });
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Pages run from 0 to size + 1; each getItem call rebinds the fragment at that position to its
     * room, since inserting at the front moves rooms between positions.
     */
    class VerticalViewPagerAdapter extends FragmentStatePagerAdapter {

        public VerticalViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("position", "pos:" + position);
            VerticalRoomFragment fragment = fragmentList.get(position);
            // Inner positions get the id and cover of roomDataList.get(position - 1); the end
            // pages get id 0 and a null cover.
            fragment.setRoomInfo(position >= 1 && position <= roomDataList.size() ? (Integer.valueOf(roomDataList.get(position - 1).getId())) : 0, position >= 1 && position <= roomDataList.size() ? roomDataList.get(position - 1).getRoom_enter_cover() : null);

            return fragment;
        }

        @Override
        public int getCount() {
            // One page per room plus the two end pages that start fetching.
            return roomDataList.size() + 2;
        }

        /**
         * @see androidx.viewpager.widget.PagerAdapter#getItemPosition(java.lang.Object)
         */
        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed makes notifyDataSetChanged recreate all pages, so
            // pages are rebuilt after a room is prepended and positions shift.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * A room's id, held as a string and parsed as an int wherever it is used, and its entry cover.
     */
    public class RoomData {
        String id;

        String room_enter_cover;

        public RoomData(String id, String room_enter_cover) {
            this.id = id;
            this.room_enter_cover = room_enter_cover;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRoom_enter_cover() {
            return room_enter_cover;
        }

        public void setRoom_enter_cover(String room_enter_cover) {
            this.room_enter_cover = room_enter_cover;
        }
    }

    /**
     * Runs on the main thread; only MESSAGE_ID_REPULL_STREAM is handled and other messages are
     * dropped.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_ID_REPULL_STREAM:
                    VerticalRoomActivity.this.doRepull();
                    break;

                default:
                    break;
            }
        }
    };

    private static final int MESSAGE_ID_REPULL_STREAM = 2;

    /**
     * On an incoming ring, non-qq rooms stop the player; hang-up and answer are only logged, and
     * qq rooms take no action.
     */
    PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE://挂断:

                    Log.d(TAG, "挂断:");
                    if (room_state_info.getRoom_server().equalsIgnoreCase("qq")) {
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING://响铃:来电号码:
                    Log.d(TAG, "响铃:来电号码:" + incomingNumber);
                    if (room_state_info.getRoom_server().equalsIgnoreCase("qq")) {
                    } else {
                        getPLVideoPlayer().stopPlayback();
                    }

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK://接听:
                    Log.d(TAG, "接听:");
                    break;
            }
        }
    };
}
