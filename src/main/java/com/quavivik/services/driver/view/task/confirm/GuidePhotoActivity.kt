/*
 * Shows a photo guide screen for a courier task. The view model is built from the CourierTask
 * array in the starting intent. When data is observed, the screen wires up the toolbar, the finish
 * button, layout visibility and a tracking event, in that order, all through the binding created
 * in setupContentView. Camera permission is requested from the finish button and its results are
 * forwarded to the app.courier.task2 helpers. The permission dialog's positive button opens app
 * settings through pickImageLauncher.
 */
package com.quavivik.services.driver.view.task.confirm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.analytics.event3.PodPhotoGuidelineShowEvent
import app.base.ViewBindingProvider
import app.courier.task2.onRequestPermissionsResult
import app.courier.task2.requestCameraPermission
import app.extensions.openAppSettings
import app.task.confirm.TaskConfirmViewModel
import app.task.confirm.TaskDetailViewModelFactory
import app.analytics.MixpanelTracker
import app.ui.binding.GuidePhotoActivityBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import com.quavivik.services.driver.widget.CustomIconDialog

class GuidePhotoActivity : BaseViewModelActivity<TaskConfirmViewModel>(),
  ViewBindingProvider<GuidePhotoActivityBinding> {

  /**
   * Returns -1 instead of a resource id; the view comes from the binding inflated in
   * setupContentView.
   */
  override fun getLayoutResId(): Int = -1
  override fun isPickUpActive(): Boolean = true

  /**
   * Registered as a property initializer because activity result launchers must be registered
   * before the activity reaches STARTED.
   */
  private val pickImageLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onImagePicked(result) }

  /**
   * The tracker is built by GuidePhotoActivityHelperFactory on first use, so it is created only if
   * a tracking event is sent.
   */
  private val helper: MixpanelTracker by lazy(GuidePhotoActivityHelperFactory)
  override lateinit var binding: GuidePhotoActivityBinding

  override fun createViewModel(): TaskConfirmViewModel =
    run {

      // Every element of the BUNDLE_TASK array must be a CourierTask, or the cast throws. A
      // missing extra yields a null factory.
      val factory = intent.getParcelableArrayExtra("BUNDLE_TASK")?.map {
        it as CourierTask
      }?.run {
        TaskDetailViewModelFactory(this)
      }

      // Without a factory, the provider's default factory builds the view model with no tasks.
      if (factory != null)
        ViewModelProvider(this, factory).get(TaskConfirmViewModel::class.java)
      else
        ViewModelProvider(this).get(TaskConfirmViewModel::class.java)
    }

  /**
   * Marks the screen's outcome as RESULT_OK for the activity that started it, then closes.
   */
  fun finishWithResult() {
    setResult(Activity.RESULT_OK)
    finish()
  }

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): GuidePhotoActivityBinding =
    GuidePhotoActivityBinding.inflate(inflater).run {
      // Assigning the lateinit binding here is what makes every later binding access valid, so
      // this must run before onObserveData.
      binding = this
      return@run this
    }

  private fun onCloseClick(context: Context, view: View) {
    // The finish button triggers the camera permission request; the answer comes back through
    // onRequestPermissionsResult.
    requestCameraPermission()
  }

  private fun onImagePicked(result: ActivityResult) {
  }

  private fun updateViewVisibility() {
    // A missing count defaults to 0. For example, 3 photos keep the finish button visible, while 4
    // or more hide it.
    val totalPhotos = intent.getIntExtra("TOTAL_PHOTOS", 0)
    binding.finishButton.visibility = if (totalPhotos < 4) View.VISIBLE else View.GONE

    // Reads the current LiveData value once. If no task is loaded yet, both guide layouts keep
    // their inflated visibility.
    val task = viewModel.courierTaskLiveData.value

    task?.let {
      // Exactly one of the two guide layouts is shown: the delivery-order one for return orders,
      // the general one otherwise.
      binding.deliveryOrderGuidePhotoLayout.visibility = if (it.isReturnDO) {
        View.VISIBLE
      } else {
        View.GONE
      }

      binding.guidePhotoLayout.visibility = if (it.isReturnDO) {
        View.GONE
      } else {
        View.VISIBLE
      }
    }
  }

  private fun setupToolbar() {
    setSupportActionBar(binding.toolBarLayout.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setTitle(getString(R.string.guide_photo_title))
  }

  private fun onPickImageClick(context: Context, view: View) {
    // Passes pickImageLauncher so that any result coming back from settings arrives in
    // onImagePicked.
    openAppSettings(pickImageLauncher)
  }

  private fun sendDeliveryTracking() {
    // Sends the guideline event only for delivery tasks. A null task sends nothing.
    viewModel.courierTaskLiveData.value?.let {
      if (it.isDelivery()) {
        helper.track(PodPhotoGuidelineShowEvent())
      }
    }
  }

  override fun setupContentView() {
    setContentView(inflateBinding(layoutInflater).root)
  }

  fun showPermissionDialog() {
    // The positive button leads to onPickImageClick. The negative button has no handler, so it
    // only closes the dialog.
    CustomIconDialog.factory.newTypedButtonDialog(
      getString(R.string.request_camera_and_gallery_permission),
      R.drawable.caution,
      getString(R.string.dialog_button_berikan),
      getString(R.string.dialog_button_abaikan),
      { view -> onPickImageClick(this, view) },
      null,
      buttonType = 2
    ).show(supportFragmentManager, GuidePhotoActivity::class.java.simpleName)
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // With two arguments this resolves to the imported extension, not this three-argument
    // override, so it does not recurse.
    this.onRequestPermissionsResult(requestCode, grantResults)
  }

  override fun onObserveData() {
    super.onObserveData()
    // Toolbar and listener setup come first because both only need the binding. The visibility and
    // tracking steps read the task present at this moment.
    setupToolbar()
    binding.finishButton.setOnClickListener { view -> onCloseClick(this, view) }
    updateViewVisibility()
    sendDeliveryTracking()
  }
}
