/*
 * Binds the avchat_refuse_receive_layout layout: a LinearLayout root holding a nested LinearLayout
 * and three TextViews. The inflate overloads create the layout and delegate to bind. bind looks up
 * the four views by id, in order, and returns a binding only when all of them exist; otherwise it
 * throws, naming the first missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class AvchatRefuseReceiveLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llReceive;

  @NonNull
  public final TextView receive;

  @NonNull
  public final TextView refuse;

  @NonNull
  public final TextView tvRefuse;

  private AvchatRefuseReceiveLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llReceive, @NonNull TextView receive, @NonNull TextView refuse,
      @NonNull TextView tvRefuse) {
    this.rootView = rootView;
    this.llReceive = llReceive;
    this.receive = receive;
    this.refuse = refuse;
    this.tvRefuse = tvRefuse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvchatRefuseReceiveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvchatRefuseReceiveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. The addView below runs only
    // when attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.avchat_refuse_receive_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvchatRefuseReceiveLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Each id is set before its lookup, so a break reports exactly the view that was not found.
      id = R.id.ll_receive;
      LinearLayout llReceive = rootView.findViewById(id);
      if (llReceive == null) {
        break missingId;
      }

      id = R.id.receive;
      TextView receive = rootView.findViewById(id);
      if (receive == null) {
        break missingId;
      }

      id = R.id.refuse;
      TextView refuse = rootView.findViewById(id);
      if (refuse == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      TextView tvRefuse = rootView.findViewById(id);
      if (tvRefuse == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root cast requires the layout root to be
      // a LinearLayout.
      return new AvchatRefuseReceiveLayoutBinding((LinearLayout) rootView, llReceive, receive,
          refuse, tvRefuse);
    }
    // Resolves the missing id to its package:type/entry resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
