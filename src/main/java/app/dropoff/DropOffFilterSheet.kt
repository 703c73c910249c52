/*
 * A bottom sheet that lets the user edit a drop-off filter through three checkboxes and hand the
 * result back through onFilterApply. setupViews first copies initialFilter's flags onto the
 * checkboxes and only then attaches listeners, so that first binding writes nothing back. After
 * that, each checkbox toggle writes straight into the dropOffFilter field. Reset swaps in a fresh
 * DropOffFilter and clears the boxes, and Apply passes the current field to the callback and
 * closes the sheet.
 */
package app.dropoff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheetFragment
import app.base.ViewBindingProvider
import app.ui.binding.DropOffFilterDialogBinding
import com.quavivik.services.driver.domain.dropoff.entity.DropOffFilter
import app.util2.peekHeight

internal class DropOffFilterSheet(
    private val initialFilter: DropOffFilter,
    private val onFilterApply: ((DropOffFilter) -> Unit)?
) : BaseBottomSheetFragment(), ViewBindingProvider<DropOffFilterDialogBinding> {

    override lateinit var binding: DropOffFilterDialogBinding
    /**
     * Working filter that the checkbox listeners mutate; it must be assigned by bindFilter before
     * any listener can fire.
     */
    private lateinit var dropOffFilter: DropOffFilter

    override fun getLayoutRes(): Int = -1

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DropOffFilterDialogBinding {
        binding = DropOffFilterDialogBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun setupViews() {
        super.setupViews()

        // The peek height comes from the context helper, so the sheet opens at that height rather
        // than the behavior's default.
        bottomSheetBehavior.setPeekHeight(requireContext().peekHeight())

        // This runs before the listeners are attached, so setting isChecked here does not feed
        // back into the filter.
        bindFilter(initialFilter)

        binding.apply {
            cbSelectPickUp.setOnCheckedChangeListener { _, isChecked -> dropOffFilter.pickUp = isChecked }
            cbSelectCOD.setOnCheckedChangeListener { _, isChecked -> dropOffFilter.cod = isChecked }
            cbSelectDeliveryOrder.setOnCheckedChangeListener { _, isChecked -> dropOffFilter.deliveryOrder = isChecked }

            tvResetFilter.setOnClickListener {
                resetFilter()
            }

            btnApply.setOnClickListener {
                // With a null callback the sheet still dismisses, and the filter is simply not
                // delivered.
                onFilterApply?.invoke(dropOffFilter)
                dismiss()
            }

        }
    }

    private fun resetFilter() {
        // Clearing the checkboxes below fires their listeners, which write false into this new
        // instance and keep it in step with the UI.
        dropOffFilter = DropOffFilter()

        binding.apply {
            cbSelectPickUp.isChecked = false
            cbSelectCOD.isChecked = false
            cbSelectDeliveryOrder.isChecked = false
        }
    }

    private fun bindFilter(filter: DropOffFilter) {
        // The field refers to the same object that was passed in, so later toggles change that
        // object directly.
        dropOffFilter = filter

        binding.apply {
            cbSelectPickUp.isChecked = filter.pickUp
            cbSelectCOD.isChecked = filter.cod
            cbSelectDeliveryOrder.isChecked = filter.deliveryOrder
        }
    }

}
