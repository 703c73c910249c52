/*
 * A full-screen, transparent progress dialog that shows a message from its arguments. Once it is
 * displayed, it drives its progress bar with an Rx interval on the main thread. Each tick adds one
 * to the bar until it reads 901, then holds until setForceFinished is called. When the bar reads
 * 1000, the subscription is cleared, the dialog is dismissed and the load-success callback runs.
 * Build it with create so the message is kept in arguments, and register the callback before
 * showing it.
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
import app.ui.binding.CustomProgressDialogBinding
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.util2.TimeConstants

open class AlertProgressDialog : DialogFragment(), ViewBindingProvider<CustomProgressDialogBinding> {

    /**
     * This is set by inflateBinding from onCreateView, so reading it before the view exists
     * throws.
     */
    override lateinit var binding: CustomProgressDialogBinding

    private var onDismissListener: DialogInterface.OnDismissListener? = null
    private var loadSuccessCallback: LoadSuccessCallback? = null
    private var rootView: View? = null
    private var cancelable = true
    /**
     * Once true, ticks keep adding past 900, so the bar can reach 1000 and finish.
     */
    private var forceFinished = false
    /**
     * This holds the interval subscription. It is cleared on finish and on dismiss so that no
     * ticks run against a closed dialog.
     */
    private val disposables = CompositeDisposable()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CustomProgressDialogBinding {
        binding = CustomProgressDialogBinding.inflate(inflater, container, false)
        return binding
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This runs after onCreateView, so binding is ready. With no arguments, the layout's own
        // text stays.
        arguments?.let {
            binding.messageText.text = it.getString(DIALOG_MESSAGE)
        }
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
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        dialog.setCanceledOnTouchOutside(false)

        // Returning true consumes the event, so back is swallowed while cancelable is true. Other
        // keys pass through to the dialog.
        dialog.setOnKeyListener { di, i, _ ->
            i == KeyEvent.KEYCODE_BACK && cancelable
        }

        // The countdown starts only once the dialog is actually shown, and the dismiss handling is
        // attached at the same moment.
        dialog.setOnShowListener { di ->
            dialog.setOnDismissListener { onDialogDismissed(it) }
            startProgressCountdown()
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()

        // Editing the returned attributes is not enough on its own; writing them back through the
        // window applies the zero dim.
        dialog?.window?.run {
            attributes?.run {
                dimAmount = 0f
                dialog?.window?.attributes = this
            }
        }
    }

    private fun addDisposable(disposable: Disposable) = disposables.add(disposable)

    private fun startProgressCountdown() {
        // The initial delay is zero, so the first tick runs at once. Ticks are observed on the
        // main thread because they change views.
        val disposable = Observable.interval(0, TimeConstants.RETRY_DELAY_SECONDS, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    when {
                        // With forceFinished false, progress goes 0, 1, …, 900, 901 and then stays
                        // at 901. After setForceFinished it climbs 902 to 1000, and the next tick
                        // finishes.
                        binding.progressBar.progress == 1000 -> {
                            // Clearing first stops further ticks, so the callback runs once. The
                            // dismiss callback that follows clears an already empty set.
                            releaseResources()
                            dismissIfShowing()

                            loadSuccessCallback?.onLoadSuccess()
                        }
                        // above 900 the bar waits until loading is marked as finished
                        forceFinished || binding.progressBar.progress <= 900 -> binding.progressBar.progress += 1
                    }
                }, { it.printStackTrace() })

        addDisposable(disposable)
    }

    fun dismissIfShowing() {
        // This skips dismiss when there is no dialog or it is already hidden.
        if (dialog?.isShowing == true) {
            dismiss()
        }
    }

    private fun releaseResources() = disposables.clear()

    fun setLoadSuccessCallback(loadSuccessCallBack: LoadSuccessCallback) {
        loadSuccessCallback = loadSuccessCallBack
    }

    /** The load-success callback in the call form the login screen uses. */
    fun onLoadSuccess(action: () -> Unit) = setLoadSuccessCallback(object : LoadSuccessCallback {
        override fun onLoadSuccess() = action()
    })

    /**
     * Each tick reads this flag, so calling it before or after show both lift the hold at 901.
     */
    fun setForceFinished() {
        forceFinished = true
    }

    /**
     * This also stops the interval when the dialog is closed some other way.
     */
    private fun onDialogDismissed(dialog: DialogInterface) {
        releaseResources()
        onDismissListener?.onDismiss(dialog)
    }

    interface LoadSuccessCallback {
        fun onLoadSuccess()
    }

    companion object factory {
        const val DIALOG_MESSAGE = "DIALOG_MESSAGE"

        /**
         * The message goes into the fragment's arguments rather than a field, so it is restored if
         * the fragment is recreated.
         */
        fun create(alertContent: String): AlertProgressDialog {
            val alert = AlertProgressDialog()
            val bundle = Bundle().also {
                it.putString(DIALOG_MESSAGE, alertContent)
            }
            alert.arguments = bundle
            return alert
        }
    }
}
