/*
 * Shows one image, given by a file path, in a fragment whose whole view is an ImageView.
 * newInstance stores the path in the arguments, and onCreateView inflates the view and reads the
 * path back. The image is then loaded in onActivityCreated through OtherUtils.displayImage.
 */
package com.pelvonor.chat.modules.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.utils.OtherUtils;

public class VideoSetCoverBigImgFragment extends BaseFragment {

    private ImageView imageView;
    private String filePath;

    public static VideoSetCoverBigImgFragment newInstance(String filePath) {
        Bundle args = new Bundle();
        VideoSetCoverBigImgFragment fragment = new VideoSetCoverBigImgFragment();
        args.putString("filePath", filePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be an ImageView, or this cast fails.
        imageView  = (ImageView) inflater.inflate(R.layout.item_me_video_set_cover_vpager, container, false);
        if (getArguments() != null) {
            // When no path was given, filePath stays null and is passed to displayImage as null.
            if(getArguments().get("filePath") != null) {
                filePath = getArguments().getString("filePath");
            }
        }
        return imageView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        OtherUtils.displayImage(getContext(), filePath, imageView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
