/*
 * Binds the faction_invite_list_header layout, a ConstraintLayout holding one moreButton TextView.
 * Both inflate overloads call bind, which finds that view by id or throws with its resource name.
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

public final class FactionInviteListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child the binding requires, and the only id that can fail bind.
   */
  @NonNull
  public final TextView moreButton;

  private FactionInviteListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView moreButton) {
    this.rootView = rootView;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FactionInviteListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FactionInviteListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only, and addView below attaches when requested. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.faction_invite_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FactionInviteListHeaderBinding bind(@NonNull View rootView) {
    // Carries the id of the lookup so the failure branch can name it.
    int id;
    missingId: {
      id = R.id.moreButton;
      TextView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      // The root is cast after the lookup. A root of another type throws ClassCastException only
      // once moreButton has been found.
      return new FactionInviteListHeaderBinding((ConstraintLayout) rootView, moreButton);
    }
    // The resource name makes the exception say which id was missing rather than showing a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
