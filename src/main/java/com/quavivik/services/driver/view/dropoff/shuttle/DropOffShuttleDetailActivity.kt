/*
 * Shows the details of one drop-off shuttle, loaded by the id passed in the launching intent, and
 * lets the driver contact its contact people, open its location in a maps app or go on to the
 * drop-off screen. The view model's shuttleDetail LiveData drives the screen: loading, success and
 * error each switch to a different state view, and success fills the text fields and the contact
 * list. Tapping a contact opens a dialog whose choice starts a call, SMS or WhatsApp chat. Each
 * user action also records an analytics event after setting the "previous_screen" value.
 */
package com.quavivik.services.driver.view.dropoff.shuttle

import android.content.Intent
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import api.error.NoConnectionException
import api.error.ResponseException
import app.analytics.MixpanelTracker
import app.analytics2.ContactShuttleClickedEvent
import app.analytics2.NearbyShuttleGmapsClickedEvent
import app.analytics2.PicShuttleClickedEvent
import app.analytics2.ShuttleDetailOpenedEvent
import app.base.NonNullObserver
import app.base.ScreenName
import app.base.ViewBindingProvider
import app.result.ResourceStatus
import app.ui.binding.DropOffShuttleDetailBinding
import app.ui3.Analytics
import app.ui3.ContactMethod
import app.ui3.ContactOptionsDialog
import app.util2.ContactLauncher
import app.util2.MapNavigator
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.dropoff.entity.DropOffShuttle
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import com.quavivik.services.driver.view.dropoff.DropOffActivity
import dropoff.view.callShuttleNumber
import dropoff.view.onRequestPermissionsResult
import dropoff.view.ContactPersonListAdapter
import dropoff.view.DropOffShuttleViewModel
import dropoff.view.DropOffShuttleViewModelFactory

class DropOffShuttleDetailActivity : BaseViewModelActivity<DropOffShuttleViewModel>(), ViewBindingProvider<DropOffShuttleDetailBinding> {

    /**
     * Built on first use, so no tracker exists until the first event is sent.
     */
    private val analyticsTracker: MixpanelTracker by lazy { MixpanelTracker() }

    /**
     * These four overrides hand the base class its state views; bindShuttle reaches
     * contentContainer through showEmptyState and showLoadingState reaches the loading layout
     * through showDataState.
     */
    override fun getEmptyView(): View = binding.contentContainer
    override fun getContentView(): View = binding.defaultPageLoading.root
    override fun getRetryView(): View = binding.noInternetConnection.root
    override fun getErrorView(): View = binding.unknownError.root

    /**
     * Lazy so the click callback can refer to this activity; a tap on a contact person row opens
     * the contact dialog for that person.
     */
    private val contactAdapter: ContactPersonListAdapter by lazy {
        ContactPersonListAdapter { showContactOptions(it) }
    }

    /**
     * Set only when onCreateOptionsMenu gets a non-null menu and the action view holds btnDropOff;
     * it stays null otherwise.
     */
    private var dropOffMenuButton: Button? = null

    override fun createViewModel(): DropOffShuttleViewModel = ViewModelProvider(this, DropOffShuttleViewModelFactory()).get(DropOffShuttleViewModel::class.java)

