/*
 * Holds typed references to the fragment_images_grid layout: a RelativeLayout root, a directory
 * button, a footer panel and a RecyclerView grid. Both inflate overloads end in bind, which finds
 * the three children by id and stops at the first one that is absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FragmentImagesGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDir;

  @NonNull
  public final RelativeLayout footerPanel;

  @NonNull
  public final RecyclerView gridview;

  private FragmentImagesGridBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDir,
      @NonNull RelativeLayout footerPanel, @NonNull RecyclerView gridview) {
    this.rootView = rootView;
    this.btnDir = btnDir;
    this.footerPanel = footerPanel;
    this.gridview = gridview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagesGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagesGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root and uses the parent only for layout params. The
    // addView below attaches it, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_images_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagesGridBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order btn_dir, footer_panel, gridview. If footer_panel is missing, btnDir
    // is found, the block breaks with id equal to the footer_panel id, and gridview is never
    // checked.
    missingId: {
      id = R.id.btn_dir;
      Button btnDir = rootView.findViewById(id);
      if (btnDir == null) {
        break missingId;
      }

      id = R.id.footer_panel;
      RelativeLayout footerPanel = rootView.findViewById(id);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.id.gridview;
      RecyclerView gridview = rootView.findViewById(id);
      if (gridview == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new FragmentImagesGridBinding((RelativeLayout) rootView, btnDir, footerPanel, gridview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
