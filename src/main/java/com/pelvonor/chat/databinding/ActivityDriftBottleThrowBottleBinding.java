/*
 * Binds the activity_drift_bottle_throw_bottle layout, which has three required children under a
 * RelativeLayout root. inflate builds the tree and hands it to bind. bind finds each child by id
 * in order and either returns the finished holder or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomEditText;

public final class ActivityDriftBottleThrowBottleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView driftBottleThrowBg;

  /**
   * A project EditText subclass; any input handling it has lives in that class, not in this
   * binding.
   */
  @NonNull
  public final CustomEditText driftBottleThrowEdittext;

  @NonNull
  public final RelativeLayout driftBottleThrowLayout;

  private ActivityDriftBottleThrowBottleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView driftBottleThrowBg,
      @NonNull CustomEditText driftBottleThrowEdittext,
      @NonNull RelativeLayout driftBottleThrowLayout) {
    this.rootView = rootView;
    this.driftBottleThrowBg = driftBottleThrowBg;
    this.driftBottleThrowEdittext = driftBottleThrowEdittext;
    this.driftBottleThrowLayout = driftBottleThrowLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriftBottleThrowBottleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriftBottleThrowBottleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_drift_bottle_throw_bottle, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; the root is appended as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriftBottleThrowBottleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so if every child is missing the message names drift_bottle_throw_bg.
      id = R.id.drift_bottle_throw_bg;
      ImageView driftBottleThrowBg = rootView.findViewById(id);
      if (driftBottleThrowBg == null) {
        break missingId;
      }

      id = R.id.drift_bottle_throw_edittext;
      CustomEditText driftBottleThrowEdittext = rootView.findViewById(id);
      if (driftBottleThrowEdittext == null) {
        break missingId;
      }

      id = R.id.drift_bottle_throw_layout;
      RelativeLayout driftBottleThrowLayout = rootView.findViewById(id);
      if (driftBottleThrowLayout == null) {
        break missingId;
      }

      // Runs after all three lookups succeed. The root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new ActivityDriftBottleThrowBottleBinding((RelativeLayout) rootView,
          driftBottleThrowBg, driftBottleThrowEdittext, driftBottleThrowLayout);
    }
    // id still holds the failing lookup, because each step assigns it before calling findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
