/*
 * Binds one private photo list item, a ConstraintLayout root with eight required views: TextViews
 * checkingFlag, dislikeCount, likeCount and tvFen, ImageViews ivFen and lock, a nested
 * ConstraintLayout fenLayout and a SimpleDraweeView thumb. bind resolves each view by id and
 * either returns a fully populated binding or throws naming the first absent view, and both
 * inflate overloads route through it.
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

public final class PrivatePhotoListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkingFlag;

  @NonNull
  public final TextView dislikeCount;

  /**
   * A nested ConstraintLayout found by id and distinct from rootView; it is looked up like any
   * other child rather than cast.
   */
  @NonNull
  public final ConstraintLayout fenLayout;

  @NonNull
  public final ImageView ivFen;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final SimpleDraweeView thumb;

  @NonNull
  public final TextView tvFen;

  private PrivatePhotoListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkingFlag, @NonNull TextView dislikeCount,
      @NonNull ConstraintLayout fenLayout, @NonNull ImageView ivFen, @NonNull TextView likeCount,
      @NonNull ImageView lock, @NonNull SimpleDraweeView thumb, @NonNull TextView tvFen) {
    this.rootView = rootView;
    this.checkingFlag = checkingFlag;
    this.dislikeCount = dislikeCount;
    this.fenLayout = fenLayout;
    this.ivFen = ivFen;
    this.likeCount = likeCount;
    this.lock = lock;
    this.thumb = thumb;
    this.tvFen = tvFen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivatePhotoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container LayoutParams are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivatePhotoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate always detaches; addView then attaches only on request and needs a non-null parent
    // in that case.
    View root = inflater.inflate(R.layout.private_photo_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivatePhotoListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // Ids are checked in the order below, and the first null stops the search. For a layout
    // missing both lock and tv_fen, id is R.id.lock at the break, so only lock is named.
    missingId: {
      id = R.id.checkingFlag;
      TextView checkingFlag = rootView.findViewById(id);
      if (checkingFlag == null) {
        break missingId;
      }

      id = R.id.dislikeCount;
      TextView dislikeCount = rootView.findViewById(id);
      if (dislikeCount == null) {
        break missingId;
      }

      id = R.id.fenLayout;
      ConstraintLayout fenLayout = rootView.findViewById(id);
      if (fenLayout == null) {
        break missingId;
      }

      id = R.id.iv_fen;
      ImageView ivFen = rootView.findViewById(id);
      if (ivFen == null) {
        break missingId;
      }

      id = R.id.likeCount;
      TextView likeCount = rootView.findViewById(id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = rootView.findViewById(id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.thumb;
      SimpleDraweeView thumb = rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.tv_fen;
      TextView tvFen = rootView.findViewById(id);
      if (tvFen == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast needs the root to be a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new PrivatePhotoListItemBinding((ConstraintLayout) rootView, checkingFlag,
          dislikeCount, fenLayout, ivFen, likeCount, lock, thumb, tvFen);
    }
    // id still holds the value set just before the failed lookup; getResourceName expands it to a
    // full name, such as one ending in :id/iv_fen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
