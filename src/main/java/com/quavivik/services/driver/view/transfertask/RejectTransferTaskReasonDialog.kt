/*
 * Collects a free-text reason for rejecting a transfer task in a full-screen, transparent,
 * undimmed dialog and hands it to a callback. newInstance stores a prefilled reason and the
 * callback, and initViews puts that reason in the text field, keeps the character counter and the
 * submit button in step with the text, and wires the close and submit buttons. Submitting calls
 * the callback with the current text and then closes the dialog through dismissDialog, and
 * onDismiss clears the flag that show sets.
 */
package com.quavivik.services.driver.view.transfertask

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import app.base.ViewBindingProvider
import app.ui.binding.RejectTransferTaskDialogBinding
import app.ui3.BaseFragment
import com.quavivik.services.driver.R

class RejectTransferTaskReasonDialog : BaseFragment(), ViewBindingProvider<RejectTransferTaskDialogBinding> {

    /**
     * The view comes from inflateBinding in onCreateView, not from a layout id.
     */
    override val layoutId: Int
        get() = -1

    override lateinit var binding: RejectTransferTaskDialogBinding

    private var reason: String? = null
    private var reasonListener: ((String) -> Unit)? = null

    // Prevents showing the dialog twice and skips dismiss handling when it was never shown
    private var shown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog the system re-creates has no reason listener, so it closes; the courier opens
        // a new one from the same reject button.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An anonymous Dialog with the fragment's theme; requestFeature has to run before any
        // content is set on the window, which is why it is done here.
        return object : Dialog(requireContext(), theme) {}.apply {
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Skipped once the manager has saved its state, because committing the show transaction
        // then would throw; a skipped call leaves shown false, so a later call can still show the
        // dialog.
        if (!shown && !manager.isStateSaved) {
            super.show(manager, tag)
            shown = true
        }
    }

    override fun initViews() {
        super.initViews()
        binding.ivCloseDialog.visibility = View.VISIBLE
        binding.ivCloseDialog.setOnClickListener(::onCloseClicked)
        binding.edtReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter shows the current length formatted into the string resource, for
                // example 12 after typing "wrong parcel". A null sequence passes null.
                binding.tvCounterChar.text = getString(
                    R.string.transfer_task_reject_dialog_max_char,
                    s?.toString()?.length
                )
            }

            override fun afterTextChanged(s: Editable?) {
                // Submit is disabled while the field is empty, so the button never sends an empty
                // string, though whitespace-only text still counts.
                binding.btnSubmit.isEnabled = !s.isNullOrEmpty()
            }
        })
        // Runs after the watcher is attached, so the prefilled reason also sets the counter and
        // the submit state; a null reason leaves the field empty and submit disabled.
        binding.edtReason.setText(reason)
        binding.btnSubmit.setOnClickListener(::onSubmitClicked)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?):
        RejectTransferTaskDialogBinding {
        return RejectTransferTaskDialogBinding.inflate(inflater, container, false)
            .also { binding = it }
    }

    private fun onCloseClicked(view: View) {
        dismissDialog()
    }

    private fun onSubmitClicked(view: View) {
        // The text is read at click time. With no listener, nothing is sent, but the dialog still
        // closes.
        reasonListener?.invoke(binding.edtReason.text.toString())
        dismissDialog()
    }

    fun dismissDialog() {
        // A no-op when the dialog is missing or not showing, so repeated close clicks are
        // harmless.
        if (dialog?.isShowing == true) dialog?.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflateBinding(inflater, container).root.also { rootView = it }

    override fun onDismiss(onDismissDialog: DialogInterface) {
        if (!shown) return
        // Resetting the flag lets show present this instance again later.
        shown = false
        super.onDismiss(onDismissDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.attributes?.let { attributes ->
            attributes.dimAmount = 0.0f
            dialog?.window?.attributes = attributes
        }
        // The window background is transparent, so only what the layout itself draws is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        /**
         * Reason and listener are plain fields, not arguments, so an instance the framework
         * recreates after a configuration change has neither and closes itself in onCreate.
         */
        fun newInstance(
            reason: String?,
            reasonListener: (String) -> Unit
        ): RejectTransferTaskReasonDialog {
            val dialog = RejectTransferTaskReasonDialog()
            dialog.reason = reason
            dialog.reasonListener = reasonListener
            return dialog
        }
    }
}
