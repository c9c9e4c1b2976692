/*
 * Binds one private video list item with a ConstraintLayout root and eight required views. It
 * matches the photo item binding, except that a TextView time stands where that one has the lock
 * ImageView. Both inflate overloads hand the tree to bind, which returns a populated binding only
 * after every lookup succeeds and otherwise throws a NullPointerException naming the first missing
 * id.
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

public final class PrivateVideoListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkingFlag;

  @NonNull
  public final TextView dislikeCount;

  /**
   * Looked up by id like any child; it is a separate nested layout, not the root.
   */
  @NonNull
  public final ConstraintLayout fenLayout;

  @NonNull
  public final ImageView ivFen;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final SimpleDraweeView thumb;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvFen;

  private PrivateVideoListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkingFlag, @NonNull TextView dislikeCount,
      @NonNull ConstraintLayout fenLayout, @NonNull ImageView ivFen, @NonNull TextView likeCount,
      @NonNull SimpleDraweeView thumb, @NonNull TextView time, @NonNull TextView tvFen) {
    this.rootView = rootView;
    this.checkingFlag = checkingFlag;
    this.dislikeCount = dislikeCount;
    this.fenLayout = fenLayout;
    this.ivFen = ivFen;
    this.likeCount = likeCount;
    this.thumb = thumb;
    this.time = time;
    this.tvFen = tvFen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateVideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attach; the root then has no LayoutParams from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new view; the optional attach
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.private_video_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateVideoListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // Order matters for the report: if thumb and time are both missing, thumb is checked first, so
    // id is R.id.thumb when the block is left.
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

      id = R.id.thumb;
      SimpleDraweeView thumb = rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_fen;
      TextView tvFen = rootView.findViewById(id);
      if (tvFen == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the root cast throws ClassCastException
      // for any root that is not a ConstraintLayout.
      return new PrivateVideoListItemBinding((ConstraintLayout) rootView, checkingFlag,
          dislikeCount, fenLayout, ivFen, likeCount, thumb, time, tvFen);
    }
    // The thrown message carries the full resource name, such as one ending in :id/tv_fen, rather
    // than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
