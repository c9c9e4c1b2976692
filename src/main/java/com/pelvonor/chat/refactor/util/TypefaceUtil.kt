/*
 * Loads all six font assets when the object first initializes and looks them up by
 * case-insensitive name. Several properties load the same bold asset file, but each gets its own
 * Typeface object.
 */
package com.pelvonor.chat.refactor.util

import android.app.Application
import android.graphics.Typeface
import com.pelvonor.chat.refactor.RefactorLibrary
import java.util.Locale

object TypefaceUtil {
    /**
     * The first access to any member creates every typeface below from the application's assets.
     */
    private val application: Application = RefactorLibrary.getApplication()
    val centuryGothicBold: Typeface = Typeface.createFromAsset(application.assets, "D-DINExp-Bold.otf")
    val centuryGothicRegular: Typeface = Typeface.createFromAsset(application.assets, "D-DINExp.otf")
    val dinCondensedBold: Typeface = Typeface.createFromAsset(application.assets, "D-DINExp-Bold.otf")
    val dinCondensedBoldLiveRoom: Typeface = Typeface.createFromAsset(application.assets, "D-DINExp-Bold.otf")
    val futuraCondensedExtraBold: Typeface = Typeface.createFromAsset(application.assets, "futura_condensed_extrabold.ttf")
    val lkFontNew: Typeface = Typeface.createFromAsset(application.assets, "lkfontnew.ttf")

    /**
     * The name is lower-cased with the English locale, so "LK-Font-New" returns lkFontNew. Names
     * not listed return null, and futuraCondensedExtraBold has no name here.
     */
    operator fun get(name: String): Typeface? = when (name.lowercase(Locale.ENGLISH)) {
        "lk-font-new" -> lkFontNew
        "din-condensed-bold" -> dinCondensedBold
        "century-gothic-regular" -> centuryGothicRegular
        "din-condensed-bold-live-room" -> dinCondensedBoldLiveRoom
        "century-gothic-bold" -> centuryGothicBold
        else -> null
    }

    // Function forms of the fonts above, for the callers that call them.
    @JvmName("lkFontNewOf")
    fun getLkFontNew(): Typeface = lkFontNew

    /**
     * The properties already produce JVM getters named getLkFontNew and getDinCondensedBold, so
     * these functions need other JVM names to avoid a clash.
     */
    @JvmName("dinCondensedBoldOf")
    fun getDinCondensedBold(): Typeface = dinCondensedBold
}
