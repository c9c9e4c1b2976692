/*
 * Binds the item_blacklist_refactor layout, a ConstraintLayout holding an avatar, a divider view
 * and three text views, to public typed fields. Each inflate overload funnels into bind, which
 * looks up all five IDs in a fixed order. bind constructs the binding only when every lookup
 * succeeds, so callers can use any field without a null check. Otherwise it throws an exception
 * naming the first absent ID.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class ItemBlacklistRefactorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView sdvAvatar;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvTime;

  private ItemBlacklistRefactorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView sdvAvatar, @NonNull View topLine, @NonNull TextView tvNickname,
      @NonNull TextView tvSign, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.sdvAvatar = sdvAvatar;
    this.topLine = topLine;
    this.tvNickname = tvNickname;
    this.tvSign = tvSign;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlacklistRefactorBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The resulting root carries no parent layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlacklistRefactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params during inflation. Attaching is done
    // separately below, and with attachToParent true a null parent would fail at addView.
    View root = inflater.inflate(R.layout.item_blacklist_refactor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlacklistRefactorBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The lookups run in the order sdv_avatar, topLine, tv_nickname, tv_sign, tv_time. If tv_sign
    // is missing, the break leaves id at R.id.tv_sign and tv_time is never looked up.
    missingId: {
      id = R.id.sdv_avatar;
      ImageFilterView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemBlacklistRefactorBinding((ConstraintLayout) rootView, sdvAvatar, topLine,
          tvNickname, tvSign, tvTime);
    }
    // Only reached after a break, so id is always the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
