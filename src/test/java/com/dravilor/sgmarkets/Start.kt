package com.dravilor.sgmarkets

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.dravilor.sgmarkets.app.main.MainActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): the server stand-in and the app, as its host would launch it: SoGeApplication,
 * then the launcher activity, then each activity that the app starts. Prints what the screen shows
 * and saves it as target/screen.png. Run with `mvn -q test -Dtest=Start`; `-Duser=jdoe` starts
 * signed in as that user.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start : AppTest() {
    @Test
    fun start() {
        System.getProperty("user")?.takeIf { it.isNotEmpty() }?.let { signIn(it) }
        var activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            waitUntil { true }
            val intent = host.nextStartedActivity
            if (intent == null) {
                Thread.sleep(100)
                continue
            }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
        }
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.simpleName}")
        print(root, "  ")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/screen.png")
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        when (view) {
            is WebView -> println("${indent}web page: ${shadowOf(view).lastLoadedUrl}")
            is TextView -> if (view.text.isNotBlank()) println("$indent${view.text}")
            is ViewGroup -> for (i in 0 until view.childCount) print(view.getChildAt(i), indent)
        }
    }
}
