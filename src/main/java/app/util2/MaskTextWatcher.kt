/*
 * Reformats an EditText after each edit against a mask. In the mask, each # takes one letter or
 * digit and every other character is a literal the watcher inserts. afterTextChanged guards
 * against its own edit, applyMask rebuilds the text and writes it back, and nextCursorPosition
 * moves the caret past literals when the text got shorter. Text containing any ASCII letter is not
 * masked; it is only stripped down to its letters and digits.
 */
package app.util2

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText
import kotlin.text.Regex

open class MaskTextWatcher(
    private val editText: TextInputEditText,
    private val mask: String,
    private var limitLength: Boolean
) : TextWatcher {

    /**
     * Set while applyMask edits, so the afterTextChanged call that text.replace triggers returns
     * at once instead of recursing.
     */
    private var isUpdating = false

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {

    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {

    }

    override fun afterTextChanged(s: Editable?) {
        if (isUpdating) return
        isUpdating = true
        applyMask(s)
        isUpdating = false
    }

    private fun applyMask(text: Editable?) {
        if (text.isNullOrEmpty()) return

        // lepas filter editable sementara
        val originalFilters: Array<InputFilter> = text.filters
        // Filters are cleared so none can shorten or reject the rebuilt text during replace; they
        // are restored at the end.
        text.filters = emptyArray()

        val result = StringBuilder()
        val raw = text.toMutableList()                  // isi teks saat ini
        val alphabetRegex = Regex("[a-zA-Z]")        // regex

        // Masking hanya dilakukan jika teks tidak berisi huruf
        if (!text.contains(alphabetRegex)) {
            // Proses masking
            for (i in mask.indices) {
                val mChar = mask[i]

                // With mask "####-####" and input "12345", the four # take 1234. The "-" is
                // appended without consuming "5", the next # takes "5", and then raw is empty,
                // giving "1234-5".
                if(raw.isEmpty()) break
                var ch = raw[0]

                if (isMaskChar(mChar)) {
                    // placeholder #
                    // hapus karakter tidak valid dari depan
                    if (!ch.isLetterOrDigit()) {
                        // Skips leading characters that are not letters or digits; if none is
                        // left, raw ends empty and this # adds nothing.
                        val iterator = raw.iterator()
                        while (iterator.hasNext()) {
                            ch = iterator.next()
                            if (ch.isLetterOrDigit()) break
                            iterator.remove()
                        }
                    }

                    if (raw.isNotEmpty()) {
                        result.append(ch)
                        raw.removeAt(0)
                    }
                } else {
                    // karakter literal
                    result.append(mChar)
                    // A literal the user typed is consumed so it is not doubled; otherwise the
                    // same raw character is tried at the next mask position.
                    if (mChar == ch) {
                        raw.removeAt(0) // konsumsi literal yang memang diketik user
                    }
                }
            }
        }

        // Tambahkan sisa huruf/angka jika panjang tidak dibatasi
        if ((!limitLength || text.contains(alphabetRegex)) && raw.isNotEmpty()) {
            // Leftovers beyond the mask are kept only here: mask "##-##" with "12345" gives
            // "12-345" when limitLength is false and "12-34" when it is true.
            raw.forEach { ch ->
                if (!ch.isLetterOrDigit()) return@forEach
                result.append(ch)
            }
        }

        // Ganti isi teks editable
        val oldLength = text.length
        val newLength = result.length
        text.replace(0, oldLength, result, 0, newLength)

        // Adjust cursor ke posisi setelah placeholder berikutnya
        if (newLength < oldLength) {
            val caretPos = nextCursorPosition(text, editText.selectionStart)
            editText.setSelection(caretPos)
        }

        // pasang kembali filter
        text.filters = originalFilters
    }

    private fun nextCursorPosition(text: Editable?, start: Int): Int {
        if (text == null || text.isEmpty()) return start

        var caretPos = start
        val rawLength = text.length

        var pos = caretPos
        // Skips literal mask positions from the caret, steps one more, then caps at the text
        // length; with mask "##-##" and start 2, the "-" moves it to 3, then 4.
        while (pos < mask.length && !isMaskChar(mask[pos])) {
            pos++
            caretPos++
        }

        caretPos++
        if (caretPos < rawLength) return caretPos

        return rawLength
    }


    private fun isMaskChar(c: Char): Boolean {
        val MASK_CHARACTER = '#'
        return c == MASK_CHARACTER
    }
}
