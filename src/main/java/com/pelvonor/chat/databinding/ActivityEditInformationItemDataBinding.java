/*
 * Binds the activity_edit_information_item_data layout, a RelativeLayout row with an arrow, an
 * edit label, a drawee image, a name and a subtitle. inflate builds the tree and passes it to
 * bind. bind resolves all five ids in the order listed and builds the holder only when every one
 * is found. Otherwise it throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ActivityEditInformationItemDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The id edit_information_item_arrow also appears in the label and large item layouts. Each
   * binding resolves it within its own root, so sharing the id between layouts is harmless.
   */
  @NonNull
  public final ImageView editInformationItemArrow;

  @NonNull
  public final TextView editInformationItemEdit;

  /**
   * A Fresco drawee view, looked up by id; the image it shows is set by the caller.
   */
  @NonNull
  public final SimpleDraweeView editInformationItemImageCicle;

  @NonNull
  public final TextView editInformationItemName;

  @NonNull
  public final TextView editInformationItemSubtitle;

  /**
   * Private, so only bind creates instances, and only after every reference is known to be
   * non-null.
   */
  private ActivityEditInformationItemDataBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView editInformationItemArrow, @NonNull TextView editInformationItemEdit,
      @NonNull SimpleDraweeView editInformationItemImageCicle,
      @NonNull TextView editInformationItemName, @NonNull TextView editInformationItemSubtitle) {
    this.rootView = rootView;
    this.editInformationItemArrow = editInformationItemArrow;
    this.editInformationItemEdit = editInformationItemEdit;
    this.editInformationItemImageCicle = editInformationItemImageCicle;
    this.editInformationItemName = editInformationItemName;
    this.editInformationItemSubtitle = editInformationItemSubtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditInformationItemDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditInformationItemDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value; the optional parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.activity_edit_information_item_data, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; the root is added as that parent's
      // last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditInformationItemDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup. If the arrow is found but
      // edit_information_item_edit is missing, id ends as that second id when the block is left.
      id = R.id.edit_information_item_arrow;
      ImageView editInformationItemArrow = rootView.findViewById(id);
      if (editInformationItemArrow == null) {
        break missingId;
      }

      id = R.id.edit_information_item_edit;
      TextView editInformationItemEdit = rootView.findViewById(id);
      if (editInformationItemEdit == null) {
        break missingId;
      }

      id = R.id.edit_information_item_image_cicle;
      SimpleDraweeView editInformationItemImageCicle = rootView.findViewById(id);
      if (editInformationItemImageCicle == null) {
        break missingId;
      }

      id = R.id.edit_information_item_name;
      TextView editInformationItemName = rootView.findViewById(id);
      if (editInformationItemName == null) {
        break missingId;
      }

      id = R.id.edit_information_item_subtitle;
      TextView editInformationItemSubtitle = rootView.findViewById(id);
      if (editInformationItemSubtitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root throws
      // ClassCastException here.
      return new ActivityEditInformationItemDataBinding((RelativeLayout) rootView,
          editInformationItemArrow, editInformationItemEdit, editInformationItemImageCicle,
          editInformationItemName, editInformationItemSubtitle);
    }
    // The failing id is turned into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
