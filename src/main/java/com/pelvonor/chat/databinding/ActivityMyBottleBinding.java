/*
 * Gives typed access to the bottle screen layout: ten child views made up of four ImageViews,
 * three TextViews, a FrameLayout, a nested ConstraintLayout and one plain View, under a
 * ConstraintLayout root. The inflate overloads build the tree and pass it to bind, which resolves
 * the children in field order and throws on the first absent id. Callers therefore get either a
 * binding with every field filled or an exception, never a partly filled object. Fields are final
 * and set once by the private constructor.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityMyBottleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ConstraintLayout emptyBottle;

  /**
   * Looked up under the id fragment_container, whose spelling differs from this field's, so
   * renaming the layout id means editing bind as well.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmptyBottle;

  /**
   * Typed as plain View, so any view class in the layout satisfies this field without a cast
   * failure in bind.
   */
  @NonNull
  public final View topLine;

  /**
   * Typed as ImageView, so the layout element with id tvClearAll must be an ImageView or a
   * subclass of it, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvClearAll;

  @NonNull
  public final TextView tvEmptyBottle;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTitle;

  private ActivityMyBottleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull ConstraintLayout emptyBottle, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView ivBack, @NonNull ImageView ivEmptyBottle, @NonNull View topLine,
      @NonNull ImageView tvClearAll, @NonNull TextView tvEmptyBottle, @NonNull TextView tvSend,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.emptyBottle = emptyBottle;
    this.fragmentContainer = fragmentContainer;
    this.ivBack = ivBack;
    this.ivEmptyBottle = ivEmptyBottle;
    this.topLine = topLine;
    this.tvClearAll = tvClearAll;
    this.tvEmptyBottle = tvEmptyBottle;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyBottleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyBottleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets a non-null parent supply layout params, while addView below does
    // the attaching; true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_my_bottle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyBottleBinding bind(@NonNull View rootView) {
    // Every lookup stores its id first, so a missing view can be named in the error below.
    int id;
    missingId: {
      // The lookups run in field order, and that order decides which id the error names: with bg
      // and tvTitle both absent, the message names bg.
      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.emptyBottle;
      ConstraintLayout emptyBottle = rootView.findViewById(id);
      if (emptyBottle == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEmptyBottle;
      ImageView ivEmptyBottle = rootView.findViewById(id);
      if (ivEmptyBottle == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvClearAll;
      ImageView tvClearAll = rootView.findViewById(id);
      if (tvClearAll == null) {
        break missingId;
      }

      id = R.id.tvEmptyBottle;
      TextView tvEmptyBottle = rootView.findViewById(id);
      if (tvEmptyBottle == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; it runs only after all ten lookups succeed, so
      // a wrong root type surfaces here as ClassCastException.
      return new ActivityMyBottleBinding((ConstraintLayout) rootView, bg, emptyBottle,
          fragmentContainer, ivBack, ivEmptyBottle, topLine, tvClearAll, tvEmptyBottle, tvSend,
          tvTitle);
    }
    // getResourceName gives the package:type/entry form, so a missing tvSend yields a message
    // ending in id/tvSend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
