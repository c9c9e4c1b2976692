/*
 * Binds the dialog_plus layout to typed fields: a LinearLayout root with two TextViews and one
 * plain View. The no-parent inflate delegates to the three-argument inflate, which delegates to
 * bind. bind finds each child by ID in a fixed order and either returns a complete binding or
 * throws for the first ID it cannot find. No instance is built until every child is present.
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

public final class DialogPlusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDynamic;

  @NonNull
  public final TextView btnVoiceRoom;

  /**
   * Typed as plain View, so whatever widget carries R.id.close in the layout satisfies this
   * lookup.
   */
  @NonNull
  public final View close;

  private DialogPlusBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDynamic,
      @NonNull TextView btnVoiceRoom, @NonNull View close) {
    this.rootView = rootView;
    this.btnDynamic = btnDynamic;
    this.btnVoiceRoom = btnVoiceRoom;
    this.close = close;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlusBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no parent-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_plus, parent, false);
    // Attaching is done here rather than by the inflater, so the returned root is the inflated
    // layout itself in both branches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlusBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the ID that was not found.
    int id;
    // Lookups go btn_dynamic, btn_voice_room, close. If both btn_voice_room and close are absent,
    // only btn_voice_room is reported.
    missingId: {
      id = R.id.btn_dynamic;
      TextView btnDynamic = rootView.findViewById(id);
      if (btnDynamic == null) {
        break missingId;
      }

      id = R.id.btn_voice_room;
      TextView btnVoiceRoom = rootView.findViewById(id);
      if (btnVoiceRoom == null) {
        break missingId;
      }

      id = R.id.close;
      View close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      return new DialogPlusBinding((LinearLayout) rootView, btnDynamic, btnVoiceRoom, close);
    }
    // getResourceName yields the full package:type/entry form, which is appended to the fixed
    // prefix of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
