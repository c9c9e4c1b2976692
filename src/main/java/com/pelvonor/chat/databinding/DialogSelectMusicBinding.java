/*
 * Binds the dialog_select_music layout: a title, back and add buttons, a select-all checkbox, two
 * divider views, and a RecyclerView inside a CustomSwipeRefreshLayout. inflate creates the view
 * tree, and bind resolves each child by id in a fixed order. bind either returns a binding whose
 * final fields never change or throws on the first id that resolves to null. contentView is not
 * looked up; it is the ConstraintLayout root, the same object getRoot returns.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;

public final class DialogSelectMusicBinding implements ViewBinding {
  /**
   * Private backing for getRoot; contentView holds the same reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatCheckBox selectAll;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances exist only through bind, after every lookup has succeeded.
   */
  private DialogSelectMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addButton, @NonNull ImageView backButton,
      @NonNull ConstraintLayout contentView, @NonNull View line1, @NonNull View line2,
      @NonNull RecyclerView recyclerView, @NonNull CustomSwipeRefreshLayout refreshLayout,
      @NonNull AppCompatCheckBox selectAll, @NonNull TextView title) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.backButton = backButton;
    this.contentView = contentView;
    this.line1 = line1;
    this.line2 = line2;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.selectAll = selectAll;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the layout params during inflation. Since attachToRoot is false,
    // the returned view is always the layout root.
    View root = inflater.inflate(R.layout.dialog_select_music, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectMusicBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.addButton;
      TextView addButton = (TextView) rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // The root fills contentView directly. A root that is not a ConstraintLayout throws
      // ClassCastException here, before any later lookup runs.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // findViewById searches the root and its descendants, so the id only has to exist somewhere
      // in this tree. A view of another class with this id throws ClassCastException, not the
      // missing-view error.
      CustomSwipeRefreshLayout refreshLayout = (CustomSwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.selectAll;
      AppCompatCheckBox selectAll = (AppCompatCheckBox) rootView.findViewById(id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogSelectMusicBinding((ConstraintLayout) rootView, addButton, backButton,
          contentView, line1, line2, recyclerView, refreshLayout, selectAll, title);
    }
    // Example: if only line2 and title are absent, the block breaks at line2, so the message names
    // line2 and title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
