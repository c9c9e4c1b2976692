/*
 * Lets an adapter create a typed BaseRecyclerViewHolder for each viewType.
 */
package com.pelvonor.chat.refactor.intface

import android.view.ViewGroup
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder

interface OnCreateViewHolder<T> {
    /**
     * 根据viewType创建ViewHolder
     */
    fun createViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<T>
}
