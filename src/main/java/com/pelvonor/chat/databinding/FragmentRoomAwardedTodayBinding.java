/*
 * Binds the fragment_room_awarded_today layout, rooted in a RelativeLayout, to typed fields for
 * six children. inflate builds the layout and passes the root to bind, which checks each id in
 * order and throws NullPointerException naming the first one missing. Callers therefore either get
 * a binding with every view set or an exception.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FragmentRoomAwardedTodayBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a RelativeLayout; bind fills it by casting the view it receives.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, set once in the constructor from a non-null lookup and never
   * reassigned.
   */
  @NonNull
  public final ImageView dialogAwardedClose;

  @NonNull
  public final LinearLayout llPanel;

  @NonNull
  public final TextView tvAwardedToday;

  @NonNull
  public final TextView tvExpendToday;

  @NonNull
  public final TextView tvRechargeToday;

  @NonNull
  public final TextView tvShowDetail;

  private FragmentRoomAwardedTodayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogAwardedClose, @NonNull LinearLayout llPanel,
      @NonNull TextView tvAwardedToday, @NonNull TextView tvExpendToday,
      @NonNull TextView tvRechargeToday, @NonNull TextView tvShowDetail) {
    this.rootView = rootView;
    this.dialogAwardedClose = dialogAwardedClose;
    this.llPanel = llPanel;
    this.tvAwardedToday = tvAwardedToday;
    this.tvExpendToday = tvExpendToday;
    this.tvRechargeToday = tvRechargeToday;
    this.tvShowDetail = tvShowDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomAwardedTodayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomAwardedTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach false so the layout params fit it, and the flag
    // below alone controls attaching.
    View root = inflater.inflate(R.layout.fragment_room_awarded_today, parent, false);
    // A true flag requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomAwardedTodayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // With dialog_awarded_close present but ll_panel missing, id holds R.id.ll_panel at the
      // break, and the message names that id.
      id = R.id.dialog_awarded_close;
      ImageView dialogAwardedClose = rootView.findViewById(id);
      if (dialogAwardedClose == null) {
        break missingId;
      }

      id = R.id.ll_panel;
      LinearLayout llPanel = rootView.findViewById(id);
      if (llPanel == null) {
        break missingId;
      }

      id = R.id.tv_awarded_today;
      TextView tvAwardedToday = rootView.findViewById(id);
      if (tvAwardedToday == null) {
        break missingId;
      }

      id = R.id.tv_expend_today;
      TextView tvExpendToday = rootView.findViewById(id);
      if (tvExpendToday == null) {
        break missingId;
      }

      id = R.id.tv_recharge_today;
      TextView tvRechargeToday = rootView.findViewById(id);
      if (tvRechargeToday == null) {
        break missingId;
      }

      id = R.id.tv_show_detail;
      TextView tvShowDetail = rootView.findViewById(id);
      if (tvShowDetail == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new FragmentRoomAwardedTodayBinding((RelativeLayout) rootView, dialogAwardedClose,
          llPanel, tvAwardedToday, tvExpendToday, tvRechargeToday, tvShowDetail);
    }
    // getResourceName gives the package:type/entry name of the id the failed lookup left behind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
