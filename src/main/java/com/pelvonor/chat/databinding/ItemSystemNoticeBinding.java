/*
 * Binds the item_system_notice layout, a LinearLayout root with a nested RelativeLayout, a
 * red-point image and time and title text views. inflate creates the tree and passes it to bind.
 * bind looks up the four children in order and constructs the holder only if all are found.
 * Otherwise it throws an exception that names the first missing ID.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemSystemNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child container found by its own ID, separate from the LinearLayout returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rlItemSystemNotice;

  @NonNull
  public final SimpleDraweeView sdvRedPoint;

  @NonNull
  public final TextView tvItemTime;

  @NonNull
  public final TextView tvItemTitle;

  private ItemSystemNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlItemSystemNotice, @NonNull SimpleDraweeView sdvRedPoint,
      @NonNull TextView tvItemTime, @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.rlItemSystemNotice = rlItemSystemNotice;
    this.sdvRedPoint = sdvRedPoint;
    this.tvItemTime = tvItemTime;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSystemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent and does not attach, so the caller must add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSystemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added only when attachToParent is true. That case requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_system_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSystemNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before searching. A break therefore carries the first
    // missing view's ID to the throw below.
    missingId: {
      id = R.id.rl_item_system_notice;
      RelativeLayout rlItemSystemNotice = rootView.findViewById(id);
      if (rlItemSystemNotice == null) {
        break missingId;
      }

      id = R.id.sdv_red_point;
      SimpleDraweeView sdvRedPoint = rootView.findViewById(id);
      if (sdvRedPoint == null) {
        break missingId;
      }

      id = R.id.tv_item_time;
      TextView tvItemTime = rootView.findViewById(id);
      if (tvItemTime == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all four lookups. A root of another type throws
      // ClassCastException here.
      return new ItemSystemNoticeBinding((LinearLayout) rootView, rlItemSystemNotice, sdvRedPoint,
          tvItemTime, tvItemTitle);
    }
    // Produces the readable resource name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
