package com.dravilor.sgmarkets.documents

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dravilor.sgmarkets.AppTest
import com.dravilor.sgmarkets.pull
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeApplication
import com.dravilor.sgmarkets.app.documents.DocumentsFragment
import com.dravilor.sgmarkets.app.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONArray
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** The Documents tab, as a user sees it (on a tall screen, so that every row is laid out), for the tests of this group. */
@Config(qualifiers = "w360dp-h1000dp")
abstract class DocumentsBase : AppTest() {
    val folder get() = File(app.cacheDir, "documents")
    val repository get() = (app as SoGeApplication).documentRepository
    lateinit var fragment: DocumentsFragment
    val screen: View get() = fragment.requireView()

    /** Signs [user] in once the app's start-up sync is over, opens the Documents tab and pulls to refresh. */
    fun openDocuments(user: String) {
        waitUntil { repository.isRefreshing.value == false }
        signIn(user)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.documents
        waitUntil {
            main.supportFragmentManager.fragments.filterIsInstance<DocumentsFragment>().firstOrNull()
                ?.also { fragment = it } != null
        }
        pullToRefresh()
        waitUntil { repository.isRefreshing.value == false && rows().isNotEmpty() }
    }

    fun pullToRefresh() = screen.findViewById<SwipeRefreshLayout>(R.id.swipeToRefreshLayout).pull()

    private val list get() = screen.findViewById<RecyclerView>(R.id.documentsRecyclerView)

    private fun rowViews() = (0 until list.childCount).map { list.getChildAt(it) }
        .sortedBy { list.getChildAdapterPosition(it) }

    /** Headers as "# text", documents as "title | subtitle", in screen order. */
    fun rows(): List<String> = rowViews().map {
        if (it is TextView) "# ${it.text}"
        else "${it.findViewById<TextView>(R.id.documentTitle).text} | ${it.findViewById<TextView>(R.id.serviceName).text}"
    }

    fun row(title: String): View = rowViews().first { it.findViewById<TextView>(R.id.documentTitle)?.text == title }

    /** The cloud icon's drawable resource on the row of [title]. */
    fun cloud(title: String): Int = shadowOf(row(title).findViewById<ImageView>(R.id.loadingImageView).drawable).createdFromResId

    /** Opens the row's ⋮ menu. */
    fun popup(title: String): PopupMenu {
        row(title).findViewById<View>(R.id.menuButton).performClick()
        return ShadowPopupMenu.getLatestPopupMenu()
    }

    fun toolbarItem(id: Int) = screen.findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)!!

    fun clickToolbar(id: Int) = screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)

    fun files(): Set<String> = folder.list()!!.toSet()

    /** The document hashes the server lists for the signed-in user. */
    fun serverHashes(): Set<String> {
        val token = app.getSharedPreferences("default", Context.MODE_PRIVATE).getString("access_token", null)
        val connection = URL("$server/offline-documents-api/v1/document").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        val array = JSONArray(connection.inputStream.bufferedReader().readText())
        return (0 until array.length()).map { array.getJSONObject(it).getString("fileHash") }.toSet()
    }

    /** Drops the connection, and tells the callbacks registered with the system, as it would. */
    fun goOffline() {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED
            )
        )
        shadowOf(manager).networkCallbacks.forEach { it.onLost(network!!) }
    }
}
