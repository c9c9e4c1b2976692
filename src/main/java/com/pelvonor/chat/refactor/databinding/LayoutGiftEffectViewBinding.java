/*
 * Exposes the single AwardViewBig of layout_gift_effect_view, whose content is inflated directly
 * into a caller's parent. The parent must be non-null and becomes the binding's root. bind
 * succeeds only when a view with id localCommonAwardView exists beneath whatever root it is given.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.widget.AwardViewBig;

import java.util.Objects;

public final class LayoutGiftEffectViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AwardViewBig localCommonAwardView;

  private LayoutGiftEffectViewBinding(@NonNull View rootView,
      @NonNull AwardViewBig localCommonAwardView) {
    this.rootView = rootView;
    this.localCommonAwardView = localCommonAwardView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftEffectViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a message naming it, since inflating and binding both
    // depend on it.
    Objects.requireNonNull(parent, "parent");
    // A non-null root with no attach flag makes LayoutInflater add the content to parent, so
    // calling this twice on one parent adds the content twice.
    inflater.inflate(R.layout.layout_gift_effect_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGiftEffectViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.localCommonAwardView;
      AwardViewBig localCommonAwardView = (AwardViewBig) rootView.findViewById(id);
      if (localCommonAwardView == null) {
        break missingId;
      }

      // The root is kept as a plain View, so no cast can fail here, unlike the bindings that type
      // their root.
      return new LayoutGiftEffectViewBinding(rootView, localCommonAwardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
