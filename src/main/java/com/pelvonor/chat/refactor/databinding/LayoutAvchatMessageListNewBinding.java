/*
 * Holds the FadingRecyclerView message list and the unread TextView from
 * layout_avchat_message_list_new. inflate attaches the layout into the caller's parent and binds
 * from that parent, which makes the parent the root. bind requires both ids to resolve under it;
 * otherwise it throws a NullPointerException naming the first one that is absent.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.widget.FadingRecyclerView;

import java.util.Objects;

public final class LayoutAvchatMessageListNewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FadingRecyclerView messageListView;

  @NonNull
  public final TextView textViewUnread;

  private LayoutAvchatMessageListNewBinding(@NonNull View rootView,
      @NonNull FadingRecyclerView messageListView, @NonNull TextView textViewUnread) {
    this.rootView = rootView;
    this.messageListView = messageListView;
    this.textViewUnread = textViewUnread;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatMessageListNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the argument name. With a non-null parent, the
    // two-argument inflate attaches the new views to it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_avchat_message_list_new, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatMessageListNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.messageListView;
      FadingRecyclerView messageListView = rootView.findViewById(id);
      if (messageListView == null) {
        break missingId;
      }

      // This step is reached only after messageListView has resolved, so a failure here always
      // names textViewUnread.
      id = R.id.textViewUnread;
      TextView textViewUnread = rootView.findViewById(id);
      if (textViewUnread == null) {
        break missingId;
      }

      return new LayoutAvchatMessageListNewBinding(rootView, messageListView, textViewUnread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
