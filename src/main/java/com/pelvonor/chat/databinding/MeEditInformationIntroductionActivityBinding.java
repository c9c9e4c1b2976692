/*
 * Binds the me_edit_information_introduction_activity layout, a LinearLayout root, to its EditText
 * and TextView. Both inflate overloads end in bind, which finds the two children by id and throws
 * an exception naming the first one missing. A built instance therefore never has a null field.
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

public final class MeEditInformationIntroductionActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText introduction;

  @NonNull
  public final TextView strNum;

  private MeEditInformationIntroductionActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText introduction, @NonNull TextView strNum) {
    this.rootView = rootView;
    this.introduction = introduction;
    this.strNum = strNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeEditInformationIntroductionActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeEditInformationIntroductionActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the new root. With attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.me_edit_information_introduction_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeEditInformationIntroductionActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the failure path can name it.
    int id;
    missingId: {
      id = R.id.introduction;
      EditText introduction = rootView.findViewById(R.id.introduction);
      if (introduction == null) {
        break missingId;
      }

      id = R.id.strNum;
      TextView strNum = rootView.findViewById(R.id.strNum);
      if (strNum == null) {
        break missingId;
      }

      // Reached only when both views exist; the root must be a LinearLayout.
      return new MeEditInformationIntroductionActivityBinding((LinearLayout) rootView, introduction,
          strNum);
    }
    // If introduction is found but strNum is not, id is R.id.strNum and the message ends in
    // id/strNum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
