/*
 * Binds the faction_list_item layout, a ConstraintLayout row with an apply-to-join button, a
 * Fresco SimpleDraweeView avatar, a description, a divider, a member count with its hint, and a
 * name. Both inflate overloads delegate to bind. bind resolves seven children by id, stops at the
 * first missing one and throws with its resource name. Otherwise it passes them and the cast root
 * to the private constructor.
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

public final class FactionListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView applyJoinButton;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView desc;

  /**
   * Declared as plain View, so the lookup succeeds for a widget of any type with this id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView memberCount;

  @NonNull
  public final TextView memberCountHint;

  @NonNull
  public final TextView name;

  /**
   * Private, so only bind creates instances, and only after each view is found.
   */
  private FactionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView applyJoinButton, @NonNull SimpleDraweeView avatar, @NonNull TextView desc,
      @NonNull View line, @NonNull TextView memberCount, @NonNull TextView memberCountHint,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.applyJoinButton = applyJoinButton;
    this.avatar = avatar;
    this.desc = desc;
    this.line = line;
    this.memberCount = memberCount;
    this.memberCountHint = memberCountHint;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FactionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FactionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only, and attaching is done by addView when requested.
    // That path needs a non-null parent.
    View root = inflater.inflate(R.layout.faction_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FactionListItemBinding bind(@NonNull View rootView) {
    // After a break, still names the lookup that came back null.
    int id;
    missingId: {
      // Checked in the order applyJoinButton, avatar, desc, line, memberCount, memberCountHint,
      // name. If desc and name are both absent, desc is reported.
      id = R.id.applyJoinButton;
      TextView applyJoinButton = rootView.findViewById(id);
      if (applyJoinButton == null) {
        break missingId;
      }

      id = R.id.avatar;
      // A view with this id of another class throws ClassCastException at this assignment.
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.memberCount;
      TextView memberCount = rootView.findViewById(id);
      if (memberCount == null) {
        break missingId;
      }

      id = R.id.memberCountHint;
      TextView memberCountHint = rootView.findViewById(id);
      if (memberCountHint == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root cast throws if the layout root is
      // not a ConstraintLayout.
      return new FactionListItemBinding((ConstraintLayout) rootView, applyJoinButton, avatar, desc,
          line, memberCount, memberCountHint, name);
    }
    // Produces a readable package:type/entry name for the failed id and throws it as an unchecked
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
