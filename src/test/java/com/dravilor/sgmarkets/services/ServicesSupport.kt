package com.dravilor.sgmarkets.services

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravilor.sgmarkets.AppTest
import com.dravilor.sgmarkets.AppTestRunner
import com.dravilor.sgmarkets.app.home.HomeFragment
import com.dravilor.sgmarkets.app.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

/** The screen an intent of the app's navigator carries. */
val Intent.screen: Any? get() = getSerializableExtra("me.aartikov.alligator.KEY_SCREEN")

/** Lays the activity out on a phone-sized window, so that recycler views bind their rows. */
fun Activity.layOut() {
    val root = window.decorView
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1080, 1920)
}

/** The rows of a recycler view (after [layOut]). */
fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

/** Texts of the views with [id] in the rows of a recycler view. */
fun RecyclerView.texts(id: Int): List<String> = rows().mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }

fun <T : View> View.find(id: Int): T = findViewById(id)!!

fun <T : View> Activity.find(id: Int): T = findViewById(id)!!

fun View.stateShown(): String? = (this as ViewGroup).let { s -> (0 until s.childCount).map { s.getChildAt(it) }.first { it.visibility == View.VISIBLE }.tag as String? }

/** Switches the device's network off or on, as the app's ConnectivityRepository sees it. */
fun AppTest.setOnline(online: Boolean) {
    val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    @Suppress("DEPRECATION")
    shadowOf(manager).setActiveNetworkInfo(if (online) defaultNetwork else null)
}

@Suppress("DEPRECATION")
private val defaultNetwork = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
    android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED
)

/** Main activity of a signed-in [user]; returns it with its home tab's view once services are shown. */
fun AppTest.openHome(user: String): Pair<ActivityController<MainActivity>, View> {
    signIn(user)
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val main = controller.get()
    var view: View? = null
    waitUntil {
        view = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull()?.view
        view?.find<View>(com.dravilor.sgmarkets.R.id.stateful)?.stateShown() == "content" &&
            view!!.find<RecyclerView>(com.dravilor.sgmarkets.R.id.essentialsRecycler).adapter!!.getItemViewType(0) == 0 // a service
    }
    main.layOut()
    return controller to view!!
}

/** The user comes back to the activity (after a screen it opened): it binds the navigator again. */
fun <T : Activity> ActivityController<T>.back(): T = pause().resume().get().also { it.layOut() }

/** The access token the app holds. */
val AppTest.accessToken: String get() = app.getSharedPreferences("default", Context.MODE_PRIVATE).getString("access_token", null)!!

/** Posts to the service board as the signed-in user, as another device of theirs would. */
fun AppTest.board(path: String, serviceKey: String) {
    val connection = URL("$server/services/insight/serviceboard/private/v2/$path").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Authorization", "Bearer $accessToken")
    connection.setRequestProperty("Content-Type", "application/json")
    connection.outputStream.use { it.write("{\"serviceKey\":\"$serviceKey\"}".toByteArray()) }
    check(connection.responseCode == 200)
}

/** The services the server gives the signed-in user now, as its raw JSON. */
fun AppTest.boardServices(): String {
    val connection = URL("$server/services/insight/serviceboard/private/v2/services").openConnection() as HttpURLConnection
    connection.setRequestProperty("Authorization", "Bearer $accessToken")
    return connection.inputStream.bufferedReader().readText()
}

/**
 * Runs [block] with the server stand-in serving a copy of its data that [change] edits (same port,
 * same tokens and bookmarks); the original data is served again afterwards.
 */
fun <T> withServerData(change: (Path) -> Unit, block: () -> T): T {
    val original = Paths.get("stubs/server/data")
    val copy = Files.createTempDirectory("server-data")
    Files.walk(original).forEach { Files.copy(it, copy.resolve(original.relativize(it).toString()), java.nio.file.StandardCopyOption.REPLACE_EXISTING) }
    change(copy)
    val port = System.getProperty("sgmarkets.server").substringAfterLast(':').toInt()
    restart(port, copy)
    try {
        return block()
    } finally {
        restart(port, original)
    }
}

/** The listening socket may be released a moment after stop() returns. */
private fun restart(port: Int, data: Path) {
    AppTestRunner.server.stop()
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        try {
            AppTestRunner.server.start(port, data)
            return
        } catch (e: java.net.BindException) {
            check(System.currentTimeMillis() < end) { "port $port stays busy" }
            Thread.sleep(50)
        }
    }
}
