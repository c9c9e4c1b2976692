/*
 * Binds fragment_beauty_area_3, whose LinearLayout root holds a nested LinearLayout
 * llyt_beauty_and_filter and two Spinner views, sp_beauties and sp_filters. Callers get an
 * instance from inflate or from bind on an already inflated tree. bind finds each child once and
 * throws on the first that is absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * A view binding class for the layout file `fragment_beauty_area_3.xml`.
 */
public final class FragmentBeautyArea3Binding implements ViewBinding {
  /**
   * The root is itself a LinearLayout, distinct from the llytBeautyAndFilter field, which is a
   * child found by ID.
   */
  private final LinearLayout rootView;

  /**
   * The view with ID `llyt_beauty_and_filter`.
   */
  public final LinearLayout llytBeautyAndFilter;

  /**
   * The view with ID `sp_beauties`.
   */
  public final Spinner spBeauties;

  /**
   * The view with ID `sp_filters`.
   */
  public final Spinner spFilters;

  private FragmentBeautyArea3Binding(LinearLayout rootView, LinearLayout llytBeautyAndFilter,
      Spinner spBeauties, Spinner spFilters) {
    this.rootView = rootView;
    this.llytBeautyAndFilter = llytBeautyAndFilter;
    this.spBeauties = spBeauties;
    this.spFilters = spFilters;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeautyArea3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeautyArea3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_beauty_area_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeautyArea3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llyt_beauty_and_filter;
      // findViewById searches the root and all its descendants, so a child nested inside this
      // inner layout is still found from rootView.
      LinearLayout llytBeautyAndFilter = (LinearLayout) rootView.findViewById(id);
      if (llytBeautyAndFilter == null) {
        break missingId;
      }

      id = R.id.sp_beauties;
      Spinner spBeauties = (Spinner) rootView.findViewById(id);
      if (spBeauties == null) {
        break missingId;
      }

      id = R.id.sp_filters;
      Spinner spFilters = (Spinner) rootView.findViewById(id);
      if (spFilters == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, and the root must be a LinearLayout for this
      // cast to pass.
      return new FragmentBeautyArea3Binding((LinearLayout) rootView, llytBeautyAndFilter, spBeauties,
          spFilters);
    }
    // id holds the one ID whose lookup returned null, and getResourceName turns it into readable
    // text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
