/*
 * Shows one user's profile header and their profile video, and lets the viewer play the video,
 * like it, send a gift, open a homepage from the like and gift grids, and post a comment through
 * an input bar with an emoji picker. onCreate wires the views, and the first window focus runs
 * initData. initData fetches the user record, setData fills the header, and createPlayer prepares
 * a MediaPlayer on the SurfaceView. Playback is coordinated by the isPlaying and isPrepared flags:
 * whichever of play() or onPrepared happens second actually starts the player. When the surface is
 * destroyed, the player is released and needRefresh is set, so the next window focus reloads
 * everything.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.emoji.EmoticonPickerView;
import com.pelvonor.chat.common.emoji.IEmoticonSelectedListener;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.MyScrollView;
import com.pelvonor.chat.customview.NoScrollGridView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.dynamic.adapter.DynamicListFavAdapter;
import com.pelvonor.chat.modules.dynamic.adapter.DynamicListGiftAdapter;
import com.pelvonor.chat.modules.gift.GiftListActivity;
import com.pelvonor.chat.modules.homepage.HomepageAcitivity;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.pelvonor.common.view.CircleImageView;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Acts as its own click listener, SurfaceHolder callback, MediaPlayer listener for every event
 * type it registers, and emoji-picker listener, so all of these callbacks share the fields below.
 */
public class AuthVideoViewActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnBufferingUpdateListener, IEmoticonSelectedListener {
    /**
     * Starts true so the first window focus loads data; surfaceDestroyed sets it again so that
     * returning to the screen reloads the data and rebuilds the player.
     */
    private boolean needRefresh = true;
    /**
     * Set when the user asks for playback, possibly before preparation has finished; onPrepared
     * reads it to start playback late.
     */
    private boolean isPlaying = false;
    /**
     * True only between onPrepared and stop(); play() starts the player immediately only when this
     * is set.
     */
    private boolean isPrepared = false;

    /**
     * Profile owner's id from the intent, or 0 when absent; getUid() maps 0 to the logged-in user.
     */
    public int uid;
    private ImageView startPlayBtn;
    private ImageView loadingImg;
    private ImageView cover;
    private Animation hyperspaceJumpAnimation;
    public NoScrollGridView gift_list, fav_list;
    public EditText comment_input;
    public ImageView comment_input_btn;
    public MyScrollView dampView;

