/*
 * Gives typed access to the views of popup_av_chat_first_to: a layout container, avatar and
 * background images, a cancel image, a gender/age view, a connect button with a companion view,
 * and name, free-count and tips texts. Both inflate overloads end in bind. bind resolves the
 * children in a fixed order, takes the root itself as a FrameLayout, and throws naming the first
 * id that finds nothing. The fields are final and set once, so a binding always refers to the one
 * tree it was created for.
 */
package com.pelvonor.chat.refactor.databinding;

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

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.widget.GenderAgeView;

public final class PopupAvChatFirstToBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clLayout;

  /**
   * Not found by id: bind assigns the root itself here, so flBg and getRoot() return the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout flBg;

  @NonNull
  public final GenderAgeView gender;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBottomBg;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvBtnConnect;

  /**
   * Typed as a plain View, so the layout may use any view class for tvBtnConnectView without
   * breaking bind.
   */
  @NonNull
  public final View tvBtnConnectView;

  @NonNull
  public final TextView tvFreeCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTips;

  private PopupAvChatFirstToBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clLayout, @NonNull FrameLayout flBg,
      @NonNull GenderAgeView gender, @NonNull ImageView ivAvatar, @NonNull ImageView ivBottomBg,
      @NonNull ImageView ivCancel, @NonNull TextView tvBtnConnect,
      @NonNull View tvBtnConnectView, @NonNull TextView tvFreeCount, @NonNull TextView tvName,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.flBg = flBg;
    this.gender = gender;
    this.ivAvatar = ivAvatar;
    this.ivBottomBg = ivBottomBg;
    this.ivCancel = ivCancel;
    this.tvBtnConnect = tvBtnConnect;
    this.tvBtnConnectView = tvBtnConnectView;
    this.tvFreeCount = tvFreeCount;
    this.tvName = tvName;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAvChatFirstToBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAvChatFirstToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching happens below when attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.popup_av_chat_first_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAvChatFirstToBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.clLayout;
      ConstraintLayout clLayout = (ConstraintLayout) rootView.findViewById(id);
      if (clLayout == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after clLayout was
      // already found.
      FrameLayout flBg = (FrameLayout) rootView;

      id = R.id.gender;
      GenderAgeView gender = (GenderAgeView) rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBottomBg;
      ImageView ivBottomBg = (ImageView) rootView.findViewById(id);
      if (ivBottomBg == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = (ImageView) rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      // The reported id follows this order: with everything through ivCancel found but
      // tvBtnConnect missing, id is R.id.tvBtnConnect at the break and the message names it.
      id = R.id.tvBtnConnect;
      TextView tvBtnConnect = (TextView) rootView.findViewById(id);
      if (tvBtnConnect == null) {
        break missingId;
      }

      id = R.id.tvBtnConnectView;
      // Unlike the other lookups there is no cast, so only a missing view, never a type mismatch,
      // can stop binding here.
      View tvBtnConnectView = rootView.findViewById(id);
      if (tvBtnConnectView == null) {
        break missingId;
      }

      id = R.id.tvFreeCount;
      TextView tvFreeCount = (TextView) rootView.findViewById(id);
      if (tvFreeCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = (TextView) rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed, so every field of the returned binding is
      // non-null.
      return new PopupAvChatFirstToBinding((FrameLayout) rootView, clLayout, flBg, gender, ivAvatar,
          ivBottomBg, ivCancel, tvBtnConnect, tvBtnConnectView, tvFreeCount, tvName, tvTips);
    }
    // Runs only after a break; getResourceName turns the saved id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
