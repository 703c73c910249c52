/*
 * Shows a bottom sheet where the courier adds task photos and picks a reason before continuing a
 * pickup marked as outside the radius. The view model is shared through the host activity. Photos
 * go out to the camera through the permission helper and cameraLauncher. They come back through
 * handleCameraResult into the view model. taskPhotosLiveData then pushes them into the adapter.
 * Every photo change and every reason pick re-checks the next button. Confirming writes the
 * outside-radius flag and the reason id into view model state, dismisses the sheet and then calls
 * onContinue.
 */
package app.task.confirm

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BasePresenterBottomSheet
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import app.courier.task2.PhotoListAdapter
import app.extensions.openAppSettings
import app.result.requestPermissions
import app.ui.binding.TaskDetailProofPhotoBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.other.entity.Reason
import com.quavivik.services.driver.view.camera.CameraActivity
import com.quavivik.services.driver.view.task.confirm.ImagePreviewActivity
import com.quavivik.services.driver.view.task.confirm.TaskConfirmFragment
import com.quavivik.services.driver.widget.CustomIconDialog
import java.io.File

/**
 * onContinue runs after the sheet dismisses on confirm; when it is null, confirming only
 * dismisses.
 */
class PhotoConfirmFragment(private val onContinue: (() -> Unit)? = null) :
    BasePresenterBottomSheet<TaskConfirmViewModel>(), ViewBindingProvider<TaskDetailProofPhotoBinding> {
    override lateinit var binding: TaskDetailProofPhotoBinding

    /**
     * Holds the reason chosen in the picker dialog; it stays null until one is picked, which keeps
     * the next button disabled.
     */
    private var selectedReason: Reason? = null

    override fun createPresenter(): TaskConfirmViewModel {
        // Scoping the view model to the activity lets this sheet read and change the same task and
        // photo state as other fragments of that activity; with no activity it falls back to the
        // existing presenter.
        return activity?.let { ViewModelProvider(it).get(TaskConfirmViewModel::class.java) } ?: presenter
    }

    /**
     * The adapter is lazy so setupViews, the observer and hasMultiplePhotos all share one
     * instance, built on first access.
     */
    private val photoAdapterLazy = lazy {
        PhotoListAdapter(
            onAdd = ::onAddPhoto,
            onDelete = ::onRemovePhoto,
            onClickPreview = ::onPreviewCamera
        )
    }

    /**
     * The launchers are registered as field initialisers so registration happens before the
     * fragment is started, as the Activity Result API requires.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handleCameraResult)

    private val previewLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::handleImagePreviewResult
        )

    /**
     * Used only to open the app settings screen; its result is ignored.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handleEmptyResult)

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TaskDetailProofPhotoBinding {
        binding = TaskDetailProofPhotoBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view comes from the binding root rather than a layout id, and it is kept in
        // rootView.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun getLayoutId(): Int {
        return -1
    }

    override fun initData() {
        super.initData()
        // Each non-null photo list replaces the adapter contents and then re-checks the button,
        // because the photo count is one of its conditions.
        presenter.taskPhotosLiveData.observe(viewLifecycleOwner, NonNullObserver { photos ->
            photoAdapterLazy.value.setPhotos(photos)
            updateConfirmEnabled()
        })
    }

    override fun setupViews() {
        super.setupViews()
        // Requests the outside-radius reasons when the views are set up, before the reason picker
        // can be opened.
        presenter.loadPickUpOutsideRadiusReasons()
        binding.nextButton.setOnClickListener(::onConfirmClick)
        binding.proofPhotoList.setOnClickListener(::onCancelClick)
        binding.proofPhotoList.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = photoAdapterLazy.value
        }
        binding.reasonLayout.setOnClickListener(::onPickReasonClick)
    }

    private fun onPickReasonClick(view: View) {
        // The picked reason goes to setReason, which updates the hint text and the button state.
        showDialog(
            "DIALOG_PICKUP_RADIUS_REASON",
            PackageItemMapper { reason ->
                setReason(reason)
            }
        )
    }

    private fun onConfirmClick(view: View) {
        // Changes the current task object held in the live data in place and stores the reason id
        // in pickupRadiusModel. Both are written before dismiss so onContinue sees them.
        presenter.courierTaskLiveData.value?.outsideRadius = true
        val courierTask = presenter.courierTaskLiveData.value
        courierTask?.entityId
        presenter.pickupRadiusModel.reason = selectedReason?.reasonId
        dismiss()
        onContinue?.invoke()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onAddPhoto() {
        requestCameraPermission()
    }

    /**
     * The preview screen receives the file path under "FILE"; a RESULT_OK reply carrying a file
     * removes that photo in handleImagePreviewResult.
     */
    private fun onPreviewCamera(file: File) {
        val intent = Intent(context, ImagePreviewActivity::class.java)
        intent.putExtra("FILE", file.path)
        previewLauncher.launch(intent)
    }

    /**
     * Deletion happens only through the dialog's positive button; the negative button has no
     * callback, so the photo stays.
     */
    private fun onRemovePhoto(file: File) {
        activity?.apply {
            CustomIconDialog.factory.newConfirmIconDialog(
                message = getString(R.string.task_confirm_delete_confirmation),
                iconResId = R.drawable.delete_photo,
                positiveLabel = getString(R.string.dialog_delete),
                negativeLabel = getString(R.string.dialog_cancel_delete),
                positiveCallback = { view -> removePhotoConfirmed(file, view) },
                negativeCallback = null,
                buttonStyle = 2,
                isDark = true
            )
                .show(
                    supportFragmentManager,
                    TaskConfirmFragment::class.java.simpleName
                )
        }
    }

    private fun removePhotoConfirmed(file: File, view: View) {
        presenter.removeTaskPhoto(file)
    }


    /**
     * On grant, the camera opens with the current task's entity id, which is null if no task value
     * is set. On denial, a dialog offers to open the app settings.
     */
    private fun requestCameraPermission() {
        permissionHelper.requestPermissions(
            arrayOf(Manifest.permission.CAMERA),
            onAccept = {
                val taskId = presenter.courierTaskLiveData.value?.entityId
                CameraActivity.launch(cameraLauncher, requireContext(), taskId)
            },
            onDenied = { showPermissionDenied() }
        )
    }

    /**
     * Only RESULT_OK is handled. A task photo and a proof photo are each checked independently, so
     * one result can add either, both or neither.
     */
    private fun handleCameraResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            CameraActivity.getTaskPhotoResult(result.data)?.also {
                presenter.addTaskPhoto(it)
            }
            CameraActivity.getProofPhotoResult(result.data)?.also {
                presenter.addProofPhoto(it)
            }
        }
    }

    private fun handleImagePreviewResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            ImagePreviewActivity.getResultFile(result.data)?.also {
                presenter.removeTaskPhoto(it)
            }
        }
    }


    private fun handleEmptyResult(result: ActivityResult) {}

    /**
     * Needs more than one adapter item: an itemCount of 1 gives false, 2 gives true.
     */
    private fun hasMultiplePhotos(): Boolean {
        return photoAdapterLazy.value.itemCount > 1
    }

    /**
     * Both conditions must hold. Because this runs after every photo update and every reason pick,
     * the two can be satisfied in either order.
     */
    private fun updateConfirmEnabled() {
        binding.nextButton.isEnabled = hasMultiplePhotos() && selectedReason != null
    }
    private fun setReason(reason: Reason) {
        selectedReason = reason
        binding.reasonHint.text = reason.reason
        updateConfirmEnabled()
    }


    /**
     * Positive action of the permission-denied dialog; returning from settings triggers nothing
     * here.
     */
    private fun openSettings(view: View) {
        requireActivity().openAppSettings(launcher = settingsLauncher)
    }

    fun showPermissionDenied() {
        activity?.apply {
            CustomIconDialog.factory.newConfirmIconDialog(
                message = getString(R.string.request_camera_permission),
                iconResId = R.drawable.caution,
                positiveLabel = getString(R.string.dialog_button_berikan),
                negativeLabel = getString(R.string.dialog_button_abaikan),
                positiveCallback = ::openSettings,
                negativeCallback = null,
                buttonStyle = 2
            )
                .show(
                    supportFragmentManager,
                    TaskConfirmFragment::class.java.simpleName
                )
        }
    }

}
