/*
 * Runs the documents screen: a toolbar menu, two filter tabs, a grid of documents, pull-to-refresh
 * and a bottom sheet of actions on the current selection. Input from the adapter listener, tabs,
 * menu, sheet buttons and confirmation dialogs becomes Event objects sent to the view model's
 * onEvent. The view model's states come back through observers registered in onViewCreated and
 * redraw the list, tabs, sheet and menu. The setup methods must run before those observers,
 * because the update methods use the menu items, tabs and bottom sheet behavior that setup
 * initializes. The notifyTabSelection flag keeps tab changes driven by view state from being
 * reported back as new filter events.
 */
package com.dravilor.sgmarkets.app.documents

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.common.BaseFragment
import com.dravilor.sgmarkets.app.common.SingleEventObserver
import com.dravilor.sgmarkets.app.common.viewModel
import com.dravilor.sgmarkets.app.documents.Event.CancelSelectionClicked
import com.dravilor.sgmarkets.app.documents.Event.DeSelectAllClicked
import com.dravilor.sgmarkets.app.documents.Event.DeleteDocumentClicked
import com.dravilor.sgmarkets.app.documents.Event.DeleteSelectedDocuments
import com.dravilor.sgmarkets.app.documents.Event.DeleteSelectedDocumentsFile
import com.dravilor.sgmarkets.app.documents.Event.DocumentClicked
import com.dravilor.sgmarkets.app.documents.Event.DocumentLongClicked
import com.dravilor.sgmarkets.app.documents.Event.DocumentSelectionChanged
import com.dravilor.sgmarkets.app.documents.Event.DownloadAllDocumentsClicked
import com.dravilor.sgmarkets.app.documents.Event.DownloadSelectedDocumentsClicked
import com.dravilor.sgmarkets.app.documents.Event.EditClicked
import com.dravilor.sgmarkets.app.documents.Event.FilterSelected
import com.dravilor.sgmarkets.app.documents.Event.RefreshTriggered
import com.dravilor.sgmarkets.app.documents.Event.SelectAllClicked
import com.dravilor.sgmarkets.app.documents.Filter.BY_SERVICES
import com.dravilor.sgmarkets.app.documents.Filter.MOST_RECENT
import com.dravilor.sgmarkets.core.ConnectivityRepository
import com.dravilor.sgmarkets.core.Document
import com.dravilor.sgmarkets.utils.observe
import javax.inject.Inject
import javax.inject.Provider

/**
 * Tab indexes for the two filters. setupTabs inserts tabs at these positions, updateTabUi selects
 * by them and onTabSelected maps them back, so all three must agree.
 */
private const val MOST_RECENT_FILTER_TAB_POSITION = 0

private const val BY_SERVICES_FILTER_TAB_POSITION = 1

