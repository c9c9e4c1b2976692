/*
 * Shows a single process-wide loading popup over an activity. Chained setters store text, colour,
 * typeface, style and outside-touch flags in shared object state. PopLoadingWindow reads that
 * state when it builds its content, which happens on the main thread about 100 ms after show is
 * called, so setters must run before then. hide waits, dismisses and retries while the window is
 * not yet visible. dismiss clears the shared window reference and the text, so the next show
 * builds a fresh window with no text unless setText is called again.
 */
package com.pelvonor.chat.refactor.pub

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.PopupWindow
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.databinding.CustomviewPoploadingBinding
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.refactor.util.ScreenUtil
import kotlinx.coroutines.delay

object PopLoading {

    /**
     * Set back to null by dismiss, so each show after a dismiss creates a new PopLoadingWindow.
     */
    private var popLoadingWindow: PopLoadingWindow? = null

    private var text: String? = null

    /**
     * Zero means the layout's own text colour is kept, because show only applies a non-zero value.
     */
    private var textColor = 0

    private var typeface: Typeface = Typeface.DEFAULT

    /**
     * True picks the full-width colour animation on a transparent background; false picks the 100
     * dp wide gray animation.
     */
    private var isColours = true

    private var outside = true

    /**
     * The popup is process-wide, so this hands back the object itself.
     */
    @JvmStatic
    fun getInstance() = this

    /**
     * Each setter returns the object so calls chain, as in
     * setText("Loading").isColours(false).show(ctx).
     */
    fun setText(text: String?) = apply { this.text = text }

    fun setTextColor(textColor: Int) = apply { this.textColor = textColor }

    fun setTypeface(typeface: Typeface) = apply { this.typeface = typeface }

    fun isColours(isColours: Boolean) = apply { this.isColours = isColours }

    fun outsideTouchable(outsideTouchable: Boolean) = apply { outside = outsideTouchable }

    /**
     * While the window is visible this does nothing, so new text is not applied. isShowing stays
     * false during the 100 ms delay, so two quick calls both queue a show, and the check inside
     * the window's show stops the second one.
     */
    fun show(activity: Context?) {
        if (popLoadingWindow == null) {
            popLoadingWindow = PopLoadingWindow()
        }
        popLoadingWindow.apply {
            if (this?.isShowing == false) {
                this.show(activity)
            }
        }
    }

    /**
     * A visible window only gets its text replaced; otherwise this falls through to a full show.
     */
    fun showReuse(activity: Context?) {
        if (popLoadingWindow == null) {
            popLoadingWindow = PopLoadingWindow()
        }
        popLoadingWindow.apply {
            if (this?.isShowing == true) {
                this.showReuse(activity)
            } else {
                this?.show(activity)
            }
        }
    }

    /**
     * Counts hide retries. A window that never appears gets four retries, each about 500 ms apart
     * (200 ms here plus 300 ms in hide), before the count returns to 0.
     */
    private var tryAgainCount = 0

    fun hide() {
        AsyncTaskUtil.executeMainIntensiveTask {
            // The 300 ms wait lets a pending show, which itself waits 100 ms, finish first.
            delay(300)
            popLoadingWindow.apply {
                if (this?.isShowing == true) {
                    this.dismiss()
                } else if (tryAgainCount > 3) {
                    tryAgainCount = 0
                } else {
                    // The window may not be showing yet; try again shortly
                    delay(200)
                    tryAgainCount++
                    hide()
                }
            }
        }
    }

    /**
     * Dismisses at once, with no delay or retry.
     */
    fun hide(activity: Context?) {
        popLoadingWindow.apply {
            if (this?.isShowing == true) {
                this.dismiss()
            }
        }
    }

    class PopLoadingWindow : PopupWindow() {

