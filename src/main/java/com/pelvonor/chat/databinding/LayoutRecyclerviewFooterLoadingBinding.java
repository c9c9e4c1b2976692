/*
 * Binds a loading layout: a container with a progress indicator and a label, plus a separate text
 * view, all under a LinearLayout root. Inflate creates the tree, bind resolves the four children,
 * and the resulting fields stay fixed for the life of the binding.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.jdsjlzx.progressindicator.AVLoadingIndicatorView;
import com.pelvonor.chat.R;

public final class LayoutRecyclerviewFooterLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLoadingView;

  /**
   * Typed as the library's indicator view, so the layout must declare that class for this id or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AVLoadingIndicatorView loadingProgress;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView tvNoMore;

  private LayoutRecyclerviewFooterLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLoadingView, @NonNull AVLoadingIndicatorView loadingProgress,
      @NonNull TextView loadingText, @NonNull TextView tvNoMore) {
    this.rootView = rootView;
    this.llLoadingView = llLoadingView;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
    this.tvNoMore = tvNoMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecyclerviewFooterLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecyclerviewFooterLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root rather than the parent, which bind
    // needs because it casts that root to LinearLayout.
    View root = inflater.inflate(R.layout.layout_recyclerview_footer_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecyclerviewFooterLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order; if both loading_text and tv_no_more were absent, the break
    // at loading_text leaves id on that view, so only it is reported.
    missingId: {
      id = R.id.ll_loading_view;
      LinearLayout llLoadingView = rootView.findViewById(id);
      if (llLoadingView == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      AVLoadingIndicatorView loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.tv_no_more;
      TextView tvNoMore = rootView.findViewById(id);
      if (tvNoMore == null) {
        break missingId;
      }

      return new LayoutRecyclerviewFooterLoadingBinding((LinearLayout) rootView, llLoadingView,
          loadingProgress, loadingText, tvNoMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
