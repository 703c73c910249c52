/*
 * Runs the camera scan step of pickup verification: once camera permission is granted it decodes
 * CODE_128 barcodes continuously and submits the last four characters of a scan to the
 * activity-scoped VerifyPickupViewModel. The fragment then reacts to that presenter's LiveData.
 * LOADING pauses the scanner, SUCCESS shows a snackbar and finishes the host with the confirmation
 * data two seconds later, and ERROR shows a snackbar and resumes scanning. The scannerPaused flag
 * is shared between setScannerEnabled and onResume so a lifecycle resume does not restart the
 * camera while a confirmation is in flight. The host activity must be a VerifyPickupActivity,
 * because torch, snackbar and finish calls cast to it.
 */
package fennozo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.analytics6.ScanShipmentClickedEvent
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.extensions.openAppSettings
import app.result.ResourceStatus
import app.ui.binding.FragmentConfirmationBarcodeBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView.TorchListener
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.ConfirmationCode
import com.quavivik.services.driver.view.task.delivery.AddDeliveryActivity
import com.quavivik.services.driver.view.task.verify.VerifyPickupActivity
import com.quavivik.services.driver.widget.CustomIconDialog
import app.analytics.MixpanelTracker
import ui.verifypickup.VerifyPickupViewModel

/**
 * Acts as its own BarcodeCallback and TorchListener, so the barcode view reports decodes and torch
 * changes straight back into this fragment.
 */
