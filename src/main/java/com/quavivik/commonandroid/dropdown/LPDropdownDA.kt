/*
 * Uses an AutoCompleteTextView as a pick-only list. setData stores the options and builds an
 * adapter over their texts. A click on the field opens the list, and selectItem writes the picked
 * text back and forwards the pick to the listener given to setOnItemSelectedListener. The adapter
 * and selectItem both index into options, so setData must run before the list is opened.
 */
package com.quavivik.commonandroid.dropdown

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.TextView
import dropdown.TimeOption

/**
 * Dropdown component: a read-only field that opens the option list; disabled options can't be
 * picked. The picked option's text is shown in [editText].
 */
class LPDropdownDA @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val editText = AutoCompleteTextView(context).apply {
        // Input type 0 and no focus keep the keyboard away, so the text changes only through
        // selectItem.
        inputType = 0
        isFocusable = false
        setOnClickListener { showDropDown() }
    }

    private var options: List<TimeOption> = emptyList()
    private var itemSelectedListener: AdapterView.OnItemSelectedListener? = null

    init {
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.setOnItemClickListener { parent, view, position, id -> selectItem(parent, view, position, id) }
    }

    fun setData(data: List<TimeOption>) {
        options = data
        // getView greys out disabled rows and isEnabled refuses them. selectItem repeats the
        // check, so a disabled position never changes the text or reaches the listener.
        editText.setAdapter(object : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, data.map { it.text }) {
            override fun isEnabled(position: Int) = !options[position].isDisabled

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                super.getView(position, convertView, parent).apply { isEnabled = isEnabled(position) }
        })
    }

    fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener) {
        itemSelectedListener = listener
    }

    /** Shows the picked option and reports it; disabled options are ignored. */
    private fun selectItem(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (options[position].isDisabled) return
        // Passing false skips filtering, so setting the text does not reopen the list with only
        // the matching entries.
        editText.setText(options[position].text, false)
        // When the click comes without a row view, a new unattached TextView is passed in its
        // place.
        itemSelectedListener?.onItemSelected(parent, view ?: TextView(context), position, id)
    }
}
