/*
 * Binds a layout whose root view is itself a single CheckBox, so there are no child fields and
 * getRoot() is the only way to reach the control. Both inflate overloads end in bind, which
 * rejects null and then casts the root.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class MeEditInformationTypeActivitySelectBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  private MeEditInformationTypeActivitySelectBinding(@NonNull CheckBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static MeEditInformationTypeActivitySelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeEditInformationTypeActivitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from it without attaching.
    // Attaching happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.me_edit_information_type_activity_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeEditInformationTypeActivitySelectBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CheckBox fails here with ClassCastException.
    return new MeEditInformationTypeActivitySelectBinding((CheckBox) rootView);
  }
}
