/*
 * Runs the speed-dating screen inside the main activity, with one of two flows picked by the
 * stored user gender. For gender value 2, the fragment drives a video preview through
 * SpeedDatingHelper, toggles dating on and off, and polls platform statistics every three seconds.
 * For other values, it shows a swipeable card stack of matches, asks the helper for the next
 * match, and retries every three seconds when none is found. The helper reports results back
 * through one DatingListener, and those callbacks update the views. A Handler carries both delayed
 * polls, and the visibility hint together with onResume and onStop decides when each flow starts
 * and stops.
 */
package com.pelvonor.chat.modules.speeddating.fragment;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.chatroom.fragment.BeautyDialogFragment;
import com.pelvonor.chat.modules.chatroom.fragment.BeautyDialogFragment2;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.live.PullActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.speeddating.Helper.DatingSwipeHelper;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingHelper;
import com.pelvonor.chat.modules.speeddating.adapter.DatingCardAdapter;
import com.pelvonor.chat.modules.speeddating.adapter.DatingHomeUserListAdapter;
import com.pelvonor.chat.modules.speeddating.model.HomeUserListBean;
import com.pelvonor.chat.modules.speeddating.model.JoinDating;
import com.pelvonor.chat.modules.speeddating.model.StartDating;
import com.pelvonor.chat.modules.speeddating.model.SysDatingStat;
import com.pelvonor.chat.modules.speeddating.widgets.GuideDatingView;
import com.pelvonor.chat.modules.speeddating.widgets.cardswipelayout.CardItemTouchHelperCallback;
import com.pelvonor.chat.modules.speeddating.widgets.cardswipelayout.CardLayoutManager;
import com.pelvonor.chat.utils.OtherUtils;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.ArrayList;
import java.util.List;

