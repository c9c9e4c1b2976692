/*
 * Hosts a three-page swipeable screen: the first page comes from BuyWardFragment.getInstance,
 * built from the launch extras, and the other two come from ProtectForMeFragment.newInstance with
 * "to_ward_list" and "ward_list". The static starters put extras into the Intent. onCreate
 * inflates the layout and calls initView, which wires the tabs and then calls initPager, which
 * reads the extras back and attaches the adapter. One page-change listener keeps the sliding
 * indicator and the bold, larger tab text in step with the pager.
 */
package com.pelvonor.chat.modules.protect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class WardActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    /**
     * Width of one tab, as returned by OtherUtils.dpToPx(90); the indicator moves by this amount
     * per page, so it lines up with a tab only when the layout's tabs are this wide.
     */
    private int tabSize = OtherUtils.dpToPx(90);
    private View indicatorView;

    private TextView tab1;
    private TextView tab2;
    private TextView tab3;

    /**
     * Selected and unselected tab text sizes, applied with COMPLEX_UNIT_PX so the converted values
     * are not scaled a second time.
     */
    private int mSelectTextSize = OtherUtils.dpToPx(16);
    private int mNormalTextSize = OtherUtils.dpToPx(14);

    /**
     * 打开守护页，并传入用户信息（user_id,user_name,user_avatar,created_in）
     */
    public static void startWardActivity(Context context, String user_id, String user_name, String user_avatar, String created_in) {
        // These keys are the ones initPager reads back; any key a starter leaves unset arrives
        // there as null.
        Intent intent = new Intent(context, WardActivity.class);
        intent.putExtra("user_id", user_id);
        intent.putExtra("user_name", user_name);
        intent.putExtra("user_avatar", user_avatar);
        intent.putExtra("created_in", created_in);
        context.startActivity(intent);
    }

    /**
     * 打开守护页，并传入用户信息（user_id,user_name,user_avatar），created_in 为空
     */
    public static void startWardActivity(Context context, String user_id, String user_name, String user_avatar) {
        // Passes an empty created_in instead of leaving that extra unset.
        startWardActivity(context, user_id, user_name, user_avatar, "");
    }

    /**
     * 打开守护页
     */
    public static void startWardActivity(Context context) {
        // No extras at all, so initPager turns the four user fields into empty strings and passes
        // ward_level as null.
        context.startActivity(new Intent(context, WardActivity.class));
    }

    /**
     * 打开守护页，并传入守护等级
     */
    public static void startWardActivity(Context context, String ward_level) {
        Intent intent = new Intent(context, WardActivity.class);
        // Only ward_level is set, so the user fields reach BuyWardFragment as empty strings.
        intent.putExtra("ward_level", ward_level);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ward);
        initView();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // With three pages, a limit of 3 keeps every page alive whichever page is current, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        indicatorView = findViewById(R.id.indicator);
        findViewById(R.id.back).setOnClickListener(this);

        tab1 = findViewById(R.id.tab1);
        // Page 0 is shown first, so tab1 starts in the selected style; onPageSelected handles the
        // styling from the first page change onwards.
        tab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectTextSize);
        tab1.getPaint().setFakeBoldText(true);
        tab1.setOnClickListener(v -> viewPager.setCurrentItem(0, true));

        tab2 = findViewById(R.id.tab2);
        tab2.setOnClickListener(v -> viewPager.setCurrentItem(1, true));

        tab3 = findViewById(R.id.tab3);
        tab3.setOnClickListener(v -> viewPager.setCurrentItem(2, true));

        initPager();
    }

    private void initPager() {
        viewPager.addOnPageChangeListener(new MyPageChangeListener());
        List<Fragment> fragmentList = new ArrayList<>();
        Fragment fragment1;
        String user_id="";
        String user_name="";
        String user_avatar="";
        String created_in="";

        Intent intent = getIntent();
        String ward_level="";
        if (intent != null) {
            user_id = intent.getStringExtra("user_id");
            user_name = intent.getStringExtra("user_name");
            user_avatar = intent.getStringExtra("user_avatar");
            created_in = intent.getStringExtra("created_in");
            ward_level = intent.getStringExtra("ward_level");
        }
        // getStringExtra returns null for a missing key, so the inline checks turn the four user
        // fields back into empty strings; ward_level is not checked and can reach BuyWardFragment
        // as null.
        fragment1 = BuyWardFragment.getInstance(user_id==null?"":user_id, user_name==null?"":user_name, user_avatar==null?"":user_avatar, created_in==null?"":created_in, ward_level);

        Fragment fragment2 = ProtectForMeFragment.newInstance("to_ward_list");
        Fragment fragment3 = ProtectForMeFragment.newInstance("ward_list");
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        // The activity's support fragment manager owns the pages, because they sit directly in
        // this activity.
        viewPager.setAdapter(new MyFragmentPageAdapter(getSupportFragmentManager(), fragmentList));
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled; clicks from any other view registered with this listener
        // do nothing.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The indicator moves from position*tabSize toward the next tab as positionOffset goes
            // from 0 to 1; with tabSize 270, position 1 and offset 0.5 this gives 270 + 135 = 405.
            indicatorView.setTranslationX(position * tabSize + tabSize * positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // Any position other than 0 or 1 falls into the last branch and marks tab3.
            if (position == 0) {
                tab1.getPaint().setFakeBoldText(true);
                tab2.getPaint().setFakeBoldText(false);
                tab3.getPaint().setFakeBoldText(false);

                tab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectTextSize);
                tab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
                tab3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
            } else if (position == 1) {
                tab1.getPaint().setFakeBoldText(false);
                tab2.getPaint().setFakeBoldText(true);
                tab3.getPaint().setFakeBoldText(false);

                tab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
                tab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectTextSize);
                tab3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
            } else {
                tab1.getPaint().setFakeBoldText(false);
                tab2.getPaint().setFakeBoldText(false);
                tab3.getPaint().setFakeBoldText(true);

                tab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
                tab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
                tab3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectTextSize);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class MyFragmentPageAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragmentList;

        public MyFragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // A null or empty list makes getCount return 0, so the pager does not ask for an item
            // in that case.
            return (fragmentList != null && fragmentList.size() != 0) ? fragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            return (fragmentList != null && fragmentList.size() != 0) ? fragmentList.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no existing page keeps its position, so after
            // notifyDataSetChanged every page fragment is dropped and fetched again from getItem.
            return POSITION_NONE;
        }
    }
}
