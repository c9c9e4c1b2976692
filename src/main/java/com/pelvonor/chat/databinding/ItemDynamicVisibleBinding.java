/*
 * Wraps the item_dynamic_visible layout as typed views. inflate hands the new root to bind, which
 * looks up five child ids in a fixed order and throws on the first one that is missing.
 * clVisibleSet is the root view itself rather than the result of a lookup.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemDynamicVisibleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  /**
   * The same object as rootView and as the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clVisibleSet;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vLine;

  private ItemDynamicVisibleBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull ConstraintLayout clVisibleSet, @NonNull ImageView ivArrowRight,
      @NonNull TextView tvDescribe, @NonNull TextView tvName, @NonNull View vLine) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clVisibleSet = clVisibleSet;
    this.ivArrowRight = ivArrowRight;
    this.tvDescribe = tvDescribe;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDynamicVisibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicVisibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root rather than the parent, which only
    // lends layout parameters. addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dynamic_visible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicVisibleBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Breaking out skips the return and leaves id at the failed lookup.
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      // The cast runs once cb_select resolves, so a root of another type throws ClassCastException
      // before the remaining lookups run.
      ConstraintLayout clVisibleSet = (ConstraintLayout) rootView;

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = rootView.findViewById(id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = rootView.findViewById(id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_line;
      // Declared as plain View, so any view class with id v_line satisfies this lookup.
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemDynamicVisibleBinding((ConstraintLayout) rootView, cbSelect, clVisibleSet,
          ivArrowRight, tvDescribe, tvName, vLine);
    }
    // Example: with tv_name absent, three lookups pass and the message ends with a name of the
    // form package:id/tv_name; v_line is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
