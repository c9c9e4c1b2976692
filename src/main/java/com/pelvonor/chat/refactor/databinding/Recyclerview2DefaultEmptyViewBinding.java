/*
 * Binds the hint, image and contentLayout views that the recyclerview2_default_empty_view layout
 * places inside a parent the caller supplies. Here the root is the parent itself: inflate adds the
 * layout's children to it and then binds it. A lookup failure in bind throws with the missing
 * view's resource name.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

import java.util.Objects;

public final class Recyclerview2DefaultEmptyViewBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind, typed only as View, because any container can serve as
   * the root.
   */
  private final View rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView image;

  private Recyclerview2DefaultEmptyViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView hint, @NonNull ImageView image) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.hint = hint;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this overload exists, because the layout has to be inflated directly into an existing
   * parent.
   */
  @NonNull
  public static Recyclerview2DefaultEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the label parent, before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // Adds the inflated children to parent at once. The view this call returns is ignored, and
    // parent is bound instead, so getRoot returns the caller's ViewGroup.
    inflater.inflate(R.layout.recyclerview2_default_empty_view, parent);
    return bind(parent);
  }

  /**
   * Searches the whole subtree of rootView. After inflate, that means everything parent holds, not
   * only the newly added children.
   */
  @NonNull
  public static Recyclerview2DefaultEmptyViewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // rootView is stored without a cast, so no root type is required here.
      return new Recyclerview2DefaultEmptyViewBinding(rootView, contentLayout, hint, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
