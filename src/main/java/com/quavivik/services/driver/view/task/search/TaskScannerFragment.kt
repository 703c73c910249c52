/*
 * Runs a ZXing DecoratedBarcodeView restricted to CODE_128 and hands a scanned value back to the
 * host activity. bindListeners starts the camera permission request. Only when permission is
 * allowed does the scanner view get its decoder factory, this fragment via b() and the torch
 * listener; every refusal shows a dialog that can open this app's settings. barcodeResult sets
 * RESULT_OK with the value under RESULT_DATA_STT and finishes the activity. torchOn mirrors the
 * torch callbacks and is read whenever the view model emits a toggle event.
 */
package com.quavivik.services.driver.view.task.search

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import base.BaseViewModelFragment
import base.BindingFragmentContract
import base.ObserverAdapter
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.quavivik.services.driver.widget.CustomIconDialog
import databinding.TaskScannerBinding
import resources.ColorResources
import resources.StringRes
import scanner.TaskScannerViewModel

class TaskScannerFragment : BaseViewModelFragment<TaskScannerViewModel>(),
  BindingFragmentContract<TaskScannerBinding>, BarcodeCallback, DecoratedBarcodeView.TorchListener {
  lateinit var binding: TaskScannerBinding

  /**
   * Starts false and is changed only by onTorchOn and onTorchOff, so it reflects the last torch
   * callback rather than any requested state.
   */
  protected var torchOn = false

  override fun getMenuResId(): Int = -1

  override fun bindListeners() {
    super.bindListeners()
    with(binding) {
      requestCameraPermission()
    }
  }

  override fun observeViewModel() {
    super.observeViewModel()
    // The event's Boolean payload is ignored; the tracked torchOn alone chooses between i() and
    // j().
    viewModel.toggleTorchEvent().observe(this, ObserverAdapter { _: Boolean? ->
      with(binding) {
        with(zvStt) {
          if (torchOn) {
            i()
          } else {
            j()
          }
        }
      }
    })
  }

  override fun onTorchOn() {
    torchOn = true
  }

  override fun onTorchOff() {
    torchOn = false
  }

  override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
  }

  /**
   * f() runs first for every callback; a null result then calls h(), the same call onResume makes,
   * and the activity stays open.
   */
  override fun barcodeResult(result: BarcodeResult?) {
    with(binding) {
      with(zvStt) {
        f()
      }
    }
    if (result != null) {
      // The caller must read the extra under the same RESULT_DATA_STT key. If the fragment is
      // detached, activity is null and neither setResult nor finish runs.
      activity?.setResult(
        Activity.RESULT_OK,
        Intent().putExtra("RESULT_DATA_STT", result.e())
      )
      activity?.finish()
    } else {
      with(binding) {
        with(zvStt) {
          h()
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    setRootView(inflateBinding(inflater, container).root)

    return rootView
  }

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TaskScannerBinding =
    TaskScannerBinding.inflate(inflater).also { binding = it }

  private fun requestCameraPermission() {
    // The denied, permanently denied and rationale cases all show the same dialog, so without the
    // permission the scanner view is never configured.
    permissionHelper.requestPermissions(
      permissions = arrayOf(Manifest.permission.CAMERA),
      onAllow = {
        with(binding) {
          with(zvStt.barcodeView) {
            decoderFactory = DefaultDecoderFactory(
              listOf(
                BarcodeFormat.CODE_128
              )
            )
          }
          with(zvStt) {
            b(this@TaskScannerFragment)
            setTorchListener(this@TaskScannerFragment)
          }
        }
      },
      onDenied = { showCameraPermissionDialog() },
      onDeniedButDoNotAskAgain = { showCameraPermissionDialog() },
      onShowRationale = { showCameraPermissionDialog() }
    )
  }

  private fun showCameraPermissionDialog() {
    activity?.let { activity ->
      CustomIconDialog.newInstance(
        title = getString(StringRes.request_camera_permission),
        icon = ColorResources.camera_permission_icon,
        primaryButtonTitle = getString(StringRes.camera_permission_primary_button),
        secondaryButtonTitle = getString(StringRes.camera_permission_secondary_button),
        primaryButtonOnClick = { openAppSettings() },
        secondaryButtonOnClick = null,
        buttonOrientation = 2
      ).show(activity.supportFragmentManager, TaskScannerFragment::class.java.simpleName)
    }
  }

  private fun openAppSettings() {
    activity?.let { activity ->
      val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
      // The package: URI opens this app's own details page in system settings, where the camera
      // permission can be granted.
      val uri = Uri.parse("package:${activity.packageName}")
      intent.data = uri
      startActivity(intent)
    }
  }

  override fun createViewModel(): TaskScannerViewModel =
    activity?.let {
      ViewModelProvider(it)[TaskScannerViewModel::class.java]
    } ?: viewModel

  /**
   * Pause and resume call f() and h() on the scanner view, the same pair that barcodeResult uses.
   */
  override fun onPause() {
    super.onPause()
    with(binding) {
      with(zvStt) {
        f()
      }
    }
  }

  override fun onResume() {
    super.onResume()
    with(binding) {
      with(zvStt) {
        h()
      }
    }
  }
}
