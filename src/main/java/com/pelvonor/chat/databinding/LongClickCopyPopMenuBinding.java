/*
 * Binds a long-click copy pop menu: a ConstraintLayout root with an ImageView, a LinearLayout and
 * a TextView child. Both inflate overloads feed the root into bind. bind finds the three children,
 * then casts the root and builds the holder.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class LongClickCopyPopMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBottom;

  /**
   * A LinearLayout found by id, separate from the ConstraintLayout root.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView textView1;

  private LongClickCopyPopMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBottom, @NonNull LinearLayout llContent, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.ivBottom = ivBottom;
    this.llContent = llContent;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongClickCopyPopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongClickCopyPopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is never attached during inflation, so the value returned here is the menu
    // root rather than parent. Attaching, if asked for, follows with a non-null parent required.
    View root = inflater.inflate(R.layout.long_click_copy_pop_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongClickCopyPopMenuBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Lookups go ivBottom, then llContent, then textView1. A break carries out the first missing
    // id.
    missingId: {
      id = R.id.ivBottom;
      ImageView ivBottom = rootView.findViewById(id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      // Needs rootView to be a ConstraintLayout, or the cast throws ClassCastException.
      return new LongClickCopyPopMenuBinding((ConstraintLayout) rootView, ivBottom, llContent,
          textView1);
    }
    // Only a break reaches here. The id left in place is resolved to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
