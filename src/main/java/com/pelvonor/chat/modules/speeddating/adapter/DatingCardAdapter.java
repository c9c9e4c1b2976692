/*
 * Binds a list of JoinDating entries to stacked cards, where only position 0 shows real content:
 * profile fields, a cover, an optional mask overlay, a muted video stream and a countdown.
 * Position 1 shows a loading panel, and deeper positions show a bare placeholder. setOptions
 * configures the player on each bind. Its prepared listener hides the cover and loading views once
 * the video is ready, and six error codes trigger a full rebind. The countdown ticks once per
 * second on mHandler and calls the CountDownCallBack at zero. setDisplayView must supply a
 * non-null countdown label before a card with a play URL binds.
 */
package com.pelvonor.chat.modules.speeddating.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.modules.speeddating.model.JoinDating;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatingCardAdapter extends RecyclerView.Adapter {

    public static final String TAG = DatingCardAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Replaced by the constructor argument, so addAll and clear change the caller's own list.
     */
    private List<JoinDating> list = new ArrayList<>();
    /**
     * Views outside the RecyclerView, set by setDisplayView. tv_name and loading are null-checked
     * before use, but tv_count_down is used without a check.
     */
    private TextView tv_name;
    private View loading;
    private TextView tv_count_down;
    private CountDownCallBack mCountDownCallBack;
    /**
     * Seconds left for the top card. initCountDown reloads this from preferences each time
     * position 0 binds with a play URL.
     */
    private int count_down = PreferenceManager.getInstance().getDatingNextTime();
    /**
     * A no-argument Handler binds to the looper of the thread that creates the adapter, so
     * countdown ticks run on that thread.
     */
    private Handler mHandler = new Handler() {
    };

    public DatingCardAdapter(Context context, List<JoinDating> list) {
        this.list = list;
        this.mContext = context;
    }

    /**
     * Needs to be called before binding so that name, countdown and loading state reach the screen
     * outside the list.
     */
    public void setDisplayView(TextView tv_name, TextView tv_count_down, View loading) {
        this.tv_name = tv_name;
        this.tv_count_down = tv_count_down;
        this.loading = loading;
    }

    /**
     * Appends and notifies only the new range. For example, 3 existing items plus 2 new ones calls
     * notifyItemRangeInserted(3, 2). An empty argument makes addAll return false, so no notify is
     * sent.
     */
    public void addAll(List<JoinDating> list) {
        int startInsertPosition = this.list.size();
        if (this.list.addAll(list)) {
            notifyItemRangeInserted(startInsertPosition, list.size());
        }
    }

    /**
     * Cancels any pending tick first, so the callback cannot fire for a card that is no longer in
     * the list.
     */
    public void clear() {
        countDownEnd();
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dating_card2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Only the top card is bound from data; every other position uses placeholder states.
        if (position == 0) {
            JoinDating joinDating = list.get(position);
            if (tv_name != null) {
                tv_name.setText(joinDating.getNickname());
            }
            myViewHolder.name.setText(joinDating.getNickname());
            myViewHolder.name.setVisibility(View.VISIBLE);
            myViewHolder.city.setText(joinDating.getCity());
            // The city text is filled in but kept hidden, matching the holder constructor.
            myViewHolder.city.setVisibility(View.GONE);
            myViewHolder.gender.setImageResource(R.drawable.dynamic_wumon);
            myViewHolder.age.setText(String.valueOf(joinDating.getAge()));
            myViewHolder.gender_box.setVisibility(View.VISIBLE);
            myViewHolder.sign.setText(joinDating.getSign());
            myViewHolder.sign.setVisibility(View.VISIBLE);
            OtherUtils.displayImage(mContext, joinDating.getRoom_enter_cover(), myViewHolder.iv_cover, R.drawable.supei_morentu);
            myViewHolder.iv_cover.setVisibility(View.VISIBLE);
            // The mask image loads now but stays hidden below. onPrepared shows it only when
            // isMask is true.
            if (joinDating.getDating_cover() != null && !joinDating.getDating_cover().isEmpty()) {
                myViewHolder.isMask = true;
                OtherUtils.displayImage(mContext, joinDating.getDating_cover(), myViewHolder.iv_mask);
            } else {
                myViewHolder.isMask = false;
                myViewHolder.iv_mask.setImageResource(R.color.transparent);
            }
            myViewHolder.iv_mask.setVisibility(View.GONE);
            if (joinDating.getLive_level() != null){
                // Levels at or past the array end clamp to the last index. With 10 images and
                // level 15, index 9 is used.
                Integer live_level = Integer.valueOf(joinDating.getLive_level());
                if (ImageRes.imageLiveLevelRes.length <= live_level) live_level = ImageRes.imageLiveLevelRes.length-1;
                myViewHolder.level.setImageResource(ImageRes.imageLiveLevelRes[live_level]);
                // The level badge is shown only when the preference string equals "1".
                myViewHolder.level.setVisibility(PreferenceManager.getInstance().getShowDatingGirlLevel().equals("1") ? View.VISIBLE : View.GONE);
            }else {
                myViewHolder.level.setVisibility(View.GONE);
            }

            PLVideoTextureView plVideoTextureView = myViewHolder.plVideoTextureView;
            if (joinDating.getDating_play_url() != null && !joinDating.getDating_play_url().isEmpty()) {
                // Codec type 0 is passed, and the player is reconfigured on every bind before the
                // path is set and playback starts.
                setOptions(0, myViewHolder);
                plVideoTextureView.setVideoPath(joinDating.getDating_play_url());
                plVideoTextureView.start();
            } else {
                plVideoTextureView.stopPlayback();
            }

            // 倒计时
            if (joinDating.getDating_play_url() != null && !joinDating.getDating_play_url().isEmpty()) {
                initCountDown();
            } else {
                noListData(myViewHolder);
            }

            // 加载中
            if (PreferenceManager.getInstance().getDatingLoadingDisplay() == 1) {
                myViewHolder.loadingDrawable.start();
                myViewHolder.loadingDotDrawable.start();
                myViewHolder.tv_loading.setText("正在加载视频");
                myViewHolder.ll_loading.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.ll_loading.setVisibility(View.GONE);
            }
            if (loading != null) {
                loading.setVisibility(View.VISIBLE);
            }

        } else {
            // Every position after 0 gets the placeholder. Position 1 adds the loading panel and
            // shows the shared indicator, while deeper positions stop animations and hide the
            // indicator.
            noListData(myViewHolder);
            if (position == 1) {
                // 加载中
                if (PreferenceManager.getInstance().getDatingLoadingDisplay() == 1) {
                    myViewHolder.loadingDrawable.start();
                    myViewHolder.loadingDotDrawable.start();
                    myViewHolder.tv_loading.setText("正在搜寻附近美女");
                    myViewHolder.ll_loading.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.ll_loading.setVisibility(View.GONE);
                }
                if (loading != null) {
                    loading.setVisibility(View.VISIBLE);
                }

            } else {
                myViewHolder.loadingDrawable.stop();
                myViewHolder.loadingDotDrawable.stop();
                myViewHolder.ll_loading.setVisibility(View.GONE);
                if (loading != null) {
                    loading.setVisibility(View.INVISIBLE);
                }

            }
        }

    }

    /**
     * Hides every profile field and the countdown label, leaving only the default cover visible.
     */
    private void noListData(MyViewHolder myViewHolder) {
        myViewHolder.name.setVisibility(View.GONE);
        myViewHolder.city.setVisibility(View.GONE);
        myViewHolder.gender_box.setVisibility(View.GONE);
        myViewHolder.level.setVisibility(View.GONE);
        myViewHolder.sign.setVisibility(View.GONE);
        myViewHolder.tv_count_down.setVisibility(View.GONE);
        myViewHolder.iv_cover.setImageResource(R.drawable.supei_morentu);
        myViewHolder.iv_cover.setVisibility(View.VISIBLE);
        myViewHolder.iv_mask.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Stops animations and video when a card leaves the window, so a detached card does not keep
     * decoding.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder != null) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.loadingDrawable.stop();
            myViewHolder.loadingDotDrawable.stop();
            PLVideoTextureView plVideoTextureView = myViewHolder.plVideoTextureView;
            plVideoTextureView.stopPlayback();
        }
    }

    /**
     * A non-static inner class; it looks up each card's views once per inflation.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public PLVideoTextureView plVideoTextureView;
        public ImageView likeImageView;
        public ImageView dislikeImageView;
        public TextView name;
        public TextView city;
        public ImageView gender;
        public TextView age;
        public TextView sign;
        public ImageView level;
        public ImageView iv_cover;
        public ImageView iv_mask;
        /**
         * Set during bind from whether a dating cover exists, and read by onPrepared to decide
         * whether iv_mask appears.
         */
        public boolean isMask;
        public LinearLayout gender_box;
        public LinearLayout ll_loading;
        public TextView tv_loading;
        public ImageView iv_loading;
        public AnimationDrawable loadingDrawable;
        public ImageView iv_loading_dot;
        public AnimationDrawable loadingDotDrawable;
        public TextView tv_count_down;

        MyViewHolder(View view) {
            super(view);
            plVideoTextureView = view.findViewById(R.id.plv_texture_view);
            likeImageView = view.findViewById(R.id.iv_like);
            dislikeImageView = view.findViewById(R.id.iv_dislike);
            name = view.findViewById(R.id.tv_name);
            level = view.findViewById(R.id.tv_level);
            gender = view.findViewById(R.id.gender);
            age = view.findViewById(R.id.age);
            city = view.findViewById(R.id.tv_city);
            city.setVisibility(View.GONE);
            sign = view.findViewById(R.id.tv_sign);
            iv_cover = view.findViewById(R.id.iv_cover);
            iv_mask = view.findViewById(R.id.iv_mask);
            gender_box = view.findViewById(R.id.gender_box);
            ll_loading = view.findViewById(R.id.ll_loading);
            tv_loading = view.findViewById(R.id.tv_loading);
            iv_loading = view.findViewById(R.id.iv_loading);
            // The layout must put an AnimationDrawable on iv_loading and iv_loading_dot; otherwise
            // these casts throw ClassCastException.
            loadingDrawable = (AnimationDrawable) iv_loading.getDrawable();
            iv_loading_dot = view.findViewById(R.id.iv_loading_dot);
            loadingDotDrawable = (AnimationDrawable) iv_loading_dot.getDrawable();
            tv_count_down = view.findViewById(R.id.tv_count_down);
        }

    }

    /**
     * Shared by every player. Any of the six listed codes causes notifyDataSetChanged, which
     * rebinds position 0 and calls setVideoPath and start again. Other codes are only logged.
     */
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            boolean isNeedReconnect = false;
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case -2003:
                    isNeedReconnect = true;
                    break;
                case -2002:
                    isNeedReconnect = true;
                    break;
                case -2001:
                    isNeedReconnect = true;
                    break;
                case -110:
                    isNeedReconnect = true;
                    break;
                case -11:
                    isNeedReconnect = true;
                    break;
                case -5:
                    isNeedReconnect = true;
                    break;
                default:
                    break;
            }
            if (isNeedReconnect) {
                DatingCardAdapter.this.notifyDataSetChanged();
            }
            return true;
        }
    };

    /**
     * Builds fresh AVOptions on each call. timeout and get-av-frame-timeout are 10 * 1000 = 10000,
     * probesize is 128 * 1024 = 131072, and live-streaming, delay-optimization and
     * start-on-prepared are all set to 1.
     */
    private void setOptions(int codecType, final MyViewHolder myViewHolder) {
        final PLVideoTextureView plVideoTextureView = myViewHolder.plVideoTextureView;
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        options.setInteger("probesize", 128 * 1024);
        options.setInteger("live-streaming", 1);
        options.setInteger("delay-optimization", 1);

        options.setInteger("mediacodec", codecType);

        options.setInteger("start-on-prepared", 1);

        plVideoTextureView.setAVOptions(options);

        // Both channel volumes are 0, so card video plays muted.
        plVideoTextureView.setVolume(0, 0);
        plVideoTextureView.setMediaController(null);
        plVideoTextureView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer plMediaPlayer) {
            }
        });
        plVideoTextureView.setOnErrorListener(mOnErrorListener);
        plVideoTextureView.setDisplayAspectRatio(2);
        // Fires once the stream is ready. It swaps the cover and loading views for video, shows
        // the mask only when isMask is set, and hides the shared indicator.
        plVideoTextureView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer, int preparedTime) {
                myViewHolder.iv_cover.setVisibility(View.GONE);
                myViewHolder.loadingDrawable.stop();
                myViewHolder.loadingDotDrawable.stop();
                myViewHolder.ll_loading.setVisibility(View.GONE);
                myViewHolder.iv_mask.setVisibility(myViewHolder.isMask ? View.VISIBLE : View.GONE);
                if (loading != null) {
                    loading.setVisibility(View.INVISIBLE);
                }
            }
        });
        plVideoTextureView.setOnVideoSizeChangedListener(new PLMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(PLMediaPlayer mediaPlayer, int width, int height, int sarNum, int sarDen) {
                // A landscape frame such as 1280x720 is rotated 270 degrees, while portrait or
                // square frames use 0.
                if (width > height) {
                    myViewHolder.plVideoTextureView.setDisplayOrientation(270);
                } else {
                    myViewHolder.plVideoTextureView.setDisplayOrientation(0);
                }
            }
        });
    }

    /**
     * Resets the count from preferences and shows it at once. It then removes any pending tick so
     * a rebind does not start a second chain, and schedules the first decrement 1000 ms later.
     */
    private void initCountDown() {
        count_down = PreferenceManager.getInstance().getDatingNextTime();
        countDownUpdate();
        mHandler.removeCallbacks(countDownUpdateRunnable);
        mHandler.postDelayed(countDownUpdateRunnable, 1000);

        // The label is shown only when the time-display preference is 1; the countdown still runs
        // when it is hidden.
        tv_count_down.setVisibility(PreferenceManager.getInstance().getDatingTimeDisplay() == 1 ? View.VISIBLE : View.GONE);
    }

    private void countDownUpdate() {
        tv_count_down.setText("倒计时：" + count_down + "秒");
    }

    /**
     * Each tick decrements and redraws the count. At zero or below, it clamps to 0, calls
     * mCountDownCallBack, which must already be set, and stops. Starting from 3, the callback
     * fires on the third tick, about 3 seconds after initCountDown.
     */
    private Runnable countDownUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            count_down--;
            countDownUpdate();
            if (count_down <= 0) {
                count_down = 0;
                mCountDownCallBack.onCountDownEnd();
                mHandler.removeCallbacks(countDownUpdateRunnable);
                return;
            }
            // Re-posting from inside run keeps exactly one chain alive until the count ends or is
            // cancelled.
            mHandler.postDelayed(this, 1000);
        }
    };

    public void setCountDownCallBack(CountDownCallBack callBack) {
        mCountDownCallBack = callBack;
    }


    /**
     * Cancels only the pending tick; count_down keeps its current value until initCountDown
     * reloads it.
     */
    private void countDownEnd() {
        mHandler.removeCallbacks(countDownUpdateRunnable);
    }

    /**
     * 倒计时结束回调
     */
    public interface CountDownCallBack {
        void onCountDownEnd();
    }
}