public class SpeedDatingFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = SpeedDatingFragment.class.getSimpleName();

    /**
     * What codes for the two delayed polls. Each is kept to at most one pending message, because
     * every sender removes the code before posting it again.
     */
    private static final int REFRESH_JOIN_DATING = 101;
    private static final int REFRESH_SYS_DATING_STAT = 102;
    /**
     * Bound to the Looper of the thread that constructs the fragment, so the polls run on that
     * thread. The handler only dispatches; the rescheduling happens in the listener callbacks that
     * answer each request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_JOIN_DATING:
                    joinDating();
                    break;
                case REFRESH_SYS_DATING_STAT:
                    sysDatingStat();
                    break;
            }
        }
    };

    private Context mContext;
    private Activity mActivity;
    private AVRootView mAvRootView;
    private PowerManager.WakeLock mWakeLock;
    private DialogFragment mBeautyDialogFragment;
    /**
     * Created once in onCreateView and never cleared, so show and hide use a non-null check on it
     * to tell whether the views exist yet.
     */
    private SpeedDatingHelper speedDatingHelper;
    private DatingCardAdapter datingCardAdapter;
    private DatingHomeUserListAdapter datingHomeUserListAdapter;
    private RecyclerView recyclerView;
    /**
     * Backing list for the card stack, handed to both the card adapter and the swipe callback in
     * datingCardList.
     */
    private List<JoinDating> list = new ArrayList<>();
    /**
     * Backing list for the horizontal user strip; the item click handler reads entries from it by
     * adapter position.
     */
    private List<HomeUserListBean.DataBean> homeUserList = new ArrayList<>();

    private TextView tv_today_success_count;
    private TextView tv_girl_online_count;
    private TextView tv_user_online_count;
    private TextView today_money;
    private TextView today_chat_count;
    private TextView today_view_count;
    private View ll_sys_dating_stat;
    private View rl_home_user_list;
    private View btn_refresh, btn_next, btn_see_again;
    private TextView dating_ann;
    private TextView btn_dating;
    private TextView tv_next;

    private View layout_man;
    private View rl_no_data;
    private View rl_girl1, rl_girl2;
    private ImageView img_girl1, img_girl2;
    private TextView tv_no_data_title, tv_intro;

    /**
     * Copied from the application flag when the fragment is constructed, and used only to choose
     * which beauty dialog initBeauty builds.
     */
    private boolean wtEnabled = MyApplication.bytedEffectEnabled;
    /**
     * True from onActivityCreated until onDestroyView. It stops setUserVisibleHint from starting a
     * flow before the views are ready.
     */
    private boolean isCreateView = false;
    private boolean isVisibleToUser;

    private String from;
    private View mRootView;

    /**
     * Keeps the context for helpers, image loading and list layouts. The super call then lets the
     * framework fill mActivity through the Activity overload below.
     */
    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and wires the view only once per fragment instance. Later calls reuse the same
        // root view, so the state built by the helper survives view recreation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_speed_dating, container, false);
            initHelper();
            initBeauty();
            initView();
            // The cast needs a MainActivity host; any other host activity throws
            // ClassCastException here.
            from = ((MainActivity) mActivity).getFrom();
        }
        // A View can have only one parent. A cached root view still attached to an earlier
        // container must be removed before it is returned, or adding it again would throw.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initHelper() {
        if (speedDatingHelper == null) {
            speedDatingHelper = new SpeedDatingHelper(mContext, mActivity);
        }

        // All server results come back through this single listener. Each callback updates the
        // views and, where needed, schedules the next poll.
        speedDatingHelper.setOnDatingListener(new SpeedDatingHelper.DatingListener() {
            @Override
            public void onSysDatingStat(SysDatingStat sysDatingStat) {
                // Only a complete stats object refreshes the labels and re-arms the 3000 ms poll.
                // A null result ends the polling chain until hideDatingView starts it again.
                if (sysDatingStat != null && sysDatingStat.getSys_dating_stat() != null) {
                    SysDatingStat.SysDatingStatBean sys_dating_stat = sysDatingStat.getSys_dating_stat();
                    tv_today_success_count.setText("今日成功速配：" + sys_dating_stat.getToday_success_count() + "次");
                    tv_girl_online_count.setText("当前在线主播：" + sys_dating_stat.getGirl_online_count() + "人");
                    tv_user_online_count.setText("当前在线用户：" + sys_dating_stat.getUser_online_count() + "人");
                    mHandler.removeMessages(REFRESH_SYS_DATING_STAT);
                    mHandler.sendEmptyMessageDelayed(REFRESH_SYS_DATING_STAT, 3000);
                }
            }

            @Override
            public void onStartDating(boolean success) {
                // A failed start leaves the UI in its non-dating state. showDatingView runs only
                // when this callback reports success, not when the button is clicked.
                if (success) {
                    showDatingView();
                }
            }

            @Override
            public void onStartDatingBean(StartDating startDating) {
                if (startDating != null) {
                    dating_ann.setText(startDating.getDating_ann());
                    HomeUserListBean home_user_list = startDating.getHome_user_list();
                    if (home_user_list != null) {
                        today_money.setText(getString(R.string.today_money) + home_user_list.getToday_money() + "积分");
                        today_chat_count.setText(getString(R.string.today_chat_count) + home_user_list.getToday_chat_count() + "人");
                        today_view_count.setText(getString(R.string.today_view_count) + home_user_list.getToday_view_count() + "人");
                        // Clearing before adding replaces the strip rather than appending. With a
                        // null data list, the strip is left empty.
                        datingHomeUserListAdapter.clear();
                        if (home_user_list.getData() != null) {
                            datingHomeUserListAdapter.addAll(home_user_list.getData());
                        }
                    }
                }
            }

            @Override
            public void onJoinDatingBean(JoinDating joinDating) {
                if (joinDating != null) {
                    // The header shows the per-minute price only when the stored setting is
                    // exactly "1"; any other value shows a fixed label instead.
                    if (PreferenceManager.getInstance().getShowDatingPrice().equals("1")) {
                        tv_next.setText(joinDating.getVideo_chat_price() + "金币/分钟");
                    } else {
                        tv_next.setText("视频对话");
                    }
                    // This local list shadows the field. It holds the real match first, plus three
                    // empty JoinDating placeholders when the more-card setting is 1, so the stack
                    // shows either 1 card or 4.
                    List<JoinDating> list = new ArrayList<>();
                    list.add(joinDating);
                    if (PreferenceManager.getInstance().getDatingMoreCard() == 1) {
                        list.add(new JoinDating());
                        list.add(new JoinDating());
                        list.add(new JoinDating());
                    }
                    datingCardAdapter.clear();
                    datingCardAdapter.addAll(list);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    layout_man.setVisibility(View.VISIBLE);
                    rl_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNoJoinDatingBean(String msg, String intro, final List<User> live_list) {
                // Detaches the top card's holder before clearing, so the adapter can stop whatever
                // that card runs.
                datingCardAdapter.onViewDetachedFromWindow(recyclerView.findViewHolderForAdapterPosition(0));
                datingCardAdapter.clear();
                // A null message keeps the previous title, and an empty one falls back to the
                // default no-match label.
                if (msg != null) {
                    tv_no_data_title.setText(msg.isEmpty() ? getString(R.string.no_dating_label) : msg);
                }
                if (intro != null) {
                    tv_intro.setText(intro);
                }
                layout_man.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
                btn_see_again.setVisibility(View.VISIBLE);
                rl_girl1.setVisibility(View.GONE);
                rl_girl2.setVisibility(View.GONE);
                // Shows at most two live rooms as fallbacks. With one entry only the first tile
                // appears, and with none both tiles stay hidden. Each tile's click opens that
                // room's uid from the captured list.
                if (live_list != null && !live_list.isEmpty()) {
                    OtherUtils.displayImage(mContext, live_list.get(0).getRoom_cover(), img_girl1, R.drawable.image_default);
                    rl_girl1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PullActivity.start(mContext, live_list.get(0).getUid());
                        }
                    });
                    rl_girl1.setVisibility(View.VISIBLE);
                    if (live_list.size() > 1) {
                        OtherUtils.displayImage(mContext, live_list.get(1).getRoom_cover(), img_girl2, R.drawable.image_default);
                        rl_girl2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PullActivity.start(mContext, live_list.get(1).getUid());
                            }
                        });
                        rl_girl2.setVisibility(View.VISIBLE);
                    }
                }
                // Retries the match after 3000 ms. joinDating removes any pending retry first, so
                // a manual refresh within that window does not cause a second request.
                mHandler.sendEmptyMessageDelayed(REFRESH_JOIN_DATING, 3000);
            }

            @Override
            public void onRefreshUserListBean(HomeUserListBean homeUserListBean) {
                if (homeUserListBean != null) {
                    today_money.setText(getString(R.string.today_money) + homeUserListBean.getToday_money() + "积分");
                    today_chat_count.setText(getString(R.string.today_chat_count) + homeUserListBean.getToday_chat_count() + "人");
                    today_view_count.setText(getString(R.string.today_view_count) + homeUserListBean.getToday_view_count() + "人");
                    if (homeUserListBean.getData() != null) {
                        List<HomeUserListBean.DataBean> list = homeUserListBean.getData();
                        if (list.size() > 0) {
                            // Only the first entry is checked: it is dropped when its id equals
                            // the current user id as text, ignoring case. The removal changes the
                            // list taken from the bean.
                            if (list.get(0).getId().equalsIgnoreCase(String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                                list.remove(0);
                            }
                        }
                        datingHomeUserListAdapter.clear();
                        datingHomeUserListAdapter.addAll(list);
                    }

                }
            }

            @Override
            public void onEndDating(int code) {
                // Gender value 1 clears the ended match and asks for the next one straight away.
                // Any other value returns the dating button and panels to their idle state.
                if (PreferenceManager.getInstance().getUserGender() == 1) {
                    datingCardAdapter.onViewDetachedFromWindow(recyclerView.findViewHolderForAdapterPosition(0));
                    datingCardAdapter.clear();
                    joinDating();
                } else {
                    hideDatingView();
                }
            }

            @Override
            public void onVideoChat(boolean success) {
                // On success the card stack and the no-match panel are both hidden while the video
                // chat proceeds. On failure the fragment simply asks for another match.
                if (success) {
                    datingCardAdapter.onViewDetachedFromWindow(recyclerView.findViewHolderForAdapterPosition(0));
                    datingCardAdapter.clear();
                    layout_man.setVisibility(View.GONE);
                    rl_no_data.setVisibility(View.GONE);

                } else {
                    joinDating();
                }
            }

            @Override
            public void onWakeLock(boolean acquire) {
                if (acquire) {
                    acquireWakeLock();
                } else {
                    releaseWakeLock();
                }
            }
        });
    }

    public SpeedDatingHelper getSpeedDatingHelper() {
        return speedDatingHelper;
    }

    /**
     * BeautyDialogFragment is used when wtEnabled is set. Otherwise BeautyDialogFragment2 is used,
     * and its slider drives the live room's beauty and whitening levels.
     */
    private void initBeauty() {
        if (wtEnabled) {
            mBeautyDialogFragment = new BeautyDialogFragment();
        } else {
            mBeautyDialogFragment = new BeautyDialogFragment2();
            ((BeautyDialogFragment2) mBeautyDialogFragment).setBeautySeekBarCallback(new BeautyDialogFragment2.SeekBarCallback() {
                @Override
                public void onProgressChanged(int progress, int state) {
                    if (state == 0) {
                        // Maps slider progress to a 0 to 9 level. For example, progress 50 gives
                        // 50 * 9 = 450, then 450 / 100f = 4.5, and progress 100 gives 9.0. State 0
                        // sets beauty, state 1 sets whitening, and other states are ignored.
                        ILiveRoomManager.getInstance().enableBeauty(progress * 9 / 100f);
                    } else if (state == 1) {
                        ILiveRoomManager.getInstance().enableWhite(progress * 9 / 100f);
                    }
                }
            });
        }
    }

    private void initView() {
        rl_no_data = mRootView.findViewById(R.id.rl_no_data);
        layout_man = mRootView.findViewById(R.id.layout_man);
        View layout_nv = mRootView.findViewById(R.id.layout_nv);
        // Gender value 2 reveals its own layout. Every other value starts with the no-match panel
        // showing until the first result arrives.
        if (PreferenceManager.getInstance().getUserGender() == 2) {
            layout_nv.setVisibility(View.VISIBLE);
        } else {
            rl_no_data.setVisibility(View.VISIBLE);
        }
        mAvRootView = (AVRootView) mRootView.findViewById(R.id.av_root_view);
        // Turns off automatic orientation handling on the video root view.
        mAvRootView.setAutoOrientation(false);

        ll_sys_dating_stat = mRootView.findViewById(R.id.ll_sys_dating_stat);
        tv_today_success_count = (TextView) mRootView.findViewById(R.id.tv_today_success_count);
        tv_girl_online_count = (TextView) mRootView.findViewById(R.id.tv_girl_online_count);
        tv_user_online_count = (TextView) mRootView.findViewById(R.id.tv_user_online_count);

        rl_home_user_list = mRootView.findViewById(R.id.rl_home_user_list);
        today_money = (TextView) mRootView.findViewById(R.id.tv_today_money);
        today_chat_count = (TextView) mRootView.findViewById(R.id.tv_today_chat_count);
        today_view_count = (TextView) mRootView.findViewById(R.id.tv_today_view_count);
        dating_ann = (TextView) mRootView.findViewById(R.id.tv_dating_ann);

        btn_dating = (TextView) mRootView.findViewById(R.id.btn_dating);
        btn_dating.setOnClickListener(this);

        tv_next = (TextView) mRootView.findViewById(R.id.tv_next);

        btn_refresh = mRootView.findViewById(R.id.btn_refresh);
        // Each of these three buttons plays the scale animation first and then sends its request,
        // so the animation starts even when the helper is absent.
        btn_refresh.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                startAnim(btn_refresh);
                joinDating();
            }
        });
        btn_next = mRootView.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                startAnim(btn_next);
                if (speedDatingHelper != null) {
                    speedDatingHelper.videoChat();
                }
            }
        });
        btn_see_again = mRootView.findViewById(R.id.btn_see_again);
        btn_see_again.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                startAnim(btn_see_again);
                joinDating();
            }
        });

        rl_girl1 = mRootView.findViewById(R.id.rl_girl1);
        rl_girl2 = mRootView.findViewById(R.id.rl_girl2);
        img_girl1 = (ImageView) mRootView.findViewById(R.id.img_girl1);
        img_girl2 = (ImageView) mRootView.findViewById(R.id.img_girl2);
        tv_no_data_title = (TextView) mRootView.findViewById(R.id.tv_no_data_title);
        tv_intro = (TextView) mRootView.findViewById(R.id.tv_intro);

        View btn_beauty = mRootView.findViewById(R.id.btn_beauty);
        btn_beauty.setOnClickListener(this);
        datingCardList();
        homeUserList();
    }

    /**
     * Builds the swipeable card stack. The adapter and swipe callback are given the same list, and
     * the ItemTouchHelper is shared by CardLayoutManager and the RecyclerView it is attached to.
     */
    private void datingCardList() {
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //第二步：设置适配器
        datingCardAdapter = new DatingCardAdapter(mContext, list);
        // When a card's countdown ends, the next match is requested automatically.
        datingCardAdapter.setCountDownCallBack(new DatingCardAdapter.CountDownCallBack() {
            @Override
            public void onCountDownEnd() {
                joinDating();
            }
        });
        recyclerView.setAdapter(datingCardAdapter);

        //第三步：设置回调
        CardItemTouchHelperCallback cardCallback = new CardItemTouchHelperCallback<>(recyclerView.getAdapter(), list);
        DatingSwipeHelper swipeHelper = new DatingSwipeHelper(mContext, new DatingSwipeHelper.SwipeCallBack() {
            @Override
            public void onSwiped(int type) {
                // A swipe of type 1 skips to the next match; every other type starts a video chat
                // with the current card.
                if (type == 1) {
                    joinDating();
                } else {
                    if (speedDatingHelper != null) {
                        speedDatingHelper.videoChat();
                    }
                }
            }
        });
        cardCallback.setOnSwipedListener(swipeHelper);

        //第四步：将回调交给ItemTouchHelper
        final ItemTouchHelper touchHelper = new ItemTouchHelper(cardCallback);

        //第五步：绑定RecyclerView
        recyclerView.setLayoutManager(new CardLayoutManager(recyclerView, touchHelper));
        // Attaching must happen after the layout manager that was built with this touch helper has
        // been set.
        touchHelper.attachToRecyclerView(recyclerView);
    }

    private void homeUserList() {
        // This local RecyclerView shadows the card-stack field; it is the horizontal strip of
        // users.
        RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.home_user_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        datingHomeUserListAdapter = new DatingHomeUserListAdapter(mContext, homeUserList);
        datingHomeUserListAdapter.setOnRecyclerViewListener(new DatingHomeUserListAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                HomeUserListBean.DataBean dataBean = homeUserList.get(position);
                // The stored id is parsed as an integer, so an id that is not numeric throws
                // NumberFormatException here.
                goHomepage(Integer.valueOf(dataBean.getId()));
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        recyclerView.setAdapter(datingHomeUserListAdapter);
    }

    private void goHomepage(int uid) {
        Intent intent = new Intent(getContext(), HomepageActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onResume() {
        super.onResume();
        // Starts the flow only if the fragment is the visible page. The 0.5 delay is passed to the
        // helper for gender value 2.
        if (isVisibleToUser) {
            show(0.5f);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onStop() {
        super.onStop();
        // A visible page shuts down its whole flow. A hidden page still stops the video and the
        // stats poll for gender value 2, since those may still be running.
        if (isVisibleToUser) {
            hide();
        } else {
            if (PreferenceManager.getInstance().getUserGender() == 2 && speedDatingHelper != null) {
                speedDatingHelper.hide();
                mHandler.removeMessages(REFRESH_SYS_DATING_STAT);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // The hint can arrive before the view exists. In that case show is skipped here and left
        // to onResume, while hide stays safe because it checks the helper for null.
        if (isVisibleToUser) {
            if (isCreateView) {
                show(0.5f);
            }
        } else {
            hide();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isCreateView = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreateView = false;
    }

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    /**
     * Gender value 2 attaches the helper to the video view and, unless the global dating state is
     * 3, resets the UI to idle, which also starts stats polling. Other values keep the screen
     * awake, fill placeholder cards and request a match.
     */
    public void show(float delay) {
        if (speedDatingHelper != null) {
            if (PreferenceManager.getInstance().getUserGender() == 2) {
                speedDatingHelper.show(mAvRootView, mBeautyDialogFragment, delay);
                if (MyApplication.SpeedDatingState != 3) {
                    hideDatingView();
                }
            } else {
                acquireWakeLock();
                initListData();
                joinDating();

            }
        }
    }

    /**
     * Reverses show for the current gender. For the card flow it detaches and clears the cards,
     * leaves through the helper, hides both panels and cancels any pending match retry.
     */
    private void hide() {
        if (speedDatingHelper != null) {
            if (PreferenceManager.getInstance().getUserGender() == 2) {
                speedDatingHelper.hide();
                mHandler.removeMessages(REFRESH_SYS_DATING_STAT);
            } else {
                releaseWakeLock();
                datingCardAdapter.onViewDetachedFromWindow(recyclerView.findViewHolderForAdapterPosition(0));
                datingCardAdapter.clear();
                speedDatingHelper.leave();
                layout_man.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.GONE);
                mHandler.removeMessages(REFRESH_JOIN_DATING);
            }
        }

    }

    /**
     * Fills the stack with empty placeholder cards (1 or 4, by the same setting as real results),
     * so the card area is visible before the first match arrives.
     */
    private void initListData() {
        showGuide();
        List<JoinDating> list = new ArrayList<>();
        list.add(new JoinDating());
        if (PreferenceManager.getInstance().getDatingMoreCard() == 1) {
            list.add(new JoinDating());
            list.add(new JoinDating());
            list.add(new JoinDating());
        }
        datingCardAdapter.clear();
        datingCardAdapter.addAll(list);
        recyclerView.getAdapter().notifyDataSetChanged();
        layout_man.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.GONE);
    }

    private void showDatingView() {
        btn_dating.setText(getString(R.string.end_dating_label));
        rl_home_user_list.setVisibility(View.VISIBLE);
        dating_ann.setVisibility(View.VISIBLE);
        ll_sys_dating_stat.setVisibility(View.GONE);
        // The stats panel is hidden while dating, so its poll is stopped too.
        mHandler.removeMessages(REFRESH_SYS_DATING_STAT);
    }

    private void hideDatingView() {
        btn_dating.setText(getString(R.string.start_dating_label));
        rl_home_user_list.setVisibility(View.GONE);
        dating_ann.setVisibility(View.INVISIBLE);
        ll_sys_dating_stat.setVisibility(View.VISIBLE);
        // Removing before sending keeps a single polling chain. The immediate send fetches stats
        // at once, and each answer then re-arms the 3000 ms delay.
        mHandler.removeMessages(REFRESH_SYS_DATING_STAT);
        mHandler.sendEmptyMessage(REFRESH_SYS_DATING_STAT);
    }

    private void sysDatingStat() {
        if (speedDatingHelper != null) {
            speedDatingHelper.initSysDatingStat();
        }
    }

    /**
     * Every match request, whether manual, swiped, timed or retried, passes through here. Any
     * pending retry is cancelled first, so requests do not pile up.
     */
    private void joinDating() {
        mHandler.removeMessages(REFRESH_JOIN_DATING);
        if (speedDatingHelper != null) {
            speedDatingHelper.joinDating();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_beauty:
                showBeautyPanel();
                break;
            case R.id.btn_dating:
                // The button's own text holds the toggle state. Matching the end label, ignoring
                // case, means dating is active and should be ended; any other text starts it.
                if (getString(R.string.end_dating_label).equalsIgnoreCase(btn_dating.getText().toString())) {
                    hideDatingView();
                    releaseWakeLock();
                    if (speedDatingHelper != null) {
                        speedDatingHelper.endDating();
                    }
                } else {
                    // The wake lock is taken before the start request. If the start fails, the
                    // lock stays held until the end path or hide releases it.
                    acquireWakeLock();
                    if (speedDatingHelper != null) {
                        speedDatingHelper.startDating();
                    }
                }
                break;
        }
    }

    /**
     * 显示美颜设置
     */
    public void showBeautyPanel() {
        // The isAdded check prevents showing the same DialogFragment instance twice, which would
        // throw because it is already added.
        if (mBeautyDialogFragment != null && !mBeautyDialogFragment.isAdded()) {
            mBeautyDialogFragment.show(getFragmentManager(), "");
        }
    }

    /**
     * 获取唤醒锁，保持屏幕常亮
     */
    public void acquireWakeLock() {
        // A lock is created and acquired only when none is held, so repeated calls keep a single
        // lock. It has no timeout and holds the screen bright until releaseWakeLock.
        if (mWakeLock == null) {
            PowerManager powerManager = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
            mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "SpeedDating WakeLock.");
            mWakeLock.acquire();
        }
    }

    /**
     * 释放唤醒锁
     */
    public void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        // Clearing the field lets the next acquireWakeLock create and acquire a fresh lock.
        // Releasing when nothing is held does nothing.
        mWakeLock = null;
    }

    private void showGuide() {
        // The guide appears only when the host reported a "login" origin. Clearing the origin
        // afterwards limits it to once per fragment instance.
        if (from != null && "login".equals(from)) {
            GuideDatingView.getInstance().show(mActivity);
            from = null;
        }
    }

    /**
     * 按钮点击时的缩放动画
     */
    public void startAnim(View view) {
        // The overshoot interpolator with tension 0.8 lets the scale pass slightly beyond each
        // keyframe before settling.
        ObjectAnimator animator = tada(view);
        animator.setInterpolator(new OvershootInterpolator(0.8f));
        animator.start();
    }

    public static ObjectAnimator tada(View view) {
        return tada(view, 1f);
    }

    /**
     * @param view        执行动画的view
     * @param shakeFactor 未使用
     */
    public static ObjectAnimator tada(View view, float shakeFactor) {
        // Over 1000 ms, both axes start at 1.1, shrink to 0.9 at the midpoint and settle back to
        // 1.0, so the view pulses and ends at its normal size.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1.1f),
                Keyframe.ofFloat(.5f, .9f),
                Keyframe.ofFloat(1f, 1f)
        );

        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1.1f),
                Keyframe.ofFloat(.5f, .9f),
                Keyframe.ofFloat(1f, 1f)
        );

        return ObjectAnimator.ofPropertyValuesHolder(view,
                pvhScaleX, pvhScaleY).setDuration(1000);
    }

}
