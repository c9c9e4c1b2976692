/*
 * Binds the activity_edit_information_item_data_label layout, a RelativeLayout row that holds an
 * arrow, three text views and a RecyclerView. inflate builds the tree and hands it to bind. bind
 * checks the five ids in a fixed order and throws on the first missing one, so a caller only ever
 * receives a holder with all fields set.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityEditInformationItemDataLabelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Shares its id with the arrow in the other item layouts; findViewById only searches under this
   * root, so the id resolves to this layout's own view.
   */
  @NonNull
  public final ImageView editInformationItemArrow;

  @NonNull
  public final TextView editInformationItemLabelEdit;

  /**
   * bind only locates this list. It sets no adapter or layout manager, so the caller must supply
   * them before the list can show items.
   */
  @NonNull
  public final RecyclerView editInformationItemLabelGrild;

  @NonNull
  public final TextView editInformationItemLabelName;

  @NonNull
  public final TextView editInformationItemLabelSublabel;

  /**
   * Private; instances come only from bind, after every lookup has returned a non-null view.
   */
  private ActivityEditInformationItemDataLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView editInformationItemArrow, @NonNull TextView editInformationItemLabelEdit,
      @NonNull RecyclerView editInformationItemLabelGrild,
      @NonNull TextView editInformationItemLabelName,
      @NonNull TextView editInformationItemLabelSublabel) {
    this.rootView = rootView;
    this.editInformationItemArrow = editInformationItemArrow;
    this.editInformationItemLabelEdit = editInformationItemLabelEdit;
    this.editInformationItemLabelGrild = editInformationItemLabelGrild;
    this.editInformationItemLabelName = editInformationItemLabelName;
    this.editInformationItemLabelSublabel = editInformationItemLabelSublabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditInformationItemDataLabelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditInformationItemDataLabelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of the parent, which bind needs; the
    // parent, if any, only provides layout params.
    View root = inflater.inflate(R.layout.activity_edit_information_item_data_label, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; the root is added after inflation so that bind sees the same
      // tree either way.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditInformationItemDataLabelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters: with both the arrow and the grid missing, the message reports
      // edit_information_item_arrow, because the block is left at the first failure.
      id = R.id.edit_information_item_arrow;
      ImageView editInformationItemArrow = rootView.findViewById(id);
      if (editInformationItemArrow == null) {
        break missingId;
      }

      id = R.id.edit_information_item_label_edit;
      TextView editInformationItemLabelEdit = rootView.findViewById(id);
      if (editInformationItemLabelEdit == null) {
        break missingId;
      }

      id = R.id.edit_information_item_label_grild;
      RecyclerView editInformationItemLabelGrild = rootView.findViewById(id);
      if (editInformationItemLabelGrild == null) {
        break missingId;
      }

      id = R.id.edit_information_item_label_name;
      TextView editInformationItemLabelName = rootView.findViewById(id);
      if (editInformationItemLabelName == null) {
        break missingId;
      }

      id = R.id.edit_information_item_label_sublabel;
      TextView editInformationItemLabelSublabel = rootView.findViewById(id);
      if (editInformationItemLabelSublabel == null) {
        break missingId;
      }

      // Reached once all five views are found. The cast fails with ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ActivityEditInformationItemDataLabelBinding((RelativeLayout) rootView,
          editInformationItemArrow, editInformationItemLabelEdit, editInformationItemLabelGrild,
          editInformationItemLabelName, editInformationItemLabelSublabel);
    }
    // id still names the lookup that broke out of the block, and getResourceName gives its
    // readable form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
