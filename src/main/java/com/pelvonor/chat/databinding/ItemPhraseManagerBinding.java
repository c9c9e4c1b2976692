/*
 * Exposes the root of the item_phrase_manager layout and its delete, edit and text views as typed
 * fields. Inflation feeds bind, which looks up the three children in order and either builds the
 * binding or throws, naming the first child it could not find. No field here aliases the root; it
 * is reachable only through getRoot.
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

public final class ItemPhraseManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvText;

  /**
   * Private so that instances come only from bind, which has already checked that every child
   * argument is non-null.
   */
  private ItemPhraseManagerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDelete,
      @NonNull TextView tvEdit, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhraseManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhraseManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_phrase_manager, parent, false);
    // parent may be null when not attaching, but attachToParent set to true needs a real parent or
    // addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhraseManagerBinding bind(@NonNull View rootView) {
    int id;
    // The root is not cast until the constructor call. A root that is not a ConstraintLayout
    // therefore throws ClassCastException only after all three children are found; a missing child
    // is reported first.
    missingId: {
      id = R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemPhraseManagerBinding((ConstraintLayout) rootView, tvDelete, tvEdit, tvText);
    }
    // Every break above ends here with id set to the failed lookup, and the exception carries that
    // id's resource name, such as id/tvEdit when only tvEdit is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
