/*
 * Tracks every Activity created after init() registers lifecycle callbacks on the Application. It
 * keeps them in creation order, so the last one is the top, and gives each its own MainScope that
 * is cancelled when it is destroyed. The finish helpers filter this list by exact class name and
 * always spare AVChatActivity. Counts of started and stopped Activities drive a
 * foreground/background flag whose changes go to registered listeners, and pause and destroy
 * events are forwarded too. Activities created before init() runs are never in the list and get no
 * scope.
 */
package com.pelvonor.chat.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.pelvonor.chat.modules.avchat.activity.AVChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

object ActivityList {

    /**
     * Ordered by creation: add() appends, so index size - 1 holds the newest, which
     * findTopActivity() treats as the top.
     */
    private val activities = arrayListOf<Activity>()
    /**
     * Holds one MainScope per live Activity, created in add() and cancelled in remove(); looking
     * up an Activity that was never added or is already destroyed gives null.
     */
    private val coroutineScopes = HashMap<Activity, CoroutineScope>()
    /**
     * Callbacks are stored here and invoked by remove() when an Activity is destroyed.
     */
    private val activityDestroyCallbacks = hashSetOf<(Activity) -> Unit>()

    /**
     * Receives true when the app goes to background and false when it returns to foreground; as a
     * set, adding the same lambda instance twice keeps one entry, and removal needs that same
     * instance.
     */
    private val appBackgroundStatusChangedCallbacks = hashSetOf<(Boolean) -> Unit>()

    private val activityPauseCallbacks = hashSetOf<(Activity) -> Unit>()

    // 当前正在显示的Activity
    var currentShowingActivity: Activity? = null
        private set

    // 启动的Activity个数
    private var startedActivityCount = 0

    /**
     * app当前的前后台状态
     */
    private var appIsBackground = true

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                remove(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                currentShowingActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                activityPauseCallbacks.forEach { it.invoke(activity) }
            }

            override fun onActivityStarted(activity: Activity) {
                ++startedActivityCount
                // Only the first start after being in background notifies: with two Activities
                // started, the count goes 0 to 1 (listeners get false), then 1 to 2 (no call).
                if (appIsBackground) {
                    appIsBackground = false
                    appBackgroundStatusChangedCallbacks.forEach {
                        it.invoke(appIsBackground)
                    }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                --startedActivityCount
                // During a rotation the old Activity stops with isChangingConfigurations true, so
                // the count can reach 0 without setting background; the recreated Activity then
                // raises it to 1, and because the flag is still false, no listener hears a
                // spurious switch.
                if (startedActivityCount == 0 && !appIsBackground && !activity.isChangingConfigurations) {
                    appIsBackground = true
                    appBackgroundStatusChangedCallbacks.forEach {
                        it.invoke(appIsBackground)
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                // nothing
            }
        })
    }

    private fun add(activity: Activity) {
        // Inserting at index size is an append to the end.
        activities.add(activities.size, activity)
        coroutineScopes[activity] = MainScope()

    }

    private fun remove(activity: Activity) {
        activities.remove(activity)
        // Cancelling here also cancels coroutines started through launchWithDefaultDispatcher for
        // this Activity.
        coroutineScopes.remove(activity)?.cancel()
        // Destroy listeners run after the Activity has left the list and lost its scope, so
        // findActivity and getCoroutineScope no longer see it from inside them.
        activityDestroyCallbacks.forEach { it.invoke(activity) }
    }

    fun findActivity(activityName: String): List<Activity> {
        return activities.filter {
            // Compares the exact runtime class name, so subclasses of the named class do not
            // match.
            activityName == it::class.java.name
        }
    }

    fun findTopActivity(): Activity? {
        return if (isEmpty()) null else activities[activities.size - 1]
    }

    val topActivity: Activity?
        get() = findTopActivity()

    fun finishActivity(activityName: String) {
        val activityArray = activities.filter {
            // AVChatActivity is skipped even when its own name is passed, so this never finishes
            // it.
            it !is AVChatActivity && activityName == it::class.java.name
        }
        finishActivities(activityArray)
    }

    fun finishActivity(activity: Class<out Activity>) {
        val activityName = activity.name
        finishActivity(activityName)
    }

    fun finishAllActivities() {
        val toFinish = activities.filter {
            it !is AVChatActivity
        }
        finishActivities(toFinish)
    }

    fun finishAllActivitiesWithOut(activityName: String) {
        val toFinish = activities.filter {
            // Every instance of the named class is kept; all others except AVChatActivity are
            // finished.
            it !is AVChatActivity && it::class.java.name != activityName
        }
        finishActivities(toFinish)
    }

    fun finishAllActivitiesWithOut(activity: Class<out Activity>) {
        val activityName = activity.name
        finishAllActivitiesWithOut(activityName)
    }


    /**
     * 若目标Activity已存在，
     * 则关闭除它和AVChatActivity之外的所有Activity
     */
    fun showActivity(activity: Class<out Activity>) {
        val activityName = activity.name
        val activityStack = findActivity(activityName)
        // If no instance of the target exists, nothing is finished and the target is not started
        // here.
        if (activityStack.isNotEmpty()) {
            activities.forEach {
                // Exact class comparison: all instances of the target stay, duplicates included.
                if (it::class.java != activity
                    && it !is AVChatActivity && !it.isFinishing) {
                    it.finish()
                }
            }
        }
    }

    fun isEmpty(): Boolean {
        return activities.isEmpty()
    }

    fun getCoroutineScope(activity: Activity): CoroutineScope? {
        return coroutineScopes[activity]
    }

    fun registerActivityDestroyCallback(callback: (Activity) -> Unit) =
        activityDestroyCallbacks.add(callback)

    fun unRegisterActivityDestroyCallback(callback: (Activity) -> Unit) =
        activityDestroyCallbacks.remove(callback)

    fun registerActivityPauseCallback(callback: (Activity) -> Unit) =
        activityPauseCallbacks.add(callback)

    fun registerAppBackgroundStatusChangedCallback(callback: (Boolean) -> Unit) =
        appBackgroundStatusChangedCallbacks.add(callback)

    fun unRegisterAppBackgroundStatusChangedCallback(callback: (Boolean) -> Unit) =
        appBackgroundStatusChangedCallbacks.remove(callback)

    fun appIsBackground() = appIsBackground

    private fun finishActivities(activities: List<Activity>) {
        activities.forEach {
            // Skips Activities already finishing, so finish() is not requested twice.
            if (!it.isFinishing) {
                it.finish()
            }
        }
    }
}
