/*
 * Typed holder for the fragment_images_grid layout: a RelativeLayout root with a directory button,
 * a footer panel and a RecyclerView grid. bind finds each of the three views by id and throws a
 * NullPointerException naming the first absent one.
 */
package com.example.chatlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.chatlibrary.R;

public final class FragmentImagesGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDir;

  @NonNull
  public final RelativeLayout footerPanel;

  @NonNull
  public final RecyclerView gridView;

  private FragmentImagesGridBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDir,
      @NonNull RelativeLayout footerPanel, @NonNull RecyclerView gridView) {
    this.rootView = rootView;
    this.btnDir = btnDir;
    this.footerPanel = footerPanel;
    this.gridView = gridView;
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
    // parent is used only for an explicit addView, so it may be null unless attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_images_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagesGridBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the thrown message names btn_dir, footer_panel or
    // gridView, whichever failed first.
    int id;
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

      id = R.id.gridView;
      RecyclerView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; another type fails the cast.
      return new FragmentImagesGridBinding((RelativeLayout) rootView, btnDir, footerPanel,
          gridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
