package com.quavivik.services.driver.view.task.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.task.confirm.RejectNavDirections
import app.task.confirm.TaskConfirmViewModel
import app.ui.binding.FragmentTaskDetailBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask

/**
 * First page of the task detail: who, where and which parcel. A pickup goes on to the confirm page
 * or is cancelled; a delivery goes on to the confirm page (proof of delivery) or to the delivery
 * exception. The task comes from the activity's TaskConfirmViewModel.
 */
class TaskDetailFragment : PresenterFragment<TaskConfirmViewModel>(),
    ViewBindingProvider<FragmentTaskDetailBinding> {

    override lateinit var binding: FragmentTaskDetailBinding

    override fun getLayoutRes(): Int = -1

    override fun createPresenter(): TaskConfirmViewModel =
        ViewModelProvider(requireActivity())[TaskConfirmViewModel::class.java]

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTaskDetailBinding =
        FragmentTaskDetailBinding.inflate(inflater, container, false).also { binding = it }

    override fun setupViews() {
        super.setupViews()
        binding.btnPickup.setOnClickListener { openConfirm() }
        binding.btnPOD.setOnClickListener { openConfirm() }
        binding.btnCancel.setOnClickListener {
            findNavController().navigate(RejectNavDirections.toRejectReasonList())
        }
        binding.btnDEX.setOnClickListener { findNavController().navigate(R.id.goToDex) }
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
    }

    private fun openConfirm() {
        findNavController().navigate(R.id.taskConfirmFragment)
    }
}
