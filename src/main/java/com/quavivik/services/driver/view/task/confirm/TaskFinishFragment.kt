/*
 * Runs the last confirmation screen of a courier task (delivery, pickup, bundle, marketplace group
 * or "DO" entity) and submits it. Data comes from the activity-scoped TaskConfirmViewModel through
 * LiveData observers that fill the views. A tap on the finish button may check location and call
 * presenter.validateLocation, then confirmTask calls presenter.finishTask; its result flows back
 * through getDeliveryFinishLiveData into onConfirmResult, which picks a result dialog and finishes
 * the activity. Several decisions later re-read text that the bind methods wrote into labels, and
 * entityId set in bindTaskDetails drives every "DO" check, so binding must happen before submit.
 * Proof photos and the signature can also be copied into the device's Pictures gallery.
 */
package com.quavivik.services.driver.view.task.confirm

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.MixpanelTracker
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.CheckDropOffThresholdReceiver
import com.quavivik.services.driver.broadcastreceiver.RefreshTaskReceiver
import com.quavivik.services.driver.broadcastreceiver.TaskFinishCodRejectReceiver
import com.quavivik.services.driver.broadcastreceiver.TaskFinishReceiver
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.DeliveryValidateLocation
import com.quavivik.services.driver.domain.task.entity.EntityType
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskBundle
import com.quavivik.services.driver.domain.task.entity.TaskBundleShipment
import com.quavivik.services.driver.domain.task.entity.TaskConfirmParam
import com.quavivik.services.driver.domain.task.entity.TaskGroupMP
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.quavivik.services.driver.view.app.App
import com.quavivik.services.driver.view.home.HomeFragment
import com.quavivik.services.driver.view.task.detail.TaskDetailActivity
import com.quavivik.services.driver.widget.CustomIconDialog
import app.courier.task2.AddressMismatchMapFragment
import app.courier.task2.DeliveryFinishViewModel
import app.courier.task2.PhotoListAdapter
import app.courier.task2.PickupFinishDialog
import app.courier.task2.TaskConfirmLabels
import app.courier.task2.TaskFinishViewModelFactory
import app.ui.binding.FragmentTaskFinishBinding
import app.dialog.ConfirmationDialog
import app.analytics.event3.PodConfirmationPageShowEvent
import app.analytics.event3.PodSuccessEvent
import app.extensions.capitalizeFirst
import app.extensions.dismissIfShowing
import app.extensions.openAppSettings
import com.bumptech.glide.Glide
import api.error.ResponseException
import api.error.UnprocessableEntityException
import app.analytics.pickup.PickupProofEvent
import ui.product.ProductListAdapter
import app.result.Resource
import app.result.ResourceStatus
import app.task.confirm.ShipmentGroupAdapter
import app.task.confirm.TaskBundleAdapter
import app.task.confirm.TaskConfirmViewModel
import task.list.ProductTypeResources
import app.ui3.SnackBarUtils
import app.util2.CurrencyFormatter
import app.util2.DateUtil
import app.util2.ErrorMessageHelper
import app.util2.LocationHelper
import app.util2.ProductTypeStyler
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * The presenter is a DeliveryFinishViewModel built by a factory from the shared
 * TaskConfirmViewModel, so both view models see the same task state.
 */
