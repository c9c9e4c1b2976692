/*
 * Holds the one effect view of the effect dialog layout so callers reach it without a lookup.
 * inflate builds the layout and passes its root to bind, which requires a view with that id at or
 * beneath the root and throws with the id's resource name when there is none.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.widgets.EffectView;

public final class DialogEffectViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EffectView effectView;

  private DialogEffectViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EffectView effectView) {
    this.rootView = rootView;
    this.effectView = effectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEffectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout attributes are not applied by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEffectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout parameters only; the returned view stays the layout's root, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_effect_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEffectViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.effectView;
      // The assignment also needs the found view to be an EffectView; any other view class throws
      // ClassCastException here.
      EffectView effectView = rootView.findViewById(id);
      if (effectView == null) {
        break missingId;
      }

      return new DialogEffectViewBinding((ConstraintLayout) rootView, effectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
