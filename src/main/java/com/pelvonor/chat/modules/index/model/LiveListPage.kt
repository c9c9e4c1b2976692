/*
 * Wraps a page of live-room entries for the shared paging model, which reads its object list
 * straight from the nullable live field.
 */
package com.pelvonor.chat.modules.index.model

import com.pelvonor.chat.common.list.PageModel
import com.pelvonor.chat.model.LiveList2Model

class LiveListPage : PageModel<LiveList2Model.LiveListModel>() {

    var live: List<LiveList2Model.LiveListModel>? = null

    override fun getObjectList(): List<LiveList2Model.LiveListModel>? {
        return live
    }

    override fun setObjectList(value: List<*>?) {

    }
}
