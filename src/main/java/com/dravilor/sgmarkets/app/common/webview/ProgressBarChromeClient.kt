/*
 * Mirrors WebView page-load progress onto a ProgressBar scaled 0 to 100, and hides the bar once
 * loading completes.
 */
package com.dravilor.sgmarkets.app.common.webview

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

class ProgressBarChromeClient(private val progressBar: ProgressBar) : WebChromeClient() {

    companion object {
        private const val MAX_PROGRESS = 100
    }

    init {
        progressBar.max = MAX_PROGRESS
    }

    override fun onProgressChanged(view: WebView, progress: Int) {
        // Only a GONE bar is shown again, so progress 40 after a finished load makes it visible;
        // an INVISIBLE bar stays hidden.
        if (progress < MAX_PROGRESS && progressBar.visibility == View.GONE) {
            progressBar.visibility = View.VISIBLE
        }

        progressBar.progress = progress
        if (progress == MAX_PROGRESS) {
            progressBar.visibility = View.GONE
        }
    }
}
