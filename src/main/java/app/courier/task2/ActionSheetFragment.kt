/*
 * Shows a bottom sheet built from the address confirmation binding, opened fully expanded, with a
 * close control that dismisses it. onCreateView inflates the binding and stores its root in
 * rootView; setupViews then reads the lateinit binding, so it only works after onCreateView has
 * run.
 */
package app.courier.task2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheetFragment
import app.base.ViewBindingProvider
import app.ui.binding.TaskConfirmDialogAddressBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ActionSheetFragment : BaseBottomSheetFragment(),
    ViewBindingProvider<TaskConfirmDialogAddressBinding> {

    override lateinit var binding: TaskConfirmDialogAddressBinding

    /**
     * Returns -1 because the view comes from the binding inflated in onCreateView instead.
     */
    override fun getLayoutRes(): Int = -1

    override fun setupViews() {
        super.setupViews()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        binding.closeDialogAddress.setOnClickListener { dismiss() }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TaskConfirmDialogAddressBinding {
        binding =
            TaskConfirmDialogAddressBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    companion object
}
