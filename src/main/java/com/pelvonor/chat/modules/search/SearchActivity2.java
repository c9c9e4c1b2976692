/*
 * Runs a search screen that swaps fragments in one container, R.id.fl_search_content. On create it
 * commits a label fragment and then, through initData, a history fragment. It also opens the
 * keyboard after a short delay. The search button saves the trimmed text to ChatRepository's
 * history and replaces the container with a result fragment. Whenever the text watcher sees an
 * empty text, the history fragment is shown again.
 */
package com.pelvonor.chat.modules.search;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.HeadLayout;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

public class SearchActivity2 extends BaseActivity implements View.OnClickListener{

    /**
     * Both fm and supportFragmentManager hold the result of getSupportFragmentManager(), so
     * initData and startSearch commit to the same manager and the same container.
     */
    private FragmentManager fm;

    private FragmentManager supportFragmentManager;
    private EditText et_content;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
        HeadLayout hl_head = (HeadLayout) findViewById(R.id.hl_head);
        hl_head.setBackClickListner(this);

        et_content = (EditText) findViewById(R.id.et_content);
        et_content.addTextChangedListener(new EditChangedListener());

        findViewById(R.id.btn_search).setOnClickListener(this);

        supportFragmentManager = getSupportFragmentManager();
        // The label fragment is committed first, and the initData call at the end of onCreate
        // commits a history fragment into the same container; commits run in order, so the history
        // fragment is the one left showing.
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_search_content,new SearchLabelFragment());
        fragmentTransaction.commitAllowingStateLoss();

        // The keyboard is opened 500 ms after onCreate rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OtherUtils.showSoftInputFromWindow(et_content);
            }
        },500);
        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.btn_search:
                if (isEmpty()) {
                    ToastUtils.getInstance().showToast(this, "请输入昵称或ID");
                } else {
                    // History stores the trimmed text, while startSearch passes the untrimmed text
                    // to the result fragment.
                    ChatRepository.getInstance().addSearchHistory(et_content.getText().toString().trim());
                    startSearch();
                }
                break;
        }
    }

    private void initData() {
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        ft.replace(R.id.fl_search_content, fragment);
        ft.commitAllowingStateLoss();
    }

    //开始搜索
    public void startSearch(){
        OtherUtils.hideSoftInputFromWindow(et_content);
        SearchResultFragment fragment = SearchResultFragment.newInstance(et_content.getText().toString());
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.replace(R.id.fl_search_content,fragment);
        ft.commitAllowingStateLoss();
    }

    public EditText getEt_content() {
        return et_content;
    }

    /**
     * Input made only of spaces, such as "   ", trims to "" and counts as empty, so no history
     * entry or search is made.
     */
    private boolean isEmpty() {
        return TextUtils.isEmpty(et_content.getText().toString().trim());
    }

    class EditChangedListener implements TextWatcher {

        /**
         * 记录输入之前的文本
         */
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the text captured in beforeTextChanged has length zero, initData replaces
            // whatever fragment is showing with a new history fragment.
            if(temp.length()==0){
                initData();
            }
        }
    }
}
