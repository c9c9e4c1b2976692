/*
 * Gives typed access to one audio-effect list row, whose root is a ConstraintLayout holding two
 * buttons and two text views. Both inflate overloads end in bind, which finds the four children by
 * ID and passes them to the private constructor. If any of them is absent, bind throws a
 * NullPointerException naming it.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemAudioEffectListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * Private, so every instance comes from bind with all four views found.
   */
  private ItemAudioEffectListBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn1,
      @NonNull Button btn2, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioEffectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioEffectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets up the root's layout parameters; attachment happens below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_audio_effect_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioEffectListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a failed lookup leaves it on the first absent view; if
    // text1 is absent, the block exits there and text2 is not searched.
    missingId: {
      id = R.id.btn1;
      Button btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root and throws ClassCastException for any other type.
      return new ItemAudioEffectListBinding((ConstraintLayout) rootView, btn1, btn2, text1, text2);
    }
    // Turns the numeric ID into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
