/*
 * Bottom panel of a room screen where the user picks a gift from a store, bag or action tab,
 * chooses a recipient and a count, and sends it with HTTP requests on the shared Volley queue. A
 * GiftViewPagerFragment hosts the tabs, and its selection callbacks fill currentSelectedGiftItem,
 * currentSelectedBagItem and the number picker. The selectFrom string ("store", "bag" or "action")
 * decides which send path clickGiftEffectButtonSendGift takes. The recipient lives in static
 * fields shared by every instance and reset by clear(). Send responses feed the coin balance, the
 * wealth bar, room money and gift effects, mostly through the room presenter's widgets helper, so
 * setRoomPresenter, setGiftEffectButton and initViewPagerFragment must run before the first show
 * or tab selection.
 */
package com.pelvonor.chat.modules.session.gift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.customview.ComboView;
import com.pelvonor.chat.customview.GiftEffectButton;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.BagItemList;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.chatroom.fragment.GiftPickerDialogFragment;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.GiftChatEntity;
import com.pelvonor.chat.modules.chatroom.widget.RoomDoodleDialog;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.modules.room.Helper.VoiceWidgetsHelper;
import com.pelvonor.chat.modules.room.Helper.WidgetsHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.presenters.ARoomPresenter;
import com.pelvonor.chat.modules.session.RoomWinningTodayDialog;
import com.pelvonor.chat.modules.session.gift.bag.BagGiftItemAdapter;
import com.pelvonor.chat.modules.session.widget.GiftPickerViewOfUserOperatePanel;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The view is its own click listener: one onClick switches on the clicked view's id to handle tab
 * buttons, the doodle button, the send-all checkbox, the recipient name, recharge and today's
 * winnings.
 */
public class GiftPickerView extends LinearLayout implements View.OnClickListener {

    /**
     * Current recipient id, shared across instances. -1 means none chosen yet, which lets show()
     * fall back to the room id. A value equal to the room id is what makes the send handlers call
     * updateRoomMoney.
     */
    public static long to_uid = -1;
    public static String avatar;
    public static String nick_name;
    public static int selectednumber = 0;
    public static List<TalkUserList.TalkUser> mSendHistoryList = new ArrayList<>();
    /**
     * Bound to the main looper, so myAwardRunnable always touches the award text on the UI thread,
     * whatever thread posts it.
     */
    private Handler uiHandler;
    /**
     * Hides the award text. showMyAwardInfo removes any pending run before posting again, so a new
     * award restarts the 3-second countdown instead of being cut short by an older one.
     */
    private Runnable myAwardRunnable = new Runnable() {
        @Override
        public void run() {
            textView_my_award.setVisibility(GONE);
        }
    };

    private GiftUserAdapter mGiftUserAdapter;
    private CheckBox mSendAllBtn;
    private RadioButton mGift, mBag, mAction;
    private View indicatorView;
    /**
     * Width of one tab slot in pixels (54dp). The indicator is moved to 0, 1× or 2× this value for
     * the gift, bag and action tabs.
     */
    private int indicatorTx;

    /**
     * Starts empty, so the first selectStore or selectBag call passes its "already selected"
     * guard. openGiftBag sets it back to "" to force selectBag to run its refresh again.
     */
    private String selectFrom = "";
    private RelativeLayout mSendeGiftLayout;
    private View senderLayout;
    private TextView mNewGiftTip;

    private View mGiftNumLayout;
    private GiftNumberAdapter mGiftAdapter;
    private TextView mNumberText;
    private LinearLayout pageNumberLayout;
    private TextView textView_money, textView_my_award, textView_sendto;
    private TextView textView_nickname;
    private TextView textView_intro;

    /**
     * Set by the first show(); later show() calls only update the recipient and visibility and
     * skip the one-time tab, coin and operate-user setup.
     */
    private boolean loaded = false;
    private GiftEffectButton giftEffectButton;
    private ImageView tiShiYuView;
    private ComboView comboView;
    private ImageView mDoodleImage;

    /**
     * Created in initViewPagerFragment. The tab cases in onClick and the bag send callback
     * dereference it, so that method must run before those paths.
     */
    private GiftViewPagerFragment fragment;

    /**
     * Built lazily by openGiftBag and set back to null whenever it is dismissed through this
     * class, so the next open builds a fresh popup.
     */
    private PopupWindow popupWindow_bag;
    private TextView mBagTitle;
    private ListView mBagGiftList;
    private View mOpen;
    /**
     * Server timestamp of the balance currently on screen. It starts at 0, and updateMycoins
     * refuses to show a balance carrying an older timestamp.
     */
    private long updated_at_coin;

    /**
     * Last item picked on the store page. It is kept alongside currentSelectedBagItem, and
     * selectFrom decides which of the two a send uses.
     */
    private GiftList.GiftItem currentSelectedGiftItem;
    private BagItemList.BagItem currentSelectedBagItem;
    private Activity activity;
    private Context context;
    private ARoomPresenter roomPresenter;
    private GiftPickerViewOfUserOperatePanel giftPickerViewOfUserOperatePanel;

    private View operateUserAvatarNameLayout;
    private SimpleDraweeView operateUserAvatar;
    private TextView operateUserNickname;
    private ImageView operateSwitch;
    private ViewStub userOperatePanelViewStub;
    /**
     * Store item whose paint value enabled the doodle button; handed to RoomDoodleDialog as an
     * argument when that button is tapped.
     */
    private GiftList.GiftItem mDoodlePaint;

    /**
     * Must be set before any tab selection: selectStore, selectBag and selectAction call
     * getGiftPickerDialogFragment, which reads the presenter without a null check. Other helpers
     * skip their work while it is null.
     */
    public void setRoomPresenter(ARoomPresenter roomPresenter) {
        this.roomPresenter = roomPresenter;
    }

    private TextView levelFromView, levelToView, levelPercentView;
    private ProgressBar levelProgressView;

    public GiftPickerView(Context context) {
        super(context);
        init(context);
    }

    public GiftPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * scanForActivity resolves the hosting Activity from a context that may be a wrapper. The
     * layout is inflated with this view as parent, so findViewById on this view reaches its
     * children.
     */
    private void init(Context context) {
        this.context = context;
        activity = OtherUtils.scanForActivity(context);
        uiHandler = new Handler(context.getMainLooper());

        LayoutInflater.from(context).inflate(R.layout.room_message_activity_gift_layout, this);
        indicatorTx = OtherUtils.dpToPx(54);
    }

    /**
     * Returns true when the back press was consumed by hiding the panel, and false when it was
     * already hidden so the caller can handle back itself.
     */
    public boolean onBackPressed() {
        if (getVisibility() == GiftPickerView.VISIBLE) {
            setVisibility(GiftPickerView.GONE);
            return true;
        } else {
            return false;
        }

    }

    public void setGiftEffectButton(GiftEffectButton giftEffectButton) {
        this.giftEffectButton = giftEffectButton;
    }

    public void setTiShiYuView(ImageView imageView) {
        tiShiYuView = imageView;
    }

    public void setComboView(ComboView comboView) {
        this.comboView = comboView;
    }

    /**
     * A group send is used only when send-all is checked and more than one user is on the mic
     * list; otherwise the tab in selectFrom picks the single-recipient path, and the action tab
     * sends nothing. The recipient is added to the adapter's history as soon as the request is
     * queued, before any reply, unless it is the room itself or the current user.
     */
    public void clickGiftEffectButtonSendGift() {
        int number = mGiftAdapter.getGiftNumber();
        // getAllUserOnMicList is read twice; the null check must come before size() on the same
        // list.
        if (mSendAllBtn.isChecked() && mGiftUserAdapter.getAllUserOnMicList() != null && mGiftUserAdapter.getAllUserOnMicList().size() > 1) {
            sendAllMicGift(number);
        } else {
            if (selectFrom.equalsIgnoreCase("store")) {
                sendStoreGift(number);
            } else if (selectFrom.equalsIgnoreCase("bag")) {
                sendBagGift(number);
            }
            if (to_uid != getRoomId() && to_uid != PreferenceManager.getInstance().getUserId()) {
                mGiftUserAdapter.addTalkUser(mGiftUserAdapter.addUser(avatar, nick_name, to_uid));
            }
        }
    }

