/*
 * Binds the fragment_fav_list layout, whose RelativeLayout root is also exposed as the layout
 * field. It holds the list, a count label, an unexpanded ViewStub for the empty state and a nested
 * binding for an included loading layout. inflate builds the tree and calls bind, which looks up
 * each child in order and throws for the first missing one. The loading child is wrapped in its
 * own LayoutLoadingBinding, so callers reach that layout's views through the nested binding rather
 * than through a raw view.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pelvonor.chat.R;

public final class FragmentFavListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LRecyclerView lrvOneToOneList;

  @NonNull
  public final TextView textViewCount;

  @NonNull
  public final ViewStub vsOneToOneEmpty;

  @NonNull
  public final LayoutLoadingBinding vsOneToOneLoading;

  private FragmentFavListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout,
      @NonNull LRecyclerView lrvOneToOneList, @NonNull TextView textViewCount,
      @NonNull ViewStub vsOneToOneEmpty, @NonNull LayoutLoadingBinding vsOneToOneLoading) {
    this.rootView = rootView;
    this.layout = layout;
    this.lrvOneToOneList = lrvOneToOneList;
    this.textViewCount = textViewCount;
    this.vsOneToOneEmpty = vsOneToOneEmpty;
    this.vsOneToOneLoading = vsOneToOneLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fav_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // layout is the root itself, cast rather than looked up, so layout and rootView refer to the
      // same RelativeLayout. Because no id lookup is involved, this step can never break out of
      // the block.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.lrv_one_to_one_list;
      LRecyclerView lrvOneToOneList = rootView.findViewById(id);
      if (lrvOneToOneList == null) {
        break missingId;
      }

      id = R.id.textView_count;
      TextView textViewCount = rootView.findViewById(id);
      if (textViewCount == null) {
        break missingId;
      }

      id = R.id.vs_one_to_one_empty;
      // The stub is kept as found. Whatever it inflates later is not part of this binding and must
      // be fetched by the caller.
      ViewStub vsOneToOneEmpty = rootView.findViewById(id);
      if (vsOneToOneEmpty == null) {
        break missingId;
      }

      id = R.id.vs_one_to_one_loading;
      // This lookup is typed as a plain View because it is only passed on to
      // LayoutLoadingBinding.bind.
      View vsOneToOneLoading = rootView.findViewById(id);
      if (vsOneToOneLoading == null) {
        break missingId;
      }
      // The found view is handed to LayoutLoadingBinding.bind. The nested binding, not the raw
      // view, is what gets stored in vsOneToOneLoading.
      LayoutLoadingBinding binding_vsOneToOneLoading = LayoutLoadingBinding.bind(vsOneToOneLoading);

      return new FragmentFavListBinding((RelativeLayout) rootView, layout, lrvOneToOneList,
          textViewCount, vsOneToOneEmpty, binding_vsOneToOneLoading);
    }
    // id still holds the id of the lookup that returned null, and it is resolved to a resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
