/*
 * Gives typed access to the web screen layout under a LinearLayout root: an errorLayout
 * LinearLayout, a retry TextView, a SwipeRefreshLayout, a WebView and a nested binding for an
 * included title bar. The inflate overloads build the tree and hand it to bind. bind checks the
 * five ids in a fixed order and throws on the first one it cannot find. The binding only collects
 * references; it does not configure the WebView, the refresh layout or any listener.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityMyWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorLayout;

  /**
   * A nested binding object wrapped around the included layout's root, so title bar views are
   * reached through this field's own fields.
   */
  @NonNull
  public final TitleBarSubpageBinding includeTitle;

  @NonNull
  public final TextView retryBtn;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final WebView webView;

  private ActivityMyWebBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout errorLayout,
      @NonNull TitleBarSubpageBinding includeTitle, @NonNull TextView retryBtn,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull WebView webView) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.includeTitle = includeTitle;
    this.retryBtn = retryBtn;
    this.srlRefresh = srlRefresh;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; attaching happens through addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWebBinding bind(@NonNull View rootView) {
    // Every lookup stores its id first, so a missing view can be named in the error below.
    int id;
    missingId: {
      id = R.id.errorLayout;
      LinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.includeTitle;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The title bar is wrapped before the remaining lookups, so if retryBtn, srlRefresh or
      // webView is missing, this nested bind has already run before the exception is thrown.
      TitleBarSubpageBinding binding_includeTitle = TitleBarSubpageBinding.bind(includeTitle);

      id = R.id.retryBtn;
      TextView retryBtn = rootView.findViewById(id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = rootView.findViewById(id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and runs only after every lookup succeeds.
      return new ActivityMyWebBinding((LinearLayout) rootView, errorLayout, binding_includeTitle,
          retryBtn, srlRefresh, webView);
    }
    // Reached only by a break, with id set to the first absent view, for example id/srlRefresh
    // when both it and webView are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
