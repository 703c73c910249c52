/*
 * Shows pickup offer notifications as RecyclerView rows with sender, distance, package count,
 * optional weight, address, product-type badges, note and a countdown to the offer's expiry. The
 * host fills the list with replaceData and updates single rows by shipment id, which makes bind
 * render the item again and restart that holder's one-second timer. When the expiry has passed,
 * either at bind time or when the timer finishes, the overtime callback receives the item at the
 * holder's position. Accept and reject disable both buttons until the row is bound again, and
 * recycled holders cancel their timers.
 */
package app.pickup2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.notification.TaskPushNotification
import app.ui.binding.PickUpOfferItemBinding
import app.ui3.CallbackCountDownTimer
import app.util2.DateUtil
import app.util2.DurationFormatter
import com.quavivik.services.driver.R
import java.util.concurrent.TimeUnit

class PickUpOfferAdapter(
    private val onItemClicked: ((TaskPushNotification) -> Unit)?,
    private val onAcceptClicked: ((TaskPushNotification) -> Unit)?,
    private val onRejectClicked: ((TaskPushNotification) -> Unit)?,
    private val overtime: ((TaskPushNotification) -> Unit)?,
    private val context: Context,
    private val isWeighVisible: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewBindingProvider<PickUpOfferItemBinding> {

    /**
     * Overwritten by every inflateBinding call, so it refers to the most recently inflated row;
     * each OfferViewHolder keeps and uses its own binding instead.
     */
    override lateinit var binding: PickUpOfferItemBinding

    /**
     * One value shared by all holders; startCountdown resets it and recomputes it on each bind,
     * reading it only right after writing it.
     */
    private var timeLeftMillis = 0L

    val items = mutableListOf<TaskPushNotification>()

    /**
     * Read-only view of the same list object as items, so it reflects every later change to items.
     */
    val itemList: List<TaskPushNotification>
        get() = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = run {
        val inflater = LayoutInflater.from(parent.context)
        val binding = inflateBinding(inflater, parent)
        OfferViewHolder(binding)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PickUpOfferItemBinding {
        binding = PickUpOfferItemBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * Returns the first item whose shipmentId matches, or null when none does.
     */
    fun findItemByShipmentId(shipmentId: String): TaskPushNotification? {
        return itemList.find { it.shipmentId == shipmentId }
    }

    /**
     * Only the first item with that shipmentId is redrawn; an unknown id does nothing.
     */
    fun refreshItemByShipmentId(shipmentId: String) {
        val task = items.find { it.shipmentId == shipmentId } ?: return
        val index = items.indexOf(task)
        if (index > -1) {
            notifyItemChanged(index)
        }
    }

    /**
     * items stays the same list object and receives data's elements; the second full refresh runs
     * once the new elements are in place.
     */
    fun replaceData(data: List<TaskPushNotification>) {
        items.clear()
        notifyDataSetChanged()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Changes the item in place and then redraws its row, so bind reads the new productTypeList
     * and getProductTypes values.
     */
    fun updateProductTypes(shipmentId: String, productTypes: String) {
        val task = items.find { it.shipmentId == shipmentId } ?: return
        val index = items.indexOf(task)
        if (index > -1) {
            task.setProductTypes(productTypes)
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OfferViewHolder) {
            holder.bind(items[position])
        }
    }

    /**
     * A holder that leaves the screen has its timer cancelled, so it does not keep updating text
     * or reporting overtime while it waits to be reused.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is OfferViewHolder) {
            holder.cancelCountdown()
        }
    }

    inner class OfferViewHolder(
        private val binding: PickUpOfferItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private var countDownTimer: CallbackCountDownTimer? = null

        fun cancelCountdown() {
            countDownTimer?.cancel()
        }

        /**
         * Called for fresh and recycled holders alike, so every view state and listener is set
         * again here for the new item.
         */
        fun bind(item: TaskPushNotification) {
            // Cancels any timer left over from the item this holder showed before.
            countDownTimer?.cancel()

            hideBundleViews()

            binding.senderNameText.text = item.fullName
            binding.actualDistanceText.text = item.distance
            // Transfer and ground shipments show totalPackage; every other item shows
            // productTypeCount.
            binding.totalPackageText.text = if (item.isTransferShipment == true || item.isGroundShipment == true) {
                context.getString(
                    R.string.task_koli_information,
                    item.totalPackage.toString()
                )
            } else {
                context.getString(
                    R.string.task_koli_information,
                    item.productTypeCount.toString()
                )
            }

            binding.totalWeightLayout.visibility = if (isWeighVisible) View.VISIBLE else View.GONE

            // Divides by 1000: weight 2500.0 gives 2.5, shown with one decimal as 2.5; null or 0
            // takes the default text, and only exactly zero does, so 40 becomes 0.04 and is shown
            // as 0.0.
            val weightKg = (item.weight ?: 0.0).div(1000)
            if (weightKg == 0.0) {
                binding.totalWeightText.text = context.getString(R.string.general_default_value)
            } else {
                binding.totalWeightText.text = context.getString(R.string.general_weight_symbol, String.format("%.1f", weightKg))
            }

            binding.addressText.text = item.address

            binding.indopaketImage.visibility = if (item.isAiShipment == true) View.VISIBLE else View.GONE

            binding.bundleText.visibility = if (item.isGroundShipment == true) View.VISIBLE else View.GONE

            binding.bundleMarketPlaceText.visibility = if (item.isTransferShipment == true) View.VISIBLE else View.GONE

            binding.bundleOnepackText.visibility = if (item.productTypeList.contains(PRODUCT_TYPE_ONEPACK)) View.VISIBLE else View.GONE
            binding.bundleBosspackText.visibility = if (item.productTypeList.contains(PRODUCT_TYPE_BOSSPACK)) View.VISIBLE else View.GONE
            binding.bundleRegpackText.visibility = if (item.productTypeList.contains(PRODUCT_TYPE_REGPACK)) View.VISIBLE else View.GONE
            binding.bundleBigpackText.visibility = if (item.productTypeList.contains(PRODUCT_TYPE_BIGPACK)) View.VISIBLE else View.GONE
            binding.bundleJagopackText.visibility = if (item.productTypeList.contains(PRODUCT_TYPE_JAGOPACK)) View.VISIBLE else View.GONE
            binding.bundleLandpackText.visibility = if (item.productTypeList.contains(PRODUCT_TYPE_LANDPACK)) View.VISIBLE else View.GONE

            // The regular label is shown only when no product types are set
            binding.bundleRegularText.visibility = if (item.getProductTypes().isNullOrEmpty()) View.VISIBLE else View.GONE

            binding.bundleOtopack150Text.visibility =
                if (item.productTypeList.contains(PRODUCT_TYPE_OTOPACK_150)) View.VISIBLE else View.GONE
            binding.bundleOtopack250Text.visibility =
                if (item.productTypeList.contains(PRODUCT_TYPE_OTOPACK_250)) View.VISIBLE else View.GONE
            // Listeners are set again on each bind so they capture the item now shown, not the one
            // from a previous binding.
            itemView.setOnClickListener { onItemClick(this@PickUpOfferAdapter, item, it) }
            binding.noteText.text = if (item.note.isNullOrEmpty()) "-" else item.note
            // Re-enables the buttons, because accept and reject leave them disabled and holders
            // are reused.
            setButtonsEnabled(true)
            // Both buttons disable accept and reject before calling back, so further taps do
            // nothing until the row is bound again, for example through refreshItemByShipmentId or
            // replaceData.
            binding.acceptOfferButton.setOnClickListener { onAcceptClick(this, this@PickUpOfferAdapter, item, it) }
            binding.rejectOfferButton.setOnClickListener { onRejectClick(this, this@PickUpOfferAdapter, item, it) }

            startCountdown(item)
        }

        private fun onItemClick(
            adapter: PickUpOfferAdapter,
            item: TaskPushNotification,
            view: View
        ) {
            adapter.onItemClicked?.invoke(item)
        }

        private fun onAcceptClick(
            holder: OfferViewHolder,
            adapter: PickUpOfferAdapter,
            item: TaskPushNotification,
            view: View
        ) {
            holder.setButtonsEnabled(false)
            adapter.onAcceptClicked?.invoke(item)
        }

        private fun onRejectClick(
            holder: OfferViewHolder,
            adapter: PickUpOfferAdapter,
            item: TaskPushNotification,
            view: View
        ) {
            holder.setButtonsEnabled(false)
            adapter.onRejectClicked?.invoke(item)
        }

        /**
         * A missing or unparseable expiredAt leaves the zero text and starts no timer; an expiry
         * at or before now reports overtime at once. Otherwise, an expiry 90 000 ms ahead starts a
         * 90 000 ms timer ticking every 1000 ms.
         */
        private fun startCountdown(item: TaskPushNotification) {
            binding.timerTaskText.visibility = View.VISIBLE
            timeLeftMillis = 0L
            // Shows timeLeftMillis as zero, before this row's own value is computed below.
            binding.timerTaskText.text = DurationFormatter.formatHms(
                itemView.context,
                timeLeftMillis
            )

            item.expiredAt?.let {
                DateUtil.instance.parseIsoDateOrNull(it)?.also { expiredAt ->
                    if (expiredAt.time - System.currentTimeMillis() <= 0) {
                        invokeOvertime()
                    } else {
                        timeLeftMillis = expiredAt.time - System.currentTimeMillis()
                        countDownTimer = createCountdownTimer(timeLeftMillis, itemView.context)
                        countDownTimer?.start()
                    }
                }
            }
        }

        /**
         * Each tick redraws the remaining time; the finish action shows a zero time and reports
         * overtime.
         */
        private fun createCountdownTimer(
            timeLeftInMillis: Long,
            m: Context
        ) = CallbackCountDownTimer.create(
            timeLeftInMillis,
            COUNTDOWN_INTERVAL_1S,
            onTickAction = { updateCountdownText(it, m) },
            onFinishAction = { showTimeUp() }
        )

        private fun showTimeUp() {
            binding.timerTaskText.setText("00:00:00")
            invokeOvertime()
        }

        // Reports the item at this holder's position as overtime
        private fun invokeOvertime() {
            items.getOrNull(bindingAdapterPosition)?.let {
                overtime?.invoke(it)
            }
        }

        private fun updateCountdownText(
            millisUntilFinished: Long,
            m: Context
        ) {
            // toSeconds truncates: 60 999 ms counts as 60 s and gets the interpack7 color, while
            // 61 000 ms counts as 61 s and gets shades5.
            if (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) <= 60) {
                binding.timerTaskText.setTextColor(
                    ContextCompat.getColor(
                        m,
                        R.color.interpack7
                    )
                )
            } else {
                binding.timerTaskText.setTextColor(
                    ContextCompat.getColor(
                        m,
                        R.color.shades5
                    )
                )
            }

            binding.timerTaskText.text = DurationFormatter.formatHms(
                itemView.context,
                millisUntilFinished
            )
        }

        /**
         * Hides every badge that bind may show; bundleRegularText is left out because bind always
         * sets it.
         */
        private fun hideBundleViews() {
            binding.indopaketImage.visibility = View.GONE
            binding.bundleText.visibility = View.GONE
            binding.bundleMarketPlaceText.visibility = View.GONE
            binding.bundleOnepackText.visibility = View.GONE
            binding.bundleBosspackText.visibility = View.GONE
            binding.bundleRegpackText.visibility = View.GONE
            binding.bundleBigpackText.visibility = View.GONE
            binding.bundleJagopackText.visibility = View.GONE
            binding.bundleLandpackText.visibility = View.GONE
            binding.bundleOtopack150Text.visibility = View.GONE
            binding.bundleOtopack250Text.visibility = View.GONE
        }

        /**
         * Accept and reject are always enabled or disabled together.
         */
        private fun setButtonsEnabled(enabled: Boolean) {
            binding.acceptOfferButton.isEnabled = enabled
            binding.rejectOfferButton.isEnabled = enabled
        }
    }

    companion object {
        /**
         * Timer tick length; the product-type codes below are compared with contains against each
         * item's productTypeList.
         */
        private const val COUNTDOWN_INTERVAL_1S = 1000L
        private const val PRODUCT_TYPE_ONEPACK = "ONEPACK"
        private const val PRODUCT_TYPE_BOSSPACK = "BOSSPACK"
        private const val PRODUCT_TYPE_REGPACK = "REGPACK"
        private const val PRODUCT_TYPE_BIGPACK = "BIGPACK"
        private const val PRODUCT_TYPE_JAGOPACK = "JAGOPACK"
        private const val PRODUCT_TYPE_LANDPACK = "LANDPACK"
        private const val PRODUCT_TYPE_OTOPACK_150 = "OTOPACK150"
        private const val PRODUCT_TYPE_OTOPACK_250 = "OTOPACK250"
    }
}