    /**
     * Re-checking the gift radio is posted because ViewGroup restores the children's own saved
     * states after this method returns, and those would overwrite a direct setChecked made here.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        if (mGift != null) {
            mGift.post(() -> mGift.setChecked(true));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupGiftView();
    }

    /**
     * Runs from onFinishInflate, so every child reference below exists only once the view has come
     * from XML. The number picker starts with an empty list until setGiftReset or setBagGiftReset
     * fills it.
     */
    protected void setupGiftView() {
        mGift = (RadioButton) findViewById(R.id.gift_layout_radio_gift);
        mBag = (RadioButton) findViewById(R.id.gift_layout_radio_bag);
        mAction = (RadioButton) findViewById(R.id.gift_layout_radio_action);
        mSendAllBtn = findViewById(R.id.gift_layout_send_all);
        mSendAllBtn.setOnClickListener(this);
        // Send-all is offered only in voice rooms; showSendUserPopwin later narrows this further
        // to rooms with more than one mic user.
        mSendAllBtn.setVisibility(RoomController.getInstance().isVoice() ? VISIBLE : GONE);
        mGift.setOnClickListener(this);
        mBag.setOnClickListener(this);
        mAction.setOnClickListener(this);
        indicatorView = findViewById(R.id.indicator);
        RecyclerView rvGift = (RecyclerView) findViewById(R.id.gift_layout_recycler);
        RecyclerView rvTo = (RecyclerView) findViewById(R.id.gift_layout_send_to_ry);
        mSendeGiftLayout = (RelativeLayout) findViewById(R.id.gift_layout_send_to_ll);
        mGiftAdapter = new GiftNumberAdapter(context, new ArrayList<Integer>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGift.setLayoutManager(layoutManager);
        rvGift.setAdapter(mGiftAdapter);
        mGiftUserAdapter = new GiftUserAdapter(context);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTo.setLayoutManager(layoutManager1);
        rvTo.setAdapter(mGiftUserAdapter);
        mNewGiftTip = (TextView) findViewById(R.id.new_gift_tip);

        mGiftNumLayout = findViewById(R.id.gift_layout_ll);
        mNumberText = (TextView) findViewById(R.id.gift_layout_number_text);

        pageNumberLayout = (LinearLayout) findViewById(R.id.layout_scr_bottom);
        textView_money = (TextView) findViewById(R.id.textView_money);
        textView_money.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
        textView_my_award = (TextView) findViewById(R.id.textView_my_award);
        TextView mTodayWinning = findViewById(R.id.room_gift_today_tv);
        textView_sendto = (TextView) findViewById(R.id.textView_sendto);
        findViewById(R.id.rechargeLayout).setOnClickListener(this);
        mTodayWinning.setOnClickListener(this);
        textView_nickname = (TextView) findViewById(R.id.textView_nickname);
        textView_nickname.setOnClickListener(this);
        textView_intro = (TextView) findViewById(R.id.textView_intro);
        // Picking a single recipient unchecks send-all and calls selectedSendAll, so the "send to"
        // label and the nickname view come back. The choice is also pushed into the dialog
        // fragment when a presenter exists.
        mGiftUserAdapter.setOnClickItemListener((uid, nickname, user_avator) -> {
            to_uid = uid;
            nick_name = nickname;
            avatar = user_avator;
            if (roomPresenter != null) {
                getGiftPickerDialogFragment().setData(to_uid, nick_name, avatar);
            }
            Drawable drawable = context.getResources().getDrawable(R.drawable.con_xialahui);
            // setCompoundDrawables draws nothing for a drawable without bounds, unlike the
            // WithIntrinsicBounds variant, so the bounds are set by hand from the intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView_nickname.setCompoundDrawables(null, null, drawable, null);
            textView_nickname.setText(nickname);
            mSendAllBtn.setChecked(false);
            selectedSendAll();
        });
        levelFromView = (TextView) findViewById(R.id.level_from);
        levelFromView.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
        levelToView = (TextView) findViewById(R.id.level_to);
        levelToView.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
        levelPercentView = (TextView) findViewById(R.id.level_percent);
        levelPercentView.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
        levelProgressView = (ProgressBar) findViewById(R.id.level_progress);

        operateUserAvatarNameLayout = findViewById(R.id.operateUserAvatarNameLayout);
        // Toggles the operate panel only after setOperateUser has created it; before that, taps on
        // this layout do nothing.
        operateUserAvatarNameLayout.setOnClickListener(view -> {
            if (giftPickerViewOfUserOperatePanel != null) {
                giftPickerViewOfUserOperatePanel.setOpenOperatePanel(!giftPickerViewOfUserOperatePanel.isOpenOperatePanel());
                if (operateSwitch != null) {
                    operateSwitch.setImageResource(giftPickerViewOfUserOperatePanel.isOpenOperatePanel() ? R.drawable.shouqi : R.drawable.zhankai);
                }
            }

        });
        operateUserAvatar = (SimpleDraweeView) findViewById(R.id.operateUserAvatar);
        operateUserNickname = (TextView) findViewById(R.id.operateUserNickname);
        operateSwitch = (ImageView) findViewById(R.id.operateSwitch);
        // The stub is inflated at most once, in setOperateUser, when the operate-user layout is
        // first shown.
        userOperatePanelViewStub = (ViewStub) findViewById(R.id.userOperatePanelViewStub);

        mDoodleImage = findViewById(R.id.text_doodle);
        mDoodleImage.setOnClickListener(this);
        senderLayout = findViewById(R.id.senderLayout);
    }

    /**
     * Creates the pager fragment for the current room, wires its selection and page listeners, and
     * swaps it into the container. The fragment is stored before the transaction commits, so the
     * onClick tab cases can use it even though its views appear only once the transaction has run.
     */
    public void initViewPagerFragment(FragmentManager fragmentManager, List<String> currentSelectedList, int currentItemId) {
        fragment = GiftViewPagerFragment.Companion.newInstance(String.valueOf(getRoomId()), CreateInType.ROOM.getValue(), currentItemId);
        fragment.setCurrentSelectedList(currentSelectedList);
        fragment.setGiftSelectedListener(new GiftSelectedListener() {
            @Override
            public void onGiftSelected(int index, String intro) {
                // The store intro is shown only while the store tab is active; a selection fired
                // while another tab is visible leaves the intro alone.
                if (selectFrom.equalsIgnoreCase("store")) {
                    setGiftIntro(intro);
                }
            }

            @Override
            public void onGiftSelected(int index, GiftList.GiftItem item) {
                // Each store pick also replaces the number picker with that gift's allowed send
                // counts.
                setGiftItem(item);
                setGiftReset(item.getSend_number());
            }
        });
        // The bag item is always recorded, but the number picker is reset only while the pager is
        // on page 1, so a bag pick fired in the background does not overwrite the store counts.
        fragment.setBagGiftSelectedListener((index, bagItem) -> {
            if (selectFrom.equalsIgnoreCase("bag")) {
                setGiftIntro(bagItem.getItem().getIntro());
            }
            setBagGiftItem(bagItem);
            if (fragment.getCurrentItem() == 1) {
                setBagGiftReset(bagItem.getItem().getSend_number());
            }
        });

        fragment.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping mirrors a tab click: it checks the radio button, runs the matching
                // select method and animates the indicator. When the swipe was caused by onClick's
                // setCurrentItem, the select method's own guard turns this second call into a
                // no-op. The action page hides senderLayout with INVISIBLE, which keeps its space
                // in the layout.
                switch (position) {
                    case 0:
                        if (mGift != null) {
                            mGift.setChecked(true);
                        }
                        selectStore();
                        indicatorView.animate().translationX(0).setDuration(200).start();
                        senderLayout.setVisibility(VISIBLE);
                        break;
                    case 1:
                        if (mBag != null) {
                            mBag.setChecked(true);
                        }
                        selectBag();
                        indicatorView.animate().translationX(indicatorTx).setDuration(200).start();
                        senderLayout.setVisibility(VISIBLE);
                        break;
                    case 2:
                        if (mAction != null) {
                            mAction.setChecked(true);
                        }
                        selectAction();
                        indicatorView.animate().translationX(indicatorTx * 2).setDuration(200).start();
                        senderLayout.setVisibility(INVISIBLE);
                        break;
                    default:
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // commit() is asynchronous, so the fragment's views exist only after the transaction
        // executes on the main thread.
        transaction.replace(R.id.fragmentContainerView, fragment).commit();
    }

    /**
     * A uid of 0 means "keep the current recipient", and the room itself is used only when none
     * was ever chosen. For example, a first open with uid 0 sets to_uid to the room id and takes
     * the name and avatar from RoomStateInfo; a later open with uid 0 keeps whoever was picked
     * last. A non-null freeGiftId opens on the bag tab and places the indicator there without
     * animation.
     */
    public void show(long uid, String nickname, String avator, boolean isShowOperateUserLayout, boolean isOpenOperatePanel, TalkUserList.SeatData seatData, GiftPickerViewOfUserOperatePanel.OnOperateListener onOperateListener, String freeGiftId) {
        if (uid == 0) {
            if (to_uid == -1) {
                to_uid = getRoomId();
                nick_name = getRoomStateInfo().getNickname();
                avatar = getRoomStateInfo().getAvatar();
            }
        } else {
            to_uid = uid;
            nick_name = nickname;
            avatar = avator;
        }
        // The setVisibility override also refreshes the coin text from the cached user before the
        // panel appears.
        setVisibility(VISIBLE);
        textView_nickname.setText(nick_name);
        // Everything after this point runs only on the first show(); updateUserInfo is the path
        // that refreshes the coins and the operate-user layout on later opens.
        if (loaded) {
            return;
        }
        loaded = true;
        // selectStore runs first, so a free gift start passes through the store tab before
        // selectBag switches to the bag tab.
        selectStore();
        textView_money.setText(OtherUtils.format3Num(UserHelper.getInstance().getUser().getCoins()));
        initCoins();

        setOperateUser(isShowOperateUserLayout, isOpenOperatePanel, seatData, onOperateListener);

        if (freeGiftId != null) {
            selectBag();
            indicatorView.setTranslationX(indicatorTx);
        }
    }

    /**
     * Same refresh as show() without changing visibility or the one-time setup. A uid of 0 keeps
     * the current recipient with no fallback to the room, and the coin text is set from the cache
     * before initCoins fetches the server value.
     */
    public void updateUserInfo(long uid, String nickname, String avator, boolean isShowOperateUserLayout, boolean isOpenOperatePanel, TalkUserList.SeatData seatData, GiftPickerViewOfUserOperatePanel.OnOperateListener onOperateListener) {
        if (uid != 0) {
            to_uid = uid;
            nick_name = nickname;
            avatar = avator;
        }
        textView_nickname.setText(nick_name);
        textView_money.setText(OtherUtils.format3Num(UserHelper.getInstance().getUser().getCoins()));
        initCoins();

        setOperateUser(isShowOperateUserLayout, isOpenOperatePanel, seatData, onOperateListener);
    }

    /**
     * A null seatData hides the layout first, but a true show flag re-shows it anyway; in that
     * case the panel keeps its previous seat data because setData is skipped. The panel is created
     * only once, and that null check is what stops the ViewStub, which can inflate only once, from
     * being inflated a second time.
     */
    private void setOperateUser(boolean isShowOperateUserLayout, boolean isOpenOperatePanel, TalkUserList.SeatData seatData, GiftPickerViewOfUserOperatePanel.OnOperateListener onOperateListener) {
        if (seatData == null) {
            operateUserAvatarNameLayout.setVisibility(GONE);
            if (giftPickerViewOfUserOperatePanel != null) {
                giftPickerViewOfUserOperatePanel.hide();
            }
        }
        if (isShowOperateUserLayout) {
            operateUserAvatarNameLayout.setVisibility(VISIBLE);
            operateUserAvatar.setImageURI(OtherUtils.getFileUrl(avatar));
            operateUserNickname.setText(nick_name);
            if (giftPickerViewOfUserOperatePanel == null) {
                giftPickerViewOfUserOperatePanel = new GiftPickerViewOfUserOperatePanel(userOperatePanelViewStub.inflate(), activity);
            }
            if (seatData != null) {
                giftPickerViewOfUserOperatePanel.setData(getRoomId(), seatData);
            }
            giftPickerViewOfUserOperatePanel.setOnOperateListener(onOperateListener);
            giftPickerViewOfUserOperatePanel.setOpenOperatePanel(isOpenOperatePanel);
            giftPickerViewOfUserOperatePanel.show();
            // The switch icon follows the requested open state, matching the toggle logic in the
            // layout's click listener.
            operateSwitch.setImageResource(isOpenOperatePanel ? R.drawable.shouqi : R.drawable.zhankai);
        } else {
            operateUserAvatarNameLayout.setVisibility(GONE);
            if (giftPickerViewOfUserOperatePanel != null) {
                giftPickerViewOfUserOperatePanel.hide();
            }
        }
    }

    /**
     * Repeated awards restart both the slide-in animation and the 3-second hide timer. The amount
     * is written as HTML with two font colors, for example the coin label followed by a yellow
     * count such as "1,200" if format3Num groups thousands that way.
     */
    public void showMyAwardInfo(long win_coins) {
        uiHandler.removeCallbacks(myAwardRunnable);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_left);
        textView_my_award.setAnimation(animation);
        animation.start();
        textView_my_award.setVisibility(VISIBLE);
        textView_my_award.setText(Html.fromHtml("<font color='#ffffff'>" + context.getString(R.string.coin) + "x </font><font color='#ffff00'>" + OtherUtils.format3Num(win_coins) + "</font>"));
        uiHandler.postDelayed(myAwardRunnable, 3000L);
    }

    /**
     * Fetches only the listed user fields. On success it updates the cached user's coins, the coin
     * text and the wealth bar; on failure the shown balance stays as it was. This write does not
     * go through updateMycoins, so it ignores the timestamp check.
     */
    private void initCoins() {
        String url = ApiUtils.getApiUserInfo("coins|wealth_level|wealth_next_level|wealth_level_percent");
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (!MySingleton.showErrorCode(activity, response)) {
                    User user = JSON.parseObject(response.toString(), User.class);
                    UserHelper.getInstance().getUser().setCoins(user.getCoins());
                    textView_money.setText(OtherUtils.format3Num(UserHelper.getInstance().getUser().getCoins()));
                    updateLevel(user.getWealth_level(), user.getWealth_next_level(), user.getWealth_level_percent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, error -> {
        });
        // The timeout is 5000 ms with 3 retries; a backoff multiplier of 1.0 gives every retry the
        // same 5000 ms timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Tab clicks update the panel first and then move the pager. The pager's onPageSelected then
     * runs the same select method again, which its guard makes a no-op.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_layout_radio_action:
                selectAction();
                indicatorView.animate().translationX(indicatorTx * 2).setDuration(200).start();
                fragment.setCurrentItem(2);
                break;
            case R.id.gift_layout_radio_bag:
                selectBag();
                indicatorView.animate().translationX(indicatorTx).setDuration(200).start();
                fragment.setCurrentItem(1);
                break;
            case R.id.gift_layout_radio_gift:
                selectStore();
                indicatorView.animate().translationX(0).setDuration(200).start();
                fragment.setCurrentItem(0);
                break;
            case R.id.text_doodle:
                // The tag lookup keeps a second tap from stacking another doodle dialog. The
                // dialog gets the selected paint gift, the room id and the recipient, and the
                // picker is hidden whether or not a new dialog was opened.
                if (activity instanceof AppCompatActivity) {
                    if (((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("RoomDoodleDialog") == null) {
                        RoomDoodleDialog fragment = new RoomDoodleDialog();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("mDoodlePaint", mDoodlePaint);
                        bundle.putLong("roomid", getRoomId());
                        bundle.putLong("to_uid", to_uid);
                        fragment.setArguments(bundle);
                        fragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "RoomDoodleDialog");
                    }
                }
                if (activity != null && !activity.isFinishing()) {
                    hideGiftPickerView();
                }
                break;
            case R.id.gift_layout_send_all:
                selectedSendAll();
                break;
            case R.id.textView_nickname:
                // Tapping the name toggles the recipient list. Opening it also unchecks send-all,
                // so choosing from the list means a single recipient.
                if (mSendeGiftLayout.getVisibility() == VISIBLE)
                    hideSendUserPopwin();
                else {
                    mSendAllBtn.setChecked(false);
                    showSendUserPopwin();
                }
                break;
            case R.id.rechargeLayout:
                context.startActivity(new Intent(context, RechargeActivity.class).putExtra("from", CreateInType.ROOM.getValue()));
                break;
            case R.id.room_gift_today_tv:
                // The panel hides while the winnings dialog is up, and the callback shows it
                // again. The callback is a Kotlin function type returning Unit, which a Java
                // lambda satisfies by returning null.
                RoomWinningTodayDialog.Companion.show(activity, () -> {
                    setVisibility(VISIBLE);
                    return null;
                });
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The checkbox state drives both the label and whether the nickname is visible, and the
     * adapter marks every listed user as selected or clears them all to match.
     */
    private void selectedSendAll() {
        boolean isAllChecked = mSendAllBtn.isChecked();
        if (isAllChecked) {
            textView_sendto.setText(context.getResources().getString(R.string.room_gift_send_to_all));
            textView_nickname.setVisibility(GONE);
        } else {
            textView_sendto.setText(context.getResources().getString(R.string.room_gift_send_to));
            textView_nickname.setVisibility(VISIBLE);
        }
        if (mGiftUserAdapter != null) {
            mGiftUserAdapter.selectAll(isAllChecked);
        }
    }

    /**
     * Calls while the store tab is already selected do nothing. Otherwise it shows the send button
     * (tiShiYuView only when its preference flag is on), clears the intro, refreshes the bag-tip
     * badge from the stored marker and shows the free-gift guide when the dialog fragment holds a
     * free gift id. giftEffectButton must be set before this runs.
     */
    public void selectStore() {
        if (!selectFrom.equalsIgnoreCase("store")) {
            giftEffectButton.setVisibility(VISIBLE);
            if (PreferenceManager.getInstance().getLianSongTiShiYu()) {
                tiShiYuView.setVisibility(VISIBLE);
            }
            setGiftIntro("");
            selectFrom = "store";
            mDoodleImage.setVisibility(GONE);
            senderLayout.setVisibility(VISIBLE);
            getBagMd5();
            if(getGiftPickerDialogFragment().getFreeGiftId() != null){
                getGiftPickerDialogFragment().showSendFreeGiftGuideGinger();
            }
        }
    }

    /**
     * Same switch for the bag tab. Clearing the stored bag marker here means the next getBagMd5
     * call hides the new-bag badge, so visiting the bag tab consumes the marker.
     */
    public void selectBag() {
        if (!selectFrom.equalsIgnoreCase("bag")) {
            giftEffectButton.setVisibility(VISIBLE);
            if (PreferenceManager.getInstance().getLianSongTiShiYu()) {
                tiShiYuView.setVisibility(VISIBLE);
            }
            setGiftIntro("");
            selectFrom = "bag";
            mDoodleImage.setVisibility(GONE);
            senderLayout.setVisibility(VISIBLE);
            PreferenceManager.getInstance().setBagNewTip("");
            if(getGiftPickerDialogFragment().getFreeGiftId() != null){
                getGiftPickerDialogFragment().showSendFreeGiftGuideGinger();
            }
        }
    }

    /**
     * The action tab sends nothing, so the send button, sender row and number picker are all
     * hidden, along with any free-gift guide.
     */
    public void selectAction() {
        if (selectFrom.equalsIgnoreCase("action")) {
            return;
        }
        giftEffectButton.setVisibility(INVISIBLE);
        if (PreferenceManager.getInstance().getLianSongTiShiYu()) {
            tiShiYuView.setVisibility(INVISIBLE);
        }
        selectFrom = "action";
        mDoodleImage.setVisibility(GONE);
        senderLayout.setVisibility(INVISIBLE);
        setGiftNumVisibility(INVISIBLE);
        if(getGiftPickerDialogFragment().getFreeGiftId() != null){
            getGiftPickerDialogFragment().hideSendFreeGiftGuideGinger();
        }
    }

    /**
     * Fills the recipient list from the room's mic list when there is one, otherwise with just the
     * current recipient. Send-all is shown only in a voice room with more than one mic user. When
     * no room helper exists the list stays closed and only the name's arrow drawable changes.
     */
    private void showSendUserPopwin() {
        if (RoomController.getInstance().getBaseRoomHelper() != null) {
            mSendeGiftLayout.setVisibility(VISIBLE);
            if (RoomController.getInstance().getBaseRoomHelper().getMicList() != null) {
                mGiftUserAdapter.setData(RoomController.getInstance().getBaseRoomHelper().getMicList().getTalk_user(), to_uid);
            } else {
                mGiftUserAdapter.setData(to_uid);
            }
            mSendAllBtn.setVisibility(RoomController.getInstance().isVoice() && mGiftUserAdapter.getAllUserOnMicList().size() > 1 ? VISIBLE : GONE);
            mGiftUserAdapter.notifyDataSetChanged();
        }
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_shanglahui);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView_nickname.setCompoundDrawables(null, null, drawable, null);
    }

    public void hideSendUserPopwin() {
        mSendeGiftLayout.setVisibility(GONE);
        Drawable drawable = context.getResources().getDrawable(R.drawable.con_xialahui);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView_nickname.setCompoundDrawables(null, null, drawable, null);
    }

    public void hideSendAllMic() {
        mSendAllBtn.setChecked(false);
    }

    /**
     * Room kind passed to showErrorCode together with each single-send response.
     */
    private String getCreateIn() {
        return RoomController.getInstance().getRoomManager().isVoiceRoom() ? CreateInType.VOICE_ROOM_GIVE_GIFT.getValue() : CreateInType.ROOM_GIVE_GIFT.getValue();
    }

    /**
     * Guards run in order: the current user as recipient gets a toast, no selection gets a toast,
     * and an id of "-1" returns silently. A pack value of "1" posts to_uid=0 whatever recipient is
     * chosen, "0" posts the chosen recipient, and any other value sends nothing.
     */
    private void sendStoreGift(final int gift_number) {
        if (to_uid == PreferenceManager.getInstance().getUserId()) {
            ToastUtils.getInstance().showToast(activity, this.context.getResources().getString(R.string.send_gift_to_own_tips));
            return;
        }
        final GiftList.GiftItem chosen_gift = currentSelectedGiftItem;
        if (chosen_gift == null) {
            ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.send_gift_select_limit));
            return;
        }
        final String chosen_gift_id = chosen_gift.getId();
        if ("-1".equals(chosen_gift_id)) {
            return;
        }
        if ("1".equalsIgnoreCase(chosen_gift.getPack())) {
            String url = ApiUtils.getApiGiftLogCreate("&gift_id=" + chosen_gift_id + "&to_uid=0" + "&roomid=" + (getRoomId()) + "&number=" + gift_number + "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + (getRoomId()));
            JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
                try {
                    // showErrorCode returns true when it has handled an error response; only a
                    // false result goes on to process the gift.
                    if (!MySingleton.showErrorCode(activity, response, getCreateIn(), true)) {
                        JSONObject coin_log = response.getJSONObject("coin_log");
                        // has_coins is optional. When present, the balance is passed through
                        // updateMycoins with the server's updated_at, so a reply that arrives late
                        // cannot overwrite a newer balance. For example, a reply stamped 100 that
                        // lands after one stamped 105 leaves the 105 balance on screen.
                        if (coin_log.has("has_coins")) {
                            long has_coins = coin_log.getLong("has_coins");
                            UserHelper.getInstance().getUser().setCoins(has_coins);
                            if (textView_money != null && textView_money.getContext() != null) {
                                updateMycoins(has_coins, coin_log.getLong("updated_at"));
                            }
                        }
                        // The raw response is parsed into a gift chat message typed as audio or
                        // video by the room kind; its GiftModel drives every update below.
                        GiftChatEntity commonChatEntity = new GiftChatEntity(isVoice() ? CommonChatEntity.UIType.AUDIO : CommonChatEntity.UIType.VIDEO, String.valueOf(getRoomId()), response.toString());
                        if (commonChatEntity.getGiftModel() != null) {
                            GiftModel giftModel = commonChatEntity.getGiftModel();
                            if (giftModel != null) {
                                // A pack value of "1" in the returned model stores the "new_bag"
                                // marker, shows the badge right away, and shows the server's
                                // message as a toast when it is not empty.
                                if (giftModel.getPack() != null && "1".equalsIgnoreCase(giftModel.getPack())) {
                                    PreferenceManager.getInstance().setBagNewTip("new_bag");
                                    getBagMd5();
                                    if (coin_log.has("msg") && !coin_log.getString("msg").isEmpty()) {
                                        ToastUtils.getInstance().showToast(activity, coin_log.getString("msg"));
                                    }
                                }

                                // Room money is pushed only when the recipient is the room, effect
                                // is an empty string rather than null, and room_money is non-zero.
                                // A gift with any effect text skips it.
                                if (to_uid == getRoomId() && giftModel.getEffect() != null && giftModel.getEffect().isEmpty() && giftModel.getRoom_money() != 0) {
                                    updateRoomMoney(giftModel);
                                }
                                updateSelfWealthLevel(giftModel);
                                showLocalGiftEffect(commonChatEntity);
                                updateRoomRankAndIntegral(giftModel);

                                // A visible combo view gets the server sequence for combo gifts
                                // and 0 otherwise, which resets its counter.
                                if (comboView != null && comboView.getVisibility() == View.VISIBLE) {
                                    comboView.updateCombo(giftModel.getCombo() == 1 ? giftModel.getSeq() : 0);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }, error -> MySingleton.showVolleyError(getContext(), error));
            // Retries are 0 because this request spends coins; retrying a timed-out send could
            // charge twice. The balance fetch uses 3 retries.
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
            MySingleton.getInstance().getRequestQueue().add(request);
        } else if ("0".equalsIgnoreCase(chosen_gift.getPack())) {
            String url = ApiUtils.getApiGiftLogCreate("&gift_id=" + chosen_gift_id + "&to_uid=" + to_uid + "&roomid=" + (getRoomId()) + "&number=" + gift_number + "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + (getRoomId()));
            JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
                try {
                    if (!MySingleton.showErrorCode(activity, response, getCreateIn(), true)) {
                        JSONObject coin_log = response.getJSONObject("coin_log");
                        if (coin_log.has("has_coins")) {
                            long has_coins = coin_log.getLong("has_coins");
                            UserHelper.getInstance().getUser().setCoins(has_coins);
                            if (textView_money != null && textView_money.getContext() != null) {
                                updateMycoins(has_coins, coin_log.getLong("updated_at"));
                            }
                        }

                        // This branch repeats the pack "1" handling and additionally closes the
                        // picker for gifts with large effects.
                        GiftChatEntity commonChatEntity = new GiftChatEntity(isVoice() ? CommonChatEntity.UIType.AUDIO : CommonChatEntity.UIType.VIDEO, String.valueOf(getRoomId()), response.toString());
                        if (commonChatEntity.getGiftModel() != null) {
                            GiftModel giftModel = commonChatEntity.getGiftModel();
                            if (giftModel != null) {
                                if (giftModel.getPack() != null && "1".equalsIgnoreCase(giftModel.getPack())) {
                                    PreferenceManager.getInstance().setBagNewTip("new_bag");
                                    getBagMd5();
                                    if (coin_log.has("msg") && !coin_log.getString("msg").isEmpty()) {
                                        ToastUtils.getInstance().showToast(activity, coin_log.getString("msg"));
                                    }
                                }

                                if (to_uid == getRoomId() && giftModel.getEffect() != null && giftModel.getEffect().isEmpty() && giftModel.getRoom_money() != 0) {
                                    updateRoomMoney(giftModel);
                                }
                                updateSelfWealthLevel(giftModel);
                                showLocalGiftEffect(commonChatEntity);
                                updateRoomRankAndIntegral(giftModel);

                                // gifts with a full-screen effect close the picker
                                if (!TextUtils.isEmpty(giftModel.getEffect()) || giftModel.getLuxury() == 1
                                        || (giftModel.getCombo() != 1 && (!TextUtils.isEmpty(giftModel.getEffect_pic()) || (!TextUtils.isEmpty(giftModel.getVideo_effect_1080p()) && !TextUtils.isEmpty(giftModel.getVideo_effect_540p()))))) {
                                    // Following the condition above: an effect, a luxury flag of
                                    // 1, or a non-combo gift with an effect picture or both video
                                    // sizes closes the picker. A combo gift with only an effect
                                    // picture keeps it open, so the user can keep tapping.
                                    if (activity != null && !activity.isFinishing()) {
                                        hideGiftPickerView();
                                    }
                                }

                                if (comboView != null && comboView.getVisibility() == View.VISIBLE) {
                                    comboView.updateCombo(giftModel.getCombo() == 1 ? giftModel.getSeq() : 0);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> MySingleton.showVolleyError(getContext(), error));
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
            MySingleton.getInstance().getRequestQueue().add(request);
        }
    }

    /**
     * A bag entry of type "gift" is either a special item or a normal gift; type "pack" opens the
     * bag popup for one unit, and any other type does nothing. The three special effects open the
     * input window and the fly-screen screen with types 0, 1 and 2 instead of sending, and they
     * are refused in voice rooms. The self-recipient check comes after them, so special items work
     * whoever is selected.
     */
    private void sendBagGift(final int gift_number) {
        final BagItemList.BagItem chosen_gift = currentSelectedBagItem;
        if (chosen_gift == null) {
            ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.send_gift_select_limit));
            return;
        }
        final String chosen_gift_id = chosen_gift.getId();
        if ("-1".equalsIgnoreCase(chosen_gift_id)) {
            return;
        }
        if ("gift".equalsIgnoreCase(chosen_gift.getType())) {
            if ("room_bullet".equalsIgnoreCase(chosen_gift.getItem().getEffect())) {
                if (isVoice()) {
                    ToastUtils.getInstance().showToast(activity,getContext().getString(R.string.pls_only_use_in_live_room));
                    return;
                }
                if (activity != null && !activity.isFinishing()) {
                    showInputWindow("", "", "");
                    showFlyScreenButton(0);
                }
                return;
            }
            if ("broadcast_bullet".equalsIgnoreCase(chosen_gift.getItem().getEffect())) {
                if (isVoice()) {
                    ToastUtils.getInstance().showToast(activity,getContext().getString(R.string.pls_only_use_in_live_room));
                    return;
                }
                if (activity != null && !activity.isFinishing()) {
                    showInputWindow("", "", "");
                    showFlyScreenButton(1);
                }
                return;
            }
            if ("speaker".equalsIgnoreCase(chosen_gift.getItem().getEffect())) {
                if (isVoice()) {
                    ToastUtils.getInstance().showToast(activity,getContext().getString(R.string.pls_only_use_in_live_room));
                    return;
                }
                if (activity != null && !activity.isFinishing()) {
                    showInputWindow("", "", "");
                    showFlyScreenButton(2);
                }
                return;
            }
            if (to_uid == PreferenceManager.getInstance().getUserId()) {
                ToastUtils.getInstance().showToast(activity, this.context.getResources().getString(R.string.send_gift_to_own_tips));
                return;
            }
            // The request names the gift by type_id and marks it as coming from the bag, while the
            // bag entry's own id is kept for refreshing the local count.
            String url = ApiUtils.getApiGiftLogCreate("&gift_id=" + chosen_gift.getType_id() + "&to_uid=" + to_uid + "&roomid=" + (getRoomId()) + "&number=" + gift_number + "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + (getRoomId()) + "&created_from=bag");
            JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
                try {
                    if (!MySingleton.showErrorCode(activity, response, getCreateIn(), true)) {
                        // The bag list is refreshed with the entry id and the number sent before
                        // any effect runs. This path reads no coin balance from the response.
                        fragment.refreshBagItem(chosen_gift_id, gift_number);
                        GiftChatEntity commonChatEntity = new GiftChatEntity(isVoice() ? CommonChatEntity.UIType.AUDIO : CommonChatEntity.UIType.VIDEO, String.valueOf(getRoomId()), response.toString());
                        if (commonChatEntity.getGiftModel() != null) {
                            GiftModel giftModel = commonChatEntity.getGiftModel();
                            if (giftModel != null) {
                                if (to_uid == getRoomId() && giftModel.getEffect() != null && giftModel.getEffect().isEmpty() && giftModel.getRoom_money() != 0) {
                                    updateRoomMoney(giftModel);
                                }
                                updateSelfWealthLevel(giftModel);
                                showLocalGiftEffect(commonChatEntity);
                                updateRoomRankAndIntegral(giftModel);

                                // gifts with a full-screen effect close the picker
                                if (!TextUtils.isEmpty(giftModel.getEffect()) || giftModel.getLuxury() == 1
                                        || (giftModel.getCombo() != 1 && (!TextUtils.isEmpty(giftModel.getEffect_pic()) || (!TextUtils.isEmpty(giftModel.getVideo_effect_1080p()) && !TextUtils.isEmpty(giftModel.getVideo_effect_540p()))))) {
                                    if (activity != null && !activity.isFinishing()) {
                                        hideGiftPickerView();
                                    }
                                }

                                if (comboView != null && comboView.getVisibility() == View.VISIBLE) {
                                    comboView.updateCombo(giftModel.getCombo() == 1 ? giftModel.getSeq() : 0);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> MySingleton.showVolleyError(getContext(), error));
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
            MySingleton.getInstance().getRequestQueue().add(request);

        } else if ("pack".equalsIgnoreCase(chosen_gift.getType())) {
            // Both the item and its inner list of bag contents are needed to build the popup; if
            // either is missing, nothing happens.
            if (chosen_gift.getItem() == null) {
                return;
            }
            if (chosen_gift.getItem().getItem() == null) {
                return;
            }
            openGiftBag(chosen_gift_id, "1", chosen_gift.getItem().getName(), chosen_gift.getItem().getItem());
        }
    }

    /**
     * A store pick sends the item id and a bag pick sends its type_id, after the same special-item
     * and pack checks as sendBagGift; the action tab or an unknown selectFrom sends nothing. Every
     * selected mic user goes into one group request as the to_uid value.
     */
    private void sendAllMicGift(final int gift_number) {//群发麦上
        String giftId, created_from = "";
        if (selectFrom.equalsIgnoreCase("store")) {
            GiftList.GiftItem chosen_gift = currentSelectedGiftItem;
            if (chosen_gift == null) {
                ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.send_gift_select_limit));
                return;

            }
            giftId = chosen_gift.getId();
        } else if (selectFrom.equalsIgnoreCase("bag")) {
            final BagItemList.BagItem chosen_gift = currentSelectedBagItem;
            if (chosen_gift == null) {
                ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.send_gift_select_limit));
                return;
            }
            giftId = chosen_gift.getType_id();
            if ("gift".equalsIgnoreCase(chosen_gift.getType())) {
                if ("room_bullet".equalsIgnoreCase(chosen_gift.getItem().getEffect())) {
                    if (isVoice()) {
                        ToastUtils.getInstance().showToast(activity,getContext().getString(R.string.pls_only_use_in_live_room));
                        return;
                    }
                    if (activity != null && !activity.isFinishing()) {
                        showInputWindow("", "", "");
                        showFlyScreenButton(0);
                    }
                    return;
                }
                if ("broadcast_bullet".equalsIgnoreCase(chosen_gift.getItem().getEffect())) {
                    if (isVoice()) {
                        ToastUtils.getInstance().showToast(activity,getContext().getString(R.string.pls_only_use_in_live_room));
                        return;
                    }
                    if (activity != null && !activity.isFinishing()) {
                        showInputWindow("", "", "");
                        showFlyScreenButton(1);
                    }
                    return;
                }
                if ("speaker".equalsIgnoreCase(chosen_gift.getItem().getEffect())) {
                    if (isVoice()) {
                        ToastUtils.getInstance().showToast(activity,getContext().getString(R.string.pls_only_use_in_live_room));
                        return;
                    }
                    if (activity != null && !activity.isFinishing()) {
                        showInputWindow("", "", "");
                        showFlyScreenButton(2);
                    }
                    return;
                }
                if (to_uid == PreferenceManager.getInstance().getUserId()) {
                    ToastUtils.getInstance().showToast(activity, this.context.getResources().getString(R.string.send_gift_to_own_tips));
                    return;
                }
                created_from = "&created_from=bag";
            } else if ("pack".equalsIgnoreCase(chosen_gift.getType())) {
                if (chosen_gift.getItem() == null) {
                    return;
                }
                if (chosen_gift.getItem().getItem() == null) {
                    return;
                }
                openGiftBag(chosen_gift.getId(), "1", chosen_gift.getItem().getName(), chosen_gift.getItem().getItem());
                return;
            } else {
                return;
            }
        } else {
            return;
        }

        // created_from stays empty for store gifts and becomes the bag marker only for a bag gift.
        String url = ApiUtils.getApiGiftLogGroup("&gift_id=" + giftId + "&to_uid=" + mGiftUserAdapter.getUserOnMicList() + "&roomid=" + (getRoomId()) + "&number=" + gift_number + "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + (getRoomId()) + created_from);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (!MySingleton.showErrorCode(activity, response)) {
                    JSONObject user = response.getJSONObject("user");
                    JSONObject gift_log = response.getJSONObject("gift_log");
                    // The group reply carries the balance in user.coins and its timestamp in
                    // gift_log.at; both must be present before updateMycoins is called.
                    if (user.has("coins") && gift_log.has("at")) {
                        long has_coins = user.getLong("coins");
                        UserHelper.getInstance().getUser().setCoins(has_coins);
                        if (textView_money != null && textView_money.getContext() != null) {
                            updateMycoins(has_coins, gift_log.getLong("at"));
                        }
                    }

                    // The extra true flag builds the message as a group gift, and
                    // showAllMicGiftEffect plays it instead of the single-recipient effect.
                    GiftChatEntity commonChatEntity = new GiftChatEntity(isVoice() ? CommonChatEntity.UIType.AUDIO : CommonChatEntity.UIType.VIDEO, String.valueOf(getRoomId()), response.toString(), true);
                    if (commonChatEntity.getGiftModel() != null) {
                        GiftModel giftModel = commonChatEntity.getGiftModel();
                        if (giftModel != null) {
                            if (to_uid == getRoomId() && giftModel.getEffect() != null && giftModel.getEffect().isEmpty() && giftModel.getRoom_money() != 0) {
                                updateRoomMoney(giftModel);
                            }
                            updateSelfWealthLevel(giftModel);
                            showAllMicGiftEffect(commonChatEntity);
                            updateRoomRankAndIntegral(giftModel);

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, error -> MySingleton.showVolleyError(getContext(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Equal timestamps are accepted, and since updated_at_coin starts at 0 the first stamped
     * balance always shows. Later calls with an older stamp are ignored.
     */
    public void updateMycoins(long coins, long updated_at) {
        if (textView_money != null) {
            if (updated_at >= updated_at_coin) {
                updated_at_coin = updated_at;
                textView_money.setText(OtherUtils.format3Num(coins));
            }
        }
    }

    /**
     * Shown balances always start from the cached user value; any pending request then corrects
     * it.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            textView_money.setText(OtherUtils.format3Num(UserHelper.getInstance().getUser().getCoins()));
        }
        super.setVisibility(visibility);
    }

    public void setBagTip(int visibility) {
        if (mNewGiftTip != null)
            mNewGiftTip.setVisibility(visibility);
    }

    public void setSendTitle(String text) {
        giftEffectButton.setText(text);
    }

    /**
     * A null list leaves the picker untouched, and an empty list hides the number text and the
     * whole number area.
     */
    public void setGiftReset(List<Integer> list) {
        if (list != null) {
            mGiftAdapter.setData(list);
            mGiftAdapter.notifyDataSetChanged();
            mNumberText.setVisibility(list.size() == 0 ? GONE : VISIBLE);
            setGiftNumVisibility(list.size() == 0 ? GONE : VISIBLE);
        }
    }

    /**
     * Same effect as setGiftReset, fed from a bag item's send counts.
     */
    public void setBagGiftReset(List<Integer> list) {
        if (list != null) {
            mGiftAdapter.setData(list);
            mGiftAdapter.notifyDataSetChanged();
            mNumberText.setVisibility(list.size() == 0 ? GONE : VISIBLE);
            setGiftNumVisibility(list.size() == 0 ? GONE : VISIBLE);
        }
    }

    /**
     * Resets the number picker to the send counts of the chosen bag item (BagGiftView calls it
     * after each pick); with no bag item chosen nothing changes.
     */
    public void setGiftViewReset() {
        // Both the bag entry and its inner item are checked because the send counts live on the
        // inner item.
        if (currentSelectedBagItem != null && currentSelectedBagItem.getItem() != null) {
            setBagGiftReset(currentSelectedBagItem.getItem().getSend_number());
        }
    }

    /**
     * Shows the bag page again (BagGiftView asks for it when an item is used up and its list is
     * stale).
     */
    public void showBagGiftView() {
        if (fragment != null) {
            fragment.setCurrentItem(1);
        }
        // selectBag does nothing when the bag tab is already active; the page change above also
        // reaches it through onPageSelected.
        selectBag();
    }

    /**
     * Null checks allow this to be called before setupGiftView has looked the views up.
     */
    public void setGiftNumVisibility(int visibility) {
        if (pageNumberLayout != null) pageNumberLayout.setVisibility(visibility);
        if (mGiftNumLayout != null) mGiftNumLayout.setVisibility(visibility);
    }

    /**
     * Null, empty and whitespace-only intros all hide the text instead of showing a blank line.
     */
    public void setGiftIntro(String intro) {
        if (intro == null || intro.trim().isEmpty()) {
            textView_intro.setVisibility(GONE);
        } else {
            textView_intro.setVisibility(VISIBLE);
            textView_intro.setText(intro);
        }
    }

    /**
     * The send button takes the gift's file and combo flag. A non-combo gift resets the combo
     * counter to 0, and the doodle button follows the same item, so clearing the selection also
     * hides it.
     */
    public void setGiftItem(GiftList.GiftItem giftItem) {
        this.currentSelectedGiftItem = giftItem;
        if (giftItem != null) {
            if (giftEffectButton != null) {
                giftEffectButton.setGift(giftItem.getFilename());
                giftEffectButton.setCombo(giftItem.isCombo());
            }
            if (!giftItem.isCombo()) {
                if (comboView != null) {
                    comboView.updateCombo(0);
                }
            }
        } else {
            if (giftEffectButton != null) {
                giftEffectButton.setGift(null);
            }
        }
        setDoodleStatus(giftItem);
    }

    public void setBagGiftItem(BagItemList.BagItem bagItem) {
        this.currentSelectedBagItem = bagItem;
        if (bagItem != null) {
            // Bag items store combo as a string, and only "1" counts. getItem() must be non-null
            // here, and the doodle state is not changed for bag items.
            boolean isCombo = TextUtils.equals(bagItem.getItem().getCombo(), "1");
            if (giftEffectButton != null) {
                giftEffectButton.setGift(bagItem.getItem().getFilename());
                giftEffectButton.setCombo(isCombo);
            }
            if (!isCombo) {
                if (comboView != null) {
                    comboView.updateCombo(0);
                }
            }
        } else {
            if (giftEffectButton != null) {
                giftEffectButton.setGift(null);
            }
        }
    }

    /**
     * The popup is built once and reused until dismissed, while the title, the contents list and
     * the open action are refreshed on every call. Reassigning the open listener each time makes
     * it capture the current id and number.
     */
    private void openGiftBag(final String id, final String number, String name, List<BagItemList.BagItem.Item.GiftBagItem> items) {
        if (popupWindow_bag == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.room_gift_bag_open, null);
            contentView.findViewById(R.id.iv_close).setOnClickListener(v -> {
                if (activity != null && !activity.isFinishing()) {
                    popupWindow_bag.dismiss();
                    popupWindow_bag = null;
                }
            });
            mBagTitle = (TextView) contentView.findViewById(R.id.tv_title);
            mOpen = contentView.findViewById(R.id.tv_open);
            mBagGiftList = (ListView) contentView.findViewById(R.id.lv_gift_list);

            popupWindow_bag = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow_bag.setFocusable(true);
            popupWindow_bag.setOutsideTouchable(true);
            // A non-null background is what lets setOutsideTouchable dismiss the popup on older
            // platform versions.
            popupWindow_bag.setBackgroundDrawable(new BitmapDrawable());
        }
        mBagTitle.setText(name);
        mBagGiftList.setAdapter(new BagGiftItemAdapter(context, R.layout.item_room_gift_bag_open, items));
        mOpen.setOnClickListener(v -> {
            String url = ApiUtils.getApiUserBagUse("&id=" + id + "&number=" + number);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                    response -> {
                        try {
                            if (!MySingleton.showErrorCode(activity, response)) {
                                if (response.has("user")) {
                                    JSONObject user = response.getJSONObject("user");
                                    long coins = user.getLong("coins");
                                    UserHelper.getInstance().getUser().setCoins(coins);
                                    if (textView_money != null && textView_money.getContext() != null) {
                                        textView_money.setText(OtherUtils.format3Num(coins));
                                    }

                                    // Income is pushed to the room widgets only when the current
                                    // user's id equals the room id, using whichever widgets helper
                                    // variant the presenter has.
                                    if (activity != null && !activity.isFinishing()&&roomPresenter != null && getRoomId() == PreferenceManager.getInstance().getUserId()) {
                                        if(roomPresenter.getWidgetsHelper() instanceof WidgetsHelper){
                                            ((WidgetsHelper)roomPresenter.getWidgetsHelper()).getRoomUserList().updateRoomMoney(user.getLong("income"));
                                        }else if(roomPresenter.getWidgetsHelper() instanceof VoiceWidgetsHelper){
                                            ((VoiceWidgetsHelper) roomPresenter.getWidgetsHelper()).getVoiceRoomSeatView().updateRoomMoney(user.getLong("income"));
                                        }
                                    }
                                }
                                // On a "refresh" action, selectFrom is cleared first so
                                // selectBag's guard passes and the bag tab state is rebuilt. The
                                // popup is then dismissed and dropped so the next open builds a
                                // new one.
                                if (response.has("action") && "refresh".equalsIgnoreCase(response.getString("action"))) {
                                    selectFrom = "";
                                    selectBag();
                                    if (activity != null && !activity.isFinishing()) {
                                        popupWindow_bag.dismiss();
                                        popupWindow_bag = null;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, error -> MySingleton.showVolleyError(getContext(), error));
            // Opening a bag consumes an item, so it is not retried on timeout.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
            MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);

        });
        if (activity != null && !activity.isFinishing()) {
            // Shown centered over the root view only while the activity is alive.
            popupWindow_bag.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    private void getBagMd5() {
        // The stored marker must be non-null; only the value "new_bag" shows the badge.
        if (PreferenceManager.getInstance().getBagNewTip().equalsIgnoreCase("new_bag")) {
            setBagTip(VISIBLE);
        } else {
            setBagTip(GONE);
        }
    }

    private long getRoomId() {
        // The room manager holds the id as a string; a non-numeric value throws
        // NumberFormatException here.
        return Long.parseLong(RoomController.getInstance().getRoomManager().getRoomId());
    }

    private RoomStateInfo getRoomStateInfo() {
        return RoomController.getInstance().getRoomManager().getRoomStateInfo();
    }

    public GiftPickerDialogFragment getGiftPickerDialogFragment() {
        // Reads roomPresenter without a null check, so the presenter must be set first.
        return roomPresenter.getWidgetsHelper().getGiftPickerDialogFragment();
    }

    public void hideGiftPickerView() {
        if(roomPresenter != null) {
            roomPresenter.getWidgetsHelper().hideGiftPickerView();
        }
    }

    /**
     * Copies the recipient's live level into the shared RoomStateInfo, then pushes room money to
     * whichever widgets helper variant is active and refreshes the live level display.
     */
    public void updateRoomMoney(GiftModel giftModel) {
        getRoomStateInfo().setLive_level(giftModel.getTo_user_live_level());
        getRoomStateInfo().setLive_next_level(giftModel.getTo_user_live_next_level());
        getRoomStateInfo().setLive_level_percent(giftModel.getTo_user_live_level_percent());
        if(roomPresenter != null) {
            if(roomPresenter.getWidgetsHelper() instanceof WidgetsHelper){
                ((WidgetsHelper)roomPresenter.getWidgetsHelper()).getRoomUserList().updateRoomMoney(giftModel.getRoom_money());
            }else if(roomPresenter.getWidgetsHelper() instanceof VoiceWidgetsHelper){
                ((VoiceWidgetsHelper) roomPresenter.getWidgetsHelper()).getVoiceRoomSeatView().updateRoomMoney(giftModel.getRoom_money());
            }
            roomPresenter.getWidgetsHelper().updateLiveLevel(giftModel.getTo_user_live_level(), giftModel.getTo_user_live_next_level(), giftModel.getTo_user_live_level_percent());
        }
    }

    public void updateSelfWealthLevel(GiftModel giftModel) {
        // A zero in either level is treated as "no wealth data in this response", and the bar is
        // left unchanged.
        if(giftModel.getUser_wealth_level() != 0 && giftModel.getUser_wealth_next_level() != 0) {
            updateLevel(giftModel.getUser_wealth_level(), giftModel.getUser_wealth_next_level(), giftModel.getUser_wealth_level_percent());
        }
    }

    public void showLocalGiftEffect(GiftChatEntity giftChatEntity){
        if(roomPresenter != null) {
            roomPresenter.getWidgetsHelper().getRoomMessageList().showLocalGiftEffect(giftChatEntity);
        }
    }

    public void showAllMicGiftEffect(GiftChatEntity giftChatEntity){
        if(roomPresenter != null) {
            roomPresenter.getWidgetsHelper().getRoomMessageList().showAllMicGiftEffect(giftChatEntity);
        }
    }

    /**
     * Rank and integral exist only in the voice seat view, so other room kinds skip this.
     */
    private void updateRoomRankAndIntegral(GiftModel giftModel){
        if(roomPresenter != null && roomPresenter.getWidgetsHelper() instanceof VoiceWidgetsHelper){
            ((VoiceWidgetsHelper) roomPresenter.getWidgetsHelper()).getVoiceRoomSeatView().updateRankAndIntegral(giftModel);
        }
    }

    public void showInputWindow(String userId, String name, String avatar){
        if(roomPresenter != null) {
            // The bullet price is loaded before the input window opens, so the window shows the
            // current price.
            roomPresenter.getWidgetsHelper().getRoomMessageList().initBulletPrice();
            roomPresenter.getWidgetsHelper().getRoomMessageList().showInputWindow(userId, name, avatar);
        }
    }

    /**
     * Puts the type (0, 1 or 2, matching room_bullet, broadcast_bullet and speaker in the send
     * paths) on the helper's Intent and starts it from the presenter's activity.
     */
    public void showFlyScreenButton(int type){
        if(roomPresenter != null) {
            roomPresenter.getWidgetsHelper().getInputTextMsgDialog().putExtra("fly_type", type);
            roomPresenter.getActivity().startActivity(roomPresenter.getWidgetsHelper().getInputTextMsgDialog());

        }
    }

    private boolean isVoice() {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        // A missing room manager counts as not voice; the type string is compared ignoring case.
        return roomManager != null ? "voice".equalsIgnoreCase(roomManager.getRoomType()) : false;
    }

    /**
     * Resets the shared recipient state. With to_uid back at -1, the next show() with uid 0
     * targets the room again instead of a recipient left over from before.
     */
    public static void clear() {
        avatar = null;
        nick_name = null;
        selectednumber = 0;
        to_uid = -1;
        mSendHistoryList = null;
        mSendHistoryList = new ArrayList<>();
    }

    /**
     * A null progress bar means the views were never looked up, so nothing is updated. For
     * example, from 3, to 4 and percent "37.5" show "Lv.3", "Lv.4", "37.5%" and a progress of 37,
     * because the cast truncates. An empty percent leaves the old text and bar, and a non-numeric
     * one throws from parseDouble.
     */
    public void updateLevel(int from, int to, String percent) {
        if (levelProgressView == null) {
            return;
        }
        levelFromView.setText("Lv." + from);
        levelToView.setText("Lv." + to);
        if (!TextUtils.isEmpty(percent)) {
            levelPercentView.setText(percent + "%");
            double _percent = Double.parseDouble(percent);
            levelProgressView.setProgress((int) _percent);
        }
    }

    public void setDoodleStatus(GiftList.GiftItem giftItem) {
        if (giftItem != null) {
            // A paint value of 0 hides the doodle button; any other value shows it and keeps the
            // item for the doodle dialog.
            mDoodleImage.setVisibility(giftItem.getPaint() == 0 ? View.GONE : View.VISIBLE);
            mDoodlePaint = giftItem;
        } else {
            mDoodleImage.setVisibility(View.GONE);
            mDoodlePaint = null;
        }
    }
}
