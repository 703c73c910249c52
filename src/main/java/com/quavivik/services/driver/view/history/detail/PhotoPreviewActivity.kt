/*
 * Shows a full-screen pager of either proof photos or one signature image, both passed in as
 * intent extras, with a page indicator and close and download buttons. onObserveData reads the
 * intent, which fills photoUrls, hands them to the adapter and sets up the indicator, then
 * attaches the adapter and jumps to the start page. Download finds the current page's view by tag,
 * draws it into a bitmap and writes a JPEG. On Android Q and later the JPEG goes through
 * MediaStore into DCIM; on older versions it goes to a file in a fixed directory, and a snackbar
 * reports the result.
 */
package com.quavivik.services.driver.view.history.detail

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.ui.adapter.PhotoPreviewPagerAdapter
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import history2.HistoryListViewModel
import history2.HistoryListViewModelFactory
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import com.jakewharton.rxbinding3.viewpager.pageScrollStateChanges
import app.util2.ButtonStatus
import app.util2.SnackbarHelper
import app.util2.subscribeSafely
import app.ui.binding.ActivityPhotoDetailBinding

class PhotoPreviewActivity : BaseViewModelActivity<HistoryListViewModel>(),
    ViewBindingProvider<ActivityPhotoDetailBinding> {

    /**
     * Keys of the intent extras read by readIntent.
     */
    companion object {
        private const val PROOFS = "PROOFS"
        private const val MARKER = "MARKER"
        private const val PACKAGE_ID = "PACKAGE_ID"
        private const val INDEX = "INDEX"
        private const val SIGNATURE = "SIGNATURE"
    }

    override lateinit var binding: ActivityPhotoDetailBinding
    lateinit var packageId: String

    private val photoAdapter by lazy {
        PhotoPreviewPagerAdapter(this)
    }

    private var photoUrls: List<String> = emptyList()
    // 1 shows the proof photos, 2 shows the signature
    private var marker: Int = 1

    /**
     * Zero-based start page from the INDEX extra; the indicator shows it as index + 1.
     */
    private var index = 0
    /**
     * Counter added to file names by saveJpegToSdcard; as a field it keeps growing across saves in
     * the same screen.
     */
    private var okeMarker = 0

    /**
     * Marker 2 gives a one-item list holding the signature, or an empty string if that extra is
     * missing. Marker 1 gives the PROOFS list, or an empty list. Any other marker leaves photoUrls
     * empty. pagerSetup must run after photoUrls is set because it reads its size.
     */
    private fun readIntent() {
        intent.run {
            // A missing extra becomes the text "null", since toString is called on the nullable
            // result.
            packageId = getStringExtra(PACKAGE_ID).toString()
            marker = getIntExtra(MARKER, marker)
            index = getIntExtra(INDEX, index)
            when (marker) {
                2 -> {
                    val signature = getStringExtra(SIGNATURE).orEmpty()
                    photoUrls = listOf(signature)
                }
                1 -> {
                    photoUrls = getStringArrayListExtra(PROOFS)?.toList().orEmpty()
                }
            }

            photoAdapter.setUrls(photoUrls)
        }
        pagerSetup()
    }
    /**
     * Looks for a free file name. If the packageId name exists, it tries name(1).jpg, then
     * name(2).jpg and so on, until the file does not exist.
     */
    private fun saveJpegToSdcard(view: View, name: String) {
        val b = createBitmapFromView(view)
        val directory = File("/sdcard/driver")
        directory.mkdirs()
        val fileNameStart = "$packageId.jpg"
        var file = File(directory, fileNameStart)
        while (file.exists()) {
            okeMarker++
            val fileNameNext = "$name($okeMarker).jpg"
            file = File(directory, fileNameNext)
        }
        try {
            // Writes the view as a JPEG at quality 90; any exception shows the failure snackbar
            // instead of the success one.
            FileOutputStream(file).use { foscam ->
                b.compress(Bitmap.CompressFormat.JPEG, 90, foscam)
                foscam.flush()
                foscam.close()
            }
            SnackbarHelper.showSnackbar(getString(R.string.save_image_success), ButtonStatus.SUCCESS, this)
        } catch (e: Exception) {
            SnackbarHelper.showSnackbar(getString(R.string.history_detail_save_image_failed), ButtonStatus.FAILED, this)
            e.printStackTrace()
        }
    }
    /**
     * With 3 URLs and index 0 the template gets 1 and 3. Each scroll-state change then refreshes
     * the text. With one URL or none, the default text is shown and nothing is subscribed.
     */
    private fun pagerSetup() {
        if (photoUrls.size > 1) {
            binding.tvPageIndicator.text = this.getString(R.string.history_screen_photo_preview_template, index + 1, photoUrls.size)
            val modes = binding.vpPhoto.pageScrollStateChanges()
            modes.subscribeSafely {
                indicatorChange()
            }
        } else {
            binding.tvPageIndicator.text = this.getString(R.string.history_screen_photo_preview_default)
        }
    }

    private fun indicatorChange() {
        // Reads currentItem rather than index, so the text follows swipes.
        binding.tvPageIndicator.text = this.getString(R.string.history_screen_photo_preview_template, binding.vpPhoto.currentItem + 1, photoUrls.size)
    }

    /**
     * The bitmap takes the view's laid-out size, so the view must already have a non-zero width
     * and height or createBitmap throws.
     */
    private fun createBitmapFromView(view: View): Bitmap {
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        view.draw(canvas)
        return returnedBitmap
    }

    /**
     * readIntent must come first so the adapter has its URLs and the pager has its pages before
     * the start index is applied.
     */
    override fun onObserveData() {
        super.onObserveData()
        readIntent()
        binding.vpPhoto.adapter = photoAdapter
        binding.vpPhoto.setCurrentItem(index)
        binding.ivClose.setOnClickListener {
            this.onBackPressed()
        }
        binding.ivDownload.setOnClickListener {
            // The lookup only finds a page whose view carries this prefix plus the current URL as
            // its tag.
            val viewToShare = binding.vpPhoto.findViewWithTag<View>("IMAGE_TO_GALLERY${photoUrls[binding.vpPhoto.currentItem]}")
            saveImageToGallery(this, viewToShare, packageId)
        }
    }

    /**
     * On Q and later it inserts a MediaStore row with the display name, MIME type and DCIM
     * relative path. It then opens a stream to the returned Uri and compresses at quality 100.
     * Older versions pass the bare fileName to saveJpegToSdcard.
     */
    fun saveImageToGallery(context: Context, view: View, fileName: String) {
        val name = "$fileName.jpg"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var fos: OutputStream?
            var contentResolver = context.contentResolver
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            var imageUri: Uri? = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            fos = imageUri?.let { contentResolver.openOutputStream(it) }
            val b = createBitmapFromView(view)
            fos!!.use {
                b.compress(Bitmap.CompressFormat.JPEG, 100, it)
                it.flush()
            }
            SnackbarHelper.showSnackbar(getString(R.string.save_image_success), ButtonStatus.SUCCESS, this)
        } else {
            this.saveJpegToSdcard(view, fileName)
        }
    }

    /**
     * inflateBinding assigns the binding field as a side effect, so binding is usable once this
     * has run.
     */
    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityPhotoDetailBinding {
        binding = ActivityPhotoDetailBinding.inflate(inflater)
        return binding
    }

    override fun createViewModel(): HistoryListViewModel = ViewModelProvider(this, HistoryListViewModelFactory()).get(HistoryListViewModel::class.java)

    override fun isPickUpActive(): Boolean = false

    override fun getLayoutResId(): Int = -1

    private var resultLauncher5 = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }
}