class TaskFinishFragment :
    PresenterFragment<DeliveryFinishViewModel>(),
    ViewBindingProvider<FragmentTaskFinishBinding> {
    /**
     * Assigned in inflateBinding, which onCreateView calls; as a lateinit property, reading it
     * before then throws UninitializedPropertyAccessException.
     */
    override lateinit var binding: FragmentTaskFinishBinding

    /**
     * Created on the first track call, so screens that never send an event never build the
     * tracker.
     */
    private val analytics by lazy { MixpanelTracker() }

    /**
     * onCreateView inflates through the binding and does not consult this value.
     */
    override fun getLayoutRes() = -1

    /**
     * Read lazily from the fragment arguments and null when the key or the arguments are missing;
     * it is the id sent by confirmTask for non-bundle tasks and the shipment id shown for PICK_UP
     * tasks.
     */
    private val shipmentId: String? by lazy {
        arguments?.getString("shipmentIdArgs")
    }

    /**
     * Shown in tvOtherId when the labels report a booking id.
     */
    private val bookingId: String? by lazy {
        arguments?.getString("bookingIdArgs")
    }

    /**
     * Sent as the id by confirmTask for bundle tasks; also shown as the bundle id and, for
     * PICKUP_GROUP tasks, as the shipment id.
     */
    private val groupId: String? by lazy {
        arguments?.getString("groupIdArgs")
    }

    /**
     * Scoped to the activity, so it holds the task, confirm params, photos, bundles and groups
     * shared with other screens of the same activity; createPresenter needs it first.
     */
    private val taskViewModel: TaskConfirmViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            TaskConfirmViewModel::class.java
        )
    }

    /**
     * Empty until bindTaskDetails runs, so every startsWith("DO") check made before that yields
     * false.
     */
    private var entityId = ""

    /**
     * Stops a repeated submit, such as after a permission retry or a location-mismatch continue,
     * from copying the same images to the gallery twice.
     */
    private var isProofSaved = false

    /**
     * bindTaskDetails and bindTaskConfirm both call trackConfirmEvent; this flag keeps the
     * page-show event to one per fragment instance.
     */
    private var isConfirmTracked = false

    /**
     * The factory hands the shared TaskConfirmViewModel to the new DeliveryFinishViewModel, and
     * the provider keeps one instance per fragment.
     */
    override fun createPresenter() =
        ViewModelProvider(
            this,
            TaskFinishViewModelFactory(taskViewModel)
        ).get(DeliveryFinishViewModel::class.java)

    private val proofPhotoAdapter: PhotoListAdapter by lazy { PhotoListAdapter() }
    private val productAdapter: ProductListAdapter by lazy { ProductListAdapter() }
    /**
     * The weight flags are read from the presenter once, on first access, and stay fixed for the
     * adapter's life.
     */
    private val bundleAdapter: TaskBundleAdapter by lazy { TaskBundleAdapter(requireContext(), presenter.isPickupWeightVisible(), presenter.isBigpackWeightConfigured()) }
    private val marketplaceAdapter: ShipmentGroupAdapter by lazy { ShipmentGroupAdapter(requireContext(), presenter.isPickupWeightVisible(), presenter.isBigpackWeightConfigured()) }

    /**
     * Message and icon are chosen once, when first shown, from entityId and the confirm params'
     * statusDoPaper. For entityId "DO77" with "Sudah ditanda tangan" the DO success text and icon
     * are used; with "Belum ditanda tangan" the DO failed pair; any other case gets the general
     * pickup success pair.
     */
    private val pickupFinishDialog by lazy {
        val selectedReason = taskViewModel.taskConfirmLiveData.value?.statusDoPaper ?: ""
        val isPickDoPaperFinished = entityId.startsWith("DO") && selectedReason == "Sudah ditanda tangan"
        val isPickDoReturnToWh = entityId.startsWith("DO") && selectedReason == "Belum ditanda tangan"
        val dialogMessage = when {
            isPickDoPaperFinished -> getString(R.string.dialog_pic_do_success)
            isPickDoReturnToWh -> getString(R.string.dialog_pic_do_failed)
            else -> getString(R.string.dialog_pic_success)
        }
        val iconRes = when {
            isPickDoPaperFinished -> R.drawable.ic_success_pickupdo
            isPickDoReturnToWh -> R.drawable.ic_failed_pickupdo
            else -> R.drawable.ic_berhasil_dipickup
        }
        // Both callbacks end in setResultAndFinish, so any way of leaving the dialog returns
        // RESULT_OK.
        CustomIconDialog.newTitledOutsideDialog(
            false,
            true,
            true,
            dialogMessage,
            iconRes,
            { setResultAndFinish() },
            { setResultAndFinish() }
        )
    }

    /**
     * Shown by showCompletionDialog for COD tasks that were not rejected; dismissing it broadcasts
     * the COD-reject finish and a task refresh, then finishes the activity.
     */
    private val codRejectSuccessDialog by lazy {
        ConfirmationDialog.newInstance(
            title = getString(R.string.dialog_pod_success_cod_reject),
            message = getString(R.string.dialog_detail_pod_success_cod_reject),
            topIcon = R.drawable.ill_badge_pod_berhasil,
            isCancelable = false,
            onDismissCallBack = { clearReceiversAndFinish() }
        )
    }

    /**
     * Shown for plain deliveries; the first callback and the last one both set RESULT_OK and
     * finish the activity.
     */
    private val podSuccessDialog by lazy {
        CustomIconDialog.newTitledDialog(
            false,
            false,
            true,
            getString(R.string.dialog_pod_success),
            R.drawable.ic_berhasil_pod,
            "",
            { setResultAndFinish() },
            { },
            getString(R.string.general_oke),
            {
                activity?.setResult(Activity.RESULT_OK, Intent())
                activity?.finish()
            }
        )
    }

    /**
     * Used for return-DO tasks whose DO paper label is not the signed value; showCompletionDialog
     * also schedules a delayed finish alongside it.
     */
    private val podSignatureDialog by lazy {
        CustomIconDialog.newTitledOutsideDialog(
            false,
            true,
            true,
            getString(R.string.dialog_pod_success),
            R.drawable.ic_berhasil_pod,
            { setResultAndFinish() },
            {
                activity?.setResult(Activity.RESULT_OK, Intent())
                setResultAndFinish()
            }
        )
    }

    /**
     * Used for return-DO tasks with a signed DO paper; both callbacks go through finishTask, which
     * broadcasts task finish and refresh instead of only setting a result.
     */
    private val deliveryOrderDialog by lazy {
        CustomIconDialog.newSingleButtonDialog(
            getString(R.string.task_confirm_finish_delivery_order),
            R.drawable.drop_off_reminder,
            getString(R.string.deliver),
            true,
            { finishTask() },
            {
                activity?.setResult(Activity.RESULT_OK, Intent())
                finishTask()
            }
        )
    }

    /**
     * Launches the app settings screen from showLocationPermissionDialog; the result is ignored,
     * so nothing resumes by itself on return.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    /**
     * On return from the system location settings, the submit is retried through
     * requestLocationThenSubmit if a task is loaded.
     */
    private val locationSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        taskViewModel.courierTaskLiveData.value?.let { task -> requestLocationThenSubmit(task) }
    }

    /**
     * Passed as the index for the signature image; saveImageToGallery adds one, so the file name
     * carries "signature2".
     */
    private val signatureIndex = 1

    /**
     * Both the primary button and dismissal broadcast the COD-reject finish and a task refresh,
     * then close the activity.
     */
    private val codRejectDialog by lazy {
        ConfirmationDialog.newInstance(
            title = getString(R.string.task_confirm_finish_cod_reject_title),
            message = getString(R.string.task_confirm_finish_cod_reject_message),
            isShowingCodRejectReason = false,
            topIcon = R.drawable.ill_badge_cod_rejected,
            primaryBtnText = getString(R.string.task_confirm_return_package_btn),
            onPrimaryClickListener = { clearReceiversAndFinish() },
            isCancelable = false,
            onDismissCallBack = { clearReceiversAndFinish() }
        )
    }

    /**
     * Keeps the inflated binding in the field so later view code can reach it.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTaskFinishBinding {
        binding = FragmentTaskFinishBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root of the binding becomes the base class's rootView.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun setupContent() {
        super.setupContent()
        // Both presenter calls run once at setup; the Boolean returned here is not kept, and
        // saveSignatureAndProof asks for it again when it saves.
        presenter.isAutoSaveImagePodActivated()
        presenter.fetchBoolResult()
    }

    /**
     * Attaches adapters and the click handler. bindBundleList runs only here and reads the shared
     * LiveData values current at this moment.
     */
    override fun setupViews() {
        super.setupViews()
        binding.rvBundleTask.adapter = bundleAdapter
        binding.rvTaskGroup.adapter = marketplaceAdapter
        binding.rvProofPhoto.apply {
            // Proof photos scroll horizontally in a single row.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = proofPhotoAdapter
        }
        binding.btnFinish.setOnClickListener(this::onSubmitClick)
        bindBundleList()
    }

    /**
     * Observers are bound to viewLifecycleOwner, so LiveData stops delivering once the view is
     * destroyed. bindTaskConfirm's DO logic reads entityId, which bindTaskDetails sets from the
     * task.
     */
    override fun onPostActivityCreated() {
        super.onPostActivityCreated()

        taskViewModel.courierTaskLiveData.observe(viewLifecycleOwner, NonNullObserver { task ->
            bindTaskDetails(task)
        })

        taskViewModel.taskConfirmLiveData.observe(
            viewLifecycleOwner,
            NonNullObserver { bindTaskConfirm(it) }
        )

        presenter.getValidateLocationLiveData().observe(
            viewLifecycleOwner,
            NonNullObserver { onValidateLocationResult(it) }
        )

        taskViewModel.taskPhotosLiveData.observe(viewLifecycleOwner, NonNullObserver { photos ->
            bindProofPhotos(photos)
        })

        presenter.getDeliveryFinishLiveData().observe(
            viewLifecycleOwner,
            NonNullObserver { onConfirmResult(it) }
        )
    }

    /**
     * Delivery tasks show the photo section only when photos exist, without the description.
     * Pickups outside the radius always show the section with the invalid-location title and
     * description, even for an empty list. Every other task hides it. Nothing happens until a task
     * is loaded.
     */
    internal fun bindProofPhotos(photos: List<File>) {
        val task = taskViewModel.courierTaskLiveData.value ?: return

        when {
            task.isDelivery() -> {
                if (photos.isNotEmpty()) {
                    binding.txtProofPhoto.visibility = View.VISIBLE
                    binding.rvProofPhoto.visibility = View.VISIBLE
                    binding.txtProofPhotoDescription.visibility = View.GONE
                    proofPhotoAdapter.setPhotos(photos)
                } else {
                    binding.txtProofPhoto.visibility = View.GONE
                    binding.rvProofPhoto.visibility = View.GONE
                    binding.txtProofPhotoDescription.visibility = View.GONE
                }
            }
            task.isOutsideRadius -> {
                binding.txtProofPhoto.text = getString(R.string.pickup_location_invalid_photo_title)
                binding.txtProofPhoto.visibility = View.VISIBLE
                binding.txtProofPhotoDescription.visibility = View.VISIBLE
                binding.rvProofPhoto.visibility = View.VISIBLE
                proofPhotoAdapter.setPhotos(photos)
            }
            else -> {
                binding.txtProofPhoto.visibility = View.GONE
                binding.rvProofPhoto.visibility = View.GONE
                binding.txtProofPhotoDescription.visibility = View.GONE
            }
        }
    }

    /**
     * Only tasks that are neither pickups nor bundles go through location validation; pickups and
     * bundles call confirmTask straight away and then copy their proof photos with
     * saveProofPhotos.
     */
    private fun onSubmitClick(view: View) {
        val m = taskViewModel.courierTaskLiveData.value ?: return

        val isNeedLocation = !m.isPickUp() && !m.isBundle()

        if (isNeedLocation) {
            // Without a known location, ask for the permission first
            if (LocationHelper.getCurrentLocation()?.latitude == null &&
                LocationHelper.getCurrentLocation()?.longitude == null
            ) {
                requestLocationThenSubmit(m)
                return
            }
            // Images are saved before validation starts; isProofSaved keeps a later retry from
            // saving again.
            saveSignatureAndProof(m)
            // The outcome arrives through getValidateLocationLiveData into
            // onValidateLocationResult.
            presenter.validateLocation(m, getCurrentLatitude(), getCurrentLongitude())
        } else {
            confirmTask()
            // saveProofPhotos copies each photo and does not check the auto-save setting or
            // isProofSaved.
            saveProofPhotos(m)
        }
    }

    /**
     * Asks for fine location through the base class's permissionHelper. When granted but still
     * without coordinates, the driver is sent towards the location settings, and
     * locationSettingsLauncher calls back here on return. When denied, a dialog offers the app
     * settings.
     */
    private fun requestLocationThenSubmit(m: CourierTask) {
        permissionHelper.requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            onGranted = { _ ->
                if (LocationHelper.getCurrentLocation()?.latitude == null &&
                    LocationHelper.getCurrentLocation()?.longitude == null
                ) {
                    showLocationRequired()
                } else {
                    saveSignatureAndProof(m)
                    presenter.validateLocation(m, getCurrentLatitude(), getCurrentLongitude())
                }
            },
            onDenied = { showLocationPermissionDialog() }
        )
    }

    /**
     * Falls back to 0.0 when no location is known, and that zero is what validateLocation and
     * finishTask then receive.
     */
    private fun getCurrentLatitude(): Double {
        return LocationHelper.getCurrentLocation()?.latitude ?: 0.0
    }

    private fun getCurrentLongitude(): Double {
        return LocationHelper.getCurrentLocation()?.longitude ?: 0.0
    }

    /**
     * Gathers delivery and COD-reject flags, the pickup radius model and a reason code, then calls
     * presenter.finishTask. The reason code comes from the text bindTaskConfirm put in
     * tvReasonOfRejected: the two fixed reject texts map to fixed codes, the accepted text to an
     * empty string, and any other text is passed through only when codRejected is true, otherwise
     * null. For example, a free-text reason "box damaged" with isCodRejected true is sent as "box
     * damaged".
     */
    private fun confirmTask() {
        val isDelivery = taskViewModel.courierTaskLiveData.value?.isDelivery() ?: false
        val codRejected = taskViewModel.taskConfirmLiveData.value?.isCodRejected ?: false
        val pickupRadiusModel = taskViewModel.pickupRadiusModel
        val reasonCode = when (binding.tvReasonOfRejected.text) {
            "Paket COD ditolak (tidak lengkap)" -> "PCODTL"
            "Paket COD ditolak (tidak sesuai ekspetasi)" -> "PCODTSE"
            "Paket COD diterima" -> ""
            else -> if (codRejected) binding.tvReasonOfRejected.text.toString() else null
        }
        // Bundles are finished under the group id argument; every other task uses the shipment id
        // argument.
        val id = if (taskViewModel.courierTaskLiveData.value?.isBundle() == true) groupId else shipmentId
        presenter.finishTask(
            id,
            getCurrentLatitude(),
            getCurrentLongitude(),
            isDelivery,
            reasonCode,
            codRejected,
            requireContext(),
            pickupRadiusModel
        )
    }

    /**
     * A failed validation call does not block the driver: the ERROR case goes straight to
     * confirmTask.
     */
    internal fun onValidateLocationResult(it: Resource<DeliveryValidateLocation>) {
        when (it.status) {
            ResourceStatus.SUCCESS -> handleValidation(it.data)
            ResourceStatus.LOADING -> showLoading()
            ResourceStatus.ERROR -> confirmTask()
            else -> Unit
        }
    }

    /**
     * A valid location finishes the task; an invalid one shows the map dialog with the server's
     * message and the recipient's coordinates. A null payload does nothing.
     */
    private fun handleValidation(item: DeliveryValidateLocation?) {
        if (item != null) {
            if (item.isValidateLocation) {
                confirmTask()
            } else {
                showLocationMismatchDialog(
                    message = item.message,
                    realLat = item.latitude,
                    realLong = item.longitude
                )
            }
        }
    }

    /**
     * Re-enables the finish button and closes the loading dialog, since showLoading had turned
     * them on. The map compares the device position with the recipient position, and onContinue
     * calls confirmTask without validating again.
     */
    private fun showLocationMismatchDialog(
        message: String,
        realLat: Double,
        realLong: Double
    ) {
        val m = taskViewModel.courierTaskLiveData.value
        binding.btnFinish.isEnabled = true
        getLoadingDialog()?.dismissIfShowing()
        if (m != null)
            showChildDialog(
                "DIALOG_TASK_CONFIRM_LOCATION",
                AddressMismatchMapFragment(
                    lat = getCurrentLatitude(),
                    myLng = getCurrentLongitude(),
                    addressRecipient = m.address,
                    latRecipient = realLat,
                    longRecipient = realLong,
                    message = message,
                    onContinue = {
                        confirmTask()
                    }
                )
            )
    }

    /**
     * Routes the finish request's status: LOADING locks the button, SUCCESS leads to the result
     * dialogs, ERROR restores the button and reports.
     */
    internal fun onConfirmResult(it: Resource<Unit>) {
        when (it.status) {
            ResourceStatus.SUCCESS -> onDeliverySuccess()
            ResourceStatus.LOADING -> showLoading()
            ResourceStatus.ERROR -> onSubmitError(it.exception)
            else -> Unit
        }
    }

    /**
     * Broadcasts a task refresh and a drop-off threshold check before the loading dialog closes
     * and the follow-up dialogs appear.
     */
    private fun onDeliverySuccess() {
        RefreshTaskReceiver.sendRefreshTask()
        CheckDropOffThresholdReceiver.sendCheckThreshold()
        getLoadingDialog()?.dismissIfShowing()
        proceedAfterConfirm()
    }

    /**
     * If the base class's handleNetworkError returns true, nothing else happens. An
     * UnprocessableEntityException leads to the same completion dialog as a success, without the
     * success broadcasts; any other error shows a snackbar with the message extracted from the
     * response.
     */
    private fun onSubmitError(it: ResponseException?) {
        binding.btnFinish.isEnabled = true
        getLoadingDialog()?.dismissIfShowing()
        if (handleNetworkError(it)) {
            return
        }
        if (it is UnprocessableEntityException) {
            getLoadingDialog()?.dismissIfShowing()
            showCompletionDialog()
        } else {
            context?.let { ctx ->
                SnackBarUtils.show(
                    binding.coordinatorRoot,
                    ctx,
                    ErrorMessageHelper.extractErrorMessage(it?.response?.message)
                )
            }
        }
    }

    /**
     * Every task that is not PICK_UP or PICKUP_GROUP, a null task included, gets
     * showCompletionDialog. Pickups go on to the bundle and group checks or the pickup finish
     * dialog, and then the pickup proof event is tracked with the task's entity id.
     */
    private fun proceedAfterConfirm() {
        val task = taskViewModel.courierTaskLiveData.value
        if (task?.taskType != TaskType.PICK_UP && task?.taskType != TaskType.PICKUP_GROUP) {
            showCompletionDialog()
            return
        }

        // For group pickups that are not DO, if both fetched lists are empty or null, the pickup
        // finish dialog is shown and the screen finishes.
        if (task?.isNonGroup() != true && !entityId.startsWith("DO")) {
            // Bundles are checked before groups; when both lists hold items, both checks run and
            // each may open its own dialog.
            taskViewModel.taskBundlesLiveData.value?.let { bundles ->
                if (bundles.isNotEmpty()) checkPickupBundles(bundles)
            }
            taskViewModel.taskGroupsLiveData.value?.let { groups ->
                if (groups.isNotEmpty()) checkMarketplacePickup(groups)
            }
            if (taskViewModel.taskBundlesLiveData.value.isNullOrEmpty() &&
                taskViewModel.taskGroupsLiveData.value.isNullOrEmpty()
            ) {
                activity?.supportFragmentManager?.let {
                    pickupFinishDialog.show(it, TaskFinishFragment::class.java.simpleName)
                }
                scheduleFinish()
            }
        } else {
            // Non-group pickups and any pickup whose entityId starts with "DO" get the pickup
            // finish dialog and a delayed finish.
            activity?.supportFragmentManager?.let {
                pickupFinishDialog.show(it, TaskFinishFragment::class.java.simpleName)
            }
            scheduleFinish()
        }

        task?.entityId?.let { trackShipmentEvent(it) }
    }

    /**
     * The button stays disabled until the mismatch dialog or an error turns it back on; the
     * success paths do not, since they close the screen.
     */
    private fun showLoading() {
        binding.btnFinish.isEnabled = false
        getLoadingDialog()?.show()
    }

    /**
     * Picks one dialog, checked in this order: a COD task that cannot be rejected but whose status
     * label reads "Ditolak" gets the reject dialog and a delayed finish; a rejectable COD task
     * marked rejected gets the reject dialog; a return-DO task gets the DO or signature dialog
     * depending on the DO paper label; other COD tasks get the COD success dialog; everything else
     * gets the POD success dialog. The proof event is tracked only when an activity is attached.
     */
    private fun showCompletionDialog() {
        activity?.supportFragmentManager?.let { fragmentManager ->
            val task = taskViewModel.courierTaskLiveData.value
            val param = taskViewModel.taskConfirmLiveData.value
            if (task?.isCOD == true && !task.isAllowCodReject && binding.tvStatusParcelCod.text == "Ditolak") {
                codRejectDialog.show(fragmentManager, TaskFinishFragment::class.java.simpleName)
                scheduleFinish()
            } else if (task?.isAllowCodReject == true && param?.isCodRejected == true) {
                codRejectDialog.show(fragmentManager, TaskFinishFragment::class.java.simpleName)
            } else if (task?.isReturnDO == true) {
                activity?.supportFragmentManager?.let { fr ->
                    if (binding.tvDoPaper.text == "Sudah ditanda tangan") {
                        deliveryOrderDialog.show(fr, TaskFinishFragment::class.java.simpleName)
                    } else {
                        podSignatureDialog.show(fr, TaskFinishFragment::class.java.simpleName)
                        scheduleFinish()
                    }
                }
            } else if (task?.isCOD == true) {
                codRejectSuccessDialog.show(fragmentManager, TaskFinishFragment::class.java.simpleName)
            } else {
                podSuccessDialog.show(fragmentManager, TaskFinishFragment::class.java.simpleName)
            }

            trackProofEvent()
        }
    }

    /**
     * Returns RESULT_OK with an empty Intent to whoever started the activity, then closes it.
     */
    private fun setResultAndFinish() {
        activity?.setResult(Activity.RESULT_OK, Intent())
        activity?.finish()
    }

    /**
     * Broadcasts task finish and refresh, then closes the activity; requireActivity throws if the
     * fragment is detached.
     */
    fun finishTask() {
        TaskFinishReceiver.sendTaskFinish()
        RefreshTaskReceiver.sendRefreshTask()
        this.requireActivity().finish()
    }

    /**
     * Broadcasts the COD-reject finish and a task refresh, then closes the activity; it
     * unregisters nothing itself.
     */
    internal fun clearReceiversAndFinish() {
        TaskFinishCodRejectReceiver.sendTaskFinishCodReject()
        RefreshTaskReceiver.sendRefreshTask()
        this.requireActivity().finish()
    }

    /**
     * The result comes back through locationSettingsLauncher, which retries the submit.
     */
    private fun openLocationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        locationSettingsLauncher.launch(intent)
    }

    /**
     * Shown when location permission is denied; the positive button opens the app settings through
     * permissionLauncher, and the negative button has no action.
     */
    private fun showLocationPermissionDialog() {
        activity?.supportFragmentManager?.let { fragmentManager ->
            CustomIconDialog.newTypedButtonDialog(
                getString(R.string.request_location_access),
                R.drawable.caution,
                getString(R.string.dialog_button_berikan),
                getString(R.string.dialog_button_abaikan),
                { requireActivity().openAppSettings(permissionLauncher) },
                null,
                buttonType = 2
            ).show(fragmentManager, HomeFragment::class.java.simpleName)
        }
    }

    /**
     * Shown when permission is granted but no coordinates are available; the positive button opens
     * the system location settings.
     */
    private fun showLocationRequired() {
        activity?.let {
            CustomIconDialog.newTypedButtonDialog(
                getString(R.string.request_mandatory_location_access),
                R.drawable.caution,
                getString(R.string.dialog_button_berikan),
                getString(R.string.dialog_button_abaikan),
                { openLocationSettings() },
                null,
                buttonType = 2
            ).show(it.supportFragmentManager, TaskFinishFragment::class.java.simpleName)
        }
    }

    /**
     * For bundle tasks it shows the bundle block, hides the single shipment id and lists each
     * bundle reduced to its picked-up shipments; a bundle with a null shipment list stays in with
     * a null list. For marketplace groups it lists only groups already picked up. Both blocks are
     * checked separately.
     */
    private fun bindBundleList() {
        val task = taskViewModel.courierTaskLiveData.value

        task?.let {
            if (it.isBundle()) {
                binding.llBundle.visibility = View.VISIBLE
                binding.tvLabelShipmentId.visibility = View.GONE
                binding.tvShipmentId.visibility = View.GONE
                binding.llDetailGroupId.visibility = View.GONE
                binding.tvBundleId.text = groupId.toString()
                taskViewModel.taskBundlesLiveData.value?.let { bundles ->
                    val myBundles = arrayListOf<TaskBundle>()
                    bundles.forEach { bundle ->
                        val selectedBundles = bundle.shipmentList?.filter { list ->
                            list.isPickedUp
                        } as ArrayList<TaskBundleShipment>?
                        myBundles.add(
                            TaskBundle(
                                groupId = bundle.groupId,
                                shipmentList = selectedBundles
                            )
                        )
                    }
                    bundleAdapter.submitBundles(myBundles)
                }
            }

            if (it.isMarketplaceGroup()) {
                taskViewModel.taskGroupsLiveData.value?.let { taskGroups ->
                    val selectedBundles = taskGroups.filter { taskGroup ->
                        taskGroup.isPickedUp
                    } as ArrayList<TaskGroupMP>
                    marketplaceAdapter.setTaskGroups(selectedBundles)
                }
            }
        }
    }

    /**
     * Counts bundles in which no shipment has been picked up, in the sense of the existing comment
     * below. For bundles A (2 shipments, none picked) and B (3 shipments, one picked) the count is
     * 1, so the pickup dialog asks about 1. A null shipmentList compares null with 0 and is not
     * counted. A count of zero shows the finish dialog and closes after a delay.
     */
    private fun checkPickupBundles(data: List<TaskBundle>) {
        var shipments = 0
        data.map { myBundle ->
            // A bundle counts when none of its shipments has been picked up
            if (myBundle.shipmentList?.size == (myBundle.shipmentList?.filter { list ->
                !list.isPickedUp
                }?.size ?: 0)) {
                ++shipments
            }
        }

        if(shipments == 0) {
            activity?.let { parent ->
                parent.supportFragmentManager.let { fm ->
                    pickupFinishDialog.show(fm, TaskFinishFragment::class.java.simpleName)
                }
            }
            scheduleFinish()
        } else {
            pickupBundleDialog(shipments)
        }
    }

    /**
     * Counts groups not yet picked up; for three groups with one picked up the count is 2 and the
     * pickup dialog asks about 2, while zero leads to the finish dialog and a delayed close.
     */
    private fun checkMarketplacePickup(data: List<TaskGroupMP>) {
        var groupIds = 0

        data.map { listGroup ->
            if (!listGroup.isPickedUp) {
                ++groupIds
            }
        }

        if (groupIds == 0) {
            activity?.let { parent ->
                parent.supportFragmentManager.let { fm ->
                    pickupFinishDialog.show(fm, TaskFinishFragment::class.java.simpleName)
                }
            }
            scheduleFinish()
        } else {
            pickupBundleDialog(groupIds)
        }
    }

    /**
     * The count is handed to PickupFinishDialog; of its two callbacks, one closes the screen after
     * the delay and the other reopens the task detail for the items left behind.
     */
    private fun pickupBundleDialog(tasks: Int) {
        showChildDialog(
            "DIALOG_PICKUP_FINISH_DIALOG",
            PickupFinishDialog(
                tasks, { scheduleFinish() }, { submitPickedUpBundles() }
            )
        )
    }

    /**
     * The dialog shown just before stays visible for 3000 ms, then the activity returns RESULT_OK
     * and closes.
     */
    private fun scheduleFinish() {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                setResultAndFinish()
            }, 3000
        )
    }

    /**
     * Closes this activity with RESULT_OK, then opens the task detail screen for the current task
     * carrying only the items still left. For bundles, only those with no picked-up shipment are
     * kept, and their group and shipment ids are masked; for marketplace groups, only groups not
     * yet picked up are kept.
     */
    private fun submitPickedUpBundles() {
        val taskConfirmParam = taskViewModel.courierTaskLiveData.value

        if (taskConfirmParam != null) {

            activity?.setResult(Activity.RESULT_OK, Intent())
            activity?.finish()

            if (taskConfirmParam.isBundle()) {

                taskViewModel.taskBundlesLiveData.value?.let { listBundle ->
                    val bundle: MutableList<TaskBundle> = ArrayList()
                    listBundle.forEach { bundles ->
                        if (bundles.shipmentList != null && bundles.shipmentList?.filter { list ->
                            !list.isPickedUp
                        }?.size == bundles.shipmentList?.size) {
                            val shipmentList = bundles.shipmentList?.map { shipment ->
                                shipment.shipmentId = maskId(shipment.shipmentId)
                                shipment.groupId = shipment.groupId?.let { id -> maskId(id) }
                                shipment
                            }

                            bundle.add(
                                TaskBundle(
                                    groupId = maskId(bundles.groupId),
                                    shipmentList = shipmentList
                                )
                            )
                        }
                    }
                    taskConfirmParam.bundleList = bundle
                }
            }

            if (taskConfirmParam.isMarketplaceGroup()) {
                taskViewModel.taskGroupsLiveData.value?.let { bundleList ->
                    taskConfirmParam.tasksGroup = bundleList.filter { taskGroup ->
                        !taskGroup.isPickedUp
                    }.toMutableList()
                }
            }

            openTaskDetail(taskConfirmParam)
        }
    }

    /**
     * Sends the task as a single-element Parcelable array under "BUNDLE_TASK"; the cast only
     * succeeds at runtime if CourierTask implements Parcelable.
     */
    @Suppress("UNCHECKED_CAST")
    private fun openTaskDetail(courierTask: CourierTask) {
        val intent = Intent(activity, TaskDetailActivity::class.java)
        intent.putExtra("BUNDLE_TASK", arrayOf(courierTask) as Array<Parcelable>)
        startActivity(intent)
    }

    /**
     * Fires only for delivery tasks once both the task and the confirm params are present, and
     * only the first time; whichever bind method runs second with both present sends it.
     */
    private fun trackConfirmEvent() {
        val task = taskViewModel.courierTaskLiveData.value
        val param = taskViewModel.taskConfirmLiveData.value
        if (!isConfirmTracked && task != null && param != null && task.isDelivery()) {
            isConfirmTracked = true
            val confirmLabels = TaskConfirmLabels(requireContext(), task)
            analytics.track(
                PodConfirmationPageShowEvent(
                    confirmLabels.getEntityId().capitalizeFirst(),
                    DateUtil.getTodayDate(),
                    param.giver.orEmpty().capitalizeFirst(),
                    param.relation?.relation.orEmpty().capitalizeFirst()
                )
            )
        }
    }

    /**
     * The photo total adds one for a signature; three proof photos plus a signature report 4. Only
     * delivery tasks are tracked.
     */
    private fun trackProofEvent() {
        val task = taskViewModel.courierTaskLiveData.value
        val proofFiles = taskViewModel.taskPhotosLiveData.value ?: emptyList()
        val param = taskViewModel.taskConfirmLiveData.value
        val signatureCount = if (param?.signature != null) 1 else 0

        if (task != null && task.isDelivery()) {
            analytics.track(
                PodSuccessEvent(
                    numberOfSTT = TaskConfirmLabels(requireContext(), task).getEntityId().capitalizeFirst(),
                    summaryOfPhotoShipment = proofFiles.size + signatureCount
                )
            )
        }
    }

    private fun trackShipmentEvent(shipmentId: String) {
        analytics.track(PickupProofEvent(shipmentId))
    }

    /**
     * Fills the header, labels and weights from the task and sets entityId, which the DO checks
     * elsewhere read. The shown id is the entity id for "DO" entities, the shipment id argument
     * for PICK_UP, the group id argument for PICKUP_GROUP, and the entity id otherwise.
     */
    private fun bindTaskDetails(courierTask: CourierTask) {
        val confirmLabels = TaskConfirmLabels(requireContext(), courierTask)
        val statusDoPaper = taskViewModel.taskConfirmLiveData.value?.statusDoPaper

        binding.linearLayout5.visibility = if (!courierTask.isMarketplaceGroup()) View.VISIBLE else View.GONE
        binding.llGroup.visibility = if (courierTask.isPickUp() && courierTask.isMarketplace()) View.VISIBLE else View.GONE

        entityId = confirmLabels.getEntityId()
        binding.tvSenderName.text = confirmLabels.getFullName()
        binding.tvNotes.text = confirmLabels.getNote()
        binding.tvNotesLabel.visibility = if (confirmLabels.hasNote()) View.VISIBLE else View.GONE
        binding.tvNotes.visibility = if (confirmLabels.hasNote()) View.VISIBLE else View.GONE

        val shipmentValue = when {
            courierTask.entityId.startsWith("DO") -> confirmLabels.getEntityId()
            courierTask.taskType == TaskType.PICK_UP -> shipmentId
            courierTask.taskType == TaskType.PICKUP_GROUP -> groupId
            else -> confirmLabels.getEntityId()
        }
        binding.tvShipmentId.text = shipmentValue

        updateLayoutTypeOrder(courierTask)

        binding.tvWaktu.text = DateUtil.getTodayDisplay()
        binding.btnFinish.text =
            TaskConfirmLabels(requireContext(), courierTask, statusDoPaper).getConfirmButtonText()

        binding.tvTimeLabel.text = confirmLabels.getPickupTimeLabel()
        binding.llRelation.visibility = if (confirmLabels.isPersonalTask()) View.VISIBLE else View.GONE
        binding.tvNameLabel.text = confirmLabels.getPartyNameLabel()

        binding.vLineTop.visibility = if (confirmLabels.isBundle()) View.VISIBLE else View.GONE
        binding.tvAddress.text = confirmLabels.getAddress()
        binding.tvActor.text = confirmLabels.getParcelLabel()
        binding.tvActor.visibility = if (confirmLabels.isPersonalTask()) View.VISIBLE else View.GONE
        binding.tvGiverParcel.visibility = if (confirmLabels.isNonMerchantTask()) View.VISIBLE else View.GONE
        binding.ivRelationIndopaket.visibility = if (confirmLabels.isIndopaket()) View.VISIBLE else View.GONE

        binding.tvNumberPacketLabel.visibility = if (confirmLabels.hasBookingId()) View.VISIBLE else View.GONE
        // The packet count label and value share one visibility, and so do the packet bundle label
        // and value.
        binding.tvNumberPacket.visibility =
            if (binding.tvNumberPacketLabel.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        binding.tvPacketLabel.visibility = if (confirmLabels.isPickupGroup() || courierTask.isMarketplaceGroup()) View.VISIBLE else View.GONE
        binding.tvPacketBundle.visibility =
            if (binding.tvPacketLabel.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        binding.llCommerce.visibility = if (confirmLabels.hasProducts()) View.VISIBLE else View.GONE
        ProductTypeStyler.bindProductType(binding.tvProductTypeConfirmation, requireContext(), courierTask)

        // Both weights are divided by 1000, so a grossWeight of 2500 becomes 2.5; a missing weight
        // counts as 0.0.
        val grossWeightInKg = courierTask.grossWeight?.let { it / 1_000 } ?: 0.0

        val volumetricWeightInKg = courierTask.volumeWeight?.let { it / 1_000 } ?: 0.0

        if (courierTask.isPickUp() || courierTask.isBundle()) {
            binding.tvTitleWeight.text = getString(R.string.general_gross_weight)
            // For pickups: a configured BIGPACK of at most 10.0 shows the minimum-10 label, any
            // other non-zero weight is formatted with one decimal ("2.5"), and zero shows the
            // default value.
            val weightText = when {
                courierTask.productType == ProductType.BIGPACK && presenter.isBigpackWeightConfigured() &&
                        grossWeightInKg <= 10.0 -> getString(R.string.general_weight_bigpack_min_10kg)
                grossWeightInKg != 0.0 -> getString(R.string.general_weight_symbol, String.format("%.1f", grossWeightInKg))
                else -> getString(R.string.general_default_value)
            }

            binding.tvGrossWeightConfirmation.text = weightText
        } else {
            binding.tvTitleWeight.text = getString(R.string.general_gross_weight_delivery)
            // For deliveries the larger of gross and volumetric weight is shown: gross 1200 and
            // volume 3400 give 1.2 and 3.4, so "3.4" appears. Zero is formatted too instead of
            // falling back to the default value.
            val finalWeight = if (grossWeightInKg > volumetricWeightInKg) {
                grossWeightInKg
            } else {
                volumetricWeightInKg
            }

            val weightText = when {
                courierTask.productType == ProductType.BIGPACK &&
                        presenter.isBigpackWeightConfigured() && finalWeight <= 10.0 -> getString(R.string.general_weight_bigpack_min_10kg)
                else -> getString(R.string.general_weight_symbol, String.format("%.1f", finalWeight))
            }

            binding.tvGrossWeightConfirmation.text = weightText
        }

        // The product list is wired only when the product block is visible.
        if (binding.llCommerce.visibility == View.VISIBLE) {
            binding.rvProduct.adapter = productAdapter
            courierTask.products?.let {
                productAdapter.replaceProducts(it)
            }
        }

        // Pickups and bundles hide the weight and product-type blocks even though the weight text
        // was filled above.
        if (courierTask.isPickUp() || courierTask.isBundle()) {
            binding.llWeightConfirmation.visibility = View.GONE
            binding.llProductTypeConfirmation.visibility = View.GONE
        }

        if (confirmLabels.hasBookingId()) {
            binding.tvOtherIdLabel.visibility = View.VISIBLE
            binding.tvOtherId.visibility = View.VISIBLE
            binding.tvOtherIdLabel.text = confirmLabels.getBookingIdLabel()
            binding.tvOtherId.text = bookingId
        } else {
            binding.tvOtherIdLabel.visibility = View.GONE
            binding.tvOtherId.visibility = View.GONE
        }

        trackConfirmEvent()
    }

    /**
     * Maps each product type to its style resource; any type not listed falls back to the default
     * style.
     */
    private fun setProductType(productType: ProductType) {
        when (productType) {
            ProductType.ONEPACK -> applyProductTypeStyle(ProductTypeResources.ProductTypeResource.onePack)
            ProductType.REGPACK -> applyProductTypeStyle(ProductTypeResources.ProductTypeResource.regPack)
            ProductType.LANDPACK -> applyProductTypeStyle(ProductTypeResources.ProductTypeResource.landPack)
            ProductType.JAGOPACK -> applyProductTypeStyle(ProductTypeResources.ProductTypeResource.jagoPack)
            ProductType.BIGPACK -> applyProductTypeStyle(ProductTypeResources.ProductTypeResource.bigPack)
            ProductType.OTOPACK150 -> applyProductTypeStyle(ProductTypeResources.ProductTypeResource.otoPack150)
            ProductType.OTOPACK250 -> applyProductTypeStyle(ProductTypeResources.ProductTypeResource.otoPack250)
            ProductType.BOSSPACK -> applyProductTypeStyle(ProductTypeResources.ProductTypeResource.bossPack)
            else -> applyProductTypeStyle(ProductTypeResources.ProductTypeResource.defaultPack)
        }
    }

    /**
     * If the background is not a GradientDrawable, the cast yields null and that null is assigned
     * back as the background. The text is lowercased, then its first letter is capitalised, so
     * "ABC PACK" becomes "Abc pack".
     */
    private fun applyProductTypeStyle(productTypeResource: ProductTypeResources.ProductTypeResource) {
        val bg = binding.tvProductType.background as? GradientDrawable
        bg?.setColor(ContextCompat.getColor(requireContext(), productTypeResource.backgroundColorRes))
        binding.tvProductType.background = bg
        binding.tvProductType.setTextColor(ContextCompat.getColor(requireContext(), productTypeResource.textColorRes))
        binding.tvProductType.text = requireContext().getString(productTypeResource.textRes).toLowerCase().capitalize()
    }

    /**
     * The order-type badge appears only for PICK_UP tasks that are not favourite pickups;
     * marketplace groups and "DO" entities always hide it.
     */
    private fun updateLayoutTypeOrder(courierTask: CourierTask) {

        when {
            courierTask.isMarketplaceGroup() || courierTask.entityId.startsWith("DO") -> {
                binding.layoutTypeOrder.visibility = View.GONE
            }
            courierTask.taskType == TaskType.PICK_UP &&
                courierTask.entityType != EntityType.PICK_UP_FAVORITE -> {
                binding.layoutTypeOrder.visibility = View.VISIBLE
                courierTask.productType?.let { type -> setProductType(type) }
            }
            else -> {
                binding.layoutTypeOrder.visibility = View.GONE
            }
        }
    }

    /**
     * Replaces the last four characters with asterisks, so "GRP12345678" becomes "GRP1234****". An
     * id shorter than four characters makes substring throw, which is caught, and the result is an
     * empty string.
     */
    private fun maskId(id: String): String {
        try {
            val rmvLast4 = id.substring(0, id.length - 4)
            return "$rmvLast4****"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Fills the quantity, giver, relation, COD, DO paper and signature views from the confirm
     * params. The texts written to tvReasonOfRejected, tvStatusParcelCod and tvDoPaper are read
     * back by confirmTask and showCompletionDialog, so their literal values decide the reason code
     * and which dialog appears.
     */
    private fun bindTaskConfirm(params: TaskConfirmParam) {
        val doTextCollectedQuantity = params.collectQuantity
        val shouldShowDoText =
            entityId.startsWith("DO") && (params.statusDoPaper == "Sudah ditanda tangan" || params.statusDoPaper == "Belum ditanda tangan")

        // A "DO" entity with either known DO paper status shows, say, "3 (Delivery Order)";
        // everything else uses the localized quantity string.
        val collectedQuantityText = when {
            shouldShowDoText -> "${params.collectQuantity} (Delivery Order)"
            else -> getString(R.string.task_koli_information, doTextCollectedQuantity.toString())
        }

        binding.tvNumberPacket.text = collectedQuantityText
        binding.tvPacketBundle.text = collectedQuantityText

        binding.tvGiverParcel.text = params.giver

        // A null relation hides the relation row even when bindTaskDetails made it visible for a
        // personal task.
        if (params.relation == null) {
            binding.llRelation.visibility = View.GONE
        }

        params.relation?.let {
            binding.tvRelation.text = it.relation
        }

        taskViewModel.courierTaskLiveData.value?.let { task ->
            val confirmLabels = TaskConfirmLabels(requireContext(), task)

            // Each reason sets the status text, colour, title and reject-reason row; the layoutCod
            // visibility chosen in these branches is then overwritten by the combined rule after
            // the status switch.
            when (params.reasonCod) {
                "Paket COD diterima" -> {
                    binding.tvStatusParcelCod.text = getString(R.string.task_confirm_cod_label_received)
                    binding.tvStatusParcelCod.setTextColor(ContextCompat.getColor(requireContext(), R.color.green6))
                    binding.tvTitle.text = getString(R.string.task_confirm_title_cod_received)

                    binding.layoutCod.visibility = View.VISIBLE
                    binding.llReasonOfRejected.visibility = View.GONE
                    binding.tvReasonOfRejected.text = "Paket COD diterima"
                }

                "Paket COD ditolak (tidak lengkap)" -> {
                    binding.tvStatusParcelCod.text = getString(R.string.task_confirm_cod_label_rejected)
                    binding.layoutCod.visibility = View.GONE
                    binding.llReasonOfRejected.visibility = View.VISIBLE
                    binding.tvStatusParcelCod.setTextColor(ContextCompat.getColor(requireContext(), R.color.interpack5))
                    binding.tvReasonOfRejected.text = "Paket COD ditolak (tidak lengkap)"
                    binding.tvTitle.text = confirmLabels.getTitleText()
                }

                "Paket COD ditolak (tidak sesuai ekspetasi)" -> {
                    binding.tvStatusParcelCod.text = getString(R.string.task_confirm_cod_label_rejected)
                    binding.tvStatusParcelCod.setTextColor(ContextCompat.getColor(requireContext(), R.color.interpack5))
                    binding.layoutCod.visibility = View.GONE
                    binding.llReasonOfRejected.visibility = View.VISIBLE
                    binding.tvReasonOfRejected.text = "Paket COD ditolak (tidak sesuai ekspetasi)"
                    binding.tvTitle.text = confirmLabels.getTitleText()
                }

                "COD ALLOW TO REJECT" -> {
                    if (params.isCodRejected) {
                        binding.tvStatusParcelCod.text = getString(R.string.task_confirm_cod_label_rejected)
                        binding.tvStatusParcelCod.setTextColor(ContextCompat.getColor(requireContext(), R.color.interpack5))
                        binding.tvTitle.text = confirmLabels.getTitleText()
                        binding.llReasonOfRejected.visibility = View.VISIBLE
                    } else {
                        binding.tvStatusParcelCod.text = getString(R.string.task_confirm_cod_label_received)
                        binding.tvStatusParcelCod.setTextColor(ContextCompat.getColor(requireContext(), R.color.green6))
                        binding.tvTitle.text = getString(R.string.task_confirm_title_cod_received)
                        binding.llReasonOfRejected.visibility = View.GONE
                    }

                    binding.layoutCod.visibility = if (params.isCodRejected) View.GONE else View.VISIBLE
                    binding.tvReasonTitle.text = getString(R.string.task_rejected_reason)
                    binding.tvReasonTitle.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(App.get(), R.drawable.ic_reject_reason), // Left icon
                        null, // Top icon (none)
                        null, // Right icon (none)
                        null // Bottom icon (none)
                    )

                    binding.tvReasonTitle.compoundDrawablePadding = 5

                    binding.tvReasonOfRejected.text = params.reason?.reason
                }

                else -> {
                    binding.tvTitle.text = confirmLabels.getTitleText()
                    binding.llStatusParcelCod.visibility = View.GONE
                    binding.layoutCod.visibility = View.GONE
                    binding.llReasonOfRejected.visibility = View.GONE
                    binding.tvReasonOfRejected.text = "-"
                }
            }

            // Only the two known statuses are copied as they are; anything else, null included,
            // shows "-".
            when (params.statusDoPaper) {
                "Sudah ditanda tangan" -> {
                    binding.tvDoPaper.text = "Sudah ditanda tangan"
                }
                "Belum ditanda tangan" -> {
                    binding.tvDoPaper.text = "Belum ditanda tangan"
                }
                else -> {
                    binding.tvDoPaper.text = "-"
                }
            }

            // The COD amount block is shown for COD tasks accepted with the fixed accepted text,
            // or rejectable tasks not rejected; the status row is shown for COD tasks with any
            // non-null reason.
            binding.layoutCod.visibility = if ((task.isCOD && params.reasonCod == "Paket COD diterima") || (task.isAllowCodReject && !params.isCodRejected)) View.VISIBLE else View.GONE
            binding.llStatusParcelCod.visibility = if (task.isCOD && params.reasonCod != null) View.VISIBLE else View.GONE
            binding.llDoPaper.visibility = if (task.isReturnDO || task.entityId.startsWith("DO")) View.VISIBLE else View.GONE

            binding.tvCod.text = CurrencyFormatter.formatRupiah(task.codValue).capitalizeFirst()

            // Tasks that are neither COD nor delivery hide the signature; the rest load
            // params.signature into the image with Glide and relabel the id as the STT id.
            if (!task.isCOD && !task.isDelivery()) {
                setViewsVisible(false, binding.tvTitleSignature, binding.ivSignature)
            } else {
                binding.tvLabelShipmentId.text = getString(R.string.task_confirm_label_stt_id)
                Glide.with(requireContext())
                    .load(params.signature)
                    .into(binding.ivSignature)
            }
        }

        trackConfirmEvent()
    }

    /**
     * Applies one visibility to every view passed: true gives VISIBLE, false gives GONE.
     */
    private fun setViewsVisible(status: Boolean, vararg view: View) {
        view.forEach {
            it.visibility = if (status) View.VISIBLE else View.GONE
        }
    }

    /**
     * Copies each proof photo to the gallery in list order with a zero-based index, so the first
     * file is named with "proof1".
     */
    private fun saveProofPhotos(task: CourierTask) {
        val proofFiles = taskViewModel.taskPhotosLiveData.value ?: emptyList()
        proofFiles.forEachIndexed { index, file ->
            val context = requireActivity()
            saveImageToGallery(file, context, task, "proof", index)
        }
    }

    /**
     * Runs at most once, and only when the presenter reports auto-save as active; it copies every
     * proof photo and then the signature file if present.
     */
    private fun saveSignatureAndProof(task: CourierTask) {
        if (!isProofSaved && presenter.isAutoSaveImagePodActivated()) {
            isProofSaved = true
            val param = taskViewModel.taskConfirmLiveData.value
            val signature = param?.signature

            val proofFiles = taskViewModel.taskPhotosLiveData.value ?: emptyList()
            proofFiles.forEachIndexed { index, file ->
                val context = requireActivity()
                saveImageToGallery(file, context, task, "proof", index)
            }

            if (signature != null) {
                val context = requireContext()
                saveImageToGallery(signature, context, task, "signature", signatureIndex)
            }
        }
    }

    /**
     * Builds a name of entity id, type, index plus one and the current time, for example entity
     * "ABC", first proof photo at 14:05 gives "ABC-proof1-14:05.jpg". From Android Q the image
     * goes through MediaStore into Pictures; earlier versions write a file into the public
     * Pictures directory. A toast follows each image written.
     */
    private fun saveImageToGallery(file: File, context: Context, courierTask: CourierTask, cameraType: String, index: Int) {
        try {
            val confirmLabels = TaskConfirmLabels(context, courierTask)
            val time = DateUtil.formatTime(DateUtil.currentTime, "HH:mm")

            val filename = "${confirmLabels.getEntityId()}".plus("-")
                .plus(cameraType).plus("${index + 1}-").plus(time)
                .plus(".jpg")

            // decodeFile returns null for a file it cannot decode; the exception that follows is
            // caught below, so nothing is saved.
            val bitmap = BitmapFactory.decodeFile(file.path)
            val matrix = Matrix()
            if (cameraType == "proof") {
                matrix.postRotate(0F)
            } else if (cameraType == "signature") {
                matrix.postRotate(0F)
            }

            val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

            val outputStream: OutputStream? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = context.contentResolver
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                // A null uri leaves the stream null, so nothing is written and no toast appears.
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                uri?.let { resolver.openOutputStream(it) }
            } else {
                val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val image = File(imagesDir, filename)
                FileOutputStream(image)
            }

            // use closes the stream even if compressing throws; quality 100 keeps the highest JPEG
            // setting.
            outputStream?.use {
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                Toast.makeText(context, getString(R.string.save_image_success), Toast.LENGTH_SHORT).show()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
