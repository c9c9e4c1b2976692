/*
 * Shows a transparent strip at the bottom of the screen for typing short messages in a video chat
 * room, switching between the soft keyboard and an emoji picker. A text watcher keeps a weighted
 * counter capped at 30, where a plain character counts 1 and an emoji insertion counts 2.
 * updateView drives mode changes: the old mode is torn down first, then delayed runnables on the
 * shared uiHandler show the keyboard or the picker, and each hide cancels the pending runnable.
 * Sending URL-encodes the text, queues a Volley request and clears the field, and the text comes
 * back if the server answers with status "err". A layout listener compares the visible frame with
 * the screen height and dismisses the dialog once the keyboard or picker closes, while a fans-club
 * badge is drawn from cached preferences and refreshed from the server on show.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.emoji.EmojiManager;
import com.pelvonor.chat.common.emoji.EmoticonPickerView;
import com.pelvonor.chat.common.emoji.IEmoticonSelectedListener;
import com.pelvonor.chat.common.emoji.MoonUtil;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.refactor.util.StringUtil;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.FansClubPick;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.avchat.manager.AVChatController;
import com.pelvonor.chat.modules.chatroom.widget.InputTextMsgDialogOfFansGroup;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;

import org.json.JSONObject;

/**
 * 视频聊天弹幕输入dlg
 */

public class AVChatInputMsgDialog extends AppCompatDialog implements IEmoticonSelectedListener {

    /**
     * Delay in milliseconds before the keyboard or emoji panel is shown, posted after the other
     * panel has been hidden.
     */
    private static final int SHOW_LAYOUT_DELAY = 100;

    private Handler uiHandler;
    /**
     * Read once in init and compared in the layout listener with the bottom of the visible window
     * frame to detect whether the keyboard is up.
     */
    private int screen_height = 0;
    private int status_height = 0;
    private ConstraintLayout clInput;

    private Activity activity;
    private InputMethodManager imm;

    private EmoticonPickerView emoticonPickerView;

    private EditText messageEditText; //输入框
    private CheckBox input_type; //输入栏切换
    private ImageView button_send;//发送按钮


    private View fansGroupEmpty; //未设置粉丝团
    private ImageView fansGroupLevel; //粉丝团徽章
    private TextView fansGroupName; //粉丝团名称
    private InputTextMsgDialogOfFansGroup inputTextMsgDialogOfFansGroup;


    private String uid;

    // emoji相关
    private boolean isShowEmoji = false;//表情布局是否显示
    /**
     * Set to true just before the watcher deletes overflow text itself. The nested onTextChanged
     * caused by that delete then skips the decrement, so the counter is not lowered twice; it is
     * reset to false at the end of every onTextChanged.
     */
    private boolean flag = false;
    /**
     * Weighted length of the field: 1 per plain character and 2 per emoji insertion.
     * afterTextChanged keeps it at or below MAX_COUNT.
     */
    private int sunCount;//字符数
    /**
     * start and count are copied from onTextChanged so that afterTextChanged can find the inserted
     * range; the selection fields are captured at the same moment.
     */
    private int start;
    private int count;
    private int selectionStart;
    private int selectionEnd;
    private final int MAX_COUNT = 30;

    //输入模式
    private InputMode inputMode = InputMode.NONE;

    enum InputMode {
        TEXT, EMOTICON, MORE, VIDEO, NONE
    }

    /**
     * Leaves activity null, as does the protected constructor; only the themeResId constructor
     * sets it. The fans panel and the server callbacks are given activity.
     */
    public AVChatInputMsgDialog(Context context) {
        super(context);
        init();
    }

