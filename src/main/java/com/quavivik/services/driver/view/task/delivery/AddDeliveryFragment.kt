/*
 * Runs the screen where a courier adds a delivery, either by scanning a CODE_128 barcode with the
 * camera or by typing a serial number into a masked field. Both paths call viewModel.addDelivery,
 * and the observed result then drives a loading dialog followed by success or error handling.
 * setScanningEnabled locks input while a request runs or an error snackbar is open, and unlocks it
 * when the request succeeds or the snackbar closes. An error whose errorId is 1 offers a retry
 * snackbar that fetches the courier task. The loaded task then opens either the QRIS payment
 * screen or the task detail screen.
 */
package com.quavivik.services.driver.view.task.delivery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.InputFilter
import android.text.method.KeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.RefreshTaskReceiver
import com.quavivik.services.driver.data.task.entity.AddDeliveryResponse
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.view.task.detail.TaskDetailActivity
import com.quavivik.services.driver.view.task.list.TasksFragment
import com.quavivik.services.driver.view.task.qris.QrisActivity
import com.quavivik.services.driver.widget.CustomIconDialog
import com.quavivik.services.driver.widget.topsnackbar.TopSnackBar
import cf.GuideStateHolder
import hb.ApiErrorResult
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import jh.AddDeliveryViewModel
import java.util.Locale
import ke.ConnectionUtil
import ke.DialogUtil
import ne.ErrorMessageMapper
import ne.MaskWatcher
import app.util2.SnackBarHelper
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import app.ui.binding.AddDeliveryBinding
import app.result.ResourceStatus
import base.BaseViewModelFragment
import base.BindingFragmentContract
import base.ObserverAdapter

