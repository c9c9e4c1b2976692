/*
 * Holds direct references to the ten children of the dialog_red_packet layout under a
 * ConstraintLayout root. These include image views, text views, a ProgressBar, a ConstraintLayout
 * Group and the project's FadingRecyclerView. Both inflate overloads inflate the layout and pass
 * the root to bind. bind searches for each child by ID in a fixed order and builds the holder only
 * if all ten are found. Otherwise it throws with the resource name of the first ID that is
 * missing.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.FadingRecyclerView;

public final class DialogRedPacketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final ImageView button;

  /**
   * A ConstraintLayout Group is itself a View, so bind finds it by ID like the other children.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView open;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  /**
   * Typed as the project's FadingRecyclerView, so the view with this ID must be of that class.
   */
  @NonNull
  public final FadingRecyclerView recyclerView;

  @NonNull
  public final ImageView waiceng;

  @NonNull
  public final ImageView zhi;

  private DialogRedPacketBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull TextView bottomText, @NonNull ImageView button, @NonNull Group group,
      @NonNull ImageView open, @NonNull ProgressBar progressBar,
      @NonNull TextView progressText, @NonNull FadingRecyclerView recyclerView,
      @NonNull ImageView waiceng, @NonNull ImageView zhi) {
    this.rootView = rootView;
    this.bg = bg;
    this.bottomText = bottomText;
    this.button = button;
    this.group = group;
    this.open = open;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.recyclerView = recyclerView;
    this.waiceng = waiceng;
    this.zhi = zhi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, and attaching happens below through addView.
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedPacketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step sets id before its lookup. For example, if progress_text is absent, the block
      // exits with id holding R.id.progress_text, and waiceng and zhi are not searched.
      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      TextView bottomText = rootView.findViewById(id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.button;
      ImageView button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.group;
      // The result type comes from the declared variable, so a non-Group view with this ID fails
      // with a ClassCastException rather than the missing-view error.
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.open;
      ImageView open = rootView.findViewById(id);
      if (open == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // findViewById searches the whole subtree under rootView, so this view may sit at any depth.
      FadingRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.waiceng;
      ImageView waiceng = rootView.findViewById(id);
      if (waiceng == null) {
        break missingId;
      }

      id = R.id.zhi;
      ImageView zhi = rootView.findViewById(id);
      if (zhi == null) {
        break missingId;
      }

      // Reached only when all ten lookups return non-null. Arguments must match the constructor's
      // parameter order, and the root has to be a ConstraintLayout.
      return new DialogRedPacketBinding((ConstraintLayout) rootView, bg, bottomText, button, group,
          open, progressBar, progressText, recyclerView, waiceng, zhi);
    }
    // getResourceName maps the ID left in id to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
