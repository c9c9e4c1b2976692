/*
 * Binds the dialog_room_activity layout, whose root is a CardView with a close ImageView, a
 * CustomSwipeRefreshLayout and a WebView in its tree. Each inflate method hands the root to bind,
 * which finds the three children by ID. If one cannot be found, bind throws a NullPointerException
 * naming the first missing view.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;

public final class DialogRoomActivityBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final CustomSwipeRefreshLayout customSwipeRefreshLayout;

  @NonNull
  public final WebView webView;

  /**
   * Reachable only from bind, after all three lookups have returned non-null.
   */
  private DialogRoomActivityBinding(@NonNull CardView rootView, @NonNull ImageView close,
      @NonNull CustomSwipeRefreshLayout customSwipeRefreshLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.close = close;
    this.customSwipeRefreshLayout = customSwipeRefreshLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so the inflater returns the CardView root itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.dialog_room_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomActivityBinding bind(@NonNull View rootView) {
    int id;
    // Checks close first, then the swipe layout, then the WebView. The first null breaks out with
    // id still set to that view's ID.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.customSwipeRefreshLayout;
      CustomSwipeRefreshLayout customSwipeRefreshLayout = rootView.findViewById(id);
      if (customSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Assumes the layout root is a CardView; any other type fails this cast.
      return new DialogRoomActivityBinding((CardView) rootView, close, customSwipeRefreshLayout,
          webView);
    }
    // The resource name puts a readable ID into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
