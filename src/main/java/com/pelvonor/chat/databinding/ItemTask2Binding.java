/*
 * Binds the item_task2 layout: a ConstraintLayout with an ImageView, a plain View named line and
 * four TextViews. inflate builds the tree and can add it to a parent, and bind resolves all six
 * children by ID before the binding is built, so a returned binding never holds a null view.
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

public final class ItemTask2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView doTask;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvDoTask;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvPrizeIntro;

  @NonNull
  public final TextView tvText;

  /**
   * Each view is looked up once in bind and stored here, so later access needs no further tree
   * searches.
   */
  private ItemTask2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView doTask,
      @NonNull View line, @NonNull TextView tvDoTask, @NonNull TextView tvIntro,
      @NonNull TextView tvPrizeIntro, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.doTask = doTask;
    this.line = line;
    this.tvDoTask = tvDoTask;
    this.tvIntro = tvIntro;
    this.tvPrizeIntro = tvPrizeIntro;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTask2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTask2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTask2Binding bind(@NonNull View rootView) {
    // Lookups run in the order doTask, line, tvDoTask, tv_intro, tv_prize_intro, tv_text; the
    // first null stops the search with id left at that view's ID, so when several are missing only
    // the earliest is reported.
    int id;
    missingId: {
      id = R.id.doTask;
      ImageView doTask = rootView.findViewById(id);
      if (doTask == null) {
        break missingId;
      }

      id = R.id.line;
      // line is typed as a plain View, so a view of any class with this ID satisfies the lookup.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvDoTask;
      TextView tvDoTask = rootView.findViewById(id);
      if (tvDoTask == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = rootView.findViewById(id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_prize_intro;
      TextView tvPrizeIntro = rootView.findViewById(id);
      if (tvPrizeIntro == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast only after all children are found; a root that is not a ConstraintLayout
      // throws ClassCastException, not the missing-ID error.
      return new ItemTask2Binding((ConstraintLayout) rootView, doTask, line, tvDoTask, tvIntro,
          tvPrizeIntro, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
