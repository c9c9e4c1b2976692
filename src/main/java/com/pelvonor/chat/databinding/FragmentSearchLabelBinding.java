/*
 * Binds the fragment_search_label layout, a LinearLayout root with one required TagFlowLayout, to
 * typed fields. inflate builds the view and hands it to bind. bind throws a NullPointerException
 * naming tfl_tag if it is absent, and a ClassCastException if the root is not a LinearLayout.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.flowlayout.TagFlowLayout;

public final class FragmentSearchLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TagFlowLayout tflTag;

  private FragmentSearchLabelBinding(@NonNull LinearLayout rootView,
      @NonNull TagFlowLayout tflTag) {
    this.rootView = rootView;
    this.tflTag = tflTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached by addView below when
    // asked, which throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_search_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchLabelBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tfl_tag;
      TagFlowLayout tflTag = rootView.findViewById(id);
      if (tflTag == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a missing tfl_tag is reported before a wrong root
      // type.
      return new FragmentSearchLabelBinding((LinearLayout) rootView, tflTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
