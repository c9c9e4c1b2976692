/*
 * Shows a user's profile page: a square photo/video banner at the top, identity details and badges
 * below it, and a pager with an info tab and, when posts exist, a posts tab. The uid comes from
 * the launching intent, and parseIntent then getDataFromServer loads the profile into the shared
 * user field. bindData then fills every view from that user, and later actions (follow, block,
 * remark, greet, calls, room entry) read and update the same object. A scroll listener fades the
 * title bar in and pins the tab strip, while dispatchTouchEvent lets the banner stretch on an
 * overscroll pull and spring back. Fragment results, onResume and edits made on this page trigger
 * a full or partial reload.
 */
package com.pelvonor.chat.modules.homepage;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.pelvonor.chat.http.ErrorCode;
import com.selrolix.requester.Requester;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.AutoFitHeightViewPager;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.customview.GiftEffectView;
import com.pelvonor.chat.customview.GradientTranslateAnimationView;
import com.pelvonor.chat.customview.PopLockAccountView;
import com.pelvonor.chat.customview.PopStopLiveView;
import com.pelvonor.chat.customview.XiaMiTabLayout;
import com.pelvonor.chat.databinding.LongClickCopyPopMenuBinding;
import com.pelvonor.chat.http.TorvaliaApiService;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.FansClubPick;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.model.Tag;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.Video;
import com.pelvonor.chat.modules.chatroom.widget.PKLevelView;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.modules.homepage.widget.SetRemarksDialog;
import com.pelvonor.chat.modules.homepage.widget.VoiceSignView;
import com.pelvonor.chat.modules.im.repository.MessageRepository;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.im.utils.AppExecutors;
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn;
import com.pelvonor.chat.modules.index.AvatarBannerHolderView;
import com.pelvonor.chat.modules.index.SystemSkinHelper;
import com.pelvonor.chat.modules.me.IntegralStatisticsActivity;
import com.pelvonor.chat.modules.me.VideoPlayerActivity;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.widgets.FansGroupDialog;
import com.pelvonor.chat.modules.widgets.hiton.CommonWordsDialog;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.module.avchat.widget.AVChatCallMenuDialog;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.troll.BaseResponse;
import com.pelvonor.chat.refactor.troll.RetrofitManager;
import com.pelvonor.chat.refactor.troll.constants.ParamsContants;
import com.pelvonor.chat.refactor.util.NetSubscriber;
import com.pelvonor.chat.refactor.util.OtherUtil;
import com.pelvonor.chat.refactor.util.PressEffectUtil;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.refactor.widget.BSheetDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.utils.imagepreview.ImagePreviewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomepageActivity extends BaseActivity {

    /**
     * Request code shared with the posts fragment: onActivityResult passes this result on to it
     * before reloading the profile.
     */
    public static final int TO_ADD_DYNAMIC_ACTIVITY = 21;
    private static final int TO_EDIT_INFO_ACTIVITY_REQUEST_CODE = 16;
    private static final int TO_SET_BG_ACTIVITY_REQUEST_CODE = 17;
    /**
     * Package-visible so other classes in this package can start activities with this code; on
     * return the profile reloads only on one's own page.
     */
    static final int TO_PHOTOS_OR_VIDEOS_ACTIVITY_REQUEST_CODE = 18;
    private static final int TO_SKILL_GAME_ACTIVITY_REQUEST_CODE = 19;
    public static final int TO_VOICE_SIGN_ACTIVITY = 20;

    /**
     * Profile owner's id as a string, taken from the intent in parseIntent and used in every
     * request, copy action and call made from this page.
     */
    private String uid;

    private View contentLayout;
    private ConvenientBanner<Photo> bgView;
    private TextView nicknameView;
    private TextView nicknameRealView;
    private ImageView ivAccostIcon;
    private ConstraintLayout hitOn;
    private ConstraintLayout videoChatButton;
    private ImageView moreButton;
    private TextView tvFreeCount;
    private LinearLayout llTabLayoutInsideParent;
    private GiftEffectView sendView;
    private GiftEffectView receiveView;

    /**
     * True when uid matches the signed-in user's id; set in parseIntent, it decides between the
     * owner's edit tools and the visitor's follow, greet and call controls.
     */
    private boolean isMyHomepage;

    private Group myActionGroup;

    private View vBottomMontmorilloniteLayer;
    private TextView editButton;
    private GradientTranslateAnimationView roomStatusLayout;
    private ConstraintLayout videoVerificationView;
    private View titleLine;
    private View actionBarLayout;
    private TextView roomState;

    private AVChatCallMenuDialog menuDialog;

    private View disableTouchMaskView;
    private ImageView backButton;

    private FansGroupDialog fansGroupDialog;
    private ImageView favButton;

    private NestedScrollView scrollView;

    private TextView tvOnline;

    private TextView tvLastOnline;

    private TextView nickNameTitle;

    private VoiceSignView voiceSignView;
    private PKLevelView pkLevelView;
    private TextView studentCountHintView;
    private TextView studentCountView;
    private ImageView vipTitle;

    private XiaMiTabLayout tabLayout;
    /**
     * Package-visible pager whose height follows the selected page, through updateHeight after
     * layout and on each page change.
     */
    AutoFitHeightViewPager bottomViewPager;
    private View indicatorView;
    /**
     * Becomes true after the first successful profile load, so onResume only refreshes the follow
     * state once a user object exists.
     */
    private boolean isLoaded;
    private LinearLayout llTabLayoutOutsideParent;
    private HomePageUserInfoFragment homePageUserInfoFragment;
    private HomePageDynamicFragment homePageDynamicFragment;
    private HomePagePhotoFragment homePagePhotoFragment;
    private HomePageVideoFragment homePageVideoFragment;
    /**
     * Tab titles, kept index-aligned with vpFragmentList; the adapter reads titles from here by
     * position.
     */
    private final List<String> vpTitleList = new ArrayList<>();
    /**
     * Pages shown by the bottom pager, rebuilt on each initViewPager call; the scroll listener
     * also indexes it with the current pager item.
     */
    private final List<Fragment> vpFragmentList = new ArrayList<>();
    /**
     * Scroll offset at which the title bar is fully opaque, computed by getSlidingDistance after
     * layout.
     */
    private float slidingDistance;//滑动距离
    /**
     * Title bar fade fraction, derived from the scroll offset over slidingDistance and held
     * between 0 and 1.
     */
    private float alpha;//透明度
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Width the tab indicator covers between the current tab and the next one during a page swipe,
     * in pixels.
     */
    private float tx = 0;
    private Typeface typeface;

    /**
     * Launch helper that passes the uid as an int extra; parseIntent also accepts it as a String
     * extra.
     */
    public static void toHomepage(Context context, int uid) {
        context.startActivity(new Intent(context, HomepageActivity.class).putExtra("uid", uid));
    }

    /**
     * Empty status bar hooks: this page draws under the status bar itself through
     * updateStatusBarIconStyle, so the base class behaviour is switched off.
     */
    @Override
    public void hideStatusBar() {
    }

    @Override
    public void showStatusBar() {
    }

    @Override
    public void setStatusBarColor(int colorResource) {
    }

    @Override
    public void setStatusBarStyle(int style_bg, boolean activity_use_navi, boolean black_font_color) {
    }

    @Override
    protected void initStatusBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class sets up
        // the screen.
        custom_status_bar = false;

        super.onCreate(savedInstanceState);
        typeface = FontsUtil.INSTANCE.getCenturyGothicBold();
        // Minimum vertical movement before a pull on the banner counts as a stretch gesture.
        scaledPagingTouchSlop = ViewConfiguration.get(this).getScaledPagingTouchSlop();
        // Content must draw behind the status bar so the banner reaches the top edge of the
        // screen.
        if (mainView != null) {
            mainView.setFitsSystemWindows(false);
        }
        setWindowAttributes();
        // Starts with light icons, since the top of the page is the banner image; the scroll
        // listener switches to dark icons once the bar turns white.
        updateStatusBarIconStyle(false);
        setContentView(R.layout.activity_homepage_2);
        // Must run before initView, which attaches onClickListener to several views; in the other
        // order those views would get a null listener.
        initOnClickListener();
        initView();
        initBmbMenu();
        // Runs last because it reads myActionGroup and starts the network load, which needs every
        // view to exist already.
        parseIntent(getIntent());

        // Placed after parseIntent, which is where isMyHomepage gets its value.
        moreButton.setVisibility(isMyHomepage() ? View.GONE : View.VISIBLE);
        editButton.setVisibility(isMyHomepage() ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the bottom pager from a freshly loaded user: the info page is always first, and the
     * posts page is added only when the post count is not zero. Fragment instances are kept across
     * reloads and only their argument bundles are replaced, so a reload reuses the same fragments
     * with new data.
     */
    private void initViewPager(User user) {
        vpTitleList.clear();
        vpFragmentList.clear();

        // 资料页面
        vpTitleList.add("资料");
        if (homePageUserInfoFragment == null) {
            homePageUserInfoFragment = new HomePageUserInfoFragment();
        }

        Bundle userInfoBundle = new Bundle();
        userInfoBundle.putSerializable("userInfoData", user);
        userInfoBundle.putInt("uid", user.getUid());
        userInfoBundle.putInt("position", 0);

        homePageUserInfoFragment.setArguments(userInfoBundle);
        vpFragmentList.add(homePageUserInfoFragment);

        // 动态
        if (user.getDynamic_count() != 0) {
            // Tab title carries the post count, for example 12 posts gives a title with "(12)"
            // appended.
            vpTitleList.add("动态" + "(" + user.getDynamic_count() + ")");
            if (homePageDynamicFragment == null) {
                homePageDynamicFragment = new HomePageDynamicFragment();
            }
            Bundle dynamicBundle = new Bundle();
            dynamicBundle.putInt("uid", user.getUid());
            dynamicBundle.putInt("position", 1);
            homePageDynamicFragment.setArguments(dynamicBundle);
            vpFragmentList.add(homePageDynamicFragment);
        }

        // A new adapter over the rebuilt list; because it reports POSITION_NONE for every item,
        // notifyDataSetChanged below makes the pager recreate its pages.
        bottomViewPager.setAdapter(new BottomViewPagerAdapter(getSupportFragmentManager(), vpFragmentList));

        // For visitors the posts page opens first when profile details are sparse; otherwise the
        // info page opens.
        if (shouldShowDynamicPage(user)) {
            bottomViewPager.setCurrentItem(1);
        } else {
            bottomViewPager.setCurrentItem(0);
        }
        // Waits 300 ms so the selected page has laid out before the pager measures its height.
        bottomViewPager.postDelayed(() -> {
            bottomViewPager.updateHeight(bottomViewPager.getCurrentItem());
        }, 300);
        bottomViewPager.addOnPageChangeListener(new BottomPageChangeListener());
        bottomViewPager.getAdapter().notifyDataSetChanged();

        // The tab strip is bound to the pager after the adapter is set, so it picks up the current
        // titles; the indicator is then placed under the selected tab.
        initTabLayout();
        tabLayout.notifyDataSetChanged();
        setPagerIndicator(bottomViewPager.getCurrentItem());
    }

    /**
     * 是否显示动态页面
     */
    private boolean shouldShowDynamicPage(User user) {
        // True only for a visitor looking at a profile with at least one post where any of weight,
        // height, job or constellation is empty or the literal marker "秘密"; for example, a profile
        // whose job is "秘密" and which has 3 posts opens on the posts tab.
        return !isMyHomepage() && (
                user.getDetail_weight().isEmpty() || "秘密".equals(user.getDetail_weight()) ||
                        user.getDetail_height().isEmpty() || "秘密".equals(user.getDetail_height()) ||
                        user.getJob().isEmpty() || "秘密".equals(user.getJob()) ||
                        user.getConstellation().isEmpty() || "秘密".equals(user.getConstellation())
        ) && user.getDynamic_count() > 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for the running activity switches it to the new uid and reloads everything.
        parseIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 简单处理，延迟执行
        AppExecutors.INSTANCE.mainThread().executeDelay(200L, () -> {
            if (bgView != null){
                bgView.startTurning(3000);
            }
        });
        // On a visitor's page, coming back only re-fetches the follow flag instead of the whole
        // profile, so a follow made elsewhere shows here.
        if (isLoaded && !isMyHomepage()) {
            RetrofitManager.Companion.performRequest(
                    RetrofitManager.Companion.getService(TorvaliaApiService.class)
                            .getUserInfoFav("is_fav", "homepage", uid),
                    new NetSubscriber<BaseResponse<User>>() {
                        @Override
                        public void onCompleteEvent() {
                        }

                        @Override
                        public void onNextEvent(BaseResponse<User> userBaseResponse) {
                            if (userBaseResponse.getData() != null && favButton != null) {
                                // Only is_fav is copied from the partial response into the user
                                // object already on screen; the rest of the loaded profile is
                                // kept.
                                user.setIs_fav(userBaseResponse.getData().getIs_fav());
                                favButton.setVisibility(View.VISIBLE);
                                if (user.getIs_fav() == 0) {
                                    favButton.setImageResource(R.drawable.icon_follow);
                                } else {
                                    favButton.setImageResource(R.drawable.icon_fans_group);
                                }
                            }
                        }
                    },
                    true, this,
                    Lifecycle.Event.ON_DESTROY
            );
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // Profile edits always reload, whatever the result code.
            case TO_EDIT_INFO_ACTIVITY_REQUEST_CODE: {
                getDataFromServer();
                break;
            }
            case TO_SET_BG_ACTIVITY_REQUEST_CODE: {
                // A returned "bg" extra replaces the background in the local user object and the
                // banner is rebuilt without a network call.
                if (intent != null) {
                    String bg = intent.getStringExtra("bg");

                    if (bg != null) {
                        user.setBackground(bg);
                        loadBg();
                    }
                }
                break;
            }
            case TO_SKILL_GAME_ACTIVITY_REQUEST_CODE: {
                if (isMyHomepage() && resultCode == Activity.RESULT_OK) {
                    getDataFromServer();
                }
                break;
            }
            // The posts fragment gets the result first so it can update its own list, and then the
            // whole profile reloads so the post count in the tab title changes too.
            case TO_ADD_DYNAMIC_ACTIVITY: {
                if (homePageDynamicFragment != null) {
                    homePageDynamicFragment.onActivityResult(requestCode, resultCode, intent);
                }
                getDataFromServer();
            }
            break;
            case TO_PHOTOS_OR_VIDEOS_ACTIVITY_REQUEST_CODE:
                if (isMyHomepage()) {
                    getDataFromServer();
                }
                break;
            case TO_VOICE_SIGN_ACTIVITY: {
                if (isMyHomepage()) {
                    getDataFromServer();
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Joins tag names with commas and saves them through userSet; for example tags "a", "b", "c"
     * become "a,b,c", and a null or empty list saves an empty string.
     */
    private void saveLabelData(ArrayList<Tag> labelList) {
        String tags = "";
        if (labelList != null && !labelList.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < labelList.size(); i++) {
                // The comma is skipped after the last item, so the text never ends with a
                // separator.
                builder.append(labelList.get(i).getName()).append(i + 1 == labelList.size() ? "" : ",");
            }
            tags = builder.toString();
        }
        userSet("tag", tags);
    }

    /**
     * Posts one key/value pair to the user settings endpoint and reloads the profile only when the
     * response carries no error.
     */
    private void userSet(String key, String value) {
        Requester.INSTANCE.post("user/set", "HomepageActivity")
                .addParam("key", key)
                .addParam("value", value)
                .start(response -> {
                    if (response.getRequestErrorCode() == ErrorCode.NO_ERROR) {
                        getDataFromServer();
                    }
                    return null;
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets the move counter and the reference Y used to measure each
                // step.
                pullCount = 0;
                prevY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float thisX = ev.getX();
                float thisY = ev.getY();
                float DISTANCE_X = thisX;
                float DISTANCE_Y = thisY;
                // Stretching is only allowed when the scroll view shows its top, so pulling down
                // mid-page scrolls normally.
                if (scrollView.getScrollY() == 0 && Math.abs(DISTANCE_Y) >= Math.abs(DISTANCE_X)
                        && Math.abs(DISTANCE_Y) >= scaledPagingTouchSlop) {
                    float distance = ev.getY() - prevY;
                    // The first four qualifying moves are skipped so small finger jitter does not
                    // start a stretch.
                    if (pullCount < 4) {
                        pullCount++;
                    } else {
                        // Example: baseHeight 1080 and a 50 px move down give 1080 + 20 = 1100;
                        // the largest height is 1512 and the smallest is 1080, and a move up
                        // shrinks the banner back within the same range.
                        int newHeight = (int) ((bgView.getLayoutParams().height + distance * 0.4f));
                        if (newHeight > baseHeight * 1.4) {
                            newHeight = (int) (baseHeight * 1.4);
                        } else if (newHeight < baseHeight) {
                            newHeight = baseHeight;
                        }
                        setAnimatorViewsViewHeight(newHeight);
                    }
                }
                // Updated on every move, so each step measures only the travel since the previous
                // event.
                prevY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (bgView.getLayoutParams().height != baseHeight) {
                    // A transparent mask takes touches while the spring-back runs so a new pull
                    // cannot fight the animation; it hides once the height reaches baseHeight.
                    disableTouchMaskView.setVisibility(View.VISIBLE);
                    final ValueAnimator animator = ValueAnimator.ofInt(bgView.getLayoutParams().height, baseHeight);
                    animator.setDuration(200);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int height = (Integer) animator.getAnimatedValue();
                            setAnimatorViewsViewHeight(height);

                            if (height == baseHeight) {
                                disableTouchMaskView.setVisibility(View.GONE);
                            }
                        }
                    });
                    animator.start();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Y of the previous touch event, used to compute per-move travel in dispatchTouchEvent.
     */
    private float prevY;

    /**
     * Applies one banner height to the banner and to the content layout together, and scales the
     * banner pages by height over baseHeight so the image zooms as it stretches; for example 1296
     * over 1080 gives a scale of 1.2.
     */
    private void setAnimatorViewsViewHeight(int height) {
        ConstraintLayout.LayoutParams bgLayoutParams = (ConstraintLayout.LayoutParams) bgView.getLayoutParams();

        bgLayoutParams.height = height;

        bgView.setLayoutParams(bgLayoutParams);

        float scale = ((float) height) / baseHeight;
        bgView.getViewPager().setScaleX(scale);
        bgView.getViewPager().setScaleY(scale);

        ConstraintLayout.LayoutParams contentLayoutParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();

        // The content layout keeps the same height as the banner so what lies below moves down
        // with the stretch.
        contentLayoutParams.height = bgLayoutParams.height;

        contentLayout.setLayoutParams(contentLayoutParams);
    }

    /**
     * Resting banner height in pixels, set by setLayoutParams from the screen width; all stretch
     * limits and the spring-back target use it.
     */
    private int baseHeight;

    /**
     * Count of qualifying moves in the current gesture; stretching begins once it reaches 4.
     */
    private int pullCount;

    /**
     * On API 23 and up, true adds the light status bar flag, which gives dark icons for the white
     * title bar, and false leaves light icons over the banner; both keep the layout under the
     * status bar. Below API 23 nothing changes.
     */
    private void updateStatusBarIconStyle(boolean darkStyle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkStyle) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * Paging touch slop for this display, read in onCreate.
     */
    private int scaledPagingTouchSlop;

    // ========== 初始化界面 ========== //

    private View.OnClickListener onClickListener;

    /**
     * Builds one shared click handler for the page that dispatches on view id, so every view wired
     * in initView, initBmbMenu and bindData runs through this switch.
     */
    private void initOnClickListener() {
        onClickListener = (v) -> {
            switch (v.getId()) {
                case R.id.favButton:
                    // Not yet followed: the button follows; already followed: it opens the fan
                    // group dialog, created once and reused.
                    if (user.getIs_fav() == 0) {
                        fav();
                    } else {
                        if (fansGroupDialog == null) {
                            fansGroupDialog = new FansGroupDialog(HomepageActivity.this);
                        }
                        fansGroupDialog.show(uid, HomepageActivity.this, CreateInType.FANS_GROUP_HOME_PAGE.getValue());
                    }
                    break;
                case R.id.moreButton:
                    showMoreMenu();
                    break;
                case R.id.userId:
                    // Tapping the id opens a one-item sheet whose only action copies the uid to
                    // the clipboard.
                    new BSheetDialog.Builder(HomepageActivity.this)
                            .addItem(1, getString(R.string.pop_menu_copy_id))
                            .setOnItemClickListener((i) -> {
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("liaokeUid", uid);
                                clipboard.setPrimaryClip(clip);
                                ToastUtils.getInstance().showToast(HomepageActivity.this, getString(R.string.copy_success));
                                return null;
                            })
                            .build().show();
                    break;
                case R.id.editButton:
                case R.id.extraInfoTitle:
                    startActivityForResult(new Intent(HomepageActivity.this, EditProfileActivity.class), TO_EDIT_INFO_ACTIVITY_REQUEST_CODE);
                    break;
                case R.id.v_dynamic:
                    startActivityForResult(new Intent(HomepageActivity.this, DynamicAddActivity.class), TO_ADD_DYNAMIC_ACTIVITY);
                    break;
                case R.id.videoChatButton:
                    videoChatCall();
                    break;
                case R.id.hitOn:
                    // Greeting is only offered while is_accost_city is "0": the button is disabled
                    // until the phrase dialog returns, then the chosen phrase id is sent. Once
                    // greeted the flag is "1" and the button opens chat instead.
                    if (user.getIs_accost_city().equals("0")) {
                        hitOn.setEnabled(false);
                        hitOn.setClickable(false);
                        CommonWordsDialog dialog = new CommonWordsDialog(HomepageActivity.this);
                        // The dialog observes this activity's lifecycle, tying it to the page's
                        // life.
                        getLifecycle().addObserver(dialog);
                        dialog.show(accostMsgBean -> {
                            hitOn.setEnabled(true);
                            hitOn.setClickable(true);
                            if (accostMsgBean != null && user != null) {
                                send(accostMsgBean.getId());
                            }
                            return null;
                        });
                    } else {
                        ChatActivity.toChat(HomepageActivity.this, uid, user.getNickname(), user.getAvatar());
                    }
                    break;
                case R.id.roomState:
                    // When the user is neither live nor in a room ("0"), a dating session leads to
                    // a video call and otherwise to the user's own room by uid; in every other
                    // case the room id in in_room is entered.
                    if (!TextUtils.equals("1", user.getIs_in_live()) && "0".equals(user.getIn_room())) {
                        if (TextUtils.equals("1", user.getIs_in_dating())) {
                            videoChatCall();
                        } else {
                            toRoom(uid);
                        }
                    } else {
                        toRoom(user.getIn_room());
                    }
                    break;
                case R.id.tdrk: {
                    startActivity(new Intent(this, IntegralStatisticsActivity.class)
                            .putExtra("uid", uid));
                    break;
                }

            }
        };
    }

    /**
     * Sends an automatic greeting with no chosen phrase; on success the greet flag becomes "1" so
     * the next tap on the greet button opens chat.
     */
    void boySend() {
        MessageRepository.Companion.getInstance().autoAccost(
                String.valueOf(user.getUid()),
                MessageSendCreateIn.HOMEPAGE.getValue(),
                (message, giftItem, throwable) -> {
                    if (throwable == null) {
                        ToastUtils.getInstance().showToast(getString(R.string.send_success2));
                        user.setIs_accost_city("1");
                    }
                    // Runs whether or not the send failed; giftAnim is also where the greet button
                    // is enabled again.
                    giftAnim(giftItem);
                    return null;
                });
    }

    /**
     * Sends a greeting with the phrase id picked in the dialog; success and failure are handled
     * the same way as in boySend.
     */
    void send(String msgId) {

        MessageRepository.Companion.getInstance().accost(
                String.valueOf(user.getUid()),
                msgId,
                MessageSendCreateIn.HOMEPAGE.getValue(),
                (message, giftItem, throwable) -> {
                    if (throwable == null) {
                        ToastUtils.getInstance().showToast(getString(R.string.send_success2));
                        user.setIs_accost_city("1");
                    }
                    giftAnim(giftItem);
                    return null;
                });
    }

    /**
     * Plays a returned gift effect on the send or receive overlay depending on who sent it, and
     * always enables the greet button again, even when no gift came back.
     */
    private void giftAnim(GiftList.GiftItem giftItem) {
        if (giftItem != null) {
            // Effect lengths of 100 or less are replaced by 3000, so a missing or tiny value still
            // shows the effect for three seconds.
            if (giftItem.getEffect_length() <= 100) {
                giftItem.setEffect_length(3000);
            }

            if (giftItem.isSendByMyself()) {
                sendView.setVisibility(View.VISIBLE);
                sendView.setData(giftItem);
                // When the effect starts playing the phone vibrates and the matching greet
                // animation runs on the same view.
                sendView.setPlayStarListener(() -> {
                    OtherUtils.vibrator(HomepageActivity.this);
                    OtherUtils.startAccostSendAnimation(sendView);
                    return null;
                });
                sendView.showGiftEffect();
            } else {
                receiveView.setVisibility(View.VISIBLE);
                receiveView.setData(giftItem);
                receiveView.setPlayStarListener(() -> {
                    OtherUtils.vibrator(HomepageActivity.this);
                    OtherUtils.startAccostReceiveAnimation(receiveView);
                    return null;
                });
                receiveView.showGiftEffect();
            }
        }
        hitOn.setEnabled(true);
        hitOn.setClickable(true);
    }

    private void videoChatCall() {
        startAVCall();
    }


    /**
     * Looks up and sets up every view used later, sizes the top spacer to the status bar and wires
     * the shared click handler. setLayoutParams runs here, so the banner already has its square
     * base size before any data arrives.
     */
    private void initView() {
        View topLine = findViewById(R.id.topLine);

        ConstraintLayout.LayoutParams topLineLayoutParams = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();

        // The spacer sits where the status bar is, since the page draws under it.
        topLineLayoutParams.height = OtherUtils.getStatusBarHeight(this);

        topLine.setLayoutParams(topLineLayoutParams);

        disableTouchMaskView = findViewById(R.id.disableTouchMask);

        scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setOnClickListener((v) -> onBackPressed());

        moreButton = (ImageView) findViewById(R.id.moreButton);
        moreButton.setOnClickListener(onClickListener);

        editButton = (TextView) findViewById(R.id.editButton);
        editButton.setOnClickListener(onClickListener);
        titleLine = findViewById(R.id.titleLine);
        actionBarLayout = findViewById(R.id.actionBarLayout);

        bgView = (ConvenientBanner<Photo>) findViewById(R.id.bg);
        bgView.setOnClickListener(onClickListener);
        sendView = (GiftEffectView) findViewById(R.id.accostGiftEffectSendView);
        receiveView = (GiftEffectView) findViewById(R.id.accostGiftEffectReceiveView);
        contentLayout = findViewById(R.id.contentLayout);
        roomStatusLayout = (GradientTranslateAnimationView) findViewById(R.id.roomStatusLayout);

        vBottomMontmorilloniteLayer = findViewById(R.id.vBottomMontmorilloniteLayer);


        // Room status backdrop cycles three colours, each at 0x80 alpha (about half opacity), over
        // 3600 ms, with a vertical fade between the two stops.
        roomStatusLayout.setColors(new int[]{0x802CD1F5, 0x80B55AFF, 0x80FF52B1});
        roomStatusLayout.setRadius(0);
        roomStatusLayout.setDuration(3600);
        roomStatusLayout.setFading(GradientTranslateAnimationView.Orientation.VERTICAL, new float[]{1f, 0f}, new float[]{0f, 1f});

        nicknameView = (TextView) findViewById(R.id.nickname);
        nicknameRealView = (TextView) findViewById(R.id.nicknameReal);
        ivAccostIcon = (ImageView) findViewById(R.id.iv_accost_icon);

        hitOn = (ConstraintLayout) findViewById(R.id.hitOn);
        videoChatButton = (ConstraintLayout) findViewById(R.id.videoChatButton);
        tvFreeCount = (TextView) findViewById(R.id.tvFreeCount);


        hitOn.setOnClickListener(onClickListener);

        favButton = (ImageView) findViewById(R.id.favButton);
        favButton.setOnClickListener(onClickListener);

        pkLevelView = (PKLevelView) findViewById(R.id.pkLevelView);

        studentCountHintView = (TextView) findViewById(R.id.studentCountHint);
        studentCountView = (TextView) findViewById(R.id.studentCount);

        nickNameTitle = (TextView) findViewById(R.id.tvTitleNickName);

        tvOnline = (TextView) findViewById(R.id.tvOnline);

        tvLastOnline = (TextView) findViewById(R.id.tvLastOnline);

        vipTitle = (ImageView) findViewById(R.id.titleVipLevel);

        // 动态/资料
        tabLayout = (XiaMiTabLayout) findViewById(R.id.tabLayout);
        indicatorView = findViewById(R.id.viewPagerIndicator);
        bottomViewPager = findViewById(R.id.bottomViewPager);
        setLayoutParams();

        myActionGroup = (Group) findViewById(R.id.groupMyAction);
        videoVerificationView = (ConstraintLayout) findViewById(R.id.videoVerificationView);

        voiceSignView = (VoiceSignView) findViewById(R.id.voiceSignView);
        findViewById(R.id.userId).setOnClickListener(onClickListener);
        llTabLayoutOutsideParent = findViewById(R.id.llTabLayoutOutsideParent);
        llTabLayoutInsideParent = findViewById(R.id.llTabLayoutInsideParent);

        // Scroll events drive the title bar fade and move the tab strip between the content and
        // the pinned bar.
        scrollView.setOnScrollChangeListener(scrollChangeListener);

        // Press effects added here are removed again in onDestroy for the same three views.
        PressEffectUtil.INSTANCE.addPressEffect(hitOn, videoChatButton, voiceSignView);
    }

    /**
     * Fades the title bar in as the page scrolls and pins the tab strip once it reaches the bar.
     * alpha is scrollY over slidingDistance, held at about 1 past that point; for example, with
     * slidingDistance 480, scrolling 240 px gives 0.5, which keeps white icons, and 241 px
     * switches to dark ones. Colours blend from transparent to a faint divider, a white bar and
     * grey edit text.
     */
    NestedScrollView.OnScrollChangeListener scrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            if (scrollY > slidingDistance) {
                alpha = (int) slidingDistance / slidingDistance;
            } else {
                alpha = scrollY / slidingDistance;
            }
            //实现sb的渐变功能
            if (alpha == 1) {
                // The small title nickname and vip badge show only when the bar is fully opaque.
                nickNameTitle.setVisibility(View.VISIBLE);
                vipTitle.setVisibility(View.VISIBLE);
            } else {
                nickNameTitle.setVisibility(View.GONE);
                vipTitle.setVisibility(View.GONE);
            }
            titleLine.setBackgroundColor((Integer) argbEvaluator.evaluate(alpha, 0x00000000, 0x0F000000));
            actionBarLayout.setBackgroundColor((Integer) argbEvaluator.evaluate(alpha, 0x00FFFFFF, 0xFFFFFFFF));
            editButton.setTextColor((Integer) argbEvaluator.evaluate(alpha, 0xFFFFFFFF, 0xFF999999));

            //沉浸式状态调
            if (alpha > 0.5) {
                backButton.setImageResource(R.drawable.icon_back_hei);
                moreButton.setImageResource(R.drawable.icon_gengduo);
                updateStatusBarIconStyle(true);
            } else {
                backButton.setImageResource(R.drawable.icon_back_bai);
                moreButton.setImageResource(R.drawable.icon_gengduo_white);
                updateStatusBarIconStyle(false);
            }

            // Pinning threshold: the tab strip's position in the content minus the bar height, the
            // scroll offset at which the strip would pass under the bar.
            if (scrollY >= llTabLayoutInsideParent.getY() - actionBarLayout.getHeight()) {
                //tabLayout切换到父布局
                if (tabLayout.getParent() != llTabLayoutOutsideParent) {
                    // The inside container keeps its current height once the tabs leave it, so the
                    // content below does not jump up by the strip's height.
                    int height = llTabLayoutInsideParent.getHeight();
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llTabLayoutInsideParent.getLayoutParams();
                    layoutParams.height = height;
                    llTabLayoutInsideParent.removeView(tabLayout);
                    llTabLayoutInsideParent.removeView(indicatorView);
                    llTabLayoutOutsideParent.addView(tabLayout);
                    llTabLayoutOutsideParent.addView(indicatorView);
                    llTabLayoutOutsideParent.setVisibility(View.VISIBLE);
                    llTabLayoutInsideParent.setLayoutParams(layoutParams);
                    // Once the tabs are pinned the current page may pass nested scrolling to the
                    // parent; it is switched off again when the tabs return.
                    Fragment currentFragment = vpFragmentList.get(bottomViewPager.getCurrentItem());
                    if (currentFragment instanceof HomePageDynamicFragment) {
                        ((HomePageDynamicFragment) currentFragment).setParentNestedScrollingEnabled(true);
                    }
                    if (currentFragment instanceof HomePagePhotoFragment) {
                        ((HomePagePhotoFragment) currentFragment).setParentNestedScrollingEnabled(true);
                    }
                    if (currentFragment instanceof HomePageVideoFragment) {
                        ((HomePageVideoFragment) currentFragment).setParentNestedScrollingEnabled(true);
                    }
                }
            } else {
                //tabLayout切换到原先位置
                if (tabLayout.getParent() != llTabLayoutInsideParent) {
                    llTabLayoutOutsideParent.removeView(tabLayout);
                    llTabLayoutOutsideParent.removeView(indicatorView);
                    llTabLayoutOutsideParent.setVisibility(View.GONE);
                    llTabLayoutInsideParent.addView(tabLayout);
                    llTabLayoutInsideParent.addView(indicatorView);
                    Fragment currentFragment = vpFragmentList.get(bottomViewPager.getCurrentItem());
                    if (currentFragment instanceof HomePageDynamicFragment) {
                        ((HomePageDynamicFragment) currentFragment).setParentNestedScrollingEnabled(false);
                    }
                    if (currentFragment instanceof HomePagePhotoFragment) {
                        ((HomePagePhotoFragment) currentFragment).setParentNestedScrollingEnabled(false);
                    }
                    if (currentFragment instanceof HomePageVideoFragment) {
                        ((HomePageVideoFragment) currentFragment).setParentNestedScrollingEnabled(false);
                    }
                }
            }
        }
    };

    /**
     * Posted so it runs after layout: half the screen width less 20 dp, for example 1080 / 2 minus
     * 60 px at density 3 gives 480 px of scroll for a full fade.
     */
    private void getSlidingDistance() {
        actionBarLayout.post(() -> slidingDistance = ScreenUtil.INSTANCE.getScreenWidth() / 2 - OtherUtils.dpToPx(20));
    }

    /**
     * Student count and PK level views show only when the stored channel check value is 0.
     */
    private void showPk() {
        if (PreferenceManager.getInstance().getChannelCheck() == 0) {
            studentCountHintView.setVisibility(View.VISIBLE);
            studentCountView.setVisibility(View.VISIBLE);
            pkLevelView.setVisibility(View.VISIBLE);
        } else {
            studentCountHintView.setVisibility(View.GONE);
            studentCountView.setVisibility(View.GONE);
            pkLevelView.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the owner's add-post action to the shared handler.
     */
    private void initBmbMenu() {
        findViewById(R.id.v_dynamic).setOnClickListener(onClickListener);
    }

    // ========== 请求服务端数据 ========== //


    private void parseIntent(Intent intent) {
        // The uid may arrive as an int (from toHomepage) or as a String; a non-zero int wins,
        // otherwise the String extra is read.
        int intFromExtra = 0;
        try {
            intFromExtra = intent.getIntExtra("uid", 0);
        } catch (Exception e) {
        }
        if (intFromExtra != 0) {
            this.uid = String.valueOf(intFromExtra);
        } else {
            this.uid = intent.getStringExtra("uid");
        }
        // Without a uid the page shows a parameter error and goes back without loading.
        if (uid == null || uid.isEmpty()) {
            ToastUtils.getInstance().showToast(HomepageActivity.this, "参数错误");
            onBackPressed();
        } else {
            // Compared as strings, for example uid "1024" against a stored user id of 1024.
            isMyHomepage = this.uid.equals(String.valueOf(PreferenceManager.getInstance().getUserId()));
            if (isMyHomepage) {
                myActionGroup.setVisibility(View.VISIBLE);
            } else {
                myActionGroup.setVisibility(View.GONE);
            }
            getDataFromServer();
        }
    }


    /**
     * Loads the full profile while a loading dialog shows. The requested fields are a
     * pipe-separated list, extended with photo and video fields in one app mode. On success the
     * result replaces the user field and bindData redraws the page; on error the activity
     * finishes. The request is tied to this activity's ON_DESTROY event.
     */
    public void getDataFromServer() {
        PopLoading.INSTANCE.setText(getString(R.string.data_loading)).show(this);
        HashMap<String, Object> map = new HashMap<>();

        String userInfoparams = ParamsContants.INSTANCE.getUserInfoparams();
        String infos;
        if (MyApplication.getInstance().isShengYue()) {
            // Adds four more fields to the base list, for example "a|b" becomes
            // "a|b|photo_count|video_count|photo_list|video_list".
            infos = userInfoparams + "|photo_count|video_count|photo_list|video_list";
        } else {
            infos = userInfoparams;
        }

        map.put("infos", infos);
        map.put("type", "homepage");
        map.put("uid", uid);
        map.put("created_in", "homepage");

        RetrofitManager.Companion.performRequest(
                RetrofitManager.Companion.getService(TorvaliaApiService.class).getUserInfo(map),
                new NetSubscriber<BaseResponse<User>>() {
                    @Override
                    public void onCompleteEvent() {
                        // Hides the loading dialog when the request stream completes.
                        PopLoading.INSTANCE.hide();
                    }

                    @Override
                    public void onNextEvent(BaseResponse<User> userBaseResponse) {
                        // Marks the first load so onResume starts refreshing the follow state.
                        isLoaded = true;
                        user = userBaseResponse.getData();
                        bindData(user);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        finish();
                    }
                },
                true,
                this,
                Lifecycle.Event.ON_DESTROY
        );
    }

    /**
     * Pushes every profile field into the views: pager, online state, names, badges, counts, room
     * status, banner, visitor controls, ban stamp and voice signature. It is called again after
     * each reload, so each branch sets visibility both ways where it can change.
     */
    private void bindData(User user) {
        /* 资料-动态页面 */
        initViewPager(user);

        // Online users get the online label; offline users get the last-online text only when it
        // is not empty.
        if ("1".equals(user.getIs_online())) {
            tvOnline.setVisibility(View.VISIBLE);
            tvLastOnline.setVisibility(View.INVISIBLE);
        } else {
            tvOnline.setVisibility(View.INVISIBLE);
            if (!user.getLast_online_at_text().isEmpty()) {
                tvLastOnline.setVisibility(View.VISIBLE);
                tvLastOnline.setText(user.getLast_online_at_text());
            }
        }

        // With a remark name, the remark is the main name and the real nickname is shown in
        // brackets below; a long press copies the real nickname either way.
        if (user.getRemark_name() != null && !user.getRemark_name().isEmpty()) {
            nicknameView.setText(user.getRemark_name());
            nicknameRealView.setVisibility(View.VISIBLE);
            nicknameRealView.setText("(" + getString(R.string.nickname) + "：" + user.getNickname() + ")");
            nickNameTitle.setText(user.getRemark_name());
            nicknameRealView.setOnLongClickListener((v) -> {
                LongClickSelect(v, user.getNickname());
                return true;
            });
        } else {
            nicknameView.setText(user.getNickname());
            nicknameRealView.setVisibility(View.GONE);
            nickNameTitle.setText(user.getNickname());
            nicknameView.setOnLongClickListener((v) -> {
                LongClickSelect(v, user.getNickname());
                return true;
            });
        }
        // Recomputed because the title content may have changed after the names were set.
        getSlidingDistance();

        videoVerificationView.setVisibility(TextUtils.equals("1", user.getIs_real_person()) ? View.VISIBLE : View.GONE);

        roomState = (TextView) findViewById(R.id.roomState);

        roomState.setOnClickListener(onClickListener);

        ImageView vipLevelView = (ImageView) findViewById(R.id.vipLevel);

        if (user.getVip_data() != null) {
            // Both vip badges use the same level image; with no vip data they show level "0".
            vipLevelView.setImageResource(ImageRes.getVipLevel(user.getVip_data().getLevel()));
            vipTitle.setImageResource(ImageRes.getVipLevel(user.getVip_data().getLevel()));
        } else {
            vipLevelView.setImageResource(ImageRes.getVipLevel("0"));
            vipTitle.setImageResource(ImageRes.getVipLevel("0"));
        }

        TextView userIdView = (TextView) findViewById(R.id.userId);
        // Id label text is the app name, the id label and the numeric uid joined together.
        userIdView.setText(TextUtils.concat(getString(R.string.application_name), getString(R.string.id_label), String.valueOf(user.getUid())));
        userIdView.setOnLongClickListener((v) -> {
            LongClickSelect(v, String.valueOf(user.getUid()));
            return true;
        });

        GenderAgeView genderAgeView = (GenderAgeView) findViewById(R.id.genderAgeView);
        genderAgeView.setGenderAge(String.valueOf(user.getGender()), String.valueOf(user.getAge()), 1);

        ImageView liveLevel = (ImageView) findViewById(R.id.liveLevel);
        // Level is capped at the last image index, so for example level 120 with 50 images uses
        // index 49.
        liveLevel.setImageResource(ImageRes.imageLiveLevelRes[Math.min(user.getLive_level(), ImageRes.imageLiveLevelRes.length - 1)]);

        ImageView caifuLevel = (ImageView) findViewById(R.id.caifuLevel);
        caifuLevel.setImageResource(ImageRes.imageWealthRes[Math.min(user.getWealth_level(), ImageRes.imageWealthRes.length - 1)]);


        ImageView fansGroupLevel = (ImageView) findViewById(R.id.fansGroupLevel);
        TextView fansGroupName = (TextView) findViewById(R.id.fansGroupName);



        // The greet button and its heartbeat animation show only when the accost state is "1" or
        // "2"; otherwise the animation is cancelled.
        if ("1".equals(user.getChat_accost_state()) || "2".equals(user.getChat_accost_state())) {
            hitOn.setVisibility(View.VISIBLE);
            ivAccostIcon.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_heart_beat));
            ivAccostIcon.getAnimation().start();
        } else {
            hitOn.setVisibility(View.GONE);
            if (ivAccostIcon.getAnimation() != null) {
                ivAccostIcon.getAnimation().cancel();
            }
        }

        if (user.getClub_pick() == null) {
            fansGroupLevel.setVisibility(View.GONE);
            fansGroupName.setVisibility(View.GONE);
        } else {
            FansClubPick clubPick = user.getClub_pick();
            // A fan club pick of "0" hides the badge even though club data is present.
            if (TextUtils.equals("0", clubPick.getPick())) {
                fansGroupLevel.setVisibility(View.GONE);
                fansGroupName.setVisibility(View.GONE);
            } else {
                fansGroupLevel.setVisibility(View.VISIBLE);
                fansGroupName.setVisibility(View.VISIBLE);
                // Club level comes as text and is parsed to an int to choose the badge image.
                fansGroupLevel.setImageResource(ImageRes.getFransGroupLevel(Integer.valueOf(clubPick.getClub_level())));
                fansGroupName.setText(clubPick.getClub_name());
            }
        }

        findViewById(R.id.administrator).setVisibility("1".equals(user.getIs_police()) ? View.VISIBLE : View.GONE);

        TextView favCountView = (TextView) findViewById(R.id.favCount);
        favCountView.setTypeface(typeface);
        favCountView.setText(String.valueOf(user.getFav_count()));

        TextView fansCountView = (TextView) findViewById(R.id.fansCount);
        fansCountView.setTypeface(typeface);
        fansCountView.setText(String.valueOf(user.getFollow_count()));

        TextView studentCountView = (TextView) findViewById(R.id.studentCount);
        studentCountView.setTypeface(typeface);
        studentCountView.setText(String.valueOf(user.getInviter_number()));

        pkLevelView.setData(user.getPk_level_icon(), user.getPk_level_name(), user.getPk_level_star());
        // Star count may arrive as decimal text, for example "3.0" becomes 3 and shows the PK
        // view; "0.5" becomes 0 and hides it.
        if ((int) Double.parseDouble(user.getPk_level_star()) > 0) {
            pkLevelView.setVisibility(View.VISIBLE);
        } else {
            pkLevelView.setVisibility(View.GONE);
        }

        // Runs after the star check, so the channel setting has the last word on whether the PK
        // view shows.
        showPk();

        if (user.getInviter_stat_config() != null) {
            ImageView tdrkView = (ImageView) findViewById(R.id.tdrk);
            if (TextUtils.equals(user.getInviter_stat_config().getCan_show(), "1")) {
                tdrkView.setVisibility(View.VISIBLE);
                tdrkView.setOnClickListener(onClickListener);
            } else {
                tdrkView.setVisibility(View.GONE);
            }
        }
        // Room status is updated only when the skin config exists and its live page is enabled.
        boolean isShowState = SystemSkinHelper.INSTANCE.getSystemSkin() != null && SystemSkinHelper.INSTANCE.getSystemSkin().getPages().getLive().is_show() == 1;

        if (isShowState) {
            // Three states: in a dating session shows the speed-dating label, idle hides the label
            // and shows the bottom layer, and live or in a room shows the room text from the
            // server.
            if (!TextUtils.equals("1", user.getIs_in_live()) && "0".equals(user.getIn_room())) {
                if (TextUtils.equals("1", user.getIs_in_dating())) {
                    OtherUtil.INSTANCE.drawLeft(roomState, R.drawable.icon_home_room_ing, ScreenUtil.INSTANCE.dp2px(17), ScreenUtil.INSTANCE.dp2px(14));
                    roomState.setText(MyApplication.getInstance().getResources().getString(R.string.chat_speed_dating));
                    roomState.setVisibility(View.VISIBLE);
                    roomStatusLayout.setVisibility(View.VISIBLE);
                    vBottomMontmorilloniteLayer.setVisibility(View.GONE);
                } else {
                    OtherUtil.INSTANCE.drawLeft(roomState, R.drawable.icon_home_room, ScreenUtil.INSTANCE.dp2px(14), ScreenUtil.INSTANCE.dp2px(14));
                    roomState.setText(MyApplication.getInstance().getResources().getString(R.string.room));
                    roomState.setVisibility(View.GONE);
                    roomStatusLayout.setVisibility(View.GONE);
                    vBottomMontmorilloniteLayer.setVisibility(View.VISIBLE);
                }
            } else {
                OtherUtil.INSTANCE.drawLeft(roomState, R.drawable.icon_home_room_ing, ScreenUtil.INSTANCE.dp2px(17), ScreenUtil.INSTANCE.dp2px(14));
                roomState.setText(user.getIn_room_text());
                roomState.setVisibility(View.VISIBLE);
                roomStatusLayout.setVisibility(View.VISIBLE);
                vBottomMontmorilloniteLayer.setVisibility(View.GONE);
            }
        }

        // Resets the banner to its square base size before the avatar pages are loaded.
        setLayoutParams();

        loadBg();

        View controlLayoutView = findViewById(R.id.controlLayout);

        // Visitors get the follow button and the call/greet bar; the call button hides when the
        // channel check value is not 0. The owner gets neither.
        if (!isMyHomepage()) {
            favButton.setVisibility(View.VISIBLE);
            if (user.getIs_fav() == 0) {
                favButton.setImageResource(R.drawable.icon_follow);
            } else {
                favButton.setImageResource(R.drawable.icon_fans_group);
            }
            videoChatButton.setOnClickListener(onClickListener);

            if (PreferenceManager.getInstance().getChannelCheck() != 0) {
                videoChatButton.setVisibility(View.GONE);
            }
            controlLayoutView.setVisibility(View.VISIBLE);
        } else {
            controlLayoutView.setVisibility(View.GONE);
        }

        // A state of -1 marks a banned account: a stamp animation starts 200 ms later, placed just
        // below the status bar.
        if (user.getState() == -1) {
            ImageView disableUserFlagView = (ImageView) findViewById(R.id.disableUserFlag);

            ConstraintLayout.LayoutParams disableUserFlagLayoutParams = (ConstraintLayout.LayoutParams) disableUserFlagView.getLayoutParams();

            disableUserFlagLayoutParams.topMargin = OtherUtils.getStatusBarHeight(HomepageActivity.this);

            disableUserFlagView.setLayoutParams(disableUserFlagLayoutParams);

            disableUserFlagView.postDelayed(() -> {
                disableUserFlagView.setImageResource(R.drawable.stamp_animation);

                ((AnimationDrawable) disableUserFlagView.getDrawable()).start();
            }, 200);
        }
        voiceSignView.setVoiceData(user.getVoice_sign());

        // On one's own page the voice signature always shows, with an under-review hint for status
        // 1; visitors see it only for status 2.
        if (isMyHomepage()) {
            voiceSignView.setVisibility(View.VISIBLE);
            if (user.getVoice_sign().status == 2) {
                voiceSignView.setVoiceData(user.getVoice_sign());
            } else if (user.getVoice_sign().status == 1) {
                voiceSignView.setHintText(getString(R.string.checking));
            }
        } else {
            if (user.getVoice_sign().status == 2) {
                voiceSignView.setVisibility(View.VISIBLE);
            } else {
                voiceSignView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sizes the banner to the screen width with a 1:1 aspect, for example width 1080 gives height
     * 1080, records that as baseHeight and syncs the content layout through
     * setAnimatorViewsViewHeight.
     */
    private void setLayoutParams() {
        ConstraintLayout.LayoutParams bgParams = (ConstraintLayout.LayoutParams) bgView.getLayoutParams();
        bgParams.width = getResources().getDisplayMetrics().widthPixels;
        bgParams.height = (int) ((float) bgParams.width / 360 * 360);
        baseHeight = bgParams.height;
        bgView.setLayoutParams(bgParams);
        setAnimatorViewsViewHeight(bgParams.height);
    }


    private boolean isMyHomepage() {
        return isMyHomepage;
    }

    /**
     * Builds the visitor's more-menu from the current user flags. Items 1, 3, 4 and 5 (remark,
     * follow, block, report) are always present; 6 (ban or unban) needs can_lock 1, and 7 (stop
     * live) needs can_stop_live 1 and gender 2. Each item id picks its action in the click
     * listener, and their labels follow the current remark, follow, block and ban state.
     */
    private void showMoreMenu() {
        boolean has_nickname = user.getRemark_name() != null && !user.getRemark_name().trim().isEmpty();
        BSheetDialog.Builder bsheetDialog = new BSheetDialog.Builder(HomepageActivity.this)
                .addItem(1, has_nickname ? getResources().getString(R.string.remarks_modify) : getResources().getString(R.string.remarks_add))
                .addItem(3, user.getIs_fav() == 0 ? getResources().getString(R.string.fav_add) : getResources().getString(R.string.fav_delete))
                .addItem(4, user.getIs_black() == 0 ? getResources().getString(R.string.blacklist_add) : getResources().getString(R.string.blacklist_delete))
                .addItem(5, "举报");
        if (user.getCan_lock() == 1) {
            bsheetDialog.addItem(6, user.getState() == -1 ? "解封帐号" : "封停账号");
        }
        if (user.getCan_stop_live() == 1 && user.getGender() == 2) {
            bsheetDialog.addItem(7, "停播");
        }
        bsheetDialog.setOnItemClickListener((i) -> {
            switch (i) {
                case 1: {
                    boolean hasRemark = user.getRemark_name() != null && !user.getRemark_name().trim().isEmpty();
                    final SetRemarksDialog remarksDialog = new SetRemarksDialog(HomepageActivity.this, uid, R.layout.dialog_common_edit);
                    remarksDialog.setTitle(hasRemark ? getResources().getString(R.string.remarks_modify) : getResources().getString(R.string.remarks_add));
                    if (hasRemark) {
                        remarksDialog.setEditText(user.getRemark_name());
                    }
                    // A saved remark updates the user object and the name views at once, and moves
                    // the long-press copy to the view now showing the real nickname; an empty
                    // remark restores the plain nickname layout.
                    remarksDialog.setOnRemarksSuccessListener(remarks -> {
                        user.setRemark_name(remarks);
                        if (remarks != null && !remarks.isEmpty()) {
                            nicknameView.setText(user.getRemark_name());
                            nicknameRealView.setVisibility(View.VISIBLE);
                            nicknameRealView.setText(getString(R.string.nickname) + "：" + user.getNickname());
                            nickNameTitle.setText(user.getRemark_name());
                            nicknameView.setOnLongClickListener(null);
                            nicknameRealView.setOnLongClickListener((v) -> {
                                LongClickSelect(v, user.getNickname());
                                return true;
                            });
                        } else {
                            nicknameView.setText(user.getNickname());
                            nicknameView.setOnLongClickListener((v) -> {
                                LongClickSelect(v, user.getNickname());
                                return true;
                            });
                            nicknameRealView.setVisibility(View.GONE);
                            nickNameTitle.setText(user.getNickname());
                        }
                        getSlidingDistance();
                    });
                    remarksDialog.show();
                }
                break;
                case 3: {
                    fav();
                }
                break;
                case 4:
                    black();
                    break;
                case 5:
                    // Opens the feedback page with the report type and the reported uid as query
                    // text.
                    H5.INSTANCE.feedback("type=report&report_uid=" + uid);
                    break;
                case 6:
                    if (user.getState() == -1) {
                        // Ban and unban change only the local state after their callback, so the
                        // menu label flips the next time it opens.
                        PopLockAccountView.getInstance().setUid(Long.parseLong(uid)).setCallback(() -> {
                            user.setState(0);
                        }).unLockRequest(HomepageActivity.this);
                    } else {
                        PopLockAccountView.getInstance().setUid(Long.parseLong(uid)).setCallback(() -> {
                            user.setState(-1);
                        }).show(HomepageActivity.this);
                    }
                    break;
                case 7:
                    // The uid is passed as the room id for stopping the broadcast.
                    PopStopLiveView.getInstance().setRoomId(Integer.parseInt(uid)).show(this);
                    break;
            }
            return null;
        }).build().show();
    }

    /**
     * Follows or unfollows through a Volley request chosen by the current is_fav. On success the
     * flag flips (0 to 1 or 1 to 0), the button icon updates and a local "fav" or "unFav"
     * broadcast goes out; the loading dialog hides on every outcome.
     */
    private void fav() {
        PopLoading.INSTANCE.setText(getString(R.string.handling)).show(this);
        String params = "&fuid=" + uid;
        String url = user.getIs_fav() == 0 ? ApiUtils.getApiUserFavCreate(params) : ApiUtils.getApiUserFavDelete(params);

        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    if (!MySingleton.showErrorCode(HomepageActivity.this, response)) {
                        user.setIs_fav(1 - user.getIs_fav());
                        favButton.setVisibility(View.VISIBLE);
                        if (user.getIs_fav() == 0) {
                            favButton.setImageResource(R.drawable.icon_follow);
                            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("unFav"));
                        } else {
                            favButton.setImageResource(R.drawable.icon_fans_group);
                            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("fav"));
                        }

                        ToastUtils.getInstance().showToast(HomepageActivity.this, user.getIs_fav() > 0 ? getString(R.string.fav_success) : getString(R.string.fav_delete_success));
                    }
                    PopLoading.INSTANCE.hide();
                },
                error -> {
                    MySingleton.showVolleyError(HomepageActivity.this, error);
                    PopLoading.INSTANCE.hide();
                });
        // 5000 ms timeout, up to 3 retries, backoff multiplier 1.0 so each retry keeps the same
        // timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Adds or removes the user from the blacklist in the same way as fav, flipping is_black and
     * broadcasting "setAsBlack" or "unSetAsBlack" on success.
     */
    private void black() {
        PopLoading.INSTANCE.setText(getString(R.string.handling)).show(this);
        String params = "&uid=" + uid;
        String url = user.getIs_black() == 0 ? ApiUtils.getApiUserBlacklistCreate(params) : ApiUtils.getApiUserBlacklistDelete(params);

        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    if (!MySingleton.showErrorCode(HomepageActivity.this, response)) {
                        user.setIs_black(1 - user.getIs_black());
                        ToastUtils.getInstance().showToast(
                                HomepageActivity.this,
                                getResources().getString(user.getIs_black() == 0 ? R.string.blacklist_delete_success : R.string.blacklist_add_success)
                        );
                        LocalBroadcastManager.getInstance(this)
                                .sendBroadcast(new Intent(user.getIs_black() == 0 ? "unSetAsBlack" : "setAsBlack"));
                    }
                    PopLoading.INSTANCE.hide();
                },
                error -> {
                    MySingleton.showVolleyError(HomepageActivity.this, error);
                    PopLoading.INSTANCE.hide();
                });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Enters a room, refusing while an audio or dating call is active or while this device is
     * already running a room. On one's own page, when in_room equals one's own uid, a voice room
     * starts after the permission check passes; otherwise the given room id is opened, with cover
     * images copied first when the user is live.
     */
    private void toRoom(String uid) {
        if (!AVChatManager.INSTANCE.isIdle()) {
            ToastUtils.getInstance().showToast(
                    HomepageActivity.this,
                    getString(AVChatManager.INSTANCE.isAudioChat()
                            ? R.string.toast_has_in_audio_chat : R.string.toast_has_in_speed_dating),
                    Toast.LENGTH_LONG
            ).show();
            return;
        }
        if (RoomController.getInstance().isLiving()) {
            ToastUtils.getInstance().showToast(
                    HomepageActivity.this,
                    getString(R.string.text_prompt_end_room2),
                    Toast.LENGTH_LONG
            ).show();
            return;
        }
        if (isMyHomepage() && String.valueOf(user.getUid()).equals(user.getIn_room())) {
            RoomController.checkPushVoicePermissions(this, pass -> {
                if (pass) {
                    RoomController.getInstance().startVoiceRoom(this);
                }
                return null;
            });
        } else {
            if (TextUtils.equals("1", user.getIs_in_live())) {
                RoomController.getInstance().setRoom_cover(user.getRoom_cover());
                RoomController.getInstance().setRoom_enter_cover(user.getRoom_enter_cover());
            }
            RoomController.getInstance().startRoom(HomepageActivity.this, uid, user.getRoom_type(), false);
        }
    }

    /**
     * Opens the call menu, created on first use and reused. The first option starts a video call;
     * the second logs the click and starts a voice call, and shows the menu again when the call
     * fails with backPersuit set.
     */
    private void startAVCall() {
        if (menuDialog == null) {
            menuDialog = new AVChatCallMenuDialog(Integer.parseInt(uid), () -> {
                AVChatManager.INSTANCE.call(HomepageActivity.this, Integer.parseInt(uid), user.getAvatar(), user.getNickname(), "video", CreateInType.HOME_PAGE.getValue());
                return null;
            }, () -> {
                UploadActionUtils.INSTANCE.addAction("person:voice_chat#" + uid, "个人主页-音视频-语音通话", "click");
                AVChatManager.INSTANCE.call(
                        HomepageActivity.this, Integer.parseInt(uid), user.getAvatar(), user.getNickname(), "voice", CreateInType.HOME_PAGE.getValue(), (success, backPersuit) -> {
                            if (!success && backPersuit) {
                                menuDialog.show(getSupportFragmentManager(), "AVChatCallMenuDialog");
                            }
                            return null;
                        }
                );
                return null;
            });
        }
        menuDialog.show(getSupportFragmentManager(), "AVChatCallMenuDialog");
    }


    private void loadBg() {
        initAvatarBanner();
    }

    /**
     * Fills the banner with the avatar list and does nothing when it is null or empty. On one's
     * own page the first avatar is marked as passed unless the avatar status is "fail". A tap
     * stops auto-play and opens a video player for non-image items, or an image preview otherwise.
     * With one item the indicator hides, looping stops and drag moves are consumed so the banner
     * cannot be swiped.
     */
    private void initAvatarBanner() {
        if (user.getAvatar_list() == null || user.getAvatar_list().size() == 0) {
            return;
        }
        if (isMyHomepage()) {
            user.getAvatar_list().get(0).setPass(!user.getAvatar_status().getStatus().equals("fail"));
        }
        AvatarBannerHolderView holderView = new AvatarBannerHolderView();
        holderView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        CBViewHolderCreator holderCreator = () -> holderView;
        bgView.setPages(holderCreator, user.getAvatar_list())
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(position -> {
                    if (bgView.isTurning())
                        bgView.stopTurning();
                    Photo photo = user.getAvatar_list().get(position);
                    if (!TextUtils.isEmpty(photo.type) && !photo.type.equals("image")) {
                        playVideo(HomepageActivity.this, bgView, photo.cover, photo.filename);
                    } else {
                        ImagePreviewUtils.INSTANCE.getPreview().previewSingle(HomepageActivity.this, bgView, photo.filename);
                    }

                });
        ViewGroup viewGroup = bgView.findViewById(R.id.loPageTurningPoint);
        // With more than one avatar, the indicator sits 18 dp above the bottom and auto-play
        // starts unless it already runs.
        if (user.getAvatar_list().size() > 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, ScreenUtil.INSTANCE.dp2px(18));
            viewGroup.setLayoutParams(layoutParams);
            if (!bgView.isTurning()) {
                bgView.startTurning(3000);
                bgView.setCanLoop(true);
            }
        } else {
            viewGroup.setVisibility(View.GONE);
            bgView.stopTurning();
            bgView.setCanLoop(false);
            bgView.getViewPager().setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_MOVE);
        }
    }

    /**
     * Opens the video player with a shared-element transition named "cover" from the banner; the
     * transition name is set only on API 21 and up.
     */
    private void playVideo(Activity activity, View coverView, String cover_filename, String filename) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            coverView.setTransitionName("cover");
        }
        Video videoModel = new Video();
        videoModel.setCover_filename(cover_filename);
        videoModel.setFilename(filename);
        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, coverView, "cover").toBundle();
        activity.startActivity(new Intent(activity, VideoPlayerActivity.class).putExtra("video", videoModel).putExtra("showLikeLayout", false), bundle);
    }

    /**
     * Shows a small copy popup just above the long-pressed view: the vertical offset is minus 38
     * dp minus the view's height, for example -114 - 60 = -174 px at density 3 for a 60 px view.
     */
    private void LongClickSelect(View view, String copyString) {
        LongClickCopyPopMenuBinding popBinding = LongClickCopyPopMenuBinding.inflate(getLayoutInflater());
        PopupWindow popupWindow = new PopupWindow(popBinding.getRoot());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popBinding.textView1.setOnClickListener(v -> {
            OtherUtils.copyToClipboard(this, copyString);
            ToastUtils.getInstance().showToast(this.getString(R.string.toast_copy_success));
            popupWindow.dismiss();
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view, 0, -ScreenUtil.INSTANCE.dp2px(38) - view.getMeasuredHeight());
    }



    @Override
    protected void onPause() {
        super.onPause();
        // The view fields are all set together in initView, so one null check guards all three
        // stops.
        if (bgView != null) {
            if (bgView.isTurning()) {
                bgView.stopTurning();
            }
            sendView.mute();
            voiceSignView.stopPlay();
        }
    }

    /**
     * Places the indicator under the selected tab: it is hidden when there is a single page, and
     * its left margin is half the tab text width less 6 dp, for example 120 / 2 - 18 = 42 px at
     * density 3.
     */
    private void setPagerIndicator(int position) {
        indicatorView.setAlpha(vpFragmentList.size() > 1 ? 1 : 0);
        float textWidth = tabLayout.getTextViewWidthArray()[position];
        float leftMargin = (textWidth / 2) - OtherUtils.dpToPx(6);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
        layoutParams.leftMargin = (int) leftMargin;
        indicatorView.setLayoutParams(layoutParams);
        tx = textWidth;
    }

    private void initTabLayout() {
        tabLayout.setSelectTextSize(OtherUtils.dpToPx(18));
        tabLayout.setNormalTextSize(OtherUtils.dpToPx(14));
        tabLayout.setSelectTextColor(getResources().getColor(R.color.compatibility_xxd_text_color_33_white));
        tabLayout.setNormalTextColor(getResources().getColor(R.color.compatibility_xxd_text_color_99_909));
        tabLayout.setupWithViewPager(bottomViewPager);
    }

    /**
     * Slides the indicator with the swipe and resizes the pager on each page change.
     */
    private class BottomPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (tabLayout.getTextViewWidthArray().length > 0) {
                if (position == 0 && positionOffset > 0 && tabLayout.getTextViewWidthArray().length > 1) {
                    tx = (tabLayout.getTextViewWidthArray()[position] +
                            tabLayout.getTextViewWidthArray()[position + 1]) / 2;
                } else {
                    tx = tabLayout.getTextViewWidthArray()[position];
                }
            }
            float ax = 0;
            if (tabLayout.getTextViewWidthArray().length > 0) {
                if (position > 0) {
                    for (int i = position; i >= 0; i--) {
                        // The two end tabs add half their width and any tabs in between add their
                        // full width.
                        ax = ax + (i == 0 || i == (position) ? tabLayout.getTextViewWidthArray()[i] / 2
                                : tabLayout.getTextViewWidthArray()[i]);
                    }
                } else {
                    ax = tabLayout.getTextViewWidthArray()[position] * position;
                }
            } else {
                // Without measured tab widths the last tx is used as a uniform step.
                ax = tx * position;
            }
            indicatorView.setTranslationX(ax + tx * positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            bottomViewPager.updateHeight(position);
            if (position == 0) {
                // Going back to the info tab scrolls the page to the top over 1200 ms.
                scrollView.post(() -> scrollView.smoothScrollTo(0, 0, 1200));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Pager adapter over the shared fragment list, with titles read from vpTitleList by the same
     * index.
     */
    private class BottomViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList;

        public BottomViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            return fragmentList == null || fragmentList.size() == 0 ? null : fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList == null || fragmentList.size() == 0 ? 0 : fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return vpTitleList.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and re-add every page on notifyDataSetChanged, so
            // a rebuilt list takes effect.
            return POSITION_NONE;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the press effects added at the end of initView.
        PressEffectUtil.INSTANCE.removePressEffect(hitOn, videoChatButton, voiceSignView);
    }
}
