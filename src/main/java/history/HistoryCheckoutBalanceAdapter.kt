/*
 * Shows the withdrawal history in a RecyclerView. setItems replaces the whole backing list and
 * redraws it. onCreateViewHolder inflates a row binding for each holder. Each ItemViewHolder fills
 * its row from one HistoryCheckoutBalance and reports that item's transactionId through
 * onItemClicked. The constructor's context supplies the same title string to every row.
 */
package history

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.extensions.dashIfBlank
import app.ui.binding.ItemHistoryCheckoutBalanceBinding
import app.util2.CurrencyFormatter
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.payroll.entity.HistoryCheckoutBalance

/**
 * The withdrawal history rows: amount, bank, date and time, the balance left after it and its
 * status; a tap opens the withdrawal by its id.
 */
class HistoryCheckoutBalanceAdapter(
    private val context: Context,
    private val onItemClicked: (Long) -> Unit
) : RecyclerView.Adapter<HistoryCheckoutBalanceAdapter.ItemViewHolder>(),
    ViewBindingProvider<ItemHistoryCheckoutBalanceBinding> {

    /**
     * Holds only the binding inflated most recently, because inflateBinding overwrites it for each
     * new holder; each row reads its own binding passed to ItemViewHolder.
     */
    override lateinit var binding: ItemHistoryCheckoutBalanceBinding
    private val items = mutableListOf<HistoryCheckoutBalance>()

    /**
     * Copies data into the adapter's own list, so later changes to the caller's list do not reach
     * the rows. An empty list clears the view, and notifyDataSetChanged redraws every row.
     */
    fun setItems(data: List<HistoryCheckoutBalance>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ItemHistoryCheckoutBalanceBinding =
        ItemHistoryCheckoutBalanceBinding.inflate(inflater, container, false).also { binding = it }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(inflateBinding(LayoutInflater.from(parent.context), parent))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(items[position])

    inner class ItemViewHolder(private val row: ItemHistoryCheckoutBalanceBinding) : RecyclerView.ViewHolder(row.root) {
        fun bind(item: HistoryCheckoutBalance) {
            row.tvHistoryCheckoutTitle.text = context.getString(R.string.history_checkout_detail_total_amount_withdrawal)
            // The amount is converted to Double before formatting, and dashIfBlank applies to the
            // formatted text, not to the raw amount; the same holds for remainingBalance below.
            row.tvHistoryCheckoutAmount.text = CurrencyFormatter.formatRupiah(item.amount.toDouble()).dashIfBlank()
            row.tvHistoryCheckoutBank.text = item.bankName.dashIfBlank()
            row.tvHistoryCheckoutDate.text = item.date
            row.tvHistoryCheckoutTime.text = item.time
            row.tvRemainingBalance.text = CurrencyFormatter.formatRupiah(item.remainingBalance.toDouble()).dashIfBlank()
            row.tvStatusHistoryCheckout.text = item.statusId.piority
            // bind sets a new listener each time, so a recycled row reports the transactionId of
            // the item it now shows.
            row.llItemListHistoryCheckout.setOnClickListener { onItemClicked(item.transactionId) }
        }
    }
}
