/*
 * Unzips a preloaded effect archive into effectDir on the caller's dispatcher, then on the main
 * thread stores it as videoEffect and plays the background effect.
 */
package com.pelvonor.chat.modules.index.dating

import com.pelvonor.chat.refactor.base.withMainDispatcher
import com.pelvonor.chat.refactor.util.AssetsPreLoader
import com.pelvonor.chat.refactor.util.OtherUtil
import java.io.File

private suspend fun IndexMatchFragment.unzipAndPlayEffect(asset: AssetsPreLoader.Asset) {
    OtherUtil.unzipFile(File(asset.localPath), effectDir.absolutePath)
    withMainDispatcher {
        videoEffect = asset
        playBgEffect(false)
    }
}
