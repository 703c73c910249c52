package util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.text.NumberFormat
import java.util.Locale

/**
 * Keeps an amount field grouped as the locale writes thousands ("25000" shows as "25.000" in
 * in-ID), with the cursor at the end; anything but digits is dropped.
 */
class CurrencyTextWatcher(private val editText: EditText, private val locale: Locale) : TextWatcher {

    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (formatting || s == null) return
        val digits = s.filter { it.isDigit() }.toString().trimStart('0')
        val grouped = if (digits.isEmpty()) "" else NumberFormat.getNumberInstance(locale).format(digits.toBigInteger())
        if (grouped != s.toString()) {
            formatting = true
            editText.setText(grouped)
            editText.setSelection(grouped.length)
            formatting = false
        }
    }
}
