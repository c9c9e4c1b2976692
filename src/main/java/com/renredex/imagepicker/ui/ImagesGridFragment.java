package com.renredex.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chatlibrary.widget.imagepicker.ImgLoader;
import com.pelvonor.chatlibrary.widget.imagepicker.bean.ImageSet;
import com.pelvonor.chatlibrary.widget.imagepicker.data.OnImagesLoadedListener;
import com.pelvonor.chatlibrary.widget.imagepicker.data.impl.LocalDataSource;
import com.pelvonor.common.image.GlideImgLoader;
import com.renredex.imagepicker.AndroidImagePicker;
import com.renredex.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the device's pictures, newest first, four per row, behind the optional camera and
 * own-photos cells. Taps on a picture go to the listener the hosting screen sets.
 */
public class ImagesGridFragment extends Fragment implements OnImagesLoadedListener {

    /** Request code of a camera shot started from the grid. */
    public static final int REQUEST_CAMERA = 1431;

    private final ImgLoader imgLoader = new GlideImgLoader();
    private AdapterView.OnItemClickListener onItemClickListener;
    private ImageRecyclerAdapter adapter;
    private final List<ImageItem> images = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_images_grid, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View footer = view.findViewById(R.id.footer_panel);
        if (footer != null) footer.setVisibility(View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.gridView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new ImageRecyclerAdapter(this, images);
        recyclerView.setAdapter(adapter);
        new LocalDataSource(requireContext()).provideMediaItems(this, LocalDataSource.TYPE_IMAGE);
    }

    public void setOnImageItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public AdapterView.OnItemClickListener getmOnItemClickListener() {
        return onItemClickListener;
    }

    public ImgLoader getImgLoader() {
        return imgLoader;
    }

    /** The picture behind an adapter position (which counts the camera and own-photos cells). */
    public ImageItem getImageItem(int position) {
        AndroidImagePicker picker = AndroidImagePicker.getInstance();
        int index = position - (picker.isShouldShowCamera() ? 1 : 0) - (picker.isShouldShowPrivatePhoto() ? 1 : 0);
        return index >= 0 && index < images.size() ? images.get(index) : null;
    }

    @Override
    public void onImagesLoaded(List<ImageSet> imageSetList) {
        View view = getView();
        if (view == null || imageSetList.isEmpty()) return;
        List<ImageItem> all = imageSetList.get(0).imageItems;
        view.post(() -> {
            images.clear();
            images.addAll(all);
            adapter.refreshData(images);
        });
    }

    @Override
    public void onVideoLoaded(List<ImageItem> imageItems) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK) return;
        AndroidImagePicker picker = AndroidImagePicker.getInstance();
        String path = picker.getCurrentPhotoPath();
        if (TextUtils.isEmpty(path)) return;
        AndroidImagePicker.galleryAddPic(requireContext(), path);
        if (picker.cropMode) {
            picker.cropImage(path);
        } else {
            picker.clearSelectedImages();
            picker.addSelectedImageItem(-1, new ImageItem(path, new File(path).getName(), System.currentTimeMillis()));
            picker.notifyOnImagePickComplete();
        }
        requireActivity().finish();
    }
}
