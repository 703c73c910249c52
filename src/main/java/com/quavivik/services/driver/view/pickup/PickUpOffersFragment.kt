/*
 * Shows the driver's incoming pickup offers and runs the accept and reject requests for them
 * through PickUpActionViewModel. Offer lists arrive from PickUpAlertReceiver or
 * PickUpAlertManager, pass through the activity-scoped PickUpAlertViewModel, and reach
 * updateOfferList, which sorts them, fills the adapter and asks for missing product types. An
 * accept first loads the shipment status and submits "ACCEPT" only on a matching status, while a
 * reject submits "REJECT" at once. Both results come back through shipmentMessageLive to
 * requestObserve, which drops the offer and, in accept-all or reject-all mode (the presenter's
 * isAcknowledged and isReviewed flags), moves on to the new first offer. Rejections then need a
 * reason picked in a dialog that calls rejectPickup. The PickUpAlertManager singleton is the
 * shared record of live offers, and the activity finishes once it is empty.
 */
package com.quavivik.services.driver.view.pickup

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import api.error.ServerErrorException
import api.error.ResponseException
import api.model.PickupTypeInfo
import api.model.ShipmentStatusResponse
import app.analytics.MixpanelTracker
import app.analytics.pickup.PickupAcceptEvent
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.notification.NotificationSorter
import app.notification.TaskPushNotification
import app.pickup2.PickUpActionViewModel
import app.pickup2.PickUpActionViewModelFactory
import app.pickup2.PickUpAlertManager
import app.pickup2.PickUpAlertViewModel
import app.pickup2.PickUpAlertViewModelFactory
import app.pickup2.PickUpOfferAdapter
import app.result.Resource
import app.result.ResourceStatus
import app.scoreboard.ScoreType
import app.scoreboard.ScoreValue
import app.ui.binding.FragmentPickUpOffersBinding
import app.util2.DateUtil
import app.util2.LocationHelper
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.BubbleNotifOfferReceiver
import com.quavivik.services.driver.broadcastreceiver.PickUpAlertReceiver
import com.quavivik.services.driver.broadcastreceiver.RefreshTaskReceiver
import com.quavivik.services.driver.domain.other.entity.Reason
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.view.common.pickup.BasePickUpActivity
import com.quavivik.services.driver.widget.CustomDialog
import com.quavivik.services.driver.widget.CustomIconDialog
import injection.binding.RejectReasonFragment

