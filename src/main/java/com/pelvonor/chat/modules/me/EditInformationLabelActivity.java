/*
 * Lets the user edit their profile labels. One request fetches every system label category
 * together with the user's current picks, and both feed a category list and a grid of selected
 * labels. Tapping Save returns the grid's data to the caller. initView must run before initData,
 * because the network callback fills the two adapters that initView creates. Typed labels are
 * limited in length and are passed straight to the selected-label adapter.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.NoScrollGridView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Tag;
import com.pelvonor.chat.model.Tag_system_data;
import com.pelvonor.chat.modules.me.adapter.EditInfomationLabelCategoryAdapter;
import com.pelvonor.chat.modules.me.adapter.EditInfomationLabelSelectedAdapter;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EditInformationLabelActivity extends BaseActivity implements View.OnClickListener {
    public static final String EDIT_INFORMATION_LABEL = "label";
    private TextView mSelectedLabelTitle;
    private NoScrollGridView mLabelSelectedGridView;
    private EditText mEditNewLabel;
    private TextView mAddNewLabel;
    private RecyclerView mRecyclerView;
    /**
     * Filled only by the network response, so it stays null if the request fails or parsing
     * throws.
     */
    private List<Tag_system_data.TagSystemDataBean> allTagList;
    /**
     * The same list instance is handed to both adapters in onResponse, so both start from one
     * shared selection.
     */
    private ArrayList<Tag> userSeleted;
    private EditInfomationLabelCategoryAdapter mEditInfomationLabelCategoryAdapter;
    private EditInfomationLabelSelectedAdapter mEditInfomationLabelSelectedAdapter;
    private LinearLayout mBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView looks up views, and initView must create the
        // adapters before initData's response tries to fill them.
        setContentView(R.layout.me_edit_information_mylabel);
        initView();
        initData();
    }

    private void initView() {
        // The Save button is built in code and pinned to the right edge of the floatTop bar. Tying
        // its top and bottom to the parent centres it vertically, and the 12dp side padding is
        // reused as its right margin.
        TextView saveBtn = new TextView(this);
        saveBtn.setTextColor(ContextCompat.getColorStateList(this, R.color.pink_button_text_color));
        saveBtn.setBackgroundResource(R.drawable.pink_round_button_bg);
        saveBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        saveBtn.setFocusable(true);
        saveBtn.setClickable(true);
        saveBtn.setText(R.string.save);
        int horizontalMargin = OtherUtils.dpToPx(12);
        saveBtn.setPadding(horizontalMargin, OtherUtils.dpToPx(3), horizontalMargin, OtherUtils.dpToPx(4));
        ConstraintLayout.LayoutParams saveParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        saveParams.topToTop = ConstraintSet.PARENT_ID;
        saveParams.bottomToBottom = ConstraintSet.PARENT_ID;
        saveParams.rightToRight = ConstraintSet.PARENT_ID;
        saveParams.rightMargin = horizontalMargin;
        ConstraintLayout container = findViewById(R.id.floatTop);
        container.addView(saveBtn, saveParams);
        saveBtn.setOnClickListener(v -> {
            Intent intent = new Intent(EditInformationLabelActivity.this, EditProfileActivity.class);
            // Returns whatever the selected-label adapter holds at that moment. The target class
            // of the Intent does not matter for setResult, because the caller reads only the extra
            // under EDIT_INFORMATION_LABEL.
            intent.putExtra(EDIT_INFORMATION_LABEL, mEditInfomationLabelSelectedAdapter.getData());
            setResult(RESULT_OK, intent);
            finish();
        });


        findViewById(R.id.top_left_back_txt).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.me_edit_label_edit_mylabel));
        findViewById(R.id.topBarRightBtnImg).setVisibility(View.GONE);
        findViewById(R.id.topBarRightBtn).setOnClickListener(this);
        mRecyclerView = findViewById(R.id.me_label_listview);
        mLabelSelectedGridView = findViewById(R.id.selected_grildboew);
        mSelectedLabelTitle = findViewById(R.id.selected_title);
        mEditNewLabel = findViewById(R.id.edit_new_label_et);
        mAddNewLabel = findViewById(R.id.edit_new_label_add);
        mBack = findViewById(R.id.backBtn);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header shows zero selected labels until setSelectCount is called with a real count.
        mSelectedLabelTitle.setText(getString(R.string.me_edit_label_select1, 0));
        mEditNewLabel.addTextChangedListener(new EditChangedListener());
        mAddNewLabel.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mEditInfomationLabelCategoryAdapter = new EditInfomationLabelCategoryAdapter(this);
        mEditInfomationLabelSelectedAdapter = new EditInfomationLabelSelectedAdapter(this);
        mLabelSelectedGridView.setAdapter(mEditInfomationLabelSelectedAdapter);
        mRecyclerView.setAdapter(mEditInfomationLabelCategoryAdapter);
    }

    /**
     * Exposes the selected-label grid to code that holds a reference to this activity.
     */
    public NoScrollGridView getSelectedTagView() {
        return mLabelSelectedGridView;
    }

    /**
     * Rewrites the header from the same format string used at start-up; passing 3 fills it with
     * the count three.
     */
    public void setSelectCount(int number) {
        mSelectedLabelTitle.setText(getString(R.string.me_edit_label_select1, number));
    }

    private void initData() {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        // A single request asks for both the user's tag_list and the tag_system_data catalogue,
        // with the pipe joining the two field names.
        String url = ApiUtils.getApiUserInfo("tag_list|tag_system_data");
        System.out.println(url);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Hiding the popup first means it closes even when the parsing below throws
                    // and the error is only printed.
                    PopLoading.INSTANCE.hide();
                    // fastjson maps the whole response onto Tag_system_data, which supplies both
                    // the full catalogue and the user's current picks.
                    Tag_system_data tag_system_data = JSON.parseObject(response.toString(), Tag_system_data.class);
                    allTagList = tag_system_data.getTag_system_data();
                    userSeleted = tag_system_data.getTag_list();
                    mEditInfomationLabelCategoryAdapter.setData(allTagList, userSeleted);
                    mEditInfomationLabelSelectedAdapter.setData(userSeleted);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure only the popup closes, and both adapters keep their empty
                // state.
                PopLoading.INSTANCE.hide();
            }
        });
        // Volley uses a 5 s initial timeout with up to 3 retries. A backoff multiplier of 1
        // doubles the timeout on each retry, giving 5, 10, 20 and 40 seconds across four attempts.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(jsonRequest);

    }

    class EditChangedListener implements TextWatcher {
        private CharSequence temp;
        /**
         * Limit on the length of a typed label, checked after each edit.
         */
        private final int charMaxNum = 5;
        private int editStart;
        private int editEnd;

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the CharSequence received before the change so that afterTextChanged can check
            // its length.
            temp = s;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * When the checked length exceeds five, the character just before the cursor is removed,
         * the field is rewritten and the saved selection end is reapplied. With six characters and
         * the cursor at the end, the sixth character is cut.
         */
        public void afterTextChanged(Editable s) {
            editStart = mEditNewLabel.getSelectionStart();
            editEnd = mEditNewLabel.getSelectionEnd();
            if (temp.length() > charMaxNum) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editEnd;
                mEditNewLabel.setText(s);
                mEditNewLabel.setSelection(tempSelection);
            }
            // The add button tracks whether the field holds any text, so clearing the field after
            // an add disables the button again.
            mAddNewLabel.setEnabled(!(s.length() == 0));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the add button and the back button are handled here; any other registered view
        // falls through.
        switch (view.getId()) {
            case R.id.edit_new_label_add:
                addNewLabel();
                break;
            case R.id.backBtn:
                finish();
                break;
        }
    }

    private void addNewLabel() {
        // Whitespace-only input is ignored. Otherwise the trimmed text goes to the selected-label
        // adapter, which decides how to store it.
        if (!"".equals(mEditNewLabel.getText().toString().trim())) {
            if (mEditInfomationLabelSelectedAdapter != null) {
                mEditInfomationLabelSelectedAdapter.addNewEditLabel(this, mEditNewLabel.getText().toString().trim());
                // Clearing the field fires the watcher, which disables the add button until new
                // text is typed.
                mEditNewLabel.setText("");
            }
        }
    }
}
