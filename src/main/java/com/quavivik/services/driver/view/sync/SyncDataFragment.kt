/*
 * Shows the driver's pending offline task requests, lets them upload those tasks by hand, and
 * reports the outcome through a loading state, a success dialog or an error snackbar. The view
 * model supplies two LiveData streams: the task list, which drives the list or empty layout, and
 * the sync result, which moves the menu button between loading and ready. On first launch with
 * pending data, a two-step showcase runs over a sample list and the menu button. Dismissing its
 * last step marks onboarding as shown and requests tasks again. The button and progress bar come
 * from the menu action view created in onCreateOptionsMenu, so both stay null until then.
 */
package com.quavivik.services.driver.view.sync

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ScreenName
import app.model.OfflineTaskRequest
import app.pickup2.PickUpAlertManager
import app.result.ResourceStatus
import app.ui3.Analytics
import app.ui3.SnackBarUtils
import app.ui.binding.FragmentSyncDataBinding
import app.util2.ButtonStatus
import app.util2.DateUtil
import app.util2.SnackbarHelper
import app.wrappers.DeliverySyncViewModel
import app.wrappers.SyncDataAdapter
import app.wrappers.SyncDataViewModelFactory
import analytics.SyncDataManualClickedEvent
import analytics.SyncDataOpenedEvent
import api.error.NoConnectionException
import api.error.ResponseException
import app.analytics.MixpanelTracker
import showcase.ShowCaseConfig
import showcase.ShowCaseListener
import showcase.ShowcaseSequence
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.RefreshTaskReceiver
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.quavivik.services.driver.widget.CustomIconDialog
import java.util.Date

