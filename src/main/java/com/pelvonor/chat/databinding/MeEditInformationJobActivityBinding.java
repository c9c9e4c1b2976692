/*
 * Wraps the me_edit_information_job_activity layout. The layout's LinearLayout root must contain a
 * GridView with ID job_list_view. Both inflate overloads build the view tree and hand its root to
 * bind, which finds that GridView and stores it next to the root.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class MeEditInformationJobActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView jobListView;

  private MeEditInformationJobActivityBinding(@NonNull LinearLayout rootView,
      @NonNull GridView jobListView) {
    this.rootView = rootView;
    this.jobListView = jobListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeEditInformationJobActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeEditInformationJobActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only provides layout params and addView
    // attaches the view below. attachToParent may be true only when parent is non-null.
    View root = inflater.inflate(R.layout.me_edit_information_job_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeEditInformationJobActivityBinding bind(@NonNull View rootView) {
    int id;
    // If job_list_view is not found, control breaks out with id still set to it, and the code
    // after the block throws NullPointerException naming that resource.
    missingId: {
      id = R.id.job_list_view;
      GridView jobListView = rootView.findViewById(id);
      if (jobListView == null) {
        break missingId;
      }

      return new MeEditInformationJobActivityBinding((LinearLayout) rootView, jobListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
