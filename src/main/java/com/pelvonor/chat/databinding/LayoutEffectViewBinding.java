/*
 * Binds an effect layout whose ConstraintLayout root holds one VideoEffectView, which is found by
 * id and exposed as effectView. inflate builds the layout without attaching it, optionally adds it
 * to a parent, then binds it. bind throws an exception naming effectView's id if that view is
 * absent.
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
import com.pelvonor.chat.refactor.widget.VideoEffectView;

public final class LayoutEffectViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoEffectView effectView;

  private LayoutEffectViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoEffectView effectView) {
    this.rootView = rootView;
    this.effectView = effectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEffectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEffectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root, which is what bind
    // expects. A non-null parent is needed when attachToParent is true, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.layout_effect_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEffectViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.effectView;
      VideoEffectView effectView = rootView.findViewById(id);
      if (effectView == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout. effectView is already known to be
      // non-null here.
      return new LayoutEffectViewBinding((ConstraintLayout) rootView, effectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
