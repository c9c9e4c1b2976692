/*
 * Shows the saved search history as a grid of chips whose widths follow their text. initView
 * builds an empty shared list, the adapter and a GridLayoutManager whose spans are single pixels,
 * then calls lazyLoad, which subscribes to the repository's loadAll data for the view's lifecycle.
 * Each emission refills the shared list in reversed order behind a blank entry at index 0, sets
 * the list's visibility and refreshes the adapter. Deletions reported back by the adapter set the
 * visibility again.
 */
package com.pelvonor.chat.modules.search;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.db.models.SearchHistory;
import com.pelvonor.chat.im.repository.SearchHistoryRepository;
import com.pelvonor.chat.modules.search.adapter.SearchHistoryAdapter;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchHistoryFragment extends BaseLazyFragment implements SearchHistoryAdapter.OnItemDeleteListener {

    private RecyclerView mHistoryRecyclerView;
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Shared with the adapter and the span lookup, so getData changes it in place for both to see
     * the same entries; index 0 holds a blank placeholder whenever it is non-empty.
     */
    private List<SearchHistory> list;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_history_fragment, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        list = new ArrayList<>();
        mHistoryRecyclerView = (RecyclerView) view.findViewById(R.id.lv_search_history);
        searchHistoryAdapter = new SearchHistoryAdapter((SearchActivity) getActivity(), list);
        Paint paint = new Paint();
        //字体大小设置需要调试，这里直接写死了13sp
        paint.setTextSize(OtherUtils.sp2px(13.0F));
        final int padding = OtherUtils.dpToPx(24);
        // Total span count in pixels is the screen width less 8dp, so one span is one pixel and a
        // chip's span size is its pixel width. On a 1080px screen at density 3 this gives 1080 -
        // 24 = 1056 spans.
        final int spanCount = OtherUtils.getScreenWidth(MyApplication.applicationContext) - OtherUtils.dpToPx(8);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The placeholder at index 0 fills a whole row.
                if (position == 0)
                    return spanCount;
                // Width is the measured 13sp text plus 24dp padding, capped at a full row; e.g. a
                // name measuring 100px at density 3 gets 100 + 72 = 172 spans.
                int width = (int) paint.measureText(list.get(position).getName()) + padding;
                if (width > spanCount)
                    return spanCount;
                return width;
            }
        });
        mHistoryRecyclerView.setLayoutManager(gridLayoutManager);
        searchHistoryAdapter.setonItemDeleteListener(this);
        mHistoryRecyclerView.setAdapter(searchHistoryAdapter);

        // Loads as soon as the views exist, because getData writes to mHistoryRecyclerView and the
        // adapter set up above.
        lazyLoad();
    }

    private void getData() {
        SearchHistoryRepository.Companion
                .getInstance()
                .loadAll()
                .observe(getViewLifecycleOwner(), results -> {
                    list.clear();
                    if (results != null && !results.isEmpty()) {
                        list.addAll(results);
                        Collections.reverse(list);
                        //为了占位，无作用
                        list.add(0, new SearchHistory());
                    }
                    // A size of at most one means no real history (empty, or the placeholder
                    // alone), so the list is hidden.
                    if (list.size() <= 1) mHistoryRecyclerView.setVisibility(View.GONE);
                    else mHistoryRecyclerView.setVisibility(View.VISIBLE);
                    searchHistoryAdapter.notifyDataSetChanged();
                });
    }

    @Override
    protected void lazyLoad() {
        getData();
    }

    @Override
    public void onItemDelete(int size) {
        // A reported size of 1 is treated like getData's placeholder-only case and hides the list.
        if (size == 1) {
            mHistoryRecyclerView.setVisibility(View.GONE);
        } else {
            mHistoryRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}
