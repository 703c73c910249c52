/*
 * Shows announcements as RecyclerView rows with title, start date formatted without the day, and
 * content, plus a background that marks read versus unread items. updateItems replaces the backing
 * list and forces a full rebind, and onBindViewHolder hands the item at each position to the
 * holder's bind. Tapping a row passes the item to the optional callback, marks it read and
 * switches its background at once, without waiting for a rebind.
 */
package announcement.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import announcement.AnnouncementList
import app.base.ViewBindingProvider
import app.ui.binding.ItemAnnouncementListDataBinding
import app.util2.DateFormatType
import app.util2.DateUtil
import com.quavivik.services.driver.R
import java.util.Calendar
import java.util.Date

class AnnouncementListAdapter(private val onItemClicked: ((AnnouncementList) -> Unit)? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewBindingProvider<ItemAnnouncementListDataBinding> {
    /**
     * Reassigned by every inflateBinding call, so it refers only to the most recently inflated
     * row, not to any particular visible row.
     */
    override lateinit var binding: ItemAnnouncementListDataBinding
    private val items = arrayListOf<AnnouncementList>()
    inner class AnnouncementViewHolder(private val itemAnnouncementListDataBinding: ItemAnnouncementListDataBinding) :
        RecyclerView.ViewHolder(itemAnnouncementListDataBinding.root) {
        // Captured once when the holder is created, so the day count below is measured from holder
        // creation, not from each bind.
        private val dateLocal: Date = Calendar.getInstance().time
        fun bind(item: AnnouncementList) {
            val itemDate = DateUtil.run {
                item.getStartDate()?.parseIsoDateOrNull()
            }

            // Null when the start date is missing or fails ISO parsing; otherwise the days between
            // holder creation and the start date.
            val expiredInDays = DateUtil.run {
                itemDate?.let { dateLocal.getDaysBetween(it) }
            }
            // Both branches set a background because holders are recycled; setting only one would
            // leave the previous row's background on a reused view.
            if (!item.isRead()){
                itemAnnouncementListDataBinding.container.setBackgroundResource(R.drawable.ic_rectangle_158)
            }else{
                itemAnnouncementListDataBinding.container.setBackgroundResource(R.drawable.ic_rectangle_159)
            }
            itemAnnouncementListDataBinding.container.setOnClickListener {
                // adapterPosition can be NO_POSITION (-1) while a row is being removed or changed;
                // getOrNull then returns null and the tap does nothing.
                items.getOrNull(adapterPosition)?.let {
                    onItemClicked?.invoke(it)
                    // The flag is set on the bound item and the background is changed directly, so
                    // later rebinds show the read state only through isRead.
                    item.setRead(true)
                    itemAnnouncementListDataBinding.container.setBackgroundResource(R.drawable.ic_rectangle_159)
                }
            }
            itemAnnouncementListDataBinding.run {

                tvTitleAnnounceList.text = item.getTitle()

                // A missing start date yields null text, which leaves the date view empty.
                tvDayAnnouncement.text = DateUtil.run {
                    item.getStartDate()?.formatServerDate(
                        outputFormat = DateFormatType.DATEWITHOUTDAY
                    )
                }
                tvAnnounceListContent.text = item.getContent()
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Besides returning the row binding, inflateBinding also stores it in the shared binding
        // field.
        val itemBinding = inflateBinding(inflater, parent)
        return AnnouncementViewHolder(itemBinding)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ItemAnnouncementListDataBinding {
        // attachToParent is false because RecyclerView attaches item views itself.
        binding = ItemAnnouncementListDataBinding.inflate(inflater, container, false)

        return binding
    }

    fun updateItems(data: List<AnnouncementList>) {
        items.run {
            clear()
            addAll(data)
        }

        // Every row is invalidated and rebound; no diffing is done.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AnnouncementViewHolder) {
            // Other holder types would be skipped, though onCreateViewHolder only creates
            // AnnouncementViewHolder.
            holder.bind(items[position])
        }
    }

}
