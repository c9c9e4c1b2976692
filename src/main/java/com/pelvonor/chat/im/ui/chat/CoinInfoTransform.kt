package com.pelvonor.chat.im.ui.chat

import com.pelvonor.chat.im.vo.ChatInfo
import com.pelvonor.chat.modules.im.vo.Resource

/** Hands the coin and relation info on as it came; only the type drops the nullable data. */
internal class CoinInfoTransform : (Resource<ChatInfo?>) -> Resource<ChatInfo> {
    override fun invoke(resource: Resource<ChatInfo?>): Resource<ChatInfo> =
        Resource(resource.status, resource.data, resource.message)
}
