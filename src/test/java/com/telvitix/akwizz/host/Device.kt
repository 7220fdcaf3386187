package com.telvitix.akwizz.host

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The system's part of running the app under Robolectric: starts the activities the app asks for,
 * keeps them on a back stack, hands results back to the activity that asked, and lets the main looper
 * and background work run.
 */
class Device {
    private val app = RuntimeEnvironment.getApplication()

    init {
        // the HTTP user agent the runtime sets in every app's process (Robolectric sets none)
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.ID})")
    }

    val stack = ArrayList<ActivityController<out Activity>>()
    val top: Activity? get() = stack.lastOrNull()?.get()

    /** Told of each activity the device starts, once it has been laid out (or has finished at once). */
    var onScreen: (Activity) -> Unit = {}
    private val fresh = ArrayList<Activity>()

    /** Starts the activity the intent names, as the system would, and then whatever it starts in turn. */
    fun launch(intent: Intent): Activity? {
        start(intent, null, -1)
        settle()
        return top
    }

    /** Lets queued main-thread work, delayed posts up to [millis] and background work run, and follows new activities. */
    fun settle(millis: Long = 2000) {
        val end = System.currentTimeMillis() + millis
        do {
            idle()
            follow()
            report()
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
        idle()
        follow()
        report()
    }

    private fun report() {
        val seen = ArrayList(fresh)
        fresh.clear()
        seen.forEach { onScreen(it) }
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun follow() {
        var moved = true
        while (moved) {
            moved = false
            // every start is listed once for the application; those an activity made also (in one list for
            // all activities, which does not name the caller) with the request code; the caller is the
            // activity in front
            val started = shadowOf(app).nextStartedActivity
            if (started != null) {
                val front = stack.lastOrNull { !it.get().isFinishing }?.get()
                val requestCode = front?.let { shadowOf(it) }
                    ?.takeIf { it.peekNextStartedActivityForResult()?.intent?.filterEquals(started) == true }
                    ?.nextStartedActivityForResult?.requestCode ?: -1
                start(started, front.takeIf { requestCode >= 0 }, requestCode)
                // what an activity starts comes before its finish (a trampoline's target gets its intent first)
                moved = true
                continue
            }
            for (controller in ArrayList(stack)) {
                if (controller.get().isFinishing && stack.contains(controller)) {
                    finish(controller)
                    moved = true
                }
            }
            if (moved) idle()
        }
    }

    /** Intents no activity of the device takes (share sheets, web links without a browser), newest last. */
    val outside = ArrayList<Intent>()

    private fun start(intent: Intent, caller: Activity?, requestCode: Int) {
        val component = intent.component ?: intent.resolveActivity(app.packageManager) ?: return run { outside.add(intent) }
        val cls = try {
            Class.forName(component.className).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            return
        }
        val existing = stack.lastOrNull { it.get().javaClass == cls && !it.get().isFinishing }
        val singleTop = intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
        if (existing != null && intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            // the activities above it close; single-top, it gets the intent before it comes back, else it is started anew
            val above = stack.subList(stack.indexOf(existing) + 1, stack.size).toList()
            above.reversed().forEach { finish(it, uncover = !singleTop) }
            if (singleTop) {
                existing.newIntent(intent)
                if (above.isNotEmpty()) {
                    if (stopped.remove(existing)) existing.restart()
                    existing.resume()
                }
                return
            }
            finish(existing)
        } else if (existing != null && singleTop && stack.last() === existing) {
            existing.newIntent(intent)
            return
        }
        val below = stack.lastOrNull()?.takeIf { !it.get().isFinishing }
        below?.pause()
        val controller = Robolectric.buildActivity(cls, intent).create()
        stack.add(controller)
        fresh.add(controller.get())
        callers[controller] = caller to requestCode
        if (!controller.get().isFinishing) {
            controller.start().postCreate(null).resume().visible()
            // a screen that covers the one below stops it
            if (below != null && !translucent(controller.get())) {
                below.stop()
                stopped.add(below)
            }
        }
    }

    private val stopped = HashSet<ActivityController<out Activity>>()

    private fun translucent(activity: Activity): Boolean =
        activity.theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent)).run {
            getBoolean(0, false).also { recycle() }
        }

    private val callers = HashMap<ActivityController<out Activity>, Pair<Activity?, Int>>()

    private fun finish(controller: ActivityController<out Activity>, uncover: Boolean = true) {
        val wasOnTop = uncover && stack.lastOrNull() === controller
        stack.remove(controller)
        val activity = controller.get()
        if (stopped.remove(controller)) controller.destroy() else controller.pause().stop().destroy()
        val below = stack.lastOrNull()
        // the screen below comes back: started again, then it gets the result, then it resumes
        if (wasOnTop && below != null && !below.get().isFinishing && stopped.remove(below)) below.restart()
        val (caller, requestCode) = callers.remove(controller) ?: (null to -1)
        if (caller != null && requestCode >= 0 && !caller.isFinishing) {
            val shadow = shadowOf(activity)
            shadowOf(caller).receiveResult(Intent(app, activity.javaClass), shadow.resultCode, shadow.resultIntent)
        }
        if (wasOnTop && below != null && !below.get().isFinishing) below.resume()
    }
}
