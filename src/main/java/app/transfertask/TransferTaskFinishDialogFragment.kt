package app.transfertask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.ui.binding.TransferFinishDialogBinding
import com.quavivik.services.driver.R

/**
 * The transfer summary's two dialogs: "FINISH_CONFIRM" asks before the transfer is submitted
 * (submit or go back), "FINISH_SUCCESS" tells that it was sent (one button). The chosen button
 * hands the identifier back to the summary screen.
 */
class TransferTaskFinishDialogFragment(
    private val onAction: (String) -> Unit,
    private val identifier: String,
) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TransferFinishDialogBinding.inflate(inflater, container, false)
        val isConfirm = identifier == "FINISH_CONFIRM"
        binding.titleText.setText(
            if (isConfirm) R.string.transfer_task_finish_confirm_title else R.string.transfer_task_finish_success_title
        )
        binding.subtitleText.setText(
            if (isConfirm) R.string.transfer_task_finish_confirm_message else R.string.transfer_task_finish_success_message
        )
        binding.btnPositive.isVisible = isConfirm
        binding.btnNegative.isVisible = isConfirm
        binding.btnPositiveSingle.isVisible = !isConfirm
        binding.btnPositive.setOnClickListener { act() }
        binding.btnPositiveSingle.setOnClickListener { act() }
        binding.btnNegative.setOnClickListener { dismiss() }
        binding.ivClose.setOnClickListener { dismiss() }
        return binding.root
    }

    private fun act() {
        dismiss()
        onAction(identifier)
    }
}
