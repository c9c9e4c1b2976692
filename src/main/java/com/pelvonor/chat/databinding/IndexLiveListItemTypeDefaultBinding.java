/*
 * Gives typed access to the eleven views of the index_live_list_item_type_default layout and
 * creates instances of it through the data binding library. Each inflate and bind overload without
 * a component argument fetches DataBindingUtil.getDefaultComponent() and calls the overload that
 * takes one. That overload passes this layout's id to ViewDataBinding, which builds the concrete
 * subclass for the layout. The views are assigned once in the constructor and never change. The
 * layout declares no binding variables, so there is nothing to set after creation.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.RoundAngleFrameLayout;

public abstract class IndexLiveListItemTypeDefaultBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView animationView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView hotFlag;

  @NonNull
  public final ImageView ivPkLevelFlag;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView onlineCount;

  @NonNull
  public final ImageView pkFlag;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvCityFlag;

  @NonNull
  public final RoundAngleFrameLayout videoContainer;

  /**
   * The concrete subclass calls this with the views it located. _localFieldCount is forwarded to
   * ViewDataBinding as the number of observable fields to track.
   */
  protected IndexLiveListItemTypeDefaultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView animationView, SimpleDraweeView avatar,
      ImageView hotFlag, ImageView ivPkLevelFlag, ImageView ivTag, TextView nickname,
      TextView onlineCount, ImageView pkFlag, PlayerView playerView, TextView tvCityFlag,
      RoundAngleFrameLayout videoContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.avatar = avatar;
    this.hotFlag = hotFlag;
    this.ivPkLevelFlag = ivPkLevelFlag;
    this.ivTag = ivTag;
    this.nickname = nickname;
    this.onlineCount = onlineCount;
    this.pkFlag = pkFlag;
    this.playerView = playerView;
    this.tvCityFlag = tvCityFlag;
    this.videoContainer = videoContainer;
  }

  /**
   * With attachToRoot true the inflated item is added to root; with false, root only supplies
   * layout parameters and the item stays detached.
   */
  @NonNull
  public static IndexLiveListItemTypeDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IndexLiveListItemTypeDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IndexLiveListItemTypeDefaultBinding>inflateInternal(inflater, R.layout.index_live_list_item_type_default, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the item gets no container layout parameters
   * until it is added somewhere.
   */
  @NonNull
  public static IndexLiveListItemTypeDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IndexLiveListItemTypeDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IndexLiveListItemTypeDefaultBinding>inflateInternal(inflater, R.layout.index_live_list_item_type_default, null, false, component);
  }

  /**
   * Wraps an already inflated view, which must be the root of this layout for the library to
   * produce this binding type.
   */
  public static IndexLiveListItemTypeDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IndexLiveListItemTypeDefaultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library returns a general ViewDataBinding, so the cast narrows it to this layout's type.
    return (IndexLiveListItemTypeDefaultBinding)bind(component, view, R.layout.index_live_list_item_type_default);
  }
}