    private MediaPlayer player;
    private SurfaceView surfaceView;
    private SurfaceHolder holder;
    /**
     * A separate instance created here; its initData is called after a successful like or comment.
     */
    private AuthVideoViewFragment fragment = new AuthVideoViewFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_auth_video_view_activity);
        // A missing "uid" extra gives 0, which makes initData leave out the uid parameter.
        uid = getIntent().getIntExtra("uid", 0);
        // Created before initView because the emoji button listener posts delayed work on this
        // handler.
        uiHandler = new Handler();


        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Loading runs here rather than in onCreate, and only once per needRefresh cycle, so
        // repeated focus changes do not refetch.
        if (needRefresh && hasFocus) {
            initData();
            needRefresh = false;
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("形象视频");
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtnImg).setVisibility(View.GONE);
        findViewById(R.id.topBarRightBtnTxt).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.topBarRightBtnTxt)).setText("修改");

        findViewById(R.id.startPlayBtn).setOnClickListener(this);
        dampView = (MyScrollView) findViewById(R.id.scrollView);
        cover = (ImageView) findViewById(R.id.cover);
        loadingImg = (ImageView) findViewById(R.id.loadingImg);
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
        startPlayBtn = (ImageView) findViewById(R.id.startPlayBtn);
        surfaceView = (SurfaceView) findViewById(R.id.video_surface);
        holder = surfaceView.getHolder();
        holder.addCallback(this);

        findViewById(R.id.video_fav_btn).setOnClickListener(this);
        findViewById(R.id.video_comment_btn).setOnClickListener(this);
        findViewById(R.id.video_gift_btn).setOnClickListener(this);

        fav_list = (NoScrollGridView) findViewById(R.id.fav_list);
        // Both grids open the tapped user's homepage, reading the uid from their own adapter's
        // item at the clicked position.
        fav_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AuthVideoViewActivity.this, HomepageAcitivity.class);
                intent.putExtra("uid", ((DynamicListFavAdapter) fav_list.getAdapter()).getItem(position).getUid());
                startActivity(intent);
            }
        });
        fav_list.setAdapter(new DynamicListFavAdapter());


        gift_list = (NoScrollGridView) findViewById(R.id.gift_list);
        gift_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AuthVideoViewActivity.this, HomepageAcitivity.class);
                intent.putExtra("uid", ((DynamicListGiftAdapter) gift_list.getAdapter()).getItem(position).getUid());
                startActivity(intent);
            }
        });
        gift_list.setAdapter(new DynamicListGiftAdapter());

        initInputView();
    }


    private void initData() {
        PopLoading.getInstance().setText("加载中").show(this);
        // The infos list is pipe-separated. When uid is positive, it gets a trailing "&uid=" pair,
        // so uid 42 ends the URL with "...|auth_video&uid=42".
        String params = "nickname|gender|avatar|sign|introduction|wealth_level|live_level|age|is_fav|auth_video";
        if (uid > 0) {
            params = params + "&uid=" + uid;
        }
        // params is concatenated into the format pattern itself, before the version, channel and
        // token are substituted.
        String url = String.format("https://api.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        PopLoading.getInstance().hide(AuthVideoViewActivity.this);
                        // The whole response object is mapped onto User by fastjson. setData then
                        // runs on the Volley main-thread callback.
                        User userRow = JSON.parseObject(jsonObject.toString(), User.class);
                        setData(userRow);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        PopLoading.getInstance().hide(AuthVideoViewActivity.this);
                    }
                });

        // Volley policy with a 5 second timeout, up to 3 retries and a backoff multiplier of 1.0,
        // so each attempt keeps the same 5 second timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void setData(User userRow) {
        // 初始化个人信息
        OtherUtils.displayImage(this, userRow.getAvatar(), (CircleImageView) findViewById(R.id.civ_head));
        ((TextView) findViewById(R.id.tv_nickname)).setText(userRow.getNickname());
        ((TextView) findViewById(R.id.tv_age)).setText(String.valueOf(userRow.getAge()));
        ((TextView) findViewById(R.id.tv_sign)).setText(userRow.getSign());
        ((ImageView) findViewById(R.id.iv_is_fav)).setImageResource(userRow.getIs_fav() > 0 ? R.drawable.fensipaihangbang_guanzhu : R.drawable.gerenzhuye_yiguanzhu);
        // Gender 2 selects the girl badge and the live-level icon. Any other value selects the boy
        // badge and the wealth-level icon, with the level used directly as the array index.
        if (userRow.getGender() == 2) {
            ((ImageView) findViewById(R.id.iv_gender)).setImageResource(R.drawable.dynamic_gender_box_girl_bg);
            ((ImageView) findViewById(R.id.iv_level)).setImageResource(ImageRes.imageLiveLevelRes[userRow.getLive_level()]);
        } else {
            ((ImageView) findViewById(R.id.iv_gender)).setImageResource(R.drawable.dynamic_gender_box_boy_bg);
            ((ImageView) findViewById(R.id.iv_level)).setImageResource(ImageRes.imageWealthRes[userRow.getWealth_level()]);
        }

        // The player is built only when the user has a video with a positive id; otherwise cover
        // and player stay untouched.
        if (userRow.getAuth_video() != null && userRow.getAuth_video().getId() > 0) {
            OtherUtils.displayImage(this, userRow.getAuth_video().getCover_filename(), cover);
            createPlayer(userRow);
        }
    }

    /**
     * Shows the loading spinner and records the request. If preparation is not done yet,
     * onPrepared calls this again and the second pass starts the player.
     */
    private void play() {
        loadingImg.startAnimation(hyperspaceJumpAnimation);
        loadingImg.setVisibility(View.VISIBLE);
        startPlayBtn.setVisibility(View.GONE);
        isPlaying = true;
        // Only reached with a prepared player, so start() is not called while prepareAsync is
        // still pending.
        if (player != null && isPrepared) {
            loadingImg.clearAnimation();
            loadingImg.setVisibility(View.GONE);
            player.start();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.startPlayBtn:
                play();
                break;
            case R.id.video_fav_btn:
                PopLoading.getInstance().setText("请稍候").show(this);
                // A null token is replaced with an empty string, because %s would otherwise write
                // the text "null" into the query. The liked video is identified by getUid().
                String url = String.format("https://api.example/auth-video/like?p=android&v=%d&c=%s&token=%s&uid=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken() == null ? "" : PreferenceManager.getInstance().getUserToken(), getUid());
                JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        PopLoading.getInstance().hide(AuthVideoViewActivity.this);
                        try {
                            // When showErrorCode returns false, the response counts as success and
                            // the fragment reloads. Any exception from this handling is printed
                            // rather than thrown.
                            if (!MySingleton.getInstance().showErrorCode(AuthVideoViewActivity.this, jsonObject)) {
                                fragment.initData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        PopLoading.getInstance().hide(AuthVideoViewActivity.this);
                    }
                });
                jsonObjectRequest1.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest1);
                break;
            case R.id.video_comment_btn:
                // Only sets a hint and raises the keyboard; the global layout listener then
                // notices the smaller visible frame and shows the input bar.
                comment_input.setHint("请填写评论内容");
                OtherUtils.showSoftInputFromWindow(comment_input);
                break;
            case R.id.video_gift_btn:
                Intent intent = new Intent(this, GiftListActivity.class);
                // The gift target is the profile owner, passed as both "id" and "uid".
                intent.putExtra("id", getUid());
                intent.putExtra("uid", getUid());
                intent.putExtra("type", "");
                intent.putExtra("from_p2p", false);
                startActivity(intent);
                break;
            case R.id.topBarRightBtn:
                // Request code 0; onActivityResult reloads the page when this screen returns
                // RESULT_CANCELED.
                startActivityForResult(new Intent(this,AuthVideoActivity.class), 0);
                break;
        }
    }

    private void createPlayer(User userRow) {
        // Releases any earlier player first, so a reload after the edit screen does not leave two
        // native players alive.
        if (player != null) {
            player.release();
            player = null;
        }
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnPreparedListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnBufferingUpdateListener(this);
        try {
            // Data-source exceptions are only printed; the method still goes on to attach the
            // display and call prepareAsync.
            player.setDataSource(OtherUtils.getFileUrl(userRow.getAuth_video().getFilename()));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.setDisplay(holder);
        // Preparation is asynchronous, so the play button is shown now and the real start waits
        // for onPrepared together with isPlaying.
        player.prepareAsync();
        startPlayBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Shows the cover image until onInfo reports that the first video frame has rendered.
        cover.setVisibility(View.VISIBLE);
        loadingImg.clearAnimation();
        loadingImg.setVisibility(View.GONE);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("surfaceChanged", "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing the player here and raising needRefresh means a fresh player is built from a
        // new fetch on the next focus, rather than reusing one tied to the old surface.
        stop();
        needRefresh = true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restores the play button and cover. isPrepared stays true, so the next play() calls
        // start() straight away on the completed player.
        startPlayBtn.setVisibility(View.VISIBLE);
        cover.setVisibility(View.VISIBLE);
        isPlaying = false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.v("Play Error:::", "MEDIA_ERROR_SERVER_DIED");
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.v("Play Error:::", "MEDIA_ERROR_UNKNOWN");
                break;
            default:
                break;
        }
        // Returning false means MediaPlayer treats the error as unhandled and then calls
        // onCompletion, which resets the play button and cover.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // The cover is hidden only once video frames are actually drawing, avoiding a
                // black surface during buffering.
                cover.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;
        // Covers the case where the user tapped play before preparation finished; play() now sees
        // isPrepared and starts.
        if (isPlaying) {
            play();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.e("onBufferingUpdate", "onBufferingUpdate");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked; any result with RESULT_CANCELED, including a plain back
        // press from the edit screen, triggers a full reload.
        if (resultCode == RESULT_CANCELED) {
            initData();
        }
    }

    /**
     * The null check makes repeated calls harmless, as when surfaceDestroyed and onDestroy both
     * run.
     */
    private void stop() {
        if (player != null) {
            // stop() is called only while playing; release() is called in every case to free the
            // native player.
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
            // Both flags are cleared so a later play() waits for the next onPrepared instead of
            // starting a released player.
            isPlaying = false;
            isPrepared = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stop();
    }

    /*********************************
     * 评论
     ***********************************/
    private int reply_id = 0;

    /**
     * The comment bar. It is hidden by hideEmoji and shown by setInputMarginTop.
     */
    private View inputLayout;
    private EmoticonPickerView emoticonPickerView;
    private Handler uiHandler;
    /**
     * Visible window height measured on the first layout pass, used as the keyboard-closed
     * baseline. It stays 0 until that first pass.
     */
    private int rootViewVisibleHeight = 0;
    /**
     * True while the emoji picker is meant to be visible; it keeps the layout listener from hiding
     * the bar when the keyboard closes.
     */
    private boolean isEmojiShow = false;
    /**
     * Read in initView during onCreate, before any layout pass, where getHeight is typically 0.
     */
    private int inputLayoutHeight;

    private void initInputView() {
        inputLayout = findViewById(R.id.comment_input_layout);
        inputLayoutHeight = inputLayout.getHeight();

        comment_input = (EditText) findViewById(R.id.comment_input);
        comment_input_btn = (ImageView) findViewById(R.id.comment_input_btn);


        comment_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the text field means the keyboard, not the picker, is wanted, so later
                // layout changes may hide the picker.
                isEmojiShow = false;
            }
        });

        findViewById(R.id.emoji_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before hiding the keyboard so that the layout pass caused by the keyboard
                // closing does not hide the bar.
                isEmojiShow = true;
                OtherUtils.hideSoftInputFromWindow(comment_input);
                // Waits 200 ms for the keyboard to close before showing the picker and placing the
                // bar above it.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emoticonPickerView.setVisibility(View.VISIBLE);
                        setInputMarginTop(true);
                    }
                }, 200);
                emoticonPickerView.show(AuthVideoViewActivity.this);

            }
        });

        emoticonPickerView = (EmoticonPickerView) findViewById(R.id.emoticon_picker_view);
        final View mainRootView = getWindow().getDecorView();
        inputLayoutHeight = inputLayout.getHeight();

        mainRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mainRootView.getWindowVisibleDisplayFrame(r);
                // The first measurement becomes the reference height, on the assumption that the
                // keyboard is closed at that moment.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = r.height();
                }

                //根据可视区域的高度来判断输入法是否弹出
                if (rootViewVisibleHeight == r.height()) {
                    if (!isEmojiShow) hideEmoji();
                } else {
                    // A smaller visible height means the keyboard is open. The bar is re-anchored
                    // to the bottom unless its top margin plus stored height already equals the
                    // visible height.
                    if (((RelativeLayout.LayoutParams) inputLayout.getLayoutParams()).topMargin + inputLayoutHeight != r.height()) {
                        if (!isEmojiShow) hideEmoji();
                        setInputMarginTop(false);
                    }
                }
            }
        });


        ((EditText) findViewById(R.id.comment_input)).addTextChangedListener(watcher);
        findViewById(R.id.comment_input_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();

            }
        });
    }


    private void sendComment() {
        // Disabled until a response arrives so a second tap cannot send a duplicate comment.
        comment_input_btn.setEnabled(false);
        String comment_content = ((EditText) findViewById(R.id.comment_input)).getText().toString();
        // The content is URI-encoded so spaces and symbols stay within one query value. The
        // comment targets getUid(), and to_uid carries reply_id, which is 0 unless setReply_id
        // changed it.
        String url = String.format("https://api.example/comment/create?p=android&v=%d&c=%s&token=%s&created_in=auth_video&created_in_id=%d&content=%s&to_uid=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken() == null ? "" : PreferenceManager.getInstance().getUserToken(), getUid(), Uri.encode(comment_content), reply_id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                comment_input_btn.setEnabled(true);
                try {
                    // On success the field is cleared, which fires the text watcher and disables
                    // the send button again because the length is 0.
                    if (!MySingleton.getInstance().showErrorCode(AuthVideoViewActivity.this, jsonObject)) {
                        ((EditText) findViewById(R.id.comment_input)).setText("");
                        OtherUtils.hideSoftInputFromWindow(findViewById(R.id.comment_input));
                        hideEmoji();
                        fragment.initData();
                        ToastUtils.getInstance().showToast(AuthVideoViewActivity.this, "发送成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                comment_input_btn.setEnabled(true);
                // On failure the typed text is kept so the user can retry.
                ToastUtils.getInstance().showToast(AuthVideoViewActivity.this, "发送失败，请重试");
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * Despite its name, this changes no margin. It sizes the bar to full width and 40 dp, then
     * anchors it above the picker (isEmoji) or to the parent bottom.
     */
    private void setInputMarginTop(boolean isEmoji) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputLayout.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = OtherUtils.dpToPx(40);
        inputLayout.setVisibility(View.VISIBLE);
        if (isEmoji) {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.emoticon_picker_view);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        inputLayout.setLayoutParams(layoutParams);
        // Focus is requested so typed or picked characters go into the comment field.
        if (!comment_input.isFocused()) {
            comment_input.requestFocus();
        }
    }

    /**
     * Returns true only if the picker or the bar was visible and has now been hidden; onKeyDown
     * uses this to consume back presses.
     */
    public boolean hideEmoji() {
        if (emoticonPickerView.getVisibility() == View.VISIBLE || inputLayout.getVisibility() == View.VISIBLE) {
            isEmojiShow = false;
            emoticonPickerView.setVisibility(View.GONE);
            inputLayout.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = comment_input.getText();
        // "/DEL" is the picker's delete key and is replayed as a hardware DEL key press so the
        // field removes one character.
        if (key.equals("/DEL")) {
            comment_input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = comment_input.getSelectionStart();
            int end = comment_input.getSelectionEnd();
            // A field without a cursor reports -1; clamping to 0 inserts the emoji at the start
            // instead of failing.
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {

    }


    /**
     * Keeps the comment within 50 characters and toggles the send button's state and icon.
     */
    private TextWatcher watcher = new TextWatcher() {
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
            // An empty field disables sending and shows the inactive icon; any character enables
            // it.
            if (s.length() > 0) {
                comment_input_btn.setEnabled(true);
                comment_input_btn.setImageResource(R.drawable.icon_talk_send);
            } else {
                comment_input_btn.setEnabled(false);
                comment_input_btn.setImageResource(R.drawable.icon_talk_not_send);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = ((EditText) findViewById(R.id.comment_input)).getSelectionStart();
            selectionEnd = ((EditText) findViewById(R.id.comment_input)).getSelectionEnd();
            // Typing a 51st character deletes the span from one before the cursor to the selection
            // end, then writes the text back. That setText re-enters this watcher, but the text is
            // now within the limit, so it stops there.
            if (temp.length() > 50) {
                ToastUtils.getInstance().showToast(AuthVideoViewActivity.this, "最多输入50个字符");
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                ((EditText) findViewById(R.id.comment_input)).setText(s);
                ((EditText) findViewById(R.id.comment_input)).setSelection(tempSelection);
                return;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back press is checked.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // If the bar or picker was open, it is hidden and super is skipped, so this press does
            // not go on to close the activity.
            if (hideEmoji()) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the to_uid sent with the next comment.
     */
    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    public int getUid() {
        // 0 means the intent gave no uid, so the page belongs to the logged-in user and their
        // stored id is used.
        return uid == 0 ? PreferenceManager.getInstance().getUserId() : uid;
    }
}
