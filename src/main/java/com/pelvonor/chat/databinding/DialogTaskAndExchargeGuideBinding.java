/*
 * Binds the dialog_task_and_excharge_guide layout, a ConstraintLayout root with one required
 * SimpleDraweeView found by id. inflate builds the tree and calls bind, which either returns the
 * binding or throws a NullPointerException naming that id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class DialogTaskAndExchargeGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView jifenTaskAnimation;

  private DialogTaskAndExchargeGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView jifenTaskAnimation) {
    this.rootView = rootView;
    this.jifenTaskAnimation = jifenTaskAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskAndExchargeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskAndExchargeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root. Attaching happens afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_task_and_excharge_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskAndExchargeGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.jifen_task_animation;
      SimpleDraweeView jifenTaskAnimation = rootView.findViewById(id);
      if (jifenTaskAnimation == null) {
        break missingId;
      }

      // With one required child, the only failures are a missing jifen_task_animation id, reported
      // below, or a root that is not a ConstraintLayout, which throws ClassCastException at this
      // cast.
      return new DialogTaskAndExchargeGuideBinding((ConstraintLayout) rootView, jifenTaskAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
