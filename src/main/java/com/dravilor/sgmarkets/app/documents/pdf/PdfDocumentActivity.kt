/*
 * Shows one PDF document: the activity resolves its screen arguments, builds the view model for
 * that document, forwards toolbar back taps as events, and redraws the title and PDF on each state
 * change.
 */
package com.dravilor.sgmarkets.app.documents.pdf

import android.os.Bundle

import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.common.BaseActivity
import com.dravilor.sgmarkets.app.common.viewModel
import com.dravilor.sgmarkets.utils.observe

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_document_pdf.*

class PdfDocumentActivity : BaseActivity<PdfDocumentViewModel>() {

    @Inject
    protected lateinit var viewModelFactory: PdfDocumentViewModel.Factory

    // Built on first access through the assisted factory, so viewModelFactory must already be
    // injected and args resolvable by then.
    override val viewModel: PdfDocumentViewModel by viewModel<PdfDocumentViewModel> {
        viewModelFactory.create(args.document)
    }

    // Resolved lazily on first use, which the viewModel initializer triggers by reading
    // args.document.
    override val args by lazy { screenResolver.getScreen<SoGeScreen.Pdf>(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_document_pdf)

        toolbar.setNavigationOnClickListener { viewModel.onEvent(Event.BackClicked) }

        viewModel.viewState.observe(this) { state ->
            toolbar.title = state.title

            // The file stays null until the view model's load succeeds, so the first state sets
            // only the title; each later state with a file reloads the PDF view.
            state.file?.let { pdfView.fromFile(it).load() }
        }
    }
}
