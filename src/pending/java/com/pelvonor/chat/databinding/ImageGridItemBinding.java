package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renredex.imagepicker.widget.SuperCheckBox;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.SquareLayout;

/**
 * Binds a thumbnail cell: image, check box, its panel and a video-duration label, all required.
 */
public final class ImageGridItemBinding implements ViewBinding {
  @NonNull
  private final SquareLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final SuperCheckBox ivThumbCheck;

  @NonNull
  public final FrameLayout thumbCheckPanel;

  @NonNull
  public final TextView tvVideoDuration;

  private ImageGridItemBinding(@NonNull SquareLayout rootView, @NonNull ImageView ivThumb,
      @NonNull SuperCheckBox ivThumbCheck, @NonNull FrameLayout thumbCheckPanel,
      @NonNull TextView tvVideoDuration) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.ivThumbCheck = ivThumbCheck;
    this.thumbCheckPanel = thumbCheckPanel;
    this.tvVideoDuration = tvVideoDuration;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params come from the parent even when the root is not attached to it.
    View root = inflater.inflate(R.layout.image_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGridItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_thumb;
      ImageView ivThumb = rootView.findViewById(R.id.iv_thumb);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.iv_thumb_check;
      // The generic result is cast on assignment; a view with this ID that is not a SuperCheckBox
      // throws ClassCastException rather than reaching the missing-view error.
      SuperCheckBox ivThumbCheck = rootView.findViewById(R.id.iv_thumb_check);
      if (ivThumbCheck == null) {
        break missingId;
      }

      id = R.id.thumb_check_panel;
      FrameLayout thumbCheckPanel = rootView.findViewById(R.id.thumb_check_panel);
      if (thumbCheckPanel == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      // The duration label is required even for cells that show images, since bind has no optional
      // views.
      TextView tvVideoDuration = rootView.findViewById(R.id.tv_video_duration);
      if (tvVideoDuration == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the layout root is a SquareLayout.
      return new ImageGridItemBinding((SquareLayout) rootView, ivThumb, ivThumbCheck,
          thumbCheckPanel, tvVideoDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
