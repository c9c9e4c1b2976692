/*
 * Binds a shared dating message item: a ConstraintLayout root with a SimpleDraweeView and two
 * TextViews that are found by id. Inflation through either overload ends in bind, which returns
 * the binding only when all three children exist and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class NimMessageItemShareDatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView roomCover;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  private NimMessageItemShareDatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView roomCover, @NonNull TextView tvLeft, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.roomCover = roomCover;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemShareDatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemShareDatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nim_message_item_share_dating, parent, false);
    // attachToParent true requires a non-null parent, since the root is added to it here rather
    // than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemShareDatingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // roomCover is checked first, then tv_left, then tv_right, and this order decides which id
      // is reported when several are absent.
      id = R.id.roomCover;
      SimpleDraweeView roomCover = rootView.findViewById(id);
      if (roomCover == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast, after the
      // three lookups have succeeded.
      return new NimMessageItemShareDatingBinding((ConstraintLayout) rootView, roomCover, tvLeft,
          tvRight);
    }
    // getResourceName resolves the failed id to its full package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
