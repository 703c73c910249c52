/*
 * Shows one task from the driver's history: it reads the task id, date, status, time and mode
 * flags from the launching intent, asks HistoryListViewModel to load the matching detail, and
 * binds the result into a view-binding layout. loadHistoryData picks one of three loaders
 * (transfer, ignored/rejected by id, or regular detail), and onPreInit observes detailResult to
 * switch between loading, content and error states. On success, bindHistoryDetail sets the header
 * icon and title, then bindDetailContent fills rows and toggles their visibility by task type, the
 * ignore/reject flag and transferMode. transferMode is stored on the view model before any load.
 * Photo and signature taps open PhotoPreviewActivity through goToPreview.
 */
package com.quavivik.services.driver.view.history.detail

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.quavivik.services.driver.R
import app.history.HistoryDetail
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import com.quavivik.services.driver.widget.topsnackbar.TopSnackBar
import app.base.NonNullObserver
import app.base.ScreenName
import app.base.ViewBindingProvider
import app.analytics4.HistoryDetailOpenedEvent
import app.extensions.dashIfBlank
import app.result.ResourceStatus
import app.ui.adapter.BundleTaskAdapter
import app.ui.adapter.PhotoListAdapter
import app.ui.adapter.TaskStatusHistoryAdapter
import app.ui.binding.HistoryDetailBinding
import app.ui3.Analytics
import app.util2.CurrencyFormatter
import app.util2.DateUtil
import app.util2.SnackBarHelper
import app.util2.isCancelledStatus
import app.util2.isIgnoredStatus
import app.util2.isRejectedStatus
import app.util2.taskStatusLabel
import api.error.NoConnectionException
import api.error.ResponseException
import app.analytics.MixpanelTracker
import history2.HistoryListViewModel
import history2.HistoryListViewModelFactory
import task.list.ProductTypeResources
import java.util.Locale

/**
 * The view model is created through HistoryListViewModelFactory in createViewModel. The binding is
 * created in inflateBinding, so every member that touches binding must run after setupContentView.
 */
