/*
 * Drives a delivery-adding screen where a code is either decoded from a CODE_128 barcode or typed
 * into a field masked as "##-##-####", and both paths end in viewModel.submitDelivery. The add
 * result LiveData then shows a loading dialog, a success snackbar or an error snackbar. Input is
 * locked by pausing the scanner and removing the field's key listener for as long as a request or
 * an error snackbar is showing. An error with errorId 1 offers to fetch the courier task for the
 * current code, and that result opens either the QRIS payment screen or the task detail.
 */
package com.quavivik.services.driver.view.task.delivery

import ui.task.delivery.AddDeliveryViewModel
import ui.task.delivery.AddDeliveryViewModelFactory
import ui.task.delivery.onRequestPermissionsResult
import ui.task.delivery.requestCameraPermission
import app.analytics.MixpanelTracker
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.text.InputFilter
import android.text.method.KeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.RefreshTaskReceiver
import com.quavivik.services.driver.data.task.entity.AddDeliveryResponse
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import com.quavivik.services.driver.view.task.detail.TaskDetailActivity
import com.quavivik.services.driver.view.task.qris.QrisActivity
import com.quavivik.services.driver.widget.CustomIconDialog
import com.quavivik.services.driver.widget.topsnackbar.TopSnackBar
import app.ui.binding.AddDeliveryBinding
import api.error.ResponseException
import app.analytics.event3.DeliveryInputPageShowEvent
import app.extensions.dismissIfShowing
import app.result.Resource
import app.result.ResourceStatus
import app.util2.ErrorMessageHelper
import app.util2.MaskTextWatcher
import app.util2.SnackBarHelper

/**
 * Implements BarcodeCallback and TorchListener so the scanner reports each decode and every torch
 * change straight back to this activity.
 */
class AddDeliveryActivity : BaseViewModelActivity<AddDeliveryViewModel>(), ViewBindingProvider<AddDeliveryBinding>, BarcodeCallback, DecoratedBarcodeView.TorchListener {

    companion object {
        private const val BUNDLE_TASK = "BUNDLE_TASK"
    }

    /**
     * The view comes from the binding in setupContentView, not from a layout resource id.
     */
    override fun getLayoutResId(): Int = -1
    override lateinit var binding: AddDeliveryBinding

    /**
     * The lazy delegate keeps whatever listener the field has on first read. It must be read
     * before setInputEnabled(false) sets it to null; otherwise it would keep null and re-enabling
     * would leave the field unable to take typing.
     */
    private val keyListener: KeyListener by lazy { binding.etManual.editText.keyListener }
    /**
     * Reformats the field's text to the pattern as the user types; it is attached in
     * setupManualInput.
     */
    private val maskTextWatcher by lazy { MaskTextWatcher(binding.etManual.editText, "##-##-####", false) }
    private val mixpanelTracker: MixpanelTracker by lazy { MixpanelTracker() }
    /**
     * Built for each add request, so the description depends on currentStt at that moment.
     */
    private var loadingDialog: CustomIconDialog? = null
    /**
     * When currentStt is null, the safe call yields null and the comparison to true fails, so the
     * regular loading message is used. A code such as "DEM…" gets the manifest message.
     */
    private fun buildLoadingDialog(): CustomIconDialog? = run {
        CustomIconDialog.factory.newDescriptionDialog(
            isLoading = true,
            cancelableWhenTouchOutside = false,
            isTransparant = true,
            dialogDescription = if (currentStt?.contains("DEM") == true) {
                getString(R.string.delivery_scan_stt_manifest_loading_msg)
            } else {
                getString(R.string.delivery_scan_stt_loading_msg)
            }
        )
    }

    /**
     * Mirrors the real torch state through onTorchOn and onTorchOff; the flash button only reads
     * it.
     */
    private var isTorchOn = false
    /**
     * True only for typed submissions, so success clears the text field after a manual entry and
     * not after a scan.
     */
    private var isManualSubmit = false
    /**
     * Read by onResume so that coming back to the screen during a request or an error snackbar
     * does not restart decoding.
     */
    private var isInputDisabled = false
    private var currentStt: String? = null
    /**
     * Upper-cased copy of the last decoded text, used only for the "DEM" check in the invalid-code
     * message; the raw text is what gets submitted.
     */
    private var scannedCode = ""

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AddDeliveryBinding {
        binding = AddDeliveryBinding.inflate(inflater)
        return binding
    }

