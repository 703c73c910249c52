package task.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.TaskFilterOtherSortDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quavivik.services.driver.domain.task.entity.OtherSortFilter

/**
 * The filter sheet's "see all sorts" list: the chosen sort is handed back when the button is
 * tapped, then the dialog closes.
 */
class OtherSortFilterDialog(
    private val onSortSelected: ((OtherSortFilter) -> Unit)? = null
) : BottomSheetDialogFragment() {

    private var selected: OtherSortFilter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TaskFilterOtherSortDialogBinding.inflate(inflater, container, false)
        binding.rvReasonFilterSort.adapter = TaskFilterAdapter { selected = it }
        binding.btnOtherSortFilter.setOnClickListener {
            selected?.let { onSortSelected?.invoke(it) }
            dismiss()
        }
        return binding.root
    }
}
