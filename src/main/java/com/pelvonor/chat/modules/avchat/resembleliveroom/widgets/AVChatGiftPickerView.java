/*
 * Shows a gift picker panel for a one-to-one audio or video chat. It inflates its layout when
 * constructed and wires its child views in onFinishInflate. Three radio tabs switch between store
 * gifts, bag items and actions, and the chosen tab is kept in selectFrom, which the send,
 * ask-for-gift and bag-refresh paths read to pick their request. Sends, gift requests and bag
 * openings go out as Volley JSON requests whose callbacks update the shared user coin balance, the
 * wealth-level bar and the combo counter. Closing the panel and tab changes are passed to an
 * AVChatGiftPickerDialogFragment, which must be set before any tab click, send or close reaches
 * it.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.customview.ComboView;
import com.pelvonor.chat.customview.GiftEffectButton;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.BagItemList;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.avchat.resembleliveroom.fragment.AVChatGiftPickerDialogFragment;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.GiftChatEntity;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.modules.session.RoomWinningTodayDialog;
import com.pelvonor.chat.modules.session.gift.GiftNumberAdapter;
import com.pelvonor.chat.modules.session.gift.GiftUserAdapter;
import com.pelvonor.chat.modules.session.gift.action.GiftActionView;
import com.pelvonor.chat.modules.session.gift.bag.BagGiftItemAdapter;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Listens for clicks on the tabs, nickname, recharge, today-list and root views, and for check
 * changes on the send-all box; both listener callbacks are implemented further down.
 */
