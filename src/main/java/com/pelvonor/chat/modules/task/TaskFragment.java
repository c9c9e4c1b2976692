/*
 * Task screen that shows server-defined task groups as tabs in a ViewPager, each tab backed by a
 * TaskChildFragment. Every onResume fetches the task list. The first result, or any result whose
 * tab count differs from the current one, rebuilds the child fragments and tab titles; a result
 * with the same count updates the existing children in place. Five title views act as tab headers,
 * and an indicator view is moved beneath them as pages scroll. Children can ask for a fresh fetch
 * through their update listener.
 */
package com.pelvonor.chat.modules.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TaskFragment extends BaseFragment implements View.OnClickListener {

    private View contentView;
    /**
     * Indicator view positioned by left margin plus translation; hidden until the title bar first
     * appears.
     */
    private View pagerIndicator;
    private View titleLayout;
    private ViewPager viewPager;
    /**
     * Child pages, kept parallel to task_list by index; the adapter reads both.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<TextView> titles = new ArrayList<>();
    private List<Task> task_list = new ArrayList<>();
    /**
     * Set once the views exist. getDataFromServer does nothing before that, which matters because
     * it is public and is also called by children.
     */
    private boolean isPrepared = false;
    /**
     * False makes the next setData rebuild every tab. It is set true only after a response has
     * been applied.
     */
    private boolean isLoaded = false;
    /**
     * Last selected page, used to recolor the chosen title after a rebuild.
     */
    private int currentPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_task2, container, false);
            initView();
        }
        return contentView;
    }

    private void initView() {
        titleLayout = contentView.findViewById(R.id.titleLayout);
        titleLayout.setVisibility(View.GONE);

        TextView title_1 = contentView.findViewById(R.id.title);
        title_1.setVisibility(View.GONE);
        title_1.setOnClickListener(this);
        TextView title_2 = contentView.findViewById(R.id.title_1);
        title_2.setVisibility(View.GONE);
        title_2.setOnClickListener(this);
        TextView title_3 = contentView.findViewById(R.id.title_2);
        title_3.setVisibility(View.GONE);
        title_3.setOnClickListener(this);
        TextView title_4 = contentView.findViewById(R.id.title_3);
        title_4.setVisibility(View.GONE);
        title_4.setOnClickListener(this);
        TextView title_5 = contentView.findViewById(R.id.title_4);
        title_5.setVisibility(View.GONE);
        title_5.setOnClickListener(this);
        // The order here maps list index to tab index, and both onClick and the indicator math
        // rely on it.
        titles.clear();
        titles.add(title_1);
        titles.add(title_2);
        titles.add(title_3);
        titles.add(title_4);
        titles.add(title_5);

        pagerIndicator = contentView.findViewById(R.id.viewPagerIndicator);
        pagerIndicator.setVisibility(View.GONE);
        setViewPager();
        isPrepared = true;
    }

    private void setViewPager() {
        viewPager = contentView.findViewById(R.id.viewPager);
        // Keeps up to eight pages on each side alive, so switching tabs does not recreate
        // children.
        viewPager.setOffscreenPageLimit(8);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Each child fragment gets its own id, so rebuilt tabs are not matched to old ones.
                return System.identityHashCode(fragments.get(position));
            }

            @Override
            public int getCount() {
                return task_list.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return task_list.get(position).getTitle();
            }

            // POSITION_NONE makes the ViewPager drop and re-add every page on
            // notifyDataSetChanged, which the rebuild in setData needs.
            @Override
            public int getItemPosition(Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //当前页面左边的距离
                int start = 0;
                if (position != 0) {
                    start = titles.get(position - 1).getRight();
                }
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) pagerIndicator.getLayoutParams();
                // Suppose title 0 spans 0–100 and title 1 spans 120–200. Position 1 at offset 0
                // gives start 100, margin 120-100+40-5dp and translation 100, so the indicator
                // sits at 160-5dp, under title 1's center. Position 0 at offset 0.5 gives margin
                // 50-5dp plus translation 50, which is 100-5dp.
                params.leftMargin = titles.get(position).getLeft() - start + titles.get(position).getWidth() / 2 - OtherUtils.dpToPx(5);
                pagerIndicator.setLayoutParams(params);
                pagerIndicator.setTranslationX(start + (titles.get(position).getRight() - start) * positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Only the selected title gets the darker black3 color; every other title, visible
                // or not, gets black9.
                for (int i = 0; i < titles.size(); i++) {
                    TextView title = titles.get(i);
                    if (i == position) {
                        title.setTextColor(getResources().getColor(R.color.black3));
                    } else {
                        title.setTextColor(getResources().getColor(R.color.black9));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning to the screen reloads or updates the tabs.
        getDataFromServer();
    }

    public void getDataFromServer() {
        if (!isPrepared) {
            return;
        }
        String url = ApiUtils.getApiUserInfo("task_list");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        // When showErrorCode reports an error, the response is dropped and
                        // isLoaded stays unchanged.
                        if (MySingleton.showErrorCode(getActivity(), response)) {
                            return;
                        }
                        List<Task> task_list = JSON.parseArray(response.optString("task_list"), Task.class);
                        setData(task_list);
                        // Set after setData returns, so a rebuild inside it does not leave the
                        // flag false.
                        isLoaded = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> PopLoading.getInstance().hide(getActivity()));
        // Errors only hide the pop loading indicator. The retry policy gives up to four attempts,
        // with timeouts of 5, 10, 20 and 40 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0F));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void setData(List<Task> task_list) {
        if (isLoaded) {
            if (task_list != null) {
                for (int i = 0; i < task_list.size(); i++) {
                    Task task = task_list.get(i);
                    String item_top_text = task.getItem_top_text();
                    List<Task.ItemBean> item = task.getItem();
                    // A matching tab count means the children are refreshed in place. A different
                    // count, say 3 tabs becoming 4, clears isLoaded and recurses into the rebuild
                    // branch. After that the sizes match, so later iterations take this update
                    // path.
                    if (task_list.size() == fragments.size()) {
                        try {
                            //刷新选项卡的列表数据
                            TaskChildFragment fragment = (TaskChildFragment) fragments.get(i);
                            fragment.update(item_top_text, (ArrayList<Task.ItemBean>) item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //任务配置选项卡数发生变化，需要重新加载
                        isLoaded = false;
                        setData(task_list);
                    }
                }
            }
        } else {
            // Rebuild path: both lists are emptied before refilling so their indices stay aligned.
            this.task_list.clear();
            fragments.clear();
                if (task_list != null) {
                    this.task_list.addAll(task_list);
                    for (int i = 0; i < task_list.size(); i++) {
                        Task task = task_list.get(i);
                        titles.get(i).setText(task.getTitle());
                        titles.get(i).setVisibility(View.VISIBLE);
                        String item_top_text = task.getItem_top_text();
                        List<Task.ItemBean> item = task.getItem();
                        // The child receives its data as arguments. item is cast to ArrayList, so
                        // the parsed list must be one for putSerializable to accept it.
                        Bundle bundle = new Bundle();
                        bundle.putString("item_top_text", item_top_text);
                        bundle.putSerializable("item", (ArrayList<Task.ItemBean>) item);
                        TaskChildFragment fragment = new TaskChildFragment();
                        // A child's update request triggers a full refetch, which then flows back
                        // into setData.
                        fragment.setOnUpdateListener(new TaskChildFragment.OnUpdateListener() {
                            @Override
                            public void onUpdate() {
                                getDataFromServer();
                            }
                        });
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                    }
                }
                // Needed after the fragments are replaced; with POSITION_NONE and identity-based
                // ids, the pager builds fresh pages.
                Objects.requireNonNull(viewPager.getAdapter()).notifyDataSetChanged();
            // A single tab, or none, hides the whole title bar. Otherwise the stored current title
            // is recolored and the indicator is placed.
            if (this.task_list.size() <= 1) {
                titleLayout.setVisibility(View.GONE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
                titles.get(currentPosition).setTextColor(getResources().getColor(R.color.black3));
                setPagerIndicator();
            }
        }
    }

    private void setPagerIndicator() {
        // Posted so the titles have been laid out and getLeft and getWidth return real values. The
        // margin centers the indicator on title 0, minus 5dp, which matches onPageScrolled at
        // position 0 with no offset.
        pagerIndicator.post(() -> {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) pagerIndicator.getLayoutParams();
            params.leftMargin = titles.get(0).getLeft() + titles.get(0).getWidth() / 2 - OtherUtils.dpToPx(5);
            pagerIndicator.setLayoutParams(params);
            pagerIndicator.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onClick(View v) {
        // The five title ids map to pages 0 to 4, in the order they were added to titles.
        switch (v.getId()) {
            case R.id.title:
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.title_1:
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.title_2:
                viewPager.setCurrentItem(2, true);
                break;
            case R.id.title_3:
                viewPager.setCurrentItem(3, true);
                break;
            case R.id.title_4:
                viewPager.setCurrentItem(4, true);
                break;
        }
    }

}