class SyncDataFragment :
    PresenterFragment<DeliverySyncViewModel>() {

    /**
     * Set only through inflateBinding in onCreateView; getBinding throws until then, and nothing
     * here clears it.
     */
    private var binding: FragmentSyncDataBinding? = null
    private var syncButton: Button? = null
    private var loadingBar: ContentLoadingProgressBar? = null
    private var walkthrough: ShowcaseSequence? = null
    /**
     * Runs the delayed dialog dismissal from showSuccess, and onDestroyView removes its pending
     * callbacks; the button restore in hideLoadingDelayed posts to a separate Handler.
     */
    private val dismissHandler = Handler()

    override fun getLayoutRes(): Int {
        return -1
    }

    private val syncAdapter: SyncDataAdapter by lazy { SyncDataAdapter() }
    private val analytics: MixpanelTracker by lazy { MixpanelTracker() }
    /**
     * Built once on first use, so every showSuccess reuses the same dialog instance; its button
     * requests tasks again through onDialogButtonClick.
     */
    private val successDialog: CustomIconDialog by lazy {
        CustomIconDialog.newSingleButtonDialog(
            getString(R.string.sync_data_success_msg).orEmpty(),
            R.drawable.sync_success,
            getString(R.string.sync_success_btn),
            true,
            positiveOnClickListener = View.OnClickListener { onDialogButtonClick(this, it) }
        )
    }

    fun setBinding(binding: FragmentSyncDataBinding) {
        this.binding = binding
    }

    fun getBinding(): FragmentSyncDataBinding {
        return binding
            ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
    }

    /**
     * Used only by the walkthrough: it shows the sample row container and list, hides the empty
     * state and fills the adapter with createSyncData, so the showcase has rows to point at
     * whatever the real task list holds.
     */
    private fun showSyncList() {
        getBinding().apply {
            llFakeItemList.visibility = View.VISIBLE
            rvSyncData.visibility = View.VISIBLE
            layoutEmpty.root.visibility = View.GONE
        }
        syncButton?.isEnabled = true
        loadSyncData()
    }

    /**
     * Runs when the last showcase step is dismissed. The task observer skips the walkthrough only
     * once isSyncOnboardingShown returns true, so the mark is made before tasks are requested
     * again.
     */
    private fun startSync() {
        getBinding().llFakeItemList.visibility = View.GONE
        getPresenter().markSyncOnboardingShown()
        getPresenter().observeTasks()
    }

    /**
     * Swaps in R.drawable.divider_list when that drawable resolves; otherwise the decoration keeps
     * its default divider.
     */
    private fun addDivider(recyclerView: RecyclerView) {
        val linearLayoutManager = DividerItemDecoration(
            requireContext(),
            DividerItemDecoration.VERTICAL
        )
        ContextCompat.getDrawable(requireContext(), R.drawable.divider_list)?.let {
            linearLayoutManager.setDrawable(it)
        }
        recyclerView.addItemDecoration(linearLayoutManager)
    }

    private fun loadSyncData() {
        syncAdapter.submitItems(createSyncData())
    }

    /**
     * setHasOptionsMenu makes the framework call onCreateOptionsMenu, which is where the sync
     * button and progress bar are looked up.
     */
    override fun setupContent() {
        super.setupContent()
        getBinding().rvSyncData.adapter = syncAdapter
        addDivider(getBinding().rvSyncData)

        setHasOptionsMenu(true)
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        // Example: on first launch with three pending tasks the walkthrough starts and
        // showSyncData is skipped; with zero tasks, or once onboarding is marked, the list or
        // empty layout is shown directly.
        getPresenter().getTasks().observe(this, NonNullObserver { syncData ->
            // decide first launch first before showing sync data
            if (!getPresenter().isSyncOnboardingShown() && syncData.isNotEmpty()) {
                showWalkthrough()
                return@NonNullObserver
            }
            showSyncData(syncData)
        })

        // Each status maps to one UI state; ERROR passes the resource's exception, and a null
        // exception takes the generic failure branch of showError.
        getPresenter().getSyncResult().observe(this, NonNullObserver { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> showSuccess()
                ResourceStatus.LOADING -> showLoading()
                ResourceStatus.ERROR -> showError(resource.exception)
            }
        })
    }

    private fun showLoading() {
        loadingBar?.visibility = View.VISIBLE
        // Clickable is turned off rather than enabled, so the button keeps its enabled look while
        // its label is cleared for the progress bar.
        syncButton?.isClickable = false
        syncButton?.text = ""
    }

    /**
     * An empty list hides the list, shows the empty layout and disables the button; a non-empty
     * list does the reverse. Every emission also logs an opened event.
     */
    private fun showSyncData(syncData: List<OfflineTaskRequest>) {
        trackHomeScreen(syncData.isNotEmpty())
        getBinding().rvSyncData.visibility = if (syncData.isNotEmpty()) View.VISIBLE else View.GONE
        getBinding().layoutEmpty.root.visibility =
            if (syncData.isNotEmpty()) View.GONE else View.VISIBLE
        syncButton?.isEnabled = syncData.isNotEmpty()
        syncAdapter.submitItems(syncData)
    }

    /**
     * hideLoadingDelayed runs first, so the button comes back after 4000 ms on both branches.
     */
    private fun showError(exception: ResponseException?) {
        hideLoadingDelayed()
        if (exception is NoConnectionException) {
            // handleNetworkError comes from the base class, and tasks are requested again only
            // when it returns true; this branch shows no snackbar of its own.
            if (handleNetworkError(exception)) {
                getPresenter().observeTasks()
            }

            // Track analytics
            val message = getString(R.string.please_check_your_connect)
            trackSyncResult(false, message)
        } else {
            // Track analytics
            val message = getString(R.string.sync_data_push_fail_try_again)
            trackSyncResult(false, message)

            // Display errors
            val snackBarUtils = SnackBarUtils
            snackBarUtils.show(
                getBinding().coordinatorError,
                requireContext(),
                getString(R.string.sync_data_push_fail_try_again)
            )
        }
    }

    /**
     * Timeline: the dialog opens now, is dismissed with a refresh broadcast at 2000 ms, and the
     * button is restored at 4000 ms.
     */
    private fun showSuccess() {
        // Track analytics
        trackSyncResult(true)

        // Get task data after pull process
        hideLoadingDelayed()
        getPresenter().observeTasks()

        // Display success dialog
        successDialog.show(requireActivity().supportFragmentManager, TAG)
        dismissHandler.postDelayed(
            { refreshAfterDelay(this) },
            2000
        )
    }

    private fun showWalkthrough() {
        showSyncList()

        // find target view and configure
        ShowCaseConfig(requireActivity())
            .setTitle(getString(R.string.sync_data_list_walkthrough_title))
            .setDescription(getString(R.string.sync_data_list_walkthrough_description))
            .setIcon(R.drawable.ics_f_chevron_right_bullet)
            .setOffset(-10, -10, 10, 10)
            .setDismissOnTouch(true)
            .setTarget(getBinding().llFakeItemList).let { syncDataList ->
                val syncButton = syncButton
                // With no menu button, no sequence is built, so nothing is shown and startSync is
                // not reached from the walkthrough.
                val syncButtonConfig = if (syncButton != null) {
                    ShowCaseConfig(requireActivity())
                        .setTitle(getString(R.string.sync_manual_btn))
                        .setDescription(getString(R.string.sync_manual_walkthrough_description))
                        .setOffset(-10, -10, 10, 10)
                        .setDismissOnTouch(true)
                        .setListener(object : ShowCaseListener {
                            override fun onDismiss() {
                                startSync()
                            }
                        })
                        .setTarget(syncButton)
                } else {
                    null
                }

                // The sample list is highlighted first and the button second, and only the button
                // step's dismissal starts the sync.
                walkthrough = if (syncButtonConfig != null) {
                    ShowcaseSequence()
                        .addShowCase(syncDataList)
                        .addShowCase(syncButtonConfig)
                        .setSingleUse(true)
                } else {
                    null
                }
            }
        walkthrough?.start()
    }

    /**
     * Success calls leave reason at its default; failures pass the same localized text used for
     * the connection or push-failure message.
     */
    private fun trackSyncResult(isSuccess: Boolean, reason: String = "") {
        val event = SyncDataManualClickedEvent(
            DateUtil.getCurrentTimestamp(),
            if (isSuccess) "success" else "fail",
            reason
        )
        analytics.track(event)
    }

    /**
     * Records the home screen as the previous screen in the global analytics properties before
     * sending the opened event.
     */
    private fun trackHomeScreen(isHaveData: Boolean) {
        Analytics.setProperty("previous_screen", ScreenName.HOME_SCREEN.value)
        analytics.track(
            SyncDataOpenedEvent(
                DateUtil.getCurrentTimestamp(),
                isHaveData
            )
        )
    }

    /**
     * Posts restoreSyncButton after 4000 ms whatever the outcome, so the loading state always ends
     * on this fixed delay.
     */
    private fun hideLoadingDelayed() {
        Handler().postDelayed(
            { restoreSyncButton(this) },
            4000
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sync_data_menu, menu)
        // Requests tasks, then reads whatever value the task LiveData already holds; a null value
        // counts as zero and leaves the button disabled.
        getPresenter().observeTasks()

        val syncManualItem = menu.findItem(R.id.menuSyncManual)
        // Both views live in the item's action view; if it has none, both stay null and every
        // later button update is skipped by the safe calls.
        syncButton = syncManualItem.actionView?.findViewById(R.id.btnSyncManual)
        loadingBar = syncManualItem.actionView?.findViewById(R.id.pgLoading)

        // Check sync data first before sync
        syncButton?.isEnabled =
            (getPresenter().getTasks().value?.size ?: 0) > 0
        syncButton?.setOnClickListener { view -> onSyncButtonClick(this, view) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is stored by inflateBinding before its root becomes the fragment's view, so
        // getBinding works for later lifecycle callbacks.
        setRootView(inflateBinding(inflater, container).root)
        return getRootView()
    }

    override fun onDestroyView() {
        // Drops the pending dialog dismissal and refresh broadcast so they do not run after the
        // view is gone.
        dismissHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Scoping ViewModelProvider to this fragment returns the same view model while the fragment's
     * store lives, including across configuration changes.
     */
    override fun createPresenter(): DeliverySyncViewModel {
        return ViewModelProvider(
            this,
            SyncDataViewModelFactory()
        ).get(DeliverySyncViewModel::class.java)
    }

    /**
     * Builds seven sample requests for the walkthrough: one base entry and six copies that differ
     * only in entityId and name, all sharing one timestamp and the DELIVERY type.
     */
    fun createSyncData(): List<OfflineTaskRequest> {
        val syncDataList = mutableListOf<OfflineTaskRequest>()
        val data = OfflineTaskRequest(
            1,
            "params",
            1,
            "APP00001640",
            "Rina Wulandari",
            Date().time,
            TaskType.DELIVERY
        )

        syncDataList.add(data)
        syncDataList.add(data.copy(entityId = "APP00001641", name = "Dedi Kurnia"))
        syncDataList.add(data.copy(entityId = "APP00001642", name = "Sari Lestari"))
        syncDataList.add(data.copy(entityId = "APP00001643", name = "Agus Pratama"))
        syncDataList.add(data.copy(entityId = "APP00001644", name = "Wati Suryani"))
        syncDataList.add(data.copy(entityId = "APP00001645", name = "Joko Santoso"))
        syncDataList.add(data.copy(entityId = "APP00001646", name = "Maya Anggraini"))

        return syncDataList.toList()
    }

    companion object {
        /**
         * Class.toString adds a "class " prefix, giving "class
         * com.quavivik.services.driver.view.sync.SyncDataFragment".
         */
        private val TAG = SyncDataFragment::class.java.toString()

        /**
         * Uploads only when the pick-up alert manager holds no driver note, label text or
         * reference; if any one is set, a snackbar with a fixed message and FAILED status is shown
         * instead.
         */
        private fun onSyncButtonClick(fragment: SyncDataFragment, view: View) {
            val viewModel = fragment.getPresenter()
            if (PickUpAlertManager.instance
                    .driverNote == null && PickUpAlertManager.instance
                    .labelText == null && PickUpAlertManager.instance.reference == null
            ) {
                viewModel.uploadPendingTasks(fragment.requireContext())
            } else {
                SnackbarHelper.showSnackbar(
                    "SYNC SEDANG BERLANGSUNG",
                    ButtonStatus.FAILED,
                    fragment.requireActivity()
                )
            }
        }

        /**
         * The clicked view is not used; the click only requests tasks again.
         */
        private fun onDialogButtonClick(fragment: SyncDataFragment, view: View) {
            fragment.getPresenter().observeTasks()
        }

        /**
         * Undoes showLoading: hides the progress bar, makes the button clickable again and
         * restores its label.
         */
        private fun restoreSyncButton(fragment: SyncDataFragment) {
            fragment.loadingBar?.visibility = View.GONE
            fragment.syncButton?.isClickable = true
            fragment.syncButton?.setText(R.string.sync_manual_btn)
        }

        /**
         * Runs 2000 ms after the success dialog opens; dismissAllowingStateLoss avoids the
         * exception a plain dismiss throws once the fragment state is saved.
         */
        private fun refreshAfterDelay(fragment: SyncDataFragment) {
            fragment.successDialog.dismissAllowingStateLoss()
            RefreshTaskReceiver.sendRefreshTask()
        }
    }

    /**
     * Inflates without attaching to the container, since onCreateView returns the root for the
     * framework to attach.
     */
    fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSyncDataBinding {
        setBinding(FragmentSyncDataBinding.inflate(inflater, container, false))
        return getBinding()
    }
}
