/*
 * A full-screen, cancelable dialog whose content is a layout resource, shown in a transparent,
 * translucent window stretched to match the parent. The optional onDialogCreated lambda runs last
 * in onCreate with the dialog as receiver, so it can look up and bind views of the content already
 * set.
 */
package com.quavivik.services.driver.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import com.quavivik.services.driver.R

class CustomDialog constructor(
    context: Context,
    private val layoutRes: Int,
    private val onDialogCreated: (Dialog.() -> Unit)? = null
) : Dialog(context, R.style.full_screen_dialog) {

    init {
        setCancelable(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature has to be requested before setContentView, since window features
        // cannot be requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutRes)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        window?.setFormat(PixelFormat.TRANSLUCENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        onDialogCreated?.invoke(this)
    }
}