    override fun createViewModel(): AddDeliveryViewModel {
        val factory = AddDeliveryViewModelFactory()
        return ViewModelProvider(this, factory).get(AddDeliveryViewModel::class.java)
    }

    override fun isPickUpActive(): Boolean = true

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    /**
     * Runs after setupContentView, so the binding and the lazy fields built on it are ready here.
     */
    override fun onObserveData() {
        super.onObserveData()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        requestCameraPermission()
        setupFlashButton()
        trackInputPageShown()
        setupManualInput()
        applyAllCapsFilter()
    }

    override fun onPreInit() {
        super.onPreInit()
        viewModel.getAddDeliveryResultLive().observe(this, NonNullObserver(::handleAddDeliveryState))
        viewModel.getManualTypeState().observe(this, NonNullObserver { isManual ->
            if (!isManual) {
                // Either source can decide the message: a scanned "DEM01" with an empty field
                // still gets the manifest invalid message.
                val message = if (binding.etManual.text.contains("DEM") || scannedCode.contains("DEM")) {
                    getString(R.string.delivery_scan_stt_manifest_invalid_msg)
                } else {
                    getString(R.string.delivery_scan_stt_invalid_msg)
                }
                showErrorSnackBar(message)
            }
        })
        viewModel.getCourierTaskResultLive().observe(this, NonNullObserver(::handleCourierTaskState))
    }

