package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

/** Binds item_av_evaluation_tag, whose root is the tag text view itself. */
public final class ItemAvEvaluationTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTag;

  private ItemAvEvaluationTagBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
    this.tvTag = rootView;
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
    if (!(rootView instanceof TextView) || rootView.getId() != R.id.tvTag) {
      throw new NullPointerException("Missing required view with ID: tvTag");
    }
    return new ItemAvEvaluationTagBinding((TextView) rootView);
  }
}
