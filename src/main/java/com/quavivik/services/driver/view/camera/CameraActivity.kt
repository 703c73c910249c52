/*
 * Hosts a camera screen that takes one photo, optionally watermarks or rotates it, shows it as a
 * preview and returns file paths to the caller. Callers use start, which puts a
 * CustomCameraSetting into the intent. onObserveData wires the buttons, and the capture button
 * passes that setting to takePhoto. takePhoto first creates a storage file for the raw photo
 * (originalFile); when the controller's listener delivers a bitmap, it writes the processed image
 * to captureFile and switches to preview mode. Trash discards captureFile and restores live mode,
 * while close returns both paths, which getResultFile and getResultOriginalFile read back.
 */
package com.quavivik.services.driver.view.camera

import app.analytics.MixpanelTracker
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.CameraActivityBinding
import cameracontrol.CameraController
import app.camera2.CameraPreset
import app.camera2.CameraViewModel
import app.camera2.CameraViewModelFactory
import app.camera2.CustomCameraSetting
import app.camera2.onRequestPermissionsResult
import app.camera2.requestCameraPermission
import cameraflash.WhiteBalanceMode
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.dialog.ConfirmationDialog
import app.extensions.openAppSettings
import java.io.File
import photocapture.CapturedPhotoCallback
import app.util2.PhotoWatermarker
import app.util2.saveBitmapToFile
import app.base.ViewBindingProvider

class CameraActivity : BaseViewModelActivity<CameraViewModel>(), ViewBindingProvider<CameraActivityBinding> {

    override lateinit var binding: CameraActivityBinding

    private val mixpanelTracker by lazy { MixpanelTracker() }

    /**
     * Stays null until startCamera runs, so onResume, onStop and every button handler use safe
     * calls and do nothing before then.
     */
    private var cameraController: CameraController? = null

    /**
     * Used only by the denied-permission dialog to open app settings; the callback ignores the
     * result, and permission is requested again on the next onStart.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) {}

    override fun getLayoutResId(): Int = -1

    override fun createViewModel(): CameraViewModel {
        val factory = CameraViewModelFactory()
        return ViewModelProvider(this, factory)[CameraViewModel::class.java]
    }

    /**
     * The container is ignored and the view is inflated without a parent; the result is kept in
     * binding so that every later handler reaches the same views.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CameraActivityBinding {
        binding = CameraActivityBinding.inflate(inflater)
        return binding
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the outcome to the two-argument helper imported from app.camera2, after the
        // framework call.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        cameraController?.start()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so coming back from app settings or from the background asks
        // again.
        requestCameraPermission()
    }

    override fun onStop() {
        super.onStop()
        cameraController?.stop()
    }

    override fun isPickUpActive(): Boolean = false

    fun startCamera() {
        // Lens and configuration both come from the view model's current preset, so the controller
        // follows whichever preset the view model holds at this moment.
        cameraController = CameraController(
            this,
            binding.cameraView,
            cameraPosition = viewModel.preset.lensPosition,
            cameraConfiguration = viewModel.preset.configuration
        )
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. The positive button opens app settings
     * and the negative one closes the screen.
     */
    fun onCameraPermissionDenied() {
        ConfirmationDialog.Builder.newInstance(
            null,
            getString(R.string.request_camera_permission),
            false,
            R.drawable.caution,
            getString(R.string.dialog_button_berikan),
            getString(R.string.dialog_button_abaikan),
            { openAppSettings(resultLauncher) },
            { finish() },
            isCancelable = false
        ).show(supportFragmentManager, CameraActivity::class.java.simpleName)
    }

    override fun onObserveData() {
        super.onObserveData()

        binding.btnCancel.setOnClickListener {
            finishWithBackPress()
        }

        binding.btnFlash.setOnClickListener {
            // Passes the flash state currently read from the controller. The configuration
            // returned in the callback is applied before the icon refreshes, so the icon shows the
            // new state.
            viewModel.updateFlashMode(isFlashOn()) {
                cameraController?.setConfiguration(it)
                updateFlashIcon()
            }
        }

        binding.btnSwitchCamera.setOnClickListener {
            // After the switch, updateFlashIcon hides the flash button unless the default preset
            // is active.
            viewModel.togglePreset { preset ->
                cameraController?.switchPreset(preset.lensPosition, preset.configuration)
                updateFlashIcon()
            }
        }

        binding.btnClose.setOnClickListener {
            finishWithResult()
        }

        binding.btnTrash.setOnClickListener {
            ConfirmationDialog.Builder.newInstance(
                null,
                getString(R.string.task_confirm_delete_confirmation),
                false,
                R.drawable.delete_photo,
                getString(R.string.dialog_delete),
                getString(R.string.dialog_cancel_delete),
                {
                    resetCaptureState()
                },
                isCancelable = false
            ).show(supportFragmentManager, CameraActivity::class.java.simpleName)
        }

        // Read once here; if the extra is missing, the capture button does nothing.
        val cameraSetting = intent.getParcelableExtra<CustomCameraSetting>("CONFIG_CAMERA")
        binding.btnCapture.setOnClickListener {
            cameraSetting?.let {
                takePhoto(it.packageId, it.isNeedWatermark)
            }
        }
    }

