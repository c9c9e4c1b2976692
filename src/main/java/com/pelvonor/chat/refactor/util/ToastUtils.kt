/*
 * Shows centered toasts with a custom layout built on the application context. Each new toast
 * cancels the previous one, so at most one stays tracked. The public showToast skips the toast
 * while the app is in the background unless forced. On one manufacturer's devices it raises the
 * toast window type through reflection. On API 24 and 25, the init block looks up Toast's internal
 * handler fields once, and hook wraps each new toast's handler so that exceptions during dispatch
 * are swallowed.
 */
package com.pelvonor.chat.refactor.util

import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.base.ActivityList
import java.lang.reflect.Field

object ToastUtils {
    private var mToast: Toast? = null

    @JvmOverloads
    fun showToast(tips: String, force: Boolean = false) {
        try {
            // Background calls are dropped unless force is true.
            if (!ActivityList.appIsBackground() || force) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    if ("smartisan".equals(Build.MANUFACTURER, ignoreCase = true)) {
                        try {
                            val mToast = showToast(tips, Toast.LENGTH_SHORT)
                            // If any reflective step fails, the exception is printed and this
                            // toast is never shown.
                            val mWindowParamsField = Class.forName("android.widget.Toast").getMethod("getWindowParams")
                            val mWindowParams = mWindowParamsField.invoke(mToast) as WindowManager.LayoutParams
                            mWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                            mToast.show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        showToast(tips, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    showToast(tips, Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    @JvmOverloads
    fun showToast(resId: Int, force: Boolean = false) {
        // The text comes from the application's resources.
        val tips = RefactorLibrary.getApplication().resources.getString(resId)
        showToast(tips, force)
    }

    private fun showToast(tips: String, length: Int): Toast {
        // The previous toast is cancelled before the new one is built.
        cancelToast()
        val toast = Toast(RefactorLibrary.getApplication())
        hook(toast)
        val view: View = LayoutInflater.from(RefactorLibrary.getApplication()).inflate(R.layout.transient_notification, null)
        val textView = view.findViewById<View>(R.id.message) as TextView
        textView.text = tips
        toast.view = view
        // Any length other than LENGTH_SHORT becomes LENGTH_LONG.
        toast.duration = if (length == Toast.LENGTH_SHORT) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
        toast.setGravity(Gravity.CENTER, 0, 0)
        // The toast is stored here so the next call can cancel it.
        mToast = toast
        return toast
    }

    private fun cancelToast() {
        if (mToast != null) {
            mToast!!.cancel()
            mToast = null
        }
    }

    private var sFieldTN: Field? = null
    private var sFieldTNHandler: Field? = null

    init {
        // This runs only on API 24 and 25. If a lookup fails, the fields stay null and hook has no
        // effect.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                sFieldTN = Toast::class.java.getDeclaredField("mTN")
                sFieldTN!!.isAccessible = true
                sFieldTNHandler = sFieldTN!!.type.getDeclaredField("mHandler")
                sFieldTNHandler!!.isAccessible = true
            } catch (e: Exception) {
            }
        }
    }

    // 包装 Toast 内部的 Handler，吞掉分发消息时抛出的异常
    private fun hook(toast: Toast) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                val tn = sFieldTN?.get(toast)
                // If the fields are null, the !! throws, the catch swallows it, and the toast
                // keeps its own handler.
                val preHandler = sFieldTNHandler!![tn] as Handler
                sFieldTNHandler!![tn] = SafelyHandlerWrapper(preHandler)
            } catch (e: Exception) {
            }
        }
    }


    /**
     * Handler() binds to the Looper of the thread that builds the toast. dispatchMessage leads to
     * handleMessage, which passes each message to the original handler.
     */
    class SafelyHandlerWrapper(private val impl: Handler) : Handler() {
        override fun dispatchMessage(msg: Message) {
            try {
                super.dispatchMessage(msg)
            } catch (e: Exception) {
            }
        }

        override fun handleMessage(msg: Message) {
            impl.handleMessage(msg)
        }
    }

    private var instance: ToastUtils? = null

    /**
     * Always returns the ToastUtils object itself, because the cached field can only ever hold
     * that object.
     */
    fun getInstance(): ToastUtils {
        if (instance == null) {
            instance = ToastUtils
        }
        return instance as ToastUtils
    }
}
