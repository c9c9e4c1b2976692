/*
 * Binds a screen whose LinearLayout root holds a search EditText, a search TextView, a title bar
 * wrapped in a nested binding, and a LinearLayout with id fragment_container. inflate hands the
 * new tree to bind, which looks up four ids in order. bind uses the root itself for
 * llChooseFriend, so that field and getRoot return the same object.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityChooseFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  /**
   * A LinearLayout here, while the chat background binding types fragment_container as
   * FragmentContainerView; the type follows each layout, not the id.
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  /**
   * The same object as rootView; it is never looked up by id.
   */
  @NonNull
  public final LinearLayout llChooseFriend;

  @NonNull
  public final TitleBarSubpageBinding titleBarSubpage;

  @NonNull
  public final TextView tvSearch;

  private ActivityChooseFriendBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull LinearLayout fragmentContainer, @NonNull LinearLayout llChooseFriend,
      @NonNull TitleBarSubpageBinding titleBarSubpage, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.fragmentContainer = fragmentContainer;
    this.llChooseFriend = llChooseFriend;
    this.titleBarSubpage = titleBarSubpage;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the LinearLayout root as the returned view that bind casts, even
    // when attaching to parent.
    View root = inflater.inflate(R.layout.activity_choose_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseFriendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      LinearLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // There is no lookup and id is not updated here. A non-LinearLayout root fails at this cast
      // with ClassCastException, before the constructor call.
      LinearLayout llChooseFriend = (LinearLayout) rootView;

      id = R.id.titleBarSubpage;
      View titleBarSubpage = rootView.findViewById(id);
      if (titleBarSubpage == null) {
        break missingId;
      }
      TitleBarSubpageBinding binding_titleBarSubpage = TitleBarSubpageBinding.bind(titleBarSubpage);

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      return new ActivityChooseFriendBinding((LinearLayout) rootView, etSearch, fragmentContainer,
          llChooseFriend, binding_titleBarSubpage, tvSearch);
    }
    // If tv_search is the missing view, id was last set at the tv_search lookup, so the message
    // names it; the root assignment between the lookups does not touch id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
