/*
 * Wraps the me_edit_information_label_item layout: a LinearLayout root holding one CheckBox with
 * ID label. inflate builds the tree and passes it to bind, which returns the object only if that
 * CheckBox is found and otherwise throws with the missing resource name.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class MeEditInformationLabelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox label;

  private MeEditInformationLabelItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeEditInformationLabelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeEditInformationLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false; addView then attaches only on request. attachToParent set
    // to true requires a non-null parent.
    View root = inflater.inflate(R.layout.me_edit_information_label_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeEditInformationLabelItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view found under R.id.label must be a CheckBox for the assignment to succeed. If the
      // lookup returns null, the break sends control to the error path with id still holding
      // R.id.label.
      id = R.id.label;
      CheckBox label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // Succeeds only when the layout's root is a LinearLayout.
      return new MeEditInformationLabelItemBinding((LinearLayout) rootView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