        /**
         * If no activity can be found from the context, nothing is shown.
         */
        fun show(activity: Context?) {
            val act = scanForActivity(activity)
            AsyncTaskUtil.executeIOIntensiveTask {
                delay(100)
                AsyncTaskUtil.executeMainIntensiveTask {
                    if (!this@PopLoadingWindow.isShowing) {
                        if (act != null) {
                            val binding = CustomviewPoploadingBinding.inflate(LayoutInflater.from(act))
                            this@PopLoadingWindow.contentView = binding.root

                            height = ScreenUtil.dp2px(100)
                            animationStyle = R.style.UniversalDialogAnimationStyle
                            isOutsideTouchable = outside
                            if (isColours) {
                                width = LayoutParams.MATCH_PARENT

                                ImageLoader.displayAnimatedWebp(act, R.drawable.webp_loading_colours, binding.imageViewTitle)
                                binding.llBg.setBackgroundColor(Color.TRANSPARENT)

                            } else {
                                width = ScreenUtil.dp2px(100)

                                ImageLoader.displayAnimatedWebp(act, R.drawable.webp_loading_gray, binding.imageViewTitle)
                            }

                            if (text.isNullOrEmpty()) {
                                binding.textViewContent.visibility = View.GONE
                            } else {
                                binding.textViewContent.visibility = View.VISIBLE
                                binding.textViewContent.typeface = typeface
                                if (textColor != 0) {
                                    binding.textViewContent.setTextColor(textColor)
                                }

                                binding.textViewContent.text = text
                            }

                            // Any exception from showAtLocation is printed and swallowed, and the
                            // window stays hidden.
                            try {
                                showAtLocation(act.getWindow().decorView, Gravity.CENTER, 0, 0)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

        fun showReuse(activity: Context?) {
            val act = scanForActivity(activity)
            AsyncTaskUtil.executeIOIntensiveTask {
                delay(100)
                AsyncTaskUtil.executeMainIntensiveTask {
                    if (this@PopLoadingWindow.isShowing) {
                        if (act != null) {
                            // Binds to the content already shown, so only the text changes.
                            // Typeface and colour are not reapplied.
                            val binding = this@PopLoadingWindow.contentView?.let { CustomviewPoploadingBinding.bind(it) }
                                ?: CustomviewPoploadingBinding.inflate(LayoutInflater.from(act))
                            // The shown content is reused when it exists; note the window's size and
                            // animation are not reapplied here.
                            if (this@PopLoadingWindow.contentView != null) {
                                this@PopLoadingWindow.contentView = binding.root
                            }

                            // Uses isNullOrBlank, unlike show, so text made only of spaces hides
                            // the view here.
                            if (text.isNullOrBlank()) {
                                binding.textViewContent.visibility = View.GONE
                            } else {
                                binding.textViewContent.visibility = View.VISIBLE
                                binding.textViewContent.text = text
                            }
                        }
                    }
                }
            }
        }

        /**
         * Acts on the shared window, not necessarily on this instance.
         */
        fun hide(activity: Context?) {
            if (popLoadingWindow?.isShowing == true) {
                popLoadingWindow?.dismiss()
            }
        }

        /**
         * Follows baseContext through wrappers until it reaches an Activity. A ContextThemeWrapper
         * around an activity resolves to that activity. An Application context leads to a base
         * that is not a wrapper, so the result is null.
         */
        fun scanForActivity(cont: Context?): Activity? {
            if (cont == null) return null
            else if (cont is Activity) return cont
            else if (cont is ContextWrapper) return scanForActivity(cont.baseContext)
            return null
        }

        /**
         * Clearing the shared reference and the text after super.dismiss makes the next show start
         * fresh. An IllegalArgumentException from dismissing is logged and then ignored.
         */
        override fun dismiss() {
            try {
                super.dismiss()
                popLoadingWindow?.contentView = null
                popLoadingWindow = null
                setText("")
            } catch (e: IllegalArgumentException) {
                Log.e("zlj", "pop error ${e.message}")
                e.printStackTrace()
            }
        }

    }

}
