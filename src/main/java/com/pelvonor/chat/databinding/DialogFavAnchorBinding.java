/*
 * Wraps the dialog_fav_anchor layout so code reaches its root and six child views as typed fields.
 * Both inflate overloads build the view tree and pass it to bind. bind checks each child ID in a
 * fixed order and constructs the binding only when all are found; otherwise it throws naming the
 * missing ID.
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

public final class DialogFavAnchorBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so the layout's top element must
   * be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnFav;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCloseFavCard;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNickname;

  private DialogFavAnchorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnFav,
      @NonNull ImageView ivBg, @NonNull ImageView ivCloseFavCard,
      @NonNull SimpleDraweeView sdvAvatar, @NonNull TextView tvHint,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.btnFav = btnFav;
    this.ivBg = ivBg;
    this.ivCloseFavCard = ivCloseFavCard;
    this.sdvAvatar = sdvAvatar;
    this.tvHint = tvHint;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no container layout params and is not attached, so the caller
   * must add getRoot() itself.
   */
  @NonNull
  public static DialogFavAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFavAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here and parent only supplies layout params. Attaching happens
    // below with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fav_anchor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFavAnchorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its ID below.
    int id;
    missingId: {
      id = R.id.btn_fav;
      // findViewById searches rootView and its descendants. The order of checks decides only which
      // ID is reported: if iv_bg and tv_hint were both missing, the break after iv_bg leaves id
      // set to R.id.iv_bg.
      TextView btnFav = rootView.findViewById(id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close_fav_card;
      ImageView ivCloseFavCard = rootView.findViewById(id);
      if (ivCloseFavCard == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      SimpleDraweeView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      return new DialogFavAnchorBinding((ConstraintLayout) rootView, btnFav, ivBg,
          ivCloseFavCard, sdvAvatar, tvHint, tvNickname);
    }
    // Converts the int ID into its package:type/entry resource name, so the message ends in
    // id/iv_bg rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
