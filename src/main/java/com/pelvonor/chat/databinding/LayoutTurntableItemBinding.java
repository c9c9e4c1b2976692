/*
 * Binds one item layout with an empty-state label, a name, a count and a drawee image under a
 * ConstraintLayout root. It can be inflated alone, or its bind can be applied to an item view
 * already inside a larger tree, as LayoutTurntableViewBinding does for each of its ten items; a
 * missing child then raises the exception from here.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class LayoutTurntableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView num;

  /**
   * Typed as the image library's drawee view; a plain image view under this id would fail the cast
   * in bind.
   */
  @NonNull
  public final SimpleDraweeView pic;

  private LayoutTurntableItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView empty,
      @NonNull TextView name, @NonNull TextView num, @NonNull SimpleDraweeView pic) {
    this.rootView = rootView;
    this.empty = empty;
    this.name = name;
    this.num = num;
    this.pic = pic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTurntableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTurntableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_turntable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTurntableItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the subtree of rootView, including rootView itself, so when this is
      // bound to one item view the lookups stay inside that item.
      id = R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = rootView.findViewById(id);
      if (num == null) {
        break missingId;
      }

      id = R.id.pic;
      SimpleDraweeView pic = rootView.findViewById(id);
      if (pic == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout at the top of every view passed to bind.
      return new LayoutTurntableItemBinding((ConstraintLayout) rootView, empty, name, num, pic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
