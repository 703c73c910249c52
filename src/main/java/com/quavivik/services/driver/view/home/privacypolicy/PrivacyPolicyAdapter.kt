/*
 * Turns a list of privacy-policy objects into plain strings and shows each string as one TextView
 * row. submitList rebuilds the whole string list by walking the items in order and then redraws
 * everything. Binding only reads that list by position.
 */
package com.quavivik.services.driver.view.home.privacypolicy

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavivik.services.driver.data.config.entity.PrivacyPolicy

/**
 * One row of text per policy part: a policy's title, then each content with its sub-contents and
 * their children indented below it.
 */
class PrivacyPolicyAdapter : RecyclerView.Adapter<PrivacyPolicyAdapter.RowHolder>() {

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val rows = ArrayList<String>()

    /**
     * Replaces all rows rather than adding to them, so an empty list leaves zero rows.
     */
    fun submitList(items: List<*>) {
        rows.clear()
        items.forEach { addRows(it) }
        notifyDataSetChanged()
    }

    /**
     * Recursion goes at most three levels: a policy into its contents, then a content into its
     * sub-contents. Sub-content children are added directly, and null nested lists add nothing.
     */
    private fun addRows(item: Any?) {
        when (item) {
            is PrivacyPolicy -> {
                rows.add(item.title)
                item.contents?.forEach { addRows(it) }
            }
            is PrivacyPolicy.Content -> {
                rows.add(item.content)
                item.subContents?.forEach { addRows(it) }
            }
            is PrivacyPolicy.SubContent -> {
                rows.add("  " + item.content)
                // Children get four spaces, two more than their sub-content: sub-content "A" with
                // child "B" gives the rows "  A" and "    B".
                item.childContents?.forEach { rows.add("    " + it.content) }
            }
            is PrivacyPolicy.TableContent -> rows.add(item.leftContent + "\t" + item.rightContent)
            // Null entries add no row, and any other type falls back to toString().
            null -> Unit
            else -> rows.add(item.toString())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(
        TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // These padding values are raw pixels, not dp.
            setPadding(0, 8, 0, 8)
        }
    )

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        holder.text.text = rows[position]
    }

    override fun getItemCount() = rows.size
}
