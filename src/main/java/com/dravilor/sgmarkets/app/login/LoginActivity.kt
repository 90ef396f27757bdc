/*
 * Shows an OAuth authorization page in a WebView and passes the code from its redirect to the view
 * model. onCreate first binds the view model's state and network state to the view, then sets up
 * the WebView and loads the URL built by oAuthHelper. When a navigation uses the "sgm" scheme, its
 * "code" query parameter goes to the view model as a Login event, and the WebView does not load
 * that URL. A main-frame load error shows an error view with a retry, and a flag stops
 * onPageFinished from replacing that error with content.
 */
package com.dravilor.sgmarkets.app.login

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.common.BaseActivity
import com.dravilor.sgmarkets.app.common.UiState
import com.dravilor.sgmarkets.app.common.analytics.Screen
import com.dravilor.sgmarkets.app.common.analytics.Tracker
import com.dravilor.sgmarkets.app.common.showNetworkState
import com.dravilor.sgmarkets.app.common.viewModel
import com.dravilor.sgmarkets.app.common.webview.ProgressBarChromeClient
import com.dravilor.sgmarkets.data.net.common.OAuthHelper
import com.dravilor.sgmarkets.utils.ThemeUtils
import com.dravilor.sgmarkets.utils.observe
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity<LoginViewModel>() {

    override val args: SoGeScreen.Login by getScreen()

    @Inject protected lateinit var viewModelProvider: Provider<LoginViewModel>
    @Inject protected lateinit var tracker: Tracker
    @Inject
    internal lateinit var oAuthHelper: OAuthHelper

    override val viewModel: LoginViewModel by viewModel { viewModelProvider.get() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate and setContentView, so whatever it sets is in place
        // before the layout is inflated.
        ThemeUtils.ensureRuntimeTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Observers are bound before the page loads, so state changes caused by the login redirect
        // are not missed.
        bindViewModel()
        performAuthorizationProcedure()
    }

    override fun onResume() {
        super.onResume()
        tracker.setCurrentScreen(this, Screen.Login)
    }

    private fun bindViewModel() {
        viewModel.run {
            state.observe(this@LoginActivity, ::showState)
            networkState.observe(this@LoginActivity, this@LoginActivity::showNetworkState)
        }
    }

    private fun showState(state: UiState) {
        when (state) {
            is UiState.Loading -> stateful.showLoading()
            is UiState.Error -> stateful.showError(R.string.generic_error_message, retry = null)
            is UiState.Data -> stateful.showContent()
            is UiState.Empty -> stateful.showEmpty()
        }
    }

    private fun performAuthorizationProcedure() {
        webView.initWebView()
        webView.attachClientToWebView()

        val preparedAuthUrl = oAuthHelper.getAuthUrl()
        webView.loadUrl(preparedAuthUrl)
    }

    private fun WebView.attachClientToWebView() {

        webViewClient = object : WebViewClient() {

            // Main-frame errors set this flag, and onPageFinished reads and clears it, so a failed
            // load keeps its error view only until the next load finishes.
            private var hasReceivedError = false

            // Returning true stops the WebView from loading the URL. A null request gives
            // handleUrl(null), which returns false, so the load goes ahead.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = handleUrl(request?.url)

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Content is shown here only if the view model already holds data. Otherwise the
                // state observer decides what the view shows.
                val hasData = viewModel.state.value is UiState.Data
                if (!hasReceivedError && hasData) stateful.showContent()
                hasReceivedError = false
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Only the page itself failing counts; a failed image or script leaves the page.
                if (request?.isForMainFrame == false) return
                // Retry asks oAuthHelper for a new URL instead of reloading the request that
                // failed.
                stateful.showError(R.string.generic_error_message, View.OnClickListener { view?.loadUrl(oAuthHelper.getAuthUrl()) })
                hasReceivedError = true
            }
        }
    }

    private fun handleUrl(url: Uri?): Boolean {
        val receivedCode = parseReceivedCode(url)
        receivedCode?.let {
            disposables.add(viewModel.setEvents(Observable.just(LoginUiEvent.Login(it))))
            return true
        }

        return false

    }

    private fun parseReceivedCode(url: Uri?): String? {
        if (url?.scheme == "sgm") {
            // An "sgm" URL without a code returns null. handleUrl then returns false, and the
            // WebView loads that URL.
            return url.getQueryParameter("code")
        }

        return null
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun WebView.initWebView() {
        // JavaScript and DOM storage are turned on before any URL loads.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webChromeClient = ProgressBarChromeClient(webViewProgress)
    }

    // A logout has no effect on this screen.
    override fun onReceiveLogout() = Unit
}
