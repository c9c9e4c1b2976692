/*
 * Wraps an inflated item_inviter_log layout and keeps direct references to eight of its children,
 * so callers can read them as fields instead of searching the view tree again. Both inflate
 * overloads end in bind. bind looks up each child once, in a fixed order, and then either builds
 * the object or throws an exception that names the first id it could not find. The root must be a
 * ConstraintLayout, and getRoot returns it for use as an item or content view. Every field is
 * final, so a binding always points at the same views.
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

public final class ItemInviterLogBinding implements ViewBinding {
  /**
   * The root is private and reachable only through getRoot, which is the single method the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView income;

  @NonNull
  public final TextView intro;

  @NonNull
  public final ImageView liveLevel;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView wealthLevel;

  /**
   * The constructor is private, so every instance comes from bind, which has already rejected any
   * null child before getting here.
   */
  private ItemInviterLogBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView avatar,
      @NonNull TextView income, @NonNull TextView intro, @NonNull ImageView liveLevel,
      @NonNull TextView money, @NonNull TextView nickname, @NonNull TextView time,
      @NonNull ImageView wealthLevel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.income = income;
    this.intro = intro;
    this.liveLevel = liveLevel;
    this.money = money;
    this.nickname = nickname;
    this.time = time;
    this.wealthLevel = wealthLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviterLogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_width and layout_height get no container to resolve
    // against until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviterLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching so that inflate returns the new root rather than the
    // parent; the parent is still used to build the root's layout params, and the addView below
    // does the actual attaching.
    View root = inflater.inflate(R.layout.item_inviter_log, parent, false);
    // attachToParent true with a null parent throws a NullPointerException here, so callers that
    // attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviterLogBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.avatar;
      // findViewById searches the whole subtree, including the root itself, so a child nested at
      // any depth is found; the cast throws ClassCastException if the id belongs to a view of
      // another type.
      SimpleDraweeView avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.income;
      TextView income = (TextView) rootView.findViewById(id);
      if (income == null) {
        break missingId;
      }

      id = R.id.intro;
      TextView intro = (TextView) rootView.findViewById(id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.liveLevel;
      ImageView liveLevel = (ImageView) rootView.findViewById(id);
      if (liveLevel == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = (TextView) rootView.findViewById(id);
      if (money == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = (TextView) rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.wealthLevel;
      ImageView wealthLevel = (ImageView) rootView.findViewById(id);
      if (wealthLevel == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new ItemInviterLogBinding((ConstraintLayout) rootView, avatar, income, intro,
          liveLevel, money, nickname, time, wealthLevel);
    }
    // This is reached only through a break, so id still holds the first lookup that failed; for
    // example, if avatar is found but income is not, the message names income's resource, as
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