    override fun onResume() {
        super.onResume()
        if (!isInputDisabled) {
            binding.barcodeScanner.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.barcodeScanner.pause()
    }

    override fun barcodeResult(result: BarcodeResult?) {
        // Decoding is continuous, so pausing here keeps the same barcode from being submitted
        // again while its request runs. Scanning restarts only through setInputEnabled(true).
        binding.barcodeScanner.pause()
        result?.let {
            scannedCode = it.text.toUpperCase()
            isManualSubmit = false
            viewModel.submitDelivery(it.text, false)
        }
    }

    override fun onTorchOff() {
        isTorchOn = false
    }

    override fun onTorchOn() {
        isTorchOn = true
    }

    override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The `this.` call has two arguments, so it resolves to the imported extension rather than
        // recursing into this three-argument override.
        this.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Restricts decoding to CODE_128 and routes every decode to barcodeResult. The flash button is
     * hidden on devices without a camera flash, and its clicks flip the torch based on isTorchOn.
     */
    fun setupBarcodeScanner() {
        binding.barcodeScanner.apply {
            barcodeView.decoderFactory = DefaultDecoderFactory(listOf(BarcodeFormat.CODE_128))
            decodeContinuous(this@AddDeliveryActivity)
            setTorchListener(this@AddDeliveryActivity)
            binding.btnSwitchFlash.visibility = if (hasCameraFlash()) View.VISIBLE else View.GONE
        }

        binding.btnSwitchFlash.setOnClickListener {
            if (isTorchOn) {
                binding.barcodeScanner.setTorchOff()
            } else {
                binding.barcodeScanner.setTorchOn()
            }
        }
    }

    fun showCameraPermissionDialog() {
        // The positive button sends the user to this app's system settings; the negative button
        // has no action beyond closing.
        val dialog = CustomIconDialog.factory.newTypedButtonDialog(
            alertContent = getString(R.string.request_camera_permission),
            alertIcon = R.drawable.caution,
            positiveContent = getString(R.string.dialog_button_berikan),
            negativeContent = getString(R.string.dialog_button_abaikan),
            positiveOnClickListener = { openAppSettings() },
            negativeOnClickListener = null,
            buttonType = 2
        )

        dialog.show(supportFragmentManager, AddDeliveryActivity::class.java.simpleName)
    }

    private fun handleAddDeliveryState(resource: Resource<AddDeliveryResponse>) {
        // Statuses other than loading, success and error are ignored.
        when (resource.status) {
            ResourceStatus.LOADING -> showLoading()
            ResourceStatus.SUCCESS -> handleAddDeliverySuccess(resource.data)
            ResourceStatus.ERROR -> handleAddDeliveryError(resource.exception)
            else -> {}
        }
    }

    private fun showLoading() {
        val currentSttOrNull = viewModel.getCurrentStt()
        // A null from the view model keeps the previous currentStt, so the dialog text falls back
        // to the last known code.
        if (currentSttOrNull != null) {
            currentStt = currentSttOrNull
        }
        loadingDialog = buildLoadingDialog()
        loadingDialog?.show(supportFragmentManager, AddDeliveryActivity::class.java.simpleName)
        setInputEnabled(enabled = false)
    }

    private fun handleAddDeliverySuccess(result: AddDeliveryResponse?) {
        // Refresh Task
        RefreshTaskReceiver.sendRefreshTask()

        loadingDialog?.dismissDialog()
        // A scan leaves any half-typed manual code untouched.
        if (isManualSubmit) {
            binding.etManual.setText("")
            isManualSubmit = false
        }
        setInputEnabled(enabled = true)
        // Tells the caller that at least one delivery was added during this visit.
        setResult(Activity.RESULT_OK)
        SnackBarHelper.showSuccessSnackBar(
            container = binding.coordinatorPickUpIndicator,
            context = this,
            title =
            if (result?.data?.packageId?.contains("DEM") == false) {
                getString(R.string.delivery_scan_success_msg, result.data?.packageId.toString())
            } else {
                getString(R.string.delivery_scan_manifest_success_msg)
            },
            duration = 3000
        )
    }

    private fun handleAddDeliveryError(exception: ResponseException?) {
        loadingDialog?.dismissDialog()
        // Input is enabled here, but the error snackbars below lock it again until they are
        // dismissed.
        setInputEnabled(enabled = true)

        val errorMessage = ErrorMessageHelper.extractErrorMessage(exception?.response?.message)
        // errorId 1 gets the two-button snackbar that can open the task. Otherwise the base
        // handler may consume the error, and a plain snackbar appears only if it does not.
        if (exception?.response?.errorId == 1) {
            showErrorWithRetry(errorMessage)
            return
        }

        if (handleNetworkError(exception)) return
        showErrorSnackBar(errorMessage)
    }

    private fun hasCameraFlash(): Boolean {
        return applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    private fun setupManualInput() {
        binding.etManual.editText.apply {
            addTextChangedListener(maskTextWatcher)

            // Only the IME "next" action submits, and only when no add request is loading and the
            // field is not empty. Returning true consumes every editor action.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    val currentState = viewModel.getAddDeliveryResultLive().value
                    if (currentState?.status != ResourceStatus.LOADING && binding.etManual.text.length > 0) {
                        submitManualStt()
                    }
                }
                true
            }
        }
    }

    private fun submitManualStt() {
        isManualSubmit = true
        // Upper-cases the typed text before sending it, while the scan path sends the decoded text
        // as is.
        val sttCode = binding.etManual.text.toUpperCase()
        viewModel.submitDelivery(sttCode, true)
    }

    private fun setupFlashButton() {
        with(binding.btnSwitchFlash) {
            val iconFlash = androidx.core.content.ContextCompat.getDrawable(this@AddDeliveryActivity, R.drawable.ics_o_flashlight)
            setCompoundDrawablesWithIntrinsicBounds(iconFlash, null, null, null)
        }
    }

    /**
     * Locking pauses the scanner, drops focus and removes the key listener so the field ignores
     * typing. Unlocking restores the scanner and the key listener cached by the lazy property.
     */
    private fun setInputEnabled(enabled: Boolean) {
        isInputDisabled = !enabled
        if (enabled) {
            binding.barcodeScanner.resume()
            binding.etManual.editText.keyListener = keyListener
        } else {
            // cache the original key listener before it is cleared
            keyListener
            binding.barcodeScanner.pause()
            binding.etManual.editText.clearFocus()
            binding.etManual.editText.keyListener = null
            // Sets the field's filters back to a single AllCaps filter while it is locked.
            applyAllCapsFilter()
        }
    }

    private fun applyAllCapsFilter() {
        binding.etManual.editText.filters = arrayOf(InputFilter.AllCaps())
    }


