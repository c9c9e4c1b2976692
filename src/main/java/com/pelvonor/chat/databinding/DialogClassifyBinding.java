/*
 * Holds typed references to the dialog_classify layout's two TextViews and RecyclerView, plus its
 * root as a RelativeLayout. Inflation ends in bind, which searches the tree for each id and
 * throws, naming the first one absent. Otherwise it calls the private constructor once.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogClassifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogClassifyConfirm;

  /**
   * Same object as the private rootView field: bind passes the root cast twice, so getRoot and
   * this field never differ.
   */
  @NonNull
  public final RelativeLayout dialogClassifyRoot;

  @NonNull
  public final TextView dialogClassifyTltle;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogClassifyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogClassifyConfirm, @NonNull RelativeLayout dialogClassifyRoot,
      @NonNull TextView dialogClassifyTltle, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.dialogClassifyConfirm = dialogClassifyConfirm;
    this.dialogClassifyRoot = dialogClassifyRoot;
    this.dialogClassifyTltle = dialogClassifyTltle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to derive layout params, and attachToRoot stays false. The add is
    // done below, so a null parent is accepted when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClassifyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.dialog_classify_confirm;
      TextView dialogClassifyConfirm = (TextView) rootView.findViewById(id);
      if (dialogClassifyConfirm == null) {
        break missingId;
      }

      // The root is cast between the confirm and title lookups, so a root of another layout type
      // throws ClassCastException only after dialog_classify_confirm has been found.
      RelativeLayout dialogClassifyRoot = (RelativeLayout) rootView;

      id = R.id.dialog_classify_tltle;
      TextView dialogClassifyTltle = (TextView) rootView.findViewById(id);
      if (dialogClassifyTltle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new DialogClassifyBinding((RelativeLayout) rootView, dialogClassifyConfirm,
          dialogClassifyRoot, dialogClassifyTltle, recyclerView);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
