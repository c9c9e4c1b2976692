/*
 * Binds the activity_search2 layout: the inflate overloads inflate it and pass the root to bind,
 * which finds each of the nine child views by ID, stops at the first one absent and reports it by
 * resource name, and otherwise builds an instance whose final fields point at those views. getRoot
 * returns the top ConstraintLayout.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivitySearch2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView clean;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final FrameLayout flSearchContent;

  /**
   * Typed as plain View, so callers get only View methods from this field.
   */
  @NonNull
  public final View hideSoftInputView;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final RecyclerView searchMyViewRecycleview;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView zuijinfangwenHint;

  private ActivitySearch2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView clean, @NonNull EditText etContent,
      @NonNull FrameLayout flSearchContent, @NonNull View hideSoftInputView,
      @NonNull TextView searchButton, @NonNull RecyclerView searchMyViewRecycleview,
      @NonNull View topLine, @NonNull TextView zuijinfangwenHint) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.clean = clean;
    this.etContent = etContent;
    this.flSearchContent = flSearchContent;
    this.hideSoftInputView = hideSoftInputView;
    this.searchButton = searchButton;
    this.searchMyViewRecycleview = searchMyViewRecycleview;
    this.topLine = topLine;
    this.zuijinfangwenHint = zuijinfangwenHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearch2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is created detached and its root-tag layout attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearch2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is always created unattached and
    // added below only when requested.
    View root = inflater.inflate(R.layout.activity_search2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearch2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id still holding that
    // lookup's ID, which the code after the block turns into the exception message.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.clean;
      ImageView clean = rootView.findViewById(id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.fl_search_content;
      FrameLayout flSearchContent = rootView.findViewById(id);
      if (flSearchContent == null) {
        break missingId;
      }

      id = R.id.hideSoftInputView;
      View hideSoftInputView = rootView.findViewById(id);
      if (hideSoftInputView == null) {
        break missingId;
      }

      id = R.id.searchButton;
      TextView searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_my_view_recycleview;
      RecyclerView searchMyViewRecycleview = rootView.findViewById(id);
      if (searchMyViewRecycleview == null) {
        break missingId;
      }

      // Resolved from the R class of the com.pelvonor.chat.refactor package, not this module's R,
      // so the layout must use that resource ID.
      id = com.pelvonor.chat.refactor.R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.zuijinfangwenHint;
      TextView zuijinfangwenHint = rootView.findViewById(id);
      if (zuijinfangwenHint == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a ConstraintLayout fails with
      // ClassCastException, but only after all nine lookups succeed.
      return new ActivitySearch2Binding((ConstraintLayout) rootView, backBtn, clean, etContent,
          flSearchContent, hideSoftInputView, searchButton, searchMyViewRecycleview, topLine,
          zuijinfangwenHint);
    }
    // Converts the failing numeric ID into its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
