/*
 * Shows the device's local videos in a three-column grid and hands camera results back to the
 * shared AndroidImagePicker singleton. initView runs from onActivityCreated, sets up the grid and
 * asks LocalDataSource for media. The list comes back through onVideoLoaded, which builds a
 * VideoRecyclerAdapter around it. That adapter reads the image loader and the item-click listener
 * from this fragment, so a host should call setOnImageItemClickListener before any thumbnail is
 * tapped. Camera shots started with request code 1431 return to onActivityResult, which either
 * opens the crop screen or selects the photo and closes the host.
 */
package com.pelvonor.chatlibrary.widget.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chatlibrary.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.renredex.imagepicker.AndroidImagePicker;
import com.pelvonor.common.image.GlideImgLoader;
import com.pelvonor.chatlibrary.widget.imagepicker.ImgLoader;
import com.renredex.imagepicker.bean.ImageItem;
import com.pelvonor.chatlibrary.widget.imagepicker.bean.ImageSet;
import com.pelvonor.chatlibrary.widget.imagepicker.data.OnImagesLoadedListener;
import com.pelvonor.chatlibrary.widget.imagepicker.data.impl.LocalDataSource;
import com.pelvonor.chatlibrary.widget.imagepicker.ui.activity.ImageCropActivity;

import java.io.File;
import java.util.List;

public class VideoGridFragment extends Fragment implements AndroidImagePicker.OnImageCropCompleteListener, OnImagesLoadedListener {

    private static final String TAG = VideoGridFragment.class.getSimpleName();
    /**
     * View-type codes read by VideoRecyclerAdapter's getItemViewType and onCreateViewHolder.
     */
    public static final int ITEM_TYPE_CAMERA = 0;
    public static final int ITEM_TYPE_PRIVATE_PHOTO = 1;
    public static final int ITEM_TYPE_NORMAL = 2;
    RecyclerView mRecyclerView;

    ImgLoader mImagePresenter;
    Activity mContext;

    /**
     * Cell width in pixels, computed in initView from the screen width.
     */
    int imageGridSize;

    VideoRecyclerAdapter mAdapter;

    AndroidImagePicker androidImagePicker;

    /**
     * The list last delivered to onVideoLoaded, which is the same list object the adapter shows.
     */
    List<ImageItem> mVideoSetList;

    private View mFooterView;
    /**
     * Set by the host and invoked by the adapter when a thumbnail is tapped.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        androidImagePicker = AndroidImagePicker.getInstance();
        // Registered only in crop mode, matching the same test in onDestroy so that adding and
        // removing the listener stay paired.
        if (androidImagePicker.cropMode) {
            androidImagePicker.addOnImageCropCompleteListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_images_grid, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }


    public void initView() {
        mFooterView = getView().findViewById(R.id.footer_panel);
        mFooterView.setVisibility(View.GONE);
        // Subtracts the two gaps between three columns from the screen width and splits the rest
        // three ways. For example, if dp2px(2) gives 6 on a 1080-pixel screen, (1080 - 12) / 3 =
        // 356.
        imageGridSize = (mContext.getWindowManager().getDefaultDisplay().getWidth() - ScreenUtil.dp2px(2) * (2)) / 3;
        mRecyclerView = getView().findViewById(R.id.gridView);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(manager);
        //视频界面添加间距
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dp2px(2)));
        mImagePresenter = new GlideImgLoader();
        // The grid has no adapter until LocalDataSource calls back onVideoLoaded. onImagesLoaded
        // is left empty.
        new LocalDataSource(mContext).provideMediaItems(this, 1);
    }

    public void setOnImageItemClickListener(AdapterView.OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public AdapterView.OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    @Override
    public void onImageCropComplete(Bitmap bmp, float ratio) {
        // Called only while registered, which happens only in crop mode. It ends the host once the
        // crop screen reports its bitmap.
        getActivity().finish();
    }

    @Override
    public void onVideoLoaded(final List<ImageItem> imageItems) {
        // Posting to mRecyclerView runs the adapter swap on the thread that owns the view,
        // whatever thread delivered the list.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mVideoSetList = (imageItems);
                // A new adapter is built for each delivered list rather than refreshing the old
                // one.
                mAdapter = new VideoRecyclerAdapter(VideoGridFragment.this, imageItems);
                mRecyclerView.setAdapter(mAdapter);
            }
        });
    }

    @Override
    public void onImagesLoaded(List<ImageSet> imageSetList) {

    }


    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole host window, not just this fragment's views.
        WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
        attributes.alpha = bgAlpha;
        mContext.getWindow().setAttributes(attributes);
    }

    public ImgLoader getImgLoader() {
        return mImagePresenter;
    }

    @Override
    public void onDestroy() {
        if (androidImagePicker.cropMode) {
            androidImagePicker.removeOnImageCropCompleteListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1431 is the request code that VideoRecyclerAdapter passes to takePicture, and the crop
        // screen below reuses it. Other codes and cancelled results are ignored.
        if (requestCode == 1431 && resultCode == Activity.RESULT_OK) {
            // An empty current path means the camera left no file, so nothing is selected.
            if (!TextUtils.isEmpty(androidImagePicker.getCurrentPhotoPath())) {
                //must add pic to media store ,else it will not be found in your phone gallery
                AndroidImagePicker.galleryAddPic(mContext, androidImagePicker.getCurrentPhotoPath());

                if (androidImagePicker.cropMode) {
                    // The host stays open for the crop screen; onImageCropComplete finishes it.
                    Intent intent = new Intent();
                    intent.setClass(mContext, ImageCropActivity.class);
                    intent.putExtra("key_pic_path", androidImagePicker.getCurrentPhotoPath());
                    startActivityForResult(intent, 1431);
                } else {
                    // Without cropping, the new photo replaces the whole selection. Clearing first
                    // leaves it as the only item, added with position -1 rather than a grid index.
                    // Pick-complete listeners are then told and the host closes.
                    String itemName = new File(androidImagePicker.getCurrentPhotoPath()).getName();
                    ImageItem imageItem = new ImageItem(androidImagePicker.getCurrentPhotoPath(), itemName, System.currentTimeMillis());
                    androidImagePicker.clearSelectedImages();
                    androidImagePicker.addSelectedImageItem(-1, imageItem);
                    androidImagePicker.notifyOnImagePickComplete();
                    getActivity().finish();
                }
            } else {
                Log.i(TAG, "didn't save to your path");
            }
        }
    }

    /**
     * Adds the given space under every cell and to the left of the second and third columns.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {


        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.bottom = space;
            outRect.top = 0;
            outRect.right = 0;
            //所有格子设底部间距，每行第一个以外的格子再设左边间距
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.left = 0;
            } else {
                outRect.left = space;
            }

        }
    }

}
