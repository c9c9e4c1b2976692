/*
 * Binds the homepage_photo_and_video_layout layout, which holds fifteen child views: a Guideline,
 * two plain Views, and a photo group and a video group. Each group has a ConstraintLayout field, a
 * title TextView, two thumbnail views and two lock ImageViews. inflate builds the tree and passes
 * it to bind, which resolves every id in a fixed order and constructs the binding only after all
 * fifteen are found. Any missing id stops the search at that point and raises a
 * NullPointerException naming it, so a returned binding has no null fields.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class HomepagePhotoAndVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is typed as Guideline, so the lookup in bind must find that class. A view of another
   * class carrying this id makes the assignment there throw ClassCastException.
   */
  @NonNull
  public final Guideline guideLine1;

  /**
   * This field is held as a plain View, so any view class with this id is accepted. The same holds
   * for photoAndVideoLayoutLine.
   */
  @NonNull
  public final View photoAndVideoLayoutBottomLine;

  @NonNull
  public final View photoAndVideoLayoutLine;

  @NonNull
  public final ConstraintLayout photoLayout;

  /**
   * The four thumbnails are SimpleDraweeView from com.facebook.drawee rather than plain
   * ImageViews, while each lock view beside them is an ImageView.
   */
  @NonNull
  public final SimpleDraweeView photoThumb1;

  @NonNull
  public final ImageView photoThumb1Lock;

  @NonNull
  public final SimpleDraweeView photoThumb2;

  @NonNull
  public final ImageView photoThumb2Lock;

  @NonNull
  public final TextView photoTitle;

  @NonNull
  public final ConstraintLayout videoLayout;

  @NonNull
  public final SimpleDraweeView videoThumb1;

  @NonNull
  public final ImageView videoThumb1Lock;

  @NonNull
  public final SimpleDraweeView videoThumb2;

  @NonNull
  public final ImageView videoThumb2Lock;

  @NonNull
  public final TextView videoTitle;

  /**
   * The constructor is private and takes one parameter per field, in declaration order. The
   * argument list in bind must keep that same order, because several parameters share a type and a
   * swapped pair would still compile.
   */
  private HomepagePhotoAndVideoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine1, @NonNull View photoAndVideoLayoutBottomLine,
      @NonNull View photoAndVideoLayoutLine, @NonNull ConstraintLayout photoLayout,
      @NonNull SimpleDraweeView photoThumb1, @NonNull ImageView photoThumb1Lock,
      @NonNull SimpleDraweeView photoThumb2, @NonNull ImageView photoThumb2Lock,
      @NonNull TextView photoTitle, @NonNull ConstraintLayout videoLayout,
      @NonNull SimpleDraweeView videoThumb1, @NonNull ImageView videoThumb1Lock,
      @NonNull SimpleDraweeView videoThumb2, @NonNull ImageView videoThumb2Lock,
      @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.guideLine1 = guideLine1;
    this.photoAndVideoLayoutBottomLine = photoAndVideoLayoutBottomLine;
    this.photoAndVideoLayoutLine = photoAndVideoLayoutLine;
    this.photoLayout = photoLayout;
    this.photoThumb1 = photoThumb1;
    this.photoThumb1Lock = photoThumb1Lock;
    this.photoThumb2 = photoThumb2;
    this.photoThumb2Lock = photoThumb2Lock;
    this.photoTitle = photoTitle;
    this.videoLayout = videoLayout;
    this.videoThumb1 = videoThumb1;
    this.videoThumb1Lock = videoThumb1Lock;
    this.videoThumb2 = videoThumb2;
    this.videoThumb2Lock = videoThumb2Lock;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepagePhotoAndVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepagePhotoAndVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root is attached afterwards, and only
    // when attachToParent is true. In that case parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.homepage_photo_and_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepagePhotoAndVideoLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow field order. A layout lacking both photoThumb2Lock and videoTitle reports
    // photoThumb2Lock, the earlier one. Once that view exists, the next bind reaches videoTitle
    // and reports it instead.
    missingId: {
      id = R.id.guideLine1;
      Guideline guideLine1 = rootView.findViewById(id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = R.id.photoAndVideoLayoutBottomLine;
      View photoAndVideoLayoutBottomLine = rootView.findViewById(id);
      if (photoAndVideoLayoutBottomLine == null) {
        break missingId;
      }

      id = R.id.photoAndVideoLayoutLine;
      View photoAndVideoLayoutLine = rootView.findViewById(id);
      if (photoAndVideoLayoutLine == null) {
        break missingId;
      }

      id = R.id.photoLayout;
      ConstraintLayout photoLayout = rootView.findViewById(id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.photoThumb1;
      SimpleDraweeView photoThumb1 = rootView.findViewById(id);
      if (photoThumb1 == null) {
        break missingId;
      }

      id = R.id.photoThumb1Lock;
      ImageView photoThumb1Lock = rootView.findViewById(id);
      if (photoThumb1Lock == null) {
        break missingId;
      }

      id = R.id.photoThumb2;
      SimpleDraweeView photoThumb2 = rootView.findViewById(id);
      if (photoThumb2 == null) {
        break missingId;
      }

      id = R.id.photoThumb2Lock;
      ImageView photoThumb2Lock = rootView.findViewById(id);
      if (photoThumb2Lock == null) {
        break missingId;
      }

      id = R.id.photoTitle;
      TextView photoTitle = rootView.findViewById(id);
      if (photoTitle == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      ConstraintLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.videoThumb1;
      SimpleDraweeView videoThumb1 = rootView.findViewById(id);
      if (videoThumb1 == null) {
        break missingId;
      }

      id = R.id.videoThumb1Lock;
      ImageView videoThumb1Lock = rootView.findViewById(id);
      if (videoThumb1Lock == null) {
        break missingId;
      }

      id = R.id.videoThumb2;
      SimpleDraweeView videoThumb2 = rootView.findViewById(id);
      if (videoThumb2 == null) {
        break missingId;
      }

      id = R.id.videoThumb2Lock;
      ImageView videoThumb2Lock = rootView.findViewById(id);
      if (videoThumb2Lock == null) {
        break missingId;
      }

      id = R.id.videoTitle;
      TextView videoTitle = rootView.findViewById(id);
      if (videoTitle == null) {
        break missingId;
      }

      // This line is reached only when all fifteen lookups returned non-null. The cast further
      // requires the root to be a ConstraintLayout.
      return new HomepagePhotoAndVideoLayoutBinding((ConstraintLayout) rootView, guideLine1,
          photoAndVideoLayoutBottomLine, photoAndVideoLayoutLine, photoLayout, photoThumb1,
          photoThumb1Lock, photoThumb2, photoThumb2Lock, photoTitle, videoLayout, videoThumb1,
          videoThumb1Lock, videoThumb2, videoThumb2Lock, videoTitle);
    }
    // id still holds the lookup that failed, and getResourceName maps it to its full name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
