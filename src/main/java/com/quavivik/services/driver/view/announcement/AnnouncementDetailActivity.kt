/*
 * Shows one announcement: it reads the parcelled item from the launching intent, asks the view
 * model to load its detail by id, and renders the result once the view model's detail state
 * reports success. Loading, success and error states are switched through the base class's state
 * views, and a missing connection goes to the retry view. Rendering fills the title, image and
 * HTML body, shows the pickup or balance button by announcement type and withdrawal flag, and
 * cancels any matching freeze notification. Either button ends the screen with a result code that
 * the list screen passes on to its own caller.
 */
package com.quavivik.services.driver.view.announcement

import android.app.NotificationManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import announcement.AnnouncementList
import announcement.AnnouncementType
import announcement.ui.AnnouncementListViewModel
import announcement.ui.AnnouncementListViewModelFactory
import announcement2.AnnouncementDetailOpenedEvent
import api.error.NoConnectionException
import api.error.ResponseException
import app.base.NonNullObserver
import app.base.ScreenName
import app.base.ViewBindingProvider
import app.pickup2.PickUpAlertManager
import app.result.Resource
import app.result.ResourceStatus
import app.ui.binding.ActivityAnnouncementDetailBinding
import app.ui3.Analytics
import com.bumptech.glide.Glide
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import app.analytics.MixpanelTracker

class AnnouncementDetailActivity : BaseViewModelActivity<AnnouncementListViewModel>(), ViewBindingProvider<ActivityAnnouncementDetailBinding> {
    /**
     * Assigned only in inflateBinding; every other member reads it, and reading a lateinit field
     * before assignment throws, so they depend on setupContentView having run first.
     */
    override lateinit var binding: ActivityAnnouncementDetailBinding

    /**
     * The tracker is created on the first tracking call through getEventBus and reused afterwards.
     */
    private val dispatcherLazy = lazy { MixpanelTracker() }

    override fun onPreInit() {
        super.onPreInit()
        // States arrive only while this activity is an active owner; a SUCCESS whose data is null
        // renders nothing, and statuses other than the three listed are ignored.
        viewModel.detailState.observe(this, NonNullObserver<Resource<AnnouncementList>> { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> showDataState()
                ResourceStatus.SUCCESS -> resource.data?.let { renderAnnouncement(it) }
                ResourceStatus.ERROR -> onLoadError(resource.exception)
                else -> Unit
            }
        })
    }

    override fun getEmptyView(): View = binding.scrollContainer

    override fun getContentView(): View = binding.progressLoading.root

    override fun getRetryView(): View = binding.noInternet.root

    override fun getErrorView(): View = binding.unknownError.root

    override fun onObserveData() = binding.run {
        super.onObserveData()
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.announcement_screen_title)
        loadAnnouncementFromIntent()
        trackScreenView()
        btnGetPickupNearby.setOnClickListener { finishWithPickupResult() }
    }

    override fun isPickUpActive(): Boolean = true

    /**
     * Handles only the first record in PickUpAlertManager's shared list whose announcementId,
     * converted to Long, equals id; with no match nothing happens.
     */
    private fun dismissFreezeNotification(id: Long) {
        val freezeNotifModel = PickUpAlertManager.instance.freezeNotifs.firstOrNull {
            it.announcementId.toLong() == id
        }

        freezeNotifModel?.run {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager?)?.cancel(this.notifyId)
            // Dropping the record means a later render of the same announcement finds nothing left
            // to cancel.
            PickUpAlertManager.instance.freezeNotifs.remove(this)
        }
    }

    private fun loadAnnouncementFromIntent() {
        // If the extra or the intent is missing, the view model receives a null id.
        val announcementDetail = intent?.getParcelableExtra<AnnouncementList>(BUNDLE_ANNOUNCEMENT_DETAIL)
        viewModel.loadDetail(announcementDetail?.getAnnouncementId())
    }

    /**
     * The screen's view comes from the binding set in setupContentView, not from a layout
     * resource.
     */
    override fun getLayoutResId(): Int {
        return -1
    }

    override fun createViewModel(): AnnouncementListViewModel {
        val factory = AnnouncementListViewModelFactory()
        return ViewModelProvider(this, factory).get(AnnouncementListViewModel::class.java)
    }

    private fun renderAnnouncement(announcementList: AnnouncementList) = binding.run {
        showEmptyState()

        // A withdrawal announcement is flagged either by the launching intent or by the item itself
        val isWithdrawal = intent.getBooleanExtra("announcement_withdrawal_freeze_unfreeze", false) ||
            announcementList.isWithdrawal()

        // Withdrawal titles align to the view's start; all other titles are centred.
        tvTitle.run {
            text = announcementList.getTitle()
            textAlignment = if (isWithdrawal) {
                View.TEXT_ALIGNMENT_VIEW_START
            } else {
                View.TEXT_ALIGNMENT_CENTER
            }
        }

        // A null or empty URL hides the image view; Glide is still asked to load that URL below.
        imgAnnounce.visibility = if (announcementList.getImageUrl().isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        Glide.with(this@AnnouncementDetailActivity)
            .load(announcementList.getImageUrl())
            .into(imgAnnounce)

        // The content string is wrapped in a minimal HTML page and loaded with no base URL as
        // UTF-8 HTML text.
        webview.loadDataWithBaseURL(
            null,
            "<html><body>${announcementList.getContent()}</body></html>",
            "text/html", "UTF-8", null
        )

        webview.isVerticalScrollBarEnabled = false
        webview.isHorizontalScrollBarEnabled = false
        updatePickupButton(announcementList)

        // Shown only for withdrawals; for example, an intent flag of false with isWithdrawal()
        // true still shows the button.
        binding.btnCheckBalance.visibility = if (isWithdrawal) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.btnCheckBalance.setOnClickListener { finishWithBalanceCheck() }
        // Runs on every successful render, so reopening an already cleared announcement finds no
        // record and does nothing.
        dismissFreezeNotification(announcementList.getAnnouncementId())
    }

    private fun finishWithBalanceCheck() {
        // RESULT_WITHDRAWAL_PAGE (1003) makes the list screen set the same code and close as well.
        setResult(RESULT_WITHDRAWAL_PAGE)
        finish()
    }

    private fun finishWithPickupResult() {
        setResult(RESULT_PICKUP_PAGE)
        finish()
    }

    private fun onLoadError(exception: ResponseException?) {
        // Only a missing connection gets the retry view; any other exception, including null, goes
        // to the generic error view.
        when (exception) {
            is NoConnectionException -> showRetryState()
            else -> showErrorState(exception)
        }
    }

    private fun updatePickupButton(data: AnnouncementList) {
        // Visible only for SCORE_HAVE_NO_PICKUP announcements and hidden for every other type.
        binding.btnGetPickupNearby.isVisible = data.getType() == AnnouncementType.SCORE_HAVE_NO_PICKUP
    }

    private fun getEventBus() = dispatcherLazy.value

    private fun trackScreenView() {
        // Records this screen as the previous screen for later analytics, then tracks that the
        // detail was opened.
        Analytics.addAttribute("previous_screen", ScreenName.ANNOUNCEMENT_DETAIL_SCREEN)
        getEventBus().track(AnnouncementDetailOpenedEvent())
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ActivityAnnouncementDetailBinding {
        // The container is ignored; the field is assigned before returning so the lateinit binding
        // is ready for every later reader.
        binding = ActivityAnnouncementDetailBinding.inflate(inflater)
        return binding
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }
}
