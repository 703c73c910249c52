/*
 * A bottom sheet dialog built from a view binding, opened fully expanded and closed by its close
 * button. onCreateView inflates the binding and stores its root in rootView, and setupViews then
 * sets up the sheet behavior and the button.
 */
package app.courier.task2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.base.BaseBottomSheetFragment
import app.base.ViewBindingProvider
import app.ui.binding.TaskConfirmDialogShipmentFragmentBinding
import app.util2.peekHeight


class TaskBottomSheetFragment : BaseBottomSheetFragment(), ViewBindingProvider<TaskConfirmDialogShipmentFragmentBinding> {

    companion object{}

    /**
     * No layout id is given here; the view comes from inflateBinding in onCreateView instead.
     */
    override fun getLayoutRes(): Int = -1

    override lateinit var binding: TaskConfirmDialogShipmentFragmentBinding

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TaskConfirmDialogShipmentFragmentBinding {
        binding = TaskConfirmDialogShipmentFragmentBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun setupViews() {
        super.setupViews()
        // The peek height comes from the context helper, and the state is set to expanded so the
        // sheet opens at full height rather than at the peek height.
        bottomSheetBehavior.peekHeight = requireContext().peekHeight(); bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        binding.closeDialogShipment.setOnClickListener { dismiss() }
    }



}
