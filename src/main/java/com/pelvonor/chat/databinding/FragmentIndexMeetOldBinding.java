/*
 * Binds one inflated fragment_index_meet_old tree in the same way as the meet binding, but checks
 * seven children: that layout's five plus cameraCheck and tvCamera. inflate produces the tree
 * unattached, optionally adds it to parent, then passes it to bind. bind resolves each ID in field
 * order and only then calls the private constructor, so an instance exists only when every view
 * was found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.index.dating.SlideSwitchCardLayout;
import com.pelvonor.chat.refactor.widget.NoNetworkTipsView;

/**
 * All references are final and checked non-null by bind before construction, so code reading them
 * needs no null checks.
 */
public final class FragmentIndexMeetOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ToggleButton holds a checked state between clicks, read with isChecked().
   */
  @NonNull
  public final ToggleButton cameraCheck;

  @NonNull
  public final ImageView ivCallAction;

  @NonNull
  public final ImageView ivNextAction;

  @NonNull
  public final NoNetworkTipsView noNetworkTips;

  @NonNull
  public final SlideSwitchCardLayout slideSwitchCardLayout;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvCamera;

  /**
   * Parameter order must match the call in bind: ivCallAction and ivNextAction are both ImageView,
   * and a swap would compile but bind the two views the wrong way round.
   */
  private FragmentIndexMeetOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton cameraCheck, @NonNull ImageView ivCallAction,
      @NonNull ImageView ivNextAction, @NonNull NoNetworkTipsView noNetworkTips,
      @NonNull SlideSwitchCardLayout slideSwitchCardLayout, @NonNull View topLine,
      @NonNull TextView tvCamera) {
    this.rootView = rootView;
    this.cameraCheck = cameraCheck;
    this.ivCallAction = ivCallAction;
    this.ivNextAction = ivNextAction;
    this.noNetworkTips = noNetworkTips;
    this.slideSwitchCardLayout = slideSwitchCardLayout;
    this.topLine = topLine;
    this.tvCamera = tvCamera;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexMeetOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexMeetOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts; with
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_index_meet_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexMeetOldBinding bind(@NonNull View rootView) {
    // id always holds the ID most recently tried, so after a break it names the first absent view
    // in this order.
    int id;
    missingId: {
      // Checked first here; if cameraCheck is absent, id stays at R.id.cameraCheck and none of the
      // other lookups run.
      id = R.id.cameraCheck;
      ToggleButton cameraCheck = rootView.findViewById(id);
      if (cameraCheck == null) {
        break missingId;
      }

      id = R.id.ivCallAction;
      ImageView ivCallAction = rootView.findViewById(id);
      if (ivCallAction == null) {
        break missingId;
      }

      id = R.id.ivNextAction;
      ImageView ivNextAction = rootView.findViewById(id);
      if (ivNextAction == null) {
        break missingId;
      }

      id = R.id.noNetworkTips;
      NoNetworkTipsView noNetworkTips = rootView.findViewById(id);
      if (noNetworkTips == null) {
        break missingId;
      }

      id = R.id.slideSwitchCardLayout;
      SlideSwitchCardLayout slideSwitchCardLayout = rootView.findViewById(id);
      if (slideSwitchCardLayout == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      // Last lookup: passing it means all seven views were found.
      id = R.id.tvCamera;
      TextView tvCamera = rootView.findViewById(id);
      if (tvCamera == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every lookup succeeds, so a wrong root class
      // shows up here as ClassCastException, never as a missing ID.
      return new FragmentIndexMeetOldBinding((ConstraintLayout) rootView, cameraCheck, ivCallAction,
          ivNextAction, noNetworkTips, slideSwitchCardLayout, topLine, tvCamera);
    }
    // Runs only after a break; getResourceName converts the failing integer ID into a readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
