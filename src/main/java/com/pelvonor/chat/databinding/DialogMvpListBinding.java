/*
 * Binds the dialog_mvp_list layout's child views to public final fields. These are a close button,
 * a guideline, two checkboxes, an empty-state text view, a list and its swipe-refresh container.
 * The inflate overloads create the tree and pass its root to bind. bind resolves the seven ids in
 * order and builds the instance only if all of them are present. getRoot then exposes the root
 * that bind was given.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogMvpListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Looked up and null-checked like any other view, so a layout without this guideline fails bind
   * even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final CheckBox myMVPList;

  @NonNull
  public final TextView noDataHint;

  @NonNull
  public final CheckBox otherMVPList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Reached only from bind, after all seven lookups have returned non-null.
   */
  private DialogMvpListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull Guideline guideLine, @NonNull CheckBox myMVPList, @NonNull TextView noDataHint,
      @NonNull CheckBox otherMVPList, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.guideLine = guideLine;
    this.myMVPList = myMVPList;
    this.noDataHint = noDataHint;
    this.otherMVPList = otherMVPList;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMvpListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMvpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root, not the parent. The
    // parent still supplies the root's layout params when one is given.
    View root = inflater.inflate(R.layout.dialog_mvp_list, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMvpListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.myMVPList;
      CheckBox myMVPList = rootView.findViewById(id);
      if (myMVPList == null) {
        break missingId;
      }

      id = R.id.noDataHint;
      TextView noDataHint = rootView.findViewById(id);
      if (noDataHint == null) {
        break missingId;
      }

      id = R.id.otherMVPList;
      CheckBox otherMVPList = rootView.findViewById(id);
      if (otherMVPList == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new DialogMvpListBinding((ConstraintLayout) rootView, closeButton, guideLine,
          myMVPList, noDataHint, otherMVPList, recyclerView, refreshLayout);
    }
    // id holds the first id whose lookup returned null. For example, if closeButton and guideLine
    // are found but myMVPList is not, the message names R.id.myMVPList's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
