/*
 * Binds the children of the me_edit_information_qq_activity layout to eight typed final fields
 * besides the root. The inflate overloads create the tree and delegate to bind. bind checks the
 * ids one by one, turns the title bar view into a nested binding, and builds the instance only
 * when nothing is missing. Otherwise it throws for the first absent id, so callers never see a
 * partly filled binding.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class MeEditInformationQqActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView hint;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout selectQqGiftLayout;

  @NonNull
  public final TextView selectQqGiftName;

  /**
   * A nested binding over the view with id topLayout, not the raw view.
   */
  @NonNull
  public final TitleBarSubpageBinding topLayout;

  @NonNull
  public final TextView tvAnn;

  @NonNull
  public final EditText writeQqEdit;

  /**
   * Reachable only through bind, so each argument has already passed its null check.
   */
  private MeEditInformationQqActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView hint, @NonNull View line,
      @NonNull RelativeLayout selectQqGiftLayout, @NonNull TextView selectQqGiftName,
      @NonNull TitleBarSubpageBinding topLayout, @NonNull TextView tvAnn,
      @NonNull EditText writeQqEdit) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.hint = hint;
    this.line = line;
    this.selectQqGiftLayout = selectQqGiftLayout;
    this.selectQqGiftName = selectQqGiftName;
    this.topLayout = topLayout;
    this.tvAnn = tvAnn;
    this.writeQqEdit = writeQqEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeEditInformationQqActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root is created without parent-derived layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeEditInformationQqActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Attaching is done with addView
    // afterwards, and the parent is passed only so layout params can be generated. A true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.me_edit_information_qq_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeEditInformationQqActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in declaration order, and the first null jumps past the return to the error path
    // below.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.select_qq_gift_layout;
      RelativeLayout selectQqGiftLayout = rootView.findViewById(id);
      if (selectQqGiftLayout == null) {
        break missingId;
      }

      id = R.id.select_qq_gift_name;
      TextView selectQqGiftName = rootView.findViewById(id);
      if (selectQqGiftName == null) {
        break missingId;
      }

      id = R.id.topLayout;
      View topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }
      // Runs before tv_ann and write_qq_edit are checked, so a failure in the nested bind would be
      // reported ahead of those ids.
      TitleBarSubpageBinding binding_topLayout = TitleBarSubpageBinding.bind(topLayout);

      id = R.id.tv_ann;
      TextView tvAnn = rootView.findViewById(id);
      if (tvAnn == null) {
        break missingId;
      }

      id = R.id.write_qq_edit;
      EditText writeQqEdit = rootView.findViewById(id);
      if (writeQqEdit == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, which throws ClassCastException for a root of
      // any other type.
      return new MeEditInformationQqActivityBinding((ConstraintLayout) rootView, arrow, hint, line,
          selectQqGiftLayout, selectQqGiftName, binding_topLayout, tvAnn, writeQqEdit);
    }
    // Converts the numeric id left in id into its package:type/entry name so the exception names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
