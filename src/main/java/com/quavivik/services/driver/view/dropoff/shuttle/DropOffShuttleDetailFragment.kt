/*
 * Shows one drop-off shuttle's details and lets the driver open its location in a map, contact its
 * listed people, or move on to the drop-off screen. The flow starts in loadInitialData, which asks
 * the view model to load the shuttle and the user. observeViewModel then reacts to each shuttle
 * result: it shows a loading state, fills the views, or shows an error view. onCreateView must run
 * before the other overrides because it sets the lateinit binding that they all read. Tapping a
 * contact opens a dialog whose choice starts a call, SMS or WhatsApp intent.
 */
package com.quavivik.services.driver.view.dropoff.shuttle

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import cf.GuideStateHolder
import com.quavivik.services.driver.domain.dropoff.entity.DropOffShuttle
import com.quavivik.services.driver.view.dropoff.DropOffActivity
import gi.Analytics
import gi.ContactType
import gi.ContactTypeDialog
import hb.ApiErrorResult
import hb.NoInternetError
import ke.DialogUtil
import ne.ContactIntents
import ne.MapHelper
import nf.ShowLocationAction
import app.ui.binding.DropOffShuttleDetailBinding
import sf.ContactAdapter
import sf.DropOffShuttleDetailViewModel
import va.R
import xe.PermissionHelper
import app.result.ResourceStatus
import ye.BaseViewModelFragment
import ye.BindingFragmentContract
import ye.ObserverAdapter
import ye.ScreenName

