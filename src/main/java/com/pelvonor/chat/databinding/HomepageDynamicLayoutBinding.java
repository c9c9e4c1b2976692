/*
 * Binds the homepage_dynamic_layout layout, exposing two TextViews and a RecyclerView as fields
 * alongside the ConstraintLayout root. Each inflate overload builds the tree and passes it to
 * bind, so the same checks apply whether the views were just inflated or came from elsewhere. bind
 * looks up allDynamicButton, then dynamicList, then dynamicTitle. The first one missing is
 * reported by name in a NullPointerException.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class HomepageDynamicLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allDynamicButton;

  @NonNull
  public final RecyclerView dynamicList;

  @NonNull
  public final TextView dynamicTitle;

  private HomepageDynamicLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allDynamicButton, @NonNull RecyclerView dynamicList,
      @NonNull TextView dynamicTitle) {
    this.rootView = rootView;
    this.allDynamicButton = allDynamicButton;
    this.dynamicList = dynamicList;
    this.dynamicTitle = dynamicTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout parameters. addView
    // then attaches the root only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.homepage_dynamic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageDynamicLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.allDynamicButton;
      TextView allDynamicButton = rootView.findViewById(id);
      if (allDynamicButton == null) {
        break missingId;
      }

      id = R.id.dynamicList;
      RecyclerView dynamicList = rootView.findViewById(id);
      if (dynamicList == null) {
        break missingId;
      }

      id = R.id.dynamicTitle;
      TextView dynamicTitle = rootView.findViewById(id);
      if (dynamicTitle == null) {
        break missingId;
      }

      return new HomepageDynamicLayoutBinding((ConstraintLayout) rootView, allDynamicButton,
          dynamicList, dynamicTitle);
    }
    // getResourceName turns the numeric id left in id into its full resource name, so the message
    // identifies the layout id rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
