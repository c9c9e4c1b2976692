/*
 * Hosts the live-list home screen: a row of LiveIndexTabView tabs over a ViewPager with one page
 * per menu child, plus gift banners that depend on the user's gender. onCreateView inflates the
 * view once, runs initView and registers a local receiver for "toChosenList". onActivityCreated
 * calls load once, which builds the tabs and pages from the "tabs" argument. Tab clicks, page
 * swipes and broadcasts all go through changeTab, which marks the matching tab and moves the
 * pager. onResume refreshes the new-anchor gift for gender 2, and onDestroy releases the recharge
 * helper and the receiver.
 */
package com.pelvonor.chat.modules.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.databinding.FragmentIndexLiveList3Binding;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.SystemSkinModel;
import com.pelvonor.chat.modules.firstrecharge.FirstRechargeHelper;
import com.pelvonor.chat.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexLiveListFragment3 extends BaseFragment {
    private FragmentIndexLiveList3Binding binding;

    private LinearLayout tabLayout;
    private LinearLayout.LayoutParams tabLayoutParams;
    private ImageView newAnchorGiftView;

    private ArrayList<Fragment> fragmentList;
    private FragmentPagerAdapter adapter;

    /**
     * The tag read here is the Integer index set on each tab in setTabs.
     */
    private View.OnClickListener tabClickListener = v -> changeTab((int) v.getTag());

    private Context context;

    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    private BroadcastReceiver broadcastReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getContext();
        // Uses the onCreateView flag declared further down, so the view, tabs setup and receiver
        // are created only once per instance.
        if (!onCreateView) {
            onCreateView = true;
            binding = FragmentIndexLiveList3Binding.inflate(getLayoutInflater(), container, false);
            initView();
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A "chosen" extra of 0, or none at all, is ignored; 1 switches to tab 2, and
                    // any other nonzero value switches to tab 1.
                    int i = intent.getIntExtra("chosen", 0);
                    if (i != 0) {
                        try {
                            if (i == 1) {
                                changeTab(2);
                            } else {
                                changeTab(1);
                            }

                        } catch (Exception e) {
                        }
                    }
                }
            };
            // Unregistering first means the same receiver can never be registered twice for
            // "toChosenList".
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
            LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter("toChosenList"));
        }

        return binding.getRoot();
    }

    /**
     * Created only for gender 1; otherwise it stays null, and onDestroy checks for that.
     */
    private FirstRechargeHelper firstRechargeHelper;

    private void initView() {
        tabLayout = binding.tabLayout;

        ImageView firstRechargeGift = binding.firstRechargeGift;
        ImageView firstRechargeGiftClose = binding.firstRechargeGiftClose;
        newAnchorGiftView = binding.newAnchorGift;

        newAnchorGiftView.setOnClickListener(view -> {
        });

        // Gender 1 gets the first-recharge gift, driven by FirstRechargeHelper. Any other gender
        // hides all three gift views, then asks the server whether to show the new-anchor gift.
        if (PreferenceManager.getInstance().getUserGender() == 1) {
            firstRechargeHelper = new FirstRechargeHelper();
            firstRechargeHelper.setView(getActivity(), firstRechargeGift, firstRechargeGiftClose);
            firstRechargeHelper.initData();
            newAnchorGiftView.setVisibility(View.GONE);
        } else {
            firstRechargeGift.setVisibility(View.GONE);
            firstRechargeGiftClose.setVisibility(View.GONE);
            newAnchorGiftView.setVisibility(View.GONE);
            updateNewAnchorGiftViewStatus();
        }

        // Zero width with weight 1 gives every tab an equal share of the row.
        tabLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        tabLayoutParams.weight = 1;

        fragmentList = new ArrayList<>();
        binding.viewPager.setOffscreenPageLimit(3);
        // Swipes call changeTab, so the tab highlight follows the visible page; the setCurrentItem
        // call that follows is for the page that is already shown.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        binding.viewPager.setAdapter(adapter);
    }

    /**
     * Guard so load runs only on the first onActivityCreated; the tabs are never rebuilt after
     * that.
     */
    private boolean onActivityCreated = false;

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!onActivityCreated) {
            onActivityCreated = true;
            load();
        }
    }

    /**
     * With no arguments or an empty list nothing is built, and both the pager and the tab row stay
     * empty.
     */
    private void load() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            List<SystemSkinModel.Menu.Children> list = (List<SystemSkinModel.Menu.Children>) bundle.getSerializable("tabs");
            if (list != null && list.size() != 0) {
                setTabs(list);
            }
        }
    }

    private void setTabs(List<SystemSkinModel.Menu.Children> list) {

        // Defaults to the first tab unless a child has pick "1"; if several do, the last one wins.
        int pick_position = 0;
        for (int i = 0; i < list.size(); i++) {
            SystemSkinModel.Menu.Children item = list.get(i);

            LiveIndexTabView liveIndexTabView = new LiveIndexTabView(context);
            liveIndexTabView.setData(item);
            liveIndexTabView.setTag(i);
            liveIndexTabView.setOnClickListener(tabClickListener);
            tabLayout.addView(liveIndexTabView, tabLayoutParams);
            // A child named "voice" gets a VoiceChatFragment page. Any other child gets a list
            // page whose "type" argument is the child's name.
            if (TextUtils.equals(item.getName(), "voice")) {
                VoiceChatFragment fragment = new VoiceChatFragment();
                fragmentList.add(fragment);
            } else {
                IndexLiveListChildFragment3 indexLiveListChildFragment3 = new IndexLiveListChildFragment3();
                Bundle bundle = new Bundle();
                bundle.putString("type", item.getName());
                indexLiveListChildFragment3.setArguments(bundle);
                fragmentList.add(indexLiveListChildFragment3);
            }

            if (TextUtils.equals(item.getPick(), "1")) pick_position = i;
        }
        // Tells the pager about the new pages before changeTab asks it to move.
        adapter.notifyDataSetChanged();
        changeTab(pick_position);
    }

    /**
     * j counts only LiveIndexTabView children, so any other view in tabLayout does not shift the
     * tab indexes.
     */
    private void changeTab(int position) {
        int childCount = tabLayout.getChildCount();
        for (int i = 0, j = 0; i < childCount; i++) {
            View view = tabLayout.getChildAt(i);
            if (view instanceof LiveIndexTabView) {
                ((LiveIndexTabView) view).setSelect(position == j);
                j++;
            }
        }
        // Uses the default smooth scroll; when a swipe calls this, the pager is already on that
        // page.
        binding.viewPager.setCurrentItem(position);
    }

    private boolean onCreateView = false;

    /**
     * Gender 2 re-checks the new-anchor gift on every resume, so its visibility follows the server
     * state.
     */
    public void onResume() {
        super.onResume();
        if (PreferenceManager.getInstance().getUserGender() == 2) {
            updateNewAnchorGiftViewStatus();
        }
    }

    /**
     * Sends a Volley request with no body, which is a GET. The response flag can_show_spree_task
     * decides whether newAnchorGiftView is shown; if the flag is missing, the view is hidden.
     */
    private void updateNewAnchorGiftViewStatus() {
        String url = ApiUtils.getApiUserInfo("can_show_spree_task");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, jsonObject -> {
            // Goes on only when showErrorCode returns false for the response.
            if (!MySingleton.showErrorCode(context, jsonObject)) {
                boolean isShow = jsonObject.optBoolean("can_show_spree_task", false);
                newAnchorGiftView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }, volleyError -> {
            MySingleton.showVolleyError(context, volleyError);
        });
        // 5-second timeout and 3 retries; with a backoff multiplier of 1.0, every attempt keeps
        // the 5-second timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    public void onDestroy() {
        super.onDestroy();
        if (firstRechargeHelper != null) {
            firstRechargeHelper.onDestroy();
        }
        // Unregisters with the context saved in onCreateView, then clears the field so this is
        // done only once.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }
}
