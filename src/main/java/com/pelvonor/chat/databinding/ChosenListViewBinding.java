/*
 * Connects the chosen_list_view layout to typed fields: a TextView, a RecyclerView and the root
 * ConstraintLayout. inflate creates the layout and passes its root to bind, which searches for the
 * two children by id. If either is absent, bind throws a NullPointerException naming the first
 * missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ChosenListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allButton;

  @NonNull
  public final RecyclerView chosenList;

  /**
   * Holds the same object as rootView. bind assigns it from the root itself, so it is never null
   * and is never searched for.
   */
  @NonNull
  public final ConstraintLayout root;

  private ChosenListViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allButton,
      @NonNull RecyclerView chosenList, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.allButton = allButton;
    this.chosenList = chosenList;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChosenListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChosenListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's top view; it is added to parent only on
    // request, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.chosen_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChosenListViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Lookups run in field order, allButton first; only the two children are checked, because the
    // root is the passed view itself.
    missingId: {
      id = R.id.allButton;
      TextView allButton = (TextView) rootView.findViewById(id);
      if (allButton == null) {
        break missingId;
      }

      id = R.id.chosenList;
      RecyclerView chosenList = (RecyclerView) rootView.findViewById(id);
      if (chosenList == null) {
        break missingId;
      }

      // The same cast is used for rootView in the constructor call, so both fields reference one
      // instance.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ChosenListViewBinding((ConstraintLayout) rootView, allButton, chosenList, root);
    }
    // getResourceName turns the int id into a readable name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
