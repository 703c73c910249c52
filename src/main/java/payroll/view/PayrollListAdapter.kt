/*
 * A RecyclerView adapter showing payroll rows followed by one loading footer, where each row can
 * expand to show a nested list of its own entries. Tapping a closed header reports the row and its
 * position to onItemClicked, marks it open and loading, and waits. The result comes back through
 * onPayrollResult: success stores the nested list and clears loading, while an error closes the
 * row and forwards the exception to onErrorClicked. Row state lives on the PayrollList objects in
 * payrolls, and every holder reads it from there by adapter position.
 */
package payroll.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.error.ResponseException
import app.base.ViewBindingProvider
import app.extensions.dashIfBlank
import app.result.Resource
import app.result.ResourceStatus
import app.ui.binding.DefaultLoadingFooterBinding
import app.ui.binding.ItemListPayrollBinding
import app.util2.CurrencyFormatter
import app.util2.DateFormatType
import app.util2.DateUtil
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.payroll.entity.PayrollList

class PayrollListAdapter(
    onItemDetailListItem: ((PayrollList) -> Unit)? = null,
    onItemClickedListItem: ((Pair<PayrollList, Int>) -> Unit)? = null,
    onErrorClickedListItem: ((ResponseException) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ViewBindingProvider<ItemListPayrollBinding> {

    private val onItemDetailClicked = onItemDetailListItem
    private val onItemClicked = onItemClickedListItem
    private val onErrorClicked = onErrorClickedListItem

    private val payrolls: MutableList<PayrollList> = mutableListOf()

    /**
     * A read-only view of the same backing list, not a copy, so it reflects later adds and
     * replacements.
     */
    val payrollItems: List<PayrollList> = payrolls

    private var footerLoadingVisible = false
    /**
     * Resets the row the failed request was made for, so its chevron points down and the spinner
     * hides again.
     */
    private fun handleError(data: ResponseException, selectedPosition: Int) {
        payrolls[selectedPosition].isListOpen = false
        payrolls[selectedPosition].isSubListLoading = false
        notifyDataSetChanged()
        onErrorClicked?.invoke(data)
    }

    /**
     * Holds whichever item binding was inflated last, not one per row; each holder keeps its own
     * binding.
     */
    override lateinit var binding: ItemListPayrollBinding
    lateinit var footerBinding: DefaultLoadingFooterBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 1: payroll item, 2: loading footer
        return when (viewType) {
            // The view types match getItemViewType; any other value falls back to a payroll row.
            1 -> ItemViewHolder(inflateBinding(LayoutInflater.from(parent.context), parent))
            2 -> FooterViewHolder(inflateFooterBinding(LayoutInflater.from(parent.context), parent))
            else -> ItemViewHolder(inflateBinding(LayoutInflater.from(parent.context), parent))
        }
    }

    fun addPayrolls(data: List<PayrollList>) {
        payrolls.addAll(data)
        // Inserts after the existing rows. For example, with 10 rows and 5 new ones, positions 10
        // to 14 are inserted and the footer moves from position 10 to 15.
        notifyItemRangeInserted(payrolls.size - data.size, data.size)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ItemListPayrollBinding {
        return ItemListPayrollBinding.inflate(inflater, container, false).also { binding = it }
    }

    private fun inflateFooterBinding(inflater: LayoutInflater, container: ViewGroup?): DefaultLoadingFooterBinding {
        return DefaultLoadingFooterBinding.inflate(inflater, container, false).also { footerBinding = it }
    }

    inner class ItemViewHolder(
        private val itemListPayrollBinding: ItemListPayrollBinding
    ) : RecyclerView.ViewHolder(itemListPayrollBinding.root) {
        private fun onHeaderClicked(data: PayrollList, @Suppress("UNUSED_PARAMETER") view: View) {
            toggleExpanded(data)
        }

        private fun isLoadingSubList(): Boolean {
            // The spinner shows only for an open row whose nested list has not yet arrived.
            return payrolls[bindingAdapterPosition].isSubListLoading &&
                    payrolls[bindingAdapterPosition].isListOpen
        }

        private fun isToday(data: PayrollList): Boolean {
            val todayDate = DateUtil.formatDate(DateUtil.getTodayDisplay())
            // A null date gives a null item string, so the comparison is made against null.
            val itemDate = data.date?.let { DateUtil.formatDate(DateUtil.parseIsoDate(it), DateFormatType.DATECOMPLETE) }
            return todayDate == itemDate
        }

        private fun setupSubList() {
            itemListPayrollBinding.rvListPayroll.layoutManager =
                LinearLayoutManager(
                    itemListPayrollBinding.rvListPayroll.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            // A null nested list sets the adapter to null, so a recycled view drops rows left over
            // from an earlier item.
            itemListPayrollBinding.rvListPayroll.adapter =
                payrolls[bindingAdapterPosition].subPayrollList?.let { data ->
                    PayrollAdapter(
                        itemListPayrollBinding.rvListPayroll.context,
                        data,
                        onItemClickedDetail = { payroll ->
                            onItemDetailClicked?.let { it(payroll) }
                        }
                    )
                }
        }

        private fun updateChevron(data: PayrollList) {
            val icon = if (data.isListOpen) R.drawable.ics_o_chevron_up_alt else R.drawable.ics_o_chevron_down_alt
            itemListPayrollBinding.ivShowListWork.setImageResource(icon)
        }

        private fun formatDate(selectedDate: String, selectedType: DateFormatType): String {
            return DateUtil.formatDateType(selectedDate, selectedType)
        }

        private fun toggleExpanded(data: PayrollList) {
            // Guards against taps on a holder whose position is gone, such as during removal,
            // before indexing payrolls.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            if (!payrolls[bindingAdapterPosition].isListOpen) {
                // The fetch is requested only when opening, so collapsing an open row never
                // triggers a request.
                onItemClicked?.invoke(Pair(data, bindingAdapterPosition))
            }
            payrolls[bindingAdapterPosition].isListOpen = payrolls[bindingAdapterPosition].isListOpen.not()
            // Tracing the two usual cases: closed and not loading becomes open, and true == !false
            // sets loading to true. Open and not loading becomes closed, and false == !false sets
            // loading to false.
            payrolls[bindingAdapterPosition].isSubListLoading =
                payrolls[bindingAdapterPosition].isListOpen == !payrolls[bindingAdapterPosition].isSubListLoading
            notifyDataSetChanged()
        }

        private fun bindAmount(selectedAmount: Double) {
            with(itemListPayrollBinding.tvTotalAmmountHeader) {
                // Negative totals use the interpack7 color and zero or positive totals use green6,
                // for example -5000 versus 5000.
                val color = if (selectedAmount < 0) {
                    ContextCompat.getColor(context, R.color.interpack7)
                } else {
                    ContextCompat.getColor(context, R.color.green6)
                }
                setTextColor(color)
                text = CurrencyFormatter.formatRupiah(selectedAmount).dashIfBlank()
            }
        }

        fun bind(item: PayrollList) {
            val serverDate = item.date?.let {
                DateUtil.parseServerDate(it)
            }?.let {
                DateUtil.formatDate(it, "EE*dd*MM*yyyy")
            }

            setupSubList()
            updateChevron(item)
            itemListPayrollBinding.rvListPayroll.isVisible =
                (!item.isListOpen || payrolls[bindingAdapterPosition].isSubListLoading).not()
            itemListPayrollBinding.icLoadingSubList.root.isVisible = isLoadingSubList()
            itemListPayrollBinding.llItemListPayrollHeader.setOnClickListener {
                onHeaderClicked(item, it)
            }
            itemListPayrollBinding.tvNotifToday.isVisible = isToday(item)
            serverDate?.let {
                itemListPayrollBinding.tvDayHeader.text =
                    formatDate(it, DateFormatType.DATEONLYDAY)
                itemListPayrollBinding.tvDateHeader.text =
                    formatDate(it, DateFormatType.DATEWITHOUTDAY)
            }
            item.totalAmountPerWork?.let {
                // Amount text and color are updated only when the item has a total.
                bindAmount(it.toDouble())
            }
        }
    }

    inner class FooterViewHolder(footerBinding: DefaultLoadingFooterBinding) :
        RecyclerView.ViewHolder(footerBinding.root) {
        fun setLoadingVisible(isVisible: Boolean) {
            // This writes through the adapter's footerBinding, which is the footer most recently
            // inflated by inflateFooterBinding.
            this@PayrollListAdapter.footerBinding.itemLoading.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun updateSubList(data: List<PayrollList>, selectedPosition: Int) {
        // The stored nested list is replaced only when the incoming one differs.
        if (payrolls[selectedPosition].subPayrollList != data) {
            payrolls[selectedPosition].subPayrollList = data
        }

        if (data.isEmpty()) {
            // An empty result collapses the row again, since there is nothing to show under it.
            payrolls[selectedPosition].isListOpen = false
        }
        payrolls[selectedPosition].isSubListLoading = false
        notifyDataSetChanged()
    }

    fun replacePayrolls(data: List<PayrollList>) {
        payrolls.clear()
        payrolls.addAll(data)
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun onPayrollResult(data: Resource<Pair<Any?, Int>?>) {
        when (data.status) {
            ResourceStatus.SUCCESS -> {
                data.data?.let {
                    updateSubList(it.first as List<PayrollList>, it.second)
                }
            }
            ResourceStatus.ERROR -> data.data?.let { handleError(it.first as ResponseException, it.second) }
            else -> {}
        }
    }

    fun setFooterLoading(loading: Boolean) {
        footerLoadingVisible = loading
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The extra slot is the footer, so an empty list still has one item.
        return payrolls.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // the last position holds the loading footer
        return if (position == payrolls.size) {
            2
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bind(payrolls[position])
        } else if (holder is FooterViewHolder) {
            // Footer visibility comes from footerLoadingVisible, which setFooterLoading sets
            // before rebinding everything.
            holder.setLoadingVisible(footerLoadingVisible)
        }
    }
}
