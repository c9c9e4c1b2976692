/*
 * Stores each received composer-node array in the shared RefactorLibrary.effectValue, replacing
 * the previous one.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.util.SparseArray
import com.bytedance.labcv.demo.model.ComposerNode
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.util.Log

internal object EffectValueListener : (SparseArray<ComposerNode>) -> Unit {
    override fun invoke(composerNodeSparseArray: SparseArray<ComposerNode>) {
        RefactorLibrary.effectValue = composerNodeSparseArray
        // Logs the node count read back from the shared field.
        Log.e("zlj","getEffectValue ${RefactorLibrary.effectValue.size()}")
    }
}
