/*
 * Runs the task-cancel screen: the courier picks a cancel reason in a child dialog, optionally
 * adds camera photos, and presses cancel to send the reason with the current location. State lives
 * in a TaskConfirmViewModel that is scoped to the activity. Its photo list, photo-required flag
 * and confirm result flow back into this fragment through observers that update the photo strip,
 * the hint text and the cancel button. Submitting follows a fixed chain: location permission,
 * location read, optional gallery copies of the photos, confirmTaskAction, then handleUploadState.
 * The success path ends the host activity with RESULT_OK.
 */
package com.quavivik.services.driver.view.task.detail

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.other.entity.Reason
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.view.camera.CameraActivity
import com.quavivik.services.driver.view.task.confirm.ImagePreviewActivity
import com.quavivik.services.driver.view.task.confirm.TaskDexFragment
import com.quavivik.services.driver.widget.CustomIconDialog
import app.result.Resource
import app.result.ResourceStatus
import app.courier.task2.PhotoListAdapter
import app.courier.task2.TaskConfirmLabels
import app.ui.binding.TaskCancelBinding
import app.extensions.openAppSettings
import api.error.NoConnectionException
import api.error.ResponseException
import reason.nav.RejectTaskFragment
import api.common.TaskFinishResponse
import app.util2.ButtonStatus
import app.util2.DateUtil
import app.util2.ErrorMessageHelper
import app.util2.LocationHelper
import app.util2.SnackbarHelper
import app.task.confirm.TaskConfirmViewModel
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

/**
 * Layout, presenter and permissionHelper handling come from PresenterFragment. Binding creation
 * comes from ViewBindingProvider.
 */
class TaskCancelFragment : PresenterFragment<TaskConfirmViewModel>(), ViewBindingProvider<TaskCancelBinding> {
    companion object {
    }

    /**
     * Assigned only in inflateBinding, which onCreateView calls, so no view code may touch it
     * before onCreateView.
     */
    override lateinit var binding: TaskCancelBinding

    /**
     * Set only by setReason. submitPayCod dereferences it with !!, relying on the cancel button
     * staying disabled until setReason has replaced the placeholder text.
     */
    private var reason: Reason? = null
    /**
     * Sent to the server only when the chosen reason id is "ZZZZZ". Every other reason sends an
     * empty string.
     */
    private var otherReason: String? = null

    // dialog
    private val infoDialog: CustomIconDialog by lazy {
        // Lazy, so a single dialog instance serves as the loading indicator. It is shown on
        // LOADING and dismissed on SUCCESS and in showError.
        CustomIconDialog.factory.newDescriptionDialog(true, false, true)
    }

    /**
     * A camera result carries the photo; a cancelled result changes nothing.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            CameraActivity.getResultFile(it.data)?.let { file ->
                presenter.addTaskPhoto(file)
            }
        }
    }

    private val cameraSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Returning from app settings leaves the user on the photo step.
    }

    /**
     * Both callbacks end in finishWithResult, so leaving the dialog either way closes the activity
     * with RESULT_OK.
     */
    private val successDialog by lazy {
        CustomIconDialog.factory.newTitledOutsideDialog(
            false,
            true,
            true,
            getString(R.string.dialog_cancel_success),
            R.drawable.ic_was_cancelled,
            { finishWithResult() },
            {
                finishWithResult()
            },
        )
    }

    /**
     * Its itemCount feeds isPhotoCountValid. Add, delete and preview clicks route to the camera, a
     * delete confirmation and the preview screen.
     */
    private val photoAdapter: PhotoListAdapter by lazy {
        PhotoListAdapter(
            onAdd = ::onAddPhoto,
            onDelete = ::onRemovePhoto,
            onClickPreview = ::onPreviewCamera,
        )
    }

