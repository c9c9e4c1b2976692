/*
 * Binds the dialog_hit_on_girl layout, exposing seven children of its ConstraintLayout root: a
 * plain View, three ImageViews, a RecyclerView, a Space and a TextView. inflate creates the tree,
 * and bind finds each id in field order and passes the results to the private constructor. Any
 * absent id aborts with a NullPointerException carrying that id's resource name, so no partly
 * filled binding is returned.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogHitOnGirlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind needs no cast and accepts any view class under this id.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView decoration;

  @NonNull
  public final ImageView hitOn;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Space draws nothing, yet bind still requires its id, so removing it from the layout makes bind
   * throw.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvTitle;

  private DialogHitOnGirlBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull ImageView close, @NonNull ImageView decoration, @NonNull ImageView hitOn,
      @NonNull RecyclerView recyclerView, @NonNull Space space, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.close = close;
    this.decoration = decoration;
    this.hitOn = hitOn;
    this.recyclerView = recyclerView;
    this.space = space;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHitOnGirlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no layout params until the
    // caller adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHitOnGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_hit_on_girl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHitOnGirlBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Lookups run in field order. If close and decoration are both missing, only close is
    // reported, because the break happens at the first null.
    missingId: {
      id = R.id.bg;
      View bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.decoration;
      ImageView decoration = (ImageView) rootView.findViewById(id);
      if (decoration == null) {
        break missingId;
      }

      id = R.id.hitOn;
      ImageView hitOn = (ImageView) rootView.findViewById(id);
      if (hitOn == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, or a found view has the wrong class for its cast,
      // the result is ClassCastException rather than NullPointerException.
      return new DialogHitOnGirlBinding((ConstraintLayout) rootView, bg, close, decoration, hitOn,
          recyclerView, space, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
