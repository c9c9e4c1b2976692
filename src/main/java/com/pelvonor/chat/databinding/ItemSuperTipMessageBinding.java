/*
 * Binds the item_super_tip_message layout, a ConstraintLayout with a content text and two action
 * buttons drawn as TextViews. inflate creates the tree and bind resolves the three children by ID
 * in a fixed order, failing on the first one absent.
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

public final class ItemSuperTipMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionButton1;

  @NonNull
  public final TextView actionButton2;

  @NonNull
  public final TextView content;

  private ItemSuperTipMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionButton1, @NonNull TextView actionButton2,
      @NonNull TextView content) {
    this.rootView = rootView;
    this.actionButton1 = actionButton1;
    this.actionButton2 = actionButton2;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuperTipMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuperTipMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but leaving attachment to the next step lets the inflater apply the parent's
    // layout params while still returning the item root.
    View root = inflater.inflate(R.layout.item_super_tip_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuperTipMessageBinding bind(@NonNull View rootView) {
    // The labeled block is left early on the first null lookup; because id was set just before
    // that lookup, getResourceName turns it into the full resource name for the error, e.g. a
    // layout lacking actionButton2 reports that ID after actionButton1 succeeded.
    int id;
    missingId: {
      id = R.id.actionButton1;
      TextView actionButton1 = rootView.findViewById(id);
      if (actionButton1 == null) {
        break missingId;
      }

      id = R.id.actionButton2;
      TextView actionButton2 = rootView.findViewById(id);
      if (actionButton2 == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      return new ItemSuperTipMessageBinding((ConstraintLayout) rootView, actionButton1,
          actionButton2, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
