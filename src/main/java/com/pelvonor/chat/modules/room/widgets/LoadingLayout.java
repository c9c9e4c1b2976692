/*
 * Inflates the loading layout into a given parent, exposes its background, animation and text
 * views, and starts the animated loading image.
 */
package com.pelvonor.chat.modules.room.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ImageLoader;

public class LoadingLayout {

    private View mRootView;

    public ImageView iv_loading_bg;
    public ImageView imageView_loading;
    public TextView textView_loading;

    public LoadingLayout(Context context, View parentView) {
        // Because a root is passed, inflate attaches the layout to parentView and returns
        // parentView. This makes setVisibility and getVisibility act on the whole parent.
        // parentView must be a ViewGroup.
        mRootView = LayoutInflater.from(context).inflate(R.layout.loading_layout, (ViewGroup) parentView);

        initViews();
    }

    public void setVisibility(int visibility) {
        mRootView.setVisibility(visibility);
    }

    public int getVisibility() {
        return mRootView.getVisibility();
    }

    private View findViewById(int resId) {
        return mRootView.findViewById(resId);
    }

    private void initViews() {
        iv_loading_bg = (ImageView) findViewById(R.id.iv_loading_bg);
        imageView_loading = (ImageView) findViewById(R.id.imageView_loading);
        textView_loading = (TextView) findViewById(R.id.textView_loading);

        if (imageView_loading.getContext() != null) {
            // Loads the animated WebP loading drawable into the spinner view using the view's own
            // context.
            ImageLoader.INSTANCE.displayAnimatedWebp(imageView_loading.getContext(), R.drawable.webp_loading_colours, imageView_loading);
        }
    }
}
