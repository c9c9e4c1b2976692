/*
 * Binds the four TextViews of the item_edit_words layout to typed fields. inflate builds the view
 * tree from that layout and hands its root to bind. bind looks up each child by id in a fixed
 * order and either returns a binding holding all of them or throws, naming the first absent id.
 * Callers that already hold an inflated row can call bind directly. The fields are final, so a
 * binding keeps referring to the same views for its whole lifetime.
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

public final class ItemEditWordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemEditWordsDelete;

  @NonNull
  public final TextView itemEditWordsEdit;

  @NonNull
  public final TextView itemEditWordsStatus;

  @NonNull
  public final TextView itemEditWordsText;

  /**
   * Private, so every instance comes from bind, which has already checked that each view is
   * present; the constructor itself does no checks.
   */
  private ItemEditWordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemEditWordsDelete, @NonNull TextView itemEditWordsEdit,
      @NonNull TextView itemEditWordsStatus, @NonNull TextView itemEditWordsText) {
    this.rootView = rootView;
    this.itemEditWordsDelete = itemEditWordsDelete;
    this.itemEditWordsEdit = itemEditWordsEdit;
    this.itemEditWordsStatus = itemEditWordsStatus;
    this.itemEditWordsText = itemEditWordsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets layout params suited to it, but passes false so it is not
    // added yet; attachToParent then adds it by hand, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.item_edit_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditWordsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.itemEditWordsDelete;
      TextView itemEditWordsDelete = rootView.findViewById(id);
      if (itemEditWordsDelete == null) {
        break missingId;
      }

      id = R.id.itemEditWordsEdit;
      TextView itemEditWordsEdit = rootView.findViewById(id);
      if (itemEditWordsEdit == null) {
        break missingId;
      }

      id = R.id.itemEditWordsStatus;
      TextView itemEditWordsStatus = rootView.findViewById(id);
      if (itemEditWordsStatus == null) {
        break missingId;
      }

      id = R.id.itemEditWordsText;
      TextView itemEditWordsText = rootView.findViewById(id);
      if (itemEditWordsText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, so bind
      // only accepts roots of this layout type.
      return new ItemEditWordsBinding((ConstraintLayout) rootView, itemEditWordsDelete,
          itemEditWordsEdit, itemEditWordsStatus, itemEditWordsText);
    }
    // Reached only through a break, and each break follows an assignment of id, so id names the
    // lookup that returned null; getResourceName turns it into the full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
