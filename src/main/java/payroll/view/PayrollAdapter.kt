/*
 * Shows each payroll entry as a row in a RecyclerView list, with its task icon, an ID, a type
 * label, the finish time, the total amount and an optional adjustment block. onCreateViewHolder
 * inflates the row through inflateBinding, and onBindViewHolder passes the entry at that position
 * to PayrollViewHolder.bind. bind fills the views and then calls helpers that colour and label the
 * adjustment block by the sign of the adjustment. Both click targets on a row report the entry to
 * the optional onItemClickedDetail callback.
 */
package payroll.view

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.base.ViewBindingProvider
import app.extensions.capitalizeFirst
import app.extensions.dashIfBlank
import app.ui.binding.PayrollItemBinding
import app.util2.CurrencyFormatter
import app.util2.DateUtil

import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.payroll.entity.PayrollList
import com.quavivik.services.driver.domain.task.entity.TaskType

class PayrollAdapter(
  private val context: Context,
  private val subListPayrollList: List<PayrollList>,
  private val onItemClickedDetail: ((PayrollList) -> Unit)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewBindingProvider<PayrollItemBinding> {
  /**
   * Reassigned on every inflate, so it only refers to the most recently created row and not to any
   * particular bound one.
   */
  override lateinit var binding: PayrollItemBinding

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val itemBinding = inflateBinding(inflater, parent)
    return PayrollViewHolder(itemBinding)
  }

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PayrollItemBinding {
    binding = PayrollItemBinding.inflate(inflater, container, false)
    return binding
  }

  override fun getItemCount(): Int {
    return this.subListPayrollList.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Only PayrollViewHolder is ever created, so any other holder type is simply not bound.
    if (holder is PayrollViewHolder) {
      holder.bind(this.subListPayrollList[position])
    }
  }

  inner class PayrollViewHolder(private val itemPayrollBinding: PayrollItemBinding) : RecyclerView.ViewHolder(itemPayrollBinding.root) {

    fun bind(item: PayrollList) {
      // Stays null when the entry has no finish time, which leaves the time text empty further
      // down.
      val date = item.timeFinishedWork?.let { time ->
        DateUtil.instance.parseServerDate(time)
      }

      this.itemPayrollBinding.ivPayrollIcon.apply {
        setImageResource(
          when {
            item.isCod -> R.drawable.ics_o_group_two
            item.taskType == TaskType.PICK_UP || item.taskType == TaskType.PICKUP_GROUP -> R.drawable.ics_o_gift
            item.taskType == TaskType.DELIVERY -> R.drawable.ics_o_bike
            else -> R.drawable.ics_o_gift
          }
        )
      }

      this.itemPayrollBinding.cvOnceDate.setOnClickListener {
        // Looks the entry up by the holder's current position at click time rather than capturing
        // item, so clicks follow the row after it moves; getOrNull drops clicks while the position
        // is unknown (-1).
        subListPayrollList.getOrNull(adapterPosition)?.let { invoiceId ->
          this@PayrollAdapter.onItemClickedDetail?.invoke(invoiceId)
        }
      }

      this.itemPayrollBinding.ivPayrollDetailAction.setOnClickListener {
        subListPayrollList.getOrNull(adapterPosition)?.let { data ->
          this@PayrollAdapter.onItemClickedDetail?.invoke(data)
        }
      }

      bindBackground(item)
      bindLabelColor(item)
      // Sets the default label text; bindAdjustment below overwrites it with the signed amount
      // unless the entry is a cancelled pickup adjustment, so this order must stay.
      bindLabel(item)
      // A null isAdjustment counts as no adjustment and hides both views.
      itemPayrollBinding.tvTotalAmount2.isVisible = hasAdjustment(item)
      itemPayrollBinding.llAdjustmentPayroll.isVisible = hasAdjustment(item)
      bindAdjustment(item)

      this.itemPayrollBinding.tvShipmentIdPayroll.text = when (item.taskType) {
        // A booking ID takes precedence when present; otherwise pickups show the shipment ID and
        // deliveries show the package ID.
        TaskType.PICK_UP, TaskType.PICKUP_GROUP -> if (item.getHasBookingId()) item.bookingId else item.shipmentId
        TaskType.DELIVERY -> if (item.getHasBookingId()) item.bookingId else item.packageId
        else -> item.shipmentId
      }

      this.itemPayrollBinding.tvTypePayroll.text = if (item.isCod) {
        context?.getString(R.string.task_type_cod)
      } else {
        item.taskType?.piority?.capitalizeFirst()
      }

      this.itemPayrollBinding.tvTimePayroll.text = date?.let { DateUtil.instance.formatDate(it, "HH:mm") }
      bindTotalAmount(item)
    }

    private fun bindBackground(item: PayrollList) {
      // For example, isAdjustment true with adjustmentAmount -2000 selects the red background,
      // while +2000 or isAdjustment false selects the green one.
      val backgroundRes = if (isNegativeAdjustment(item)) {
        R.drawable.bg_adjustment_list_payroll_red
      } else {
        R.drawable.bg_adjustment_list_payroll_green
      }

      itemPayrollBinding.llAdjustmentPayroll.setBackgroundResource(backgroundRes)
    }

    private fun bindLabel(item: PayrollList) {
      itemPayrollBinding.tvAdjustmentLabelPayroll.text = if (item.isPickupAdjustmentCancel()) {
        context?.getString(R.string.payroll_adjustment_cancel_list)
      } else {
        context?.getString(R.string.payroll_adjustment_list)
      }
    }

    private fun bindLabelColor(item: PayrollList) {
      if (isNegativeAdjustment(item)) {
        itemPayrollBinding.tvAdjustmentLabelPayroll.setTextColor(
          ContextCompat.getColor(context, R.color.shades7)
        )
      } else {
        itemPayrollBinding.tvAdjustmentLabelPayroll.setTextColor(
          ContextCompat.getColor(context, R.color.white)
        )
      }
    }

    private fun bindTotalAmount(item: PayrollList) {
      // The colour follows the sign of the total, negative or non-negative, and the text is the
      // formatted total, so a null total only clears the text.
      itemPayrollBinding.tvTotalAmount.apply {
        item.totalAmountPerWork?.let { total ->
          if (total < 0) {
            setTextColor(ContextCompat.getColor(context, R.color.interpack7))
          } else {
            setTextColor(ContextCompat.getColor(context, R.color.green6))
          }
        }

        text = item.totalAmountPerWork?.toDouble()?.let {
          CurrencyFormatter.formatRupiah(it).dashIfBlank()
        }
      }
    }

    private fun bindAdjustment(item: PayrollList) {
      val oldAmount = CurrencyFormatter.formatRupiah(item.amountPerWork.toDouble()).dashIfBlank()
      val adjustAmount = CurrencyFormatter.formatSignedRupiah(item.adjustmentAmount.toDouble()).dashIfBlank()

      itemPayrollBinding.tvTotalAmount2.apply {
        // OR-ing in the flag keeps the other paint flags, and repeated binds leave it the same, so
        // the previous amount always appears struck through.
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        text = this@PayrollAdapter.context?.getString(R.string.payroll_adjustment_before, oldAmount)
      }

      if (!item.isPickupAdjustmentCancel()) {
        // Cancelled pickup adjustments keep the cancel label from bindLabel and show no amount.
        itemPayrollBinding.tvAdjustmentLabelPayroll.text =
          context?.getString(R.string.payroll_adjustment_list, adjustAmount)
      }
    }

    private fun hasAdjustment(item: PayrollList): Boolean {
      return item.isAdjustment == true
    }

    private fun isNegativeAdjustment(item: PayrollList): Boolean {
      // Requires both the flag and a strictly negative amount; a zero adjustment counts as
      // positive.
      return item.isAdjustment == true && item.adjustmentAmount < 0L
    }
  }
}
