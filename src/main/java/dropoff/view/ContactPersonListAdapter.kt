/*
 * RecyclerView adapter showing contact persons as cards with a name and a phone number.
 * setContactPersons replaces the whole list and redraws every row. Each view holder looks up its
 * item by adapter position when its card is clicked and passes it to the optional click callback.
 */
package dropoff.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.base.ViewBindingProvider
import app.ui.binding.ItemContactPersonBinding
import com.quavivik.services.driver.domain.dropoff.entity.DropOffShuttle

class ContactPersonListAdapter(
    private val onItemClicked: ((DropOffShuttle.ContactPerson) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewBindingProvider<ItemContactPersonBinding> {

    private val contactPersons: MutableList<DropOffShuttle.ContactPerson> = mutableListOf()
    /**
     * Overwritten by every inflateBinding call, so it holds only the most recently inflated row.
     */
    override lateinit var binding: ItemContactPersonBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ContactPersonViewHolder(inflateBinding(inflater, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContactPersonViewHolder) {
            holder.bind(contactPersons[position])
        }
    }

    override fun getItemCount(): Int {
        return contactPersons.size
    }

    /**
     * Clears and refills the adapter's own list, so an empty list leaves no rows.
     */
    fun setContactPersons(data: List<DropOffShuttle.ContactPerson>) {
        contactPersons.clear()
        contactPersons.addAll(data)
        notifyDataSetChanged()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ItemContactPersonBinding {
        binding = ItemContactPersonBinding.inflate(inflater, container, false)
        return binding
    }

    inner class ContactPersonViewHolder(itemBinding: ItemContactPersonBinding) : RecyclerView.ViewHolder(
        itemBinding.root
    ) {
        private val binding = itemBinding

        init {
            itemBinding.contactCard.setOnClickListener {
                // getOrNull guards against NO_POSITION (-1) or a stale position, so such a click
                // does nothing.
                contactPersons.getOrNull(adapterPosition)?.let {
                    onItemClicked?.invoke(it)
                }
            }
        }

        fun bind(item: DropOffShuttle.ContactPerson) {
            binding.personInChargeText.text = item.name
            binding.phoneNumberText.text = item.phoneNumber
        }
    }
}
