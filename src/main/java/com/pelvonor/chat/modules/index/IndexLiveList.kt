/*
 * Holds two mutable LiveList2Bean lists, list and fresh, each empty by default.
 */
package com.pelvonor.chat.modules.index

import com.pelvonor.chat.model.LiveList2Model

data class IndexLiveList(var list: List<LiveList2Model.LiveList2Bean> = listOf(), var fresh: List<LiveList2Model.LiveList2Bean> = listOf())
