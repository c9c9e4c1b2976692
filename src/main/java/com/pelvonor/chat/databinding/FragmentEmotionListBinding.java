/*
 * Binds the fragment_emotion_list layout, whose root view is itself a RecyclerView2. The inflate
 * overloads pass the inflated root to bind, which does no id lookups and only checks for null. The
 * binding can therefore fail only on a null root or a root of another type.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.recyclerview2.RecyclerView2;

public final class FragmentEmotionListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView2 rootView;

  @NonNull
  public final RecyclerView2 recyclerView;

  private FragmentEmotionListBinding(@NonNull RecyclerView2 rootView,
      @NonNull RecyclerView2 recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView2 getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmotionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since the root is inflated unattached and
   * then added to it by hand.
   */
  @NonNull
  public static FragmentEmotionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_emotion_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmotionListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // recyclerView and getRoot refer to the same object, and a root of another type makes this
    // cast throw ClassCastException.
    RecyclerView2 recyclerView = (RecyclerView2) rootView;

    return new FragmentEmotionListBinding((RecyclerView2) rootView, recyclerView);
  }
}
