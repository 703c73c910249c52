/*
 * A bottom sheet that lets the courier choose between pickup and delivery for a transfer task and
 * reports the choice through the constructor callback. Which option rows show, and whether the
 * divider shows, come from the view model's type checks. onCreateView inflates the binding and
 * stores it in the lateinit field. setupViews reads that field, so it only works once inflation
 * has run. Any tap on an option closes the sheet first and then reports the choice.
 */
package com.quavivik.services.driver.view.transfertask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.base.BaseBottomSheetFragment
import app.base.ViewBindingProvider
import app.ui.binding.FragmentTransferTaskTypeBinding
import transfertask.TransferTaskViewModel
import transfertask.TransferTaskViewModelFactory

// Callback receives true when pickup is chosen, false for delivery.
class TransferTaskTypeFragment(
    private val isPickup: ((Boolean) -> Unit)? = null,
) : BaseBottomSheetFragment(),
    ViewBindingProvider<FragmentTransferTaskTypeBinding> {

    /**
     * Created on first access, which happens in setupViews. It is scoped to this fragment through
     * ViewModelProvider(this), so it is reused while the fragment's view-model store lives.
     */
    private val viewModel by lazy {
        createViewModel()
    }

    /**
     * Assigned only by inflateBinding. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var binding: FragmentTransferTaskTypeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system re-creates has no isPickup (it cannot go in the arguments), so it
        // closes; the courier opens a new one from the same button.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // inflateBinding also assigns the binding field, so the root returned below is the same
        // view passed to setRootView.
        setRootView(inflateBinding(inflater, container).root)

        return binding.root
    }

    override fun setupViews() {
        super.setupViews()

        binding.closeDialogOutsideRadius.setOnClickListener(::onDismissClick)

        // The divider's visibility is set from its own check, independent of the two row checks
        // below.
        binding.divider.isVisible = viewModel.isAllType()
        binding.clTypePickup.isVisible = viewModel.isPickupType()
        binding.clTypeDelivery.isVisible = viewModel.isDeliveryType()

        binding.clTypePickup.setOnClickListener(::onPickupClick)
        binding.clTypeDelivery.setOnClickListener(::onDeliveryClick)
    }

    private fun onDismissClick(v: View) = dismiss()

    private fun onPickupClick(v: View) {
        // The sheet is dismissed before the callback runs. With a null callback, the tap only
        // closes the sheet.
        dismiss()
        isPickup?.invoke(true)
    }

    private fun onDeliveryClick(v: View) {
        dismiss()
        isPickup?.invoke(false)
    }

    @LayoutRes
    override fun getLayoutRes(): Int {
        return -1
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentTransferTaskTypeBinding {
        // attachToParent is false because the fragment returns this root from onCreateView itself.
        binding = FragmentTransferTaskTypeBinding.inflate(inflater, container, false)

        return binding
    }

    private fun createViewModel(): TransferTaskViewModel {
        val factory = TransferTaskViewModelFactory()
        return ViewModelProvider(this, factory)[TransferTaskViewModel::class.java]
    }
}
