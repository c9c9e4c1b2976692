/*
 * Holds typed references to the views of the wallet_jifen_top_layout resource so callers can use
 * them without their own lookups. Both inflate overloads end in bind. bind finds each required
 * child of the root by ID and builds the object only when all seven are present; otherwise it
 * throws and names the first missing ID. Fields are final, so an instance never changes after
 * construction, and getRoot returns the inflated ConstraintLayout for placing on screen.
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

public final class WalletJifenTopLayoutBinding implements ViewBinding {
  /**
   * Kept private so that callers reach the root only through getRoot; it is the same object that
   * bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox allCheckBox;

  @NonNull
  public final TextView exchargeButton;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView scoreHint;

  @NonNull
  public final CheckBox shouruCheckBox;

  @NonNull
  public final ConstraintLayout topDetailLayout;

  @NonNull
  public final CheckBox zhichuCheckBox;

  private WalletJifenTopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox allCheckBox, @NonNull TextView exchargeButton, @NonNull TextView score,
      @NonNull TextView scoreHint, @NonNull CheckBox shouruCheckBox,
      @NonNull ConstraintLayout topDetailLayout, @NonNull CheckBox zhichuCheckBox) {
    this.rootView = rootView;
    this.allCheckBox = allCheckBox;
    this.exchargeButton = exchargeButton;
    this.score = score;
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
  public static WalletJifenTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container, and the caller
    // must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletJifenTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent. It still returns the inflated root rather than the parent, and bind needs
    // that root.
    View root = inflater.inflate(R.layout.wallet_jifen_top_layout, parent, false);
    // Attachment is done here as a separate step; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletJifenTopLayoutBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it still holds the ID of the view that was
    // not found.
    int id;
    // Any null lookup breaks out of this labeled block, so the return is reached only when every
    // child exists, and only the first missing view in this order is reported.
    missingId: {
      id = R.id.allCheckBox;
      CheckBox allCheckBox = rootView.findViewById(id);
      if (allCheckBox == null) {
        break missingId;
      }

      id = R.id.exchargeButton;
      TextView exchargeButton = rootView.findViewById(id);
      if (exchargeButton == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = rootView.findViewById(id);
      if (score == null) {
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

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with
      // ClassCastException instead of the missing-view error.
      return new WalletJifenTopLayoutBinding((ConstraintLayout) rootView, allCheckBox,
          exchargeButton, score, scoreHint, shouruCheckBox, topDetailLayout, zhichuCheckBox);
    }
    // getResourceName turns the numeric ID into its full resource name, so an absent
    // zhichuCheckBox, for example, yields a message ending in "id/zhichuCheckBox".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
