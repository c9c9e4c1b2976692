/*
 * Binds the item_words layout, a LinearLayout holding a CheckBox and a TextView; inflate builds
 * the tree and bind resolves both children by ID before the binding exists.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemWordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox itemWordsSel;

  @NonNull
  public final TextView itemWordsText;

  private ItemWordsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox itemWordsSel,
      @NonNull TextView itemWordsText) {
    this.rootView = rootView;
    this.itemWordsSel = itemWordsSel;
    this.itemWordsText = itemWordsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordsBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; a null result breaks out of the labeled block, and
    // getResourceName turns id into the full resource name for the exception, e.g. a missing
    // itemWordsText is reported after itemWordsSel was found.
    int id;
    missingId: {
      id = R.id.itemWordsSel;
      CheckBox itemWordsSel = rootView.findViewById(id);
      if (itemWordsSel == null) {
        break missingId;
      }

      id = R.id.itemWordsText;
      TextView itemWordsText = rootView.findViewById(id);
      if (itemWordsText == null) {
        break missingId;
      }

      // Because the root is cast last, a root that is not a LinearLayout throws ClassCastException
      // only after both children are found.
      return new ItemWordsBinding((LinearLayout) rootView, itemWordsSel, itemWordsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
