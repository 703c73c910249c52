/*
 * Parses an HTML string into styled Spanned text, passing the legacy mode flag on API 24 and
 * newer.
 */
package app.result

object HtmlFormatter {
    fun fromHtml(content: kotlin.String?): android.text.Spanned {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            android.text.Html.fromHtml(content, android.text.Html.FROM_HTML_MODE_LEGACY)
        } else android.text.Html.fromHtml(content)
    }
}
