/*
 * Shows a square, non-focusable preview bubble above a pressed emotion, popping it up from its
 * bottom centre and shrinking it away again. show places the window above the target view within
 * the screen's side padding, shows a loading animation and then loads the emotion's animated
 * image. move shifts the window relative to that first position. hide animates it out and then
 * calls dismiss, which clears the image.
 */
package com.pelvonor.chat.modules.im.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.PopupWindow
import com.pelvonor.chat.R
import com.pelvonor.chat.model.EmotionList
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil

class EmotionPreviewPopupWindow : PopupWindow {
    private val size = ScreenUtil.dp2px(128)
    private val bottomMargin = ScreenUtil.dp2px(8)
    private val screenPadding = ScreenUtil.dp2px(16)
    private var showX = 0
    private var showY = 0
    internal val contentView: ImageView
    private val interpolator = LinearInterpolator()
    private val context: Context

    constructor(context: Context) : super(context, null) {
        this.context = context
        width = size
        height = size
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = false
        contentView = ImageView(context)
        contentView.layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        contentView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        val padding = ScreenUtil.dp2px(12)
        contentView.setPadding(padding, padding, padding, padding)
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(Color.argb(241, 255, 255, 255))
        gradientDrawable.cornerRadius = ScreenUtil.dp2px(8).toFloat()
        gradientDrawable.setStroke(ScreenUtil.dp2px(1), Color.argb(241, 241, 241, 241))
        contentView.background = gradientDrawable
        // With the pivot at the bottom centre, the scale animation grows out of and shrinks back
        // into the point just above the target.
        contentView.pivotX = size / 2f
        contentView.pivotY = size.toFloat()
        // Starts collapsed and transparent; show animates it to full size and hide returns it to
        // this state.
        contentView.scaleX = 0f
        contentView.scaleY = 0f
        contentView.alpha = 0f
        setContentView(contentView)
    }

    override fun dismiss() {
        super.dismiss()
        contentView.setImageDrawable(null)
    }

    fun show(targetView: View, emotion: EmotionList.Data.DataList) {
        ImageLoader.displayAnimatedWebp(context, R.drawable.gif_loading_circle, contentView)
        // Posted so the load starts after this method has shown the window; if loading fails, the
        // fail image replaces the spinner.
        contentView.post {
            ImageLoader.loadAnimatedWebp(context, emotion.file) { drawable ->
                if (drawable == null)
                    contentView.setImageResource(R.drawable.img_loading_fail)
                else {
                    contentView.setImageDrawable(drawable)
                    drawable.start()
                }
            }
        }
        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        showY = location[1] - size - bottomMargin
        // Centred on the target and nudged 5dp left, then clamped. At density 2 (size 256px,
        // padding 32px), a target at x 0 that is 100px wide gives 0 + (100 - 256) / 2 - 10 = -88,
        // which is raised to 32.
        showX = location[0] + (targetView.width - size) / 2 - ScreenUtil.dp2px(5)
        if (showX < screenPadding) showX = screenPadding
        else if (showX + size > ScreenUtil.screenWidth - screenPadding)
            showX = ScreenUtil.screenWidth - screenPadding - size
        this.showAtLocation(targetView.rootView, Gravity.NO_GRAVITY, showX, showY)
        // Cancelling first stops a running hide, so its end action does not dismiss the window
        // that is being shown again.
        contentView.animate().cancel()
        contentView.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setInterpolator(interpolator)
            .setDuration(128)
            .withEndAction {
            }
            .start()
    }

    fun move(xOffset: Int, yOffset: Int): Int {
        // Offsets apply to the position set in show, because showX and showY are not updated here;
        // x is clamped as in show, but y is not.
        var newX: Int = showX + xOffset
        if (newX < screenPadding) {
            newX = screenPadding
        } else if (newX + size > ScreenUtil.screenWidth - screenPadding) {
            newX = ScreenUtil.screenWidth - screenPadding - size
        }
        // 更新PopupWindow位置
        update(newX, showY + yOffset, -1, -1)

        // 计算内容视图当前位置
        val location = IntArray(2)
        contentView.getLocationOnScreen(location)

        // 返回内容视图底部Y坐标
        return location[1] + size
    }

    fun hide() {
        contentView.animate().cancel()
        contentView.animate()
            .scaleX(0f)
            .scaleY(0f)
            .alpha(0f)
            .setInterpolator(interpolator)
            .setDuration(128)
            .withEndAction {
                dismiss()
            }.start()
    }
}
