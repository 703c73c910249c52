/*
 * Shows the delivery order signature layout in a bottom sheet that opens fully expanded and closes
 * from its close button. onCreateView inflates the binding and keeps its root as rootView.
 * setupViews then expands the sheet and wires the button, so it depends on binding already being
 * set.
 */
package app.courier.task2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheetFragment
import app.base.ViewBindingProvider
import app.ui.binding.DeliveryOrderSignatureBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

class TaskBottomSheet : BaseBottomSheetFragment(), ViewBindingProvider<DeliveryOrderSignatureBinding> {

    override lateinit var binding: DeliveryOrderSignatureBinding

    /**
     * The view is built from the binding in onCreateView, not from a layout resource id.
     */
    override fun getLayoutRes(): Int = -1

    override fun setupViews() {
        super.setupViews()
        // bottomSheetBehavior comes from the base class, and setting it to expanded opens the
        // sheet at full height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        binding.closeButton.setOnClickListener {
            this.onCloseClicked(it)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DeliveryOrderSignatureBinding {
        binding = DeliveryOrderSignatureBinding.inflate(inflater, container, false)

        return binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    private fun onCloseClicked(view: View) {
        this.dismiss()
    }
}
