/*
 * Wraps the item_dynamic_message layout as typed view references so callers avoid repeated
 * lookups. Both inflate overloads end in bind, which can also be called on a root that is already
 * inflated. bind resolves the six child ids in a fixed order and either builds the holder or
 * throws, naming the first id it could not find.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemDynamicMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dynamicContent;

  @NonNull
  public final ConstraintLayout dynamicLayout;

  @NonNull
  public final SimpleDraweeView dynamicPic;

  @NonNull
  public final TextView dynamicTime;

  @NonNull
  public final TextView dynamicTip;

  @NonNull
  public final ImageView dynamicVideoIcon;

  private ItemDynamicMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dynamicContent, @NonNull ConstraintLayout dynamicLayout,
      @NonNull SimpleDraweeView dynamicPic, @NonNull TextView dynamicTime,
      @NonNull TextView dynamicTip, @NonNull ImageView dynamicVideoIcon) {
    this.rootView = rootView;
    this.dynamicContent = dynamicContent;
    this.dynamicLayout = dynamicLayout;
    this.dynamicPic = dynamicPic;
    this.dynamicTime = dynamicTime;
    this.dynamicTip = dynamicTip;
    this.dynamicVideoIcon = dynamicVideoIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDynamicMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater applies no parent layout parameters to the root, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout root rather than the parent,
    // while the parent still supplies layout parameters. If attaching is asked for, addView does
    // it, and addView throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.item_dynamic_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicMessageBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // A failed lookup breaks out of this block and skips the return, leaving id at the id just
    // tried.
    missingId: {
      id = R.id.dynamicContent;
      TextView dynamicContent = rootView.findViewById(id);
      if (dynamicContent == null) {
        break missingId;
      }

      id = R.id.dynamicLayout;
      ConstraintLayout dynamicLayout = rootView.findViewById(id);
      if (dynamicLayout == null) {
        break missingId;
      }

      id = R.id.dynamicPic;
      SimpleDraweeView dynamicPic = rootView.findViewById(id);
      if (dynamicPic == null) {
        break missingId;
      }

      id = R.id.dynamicTime;
      TextView dynamicTime = rootView.findViewById(id);
      if (dynamicTime == null) {
        break missingId;
      }

      id = R.id.dynamicTip;
      TextView dynamicTip = rootView.findViewById(id);
      if (dynamicTip == null) {
        break missingId;
      }

      id = R.id.dynamicVideoIcon;
      ImageView dynamicVideoIcon = rootView.findViewById(id);
      if (dynamicVideoIcon == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even when all six
      // lookups succeed.
      return new ItemDynamicMessageBinding((ConstraintLayout) rootView, dynamicContent,
          dynamicLayout, dynamicPic, dynamicTime, dynamicTip, dynamicVideoIcon);
    }
    // Example: with dynamicPic absent, id equals R.id.dynamicPic and the message ends with a
    // resource name of the form package:id/dynamicPic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
