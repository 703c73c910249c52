/*
 * Lists announcements: the view model's list state drives a progress view, the recycler, an empty
 * layout and a snackbar, while swipe-to-refresh reloads the list. The first load starts in
 * onInitView; each successful load updates the adapter, tracks an analytics event with the item
 * count and, when the screen was opened from a push notification, opens the matching announcement
 * once. Tapping an item launches the detail screen for a result, passing the item and this
 * screen's withdrawal flag. If the detail returns the pickup or withdrawal code, this screen sets
 * the same code and closes; the three constants at the end are shared by both screens.
 */
package com.quavivik.services.driver.view.announcement

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import announcement.AnnouncementList
import announcement.AnnouncementType
import announcement.ui.AnnouncementListAdapter
import announcement.ui.AnnouncementListViewModel
import announcement.ui.AnnouncementListViewModelFactory
import announcement2.AnnouncementPageOpenedEvent
import api.error.ResponseException
import app.base.NonNullObserver
import app.base.ScreenName
import app.base.ViewBindingProvider
import app.analytics.events.ScoreboardAnnouncementClickedEvent
import app.result.Resource
import app.result.ResourceStatus
import app.ui.binding.ActivityAnnouncementListBinding
import app.ui3.Analytics
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import app.analytics.MixpanelTracker
import app.util2.ButtonStatus
import app.util2.SnackbarHelper
import app.util2.ErrorMessageHelper

class AnnouncementListActivity : BaseViewModelActivity<AnnouncementListViewModel>(), ViewBindingProvider<ActivityAnnouncementListBinding> {
    /**
     * Assigned only in inflateBinding; all view access below reads this lateinit field, so
     * setupContentView must have run first.
     */
    override lateinit var binding: ActivityAnnouncementListBinding

    /**
     * Built on the first use of adapter, in onObserveData; each item click opens that item's
     * detail screen.
     */
    private val adapterLazy = lazy {
        AnnouncementListAdapter { openAnnouncementDetail(it) }
    }

    private val dispatcherLazy = lazy { MixpanelTracker() }

