/*
 * Base dialog fragment that inflates the layout a subclass names through layoutId and clears the
 * dialog window background. After the activity is created it calls initViews and then
 * setupListeners, both no-ops unless overridden. Its disposables are disposed in onDestroy.
 */
package app.ui3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment : DialogFragment() {

    protected var rootView: View? = null
    private val disposables = CompositeDisposable()

    protected abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(layoutId, container, false)

        // dialog is null when the fragment is not shown as a dialog, and the safe calls then skip
        // this.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        return rootView
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Views are initialised first so that setupListeners can attach to them.
        initViews()
        setupListeners()
    }

    protected open fun setupListeners() = Unit

    protected open fun initViews() = Unit

    override fun onDestroy() {
        super.onDestroy()

        // Cleans up all disposables when this view is about to be destroyed
        disposables.dispose()
    }
}
