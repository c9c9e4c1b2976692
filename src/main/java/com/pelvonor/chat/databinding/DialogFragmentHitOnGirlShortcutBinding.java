/*
 * Binds the views of the dialog_fragment_hit_on_girl_shortcut layout to typed final fields so
 * callers reach them without repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up each child by id in a fixed order and calls the private
 * constructor only when every lookup succeeds. A caller that already has an inflated view can call
 * bind directly, and getRoot returns the same ConstraintLayout that bind received.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogFragmentHitOnGirlShortcutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot. bind casts the
   * passed view to ConstraintLayout, so a layout whose root is another type fails with
   * ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout middle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView rightTextBtn;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView title;

  private DialogFragmentHitOnGirlShortcutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull EditText editText, @NonNull ImageView icon,
      @NonNull FrameLayout middle, @NonNull RecyclerView recyclerView,
      @NonNull TextView rightTextBtn, @NonNull TextView send, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.editText = editText;
    this.icon = icon;
    this.middle = middle;
    this.recyclerView = recyclerView;
    this.rightTextBtn = rightTextBtn;
    this.send = send;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentHitOnGirlShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentHitOnGirlShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater with attach set to false so the root gets layout
    // parameters from the parent without being added to it. Adding happens only when
    // attachToParent is true, and in that case parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_fragment_hit_on_girl_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentHitOnGirlShortcutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if cancel and editText are found but icon is not, the message names the icon id and
    // the lookups after it never run.
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.middle;
      FrameLayout middle = rootView.findViewById(id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rightTextBtn;
      TextView rightTextBtn = rootView.findViewById(id);
      if (rightTextBtn == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogFragmentHitOnGirlShortcutBinding((ConstraintLayout) rootView, cancel,
          editText, icon, middle, recyclerView, rightTextBtn, send, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