    /**
     * No resource id is used; setupContentView sets the content from the view binding instead.
     */
    override fun getLayoutResId(): Int = -1

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DropOffShuttleDetailBinding {
        // Assigns the lateinit binding, so this must run before any getter above or any other
        // binding access; the container argument is ignored.
        binding = DropOffShuttleDetailBinding.inflate(inflater)

        return binding
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun isPickUpActive(): Boolean = true

    override fun onInitView() {
        super.onInitView()

        // Without this extra no detail request is made, so the observer in onPreInit never gets a
        // value.
        val shuttleId = intent.getStringExtra("EXTRA_SHUTTLE_ID")
        if (shuttleId != null) {
            viewModel.loadShuttleDetail(shuttleId)
        }

        // Loads the signed-in user whose full name buildContactMessage puts into SMS and WhatsApp
        // texts.
        viewModel.loadLocalUser()
    }

    override fun onObserveData() {
        super.onObserveData()

        setSupportActionBar(binding.toolBarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.dropoff_shuttle_detail_screen_title)

        binding.rvContactPerson.adapter = contactAdapter

        binding.llGoToShuttle.setOnClickListener {
            openShuttleLocation()
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // A null menu skips inflation and still returns true, leaving dropOffMenuButton null.
        return menu?.let { optionsMenu ->
            menuInflater.inflate(R.menu.drop_off_shuttle_menu, optionsMenu)

            val dropOffMenu = optionsMenu.findItem(R.id.menuDropOff)

            dropOffMenuButton = dropOffMenu.actionView?.findViewById(R.id.btnDropOff)
            dropOffMenuButton?.setOnClickListener {
                openDropOffScreen()
            }

            true
        } ?: true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the request code and results to the dropoff.view helper that comes from the same
        // package as callShuttleNumber.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onPreInit() {
        super.onPreInit()

        viewModel.shuttleDetail.observe(this, NonNullObserver { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> showLoadingState()
                // A SUCCESS with null data changes nothing on screen, and statuses other than
                // these three are ignored.
                ResourceStatus.SUCCESS -> resource.data?.let { bindShuttle(it) }
                ResourceStatus.ERROR -> handleShuttleError(resource.exception)
                else -> {}
            }
        })
    }

    private fun buildContactMessage(): String {
        // Each missing value falls back to a string resource, so the message always gets two
        // arguments; with no user loaded, the second argument is the app name.
        val shuttle = viewModel.shuttleDetail.value?.data?.name ?: getString(R.string.shuttle)
        val user = viewModel.user.value?.data?.fullName ?: getString(R.string.app_name)

        return String.format(getString(R.string.dropoff_shuttle_detail_contact_message), shuttle, user)

    }

    private fun openShuttleLocation() {
        // Does nothing until a shuttle has loaded; the event gets latitude and longitude joined by
        // ", ", for example "-6.2, 106.8".
        viewModel.shuttleDetail.value?.data?.let { shuttle ->
            trackLocation("${shuttle.latitude}, ${shuttle.longitude}")
            MapNavigator.openMaps(
                this,
                shuttle.address,
                shuttle.latitude,
                shuttle.longitude
            )
        }
    }

    private fun openDropOffScreen() {
        startActivity(Intent(this, DropOffActivity::class.java))
    }

    fun dial(number: String) {
        ContactLauncher.dialNumber(number, this)
    }

    /**
     * Only a NoConnectionException leads to the retry view; any other exception, or null, goes to
     * the error view.
     */
    private fun handleShuttleError(exception: ResponseException?) {
        if (exception is NoConnectionException) {
            showRetryState()
        } else {
            showErrorState(exception)
        }
    }

    private fun showLoadingState() {
        showDataState()
    }

    private fun bindShuttle(item: DropOffShuttle) {
        showEmptyState()

        // Runs on every SUCCESS value sent to the observer, so a value sent again to a new
        // observer records the event again.
        trackShuttleDetail(item.name, item.distanceText)

        binding.tvName.text = item.name
        binding.tvDistance.text = item.distanceText
        binding.tvAddress.text = item.address
        binding.tvSchedule.text = item.cycleText

        // The pic list feeds the adapter, whose rows lead back to showContactOptions.
        contactAdapter.setContactPersons(item.pic)
    }

    /*** Show a dialog to make user choose phone, sms or whatsapp */

    private fun showContactOptions(person: DropOffShuttle.ContactPerson) {

        // Recorded when the dialog opens, before the user picks a contact method.
        trackContactOpen(person.name, person.phoneNumber)

        ContactOptionsDialog.create({ contact ->
            when(contact) {
                ContactMethod.CALL -> {
                    trackContactMedia("CALL")
                    callShuttleNumber(person.phoneNumber)
                }
                ContactMethod.SMS -> {
                    trackContactMedia("SMS")
                    // The message is built when the user picks a method, so it uses the shuttle
                    // and user values current at that moment.
                    ContactLauncher.sendSms(person.phoneNumber, this, buildContactMessage())
                }
                ContactMethod.WHATS_APP -> {
                    trackContactMedia("WHATS_APP")
                    ContactLauncher.openWhatsAppChat(person.phoneNumber, this, buildContactMessage())
                }
                else -> { }
            }
        }, person.name )
            .show(supportFragmentManager, DropOffShuttleDetailActivity::class.java.simpleName)
    }

    /**
     * Contact events are filed under the contact screen, while detail and location events use the
     * detail screen.
     */
    private fun trackContactMedia(contactMedia: String) {
        Analytics.put("previous_screen", ScreenName.SHUTTLE_CONTACT_SCREEN.value)
        analyticsTracker.track(ContactShuttleClickedEvent(contactMedia))
    }

    private fun trackShuttleDetail(shuttleName: String, shuttleDistance: String) {
        Analytics.put("previous_screen", ScreenName.SHUTTLE_DETAIL_SCREEN.value)
        analyticsTracker.track(ShuttleDetailOpenedEvent(shuttleName, shuttleDistance))
    }

    private fun trackLocation(latLong: String) {
        Analytics.put("previous_screen", ScreenName.SHUTTLE_DETAIL_SCREEN.value)
        analyticsTracker.track(NearbyShuttleGmapsClickedEvent(latLong))
    }

    private fun trackContactOpen(picName: String, picNumber: String) {
        Analytics.put("previous_screen", ScreenName.SHUTTLE_CONTACT_SCREEN.value)
        analyticsTracker.track(PicShuttleClickedEvent(picName, picNumber))
    }

    /**
     * Accessing this before inflateBinding has run throws UninitializedPropertyAccessException.
     */
    override lateinit var binding: DropOffShuttleDetailBinding

}
