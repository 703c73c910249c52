package com.quavivik.services.driver.view.task.detail

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.task.confirm.RejectNavDirections
import app.task.confirm.TaskConfirmViewModel
import app.task.confirm.TaskDisplayHelper
import app.ui.binding.FragmentTaskDetailBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.RefreshTaskReceiver
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.TaskBundle
import com.quavivik.services.driver.view.reschedule.ReschedulePickUpActivity
import com.quavivik.services.driver.view.task.confirm.UpdateQuantityActivity
import com.quavivik.services.driver.view.task.extratime.ExtraTimePickerFragment
import com.quavivik.services.driver.view.task.verify.VerifyPickupActivity

/**
 * First page of the task detail: who, where and which parcel. A pickup goes on to the confirm page
 * or is cancelled; a delivery goes on to the confirm page (proof of delivery) or to the delivery
 * exception. A pickup with time left to add offers the extra-time picker. The task comes from the
 * activity's TaskConfirmViewModel. A pickup whose customer gives a confirmation code is verified
 * first (VerifyPickupActivity); a pickup the server lets reschedule offers the reschedule screen,
 * through the shipment selection (UpdateQuantityActivity) for a bundle or a marketplace group.
 */
class TaskDetailFragment : PresenterFragment<TaskConfirmViewModel>(),
    ViewBindingProvider<FragmentTaskDetailBinding> {

    override lateinit var binding: FragmentTaskDetailBinding

    override fun getLayoutRes(): Int = -1

    /** The verified bundle's shipments go on to the confirm page. */
    private val verifyLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        result.data?.getParcelableArrayListExtra<TaskBundle>("BUNDLE_SHIPMENT_LIST")?.let(presenter::setTaskBundles)
        openConfirm()
    }

    /** A rescheduled pickup leaves this screen; the task list reloads on 2003. */
    private val rescheduleLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == 2003 || result.resultCode == Activity.RESULT_OK) {
            requireActivity().setResult(2003)
            requireActivity().finish()
        }
    }

    override fun createPresenter(): TaskConfirmViewModel =
        ViewModelProvider(requireActivity())[TaskConfirmViewModel::class.java]

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTaskDetailBinding =
        FragmentTaskDetailBinding.inflate(inflater, container, false).also { binding = it }

    override fun setupViews() {
        super.setupViews()
        binding.btnPickup.setOnClickListener { pickUp() }
        binding.btnPOD.setOnClickListener { openConfirm() }
        binding.btnCancel.setOnClickListener {
            findNavController().navigate(RejectNavDirections.toRejectReasonList())
        }
        binding.btnDEX.setOnClickListener { findNavController().navigate(R.id.goToDex) }
        binding.cvPickUpExtraTime.setOnClickListener { openExtraTime() }
        binding.cvReschedulePickUp.setOnClickListener { openReschedule() }
    }

    override fun setupContent() {
        super.setupContent()
        presenter.courierTaskLiveData.observe(viewLifecycleOwner, NonNullObserver { showTask(it) })
    }

    private fun showTask(task: CourierTask) {
        binding.tvSenderName.text = task.fullName
        binding.tvAddress.text = task.address
        binding.tvShipmentId.text = task.entityId
        binding.tvNote.text = task.note
        binding.tvNote.isVisible = !task.note.isNullOrBlank()
        binding.ivCod.isVisible = task.isCOD
        // A pickup offers pickup or cancel, a delivery offers proof of delivery or DEX.
        binding.llPickupButton.isVisible = !task.isDelivery()
        binding.btnPickup.isVisible = !task.isDelivery()
        binding.btnCancel.isVisible = !task.isDelivery()
        binding.llDeliveryButton.isVisible = task.isDelivery()
        binding.btnPOD.isVisible = task.isDelivery()
        binding.btnDEX.isVisible = task.isDelivery()
        binding.cvPickUpExtraTime.isVisible = !task.isDelivery() && task.remainingAddTimeTask > 0
        binding.cvReschedulePickUp.isVisible = TaskDisplayHelper(requireContext(), task).canReschedule()
    }

    /** The picker adds time on the server; once it has, the task list reloads the new time limit. */
    private fun openExtraTime() {
        val task = presenter.courierTaskLiveData.value ?: return
        ExtraTimePickerFragment(task.taskId, task.entityId, task.remainingAddTime,
            { RefreshTaskReceiver.sendRefreshTask() }, task.remainingAddTimeTask)
            .show(childFragmentManager, TAG_EXTRA_TIME)
    }

    companion object {
        private const val TAG_EXTRA_TIME = "EXTRA_TIME_PICKER"
    }

    private fun pickUp() {
        val task = presenter.courierTaskLiveData.value ?: return
        if (task.isNotRequireConfirmCode()) return openConfirm()
        verifyLauncher.launch(VerifyPickupActivity.createIntent(requireContext(),
            getString(R.string.task_detail_btn_pickup), presenter.getCourierTasks()))
    }

    private fun openReschedule() {
        val task = presenter.courierTaskLiveData.value ?: return
        val bundles = task.bundleList?.takeIf { task.isBundle() }
        val groups = task.tasksGroup?.takeIf { task.isMarketplaceGroup() }
        rescheduleLauncher.launch(
            if (bundles == null && groups == null) Intent(context, ReschedulePickUpActivity::class.java)
                .putExtra("BUNDLE_DATA", task).putStringArrayListExtra("BUNDLE_SHIPMENT_IDS", arrayListOf())
            else Intent(context, UpdateQuantityActivity::class.java).apply {
                putExtra("IS_BUNDLE_RESCHEDULE", true)
                putExtra("BUNDLE_TASK", arrayOf(task))
                bundles?.let { putParcelableArrayListExtra("BUNDLE_SHIPMENT_LIST", ArrayList(it)) }
                groups?.let { putParcelableArrayListExtra("BUNDLE_SHIPMENT_LIST_MARKETPLACE", ArrayList(it)) }
            }
        )
    }

    private fun openConfirm() {
        findNavController().navigate(R.id.taskConfirmFragment)
    }
}
