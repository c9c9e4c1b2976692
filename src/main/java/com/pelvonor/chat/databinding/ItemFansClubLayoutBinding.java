/*
 * Holds typed references to the thirteen child views of the item_fans_club_layout row, plus its
 * ConstraintLayout root. inflate builds the tree from that layout and passes the root to bind.
 * bind resolves each id in declaration order and either constructs the binding or throws a
 * NullPointerException naming the first id it could not find. Every child lookup must succeed, so
 * a layout that lacks any of these ids cannot be bound.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemFansClubLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnFansClubPick;

  @NonNull
  public final TextView btnFansClubRenewals;

  @NonNull
  public final TextView exp;

  @NonNull
  public final TextView expire;

  @NonNull
  public final ImageView fansClubExpire;

  @NonNull
  public final TextView fansClubOwner;

  @NonNull
  public final TextView fansClubOwnerLabel;

  @NonNull
  public final ImageView fansClubPick;

  @NonNull
  public final ImageView fansGroupLevel;

  @NonNull
  public final TextView fansGroupName;

  @NonNull
  public final TextView inLive;

  /**
   * Typed as plain View, so any view class found under this id is accepted without a narrowing
   * cast.
   */
  @NonNull
  public final View line;

  /**
   * Declared as ImageFilterView, and the generic result of findViewById is cast on assignment in
   * bind. A different widget class under sdv_avatar therefore fails with ClassCastException rather
   * than with the missing-view error.
   */
  @NonNull
  public final ImageFilterView sdvAvatar;

  /**
   * Takes the root and all thirteen children already resolved and stores them without checking,
   * relying on bind to have rejected nulls.
   */
  private ItemFansClubLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnFansClubPick, @NonNull TextView btnFansClubRenewals,
      @NonNull TextView exp, @NonNull TextView expire, @NonNull ImageView fansClubExpire,
      @NonNull TextView fansClubOwner, @NonNull TextView fansClubOwnerLabel,
      @NonNull ImageView fansClubPick, @NonNull ImageView fansGroupLevel,
      @NonNull TextView fansGroupName, @NonNull TextView inLive, @NonNull View line,
      @NonNull ImageFilterView sdvAvatar) {
    this.rootView = rootView;
    this.btnFansClubPick = btnFansClubPick;
    this.btnFansClubRenewals = btnFansClubRenewals;
    this.exp = exp;
    this.expire = expire;
    this.fansClubExpire = fansClubExpire;
    this.fansClubOwner = fansClubOwner;
    this.fansClubOwnerLabel = fansClubOwnerLabel;
    this.fansClubPick = fansClubPick;
    this.fansGroupLevel = fansGroupLevel;
    this.fansGroupName = fansGroupName;
    this.inLive = inLive;
    this.line = line;
    this.sdvAvatar = sdvAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFansClubLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFansClubLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent only for its layout params and not attached here; addView below runs
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_fans_club_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFansClubLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    // Each step sets id before its lookup, so the value left in id when a break fires is the one
    // that failed. With thirteen lookups, a row missing both exp and line reports exp, because exp
    // is checked first.
    missingId: {
      id = R.id.btnFansClubPick;
      TextView btnFansClubPick = rootView.findViewById(id);
      if (btnFansClubPick == null) {
        break missingId;
      }

      id = R.id.btnFansClubRenewals;
      TextView btnFansClubRenewals = rootView.findViewById(id);
      if (btnFansClubRenewals == null) {
        break missingId;
      }

      id = R.id.exp;
      TextView exp = rootView.findViewById(id);
      if (exp == null) {
        break missingId;
      }

      id = R.id.expire;
      TextView expire = rootView.findViewById(id);
      if (expire == null) {
        break missingId;
      }

      id = R.id.fansClubExpire;
      ImageView fansClubExpire = rootView.findViewById(id);
      if (fansClubExpire == null) {
        break missingId;
      }

      id = R.id.fansClubOwner;
      TextView fansClubOwner = rootView.findViewById(id);
      if (fansClubOwner == null) {
        break missingId;
      }

      id = R.id.fansClubOwnerLabel;
      TextView fansClubOwnerLabel = rootView.findViewById(id);
      if (fansClubOwnerLabel == null) {
        break missingId;
      }

      id = R.id.fansClubPick;
      ImageView fansClubPick = rootView.findViewById(id);
      if (fansClubPick == null) {
        break missingId;
      }

      id = R.id.fansGroupLevel;
      ImageView fansGroupLevel = rootView.findViewById(id);
      if (fansGroupLevel == null) {
        break missingId;
      }

      id = R.id.fansGroupName;
      TextView fansGroupName = rootView.findViewById(id);
      if (fansGroupName == null) {
        break missingId;
      }

      id = R.id.inLive;
      TextView inLive = rootView.findViewById(id);
      if (inLive == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      ImageFilterView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      return new ItemFansClubLayoutBinding((ConstraintLayout) rootView, btnFansClubPick,
          btnFansClubRenewals, exp, expire, fansClubExpire, fansClubOwner, fansClubOwnerLabel,
          fansClubPick, fansGroupLevel, fansGroupName, inLive, line, sdvAvatar);
    }
    // Only reachable via break; the message carries the full resource name of the failed id rather
    // than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
