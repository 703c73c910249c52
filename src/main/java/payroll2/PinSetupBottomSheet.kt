/*
 * Shows a bottom sheet that asks the user to create a PIN, with a create button, a cancel button
 * and a close icon. The binding is inflated in onCreateView and kept as binding and rootView.
 * setupViews reads that binding, so it must run afterwards. Only the create button leads anywhere:
 * it starts SetupPinActivity and closes the sheet, while the other two only dismiss it.
 */
package payroll2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheetFragment
import app.base.ViewBindingProvider
import app.ui.binding.CreatePinDialogBinding
import app.util2.screenHeight
import com.quavivik.services.driver.view.payroll.pin.setup.SetupPinActivity

internal class PinSetupBottomSheet : BaseBottomSheetFragment(), ViewBindingProvider<CreatePinDialogBinding> {
    override fun getLayoutRes(): Int =
        View.NO_ID

    override lateinit var binding: CreatePinDialogBinding

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CreatePinDialogBinding {
        binding = CreatePinDialogBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    /**
     * The intent uses the fragment's context. The sheet is dismissed right after the activity
     * starts, so it is no longer showing when the user comes back.
     */
    private fun openSetupPin() {
        startActivity(Intent(context, SetupPinActivity::class.java))
        dismiss()
    }

    /*BEGIN CLICK HANDLER*/
    private fun onDismissClick(view: View) {
        dismiss()
    }

    private fun onSetupPinClick(view: View) {
        openSetupPin()
    }

    /**
     * Cancel behaves exactly like the close icon; both handlers only dismiss the sheet.
     */
    private fun onLaterClick(view: View) {
        dismiss()
    }
    /*END OF CLICK HANDLER*/

    override fun setupViews() {
        super.setupViews()

        // Peek height equals the screen height, so the collapsed sheet can show up to a full
        // screen of content.
        bottomSheetBehavior.setPeekHeight(requireContext().screenHeight())

        binding.closeInformationImage.setOnClickListener(::onDismissClick)
        binding.createPinButton.setOnClickListener(::onSetupPinClick)
        binding.cancelButton.setOnClickListener(::onLaterClick)
    }
}
