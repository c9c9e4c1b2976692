/*
 * Binds the dialog_mall layout, whose root is a RoundAngleFrameLayout holding one WebView, to a
 * typed object. inflate builds the layout and hands its root to bind. bind requires the
 * R.id.webView child and throws a NullPointerException naming that id when it is absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.speeddating.widgets.RoundAngleFrameLayout;
import com.tencent.smtt.sdk.WebView;

public final class DialogMallBinding implements ViewBinding {
  @NonNull
  private final RoundAngleFrameLayout rootView;

  /**
   * Typed as com.tencent.smtt.sdk.WebView, not android.webkit.WebView, so the layout must declare
   * that class at this id. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WebView webView;

  private DialogMallBinding(@NonNull RoundAngleFrameLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RoundAngleFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.dialog_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }
      return new DialogMallBinding((RoundAngleFrameLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
