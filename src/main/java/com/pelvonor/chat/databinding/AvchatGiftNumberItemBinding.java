/*
 * Binds the avchat_gift_number_item layout, a LinearLayout root with one required RadioButton, so
 * callers get that button as a typed field. Inflating goes through bind, which throws and names
 * the id when the button is absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class AvchatGiftNumberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton gitNumberText;

  private AvchatGiftNumberItemBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton gitNumberText) {
    this.rootView = rootView;
    this.gitNumberText = gitNumberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvchatGiftNumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvchatGiftNumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the item's own root is returned for bind, then attaches
    // by hand; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.avchat_gift_number_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvchatGiftNumberItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.git_number_text;
      RadioButton gitNumberText = rootView.findViewById(id);
      if (gitNumberText == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a root of any other type throws ClassCastException
      // here, even after the button was found.
      return new AvchatGiftNumberItemBinding((LinearLayout) rootView, gitNumberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
