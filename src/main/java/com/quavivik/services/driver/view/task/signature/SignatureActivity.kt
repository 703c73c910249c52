/*
 * Lets the user draw a signature, saves it as a JPEG and returns the saved file's path to the
 * caller. Callers build the launch Intent with createIntent and read the result with
 * getSignatureFile, and both use the companion keys. Submit starts disabled, turns on once drawing
 * begins and turns off again on clear. Submitting saves paintView's bitmap and finishes with
 * RESULT_OK, while back finishes with RESULT_CANCELED.
 */
package com.quavivik.services.driver.view.task.signature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import app.base.ViewBindingProvider
import app.ui.binding.SignatureBinding
import app.util2.saveBitmapToFile
import com.quavivik.services.driver.view.common.base.BaseActivity
import java.io.File

class SignatureActivity : BaseActivity(), ViewBindingProvider<SignatureBinding> {

    companion object {
        private const val BUNDLE_TITLE = "TITLE"
        private const val BUNDLE_SIGNATURE = "BUNDLE_SIGNATURE"
        private const val BUNDLE_IS_CACHE = "IS_CACHE"

        /**
         * Returns null when data or the extra is absent; otherwise it wraps the stored path
         * without checking that the file exists.
         */
        fun getSignatureFile(data: Intent?): File? = data?.getStringExtra(BUNDLE_SIGNATURE)?.let { File(it) }

        fun createIntent(context: Context, title: String, isCache: Boolean): Intent {
            return Intent(context, SignatureActivity::class.java)
                .apply {
                    // putString returns Unit, so the also block only adds the cache flag to the
                    // same bundle.
                    var bundle = Bundle()
                    bundle.putString(BUNDLE_TITLE, title)
                        .also { bundle.putBoolean(BUNDLE_IS_CACHE, isCache) }
                    putExtras(bundle)
                }
        }
    }

    override lateinit var binding: SignatureBinding

    override fun onInitView() {
        super.onInitView()
        // Submit stays unusable until the drawing listener below turns it on.
        binding.btnSubmit.setButtonEnabled(false)
    }

    override fun onObserveData() {
        super.onObserveData()
        setupToolbar()

        // Falls back to false when the launcher didn't pass the flag, and the value is forwarded
        // to saveBitmapToFile.
        val isCache = intent.getBooleanExtra(BUNDLE_IS_CACHE, false)
        binding.btnClear.setOnClickListener {
            binding.btnSubmit.setButtonEnabled(false)
            binding.paintView.clear()
        }
        binding.btnSubmit.setOnClickListener {
            // A null drawingBitmap makes the click do nothing, and the screen stays open.
            binding.paintView.drawingBitmap?.let { bitmap ->
                val pictPath = saveBitmapToFile(applicationContext, bitmap, "${System.currentTimeMillis()}.jpg", 0, isCache).path
                // Reuses the launch Intent, so the result also carries the title and cache-flag
                // extras next to the path.
                val intent = intent.apply { putExtra(BUNDLE_SIGNATURE, pictPath) }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        binding.paintView.setOnStartDrawingListener {
            binding.btnSubmit.setButtonEnabled(true)
        }

        onBackPressedDispatcher.addCallback(
            this@SignatureActivity,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The signature key holds the marker string "ON_BACK_PRESS" here instead of a
                    // file path.
                    val intent = intent.apply { putExtra(BUNDLE_SIGNATURE, "ON_BACK_PRESS") }
                    setResult(Activity.RESULT_CANCELED, intent)
                    finish()
                }
            }
        )
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val title = intent.getStringExtra(BUNDLE_TITLE)
        // Without a passed title, the toolbar keeps its default title.
        if (title != null) supportActionBar?.title = title
    }

    override fun onDestroy() {
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onDestroy()
    }

    private fun Button.setButtonEnabled(isEnable: Boolean) {
        // Returning early when the state is unchanged skips redundant updates. A disabled button
        // is drawn at 30% opacity.
        if (isEnabled == isEnable) return
        isEnabled = isEnable
        alpha = if (isEnable) 1f else 0.3f
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SignatureBinding {
        binding = SignatureBinding.inflate(inflater)
        return binding
    }

    override fun isPickUpActive(): Boolean = false

    override fun getLayoutResId(): Int = -1

    override fun setupContentView() {
        this.setContentView(inflateBinding(layoutInflater).root)
    }

    /**
     * An empty override, so this activity applies no orientation lock of its own at this hook.
     */
    override fun lockPortraitOrientation() = Unit
}
