/*
 * Holds three typefaces that are loaded from app assets once, when the object is first used. The
 * first and third are also exposed through functions.
 */
package com.pelvonor.chat.refactor.util

import android.graphics.Typeface
import com.pelvonor.chat.refactor.RefactorLibrary

// 设置字体
object FontsUtil {
    val centuryGothicBold: Typeface =
        Typeface.createFromAsset(RefactorLibrary.application.assets, "CenturyGothicBold.ttf")
    val centuryGothicRegular: Typeface =
        Typeface.createFromAsset(RefactorLibrary.application.assets, "CenturyGothicRegular.ttf")
    val futuraBold: Typeface =
        Typeface.createFromAsset(RefactorLibrary.application.assets, "futura_condensed_extrabold.ttf")

    // Function forms of the fonts above, for the callers that call them.
    @JvmName("centuryGothicBoldOf")
    fun getCenturyGothicBold(): Typeface = centuryGothicBold

    /**
     * JvmName avoids a clash with the getters the properties already generate on the JVM, so Java
     * callers see centuryGothicBoldOf and futuraBoldOf.
     */
    @JvmName("futuraBoldOf")
    fun getFuturaBold(): Typeface = futuraBold
}
