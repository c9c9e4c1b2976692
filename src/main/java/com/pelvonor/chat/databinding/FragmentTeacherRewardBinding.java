/*
 * Binds the fragment_teacher_reward layout: a ViewStub for the empty state, an LRecyclerView list
 * and an included loading layout wrapped in its own LayoutLoadingBinding. inflate builds the
 * layout and passes it to bind. bind checks the three ids in order and throws for the first one
 * that is absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pelvonor.chat.R;

public final class FragmentTeacherRewardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the ViewStub itself; inflating a stub replaces it in the hierarchy, so this reference
   * never points at the inflated content.
   */
  @NonNull
  public final ViewStub errorEmpty;

  @NonNull
  public final LRecyclerView fragmentRecyclerview;

  /**
   * A nested binding rather than a view; its views are reached through that binding's own fields.
   */
  @NonNull
  public final LayoutLoadingBinding vsOneToOneLoading;

  private FragmentTeacherRewardBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub errorEmpty, @NonNull LRecyclerView fragmentRecyclerview,
      @NonNull LayoutLoadingBinding vsOneToOneLoading) {
    this.rootView = rootView;
    this.errorEmpty = errorEmpty;
    this.fragmentRecyclerview = fragmentRecyclerview;
    this.vsOneToOneLoading = vsOneToOneLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeacherRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeacherRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; parent, if given, only supplies layout params. The addView
    // below does the attaching, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_teacher_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeacherRewardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_empty;
      ViewStub errorEmpty = (ViewStub) rootView.findViewById(id);
      if (errorEmpty == null) {
        break missingId;
      }

      id = R.id.fragment_recyclerview;
      LRecyclerView fragmentRecyclerview = (LRecyclerView) rootView.findViewById(id);
      if (fragmentRecyclerview == null) {
        break missingId;
      }

      id = R.id.vs_one_to_one_loading;
      // Looked up as a plain View because it is only passed on as the root for
      // LayoutLoadingBinding.bind.
      View vsOneToOneLoading = rootView.findViewById(id);
      if (vsOneToOneLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_vsOneToOneLoading = LayoutLoadingBinding.bind(vsOneToOneLoading);

      return new FragmentTeacherRewardBinding((RelativeLayout) rootView, errorEmpty,
          fragmentRecyclerview, binding_vsOneToOneLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
