/*
 * Wraps the first_pay_gift_list_item layout, whose only bound child is the image view with ID
 * imageView under a ConstraintLayout root. Use inflate to create and bind the tree in one call, or
 * bind on a view already inflated from this layout.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

/**
 * A view binding class for the layout file `first_pay_gift_list_item.xml`.
 */
public final class FirstPayGiftListItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The view with ID `imageView`.
   */
  public final SimpleDraweeView imageView;

  private FirstPayGiftListItemBinding(ConstraintLayout rootView, SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstPayGiftListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root is left detached for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstPayGiftListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.first_pay_gift_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstPayGiftListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      SimpleDraweeView imageView = (SimpleDraweeView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with a ClassCastException
      // rather than the missing-view error below.
      return new FirstPayGiftListItemBinding((ConstraintLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
