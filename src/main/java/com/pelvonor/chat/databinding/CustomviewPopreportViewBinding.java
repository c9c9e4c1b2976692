/*
 * Gives typed access to the views of the report pop-up layout, whose root is a LinearLayout. Both
 * inflate overloads build R.layout.customview_popreport_view and pass the root to bind. bind
 * checks each child id in turn before the private constructor stores the views, so a built binding
 * has no null field. If a child is missing, bind throws a NullPointerException with that view's
 * resource name.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.NoScrollGridView;

public final class CustomviewPopreportViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final EditText content;

  @NonNull
  public final NoScrollGridView gridViewReportPhoto;

  /**
   * Same object as rootView: bind casts the root into it rather than looking it up by id.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView yes;

  private CustomviewPopreportViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull EditText content, @NonNull NoScrollGridView gridViewReportPhoto,
      @NonNull LinearLayout layout, @NonNull TextView title, @NonNull TextView yes) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.content = content;
    this.gridViewReportPhoto = gridViewReportPhoto;
    this.layout = layout;
    this.title = title;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewPopreportViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewPopreportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here, so the returned view is the layout root; parent, if non-null, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.customview_popreport_view, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewPopreportViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gridView_report_photo;
      // The element must be a NoScrollGridView or a subclass; otherwise the assignment cast fails
      // with ClassCastException.
      NoScrollGridView gridViewReportPhoto = rootView.findViewById(id);
      if (gridViewReportPhoto == null) {
        break missingId;
      }

      // No lookup and no null check, so id still holds the grid view's id. The cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = rootView.findViewById(id);
      if (yes == null) {
        break missingId;
      }

      return new CustomviewPopreportViewBinding((LinearLayout) rootView, cancel, content,
          gridViewReportPhoto, layout, title, yes);
    }
    // Only a break reaches here, so id names the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
