/*
 * Binds the item_chat_shortcuts layout, whose root is itself a TextView, so the single exposed
 * field and the root refer to the same view.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemChatShortcutsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvShortcuts;

  private ItemChatShortcutsBinding(@NonNull TextView rootView, @NonNull TextView tvShortcuts) {
    this.rootView = rootView;
    this.tvShortcuts = tvShortcuts;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching is done manually below.
    View root = inflater.inflate(R.layout.item_chat_shortcuts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatShortcutsBinding bind(@NonNull View rootView) {
    // The root is the only view needed, so instead of doing id lookups, bind just rejects null
    // with a NullPointerException that names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is done. A root that is not a TextView fails this cast with
    // ClassCastException.
    TextView tvShortcuts = (TextView)rootView;

    return new ItemChatShortcutsBinding((TextView) rootView, tvShortcuts);
  }
}
