/*
 * Binds the sign and strNum children of the me_edit_information_sign_activity layout, with a
 * LinearLayout root. Inflating hands the root to bind, which checks both ids in order and either
 * returns a complete binding or throws for the first one missing.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class MeEditInformationSignActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText sign;

  @NonNull
  public final TextView strNum;

  /**
   * Private, so bind is the only way to create an instance and both views are known to be
   * non-null.
   */
  private MeEditInformationSignActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText sign, @NonNull TextView strNum) {
    this.rootView = rootView;
    this.sign = sign;
    this.strNum = strNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeEditInformationSignActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeEditInformationSignActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. A true attachToParent triggers addView below, which
    // throws when parent is null.
    View root = inflater.inflate(R.layout.me_edit_information_sign_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeEditInformationSignActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If sign is missing, strNum is never looked up and the exception names sign.
    missingId: {
      id = R.id.sign;
      EditText sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.strNum;
      TextView strNum = rootView.findViewById(id);
      if (strNum == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new MeEditInformationSignActivityBinding((LinearLayout) rootView, sign, strNum);
    }
    // Resolves the id of the missing view to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
