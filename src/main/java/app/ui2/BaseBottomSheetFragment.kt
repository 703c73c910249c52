/*
 * Base dialog fragment that inflates the layout a subclass names, gives the window a background,
 * and calls onContentReady once the activity is created. Subclasses add subscriptions to the
 * shared CompositeDisposable, which onDestroy disposes. The view cache is cleared in
 * onDestroyView, so cached views are dropped together with their layout.
 */
package app.ui2

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.quavivik.services.driver.R
import io.reactivex.disposables.CompositeDisposable

abstract class BaseBottomSheetFragment : DialogFragment() {

    private val disposables = CompositeDisposable()
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    protected abstract fun getLayoutResId(): Int

    protected open fun getDisposables() = disposables

    protected open fun onContentReady() {

    }

    /**
     * Runs after onCreateView, so by the time onContentReady is called, the inflated views already
     * exist.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onContentReady()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Applied while the view is created, because dialog and window can be null and then the
        // safe calls skip it.
        dialog?.window?.setBackgroundDrawableResource(R.color.windowBackground)

        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A disposed CompositeDisposable stays disposed and immediately disposes anything added
        // later, so subscriptions added after onDestroy never run.
        getDisposables().dispose()
    }

    fun clearViews() {
        viewCache.clear()
    }

    /**
     * Width comes from the whole screen's metrics through Resources.getSystem, not from the
     * window; for example, 90 on a 1080-pixel-wide screen gives 0.9 × 1080 = 972 px, and the
     * height wraps its content. Does nothing while the dialog is null.
     */
    fun setWidthPercentage(percentage: Int) {
        val percent = percentage.toFloat() / 100
        val dm = Resources.getSystem().displayMetrics
        val rect = dm.run { Rect(0, 0, widthPixels, heightPixels) }
        val percentWidth = rect.width() * percent

        dialog?.window?.apply {
            setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
