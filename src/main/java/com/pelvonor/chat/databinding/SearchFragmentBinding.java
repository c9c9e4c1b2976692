/*
 * Binds the search_fragment layout to typed fields. inflate creates the tree and passes its root
 * to bind, which finds nine child views by id and gives them, with the root cast to
 * ConstraintLayout, to the private constructor. A failed lookup throws before construction, so
 * each field of an instance is non-null. Two of the fields are ConstraintLayout Group helpers. A
 * Group applies its own visibility to all the views it references in the layout, so callers can
 * show or hide a whole history section through one object.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GiftEffectView;
import com.pelvonor.chat.refactor.widget.recyclerview2.RecyclerView2;

public final class SearchFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GiftEffectView accostGiftEffectView;

  @NonNull
  public final TextView clearSearchHistory;

  @NonNull
  public final ImageView favAnim;

  /**
   * A Group draws nothing itself. Its visibility is copied to its referenced views on layout, so a
   * visibility set directly on one of those views can be overwritten by the group.
   */
  @NonNull
  public final Group groupLiveListHistory;

  @NonNull
  public final Group groupSearchHistory;

  /**
   * liveListHistory is declared as RecyclerView2, while searchHistory is a plain RecyclerView.
   * bind's lookup casts each view to the declared type, so changing a view's class in the layout
   * needs the matching field type changed here.
   */
  @NonNull
  public final RecyclerView2 liveListHistory;

  @NonNull
  public final RecyclerView searchHistory;

  @NonNull
  public final TextView tvLiveListHistory;

  @NonNull
  public final TextView tvSearchHistory;

  private SearchFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull GiftEffectView accostGiftEffectView, @NonNull TextView clearSearchHistory,
      @NonNull ImageView favAnim, @NonNull Group groupLiveListHistory,
      @NonNull Group groupSearchHistory, @NonNull RecyclerView2 liveListHistory,
      @NonNull RecyclerView searchHistory, @NonNull TextView tvLiveListHistory,
      @NonNull TextView tvSearchHistory) {
    this.rootView = rootView;
    this.accostGiftEffectView = accostGiftEffectView;
    this.clearSearchHistory = clearSearchHistory;
    this.favAnim = favAnim;
    this.groupLiveListHistory = groupLiveListHistory;
    this.groupSearchHistory = groupSearchHistory;
    this.liveListHistory = liveListHistory;
    this.searchHistory = searchHistory;
    this.tvLiveListHistory = tvLiveListHistory;
    this.tvSearchHistory = tvSearchHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned binding wraps the layout root; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the nine ids in the order below and stops at the first null. If favAnim and
   * tvSearchHistory are both missing, for example, the exception names favAnim.
   */
  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept in id.
    int id;
    missingId: {
      id = R.id.accostGiftEffectView;
      GiftEffectView accostGiftEffectView = rootView.findViewById(id);
      if (accostGiftEffectView == null) {
        break missingId;
      }

      id = R.id.clearSearchHistory;
      TextView clearSearchHistory = rootView.findViewById(id);
      if (clearSearchHistory == null) {
        break missingId;
      }

      id = R.id.favAnim;
      ImageView favAnim = rootView.findViewById(id);
      if (favAnim == null) {
        break missingId;
      }

      id = R.id.groupLiveListHistory;
      Group groupLiveListHistory = rootView.findViewById(id);
      if (groupLiveListHistory == null) {
        break missingId;
      }

      id = R.id.groupSearchHistory;
      Group groupSearchHistory = rootView.findViewById(id);
      if (groupSearchHistory == null) {
        break missingId;
      }

      id = R.id.liveListHistory;
      RecyclerView2 liveListHistory = rootView.findViewById(id);
      if (liveListHistory == null) {
        break missingId;
      }

      id = R.id.searchHistory;
      RecyclerView searchHistory = rootView.findViewById(id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.tvLiveListHistory;
      TextView tvLiveListHistory = rootView.findViewById(id);
      if (tvLiveListHistory == null) {
        break missingId;
      }

      id = R.id.tvSearchHistory;
      TextView tvSearchHistory = rootView.findViewById(id);
      if (tvSearchHistory == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new SearchFragmentBinding((ConstraintLayout) rootView, accostGiftEffectView,
          clearSearchHistory, favAnim, groupLiveListHistory, groupSearchHistory, liveListHistory,
          searchHistory, tvLiveListHistory, tvSearchHistory);
    }
    // id holds the failing lookup's id; getResourceName gives a package:type/entry name so the
    // message is readable rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
