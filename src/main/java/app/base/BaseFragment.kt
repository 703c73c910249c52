/*
 * Serves as a base for screens that build their root view, from a view binding when the fragment
 * implements ViewBindingProvider and from getLayoutRes otherwise, and that switch among four
 * optional state views. Once the activity is created, it resets to the content state and then runs
 * setupViews and setupContent in that order. Subscriptions go into one CompositeDisposable that is
 * cleared, not disposed, when the view is destroyed, so the fragment can keep adding to it for a
 * later view. Dialogs are tracked by key through weak references, so each key holds at most one
 * dialog, and the map is emptied along with the view.
 */
package app.base

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import api.error.NoConnectionException
import api.error.ResponseException
import app.dialog.ConfirmationDialog
import app.result.PermissionHelper
import app.util2.ErrorMessageHelper
import com.quavivik.commonandroid.loading.LPFullScreenSpinner
import com.quavivik.services.driver.R
import java.lang.ref.WeakReference
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable

/**
 * Base fragment that inflates [layoutRes], switches between content, loading, empty and
 * error views, and keeps track of its subscriptions and shown dialogs.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Created on first use with this fragment, and permission results are forwarded to it from
     * onRequestPermissionsResult.
     */
    val permissionHelper: PermissionHelper by lazy {
        PermissionHelper(this)
    }

    private val disposables = CompositeDisposable()

    /**
     * Maps a caller-chosen key, which is also the fragment tag, to the last dialog shown under it;
     * the weak references let a dialog be collected while it is still listed.
     */
    private val dialogReferences = mutableMapOf<String, WeakReference<DialogFragment>>()

    @get:JvmName("rootView")
    @set:JvmName("rootView")
    protected var rootView: View? = null

    /**
     * The screens read and set the root view in both call forms.
     */
    protected fun getRootView(): View? = rootView

    protected fun setRootView(view: View?) {
        rootView = view
    }
    protected abstract fun getLayoutRes(): Int

    /**
     * Subclasses override these to take part in state switching, and any view left null is skipped
     * by every show*State call.
     */
    protected open val contentView: View? = null
    protected open val loadingView: View? = null
    protected open val errorView: View? = null
    protected open val emptyView: View? = null

    /**
     * If no activity is attached at first access this yields null, and the lazy delegate keeps
     * that null for all later calls.
     */
    private val loadingSpinner by lazy {
        activity?.let {
            LPFullScreenSpinner.create(it)
        }
    }

    protected open fun setupViews() {}

    protected open fun setupContent() {}

    open fun getLoadingDialog(): Dialog? = loadingSpinner

    protected fun addDisposable(disposable: Disposable): Boolean = disposables.add(disposable)

    protected fun dismissDialog(key: String) = dialogReferences[key]?.get()?.dismiss()

    /**
     * Clearing instead of disposing keeps the container usable, so subscriptions added after the
     * view is recreated are still tracked.
     */
    fun disposeAll() {
        if (!disposables.isDisposed) disposables.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        rootView = if (this is ViewBindingProvider<*>) inflateBinding(inflater, container).root
            else inflater.inflate(getLayoutRes(), container, false)
        return rootView
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Starts in the content state before subclasses set up their views and content.
        resetStateViews()
        setupViews()
        setupContent()
    }

    override fun onDestroyView() {
        // Subscriptions are cleared and dialog references dropped, without dismissing those
        // dialogs, before the view goes away.
        disposeAll()
        dialogReferences.clear()
        super.onDestroyView()
    }

    @Deprecated(
        message = "check super",
        replaceWith = ReplaceWith(
            "permissionHelper.onRequestPermissionsResult(" +
                "requestCode, permissions, grantResults)")
    )
    /**
     * Results go only to permissionHelper, and super is not called.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        permissionHelper.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    /**
     * Returns true for NoConnectionException even when no activity is attached and no dialog is
     * shown; any other exception, including null, gives false so the caller handles it.
     */
    fun handleNetworkError(exception: ResponseException?): Boolean =
        when (exception) {
            is NoConnectionException -> {
                activity?.supportFragmentManager?.let {
                    ConfirmationDialog.build(
                        title = getString(R.string.no_connection_title),
                        description = getString(R.string.no_connection_content),
                        icon = R.drawable.ill_badge_error_tidak_ada_jaringan,
                        btnPrimaryText = getString(R.string.no_connection_button),
                        btnPrimaryOnClick = { startActivity(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)) },
                        isupdate = false,
                    ).show(it, BaseFragment::class.java.simpleName)
                }
                true
            }
            else ->
                false
        }


    private fun resetStateViews() {
        contentView?.visibility = View.VISIBLE
        loadingView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        errorView?.visibility = View.GONE
    }

    protected fun showDialog(
        fragmentManager: FragmentManager,
        key: String,
        dialogFragment: DialogFragment,
    ) {
        // Any dialog already held under this key is dismissed before it is replaced, so each key
        // keeps at most one reference.
        dialogReferences[key]?.get()?.dismiss()
        dialogReferences[key] = WeakReference(dialogFragment)
        dialogReferences[key]?.get()?.show(
            fragmentManager,
            key
        )
    }

    protected fun showChildDialog(
        key: String,
        dialogFragment: DialogFragment,
    ) {
        showDialog(childFragmentManager, key, dialogFragment)
    }

    open fun showErrorState(exception: ResponseException?) {
        errorView?.visibility = View.VISIBLE
        contentView?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        emptyView?.visibility = View.GONE

        // A null exception or response gives a null message, which is still passed to
        // ErrorMessageHelper.
        val errorMessage = exception?.response?.message
        val txtMessage = errorView?.findViewById<TextView>(R.id.tvReasonError)

        txtMessage?.text = ErrorMessageHelper.extractErrorMessage(errorMessage)
    }

    open fun showEmptyState() {
        contentView?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        emptyView?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE
    }

    open fun showContentState() {
        contentView?.visibility = View.VISIBLE
        loadingView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        errorView?.visibility = View.GONE
    }

    open fun showLoadingState() {
        contentView?.visibility = View.GONE
        loadingView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        errorView?.visibility = View.GONE
    }
}
