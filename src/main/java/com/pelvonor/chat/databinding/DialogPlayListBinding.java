/*
 * Holds direct references to the fifteen child views of the dialog_play_list layout under its
 * ConstraintLayout root. These include nested ConstraintLayouts for a bottom bar and a volume
 * area, a RecyclerView, a VerticalSeekBar and several buttons and labels. The inflate overloads
 * inflate the layout and hand the root to bind. bind looks up every child by ID in declaration
 * order and either builds the holder with all fields non-null or throws with the name of the first
 * missing ID. Because the fields are public and final, callers use them directly but cannot swap
 * any view for another.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.VerticalSeekBar;

public final class DialogPlayListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addButton;

  /**
   * A nested ConstraintLayout inside the root. bind finds it like any other child, because
   * findViewById searches the whole subtree.
   */
  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageView cleanButton;

  @NonNull
  public final TextView currentPlayMusicName;

  /**
   * Typed as plain View, so any view class with this ID is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView loopTypeButton;

  @NonNull
  public final TextView noDataHint;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * The project's own VerticalSeekBar type, so the view with this ID must be of that class.
   */
  @NonNull
  public final VerticalSeekBar volume;

  @NonNull
  public final ImageView volumeButton;

  @NonNull
  public final ImageView volumeIcon;

  @NonNull
  public final ConstraintLayout volumeLayout;

  /**
   * The field name is the camel-case form of the volume_seekbar_bg ID used in bind.
   */
  @NonNull
  public final View volumeSeekbarBg;

  private DialogPlayListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addButton,
      @NonNull ConstraintLayout bottomBar, @NonNull ImageView cleanButton,
      @NonNull TextView currentPlayMusicName, @NonNull View line, @NonNull TextView loopTypeButton,
      @NonNull TextView noDataHint, @NonNull ImageView playButton, @NonNull RecyclerView recyclerView,
      @NonNull TextView title, @NonNull VerticalSeekBar volume, @NonNull ImageView volumeButton,
      @NonNull ImageView volumeIcon, @NonNull ConstraintLayout volumeLayout,
      @NonNull View volumeSeekbarBg) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.bottomBar = bottomBar;
    this.cleanButton = cleanButton;
    this.currentPlayMusicName = currentPlayMusicName;
    this.line = line;
    this.loopTypeButton = loopTypeButton;
    this.noDataHint = noDataHint;
    this.playButton = playButton;
    this.recyclerView = recyclerView;
    this.title = title;
    this.volume = volume;
    this.volumeButton = volumeButton;
    this.volumeIcon = volumeIcon;
    this.volumeLayout = volumeLayout;
    this.volumeSeekbarBg = volumeSeekbarBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the root get the parent's layout params,
    // while the attach itself is left to addView below. A null parent with attachToParent true
    // would fail at addView.
    View root = inflater.inflate(R.layout.dialog_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Fifteen lookups follow, each reassigning id first. The first null result leaves the
      // labelled block with id set to that view's ID, and later views are not searched.
      id = R.id.addButton;
      ImageView addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      ConstraintLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.cleanButton;
      ImageView cleanButton = rootView.findViewById(id);
      if (cleanButton == null) {
        break missingId;
      }

      id = R.id.currentPlayMusicName;
      TextView currentPlayMusicName = rootView.findViewById(id);
      if (currentPlayMusicName == null) {
        break missingId;
      }

      id = R.id.line;
      // findViewById also checks the root itself. If the root's own ID matched, this lookup would
      // return the root rather than a child.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loopTypeButton;
      TextView loopTypeButton = rootView.findViewById(id);
      if (loopTypeButton == null) {
        break missingId;
      }

      id = R.id.noDataHint;
      TextView noDataHint = rootView.findViewById(id);
      if (noDataHint == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.volume;
      // The declared type fixes the expected class. A view with this ID that is not a
      // VerticalSeekBar fails with a ClassCastException instead of the missing-view error.
      VerticalSeekBar volume = rootView.findViewById(id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volumeButton;
      ImageView volumeButton = rootView.findViewById(id);
      if (volumeButton == null) {
        break missingId;
      }

      id = R.id.volumeIcon;
      ImageView volumeIcon = rootView.findViewById(id);
      if (volumeIcon == null) {
        break missingId;
      }

      id = R.id.volumeLayout;
      ConstraintLayout volumeLayout = rootView.findViewById(id);
      if (volumeLayout == null) {
        break missingId;
      }

      // The resource ID uses snake case while the field uses camel case. Only the ID has to match
      // the layout.
      id = R.id.volume_seekbar_bg;
      View volumeSeekbarBg = rootView.findViewById(id);
      if (volumeSeekbarBg == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. All of them are non-null at
      // this point, and the root must be a ConstraintLayout for the cast to pass.
      return new DialogPlayListBinding((ConstraintLayout) rootView, addButton, bottomBar,
          cleanButton, currentPlayMusicName, line, loopTypeButton, noDataHint, playButton,
          recyclerView, title, volume, volumeButton, volumeIcon, volumeLayout, volumeSeekbarBg);
    }
    // Reached only after a break. getResourceName turns the last ID tried into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
