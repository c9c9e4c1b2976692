/*
 * Gives typed access to the views of the wallet_jinbi_top_layout resource. inflate creates the
 * layout, optionally adds it to a parent, and passes the root to bind. bind looks up the seven
 * required children in a fixed order and either returns a binding that holds all of them or throws
 * for the first one it cannot find. The object does not change after construction, and getRoot
 * exposes the ConstraintLayout that heads the layout.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class WalletJinbiTopLayoutBinding implements ViewBinding {
  /**
   * Private so that the ConstraintLayout root is handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox allCheckBox;

  @NonNull
  public final TextView rechargeButton;

  @NonNull
  public final TextView residualGold;

  @NonNull
  public final TextView scoreHint;

  @NonNull
  public final CheckBox shouruCheckBox;

  @NonNull
  public final ConstraintLayout topDetailLayout;

  @NonNull
  public final CheckBox zhichuCheckBox;

  private WalletJinbiTopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox allCheckBox, @NonNull TextView rechargeButton,
      @NonNull TextView residualGold, @NonNull TextView scoreHint, @NonNull CheckBox shouruCheckBox,
      @NonNull ConstraintLayout topDetailLayout, @NonNull CheckBox zhichuCheckBox) {
    this.rootView = rootView;
    this.allCheckBox = allCheckBox;
    this.rechargeButton = rechargeButton;
    this.residualGold = residualGold;
    this.scoreHint = scoreHint;
    this.shouruCheckBox = shouruCheckBox;
    this.topDetailLayout = topDetailLayout;
    this.zhichuCheckBox = zhichuCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletJinbiTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root carries no parent-derived layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletJinbiTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when parent is given, so the inflater returns the layout's own
    // root (needed by bind) while still using parent to build its layout params.
    View root = inflater.inflate(R.layout.wallet_jinbi_top_layout, parent, false);
    // The caller's attach request is honoured here; this dereferences parent, so attachToParent
    // true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletJinbiTopLayoutBinding bind(@NonNull View rootView) {
    // Updated before each findViewById so the failure path knows which ID was being searched when
    // the break happened.
    int id;
    // The lookups run from allCheckBox to zhichuCheckBox, and the first null leaves the block. If
    // both rechargeButton and residualGold were absent, only rechargeButton would be reported.
    missingId: {
      id = R.id.allCheckBox;
      CheckBox allCheckBox = rootView.findViewById(id);
      if (allCheckBox == null) {
        break missingId;
      }

      id = R.id.rechargeButton;
      TextView rechargeButton = rootView.findViewById(id);
      if (rechargeButton == null) {
        break missingId;
      }

      id = R.id.residualGold;
      TextView residualGold = rootView.findViewById(id);
      if (residualGold == null) {
        break missingId;
      }

      id = R.id.scoreHint;
      TextView scoreHint = rootView.findViewById(id);
      if (scoreHint == null) {
        break missingId;
      }

      id = R.id.shouruCheckBox;
      CheckBox shouruCheckBox = rootView.findViewById(id);
      if (shouruCheckBox == null) {
        break missingId;
      }

      id = R.id.topDetailLayout;
      ConstraintLayout topDetailLayout = rootView.findViewById(id);
      if (topDetailLayout == null) {
        break missingId;
      }

      id = R.id.zhichuCheckBox;
      CheckBox zhichuCheckBox = rootView.findViewById(id);
      if (zhichuCheckBox == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new WalletJinbiTopLayoutBinding((ConstraintLayout) rootView, allCheckBox,
          rechargeButton, residualGold, scoreHint, shouruCheckBox, topDetailLayout, zhichuCheckBox);
    }
    // Converts the int ID held in id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding is ever built with a missing view, so callers may use every
    // field without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
