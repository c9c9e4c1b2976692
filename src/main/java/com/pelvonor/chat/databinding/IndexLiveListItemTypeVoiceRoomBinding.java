/*
 * Declares the typed child views of the voice-room list item as a data-binding class whose
 * rebinding is left to a subclass. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout's resource ID. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). bind goes through ViewDataBinding.bind with the same
 * layout ID and casts the result to this type.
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
import com.pelvonor.chat.R;

public abstract class IndexLiveListItemTypeVoiceRoomBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final SimpleDraweeView chosenAvatar1;

  @NonNull
  public final SimpleDraweeView chosenAvatar2;

  @NonNull
  public final SimpleDraweeView chosenAvatar3;

  @NonNull
  public final ImageView ivAnim;

  @NonNull
  public final TextView onlineCount;

  @NonNull
  public final TextView tvVoiceFriend;

  /**
   * Protected, so only a subclass can build it, supplying the views it has already located;
   * _localFieldCount tells the base class how many observable fields it tracks.
   */
  protected IndexLiveListItemTypeVoiceRoomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView avatar, SimpleDraweeView chosenAvatar1,
      SimpleDraweeView chosenAvatar2, SimpleDraweeView chosenAvatar3, ImageView ivAnim,
      TextView onlineCount, TextView tvVoiceFriend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.chosenAvatar1 = chosenAvatar1;
    this.chosenAvatar2 = chosenAvatar2;
    this.chosenAvatar3 = chosenAvatar3;
    this.ivAnim = ivAnim;
    this.onlineCount = onlineCount;
    this.tvVoiceFriend = tvVoiceFriend;
  }

  @NonNull
  public static IndexLiveListItemTypeVoiceRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is handed to the library inflate, so no separate addView step is needed, unlike
    // the view-binding classes.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IndexLiveListItemTypeVoiceRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IndexLiveListItemTypeVoiceRoomBinding>inflateInternal(inflater, R.layout.index_live_list_item_type_voice_room, root, attachToRoot, component);
  }

  @NonNull
  public static IndexLiveListItemTypeVoiceRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IndexLiveListItemTypeVoiceRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root the inflated view gets no parent layout parameters, and the caller must
    // attach it itself.
    return ViewDataBinding.<IndexLiveListItemTypeVoiceRoomBinding>inflateInternal(inflater, R.layout.index_live_list_item_type_voice_room, null, false, component);
  }

  @NonNull
  public static IndexLiveListItemTypeVoiceRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IndexLiveListItemTypeVoiceRoomBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID tells the library which binding to build for this view; the result is cast
    // because the library call returns the general binding type.
    return (IndexLiveListItemTypeVoiceRoomBinding)bind(component, view, R.layout.index_live_list_item_type_voice_room);
  }
}
