/*
 * Binds the dialog_gift_effect layout, exposing its EffectView and SimpleDraweeView under a
 * ConstraintLayout root. inflate creates the tree and bind looks up both children by id. If either
 * is absent, bind throws NullPointerException with that id's name, so a returned binding never
 * holds a null view.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.widgets.EffectView;

public final class DialogGiftEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EffectView effectView;

  @NonNull
  public final SimpleDraweeView sdvWebp;

  private DialogGiftEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull EffectView effectView, @NonNull SimpleDraweeView sdvWebp) {
    this.rootView = rootView;
    this.effectView = effectView;
    this.sdvWebp = sdvWebp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated root, not parent; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_gift_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftEffectBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // effectView is searched first, so if both children are missing the message names effectView.
    // sdv_webp is checked only after effectView is found.
    missingId: {
      id = R.id.effectView;
      EffectView effectView = (EffectView) rootView.findViewById(id);
      if (effectView == null) {
        break missingId;
      }

      id = R.id.sdv_webp;
      SimpleDraweeView sdvWebp = (SimpleDraweeView) rootView.findViewById(id);
      if (sdvWebp == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other class throws
      // ClassCastException here.
      return new DialogGiftEffectBinding((ConstraintLayout) rootView, effectView, sdvWebp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
