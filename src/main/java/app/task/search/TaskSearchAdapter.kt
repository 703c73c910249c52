/*
 * A search-results adapter that builds on ProductTypeResources, from which it inherits the task
 * list items, the row inflation and the paging flag hasMore. It appends one extra row after all
 * tasks: getItemCount adds one and getItemViewType marks that last position as the footer.
 * onCreateViewHolder then inflates a loading footer for that position, and onBindViewHolder shows
 * the footer's spinner only while hasMore is true.
 */
package app.task.search

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DefaultLoadingFooterBinding
import com.quavivik.services.driver.domain.task.entity.CourierTask
import task.list.ProductTypeResources

class TaskSearchAdapter(
    activity: Activity,
    onItemClicked: ((CourierTask) -> Unit),
    openAppEvent: ((CourierTask) -> Unit)?,
    onOnboardingClicked: ((Long) -> Unit),
    onFinishTime: ((CourierTask) -> Unit),
) : ProductTypeResources(
    context = activity,
    onItemClicked,
    openAppEvent,
    onOnboardingClicked,
    onFinishTime,
    displayLoading = true,
) {
    lateinit var footerBinding: DefaultLoadingFooterBinding

    private fun inflateFooter(inflater: LayoutInflater, parent: ViewGroup): DefaultLoadingFooterBinding {
        footerBinding = DefaultLoadingFooterBinding.inflate(inflater, parent, false)
        return footerBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // 2 is the footer view type
            2 -> FooterViewHolder(inflateFooter(inflater, parent))
            else -> TaskHolder(inflateBinding(inflater, parent))
        }
    }

    /**
     * With no tasks the count is 1, so the footer still appears at position 0. With 10 tasks,
     * positions 0 to 9 are tasks and position 10 is the footer.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int {
        // The last position holds the loading footer (2), all others are tasks (1)
        return if (position == items.size) {
            2
        } else {
            1
        }
    }

    /**
     * Only tasks are counted, so the footer row, which is always present, does not make the
     * adapter non-empty.
     */
    fun isEmpty(): Boolean = !hasItems()

    fun hasItems(): Boolean = items.size > 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TaskHolder) {
            holder.bind(items[position])
        } else if (holder is FooterViewHolder) {
            holder.setLoadingVisible(hasMore)
        }
    }

    inner class FooterViewHolder(
        footerBinding: DefaultLoadingFooterBinding,
    ) : RecyclerView.ViewHolder(footerBinding.root) {

        fun setLoadingVisible(visible: Boolean) {
            footerBinding.itemLoading.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
