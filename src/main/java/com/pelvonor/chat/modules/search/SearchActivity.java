/*
 * onCreate wires the edit box and buttons, fills the recently-viewed strip from a search call with
 * empty keywords, and puts the history fragment into the shared content frame. A search can come
 * from the button, the keyboard action or a history chip calling search. It saves the keywords,
 * hides the keyboard and replaces that frame with a new result fragment. Emptying the text swaps
 * the history back in. Both swaps replace the same container, so history and results are shown one
 * at a time.
 */
package com.pelvonor.chat.modules.search;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.databinding.ActivitySearch2Binding;
import com.pelvonor.chat.http.ErrorCode;
import com.pelvonor.chat.im.repository.SearchHistoryRepository;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.search.adapter.SearchViewedAdapter;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.selrolix.requester.Requester;

import java.util.List;

import kotlin.Unit;

/**
 * Search screen opened from the home, live and moments tabs (and the search path of the router),
 * on activity_search2: the rooms visited lately (search/index's live_list_history, asked with
 * empty keywords), the past searches (SearchHistoryFragment), then the search/index results
 * (SearchResultFragment) for the typed nickname or ID.
 */
public class SearchActivity extends BaseActivity {

    private ActivitySearch2Binding binding;
    private SearchViewedAdapter viewedAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearch2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.backBtn.setOnClickListener(v -> finish());
        // Hidden at start because the field starts empty; afterTextChanged then keeps it in step
        // with the text.
        binding.clean.setVisibility(View.GONE);
        // Setting empty text fires afterTextChanged, which hides this button and brings the
        // history back.
        binding.clean.setOnClickListener(v -> binding.etContent.setText(""));
        binding.hideSoftInputView.setOnClickListener(v -> OtherUtils.hideSoftInputFromWindow(binding.etContent));
        binding.searchButton.setOnClickListener(v -> onSearchClick());
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.clean.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                // Clearing the text goes back from the results to the history.
                if (s.length() == 0) showHistory();
            }
        });
        // Handles the keyboard's search action, and a hardware Enter only on key-down so one press
        // doesn't search twice; returning true consumes the event.
        binding.etContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                onSearchClick();
                return true;
            }
            return false;
        });

        viewedAdapter = new SearchViewedAdapter(this);
        binding.searchMyViewRecycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.searchMyViewRecycleview.setAdapter(viewedAdapter);
        // The strip stays hidden until loadViewed gets at least one room.
        showViewed(false);
        loadViewed();

        showHistory();
        new Handler().postDelayed(() -> OtherUtils.showSoftInputFromWindow(binding.etContent), 500);
    }

    private void onSearchClick() {
        String keywords = binding.etContent.getText().toString().trim();
        // Whitespace-only input is empty after trim, so it shows a toast instead of searching.
        if (TextUtils.isEmpty(keywords)) {
            ToastUtils.getInstance().showToast(this, "请输入昵称或ID");
            return;
        }
        search(keywords);
    }

    /** Searches for keywords (typed, or a history chip tapped) and remembers them. */
    public void search(String keywords) {
        // Rewrites the field only when the text differs, as when a chip is tapped; setText fires
        // afterTextChanged, and the non-empty text keeps the history from coming back. The cursor
        // then goes to the end.
        if (!keywords.equals(binding.etContent.getText().toString())) {
            binding.etContent.setText(keywords);
            binding.etContent.setSelection(keywords.length());
        }
        SearchHistoryRepository.Companion.getInstance().add(keywords);
        OtherUtils.hideSoftInputFromWindow(binding.etContent);
        // The callback lets the result fragment hide the keyboard; it returns Unit because the
        // fragment takes a Kotlin function.
        SearchResultFragment fragment = new SearchResultFragment(() -> {
            OtherUtils.hideSoftInputFromWindow(binding.etContent);
            return Unit.INSTANCE;
        });
        Bundle args = new Bundle();
        args.putString("keywords", keywords);
        fragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_search_content, fragment);
        // Allowing state loss lets the swap commit even after state is saved, at the cost of the
        // swap being lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /** Clears every past search (the clear button of the history's title row). */
    public void clearHistory() {
        // Only the stored history is cleared here; the adapter trims its own list after calling
        // this.
        SearchHistoryRepository.Companion.getInstance().deleteAll();
    }

    private void showHistory() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_search_content, new SearchHistoryFragment());
        ft.commitAllowingStateLoss();
    }

    /** The rooms visited lately: search/index with empty keywords finds nobody and gives them. */
    private void loadViewed() {
        Requester.INSTANCE.post("search/index", this)
                .addParam("keywords", "")
                .addParam("page", 1)
                .start(response -> {
                    // Skipped on a request error or when the activity is finishing, so a late
                    // reply doesn't touch a closing screen.
                    if (response.getRequestErrorCode() == ErrorCode.NO_ERROR && !isFinishing()) {
                        JSONObject data = JSON.parseObject(response.getResponseData());
                        // Any missing layer, whether no data or no live_list_history, leaves users
                        // null, which empties the strip and keeps it hidden.
                        String viewed = data == null ? null : data.getString("live_list_history");
                        List<User> users = viewed == null ? null : JSON.parseArray(viewed, User.class);
                        viewedAdapter.clear();
                        if (users != null) viewedAdapter.addAll(users);
                        viewedAdapter.notifyDataSetChanged();
                        showViewed(users != null && !users.isEmpty());
                    }
                    return Unit.INSTANCE;
                });
    }

    /**
     * The hint and the strip are shown or hidden together.
     */
    private void showViewed(boolean show) {
        binding.zuijinfangwenHint.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.searchMyViewRecycleview.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
