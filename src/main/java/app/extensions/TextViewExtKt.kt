/*
 * Applies spans to parts of a TextView's text: clickable substrings, each with its own listener,
 * or one substring in another colour and font. Each substring is found by its first occurrence in
 * the text.
 */
package app.extensions

import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.ui3.CustomTypefaceSpan
import com.quavivik.services.driver.R

internal fun TextView.setClickableLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(text)
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {

            override fun onClick(view: View) {
                // Resetting the selection clears the highlight that LinkMovementMethod leaves on
                // the tapped span before the caller's listener runs.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }
        }

        // Only the first occurrence is linked; a missing substring gives -1, which makes setSpan
        // throw.
        val startIndexOfLink = text.toString().indexOf(link.first)

        spannableString.setSpan(
            clickableSpan,
            startIndexOfLink,
            startIndexOfLink + link.first.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // LinkMovementMethod is required for taps on a ClickableSpan to be delivered.
    movementMethod = LinkMovementMethod.getInstance()

    // The SPANNABLE buffer type keeps the text as a Spannable, which the cast in onClick relies
    // on.
    setText(spannableString, TextView.BufferType.SPANNABLE)
}

internal fun TextView.setMarkedText(
    text: String, markedText: String, color: Int, font: Int = R.font.montserrat_bold,
) {
    val htmlText = SpannableString(text)
    // Only the first match is styled; a missing markedText fails in setSpan as with links.
    val startIndexOfBold = text.indexOf(markedText)
    val endIndexOfBold = startIndexOfBold + markedText.length
    // A font of 0 names none: the marked text takes only the colour.
    val typeface = if (font == 0) null else ResourcesCompat.getFont(context, font)

    htmlText.setSpan(
        CustomTypefaceSpan(typeface),
        startIndexOfBold,
        endIndexOfBold,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    htmlText.setSpan(
        ForegroundColorSpan(ContextCompat.getColor(context, color)),
        startIndexOfBold,
        endIndexOfBold,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    this.text = htmlText
}
