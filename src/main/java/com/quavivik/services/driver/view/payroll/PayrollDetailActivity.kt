/*
 * Shows the detail of one payroll entry. onObserveData reads the payroll id and product type from
 * the intent and asks PayrollViewModel to load the detail. The observer registered in onPreInit
 * maps LOADING, SUCCESS and ERROR to screen states, and on success bindDetail fills the text
 * fields. bindDetail also makes task-specific rows visible, sets the title and icon, and builds
 * one table row per income item. productType, parsed from the intent, is read only when the income
 * rows are built.
 */
package com.quavivik.services.driver.view.payroll

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.quavivik.services.driver.R
import api.error.NoConnectionException
import api.error.ResponseException
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import app.extensions.capitalizeFirst
import app.result.ResourceStatus
import app.ui.binding.PayrollDetailBinding
import app.util2.CurrencyFormatter
import app.util2.DateUtil
import com.quavivik.services.driver.domain.payroll.entity.PayrollDetail
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskType
import payroll.view.PayrollViewModel
import payroll.view.PayrollViewModelFactory
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity

class PayrollDetailActivity : BaseViewModelActivity<PayrollViewModel>(),
    ViewBindingProvider<PayrollDetailBinding> {

    companion object {
        /**
         * Holds a string that is compared against ProductType.piority.
         */
        internal const val EXTRA_TYPE = "PAYROLL_PRODUCT_TYPE_DETAIL"
        /**
         * Holds a Long payroll id.
         */
        internal const val EXTRA_PAYROLL = "PAYROLL_COURIER_PAYABLE_ID"
    }

    /**
     * Stays OTHER until onObserveData parses the intent extra.
     */
    private var productType: ProductType = ProductType.OTHER

    override fun onPreInit() {
        super.onPreInit()
        // A SUCCESS resource with null data does nothing, so the screen keeps its previous state.
        viewModel.getPayrollDetailLiveData().observe(this, NonNullObserver { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> showDataState()
                ResourceStatus.SUCCESS -> resource.data?.let(::bindDetail)
                ResourceStatus.ERROR -> handleError(resource.exception)
            }
        })
    }

    private fun handleError(resourceException: ResponseException?) {
        // Only NoConnectionException shows the retry view. Any other exception, including null,
        // goes to the error state.
        when (resourceException) {
            is NoConnectionException -> showRetryState()
            else -> showErrorState(resourceException)
        }
    }

    override fun isPickUpActive(): Boolean = true

    override fun getLayoutResId(): Int =
        -1

    override fun createViewModel(): PayrollViewModel =
        ViewModelProvider(this, PayrollViewModelFactory()).get(PayrollViewModel::class.java)


    override fun onObserveData() {
        super.onObserveData()
        setSupportActionBar(binding.toolBarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Detail"
        // A missing extra yields 0L, and that value is still passed to loadPayrollDetail.
        val intPayrollId = intent.getLongExtra(
            EXTRA_PAYROLL,
            0L
        )
        viewModel.loadPayrollDetail(intPayrollId)
        val type = intent.getStringExtra(EXTRA_TYPE)
        // A missing or unmatched type string falls back to OTHER.
        productType = ProductType.values().firstOrNull { it.piority == type } ?: ProductType.OTHER
        binding.ivChevron.setOnClickListener {
            // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE, so each tap
            // flips the table card.
            binding.cvTable.visibility = if (binding.cvTable.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    override fun setupContentView() {
        val binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Loading calls showDataState, and the content getter returns the loading container. Success
     * calls showEmptyState, and the empty getter returns the detail container.
     */
    override fun getEmptyView(): View? = binding.llPayrollDetailContainer
    override fun getContentView(): View? = binding.defaultPageLoading.dialogContainer
    override fun getRetryView(): View? = binding.noInternetConnection.container
    override fun getErrorView(): View? = binding.unknownError.container


    override lateinit var binding: PayrollDetailBinding
    /**
     * Inflates with the activity's layoutInflater rather than the inflater parameter.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PayrollDetailBinding =
        PayrollDetailBinding.inflate(layoutInflater).also { binding = it }

    private fun bindDetail(detail: PayrollDetail) {
        binding.llAdjustmentMessage.visibility =
            if (detail.isAdjustment) View.VISIBLE else View.GONE
        showEmptyState()
        binding.tvShipmentIdDetail.text = detail.shipmentId
        binding.tvBookingId.text = detail.bookingId
        binding.tvDayDetail.text = DateUtil.instance.formatDateIndonesian(
            detail.createAt,
            "EEEE, dd MMMM yyyy (HH:mm)"
        )
        binding.tvAddress.text = detail.address
        binding.tvNotes.text = detail.notes
        binding.tvSenderName.text = detail.senderName
        binding.tvReceiveName.text = detail.receiverName
        binding.tvReceiveParcel.text = detail.receiverParcel
        binding.tvRelationDetail.text = detail.relation
        binding.tvSttId.text = detail.packageId
        bindTaskTypeLabel(detail)
        bindTaskIcon(detail)
        // Only the first true flag applies, so pickup wins over delivery and COD. Rows are only
        // ever made visible, never hidden. Pickup and COD show the same rows, while delivery shows
        // the receiver name instead of the sender name and notes.
        when {
            detail.isPickup -> {
                showPickupFields()
            }
            detail.isDelivery -> {
                showDeliveryFields()
            }
            detail.isCod -> {
                showCodFields()
            }
        }
        binding.tvFinalAmount.text = CurrencyFormatter.formatSignedRupiah(detail.amount)
        // Rows are appended to whatever tlSummaryLayout already holds.
        populateIncomeTable(detail.income)
    }

    private fun showPickupFields() {
        setVisibleViews(
            binding.llShipmentId,
            binding.llBookingId,
            binding.llDayDetailIncome,
            binding.llSttId,
            binding.llSenderName,
            binding.llAddress,
            binding.llNotes
        )
    }

    private fun showDeliveryFields() {
        setVisibleViews(
            binding.llShipmentId,
            binding.llBookingId,
            binding.llDayDetailIncome,
            binding.llSttId,
            binding.llReceiveName,
            binding.llAddress
        )
    }

    private fun showCodFields() {
        setVisibleViews(
            binding.llShipmentId,
            binding.llBookingId,
            binding.llDayDetailIncome,
            binding.llSttId,
            binding.llSenderName,
            binding.llAddress,
            binding.llNotes
        )
    }

    private fun bindTaskTypeLabel(detail: PayrollDetail) {
        // For COD the title comes from a string resource. Otherwise it is the task type's piority
        // string with its first letter capitalized.
        binding.tvPayrollDetailTitle.text = if (!detail.isCod) {
            detail.taskType.piority.capitalizeFirst()
        } else {
            getString(R.string.task_type_cod)
        }
    }

    private fun bindTaskIcon(detail: PayrollDetail) {
        // COD is tested first, so a COD delivery gets the group icon. Only non-COD deliveries get
        // the bike, and every other case falls back to the gift.
        val iconRes = when {
            detail.isCod -> R.drawable.ics_o_group_two
            detail.taskType == TaskType.PICK_UP -> R.drawable.ics_o_gift
            detail.taskType == TaskType.PICKUP_GROUP -> R.drawable.ics_o_gift
            detail.taskType == TaskType.DELIVERY && !detail.isCod -> R.drawable.ics_o_bike
            else -> R.drawable.ics_o_gift
        }
        binding.ivIconDetail.setImageResource(iconRes)
    }

    private fun populateIncomeTable(income: List<PayrollDetail.Income>) {
        // Each income item becomes a TableRow with three cells 80 pixels wide: weight, amount and
        // signed info.
        income.forEachIndexed { index: Int, item: PayrollDetail.Income ->
            val weight = TextView(this).apply {
                // Bigpack rows up to 10 kg show the minimum-weight label instead of the weight
                text = if (productType == ProductType.BIGPACK && viewModel.isBigpackWeightEnabled() && item.weight <= 10) {
                    // Besides the weight limit, both the BIGPACK type taken from the intent and
                    // the view model flag must hold.
                    getString(R.string.general_weight_bigpack_min_10kg)
                } else {
                    // Otherwise the weight's toString is inserted into the weight format string.
                    getString(R.string.general_weight_symbol, item.weight.toString())
                }
                val colorResId = R.color.shades5
                setTextColor(ContextCompat.getColor(this@PayrollDetailActivity, colorResId))
                typeface = ResourcesCompat.getFont(this@PayrollDetailActivity, R.font.montserrat_regular)
                textSize = 10f
                layoutParams = TableRow.LayoutParams(80, TableRow.LayoutParams.WRAP_CONTENT)
            }
            val amount = TextView(this).apply {
                text = CurrencyFormatter.formatRupiah(item.amount)
                val colorResId = R.color.shades5
                setTextColor(ContextCompat.getColor(this@PayrollDetailActivity, colorResId))
                typeface = ResourcesCompat.getFont(this@PayrollDetailActivity, R.font.montserrat_regular)
                textSize = 10f
                layoutParams = TableRow.LayoutParams(80, TableRow.LayoutParams.WRAP_CONTENT)
            }
            val info = TextView(this).apply {
                text = CurrencyFormatter.formatSignedRupiah(item.info)
                // Info is colored by sign: for example, -2000 is red, 2000 is green and 0 stays
                // neutral.
                val colorResId = when {
                    item.info > 0 -> R.color.green6
                    item.info < 0 -> R.color.red6
                    else -> R.color.shades5
                }
                setTextColor(ContextCompat.getColor(this@PayrollDetailActivity, colorResId))
                typeface = ResourcesCompat.getFont(this@PayrollDetailActivity, R.font.montserrat_regular)
                textSize = 10f
                layoutParams = TableRow.LayoutParams(80, TableRow.LayoutParams.WRAP_CONTENT)
            }
            val row = TableRow(this).apply {
                // The row's view id is its list index, starting at 0.
                id = index
                layoutParams = TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT
                )
                addView(weight)
                addView(amount)
                addView(info)
            }
            binding.tlSummaryLayout.addView(
                row,
                TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    /**
     * Only sets visibility to VISIBLE; no view is hidden here.
     */
    private fun setVisibleViews(vararg view: View) {
        view.forEach {
            it.visibility = View.VISIBLE
        }
    }
}
