package com.quavivik.commonandroid.loading

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.quavivik.commonandroid.R

open class LPFullScreenSpinner(context: Context) : Dialog(context, R.style.full_screen_spinner_theme) {

	private var spinnerTitle: String = defaultTitle

	companion object factory {
		/**
		 * This lives in the companion and is only the fallback text. Each dialog keeps its own
		 * title.
		 */
		private var defaultTitle: String = "Tunggu ya..."

		/**
		 * Calling with no title uses the original text.
		 */
		fun create(context: Context, title: String = defaultTitle): LPFullScreenSpinner {
			return LPFullScreenSpinner(context).apply {
				spinnerTitle = title
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// This must come before setContentView, since Android rejects window feature requests once
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		setContentView(R.layout.full_screen_spinner)
		// The window is full screen and has a transparent background, so only the layout's own
		// views draw over the screen beneath.
		window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		window?.setFormat(PixelFormat.TRANSLUCENT)
		window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		// onCreate runs on the first show; the title shown is this dialog's own value.
		findViewById<TextView>(R.id.spinner_title).text = spinnerTitle
	}
}
