/*
 * Binds the avchat_gift_item layout, whose root is a RelativeLayout holding three ImageViews and
 * two TextViews. The inflate overloads build the layout and hand its root to bind. bind looks up
 * five views by id and reuses the root itself for rlRoot. It throws a NullPointerException naming
 * the first id that is not found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class AvchatGiftItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avchatGiftAward;

  @NonNull
  public final ImageView avchatGiftXingyun;

  @NonNull
  public final ImageView ivGiftIcon;

  /**
   * Refers to the same object as rootView, because bind passes the root for both, so rlRoot and
   * getRoot() return the same view.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  private AvchatGiftItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avchatGiftAward, @NonNull ImageView avchatGiftXingyun,
      @NonNull ImageView ivGiftIcon, @NonNull RelativeLayout rlRoot, @NonNull TextView tvName,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.avchatGiftAward = avchatGiftAward;
    this.avchatGiftXingyun = avchatGiftXingyun;
    this.ivGiftIcon = ivGiftIcon;
    this.rlRoot = rlRoot;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvchatGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvchatGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the item root is returned even when a parent is supplied.
    // That parent then only provides layout params, and attaching happens below only when asked
    // for.
    View root = inflater.inflate(R.layout.avchat_gift_item, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvchatGiftItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.avchat_gift_award;
      ImageView avchatGiftAward = rootView.findViewById(id);
      if (avchatGiftAward == null) {
        break missingId;
      }

      id = R.id.avchat_gift_xingyun;
      ImageView avchatGiftXingyun = rootView.findViewById(id);
      if (avchatGiftXingyun == null) {
        break missingId;
      }

      id = R.id.iv_gift_icon;
      ImageView ivGiftIcon = rootView.findViewById(id);
      if (ivGiftIcon == null) {
        break missingId;
      }

      // Takes the root itself rather than looking it up, so id is left unchanged and no null check
      // is needed. The cast throws ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // Passes the root twice: once as rootView and once as rlRoot.
      return new AvchatGiftItemBinding((RelativeLayout) rootView, avchatGiftAward,
          avchatGiftXingyun, ivGiftIcon, rlRoot, tvName, tvPrice);
    }
    // Converts the id left by the failing lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
