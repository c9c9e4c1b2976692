/*
 * Binds the activity_dynamic_page_list layout, whose root is a FrameLayout, to fields for a cover
 * image, two FrameLayouts and a NoScrollRecyclerView. inflate() inflates the layout, optionally
 * attaches it and passes the root to bind(). bind() resolves each ID in turn and throws
 * NullPointerException naming the first ID it does not find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draggable.library.extension.view.NoScrollRecyclerView;
import com.pelvonor.chat.R;

public final class ActivityDynamicPageListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final FrameLayout flPage;

  @NonNull
  public final NoScrollRecyclerView rcPage;

  /**
   * Private; bind() is the only caller and passes the four children it found along with the root.
   */
  private ActivityDynamicPageListBinding(@NonNull FrameLayout rootView, @NonNull ImageView cover,
      @NonNull FrameLayout flCover, @NonNull FrameLayout flPage,
      @NonNull NoScrollRecyclerView rcPage) {
    this.rootView = rootView;
    this.cover = cover;
    this.flCover = flCover;
    this.flPage = flPage;
    this.rcPage = rcPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicPageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching, if requested, happens on the next
    // lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dynamic_page_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicPageListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.flCover;
      FrameLayout flCover = rootView.findViewById(id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.flPage;
      FrameLayout flPage = rootView.findViewById(id);
      if (flPage == null) {
        break missingId;
      }

      id = R.id.rcPage;
      // The lookup is generic, so a view with ID rcPage that is not a NoScrollRecyclerView fails
      // here with ClassCastException instead of being reported as missing.
      NoScrollRecyclerView rcPage = rootView.findViewById(id);
      if (rcPage == null) {
        break missingId;
      }

      return new ActivityDynamicPageListBinding((FrameLayout) rootView, cover, flCover, flPage,
          rcPage);
    }
    // For example, if cover and flCover are found but flPage is not, id still holds R.id.flPage
    // when control reaches this line, so the message names flPage, and rcPage is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
