/*
 * A bottom sheet that builds its view from a generated binding, sets its peek height, and wires
 * two controls: the close icon only dismisses, while the other button runs an optional confirm
 * callback and then dismisses. A caller registers that callback through setOnConfirmListener. The
 * binding must be inflated in onCreateView before setupViews reads it.
 */
package payroll.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheetFragment
import app.base.ViewBindingProvider
import app.ui.binding.PayrollHoldBalanceDialogFragmentBinding
import app.util2.getPeekHeight

class PayrollActionSheet : BaseBottomSheetFragment(),
    ViewBindingProvider<PayrollHoldBalanceDialogFragmentBinding> {

    companion object {

    }

    private var onConfirmListener: (() -> Unit)? = null
    override lateinit var binding: PayrollHoldBalanceDialogFragmentBinding

    /**
     * No layout resource id is given; onCreateView builds the root from inflateBinding instead.
     */
    override fun getLayoutRes(): Int {
        return -1
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PayrollHoldBalanceDialogFragmentBinding {
        return PayrollHoldBalanceDialogFragmentBinding.inflate(inflater, container, false).also { binding = it }
    }

    private fun onDismissClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }

    private fun onConfirmClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // With no listener set, this press only dismisses the sheet; with one, the callback runs
        // first, while the sheet is still attached.
        onConfirmListener?.invoke()
        dismiss()
    }

    fun setOnConfirmListener(listener: (() -> Unit)?) {
        onConfirmListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setRootView(inflateBinding(inflater, container).root)
        return rootView
    }

    override fun setupViews() {
        super.setupViews()
        // Runs after onCreateView has assigned binding, so the lateinit reads below are
        // initialized.
        bottomSheetBehavior.peekHeight = getPeekHeight(requireContext())
        binding.ivCloseInformation.setOnClickListener(::onDismissClicked)
        binding.btnCallCs.setOnClickListener(::onConfirmClicked)
    }
}
