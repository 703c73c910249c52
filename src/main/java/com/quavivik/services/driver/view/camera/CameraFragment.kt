/*
 * Runs the camera screen that a caller opens through launchCamera, which stores a CameraConfig in
 * the activity intent. setupListeners reads that config back, and each capture passes its settings
 * into savePhoto. savePhoto writes the raw shot to originalFile, then turns it into a bitmap,
 * rotates or processes it, saves the result to photoFile and swaps the live view for a preview.
 * The camera controller is created in onStart, started in onResume and stopped in onStop. Close
 * returns both file paths and an address to the caller, Back cancels, and the companion reads
 * those result extras.
 */
package com.quavivik.services.driver.view.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import guide.GuideStateHolder
import com.quavivik.services.driver.view.app.App
import flash.FlashMode
import java.io.File
import photo.PhotoProcessor
import settings.SettingsOpener
import controller.CameraController
import dialog.AlertDialogData
import utils.AddressResolver
import utils.BitmapSaver
import utils.ImageProcessor
import utils.LocationUtils
import databinding.CameraBinding
import model.CameraConfig
import resources.ColorResources
import resources.StringRes
import base.BaseViewModelFragment
import base.BindingFragmentContract

class CameraFragment :
    BaseViewModelFragment<CameraViewModel>(),
    BindingFragmentContract<CameraBinding> {

    /**
     * Set in inflateBinding from onCreateView, so nothing may touch it before the view exists.
     */
    override lateinit var binding: CameraBinding

    /**
     * Replaced with a new instance on every onStart, because setupCamera builds it each time; the
     * rest of the fragment reaches it null-safely.
     */
    private var cameraController: CameraController? = null
    /**
     * Holds the processed image shown in the preview and returned on close; while it is null,
     * closing finishes the activity without setting a result.
     */
    private var photoFile: File? = null
    /**
     * Holds the raw capture written before processing; resetPreview leaves it as it is.
     */
    private var originalFile: File? = null
    private val helper by lazy { GuideStateHolder() }

    // Coming back from the settings screen needs no handling.
    private fun onActivityResult(it: ActivityResult) {
    }

    /**
     * Registered while fields are initialised, since result launchers must be registered before
     * the fragment is started; showPermissionDialog hands it to the settings opener.
     */
    private val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onActivityResult(it)
        }

    override fun createViewModel(): CameraViewModel {
        // Scopes the view model to the host activity so that camera and flash state are shared
        // with it; falls back to the existing viewModel when the fragment is detached.
        return activity?.run { ViewModelProvider(this).get(CameraViewModel::class.java) } ?: viewModel
    }

    private fun savePhoto(configFile: String?, skipProcessImage: Boolean) {
        // The capture result feeds both the raw file write below and the async bitmap conversion.
        val orientation = cameraController?.takePicture()
        // Read now, before the asynchronous callback, so the rotation matches the camera used for
        // this shot even if the user switches afterwards.
        val isFrontCamera = viewModel.currentCamera() == CameraFacing.FRONT
        if (viewModel.saveToInternalStorage()) {
            createInternalPhotoFile(orientation)
        } else {
            createExternalPhotoFile(orientation)
        }
        // If the activity is gone or no bitmap arrives, capture is re-enabled so the user can try
        // again, and no preview is shown.
        orientation?.toBitmap()?.whenAvailable { photoResult ->
            val context = activity
            if (context != null && photoResult != null) {
                // With skipping on, the photo is only rotated: a front camera shot turns by -90
                // degrees and a back camera shot by 90. Otherwise ImageProcessor applies the
                // config file.
                val processedPhoto = if (skipProcessImage) {
                    rotateBitmap(
                        photoResult.bitmap,
                        if (isFrontCamera) -90f else 90f
                    )
                } else {
                    ImageProcessor.processImage(
                        photoResult.bitmap,
                        configFile,
                        context,
                        null,
                        null,
                        isFrontCamera
                    )
                }

                // Named only with the current millis, unlike the raw file, which also carries the
                // camera prefix.
                photoFile = BitmapSaver.saveBitmap(
                    context,
                    processedPhoto,
                    "${System.currentTimeMillis()}.jpg",
                    100
                )
                showPreview(processedPhoto)
            } else {
                binding.btnCapture.isEnabled = true
            }
        }
    }

    /**
     * Wires the on-screen buttons to their handlers; btnFlash goes to onCaptureClick, which
     * toggles the flash.
     */
    override fun setupListeners() {
        super.setupListeners()
        binding.btnBack.setOnClickListener { onBackClick(it) }
        binding.btnFlash.setOnClickListener { onCaptureClick(it) }
        binding.btnSwitchCamera.setOnClickListener { onSwitchCameraClick(it) }
        binding.btnClose.setOnClickListener { onCloseClick(it) }
        binding.btnTrash.setOnClickListener { onTrashClick(it) }

        // API 33 and above use the typed getParcelableExtra; older versions use the untyped call
        // plus a safe cast, so a missing or foreign extra gives null.
        val config = activity?.intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra("CONFIG_CAMERA", CameraConfig::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra<Parcelable>("CONFIG_CAMERA") as? CameraConfig
            }
        }
        // With a null config, onConfigCaptureClick does nothing, so capture has no effect.
        binding.btnCapture.setOnClickListener { onConfigCaptureClick(config, it) }
    }

    /**
     * Becomes part of the raw file name, for example 1700000000000_CAMERA_BACK.jpg.
     */
    private fun getCameraPrefix(): String = if (viewModel.currentCamera() == CameraFacing.BACK) {
        "CAMERA_BACK"
    } else {
        "CAMERA_FRONT"
    }

    private fun setupCamera() {
        val permissions = arrayOf(Manifest.permission.CAMERA)
        // The granted callback is empty; the other three outcomes all show the permission dialog.
        // The controller below is created whatever the permission result.
        permissionHelper.requestPermissions(
            permissions,
            {
            },
            { showPermissionDialog() },
            { showPermissionDialog() },
            {
                showPermissionDialog()
            }
        )

        activity?.run {
            // Uses the view model's current camera for both lens position and flash configuration,
            // so a switch made earlier is kept across restarts.
            cameraController = CameraController(
                activity = this,
                cameraView = binding.cameraView,
                id = viewModel.currentCamera().lensPosition(),
                flashMode = viewModel.currentCamera().cameraConfiguration()
            )
        }
    }

    private fun onBackClick(view: View) {
        cancelAndFinish()
    }

    private fun onCaptureClick(view: View) {
        // The new configuration from the view model is applied to the controller before the button
        // icon is refreshed, so the icon reads the updated flash mode.
        viewModel.toggleFlash(isFlashOn()) {
            cameraController?.updateConfiguration(it)
            updateFlashButton()
        }
    }

    private fun onSwitchCameraClick(view: View) {
        viewModel.switchCamera {
            cameraController?.switchTo(it.lensPosition(), it.cameraConfiguration())
            updateFlashButton()
        }
    }

    private fun onCloseClick(view: View) {
        finishWithResult()
    }

    /**
     * Asks for confirmation; only the confirm action discards the photo, by way of resetPreview.
     */
    private fun onTrashClick(view: View) {
        activity?.let {
            AlertDialogData.newInstance(
                null,
                getString(StringRes.delete_photo_title),
                false,
                ColorResources.ic_delete_photo,
                getString(StringRes.delete_photo_confirm),
                getString(StringRes.delete_photo_cancel),
                { resetPreview() },
                cancelable = false
            ).show(
                it.supportFragmentManager,
                CameraActivity::class.java.simpleName
            )
        }
    }

    private fun onConfigCaptureClick(config: CameraConfig?, view: View) {
        config?.let {
            savePhoto(
                it.configFile,
                it.skipProcessImage
            )
        }
    }

    override fun getLayoutResId(): Int = -1

    /**
     * Inflates without attaching to container and stores the result in binding before returning
     * it.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CameraBinding {
        CameraBinding.inflate(inflater).also { binding = it }
        return binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates by hand through the binding instead of a layout resource id.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun onResume() {
        super.onResume()
        cameraController?.start()
    }

    override fun onStart() {
        super.onStart()
        setupCamera()
    }

    override fun onStop() {
        super.onStop()
        cameraController?.stop()
    }

    /**
     * Returns a new bitmap; the filter flag smooths the result, and the source bitmap stays
     * unchanged.
     */
    private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        // create a new bitmap from the original using the matrix to transform the result
        val rotatedBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        return rotatedBitmap
    }

    private fun finishWithResult() {
        activity?.let {
            if (photoFile == null) {
                it.finish()
            } else {
                // Latitude and longitude each fall back on their own from the cached location to
                // the current one; when both are missing the value is 0.0, so the address lookup
                // gets 0.0, 0.0.
                val latitude = LocationUtils.cachedLocation()?.latitude
                    ?: LocationUtils.currentLocation(App.instance())?.latitude ?: 0.0
                val longitude = LocationUtils.cachedLocation()?.longitude
                    ?: LocationUtils.currentLocation(App.instance())?.longitude ?: 0.0
                val locationAddress = AddressResolver.getAddress(latitude, longitude, it)
                it.setResult(
                    Activity.RESULT_OK,
                    Intent().putExtras(
                        bundleOf(
                            "RESULT_KEY_FILE" to photoFile?.path,
                            "RESULT_KEY_FILE_ORIGINAL" to originalFile?.path,
                            "RESULT_KEY_LOCATION_ADDRESS" to locationAddress
                        )
                    )
                )
                it.finish()
            }
        }
    }

    /**
     * Writes the raw capture into the external cache directory, creating its parent folder when it
     * is missing, and records it as originalFile.
     */
    private fun createExternalPhotoFile(photoResult: PhotoProcessor?) {
        val dir = activity?.applicationContext?.externalCacheDir?.absolutePath
        val fileName = "${System.currentTimeMillis()}_${getCameraPrefix()}.jpg"
        val file = File(dir, fileName)
        val fileDir = file.parentFile

        if (fileDir != null && !fileDir.exists()) {
            file.parentFile?.mkdir()
        }
        file.createNewFile()
        originalFile = file
        photoResult?.saveToFile(file)
    }

    /**
     * Same as the external variant, but inside the app's private photos directory.
     */
    private fun createInternalPhotoFile(photoResult: PhotoProcessor?) {
        val dir = activity?.getDir("photos", Context.MODE_PRIVATE)

        if (dir != null && !dir.mkdirs()) {
            dir.mkdirs()
        }

        val filename = "${System.currentTimeMillis()}_${getCameraPrefix()}.jpg"
        val file = File(dir, filename)
        file.createNewFile()
        originalFile = file
        photoResult?.saveToFile(file)
    }

    private fun isFlashOn(): Boolean {
        // A null anywhere in the chain, whether no controller or no parameters, counts as off.
        return cameraController?.currentParameters()?.await()?.flashMode == FlashMode.ON
    }

    private fun updateFlashButton() {
        // Uses invisible rather than gone, so the button keeps its layout space on cameras without
        // flash.
        binding.btnFlash.isInvisible = !viewModel.isFlashAvailable()
        binding.btnFlash.setImageResource(
            if (!isFlashOn()) {
                ColorResources.ic_flash_off
            } else {
                ColorResources.ic_flash_on
            }
        )
    }

    private fun cancelAndFinish() {
        activity?.run {
            // Reuses the launching intent as the result data and marks the back press under the
            // file key.
            val fileReturned = intent?.apply {
                putExtra(
                    "RESULT_KEY_FILE",
                    "ON_BACK_PRESS"
                )
            }
            setResult(Activity.RESULT_CANCELED, fileReturned)
        }
        activity?.finish()
    }

    /**
     * Deletes the processed photo and brings back the live camera controls, undoing showPreview.
     */
    private fun resetPreview() {
        if (viewModel.saveToInternalStorage()) {
            photoFile?.delete()
        } else {
            photoFile?.delete()
        }
        photoFile = null

        binding.apply {
            btnBack.isVisible = true
            btnCapture.isVisible = true
            btnSwitchCamera.isVisible = true
            btnTrash.isVisible = false
            btnClose.isVisible = false
            btnCapture.isEnabled = true
            ivPreview.isVisible = false
            cameraView.isVisible = true
            btnFlash.isVisible = true
        }
    }

    /**
     * Hides the capture controls and disables capture so that no second shot starts while the
     * preview is shown.
     */
    private fun showPreview(photo: Bitmap) {
        binding.apply {
            btnBack.isVisible = false
            btnCapture.isVisible = false
            btnSwitchCamera.isVisible = false
            btnTrash.isVisible = true
            btnClose.isVisible = true
            ivPreview.isVisible = true
            btnFlash.isVisible = false
            cameraView.isVisible = false

            btnCapture.isEnabled = false
            ivPreview.setImageBitmap(photo)
        }
    }

    private fun showPermissionDialog() {
        activity?.run {
            // Not cancelable, so the user must either open app settings or close the camera
            // activity.
            AlertDialogData.newInstance(
                null,
                getString(StringRes.camera_permission_title),
                false,
                ColorResources.ic_camera_permission,
                getString(StringRes.camera_permission_settings),
                getString(StringRes.camera_permission_close),
                {
                    SettingsOpener.openAppSettings(this, cameraLauncher)
                },
                {
                    finish()
                },
                cancelable = false
            ).show(
                supportFragmentManager,
                CameraActivity::class.java.simpleName
            )
        }
    }

    companion object IntentHelper {

        fun getResultFile(intent: Intent?): File? {
            // When intent is null, the elvis gives true, but the safe call then returns null, so
            // the result is still null.
            return if (intent?.hasExtra("RESULT_KEY_FILE") ?: true) {
                intent?.getStringExtra("RESULT_KEY_FILE")?.let { File(it) }
            } else {
                null
            }
        }

        fun getResultLocationAddress(intent: Intent?): String? {
            return if (intent?.hasExtra("RESULT_KEY_LOCATION_ADDRESS") == true) {
                intent.getStringExtra("RESULT_KEY_LOCATION_ADDRESS")
            } else {
                null
            }
        }

        fun getResultOriginalFile(intent: Intent?): File? {
            return if (intent?.hasExtra("RESULT_KEY_FILE_ORIGINAL") == true) {
                intent.getStringExtra("RESULT_KEY_FILE_ORIGINAL")?.let {
                    File(
                        it
                    )
                }
            } else {
                null
            }
        }

        @Suppress("LongParameterList")
        fun launchCamera(
            launcher: ActivityResultLauncher<Intent>,
            context: Context,
            configFile: String? = "",
            skipProcessImage: Boolean = true
        ) {
            // A config file name starting with 99 always forces processing. For example, 99abc
            // gives false whatever skipProcessImage is, while a null name keeps the passed flag.
            val isSkippingImageProcess = if (configFile?.startsWith("99") == true) {
                false
            } else {
                skipProcessImage
            }
            launcher.launch(
                Intent(context, CameraActivity::class.java).also {
                    it.putExtra(
                        "CONFIG_CAMERA",
                        CameraConfig(configFile, isSkippingImageProcess)
                    )
                }
            )
        }
    }
}
