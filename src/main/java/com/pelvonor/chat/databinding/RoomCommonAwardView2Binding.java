/*
 * Binds room_common_award_view2, a ConstraintLayout whose one required child is the award info
 * TextView. inflate passes the new tree to bind. bind checks that child and throws a
 * NullPointerException naming tv_awardInfo if it is missing, so a returned binding always has both
 * fields set.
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

public final class RoomCommonAwardView2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAwardInfo;

  /**
   * Private; bind calls it only once tvAwardInfo is known to be non-null.
   */
  private RoomCommonAwardView2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAwardInfo) {
    this.rootView = rootView;
    this.tvAwardInfo = tvAwardInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomCommonAwardView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomCommonAwardView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the new root. The optional attach below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.room_common_award_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomCommonAwardView2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView tvAwardInfo = rootView.findViewById(R.id.tv_awardInfo);
      if (tvAwardInfo == null) {
        id = R.id.tv_awardInfo;
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new RoomCommonAwardView2Binding((ConstraintLayout) rootView, tvAwardInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
