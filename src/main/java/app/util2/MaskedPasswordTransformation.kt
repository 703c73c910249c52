/*
 * Masks password text by handing the view a character sequence that reports the source's length
 * but a dot for every index. The dot's glyph depends on the platform version.
 */
package app.util2

import android.os.Build
import android.text.method.PasswordTransformationMethod
import android.view.View

class MaskedPasswordTransformation : PasswordTransformationMethod() {

    /**
     * The source is wrapped rather than masked up front, so the masked length follows the source.
     * A null source throws from the non-null assertion.
     */
    override fun getTransformation(source: CharSequence?, view: View?): CharSequence = MaskedCharSequence(source!!)

    private inner class MaskedCharSequence(private val mSource: CharSequence) : CharSequence {

        // Every character is shown as a dot whose glyph depends on the platform version
        override fun get(index: Int): Char = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            '\u26ab'
        } else {
            '\u2b24'
        }

        override val length: Int get() = mSource.length

        override fun subSequence(startIndex: Int, endIndex: Int) = mSource.subSequence(startIndex, endIndex)
    }
}
