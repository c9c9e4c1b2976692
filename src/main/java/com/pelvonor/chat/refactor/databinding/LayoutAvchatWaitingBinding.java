/*
 * Collects the four views of layout_avchat_waiting, a FrameLayout and three TextViews, after
 * inflate merges them into a caller's parent. The parent is both where the views are attached and
 * the root passed to bind, so getRoot hands back the caller's own container. bind either finds
 * every view by id or throws for the first one it cannot find.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

import java.util.Objects;

public final class LayoutAvchatWaitingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout actionSpeedBeauty;

  @NonNull
  public final TextView beforeSpeedBeautyText;

  @NonNull
  public final TextView tvFloatWindow;

  @NonNull
  public final TextView videoChatJia;

  private LayoutAvchatWaitingBinding(@NonNull View rootView,
      @NonNull FrameLayout actionSpeedBeauty, @NonNull TextView beforeSpeedBeautyText,
      @NonNull TextView tvFloatWindow, @NonNull TextView videoChatJia) {
    this.rootView = rootView;
    this.actionSpeedBeauty = actionSpeedBeauty;
    this.beforeSpeedBeautyText = beforeSpeedBeautyText;
    this.tvFloatWindow = tvFloatWindow;
    this.videoChatJia = videoChatJia;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since the views must attach to it and it becomes the
    // root for the lookups.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_avchat_waiting, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatWaitingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block exits only by returning a complete binding or by breaking out with id naming the
    // missing view. There is no partial result, so a caller never receives a binding with a null
    // field.
    missingId: {
      id = R.id.actionSpeedBeauty;
      FrameLayout actionSpeedBeauty = rootView.findViewById(id);
      if (actionSpeedBeauty == null) {
        break missingId;
      }

      id = R.id.beforeSpeedBeautyText;
      TextView beforeSpeedBeautyText = rootView.findViewById(id);
      if (beforeSpeedBeautyText == null) {
        break missingId;
      }

      id = R.id.tvFloatWindow;
      TextView tvFloatWindow = rootView.findViewById(id);
      if (tvFloatWindow == null) {
        break missingId;
      }

      id = R.id.videoChatJia;
      TextView videoChatJia = rootView.findViewById(id);
      if (videoChatJia == null) {
        break missingId;
      }

      return new LayoutAvchatWaitingBinding(rootView, actionSpeedBeauty, beforeSpeedBeautyText,
          tvFloatWindow, videoChatJia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
