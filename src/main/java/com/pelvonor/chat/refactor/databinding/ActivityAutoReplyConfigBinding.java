/*
 * Gives typed access to the auto-reply settings layout, a scrolling page with three groups: busy,
 * offline and refuse. Each group has a toggle, a list and an "add" text, and there are also rules
 * and tips texts and three wrapping layouts. Both inflate overloads end in bind. bind looks up all
 * fifteen child views in declaration order and stops at the first one that is absent.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class ActivityAutoReplyConfigBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot(), typed as NestedScrollView, so callers can
   * scroll without casting.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The three toggles, lists and add texts come in matching busy, offline and refuse sets. Code
   * that wires one group usually has to touch the matching field in each of the other two.
   */
  @NonNull
  public final ToggleButton autoReplyBusyBtn;

  @NonNull
  public final ToggleButton autoReplyOfflineBtn;

  @NonNull
  public final ConstraintLayout autoReplyOfflineLayout;

  @NonNull
  public final ToggleButton autoReplyRefuseBtn;

  @NonNull
  public final TextView autoReplyRules;

  @NonNull
  public final TextView autoReplyTips;

  @NonNull
  public final LinearLayout busyLayout;

  @NonNull
  public final LinearLayout offlineLayout;

  @NonNull
  public final LinearLayout refuseLayout;

  @NonNull
  public final RecyclerView rvAutoReplyBusy;

  @NonNull
  public final RecyclerView rvAutoReplyOffline;

  @NonNull
  public final RecyclerView rvAutoReplyRefuse;

  @NonNull
  public final TextView tvAddChattingAutoReply;

  @NonNull
  public final TextView tvAddOfflineAutoReply;

  @NonNull
  public final TextView tvAddRefuseAutoReply;

  private ActivityAutoReplyConfigBinding(@NonNull NestedScrollView rootView,
      @NonNull ToggleButton autoReplyBusyBtn, @NonNull ToggleButton autoReplyOfflineBtn,
      @NonNull ConstraintLayout autoReplyOfflineLayout, @NonNull ToggleButton autoReplyRefuseBtn,
      @NonNull TextView autoReplyRules, @NonNull TextView autoReplyTips,
      @NonNull LinearLayout busyLayout, @NonNull LinearLayout offlineLayout,
      @NonNull LinearLayout refuseLayout, @NonNull RecyclerView rvAutoReplyBusy,
      @NonNull RecyclerView rvAutoReplyOffline, @NonNull RecyclerView rvAutoReplyRefuse,
      @NonNull TextView tvAddChattingAutoReply, @NonNull TextView tvAddOfflineAutoReply,
      @NonNull TextView tvAddRefuseAutoReply) {
    this.rootView = rootView;
    this.autoReplyBusyBtn = autoReplyBusyBtn;
    this.autoReplyOfflineBtn = autoReplyOfflineBtn;
    this.autoReplyOfflineLayout = autoReplyOfflineLayout;
    this.autoReplyRefuseBtn = autoReplyRefuseBtn;
    this.autoReplyRules = autoReplyRules;
    this.autoReplyTips = autoReplyTips;
    this.busyLayout = busyLayout;
    this.offlineLayout = offlineLayout;
    this.refuseLayout = refuseLayout;
    this.rvAutoReplyBusy = rvAutoReplyBusy;
    this.rvAutoReplyOffline = rvAutoReplyOffline;
    this.rvAutoReplyRefuse = rvAutoReplyRefuse;
    this.tvAddChattingAutoReply = tvAddChattingAutoReply;
    this.tvAddOfflineAutoReply = tvAddOfflineAutoReply;
    this.tvAddRefuseAutoReply = tvAddRefuseAutoReply;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoReplyConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root has no parent-derived layout params and stays detached, so the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoReplyConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the inflated NestedScrollView and not the
    // parent, which is what bind needs. The parent argument still supplies layout params.
    View root = inflater.inflate(R.layout.activity_auto_reply_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoReplyConfigBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each lookup first stores its id and then checks for null. That order is what lets the throw
    // below report the right name. For example, if the first five views exist but autoReplyTips is
    // missing, id holds R.id.autoReplyTips at the break, and the remaining nine lookups never run.
    missingId: {
      id = R.id.autoReplyBusyBtn;
      // findViewById searches the root and all its descendants. The generic result is checked
      // against the declared type only on assignment, so a view with this id that is not a
      // ToggleButton throws ClassCastException rather than returning null.
      ToggleButton autoReplyBusyBtn = rootView.findViewById(id);
      if (autoReplyBusyBtn == null) {
        break missingId;
      }

      id = R.id.autoReplyOfflineBtn;
      ToggleButton autoReplyOfflineBtn = rootView.findViewById(id);
      if (autoReplyOfflineBtn == null) {
        break missingId;
      }

      id = R.id.autoReplyOfflineLayout;
      ConstraintLayout autoReplyOfflineLayout = rootView.findViewById(id);
      if (autoReplyOfflineLayout == null) {
        break missingId;
      }

      id = R.id.autoReplyRefuseBtn;
      ToggleButton autoReplyRefuseBtn = rootView.findViewById(id);
      if (autoReplyRefuseBtn == null) {
        break missingId;
      }

      id = R.id.autoReplyRules;
      TextView autoReplyRules = rootView.findViewById(id);
      if (autoReplyRules == null) {
        break missingId;
      }

      id = R.id.autoReplyTips;
      TextView autoReplyTips = rootView.findViewById(id);
      if (autoReplyTips == null) {
        break missingId;
      }

      id = R.id.busyLayout;
      LinearLayout busyLayout = rootView.findViewById(id);
      if (busyLayout == null) {
        break missingId;
      }

      id = R.id.offlineLayout;
      LinearLayout offlineLayout = rootView.findViewById(id);
      if (offlineLayout == null) {
        break missingId;
      }

      id = R.id.refuseLayout;
      LinearLayout refuseLayout = rootView.findViewById(id);
      if (refuseLayout == null) {
        break missingId;
      }

      id = R.id.rvAutoReplyBusy;
      RecyclerView rvAutoReplyBusy = rootView.findViewById(id);
      if (rvAutoReplyBusy == null) {
        break missingId;
      }

      id = R.id.rvAutoReplyOffline;
      RecyclerView rvAutoReplyOffline = rootView.findViewById(id);
      if (rvAutoReplyOffline == null) {
        break missingId;
      }

      id = R.id.rvAutoReplyRefuse;
      RecyclerView rvAutoReplyRefuse = rootView.findViewById(id);
      if (rvAutoReplyRefuse == null) {
        break missingId;
      }

      id = R.id.tvAddChattingAutoReply;
      TextView tvAddChattingAutoReply = rootView.findViewById(id);
      if (tvAddChattingAutoReply == null) {
        break missingId;
      }

      id = R.id.tvAddOfflineAutoReply;
      TextView tvAddOfflineAutoReply = rootView.findViewById(id);
      if (tvAddOfflineAutoReply == null) {
        break missingId;
      }

      id = R.id.tvAddRefuseAutoReply;
      TextView tvAddRefuseAutoReply = rootView.findViewById(id);
      if (tvAddRefuseAutoReply == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. Adding a view to the layout means adding a
      // lookup above, a constructor parameter and a field, all in the same order.
      return new ActivityAutoReplyConfigBinding((NestedScrollView) rootView, autoReplyBusyBtn,
          autoReplyOfflineBtn, autoReplyOfflineLayout, autoReplyRefuseBtn, autoReplyRules,
          autoReplyTips, busyLayout, offlineLayout, refuseLayout, rvAutoReplyBusy,
          rvAutoReplyOffline, rvAutoReplyRefuse, tvAddChattingAutoReply, tvAddOfflineAutoReply,
          tvAddRefuseAutoReply);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message reads as a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
