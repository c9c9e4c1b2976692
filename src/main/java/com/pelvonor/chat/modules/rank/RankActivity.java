/*
 * Ranking screen with one pager page per board. The boards are read from a list of JSON strings
 * passed in the launching intent. onCreate builds the fragment slots and views first, then setData
 * parses each board and gives its slot the board's tabs and the room id. It also refreshes the
 * pager and tab strip and selects the board marked as picked. A small indicator view slides under
 * the tabs by one tab width per page, using the width stored in tx.
 */
package com.pelvonor.chat.modules.rank;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.base.RootActivity;
import com.pelvonor.chat.customview.XiaMiTabLayout;
import com.pelvonor.chat.model.MenuConfigModel;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

//排行榜
public class RankActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra holding one JSON string per board; each string parses into
     * MenuConfigModel.Rank. ROOM_ID is handed to every page unchanged.
     */
    public static final String RANK_CONFIG = "rank_config";
    public static final String ROOM_ID = "room_id";

    private View pagerIndicator;
    private XiaMiTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Width of one tab text in pixels, set in setPagerIndicator; the indicator moves this far for
     * each page.
     */
    private float tx;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Parsed boards; their count, not the number of fragments, decides how many pages the pager
     * shows.
     */
    private List<MenuConfigModel.Rank> mRankList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_room_rank);
        if (MyApplication.getInstance().isXiaoXinDong()) {
            setStatusBarIconAndTextStyle(RootActivity.StatusBarIconAndTextStyle.LIGHT);
        }
        hideStatusBar();


        initChildFragments();
        initView();
        // Extras are read only after the views exist, because setData needs the adapter and tab
        // layout.
        List<String> rankConfig = getIntent().getStringArrayListExtra(RANK_CONFIG);
        String roomId = getIntent().getStringExtra(ROOM_ID);
        // Without any board the screen has nothing to show and closes at once.
        if (rankConfig == null || rankConfig.isEmpty()) {
            finish();
            return;
        }
        setData(rankConfig, roomId);
    }

    private void initChildFragments() {
        // Five fixed slots; setData adds more when the config holds more boards, and the
        // pager only shows as many slots as there are ranks.
        fragments.add(new RankChildrenFragment2());
        fragments.add(new RankChildrenFragment2());
        fragments.add(new RankChildrenFragment2());
        fragments.add(new RankChildrenFragment2());
        fragments.add(new RankChildrenFragment2());
    }

    private void initView() {
        ConstraintLayout titleBar = findViewById(R.id.title_bar);
        // Makes the title bar 44dp plus the status bar height so it sits below the hidden status
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleBar.getLayoutParams();
            layoutParams.height = OtherUtils.dpToPx(44) + OtherUtils.getStatusBarHeight(this);
            titleBar.setLayoutParams(layoutParams);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);

        viewPager = findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(4); // 设置预加载的页数
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // This stays zero until setData fills mRankList, so the pager creates no page
                // before its arguments are set.
                return mRankList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mRankList.get(position).getLabel();
            }
        });
        pagerIndicator = findViewById(R.id.viewPagerIndicator);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator follows the finger. Example: tx 120, position 1, offset 0.5 gives
                // 120 + 60 = 180 pixels.
                float offset = tx * position + tx * positionOffset;
                pagerIndicator.setTranslationX(offset);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setSelectTextSize(OtherUtils.dpToPx(16));
        tabLayout.setNormalTextSize(OtherUtils.dpToPx(14));
        tabLayout.setSelectTextColor(getResources().getColor(R.color.compatibility_xxd_text_color_33_white));
        tabLayout.setNormalTextColor(getResources().getColor(R.color.compatibility_xxd_text_color_99_909));
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setData(List<String> rankConfig, String roomId) {
        mRankList.clear();
        for (String s : rankConfig) {
            mRankList.add(JSONUtil.fromJSON(s, MenuConfigModel.Rank.class));
        }
        if (mRankList != null) {
            for (int i = 0; i < mRankList.size(); i++) {
                // The children are copied into an ArrayList so the cast to a Serializable list
                // below holds for the bundle.
                List<MenuConfigModel.Rank.Tab> tabs = new ArrayList<>(mRankList.get(i).getChildren());

                Bundle args = new Bundle();
                args.putSerializable("tabs", (ArrayList<MenuConfigModel.Rank.Tab>) tabs);
                args.putString(ROOM_ID, roomId);
                // Boards beyond the existing slots get a new fragment, so index i always exists.
                if (i >= fragments.size()) {
                    fragments.add(new RankChildrenFragment2());
                }
                fragments.get(i).setArguments(args);
            }
        }
        // The adapter and tab strip are refreshed only after every slot has its arguments, so the
        // new pages open with their data.
        Objects.requireNonNull(viewPager.getAdapter()).notifyDataSetChanged();
        tabLayout.notifyDataSetChanged();

        int currentIndex = 0;
        // Selects the first board whose pick is "1", or board 0 when none is.
        for (int i = 0; i < mRankList.size(); i++) {
            if (TextUtils.equals(mRankList.get(i).getPick(), "1")) { //默认选中的榜单
                currentIndex = i;
                break;
            }
        }
        final int index = currentIndex;
        // Posted so the page switch runs after the pager has taken the new count.
        viewPager.post(() -> viewPager.setCurrentItem(index));

        setPagerIndicator();
    }

    private void setPagerIndicator() {
        // The indicator is hidden only while there are no fragments.
        pagerIndicator.setAlpha(fragments.size() == 0 ? 0 : 1);

        int tabTextViewWidth = (int) tabLayout.getTextViewWidth();
        // Centres the indicator under the first tab: half the tab width minus 5dp. Example: 200 px
        // wide with 5dp as 15 px gives 85.
        int marginLeft = tabTextViewWidth / 2 - OtherUtils.dpToPx(5);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) pagerIndicator.getLayoutParams();
        params.leftMargin = marginLeft;
        pagerIndicator.setLayoutParams(params);
        tx = tabTextViewWidth;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        }
    }
}
