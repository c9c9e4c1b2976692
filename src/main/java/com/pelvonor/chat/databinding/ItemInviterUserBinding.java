/*
 * Holds the views of an item_inviter_user row, which has eight children under a ConstraintLayout
 * root, including a second, nested ConstraintLayout. Both inflate paths pass the new root to bind,
 * which checks each child in turn and builds the binding only if all eight exist. Otherwise it
 * reports the first missing id by resource name in a NullPointerException. Callers reach the root
 * through getRoot and reach the children through the public final fields.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemInviterUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView detailBtn;

  @NonNull
  public final ImageView liveLevel;

  @NonNull
  public final TextView nickname;

  /**
   * The avatar and this field are both SimpleDraweeView, so each can be given an image the same
   * way.
   */
  @NonNull
  public final SimpleDraweeView point;

  @NonNull
  public final TextView time;

  /**
   * This is a nested ConstraintLayout separate from the root; the root itself is not exposed as a
   * field, only through getRoot.
   */
  @NonNull
  public final ConstraintLayout timeLayout;

  @NonNull
  public final ImageView wealthLevel;

  /**
   * The constructor is only called from bind after all eight lookups succeed, so no field is ever
   * null.
   */
  private ItemInviterUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView detailBtn, @NonNull ImageView liveLevel,
      @NonNull TextView nickname, @NonNull SimpleDraweeView point, @NonNull TextView time,
      @NonNull ConstraintLayout timeLayout, @NonNull ImageView wealthLevel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.detailBtn = detailBtn;
    this.liveLevel = liveLevel;
    this.nickname = nickname;
    this.point = point;
    this.time = time;
    this.timeLayout = timeLayout;
    this.wealthLevel = wealthLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviterUserBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent and no attachment, so the returned root has no container until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviterUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated item root, not the parent, comes back for bind;
    // the parent still shapes its layout params.
    View root = inflater.inflate(R.layout.item_inviter_user, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviterUserBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.detailBtn;
      TextView detailBtn = (TextView) rootView.findViewById(id);
      if (detailBtn == null) {
        break missingId;
      }

      id = R.id.liveLevel;
      ImageView liveLevel = (ImageView) rootView.findViewById(id);
      if (liveLevel == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = (TextView) rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.point;
      // If the view under this id is not a SimpleDraweeView, the cast throws ClassCastException
      // before the null check runs.
      SimpleDraweeView point = (SimpleDraweeView) rootView.findViewById(id);
      if (point == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      // timeLayout is looked up like any leaf child, and its cast requires that the view with this
      // id is a ConstraintLayout.
      ConstraintLayout timeLayout = (ConstraintLayout) rootView.findViewById(id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.wealthLevel;
      ImageView wealthLevel = (ImageView) rootView.findViewById(id);
      if (wealthLevel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so a different top element throws
      // here.
      return new ItemInviterUserBinding((ConstraintLayout) rootView, avatar, detailBtn, liveLevel,
          nickname, point, time, timeLayout, wealthLevel);
    }
    // Only a break reaches this point; id names the earliest child in the lookup order that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
