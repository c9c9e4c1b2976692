/*
 * Shows the photo URLs passed in the Intent as a full-screen pager, opened at a given index. An
 * n/total counter follows page changes, and each page is a PhotoViewFragment built from one URL.
 * Swiping is disabled for photos of anyone but the logged-in user, unless the flag extra is
 * dynamiclist. Only that flag lets setTopTitleVisibility toggle the top bar.
 */
package com.pelvonor.chat.modules.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.NoScrollViewPager;

import java.util.ArrayList;

public class PhotoViewerActivity extends BaseActivity {
    private TextView mTitle;
    private RelativeLayout mTopFloat;
    /**
     * Replaced by the Intent's photo_list extra in onCreate.
     */
    private ArrayList<String> mPhoto_list = new ArrayList<>();
    /**
     * Zero-based start index from the id extra, or 0 if the extra is absent.
     */
    private int mPosition;
    private int uid;
    private String mFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        custom_status_bar = false;
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_photoviewer);
        forbiddenScreenCapture();
        mPosition = getIntent().getIntExtra("id", 0);
        mPhoto_list = getIntent().getStringArrayListExtra("photo_list");
        uid = getIntent().getIntExtra("uid", 0);
        mFlag = getIntent().getStringExtra("flag");
        initView();
    }

    private void initView() {
        mTitle = findViewById(R.id.tv_photoview_photo_location);
        mTopFloat = findViewById(R.id.top_float);
        NoScrollViewPager vpPhotoViewer = findViewById(R.id.vp_photoviewer);
        // The pager is locked when viewing another user's photos outside the dynamiclist flow. The
        // user's own photos, and any opened from dynamiclist, can be swiped.
        vpPhotoViewer.setNoScroll(uid != PreferenceManager.getInstance().getUserId() && !TextUtils.equals("dynamiclist", mFlag));
        vpPhotoViewer.setAdapter(new PhotoViewerAdapter(getSupportFragmentManager()));
        // The counter is one-based: starting at index 2 of 5 photos shows 3/5.
        String location = (mPosition + 1) + "/" + mPhoto_list.size();
        mTitle.setText(location);
        // Jumps straight to the requested page. The listener is added afterwards, so the counter
        // set above covers the first page.
        vpPhotoViewer.setCurrentItem(mPosition);
        vpPhotoViewer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                String location = (position + 1) + "/" + mPhoto_list.size();
                mTitle.setText(location);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        findViewById(R.id.iv_photoviewer_back).setOnClickListener(v -> onBackPressed());
    }

    /**
     * Does nothing unless the flag is dynamiclist. Otherwise it slides the top bar out if it is
     * visible, or back in if it is hidden.
     */
    public void setTopTitleVisibility() {
        if (TextUtils.equals("dynamiclist", mFlag)) {
            Animation animation;
            if (mTopFloat.getVisibility() == View.VISIBLE) {
                animation = AnimationUtils.loadAnimation(this, R.anim.top_out);
                mTopFloat.setAnimation(animation);
                mTopFloat.setVisibility(View.GONE);
            } else {
                animation = AnimationUtils.loadAnimation(this, R.anim.top_in);
                mTopFloat.setAnimation(animation);
                mTopFloat.setVisibility(View.VISIBLE);
            }
        }
    }

    public class PhotoViewerAdapter extends FragmentStatePagerAdapter {
        public PhotoViewerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment for each position, with the URL stored under ImageUrl. The
            // state adapter may destroy and rebuild it as pages move out of range.
            PhotoViewFragment fragment = new PhotoViewFragment();
            Bundle args = new Bundle();
            args.putString("ImageUrl", mPhoto_list.get(position));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return mPhoto_list == null ? 0 : mPhoto_list.size();
        }
    }
}
