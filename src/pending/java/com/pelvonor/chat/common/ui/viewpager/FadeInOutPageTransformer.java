package com.pelvonor.chat.common.ui.viewpager;

import android.annotation.SuppressLint;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

/**
 * ViewPager效果：透明过渡
 */
public class FadeInOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    @SuppressLint("NewApi")
    public void transformPage(View page, float position) {
        // Alpha falls linearly with distance from the centre, so position -0.25 gives 0.75 and 0.5
        // gives 0.5. Pages more than one width away are fully transparent.
        if (position < -1) {
            //[-Infinity,-1)
            //This page is way off-screen to the left.
            page.setAlpha(0);
        } else if (position <= 0) {
            //[-1,0]
            page.setAlpha(1 + position);
        } else if (position <= 1) {
            //(0,1]
            page.setAlpha(1 - position);
        } else {
            //(1,+Infinity]
            //This page is way off-screen to the right.
            page.setAlpha(0);
        }
    }
}
