/*
 * Wraps the system notice layout, whose root is a LinearLayout holding one LRecyclerView found by
 * id. Inflating always goes through bind, which either returns the filled holder or throws naming
 * the missing view.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pelvonor.chat.R;

public final class ActivitySystemNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root itself, set by a cast in bind rather than by id.
   */
  @NonNull
  public final LinearLayout activitySystemNotice;

  @NonNull
  public final LRecyclerView lrvSystemNotice;

  private ActivitySystemNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activitySystemNotice, @NonNull LRecyclerView lrvSystemNotice) {
    this.rootView = rootView;
    this.activitySystemNotice = activitySystemNotice;
    this.lrvSystemNotice = lrvSystemNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView does it only when attachToParent is true, and
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_system_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemNoticeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException before the child
      // lookup runs.
      LinearLayout activitySystemNotice = (LinearLayout) rootView;

      // This is the only required child; if it is absent, the exception message names
      // lrv_system_notice.
      id = R.id.lrv_system_notice;
      LRecyclerView lrvSystemNotice = rootView.findViewById(id);
      if (lrvSystemNotice == null) {
        break missingId;
      }

      return new ActivitySystemNoticeBinding((LinearLayout) rootView, activitySystemNotice,
          lrvSystemNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
