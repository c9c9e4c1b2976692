/*
 * Abstract data-binding type for the index_live_list_item_type_recycler layout, whose only bound
 * view is a RecyclerView. It carries one bindable variable, a LiveList2Model.LiveListModel held in
 * mBean. The subclass implements setBean, and getBean reads the stored value back. Each inflate or
 * bind overload without a component argument fetches DataBindingUtil.getDefaultComponent() and
 * calls the overload that passes this layout's id to ViewDataBinding.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.LiveList2Model;

public abstract class IndexLiveListItemTypeRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected LiveList2Model.LiveListModel mBean;

  protected IndexLiveListItemTypeRecyclerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Implemented by the concrete subclass, which decides whether storing the bean touches any
   * views.
   */
  public abstract void setBean(@Nullable LiveList2Model.LiveListModel bean);

  /**
   * Returns null when no bean has been set.
   */
  @Nullable
  public LiveList2Model.LiveListModel getBean() {
    return mBean;
  }

  /**
   * attachToRoot true adds the item to root; false leaves it detached, with root supplying only
   * layout parameters.
   */
  @NonNull
  public static IndexLiveListItemTypeRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IndexLiveListItemTypeRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IndexLiveListItemTypeRecyclerBinding>inflateInternal(inflater, R.layout.index_live_list_item_type_recycler, root, attachToRoot, component);
  }

  @NonNull
  public static IndexLiveListItemTypeRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IndexLiveListItemTypeRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IndexLiveListItemTypeRecyclerBinding>inflateInternal(inflater, R.layout.index_live_list_item_type_recycler, null, false, component);
  }

  /**
   * The view must be the root of this layout for the library to return this binding type.
   */
  public static IndexLiveListItemTypeRecyclerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IndexLiveListItemTypeRecyclerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the library's general ViewDataBinding result to this type.
    return (IndexLiveListItemTypeRecyclerBinding)bind(component, view, R.layout.index_live_list_item_type_recycler);
  }
}
