/*
 * Shows a full-screen, bottom-aligned dialog for composing a short text, with an emoji panel as an
 * alternative to the soft keyboard. A TextWatcher trims input beyond maxCount and copies the text
 * into a static draft, so reopening any instance restores the unsent text. Sending passes the
 * trimmed text to OnSendListener, then closes the dialog when that text is non-empty. An InputMode
 * state chooses between keyboard and emoji panel, and each switch is posted 100 ms later on one
 * shared Handler. Keyboard height comes from IME insets on Android R and later, or from layout
 * changes on older versions. It is saved through PreferenceManager and sizes the emoji panel; a
 * hiding keyboard in TEXT mode dismisses the dialog.
 */
package com.pelvonor.chat.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.EmojiRecycleView;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.refactor.util.StringUtil;
import com.pelvonor.chat.utils.OtherUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CustomInputTextDialog extends Dialog {
    private static final int SHOW_LAYOUT_DELAY = 100;
    /**
     * Static, so it is shared by every instance and survives dismissal. show() restores it into
     * the field, and it is cleared when the field empties or after a send.
     */
    private static String draft = "";
    private EmojiRecycleView emoticonPickerView;
    private Context mContext;
    private LinearLayout ll_input_view;
    private EditText et_input;
    private CheckBox btn_emoticon;
    private LinearLayout btn_send;
    private Handler handler;
    private InputMethodManager imm;
    /**
     * Starts as NONE so the first updateView(TEXT) from show() is not skipped by the same-mode
     * check.
     */
    private InputMode inputMode = InputMode.NONE;
    /**
     * Upper limit the TextWatcher enforces, defaulting to 100 characters.
     */
    private int maxCount = 100;
    private OnSendListener onSendListener;
    private int screen_height = 0;
    private int status_height = 0;
    private int mLastDiff = 0;
    private boolean isShowEmoji = false;
    /**
     * Set only by the pre-R layout listener, so a navigation bar appearing or hiding is not
     * mistaken for the keyboard.
     */
    private boolean navigationBarShowing;

    /**
     * 输入文本对话框
     *
     * @param context
     */
    public CustomInputTextDialog(Context context) {
        super(context, R.style.InputDialog);
        mContext = context;
        setContentView(R.layout.custom_input_text_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // Sizes the emoji panel from the last saved keyboard height before any keyboard opens.
        // init() must run first because it looks up emoticonPickerView.
        mSoftKeyboardHeight = PreferenceManager.getInstance().getSoftKeyboardHeight();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        init();
        setEmotionLayoutHeight(mSoftKeyboardHeight);
    }


    private void init() {
        handler = new Handler();
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        screen_height = OtherUtils.getScreenHeight(mContext);
        status_height = ScreenUtil.getStatusBarHeight(mContext);
        ll_input_view = findViewById(R.id.ll_input_view);

        et_input = findViewById(R.id.et_input);
        btn_emoticon = findViewById(R.id.btn_emoticon);
        btn_send = findViewById(R.id.btn_send);
        emoticonPickerView = findViewById(R.id.emoticon_picker_view);
        if (MyApplication.getInstance().isXiaoXinDong()) {
            btn_emoticon.setBackgroundResource(R.drawable.ic_face_input);
        }
        initListener();
    }

    private void initListener() {
        et_input.addTextChangedListener(new TextWatcher() {
            private int start; // 字符开始位置
            private int count; // 字符数目
            private int selectionStart; // 光标开始位置
            private int selectionEnd; // 光标结束位置
            // Running estimate of accepted characters, built from change counts rather than from
            // the text length.
            private int sunCount; // 字符总数
            private boolean flag = false; // 标记是否超过输入框规定字数 true为超过 false 为没超过

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start; // 字符开始位置
                this.count = count; // 字符数目
                this.selectionStart = et_input.getSelectionStart(); // 光标开始位置
                this.selectionEnd = et_input.getSelectionEnd(); // 光标结束位置
                // On deletion, the count drops only when the previous afterTextChanged did not
                // trim (flag false). A one-character delete subtracts 1, and any larger delete
                // subtracts 2 whatever its size.
                if (before != 0 && flag == false)// 当before!=0时即为字符删除时。这时将删除的字符从总字符数中减掉
                {
                    if (before == 1)// 当before=1的情况时为中文的删除，即一个中文就是一个光标位置，而且说明光标在逐渐向前移动
                    {
                        if (sunCount == 0) {
                            sunCount = 0;
                        } else {
                            sunCount = sunCount - 1;
                        }
                    } else // 这里为英文的删除
                    {
                        if (sunCount == 0) {
                            sunCount = 0;
                        } else {
                            sunCount = sunCount - 2;
                        }
                    }
                }
                flag = false; // 正常情况下输入文字时此标记为总为false
                // The picker's delete button is enabled only while the field holds text.
                boolean isEmojiDel = s != null && s.length() > 0;
                emoticonPickerView.setEmojiDelBtn(isEmojiDel);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Resets the running count whenever a change starts from an empty field.
                if (et_input.getText().toString().equalsIgnoreCase("")) {
                    sunCount = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluates the send button on every edit, before the length check below.
                checkSendButtonEnable(et_input);
                if (editable.toString().isEmpty()) { // 当editable为空时，即删除完毕输入框内文字时，将计数器清零，不然算字数会不准
                    sunCount = 0;
                    start = 0;
                    count = 0;
                    selectionStart = 0;
                    selectionEnd = 0;
                    draft = "";
                } else if ((sunCount + count) <= maxCount) {
                    // 当小于最大字符时，计数器开始递增
                    sunCount = sunCount + count;
                } else { // 当字符数超过最大字符数时
                    // Example: maxCount 100, sunCount 98, paste of 5 with the cursor left at 103.
                    // The overflow is 5+98-100=3, so the cursor moves to 100, characters 100 to
                    // 103 are deleted and sunCount becomes 100. flag stops the nested deletion
                    // callback from subtracting again.
                    flag = true;// 标注此时为超过最大字符数时
                    // 重新设置一下光标位置
                    et_input.setSelection(selectionEnd - ((count + sunCount) - maxCount));
                    // 删除超出的字符
                    editable.delete(selectionStart - ((count + sunCount) - maxCount), selectionEnd);
                    // 将计数器置为最大字符数
                    sunCount = maxCount;
                }
                // The draft is updated after every change, including after trimming.
                draft = et_input.getText().toString();
            }
        });
        // Any editor action, such as the IME send key, triggers a send. Returning true consumes
        // it.
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                onSendListener();
                return true;
            }
        });
        // Tapping the field returns to text mode. It cancels a pending emoji-panel show and hides
        // the panel at once instead of waiting.
        et_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateView(InputMode.TEXT);

                handler.removeCallbacks(showEmojiRunnable);
                emoticonPickerView.setVisibility(View.INVISIBLE);
            }
        });
        btn_emoticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two modes. Each press reaches updateView with a different
                // mode, so it is never a no-op.
                updateView(inputMode == InputMode.EMOTICON ? InputMode.TEXT : InputMode.EMOTICON);
            }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendListener();
            }
        });
    }

    /**
     * Returns early when no listener is set. When isSendJsonText reports true, the field is
     * cleared and nothing is sent. Empty content still reaches the listener and clears the draft,
     * but the dialog stays open.
     */
    private void onSendListener() {
        if (onSendListener == null) {
            return;
        }
        if (et_input == null) {
            return;
        }
        String content = et_input.getText().toString().trim();
        if (OtherUtils.isSendJsonText(content)) {
            et_input.setText("");
            return;
        }
        onSendListener.onSend(this, content);
        draft = "";
        if (!content.isEmpty()) {
            OtherUtils.hideSoftInputFromWindow(et_input);
            dismiss();
        }
    }

    /**
     * The button is enabled only when text remains after StringUtil.removeBlanks strips the
     * blanks; a field of only spaces leaves it disabled.
     */
    private void checkSendButtonEnable(EditText mEditText) {
        String textContent = mEditText.getText().toString();
        String contentWithoutBlanks = StringUtil.removeBlanks(textContent);
        if (!TextUtils.isEmpty(contentWithoutBlanks)) {
            btn_send.setEnabled(true);
        } else {
            btn_send.setEnabled(false);
        }
    }

    /**
     * A request for the current mode is ignored. Otherwise the old mode is left before the new one
     * is entered: TEXT to EMOTICON hides the keyboard, then posts the panel.
     */
    private void updateView(InputMode newInputMode) {
        if (newInputMode == inputMode) {
            return;
        }
        leavingCurrentState();
        inputMode = newInputMode;
        switch (inputMode) {
            case TEXT:
                switchToTextLayout(true);
                break;
            case EMOTICON:
                toggleEmojiLayout();
                break;
            default:
                break;
        }
    }

    private void leavingCurrentState() {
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
     * With postFocus true, the keyboard is requested 100 ms later. With false, it hides now and
     * any pending request is cancelled.
     */
    private void switchToTextLayout(boolean postFocus) {
        hideEmojiLayout();
        if (postFocus) {
            handler.postDelayed(showTextRunnable, SHOW_LAYOUT_DELAY);
        } else {
            hideInputMethod();
        }
    }

    /**
     * Opening the keyboard always hides the panel and unchecks the emoji toggle, keeping both
     * controls in step.
     */
    private void showInputMethod(EditText editTextMessage) {
        hideEmojiLayout();
        editTextMessage.requestLayout();
        editTextMessage.requestFocus();
        imm.showSoftInput(editTextMessage, 0);
        btn_emoticon.setChecked(false);
        isShowEmoji = false;
    }

    private void hideInputMethod() {
        handler.removeCallbacks(showTextRunnable);
        imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
    }

    private void toggleEmojiLayout() {
        // A null picker or an INVISIBLE one means "show"; a visible one means "hide".
        if (emoticonPickerView == null || emoticonPickerView.getVisibility() == View.INVISIBLE) {
            showEmojiLayout();
        } else {
            hideEmojiLayout();
        }
    }

    private void showEmojiLayout() {
        hideInputMethod();
        // The panel appears only after the delay, so the keyboard has begun hiding first. Picks
        // are routed into onEmojiSelected through the callback set each time.
        handler.postDelayed(showEmojiRunnable, SHOW_LAYOUT_DELAY);
        emoticonPickerView.setClickCallBack(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String emoji) {
                onEmojiSelected(emoji);
                return null;
            }
        });
        btn_emoticon.setChecked(true);
        isShowEmoji = true;
    }

    private void hideEmojiLayout() {
        // Cancelling the pending show makes a hide win over an earlier, still-queued show.
        handler.removeCallbacks(showEmojiRunnable);
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.INVISIBLE);
        }
    }

    private Runnable showEmojiRunnable = new Runnable() {
        @Override
        public void run() {
            emoticonPickerView.setVisibility(View.VISIBLE);
        }
    };

    private Runnable showTextRunnable = new Runnable() {
        @Override
        public void run() {
            showInputMethod(et_input);
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // With the decor not fitting system windows, IME insets reach this listener. A visible
            // keyboard with a positive bottom inset reports its height. Anything else counts as
            // hidden and zeroes the in-memory height, though the saved preference is kept.
            getWindow().setDecorFitsSystemWindows(false);
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                boolean visible = insets.isVisible(WindowInsets.Type.ime());
                Insets imeInsets = insets.getInsets(WindowInsets.Type.ime());

                if (visible && imeInsets.bottom > 0) {
                    onKeyBoardHeightChanged(imeInsets.bottom);
                } else {
                    onKeyBoardHidden();
                    mSoftKeyboardHeight = 0;
                }
                return insets;
            });
        } else {
            // Older versions infer the keyboard from layout changes. The listener is removed in
            // onDetachedFromWindow only on these versions.
            getWindow().getDecorView().addOnLayoutChangeListener(onLayoutChangeListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            getWindow().getDecorView().removeOnLayoutChangeListener(onLayoutChangeListener);
        }
    }

    private final Rect rect = new Rect();
    /**
     * Zero means no layout has been measured yet.
     */
    private int prevBottom = 0;
    private boolean isKeyboardShowed = false;
    private View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int leftWas, int topWas, int rightWas, int bottomWas) {
            view.getWindowVisibleDisplayFrame(rect);

            // The first layout decides whether the navigation bar is showing. Later shifts equal
            // to its height flip that flag. Other shifts are reported as keyboard changes only
            // once a keyboard height is known, e.g. bottom 2000 to 1200 reports 800.
            if (prevBottom == 0) {
                navigationBarShowing = ScreenUtil.getDisplayHeight() - ScreenUtil.getNavBarHeight(getContext()) == rect.bottom;
            } else if (prevBottom - rect.bottom == ScreenUtil.getNavBarHeight(getContext()) && !navigationBarShowing) {
                navigationBarShowing = true;
            } else if (prevBottom - rect.bottom == -ScreenUtil.getNavBarHeight(getContext()) && navigationBarShowing) {
                navigationBarShowing = false;
            } else if (mSoftKeyboardHeight != 0) {
                onKeyBoardHeightChanged(prevBottom - rect.bottom);
            }
            prevBottom = rect.bottom;
        }
    };

    private int mSoftKeyboardHeight;

    /**
     * A positive difference is a showing keyboard: it resizes the emoji panel, and a new height is
     * saved. A negative difference means the keyboard hid.
     */
    private void onKeyBoardHeightChanged(int heightDiff) {
        if (heightDiff == 0)
            return;
        // 键盘显示
        if (heightDiff > 0) {
            setEmotionLayoutHeight(heightDiff);
            isKeyboardShowed = true;
            if (heightDiff != mSoftKeyboardHeight) {
                mSoftKeyboardHeight = heightDiff;
                PreferenceManager.getInstance().setSoftKeyboardHeight(heightDiff);
            }
        } else {//键盘隐藏
            onKeyBoardHidden();
        }
    }

    private void onKeyBoardHidden() {
        // Hide reports are ignored until a keyboard has been seen, so early layout passes cannot
        // dismiss the dialog.
        if (!isKeyboardShowed)
            return;
        et_input.clearFocus();
        // In EMOTICON mode the keyboard hides to reveal the panel, so the dialog closes only in
        // TEXT mode.
        if (inputMode == InputMode.TEXT) {
            dismiss();
        }
    }

    // 设置emotionLayout的高度
    private void setEmotionLayoutHeight(int height) {
        // The picker's parent must be a LinearLayout for this cast. Layout params are reassigned
        // only when the height actually changes.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emoticonPickerView.getLayoutParams();
        if (layoutParams.height != height) {
            layoutParams.height = height;
            emoticonPickerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 表情选择
     *
     * @param key
     */
    public void onEmojiSelected(String key) {
        Editable mEditable = et_input.getText();
        // "/DEL" becomes a real delete key press, so the deletion passes through the TextWatcher.
        // Other keys replace the selection, and a missing selection (negative) is clamped to 0.
        if (key.equals("/DEL")) {
            et_input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = et_input.getSelectionStart();
            int end = et_input.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An outside touch only hides the keyboard here. Cancelling the dialog is left to the
        // superclass, since setCanceledOnTouchOutside(true) is set.
        if (isShowing() && shouldCloseOnTouch(getContext(), event)) {
            OtherUtils.hideSoftInputFromWindow(et_input);
        }
        return super.onTouchEvent(event);
    }


    private boolean shouldCloseOnTouch(Context context, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_DOWN
                && isOutOfBounds(context, event)
                && getWindow().peekDecorView() != null;
    }

    /**
     * Coordinates are relative to the decor view, with the touch slop as a margin. With slop 8,
     * x=-5 is inside and x=-9 is outside.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    @Override
    public void show() {
        // The guard restores the draft only on a real show. The cursor goes to the end, and TEXT
        // mode then posts the keyboard request.
        if (!isShowing()) {
            super.show();
            et_input.setText(draft);
            et_input.setSelection(et_input.getText().toString().length());
            updateView(InputMode.TEXT);
        }
    }

    /**
     * 设置输入框提示语
     */
    public void setHint(CharSequence text) {
        if (et_input != null) {
            et_input.setHint(text);
        }
    }

    /**
     * 设置最大输入数量
     *
     * @param max 输入框最大字数
     */
    public void setMaxCount(int max) {
        // Takes effect on the next edit. Text already in the field is not trimmed.
        maxCount = max;
    }

    /**
     * 发送监听
     *
     * @param onSendListener
     */
    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    public interface OnSendListener {
        /**
         * content is the trimmed field text and may be empty.
         */
        void onSend(CustomInputTextDialog dialog, CharSequence content);
    }


    enum InputMode {
        /**
         * Only TEXT, EMOTICON and NONE are used by this class.
         */
        TEXT, VOICE, EMOTICON, MORE, VIDEO, NONE
    }

}
