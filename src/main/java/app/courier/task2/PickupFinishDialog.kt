/*
 * Shows a bottom sheet after a pickup is finished, reporting how many items were not picked up.
 * The count fills the body text, and only a non-zero count shows that text and a detail button.
 * onCreateView inflates the binding that setupViews reads, so binding must be set before
 * setupViews runs. The callbacks are nullable lambdas given in the constructor, and either may be
 * absent.
 */
package app.courier.task2

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import app.base.BaseBottomSheetFragment
import app.base.ViewBindingProvider
import app.ui.binding.TaskFinishSuccessDialogBinding
import com.quavivik.services.driver.R

class PickupFinishDialog(
    private val countIsNotPickedUp: Int,
    private val onFinish: (() -> Unit)?,
    private val onDetailAction: (() -> Unit)?
) : BaseBottomSheetFragment(), ViewBindingProvider<TaskFinishSuccessDialogBinding> {

    /**
     * The layout comes from the view binding in onCreateView, not from a layout resource id.
     */
    override fun getLayoutRes(): Int = -1

    override lateinit var binding: TaskFinishSuccessDialogBinding

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TaskFinishSuccessDialogBinding {
        binding = TaskFinishSuccessDialogBinding.inflate(inflater, container, false)
        return binding
    }

    override fun setupViews() {
        super.setupViews()
        binding.contentBody.text = getString(R.string.pickup_finish_dialog_content, countIsNotPickedUp.toString())
        // With a count of 0, the body and the detail button are both hidden, so only the close
        // image stays actionable.
        binding.contentBody.visibility = if(countIsNotPickedUp == 0) View.GONE else View.VISIBLE
        binding.detailButton.visibility = if(countIsNotPickedUp == 0) View.GONE else View.VISIBLE
        binding.detailButton.setOnClickListener {
            // Dismissing the dialog here also reaches onDismiss, so onFinish runs as well as
            // onDetailAction.
            this.dialog?.dismiss()
            onDetailAction?.invoke()
        }
        binding.closeImage.setOnClickListener {
            this.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    /**
     * onFinish runs on every dismissal of the sheet's dialog, whether from the close image, the
     * detail button or any other way the dialog closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onFinish?.invoke()
    }
}
