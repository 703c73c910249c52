/*
 * Previews an image file whose path arrives in the FILE extra and is loaded with Glide. The finish
 * button closes with RESULT_CANCELED. The trash button asks for confirmation and, if confirmed,
 * closes with RESULT_OK carrying the same path, which callers read back with getFileFromResult.
 * The file on disk is not touched here.
 */
package com.quavivik.services.driver.view.task.confirm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base.ViewBindingProvider
import com.bumptech.glide.Glide
import app.ui.binding.ImagePreviewBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseActivity
import com.quavivik.services.driver.widget.CustomIconDialog
import java.io.File

class ImagePreviewActivity : BaseActivity(),
  ViewBindingProvider<ImagePreviewBinding> {

  override fun getLayoutResId(): Int = -1
  override fun isPickUpActive(): Boolean = false
  override lateinit var binding: ImagePreviewBinding

  private fun finishCanceled() {
    setResult(Activity.RESULT_CANCELED)
    finish()
  }

  /**
   * A null file still puts the key into the result, with a null value, so getFileFromResult then
   * returns null.
   */
  private fun finishWithFile(file: File?) {
    setResult(
      Activity.RESULT_OK,
      Intent()
        .putExtras(
          bundleOf(
            KEY_FILE_PREVIEW to file?.path
          )
        )
    )
    finish()
  }

  private fun onCancelClick(context: Context, view: View) {
    finishCanceled()
  }

  private fun onDeleteClick(context: Context, file: File?, view: View) {
    // Only the positive button proceeds, to confirmDelete. The negative button has no handler and
    // just closes the dialog.
    CustomIconDialog.factory
      .newTypedButtonDialog(
        getString(R.string.task_confirm_delete_confirmation),
        R.drawable.delete_photo,
        getString(R.string.dialog_delete),
        getString(R.string.dialog_cancel_delete),
        { view -> confirmDelete(context, file, view) },
        null,
        buttonType = 2
      )
      .show(

        supportFragmentManager,
        ImagePreviewActivity::class.java.simpleName
      )
  }

  private fun confirmDelete(context: Context, file: File?, view: View) {
    finishWithFile(file)
  }

  override fun setupContentView() {
    setContentView(inflateBinding(layoutInflater).root)
  }

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ImagePreviewBinding =
    ImagePreviewBinding.inflate(inflater).run {
      binding = this
      return@run this
    }

  override fun onObserveData() {
    super.onObserveData()

    // A missing FILE extra leaves file null, and the trash button then returns a null path.
    val file = intent.getStringExtra(FILE)?.run {
      File(this)
    }

    Glide.with(this)
      .load(file)
      .into(binding.ivPreview)

    binding.btnFinishPrev.setOnClickListener { view -> onCancelClick(this, view) }
    binding.btnTrashPrev.setOnClickListener { view -> onDeleteClick(this, file, view) }
  }

  companion object {

    private const val KEY_FILE_PREVIEW = "RESULT_KEY_FILE_PREVIEW"
    private const val FILE = "FILE"

    // Reads the file path returned in a preview result intent.
    fun getFileFromResult(data: Intent?): File? =
      data?.takeIf {
        // A null intent or a missing key yields null instead of a File.
        it.hasExtra(KEY_FILE_PREVIEW)
      }?.getStringExtra(KEY_FILE_PREVIEW)?.run {
        File(this)
      }
  }
}
