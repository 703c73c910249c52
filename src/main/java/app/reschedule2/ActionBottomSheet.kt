/*
 * Confirmation bottom sheet in which the close button only dismisses it. The confirm button
 * dismisses it and then runs the optional callback given to the constructor.
 */
package app.reschedule2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheetFragment
import app.base.ViewBindingProvider
import app.ui.binding.RescheduleConfirmDialogBinding

class ActionBottomSheet(private val onAction : (() -> Unit)? = null) : BaseBottomSheetFragment(),
    ViewBindingProvider<RescheduleConfirmDialogBinding> {

    override lateinit var binding: RescheduleConfirmDialogBinding

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        dismiss()
        // With no callback passed, confirm behaves like close.
        onAction?.invoke()
    }

    override fun setupViews() {
        super.setupViews()
        binding.closeDialogConfirmReschedule.setOnClickListener { onCloseClicked(it) }
        binding.btnConfirmReschedule.setOnClickListener { onConfirmClicked(it) }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RescheduleConfirmDialogBinding {
        // Kept in binding so setupViews can wire the close and confirm buttons.
        binding = RescheduleConfirmDialogBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root view comes from the binding rather than from getLayoutRes, which returns -1.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun getLayoutRes(): Int {
        return -1
    }
}
