/*
 * Gives dialog fragments a common setup: a themed dialog that ignores outside touches and lets the
 * child fragment back stack handle the back button first. The view is inflated in onCreateView
 * from the subclass's layout id. The hooks onBindView and then onInitView run in
 * onActivityCreated, after the view exists.
 */
package com.quavivik.services.driver.view.common.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.quavivik.services.driver.R
import io.reactivex.disposables.CompositeDisposable

abstract class BaseDialogFragment : DialogFragment() {

    private val disposables = CompositeDisposable()

    private var dialogView: View? = null

    protected abstract fun getLayoutResId(): Int

    protected open fun onBindView() {}

    protected open fun onInitView() {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        return if (context != null) {
            val dialog = object : Dialog(context, R.style.AppDialogTheme) {
                // Child fragments consume the back press before the dialog does.
                override fun onBackPressed() {
                    // popBackStackImmediate returns false when there is nothing to pop. Only then
                    // is the dialog itself closed by the back press.
                    if (childFragmentManager.popBackStackImmediate().not()) {
                        super.onBackPressed()
                    }
                }
            }
            dialog.setCanceledOnTouchOutside(false)
            dialog
        } else {
            // Falls back to the default dialog when the fragment has no context.
            super.onCreateDialog(savedInstanceState)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Binding comes before init, so onInitView can use views bound in onBindView.
        onBindView()
        onInitView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialogView = inflater.inflate(getLayoutResId(), container, false)
        return dialogView
    }

    override fun onPause() {
        disposables.dispose()
        super.onPause()
    }
}
