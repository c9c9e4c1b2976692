/*
 * Exposes the background image, placeholder image and text of mask_view_layout, with the root
 * typed as a ConstraintLayout. inflate builds the tree and passes it to bind. bind resolves the
 * three children in order and casts the root. It throws with the first unresolved id, so a
 * returned binding always has all three views and never changes them afterwards.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class MaskViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView maskViewBg;

  @NonNull
  public final ImageView maskViewPlaceholder;

  @NonNull
  public final TextView maskViewText;

  private MaskViewLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView maskViewBg,
      @NonNull ImageView maskViewPlaceholder, @NonNull TextView maskViewText) {
    this.rootView = rootView;
    this.maskViewBg = maskViewBg;
    this.maskViewPlaceholder = maskViewPlaceholder;
    this.maskViewText = maskViewText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaskViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent, so it has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaskViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; the tree is added to it below only when
    // attachToParent is true, and a null parent then fails.
    View root = inflater.inflate(R.layout.mask_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaskViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.maskViewBg;
      ImageView maskViewBg = (ImageView) rootView.findViewById(id);
      if (maskViewBg == null) {
        break missingId;
      }

      // If maskViewBg is found but this lookup returns null, id is R.id.maskViewPlaceholder when
      // the block is left and the message names it.
      id = R.id.maskViewPlaceholder;
      ImageView maskViewPlaceholder = (ImageView) rootView.findViewById(id);
      if (maskViewPlaceholder == null) {
        break missingId;
      }

      id = R.id.maskViewText;
      TextView maskViewText = (TextView) rootView.findViewById(id);
      if (maskViewText == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a non-ConstraintLayout root
      // throws ClassCastException here rather than earlier.
      return new MaskViewLayoutBinding((ConstraintLayout) rootView, maskViewBg, maskViewPlaceholder,
          maskViewText);
    }
    // Executes only on a break; resolving the id to its resource name makes the thrown message
    // identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
