/*
 * An ArrayAdapter for a spinner whose drop-down list shows every value except the last as text.
 */
package app.ui3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.quavivik.services.driver.R
import app.extensions.inflateView

class ListSpinnerAdapter<T>(
        context: Context,
        private val values: List<T>
) : ArrayAdapter<T>(context, 0, values) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A convertView, when one is given, is returned as it is. The closed view gets no text set
        // in this method.
        return convertView ?: parent.inflateView(R.layout.layout_spinner_item)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // the last item is not shown in the drop-down list
        if (position == values.lastIndex) return createEmptyView()

        // With three values, positions 0 and 1 inflate a new row on each call and show their
        // value's toString, while position 2 got the empty view above.
        return parent.inflateView(R.layout.layout_spinner_dropdown).also {
            it.findViewById<TextView>(R.id.textView)?.text = "${values[position]}"
        }
    }

    private fun createEmptyView(): View {
        // A gone view takes no space, so the hidden last item leaves no gap in the list.
        return View(context).also {
            it.visibility = View.GONE
        }
    }
}
