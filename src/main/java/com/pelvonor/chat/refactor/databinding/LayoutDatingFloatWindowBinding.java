/*
 * Gives typed, non-null references to the views of layout_dating_float_window: a chronometer, a
 * local video view, a card, a cover image and a waiting text. Both inflate overloads end in bind.
 * bind looks up each child by id, takes the root itself as a FrameLayout, and throws if any
 * required child is absent. The fields are set once in the private constructor and never
 * reassigned, so a binding stays tied to the one view tree it was built from.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class LayoutDatingFloatWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Chronometer chronometer;

  /**
   * Holds the same object as rootView, because bind assigns it from the root rather than by a
   * lookup, so clParent and getRoot() act on one view.
   */
  @NonNull
  public final FrameLayout clParent;

  @NonNull
  public final TXCloudVideoView floatLocalView;

  @NonNull
  public final CardView frameLocal;

  @NonNull
  public final ImageFilterView ivCover;

  @NonNull
  public final TextView tvWait;

  private LayoutDatingFloatWindowBinding(@NonNull FrameLayout rootView,
      @NonNull Chronometer chronometer, @NonNull FrameLayout clParent,
      @NonNull TXCloudVideoView floatLocalView, @NonNull CardView frameLocal,
      @NonNull ImageFilterView ivCover, @NonNull TextView tvWait) {
    this.rootView = rootView;
    this.chronometer = chronometer;
    this.clParent = clParent;
    this.floatLocalView = floatLocalView;
    this.frameLocal = frameLocal;
    this.ivCover = ivCover;
    this.tvWait = tvWait;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDatingFloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached;
    // the caller has to add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDatingFloatWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, with
    // attaching left to the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dating_float_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDatingFloatWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chronometer;
      // Lookups run in a fixed order, which decides the id reported when several views are
      // missing: with the chronometer found but floatLocalView absent, id holds
      // R.id.floatLocalView at the break.
      Chronometer chronometer = (Chronometer) rootView.findViewById(id);
      if (chronometer == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException right after
      // the chronometer lookup succeeds.
      FrameLayout clParent = (FrameLayout) rootView;

      id = R.id.floatLocalView;
      TXCloudVideoView floatLocalView = (TXCloudVideoView) rootView.findViewById(id);
      if (floatLocalView == null) {
        break missingId;
      }

      id = R.id.frameLocal;
      CardView frameLocal = (CardView) rootView.findViewById(id);
      if (frameLocal == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageFilterView ivCover = (ImageFilterView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvWait;
      TextView tvWait = (TextView) rootView.findViewById(id);
      if (tvWait == null) {
        break missingId;
      }

      return new LayoutDatingFloatWindowBinding((FrameLayout) rootView, chronometer, clParent,
          floatLocalView, frameLocal, ivCover, tvWait);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
