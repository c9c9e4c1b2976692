/*
 * Wraps the view_image_viewr layout, a ProgressBar, a TextView indicator and a HackyViewPager, for
 * a container the caller provides. inflate adds the layout's views directly under parent and then
 * binds parent, so getRoot() returns that container rather than a new view. bind looks up the
 * three children in order and throws, naming the first missing id, when one is absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.draggable.library.extension.view.HackyViewPager;
import com.pelvonor.chat.R;

public final class ViewImageViewrBinding implements ViewBinding {
  /**
   * Declared as plain View because it is the caller's container, whatever its type, and bind casts
   * nothing.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar mImageViewerProgress;

  @NonNull
  public final TextView mImageViewerTvIndicator;

  @NonNull
  public final HackyViewPager mImageViewerViewPage;

  private ViewImageViewrBinding(@NonNull View rootView,
      @NonNull ProgressBar mImageViewerProgress, @NonNull TextView mImageViewerTvIndicator,
      @NonNull HackyViewPager mImageViewerViewPage) {
    this.rootView = rootView;
    this.mImageViewerProgress = mImageViewerProgress;
    this.mImageViewerTvIndicator = mImageViewerTvIndicator;
    this.mImageViewerViewPage = mImageViewerViewPage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageViewrBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent cannot be null: the views are added into it, and it is the root that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this overload of inflate attaches the layout's views to parent
    // directly.
    inflater.inflate(R.layout.view_image_viewr, parent);
    // Looks up the children under parent, so any earlier view in parent with one of these ids
    // could be the one found.
    return bind(parent);
  }

  @NonNull
  public static ViewImageViewrBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup so that, after a break, it still names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.mImageViewerProgress;
      ProgressBar mImageViewerProgress = rootView.findViewById(id);
      if (mImageViewerProgress == null) {
        break missingId;
      }

      id = R.id.mImageViewerTvIndicator;
      TextView mImageViewerTvIndicator = rootView.findViewById(id);
      if (mImageViewerTvIndicator == null) {
        break missingId;
      }

      id = R.id.mImageViewerViewPage;
      HackyViewPager mImageViewerViewPage = rootView.findViewById(id);
      if (mImageViewerViewPage == null) {
        break missingId;
      }

      return new ViewImageViewrBinding(rootView, mImageViewerProgress, mImageViewerTvIndicator,
          mImageViewerViewPage);
    }
    // Example: if the progress bar and indicator are found but the pager is not, id is
    // R.id.mImageViewerViewPage and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
