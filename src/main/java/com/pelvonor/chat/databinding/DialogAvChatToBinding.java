/*
 * Binds the dialog_av_chat_to layout, whose root is a ConstraintLayout, to ten required child
 * views. These are two ImageViews, two Fresco SimpleDraweeViews and six TextViews. Either inflate
 * overload creates the tree and calls bind. bind looks the ten views up in a fixed order, builds
 * the instance only when all are present, and otherwise throws naming the first absent ID. Callers
 * get typed references from the public final fields and the ConstraintLayout from getRoot.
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

public final class DialogAvChatToBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout-rooted bindings, this root is a ConstraintLayout, and getRoot returns
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatarBg;

  @NonNull
  public final ImageView ivCancel;

  /**
   * sdvAvatar and sdvBg are SimpleDraweeView from the Fresco library, so images for them are set
   * through that library's API rather than ImageView's.
   */
  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final SimpleDraweeView sdvBg;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvBtnRefuse;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDot;

  @NonNull
  public final TextView tvLeftTop;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances come only from bind once all ten references are known to be non-null.
   */
  private DialogAvChatToBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatarBg,
      @NonNull ImageView ivCancel, @NonNull SimpleDraweeView sdvAvatar,
      @NonNull SimpleDraweeView sdvBg, @NonNull TextView tvBtn, @NonNull TextView tvBtnRefuse,
      @NonNull TextView tvContent, @NonNull TextView tvDot, @NonNull TextView tvLeftTop,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatarBg = ivAvatarBg;
    this.ivCancel = ivCancel;
    this.sdvAvatar = sdvAvatar;
    this.sdvBg = sdvBg;
    this.tvBtn = tvBtn;
    this.tvBtnRefuse = tvBtnRefuse;
    this.tvContent = tvContent;
    this.tvDot = tvDot;
    this.tvLeftTop = tvLeftTop;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAvChatToBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies the root's layout parameters and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAvChatToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the ConstraintLayout root. A non-null
    // parent is still used for its layout parameters, and the attach case is handled by hand
    // below.
    View root = inflater.inflate(R.layout.dialog_av_chat_to, parent, false);
    if (attachToParent) {
      // Fails when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAvChatToBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Each step sets id before its lookup, so a break carries the ID of the first missing view.
    // For example, if tvBtnRefuse is absent, the first five lookups succeed, id becomes
    // R.id.tvBtnRefuse, and later IDs are not checked at all.
    missingId: {
      id = R.id.ivAvatarBg;
      ImageView ivAvatarBg = rootView.findViewById(id);
      if (ivAvatarBg == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.sdvAvatar;
      SimpleDraweeView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.sdvBg;
      SimpleDraweeView sdvBg = rootView.findViewById(id);
      if (sdvBg == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvBtnRefuse;
      TextView tvBtnRefuse = rootView.findViewById(id);
      if (tvBtnRefuse == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDot;
      TextView tvDot = rootView.findViewById(id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tvLeftTop;
      TextView tvLeftTop = rootView.findViewById(id);
      if (tvLeftTop == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast throws ClassCastException if the root
      // passed to bind is not a ConstraintLayout.
      return new DialogAvChatToBinding((ConstraintLayout) rootView, ivAvatarBg, ivCancel, sdvAvatar,
          sdvBg, tvBtn, tvBtnRefuse, tvContent, tvDot, tvLeftTop, tvName);
    }
    // Reached only after a break. getResourceName turns the stored ID into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
