/*
 * Binds the dialog_room_rank layout: a ConstraintLayout root with an indicator View, a rule
 * ImageView, two tab TextViews and a ViewPager. bind finds the five children by ID and passes them
 * to the private constructor only if all of them exist. A missing child ends in a
 * NullPointerException naming its ID. getRoot returns the same root that bind received.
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
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;

public final class DialogRoomRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so the indicator can be any view type.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final ImageView rule;

  @NonNull
  public final TextView tab1;

  @NonNull
  public final TextView tab2;

  @NonNull
  public final ViewPager viewPager;

  private DialogRoomRankBinding(@NonNull ConstraintLayout rootView, @NonNull View indicator,
      @NonNull ImageView rule, @NonNull TextView tab1, @NonNull TextView tab2,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.rule = rule;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent set to false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the return value as the layout root, which bind casts to
    // ConstraintLayout. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_room_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomRankBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id already pointing at it; for example, id is R.id.tab2
    // when indicator, rule and tab1 were all found.
    missingId: {
      id = R.id.indicator;
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.rule;
      ImageView rule = rootView.findViewById(id);
      if (rule == null) {
        break missingId;
      }

      id = R.id.tab1;
      TextView tab1 = rootView.findViewById(id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      TextView tab2 = rootView.findViewById(id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new DialogRoomRankBinding((ConstraintLayout) rootView, indicator, rule, tab1, tab2,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
