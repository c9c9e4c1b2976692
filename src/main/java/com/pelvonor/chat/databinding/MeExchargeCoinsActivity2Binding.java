/*
 * Binds the five children of the me_excharge_coins_activity2 layout, one GridView and four
 * TextViews, to typed final fields under a LinearLayout root. Inflation produces the tree and bind
 * looks up each child by id in field order. bind returns the binding only when all five are
 * present and otherwise throws for the first id it could not find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class MeExchargeCoinsActivity2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSureCharge;

  @NonNull
  public final GridView gridViewMeExchargeCore;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvLeft1;

  @NonNull
  public final TextView tvRatio;

  /**
   * Private, so only bind can construct an instance, and it does so only after all five lookups
   * return non-null.
   */
  private MeExchargeCoinsActivity2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSureCharge, @NonNull GridView gridViewMeExchargeCore,
      @NonNull TextView tvCoins, @NonNull TextView tvLeft1, @NonNull TextView tvRatio) {
    this.rootView = rootView;
    this.btnSureCharge = btnSureCharge;
    this.gridViewMeExchargeCore = gridViewMeExchargeCore;
    this.tvCoins = tvCoins;
    this.tvLeft1 = tvLeft1;
    this.tvRatio = tvRatio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeExchargeCoinsActivity2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeExchargeCoinsActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. If attachToParent is true, the root is added below
    // with addView, which throws when parent is null.
    View root = inflater.inflate(R.layout.me_excharge_coins_activity2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeExchargeCoinsActivity2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups follow field order. For example, a missing tv_coins stops the sequence before
    // tv_left1 and tv_ratio are tried.
    missingId: {
      id = R.id.btn_sure_charge;
      TextView btnSureCharge = rootView.findViewById(id);
      if (btnSureCharge == null) {
        break missingId;
      }

      id = R.id.gridView_me_excharge_core;
      GridView gridViewMeExchargeCore = rootView.findViewById(id);
      if (gridViewMeExchargeCore == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = rootView.findViewById(id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_left1;
      TextView tvLeft1 = rootView.findViewById(id);
      if (tvLeft1 == null) {
        break missingId;
      }

      id = R.id.tv_ratio;
      TextView tvRatio = rootView.findViewById(id);
      if (tvRatio == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new MeExchargeCoinsActivity2Binding((LinearLayout) rootView, btnSureCharge,
          gridViewMeExchargeCore, tvCoins, tvLeft1, tvRatio);
    }
    // id still holds the value set just before the failed lookup, and it is turned into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
