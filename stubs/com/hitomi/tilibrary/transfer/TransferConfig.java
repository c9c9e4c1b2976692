// Stand-in for Transferee's (com.hitomi.tilibrary) TransferConfig, written from its callers: what the
// image viewer shows (source images), where it animates from (origin thumbnails) and how it looks.
package com.hitomi.tilibrary.transfer;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.hitomi.tilibrary.loader.ImageLoader;
import com.hitomi.tilibrary.style.IIndexIndicator;
import com.hitomi.tilibrary.style.IProgressIndicator;

import java.util.ArrayList;
import java.util.List;

public class TransferConfig {
    private int nowThumbnailIndex;
    private int offscreenPageLimit;
    private long duration;
    private boolean justLoadHitImage;
    private List<String> sourceImageList = new ArrayList<>();
    private List<String> thumbnailImageList = new ArrayList<>();
    private List<ImageView> originImageList = new ArrayList<>();
    private IProgressIndicator progressIndicator;
    private IIndexIndicator indexIndicator;
    private ImageLoader imageLoader;
    private AbsListView listView;
    private int imageId;
    private Transferee.OnTransfereeLongClickListener longClickListener;

    public static Builder build() {
        return new Builder();
    }

    public int getNowThumbnailIndex() {
        return nowThumbnailIndex;
    }

    public void setNowThumbnailIndex(int nowThumbnailIndex) {
        this.nowThumbnailIndex = nowThumbnailIndex;
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public void setOffscreenPageLimit(int offscreenPageLimit) {
        this.offscreenPageLimit = offscreenPageLimit;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isJustLoadHitImage() {
        return justLoadHitImage;
    }

    public List<String> getSourceImageList() {
        return sourceImageList;
    }

    public void setSourceImageList(List<String> sourceImageList) {
        this.sourceImageList = sourceImageList == null ? new ArrayList<>() : sourceImageList;
    }

    public boolean isSourceEmpty() {
        return sourceImageList.isEmpty();
    }

    public List<String> getThumbnailImageList() {
        return thumbnailImageList;
    }

    public boolean isThumbnailEmpty() {
        return thumbnailImageList.isEmpty();
    }

    /** Thumbnails on screen, one per source image; from setOriginImageList or the list view's rows. */
    public List<ImageView> getOriginImageList() {
        if (originImageList.isEmpty() && listView != null && imageId != 0) {
            List<ImageView> list = new ArrayList<>();
            int first = listView.getFirstVisiblePosition();
            for (int i = 0; i < sourceImageList.size(); i++) {
                View row = listView.getChildAt(i - first);
                View image = row == null ? null : row.findViewById(imageId);
                list.add(image instanceof ImageView ? (ImageView) image : null);
            }
            return list;
        }
        return originImageList;
    }

    public void setOriginImageList(List<ImageView> originImageList) {
        this.originImageList = originImageList == null ? new ArrayList<>() : originImageList;
    }

    public IProgressIndicator getProgressIndicator() {
        return progressIndicator;
    }

    public void setProgressIndicator(IProgressIndicator progressIndicator) {
        this.progressIndicator = progressIndicator;
    }

    public IIndexIndicator getIndexIndicator() {
        return indexIndicator;
    }

    public void setIndexIndicator(IIndexIndicator indexIndicator) {
        this.indexIndicator = indexIndicator;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public Transferee.OnTransfereeLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public static class Builder {
        private final TransferConfig config = new TransferConfig();

        public Builder setSourceImageList(List<String> list) {
            config.setSourceImageList(list);
            return this;
        }

        public Builder setNowThumbnailIndex(int index) {
            config.nowThumbnailIndex = index;
            return this;
        }

        public Builder setProgressIndicator(IProgressIndicator indicator) {
            config.progressIndicator = indicator;
            return this;
        }

        public Builder setIndexIndicator(IIndexIndicator indicator) {
            config.indexIndicator = indicator;
            return this;
        }

        public Builder setImageLoader(ImageLoader loader) {
            config.imageLoader = loader;
            return this;
        }

        /** Load only the shown page's image, not its neighbours'. */
        public Builder setJustLoadHitImage(boolean justLoadHitImage) {
            config.justLoadHitImage = justLoadHitImage;
            return this;
        }

        /** The list whose rows hold the thumbnails (found by setImageId). */
        public Builder setListView(AbsListView listView) {
            config.listView = listView;
            return this;
        }

        public Builder setImageId(int imageId) {
            config.imageId = imageId;
            return this;
        }

        public Builder setOnLongClcikListener(Transferee.OnTransfereeLongClickListener listener) {
            config.longClickListener = listener;
            return this;
        }

        public TransferConfig create() {
            return config;
        }
    }
}
