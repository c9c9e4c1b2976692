/*
 * Binds one inflated fragment_index_meet tree. bind looks up five child views under the given root
 * and calls the private constructor only when all of them are present; otherwise it throws with
 * the absent view's resource name. Both inflate overloads inflate unattached, optionally add the
 * root to parent, then hand it to bind, so every instance holds the ConstraintLayout root plus
 * five non-null references.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.index.dating.SlideSwitchCardLayout;
import com.pelvonor.chat.refactor.widget.NoNetworkTipsView;

/**
 * Each field is final and set once by the constructor, so a binding stays tied to the tree it was
 * bound to.
 */
public final class FragmentIndexMeetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  /**
   * Parameter order must match the call in bind; ivCallAction and ivNextAction are both ImageView,
   * so swapping them would compile but bind the two views backwards.
   */
  private FragmentIndexMeetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCallAction, @NonNull ImageView ivNextAction,
      @NonNull NoNetworkTipsView noNetworkTips,
      @NonNull SlideSwitchCardLayout slideSwitchCardLayout, @NonNull View topLine) {
    this.rootView = rootView;
    this.ivCallAction = ivCallAction;
    this.ivNextAction = ivNextAction;
    this.noNetworkTips = noNetworkTips;
    this.slideSwitchCardLayout = slideSwitchCardLayout;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexMeetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexMeetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root that bind expects; parent may
    // be null only when attachToParent is false, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_index_meet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexMeetBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried; for example, if ivCallAction resolves but ivNextAction does not,
    // the break leaves id at R.id.ivNextAction and the message names that resource.
    int id;
    missingId: {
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

      // Cast assumes the layout's top element is a ConstraintLayout; it runs only after all five
      // lookups succeed.
      return new FragmentIndexMeetBinding((ConstraintLayout) rootView, ivCallAction, ivNextAction,
          noNetworkTips, slideSwitchCardLayout, topLine);
    }
    // Reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
