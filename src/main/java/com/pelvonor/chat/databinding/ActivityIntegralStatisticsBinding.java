/*
 * Binds the layout inflated from activity_integral_statistics: a ConstraintLayout root holding two
 * TextViews, a back ImageView and a FragmentContainerView. Inflating goes through bind, which
 * looks each child up by id once and stores it, so later code reads fields instead of searching
 * the tree. A missing child stops bind with an exception that names its id.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityIntegralStatisticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView btnBack;

  /**
   * Found by id like any other view; this binding holds the reference and attaches no fragment
   * itself.
   */
  @NonNull
  public final FragmentContainerView fragment;

  @NonNull
  public final TextView title;

  private ActivityIntegralStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btn, @NonNull ImageView btnBack, @NonNull FragmentContainerView fragment,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnBack = btnBack;
    this.fragment = fragment;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntegralStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only sets layout params, then adds the view
   * when attachToParent is true; a true flag with a null parent fails at addView.
   */
  @NonNull
  public static ActivityIntegralStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_integral_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntegralStatisticsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The four lookups run in the order btn, btn_back, fragment, title; if btn_back and title
      // are both absent, the message names btn_back.
      id = R.id.btn;
      TextView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.fragment;
      FragmentContainerView fragment = rootView.findViewById(id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityIntegralStatisticsBinding((ConstraintLayout) rootView, btn, btnBack,
          fragment, title);
    }
    // getResourceName formats the failed id as package:type/entry, and that text ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
