/*
 * Gives typed access to a recharge grid item: its root ConstraintLayout and ten named child views,
 * held as final fields. Both inflate overloads end in bind, which finds every child by id before
 * the private constructor runs, so no holder exists with a missing view. After that the holder
 * keeps no other state.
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

import com.pelvonor.chat.R;

public final class LayoutRechargeGridItemBinding implements ViewBinding {
  /**
   * Root of the item, which bind casts from the view it was given rather than finding by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView coinHint;

  @NonNull
  public final ConstraintLayout coinLayout;

  @NonNull
  public final ConstraintLayout encourageLayout;

  @NonNull
  public final TextView giveCoinHint;

  @NonNull
  public final ConstraintLayout linearRoot;

  @NonNull
  public final TextView rmbHint;

  @NonNull
  public final ConstraintLayout rmbLayout;

  @NonNull
  public final TextView textViewCoin;

  @NonNull
  public final TextView textViewCoinEncourage;

  @NonNull
  public final TextView textViewRmb;

  /**
   * Private, so only bind can call it, after every argument has been checked for null.
   */
  private LayoutRechargeGridItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView coinHint, @NonNull ConstraintLayout coinLayout,
      @NonNull ConstraintLayout encourageLayout, @NonNull TextView giveCoinHint,
      @NonNull ConstraintLayout linearRoot, @NonNull TextView rmbHint,
      @NonNull ConstraintLayout rmbLayout, @NonNull TextView textViewCoin,
      @NonNull TextView textViewCoinEncourage, @NonNull TextView textViewRmb) {
    this.rootView = rootView;
    this.coinHint = coinHint;
    this.coinLayout = coinLayout;
    this.encourageLayout = encourageLayout;
    this.giveCoinHint = giveCoinHint;
    this.linearRoot = linearRoot;
    this.rmbHint = rmbHint;
    this.rmbLayout = rmbLayout;
    this.textViewCoin = textViewCoin;
    this.textViewCoinEncourage = textViewCoinEncourage;
    this.textViewRmb = textViewRmb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the item with no parent and without attaching it, so the caller must add the returned
   * root itself.
   */
  @NonNull
  public static LayoutRechargeGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRechargeGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach. Parent only
    // supplies layout parameters here, and the returned view is the item root rather than parent.
    View root = inflater.inflate(R.layout.layout_recharge_grid_item, parent, false);
    // Attaching happens by hand afterwards, so passing true requires a non-null parent or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all ten ids, but the view itself must be a
   * ConstraintLayout or the cast below throws ClassCastException.
   */
  @NonNull
  public static LayoutRechargeGridItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks to the error path with id still holding the missing id. For
    // example, if giveCoinHint is absent, the three earlier lookups pass and the message names
    // giveCoinHint.
    missingId: {
      id = R.id.coinHint;
      TextView coinHint = rootView.findViewById(id);
      if (coinHint == null) {
        break missingId;
      }

      id = R.id.coinLayout;
      ConstraintLayout coinLayout = rootView.findViewById(id);
      if (coinLayout == null) {
        break missingId;
      }

      id = R.id.encourageLayout;
      ConstraintLayout encourageLayout = rootView.findViewById(id);
      if (encourageLayout == null) {
        break missingId;
      }

      id = R.id.giveCoinHint;
      TextView giveCoinHint = rootView.findViewById(id);
      if (giveCoinHint == null) {
        break missingId;
      }

      id = R.id.linear_root;
      ConstraintLayout linearRoot = rootView.findViewById(id);
      if (linearRoot == null) {
        break missingId;
      }

      id = R.id.rmbHint;
      TextView rmbHint = rootView.findViewById(id);
      if (rmbHint == null) {
        break missingId;
      }

      id = R.id.rmbLayout;
      ConstraintLayout rmbLayout = rootView.findViewById(id);
      if (rmbLayout == null) {
        break missingId;
      }

      id = R.id.textView_coin;
      TextView textViewCoin = rootView.findViewById(id);
      if (textViewCoin == null) {
        break missingId;
      }

      id = R.id.textView_coin_encourage;
      TextView textViewCoinEncourage = rootView.findViewById(id);
      if (textViewCoinEncourage == null) {
        break missingId;
      }

      id = R.id.textView_rmb;
      TextView textViewRmb = rootView.findViewById(id);
      if (textViewRmb == null) {
        break missingId;
      }

      return new LayoutRechargeGridItemBinding((ConstraintLayout) rootView, coinHint, coinLayout,
          encourageLayout, giveCoinHint, linearRoot, rmbHint, rmbLayout, textViewCoin,
          textViewCoinEncourage, textViewRmb);
    }
    // Turns the integer id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