    public AVChatInputMsgDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        activity = (Activity) context;
        init();
    }

    protected AVChatInputMsgDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * setContentView must run before setWindowAttributes and initView so that the views exist.
     * setEmotionLayoutHeight comes after initView because that is where emoticonPickerView is
     * bound.
     */
    private void init() {
        uiHandler = new Handler();
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        screen_height = OtherUtils.getScreenHeight(getContext());
        status_height = ScreenUtil.getStatusBarHeight(getContext());
        setContentView(R.layout.dialog_avchat_input_msg);
        setWindowAttributes();
        initView();

        // The picker is sized to the last soft-keyboard height stored in preferences.
        int height = PreferenceManager.getInstance().getSoftKeyboardHeight();
        setEmotionLayoutHeight(height);
    }

    private void setWindowAttributes() {
        //设置背景透明
        Window window = getWindow();
        // No dimming and a transparent background; together with full width, wrap-content height
        // and bottom gravity, the dialog is a strip along the bottom of the screen.
        window.setDimAmount(0);
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
    }

    private void setEmotionLayoutHeight(int height) {
        // Assumes the picker's parent is a LinearLayout. The params are only reassigned when the
        // height differs, so an unchanged height triggers no new layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emoticonPickerView.getLayoutParams();
        if (layoutParams.height != height) {
            layoutParams.height = height;
            emoticonPickerView.setLayoutParams(layoutParams);
        }
    }

    private void initView() {
        input_type = (CheckBox) findViewById(R.id.input_type_button);
        button_send = (ImageView) findViewById(R.id.buttonSendMessage);
        button_send.setEnabled(false);
        messageEditText = (EditText) findViewById(R.id.editTextMessage);
        emoticonPickerView = (EmoticonPickerView) findViewById(R.id.emoticon_picker_view);
        clInput = findViewById(R.id.cl_input);
        //切换输入类型 表情/文字
        input_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between EMOTICON and TEXT; from any other mode it goes to EMOTICON.
                updateView(inputMode == InputMode.EMOTICON ? InputMode.TEXT : InputMode.EMOTICON);
            }
        });

        button_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethod();
                // If the picker was open, isShowEmoji is set before hiding it. With isShowEmoji
                // set and the mode still EMOTICON, the layout listener dismisses the dialog on the
                // next layout pass.
                if (emoticonPickerView != null && emoticonPickerView.getVisibility() == View.VISIBLE) {
                    isShowEmoji = true;
                }
                hideEmojiLayout();
                onSendListener();
            }
        });

        messageEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field forces TEXT mode, clears isShowEmoji, cancels any pending
                // picker show and unchecks the toggle, so the two panels are not shown together.
                updateView(InputMode.TEXT);
                isShowEmoji = false;
                uiHandler.removeCallbacks(showEmojiRunnable);
                emoticonPickerView.setVisibility(View.GONE);
                input_type.setChecked(false);
            }
        });

        messageEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only a send action, hides the keyboard and sends;
                // returning true consumes the action.
                hideInputMethod();
                onSendListener();
                return true;
            }
        });

        /**TextView实时监听**/
        messageEditText.addTextChangedListener(new TextWatcher() {
            // Weighted length of the text about to be replaced, computed in beforeTextChanged
            // through EmojiManager.countedLength and used by the multi-character deletion branch
            // below.
            private int removed;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AVChatInputMsgDialog.this.start = start;
                AVChatInputMsgDialog.this.count = count;
                selectionStart = messageEditText.getSelectionStart(); //获取光标前
                selectionEnd = messageEditText.getSelectionEnd(); //获取光标后


                // This is the deletion path. before is the number of chars removed, 1 for a plain
                // char and more for an emoji span or a selected stretch. It is skipped once after a deletion this
                // watcher made itself, see flag.
                if (before != 0 && flag == false) {//删除文字

                    if (before == 1) {  //删除一个字符
                        if (sunCount == 0) {
                            // At zero the counter stays at zero, so it never goes negative on a
                            // single-character delete.
                            sunCount = 0;
                        } else {
                            sunCount -= 1;
                        }
                    } else {  //删除一个Emoji表情
                        // A deletion longer than one char lowers the counter by the removed
                        // length, with each emoji in it counted as 2.
                        sunCount = Math.max(0, sunCount - removed);
                    }
                }
                flag = false;

                // The picker's delete key is enabled only while the field holds text.
                if (s == null || s.length() <= 0) {   //删除表情键控制
                    emoticonPickerView.setEmojiDelBtn(false);
                } else {
                    emoticonPickerView.setEmojiDelBtn(true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                removed = EmojiManager.countedLength(s.subSequence(start, start + count));
                // An empty field resets the counter before the change is applied.
                if (messageEditText.getText().toString().equalsIgnoreCase("")) { //如果未输入内容或者内容为空,字符统计数量为零
                    sunCount = 0;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Updates the send button on every change, so whitespace-only content keeps it
                // disabled.
                checkSendButtonEnable(messageEditText);

                // An empty field resets all tracking state and skips counting.
                if (s.toString().isEmpty()) {
                    sunCount = 0;
                    start = 0;
                    count = 0;
                    selectionStart = 0;
                    selectionEnd = 0;
                    return;
                }

                //**Emoji表情判断**//
                CharSequence inserted = s.subSequence(start, start + count); //此次输入字符串
                Matcher emoji = EmojiManager.getPattern().matcher(inserted);
                // A match adds 2 for the whole insertion after MoonUtil.replaceEmoticons renders
                // the range. Example: counter 29 plus an emoji gives 31, which exceeds 30, so the
                // inserted range is deleted and flag stops the nested deletion from being counted.
                if (emoji.find()) { //如果是Emoji表情,字符统计数量每次+2
                    MoonUtil.replaceEmoticons(getContext(), s, start, count);
                    if (sunCount + 2 <= MAX_COUNT) {  //此次输入字符串加上已经有的字符串小于等于最大值
                        sunCount += 2;
                    } else {
                        flag = true;
                        messageEditText.setSelection(selectionEnd - count);
                        s.delete(selectionStart - count, selectionEnd);
                    }
                } else {
                    //**非Emoji表情判断**//
                    if (sunCount + count <= MAX_COUNT) {
                        sunCount += count;
                    } else {
                        flag = true;
                        messageEditText.setSelection(selectionEnd - ((count + sunCount) - MAX_COUNT));
                        s.delete(selectionStart - ((count + sunCount) - MAX_COUNT), selectionEnd);
                        sunCount = MAX_COUNT;
                    }
                }
                //**非Emoji表情处理完成**//

                int editEnd = messageEditText.getSelectionEnd();
                // The watcher is detached while trimming so that each single-character delete does
                // not re-enter the counting logic. Characters before the cursor are removed until
                // StringUtil.counterChars is at most 5000 or the cursor reaches 0, then the cursor
                // is restored and the watcher is reattached.
                messageEditText.removeTextChangedListener(this);
                while (StringUtil.counterChars(s.toString()) > 5000 && editEnd > 0) {
                    s.delete(editEnd - 1, editEnd);
                    editEnd--;
                }
                messageEditText.setSelection(editEnd);
                messageEditText.addTextChangedListener(this);
            }
        });

        LinearLayout rootView = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                Rect r = new Rect();
                // Example: with a screen height of 2340 and a visible bottom of 1500, diff is 840
                // and the keyboard is up; with a visible bottom of 2340, diff is 0 and the
                // keyboard is down.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                //手机屏幕的高度-键盘最底部所在的高度
                int diff = screen_height - r.bottom;

                Log.v("heightDifference", "screen:" + screen_height + " bootom:" + r.bottom + " diff:" + diff);

                // The dialog is dismissed in two cases: the keyboard just closed (the previous
                // diff was positive) in TEXT mode while no send from the picker is pending; or a
                // send happened from EMOTICON mode with isShowEmoji set.
                if (diff <= 0) {
                    if (!isShowEmoji && mLastDiff > 0) { //键盘隐藏
                        if (inputMode == InputMode.TEXT) {
                            dismiss();
                        }
                    } else if (isShowEmoji && inputMode == InputMode.EMOTICON) { //显示emoji键盘
                        dismiss();
                    }
                }
                // Stores the value for the next pass, so the keyboard-closed check needs a
                // positive value before a non-positive one.
                mLastDiff = diff;
            }
        });

        View iv_text = findViewById(R.id.iv_text);
        // The layout may lack this view, hence the null check.
        if (iv_text != null) {
            iv_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateView(InputMode.TEXT);
                }
            });
        }


        //粉丝团
        inputTextMsgDialogOfFansGroup = null;
        fansGroupEmpty = findViewById(R.id.fansGroupEmpty); //未设置粉丝团
        fansGroupLevel = findViewById(R.id.fansGroupLevel); //粉丝团徽章
        fansGroupName = findViewById(R.id.fansGroupName); //粉丝团名称

        findViewById(R.id.fansGroupBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fans panel is inflated from its ViewStub on the first tap, and later taps
                // toggle it. Its change callback redraws the badge and sends a local
                // "fans_club_join" broadcast.
                if (inputTextMsgDialogOfFansGroup == null) {
                    View inflate = ((ViewStub) findViewById(R.id.fansGroupViewStub)).inflate();
                    inputTextMsgDialogOfFansGroup = new InputTextMsgDialogOfFansGroup(inflate, activity, "live");
                    inputTextMsgDialogOfFansGroup.setUid(uid);
                    inputTextMsgDialogOfFansGroup.setOnFansClubGetPickChangeListener(() -> {
                        //粉丝团状态改变
                        getFansClubGetPick();

                        //发送广播
                        Intent intent = new Intent("fans_club_join");
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    });
                }

                if (inputTextMsgDialogOfFansGroup.isShow()) {
                    inputTextMsgDialogOfFansGroup.hide();
                } else {
                    inputTextMsgDialogOfFansGroup.show(CreateInType.DATING.getValue());
                }
            }
        });
        // Draws the badge from cached preferences; show() refreshes the cache from the server
        // afterwards.
        getFansClubGetPick();
    }

    /**
     * 获取粉丝团数据
     */
    public void getFansClubGetPick() {
        // Returns when the badge views are not bound.
        if (fansGroupEmpty == null) return;
        if (fansGroupLevel == null) return;
        if (fansGroupName == null) return;

        String fansClubPick = PreferenceManager.getInstance().getFansClubPick();
        // An empty preference or a pick of "0" shows the placeholder. Otherwise the level picks
        // the badge image and the name is shown; a non-numeric level makes Integer.valueOf throw
        // NumberFormatException.
        if (TextUtils.isEmpty(fansClubPick)) {
            fansGroupEmpty.setVisibility(View.VISIBLE);
            fansGroupLevel.setVisibility(View.GONE);
            fansGroupName.setVisibility(View.GONE);
        } else {
            FansClubPick pick = JSON.parseObject(fansClubPick, FansClubPick.class);
            if (TextUtils.equals("0", pick.getPick())) {
                fansGroupEmpty.setVisibility(View.VISIBLE);
                fansGroupLevel.setVisibility(View.GONE);
                fansGroupName.setVisibility(View.GONE);
            } else {//已设置粉丝团
                fansGroupEmpty.setVisibility(View.GONE);
                fansGroupLevel.setVisibility(View.VISIBLE);
                fansGroupName.setVisibility(View.VISIBLE);
                fansGroupLevel.setImageResource(ImageRes.getFransGroupLevel(Integer.valueOf(pick.getClub_level())));
                fansGroupName.setText(pick.getClub_name());
            }
        }
    }

    public void setData(String uid) {
        this.uid = uid;
    }

    /**
     * Last diff seen by the layout listener. dismiss resets it to 0 so that a later show does not
     * start from a stale keyboard-up value.
     */
    private int mLastDiff = 0;

    @Override
    public void dismiss() {
        super.dismiss();
        // The fans panel is hidden together with the dialog.
        if (inputTextMsgDialogOfFansGroup != null && inputTextMsgDialogOfFansGroup.isShow()) {
            inputTextMsgDialogOfFansGroup.hide();
        }
        mLastDiff = 0;
    }

    @Override
    public void show() {
        // After the window is shown, the badge refresh is queued and the mode switches to TEXT if
        // it is not already TEXT, which posts the keyboard after 100 ms. Then toExChange runs on
        // the chat manager 150 ms later.
        super.show();
        getFansClubGetPickFromServer();
        updateView(InputMode.TEXT);

        uiHandler.postDelayed(() -> {
            AVChatController.getInstance().getAvChatManager().toExChange();
        }, 150);
    }


    /**
     * 从服务器获取粉丝团数据
     */
    private void getFansClubGetPickFromServer() {
        // On a response without an error code, the club_pick part of the parsed user is serialized
        // back into preferences and the badge is redrawn. The retry policy is a 5000 ms timeout
        // with 3 retries and a backoff multiplier of 1.
        String url = ApiUtils.getApiUserInfo("club_pick");
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(activity, response)) {
                User user = JSON.parseObject(response.toString(), User.class);
                PreferenceManager.getInstance().setFansClubPick(com.pelvonor.chat.refactor.util.JSONUtil.toJSON(user.getClub_pick()));
                getFansClubGetPick();
            }
        }, e -> {
            MySingleton.showVolleyError(activity, e);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().addToRequestQueue(request);
    }


    /**
     * 切换输入控件 显示
     */
    private void updateView(InputMode newInputMode) {
        // When the mode changes, the old mode is cleaned up before the new one is set up.
        if (newInputMode == this.inputMode) {
            return;
        }
        leavingCurrentState();
        this.inputMode = newInputMode;
        switch (newInputMode) {
            case TEXT:
                switchToTextLayout(true);
                break;
            case EMOTICON:
                // EMOTICON toggles the picker, so it hides the picker when it is already visible.
                toggleEmojiLayout();
                break;
            default:
                break;
        }
    }


    /**
     * 清理当前输入状态
     */
    private void leavingCurrentState() {
        // Leaving TEXT hides the keyboard and cancels its pending show; leaving EMOTICON hides the
        // picker and cancels its pending show.
        switch (inputMode) {
            case TEXT:
                switchToTextLayout(false);
                break;
            case EMOTICON:
                hideEmojiLayout();
                break;

            default:
                break;
        }
    }


    /**
     * 显示输入法
     */
    private void showInputMethod(EditText editText) {
        // The picker is hidden first so the keyboard and picker are not open together.
        hideEmojiLayout();
        editText.requestLayout();
        editText.requestFocus();
        imm.showSoftInput(editText, 0);
    }

    /**
     * 隐藏 输入法
     */
    private void hideInputMethod() {
        // Cancels a pending delayed show so that it cannot reopen the keyboard after this hide.
        uiHandler.removeCallbacks(showTextRunnable);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
    }

    private Runnable showTextRunnable = new Runnable() {
        @Override
        public void run() {
            showInputMethod(messageEditText);
        }
    };

    /**
     * 切换到文字输入
     */
    private void switchToTextLayout(boolean needShowInputMethod) {
        hideEmojiLayout();
        if (needShowInputMethod) {
            uiHandler.postDelayed(showTextRunnable, SHOW_LAYOUT_DELAY);
        } else {
            hideInputMethod();
        }
    }


    private void toggleEmojiLayout() {
        // Any visibility other than GONE, including INVISIBLE, counts as shown and leads to a
        // hide.
        if (emoticonPickerView != null && emoticonPickerView.getVisibility() != View.GONE) {
            hideEmojiLayout();
        } else {
            showEmojiLayout();
        }
    }

    /**
     * 显示表情布局
     */
    private void showEmojiLayout() {
        hideInputMethod();
        // The picker becomes visible only after the delay, while show(this) registers this dialog
        // for emoji callbacks at once.
        uiHandler.postDelayed(showEmojiRunnable, SHOW_LAYOUT_DELAY);
        emoticonPickerView.show(this);
    }

    private Runnable showEmojiRunnable = new Runnable() {
        @Override
        public void run() {
            emoticonPickerView.setVisibility(View.VISIBLE);
        }
    };

    protected void hideEmojiLayout() {
        // Removing the pending runnable keeps a delayed show from reopening the picker after it
        // was hidden.
        uiHandler.removeCallbacks(showEmojiRunnable);
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.GONE);
        }
    }


    private void onSendListener() {
        String text = messageEditText.getText().toString();
        // Empty text is ignored. The field is cleared right after the request is queued, before
        // any response arrives.
        if (!TextUtils.isEmpty(text)) {
            doSend(text);
            restoreText(true);
        }
    }

    /**
     * 发送消息到服务器
     *
     * @param finalContent
     */
    private void doSend(final String finalContent) {
        String url;
        String param;
        try {
            // UTF-8 encoding keeps spaces, ampersands and non-ASCII text from breaking the query;
            // if the charset is reported unsupported, the raw text is used.
            param = URLEncoder.encode(finalContent, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            param = finalContent;
        }
        // uid comes from setData; if it was never set, string concatenation puts the literal
        // "null" in the query.
        url = ApiUtils.getApiRoomDatingSend("&id=" + uid + "&content=" + param);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // On status "err" the cleared text is put back with the cursor at the end.
                    // This runs through the text watcher, so the counter is rebuilt.
                    if (response.optString("status", "").equals("err")) {
                        messageEditText.setText(finalContent);
                        messageEditText.setSelection(finalContent.length());
                    }

                    MySingleton.showErrorCode(getContext(), response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(getContext(), error);
            }
        });
        // Zero retries means a timed-out send is not sent again by Volley.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }


    /**
     * 清空文本
     */
    private void restoreText(boolean clearText) {
        if (clearText) {
            messageEditText.setText("");
        }
        checkSendButtonEnable(messageEditText);
    }


    /**
     * 检测发送按钮的enable状态
     */
    private void checkSendButtonEnable(EditText editText) {
        // Text made only of blanks, as stripped by StringUtil.removeBlanks, keeps the button
        // disabled.
        if (!TextUtils.isEmpty(StringUtil.removeBlanks(editText.getText().toString()))) {
            button_send.setEnabled(true);
        } else {
            button_send.setEnabled(false);
        }
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = messageEditText.getText();
        // "/DEL" is turned into a backspace key-down event, so it goes through the same deletion
        // path as the keyboard. Any other key replaces the selection, with a negative selection
        // (none) clamped to 0.
        if (key.equals("/DEL")) {
            messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = messageEditText.getSelectionStart();
            int end = messageEditText.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean dispatch = super.dispatchTouchEvent(event);
        // When super reports the touch as not handled, the dialog is dismissed 200 ms later.
        if (!dispatch) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 200);
        }
        return dispatch;
    }
}
