/*
 * Scans one CODE_128 barcode with the ZXing embedded scanner and hands its text back to the
 * calling activity as a RESULT_OK result, then finishes. onObserveData sets up the toolbar, asks
 * for camera permission through an imported extension function and sets the flash button icon.
 * setupScanner sets the decoder formats, starts continuous decoding with this activity as the
 * BarcodeCallback and wires up the torch button. torchOn follows the torch state reported through
 * the TorchListener callbacks, and toggleTorch reads it to decide whether to switch the torch on
 * or off. The scanner is paused in onPause and before each result is handled, and resumed in
 * onResume or after a null result.
 */
package com.quavivik.services.driver.view.task.search

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import app.base.ViewBindingProvider
import app.task.search.TaskSearchViewModel
import app.task.search.TaskSearchViewModelFactory
import app.task.search.onRequestPermissionsResult
import app.task.search.requestCameraPermission
import app.ui.binding.TaskScannerActivityBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import com.quavivik.services.driver.widget.CustomIconDialog

class TaskScannerActivity : BaseViewModelActivity<TaskSearchViewModel>(), ViewBindingProvider<TaskScannerActivityBinding>, BarcodeCallback,
    DecoratedBarcodeView.TorchListener {

    companion object {
        /**
         * Extra key under which the scanned text goes into the result Intent, so a caller must
         * read it with this same string.
         */
        private const val SPOT_RESULT_DATA = "RESULT_DATA_STT"
    }

    /**
     * Only onTorchOn and onTorchOff change this, so it follows the state the scanner reports
     * rather than the last button press.
     */
    private var torchOn: Boolean = false
    /**
     * Assigned in inflateBinding; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var binding: TaskScannerActivityBinding

    override fun createViewModel(): TaskSearchViewModel {
        val factory = TaskSearchViewModelFactory()
        return ViewModelProvider(this, factory).get(TaskSearchViewModel::class.java)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TaskScannerActivityBinding {
        binding = TaskScannerActivityBinding.inflate(inflater)
        return binding
    }

    /**
     * Pausing first stops decoding while the result is handled. A non-null result returns its text
     * and closes the screen, while a null one restarts scanning.
     */
    override fun barcodeResult(result: BarcodeResult?) {
        binding.barcodeScanner.pause()
        if (result != null) {
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra(SPOT_RESULT_DATA, result.text)
            )
            finish()
        } else {
            binding.barcodeScanner.resume()
        }
    }

    override fun onTorchOn() {
        torchOn = true
    }

    override fun onTorchOff() {
        torchOn = false
    }

    override fun onObserveData() {
        super.onObserveData()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        requestCameraPermission()
        setFlashIcon()
    }

    fun setupScanner() {
        // Only CODE_128 is decoded, so codes in any other format, QR codes included, never reach
        // barcodeResult.
        val formatList = listOf(
            BarcodeFormat.CODE_128
        )

        binding.barcodeScanner.apply {
            barcodeView.decoderFactory = DefaultDecoderFactory(formatList)
            decodeContinuous(this@TaskScannerActivity)
            setTorchListener(this@TaskScannerActivity)
        }

        binding.btnSwitchFlash.apply {
            // The button is hidden on devices without the camera flash feature, so toggleTorch
            // can't be triggered there.
            visibility = if (hasFlashlight()) View.VISIBLE else View.GONE
            setOnClickListener(::toggleTorch)
        }
    }

    fun showPermissionDialog() {
        // The click handler passed here is onOpenSettingsClick, which sends the user to this app's
        // system settings page, where camera permission can be granted by hand.
        CustomIconDialog.newTypedButtonDialog(
            getString(R.string.request_camera_permission),
            R.drawable.caution,
            getString(R.string.dialog_button_berikan),
            getString(R.string.dialog_button_abaikan),
            ::onOpenSettingsClick,
            null,
            buttonType = 2
        ).show(supportFragmentManager, TaskScannerActivity::class.java.simpleName)
    }

    private fun hasFlashlight() = applicationContext.packageManager.hasSystemFeature(
        PackageManager.FEATURE_CAMERA_FLASH
    )

    private fun onOpenSettingsClick(view: View) {
        openAppSettings()
    }

    private fun openAppSettings() {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
            // The "package:" URI with this app's own package name makes the settings screen open
            // on this app's details page.
            it.data = Uri.parse("package:$packageName")
            startActivity(it)
        }
    }

    private fun setFlashIcon() {
        // getDrawable may return null, and passing null as the start drawable just leaves the
        // button without an icon.
        AppCompatResources.getDrawable(this, R.drawable.ics_o_flashlight)
            .also {
                binding.btnSwitchFlash.setCompoundDrawablesWithIntrinsicBounds(
                    it,
                    null,
                    null,
                    null
                )
            }
    }

    private fun toggleTorch(view: View) {
        binding.barcodeScanner.apply {
            // For example, with torchOn false this calls setTorchOn, and the flag only turns true
            // once the onTorchOn callback fires.
            if (torchOn) setTorchOff() else setTorchOn()
        }
    }

    override fun setupContentView() {
        // Inflating through inflateBinding assigns binding before any other member reads it.
        // getLayoutResId below returns -1 because the view comes from the binding here.
        this.setContentView(inflateBinding(layoutInflater).root)
    }

    override fun getLayoutResId(): Int = -1

    override fun onPause() {
        super.onPause()
        // Stops the camera while the activity isn't in the foreground.
        binding.barcodeScanner.pause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the camera and decoding each time the activity comes back to the foreground.
        binding.barcodeScanner.resume()
    }

    override fun isPickUpActive(): Boolean = false

    /**
     * Candidate points found during scanning are ignored.
     */
    override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) = Unit

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This resolves to the imported two-argument extension, not back to this override, because
        // the argument count differs.
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
