/*
 * Ties the chat_activity_layout layout to a data-binding class whose only own member is a proxy
 * for the layout's view stub. Every inflate and bind overload ends in a ViewDataBinding helper
 * given this layout's ID; the overloads without a component argument pass DataBindingUtil's
 * default component, and the deprecated ones take it explicitly.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.pelvonor.chat.R;

public abstract class ChatActivityLayoutBinding extends ViewDataBinding {
  /**
   * A ViewStubProxy reports whether its stub has been inflated and exposes the inflated view and
   * its binding only after that.
   */
  @NonNull
  public final ViewStubProxy viewStubChat;

  /**
   * The class is abstract and this constructor protected, so callers get instances only through
   * the inflate and bind methods below.
   */
  protected ChatActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy viewStubChat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewStubChat = viewStubChat;
  }

  @NonNull
  public static ChatActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatActivityLayoutBinding>inflateInternal(inflater, R.layout.chat_activity_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ChatActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatActivityLayoutBinding>inflateInternal(inflater, R.layout.chat_activity_layout, null, false, component);
  }

  public static ChatActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatActivityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind returns a general ViewDataBinding for the layout ID, hence the cast to
    // this type.
    return (ChatActivityLayoutBinding)bind(component, view, R.layout.chat_activity_layout);
  }
}
