/*
 * Binds the views of the dialog_fragment_quick_game layout to typed fields. These include two
 * Fresco SimpleDraweeView image views and a ConstraintLayout Guideline. inflate creates the tree
 * without attaching it, optionally adds it to a parent, and calls bind. bind looks up six views by
 * id, stopping at the first absent one, and wraps them with the ConstraintLayout root.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class DialogFragmentQuickGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView createRoom;

  /**
   * Even this layout helper is required; without the guideline id, bind throws like it would for
   * any visible view.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final SimpleDraweeView simpleDraweeView;

  @NonNull
  public final TextView text;

  /**
   * Private so that every instance comes from bind with all six views confirmed non-null.
   */
  private DialogFragmentQuickGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull ImageView close, @NonNull TextView createRoom,
      @NonNull Guideline guideline, @NonNull SimpleDraweeView simpleDraweeView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.close = close;
    this.createRoom = createRoom;
    this.guideline = guideline;
    this.simpleDraweeView = simpleDraweeView;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentQuickGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentQuickGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; attaching is done below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_quick_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentQuickGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null. If guideline is absent, id holds
    // R.id.guideline at the break, so the message names it and simpleDraweeView and text are not
    // searched.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.createRoom;
      TextView createRoom = rootView.findViewById(id);
      if (createRoom == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.simpleDraweeView;
      SimpleDraweeView simpleDraweeView = rootView.findViewById(id);
      if (simpleDraweeView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root cast runs last, after all lookups succeed; a root that is not a ConstraintLayout
      // then throws ClassCastException.
      return new DialogFragmentQuickGameBinding((ConstraintLayout) rootView, avatar, close,
          createRoom, guideline, simpleDraweeView, text);
    }
    // Uses the id recorded by the failed lookup to build a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
