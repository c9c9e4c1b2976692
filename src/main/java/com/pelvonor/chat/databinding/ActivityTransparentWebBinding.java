/*
 * Holds references to the activity_transparent_web layout's root ConstraintLayout and its WebView.
 * inflate builds the tree and hands it to bind, which needs only the WebView lookup to succeed.
 * clWebView is not searched for because it is the root itself.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityTransparentWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWebView;

  @NonNull
  public final WebView webView;

  private ActivityTransparentWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWebView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.clWebView = clWebView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransparentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransparentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means parent only supplies layout params. The addView below throws
    // NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.activity_transparent_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransparentWebBinding bind(@NonNull View rootView) {
    // The root layout itself is the clWebView view.
    ConstraintLayout clWebView = (ConstraintLayout) rootView;

    // Holds the WebView's ID so a failed lookup can be named in the exception.
    int id;
    missingId: {
      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // rootView and clWebView are the same object, so getRoot() and the clWebView field refer to
      // one view. A root that is not a ConstraintLayout has already failed with ClassCastException
      // before the lookup.
      return new ActivityTransparentWebBinding((ConstraintLayout) rootView, clWebView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
