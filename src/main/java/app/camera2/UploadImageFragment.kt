/*
 * Shows a bottom sheet where the user takes a photo with the camera screen or picks one from the
 * gallery, then hands the resulting files to the two optional callbacks. Each click first goes
 * through the permission helper, and on grant it launches an activity through a launcher
 * registered when the fragment is constructed. That launcher's callback turns the result into
 * files. Gallery images are scaled, saved as an original, optionally watermarked and saved again.
 * The gallery row is shown only while the view model's enabled value is true, and a refused
 * permission leads to a dialog offering the app settings.
 */
package app.camera2

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import app.base.BasePresenterBottomSheet
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.dialog.ConfirmationDialog
import app.extensions.openAppSettings
import app.extensions.uriToBitmap
import app.result.PermissionHelper
import app.ui.binding.UploadImageDialogBinding
import app.util2.saveBitmapToFile
import app.util2.BitmapUtils
import app.util2.PhotoWatermarker
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.camera.CameraActivity
import java.io.File

/**
 * `file` receives the final photo, which may carry a watermark, while `originalFile` receives the
 * unwatermarked copy; either callback may be null, and then that file is simply not delivered.
 * `useWatermark` is passed to the camera screen and also decides whether gallery photos get a
 * watermark.
 */
class UploadImageFragment(
    private val entityId: String,
    private val file: ((file: File) -> Unit)? = null,
    private val originalFile: ((file: File) -> Unit)? = null,
    private val useWatermark: Boolean = true,
) : BasePresenterBottomSheet<UploadImageViewModel>(),
    ViewBindingProvider<UploadImageDialogBinding> {

    override fun getLayoutId(): Int = -1
    override lateinit var binding: UploadImageDialogBinding

    /**
     * Launchers are created as property initializers because the Activity Result API requires
     * registration before the fragment reaches STARTED. A cancelled camera screen delivers
     * nothing, and each of the two result files is read independently, so a missing one skips only
     * its own callback.
     */
    private val cameraLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.resultCode == Activity.RESULT_OK) {
                CameraActivity.getResultFile(result.data)?.also {
                    file?.invoke(it)
                }
                CameraActivity.getResultOriginalFile(result.data)?.also {
                    originalFile?.invoke(it)
                }
            }
        }
    }

    /**
     * A cancelled picker gives null data or a null URI, so nothing is delivered; if the URI cannot
     * be decoded into a bitmap, both callbacks are also skipped.
     */
    private val galleryLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult()
    ) { result ->
        if (result.data != null && result.data?.data != null) {
            result.data?.let {
                val bitmap = it.data?.uriToBitmap(requireActivity())
                bitmap?.let {  bitmap ->
                    val originalScaled = BitmapUtils.scaleBitmap(bitmap, 1024)

                    // The `_CAMERA_GALLERY` suffix keeps this name apart from the plain timestamp
                    // name used for the second save, even if both run in the same millisecond.
                    val originalFile = saveBitmapToFile(
                        requireActivity(),
                        originalScaled,
                        "${System.currentTimeMillis()}_CAMERA_GALLERY.jpg",
                        100
                    )
                    // The original is delivered before the watermark step runs, so the caller
                    // receives it even when no watermark is applied.
                    this.originalFile?.invoke(originalFile)

                    // Watermarks only when useWatermark is set and entityId does not start with
                    // "99", marked as a gallery photo.
                    val watermarked =
                        if (!entityId.startsWith("99") && useWatermark) {
                        PhotoWatermarker.applyWatermarks(
                            photo = originalScaled,
                            packageId = entityId,
                            context = requireActivity(),
                            isFrontCamera = false,
                            isFromGallery = true
                        )
                    } else {
                        originalScaled
                    }

                    val file = saveBitmapToFile(
                        requireActivity(),
                        watermarked,
                        "${System.currentTimeMillis()}.jpg",
                        100
                    )
                    this.file?.invoke(file)
                }
            }
        }
    }

    /**
     * Exists only so that the app settings screen can be launched from the rationale dialog;
     * whatever that screen returns is dropped.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult()
    ) { result ->
        ignoreResult(result)
    }

    private fun onCameraClick(view: View) {
        requestCameraPermission()
    }

    private fun onGalleryClick(view: View) {
        requestGalleryPermission()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun createPresenter(): UploadImageViewModel {
        val viewModelFactory = UploadImageViewModelFactory()
        return ViewModelProvider(this, viewModelFactory).get(UploadImageViewModel::class.java)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): UploadImageDialogBinding {
        binding = UploadImageDialogBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * Does nothing if the fragment is no longer attached to an activity. The dialog cannot be
     * cancelled, so the user must choose a button, and only the positive button opens the app
     * settings. Both the camera and the gallery requests use this same dialog.
     */
    fun showPermissionRationale() {
        activity?.apply {
            ConfirmationDialog.builder.build(
                title = null,
                message = getString(R.string.request_camera_and_gallery_permission),
                isCancelable = false,
                positiveText = getString(R.string.dialog_button_berikan),
                negativeText = getString(R.string.dialog_button_abaikan),
                iconDrawableRes = R.drawable.caution,
                onPositiveClicked = { requireActivity().openAppSettings(resultLauncher) },
                isVerticalButtons = false,
            ).show(supportFragmentManager, UploadImageFragment::class.java.simpleName)
        }
    }

    /**
     * The camera opens only once CAMERA is granted, and useWatermark is passed on as the watermark request.
     */
    private fun requestCameraPermission() = permissionHelper.requestPermissions(
        arrayOf(Manifest.permission.CAMERA),
        onGranted = {
            CameraActivity.start(
                cameraLauncher,
                requireContext(),
                entityId,
                isNeedWatermarkRequest = useWatermark
            )
        },
        onRationale = { showPermissionRationale() })

    private fun requestGalleryPermission() {
        val permissions = mutableListOf(Manifest.permission.CAMERA)
        // Android 13+ needs the media images permission to read from the gallery
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
        }
        // The pick intent is wrapped in a chooser so the user can select the app to pick from; the
        // chosen image comes back through `galleryLauncher`.
        permissionHelper.requestPermissions(
            permissions.toTypedArray(),
            onGranted = {
                galleryLauncher.launch(
                    Intent.createChooser(
                        Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.INTERNAL_CONTENT_URI
                        ).setType("image/*"),
                        getString(R.string.upload_image_from_gallery)
                    )
                )
            },
            onRationale = { showPermissionRationale() })
    }


    /**
     * The divider and the gallery row are always toggled together, so hiding the gallery leaves no
     * stray separator.
     */
    override fun initData() {
        super.initData()
        presenter.enabled.observe(this, NonNullObserver { enabled ->
            binding.dividerView.visibility = if (enabled) View.VISIBLE else View.GONE
            binding.llGallery.visibility = if (enabled) View.VISIBLE else View.GONE
        })
    }

    /**
     * The binding root is registered with the base class through `setRootView`, and the `!!`
     * relies on that call having set `rootView`.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setRootView(inflateBinding(inflater, container).root)
        return rootView!!
    }

    /**
     * The refresh is requested before the listeners are wired; the gallery row's visibility then
     * follows whatever value the refresh posts to `enabled`.
     */
    override fun setupViews() {
        super.setupViews()
        presenter.refreshEnabled()

        binding.llCamera.setOnClickListener { onCameraClick(it) }
        binding.llGallery.setOnClickListener { onGalleryClick(it) }
        binding.ivCloseDialog.setOnClickListener { onCloseClick(it) }
    }


    private fun ignoreResult(result: ActivityResult) {
        /* do nothing */
    }
}
