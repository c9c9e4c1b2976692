/*
 * Binds a private photo message item: a FrameLayout root holding a ConstraintLayout, two
 * ImageViews, a MsgThumbImageView and a TextView, each found by id. The inflate overloads create
 * the tree and pass its root to bind, which looks up the five children in a fixed order and
 * returns them as final public fields. If any child is missing from the layout, bind stops with a
 * NullPointerException that names the id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.common.imageView.MsgThumbImageView;

public final class NimMessageItemPrivatePhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout fenLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView ivFen;

  /**
   * Typed as MsgThumbImageView, so the view with this id must be that class or a subclass;
   * otherwise the assignment from the generic findViewById fails with ClassCastException.
   */
  @NonNull
  public final MsgThumbImageView messageItemThumbThumbnail;

  @NonNull
  public final TextView tvFen;

  private NimMessageItemPrivatePhotoBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout fenLayout, @NonNull ImageView iconImage,
      @NonNull ImageView ivFen, @NonNull MsgThumbImageView messageItemThumbThumbnail,
      @NonNull TextView tvFen) {
    this.rootView = rootView;
    this.fenLayout = fenLayout;
    this.iconImage = iconImage;
    this.ivFen = ivFen;
    this.messageItemThumbThumbnail = messageItemThumbThumbnail;
    this.tvFen = tvFen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemPrivatePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemPrivatePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nim_message_item_private_photo, parent, false);
    // A true attachToParent needs a non-null parent, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemPrivatePhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so a break leaves id naming the view that
      // was not found.
      id = R.id.fenLayout;
      ConstraintLayout fenLayout = rootView.findViewById(id);
      if (fenLayout == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iv_fen;
      ImageView ivFen = rootView.findViewById(id);
      if (ivFen == null) {
        break missingId;
      }

      id = R.id.message_item_thumb_thumbnail;
      MsgThumbImageView messageItemThumbThumbnail = rootView.findViewById(id);
      if (messageItemThumbThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_fen;
      TextView tvFen = rootView.findViewById(id);
      if (tvFen == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all five lookups succeed, so a root of the wrong type
      // shows up as ClassCastException rather than as a missing-id error.
      return new NimMessageItemPrivatePhotoBinding((FrameLayout) rootView, fenLayout, iconImage,
          ivFen, messageItemThumbThumbnail, tvFen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