class AddDeliveryFragment : BaseViewModelFragment<AddDeliveryViewModel>(),
    BindingFragmentContract<AddDeliveryBinding>, DecoratedBarcodeView.TorchListener,
    BarcodeCallback {

    /**
     * Lazy, so it captures whatever key listener the EditText has the first time it is read.
     * setScanningEnabled(false) reads it before nulling the field's listener, so the later restore
     * in the true branch puts back the original listener rather than null.
     */
    private val keyListener: KeyListener by lazy {
        binding.edSerialNumber.editText.keyListener
    }

    /**
     * Formats the serial field with the pattern "##-##-####". It is registered in
     * setupTextListeners.
     */
    private val maskWatcher: MaskWatcher by lazy {
        MaskWatcher(binding.edSerialNumber.editText, "##-##-####", false)
    }

    /**
     * Set only by the torch callbacks. The torchToggle observer reads it to pick which scanner
     * call runs.
     */
    private var isTorchOn = false
    /**
     * Set to true by submitManualInput. The next success clears the field and resets the flag, and
     * a barcode result also sets it back to false.
     */
    private var isManualInput = false
    /**
     * Written only by setScanningEnabled. onResume checks it so binding.scanner.h() is skipped
     * while input is locked by a pending request or an open error snackbar.
     */
    private var scanDisabled = false

    /**
     * Copied from viewModel.packageId when a request starts. Only newIconDialog reads it.
     */
    private var packageNumber: String? = null
    /**
     * Holds the uppercased text of the last scanned barcode and is cleared on manual submit. The
     * invalid-input observer checks it together with the field text for "DEM".
     */
    private var scannedCode = ""

    private val helperProvider: GuideStateHolder by lazy {
        GuideStateHolder()
    }

    /**
     * Rebuilt for every request. onAddDeliveryLoading sets packageNumber first, so the package
     * number of the current request decides the title.
     */
    private var iconDialog: CustomIconDialog? = null

    /**
     * Builds a non-cancelable animated loading dialog. A package number containing "DEM" picks the
     * ticket-number title; any other value, or null, picks the package-being-added title.
     */
    private fun newIconDialog(): CustomIconDialog? = run {
        CustomIconDialog.newLoadingDialog(
            animation = true,
            isCancelable = false,
            isInterrupt = true,
            titleDialog = if (packageNumber?.contains("DEM") == true) {
                getString(R.string.nomor_tiket_)
            } else {
                getString(R.string.paket_sedang_ditambahkan)
            }
        )
    }

    override lateinit var binding: AddDeliveryBinding

    /**
     * ViewModelProvider(activity) scopes the view model to the host activity, so the activity and
     * this fragment share one instance.
     */
    override fun createViewModel(): AddDeliveryViewModel {
        return activity?.let {
            ViewModelProvider(it).get(AddDeliveryViewModel::class.java)
        } ?: viewModel
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AddDeliveryBinding = AddDeliveryBinding.inflate(inflater).also {
        binding = it
    }

    /**
     * Goes through inflateBinding so that binding is assigned as a side effect before any lazy
     * field reads it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun getLayoutId(): Int = -1

    /**
     * Camera permission is requested first. The scanner's decoder and callbacks are configured
     * only inside the grant callback.
     */
    override fun setupView() {
        super.setupView()
        requestCameraPermission()
        initEmptyState()
        setupTextListeners()
        applyInputFilters()
    }

    override fun onPause() {
        super.onPause()
        binding.scanner.f()
    }

    override fun onResume() {
        super.onResume()
        if (!scanDisabled) {
            binding.scanner.h()
        }
    }

    override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {}

    /**
     * The raw text is sent with false as the manual flag, while scannedCode keeps an uppercased
     * copy for choosing messages. A null result only runs binding.scanner.f().
     */
    override fun barcodeResult(result: BarcodeResult?) {
        binding.scanner.f()
        result?.let {
            scannedCode = it.text.uppercase()
            isManualInput = false

            viewModel.addDelivery(
                it.text,
                false
            )
        }
    }

    override fun onTorchOff() {
        isTorchOn = false
    }

    override fun onTorchOn() {
        isTorchOn = true
    }

    override fun observeData() {
        super.observeData()

        viewModel.addDeliveryResult.observe(
            this,
            ObserverAdapter { resource ->
                when (resource.status) {
                    ResourceStatus.SUCCESS -> onAddDeliverySuccess(resource.data as AddDeliveryResponse?)
                    ResourceStatus.ERROR -> onAddDeliveryError(resource.error)
                    ResourceStatus.LOADING -> onAddDeliveryLoading()
                    else -> Unit
                }
            }
        )

        // A false result shows the manifest-invalid message when either the typed text or the last
        // scanned code contains "DEM", and the generic invalid message otherwise. A true result
        // shows nothing.
        viewModel.inputValidation.observe(
            this,
            ObserverAdapter<Boolean> { result ->
                if (!result) {
                    if (binding.edSerialNumber.text.contains("DEM") || scannedCode.contains("DEM")) {
                        showErrorSnackBar(getString(R.string.delivery_scan_stt_manifest_invalid_msg))
                    } else {
                        showErrorSnackBar(getString(R.string.delivery_scan_stt_invalid_msg))
                    }
                }
            }
        )

        viewModel.courierTaskResult.observe(
            this,
            ObserverAdapter { resource ->
                when (resource.status) {
                    ResourceStatus.LOADING -> showLoading(true)
                    ResourceStatus.SUCCESS -> onCourierTaskLoaded(resource.data as CourierTask?)
                    ResourceStatus.ERROR -> onDetailError(resource.error)
                    else -> Unit
                }
            }
        )

        // The emitted value is ignored: each emission runs i() when isTorchOn is true and j()
        // otherwise.
        viewModel.torchToggle.observe(
            this,
            ObserverAdapter<Boolean> {
                with(binding.scanner) {
                    if (isTorchOn) i() else j()
                }
            }
        )
    }

    private fun onAddDeliveryLoading() {
        // Must run before the dialog is built below, so its title sees this package
        // number.
        viewModel.packageId?.let { packageNumber = it }
        // Any earlier dialog gets J0() before a new one is built and shown with Y(). With no
        // activity attached no dialog appears, but input is still locked.
        activity?.let { activity ->
            iconDialog?.J0()
            iconDialog = newIconDialog()
            iconDialog?.Y(activity.supportFragmentManager, AddDeliveryActivity::class.java.simpleName)
        }
        setScanningEnabled(false)
    }

    /**
     * Order: refresh broadcast, J0() on the dialog, field reset, unlock, RESULT_OK on the host,
     * then the snackbar. A packageId such as "PKG1" shows the order-number message; an id
     * containing "DEM", or a null response, data or id, shows the generic success message.
     */
    private fun onAddDeliverySuccess(response: AddDeliveryResponse?) {
        RefreshTaskReceiver.sendBroadcast()
        iconDialog?.J0()

        // Only manual submissions clear the field, so a scan leaves typed text in place.
        if (isManualInput) {
            binding.edSerialNumber.setText("")
            isManualInput = false
        }

        setScanningEnabled(true)

        activity?.apply {
            setResult(Activity.RESULT_OK)
        }

        activity?.let { act ->
            SnackBarHelper.showSuccess(
                view = binding.rvParent,
                activity = act,
                message = if (response?.data?.packageId?.contains("DEM") == false) {
                    getString(
                        R.string.your_new_order_is_listed_in_you_task_list_with_order_number_,
                        response.data?.packageId
                    )
                } else {
                    getString(R.string.delivery_scan_success_msg)
                },
                duration = 3000
            )
        }
    }

    /**
     * Sends the field text uppercased with Locale.ROOT and true as the manual flag. Clearing
     * scannedCode stops an earlier scan from steering the invalid-input message.
     */
    private fun submitManualInput() {
        isManualInput = true
        scannedCode = ""
        viewModel.addDelivery(binding.edSerialNumber.text.uppercase(Locale.ROOT), true)
    }

    /**
     * The task travels as a one-element array under "BUNDLE_TASK".
     */
    private fun openTaskDetail(task: CourierTask) {
        activity?.let {
            startActivity(
                Intent(it, TaskDetailActivity::class.java).apply {
                    putExtra("BUNDLE_TASK", arrayOf(task))
                }
            )
        }
    }

    /**
     * Carries the payment title resource id, the task and its COD payment type. The QRIS data
     * extra is added only when typePaymentCod equals "QRIS".
     */
    private fun openQrisPayment(task: CourierTask) {
        activity?.let {
            startActivity(
                Intent(it, QrisActivity::class.java).apply {
                    putExtra("BUNDLE_TITLE", R.string.payment)
                    putExtra("COURIER_TASK_ACTIVE", task)
                    putExtra("PAYMENT_TYPE", task.typePaymentCod)

                    if (task.typePaymentCod == "QRIS") {
                        putExtra("IS_CHECKING_QRIS", true)
                        putExtra("DATA_QRIS", task.qris)
                    } else {
                        putExtra("IS_CHECKING_QRIS", true)
                    }
                }
            )
        }
    }

    /**
     * The dialog is dismissed and input unlocked before branching, so every path starts unlocked,
     * though each snackbar locks it again. errorId 1 shows the retry snackbar and stops. Otherwise
     * handleCommonError gets the first chance, and the generic snackbar appears only when it
     * returns false.
     */
    private fun onAddDeliveryError(exception: ApiErrorResult?) {
        iconDialog?.J0()
        setScanningEnabled(true)

        val message = ErrorMessageMapper.getErrorMessage(exception?.errorResponse?.message)

        if (exception?.errorResponse?.errorId == 1) {
            showRetrySnackBar(message)
            return
        }

        if (handleCommonError(exception)) return

        showErrorSnackBar(message)
    }

    /**
     * A null task only hides the loader. A COD task waiting for payment opens QRIS when connected,
     * and the no-connection dialog otherwise or when detached; the host stays open. Any other task
     * opens its detail and finishes the host activity.
     */
    private fun onCourierTaskLoaded(task: CourierTask?) {
        showLoading(false)

        task?.let {
            if (it.isCOD && it.isWaitingPayment) {
                val isConnected = activity?.let { act -> ConnectionUtil.isConnected(act) } ?: false

                if (isConnected) {
                    openQrisPayment(it)
                } else {
                    showNoConnectionDialog(it)
                }

            } else {
                openTaskDetail(it)
                activity?.finish()
            }
        }
    }

    private fun onDetailError(exception: ApiErrorResult?) {
        showLoading(false)
        val message = ErrorMessageMapper.getErrorMessage(exception?.errorResponse?.message)
        showErrorSnackBar(message)
    }

    /**
     * Only CODE_128 is decoded, so other barcode formats produce no result. Denial, go-to-settings
     * and don't-ask-again all lead to the same settings dialog.
     */
    private fun requestCameraPermission() {
        permissionHelper.request(
            permissions = arrayOf("android.permission.CAMERA"),
            onAllow = {
                with(binding.scanner) {
                    barcodeView.decoderFactory = DefaultDecoderFactory(listOf(BarcodeFormat.CODE_128))
                    b(this@AddDeliveryFragment)
                    setTorchListener(this@AddDeliveryFragment)
                }
            },
            onUserDenied = {
                showCameraPermissionDialog()
            },
            onGoToSettings = {
                showCameraPermissionDialog()
            },
            onDontAskAgain = {
                showCameraPermissionDialog()
            }
        )
    }

    /**
     * Uses the base class loadingDialog for the courier-task fetch, which is separate from
     * iconDialog used for add-delivery requests.
     */
    private fun showLoading(showLoader: Boolean) {
        if (showLoader) {
            loadingDialog?.show()
        } else {
            DialogUtil.dismissSafely(loadingDialog)
        }
    }

    private fun initEmptyState() = Unit

    /**
     * IME NEXT submits only when no add-delivery request is loading and the field is not empty.
     * Returning true consumes every editor action, whatever its id.
     */
    private fun setupTextListeners() {
        with(binding.edSerialNumber.editText) {
            addTextChangedListener(maskWatcher)

            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    when {
                        viewModel.addDeliveryResult.value?.status == ResourceStatus.LOADING -> Unit
                        binding.edSerialNumber.text.length > 0 -> submitManualInput()
                    }
                }
                true
            }
        }
    }

    /**
     * AllCaps uppercases input. The second filter swaps inserted text that is a substring of "πΠ"
     * for empty text, and returns null to keep any other input unchanged. Each call replaces the
     * whole filter array with new instances.
     */
    private fun applyInputFilters() {
        binding.edSerialNumber.editText.filters = arrayOf(
            InputFilter.AllCaps(),
            InputFilter { source, _, _, _, _, _ ->
                if (source != null && "πΠ".contains("" + source)) "" else null
            }
        )
    }

    /**
     * Disabling runs scanner f(), drops focus and nulls the key listener so the field cannot be
     * typed into. Enabling runs h() and restores the saved listener.
     */
    private fun setScanningEnabled(isEnable: Boolean) {
        scanDisabled = isEnable.not()
        when (isEnable) {
            true -> {
                binding.scanner.h()
                binding.edSerialNumber.editText.keyListener = keyListener
            }

            false -> {
                // keep the original listener before it is cleared
                keyListener
                binding.scanner.f()
                binding.edSerialNumber.editText.apply {
                    clearFocus()
                    keyListener = null
                    applyInputFilters()
                }
            }
        }
    }

    /**
     * Input stays locked while the snackbar shows and is unlocked only through onCancel.
     */
    private fun showErrorSnackBar(errorMessage: String) {
        setScanningEnabled(false)
        activity?.let { act ->
            SnackBarHelper.showError(
                view = binding.rvParent,
                activity = act,
                message = errorMessage,
                type = TopSnackBar.errorType,
                onCancel = { setScanningEnabled(true) }
            )
        }
    }

    /**
     * Both cancel and dismiss unlock input. Confirmation fetches the courier task for
     * viewModel.packageId, whose result reaches the courierTaskResult observer; a null packageId
     * does nothing.
     */
    private fun showRetrySnackBar(errorMessage: String) {
        setScanningEnabled(false)
        activity?.let { act ->
            SnackBarHelper.showErrorWithActions(
                view = binding.rvParent,
                activity = act,
                message = errorMessage,
                type = TopSnackBar.errorType,
                onCancel = { setScanningEnabled(true) },
                onDismiss = { setScanningEnabled(true) },
                onConfirmation = {
                    viewModel.packageId?.let {
                        viewModel.fetchCourierTask(it)
                    }
                },
                buttonPositive = getString(R.string.delivery_scan_other),
                buttonNegative = getString(R.string.delivery_scan_show)
            )
        }
    }

    /**
     * The button opens the app settings page, and there is no close handler.
     */
    private fun showCameraPermissionDialog() {
        activity?.let {
            val dialog = CustomIconDialog.newIconDialog(
                title = getString(R.string.request_camera_permission),
                imageUrl = R.drawable.ic_camera_access,
                subTitle = getString(R.string.open_the_app_settings_and_allow_permissions_condition),
                buttonTitle = getString(R.string.settings),
                onButtonClick = {
                    openAppSettings()
                },
                onCloseClick = null,
                buttonType = 2
            )
            dialog.Y(it.supportFragmentManager, AddDeliveryActivity::class.java.simpleName)
        }
    }

    /**
     * Builds a "package:" URI from the host's package name and starts the details screen with
     * request code 103.
     */
    private fun openAppSettings() {
        activity?.let {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            ).apply {
                data = Uri.parse("package:${it.packageName}")
            }
            startActivityForResult(intent, 103)
        }
    }

    /**
     * The positive button opens data roaming settings. The dialog is shown under the TasksFragment
     * class name as its tag.
     */
    private fun showNoConnectionDialog(courierTask: CourierTask) {
        activity?.let { fragmentActivity ->
            val dialog = CustomIconDialog.newActionDialog(
                subTitle = getString(R.string.no_connection_content),
                imageUrl = R.drawable.ic_no_connection,
                buttonPositive = getString(R.string.no_connection_button),
                fullTextPositiveButton = true,
                onPositiveClick = {
                    openDataRoamingSettings()
                },
                title = getString(R.string.no_connection_title)
            )

            dialog.Y(fragmentActivity.supportFragmentManager, TasksFragment::class.java.simpleName)
        }
    }

    private fun openDataRoamingSettings() {
        startActivity(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
    }

    companion object
}
