/*
 * A dialog with call, SMS and WhatsApp buttons that passes the chosen ContactMethod to the
 * constructor's function and then closes. The title, and whether a background tap closes it, come
 * from arguments set by create. The window is made transparent, undimmed and full-screen in
 * onStart. The shown flag pairs show with onDismiss, so the dialog is added once and can be shown
 * again after it closes.
 */
package app.ui3

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import app.ui.binding.CustomContactDialogBinding
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.app.App

open class ContactOptionsDialog(
        private val actionOnClickListener: (ContactMethod) -> Unit
) : BaseFragment(), ViewBindingProvider<CustomContactDialogBinding> {

    override lateinit var binding: CustomContactDialogBinding

    private var onDismissListener: DialogInterface.OnDismissListener? = null
    /**
     * This is true from a successful show until the matching onDismiss, and it blocks a second
     * show in between.
     */
    private var shown = false
    private var blockBackKey = true

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CustomContactDialogBinding {
        binding = CustomContactDialogBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window!!.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setGravity(Gravity.CENTER)
        }

        // blockBackKey is never assigned again, so this listener never consumes the back key.
        dialog.setOnKeyListener { _, i, _ ->
            i == KeyEvent.KEYCODE_BACK && !blockBackKey
        }

        // Only a listener present when the dialog is built gets attached, and only once the dialog
        // is shown.
        if (onDismissListener != null) {
            dialog.setOnShowListener { dialog.setOnDismissListener(onDismissListener) }
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()

        // The zero dim, transparent background and full-screen size are applied again each time
        // the fragment starts.
        dialog?.window?.run {
            attributes?.run {
                dimAmount = 0f
                dialog?.window?.attributes = this
            }

            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // This skips showing when already shown or when the manager has saved its state, since
        // committing the show at that point throws.
        if (!shown && !manager.isStateSaved) {
            super.show(manager, tag)
            shown = true
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Dismiss callbacks that arrive while not shown are ignored, so super.onDismiss runs once
        // per show and shown resets for the next one.
        if (!shown) {
            return
        }
        shown = false
        super.onDismiss(dialog)
    }

    override val layoutId: Int
        get() = -1

    override fun initViews() {
        super.initViews()

        // Each contact button reports its method before closing, so the callback runs even though
        // the dialog then goes away.
        with(binding) {
            btnPhone.setOnClickListener {
                actionOnClickListener(ContactMethod.CALL)
                dialog?.dismiss()
            }

            btnMessage.setOnClickListener {
                actionOnClickListener(ContactMethod.SMS)
                dialog?.dismiss()
            }

            btnWhatsApp.setOnClickListener {
                actionOnClickListener(ContactMethod.WHATS_APP)
                dialog?.dismiss()
            }

            // The close icon dismisses without reporting any method.
            imgClose.setOnClickListener {
                dismiss()
            }

            arguments?.run {
                getString(EXTRA_TITLE)?.run {
                    tvTitle.text = this
                }

                // A background tap closes the dialog only when this flag is true, and create
                // defaults it to true.
                if (getBoolean(EXTRA_CANCELED_ON_TOUCH_OUTSIDE)) {
                    flBackground.setOnClickListener {
                        dismiss()
                    }
                }
            }
        }
    }

    companion object {

        const val EXTRA_TITLE = "EXTRA_TITLE"

        const val EXTRA_CANCELED_ON_TOUCH_OUTSIDE = "EXTRA_CANCELED_ON_TOUCH_OUTSIDE"

        fun create(
                actionOnClickListener: (ContactMethod) -> Unit,
                title: String = App.instance.getString(R.string.contact),
                canceledOnTouchOutside: Boolean = true
        ): ContactOptionsDialog {
            val dialog = ContactOptionsDialog(actionOnClickListener)
            val bundle = Bundle().also {
                it.putBoolean(EXTRA_CANCELED_ON_TOUCH_OUTSIDE, canceledOnTouchOutside)
                it.putString(EXTRA_TITLE, title)
            }
            dialog.arguments = bundle
            return dialog
        }
    }
}
