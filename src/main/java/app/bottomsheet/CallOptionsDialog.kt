/*
 * Shows a bottom sheet with a close icon and a button that leaves the host screen. Its view comes
 * from a view binding, not from a layout resource.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheetFragment
import app.base.ViewBindingProvider
import app.ui.binding.ReasonNoContactDialogFragmentBinding
import app.util2.peekHeight

class CallOptionsDialog : BaseBottomSheetFragment(),
    ViewBindingProvider<ReasonNoContactDialogFragmentBinding> {

    override lateinit var binding: ReasonNoContactDialogFragmentBinding

    override fun setupViews() {
        super.setupViews()
        // The collapsed height of the sheet is taken from the peekHeight helper on the current
        // Context each time the views are set up.
        bottomSheetBehavior.peekHeight = requireContext().peekHeight()

        binding.closeImage.setOnClickListener(::onCloseButtonClicked)
        // Close only dismisses the sheet, but this button finishes the Activity that hosts it.
        binding.goToHomeButton.setOnClickListener(::onBackButtonClicked)
    }

    private fun onCloseButtonClicked(v: View) {
        dismiss()
    }

    private fun onBackButtonClicked(v: View) {
        requireActivity().finish()
    }

    /**
     * Returns -1 because onCreateView below supplies the view through inflateBinding instead of a
     * layout id.
     */
    override fun getLayoutRes(): Int = -1

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ReasonNoContactDialogFragmentBinding {
        // The inflated binding is stored in the lateinit field before it is returned, so
        // setupViews can reach its views. attachToParent is false because the fragment attaches
        // the returned root itself.
        return ReasonNoContactDialogFragmentBinding.inflate(inflater, container, false).also {
            binding = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is kept in rootView as well as returned, so the base class can use the same
        // view the binding owns.
        rootView = inflateBinding(inflater, container).root

        return rootView
    }
}
