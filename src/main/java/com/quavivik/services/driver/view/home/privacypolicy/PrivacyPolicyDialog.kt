/*
 * Shows a full-screen dialog that lists privacy policy content in a RecyclerView and reports the
 * user's choice through agree and decline callbacks. Callers build it with create(), which stores
 * the content and callbacks in fields, and then call show(). onCreateView inflates the binding,
 * and onInitView gives the stored list to the adapter and wires both buttons. An isShown flag is
 * shared by show(), onCreateDialog and onDismiss. It stops a second show() from adding another
 * instance, and it stops onDismiss from running its superclass step when nothing is marked shown.
 */
package com.quavivik.services.driver.view.home.privacypolicy

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import com.quavivik.services.driver.view.common.base.BaseDialogFragment
import app.ui.binding.PrivacyPolicyBinding

class PrivacyPolicyDialog : BaseDialogFragment() {

    lateinit var binding: PrivacyPolicyBinding

    /**
     * Stays null until create() sets it, and onInitView submits nothing to the adapter while it is
     * null.
     */
    private var content: List<*>? = null
    private var onAgree: ((PrivacyPolicyDialog) -> Unit)? = null
    private var onDecline: ((PrivacyPolicyDialog) -> Unit)? = null

    /**
     * Set after super.show() or when the dialog is recreated from saved state, and cleared in
     * onDismiss(), so a second show() while the dialog is up is ignored.
     */
    private var isShown: Boolean = false

    private val adapter by lazy {
        PrivacyPolicyAdapter()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (savedInstanceState != null) isShown = true
        return object : Dialog(requireContext(), theme) {}
            .apply {
                // FEATURE_NO_TITLE must be requested before the dialog's content is set, so it is
                // requested right after the Dialog is built.
                window!!.requestFeature(Window.FEATURE_NO_TITLE)
            }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Skip when already shown or when the manager has saved its state
        if (isShown || manager.isStateSaved) {
            return
        }
        super.show(manager, tag)
        isShown = true
    }

    override fun getLayoutResId(): Int = -1

    override fun onInitView() {
        super.onInitView()
        binding.recyclerView.adapter = adapter
        content?.let { adapter.submitList(it) }
        binding.btnAgree.setOnClickListener { onAgreeClick(this, it) }
        binding.btnDecline.setOnClickListener { onDeclineClick(this, it) }
    }

    fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PrivacyPolicyBinding {
        return PrivacyPolicyBinding.inflate(inflater, container, false).also {
            binding = it
        }
    }

    fun dismissDialog() {
        if (this.dialog?.isShowing == true) {
            this.dialog?.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createBinding(inflater, container).root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // A dismiss that arrives while isShown is false, such as a second dismiss after the first
        // one cleared the flag, returns here without calling super.onDismiss.
        if (isShown.not()) return
        isShown = false
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            attributes?.apply {
                // A dim of zero leaves the screen behind the dialog uncovered, and the changed
                // attributes are assigned back to the window so the new value takes effect.
                dimAmount = 0.0f
                dialog?.window?.attributes = this
            }
        }

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // With cancelable off, the back key and touches outside do not dismiss the dialog, so the
        // dialog closes only through code such as dismissDialog().
        dialog?.setCancelable(false)
    }

    companion object {
        fun create(
            content: List<*>,
            onAgree: ((PrivacyPolicyDialog) -> Unit)?,
            onDecline: ((PrivacyPolicyDialog) -> Unit)?,
        ): PrivacyPolicyDialog {
            return PrivacyPolicyDialog().apply {
                this.content = content
                this.onAgree = onAgree
                this.onDecline = onDecline
            }
        }

        /**
         * Each button click passes the dialog itself to the stored callback, so the caller decides
         * whether to dismiss it, and a null callback makes the click do nothing.
         */
        private fun onAgreeClick(dialog: PrivacyPolicyDialog, view: View) {
            dialog.onAgree?.invoke(dialog)
        }

        private fun onDeclineClick(dialog: PrivacyPolicyDialog, view: View) {
            dialog.onDecline?.invoke(dialog)
        }
    }
}
