/*
 * Binds the fragment_bottle layout to typed fields. inflate builds the view tree from that layout
 * and hands its root to bind. bind looks up twelve child views by id and keeps them, with the root
 * ConstraintLayout, in one immutable object. Callers can also pass an already inflated root
 * straight to bind. Either way an instance exists only when every listed id is found, so each
 * public field is non-null for the binding's whole life, and getRoot returns that same root view.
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
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.VideoEffectView;

public final class FragmentBottleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final VideoEffectView bgEffectView;

  @NonNull
  public final VideoEffectView fishEffectView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout throwButton;

  @NonNull
  public final ImageView throwButtonIcon;

  @NonNull
  public final TextView throwButtonText;

  @NonNull
  public final VideoEffectView throwEffectView;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvFish;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so inflate and bind are the only ways to get an instance, and both check every view
   * before calling it.
   */
  private FragmentBottleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull VideoEffectView bgEffectView, @NonNull VideoEffectView fishEffectView,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout throwButton,
      @NonNull ImageView throwButtonIcon, @NonNull TextView throwButtonText,
      @NonNull VideoEffectView throwEffectView, @NonNull View topLine, @NonNull TextView tvFish,
      @NonNull TextView tvManage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgEffectView = bgEffectView;
    this.fishEffectView = fishEffectView;
    this.ivBack = ivBack;
    this.throwButton = throwButton;
    this.throwButtonIcon = throwButtonIcon;
    this.throwButtonText = throwButtonText;
    this.throwEffectView = throwEffectView;
    this.topLine = topLine;
    this.tvFish = tvFish;
    this.tvManage = tvManage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params.
    // LayoutInflater returns the parent instead of the new view when it attaches, so attaching by
    // hand below keeps root as the layout's own top view for bind.
    View root = inflater.inflate(R.layout.fragment_bottle, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottleBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its id is reported.
    int id;
    // findViewById searches rootView and all its descendants. Its generic result is cast to the
    // declared type, so an id that belongs to a view of another class throws ClassCastException
    // instead of breaking out.
    missingId: {
      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bgEffectView;
      VideoEffectView bgEffectView = rootView.findViewById(id);
      if (bgEffectView == null) {
        break missingId;
      }

      id = R.id.fishEffectView;
      VideoEffectView fishEffectView = rootView.findViewById(id);
      if (fishEffectView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.throwButton;
      ConstraintLayout throwButton = rootView.findViewById(id);
      if (throwButton == null) {
        break missingId;
      }

      id = R.id.throwButtonIcon;
      ImageView throwButtonIcon = rootView.findViewById(id);
      if (throwButtonIcon == null) {
        break missingId;
      }

      id = R.id.throwButtonText;
      TextView throwButtonText = rootView.findViewById(id);
      if (throwButtonText == null) {
        break missingId;
      }

      id = R.id.throwEffectView;
      VideoEffectView throwEffectView = rootView.findViewById(id);
      if (throwEffectView == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvFish;
      TextView tvFish = rootView.findViewById(id);
      if (tvFish == null) {
        break missingId;
      }

      id = R.id.tvManage;
      TextView tvManage = rootView.findViewById(id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The constructor arguments must follow the constructor's parameter order. The three
      // VideoEffectView arguments share a type, so swapping two of them would still compile but
      // would bind the wrong view.
      return new FragmentBottleBinding((ConstraintLayout) rootView, bg, bgEffectView,
          fishEffectView, ivBack, throwButton, throwButtonIcon, throwButtonText, throwEffectView,
          topLine, tvFish, tvManage, tvTitle);
    }
    // For example, if the layout lacks fishEffectView, bg and bgEffectView are found first, id
    // holds R.id.fishEffectView at the break, and the message ends with its
    // package:id/fishEffectView name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
