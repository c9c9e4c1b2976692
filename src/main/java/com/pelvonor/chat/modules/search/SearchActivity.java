package com.pelvonor.chat.modules.search;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.HeadLayout;
import com.pelvonor.chat.im.repository.SearchHistoryRepository;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import kotlin.Unit;

/**
 * Search screen opened from the home, live and moments tabs (and the liaoke search path): past
 * searches first (SearchHistoryFragment), then the search/index results (SearchResultFragment)
 * for the typed nickname or ID. Same layout as SearchActivity2.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_content;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
        HeadLayout hl_head = (HeadLayout) findViewById(R.id.hl_head);
        hl_head.setBackClickListner(this);

        et_content = (EditText) findViewById(R.id.et_content);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text goes back from the results to the history.
                if (s.length() == 0) showHistory();
            }
        });
        et_content.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                onSearchClick();
                return true;
            }
            return false;
        });
        findViewById(R.id.btn_search).setOnClickListener(this);

        showHistory();
        new Handler().postDelayed(() -> OtherUtils.showSoftInputFromWindow(et_content), 500);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backBtn) {
            finish();
        } else if (id == R.id.btn_search) {
            onSearchClick();
        }
    }

    private void onSearchClick() {
        String keywords = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(keywords)) {
            ToastUtils.getInstance().showToast(this, "请输入昵称或ID");
            return;
        }
        search(keywords);
    }

    /** Searches for keywords (typed, or a history chip tapped) and remembers them. */
    public void search(String keywords) {
        if (!keywords.equals(et_content.getText().toString())) {
            et_content.setText(keywords);
            et_content.setSelection(keywords.length());
        }
        SearchHistoryRepository.Companion.getInstance().add(keywords);
        OtherUtils.hideSoftInputFromWindow(et_content);
        SearchResultFragment fragment = new SearchResultFragment(() -> {
            OtherUtils.hideSoftInputFromWindow(et_content);
            return Unit.INSTANCE;
        });
        Bundle args = new Bundle();
        args.putString("keywords", keywords);
        fragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_search_content, fragment);
        ft.commitAllowingStateLoss();
    }

    /** Clears every past search (the clear button of the history's title row). */
    public void clearHistory() {
        SearchHistoryRepository.Companion.getInstance().deleteAll();
    }

    private void showHistory() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_search_content, new SearchHistoryFragment());
        ft.commitAllowingStateLoss();
    }

    public EditText getEt_content() {
        return et_content;
    }
}
