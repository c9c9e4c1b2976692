/*
 * Binds the search_result_fragment2 layout to typed fields. inflate builds the view tree, and bind
 * finds four child views by id. bind then passes them, with the root cast to ConstraintLayout, to
 * the private constructor. bind throws on the first view it cannot find, so a returned instance
 * never holds a null field. Both inflate overloads end in bind, so the same checks apply however
 * the binding is created.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GiftEffectView;
import com.pelvonor.chat.refactor.widget.recyclerview2.RecyclerView2;

public final class SearchResultFragment2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GiftEffectView accostGiftEffectView;

  @NonNull
  public final ImageView favAnim;

  /**
   * Declared as RecyclerView2, so the view with id recyclerView in the layout must be of that
   * class; otherwise bind fails with ClassCastException at the lookup.
   */
  @NonNull
  public final RecyclerView2 recyclerView;

  @NonNull
  public final TextView tvSearchResult;

  private SearchResultFragment2Binding(@NonNull ConstraintLayout rootView,
      @NonNull GiftEffectView accostGiftEffectView, @NonNull ImageView favAnim,
      @NonNull RecyclerView2 recyclerView, @NonNull TextView tvSearchResult) {
    this.rootView = rootView;
    this.accostGiftEffectView = accostGiftEffectView;
    this.favAnim = favAnim;
    this.recyclerView = recyclerView;
    this.tvSearchResult = tvSearchResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultFragment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is never attached during inflation; it is added to parent afterwards only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_result_fragment2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up accostGiftEffectView, favAnim, recyclerView and tvSearchResult in that order. The
   * first null ends the search, and its id is the one reported.
   */
  @NonNull
  public static SearchResultFragment2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept in id.
    int id;
    missingId: {
      id = R.id.accostGiftEffectView;
      GiftEffectView accostGiftEffectView = rootView.findViewById(id);
      if (accostGiftEffectView == null) {
        break missingId;
      }

      id = R.id.favAnim;
      ImageView favAnim = rootView.findViewById(id);
      if (favAnim == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView2 recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvSearchResult;
      TextView tvSearchResult = rootView.findViewById(id);
      if (tvSearchResult == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new SearchResultFragment2Binding((ConstraintLayout) rootView, accostGiftEffectView,
          favAnim, recyclerView, tvSearchResult);
    }
    // Only a break reaches this line, so id is the id of the first missing view, turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
