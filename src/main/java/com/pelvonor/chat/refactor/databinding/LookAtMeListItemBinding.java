/*
 * Exposes the user header image and the vip and wealth level icons of look_at_me_list_item, with
 * the root typed as a ConstraintLayout. inflate creates the tree and passes it to bind. bind looks
 * the three children up in order, casts the root, and returns a binding whose fields are fixed for
 * its lifetime. It throws on the first absent id, so a returned binding never has a null view.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class LookAtMeListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView userHeader;

  @NonNull
  public final ImageView vipLevel;

  @NonNull
  public final ImageView wealthLevel;

  private LookAtMeListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView userHeader, @NonNull ImageView vipLevel,
      @NonNull ImageView wealthLevel) {
    this.rootView = rootView;
    this.userHeader = userHeader;
    this.vipLevel = vipLevel;
    this.wealthLevel = wealthLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LookAtMeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached item with no parent layout params; placing getRoot() is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LookAtMeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root that container's layout params while not yet
    // attaching it; the explicit addView below does the attaching, and only when asked.
    View root = inflater.inflate(R.layout.look_at_me_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LookAtMeListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these three lookups sets the reported id: with userHeader and vipLevel found
      // but wealthLevel missing, the exception names wealthLevel.
      id = R.id.userHeader;
      ImageFilterView userHeader = (ImageFilterView) rootView.findViewById(id);
      if (userHeader == null) {
        break missingId;
      }

      id = R.id.vipLevel;
      ImageView vipLevel = (ImageView) rootView.findViewById(id);
      if (vipLevel == null) {
        break missingId;
      }

      id = R.id.wealthLevel;
      ImageView wealthLevel = (ImageView) rootView.findViewById(id);
      if (wealthLevel == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // children were found.
      return new LookAtMeListItemBinding((ConstraintLayout) rootView, userHeader, vipLevel,
          wealthLevel);
    }
    // Only reached by a break; the numeric id is turned into a resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
