/*
 * Drives the screen where a courier marks a task as failed delivery: they choose a reason, attach
 * proof photos and then confirm. The activity-scoped TaskConfirmViewModel holds the photos, the
 * flag that says whether photos are mandatory, the guide content and the submit result, and the
 * fragment renders each of these through LiveData observers. Confirming opens a dialog, then asks
 * for fine location permission, reads the current coordinates, may save proof images to the
 * gallery, and calls confirmTaskAction. The submit result then closes loading, shows a success or
 * reject dialog, sets RESULT_OK and finishes the activity after a delay.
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

import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.analytics.event3.DexSuccessEvent
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.camera2.UploadImageFragment
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

import app.result.Resource
import app.result.ResourceStatus
import app.ui.binding.TaskDexBinding
import app.dialog.ConfirmationDialog
import dialog.FragmentDialogHelper
import api.error.NoConnectionException
import api.error.ResponseException
import app.extensions.dashIfBlank
import app.extensions.openAppSettings
import reason.nav.RejectTaskFragment
import api.common.TaskFinishResponse
import app.courier.task2.PhotoListAdapter
import app.courier.task2.TaskConfirmLabels
import app.analytics.MixpanelTracker
import app.util2.ButtonStatus
import app.util2.DateUtil
import app.util2.ErrorMessageHelper
import app.util2.LocationHelper
import app.util2.SnackbarHelper.showSnackbar
import app.task.confirm.TaskConfirmViewModel

import com.bumptech.glide.Glide
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.other.entity.Reason
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.widget.CustomIconDialog

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream

internal class TaskDexFragment : PresenterFragment<TaskConfirmViewModel>(), ViewBindingProvider<TaskDexBinding> {
    override lateinit var binding: TaskDexBinding

    /**
     * The reason and free-text reason can be passed in as arguments, so the screen opens with a
     * reason already chosen; setupContent binds them if present.
     */
    private val reasonArgs by lazy { arguments?.getParcelable<Reason>("reasonArgs") }
    private val otherReasonArgs by lazy { arguments?.getString("otherReasonArgs") }

    /**
     * Holds the reason picked in RejectTaskFragment or passed in as an argument. It is set only by
     * bindReason and read with !! when the task is submitted.
     */
    private var reason: Reason? = null
    private var otherReason: String? = null

    private val tracker by lazy { MixpanelTracker() }

    /**
     * A loading dialog, shown while the submit is in LOADING and dismissed on both success and
     * error.
     */
    private val noticeDialog by lazy { CustomIconDialog.newDescriptionDialog(true, false, true) }
    /**
     * Cannot be cancelled, so the courier must press its button, which finishes the activity with
     * RESULT_OK.
     */
    private val successDialog by lazy {
        ConfirmationDialog.newInstance(
            title = getString(R.string.dialog_dex_success_title),
            message = getString(R.string.dialog_dex_success_content),
            imageResources = R.drawable.ill_badge_dex_berhasil,
            buttonMessage = getString(R.string.dialog_dex_success_btn),
            onButtonClicked = { finishFromDialog() },
            cancelable = false
        )
    }

    /**
     * Adapter callbacks send photo add, delete and preview actions back to this fragment, which
     * passes them on to the presenter.
     */
    private val photoAdapter by lazy {
        PhotoListAdapter(
            onAdd = ::onAddPhoto,
            onDelete = ::onRemovePhoto,
            onClickPreview = ::onPreviewCamera
        )
    }

    /**
     * Receives the result from ImagePreviewActivity. A file returned from the preview is treated
     * as a photo to delete.
     */
    private val cameraLauncher = registerForActivityResult(StartActivityForResult()) {
        onCameraResult(it)
    }
    /**
     * Used both for the app settings screen and the location source settings. Either return
     * retries the submit with a fresh location.
     */
    private val locationLauncher = registerForActivityResult(StartActivityForResult()) {
        onLocationResult(it)
    }
    /**
     * Index given to the signature image. saveImageToGallery adds one to it, so the file is named
     * "signature2".
     */
    private val signatureIndex = 1

    /**
     * Shown when the finish response reports COD rejection. Both the back press and the button
     * record the delivery event, and only the button also sets RESULT_OK on the activity.
     */
    private val rejectDialog: CustomIconDialog by lazy {
        CustomIconDialog.newSingleButtonDialog(
            alertContent = getString(R.string.task_dex_finish_cod_reject_message),
            alertIcon = R.drawable.drop_off_reminder,
            positiveContent = getString(R.string.deliver),
            isTransparant = true,
            onBackPress = { trackDelivery() },
            positiveOnClickListener = {
                activity?.setResult(Activity.RESULT_OK, Intent())
                trackDelivery()
            }
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TaskDexBinding {
        binding = TaskDexBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * The view comes from view binding rather than from a layout resource. The root is stored in
     * rootView before it is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun getLayoutRes(): Int = -1

    /**
     * The ViewModel comes from the activity's ViewModelProvider, so it is shared with other
     * fragments of the same activity, such as RejectTaskFragment. The existing presenter is used
     * when the fragment is not attached.
     */
    override fun createPresenter(): TaskConfirmViewModel {
        return activity?.let {
            ViewModelProvider(it).get(TaskConfirmViewModel::class.java)
        } ?: presenter
    }

    /**
     * Asks the presenter which photo rules apply before the observers in onPostActivityCreated
     * render the results.
     */
    override fun setupContent() {
        super.setupContent()

        presenter.checkDexPhotoMandatory()
        presenter.checkCancelPhotoMandatory()

        binding.rvDexPhoto.let {
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            it.adapter = photoAdapter
        }
        binding.clDexReason.setOnClickListener(::onRejectButtonClick)
        binding.btnDex.setOnClickListener(::onConfirmButtonClick)
        binding.clGuideTakePhotosHeader.setOnClickListener(::onGuideToggleClick)

        // Binds a reason given through arguments right away, so the confirm button state and the
        // guide photos match it from the start.
        if (reasonArgs != null) {
            bindReason(reasonArgs!!, otherReasonArgs)
        }
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()

        // Each new photo list refreshes the adapter and the button state, and closes the upload
        // dialog that produced the photo.
        presenter.taskPhotosLiveData.observe(
            viewLifecycleOwner,
            NonNullObserver { files ->
                photoAdapter.setPhotos(files)
                // The "photo required" message hides as soon as at least one photo exists, but
                // only while photos are mandatory.
                if (presenter.freezeTimerCheckLiveData.value == true) {
                    binding.tvPhotoMessage.visibility = if (files.size >= 1) View.GONE else View.VISIBLE
                }
                updateConfirmButton()
                dismissDialog("DIALOG_UPLOAD_IMAGE")
            }
        )
        presenter.confirmResultLiveData.observe(this, NonNullObserver { handleSubmitResult(it) })
        // Switches the photo message between required and optional styling, and rechecks the
        // button because hasEnoughPhotos depends on this flag.
        presenter.freezeTimerCheckLiveData.observe(
            this,
            NonNullObserver { isMandatory ->
                if (isMandatory) {
                    binding.tvPhotoMessage.text = getString(R.string.task_photo_required)
                    binding.tvPhotoMessage.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.interpack7
                        )
                    )
                } else {
                    binding.tvPhotoMessage.text = getString(R.string.task_photo_optional)
                    binding.tvPhotoMessage.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.shades5
                        )
                    )
                }
                updateConfirmButton()
            }
        )

        // Renders the first guide entry loaded for the chosen reason. The guide card is visible
        // only once a reason has been bound.
        presenter.guidePhotosDexLiveData.observe(
            this, NonNullObserver {
                binding.cvGuideDexReason.visibility = if (reason != null) View.VISIBLE else View.GONE
                binding.tvGuidePhotosDexDescription.text = it.first().guideDescription
                Glide.with(requireContext()).load(it.first().guidePhotoUrl).into(binding.ivGuidePhotosDexImage)
            }
        )
    }

    /**
     * The ViewModel outlives the view because it belongs to the activity, so photos are cleared
     * here. Otherwise a recreated view would show the old photos.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.clearTaskPhotos()
    }

    /**
     * The reject sheet reports the chosen reason back through bindReason and shares this
     * fragment's presenter.
     */
    private fun onRejectButtonClick(view: View) {
        showChildDialog(
            "DIALOG_TASK_REJECT",
            RejectTaskFragment(
                { reason: Reason, otherReason: String? -> bindReason(reason, otherReason) },
                presenter
            )
        )
    }

    private fun onConfirmButtonClick(view: View) {
        showConfirmDialog()
    }

    /**
     * Toggles the divider and the guide content together. The arrow points down while the content
     * is shown and up while it is hidden.
     */
    private fun onGuideToggleClick(view: View) {
        binding.vLine.visibility = if (binding.vLine.isVisible) View.GONE else View.VISIBLE
        binding.llContentGuidePhotos.visibility = if (binding.llContentGuidePhotos.isVisible) View.GONE else View.VISIBLE
        if (binding.llContentGuidePhotos.isVisible) {
            binding.ivGuideDexReasonArrow.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ics_o_chevron_down_white
                )
            )
        } else {
            binding.ivGuideDexReasonArrow.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ics_o_chevron_up_white
                )
            )
        }
    }

    /**
     * Stores the reason, shows its text and clears the reason error. It then re-enables the button
     * if photos allow, and loads the guide photos for this reason id.
     */
    private fun bindReason(reason: Reason, otherReason: String?) {
        this.reason = reason
        this.otherReason = otherReason

        // "ZZZZZ" is the reason id whose text is typed in by the courier
        binding.tvReason.text = if (reason.reasonId == "ZZZZZ") {
            // If the free text is the literal string "null", the reason's own label is shown
            // instead.
            if (otherReason == "null") reason.reason else otherReason
        } else {
            reason.reason
        }
        binding.tvReason.setTextColor(ContextCompat.getColor(requireContext(), R.color.shades6))

        binding.tvReasonError.visibility = View.GONE

        updateConfirmButton()

        presenter.loadGuidePhotosByReason(reason.reasonId)
    }

    /**
     * Example: when photos are mandatory and the adapter holds one item, hasEnoughPhotos is false,
     * so the button stays disabled even after a reason is chosen.
     */
    private fun updateConfirmButton() {
        binding.btnDex.isEnabled = hasReasonSelected() && hasEnoughPhotos()
    }

    private fun hasEnoughPhotos(): Boolean {
        // When photos are not mandatory, or the flag has no value yet, this passes. Otherwise the
        // adapter must hold more than one item.
        return presenter.freezeTimerCheckLiveData.value != true || photoAdapter.itemCount > 1
    }

    /**
     * A reason counts as selected once tvReason no longer shows the placeholder string. Only
     * bindReason changes that text.
     */
    private fun hasReasonSelected(): Boolean {
        return binding.tvReason.text != requireContext().getString(R.string.task_dex_choose_reason)
    }

    private fun showConfirmDialog() {
        activity?.supportFragmentManager?.let {
            CustomIconDialog.newLinkDialog(
                alertContent = getString(R.string.task_dex_confirm_description),
                alertIcon = R.drawable.ic_ill_badge_confirmation_general,
                dialogMessageCustom = getString(R.string.task_dex_confirm_title),
                positiveContent = getString(R.string.task_dex_confirm_button_positif),
                negativeContent = getString(R.string.task_dex_confirm_button_negative),
                isTransparant = false,
                closeButtonShow = false,
                positiveOnClickListener = { submitConfirm() },
                negativeOnClickListener = null,
                buttonType = 1
            ).show(it, this::class.java.simpleName)
        }
    }

    /**
     * Submitting always starts with the location permission request, because confirmTaskAction
     * needs coordinates.
     */
    private fun submitConfirm() {
        requestLocationPermission()
    }

    /**
     * When permission is granted, a missing location becomes 0.0, 0.0. submitWithLocation treats
     * that pair as "no location".
     */
    private fun requestLocationPermission() {
        permissionHelper.requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            onGranted = {
                submitWithLocation(LocationHelper.getCurrentLocation()?.latitude ?: 0.0, LocationHelper.getCurrentLocation()?.longitude ?: 0.0)
            },
            onDenied = {
                showLocationPermissionDialog()
            }
        )
    }

    /**
     * Sends the courier to the app settings through locationLauncher. When they come back,
     * onLocationResult tries the submit again.
     */
    private fun showLocationPermissionDialog() {
        activity?.supportFragmentManager?.let {
            CustomIconDialog.newTypedButtonDialog(
                alertContent = getString(R.string.request_location_access),
                alertIcon = R.drawable.caution,
                positiveContent = getString(R.string.dialog_button_berikan),
                negativeContent = getString(R.string.dialog_button_abaikan),
                positiveOnClickListener = { requireActivity().openAppSettings(locationLauncher) },
                negativeOnClickListener = null,
                buttonType = 2
            ).show(it, TaskDexFragment::class.java.simpleName)
        }
    }

    private fun showLocationRequiredDialog() {
        activity?.let {
            CustomIconDialog.newTypedButtonDialog(
                alertContent = getString(R.string.request_mandatory_location_access),
                alertIcon = R.drawable.caution,
                positiveContent = getString(R.string.dialog_button_berikan),
                negativeContent = getString(R.string.dialog_button_abaikan),
                positiveOnClickListener = { openLocationSettings() },
                negativeOnClickListener = null,
                buttonType = 2
            ).show(it.supportFragmentManager, TaskDexFragment::class.java.simpleName)
        }
    }

    /**
     * Opens the system location settings. The result is handled by onLocationResult whatever the
     * result code is.
     */
    private fun openLocationSettings() {
        val autoStartIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        locationLauncher.launch(autoStartIntent)
    }

    /**
     * Ignores cancelled previews and results without a file.
     */
    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val file = ImagePreviewActivity.getFileFromResult(result.data) ?: return
        presenter.removeTaskPhoto(file)
    }

    /**
     * Rereads the location after returning from settings. If it is still unavailable,
     * submitWithLocation shows the required-location dialog again, so the loop repeats until a fix
     * exists or the courier dismisses the dialog.
     */
    private fun onLocationResult(result: ActivityResult) {
        submitWithLocation(LocationHelper.getCurrentLocation()?.latitude ?: 0.0, LocationHelper.getCurrentLocation()?.longitude ?: 0.0)
    }

    /**
     * Example: if getCurrentLocation returns null, both values are 0.0 and the courier is asked to
     * enable location. Only a real fix reaches confirmTaskAction. A reason must already have been
     * bound, because it is read with !!.
     */
    private fun submitWithLocation(lat: Double, lng: Double) {
        if (lat == 0.toDouble() && lng == 0.toDouble()) {
            showLocationRequiredDialog()
        } else {
            // Nothing is submitted until the task has been loaded into courierTaskLiveData.
            presenter.courierTaskLiveData.value?.let {
                // Proof images are written to the gallery before the confirm request is sent.
                saveProofImages(it)
                presenter.confirmTaskAction(
                    reason!!.reasonId,
                    lat,
                    lng,
                    if (reason!!.reasonId == "ZZZZZ") {
                        // Free text is sent only for the typed-in reason id; every other reason
                        // sends an empty string.
                        otherReason
                    } else {
                        ""
                    }
                )
            }
        }
    }

    /**
     * The preview receives the file path under the "FILE" extra and may return the file for
     * deletion.
     */
    private fun onPreviewCamera(data: File) {
        val intent = Intent(context, ImagePreviewActivity::class.java)
        intent.putExtra("FILE", data.path)
        cameraLauncher.launch(intent)
    }

    private fun confirmDeletePhoto(file: File) {
        presenter.removeTaskPhoto(file)
    }

    /**
     * Deletion needs the courier's confirmation. The photo is removed from the presenter only when
     * the positive button is pressed.
     */
    private fun onRemovePhoto(file: File) {
        activity?.let {
            CustomIconDialog.newTypedButtonDialog(
                alertContent = getString(R.string.task_confirm_delete_confirmation),
                alertIcon = R.drawable.delete_photo,
                positiveContent = getString(R.string.dialog_delete),
                negativeContent = getString(R.string.dialog_cancel_delete),
                positiveOnClickListener = { confirmDeletePhoto(file) },
                negativeOnClickListener = null,
                buttonType = 2
            ).show(it.supportFragmentManager, TaskDexFragment::class.java.simpleName)
        }
    }

    /**
     * Uploading needs the task's entity id. Until the task is loaded, tapping add does nothing.
     * New photos go to presenter::addTaskPhoto and presenter::addPhotoToCopy.
     */
    private fun onAddPhoto() {
        presenter.courierTaskLiveData.value?.entityId?.let {
            showChildDialog(
                "DIALOG_UPLOAD_IMAGE",
                UploadImageFragment(
                    it,
                    presenter::addTaskPhoto,
                    presenter::addPhotoToCopy
                )
            )
        }
    }

    /**
     * On SUCCESS the loading dialog closes, and the reject dialog is shown when statusId matches
     * CODREJ's piority. Otherwise, or when there is no data, the success dialog is shown and the
     * event tracked. In every success case, RESULT_OK is set and the activity finishes after 3000
     * ms.
     */
    private fun handleSubmitResult(it: Resource<TaskFinishResponse>) {
        when (it.status) {
            ResourceStatus.SUCCESS -> {
                noticeDialog.dismissDialog()

                it.data?.let { response ->
                    if (response.statusId == TaskStatus.CODREJ.piority) {
                        activity?.supportFragmentManager?.let { manager ->
                            rejectDialog.show(manager, this::class.java.simpleName)
                        }
                    } else {
                        showSuccessAndTrack()
                    }
                } ?: showSuccessAndTrack()

                // The activity finishes after three seconds even if the courier never presses the
                // dialog button.
                Handler(Looper.getMainLooper()).postDelayed(
                    { finishActivityDelayed() },
                    3000
                )

                activity?.setResult(Activity.RESULT_OK, Intent())
            }
            ResourceStatus.ERROR -> {
                // Errors without an exception leave the screen as it is, with no message shown.
                it.exception?.let { f -> showError(f) }
            }
            ResourceStatus.LOADING -> showLoading()
            else -> Unit
        }
    }

    /**
     * A NoConnectionException gets a fixed connection message. Other errors are mapped from the
     * server's response message.
     */
    private fun showError(exception: ResponseException) {
        noticeDialog.dismissDialog()
        val message = if (exception is NoConnectionException) {
            getString(R.string.please_check_your_connection)
        } else {
            ErrorMessageHelper.getErrorMessage(exception.response.message)
        }
        showSnackbar(message, ButtonStatus.FAILED, requireActivity())
    }

    private fun showLoading() {
        activity?.supportFragmentManager?.let {
            noticeDialog.show(it, TaskDexFragment::class.java.simpleName)
        }
    }

    /**
     * Tracking happens only when a fragment manager was available to show the dialog.
     */
    private fun showSuccessAndTrack() {
        if (activity != null && activity?.supportFragmentManager != null) {
            activity?.supportFragmentManager?.let {
                FragmentDialogHelper.show(it, this::class.java.simpleName, successDialog)
            }

            trackDelivery()
        }
    }

    private fun finishActivityDelayed() {
        activity?.finish()
    }

    private fun finishWithResult() {
        activity?.setResult(Activity.RESULT_OK, Intent())
        activity?.finish()
    }

    private fun finishFromDialog() {
        finishWithResult()
    }

    /**
     * Runs only when the presenter reports the pickup weight as visible. Proof photos are numbered
     * from their list index, and the signature is saved after them when the confirm data has one.
     */
    private fun saveProofImages(courierTask: CourierTask) {
        if (presenter.isPickupWeightVisible()) {
            val signature = presenter.taskConfirmLiveData.value?.signature
            presenter.taskPhotosLiveData.value.orEmpty().forEachIndexed { index, file ->
                saveImageToGallery(file, requireActivity(), courierTask, "proof", index)
            }
            if (signature != null) {
                saveImageToGallery(signature, requireContext(), courierTask, "signature", signatureIndex)
            }
        }
    }

    /**
     * Example: for entity id E1, position "proof", index 0 at 14:05, the file name is
     * "E1-proof1-14:05.jpg". Any failure is caught and printed, so a failed save never stops the
     * submit.
     */
    private fun saveImageToGallery(
        bmpImg: File,
        context: Context,
        courierTask: CourierTask,
        position: String,
        junIndex: Int
    ) {
        try {
            val labels = TaskConfirmLabels(context, courierTask)
            val time = DateUtil.formatDate(DateUtil.getCurrentDate(), "HH:mm")
            val proofName = labels.getEntityId() + "-" + position + (junIndex + 1) + "-$time.jpg"
            var fOutputStream: OutputStream?

            val bitmap = BitmapFactory.decodeFile(bmpImg.path)
            val matrix = Matrix()
            if (position == "proof") {
                matrix.postRotate(0f)
            } else if (position == "signature") {
                matrix.postRotate(0f)
            }

            val rotatedBitmap = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )

            // On Android Q and later the image is inserted through MediaStore under Pictures.
            // Older versions write directly into the public Pictures directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = context.contentResolver
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, proofName)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                fOutputStream = imageUri?.let { resolver.openOutputStream(it) }
            } else {
                val imagesDir =
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    )
                val image = File(imagesDir, proofName)
                fOutputStream = FileOutputStream(image)
            }
            // The output stream is null when the MediaStore insert returns no Uri; in that case
            // nothing is written and no toast appears.
            if (fOutputStream != null) {
                // use closes the stream after compression. One success toast is shown for each
                // saved image.
                fOutputStream.use {
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                    Toast.makeText(
                        context,
                        getString(R.string.save_image_success),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records DexSuccessEvent only for delivery tasks. A blank entity id is passed through
     * dashIfBlank.
     */
    private fun trackDelivery() {
        presenter.courierTaskLiveData.value?.let {
            if (it.isDelivery()) {
                val labels = TaskConfirmLabels(requireContext(), it)
                tracker.track(DexSuccessEvent(dashIfBlank(labels.getEntityId())))
            }
        }
    }

    companion object
}