    private fun takePhoto(packageId: String?, isNeedWatermark: Boolean) {
        // Is null while the controller is unset. The save helper below still creates an empty file
        // and sets originalFile, but no listener fires.
        val photoResult = cameraController?.getPhotoResult()

        // True only for AlternatePreset. It selects the rotation direction below and is passed as
        // isFrontCamera to the watermarker.
        val flashOn = viewModel.preset == CameraPreset.AlternatePreset

        // Decides where the raw photo goes: the app-private photos directory or the external
        // cache.
        if (viewModel.isFlashOffSaved()) {
            saveToInternalPhotos(photoResult)
        } else {
            saveToExternalCache(photoResult)
        }

        photoResult?.toListener()?.onResult { result ->
            result?.let {
                // Without a watermark the bitmap is only rotated: -90° for AlternatePreset and 90°
                // for DefaultPreset. With a watermark, the unrotated bitmap goes to
                // PhotoWatermarker.
                val watermarkedBitmap = if (!isNeedWatermark) {
                    rotateBitmap(it.bitmap, if (flashOn) -90f else 90f)
                } else {
                    PhotoWatermarker.applyWatermarks(
                        it.bitmap,
                        packageId,
                        this@CameraActivity,
                        null,
                        null,
                        isFrontCamera = flashOn
                    )
                }
                // The processed image is saved at quality 100 under a millisecond-timestamp name.
                // It is kept apart from originalFile, which holds the raw capture.
                captureFile = saveBitmapToFile(
                    this@CameraActivity,
                    watermarkedBitmap,
                    "${System.currentTimeMillis()}.jpg",
                    100
                )
                showPreview(watermarkedBitmap)
            } ?: run {
                // A null result re-enables capture. A successful result leaves it disabled through
                // showPreview until resetCaptureState runs.
                binding.btnCapture.isEnabled = true
            }
        }
    }

    /**
     * The processed image. Whether it is null decides if close returns RESULT_OK with paths or
     * just finishes.
     */
    private var captureFile: File? = null
    /**
     * The raw capture file. resetCaptureState does not clear it, so it keeps the last path until
     * the next takePhoto replaces it.
     */
    private var originalFile: File? = null

    private fun saveToExternalCache(photoResult: CapturedPhotoCallback?) {
        val side = cameraSideLabel()
        val file = File(
            applicationContext.externalCacheDir?.absolutePath,
            "${System.currentTimeMillis()}_$side.jpg"
        ).also {
            // Makes sure the cache directory exists, then creates the empty file that onPhotoSaved
            // receives.
            val parent = it.parentFile
            if (parent != null && !parent.exists()) parent.mkdir()
            it.createNewFile()
        }
        originalFile = file
        photoResult?.onPhotoSaved(file)
    }

    private fun saveToInternalPhotos(photoResult: CapturedPhotoCallback?) {
        val side = cameraSideLabel()
        // getDir returns a directory private to the app under its data folder, creating it if
        // needed.
        val dir = getDir("photos", MODE_PRIVATE)
        if (!dir.mkdirs()) dir.mkdirs()
        val file = File(dir, "${System.currentTimeMillis()}_$side.jpg").also {
            it.createNewFile()
        }
        originalFile = file
        photoResult?.onPhotoSaved(file)
    }

    /**
     * Used as a file-name suffix; any preset other than DefaultPreset is labelled front.
     */
    private fun cameraSideLabel(): String = if (viewModel.preset == CameraPreset.DefaultPreset) {
        "CAMERA_BACK"
    } else {
        "CAMERA_FRONT"
    }

    // Reads the flash mode from the controller's current camera parameters
    private fun isFlashOn(): Boolean {
        val currentBalanceMode = cameraController?.getSettingsResult()?.value?.whiteBalanceMode
        return currentBalanceMode == WhiteBalanceMode.Flash
    }

