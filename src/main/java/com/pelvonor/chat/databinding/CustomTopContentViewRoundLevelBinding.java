/*
 * Binds the custom_top_content_view_round_level layout, a LinearLayout root holding one required
 * TextView, tv_progress. The inflate overloads create the tree and hand it to bind, which either
 * returns the binding or throws if tv_progress is missing.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class CustomTopContentViewRoundLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvProgress;

  private CustomTopContentViewRoundLevelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTopContentViewRoundLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTopContentViewRoundLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the layout root; attaching to a
    // non-null parent is done just below when asked.
    View root = inflater.inflate(R.layout.custom_top_content_view_round_level, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTopContentViewRoundLevelBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // With a single lookup, a break can only mean tv_progress was absent, and id already holds its
    // ID for the message below.
    missingId: {
      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new CustomTopContentViewRoundLevelBinding((LinearLayout) rootView, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
