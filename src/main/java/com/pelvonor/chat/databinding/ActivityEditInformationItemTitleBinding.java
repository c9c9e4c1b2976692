/*
 * Wraps the activity_edit_information_item_title layout, which has a RelativeLayout root and one
 * required text view. inflate creates the views and bind checks that the text view exists before
 * returning the binding. If it is missing, bind throws with that view's resource name.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityEditInformationItemTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView editInformationItemTitle;

  private ActivityEditInformationItemTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView editInformationItemTitle) {
    this.rootView = rootView;
    this.editInformationItemTitle = editInformationItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditInformationItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditInformationItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards lets the parent supply
    // LayoutParams whether or not it attaches. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_edit_information_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditInformationItemTitleBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, any break here means edit_information_item_title was not found. In
    // that case id names that view when the message is built.
    missingId: {
      id = R.id.edit_information_item_title;
      TextView editInformationItemTitle = rootView.findViewById(id);
      if (editInformationItemTitle == null) {
        break missingId;
      }

      // If bind is given a view whose root is not a RelativeLayout, this cast throws
      // ClassCastException.
      return new ActivityEditInformationItemTitleBinding((RelativeLayout) rootView,
          editInformationItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
