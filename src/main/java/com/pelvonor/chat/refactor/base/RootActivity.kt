/*
 * A base activity that prepares the window before super.onCreate, inflates a shared root layout,
 * records the real display height and applies a slide transition on entry and on finish. It keeps
 * at most one pending scene-transition callback. A launch through
 * sceneTransitionAnimationStartActivityForResult sets it, whichever of onActivityResult or
 * onActivityReenter fires first consumes it, and while it is set, startActivityForResult is
 * ignored. isEnterPostponed tracks postponed enter transitions, so an 800 ms coroutine starts them
 * only if they are still waiting. On destroy, it cancels Requester calls tied to this activity and
 * unregisters from ServiceErrorController.
 */
package com.pelvonor.chat.refactor.base

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import com.selrolix.requester.Requester
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.troll.ServiceErrorController
import com.pelvonor.chat.refactor.troll.error.ApiErrorObserver
import com.pelvonor.chat.refactor.util.ScreenUtil

import kotlinx.coroutines.delay

import me.imid.swipebacklayout.lib.app.SwipeBackActivity

import org.json.JSONObject

/**
 * @description 根View的Activity
 */
abstract class RootActivity : SwipeBackActivity(), ApiErrorObserver {

    var screenHeight = 0
        private set
    private var animationEnable = true
    private var statusBarSpace: View? = null
    private var reenterCallback: ((RootActivity, Int, Intent?, Boolean) -> Unit)? = null
    private var needFixAndroidOreoOrientationBug = false
    private var isEnterPostponed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The result is kept because, while it is true, setRequestedOrientation drops every
        // request.
        needFixAndroidOreoOrientationBug = needFixAndroidOreoOrientationBug()
        if (needFixAndroidOreoOrientationBug) fixAndroidOreoOrientation()
        setMaxAspect()
        setWindowAttributes()
        super.onCreate(savedInstanceState)
        super.setContentView(R.layout.activity_root_refactor)
        // getRealSize reports the full display, so screenHeight includes the areas under the
        // system bars rather than only the window.
        screenHeight = Point().also { windowManager.defaultDisplay.getRealSize(it) }.y
        setActivityAnimation(0)
        delayStartPostponedEnterTransition()
    }

    override fun handleError(code: Int, msg: String?, status: String, extras: String?) {
        // Only extras reach the global handler, and code, msg and status are not used here.
        // Non-JSON extras make the JSONObject constructor throw, and a null errorCodeHandle means
        // nothing happens.
        extras?.let { RefactorLibrary.errorCodeHandle?.invoke(JSONObject(extras), false, "") }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent lets the next line read HAS_ANIMATION from the new intent instead
        // of the old one.
        setIntent(intent)
        delayStartPostponedEnterTransition()
    }

    override fun onResume() {
        super.onResume()
        PageMappingManager.setPageMapping(javaClass.simpleName)
    }

    override fun finish() {
        super.finish()
        setActivityAnimation(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        Requester.cancelAll(this)
        reenterCallback = null
        ServiceErrorController.getInstance().unregisterObserver(this)
    }

    protected open fun initStatusBar() {
        statusBarSpace = View(this).apply { layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight()) }
    }

    open fun hideStatusBar() {
        statusBarSpace?.visibility = View.GONE
    }

    open fun showStatusBar() {
        statusBarSpace?.visibility = View.VISIBLE
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // While the orientation fix is active, every orientation request is dropped without
        // notice.
        if (needFixAndroidOreoOrientationBug) return
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        reenterCallback?.let {
            // false marks the result path, while onActivityReenter passes true. Clearing the
            // callback afterwards means only the first of the two calls runs it.
            it.invoke(this, resultCode, data, false)
            reenterCallback = null
        }
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        super.onActivityReenter(resultCode, data)
        reenterCallback?.let {
            it.invoke(this, resultCode, data, true)
            reenterCallback = null
            // If the callback has not started the postponed transition within 800 ms, it is
            // started here so the returning screen does not stay postponed.
            launchWithMainDispatcher {
                delay(800)
                if (isEnterPostponed) startPostponedEnterTransition()
            }
        }
    }

    override fun postponeEnterTransition() {
        isEnterPostponed = true
        super.postponeEnterTransition()
    }

    override fun startPostponedEnterTransition() {
        isEnterPostponed = false
        super.startPostponedEnterTransition()
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        if (reenterCallback != null) return
        super.startActivityForResult(intent, requestCode, options)
    }

    fun sceneTransitionAnimationStartActivity(intent: Intent, options: Bundle, reenterCallback: (RootActivity, Int, Intent?, Boolean) -> Unit) {
        // The fixed request code is non-negative, so the result still comes back through
        // onActivityResult.
        sceneTransitionAnimationStartActivityForResult(intent, 0xFFFF, options, reenterCallback)
    }

    fun sceneTransitionAnimationStartActivityForResult(intent: Intent, requestCode: Int, options: Bundle, reenterCallback: (RootActivity, Int, Intent?, Boolean) -> Unit) {
        // A second launch while one is still pending is ignored, and the first callback is not
        // replaced.
        if (this.reenterCallback != null) return
        this.reenterCallback = reenterCallback
        // This extra makes the target RootActivity schedule its delayed fallback start for a
        // postponed enter transition.
        intent.putExtra(HAS_ANIMATION, true)
        // This calls super directly, because this class's own startActivityForResult would reject
        // the call now that the callback is set.
        super.startActivityForResult(intent, requestCode, options)
    }

   protected open fun setFragment(fragment: BaseFragment) {
       // If the current content has no contentLayout, nothing happens.
       if (findViewById<View>(R.id.contentLayout) == null) return
       supportFragmentManager.beginTransaction()
           .replace(R.id.contentLayout, fragment)
           .commit()
    }

    protected open fun setWindowAttributes() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        setStatusBarIconAndTextStyle(StatusBarIconAndTextStyle.LIGHT)
        // On versions before M, only the status-bar setup above applies, because Display.Mode
        // needs M.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        var defaultDisplay = window.windowManager.defaultDisplay
        val supportedModes = defaultDisplay.supportedModes
        if (supportedModes.size > 1) {
            // The modes are sorted by rising refresh rate so that last() is the fastest one; for
            // example, with modes at 60 and 120 Hz, the 120 Hz mode is chosen.
            supportedModes.sortBy { it.refreshRate }
        }
        window.attributes = window.attributes.apply { preferredDisplayModeId = supportedModes.last().modeId }
    }


    protected fun setStatusBarIconAndTextStyle(style: StatusBarIconAndTextStyle) {
        val decorView = window.decorView
        if (style == StatusBarIconAndTextStyle.DARK) {
            // The navigation bar colour is set before the version check, so it applies on every
            // version.
            window.navigationBarColor = Color.WHITE
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.navigationBarColor = 0xFF151515.toInt()
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
            // The flag is cleared only when it is set, because xor on a cleared flag would turn it
            // on.
            if (decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) decorView.systemUiVisibility = decorView.systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    protected open fun setAnimationEnable(enable: Boolean) {
        // This only affects later setActivityAnimation calls; the enter pair has already been
        // chosen during onCreate.
        animationEnable = enable
    }

    private fun setMaxAspect() {
        (try {
            // If the lookup fails, the result is null and the block below is skipped.
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        } catch (e: Exception) {
            null
        })?.let {
            it.metaData?.apply {
                putString("android.max_aspect", "2.1")
            }
        }
    }

    private fun fixAndroidOreoOrientation() {
        kotlin.runCatching {
            // This uses reflection to set Activity's private mActivityInfo orientation to
            // unspecified. runCatching swallows any failure, such as a missing field or a refused
            // access, and leaves the orientation as it was.
            with(Activity::class.java.getDeclaredField("mActivityInfo")) {
                isAccessible = true
                (get(this@RootActivity)!! as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }
    }

    private fun needFixAndroidOreoOrientationBug(): Boolean {
        // This runs only on API 26. It reads the internal Window styleable and calls the hidden
        // ActivityInfo.isTranslucentOrFloating on the theme, and any reflection failure gives
        // false.
        return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            kotlin.runCatching {
                val windowField = Class.forName("com.android.internal.R\$styleable").getField("Window")
                val typedArray = obtainStyledAttributes(windowField.get(null) as IntArray)
                val method = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", * arrayOf(TypedArray::class.java)).apply { isAccessible = true }
                (method.invoke(null, * arrayOf(typedArray)) as Boolean).also { typedArray.recycle() }
            }.getOrNull() ?: false
        } else false
    }

    private fun delayStartPostponedEnterTransition() {
        // The extra is set by sceneTransitionAnimationStartActivityForResult, so only activities
        // launched with it schedule the fallback.
        if (intent.getBooleanExtra(HAS_ANIMATION, false)) {
            launchWithMainDispatcher {
                delay(800)
                if (isEnterPostponed) startPostponedEnterTransition()
            }
        }
    }

    private fun setActivityAnimation(flag: Int) {
        // 0 selects the enter pair and any other value selects the exit pair. When animation is
        // off, (0, 0) turns the transition off.
        if (0 == flag) {
            if (animationEnable) overridePendingTransition(R.anim.slide_in_right, R.anim.anim_no) else overridePendingTransition(0, 0)
        } else {
            if (animationEnable) overridePendingTransition(R.anim.anim_no, R.anim.slide_out_right) else overridePendingTransition(0, 0)
        }
    }

    enum class StatusBarIconAndTextStyle { LIGHT, DARK }

    companion object {
        const val RESULT_REENTER = -2
        const val HAS_ANIMATION = "hasAnimation"
    }
}