    override fun onPreInit() {
        super.onPreInit()
        // LOADING shows the progress view, SUCCESS with data fills the list, and ERROR shows the
        // empty layout with a message; a SUCCESS whose data is null changes nothing.
        viewModel.listState.observe(this, NonNullObserver<Resource<List<AnnouncementList>>> { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> showLoading()
                ResourceStatus.SUCCESS -> resource.data?.let { showAnnouncements(it) }
                ResourceStatus.ERROR -> showListError(resource.exception)
                else -> Unit
            }
        })
    }

    /**
     * The progress layout; showLoading, showAnnouncements and showListError toggle it directly
     * through this getter.
     */
    override fun getContentView(): View = binding.pageLoading.root

    override fun onInitView() {
        super.onInitView()
        // Initial load; every later load comes from the swipe refresh.
        viewModel.loadList()
    }

    override fun onObserveData() {
        super.onObserveData()
        setSupportActionBar(binding.layoutToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.announcement_screen_title)
        binding.rvAnnouncement.adapter = adapter
        // Each pull calls loadList again, and its result returns through listState to the observer
        // above.
        binding.swipeRefreshTask.setOnRefreshListener { viewModel.loadList() }
    }

    override fun isPickUpActive(): Boolean = true

    override fun getLayoutResId(): Int = -1

    override fun createViewModel(): AnnouncementListViewModel {
        val factory = AnnouncementListViewModelFactory()
        return ViewModelProvider(this, factory).get(AnnouncementListViewModel::class.java)
    }

    /**
     * Delegates to adapterLazy, so every access returns the same adapter instance.
     */
    private val adapter get() = adapterLazy.value

    /**
     * Keys read from this screen's intent; the withdrawal key is the same string the detail screen
     * reads, so forwarding it reaches that check.
     */
    companion object {
        private const val KEY_ANNOUNCEMENT_WITHDRAWAL_FREEZE_UNFREEZE = "announcement_withdrawal_freeze_unfreeze"
        private const val KEY_ANNOUNCEMENT_FROM_PN = "announcement_from_pn"
        private const val KEY_ANNOUNCEMENT_ID_PN = "announcement_id_pn"
    }

    // Closes the list too when the detail screen asks for the pickup or withdrawal page
    private var resultLauncher3: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_PICKUP_PAGE) {
                // The code is forwarded unchanged, for example 1002 from the detail's pickup
                // button reaches this screen's caller as 1002; any other code, such as a back
                // press, leaves the list open.
                setResult(RESULT_PICKUP_PAGE)
                finish()
            } else if (result.resultCode == RESULT_WITHDRAWAL_PAGE) {
                setResult(RESULT_WITHDRAWAL_PAGE)
                finish()
            }
        }

    private fun openAnnouncementDetail(item: AnnouncementList) {
        // Only announcements whose type is not OTHER are tracked as clicks; every type still
        // opens.
        if (item.getType() !== AnnouncementType.OTHER) {
            sendOpenDetailEvent()
        }
        val intent = Intent(this, AnnouncementDetailActivity::class.java)
        intent.putExtra(BUNDLE_ANNOUNCEMENT_DETAIL, item)
        // Copies this screen's withdrawal flag, false when absent, so the detail screen can decide
        // whether to show its balance button.
        intent.putExtra(
            KEY_ANNOUNCEMENT_WITHDRAWAL_FREEZE_UNFREEZE,
            getIntent().getBooleanExtra(KEY_ANNOUNCEMENT_WITHDRAWAL_FREEZE_UNFREEZE, false)
        )
        // Launched through resultLauncher3 so the pickup and withdrawal codes come back to this
        // screen.
        resultLauncher3.launch(intent)
    }

    private fun showAnnouncements(announcementList: List<AnnouncementList>) {
        // Hides the progress view and stops any pull-to-refresh spinner, keeping the swipe enabled
        // for later reloads.
        getContentView().isVisible = false
        binding.swipeRefreshTask.run {
            isRefreshing = false
            isEnabled = true
        }

        // An empty list shows the empty layout in place of the recycler.
        binding.rvAnnouncement.isVisible = !announcementList.isNullOrEmpty()
        binding.layoutEmptyAnnouncement.root.isVisible = announcementList.isNullOrEmpty()

        // The count is sent as text, for example 3 items gives "3"; it is tracked on every
        // successful load, refreshes included.
        val amount = announcementList.size.toString()
        trackListScreen(amount)
        adapter.updateItems(announcementList)
        // The push flag is removed once read, so only the first load opens the announcement.
        openFromPushNotification(announcementList)
    }

    private fun openFromPushNotification(announcementList: List<AnnouncementList>) {
        val isNotificationPush =
            intent.getBooleanExtra(KEY_ANNOUNCEMENT_FROM_PN, false)

        if (isNotificationPush) {
            intent.removeExtra(KEY_ANNOUNCEMENT_FROM_PN)
            // The id is read as an Int extra, 0 when absent, and widened to Long to compare with
            // getAnnouncementId().
            val annNoti = intent.getIntExtra(KEY_ANNOUNCEMENT_ID_PN, 0).toLong()

            val selectedAnnouncement = announcementList.firstOrNull { ann ->
                ann.getAnnouncementId() == annNoti
            }
            // If no loaded item has that id, a failure snackbar is shown instead of opening a
            // detail.
            selectedAnnouncement?.let {
                openAnnouncementDetail(it)
            } ?: run {
                val message = getString(R.string.no_announcement_detail_request)
                SnackbarHelper.showSnackbar(message, ButtonStatus.FAILED, this)
            }
        }
    }

    private fun showListError(exception: ResponseException?) {
        // The empty layout also serves as the error page, the recycler is hidden, and swipe stays
        // enabled so the user can retry by pulling.
        getContentView().isVisible = false
        binding.layoutEmptyAnnouncement.root.visibility = View.VISIBLE
        binding.swipeRefreshTask.run {
            isRefreshing = false
            isEnabled = true
        }

        binding.rvAnnouncement.visibility = View.GONE
        showErrorMessage(exception)
    }

    private fun showErrorMessage(exception: ResponseException?) {
        // A null exception or response passes null to the message helper.
        SnackbarHelper.showSnackbar(ErrorMessageHelper.extractErrorMessage(exception?.response?.message), ButtonStatus.FAILED, this)
    }

    private fun showLoading() = binding.run {
        // Only the progress view shows; the swipe refresh state is left unchanged.
        getContentView().isVisible = true
        rvAnnouncement.isVisible = false
        layoutEmptyAnnouncement.root.isVisible = false
    }

    private fun getEventBus() = dispatcherLazy.value

    private fun sendOpenDetailEvent() {
        // Tracked from openAnnouncementDetail before the detail screen is launched.
        getEventBus().track(ScoreboardAnnouncementClickedEvent())
    }

    private fun trackListScreen(numberOfAnnouncement: String) {
        // Marks this screen as the previous screen, then tracks the page opening with the
        // announcement count.
        Analytics.addAttribute("previous_screen", ScreenName.ANNOUNCEMENT_LIST_SCREEN)
        getEventBus().track(AnnouncementPageOpenedEvent(numberOfAnnouncement))
    }

    override fun inflateBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): ActivityAnnouncementListBinding {
        // The view group is ignored; the field is assigned here before the binding is returned.
        binding = ActivityAnnouncementListBinding.inflate(inflater)
        return binding
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }
}

/**
 * Extra key for the parcelled AnnouncementList sent from the list screen to the detail screen.
 */
const val BUNDLE_ANNOUNCEMENT_DETAIL = "BUNDLE_ANNOUNCEMENT_DETAIL"

/**
 * Result codes set by the detail screen's buttons and forwarded unchanged by the list screen; they
 * must differ from each other and from RESULT_OK and RESULT_CANCELED so the list can tell them
 * apart.
 */
const val RESULT_PICKUP_PAGE = 1002

const val RESULT_WITHDRAWAL_PAGE = 1003
