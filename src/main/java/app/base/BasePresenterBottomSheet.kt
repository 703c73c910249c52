/*
 * Base for bottom sheet dialogs that inflate a layout by id and drive a lazily created presenter.
 * Subclasses supply the layout and may supply content, retry, empty and error views; each show
 * method makes one of them visible and hides the rest, skipping any that are null. After the
 * activity is created, the views are reset to content, then setupViews and initData run. Child
 * dialogs opened through showDialog are tracked by key, so reopening a key first dismisses the
 * dialog shown before under it.
 */
package app.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import api.error.ResponseException
import app.result.PermissionHelper
import app.util2.ErrorMessageHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quavivik.services.driver.R
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

abstract class BasePresenterBottomSheet<T : BaseViewModel> : BottomSheetDialogFragment() {

    /**
     * Both JVM accessor names are set to rootView, so they do not clash with the explicit
     * setRootView method below.
     */
    @get:JvmName("rootView")
    @set:JvmName("rootView")
    protected var rootView: View? = null
    protected abstract fun createPresenter(): T
    protected open fun getRetryView(): View? = null
    protected open fun getErrorView(): View? = null
    protected open fun getEmptyView(): View? = null
    protected open fun getContentView(): View? = null
    /**
     * The getter is renamed so it does not clash with getPermissionHelper() on the JVM; the helper
     * is built from this fragment on first access.
     */
    @get:JvmName("permissionHelper")
    val permissionHelper: PermissionHelper by lazy { PermissionHelper(this) }
    /**
     * Disposed in onDestroy; under RxJava, any disposable added after that is disposed at once.
     */
    private val disposables = CompositeDisposable()
    protected abstract fun getLayoutId(): Int

    protected open fun setupViews() {}
    protected open fun initData() {}

    protected val presenter by lazy { createPresenter() }
    /**
     * Held by weak reference, so a tracked dialog can be collected once nothing else holds it;
     * each key's entry is overwritten on reuse and never removed.
     */
    private val dialogFragments = mutableMapOf<String, WeakReference<DialogFragment>>()

    private fun resetViews() {
        getContentView()?.visibility = View.VISIBLE
        getRetryView()?.visibility = View.GONE
        getEmptyView()?.visibility = View.GONE
        getErrorView()?.visibility = View.GONE
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme resolves to getTheme below, so each sheet uses BottomSheetDialogTheme unless a
        // subclass overrides getTheme.
        return BottomSheetDialog(requireContext(), theme)
    }

    /**
     * Valid only while the dialog exists: the cast and the lookup of the design_bottom_sheet
     * container throw if the dialog is null or the container is missing. Each read also sets the
     * container height to WRAP_CONTENT before returning its behavior.
     */
    protected val bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
        get() {
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            bottomSheet.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            return BottomSheetBehavior.from<FrameLayout>(bottomSheet)
        }

    fun getPermissionHelper(): PermissionHelper {
        return permissionHelper
    }


    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    open fun showError(exception: ResponseException?) {
        getErrorView()?.visibility = View.VISIBLE
        getContentView()?.visibility = View.GONE
        getRetryView()?.visibility = View.GONE
        getEmptyView()?.visibility = View.GONE
        // The text is built by ErrorMessageHelper from the exception's response message, and the
        // retry listener is set anew on every call, replacing the previous one.
        getErrorView()?.findViewById<TextView>(R.id.tvReasonError)?.text =
            ErrorMessageHelper.extractErrorMessage(exception?.response?.message)
        getErrorView()?.findViewById<Button>(R.id.btnTryAgainError)?.setOnClickListener {
            onRetryClick(it)
        }
    }

    open fun showEmptyState() {
        getContentView()?.visibility = View.GONE
        getRetryView()?.visibility = View.GONE
        getErrorView()?.visibility = View.GONE
        getEmptyView()?.visibility = View.VISIBLE
    }

    open fun showContent() {
        getContentView()?.visibility = View.VISIBLE
        getRetryView()?.visibility = View.GONE
        getEmptyView()?.visibility = View.GONE
        getErrorView()?.visibility = View.GONE
    }

    open fun showRetryState() {
        getContentView()?.visibility = View.GONE
        getRetryView()?.visibility = View.VISIBLE
        getEmptyView()?.visibility = View.GONE
        getErrorView()?.visibility = View.GONE
        // This targets btnTryAgain inside the retry view, not btnTryAgainError in the error view;
        // the listener is set again on each call.
        getRetryView()?.findViewById<Button>(R.id.btnTryAgain)?.setOnClickListener {
            onRetryClickRetry(it)
        }
    }

    private fun onRetryClick(it: View) {
        presenter.onStop()
    }

    private fun onRetryClickRetry(it: View) {
        presenter.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog attaches the returned view itself; rootView
        // keeps it for subclasses.
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Order matters here. resetViews runs first, so a state view shown synchronously inside
        // setupViews or initData stays visible.
        resetViews()
        setupViews()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    protected fun setRootView(rootView: View?) {
        this.rootView = rootView
    }

    protected fun showDialogFragment(
        fragmentManager: FragmentManager,
        key: String,
        dialogFragment: DialogFragment
    ) {
        // Dismisses any dialog still reachable under the same key before the entry is replaced, so
        // this method shows at most one tracked dialog per key. The key is also the fragment tag.
        dialogFragments[key]?.get()?.dismiss()
        dialogFragments[key] = WeakReference(dialogFragment)
        dialogFragments[key]?.get()?.show(fragmentManager, key)
    }

    protected fun showDialog(key: String, dialogFragment: DialogFragment) {
        // Uses childFragmentManager, so the dialog belongs to this sheet rather than to the
        // activity.
        showDialogFragment(childFragmentManager, key, dialogFragment)
    }

    @Deprecated(
        "check super",
        ReplaceWith("permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)")
    )
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
