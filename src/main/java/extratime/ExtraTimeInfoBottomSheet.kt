/*
 * Shows an extra-time information panel as a bottom sheet whose only control is a close icon. The
 * binding is inflated in onCreateView and kept as both binding and rootView. setupViews reads that
 * binding, so it must run after onCreateView.
 */
package extratime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheetFragment
import app.base.ViewBindingProvider
import app.ui.binding.FragmentExtraTimeInformationBinding
import app.util2.screenHeight


internal class ExtraTimeInfoBottomSheet : BaseBottomSheetFragment(), ViewBindingProvider<FragmentExtraTimeInformationBinding> {
    /**
     * No layout resource is given here; the view comes from the binding inflated in onCreateView
     * instead.
     */
    override fun getLayoutRes(): Int = View.NO_ID

    override lateinit var binding: FragmentExtraTimeInformationBinding

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentExtraTimeInformationBinding {
        binding = FragmentExtraTimeInformationBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun setupViews() {
        super.setupViews()

        // Peek height is set to the full screen height, so the collapsed sheet can already show up
        // to a whole screen of content.
        bottomSheetBehavior.setPeekHeight(requireContext().screenHeight())

        binding.ivClose.setOnClickListener(::onCloseClick)
    }
}
