/*
 * Bundles the root of the item_phrase layout with its three text views so callers read them as
 * fields. The one-argument inflate delegates with no parent, and the full overload inflates and
 * may attach the root. bind then checks the children in a fixed order and stops at the first one
 * missing.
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

public final class ItemPhraseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of the root, cast from the same view in bind, not a nested layout.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final TextView tvBtnFull;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTextFull;

  private ItemPhraseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemView, @NonNull TextView tvBtnFull, @NonNull TextView tvText,
      @NonNull TextView tvTextFull) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.tvBtnFull = tvBtnFull;
    this.tvText = tvText;
    this.tvTextFull = tvTextFull;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhraseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params for the root, so the
    // root's layout_ attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_phrase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhraseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as tvBtnFull, tvText, tvTextFull. If the first two are both absent, the error
    // names only tvBtnFull, since the break skips every later check.
    missingId: {
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      id = R.id.tvBtnFull;
      TextView tvBtnFull = rootView.findViewById(id);
      if (tvBtnFull == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTextFull;
      TextView tvTextFull = rootView.findViewById(id);
      if (tvTextFull == null) {
        break missingId;
      }

      return new ItemPhraseBinding((ConstraintLayout) rootView, itemView, tvBtnFull, tvText,
          tvTextFull);
    }
    // getResourceName returns the package:type/entry form, so a missing tvTextFull yields a
    // message ending in id/tvTextFull.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
