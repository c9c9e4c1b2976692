/*
 * Binds the item_setting_game layout, whose ConstraintLayout root must contain a TextView with ID
 * text; inflate creates the tree and bind checks for that single child before building the
 * binding.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemSettingGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView text;

  private ItemSettingGameBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that bind gets the inflated root. When attachToParent
    // is true, the root is then added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_setting_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingGameBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the error.
    int id;
    // With one lookup, the only way to reach the throw is a missing text view, so a message thrown
    // here names the text ID.
    missingId: {
      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ItemSettingGameBinding((ConstraintLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
