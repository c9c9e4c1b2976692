/*
 * Binds a ConstraintLayout-rooted layout holding an image button, a text input and a RecyclerView.
 * inflate builds mass_messaging_shortcut_pop and passes the root to bind. bind fetches the three
 * ids in the order add, editText, recyclerView and returns a binding only when all are present.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class MassMessagingShortcutPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton add;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private MassMessagingShortcutPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton add, @NonNull EditText editText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.add = add;
    this.editText = editText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MassMessagingShortcutPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MassMessagingShortcutPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent with attach false supplies layout params only; addView attaches, so attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.mass_messaging_shortcut_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MassMessagingShortcutPopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.add;
      // The view under add must be an ImageButton or a subclass; another type throws
      // ClassCastException rather than the missing-view message.
      ImageButton add = rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new MassMessagingShortcutPopBinding((ConstraintLayout) rootView, add, editText,
          recyclerView);
    }
    // Only reachable by break. For example, a layout lacking recyclerView passes add and editText,
    // then reports recyclerView's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