class PickupBarcodeFragment :
        PresenterFragment<VerifyPickupViewModel>(),
        ViewBindingProvider<FragmentConfirmationBarcodeBinding>,
        BarcodeCallback,
        TorchListener {

    //region setup binding
    override lateinit var binding: FragmentConfirmationBarcodeBinding

    // No layout resource; the view is inflated through the binding in onCreateView
    override fun getLayoutRes() = -1
    override fun inflateBinding(
            inflater: LayoutInflater,
            container: ViewGroup?
    ): FragmentConfirmationBarcodeBinding {
        // Stored in the lateinit field before anything reads it, since setupContent, the scan
        // callbacks and the lifecycle overrides all go through binding.
        binding = FragmentConfirmationBarcodeBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView is kept by the base fragment; the view comes from the binding, so getLayoutRes
        // returning -1 is never inflated.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }
    //endregion

    //region setup presenter
    private var scanLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) {
        // the result is not used
    }

    override fun setupContent() {
        super.setupContent()
        binding.barcodeView.findViewById<TextView>(R.id.zxing_status_view).text =
                getString(R.string.pickup_verify_barcode_description)
        requestCameraPermission()
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()

        // The observer is tied to viewLifecycleOwner, so updates stop once the view is destroyed
        // even though the ViewModel outlives it.
        presenter.barcodeResultLiveData.observe(viewLifecycleOwner, NonNullObserver { result ->
            when (result.status) {
                ResourceStatus.LOADING -> {
                    setScannerEnabled(false)
                }

                ResourceStatus.SUCCESS -> {
                    // A SUCCESS whose data is null does nothing and leaves the scanner paused from
                    // LOADING.
                    result.data?.let { onPickupConfirmed(it) }
                }

                ResourceStatus.ERROR -> {
                    val errorMessage = getString(R.string.pickup_verify_barcode_failed_snackbar)

                    // showErrorSnackbar also resumes the scanner, so after a failed confirmation
                    // the driver can scan again.
                    showErrorSnackbar(errorMessage)
                }
                else -> {}
            }
        })
    }

    /**
     * The ViewModel is taken from the activity's provider, so this fragment shares one
     * VerifyPickupViewModel instance with its host and any sibling fragments.
     */
    override fun createPresenter() =
            activity?.let { ViewModelProvider(it).get(VerifyPickupViewModel::class.java) } ?: presenter
    //endregion

    //region state and logic
    private var scannerPaused: Boolean = false

    /**
     * The tracker is created on the first scan, not when the fragment is built.
     */
    private val eventBus: MixpanelTracker by lazy {
        MixpanelTracker()
    }

    // region view listener
    override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {
        // do nothing
    }

    override fun barcodeResult(result: BarcodeResult?) {
        // Pausing right away stops continuous decoding from firing again for the same barcode. A
        // null result leaves the scanner paused with nothing submitted.
        binding.barcodeView.pause()

        publishScanEvent()

        result?.run {
            submitBarcodeSuffix(text)
        }
    }

    override fun onTorchOn() {
        (activity as VerifyPickupActivity).setFlashEnabled(true)
    }

    override fun onTorchOff() {
        (activity as VerifyPickupActivity).setFlashEnabled(false)
    }
    // endregion


    // Only the last four characters of the scanned barcode are submitted
    private fun submitBarcodeSuffix(barcodeContent: String) {
        // For a scan "PKG00012345" this submits "2345"; a string shorter than four characters is
        // submitted whole.
        presenter.confirmCode(barcodeContent.takeLast(4), true)
    }

    private fun onPickupConfirmed(code: ConfirmationCode) {
        val message = getString(R.string.pickup_verify_barcode_success_snackbar)

        (activity as VerifyPickupActivity).showSnackbar(message)

        // The two-second delay keeps the success snackbar visible before the activity closes. The
        // isAdded check avoids requireActivity throwing if the fragment was detached in the
        // meantime.
        Handler().postDelayed({
            if (isAdded) finishWithResult(code)
        }, 2000L)
    }

    fun showCameraPermissionDialog() {
        // If the fragment has no activity, no dialog is shown.
        activity?.supportFragmentManager?.let { fm ->
            val dialog = CustomIconDialog.newTypedButtonDialog(
                    getString(R.string.request_camera_permission),
                    R.drawable.caution,
                    getString(R.string.dialog_button_berikan),
                    getString(R.string.dialog_button_abaikan),
                    { _ -> launchScanner() },
                    null,
                    buttonType = 2
            )
            dialog.show(fm, AddDeliveryActivity::class.java.simpleName)
        }
    }

    private fun finishWithResult(code: ConfirmationCode) {
        val intent = Intent()

        // The extras carry the confirmation's ids. The bundle list is wrapped in an ArrayList
        // because putParcelableArrayListExtra accepts only that type, and the extra is omitted
        // when the list is null.
        requireActivity().setResult(Activity.RESULT_OK, intent.apply {
            putExtra("BUNDLE_SHIPMENT_ID", code.shipmentId)
            putExtra("BUNDLE_BOOKING_ID", code.bookingId)
            putExtra("BUNDLE_GROUP_ID", code.groupId)
            code.bundleList?.let { putParcelableArrayListExtra("BUNDLE_SHIPMENT_LIST", ArrayList(it)) }
        })

        requireActivity().finish()
    }

    private fun launchScanner() {
        val activity = requireActivity()

        // The launcher's callback ignores the result, so coming back from settings does not
        // re-request the permission here.
        activity.openAppSettings(scanLauncher)
    }

    private fun showErrorSnackbar(message: String) {
        setScannerEnabled(true)

        (activity as VerifyPickupActivity).showNoInternetSnackbar(message)
    }
    //endregion

    //region helper
    private fun requestCameraPermission() {
        // Decoding is set up only in onGranted; on denial the barcode view is never started and
        // the dialog offers the settings route instead.
        permissionHelper.requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                onGranted = { _ ->
                    with(binding.barcodeView) {
                        // Inside the with block this targets the inner barcodeView of the
                        // decorated view and restricts decoding to CODE_128, so other symbologies
                        // are ignored.
                        barcodeView.decoderFactory = DefaultDecoderFactory(listOf(BarcodeFormat.CODE_128))

                        decodeContinuous(this@PickupBarcodeFragment)

                        setTorchListener(this@PickupBarcodeFragment)
                    }
                },
                onDenied = { resultRequest ->
                    showCameraPermissionDialog()
                }
        )
    }

    private fun setScannerEnabled(isEnable: Boolean) {
        // The flag is set before the camera call so a lifecycle resume in between already sees the
        // new state.
        scannerPaused = !isEnable

        if (isEnable) binding.barcodeView.resume() else binding.barcodeView.pause()
    }

    private fun publishScanEvent() {
        eventBus.track(ScanShipmentClickedEvent())
    }
    //endregion

    override fun onPause() {
        super.onPause()

        // The camera is always released on pause, whether or not a confirmation is pending.
        binding.barcodeView.pause()
    }

    override fun onResume() {
        super.onResume()

        // Skipped while scannerPaused is true, e.g. when the app returns to the foreground during
        // a LOADING confirmation.
        if (!scannerPaused) binding.barcodeView.resume()
    }

    companion object {
        fun newInstance() = PickupBarcodeFragment()
    }
}
