/*
 * Binds layout_avchat_net_state, whose root is a ConstraintLayout containing ten identified child
 * views. Unlike the parent-attached bindings in this package, inflate here creates a detached root
 * and attaches it only when asked, and bind is given that root. bind resolves the ten ids in a
 * fixed order and stops at the first absent one with a NullPointerException that names it. Once
 * all ten are found, it casts the root to ConstraintLayout and builds the binding.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class LayoutAvchatNetStateBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns the layout type without a cast at the call site.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView foldArrow;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final View ivIcon;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView tvCpu;

  @NonNull
  public final TextView tvDelay;

  @NonNull
  public final TextView tvMemory;

  @NonNull
  public final TextView tvMsgServer;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTitle;

  private LayoutAvchatNetStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView foldArrow, @NonNull ConstraintLayout infoLayout, @NonNull View ivIcon,
      @NonNull ConstraintLayout titleLayout, @NonNull TextView tvCpu, @NonNull TextView tvDelay,
      @NonNull TextView tvMemory, @NonNull TextView tvMsgServer, @NonNull TextView tvSpeed,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.foldArrow = foldArrow;
    this.infoLayout = infoLayout;
    this.ivIcon = ivIcon;
    this.titleLayout = titleLayout;
    this.tvCpu = tvCpu;
    this.tvDelay = tvDelay;
    this.tvMemory = tvMemory;
    this.tvMsgServer = tvMsgServer;
    this.tvSpeed = tvSpeed;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatNetStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root: nothing is attached, and no parent supplies layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvchatNetStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the returned view is the layout root rather than
    // the parent. The parent only supplies layout parameters, and it must be non-null when
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_avchat_net_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAvchatNetStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.foldArrow;
      ImageView foldArrow = rootView.findViewById(id);
      if (foldArrow == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      ConstraintLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      // ivIcon is held as a plain View, so no particular widget type is required for this id.
      id = R.id.ivIcon;
      View ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvCpu;
      TextView tvCpu = rootView.findViewById(id);
      if (tvCpu == null) {
        break missingId;
      }

      id = R.id.tvDelay;
      TextView tvDelay = rootView.findViewById(id);
      if (tvDelay == null) {
        break missingId;
      }

      id = R.id.tvMemory;
      TextView tvMemory = rootView.findViewById(id);
      if (tvMemory == null) {
        break missingId;
      }

      id = R.id.tvMsgServer;
      TextView tvMsgServer = rootView.findViewById(id);
      if (tvMsgServer == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast happens only after every lookup has passed, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new LayoutAvchatNetStateBinding((ConstraintLayout) rootView, foldArrow, infoLayout,
          ivIcon, titleLayout, tvCpu, tvDelay, tvMemory, tvMsgServer, tvSpeed, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
