/*
 * Binds the tab_layout_main layout, a LinearLayout root with three required children, to typed
 * fields. inflate builds the tree and passes the root to bind. bind finds tab_new_indicator,
 * tab_new_msg_label and tab_title_label in that order, and throws naming the first one it cannot
 * find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class TabLayoutMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tabNewIndicator;

  @NonNull
  public final TextView tabNewMsgLabel;

  @NonNull
  public final TextView tabTitleLabel;

  private TabLayoutMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tabNewIndicator, @NonNull TextView tabNewMsgLabel,
      @NonNull TextView tabTitleLabel) {
    this.rootView = rootView;
    this.tabNewIndicator = tabNewIndicator;
    this.tabNewMsgLabel = tabNewMsgLabel;
    this.tabTitleLabel = tabTitleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the LinearLayout root is what comes back and reaches
    // bind.
    View root = inflater.inflate(R.layout.tab_layout_main, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutMainBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control breaks to the throw below with id holding that view's id.
    missingId: {
      // Ids with underscores map to camel-case fields, so tab_new_indicator becomes
      // tabNewIndicator.
      id = R.id.tab_new_indicator;
      ImageView tabNewIndicator = rootView.findViewById(id);
      if (tabNewIndicator == null) {
        break missingId;
      }

      id = R.id.tab_new_msg_label;
      TextView tabNewMsgLabel = rootView.findViewById(id);
      if (tabNewMsgLabel == null) {
        break missingId;
      }

      id = R.id.tab_title_label;
      TextView tabTitleLabel = rootView.findViewById(id);
      if (tabTitleLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException once all three
      // lookups have passed.
      return new TabLayoutMainBinding((LinearLayout) rootView, tabNewIndicator, tabNewMsgLabel,
          tabTitleLabel);
    }
    // The missing view is reported by resource name, not by its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