class DropOffShuttleDetailFragment :
    BaseViewModelFragment<DropOffShuttleDetailViewModel>(), BindingFragmentContract {
    /**
     * Created on first use, which is when a location action is sent from openMap.
     */
    private val dispatcher by lazy { GuideStateHolder() }
    /**
     * Each contact row tap is routed to showContactOptions with that row's person.
     */
    private val contactAdapter by lazy {
        ContactAdapter { contactPerson ->
            showContactOptions(contactPerson)
        }
    }

    /**
     * Stays null if the menu item has no action view, and then the contact button has no click
     * listener.
     */
    private var actionButton: Button? = null

    /**
     * Assigned in inflateBinding. Reading it before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DropOffShuttleDetailBinding

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DropOffShuttleDetailBinding =
        DropOffShuttleDetailBinding.inflate(inflater).also { binding = it }

    override fun getContentView(): View? = binding.contentContainer

    /**
     * NO_ID is returned because the content view comes from the binding and not from a layout id.
     */
    override fun getContentLayoutId(): Int = View.NO_ID

    override fun getNoInternetView(): View? = binding.iNoInternetConnection.llNoInternet

    override fun getUnknownErrorView(): View? = binding.iUnknownError.llUnknownError

    override fun createViewModel(): DropOffShuttleDetailViewModel {
        // The view model is scoped to the host activity, so every fragment that asks that
        // activity's provider for this class gets the same instance.
        return activity?.let { ViewModelProvider(it)[DropOffShuttleDetailViewModel::class.java] }
            ?: getViewModel()
    }

    override fun loadInitialData() {
        super.loadInitialData()
        // The shuttle is only requested when an id is present, but the user is always loaded
        // because buildContactMessage reads the user's name.
        getViewModel().getShuttleId()?.let { getViewModel().loadShuttleDetail(it) }
        getViewModel().loadUser()
    }

    override fun setupViews() {
        super.setupViews()
        binding.recyclerPic.adapter = contactAdapter
        binding.layoutDetailHeader.setOnClickListener { onLocationClick(it) }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is inflated here so that it exists before setupViews and observeViewModel
        // use it.
        setRootLayout(inflateBinding(inflater, container).root)
        return getRootLayout()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The observer is tied to this fragment's lifecycle, so results are only delivered while
        // the fragment is active.
        getViewModel().getShuttle().observe(this, ObserverAdapter { result ->
            when (result.status) {
                ResourceStatus.LOADING -> {
                    showLoading()
                }
                ResourceStatus.SUCCESS -> {
                    DialogUtil.dismiss(getLoadingDialog())
                    // A SUCCESS result with null data closes the dialog but leaves the views
                    // unchanged.
                    result.data?.let { bindShuttle(it) }
                }
                ResourceStatus.ERROR -> {
                    // Sends the error to handleError, which chooses between the no-internet view
                    // and the generic error view.
                    handleError(result.error)
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_drop_off_shuttle_detail, menu)
        // The contact button lives inside the menu item's custom action view and not in the
        // fragment layout.
        val actionView = menu.findItem(R.id.menuActionContact).actionView

        actionButton = actionView?.findViewById(R.id.contactActionButton)

        actionButton?.setOnClickListener { onDropOffClick(it) }
    }

    private fun openMap() {
        val shuttle = getViewModel().getShuttle().value?.data
        val activity = activity

        if (shuttle != null && activity != null) {
            // For example, latitude -6.2 and longitude 106.8 give "-6.2, 106.8".
            val latLong = "${shuttle.latitude}, ${shuttle.longitude}"
            sendLocationAction(latLong)
            MapHelper.openMap(activity, shuttle.address, shuttle.latitude, shuttle.longitude)
        }
    }

    private fun openDropOff() {
        val activity = activity
        if (activity != null) {
            val intent = Intent(activity, DropOffActivity::class.java)
            startActivity(intent)
        }
    }

    private fun sendLocationAction(latLong: String) {
        // The previous screen is recorded before the location action is dispatched, so the record
        // already exists when the action is handled.
        Analytics.put(
            "previous_screen",
            ScreenName.SHUTTLE_DETAIL_SCREEN.screenName
        )
        dispatcher.dispatch(ShowLocationAction(latLong))
    }

    private fun handleError(exception: ApiErrorResult) {
        // Only NoInternetError gets the dedicated view. Every other ApiErrorResult goes to
        // showError.
        if (exception is NoInternetError) {
            showNoInternet()
        } else {
            showError(exception)
        }
    }

    /**
     * Content is hidden while loading, and bindShuttle shows it again on success.
     */
    private fun showLoading() {
        getLoadingDialog()?.show()
        hideContent()
    }

    private fun bindShuttle(shuttle: DropOffShuttle) {
        showContent()
        bindShuttleHeader(shuttle.name, shuttle.distance)
        binding.textShuttleName.text = shuttle.name
        binding.textShuttleDistance.text = shuttle.distance
        binding.textShuttleAddress.text = shuttle.address
        binding.textInstruction.text = shuttle.cycle

        // Replaces the list rows with the shuttle's contact people.
        contactAdapter.submitItems(shuttle.pic)
    }

    private fun bindShuttleHeader(shuttleName: String, shuttleDistance: String) {
    }

    private fun bindContact(picName: String, picNumber: String) {
    }

    private fun buildContactMessage(): String {
        val shuttle = getViewModel().getShuttle().value?.data
        // Each missing value falls back to a string resource. For example, if the shuttle is not
        // loaded yet, the app's shuttle label is used as the first format argument.
        val shuttleName = shuttle?.name ?: getString(R.string.shuttle)
        val user = getViewModel().getUser().value?.data
        val lionName = user?.fullName ?: getString(R.string.app_name)
        val message = getString(R.string.dropoff_shuttle_detail_contact_message)
        // Arguments are applied in this order: shuttle name first, then the user's name or the app
        // name.
        return message.format(shuttleName, lionName)
    }

    private fun trackContactMedia(media: String) {
    }

    private fun onLocationClick(v: View) {
        openMap()
    }

    private fun onDropOffClick(v: View) {
        openDropOff()
    }

    private fun showContactOptions(contactPerson: DropOffShuttle.ContactPerson) {

        bindContact(contactPerson.name, contactPerson.phoneNumber)

        // Nothing is shown when the fragment is detached. The dialog uses the class's simple name
        // as its fragment tag.
        activity?.let { activity ->
            ContactTypeDialog.create(
                {
                    when (it) {
                        ContactType.CALL -> {
                            trackContactMedia("CALL")
                            requestCallPermissionAndCall(contactPerson.phoneNumber)
                        }
                        ContactType.SMS -> {
                            trackContactMedia("SMS")
                            // buildContactMessage runs when the option is picked, so it reads the
                            // latest shuttle and user values.
                            ContactIntents.sms(
                                contactPerson.phoneNumber,
                                activity,
                                buildContactMessage()
                            )
                        }
                        ContactType.WHATS_APP -> {
                            trackContactMedia("WHATS_APP")
                            ContactIntents.whatsApp(
                                contactPerson.phoneNumber,
                                activity,
                                buildContactMessage()
                            )
                        }
                    }
                },
                personName = contactPerson.name
            ).show(activity.supportFragmentManager, DropOffShuttleDetailFragment::class.java.simpleName)
        }
    }

    private fun requestCallPermissionAndCall(phoneNumber: String) {
        // Only CALL_PHONE is requested, and only when the driver picks the call option.
        val permissions = arrayOf(Manifest.permission.CALL_PHONE)
        // The call is started whatever the permission result is
        PermissionHelper.request(getPermissionRequester(), permissions) { _ ->
            activity?.let { ContactIntents.call(phoneNumber, it) }
        }
    }
}
