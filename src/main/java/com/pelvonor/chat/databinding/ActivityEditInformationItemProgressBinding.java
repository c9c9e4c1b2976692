/*
 * Holds typed references to the text view and progress bar of the
 * activity_edit_information_item_progress layout, whose root is a LinearLayout. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up each child by ID and
 * creates the object only when both are found. Otherwise it throws an exception that names the
 * first missing ID.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityEditInformationItemProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dataPerfection;

  @NonNull
  public final ProgressBar dataPerfectionProgress;

  private ActivityEditInformationItemProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dataPerfection, @NonNull ProgressBar dataPerfectionProgress) {
    this.rootView = rootView;
    this.dataPerfection = dataPerfection;
    this.dataPerfectionProgress = dataPerfectionProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditInformationItemProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build LayoutParams from, so the root's
    // layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditInformationItemProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams that suit it. Attaching happens
    // below through addView, so a null parent combined with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_edit_information_item_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditInformationItemProgressBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the ID that was just tried, so the message names the first
    // view that was not found. Lookups run in field order.
    missingId: {
      id = R.id.data_perfection;
      TextView dataPerfection = rootView.findViewById(id);
      if (dataPerfection == null) {
        break missingId;
      }

      id = R.id.data_perfection_progress;
      ProgressBar dataPerfectionProgress = rootView.findViewById(id);
      if (dataPerfectionProgress == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a root of any other type throws ClassCastException.
      return new ActivityEditInformationItemProgressBinding((LinearLayout) rootView, dataPerfection,
          dataPerfectionProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
