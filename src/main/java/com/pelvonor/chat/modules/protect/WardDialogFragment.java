/*
 * Shows the same three pages as a dialog anchored at the bottom: the first comes from
 * BuyWardFragment.getInstance with the user fields, the other two from
 * ProtectForMeFragment.newInstance. A caller builds it with an AppCompatActivity context and calls
 * show with four strings. Those fields survive re-creation through onSaveInstanceState and
 * onCreate. onCreateView inflates the layout and runs initView, which calls initPager, and onStart
 * sizes and styles the window. The inflated root is kept in a field so that the local findViewById
 * helper can search it.
 */
package com.pelvonor.chat.modules.protect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class WardDialogFragment extends AppCompatDialogFragment {

    /**
     * Used for the fragment manager in show and for the screen height in setWindowAttributes;
     * onAttach sets it again, so it is filled even when the framework re-creates the dialog with
     * the no-argument constructor.
     */
    private AppCompatActivity activity;

    private ViewPager viewPager;
    private int tabSize = OtherUtils.dpToPx(90);
    private View indicatorView;

    private TextView tab1;
    private TextView tab2;
    private TextView tab3;

    private int mSelectTextSize = OtherUtils.dpToPx(16);
    private int mNormalTextSize = OtherUtils.dpToPx(14);

    /**
     * Default to empty strings, so the first page gets empty values when no values were passed in
     * and no saved state exists.
     */
    private String user_id = "";
    private String user_name = "";
    private String user_avatar = "";
    private String created_in = "";
    private View inflate;

    /**
     * The framework needs this constructor to re-create the fragment; activity then stays null
     * until onAttach runs.
     */
    public WardDialogFragment() {
    }

    public WardDialogFragment(Context context) {
        activity = (AppCompatActivity) context;
    }

    public void show(String user_id, String user_name, String user_avatar, String created_in) {
        // super.show only commits a transaction that runs later on the main thread; onCreateView,
        // where initPager reads these fields, runs after it, so assigning them after the call
        // still reaches the first page.
        super.show(activity.getSupportFragmentManager(), "WardDialogFragment");
        this.user_id = user_id;
        this.user_name = user_name;
        this.user_avatar = user_avatar;
        this.created_in = created_in;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the values saved in onSaveInstanceState under the same keys, with missing keys
        // falling back to empty strings; on first creation the bundle is null and the fields keep
        // what show set.
        if (savedInstanceState != null) {
            user_id = savedInstanceState.getString("user_id", "");
            user_name = savedInstanceState.getString("user_name", "");
            user_avatar = savedInstanceState.getString("user_avatar", "");
            created_in = savedInstanceState.getString("created_in", "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("user_id", user_id);
        outState.putString("user_name", user_name);
        outState.putString("user_avatar", user_avatar);
        outState.putString("created_in", created_in);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in a field because the private findViewById helper, and so initView, read from
        // it; initView must run after this assignment.
        inflate = inflater.inflate(R.layout.layout_ward_dialog_fragment, container, false);
        initView();
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the window size and style are applied again each time the dialog
        // becomes visible.
        setWindowAttributes();
    }

    private void setWindowAttributes() {
        Window window = getDialog().getWindow();
        window.setDimAmount(0.4f); //背景透明度
        // A transparent window background lets the inflated layout's own background show in place
        // of the default dialog frame, while the 0.4 dim darkens what lies behind.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is the screen height minus dpToPx(120), so with bottom gravity that strip stays
        // uncovered at the top.
        layoutParams.height = OtherUtils.getScreenHeight(activity) - OtherUtils.dpToPx(120);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setWindowAnimations(R.style.JifenTaskDialog);
    }

    /**
     * Searches only the inflated root, so it works only after onCreateView has assigned inflate.
     */
    private <T extends View> T findViewById(int viewId) {
        return inflate.findViewById(viewId);
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // With three pages, a limit of 3 keeps every page alive, so moving between tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(3);
        indicatorView = findViewById(R.id.indicator);

        tab1 = findViewById(R.id.tab1);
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

        // The fields hold the values from show or from the restored state; unlike the activity, no
        // ward level is passed here.
        Fragment fragment1 = BuyWardFragment.getInstance(user_id, user_name, user_avatar, created_in);
        Fragment fragment2 = ProtectForMeFragment.newInstance("to_ward_list");
        Fragment fragment3 = ProtectForMeFragment.newInstance("ward_list");
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        // getChildFragmentManager is used because the pages are nested inside this dialog
        // fragment, so they are added and restored along with it.
        viewPager.setAdapter(new MyFragmentPageAdapter(getChildFragmentManager(), fragmentList));
    }

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Moves the indicator by whole tab widths plus the fraction scrolled; for example,
            // position 0 with offset 0.25 and tabSize 360 gives 90.
            indicatorView.setTranslationX(position * tabSize + tabSize * positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // The chosen tab gets bold text at mSelectTextSize and the others plain text at
            // mNormalTextSize; any position above 1 selects tab3.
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
            // Returns null only when the list is null or empty, and getCount already reports 0 in
            // that case.
            return (fragmentList != null && fragmentList.size() != 0) ? fragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            return (fragmentList != null && fragmentList.size() != 0) ? fragmentList.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page after
            // notifyDataSetChanged instead of keeping the existing fragments.
            return POSITION_NONE;
        }
    }

}
