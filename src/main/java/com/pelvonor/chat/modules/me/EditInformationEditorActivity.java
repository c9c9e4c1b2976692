/*
 * Hosts a one-field text editor for a single profile entry, chosen by the editor_type extra, and
 * returns the edited text to the caller as a RESULT_OK extra under editor_content. onCreate builds
 * the views first, then initData sets the title, hint and starting text through defineClassType
 * and attaches the tag-sync watcher. For the love and require types, a network request loads tag
 * strings into flowList, and initSelectLayout turns each tag into a CheckBox in the FlowLayout.
 * Checking or unchecking a box edits the text, and the watcher edits the boxes back, with
 * spliteString as the shared separator between tags.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.flowlayout.FlowLayout;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.DetailLoveData;
import com.pelvonor.chat.model.MateRequireData;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class EditInformationEditorActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = EditInformationEditorActivity.class.getSimpleName();
    /**
     * Extra key naming which entry is edited; its value is one of the four keys below, which also
     * serve as extra keys for the starting text.
     */
    public static final String EDIT_INFORMATION_EDITOR_TYPE = "editor_type";
    public static final String EDIT_INFORMATION_EDITOR_SIGN = "editor_sign";
    public static final String EDIT_INFORMATION_EDITOR_INTRODUCTION = "editor_introduction";
    public static final String EDIT_INFORMATION_EDITOR_LOVE = "editor_love";
    public static final String EDIT_INFORMATION_EDITOR_REQUIRE = "editor_require";

    /**
     * Extra key under which the edited text goes back to the caller.
     */
    public static final String EDIT_INFORMATION_EDITOR_CONTENT = "editor_content";
    private EditText editorText;
    private TextView mTitleText;
    private TextView mWritedNumber;
    private FlowLayout mFlowLayout;
    /**
     * Starting text for the love and require types, read in defineClassType; the editor only
     * receives it once the tag request ends, in initSelectLayout or in the error listener.
     */
    private String intentContent;
    /**
     * Tag strings for the love and require types; it stays null for every other type, which keeps
     * the watcher's tag-sync branch from running.
     */
    private List<String> flowList;
    /**
     * Copy of the text taken in the watcher just before a box is checked, used to undo the tag
     * that the box's listener appends.
     */
    private String lastContent;
    /**
     * Tag separator: a full-width full stop for love, a full-width comma for require, and null for
     * other types; it is passed to String.split, so it acts as a regex.
     */
    private String spliteString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_edit_information_type_activity);
        initView();
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Shows the keyboard each time the window regains focus, not only the first time.
        if (hasFocus) {
            OtherUtils.showSoftInputFromWindow(editorText);
        }
    }

    private void initView() {
        // Save button built in code, while the layout's own top-bar text and image buttons are
        // hidden below; it starts disabled until the first watcher sees at least one character.
        TextView topBarRightBtnTxt = new TextView(this);
        topBarRightBtnTxt.setTextColor(ContextCompat.getColorStateList(this, R.color.pink_button_text_color));
        topBarRightBtnTxt.setBackgroundResource(R.drawable.pink_round_button_bg);
        topBarRightBtnTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        topBarRightBtnTxt.setFocusable(true);
        topBarRightBtnTxt.setClickable(true);
        topBarRightBtnTxt.setEnabled(false);
        topBarRightBtnTxt.setText(R.string.save);
        int padding = OtherUtils.dpToPx(12);
        topBarRightBtnTxt.setPadding(padding, OtherUtils.dpToPx(3), padding, OtherUtils.dpToPx(4));
        // The constraints to the parent pin the button to the right edge of floatTop, centred
        // vertically.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightMargin = padding;
        ((ConstraintLayout)findViewById(R.id.floatTop)).addView(topBarRightBtnTxt, layoutParams);
        // Returns the raw text without the blank check that onClick applies, so whitespace-only
        // text is accepted here as long as it is non-empty.
        topBarRightBtnTxt.setOnClickListener(v -> {
            OtherUtils.hideSoftInputFromWindow(editorText);
            Intent intent = new Intent(this, EditProfileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(EDIT_INFORMATION_EDITOR_CONTENT, editorText.getText().toString());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        });
        editorText = (EditText) findViewById(R.id.editor);
        mTitleText = (TextView) findViewById(R.id.title);
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtnImg).setVisibility(View.GONE);
        findViewById(R.id.topBarRightBtnTxt).setVisibility(View.GONE);
        mWritedNumber = (TextView)findViewById(R.id.strNum);
        mFlowLayout = (FlowLayout) findViewById(R.id.editor_flayout);
        editorText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-zero length enables save, and deleting everything disables it again.
                topBarRightBtnTxt.setEnabled(s.length() != 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        if (getIntent() == null) {
            Log.e(TAG,"-----------initData---------getIntent()  == null");
            return;
        }
        // Runs before the watcher below is attached, so starting text placed here for the sign and
        // introduction types is not reprocessed by it.
        defineClassType(getIntent().getStringExtra(EDIT_INFORMATION_EDITOR_TYPE));
        editorText.addTextChangedListener(new TextWatcher() {
            // startInput and endInput hold the start and inserted-character count of the latest
            // change, so endInput is 0 for a pure deletion.
            private int startInput;
            private int endInput;
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                startInput = start;
                endInput = count;
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = editorText.getSelectionStart();
                selectionEnd = editorText.getSelectionEnd();
                TextView textView = (TextView) findViewById(R.id.strNum);
                // The counter reflects the full text, so it briefly shows a value over 250 before
                // the trim below fires this watcher again.
                textView.setText(temp.length() + "/250");
                if (temp.length() > 250) {
                    ToastUtils.getInstance().showToast(EditInformationEditorActivity.this, getString(R.string.no_more_than_250));
                    // Removes the excess characters before the caret, so the text goes back to
                    // exactly 250 in one pass. The caret is taken first, since delete runs this
                    // watcher again and that pass overwrites selectionStart.
                    int excess = temp.length() - 250;
                    // Example: pasting 3 characters into 250 at caret 100 gives 253 with the caret
                    // at 103, so excess is 3, the range 100 to 103 is deleted, and the caret
                    // returns to 100.
                    int tempSelection = selectionStart - excess;
                    s.delete(tempSelection, selectionEnd);
                    editorText.setText(s);
                    editorText.setSelection(tempSelection);
                } else {
                    // Tag syncing runs only after a non-empty tag list has arrived.
                    if (flowList != null && flowList.size() > 0) {
                        //在末尾输入时，如果最后一段正好是某个类型，自动补上分隔符
                        if (selectionStart == s.toString().length() && startInput > 0 && endInput != 0) {
                            // Example with separator "，" and tag "A": typing "x" after "A" gives
                            // "Ax" with startInput 1, so the text before the insert splits to
                            // ["A"], its last segment is a tag, and "，" is inserted at 1, giving
                            // "A，x".
                            String[] arrayStrBlank = s.toString().substring(0, startInput).split(spliteString);
                            if (arrayStrBlank.length > 0 && flowList.contains(arrayStrBlank[arrayStrBlank.length - 1])) {
                                // Looks at the character just before the insert point so that a
                                // separator the user typed is not doubled.
                                if (!s.toString().substring(startInput -1, startInput).equals(spliteString)){
                                    // Detached during the insert so this watcher does not re-enter
                                    // on its own edit; the save-button watcher still sees it.
                                    editorText.removeTextChangedListener(this);
                                    s.insert(startInput, spliteString);
                                    editorText.addTextChangedListener(this);
                                }
                            }
                        } else if (endInput == 0) {
                            //删除完再往后填写
                            String[] arrayList = s.toString().split(spliteString);
                            // After a deletion, a checked box is unchecked when its text is no
                            // longer one of the segments, and an unchecked box is checked when its
                            // text is one.
                            for (int index = 0; index < mFlowLayout.getChildCount(); index++) {
                                if (((CheckBox) mFlowLayout.getChildAt(index)).isChecked()) {
                                    if (!Arrays.asList(arrayList).contains(((CheckBox) mFlowLayout.getChildAt(index)).getText())) {
                                        ((CheckBox) mFlowLayout.getChildAt(index)).setChecked(false);
                                    }
                                } else {
                                    // Saved before setChecked, because checking fires the box's
                                    // listener, which appends the tag again; the restore below
                                    // with this watcher detached undoes that append, for example
                                    // turning "A，B，B" back into "A，B".
                                    lastContent = s.toString();
                                    if (Arrays.asList(arrayList).contains(((CheckBox) mFlowLayout.getChildAt(index)).getText())) {
                                        ((CheckBox) mFlowLayout.getChildAt(index)).setChecked(true);
                                        editorText.removeTextChangedListener(this);
                                        editorText.setText(lastContent);
                                        editorText.addTextChangedListener(this);
                                    }
                                }
                            }
                        } else if (selectionStart != s.toString().length() && startInput > 0 && endInput != 0) {
                            //中间修改过,没存在的需要去掉
                            String[] wantChange = s.toString().split(spliteString);
                            // After an edit in the middle of the text, boxes are only unchecked,
                            // never checked.
                            for (int index = 0; index < mFlowLayout.getChildCount(); index++) {
                                //中间字段的数组改变少了
                                if (((CheckBox) mFlowLayout.getChildAt(index)).isChecked() && !Arrays.asList(wantChange)
                                        .contains(((CheckBox) mFlowLayout.getChildAt(index)).getText())) {
                                    ((CheckBox) mFlowLayout.getChildAt(index)).setChecked(false);
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Sign and introduction put their starting text straight into the editor. Love and require
     * only store it in intentContent, show its count and set the separator, and the editor is
     * filled later by the tag request. A null or unknown type leaves the editor blank.
     */
    private void defineClassType(String type) {
        if(type!=null){
            switch (type) {
                case EDIT_INFORMATION_EDITOR_SIGN:
                    mTitleText.setText(getResources().getString(R.string.edit_information_item_name));
                    editorText.setHint(getResources().getString(R.string.edit_information_item_sign_write));
                    String sign = getIntent().getStringExtra(EDIT_INFORMATION_EDITOR_SIGN);
                    if (!TextUtils.isEmpty(sign)) {
                        editorText.setText(sign);
                        mWritedNumber.setText(sign.length()+"/250");
                    }
                    break;

                case EDIT_INFORMATION_EDITOR_INTRODUCTION:
                    mTitleText.setText(getResources().getString(R.string.edit_information_item_self_introduction));
                    editorText.setHint(getResources().getString(R.string.edit_information_item_introduction_write));

                    String intro = getIntent().getStringExtra(EDIT_INFORMATION_EDITOR_INTRODUCTION);
                    if (!TextUtils.isEmpty(intro)) {
                        editorText.setText(intro);
                        mWritedNumber.setText(intro.length()+"/250");
                    }
                    break;

                case EDIT_INFORMATION_EDITOR_LOVE:
                    mTitleText.setText(getResources().getString(R.string.edit_information_item_love));
                    editorText.setHint(getResources().getString(R.string.edit_information_item_love_write));

                    intentContent =getIntent().getStringExtra(EDIT_INFORMATION_EDITOR_LOVE);
                    if (!TextUtils.isEmpty(intentContent)) {
                        mWritedNumber.setText(intentContent.length()+"/250");
                    }
                    // Set before the request starts, because the check listeners and the watcher
                    // both split on it.
                    spliteString ="。";
                    initDataForNet("detail_love_data",EDIT_INFORMATION_EDITOR_LOVE);
                    break;

                case EDIT_INFORMATION_EDITOR_REQUIRE:
                    mTitleText.setText(getResources().getString(R.string.edit_information_item_require));
                    editorText.setHint(getResources().getString(R.string.edit_information_item_require_write));

                    intentContent = getIntent().getStringExtra(EDIT_INFORMATION_EDITOR_REQUIRE);
                    if (!TextUtils.isEmpty(intentContent)) {
                        mWritedNumber.setText(intentContent.length()+"/250");
                    }
                    spliteString ="，";
                    initDataForNet("detail_mate_require_data",EDIT_INFORMATION_EDITOR_REQUIRE);
                    break;
                default:
                    break;
            }
        }
        // Puts the caret after any starting text; for love and require the text is still empty at
        // this point.
        editorText.setSelection(editorText.getText().length());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                OtherUtils.hideSoftInputFromWindow(editorText);
                finish();
                break;
            // Whitespace-only text is rejected with a toast; otherwise the result matches the one
            // from the code-built save button.
            case R.id.topBarRightBtn:
                if(editorText.getText().toString().trim().isEmpty()){
                    ToastUtils.getInstance().showToast(EditInformationEditorActivity.this, getResources().getString(R.string.edit_information_item_empty));
                    return;
                }
                Intent intent = new Intent(this, EditProfileActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(EDIT_INFORMATION_EDITOR_CONTENT, editorText.getText().toString());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Shows a loading popup, fetches the tag list for module and parses it into the model that
     * matches type. On success the boxes are built. On failure the editor gets only the starting
     * text, with no boxes.
     */
    private void initDataForNet(final String module,final String type) {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        // Non-null but empty from here until a response arrives, so the watcher's tag branch stays
        // inactive in the meantime.
        flowList = new ArrayList<>();
        String url = ApiUtils.getApiUserInfo(module);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    PopLoading.INSTANCE.hide();
                    if(type == EDIT_INFORMATION_EDITOR_REQUIRE){

                        MateRequireData data = JSON.parseObject(response.toString(), MateRequireData.class);
                        flowList = data.getDetail_mate_require_data();
                    }else if(type==EDIT_INFORMATION_EDITOR_LOVE){
                        DetailLoveData data = JSON.parseObject(response.toString(), DetailLoveData.class);
                        flowList = data.getDetail_love_data();
                    }
                    initSelectLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PopLoading.INSTANCE.hide();
                if (intentContent != null) {
                    editorText.setText(intentContent);
                    editorText.setSelection(intentContent.length());
                }
            }
        });
        // Starts with a 5-second timeout and up to 3 retries; with a multiplier of 1.0, Volley
        // adds the current timeout on each retry, giving 5, 10, 20 and 40 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Adds one CheckBox per tag, pre-checks those that appear as segments of intentContent, and
     * then loads intentContent into the editor last.
     */
    private void initSelectLayout() {
        if (flowList != null && flowList.size() > 0) {
            for (final String type : flowList) {
                CheckBox checkBox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.me_edit_information_type_activity_select, mFlowLayout, false);
                checkBox.setText(type);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (editorText != null && isChecked) {
                            // Empty text takes the bare tag; otherwise the separator and tag are
                            // appended if the total stays at most 250. Example: 245 characters
                            // plus a 4-character tag needs 250 and fits, while a 5-character tag
                            // needs 251, so the box unchecks itself.
                            if (editorText.getText().toString().trim().equals("")&&editorText.getText().toString().length()+type.length()<=250) {
                                editorText.setText(type);
                            } else if (editorText.getText().toString().length() + type.length() + 1 <= 250) {
                                editorText.setText(editorText.getText().toString() + spliteString + type);
                            }else {
                                buttonView.setChecked(false);
                            }
                            editorText.setSelection(editorText.getText().toString().length());
                        } else if (editorText != null && !isChecked) {
                            // Removes the tag with the separator after it when it is the first
                            // segment, or with the separator before it otherwise. For example,
                            // unchecking B in "A，B，C" gives "A，C". A lone tag is cleared by the
                            // check below.
                            if (editorText.getText().toString().contains(type)) {
                                String[] arrayList = editorText.getText().toString().split(spliteString);
                                for (int index = 0; index < arrayList.length; index++) {
                                    if (arrayList[index].equals(type)) {
                                        if (index == 0) {
                                            editorText.setText(editorText.getText().toString().replace(type + spliteString, ""));
                                        } else {
                                            editorText.setText(editorText.getText().toString().replace(spliteString+type, ""));
                                        }
                                    }
                                }
                                /*当只有一个flagLayout选中的时候*/
                                if(arrayList.length==1&&arrayList[0].equals(type)){
                                    editorText.setText(editorText.getText().toString().replace(type, ""));
                                }
                            }
                            editorText.setSelection(editorText.getText().toString().length());
                        }
                    }
                });
                if(editorText !=null) {
                    // Checking here fires the listener above, which appends the tag to the editor;
                    // the setText after the loop overwrites that with intentContent.
                    if (Arrays.asList(intentContent.split(spliteString)).contains(checkBox.getText())) {
                        checkBox.setChecked(true);
                    }
                }
                mFlowLayout.addView(checkBox);
            }
            // Runs after every box is added, so this text passes through the tag watcher with the
            // boxes already in place.
            editorText.setText(intentContent);
            editorText.setSelection(intentContent.length());
        }
    }
}
