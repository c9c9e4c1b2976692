package com.pelvonor.chat.modules.index.dating

import com.pelvonor.chat.customview.BaseFragment

/**
 * 首页速配Fragment
 */
class IndexSpeedDatingCardFragment : BaseFragment() {
}
