/*
 * Binds the activity_edit_information_item_data_large layout, a ConstraintLayout row with an
 * arrow, three text views and a divider view. inflate creates the tree and passes it to bind. bind
 * looks up the five ids in order and builds the holder only if all are present. Otherwise it
 * throws, naming the first missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityEditInformationItemDataLargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editInformationItemArrow;

  @NonNull
  public final TextView editInformationItemLargeEdit;

  @NonNull
  public final TextView editInformationItemLargeName;

  @NonNull
  public final TextView editInformationItemLargeSubcontent;

  /**
   * A plain View found by id as R.id.line; only its presence is checked, not its type.
   */
  @NonNull
  public final View line;

  /**
   * Only stores references; bind has already ensured none is null.
   */
  private ActivityEditInformationItemDataLargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editInformationItemArrow, @NonNull TextView editInformationItemLargeEdit,
      @NonNull TextView editInformationItemLargeName,
      @NonNull TextView editInformationItemLargeSubcontent, @NonNull View line) {
    this.rootView = rootView;
    this.editInformationItemArrow = editInformationItemArrow;
    this.editInformationItemLargeEdit = editInformationItemLargeEdit;
    this.editInformationItemLargeName = editInformationItemLargeName;
    this.editInformationItemLargeSubcontent = editInformationItemLargeSubcontent;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditInformationItemDataLargeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditInformationItemDataLargeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout root; a given
    // parent only sets its layout params.
    View root = inflater.inflate(R.layout.activity_edit_information_item_data_large, parent, false);
    if (attachToParent) {
      // This branch needs a non-null parent; the root becomes its last child before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditInformationItemDataLargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup, so a missing edit_information_item_large_name leaves id
      // at that value and skips the subcontent and line checks.
      id = R.id.edit_information_item_arrow;
      ImageView editInformationItemArrow = rootView.findViewById(id);
      if (editInformationItemArrow == null) {
        break missingId;
      }

      id = R.id.edit_information_item_large_edit;
      TextView editInformationItemLargeEdit = rootView.findViewById(id);
      if (editInformationItemLargeEdit == null) {
        break missingId;
      }

      id = R.id.edit_information_item_large_name;
      TextView editInformationItemLargeName = rootView.findViewById(id);
      if (editInformationItemLargeName == null) {
        break missingId;
      }

      id = R.id.edit_information_item_large_subcontent;
      TextView editInformationItemLargeSubcontent = rootView.findViewById(id);
      if (editInformationItemLargeSubcontent == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // All five lookups passed; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ActivityEditInformationItemDataLargeBinding((ConstraintLayout) rootView,
          editInformationItemArrow, editInformationItemLargeEdit, editInformationItemLargeName,
          editInformationItemLargeSubcontent, line);
    }
    // Converts the failing id to its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
