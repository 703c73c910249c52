/*
 * Shows a bottom sheet with two buttons. Confirming dismisses the sheet and then runs the optional
 * onContinue callback; cancelling only dismisses it. The view is inflated through the binding in
 * onCreateView, which also stores the binding that setupViews later reads.
 */
package app.task.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheetFragment
import app.base.ViewBindingProvider
import app.ui.binding.InvalidLocationDialogBinding
import app.util2.peekHeight

class ConfirmationBottomSheet(private val onContinue: (() -> Unit)? = null) :
    BaseBottomSheetFragment(),
    ViewBindingProvider<InvalidLocationDialogBinding> {

    override lateinit var binding: InvalidLocationDialogBinding

    /**
     * onCreateView builds the view from the binding, not from this id.
     */
    override fun getLayoutRes(): Int {
        return -1
    }

    override fun setupViews() {
        super.setupViews()
        bottomSheetBehavior.setPeekHeight(requireContext().peekHeight())
        binding.btnOke.setOnClickListener { onConfirmClick() }
        binding.btnConfirmCodReject.setOnClickListener { onCancelClick() }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): InvalidLocationDialogBinding {
        return InvalidLocationDialogBinding.inflate(inflater, container, false).also {
            binding = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setRootView(inflateBinding(inflater, container).root)
        return rootView
    }

    /**
     * Dismisses before invoking, so the callback runs with the sheet already closing; with no
     * callback given, confirming behaves like cancelling.
     */
    private fun onConfirmClick() {
        dismiss()
        onContinue?.invoke()
    }

    private fun onCancelClick() {
        dismiss()
    }
}
