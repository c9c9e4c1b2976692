/*
 * Lets the user pick a ward target from three ContactPagerFragment lists, typed "fav", "fans" and
 * "friend", shown in a ViewPager under a three-tab header. setMenu keeps the underline and text
 * colour on the active tab. It runs both when a tab is tapped and when the pager reports a new
 * page, so swiping and tapping stay in step. chooseFriend closes the screen with RESULT_OK and an
 * Intent carrying user_id, user_name and user_avatar, the keys BuyWardFragment reads in
 * onActivityResult.
 */
package com.pelvonor.chat.modules.protect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.base.RootActivity;
import com.pelvonor.chat.modules.contact.ContactPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class ProtectChooseFriendActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protect_choose);
        initView();
        initPager();

        // When MyApplication reports isXiaoXinDong, the header switches to dark backgrounds with a
        // white back icon and title, plus light status-bar icons to match.
        if (MyApplication.getInstance().isXiaoXinDong()) {
            findViewById(R.id.nav).setBackgroundColor(getResources().getColor(R.color.xxd_dark));
            findViewById(R.id.rl_menu).setBackgroundColor(getResources().getColor(R.color.xxd_dark));
            findViewById(R.id.v_bottom_line).setBackgroundColor(getResources().getColor(R.color.compatibility_xxd_title_line));
            ImageView iv_back = findViewById(R.id.nav_back);
            TextView tv_title = findViewById(R.id.title);
            iv_back.setImageResource(R.drawable.icon_back_bai);
            tv_title.setTextColor(getResources().getColor(R.color.white));
            setStatusBarIconAndTextStyle(RootActivity.StatusBarIconAndTextStyle.LIGHT);
        }
        hideStatusBar();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("选择守护对象");
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.nav_right_button).setVisibility(View.GONE);
        findViewById(R.id.favNav).setOnClickListener(this);
        findViewById(R.id.fansNav).setOnClickListener(this);
        findViewById(R.id.friendNav).setOnClickListener(this);

        // The "page" extra picks the starting tab (0 fav, 1 fans, 2 friend); setMenu uses it here
        // and initPager passes it to setCurrentItem.
        page = getIntent().getIntExtra("page", 0);
        setMenu(page);
    }

    private void initPager() {
        // The order of this list sets the page indexes that setMenu and onClick rely on.
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new ContactPagerFragment().setType("fav"));
        mFragments.add(new ContactPagerFragment().setType("fans"));
        mFragments.add(new ContactPagerFragment().setType("friend"));
        viewPager = findViewById(R.id.viewPager_hall);
        viewPager.setAdapter(new FragmentPageAdapter(getSupportFragmentManager(), mFragments));
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(page);
        // ViewPager treats limits below 1 as 1, so the neighbouring page is still kept alive.
        viewPager.setOffscreenPageLimit(0);
    }

    /**
     * Positions outside 0 to 2 leave every tab unhighlighted.
     */
    private void setMenu(int position) {
        findViewById(R.id.favNavLine).setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.fansNavLine).setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.friendNavLine).setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_favNav)).setTextColor(position == 0 ? getResources().getColor(R.color.global_color) : getResources().getColor(R.color.black9));
        ((TextView) findViewById(R.id.tv_fansNav)).setTextColor(position == 1 ? getResources().getColor(R.color.global_color) : getResources().getColor(R.color.black9));
        ((TextView) findViewById(R.id.tv_friendNav)).setTextColor(position == 2 ? getResources().getColor(R.color.global_color) : getResources().getColor(R.color.black9));

    }

    @Override
    public void onClick(View v) {
        // A tab tap updates the header and moves the pager; onPageSelected then calls setMenu
        // again with the same index, which repeats the same state.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.favNav:
                setMenu(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.fansNav:
                setMenu(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.friendNav:
                setMenu(2);
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setMenu(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns the choice to whichever screen started this one, and finishing here closes the
     * picker at once.
     */
    public void chooseFriend(String user_id, String user_name, String user_avatar) {
        Intent intent = new Intent();
        intent.putExtra("user_id", user_id);
        intent.putExtra("user_name", user_name);
        intent.putExtra("user_avatar", user_avatar);
        setResult(RESULT_OK, intent);
        finish();
    }

    private class FragmentPageAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragmentList;

        public FragmentPageAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
            super(fragmentManager);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int pos) {
            if (fragmentList != null && fragmentList.size() != 0) {
                return fragmentList.get(pos);
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            // A null or empty list reports a count of 0, so the pager shows no pages.
            if (fragmentList != null && fragmentList.size() != 0) {
                return fragmentList.size();
            } else {
                return 0;
            }
        }

        /**
         * POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged, so it
         * rebuilds them from getItem.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
