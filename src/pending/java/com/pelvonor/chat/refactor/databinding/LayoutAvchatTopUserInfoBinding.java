package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.customview.AlwaysMarqueeTextView;

import java.util.Objects;

/**
 * Binding for a merge-rooted top user info layout; the parent passed to inflate becomes the root.
 */
public final class LayoutAvchatTopUserInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clsLayout;

  @NonNull
  public final ConstraintLayout layoutLocationSign;

  @NonNull
  public final ImageFilterView rivAvatar;

  @NonNull
  public final TextView tvFav;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final AlwaysMarqueeTextView tvSign;

  private LayoutAvchatTopUserInfoBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clsLayout, @NonNull ConstraintLayout layoutLocationSign,
      @NonNull ImageFilterView rivAvatar, @NonNull TextView tvFav, @NonNull TextView tvId,
      @NonNull TextView tvLocation, @NonNull TextView tvNickname,
      @NonNull AlwaysMarqueeTextView tvSign) {
    this.rootView = rootView;
    this.clsLayout = clsLayout;
    this.layoutLocationSign = layoutLocationSign;
    this.rivAvatar = rivAvatar;
    this.tvFav = tvFav;
    this.tvId = tvId;
    this.tvLocation = tvLocation;
    this.tvNickname = tvNickname;
    this.tvSign = tvSign;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatTopUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Merge content needs a parent, so null is rejected before inflating.
    Objects.requireNonNull(parent, "parent");
    // Always attaches the merged children directly into parent.
    inflater.inflate(R.layout.layout_avchat_top_user_info, parent);
    // bind searches parent, so a parent already holding views with the same ids may resolve to
    // those instead.
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatTopUserInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight required views are checked in order; the first null breaks out and the rest are
    // skipped.
    missingId: {
      id = R.id.clsLayout;
      ConstraintLayout clsLayout = rootView.findViewById(id);
      if (clsLayout == null) {
        break missingId;
      }

      id = R.id.layoutLocationSign;
      ConstraintLayout layoutLocationSign = rootView.findViewById(id);
      if (layoutLocationSign == null) {
        break missingId;
      }

      id = R.id.rivAvatar;
      ImageFilterView rivAvatar = rootView.findViewById(id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.tvFav;
      TextView tvFav = rootView.findViewById(id);
      if (tvFav == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvSign;
      AlwaysMarqueeTextView tvSign = rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all fields are non-null.
      return new LayoutAvchatTopUserInfoBinding(rootView, clsLayout, layoutLocationSign, rivAvatar,
          tvFav, tvId, tvLocation, tvNickname, tvSign);
    }
    // Only reached via break; id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
