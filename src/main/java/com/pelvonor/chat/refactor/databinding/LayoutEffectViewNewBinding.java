/*
 * Exposes the single VideoEffectView of layout_effect_view_new, whose content is inflated straight
 * into a caller's parent. There is no parentless inflate here. The parent is required, it becomes
 * the binding's root, and bind only checks that the effect view can be found beneath it.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.widget.VideoEffectView;

import java.util.Objects;

public final class LayoutEffectViewNewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final VideoEffectView effectView;

  private LayoutEffectViewNewBinding(@NonNull View rootView,
      @NonNull VideoEffectView effectView) {
    this.rootView = rootView;
    this.effectView = effectView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEffectViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a message naming parent, since the layout is inflated into it and it then
    // serves as the root.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, LayoutInflater adds the inflated content to parent,
    // so the returned view is not kept and bind searches parent instead.
    inflater.inflate(R.layout.layout_effect_view_new, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutEffectViewNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.effectView;
      VideoEffectView effectView = (VideoEffectView) rootView.findViewById(id);
      if (effectView == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View type is accepted as the root.
      return new LayoutEffectViewNewBinding(rootView, effectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