public class AVChatGiftPickerView extends LinearLayout implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
    private RelativeLayout mGiftLayout;
    private RadioButton mGift;
    private RadioButton mBag;
    private RadioButton mAction;
    private View indicatorView;
    /**
     * Horizontal step in pixels for the tab indicator, set from 54dp in init; onClick moves the
     * indicator by n steps plus n dp for tab n (0, 1 or 2).
     */
    private int indicatorTx;
    private RelativeLayout mGiftActionLayout;


    private GiftNumberAdapter mGiftAdapter;
    private GiftUserAdapter mGiftUserAdapter;
    private TextView mNewGiftTip;
    private TextView textView_my_award;
    private View mGiftNumLayout;
    private TextView mNumberText;
    private ViewPager currentGiftPage;
    private ViewPager actionViewPager;
    private LinearLayout pageNumberLayout;
    /**
     * Holds "store", "bag" or "action" once a tab is chosen. It starts empty so that the first
     * selectStore call is not treated as a repeat and returned early.
     */
    private String selectFrom = "";

    private GiftEffectButton giftEffectButton;
    private ImageView tiShiYuView;
    private CheckBox mSendAllBtn;
    private RelativeLayout mSendeGiftLayout;
    private TextView textView_nickname;
    private Context context;
    private TextView textView_intro;
    private TextView textView_money;
    private TextView textView_sendto;
    /**
     * Current recipient id; show, updateUserInfo and a tap in the user adapter each replace it,
     * and it is read when each request URL is built.
     */
    private String uid;
    private String nickname;

    private ImageView askForGiftView;
    /**
     * Set from the server in initCoins; only the value "1" makes the ask-for-gift icon visible,
     * and only on the store tab.
     */
    private String askGiftShowState;

    private AVChatGiftPickerDialogFragment avChatGiftPickerDialogFragment;

    /**
     * Must be called before any tab click, store selection, send or close, because showGiftView,
     * showGiftBag and hideGiftPickerView use this fragment directly.
     */
    public void setAVChatGiftPickerDialogFragment(AVChatGiftPickerDialogFragment avChatGiftPickerDialogFragment) {
        this.avChatGiftPickerDialogFragment = avChatGiftPickerDialogFragment;
    }

    /**
     * Set on the first show call so the store tab setup and the first coin fetch happen only once
     * per view instance.
     */
    private boolean loaded = false;
    private Activity activity;
    /**
     * The same list object is handed to GiftNumberAdapter in setupGiftView and cleared there
     * before use.
     */
    private List<Integer> mGiftNumberList = new ArrayList<>();

    /**
     * Built on first use in openGiftBag and set back to null when it is closed or refreshed, so
     * the next open builds a fresh window.
     */
    private PopupWindow popupWindow_bag;
    /**
     * Bound to the main looper so the delayed award-hide runnable touches views on the UI thread.
     */
    private Handler uiHandler;
    private AVChatGiftView gifView;
    private TextView mBagTitle;
    private View mOpen;
    private ListView mBagGiftList;
    private AVChatBagGiftView bagGiftView;
    private TextView levelFromView, levelToView, levelPercentView;
    private ProgressBar levelProgressView;

    public AVChatGiftPickerView(Context context){
        super(context);
        init(context);
    }

    public AVChatGiftPickerView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public AVChatGiftPickerView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared setup for all three constructors. The activity comes from scanForActivity, and most
     * later uses check it for null and for isFinishing before touching windows or the dialog
     * fragment.
     */
    private void init(Context context){
        this.context = context;
        activity = OtherUtils.scanForActivity(context);
        uiHandler = new Handler(context.getMainLooper());
        LayoutInflater.from(context).inflate(R.layout.avchat_activity_gift_layout,this);
        indicatorTx = OtherUtils.dpToPx(54);
    }

    /**
     * Child lookups and listener wiring are done here, after inflation finishes, rather than in
     * init.
     */
    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        setupGiftView();
    }

    /**
     * Returns true when the back press was used to hide a visible panel, and false so the caller
     * can handle it otherwise.
     */
    public boolean onBackPressed(){
        if(this.getVisibility() == VISIBLE){
            this.setVisibility(GONE);
            return true;
        }else{
            return false;
        }
    }

    public void setGiftEffectButton(GiftEffectButton giftEffectButton){
        this.giftEffectButton = giftEffectButton;
    }

    public void setTiShiYuView(ImageView tiShiYuView){
        this.tiShiYuView = tiShiYuView;
    }

    private ComboView comboView;

    public void setComboView(ComboView comboView){
        this.comboView = comboView;
    }

    /**
     * Chooses the send path. The all-on-mic request is used only when send-all is checked and the
     * adapter reports more than one user on mic; for example, a checked box with one user falls
     * through to the single-recipient store or bag send. On the action tab this method sends
     * nothing.
     */
    public void clickGiftEffectButtonSendGift(){
        int number = mGiftAdapter.getGiftNumber();
        if(mSendAllBtn.isChecked() && (mGiftUserAdapter.getAllUserOnMicList() != null && mGiftUserAdapter.getAllUserOnMicList().size() > 1)){
            sendAllMicGift(number);
        }else{
            if(selectFrom.equalsIgnoreCase("store")){
                sendStoreGift(number);
            }else if(selectFrom.equalsIgnoreCase("bag")){
                sendBagGift(number);
            }
        }
    }

    /**
     * The recipient and nickname are updated on every call. Store selection and the network coin
     * fetch run only on the first call, while setVisibility(VISIBLE) already refreshes the coin
     * text from the cached user each time.
     */
    public void show(String uid,String nickname, String avatar){
        this.uid = uid;
        this.nickname=nickname;
        setVisibility(VISIBLE);
        textView_nickname.setText(nickname);
        if(loaded){
            return;
        }
        loaded = true;
        selectStore();
        textView_money.setText(OtherUtils.format3Num(UserHelper.getInstance().getUser().getCoins()));
        initCoins();
    }

    /**
     * Like show but without changing visibility or running first-time setup; the coin and level
     * fetch always runs here.
     */
    public void updateUserInfo(String uid, String nickname, String avatar){
        this.uid = uid;
        this.nickname=nickname;
        textView_nickname.setText(nickname);
        textView_money.setText(OtherUtils.format3Num(UserHelper.getInstance().getUser().getCoins()));
        initCoins();
    }

    /**
     * Maps 1, 2 and 3 to the gift, bag and action tabs, and ignores other values. setChecked does
     * not fire click listeners, so the content switching done in onClick does not run from here.
     */
    public void setRadioBtnChecked(int posistion){
        if(posistion == 1){
            if(mGift != null){
                mGift.setChecked(true);
            }
        }else if(posistion == 2){
            if(mBag != null){
                mBag.setChecked(true);
            }
        }else if(posistion == 3){
            if(mAction != null){
                mAction.setChecked(true);
            }
        }
    }

    /**
     * Removing the pending hide first restarts the timer on repeated calls; for example, calls at
     * 0 s and 2 s leave the award visible until 5 s.
     */
    public void showMyAwardInfo(long money){
        uiHandler.removeCallbacks(myawardRunnable);
        Animation animation = AnimationUtils.loadAnimation(context,R.anim.slide_in_from_left);
        textView_my_award.setAnimation(animation);
        animation.start();

        textView_my_award.setVisibility(VISIBLE);
        // The amount is formatted with format3Num and coloured yellow after a white prefix,
        // rendered through Html.fromHtml.
        textView_my_award.setText(Html.fromHtml("<font color='#ffffff'>金币x </font>" +
                "<font color='#ffff00'>"+OtherUtils.format3Num(money)+"</font>"));
        uiHandler.postDelayed(myawardRunnable, 3000);
    }

    private Runnable myawardRunnable = new Runnable() {
        @Override
        public void run() {
            textView_my_award.setVisibility(GONE);
        }
    };

    /**
     * Finds and wires all child views: the tabs, a horizontal number list backed by
     * mGiftNumberList, and a horizontal recipient list. The send-all box starts hidden, and the
     * level views are looked up for updateLevel.
     */
    protected void setupGiftView(){
        RelativeLayout giftLayoutRoot = (RelativeLayout) findViewById(R.id.giftLayoutRoot);
        giftLayoutRoot.setOnClickListener(this);

        mGift = (RadioButton) findViewById(R.id.gift_layout_radio_gift);
        mBag = (RadioButton) findViewById(R.id.gift_layout_radio_bag);
        mAction = (RadioButton) findViewById(R.id.gift_layout_radio_action);

        mGiftActionLayout = (RelativeLayout) findViewById(R.id.gift_layout_action);
        mGiftLayout = (RelativeLayout) findViewById(R.id.gift_layou);
        mSendAllBtn = (CheckBox) findViewById(R.id.gift_layout_send_all);
        mSendAllBtn.setOnCheckedChangeListener(this);
        mSendAllBtn.setVisibility(GONE);

        mGift.setOnClickListener(this);
        mBag.setOnClickListener(this);
        mAction.setOnClickListener(this);
        indicatorView = findViewById(R.id.indicator);
        RecyclerView listView = (RecyclerView) findViewById(R.id.gift_layout_recycler);
        // Cleared before the adapter is created around it, so the number list starts empty on each
        // setup.
        mGiftNumberList.clear();

        RecyclerView giftUsersRecycler = (RecyclerView) findViewById(R.id.gift_layout_send_to_ry);
        mSendeGiftLayout = (RelativeLayout) findViewById(R.id.gift_layout_send_to_ll);
        mGiftAdapter = new GiftNumberAdapter(context, mGiftNumberList);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);;
        listView.setLayoutManager(layoutmanager);
        listView.setAdapter(mGiftAdapter);
        mGiftUserAdapter = new GiftUserAdapter(context);

        LinearLayoutManager usersLayoutManager = new LinearLayoutManager(context);
        usersLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);;
        giftUsersRecycler.setLayoutManager(usersLayoutManager);
        giftUsersRecycler.setAdapter(mGiftUserAdapter);

        mNewGiftTip = (TextView) findViewById(R.id.new_gift_tip);
        mGiftNumLayout = findViewById(R.id.gift_layout_ll);
        mNumberText = (TextView)findViewById(R.id.gift_layout_number_text);
        currentGiftPage = (ViewPager) findViewById(R.id.scrPlugin);
        actionViewPager = (ViewPager) findViewById(R.id.gift_layout_action_viewpager);
        pageNumberLayout = (LinearLayout) findViewById(R.id.layout_scr_bottom);
        textView_money = (TextView) findViewById(R.id.textView_money);
        textView_money.setTypeface(FontsUtil.INSTANCE.getDINEXPBold());
        textView_my_award = (TextView) findViewById(R.id.textView_my_award);

        TextView todayTv = (TextView) findViewById(R.id.room_gift_today_tv);

        textView_sendto = (TextView)findViewById(R.id.textView_sendto);
        findViewById(R.id.rechargeLayout).setOnClickListener(this);
        todayTv.setOnClickListener(this);
        textView_nickname = (TextView)findViewById(R.id.textView_nickname);
        textView_nickname.setOnClickListener(this);
        textView_intro = (TextView) findViewById(R.id.textView_intro);
        // Tapping a recipient makes them the single target, restores the closed-arrow drawable and
        // unchecks send-all.
        mGiftUserAdapter.setOnClickItemListener((userId, nickName, iconName)->{
            uid = String.valueOf(userId);
            nickname =  nickName;
            Drawable drawable = context.getResources().getDrawable(R.drawable.con_xialahui);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView_nickname.setCompoundDrawables(null, null, drawable, null);
            textView_nickname.setText(nickname);
            // If the box was checked, unchecking it fires onCheckedChanged, which restores the
            // nickname row and deselects all users in the adapter.
            mSendAllBtn.setChecked(false);
        });

        levelFromView = (TextView)findViewById(R.id.level_from);
        levelToView = (TextView)findViewById(R.id.level_to);
        levelPercentView = (TextView)findViewById(R.id.level_percent);
        levelProgressView = (ProgressBar)findViewById(R.id.level_progress);

        askForGiftView = (ImageView)findViewById(R.id.ask_for_gift);
        askForGiftView.setOnClickListener(this);
    }

    /**
     * Fetches coins, wealth level, next level, level percent and the ask-gift flag in one call,
     * with the field names joined by "|". The response is parsed into a User with fastjson, and
     * only its coins are copied into the cached user.
     */
    private void initCoins(){
        String url = ApiUtils.getApiUserInfo("coins|wealth_level|wealth_next_level|wealth_level_percent|demand_gift_show_state");
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, jsonObject -> {
            try {
                // The body runs only when showErrorCode returns false; parse errors are printed
                // and otherwise ignored, and the Volley error callback does nothing.
                if (!MySingleton.showErrorCode(activity,jsonObject)) {
                    User myAttentionItem = JSON.parseObject(jsonObject.toString(), User.class);
                    UserHelper.getInstance().getUser().setCoins(myAttentionItem.getCoins());
                    textView_money.setText(OtherUtils.format3Num(UserHelper.getInstance().getUser().getCoins()));
                    updateLevel(myAttentionItem.getWealth_level(), myAttentionItem.getWealth_next_level(), myAttentionItem.getWealth_level_percent());
                    askGiftShowState = myAttentionItem.getDemand_gift_show_state();
                    if("1".equals(askGiftShowState)){
                        askForGiftView.setVisibility(VISIBLE);
                    }else{
                        askForGiftView.setVisibility(GONE);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }, volleyError -> {});
        // This read-only request allows 3 retries with a 5000 ms timeout and a backoff multiplier
        // of 1. The send requests below use 0 retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * If the action page is showing, swaps back to the gift grid, then builds a new AVChatGiftView
     * on the shared pager tagged "store" and fills it from the fragment's gift list. Any exception
     * while filling it is caught and printed.
     */
    private void showGiftView(){
        if(mGiftActionLayout != null){
            if(mGiftActionLayout.getVisibility() == View.VISIBLE){
                mGiftActionLayout.setVisibility(View.GONE);
                mGiftLayout.setVisibility(View.VISIBLE);
            }
        }
        gifView = new AVChatGiftView(activity,currentGiftPage,pageNumberLayout,this,"store");
        try {
            gifView.showGiftGridView(avChatGiftPickerDialogFragment.getGiftItemList());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same swap-back as showGiftView, then builds a new AVChatBagGiftView on the same pager and
     * page-dot layout, replacing the previous view's pages.
     */
    public void showBagGiftView(){
        if(mGiftActionLayout != null){
            if(mGiftActionLayout.getVisibility() == View.VISIBLE){
                mGiftActionLayout.setVisibility(View.GONE);
                mGiftLayout.setVisibility(View.VISIBLE);
            }
        }
        bagGiftView = new AVChatBagGiftView(activity, currentGiftPage, pageNumberLayout, this);
        bagGiftView.showGifts();
    }

    /**
     * Tab clicks first switch the content through select*, then tell the fragment which tab (1, 2
     * or 3) is active, then slide the indicator. At a density of 3 the offsets would be 0, 162 + 3
     * = 165 and 324 + 6 = 330 pixels.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.gift_layout_radio_gift:
                selectStore();
                if(activity != null && !activity.isFinishing()){
                    showGiftBag(1);
                }
                indicatorView.animate().translationX(0).setDuration(200).start();
                // The ask-for-gift icon is tied to the store tab; the bag and action branches
                // always hide it.
                if("1".equals(askGiftShowState)){
                    askForGiftView.setVisibility(VISIBLE);
                }else{
                    askForGiftView.setVisibility(GONE);
                }
                break;
            case R.id.gift_layout_radio_bag:
                selectBag();
                if(activity != null && !activity.isFinishing()){
                    showGiftBag(2);
                }
                indicatorView.animate().translationX(indicatorTx + OtherUtils.dpToPx(1)).setDuration(200).start();
                askForGiftView.setVisibility(GONE);
                break;
            case R.id.gift_layout_radio_action:
                selectAction();
                if(activity != null && !activity.isFinishing()){
                    showGiftBag(3);
                }
                indicatorView.animate().translationX(indicatorTx * 2 + OtherUtils.dpToPx(2)).setDuration(200).start();
                askForGiftView.setVisibility(GONE);
                break;
            case R.id.room_gift_today_tv:
                // 今日礼物榜
                RoomWinningTodayDialog.Companion.show(activity, () -> {
                    setVisibility(View.VISIBLE);
                    return null;
                });
                setVisibility(View.GONE);
                break;
            case R.id.textView_nickname:
                // Acts as a toggle on the recipient row's visibility.
                if(mSendeGiftLayout.getVisibility() == View.VISIBLE){
                    hideSendUserPopwin();
                }else{
                    showSendUserPopwin();
                }
                break;
            case R.id.ask_for_gift:
                askForGift();
                break;
            case R.id.rechargeLayout:
                context.startActivity(new Intent(context, RechargeActivity.class).putExtra("from", CreateInType.DATING.getValue()));
                break;
            // A click landing on the root layout itself closes the picker through the fragment.
            case R.id.giftLayoutRoot:
                if(activity != null && !activity.isFinishing()){
                    hideGiftPickerView();
                }
                break;
        }
    }

    /**
     * Sends a request asking the recipient for the selected gift. "-1" stays the value when
     * nothing is chosen: on the action tab, when the bag has no selection, or when the store view
     * returns "-1". In those cases only a toast is shown. On success the server's msg, if any, is
     * shown and the picker closes.
     */
    private void askForGift(){
        String giftId = "-1";
        if("store".equalsIgnoreCase(selectFrom)){
            giftId = gifView.getSelectedGiftId();
        }else if("bag".equalsIgnoreCase(selectFrom)){
            BagItemList.BagItem bagItem = bagGiftView.getSelectedGift();
            if(bagItem != null){
                giftId = bagItem.getType_id();
            }
        }
        if("-1".equals(giftId)){
            ToastUtils.getInstance().showToast(getContext().getString(R.string.toast_select_gift));
        }else{
            // The bag case sends the item's type id rather than its bag id, and the origin is
            // always "dating".
            String url = ApiUtils.getApiCoinDemandGift("&to_uid=" + uid + "&gift_id=" + giftId + "&from=" + "dating");
            final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, jsonObject -> {
                try {
                    if (!MySingleton.showErrorCode(context,jsonObject)) {
                        String msg = jsonObject.optString("msg");
                        if(!TextUtils.isEmpty(msg)){
                            ToastUtils.getInstance().showToast(msg);
                        }
                        if(activity != null && !activity.isFinishing()){
                            hideGiftPickerView();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }, volleyError -> {
                MySingleton.showVolleyError(context,volleyError);
            });
            // No retries, so a timed-out request is not sent again by Volley.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
            MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }

    /**
     * Passed to showErrorCode by the single store and bag sends; the value depends on whether
     * AVChatManager reports a video chat.
     */
    private String getCreateIn(){
        if(AVChatManager.INSTANCE.isVideoChat()){
            return CreateInType.VIDEO_CHAT_GIVE_GIFT.getValue();
        }else{
            return CreateInType.VOICE_CHAT_GIVE_GIFT.getValue();
        }
    }

    /**
     * Returns early if the store tab is already active, so repeated taps do not rebuild the pages.
     * selectFrom is set before showGiftView, and gifView must exist before setGiftItem reads its
     * selection, so these steps keep this order.
     */
    private void selectStore(){
        if(selectFrom.equalsIgnoreCase("store")){
            return;
        }
        giftEffectButton.setVisibility(View.VISIBLE);
        // The tiShiYuView hint is shown only when the getLianSongTiShiYu preference is true.
        if(PreferenceManager.getInstance().getLianSongTiShiYu()){
            tiShiYuView.setVisibility(View.VISIBLE);
        }
        setGiftIntro("");
        selectFrom = "store";
        showGiftView();
        getBagMd5();
        setGiftItem(gifView.getSelectedGift());
    }

    /**
     * Returns early if the bag tab is already active; openGiftBag clears selectFrom first to force
     * a rebuild. Selecting the bag clears the stored bag-new tip and loads the current bag
     * selection into the effect button.
     */
    public void selectBag(){
        if(selectFrom.equalsIgnoreCase("bag")){
            return;
        }
        giftEffectButton.setVisibility(View.VISIBLE);
        if(PreferenceManager.getInstance().getLianSongTiShiYu()){
            tiShiYuView.setVisibility(View.VISIBLE);
        }
        setGiftNumVisibility(View.INVISIBLE);
        setGiftIntro("");
        selectFrom = "bag";
        showBagGiftView();
        PreferenceManager.getInstance().setBagNewTip("");
        setBagGiftItem(bagGiftView.getSelectedGift());
    }

    /**
     * Hides the send button and hint, since this tab does not send through them, and builds a new
     * GiftActionView on the action pager each time the tab is entered.
     */
    public void selectAction(){
        if(selectFrom.equalsIgnoreCase("action")){
            return;
        }
        giftEffectButton.setVisibility(View.INVISIBLE);
        if(PreferenceManager.getInstance().getLianSongTiShiYu()){
            tiShiYuView.setVisibility(View.INVISIBLE);
        }
        // Copies the gift layout's height onto the action layout before swapping, so the panel
        // keeps its size. A height of 0, meaning not yet laid out, leaves the action layout's
        // params unchanged.
        if(mGiftLayout != null && mGiftLayout.getVisibility() == View.VISIBLE){
            int height = mGiftLayout.getHeight();
            if(height > 0){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mGiftActionLayout.getLayoutParams();
                params.height = height;
                mGiftActionLayout.setLayoutParams(params);
            }
            mGiftLayout.setVisibility(View.GONE);
            mGiftActionLayout.setVisibility(View.VISIBLE);
        }
        selectFrom = "action";
        GiftActionView giftView = new GiftActionView(activity,actionViewPager,CreateInType.DATING.getValue());
        giftView.showGifts();
    }

    /**
     * Reloads bag data only while the bag tab is active and its view exists.
     */
    public void refreshBagGiftData(){
        if(selectFrom.equalsIgnoreCase("bag")){
            if(bagGiftView != null){
                bagGiftView.refreshData();
            }
        }
    }

    public AVChatGiftView getGiftView(){
        return gifView;
    }

    /**
     * Sets icon_shanglahui as the nickname's trailing drawable. Bounds come from its intrinsic
     * size because setCompoundDrawables draws nothing without bounds.
     */
    private void showSendUserPopwin(){
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_shanglahui);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView_nickname.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Hides the recipient row and restores the con_xialahui drawable, sized the same way.
     */
    public void hideSendUserPopwin(){
        mSendeGiftLayout.setVisibility(GONE);
        Drawable drawable = context.getResources().getDrawable(R.drawable.con_xialahui);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView_nickname.setCompoundDrawables(null, null, drawable, null);
    }

    public void hideSendAllMic(){
        mSendAllBtn.setChecked(false);
    }

    /**
     * Refuses to send to the current user and needs a selected gift. Pack "1" gifts are sent with
     * to_uid "0" and leave the picker open; pack "0" gifts go to the recipient, and the picker
     * closes unless the gift is a combo gift. Other pack values send nothing.
     */
    private void sendStoreGift(int number){
        if(TextUtils.equals(uid, String.valueOf(PreferenceManager.getInstance().getUserId()))){
            ToastUtils.getInstance().showToast(activity, context.getResources().getString(R.string.send_gift_to_own_tips));
            return;
        }
        GiftList.GiftItem giftItem = gifView.getSelectedGift();
        if(giftItem == null){
            ToastUtils.getInstance().showToast(context,context.getResources().getString(R.string.send_gift_select_limit));
            return;
        }
        String gift_id = gifView.getSelectedGiftId();
        if(!"-1".equals(gift_id)){
            if("1".equalsIgnoreCase(giftItem.getPack()) ){
                requestSendStoreGift(number, gift_id, "0");
            }else if("0".equalsIgnoreCase(giftItem.getPack()) ){
                requestSendStoreGift(number, gift_id, uid);
                if(!giftItem.isCombo()){
                    if(activity != null && !activity.isFinishing()){
                        hideGiftPickerView();
                    }
                }
            }
        }
    }

    /**
     * This uid parameter hides the field, so the same value fills to_uid, roomid and
     * created_in_id. The store path passes "0" for pack gifts.
     */
    private void requestSendStoreGift(int number, String gift_id, String uid) {
        String url = ApiUtils.getApiGiftLogCreate("&gift_id=" + gift_id + "&to_uid=" + uid + "&number=" + number + "&roomid=" + uid +
                "&created_in_id=" + uid+"&created_in="+ CreateInType.DATING.getValue());
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, jsonObject -> {
            try {
                if (!MySingleton.showErrorCode(activity,jsonObject,getCreateIn(),true)) {
                    JSONObject jsonCoins = jsonObject.getJSONObject("coin_log");
                    // The cached coins are always updated, but the label changes only through
                    // updateMycoins, which drops responses older than the last one shown.
                    if(jsonCoins.has("has_coins")){
                        long coins = jsonCoins.getLong("has_coins");
                        UserHelper.getInstance().getUser().setCoins(coins);
                        if(textView_money != null && textView_money.getContext() != null){
                            updateMycoins(coins, jsonCoins.getLong("updated_at"));
                        }
                    }
                    // The full response is wrapped in a GiftChatEntity only to read its GiftModel
                    // for the pack, level and combo fields.
                    GiftChatEntity chatEntity = new GiftChatEntity(CommonChatEntity.UIType.VIDEO, uid, jsonObject.toString());
                    if(chatEntity.getGiftModel() != null){
                        GiftModel mGiftModel = chatEntity.getGiftModel();
                        if(mGiftModel != null){
                            // A pack gift marks the bag as having new content, shows the tip
                            // through getBagMd5, and shows the server msg when it is present and
                            // non-empty.
                            if(mGiftModel.getPack() != null&&"1".equalsIgnoreCase(mGiftModel.getPack())){
                                PreferenceManager.getInstance().setBagNewTip("new_bag");
                                getBagMd5();
                                if(jsonCoins.has("msg") && !jsonCoins.getString("msg").isEmpty()){
                                    String msg = jsonCoins.getString("msg");
                                    ToastUtils.getInstance().showToast(activity,msg);
                                }
                            }
                            updateSelfWealthLevel(mGiftModel);

                            if (comboView != null && comboView.getVisibility() == VISIBLE){
                                // Only combo gifts pass their sequence number; for example, combo
                                // 1 with seq 5 shows 5, and any other combo value resets the
                                // counter with 0.
                                long seq = mGiftModel.getCombo() == 1 ? mGiftModel.getSeq() : 0;
                                comboView.updateCombo(seq);
                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }, volleyError -> {
            MySingleton.showVolleyError(getContext(),volleyError);
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Needs a selected bag item whose id is not "-1". A "gift" item is refused with the
     * only-in-room toast if its effect is room_bullet, broadcast_bullet or speaker, and then
     * refused if the recipient is the current user. A "pack" item opens the bag popup for one
     * unit. Other types do nothing.
     */
    private void sendBagGift(final int number){
        BagItemList.BagItem bagItem = bagGiftView.getSelectedGift();
        if(bagItem == null){
            ToastUtils.getInstance().showToast(context,context.getResources().getString(R.string.send_gift_select_limit));
            return;
        }
        final String bagId = bagGiftView.getSelectedGiftId();
        if(!"-1".equalsIgnoreCase(bagId)){
            if ("gift".equalsIgnoreCase(bagItem.getType())) {
                if ("room_bullet".equalsIgnoreCase(bagItem.getItem().getEffect())) {
                    ToastUtils.getInstance().showToast(activity, context.getString(R.string.toast_only_in_room));
                    return;
                }
                if ("broadcast_bullet".equalsIgnoreCase(bagItem.getItem().getEffect())) {
                    ToastUtils.getInstance().showToast(activity, context.getString(R.string.toast_only_in_room));
                    return;
                }

                if ("speaker".equalsIgnoreCase(bagItem.getItem().getEffect())) {
                    ToastUtils.getInstance().showToast(activity, context.getString(R.string.toast_only_in_room));
                    return;
                }

                if (TextUtils.equals(uid, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                    ToastUtils.getInstance().showToast(activity, context.getResources().getString(R.string.send_gift_to_own_tips));
                    return;
                }
                // Uses the item's type id as the gift id and marks the origin with
                // created_from=bag.
                String url = ApiUtils.getApiGiftLogCreate("&gift_id=" + bagItem.getType_id() + "&to_uid=" + uid + "&number=" + number + "&roomid=" + this.uid +
                        "&created_in_id=" + this.uid + "&created_in=" + CreateInType.DATING.getValue()+"&created_from=bag");
                final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, jsonObject -> {
                    try {
                        if (!MySingleton.showErrorCode(activity,jsonObject,getCreateIn(),true)) {
                            // The local bag count is reduced by the sent number only after the
                            // server accepts the send.
                            bagGiftView.refreshBagItem(bagId, number);
                            GiftChatEntity chatEntity;
                            chatEntity = new GiftChatEntity(CommonChatEntity.UIType.VIDEO, uid, jsonObject.toString());
                            if(chatEntity.getGiftModel() != null){
                                GiftModel giftModel = chatEntity.getGiftModel();
                                if(giftModel != null){
                                    updateSelfWealthLevel(giftModel);
                                    // The picker stays open for a plain gift: no effect, not
                                    // luxury, and either combo, or no effect picture with at least
                                    // one of the two video effects missing. For example, combo 1
                                    // with an empty effect and luxury 0 stays open, while any gift
                                    // with an effect set closes the picker.
                                    if(TextUtils.isEmpty(giftModel.getEffect()) && giftModel.getLuxury() != 1
                                            && (giftModel.getCombo() == 1 || TextUtils.isEmpty(giftModel.getEffect_pic()) &&
                                            (TextUtils.isEmpty(giftModel.getVideo_effect_1080p()) || TextUtils.isEmpty(giftModel.getVideo_effect_540p())))){
                                    }else{
                                        if(activity != null && !activity.isFinishing()){
                                            hideGiftPickerView();
                                        }
                                    }

                                    if (comboView != null && comboView.getVisibility() == VISIBLE){
                                        long seq = giftModel.getCombo() == 1 ? giftModel.getSeq() : 0;
                                        comboView.updateCombo(seq);
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }, volleyError -> {
                    MySingleton.showVolleyError(getContext(),volleyError);
                });
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
                MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
            } else if ("pack".equalsIgnoreCase(bagItem.getType())) {
                if (bagItem.getItem() == null) {
                    return;
                }
                if (bagItem.getItem().getItem() == null) {
                    return;
                }
                openGiftBag(bagId, "1", bagItem.getItem().getName(), bagItem.getItem().getItem());
            }
        }
    }

    /**
     * Sends one request to everyone on mic. The gift id comes from the store selection or from the
     * bag item's type id, and bag gifts add created_from=bag. A bag pack opens its popup instead,
     * and the action tab or an unknown bag type returns without sending.
     */
    private void sendAllMicGift(int number){
        String gift_id = "";
        String created_from = "";
        if(selectFrom.equalsIgnoreCase("store")){
            GiftList.GiftItem commitGiftItem = gifView.getSelectedGift();
            if(commitGiftItem == null){
                ToastUtils.getInstance().showToast(context,context.getResources().getString(R.string.send_gift_select_limit));
                return;
            }
            gift_id = gifView.getSelectedGiftId();
        }else if(selectFrom.equalsIgnoreCase("bag")){
            BagItemList.BagItem bagItem = bagGiftView.getSelectedGift();
            if(bagItem == null){
                ToastUtils.getInstance().showToast(context,context.getResources().getString(R.string.send_gift_select_limit));
                return;
            }
            gift_id = bagItem.getType_id();
            if ("gift".equalsIgnoreCase(bagItem.getType())) {
                created_from = "&created_from=bag";
                if ("room_bullet".equalsIgnoreCase(bagItem.getItem().getEffect())) {
                    ToastUtils.getInstance().showToast(activity, context.getString(R.string.toast_only_in_room));
                    return;
                }
                if ("broadcast_bullet".equalsIgnoreCase(bagItem.getItem().getEffect())) {
                    ToastUtils.getInstance().showToast(activity, context.getString(R.string.toast_only_in_room));
                    return;
                }

                if ("speaker".equalsIgnoreCase(bagItem.getItem().getEffect())) {
                    ToastUtils.getInstance().showToast(activity, context.getString(R.string.toast_only_in_room));
                    return;
                }

                if (TextUtils.equals(uid, String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                    ToastUtils.getInstance().showToast(activity, context.getResources().getString(R.string.send_gift_to_own_tips));
                    return;
                }
            } else if ("pack".equalsIgnoreCase(bagItem.getType())) {
                if (bagItem.getItem() == null) {
                    return;
                }
                if (bagItem.getItem().getItem() == null) {
                    return;
                }
                // This path passes the bag item's own id to openGiftBag and returns, so no group
                // request is made for a pack.
                openGiftBag(bagItem.getId(), "1", bagItem.getItem().getName(), bagItem.getItem().getItem());
                return;
            } else {
                return;
            }
        }else{
            return;
        }
        // Recipients come as one string from the adapter, while roomid and created_in_id still use
        // the current single recipient's uid.
        String to_users = mGiftUserAdapter.getUserOnMicList();
        String url = ApiUtils.getApiGiftLogGroup("&gift_id=" + gift_id + "&to_uid=" + to_users + "&number=" + number + "&roomid=" + uid +
                "&created_in_id=" + uid + "&created_in=" + CreateInType.DATING.getValue()+created_from);

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, jsonObject -> {
            try {
                if (!MySingleton.showErrorCode(activity,jsonObject)) {
                    JSONObject userObj = jsonObject.getJSONObject("user");
                    JSONObject giftlogObj = jsonObject.getJSONObject("gift_log");
                    // Coins are applied only when both user.coins and gift_log.at are present, and
                    // the display goes through the same timestamp check as single sends.
                    if(userObj.has("coins") && giftlogObj.has("at")){
                        long coins = userObj.getLong("coins");
                        UserHelper.getInstance().getUser().setCoins(coins);
                        if(textView_money != null && textView_money.getContext() != null){
                            updateMycoins(coins, giftlogObj.getLong("at"));
                        }
                    }
                    // The extra true argument marks the entity as a group send. This path only
                    // updates the wealth level; it neither closes the picker nor updates the combo
                    // counter.
                    GiftChatEntity chatEntity = new GiftChatEntity(CommonChatEntity.UIType.VIDEO, uid, jsonObject.toString(),true);
                    if(chatEntity.getGiftModel() != null){
                        GiftModel giftModel = chatEntity.getGiftModel();
                        if(giftModel != null){
                            updateSelfWealthLevel(giftModel);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }, volleyError -> {
            MySingleton.showVolleyError(getContext(),volleyError);
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Ignores responses older than the last one shown; equal timestamps are accepted. For example,
     * after a response at 100 is shown, one at 90 that arrives later is dropped. The timestamp
     * starts at 0, and setVisibility, initCoins and openGiftBag set the text directly without this
     * check.
     */
    public void updateMycoins(long coins, long updatedAt){
        if(textView_money != null && updatedAt >= updated_at_coin){
            updated_at_coin = updatedAt;
            this.textView_money.setText(OtherUtils.format3Num(coins));
        }
    }

    /**
     * Each time the panel is made visible, the coin label is refreshed from the cached user before
     * the visibility changes. This requires setupGiftView to have already assigned textView_money.
     */
    @Override
    public void setVisibility(int visibility) {
        if(visibility == View.VISIBLE){
            textView_money.setText(OtherUtils.format3Num(UserHelper.getInstance().getUser().getCoins()));
        }
        super.setVisibility(visibility);
    }

    /**
     * The null check allows calls from getBagMd5 before the tip view has been found.
     */
    public void setBagTip(int visibility){
        if(mNewGiftTip != null){
            mNewGiftTip.setVisibility(visibility);
        }
    }

    public void setSendTitle(String sendTitle){
        giftEffectButton.setText(sendTitle);
    }

    /**
     * A null list is ignored, and an empty one hides the number text, so the number row shows only
     * when the bag item has number choices.
     */
    public void setBagGiftViewReset(List<Integer> list){
        if(list != null){
            mGiftAdapter.setData(list);
            mGiftAdapter.notifyDataSetChanged();
            mNumberText.setVisibility(list.size() == 0?View.GONE:View.VISIBLE);
            setGiftNumVisibility(list.size() == 0?View.GONE:View.VISIBLE);
        }
    }

    /**
     * Same steps as setBagGiftViewReset, for store gift selections.
     */
    public void setGiftViewReset(List<Integer> list){
        if(list != null){
            mGiftAdapter.setData(list);
            mGiftAdapter.notifyDataSetChanged();
            mNumberText.setVisibility(list.size() == 0?View.GONE:View.VISIBLE);
            setGiftNumVisibility(list.size() == 0?View.GONE:View.VISIBLE);
        }
    }

    /**
     * Null or blank text hides the intro line instead of showing an empty one.
     */
    public void setGiftIntro(String intro){
        if(intro == null || intro.trim().isEmpty()){
            textView_intro.setVisibility(View.GONE);
        }else{
            textView_intro.setVisibility(View.VISIBLE);
            textView_intro.setText(intro);
        }
    }

    public void setGiftNumVisibility(int visibility){
    }

    /**
     * Loads the gift's image and combo flag into the send button. A non-combo gift resets the
     * combo counter to 0, and a null gift clears the button image.
     */
    public void setGiftItem(GiftList.GiftItem giftItem){
        if(giftItem != null){
            if(giftEffectButton != null){
                giftEffectButton.setGift(giftItem.getFilename());
                giftEffectButton.setCombo(giftItem.isCombo());
            }
            if (!giftItem.isCombo() && comboView != null){
                comboView.updateCombo(0);
            }
        }else{
            if(giftEffectButton != null){
                giftEffectButton.setGift((String) null);
            }
        }
    }

    /**
     * Bag items carry combo as a string, and only "1" counts as combo. bagItem.getItem() is
     * dereferenced without a check whenever bagItem is non-null.
     */
    public void setBagGiftItem(BagItemList.BagItem bagItem){
        if(bagItem != null){
            boolean isCombo = TextUtils.equals("1", bagItem.getItem().getCombo());
            if(giftEffectButton != null){
                giftEffectButton.setGift(bagItem.getItem().getFilename());
                giftEffectButton.setCombo(isCombo);
            }
            if (!isCombo && comboView != null){
                comboView.updateCombo(0);
            }
        }else{
            if(giftEffectButton != null){
                giftEffectButton.setGift((String) null);
            }
        }
    }

    /**
     * The popup view is built once and reused until it is closed. The title, list adapter and
     * open-button listener are replaced on every call, so the listener always holds the latest id
     * and number. The popup is focusable and outside-touchable, with a background drawable so that
     * outside touches can dismiss it.
     */
    private void openGiftBag(final String id, final String number, final String name, List<BagItemList.BagItem.Item.GiftBagItem> data) {
        if (popupWindow_bag == null) {
            View giftbagView = LayoutInflater.from(context).inflate(R.layout.room_gift_bag_open, null);
            View mClose = giftbagView.findViewById(R.id.iv_close);
            mClose.setOnClickListener(v->{
                if(activity != null && !activity.isFinishing()){
                    popupWindow_bag.dismiss();
                    popupWindow_bag = null;
                }
            });
            mBagTitle = (TextView) giftbagView.findViewById(R.id.tv_title);
            mOpen = giftbagView.findViewById(R.id.tv_open);
            mBagGiftList = (ListView) giftbagView.findViewById(R.id.lv_gift_list);
            popupWindow_bag = new PopupWindow(giftbagView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow_bag.setOutsideTouchable(true);
            popupWindow_bag.setBackgroundDrawable(new BitmapDrawable());
        }
        mBagTitle.setText(name);
        mBagGiftList.setAdapter(new BagGiftItemAdapter(context, R.layout.item_room_gift_bag_open, data));
        mOpen.setOnClickListener(v -> {
            String url = ApiUtils.getApiUserBagUse("&id=" + id + "&number=" + number);
            final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, jsonObject -> {
                try {
                    if (!MySingleton.showErrorCode(activity,jsonObject)) {
                        if (jsonObject.has("user")) {
                            JSONObject userJSONObject = jsonObject.getJSONObject("user");
                            long coins = userJSONObject.getLong("coins");
                            UserHelper.getInstance().getUser().setCoins(coins);
                            if (textView_money != null && textView_money.getContext() != null) {
                                textView_money.setText(OtherUtils.format3Num(coins));
                            }
                        }
                        // Only an "action" of "refresh" closes the popup; otherwise it stays open
                        // after opening.
                        if(jsonObject.has("action")&& "refresh".equalsIgnoreCase(jsonObject.getString("action"))){
                            // Clearing selectFrom defeats selectBag's early return, so the bag
                            // pages are rebuilt with the new contents.
                            selectFrom = "";
                            selectBag();
                            if(activity != null && !activity.isFinishing()){
                                popupWindow_bag.dismiss();
                                popupWindow_bag = null;
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }, volleyError -> {
                MySingleton.showVolleyError(getContext(),volleyError);
            });
            // Opening a bag consumes an item, so it is not retried on timeout.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
            MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        });
        // Shown centred on the root view only while the activity is alive, since a window cannot
        // be attached to a finishing activity.
        if(activity != null && !activity.isFinishing()){
            popupWindow_bag.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Shows the bag tip only when the stored tip value equals "new_bag", ignoring case; it is set
     * by pack-gift sends and cleared by selectBag.
     */
    private void getBagMd5(){
        if(PreferenceManager.getInstance().getBagNewTip().equalsIgnoreCase("new_bag")){
            setBagTip(View.VISIBLE);
        }else{
            setBagTip(View.GONE);
        }
    }

    /**
     * Closes the panel only if the fragment is still attached, so late network callbacks do not
     * act on a detached fragment.
     */
    public void hideGiftPickerView(){
        if(avChatGiftPickerDialogFragment.isAdded()){
            avChatGiftPickerDialogFragment.hideGiftDialog();
        }
    }

    public void showGiftBag(int type){
        avChatGiftPickerDialogFragment.showGiftBag(type);
    }

    /**
     * Skips updates when either level is 0, as happens when a response carries no wealth fields,
     * so the bar is not reset to "Lv.0".
     */
    public void updateSelfWealthLevel(GiftModel mGiftModel) {
        if(mGiftModel.getUser_wealth_level() != 0 && mGiftModel.getUser_wealth_next_level() != 0){
            updateLevel(mGiftModel.getUser_wealth_level(), mGiftModel.getUser_wealth_next_level(), mGiftModel.getUser_wealth_level_percent());
        }
    }

    /**
     * Checking send-all switches the label to send-to-all, hides the single-recipient nickname,
     * and selects all users in the adapter; unchecking reverses all three.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            textView_sendto.setText(context.getResources().getString(R.string.room_gift_send_to_all));
            textView_nickname.setVisibility(GONE);
        }else{
            textView_sendto.setText(context.getResources().getString(R.string.room_gift_send_to));
            textView_nickname.setVisibility(VISIBLE);
        }
        if(mGiftUserAdapter != null){
            mGiftUserAdapter.selectAll(isChecked);
        }
    }

    /**
     * Timestamp of the coin value last shown through updateMycoins; it starts at 0, so the first
     * response is always accepted.
     */
    private long updated_at_coin;

    /**
     * Returns early if the progress view was not found. The percent string is parsed as a double
     * and truncated, so "42.7" gives progress 42 and an empty string leaves the bar unchanged. A
     * non-numeric value throws NumberFormatException, which the request callbacks that call this
     * catch and print.
     */
    public void updateLevel(int ly_level_fm, int ly_level_to, String ly_level_percent){
        if(levelProgressView == null){
            return;
        }
        levelFromView.setText("Lv." + ly_level_fm);
        levelToView.setText("Lv." + ly_level_to);
        if(!TextUtils.isEmpty(ly_level_percent)){
            levelPercentView.setText(ly_level_percent + "%");
            double percent = Double.parseDouble(ly_level_percent);
            levelProgressView.setProgress((int) percent);
        }
    }
}
