/*
 * Binds the views of the fragment_my_bottle layout to typed fields so callers can reach them
 * without their own lookups. Either inflate overload builds the layout and hands its root to bind.
 * bind looks up each required view by id in a fixed order and builds the object only when all four
 * are found; otherwise it throws with the name of the first absent id. The object keeps no state
 * beyond these final references.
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
import com.pelvonor.chat.refactor.widget.VideoEffectView;

public final class FragmentMyBottleBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts it to ConstraintLayout, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoEffectView bgEffectView;

  @NonNull
  public final ConstraintLayout emptyBottle;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvTitle;

  private FragmentMyBottleBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoEffectView bgEffectView, @NonNull ConstraintLayout emptyBottle,
      @NonNull View topLine, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgEffectView = bgEffectView;
    this.emptyBottle = emptyBottle;
    this.topLine = topLine;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBottleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBottleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params; when
    // attachToParent is true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_my_bottle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBottleBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bg_effect_view;
      VideoEffectView bgEffectView = rootView.findViewById(id);
      if (bgEffectView == null) {
        break missingId;
      }

      id = R.id.emptyBottle;
      ConstraintLayout emptyBottle = rootView.findViewById(id);
      if (emptyBottle == null) {
        break missingId;
      }

      // This id comes from the R class of the refactor package, not from the app's own R.
      id = com.pelvonor.chat.refactor.R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentMyBottleBinding((ConstraintLayout) rootView, bgEffectView, emptyBottle,
          topLine, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
