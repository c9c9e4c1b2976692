/*
 * Binds the item_search_head layout, a ConstraintLayout that holds a history title and a
 * clear-history text view. inflate creates the tree and delegates to bind. bind checks both
 * children in order and throws with the missing view's resource name if either is absent.
 * Otherwise it wraps the root and both children in a new holder.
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

public final class ItemSearchHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clearSearchHistory;

  @NonNull
  public final TextView historyTitle;

  private ItemSearchHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clearSearchHistory, @NonNull TextView historyTitle) {
    this.rootView = rootView;
    this.clearSearchHistory = clearSearchHistory;
    this.historyTitle = historyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent and does not attach, so layout params and placement are left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached through addView only when asked. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHeadBinding bind(@NonNull View rootView) {
    int id;
    // Because id tracks the view being looked up, a break here reports clear_search_history when
    // that view is missing, or historyTitle when only the title is missing.
    missingId: {
      id = R.id.clear_search_history;
      TextView clearSearchHistory = rootView.findViewById(id);
      if (clearSearchHistory == null) {
        break missingId;
      }

      id = R.id.historyTitle;
      TextView historyTitle = rootView.findViewById(id);
      if (historyTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after both lookups succeed. A root of another type
      // fails here with ClassCastException.
      return new ItemSearchHeadBinding((ConstraintLayout) rootView, clearSearchHistory,
          historyTitle);
    }
    // Converts the recorded numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
