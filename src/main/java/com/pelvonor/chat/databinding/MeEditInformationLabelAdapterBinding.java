/*
 * Wraps the me_edit_information_label_adapter layout: a LinearLayout root that must contain a
 * TextView with ID me_edit_item_label_text. inflate builds the tree and passes it to bind, which
 * checks for that view and stores both references.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class MeEditInformationLabelAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findViewById also checks the root view itself. The view with this ID must be a TextView, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView meEditItemLabelText;

  private MeEditInformationLabelAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView meEditItemLabelText) {
    this.rootView = rootView;
    this.meEditItemLabelText = meEditItemLabelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeEditInformationLabelAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeEditInformationLabelAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so parent only shapes the layout params. Attaching
    // happens through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.me_edit_information_label_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeEditInformationLabelAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.me_edit_item_label_text;
      TextView meEditItemLabelText = rootView.findViewById(id);
      if (meEditItemLabelText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even though the label view was found.
      return new MeEditInformationLabelAdapterBinding((LinearLayout) rootView, meEditItemLabelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
