/*
 * Binds fragment_beauty_layout: a LinearLayout root with four text views (btn_beauty, btn_filter,
 * btn_sticker and btn_style), a LinearLayout ll_type, a RecyclerView lrv_list and a SeekBar
 * sb_seek_bar. inflate builds the tree and passes it to bind, or bind is called on a tree inflated
 * elsewhere. bind resolves all seven children in order and throws naming the first one missing, so
 * callers never receive a partly filled instance.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * A view binding class for the layout file `fragment_beauty_layout.xml`.
 */
public final class FragmentBeautyLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The view with ID `btn_beauty`.
   */
  public final TextView btnBeauty;

  /**
   * The view with ID `btn_filter`.
   */
  public final TextView btnFilter;

  /**
   * The view with ID `btn_sticker`.
   */
  public final TextView btnSticker;

  /**
   * The view with ID `btn_style`.
   */
  public final TextView btnStyle;

  /**
   * The view with ID `ll_type`.
   */
  public final LinearLayout llType;

  /**
   * The view with ID `lrv_list`.
   */
  public final RecyclerView lrvList;

  /**
   * The view with ID `sb_seek_bar`.
   */
  public final SeekBar sbSeekBar;

  /**
   * Private, so only bind constructs instances, and it passes views it has already checked for
   * null.
   */
  private FragmentBeautyLayoutBinding(LinearLayout rootView, TextView btnBeauty, TextView btnFilter,
      TextView btnSticker, TextView btnStyle, LinearLayout llType, RecyclerView lrvList,
      SeekBar sbSeekBar) {
    this.rootView = rootView;
    this.btnBeauty = btnBeauty;
    this.btnFilter = btnFilter;
    this.btnSticker = btnSticker;
    this.btnStyle = btnStyle;
    this.llType = llType;
    this.lrvList = lrvList;
    this.sbSeekBar = sbSeekBar;
  }

  /**
   * Returns the root LinearLayout, not the ll_type child of the same class.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeautyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeautyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the view is added at most once, by the addView call below when
    // attachToParent is true. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_beauty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeautyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Seven searches, each setting id first. For example, with lrv_list absent, the four text
    // views and ll_type are found, the RecyclerView lookup returns null, the break leaves id at
    // R.id.lrv_list, and sb_seek_bar is never searched.
    missingId: {
      id = R.id.btn_beauty;
      TextView btnBeauty = (TextView) rootView.findViewById(id);
      if (btnBeauty == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      TextView btnFilter = (TextView) rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_sticker;
      TextView btnSticker = (TextView) rootView.findViewById(id);
      if (btnSticker == null) {
        break missingId;
      }

      id = R.id.btn_style;
      TextView btnStyle = (TextView) rootView.findViewById(id);
      if (btnStyle == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayout llType = (LinearLayout) rootView.findViewById(id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.lrv_list;
      RecyclerView lrvList = (RecyclerView) rootView.findViewById(id);
      if (lrvList == null) {
        break missingId;
      }

      id = R.id.sb_seek_bar;
      SeekBar sbSeekBar = (SeekBar) rootView.findViewById(id);
      if (sbSeekBar == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new FragmentBeautyLayoutBinding((LinearLayout) rootView, btnBeauty, btnFilter,
          btnSticker, btnStyle, llType, lrvList, sbSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
