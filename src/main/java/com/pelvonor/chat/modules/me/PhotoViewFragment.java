package com.pelvonor.chat.modules.me;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelvonor.chat.refactor.util.ImageLoader;

/**
 * One page of PhotoViewerActivity: the picture of the "ImageUrl" argument, whole on a black
 * screen. A tap asks the viewer to show or hide its top bar.
 */
public class PhotoViewFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String url = getArguments() == null ? null : getArguments().getString("ImageUrl");
        ImageLoader.INSTANCE.displayImage(inflater.getContext(), url, imageView);
        imageView.setOnClickListener(v -> {
            if (getActivity() instanceof PhotoViewerActivity) {
                ((PhotoViewerActivity) getActivity()).setTopTitleVisibility();
            }
        });
        return imageView;
    }
}
