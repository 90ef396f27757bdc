/*
 * Shows a detail screen that either opens a link in a WebView or, for a service, binds to a view
 * model that supplies the page URL, title, bookmark state and menu options. Every URL, whether it
 * comes from the screen arguments or from in-page navigation, passes through handleUrl. Mail and
 * phone URLs are handed to other apps, and any other URL is probed with an OkHttp request whose
 * Content-Type decides whether the PDF view replaces the WebView. Toolbar clicks, a delayed
 * initial load event and retry requests are merged into one stream for the view model. The
 * lateinit fields must be assigned before onCreate, which may use the client and the view model.
 */
package com.dravilor.sgmarkets.app.detail

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.VisibleForTesting
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.common.BaseActivity
import com.dravilor.sgmarkets.app.common.UiState
import com.dravilor.sgmarkets.app.common.analytics.Screen
import com.dravilor.sgmarkets.app.common.analytics.Tracker
import com.dravilor.sgmarkets.app.common.showNetworkState
import com.dravilor.sgmarkets.app.common.viewModel
import com.dravilor.sgmarkets.utils.observe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.activity_detail.*
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import javax.inject.Provider

class DetailActivity : BaseActivity<DetailViewModel>() {
    override val args: SoGeScreen.Detail by getScreen()
    /**
     * The factory lambda reads viewModelProvider, so the provider must be assigned before
     * viewModel is first accessed.
     */
    override val viewModel: DetailViewModel by viewModel { viewModelProvider.get() }
    protected lateinit var viewModelProvider: Provider<DetailViewModel>

