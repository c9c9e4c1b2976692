/*
 * Binds a location list row: a ConstraintLayout root, also exposed as iconLine, holding an
 * ImageView arrow, a plain View line and a TextView provinceCity. bind looks the three children up
 * in the order arrow, line, provinceCity and stores each ID in id before its lookup. On the first
 * null it leaves the labeled block and throws with that ID's name. Both inflate overloads funnel
 * into bind.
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

import com.pelvonor.chat.R;

public final class MeEditinformationLocationlistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ConstraintLayout iconLine;

  /**
   * Typed as plain View, so any widget class under the line ID is accepted without a cast failure.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView provinceCity;

  private MeEditinformationLocationlistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull ConstraintLayout iconLine, @NonNull View line,
      @NonNull TextView provinceCity) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.iconLine = iconLine;
    this.line = line;
    this.provinceCity = provinceCity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeEditinformationLocationlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeEditinformationLocationlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.me_editinformation_locationlist_item, parent, false);
    // Attaching requires a non-null parent. The inflate overload without a parent passes false, so
    // it skips this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeEditinformationLocationlistItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(R.id.arrow);
      if (arrow == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout passes the arrow
      // check and then fails here with ClassCastException.
      ConstraintLayout iconLine = (ConstraintLayout) rootView;

      // Example: if the layout has arrow but no line, id is left as R.id.line and the exception
      // names that ID. provinceCity is never searched.
      id = R.id.line;
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        break missingId;
      }

      id = R.id.province_city;
      TextView provinceCity = rootView.findViewById(R.id.province_city);
      if (provinceCity == null) {
        break missingId;
      }

      return new MeEditinformationLocationlistItemBinding((ConstraintLayout) rootView, arrow,
          iconLine, line, provinceCity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
