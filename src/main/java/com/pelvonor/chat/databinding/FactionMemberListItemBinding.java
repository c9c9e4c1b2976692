/*
 * Gives typed, final references to the views of one faction member list row, found once when the
 * row is built. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up six child views by ID and either returns a binding or throws an exception naming the first
 * view it could not find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class FactionMemberListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView level;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView position;

  private FactionMemberListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull ImageView level, @NonNull View line,
      @NonNull View line2, @NonNull TextView nickname, @NonNull ImageView position) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.level = level;
    this.line = line;
    this.line2 = line2;
    this.nickname = nickname;
    this.position = position;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the row root gets no layout params from a container
   * until some caller adds it.
   */
  @NonNull
  public static FactionMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FactionMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens separately below, so
    // passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.faction_member_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FactionMemberListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for all failed lookups: id is assigned before each search,
    // so after a break it holds the first missing ID and the remaining checks never run.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.level;
      ImageView level = rootView.findViewById(id);
      if (level == null) {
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

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.position;
      ImageView position = rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException, even after all six lookups succeed.
      return new FactionMemberListItemBinding((ConstraintLayout) rootView, avatar, level, line,
          line2, nickname, position);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
