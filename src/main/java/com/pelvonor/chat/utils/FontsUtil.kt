/*
 * Holds typefaces loaded from asset files once, when the object is first accessed, so later reads
 * reuse the same instances. Properties naming the same file each load it separately and get their
 * own Typeface object. The getter functions and the extra property just return those fields under
 * JVM names kept apart from the generated property getters.
 */
package com.pelvonor.chat.utils

import android.graphics.Typeface
import com.pelvonor.chat.MyApplication

object FontsUtil {
    val DINCondensedBoldWoff = Typeface.createFromAsset(MyApplication.getInstance().assets, "D-DINExp-Bold.otf")
    val centuryGothicRegular = Typeface.createFromAsset(MyApplication.getInstance().assets, "D-DINExp.otf")!!
    val centuryGothicBold = Typeface.createFromAsset(MyApplication.getInstance().assets, "D-DINExp-Bold.otf")
    val DINEXPBold = Typeface.createFromAsset(MyApplication.getInstance().assets, "D-DINExp-Bold.otf")
    val DINEXP = Typeface.createFromAsset(MyApplication.getInstance().assets, "D-DINExp.otf")

    // Function forms of the fonts above, for the callers that call them.
    @JvmName("dinCondensedBoldWoffOf")
    fun getDINCondensedBoldWoff(): Typeface = DINCondensedBoldWoff

    /**
     * A lowercase-first alias of the same typeface; its getter also needs its own JVM name.
     */
    val dINCondensedBoldWoff: Typeface
        @JvmName("dINCondensedBoldWoffOf") get() = DINCondensedBoldWoff

    @JvmName("centuryGothicBoldOf")
    fun getCenturyGothicBold(): Typeface = centuryGothicBold

    @JvmName("centuryGothicRegularOf")
    fun getCenturyGothicRegular(): Typeface = centuryGothicRegular
}
