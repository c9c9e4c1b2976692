/*
 * Wraps a layout whose root view is the tag's TextView. bind does no id lookup; it casts the given
 * view, so getRoot and tvTag are the same object. inflate builds the layout and hands its root to
 * bind.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

/**
 * Binding for item_av_evaluation_tag, whose root is the tag text view itself.
 */
public final class ItemAvEvaluationTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTag;

  private ItemAvEvaluationTagBinding(@NonNull TextView rootView, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvEvaluationTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvEvaluationTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_av_evaluation_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvEvaluationTagBinding bind(@NonNull View rootView) {
    // A null root fails here with a plain "rootView" message rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the tag itself, so the cast fails only if the view passed in is not a TextView.
    TextView tvTag = (TextView) rootView;

    return new ItemAvEvaluationTagBinding((TextView) rootView, tvTag);
  }
}
