package com.telvitix.akwizz.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.FileOutputStream

/**
 * Runs the app the way a device does, with the backend stand-in on this machine: the Application the
 * manifest names is created, the manifest's launcher activity started, and every activity that one
 * starts in turn. For each screen it prints the activity and its visible texts and, with native
 * graphics (-Drobolectric.graphicsMode=NATIVE), writes a PNG of it to target/screens.
 *
 *     mvn -B -q test -Dtest=AppHost -Drobolectric.graphicsMode=NATIVE
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {
    @Test
    fun run() {
        val backend = Backend.start(Integer.getInteger("backend.port", 8089))
        try {
            val app = RuntimeEnvironment.getApplication()
            println("application: ${app.javaClass.name}")
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val device = Device()
            val shown = HashSet<Activity>()
            device.onScreen = { activity ->
                if (shown.add(activity)) show(activity, shown.size)
            }
            device.launch(launcher)
        } finally {
            backend.stop()
        }
    }

    private fun show(activity: Activity, number: Int) {
        val root = activity.window.decorView
        println("screen $number: ${activity.javaClass.name}")
        texts(root).forEach { println("    $it") }
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE" && root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/%02d-%s.png".format(number, activity.javaClass.simpleName))
            file.parentFile.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("    (${file.path})")
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
