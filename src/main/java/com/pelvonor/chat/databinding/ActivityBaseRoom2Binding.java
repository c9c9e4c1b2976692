/*
 * Binds the views of the activity_base_room2 layout, whose root is a
 * BaseRoomActivityGestureLayout, to typed final fields. The inflate overloads build that tree and
 * pass it to bind. bind looks up eight children by id in a fixed order and builds the binding
 * through the private constructor. A missing child stops bind at that id and throws a
 * NullPointerException naming it.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torvalia.wtbeautylibrary.widgets.ViewLive;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseRoomActivityGestureLayout;
import com.pelvonor.chat.modules.chatroom.widget.DuelGradientView;

public final class ActivityBaseRoom2Binding implements ViewBinding {
  /**
   * The root of the inflated tree and the value of getRoot; gestureLayout refers to the same
   * object.
   */
  @NonNull
  private final BaseRoomActivityGestureLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SimpleDraweeView cover;

  @NonNull
  public final FrameLayout fragment;

  /**
   * Filled from the root view itself rather than by id, so it is never a separate child.
   */
  @NonNull
  public final BaseRoomActivityGestureLayout gestureLayout;

  @NonNull
  public final SimpleDraweeView nextCover;

  @NonNull
  public final DuelGradientView pkBg;

  @NonNull
  public final SimpleDraweeView prevCover;

  @NonNull
  public final ViewLive vlBigView;

  @NonNull
  public final ViewLive vlPkView;

  private ActivityBaseRoom2Binding(@NonNull BaseRoomActivityGestureLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull SimpleDraweeView cover,
      @NonNull FrameLayout fragment, @NonNull BaseRoomActivityGestureLayout gestureLayout,
      @NonNull SimpleDraweeView nextCover, @NonNull DuelGradientView pkBg,
      @NonNull SimpleDraweeView prevCover, @NonNull ViewLive vlBigView,
      @NonNull ViewLive vlPkView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.cover = cover;
    this.fragment = fragment;
    this.gestureLayout = gestureLayout;
    this.nextCover = nextCover;
    this.pkBg = pkBg;
    this.prevCover = prevCover;
    this.vlBigView = vlBigView;
    this.vlPkView = vlPkView;
  }

  @Override
  @NonNull
  public BaseRoomActivityGestureLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseRoom2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseRoom2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching is done below, so the
    // returned view is the layout root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_base_room2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseRoom2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each null lookup breaks to the throw after this block, so the first missing id in this order
    // is the one reported. For example, with cover and pkBg both absent, the message names cover.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cover;
      SimpleDraweeView cover = (SimpleDraweeView) rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = (FrameLayout) rootView.findViewById(id);
      if (fragment == null) {
        break missingId;
      }

      // No lookup or null check here: the cast assumes the root is a
      // BaseRoomActivityGestureLayout. Any other type throws ClassCastException before the
      // remaining ids are checked.
      BaseRoomActivityGestureLayout gestureLayout = (BaseRoomActivityGestureLayout) rootView;

      id = R.id.nextCover;
      SimpleDraweeView nextCover = (SimpleDraweeView) rootView.findViewById(id);
      if (nextCover == null) {
        break missingId;
      }

      id = R.id.pkBg;
      DuelGradientView pkBg = (DuelGradientView) rootView.findViewById(id);
      if (pkBg == null) {
        break missingId;
      }

      id = R.id.prevCover;
      SimpleDraweeView prevCover = (SimpleDraweeView) rootView.findViewById(id);
      if (prevCover == null) {
        break missingId;
      }

      // The layout ids for the two ViewLive fields are vl_big_view and vl_pk_view; the field names
      // are their camelCase forms.
      id = R.id.vl_big_view;
      ViewLive vlBigView = (ViewLive) rootView.findViewById(id);
      if (vlBigView == null) {
        break missingId;
      }

      id = R.id.vl_pk_view;
      ViewLive vlPkView = (ViewLive) rootView.findViewById(id);
      if (vlPkView == null) {
        break missingId;
      }

      return new ActivityBaseRoom2Binding((BaseRoomActivityGestureLayout) rootView, contentLayout,
          cover, fragment, gestureLayout, nextCover, pkBg, prevCover, vlBigView, vlPkView);
    }
    // id still holds the id of the failed lookup, and getResourceName turns it into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