    /**
     * Carries retry requests from the error view into the stream merged in bindEvents; as a
     * PublishSubject it drops anything emitted before that subscription.
     */
    private val refreshClickSubject = PublishSubject.create<DetailUiEvent.RefreshService>()
    protected lateinit var tracker: Tracker
    lateinit var httpClient: OkHttpClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)

        // Navigation
        toolbar.navigationClicks()
            .doOnNext { navigateUp() }
            .subscribe()

        initWebView(webView)

        // Link arguments only load a URL, while Service arguments also wire the menu and the view
        // model; the url and id are force-unwrapped and throw if null.
        when (val argsValue = args) {
            is SoGeScreen.Detail.Link -> {
                if (argsValue.showOpenInBrowser) setupBannerMenu(argsValue.url!!)
                toolbar.title = argsValue.title
                // handleUrl returns false for ordinary URLs after starting the PDF probe, so the
                // WebView loads the page while the probe runs.
                val handled = handleUrl(argsValue.url!!)
                if (!handled) {
                    webView?.loadUrl(argsValue.url)
                }
            }
            is SoGeScreen.Detail.Service -> {
                toolbar.inflateMenu(R.menu.service_menu)
                bindViewModel()
                bindEvents(argsValue.id!!)
            }
        }
    }

    private fun handleUrl(url: String): Boolean {
        val isEmail = url.startsWith("mailto:")
        val isPhone = url.startsWith("tel:")
        if (isEmail) {
            handleMailtoUrl(url)
        } else if (isPhone) {
            handlePhoneUrl(url)
        } else {
            handlePdfUrl(url)
            return false
        }
        return true
    }

    private fun handlePhoneUrl(url: String) {
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
    }

    private fun handleMailtoUrl(url: String) {
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
    }

    @VisibleForTesting
    fun handlePdfUrl(url: String) {
        // Only http and https pages can be probed; the WebView loads any other scheme itself.
        val httpUrl = HttpUrl.parse(url) ?: return
        val request = Request.Builder().url(httpUrl).build()
        // The request is enqueued, so the callback runs on an OkHttp worker thread; this is why it
        // switches to the UI thread before touching views.
        httpClient.newCall(request).enqueue(makePdfCallback())
    }

    @VisibleForTesting
    fun makePdfCallback(): Callback = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Timber.w(e, "onFailure")
        }

        override fun onResponse(call: Call, response: Response) {
            val contentType = response.header("Content-Type")
            Timber.w("onResponse %s %s", response, contentType)
            // The header must equal "application/pdf" exactly, so a value with parameters such as
            // a charset takes the non-PDF branch.
            if (contentType != "application/pdf") {
                // The body is not read on this branch, so the response is closed to release its
                // connection.
                response.close()
                runOnUiThread {
                    pdfView.visibility = View.GONE
                    webView.visibility = View.VISIBLE
                }
                return
            }

            // The response is not closed here, because the PDF view reads the stream later on the
            // UI thread.
            val inputStream: InputStream? = response.body()?.byteStream()
            runOnUiThread {
                pdfView.fromStream(inputStream)
                    .load()
                stateful.showContent()
                webView.visibility = View.GONE
                pdfView.visibility = View.VISIBLE
            }
        }
    }

    private fun bindEvents(id: String) {
        // A single DetailService event emitted 100 ms after subscription, which asks the view
        // model for the initial content.
        val animationEnd = Observable.just(DetailUiEvent.DetailService(id)).delay(100, TimeUnit.MILLISECONDS)
        // share lets both filtered streams below use one subscription to the toolbar item clicks.
        val toolbarClickEvents = toolbar.itemClicks().share()

        val moreInfoClicks = toolbarClickEvents
            .filter { it.itemId == R.id.more_info }
            .map { DetailUiEvent.MoreInfo(id) }

        val bookmarkClicks = toolbarClickEvents
            .filter { it.itemId == R.id.bookmark || it.itemId == R.id.clear_bookmark }
            .map {
                // The bookmark item maps to false and clear_bookmark to true; the else branch
                // cannot run because of the filter above.
                val state = when (it.itemId) {
                    R.id.bookmark -> false
                    R.id.clear_bookmark -> true
                    else -> throw IllegalStateException()
                }
                DetailUiEvent.Bookmark(id, state)
            }

        // The returned disposable joins the activity's disposables, so the merged subscription
        // ends with them.
        disposables.add(viewModel.setEvents(Observable.merge(animationEnd, bookmarkClicks, moreInfoClicks, refreshClickSubject)))
    }

    private fun bindViewModel() {
        viewModel.state.observe(this, ::showState)
        viewModel.networkState.observe(this) { showNetworkState(it) }
        viewModel.content.observe(this, ::showContent)
        viewModel.bookmark.observe(this, ::updateBookmark)
    }

    private fun updateBookmark(isBookmarked: Boolean) {
        // Exactly one of the two bookmark items is visible at any time.
        toolbar.menu.findItem(R.id.clear_bookmark).isVisible = isBookmarked
        toolbar.menu.findItem(R.id.bookmark).isVisible = !isBookmarked
    }

    /**
     * Retry from the error view emits a refresh only for Service arguments; for Link arguments it
     * does nothing.
     */
    private fun showState(state: UiState) {
        when (state) {
            UiState.Loading -> stateful.showLoading()
            is UiState.Error -> stateful.showError(R.string.generic_error_message) {
                (args as? SoGeScreen.Detail.Service)?.id?.run { refreshClickSubject.onNext(DetailUiEvent.RefreshService(this)) }
            }
            UiState.Empty -> stateful.showEmpty()
            UiState.Data -> stateful.showContent()
        }
    }

    private fun showContent(content: DetailUiModel) {
        webView.loadUrl(content.url)
        toolbar.title = content.title
        updateBookmark(content.isBookmarked)
        setupMenu(content)
    }

    /**
     * The navigator item opens the original argument URL, not the page currently shown.
     */
    private fun setupBannerMenu(url: String) {
        toolbar.inflateMenu(R.menu.link_menu)
        toolbar.menu.findItem(R.id.navigator).setOnMenuItemClickListener {
            openServiceInBrowser(url)
            true
        }
    }

    /**
     * Assumes the inflated service menu contains the description, navigator and more_info items; a
     * missing item makes findItem return null and the property access throws.
     */
    private fun setupMenu(content: DetailUiModel) {
        val menuDescription = toolbar.menu.findItem(R.id.description)
        val menuNavigator = toolbar.menu.findItem(R.id.navigator)
        val menuMoreInfo = toolbar.menu.findItem(R.id.more_info)

        menuDescription.isVisible = true
        menuNavigator.isVisible = true
        menuMoreInfo.isVisible = content.showMoreInfo

        menuDescription.setOnMenuItemClickListener {
            showServiceDescription(content.description)
            true
        }
        menuNavigator.setOnMenuItemClickListener {
            // Prefers the page the WebView currently shows and falls back to the content URL.
            openServiceInBrowser(webView.url ?: content.url!!)
            true
        }
    }

    /**
     * startActivity throws ActivityNotFoundException if no app can view the URL.
     */
    private fun openServiceInBrowser(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun showServiceDescription(description: String?) {
        AlertDialog.Builder(this)
            .setMessage(description)
            .create()
            .show()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Both shouldOverrideUrlLoading overloads defer to handleUrl: true stops the WebView from
        // loading, and false lets it load while the PDF probe runs.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request gives the string "null", which is neither mailto nor tel and
                // fails HttpUrl parsing, so the WebView handles it.
                val url = request?.url.toString()
                return handleUrl(url)
            }

            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String) = handleUrl(url)

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                stateful.showLoading()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                stateful.showContent()
            }

            // Load errors also show content, so the loading indicator does not remain on screen.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                stateful.showContent()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports the Detail screen to the tracker on every resume.
        tracker.setCurrentScreen(this, Screen.Detail)
    }

    override fun onBackPressed() {
        // Back closes an open PDF only for Service arguments; with Link arguments it navigates up
        // even while a PDF is shown.
        if (pdfView.visibility == View.VISIBLE && args is SoGeScreen.Detail.Service) {
            pdfView.visibility = View.GONE
            webView.visibility = View.VISIBLE
        } else {
            navigateUp()
        }
    }

    private fun navigateUp() {
        // When this activity is the task root, there is nothing to return to, so the parent stack
        // is rebuilt; the !! throws if no parent activity is declared.
        if (isTaskRoot) {
            val upIntent = NavUtils.getParentActivityIntent(this)!!
            TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(upIntent)
                .startActivities()
        } else {
            finish()
        }
    }
}
