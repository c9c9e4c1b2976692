/*
 * Binds the views of R.layout.layout_pk_conn after inflating its contents directly into a
 * caller-supplied parent, so the binding's root is that parent rather than a view of its own. The
 * single inflate overload requires parent, adds the layout's views to it, then calls bind on
 * parent. bind looks up avatar, bg, connBtn, nickname and pk_type_icon inside parent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class LayoutPkConnBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView connBtn;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView pkTypeIcon;

  private LayoutPkConnBinding(@NonNull View rootView, @NonNull SimpleDraweeView avatar,
      @NonNull ImageView bg, @NonNull TextView connBtn, @NonNull TextView nickname,
      @NonNull ImageView pkTypeIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bg = bg;
    this.connBtn = connBtn;
    this.nickname = nickname;
    this.pkTypeIcon = pkTypeIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPkConnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind searches
    // parent instead of a returned view.
    inflater.inflate(R.layout.layout_pk_conn, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPkConnBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break reports that ID; for instance, a missing connBtn
    // stops the search before nickname and pk_type_icon are tried.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = (ImageView) rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.connBtn;
      TextView connBtn = (TextView) rootView.findViewById(id);
      if (connBtn == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = (TextView) rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.pk_type_icon;
      ImageView pkTypeIcon = (ImageView) rootView.findViewById(id);
      if (pkTypeIcon == null) {
        break missingId;
      }

      return new LayoutPkConnBinding(rootView, avatar, bg, connBtn, nickname, pkTypeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