    private fun updateFlashIcon() {
        // isInvisible keeps the button's layout space while it is hidden for the non-default
        // preset.
        binding.btnFlash.isInvisible = !viewModel.isDefaultPreset

        val flashIcon = if (isFlashOn().not()) {
            R.drawable.ics_o_flash_off
        } else {
            R.drawable.ics_o_flash_on
        }

        binding.btnFlash.setImageResource(flashIcon)
    }

    private fun finishWithBackPress() {
        // Reuses the launching intent, so the cancel result also carries the CONFIG_CAMERA extra,
        // with RESULT_KEY_FILE set to the ON_BACK_PRESS marker.
        val resultIntent = intent
        resultIntent.putExtra(RESULT_KEY_FILE, ON_BACK_PRESS)
        setResult(RESULT_CANCELED, resultIntent)
        finish()
    }

    private fun finishWithResult() {
        // With nothing captured, finishing without setResult gives the caller RESULT_CANCELED and
        // no data.
        if (captureFile == null) {
            finish()
        } else {
            setResult(
                RESULT_OK,
                Intent().putExtras(
                    bundleOf(
                        RESULT_KEY_FILE to captureFile?.path,
                        RESULT_KEY_FILE_ORIGINAL to originalFile?.path
                    )
                )
            )
            finish()
        }
    }

    private fun resetCaptureState() {
        // Both branches delete only the processed file; the raw originalFile stays on disk.
        if (viewModel.isFlashOffSaved()) {
            captureFile?.delete()
        } else {
            captureFile?.delete()
        }
        captureFile = null
        // Mirrors showPreview step by step, returning every control to live-camera mode.
        binding.btnCancel.isVisible = true
        binding.btnCapture.isVisible = true
        binding.btnSwitchCamera.isVisible = true
        binding.btnTrash.isVisible = false
        binding.btnClose.isVisible = false
        binding.btnCapture.isEnabled = true
        binding.ivPreview.isVisible = false
        binding.cameraView.isVisible = true
        // Restores the flash button using the same preset rule as updateFlashIcon.
        binding.btnFlash.isInvisible = !viewModel.isDefaultPreset
    }

    private fun showPreview(photo: Bitmap) {
        binding.btnCancel.isVisible = false
        binding.btnCapture.isVisible = false
        binding.btnSwitchCamera.isVisible = false
        binding.btnTrash.isVisible = true
        binding.btnClose.isVisible = true
        binding.ivPreview.isVisible = true
        // Uses isVisible, so the button takes no layout space during preview, unlike the
        // isInvisible rule in live mode.
        binding.btnFlash.isVisible = false
        binding.cameraView.isVisible = false
        binding.btnCapture.isEnabled = false

        binding.ivPreview.setImageBitmap(photo) // showing preview
    }

    private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        // Filtering is on. A 90° rotation swaps the output width and height, for example 4000×3000
        // becomes 3000×4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    companion object {
        const val RESULT_KEY_FILE = "RESULT_KEY_FILE"
        const val RESULT_KEY_FILE_ORIGINAL = "RESULT_KEY_FILE_ORIGINAL"

        fun getResultFile(data: Intent?): File? {
            // Returns null for a null intent or a missing extra; otherwise the stored string is
            // wrapped as a File.
            val path: String? = data?.takeIf { it.hasExtra(RESULT_KEY_FILE) }?.getStringExtra(RESULT_KEY_FILE)
            return path?.let(::File)
        }

        fun getResultOriginalFile(data: Intent?): File? {
            val path: String? = data?.takeIf { it.hasExtra(RESULT_KEY_FILE_ORIGINAL) }
                ?.getStringExtra(RESULT_KEY_FILE_ORIGINAL)
            return path?.let(::File)
        }

        const val ON_BACK_PRESS: String = "ON_BACK_PRESS"

        fun start(
            activityResultLauncher: ActivityResultLauncher<Intent>,
            context: Context,
            packageId: String? = "",
            isNeedWatermarkRequest: Boolean = true
        ) {
            val intent = Intent(context, CameraActivity::class.java)
            // Example: packageId "991" turns the watermark off even if one was requested. For "12"
            // or null, the startsWith check is not true, so the request flag is used.
            val isNeedWatermark = if (packageId?.startsWith("99") == true) {
                false
            } else {
                isNeedWatermarkRequest
            }
            val config = CustomCameraSetting(packageId, isNeedWatermark)
            intent.putExtra("CONFIG_CAMERA", config)
            activityResultLauncher.launch(intent)
        }
    }
}
