/*
 * Shows a full-screen, dimmed loading dialog whose progress bar is driven by an Rx interval rather
 * than by real work. The factory fills private fields, onCreateDialog applies the window size and
 * the outside-touch and back-key rules, onContentReady binds the drawable, title, subtitle and
 * illustration, and the show listener starts ticking. Each tick on the main thread raises the bar
 * by one until it stalls near 90%, unless completeEarly lets it reach maxProgress, where the
 * dialog disposes its subscriptions, dismisses itself and calls onProgressComplete. Once shown,
 * any dismissal disposes the shared disposables before forwarding to onDismissListener.
 */
package app.loading

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color.TRANSPARENT
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.res.ResourcesCompat
import com.quavivik.services.driver.R
import app.ui2.BaseBottomSheetFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers

class LoadingDialog : BaseBottomSheetFragment() {

    companion object Factory {
        /**
         * Defaults give a 50% dim, a back press that is swallowed and no cancel on outside touch;
         * the values only land in the new instance's fields, so they take effect when the dialog
         * is later created and bound.
         */
        fun create(
            @DrawableRes loadingDrawable: Int = R.drawable.loading_progress,
            title: String? = null,
            @DrawableRes illustrationImage: Int? = null,
            backCancelDisable: Boolean = true,
            cancelAbleTouchOutside: Boolean = false,
            backgroundTransparency: Float = 0.5f
        ): LoadingDialog {
            val loadingDialog = LoadingDialog()
            loadingDialog.loadingDrawable = loadingDrawable
            loadingDialog.title = title
            loadingDialog.illustrationImage = illustrationImage
            loadingDialog.backCancelDisabled = backCancelDisable
            loadingDialog.cancelableTouchOutside = cancelAbleTouchOutside
            loadingDialog.backgroundTransparency = backgroundTransparency
            return loadingDialog
        }
    }

    @DrawableRes
    private var loadingDrawable = R.drawable.loading_progress
    private var title: String? = null
    private var subtitle: String? = null
    @DrawableRes
    private var illustrationImage: Int? = null
    private var backCancelDisabled: Boolean = true
    private var cancelableTouchOutside = false
    /**
     * When true, ticks keep advancing past progressSkipThreshold so the bar can reach maxProgress
     * and finish; when false the bar parks just past the threshold and the dialog stays up until
     * dismissed another way.
     */
    private var completeEarly: Boolean = false
    private var onDismissListener: DialogInterface.OnDismissListener? = null
    private var onProgressComplete: (() -> Unit)? = null

    private var backgroundTransparency = .5f
    private val maxProgress = 1000
    /**
     * 3000 ms spread over 1000 steps gives a 3 ms tick, so an uninterrupted run from 0 to 1000
     * takes roughly three seconds.
     */
    private val progressIntervalMillis = TimeUnit.SECONDS.toMillis(3) / maxProgress
    /**
     * 0.9 of 1000 is 900; because the tick check uses <=, the bar still steps from 900 to 901 and
     * then holds there.
     */
    private val progressSkipThreshold = (maxProgress * 0.9f).toInt()

    @LayoutRes
    override fun getLayoutResId(): Int = R.layout.dialog_loading

    private fun addDisposable(disposable: Disposable) = getDisposables().add(disposable)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        dialog.setCanceledOnTouchOutside(cancelableTouchOutside)
        dialog.setOnKeyListener(this::onDialogKey)
        window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(TRANSPARENT))
        window?.setGravity(Gravity.CENTER)
        dialog.setOnShowListener {
            onDialogShown(dialog, it)
        }
        return dialog
    }

    override fun onContentReady() {
        super.onContentReady()
        bindContent()
    }

    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        if (params != null) {
            // The attributes are assigned back to the window so it is told of the new dimAmount;
            // editing the object alone does not notify the window.
            params.dimAmount = backgroundTransparency
            dialog?.window?.attributes = params
        }
    }

    /**
     * Returning true consumes the key, so with backCancelDisabled a back press does not cancel the
     * dialog; other keys, or back with the flag off, fall through to default handling.
     */
    private fun onDialogKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK && backCancelDisabled
    }

    private fun onDialogShown(dialog: Dialog, di: DialogInterface) {
        // The dismiss listener is attached only after the dialog has shown, so a dismissal stops
        // the ticking first and then forwards to onDismissListener if one is set.
        dialog.setOnDismissListener(this::onDialogDismissed)
        startProgress()
    }

    private fun onDialogDismissed(di: DialogInterface) {
        disposeProgress()
        onDismissListener?.onDismiss(di)
    }

    private fun bindContent() {
        requireView().findViewById<ProgressBar>(R.id.loadingAnimation).indeterminateDrawable =
            ResourcesCompat.getDrawable(resources, loadingDrawable, null)
        // Title visibility is set in both directions, whereas subtitle and illustration below are
        // only ever switched to VISIBLE and otherwise keep whatever the layout declares.
        requireView().findViewById<TextView>(R.id.txv_loading_title)?.visibility =
            if (title != null) View.VISIBLE else View.GONE
        if (title != null) {
            requireView().findViewById<TextView>(R.id.txv_loading_title)?.text = title
            requireView().findViewById<TextView>(R.id.txv_loading_title)?.visibility = View.VISIBLE
        }
        if (subtitle != null) {
            requireView().findViewById<TextView>(R.id.txv_loading_subtitle)?.text = subtitle
            requireView().findViewById<TextView>(R.id.txv_loading_subtitle)?.visibility = View.VISIBLE
        }
        illustrationImage?.let {
            requireView().findViewById<ImageView>(R.id.iv_illustration)?.setImageResource(it)
            requireView().findViewById<ImageView>(R.id.iv_illustration)?.visibility = View.VISIBLE
        }
    }

    private fun startProgress() {
        // An initial delay of 0 emits the first tick at once; results are observed on the main
        // thread because onProgressTick touches views.
        addDisposable(Observable.interval(0, progressIntervalMillis, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onProgressTick, this::onProgressError))
    }

    private fun onProgressTick(tick: Long) {
        val progressBar = requireView().findViewById<ProgressBar>(R.id.loadingAnimation)
        // Past the threshold the bar only advances when completeEarly is set.
        when {
            // At the top, the subscription is disposed before dismiss so no further tick reaches a
            // view being torn down, and onProgressComplete runs last.
            progressBar.progress == maxProgress -> {
                disposeProgress()
                dismiss()
                onProgressComplete?.invoke()
            }
            completeEarly || progressBar.progress <= progressSkipThreshold ->
                progressBar.progress++
            else -> {
                /* noop */
            }
        }
    }

    private fun onProgressError(e: Throwable) {
        e.printStackTrace()
    }

    private fun disposeProgress() {
        // This disposes the entire container returned by getDisposables, not only the interval
        // subscription, so anything else added to it is cancelled too.
        getDisposables().dispose()
    }
}
