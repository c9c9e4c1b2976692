/*
 * Binds the dragon ball help dialog layout to its ConstraintLayout root, one text view and three
 * image views. As in the other bindings here, an instance is built only through bind, after every
 * id has been found.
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

public final class DialogDragonBallHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final ImageView iKnowButton;

  /**
   * R.id.title is an ImageView here but a TextView in the debug-settings binding; ids are shared
   * across layouts, so each binding's field type reflects only its own layout.
   */
  @NonNull
  public final ImageView title;

  private DialogDragonBallHelpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull ImageView headImg, @NonNull ImageView iKnowButton, @NonNull ImageView title) {
    this.rootView = rootView;
    this.content = content;
    this.headImg = headImg;
    this.iKnowButton = iKnowButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDragonBallHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are dropped during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDragonBallHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so inflate returns the layout root that bind casts; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_dragon_ball_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDragonBallHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Whichever of content, headImg, iKnowButton and title is absent first, checked in that
      // order, is the one reported.
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.headImg;
      ImageView headImg = rootView.findViewById(id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.iKnowButton;
      ImageView iKnowButton = rootView.findViewById(id);
      if (iKnowButton == null) {
        break missingId;
      }

      id = R.id.title;
      ImageView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogDragonBallHelpBinding((ConstraintLayout) rootView, content, headImg,
          iKnowButton, title);
    }
    // Only reachable through a break, since the block returns as soon as all four views are found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