    /**
     * Input stays locked while the snackbar is visible and is unlocked only when it is dismissed.
     */
    private fun showErrorSnackBar(message: String) {
        setInputEnabled(enabled = false)
        SnackBarHelper.showNormalSnackBar(
            container = binding.coordinatorPickUpIndicator,
            context = this,
            title = message,
            duration = TopSnackBar.LENGTH_LONG,
            onDismiss = { setInputEnabled(enabled = true) }
        )
    }

    /**
     * The primary button unlocks input so another code can be entered. The secondary button
     * fetches the courier task for the current code, does nothing when that code is null, and does
     * not unlock input itself.
     */
    private fun showErrorWithRetry(message: String) {
        setInputEnabled(enabled = false)
        SnackBarHelper.showDualButtonSnackBar(
            container = binding.coordinatorPickUpIndicator,
            context = this,
            title = message,
            duration = TopSnackBar.LENGTH_LONG,
            onDismiss = { setInputEnabled(enabled = true) },
            onPrimary = { setInputEnabled(enabled = true) },
            onSecondary = { viewModel.getCurrentStt()?.let { viewModel.fetchCourierTask(it) } },
            primaryLabel = getString(R.string.delivery_scan_other),
            secondaryLabel = getString(R.string.delivery_scan_show)
        )
    }

    private fun trackInputPageShown() {
        mixpanelTracker.track(DeliveryInputPageShowEvent())
    }

    private fun handleCourierTaskState(resource: Resource<CourierTask>) {
        when (resource.status) {
            ResourceStatus.LOADING -> setLoading(true)
            ResourceStatus.SUCCESS -> handleCourierTaskSuccess(resource.data)
            ResourceStatus.ERROR -> handleCourierTaskError(resource.exception)
            else -> {}
        }
    }

    /**
     * A null task only hides the spinner. Any other task hides it and then leads to one of the two
     * screens below.
     */
    private fun handleCourierTaskSuccess(courierTask: CourierTask?) {
        setLoading(false)
        courierTask?.let {
            // An unpaid COD delivery goes to its payment (QRIS or cash) first and this screen
            // stays; every other task opens its detail.
            if (it.isCOD && it.isWaitingPayment) return openQrisPayment(it)
            openTaskDetail(courierTask = it)
            // The activity closes only after opening the task detail; the payment route keeps it
            // on the back stack.
            finish()
        }
    }

    private fun openQrisPayment(task: CourierTask) {
        startActivity(Intent(this, QrisActivity::class.java).apply {
            // The title is passed as a string resource id, not as text.
            putExtra("BUNDLE_TITLE", R.string.payment)
            putExtra("COURIER_TASK_ACTIVE", task)
            putExtra("PAYMENT_TYPE", task.typePaymentCod)
            putExtra("IS_CHECKING_QRIS", true)
            // Only a QRIS payment carries its QR.
            if (task.typePaymentCod == "QRIS") putExtra("DATA_QRIS", task.qris)
        })
    }

    /**
     * Uses the same lock-until-dismissed snackbar as add errors, with no retry option.
     */
    private fun handleCourierTaskError(exception: ResponseException?) {
        setLoading(false)
        val errorMessage = ErrorMessageHelper.extractErrorMessage(exception?.response?.message)

        showErrorSnackBar(errorMessage)
    }

    private fun openTaskDetail(courierTask: CourierTask) {
        val intent = Intent(this@AddDeliveryActivity, TaskDetailActivity::class.java)
        intent.apply {
            // The single task is wrapped in a one-element array under BUNDLE_TASK.
            putExtra(BUNDLE_TASK, arrayOf(courierTask))
        }
        startActivity(intent)
    }

    private fun setLoading(isLoading: Boolean) {
        // This is the base class's spinner, separate from loadingDialog, and it tracks only the
        // courier task fetch.
        with(loadingSpinner) {
            if (isLoading) show()
            else dismissIfShowing()
        }
    }

    private fun openAppSettings() {
        // Opens this app's own details page in system settings, where camera permission can be
        // granted.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.parse("package:" + packageName)
        }
        startActivityForResult(intent, 103)
    }

}
