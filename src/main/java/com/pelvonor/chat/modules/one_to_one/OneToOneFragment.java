package com.pelvonor.chat.modules.one_to_one;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The online tab of HomePageFragment: the one-to-one anchors in three pages, hot
 * (RecommentFragment type 0), same city (RecommentFragment type 1) and videos (VideoFragment),
 * switched by the tab row or by swiping.
 */
public class OneToOneFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private View rootView;
    private ViewPager viewPager;
    private TextView[] tabs;
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_one_to_one, container, false);
            tabs = new TextView[]{rootView.findViewById(R.id.tv_one_to_one_hot),
                    rootView.findViewById(R.id.tv_one_to_one_nearby),
                    rootView.findViewById(R.id.tv_one_to_one_video)};
            for (TextView tab : tabs) {
                tab.setOnClickListener(this);
            }
            fragments.add(new RecommentFragment().setType(0));
            fragments.add(new RecommentFragment().setType(1));
            fragments.add(new VideoFragment());
            viewPager = rootView.findViewById(R.id.viewPager_one_to_one);
            viewPager.setAdapter(new PageAdapter(getChildFragmentManager()));
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.addOnPageChangeListener(this);
            setMenu(0);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                if (viewPager.getCurrentItem() == i) {
                    scrollTop(i);
                } else {
                    viewPager.setCurrentItem(i);
                }
            }
        }
    }

    private void scrollTop(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment instanceof RecommentFragment) {
            ((RecommentFragment) fragment).scrollTop();
        } else if (fragment instanceof VideoFragment) {
            ((VideoFragment) fragment).scrollTop();
        }
    }

    private void setMenu(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].getPaint().setFakeBoldText(i == position);
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.black9 : R.color.black3));
            tabs[i].invalidate();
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

    private class PageAdapter extends FragmentPagerAdapter {

        PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
