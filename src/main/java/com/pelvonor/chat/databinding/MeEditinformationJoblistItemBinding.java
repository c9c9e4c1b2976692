/*
 * Binds a job list row whose root LinearLayout is exposed twice: as the private root and as the
 * public iconLine field. Beside it sits one required TextView found under the job ID. Both inflate
 * overloads go through bind, which looks the text view up and either builds the binding or throws
 * naming the missing ID.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class MeEditinformationJoblistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout iconLine;

  @NonNull
  public final TextView job;

  private MeEditinformationJoblistItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout iconLine, @NonNull TextView job) {
    this.rootView = rootView;
    this.iconLine = iconLine;
    this.job = job;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeEditinformationJoblistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeEditinformationJoblistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.me_editinformation_joblist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeEditinformationJoblistItemBinding bind(@NonNull View rootView) {
    // iconLine is the root itself cast, not a child lookup, so a root of another type fails here
    // before any ID check runs.
    LinearLayout iconLine = (LinearLayout) rootView;

    int id;
    // The labeled block lets a failed lookup jump straight to the error path with id still holding
    // the ID being looked up.
    missingId: {
      id = R.id.job;
      TextView job = rootView.findViewById(R.id.job);
      if (job == null) {
        break missingId;
      }

      return new MeEditinformationJoblistItemBinding((LinearLayout) rootView, iconLine, job);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows the
    // layout ID rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
