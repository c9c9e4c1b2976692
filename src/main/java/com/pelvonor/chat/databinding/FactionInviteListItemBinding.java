/*
 * Binds the faction_invite_list_item layout, a ConstraintLayout row with agree and refuse buttons,
 * a Fresco SimpleDraweeView avatar, a text view and two divider views. Both inflate overloads end
 * in bind, which resolves six children by id in a fixed order. On the first miss bind throws
 * naming that id. Otherwise it builds the binding through the private constructor.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class FactionInviteListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final SimpleDraweeView avatar;

  /**
   * A plain View field, so the lookup accepts any widget type with this id. line2 works the same
   * way.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView refuseButton;

  @NonNull
  public final TextView text;

  private FactionInviteListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreeButton, @NonNull SimpleDraweeView avatar, @NonNull View line,
      @NonNull View line2, @NonNull TextView refuseButton, @NonNull TextView text) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.avatar = avatar;
    this.line = line;
    this.line2 = line2;
    this.refuseButton = refuseButton;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FactionInviteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FactionInviteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.faction_invite_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FactionInviteListItemBinding bind(@NonNull View rootView) {
    // Holds the id that failed once control leaves the block early.
    int id;
    missingId: {
      // Order is agreeButton, avatar, line, line2, refuseButton, text. A layout missing both line2
      // and text reports line2.
      id = R.id.agreeButton;
      TextView agreeButton = rootView.findViewById(id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.avatar;
      // A view with this id that is not a SimpleDraweeView throws ClassCastException here.
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.refuseButton;
      TextView refuseButton = rootView.findViewById(id);
      if (refuseButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed. The root cast fails here if the root is not a
      // ConstraintLayout.
      return new FactionInviteListItemBinding((ConstraintLayout) rootView, agreeButton, avatar,
          line, line2, refuseButton, text);
    }
    // Looks up the readable resource name of the failed id and throws it as an unchecked
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
