/*
 * Binds the eight text views of the dialog_wining_today layout to typed fields. The views are
 * tvAllList, tvTitle, and the three pairs tvTodayGet, tvTodayGiving and tvTodayRecharge, each with
 * its matching Text view. inflate produces the view tree and delegates to bind. bind resolves
 * every child by id and builds the binding only when all eight are present. bind can also wrap a
 * tree that was inflated by other code.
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

public final class DialogWiningTodayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAllList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTodayGet;

  @NonNull
  public final TextView tvTodayGetText;

  @NonNull
  public final TextView tvTodayGiving;

  @NonNull
  public final TextView tvTodayGivingText;

  @NonNull
  public final TextView tvTodayRecharge;

  @NonNull
  public final TextView tvTodayRechargeText;

  private DialogWiningTodayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAllList,
      @NonNull TextView tvTitle, @NonNull TextView tvTodayGet, @NonNull TextView tvTodayGetText,
      @NonNull TextView tvTodayGiving, @NonNull TextView tvTodayGivingText,
      @NonNull TextView tvTodayRecharge, @NonNull TextView tvTodayRechargeText) {
    this.rootView = rootView;
    this.tvAllList = tvAllList;
    this.tvTitle = tvTitle;
    this.tvTodayGet = tvTodayGet;
    this.tvTodayGetText = tvTodayGetText;
    this.tvTodayGiving = tvTodayGiving;
    this.tvTodayGivingText = tvTodayGivingText;
    this.tvTodayRecharge = tvTodayRecharge;
    this.tvTodayRechargeText = tvTodayRechargeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWiningTodayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is unattached and has no parent-generated
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWiningTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params while inflating. Adding to it is done by
    // hand, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_wining_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWiningTodayBinding bind(@NonNull View rootView) {
    int id;
    // All eight lookups must succeed, and they run in field order. id is overwritten before each
    // search, so on any break it holds the id of the view that was not found.
    missingId: {
      id = R.id.tvAllList;
      TextView tvAllList = rootView.findViewById(id);
      if (tvAllList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTodayGet;
      TextView tvTodayGet = rootView.findViewById(id);
      if (tvTodayGet == null) {
        break missingId;
      }

      id = R.id.tvTodayGetText;
      TextView tvTodayGetText = rootView.findViewById(id);
      if (tvTodayGetText == null) {
        break missingId;
      }

      id = R.id.tvTodayGiving;
      TextView tvTodayGiving = rootView.findViewById(id);
      if (tvTodayGiving == null) {
        break missingId;
      }

      id = R.id.tvTodayGivingText;
      TextView tvTodayGivingText = rootView.findViewById(id);
      if (tvTodayGivingText == null) {
        break missingId;
      }

      id = R.id.tvTodayRecharge;
      TextView tvTodayRecharge = rootView.findViewById(id);
      if (tvTodayRecharge == null) {
        break missingId;
      }

      id = R.id.tvTodayRechargeText;
      TextView tvTodayRechargeText = rootView.findViewById(id);
      if (tvTodayRechargeText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root has another type throws
      // ClassCastException even after all children were found.
      return new DialogWiningTodayBinding((ConstraintLayout) rootView, tvAllList, tvTitle,
          tvTodayGet, tvTodayGetText, tvTodayGiving, tvTodayGivingText, tvTodayRecharge,
          tvTodayRechargeText);
    }
    // Only a break reaches this point. The resource name of id becomes part of the
    // NullPointerException message, for example one ending in id/tvTodayRecharge when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
