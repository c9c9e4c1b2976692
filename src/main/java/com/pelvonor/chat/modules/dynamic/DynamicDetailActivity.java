/*
 * Shows one post's detail page: it hosts the comment list fragment and a bottom comment bar with a
 * text field, a send button and an emoticon picker. A global layout listener compares the window's
 * visible height with the height first seen to tell when the soft keyboard opens or closes, and it
 * repositions or hides the bar. The isEmojiShow flag tells that listener whether the picker should
 * stay open. Sending posts the text with dynamic_id and dynamic_reply_id, then asks the fragment
 * to reload.
 */
package com.pelvonor.chat.modules.dynamic;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import org.json.JSONObject;

public class DynamicDetailActivity extends BaseActivity implements View.OnClickListener, IEmoticonSelectedListener {
    /**
     * Set from outside through setDynamic_id and sent as created_in_id when a comment is posted.
     */
    public int dynamic_id;
    DynamicDetailFragment fragment = new DynamicDetailFragment();
    public EditText comment_input;
    public ImageView comment_input_btn;
    /**
     * Sent as to_uid with each comment; set through setDynamic_reply_id.
     */
    public int dynamic_reply_id;
    /**
     * Visible window height from the first layout pass, used as the keyboard-closed baseline; 0
     * means not captured yet.
     */
    int rootViewVisibleHeight = 0;
    private EmoticonPickerView emoticonPickerView;
    private View inputLayout;
    private RelativeLayout.LayoutParams layoutParams;
    private int inputLayoutHeight;
    private Handler uiHandler;
    /**
     * True while the picker is meant to stay open, so keyboard-close layout passes do not hide it.
     */
    private boolean isEmojiShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_detail_activity);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, fragment);
        // commitAllowingStateLoss adds the fragment without throwing if the activity state has
        // already been saved.
        fragmentTransaction.commitAllowingStateLoss();

        // Created on the UI thread, so posted runnables run on the main looper and may touch
        // views.
        uiHandler = new Handler();
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("详情");
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtn).setVisibility(View.GONE);
        inputLayout = findViewById(R.id.comment_input_layout);
        inputLayoutHeight = inputLayout.getHeight();
        layoutParams = (RelativeLayout.LayoutParams) inputLayout.getLayoutParams();

        comment_input = (EditText) findViewById(R.id.comment_input);
        comment_input_btn = (ImageView) findViewById(R.id.comment_input_btn);
        comment_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the text field means the keyboard is wanted, so later layout passes may
                // hide the picker again.
                isEmojiShow = false;
            }
        });

        findViewById(R.id.emoji_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the keyboard is hidden so the layout listener, which fires as the
                // keyboard closes, leaves the picker and bar visible.
                isEmojiShow = true;
                OtherUtils.hideSoftInputFromWindow(comment_input);
                // show the picker once the soft keyboard has gone away
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emoticonPickerView.setVisibility(View.VISIBLE);
                        // Anchors the comment bar above the picker rather than at the screen
                        // bottom.
                        setInputMarginTop(true);
                    }
                }, 200);
                emoticonPickerView.show(DynamicDetailActivity.this);
            }
        });
        emoticonPickerView = (EmoticonPickerView) findViewById(R.id.emoticon_picker_view);
        final View mainRootView = getWindow().getDecorView();
        inputLayoutHeight = inputLayout.getHeight();
        // detects the soft keyboard by comparing the visible window height
        mainRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mainRootView.getWindowVisibleDisplayFrame(r);
                // The first layout pass fixes the baseline; later passes with a smaller height
                // mean the keyboard is open.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = r.height();
                }
                // Same height as the baseline means no keyboard: the bar and picker are hidden
                // unless the picker was opened on purpose.
                if (rootViewVisibleHeight == r.height()) {
                    if (!isEmojiShow) {
                        hideEmoji();
                    }
                } else {
                    // The keyboard is open; the bar is moved back to the parent bottom only when
                    // its top margin plus height differs from the visible height, which stops
                    // repeated relayouts once it is placed.
                    if (layoutParams.topMargin + inputLayoutHeight != r.height()) {
                        if (!isEmojiShow)
                            hideEmoji();
                        setInputMarginTop(false);
                    }
                }
            }

        });
        ((EditText) findViewById(R.id.comment_input)).addTextChangedListener(watcher);
        comment_input_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
    }

    /**
     * Shows the bar at a fixed 40dp height, full width. True anchors it above the picker; false
     * pins it to the parent bottom. Each branch clears the other rule by passing 0, because both
     * rules set together would conflict. Focus is then moved to the text field.
     */
    private void setInputMarginTop(boolean isEmoji) {
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) inputLayout.getLayoutParams();
        layout.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layout.height = OtherUtils.dpToPx(40);
        inputLayout.setVisibility(View.VISIBLE);
        if (isEmoji) {
            layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layout.addRule(RelativeLayout.ABOVE, R.id.emoticon_picker_view);
        } else {
            layout.addRule(RelativeLayout.ABOVE, 0);
            layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        inputLayout.setLayoutParams(layout);
        if (!comment_input.isFocused()) {
            comment_input.requestFocus();
        }
    }

    private TextWatcher watcher = new TextWatcher() {
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;

            // The send button is enabled and uses the active icon only while the field holds at
            // least one character.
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

            // Over 50 characters, the character just before the cursor is removed. Example: typing
            // a 51st character at the end gives selectionStart 51, so range 50 to 51 is deleted
            // and the cursor goes back to 50.
            if (temp.length() > 50) {
                ToastUtils.getInstance().showToast(DynamicDetailActivity.this, "最多输入50个字符");
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart - 1;
                ((EditText) findViewById(R.id.comment_input)).setText(s);
                ((EditText) findViewById(R.id.comment_input)).setSelection(tempSelection);
            }
        }
    };

    private void sendComment() {
        // Disabled until a response or error arrives, so a second tap cannot post the same comment
        // twice.
        comment_input_btn.setEnabled(false);
        String comment_content = ((EditText) findViewById(R.id.comment_input)).getText().toString();
        // A missing user token is sent as an empty value; the comment text is URI-encoded so
        // spaces and symbols survive in the query string.
        String url = String.format("https://service.example/comment/create?p=android&v=%d&c=%s&token=%s&created_in=dynamic&created_in_id=%d&content=%s&to_uid=%d",
                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken() == null ? "" : PreferenceManager.getInstance().getUserToken(), dynamic_id, Uri.encode(comment_content), dynamic_reply_id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    comment_input_btn.setEnabled(true);
                    // A false result from showErrorCode is taken as success: the field is cleared,
                    // the keyboard and bar are hidden, and the list is reloaded.
                    if (!MySingleton.showErrorCode(DynamicDetailActivity.this, jsonObject)) {
                        ((EditText) findViewById(R.id.comment_input)).setText("");
                        OtherUtils.hideSoftInputFromWindow(findViewById(R.id.comment_input));
                        hideEmoji();
                        fragment.initData();
                        ToastUtils.getInstance().showToast(DynamicDetailActivity.this, "发送成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                comment_input_btn.setEnabled(true);
                ToastUtils.getInstance().showToast(DynamicDetailActivity.this, "发送失败，请重试");
            }
        });
        // Volley waits 5000 ms per attempt and retries up to 3 times; a multiplier of 1 keeps the
        // timeout the same on each retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setDynamic_reply_id(int dynamic_reply_id) {
        this.dynamic_reply_id = dynamic_reply_id;
    }

    /**
     * Hides both the picker and the comment bar and resets isEmojiShow. Returns true only if one
     * of them was visible, so callers know whether a press was used up.
     */
    public boolean hideEmoji() {
        boolean hidden = false;
        if (emoticonPickerView.getVisibility() == View.VISIBLE || inputLayout.getVisibility() == View.VISIBLE) {
            isEmojiShow = false;
            emoticonPickerView.setVisibility(View.GONE);
            inputLayout.setVisibility(View.GONE);
            hidden = true;
        }
        return hidden;
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = comment_input.getText();
        // The "/DEL" key sends a backspace key event, so the field deletes just as it would from
        // the keyboard.
        if (key.equals("/DEL")) {
            comment_input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = comment_input.getSelectionStart();
            int end = comment_input.getSelectionEnd();
            // A selection index of -1, meaning no cursor, is clamped to 0 so the emoticon goes at
            // the start instead of making replace throw.
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The first back press only closes an open picker or comment bar; it returns here
            // instead of passing the key on to the superclass handler.
            if (hideEmoji()) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public EditText getComment_input() {
        return comment_input;
    }
}
