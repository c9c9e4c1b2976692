// Stand-in for Transferee (com.hitomi.tilibrary), written from its callers: a full-screen image
// viewer dialog that pages through the config's source images, loads them through its ImageLoader
// with the progress indicator, shows the index indicator, grows the first page from its thumbnail,
// reports long presses and closes on a tap or back.
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hitomi.tilibrary.loader.ImageLoader;
import com.hitomi.tilibrary.loader.UniversalImageLoader;
import com.hitomi.tilibrary.style.IIndexIndicator;
import com.hitomi.tilibrary.style.IProgressIndicator;
import com.hitomi.tilibrary.style.index.CircleIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressBarIndicator;
import com.hitomi.tilibrary.view.image.TransferImage;

import java.util.List;

public class Transferee {
    public interface OnTransfereeLongClickListener {
        void onLongClick(ImageView imageView, int pos);
    }

    private final Context mContext;
    private TransferConfig mConfig;
    private Dialog mDialog;

    private Transferee(Context context) {
        mContext = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        if (mDialog == null || !mDialog.isShowing()) {
            mConfig = config;
            if (config.getProgressIndicator() == null) {
                config.setProgressIndicator(new ProgressBarIndicator());
            }
            if (config.getIndexIndicator() == null) {
                config.setIndexIndicator(new CircleIndexIndicator());
            }
            if (config.getImageLoader() == null) {
                config.setImageLoader(UniversalImageLoader.with(mContext.getApplicationContext()));
            }
            if (config.getDuration() <= 0) {
                config.setDuration(300);
            }
        }
        return this;
    }

    public boolean isShown() {
        return mDialog != null && mDialog.isShowing();
    }

    public void show() {
        if (mConfig == null || mConfig.isSourceEmpty() || isShown()) {
            return;
        }
        final List<String> images = mConfig.getSourceImageList();
        final FrameLayout root = new FrameLayout(mContext);
        root.setBackgroundColor(Color.BLACK);
        final ViewPager pager = new ViewPager(mContext);
        pager.setOffscreenPageLimit(Math.max(1, mConfig.getOffscreenPageLimit()));
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final int start = Math.max(0, Math.min(images.size() - 1, mConfig.getNowThumbnailIndex()));
        final List<ImageView> origins = mConfig.getOriginImageList();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                FrameLayout page = new FrameLayout(mContext);
                final TransferImage image = new TransferImage(mContext);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setDuration(mConfig.getDuration());
                page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                final IProgressIndicator progress = mConfig.getProgressIndicator();
                progress.attach(position, page);
                ImageView origin = position < origins.size() ? origins.get(position) : null;
                mConfig.getImageLoader().showImage(images.get(position), image,
                        origin == null ? null : origin.getDrawable(), new ImageLoader.SourceCallback() {
                            @Override
                            public void onStart() {
                                progress.onStart(position);
                            }

                            @Override
                            public void onProgress(int value) {
                                progress.onProgress(position, value);
                            }

                            @Override
                            public void onFinish() {
                                progress.onFinish(position);
                            }

                            @Override
                            public void onDelivered(boolean success) {
                            }
                        });
                image.setOnClickListener(v -> dismiss());
                image.setOnLongClickListener(v -> {
                    OnTransfereeLongClickListener listener = mConfig.getLongClickListener();
                    if (listener != null) {
                        listener.onLongClick(image, position);
                    }
                    return listener != null;
                });
                if (position == start && origin != null) {
                    int[] from = new int[2];
                    origin.getLocationOnScreen(from);
                    image.setOriginalInfo(from[0], from[1], origin.getWidth(), origin.getHeight());
                    image.transformIn();
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(start, false);
        final IIndexIndicator index = mConfig.getIndexIndicator();
        index.attach(root);
        index.onShow(pager);

        mDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mDialog.setOnDismissListener(d -> index.onRemove());
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mConfig.getIndexIndicator().onHide();
            // Closes the dialog at once, while Transferee first shrinks the current image back
            // onto its thumbnail before closing.
            mDialog.dismiss();
        }
    }
}
