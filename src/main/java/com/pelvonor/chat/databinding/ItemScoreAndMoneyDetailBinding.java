/*
 * Inflates item_score_and_money_detail, or wraps an existing view, and finds four TextViews and
 * one plain View by id under a RelativeLayout root. Both inflate overloads finish in bind, which
 * checks the ids in the order item_line, money, no, reason, time and throws NullPointerException
 * naming the first one absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemScoreAndMoneyDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Any view class under this id satisfies the binding, since the field is typed View; the lookup
   * can fail only by absence, never by type.
   */
  @NonNull
  public final View itemLine;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView no;

  @NonNull
  public final TextView reason;

  @NonNull
  public final TextView time;

  private ItemScoreAndMoneyDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull View itemLine, @NonNull TextView money, @NonNull TextView no,
      @NonNull TextView reason, @NonNull TextView time) {
    this.rootView = rootView;
    this.itemLine = itemLine;
    this.money = money;
    this.no = no;
    this.reason = reason;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScoreAndMoneyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScoreAndMoneyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, as the
    // RelativeLayout cast in bind requires.
    View root = inflater.inflate(R.layout.item_score_and_money_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScoreAndMoneyDetailBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so a missing one can be named
    int id;
    missingId: {
      id = R.id.item_line;
      View itemLine = rootView.findViewById(id);
      if (itemLine == null) {
        break missingId;
      }

      // If item_line is present but money is absent, id holds R.id.money at the break and the
      // message names money.
      id = R.id.money;
      TextView money = rootView.findViewById(id);
      if (money == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = rootView.findViewById(id);
      if (no == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = rootView.findViewById(id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the argument is not a RelativeLayout, such as a
      // child view of this layout passed by mistake.
      return new ItemScoreAndMoneyDetailBinding((RelativeLayout) rootView, itemLine, money, no,
          reason, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
