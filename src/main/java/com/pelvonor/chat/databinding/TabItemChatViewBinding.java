/*
 * Binds the tab item layout to typed fields. inflate builds the view tree and passes it to bind,
 * which finds the tab text and the unread-count text by ID and stores them with the root; if a
 * view is missing, bind throws with the resource name of the first ID it could not find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class TabItemChatViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTab;

  @NonNull
  public final TextView unreadNumberTip;

  private TabItemChatViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTab,
      @NonNull TextView unreadNumberTip) {
    this.rootView = rootView;
    this.tvTab = tvTab;
    this.unreadNumberTip = unreadNumberTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemChatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemChatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the parent only supplies layout params; attaching
    // is done by the addView call below.
    View root = inflater.inflate(R.layout.tab_item_chat_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemChatViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null test, so leaving this block early leaves id
    // naming the absent view, e.g. unread_number_tip when only the tab text exists.
    missingId: {
      id = R.id.tv_tab;
      TextView tvTab = (TextView) rootView.findViewById(id);
      if (tvTab == null) {
        break missingId;
      }

      id = R.id.unread_number_tip;
      TextView unreadNumberTip = (TextView) rootView.findViewById(id);
      if (unreadNumberTip == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose root is another type fails here with
      // a ClassCastException.
      return new TabItemChatViewBinding((RelativeLayout) rootView, tvTab, unreadNumberTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