    /**
     * The preview screen can hand back a file with RESULT_OK. That file is removed from the view
     * model, which then re-emits the photo list to the observer below.
     */
    private val previewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // handle hasil dari preview activity bagian remove foto
                ImagePreviewActivity.getFileFromResult(it.data)?.let { file ->
                    presenter.removeTaskPhoto(file)
                }
            }
        }

    /**
     * Shared by the location-settings and app-settings round trips. The result code is ignored:
     * the location is read again and submission retried, and a still-missing location brings the
     * location dialog back.
     */
    private val locationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // A null location becomes 0.0, which submitPayCod treats as no location.
        val lat = LocationHelper.getCurrentLocation()?.latitude ?: 0.0
        val lng = LocationHelper.getCurrentLocation()?.longitude ?: 0.0
        submitPayCod(lat, lng)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TaskCancelBinding {
        binding = TaskCancelBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view comes from the binding root, not a layout resource, which is why getLayoutRes
        // returns -1.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives this view because it belongs to the activity. Clearing here
        // keeps these photos from showing up on the next screen that uses it.
        presenter.clearTaskPhotos()
    }

    /**
     * Resolving through the activity shares one view model, including courierTaskLiveData, with
     * other fragments of the same activity.
     */
    override fun createPresenter(): TaskConfirmViewModel {
        //sharedviewmodel
        return activity?.let { ViewModelProvider(it)[TaskConfirmViewModel::class.java] } ?: presenter
    }

    override fun setupContent() {
        super.setupContent()
        // Starts from an empty photo list so that photos left by an earlier screen on the shared
        // view model do not count toward this cancel.
        presenter.clearTaskPhotos()
        presenter.checkCancelPhotoMandatory()
        binding.cancelPhotoList.apply {
            layoutManager = LinearLayoutManager(
                requireContext(), LinearLayoutManager.HORIZONTAL, false,
            )
            adapter = photoAdapter
        }

        binding.cancelReasonLayout.setOnClickListener {
            // The dialog hands the picked reason and any typed text to setReason. It also gets the
            // presenter so it can work with the same view model.
            val currentDialog = RejectTaskFragment({ reason, otherReason ->
                setReason(reason, otherReason)
            }, presenter)
            showChildDialog("DIALOG_TASK_REJECT", currentDialog)
        }
        binding.cancelButton.setOnClickListener {
            // Starts the submit chain. The location permission result decides whether submitPayCod
            // runs or a settings dialog appears.
            requestLocation()
        }
    }

    private fun requestLocation() {
        requestLocationPermission()
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        presenter.taskPhotosLiveData.observe(
            viewLifecycleOwner,
            NonNullObserver { photos ->
                photoAdapter.setPhotos(photos)
                // When photos are required, the hint hides once at least one photo exists. When
                // they are optional, the hint's visibility is left untouched.
                if (presenter.enabledFromGalleryLiveData.value == true) {
                    binding.photoMessage.visibility = if (photos.size >= 1) View.GONE else View.VISIBLE
                }
                // Every photo change rechecks the button, because the photo count is half of its
                // enable rule.
                updateSubmitButton()
                dismissDialog("DIALOG_UPLOAD_IMAGE")

            },
        )

        // Each upload state change (loading, success, error) drives the dialogs in
        // handleUploadState.
        presenter.confirmResultLiveData.observe(
            viewLifecycleOwner,
            NonNullObserver {
                handleUploadState(it)
            },
        )

        // Despite the name, a true value here means a photo is required. It switches the hint to
        // the required text and colour and makes isPhotoCountValid check the count.
        presenter.enabledFromGalleryLiveData.observe(viewLifecycleOwner, NonNullObserver { cancelPhoto ->
            if (cancelPhoto) {
                binding.photoMessage.text = getString(R.string.task_photo_required)
                binding.photoMessage.setTextColor(ContextCompat.getColor(requireContext(), R.color.interpack7))
            } else {
                binding.photoMessage.text = getString(R.string.task_photo_optional)
                binding.photoMessage.setTextColor(ContextCompat.getColor(requireContext(), R.color.shades5))
            }
        })
    }

    private fun handleUploadState(it: Resource<TaskFinishResponse>) {
        when (it.status) {
            ResourceStatus.LOADING -> {
                showLoading()
            }

            // Success shows the success dialog and closes the activity after 3000 ms if neither
            // dialog callback closes it sooner.
            ResourceStatus.SUCCESS -> {
                infoDialog.dismiss()
                showSuccessDialog()
                Handler(Looper.getMainLooper()).postDelayed({
                    activity?.finish()
                }, 3000)

                // The result is set right away, and the delayed finish runs later on the main
                // thread. The caller therefore receives RESULT_OK on either closing path.
                activity?.setResult(Activity.RESULT_OK, Intent())
            }

            ResourceStatus.ERROR -> {
                // showError also dismisses the loading dialog.
                it.exception?.let { e -> showError(e) }
            }

            else -> {
            }
        }
    }

    private fun setReason(value: Reason, othReason: String?) {
        reason = value
        otherReason = othReason
        // "ZZZZZ" marks a free-text reason, whose typed text is shown instead of the label. A
        // typed value equal to the string "null" falls back to the label, so value.reason is
        // shown.
        binding.reasonCancel.text = if (value.reasonId == "ZZZZZ") {
            if (othReason == "null") value.reason else othReason
        } else {
            value.reason
        }
        binding.reasonCancel.setTextColor(ContextCompat.getColor(requireContext(), R.color.shades6))
        // Picking a reason clears any error marker and can enable the button.
        binding.reasonError.isVisible = false
        updateSubmitButton()
        // Guide photos are loaded per reason id, so changing the reason reloads them.
        presenter.loadGuidePhotosByReason(value.reasonId)
    }

    private fun updateSubmitButton() {
        binding.cancelButton.isEnabled = hasReasonSelected() && isPhotoCountValid()
    }

    private fun isPhotoCountValid(): Boolean {
        // If photos are not required, or the flag has no value yet, this is always true. If they
        // are required, itemCount must exceed 1: an itemCount of 1 gives false and 2 gives true.
        return presenter.enabledFromGalleryLiveData.value != true || photoAdapter.itemCount > 1
    }

    private fun hasReasonSelected(): Boolean {
        // A reason counts as chosen once the text differs from the placeholder string, which only
        // setReason replaces.
        return binding.reasonCancel.text != requireContext().getString(R.string.task_cancel_choose_reason)
    }

    private fun submitPayCod(latitude: Double, longitude: Double) {
        // Exactly (0.0, 0.0) is the fallback for a missing location. In that case nothing is sent,
        // and a dialog offers the location settings.
        if (latitude == 0.0 && longitude == 0.0) {
            showLocationRequiredDialog()
        } else {
            // Without a loaded task the method returns quietly: no photos are copied and no
            // request is made.
            val task = presenter.courierTaskLiveData.value ?: return
            saveProofPhotos(task)
            reason!!.let {
                // Only the free-text reason "ZZZZZ" carries otherReason. Any other reason id sends
                // "".
                val othReason = if (it.reasonId == "ZZZZZ") otherReason else ""
                presenter.confirmTaskAction(
                    reasonIdParam = it.reasonId,
                    currentLongitude = longitude,
                    currentLatitude = latitude,
                    otherReason = othReason
                )
            }
        }
    }

    private fun saveProofPhotos(task: CourierTask) {
        // Gallery copies are made only when isPickupWeightVisible is true. Each photo's index goes
        // into its file name.
        if (presenter.isPickupWeightVisible()) {
            presenter.taskPhotosLiveData.value.orEmpty().forEachIndexed { index, file ->
                saveImageToGallery(file, requireActivity(), task, "proof", index)
            }
        }
    }

    private fun saveImageToGallery(file: File, context: Context, task: CourierTask, id: String, index: Int) {
        try {
            val labels = TaskConfirmLabels(context, task)
            val timeStamp = DateUtil.getCurrentDate()
            val time = DateUtil.formatDate(timeStamp, "HH:mm")
            // For example, entity id "ABC", id "proof", index 0 and time "14:05" give
            // "ABC-proof1-14:05.jpg".
            val filename = "${labels.getEntityId()}-$id${index.plus(1)}-$time.jpg"

            val optimizedBitmap = BitmapFactory.decodeFile(file.path)
            val matrix = Matrix()
            // Both branches rotate by 0 degrees, and other ids keep the identity matrix, so
            // createBitmap returns an unrotated copy.
            when  (id) {
                "proof" -> {
                    matrix.postRotate(0f)
                }

                "signature" -> {
                    matrix.postRotate(0f)
                }
            }
            val bitmap = Bitmap.createBitmap(optimizedBitmap, 0, 0, optimizedBitmap.width, optimizedBitmap.height, matrix, true)
            // On Android Q and later the image is added through MediaStore into the Pictures
            // collection. Older versions write the file straight into the public Pictures
            // directory.
            val fos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = context.contentResolver
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                // insert can return null, which leaves fos null, so nothing is written and no
                // toast appears.
                val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                imageUri?.let { resolver.openOutputStream(it) }
            } else {
                val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val image = File(imagesDir, filename)
                FileOutputStream(image)
            }

            // use closes the stream after the full-quality JPEG write. One toast is shown per
            // saved photo.
            fos?.use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                Toast.makeText(
                    context,
                    getString(R.string.save_image_success),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onAddPhoto() {
        requestCameraPermission()
    }

    private fun requestLocationPermission() {
        // If permission is granted, the location is read and submitted. If it is denied, the
        // settings dialog eventually returns through locationLauncher, which retries the
        // submission.
        permissionHelper.requestPermissions(
            permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            onGranted = {
                val lat = LocationHelper.getCurrentLocation()?.latitude ?: 0.0
                val lng = LocationHelper.getCurrentLocation()?.longitude ?: 0.0
                submitPayCod(lat, lng)
            },
            onDeniedDialog = {
                showLocationPermissionDialog()
            },
        )
    }

    private fun requestCameraPermission() {
        // Once the camera permission is granted, CameraActivity opens with the task entity id. Its
        // result comes back through cameraLauncher, which adds the photo.
        permissionHelper.requestPermissions(
            permissions = arrayOf(
                Manifest.permission.CAMERA,
            ),
            onGranted = {
                CameraActivity.start(
                    cameraLauncher,
                    requireContext(),
                    packageId = presenter.courierTaskLiveData.value?.entityId,
                )
            },
            onDeniedDialog = {
                showCameraPermissionDialog()
            },
        )
    }

    private fun onPreviewCamera(data: File) {
        val intent = Intent(context, ImagePreviewActivity::class.java).apply {
            // The file path travels under the "FILE" extra. previewLauncher handles any file the
            // preview returns for deletion.
            this.putExtra("FILE", data.path)
        }
        previewLauncher.launch(intent)
    }

    private fun onRemovePhoto(data: File) {
        // Removal happens only from the confirmation's positive button. The negative button just
        // closes the dialog.
        activity?.let { activityNotNull ->
            CustomIconDialog.factory.newTypedButtonDialog(
                alertContent = getString(R.string.task_confirm_delete_confirmation),
                alertIcon = R.drawable.delete_photo,
                positiveContent = getString(R.string.dialog_delete),
                negativeContent = getString(R.string.dialog_cancel_delete),
                positiveOnClickListener = {
                    presenter.removeTaskPhoto(data)
                },
                negativeOnClickListener = null,
                buttonType = 2
            ).show(activityNotNull.supportFragmentManager, TaskCancelFragment::class.java.simpleName)
        }
    }

    private fun showLocationRequiredDialog() {
        // The positive button opens the system location settings. Coming back re-reads the
        // location and tries again.
        activity?.let { activityNotNull ->
            CustomIconDialog.factory.newTypedButtonDialog(
                alertContent = getString(R.string.request_mandatory_location_access),
                alertIcon = R.drawable.caution,
                positiveContent = getString(R.string.dialog_button_berikan),
                negativeContent = getString(R.string.dialog_button_abaikan),
                positiveOnClickListener = {
                    openLocationSettings()
                },
                negativeOnClickListener = null,
                buttonType = 2,
            ).show(activityNotNull.supportFragmentManager, TaskCancelFragment::class.java.simpleName)
        }
    }

    private fun showLocationPermissionDialog() {
        activity?.let { activityNotNull ->
            CustomIconDialog.factory.newTypedButtonDialog(
                alertContent = getString(R.string.request_location_access),
                alertIcon = R.drawable.caution,
                positiveContent = getString(R.string.dialog_button_berikan),
                negativeContent = getString(R.string.dialog_button_abaikan),
                positiveOnClickListener = {
                    requireActivity().openAppSettings(locationLauncher)
                },
                negativeOnClickListener = null,
                buttonType = 2,
            ).show(activityNotNull.supportFragmentManager, TaskCancelFragment::class.java.simpleName)
        }
    }

    private fun showCameraPermissionDialog() {
        activity?.let { activityNotNull ->
            CustomIconDialog.factory.newTypedButtonDialog(
                alertContent = getString(R.string.request_camera_permission),
                alertIcon = R.drawable.caution,
                positiveContent = getString(R.string.dialog_button_berikan),
                negativeContent = getString(R.string.dialog_button_abaikan),
                positiveOnClickListener = {
                    requireActivity().openAppSettings(cameraSettingsLauncher)
                },
                negativeOnClickListener = null,
                buttonType = 2,
            ).show(activityNotNull.supportFragmentManager, TaskDexFragment::class.java.simpleName)
        }
    }

    private fun openLocationSettings() {
        // The activity result is not checked here. locationLauncher's callback decides by reading
        // the location again.
        val intentSettings = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        locationLauncher.launch(intentSettings)
    }

    // untuk show dialog info
    private fun showLoading() {
        activity?.let {
            infoDialog.show(it.supportFragmentManager, TaskCancelFragment::class.java.simpleName)
        }
    }

    private fun showSuccessDialog() {
        activity?.let {
            successDialog.show(it.supportFragmentManager, TaskCancelFragment::class.java.simpleName)
        }
    }

    private fun showError(error: ResponseException) {
        infoDialog.dismiss()
        // A lost connection gets a fixed message. Any other error shows the message extracted from
        // the server response.
        val message = if (error is NoConnectionException) {
            getString(R.string.please_check_your_connection)
        } else {
            ErrorMessageHelper.extractErrorMessage(error.response.message)
        }
        SnackbarHelper.showSnackbar(message, ButtonStatus.FAILED, requireActivity())
    }

    private fun finishWithResult() {
        // RESULT_OK is set before finishing, so the caller sees a successful cancel.
        activity?.setResult(Activity.RESULT_OK, Intent())
        activity?.finish()
    }

    /**
     * -1 is returned because onCreateView builds the view from the binding instead of a layout
     * resource.
     */
    override fun getLayoutRes(): Int = -1
}
