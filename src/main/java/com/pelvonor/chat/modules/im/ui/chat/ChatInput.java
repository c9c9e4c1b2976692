/*
 * Runs the chat screen's bottom input bar. It offers a text field with a length cap, a
 * hold-to-talk voice panel, an emoji and sticker pager, a GIF suggestion strip, a greeting-phrase
 * strip and a row of action icons. The constructor inflates the layout, runs initView to find
 * views, build adapters and start network fetches, and then runs initTextEdit, which depends on
 * editText being found last in initView. User actions go to the LKChatView given through
 * setChatView, so that must be set before any click or keystroke reaches it. Keyboard height is
 * measured by the window-insets animation on API 30+ or by decor-view layout changes below that.
 * It is saved to preferences and reused both as bottom padding of bottomLayout and as the emotion
 * pager height, so the pager fills exactly the space the keyboard used.
 */
package com.pelvonor.chat.modules.im.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.pelvonor.chat.http.ErrorCode;
import com.selrolix.requester.Requester;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.IInterface.LKChatView;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.EmotionList;
import com.pelvonor.chat.model.Gif_face;
import com.pelvonor.chat.modules.chat.chatupword.ChatUpWordsTextBean;
import com.pelvonor.chat.modules.im.adapters.ChatShortcutsRecyclerAdapter;
import com.pelvonor.chat.modules.im.adapters.GifFaceAdapter;
import com.pelvonor.chat.modules.im.ui.EmojiFragment;
import com.pelvonor.chat.modules.im.ui.EmotionListFragment;
import com.pelvonor.chat.modules.im.vo.ChatBottomState;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.constants.ActivityPermissionRequest;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.refactor.util.OtherUtil;
import com.pelvonor.chat.refactor.util.PermissionUtil;
import com.pelvonor.chat.refactor.util.PressEffectUtil;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class ChatInput extends RelativeLayout implements TextWatcher, View.OnClickListener {

    /**
     * Character cap enforced by the second text watcher in initTextEdit, which applies it only
     * when the context is a ChatActivity.
     */
    private static final int MAX_COUNT = 90;

    private TextView btnSend;
    private EditText editText;
    private LinearLayout textPanel;
    private RelativeLayout btnVoice, btnKeyboard;
    private TextView voicePanel;
    private ImageView payView, icon1, icon2, icon3, icon4, icon5;
    private ConstraintLayout bottomLayout;
    private ChatShortcutsRecyclerAdapter mChatShortcutsRecyclerAdapter;
    private RecyclerView shortcutsRecycler;
    private RecyclerView listView_gifface;

    private GifFaceAdapter gifface_adapter;
    private ImageView btn_chat_gift;
    /**
     * Set when a next-page GIF request starts from scrolling and cleared in the response handler,
     * so further end-of-list scroll callbacks start no new page while it is set.
     */
    private boolean isGifLoading = false;
    /**
     * Makes showGif and showGifView skip their first fetch; after either runs once it stays false.
     */
    private boolean isFirstLoading = true;
    /**
     * Always pager page 0; the sticker fragments follow it.
     */
    private EmojiFragment emojiFragment = new EmojiFragment();
    /**
     * Sticker pages rebuilt from the chat/expression response; entry i here is pager position i +
     * 1, because position 0 is emojiFragment.
     */
    List<EmotionListFragment> emotionListFragments = new ArrayList<>();
    private ConstraintLayout emotionLayout;

    /**
     * Whether the keyboard is treated as open; hideGifFaceLayout uses it to decide whether to
     * restore keyboard padding.
     */
    private boolean isKeyboardShowed = true;
    /**
     * Pager position whose tab is drawn selected by EmotionTabAdapter.
     */
    private int selectedMotionTab = 0;
    protected Handler uiHandler;

    /**
     * Page sent to the GIF endpoint: 0 for a fresh keyword search; paging from 0 jumps straight to
     * 2 (see fetchData).
     */
    private int gif_face_page = 0;
    /**
     * Last keyboard height in px, seeded from preferences so the emoji panel and padding can be
     * sized before the keyboard has opened in this session.
     */
    private int mSoftKeyboardHeight;

    /**
     * True between ACTION_DOWN/MOVE and ACTION_UP/CANCEL on the voice panel.
     */
    private boolean isHoldVoiceBtn;
    /**
     * True from the first held update until release; it makes startSendVoice fire once per press
     * and makes onClick ignore taps while recording.
     */
    private boolean isVoice = false;
    /**
     * Time of the last chatView.sending call, used to throttle it to once per 2000 ms.
     */
    private long lastTimeMillis = 0;
    /**
     * "1" selects the pay icon and pay hint; any other value selects the off state. clickPayView
     * and initData change it.
     */
    private String chat_mai_state = "0";

    private LKChatView chatView;
    /**
     * Whether the field has text; setSendBtn copies it into the send button's enabled state.
     */
    private boolean isSendVisible = false;

    /**
     * Assigns context and activity before inflating because initView reads context, and sizes the
     * emotion pager only after initView, since emotionLayout is found inside initMotionLayout. The
     * cast throws if the context is not an Activity.
     */
    public ChatInput(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.activity = (Activity) context;
        mSoftKeyboardHeight = PreferenceManager.getInstance().getSoftKeyboardHeight();
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        initView();
        initTextEdit();
        setEmotionLayoutHeight(mSoftKeyboardHeight);
    }


    /**
     * Hides the voice and emoji panels, then pads the bar by the stored keyboard height so the
     * input row is already placed above where the keyboard will appear, then focuses the field and
     * asks the IME to show.
     */
    public void showInputMethod() {
        hideVoiceInput();
        hideEmojiLayout();
        setBottomHeight(mSoftKeyboardHeight);
        editText.requestFocus();
        if (!isKeyboardShowed) {
            editText.setSelection(editText.getText().length());
            isKeyboardShowed = true;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        // The 100 ms delay lets the new padding lay out before the message list scrolls to the
        // newest item.
        bottomLayout.postDelayed(() -> chatView.scrollToBttom(), 100);
        if (chatView != null) {
            chatView.isShowInputMethod(true);
        }
    }

    /**
     * Clearing focus at the end means the next tap into the field fires the focus listener again,
     * which reopens the keyboard via showInputMethod.
     */
    public void hideInputMethod() {
        setBottomHeight(0);
        isKeyboardShowed = false;

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.clearFocus();
        if (chatView != null) chatView.isShowInputMethod(false);

    }

    /**
     * Swaps the text row for the hold-to-talk panel and the voice button for the keyboard button,
     * closing both the emoji panel and the keyboard.
     */
    public void showVoiceInput() {
        voicePanel.setVisibility(View.VISIBLE);
        textPanel.setVisibility(View.GONE);
        btnVoice.setVisibility(View.GONE);
        btnKeyboard.setVisibility(View.VISIBLE);
        hideEmojiLayout();
        hideInputMethod();
    }

    public void hideVoiceInput() {
        voicePanel.setVisibility(View.GONE);
        textPanel.setVisibility(View.VISIBLE);
        btnVoice.setVisibility(View.VISIBLE);
        btnKeyboard.setVisibility(View.GONE);
    }

    /**
     * emotionLayout is assigned inside initMotionLayout, hence the null check.
     */
    protected void hideEmojiLayout() {
        setBottomHeight(0);
        icon2.setSelected(false);
        icon2.clearFocus();
        if (emotionLayout != null) {
            emotionLayout.setVisibility(GONE);
        }
    }


    /**
     * Closes the keyboard first so the panel takes its place, sized to the last keyboard height so
     * the input row stays at the same height on screen. Padding is reset again after the delayed
     * scroll, so a keyboard height applied in the meantime does not stack with the panel.
     */
    private void showEmojiLayout() {
        hideVoiceInput();
        hideInputMethod();
        setBottomHeight(0);
        setEmotionLayoutHeight(mSoftKeyboardHeight);
        setBottomHeight(0);
        icon2.setSelected(true);
        icon2.requestFocus();
        emotionLayout.setVisibility(VISIBLE);
        bottomLayout.postDelayed(() -> {
            chatView.scrollToBttom();
            setBottomHeight(0);
        }, 100);
    }

    /**
     * Tapping the emoji icon while the panel is visible switches back to the keyboard; otherwise
     * it opens the panel.
     */
    private void toggleEmojiLayout() {
        if (emotionLayout != null && emotionLayout.getVisibility() != GONE) {
            hideEmojiLayout();
            showInputMethod();
        } else {
            showEmojiLayout();
        }
    }

    private boolean isEmojiLayoutshow() {
        return emotionLayout.getVisibility() == VISIBLE;
    }

    private void showGifFaceLayout() {
        if (listView_gifface != null && listView_gifface.getVisibility() != View.VISIBLE) {
            listView_gifface.setVisibility(View.VISIBLE);
        }

    }

    /**
     * When the strip is removed while the keyboard is marked open, keyboard padding is reapplied.
     */
    private void hideGifFaceLayout() {
        if (listView_gifface != null && listView_gifface.getVisibility() != View.GONE) {
            listView_gifface.setVisibility(View.GONE);
            if (isKeyboardShowed) {
                setBottomHeight(mSoftKeyboardHeight);
            }
        }

    }

    /**
     * Gives each sticker fragment the bar's top Y on screen; only fragments already in the list
     * receive it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int[] location = new int[2];
        getLocationOnScreen(location);

        for (EmotionListFragment fragment : emotionListFragments) {
            fragment.setTriggerSendY(location[1]);
        }
    }

    /**
     * Registers a second text watcher alongside ChatInput itself (added in initView), so both run
     * on every edit.
     */
    private void initTextEdit() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Sends only when the action comes with a KeyEvent in ACTION_DOWN, and returns true in
        // every case so the IME does not also handle the action.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    chatView.sendText();
                }
            }
            return true;
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showInputMethod();
                // The hint follows chat_mai_state each time the field gains focus.
                editText.setHint(getResources().getString(TextUtils.equals("1", chat_mai_state) ? R.string.room_input_pay_hint : R.string.room_input_hint));
            }
        });
        // sunCount is the number of characters accepted so far and count is the number inserted by
        // the current change; afterTextChanged compares their sum with MAX_COUNT.
        editText.addTextChangedListener(new TextWatcher() {
            private int count;
            private int selectionStart;
            private int selectionEnd;
            private int sunCount = 0;
            private boolean flag = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String text = editText.getText().toString();
                // An empty field before a change resets the running count, so it resyncs after the
                // field is cleared, for example by the GIF click handler.
                if (text.equalsIgnoreCase("")) {
                    sunCount = 0;
                }
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (context instanceof ChatActivity) {
                    this.count = count;

                    selectionStart = editText.getSelectionStart();
                    selectionEnd = editText.getSelectionEnd();
                    // Deletions lower sunCount by the removed length, floored at 0. This is
                    // skipped once while flag is set, because that deletion was made by check
                    // itself and sunCount is set to MAX_COUNT there.
                    if (before != 0) {
                        if (!flag) {
                            if (before == 1) {
                                if (sunCount != 0) {
                                    sunCount--;
                                }
                            } else {
                                if (sunCount != 0) {
                                    sunCount = Math.max(0, sunCount - before);
                                }
                            }
                        }
                    }
                    // Cleared after every change, so flag suppresses only the one nested callback
                    // caused by the delete in check.
                    flag = false;
                }

                // Both watchers call sendingRequest, so it runs twice per edit; its 2000 ms
                // throttle keeps chatView.sending from firing twice.
                sendingRequest(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (context instanceof ChatActivity) {

                    try {
                        check(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }


            // Accepts the insertion if the total stays within MAX_COUNT; otherwise it trims the
            // excess from the end of the inserted text. Example: sunCount 88 and a 5-character
            // paste ending at cursor 93 give an excess of 3, so the cursor moves to 90 and range
            // 90..93 is deleted, leaving sunCount at 90. Each check also starts a GIF search for
            // the current text through showGif.
            private void check(Editable s) {
                if ((sunCount + this.count) <= MAX_COUNT) {
                    sunCount = sunCount + this.count;
                } else {
                    flag = true;
                    editText.setSelection(selectionEnd - (((count + sunCount) - MAX_COUNT)));
                    s.delete(selectionStart - (((count + sunCount) - MAX_COUNT)), selectionEnd);
                    sunCount = MAX_COUNT;
                }
                showGif();
            }
        });
    }

    /**
     * The tab list starts with a placeholder "emoji" entry so the pager shows the emoji page
     * before the network answers. getCount reads the tab list, so the tab list and
     * emotionListFragments must stay aligned: position p > 0 maps to fragment p - 1. The selected
     * page is saved in "chat_input_prefs" and restored after stickers load.
     */
    private void initMotionLayout() {
        SharedPreferences prefs = context.getSharedPreferences("chat_input_prefs", Context.MODE_PRIVATE);
        List<EmotionList.Data> emotionTabList = new ArrayList<>();
        emotionTabList.add(new EmotionList.Data("", new ArrayList<>(), "emoji"));

        emojiFragment.setClickCallback((path) -> {
            onEmojiSelected(path);
            return null;
        });
        emotionLayout = findViewById(R.id.emotionLayout);
        ViewPager pager = findViewById(R.id.emotionViewPager);
        // Uses the hosting activity's fragment manager; with this behavior only the visible page
        // is resumed.
        pager.setAdapter(new FragmentPagerAdapter(((AppCompatActivity) OtherUtil.INSTANCE.findContextTargetActivity(context)).getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? emojiFragment : emotionListFragments.get(position - 1);
            }

            @Override
            public int getCount() {
                return emotionTabList.size();
            }
        });
        RecyclerView emotionTab = findViewById(R.id.emotionTab);
        emotionTab.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Gives 4 dp around each tab and 16 dp (padding * 4) at the outer ends of the row.
        emotionTab.addItemDecoration(new RecyclerView.ItemDecoration() {

            private final int padding = com.pelvonor.chat.refactor.util.ScreenUtil.INSTANCE.dp2px(4);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(padding, padding, padding, padding);
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = padding * 4;
                }
                if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = padding * 4;
                }
            }
        });
        // A tab click reads the position stored in the view tag by onBindViewHolder.
        emotionTab.setAdapter(new EmotionTabAdapter(emotionTabList, v -> pager.setCurrentItem((int) v.getTag(), true)));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Redraws every tab so the old selection clears, then saves the position.
                selectedMotionTab = position;
                emotionTab.getAdapter().notifyDataSetChanged();
                prefs.edit().putInt("selected_index", position).apply();
            }
        });

        Function1<EmotionList.Data.DataList, Unit> callback = (data) -> {
            chatView.sendEmotion(data);
            return null;
        };

        // On success it rebuilds both lists from scratch, notifies both adapters and then restores
        // the saved page; on any error code the pager keeps only the emoji page.
        Requester.INSTANCE.post("chat/expression", OtherUtil.INSTANCE.findContextTargetActivity(context)).start(EmotionList.class, (response) -> {
            if (response.getRequestErrorCode() == ErrorCode.NO_ERROR) {
                emotionTabList.clear();
                emotionTabList.add(new EmotionList.Data("", new ArrayList<>(), "emoji"));
                emotionListFragments.clear();
                EmotionList emotionList = response.getParsedData();
                List<EmotionList.Data> dataList = emotionList.getData();
                emotionTabList.addAll(dataList);
                for (EmotionList.Data data : dataList) {
                    EmotionListFragment fragment = new EmotionListFragment();
                    fragment.setDatas(data.getList());
                    fragment.setOnEmotionClickListener(callback);
                    emotionListFragments.add(fragment);
                }
                pager.getAdapter().notifyDataSetChanged();
                emotionTab.getAdapter().notifyDataSetChanged();
                pager.setCurrentItem(prefs.getInt("selected_index", 0));
            }
            return null;
        });
    }

    /**
     * Order matters: initMotionLayout must run before anything touches emotionLayout, and editText
     * is found last, so setSendBtn earlier sees isSendVisible still false.
     */
    private void initView() {
        uiHandler = new Handler();
        mChatShortcutsRecyclerAdapter = new ChatShortcutsRecyclerAdapter(context);
        mChatShortcutsRecyclerAdapter.setOnClickInterface((viewHolder, position, result) -> {
            if (chatView != null) {
                if (!TextUtils.isEmpty(result)) {
                    chatView.sendPhrase(result);
                }
            }
        });
        shortcutsRecycler = findViewById(R.id.shortcutsRecycler);
        gifface_adapter = new GifFaceAdapter(context);
        gifface_adapter.setOnRecyclerViewListener(new GifFaceAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // Strips the host part from the GIF URL before sending, which requires the context
                // to be a ChatActivity, then clears the field, which runs both text watchers.
                String filename = OtherUtils.getUrlAfterHostName(gifface_adapter.getItem(position).getFilename());
                ((ChatActivity) context).sendGifFace(gifface_adapter.getItem(position).getId(), filename);
                editText.setText("");
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        bottomLayout = findViewById(R.id.bottom_layout);

        initMotionLayout();

        listView_gifface = findViewById(R.id.listView_gifface);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        listView_gifface.setLayoutManager(layoutManager);
        shortcutsRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        shortcutsRecycler.setAdapter(mChatShortcutsRecyclerAdapter);
        listView_gifface.setAdapter(gifface_adapter);
        listView_gifface.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when a scroll state change happens with the last item
                // visible.
                if ((layoutManager.findLastVisibleItemPosition() + 1) == listView_gifface.getAdapter().getItemCount()) {
                    if (!isGifLoading) {
                        isGifLoading = true;
                        fetchData(true);
                    }
                }
            }
        });

        textPanel = findViewById(R.id.text_panel);
        btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        btn_chat_gift = findViewById(R.id.btn_chat_gift);
        btn_chat_gift.setOnClickListener(this);
        btnVoice = findViewById(R.id.btn_voice_rl);
        btnVoice.setOnClickListener(this);

        payView = findViewById(R.id.pay);
        icon1 = findViewById(R.id.icon1);
        icon2 = findViewById(R.id.icon2);
        icon3 = findViewById(R.id.icon3);
        icon4 = findViewById(R.id.icon4);
        icon5 = findViewById(R.id.icon5);

        PressEffectUtil.INSTANCE.addPressEffect(icon1, icon2, icon3, icon4, icon5);

        payView.setOnClickListener(this);
        icon1.setOnClickListener(this);
        icon2.setOnClickListener(this);
        icon3.setOnClickListener(this);
        icon4.setOnClickListener(this);
        icon5.setOnClickListener(this);

        // Gives each of these five views side margins that centre it in a slot one sixth of the
        // screen wide; icon4 and payView keep their own margins.
        int sW = OtherUtils.getScreenWidth(context);
        int w = sW / 6;
        setWidth(icon1, w);
        setWidth(icon2, w);
        setWidth(icon3, w);
        setWidth(icon5, w);
        setWidth(btn_chat_gift, w);

        // The GIF icon mirrors the stored on/off preference at start-up.
        boolean gifOn = PreferenceManager.getInstance().getChatGifOn();
        if (gifOn) {
            if (MyApplication.getInstance().isXiaoXinDong()) {
                icon5.setImageResource(R.drawable.icon_private_chat_gif_on);
            } else {
                icon5.setImageResource(R.drawable.siliao_gif_on);
            }
        } else {
            icon5.setImageResource(R.drawable.siliao_gif_off);
        }

        setSendBtn();

        btnKeyboard = findViewById(R.id.btn_keyboard_rl);
        btnKeyboard.setOnClickListener(this);
        voicePanel = findViewById(R.id.voice_panel);
        // DOWN starts recording through updateVoiceView; MOVE updates the cancel look; UP ends or
        // cancels depending on where the finger lifts; CANCEL always cancels. Returning true keeps
        // the whole gesture on this view.
        voicePanel.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    isHoldVoiceBtn = true;
                    updateVoiceView(isCancelled(v, event));
                }
                break;
                case MotionEvent.ACTION_MOVE:
                    isHoldVoiceBtn = true;
                    chatView.selectedBG(isCancelled(v, event));
                    updateVoiceView(isCancelled(v, event));
                    break;
                case MotionEvent.ACTION_UP:
                    isHoldVoiceBtn = false;
                    updateVoiceView(isCancelled(v, event));
                    cancelSendVoice(isCancelled(v, event));
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isHoldVoiceBtn = false;
                    updateVoiceView(true);
                    cancelSendVoice(true);
                    break;
            }
            return true;
        });
        editText = findViewById(R.id.input);
        editText.addTextChangedListener(this);
        // Starts from any text the field already holds.
        isSendVisible = editText.getText().length() != 0;

        getWordGreet();
    }

    /**
     * Only when the stored gender is 2 is the phrase strip shown and filled with entries whose
     * state is "2". If none qualify, the strip is cleared and hidden. A network error changes
     * nothing.
     */
    private void getWordGreet() {
        if (PreferenceManager.getInstance().getUserGender() == 2) {
            try {
                shortcutsRecycler.setVisibility(VISIBLE);
                String ApiUrl = ApiUtils.getWordAccost("" + "&type=accost");
                JsonObjectRequest jsonObjRequest = new JsonObjectRequest(ApiUrl, null, jsonObject -> {
                    try {
                        if (MySingleton.showErrorCode(context, jsonObject)) {
                            return;
                        }
                        List<ChatUpWordsTextBean> data = new Gson().fromJson(jsonObject.getString("list"), new ChatUpWordsListTypeToken(this).getType());
                        List<ChatUpWordsTextBean> shownWords = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getState().equals("2")) {
                                shownWords.add(data.get(i));
                            }
                        }
                        if (shownWords.size() > 0) {
                            mChatShortcutsRecyclerAdapter.replaceData(shownWords);
                        } else {
                            mChatShortcutsRecyclerAdapter.clearData();
                            shortcutsRecycler.setVisibility(GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, volleyError -> {
                });
                // 5000 ms timeout, 3 retries, backoff multiplier 1.0; every request in this class
                // uses the same policy.
                jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                MySingleton.getInstance().addToRequestQueue(jsonObjRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            shortcutsRecycler.setVisibility(GONE);
        }

    }

    /**
     * Turns a slot width into equal side margins. Example: a screen 1080 px wide gives a slot of
     * 180, and a view 90 px wide gets margins of 45 on each side.
     */
    private void setWidth(View view, int width) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        width = (width - params.width) / 2;
        params.rightMargin = params.leftMargin = width;
        view.setLayoutParams(params);
    }

    /**
     * Text longer than 12 characters hides the strip and requests nothing, and the GIF-off
     * preference blocks fetching. A fresh search uses page 0; paging from 0 goes 0 → 2 → 3 and
     * onward. When the response arrives, a non-empty list on page 0 replaces the strip contents
     * and any later page appends; an empty fresh search hides the strip, while an empty later page
     * leaves it.
     */
    private void fetchData(final boolean next_page) {
        if (editText.getText().length() > 12) {
            hideGifFaceLayout();
            return;
        }
        boolean gifOn = PreferenceManager.getInstance().getChatGifOn();
        if (!gifOn) {
            return;
        }
        if (next_page) {
            if (gif_face_page == 0) {
                gif_face_page = 1;
            }
            gif_face_page++;
        } else {
            gif_face_page = 0;
        }

        try {
            // The field text is sent as the keyword, URL-encoded as UTF-8.
            String apiUrl = ApiUtils.getApiGif("&page=" + gif_face_page + "&keywords=" + URLEncoder.encode(editText.getText().toString(), "utf-8"));
            JsonObjectRequest jsonObjRequest = new JsonObjectRequest(apiUrl, null, jsonObject -> {
                try {
                    if (MySingleton.showErrorCode(context, jsonObject)) {
                        return;
                    }
                    List<Gif_face> gif_faces = JSON.parseArray(jsonObject.getString("data"), Gif_face.class);
                    if (gif_faces.size() > 0) {
                        if (gif_face_page == 0) {
                            gifface_adapter.clear();
                        }
                        gifface_adapter.addAll(gif_faces);
                        if (PreferenceManager.getInstance().getChatGifOn()) {
                            showGifFaceLayout();
                        }
                    } else {
                        if (!next_page) {
                            hideGifFaceLayout();
                        }
                    }
                    isGifLoading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, volleyError -> {
            });
            jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            MySingleton.getInstance().addToRequestQueue(jsonObjRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * While held, the panel shows the release-to-cancel or release-to-end text; startSendVoice
     * fires only on the first held update of a press.
     */
    private void updateVoiceView(boolean isCancelled) {
        if (isHoldVoiceBtn) {
            if (isCancelled) {
                voicePanel.setText(R.string.release_cancel);
            } else {
                voicePanel.setText(R.string.release_end);
            }
            voicePanel.setBackground(getResources().getDrawable(R.drawable.shape_bg_chat_input_prass));
            if (!isVoice) {
                isVoice = true;
                chatView.startSendVoice();
            }

        } else {
            voicePanel.setText(R.string.hold_talk);
            voicePanel.setBackground(getResources().getDrawable(R.drawable.shape_bg_chat_input));
        }
    }

    /**
     * Clears isVoice so onClick works again after the press.
     */
    private void cancelSendVoice(boolean isCancelled) {
        isVoice = false;
        if (isCancelled) {
            chatView.cancelSendVoice();
        } else {
            chatView.endSendVoice();
        }
    }

    /**
     * Counts as cancelled when the finger is left or right of the view, or more than 40 px above
     * its top; below the view still sends. Example: view top 1800, rawY 1750 is under 1760, so the
     * recording is cancelled.
     */
    private static boolean isCancelled(View view, MotionEvent event) {

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        return event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() || event.getRawY() < location[1] - 40;
    }

    public void setChatView(LKChatView view) {
        this.chatView = view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        sendingRequest(s);
    }

    /**
     * Skips only the very first call, then searches GIFs for the current text on every later one.
     */
    private void showGif() {
        if (!isFirstLoading) {
            fetchData(false);
        }
        isFirstLoading = false;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    /**
     * Toggles the emoji delete button and the send button with the text. While there is text and
     * the emoji panel is hidden, it reports typing at most once every 2000 ms.
     */
    private void sendingRequest(CharSequence s) {
        isSendVisible = s != null && s.length() > 0;
        emojiFragment.showDelButton(isSendVisible);
        setSendBtn();
        if (isSendVisible) {
            if (!isEmojiLayoutshow() && (System.currentTimeMillis() - lastTimeMillis) > 2000) {
                lastTimeMillis = System.currentTimeMillis();
                chatView.sending();
            }
        }
    }

    private void setSendBtn() {
        btnSend.setEnabled(isSendVisible);
    }


    public TextView getSendBtn() {
        return btnSend;
    }

    @Override
    public void onClick(View v) {
        // Every button is ignored while a voice recording is in progress.
        if (isVoice) {
            return;
        }
        Activity activity = (Activity) getContext();
        switch (v.getId()) {
            case R.id.icon1:
                chatView.sendAVChatVideo();
                break;
            case R.id.icon2:
                toggleEmojiLayout();
                break;
            case R.id.icon3:
                chatView.sendPhoto();
                break;
            case R.id.icon4:
                chatView.clickPhraseMenu();
                break;
            case R.id.icon5:
                showGifView();
                break;
            case R.id.btn_chat_gift:
                // The gift action runs 300 ms after the tap.
                editText.postDelayed(() -> chatView.sendGift(), 300);
                break;
            case R.id.btn_send:
                chatView.sendText();
                break;
            case R.id.btn_voice_rl:
                // After the record permission is granted, voice input opens only if AV chat is
                // idle, no AVChatNewActivity exists and no room is open or floating; each blocking
                // case shows its own toast.
                PermissionUtil.INSTANCE.requestPermissions(activity.getString(R.string.send_voice_record_audio_permission_hint), ActivityPermissionRequest.INSTANCE.getSEND_VOICE(), (result) -> {
                    if (result) {
                        if (!AVChatManager.INSTANCE.isIdle()) {
                            ToastUtils.getInstance().showToast(activity, context.getString(R.string.toast_is_speed_dating_cant_use));
                        } else if (MyApplication.getInstance().hasActivity(AVChatNewActivity.class.getSimpleName())) {
                            ToastUtils.getInstance().showToast(activity, context.getString(R.string.toast_at_live_cant_use));
                        } else if (!(RoomController.getInstance().isNeedFloat() || RoomController.getInstance().isExistRoom())) {
                            showVoiceInput();
                        } else {
                            ToastUtils.getInstance().showToast(activity, activity.getResources().getString(R.string.out_room_ann));
                        }
                    }
                    return null;
                });
                break;
            case R.id.btn_keyboard_rl:
                showInputMethod();
                break;
            case R.id.pay:
                clickPayView();
                break;
        }
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String string) {
        editText.setText(string);
    }

    //emojiView被点击
    public void onEmojiSelected(String key) {
        Editable mEditable = editText.getText();
        // "/DEL" sends a delete key event so the field removes what precedes the cursor, as a
        // backspace would. Other keys replace the current selection, or insert at the cursor, with
        // a start of -1 clamped to 0.
        if (key.equals("/DEL")) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            if (start < 0) {
                start = 0;
            }
            mEditable.replace(start, end, key);
        }
    }

    /**
     * Flips the stored GIF preference and updates the icon; turning it on searches with the
     * current text (except on the first call), and turning it off hides the strip.
     */
    private void showGifView() {
        boolean gifOn = PreferenceManager.getInstance().getChatGifOn();
        PreferenceManager.getInstance().setChatGifOn(!gifOn);
        if (PreferenceManager.getInstance().getChatGifOn()) {

            if (MyApplication.getInstance().isXiaoXinDong()) {
                icon5.setImageResource(R.drawable.icon_private_chat_gif_on);
            } else {
                icon5.setImageResource(R.drawable.siliao_gif_on);
            }

            if (!isFirstLoading) {
                fetchData(false);
            }
            isFirstLoading = false;
        } else {
            icon5.setImageResource(R.drawable.siliao_gif_off);
            hideGifFaceLayout();
        }
    }

    /**
     * Asks the server for the opposite of the current state; the icon and hint change only after
     * the response passes showErrorCode.
     */
    private void clickPayView() {
        String state = "1".equals(chat_mai_state) ? "0" : "1";
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(ApiUtils.getApiUserInfo("chat_mai_change&state=" + state), null, jsonObject -> {
            try {
                if (MySingleton.showErrorCode(context, jsonObject)) {
                    return;
                }
                changePayViewState(state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, volleyError -> {
        });
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjRequest);

    }

    private void changePayViewState(String state) {
        chat_mai_state = state;
        boolean isPay = "1".equals(chat_mai_state);
        payView.setImageResource(isPay ? R.drawable.siliao_fufei_on : R.drawable.siliao_fufei_off);
        editText.setHint(getResources().getString(isPay ? R.string.room_input_pay_hint : R.string.room_input_hint));
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Fetches the bottom-bar switches for to_uid, stores them in preferences, applies visibility
     * and pay state, and then calls callback. The callback runs only when the response contains
     * chat_bottom_state.
     */
    public void initData(String to_uid, Function0<Unit> callback) {
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(ApiUtils.getApiUserInfo("chat_bottom_state|user_setting&to_uid=" + to_uid), null, jsonObject -> {
            try {
                if (jsonObject.has("chat_bottom_state")) {
                    ChatBottomState bottomState = JSONUtil.fromJSON(jsonObject.optString("chat_bottom_state"), ChatBottomState.class);
                    storeStateToSP(bottomState);
                    setPanelElementStateBySP();

                    changePayViewState(bottomState.getChat_mai_state());
                    callback.invoke();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, volleyError -> {
        });
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjRequest);

    }

    /**
     * Each flag is true only when its field equals "1"; any other value, including null, stores
     * false.
     */
    private void storeStateToSP(ChatBottomState chatBottomState) {
        PreferenceManager.getInstance().setIsShowChatInputPayView(TextUtils.equals("1", chatBottomState.getChat_price()));
        PreferenceManager.getInstance().setIsShowChatInputIcon1(TextUtils.equals("1", chatBottomState.getChat_video()));
        PreferenceManager.getInstance().setIsShowChatInputIcon2(TextUtils.equals("1", chatBottomState.getExpression()));
        PreferenceManager.getInstance().setIsShowChatInputIcon3(TextUtils.equals("1", chatBottomState.getPm_photo()));
        PreferenceManager.getInstance().setIsShowChatInputIcon4(TextUtils.equals("1", chatBottomState.getPm_text_user_msg()));
        PreferenceManager.getInstance().setIsShowChatInputIcon5(TextUtils.equals("1", chatBottomState.getGif()));
        PreferenceManager.getInstance().setIsShowChatInputIcon6(TextUtils.equals("1", chatBottomState.getPolice_photo()));
        PreferenceManager.getInstance().setIsShowChatInputIcon7(TextUtils.equals("1", chatBottomState.getPolice_video()));
    }

    private void setPanelElementStateBySP() {
        payView.setVisibility(PreferenceManager.getInstance().isShowChatInputPayView() ? VISIBLE : GONE);
        icon1.setVisibility(PreferenceManager.getInstance().isShowChatInputIcon1() ? VISIBLE : GONE);
        icon2.setVisibility(PreferenceManager.getInstance().isShowChatInputIcon2() ? VISIBLE : GONE);
        icon3.setVisibility(PreferenceManager.getInstance().isShowChatInputIcon3() ? VISIBLE : GONE);
        icon5.setVisibility(PreferenceManager.getInstance().isShowChatInputIcon5() ? VISIBLE : GONE);
        // icon4 does not read a stored flag: it is hidden when gender is 1 and shown otherwise.
        if (PreferenceManager.getInstance().getUserGender() == 1) {
            icon4.setVisibility(GONE);
        } else {
            icon4.setVisibility(VISIBLE);
        }
    }


    private Context context;
    private Activity activity;

    /**
     * Updated on each frame of the IME animation; onEnd reads the final value.
     */
    private int animSoftKeyboardHeight;

    /**
     * Only the pre-API-30 layout listener reads and updates this flag.
     */
    private boolean navigationBarShowing;
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (activity != null) {
            // ADJUST_PAN keeps the window from resizing; the bar instead moves its content with
            // bottom padding. On API 30+ the app draws behind system bars and follows the IME
            // animation; older versions follow decor-view layout changes, a listener that is
            // removed again in onDetachedFromWindow.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.getWindow().setDecorFitsSystemWindows(false);

                activity.getWindow().getDecorView().setWindowInsetsAnimationCallback(new WindowInsetsAnimation.Callback(WindowInsetsAnimation.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
                    @NonNull
                    @Override
                    public WindowInsets onProgress(@NonNull WindowInsets insets, @NonNull List<WindowInsetsAnimation> runningAnimations) {
                        Insets imeInsets = insets.getInsets(WindowInsets.Type.ime());
                        Insets navInsets = insets.getInsets(WindowInsets.Type.navigationBars());
                        boolean show = insets.isVisible(WindowInsets.Type.ime());
                        Log.d("软键盘 onProgress", " " + imeInsets + " " + show);
                        if (show) {
                            // Subtracts the navigation bar so only keyboard height remains.
                            // Example: IME bottom 900 and nav bar 120 give 780.
                            animSoftKeyboardHeight = imeInsets.bottom - navInsets.bottom;
                        } else{
                            animSoftKeyboardHeight = 0;
                        }

                        return insets;
                    }

                    @Override
                    public void onEnd(@NonNull WindowInsetsAnimation animation) {
                        super.onEnd(animation);
                        Log.d("软键盘 onEnd", " " + animSoftKeyboardHeight +" "+ animation.getFraction() );
                        // Accepts only a finished animation (fraction 1) with a positive height
                        // while the chat activity is running; it then saves the height and resizes
                        // padding and the panel. Every other end hides the input method.
                        if (animSoftKeyboardHeight > 0 && chatActivityIsRunning() && animation.getFraction() == 1) {
                            isKeyboardShowed = true;
                            mSoftKeyboardHeight = animSoftKeyboardHeight;
                            setBottomHeight(animSoftKeyboardHeight);
                            setEmotionLayoutHeight(mSoftKeyboardHeight);
                            PreferenceManager.getInstance().setSoftKeyboardHeight(mSoftKeyboardHeight);
                            // chatView is notified only when isHaveSoftKeyboardHeight returns
                            // false.
                            if (!PreferenceManager.getInstance().isHaveSoftKeyboardHeight() && chatView != null)
                                chatView.isShowInputMethod(true);
                        } else {
                            hideInputMethod();
                        }
                    }
                });

            } else {
                activity.getWindow().getDecorView().addOnLayoutChangeListener(onLayoutChangeListener);
            }
        }
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (activity != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            activity.getWindow().getDecorView().removeOnLayoutChangeListener(onLayoutChangeListener);
        }
    }

    /**
     * Returns isRunning only when the host is a ChatActivity that is also the top activity; every
     * other case returns true.
     */
    private boolean chatActivityIsRunning() {
        if (activity != null &&
                activity instanceof ChatActivity &&
                (MyApplication.getInstance().getTopActivityStance() instanceof ChatActivity)) {
            return ((ChatActivity) activity).isRunning();
        }
        return true;
    }

    /**
     * rect is reused on every layout pass; a prevBottom of 0 marks the first pass.
     */
    private Rect rect = new Rect();
    private int prevBottom = 0;
    // Below API 30, keyboard height is derived from changes of the visible display frame
    private OnLayoutChangeListener onLayoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The first pass decides whether the nav bar is showing by comparing display height
            // minus nav bar height with the frame bottom. After that, a shift of exactly one
            // nav-bar height toggles that flag. Any other shift counts as a keyboard change, but
            // only while mSoftKeyboardHeight is non-zero. Example: 2200 → 1400 opens a keyboard of
            // 800, and 1400 → 2200 passes -800, which hides it.
            v.getWindowVisibleDisplayFrame(rect);
            if (prevBottom == 0) {

                navigationBarShowing = (ScreenUtil.getDisplayHeight() - ScreenUtil.getNavBarHeight(context)) == rect.bottom;
            } else if (prevBottom - rect.bottom == ScreenUtil.getNavBarHeight(context) && !navigationBarShowing) {
                navigationBarShowing = true;

            } else if (prevBottom - rect.bottom == -ScreenUtil.getNavBarHeight(context) && navigationBarShowing) {
                navigationBarShowing = false;

            } else if (mSoftKeyboardHeight != 0) {
                onKeyBoardHeightChanged(prevBottom - rect.bottom);
            }
            prevBottom = rect.bottom;
        }
    };

    /**
     * Zero is ignored, a positive value opens the keyboard and is saved when it differs from the
     * stored height, and a negative value hides the keyboard.
     */
    private void onKeyBoardHeightChanged(int keyboardHeight) {
        if (keyboardHeight == 0) return;
        if (keyboardHeight > 0 && chatActivityIsRunning()) {
            //展开
            isKeyboardShowed = true;
            setEmotionLayoutHeight(keyboardHeight);
            setBottomHeight(keyboardHeight);
            if (keyboardHeight != mSoftKeyboardHeight) {
                mSoftKeyboardHeight = keyboardHeight;
                PreferenceManager.getInstance().setSoftKeyboardHeight(keyboardHeight);
            }
        } else {
            hideInputMethod();
        }
    }

    /**
     * Writes layout params only when the height changes, so repeated calls cause no relayout; the
     * parent must be a LinearLayout for the cast.
     */
    private void setEmotionLayoutHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emotionLayout.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            emotionLayout.setLayoutParams(params);
        }
    }

    /**
     * Adds 5 dp of spacing above and below, with the keyboard height added below. Example: at 3x
     * density, 5 dp is 15 px, so a height of 800 gives a bottom padding of 815.
     */
    private void setBottomHeight(int height) {
        int spacing = ScreenUtil.dp2px(5);
        bottomLayout.setPadding(0, spacing, 0, height + spacing);
    }

    /**
     * Sums the heights of the strips that are VISIBLE; if either strip is INVISIBLE the result is
     * 0.
     */
    public int getGiffaceAndShortCutsHeight() {
        if (listView_gifface == null) {
            return 0;
        }
        if (shortcutsRecycler == null) {
            return 0;
        }
        if (listView_gifface.getVisibility() == VISIBLE && shortcutsRecycler.getVisibility() == GONE) {
            return listView_gifface.getHeight();
        } else if (listView_gifface.getVisibility() == GONE && shortcutsRecycler.getVisibility() == VISIBLE) {
            return shortcutsRecycler.getHeight();
        } else if (listView_gifface.getVisibility() == VISIBLE && shortcutsRecycler.getVisibility() == VISIBLE) {
            return listView_gifface.getHeight() + shortcutsRecycler.getHeight();
        } else {
            return 0;
        }
    }

    /**
     * Shares its list with the pager's getCount, so both change together when stickers load. The
     * "emoji" entry uses the built-in icon and other entries load their icon URL; selection
     * follows selectedMotionTab.
     */
    private class EmotionTabAdapter extends RecyclerView.Adapter<EmotionTabViewHolder> {

        private List<EmotionList.Data> dataSource;
        private LayoutInflater inflater = LayoutInflater.from(context);
        private View.OnClickListener onClickListener;

        public EmotionTabAdapter(List<EmotionList.Data> dataSource, View.OnClickListener onClickListener) {
            this.dataSource = dataSource;
            this.onClickListener = onClickListener;
        }

        @NonNull
        @Override
        public EmotionTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EmotionTabViewHolder(inflater.inflate(R.layout.emotion_tab_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull EmotionTabViewHolder holder, int position) {
            EmotionList.Data data = dataSource.get(position);
            if ("emoji".equals(data.getName())) {
                holder.imageView.setImageResource(R.drawable.emotion_tab_emoji);
            } else {
                ImageLoader.INSTANCE.displayImage(context, data.getIcon(), holder.imageView);
            }
            holder.imageView.setOnClickListener(onClickListener);
            holder.imageView.setSelected(position == selectedMotionTab);
            holder.imageView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return dataSource.size();
        }

        /**
         * The press effect is added on attach and removed on detach, pairing the two calls as
         * holders are recycled.
         */
        @Override
        public void onViewAttachedToWindow(@NonNull EmotionTabViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            PressEffectUtil.INSTANCE.addPressEffect(holder.imageView);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull EmotionTabViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            PressEffectUtil.INSTANCE.removePressEffect(holder.imageView);
        }
    }

    /**
     * The item layout's root must be an ImageView, because it is cast directly.
     */
    private class EmotionTabViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public EmotionTabViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
        }
    }

}
