/*
 * Gives typed access to a one-child layout: a LinearLayout root holding a single RadioButton,
 * exposed as gitNumberText. inflate always routes through bind, which throws with the button's
 * resource name if it is absent.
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

public final class RoomGiftNumberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton gitNumberText;

  private RoomGiftNumberItemBinding(@NonNull LinearLayout rootView,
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
  public static RoomGiftNumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomGiftNumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only sets layout params; the addView below attaches, and a
    // null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.room_gift_number_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomGiftNumberItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.git_number_text;
      RadioButton gitNumberText = rootView.findViewById(id);
      if (gitNumberText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails with
      // ClassCastException after the button lookup has passed.
      return new RoomGiftNumberItemBinding((LinearLayout) rootView, gitNumberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