class HistoryDetailActivity : BaseViewModelActivity<HistoryListViewModel>(),
    ViewBindingProvider<HistoryDetailBinding> {

    /**
     * Keys of the intent extras this activity reads; a missing extra falls back to the defaults
     * given at each read.
     */
    private companion object {
        const val HISTORY_TIME = "HISTORY_TIME"
        const val HISTORY_STATUS = "HISTORY_STATUS"
        const val HISTORY_TASK_ID = "HISTORY_TASK_ID"
        const val HISTORY_IS_IGNORE_REJECT = "HISTORY_IS_IGNORE_REJECT"
        const val HISTORY_IGNORE_AND_REJECT_ID = "HISTORY_IGNORE_AND_REJECT_ID"
        const val HISTORY_TRANSFER = "HISTORY_TRANSFER"
        const val HISTORY_SELECTED_DATE = "HISTORY_SELECTED_DATE"
    }

    /**
     * Status taken from the HISTORY_STATUS extra. When it is set, it overwrites the loaded
     * detail's statusId before binding.
     */
    private var taskStatus: TaskStatus? = null
    /**
     * Raw HISTORY_TIME extra. When it is set, it replaces the loaded detail's createAt before
     * binding.
     */
    private var historyTime: String? = null
    private var historyDetail: HistoryDetail? = null
    override lateinit var binding: HistoryDetailBinding

    /**
     * Lazy because it reads viewModel. The first access must come after the view model exists,
     * which holds for onObserveData and for bindings made from the observer.
     */
    private val headerAdapter: BundleTaskAdapter by lazy {
        BundleTaskAdapter(
            this,
            viewModel.isBigpackWeightEnabled()
        )
    }

    private val itemAdapter: TaskStatusHistoryAdapter by lazy { TaskStatusHistoryAdapter(this) }
    /**
     * Goes through goToPreview, so a tapped photo opens the full-screen preview.
     */
    private val photoAdapter: PhotoListAdapter by lazy {
        PhotoListAdapter(historyDetail, goToPreview = this::goToPreview)
    }
    private val tracker: MixpanelTracker by lazy { MixpanelTracker() }

    /**
     * A missing task id reads as 0, and a missing date becomes today's date. The pending date and
     * range flags are cleared before the load starts.
     */
    private fun loadTaskDetail() {
        val taskId = intent.getLongExtra(HISTORY_TASK_ID, 0)
        val taskDate = intent.getStringExtra(HISTORY_SELECTED_DATE) ?: DateUtil.getTodayDate()
        viewModel.pendingDateLoad = false
        viewModel.pendingRangeLoad = false
        viewModel.taskId = taskId
        viewModel.taskDate = taskDate
        viewModel.loadTaskDetail(taskId, taskDate)
    }

    /**
     * Loads by the string id from HISTORY_IGNORE_AND_REJECT_ID instead of a numeric task id. The
     * id is also stored in searchDate. If the extra is absent, nothing is requested and the screen
     * stays in whatever state it was in.
     */
    private fun loadIgnoredTask() {
        intent.getStringExtra(HISTORY_IGNORE_AND_REJECT_ID)?.let { id ->
            viewModel.pendingDateLoad = false
            viewModel.pendingRangeLoad = false
            viewModel.searchDate = id
            viewModel.loadShipmentDetail(id)
        }
    }

    /**
     * Same intent reads and view model setup as loadTaskDetail, but the request goes to
     * loadTransferDetail.
     */
    private fun loadTransferTask() {
        val taskId = intent.getLongExtra(HISTORY_TASK_ID, 0)
        val taskDate = intent.getStringExtra(HISTORY_SELECTED_DATE) ?: DateUtil.getTodayDate()
        viewModel.pendingDateLoad = false
        viewModel.pendingRangeLoad = false
        viewModel.taskId = taskId
        viewModel.taskDate = taskDate
        viewModel.loadTransferDetail(taskId, taskDate)
    }

    /**
     * "photos" sends MARKER 1 with the tapped index and the proof list; "signature" sends MARKER 2
     * with the signature. Any other marker starts the preview with no extras.
     */
    private fun goToPreview(marker: String, position: Int, detail: HistoryDetail) {
        val intent = Intent(this, PhotoPreviewActivity::class.java)
        when (marker) {
            "photos" -> {
                val bundle = Bundle()
                bundle.putInt("INDEX", position)
                bundle.putInt("MARKER", 1)
                bundle.putStringArrayList("PROOFS", detail.proofs as ArrayList<String>?)
                // Pickup tasks are identified by shipment id, everything else by package id.
                if (detail.isPickupTask) {
                    bundle.putString("PACKAGE_ID", detail.shipmentId)
                } else {
                    bundle.putString("PACKAGE_ID", detail.packageId)
                }
                intent.putExtras(bundle)
            }
            "signature" -> {
                val bundle = Bundle()
                bundle.putInt("MARKER", 2)
                bundle.putString("SIGNATURE", detail.signature)
                bundle.putString("PACKAGE_ID", detail.packageId)
                intent.putExtras(bundle)
            }
        }
        startActivity(intent)
    }

    /**
     * Sets views to GONE only. Nothing in this method shows them again, so a later bind keeps them
     * hidden unless a row is set explicitly afterwards, as in the block at the end of
     * bindDetailContent.
     */
    private fun hideViews(vararg views: View) {
        views.forEach { it.visibility = View.GONE }
    }

    /**
     * Order matters: shared rows first, then the task-type branch, then the transfer and pickup
     * visibility block that overrides the branch results. The text for both the regular and the
     * ignore layouts is filled every time, and bindIgnoreVisibility decides which one shows.
     */
    private fun bindDetailContent(data: HistoryDetail) {
        binding.tvPacketHistory.text =
            this.getString(R.string.task_koli_information, data.quantity.toString())
        binding.tvPacketIgnore.text =
            this.getString(R.string.task_koli_information, data.quantity.toString())
        binding.tvAddressHistory.text = data.address
        binding.tvBookingIdHistory.text = data.bookingId

        bindStatusPacket(data)
        bindIgnoreVisibility(data)
        bindTimeSection(data)

        binding.tvCodReasonOfRejectedHistory.text = data.reason

        // Pickup tasks get a proof-photo label when hasProofs is true and a plain photos label
        // otherwise. Deliveries use the photo label.
        binding.tvHistoryDetailPhotosLabel.text =
            if (data.isPickupTask) {
                if (data.hasProofs) {
                    getString(R.string.pick_up_radius_photo_proof)
                } else {
                    getString(R.string.history_detail_photos_label)
                }
            } else {
                getString(R.string.payroll_detail_label_photo)
            }

        // AP shipments have no product badge. For all others the row is shown again and
        // bindProductType colors it.
        if (data.isApShipment) {
            binding.llProductType.visibility = View.GONE
        } else {
            binding.llProductType.visibility = View.VISIBLE
            bindProductType(data)
        }

        // Weights arrive in grams and are shown in kilograms. For example, 2500 becomes 2.5. A
        // null weight counts as 0.0.
        val normalizedGrossWeight = data.grossWeight?.div(1000) ?: 0.0
        val normalizedVolumeWeight = data.volumeWeight?.div(1000) ?: 0.0
        // The gross weight row is hidden only for pickup groups.
        binding.llGrossWeight.visibility = if (data.taskType != TaskType.PICKUP_GROUP) {
            View.VISIBLE
        } else { View.GONE }

        // Read once so the final visibility block uses the same value that bindStatusPacket read.
        val transferMode = viewModel.transferMode

        when (data.taskType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> {
                binding.tvShipmentIdHistoryDetail.text = data.shipmentId
                binding.tvSenderNameHistory.text = data.senderName
                binding.tvNotesHistory.text = data.note

                // A shipment id that starts with "AI" shows ivIndopaketLogo. A null id compares as
                // null and hides it.
                val isAiShipment = data.shipmentId?.take(2) == "AI"
                binding.ivIndopaketLogo.visibility = if (isAiShipment) View.VISIBLE else View.GONE

                binding.tvTitleWeight.text = this.getString(R.string.general_gross_weight)
                // A Bigpack at 10.0 kg or less shows the minimum-10kg text when the view model
                // enables that rule. Any other non-zero weight is shown with one decimal; for
                // example, 3.46 shows as "3.5". Zero shows the default value text.
                binding.tvGrossWeight.text = when {
                    data.productType == ProductType.BIGPACK &&
                        viewModel.isBigpackWeightEnabled() &&
                        normalizedGrossWeight <= 10.0 -> this.getString(R.string.general_weight_bigpack_min_10kg)
                    normalizedGrossWeight != 0.0 -> {
                        val formattedNumber = String.format("%.1f", normalizedGrossWeight)
                        this.getString(R.string.general_weight_symbol, formattedNumber)
                    }
                    else -> this.getString(R.string.general_default_value)
                }
                val proofs = data.proofs
                // With hasProofs the proofs are loaded without touching the no-photo text.
                // Otherwise an empty list shows that text, and a null list shows it too.
                when {
                    data.hasProofs -> {
                        if (proofs != null) {
                            photoAdapter.setItems(proofs)
                        }
                    }
                    proofs != null -> {
                        binding.tvDefaultNoPhoto.visibility = if (proofs.isEmpty()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        photoAdapter.setItems(proofs)
                    }
                    else -> binding.tvDefaultNoPhoto.visibility = View.VISIBLE
                }

                // Bundle tasks show the group id and the shipment list in headerAdapter. Rows that
                // only describe a single shipment are hidden.
                if (data.isPickupGroupTask) {
                    binding.llBundle.visibility = View.VISIBLE
                    binding.tvBundleId.text = data.groupId

                    data.shipmentList?.let { headerAdapter.setItems(it) }

                    hideViews(
                        binding.llShipmentId,
                        binding.llBookingId,
                        binding.llCodReasonOfRejectedHistory,
                        binding.llProductType
                    )
                }

                // Delivery-only rows are always hidden for pickups.
                hideViews(
                    binding.llSttId,
                    binding.llReceiveName,
                    binding.llReceiveParcel,
                    binding.llRelation,
                    binding.llSignature,
                    binding.llStatusPackageAccHistory,
                    binding.llTotalCodValue,
                    binding.llCodReasonOfRejectedHistory
                )
            }

            TaskType.DELIVERY -> {
                // DEX deliveries have no signature or rejection reason row.
                if (data.statusId == TaskStatus.DEX) {
                    hideViews(
                        binding.llSignature,
                        binding.llCodReasonOfRejectedHistory
                    )
                }

                bindStatusSection(data)
                binding.tvRelationDetailHistory.text = data.relation
                binding.tvSttId.text = data.packageId
                binding.tvReceiveNameHistory.text = data.recipientName
                binding.tvReceiveParcelHistory.text = data.receiverParcel

                // A null proof list leaves both the no-photo text and the adapter unchanged.
                data.proofs?.let {
                    binding.tvDefaultNoPhoto.visibility = if (it.isEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    photoAdapter.setItems(it)
                }

                binding.tvTitleWeight.text = this.getString(R.string.general_gross_weight_delivery)

                // Deliveries show the larger of gross and volume weight. For example, gross 1200 g
                // and volume 3400 g show as 3.4. Unlike pickups, zero is shown as "0.0" rather
                // than the default text.
                val weight = if (normalizedGrossWeight > normalizedVolumeWeight) {
                    normalizedGrossWeight
                } else {
                    normalizedVolumeWeight
                }

                binding.tvGrossWeight.text = when {
                    data.productType == ProductType.BIGPACK &&
                        viewModel.isBigpackWeightEnabled() &&
                        weight <= 10.0 -> this.getString(R.string.general_weight_bigpack_min_10kg)
                    else -> {
                        val weightString = String.format("%.1f", weight)
                        this.getString(R.string.general_weight_symbol, weightString)
                    }
                }

                // Glide loads data.signature into ivSignature.
                Glide
                    .with(this)
                    .load(data.signature)
                    .into(binding.ivSignature)

                // The index 1 is passed, but the "signature" branch of goToPreview does not read
                // it.
                binding.ivSignature.setOnClickListener {
                    goToPreview("signature", 1, data)
                }

                // Pickup-only rows and the bundle row are hidden for deliveries.
                hideViews(
                    binding.llShipmentId,
                    binding.llSenderName,
                    binding.llNotes,
                    binding.llBookingId,
                    binding.llBundle
                )
            }

            else -> showErrorSnackBar(this.getString(R.string.history_detail_not_found))
        }

        // A positive additionalTime, for example 15, shows both the card and its text with "15"
        // filled into the string. Zero or a negative value hides both.
        if (data.additionalTime > 0) {
            binding.cvAdditionalTime.visibility = View.VISIBLE
            binding.tvAdditionalTime.visibility = View.VISIBLE
            binding.tvAdditionalTime.text =
                this.getString(R.string.history_extra_time_additional_info, data.additionalTime.toString())
        } else {
            binding.cvAdditionalTime.visibility = View.GONE
            binding.tvAdditionalTime.visibility = View.GONE
        }

        // This runs after the task-type branches, so for these four rows it repeats the hides
        // those branches made. For example, a non-transfer DEX delivery keeps llSignature
        // hidden.
        val isPickupType = data.taskType == TaskType.PICK_UP || data.taskType == TaskType.PICKUP_GROUP
        binding.llSignature.visibility =
            if (transferMode || isPickupType || (data.taskType == TaskType.DELIVERY && data.statusId == TaskStatus.DEX)) View.GONE else View.VISIBLE

        // Receiver and relation rows show only for non-transfer deliveries. Photos show for every
        // non-transfer task.
        binding.llReceiveParcel.visibility = if (transferMode || isPickupType) View.GONE else View.VISIBLE
        binding.llRelation.visibility = if (transferMode || isPickupType) View.GONE else View.VISIBLE
        binding.llPhoto.visibility = if (transferMode) View.GONE else View.VISIBLE

        // Outside transfer mode, the COD rows keep the visibility set by bindStatusSection or by
        // the pickup branch.
        if (transferMode) {
            binding.llStatusPackageAccHistory.visibility = View.GONE
            binding.llTotalCodValue.visibility = View.GONE
        }
    }

    /**
     * Both pickup kinds use the PICK_UP title. A delivery uses the COD title when isCod is true
     * and its own title otherwise. Any other or null type leaves the icon and title unchanged.
     */
    private fun setTaskTypeIcon(historyType: TaskType?, isCod: Boolean) {
        when (historyType) {
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> {
                binding.ivIconDetail.setImageResource(R.drawable.ics_o_gift)
                binding.tvHistoryDetailTitle.setText(TaskType.PICK_UP.piority)
            }

            TaskType.DELIVERY -> when {
                isCod -> {
                    binding.ivIconDetail.setImageResource(R.drawable.ics_o_group_two)
                    binding.tvHistoryDetailTitle.text = this.getString(R.string.task_type_cod)
                }

                else -> {
                    binding.ivIconDetail.setImageResource(R.drawable.ics_o_bike)
                    binding.tvHistoryDetailTitle.setText(historyType.piority)
                }
            }

            else -> { }
        }
    }

    /**
     * Maps each known product type to its badge resources. Unknown or null types get defaultPack.
     */
    private fun bindProductType(data: HistoryDetail) {
        when (data.productType) {
            ProductType.ONEPACK ->
                setProductBadge(ProductTypeResources.ProductTypeResource.onePack)

            ProductType.BIGPACK ->
                setProductBadge(ProductTypeResources.ProductTypeResource.bigPack)

            ProductType.REGPACK ->
                setProductBadge(ProductTypeResources.ProductTypeResource.regPack)

            ProductType.LANDPACK ->
                setProductBadge(ProductTypeResources.ProductTypeResource.landPack)

            ProductType.JAGOPACK ->
                setProductBadge(ProductTypeResources.ProductTypeResource.jagoPack)

            ProductType.DOCUPACK ->
                setProductBadge(ProductTypeResources.ProductTypeResource.docuPack)

            ProductType.SDPACK ->
                setProductBadge(ProductTypeResources.ProductTypeResource.sdPack)

            ProductType.OTOPACK150 ->
                setProductBadge(ProductTypeResources.ProductTypeResource.otoPack150)

            ProductType.OTOPACK250 ->
                setProductBadge(ProductTypeResources.ProductTypeResource.otoPack250)

            ProductType.BOSSPACK ->
                setProductBadge(ProductTypeResources.ProductTypeResource.bossPack)

            else ->
                setProductBadge(ProductTypeResources.ProductTypeResource.defaultPack)
        }
    }

    /**
     * showEmptyState is called before binding. getEmptyView returns the detail scroll container.
     */
    private fun bindHistoryDetail(data: HistoryDetail) {
        showEmptyState()
        setTaskTypeIcon(data.taskType, data.isCod)
        bindDetailContent(data)
    }

    /**
     * Any of the three COD flags picks the rejected layout, and they are checked before
     * hasNoCodReason. A task with none of them has all COD status rows hidden.
     */
    private fun bindStatusSection(data: HistoryDetail) {
        when {
            data.isCodDetail || data.isCodSettled || data.isCodRejected -> {
                bindCodRejected(data)
            }

            data.hasNoCodReason -> {
                bindCodReceived(data)
            }

            else -> {
                hideViews(
                    binding.llStatusPackageAccHistory,
                    binding.llCodReasonOfRejectedHistory,
                    binding.llTotalCodValue
                )
            }
        }
    }

    /**
     * Green received label. A null codValue sets the text to null. A value that formats to blank
     * shows a dash.
     */
    private fun bindCodReceived(data: HistoryDetail) {
        binding.tvStatusCodPackage.text =
            this.getString(R.string.task_confirm_cod_label_received)
        binding.tvStatusCodPackage.setTextColor(
            ContextCompat.getColor(this, R.color.green6)
        )

        binding.tvCodValue.text = data.codValue?.let {
            CurrencyFormatter.formatRupiah(it.toDouble()).dashIfBlank()
        }

        hideViews(binding.llCodReasonOfRejectedHistory)
    }

    /**
     * The rejection reason is shown and the total COD value row is hidden.
     */
    private fun bindCodRejected(data: HistoryDetail) {
        binding.tvStatusCodPackage.text =
            this.getString(R.string.task_confirm_cod_label_rejected)
        binding.tvStatusCodPackage.setTextColor(
            ContextCompat.getColor(this, R.color.interpack5)
        )

        binding.tvCodReasonOfRejectedHistory.text = data.reason
        hideViews(binding.llTotalCodValue)
    }

    /**
     * For ignore/reject tasks, the time is taken from the parsed createAt as HH:mm, while the day
     * is formatted from the raw createAt string. Other tasks show the status timeline in
     * itemAdapter instead, which also receives transferMode.
     */
    private fun bindTimeSection(data: HistoryDetail) {
        val parsedTime = data.createAt?.let {
            DateUtil.parseServerDate(it)
        }

        if (data.isIgnoreAndReject) {
            binding.tvTimeIgnore.text = parsedTime?.let { time ->
                DateUtil.formatDate(
                    time,
                    "HH:mm"
                )
            }
            // Formats the raw string directly, not parsedTime.
            binding.tvDayDetailIgnore.text = data.createAt?.let {
                DateUtil.formatDate(it)
            }

            binding.tvStatusHistoryDetail.text =
                data.statusId?.let { taskStatusLabel(it) }

            bindStatusColor(data)
        } else {
            data.listHistoryStatus?.let { history ->
                itemAdapter.setItems(history, viewModel.transferMode)
            }
        }
    }

    /**
     * Cancelled, ignored and rejected statuses use interpack7; every other status, including null,
     * uses green6.
     */
    private fun bindStatusColor(data: HistoryDetail) {
        when {
            isCancelledStatus(data.statusId) ||
                isIgnoredStatus(data.statusId) ||
                isRejectedStatus(data.statusId) ->
                binding.tvStatusHistoryDetail.setTextColor(
                    ContextCompat.getColor(this, R.color.interpack7)
                )

            else ->
                binding.tvStatusHistoryDetail.setTextColor(
                    ContextCompat.getColor(this, R.color.green6)
                )
        }
    }

    /**
     * setColor changes the existing background drawable in place when it is a GradientDrawable.
     */
    private fun setProductBadge(productTypeResource: ProductTypeResources.ProductTypeResource) {
        val drawable = binding.tvProductTypeDetail.background as? GradientDrawable
        drawable?.setColor(ContextCompat.getColor(this, productTypeResource.backgroundColorRes))
        binding.tvProductTypeDetail.background = drawable
        binding.tvProductTypeDetail.setTextColor(
            ContextCompat.getColor(this, productTypeResource.textColorRes)
        )
        // The label is lowercased and then capitalized; for example, "ONE PACK" becomes "One
        // pack".
        binding.tvProductTypeDetail.text =
            this.getString(productTypeResource.textRes)
                .lowercase(Locale.getDefault())
                .capitalize()
    }

    /**
     * The three ignore rows and the regular time-and-quantity row are always in opposite states.
     */
    private fun bindIgnoreVisibility(data: HistoryDetail) {
        binding.llTimeAndQuantityIgnore.visibility =
            if (data.isIgnoreAndReject) View.VISIBLE else View.GONE
        binding.llHistoryInfoIgnore.visibility =
            if (data.isIgnoreAndReject) View.VISIBLE else View.GONE
        binding.llDayDetailIncomeIgnore.visibility =
            if (data.isIgnoreAndReject) View.VISIBLE else View.GONE
        binding.llTimeAndQuantity.visibility =
            if (data.isIgnoreAndReject) View.GONE else View.VISIBLE
    }

    /**
     * In transfer mode the status packet row is always shown. Otherwise it is hidden for
     * ignore/reject tasks.
     */
    private fun bindStatusPacket(data: HistoryDetail) {
        val transferMode = viewModel.transferMode

        when {
            transferMode -> {
                binding.llStatusPacket.visibility = View.VISIBLE
            }
            else -> {
                binding.llStatusPacket.visibility =
                    if (data.isIgnoreAndReject) View.GONE else View.VISIBLE
            }
        }
    }

    private fun showErrorSnackBar(errorMessage: String) {
        SnackBarHelper.showNormalSnackBar(
            coordinatorLayout = binding.coordinatorPickUpIndicator,
            grantedContext = this,
            message = errorMessage,
            duration = TopSnackBar.getLengthLong()
        )
    }

    /**
     * The previous_screen property is set to this screen's name before the open event is sent with
     * the current timestamp.
     */
    private fun trackScreenView() {
        Analytics.setProperty(
            key = "previous_screen",
            value = ScreenName.HISTORY_DETAIL_SCREEN.value
        )

        tracker.track(
            HistoryDetailOpenedEvent(
                date = DateUtil.getCurrentTimestamp()
            )
        )
    }

    /**
     * Only a missing connection gets the retry view. Every other error, including null, goes to
     * the error view.
     */
    private fun showError(error: ResponseException?) {
        when (error) {
            is NoConnectionException -> showRetryState()
            else -> showErrorState(error)
        }
    }

    /**
     * Ignore/reject entries load by their string id; all others load by task id and date.
     */
    private fun initIgnoreOrDetail() {
        val isIgnoreReject = intent.getBooleanExtra(HISTORY_IS_IGNORE_REJECT, false)

        when {
            isIgnoreReject -> loadIgnoredTask()
            !isIgnoreReject -> loadTaskDetail()
        }
    }

    /**
     * The transfer flag wins over the ignore flag. It is stored on the view model before loading
     * because the binding code and itemAdapter read viewModel.transferMode.
     */
    private fun loadHistoryData() {
        val transferModes = intent.getBooleanExtra(HISTORY_TRANSFER, false)
        viewModel.transferMode = transferModes

        when {
            transferModes -> loadTransferTask()
            else -> initIgnoreOrDetail()
        }
    }

    /**
     * ViewModelProvider scopes the view model to this activity, so it survives configuration
     * changes.
     */
    override fun createViewModel(): HistoryListViewModel {
        val factory = HistoryListViewModelFactory()
        return ViewModelProvider(this, factory)[HistoryListViewModel::class.java]
    }

    // No layout resource; the content view comes from the view binding
    override fun getLayoutResId(): Int = -1

    /**
     * The container is not used, and the layout is inflated without a parent. The result is also
     * stored in the lateinit binding.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): HistoryDetailBinding {
        binding = HistoryDetailBinding.inflate(inflater)
        return binding
    }

    override fun getEmptyView(): View = binding.svHistoryDetailContainer

    override fun getContentView(): View = binding.defaultPageLoading.root

    override fun getRetryView(): View = binding.noInternetConnection.root

    override fun getErrorView(): View = binding.unknownError.root

    override fun isPickUpActive(): Boolean = true

    /**
     * Reads the status and time overrides before the load starts, so they are ready when the
     * success result arrives. A status string that matches no TaskStatus piority leaves taskStatus
     * null.
     */
    override fun onObserveData() {
        super.onObserveData()

        val status = intent.getStringExtra(HISTORY_STATUS)
        taskStatus =
            status?.let { value -> TaskStatus.values().firstOrNull { it.piority == value } }

        historyTime = intent?.getStringExtra(HISTORY_TIME)

        setSupportActionBar(binding.toolBarLayout.toolbar)
        binding.rvHistoryDetailStatus.adapter = itemAdapter

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = this.getString(R.string.task_detail_title)

        // Runs after itemAdapter is attached but before the photo and bundle lists get their
        // adapters.
        loadHistoryData()
        trackScreenView()

        // Photos scroll horizontally in a fixed-size list.
        binding.rvContentPhoto.apply {
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = photoAdapter
        }
        binding.rvBundleTask.adapter = headerAdapter
    }

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    /**
     * The detailResult observer is registered here, in onPreInit, so it exists before
     * onObserveData starts the load.
     */
    override fun onPreInit() {
        super.onPreInit()

        viewModel.detailResult.observe(this, NonNullObserver {
            when (it.status) {
                // Loading calls showDataState. getContentView returns the loading page.
                ResourceStatus.LOADING -> showDataState()

                ResourceStatus.SUCCESS -> {
                    val detail = it.data
                    // A success with null data changes nothing on screen.
                    if (detail != null) {
                        // The intent's status and time replace the loaded values before binding,
                        // so the screen shows what the history list passed in.
                        taskStatus?.let { status ->
                            detail.statusId = status
                        }
                        historyTime?.let { time ->
                            detail.createAt = time
                        }
                        bindHistoryDetail(detail)
                        // Called after binding, so photoAdapter gets the final detail with the
                        // intent overrides applied.
                        photoAdapter.updateData(detail)
                    }
                }

                ResourceStatus.ERROR -> showError(it.exception)

                else -> { }
            }
        })
    }

}
