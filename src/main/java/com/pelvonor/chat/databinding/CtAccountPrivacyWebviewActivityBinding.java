/*
 * Connects the ct_account_privacy_webview_activity layout to typed fields: a ProgressBar, a
 * WebView and an ImageView under a LinearLayout root. inflate builds the layout and hands its root
 * to bind. bind looks up the three children by id, in the order progress bar, web view, go-back
 * image. If one is missing, bind throws a NullPointerException naming the first absent id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class CtAccountPrivacyWebviewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar ctAccountProgressbarGradient;

  /**
   * Typed as android.webkit.WebView, so bind throws ClassCastException if the view under this id
   * is of another class.
   */
  @NonNull
  public final WebView ctAccountWebview;

  @NonNull
  public final ImageView ctAccountWebviewGoback;

  private CtAccountPrivacyWebviewActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar ctAccountProgressbarGradient, @NonNull WebView ctAccountWebview,
      @NonNull ImageView ctAccountWebviewGoback) {
    this.rootView = rootView;
    this.ctAccountProgressbarGradient = ctAccountProgressbarGradient;
    this.ctAccountWebview = ctAccountWebview;
    this.ctAccountWebviewGoback = ctAccountWebviewGoback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CtAccountPrivacyWebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout_ attributes are not applied when inflating.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtAccountPrivacyWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's LinearLayout. With attachToParent
    // true it is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.ct_account_privacy_webview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtAccountPrivacyWebviewActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Checks run in field order. On success the method returns inside the block; otherwise id
    // names the missing view.
    missingId: {
      id = R.id.ct_account_progressbar_gradient;
      ProgressBar ctAccountProgressbarGradient = (ProgressBar) rootView.findViewById(id);
      if (ctAccountProgressbarGradient == null) {
        break missingId;
      }

      id = R.id.ct_account_webview;
      WebView ctAccountWebview = (WebView) rootView.findViewById(id);
      if (ctAccountWebview == null) {
        break missingId;
      }

      id = R.id.ct_account_webview_goback;
      ImageView ctAccountWebviewGoback = (ImageView) rootView.findViewById(id);
      if (ctAccountWebviewGoback == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout requires that exact root type; bind called on any other
      // view class throws ClassCastException.
      return new CtAccountPrivacyWebviewActivityBinding((LinearLayout) rootView,
          ctAccountProgressbarGradient, ctAccountWebview, ctAccountWebviewGoback);
    }
    // The int id is converted to its resource name so the exception states which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
