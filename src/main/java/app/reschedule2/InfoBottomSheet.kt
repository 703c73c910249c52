/*
 * Information bottom sheet that returns no result: both the close button and the OK button only
 * dismiss it, and nothing is passed back to the caller.
 */
package app.reschedule2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheetFragment
import app.base.ViewBindingProvider
import app.ui.binding.RescheduleTncBinding

class InfoBottomSheet : BaseBottomSheetFragment(),
    ViewBindingProvider<RescheduleTncBinding> {

    override lateinit var binding: RescheduleTncBinding

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onOkClicked(view: View) {
        dismiss()
    }

    override fun setupViews() {
        super.setupViews()
        // Both listeners lead to dismiss, so either button has the same effect.
        binding.closeDialog.setOnClickListener { onCloseClicked(it) }
        binding.btnConfirmReschedule.setOnClickListener { onOkClicked(it) }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RescheduleTncBinding {
        // Stored before return so setupViews can reach the buttons.
        binding = RescheduleTncBinding.inflate(inflater, container, false)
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
