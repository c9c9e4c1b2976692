/*
 * Binds the item_index_near_by_girl layout to eighteen named child views and one nullable
 * NearListModel.NearBean variable. The static inflate and bind methods pass the layout ID to
 * ViewDataBinding, which creates the concrete binding and fills these fields through the
 * constructor. Callers set the bean through setNearBeanModel, which the concrete class implements;
 * the views then update from the bean on a later binding pass.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.index.model.NearListModel;

public abstract class ItemIndexNearByGirlBinding extends ViewDataBinding {
  @NonNull
  public final TextView audioTime;

  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final SimpleDraweeView dynamicPic1;

  @NonNull
  public final SimpleDraweeView dynamicPic2;

  @NonNull
  public final SimpleDraweeView dynamicPic3;

  @NonNull
  public final ImageView ivHello;

  @NonNull
  public final ImageView ivIdentityVerification;

  @NonNull
  public final ImageView ivWaveView;

  @NonNull
  public final LinearLayout llHello;

  @NonNull
  public final LinearLayout llVoiceSign;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView playToggleIv;

  @NonNull
  public final TextView tvLocationCity;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvUserAge;

  @NonNull
  public final TextView tvUserInfo;

  /**
   * Holds the bean last passed to setNearBeanModel, and stays null until one is set;
   * getNearBeanModel returns it unchanged.
   */
  @Bindable
  protected NearListModel.NearBean mNearBeanModel;

  /**
   * _localFieldCount tells the superclass how many observable fields the concrete class watches.
   * Each view argument is stored as is in its field.
   */
  protected ItemIndexNearByGirlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView audioTime, ImageFilterView avatar, ImageView dot, SimpleDraweeView dynamicPic1,
      SimpleDraweeView dynamicPic2, SimpleDraweeView dynamicPic3, ImageView ivHello,
      ImageView ivIdentityVerification, ImageView ivWaveView, LinearLayout llHello,
      LinearLayout llVoiceSign, TextView nickname, ImageView playToggleIv,
      TextView tvLocationCity, TextView tvOnline, TextView tvSign, TextView tvUserAge,
      TextView tvUserInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioTime = audioTime;
    this.avatar = avatar;
    this.dot = dot;
    this.dynamicPic1 = dynamicPic1;
    this.dynamicPic2 = dynamicPic2;
    this.dynamicPic3 = dynamicPic3;
    this.ivHello = ivHello;
    this.ivIdentityVerification = ivIdentityVerification;
    this.ivWaveView = ivWaveView;
    this.llHello = llHello;
    this.llVoiceSign = llVoiceSign;
    this.nickname = nickname;
    this.playToggleIv = playToggleIv;
    this.tvLocationCity = tvLocationCity;
    this.tvOnline = tvOnline;
    this.tvSign = tvSign;
    this.tvUserAge = tvUserAge;
    this.tvUserInfo = tvUserInfo;
  }

  /**
   * Implementations store the bean and schedule a rebind, so the views update on a later pass
   * rather than inside this call.
   */
  public abstract void setNearBeanModel(@Nullable NearListModel.NearBean NearBeanModel);

  @Nullable
  public NearListModel.NearBean getNearBeanModel() {
    return mNearBeanModel;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated layout is added to
   * root; with false, root only supplies layout parameters.
   */
  @NonNull
  public static ItemIndexNearByGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIndexNearByGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding.inflateInternal inflates item_index_near_by_girl through DataBindingUtil and
    // returns the binding created for it.
    return ViewDataBinding.<ItemIndexNearByGirlBinding>inflateInternal(inflater, R.layout.item_index_near_by_girl, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIndexNearByGirlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the root element are not applied
    // until the view is added to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIndexNearByGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemIndexNearByGirlBinding>inflateInternal(inflater, R.layout.item_index_near_by_girl, null, false, component);
  }

  /**
   * Binds an existing view, which must be the root of an item_index_near_by_girl layout, using the
   * default component.
   */
  @NonNull
  public static ItemIndexNearByGirlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIndexNearByGirlBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind looks up the binding for this layout ID; the cast narrows its
    // ViewDataBinding result to this type.
    return (ItemIndexNearByGirlBinding)bind(component, view, R.layout.item_index_near_by_girl);
  }
}