class DocumentsFragment @Inject constructor(

    viewModelProvider: Provider<DocumentsViewModel>,
    adapterFactory: DocumentsAdapter.Factory,
    private val itemDecorationProvider: Provider<DocumentDividerItemDecoration>,
    private val connectivityRepository: ConnectivityRepository

) : BaseFragment<DocumentsViewModel>() {

    /**
     * Assigned in setupBottomSheetBehavior and read by updateSelectionUi and the sheet callback;
     * reading it before onViewCreated has run setup throws UninitializedPropertyAccessException.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * Menu items found in setupToolbar; updateSelectionUi toggles their visibility and enabled
     * state on every selection state.
     */
    private lateinit var menuDownloadAll: MenuItem
    private lateinit var menuEdit: MenuItem
    private lateinit var menuDeselectAll: MenuItem
    private lateinit var menuSelectAll: MenuItem
    private lateinit var menuCancel: MenuItem

    /**
     * Turns each adapter callback into the matching view model event; the fragment keeps no
     * selection state of its own.
     */
    private val adapterListener = object : DocumentsAdapter.Listener {
        override fun onDocumentSelectionChanged(document: Document, isSelected: Boolean) {
            viewModel.onEvent(DocumentSelectionChanged(document, isSelected))
        }

        override fun onDocumentClicked(document: Document) {
            viewModel.onEvent(DocumentClicked(document))
        }

        override fun onDocumentLongClicked(document: Document) {
            viewModel.onEvent(DocumentLongClicked(document))
        }

        override fun onDeleteDocumentClicked(document: Document) {
            viewModel.onEvent(DeleteDocumentClicked(document))
        }

    }
    /**
     * Created once per fragment instance, so it outlives each view; onDestroyView detaches it from
     * the RecyclerView.
     */
    private val documentsAdapter: DocumentsAdapter =
        adapterFactory.create(adapterListener)

    override val args = Unit

    override val viewModel by viewModel { viewModelProvider.get() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_documents, container, false)

    /**
     * Order matters: toolbar, tabs, list and bottom sheet are set up first so the observers
     * registered at the end find every view and lateinit field ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        setupTabs()

        setupDocumentsRecyclerView()

        // Only the refresh event is sent here; the spinner is driven by isRefreshingViewState
        // below, not stopped by this listener.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefreshLayout).apply {
            // Pull to refresh fragment
            setOnRefreshListener {
                viewModel.onEvent(RefreshTriggered)
            }
        }

        setupBottomSheetBehavior()

        viewModel.viewState.observe(viewLifecycleOwner, ::updateView)
        // Each value delivered through SingleEventObserver is shown as its message in a short
        // snackbar on the coordinator layout.
        viewModel.syncDateViewState
            .observe(viewLifecycleOwner, SingleEventObserver {
                Snackbar.make(
                    view.findViewById<CoordinatorLayout>(R.id.coordinator),
                    it,
                    Snackbar.LENGTH_SHORT
                ).show()
            })
        viewModel.isRefreshingViewState.observe(viewLifecycleOwner) {
            view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefreshLayout).isRefreshing = it
        }
        viewModel.selectionViewState.observe(viewLifecycleOwner, ::updateSelectionUi)
    }

    /**
     * Submits the new list, syncs the selected tab with the filter, then shows exactly one of the
     * empty placeholder or the list: an empty list makes noDocument VISIBLE and the RecyclerView
     * GONE, and any item flips both.
     */
    private fun updateView(viewState: ViewState) {
        with(viewState) {
            documentsAdapter.submitList(documentAdapterUiModels)
            updateTabUi(viewState)

            val isEmpty = documentAdapterUiModels.isEmpty()
            requireView().findViewById<RelativeLayout>(R.id.noDocument).visibility =
                if (isEmpty) View.VISIBLE else View.GONE

            requireView().findViewById<RecyclerView>(R.id.documentsRecyclerView).visibility =
                if (!isEmpty) View.VISIBLE else View.GONE
        }
    }

    /**
     * Enable expands the bottom sheet and enables its download and delete buttons from the state's
     * flags. Disable collapses the sheet and leaves the buttons as they were. The menu items below
     * are set in both cases, so both subtypes expose these flags.
     */
    private fun updateSelectionUi(selectionViewState: SelectionViewState) {
        when (selectionViewState) {
            is SelectionViewState.Enable -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                requireView().findViewById<ImageButton>(R.id.downloadSelectionButton).isEnabled =
                    selectionViewState.downloadIsEnable
                requireView().findViewById<ImageButton>(R.id.deleteSelectionButton).isEnabled =
                    selectionViewState.deleteIsEnable
            }
            is SelectionViewState.Disable -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
        // Download all is enabled from downloadIsEnable, the same flag as the sheet's download
        // button; only its visibility has a separate flag.
        menuDownloadAll.isEnabled = selectionViewState.downloadIsEnable
        menuDownloadAll.isVisible = selectionViewState.downloadAllIsVisible
        menuEdit.isEnabled = selectionViewState.editIsEnable
        menuEdit.isVisible = selectionViewState.editIsVisible
        menuDeselectAll.isVisible = selectionViewState.deselectAllIsVisible
        menuSelectAll.isVisible = selectionViewState.selectAllIsVisible
        menuCancel.isVisible = selectionViewState.cancelIsVisible

    }

    /**
     * The non-null assertions hold because setupTabs added tabs at both positions before any view
     * state arrives.
     */
    private fun updateTabUi(viewState: ViewState) {
        val tabCorrespondingToSelectedFilter: TabLayout.Tab = when (viewState.filter) {
            MOST_RECENT -> requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(MOST_RECENT_FILTER_TAB_POSITION)!!
            BY_SERVICES -> requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(BY_SERVICES_FILTER_TAB_POSITION)!!
        }
        // The flag makes onTabSelected return early while the tab follows the view state;
        // otherwise this select() would send a FilterSelected for the filter the view model
        // already holds.
        notifyTabSelection = false
        tabCorrespondingToSelectedFilter.select()
        notifyTabSelection = true
    }

    /**
     * Inflates the menu once per view and keeps its items for updateSelectionUi; item clicks go to
     * onOptionsItemSelected.
     */
    private fun setupToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            inflateMenu(R.menu.documents_menu)
            menuDownloadAll = menu.findItem(R.id.menu_download_all)
            menuEdit = menu.findItem(R.id.menu_edit)
            menuDeselectAll = menu.findItem(R.id.menu_deselect_all)
            menuSelectAll = menu.findItem(R.id.menu_select_all)
            menuCancel = menu.findItem(R.id.menu_cancel)
            setOnMenuItemClickListener {
                this@DocumentsFragment.onOptionsItemSelected(it)
            }
        }
    }

    /**
     * Tabs are created in code at the fixed positions, so the layout's TabLayout starts without
     * these tabs.
     */
    private fun setupTabs() {
        requireView().findViewById<TabLayout>(R.id.tabs).apply {
            addTab(requireView().findViewById<TabLayout>(R.id.tabs).newTab().apply { setText(R.string.documents_most_recent) }, MOST_RECENT_FILTER_TAB_POSITION)
            addTab(requireView().findViewById<TabLayout>(R.id.tabs).newTab().apply { setText(R.string.documents_by_services) }, BY_SERVICES_FILTER_TAB_POSITION)
            addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                // Only user selections reach the view model; a position outside the two constants
                // means a tab was added elsewhere and throws.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (!notifyTabSelection) return
                    val filter = when (tab.position) {
                        MOST_RECENT_FILTER_TAB_POSITION -> MOST_RECENT
                        BY_SERVICES_FILTER_TAB_POSITION -> BY_SERVICES
                        else -> throw IllegalStateException("Unknown tab position ${tab.position}")
                    }
                    viewModel.onEvent(FilterSelected(filter))
                }
            })
        }
    }

    /**
     * Span count and header span size both come from documents_recycler_span_count, so a value of
     * 2 gives two columns and headers two cells wide.
     */
    private fun setupDocumentsRecyclerView() {
        with(requireView().findViewById<RecyclerView>(R.id.documentsRecyclerView)) {
            adapter = documentsAdapter
            addItemDecoration(itemDecorationProvider.get())
            // The layout must declare a GridLayoutManager on this RecyclerView; any other manager
            // makes this cast throw.
            val layoutManager = (requireView().findViewById<RecyclerView>(R.id.documentsRecyclerView).layoutManager as GridLayoutManager)
            with(layoutManager) {
                spanCount =
                    this@DocumentsFragment.resources.getInteger(R.integer.documents_recycler_span_count)
                spanSizeLookup = documentsAdapter.spanSizeLookup
            }
        }
    }

    /**
     * The sheet starts collapsed or expanded only through updateSelectionUi; its two buttons
     * confirm their action in a dialog before sending events.
     */
    private fun setupBottomSheetBehavior() {
        bottomSheetBehavior =
            BottomSheetBehavior.from<View>(requireView().findViewById<LinearLayout>(R.id.selectionActionsSheet))
                .apply {
                    setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            // Do nothing...
                        }
                        // Forcing STATE_EXPANDED as soon as a drag starts keeps the sheet from
                        // being moved by hand.
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                                // Disable user dragging
                                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                            }
                        }
                    })
                }

        // The title comes from the view model, so it can describe the current selection;
        // DownloadSelectedDocumentsClicked is sent only on OK.
        requireView().findViewById<ImageButton>(R.id.downloadSelectionButton).setOnClickListener {
            AlertDialog.Builder(requireContext()).apply {
                setTitle(viewModel.downloadSelectionTitle)
                setMessage(R.string.documents_download_message)
                setPositiveButton(R.string.ok) { _, _ ->
                    viewModel.onEvent(DownloadSelectedDocumentsClicked)
                }
                setNegativeButton(R.string.cancel, null)
                show()
            }
        }

        // The custom layout offers two choices: deleteFiles sends DeleteSelectedDocumentsFile and
        // deleteDocuments sends DeleteSelectedDocuments, each closing the dialog; cancel sends
        // nothing.
        requireView().findViewById<ImageButton>(R.id.deleteSelectionButton).setOnClickListener {
            AlertDialog.Builder(requireContext()).run {
                setTitle(R.string.document_action_title)
                setView(R.layout.dialog_delete_selection)
                setNegativeButton(R.string.cancel, null)
                // The buttons are looked up on the shown dialog because its custom view exists
                // only after show(); the non-null assertions rely on dialog_delete_selection
                // containing both ids.
                show().apply {
                    findViewById<MaterialButton>(R.id.deleteFiles)!!.setOnClickListener {
                        viewModel.onEvent(DeleteSelectedDocumentsFile)
                        dismiss()
                    }

                    with(findViewById<MaterialButton>(R.id.deleteDocuments)!!) {
                        // Connectivity is checked once when the dialog opens; the button stays as
                        // it is if the connection changes while the dialog is open.
                        visibility = if (connectivityRepository.isConnected()) View.VISIBLE else View.GONE
                        text = viewModel.deleteDocumentsText
                        setOnClickListener {
                            viewModel.onEvent(DeleteSelectedDocuments)
                            dismiss()
                        }
                    }
                }

            }
        }
    }

    /**
     * Each known item maps to a lambda that is then run; download all first asks for confirmation
     * and only sends its event on OK. Unknown ids yield null, so the method returns false and the
     * click is not consumed.
     */
    @SuppressLint("NonConstantResourceId")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val action: (() -> Unit)? = when (item.itemId) {
            R.id.menu_cancel -> { { viewModel.onEvent(CancelSelectionClicked) } }
            R.id.menu_deselect_all -> { { viewModel.onEvent(DeSelectAllClicked) } }
            R.id.menu_download_all -> {
                {
                    AlertDialog.Builder(requireContext()).apply {
                        setTitle(R.string.documents_download_all_title)
                        setMessage(R.string.documents_download_all_message)
                        setPositiveButton(R.string.ok) { _, _ ->
                            viewModel.onEvent(DownloadAllDocumentsClicked)
                        }
                        setNegativeButton(R.string.cancel, null)
                        show()
                    }
                }
            }
            R.id.menu_edit -> { { viewModel.onEvent(EditClicked) } }
            R.id.menu_select_all -> { {viewModel.onEvent(SelectAllClicked)}}
            else -> null
        }
        val canHandleIt = action != null
        action?.invoke()
        return canHandleIt
    }

    /**
     * Clearing the adapter drops the RecyclerView's link to documentsAdapter, which lives as long
     * as the fragment rather than the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        with(requireView().findViewById<RecyclerView>(R.id.documentsRecyclerView)) {
            adapter = null
        }
    }

    /**
     * Only updateTabUi sets this to false, and only around its select() call; it is true at all
     * other times.
     */
    private var notifyTabSelection: Boolean = true // Workaround to avoid to notify viewModel when tab selection change

}
