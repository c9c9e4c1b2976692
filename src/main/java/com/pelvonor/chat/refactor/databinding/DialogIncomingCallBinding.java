/*
 * Exposes the thirteen required child views of the dialog_incoming_call layout, plus its
 * ConstraintLayout root, as final typed fields. inflate turns the layout into a view tree and
 * always hands it to bind. bind resolves each id from the root downwards and calls the private
 * constructor only when all thirteen lookups succeed. Any missing id aborts binding with a
 * NullPointerException carrying that id's resource name, so a partly built holder is never
 * returned.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class DialogIncomingCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnOk is typed as LinearLayout, so code using it gets container methods, not Button ones.
   */
  @NonNull
  public final LinearLayout btnOk;

  @NonNull
  public final ImageView iconConnect;

  @NonNull
  public final ImageView iconRefuse;

  @NonNull
  public final ImageView ivAvatarBg;

  @NonNull
  public final ImageView ivAvatarBgWhite;

  @NonNull
  public final ImageView ivCancel;

  /**
   * sdvAvatar and sdvBg are ImageFilterView from the ConstraintLayout library, an ImageView
   * subclass, so ImageView calls apply to them as well.
   */
  @NonNull
  public final ImageFilterView sdvAvatar;

  @NonNull
  public final ImageFilterView sdvBg;

  /**
   * tvBtnRefuse is a LinearLayout in this binding, so TextView setters are not available on it.
   */
  @NonNull
  public final LinearLayout tvBtnRefuse;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDot;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVideoChatPrice;

  private DialogIncomingCallBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnOk,
      @NonNull ImageView iconConnect, @NonNull ImageView iconRefuse, @NonNull ImageView ivAvatarBg,
      @NonNull ImageView ivAvatarBgWhite, @NonNull ImageView ivCancel,
      @NonNull ImageFilterView sdvAvatar, @NonNull ImageFilterView sdvBg,
      @NonNull LinearLayout tvBtnRefuse, @NonNull TextView tvContent, @NonNull TextView tvDot,
      @NonNull TextView tvName, @NonNull TextView tvVideoChatPrice) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.iconConnect = iconConnect;
    this.iconRefuse = iconRefuse;
    this.ivAvatarBg = ivAvatarBg;
    this.ivAvatarBgWhite = ivAvatarBgWhite;
    this.ivCancel = ivCancel;
    this.sdvAvatar = sdvAvatar;
    this.sdvBg = sdvBg;
    this.tvBtnRefuse = tvBtnRefuse;
    this.tvContent = tvContent;
    this.tvDot = tvDot;
    this.tvName = tvName;
    this.tvVideoChatPrice = tvVideoChatPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no container supplies layout parameters and the root
   * is not attached.
   */
  @NonNull
  public static DialogIncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is added by an explicit
   * addView after inflation rather than by the inflater.
   */
  @NonNull
  public static DialogIncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_incoming_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIncomingCallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The thirteen lookups run in declaration order and the first null wins, so fixing one missing
    // view can reveal the next one on the following run.
    missingId: {
      id = R.id.btnOk;
      LinearLayout btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iconConnect;
      ImageView iconConnect = rootView.findViewById(id);
      if (iconConnect == null) {
        break missingId;
      }

      id = R.id.iconRefuse;
      ImageView iconRefuse = rootView.findViewById(id);
      if (iconRefuse == null) {
        break missingId;
      }

      id = R.id.ivAvatarBg;
      ImageView ivAvatarBg = rootView.findViewById(id);
      if (ivAvatarBg == null) {
        break missingId;
      }

      id = R.id.ivAvatarBgWhite;
      ImageView ivAvatarBgWhite = rootView.findViewById(id);
      if (ivAvatarBgWhite == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.sdvAvatar;
      ImageFilterView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.sdvBg;
      ImageFilterView sdvBg = rootView.findViewById(id);
      if (sdvBg == null) {
        break missingId;
      }

      id = R.id.tvBtnRefuse;
      LinearLayout tvBtnRefuse = rootView.findViewById(id);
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

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvVideoChatPrice;
      TextView tvVideoChatPrice = rootView.findViewById(id);
      if (tvVideoChatPrice == null) {
        break missingId;
      }

      // All thirteen references are non-null here; the ConstraintLayout cast throws
      // ClassCastException if the layout's root is another type.
      return new DialogIncomingCallBinding((ConstraintLayout) rootView, btnOk, iconConnect,
          iconRefuse, ivAvatarBg, ivAvatarBgWhite, ivCancel, sdvAvatar, sdvBg, tvBtnRefuse,
          tvContent, tvDot, tvName, tvVideoChatPrice);
    }
    // getResourceName converts the int id into its package:type/name form, so the message names
    // the view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
