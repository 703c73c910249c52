/*
 * Shows its whole text behind a single bullet by wrapping it in a BulletSpan with a 16-pixel gap.
 * The span is applied once in init for text set in XML, and again whenever setTextBullet replaces
 * the text.
 */
package com.quavivik.services.driver.widget

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.BulletSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class BulletTextView
constructor(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {
    init {
        applyBullet()
    }

    fun applyBullet() {
        val text = text
        // Null or empty text is left as it is, with no span set.
        if (TextUtils.isEmpty(text)) return
        val spannableString = SpannableString(text)
        spannableString.setSpan(
            BulletSpan(16 /* gap width */),
            0, // start
            text.length, // end
            0 // flags
        )
        setText(spannableString)
    }

    fun setTextBullet(textBullet: String) {
        setText(textBullet)
        applyBullet()
    }
}