class PickUpOffersFragment : PresenterFragment<PickUpActionViewModel>(),
    ViewBindingProvider<FragmentPickUpOffersBinding> {
    /**
     * The view comes from the view binding in onCreateView, not from a layout resource id, so no
     * real resource is returned here.
     */
    override fun getLayoutRes(): Int = -1
    /**
     * Set in setupViews; requestObserve stops the alarm on every successful status response, so
     * setupViews must run before any response arrives.
     */
    private lateinit var alarmSoundHelper: AlarmSoundHelper

    override fun createPresenter(): PickUpActionViewModel =
        ViewModelProvider(this, PickUpActionViewModelFactory())
            .get(PickUpActionViewModel::class.java)

    /**
     * Created in subscribeAlerts only when an activity is attached; while null, no alert stream is
     * subscribed.
     */
    private var alertReceiver: PickUpAlertReceiver? = null
    private val tracker by lazy { MixpanelTracker() }
    /**
     * A single loading dialog that toggleLoading shows and dismisses repeatedly; lazy because
     * getString needs an attached context.
     */
    private val iconDialog by lazy {
        CustomIconDialog.newIconDialog(
            R.drawable.ic_ill_badge_driver_avatar,
            getString(R.string.pickup_verify_content),
            isLoading = true,
            cancelableWhenTouchOutside = false,
            isTransparant = true
        )
    }

    override lateinit var binding: FragmentPickUpOffersBinding
    private var rejectDialog: CustomDialog? = null
    /**
     * The reason picked in the reject dialog; it is reset each time the dialog is built, so Submit
     * starts disabled.
     */
    private var selectedReason: Reason? = null
    /**
     * Lazy because it needs requireContext() and the presenter. The accept and reject callbacks
     * clear isAcknowledged after starting the request, so a tap on one row never continues an
     * accept-all chain when its result arrives.
     */
    private val adapter by lazy {
        PickUpOfferAdapter(
            {},
            { acceptOffer(it); presenter.isAcknowledged = false },
            { rejectOffer(it); presenter.isAcknowledged = false },
            { onOfferIgnored(it) },
            requireContext(),
            presenter.isWeightVisible()
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPickUpOffersBinding {
        binding = FragmentPickUpOffersBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * The alert view model is taken from the activity's ViewModelProvider, so the same instance
     * serves every caller in that activity rather than this fragment alone.
     */
    override fun setupViews() {
        super.setupViews()
        val factory = PickUpAlertViewModelFactory()
        activity?.let { a ->
            presenter.alertViewModel = ViewModelProvider(a, factory).get(PickUpAlertViewModel::class.java)
        }
        alarmSoundHelper = AlarmSoundHelper(lifecycle, requireContext())
    }

    override fun setupContent() {
        super.setupContent()
        binding.apply {
            rvPickUpOffers.adapter = this@PickUpOffersFragment.adapter
            // Accept-all only starts with the first offer; each successful accept in
            // requestObserve then accepts the new first item while isAcknowledged stays true.
            btAcceptAll.setOnClickListener {
                presenter.isAcknowledged = true
                this@PickUpOffersFragment.acceptShipment(this@PickUpOffersFragment.adapter.items.first().shipmentId)
            }
            // Reject-all rejects the first offer; requestObserve queues each rejected shipment in
            // pendingHistory and rejects the next, so one reason dialog can cover them all.
            btRejectAll.setOnClickListener {
                presenter.isReviewed = true
                this@PickUpOffersFragment.rejectOffer(this@PickUpOffersFragment.adapter.items.first())
            }
        }
        // The manager is flagged active only while it holds more than one alert; subscribeAlerts
        // applies the same rule to each new list.
        PickUpAlertManager.instance.active = PickUpAlertManager.instance.alerts.size > 1
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        presenter.alertViewModel?.alertsLiveData?.observe(this, NonNullObserver { offers -> updateOfferList(offers) })

        // The pair holds a shipment id and its product-type lookup; types are applied on success
        // and also on error when the error still carries data, while loading changes nothing.
        presenter.detailResultLive.observe(this, NonNullObserver { result ->
            when (result.second.status) {
                ResourceStatus.SUCCESS -> result.second.data?.let {
                    result.second.data?.let { it1 -> updateProductTypes(result.first, it1) }
                }
                ResourceStatus.LOADING -> null
                ResourceStatus.ERROR -> {
                    result.second.data?.let {
                        result.second.data?.let { it1 -> updateProductTypes(result.first, it1) }
                    }
                }
                null -> null
            }
        })

        presenter.shipmentMessageLive.observe(this, NonNullObserver { tri ->
            requestObserve(tri)
        })

        // Status results come from loadStatus after an accept; on success handleItemResult decides
        // whether the accept is actually submitted.
        presenter.statusResultLive.observe(this, NonNullObserver { result ->
            when (result.second.status) {
                ResourceStatus.ERROR -> {
                    if (presenter.isReviewed.not() && presenter.isAcknowledged.not())
                        toggleLoading(false)
                    handleRequestError(result.second.exception, result.first)
                }
                ResourceStatus.LOADING -> toggleLoading(true)
                ResourceStatus.SUCCESS -> result.second.data?.let {
                    result.second.data?.let { data -> handleItemResult(result.first, data) }
                }
                else -> null
            }
        })

        // Results of rejectPickup, whose data is matched against the shipment ids in
        // pendingHistory. The screen stays open only while alerts remain and either reject-all
        // mode is off or pending rejections still wait for a reason; any other success closes the
        // activity.
        presenter.updateResultLive.observe(this, NonNullObserver { result ->
            when (result.status) {
                ResourceStatus.ERROR -> showFailedDialog(null)
                ResourceStatus.SUCCESS -> {
                    rejectDialog?.apply {
                        if (isShowing) {
                            dismiss()
                        }
                    }
                    presenter.pendingHistory.find { it.first == result.data }?.let {
                        presenter.pendingHistory.remove(it)
                    }
                    if (PickUpAlertManager.instance.alerts.isEmpty().not() &&
                        (presenter.isReviewed.not() || presenter.pendingHistory.isEmpty().not())) {
                        return@NonNullObserver
                    }
                    activity?.finish()
                }
                // Submit is disabled while a reject request is in flight.
                ResourceStatus.LOADING -> rejectDialog?.findViewById<Button>(R.id.btnSubmit)?.isEnabled = false
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root view is registered with the base class so PresenterFragment works on the
        // inflated binding.
        setRootView(inflateBinding(inflater, container).root)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // The list is reposted only when its size differs from the manager's, so offers the
        // manager gained or lost while the screen was paused show up again.
        if (adapter.items.size != PickUpAlertManager.instance.alerts.size) {
            presenter.alertViewModel?.postAlerts(ArrayList(PickUpAlertManager.instance.alerts))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeAlerts()
    }

    /**
     * Removes one shipment everywhere it is held: its system notification, its adapter row, the
     * manager's alerts and the current single alert, and then sends an expired bubble notification
     * and refreshes the count. If the manager no longer holds that shipment, first() throws and
     * the catch skips the manager removal, the alert reset and the count update.
     */
    private fun cleanShipmentAndUpdateUI(shipmentId: String) {
        try {
            adapter.findItemByShipmentId(shipmentId)?.let {
                cancelNotification(it.notifyId)
                removeOfferFromList(it)
            }
            showBubbleNotification(PickUpAlertManager.instance.alerts.filter {
                it.shipmentId == shipmentId
            }.first(), true)
            PickUpAlertManager.instance.apply {
                removeAlertsById(shipmentId)
                currentAlert = null
            }
            presenter.alertViewModel?.postAlert(null)
            updateTotalCount(adapter.items.size)
        } catch (e: Exception) {
            Log.e("EXCEPTION", "cleanShipmentAndUpdateUI : ${e.message}")
        }
    }

    /**
     * The product types are joined into one string, so ["A","B"] becomes "A,B".
     */
    private fun updateProductTypes(shipmentId: String, productType: PickupTypeInfo) {
        adapter.updateProductTypes(shipmentId, productType.types.joinToString(","))
    }

    /**
     * Only a status id equal to TaskStatus.CRRSRC.piority lets the accept go through; any other
     * status hides the loader and shows the failure dialog for that shipment.
     */
    private fun handleItemResult(shipmentId: String, item: ShipmentStatusResponse) {
        presenter.resultReceived = false
        if (item.statusId == TaskStatus.CRRSRC.piority) submitOfferStatus(shipmentId, "ACCEPT")
        else {
            toggleLoading(false)
            showFailedDialog(shipmentId)
        }
    }

    /**
     * The swap is posted to the RecyclerView, so it runs later on the main thread;
     * rejectPendingOffer runs only after the new data is in place, because submitOfferStatus looks
     * the shipment up in the adapter.
     */
    private fun postOffersToAdapter(list: List<TaskPushNotification>) {
        binding.rvPickUpOffers.post {
            adapter.replaceData(list)
            rejectPendingOffer()
        }
    }

    /**
     * The receiver follows the activity lifecycle, and its subscription is registered through
     * addDisposable so it ends along with the fragment's other disposables.
     */
    private fun subscribeAlerts() {
        activity?.let { alertReceiver = PickUpAlertReceiver(it, it.lifecycle) }
        alertReceiver?.pickUpAlerts?.subscribe { list ->
            PickUpAlertManager.instance.active = list.size > 1
            presenter.alertViewModel?.postAlerts(list)
        }?.let { addDisposable(it) }
    }

    /**
     * Without a shipper hash, the default customer name and the offer address are used; with one,
     * the body holds the package count and the full name, which falls back to the default name.
     */
    private fun showBubbleNotification(data: TaskPushNotification, isExpired: Boolean) {
        var name = getString(R.string.label_cust_name_default)
        var message = data.address
        if (data.hasShipperHash) {
            name = data.fullName ?: getString(R.string.label_cust_name_default)
            message = getString(
                R.string.pick_up_offer_notification_body,
                data.totalPackage.toString(),
                name
            )
        }
        BubbleNotifOfferReceiver.sendOfferNotification(name, message, isExpired)
    }

    private fun acceptOffer(item: TaskPushNotification) {
        acceptShipment(item.shipmentId)
    }

    private fun rejectOffer(item: TaskPushNotification) {
        submitOfferStatus(item.shipmentId, "REJECT")
    }

    /**
     * The IGNORE score is sent only when no status request is loading in shipmentMessageLive.
     */
    private fun onOfferIgnored(offer: TaskPushNotification) {
        cleanShipmentAndUpdateUI(offer.shipmentId)
        if (presenter.shipmentMessageLive.value?.third?.status != ResourceStatus.LOADING) {
            presenter.scoreShipment(
                offer.shipmentId,
                ScoreType.ACTION.code, ScoreValue.IGNORE.code
            )
        }
        finishIfEmpty()
    }

    private fun finishIfEmpty() {
        if (PickUpAlertManager.instance.alerts.isNotEmpty()) return
        activity?.finish()
    }

    private fun cancelNotification(notifyId: Int) {
        (context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancel(notifyId)
    }

    /**
     * An offer left in singleAlertLiveData is rejected once and then cleared, so the next list
     * post does not reject it again.
     */
    private fun rejectPendingOffer() {
        presenter.alertViewModel?.singleAlertLiveData?.value?.let { offer ->
            rejectOffer(offer)
            presenter.alertViewModel?.postAlert(null)
        }
    }

    /**
     * Works on the adapter's own list, then repeats the full update with a copy; when the last
     * offer is removed nothing is reposted, and finishing is left to the callers.
     */
    private fun removeOfferFromList(item: TaskPushNotification) {
        val list = adapter.items

        list.firstOrNull { it.shipmentId == item.shipmentId }
            ?.let { list.remove(it) }
        if (list.size > 0)
            updateOfferList(ArrayList(list))
    }

    /**
     * When handleNetworkError handles the exception, the row is refreshed instead of showing the
     * failure dialog; with no shipment id, nothing is refreshed.
     */
    private fun handleRequestError(e: ResponseException?, shipmentId: String?) {
        presenter.resultReceived = false
        toggleLoading(false)
        if (handleNetworkError(e)) {
            binding.rvPickUpOffers.post { shipmentId?.let { adapter.refreshItemByShipmentId(it) } }
        } else {
            showFailedDialog(shipmentId)
        }
    }

    /**
     * Nothing is sent unless the shipment is still in the adapter. A missing location sends 0.0
     * for that coordinate, and an exception while building the request is only logged.
     */
    private fun submitOfferStatus(shipmentId: String, status: String) {
        adapter.findItemByShipmentId(shipmentId)?.let {
            try {
                presenter.apply {
                    val lat = LocationHelper.getCurrentLocation()?.latitude ?: 0.0
                    val lng = LocationHelper.getCurrentLocation()?.longitude ?: 0.0
                    confirmPickup(it.shipperHash, shipmentId, status, lat, lng)
                }
            } catch (e: Exception) {
                Log.e(PickUpOffersFragment::class.java.simpleName, e.toString())
            }
        }
    }

    /**
     * The triple holds the shipment id, the value later passed to rejectPickup, and a resource
     * whose data is the status that was sent. For example, in reject-all with two offers, the
     * first success queues its shipment and rejects the second, and the second success finds no
     * alerts and opens one reason dialog for both.
     */
    private fun requestObserve(result: Triple<String, Long?, Resource<String>>) {
        when (result.third.status) {
            ResourceStatus.SUCCESS -> {
                result.third.data?.apply {
                    alarmSoundHelper.stopAlarm()
                    cleanShipmentAndUpdateUI(result.first)
                    if (this == "REJECT") {
                        if (presenter.isReviewed) {
                            result.second?.let { presenter.addPendingHistory(result.first, it) }
                            if (PickUpAlertManager.instance.alerts.isNotEmpty()) {
                                submitOfferStatus(adapter.items.first().shipmentId,"REJECT")
                            } else {
                                toggleLoading(false)
                                showRejectDialog(true)
                            }

                        } else {
                            // Outside reject-all mode, a single rejected offer asks for its reason
                            // at once; without the pending value, no dialog opens.
                            toggleLoading(false)
                            result.second?.let { showRejectDialog(false, result.first, it) }
                        }
                    } else {
                        if (PickUpAlertManager.instance.alerts.isNotEmpty()) {
                            if (presenter.isAcknowledged) {
                                acceptShipment(adapter.items.first().shipmentId)
                            } else {
                                toggleLoading(false)
                            }
                        } else {
                            // After the last offer is accepted, other screens are told to refresh
                            // their tasks before this one closes.
                            RefreshTaskReceiver.sendRefreshTask()
                            activity?.finish()
                        }
                    }
                }
            }
            ResourceStatus.ERROR -> {
                // A ServerErrorException on a reject still drops the offer and continues the chain. That
                // offer is not queued in pendingHistory, so the screen closes when nothing else
                // awaits a reason.
                if (result.third.exception is ServerErrorException && presenter.lastStatusId == "REJECT") {
                    cleanShipmentAndUpdateUI(result.first)
                    if (presenter.isReviewed) {
                        if (PickUpAlertManager.instance.alerts.isNotEmpty()) {
                            submitOfferStatus(adapter.items.first().shipmentId,"REJECT")
                        } else if (presenter.pendingHistory.isEmpty()) {
                            activity?.finish()
                        } else {
                            toggleLoading(false)
                            showRejectDialog(true)
                        }
                    } else {
                        if (PickUpAlertManager.instance.alerts.isEmpty()) {
                            activity?.finish()
                        } else {
                            toggleLoading(false)
                        }
                    }
                } else {
                    handleRequestError(result.third.exception, result.first)
                }
            }
            ResourceStatus.LOADING -> toggleLoading(true)
            else -> null
        }
    }

    /**
     * An empty sorted list finishes the activity, but the count and the adapter are still updated
     * with it.
     */
    private fun updateOfferList(offers: ArrayList<TaskPushNotification>) {
        val items =  NotificationSorter.sortVisible(offers)
        if (items.isEmpty()) activity?.finish()
        updateTotalCount(items.size)
        postOffersToAdapter(items)
        updateOfferStates(items)
    }

    /**
     * The same count fills both the header text and the accept-all button.
     */
    private fun updateTotalCount(listSize: Int) {
        binding.tvTotalRequestPickUp.text = getString(R.string.pickup_offer_total_x_request_pick_up,
            listSize.toString())
        binding.tvTotalPackageAcceptBtn.text = listSize.toString()
    }

    /**
     * The text depends on whether more than one offer is listed. Closing the dialog removes the
     * failed shipment and closes the screen once the manager holds no alerts.
     */
    private fun showFailedDialog(shipmentId: String?) {
        val isManyOffers = adapter.items.size > 1
        val description = if (isManyOffers) {
            getString(R.string.pickup_offer_failed_response_body_multi)
        } else {
            getString(R.string.pickup_offer_failed_response_body_single)
        }
        val buttonText = if (isManyOffers) {
            getString(R.string.pickup_offer_failed_back)
        } else {
            getString(R.string.pickup_offer_failed_to_home)
        }
        val dialog = CustomIconDialog.newClosableLinkDialog(
            alertContent = description,
            alertIcon = R.drawable.ic_ill_badge_failed,
            dialogMessageCustom = getString(R.string.pickup_offer_failed_response_title),
            positiveContent = buttonText,
            isTransparant = true,
            positiveOnClickListener = null,
            closeButtonShow = true
        ).apply {
            setDismissListener {
                shipmentId?.let { cleanShipmentAndUpdateUI(it) }
                finishIfEmpty()
            }
        }
        activity?.supportFragmentManager?.apply {
            dialog.show(this, BasePickUpActivity::class.java.simpleName)
        }
    }

    /**
     * When isAll is true, Submit sends one rejectPickup for every pendingHistory entry with the
     * chosen reason; otherwise it rejects only the given shipment, and only when both its id and
     * pending value are present.
     */
    private fun showRejectDialog(isAll: Boolean, shipmentId: String? = null, pendingValue: Long? = null) {
        activity?.let { fragAct ->
            rejectDialog = CustomDialog(fragAct, R.layout.fragment_offer_request_reject_dialog) {
                selectedReason = null
                val etReason = findViewById<TextView>(R.id.etReason)
                val btnSubmit = findViewById<Button>(R.id.btnSubmit)
                updateSubmitButton(btnSubmit)

                setCancelable(false)
                etReason.setOnClickListener {
                    val fragMan = fragAct.supportFragmentManager
                    showDialog(
                        fragMan, "DIALOG_TASK_REJECT",
                        RejectReasonFragment(shipmentId) { reason ->
                            etReason.setText(reason.reason)
                            selectedReason = reason
                            updateSubmitButton(btnSubmit)
                        })
                }
                btnSubmit.setOnClickListener {
                    selectedReason?.apply {
                        if (isAll) {
                            presenter.pendingHistory.forEach {
                                presenter.rejectPickup(it.first, it.second, reasonId, "")
                            }
                        } else {
                            if (shipmentId != null && pendingValue != null) {
                                presenter.rejectPickup(shipmentId, pendingValue, reasonId, "")
                            }
                        }
                    }
                }
            }
            rejectDialog?.show()
        }
    }

    /**
     * The status load answers through statusResultLive, and handleItemResult then submits the
     * accept.
     */
    private fun acceptShipment(shipmentId: String) {
        trackOfferView()
        presenter.loadStatus(shipmentId)
    }

    /**
     * The same dialog instance is reused, and it is dismissed only when it is showing.
     */
    private fun toggleLoading(show: Boolean) {
        if (show) {
            activity?.supportFragmentManager?.apply {
                iconDialog.dialog?.setCancelable(false)
                iconDialog.show(this, PickUpOffersFragment::class.java.simpleName)
            }
        } else {
            if (iconDialog.dialog?.isShowing == true) {
                iconDialog.dismiss()
            }
        }
    }

    private fun trackOfferView() {
        tracker.track(PickupAcceptEvent(DateUtil.instance.getCurrentTimestamp()))
    }

    /**
     * Details are requested only for offers with no product types left after
     * removeEmptyProductType; the answers come back through detailResultLive.
     */
    private fun updateOfferStates(data: List<TaskPushNotification>) {
            data.map {
                if (it.removeEmptyProductType().isEmpty())
                    presenter.loadShipmentDetail(it.shipmentId)
            }
    }

    /**
     * Submit stays disabled until a reason has been chosen from RejectReasonFragment.
     */
    private fun updateSubmitButton(button: Button) {
        button.isEnabled = selectedReason != null
    }

}
