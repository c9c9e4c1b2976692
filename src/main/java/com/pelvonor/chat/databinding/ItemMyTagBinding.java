/*
 * Wraps item_my_tag, exposing the ImageView ivRight and the TextView tvTag under a
 * ConstraintLayout root. Either inflate overload builds the tree and passes it to bind. bind finds
 * both children by ID and throws a NullPointerException naming the first missing one, instead of
 * returning a binding with a null field.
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

public final class ItemMyTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvTag;

  private ItemMyTagBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRight,
      @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_tag, parent, false);
    // Attaching happens only here because the inflate call passed false. With attachToParent true,
    // a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyTagBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.ivRight;
      ImageView ivRight = view.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = view.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      // Reached only when both lookups found views. The root cast means a root that is not a
      // ConstraintLayout fails here.
      return new ItemMyTagBinding((ConstraintLayout) view, ivRight, tvTag);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
