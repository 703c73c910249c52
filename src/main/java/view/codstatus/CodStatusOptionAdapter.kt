/*
 * Lists two fixed COD status options as radio rows and reports the tapped option's text through
 * onItemClicked. Each bind reads two pieces of state: selectedOption picks the row tint and
 * selectedIndex picks which radio is checked. A tap on a row or on its radio sets both values.
 * setActive controls whether the "Paket COD Ditolak" option can be chosen, and it rebinds only the
 * last row.
 */
package view.codstatus

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.ui.binding.SelectStatusCodItemBinding
import com.quavivik.services.driver.R

class CodStatusOptionAdapter(
    val activity: Activity,
    val onItemClicked: ((String) -> Unit)?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewBindingProvider<SelectStatusCodItemBinding> {

    private val options: MutableList<String> = mutableListOf("Paket COD Diterima", "Paket COD Ditolak")
    /**
     * Holds only the most recently inflated row. Each holder binds through its own binding.
     */
    override lateinit var binding: SelectStatusCodItemBinding
    var selectedOption: String = ""
    /**
     * -1 means nothing is selected, so no radio is checked until the first tap.
     */
    var selectedIndex = -1
    var isActive = true
        private set

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SelectStatusCodItemBinding {
        binding = SelectStatusCodItemBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = inflateBinding(layoutInflater, parent)
        return OptionViewHolder(view)
    }

    /**
     * Only the last row is refreshed because "Paket COD Ditolak", the one option isActive affects,
     * is last in options. Reordering the list would break this.
     */
    fun setActive(isActive: Boolean) {
        this.isActive = isActive
        notifyItemChanged(options.lastIndex)
    }

    override fun getItemCount(): Int =
        options.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OptionViewHolder -> holder.bind(options[position], position)
        }
    }

    inner class OptionViewHolder(private val binding: SelectStatusCodItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The tint follows selectedOption: "Paket COD Ditolak" gets interpack1, "Paket COD
         * Diterima" gets green1, and anything else, including the initial empty string, gets
         * white. Every branch sets every property because holders are reused across positions.
         */
        fun bind(option: String, position: Int) {
            if (option == "Paket COD Ditolak" && selectedOption == option) {
                binding.clStatusCod.backgroundTintList = ContextCompat.getColorStateList(activity, R.color.interpack1)
            } else if (selectedOption == "Paket COD Diterima" && selectedOption == option) {
                binding.clStatusCod.backgroundTintList = ContextCompat.getColorStateList(activity, R.color.green1)
            } else {
                binding.clStatusCod.backgroundTintList = ContextCompat.getColorStateList(activity, R.color.white)
            }

            binding.apply {
                rbSelectCodStatus.isChecked = position == selectedIndex
                tvCustomNoticeCod.visibility = if (option == "Paket COD Ditolak") View.VISIBLE else View.GONE
                tvContentReason.text = option
                vBottomLine.visibility = View.VISIBLE

                // The rejection option is greyed out while the adapter is inactive.
                if (option == "Paket COD Ditolak" && !isActive) {
                    llStatusCod.alpha = 0.5f
                    // A disabled row and radio also keep taps from reaching the click listeners
                    // below.
                    llStatusCod.isEnabled = false
                    rbSelectCodStatus.isEnabled = false
                } else {
                    llStatusCod.alpha = 1f
                    llStatusCod.isEnabled = true
                    rbSelectCodStatus.isEnabled = true
                }

                // Tints this row at once, before the rebind that updateSelection triggers. The row
                // and its radio share the same logic, so a tap on either one selects the option.
                llStatusCod.setOnClickListener {
                    if (option == "Paket COD Ditolak") {
                        selectedOption = "Paket COD Ditolak"
                        binding.clStatusCod.backgroundTintList =
                            ContextCompat.getColorStateList(activity, R.color.interpack1)
                    } else {
                        selectedOption = "Paket COD Diterima"
                        binding.clStatusCod.backgroundTintList =
                            ContextCompat.getColorStateList(activity, R.color.green1)
                    }
                    select(option, position)
                }

                rbSelectCodStatus.setOnClickListener {
                    if (option == "Paket COD Ditolak") {
                        selectedOption = "Paket COD Ditolak"
                        binding.clStatusCod.backgroundTintList =
                            ContextCompat.getColorStateList(activity, R.color.interpack1)
                    } else {
                        selectedOption = "Paket COD Diterima"
                        binding.clStatusCod.backgroundTintList =
                            ContextCompat.getColorStateList(activity, R.color.green1)
                    }
                    select(option, position)
                }
            }
        }

        /**
         * The selection moves before the caller is told, so the callback sees selectedIndex
         * already updated.
         */
        private fun select(option: String, position: Int) {
            updateSelection(position)
            onItemClicked?.invoke(option)
        }

        /**
         * The old row is rebound first, which clears its radio, and it turns white because
         * selectedOption has already changed. For example, moving from 0 to 1 refreshes row 0 and
         * then row 1.
         */
        private fun updateSelection(position: Int) {
            notifyItemChanged(selectedIndex)
            selectedIndex = position
            notifyItemChanged(selectedIndex)
        }
    }
}
