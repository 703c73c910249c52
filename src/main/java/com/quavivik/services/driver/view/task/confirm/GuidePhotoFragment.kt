/*
 * Guides a courier before taking photos, asks for camera permission, and ends the host activity
 * with RESULT_OK once permission is granted. The view model is built from a CourierTask array
 * passed in the activity intent. The task that the view model exposes decides which of two guide
 * layouts is visible, and a photo count from the same intent decides whether the finish button
 * appears. Pressing that button starts the permission request. The other permission outcomes show
 * a dialog whose action opens app settings through a launcher registered when the fragment is
 * constructed.
 */
package com.quavivik.services.driver.view.task.confirm

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import cf.GuideStateHolder
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.widget.CustomIconDialog
import java.util.ArrayList
import ke.SettingsOpener
import kh.GuidePhotoViewModel
import kh.GuidePhotoViewModelFactory
import qc.GuidePhotoBinding
import va.ColorResources
import va.StringRes
import ye.BaseViewModelFragment
import ye.BindingFragmentContract

class GuidePhotoFragment : BaseViewModelFragment<GuidePhotoViewModel>(), BindingFragmentContract {

    lateinit var binding: GuidePhotoBinding

    private val lazyModel: Lazy<GuideStateHolder> = lazy {
        GuideStateHolder()
    }

    /**
     * The launcher is registered as a field initializer because activity result launchers must be
     * registered before the fragment reaches the started state. Its result goes to onCameraResult.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onCameraResult)

    // The returned result is not used
    private fun onCameraResult(result: ActivityResult) {
    }

    override fun getThemeResId(): Int = -1

    override fun setupViews() {
        super.setupViews()
        binding.btnFinish.setOnClickListener { onRequestPermissionClick(this, it) }
        updateVisibility()
        placeholder()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        rootView = createBinding(inflater, container).root
        return rootView
    }

    override fun createViewModel(): GuidePhotoViewModel {
        // Every element of the BUNDLE_TASK array is cast to CourierTask, so an element of another
        // type throws ClassCastException. A missing extra or a missing activity gives null here.
        val bundleTask: ArrayList<CourierTask>? =
            activity?.intent?.getParcelableArrayExtra("BUNDLE_TASK")?.let { parcelables ->
                ArrayList<CourierTask>(parcelables.size).apply {
                    parcelables.forEach {
                        add(it as CourierTask)
                    }
                }
            }
        val guidePhotoViewModelFactory = bundleTask?.let {
            GuidePhotoViewModelFactory(
                tasks = it,
            )
        }
        // With no tasks there is no factory, so the provider falls back to its default factory to
        // create the view model.
        return guidePhotoViewModelFactory?.let {
            ViewModelProvider(this, it).get(GuidePhotoViewModel::class.java)
        } ?: ViewModelProvider(this).get(GuidePhotoViewModel::class.java)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): GuidePhotoBinding {
        return GuidePhotoBinding.inflate(inflater).also {
            binding = it
        }
    }

    private fun updateVisibility() {
        val intent = activity?.intent
        // A missing TOTAL_PHOTOS extra or a missing activity counts as 0, which shows the finish
        // button. For example, a value of 3 shows it and a value of 4 hides it.
        val photoTotalAmount = intent?.getIntExtra("TOTAL_PHOTOS", 0) ?: 0
        binding.btnFinish.isVisible = photoTotalAmount < 4
        val task = viewModel.task.value
        // When the view model has no task yet, both guide layouts keep the visibility set in the
        // layout.
        task?.let {
            binding.llDeliveryOrderGuidePhoto.isVisible = it.isReturnDO
            binding.llGuidePhoto.isVisible = !it.isReturnDO
        }
    }

    private fun placeholder() {
    }

    private fun requestCameraPermission() {
        // The first callback runs when permission is granted and closes the activity with
        // RESULT_OK, and each of the other three callbacks shows the rationale dialog.
        permissionChecker.requestPermissions(
            listOf(Manifest.permission.CAMERA).toTypedArray(),
            {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            },
            { showPermissionRationale() },
            { showPermissionRationale() },
            { showPermissionRationale() }
        )
    }

    private fun showPermissionRationale() {
        // The dialog is shown only while the fragment has an activity, and it uses that activity's
        // fragment manager.
        activity?.let {
            CustomIconDialog.newInstance(
                title = getString(StringRes.permission_dialog_title),
                resId = ColorResources.permission_dialog_icon,
                description = getString(StringRes.permission_dialog_description),
                actionText = getString(StringRes.permission_dialog_action),
                onActionButtonClick = { view -> openAppSettings(this, view) },
                null,
                buttonType = 2
            ).show(
                it.supportFragmentManager,
                GuidePhotoFragment::class.java.simpleName
            )
        }
    }

    companion object {
        /**
         * The fragment's camera launcher is passed along so that coming back from settings
         * delivers a result to onCameraResult.
         */
        private fun openAppSettings(guidePhotoFragment: GuidePhotoFragment, view: View) {
            guidePhotoFragment.activity?.let {
                SettingsOpener.open(
                    it,
                    guidePhotoFragment.cameraLauncher,
                )
            }
        }

        private fun onRequestPermissionClick(guidePhotoFragment: GuidePhotoFragment, view: View) {
            guidePhotoFragment.requestCameraPermission()
        }
    }
}
