/*
 * Shows a full-screen, transparent, title-less loading dialog whose progress bar is driven by a
 * repeating RxJava timer started when the dialog is shown. Each tick advances the bar on the main
 * thread until it reaches 901, then holds until markLoaded lets it continue to 1000, at which
 * point the dialog dismisses itself and notifies the registered LoadSuccessCallback. Dismissal,
 * whether from the timer or elsewhere, disposes the timer subscription through the shared
 * CompositeDisposable. The message text travels through the fragment arguments written by
 * newInstance and read back once the view binding exists.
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
import androidx.fragment.app.DialogFragment
import app.base.ViewBindingProvider
import app.ui.binding.CustomLoadingDialogBinding
import app.util2.TimeConstants
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers

open class ProgressDialogFragment : DialogFragment(), ViewBindingProvider<CustomLoadingDialogBinding> {

    /**
     * Set by markLoaded; while false the timer stops advancing the bar once it passes 900.
     */
    private var loaded = false
    /**
     * Holds the timer subscription so both the completion path and the dismiss listener can cancel
     * it.
     */
    private val disposables = CompositeDisposable()
    private var onDismissListener: DialogInterface.OnDismissListener? = null
    override lateinit var binding: CustomLoadingDialogBinding
    private var loadSuccessCallback: LoadSuccessCallback? = null
    private var rootView: View? = null
    private var cancelable = true

    /**
     * Stores the inflated binding in the lateinit property, so any code touching binding must run
     * after onCreateView.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CustomLoadingDialogBinding {
        return CustomLoadingDialogBinding.inflate(inflater, container, false).also {
            binding = it
        }
    }

    /**
     * Implement providing a contentView manually.
     * @see DialogFragment.onCreateView
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflateBinding(inflater, container).root.also { rootView = it }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature must run before any content is attached to the window, which is why the
        // window is configured here rather than in onStart.
        dialog.window!!.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setGravity(Gravity.CENTER)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Together with the transparent, full-screen window, a touch outside the visible content
        // never closes the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener { di, code, _ -> code == KeyEvent.KEYCODE_BACK && cancelable }
        // The timer and the dismiss listener are wired only once the dialog is actually on screen.
        dialog.setOnShowListener { onShowInternal(dialog, it) }
        return dialog
    }

    /**
     * @see DialogFragment.onActivityCreated
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Runs after onCreateView, so binding is already initialized when the message is written.
        super.onActivityCreated(savedInstanceState)
        arguments?.run {
            // Uses the same key that newInstance writes.
            val alertContent = getString("DIALOG_MESSAGE")
            binding.dialogContentText.text = alertContent
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            window?.run {
                attributes?.run {
                    // A dim amount of zero removes the darkening behind the dialog.
                    dimAmount = 0F
                    // Assigning the attributes back to the window is what makes the window manager
                    // apply the changed dim amount.
                    dialog?.window?.attributes = this
                }
            }
        }
    }

    private fun onShowInternal(dialog: Dialog, di: DialogInterface) {
        dialog.setOnDismissListener(::onDismissInternal)
        startProgressTimer()
    }

    /**
     * Cancels the timer before forwarding to the optional external dismiss listener.
     */
    private fun onDismissInternal(di: DialogInterface) {
        disposeSubscriptions()
        onDismissListener?.onDismiss(di)
    }

    /**
     * Advances the progress bar on a timer; it holds at 900 until [markLoaded] is called.
     */
    private fun startProgressTimer() {
        // Emits immediately, then once per TimeConstants.RETRY_DELAY_SECONDS interpreted as
        // milliseconds, ticking on the io scheduler and delivering on the main thread so the
        // progress bar can be touched.
        Observable.interval(
            0L,
            TimeConstants.RETRY_DELAY_SECONDS,
            TimeUnit.MILLISECONDS,
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let { track(it.subscribe(::onProgressTimerFired, ErrorLogger)) }
    }

    private fun onProgressTimerFired(f: Long) {
        // Example: from 0 the bar climbs one step per tick to 901 and stays there; after
        // markLoaded it climbs to 1000, and the next tick disposes the timer, dismisses and calls
        // onLoadSuccess.
        if (binding.progressBar.progress == 1000) {
            disposeSubscriptions()
            dismiss()
            loadSuccessCallback?.onLoadSuccess()
        } else if (loaded || binding.progressBar.progress <= 900) {
            binding.progressBar.progress += 1
        }
    }

    private fun track(d: Disposable) = disposables.add(d)

    private fun disposeSubscriptions() = disposables.dispose()

    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    fun setLoadSuccessCallback(callback: LoadSuccessCallback) {
        loadSuccessCallback = callback
    }

    interface LoadSuccessCallback {
        fun onLoadSuccess()
    }

    fun markLoaded() {
        loaded = true
    }

    companion object FACTORY {

        /**
         * Puts the message under the key that onActivityCreated reads.
         */
        fun newInstance(alertContent: String) = ProgressDialogFragment().apply {
            arguments = Bundle().also {
                it.putString("DIALOG_MESSAGE", alertContent)
            }
        }
    }

    /**
     * Used as the subscription error handler, which only prints the stack trace, so a timer error
     * ends the ticks without crashing.
     */
    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
